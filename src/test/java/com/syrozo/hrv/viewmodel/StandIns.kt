package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.views.waitFor
import androidx.activity.ComponentActivity
import org.robolectric.Robolectric

/** An activity to own the view models, as the screens' viewModel() and viewModels() take it. */
internal fun ownerActivity(): ComponentActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

/** Signs [phone] in through the view model's own login, as LoginScreen does, and loads the user centre. */
internal fun BaseViewModel.signIn(phone: String) {
    var loggedIn: Boolean? = null
    login("standin-token:$phone") { loggedIn = it }
    waitFor { loggedIn != null }
    check(loggedIn == true) { "login of $phone failed" }
    var loaded = false
    updateUserCenterInfo { loaded = true }
    waitFor { loaded }
}
