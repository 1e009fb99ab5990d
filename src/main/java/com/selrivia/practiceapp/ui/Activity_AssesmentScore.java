/*
 * Shows the score screen after an assessment, quiz (exercise type 1) or speed-reading run (type
 * 2), using counts, timer values and a JSON array of answers passed in the launching Intent. When
 * the user submits or opens the report, it writes rows to the local database through mAppEngine:
 * one attempt row, one test row per answer, a coin row for each correct answer and a tracking row.
 * It then starts a server sync and moves on. Mepro builds jump to the component that follows this
 * one in AppUtility.mComponentList; other builds route through StateMachine. Screens hand state to
 * each other under the IntentHelper key "intentdata", and onCreate must fill the fields before
 * submitScore, openReport or openNextComp run.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.CatLogType;
import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.adurobeans.CoinSynchBean;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.TestAttemptBean;
import com.selrivia.practiceapp.beans.TestTableBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.CoinEventTypeDef;
import com.squareup.picasso.Picasso;
import com.wiley.application.R;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uses inherited members that are not declared here, such as mContext, mAppEngine, mActivityState,
 * mStateMachine, scnID, moduleID, modulePath, drawer, navigationView and endTime, plus the
 * logDebug, logError and setClickAtGoogleAnalyticDashBoard helpers.
 */
public class Activity_AssesmentScore extends BaseUI {
    /**
     * Set from the "AssesmentId" extra in onCreate, so it can be null if the extra is absent. It
     * is the edge id on every saved row, the key used to find this component in the component
     * list, and a MyPreferences key set to "true" once answers are stored.
     */
    private String assesmentID = "";
    /**
     * Correct-answer count from the Intent. It picks the cup icon and the heading text and is the
     * numerator for both score formulas.
     */
    private int TotalCorrectAnswerCount = 0;
    /**
     * Question count from the Intent. It is capped at 5 for speed reading before any score is
     * derived from it.
     */
    private int TotalCount = 0;
    /**
     * Stays an empty array unless mData parses as a JSON array in onCreate, so the save loops
     * simply run zero times when parsing fails.
     */
    private JSONArray mAssesmentData = new JSONArray();
    private TextView mMainHeading = null;
    private TextView mSubHeading = null;
    private TextView mCorrectAnsHeading = null;
    /**
     * The timer donut mirrors the values the previous screen passed in. The score donut is hidden
     * in onCreate and a plain text score is shown instead.
     */
    private DonutProgress mTimerProgress = null, mScoreProgress = null;
    /**
     * mExcerciseType comes from the "type" extra and picks the coin event type, the tracking type
     * and the next state. mAssesmentType (default -1) is stored as type_of_test, and the value 0
     * lets Mepro builds skip saving in submitScore.
     */
    private int mExcerciseType = 0, mAssesmentType = -1;
    /**
     * Built from the "startDate" extra, which defaults to 0 when absent. It becomes the start time
     * of the tracking row written in userAssesmentTrack.
     */
    private DateBean startDBean = null;

