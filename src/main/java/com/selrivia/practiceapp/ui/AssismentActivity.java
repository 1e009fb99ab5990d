/*
 * Runs an MCQ assessment page from the app's assets in a WebView, driven by an ActivityState read
 * from IntentHelper under "intentdata". onCreate inflates the layout into base_ll and sets up the
 * logger, engine and state machine. It then finds the widgets and wires the listeners before
 * setAssesmentData checks the ids and loads the page through setJSInterface. Score, progress and
 * file-removal callbacks arrive through overridden handler methods. handleAssesmentScore replaces
 * this assessment's TestTable rows, and the back button, the device back key and every branch of
 * the score callback write a TrackingTable row through userAssesmentTrack before finishing.
 * onResume checks that the course structure is present, and if it is missing, sets isRestartApp so
 * that dismissing the alert relaunches DashBoardActivity with EXIT.
 */
package com.selrivia.practiceapp.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.TestTableBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.FilePath;
import com.selrivia.practiceapp.jsinterface.ProgressBarState;
import com.selrivia.practiceapp.jsinterface.TestParam;
import com.selrivia.practiceapp.jsinterface.TestScore;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.wiley.application.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 *
 * This Class is designed for Assisment testing for any course
 * It contain WebView for show some perticular html page
 *
 */
public class AssismentActivity extends  BaseUI {

