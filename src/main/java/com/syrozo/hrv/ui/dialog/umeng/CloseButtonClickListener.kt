/*
 * Closes the login page through the config's helper when clicked; if the helper is null, nothing
 * happens.
 */
package com.syrozo.hrv.ui.dialog.umeng

import android.view.View

class CloseButtonClickListener(private val config: DialogBottomConfig) : View.OnClickListener {
    override fun onClick(v: View?) {
        config.mAuthHelper?.quitLoginPage()
    }
}
