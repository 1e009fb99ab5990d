/*
 * Shows the resource list for one course component and moves the learner on to the next component.
 * onCreate reads the ActivityState and header title passed through IntentHelper, loads this
 * component's resource list from shared preferences and hands it to a RecyclerView adapter.
 * LaunchGame opens one chosen entry in a PDF or document viewer. Leaving through back records a
 * tracking row for the time spent since onCreate. openNextComp finds the component after this one
 * in AppUtility.mComponentList and routes by its type, storing state in IntentHelper under
 * "intentdata" before each navigation.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.CatLogType;
import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.adapter.ResourcesAdapter;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class use for activity resource Home screen.
 *
 */
public class Activity_ResourceHome extends BaseUI {
    private RecyclerView mRecyclerView;
    /**
     * Edge IDs of this component and its scenario. onCreate copies them from the incoming
     * ActivityState, and they key the preference lookups, the tracking row and the next-component
     * search.
     */
    private String mGameEdgeid = "", mScnEdgeid = "";
    /**
     * Entries shown in the list, each a JSON object with "file", "file_title" and possibly "type".
     * onBack sets it to null.
     */
    private JSONArray mResourceArray = null;
    /**
     * Static handle for other screens to reach this one. It is set in onCreate and cleared in
     * onBack and onDestroy, so it is null before creation and after the screen is gone.
     */
    private static Activity_ResourceHome mInstance;
    private Button btn_continue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__resource_home);
        findViewById(R.id.header_layout).setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        btn_continue = findViewById(R.id.btn_continue);
        if (ReleaseConstant.isMeproTheme) {
            btn_continue.setVisibility(View.VISIBLE);
        } else {
            btn_continue.setVisibility(View.GONE);
        }
        // It starts as an empty array so that the JSONException fallback below has an array to put
        // its single entry into.
        mResourceArray = new JSONArray();
        mInstance = this;
        // The screen that starts this one must have stored an ActivityState under "intentdata";
        // the field reads below need it to be non-null.
        mActivityState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        mElogger = LLogger.getInstance();
        TextView headerTitle = findViewById(R.id.title_textview);
        // "Comp_Name" is put in IntentHelper by the launching screen, for example by the game and
        // resource branches of openNextComp. When it is absent the header shows "Game".
        Object title = IntentHelper.getObjectForKey("Comp_Name");
        headerTitle.setText(title != null ? title.toString() : "Game");
        // Marks the start of the span that userGameTrack stores when the screen is left.
        startTime = new Date().getTime();
        mRecyclerView = (RecyclerView) findViewById(R.id.game_list_rv);
        mGameEdgeid = mActivityState.gameEdgeID;
        mScnEdgeid = mActivityState.scenarioID;
        moduleID = mActivityState.moduleID;
        modulePath = mActivityState.modulePath;
        SharedPreferences preferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // The resources of a component are stored as one string under "<gameEdgeID>_Resources". A
        // missing or empty value skips the whole list setup, so the RecyclerView gets no layout
        // manager and no adapter.
        String strTemp = preferences.getString(mGameEdgeid + "_Resources", "");
        if (!strTemp.equals("")) {
            try {
                // The stored value is either a JSON array of entries or a bare file path. For
                // example, "docs/guide.pdf" fails to parse as an array, so it becomes one entry
                // {file_title: header title, file: "docs/guide.pdf", type: "pdf"}.
                try {
                    mResourceArray = new JSONArray(strTemp.toString());
                } catch (JSONException e) {
                    JSONObject obj = new JSONObject();
                    obj.put("file_title", title.toString());
                    obj.put("file", strTemp);
                    obj.put("type", "pdf");
                    mResourceArray.put(obj);
                }
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
                mRecyclerView.setLayoutManager(mLayoutManager);
                ResourcesAdapter courseListAdapter = new ResourcesAdapter(this, mResourceArray);
                mRecyclerView.setAdapter(courseListAdapter);
            } catch (Exception ex) {
                System.out.println(ex.getMessage());
            }
        }
        System.out.println("");
    }

    /**
     * Returns the current instance of the resource home screen.
     */
    public static Activity_ResourceHome getActivityInstance() {
        return mInstance;
    }

    @Override
    protected void onDestroy() {
        // The static handle is cleared only if it still points to this object. An older instance
        // being destroyed therefore does not clear a newer one that has already set mInstance.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes the activity, and onBack then writes the tracking row. As
        // a result, the system back key and the header back button both record the same usage
        // entry.
        super.onBackPressed();
        onBack(null);
    }

    /**
     * This method called for handling the click event of back button.
     */
    public void onBack(View view) {
        userGameTrack();
        // The handle and the list are cleared here rather than waiting for onDestroy, so
        // getActivityInstance returns null as soon as the user leaves.
        mInstance = null;
        mResourceArray = null;
        finish();
    }

    /**
     * Opens one resource entry, which must hold the string keys "file" and "file_title". The
     * ActivityState is written back to IntentHelper first, so the opened viewer sees this
     * component's IDs. Activity_PDF is chosen only when the path contains ".pdf" after its first
     * character and the "<gameEdgeID>_is_external_link" flag is true. For example, "files/a.pdf"
     * with the flag set opens Activity_PDF with source "web". The same path with the flag false,
     * or "a.docx", opens Activity_Doc with the flag passed as "isExternal". A missing key throws
     * and is only logged.
     */
    public void LaunchGame(JSONObject obj) {
        try {
            mActivityState.gameEdgeID = mGameEdgeid;
            mActivityState.scenarioID = mScnEdgeid;
            SharedPreferences preferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            IntentHelper.addObjectForKey("intentdata", mActivityState);
            boolean isExternal_link = preferences.getBoolean(mGameEdgeid + "_is_external_link", false);
            String file_path = obj.getString("file");
            if (file_path.indexOf(".pdf") > 0 && isExternal_link) {
                Intent intent = new Intent(mContext, Activity_PDF.class);
                intent.putExtra("course_name", obj.getString("file_title"));
                intent.putExtra("file_name", file_path);
                intent.putExtra("source", "web");
                startActivity(intent);
            } else {
                Intent intent = new Intent(Activity_ResourceHome.this, Activity_Doc.class);
                intent.putExtra("url", obj.getString("file"));
                intent.putExtra("name", obj.getString("file_title"));
                intent.putExtra("isExternal", isExternal_link);
                startActivity(intent);
            }
        } catch (Exception ex) {
            Log.e("Error on LaunchGame", ex.getMessage());
        }
    }

    /**
     * This method helps insert user's game data in DB.
     */
    private void userGameTrack() {
        // The stored span runs from startTime, set in onCreate, to now. For example, a startTime
        // of 1,000 ms and an endTime of 151,000 ms record a 150-second visit.
        endTime = new Date().getTime();
        float usageScore = 0;

        ArrayList<BaseBean> trackingList = new ArrayList<>();
        TrackingBean trackingBean = new TrackingBean();

        trackingBean.setModuleID(moduleID);
        trackingBean.setScenarioID(mScnEdgeid);
        trackingBean.setEdgeID(mGameEdgeid);
        trackingBean.setCourseCD(AppConfig.COURSE_CODE);
        trackingBean.setTrackType(25);
        // Every visit is stored as complete with a usage score of 0, whatever the user opened on
        // this screen.
        trackingBean.setComplete(true);        //TRUE means completed
        trackingBean.setStartTime(new DateBean(startTime));
        trackingBean.setPackage_code(ReleaseConstant.Static_Licence_Key);
        trackingBean.setEndTime(new DateBean(endTime));
        trackingBean.setUsageScore(usageScore);
        trackingList.add(trackingBean);
        // The result is treated as a count of inserted rows. Zero or less is only logged, and
        // leaving the screen carries on either way.
        int rowInsert = mAppEngine.inserIntoDb(DeviceTableType.TrackingTable, trackingList);
        if (rowInsert <= 0) {
            logError("Inside userMcqTrack() : TrackingTable data not inserted.");
        }
        logDebug("Exit userMcqTrack()");
    }

    /**
     * Moves to the component that follows this one in AppUtility.mComponentList, and the next
     * entry's "uid" and numeric "type" pick the target. Each branch fills an ActivityState, stores
     * it under "intentdata" and only then asks the StateMachine for the next screen, because the
     * target reads that state when it is created. Several branches also put the practice name into
     * AppConstant fields or "Comp_Name" for the next screen's title. Any exception is printed and
     * swallowed, which leaves the user on this screen.
     */
    public void openNextComp(View view) {
        try {
            logDebug("Inside handleHtmlResp()");
            String id = "";
            JSONArray jArray = AppUtility.mComponentList;

            int value = 0;
            mStateMachine = StateMachine.getInstance();
            // find the component that follows the current one
            for (int i = 0; i < jArray.length(); i++) {
                if (jArray.getJSONObject(i).getString("uid").equalsIgnoreCase(mGameEdgeid)) {
                    // When the current component is the last entry, or is not found at all, id
                    // stays empty and value stays 0, and the switch below still runs with that
                    // value.
                    if (i + 1 < jArray.length()) {
                        id = jArray.getJSONObject(i + 1).getString("uid");
                        value = jArray.getJSONObject(i + 1).getInt("type");
                        break;
                    }
                }
            }

            // Because id starts as an empty string, this guard in practice depends on the module
            // ID, scenario ID and path taken from the incoming state.
            if (id != null && moduleID != null && mScnEdgeid != null && modulePath != null) {
                final ActivityState activityState = new ActivityState();
                activityState.moduleID = moduleID;
                activityState.scenarioID = mScnEdgeid;
                switch (value) {
                    // A conversation component needs the first exercise with catType 8 in scenario
                    // scnID. If there is none, or it has no exercise edge ID, the method logs and
                    // returns without navigating.
                    case CatLogType.CONV: {
                        String where = "scnEdgeID = \"" + scnID + "\" and catType = \"8\"";
                        ArrayList<BaseBean> mEXList = mAppEngine.getInfoList(ListTypes.EXERCISE_LIST, where);
                        if (mEXList != null && mEXList.size() > 0) {
                            ExerciseBean mExBean = (ExerciseBean) mEXList.get(0);
                            if (mExBean.getExEdgeID() == null) {
                                logError("Inside handleHtmlResp() : mExBean.getExEdgeID() is null.");
                                return;
                            }
                            String where1 = "pracEdgeID = \"" + id + "\"";
                            ArrayList<BaseBean> mPBList = null;
                            PracticeBean practiceBean = null;
                            mPBList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, where1);
                            // EC_PRACNAME is set only when a practice row is found. With no row,
                            // the value left by an earlier screen stays in place.
                            if (mPBList != null && mPBList.size() > 0) {
                                practiceBean = (PracticeBean) mPBList.get(0);
                                if (practiceBean != null) {
                                    AppConstant.EC_PRACNAME = practiceBean.getName();
                                } else {
                                    AppConstant.EC_PRACNAME = "Conversation";
                                }
                            }
                            // This branch builds its own state, carrying the exercise ID and
                            // enactScn CONV, and goes to the instruction activity through a
                            // VIDEOVIEW event. Most other branches target the scenario activity.
                            ActivityState activityState1 = new ActivityState();
                            activityState1.exerciseID = mExBean.getExEdgeID();
                            activityState1.moduleID = moduleID;
                            activityState1.scenarioID = scnID;
                            activityState1.id = id;
                            activityState1.enactScn = CatLogType.CONV;
                            activityState1.modulePath = modulePath;
                            activityState1.isVideo = false;
                            IntentHelper.addObjectForKey("intentdata", activityState1);
                            setClickAtGoogleAnalyticDashBoard("Activity_ResourceHome", "handleHtmlResp()", "WATCH_OBSERVE");
                            mStateMachine.nextState(this, UIEventTypes.VIDEOVIEW, true, UITypes.INSTRUCTION_ACTIVITY);
                        } else {
                            logError("Inside handleHtmlResp() : mEXList is null.");
                            return;
                        }
                        break;
                    }

                    // The vocabulary name falls back to "Vocabulary" both when no practice row is
                    // found and when the first row is null.
                    case CatLogType.VOCAB_PRACTICE_XML: {
                        String where3 = "pracEdgeID = \"" + id + "\"";
                        ArrayList<BaseBean> mPBList1 = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, where3);
                        if (mPBList1 != null && mPBList1.size() > 0) {
                            PracticeBean practiceBean = (PracticeBean) mPBList1.get(0);
                            if (practiceBean != null) {
                                AppConstant.VOCAB_PRACNAME = practiceBean.getName();
                            } else {
                                AppConstant.VOCAB_PRACNAME = "Vocabulary";
                            }
                        } else {
                            AppConstant.VOCAB_PRACNAME = "Vocabulary";
                        }
                        activityState.id = id;
                        activityState.modulePath = modulePath;
                        IntentHelper.addObjectForKey("intentdata", activityState);
                        setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Vocabulary Practice");
                        mStateMachine.nextState(this, UIEventTypes.VOCABULARY, true, UITypes.SCENARIO_ACTIVITY);
                        break;
                    }


                    // For games, "Comp_Name" and gameEdgeID become the next screen's header title
                    // and ID key. Navigation happens only when a practice row was found.
                    case CatLogType.GAME_PRACTICE_XML: {
                        activityState.id = id;
                        activityState.modulePath = modulePath;
                        PracticeBean practiceBean = null;
                        setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Mcq Practice");
                        String where1 = "pracEdgeID = \"" + id + "\"";
                        ArrayList<BaseBean> mPBList1 = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, where1);
                        if (mPBList1 != null && mPBList1.size() > 0) {
                            practiceBean = (PracticeBean) mPBList1.get(0);
                            activityState.gameEdgeID = practiceBean.getPracEdgeID();
                            if (practiceBean != null && practiceBean.getName() != null) {
                                IntentHelper.addObjectForKey("Comp_Name", practiceBean.getName());
                            } else {
                                IntentHelper.addObjectForKey("Comp_Name", "Games");
                            }
                        }
                        if (practiceBean != null) {
                            SharedPreferences preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                            // A per-practice flag stored under "<pracEdgeID>_interactive_html"
                            // chooses the route. A value of 0, or no value, goes through the state
                            // machine as a game. Any other value opens Activity_WebView_Data with
                            // the data string saved under "<pracEdgeID>_data".
                            int isInteractive= preferences.getInt(practiceBean.getPracEdgeID() + "_interactive_html", 0);
                                if(isInteractive==0) {

                                IntentHelper.addObjectForKey("intentdata", activityState);
                                mStateMachine.nextState(this, UIEventTypes.GAME, true, UITypes.SCENARIO_ACTIVITY);
                            }else {
                                String url = preferences.getString(practiceBean.getPracEdgeID() + "_data", "");
                                IntentHelper.addObjectForKey("intentdata", activityState);
                                Intent intent = new Intent(this, Activity_WebView_Data.class);
                                intent.putExtra("Data", url);
                                intent.putExtra("name", practiceBean.getName());
                                intent.putExtra("id", practiceBean.getPracEdgeID());
                                startActivity(intent);
                            }
                        }
                        break;
                    }

                    // MCQ sets exerciseType 1, and the speed reading branch sets 2, in otherwise
                    // similar states.
                    case CatLogType.MCQ_PRACTICE_XML: {
                        PracticeBean practiceBean = null;
                        activityState.assesmentID = id;
                        activityState.modulePath = modulePath;
                        activityState.exerciseType = 1;
                        IntentHelper.addObjectForKey("intentdata", activityState);
                        setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Mcq Practice");
                        // With ReleaseConstant.MCQ_PRACTICE set, the branch goes straight to the
                        // MCQ screen. Otherwise it records the ID and name in AppConstant for the
                        // dashboard, and navigates only when the practice row exists and its data
                        // is non-empty; if not, nothing happens.
                        if (ReleaseConstant.MCQ_PRACTICE) {
                            mStateMachine.nextState(this, UIEventTypes.MCQ, true, UITypes.SCENARIO_ACTIVITY);
                        } else {
                            AppConstant.MCQDASHBOARD_MCQEDGEID = id;
                            String where1 = "pracEdgeID = \"" + id + "\"";
                            ArrayList<BaseBean> mPBList1 = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, where1);
                            if (mPBList1 != null && mPBList1.size() > 0) {
                                practiceBean = (PracticeBean) mPBList1.get(0);
                                if (practiceBean != null) {
                                    AppConstant.MCQDASHBOARD_PRACNAME = practiceBean.getName();
                                } else {
                                    AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
                                }
                            } else {
                                AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
                            }
                            if (practiceBean != null) {
                                if (!practiceBean.getData().equals("")) {
                                    // For one application type, a preference keyed by the practice
                                    // ID that equals "true" in any case blocks a second attempt
                                    // and shows a toast instead.
                                    if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BRIDGESTONE)) {
                                        SharedPreferences sharedPref = this.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                                        String isQuizAttempted = sharedPref.getString(id, "false");
                                        if (isQuizAttempted.equalsIgnoreCase("true")) {
                                            Toast.makeText(this, "You can only attempt quiz one time.", Toast.LENGTH_SHORT).show();
                                        } else {
                                            mStateMachine.nextState(this, UIEventTypes.MCQ_PRACTICE, true, UITypes.SCENARIO_ACTIVITY);
                                        }
                                    } else {
                                        mStateMachine.nextState(this, UIEventTypes.MCQ_PRACTICE, true, UITypes.SCENARIO_ACTIVITY);
                                    }
                                }
                            }
                        }
                        break;
                    }

                    // Resource components open a resources screen. The "Comp_Name" and gameEdgeID
                    // set here are what this class's onCreate reads for its header and for the
                    // "_Resources" preference key. Navigation happens only when a practice row is
                    // found.
                    case CatLogType.RESOURCE: {
                        activityState.id = id;
                        activityState.modulePath = modulePath;
                        setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "RESOURCE");
                        PracticeBean practiceBean = null;
                        String where2 = "pracEdgeID = \"" + id + "\"";
                        ArrayList<BaseBean> mPBList2 = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, where2);
                        if (mPBList2 != null && mPBList2.size() > 0) {
                            practiceBean = (PracticeBean) mPBList2.get(0);
                            activityState.gameEdgeID = practiceBean.getPracEdgeID();
                            if (practiceBean != null && practiceBean.getName() != null) {
                                IntentHelper.addObjectForKey("Comp_Name", practiceBean.getName());
                            } else {
                                IntentHelper.addObjectForKey("Comp_Name", "Resources");
                            }
                        }
                        if (practiceBean != null) {
                            IntentHelper.addObjectForKey("intentdata", activityState);
                            mStateMachine.nextState(this, UIEventTypes.RESOURCES_ACTIVITY, true, UITypes.SCENARIO_ACTIVITY);
                        }
                        break;
                    }

                    // Speed reading stores its edge ID and name in AppConstant, and navigates only
                    // when the practice row exists and its data is non-empty. The name falls back
                    // to "Speed Reading".
                    case CatLogType.SPEED_PRACTICE_XML: {
                        activityState.assesmentID = id;
                        activityState.modulePath = modulePath;
                        activityState.exerciseType = 2;
                        IntentHelper.addObjectForKey("intentdata", activityState);
                        setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Speed Reading Practice");
                        AppConstant.SPEED_EDGEID = id;
                        PracticeBean practiceBean = null;
                        String where1 = "pracEdgeID = \"" + id + "\"";
                        ArrayList<BaseBean> mPBList1 = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, where1);
                        if (mPBList1 != null && mPBList1.size() > 0) {
                            practiceBean = (PracticeBean) mPBList1.get(0);
                            if (practiceBean != null) {
                                AppConstant.SPEED_PRACNAME = practiceBean.getName();
                            } else {
                                AppConstant.SPEED_PRACNAME = "Speed Reading";
                            }
                        } else {
                            AppConstant.SPEED_PRACNAME = "Speed Reading";
                        }
                        if (practiceBean != null) {
                            if (!practiceBean.getData().equals("")) {
                                mStateMachine.nextState(this, UIEventTypes.SPEEDREADING, true, UITypes.SCENARIO_ACTIVITY);
                            }
                        }
                        break;
                    }

                    // The VR, concept and activity branches navigate without any database lookup.
                    // Concept uses the same ID as both exercise ID and id.
                    case CatLogType.VR: {
                        activityState.id = id;
                        activityState.modulePath = modulePath;
                        IntentHelper.addObjectForKey("intentdata", activityState);
                        mStateMachine.nextState(this, UIEventTypes.VR, true, UITypes.SCENARIO_ACTIVITY);
                        break;
                    }

                    case CatLogType.CONCEPT_XML: {
                        activityState.exerciseID = id;
                        activityState.id = id;
                        activityState.enactScn = CatLogType.CONCEPT_XML;
                        activityState.modulePath = modulePath;
                        IntentHelper.addObjectForKey("intentdata", activityState);
                        setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Cocept");
                        mStateMachine.nextState(this, UIEventTypes.VIDEOVIEW, true, UITypes.SCENARIO_ACTIVITY);
                        break;
                    }

                    case CatLogType.ACTIVITY: {
                        activityState.exerciseID = id;
                        activityState.modulePath = modulePath;
                        IntentHelper.addObjectForKey("intentdata", activityState);
                        setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Activity");
                        mStateMachine.nextState(this, UIEventTypes.LIQVIDACTIVITY, true, UITypes.SCENARIO_ACTIVITY);
                        break;
                    }

                    // Role-play practice stores its name in EC_PRACNAME, falling back to
                    // "Role-Play", and opens the instruction screen.
                    case CatLogType.PRACTICE: {
                        activityState.id = id;
                        activityState.modulePath = modulePath;
                        String where4 = "pracEdgeID = \"" + id + "\"";
                        ArrayList<BaseBean> mPBList4 = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, where4);
                        if (mPBList4 != null && mPBList4.size() > 0) {
                            PracticeBean practiceBean = (PracticeBean) mPBList4.get(0);
                            if (practiceBean != null) {
                                AppConstant.EC_PRACNAME = practiceBean.getName();
                            } else {
                                AppConstant.EC_PRACNAME = "Role-Play";
                            }
                        } else {
                            AppConstant.EC_PRACNAME = "Role-Play";
                        }
                        IntentHelper.addObjectForKey("intentdata", activityState);
                        setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Scenario Practice");
                        mStateMachine.nextState(this, UIEventTypes.INSTRUCTION, true, UITypes.SCENARIO_ACTIVITY);
                        break;
                    }

                    // For any other type, the branch sets Activity_CompList.ClosedScreen and
                    // closes this screen instead of opening a new one.
                    default: {
                        Activity_CompList.ClosedScreen = true;
                        finish();
                        break;
                    }
                }
            } else {
                logError("Inside handleHtmlResp() : id is null.");
                return;
            }
            logDebug("Exit handleHtmlResp()");
        } catch (Exception ex) {
            System.out.print(ex.getMessage());
        }
    }
}
