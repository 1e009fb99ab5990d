// Stand-in for MPAndroidChart's Easing: the easing curves chart animations use.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;
import android.view.animation.BounceInterpolator;

public final class Easing {
    private static final BounceInterpolator BOUNCE = new BounceInterpolator();

    public static final TimeInterpolator EaseInBounce = t -> 1 - BOUNCE.getInterpolation(1 - t);

    private Easing() {
    }
}
