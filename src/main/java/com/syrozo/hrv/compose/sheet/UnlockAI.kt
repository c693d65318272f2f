/*
 * Lays out the membership upsell page of the AI sheet as a centred column: an optional title, the
 * thought line, the description, an optional hint, then a row with an optional icon and the
 * activation button. It holds no state. Everything comes from the parameters, and the button only
 * calls onBtnClick.
 */
package com.syrozo.hrv.compose.sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.MainButton
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColorSub

/**
 * The AI sheet's page: the quota (title), what membership unlocks (thought, desc, hint) and the
 * button that leads to membership. btnIcon = null draws the button without its icon.
 */
@Composable
fun UnlockAI(
    title: String,
    titleColor: Color,
    thought: String,
    desc: String,
    hint: String = "",
    btnIcon: Int? = R.drawable.ic_vip,
    onBtnClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // An empty title drops the Text entirely, so the thought line moves to the top and keeps
        // only its own 8 dp padding.
        if (title.isNotEmpty()) Text(text = title, color = titleColor, fontSize = 28.sp, fontWeight = FontWeight.Bold)
        Text(text = thought, modifier = Modifier.padding(top = 8.dp), color = txtColor, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text(text = desc, modifier = Modifier.padding(top = 8.dp), color = txtColorSub, fontSize = 14.sp, textAlign = TextAlign.Center)
        // The hint defaults to "", so callers that do not pass one get no hint line.
        if (hint.isNotEmpty()) Text(text = hint, modifier = Modifier.padding(top = 4.dp), color = txtColorSub, fontSize = 12.sp)
        Spacer(modifier = Modifier.height(20.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (btnIcon != null) {
                // Color.Unspecified draws the drawable in its own colours instead of tinting it. A
                // null description marks the icon as decorative for accessibility.
                Icon(painter = painterResource(btnIcon), contentDescription = null, modifier = Modifier.size(24.dp), tint = Color.Unspecified)
                Spacer(modifier = Modifier.width(8.dp))
            }
            // weight(1f) lets the button take the width left after the icon, or the full row when
            // btnIcon is null.
            MainButton(stringResource(R.string.activate_vip), modifier = Modifier.weight(1f), onClick = onBtnClick)
        }
    }
}
