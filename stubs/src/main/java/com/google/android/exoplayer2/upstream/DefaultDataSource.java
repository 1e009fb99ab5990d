// Stand-in for ExoPlayer 2's DefaultDataSource: checks that an asset, file, content or http(s) URI can be read.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class DefaultDataSource implements HttpDataSource {
    private final Context context;
    private Uri uri;

    public DefaultDataSource(Context context, String userAgent, boolean allowCrossProtocolRedirects) {
        this.context = context;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        String scheme = uri.getScheme();
        InputStream in;
        if (scheme == null || scheme.equals("file")) {
            in = new FileInputStream(uri.getPath());
        } else if (scheme.equals("asset")) {
            in = context.getAssets().open(uri.getPath().substring(1));
        } else if (scheme.startsWith("http")) {
            in = new URL(uri.toString()).openStream();
        } else {
            in = context.getContentResolver().openInputStream(uri);
        }
        // The stream is only opened to check access and then closed; ExoPlayer's open keeps it for
        // reading and may return the length.
        in.close();
        return C.LENGTH_UNSET;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
