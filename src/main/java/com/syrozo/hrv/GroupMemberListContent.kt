/*
 * Shows the group member list screen without a saveable state scope, so it can be called from any
 * composable.
 */
package com.syrozo.hrv

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.syrozo.hrv.compose.screen.GroupMemberListScreen

class GroupMemberListContent(
    private val navController: NavHostController
) {
    @Composable
    fun Content() {
        GroupMemberListScreen(navController)
    }
}
