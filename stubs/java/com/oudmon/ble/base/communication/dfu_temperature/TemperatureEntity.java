// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.communication.dfu_temperature;

import java.util.Arrays;

/** One day's temperature series: mIndex days back, one value (°C) every mTimeSpan minutes from midnight. */
public class TemperatureEntity {
    public int mIndex;
    public int mTimeSpan;
    public float[] mValues;

    public TemperatureEntity(int index, int timeSpan, float[] values) {
        mIndex = index;
        mTimeSpan = timeSpan;
        mValues = values;
    }

    @Override
    public String toString() {
        return "TemperatureEntity{mIndex=" + mIndex + ", mTimeSpan=" + mTimeSpan + ", mValues=" + Arrays.toString(mValues) + "}";
    }
}
