// Stand-in for ExoPlayer 2's ConcatenatingMediaSource: sources played one after another.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class ConcatenatingMediaSource implements MediaSource {
    private final MediaSource[] mediaSources;

    public ConcatenatingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = mediaSources;
    }

    @Override
    public List<Uri> getPlaylist() {
        // Flattens each source's URIs in order; ExoPlayer's own class has no such list and plays
        // the sources through its player instead.
        List<Uri> uris = new ArrayList<>();
        for (MediaSource source : mediaSources) {
            uris.addAll(source.getPlaylist());
        }
        return uris;
    }
}
