// Stand-in for ExoPlayer 2's MediaSource: what a source gives the stand-in player, the media URIs to play in turn.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.util.List;

public interface MediaSource {
    List<Uri> getPlaylist();
}
