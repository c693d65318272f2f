package com.syrozo.hrv.ui.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.syrozo.hrv.bluetoothring.manager.RecoverDataManager
import com.syrozo.hrv.compose.view.VerticalProgressBar
import com.syrozo.hrv.viewmodel.HomeViewModel

/**
 * The home page's background behind the scrolling content (compose_home_bg): the home brush of
 * the fragment's HomeViewModel, as the Compose home draws it.
 */
@Composable
fun HomeBgView(model: HomeViewModel = viewModel()) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(model.homeBgBrush)
    )
}

/**
 * The recovery bar beside the pet (compose_view_progress_bar); it reads 0 until
 * RecoverDataManager emits its first value.
 */
@Composable
fun ProgressBarView() {
    val recoverProgress = RecoverDataManager.recover.collectAsState(initial = 0f).value
    VerticalProgressBar(progress = recoverProgress)
}
