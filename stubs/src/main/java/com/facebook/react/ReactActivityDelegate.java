// Stand-in for React Native's ReactActivityDelegate: makes the activity's root view and starts the named component in it with the launch options.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public class ReactActivityDelegate {
    private final Activity activity;
    private final String mainComponentName;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(activity);
    }

    protected Bundle getLaunchOptions() {
        return null;
    }

    void onCreate() {
        ReactRootView rootView = createRootView();
        rootView.startReactApplication(mainComponentName, getLaunchOptions());
        activity.setContentView(rootView);
    }
}
