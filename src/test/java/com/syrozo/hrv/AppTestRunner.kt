package com.syrozo.hrv

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Robolectric runner that loads io.objectbox from the normal class loader, so that ObjectBox's
 * JNI library is loaded once per JVM, however many sandboxes open a store.
 * AndroidJUnit4 picks it up through -Dandroid.junit.runner (see surefire in pom.xml).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun createClassLoaderConfig(method: FrameworkMethod?): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("io.objectbox")
            .build()
}
