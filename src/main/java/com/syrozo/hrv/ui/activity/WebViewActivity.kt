/*
 * Shows a web page passed in the launching intent inside a WebView, under a title bar with back
 * and share buttons. initView reads the URL and optional title extras and installs a WebViewClient
 * that keeps http/https navigation in the WebView and hands other schemes to an ACTION_VIEW
 * intent. It also installs a WebChromeClient that copies the page title into the bar only when no
 * title extra was given. It then configures the settings, loads the URL and wires sharing, while
 * initListener makes the back button finish the activity.
 */
package com.syrozo.hrv.ui.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.syrozo.hrv.R
import com.syrozo.hrv.base.BaseActivity
import com.syrozo.hrv.databinding.ActivityWebviewBinding
import com.syrozo.hrv.utils.StatusBarUtil
import com.syrozo.hrv.utils.ext.Toast

class WebViewActivity : BaseActivity<ActivityWebviewBinding>() {

    /**
     * Intent extra keys that callers use to pass the page address and an optional fixed title.
     */
    companion object {
        const val HTML_URL = "html_url"
        const val HTML_TITLE_NAME = "title_name"
    }

    override fun createDataBinding(): ActivityWebviewBinding? {
        return ActivityWebviewBinding.inflate(layoutInflater)
    }

    override fun initView() {
        StatusBarUtil.setStatusBarColor(this, resources.getColor(R.color.transparent, null))
        // toString makes webUrl a non-null String, so the fallback intent and the share button
        // below take it without null checks.
        val webUrl = intent.getStringExtra(HTML_URL).toString()
        val webTitle = intent.getStringExtra(HTML_TITLE_NAME)
        mBinding?.apply {
            webView.apply {
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        url: String
                    ): Boolean {
                        // 处理自定义 URL 跳转
                        if (url.startsWith("http://") || url.startsWith("https://")) {
                            return false // 让 WebView 内部处理标准 URL
                        } else {
                            // 处理自定义协议，交给外部应用打开
                            try {
                                // If no installed app handles the scheme, startActivity throws
                                // ActivityNotFoundException, which drops into the fallback below.
                                val intent =
                                    Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                context.startActivity(intent)
                            } catch (e: Exception) {
                                // 无法打开时，改用外部应用打开主页面地址
                                try {
                                    // The fallback opens the activity's starting address, not the
                                    // clicked link, in whatever external app handles it, started
                                    // in a new task.
                                    val weChatIntent =
                                        Intent(Intent.ACTION_VIEW)
                                    weChatIntent.data =
                                        Uri.parse(webUrl)
                                    weChatIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    context.startActivity(weChatIntent)
                                } catch (ex: Exception) {
                                    // 仍无法打开时提示用户安装相关应用
                                    Toast("无法打开，请安装相关应用")
                                }
                            }
                        }
                        // Reached for every non-http(s) URL whether or not an app opened it, so
                        // the WebView never tries to load a custom scheme itself.
                        return true // 返回 true，阻止 WebView 自身处理这个 URL
                    }
                }
                webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView, newProgress: Int) {
                        super.onProgressChanged(view, newProgress)
                    }

                    override fun onReceivedTitle(view: WebView, title: String?) {
                        super.onReceivedTitle(view, title)
                        // An explicit title extra wins; page titles fill the bar only when none
                        // was passed or it was empty.
                        if (!webTitle.isNullOrEmpty()) return
                        mBinding?.apply {
                            navTool.tvLeftTitle.text = title
                        }
                    }
                }
                //启用javascript
                settings.javaScriptEnabled = true
                //设置自适应屏幕
                settings.loadWithOverviewMode = true
                //   缩放操作
                settings.setSupportZoom(true) //支持缩放，默认为true。是下面那个的前提。
                // builtInZoomControls enables pinch zoom, and displayZoomControls false below
                // hides the on-screen buttons while keeping pinch.
                settings.builtInZoomControls = true //设置内置的缩放控件。若为false，则该WebView不可缩放
                settings.displayZoomControls = false //隐藏原生的缩放控件
                //其他细节操作
                settings.cacheMode = WebSettings.LOAD_DEFAULT //使用默认缓存模式
                settings.allowFileAccess = true //设置可以访问文件
                settings.javaScriptCanOpenWindowsAutomatically = false //不允许JS自动打开新窗口
                settings.loadsImagesAutomatically = true //支持自动加载图片
            }
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            webView.settings.apply {
                //HTTPS页面不加载HTTP脚本等主动内容（兼容模式）
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                domStorageEnabled = true //开启DOM storage API 功能
                databaseEnabled = true //开启 database storage API 功能
                blockNetworkImage = false // 解除图片加载阻止
                blockNetworkLoads = false // 解除网络请求阻止
                useWideViewPort = true // 支持 viewport 宽度
                allowContentAccess = true // 允许加载 content:// 地址的内容
            }
            if (webUrl != null) {
                webView.loadUrl(webUrl)
            }
            // Shares the starting URL, not the page the user has navigated to since.
            mBinding?.navTool?.ivRightShare?.setOnClickListener {
                share(webUrl)
            }
        }
        // Runs after the binding block, so the bar shows the title extra first; if that extra is
        // null the text is cleared until onReceivedTitle fills it once the page reports a title.
        mBinding?.navTool?.tvLeftTitle?.visibility = View.VISIBLE
        mBinding?.navTool?.tvLeftTitle?.text = webTitle
    }

    override fun initListener() {
        mBinding?.navTool?.ivBack?.setOnClickListener { finish() }
    }

    /**
     * Wraps the URL in a plain-text ACTION_SEND and always shows a chooser titled "分享到", so the
     * user picks the target app.
     */
    fun share(url: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, url)
        startActivity(Intent.createChooser(intent, "分享到"))
    }
}
