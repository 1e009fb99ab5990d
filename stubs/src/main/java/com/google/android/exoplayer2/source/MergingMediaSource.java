// Stand-in for ExoPlayer 2's MergingMediaSource: sources played together; the first with media is what MediaPlayer plays.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public final class MergingMediaSource implements MediaSource {
    private final MediaSource[] mediaSources;

    public MergingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = mediaSources;
    }

    @Override
    public List<Uri> getPlaylist() {
        for (MediaSource source : mediaSources) {
            List<Uri> uris = source.getPlaylist();
            if (!uris.isEmpty()) {
                return uris;
            }
        }
        return Collections.emptyList();
    }
}
