// Stand-in for react-native-gesture-handler's RNGestureHandlerEnabledRootView: a ReactRootView; with no JS runtime there are no gestures to route.
package com.swmansion.gesturehandler.react;

import android.content.Context;

import com.facebook.react.ReactRootView;

public class RNGestureHandlerEnabledRootView extends ReactRootView {
    public RNGestureHandlerEnabledRootView(Context context) {
        super(context);
    }
}