    public String TAG = "AssismentActivity";
    //Local Variable
    private ActivityState mAState = null;
    /**
     * Copied only when both ids are present; while either is null, userAssesmentTrack writes
     * nothing.
     */
    private String assesmentID = null;
    private String moduleID = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Any inflate failure returns before the logger, engine and widgets are set, leaving
            // this screen empty.
            mView = mInflater.inflate(R.layout.assisment_activity, null);
            base_ll.addView(mView);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }


        mElogger = LLogger.getInstance();
        mElogger.setTag(TAG);

        logDebug("Inside onCreate()");
        mAppEngine = AppEngine.getInstance();
        mStateMachine = StateMachine.getInstance();

        getWidgetId();

        setListner();

        // Without valid state it returns before startTime is set; the ids stay null, so later
        // exits record no tracking row.
        if(!setAssesmentData())
        {
            logError("Inside onCreate() : Error in setAssesmentData() ");
            return;
        }

        // Start time in milliseconds since the epoch, stored as the tracking row's start.
        startTime =  (new Date().getTime());

        setScnNameAtGoogleAnalyticDashBoard("AssismentActivity");


        logDebug("Exit onCreate()");

    }


    /*
       1. getWidgetId method is used to find widget
    */
    //Method Starts
    private void getWidgetId()
    {
        logDebug("Inside getWidgetId()");

        // These widget fields belong to BaseUI and must be found before setListner and
        // setAssesmentData use them.
        header_tv = (TextView)findViewById(R.id.header_tv);

        back_btn = (ImageButton)findViewById(R.id.back_btn);
        share_btn = (ImageButton)findViewById(R.id.share_btn);
        home_btn = (ImageButton)findViewById(R.id.home_btn);
        web_view = (WebView)findViewById(R.id.web_view);


        logDebug("Exit getWidgetId()");
    }
    //Method Ended



    /*
       1. setAssessmentText method is used to set header text
    */
    //Method Starts
    private void setAssessmentText()
    {
        // The header keeps its layout text unless scnName is non-empty.
        if(mAState!=null && (mAState.scnName != null && !mAState.scnName.isEmpty()))
        {
            header_tv.setText(mAState.scnName);
        }
    }
    //Method End





    /*
       1. setListner method is used to set OnClickListener on button
    */
    //Method Starts
    private void setListner()
    {
        logDebug("Inside setListner()");

        // home_btn gets no listener and is hidden in setAssesmentData.
        back_btn.setOnClickListener(mClickListener);
        share_btn.setOnClickListener(mClickListener);

        logDebug("Exit setListner()");

    }
    //Method Ended


    //OnClickListener for buttons
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();

            switch (id)
            {
                // The score-0 tracking row is written and the cache cleared before finish; finish
                // only schedules closing, so the analytics call after it still runs.
                case R.id.back_btn : userAssesmentTrack(0);
                                        web_view.clearCache(true);
                                        finish();
                                        setClickAtGoogleAnalyticDashBoard("AssismentActivity","back_btn","Back");
                break;

                case R.id.share_btn : shareUrlSocialSide();
                break;


            }

        }
    };
    /*
       1. setAssesmentData method is used to handle business logic
    */
    //Method Starts
    private boolean setAssesmentData()
    {
        logDebug("Inside setAssesmentData()");
        home_btn.setVisibility(View.INVISIBLE);

        mAState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        setAssessmentText();

        if(mAState != null && mAState.assesmentID != null && mAState.moduleID != null ) {

            assesmentID = mAState.assesmentID;
            moduleID = mAState.moduleID;


            // edgeID and mScreenName are BaseUI fields, and AppConstant.MCQDASHBOARD_MCQEDGEID is
            // a static value visible to other screens.
            edgeID = mAState.assesmentID;
            mScreenName = "AssismentActivity";

            AppConstant.MCQDASHBOARD_MCQEDGEID = mAState.assesmentID;


            String url;

                // The same asset page loads for every assessment; which assessment runs is carried
                // by the state fields set above.
                url = "file:///android_asset/Interviewprep/src/MCQ/index.html";
          setJSInterface(url);
            logDebug("Exit setAssesmentData()");
            return true;
        }
        logError("Inside setAssesmentData() : mAState  is null.");
        return false;
    }
    //Method Ends

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so removing the course files while the screen is paused
        // triggers the restart alert.
        if(!isCourseStructureAvailable())
        {
            isRestartApp = true;
            createCustomAlert(AppConfig.COURSE_NAME,AppConfig.mLanguageMaster.REMOVE_COURSE_DIR);
            return;
        }
        else {
            isRestartApp = false;
        }


    }

    /*
      1. onBackPressed method is used to handle device back key
   */
    //Method Starts
    @Override
    public void onBackPressed() {

        // The base handling runs first, then the cache is cleared and a score-0 tracking row is
        // written.
        super.onBackPressed();
        web_view.clearCache(true);

        logDebug("Inside onBackPressed()");

        setClickAtGoogleAnalyticDashBoard("AssismentActivity","onBackPressed()","Device onBackPressed");

        userAssesmentTrack(0);
        finish();


        logDebug("Exit onBackPressed()");

    }
    //Method Ends




    /*
       1. onStart method is used to record starting time on screen using GoogleAnalytics.
    */
    //Method Starts
    @Override
    public void onStart()
    {
        super.onStart();
        try
        {
            GoogleAnalytics.getInstance(this).reportActivityStart(this);
        }
        catch (Exception e)
        {
            logError("Inside onStart() Exception : "+e);
        }
    }
    //Method Ended



    /*
       1. onStop method is used to release context of GoogleAnalytics.
    */
    //Method Starts
    @Override
    protected void onStop()
    {
        super.onStop();
        try
        {
            GoogleAnalytics.getInstance(this).reportActivityStop(this);
        }
        catch (Exception e)
        {
            logError("Inside onStop() Exception : "+e);
        }

    }
    //Method Ended





    @Override
    protected void onPause() {
        super.onPause();
        logDebug("Inside onPause()");

        if(web_view != null) {
            // Calls the page's CloseAudioVideo JavaScript function so its media stops when the
            // screen pauses.
            web_view.loadUrl("javascript:CloseAudioVideo()");
        }
        logDebug("Exit onPause()");
    }




    @Override
    public void handleAssesmentScore(TestScore mAssScoreResp) {

        logDebug("Inside handleAssesmentScore() ");

        // A null result still records a tracking row with score 0 before closing.
        if(mAssScoreResp == null)
        {
            logError("Inside handleAssesmentScore() : mAssScoreResp is null.");
            userAssesmentTrack(0);
            finish();

            return;
        }

        logDebug("Inside handleAssesmentScore() edgeId "+mAssScoreResp.getEdgeId() + "score : "+mAssScoreResp.getScore());

        String mAssementEdgeID = mAssScoreResp.getEdgeId();
        int mScore = mAssScoreResp.getScore();
        ArrayList<TestParam> mTList = mAssScoreResp.getParam();
        // Any non-null list, even an empty one, takes this branch; an empty list deletes the
        // stored rows and inserts none.
        if(mTList != null && (mTList.size() >= 0))
        {
            ArrayList<BaseBean> records = new ArrayList<BaseBean>();
            int size = mTList.size();
            for (int i=0;i<size;i++)
            {
                TestParam mParam = mTList.get(i);
                // Null entries are skipped, so records may hold fewer beans than the list size.
                if(mParam != null)
                {
                    TestTableBean mTestTableBean = new TestTableBean();
                    mTestTableBean.setEdgeId(mAssementEdgeID);
                    mTestTableBean.setTestUid(mParam.getTest_uniqid());
                    mTestTableBean.setQueUid(mParam.getQues_uniqid());
                    mTestTableBean.setAnsUid(mParam.getAns_uniqid());
                    mTestTableBean.setPackage_code(ReleaseConstant.Static_Licence_Key);
                    mTestTableBean.setCourse_code(AppConfig.COURSE_CODE);
                    mTestTableBean.setScore(mScore);
                    mTestTableBean.setDateMS(mParam.getDate_ms());

                    records.add(mTestTableBean);
                }
            }

            // Deletes earlier answers for this edge id and package code before inserting, so
            // resubmitting replaces rows instead of adding them; e.g. edge ab"c gives edgeId =
            // "ab""c".
            String cond = "edgeId = \""+escapeQuotedValue(mAssementEdgeID)+"\" AND package_code = \"";
            cond += ReleaseConstant.Static_Licence_Key + "\"";
            mAppEngine.deleteRow(DeviceTableType.TestTable, cond, null);



            long status = mAppEngine.inserIntoDb(DeviceTableType.TestTable, records);
            // A failed insert is only logged; tracking and finish still follow.
            if(status <= 0)
            {
                logError("Inside handleAssesmentScore() : TestTable data not inserted.");
            }

            // The integer score is stored as a float usage score on the tracking row.
            userAssesmentTrack((float) mAssScoreResp.getScore());
            setClickAtGoogleAnalyticDashBoard("AssismentActivity","handleAssesmentScore()","Submit");

            finish();

            logDebug("Exit handleAssesmentScore()");
        }
        else
        {
            logError("Inside handleAssesmentScore() : mTList is null.");
            userAssesmentTrack(0);
            finish();
        }

    }




    private static String escapeQuotedValue(String value) {
        // Doubles each double quote so the value stays inside its quoted literal, e.g. say"hi
        // becomes say""hi; a null id becomes the text "null".
        return String.valueOf(value).replace("\"", "\"\"");
    }

    /**
     * val is the usage score stored on the row: 0 for exits without a result, otherwise the test
     * score.
     */
    private void userAssesmentTrack(float val) {

        logDebug("Inside userAssesmentTrack()");

        if (assesmentID != null && moduleID!= null) {

            logDebug("Inside userAssesmentTrack() : assesmentID : "+assesmentID);

            // endTime minus startTime is the time spent on the assessment.
            endTime = (new Date().getTime());



            ArrayList<BaseBean> mRecords = new ArrayList<BaseBean>();
            TrackingBean mTrack = new TrackingBean();
            mTrack.setModuleID(moduleID);
            mTrack.setEdgeID(assesmentID);
            mTrack.setCourseCD(AppConfig.COURSE_CODE);
            mTrack.setTrackType(3);
            mTrack.setComplete(true);
            mTrack.setStartTime(new DateBean(startTime));
            mTrack.setEndTime(new DateBean(endTime));
            mTrack.setUsageScore(val);
            mTrack.setPackage_code(ReleaseConstant.Static_Licence_Key);
            mRecords.add(mTrack);

            long status = mAppEngine.inserIntoDb(DeviceTableType.TrackingTable, mRecords);
            if(status <= 0)
            {
                logError("Inside userAssesmentTrack() : TrackingTable data not inserted.");
            }

            logDebug("Exit userAssesmentTrack()");
        }
        else
        {
            logError("Inside userAssesmentTrack() : assesmentID is null.");
        }
    }




    @Override
    public void handleProgessBarResp(ProgressBarState mPState) {

        logDebug("Inside handleProgessBarResp()");

        if(mPState == null)
        {
            logError("Inside handleProgessBarResp() : mPState is null.");
            return;
        }

        // Only status 0 shows its message in an alert; any other status is just logged.
        if(mPState.getStatus() == 0)
        {
            createCustomAlert(AppConfig.COURSE_NAME,mPState.getMsg());
            return;
        }

        logDebug("Exit handleProgessBarResp()");

    }


    @Override
    protected void handleCustomAlert(AlertDialog mAlert)
    {
        if(mAlert != null) {
            mAlert.dismiss();
        }

        // isRestartApp is set by onResume; when true, the dialog's dismissal relaunches
        // DashBoardActivity with EXIT in a cleared task, otherwise it only dismisses.
        if(isRestartApp){
            Intent i = new Intent();
            i = new Intent(this, DashBoardActivity.class);

            i.putExtra("EXIT",true);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
    }



    @Override
    public void fileRemoveFromSdCard(FilePath mfPath) {

        logDebug("Inside fileRemoveFromSdCard()");

        // Files are deleted only when APP_CONTENT_ENC is true; otherwise it returns with the same
        // log message as for a null path.
        if(mfPath == null || mfPath.getFilePath() == null || !ReleaseConstant.APP_CONTENT_ENC)
        {
            logError("Inside fileRemoveFromSdCard() : mfPath is null.");
            return;
        }

        logDebug("Inside fileRemoveFromSdCard() : "+mfPath.getFilePath());

        File file = new File(mfPath.getFilePath());
        if (!file.exists())
        {
            logError("Inside fileRemoveFromSdCard() : file not exists.");
            return;
        }
        // A failed delete is only logged.
        boolean status = file.delete();
        if(!status)
        {
            logError("Inside fileRemoveFromSdCard() :  file not deleted. : ");
        }

        logDebug("Exit fileRemoveFromSdCard().");
    }


}
