/*
 * Sets the app's locale, shows sign-in and sign-up links that pass events to the shared
 * StateMachine, and picks one of three layouts from ReleaseConstant.APP_TYPE. The englishEdge
 * build also plays a bundled video that is paused and resumed by tapping, and shows a word with
 * its pronunciation and meaning. It first shows a random word cached in SharedPreferences, then
 * asks mAppEngine for a new word. handleMessage receives that word, adds it to the cache and
 * displays it. The video position is saved in onPause and restored in onResume, and both steps run
 * only for englishEdge, the one build where onCreate assigns mVideoView.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.selrivia.practiceapp.adurobeans.AudroGetWordReqBean;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.network.ServerResponseCode;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.wiley.application.R;

import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * this activity  is used to display the sign in and sign up options on screen
 */
public class HomeActivity extends BaseUI {
    /**
     * Singleton from StateMachine.getInstance(), set in onCreate; both link click listeners use
     * it.
     */
    protected StateMachine mStateMachine = null;
    /**
     * Assigned only in the englishEdge branch of onCreate, so every use is behind the same
     * APP_TYPE check.
     */
    private VideoView mVideoView;
    /**
     * Playback position in milliseconds; it starts at 10, is saved in onPause and is sought back
     * to in onResume.
     */
    private int mVideoCurrentDuration;
    /**
     * Shown together with mPauseOverlay whenever the video is paused, and hidden together with it
     * while the video plays.
     */
    private ImageView playIcon;
    private LinearLayout mPauseOverlay;
    private TextView wordTextView, pronoun_tv, description_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, so the strings and resources used to inflate the layout
        // follow ReleaseConstant.Language.
        Locale locale = new Locale(ReleaseConstant.Language);
        Resources res = this.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, metrics);


        setContentView(R.layout.activity_home);

        mStateMachine = StateMachine.getInstance();

        // Resource URI of the raw "homevideo" clip in this package; only the englishEdge branch
        // uses it.
        String path = "android.resource://" + getPackageName() + "/raw/homevideo";

        TextView signInTv = (TextView) findViewById(R.id.signIn);

        playIcon = (ImageView) findViewById(R.id.playIcon);

        wordTextView = (TextView) findViewById(R.id.wordTextView);
        pronoun_tv = (TextView) findViewById(R.id.pronoun_tv);
        description_tv = (TextView) findViewById(R.id.description_tv);

        mPauseOverlay = (LinearLayout) findViewById(R.id.pauseOverlay);
        FrameLayout videoViewParent = (FrameLayout) findViewById(R.id.VideoViewParent);
        FrameLayout wordOFDayView = (FrameLayout) findViewById(R.id.wordofDayView);
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        ImageView largeImageView = (ImageView) findViewById(R.id.largeImage);


        signInTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the LOGIN event to the shared state machine, with HOME_ACTIVITY as the
                // current screen type.
                mStateMachine.nextState(HomeActivity.this, UIEventTypes.LOGIN, true, UITypes.HOME_ACTIVITY);

            }
        });
        TextView signUpTv = (TextView) findViewById(R.id.signUp);
        signUpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same call as sign-in, with the REGISTRATION event.
                mStateMachine.nextState(HomeActivity.this, UIEventTypes.REGISTRATION, true, UITypes.HOME_ACTIVITY);
            }
        });

        // In the BEC build, both links and the divider get one fixed hex color; the layout for BEC
        // is chosen further down.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) {
            signInTv.setTextColor(Color.parseColor("#f05540"));
            signUpTv.setTextColor(Color.parseColor("#f05540"));
            findViewById(R.id.devider).setBackgroundColor(Color.parseColor("#f05540"));
        }


        // englishEdge layout: hides bottomView1 and camb_center, shows the video, the word panel
        // and the small image, and hides the large image.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.englishEdge)) {
            findViewById(R.id.bottomView1).setVisibility(View.GONE);
            findViewById(R.id.camb_center).setVisibility(View.GONE);
            videoViewParent.setVisibility(View.VISIBLE);
            wordOFDayView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            largeImageView.setVisibility(View.GONE);

            mVideoView = (VideoView) findViewById(R.id.VideoView);
            mVideoView.setVideoURI(Uri.parse(path));
            // The video starts paused 10 ms in, and mVideoCurrentDuration matches that, so an
            // onResume before any playback seeks to the same place.
            mVideoView.seekTo(10);
            mVideoCurrentDuration = 10;

            // The request is sent before the cached word is read below; when a successful response
            // reaches handleMessage, its word replaces the one shown here.
            getWordofDay();

            // A tap toggles playback; the overlay and play icon are visible only while the video
            // is paused.
            videoViewParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mVideoView.isPlaying()) {
                        mVideoView.pause();
                        mPauseOverlay.setVisibility(View.VISIBLE);
                        playIcon.setVisibility(View.VISIBLE);
                    } else {
                        mVideoView.start();
                        mPauseOverlay.setVisibility(View.GONE);
                        playIcon.setVisibility(View.GONE);

                    }
                }
            });


            // At the end of the video, it returns to the 10 ms start point, pauses and shows the
            // paused UI, so the next tap plays from the start.
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mVideoCurrentDuration = 10;
                    mVideoView.seekTo(10);
                    mVideoView.pause();
                    mPauseOverlay.setVisibility(View.VISIBLE);
                    playIcon.setVisibility(View.VISIBLE);
                }
            });


            // The cache is a JSON array string stored under "wordArray" in "MyPreferences" and
            // written by handleMessage; an empty string means nothing is cached yet.
            SharedPreferences prefs = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            String word = prefs.getString("wordArray", "");


            // show a random word from the cached words
            if (!word.equals("")) {
                try {
                    JSONArray wordArray = new JSONArray(word);
                    Random rand = new Random();

                    // nextInt(n) returns an index from 0 to n-1; with 3 cached words it picks 0, 1
                    // or 2. A stored "[]" makes nextInt(0) throw, and the catch below leaves the
                    // text views as they were.
                    int randomNum = rand.nextInt(wordArray.length());


                    JSONObject randomObject = wordArray.getJSONObject(randomNum);

                    if (randomObject != null) {

                        // getString throws if a key is missing; the exception is caught, and any
                        // text already set by the lines before it stays.
                        wordTextView.setText(randomObject.getString("word"));
                        pronoun_tv.setText(randomObject.getString("pronunciation"));
                        description_tv.setText(randomObject.getString("meaning"));

                    }
                } catch (Exception e) {

                }
            }


        } else {

            // Builds other than englishEdge: BEC shows bottomView1 and camb_center, and every
            // other type shows only the large image; the video and word panel are hidden in both
            // cases.
            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) {
                videoViewParent.setVisibility(View.GONE);
                wordOFDayView.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                largeImageView.setVisibility(View.GONE);
                findViewById(R.id.bottomView1).setVisibility(View.VISIBLE);
                findViewById(R.id.camb_center).setVisibility(View.VISIBLE);
            }else {
                videoViewParent.setVisibility(View.GONE);
                wordOFDayView.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                largeImageView.setVisibility(View.VISIBLE);
                findViewById(R.id.bottomView1).setVisibility(View.GONE);
                findViewById(R.id.camb_center).setVisibility(View.GONE);
            }


        }


    }

    @Override
    protected void onResume() {
        super.onResume();

        // The APP_TYPE check keeps this from touching mVideoView, which is null in other builds.
        // It seeks to the saved position and shows the paused UI, so playback waits for a tap.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.englishEdge)) {
            mVideoView.seekTo(mVideoCurrentDuration);
            playIcon.setVisibility(View.VISIBLE);
            mPauseOverlay.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();

        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.englishEdge)) {
            // Saves the current position in milliseconds before the activity leaves the
            // foreground, for onResume to seek back to.
            mVideoCurrentDuration = mVideoView.getCurrentPosition();
        }
    }


    /**
     * Builds an AudroGetWordReqBean with decree "getword" and hands it to mAppEngine; the
     * GET_WORD_RESP case in handleMessage reads the reply.
     */
    public void getWordofDay() {
        AudroGetWordReqBean audroGetWordReqBean = new AudroGetWordReqBean();
        audroGetWordReqBean.setDecree("getword");
        mAppEngine.getWordofDay(audroGetWordReqBean);
    }


    @Override
    public void handleMessage(Message msg) {
        // The base class sees every message first; this class only adds GET_WORD_RESP.
        super.handleMessage(msg);
        switch (msg.what) {
            case EventType.GET_WORD_RESP:
                // Only a SUCCESS reply is read. msg.obj is expected to be a JSONObject with
                // retVal.wordInfo holding word, pronunciation and meaning.
                if (msg.arg1 == ServerResponseCode.SUCCESS) {
                    try {
                        JSONObject reponce = (JSONObject) msg.obj;
                        JSONObject retval=reponce.getJSONObject("retVal");
                        JSONObject wordObject = retval.getJSONObject("wordInfo");

                        // append the received word to the cached words
                        SharedPreferences prefs = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        String word = prefs.getString("wordArray", "");
                        // The new word is appended to the existing array, or a one-element array
                        // is started. Duplicates are not filtered, so a word received twice is
                        // stored twice and is twice as likely to be picked at random in onCreate.
                        if (!word.equals("")) {
                            JSONArray wordArray = new JSONArray(word);
                            wordArray.put(wordObject);
                            editor.putString("wordArray", wordArray.toString());
                            editor.apply();
                        } else {
                            JSONArray wordArray = new JSONArray();
                            wordArray.put(wordObject);
                            editor.putString("wordArray", wordArray.toString());
                            editor.apply();
                        }

                        // The word just received is shown at once, replacing the random cached
                        // word from onCreate.
                        wordTextView.setText(wordObject.getString("word"));
                        pronoun_tv.setText(wordObject.getString("pronunciation"));
                        description_tv.setText(wordObject.getString("meaning"));

                    } catch (Exception e) {

                    }



                }
                System.out.println(5);

                break;
            default:
                break;
        }

    }


}
