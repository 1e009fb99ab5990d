/*
 * Plays a list of conversation videos one after another, starting from the list, index and seek
 * position that the previous screen stored in IntentHelper under "intentdata". For each entry the
 * relative path is resolved under the app's external files directory and passed to
 * videoFileDecrypt, and the returned temporary path is played. That temporary file is handed to
 * videoFileEncrypt when the activity pauses and before the next entry is played. When a video
 * finishes, the index advances and the next one plays. Leaving the screen saves the index and
 * current position back into IntentHelper and moves on through the StateMachine.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.wiley.application.R;

import java.io.File;
import java.util.ArrayList;

public class VideoActivity extends BaseUI {

    /**
     * Bundle key that onSaveInstanceState sets to true.
     */
    private final String KEY = "LANDSCAPE";

    private String TAG = "VideoActivity";
    /**
     * List and index restored by setVideoScreenData; getVideoPath reads the entry at
     * mConvDataCount, and the completion listener increments it.
     */
    private ArrayList<ConversationData> mConvDataList = null;
    private ConversationData mConvDataObj = null;

    private int mConvDataCount = 0;
    private ImageButton back_btn = null;
    /**
     * Set only by onRestart. onResume uses it to leave the screen through the state machine
     * instead of playing again.
     */
    private boolean isActivityRestart = false;

    /**
     * Position in milliseconds at which playVideoView starts the next video. It comes from the
     * restored state or from onPause, and is reset to 0 once playback starts.
     */
    private int seekTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If inflating fails, onCreate returns before the widgets, listeners and video data are
        // set up.
        try {
            mView = mInflater.inflate(R.layout.video_activity, null);
            base_ll.addView(mView);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        mElogger = LLogger.getInstance();
        mElogger.setTag(TAG);
        logDebug("Inside onCreate()");
        mAppEngine = AppEngine.getInstance();
        mStateMachine = StateMachine.getInstance();


        // Must run before setListner, because the listeners are attached to the views looked up
        // here.
        getWidgetId();

        setListner();

        // The boolean result is ignored; on missing data the list stays null and getVideoPath
        // later returns null.
        setVideoScreenData();
        logDebug("Activity Life Cycle :  onCreate()");
        logDebug("Exit onCreate()");
    }


    /**
     * Restores the video list, position and seek time handed over through the IntentHelper.
     *
     * @return true if the video data was available
     */
    private boolean setVideoScreenData() {

        logDebug("Inside setVideoScreenData()");

        share_btn.setVisibility(View.GONE);
        home_btn.setVisibility(View.GONE);
        setVideoText();

        setScnNameAtGoogleAnalyticDashBoard("VideoActivity");


        // Incremented on every successful create. onResume and the getVideoPath error path reset
        // it to 0 before navigating away.
        AppConstant.HOME_COUNTER++;

        // Get ActivityState
        ActivityState mAState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        // All three cases are treated as no data, so there is nothing to play.
        if (mAState == null || mAState.mConvDataList == null || mAState.mConvDataList.size() <= 0) {
            logError("Inside setVideoScreenData() : mAState is null.");
            return false;
        }
        mConvDataList = mAState.mConvDataList;
        mConvDataCount = mAState.mConvDataCount;

        seekTime = mAState.seekTime;

        logDebug("Inside onSaveInstanceState() seekTime : " + seekTime);
        logDebug("Exit setVideoScreenData()");
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        logDebug("Activity Life Cycle :  onSaveInstanceState()");
        // A fresh state carrying the list, index and live playback position, put under the same
        // "intentdata" key that setVideoScreenData reads on re-creation.
        ActivityState mAState = new ActivityState();
        mAState.mConvDataList = mConvDataList;
        mAState.mConvDataCount = mConvDataCount;
        mAState.seekTime = videoview.getCurrentPosition();
        logDebug("Inside onSaveInstanceState() : " + mAState.seekTime);
        savedInstanceState.putBoolean(KEY,true);
        IntentHelper.addObjectForKey("intentdata", mAState);
    }


    private void getWidgetId() {
        logDebug("Inside getWidgetId()");

        header_tv = (TextView) (findViewById(R.id.header_tv));
        back_btn = (ImageButton) (findViewById(R.id.back_btn));
        share_btn = (ImageButton) (findViewById(R.id.share_btn));
        home_btn = (ImageButton) (findViewById(R.id.home_btn));

        videoview = (CustomVideoView) (findViewById(R.id.videoview));
        logDebug("Exit getWidgetId()");
    }

    private void setListner() {
        logDebug("Inside setListner()");

        back_btn.setOnClickListener(mClickListener);
        setOnVideoCompletionListener();

        logDebug("Exit setListner()");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when a stopped activity comes back, so the next onResume takes the
        // navigate-away branch.
        isActivityRestart = true;
        logDebug("Activity Life Cycle :  onRestart()");
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Analytics failures are only logged, so they cannot break the lifecycle.
            GoogleAnalytics.getInstance(this).reportActivityStart(this);
        } catch (Exception e) {
            logError("Inside onStart() Exception : " + e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            GoogleAnalytics.getInstance(this).reportActivityStop(this);
        } catch (Exception e) {
            logError("Inside onStop() Exception : " + e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a restart, the screen hands control to the state machine rather than resuming
        // playback.
        if (isActivityRestart) {
            AppConstant.HOME_COUNTER = 0;
            mStateMachine.nextState(this, UIEventTypes.VIDEOVIEW, true, UITypes.VIDEO_ACTIVITY);
        } else {
            // A first resume resolves the current entry and starts it at the restored seekTime.
            playVideoView(getVideoPath());
        }
        logDebug("Activity Life Cycle :  onResume()");
    }

    @Override
    public void onBackPressed() {
        logDebug("Activity Life Cycle :  onBackPressed()");
        // Unlike onSaveInstanceState, this state carries only the index and position, not the
        // list.
        ActivityState mAState = new ActivityState();
        mAState.mConvDataCount = mConvDataCount;
        mAState.seekTime = videoview.getCurrentPosition();
        IntentHelper.addObjectForKey("intentdata", mAState);
        setClickAtGoogleAnalyticDashBoard("VideoActivity", "onBackPressed()", "Device BackPress");
        mStateMachine.nextState(this, UIEventTypes.VIDEOVIEW, true, UITypes.VIDEO_ACTIVITY);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The temporary file from playVideoView is handed to videoFileEncrypt whenever the screen
        // pauses.
        if (tempPath != null) {
            File fileTempPath = new File(tempPath);
            videoFileEncrypt(fileTempPath);
        }

        // The position is captured only while playing, so a paused or finished video keeps the
        // previous seekTime.
        if (videoview != null && videoview.isPlaying()) {
            seekTime = videoview.getCurrentPosition();
            videoview.pause();
        }
        logDebug("Activity Life Cycle :  onPause()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logDebug("Activity Life Cycle :  onDestroy()");
    }


    private void setVideoText() {

    }

    /**
     * Returns the relative path of the current video and re-encrypts the previously decrypted file.
     */
    protected String getVideoPath() {
        logDebug("Ionside getVideoPath()");
        String videoPath = null;
        try {

            if (mConvDataList == null || mConvDataList.size() <= 0) {
                logError("Inside getVideoPath() : mConvDataList is null.");
                return null;
            }


            // An index past the end throws IndexOutOfBoundsException, which the catch below
            // handles. For example, with 3 entries the completion listener raises the index from 2
            // to 3, get(3) throws, and the screen leaves.
            mConvDataObj = mConvDataList.get(mConvDataCount);
            videoPath = mConvDataObj.getVideoPath();

            // The previous video's temporary file goes to videoFileEncrypt before the next one is
            // decrypted.
            if (tempPath != null) {
                File fileTempPath = new File(tempPath);
                videoFileEncrypt(fileTempPath);
            }

        } catch (Exception ex) {
            logError("Inside getVideoPath() Exception : " + ex);
            // On any failure, such as running past the last video, the screen navigates away and
            // the method returns null.
            AppConstant.HOME_COUNTER = 0;
            mStateMachine.nextState(this, UIEventTypes.VIDEOVIEW, true, UITypes.VIDEO_ACTIVITY);
        }
        logDebug("Exit getVideoPath()");
        return videoPath;
    }

    /**
     * Decrypts the given video file and plays it from the saved seek position.
     */
    protected void playVideoView(String videoPath) {

        logDebug("Inside playVideoView()");

        // A null path comes from getVideoPath when there is no list or it failed, so nothing
        // plays.
        if (videoPath == null) {
            logError("Inside playVideoView() : videoPath is null.");
            return;
        }

        // Stored paths are relative to the app's external files directory, and surrounding
        // whitespace is trimmed before the existence check.
        String videoFilePath = getExternalFilesDir(null).getAbsolutePath() + File.separator + videoPath;
        logDebug("Inside playVideoView() : videoPath : " + videoFilePath);

        File videoFile = new File(videoFilePath.trim());
        if (!videoFile.exists()) {
            logError("Inside playVideoView() : videoFilePath not exit. : " + videoFilePath);
            return;
        }

        // The temporary path is kept in tempPath so that onPause and getVideoPath can later pass
        // it to videoFileEncrypt.
        tempPath = videoFileDecrypt(videoFile);
        String pathRename = tempPath;

        logDebug("Inside playVideoView() : pathRename : " + pathRename);
        if (videoview != null && pathRename != null) {
            isPlayExpertVideo = true;
            videoview.setVideoPath(pathRename);
            videoview.requestFocus();

            logDebug("Inside playVideoView() : seekTime : " + seekTime);
            videoview.seekTo(seekTime);
            videoview.start();
            // Resetting to 0 makes each following video in the list start from the beginning.
            seekTime = 0;
            logDebug("Exit playVideoView()");
        } else {
            logError("Inside playVideoView() : videoview is null. ");
        }

    }

    private void setOnVideoCompletionListener() {
        logDebug("Inside setOnVideoCompletionListener()");

        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Playback is stopped before the index moves, and then the next entry is resolved
                // and played.
                videoview.stopPlayback();
                logDebug("Exit setOnVideoCompletionListener() videoview : onCompletion()");
                mConvDataCount++;
                playVideoView(getVideoPath());
            }
        });
        logDebug("Exit setOnVideoCompletionListener()");
    }

    View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The back button saves the index and position like onBackPressed does, but records a
            // different analytics label.
            if (v.getId() == R.id.back_btn) {
                ActivityState mAState = new ActivityState();
                mAState.mConvDataCount = mConvDataCount;
                mAState.seekTime = videoview.getCurrentPosition();
                IntentHelper.addObjectForKey("intentdata", mAState);
                setClickAtGoogleAnalyticDashBoard("VideoActivity", "back_btn", "Back");
                mStateMachine.nextState(VideoActivity.this, UIEventTypes.VIDEOVIEW, true, UITypes.VIDEO_ACTIVITY);
            }
        }
    };
}
