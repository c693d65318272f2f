/*
 * Handles a click on one letter: it asks the view model to mark the message read, passing a
 * LetterDateSelectedHandler so the selected date's messages reload on success, then navigates to
 * the detail screen at once without waiting for that result.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.runtime.MutableIntState
import androidx.navigation.NavController

import com.syrozo.hrv.bean.MessageInfo
import com.blankj.utilcode.util.GsonUtils
import com.syrozo.hrv.utils.toUrlEncode
import com.syrozo.hrv.viewmodel.FlowerMessageViewModel

internal class LetterItemClickHandler(
    private val viewModel: FlowerMessageViewModel,
    private val item: MessageInfo,
    private val navController: NavController,
    private val requestFlowerMessagePeroid: (String, String) -> Unit,
    private val selectedIndex: MutableIntState
) : () -> Unit{
    override operator fun invoke() {
        // 点击信件标记信件为已读
        viewModel.requestFlowerMessageRead(item.messageId, LetterDateSelectedHandler(viewModel, requestFlowerMessagePeroid, selectedIndex))

        // 跳转详情页
        val jsonString = GsonUtils.toJson(item)
        // The whole item is serialized to JSON and URL-encoded so it travels as one path segment
        // of the route.
        navController.navigate("FlowerMessageDetailsScreen/${jsonString.toUrlEncode()}")
    }
}
