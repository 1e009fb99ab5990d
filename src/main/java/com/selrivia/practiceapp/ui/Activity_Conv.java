/*
 * Plays a bundled asset video full screen with ExoPlayer and closes the screen when playback ends
 * or the user confirms leaving. onCreate binds the views and reads the intent extras. It then
 * calls initializePlayer, which builds a fresh player, attaches it to the StyledPlayerView and
 * prepares a media source that buildMediaSource picks from the URI's inferred content type.
 * pauseVideo, playVideo and onResume share the isVideoPause flag: pauseVideo sets it, and onResume
 * restarts playback only when it is set. Back presses pause playback and raise a confirm dialog.
 * Its yes path releases the player and finishes, and its no path resumes playback unless the
 * camera layout is showing.
 */
package com.selrivia.practiceapp.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.selrivia.practiceapp.EXOPlayerSupportedFile.DemoApplication;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.multilang.Propertykey;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.wiley.application.R;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class Activity_Conv extends BaseUI implements Player.EventListener, PlayerControlView.VisibilityListener {
    /**
     * One static meter is shared by every instance. The build*Factory helpers pass it to the
     * application only when asked to measure bandwidth, and pass null otherwise.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    public RelativeLayout mCameraView = null;
    public FrameLayout mCameraLayout = null;
    public Camera mCamera = null;
    public Intent mIntent = null;
    private CameraSurfaceView mSurfaceView = null;
    private String mRecFileName = null;
    private boolean isRecordingStart = false;
    private ImageView mRecordingButton = null;
    private String mSourceScreenName = null;
    private int mTotalVideoPlayed = 0;
    private boolean isCameraVisible = false;
    private int mCurrentPosition = 0;
    private String path = "asset:///read_aloud.mp4";
    private RelativeLayout mHeaderView = null;
    private long mStartTime = 0;
    private long mEndTime = 0;
    private int mTotalRecordingTime = 0;
    private String scnId = null;
    private TextView mSkipBtn;
    private boolean isBackCamera = false;

    private StyledPlayerView simpleExoPlayerView;
    private SimpleExoPlayer player = null;
    private DataSource.Factory mediaDataSourceFactory;
    private DefaultTrackSelector trackSelector;
    private EventLogger eventLogger;

    // Activity lifecycle

    @Override
    protected void onDestroy() {
        // Releasing here frees the decoders and the media source. Nulling the field makes
        // pauseVideo and playVideo no-ops if they run after destruction.
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
            mIntent = null;
        }
    }

    /**
     * extensions runs parallel to uris. A null entry at index i means the content type of uris[i]
     * is inferred from the URI itself.
     */
    private String[] extensions;
    private Handler mainHandler;
    private Uri[] uris;
    /**
     * When resumeWindow is not C.INDEX_UNSET, initializePlayer seeks to this window and position
     * before preparing.
     */
    private int resumeWindow;
    private long resumePosition;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        try {

            // Any exception thrown during setup is printed and swallowed, so the activity stays
            // open with whatever was bound before the failure.
            setContentView(R.layout.activity_conv);
            mElogger = LLogger.getInstance();
            mIntent = getIntent();
            mContext = this;

            // Keeps the display awake while the video plays.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mCameraLayout = (FrameLayout) findViewById(R.id.camera_fl);
            mSkipBtn = (TextView) findViewById(R.id.skip_btn);
            mCameraView = (RelativeLayout) findViewById(R.id.camera_rec_layout);
            mRecordingButton = (ImageView) findViewById(R.id.cam_record_button);
            mHeaderView = (RelativeLayout) findViewById(R.id.header);
            mSourceScreenName = mIntent.getStringExtra("screenName");
            scnId = mIntent.getStringExtra("scnId");
            // The recording file is read.mp4 inside the directory passed as "mPath". For example,
            // "/data/rec" gives "/data/rec/read.mp4".
            mRecFileName = mIntent.getStringExtra("mPath") + File.separator + "read" + ".mp4";

            simpleExoPlayerView = (StyledPlayerView) findViewById(R.id.player_view);
            simpleExoPlayerView.requestFocus();
            // Hides the player's full-screen toggle, since this screen is already full screen.
            simpleExoPlayerView.findViewById(R.id.exo_fullscreen_icon).setVisibility(View.GONE);

            initializePlayer();

            mSkipBtn.setVisibility(View.GONE);
            findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The back button only reacts while the player view is visible. It pauses
                    // first so the video does not keep playing behind the dialog.
                    if(simpleExoPlayerView.getVisibility() == View.VISIBLE) {
                        pauseVideo();
                        // Uses the configured close message when the properties hold a non-empty
                        // value for POP_MSG_FR_CLOSE_VIDEO, and otherwise the default exit
                        // question.
                        if (AppConfig.mProperties != null && AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_VIDEO) != null && AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_VIDEO).length() > 0) {
                            createCustomDialog(AppConfig.COURSE_NAME, AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_VIDEO));
                        } else {
                            createCustomDialog(AppConfig.COURSE_NAME, "Are you sure you want to exit?");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }
    /**
     * Set only by pauseVideo, so onResume restarts playback only when this screen paused it, not
     * when the user paused it with the controls.
     */
    private boolean isVideoPause = false;
    private void pauseVideo(){
        // Nothing is paused while the camera is visible.
        if(player != null && !isCameraVisible){
            player.setPlayWhenReady(false);
            isVideoPause = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The 50 ms delay lets the resume finish before the view is shown again and playback
        // restarts. The Handler is created on the main thread, so the runnable runs on the UI
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                simpleExoPlayerView.setVisibility(View.VISIBLE);
                if(isVideoPause)playVideo();
            }
        }, 50);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the system back never closes the screen directly. It only opens
        // the confirm dialog, and only while the player view is visible.
        if (simpleExoPlayerView.getVisibility() == View.VISIBLE) {
            pauseVideo();
            if (AppConfig.mProperties != null && AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_VIDEO) != null && AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_VIDEO).length() > 0) {
                createCustomDialog(AppConfig.COURSE_NAME, AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_VIDEO));
            } else {
                createCustomDialog(AppConfig.COURSE_NAME, "Are you sure you want to exit?");
            }
        }
    }

    private void playVideo() {
        if (player != null) {
            player.setPlayWhenReady(true);
            isVideoPause = false;
        }
    }

    @Override
    protected void handleCustomDialog(AlertDialog dialog) {
        if (dialog != null)
            dialog.dismiss();
        if (isRecordingStart) {
            mEndTime = new Date().getTime();
        }
        if (player != null) {
            player.release();
        }
        finish();

    }

    @Override
    protected void handleCustomDialogClickFrNoBtn() {

        // No path of the exit dialog: playback resumes only when the camera layout is hidden.
        if (mCameraView.getVisibility() == View.GONE)
            playVideo();

    }

    @Override
    public void onVisibilityChange(int visibility) {
        System.out.println(visibility);
    }

    @Override
    public void onPlayerError(ExoPlaybackException exoPlaybackException) {
        if (exoPlaybackException.type == ExoPlaybackException.TYPE_SOURCE) {
            String s = exoPlaybackException.toString();
            if (s.contains("ExoPlaybackException")) {
                String s1 = exoPlaybackException.getCause().toString();
                if (s1.contains("EOFException")) {
                    if(player!=null) {
                        long remTime=player.getDuration()-player.getCurrentPosition();
                        if (remTime<5000){
                        }
                    }
                }
            }
        }
    }

    private void initializePlayer() {
        // Any previous player is released and the field cleared, so a fresh player is built on
        // every call.
        if (player != null) {
            player.release();
        }
        player = null;
        boolean needNewPlayer = player == null;
        if (needNewPlayer) {
            AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory();

            // This selector is handed to the EventLogger registered below.
            trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);
            player = new SimpleExoPlayer.Builder(this).build();
            player.addListener(this);

            eventLogger = new EventLogger(trackSelector);
            player.addListener(eventLogger);
            // Playback starts as soon as prepare has buffered enough.
            player.setPlayWhenReady(true);

            LinearLayout placeholder = (LinearLayout) findViewById(R.id.placeholder);
            path = "asset:///video_na_a.mp4";
            if (!(path.indexOf(".wav") > 0)) {

                if (placeholder != null) {
                    placeholder.setVisibility(View.GONE);
                }
                if (simpleExoPlayerView == null) {
                    simpleExoPlayerView = (StyledPlayerView) findViewById(R.id.player_view);
                    simpleExoPlayerView.setControllerVisibilityListener(null);
                    simpleExoPlayerView.requestFocus();
                }
                simpleExoPlayerView.setPlayer(player);
            } else {
                if (placeholder != null) {
                    placeholder.setVisibility(View.VISIBLE);
                }
            }
            // A single URI with a null extension, so buildMediaSource infers the type from the
            // path.
            uris = new Uri[]{Uri.parse(path)};
            extensions = new String[]{null};
            if (Util.maybeRequestReadExternalStoragePermission(this, uris)) {
                // The player will be reinitialized if the permission is granted.
                return;
            }
        }
        MediaSource[] mediaSources = new MediaSource[uris.length];
        for (int i = 0; i < uris.length; i++) {
                mediaSources[i] = buildMediaSource(uris[i], extensions[i]);
        }
        // One source is used as is. Several would be concatenated and played in order.
        MediaSource mediaSource = mediaSources.length == 1 ? mediaSources[0]
                        : new ConcatenatingMediaSource(mediaSources);

        boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
        if (haveResumePosition) {
            player.seekTo(resumeWindow, resumePosition);
        }
        // resetPosition is false when a resume point was set, so the seek above is kept.
        // resetState is false.
        player.prepare(mediaSource, !haveResumePosition, false);
    }

    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        // getApplication must be a DemoApplication, or the cast throws ClassCastException.
        return ((DemoApplication) getApplication())
                .buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }


    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return ((DemoApplication) getApplication())
                .buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        int type;
        if (TextUtils.isEmpty(overrideExtension)) {
            type = Util.inferContentType(uri);
        } else {
            type = Util.inferContentType("." + overrideExtension);
        }
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(mediaDataSourceFactory), mainHandler, eventLogger);
            case C.TYPE_SS:
                return new SsMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultSsChunkSource.Factory(mediaDataSourceFactory), mainHandler, eventLogger);
            case C.TYPE_OTHER:

                // Opening this source resolves the asset or file URI, and getUri() below supplies
                // the resolved URI to the extractor source. An IOException is only printed.
                DataSpec dataSpec = new DataSpec(uri);
                final DefaultDataSource fileDataSource = new DefaultDataSource(mContext, null, true);
                try {
                    fileDataSource.open(dataSpec);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Every createDataSource call returns a new, unopened instance for the loader to
                // open.
                DataSource.Factory factory = new DataSource.Factory() {
                    @Override
                    public DataSource createDataSource() {
                        return new DefaultDataSource(mContext, null, true);
                    }
                };

                return new ExtractorMediaSource(fileDataSource.getUri(), factory,
                        new DefaultExtractorsFactory(), mainHandler, eventLogger);
            default: {
                // HLS and any other type not listed reach here and stop setup with an exception.
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Reaching the end of the media closes the screen.
        if (playbackState == Player.STATE_ENDED) {
            finish();
        }
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // Do nothing.
    }


    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
