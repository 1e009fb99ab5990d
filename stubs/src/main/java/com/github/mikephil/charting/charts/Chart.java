// Stand-in for MPAndroidChart's Chart: a view that keeps its data, description, legend and selection listener, and animates its values in.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density = getResources().getDisplayMetrics().density;
    protected T data;
    protected float phase = 1f;
    protected boolean touchEnabled = true;
    protected OnChartValueSelectedListener selectionListener;
    protected float extraLeft;
    protected float extraTop;
    protected float extraRight;
    protected float extraBottom;
    private final ComponentBase description = new ComponentBase();
    private final Legend legend = new Legend();

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Only stored: no touch handling in this stub reads the flag, unlike the library, where
     * turning touch off stops touches from selecting values.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /**
     * Stored but not used when PieChart draws here, whereas the library adds these offsets around
     * the chart's content.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
        invalidate();
    }

    public void setExtraBottomOffset(float offset) {
        extraBottom = offset;
        invalidate();
    }

    public void animateY(int durationMillis, TimeInterpolator easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * Draws the legend at the top, from the y offset, and returns its height. CENTER is drawn as
     * LEFT, and a RIGHT legend ignores the x offset. The library's renderer honours both and also
     * the vertical alignment.
     */
    protected float drawLegend(Canvas canvas) {
        if (!legend.isEnabled() || data == null) {
            return 0;
        }
        List<LegendEntry> entries = legend.getCustom();
        if (entries == null) {
            entries = new ArrayList<>();
            for (DataSet<?> set : data.getDataSets()) {
                String[] stack = set instanceof BarDataSet ? ((BarDataSet) set).getStackLabels() : null;
                String[] labels = stack != null ? stack : new String[]{set.getLabel()};
                for (int i = 0; i < labels.length; i++) {
                    if (labels[i] != null && !labels[i].isEmpty()) {
                        LegendEntry entry = new LegendEntry();
                        entry.label = labels[i];
                        entry.formColor = set.getColor(i);
                        entries.add(entry);
                    }
                }
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(legend.getTextSize() * density);
        paint.setTextAlign(Paint.Align.LEFT);
        float line = paint.getFontSpacing();
        float form = line * 0.6f;
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        boolean right = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT;
        float widest = 0;
        float total = 0;
        for (LegendEntry entry : entries) {
            float w = form + line * 0.4f + paint.measureText(entry.label == null ? "" : entry.label) + line;
            widest = Math.max(widest, w);
            total += w;
        }
        float x = right ? getWidth() - (vertical ? widest : total) : legend.getXOffset() * density;
        float y = legend.getYOffset() * density;
        for (LegendEntry entry : entries) {
            paint.setColor(entry.formColor);
            canvas.drawRect(x, y + (line - form) / 2, x + form, y + (line + form) / 2, paint);
            paint.setColor(0xFF000000);
            String label = entry.label == null ? "" : entry.label;
            canvas.drawText(label, x + form + line * 0.4f, y + line * 0.8f, paint);
            if (vertical) {
                y += line;
            } else {
                x += form + line * 0.4f + paint.measureText(label) + line;
            }
        }
        return entries.isEmpty() ? 0 : vertical ? y : y + line;
    }
}
