// Stand-in for ExoPlayer 2's DefaultExtractorsFactory: MediaPlayer picks the container itself, so it carries nothing.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
}
