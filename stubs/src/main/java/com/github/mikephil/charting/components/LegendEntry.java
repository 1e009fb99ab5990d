// Stand-in for MPAndroidChart's LegendEntry: one label and its colour in a legend.
package com.github.mikephil.charting.components;

public class LegendEntry {
    public String label;
    public int formColor;
}
