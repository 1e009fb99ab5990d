/*
 * Dashboard screen that shows where the user stopped, their daily goal progress and their overall
 * study time, and lets them resume. On creation it reads the last topic and chapter for the
 * current product id from the "MyPreferences" store. If it can, it resolves a course code for the
 * selected level and opens that course; otherwise it asks the server for the user's bookmark, and
 * handleMessage writes the reply back to preferences before opening a course. Each onResume starts
 * a chain of background tasks: the goal fetch, then daily goal progress, which fills the donut,
 * streak and minute views. The continue button acts on a tag that setData writes, and the slider
 * helpers build assessment and scenario entries, with percent scores, from local catalog tables.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.CatLogType;
import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.adapter.DashboardSkillAdapter;
import com.selrivia.practiceapp.adapter.GetBookMarkReq;
import com.selrivia.practiceapp.adapter.GetBookMarkparam;
import com.selrivia.practiceapp.adurobeans.GetGoal;
import com.selrivia.practiceapp.adurobeans.GetGoalRequest;
import com.selrivia.practiceapp.adurobeans.GoalRequest;
import com.selrivia.practiceapp.adurobeans.OverallModel;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.AppModuleMgr;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.dashboardSlider.CardFragment;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.DashBoardReq;
import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.network.ServerResponseCode;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.ZipUitilty;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.wiley.application.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields such as mContext, drawer, mStateMachine, scnID, assismentPath, isUpdate and
 * mZipDownloadFlag are not declared here and come from BaseUI. So do helpers such as
 * checkCourseCode, checkResponse, progDialogShow and showIncrProgressBar.
 */
public class Activity_MePro_Dashboard extends BaseUI {

    /**
     * Both GetGoalAsynch and AsyncTaskRunner write this field from their background threads. Each
     * task also returns the value, so their onPostExecute methods read their own parameter rather
     * than this shared field.
     */
    String response = "";
    /**
     * When non-null, startScn dismisses it before handing control to the state machine for the
     * assessment screen.
     */
    private AlertDialog mAlertDialog = null;
    /**
     * Raw reply text of the daily goal request. GetDailyGoalAsynch writes it and then returns it
     * to its own onPostExecute.
     */
    String goalresponse = "";
    /**
     * Static, so it is shared by every instance of this screen. onCreate assigns it, and startScn
     * fills it again if it is still null.
     */
    protected static AppEngine mAppEngine = null;
    TextView chapDesc, chapName, chapTime, chapQuesCount;
    private TextView strakcount;
    TextView mContinueBtn;
    ImageView chapIcon, quesIcon, timeIcon;
    /**
     * AsyncTaskRunner fills these with two-digit padded hours, minutes and seconds taken from the
     * server's total_time_spent.
     */
    TextView totalHr, totalMin,totalSec;
    ProgressBar mSkillProgressBar;
    ProgressBar mProgress;
    private ProgressBar mTopicProgress;
    /**
     * Shows the daily goal minutes done as a percent of the goal. GetDailyGoalAsynch caps the
     * value at 100.
     */
    DonutProgress donutProgress;
    /**
     * Level string, first read in onCreate under the resource-named key. The GET_BOOKMARK reply
     * overwrites it, and OpenCourse uses it to pick a course code.
     */
    private String mSelectedLevel;
    private TextView mTopicCompPer_tv;
    private TextView tv_discrip;
    private TextView tv_total_min_comp;
    private Spinner timeSpinnner;
    /**
     * Minute choices 15, 30, 45 and 60, built by setGetSpinnerData. A server duration_id of n maps
     * to index n - 1.
     */
    private ArrayList timeList;
    /**
     * Read by the GET_SET_GOAL case to turn a goal_id into a day label.
     */
    private ArrayList weekList;
    private TextView setGoal;
    private View view;
    /**
     * Full weekday name, written by setData and formatted in the default locale.
     */
    private String dayOfTheWeek;
    /**
     * One-based spinner position: position 0 gives 1. The set goal button sends it as the duration
     * id.
     */
    private int timeID;
    /**
     * Minutes for the selected spinner entry. The set goal button saves it under "time".
     */
    private int chosenTime;
    /**
     * Course code picked when a course is opened. The "update" dialog's yes path downloads it
     * through updateCourse.
     */
    String dldCourseCode = "";
    /**
     * Task handles are kept so that onStop can cancel any of them that are still running.
     */
    AsyncTask GetGoalTask = null;
    AsyncTask OverlAllTask = null;
    RecyclerView mSkillProgress;
    AsyncTask GetDailyGoalReq = null;
    /**
     * Expected assessment zip size in bytes, taken from preferences in startScn. It is divided by
     * 1024 to give the maximum of the download progress bar.
     */
    int mScnZipSize = 0;
    private NavigationView navigationView;

