package com.syrozo.hrv.screens

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.syrozo.hrv.MyApplication
import com.syrozo.hrv.viewmodel.loginByPhone
import com.syrozo.hrv.viewmodel.updateUserCenterInfo
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/** Drives the app's Compose screens as StartApp reads them: through each window's semantics. */
internal object Screens {
    val app: MyApplication get() = ApplicationProvider.getApplicationContext()

    /** Logs in on the stand-in server as BaseViewModel.login does, so the session is the app's own. */
    fun login(phone: String) {
        var done: Boolean? = null
        object : ViewModel() {}.scopeNetLife { loginByPhone("authVerify", { done = it }, "standin-token:$phone", "") }
        check(waitFor { done != null } && done == true) { "login failed" }
        // As LoginScreen does after login: the user centre (uid, profile) of this session.
        var info = false
        object : ViewModel() {}.scopeNetLife { updateUserCenterInfo { info = true } }
        check(waitFor { info }) { "no user centre" }
    }

    fun pump(ms: Long = 300) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }

    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            if (runCatching(done).getOrDefault(false)) return true
            pump(40)
        }
        return runCatching(done).getOrDefault(false)
    }

    fun launch(intent: Intent): ActivityScenario<Activity> {
        reviveUiDispatcher()
        return ActivityScenario.launch<Activity>(intent).also { pump(500) }
    }

    /**
     * Starts [activity] through Robolectric's controller, for screens run with a paused Choreographer (ActivityScenario
     * finds no window then); end it with pause().stop().destroy().
     */
    fun <T : Activity> build(activity: Class<T>, intent: Intent? = null): org.robolectric.android.controller.ActivityController<T> {
        reviveUiDispatcher()
        return org.robolectric.Robolectric.buildActivity(activity, intent).setup().also { pump(500) }
    }

    /**
     * Compose's main dispatcher lives as long as the JVM, but Robolectric empties the main looper after each test: a
     * dispatch it had posted then is lost while its "scheduled" flags stay set, and no coroutine of a later screen runs.
     */
    fun reviveUiDispatcher() {
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch"))
            AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(main, false)
        main.dispatch(EmptyCoroutineContext, Runnable {})
    }

    /** The started activity the app asked for last (Robolectric records it instead of starting it). */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        return (global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>).filterIsInstance<View>()
    }

    private fun View.roots(): List<SemanticsNode> = when {
        this is ViewRootForTest -> listOf(semanticsOwner.unmergedRootSemanticsNode)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).roots() }
        else -> emptyList()
    }

    fun nodes(): List<SemanticsNode> {
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        return windows().flatMap { it.roots() }.flatMap { it.all() }
    }

    private fun SemanticsNode.ownText(): String =
        (config.getOrNull(SemanticsProperties.EditableText)?.text
            ?: config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }).orEmpty() +
            config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString("").orEmpty()

    fun texts(): List<String> = nodes().map { it.ownText() }.filter { it.isNotBlank() }

    fun shows(text: String): Boolean = texts().any { text in it }

    private fun SemanticsNode.clickTarget(): SemanticsNode? {
        var node: SemanticsNode? = this
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        return node
    }

    /** Taps the clickable node that holds (or encloses) the first text containing (or, [exact], equal to) [text]. */
    fun click(text: String, exact: Boolean = false) {
        val node = nodes().firstOrNull { (if (exact) it.ownText() == text else text in it.ownText()) && it.clickTarget() != null }
            ?: error("no clickable \"$text\" among ${texts()}")
        node.clickTarget()!!.config[SemanticsActions.OnClick].action!!.invoke()
        pump()
    }

    /** Taps the last clickable node before the first node showing [text] (an unlabelled check box beside it). */
    fun clickBefore(text: String) {
        val all = nodes()
        val at = all.indexOfFirst { text in it.ownText() }
        check(at >= 0) { "no \"$text\" among ${texts()}" }
        all.subList(0, at).last { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        pump()
    }

    /** Taps the first clickable node after the [index]th text field (an icon button beside it). */
    fun clickAfterField(index: Int) {
        val all = nodes()
        val field = all.filter { SemanticsActions.SetText in it.config }[index]
        val from = all.indexOf(field)
        all.drop(from + 1).first { SemanticsActions.OnClick in it.config && SemanticsActions.SetText !in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        pump()
    }

    /** Taps the [index]th node with the Button role. */
    fun clickButton(index: Int) {
        val buttons = nodes().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }
        buttons[if (index < 0) buttons.size + index else index].config[SemanticsActions.OnClick].action!!.invoke()
        pump()
    }

    fun hasField(): Boolean = nodes().any { SemanticsActions.SetText in it.config }

    /** Types into the [index]th text field. */
    fun type(index: Int, text: String) {
        val fields = nodes().filter { SemanticsActions.SetText in it.config }
        fields[index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        pump()
    }
}
