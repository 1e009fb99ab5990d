// Stand-in for MPAndroidChart's PieEntry: a slice's value, with its label when given one.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private String label;

    public PieEntry(float value, String label) {
        super(0, value);
        this.label = label;
    }

    public PieEntry(float value, Object data) {
        super(0, value);
    }

    public String getLabel() {
        return label;
    }
}
