/*
 * Shows a modal bottom sheet with a number picker for one body measurement, chosen by a type code.
 * The picked value lives in local Compose state while the user scrolls. Pressing the confirm text
 * reports the type and value to the caller and then animates the sheet closed. Swipe or scrim
 * dismissals go only to onDismiss.
 */
package com.syrozo.hrv.compose.view

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.core.content.ContextCompat
import com.chargemap.compose.numberpicker.NumberPicker
import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.mTypography
import kotlinx.coroutines.launch

/**
 * Opt-in is required because ModalBottomSheet and rememberModalBottomSheetState are experimental
 * Material3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetMeasurementDialog(
    measurementType: Int = 0,  // 1: 身高, 2: 体重, 3: 腰围
    initialValue: Int = 0,
    minValue: Int = 0,
    maxValue: Int = 0,
    onDismiss: () -> Unit = {},
    onValueSelected:(Int,Double)->Unit = { _,_ -> }
) {


    val sheetState = rememberModalBottomSheetState()
    val coroutineScope = rememberCoroutineScope()

    // Remembered without a key, so a later change to initialValue does not reset the picker. For
    // example, a first composition with 170 keeps 170 even if the caller then passes 175.
    val selectedValue = remember { mutableIntStateOf(initialValue) }
    val context = LocalContext.current

    // The Unit key makes this run once when the sheet enters composition. The show animation is
    // launched in the composable's remembered scope rather than the effect's own scope.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            sheetState.show()
        }


    }



    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState
    ) {
        // 弹窗内容
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dpx),
            horizontalAlignment = Alignment.CenterHorizontally, // 确保内容水平居中对齐
            verticalArrangement = Arrangement.Center // 使内容在垂直方向居中对齐（可选）
        ) {
            // The title combines a label and a unit from the type code. Type 2 yields the weight
            // label with "kg", while an unknown type gets an empty label and falls back to "cm".
            Text(
                text = "选择${
                    when (measurementType) {
                        1 -> "身高"
                        2 -> "体重"
                        3 -> "腰围"
                        else -> ""
                    }
                }(${
                    when (measurementType) {
                        1 -> "cm"
                        2 -> "kg"
                        3 -> "cm"
                        else -> "cm"
                    }
                })",  // 根据 measurementType 显示不同的标题
                fontSize = 20.spx,
                fontWeight = FontWeight.Bold
            )

            // Each scroll writes straight into selectedValue. The range is inclusive, so the
            // default 0..0 offers only the value 0.
            NumberPicker( modifier = Modifier.padding(16.dpx).fillMaxWidth(),dividersColor = Color.Transparent,value = selectedValue.intValue, onValueChange = {
                selectedValue.intValue = it
            }, range = minValue..maxValue)

            Spacer(modifier = Modifier.height(8.dpx))
            Column(modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color.White,
                    RoundedCornerShape(12.dpx)
                )
                .padding(vertical = 8.dpx),
                verticalArrangement =  Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){

                Text(text = "确定", modifier =   Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dpx)
                    .clickable {
                        // The callback runs before the hide starts and receives the Int widened to
                        // Double, so 170 arrives as 170.0.
                        onValueSelected(measurementType,selectedValue.intValue.toDouble())
                        // hide() is a suspend call and the click lambda is not a coroutine, so it
                        // is launched in the remembered scope.
                        coroutineScope.launch {
                            sheetState.hide()
                        }
                    }
                    ,textAlign = TextAlign.Center,
                    style = mTypography.titleMedium.copy(color = Color(ContextCompat.getColor(context, R.color.txt_color)))

                )


            }

        }
    }



}