    /**
     * Builds the views, sets up the navigation menu and the continue button, and then opens a
     * course from local data or asks for the bookmark.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class runs first so that the fields inherited from BaseUI are ready before the
        // layout is bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mepro_dashboard_layout);
        mAppEngine = AppEngine.getInstance();
        timeSpinnner = findViewById(R.id.time_interval_spinner);
        setGoal = findViewById(R.id.tv_setgoal);
        mSkillProgressBar = findViewById(R.id.skillProgressBar);
        // The skill loading bar starts hidden; AsyncTaskRunner hides it again when its reply
        // arrives.
        mSkillProgressBar.setVisibility(View.GONE);
        totalHr = findViewById(R.id.total_hr);
        totalMin = findViewById(R.id.total_min);
        totalSec = findViewById(R.id.total_sec);
        mContinueBtn = findViewById(R.id.continue_btn);
        chapIcon = findViewById(R.id.chap_icon);
        quesIcon = findViewById(R.id.ques_image);
        timeIcon = findViewById(R.id.time_icon);
        chapName = findViewById(R.id.chap_name);
        chapDesc = findViewById(R.id.chap_desc);
        chapTime = findViewById(R.id.time_count);
        chapQuesCount = findViewById(R.id.ques_count);
        mProgress = findViewById(R.id.progressBar3);
        tv_discrip = findViewById(R.id.tv_discrip);
        strakcount = findViewById(R.id.tv_avrgTime);
        donutProgress = findViewById(R.id.donutProgress_avrgskills12);
        tv_total_min_comp = findViewById(R.id.total_min_comp);
        mTopicProgress = findViewById(R.id.seekBar2);
        mTopicCompPer_tv = findViewById(R.id.textView28);

        // Placeholder text; setData replaces it once a scenario row for the stored chapter is
        // found.
        chapName.setText("Chapter Name");

        SharedPreferences preferences1 = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        mSelectedLevel = preferences1.getString(getString(R.string.slecetedlevel), null);
        mSkillProgress = findViewById(R.id.skillProgress);
        mProgress.setVisibility(View.GONE);

        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // The menu is inflated only under the theme flag. Product id 2 gets a separate menu, and
        // any other id, including -1 when none is stored, gets the default one.
        if (ReleaseConstant.isMeproTheme){
            int productId = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getInt("ProductId", -1);
            if (productId == 2){
                navigationView.inflateMenu(R.menu.mepro_academy_item);
                navigationView.invalidate();
            }else{
                navigationView.inflateMenu(R.menu.mepro_menu_item);
                navigationView.invalidate();
            }

        }
        navigationView.setNavigationItemSelectedListener(this);
        // Without the theme flag the menu button is hidden, but the click listener below is still
        // attached.
        if (!ReleaseConstant.isMeproTheme){
            findViewById(R.id.open_menu).setVisibility(View.GONE);
        }
        findViewById(R.id.open_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the drawer from the right edge. This is a program call, so it works even
                // though onResume locks the drawer closed against swipes.
                drawer.openDrawer(Gravity.RIGHT);
            }
        });
        // setData writes the tag. "0" means no usable chapter, so the topic itself is opened; any
        // other value means a stored chapter exists, so the chapter list is opened for it.
        mContinueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                // Topic keys carry the product id as a suffix, so each product keeps its own last
                // position. The value is -1 when no topic has been stored.
                int TopicId = sharedPreferences.getInt("last_topic_id_" + sharedPreferences.getInt("ProductId", -1), -1);
                // A null tag means setData has not run yet, and the click does nothing.
                if (v.getTag() != null) {
                    if (v.getTag().toString().equalsIgnoreCase("0")) {
                        String whereCaluse = "catContEdgeID = " + "\"" + TopicId + "\"";
                        AppEngine appEngine = AppEngine.getInstance();
                        ArrayList<BaseBean> contentBeansUid = appEngine.queryTable(DeviceTableType.CatLogContentTable, null, whereCaluse, null, null, null, null);
                        if (contentBeansUid != null && contentBeansUid.size() > 0) {

                            CatLogContentBean catLogContentBean = (CatLogContentBean) contentBeansUid.get(0);
                            // Topics with assessment type 1 skip the landing screen: their slider
                            // entries are built and the first entry goes straight to startScn.
                            if (catLogContentBean.getmAssesmentType() == 1) {

                                CardFragment.mSliderContent = getSliderContent(catLogContentBean.getCatContEdgeID(), catLogContentBean.getmAssesmentType() + "");
                                startScn(CardFragment.mSliderContent.get(0), catLogContentBean.getmAssesmentType() + "");
                            } else if (catLogContentBean.getCatType() != CatLogType.MODULE) {
                                Intent intent = new Intent(mContext, MeproLanding.class);
                                intent.putExtra("edgeId", catLogContentBean.getCatContEdgeID());
                                intent.putExtra("title", catLogContentBean.getName());
                                intent.putExtra("assesType", catLogContentBean.getmAssesmentType() + "");
                                intent.putExtra("remediation_id", catLogContentBean.getmREmediationEdgeId());
                                startActivity(intent);
                            }
                        }
                    } else {
                        // Both values default to the text "0" when the product has nothing stored.
                        String id = sharedPreferences.getString("last_chap_id_" + sharedPreferences.getInt("ProductId", -1), "0");
                        String name = sharedPreferences.getString("last_topic_name_" + sharedPreferences.getInt("ProductId", -1), "0");
                        String whereCaluse = "scnEdgeID = " + "\"" + id + "\"";
                        AppEngine appEngine = AppEngine.getInstance();
                        // 7: scenario table
                        ArrayList<BaseBean> scernarioBeans = appEngine.getInfoList(ListTypes.SCENARIO_LIST, whereCaluse);
                        if (scernarioBeans != null && scernarioBeans.size() > 0) {
                            // The static flag is set before startActivity, so it is already in
                            // place when the chapter list screen is created.
                            Activity_Mepro_chaplist.isSkipScreen = true;
                            ScenarioBean bean = (ScenarioBean) scernarioBeans.get(0);
                            Intent intent = new Intent(mContext, Activity_Mepro_chaplist.class);
                            intent.putExtra("id", TopicId + "");
                            intent.putExtra("name", name);
                            intent.putExtra("chapter_edge_id", bean.getScnEdgeID());
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        SharedPreferences sharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        int TopicId = sharedPreferences.getInt("last_topic_id_" + getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getInt("ProductId", -1), -1);
        int productId1 = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getInt("ProductId", -1);
        // A stored topic id above zero means this product already has a position, so a course can
        // be found locally. Otherwise the server bookmark must be fetched first, and handleMessage
        // continues from its reply.
        if (getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getInt("last_topic_id_" + getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getInt("ProductId", -1), -1) > 0) {
            // A level of "1", which is also the default when none is stored, is worked out again
            // from the topic. GetLevelFromTopic returns "-1" when it finds nothing, and then no
            // level is written.
            String selectedLevel = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString(getString(R.string.slecetedlevel), "1");
            if (selectedLevel.equalsIgnoreCase("1")) {
                AppUtility appUtility = new AppUtility(mContext, LLogger.getInstance());
                String level = appUtility.GetLevelFromTopic(getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getInt("last_topic_id_" + getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getInt("ProductId", -1), -1));
                SharedPreferences.Editor editor1 = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit();
                if (!level.equalsIgnoreCase("-1")) {
                    editor1.putString("selectedLevel", level);
                }
                // commit writes synchronously, so the stored value is already on disk before the
                // level is read back just below.
                editor1.commit();
            }

            AppUtility appUtility = new AppUtility(mContext, LLogger.getInstance());
            // Only the first course code for the level is used. It is opened through
            // checkCourseCode and kept in dldCourseCode for a later update download.
            ArrayList<String> courseCodeList = appUtility.GetCourseByLevel(getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString(getString(R.string.slecetedlevel), "1"));
            if (courseCodeList != null && courseCodeList.size() > 0) {
                checkCourseCode(courseCodeList.get(0));
                dldCourseCode = courseCodeList.get(0);
            } else {
                // With no course for this level, a wait dialog is shown and the bookmark request
                // is sent. The GET_BOOKMARK case later calls OpenCourse.
                progDialogShow("Please wait...");
                getBookMark();
            }

        } else {
            // Same fallback as above, for the case where no topic id has been stored.
            progDialogShow("Please wait...");
            getBookMark();
        }


    }

    /**
     * Fills the bookmark card from preferences and local tables and sets the continue button's tag
     * and labels. initView and onResume call it.
     */
    private void setData() {
        dayOfTheWeek = new SimpleDateFormat("EEEE").format(new Date());
        SharedPreferences sharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        ProgressBar progressBar = mTopicProgress;
        // This method uses 0, not -1, as the default topic id; getTopicCompPer turns the id into a
        // completion percent.
        progressBar.setProgress(AppUtility.getTopicCompPer(sharedPreferences.getInt("last_topic_id_" + sharedPreferences.getInt("ProductId", -1), 0)));
        mTopicCompPer_tv.setText(AppUtility.getTopicCompPer(sharedPreferences.getInt("last_topic_id_" + sharedPreferences.getInt("ProductId", -1), 0)) + "%");
        // The topic's image URL is stored under the key "<topicId>_image".
        String topicIamge = sharedPreferences.getString(sharedPreferences.getInt("last_topic_id_" + sharedPreferences.getInt("ProductId", -1), 0) + "_image", null);
        String whereCaluse = "catContEdgeID = " + "\"" + sharedPreferences.getInt("last_topic_id_" + sharedPreferences.getInt("ProductId", -1), 0) + "\"";
        ArrayList<BaseBean> contentBeansUid = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null, whereCaluse, null, null, null, null);
        // Stays -1 when no catalog row matches the topic.
        int assesmentType = -1;
        if (contentBeansUid != null && contentBeansUid.size() > 0) {
            assesmentType = ((CatLogContentBean) contentBeansUid.get(0)).getmAssesmentType();
        }

