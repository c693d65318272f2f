/*
 * Pairs an option's label with the action to run when it is chosen.
 */
package com.syrozo.hrv.compose.view

data class BottomDialogItem(val title: String, val onConfirm: () -> Unit)
