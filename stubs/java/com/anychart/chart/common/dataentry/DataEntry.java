/** Stand-in for AnyChart's DataEntry (not served here): a row of named values. */
package com.anychart.chart.common.dataentry;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataEntry {
    private final Map<String, Object> mValues = new LinkedHashMap<>();

    public void setValue(String key, Object value) {
        mValues.put(key, value);
    }

    public Object getValue(String key) {
        return mValues.get(key);
    }
}
