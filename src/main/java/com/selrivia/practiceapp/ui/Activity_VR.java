/*
 * Plays a reference recording of a practice paragraph, then lets the learner read it aloud through
 * the speech recognizer and scores the attempt. onCreate loads the practice record whose edge id
 * matches the state passed through IntentHelper, fills the paragraph box, splits it into reference
 * words and starts ExoPlayer on the matching audio file. The mic stays inactive until playback
 * ends or fails, which sets isEnable; one tap then starts a single recognition pass. showResults
 * stores the top transcript and confidence and sets isEnabled, after which ShowPopup sends a
 * word-match percentage and the confidence to Activity_VRScore.
 */
package com.selrivia.practiceapp.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.github.zagum.speechrecognitionview.adapters.RecognitionListenerAdapter;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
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
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.selrivia.practiceapp.EXOPlayerSupportedFile.DemoApplication;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.wiley.application.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class Activity_VR extends BaseUI implements Player.EventListener {

    private TextView mResult;
    private MediaPlayer mAudioPlayer = null;
    private SpeechRecognizer speechRecognizer = null;
    private ImageButton listen;
    /**
     * Gates the mic button: set true only when playback ends or fails, and cleared again as soon
     * as a recognition pass starts.
     */
    private boolean isEnable = false;
    /**
     * Confidence of the top recognition result as the recognizer reports it; it keeps its last
     * value when a result carries no confidence scores.
     */
    private float mConfidenc = 0;
    private String mText = "", mWords[];
    /**
     * Gates ShowPopup: set once showResults has a transcript to score.
     */
    private boolean isEnabled=false;
    private static final int REQUEST_RECORD_AUDIO_PERMISSION_CODE = 1;

    private static final String TAG = "MainActivity";
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private DataSource.Factory mediaDataSourceFactory;
    private SimpleExoPlayer player = null;
    private StyledPlayerView simpleExoPlayerView;
    private Handler mainHandler;
    private int resumeWindow;
    private long resumePosition;
    private EventLogger eventLogger;
    /**
     * isAudioPlaying stays true until playback ends or fails; isAudioPaused records whether
     * onPause stopped the player, so onResume knows to restart it.
     */
    private boolean isAudioPlaying = true, isAudioPaused = false;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vr);
        isEnabled=false;
        Network mNetwork;
        mNetwork = AppEngine.mNetwork;
        // A null network helper counts as online; only a reported outage stops here, and the
        // custom alert's handler in this class finishes the activity.
        if (mNetwork != null && mNetwork.isNetworkAvailable() == false) {
            createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
            return;
        }  else {
            mResult = (TextView) findViewById(R.id.result_paragraph);
            mActivityState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
            // The id is wrapped in double quotes, so an id of 42 gives the filter pracEdgeID =
            // "42".
            String edgeID = "\"" + mActivityState.id + "\"";
            String filter = "pracEdgeID" + " = " + edgeID;
            // 10 selects the practice bean list
            ArrayList<BaseBean> practiceCategories = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, filter);
            // Built before initializePlayer, whose media sources read this factory.
            mediaDataSourceFactory = buildDataSourceFactory(true);
            listen = (ImageButton) findViewById(R.id.listen);
            if (practiceCategories != null && practiceCategories.size() > 0) {
                PracticeBean practiceBean = (PracticeBean) practiceCategories.get(0);
                if (practiceBean != null) {
                    try {
                        JSONObject json = new JSONObject(practiceBean.getData());
                        ((EditText) findViewById(R.id.paragraph)).setText(json.getString("para"));
                        // The record's data is JSON with "para" holding the text to read and
                        // "file" naming an audio file relative to the app's external files
                        // directory.
                        String file = getExternalFilesDir(null).getAbsolutePath() + File.separator + json.getString("file");
                        String paraText = ((EditText) findViewById(R.id.paragraph)).getText().toString();
                        listen = (ImageButton) findViewById(R.id.listen);
                        // Splitting on single spaces means two spaces in a row yield an empty
                        // word, which then takes part in the positional match too.
                        mWords = paraText.split(" ");
                        initializePlayer(file);
                    } catch (Exception e) {
                        Toast.makeText(mContext, "There is some problem. Please try after some time.", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }
            // The recognizer is created even when no practice record was found; the progress view
            // then drives it and routes its results to showResults.
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
            RecognitionProgressView recognitionProgressView = findViewById(R.id.recognition_view);
            recognitionProgressView.setSpeechRecognizer(speechRecognizer);
            recognitionProgressView.setRecognitionListener(new RecognitionListenerAdapter() {
                @Override
                public void onResults(Bundle results) {
                    showResults(results);
                }
            });

            // One maximum height in dp for each bar of the recognition animation.
            int[] heights = {20, 24, 18, 23, 16};
            recognitionProgressView.setBarMaxHeightsInDp(heights);
            recognitionProgressView.setCircleRadiusInDp(2);
            recognitionProgressView.setSpacingInDp(2);
            recognitionProgressView.setIdleStateAmplitudeInDp(2);
            recognitionProgressView.setRotationRadiusInDp(10);
            recognitionProgressView.play();


            // The animation is started but kept invisible.
            recognitionProgressView.setVisibility(View.INVISIBLE);
            listen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored until playback has finished or failed.
                    if (isEnable) {

                        if (ContextCompat.checkSelfPermission(Activity_VR.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            requestPermission();
                        } else {
                            // After the 50 ms delay, recognition starts, isEnable is cleared and
                            // the mic is drawn disabled, so further taps do nothing until playback
                            // end or a player error sets isEnable again.
                            recognitionProgressView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startRecognition();
                                    isEnable = false;
                                    findViewById(R.id.speak_text).setVisibility(View.GONE);
                                    listen.setBackgroundResource(R.drawable.asses_mic_disabled);
                                }
                            }, 50);
                        }

                    }
                }
            });

        }

    }

    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter)
    {
        return ((DemoApplication) getApplication())
                .buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    /**
     * Closes the screen whenever the custom alert is handled, such as after the offline alert in
     * onCreate.
     */
    protected void handleCustomAlert(AlertDialog alert){

        finish();
    }

    @Override
    protected void onDestroy() {
        // Both the recognizer and the player are released; player is set to null so later checks
        // see no player.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a player still playing the reference audio is paused and marked for resume;
        // otherwise the flag is cleared so onResume leaves playback alone.
        if (player != null && isAudioPlaying) {
            isAudioPaused = true;
            player.setPlayWhenReady(false);
        } else {
            isAudioPaused = false;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // isAudioPaused is true only when onPause paused a live player, so playback picks up where
        // it stopped.
        if (isAudioPaused) {
                player.setPlayWhenReady(true);
            }

    }

    private void startRecognition() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                getPackageName());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en");
        speechRecognizer.startListening(intent);
    }

    /**
     * Only the first, highest-ranked entry of the match list and of the confidence array is used.
     */
    private void showResults(Bundle results) {
        ArrayList<String> matches = results
                .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);


        float matchesConfidence[] = results
                .getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES);
        // Without a confidence array, mConfidenc keeps its earlier value, 0 on a first attempt.
        if(matchesConfidence!=null)
            mConfidenc = matchesConfidence[0];
        mText = matches.get(0);
        // The submit button is drawn enabled to show that ShowPopup will now go ahead.
        findViewById(R.id.submit_buton).setBackgroundResource(R.drawable.assesment_button_enabled_rounded);
        mResult.setText(matches.get(0));
        isEnabled=true;
    }




    /**
     * Does nothing until a transcript exists; the score screen gets wordsPer as an int percent and
     * confidence as the raw float.
     */
    public void ShowPopup(View v) {

        if(isEnabled) {
            Intent i = new Intent(this, Activity_VRScore.class);
            i.putExtra("wordsPer",mWordMatchingPer(mText));
            i.putExtra("confidence",mConfidenc);
            startActivity(i);
            finish();
        }
    }

    private void requestPermission() {
        // When a rationale is due, a toast is shown before the permission request is made.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
            Toast.makeText(this, "Requires RECORD_AUDIO permission", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION_CODE);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION_CODE);
        }
    }


    private int mWordMatchingPer(String result){
        int wordMatch = 0;
        int length = 0;
        String userText[] = result.split(" ");
        if(userText.length>mWords.length){
            length = mWords.length;
        }
        else
            length = userText.length;

        for(int i=0;i<length;i++){
            if(mWords[i].equalsIgnoreCase(userText[i])){
                wordMatch++;
            }


        }

        // Integer division truncates, so 2 matches out of 3 reference words give 66, not 67;
        // spoken words beyond the reference length never raise the score.
        return (wordMatch*100)/mWords.length;
    }


    public void onBack(View v){
        finish();
    }



    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        // An empty or null extension lets ExoPlayer infer the type from the URI; otherwise the
        // extension alone, with a leading dot, decides it.
        @C.ContentType int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri)
                : Util.inferContentType("." + overrideExtension);
        // DASH and SmoothStreaming use a manifest factory built without the bandwidth meter and
        // the shared factory for chunks; all other content goes through the extractor source, and
        // any type beyond these throws IllegalStateException.
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(mediaDataSourceFactory), mainHandler, eventLogger);
            case C.TYPE_SS:
                return new SsMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultSsChunkSource.Factory(mediaDataSourceFactory), mainHandler, eventLogger);
            case C.TYPE_OTHER:
                return new ExtractorMediaSource(uri, mediaDataSourceFactory,
                        new DefaultExtractorsFactory(), mainHandler, eventLogger);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        return ((DemoApplication) getApplication()).buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private void initializePlayer(String vedeloURL) {
        // A player from an earlier call is released before the new one replaces it.
        if (player != null) {
            player.release();
        }
        player = null;

        AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);
        player = new SimpleExoPlayer.Builder(this).build();
        player.addListener(this);

        eventLogger = new EventLogger(trackSelector);
        // eventLogger is registered as a second listener beside this activity and is also handed
        // to the media sources built in buildMediaSource.
        player.addListener(eventLogger);

        // Playback starts by itself once prepared, so the reference audio plays without a tap.
        player.setPlayWhenReady(true);

        Uri[] uris;
        String[] extensions;
        String uris2[] = {vedeloURL};
        uris = new Uri[]{Uri.parse(uris2[0])};
        // One URI with a null extension, so buildMediaSource infers the type from the file path
        // and only mediaSources[0] is used.
        extensions = new String[]{null};


        MediaSource[] mediaSources = new MediaSource[uris.length];
        for (int i = 0; i < uris.length; i++) {
            mediaSources[i] = buildMediaSource(uris[i], extensions[i]);
        }
        MediaSource mediaSource = mediaSources[0];


        // resumeWindow is not assigned in this class, so it stays 0, which differs from
        // C.INDEX_UNSET; the player therefore seeks to window 0 at resumePosition, also 0, and
        // prepare is told not to reset that position.
        boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
        if (haveResumePosition) {
            player.seekTo(resumeWindow, resumePosition);
        }

        player.prepare(mediaSource, !haveResumePosition, false);

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Reaching the end enables the mic and shows the speak prompt; the catch swallows any
        // failure from these view updates.
        if (playbackState == Player.STATE_ENDED) {
            try {
                isEnable = true;
                isAudioPlaying = false;
                findViewById(R.id.speak_text).setVisibility(View.VISIBLE);
                listen.setBackgroundResource(R.drawable.mic);
            } catch (Exception e) {

            }
        }


    }


    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // A playback error unlocks the mic the same way reaching the end does, so the learner can
        // still try the reading, and a toast reports the problem.
        isEnable = true;
        isAudioPlaying = false;
        findViewById(R.id.speak_text).setVisibility(View.VISIBLE);
        listen.setBackgroundResource(R.drawable.mic);
        Toast.makeText(mContext, "There is some problem. Please try after some time.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }


}
