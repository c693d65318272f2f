/*
 * Renders a rounded bottom-sheet panel that lists named files, each with a share button. The
 * incoming files are copied into an observable list by a launched effect, and the scrolling column
 * draws one row per entry. Tapping a row's share button passes that row's Uri to shareTextFile
 * along with an activity-result launcher whose result callback does nothing.
 */
package com.syrozo.hrv.compose.child

import androidx.compose.material3.ExperimentalMaterial3Api
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.LittleButton
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColorSub
import com.syrozo.hrv.utils.ext.shareTextFile

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GaitLogContent(title: String = "", files: List<Pair<String, Uri>> = emptyList()) {
    // Registered once per composition. The empty callback means anything the started activity
    // returns is ignored.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) {}
    // A snapshot list, so clear and addAll trigger recomposition of the rows. It starts with one
    // placeholder whose Uri is Uri.EMPTY, which is visible on the first frame before the effect
    // runs.
    val list = remember {
        mutableStateListOf("文件1" to Uri.EMPTY)
    }
    // Keyed on the list itself, so a new list with different entries replaces the rows already
    // shown. An empty list still clears the placeholder.
    LaunchedEffect(key1 = files) {
        // Clearing first stops rows from an earlier files list from remaining. Duplicate pairs in
        // files are kept as separate rows.
        list.clear()
        list.addAll(files)
    }
    // Fills 90% of the available height. Only the top corners are rounded by 10 dpx, so the panel
    // sits flush against the bottom edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.9f)
            .background(mainBackground, RoundedCornerShape(10.dpx, 10.dpx, 0.dp, 0.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BottomSheetDefaults.DragHandle(
            color = txtColorSub
        )
        // When the title is empty, the Text is skipped entirely and the 20 dpx spacer follows the
        // drag handle directly.
        if (title.isNotEmpty()) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = title,
                style = TextStyle(
                    color = txtColor,
                    fontSize = 20.spx,
                    fontWeight = FontWeight.Medium,
                ),
                textAlign = TextAlign.Center
            )
        }
        Spacer(modifier = Modifier.height(20.dpx))
        // Only this inner column scrolls, so the handle and title stay fixed above the rows, which
        // are spaced 12 dpx apart.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dpx),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Rows have no key, so Compose matches them by position when the list changes.
            for (it in list) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 18.dpx),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The name is limited to one line and ends with an ellipsis if it is too long.
                    Text(
                        text = it.first,
                        style = TextStyle(
                            color = txtColor,
                            fontSize = 14.spx,
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // The weighted spacer takes the leftover row width, which pushes the share
                    // button to the right edge.
                    Spacer(modifier = Modifier.weight(1f))
                    LittleButton(stringResource(R.string.share)) {
                        // For the placeholder row, this passes Uri.EMPTY.
                        launcher.shareTextFile(it.second)
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(30.dpx))
    }
}
