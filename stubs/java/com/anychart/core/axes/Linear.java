/** Stand-in for AnyChart's Linear axis (not served here): holds the axis's labels settings. */
package com.anychart.core.axes;

import com.anychart.core.ui.LabelsFactory;

public class Linear {
    private final LabelsFactory mLabels = new LabelsFactory();

    public LabelsFactory labels() {
        return mLabels;
    }
}
