/*
 * Logs each player state change at debug level, as the play-when-ready flag and the numeric
 * playback state, and each playback error with its stack trace, all under one tag; no other
 * callback of either listener interface is overridden.
 */
package com.selrivia.practiceapp.ui;

import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * Logs the player's state changes and errors for the video screens.
 */
public class EventLogger implements Player.EventListener, MediaSourceEventListener {

    private static final String TAG = "EventLogger";

    /**
     * The track selector is accepted but not stored.
     */
    public EventLogger(DefaultTrackSelector trackSelector) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.d(TAG, "state [" + playWhenReady + ", " + playbackState + "]");
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.e(TAG, "playerFailed", error);
    }
}
