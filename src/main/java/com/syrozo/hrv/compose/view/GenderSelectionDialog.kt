/*
 * Shows a modal bottom sheet that asks the user to pick a gender, with a bold title and two
 * centered, tappable options. The sheet state is remembered and expanded once when the dialog
 * first enters composition. Tapping an option passes an integer code to onGenderSelected.
 * Dismissing the sheet calls onDismissRequest, but choosing an option does not close it, so the
 * caller decides when to remove it.
 */
package com.syrozo.hrv.compose.view

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx

import kotlinx.coroutines.launch

/**
 * The opt-in is required because ModalBottomSheet and its remembered state are experimental
 * Material 3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GenderSelectionDialog(
    onDismissRequest: () -> Unit = {},
    onGenderSelected: (Int) -> Unit = {},
) {
    val bottomSheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()
    // Keyed on Unit, this effect runs only once per entry into composition, and show() suspends
    // while the sheet animates open, so it must run in a coroutine.
    LaunchedEffect(Unit) {
        scope.launch {
            bottomSheetState.show()
        }
    }
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = bottomSheetState
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 0.dpx, start = 4.dpx, end = 4.dpx, bottom = 0.dpx),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                "选择性别",
                modifier = Modifier.padding(top = 0.dpx, bottom = 0.dpx),
                style = MaterialTheme.typography.headlineSmall.copy(fontSize = 18.spx, fontWeight = FontWeight.Bold)
            )

            Spacer(modifier = Modifier.height(4.dpx))

            // The male label sends 2 and the female label sends 1, so callers must rely on these
            // codes rather than on the order of the options.
            GenderOption("男") {
                onGenderSelected(2)
            }

            GenderOption("女") {
                onGenderSelected(1)
            }

            Spacer(modifier = Modifier.height(10.dpx))
        }
    }
}

@Composable
fun GenderOption(text: String, onClick: () -> Unit) {
    // Because clickable comes after padding, the 8 padding lies outside the touch area, which
    // spans the full width minus that margin.
    Text(
        text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dpx)
            .clickable(onClick = onClick),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge
    )
}
