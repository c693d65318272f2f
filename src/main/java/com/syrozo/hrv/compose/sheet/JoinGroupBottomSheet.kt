/*
 * Shows a modal sheet that asks the user to accept or decline an invitation to join a group.
 * showJoinGroup can be called from outside composition: it stores the parsed command data and an
 * optional callback in file-level Compose state and raises the visibility flag.
 * JoinGroupBottomSheet must already be placed in the composition, where it recomposes on that flag
 * and opens the sheet. The content reads the same shared state to render the inviter, the group
 * avatar and the group name, and each button clears the flag before reporting the choice through
 * the callback.
 */
package com.syrozo.hrv.compose.sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.AsyncImage
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.ParseCommandData
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.newButtonBrush
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColor80

/**
 * Top-level snapshot state, so a write from showJoinGroup recomposes whichever composables read
 * these values, with no state holder passed around.
 */
private var showJoinBottomSheet by mutableStateOf(false)
private var onJoinClick by mutableStateOf<((Boolean) -> Unit)?>(null)
private var commandData by mutableStateOf<ParseCommandData?>(null)


/**
 * A second call while the sheet is visible replaces both the data and the callback, and the
 * earlier callback is then never invoked; with a null join the buttons only close the sheet.
 */
fun showJoinGroup(data: ParseCommandData, join: ((Boolean) -> Unit)? = null) {
    commandData = data
    showJoinBottomSheet = true
    onJoinClick = join
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun JoinGroupBottomSheet() {
    // Returning before the remember calls drops the sheet state whenever the sheet is hidden, so
    // each showing starts from a fresh, fully expanded state.
    if (!showJoinBottomSheet) return
    val scope = rememberCoroutineScope()
    // The sheet can only be closed through its buttons or a dismiss request, never by swiping it hidden
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true) { sheetValue -> sheetValue != SheetValue.Hidden }

    // Transparent container and content colors plus an empty drag handle leave the content's own
    // card and buttons as the only visible surface; a dismiss request clears the flag without
    // calling onJoinClick.
    ModalBottomSheet(
        onDismissRequest = {
            showJoinBottomSheet = false
        },
        sheetState = bottomSheetState,
        containerColor = Color.Unspecified,
        contentColor = Color.Unspecified,
        dragHandle = {},
    ) {
        JoinGroupContent()
    }
}

@Composable
fun JoinGroupContent() {

    // The inviter name is used only when it is non-null and non-empty; otherwise a fixed fallback
    // label is shown.
    val showText = "${
        commandData?.source?.userName.takeUnless { it.isNullOrEmpty() } ?: "你的亲友"
    }邀请你加入他的群组"

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            showText,
            color = txtColor80,
            fontSize = 20.spx,
            fontWeight = FontWeight.SemiBold
        )
        // Modifier order matters: the first paddings act as an outer margin, clip and background
        // then draw the rounded translucent card, and the last padding spaces the content inside
        // it.
        Row(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 40.dpx)
                .padding(horizontal = 27.dpx)
                .fillMaxWidth()
                .clip(RoundedCornerShape(18.dpx))
                .background(Color(0x99FFFFFF))
                .padding(horizontal = 20.dpx, vertical = 24.dpx),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The same drawable serves as the loading placeholder and the failure image, so a
            // broken avatar URL still shows a 48dp tile.
            AsyncImage(
                model = commandData?.source?.avatar,
                contentDescription = "群组头像",
                modifier = Modifier
                    .size(48.dpx)
                    .clip(RoundedCornerShape(8.dpx)),
                placeholder = painterResource(R.drawable.icon_error_holder),
                error = painterResource(R.drawable.icon_error_holder),
            )
            // weight(1f) gives the name all width left after the avatar, so a long name ellipsizes
            // on one line instead of pushing the card wider.
            Text(
                commandData?.source?.groupName.takeUnless { it.isNullOrEmpty() } ?: "未知群组",
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 12.dpx),
                color = txtColor80,
                fontSize = 16.spx,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        Row(
            modifier = Modifier
                .padding(top = 40.dpx)
                .align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                stringResource(R.string.cancel),
                modifier = Modifier
                    .clip(RoundedCornerShape(45.dpx))
                    .background(txtColor)
                    .clickable {
                        // The flag is cleared before the callback, so a callback that calls
                        // showJoinGroup again leaves the sheet visible with the new data.
                        showJoinBottomSheet = false
                        onJoinClick?.invoke(false)
                    }
                    .padding(horizontal = 40.dpx, vertical = 9.dpx),
                color = Color.White,
                fontSize = 16.spx,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(Modifier.width(32.dpx))

            Text(
                stringResource(R.string.confirm),
                modifier = Modifier
                    .clip(RoundedCornerShape(45.dpx))
                    .background(brush = newButtonBrush)
                    .clickable {
                        // Same order as the cancel button, reporting true instead of false.
                        showJoinBottomSheet = false
                        onJoinClick?.invoke(true)
                    }
                    .padding(horizontal = 40.dpx, vertical = 9.dpx),
                color = Color.White,
                fontSize = 16.spx,
                fontWeight = FontWeight.SemiBold
            )
        }
        Spacer(Modifier.height(30.dpx))
    }
}
