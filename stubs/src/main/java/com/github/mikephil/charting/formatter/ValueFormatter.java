// Stand-in for MPAndroidChart's ValueFormatter: turns a value into the text a chart draws; whole numbers without decimals.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(java.util.Locale.US, "%.1f", value);
    }
}
