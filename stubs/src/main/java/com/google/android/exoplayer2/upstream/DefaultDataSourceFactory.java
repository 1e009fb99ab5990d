// Stand-in for ExoPlayer 2's DefaultDataSourceFactory: makes DefaultDataSources.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;

    public DefaultDataSourceFactory(Context context) {
        this.context = context;
    }

    /**
     * bandwidthMeter and baseFactory are ignored.
     */
    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter, DataSource.Factory baseFactory) {
        this.context = context;
    }

    @Override
    public DataSource createDataSource() {
        return new DefaultDataSource(context, null, false);
    }
}
