// Stand-in for MPAndroidChart's PercentFormatter: a value with one decimal and a percent sign.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {
    private DecimalFormat mFormat = new DecimalFormat("##0.#");

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + " %";
    }
}
