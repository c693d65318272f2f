package com.syrozo.hrv.viewmodel

import android.content.Context
import android.content.Intent
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.syrozo.hrv.HomeComposeActivity
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.Secret
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.network.Api
import com.syrozo.hrv.utils.UmengManager

/**
 * 登录页：向服务器获取一键登录、短信验证的密钥，登录本身见 [BaseViewModel.login]
 */
class LoginViewModel : BaseViewModel() {

    /**
     * 获取登录密钥并初始化一键登录；一键登录取号成功后用取到的 token 登录并进入首页
     */
    fun requestToken(context: Context) {
        scopeNetLife {
            val response = Post<Response<Secret?>>(Api.REQUEST_SECRET).await()
            val secret = response.data
            // Without the keys neither one-click login nor the SMS code can work, so nothing is set up.
            if (!response.isSuccess() || secret == null) return@scopeNetLife
            UmengManager.instance.initUmengLogin(context, secret.secret, secret.smsSecret) { success, _, token ->
                if (success) {
                    login(token, "authVerify") { isLogin ->
                        if (isLogin) {
                            // 与验证码登录相同：进入首页后刷新个人中心数据
                            context.startActivity(Intent(context, HomeComposeActivity::class.java))
                            this@LoginViewModel.updateUserCenterInfo { }
                        }
                    }
                }
            }
        }
    }
}
