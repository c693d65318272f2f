/*
 * Opens the in-app browser through the app's own navigation helper and builds the activity from
 * the intent that helper started. The tests then read the shadow WebView's last loaded URL and the
 * title bar. Page titles are fed straight to the WebView's chrome client, to check that a caller's
 * title holds and that an empty one lets the page's title through.
 */
package com.syrozo.hrv.views

import android.app.Application
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.R
import com.syrozo.hrv.ui.activity.WebViewActivity
import com.syrozo.hrv.utils.sykUtils.SyroZoActivityNavUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** The in-app browser, opened as the app's screens open it, on a page of the stand-in server. */
@RunWith(AndroidJUnit4::class)
class WebViewActivityTest {
    private lateinit var server: StandInServer
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before fun setUp() { server = StandInServer(0).start() }
    @After fun tearDown() = server.stop()

    private fun open(url: String, title: String): WebViewActivity {
        SyroZoActivityNavUtil.navWebViewActivity(url, title, app)
        // nextStartedActivity takes the intent Robolectric recorded from the helper's
        // startActivity, so the url and title arrive as the helper packed them.
        return Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /**
     * The title view sits inside the nav_tool view, so it is looked up from there.
     */
    private fun WebViewActivity.title() =
        findViewById<android.view.View>(R.id.nav_tool).findViewById<TextView>(R.id.tv_left_title).text.toString()

    @Test fun loadsTheServersPageUnderTheCallersTitle() {
        val url = "${server.base}/pages/privacy"
        val activity = open(url, "隐私政策")
        val web = activity.findViewById<WebView>(R.id.webView)
        // Robolectric's WebView records loadUrl and fetches nothing, so this checks the URL handed
        // over, not any page content.
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertEquals("隐私政策", activity.title())
        // A page title never replaces the caller's.
        shadowOf(web).webChromeClient.onReceivedTitle(web, "privacy")
        assertEquals("隐私政策", activity.title())
    }

    @Test fun withoutATitleThePagesOwnIsShown() {
        val activity = open("${server.base}/pages/about", "")
        val web = activity.findViewById<WebView>(R.id.webView)
        shadowOf(web).webChromeClient.onReceivedTitle(web, "about")
        assertEquals("about", activity.title())
    }
}
