/*
 * Starts loadBaseData in a child coroutine of the view model's scope.
 */
package com.syrozo.hrv.viewmodel

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

fun HomeViewModel.refreshBaseData() {

    viewModelScope.launch {

        launch {

            loadBaseData()
        }
    }
}
