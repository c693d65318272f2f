/*
 * Reads the back-stack entry's "data" argument, turns it into a MessageInfo, and renders the
 * details screen inside a saved-state scope keyed for this screen. The message is parsed again
 * each time this entry recomposes.
 */
package com.syrozo.hrv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.syrozo.hrv.bean.MessageInfo
import com.blankj.utilcode.util.GsonUtils

class FlowerMessageDetailsEntry(
    private val stateHolder: SaveableStateHolder,
    private val navController: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(
        it: NavBackStackEntry
    ) {
        // The "data" argument holds URL-encoded JSON of a MessageInfo
        val data = it.arguments?.getString("data")
        // A missing arguments bundle, an absent key or an empty string all give null, so the
        // screen gets no message.
        val messageInfo = if (data.isNullOrEmpty()) {
            null
        } else {
            // Navigation has already decoded the argument; it is parsed as is.
            GsonUtils.fromJson(data, MessageInfo::class.java)
        }
        stateHolder.SaveableStateProvider("FlowerMessageDetailsScreen") {
            FlowerMessageDetailsContent(
                navController = navController,
                messageInfo = messageInfo,
            )()
        }
    }
}
