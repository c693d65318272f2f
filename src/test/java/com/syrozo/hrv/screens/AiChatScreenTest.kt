/*
 * Drives the AI chat page against a local test server. The chat client that the page's view model
 * owns is swapped, by reflection, for one that rewrites each request's host and port to the
 * server. With it in place, one test types a question and waits for the streamed answer text. The
 * other test opens the page with prefilled input and checks that typing brings up a suggested
 * question.
 */
package com.syrozo.hrv.screens

import com.syrozo.hrv.startAppWithServer
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.MainComposeActivity
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.compose.screen.INPUT_TEXT
import com.syrozo.hrv.compose.screen.INPUT_VALUE
import com.syrozo.hrv.screens.Screens.app
import com.syrozo.hrv.viewmodel.AiChatViewModel
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import standin.server.StandInServer

/** AiChatScreen: a typed question is sent and the stand-in's streamed answer replaces the "searching" message. */
@RunWith(AndroidJUnit4::class)
class AiChatScreenTest {
    /**
     * The Coze calls go to Api.SERVER, read once per process; the screen's view model (kept by its
     * NavHost entry) sends them to this test's server instead, as that setting would.
     */
    private fun ComponentActivity.sendChatTo(server: StandInServer) {
        // Lists the view models held by a store through its keys.
        fun ViewModelStore.models() = keys().mapNotNull { get(it) }
        // The NavHost's own view model holds one store per back-stack entry; it is found by class
        // simple name.
        val nav = viewModelStore.models().first { it.javaClass.simpleName == "NavControllerViewModel" }
        val stores = nav.javaClass.getDeclaredField("viewModelStores").apply { isAccessible = true }.get(nav) as Map<*, *>
        // single() fails unless exactly one AiChatViewModel exists across the entries' stores.
        val model = stores.values.filterIsInstance<ViewModelStore>().flatMap { it.models() }.filterIsInstance<AiChatViewModel>().single()
        val to = server.base.toHttpUrl()
        // Reading okHttpClient here initialises the original lazy client; the interceptor keeps
        // path, query and scheme and changes only host and port.
        val client = model.okHttpClient.newBuilder().addInterceptor { chain ->
            val r = chain.request()
            chain.proceed(r.newBuilder().url(r.url.newBuilder().host(to.host).port(to.port).build()).build())
        }.build()
        // A Kotlin "by lazy" property is backed by a field named "<name>$delegate", and replacing
        // it with lazyOf makes later reads return the rewritten client.
        AiChatViewModel::class.java.getDeclaredField("okHttpClient\$delegate").apply { isAccessible = true }.set(model, lazyOf(client))
    }

    @Test fun typedQuestionGetsTheStreamedAnswer() {
        val server = startAppWithServer()
        try {
            Screens.login("13800000111")
            AppData.cozeToken = null
            AppData.isCanPlayAi = false // muted: the answer is not read aloud
            Screens.launch(Intent(app, MainComposeActivity::class.java).putExtra("page", "AiChatScreen")).use {
                // The swap has to happen before the question is sent below, or the request goes to
                // the configured server.
                it.onActivity { a -> (a as ComponentActivity).sendChatTo(server) }
                assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("花花问答") && Screens.hasField() })
                Screens.type(0, "如何提升HRV")
                Screens.clickAfterField(0)
                assertTrue(Screens.texts().toString(), Screens.waitFor {
                    // Checking both the start and the end confirms that the whole streamed answer
                    // has been assembled into one message.
                    Screens.texts().any { t -> t.startsWith("你问的是「如何提升HRV」。") && t.endsWith("仅供参考。") }
                })
                // The question stays visible next to the answer.
                assertTrue(Screens.shows("如何提升HRV"))
            }
        } finally {
            server.stop()
        }
    }

    @Test fun theGivenTextIsPrefilledAndTypingSuggestsQuestions() {
        val server = startAppWithServer()
        try {
            Screens.login("13800000112")
            val intent = Intent(app, MainComposeActivity::class.java).putExtra("page", "AiChatScreen")
                .putExtra(INPUT_TEXT, "今晚几点睡").putExtra(INPUT_VALUE, 5)
            Screens.launch(intent).use {
                assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.hasField() && Screens.shows("今晚几点睡") })
                Screens.type(0, "压力")
                assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("如何缓解压力？") })
            }
        } finally {
            server.stop()
        }
    }
}
