/*
 * An activity that shows the skills of one learning edge as a list with a percentage for each
 * skill and the user's level in the header, and sends a tapped skill to the chapter-list screen
 * for the remediation edge. onCreate builds the drawer and header, then initView binds the views
 * and setData fills them from intent extras and the "MyPreferences" store. A second path opens an
 * assessment: startScn looks it up in the catalog, stores an ActivityState in IntentHelper, and
 * either moves the state machine on or shows a progress bar for a zip download. downloadNowScnZip
 * and handleMessage then download, extract and record that zip. startScn sets assismentPath, scnID
 * and isUpdate, and the later steps read them, so startScn must run first. getSliderContent,
 * getScnScore and getScnIR build module entries and score each one as a percentage of correct
 * answers.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.CatLogType;
import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.adapter.RemediationAdapter;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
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

public  class MeproRemediation extends BaseUI {


    /**
     * Set in setData, and fetched again in startScn when still null. It performs the move to the
     * assessment screen.
     */
    protected StateMachine mStateMachine = null;
    protected ActivityState mActivityState = null;

    /**
     * Both come from intent extras ("mRemediationEdgeId" and "edgeid"). edgeID prefixes the skills
     * preference key and filters the catalog in getSliderContent.
     */
    String mRemediationEdgeId,edgeID;
    int  skillid;
    Intent intent;
    TextView tv_level;
    RecyclerView rcv_remediationon;

    private AppUtility mAppUtility;

    /**
     * Static, so every instance of this screen shares the one AppEngine singleton.
     */
    protected static AppEngine mAppEngine;

    /**
     * Local path of the assessment zip, built in startScn. downloadNowScnZip writes to it,
     * handleMessage extracts from it, and deleteAssismentZip removes it. It stays null until
     * startScn reaches its zip branch.
     */
    private String assismentPath = null;
    private boolean isUpdate = false;
    private boolean isNew = false;
    private int mScnZipSize;
    /**
     * Catalog edge id of the assessment being opened. handleMessage uses it to find the row it
     * marks after extraction.
     */
    private String scnID;
    private String chapterComponent = null;
    private boolean mZipDownloadFlag = false;
    /**
     * Level shown in the header. setData fills it from selectedLevel or, failing that, from the
     * LTE score JSON.
     */
    private int mCurrentLevel;
    private boolean isAssisment = false;
    private android.app.AlertDialog mAlertDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mepro_remediation);

        drawer = findViewById(R.id.drawer_layout);

        // The drawer button is shown only under the Mepro theme, but the click listener below is
        // attached either way.
        if (!ReleaseConstant.isMeproTheme)
        {
            findViewById(R.id.open_menu).setVisibility(View.GONE);
        }

        findViewById(R.id.open_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(GravityCompat.END);
            }
        });
        navigationView = findViewById(R.id.nav_view);

        // A ProductId of 2 picks the academy menu. Any other value, including -1 when the key is
        // unset, picks the default Mepro menu.
        if (ReleaseConstant.isMeproTheme)
        {
            SharedPreferences sp=  mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            int  id =  sp.getInt("ProductId",-1);
            if (id == 2)
            {
                navigationView.inflateMenu(R.menu.mepro_academy_item);
                navigationView.invalidate();
            }else {
                navigationView.inflateMenu(R.menu.mepro_menu_item);
                navigationView.invalidate();
            }

        }
        // The header holds the user's picture and the name read through AppUtility.
        navigationView.setNavigationItemSelectedListener(this);
        View headerView = navigationView.getHeaderView(0);
        ImageView view = headerView.findViewById(R.id.user_image);
        setUserPic(view);

        TextView userName = headerView.findViewById(R.id.name);

        AppUtility appUtility = new AppUtility(mContext, LLogger.getInstance());
        userName.setText(appUtility.getUserName());
        // initView must run before setData, because setData writes to tv_level and
        // rcv_remediationon, which initView looks up.
        initView();
        setData();
    }

    public  void  initView()
    {
        rcv_remediationon= findViewById(R.id.rcv_remediationon);
        tv_level= findViewById(R.id.header_tv);
    }

    public  void  setData()
    {

        // The singletons are fetched here because the adapter's click callback below queries
        // mAppEngine.
        mAppEngine = AppEngine.getInstance();
        mStateMachine = StateMachine.getInstance();
        mAppUtility =new AppUtility(mContext, mElogger);


        intent=getIntent();
        // The adapter callback calls equalsIgnoreCase on mRemediationEdgeId, so the launching
        // intent needs to supply that extra.
        edgeID = intent.getStringExtra("edgeid");
        mRemediationEdgeId = intent.getStringExtra("mRemediationEdgeId");

        SharedPreferences sharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String LTEScore = sharedPreferences.getString("LTE_Score", "");
        // When selectedLevel is unset, the default "-1" parses to -1, which sends control to the
        // LTE score branch.
        int level = Integer.parseInt(sharedPreferences.getString("selectedLevel", "-1"));

        try {
            // A stored level above zero wins. Otherwise the level comes from LTE_Score, and only
            // when that JSON has a "score" key. For example, selectedLevel "3" shows "Level3",
            // while an unset level with {"score":…,"user_current_level":2} shows "Level2".
            if (level>0)
                mCurrentLevel = level;
            else {
                // An empty LTE_Score makes this constructor throw. The empty catch then leaves
                // mCurrentLevel at 0, so the header reads "Level0".
                JSONObject scoreObject = new JSONObject(LTEScore);

                if (scoreObject.has("score")) {
                    mCurrentLevel = scoreObject.getInt("user_current_level");
                }

            }
        } catch (Exception e) {

    }
        tv_level.setText("Level"+mCurrentLevel);

        JSONArray jsonArray;
        try {

          // The skills list for this edge is stored under "<edgeID>_skills". A missing key gives
          // "[]", which yields an empty list with no rows.
          jsonArray = new JSONArray(sharedPreferences.getString(edgeID + "_skills", "[]"));

            JSONObject jsonObject = new JSONObject();

            // Builds a map from "<skillId>_percentage" to the intent extra of the same name,
            // defaulting to 0. For example, skill_id 14 with extra 14_percentage=60 adds
            // {"14_percentage":60}.
            for (int i=0;i<jsonArray.length();i++)
            {
                JSONObject mJsonObject = jsonArray.getJSONObject(i);
                int sId = mJsonObject.getInt("skill_id");
                int percentage = intent.getIntExtra(sId + "_percentage", 0);
                jsonObject.put(sId+"_percentage",percentage);
            }
            rcv_remediationon.setLayoutManager(new LinearLayoutManager(this));

            // The adapter gets the raw skills array and the percentage map, and reports a tapped
            // row's skill id back through clickListner.
            rcv_remediationon.setAdapter(new RemediationAdapter(jsonArray, jsonObject, new RemediationAdapter.OnclickListner() {
                @Override
                public void clickListner(int skill_Id) {

                    // An empty remediation edge id means a tap does nothing.
                    if (!mRemediationEdgeId.equalsIgnoreCase("")){
                        String whereClauseStr = "catContEdgeID = \"" + mRemediationEdgeId+ "\"";


                        ArrayList<BaseBean> list =mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null, whereClauseStr, null, null, null, null);
                        if (list!=null)
                        {

                            // One chapter-list activity starts for each matching catalog row, so
                            // several rows start several screens. Each screen carries the skill id
                            // as a string. A row whose cast or extras fail is skipped silently.
                            for (int i = 0; i <list.size() ; i++) {

                                try {

                                    CatLogContentBean catLogContentBean = (CatLogContentBean) list.get(i);
                                    Intent intent = new Intent(MeproRemediation.this, Activity_Mepro_chaplist.class);
                                    intent.putExtra("id", catLogContentBean.getCatContEdgeID());
                                    intent.putExtra("name", catLogContentBean.getName());
                                    intent.putExtra("desc", catLogContentBean.getDesc());
                                    intent.putExtra("skill_id", skill_Id+"");
                                    intent.putExtra("remediation_edgeId", mRemediationEdgeId);
                                    startActivity(intent);

                                } catch (Exception e) {
                                }

                            }
                        }
                    }

                }
            }));

        } catch (JSONException e) {
            // On a JSON failure the stack trace is printed and no adapter is set, so the list
            // stays empty.
            e.printStackTrace();
        }

    }


    /**
     * Lets a view's click act like the system back action.
     */
    public void goBack(View view) {
        onBackPressed();
    }

    @Override
    public void startScn(DashBoardScnArray dashBoardScnArray) {

        // The flags are reset on every call, before the null check, so values from an earlier
        // assessment never carry over.
        if (LLogger.getInstance() != null)
            LLogger.getInstance().setTag("DashBoardActivity");

        if (mAppEngine == null) {
            mAppEngine = AppEngine.getInstance();
        }
        if (mStateMachine == null) {
            mStateMachine = StateMachine.getInstance();
        }
        isUpdate = false;
        isNew = false;
        mZipDownloadFlag =false;

        isAssisment = false;

        if(dashBoardScnArray==null) {
            return ;
        }

        // Only type 3 entries are handled here. Any other type returns with the flags cleared.
        if(dashBoardScnArray.getType()==3){

            isAssisment = true;

            // Action "2" marks an update that forces a download. Action "1" marks a new item.
            // Anything else clears both.
            if(dashBoardScnArray.getAction().equalsIgnoreCase("2")){
                isUpdate = true;
            }else if(dashBoardScnArray.getAction().equalsIgnoreCase("1")){
                isNew = true;
            }else{
                isUpdate = false;
                isNew = false;
            }

            setClickAtGoogleAnalyticDashBoard("CatlogActivity", "handleHtmlResp()", "Assisment");
            final ActivityState activityState = new ActivityState();
            activityState.assesmentID =dashBoardScnArray.getUid();
            activityState.exerciseType = 0;
            activityState.skillID =skillid;
            activityState.mAssesmentType = 0;

            // Picks the first catalog row for this uid that is type 3 and has isComp "0". If no
            // row matches, the method does nothing more.
            String whereClause = "catContEdgeID = \"" + dashBoardScnArray.getUid() + "\" and isComp = \"0\"" +" and catType = \"3\"";
            ArrayList<BaseBean> bean = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, whereClause); // 4 = catalog content table
            if (bean != null && bean.size() > 0) {

                CatLogContentBean catlog = (CatLogContentBean) bean.get(0);
                activityState.moduleID = catlog.getCatContEdgeID();
                activityState.scnName = catlog.getName();
                scnID = catlog.getCatContEdgeID();

                // The state is registered before any download, so it is in place when
                // handleMessage later calls nextState.
                IntentHelper.addObjectForKey("intentdata", activityState); //Add activity State.


                String pad  = catlog.getZipurl();
                // Stores the row's zip path in the static AppConfig.AUDRO_SCN_ZIP_URL, prefixed
                // with a fixed base address.
                AppConfig.AUDRO_SCN_ZIP_URL =  "https://content.example/view/course_data/"+pad;

                // The row's data field is the relative path of the extracted assessment. An empty
                // value skips both opening and downloading.
                if(!catlog.getData().equals("")){

                    File zipFile = new File(pad);
                    // The zip lands at <external files>/PracticeApp/<COURSE_CODE>/course/<zip
                    // name>. The name is the last segment of the zip path, so "a/b/quiz.zip"
                    // becomes quiz.zip.
                    assismentPath = getExternalFilesDir(null).getAbsolutePath()+File.separator+"PracticeApp" +File.separator+
                            AppConfig.COURSE_CODE+File.separator+"course"+File.separator+
                            zipFile.getName();

                    File assismentHTMLFile = null;
                    String assismentpath=getExternalFilesDir(null).getAbsolutePath()+File.separator+catlog.getData();
                    assismentHTMLFile= new File(assismentpath);
                    mScnZipSize = catlog.getZipsize();
                    // Sizes under 1024 are raised to 1256, so the progress maximum below, in whole
                    // KB, is at least 1. For example, 500 becomes 1256, and 1256/1024 = 1.
                    if (mScnZipSize < 1024) {
                        mScnZipSize = 1256;
                    }
                    // If the extracted file exists and no update is pending, the assessment opens
                    // at once. An update forces a download even when the file exists.
                    if(assismentHTMLFile.exists() && isUpdate==false){

                        if(mAlertDialog!=null)
                            mAlertDialog.dismiss();

                        IntentHelper.addObjectForKey("intentdata", activityState); //Add activity State.
                        mStateMachine.nextState(this, UIEventTypes.ASSISMENT, false, UITypes.DASHBOARD_ACTIVITY);
                    } else {
                        // Only the progress bar is shown here, on the UI thread. The download
                        // itself is started by downloadNowScnZip.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if(isUpdate) {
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
     * Flattens the catalog rows under edgeID into one list: one entry per assessment chapter, and
     * one per scenario inside every other chapter.
     */
    private ArrayList<DashBoardScnArray> getSliderContent()
    {
        String  whereFlagStr = "catContEdgeID = \"" + edgeID + "\"";
        ArrayList<BaseBean> beansChaptres = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, whereFlagStr);
        ArrayList<DashBoardScnArray> dashBoardScnArrays = new ArrayList<>();
        if (beansChaptres != null && beansChaptres.size() > 0) {
            int numberOfChapters = beansChaptres.size();
            // The request object holds a reference to the same list, so entries added below also
            // appear in it.
            DashBoardReq dashBoardReq = new DashBoardReq();
            dashBoardReq.setScnArray(dashBoardScnArrays);
            // Counts modules across all chapters, not within each chapter. The AIS naming uses it,
            // so the third module overall is "Module 3".
            int serial_No = 0;
            for (int i = 0;  i < numberOfChapters; i++) {
                CatLogContentBean chapterBean = (CatLogContentBean) beansChaptres.get(i);
                if (chapterBean != null) {
                    // Assessment chapter.
                    if (chapterBean.getCatType() == CatLogType.ASSISMENT_XML) {

                        //Initialize a QuizArray
                        DashBoardScnArray quizArray = new DashBoardScnArray();
                        quizArray.setUid(chapterBean.getCatContEdgeID());
                        quizArray.setName(chapterBean.getName());
                        quizArray.setType(chapterBean.getCatType());
                        quizArray.setAction(chapterBean.getAction());
                        quizArray.setTopicName("");

                        String assisment = getExternalFilesDir(null).getAbsolutePath() + File.separator + chapterBean.getData();
                        File assismentFile = new File(assisment);
                        // A score is read only when the extracted assessment file exists.
                        // Otherwise the entry shows 0.
                        if (assismentFile.exists()) {
                            float assismentIRData = getScnScore(chapterBean.getCatContEdgeID());
                            quizArray.setIrData(assismentIRData);
                        } else {
                            // Not downloaded
                            quizArray.setIrData(0.0f);
                        }

                        dashBoardScnArrays.add(quizArray);
                    }
                    // Chapter made of modules.
                    else {
                        String whereModuleStr = "catContEdgeID = \"" + chapterBean.getCatContEdgeID() + "\"";
                        ArrayList<BaseBean> bean1 = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST, whereModuleStr); // 7 = scenario table
                        if (bean1 != null && bean1.size() > 0) {
                            int moduleCount = bean1.size();
                            // Iterate all Modules
                            for (int j = 0; j < moduleCount; j++) {
                                ScenarioBean scenarioBean = (ScenarioBean) bean1.get(j);
                                if (scenarioBean != null) {
                                    serial_No++;
                                    DashBoardScnArray modArray = new DashBoardScnArray();
                                    modArray.setModuleId(chapterBean.getCatContEdgeID());
                                    modArray.setUid(scenarioBean.getScnEdgeID());
                                    modArray.setName(scenarioBean.getName());
                                    modArray.setDesc(scenarioBean.getDesc());
                                    modArray.setTopicName(chapterBean.getName());

                                    // For AIS builds the name becomes a numbered label and the
                                    // scenario name moves into the description. This replaces the
                                    // name and description set just above.
                                    if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                                        modArray.setName("Module " + serial_No );
                                        modArray.setDesc(scenarioBean.getName());
                                    } else {
                                        modArray.setName(scenarioBean.getName());
                                        modArray.setDesc(scenarioBean.getDesc());
                                    }
                                    float irData = getScnIR(scenarioBean.getScnEdgeID());
                                    modArray.setIrData(irData);
                                    modArray.setAction(scenarioBean.getAction());
                                    dashBoardScnArrays.add(modArray);

                                    // A scenario with no zip URL shows the buy option only when
                                    // SHOW_BUY_OPTION is on. The unlock list below can override
                                    // this.
                                    if (scenarioBean.getZipurl()==null || scenarioBean.getZipurl().equals("")) {

                                        if (ReleaseConstant.SHOW_BUY_OPTION)
                                            modArray.setShowBuyOption(true);
                                        else
                                            modArray.setShowBuyOption(false);
                                    } else
                                        modArray.setShowBuyOption(false);

                                    final SharedPreferences sharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

                                    String UnlockChapter = sharedPreferences.getString("UnlockChapter", "");

                                    // An empty UnlockChapter preference clears the buy option,
                                    // whatever the zip check decided.
                                    if (!UnlockChapter.equalsIgnoreCase("")) {
                                        try {
                                            JSONArray array = new JSONArray(UnlockChapter);

                                            // Scanning stops at the first match, which clears the
                                            // buy option. A non-matching id sets it. With
                                            // ["s1","s2"], scenario s2 ends false and s3 ends
                                            // true. An empty array, isAllUnlock, or a parse
                                            // failure keeps the earlier value.
                                            if (array.length() > 0 && !ReleaseConstant.isAllUnlock) {
                                                for (int j1 = 0; j1 < array.length(); j1++) {
                                                    UnlockChapter = array.getString(j1);
                                                    if (scenarioBean.getScnEdgeID().equalsIgnoreCase(UnlockChapter)) {
                                                        modArray.setShowBuyOption(false);
                                                        break;
                                                    } else {
                                                        modArray.setShowBuyOption(true);
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {

                                        }

                                    } else {
                                        modArray.setShowBuyOption(false);
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }

        return dashBoardScnArrays;
    }

    /**
     * Returns the percentage of correct answers, from 0 to 100. For example, 8 questions with 6
     * correct gives 75.0. A null or empty id, no questions, or any exception gives 0.
     */
    private float getScnScore(String assesmentID) {

        float score = 0.0F;

        if (assesmentID!=null && !assesmentID.equals("")) {
            try {
                String whereClause = "edgeId=\"" + assesmentID + "\"";
                ArrayList<BaseBean> questions = mAppEngine.getInfoList(ListTypes.TEST_LIST, whereClause); // 23 = assessment question table
                if (questions!=null && questions.size() > 0) {
                    whereClause = "edgeId=\"" + assesmentID + "\" and ansUid=\"1\""; // 1 for correct answer
                    ArrayList<BaseBean> correctAnswers = mAppEngine.getInfoList(ListTypes.TEST_LIST, whereClause);

                    int correctQuizCount = correctAnswers.size();
                    int totalQuestions = questions.size();
                    score = (correctQuizCount * 100f) / totalQuestions;
                } else {
                    // Used only when the question table has no rows for this id. It counts synced
                    // answers whose package_code matches the static licence key and whose
                    // test_uniqid matches the id.
                    SharedPreferences preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                    String quizSeqData = preferences.getString("quesSynchData", "");

                    if (quizSeqData!=null && quizSeqData!="") {
                        JSONArray jsonQuizContentArray = new JSONArray(quizSeqData);

                        int totalQuestions = 0;
                        int correctAnswers = 0;

                        for (int i = 0; i < jsonQuizContentArray.length(); i++) {
                            JSONObject o = (JSONObject) jsonQuizContentArray.get(i);

                            if(o.get("package_code").equals(ReleaseConstant.Static_Licence_Key)) {
                                if (o.getString("test_uniqid").equals(assesmentID)) {
                                    totalQuestions++;
                                    if (o.getString("ans_uniqid").equals("1")) {
                                        correctAnswers++;
                                    }
                                }
                            }
                        }
                        // The guard leaves the score at 0 when nothing matched, so there is no
                        // division by zero.
                        if (totalQuestions != 0) {
                            score = (correctAnswers * 100f) / totalQuestions;
                        }
                    }
                }
            } catch (Exception ex) {
                //Do nothing
            }
        }

        return score;
    }

    /**
     * Follows scenario to its first exercise, then to that exercise's first practice, and scores
     * that practice with getScnScore. A missing link at any step returns 0.
     */
    private float getScnIR(String scnEdgID) {
        if (scnEdgID!=null && scnEdgID.length()>0) {
            String whereClauseStr2 = "scnEdgeID=\"" + scnEdgID + "\" and catType=\"8\""; // 8 = exercise category
            ArrayList<BaseBean> exercises = mAppEngine.getInfoList(ListTypes.EXERCISE_LIST, whereClauseStr2);
            if (exercises != null && exercises.size() > 0) {
                ExerciseBean exerciseBean = (ExerciseBean) exercises.get(0);
                if(exerciseBean==null){
                    return 0;
                }
                String whereClauseStr1 = "exEdgeID=\"" + exerciseBean.getExEdgeID() + "\" and catType=\"21\""; // 21 = practice category
                ArrayList<BaseBean> practices = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, whereClauseStr1);
                if(practices!=null && practices.size() > 0){
                    PracticeBean practiceBean = (PracticeBean) practices.get(0);
                    return getScnScore(practiceBean.getPracEdgeID());
                }
            }
        }
        return 0;
    }

    /**
     * Reads the langType preference and fetches the application object without using either. Any
     * exception is swallowed, so the call cannot interrupt startScn.
     */
    @Override
    protected void setClickAtGoogleAnalyticDashBoard(String screenName, String methodName, String params) {
        try {

            SharedPreferences mPrefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            if (mPrefs != null) {
                mPrefs.getString("langType", null);
            }
            getApplication();
        } catch (Exception e) {
            //Do nothing
        }
    }

    @Override
    protected void downloadNowScnZip() {
        // Downloads to the path set by startScn. handleMessage's FILE_DOWNLOAD_REQ branch later
        // extracts the zip from this same path.
        mAppEngine.downloadFileReq(assismentPath,  3, 0);
        mZipDownloadFlag = false;
    }

    @Override
    public void handleMessage(Message message) {
        // The base class handles the message first. This override reacts only to
        // FILE_DOWNLOAD_REQ.
        super.handleMessage(message);

        ZipUitilty zipUitilty = new ZipUitilty();

        if(message.what == EventType.FILE_DOWNLOAD_REQ) { // file download request
            try {
                logDebug("Inside handleMessage() : FILE_DOWNLOAD_REQ");
                if(message.arg1 == ServerResponseCode.CANCEL_DLD) { // storage permission not granted
                    // On cancel, any partial zip is removed and the progress bar closes, so a
                    // retry starts clean.
                    deleteAssismentZip();
                    dismissIncrProgressBar();
                    mZipDownloadFlag =false;
                    return;
                }
                if (checkResponse(8, 11, message.arg1)) {

                    // Extracts into the same course folder that assismentPath points into, so the
                    // data path checked in startScn can be found next time.
                    boolean flag = zipUitilty.getZipExtract(getExternalFilesDir(null).getAbsolutePath() + File.separator  + "PracticeApp"  + File.separator +
                            AppConfig.COURSE_CODE + File.separator + "course", assismentPath);

                    if (flag) {
                        deleteAssismentZip(); //delete zip after extract

                        String whereClauseStr1 = "catContEdgeID = \"" + scnID + "\"";
                        ArrayList<BaseBean> chapterBeans = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, whereClauseStr1);
                        ArrayList<BaseBean> updatedChapterBeans = new ArrayList<BaseBean>();
                        // Assumes the catalog row for scnID still exists. If it is gone, get(0)
                        // throws, the catch below logs the error, and the progress bar stays up.
                        CatLogContentBean chapterBean = (CatLogContentBean) chapterBeans.get(0);
                        chapterBean.setAction("0"); //Mark it unupdated
                        updatedChapterBeans.add(chapterBean);

                        mAppUtility.update_courseUpdates_Pref(chapterBean.getCatContEdgeID()); //Update shared preferences

                        // Saves the row with action "0", so the entry is no longer treated as an
                        // update the next time it is read.
                        mAppEngine.updateRow(DeviceTableType.CatLogContentTable, updatedChapterBeans, whereClauseStr1, null);
                        if(mAlertDialog!=null){
                            mAlertDialog.dismiss();
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                progDialogDismiss();
                                dismissIncrProgressBar();
                            }
                        });

                        // Uses the ActivityState that startScn registered in IntentHelper.
                        mStateMachine.nextState(this, UIEventTypes.ASSISMENT, false, UITypes.DASHBOARD_ACTIVITY);

                    } else {
                        mZipDownloadFlag =false;
                        logDebug("Inside handleMessage() : FILE_DOWNLOAD_REQ : scenario.zip not extract");
                        showToastMsg("Unable to download assisment from the server. Please try later.\n\n");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                progDialogDismiss();
                                dismissIncrProgressBar();
                            }
                        });

                    }
                } else {
                    // When checkResponse rejects the code, the zip is deleted, but the progress
                    // bar is not dismissed on this path.
                    logDebug("Inside handleMessage() : File not download. ");
                    deleteAssismentZip();
                    mZipDownloadFlag =false;
                }
            } catch (Exception e) {
                // Any exception is only logged, so a failure leaves the dialogs as they were.
                logError("Inside handleMessage() FILE_DOWNLOAD_REQ : Exception : " + e);
            }

            logDebug("Exit handleMessage() : FILE_DOWNLOAD_REQ");
        }
    }

    /**
     * A null path means startScn never set one, so there is nothing to remove. A failed delete is
     * logged, not thrown.
     */
    private void deleteAssismentZip(){
        File scnZip;
        if(assismentPath == null){
            logError("Inside  deleteScnZip() : scnZipPath is null.");
            return;
        }
        scnZip =  new File(assismentPath);
        if(scnZip.exists()){
            boolean deleted = scnZip.delete();
            if(deleted == false){
                logError("Inside deleteScnZip() : zip not deleted" + assismentPath);
            }
        }
    }
}