    @Override
    protected void onCreate(Bundle bundle) {
        // The base class setup must run before setContentView and before any findViewById call
        // below.
        super.onCreate(bundle);
        mElogger = LLogger.getInstance();
        setContentView(R.layout.assesment_score1);

        Intent intent = getIntent();
        TextView mScoreTV = (TextView) findViewById(R.id.correct_answer);
        TextView mTotalScoreTV = (TextView) findViewById(R.id.total_answer);
        TextView subjectiveLayout = (TextView) findViewById(R.id.subjective_msg);

        mTimerProgress = (DonutProgress) findViewById(R.id.donut_progress);
        mScoreProgress = (DonutProgress) findViewById(R.id.score_progress);
        mCorrectAnsHeading = (TextView) findViewById(R.id.correct_answer_text);
        // Read before the layout branches below, because the cap on TotalCount and the heading
        // logic both depend on it.
        mExcerciseType = intent.getIntExtra("type", 0);
        mMainHeading = (TextView) findViewById(R.id.main_message);
        mSubHeading = (TextView) findViewById(R.id.sub_message);
        TotalCorrectAnswerCount = intent.getIntExtra("TotalCorrectAnswerCount", 0);
        TotalCount = intent.getIntExtra("TotalCount", 0);
        mAssesmentType=intent.getIntExtra("mAssesmentType",-1);

        // Speed reading never counts more than five questions. For example, TotalCount 8 becomes
        // 5, and the coin message, displayed total and score ratios all use 5.
        if(mExcerciseType == 2){
            TotalCount = TotalCount>5?5:TotalCount;
        }
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // On non-Mepro builds the menu button is hidden, but its click listener is still attached
        // below.
        if (!ReleaseConstant.isMeproTheme)
            findViewById(R.id.open_menu).setVisibility(View.GONE);
        findViewById(R.id.open_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gravity.END opens the drawer from the end edge, which matches where the layout
                // places it.
                drawer.openDrawer(Gravity.END);
            }
        });
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Only Mepro builds fill the drawer header with the user's picture and name and inflate a
        // menu at runtime.
        if (ReleaseConstant.isMeproTheme) {
            View headerView = navigationView.getHeaderView(0);
            ImageView imageView = headerView.findViewById(R.id.user_image);
            setUserPic(imageView);

            AppUtility appUtil = new AppUtility(mContext, LLogger.getInstance());
            TextView userNameTxtv = ((TextView) headerView.findViewById(R.id.name));
            userNameTxtv.setText(appUtil.getUserName());
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            int productId = sharedPreferences.getInt("ProductId", -1);
            // ProductId 2 gets the academy menu. Any other value, including the default -1 when
            // the key is missing, gets the general Mepro menu.
            if (productId == 2) {
                navigationView.inflateMenu(R.menu.mepro_academy_item);
                navigationView.invalidate();
            } else {
                navigationView.inflateMenu(R.menu.mepro_menu_item);
                navigationView.invalidate();
            }

        }
        navigationView.setNavigationItemSelectedListener(this);
        // The listed app types use the header colour for the score and a fixed quiz button
        // drawable. Every other type tints the continue button with the primary button colour.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.englishEdge) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.quizky) ||
                ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.cam_capable) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)
                || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.kannanprep)) {
            mScoreTV.setTextColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
            findViewById(R.id.continue_btn).setBackgroundResource(R.drawable.quiz_button_enabled);
            findViewById(R.id.try_again).setBackgroundResource(R.drawable.secondary_button_bec);
            findViewById(R.id.try_again).getBackground().setColorFilter(Color.parseColor(AppConfig.SECENDORY_BUTTON_BG_COLOR), PorterDuff.Mode.SRC_ATOP);
            ((TextView) findViewById(R.id.try_again)).setTextColor(Color.parseColor(AppConfig.SECONDARY_BUTTON_TEXT_COLOR));
        } else {
            mScoreTV.setTextColor(Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR));
            findViewById(R.id.continue_btn).setBackgroundResource(R.drawable.login_button_style_bec);
            findViewById(R.id.continue_btn).getBackground().setColorFilter(Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR), PorterDuff.Mode.SRC_ATOP);
            findViewById(R.id.try_again).setBackgroundResource(R.drawable.secondary_button_bec);
            findViewById(R.id.try_again).getBackground().setColorFilter(Color.parseColor(AppConfig.SECENDORY_BUTTON_BG_COLOR), PorterDuff.Mode.SRC_ATOP);
            ((TextView) findViewById(R.id.try_again)).setTextColor(Color.parseColor(AppConfig.SECONDARY_BUTTON_TEXT_COLOR));
        }
        // Non-Wiley builds other than Awards and ace show a fixed score icon. The rest show a
        // filled cup when at least one answer is correct and an empty cup otherwise, plus a coin
        // line such as "You earned\n3 out of 5 coins".
        if ((!ReleaseConstant.isWileyTheme) && !(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards)) && !(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace))) {
        ((ImageView)findViewById(R.id.imageView26)).setImageResource(R.drawable.quiz_score_icon);
    }else{
        if(TotalCorrectAnswerCount > 0) {
            // RGB_565 decoding uses two bytes per pixel instead of four, which keeps the cup
            // bitmap small. fit() sizes it to the ImageView.
            Picasso.with(mContext).load(R.drawable.fill_cup).placeholder(R.drawable.fill_cup).config(Bitmap.Config.RGB_565).fit().centerInside().into((ImageView) findViewById(R.id.imageView26));
        }else{
            Picasso.with(mContext).load(R.drawable.empty_cup).placeholder(R.drawable.empty_cup).config(Bitmap.Config.RGB_565).fit().centerInside().into((ImageView) findViewById(R.id.imageView26));

        }
        findViewById(R.id.coin_msg).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.coin_msg)).setText("You earned\n" + TotalCorrectAnswerCount + " out of " + TotalCount + " coins");
    }

        // These identifiers feed the database rows, the tracking row and next-component lookup.
        // getStringExtra returns null for any that were not passed.
        assesmentID = intent.getStringExtra("AssesmentId");
        scnID = intent.getStringExtra("ScnId");
        moduleID = intent.getStringExtra("ModuleId");
        modulePath = intent.getStringExtra("ModulePath");

        // A missing "startDate" extra yields a DateBean built from 0.
        startDBean = new DateBean(intent.getLongExtra("startDate", 0));

        findViewById(R.id.header_layout).setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        // The raw answer JSON is kept as a string here and parsed into mAssesmentData further
        // down.
        mData = intent.getStringExtra("FinalAnswerJSON");
        // Restores the state the previous screen stored. onBack, onBackPressed and tryagain put it
        // back under the same key before relaunching the assessment.
        mActivityState = (ActivityState) IntentHelper.getObjectForKey("intentdata");

        // The extra carries a View visibility constant and defaults to GONE, so the timer only
        // appears when the caller asks for it.
        mTimerProgress.setVisibility(intent.getIntExtra("timerVisibility", View.GONE));
        mTimerProgress.setText(intent.getStringExtra("timerDuration"));
        // The float progress is truncated before display. For example, 42.7 is shown as "42".
        mTimerProgress.setDonut_progress(((int) intent.getFloatExtra("timerProgress", 0)) + "");
        Log.d("edgeId: ", assesmentID + "," + scnID + "," + moduleID + "," + mExcerciseType + "," + AppConfig.COURSE_CODE);
        TextView tv_title = findViewById(R.id.tv_title);
        SharedPreferences sharedPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        // LTE_Score is a JSON string used below as a fallback source for the user's level when
        // selectedLevel has not been stored.
        String LTE_Score = sharedPreferences.getString("LTE_Score", "");
        String selectedLevel = sharedPreferences.getString("selectedLevel", null);

        // clear() is applied at commit and wipes every key in the Quiz_Record file, which includes
        // the per-assessment record key removed on the line before. commit writes synchronously.
        SharedPreferences preferences = getSharedPreferences("Quiz_Record", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(assesmentID + "_record");
        editor.clear();
        editor.commit();

        // When there is no stored level, it is taken from "user_current_level" in LTE_Score, but
        // only if that JSON also has a "score" key. Unparsable JSON leaves the level null.
        if (selectedLevel == null) {
            try {
                JSONObject jsonObject = new JSONObject(LTE_Score);
                if (jsonObject.has("score"))
                    selectedLevel = jsonObject.getString("user_current_level");
                else
                    selectedLevel = null;
            } catch (Exception e) {
                selectedLevel = null;
            }
        }
        // Non-Mepro builds hide header_tv, and any exception from a missing view is swallowed.
        // Mepro builds show the level followed by the last topic name stored for the current
        // product, for example the key "last_topic_name_2".
        if (!ReleaseConstant.isMeproTheme) {
            try {
                findViewById(R.id.header_tv).setVisibility(View.GONE);
            } catch (Exception e) {
            }
        } else{
            ((TextView) findViewById(R.id.header_tv)).setText(getString(R.string.level,
                    selectedLevel + "") + "- " +
                    sharedPreferences.getString("last_topic_name_" + sharedPreferences.getInt("ProductId", -1), ""));

        }
        tv_title.setText("Score");
        // The numeric score layout replaces the donut score view.
        mScoreProgress.setVisibility(View.GONE);
        findViewById(R.id.score_layout).setVisibility(View.VISIBLE);
        if (TotalCount == intent.getIntExtra("TotalQuestionCount", 0) || mExcerciseType == 2) {
            subjectiveLayout.setVisibility(View.GONE);
        } else {
            subjectiveLayout.setVisibility(View.GONE);
        }

        if (TotalCorrectAnswerCount < 2) {
            mCorrectAnsHeading.setText(getString(R.string.MCQ_CORRECTANS));
        } else {
            mCorrectAnsHeading.setText(getString(R.string.MCQ_CORRECTANS));
        }
        try {
            mAssesmentData = new JSONArray(mData);
        } catch (Exception e) {
        }
        // The counts are shown as plain numbers. TotalCount already carries the speed-reading cap
        // of 5.
        mScoreTV.setText(String.valueOf(TotalCorrectAnswerCount));
        mTotalScoreTV.setText(String.valueOf(TotalCount));
        // These headings only apply when the exercise type is not 2; speed reading keeps whatever
        // the layout defines. With 0 questions the headings and score are hidden. With 0 of 5
        // correct the text is "Try again to get score", with 3 of 5 it is "Try to get more score",
        // and with 5 of 5 it is the well-done text with "Keep going".
        if (TotalCount == 0 && mExcerciseType != 2) {
            mMainHeading.setVisibility(View.GONE);
            mSubHeading.setVisibility(View.GONE);
            findViewById(R.id.score_layout).setVisibility(View.GONE);
        } else if (TotalCorrectAnswerCount == 0 && mExcerciseType != 2) {
            mMainHeading.setText(getString(R.string.MCQ_RPLAYT));
            mSubHeading.setText("Try again to get score");
        } else if (TotalCorrectAnswerCount != TotalCount && mExcerciseType != 2) {
            mMainHeading.setText(getString(R.string.MCQ_RPLAYT));
            mSubHeading.setText("Try to get more score");
        } else if (TotalCorrectAnswerCount == TotalCount && mExcerciseType != 2) {
            mMainHeading.setText(getString(R.string.MCQ_WELLDONE));
            mSubHeading.setText("Keep going");
        }

    }

    /**
     * Puts the restored state back under "intentdata" so the relaunched assessment screen can read
     * it, asks it to show its intro (isShowIntro 1), and closes this screen.
     */
    public void onBack(View view) {
        IntentHelper.addObjectForKey("intentdata", this.mActivityState);
        Intent intent = new Intent(this, AssismentActivityNative.class);
        intent.putExtra("isShowIntro", 1);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Runs the inherited back handling first, then does the same relaunch as onBack.
        super.onBackPressed();
        IntentHelper.addObjectForKey("intentdata", this.mActivityState);
        Intent intent = new Intent(this, AssismentActivityNative.class);
        intent.putExtra("isShowIntro", 1);
        startActivity(intent);
        finish();
    }

    /**
     * Assessment type 0 on Mepro builds goes straight to the next component. Every other case stores
     * the attempt through handleAssesmentScore, which moves on as startAppActivity does.
     */
    public void submitScore(View view) {

        // Any exception from the database or JSON work is printed and swallowed. If the failure
        // happens before navigation, the user stays on this screen.
        try {
            if (mAssesmentType == 0) {
                if (ReleaseConstant.isMeproTheme) {
                    openNextComp(null);
                } else {
                    handleAssesmentScore();
                }
            } else {
                handleAssesmentScore();
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

    }

    /**
     * Saves the finished attempt, then navigates. Steps in order: component status, attempt row,
     * per-question test rows with coins for correct answers, the "true" preference flag, server
     * sync, tracking row, analytics, then startAppActivity. A JSON error on a required field
     * throws to submitScore before the sync and navigation steps.
     */
    public void handleAssesmentScore() throws Exception {
        logDebug("Inside handleAssesmentScore() ");

        float fMcqScore = 0.0f;
        // When there is no answer data, it still writes a zero-score tracking row and leaves for
        // the next component or the dashboard.
        if (mAssesmentData == null) {
            logError("Inside handleAssesmentScore() : mAssScoreResp is null.");
            userAssesmentTrack(0.0f);
            if (ReleaseConstant.isMeproTheme) {
                openNextComp(null);
            } else {
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing DashBoardActivity forward and closes
                // the activities above it.
                Intent newIntent = new Intent(this, DashBoardActivity.class);
                newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(newIntent);
            }
            return;
        }
        // The score is scaled to 5. For example, 3 of 4 correct gives 3.75. The tracking row
        // stores the float, and each test row stores it cast to int, which is 3.
        if (TotalCount > 0 && TotalCorrectAnswerCount > 0) {
            fMcqScore = ((float) TotalCorrectAnswerCount / TotalCount) * 5;
        }
        // The component is marked "C" with an integer percentage: 3 of 4 gives 300/4 = 75, and 2
        // of 3 gives 66. With zero correct answers or zero questions, 100 is stored instead.
        if (TotalCount > 0 && TotalCorrectAnswerCount > 0)
            new AppUtility(mContext, LLogger.getInstance()).saveComponentStatus(assesmentID, "C", TotalCorrectAnswerCount * 100 / TotalCount + "");
        else
            new AppUtility(mContext, LLogger.getInstance()).saveComponentStatus(assesmentID, "C", 100 + "");
        if ((mAssesmentData != null) && (mAssesmentData.length() >= 0)) {
            ArrayList<BaseBean> beanlist = new ArrayList<>();
            // One attempt row per save, tagged with the license key from MyPreferences, the test
            // type and the assessment id.
            TestAttemptBean attemptBean = new TestAttemptBean();
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            attemptBean.setPackage_code(sharedPreferences.getString("LicenseKey", null));
            attemptBean.setType_of_test(mAssesmentType);
            attemptBean.setTest_uniqid(assesmentID);
            attemptBean.setCourse_code(AppConfig.COURSE_CODE);
            attemptBean.setDateMS(new DateBean(new Date().getTime()));
            beanlist.add(attemptBean);
            int id = 1;
            // After inserting, it reads back the row with the largest attempt_id and takes that as
            // the new attempt's id. If the insert reports no rows or the query returns nothing, id
            // stays 1.
            if (mAppEngine.inserIntoDb(DeviceTableType.TestAttemptTable, beanlist) > 0) {
                beanlist = mAppEngine.queryTable(DeviceTableType.TestAttemptTable, null, "attempt_id = (SELECT MAX(attempt_id) from TestAttemptTable)", null, null, null, null);
                if (beanlist.size() > 0) {
                    attemptBean = (TestAttemptBean) beanlist.get(0);
                    id = attemptBean.getAttempt_id();
                }
            }
            // A fresh list is needed because beanlist may now hold the query result from the
            // attempt table.
            beanlist = new ArrayList<BaseBean>();
            for (int i = 0, cnt = mAssesmentData.length(); i < cnt; i++) {
                // A non-object element throws ClassCastException, which ends the whole save in
                // submitScore's catch.
                JSONObject assesmentJsonData = (JSONObject) mAssesmentData.get(i);
                if (assesmentJsonData != null) {
                    TestTableBean testTable = new TestTableBean();
                    testTable.setEdgeId(assesmentID);
                    testTable.setTestUid(assesmentID);
                    // "question_id", "isCorrect", "time", "es_text" and "media_file" are required,
                    // and a missing one throws JSONException. Only "givenAns" falls back to an
                    // empty string.
                    testTable.setQueUid(assesmentJsonData.getString("question_id"));
                    testTable.setAnsUid(assesmentJsonData.getString("isCorrect"));
                    //Add licence key here
                    testTable.setPackage_code(sharedPreferences.getString("LicenseKey", null));
                    testTable.setCourse_code(AppConfig.COURSE_CODE);
                    testTable.setAttempt_id(id);
                    testTable.setScore((int) fMcqScore);
                    // The (int) cast keeps only the low 32 bits of the long "time" value.
                    testTable.setDateMS((int) assesmentJsonData.getLong("time"));
                    try {
                        testTable.setGiven_ans(assesmentJsonData.getString("givenAns"));
                    } catch (Exception e) {
                        testTable.setGiven_ans("");
                    }
                    testTable.setEssay_answer(assesmentJsonData.getString("es_text"));
                    testTable.setAv_media_files(assesmentJsonData.getString("media_file"));
                    beanlist.add(testTable);
                    // Each answer whose isCorrect is "1" (case-insensitive) earns one coin row.
                    // Errors here are swallowed per question, so the test rows are still
                    // collected.
                    try {
                        if (assesmentJsonData.getString("isCorrect").equalsIgnoreCase("1")) {
                            CoinSynchBean bean = new CoinSynchBean();
                            bean.setTopic_edge_id(moduleID);
                            bean.setComponent_edge_id(assesmentID);
                            // Type 1 gives a quiz event and type 2 a speed-reading event, both
                            // with the module as topic. Any other type gives an assessment event
                            // whose topic id is the assessment itself.
                            if (mExcerciseType == 1)
                                bean.setEvent_type(CoinEventTypeDef.QUIZ_EVENT);
                            else if (mExcerciseType == 2)
                                bean.setEvent_type(CoinEventTypeDef.SPEED_READING_EVENT);
                            else {
                                bean.setTopic_edge_id(assesmentID);
                                bean.setEvent_type(CoinEventTypeDef.ASSESMENT_EVENT);
                            }
                            bean.setEvent_id(assesmentJsonData.getString("question_id"));
                            bean.setCoin(1);
                            // A null scenario id is stored as an empty string.
                            bean.setChapter_edge_id(scnID == null ? "" : scnID);
                            bean.setCourse_code(AppConfig.COURSE_CODE);
                            bean.setWriteTime(new DateBean(new Date().getTime()));
                            ArrayList<BaseBean> mCoinListObj = new ArrayList<>();
                            mCoinListObj.add(bean);
                            // Coins are inserted one row per correct answer, inside the loop.
                            int insertId = mAppEngine.inserIntoDb(DeviceTableType.Coin_Synch_Table, mCoinListObj);
                            Log.d("insertId", insertId + "");
                        }
                    } catch (Exception ex) {
                    }
                }
            }
            // Builds a filter on edgeId, package_code and attempt_id by concatenating strings, and
            // hands it to deleteRow before the new test rows are inserted.
            String where = "edgeId = \"" + assesmentID + "\" AND package_code = \"" + sharedPreferences.getString("LicenseKey", null) + "\"" +
                    "AND attempt_id = \"" + id + "\"+";
            int count = mAppEngine.deleteRow(DeviceTableType.TestTable, where, null) ? 1 : 0;
            count = mAppEngine.inserIntoDb(DeviceTableType.TestTable, beanlist);
            // On a successful insert, the assessment id is flagged "true" in MyPreferences.
            // openNextComp reads this same flag on BRIDGESTONE builds to refuse a second quiz
            // attempt.
            if (count <= 0) {
                logError("Inside handleAssesmentScore() : TestTable data not inserted.");
            } else {

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(assesmentID, "true");
                editor.commit();

            }

            // Mepro builds call saveQuizonServer; all other builds call
            // saveQuizonServerWithoutAttempted.
            if (ReleaseConstant.isMeproTheme)
                new AppUtility(mContext, LLogger.getInstance()).saveQuizonServer(mContext);
            else
                new AppUtility(mContext, LLogger.getInstance()).saveQuizonServerWithoutAttempted(mContext);
            // Tracking is written only after the test rows, and navigation comes last so every
            // write happens before the screen changes.
            userAssesmentTrack(fMcqScore);
            setClickAtGoogleAnalyticDashBoard("AssismentActivity",
                    "handleAssesmentScore()", "Submit");
            startAppActivity();
            logDebug("Exit handleAssesmentScore()");
            return;
        }
        // Fallback that mirrors the no-data branch at the top: a zero-score tracking row, then the
        // next component or the dashboard.
        logError("Inside handleAssesmentScore() : AssesmentData is null.");
        userAssesmentTrack(0.0f);
        if (ReleaseConstant.isMeproTheme) {
            openNextComp(null);
        } else {
            Intent newIntent = new Intent(this, DashBoardActivity.class);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(newIntent);
        }
        return;
    }

    /**
     * Writes one completed tracking row covering the time from the Intent's start date until now,
     * with the given score. Nothing is written unless both assesmentID and moduleID are non-null.
     */
    private void userAssesmentTrack(float fScore) {
        logDebug("Inside userAssesmentTrack()");
        if ((assesmentID != null) && (moduleID != null)) {
            logDebug("Inside userAssesmentTrack() : assesmentID : " + assesmentID);
            // Also updates the inherited endTime field, not only the row.
            endTime = (new Date()).getTime();
            ArrayList<BaseBean> beanlist = new ArrayList<>();
            TrackingBean trackBean = new TrackingBean();
            trackBean.setModuleID(moduleID);
            trackBean.setEdgeID(assesmentID);
            trackBean.setCourseCD(AppConfig.COURSE_CODE);
            // Exercise type 0 is tracked as type 3; types 1, 2 and any other value are tracked as
            // type 21.
            if (mExcerciseType == 0)
                trackBean.setTrackType(3);
            else
                trackBean.setTrackType(21);
            trackBean.setComplete(true);
            trackBean.setStartTime(startDBean);
            trackBean.setEndTime(new DateBean(endTime));
            trackBean.setUsageScore(fScore);
            // Add Licence key
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

            trackBean.setPackage_code(sharedPreferences.getString("LicenseKey", null));
            beanlist.add(trackBean);
            int count = mAppEngine.inserIntoDb(DeviceTableType.TrackingTable, beanlist);
            if (count <= 0) {
                logError("Inside userAssesmentTrack() : TrackingTable data not inserted.");
            }
            logDebug("Exit userAssesmentTrack()");
            return;
        }
        logError("Inside userAssesmentTrack() : assesmentID is null.");
        return;
    }

    /**
     * Mepro builds go to the next component. Other builds store a fresh ActivityState holding the
     * module, scenario and path, then ask the state machine for the dashboard (exercise type 0) or
     * the scenario screen, naming the score screen as the source.
     */
    private void startAppActivity() {
        if (ReleaseConstant.isMeproTheme) {
            openNextComp(null);
        } else {
            ActivityState mActivityState = new ActivityState();
            mActivityState.moduleID = moduleID;
            mActivityState.scenarioID = scnID;
            mActivityState.modulePath = modulePath;
            IntentHelper.addObjectForKey("intentdata", mActivityState);
            mStateMachine = StateMachine.getInstance();
            if (mExcerciseType == 0)
                mStateMachine.nextState(this, UIEventTypes.DASHBOARD, true, UITypes.ASSISMENT_SCORE);
            else
                mStateMachine.nextState(this, UIEventTypes.SCENARIO, true, UITypes.ASSISMENT_SCORE);
        }
    }


    /**
     * Saves the attempt the same way as handleAssesmentScore, then opens Activity_Report for this
     * assessment. It differs in these ways: the score is an integer (3 of 4 gives 15/4 = 3); test
     * rows use ReleaseConstant.Static_Licence_Key as package code; "givenAns" is required; no
     * coins, tracking or component status are written; and this screen is not finished.
     */
    public void openReport(View view) {
        try {
            int correctScore = 0;
            if (TotalCount > 0 && TotalCorrectAnswerCount > 0) {
                correctScore = (TotalCorrectAnswerCount * 5) / TotalCount;
            }

            ArrayList<BaseBean> beanlist = new ArrayList();
            TestAttemptBean attemptBean = new TestAttemptBean();
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            attemptBean.setPackage_code(sharedPreferences.getString("LicenseKey", null));
            attemptBean.setType_of_test(mAssesmentType);
            attemptBean.setTest_uniqid(assesmentID);
            attemptBean.setCourse_code(AppConfig.COURSE_CODE);
            attemptBean.setDateMS(new DateBean(new Date().getTime()));
            beanlist.add(attemptBean);
            int id = 1;
            // Same attempt-id lookup as in handleAssesmentScore: the row with the highest
            // attempt_id, or 1 when the insert or the query yields nothing.
            if (mAppEngine.inserIntoDb(DeviceTableType.TestAttemptTable, beanlist) > 0) {
                beanlist = mAppEngine.queryTable(DeviceTableType.TestAttemptTable, null, "attempt_id = (SELECT MAX(attempt_id) from TestAttemptTable)", null, null, null, null);
                if (beanlist.size() > 0) {
                    attemptBean = (TestAttemptBean) beanlist.get(0);
                    id = attemptBean.getAttempt_id();
                }
            }
            beanlist = new ArrayList();
            for (int i = 0, cnt = mAssesmentData.length(); i < cnt; i++) {
                JSONObject assesmentJsonData = (JSONObject) mAssesmentData.get(i);
                if (assesmentJsonData != null) {
                    TestTableBean testTable = new TestTableBean();
                    testTable.setEdgeId(assesmentID);
                    testTable.setTestUid(assesmentID);
                    testTable.setQueUid(assesmentJsonData.getString("question_id"));
                    testTable.setAnsUid(assesmentJsonData.getString("isCorrect"));
                    //Add licence key here
                    testTable.setPackage_code(ReleaseConstant.Static_Licence_Key);
                    testTable.setCourse_code(AppConfig.COURSE_CODE);
                    testTable.setScore(correctScore);
                    testTable.setAttempt_id(id);
                    testTable.setDateMS((int) assesmentJsonData.getLong("time"));
                    testTable.setGiven_ans(assesmentJsonData.getString("givenAns"));
                    testTable.setEssay_answer(assesmentJsonData.getString("es_text"));
                    testTable.setAv_media_files(assesmentJsonData.getString("media_file"));
                    beanlist.add(testTable);
                }
            }
            // The delete filter uses the same static key as the rows inserted below.
            String where = "edgeId = \"" + assesmentID + "\" AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"" +
                    "AND attempt_id = \"" + id + "\"+";
            int count = mAppEngine.deleteRow(DeviceTableType.TestTable, where, null) ? 1 : 0;
            count = mAppEngine.inserIntoDb(DeviceTableType.TestTable, beanlist);
            if (count <= 0) {
                logError("Inside handleAssesmentScore() : TestTable data not inserted.");
            } else {

                // Sets the same per-assessment "true" flag that handleAssesmentScore sets.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(assesmentID, "true");
                editor.commit();

            }

            if (ReleaseConstant.isMeproTheme)
                new AppUtility(mContext, LLogger.getInstance()).saveQuizonServer(mContext);
            else
                new AppUtility(mContext, LLogger.getInstance()).saveQuizonServerWithoutAttempted(mContext);
            // The report screen gets only the assessment id and looks up the saved rows itself.
            Intent intent = new Intent(this, Activity_Report.class);
            intent.putExtra("id", assesmentID);
            startActivity(intent);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

    }

    /**
     * Same relaunch as onBack: the stored state goes back under "intentdata" and the assessment
     * reopens with its intro.
     */
    public void tryagain(View view) {
        IntentHelper.addObjectForKey("intentdata", this.mActivityState);
        Intent intent = new Intent(this, AssismentActivityNative.class);
        intent.putExtra("isShowIntro", 1);
        startActivity(intent);
        finish();
    }

    /**
     * Finds this assessment in the shared component list and opens the entry that follows it,
     * choosing the screen by that entry's type. If this assessment is last or not in the list, id
     * stays empty and type stays 0, and the switch takes whichever case matches 0, or the default.
     */
    public void openNextComp(View view) {
        try {
            logDebug("Inside handleHtmlResp()");
            mStateMachine = StateMachine.getInstance();
            JSONArray compArray = AppUtility.mComponentList;
            String id = "";
            int type = 0;
            // Example: for the list [A, B] with assesmentID A, i steps to 1 and B's uid and type
            // are read. If A is last, i equals cnt and nothing is read.
            for (int cnt = compArray.length(), i = 0; i < cnt; i++) {
                JSONObject compObject = compArray.getJSONObject(i);
                if (compObject.getString("uid").equalsIgnoreCase(assesmentID)) {
                    i++;
                    if (i < cnt) {
                        compObject = compArray.getJSONObject(i);
                        id = compObject.getString("uid");
                        type = compObject.getInt("type");
                    }
                    break;
                }
            }
            // Module and scenario ids are required to build the next state. Without them the
            // method only logs and returns.
            if ((id != null) && (moduleID != null) && scnID != null) {
                ActivityState mActivityState = new ActivityState();
                mActivityState.moduleID = moduleID;
                mActivityState.scenarioID = scnID;
                PracticeBean mPracbean = null;

                // Each case stores the next screen's ActivityState under "intentdata" before
                // changing screen, because the target screen reads it from there.
                switch (type) {
                    // A concept component opens the video view with the component as both exercise
                    // and id.
                    case CatLogType.CONCEPT_XML:
                        mActivityState.exerciseID = id;
                        mActivityState.id = id;
                        mActivityState.enactScn = CatLogType.CONCEPT_XML;
                        mActivityState.modulePath = modulePath;
                        IntentHelper.addObjectForKey("intentdata", mActivityState);
                        setClickAtGoogleAnalyticDashBoard("Activity_CompList",
                                "handleHtmlResp()", "Cocept");
                        mStateMachine.nextState(this, UIEventTypes.VIDEOVIEW, true, UITypes.SCENARIO_ACTIVITY);
                        break;

                    case CatLogType.ACTIVITY:
                        mActivityState.exerciseID = id;
                        mActivityState.modulePath = modulePath;
                        IntentHelper.addObjectForKey("intentdata", mActivityState);
                        setClickAtGoogleAnalyticDashBoard("Activity_CompList",
                                "handleHtmlResp()", "Activity");
                        mStateMachine.nextState(this, UIEventTypes.LIQVIDACTIVITY, true, UITypes.SCENARIO_ACTIVITY);
                        break;

                    // Practice components look up their PracticeBean by edge id to set the global
                    // practice name, falling back to "Role-Play".
                    case CatLogType.PRACTICE:

                        mActivityState.id = id;
                        mActivityState.modulePath = modulePath;
                        String pracQ = "pracEdgeID = \"" + id + "\"";
                        ArrayList<BaseBean> pracList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, pracQ);
                        if ((pracList != null) && (pracList.size() > 0)) {
                            mPracbean = ((PracticeBean) pracList.get(0));
                            if (mPracbean != null) {
                                AppConstant.EC_PRACNAME = mPracbean.getName();
                            } else {
                                AppConstant.EC_PRACNAME = "Role-Play";
                            }
                        } else {
                            AppConstant.EC_PRACNAME = "Role-Play";
                        }
                        IntentHelper.addObjectForKey("intentdata", mActivityState);

                        setClickAtGoogleAnalyticDashBoard("Activity_CompList",
                                "handleHtmlResp()", "Scenario Practice");
                        mStateMachine.nextState(this, UIEventTypes.INSTRUCTION, true, UITypes.SCENARIO_ACTIVITY);

                        break;

                    // Same lookup as the practice case, setting the vocabulary name with
                    // "Vocabulary" as fallback.
                    case CatLogType.VOCAB_PRACTICE_XML:

                        mActivityState.id = id;
                        mActivityState.modulePath = modulePath;
                        pracQ = "pracEdgeID = \"" + id + "\"";
                        pracList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, pracQ);
                        if ((pracList != null) && (pracList.size() > 0)) {
                            mPracbean = ((PracticeBean) pracList.get(0));
                            if (mPracbean != null) {
                                AppConstant.VOCAB_PRACNAME = mPracbean.getName();
                            } else {
                                AppConstant.VOCAB_PRACNAME = "Vocabulary";
                            }
                        } else {
                            AppConstant.VOCAB_PRACNAME = "Vocabulary";
                        }
                        IntentHelper.addObjectForKey("intentdata", mActivityState);

                        setClickAtGoogleAnalyticDashBoard("Activity_CompList",
                                "handleHtmlResp()", "Vocabulary Practice");
                        mStateMachine.nextState(this, UIEventTypes.VOCABULARY, true, UITypes.SCENARIO_ACTIVITY);

                        break;
                    // A game opens in a web view, loaded from the stored "<pracEdgeID>_data"
                    // string, when the "<pracEdgeID>_interactive_html" flag is non-zero. Otherwise
                    // it goes to the game state. With no PracticeBean found, neither happens.
                    case CatLogType.GAME_PRACTICE_XML:
                        mActivityState.id = id;
                        mActivityState.modulePath = modulePath;
                        setClickAtGoogleAnalyticDashBoard("Activity_CompList",
                                "handleHtmlResp()", "Mcq Practice");
                        pracQ = "pracEdgeID = \"" + id + "\"";
                        pracList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, pracQ);
                        if ((pracList != null) && (pracList.size() > 0)) {
                            mPracbean = ((PracticeBean) pracList.get(0));
                            mActivityState.gameEdgeID = mPracbean.getPracEdgeID();

                            if (mPracbean != null && mPracbean.getName() != null) {
                                IntentHelper.addObjectForKey("Comp_Name", mPracbean.getName());
                            } else {
                                IntentHelper.addObjectForKey("Comp_Name", "Games");
                            }
                        }
                        if (mPracbean != null) {
                            SharedPreferences mSharedPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
                            int isHTML = mSharedPreferences.getInt(mPracbean.getPracEdgeID() + "_interactive_html", 0);
                            if (isHTML != 0 ) {
                                IntentHelper.addObjectForKey("intentdata", mActivityState);
                                Intent mWebViewIntent = new Intent(this, Activity_WebView_Data.class);
                                mWebViewIntent.putExtra("Data", mSharedPreferences.getString(mPracbean.getPracEdgeID() + "_data", ""));
                                mWebViewIntent.putExtra("name", mPracbean.getName());
                                mWebViewIntent.putExtra("id", mPracbean.getPracEdgeID());
                                startActivity(mWebViewIntent);


                            } else {
                                IntentHelper.addObjectForKey("intentdata", mActivityState);
                                mStateMachine.nextState(this, UIEventTypes.GAME, true, UITypes.SCENARIO_ACTIVITY);
                            }
                        }
                        break;

                    // Resources open only when a PracticeBean exists for the component. The
                    // display name is passed under "Comp_Name", with "Resources" as fallback.
                    case CatLogType.RESOURCE:
                        mActivityState.id = id;
                        mActivityState.modulePath = modulePath;
                        setClickAtGoogleAnalyticDashBoard("Activity_CompList",
                                "handleHtmlResp()", "RESOURCE");
                        pracQ = "pracEdgeID = \"" + id + "\"";
                        pracList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, pracQ);
                        if ((pracList != null) && (pracList.size() > 0)) {
                            mPracbean = ((PracticeBean) pracList.get(0));
                            mActivityState.gameEdgeID = mPracbean.getPracEdgeID();

                            if (mPracbean != null && mPracbean.getName() != null) {
                                IntentHelper.addObjectForKey("Comp_Name", mPracbean.getName());
                            } else {
                                IntentHelper.addObjectForKey("Comp_Name", "Resources");
                            }
                        }
                        if (mPracbean != null) {
                            IntentHelper.addObjectForKey("intentdata", mActivityState);
                            mStateMachine.nextState(this, UIEventTypes.RESOURCES_ACTIVITY, true, UITypes.SCENARIO_ACTIVITY);
                        }

                        break;

                    // With MCQ_PRACTICE on, the MCQ screen opens directly. Otherwise the global
                    // MCQ id and name are set, and the practice screen opens only if the bean has
                    // non-empty data. BRIDGESTONE builds show a toast instead when this quiz's
                    // "true" flag is already set.
                    case CatLogType.MCQ_PRACTICE_XML:
                        mActivityState.assesmentID = id;
                        mActivityState.modulePath = modulePath;
                        mActivityState.exerciseType = 1;
                        IntentHelper.addObjectForKey("intentdata", mActivityState);

                        setClickAtGoogleAnalyticDashBoard("Activity_CompList",
                                "handleHtmlResp()", "Mcq Practice");
                        if (ReleaseConstant.MCQ_PRACTICE) {
                            mStateMachine.nextState(this, UIEventTypes.MCQ, true, UITypes.SCENARIO_ACTIVITY);
                        } else {
                            AppConstant.MCQDASHBOARD_MCQEDGEID = id;
                            pracQ = "pracEdgeID = \"" + id + "\"";
                            pracList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, pracQ);
                            if ((pracList != null) && (pracList.size() > 0)) {
                                mPracbean = ((PracticeBean) pracList.get(0));
                                if (mPracbean != null) {
                                    AppConstant.MCQDASHBOARD_PRACNAME = mPracbean.getName();
                                } else {
                                    AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
                                }
                            } else {
                                AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
                            }
                            if (mPracbean != null && !mPracbean.getData().equals("")) {
                                if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BRIDGESTONE)) {
                                    SharedPreferences sharedPreferences = this.getSharedPreferences("MyPreferences", MODE_PRIVATE);
                                    String condition = sharedPreferences.getString(id, "false");
                                    if (condition.equalsIgnoreCase("true")) {
                                        Toast.makeText(this, "You can only attempt quiz one time.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        mStateMachine.nextState(this, UIEventTypes.MCQ_PRACTICE, true, UITypes.SCENARIO_ACTIVITY);

                                    }
                                } else {
                                    mStateMachine.nextState(this, UIEventTypes.MCQ_PRACTICE, true, UITypes.SCENARIO_ACTIVITY);

                                }

                            }
                        }

                        break;

                    // Speed reading sets its global id and name, and opens only when the matching
                    // PracticeBean has non-empty data.
                    case CatLogType.SPEED_PRACTICE_XML:
                        mActivityState.assesmentID = id;
                        mActivityState.modulePath = modulePath;
                        mActivityState.exerciseType = 2;
                        IntentHelper.addObjectForKey("intentdata", mActivityState);

                        setClickAtGoogleAnalyticDashBoard("Activity_CompList",
                                "handleHtmlResp()", "Speed Reading Practice");
                        AppConstant.SPEED_EDGEID = id;
                        pracQ = "pracEdgeID = \"" + id + "\"";
                        pracList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, pracQ);
                        if ((pracList != null) && (pracList.size() > 0)) {
                            mPracbean = ((PracticeBean) pracList.get(0));
                            if (mPracbean != null) {
                                AppConstant.SPEED_PRACNAME = mPracbean.getName();
                            } else {
                                AppConstant.SPEED_PRACNAME = "Speed Reading";
                            }
                        } else {
                            AppConstant.SPEED_PRACNAME = "Speed Reading";
                        }
                        if (mPracbean != null && !mPracbean.getData().equals("")) {
                            mStateMachine.nextState(this, UIEventTypes.SPEEDREADING, true, UITypes.SCENARIO_ACTIVITY);

                        }

                        break;
                    // VR needs only the component id and module path.
                    case CatLogType.VR:
                        mActivityState.id = id;
                        mActivityState.modulePath = modulePath;
                        IntentHelper.addObjectForKey("intentdata", mActivityState);
                        mStateMachine.nextState(this, UIEventTypes.VR, true, UITypes.SCENARIO_ACTIVITY);
                        break;

                    // A conversation needs the scenario's first exercise with catType "8", and the
                    // method returns early if there is none or it has no edge id. A separate
                    // ActivityState joins that exercise id with the next component's id, and
                    // isVideo is set to false.
                    case CatLogType.CONV:
                        ActivityState mAvActivityState = new ActivityState();
                        String sescnQuery = "scnEdgeID = \"" + scnID + "\" and catType = \"8\"";
                        ArrayList<BaseBean> mEXList = mAppEngine.getInfoList(ListTypes.EXERCISE_LIST, sescnQuery);
                        ExerciseBean mExBean = null;
                        if ((mEXList != null) && (mEXList.size() > 0)) {
                            mExBean = ((ExerciseBean) mEXList.get(0));
                        } else {
                            logError("Inside handleHtmlResp() : mEXList is null.");
                            return;
                        }
                        if (mExBean.getExEdgeID() == null) {
                            logError("Inside handleHtmlResp() : mExBean.getExEdgeID() is null.");
                            return;
                        }
                        pracQ = "pracEdgeID = \"" + id + "\"";
                        pracList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, pracQ);
                        if ((pracList != null) && (pracList.size() > 0)) {
                            mPracbean = ((PracticeBean) pracList.get(0));
                            if (mPracbean != null) {
                                AppConstant.EC_PRACNAME = mPracbean.getName();
                            } else {
                                AppConstant.EC_PRACNAME = "Conversation";
                            }
                        }
                        mAvActivityState.exerciseID = mExBean.getExEdgeID();
                        mAvActivityState.moduleID = moduleID;
                        mAvActivityState.scenarioID = scnID;
                        mAvActivityState.id = id;
                        mAvActivityState.enactScn = CatLogType.CONV;
                        mAvActivityState.modulePath = modulePath;
                        mAvActivityState.isVideo = false;
                        IntentHelper.addObjectForKey("intentdata", mAvActivityState);
                        setClickAtGoogleAnalyticDashBoard("InstructionActivity",
                                "handleHtmlResp()", "WATCH_OBSERVE");
                        mStateMachine.nextState(this, UIEventTypes.VIDEOVIEW, true, UITypes.INSTRUCTION_ACTIVITY);
                        break;
                    // Unmatched types set Activity_CompList's static ClosedScreen flag and close
                    // this screen.
                    default:
                        Activity_CompList.ClosedScreen = true;
                        finish();
                        break;


                }
                logDebug("Exit handleHtmlResp()");
                return;
            }
            logError("Inside handleHtmlResp() : id is null.");
            return;
        } catch (Exception e) {
            System.out.print(e.getMessage());
        }

    }

    /**
     * The raw "FinalAnswerJSON" string from the Intent, parsed once in onCreate into
     * mAssesmentData.
     */
    String mData = null;
}
