/*
 * Chooses which child screen a pager page shows, passing the same navigation controller and group
 * view model to both.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.syrozo.hrv.compose.child.DailyFocusScreen
import com.syrozo.hrv.compose.child.LongTermObservationScreen
import com.syrozo.hrv.viewmodel.GroupViewModel

class GroupMemberDetailsPage(
    private val navController: NavHostController,
    private val groupVM :GroupViewModel
) {

    @Composable
    operator fun invoke(
        scope: PagerScope,
        index: Int
    ) {
        // Page 0 is the daily focus screen and page 1 the long-term observation screen; any other
        // index draws nothing.
        when(index){
            0->{
                DailyFocusScreen(navController,groupVM)
            }
            1->{
                LongTermObservationScreen(navController, groupVM)
            }
        }
    }
}
