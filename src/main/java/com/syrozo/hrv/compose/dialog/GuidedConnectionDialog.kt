/*
 * Shows a bottom-anchored connection prompt as a Compose dialog whose visibility and content come
 * from two top-level state holders rather than parameters. A caller fills guidedConnectionBean and
 * then sets showGuidedConnection to true. Because both are snapshot state, the dialog recomposes
 * when either changes. The confirm button hands control to the bean's onConfirm, which reports the
 * new visibility back. The cancel link runs the bean's onCancel, hides the dialog and calls the
 * dismiss callback.
 */
package com.syrozo.hrv.compose.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog

import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.MainButton
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.mTypography
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor

/**
 * Global visibility switch read on each composition; while it is false the dialog renders nothing.
 */
var showGuidedConnection by mutableStateOf(false)


/**
 * Supplies the label, both button texts and the confirm and cancel hooks; replacing it while the
 * dialog is open updates the shown text on the next recomposition.
 */
var guidedConnectionBean by mutableStateOf(GuidedConnectionBean())

@Composable
fun GuidedConnectionDialog(onDismissRequest: () -> Unit = {}) {
    if (showGuidedConnection) Dialog(
        onDismissRequest = onDismissRequest
    ) {
        // Full-size tap layer: a tap here, like the Dialog's own dismiss request, only calls
        // onDismissRequest, which does not itself change showGuidedConnection.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(onClick = onDismissRequest)
                .padding(0.dpx),
            contentAlignment = Alignment.TopStart
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dpx, vertical = 30.dpx)
                    .align(Alignment.BottomCenter),
                contentAlignment = Alignment.TopStart
            ) {
                // clip comes before background so the white fill takes the 20dp rounded corners;
                // padding after background keeps the 8dp gap inside the white card.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .clip(RoundedCornerShape(20.dpx))
                        .background(Color.White)
                        .padding(vertical = 8.dpx),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(Modifier.height(16.dpx))
                    Image(
                        painter = painterResource(id = R.mipmap.ic_ring_image1),
                        contentDescription = "指环图片",
                        modifier = Modifier.size(150.dpx),
                        contentScale = ContentScale.Fit
                    )
                    Text(
                        text = guidedConnectionBean.label,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 30.dpx),
                        textAlign = TextAlign.Center,
                        style = mTypography.bodyMedium.copy(color = txtColor)
                    )
                    Spacer(Modifier.height(30.dpx))
                    MainButton(
                        guidedConnectionBean.confirmText,
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(horizontal = 30.dpx)
                    ) {
                        // The bean decides visibility: whatever Boolean it passes to this callback
                        // becomes showGuidedConnection, so true keeps the dialog open and false
                        // hides it; onDismissRequest is not called on this path.
                        guidedConnectionBean.onConfirm {
                            showGuidedConnection = it
                        }
                    }
                    Spacer(Modifier.height(8.dpx))
                    Text(
                        text = guidedConnectionBean.cancelText,
                        modifier = Modifier
                            .clickable {
                                // Order matters here: the bean's cancel hook runs first, then the
                                // dialog hides, then the caller is notified.
                                guidedConnectionBean.onCancel()
                                showGuidedConnection = false
                                onDismissRequest()
                            }
                            .padding(horizontal = 30.dpx, vertical = 12.dpx)
                            .align(Alignment.CenterHorizontally),
                        color = Color.Gray,
                        fontSize = 16.spx,
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.height(16.dpx))
                }
            }
        }
    }
}
