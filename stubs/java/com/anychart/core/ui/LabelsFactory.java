/** Stand-in for AnyChart's LabelsFactory (not served here): an axis's label format template. */
package com.anychart.core.ui;

public class LabelsFactory {
    private String mFormat = "{%Value}";

    public LabelsFactory format(String token) {
        mFormat = token;
        return this;
    }

    public String format() {
        return mFormat;
    }
}
