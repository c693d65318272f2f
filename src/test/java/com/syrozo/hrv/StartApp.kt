package com.syrozo.hrv

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.network.Api
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer
import java.io.File
import java.net.URI
import java.util.concurrent.TimeUnit

/**
 * The start command (README): `mvn -B test -Dtest=StartApp [-Dpage=<MainComposeActivity page>]`.
 * Starts the stand-in server on the port of `Api.SERVER`, launches the app under Robolectric from the
 * manifest's launcher (or, after consent, MainComposeActivity with the given `page`), prints the texts
 * on screen and writes a screenshot to target/start.png. Its name keeps it out of the ordinary test run.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test fun start() {
        val server = StandInServer(URI(Api.SERVER).port).start()
        try {
            val app = ApplicationProvider.getApplicationContext<MyApplication>()
            val page = System.getProperty("page")
            val intent = if (page.isNullOrEmpty()) {
                app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            } else {
                // The app's pages open after the privacy consent, which starts the SDKs (Net among them).
                agreeAndStartSdk(app)
                Intent(app, MainComposeActivity::class.java).putExtra("page", page)
            }
            ActivityScenario.launch<Activity>(intent).use { scenario ->
                repeat(150) {
                    shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
                    Thread.sleep(10)
                }
                scenario.onActivity { activity ->
                    val root = activity.window.decorView
                    println("StartApp: reached ${activity.javaClass.simpleName}" + if (page.isNullOrEmpty()) "" else " page=$page")
                    // The activity's window and those above it (dialogs), bottom to top.
                    val global = Class.forName("android.view.WindowManagerGlobal")
                    val windows = (global.getDeclaredField("mViews").apply { isAccessible = true }
                        .get(global.getMethod("getInstance").invoke(null)) as List<*>).filterIsInstance<View>()
                    val shot = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(shot)
                    for (window in windows) {
                        canvas.save()
                        canvas.translate((root.width - window.width) / 2f, (root.height - window.height) / 2f)
                        window.draw(canvas)
                        canvas.restore()
                    }
                    // Drawing lays out what came after the first layout; the texts are read after it.
                    windows.flatMap { it.texts() }.filter { it.isNotBlank() }.forEach { println("  text: $it") }
                    File("target/start.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    println("StartApp: screenshot target/start.png")
                }
            }
        } finally {
            server.stop()
        }
    }

    private fun View.texts(): List<String> = when {
        this is ViewRootForTest -> semanticsOwner.unmergedRootSemanticsNode.texts()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it.text) }
            ?: config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()) +
            children.flatMap { it.texts() }
}
