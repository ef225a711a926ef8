/*
 * Speaks text aloud through a speech synthesizer, either once or repeatedly on a timer. The
 * companion init registers the app id with the SDK through createUtility, ahead of building
 * synthesizers. Each instance creates one synthesizer in its constructor and applies voice, speed,
 * pitch, volume and output settings to it. speech hands text to speechTxt, which drops new text
 * while the engine is speaking or the isPlaying flag is set; onCompleted or a failed start clears
 * the flag. speechRepeat keeps a single Timer that calls speech at a fixed rate until cancelRepeat
 * cancels it and drops it.
 */
package com.daltenex.lionet.merchant.speech

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechSynthesizer
import com.iflytek.cloud.SpeechUtility
import com.iflytek.cloud.SynthesizerListener
import com.iflytek.cloud.util.ResourceUtil
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

class SpeechHelper(private val context: Context) {
    /**
     * Non-null only while a repeat is scheduled, and speechRepeat relies on that to avoid starting
     * a second timer.
     */
    private var timer: Timer? = null
    /**
     * Atomic because speech runs on the caller's thread, including the repeat timer's thread,
     * while the listener callbacks clear it.
     */
    private var isPlaying = AtomicBoolean(false)

    companion object {
        private var TAG = SpeechHelper::class.java.simpleName
        private var isSpeechComplete = true
        fun init(appContext: Context, appid: String) {
            // 设置你申请的应用appid
            val param = StringBuffer()
                .append("appid=" + appid)
                .append(",")
                .append("engine_mode=msc")
            // With appid "abc" the string passed is "appid=abc,engine_mode=msc".
            SpeechUtility.createUtility(appContext, param.toString())
        }
    }

    private val mTtsInitListener = InitListener { code ->
        Log.d(TAG, "InitListener init() code = $code")
        // Zero means success; any other code goes to showTip.
        if (code != 0) {
            showTip("初始化失败,错误码：" + code)
        }
    }

    //语音播报使用
    private var speaker: SpeechSynthesizer? = null

    init {
        // The safe calls below treat a null synthesizer as having no engine, so speaking becomes a
        // logged no-op.
        speaker = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener)
        speaker?.run {
            setParam(this)
        }
    }

    /**
     * 语音资源路径
     */
    private val resourcePath: String
        get() {
            // Joins the common resource and the voice resource, in that order, with ";"; only the
            // local branch of setParam reads it.
            val tempBuffer = StringBuffer()
            // 合成通用资源
            tempBuffer.append(
                ResourceUtil.generateResourcePath(
                    context,
                    ResourceUtil.RESOURCE_TYPE.assets,
                    "tts/common.jet"
                )
            )
            tempBuffer.append(";")
            // 发音人资源
            tempBuffer.append(
                ResourceUtil.generateResourcePath(
                    context,
                    ResourceUtil.RESOURCE_TYPE.assets,
                    "tts/xiaoyan.jet"
                )
            )
            return tempBuffer.toString()
        }

    fun speech(text: String?) {
        if (text == null) return
        speechTxt(text)
    }

    fun speechRepeat(text: String?, interval: Long) {
        // Only the first call schedules. A later call ignores its text and interval until
        // cancelRepeat clears the timer.
        if (timer == null) {
            timer = Timer()
            timer?.run {
                // A delay of 0 speaks at once. Each tick goes through speech, so a tick that lands
                // while earlier speech plays is skipped, not queued. Timer rejects an interval of
                // zero or less with IllegalArgumentException.
                scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        Log.d("SpeechHelper", "20秒循环播放中, timer: $timer")
                        speech(text)
                    }
                }, 0, interval) //延迟0ms，按interval间隔重复执行
            }
        }
    }

    fun cancelRepeat() {
        Log.d("SpeechHelper", "取消循环播放")
        // Stops future ticks only, and speech already started keeps playing. Clearing the field
        // lets speechRepeat build a fresh timer.
        timer?.cancel()
        timer = null
    }

    /**
     * 当前是否有语音提示,只在所有播报都结束的情况才继续下一个
     */
    fun isSpeechComplete() : Boolean {
        // isSpeaking reflects the engine, and isPlaying covers the span from startSpeaking until
        // onCompleted or a failed start. With no synthesizer only isPlaying counts.
        return speaker?.isSpeaking != true && !isPlaying.get()
    }

    private fun speechTxt(text: String?) {
        if (text == null) return
        // Text that arrives while busy is dropped rather than queued, so callers that need every
        // message must wait for isSpeechComplete.
        if (speaker?.isSpeaking == true || isPlaying.get()) return
        Log.d(TAG, "开始语音播报  text=$text")
        // Set before startSpeaking so that a check made during the start call already sees the
        // helper busy.
        isPlaying.set(true)
        val code = speaker?.startSpeaking(text, object : SynthesizerListener {
            override fun onSpeakBegin() {
                Log.d(TAG, "语音播报开始  text=$text")
            }

            override fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String?) {
                Log.d(TAG, "onBufferProgress")
            }

            override fun onSpeakPaused() {
                Log.d(TAG, "onSpeakPaused")
            }

            override fun onSpeakResumed() {
                Log.d(TAG, "onSpeakResumed")
            }

            override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {
                Log.d(TAG, "onSpeakProgress")
            }

            // Runs on success and on error alike; speechError is not read and only the flag is
            // cleared.
            override fun onCompleted(speechError: SpeechError?) {
                Log.d(TAG, "语音播报结束 text=$text")
                //语音播报结束后，进行标记
                isPlaying.set(false)
            }

            override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
                Log.d(TAG, "onEvent")
            }
        })
        // Nonzero means the start failed, which need not end with onCompleted. The code is null
        // without a synthesizer, which also logs. Either way the helper is free again.
        if (code != 0) {
            Log.e(TAG, "语音合成失败,错误码: $code")
            isPlaying.set(false)
        }
    }

    /**
     * Clearing with null comes first, because clearing after the other settings would wipe them.
     */
    private fun setParam(mTts: SpeechSynthesizer) {
        // 清空参数
        mTts.setParameter("params", null)
        // 根据合成引擎设置相应参数
        if ("cloud" == "cloud") {
            mTts.setParameter("engine_type", "cloud")
            // 设置在线合成发音人
            mTts.setParameter("voice_name", "aisbabyxu")
        } else {
            mTts.setParameter("engine_type", "local")
            //设置合成资源路径
            mTts.setParameter("tts_res_path", resourcePath)
            //设置发音人
            mTts.setParameter("voice_name", "xiaoyan")
        }
        //设置合成语速
        mTts.setParameter("speed", "50")
        //设置合成音调
        mTts.setParameter("pitch", "50")
        //设置合成音量
        mTts.setParameter("volume", "80")
        //设置播放器音频流类型
        mTts.setParameter("stream_type", "50")
        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true")
        // 设置音频格式及保存路径
        mTts.setParameter("audio_format", "wav")
        // The synthesized wav goes under the external cache dir, at msc/voice.wav.
        mTts.setParameter(
            "tts_audio_path",
            "${context.externalCacheDir}/msc/voice.wav"
        )
    }

    private fun showTip(str: String) {
    }

}
