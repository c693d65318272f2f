package com.syrozo.hrv

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File
import java.lang.reflect.Modifier

/**
 * Every layout a binding class in databinding/ inflates holds each view the binding looks up,
 * of the class it casts to: each compiled binding class's inflate(LayoutInflater) runs, and all
 * its view fields are set. (Binding classes still named in tools/not-compiled.txt are left out.)
 */
@RunWith(AndroidJUnit4::class)
class BoundLayoutsTest {
    @Test fun everyBindingInflatesItsLayoutAndFindsEveryView() {
        val notCompiled = File("tools/not-compiled.txt").readLines().map { it.substringBefore('#').trim() }.toSet()
        val bindings = File("src/main/java/com/syrozo/hrv/databinding").listFiles()!!
            .filter { it.name.endsWith("Binding.java") && "com/syrozo/hrv/databinding/${it.name}" !in notCompiled }
            .map { Class.forName("com.syrozo.hrv.databinding.${it.name.removeSuffix(".java")}") }
        assertTrue(bindings.isNotEmpty())
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Context>(), R.style.Theme_SyroZo)
        val failures = mutableListOf<String>()
        for (cls in bindings.sortedBy { it.simpleName }) {
            try {
                val binding = cls.getMethod("inflate", LayoutInflater::class.java)
                    .invoke(null, LayoutInflater.from(context)) as ViewBinding
                assertNotNull(binding.root)
                for (field in cls.fields.filter { !Modifier.isStatic(it.modifiers) }) {
                    assertNotNull("${cls.simpleName}.${field.name}", field.get(binding))
                }
            } catch (e: Throwable) {
                failures += "${cls.simpleName}: ${(e.cause ?: e)}"
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
