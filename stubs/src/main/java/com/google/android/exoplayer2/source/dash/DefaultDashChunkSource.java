// Stand-in for ExoPlayer 2's DefaultDashChunkSource: only its Factory, which DashMediaSource is given.
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.upstream.DataSource;

public final class DefaultDashChunkSource {
    public static final class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }
}
