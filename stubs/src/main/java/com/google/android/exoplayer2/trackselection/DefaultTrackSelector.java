// Stand-in for ExoPlayer 2's DefaultTrackSelector: holds the selection factory it is built with.
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector {
    private final AdaptiveTrackSelection.Factory trackSelectionFactory;

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
        this.trackSelectionFactory = trackSelectionFactory;
    }
}
