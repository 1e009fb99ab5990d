/*
 * Shows the list of games stored for one game component and, when the user leaves or continues,
 * records the visit and routes to the next component in the course list. onCreate reads the
 * navigation state that the previous screen stored under "intentdata" in IntentHelper. It takes
 * the game edge id from that state and parses the "<id>_Games" preference into a JSONArray that
 * feeds RecyclerViewGameAdapter. LaunchGame opens Activity_GamePlayer for one item. onBack and
 * openNextComp both call userGameTrack first, which writes a completed tracking row. openNextComp
 * then finds the entry after this one in AppUtility.mComponentList, and a switch on its type fills
 * a new ActivityState, stores it under "intentdata" and asks the StateMachine for the next screen.
 * Shared state lives in statics: the mInstance reference, IntentHelper keys and AppConstant
 * practice names.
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

import com.selrivia.practiceapp.adapter.RecyclerViewGameAdapter;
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
import org.json.JSONObject;
import org.json.JSONTokener;

public class Activity_GameHome extends BaseUI {
    /**
     * Edge id of this game component, copied from the incoming ActivityState. It keys the
     * "<id>_Games" preference, the component status, the tracking row and the search in the
     * component list.
     */
    private String mGameEdgeid = "";
    private RecyclerView mRecyclerView;
    /**
     * Continue control, visible only when ReleaseConstant.isMeproTheme is true and hidden (GONE)
     * otherwise.
     */
    Button btn_continue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_home);
        btn_continue = findViewById(R.id.btn_continue);
        if (ReleaseConstant.isMeproTheme) {
            btn_continue.setVisibility(View.VISIBLE);
        } else {
            btn_continue.setVisibility(View.GONE);
        }
        View headerlayout = findViewById(R.id.header_layout);
        headerlayout.setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        // This static reference is set here and cleared in onBack and onDestroy, so
        // getActivityInstance returns null once the screen has been left.
        mInstance = this;
        mStateMachine = StateMachine.getInstance();
        // onCreate needs a state object under "intentdata". Its fields are read below without a
        // null check, so a missing object makes onCreate throw.
        mActivityState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        mElogger=LLogger.getInstance();
        TextView mTitle = (TextView) findViewById(R.id.title_textview);
        Object obj = IntentHelper.getObjectForKey("Comp_Name");
        // Uses the "Comp_Name" value stored by the screen that opened this one, and falls back to
        // "Game" when that key holds nothing.
        mTitle.setText(obj != null ? obj.toString() : "Game");
        // Start of the tracking window. userGameTrack pairs it with endTime when the screen is
        // left.
        startTime = new Date().getTime();
        mRecyclerView = findViewById(R.id.game_list_rv);
        mGameEdgeid = mActivityState.gameEdgeID;
        scnID = mActivityState.scenarioID;
        moduleID = mActivityState.moduleID;
        modulePath = mActivityState.modulePath;
        SharedPreferences sp = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String Gamelist = sp.getString(mGameEdgeid + "_Games", "");
        // An empty or absent preference means no game list was saved, so the RecyclerView is left
        // without a layout manager or adapter.
        if (!Gamelist.equals("")) {
            try {
                // nextValue returns whatever the text starts with. A single object is wrapped into
                // a one-element array, for example {"title":"Quiz","data":"/g/1.html"} becomes
                // [{...}]. Any other value type leaves mGameArray as it was (null on first
                // creation), and that value still goes to the adapter.
                Object json = new JSONTokener(Gamelist).nextValue();
                if (json instanceof JSONArray) {
                    mGameArray = (JSONArray) json;
                } else if (json instanceof JSONObject) {
                    mGameArray = new JSONArray();
                    JSONObject jsonObject = (JSONObject) json;
                    mGameArray.put(jsonObject);
                }
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
                mRecyclerView.setLayoutManager(layoutManager);
                RecyclerViewGameAdapter mAdapter = new RecyclerViewGameAdapter(this, mGameArray);
                mRecyclerView.setAdapter(mAdapter);
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }

    }

    /**
     * Static handle to the visible screen, set in onCreate and cleared by onBack or onDestroy.
     */
    private static Activity_GameHome mInstance;

    /**
     * Returns null before onCreate has run and after the screen has been left.
     */
    public static Activity_GameHome getActivityInstance() {
        return mInstance;
    }

    @Override
    protected void onDestroy() {
        // The reference is cleared only if it still points at this instance, so destroying an
        // older instance cannot null out a newer one that has already replaced it.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The superclass call handles the back press, and onBack then records tracking and calls
        // finish as well.
        super.onBackPressed();
        onBack(null);
    }

    /**
     * Takes a View so it can serve as a layout click handler. Each call writes a new completed
     * tracking row before closing the screen.
     */
    public void onBack(View v) {
        userGameTrack();
        mInstance = null;
        mGameArray = null;
        finish();
    }

    private JSONArray mGameArray = null;

    /**
     * The item must carry "data", passed on as the "url" extra that the player resolves under its
     * external files directory, and "title", shown as the player title. A missing key throws
     * JSONException, which is logged, and nothing is launched.
     */
    public void LaunchGame(JSONObject jsonObject) {
        try {
            Intent intentGame = new Intent(Activity_GameHome.this, Activity_GamePlayer.class);
            intentGame.putExtra("url", jsonObject.getString("data"));
            intentGame.putExtra("name", jsonObject.getString("title"));
            startActivity(intentGame);
        } catch (Exception e) {
            Log.e("Error on LaunchGame", e.getMessage());
        }
    }


    /**
     * Marks the component complete ("C", "100") and inserts one TrackingBean with track type 22,
     * complete set to true, a usage score of 0 and the start and end times. Every call adds a row,
     * and both onBack and openNextComp call it.
     */
    private void userGameTrack() {
        AppUtility appUtility = new AppUtility(mContext, LLogger.getInstance());
        appUtility.saveComponentStatus(mGameEdgeid, "C", "100");
        endTime = new Date().getTime();
        ArrayList<BaseBean> gamePacks = new ArrayList<>();
        TrackingBean gamePack = new TrackingBean();
        gamePack.setModuleID(moduleID);
        gamePack.setScenarioID(scnID);
        gamePack.setEdgeID(mGameEdgeid);
        gamePack.setCourseCD(AppConfig.COURSE_CODE);
        gamePack.setTrackType(22);
        gamePack.setComplete(true);
        DateBean startDatebean = new DateBean(startTime);
        gamePack.setStartTime(startDatebean);
        gamePack.setPackage_code(ReleaseConstant.Static_Licence_Key);
        DateBean endDatebean = new DateBean(endTime);
        gamePack.setEndTime(endDatebean);
        gamePack.setUsageScore(0f);
        gamePacks.add(gamePack);
        // A record id of zero or less means the insert failed. That is only logged; the caller
        // carries on as normal.
        long recordId = mAppEngine.inserIntoDb(DeviceTableType.TrackingTable, gamePacks);
        if (recordId <= 0) {
            logError("Inside userMcqTrack() : TrackingTable data not inserted.");
        }
        logDebug("Exit userMcqTrack()");
    }

    /**
     * Records this visit first, so tracking is written even when no next component can be opened.
     */
    public void openNextComp(View view) {
        try {
            logDebug("Inside handleHtmlResp()");

            userGameTrack();
            // A null static component list makes the loop throw; the outer catch swallows that and
            // the screen stays open.
            final JSONArray mCompList = AppUtility.mComponentList;
            String id = "";
            int compType = 0;
            // Scans for this component's uid and takes the entry right after it. For the uids [A,
            // B, C] with the current one B, the result is C. If this component is last or not
            // found, id stays "" and compType stays 0.
            for (int i = 0; i < mCompList.length(); i++) {
                if (mCompList.getJSONObject(i).getString("uid").equalsIgnoreCase(mGameEdgeid)) {
                    if ((i + 1) < mCompList.length()) {
                        compType = mCompList.getJSONObject(i + 1).getInt("type");
                        id = mCompList.getJSONObject(i + 1).getString("uid");
                        break;
                    }
                }
            }

            // id starts as "" rather than null, so a missing next component passes this check. The
            // switch then runs with compType 0 and takes the case equal to 0 if there is one,
            // otherwise the default branch.
            if (id == null || moduleID == null || scnID == null) {
                logError("Inside handleHtmlResp() : id is null.");
                return;
            }

            //open new screen
            ActivityState mActivityState = new ActivityState();
            mActivityState.moduleID = moduleID;
            mActivityState.scenarioID = scnID;
            String whereClause;
            ArrayList<BaseBean> mPracList;
            // Each case fills the fields its target screen reads and stores the state under
            // "intentdata" before calling nextState, because the new screen reads it back from
            // IntentHelper, as onCreate does here.
            switch (compType) {
                case CatLogType.CONCEPT_XML:
                    mActivityState.exerciseID = id;
                    mActivityState.id = id;
                    mActivityState.enactScn=CatLogType.CONCEPT_XML;
                    mActivityState.modulePath=modulePath;
                    IntentHelper.addObjectForKey("intentdata", mActivityState);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Cocept");
                    mStateMachine.nextState(this, UIEventTypes.VIDEOVIEW, true, UITypes.SCENARIO_ACTIVITY);
                    break;
                case CatLogType.ACTIVITY:
                    mActivityState.exerciseID = id;
                    mActivityState.modulePath=modulePath;
                    IntentHelper.addObjectForKey("intentdata", mActivityState);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Activity");
                    mStateMachine.nextState(this, UIEventTypes.LIQVIDACTIVITY, true, UITypes.SCENARIO_ACTIVITY);
                    break;
                // Sets the static practice title from the first practice row matching the id. If
                // there is no row, or the row is null, it falls back to "Role-Play".
                case CatLogType.PRACTICE:
                    mActivityState.id = id;
                    mActivityState.modulePath=modulePath;
                    whereClause = "pracEdgeID = \"" + id + "\"";
                    mPracList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, whereClause);
                    if (mPracList != null && mPracList.size() > 0) {
                        PracticeBean mBean = ((PracticeBean) mPracList.get(0));

                        if (mBean != null) {
                            AppConstant.EC_PRACNAME = mBean.getName();
                        } else {
                            AppConstant.EC_PRACNAME = "Role-Play";
                        }
                    } else {
                        AppConstant.EC_PRACNAME = "Role-Play";
                    }
                    IntentHelper.addObjectForKey("intentdata", mActivityState);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Scenario Practice");
                    mStateMachine.nextState(this, UIEventTypes.INSTRUCTION, true, UITypes.SCENARIO_ACTIVITY);
                    break;
                // Same name lookup as the practice case, with "Vocabulary" as the fallback. The
                // state is stored after the lookup, which is still before navigation.
                case CatLogType.VOCAB_PRACTICE_XML:
                    whereClause = "pracEdgeID = \"" + id + "\"";
                    mPracList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, whereClause);
                    if (mPracList != null && mPracList.size() > 0) {
                        PracticeBean mBean = ((PracticeBean) mPracList.get(0));

                        if (mBean != null) {
                            AppConstant.VOCAB_PRACNAME = mBean.getName();
                        } else {
                            AppConstant.VOCAB_PRACNAME = "Vocabulary";
                        }
                    } else {
                        AppConstant.VOCAB_PRACNAME = "Vocabulary";
                    }

                    mActivityState.id = id;
                    mActivityState.modulePath=modulePath;
                    IntentHelper.addObjectForKey("intentdata", mActivityState);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Vocabulary Practice");
                    mStateMachine.nextState(this, UIEventTypes.VOCABULARY, true, UITypes.SCENARIO_ACTIVITY);
                    break;
                case CatLogType.MCQ_PRACTICE_XML:
                    mActivityState.assesmentID = id;
                    mActivityState.modulePath=modulePath;
                    mActivityState.exerciseType = 1;
                    IntentHelper.addObjectForKey("intentdata", mActivityState);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Mcq Practice");
                    // This flag picks between the plain MCQ screen and the MCQ dashboard. The
                    // dashboard path opens only when a practice row with non-empty data exists.
                    if (ReleaseConstant.MCQ_PRACTICE) {
                        mStateMachine.nextState(this, UIEventTypes.MCQ, true, UITypes.SCENARIO_ACTIVITY);
                    } else {
                        AppConstant.MCQDASHBOARD_MCQEDGEID = id;
                        whereClause = "pracEdgeID = \"" + id + "\"";
                        mPracList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, whereClause);
                        PracticeBean mBean = null;
                        if (mPracList != null && mPracList.size() > 0) {
                            mBean = (PracticeBean) mPracList.get(0);
                            if (mBean != null) {
                                AppConstant.MCQDASHBOARD_PRACNAME = mBean.getName();
                            } else {
                                AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
                            }
                        } else {
                            AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
                        }
                        if (mBean != null && !mBean.getData().equals("")) {
                            // For this app type, a "true" value stored under the practice id marks
                            // the quiz as already attempted, so a toast is shown instead of
                            // navigating.
                            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BRIDGESTONE)) {
                                SharedPreferences prefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                                String activity = prefs.getString(id, "false");
                                if (activity.equalsIgnoreCase("true")) {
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
                // The game's name goes under "Comp_Name", which supplies the title when the next
                // game screen reads it. Nothing opens when no practice row matches.
                case CatLogType.GAME_PRACTICE_XML:
                    mActivityState.id = id;
                    mActivityState.modulePath=modulePath;
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Mcq Practice");
                    whereClause = "pracEdgeID = \"" + id + "\"";
                    mPracList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, whereClause);
                    PracticeBean mBean = null;
                    if (mPracList != null && mPracList.size() > 0) {
                        mBean = (PracticeBean) mPracList.get(0);
                        mActivityState.gameEdgeID = mBean.getPracEdgeID();
                        if (mBean != null && mBean.getName() != null) {
                            IntentHelper.addObjectForKey("Comp_Name", mBean.getName());
                        } else {
                            IntentHelper.addObjectForKey("Comp_Name", "Games");
                        }
                    }
                    if (mBean != null) {
                        SharedPreferences prefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                        // A non-zero "<pracEdgeID>_interactive_html" flag opens the stored
                        // "<pracEdgeID>_data" HTML in a web view.
                        int intearctiveHTML = prefs.getInt(mBean.getPracEdgeID() + "_interactive_html", 0);
                        if (intearctiveHTML == 0) {
                            IntentHelper.addObjectForKey("intentdata", mActivityState);
                            mStateMachine.nextState(this, UIEventTypes.GAME, true, UITypes.SCENARIO_ACTIVITY);
                        } else {
                            IntentHelper.addObjectForKey("intentdata", mActivityState);
                            final Intent intentHTML = new Intent(this, Activity_WebView_Data.class);
                            intentHTML.putExtra("Data", prefs.getString(mBean.getPracEdgeID() + "_data", ""));
                            intentHTML.putExtra("name", mBean.getName());
                            intentHTML.putExtra("id", mBean.getPracEdgeID());
                            startActivity(intentHTML);
                        }
                    }
                    break;
                case CatLogType.SPEED_PRACTICE_XML:
                    mActivityState.assesmentID = id;
                    mActivityState.modulePath=modulePath;
                    mActivityState.exerciseType = 2;
                    IntentHelper.addObjectForKey("intentdata", mActivityState);
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Speed Reading Practice");
                    AppConstant.SPEED_EDGEID = id;
                    whereClause = "pracEdgeID = \"" + id + "\"";
                    mPracList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, whereClause);
                    // mBean is the variable declared in the game case; it is shared across the
                    // switch block and is reset here before reuse.
                    mBean = null;
                    if (mPracList != null && mPracList.size() > 0) {
                        mBean = (PracticeBean) mPracList.get(0);
                        if (mBean != null) {
                            AppConstant.SPEED_PRACNAME = mBean.getName();
                        } else {
                            AppConstant.SPEED_PRACNAME = "Speed Reading";
                        }
                    } else {
                        AppConstant.SPEED_PRACNAME = "Speed Reading";
                    }
                    // Speed reading opens only when the practice row exists and its data is not
                    // empty.
                    if (mBean != null && !mBean.getData().equals("")) {
                        mStateMachine.nextState(this, UIEventTypes.SPEEDREADING, true, UITypes.SCENARIO_ACTIVITY);
                    }
                    break;
                case CatLogType.VR:
                    mActivityState.id = id;
                    mActivityState.modulePath=modulePath;
                    IntentHelper.addObjectForKey("intentdata", mActivityState);
                    mStateMachine.nextState(this, UIEventTypes.VR, true, UITypes.SCENARIO_ACTIVITY);
                    break;
                // Opens the resources screen only when a practice row exists, and stores its name,
                // or "Resources", under "Comp_Name".
                case CatLogType.RESOURCE:
                    mActivityState.id = id;
                    mActivityState.modulePath=modulePath;
                    setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "RESOURCE");
                    whereClause = "pracEdgeID = \"" + id + "\"";
                    mPracList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, whereClause);
                    mBean = null;
                    if (mPracList != null && mPracList.size() > 0) {
                        mBean = (PracticeBean) mPracList.get(0);
                        mActivityState.gameEdgeID = mBean.getPracEdgeID();
                        if (mBean != null && mBean.getName() != null) {
                            IntentHelper.addObjectForKey("Comp_Name", mBean.getName());
                        } else {
                            IntentHelper.addObjectForKey("Comp_Name", "Resources");
                        }
                    }
                    if (mBean != null) {
                        IntentHelper.addObjectForKey("intentdata", mActivityState);
                        mStateMachine.nextState(this, UIEventTypes.RESOURCES_ACTIVITY, true, UITypes.SCENARIO_ACTIVITY);
                    }
                    break;
                // Needs the first exercise of category "8" for this scenario, and returns without
                // navigating if there is none or its edge id is null. That exercise id goes into a
                // fresh state opened on the instruction activity rather than the scenario one.
                case CatLogType.CONV:
                    ActivityState mActState = new ActivityState();
                    String mWhereClause = "scnEdgeID = \"" + scnID + "\" and catType = \"8\"";
                    ArrayList<BaseBean> mEXList = mAppEngine.getInfoList(ListTypes.EXERCISE_LIST, mWhereClause);
                    if (mEXList == null || mEXList.size() <= 0) {
                        logError("Inside handleHtmlResp() : mEXList is null.");
                        return;
                    }
                    ExerciseBean mExBean = ((ExerciseBean) mEXList.get(0));
                    if (mExBean.getExEdgeID() == null) {
                        logError("Inside handleHtmlResp() : mExBean.getExEdgeID() is null.");
                        return;
                    }
                    whereClause = "pracEdgeID = \"" + id + "\"";
                    mPracList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, whereClause);
                    // Unlike the other cases, an empty practice list leaves EC_PRACNAME at
                    // whatever value it held before.
                    if (mPracList != null && mPracList.size() > 0) {
                        PracticeBean mBean1 = (PracticeBean) mPracList.get(0);
                        if (mBean1 != null) {
                            AppConstant.EC_PRACNAME = mBean1.getName();
                        } else {
                            AppConstant.EC_PRACNAME = "Conversation";
                        }
                    }
                    mActState.exerciseID = mExBean.getExEdgeID();
                    mActState.moduleID = moduleID;
                    mActState.scenarioID = scnID;
                    mActState.id = id;
                    mActState.enactScn = CatLogType.CONV;
                    mActState.modulePath=modulePath;
                    mActState.isVideo=false;
                    IntentHelper.addObjectForKey("intentdata", mActState);
                    setClickAtGoogleAnalyticDashBoard("InstructionActivity", "handleHtmlResp()", "WATCH_OBSERVE");
                    mStateMachine.nextState(this, UIEventTypes.VIDEOVIEW, true, UITypes.INSTRUCTION_ACTIVITY);
                    break;
                // For an unhandled type, raises the static ClosedScreen flag on Activity_CompList
                // and closes this screen.
                default:
                    Activity_CompList.ClosedScreen = true;
                    finish();
            }
            logDebug("Exit handleHtmlResp()");

        } catch (Exception e) {
            System.out.print(e.getMessage());
        }

    }

}
