// Stand-in for ExoPlayer 2's MediaSourceEventListener: the type of the listener the sources are given.
package com.google.android.exoplayer2.source;

public interface MediaSourceEventListener {
}
