// Stand-in for ExoPlayer 2's SingleSampleMediaSource: a side track (e.g. subtitles) that adds nothing for MediaPlayer to play.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Collections;
import java.util.List;

public final class SingleSampleMediaSource implements MediaSource {
    public SingleSampleMediaSource(Uri uri, DataSource.Factory dataSourceFactory, Format format, long durationUs) {
    }

    @Override
    public List<Uri> getPlaylist() {
        return Collections.emptyList();
    }
}
