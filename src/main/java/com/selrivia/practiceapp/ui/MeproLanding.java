/*
 * Shows a landing screen for one assessment entry, chosen by the edgeId, title and assesType
 * intent extras, and starts it when the start button is tapped. onCreate builds the drawer and its
 * header, then setData fills the level, time, question count and skill grid from preferences and
 * the catalog table. A tap turns the catalog rows under edgeID into slider entries through
 * getSliderContent, stores them on CardFragment and passes the first one to startScn through the
 * state machine's current activity. startScn either moves straight to the assessment state when
 * the content is already extracted, or shows a progress bar. downloadNowScnZip requests the zip at
 * assismentPath, and handleMessage extracts it, marks the catalog row as current and then moves to
 * the assessment state.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.CatLogType;
import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.adapter.Mepro_Landing_Adapter;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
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
import com.selrivia.practiceapp.network.ServerResponseCode;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.ZipUitilty;
import com.wiley.application.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeproLanding extends BaseUI {
    protected StateMachine mStateMachine=null;
    TextView mTotalTime,mTotalQustion,tv_level,tv_title, tv_heading;
    protected ActivityState mActivityState=null;
    RecyclerView rcv_skillList;
    Button  startQuiz;
    /**
     * Static, so one engine reference is shared by every instance; startScn fetches it again if it
     * is still null.
     */
    protected static AppEngine mAppEngine;
    private int mCurrentLevel;
    private String title;
    /**
     * Local path for the assessment zip. startScn sets it, and downloadNowScnZip, the extraction
     * in handleMessage and deleteAssismentZip read it, so startScn has to run before any of them.
     */
    private String assismentPath=null;
    /**
     * Reset at the start of each startScn call; isUpdate forces a download even when the extracted
     * folder already exists.
     */
    private boolean isUpdate=false,isNew=false;
    private String chapterComponent=null;
    private boolean mZipDownloadFlag = false;
    private boolean isAssisment=false ;
    private AlertDialog mAlertDialog=null;
    /**
     * Allowed is -1 for assesType 2, 3 and 4 and otherwise stays 0. Attempted comes from
     * preferences, and left is allowed minus attempted.
     */
    private int mTotalAttemptAllowed=0,mTotalTimeAttempt=0,mTotalAttepmtLeft=0;
    /**
     * Expected zip size from preferences, raised to 1256 when it is under 1024, then divided by
     * 1024 for the progress bar.
     */
    private int mScnZipSize ;
    private AppUtility mAppUtility;
    /**
     * edgeID is the catalog entry this screen shows; scnID is the assessment row picked in
     * startScn and looked up again after the download.
     */
    private  String  edgeID,scnID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mepro_landing);
        mContext = this;
        drawer = findViewById(R.id.drawer_layout);
        // The menu button is only kept in the Mepro theme, which is also the only case where a
        // menu is inflated below.
        if (!ReleaseConstant.isMeproTheme){
            findViewById(R.id.open_menu).setVisibility(View.GONE);
        }
        findViewById(R.id.open_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(GravityCompat.END);
            }
        });
        navigationView =  findViewById(R.id.nav_view);
        if(ReleaseConstant.isMeproTheme) {
            SharedPreferences mSharedPreferences = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
            int productId =  mSharedPreferences.getInt("ProductId", -1);
            // ProductId 2 selects the academy menu; any other value, including the -1 default when
            // the key is unset, gets the standard menu.
            if (productId == 2) {
                    navigationView.inflateMenu(R.menu.mepro_academy_item);
                    navigationView.invalidate();
            } else {
                    navigationView.inflateMenu(R.menu.mepro_menu_item);
                    navigationView.invalidate();

            }
        }
        navigationView.setNavigationItemSelectedListener(this);
        // The name and picture views live in the navigation header at index 0.
        View view = navigationView.getHeaderView(0);
        ImageView img_usr_picture =  view.findViewById(R.id.user_image);
        setUserPic(img_usr_picture);
        TextView  name =  view.findViewById(R.id.name);
        name.setText(new AppUtility(mContext,LLogger.getInstance()).getUserName());
        // initView must run before setData, because setData writes into the views that initView
        // looks up.
        initView();
        setData();
    }


    public void initView(){
        rcv_skillList = findViewById(R.id.rcv_skill);
        startQuiz   =  findViewById(R.id.btn_startQuiz);
        mTotalTime   =  findViewById(R.id.tv_time);
        mTotalQustion   =  findViewById(R.id.tv_question);
        tv_level   =  findViewById(R.id.header_tv);
        tv_title =  findViewById(R.id.tv_title);
        tv_heading =  findViewById(R.id.tv_heading);
    }

    public void setData(){
        mAppEngine=AppEngine.getInstance();
        mStateMachine=StateMachine.getInstance();
        mAppUtility=new AppUtility(mContext, mElogger);
        SharedPreferences mSharedPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        String mLTEPref = mSharedPreferences.getString("LTE_Score", "");
        // The attempt count is stored per entry under "<edgeId>_AttemptedCount" and is 0 when
        // absent.
        mTotalTimeAttempt= mSharedPreferences.getInt(getIntent().getStringExtra("edgeId") +"_AttemptedCount",0);
        String level = mSharedPreferences.getString("selectedLevel", null);
        // The if guards only the try block, so LTE_Score is read only when no level was selected.
        // It supplies user_current_level only if the object has a "score" key, and an empty or
        // malformed string throws, which leaves level null and displays "Level null".
        if(level == null)
        try {
            JSONObject lteObj  = new JSONObject(mLTEPref);
        if(lteObj.has("score")){
            level = lteObj.getString("user_current_level");
        }
    } catch (Exception e) {
        level = null;
    }
       // The intent must carry assesType, since each branch calls equalsIgnoreCase on it directly.
       // Types 3 and 4 make the attempts label visible, and all three known types set the allowed
       // count to -1.
       if( getIntent().getStringExtra("assesType").equalsIgnoreCase("3") ){
           mTotalAttemptAllowed=-1;
           tv_heading.setText("Time to take the Review test");
           ((TextView)findViewById(R.id.tv_attempted)).setVisibility(View.VISIBLE);
         }
        else if( getIntent().getStringExtra("assesType").equalsIgnoreCase("2") ){
            tv_heading.setText("Get ready for a Quiz!");
            mTotalAttemptAllowed=-1;
        }
        else if( getIntent().getStringExtra("assesType").equalsIgnoreCase("4") ){
            tv_heading.setText("One more step to move to the next level!");
            ((TextView)findViewById(R.id.tv_attempted)).setVisibility(View.VISIBLE);
            mTotalAttemptAllowed=-1;
        }

        tv_level.setText("Level "+level);
        edgeID=getIntent().getStringExtra("edgeId");
        title=getIntent().getStringExtra("title");
        // Example: allowed -1 and 2 stored attempts give -3; a negative allowed count hides the
        // label just below, so that value is not shown.
        mTotalAttepmtLeft=  mTotalAttemptAllowed-mTotalTimeAttempt;
        ((TextView)findViewById(R.id.tv_attempted)).setText("No. of attemptes left: "+mTotalAttepmtLeft);
        if( mTotalAttemptAllowed<0 ){
            ((TextView)findViewById(R.id.tv_attempted)).setVisibility(View.INVISIBLE);
        }
        tv_title.setText(title);
        // Rows are matched on edgeID, which is wrapped in double quotes inside the where string.
        String where = "catContEdgeID = " + "\"" + edgeID + "\"";
        ArrayList<BaseBean> catLogContent= mAppEngine.queryTable(DeviceTableType.CatLogContentTable,null,where,null,null, null, null);
        String skillJson = mSharedPreferences.getString(edgeID+"_skills", null);
        if (catLogContent != null && catLogContent.size() > 0) {
            CatLogContentBean cms = (CatLogContentBean) catLogContent.get(0);
            cms.getSkillQuesJson();
        }
        // A missing question count prints as "null Questions" and a missing duration as "0
        // minutes".
        String totalQues = mSharedPreferences.getString(edgeID+"_total_ques", null);
        int totalTime = mSharedPreferences.getInt(edgeID+"_duration", 0);
        mTotalTime.setText(totalTime+" minutes");  mTotalQustion.setText(totalQues+" Questions");
        // Two-column grid. The adapter is only set when the stored skills string parses as a JSON
        // array; otherwise the grid stays empty and the parse error is printed.
        rcv_skillList.setLayoutManager(new GridLayoutManager(this,2));
        if (skillJson != null) {
            try {
                JSONArray skilljsonArray = new JSONArray(skillJson);
                Mepro_Landing_Adapter landingAdapter = new Mepro_Landing_Adapter(skilljsonArray);
                rcv_skillList.setAdapter(landingAdapter);
            } catch (JSONException e) { e.printStackTrace();  }
        }

       // The button turns grey only when a positive limit exists and no attempts are left.
       if( mTotalAttemptAllowed>0 && mTotalAttepmtLeft<1) {
            startQuiz.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.Grey));
        }

        startQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap proceeds when there is no positive limit, when the type is neither 3 nor
                // 4, or when attempts remain. Example: allowed -1 makes the first test true, so
                // the stored attempt count does not block it.
                if( !(mTotalAttemptAllowed>0) || ( (!(getIntent().getStringExtra("assesType").equalsIgnoreCase("3") ) && !(getIntent().getStringExtra("assesType").equalsIgnoreCase("4") )) || ( (mTotalAttemptAllowed-mTotalTimeAttempt)>0 ) ) ) {
                    // The slider list is published on CardFragment before the first entry is
                    // started. Nothing is started when the list is empty.
                    CardFragment.mSliderContent = getSliderContent();
                    if (!CardFragment.mSliderContent.isEmpty()) {
                        // Dispatched through StateMachine.mCurActivity rather than this, so the
                        // entry goes to whichever activity the state machine holds as current.
                        StateMachine.mCurActivity.startScn(CardFragment.mSliderContent.get(0));
                    }
                }
            }
        });

    }

    public void goBack(View v){
        onBackPressed();
    }

    /**
     * Opens an entry of type 3 as an assessment; any other type returns with only the flags reset.
     * Action "2" marks an update and "1" a new download. The catalog row must be incomplete
     * (isComp 0) and of catType 3. If that row has data, its folder exists and no update is
     * pending, the state machine moves to the assessment state at once; otherwise a progress bar
     * is shown.
     */
    @Override
    public void startScn(DashBoardScnArray data) {
          if (LLogger.getInstance() != null ) {
            LLogger.getInstance().setTag("DashBoardActivity");
        }

        // Fetched here if still null, so startScn does not depend on setData having run on this
        // instance.
        if (mAppEngine == null) {
            mAppEngine = AppEngine.getInstance();
        }

        if (mStateMachine == null ) {
            mStateMachine= StateMachine.getInstance();
        }

        // Flags are cleared before the null check, so a null entry also leaves them all false.
        isUpdate = false;	isNew = false;	mZipDownloadFlag = false;   isAssisment=false;
        if (data == null) { return;  }
          if (data.getType() == 3) {
            isAssisment = true;
            if (data.getAction().equalsIgnoreCase("2")) {
                isUpdate = true;
            } else if(data.getAction().equalsIgnoreCase("1")) {
                isNew = true;
            } else {
                isUpdate = false; isNew = false;
            }

            setClickAtGoogleAnalyticDashBoard("CatlogActivity", "handleHtmlResp()", "Assisment");
            ActivityState as = new ActivityState();
            as.assesmentID = data.getUid();
            as.exerciseType = 0;
            as.mRemediationEdgeId = getIntent().getStringExtra("remediation_id");
            // Parsed from the intent; assesType text that is not numeric throws
            // NumberFormatException here.
            as.mAssesmentType = Integer.parseInt(getIntent().getStringExtra("assesType"));
            String where = "catContEdgeID = " + "\"" + data.getUid() + "\"" + " and " + "isComp = " + "\"" + 0 + "\"" + " and " + "catType = " + "\"" + 3 + "\"";
            ArrayList<BaseBean> catLogContent = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, where);
            if (catLogContent != null && catLogContent.size() > 0) {
                CatLogContentBean cms = (CatLogContentBean) catLogContent.get(0);
                as.moduleID = cms.getCatContEdgeID();
                as.scnName = cms.getName();
                scnID=cms.getCatContEdgeID();
                // The state is stored under "intentdata" before any branch, so it is in place both
                // for an immediate state change and after a download.
                IntentHelper.addObjectForKey("intentdata", as);
                String dataUrl = cms.getZipurl();
                // The download URL is the fixed course host followed by the row's zip path.
                AppConfig.AUDRO_SCN_ZIP_URL="https://courses.example/view/course_data/"+dataUrl;
                if (!cms.getData().equals("")) {
                    File destination = new File(dataUrl);
                   // The zip target is the course folder plus the zip's file name. Example: zip
                   // path "a/b/x.zip" gives ".../PracticeApp/<course code>/course/x.zip".
                   assismentPath = this.getExternalFilesDir(null).getAbsolutePath() + File.separator + "PracticeApp" + File.separator + AppConfig.COURSE_CODE + File.separator + "course" + File.separator + destination.getName();
                    // Extraction is checked at the row's data path under external files, which is
                    // separate from the zip location.
                    String extractUrl = this.getExternalFilesDir(null).getAbsolutePath() + File.separator + cms.getData();
                    File checkDir = new File(extractUrl);
                    // Size defaults to "5126" when unset; stored text that is not numeric throws
                    // here.
                    mScnZipSize = Integer.parseInt(getSharedPreferences("MyPreferences",MODE_PRIVATE).getString(cms.getCatContEdgeID()+"_size", "5126"));
                    // Sizes under 1024 become 1256, so size/1024 for the progress bar is at least
                    // 1. Example: 5126 gives 5 with integer division.
                    if (mScnZipSize < 1024) {  mScnZipSize = 1256; }
                    // An existing folder is reused unless the entry's action asked for an update.
                    if (checkDir.exists() && !isUpdate) {
                        if (mAlertDialog != null) {   mAlertDialog.dismiss(); }
                        mStateMachine.nextState(this, UIEventTypes.ASSISMENT, true, UITypes.DASHBOARD_ACTIVITY);
                        return;
                    } else {
                        // The progress bar is shown on the UI thread; the download request itself
                        // is made in downloadNowScnZip.
                        runOnUiThread(new Runnable() {
                          @Override
                           public void run() {
                              if (isUpdate) {
                                 showIncrProgressBar(getString(R.string.UPDATE_MSG), mScnZipSize / 1024);
                              } else {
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
     * Builds slider entries for the catalog rows under edgeID, in query order. An assessment row
     * becomes one entry, scored by getScnScore when its data folder exists and 0 otherwise. Any
     * other row expands into one entry per scenario under it, scored through getScnIR and given a
     * buy-option flag. Returns an empty list when nothing matches.
     */
    private ArrayList<DashBoardScnArray> getSliderContent() {
        ArrayList<BaseBean> chapterList = null;
         int printTopicCount = 0;
        String where = "catContEdgeID = " + "\"" + edgeID+"\"";
        chapterList = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, where);
        int chapterCount = 0;
        ArrayList<DashBoardScnArray> scnArrayList=new ArrayList<>();
        if(chapterList != null && chapterList.size() > 0){
            chapterCount=chapterList.size();
            DashBoardReq dashBoardReq=new DashBoardReq();
            dashBoardReq.setScnArray(scnArrayList);
            for(int i=0; i < chapterCount; i++){
                CatLogContentBean catLogContentBean=(CatLogContentBean)chapterList.get(i);
                if(catLogContentBean != null){
                    if(catLogContentBean.getCatType()==CatLogType.ASSISMENT_XML){
                        DashBoardScnArray dashBoardScnArray=new DashBoardScnArray();
                        dashBoardScnArray.setUid(catLogContentBean.getCatContEdgeID());
                        dashBoardScnArray.setName(catLogContentBean.getName());
                        dashBoardScnArray.setType(catLogContentBean.getCatType());
                        dashBoardScnArray.setAction(catLogContentBean.getAction());
                        dashBoardScnArray.setTopicName("");
                        String extractUrl = this.getExternalFilesDir(null).getAbsolutePath() + File.separator + catLogContentBean.getData();
                        File checkDir = new File(extractUrl);
                        // Only an extracted folder can have answers worth scoring, so a missing
                        // folder scores 0 without a query.
                        if( checkDir.exists() ) {
                            dashBoardScnArray.setIrData(getScnScore(catLogContentBean.getCatContEdgeID()));
                        } else
                            dashBoardScnArray.setIrData(0);
                        scnArrayList.add(dashBoardScnArray);
                    }else {
                        String where1 = "catContEdgeID = " + "\"" + catLogContentBean.getCatContEdgeID()+"\"";
                        ArrayList<BaseBean> scenarioList = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST, where1);
                        if(scenarioList != null && scenarioList.size() > 0){
                            int subJectec = scenarioList.size();
                            for(int j=0; j < subJectec; j++){
                                ScenarioBean scnBean=(ScenarioBean)scenarioList.get(j);
                                if(scnBean!= null){
                                    // The counter runs across all chapters. Example: two scenarios
                                    // in the first chapter make the second chapter's first
                                    // scenario "Module 3" in the AIS app type.
                                    printTopicCount++;
                                    DashBoardScnArray dashBoardScnArray=new DashBoardScnArray();
                                    dashBoardScnArray.setModuleId(catLogContentBean.getCatContEdgeID());
                                    dashBoardScnArray.setUid(scnBean.getScnEdgeID());
                                    dashBoardScnArray.setName(scnBean.getName());
                                    dashBoardScnArray.setDesc(scnBean.getDesc());
                                    dashBoardScnArray.setTopicName(catLogContentBean.getName());
                                    // In the AIS app type the name becomes "Module N" and the
                                    // scenario name moves to the description.
                                    if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)){
                                        dashBoardScnArray.setName("Module "+printTopicCount);
                                        dashBoardScnArray.setDesc(scnBean.getName());
                                    }else {
                                        dashBoardScnArray.setName(scnBean.getName());
                                        dashBoardScnArray.setDesc(scnBean.getDesc());
                                    }
                                    dashBoardScnArray.setIrData(getScnIR(scnBean.getScnEdgeID()));
                                    dashBoardScnArray.setAction(scnBean.getAction());
                                    scnArrayList.add(dashBoardScnArray);
                                    // && binds tighter than ||, so the buy option is hidden when
                                    // the scenario has a non-empty zip URL, or whenever
                                    // SHOW_BUY_OPTION is false regardless of the URL.
                                    if(scnBean.getZipurl() != null && !scnBean.getZipurl().equals("") || !ReleaseConstant.SHOW_BUY_OPTION){
                                        dashBoardScnArray.setShowBuyOption(false);
                                    }else {
                                        dashBoardScnArray.setShowBuyOption(true);
                                    }
                                    SharedPreferences mSharedPreferences = getSharedPreferences("MyPreferences",MODE_PRIVATE);
                                    String unlockChapters=mSharedPreferences.getString("UnlockChapter","");
                                    // UnlockChapter then overrides that flag: an empty string
                                    // hides the option. A non-empty array, unless everything is
                                    // unlocked, shows it unless this scenario's edge ID is listed.
                                    // Example: list [A, B] for scenario B sets true at A, then
                                    // false at B, and stops.
                                    if(!unlockChapters.equalsIgnoreCase("")){
                                        // An empty array or isAllUnlock keeps the flag from the
                                        // zip URL rule. Parse errors are ignored and leave the
                                        // last value set.
                                        try {
                                            JSONArray unlockChapterArray = new JSONArray(unlockChapters);
                                            if (unlockChapterArray.length() > 0 && !ReleaseConstant.isAllUnlock) {
                                                for (int k = 0; k < unlockChapterArray.length(); k++) {
                                                    if(scnBean.getScnEdgeID().equalsIgnoreCase(unlockChapterArray.getString(k))){
                                                        dashBoardScnArray.setShowBuyOption(false);
                                                        break;
                                                    }else {
                                                        dashBoardScnArray.setShowBuyOption(true);
                                                    }
                                                }
                                            }

                                        }catch (Exception e){ }
                                    }else {
                                        dashBoardScnArray.setShowBuyOption(false);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return scnArrayList;
    }
    /**
     * Percentage of correct answers for a test edge ID, from 0 to 100, where an answer id of "1"
     * counts as correct. Local test rows are used when present; otherwise the synced answers in
     * preferences are filtered by licence key and test ID. A null ID, no matching answers or any
     * exception give 0.
     */
    private float getScnScore(String scnEdgeID) {
        float scnScore = 0;
        if (scnEdgeID != null && scnEdgeID != "") {
            try {
                String sqlWhereClause = "";
                ArrayList<BaseBean> quesList = null;
                sqlWhereClause = "edgeId=\"" + scnEdgeID + "\"";
                quesList = mAppEngine.getInfoList(ListTypes.TEST_LIST,
                        sqlWhereClause);
                if (quesList != null && quesList.size() > 0) {
                    sqlWhereClause = "edgeId=\"" + scnEdgeID + "\" and ansUid=\"1\"";
                    ArrayList<BaseBean> correctList = mAppEngine.getInfoList(ListTypes.TEST_LIST,
                            sqlWhereClause);
                    // The float casts keep the fraction. Example: 2 correct of 3 gives about 66.67
                    // rather than 66.
                    scnScore = ((float) (100 * correctList.size()) / (float) quesList.size());
                } else {
                    // fall back to the synced answers stored in preferences
                    SharedPreferences mSharedPreferences = getSharedPreferences("MyPreferences",
                            MODE_PRIVATE);
                    String synchData = mSharedPreferences.getString("quesSynchData", "");
                    if (synchData != null && synchData != "") {
                        JSONArray ansArr = new JSONArray(synchData);
                        JSONObject quesObj = null;
                        int totalQues = 0;
                        int correctAns = 0;
                        for (int i = 0; i < ansArr.length(); i++) {
                            quesObj = (JSONObject) ansArr.get(i);
                            // An entry counts only when both package_code matches the static
                            // licence key and test_uniqid matches this ID.
                            if (quesObj.get("package_code").equals(ReleaseConstant.Static_Licence_Key) && quesObj.getString("test_uniqid").equals(scnEdgeID)) {
                                totalQues += 1;
                                if (quesObj.getString("ans_uniqid").equals("1")) {
                                    correctAns += 1;
                                }
                            }
                        }
                        // Guards against dividing by zero when no synced entries match.
                        if (totalQues != 0) {
                            scnScore = ((float) (100 * correctAns) / (float) totalQues);
                        } else {
                            scnScore = 0;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return scnScore;
    }

    /**
     * Scores a scenario through a chain: the first catType 8 exercise under it, then the first
     * catType 21 practice under that exercise, scored by getScnScore on the practice edge ID. Any
     * missing link in the chain returns 0.
     */
    private float getScnIR(String scnEdgeID){
        if(scnEdgeID != null && scnEdgeID.length() > 0){
            String where = "scnEdgeID=" + "\"" + scnEdgeID+"\" and "+ "catType=" + "\"" + 8+"\"";
            ArrayList<BaseBean> exerciseList = mAppEngine.getInfoList(ListTypes.EXERCISE_LIST, where);
            if(exerciseList != null && exerciseList.size() > 0){
                ExerciseBean exerciseBean = (ExerciseBean) exerciseList.get(0);
                if(exerciseBean != null){
                    where = "exEdgeID=" + "\"" + exerciseBean.getExEdgeID()+"\" and "+ "catType=" + "\"" + 21+"\"";
                    final ArrayList<BaseBean> practiceList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST,where);
                    if(practiceList != null && practiceList.size() > 0){
                        PracticeBean prcBean = (PracticeBean) practiceList.get(0);
                        return getScnScore(prcBean.getPracEdgeID());

                    }
                }
            }
        }
        return 0;
    }

    /**
     * Reads the language preference and the application object inside a catch-all, so nothing
     * thrown here reaches startScn.
     */
    @Override
    protected void setClickAtGoogleAnalyticDashBoard(String screenName, String methodName, String evnetLabel) {
        try {

            SharedPreferences mSharedPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
            if (mSharedPreferences != null) {
                mSharedPreferences.getString("langType", null); }
            getApplication();
        } catch (Exception e) {
        }
    }

    /**
     * Requests the download with assismentPath, so startScn must have set that path first.
     */
    @Override
    protected void downloadNowScnZip() {
        mAppEngine.downloadFileReq(assismentPath,3,0);
        mZipDownloadFlag = false;
    }

    /**
     * Only FILE_DOWNLOAD_REQ is handled, after the base class has seen the message. A cancelled or
     * failed download deletes the partial zip. A good download is extracted into the course folder
     * and the zip is removed. The catalog row's action is then reset and the screen moves to the
     * assessment state.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ZipUitilty zipUitilty=new ZipUitilty();
        switch (msg.what) {
            case EventType.FILE_DOWNLOAD_REQ: {
                try {
                    logDebug("Inside handleMessage() : FILE_DOWNLOAD_REQ");
                    if (msg.arg1 == ServerResponseCode.CANCEL_DLD) {
                        deleteAssismentZip();dismissIncrProgressBar();mZipDownloadFlag = false;
                        return;
                    }
                    // checkResponse decides from arg1 whether the download succeeded; on false
                    // only the zip is removed before returning.
                    if (checkResponse(8,
                            11, msg.arg1) == false) {
                        logDebug("Inside handleMessage() : File not download. ");
                        deleteAssismentZip();mZipDownloadFlag = false;
                        return;
                    }
                     // This is the same course folder that holds the zip, so the archive is
                     // unpacked beside it.
                     String extractZipPath= this.getExternalFilesDir(null).getAbsolutePath()+File.separator+"PracticeApp"+ File.separator+AppConfig.COURSE_CODE+ File.separator+"course";

                    if (zipUitilty.getZipExtract(extractZipPath,assismentPath) == false) {
                        mZipDownloadFlag = false;
                        logDebug("Inside handleMessage() : FILE_DOWNLOAD_REQ : scenario.zip not extract");
                        showToastMsg("Unable to download assisment from the server. Please try later."+ "\n\n");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progDialogDismiss();dismissIncrProgressBar();
                            }
                        });
                        return;
                    }
                     // The zip is removed only after a successful extraction.
                     deleteAssismentZip();


                    // scnID from startScn picks the row to update. An empty result throws at
                    // get(0), and the catch below logs it.
                    String where = "catContEdgeID = " + "\"" + scnID + "\""   ;
                    ArrayList<BaseBean>  catLogContent = mAppEngine.getInfoList(ListTypes.CATLOG_LIST,where);
                    ArrayList<BaseBean> mCatLogContentList = new ArrayList<BaseBean>();
                    CatLogContentBean mCatLogContentBean = (CatLogContentBean)catLogContent.get(0);
                    // Action "0" matches neither "1" nor "2" in startScn, so the next start reuses
                    // the extracted folder instead of downloading again.
                    mCatLogContentBean.setAction("0");
                    mCatLogContentList.add(mCatLogContentBean);
                     mAppUtility.update_courseUpdates_Pref(mCatLogContentBean.getCatContEdgeID());
                    mAppEngine.updateRow(DeviceTableType.CatLogContentTable,mCatLogContentList,where, null);
                    if(mAlertDialog!=null)
                        mAlertDialog.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progDialogDismiss();dismissIncrProgressBar();

                        }
                    });
                    // Runs after the row update and after the dialogs are queued to close on the
                    // UI thread.
                    mStateMachine.nextState(this,  UIEventTypes.ASSISMENT, true, UITypes.DASHBOARD_ACTIVITY);

                } catch (Exception e) {
                    logError("Inside handleMessage() FILE_DOWNLOAD_REQ : Exception : "
                            + e);
                }

                logDebug("Exit handleMessage() : FILE_DOWNLOAD_REQ");
                break;
            }
        }
    }
    /**
     * Deletes the downloaded zip if it exists; a null path or a failed delete is only logged.
     */
    private void deleteAssismentZip() {
        if ( assismentPath == null) {
            logError("Inside  deleteScnZip() : scnZipPath is null.");
            return;
        }

        File zipFile = new File( assismentPath);
        if (zipFile.exists()) {
            if (!zipFile.delete()) {
                logError("Inside deleteScnZip() : zip not deleted"
                        + assismentPath);
            }
        }

    }

    /**
     * Any custom alert is dismissed; a null dialog is ignored.
     */
    @Override
    protected void handleCustomAlert(AlertDialog alertDialog) {

        if(alertDialog!=null)
            alertDialog.dismiss();
    }
   }
