/** Stand-in for AnyChart's StateSettings (not served here): a series' fill, a colour or a "{%field}" template. */
package com.anychart.core;

public class StateSettings {
    private String mFill;

    public StateSettings fill(String color) {
        mFill = color;
        return this;
    }

    public String fill() {
        return mFill;
    }
}
