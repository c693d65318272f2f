/*
 * Shows a member's health reports as a vertical list and their flower messages as a horizontal
 * row, with grey placeholder text when either list is empty. On first composition it asks the
 * GroupViewModel to load the member detail, then reads both lists from it. Tapping any item stores
 * it in model.currentReport and then navigates to "ReportImageScreen", so that screen relies on
 * the value being set first.
 */
package com.syrozo.hrv.compose.child

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.syrozo.hrv.R
import com.syrozo.hrv.common.navigateSafe
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.screen.FlowerMessageItem
import com.syrozo.hrv.compose.screen.ReportItem
import com.syrozo.hrv.viewmodel.GroupViewModel

/**
 * The default viewModel() returns the GroupViewModel scoped to the nearest ViewModelStoreOwner, so
 * screens sharing that owner share the same lists and currentReport.
 */
@Composable
fun LongTermObservationScreen(controller: NavHostController = rememberNavController(),model: GroupViewModel= viewModel()) {
    // Keyed on Unit, the load runs once when the screen enters composition rather than on every
    // recomposition, and again only if the screen leaves and re-enters.
    LaunchedEffect(Unit) {
        model.memberDataDetail()
    }

    Column(modifier = Modifier.fillMaxWidth(),verticalArrangement = Arrangement.Top,horizontalAlignment = Alignment.Start) {
        Text(text = stringResource(R.string.health_report), modifier = Modifier.padding(top = 25.dpx).padding(horizontal = 30.dpx),color = txtColor, fontSize = 20.spx, fontWeight = FontWeight.Bold)
        if (model.currentMemberReportList.isNotEmpty()){
            // weight(1f) gives the report list the outer Column's leftover height, and
            // verticalScroll lets it scroll inside that space when the reports overflow.
            Column(modifier = Modifier.padding(top = 16.dpx).padding(horizontal = 30.dpx).fillMaxWidth().weight(1f).verticalScroll(rememberScrollState()),verticalArrangement= Arrangement.spacedBy(10.dpx),horizontalAlignment= Alignment.Start) {
                // forEach composes every report at once, unlike the lazy row below.
                model.currentMemberReportList.forEach {
                    report->
                    ReportItem(report){
                        // Set before navigating so the destination reads the tapped report.
                        model.currentReport =report
                        controller.navigateSafe("ReportImageScreen")
                    }
                }
            }
        }else{
            Text(text = stringResource(R.string.no_report), modifier = Modifier.fillMaxWidth().padding(vertical=30.dpx), fontSize = 14.spx,color = Color.Gray, textAlign = TextAlign.Center)
        }

        Text(text = "花花来信", modifier = Modifier.padding(top = 25.dpx).padding(horizontal = 30.dpx),color = txtColor, fontSize = 20.spx, fontWeight = FontWeight.Bold)
        if (model.currentMemberFlowerMessageList.isNotEmpty()){
            // LazyRow composes only the visible messages as the user scrolls sideways.
            LazyRow(modifier = Modifier.padding(horizontal = 30.dpx).padding(top = 16.dpx).fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(16.dpx)){
                items(model.currentMemberFlowerMessageList){
                    report->
                    FlowerMessageItem(report){
                        report1 ->
                        model.currentReport =report
                        controller.navigateSafe("ReportImageScreen")
                    }
                }
            }
        }else{
            Text(text = "暂无信件", modifier = Modifier.fillMaxWidth().padding(vertical=30.dpx), fontSize = 14.spx,color = Color.Gray, textAlign = TextAlign.Center)
        }
        // Leaves space below the last section.
        Spacer(Modifier.height(30.dpx))
    }
}
