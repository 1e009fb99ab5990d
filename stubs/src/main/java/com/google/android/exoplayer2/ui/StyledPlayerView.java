// Stand-in for ExoPlayer 2's StyledPlayerView: a FrameLayout holding the player, the surface its video shows on, and the subtitle and fullscreen views (ids exo_subtitles, exo_fullscreen_icon found by name).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class StyledPlayerView extends FrameLayout implements SurfaceHolder.Callback {
    private final SurfaceView surfaceView;
    private final SubtitleView subtitleView;
    private SimpleExoPlayer player;

    public StyledPlayerView(Context context) {
        this(context, null);
    }

    public StyledPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        subtitleView = new SubtitleView(context);
        subtitleView.setId(idNamed("exo_subtitles"));
        addView(subtitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View fullscreenIcon = new View(context);
        fullscreenIcon.setId(idNamed("exo_fullscreen_icon"));
        addView(fullscreenIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
    }

    /**
     * getIdentifier returns 0 when the app defines no id of that name, leaving the view with no id
     * to find it by.
     */
    private int idNamed(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    public void setPlayer(SimpleExoPlayer player) {
        if (this.player != null) {
            this.player.setVideoSurfaceHolder(null);
        }
        this.player = player;
        SurfaceHolder holder = surfaceView.getHolder();
        if (player != null && holder.getSurface() != null && holder.getSurface().isValid()) {
            player.setVideoSurfaceHolder(holder);
        }
    }

    public SubtitleView getSubtitleView() {
        return subtitleView;
    }

    /**
     * Does nothing, since this stub has no controller or subtitle button.
     */
    public void setShowSubtitleButton(boolean showSubtitleButton) {
    }

    /**
     * The listener is dropped, so onVisibilityChange is never called, unlike ExoPlayer, which
     * reports the controller showing and hiding.
     */
    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setVideoSurfaceHolder(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            player.setVideoSurfaceHolder(null);
        }
    }
}
