// Stand-in for ExoPlayer 2's AdaptiveTrackSelection: only its Factory; MediaPlayer chooses the tracks itself.
package com.google.android.exoplayer2.trackselection;

public final class AdaptiveTrackSelection {
    public static final class Factory {
    }
}
