/** Stand-in for AnyChart's data Mapping (not served here): a set's rows read through field names for x and value. */
package com.anychart.data;

import com.anychart.chart.common.dataentry.DataEntry;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Mapping {
    private final Set mSet;
    private String mXField = "x";
    private String mValueField = "value";

    Mapping(Set set, String mapping) {
        mSet = set;
        if (mapping != null) {
            Matcher m = Pattern.compile("(\\w+)\\s*:\\s*'(\\w+)'").matcher(mapping);
            while (m.find()) {
                if (m.group(1).equals("x")) mXField = m.group(2);
                if (m.group(1).equals("value")) mValueField = m.group(2);
            }
        }
    }

    public List<DataEntry> rows() {
        return mSet.rows();
    }

    public String valueField() {
        return mValueField;
    }
}
