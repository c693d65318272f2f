/*
 * Wraps analytics setup, one-tap carrier login and SMS code verification behind one lazily created
 * singleton. preInitUmeng and initUmeng set up analytics. initUmengLogin creates and configures
 * umVerifyHelper, then calls preLogin. queryLoginToken then requests a token, and the result
 * arrives in the token listener built inside initUmengLogin. token is shared mutable state,
 * overwritten by whichever login or SMS callback succeeds last. isSupportOneLogin and operator are
 * Compose state, so UI reading them recomposes when callbacks change them.
 */
package com.syrozo.hrv.utils

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.GsonUtils
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrozo.hrv.bean.UMCode
import com.syrozo.hrv.bean.UMToken
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.ui.dialog.umeng.authUiConfig
import com.syrozo.hrv.utils.ext.Toast
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.sms.UMSMS
import com.umeng.sms.listener.UMSMSCheckListener
import com.umeng.sms.listener.UMSMSCodeListener
import com.umeng.socialize.PlatformConfig
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.listener.UMAuthUIControlClickListener
import com.umeng.umverify.listener.UMPreLoginResultListener
import com.umeng.umverify.listener.UMTokenResultListener
import java.lang.ref.WeakReference

/**
 * The constructor is private, so instance is the only way to reach this state.
 */
class UmengManager private constructor() {


