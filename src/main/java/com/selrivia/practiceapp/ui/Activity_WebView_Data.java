/*
 * Shows one HTML component of a module in a WebView and, through openNextComp, moves on to the
 * component that comes after it. onCreate reads the module context from the ActivityState stored
 * in IntentHelper under "intentdata" and reads the HTML, title and component id from the launching
 * Intent. It then turns entity-escaped markup into tags, adds a stylesheet, sets up the header and
 * side menu, and loads the page. onStop records the component's status through AppUtility.
 * openNextComp finds the next entry in AppUtility.mComponentList, stores a fresh ActivityState
 * under "intentdata" and asks the StateMachine for the screen that matches the next entry's type.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.CatLogType;
import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields such as moduleID, scnID, modulePath, edgeID, drawer, navigationView, mContext, mAppEngine
 * and mStateMachine are used here without being declared in this class, so they come from BaseUI
 * or one of its parents.
 */
public class Activity_WebView_Data extends BaseUI  {

    WebView webView;
    ImageView imageView;
    /**
     * Holds the page HTML after the unescaping in onCreate, with the stylesheet link added at the
     * end.
     */
    private String mData;
    /**
     * Taken from the "id" extra and used only by onStop, as the key whose status gets saved.
     */
    String comp_id;
    private Button btn_continue;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__webview__data);
        btn_continue = findViewById(R.id.btn_continue);
        // This cast requires the previous screen to have stored an ActivityState under
        // "intentdata"; any other object throws ClassCastException, and a missing one throws
        // NullPointerException on the next line.
        ActivityState mActivityState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        moduleID = mActivityState.moduleID;
        scnID = mActivityState.scenarioID;
        modulePath = mActivityState.modulePath;
        // The continue button and the open_menu button are shown only when isMeproTheme is true.
        if (ReleaseConstant.isMeproTheme){
            btn_continue.setVisibility(View.VISIBLE);
        }else {
            btn_continue.setVisibility(View.GONE);
        }

        Intent intent = getIntent();
        // The "Data" extra must be present, because the replaceAll calls below run on it directly
        // and a null would throw.
        mData = intent.getStringExtra("Data");
        comp_id = intent.getStringExtra("id");
        // edgeID receives the same "id" value as comp_id, and openNextComp looks it up in the
        // component list to find the entry that follows.
        edgeID = intent.getStringExtra("id"); // for next componenet
        // Order matters: "&#38;" is decoded first, so "&#38;lt;b&#38;gt;" becomes "&lt;b&gt;" here
        // and then "<b>" at the &lt;/&gt; steps. That means the two "&#38;lt;"/"&#38;gt;" lines
        // never find anything.
        mData = mData.replaceAll("&#38;", "&");
        // Newlines become explicit breaks because the WebView would otherwise fold them into
        // spaces. For example, "a &lt;i&gt;b\nc" ends up as "a <i>b<br/>c" after the steps below.
        mData = mData.replaceAll("\n", "<br/>");
        mData = mData.replaceAll("&#38;lt;", "<");
        mData = mData.replaceAll("&#38;gt;", ">");
        // These two steps turn any escaped tags that remain into real markup, so the WebView
        // renders them instead of showing them as text.
        mData = mData.replaceAll("&lt;", "<");
        mData = mData.replaceAll("&gt;", ">");
        // The stylesheet link is appended after the content rather than placed in a head element,
        // and the WebView still applies it to the whole page.
        mData += "<link rel='stylesheet' type='text/css' href='https://static.example/css/bootstrap.min.css'>";

        drawer = findViewById(R.id.drawer_layout);
        if(!ReleaseConstant.isMeproTheme){
            findViewById(R.id.open_menu).setVisibility(View.GONE);
        }
        (findViewById(R.id.open_menu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(Gravity.RIGHT);
            }
        });
        navigationView = findViewById(R.id.nav_view);
        // The side menu is filled only for the isMeproTheme build. ProductId 2 gets the academy
        // menu, and every other value, including the default -1, gets the standard menu.
        if (ReleaseConstant.isMeproTheme) {
            SharedPreferences sharedpreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            int productId =   sharedpreferences.getInt("ProductId",-1);
            if(productId == 2){
                navigationView.inflateMenu(R.menu.mepro_academy_item);
                navigationView.invalidate();
            }else{
                navigationView.inflateMenu(R.menu.mepro_menu_item);
                navigationView.invalidate();
            }
        }
        // The listener is set in every build, but a menu is inflated only when the branch above
        // runs.
        navigationView.setNavigationItemSelectedListener(this);

        // Header view 0 is the navigation drawer header, which shows the user picture and name.
        View headerView = navigationView.getHeaderView(0);
        // for getting user picture
        ImageView imgProfile = headerView.findViewById(R.id.user_image);
        setUserPic(imgProfile);
        ((TextView) headerView.findViewById(R.id.name)).setText(new AppUtility(mContext, LLogger.getInstance()).getUserName());
        imageView = findViewById(R.id.back_btn);
        // headerView is reused here for the screen's top bar. The top bar and, on Lollipop and
        // later, the status bar both take the configured header colour. setStatusBarColor is only
        // available from API 21, which is why that call is guarded.
        headerView = findViewById(R.id.header_layout);
        headerView.setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        }
        TextView tv_header_name = findViewById(R.id.tv_title);
        // The "selectedLevel" preference takes precedence. The level is read from the stored
        // "LTE_Score" JSON only when no level was selected.
        SharedPreferences LogsSharedPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        String lte_score = LogsSharedPreferences.getString("LTE_Score","");
        String currentLevel = LogsSharedPreferences.getString("selectedLevel",null);
        if(currentLevel == null){
            try {
                JSONObject jsonObject = new JSONObject(lte_score);
                // user_current_level is read only when a "score" key is present. An empty
                // LTE_Score string makes the JSONObject constructor throw, the catch absorbs it,
                // and the level stays null.
                if (jsonObject.has("score")){
                    currentLevel = jsonObject.getString("user_current_level");
                }
            }catch (Exception e){
                // level stays unknown
            }
        }
        TextView header_tv = findViewById(R.id.header_tv);
        // A null level is shown as an empty string. The topic key includes the product, e.g.
        // ProductId 2 gives "last_topic_name_2" and a missing one gives "last_topic_name_-1".
        header_tv.setText(getString(R.string.level,currentLevel == null ? "" : currentLevel) +"- "+ LogsSharedPreferences.getString("last_topic_name_" + LogsSharedPreferences.getInt("ProductId",-1),""));
        // The level and topic line is hidden unless the isMeproTheme build is active.
        if (!ReleaseConstant.isMeproTheme){
            header_tv.setVisibility(View.GONE);
        }
        tv_header_name.setText(intent.getStringExtra("name"));
        webView = findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        // Overview mode together with a wide viewport scales the page so its full width fits the
        // screen.
        webSettings.setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        // This second call overrides the false set three lines up, so pinch zoom works. The
        // following line hides the on-screen zoom buttons.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        // Passing the charset inside the MIME string and null as the encoding lets non-ASCII text
        // in mData render as UTF-8.
        webView.loadData(mData , "text/html; charset=UTF-8", null);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        if (webView != null){
            webView.destroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppUtility appUtility = new AppUtility(mContext,LLogger.getInstance());
        appUtility.saveComponentStatus(comp_id,"C","100");
    }

    /**
     * Wraps value in double quotes and doubles any quote inside it, so ab"c becomes "ab""c". The
     * selection strings below use this to embed ids as quoted literals. A null value throws
     * NullPointerException.
     */
    private static String quoted(String value) {
        return "\"" + value.replace("\"", "\"\"") + "\"";
    }


    /**
     * The view argument is never read. Each path either sends the StateMachine to the screen for
     * the next component's type, relaunches this activity for interactive HTML, shows a toast, or
     * finishes the screen.
     */
    public void openNextComp(View view) {

            try {
                logDebug("Inside handleHtmlResp()");
                ArrayList<BaseBean> appBeanList;
                mStateMachine = StateMachine.getInstance();
                StateMachine stateMachine = StateMachine.getInstance();
                String id = "";
                // The scan reads the shared component list that AppUtility holds, so that list
                // must be filled before this runs. A null list throws, and the catch at the end
                // absorbs it.
                JSONArray components = AppUtility.mComponentList;
                int compType = 0;
                // find the component that follows the current one
                for(int i = 0; i < components.length(); i++) {
                    JSONObject jsonObject = components.getJSONObject(i);
                    // The match ignores case. With the uids [A, B, C] and edgeID "b", the next id
                    // is C's uid and compType is C's type. If the match is the last entry, nothing
                    // is taken and the scan goes on.
                    if(jsonObject.getString("uid").equalsIgnoreCase(edgeID)) {
                        int pos = i + 1;
                        if (pos < components.length()) {
                            JSONObject object =  components.getJSONObject(pos);
                            id = object.getString("uid");
                            compType = object.getInt("type");
                            break;
                        }
                    }
                }
                // When no later component is found, id stays "" and compType stays 0, and the
                // switch below still runs with those values.
                if (id == null  || moduleID == null || scnID == null || modulePath == null) {
                    logError("Inside handleHtmlResp() : id is null.");
                    return ;
                }
                String selection;
                PracticeBean pracBean = null;
                // A new ActivityState is built here, and each case fills in the fields its target
                // screen needs before storing it under "intentdata".
                ActivityState mActivityState = new ActivityState();
                mActivityState.moduleID = moduleID;
                mActivityState.scenarioID = scnID;
                switch (compType){
                    // The state is stored before either branch. When the MCQ_PRACTICE flag is set,
                    // the MCQ screen opens without any practice lookup.
                    case CatLogType.MCQ_PRACTICE_XML :
                        mActivityState.assesmentID = id;
                        mActivityState.modulePath = modulePath;
                        mActivityState.exerciseType = 1;
                        IntentHelper.addObjectForKey("intentdata", mActivityState); // saving module IDs
                        setClickAtGoogleAnalyticDashBoard("Activity_CompList",
                                "handleHtmlResp()", "Mcq Practice");
                        if(ReleaseConstant.MCQ_PRACTICE){
                            stateMachine.nextState(this, UIEventTypes.MCQ, true, UITypes.SCENARIO_ACTIVITY);
                        }
                        else {
                            // The id and the practice name are kept in static AppConstant fields
                            // for the dashboard. The name falls back to "Mcq Practice" when no
                            // practice record matches pracEdgeID.
                            AppConstant.MCQDASHBOARD_MCQEDGEID = id;
                            selection = "pracEdgeID = " + quoted(id);
                            appBeanList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, selection);
                            if (appBeanList != null && appBeanList.size() > 0) {
                                pracBean = (PracticeBean) appBeanList.get(0);
                                if (pracBean != null) {
                                    AppConstant.MCQDASHBOARD_PRACNAME = pracBean.getName();
                                } else {
                                    AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
                                }
                            }else{
                                AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
                            }

                            // The screen moves on only when a matching practice record has
                            // non-empty data. Otherwise nothing happens, and the user stays on
                            // this page.
                            if (pracBean!= null && !pracBean.getData().equals("")) {
                                // For this one application type, a preference stored under the
                                // component id itself and equal to "true" (case ignored) means the
                                // quiz was already taken, so a toast is shown instead.
                                if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BRIDGESTONE)) {
                                    SharedPreferences preferences = getSharedPreferences("MyPreferences",
                                            Context.MODE_PRIVATE);
                                    String mcqArray = preferences.getString(id, "false");
                                    if (mcqArray.equalsIgnoreCase("true")) {
                                        Toast.makeText(this, "You can only attempt quiz one time.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        stateMachine.nextState(this, UIEventTypes.MCQ_PRACTICE, true, UITypes.SCENARIO_ACTIVITY);
                                    }
                                } else {
                                    stateMachine.nextState(this, UIEventTypes.MCQ_PRACTICE, true, UITypes.SCENARIO_ACTIVITY);
                                }
                            }
                        }
                        break;
                    // Only the first practice record that matches pracEdgeID is used. Its edge id
                    // becomes gameEdgeID, and its name, or "Games", is stored under "Comp_Name".
                    case CatLogType.GAME_PRACTICE_XML  :
                        mActivityState.id = id;
                        mActivityState.modulePath = modulePath;
                        setClickAtGoogleAnalyticDashBoard("Activity_CompList",
                                "handleHtmlResp()", "Mcq Practice");
                        selection = "pracEdgeID = " + quoted(id);
                        appBeanList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, selection);
                        if (appBeanList != null && appBeanList.size() > 0) {
                            pracBean = (PracticeBean) appBeanList.get(0);
                            mActivityState.gameEdgeID = pracBean.getPracEdgeID();
                            if (pracBean != null && pracBean.getName() != null) {
                                IntentHelper.addObjectForKey("Comp_Name", pracBean.getName());
                            } else {
                                IntentHelper.addObjectForKey("Comp_Name", "Games");
                            }
                        }
                        // Nothing further happens when no practice record matched, including
                        // storing "intentdata".
                        if (pracBean!= null) {
                            SharedPreferences preferences = getSharedPreferences("MyPreferences",
                                    Context.MODE_PRIVATE);
                            // A nonzero "<pracEdgeID>_interactive_html" preference means the game
                            // is HTML. In that case this same activity is launched again with the
                            // HTML stored under "<pracEdgeID>_data", so one web page can lead
                            // directly into another.
                            int isHTML = preferences.getInt(pracBean.getPracEdgeID() + "_interactive_html", 0);
                            if (isHTML == 0) {
                                IntentHelper.addObjectForKey("intentdata", mActivityState);
                                stateMachine.nextState(this, UIEventTypes.GAME, true, UITypes.SCENARIO_ACTIVITY);
                            } else {
                                IntentHelper.addObjectForKey("intentdata", mActivityState);
                                Intent browser_Intent = new Intent(this, Activity_WebView_Data.class);
                                String data = preferences.getString(pracBean.getPracEdgeID() + "_data", "");
                                browser_Intent.putExtra("Data", data);
                                browser_Intent.putExtra("name", pracBean.getName());
                                browser_Intent.putExtra("id", pracBean.getPracEdgeID());
                                startActivity(browser_Intent);
                            }
                        }
                        break;
                    // This mirrors the MCQ path with exerciseType 2. The id and name, with "Speed
                    // Reading" as the fallback, go into static AppConstant fields, and the screen
                    // moves on only if the practice data is non-empty.
                    case CatLogType.SPEED_PRACTICE_XML :
                        mActivityState.assesmentID = id;
                        mActivityState.modulePath = modulePath;
                        mActivityState.exerciseType = 2;

                        IntentHelper.addObjectForKey("intentdata", mActivityState); // saving module IDs
                        setClickAtGoogleAnalyticDashBoard("Activity_CompList",
                                "handleHtmlResp()", "Speed Reading Practice");
                        AppConstant.SPEED_EDGEID = id;
                        selection = "pracEdgeID = " + quoted(id);
                        appBeanList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, selection);
                        if (appBeanList != null && appBeanList.size() > 0) {
                            pracBean = (PracticeBean) appBeanList.get(0);
                            if (pracBean != null) {
                                AppConstant.SPEED_PRACNAME = pracBean.getName();
                            } else {
                                AppConstant.SPEED_PRACNAME = "Speed Reading";
                            }
                        }else{
                            AppConstant.SPEED_PRACNAME = "Speed Reading";
                        }
                        if (pracBean!= null && !pracBean.getData().equals("")) {
                            stateMachine.nextState(this, UIEventTypes.SPEEDREADING, true, UITypes.SCENARIO_ACTIVITY);
                        }

                        break ;
                    // VR moves on right away with no practice lookup.
                    case CatLogType.VR :
                        mActivityState.id = id;
                        mActivityState.modulePath = modulePath;
                        IntentHelper.addObjectForKey("intentdata", mActivityState); // saving module IDs
                        stateMachine.nextState(this, UIEventTypes.VR, true, UITypes.SCENARIO_ACTIVITY);
                        break ;
                    // Works like the game path with "Resources" as the fallback name, except that
                    // it always opens the resources screen once a practice record exists.
                    case CatLogType.RESOURCE :
                        mActivityState.id = id;
                        mActivityState.modulePath = modulePath;
                        setClickAtGoogleAnalyticDashBoard("Activity_CompList",
                                "handleHtmlResp()", "RESOURCE");
                        selection = "pracEdgeID = " + quoted(id);
                        appBeanList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, selection);
                        if (appBeanList != null && appBeanList.size() > 0) {
                            pracBean = (PracticeBean) appBeanList.get(0);
                            mActivityState.gameEdgeID = pracBean.getPracEdgeID();
                            if (pracBean != null && pracBean.getName() != null) {
                                IntentHelper.addObjectForKey("Comp_Name", pracBean.getName());
                            } else {
                                IntentHelper.addObjectForKey("Comp_Name", "Resources");
                            }
                        }
                        if (pracBean!= null) {
                            IntentHelper.addObjectForKey("intentdata", mActivityState);
                            stateMachine.nextState(this, UIEventTypes.RESOURCES_ACTIVITY, true, UITypes.SCENARIO_ACTIVITY);
                        }
                        break ;
                    // Uses a separate ActivityState. The exercise comes from the scenario's first
                    // exercise with catType "8", not from the next component id, and the id is
                    // passed along in the state's id field.
                    case CatLogType.CONV:
                        ActivityState mActivityState1 = new ActivityState();
                        ExerciseBean mExBean;
                            selection = "scnEdgeID = " + quoted(scnID) + " and catType = \"8\"";
                            appBeanList = mAppEngine.getInfoList(ListTypes.EXERCISE_LIST, selection);
                            if (appBeanList != null && appBeanList.size() > 0) {
                                mExBean = (ExerciseBean) appBeanList.get(0);
                                // A missing exercise, or one without an edge id, stops here with
                                // only a log entry, and the screen does not change.
                                if (mExBean.getExEdgeID() == null) {
                                    logError("Inside handleHtmlResp() : mExBean.getExEdgeID() is null.");
                                    return;
                                }
                                // EC_PRACNAME is set only when a practice record matches. Unlike
                                // the role-play case, it has no fallback when the lookup finds
                                // nothing.
                                selection = "pracEdgeID = " + quoted(id);
                                appBeanList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, selection);
                                if (appBeanList != null && appBeanList.size() > 0) {
                                    pracBean = (PracticeBean) appBeanList.get(0);
                                    if (pracBean != null) {
                                        AppConstant.EC_PRACNAME = pracBean.getName();
                                    } else {
                                        AppConstant.EC_PRACNAME = "Conversation";
                                    }
                                }
                                mActivityState1.exerciseID = mExBean.getExEdgeID();
                                mActivityState1.moduleID = moduleID;
                                mActivityState1.scenarioID = scnID;
                                mActivityState1.id = id;
                                mActivityState1.enactScn = CatLogType.CONV;
                                mActivityState1.modulePath = modulePath;
                                mActivityState1.isVideo = false;
                                IntentHelper.addObjectForKey("intentdata", mActivityState1);
                                setClickAtGoogleAnalyticDashBoard("Activity_WebView_Data", "handleHtmlResp()", "WATCH_OBSERVE");
                                // The conversation goes to the video screen as
                                // INSTRUCTION_ACTIVITY with isVideo false, while the concept case
                                // below uses SCENARIO_ACTIVITY.
                                mStateMachine.nextState(this, UIEventTypes.VIDEOVIEW, true, UITypes.INSTRUCTION_ACTIVITY);
                            } else {
                                logError("Inside handleHtmlResp() : mEXList is null.");
                                return ;
                            }
                        break ;
                    // Activity components pass their id as exerciseID and need no lookup.
                    case CatLogType.ACTIVITY:
                        mActivityState.exerciseID = id;
                        mActivityState.modulePath = modulePath;

                        IntentHelper.addObjectForKey("intentdata", mActivityState); // saving module IDs
                        setClickAtGoogleAnalyticDashBoard("Activity_CompList",
                                "handleHtmlResp()", "Activity");
                        stateMachine.nextState(this, UIEventTypes.LIQVIDACTIVITY, true, UITypes.SCENARIO_ACTIVITY);
                        break ;

                    // Concept components put the same id in both exerciseID and id and mark
                    // enactScn as CONCEPT_XML, so the video screen can tell them apart from
                    // conversations.
                    case CatLogType.CONCEPT_XML:
                        mActivityState.exerciseID = id;
                        mActivityState.id = id;
                        mActivityState.enactScn = CatLogType.CONCEPT_XML;
                        mActivityState.modulePath = modulePath;
                        IntentHelper.addObjectForKey("intentdata", mActivityState); // saving module IDs
                        setClickAtGoogleAnalyticDashBoard("Activity_CompList",
                                "handleHtmlResp()", "Cocept");
                        mStateMachine.nextState(this, UIEventTypes.VIDEOVIEW, true, UITypes.SCENARIO_ACTIVITY);
                        break ;
                    // Role-play practice stores its name, or "Role-Play", in EC_PRACNAME, the same
                    // static field the conversation case uses, and then opens the instruction
                    // screen.
                    case CatLogType.PRACTICE :
                        mActivityState.id = id;
                        mActivityState.modulePath = modulePath;
                        selection = "pracEdgeID = " + quoted(id);
                        appBeanList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, selection);
                        if (appBeanList != null && appBeanList.size() > 0) {
                            pracBean = (PracticeBean) appBeanList.get(0);
                            if (pracBean != null) {
                                AppConstant.EC_PRACNAME = pracBean.getName();
                            } else {
                                AppConstant.EC_PRACNAME = "Role-Play";
                            }
                        }else{
                            AppConstant.EC_PRACNAME = "Role-Play";
                        }
                        IntentHelper.addObjectForKey("intentdata", mActivityState); // saving module IDs
                        setClickAtGoogleAnalyticDashBoard("Activity_CompList",
                                "handleHtmlResp()", "Scenario Practice");
                        stateMachine.nextState(this, UIEventTypes.INSTRUCTION, true, UITypes.SCENARIO_ACTIVITY);
                        break ;
                    // The vocabulary name falls back to "Vocabulary" when no practice record
                    // matches. The screen moves on whether or not a record was found.
                    case CatLogType.VOCAB_PRACTICE_XML :
                        selection = "pracEdgeID = " + quoted(id);
                        appBeanList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, selection);
                        if (appBeanList != null && appBeanList.size() > 0) {
                            pracBean = (PracticeBean) appBeanList.get(0);
                            if (pracBean != null) {
                                AppConstant.VOCAB_PRACNAME = pracBean.getName();
                            } else {
                                AppConstant.VOCAB_PRACNAME = "Vocabulary";
                            }
                        }else{
                            AppConstant.VOCAB_PRACNAME = "Vocabulary";
                        }
                        mActivityState.id = id;
                        mActivityState.modulePath = modulePath;
                        IntentHelper.addObjectForKey("intentdata", mActivityState); // saving module IDs
                        setClickAtGoogleAnalyticDashBoard("Activity_CompList",
                                "handleHtmlResp()", "Vocabulary Practice");
                        stateMachine.nextState(this, UIEventTypes.VOCABULARY, true, UITypes.SCENARIO_ACTIVITY);
                        break ;

                    // Any other type, including the unmatched compType 0 when that value is not a
                    // listed constant, sets Activity_CompList.ClosedScreen and closes this screen.
                    default:
                        Activity_CompList.ClosedScreen = true;
                        finish();
                        break ;
                }
                logDebug("Exit handleHtmlResp()");
            }catch (Exception e)
            {
                // Every failure in the lookup or navigation, such as JSON, cast or null errors, is
                // printed without a newline, and the user stays on the current page.
                System.out.print(e.getMessage());
            }

    }
}
