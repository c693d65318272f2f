/*
 * Composable wrapper that shows ActChildScreen for one ActViewModel and forwards clicked indexes
 * to onSelect.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.syrozo.hrv.compose.child.ActChildScreen
import com.syrozo.hrv.viewmodel.ActViewModel

internal class ActChildScreenContent(
    private val viewModel: ActViewModel
) {
    @Composable
    operator fun invoke(onSelect: (Int) -> Unit) {
        // Keyed on onSelect, so the lambda stays the same object across recompositions until the
        // callback changes.
        val rememberedOnSelect = remember(onSelect) {
            { index: Int -> onSelect(index) }
        }
        ActChildScreen(model = viewModel, onClick = rememberedOnSelect)
    }
}
