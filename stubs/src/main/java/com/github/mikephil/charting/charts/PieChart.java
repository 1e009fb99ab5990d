// Stand-in for MPAndroidChart's PieChart: draws plain slices around a hole, with the highlighted slice pulled out.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private final RectF oval = new RectF();
    private float holeRadiusPercent = 50f;
    private boolean drawEntryLabels = true;
    private int highlighted = -1;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
        invalidate();
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
        invalidate();
    }

    public void setDrawSliceText(boolean enabled) {
        setDrawEntryLabels(enabled);
    }

    /**
     * An index past the entries, such as -1, only clears the pull-out and calls no listener, and a
     * bad data set index throws. The library calls onNothingSelected instead.
     */
    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        highlighted = (int) x;
        invalidate();
        List<PieEntry> entries = data == null ? null : data.getDataSets().get(dataSetIndex).getEntries();
        if (callListener && selectionListener != null && entries != null && highlighted >= 0 && highlighted < entries.size()) {
            PieEntry entry = entries.get(highlighted);
            selectionListener.onValueSelected(entry, new Highlight(x));
        }
    }

    /**
     * Draws only the first data set. Label and value are joined on one line at the middle of the
     * ring, all in the value text colour. The library colours and places entry labels apart from
     * the values.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        drawLegend(canvas);
        PieDataSet set = data.getDataSets().get(0);
        float total = 0;
        for (PieEntry e : set.getEntries()) {
            total += e.getY();
        }
        if (total <= 0) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.9f;
        float hole = radius * holeRadiusPercent / 100f;
        float ring = (radius + hole) / 2;
        float gap = (float) Math.toDegrees(set.getSliceSpace() * density / ring);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float angle = -90;
        paint.setStrokeWidth(radius - hole);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(data.getValueTextSize() * density);
        for (int i = 0; i < set.getEntries().size(); i++) {
            PieEntry e = set.getEntries().get(i);
            float sweep = 360f * e.getY() / total * phase;
            float base = hole > 0 ? ring : radius;
            float r = i == highlighted ? base + radius * 0.05f : base;
            oval.set(cx - r, cy - r, cx + r, cy + r);
            paint.setStyle(hole > 0 ? Paint.Style.STROKE : Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            if (sweep > gap) {
                canvas.drawArc(oval, angle + gap / 2, sweep - gap, hole <= 0, paint);
            }
            String text = drawEntryLabels && e.getLabel() != null ? e.getLabel() : "";
            if (set.isDrawValuesEnabled()) {
                text = (text + " " + set.getValueFormatter().getFormattedValue(e.getY())).trim();
            }
            if (!text.isEmpty() && sweep > 0) {
                double mid = Math.toRadians(angle + sweep / 2);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(data.getValueTextColor());
                canvas.drawText(text, cx + (float) (ring * Math.cos(mid)), cy + (float) (ring * Math.sin(mid)), paint);
            }
            angle += sweep;
        }
    }
}
