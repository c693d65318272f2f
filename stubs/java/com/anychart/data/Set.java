/** Stand-in for AnyChart's data Set (not served here): keeps the rows it is given. */
package com.anychart.data;

import com.anychart.chart.common.dataentry.DataEntry;

import java.util.ArrayList;
import java.util.List;

public class Set {
    private final List<DataEntry> mRows = new ArrayList<>();

    public static Set instantiate() {
        return new Set();
    }

    public Set data(List<? extends DataEntry> data) {
        mRows.clear();
        if (data != null) mRows.addAll(data);
        return this;
    }

    public List<DataEntry> rows() {
        return mRows;
    }

    /** The mapping text (e.g. "{ x: 'x', value: 'value' }") names which row fields are x and value. */
    public Mapping mapAs(String mapping) {
        return new Mapping(this, mapping);
    }
}
