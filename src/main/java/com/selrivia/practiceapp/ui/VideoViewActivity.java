/*
 * Plays a scenario's conversation as a sequence of ExoPlayer clips, shows the matching transcript
 * and tab buttons, records usage and completion in the local tables, and hands control to the next
 * screen through StateMachine. onCreate reads the ActivityState left under "intentdata", and
 * setVideoViewData turns the exercise's question and answer rows into the flat list mConvDataList.
 * initializePlayer plays the entry at mConvDataCount, chosen by getVideoPath. Each end of playback
 * runs playScenario, which moves the index according to instructionType and may open the camera
 * for an answer. Once the index reaches the list size, sendDataToLastActivity saves the status and
 * navigates.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.CatLogType;
import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.selrivia.practiceapp.EXOPlayerSupportedFile.DemoApplication;
import com.selrivia.practiceapp.EXOPlayerSupportedFile.RawResourceDataSourceFactory;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.AnswerBean;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ConversationBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.QuestionBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.TextSegmentBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.beans.VisitorInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.multilang.Propertykey;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoViewActivity extends BaseUI implements View.OnClickListener, Player.EventListener {

    /**
     * Set true only by setTranscript, when the current entry's text segments build a non-empty
     * transcript. Together with showTranscript it decides whether the transcript toggle and bottom
     * bar may appear.
     */
    private boolean isTranscriptExist;
    /**
     * Whether this exercise mode may show a transcript at all. setVideoViewData sets it true for
     * conversations and for every non-practice type, and false for the other practice modes.
     */
    private boolean showTranscript;
    private String TAG = "VIDEOVIEWACTIVITY";
    private LinearLayout full_trans_ll = null;
    private LinearLayout sel_video_ll = null;
    private LinearLayout scn_name_layout = null;
    private LinearLayout mPlayer_layout = null;
    private boolean isRecorded = false;
    private TextView transScript_tv = null;
    private TextView full_trans_tv = null;
    private RelativeLayout bottom_rl = null;
    private TextView inst_name = null;
    private TextView header_trans = null;
    private TextView scn_name = null;
    private TextView show_trans_tv = null;
    private Button skip_btn = null;
    /**
     * Flat play list built by setConvDataList. For each conversation unit it holds that unit's
     * question entries, then its answer entries. Indexes into it are both the tab positions and
     * the values of mConvDataCount.
     */
    private ArrayList<ConversationData> mConvDataList = null;
    /**
     * Edge id of the practice or conversation, taken from ActivityState. sendDataToLastActivity
     * does nothing without it, and conversation status is saved under it.
     */
    private String id = null;
    /**
     * Entry last picked by getVideoPath or tempGetVideoPath. The completion handlers read its tag
     * and textID, and initializePlayer reads its VTT path.
     */
    private ConversationData mConvDataObj = null;
    private String textID = null;
    private String scnName = null;
    /**
     * Index of the entry now playing. playScenario, the tab buttons, the camera return in onResume
     * and getVideoPath's ENACT_SCN answer skip all move it. Once it reaches the list size,
     * initializePlayer and playScenario end the exercise.
     */
    private int mConvDataCount = 0;
    private int autoScroll = 0;
    /**
     * Starts at -1, so the first ENACT_SCN completion raises it to 0. That value is the sequence
     * number passed to the camera screen for the first recorded answer.
     */
    private int ansRecCount = -1;
    private RelativeLayout header = null;
    private ActivityState mAState;
    /**
     * Position saved by onPause from the legacy CustomVideoView; a tab click resets it to 0.
     */
    private int seekTime = 0;
    /**
     * True while the full transcript is hidden. The transcript button flips it, so false means the
     * panel is open and the video was paused for it.
     */
    private boolean isShowFullTranscript = true;
    private boolean isVideo = true;
    private boolean isConvDataList = false;
    /**
     * Set by the skip button so that the next playScenario jumps past the current question and its
     * answer instead of opening the camera.
     */
    private boolean isQVideoSkip = false;
    /**
     * Mirrors the last playVideo or pauseVideo call, so dialogs and the transcript toggle resume
     * only a video that was actually paused.
     */
    private boolean isVideoPause = false;
    /**
     * Every tab button made by setVideoTag, including the hidden NA ones. selectVideoTab walks
     * this list to recolor the active tab.
     */
    private ArrayList<Button> tempIncatButtons = new ArrayList<>();
    private SimpleExoPlayer player = null;
    /**
     * True from the moment playScenario hands an answer to the camera screen until onResume
     * consumes it by stepping past that answer.
     */
    private boolean isCameraOpen = false;


    private DefaultTrackSelector trackSelector;
    private EventLogger eventLogger;
    private StyledPlayerView simpleExoPlayerView;
    private Handler mainHandler;
    private SubtitleView subtitleView;
    private Uri[] uris;
    private String[] extensions;
    /**
     * Static, so all instances share it. It is passed to the data source factories so that
     * bandwidth estimates carry over between clips.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private DataSource.Factory mediaDataSourceFactory;
    /**
     * Neither resume field is assigned in this class, so both hold 0. Because 0 differs from
     * C.INDEX_UNSET (-1), initializePlayer seeks to window 0, position 0 before each prepare.
     */
    private int resumeWindow;
    private long resumePosition;

    private String mNextEdgeId = null;
    private int mNextCompType = 0;

    DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Read in onCreate and read again on every rotation before sizing.
     */
    int Windowheight = 0;
    int Windowwidth = 0;
    private String mTranscriptText = "Tom (Teacher):  Hi Nina, how did you find the overview of the first writing task\nNina (Learner):  Great.  I think I understood it.\nT: Right, lets try an exercise.  In this, we will look at two possible responses to the exercise.  I would like to get your reactions to each.\nL: Sounds like fun.  Lets do it.\nT: Here is the task. You are the manager of the Customer Services Department. You are planning to introduce a new computer system in your department. Write an email to all staff in your department:\n\u2022 telling them when the new system will be introduced\n\u2022 explaining what the advantages of the new system will be\n\u2022 advising them who to contact if they have any questions.\nWrite 40 \u2013 50 words.\nL: Got it.  The task is to write an email <highlight \u2018email\u2019>, to all staff <highlight \u2018all staff\u2019>, highlighting the three bullet points <highlight the bullet points>\nT: Perfect.\nT: Now lets look at the first response. We will be introducing a new computer system in our department on 2 July.  The present system is difficult to use and we have received more than 100 complaints.\nThe new system will help us to calculate all the figures by giving very little information and by this new system we will be consuming less time.\nPlease don\u2019t hasitate if you have a question or information and advice call Jane Doe on 020 0000 0000\nWhat do you think of this response.\nL: Frankly it is confusing and seems longer than it 50 words.  Also there is a spelling mistake.\nT: Well done.  You have identified the important points.  Lets look at the examiner notes \nThis answer addresses the bullet points.  However, there are spelling mistakes (hasitate), confusing phrases (if you have a question or information and advice call..), and unnecessary information (100 complaints).  The answer is confusing and will have a negative effect on the staff.\nL: The examiner has very clearly identified the problems.  Its also interesting that instead of saying there are too many words, the examiner points out that there is extra information.\nT: Yes, and also agrees that the bullet points were addressed.  This response was graded at 3.\nL: I am getting the hang of it.\nT: OK, now lets move to the next response.\nT: Now lets look at the second response. I am writing to inform you that a new computer system will be introduced from June 13th. It will enable all staff to access on-line courses available on our intranet.\nFor any questions, please contact Mrs. Green, EDP Department.\nWhat do you think of this response.\nL: Nice, clear and short.  This response has a much clearer purpose than the other \u2013 to access online courses.\nT: I agree.  Lets see what the examiner said \nThis answer addresses all the points.  It is accurate, well organized and concise. It would have a positive effect on the reader.\nL: Thanks, I get it now.\n";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The logger is set up before any logDebug call below.
        mElogger = LLogger.getInstance();
        mElogger.setTag(TAG);
        showTranscript = false;
        isTranscriptExist = false;

        logDebug("Inside onCreate()");

        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        Windowheight = displayMetrics.heightPixels;
        Windowwidth = displayMetrics.widthPixels;


        // Start value for this screen's pause and resume counting. Within this class, onPause adds
        // one, onStop subtracts one and the camera launch in playScenario adds one. onResume
        // leaves through onDeviceHome only when it reads exactly 0.
        AppConstant.HOME_COUNTER = -1;
        mAppEngine = AppEngine.getInstance();
        mStateMachine = StateMachine.getInstance();

        // Stops the screen from dimming or locking while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Inflates the layout and binds the widgets first, because setVideoViewData below writes
        // to those widgets and would hit nulls otherwise.
        layoutInitialization(getResources().getConfiguration().orientation);


        // The previous screen leaves its ActivityState in IntentHelper under "intentdata".
        // enactScn is copied early so that instructionType is set even when the validation below
        // fails.
        mAState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        if (mAState != null)
            instructionType = mAState.enactScn;

        // Built before any player exists. buildMediaSource uses it for every non-recorded clip and
        // for DASH and SmoothStreaming chunks.
        mediaDataSourceFactory = buildDataSourceFactory(true);

        // setVideoViewData needs every one of these fields. If any is missing, onCreate returns
        // before startTime, the handler and the player view are set up.
        if (mAState == null
                || mAState.id == null
                || mAState.moduleID == null
                || mAState.scenarioID == null
                || mAState.exerciseID == null
                || mAState.modulePath == null) {
            logError("Inside onCreate(): mActivityState is null.");
            return;
        } else {
            if (!setVideoViewData()) {
                logError("Inside onCreate() : Error in setVideoViewData() ");
                return;
            }
        }

        // Start of the time-on-screen measurement that userTracking turns into a usage score.
        startTime = new Date().getTime();

        playExpertQuesVideo = true;

        isBackPress = false;
        isMenuPress = false;
        isShowAlert = false;

        getPracticeBean();

        mainHandler = new Handler();
        // Kept so that initializePlayer can attach each new player. requestFocus lets the view
        // receive key events.
        simpleExoPlayerView = (StyledPlayerView) findViewById(R.id.player_view);
        simpleExoPlayerView.requestFocus();

        logDebug("Exit onCreate() : " + getDPILabel());
    }

    private void layoutInitialization(int orientality) {
        LinearLayout.LayoutParams lp = null;
        try {

            int orientation = orientality;

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // setFlags changes only the bits inside the mask, here FLAG_FULLSCREEN, so this
                // call clears fullscreen. The FORCE_NOT_FULLSCREEN bit lies outside the mask and
                // is not set.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                isLandscapeMode = true;
            } else {
                isLandscapeMode = false;
            }

            // base_ll comes from BaseUI. The child-count test means inflation, widget lookup and
            // listener setup happen once, even though every rotation calls this method again.
            if (base_ll != null && base_ll.getChildCount() == 0) {
                mView = mInflater.inflate(
                        R.layout.videoview_activity, null);
                base_ll.addView(mView);
                getWidgetId();
                setListner();
            }
            // Landscape hides the header, the transcript toggle and the bottom bar so the video
            // fills the screen.
            if (isLandscapeMode) {
                bottom_rl.setVisibility(View.GONE);
                show_trans_tv.setVisibility(View.GONE);
                header.setVisibility(View.GONE);
            } else {
                // The video height is three quarters of the last width read. For example,
                // 1080 px gives 810 px.
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Windowwidth * 3 / 4);
                videoview_ll.setLayoutParams(lp);

                // Both flags are needed: showTranscript says the mode allows a transcript, and
                // isTranscriptExist says the current entry has text. When either is false, this
                // branch does not hide the views either.
                if (showTranscript && isTranscriptExist) {
                    show_trans_tv.setVisibility(View.VISIBLE);
                    bottom_rl.setVisibility(View.VISIBLE);
                }
                header.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getWidgetId() {
        logDebug("Inside getWidgetId()");

        // Video view
        videoview = (CustomVideoView) findViewById(R.id.videoview);
        videoview_ll = (LinearLayout) findViewById(R.id.videoview_ll);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        share_btn = (ImageButton) findViewById(R.id.share_btn);
        home_btn = (ImageButton) findViewById(R.id.home_btn);

        scn_name_layout = (LinearLayout) findViewById(R.id.scn_name_layout);
        mPlayer_layout = (LinearLayout) findViewById(R.id.player_ll);
        show_trans_tv = (TextView) findViewById(R.id.show_trans_tv);

        header = (RelativeLayout) findViewById(R.id.header);
        skip_btn = (Button) findViewById(R.id.skip_btn);
        header_tv = (TextView) findViewById(R.id.header_tv);
        transScript_tv = (TextView) findViewById(R.id.transScript_tv);
        header_trans = (TextView) findViewById(R.id.header_trans);
        inst_name = (TextView) findViewById(R.id.inst_name);
        full_trans_tv = (TextView) findViewById(R.id.full_trans_tv);
        full_trans_ll = (LinearLayout) findViewById(R.id.full_trans_ll);
        sel_video_ll = (LinearLayout) findViewById(R.id.sel_video_ll);
        scn_name = (TextView) findViewById(R.id.scn_name);
        bottom_rl = (RelativeLayout) findViewById(R.id.bottom_rl);

        logDebug("Exit getWidgetId()");
    }

    @Override
    public void onClick(View view) {

    }

    //      handle orientation change
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LinearLayout.LayoutParams lp = null;
        // Windowwidth and Windowheight are read again here, so they hold the rotated size.
        // layoutInitialization is called afterwards to reapply visibility for the new
        // orientation.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Windowheight = displayMetrics.heightPixels;
        Windowwidth = displayMetrics.widthPixels;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // Weight 1 with MATCH_PARENT height lets both the video container and the player area
            // fill the landscape window.
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            videoview_ll.setLayoutParams(lp);
            mPlayer_layout.setLayoutParams(lp);

            // The scenario name row is hidden in landscape and shown again in the portrait branch.
            scn_name_layout.setVisibility(View.GONE);
        } else {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Windowwidth * 3 / 4);
            videoview_ll.setLayoutParams(lp);

            scn_name_layout.setVisibility(View.VISIBLE);
            // In portrait the player area is given the current window height with a weight of
            // 0.93.
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Windowheight, (float) .93);
            mPlayer_layout.setLayoutParams(lp);

        }
        layoutInitialization(newConfig.orientation);
    }

    /**
     * Sets the transcript header and the scenario name label for the current scenario id.
     */
    private void setVideoViewText() {

        String tempTitle;
        header_trans.setText(getString(R.string.VV_TRANS));

        // When the localized SCN property is present and non-empty, it prefixes the scenario name
        // as "<label> : <name>". Otherwise the bare name is shown.
        if (AppConfig.mProperties != null && AppConfig.mProperties.getProperty(Propertykey.SCN) != null && AppConfig.mProperties.getProperty(Propertykey.SCN).length() > 0)
            tempTitle = AppConfig.mProperties.getProperty(Propertykey.SCN) + " : ";
        else
            tempTitle = "";

        if (scnID != null) {
            // The filter is built by quoting scnID into the text. The first matching scenario row
            // supplies both the label and scnName, which playScenario later passes to the camera
            // screen.
            String filter = "scnEdgeID = \"" + scnID + "\"";
            ArrayList<BaseBean> mSList = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST, filter);

            if (mSList != null && mSList.size() > 0) {
                ScenarioBean mScenarioBean = (ScenarioBean) mSList.get(0);
                if (mScenarioBean != null && mScenarioBean.getName() != null) {
                    scn_name.setText(tempTitle + mScenarioBean.getName());
                    scnName = mScenarioBean.getName();
                }
            } else {
                logDebug("Inside setHeaderData() : mSList is null");
            }
        }

        show_trans_tv.setText(getString(R.string.VV_FULL_TRANS));
        skip_btn.setText(getString(R.string.SKIP));
    }

    private void setListner() {

        logDebug("Inside setListner()");
        back_btn.setOnClickListener(mClickListener);
        show_trans_tv.setOnClickListener(mClickListener);
        skip_btn.setOnClickListener(mClickListener);
        // Both calls attach listeners to the legacy CustomVideoView. The order of clips comes from
        // the ExoPlayer callback onPlayerStateChanged, not from these listeners.
        setOnVideoCompletionListener();
        setOnVideoOnErrorListener();
        logDebug("Exit setListner()");
    }

    @Override
    protected void onRestart() {
        logDebug("Activity Life Cycle :  onRestart()");
        super.onRestart();
    }

    /**
     * Reports the activity start to Google Analytics.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            GoogleAnalytics.getInstance(this).reportActivityStart(this);
        } catch (Exception e) {
            logError("Inside onStart() Exception : " + e);
        }
    }

    /**
     * Reports the activity stop to Google Analytics.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Paired with the increment in onPause; see onCreate for how onResume reads the
            // counter.
            AppConstant.HOME_COUNTER--;
            GoogleAnalytics.getInstance(this).reportActivityStop(this);
        } catch (Exception e) {
            logError("Inside onStop() Exception : " + e);
        }
    }

    @Override
    protected void onResume() {
        logDebug("Activity Life Cycle : onResume()");
        super.onResume();

        // record today's visit entry
        Date currentDate = Calendar.getInstance().getTime();
        String visitDate = new SimpleDateFormat(
                "yyyy-MM-dd").format(currentDate);
        String filter;

        ArrayList<BaseBean> bList;
        filter = "visit_date = \""
                + visitDate + "\"";
        bList = mAppEngine.queryTable(
                DeviceTableType.Visitor_Entry_table, null, filter, null,
                null, null, null);
        if (bList == null || bList.size() <= 0) {
            bList = new ArrayList<BaseBean>();
            VisitorInfoBean temp = new VisitorInfoBean();
            temp.setIs_synch(0);
            temp.setVisit_date(visitDate);
            temp.setWriteTime(new DateBean(currentDate.getTime()));
            bList.add(temp);
            mAppEngine.inserIntoDb(DeviceTableType.Visitor_Entry_table,
                    bList);
        }

        // Counting only this class's updates, onCreate's -1 becomes 0 after one onPause with no
        // onStop, so the next resume leaves through onDeviceHome. After both onPause and onStop
        // the counter is back at -1, and playback continues.
        if (AppConstant.HOME_COUNTER == 0)
            onDeviceHome();
        else {
            // player is null on the first resume and after playScenario released it for the
            // camera. An existing player is left as it was.
            if (player == null) {
                // Returning from the camera: the recorded answer entry is stepped over, so
                // initializePlayer plays the entry after it.
                if (isCameraOpen) {
                    mConvDataCount++;
                    isCameraOpen = false;
                }
                initializePlayer();
            }
        }
        setHeader();
        SharedPreferences mPref = this.getSharedPreferences(
                "MyPreferences", 0);
        // LTE_Score holds JSON text. A missing value gives "", which the JSONObject constructor
        // rejects and the catch below swallows.
        String Score_data = mPref.getString("LTE_Score", "");
        String level = null;
        String selectedLevel = mPref.getString("selectedLevel", null);
        // A saved selectedLevel wins. Otherwise the level comes from the LTE_Score JSON when it
        // has a "score" key. Empty or malformed JSON is swallowed, level stays null and the label
        // shows an empty level.
        if (selectedLevel != null) {
            level = selectedLevel;
        } else {
            try {
                JSONObject obj = new JSONObject(Score_data);
                if (obj.has("score"))
                    level = obj.getString("user_current_level");
            } catch (Exception e) {
            }
        }
        ((TextView) findViewById(R.id.level_tv)).setText(getString(R.string.level, level == null ? "" : level) + "- " + mPref.getString("last_topic_name_" + mPref.getInt("ProductId", -1), ""));
        // The level label is visible only when ReleaseConstant.isMeproTheme is true.
        if (!ReleaseConstant.isMeproTheme)
            findViewById(R.id.level_tv).setVisibility(View.GONE);
        else
            findViewById(R.id.level_tv).setVisibility(View.VISIBLE);
        // Practice screens shrink the continue button to 1 px and make it invisible, so it takes
        // almost no room and receives no taps.
        if (excerciseType == CatLogType.PRACTICE) {
            findViewById(R.id.btn_continue).getLayoutParams().height = 1;
            findViewById(R.id.btn_continue).setVisibility(View.INVISIBLE);
        }

    }

    @SuppressWarnings("unused")
    @Override
    protected void onPause() {
        logDebug("Activity Life Cycle : onPause()");
        super.onPause();

        AppConstant.HOME_COUNTER++;

        // A file left at tempPath (a BaseUI field) is handed to videoFileEncrypt before the screen
        // goes to the background. The path is then cleared so the file is handled only once.
        if (tempPath != null) {
            File mFile = new File(tempPath);
            videoFileEncrypt(mFile);
            tempPath = null;
        }

        // seekTime is read from the legacy video view, while the pause itself acts on the
        // ExoPlayer instance.
        if (videoview != null) {
            seekTime = videoview.getCurrentPosition();
            pauseVideo();
        }
    }

    @Override
    protected void onDestroy() {
        logDebug("Activity Life Cycle : onDestroy()");
        // Frees the player's resources. Setting it to null lets the null checks elsewhere skip it.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }


	/*-----------------------------Custom Method ------------------------------------------ */

    private void onDeviceHome() {
        logDebug("Activity Life Cycle : onDeviceHome()");
        sendDataToActivity();
    }

    @Override
    protected void handleCustomAlert(AlertDialog alert) {
        if (alert != null)
            alert.dismiss();
        // During ENACT_SCN the video stays paused after an alert. Other modes resume only if
        // something had paused it.
        if (instructionType != CatLogType.ENACT_SCN) {
            if (isVideoPause)
                playVideo();
        }
    }

    @Override
    protected void handleCustomDialog(AlertDialog alert) {
        if (alert != null)
            alert.dismiss();
        // The user confirmed leaving. Time is tracked first, then the exercise is saved as "NC"
        // with "50", and the coin sync runs for id before navigating.
        userTracking();

        new AppUtility(mContext, LLogger.getInstance()).saveComponentStatus(edgeID, "NC", "50");
        new AppUtility(mContext, LLogger.getInstance()).SynchCoin(id);
        sendDataToActivity();
    }

    @Override
    protected void handleCustomDialogClickFrNoBtn() {
        // The user chose to stay. The orientation lock set by setConceptToPortraitMode is lifted,
        // and a paused video resumes unless the full transcript panel is open, in which case it
        // stays paused.
        setConceptToUnSpecifiedMode();
        if (isVideoPause) {
            if (player != null) {
                if (!isShowFullTranscript)
                    pauseVideo();
                else
                    playVideo();
            }
        }
    }

    private void playVideo() {
        if (player != null) {
            player.setPlayWhenReady(true);
            isVideoPause = false;
        }

    }

    private void pauseVideo() {
        // Skipped while the camera flag is set, which leaves isVideoPause unchanged.
        if (player != null && !isCameraOpen) {
            player.setPlayWhenReady(false);
            isVideoPause = true;
        }
    }

    private void sendDataToActivity() {
        ActivityState mActivityState = new ActivityState();
        // The player is released before the route is chosen, so even the early return below leaves
        // nothing playing.
        if (player != null) {
            player.release();
            player = null;
        }
        // Practice modes other than conversation return to the instruction screen with the
        // practice id. Everything else returns to the scenario screen.
        if (excerciseType == CatLogType.PRACTICE && instructionType != CatLogType.CONV) {
            if (id == null) {
                logError("Inside handleCustomDialog() : id is null.");
                return;
            }
            mActivityState.moduleID = moduleID;
            mActivityState.scenarioID = scnID;
            mActivityState.id = id;
            mActivityState.modulePath = modulePath;

            IntentHelper.addObjectForKey("intentdata", mActivityState);
            mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.INSTRUCTION, true, UITypes.VIDEOVIEW_ACTIVITY);

        } else {
            mActivityState.moduleID = moduleID;
            mActivityState.scenarioID = scnID;
            mActivityState.modulePath = modulePath;

            IntentHelper.addObjectForKey("intentdata", mActivityState);
            mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.SCENARIO, true, UITypes.VIDEOVIEW_ACTIVITY);
        }
    }

    /**
     * Pauses the video and asks the user to confirm leaving the screen.
     */
    @Override
    public void onBackPressed() {

        // Back is ignored in landscape; the user must rotate to portrait to get the leave dialog.
        if (isLandscapeMode)
            return;

        isBackPress = true;

        pauseVideo();
        createCustomDialog(AppConfig.COURSE_NAME, getString(R.string.POP_MSG_FR_CLOSE_VIDEO));
        setClickAtGoogleAnalyticDashBoard(
                "VideoViewActivity",
                "onBackPressed()",
                "Device BackPress");
        // Locks portrait while the dialog is up for concept and conversation videos. The dialog's
        // No handler unlocks it again.
        setConceptToPortraitMode();
    }

    private void setConceptToPortraitMode() {
        if (excerciseType == CatLogType.CONCEPT_XML
                || instructionType == CatLogType.CONV) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void setConceptToUnSpecifiedMode() {
        if (excerciseType == CatLogType.CONCEPT_XML
                || instructionType == CatLogType.CONV) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    private boolean setVideoViewData() {

        logDebug("Inside setVideoViewData()");

        // On this screen the share and home buttons are hidden but keep their layout space.
        share_btn.setVisibility(View.INVISIBLE);
        home_btn.setVisibility(View.INVISIBLE);
        setScnNameAtGoogleAnalyticDashBoard("VideoViewActivity");

        // Every later method reads these copies, not mAState.
        moduleID = mAState.moduleID;
        scnID = mAState.scenarioID;
        exerciseID = mAState.exerciseID;
        id = mAState.id;
        instructionType = mAState.enactScn;
        seqPVideoNo = mAState.seqNo;
        modulePath = mAState.modulePath;
        mNextEdgeId = mAState.mNextEdgeId;
        mNextCompType = mAState.mNextCompType;


        ExerciseBean mExerTblBean = getExerciseTableBean(exerciseID);
        // Called before the null check, so the header and labels are filled even when the exercise
        // row is missing. It runs again once the play list is built.
        setVideoViewText();
        if (mExerTblBean == null) {
            logError("Inside setVideoViewData(): mExerTblBean is null.");
            return false;
        }

        // excerciseType (from the exercise row) and instructionType (from ActivityState) together
        // choose the mode in nearly every method below.
        excerciseType = mExerTblBean.getCatType();
        edgeID = exerciseID;

        // Practice is locked to portrait. Conversations (CONV) may show the transcript. Watch,
        // enact and review hide the toggle and the tab row but show the instruction line.
        if (excerciseType == CatLogType.PRACTICE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (instructionType != CatLogType.CONV) {
                showTranscript = false;
                show_trans_tv.setVisibility(View.GONE);
            } else
                showTranscript = true;
            if (instructionType != CatLogType.CONV) {

                // Show Hide Video Tab View
                sel_video_ll.setVisibility(View.INVISIBLE);
                inst_name.setVisibility(View.VISIBLE);
            }
            if (instructionType != CatLogType.CONV) {
                // Only ENACT_SCN shows the skip button, which lets the learner jump past a
                // question and its recorded answer.
                switch (instructionType) {
                    case CatLogType.WATCH_OBSERVE:
                        inst_name.setText(getString(R.string.INSTRUCTION_WATCH));
                        header_tv.setText(AppConstant.EC_PRACNAME);
                        skip_btn.setVisibility(View.GONE);
                        break;
                    case CatLogType.ENACT_SCN:
                        inst_name.setText(getString(R.string.INSTRUCTION_ENACT));
                        header_tv.setText(AppConstant.EC_PRACNAME);
                        skip_btn.setVisibility(View.VISIBLE);
                        break;
                    case CatLogType.REVIEW:
                        inst_name.setText(getString(R.string.INSTRUCTION_REVIEW));
                        header_tv.setText(AppConstant.EC_PRACNAME);
                        skip_btn.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            } else {
                header_tv.setText(AppConstant.EC_PRACNAME);
                skip_btn.setVisibility(View.GONE);
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

            skip_btn.setVisibility(View.GONE);
            if (isLandscapeMode) {
                bottom_rl.setVisibility(View.GONE);
                show_trans_tv.setVisibility(View.GONE);
                header.setVisibility(View.GONE);
            } else {
                bottom_rl.setVisibility(View.VISIBLE);
                showTranscript = true;
                header.setVisibility(View.VISIBLE);
            }
        }
        // This runs after the practice branch, so a conversation unlocks rotation even though that
        // branch locked portrait.
        if (instructionType == CatLogType.CONV) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        // isTranscriptExist is set only by setTranscript, which first runs in initializePlayer. On
        // this first pass it still holds the false value set in onCreate.
        if (instructionType == CatLogType.CONV) {
            if (isTranscriptExist)
                show_trans_tv.setVisibility(View.VISIBLE);
        }

        // setConvDataList appends to this list and returns early if it is null, so a fresh list
        // must exist before that call.
        mConvDataList = new ArrayList<ConversationData>();
        // setConvDataList reads mbaseBeanList, so it runs after this call. If this call fails,
        // setup ends and onCreate returns.
        if (!setExerciseTypeList(id)) {
            logError("Inside setVideoViewData(): Error in setExerciseTypeList()");
            return false;
        }

        // Show Video Title
        setVideoViewText();
        setConvDataList();


        // getVideoPath picks the entry at index 0 and sets mConvDataObj and textID, and the
        // matching tab is highlighted. setVideoTag's calls to tempGetVideoPath had left those
        // fields on the last entry.
        selectVideoTab(getVideoPath());

        isConvDataList = true;

        logDebug("Exit setVideoViewData()");

        return true;
    }



    protected String getVideoPath() {
        logDebug("Inside getVideoPath()");

        String path = null;
        try {

            // An empty list yields null, which initializePlayer replaces with a bundled
            // placeholder clip.
            if (mConvDataList == null || mConvDataList.size() <= 0) {
                logError("Inside getVideoPath() : mConvDataList is null.");
                return null;
            }

            // Any pending tempPath file is handed to videoFileEncrypt before a new clip is chosen,
            // so at most one such file is outstanding.
            if (tempPath != null) {
                File mFile = new File(tempPath);
                videoFileEncrypt(mFile);
                tempPath = null;
            }

            // An index past the end throws IndexOutOfBoundsException. The catch below then ends
            // the exercise through sendDataToLastActivity.
            mConvDataObj = mConvDataList.get(mConvDataCount);
            // REVIEW plays the learner's recording for answer entries. isRecorded then makes
            // buildMediaSource read the file through DefaultDataSourceFactory, and it selects the
            // answer placeholder when the path is missing.
            if (instructionType == CatLogType.REVIEW) {
                if (mConvDataObj.getTag().equalsIgnoreCase("answer")) {
                    path = mConvDataObj.getRecPath();
                    isRecorded = true;
                } else {
                    path = mConvDataObj.getVideoPath();
                    isRecorded = false;
                }

            } else if (instructionType == CatLogType.ENACT_SCN) {
                if (mConvDataObj.getTag().equalsIgnoreCase("answer")) {
                    if (mConvDataCount + 1 < mConvDataList.size() - 1) {
                        mConvDataCount++;
                        mConvDataObj = mConvDataList.get(mConvDataCount);
                        path = mConvDataObj.getVideoPath();
                    }
                } else {
                    // setConvDataList stores the tags as "Question" and "Answer", and the
                    // comparison ignores case. Any other tag yields no path.
                    if (mConvDataObj.getTag().equalsIgnoreCase("question")) {
                        path = mConvDataObj.getVideoPath();
                    } else
                        path = null;
                }
            } else {
                path = mConvDataObj.getVideoPath();
            }

            // initializePlayer passes this textID to setTranscript to show this clip's transcript.
            textID = mConvDataObj.getTextID();

        } catch (Exception e) {

            if (tempPath != null) {
                File mFile = new File(tempPath);
                videoFileEncrypt(mFile);
                tempPath = null;
            }
            logError("Inside getVideoPath() Exception : " + e);
            sendDataToLastActivity();
        }

        logDebug("Exit getVideoPath()");

        return path;
    }

    // for temporary getting video path
    protected String tempGetVideoPath(int position) {
        logDebug("Inside getVideoPath()");

        String videoPath = null;
        try {

            if (mConvDataList == null || mConvDataList.size() <= 0) {
                logError("Inside getVideoPath() : mConvDataList is null.");
                return null;
            }

            if (tempPath != null) {
                File mFile = new File(tempPath);
                videoFileEncrypt(mFile);
                tempPath = null;
            }

            // Overwrites the shared mConvDataObj and textID as a side effect. getVideoPath sets
            // them again before playback.
            mConvDataObj = mConvDataList.get(position);
            // Odd positions are treated as answers, because with one question and one answer per
            // unit, setConvDataList puts questions at even indexes and answers at odd ones. In
            // REVIEW, position 3 gives entry 3's recording path. Other modes and even positions
            // give the model video path.
            if (position % 2 != 0) {

                if (instructionType == CatLogType.REVIEW) {
                    videoPath = mConvDataObj.getRecPath();
                } else {
                    videoPath = mConvDataObj.getVideoPath();
                }
            } else {
                videoPath = mConvDataObj.getVideoPath();
            }

            textID = mConvDataObj.getTextID();

        } catch (Exception e) {

            if (tempPath != null) {
                File mFile = new File(tempPath);
                videoFileEncrypt(mFile);
                tempPath = null;
            }
            logError("Inside tempGetVideoPath() Exception : " + e);
            sendDataToLastActivity();
        }

        logDebug("Exit getVideoPath()");

        return videoPath;
    }

    // when video complete send data to activity
    private void sendDataToLastActivity() {

        logDebug("Inside sendDataToLastActivity()");
        ArrayList<BaseBean> mQBeanList = null;

        PracticeBean mPracBean;
        // All four ids are needed for the status writes and the ActivityState below. If one is
        // missing, nothing is saved and the screen does not change.
        if (id == null || exerciseID == null || moduleID == null || scnID == null) {
            logError("Inside sendDataToLastActivity() : exerciseID is null.");
            return;
        }

        // Tracking is written before navigation, so the measured time ends when the exercise
        // completes.
        userTracking();

        String filter = null;
        String status = "C";
        // Non-practice exercises: status starts as "C" and becomes "NC" at the first entry whose
        // question row is incomplete. Entries whose textID matches no question row, such as
        // answers, do not count. For example, three entries with the second question incomplete
        // give "NC". The status is saved for exerciseID with "100".
        if (excerciseType != CatLogType.PRACTICE) {
            for (int k = 0; k < mConvDataList.size(); k++) {
                filter = "textID = \"" + mConvDataList.get(k).getTextID()
                        + "\"";
                mQBeanList = mAppEngine
                        .getInfoList(
                                ListTypes.QUESTION_LIST,
                                filter);

                if (mQBeanList != null && mQBeanList.size() > 0) {
                    QuestionBean temp = (QuestionBean) mQBeanList.get(0);
                    if (!temp.isComplete()) {
                        status = "NC";
                        break;
                    }
                }
            }
            AppUtility apputility = new AppUtility(mContext, LLogger.getInstance());
            apputility.saveComponentStatus(exerciseID, status, "100");

        } else if (id != null && instructionType == CatLogType.ENACT_SCN) {
            filter = "pracEdgeID = \"" + id + "\" and catType = \"8\"";
            mQBeanList = mAppEngine.getInfoList(
                    ListTypes.PRATCTICE_LIST, filter);

            if (mQBeanList != null && mQBeanList.size() > 0) {
                mPracBean = (PracticeBean) mQBeanList.get(0);
                if (mPracBean != null) {
                    if (!mPracBean.isComp()) {
                        mPracBean.setComp(true);
                        Date currentDate = new Date();
                        DateBean plusTime = new DateBean();
                        plusTime.setLongDate(currentDate.getTime());
                        mPracBean.setWriteTime(plusTime);
                        mQBeanList = new ArrayList<BaseBean>();
                        mQBeanList.add(mPracBean);
                        if (!mAppEngine.updateRow(
                                DeviceTableType.PracticeTable,
                                mQBeanList, filter, null)) {
                            logError("Inside sendDataToLastActivity() : PracticeTable is not updated.");
                        }
                    }
                }
            }
        } else if (instructionType == CatLogType.CONV) {
            for (int k = 0; k < mConvDataList.size(); k++) {
                filter = "textID = \"" + mConvDataList.get(k).getTextID()
                        + "\"";
                mQBeanList = mAppEngine.getInfoList(ListTypes.QUESTION_LIST, filter);

                if (mQBeanList != null && mQBeanList.size() > 0) {
                    QuestionBean temp = (QuestionBean) mQBeanList.get(0);
                    if (!temp.isComplete()) {
                        status = "NC";
                        break;
                    }
                }
            }
            AppUtility apputility = new AppUtility(mContext, LLogger.getInstance());
            apputility.saveComponentStatus(id, status, "100");
        }

        ActivityState mState = new ActivityState();
        // Practice modes other than conversation go back to the instruction screen. The ENACT_SCN
        // update runs again here, and its isComp check skips the write when the row was already
        // saved as complete above.
        if (excerciseType == CatLogType.PRACTICE
                && instructionType != CatLogType.CONV) {

            if (id != null) {
                if (instructionType == CatLogType.ENACT_SCN) {
                    filter = "pracEdgeID = \"" + id + "\" and catType = \"8\"";
                    mQBeanList = mAppEngine.getInfoList(
                            ListTypes.PRATCTICE_LIST, filter);

                    if (mQBeanList != null && mQBeanList.size() > 0) {
                        mPracBean = (PracticeBean) mQBeanList.get(0);
                        if (mPracBean != null) {
                            if (!mPracBean.isComp()) {
                                mPracBean.setComp(true);
                                Date currentDate = new Date();
                                DateBean plusTime = new DateBean();
                                plusTime.setLongDate(currentDate.getTime());
                                mPracBean.setWriteTime(plusTime);
                                mQBeanList = new ArrayList<BaseBean>();
                                mQBeanList.add(mPracBean);
                                if (!mAppEngine.updateRow(
                                        DeviceTableType.PracticeTable,
                                        mQBeanList, filter, null)) {
                                    logError("Inside sendDataToLastActivity() : PracticeTable is not updated.");
                                }
                            }
                        }
                    }
                }
            }
            mState.moduleID = moduleID;
            mState.scenarioID = scnID;
            mState.id = id;
            mState.modulePath = modulePath;
            IntentHelper.addObjectForKey("intentdata", mState);
            mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.INSTRUCTION, true, UITypes.VIDEOVIEW_ACTIVITY);

        } else if (excerciseType == CatLogType.CONCEPT_XML && instructionType != CatLogType.CONV) {
            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) {
                if (scnID == null || scnID.length() < 0) {
                    mState.moduleID = moduleID;
                    mState.scenarioID = scnID;
                    mState.modulePath = modulePath;
                    IntentHelper.addObjectForKey("intentdata", mState);
                    mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.SCENARIO, true, UITypes.VIDEOVIEW_ACTIVITY);
                    return;
                }
                filter = "scnEdgeID =\"" + scnID + "\"  and catType in(8) ";

                ArrayList<BaseBean> exerciseList = mAppEngine.getInfoList(
                        ListTypes.EXERCISE_LIST, filter);

                if (exerciseList == null || exerciseList.size() <= 0) {
                    mState.moduleID = moduleID;
                    mState.scenarioID = scnID;
                    mState.modulePath = modulePath;
                    IntentHelper.addObjectForKey("intentdata", mState);
                    mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.SCENARIO, true, UITypes.VIDEOVIEW_ACTIVITY);
                    return;
                }

                int size = exerciseList.size();
                for (int y = 0; y < size; y++) {
                    ExerciseBean mExBean = (ExerciseBean) exerciseList.get(y);
                    if (mExBean != null) {

                        filter = "exEdgeID =\"" + mExBean.getExEdgeID() + "\"  and catType in(21) ";

                        ArrayList<BaseBean> baseBeanList = mAppEngine.getInfoList(
                                ListTypes.PRATCTICE_LIST, filter);

                        if (baseBeanList == null || baseBeanList.size() <= 0) {
                            mState.moduleID = moduleID;
                            mState.scenarioID = scnID;
                            mState.modulePath = modulePath;
                            IntentHelper.addObjectForKey("intentdata", mState);
                            mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.SCENARIO, true, UITypes.VIDEOVIEW_ACTIVITY);
                            return;
                        }
                        int size2 = baseBeanList.size();
                        for (int v = 0; v < size2; v++) {
                            mPracBean = (PracticeBean) baseBeanList.get(v);
                            // Only a practice of type MCQ_PRACTICE_XML routes to the quiz. If none
                            // matches in any exercise, both loops end without a nextState call.
                            if (mPracBean != null && mPracBean.getCatType() == CatLogType.MCQ_PRACTICE_XML) {
                                mState.assesmentID = mPracBean.getPracEdgeID();
                                mState.modulePath = modulePath;
                                mState.moduleID = moduleID;
                                mState.exerciseType = 1;
                                IntentHelper.addObjectForKey("intentdata", mState);
                                setClickAtGoogleAnalyticDashBoard(
                                        "ScenarioActivity",
                                        "handleHtmlResp()",
                                        "Mcq Practice");
                                AppConstant.MCQDASHBOARD_MCQEDGEID = id;
                                // The name comes from the first practice in the list, and
                                // mPracBean is replaced by that practice. The data check below
                                // therefore tests the first practice, not the matched MCQ one.
                                if (baseBeanList != null && baseBeanList.size() > 0) {
                                    mPracBean = (PracticeBean) baseBeanList.get(0);
                                    if (mPracBean != null) {
                                        AppConstant.MCQDASHBOARD_PRACNAME = mPracBean.getName();
                                    } else {
                                        AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
                                    }
                                } else {
                                    AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
                                }
                                if (mPracBean != null && !mPracBean.getData().equals("")) {
                                    mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.MCQ_PRACTICE, true, UITypes.VIDEOVIEW_ACTIVITY);
                                    return;
                                } else {
                                    mState.moduleID = moduleID;
                                    mState.scenarioID = scnID;
                                    mState.modulePath = modulePath;
                                    IntentHelper.addObjectForKey("intentdata", mState);
                                    mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.SCENARIO, true, UITypes.VIDEOVIEW_ACTIVITY);
                                    return;
                                }

                            }
                        }
                    }
                }
            } else {
                // Other application types return concept videos to the scenario screen.
                mState.moduleID = moduleID;
                mState.scenarioID = scnID;
                mState.modulePath = modulePath;
                IntentHelper.addObjectForKey("intentdata", mState);
                mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.SCENARIO, true, UITypes.VIDEOVIEW_ACTIVITY);
            }
        } else {
            // Every remaining combination, conversations included, returns to the scenario screen
            // with the module, scenario and path.
            mState.moduleID = moduleID;
            mState.scenarioID = scnID;
            mState.modulePath = modulePath;
            IntentHelper.addObjectForKey("intentdata", mState);
            mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.SCENARIO, true, UITypes.VIDEOVIEW_ACTIVITY);
        }

        logDebug("Exit sendDataToLastActivity()");
    }

    /**
     * Same preconditions and status writes as sendDataToLastActivity, but the application-type
     * branch is tested for every non-practice exercise. After that branch the method goes on to a
     * second routing block starting at the practice check further down.
     */
    private void sendDataToPreActivity() {

        logDebug("Inside sendDataToLastActivity()");
        ArrayList<BaseBean> mQBeanList = null;
        PracticeBean mPracBean;

        if (id == null || exerciseID == null || moduleID == null || scnID == null) {
            logError("Inside sendDataToLastActivity() : exerciseID is null.");
            return;
        }

        // For User tracking
        userTracking();

        ActivityState mState = new ActivityState();
        if (excerciseType == CatLogType.PRACTICE
                && instructionType != CatLogType.CONV) {

            if (id != null) {
                if (instructionType == CatLogType.ENACT_SCN) {
                    String filter = "pracEdgeID = \"" + id + "\" and catType = \"8\"";
                    mQBeanList = mAppEngine.getInfoList(
                            ListTypes.PRATCTICE_LIST, filter);

                    if (mQBeanList != null && mQBeanList.size() > 0) {
                        mPracBean = (PracticeBean) mQBeanList.get(0);
                        if (mPracBean != null) {
                            if (!mPracBean.isComp()) {
                                mPracBean.setComp(true);
                                Date currentDate = new Date();
                                DateBean plusTime = new DateBean();
                                plusTime.setLongDate(currentDate.getTime());
                                mPracBean.setWriteTime(plusTime);
                                mQBeanList = new ArrayList<BaseBean>();
                                mQBeanList.add(mPracBean);
                                if (!mAppEngine.updateRow(
                                        DeviceTableType.PracticeTable,
                                        mQBeanList, filter, null)) {
                                    logError("Inside sendDataToLastActivity() : PracticeTable is not updated.");
                                }
                            }
                        }
                    }
                }
            }
            mState.moduleID = moduleID;
            mState.scenarioID = scnID;
            mState.id = id;
            mState.modulePath = modulePath;
            IntentHelper.addObjectForKey("intentdata", mState);
            mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.INSTRUCTION, true, UITypes.VIDEOVIEW_ACTIVITY);

        } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) {
            if (scnID == null || scnID.length() < 0) {
                mState.moduleID = moduleID;
                mState.scenarioID = scnID;
                mState.modulePath = modulePath;
                IntentHelper.addObjectForKey("intentdata", mState);
                mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.SCENARIO, true, UITypes.VIDEOVIEW_ACTIVITY);
                return;
            }
            String filter = "scnEdgeID =\"" + scnID + "\"  and catType in(8) ";

            ArrayList<BaseBean> exerciseList = mAppEngine.getInfoList(
                    ListTypes.EXERCISE_LIST, filter);

            if (exerciseList == null || exerciseList.size() <= 0) {
                mState.moduleID = moduleID;
                mState.scenarioID = scnID;
                mState.modulePath = modulePath;
                IntentHelper.addObjectForKey("intentdata", mState);
                mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.SCENARIO, true, UITypes.VIDEOVIEW_ACTIVITY);
                return;
            }

            int size = exerciseList.size();
            for (int y = 0; y < size; y++) {
                ExerciseBean mExBean = (ExerciseBean) exerciseList.get(y);
                if (mExBean != null) {

                    filter = "exEdgeID =\"" + mExBean.getExEdgeID() + "\"  and catType in(21) ";

                    ArrayList<BaseBean> baseBeanList = mAppEngine.getInfoList(
                            ListTypes.PRATCTICE_LIST, filter);

                    if (baseBeanList == null || baseBeanList.size() <= 0) {
                        mState.moduleID = moduleID;
                        mState.scenarioID = scnID;
                        mState.modulePath = modulePath;
                        IntentHelper.addObjectForKey("intentdata", mState);
                        mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.SCENARIO, true, UITypes.VIDEOVIEW_ACTIVITY);
                        return;
                    }
                    int size2 = baseBeanList.size();
                    for (int v = 0; v < size2; v++) {
                        mPracBean = (PracticeBean) baseBeanList.get(v);
                        if (mPracBean != null && mPracBean.getCatType() == CatLogType.MCQ_PRACTICE_XML) {
                            mState.assesmentID = mPracBean.getPracEdgeID();
                            mState.modulePath = modulePath;
                            mState.exerciseType = 1;
                            IntentHelper.addObjectForKey("intentdata", mState);
                            setClickAtGoogleAnalyticDashBoard(
                                    "ScenarioActivity",
                                    "handleHtmlResp()",
                                    "Mcq Practice");
                            AppConstant.MCQDASHBOARD_MCQEDGEID = id;
                            if (baseBeanList != null && baseBeanList.size() > 0) {
                                mPracBean = (PracticeBean) baseBeanList.get(0);
                                if (mPracBean != null) {
                                    AppConstant.MCQDASHBOARD_PRACNAME = mPracBean.getName();
                                } else {
                                    AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
                                }
                            } else {
                                AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
                            }

                            if (mPracBean != null && !mPracBean.getData().equals("")) {
                                mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.MCQ_PRACTICE, true, UITypes.VIDEOVIEW_ACTIVITY);
                            } else {
                                mState.moduleID = moduleID;
                                mState.scenarioID = scnID;
                                mState.modulePath = modulePath;
                                IntentHelper.addObjectForKey("intentdata", mState);
                                mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.SCENARIO, true, UITypes.VIDEOVIEW_ACTIVITY);
                                return;
                            }
                        }
                    }
                }
            }
        }


        // Second routing block. Practice repeats the ENACT_SCN completion update and goes to the
        // instruction screen. Other types compute the question status and go to the scenario
        // screen.
        if (excerciseType == CatLogType.PRACTICE) {
            if (id != null) {
                if (instructionType == CatLogType.ENACT_SCN) {
                    String filter = "pracEdgeID = \"" + id + "\" and catType = \"8\"";
                    mQBeanList = mAppEngine.getInfoList(
                            ListTypes.PRATCTICE_LIST, filter);

                    if (mQBeanList != null && mQBeanList.size() > 0) {
                        mPracBean = (PracticeBean) mQBeanList.get(0);
                        if (mPracBean != null) {
                            if (!mPracBean.isComp()) {
                                mPracBean.setComp(true);
                                Date currentDate = new Date();
                                DateBean plusTime = new DateBean();
                                plusTime.setLongDate(currentDate.getTime());
                                mPracBean.setWriteTime(plusTime);
                                mQBeanList = new ArrayList<BaseBean>();
                                mQBeanList.add(mPracBean);
                                if (!mAppEngine.updateRow(
                                        DeviceTableType.PracticeTable,
                                        mQBeanList, filter, null)) {
                                    logError("Inside sendDataToLastActivity() : PracticeTable is not updated.");
                                }
                            }
                        }
                    }
                }
            }
            mState.moduleID = moduleID;
            mState.scenarioID = scnID;
            mState.id = id;
            mState.modulePath = modulePath;
            IntentHelper.addObjectForKey("intentdata", mState);
            mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.INSTRUCTION, true, UITypes.VIDEOVIEW_ACTIVITY);
        } else {
            String filter = null;
            String status = "C";
            // Unlike sendDataToLastActivity, this loop does not break, so every entry is queried.
            // The result is still "NC" as soon as any question is incomplete.
            for (int k = 0; k < mConvDataList.size(); k++) {
                filter = "textID = \"" + mConvDataList.get(k).getTextID()
                        + "\"";
                mQBeanList = mAppEngine
                        .getInfoList(
                                ListTypes.QUESTION_LIST,
                                filter);
                if (mQBeanList != null && mQBeanList.size() > 0) {
                    QuestionBean temp = (QuestionBean) mQBeanList.get(0);
                    if (!temp.isComplete()) {
                        status = "NC";
                    }
                }
            }

            AppUtility apputility = new AppUtility(mContext, LLogger.getInstance());
            apputility.saveComponentStatus(exerciseID, status, "100");

            mState.moduleID = moduleID;
            mState.scenarioID = scnID;
            mState.modulePath = modulePath;
            IntentHelper.addObjectForKey("intentdata", mState);
            mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.SCENARIO, true, UITypes.VIDEOVIEW_ACTIVITY);
        }
        logDebug("Exit sendDataToLastActivity()");
    }

    private void showSeekBar() {
        // Attaches a fresh MediaController to the legacy CustomVideoView. hideSeekBar detaches it
        // while the transcript panel covers the screen.
        MediaController mc = new MediaController(this);
        mc.setAnchorView(videoview);
        videoview.setMediaController(mc);
    }

    private void hideSeekBar() {
        videoview.setMediaController(null);
    }

    private void playScenario() {

        logDebug("Inside playScenario()");
        autoScroll += 100;
        logDebug("Inside setOnVideoCompletionListener() : autoScroll "
                + autoScroll);

        // Runs when a clip ends, when a source EOF hits near the end, and when skip is pressed. It
        // advances mConvDataCount according to the mode, and reaching the list size ends the
        // exercise through sendDataToLastActivity.
        if (excerciseType == CatLogType.PRACTICE) {
            // Conversations advance one entry, highlight its tab and play it.
            if (instructionType == CatLogType.CONV) {
                mConvDataCount++;

                if (mConvDataList != null && mConvDataList.size() > 0) {
                    if (mConvDataList.size() <= mConvDataCount) {
                        sendDataToLastActivity();
                        return;
                    }
                }
                selectVideoTab(getVideoPath());
                initializePlayer();
            } else {
                switch (instructionType) {
                    // WATCH_OBSERVE plays every entry in order; initializePlayer fetches each path
                    // through getVideoPath.
                    case CatLogType.WATCH_OBSERVE:
                        mConvDataCount++;

                        if (mConvDataList != null
                                && mConvDataList.size() > 0) {
                            if (mConvDataList.size() <= mConvDataCount) {
                                sendDataToLastActivity();
                                return;
                            }
                        }
                        initializePlayer();
                        break;
                    // ENACT_SCN, traced for [question, answer, question, answer]. When entry 0
                    // ends, ansRecCount becomes 0 and the index 1. Entry 1 is an answer, so the
                    // camera opens with seqNo 0. onResume then steps to 2 and plays the next
                    // question. After entry 3 is recorded, onResume steps to 4 and
                    // initializePlayer ends the exercise.
                    case CatLogType.ENACT_SCN:
                        ansRecCount++;
                        if (!isQVideoSkip) {
                            mConvDataCount++;
                            if (mConvDataList != null && mConvDataList.size() > 0) {

                                if (mConvDataList.size() <= mConvDataCount) {
                                    sendDataToLastActivity();
                                    return;
                                }
                            }

                            try {
                                if (mConvDataList.get(mConvDataCount).getTag().equalsIgnoreCase("answer")) {
                                    mConvDataObj = mConvDataList.get(mConvDataCount);
                                    ActivityState mActState = new ActivityState();
                                    mActState.mConvDataObj = mConvDataObj;
                                    mActState.scnName = scnName;
                                    mActState.moduleID = moduleID;
                                    mActState.scenarioID = scnID;
                                    mActState.exerciseID = exerciseID;
                                    mActState.id = id;
                                    mActState.seqNo = ansRecCount;
                                    mActState.isVideo = isVideo;

                                    // The camera screen reads this state, including the answer
                                    // entry and its sequence number.
                                    IntentHelper.addObjectForKey("intentdata", mActState);

                                    // Record Video Camera
                                    AppConstant.HOME_COUNTER++;
                                    // This flag makes onResume step past the answer. The player is
                                    // released so nothing plays during recording.
                                    isCameraOpen = true;
                                    if (player != null) {
                                        player.release();
                                        player = null;
                                    }
                                    mStateMachine.nextState(VideoViewActivity.this,
                                            UIEventTypes.CAMERA, false, UITypes.VIDEOVIEW_ACTIVITY);

                                } else {
                                    initializePlayer();
                                }
                            } catch (Exception e) {
                                Log.d("Inside Play_Scenario", "Inside Play Scenario: Error" + e.getMessage());
                            }
                        } else {
                            // Skip path: the flag is cleared, and if the entry after the current
                            // question is its answer, both are passed over. For example, index 0
                            // with entry 1 an answer moves to 2; with entry 1 a question it moves
                            // to 1.
                            isQVideoSkip = false;
                            if (mConvDataList != null && mConvDataList.size() > 0) {

                                // Bounds are checked before reading entry mConvDataCount + 1, and
                                // again after the jump, because a jump of two can pass the end.
                                if (mConvDataList.size() <= mConvDataCount + 1) {
                                    sendDataToLastActivity();
                                    return;
                                }
                            }

                            if (mConvDataList.get(mConvDataCount + 1).getTag().equalsIgnoreCase("answer"))
                                mConvDataCount = mConvDataCount + 2;
                            else
                                mConvDataCount++;

                            if (mConvDataList != null && mConvDataList.size() > 0) {
                                if (mConvDataList.size() <= mConvDataCount) {
                                    sendDataToLastActivity();
                                    return;
                                }
                            }
                            initializePlayer();
                        }
                        break;
                    case CatLogType.REVIEW:
                        // After a skip in REVIEW, the UI thread sleeps 2000 ms before moving to
                        // the next entry.
                        if (isQVideoSkip) {
                            isQVideoSkip = false;
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        mConvDataCount++;
                        if (mConvDataList != null && mConvDataList.size() > 0) {
                            if (mConvDataList.size() <= mConvDataCount) {
                                sendDataToLastActivity();
                                return;
                            }
                        }
                        initializePlayer();
                        break;
                    default:
                        break;
                }
            }

        } else if (excerciseType == CatLogType.CONCEPT_XML) {

            // Concept videos advance one entry and highlight its tab, the same way conversations
            // do.
            mConvDataCount++;

            if (mConvDataList != null && mConvDataList.size() > 0) {

                if (mConvDataList.size() <= mConvDataCount) {
                    sendDataToLastActivity();
                    return;
                }
            }
            selectVideoTab(getVideoPath());
            initializePlayer();

        } else {
            logDebug("Inside setOnVideoCompletionListener() : onCompletion() :  Unknown Type.");
        }

        logDebug("Exit playScenario()");
    }

    private void selectVideoTab(String selPath) {

        // Compares the chosen path with each button's stored path, ignoring case. The match gets a
        // light-blue background and white text; all others get the default look. A null path
        // leaves every tab in the default look.
        for (Button button : tempIncatButtons) {
            String buttonPath = (String) button.getTag(R.integer.tempvideopath);
            if (selPath != null && selPath.equalsIgnoreCase(buttonPath)) {
                button.setBackgroundResource(R.color.LightBlue);
                button.setTextColor(getResources().getColor(android.R.color.white));
            } else {
                button.setBackground(mResources.getDrawable(R.drawable.tag_tab_click));
                button.setTextColor(getResources().getColor(android.R.color.black));
            }

        }

    }

    private void setVideoTag(String tag, final int position) {

        logDebug("Inside setVideoTag()");

        LinearLayout.LayoutParams lp;
        // Units without a tag get "NA". Such buttons are kept in tempIncatButtons but never added
        // to the tab row; the check at the end ignores case, so a real tag "na" is hidden too.
        if (tag == null || tag.length() <= 0)
            tag = "NA";
        Button tv = new Button(mContext);
        // Tabs are 60dp tall on extra-large screens and 40dp elsewhere, with a 1 px right margin
        // between them.
        if (isxLarge(mContext)) {
            lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    (int) mResources.getDimension(R.dimen.dim_60dp));
        } else {
            lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    (int) mResources.getDimension(R.dimen.dim_40dp));
        }
        lp.setMargins(0, 0, 1, 0);
        tv.setLayoutParams(lp);

        tv.setText(tag);
        // The plain tag holds the list position as text, which the click handler reads back. The
        // keyed tag holds the clip path that selectVideoTab compares against.
        tv.setTag("" + position);
        tv.setTag(R.integer.tempvideopath, tempGetVideoPath(position));

        tv.setTextColor(mResources.getColor(R.color.fd_text_color));
        tv.setBackground(mResources.getDrawable(R.drawable.tag_tab_click));

        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tab click restarts from the beginning of the chosen entry and sets
                // mConvDataCount to its position. In ENACT_SCN, getVideoPath may still move the
                // index.
                seekTime = 0;
                mConvDataCount = Integer.parseInt((String) v.getTag());
                String videoPath = getVideoPath();
                selectVideoTab(videoPath);
                initializePlayer();
            }
        });
        tempIncatButtons.add(tv);
        if (!tag.equalsIgnoreCase("na"))
            sel_video_ll.addView(tv);

        logDebug("Exit setVideoTag()");
    }

    private void setConvDataList() {

        logDebug("Inside setConvDataList()");

        // mbaseBeanList holds the exercise's conversation units. With none, the list stays empty
        // and no tabs are made.
        if (mbaseBeanList != null && mbaseBeanList.size() > 0) {
            if (mConvDataList == null)
                return;

            // Both removal calls clear tabs left from an earlier build before the new ones are
            // added.
            sel_video_ll.removeAllViews();
            sel_video_ll.removeAllViewsInLayout();


            int size = mbaseBeanList.size();

            // Entries are added unit by unit, questions first and then answers. With one of each
            // per unit, questions land on even indexes and answers on odd ones, which
            // tempGetVideoPath relies on.
            for (int i = 0; i < size; i++) {

                ArrayList<BaseBean> mBaseBeanList = getQuestionList(i);
                if (mBaseBeanList != null && mBaseBeanList.size() > 0) {
                    int size2 = mBaseBeanList.size();
                    for (int j = 0; j < size2; j++) {
                        QuestionBean mBean = (QuestionBean) mBaseBeanList.get(j);
                        if (mBean != null) {
                            ConversationData convdata = new ConversationData();
                            convdata.setTextID(mBean.getTextID());
                            convdata.setVideoPath(mBean.getVideoPath());
                            convdata.setConvUnitID(mBean.getConvUnitID());
                            convdata.setVttPath(mBean.getVttPath());
                            // Question entries carry the model video and the VTT path, and every
                            // question gets its own tab.
                            convdata.setTag("Question");
                            mConvDataList.add(convdata);
                            setVideoTag(mBean.getTag(), mConvDataList.size() - 1);
                        }
                    }

                }
                mBaseBeanList = getAnswerList(i);
                if (mBaseBeanList != null && mBaseBeanList.size() > 0) {
                    int size2 = mBaseBeanList.size();
                    for (int j = 0; j < size2; j++) {
                        if (excerciseType == CatLogType.PRACTICE) {
                            // role-play keeps only the first answer of each unit
                            AnswerBean mBean = (AnswerBean) mBaseBeanList.get(0);
                            if (mBean != null) {
                                ConversationData convdata = new ConversationData();
                                convdata.setTextID(mBean.getTextID());
                                convdata.setConvUnitID(mBean.getConvUnitID());
                                // Practice answers carry both the model play path and the
                                // recording path, and REVIEW chooses between them in getVideoPath.
                                // No tab is made for these answers.
                                convdata.setVideoPath(mBean.getPlayPath());
                                convdata.setRecPath(mBean.getRecAudioPath());
                                convdata.setVttPath(mBean.getVttPath());
                                convdata.setTag("Answer");
                                mConvDataList.add(convdata);
                                break;
                            }
                        } else {
                            // Other exercise types keep every answer, each with its own tab, but
                            // set no recording path on it.
                            AnswerBean mBean = (AnswerBean) mBaseBeanList.get(j);
                            if (mBean != null) {
                                ConversationData convdata = new ConversationData();
                                convdata.setTextID(mBean.getTextID());
                                convdata.setConvUnitID(mBean.getConvUnitID());
                                convdata.setVideoPath(mBean.getPlayPath());
                                convdata.setVttPath(mBean.getVttPath());
                                convdata.setTag("Answer");
                                mConvDataList.add(convdata);
                                setVideoTag(mBean.getTag(), mConvDataList.size() - 1);
                            }
                        }
                    }
                }
            }
            logDebug("Exit setConvDataList()");
        }
    }

    private ArrayList<BaseBean> getQuestionList(int count) {
        logDebug("Inside getQuestionList()");
        ArrayList<BaseBean> mBaseBeanList = null;
        if (mbaseBeanList != null && mbaseBeanList.size() > 0) {
            try {
                // Looks up question rows by the convUnitID of unit count. A failed cast or a bad
                // index is logged and null is returned, which callers treat as no rows.
                String filter = "convUnitID = \""
                        + ((ConversationBean) mbaseBeanList.get(count)).getConvUnitID()
                        + "\"";
                mBaseBeanList = mAppEngine.getInfoList(ListTypes.QUESTION_LIST, filter);

            } catch (Exception e) {
                logError("Inside getQuestionList() Exception : " + e);
            }
            logDebug("Exit getQuestionList()");
        }
        return mBaseBeanList;
    }

    private ArrayList<BaseBean> getAnswerList(int count) {
        logDebug("Inside getAnswerList()");

        ArrayList<BaseBean> mBaseBeanList = null;
        if (mbaseBeanList != null && mbaseBeanList.size() > 0) {
            try {
                // The same lookup, made against the answer table.
                String filter = "convUnitID = \""
                        + ((ConversationBean) mbaseBeanList.get(count)).getConvUnitID()
                        + "\"";
                mBaseBeanList = mAppEngine.getInfoList(ListTypes.ANSWER_LIST, filter);
            } catch (Exception e) {
                logError("Inside getAnswerList() Exception : " + e);

            }
            logDebug("Exit getAnswerList()");
        }
        return mBaseBeanList;
    }

    private int[] getTranscriptLengthArray() {
        logDebug("Inside getTranscriptLengthArray()");
        // With no entries the result is the one-slot array {0}. Otherwise there is one slot per
        // entry, and a null entry leaves its slot at 0.
        int[] mTLength = new int[]{
                0
        };

        if (mConvDataList != null && mConvDataList.size() > 0) {

            int size = mConvDataList.size();
            mTLength = new int[size];

            for (int i = 0; i < size; i++) {
                ConversationData mCData = mConvDataList.get(i);
                if (mCData != null) {
                    mTLength[i] = getTranscriptLength(mCData.getTextID());
                }
            }

            logDebug("Exit getTranscriptLengthArray()");
        }
        return mTLength;
    }

    private int getTranscriptLength(String textID) {
        try {
            ArrayList<BaseBean> mBeanList = getTextSegmentList(textID);
            StringBuilder builder = new StringBuilder();
            if (mBeanList != null && mBeanList.size() >= 0) {
                int size = mBeanList.size();

                for (int i = 0; i < size; i++) {
                    TextSegmentBean mTBean = (TextSegmentBean) mBeanList.get(i);
                    if (mTBean != null) {
                        if (mTBean.getSimpleText() != null) {
                            builder.append(mTBean.getSimpleText());
                        }
                        if (mTBean.getClickText() != null) {
                            builder.append(mTBean.getSimpleText());
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return 0;
    }

    private String getFullTrascript() {

        logDebug("Inside getFullTrascript()");
        ArrayList<BaseBean> mBeanList = null;
        String mResult = "";

        if (mConvDataList != null && mConvDataList.size() > 0) {
            int size = mConvDataList.size();
            StringBuilder builder = new StringBuilder();
            // Each entry with segments adds its simple and click texts joined in order, followed
            // by a blank line. Entries with no segments add nothing.
            for (int i = 0; i < size; i++) {
                String simpleTScript;
                ConversationData mCData = mConvDataList.get(i);
                if (mCData != null) {
                    mBeanList = getTextSegmentList(mCData.getTextID());

                    if (mBeanList != null && mBeanList.size() > 0) {

                        int size2 = mBeanList.size();
                        simpleTScript = "";

                        for (int j = 0; j < size2; j++) {
                            TextSegmentBean mTBean = (TextSegmentBean) mBeanList.get(j);
                            if (mTBean != null) {
                                if (mTBean.getSimpleText() != null)
                                    simpleTScript = simpleTScript + mTBean.getSimpleText();

                                if (mTBean.getClickText() != null)
                                    simpleTScript = simpleTScript + mTBean.getClickText();

                            }
                        }
                        builder.append(simpleTScript + "\n\n");
                    }
                }
            }
            mResult = builder.toString();
            // The stored text holds a backslash followed by n, and each such pair becomes a real
            // line break here. An empty list gives "".
            mResult = mResult.replace("\\n", "\n");
            logDebug("Exit getFullTrascript()");
        } else {
            logError("Inside getFullTrascript() : mConvDataList is null.");
        }
        return mResult;
    }

    private void setTranscript(String textID) {

        logDebug("Inside setTranscript()");
        ArrayList<BaseBean> mTList = getTextSegmentList(textID);
        SpannableString mSpString;
        String simpleTScript, clickTScript, tempStr;

        if (mTList != null && mTList.size() > 0) {
            int size = mTList.size();
            // The visible text comes from getTransScript. The loop below rebuilds text of the same
            // length piece by piece, only to find where each click segment starts and ends.
            mSpString = new SpannableString(getTransScript(mTList));

            simpleTScript = "";
            clickTScript = "";

            for (int i = 0; i < size; i++) {
                TextSegmentBean mTBean = (TextSegmentBean) mTList.get(i);
                if (mTBean != null) {
                    if (mTBean.getSimpleText() != null) {
                        simpleTScript = simpleTScript
                                + mTBean.getSimpleText();
                    }

                    if (mTBean.getClickText() != null) {
                        // The offsets follow getTransScript's layout: a space, the click text,
                        // then a space. With simple text "Hello" and click text "world", tempStr
                        // is "Hello " (length 6) and clickTScript is "Hello world " (length 12),
                        // so the span covers 6 to 12. getTransScript replaces each backslash-n
                        // pair with a space and a newline, two characters for two, so the lengths
                        // still match.
                        tempStr = simpleTScript + " ";

                        clickTScript = tempStr;
                        logDebug("Inside setTranscript() : simpleTScript " + clickTScript.length());
                        clickTScript = clickTScript + mTBean.getClickText() + " ";
                        logDebug("Inside setTranscript() : clickTScript " + mTBean.getClickText().length());
                        logDebug("Inside setTranscript() : tempStr " + clickTScript.length());
                        try {

                            // The clickable span and the orange color cover the same range.
                            // MyClickableSpan changes nothing when drawn, so the color comes only
                            // from the ForegroundColorSpan.
                            mSpString.setSpan(new MyClickableSpan(mTBean.getClickItemId()),
                                    tempStr.length(),
                                    clickTScript.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mSpString.setSpan(new ForegroundColorSpan(mResources.getColor(R.color.Orange3)),
                                    tempStr.length(),
                                    clickTScript.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                            logError("Inside setTranscript() : Exception  " + e);
                            clickTScript = tempStr;
                        }

                        simpleTScript = clickTScript;
                        clickTScript = "";
                    }
                }
            }

            logDebug("Inside setTranscript() : mSpString " + mSpString.toString().replace("\\n", "\n"));
            transScript_tv.setText(mSpString);

            transScript_tv.setMovementMethod(LinkMovementMethod.getInstance());
            // Only a non-empty span counts as an existing transcript. With no segments this whole
            // block is skipped, so transScript_tv and isTranscriptExist keep their values from the
            // previous clip.
            if (mSpString.length() == 0) {
                isTranscriptExist = false;
            } else
                isTranscriptExist = true;

            logDebug("Exit setTranscript()");
        }
    }

    private String getTransScript(ArrayList<BaseBean> mTList) {
        StringBuilder builder = new StringBuilder();

        // Click text is padded with a space on each side. Null segments and null fields are
        // skipped, and an empty or null list gives "".
        if (mTList != null && mTList.size() > 0) {
            int size = mTList.size();
            for (int i = 0; i < size; i++) {
                TextSegmentBean mTBean = (TextSegmentBean) mTList.get(i);
                if (mTBean != null) {
                    if (mTBean.getSimpleText() != null)
                        builder.append(mTBean.getSimpleText().replace("\\n", " \n"));

                    if (mTBean.getClickText() != null)
                        builder.append(" " + mTBean.getClickText().replace("\\n", " \n") + " ");
                }
            }

            return builder.toString();
        }

        return "";
    }

    private void setOnVideoOnErrorListener() {

        logDebug("Inside setOnVideoOnErrorListener()");

        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                logDebug("Inside onError() videoview : onClick() : what " + what
                        + " extra : " + extra);
                // Returning false tells MediaPlayer the error was not handled, and the platform
                // then calls the completion listener.
                return false;
            }
        });
        logDebug("Exit setOnVideoOnErrorListener()");
    }

    private PracticeBean getPracticeBean() {
        // Returns the first catType 8 practice row of this exercise, or null. userTracking reads
        // its watch, enact or review edge id.
        String filter = "exEdgeID = \"" + exerciseID + "\" and catType = \"8\"";
        ArrayList<BaseBean> mBeanList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, filter);
        if (mBeanList != null && mBeanList.size() > 0) {
            return (PracticeBean) mBeanList.get(0);
        }
        return null;
    }

    private void setHeader() {
        // The catType 6 exercise row names the header. The three practice instruction modes then
        // replace it with the course name.
        String filter = "exEdgeID = \"" + exerciseID + "\" and catType = \"6\"";
        ArrayList<BaseBean> mBeanList = mAppEngine.getInfoList(ListTypes.EXERCISE_LIST, filter);
        if (mBeanList != null && mBeanList.size() > 0) {
            ExerciseBean mExBean = (ExerciseBean) mBeanList.get(0);
            header_tv.setText(mExBean.getName());
        }
        switch (instructionType) {
            case CatLogType.WATCH_OBSERVE:
            case CatLogType.ENACT_SCN:
            case CatLogType.REVIEW:
                header_tv.setText(AppConfig.COURSE_NAME);
                break;
            default:
                break;
        }
    }

    private void userTracking() {
        logDebug("Inside userTracking()");
        // Needs the module and scenario ids plus at least one conversation unit. The first unit's
        // ideal time, in the same unit as the elapsed seconds below, drives the score.
        if (moduleID == null || scnID == null) {
            logError("Inside userTracking() : id is null.");
            return;
        }
        if (mbaseBeanList == null || mbaseBeanList.size() <= 0) {
            logError("Inside userTracking() : mbaseBeanList is null.");
            return;
        }

        ConversationBean mCBean = (ConversationBean) mbaseBeanList.get(0);
        if (mCBean == null) {
            logError("Inside userTracking() : mCBean is null.");
            return;
        }
        int idealTime = mCBean.getIdealTime();
        endTime = new Date().getTime();

        // edgeID names what is tracked: the exercise for concept videos, id for conversations, and
        // the practice row's watch, enact or review edge for the three practice modes. Any other
        // mode writes nothing.
        if (instructionType == CatLogType.CONCEPT_XML) {
            logDebug("Inside userTracking() CONCEPT_XML : idealTime : " + idealTime + " edgeID : " + edgeID
                    + " startTime : " + startTime + " endTime : " + endTime);
        } else if (instructionType == CatLogType.CONV) {
            logDebug("Inside userTracking() Conversation : idealTime : " + idealTime + " edgeID : " + id
                    + " startTime : " + startTime + " endTime : " + endTime);
            edgeID = id;
        } else {
            PracticeBean mPracBean;
            switch (instructionType) {
                case CatLogType.WATCH_OBSERVE:
                    mPracBean = getPracticeBean();
                    if (mPracBean == null) {
                        logError("Inside userTracking() : PracticeBean is null.");
                        return;
                    }
                    edgeID = mPracBean.getWatchEdgeID();
                    logDebug("Inside userTracking() WATCH_OBSERVE : idealTime : " + idealTime
                            + " edgeID : " + edgeID + " startTime : " + startTime + " endTime : "
                            + endTime);
                    break;
                case CatLogType.ENACT_SCN:
                    mPracBean = getPracticeBean();
                    if (mPracBean == null) {
                        logError("Inside userTracking() : PracticeBean is null.");
                        return;
                    }
                    edgeID = mPracBean.getEnactEdgeID();
                    logDebug("Inside userTracking() ENACT_SCN : idealTime : " + idealTime + " edgeID : "
                            + edgeID + " startTime : " + startTime + " endTime : " + endTime);
                    break;
                case CatLogType.REVIEW:
                    mPracBean = getPracticeBean();
                    if (mPracBean == null) {
                        logError("Inside userTracking() : PracticeBean is null.");
                        return;
                    }
                    edgeID = mPracBean.getReviewEdgeID();
                    logDebug("Inside userTracking() REVIEW : idealTime : " + idealTime + " edgeID : "
                            + edgeID + " startTime : " + startTime + " endTime : " + endTime);
                    break;
                default:
                    logDebug("Inside userTracking() ");
                    return;
            }
        }

        ArrayList<BaseBean> mTrackList = new ArrayList<BaseBean>();
        TrackingBean mTrackBean = new TrackingBean();
        mTrackBean.setModuleID(moduleID);
        mTrackBean.setScenarioID(scnID);
        mTrackBean.setEdgeID(edgeID);
        mTrackBean.setCourseCD(AppConfig.COURSE_CODE);
        // The package code is the LicenseKey preference, or empty when none is stored.
        mTrackBean.setPackage_code(DemoApplication.getAppContext().getSharedPreferences("MyPreferences", 0)
                .getString("LicenseKey", ""));
        mTrackBean.setTrackType(instructionType);
        mTrackBean.setComplete(true);
        mTrackBean.setStartTime(new DateBean(startTime));
        mTrackBean.setEndTime(new DateBean(endTime));
        // Elapsed milliseconds become whole seconds before scoring; for example, 95400 ms gives
        // 95.
        mTrackBean.setUsageScore(getUserTrackScore(idealTime, (endTime - startTime) / 1000L));
        mTrackList.add(mTrackBean);
        // A returned count of 0 or less is only logged.
        if (mAppEngine.inserIntoDb(DeviceTableType.TrackingTable, mTrackList) <= 0) {
            logError("Inside userTracking() : TrackingTable data not inserted.");
        }
        logDebug("Exit userTracking()");
    }

    // score from 1 to 5 depending on how close the spent time is to the ideal time
    private int getUserTrackScore(int idealTime, long spentTime) {
        int score = 1;
        // A non-positive ideal time cannot form bands, so the lowest score is returned.
        if (idealTime <= 0) {
            logError("Inside getUserTrackScore() : idealTime is zero");
            return 1;
        }
        double ideal = idealTime;
        double range15 = 0.15 * ideal;
        float lower15 = (float) (ideal - range15);
        float upper15 = (float) (range15 + ideal);
        double range25 = 0.25 * ideal;
        float lower25 = (float) (ideal - range25);
        float upper25 = (float) (range25 + ideal);
        double range50 = 0.5 * ideal;
        float lower50 = (float) (ideal - range50);
        float upper50 = (float) (range50 + ideal);
        double range80 = 0.8 * ideal;
        float lower80 = (float) (ideal - range80);
        float upper80 = (float) (ideal + range80);
        float spent = spentTime;
        // Bands are inclusive and checked from best to worst, so a boundary value gets the higher
        // score. With ideal 100: 85–115 gives 5, 75–85 or 115–125 gives 4, 50–75 or 125–150 gives
        // 3, 20–50 or 150–180 gives 2, and anything else stays 1. For example, 130 s scores 3 and
        // 85 s scores 5.
        if (spent >= lower15 && spent <= upper15) {
            score = 5;
        } else if (spent >= lower25 && spent <= lower15 || spent >= upper15 && spent <= upper25) {
            score = 4;
        } else if (spent >= lower50 && spent <= lower25 || spent >= upper25 && spent <= upper50) {
            score = 3;
        } else if (spent >= lower80 && spent <= lower50 || spent >= upper50 && spent <= upper80) {
            score = 2;
        }
        return score;
    }

    /**
     * Holds a segment's click item id. Both overrides are empty, so a tap does nothing and the
     * text keeps the paint set by other spans, with no link underline.
     */
    private class MyClickableSpan extends ClickableSpan {
        private String clickItemID;

        public MyClickableSpan(String ClickItemID) {
            clickItemID = ClickItemID;
        }

        @Override
        public void onClick(View tv) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }


    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int viewId = v.getId();
            // Unlike the device back key, this button also works in landscape.
            if (viewId == R.id.back_btn) {
                pauseVideo();
                createCustomDialog(AppConfig.COURSE_NAME,
                        getString(R.string.POP_MSG_FR_CLOSE_VIDEO));
                setConceptToPortraitMode();

            } else if (viewId == R.id.show_trans_tv) {
                setClickAtGoogleAnalyticDashBoard(
                        "VideoViewActivity",
                        "show_trans_tv",
                        "Show Transcript");
                // The first tap pauses, hides the seek bar and shows the full transcript of every
                // entry, locking portrait for concept and conversation videos. The next tap
                // reverses each step and resumes only if the video was paused.
                if (isShowFullTranscript) {
                    if (videoview == null) {
                        logError("Inside med_play_btn : videoview is null.");
                        return;
                    }
                    pauseVideo();
                    hideSeekBar();
                    full_trans_ll.setVisibility(View.VISIBLE);
                    show_trans_tv.setText(getString(R.string.VV_HIDE_TRANS));
                    full_trans_tv.setText(getFullTrascript());
                    isShowFullTranscript = false;
                    setConceptToPortraitMode();
                } else {
                    showSeekBar();
                    if (isVideoPause)
                        playVideo();
                    full_trans_ll.setVisibility(View.GONE);
                    show_trans_tv.setText(getString(R.string.VV_FULL_TRANS));
                    isShowFullTranscript = true;
                    setConceptToUnSpecifiedMode();
                }

            } else if (viewId == R.id.skip_btn) {
                if (videoview == null) {
                    logError("Inside skip_btn : videoview is null.");
                    return;
                }
                // The flag tells playScenario to jump past the current question and its answer
                // without opening the camera.
                isQVideoSkip = true;
                pauseVideo();
                playScenario();
            }
        }
    };

    /**
     * Set by layoutInitialization from the current orientation. While it is true, onBackPressed
     * ignores back and initializePlayer keeps the transcript hidden.
     */
    private boolean isLandscapeMode = false;

    // Internal methods
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {

        // Delegates to DemoApplication. Passing BANDWIDTH_METER lets loads feed the shared
        // bandwidth estimate; passing null leaves it out.
        return ((DemoApplication) getApplication())
                .buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {

        // The content type comes from the URI, or from an override extension when one is given.
        // initializePlayer always passes null, so the URI decides.
        int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri)
                : Util.inferContentType("." + overrideExtension);
        switch (type) {
            // DASH and SmoothStreaming fetch their manifests through a fresh unmetered factory and
            // their chunks through mediaDataSourceFactory.
            case C.TYPE_DASH:
                return new DashMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(mediaDataSourceFactory),
                        mainHandler, eventLogger);
            case C.TYPE_SS:
                return new SsMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultSsChunkSource.Factory(mediaDataSourceFactory), mainHandler, eventLogger);
            case C.TYPE_OTHER:
                // Recorded answers go through a DefaultDataSourceFactory built on the context. All
                // other files use the application's factory.
                if (isRecorded) {
                    return new ExtractorMediaSource(uri, new DefaultDataSourceFactory(mContext),
                            new DefaultExtractorsFactory(), mainHandler, eventLogger);
                }
                return new ExtractorMediaSource(uri, mediaDataSourceFactory,
                        new DefaultExtractorsFactory(), mainHandler, eventLogger);
            default:
                // HLS and any other type throw here, and the exception propagates out of
                // initializePlayer.
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    public void openNextComp(View view) {
        try {
            PracticeBean mPracBean = null;
            logDebug("Inside handleHtmlResp()");

            // Stops the current clip before leaving for the next component.
            if (player != null)
                player.stop();
            String nextUID = "";
            int nextCompType = 0;
            JSONArray allComp = AppUtility.mComponentList;
            JSONObject mobj = null;
            // Finds this exercise in the shared component list and takes the entry right after it.
            // If the exercise is last or absent, nextUID and nextCompType keep their initial
            // values.
            for (int i = 0; i < allComp.length(); i++) {
                JSONObject obj = allComp.getJSONObject(i);

                String uid = obj.getString("uid");
                if (uid.equalsIgnoreCase(exerciseID) && i + 1 < allComp.length()) {
                    mobj = allComp.getJSONObject(i + 1);
                    nextUID = mobj.getString("uid");
                    nextCompType = mobj.getInt("type");
                    break;
                }
            }

            if (nextUID == null || nextUID.length() < 0 || moduleID == null
                    || moduleID.length() < 0 || scnID == null
                    || scnID.length() < 0 || modulePath == null
                    || modulePath.length() < 0) {
                logError("Inside handleHtmlResp() : id is null.");
                return;
            }

            ActivityState mState = new ActivityState();
            mState.moduleID = moduleID;
            mState.scenarioID = scnID;
            // Each component type fills the ActivityState fields its screen expects, then calls
            // nextState with SCENARIO_ACTIVITY, or INSTRUCTION_ACTIVITY for the conversation case,
            // as the source screen.
            switch (nextCompType) {
                // A following concept video reopens this same screen type, with the next uid as
                // both the exercise id and id.
                case CatLogType.CONCEPT_XML:
                    mState.exerciseID = nextUID;
                    mState.id = nextUID;

                    mState.enactScn = CatLogType.CONCEPT_XML;
                    mState.modulePath = modulePath;
                    IntentHelper.addObjectForKey("intentdata", mState);
                    setClickAtGoogleAnalyticDashBoard(
                            "Activity_CompList",
                            "handleHtmlResp()",
                            "Cocept");

                    mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.VIDEOVIEW, true,
                            UITypes.SCENARIO_ACTIVITY);
                    break;
                case CatLogType.ACTIVITY:
                    mState.exerciseID = nextUID;
                    mState.modulePath = modulePath;

                    IntentHelper.addObjectForKey("intentdata", mState);
                    setClickAtGoogleAnalyticDashBoard(
                            "Activity_CompList",
                            "handleHtmlResp()",
                            "Activity");

                    mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.LIQVIDACTIVITY,
                            true, UITypes.SCENARIO_ACTIVITY);
                    break;
                // The practice name goes to EC_PRACNAME, falling back to "Role-Play", before the
                // instruction screen opens.
                case CatLogType.PRACTICE:
                    mState.id = nextUID;
                    mState.modulePath = modulePath;

                    String filter = "pracEdgeID = \"" + nextUID + "\"";
                    ArrayList<BaseBean> mBeanList = mAppEngine.getInfoList(
                            ListTypes.PRATCTICE_LIST, filter);
                    if (mBeanList != null && mBeanList.size() > 0) {
                        mPracBean = (PracticeBean) mBeanList.get(0);
                        if (mPracBean != null) {
                            AppConstant.EC_PRACNAME = mPracBean
                                    .getName();
                        } else {
                            AppConstant.EC_PRACNAME = "Role-Play";
                        }
                    } else {
                        AppConstant.EC_PRACNAME = "Role-Play";
                    }

                    IntentHelper.addObjectForKey("intentdata", mState);
                    setClickAtGoogleAnalyticDashBoard(
                            "Activity_CompList",
                            "handleHtmlResp()",
                            "Scenario Practice");

                    mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.INSTRUCTION, true,
                            UITypes.SCENARIO_ACTIVITY);
                    break;
                case CatLogType.VOCAB_PRACTICE_XML:
                    filter = "pracEdgeID = \"" + nextUID + "\"";
                    mBeanList = mAppEngine.getInfoList(
                            ListTypes.PRATCTICE_LIST, filter);
                    if (mBeanList != null && mBeanList.size() > 0) {
                        mPracBean = (PracticeBean) mBeanList.get(0);
                        if (mPracBean != null) {
                            AppConstant.VOCAB_PRACNAME = mPracBean
                                    .getName();
                        } else {
                            AppConstant.VOCAB_PRACNAME = "Vocabulary";
                        }
                    } else {
                        AppConstant.VOCAB_PRACNAME = "Vocabulary";
                    }
                    mState.id = nextUID;
                    mState.modulePath = modulePath;
                    IntentHelper.addObjectForKey("intentdata", mState);
                    setClickAtGoogleAnalyticDashBoard(
                            "Activity_CompList",
                            "handleHtmlResp()",
                            "Vocabulary Practice");

                    mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.VOCABULARY, true,
                            UITypes.SCENARIO_ACTIVITY);
                    break;

                // With ReleaseConstant.MCQ_PRACTICE set, the plain MCQ screen opens. Otherwise the
                // dashboard edge id and name are set, and the practice screen opens only when the
                // practice row has data.
                case CatLogType.MCQ_PRACTICE_XML:
                    mState.assesmentID = nextUID;
                    mState.modulePath = modulePath;
                    mState.exerciseType = 1;
                    IntentHelper.addObjectForKey("intentdata", mState);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Mcq Practice");
                    if (ReleaseConstant.MCQ_PRACTICE) {
                        mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.MCQ, true, UITypes.SCENARIO_ACTIVITY);
                    } else {
                        AppConstant.MCQDASHBOARD_MCQEDGEID = nextUID;
                        filter = "pracEdgeID = \"" + nextUID + "\"";
                        mBeanList = mAppEngine.getInfoList(
                                ListTypes.PRATCTICE_LIST, filter);
                        if (mBeanList != null && mBeanList.size() > 0) {
                            mPracBean = (PracticeBean) mBeanList.get(0);
                            if (mPracBean != null) {
                                AppConstant.MCQDASHBOARD_PRACNAME = mPracBean
                                        .getName();
                            } else {
                                AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
                            }
                        } else {
                            AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
                        }

                        if (mPracBean != null && !mPracBean.getData().equals("")) {
                            // For the application type checked here, a "true" stored under the
                            // quiz uid blocks a second attempt and shows a toast instead.
                            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BRIDGESTONE)) {
                                String lastAttemptedMcqId = getSharedPreferences("MyPreferences", 0).getString(nextUID, "false");
                                if (lastAttemptedMcqId.equalsIgnoreCase("true")) {
                                    Toast.makeText(this, "You can only attempt quiz one time.", Toast.LENGTH_SHORT).show();
                                } else {
                                    mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.MCQ_PRACTICE, true, UITypes.SCENARIO_ACTIVITY);
                                }
                            } else {
                                mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.MCQ_PRACTICE, true, UITypes.SCENARIO_ACTIVITY);
                            }
                        }

                    }
                    break;

                case CatLogType.GAME_PRACTICE_XML:
                    mState.id = nextUID;
                    mState.modulePath = modulePath;
                    setClickAtGoogleAnalyticDashBoard(
                            "Activity_CompList",
                            "handleHtmlResp()",
                            "Mcq Practice");

                    PracticeBean mPracBean2 = null;
                    filter = "pracEdgeID = \"" + nextUID + "\"";
                    mBeanList = mAppEngine.getInfoList(
                            ListTypes.PRATCTICE_LIST, filter);
                    if (mBeanList != null && mBeanList.size() > 0) {
                        mPracBean2 = (PracticeBean) mBeanList.get(0);
                        mState.gameEdgeID = mPracBean2.getPracEdgeID();
                        if (mPracBean2 != null && mPracBean2.getName() != null)
                            IntentHelper.addObjectForKey("Comp_Name",
                                    mPracBean2.getName());
                        else
                            IntentHelper.addObjectForKey("Comp_Name", "Games");

                    }


                    if (mPracBean2 != null) {
                        SharedPreferences mPref1 = getSharedPreferences(
                                "MyPreferences", 0);
                        // The "<pracEdgeID>_interactive_html" preference picks the route. 0, or no
                        // value, goes to state 7 with intentdata. Any other value opens
                        // Activity_WebView_Data with the stored "<pracEdgeID>_data" string.
                        if (mPref1.getInt(mPracBean2.getPracEdgeID() + "_interactive_html", 0) == 0) {
                            IntentHelper.addObjectForKey("intentdata", mState);
                            mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.GAME, true, UITypes.SCENARIO_ACTIVITY);
                        } else {
                            IntentHelper.addObjectForKey("intentdata", mState);
                            Intent intent = new Intent(
                                    this,
                                    Activity_WebView_Data.class);
                            intent.putExtra("Data", mPref1.getString(mPracBean2.getPracEdgeID() + "_data", ""));
                            intent.putExtra("name", mPracBean2.getName());
                            intent.putExtra("id", mPracBean2.getPracEdgeID());
                            startActivity(intent);
                        }
                    }
                    break;
                // Speed reading stores its edge id and name in AppConstant and opens only when the
                // practice row has data.
                case CatLogType.SPEED_PRACTICE_XML:
                    mState.assesmentID = nextUID;
                    mState.modulePath = modulePath;
                    mState.exerciseType = 2;
                    IntentHelper.addObjectForKey("intentdata", mState);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Speed Reading Practice");
                    AppConstant.SPEED_EDGEID = nextUID;
                    filter = "pracEdgeID = \"" + nextUID + "\"";
                    mBeanList = mAppEngine.getInfoList(
                            ListTypes.PRATCTICE_LIST, filter);
                    if (mBeanList != null && mBeanList.size() > 0) {
                        mPracBean = (PracticeBean) mBeanList.get(0);
                        if (mPracBean != null) {
                            AppConstant.SPEED_PRACNAME = mPracBean
                                    .getName();
                        } else {
                            AppConstant.SPEED_PRACNAME = "Speed Reading";
                        }
                    } else {
                        AppConstant.SPEED_PRACNAME = "Speed Reading";
                    }
                    if (mPracBean != null && !mPracBean.getData().equals("")) {

                        mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.SPEEDREADING, true, UITypes.SCENARIO_ACTIVITY);
                    }
                    break;
                case CatLogType.VR:

                    mState.id = nextUID;
                    mState.modulePath = modulePath;

                    IntentHelper.addObjectForKey("intentdata", mState);
                    mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.VR, true, UITypes.SCENARIO_ACTIVITY);
                    break;
                case CatLogType.RESOURCE:
                    mState.id = nextUID;
                    mState.modulePath = modulePath;
                    setClickAtGoogleAnalyticDashBoard(
                            "Activity_CompList",
                            "handleHtmlResp()",
                            "RESOURCE");

                    PracticeBean mPracBean3 = null;
                    filter = "pracEdgeID = \"" + nextUID + "\"";
                    mBeanList = mAppEngine.getInfoList(
                            ListTypes.PRATCTICE_LIST, filter);
                    if (mBeanList != null && mBeanList.size() > 0) {
                        mPracBean3 = (PracticeBean) mBeanList.get(0);
                        mState.gameEdgeID = mPracBean3.getPracEdgeID();
                        if (mPracBean3 != null && mPracBean3.getName() != null)
                            IntentHelper.addObjectForKey("Comp_Name",
                                    mPracBean3.getName());
                        else
                            IntentHelper.addObjectForKey("Comp_Name",
                                    "Resources");
                    }

                    if (mPracBean3 != null) {
                        IntentHelper.addObjectForKey("intentdata", mState);
                        mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.RESOURCES_ACTIVITY, true, UITypes.SCENARIO_ACTIVITY);
                    }
                    break;
                // A following conversation uses the scenario's first catType 8 exercise as
                // exerciseID and the next uid as id, with isVideo false, and reopens this screen
                // type. Without that exercise it logs and stays on this screen.
                case CatLogType.CONV:
                    ActivityState mConvState = new ActivityState();
                    filter = "scnEdgeID = \"" + scnID + "\" and catType = \"8\"";
                    mBeanList = mAppEngine.getInfoList(
                            ListTypes.EXERCISE_LIST, filter);
                    if (mBeanList != null && mBeanList.size() > 0) {
                        ExerciseBean mExBean = (ExerciseBean) mBeanList.get(0);
                        if (mExBean.getExEdgeID() == null) {
                            logError("Inside handleHtmlResp() : mExBean.getExEdgeID() is null.");
                            return;
                        }
                        String pracFilter = "pracEdgeID = \"" + nextUID + "\"";
                        ArrayList<BaseBean> mPracList = mAppEngine.getInfoList(
                                ListTypes.PRATCTICE_LIST, pracFilter);
                        if (mPracList != null && mPracList.size() > 0) {
                            mPracBean = (PracticeBean) mPracList.get(0);
                            if (mPracBean != null) {
                                AppConstant.EC_PRACNAME = mPracBean.getName();
                            } else {
                                AppConstant.EC_PRACNAME = "Conversation";
                            }
                        }
                        mConvState.exerciseID = mExBean.getExEdgeID();
                        mConvState.moduleID = moduleID;
                        mConvState.scenarioID = scnID;
                        mConvState.id = nextUID;
                        mConvState.enactScn = CatLogType.CONV;
                        mConvState.modulePath = modulePath;
                        mConvState.isVideo = false;
                        IntentHelper.addObjectForKey("intentdata", mConvState);
                        setClickAtGoogleAnalyticDashBoard(
                                "InstructionActivity",
                                "handleHtmlResp()",
                                "WATCH_OBSERVE");
                        mStateMachine.nextState(VideoViewActivity.this, UIEventTypes.VIDEOVIEW, true, UITypes.INSTRUCTION_ACTIVITY);
                        break;
                    }
                    logError("Inside handleHtmlResp() : mEXList is null.");
                    return;
                default:
                    // Unknown types set Activity_CompList.ClosedScreen and close this screen.
                    Activity_CompList.ClosedScreen = true;
                    finish();
                    break;
            }
            logDebug("Exit handleHtmlResp()");
            return;

        } catch (Exception e) {
            // Any exception, such as a missing JSON key or a null component list, only prints its
            // message.
            System.out.print(e.getMessage());
        }
    }

    /**
     * Returns a new HttpDataSource factory.
     *
     * @param useBandwidthMeter Whether to set {@link #BANDWIDTH_METER} as a listener to the new
     *                          DataSource factory.
     * @return A new HttpDataSource factory.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        return ((DemoApplication) getApplication())
                .buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private void initializePlayer() {
        // Every call starts from a new player, so any old one is released first.
        if (player != null) {
            player.release();
        }
        player = null;

        // Past the end of the list, the exercise ends here instead of playing.
        if (mConvDataList != null && mConvDataList.size() > 0) {

            if (mConvDataList.size() <= mConvDataCount) {
                sendDataToLastActivity();
                return;
            }
        }

        boolean needNewPlayer = player == null;
        if (needNewPlayer) {
            // trackSelector is passed to EventLogger, while the player itself is built with the
            // builder's defaults.
            AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory();
            trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);
            player = new SimpleExoPlayer.Builder(this).build();
            // This activity listens for the end of playback and for errors; EventLogger is added
            // as a second listener.
            player.addListener(this);

            eventLogger = new EventLogger(trackSelector);
            player.addListener(eventLogger);


            // Playback starts on its own once prepare below has buffered enough.
            player.setPlayWhenReady(true);
        }

        // getVideoPath also sets mConvDataObj and textID, and isRecorded in REVIEW. The
        // placeholder, transcript and subtitle steps below read these fields.
        String playPath = getVideoPath();

        // A null path plays a bundled asset clip: video_na_a for recorded answers and video_na
        // otherwise.
        if (playPath == null) {
            if (isRecorded) {
                playPath = "asset:///video_na_a.mp4";
            } else {
                playPath = "asset:///video_na.mp4";
            }

        } else {
            // Stored paths are relative to the app's external files directory; for example,
            // "m1/v3.mp4" becomes "<external files dir>/m1/v3.mp4".
            playPath = getExternalFilesDir(null).getAbsolutePath() + File.separator + playPath;

        }

        LinearLayout lytoverlay = (LinearLayout) findViewById(R.id.placeholder);

        // A ".wav" found after the first character marks audio. The placeholder overlay is then
        // shown and the new player is not attached to the view. Video paths hide the overlay and
        // attach the player.
        if (playPath.indexOf(".wav") > 0) {
            if (lytoverlay != null)
                lytoverlay.setVisibility(View.VISIBLE);
            simpleExoPlayerView.setVisibility(View.VISIBLE);
        } else {
            if (lytoverlay != null)
                lytoverlay.setVisibility(View.GONE);
            if (simpleExoPlayerView == null) {
                simpleExoPlayerView = (StyledPlayerView) findViewById(R.id.player_view);
                simpleExoPlayerView.requestFocus();
            }

            simpleExoPlayerView.setPlayer(player);

            simpleExoPlayerView.setVisibility(View.VISIBLE);
        }

        // Uses the textID that getVideoPath set above.
        setTranscript(textID);

        // The transcript toggle and bottom bar appear only in portrait, when the mode allows it
        // and the entry has text, for watch, conversation or concept clips. ENACT_SCN leaves both
        // as they were.
        if (isTranscriptExist && showTranscript
                && (instructionType == CatLogType.WATCH_OBSERVE
                || instructionType == CatLogType.CONV
                || excerciseType == CatLogType.CONCEPT_XML) && !isLandscapeMode) {
            show_trans_tv.setVisibility(View.VISIBLE);
            bottom_rl.setVisibility(View.VISIBLE);
        } else if (instructionType != CatLogType.ENACT_SCN) {
            show_trans_tv.setVisibility(View.GONE);
            bottom_rl.setVisibility(View.GONE);
        }

        uris = new Uri[]{Uri.parse(playPath)};
        extensions = new String[]{null};

        // The library returns true when it has asked for storage permission. Preparation then
        // stops, and onRequestPermissionsResult calls this method again if permission is granted.
        if (Util.maybeRequestReadExternalStoragePermission(this, uris)) {
            return;
        }

        MediaSource[] mediaSources = new MediaSource[uris.length];
        for (int i = 0; i < uris.length; i++) {
            mediaSources[i] = buildMediaSource(uris[i], extensions[i]);
        }
        // uris always holds one URI here, so the concatenating branch is not taken.
        MediaSource mediaSource =
                mediaSources.length == 1 ? mediaSources[0] : new ConcatenatingMediaSource(mediaSources);
        boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
        if (haveResumePosition) {
            player.seekTo(resumeWindow, resumePosition);
        }

        // A non-empty VTT path is merged in as a WebVTT text track so subtitles show. The early
        // return skips the plain prepare below.
        if (mConvDataObj != null && mConvDataObj.getVttPath() != null && mConvDataObj.getVttPath().length() > 0) {
            DataSource.Factory mediaDataSourceFactory = new RawResourceDataSourceFactory(this);
            Uri uri = Uri.parse(getExternalFilesDir(null).getAbsolutePath() + File.separator + mConvDataObj.getVttPath());

            Format subtitleFormat = Format.createTextSampleFormat(
                    null, MimeTypes.TEXT_VTT, 4, "tr", C.LENGTH_UNSET, C.LENGTH_UNSET, null);

            MediaSource textMediaSource =
                    new SingleSampleMediaSource(uri, mediaDataSourceFactory, subtitleFormat, C.TIME_UNSET);

            mediaSource = new MergingMediaSource(mediaSource, textMediaSource);
            // The second argument resets the position only when there is no resume position. As
            // set up here it is false, so the earlier seekTo is kept.
            player.prepare(mediaSource, !haveResumePosition, false);
            simpleExoPlayerView.setShowSubtitleButton(true);
            simpleExoPlayerView.getSubtitleView().setVisibility(View.VISIBLE);
            subtitleView = (SubtitleView) findViewById(expo.modules.av.R.id.exo_subtitles);
            subtitleView.setVisibility(View.VISIBLE);
            return;
        }
        player.prepare(mediaSource, !haveResumePosition, false);

    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of the first permission retries. A denial leaves the screen without a
        // prepared player.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer();
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only the end of playback is acted on; buffering and ready changes are ignored.
        if (playbackState == Player.STATE_ENDED) {
            // Watch, concept and conversation clips mark the finished entry's answer or question
            // row complete by textID before advancing. ENACT_SCN and REVIEW only advance.
            if (instructionType == CatLogType.WATCH_OBSERVE
                    || instructionType == CatLogType.CONCEPT_XML
                    || instructionType == CatLogType.CONV) {
                String filter;
                ArrayList<BaseBean> mBeanList;
                // mConvDataObj is the entry that getVideoPath picked for this clip.
                if (mConvDataObj.getTag().equalsIgnoreCase(
                        "answer")) {
                    filter = "textID = \"" + mConvDataObj.getTextID()
                            + "\"";
                    mBeanList = mAppEngine
                            .getInfoList(
                                    ListTypes.ANSWER_LIST,
                                    filter);

                    if (mBeanList != null && mBeanList.size() > 0) {
                        AnswerBean temp = (AnswerBean) mBeanList
                                .get(0);
                        temp.setComplete(true);
                        mBeanList = new ArrayList<BaseBean>();
                        mBeanList.add(temp);
                        mAppEngine.updateRow(
                                DeviceTableType.AnswerTable,
                                mBeanList, filter, null);
                    }
                } else if (mConvDataObj.getTag().equalsIgnoreCase(
                        "question")) {
                    filter = "textID = \""
                            + mConvDataObj.getTextID() + "\"";
                    mBeanList = mAppEngine
                            .getInfoList(
                                    ListTypes.QUESTION_LIST,
                                    filter);

                    if (mBeanList != null && mBeanList.size() > 0) {
                        QuestionBean temp = (QuestionBean) mBeanList
                                .get(0);
                        temp.setComplete(true);
                        mBeanList = new ArrayList<BaseBean>();
                        mBeanList.add(temp);
                        mAppEngine
                                .updateRow(
                                        DeviceTableType.QuestionTable,
                                        mBeanList,
                                        filter, null);
                    }
                }
            }
            // playScenario picks and starts the next clip, or ends the exercise.
            playScenario();
        }

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }


    @Override
    public void onPlayerError(ExoPlaybackException e) {
        System.out.print("error" + e.type + " " + e.getMessage());
        switch (e.type) {
            case ExoPlaybackException.TYPE_SOURCE:
                // A source error caused by an EOF counts as the clip finishing when less than 5000
                // ms remain. For example, duration 60000 and position 56500 leave 3500. The same
                // completion marking and playScenario call then run as in onPlayerStateChanged.
                if (e.toString().contains("ExoPlaybackException") && e.getCause().toString().contains("EOFException")) {

                    // treat an EOF close to the end of the media as a completed video
                    if (player != null && player.getDuration() - player.getCurrentPosition() < 5000L) {
                        if (instructionType == CatLogType.WATCH_OBSERVE
                                || instructionType == CatLogType.CONCEPT_XML
                                || instructionType == CatLogType.CONV) {
                            if (mConvDataObj.getTag().equalsIgnoreCase(
                                    "answer")) {
                                String filter = "textID = \"" + mConvDataObj.getTextID()
                                        + "\"";
                                ArrayList<BaseBean> mBeanList = mAppEngine
                                        .getInfoList(
                                                ListTypes.ANSWER_LIST,
                                                filter);

                                if (mBeanList != null && mBeanList.size() > 0) {
                                    AnswerBean temp = (AnswerBean) mBeanList
                                            .get(0);
                                    temp.setComplete(true);
                                    mBeanList = new ArrayList<BaseBean>();
                                    mBeanList.add(temp);
                                    mAppEngine.updateRow(
                                            DeviceTableType.AnswerTable,
                                            mBeanList, filter, null);
                                }
                            } else if (mConvDataObj.getTag().equalsIgnoreCase(
                                    "question")) {
                                String filter = "textID = \""
                                        + mConvDataObj.getTextID() + "\"";
                                ArrayList<BaseBean> mBeanList = mAppEngine
                                        .getInfoList(
                                                ListTypes.QUESTION_LIST,
                                                filter);

                                if (mBeanList != null && mBeanList.size() > 0) {
                                    QuestionBean temp = (QuestionBean) mBeanList
                                            .get(0);
                                    temp.setComplete(true);
                                    mBeanList = new ArrayList<BaseBean>();
                                    mBeanList.add(temp);
                                    mAppEngine
                                            .updateRow(
                                                    DeviceTableType.QuestionTable,
                                                    mBeanList,
                                                    filter, null);
                                }
                            }
                        }
                        playScenario();
                    }
                }
                // Every source error is logged, whether or not it was treated as a completion.
                Log.e(TAG, "TYPE_SOURCE: " + e.getSourceException().getMessage());
                break;

            case ExoPlaybackException.TYPE_RENDERER:
                Log.e(TAG, "TYPE_RENDERER: " + e.getRendererException().getMessage());
                break;

            case ExoPlaybackException.TYPE_UNEXPECTED:
                RuntimeException runtimeException = e.getUnexpectedException();
                runtimeException.toString();
                Log.e(TAG, "TYPE_UNEXPECTED: " + e.getUnexpectedException().getMessage());
                break;
        }

    }

    private void setOnVideoCompletionListener() {
    }
}
