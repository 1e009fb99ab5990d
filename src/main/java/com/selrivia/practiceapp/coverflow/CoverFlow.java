/*
 * Gallery subclass that adds no behaviour of its own. Its three constructors pass their arguments
 * straight to Gallery, so it can be built in code or inflated from layout XML, with or without a
 * default style.
 */
package com.selrivia.practiceapp.coverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class CoverFlow extends Gallery {

    public CoverFlow(Context context) {
        super(context);
    }

    public CoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
