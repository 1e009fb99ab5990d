// Stand-in for ExoPlayer 2's SimpleExoPlayer: plays its media sources in turn through android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private final Context context;
    private final List<EventListener> listeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private List<Uri> playlist;
    private int index;
    private long position;
    private boolean playWhenReady;
    private int state = STATE_IDLE;

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }

    private SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (mediaPlayer != null && state == STATE_READY) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
        setState(state);
    }

    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    /**
     * The resetState argument is ignored here; only resetPosition changes anything, and the
     * playlist is always replaced by the new source's URIs.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        playlist = mediaSource.getPlaylist();
        if (resetPosition) {
            index = 0;
            position = 0;
        }
        openItem();
    }

    /**
     * An out-of-range windowIndex is not rejected here, unlike ExoPlayer, which throws
     * IllegalSeekPositionException; in this stub, reopening past the end simply reports
     * STATE_ENDED.
     */
    public void seekTo(int windowIndex, long positionMs) {
        index = windowIndex;
        position = positionMs;
        if (mediaPlayer != null) {
            openItem();
        }
    }

    public long getDuration() {
        return mediaPlayer != null && state >= STATE_READY ? mediaPlayer.getDuration() : C.TIME_UNSET;
    }

    public long getCurrentPosition() {
        return mediaPlayer != null && state >= STATE_READY ? mediaPlayer.getCurrentPosition() : position;
    }

    public void stop() {
        releaseMediaPlayer();
        setState(STATE_IDLE);
    }

    public void release() {
        releaseMediaPlayer();
        listeners.clear();
        state = STATE_IDLE;
    }

    private void openItem() {
        releaseMediaPlayer();
        if (index >= playlist.size()) {
            setState(STATE_ENDED);
            return;
        }
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            if (position > 0) {
                mp.seekTo((int) position);
            }
            if (playWhenReady) {
                mp.start();
            }
            setState(STATE_READY);
        });
        player.setOnCompletionListener(mp -> {
            position = 0;
            if (++index < playlist.size()) {
                openItem();
            } else {
                setState(STATE_ENDED);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            fail(ExoPlaybackException.TYPE_SOURCE, new IOException("MediaPlayer error " + what + "/" + extra));
            return true;
        });
        try {
            Uri uri = playlist.get(index);
            if ("asset".equals(uri.getScheme())) {
                // AssetManager.openFd only works for assets stored uncompressed, so a compressed
                // asset fails with an IOException reported as a source error, whereas ExoPlayer's
                // asset source can read compressed assets.
                try (AssetFileDescriptor fd = context.getAssets().openFd(uri.getPath().substring(1))) {
                    player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                }
            } else {
                player.setDataSource(context, uri);
            }
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            setState(STATE_BUFFERING);
            player.prepareAsync();
        } catch (IOException e) {
            fail(ExoPlaybackException.TYPE_SOURCE, e);
        } catch (RuntimeException e) {
            fail(ExoPlaybackException.TYPE_UNEXPECTED, e);
        }
    }

    /**
     * Listeners get only onPlayerError; the change to STATE_IDLE is made silently, with no
     * onPlayerStateChanged call, unlike ExoPlayer.
     */
    private void fail(int type, Throwable cause) {
        releaseMediaPlayer();
        state = STATE_IDLE;
        ExoPlaybackException error = new ExoPlaybackException(type, cause);
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerError(error);
        }
    }

    private void setState(int newState) {
        state = newState;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, newState);
        }
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
