// Stand-in for MPAndroidChart's LargeValueFormatter: large values shortened with k, m, b or t.
package com.github.mikephil.charting.formatter;

public class LargeValueFormatter extends ValueFormatter {
    private static final String[] SUFFIXES = {"", "k", "m", "b", "t"};

    @Override
    public String getFormattedValue(float value) {
        int i = 0;
        double v = value;
        while (Math.abs(v) >= 1000 && i < SUFFIXES.length - 1) {
            v /= 1000;
            i++;
        }
        return new java.text.DecimalFormat("###.#").format(v) + SUFFIXES[i];
    }
}
