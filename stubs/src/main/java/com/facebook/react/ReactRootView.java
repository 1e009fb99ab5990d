// Stand-in for React Native's ReactRootView: the FrameLayout a React component would render into; it keeps the launch options it is started with.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    private Bundle appProperties;

    public ReactRootView(Context context) {
        this(context, null);
    }

    public ReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startReactApplication(String moduleName, Bundle initialProperties) {
        this.appProperties = initialProperties;
    }

    public Bundle getAppProperties() {
        return appProperties;
    }
}
