// Stand-in for MPAndroidChart's BarChart: draws plain (stacked or grouped) bars with their axis labels and values, and reports a tapped bar.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * onDraw recomputes the layout on each pass. It takes the x range from the entries padded by half
 * a bar, unless the x axis sets limits. It rounds the left-axis top up to a multiple of four above
 * 110% of the largest y, and draws five evenly spaced y labels and grid lines. The stored left and
 * right edges are reused by onTouchEvent, which on release reports the first entry whose bar spans
 * the touch x. The right axis is never drawn, unlike MPAndroidChart, which shows it by default.
 */
public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawValueAboveBar = true;
    private int maxVisibleValueCount = 100;
    private float left;
    private float right;
    private float xMin;
    private float xMax;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public BarData getBarData() {
        return data;
    }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        data.groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /**
     * These seven methods do nothing in this stub, whereas MPAndroidChart applies bar shadows, the
     * grid background, zooming, the visible range and scrolling.
     */
    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setVisibleXRangeMaximum(float range) {
    }

    public void moveViewToX(float xValue) {
    }

    public void zoom(float scaleX, float scaleY, float x, float y) {
    }

    private float toPx(float x) {
        return left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        float top = extraTop * density + drawLegend(canvas);
        paint.setTextSize(xAxis.getTextSize() * density);
        float line = paint.getFontSpacing();
        float yTop = 0;
        int count = 0;
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                yTop = Math.max(yTop, e.getY());
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                count++;
            }
        }
        if (count == 0) {
            return;
        }
        float half = data.getBarWidth() / 2;
        xMin = Float.isNaN(xAxis.getAxisMinimum()) ? xMin - Math.max(half, 0.5f) : xAxis.getAxisMinimum();
        xMax = Float.isNaN(xAxis.getAxisMaximum()) ? xMax + Math.max(half, 0.5f) : xAxis.getAxisMaximum();
        float y0 = Float.isNaN(axisLeft.getAxisMinimum()) ? 0 : axisLeft.getAxisMinimum();
        float y1 = Float.isNaN(axisLeft.getAxisMaximum()) ? Math.max((float) Math.ceil(yTop * 1.1f / 4) * 4, y0 + 1) : axisLeft.getAxisMaximum();
        boolean yLabels = axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled();
        ValueFormatter yFormatter = axisLeft.getValueFormatter();
        float labelWidth = 0;
        for (int i = 0; i <= 4 && yLabels; i++) {
            labelWidth = Math.max(labelWidth, paint.measureText(yFormatter.getFormattedValue(y0 + (y1 - y0) * i / 4)) + 4 * density);
        }
        left = extraLeft * density + labelWidth;
        right = getWidth() - extraRight * density;
        float bottom = getHeight() - Math.max(0, extraBottom * density) - (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? line : 0);
        top += line;
        float scale = (bottom - top) / (y1 - y0);

        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i <= 4; i++) {
            float v = y0 + (y1 - y0) * i / 4;
            float py = bottom - (v - y0) * scale;
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(0xFFDDDDDD);
                canvas.drawLine(left, py, right, py, paint);
            }
            if (yLabels) {
                paint.setColor(0xFF000000);
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(yFormatter.getFormattedValue(v), left - 2 * density, py + line / 3, paint);
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            ValueFormatter xFormatter = xAxis.getValueFormatter();
            float shift = xAxis.isCenterAxisLabelsEnabled() ? 0.5f : 0;
            paint.setColor(0xFF000000);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int k = (int) Math.ceil(xMin); k + shift <= xMax; k++) {
                canvas.drawText(xFormatter.getFormattedValue(k), toPx(k + shift), bottom + line * 0.8f, paint);
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(0xFF888888);
            canvas.drawLine(left, bottom, right, bottom, paint);
        }

        canvas.save();
        canvas.clipRect(left, 0, right, bottom);
        paint.setTextSize(data.getValueTextSize() * density);
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntries().size(); i++) {
                BarEntry e = set.getEntries().get(i);
                float[] parts = e.getYVals() != null ? e.getYVals() : new float[]{e.getY()};
                float base = 0;
                for (int k = 0; k < parts.length; k++) {
                    float pyLow = bottom - (Math.max(base, y0) - y0) * scale * phase;
                    float pyHigh = bottom - (Math.max(base + parts[k], y0) - y0) * scale * phase;
                    paint.setColor(set.getColor(e.getYVals() != null ? k : i));
                    canvas.drawRect(toPx(e.getX() - half), pyHigh, toPx(e.getX() + half), pyLow, paint);
                    if (set.isDrawValuesEnabled() && count <= maxVisibleValueCount && (parts.length > 1 || parts[k] != 0)) {
                        String text = set.getValueFormatter().getFormattedValue(parts[k]);
                        float ty = drawValueAboveBar && parts.length == 1 ? pyHigh - line / 4 : (pyHigh + pyLow) / 2 + line / 3;
                        paint.setColor(data.getValueTextColor());
                        paint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(text, toPx(e.getX()), ty, paint);
                    }
                    base += parts[k];
                }
            }
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || !data.isHighlightEnabled() || right <= left) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP && selectionListener != null) {
            float half = data.getBarWidth() / 2;
            for (BarDataSet set : data.getDataSets()) {
                for (BarEntry e : set.getEntries()) {
                    if (event.getX() >= toPx(e.getX() - half) && event.getX() <= toPx(e.getX() + half)) {
                        selectionListener.onValueSelected(e, new Highlight(e.getX()));
                        return true;
                    }
                }
            }
            selectionListener.onNothingSelected();
        }
        return true;
    }
}
