// Stand-in for ExoPlayer 2's MimeTypes: the MIME type names the players use.
package com.google.android.exoplayer2.util;

public final class MimeTypes {
    public static final String TEXT_VTT = "text/vtt";

    private MimeTypes() {
    }
}
