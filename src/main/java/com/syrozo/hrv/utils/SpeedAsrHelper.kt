/*
 * Drives a push-to-talk speech recognition session on the SpeechEngine SDK and reports recognised
 * text through onSpeedFinished. Construction creates, configures and initialises the engine. When
 * the context is a ComponentActivity, teardown is tied to that activity's onDestroy.
 * recordBtnTouchDown clears the accumulated text; once the record-audio request calls back, it
 * sets start options and sends the stop and then start directives, and recordBtnTouchUp sends the
 * finish directive. The engine answers through onSpeechMessage, which routes final results to
 * speechAsrResult and errors to speechError, and both stay silent when the last touch-up passed
 * isCancel = true.
 */
package com.syrozo.hrv.utils

import com.blankj.utilcode.util.AppUtils
import android.content.Context
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import anetwork.channel.monitor.Monitor
import com.bytedance.speech.speechengine.SpeechEngine
import com.bytedance.speech.speechengine.SpeechEngineGenerator
import com.syrozo.hrv.common.AppData
import org.json.JSONObject

/**
 * onSpeedFinished receives (accumulated text, 0) after each non-empty final result, and (null, 2)
 * when the engine reports err_code "1010"; this class sends no other codes.
 */
class SpeedAsrHelper(private val context: Context,
                     private val onSpeedFinished: (res: String?, code: Int) -> Unit) : SpeechEngine.SpeechListener, DefaultLifecycleObserver {
    /**
     * Holds every final segment of the current press, joined without separators. Only
     * recordBtnTouchDown clears it, so segments keep appending across messages within one press.
     */
    private val currentText = StringBuilder()

    private var mSpeechEngine: SpeechEngine? = null
    private var mEngineStarted = false
    private var mFinishTalkingTimestamp: Long = -1

    /**
     * True only from the permission callback starting the engine until the next touch-up; it
     * decides whether touch-up sends the finish directive.
     */
    private var recordIsRunning = false
    private var recordRunnable: Runnable? = null
    /**
     * Set by each recordBtnTouchUp and read by the result and error handlers, so anything arriving
     * after a cancelling release is dropped.
     */
    private var isCancel = false
    /**
     * Lets a late permission callback see that the button was already released, so the engine is
     * not started after the finger lifts.
     */
    private var touchPending = false

    /**
     * Null when the context is not a ComponentActivity; then no observer is registered and the
     * caller must call unInitEngine itself.
     */
    private val activity = context as? ComponentActivity

    init {
        activity?.lifecycle?.addObserver(this)
        initEngine()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Monitor.stop()
        unInitEngine()
        activity?.lifecycle?.removeObserver(this)
    }

    private fun initEngine() {
        // 创建语音识别引擎
        if (mSpeechEngine == null) {
            Log.i("speed", "创建引擎.")
            mSpeechEngine = SpeechEngineGenerator.getInstance()
            mSpeechEngine?.createEngine()
            mSpeechEngine?.setContext(context)
        }

        // 配置引擎
        Log.i("speed", "配置初始化参数.")
        configInitParams()
        // 初始化引擎
        Log.i("speed", "引擎初始化.")
        // When mSpeechEngine is null, result is null, which also differs from 0 and takes the
        // failure path.
        val result = mSpeechEngine?.initEngine()
        if (result != 0) {
            val err = "初始化失败，返回值: ${result}"
            Log.e("speed", err)
            this@SpeedAsrHelper.speechEngineInitFailed(err)
            return
        }
        // 设置消息回调
        Log.i("speed", "设置消息监听")
        // The listener is attached only after a successful init, so after a failed init no
        // listener is registered.
        mSpeechEngine?.setListener(this)

        // 初始化完成
        speechEnginInitucceeded()
    }

    /**
     * Does nothing once the engine is null, so a second call, for example after onDestroy, has no
     * effect.
     */
    fun unInitEngine() {
        if (mSpeechEngine != null) {
            Log.i("speed", "引擎析构.")
            mSpeechEngine?.destroyEngine()
            mSpeechEngine = null
            Log.i("speed", "引擎析构完成!")
        }
    }

    fun speechEnginInitucceeded() {
        Log.i("speed", "引擎初始化成功!")
    }

    /**
     * Decodes data with the platform default charset and ignores len. Type 1204 goes to
     * speechAsrResult, 1001 and 1002 set mEngineStarted, 1003 goes to speechError, and the other
     * types are only logged.
     */
    override fun onSpeechMessage(type: Int, data: ByteArray?, len: Int) {
        if (data == null) return
        val resultString = String(data)

        if (type == 1201) {
            Log.d("speed", "Callback: ASR 当前请求的部分结果")
        } else if (type == 1204) {
            Log.i("speed", "Callback: ASR 当前请求最终结果")
            this.speechAsrResult(resultString, true)
        } else if (type == 1001) {
            Log.i("speed", "Callback: 引擎启动成功: data: $resultString")
            this.speechStart()
        } else if (type == 1002) {
            Log.i("speed", "Callback: 引擎关闭: data: $resultString")
            this.speechStop()
        } else if (type == 1003) {
            Log.e("speed", "Callback: 错误信息: $resultString")
            this.speechError(resultString)
        } else if (type == 2301) {
            Log.i("speed", "Callback: 建连成功: data: $resultString")
        } else if (type == 1600) {
            Log.d("speed", "Callback: 录音音量 $resultString")
        }
    }

    fun speechAsrResult(data: String, isFinal: Boolean) {
        if (isFinal && mFinishTalkingTimestamp > 0) {
            mFinishTalkingTimestamp = 0
        }

        // Reads result[0].text. For example, segments "hello" then " world" in two 1204 messages
        // give onSpeedFinished("hello", 0) and then ("hello world", 0); an empty text returns
        // before appending.
        val jsonObject = JSONObject(data)
        if (jsonObject.has("result")) {
            val resultArray = jsonObject.getJSONArray("result")
            val result = resultArray.getJSONObject(0)

            val res = result.getString("text")
            if (res.isEmpty() ) {
                return
            }

            currentText.append(res)
            val finalText = currentText.toString()
            if (!isCancel && finalText.isNotEmpty()){
                onSpeedFinished(finalText, 0)
            }
        }
    }

    /**
     * Only err_code "1010" is reported, as (null, 2); getString also turns a numeric 1010 into
     * "1010". Any other error is only logged by onSpeechMessage.
     */
    fun speechError(data: String) {
        val jsonObject = JSONObject(data)
        if (jsonObject.has("err_code") && jsonObject.has("err_msg")) {
            val errCode = jsonObject.getString("err_code")
            if (errCode == "1010" && !isCancel) {
                onSpeedFinished(null, 2)
            }
        }
    }

    fun speechStop() {
        mEngineStarted = false
    }

    fun speechStart() {
        mEngineStarted = true
    }

    fun speechEngineInitFailed(tipText: String) {
        Log.e("speed", "引擎初始化失败: $tipText")
    }

    /**
     * Called before the engine's initEngine. The uid falls back to an empty string when no user
     * info is loaded.
     */
    private fun configInitParams() {
        // 设置引擎名称
        mSpeechEngine?.setOptionString("engine_name", "asr")

        // 设置用户标识
        val uid = AppData.userCenterInfo?.memberInfo?.uid?.toString() ?: ""
        mSpeechEngine?.setOptionString("uid", uid)

        // 设置客户渠道
        mSpeechEngine?.setOptionString("channel", "yyb")

        // 设置应用版本
        mSpeechEngine?.setOptionString("app_version", AppUtils.getAppVersionName("com.syrozo.hrv"))

        // 设置录音机标识
        mSpeechEngine?.setOptionString("Recorder", "Recorder")
        // 音频采样率
        mSpeechEngine?.setOptionInt("sample_rate", 16000)
        // 录音音轨数
        mSpeechEngine?.setOptionInt("channel", 1)
        // 麦克风的音轨数
        mSpeechEngine?.setOptionInt("up_channel", 1)

        // 设置asr地址
        mSpeechEngine?.setOptionString("asr_address", "wss://openspeech.bytedance.com")
        // 设置asr uri
        mSpeechEngine?.setOptionString("asr_uri", "/api/v2/asr")
        // 设置在线AppID
        mSpeechEngine?.setOptionString("appid", "YOUR_APP_ID")
        // 设置token
        mSpeechEngine?.setOptionString("token", "Bearer;YOUR_TOKEN")
        // 设置Cluster
        mSpeechEngine?.setOptionString("asr_cluster", "volcengine_input_common")
        // 设置超时和重试参数
        mSpeechEngine?.setOptionInt("asr_conn_timeout", 3000)
        mSpeechEngine?.setOptionInt("asr_recv_timeout", 5000)
        mSpeechEngine?.setOptionInt("asr_max_retry_times", 2)
    }

    /**
     * Each press starts from empty text, and the engine is started only inside the permission
     * callback.
     */
    fun recordBtnTouchDown() {
        currentText.clear()
        recordIsRunning = false
        touchPending = true
        context.requestRecordAudio { cancel ->
            if (!touchPending) return@requestRecordAudio
            recordIsRunning = true
            Log.i("speed", "配置启动参数.")
            configStartAsrParams()

            // 设置asr_auto_stop
            mSpeechEngine?.setOptionBoolean("asr_auto_stop", false)

            // 发送同步关闭引擎
            Log.i("speed", "关闭引擎（同步）")
            Log.i("speed", "Directive: DIRECTIVE_SYNC_STOP_ENGINE")
            // Directive 2001 is logged as a synchronous stop. Start (1000) is sent only when the
            // stop returns 0; otherwise nothing starts, yet recordIsRunning stays true.
            val result = mSpeechEngine?.sendDirective(2001, "")
            if (result != 0) {
                Log.e("speed", "send directive syncstop failed, $result")
            } else {
                Log.i("speed", "启动引擎")
                Log.i("speed", "Directive: DIRECTIVE_START_ENGINE")
                mSpeechEngine?.sendDirective(1000, "")
            }
        }
    }

    /**
     * isCancel is stored before any check, so even a release that never started recording decides
     * whether later results are reported.
     */
    fun recordBtnTouchUp(isCancel: Boolean = false) {
        this.isCancel = isCancel
        touchPending = false
        if (recordIsRunning) {
            recordIsRunning = false
            Log.i("speed", "AsrTouch: Finish")
            mFinishTalkingTimestamp = System.currentTimeMillis()
            Log.i("speed", "Directive: DIRECTIVE_FINISH_TALKING")
            if (mSpeechEngine != null) {
                // 1100 is logged as finish talking; results that follow still pass through
                // speechAsrResult and are dropped if isCancel is true.
                mSpeechEngine?.sendDirective(1100, "")
            }
        } else if (recordRunnable != null) {
            Log.i("speed", "AsrTouch: Cancel")
        }
    }

    /**
     * Applied on every press just before the stop and start directives. It sets en-US recognition
     * with ITN, punctuation except at sentence end, and volume callbacks, which onSpeechMessage
     * logs at type 1600.
     */
    private fun configStartAsrParams() {
        // 设置是否启用 ddc
        mSpeechEngine?.setOptionBoolean("asr_enable_ddc", true)
        // 设置是否启用itn文本规整
        mSpeechEngine?.setOptionBoolean("asr_enable_itn", true)
        // 设置是否启用自动加标点
        mSpeechEngine?.setOptionBoolean("asr_show_nlu_punctuation", true)

        // 设置识别语言
        mSpeechEngine?.setOptionString("asr_language", "en-US")

        // 设置asr_auto_stop
        mSpeechEngine?.setOptionBoolean("asr_auto_stop", false)

        // 禁用句尾标点
        mSpeechEngine?.setOptionBoolean("asr_disable_end_punc", true)

        // 开启录音音量回调
        mSpeechEngine?.setOptionBoolean("enable_get_volume", true)
    }
}
