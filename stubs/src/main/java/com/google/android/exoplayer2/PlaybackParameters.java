// Stand-in for ExoPlayer 2's PlaybackParameters: the type of the listener callback the screens implement.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
