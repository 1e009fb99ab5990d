// Stand-in for ExoPlayer 2's SsMediaSource: a SmoothStreaming manifest URI, handed to MediaPlayer as is.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Collections;
import java.util.List;

public final class SsMediaSource implements MediaSource {
    private final Uri uri;

    /**
     * Both factories and the listener are ignored, and no manifest parsing happens; the URI itself
     * goes to MediaPlayer.
     */
    public SsMediaSource(Uri uri, DataSource.Factory manifestDataSourceFactory, DefaultSsChunkSource.Factory chunkSourceFactory,
            Handler eventHandler, MediaSourceEventListener eventListener) {
        this.uri = uri;
    }

    @Override
    public List<Uri> getPlaylist() {
        return Collections.singletonList(uri);
    }
}
