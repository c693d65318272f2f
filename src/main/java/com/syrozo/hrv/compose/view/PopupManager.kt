/*
 * Holds the permission popup bean as Compose state that composables observe for recomposition.
 */
package com.syrozo.hrv.compose.view

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object PopupManager {
    var permissionPopBean by mutableStateOf(
        PermissionPopBean()
    )
}
