/*
 * Opens a speed-reading exercise. onCreate reads the ActivityState stored in IntentHelper under
 * "intentdata" and loads the exercise's XML file through convXmlToString. It then reads fields
 * from the JSON "assess" object and hands them to a speed_fragment in a Bundle. Any exception
 * during that setup shows a toast and closes the activity. openMCQ writes the assessment id and
 * name into AppConstant statics, stores the state again and asks the state machine to move to MCQ
 * practice.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.wiley.application.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;
import org.json.XML;

public class SpeedReadingActivity extends BaseUI {

    /**
     * 0 makes convXmlToString search the catalog list, and any other value makes it search the
     * practice list.
     */
    private int mExcerciseType = 0;
    private int mIsParagaraph = 0;
    private JSONObject mAsses_data;
    private String mAssesmentId, mInstruction, mAssesName,mScaleRange, mPara;
    /**
     * 10 and 600 stay in force unless the XML supplies min_scale or max_scale.
     */
    private int mMinScale = 10, mMaxScale = 600, word_count;
    private JSONObject mMessages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launch);
        mStateMachine = StateMachine.getInstance();

        try {
            mActivityState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
            if (mActivityState == null || mActivityState.assesmentID == null || mActivityState.moduleID == null) {
                logError("Inside setAssesmentData() : mAState  is null.");
            }
            // mActivityState, moduleID and startTime are not declared in this class, so they come
            // from BaseUI or above.
            mAssesmentId = mActivityState.assesmentID;
            mExcerciseType = mActivityState.exerciseType;
            moduleID = mActivityState.moduleID;
            startTime = (new Date()).getTime();
            new DateBean(startTime);

            String jsonstr = convXmlToString(mAssesmentId);
            // A null string from convXmlToString makes this constructor throw, which lands in the
            // catch below.
            mAsses_data = new JSONObject(jsonstr);
            JSONObject assesObj = mAsses_data.getJSONObject("assess");
            mMessages = assesObj.getJSONObject("completion_messages");
            // getString and getInt throw when a key is missing, so instruction, name, scale_range,
            // para and word_count are all required.
            mInstruction = assesObj.getString("instruction");
            mAssesName = assesObj.getString("name");
            mScaleRange = assesObj.getString("scale_range");
            mPara = assesObj.getString("para");
            word_count = assesObj.getInt("word_count");
            if(assesObj.has("min_scale"))
                mMinScale = assesObj.getInt("min_scale");
            if(assesObj.has("max_scale"))
                mMaxScale = assesObj.getInt("max_scale");
            if(assesObj.has("show_paragraph"))
                mIsParagaraph = assesObj.getInt("show_paragraph");
            TextView mTitleTV = findViewById(R.id.title_tv);
            mTitleTV.setText(mAssesName);

        } catch (Exception e) {
            Toast.makeText(this, "There is some problem. Please try after some time", Toast.LENGTH_SHORT).show();
            finish();
            // The return stops the fragment setup below from running with unset fields after
            // finish().
            return;
        }

        //initialize paragraph
        Fragment mReadparaFrag = new speed_fragment();
        Bundle bundle = new Bundle();
        bundle.putString("instruction", mInstruction);
        bundle.putString("sentance", mPara);
        bundle.putInt("word_count", word_count);
        // The completion messages go into the Bundle as JSON text, since a Bundle has no slot for
        // a JSONObject.
        bundle.putString("messages", mMessages.toString());
        bundle.putString("scale_range",mScaleRange);
        bundle.putInt("isParagaph", mIsParagaraph);

        bundle.putInt("mMinScale", mMinScale);
        bundle.putInt("mMaxScale", mMaxScale);
        mReadparaFrag.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().add(R.id.speedContainer, mReadparaFrag).commit();

    }

    public void onBack(View view) {
        finish();
    }

    public void openMCQ() {
        AppConstant.MCQDASHBOARD_MCQEDGEID = mActivityState.assesmentID;
        AppConstant.MCQDASHBOARD_PRACNAME = mAssesName;
        // The screen name marks speed reading as the source for the MCQ screen that reads the
        // state back from IntentHelper.
        mActivityState.scnName = "SpeedReading";
        IntentHelper.addObjectForKey("intentdata", mActivityState);
        mStateMachine.nextState(this, UIEventTypes.MCQ_PRACTICE, false, UITypes.SPEED_READING);
    }

    /**
     * Looks up the stored file name for the exercise, reads that file from the app's external
     * files directory and converts its XML to a JSON string. It returns null when the lookup, the
     * file or the parse fails.
     */
    public String convXmlToString(String mAssessmentID) {
        String jsonStr = null;
        String mScreenName = StateMachine.mCurActivity.mScreenName;
        AppEngine mAppEngine = AppEngine.getInstance();
        String catID;
        ArrayList mList = null;
        if (mExcerciseType == 0) {
            // Only catalog rows that are not complete and have catType 3 match, and the assessment
            // id is placed between double quotes in the filter.
            mList = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, "catContEdgeID = \"" + mAssessmentID + "\" and isComp = \"0\" and catType = \"3\"");
            // Only the first matching row is used.
            CatLogContentBean mCatLogBean = (CatLogContentBean) mList.get(0);
            if (mCatLogBean == null)
                return null; //If there is no entry in CatLog then return null
            catID = mCatLogBean.getData();
        } else {
            // Practice rows must have catType 23 to match.
            mList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, "pracEdgeID = \"" + mAssessmentID + "\" and catType = \"23\"");
            PracticeBean mPBean = (PracticeBean) mList.get(0);
            if (mPBean == null) {
                logError("Inside getMcqJsonStr() : mPBean is null.");
                return null;//If there is no entry in the practice log then return null
            }
            catID = mPBean.getData();
        }
        if (mList == null || mList.size() <= 0 || catID == null || catID.length() <= 0) {
            return null;
        } else {
            // The stored value is a path relative to external storage, so "lessons/x.xml" becomes
            // <external files dir>/lessons/x.xml.
            catID = getExternalFilesDir(null).getAbsolutePath() + File.separator + catID;
            try {
                File file = new File(catID);
                if (!file.exists())
                    return null;
                file = new File(catID);
                try (FileInputStream fis = new FileInputStream(file)) {
                    // org.json turns nested elements into nested keys, so
                    // <assess><name>A</name></assess> becomes {"assess":{"name":"A"}}, the shape
                    // onCreate reads.
                    JSONObject jsonObject = XML.toJSONObject(IOUtils.toString(fis));
                    jsonStr = jsonObject.toString();
                }
            } catch (Exception e) {
                // Any read or parse failure gives null, not an exception.
                return null;
            }
            return jsonStr;
        }
    }
}
