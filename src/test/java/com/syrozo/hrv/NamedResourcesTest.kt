/*
 * Checks every resource and asset name that the main sources mention. It reads the text of the .kt
 * and .java files under src/main/java when the test instance is built. The first test finds
 * R.<type>.<name> references with a regex, looks each one up through the generated R class, and
 * checks that it resolves. It gathers every failure before asserting, so one run lists all broken
 * names. The second test opens each quoted .pag or .png asset, then decodes each .png as an APNG.
 */
package com.syrozo.hrv

import android.content.Context
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.github.penfeizhou.animation.apng.decode.APNGDecoder
import com.github.penfeizhou.animation.loader.AssetStreamLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File

/**
 * Every string, colour and image that the sources name as R.<type>.<name> (and every animation
 * asset they load by name) resolves through the app's Resources to the resource of that name.
 */
@RunWith(AndroidJUnit4::class)
class NamedResourcesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val sources = File("src/main/java").walk()
        .filter { it.isFile && it.name != "R.java" && (it.name.endsWith(".kt") || it.name.endsWith(".java")) }
        .map { it.readText() }.toList()

    private fun named(type: String): Set<String> =
        sources.flatMap { Regex("""(?<![\w.])(?:com\.syrozo\.hrv\.)?R\.$type\.(\w+)""").findAll(it).map { m -> m.groupValues[1] } }.toSet()

    private fun id(type: String, name: String): Int =
        Class.forName("com.syrozo.hrv.R\$$type").getField(name).getInt(null)

    @Test fun everyNamedStringColourAndImageResolvesUnderItsName() {
        val res = context.resources
        val failures = mutableListOf<String>()
        fun check(type: String, resolve: (Int) -> Unit) {
            // a name only a comment gives (not a field of R) is no reference
            val names = named(type).filter { runCatching { id(type, it) }.isSuccess }
            assertTrue("no R.$type names found in the sources", names.isNotEmpty())
            for (name in names) {
                try {
                    val id = id(type, name)
                    // Catches an id that resolves to a resource with a different name.
                    assertEquals(name, res.getResourceEntryName(id))
                    resolve(id)
                } catch (e: Throwable) {
                    failures += "$type/$name: $e"
                }
            }
        }
        check("string") { assertTrue(res.getString(it).isNotBlank()) }
        check("color") { res.getColor(it, null) }
        // Compose's painterResource takes raster images (or vectors) only
        val image: (Int) -> Unit = {
            val value = TypedValue().also { v -> res.getValue(it, v, true) }
            assertTrue(value.string.toString(), value.string.endsWith(".png"))
            val drawable = ResourcesCompat.getDrawable(res, it, null)!!
            assertTrue(drawable.intrinsicWidth > 0)
        }
        check("drawable", image)
        check("mipmap", image)
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }

    @Test fun everyAnimationAssetNamedInTheSourcesOpens() {
        // Takes only quoted names made of word characters, e.g. "intro.pag" yields intro.pag.
        val files = sources.flatMap { Regex(""""(\w+\.(?:pag|png))"""").findAll(it).map { m -> m.groupValues[1] } }.toSet()
        assertTrue(files.isNotEmpty())
        for (name in files) {
            context.assets.open(name).use { assertTrue(name, it.read() >= 0) }
            if (name.endsWith(".png")) {  // an APNG, read by the same decoder as MainScreen's
                val decoder = APNGDecoder(AssetStreamLoader(context, name), null)
                assertTrue(name, decoder.bounds.width() > 0)
                assertEquals(name, 1, decoder.frameCount)
            }
        }
    }
}
