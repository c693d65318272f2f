/*
 * Wraps one fixed fragment as a function that returns it.
 */
package com.syrozo.hrv.ui.fragment

import androidx.fragment.app.Fragment

internal class HomeViewModelFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
