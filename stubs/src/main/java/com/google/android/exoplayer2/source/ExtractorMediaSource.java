// Stand-in for ExoPlayer 2's ExtractorMediaSource: one progressive media URI.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Collections;
import java.util.List;

public final class ExtractorMediaSource implements MediaSource {
    private final Uri uri;

    /**
     * dataSourceFactory, extractorsFactory, eventHandler and eventListener are all ignored, so no
     * load events are ever reported.
     */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, DefaultExtractorsFactory extractorsFactory,
            Handler eventHandler, MediaSourceEventListener eventListener) {
        this.uri = uri;
    }

    @Override
    public List<Uri> getPlaylist() {
        return Collections.singletonList(uri);
    }
}
