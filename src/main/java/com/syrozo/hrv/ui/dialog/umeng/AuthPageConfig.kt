/*
 * Describes an auth-page setup: it builds the page and offers resume and release hooks.
 */
package com.syrozo.hrv.ui.dialog.umeng

interface AuthPageConfig {
    fun configAuthPage()
    fun onResume()
    fun release()
}
