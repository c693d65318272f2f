/*
 * Draws the settings page as a full-screen column: a title bar whose back button navigates up,
 * followed by a padded list of setting rows. Each row is a SettingItem card. The only row so far
 * opens a bottom sheet that hosts the font-resize content. A HomeViewModel is fetched at
 * composition, scoped to the hosting activity when possible.
 */
package com.syrozo.hrv.compose.screen

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.syrozo.hrv.R
import com.syrozo.hrv.common.navigateUpSafe
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor90
import com.syrozo.hrv.compose.child.FontResizeContent
import com.syrozo.hrv.compose.sheet.showBottomSheet
import com.syrozo.hrv.compose.view.TitleBar
import com.syrozo.hrv.utils.ext.StringResUtils
import com.syrozo.hrv.viewmodel.HomeViewModel

/**
 * When no controller is passed, rememberNavController creates a new one that is not linked to the
 * app's navigation host, so callers whose back button must work need to pass the real controller.
 */
@Composable
fun SettingsScreen(
    controller: NavHostController = rememberNavController(),
) {
    val activity = LocalContext.current
    val scope = rememberCoroutineScope()

    LaunchedEffect(Unit) {

    }

    // Prefer the hosting activity as the ViewModel owner so the model is shared with other screens
    val vm = if (activity is AppCompatActivity) {
        viewModel<HomeViewModel>(activity)
    } else {
        // When the context is not an AppCompatActivity, the model comes from the nearest
        // ViewModelStoreOwner in composition, so it is not shared at activity level.
        viewModel<HomeViewModel>()
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        //标题栏
        TitleBar(
            modifier = Modifier
                .fillMaxWidth(),
            title = stringResource(R.string.settings),
            showBackIcon = true,
            onBackClick = {
                controller.navigateUpSafe()
            },
        )

        // The inner column insets rows by 16 at the top and 27 on each side, and leaves a 12 gap
        // between rows.
        Column(
            modifier = Modifier
                .padding(top = 16.dpx)
                .padding(horizontal = 27.dpx)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dpx),
            horizontalAlignment = Alignment.Start,
        ) {
            // The row title uses stringResource because it is built during composition. The click
            // lambda is not composable, so the sheet title is read through StringResUtils instead.
            SettingItem(stringResource(R.string.resize), onClick = {
                showBottomSheet(
                    StringResUtils.getString(R.string.resize),
                    contentView = {
                        FontResizeContent()
                    },
                )
            })
        }
    }
}

/**
 * A full-width card row with a title and a trailing arrow. A null onClick makes a tap do nothing.
 */
@Composable
private fun SettingItem(title: String = "设置", onClick: (() -> Unit)? = null) {
    // Modifiers apply in order. The rounded background is drawn before the padding, so it covers
    // the whole card. The clickable comes after the padding, so only the inner content area, not
    // the 24 by 20 margin, responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Color.White.copy(alpha = 0.6f), shape = RoundedCornerShape(18.dpx)
            )
            .padding(horizontal = 24.dpx, vertical = 20.dpx)
            .clickable {
                onClick?.invoke()
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // weight(1f) gives the title all the width the icon does not use. This pushes the arrow to
        // the far end, and long titles wrap rather than push it out.
        Text(
            title,
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = txtColor90,
                fontSize = 16.spx,
                fontWeight = FontWeight.Companion.SemiBold,
            )
        )
        // The fixed tint recolours the drawable to one dark colour, whatever colours the resource
        // itself has.
        Icon(
            painter = painterResource(R.drawable.right_arrow_ic),
            contentDescription = "箭头",
            modifier = Modifier.size(24.dpx),
            tint = Color(0xFF1E1F23),
        )
    }
}
