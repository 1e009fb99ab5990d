/*
 * Shows the result of a reading attempt as one score out of 100 on a donut progress view, with a
 * heading and a message chosen by score band. The score averages the confidence and word-match
 * percentage from the intent; JSON in the "mMessages" extra can supply the sub-heading text, with
 * fixed texts as the fallback.
 */
package com.selrivia.practiceapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.wiley.application.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_VRScore extends Activity {
    ActivityState mActivityState;

    private String assesmentID = "";
    private int TotalCorrectAnswerCount = 0, TotalCount = 0;
    private JSONArray mAssesmentData = new JSONArray();
    private TextView mMainHeading = null, mSubHeading = null, mCorrectAnsHeading = null;
    private DonutProgress mTimerProgress = null, mScoreProgress = null;
    private int mExcerciseType = 0;
    private DateBean startDBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vr_score);
        Intent mIntent = getIntent();
        mTimerProgress = (DonutProgress) findViewById(R.id.donut_progress);
        mScoreProgress = (DonutProgress) findViewById(R.id.score_progress);
        mCorrectAnsHeading = (TextView) findViewById(R.id.correct_answer_text);
        mExcerciseType = mIntent.getIntExtra("type", 0);
        mMainHeading = (TextView) findViewById(R.id.main_message);
        mSubHeading = (TextView) findViewById(R.id.sub_message);
        TotalCorrectAnswerCount = mIntent.getIntExtra("TotalCorrectAnswerCount", 0);
        TotalCount = mIntent.getIntExtra("TotalCount", 0);
        assesmentID = mIntent.getStringExtra("AssesmentId");
        startDBean = new DateBean(mIntent.getLongExtra("startDate", 0l));
        findViewById(R.id.header_layout).setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        String FinalAnswerJSON = mIntent.getStringExtra("FinalAnswerJSON");
        float mConfidence = mIntent.getFloatExtra("confidence",0)*100;
        int wordMatching = mIntent.getIntExtra("wordsPer",0);
        mScoreProgress.setVisibility(View.VISIBLE);
        mSubHeading.setVisibility(View.VISIBLE);
        int per =0;
        boolean hasMessage = false;
        // The score is the mean of confidence as a whole percent and the word match, so 0.8 and 50
        // give (80 + 50) / 2 = 65; a word match of 0 leaves the score at 0 whatever the
        // confidence.
        if(wordMatching!=0)
            per = (((int)mConfidence + wordMatching)/2);
        // Any exception, such as a missing "mMessages" extra or malformed JSON, is caught and
        // ignored, leaving hasMessage false so the fixed texts below apply.
        try{
        String message = mIntent.getStringExtra("mMessages");

        JSONObject obj = new JSONObject(message);

        JSONArray mMessag =  obj.getJSONArray("message");

        if(mMessag!=null){
            // Each entry whose upper_range is at or above the score sets the text, so when several
            // entries match, the last one in the array wins.
            for(int i=0;i<mMessag.length();i++){
                JSONObject jsonObj = mMessag.getJSONObject(i);
                if(jsonObj!=null)
                {
                    if(per<=jsonObj.getInt("upper_range")){
                        mSubHeading.setText(jsonObj.getString("text"));
                        hasMessage = true;
                    }
                }
            }
        }

    }catch (Exception ex){

        }


        // These bands set the main heading, and the sub-heading only when no JSON text applied.
        if(per<35){
            // Scores below 35 and from 35 to 64 both read Try Again with different default
            // messages, while 65 to 100 reads Well Done; a score of exactly 65 falls in the top
            // band.
            if(!hasMessage)
                mSubHeading.setText("You still need to improve your speaking capabilities. Please try again.");
            mMainHeading.setText("Try Again!");
        }else if(per<65){
            if(!hasMessage)
                mSubHeading.setText("You are an average speaker. Please try again to improve your speaking skill further.");
            mMainHeading.setText("Try Again!");
        }else if(per<=100){
            if(!hasMessage)
                mSubHeading.setText("You got it right. You are an advanced speaker.");
            mMainHeading.setText("Well Done!");
        }
        // The number shown as text and the donut fill use the same integer score.
        mScoreProgress.setText(per+"");
        mScoreProgress.setProgress(per);



    }

    public void onBack(View v){
        finish();
    }




    public void submitScore(View view) {
        try {
            finish();
        } catch (Exception e) {
            System.out.println(e.getMessage());

        }

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
