/*
 * Shows the summary screen at the end of an assessment. onCreate reads the assessment id, module
 * ids, headings, quiz name and start/end times from the launching intent, formats the elapsed
 * time, fills a list through QTSummaryAdapter and deletes the saved progress record for that
 * assessment. The ActivityState stored under "intentdata" in IntentHelper is read in onCreate and
 * put back by onBack, which reopens the assessment screen and syncs coins. startAppActivity
 * instead stores a fresh state and hands control to the StateMachine.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.adapter.QTSummaryAdapter;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

public class Activity_QT_Summary extends BaseUI {
    RecyclerView mRV;
    /**
     * Assessment id; it keys the adapter, the saved progress record and the coin sync in onBack.
     */
    private String mAssesId;
    /**
     * Exercise type from the "type" extra, defaulting to 0; startAppActivity sends 0 to the
     * dashboard and any other value to the scenario.
     */
    private int mExcerciseType;
    private String QuestionHeading;
    private String modelHeading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qt_summary);
        Intent expData = getIntent();
        mAssesId = expData.getStringExtra("AssesmentId");
        scnID = expData.getStringExtra("ScnId");
        moduleID = expData.getStringExtra("ModuleId");
        modulePath = expData.getStringExtra("ModulePath");
        QuestionHeading = expData.getStringExtra("ModelHeading");
        modelHeading = expData.getStringExtra("ReviewHeading");
        mExcerciseType = expData.getIntExtra("type",0);
        String quizName = expData.getStringExtra("QuizName");
        int isQt = expData.getIntExtra("isQt",0);
        expData.getIntExtra("isWC",0);
        long startTime = expData.getLongExtra("startDate", 0);
        long endTime = expData.getLongExtra("endDate", 0);
        String timeTaken;
        // Elapsed milliseconds become whole seconds, then minutes and leftover seconds, each
        // padded to two digits. For example, start 0 and end 125000 give 125 s, which is 2 min and
        // 5 s, shown as "02:05min". Missing extras default both times to 0, giving "00:00min".
        long sec = (endTime - startTime) / 1000;
        int secs = (int) (sec % 60);
        int minutes = (int) (sec / 60);
        String min, se;
        if (minutes > 9)
            min = minutes + "";
        else
            min = "0" + minutes;
        if (secs > 9)
            se = secs + "";
        else
            se = "0" + secs;
        timeTaken = min + ":" + se+"min";
        findViewById(R.id.qt_next_question).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR)));
        ((TextView) findViewById(R.id.time_taken)).setText(timeTaken);
        // Only isQt 1 shows the time. Otherwise the field is made INVISIBLE, which keeps its
        // layout space, and the label reads "Review" instead of "Time Spent".
        if (isQt==1){
            ((TextView) findViewById(R.id.time_taken)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.textView33)).setText("Time Spent");
        }else {
            ((TextView) findViewById(R.id.time_taken)).setVisibility(View.INVISIBLE);
            ((TextView) findViewById(R.id.textView33)).setText("Review");
        }
        ((TextView) findViewById(R.id.header_tv)).setText(quizName);
        mActivityState = (ActivityState)IntentHelper.getObjectForKey("intentdata");
        mRV = findViewById(R.id.responseList);
        QTSummaryAdapter questionTypeAdap = new QTSummaryAdapter(mAssesId, this,modelHeading,QuestionHeading);
        LinearLayoutManager recentLLM = new LinearLayoutManager(this);
        mRV.setLayoutManager(recentLLM);
        mRV.setAdapter(questionTypeAdap);
        // Removes the "<assessment id>_record" entry from the "Quiz_Record" preferences, so that
        // record no longer exists once the summary has been shown.
        SharedPreferences.Editor editor = getSharedPreferences("Quiz_Record",MODE_PRIVATE).edit();
        editor.remove(mAssesId + "_record");
        // commit() writes synchronously.
        editor.commit();
        findViewById(R.id.header_layout).setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
    }

    /**
     * Puts the state read in onCreate back under "intentdata" before opening the assessment screen
     * with isShowIntro 1. It then syncs coins for this assessment and finishes, so this summary
     * leaves the back stack.
     */
    public void onBack(View view) {
        IntentHelper.addObjectForKey("intentdata", mActivityState);
        Intent obj = new Intent(this, AssismentActivityNative.class);
        obj.putExtra("isShowIntro", 1);
        startActivity(obj);
        AppUtility mAppUtility = new AppUtility(mContext, LLogger.getInstance());
        mAppUtility.SynchCoin(mAssesId);
        finish();
    }

    /**
     * Builds a new ActivityState from the intent's module, scenario and path values rather than
     * reusing mActivityState, and stores it under "intentdata". It then asks the StateMachine for
     * the next screen, passing ASSISMENT_SCORE.
     */
    public void startAppActivity(View view) {
        ActivityState mState = new ActivityState();
        mState.moduleID = moduleID;
        mState.scenarioID = scnID;
        mState.modulePath = modulePath;

        IntentHelper.addObjectForKey("intentdata", mState);
        mStateMachine = StateMachine.getInstance();
        if (mExcerciseType == 0)
            mStateMachine.nextState(this, UIEventTypes.DASHBOARD, true, UITypes.ASSISMENT_SCORE);
        else
            mStateMachine.nextState(this, UIEventTypes.SCENARIO, true, UITypes.ASSISMENT_SCORE);
    }
}
