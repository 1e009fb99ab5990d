package com.selrivia.practiceapp.EXOPlayerSupportedFile;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: keeps the application context that ReleaseConstant and the screens read
 * through getAppContext().
 */
public class DemoApplication extends Application {

    private static Context mAppContext;

    public static Context getAppContext() {
        return mAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAppContext = getApplicationContext();
    }
}
