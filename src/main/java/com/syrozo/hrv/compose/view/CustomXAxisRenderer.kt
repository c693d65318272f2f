/*
 * Subclasses the chart library's x-axis renderer with two constructors that both hand the view
 * port, axis and transformer to the parent. Only the second one also stores a list of label
 * strings.
 */
package com.syrozo.hrv.compose.view

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

class CustomXAxisRenderer : XAxisRenderer {
    /**
     * Stays null unless the constructor taking a label list was used.
     */
    private var labels: List<String>? = null

    constructor(viewPortHandler: ViewPortHandler, xAxis: XAxis,
                trans: Transformer
    ) : super(viewPortHandler, xAxis, trans)

    constructor(viewPortHandler: ViewPortHandler, xAxis: XAxis,
                trans: Transformer, list: List<String>
    ) : super(viewPortHandler, xAxis, trans) {
        this.labels = list
    }
}
