// Stand-in for ExoPlayer 2's Format: the id, MIME type and language of a side track.
package com.google.android.exoplayer2;

import java.util.List;

public final class Format {
    public final String id;
    public final String sampleMimeType;
    public final int selectionFlags;
    public final String language;

    private Format(String id, String sampleMimeType, int selectionFlags, String language) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.selectionFlags = selectionFlags;
        this.language = language;
    }

    public static Format createTextSampleFormat(String id, String sampleMimeType, int selectionFlags,
            String language, int accessibilityChannel, long subsampleOffsetUs, List<byte[]> initializationData) {
        // accessibilityChannel, subsampleOffsetUs and initializationData are dropped, whereas
        // ExoPlayer's Format keeps them as fields.
        return new Format(id, sampleMimeType, selectionFlags, language);
    }
}
