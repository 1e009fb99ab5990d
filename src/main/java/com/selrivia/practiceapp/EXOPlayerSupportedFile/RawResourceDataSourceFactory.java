package com.selrivia.practiceapp.EXOPlayerSupportedFile;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

/**
 * Makes the data sources that read the local files (subtitle tracks) the players merge in.
 */
public class RawResourceDataSourceFactory implements DataSource.Factory {

    private final Context context;

    public RawResourceDataSourceFactory(Context context) {
        this.context = context;
    }

    @Override
    public DataSource createDataSource() {
        return new DefaultDataSource(context, null, false);
    }
}
