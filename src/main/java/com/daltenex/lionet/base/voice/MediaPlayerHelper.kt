/*
 * Plays raw audio resources one after another through a single shared player. play adds an id to
 * the current VoiceTask's queue, and starts a new background task when there is none or the last
 * one's queue has drained. The task's loop polls on a background thread. It hands each clip to
 * MyMediaPlayer on the UI thread, but only after the previous clip's isPlaying flag has cleared.
 * That AtomicBoolean is the state the loop and the player's listeners share.
 */
package com.daltenex.lionet.base.voice

import android.content.Context
import android.media.MediaPlayer
import android.os.AsyncTask
import com.daltenex.lionet.base.util.ContextUtil
import com.velrovex.rncore.module.codepush.extra.RxSchedulerHelper
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.atomic.AtomicBoolean

class MediaPlayerHelper private constructor() {

    companion object {

        fun getInstance(): MediaPlayerHelper {
            return Helper.instance
        }
    }

    private var voiceTask: VoiceTask? = null

    /**
     * Every VoiceTask that play builds shares this player, so a new task still waits on the flag
     * left by the previous task's last clip.
     */
    private var mediaPlayer = MyMediaPlayer(ContextUtil.getContext())

    private object Helper {
        val instance = MediaPlayerHelper()
    }

    @Synchronized
    fun play(rawResId: Int) {
        // A task counts as complete once its queue is empty, even while its last clip is still
        // playing.
        if (voiceTask == null || voiceTask!!.isComplete()) {
            voiceTask = VoiceTask(mediaPlayer)
            voiceTask?.push(rawResId)
            voiceTask?.execute()
        } else {
            voiceTask?.push(rawResId)
        }
    }

    /**
     * Only requests cancellation. The loop sees it between polls, and a clip already handed to the
     * player keeps playing.
     */
    fun cancelTask(mayInterruptIfRunning: Boolean) {
        voiceTask?.run {
            cancel(mayInterruptIfRunning)
        }
    }

    class VoiceTask(private val mediaPlayer: MyMediaPlayer?) : AsyncTask<Void, Void, Int>() {

        private val queue: ConcurrentLinkedDeque<Int> = ConcurrentLinkedDeque()

        /**
         * push adds at the head and the loop polls from the tail, so ids play in request order:
         * pushing 1 then 2 plays 1 first.
         */
        fun push(resId: Int) {
            queue.push(resId)
        }

        fun isComplete(): Boolean {
            return queue.isEmpty()
        }

        override fun doInBackground(vararg params: Void?): Int {
            try {
                while (!queue.isEmpty()) {
                    if (isCancelled) {
                        break
                    }
                    // A null player counts as complete, so ids are drained without anything being
                    // played.
                    val complete = mediaPlayer == null || mediaPlayer.isSpeechComplete()
                    val resId = if (complete) queue.pollLast() else null
                    resId?.takeIf { complete }?.let {
                        // The clip is started on the UI thread while the loop keeps running in the
                        // background, so it counts as playing from here on.
                        mediaPlayer?.isPlaying?.set(true)
                        RxSchedulerHelper.runOnUIThread {
                            mediaPlayer?.speech(it)
                        }
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 0
        }
    }


    class MyMediaPlayer(private val context: Context) {

        private var mediaPlayer: MediaPlayer? = null

        val isPlaying = AtomicBoolean(false)

        fun speech(resId: Int) {
            try {
                // isPlaying is cleared by completion, error, a clip that can't be opened or a thrown
                // exception. Only then does the task loop take the next clip.
                isPlaying.set(true)
                // create returns null when the clip cannot be prepared, and clearing the flag lets
                // the loop move on.
                mediaPlayer = MediaPlayer.create(context, resId) ?: return isPlaying.set(false)

                mediaPlayer?.setOnCompletionListener {
                    isPlaying.set(false)
                    mediaPlayer?.release()
                    mediaPlayer = null
                }
                mediaPlayer?.setOnErrorListener { _, _, _ ->
                    isPlaying.set(false)
                    mediaPlayer?.release()
                    mediaPlayer = null
                    // Returning true marks the error as handled, so the completion listener does
                    // not also run.
                    true
                }
                mediaPlayer?.start()

            } catch (e: Exception) {
                e.printStackTrace()
                isPlaying.set(false)
            }

        }

        fun isSpeechComplete(): Boolean {
            return !isPlaying.get()
        }
    }
}
