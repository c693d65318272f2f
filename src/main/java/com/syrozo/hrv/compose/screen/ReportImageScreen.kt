/*
 * Shows a report image from the `currentReport` held in `GroupViewModel`, loaded by Coil's
 * `AsyncImage` into a vertically scrolling column. The report's `type` picks the layout:
 * `"report"` puts a white column with a title bar above the image, and any other type lets the
 * image fill a `Box` with the title bar drawn over its top edge. Both layouts share one scroll
 * state and one back callback that pops the navigation stack.
 */
package com.syrozo.hrv.compose.screen

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import coil.compose.AsyncImage
import com.syrozo.hrv.R
import com.syrozo.hrv.common.safePopBackStack
import com.syrozo.hrv.compose.view.TitleBar
import com.syrozo.hrv.viewmodel.GroupViewModel

@Composable
fun ReportImageScreen(controller: NavController = rememberNavController()) {
    val context = LocalContext.current
    // Share the activity-scoped view model when hosted directly in an activity
    val viewModel: GroupViewModel = if (context is AppCompatActivity) {
        // Using the activity as owner returns the same instance the activity's other screens use;
        // otherwise the nearest `ViewModelStoreOwner` supplies a separate instance with its own
        // `currentReport`.
        viewModel(viewModelStoreOwner = context)
    } else {
        viewModel()
    }
    val scrollState = rememberScrollState()
    
    // Keyed on `controller`, so the lambda stays the same across recompositions and is rebuilt
    // only when a different controller is passed.
    val onBack: () -> Unit = remember(controller) {
        { controller.safePopBackStack() }
    }
    
    val onLayout = remember {
        { coordinates: LayoutCoordinates -> }
    }
    
    // Exact, case-sensitive match: `"Report"` or any other value takes the overlay layout below.
    if (viewModel.currentReport.type == "report") {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            TitleBar(
                title = if (viewModel.currentReport.subType == "monthly") "MONTHLY REPORT 月报" else "WEEKLY REPORT 周报",
                showBackIcon = true,
                onBackClick = onBack
            )
            // `weight(1f)` gives the scroll area only the height left below the title bar, so the
            // image never slides under it.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(scrollState)
                    .onGloballyPositioned(onLayout),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AsyncImage(
                    model = viewModel.currentReport.image,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
            }
        }
    } else {
        // A `Box` draws its children in order, so the `TitleBar` declared after the column is
        // painted on top of the image.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Fills the whole box, so the image starts at the very top, beneath the overlaid title
            // bar.
            Column(
                modifier = Modifier
                    .fillMaxSize(1f)
                    .verticalScroll(scrollState)
                    .onGloballyPositioned(onLayout),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AsyncImage(
                    model = viewModel.currentReport.image,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
            }
            TitleBar(
                title = stringResource(id = R.string.flower_message),
                showBackIcon = true,
                onBackClick = onBack
            )
        }
    }
}
