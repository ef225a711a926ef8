package com.daltenex.lionet.merchant.speech

import android.os.AsyncTask
import com.daltenex.lionet.base.util.ContextUtil
import java.util.concurrent.ConcurrentLinkedDeque

/**
 * 播放语音提示操作类
 */
class VoicePlayHelper private constructor(){

    /**
     * Singleton held in Helper, built on first getInstance, so ContextUtil must have a context by
     * then.
     */
    private val speechHelper: SpeechHelper?
    private var voiceTask: VoiceTask? = null

    companion object {
        fun getInstance(): VoicePlayHelper {
            return Helper.getInstance()
        }
    }
    private object Helper {
        private val instance = VoicePlayHelper()
        fun getInstance(): VoicePlayHelper {
            return instance
        }
    }
    class VoiceTask(private val speechHelper: SpeechHelper?) :
        AsyncTask<Void?, Void?, Int?>() {

        private val queue = ConcurrentLinkedDeque<String?>()
        // Set, under the task's lock, when the loop ends.
        private var ended = false

        fun push(txt: String): Boolean = synchronized(this) {
            // push adds at the head and pollLast takes from the tail, so messages play in arrival
            // order. A cancelled or ended task refuses the message, which would never be spoken.
            val open = !ended && !isCancelled
            if (open) queue.push(txt)
            open
        }

        /**
         * 队列任务是否已经执行完成
         */
        fun isComplete(): Boolean{
            return queue.isEmpty()
        }

        override fun doInBackground(vararg params: Void?): Int? {
            try {
                while (synchronized(this) { ended = queue.isEmpty() || isCancelled; !ended }) {
                    // A missing helper counts as complete, so the queue drains without speaking.
                    val isSpeachComplete = speechHelper?.isSpeechComplete() ?: true
                    val txt = if(isSpeachComplete == true) queue.pollLast() else null
                    if (txt != null && isSpeachComplete == true) {
                        speechHelper?.speech(txt)
                    }
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            return 0
        }
    }

    init {
        val context = ContextUtil.getContext()
        speechHelper = SpeechHelper(context)
    }

    /**
     * 按任务顺序播放语音
     */
    fun speechQueueMessage(msg: String?) {
        if (msg == null) return
        // An AsyncTask runs only once, so a finished queue, or a task that refuses the message
        // (cancelled, or its loop has ended), needs a new task.
        if (voiceTask == null || voiceTask?.isComplete() == true || voiceTask?.push(msg) == false) {
            voiceTask = VoiceTask(speechHelper)
            voiceTask?.push(msg)
            voiceTask?.execute()
        }

    }

    /**
     * 重复播报
     */
    fun speechRepeat(text: String?, interval: Long){
        speechHelper?.speechRepeat(text, interval)
    }

    /**
     * 取消重复播报
     */
    fun cancelRepeat(){
        speechHelper?.cancelRepeat()
    }

    /**
     * 取消任务
     */
    fun cancelTask(mayInterruptIfRunning: Boolean){
        // The loop checks isCancelled before each item and what is queued is dropped. Speech
        // already playing is not stopped.
        voiceTask?.cancel(mayInterruptIfRunning)
    }
}