    //  Umeng
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first access still creates a single
         * manager.
         */
        val instance: UmengManager by lazy { UmengManager() }
        const val UMENG_APPKEY = "YOUR_UMENG_APPKEY"
        const val MESSAGESECRET = "YOUR_UMENG_MESSAGE_SECRET"
        //模板ID
        const val TEMP_ID = "SMS_204985615"
    }

    //  是否支持一键登录
    var isSupportOneLogin by mutableStateOf(true)
    //  运营商
    var operator by mutableStateOf("")

    /**
     * Receives the code and JSON string of clicks on the authorization page, with null arguments
     * replaced by empty strings.
     */
    var mUmUiListener: ((String, String) -> Unit)? = null
    /**
     * Stays null until initUmengLogin runs. Every later use goes through ?., so those calls do
     * nothing before then.
     */
    var umVerifyHelper: UMVerifyHelper? = null

    //  获取到的token
    var token = ""

    fun preInitUmeng(cxt: Context) {
        val context = WeakReference(cxt).get() ?: return
        UMConfigure.preInit(context, UMENG_APPKEY, "yyb")
    }


    /**
     * The analytics init, log switch and page mode are applied only when the context is non-null.
     * The PlatformConfig calls below run in every case.
     */
    fun initUmeng(cxt: Context) {
        val context = WeakReference(cxt).get()
        if (context != null) {
            UMConfigure.init(context, UMENG_APPKEY, "yyb", UMConfigure.DEVICE_TYPE_PHONE, MESSAGESECRET)
            // 禁用打印日志
            UMConfigure.setLogEnabled(false)
            //  修改页面采集模式为自动采集
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
            LogUtils.d("ChannelInfo", "当前渠道名称: yyb") // 输出当前渠道名称
        }
        // Registers the app id, secret and file provider authority used by the share SDK.
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")
        PlatformConfig.setWXFileProvider("com.syrozo.hrv.fileprovider")
    }

    /**
     * 初始化一键登录
     *
     * @param secret String 密钥
     * @param listener ((Boolean, String, String) -> Unit)? 请求登录回调
     */
    fun initUmengLogin(cxt: Context,
                       secret:String = "",
                       smsSecret:String = "",
                       listener: ((Boolean, String, String) -> Unit)? = null) {
        val context = WeakReference(cxt).get()
        // Inside this block the listeners are built first, because getInstance takes the token
        // listener. The helper is then given its secret, environment check, click listener and UI
        // config. preLogin runs after the block even when the context is null, and it is a no-op
        // if no helper exists yet.
        if (context != null) {
            // 设置取号结果回调
            val umTokenResultListener = object : UMTokenResultListener {
                // Hides both the app loading dialog and the SDK loading before parsing, so neither
                // stays visible on either outcome.
                override fun onTokenSuccess(json: String?) {
                    LogUtils.d("login ->  成功")
                    DialogManager.hideLoading()
                    // 关闭loading
                    umVerifyHelper?.hideLoginLoading()
                    //                获取token
                    val umToken = GsonUtils.fromJson(json ?: "", UMToken::class.java)
                    // A missing or empty token reports false with empty strings and leaves the
                    // authorization page open. Only a non-empty token is stored, reported and
                    // closes the page.
                    if (umToken?.token.isNullOrEmpty()) {
                        listener?.invoke(false, "", "")
                    } else {
                        token = umToken?.token.orEmpty()
                        listener?.invoke(true, umToken?.code ?: "", umToken?.token ?: "")
                        // 关闭授权页
                        umVerifyHelper?.quitLoginPage()
                    }

                }

                override fun onTokenFailed(error: String?) {
                    LogUtils.d("login ->  错误: $error ")
                    DialogManager.hideLoading()
                    // 关闭loading
                    umVerifyHelper?.hideLoginLoading()
                    // A null or empty error is parsed as "{}", so the code and msg passed to the
                    // listener come from an empty object.
                    val umToken = GsonUtils.fromJson(if (error.isNullOrEmpty()) "{}" else error, UMToken::class.java)
                    // 根据错误码返回特定处理
                    when (umToken.code) {
                        "600002" -> isSupportOneLogin = false
                        "600004" -> isSupportOneLogin = false
                        "600008" -> isSupportOneLogin = false
                        "600011" -> isSupportOneLogin = false
                        "600024" -> isSupportOneLogin = false
                    }
                    // For the five codes listed above, isSupportOneLogin becomes false, and
                    // nothing here sets it back to true. Other codes leave it unchanged. Every
                    // failure reports false and closes the page.
                    listener?.invoke(false, umToken.code, umToken.msg)
                    // 关闭授权页
                    umVerifyHelper?.quitLoginPage()
                }
            }

            // 设置点击回调
            val umAuthUIControlClickListener = object : UMAuthUIControlClickListener {
                override fun onClick(code: String?, ctx: Context?, jsonObjectStr: String?) {
                    // Forwards the click at the moment it fires, so a listener assigned later
                    // still receives subsequent clicks.
                    mUmUiListener?.invoke(code ?: "", jsonObjectStr ?: "")
                }
            }
            // 创建授权登录实例
            umVerifyHelper = UMVerifyHelper.getInstance(context, umTokenResultListener)
            //        设置SDK密钥
            umVerifyHelper?.setAuthSDKInfo(secret)
            //短信SDK初始化
            UMSMS.setSMSSDKInfo(context, smsSecret)
            //检查一键登录环境
            umVerifyHelper?.checkEnvAvailable(2)
            //      配置点击回调事件
            umVerifyHelper?.setUIClickListener(umAuthUIControlClickListener)
            //        配置日志
            umVerifyHelper?.setLoggerEnable(false)
            // 配置授权页UI
            authUiConfig(context, umVerifyHelper)
        }
        // 设置预登录
        preLogin()
    }


    /**
     * 预登录
     *
     */
    fun preLogin() {
        // 120000 ms is two minutes for the pre-login to finish.
        val preLoginTimeout = 120000 // 超时时间，单位毫秒
        umVerifyHelper?.accelerateLoginPage(preLoginTimeout, object : UMPreLoginResultListener {
            override fun onTokenSuccess(operatorName: String?) {
                // Success stores the returned operator name, which drives the operator state.
                token = operatorName ?: ""
                operator = operatorName ?: ""
                LogUtils.d("login ->  运营商: $operatorName")
            }

            override fun onTokenFailed(errorCode: String?, errorMsg: String?) {
                LogUtils.d("login ->  参数1: $errorCode || 参数2$errorMsg")
                // Any pre-login failure clears operator to an empty string.
                operator = ""
            }
        })
    }

    /**
     * 一键登录
     */
    fun queryLoginToken(cxt: Context) {
        // Requests a login token for the one-tap flow. The result does not return here; it arrives
        // in the token listener from initUmengLogin, which hides the loading shown below.
        val context = WeakReference(cxt).get() ?: return
        umVerifyHelper?.checkEnvAvailable(1)
        // The token request is given 1000 ms.
        val loginTimeout = 1000
        DialogManager.showLoading("请求授权中")
        umVerifyHelper?.getLoginToken(context, loginTimeout)
    }

    /**
     * 获取短信验证码
     * @param phoneNumber 手机号
     * @param listener (((Boolean, String) -> Unit)? 回调
     */
    fun getVerificationCode(phoneNumber:String?,listener:((Boolean, String) -> Unit)?){
        // A null or empty number fails synchronously with an empty token, and no SMS request is
        // sent.
        if (phoneNumber.isNullOrEmpty()){
            listener?.invoke(false, "")
            return
        }
        //获取验证码
        UMSMS.getVerificationCode(phoneNumber, TEMP_ID, object : UMSMSCodeListener {
            override fun getCodeSuccess(json: String?) {
                val umCode = GsonUtils.fromJson(json ?: "", UMCode::class.java)
                // Only success equal to true counts. A null parse result or any other value
                // reports false with an empty string.
                if (umCode?.success == true) {
                    // The SMS token replaces any earlier one-tap token.
                    token = umCode.data.token
                    listener?.invoke(true, umCode.data.token)
                }else{
                    listener?.invoke(false, "")
                }
            }

            override fun getCodeFailed(errorCode: Int, msg: String?) {
                // Shows the SDK message followed by the error code in brackets, then reports
                // failure.
                Toast("$msg，[$errorCode]")
                listener?.invoke(false, "")
            }
        })
    }

    /**
     * 输入验证码验证
     * @param phoneNumber 手机号
     * @param code 验证码
     * @param listener (((Boolean, String) -> Unit)? 回调
     */
    fun verificationCode(phoneNumber:String?,code:String?,listener:((Boolean, String) -> Unit)?){
        // Both values are checked before showing the loading dialog, so an early return never
        // leaves the dialog open.
        if (code.isNullOrEmpty()||phoneNumber.isNullOrEmpty()){
            listener?.invoke(false, "")
            return
        }
        //提交验证码
        DialogManager.showLoading("正在验证")
        UMSMS.commitVerificationCode(phoneNumber, code, object : UMSMSCheckListener {
            // The loading shown above is hidden first on both callbacks. On a parsed failure the
            // listener is called before the toast shows the returned message and code.
            override fun checkCodeSuccess(json: String?) {
                DialogManager.hideLoading()  // 隐藏加载框
                val umCode = GsonUtils.fromJson(json ?: "", UMCode::class.java)
                if (umCode?.success == true) {
                    token = umCode.data.token
                    listener?.invoke(true, umCode.data.token)
                }else{
                    listener?.invoke(false, "")
                    // 提交验证码失败的处理
                    Toast("${umCode?.message}，[${umCode?.code}]")
                }
            }

            // Transport or SDK failures toast the message and code, then report false with an
            // empty token.
            override fun checkCodeFailed(errorCode: Int, msg: String?) {
                DialogManager.hideLoading()  // 隐藏加载框
                Toast("$msg，[$errorCode]")
                listener?.invoke(false, "")
            }
        })
    }

}
