/*
 * Dialog view model holding its text content in a State, initially empty.
 */
package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.common.State

open class DialogViewModel : BaseViewModel() {
    var content: State<String> = State("")
}
