// Stand-in for ExoPlayer 2's TrackGroupArray: the type of the listener callback the screens implement.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