        // Assessment topics show a fixed bundled quiz image instead of a remote one.
        if (assesmentType == 1) {
            ImageView images = findViewById(R.id.topic_image);
            images.setImageDrawable(getResources().getDrawable(R.drawable.quizdefault));
        } else {
            if (topicIamge != null) {
                topicIamge = topicIamge.replaceAll("\\\\", "");
                ImageView images = findViewById(R.id.topic_image);
                // Clears the old bitmap first, so the previous topic's image does not stay visible
                // while the new one loads.
                images.setImageBitmap(null);

                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.init(ImageLoaderConfiguration.createDefault(Activity_MePro_Dashboard.this));
                // Images are cached on disk and decoded as RGB_565, which uses 2 bytes per pixel
                // instead of 4 for ARGB_8888. They fade in over 300 ms.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .resetViewBeforeLoading(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.NONE_SAFE)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .considerExifParams(true)
                        .displayer(new FadeInBitmapDisplayer(300))
                        .build();
                imageLoader.displayImage("" + topicIamge, (ImageView) findViewById(R.id.topic_image), options);
            }
        }
        String id = sharedPreferences.getString("last_chap_id_" + sharedPreferences.getInt("ProductId", -1), "0");
        // Only the exact text "0", the default when no chapter is stored, hides the chapter views.
        // A stored text "null" goes to the other branch.
        if (id != null && !id.equalsIgnoreCase("null") && id.equalsIgnoreCase("0")) {
            findViewById(R.id.chap_icon).setVisibility(View.GONE);
            findViewById(R.id.chap_detail).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout4).setVisibility(View.GONE);
            findViewById(R.id.topic_count).setVisibility(View.GONE);
            findViewById(R.id.topic_head).setVisibility(View.INVISIBLE);
            findViewById(R.id.constraintLayout5).setVisibility(View.GONE);
            findViewById(R.id.seekBar2).setVisibility(View.INVISIBLE);
            findViewById(R.id.textView28).setVisibility(View.INVISIBLE);
            // With no chapter, the continue button takes the topic path.
            mContinueBtn.setTag("0");
        } else {
            findViewById(R.id.chap_icon).setVisibility(View.VISIBLE);
            findViewById(R.id.chap_detail).setVisibility(View.VISIBLE);
            String whereCaluse1 = "scnEdgeID = " + "\"" + id + "\"";
            AppEngine appEngine = AppEngine.getInstance();
            // The tag is reset to "0" before the lookup, so if the scenario row is missing the
            // button still falls back to the topic path.
            mContinueBtn.setTag("0");
            ArrayList<BaseBean> scernarioBeans = appEngine.getInfoList(ListTypes.SCENARIO_LIST, whereCaluse1);
            if (scernarioBeans != null && scernarioBeans.size() > 0) {
                ScenarioBean bean = (ScenarioBean) scernarioBeans.get(0);
                chapName.setText(bean.getName());
                chapDesc.setText(bean.getDesc());
                // Duration is stored as an int under "<scnEdgeID>_duration", and the question
                // count as a string under "<scnEdgeID>_quesCount".
                chapTime.setText(sharedPreferences.getInt(bean.getScnEdgeID() + "_duration", 0) + " min");
                chapQuesCount.setText(sharedPreferences.getString(bean.getScnEdgeID() + "_quesCount", "0") + " Question");
                // Any tag other than "0" sends the continue button down the chapter list path.
                mContinueBtn.setTag(bean.getScnEdgeID());
            }
        }

        // isStart defaults to true, so first-time wording is shown until something in preferences
        // sets it to false.
        if (sharedPreferences.getBoolean("isStart", true)) {
            TextView mHeader = findViewById(R.id.textView19);
            mHeader.setText("Start your learning");
            mContinueBtn.setText("Start");
        } else {
            TextView mHeader = findViewById(R.id.textView19);
            mHeader.setText("Resume your learning");
            mContinueBtn.setText("Continue");
        }
    }

    /**
     * Refreshes the whole card: it runs setData, sets the topic name and padded module count, and
     * writes the welcome and header level text.
     */
    private void initView(View view) {
        setData();
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // Module count is stored under "<topicId>_moduleCount" and defaults to 1.
        int modCount = sharedPreferences.getInt(sharedPreferences.getInt("last_topic_id_" + sharedPreferences.getInt("ProductId", -1), 0) + "_moduleCount", 1);
        String mod_count = "";
        // Pads to two digits: 7 becomes "07" and 12 stays "12".
        if (modCount < 10) {
            mod_count = "0" + modCount;
        } else {
            mod_count = modCount + "";
        }
        String last_topic_name = sharedPreferences.getString("last_topic_name_" + sharedPreferences.getInt("ProductId", -1), "");
        TextView topic_name = findViewById(R.id.topic_name);
        topic_name.setText(last_topic_name);
        TextView topic_count = findViewById(R.id.topic_count);
        topic_count.setText(mod_count);
        AppUtility appUtility = new AppUtility(mContext, null);
        String scoreData = sharedPreferences.getString("LTE_Score", "");
        String selectedLevel = sharedPreferences.getString("selectedLevel", null);
        // An empty LTE_Score, the default, makes the JSONObject constructor throw. The catch then
        // shows level 1 and leaves topic_head unchanged.
        try {
            JSONObject jsonObject = new JSONObject(scoreData);
            // With a score present, the level comes from user_current_level, but a stored
            // selectedLevel takes precedence over it.
            if (jsonObject.has("score")) {
                String current_level = jsonObject.getString("user_current_level");
                if (selectedLevel != null) {
                    current_level = selectedLevel;
                }

                TextView mWelcomeTxt = findViewById(R.id.textView17);
                mWelcomeTxt.setText("Welcome to MePro Level " + current_level + ", \n" + appUtility.getUserName());
                TextView headerTV = findViewById(R.id.header_tv);
                headerTV.setText("Level " + current_level);
            } else if (selectedLevel != null) {
                TextView mWelcomeTxt = findViewById(R.id.textView17);
                mWelcomeTxt.setText("Welcome to MePro Level " + selectedLevel + ", \n" + appUtility.getUserName());
                TextView headerTV = findViewById(R.id.header_tv);
                headerTV.setText("Level " + selectedLevel);
            } else {
                TextView mWelcomeTxt = findViewById(R.id.textView17);
                mWelcomeTxt.setText("Welcome to MePro Level 1, \n" + appUtility.getUserName());
                TextView headerTV = findViewById(R.id.header_tv);
                headerTV.setText("Level 1");
            }

            // Whichever branch ran, the welcome line is written again from Current_Level, which
            // defaults to "1". Only the header keeps the branch's level.
            String currentLEvel = sharedPreferences.getString("Current_Level", "1");

            TextView mWelcomeTxt = findViewById(R.id.textView17);
            mWelcomeTxt.setText("Welcome to MePro Level " + currentLEvel + ",\n" + appUtility.getUserName());

            AppUtility appUtility1  = new AppUtility(mContext,LLogger.getInstance());
            int id = sharedPreferences.getInt("last_topic_id_" + sharedPreferences.getInt("ProductId", -1), 0);

            // The heading joins the topic's level with the padded module count. For example, level
            // "2" and count "03" give "Level-2 - Module 03".
            String LevelNumber = appUtility1.GetLevelFromTopic(id);
            String bookmarkHead = "Level-"+LevelNumber+" - Module "+mod_count;

            TextView topic_head = (TextView) findViewById(R.id.topic_head);
            topic_head.setText(bookmarkHead);
        } catch (Exception e) {
            TextView mWelcomeTxt = findViewById(R.id.textView17);
            mWelcomeTxt.setText("Welcome to MePro Level 1, \n" + appUtility.getUserName());
            TextView headerTV = findViewById(R.id.header_tv);
            headerTV.setText("Level 1");
        }
        // For other app types, the raw selectedLevel string replaces both texts, without the
        // "Level" prefix.
        if (!ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)) {
            TextView mWelcomeTxt = findViewById(R.id.textView17);
            mWelcomeTxt.setText("Welcome to " + selectedLevel + ", \n" + appUtility.getUserName());
            TextView headerTV = findViewById(R.id.header_tv);
            headerTV.setText(selectedLevel);
        }
    }

    /**
     * Runs on every return to the screen. It refreshes the drawer header, starts the goal task
     * chain and redraws the card only when the stored position has changed.
     */
    @Override
    public void onResume() {
        super.onResume();
        // mContext is pointed at this instance, because the listeners and background tasks read
        // preferences through it.
        mContext = this;
        View headerView = navigationView.getHeaderView(0);
        ImageView user_image = headerView.findViewById(R.id.user_image);
        setUserPic(user_image);
        TextView name = headerView.findViewById(R.id.name);
        name.setText(new AppUtility(mContext,LLogger.getInstance()).getUserName());
        // Each resume starts a fresh chain: GetGoalAsynch and then GetDailyGoalAsynch. The handle
        // is kept so that onStop can cancel it.
        GetGoalTask = new GetGoalAsynch().execute(null, null, null);
        // Locked closed means a swipe cannot open the drawer. The menu button still opens it in
        // code.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        navigationView.getMenu().getItem(0).setChecked(true);

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String name1 = sharedPreferences.getString("last_topic_name_" + sharedPreferences.getInt("ProductId", -1), "0");
        TextView topicname = findViewById(R.id.topic_name);
        // initView runs only when the shown topic name differs from the stored one, for example
        // after the user has worked in another topic.
        if (!name1.equalsIgnoreCase(topicname.getText().toString())) {
            initView(null);
        }

        String id = sharedPreferences.getString("last_chap_id_" + sharedPreferences.getInt("ProductId", -1), "0");
        // A stored chapter id refreshes the card, so its name, duration and question count match
        // the latest chapter.
        if (id != null && !id.equalsIgnoreCase("null") && !id.equalsIgnoreCase("0")) {
            setData();
        }
    }

    /**
     * Handles the "update" dialog. "no" starts a sync and the screen flow; "yes" checks the
     * network and then downloads dldCourseCode again.
     */
    @Override
    public void handleCustomDialog(AlertDialog dialog, String id, String purpose) {
        super.handleCustomDialog(dialog, id, purpose);
        if (dialog != null) {
            dialog.dismiss();
        }
        if (id.equalsIgnoreCase("update") && purpose.equalsIgnoreCase("no")) {
            mAppEngine.addEvFrSyncStart();
            startScreen();
        } else if ((id.equalsIgnoreCase("update") && purpose.equalsIgnoreCase("yes"))) {
            AppModuleMgr appModuleMgr = AppModuleMgr.getInstance();
            Network mNetwork = null;
            // 2: network module
            Object obj = appModuleMgr.getModuleObj(2, null);
            if (obj != null) {
                mNetwork = (Network) obj;
            } else {
                logError("init() : Network not initialized.");
            }
            // With no network module, or no connectivity, an alert is shown and nothing is
            // downloaded.
            if (mNetwork == null) {
                logError("Inside dowloadFile() : mNetwork obj is null.");
                createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
                return;
            } else if (!mNetwork.isNetworkAvailable()) {
                createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
                logError("Inside dowloadFile() : Network is not Available.");
                return;
            }
            // Uses the course code saved when the course was picked in onCreate or OpenCourse.
            updateCourse(dldCourseCode);
        }
    }

    /**
     * Precondition: "langType" must hold the name of a LanguageType constant. A null makes
     * Enum.valueOf throw NullPointerException, and an unknown name makes it throw
     * IllegalArgumentException.
     */
    public void updateCourse(String course_code) {
        SharedPreferences preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String langType = preferences.getString("langType", null);
        // The config is built with dldCourseCode while the download uses the argument; the only
        // caller shown passes dldCourseCode for both.
        new AppConfig(mContext, AppConfig.LanguageType.valueOf(langType), ReleaseConstant.APP_TYPE, dldCourseCode);
        downloadCourse(course_code);
    }

    /**
     * Dispatches replies by msg.what. The goal cases store values in preferences, the bookmark
     * case stores the position and opens a course, and the download notice redraws the card.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        new ZipUitilty();
        switch (msg.what) {
            case EventType.GOAL_REQ: {
                logDebug("Inside handleMessage()GoalReq");
                Log.d("Inside handleMessage()", "handleMessage:GoalREq");
                // An arg2 of -10000 marks an error reply whose text is in obj; it is shown as a
                // toast and nothing else happens.
                if (msg.arg2 == -10000) {
                    Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // checkResponse comes from BaseUI; when it fails, the reply is dropped.
                if (!checkResponse(65, 65, msg.arg1)) {
                    logError("Inside handleMessage() : REGISTRATION");
                    return;
                }
                if (msg.arg1 == ServerResponseCode.SUCCESS) {
                    // After a goal is set successfully, the goal is fetched again, so preferences
                    // and the daily progress views pick up the new values.
                    GetGoalTask = new GetGoalAsynch().execute(null, null, null);
                    return;
                }
            }
            // Codes other than success reach this break without any change.
            break;
            case EventType.GET_SET_GOAL: {
                logDebug("Inside handleMessage()GoalReq");
                Log.d("Inside handleMessage()", "handleMessage:GoalREq");
                if (msg.arg2 == -10000) {
                    Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkResponse(69, 69, msg.arg1)) {
                    logError("Inside handleMessage() : REGISTRATION");
                    return;
                }
                if (msg.arg1 == ServerResponseCode.SUCCESS) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj + "");
                        JSONObject jsonObject1 = jsonObject.getJSONObject("retVal");
                        if (jsonObject1 != null) {
                            // The daily goal request is sent before the fields are read, so it
                            // goes out even if reading goal_id or duration_id later fails.
                            getDailyGoal();
                            int goal_id = jsonObject1.getInt("goal_id");
                            int duration_id = jsonObject1.getInt("duration_id");
                            SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putInt("WeekId", goal_id);
                            editor.putInt("TimeId", duration_id);
                            // goal_id 1 to 3 maps to indexes 0 to 2, and larger ids fall back to
                            // index 0. With the list in GetGoalAsynch, 2 gives "Weekdays" and 5
                            // gives "Daily".
                            if (goal_id - 1 < 3) {
                                editor.putString("day", weekList.get(goal_id - 1) + "");
                            } else {
                                editor.putString("day", weekList.get(0) + "");
                            }
                            // duration_id n selects timeList[n - 1]; for example, 3 gives 45
                            // minutes.
                            editor.putInt("time", Integer.parseInt(timeList.get(duration_id - 1) + ""));
                            editor.apply();
                            editor.commit();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
            break;
            // Only stores the minutes done and the streak. The views are filled by
            // GetDailyGoalAsynch, not here.
            case EventType.GETGOAL_REQ: {
                logDebug("Inside handleMessage()GoalReq");
                Log.d("Inside handleMessage()", "handleMessage:GoalREq");
                if (msg.arg2 == -10000) {
                    Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkResponse(66, 66, msg.arg1)) {
                    logError("Inside handleMessage() : REGISTRATION");
                    return;
                }
                if (msg.arg1 == ServerResponseCode.SUCCESS) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj + "");
                        JSONObject jsonObject1 = jsonObject.getJSONObject("retVal");
                        if (jsonObject1 != null) {
                            int durationtotalMin = jsonObject1.getInt("duration_mnt");
                            int streakCount = jsonObject1.getInt("streakCount");
                            SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putInt("duration_mnt", durationtotalMin);
                            editor.putInt("streakCount", streakCount);

                            editor.apply();
                            editor.commit();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
            break;
            // Unlike the goal cases, there are no arg checks here; obj is parsed as JSON directly.
            case EventType.GET_BOOKMARK:
                try {
                    if (msg.obj != null) {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString().trim());
                        String status = jsonObject.getString("retCode");
                        // retCode is compared without regard to case.
                        if (status.equalsIgnoreCase("SUCCESS")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("retVal");
                            if (jsonArray != null && jsonArray.length() > 0) {

                                // Only the first bookmark entry is used.
                                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                // The level comes from the course code; "-1" means unknown and
                                // leaves the stored level as it was.
                                String level = AppUtility.GetLevelbyCourseCode(jsonObject1.getString("course_code"));
                                SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString("lastCourseCode", jsonObject1.getString("course_code"));
                                editor.commit();
                                // The static course code is what later requests read: the daily
                                // goal, the overall stats and the assessment zip paths.
                                AppConfig.COURSE_CODE = jsonObject1.getString("course_code");
                                editor = pref.edit();
                                if (!level.equalsIgnoreCase("-1")) {
                                    editor.putString("selectedLevel", level);
                                    mSelectedLevel = level;
                                }
                                // Each field has its own try, so a topic_edge_id that is not a
                                // number is skipped silently and the chapter id is still saved.
                                try {
                                    editor.putInt("last_topic_id_" + pref.getInt("ProductId", -1), Integer.parseInt(jsonObject1.getString("topic_edge_id")));
                                } catch (Exception e) {
                                }
                                try {
                                    editor.putString("last_chap_id_" + pref.getInt("ProductId", -1), jsonObject1.getString("chapter_edge_id") + "");
                                } catch (Exception e) {
                                }
                                editor.commit();
                                // The stats task starts after commit, so it reads the course code
                                // set above.
                                OverlAllTask = new AsyncTaskRunner().execute(null, null, null);
                            } else {
                                AppUtility appUtility = new AppUtility(mContext, LLogger.getInstance());
                                Object[] leveList = appUtility.getAllLevel();
                                // With no bookmark, the level is taken from index 0 of the array
                                // returned by AppUtility.reverse.
                                Object[] reverseLevelList = AppUtility.reverse(leveList, leveList.length);
                                if (reverseLevelList != null && reverseLevelList.length > 0) {
                                    SharedPreferences pref = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.putString("selectedLevel", reverseLevelList[0].toString());
                                    mSelectedLevel = reverseLevelList[0].toString();
                                    editor.apply();
                                }
                            }
                        }
                    }
                    // OpenCourse runs after every bookmark reply, whether it succeeded, failed or
                    // threw, so the screen goes on to open a course in each case.
                    OpenCourse();
                } catch (Exception e) {
                    OpenCourse();
                }
                break;
            case EventType.COURSE_DOWNLOAD_NOTIFY:
                // After a course download, the card is redrawn from the updated local data.
                initView(null);
                break;


        }
    }

    /**
     * Opens the first course for mSelectedLevel. If that level has none, it switches to level "1",
     * saves it and opens that level's first course.
     */
    private void OpenCourse() {
        AppUtility appUtility = new AppUtility(mContext, LLogger.getInstance());
        // Adding "" turns a null level into the text "null" before the lookup.
        ArrayList<String> courseCodeList = appUtility.GetCourseByLevel(mSelectedLevel + "");
        if (courseCodeList.size() > 0) {
            checkCourseCode(courseCodeList.get(0));
            dldCourseCode = courseCodeList.get(0);
        } else {
            AppUtility appUtility1 = new AppUtility(mContext, LLogger.getInstance());
            ArrayList<String> courseCodeList1 = appUtility1.GetCourseByLevel("1");
            SharedPreferences.Editor editor1 = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit();
            editor1.putString("selectedLevel", "1");
            editor1.commit();
            // Precondition for this branch: level "1" must have at least one course code, since
            // element 0 is read without a size check.
            checkCourseCode(courseCodeList1.get(0));
            dldCourseCode = courseCodeList1.get(0);
        }
    }

    /**
     * cancel(true) asks each task to stop. A cancelled AsyncTask calls onCancelled instead of
     * onPostExecute, so none of these tasks touch the views after the screen stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (GetGoalTask != null) {
            GetGoalTask.cancel(true);
        }
        if (OverlAllTask != null) {
            OverlAllTask.cancel(true);
        }
        if (GetDailyGoalReq != null) {
            GetDailyGoalReq.cancel(true);
        }
    }

    /**
     * Hides the daily goal panel. The set goal button's listener also calls it.
     */
    public void closePopup(View view) {
        View view1 = findViewById(R.id.dailygoal_parent);
        view1.setVisibility(View.GONE);
    }

    /**
     * Sends the get_user_bookmark request with the stored token (empty if none) and product id (0
     * if none). handleMessage parses the GET_BOOKMARK reply.
     */
    public void getBookMark() {
        GetBookMarkReq getBookMarkReq = new GetBookMarkReq();
        getBookMarkReq.setDecree("get_user_bookmark");
        SharedPreferences pref = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        getBookMarkReq.setToken(pref.getString("token", ""));
        GetBookMarkparam getBookMarkparam = new GetBookMarkparam();
        getBookMarkparam.setProduct_id(pref.getInt("ProductId", 0));
        getBookMarkReq.setParam(getBookMarkparam);
        mAppEngine.getBookMark(getBookMarkReq);

    }

    /**
     * Opens the daily goal panel with the spinner set to the stored choice. For example, a TimeId
     * of 3 selects position 2, which is 45 minutes.
     */
    public void resetDailyGoal(View view) {
        setGetSpinnerData();
        View view1 = findViewById(R.id.dailygoal_parent);
        view1.setVisibility(View.VISIBLE);
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        timeSpinnner.setSelection(sharedPreferences.getInt("TimeId", 0) - 1);

    }

    /**
     * Rebuilds the minute list, the spinner adapter and both listeners each time the panel opens.
     */
    private void setGetSpinnerData() {
        timeList = new ArrayList();
        timeList.add(15);
        timeList.add(30);
        timeList.add(45);
        timeList.add(60);

        ArrayAdapter adapter = new ArrayAdapter(mContext, com.facebook.R.layout.support_simple_spinner_dropdown_item, timeList);
        timeSpinnner.setAdapter(adapter);
        timeSpinnner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 gives timeID 1 and chosenTime 15, which keeps the one-based ids that
                // the server uses.
                timeID = position + 1;
                chosenTime = Integer.parseInt(timeList.get(position) + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Saving sets WeekId to 1 (daily) together with the chosen duration. It closes the panel,
        // sends set_goal and shows the saved minutes at once.
        setGoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit();
                editor.putInt("WeekId", 1);
                editor.putInt("TimeId", timeID);
                editor.putInt("time", chosenTime);
                // commit is synchronous, so the "time" value read back a few lines below is the
                // one just saved.
                editor.commit();
                closePopup(v);
                callApi(1, timeID);
                TextView totalTime = findViewById(R.id.totalmin_tv);
                totalTime.setText(mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getInt("time", 0) + "");
            }
        });

    }

    /**
     * id is sent as goal_id and Id as duration_id; the engine sends the request.
     */
    public void callApi(int id, int Id) {
        GoalRequest goalRequest = new GoalRequest();
        GoalRequest.Goalparams goalParams = new GoalRequest.Goalparams();
        goalParams.setDuration_id(Id);
        goalParams.setGoal_id(id);
        goalRequest.setDecree("set_goal");
        SharedPreferences pref = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        goalRequest.setToken(pref.getString("token", ""));
        goalRequest.setParam(goalParams);
        mAppEngine.addGoal(goalRequest);
    }


    /**
     * Sends get_daily_goal for today through the engine. It reads the static course code, so that
     * code needs to be set, for example by the bookmark reply.
     */
    public void getDailyGoal() {
        GetGoalRequest goalRequest = new GetGoalRequest();
        GetGoalRequest.GetGoalRequestResponse goalParams = new GetGoalRequest.GetGoalRequestResponse();
        goalParams.setCourse_code(AppConfig.COURSE_CODE);
        goalParams.setUnique_code(ReleaseConstant.Static_Licence_Key);
        // The date uses the default locale with the yyyy-MM-dd pattern.
        String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault()).format(new Date());
        goalParams.setDate_time(currentDateTimeString);
        goalRequest.setDecree("get_daily_goal");
        SharedPreferences pref = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        goalRequest.setToken(pref.getString("token", ""));
        goalRequest.setParam(goalParams);
        mAppEngine.getGoal(goalRequest);

    }

    /**
     * First link of the goal chain. It fetches the goal off the UI thread, stores the day and
     * minutes in preferences and then starts GetDailyGoalAsynch.
     */
    private class GetGoalAsynch extends AsyncTask<String, String, String> {

        /**
         * Serializes the request with Jackson and posts it to "server.php" through the static
         * network object. Any serialization or I/O failure gives null.
         */
        @Override
        protected String doInBackground(String... strings) {
            try {
                // The shared field is reset first, so an earlier reply is not returned if this
                // request fails.
                response = "";
                GetGoal goal = new GetGoal();
                goal.setDecree("get_goal");
                SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                goal.setToken(pref.getString("token", ""));
                ObjectMapper mapper = new ObjectMapper();
                EngineResponse engineResponse = new EngineResponse();
                try {
                    String params = mapper.writeValueAsString(goal);
                    NetworkResponse response1 = AppEngine.mNetwork.sendServerReq("server.php", params);
                    engineResponse.respCode = response1.netRespCode;
                    engineResponse.resStr = response1.respStr;
                    response = engineResponse.resStr;

                } catch (JsonGenerationException e) {
                    response = null;
                } catch (JsonMappingException e) {
                    response = null;
                } catch (IOException e) {
                    response = null;
                }
                return response;

            } catch (Exception e) {
            }
            return null;
        }

        /**
         * Runs on the UI thread. A null reply, missing fields or an out-of-range id stop the chain
         * silently, and then no daily progress is fetched.
         */
        @Override
        protected void onPostExecute(String response) {
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("retVal");
                    if (jsonObject1 != null) {
                        int goal_id = jsonObject1.getInt("goal_id");
                        int duration_id = jsonObject1.getInt("duration_id");
                        SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putInt("WeekId", goal_id);
                        editor.putInt("TimeId", duration_id);
                        // These local lists hide the fields of the same names, so this mapping
                        // works even if setGetSpinnerData has not run.
                        ArrayList weekList = new ArrayList();
                        weekList.add("Daily");
                        weekList.add("Weekdays");
                        weekList.add("Weekend");
                        ArrayList timeList = new ArrayList();
                        timeList.add(15);
                        timeList.add(30);
                        timeList.add(45);
                        timeList.add(60);
                        if (goal_id - 1 < 3) {
                            editor.putString("day", weekList.get(goal_id - 1) + "");
                        } else {
                            editor.putString("day", weekList.get(0) + "");
                        }
                        editor.putInt("time", Integer.parseInt(timeList.get(duration_id - 1) + ""));
                        // apply updates the in-memory preferences at once, so GetDailyGoalAsynch
                        // sees the new "time" even before the write reaches disk.
                        editor.apply();
                        // The daily task is started only after the goal has been stored, because
                        // it uses the stored minutes to work out progress.
                        GetDailyGoalReq = new GetDailyGoalAsynch().execute(null, null, null);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Second link of the chain. It fetches today's minutes and streak and then fills the goal
     * views.
     */
    private class GetDailyGoalAsynch extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            try {
                GetGoalRequest goalRequest = new GetGoalRequest();
                GetGoalRequest.GetGoalRequestResponse goalParams = new GetGoalRequest.GetGoalRequestResponse();
                goalParams.setCourse_code(AppConfig.COURSE_CODE);
                goalParams.setUnique_code(ReleaseConstant.Static_Licence_Key);
                String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd",
                        Locale.getDefault()).format(new Date());
                goalParams.setDate_time(currentDateTimeString);
                goalRequest.setDecree("get_daily_goal");
                SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                goalRequest.setToken(pref.getString("token", ""));
                goalRequest.setParam(goalParams);
                ObjectMapper mapper = new ObjectMapper();
                EngineResponse engineResponse = new EngineResponse();
                try {
                    String params = mapper.writeValueAsString(goalRequest);
                    NetworkResponse networkResponse = AppEngine.mNetwork.sendServerReq("service-mobile.php",
                            params);
                    engineResponse.respCode = networkResponse.netRespCode;
                    engineResponse.resStr = networkResponse.respStr;
                    goalresponse = engineResponse.resStr;
                } catch (JsonGenerationException e) {
                    goalresponse = null;
                } catch (JsonMappingException e) {
                    goalresponse = null;
                } catch (IOException e) {
                    goalresponse = null;
                }
                return goalresponse;
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * Runs on the UI thread. A null reply or a JSON error leaves the goal views unchanged.
         */
        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                try {

                    JSONObject resultobject = new JSONObject(result);
                    JSONObject jsonObject1 = resultobject.getJSONObject("retVal");
                    if (jsonObject1 != null) {
                        int durationtotalMin = jsonObject1.getInt("duration_mnt");
                        int streakCount = jsonObject1.getInt("streakCount");
                        SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putInt("duration_mnt", durationtotalMin);
                        editor.putInt("streakCount", streakCount);
                        strakcount.setText(streakCount + "");
                        editor.apply();
                        editor.commit();
                        // Remaining minutes are the goal minus the minutes done. A goal of 30 and
                        // 20 done gives 10 (still short); 30 done gives 0 (goal met); 45 done
                        // gives -15 (goal passed).
                        int timeRemaining = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getInt("time", 0) - durationtotalMin;
                        if (timeRemaining > 0) {
                            tv_discrip.setText("You're " + timeRemaining + " mins away from today's goal .Keep up the good work!");
                        } else if (timeRemaining == 0) {
                            tv_discrip.setText("Great! You've met your goal.");
                        } else {
                            tv_discrip.setText("Terrific! you make it look so easy.");
                        }

                        donutProgress.setMax(100);
                        // When no goal is stored, "time" is 0, and the percent step is skipped so
                        // there is no division by zero.
                        if (mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getInt("time", 0) > 0) {
                            // Integer division truncates the percent: 20 of 30 gives 66. 45 of 30
                            // gives 150, which is then shown as 100.
                            int perVal = (durationtotalMin * 100) / (mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getInt("time", 0));
                            if (perVal > 100) {
                                donutProgress.setProgress(100);
                            } else {
                                donutProgress.setProgress(perVal);
                            }
                        }
                        TextView totalTime = findViewById(R.id.totalmin_tv);
                        totalTime.setText(mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getInt("time", 0) + "");
                        tv_total_min_comp.setText(durationtotalMin + "");

                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Fetches the overall course data: total time spent and per-skill progress, for the course in
     * AppConfig.COURSE_CODE. The bookmark reply starts it.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            try {
                OverallModel overallModel = new OverallModel();
                overallModel.setDecree("course_overall_data");
                SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                overallModel.setToken(pref.getString("token", ""));
                OverallModel.OverallParams overallParams = new OverallModel.OverallParams();
                overallParams.setCourse_code(AppConfig.COURSE_CODE);
                overallParams.setPackage_code(ReleaseConstant.Static_Licence_Key);
                overallModel.setAppVersion(ReleaseConstant.APP_VERSION);
                overallModel.setPlatform(ReleaseConstant.PLATFORM);
                // The device is identified by the platform's ANDROID_ID setting.
                String android_id = Settings.Secure.getString(mContext.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                overallModel.setDeviceId(android_id);
                overallModel.setParam(overallParams);
                ObjectMapper mapper = new ObjectMapper();
                EngineResponse engineResponse = new EngineResponse();
                try {
                    String params = mapper.writeValueAsString(overallModel);
                    NetworkResponse networkResponse = AppEngine.mNetwork.sendServerReq("service-mobile.php",
                            params);
                    engineResponse.respCode = networkResponse.netRespCode;
                    engineResponse.resStr = networkResponse.respStr;
                    response = engineResponse.resStr;
                } catch (JsonGenerationException e) {
                    response = null;
                } catch (JsonMappingException e) {
                    response = null;
                } catch (IOException e) {
                    response = null;
                }
                return response;
            } catch (Exception e) {

            }
            return null;
        }

        /**
         * The skill loading bar is hidden first, so it goes away even when the reply is null or
         * cannot be parsed.
         */
        @Override
        protected void onPostExecute(String result) {
            mSkillProgressBar.setVisibility(View.GONE);
            if (result != null) {
                try {

                    JSONObject resultobject = new JSONObject(result);
                    JSONObject jsonObject1 = resultobject.getJSONObject("retVal");
                    if (jsonObject1 != null) {
                        // total_time_spent is in seconds. For example, 3725 gives 62 whole
                        // minutes, which is shown as "01" hours, "02" minutes and "05" seconds.
                        int time_spent = jsonObject1.getInt("total_time_spent");
                        int totalMins = time_spent / 60;
                        // Values below 10 get a leading zero. Hours are not capped, so 100 or more
                        // hours show three digits.
                        if (totalMins / 60 < 10) {
                            totalHr.setText("0" + totalMins / 60);
                        } else {
                            totalHr.setText("" + totalMins / 60);
                        }

                        if (totalMins % 60 < 10) {
                            totalMin.setText("0" + totalMins % 60);
                        } else {
                            totalMin.setText("" + totalMins % 60);
                        }
                        if (time_spent % 60 < 10) {
                            totalSec.setText("0" + time_spent % 60);
                        } else {
                            totalSec.setText("" + time_spent % 60);
                        }
                        // The raw skills array goes to the adapter, which lays it out as a
                        // horizontal list.
                        JSONArray jsonArray = jsonObject1.getJSONArray("skills");
                        mSkillProgress.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                        DashboardSkillAdapter skillAdapter = new DashboardSkillAdapter(jsonArray);
                        mSkillProgress.setAdapter(skillAdapter);
                    }
                } catch (Exception e) {
                    Log.d("onPostExecute", "onPostExecute: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Starts an assessment entry. If its zip is present and no update is needed, the state machine
     * moves on; otherwise a download or update progress bar is shown.
     */
    public void startScn(DashBoardScnArray dashBoardScnArray, String mAssesmentType) {
        if (LLogger.getInstance() != null) {
            LLogger.getInstance().setTag("DashBoardActivity");
        }
        if (mAppEngine == null) {
            mAppEngine = AppEngine.getInstance();
        }
        if (mStateMachine == null)
            mStateMachine = StateMachine.getInstance();
        // The flags are reset before the null check, so a null entry still clears any earlier
        // update or download state.
        isUpdate = false;
        mZipDownloadFlag = false;
        if (dashBoardScnArray == null)
            return;

        // type 3: assessment
        if (dashBoardScnArray.getType() == 3) {
            // Action "2" means update mode and "1" means normal mode; any other action keeps the
            // reset value of false.
            if (dashBoardScnArray.getAction().equalsIgnoreCase("2")) {
                isUpdate = true;
            } else if (dashBoardScnArray.getAction().equalsIgnoreCase("1")) {
                isUpdate = false;
            }
            setClickAtGoogleAnalyticDashBoard("CatlogActivity", "handleHtmlResp()", "Assisment");

            // The state travels through IntentHelper under "intentdata", and only when a matching
            // catalog row is found below.
            ActivityState activityState = new ActivityState();
            activityState.assesmentID = dashBoardScnArray.getUid();
            activityState.exerciseType = 0;
            // The remediation id comes from the intent that started this screen, not from the
            // entry.
            if (getIntent().hasExtra("remediation_id")){
                activityState.mRemediationEdgeId = getIntent().getStringExtra("remediation_id");
            }
            // The type arrives as text and must be numeric; parseInt throws on anything else.
            activityState.mAssesmentType = Integer.parseInt(mAssesmentType);

            // Besides the edge id, the query matches only rows with isComp = 0 and catType = 3.
            String whereCaluse = "catContEdgeID = " + "\"" + dashBoardScnArray.getUid() + "\" and isComp = " + "\"" + 0 + "\" and catType = " + "\"" + 3 + "\"";
            ArrayList<BaseBean> contentBeansUid = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, whereCaluse);
            if (contentBeansUid != null && contentBeansUid.size() > 0) {
                CatLogContentBean catLogContentBean = (CatLogContentBean) contentBeansUid.get(0);
                activityState.moduleID = catLogContentBean.getCatContEdgeID();
                activityState.scnName = catLogContentBean.getName();
                scnID = catLogContentBean.getCatContEdgeID();
                IntentHelper.addObjectForKey("intentdata", activityState);


                String url = catLogContentBean.getZipurl();
                AppConfig.AUDRO_SCN_ZIP_URL = "https://content.example/view/course_data/" + url;
                // An empty data field ends the method here, with no navigation and no progress
                // bar.
                if (!catLogContentBean.getData().equals("")) {
                    // Only the last path segment of the URL is used. For example, "a/b/test.zip"
                    // becomes "test.zip" under <external files>/PracticeApp/<course code>/course/.
                    File zipFile = new File(url);
                    String scnDataHtmlPath = getExternalFilesDir(null).getAbsolutePath()
                            + File.separator + "PracticeApp" + File.separator + AppConfig.COURSE_CODE + File.separator + "course" + File.separator +
                            zipFile.getName();
                    // assismentPath is what downloadNowScnZip and deleteAssismentZip act on.
                    assismentPath = scnDataHtmlPath;
                    String scnZipPath = getExternalFilesDir(null).getAbsolutePath()
                            + File.separator + catLogContentBean.getData();
                    File scnZip = new File(scnZipPath);
                    // The size is read as text and defaults to "5126". A non-numeric stored value
                    // makes parseInt throw.
                    String size = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString(catLogContentBean.getCatContEdgeID()+ "_size", "5126");
                    mScnZipSize = Integer.parseInt(size);
                    // Sizes below 1024 are raised to 1256, so the progress bar's maximum is at
                    // least 1. For example, 500 becomes 1256, giving 1, and the default 5126 gives
                    // 5.
                    if (mScnZipSize < 1024) {
                        mScnZipSize = 1256;
                    }

                    // The local check uses the catalog's data path. The zip is reused only when it
                    // exists and update mode is off.
                    if (scnZip.exists() && !isUpdate) {
                        // call state machine
                        if (mAlertDialog != null) {
                            mAlertDialog.dismiss();
                        }
                        mStateMachine.nextState(this, UIEventTypes.ASSISMENT, false, UITypes.DASHBOARD_ACTIVITY);
                    } else {
                        // The progress bar is posted to the UI thread. The message shows whether
                        // this is an update or a first download.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(isUpdate){
                                    showIncrProgressBar(getString(R.string.UPDATE_MSG), mScnZipSize / 1024);
                                }else {
                                    showIncrProgressBar(getString(R.string.DOWNLOAD_MSG), mScnZipSize / 1024);
                                }
                            }
                        });
                        mZipDownloadFlag = false;
                    }
                }
            }
        }
    }

    /**
     * Builds slider entries for the catalog rows with the given edge id. An assessment XML row
     * becomes one entry with its score; any other row becomes one entry per scenario under it. The
     * list is empty when nothing matches.
     */
    private ArrayList<DashBoardScnArray> getSliderContent(String catContId, String assesmentType) {
        String whereCaluse = "catContEdgeID = " + "\"" + catContId + "\"";
        ArrayList<BaseBean> catLogs = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, whereCaluse);
        ArrayList<DashBoardScnArray> dashBoardScnArrayList = new ArrayList<>();
        if (catLogs != null && catLogs.size() > 0) {
            int size = catLogs.size();
            DashBoardReq dashBoardReq1 = new DashBoardReq();
            dashBoardReq1.setScnArray(dashBoardScnArrayList);
            // The counter runs across all catalog rows, so the AIS "Module n" names keep counting
            // from one row's scenarios to the next.
            int counter = 0;
            for (int i = 0; i < size; i++) {
                CatLogContentBean catLogContentBean = (CatLogContentBean) catLogs.get(i);
                if (catLogContentBean != null) {
                    if (catLogContentBean.getCatType() == CatLogType.ASSISMENT_XML) {
                        DashBoardScnArray dashBoardScnArray = new DashBoardScnArray();
                        dashBoardScnArray.setUid(catLogContentBean.getCatContEdgeID());
                        dashBoardScnArray.setName(catLogContentBean.getName());
                        dashBoardScnArray.setType(catLogContentBean.getCatType());
                        dashBoardScnArray.setAction(catLogContentBean.getAction());
                        dashBoardScnArray.setTopicName("");
                        String scnZipPath = getExternalFilesDir(null).getAbsolutePath()
                                + File.separator + catLogContentBean.getData();
                        File file1 = new File(scnZipPath);
                        // The score is read only when the zip is on disk; without it the entry
                        // shows 0.
                        if (file1.exists()) {
                            dashBoardScnArray.setIrData(getScnScore(catLogContentBean.getCatContEdgeID()));
                        } else {
                            dashBoardScnArray.setIrData(0.0f);
                        }
                        dashBoardScnArrayList.add(dashBoardScnArray);
                    } else {
                        String whereCaluse2 = "catContEdgeID = " + "\"" + catLogContentBean.getCatContEdgeID() + "\"";
                        ArrayList<BaseBean> scernarioBeans = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST, whereCaluse2);
                        if (scernarioBeans != null && scernarioBeans.size() > 0) {
                            int size2 = scernarioBeans.size();
                            for (int k = 0; k < size2; k++) {
                                ScenarioBean scernarioBean = (ScenarioBean) scernarioBeans.get(k);
                                if (scernarioBean != null) {
                                    counter++;
                                    DashBoardScnArray dashBoardScnArra = new DashBoardScnArray();
                                    dashBoardScnArra.setModuleId(catLogContentBean.getCatContEdgeID());
                                    dashBoardScnArra.setUid(scernarioBean.getScnEdgeID());
                                    dashBoardScnArra.setName(scernarioBean.getName());
                                    dashBoardScnArra.setDesc(scernarioBean.getDesc());
                                    dashBoardScnArra.setTopicName(catLogContentBean.getName());
                                    if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                                        dashBoardScnArra.setName("Module "+counter);
                                        dashBoardScnArra.setDesc(scernarioBean.getName());
                                    }else {
                                        dashBoardScnArra.setName(scernarioBean.getName());
                                        dashBoardScnArra.setDesc(scernarioBean.getDesc());
                                    }
                                    // The score shown for a scenario comes from getScnIR, which
                                    // follows its exercise and practice rows.
                                    dashBoardScnArra.setIrData(getScnIR(scernarioBean.getScnEdgeID()));
                                    dashBoardScnArra.setAction(scernarioBean.getAction());
                                    dashBoardScnArrayList.add(dashBoardScnArra);
                                    // The buy option is hidden when the scenario has a zip URL or
                                    // when buying is switched off for the release.
                                    if (!(scernarioBean.getZipurl() == null || scernarioBean.getZipurl().equals("")) || !ReleaseConstant.SHOW_BUY_OPTION) {
                                        dashBoardScnArra.setShowBuyOption(false);
                                    } else {
                                        dashBoardScnArra.setShowBuyOption(true);
                                    }

                                    // A stored UnlockChapter list replaces the result above. An
                                    // empty preference leaves the buy option hidden whatever the
                                    // zip URL.
                                    String unLockChapter = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("UnlockChapter", "");
                                    if (!unLockChapter.equalsIgnoreCase("")) {
                                        try {
                                            JSONArray jsonArray = new JSONArray(unLockChapter);
                                            // The loop sets the option to true for each
                                            // non-matching id until a match sets it to false and
                                            // stops. With ["a","b"] and id "b", it goes true and
                                            // then false.
                                            if (jsonArray.length() > 0 && !ReleaseConstant.isAllUnlock) {
                                                for (int j = 0; j < jsonArray.length(); j++) {
                                                    if (scernarioBean.getScnEdgeID().equalsIgnoreCase(jsonArray.getString(j))) {
                                                        dashBoardScnArra.setShowBuyOption(false);
                                                        break;
                                                    } else {
                                                        dashBoardScnArra.setShowBuyOption(true);
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {

                                        }
                                    } else {
                                        dashBoardScnArra.setShowBuyOption(false);
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
        return dashBoardScnArrayList;
    }

    /**
     * Returns the percent of correct answers for an edge id, from the local test table or from the
     * "quesSynchData" JSON. It returns 0 when there is no data or on any error.
     */
    private float getScnScore(String scernarioID) {
        if (scernarioID != null && scernarioID != "") {
            try {
                // 23: question evaluation table
                String whereCaluse = "edgeId=" + "\"" + scernarioID + "\"";
                ArrayList<BaseBean> baseBeansList = mAppEngine.getInfoList(ListTypes.TEST_LIST, whereCaluse);
                if (baseBeansList != null && baseBeansList.size() > 0) {
                    int quesTotalSize = baseBeansList.size();
                    // Correct answers are the rows whose ansUid is "1".
                    String whereCaluse1 = "edgeId=" + "\"" + scernarioID + "\"" + " and " + "ansUid=" + "\"" + 1 + "\"";
                    ArrayList<BaseBean> baseBeansList1 = mAppEngine.getInfoList(ListTypes.TEST_LIST, whereCaluse1);
                    int correctAnwersCount = baseBeansList1.size();
                    // Dividing by a float keeps the fraction: 2 correct of 3 gives 66.666….
                    return (correctAnwersCount * 100) / (float) quesTotalSize;

                } else {
                    // Fallback when the local table has no rows: the synced answer list in
                    // preferences is scanned instead.
                    int quesTotalSize = 0;
                    int correctAnwerCount = 0;
                    String data = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("quesSynchData", "");
                    if (data != null && data != "") {
                        JSONArray jSONArray = new JSONArray(data);
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jSONArray.get(i);
                            // Only entries whose package_code equals the release license key, and
                            // whose test_uniqid equals the id, are counted.
                            if ((jsonObject.get("package_code")).equals(ReleaseConstant.Static_Licence_Key)) {
                                String ScnEdgeId = jsonObject.getString("test_uniqid");
                                if (ScnEdgeId.equals(scernarioID)) {
                                    quesTotalSize++;
                                    String Ans_uid = jsonObject.getString("ans_uniqid");
                                    if (Ans_uid.equals("1")) {
                                        correctAnwerCount++;
                                    }
                                }

                            }

                        }
                        // With no matching entries, the method falls through to return 0 and does
                        // not divide by zero.
                        if (quesTotalSize != 0) {
                            return (correctAnwerCount * 100) / (float) quesTotalSize;
                        }

                    }

                }
            } catch (Exception e) {
            }
        }
        return 0.0f;
    }

    /**
     * Follows scenario to its first exercise with catType 8, then to that exercise's first
     * practice with catType 21, and returns the practice's score. Any missing step gives 0.
     */
    private float getScnIR(String scnEdgeID) {
        if (scnEdgeID == null || scnEdgeID.length() <= 0) {
            return 0.0f;
        }

        String whereCaluse1 = "scnEdgeID=" + "\"" + scnEdgeID + "\"" +
                " and " + "catType=" + "\"" + 8 + "\"";
        ArrayList<BaseBean> exerciseBeans = mAppEngine.getInfoList(ListTypes.EXERCISE_LIST, whereCaluse1);
        if (exerciseBeans != null && exerciseBeans.size() > 0) {
            ExerciseBean exerciseBean = (ExerciseBean) exerciseBeans.get(0);
            if (exerciseBean == null)
                return 0.0f;
            String whereCaluse2 = "exEdgeID=" + "\"" + exerciseBean.getExEdgeID() + "\"" +
                    " and " + "catType=" + "\"" + 21 + "\"";
            ArrayList<BaseBean> practiceBeans = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, whereCaluse2);
            if (practiceBeans != null && practiceBeans.size() > 0) {
                PracticeBean practiceBean = (PracticeBean) practiceBeans.get(0);

                return getScnScore(practiceBean.getPracEdgeID());
            }
        }
        return 0.0f;
    }

    /**
     * Deletes the file at assismentPath. A null path or a failed delete is logged and nothing is
     * thrown.
     */
    private void deleteAssismentZip() {
        if (assismentPath == null) {
            logError("Inside  deleteScnZip() : scnZipPath is null.");
            return;
        }
        File file = new File(assismentPath);
        if (file.exists()) {
            boolean status = file.delete();
            if (!status) {
                logError("Inside deleteScnZip() : zip not deleted" + assismentPath);
            }

        }
    }

    /**
     * Asks the engine to download into assismentPath, the path that startScn set.
     */
    @Override
    protected void downloadNowScnZip() {
        mAppEngine.downloadFileReq(assismentPath, 3, 0);
        mZipDownloadFlag = false;
    }

    /**
     * super is not called, so this only dismisses the dialog.
     */
    @Override
    protected void handleCustomAlert(AlertDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
