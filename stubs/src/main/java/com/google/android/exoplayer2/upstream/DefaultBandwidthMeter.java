// Stand-in for ExoPlayer 2's DefaultBandwidthMeter: the type the data source factories are given; MediaPlayer measures nothing here.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
