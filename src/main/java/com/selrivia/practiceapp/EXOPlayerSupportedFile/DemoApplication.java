/*
 * Keeps the application context in a static field once onCreate has run, and builds the ExoPlayer
 * data source factories that the players pass their bandwidth meter into.
 */
package com.selrivia.practiceapp.EXOPlayerSupportedFile;

import android.app.Application;
import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;

/**
 * The app's Application: keeps the application context that ReleaseConstant and the screens read
 * through getAppContext(), and makes the players' data source factories.
 */
public class DemoApplication extends Application {

    private static Context mAppContext;

    /**
     * Returns null until onCreate has stored the context, so callers that run before it get
     * nothing.
     */
    public static Context getAppContext() {
        return mAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAppContext = getApplicationContext();
    }

    /**
     * DefaultDataSourceFactory reads local and content URIs itself and hands http(s) URIs to the
     * HTTP factory built below; both report transfers to the given meter.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(this, bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory("PracticeApp", bandwidthMeter);
    }
}
