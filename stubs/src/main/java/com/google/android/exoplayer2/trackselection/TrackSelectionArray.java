// Stand-in for ExoPlayer 2's TrackSelectionArray: the type of the listener callback the screens implement.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
