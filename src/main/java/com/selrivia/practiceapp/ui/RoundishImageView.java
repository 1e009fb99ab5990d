/*
 * Image view drawn with rounded corners: each draw clips the canvas to a rounded rectangle of the
 * view's current size before the image is painted, so the corners stay cut after any resize.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundishImageView extends ImageView {
    private static final float CORNER_RADIUS_DP = 10;
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public RoundishImageView(Context context) {
        super(context);
    }

    public RoundishImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundishImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 10 dp in pixels, e.g. 26.25 px at density 2.625.
        float radius = CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        // Clipping must come before super.onDraw so the image itself is trimmed.
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
    }
}
