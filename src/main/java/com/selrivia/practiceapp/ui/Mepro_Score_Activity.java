/*
 * Shows the result screen for one finished assessment. setData takes the answer counts from the
 * launching Intent, the level and pass marks from the "MyPreferences" store, and the elapsed time
 * from start and end stamps keyed by edgeId. It then fills the score, progress bar, verdict text
 * and per-skill grid, and saves the score back under the same key. Button handlers use the fields
 * set there to open remediation, retake the test, move to the next topic, or start
 * updateLevelTask, which asks the server to upgrade the level and stores the returned next level
 * as "selectedLevel". handleMessage caches a score response under "LTE_Score", which setData reads
 * to find the current level.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.adapter.Mepro_Score_Adapter;
import com.selrivia.practiceapp.adurobeans.UpdateLevelReq;
import com.selrivia.practiceapp.adurobeans.UpdateLevelReqParam;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The click handlers and updateLevelTask read fields filled in setData, so onCreate must finish
 * before any of them is used.
 */
public class Mepro_Score_Activity extends BaseUI {
    RecyclerView rcv_skillList;
    private SharedPreferences sharedPreferences;
    TextView tv_question, tv_time, tv_name, tv_score, tv_progressbar, tv_level,tv_levelText;
    ProgressBar progressBar;
    Button btn_remediatiopn, btn_retake, btn_continue;

    /**
     * Set from the "mAssesmentType" extra, or -1 when it is absent. Type 2 labels the screen as a
     * quiz and type 3 as a review test. Type 4 uses the level-test pass and popup path, and type 1
     * hides cardView2.
     */
    private int mAssesmentType = 0;
    /**
     * Read from the "remediationEdgeId" extra and passed unchanged to MeproRemediation. It is null
     * when the extra is missing.
     */
    private String mRemediationEdgeId = "";
 /**
  * mSelectedLevel comes from the "selectedLevel" preference and is null until updateLevelTask has
  * stored one. It is sent as the current level in the upgrade request and shown in the level-up
  * popup.
  */
 private String mSelectedLevel;
 /**
  * id is reused as scratch by both skill loops. mPassingMark is the integer percentage threshold
  * chosen by assessment type in setData.
  */
 private int id, mPassingMark;
 /**
  * The level shown in the headers: mSelectedLevel when set, otherwise user_current_level from the
  * cached "LTE_Score" JSON, otherwise null.
  */
 private String mCurrentLevel;


    /**
     * Prefix for the per-assessment preference keys read and written here: "_startTime",
     * "_endTime", "_skills" and "_score".
     */
    private String edgeId;
    /**
     * The same truncated correct-answer percentage shown in tv_score, kept so ContinueClick can
     * compare it with mPassingMark.
     */
    private int mUserPerc;
    AppUtility mAppUtility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before setData, because setData writes into the views that initView
        // binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpro__score_);
        drawer = findViewById(R.id.drawer_layout);
        // Outside the Mepro theme the menu button is hidden, but its listener is still attached
        // below.
        if (!ReleaseConstant.isMeproTheme) {
            findViewById(R.id.open_menu).setVisibility(View.GONE);
        }
        findViewById(R.id.open_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.RIGHT);
            }
        });

        navigationView = findViewById(R.id.nav_view);
        if (ReleaseConstant.isMeproTheme) {
            // A stored ProductId of 2 selects the academy menu. Any other value, including the -1
            // default when nothing is stored, selects the standard Mepro menu.
            SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            int product_id = pref.getInt("ProductId", -1);
            if(product_id == 2){
                navigationView.inflateMenu(R.menu.mepro_academy_item);
                navigationView.invalidate();
            }else{
                navigationView.inflateMenu(R.menu.mepro_menu_item);
                navigationView.invalidate();
            }

        }
        navigationView.setNavigationItemSelectedListener(this);
        initView();
        setData();

    }

    @Override
    protected void onResume() {
        // The drawer header's picture and user name are refreshed on every resume, not just on
        // creation.
        super.onResume();
        View header = navigationView.getHeaderView(0);
        setUserPic((ImageView) header.findViewById(R.id.user_image));
        ((TextView) header.findViewById(R.id.name)).setText(new AppUtility(mContext, LLogger.getInstance()).getUserName());
    }

    /**
     * Binds the views that setData fills. The button fields do not follow their ids:
     * btn_remediatiopn is bound to btn_remediation1 and btn_retake to btn_remediation.
     */
    public void initView() {
        rcv_skillList = findViewById(R.id.rcv_skill);
        tv_question = findViewById(R.id.tv_question);
        tv_time = findViewById(R.id.tv_time);
        tv_name = findViewById(R.id.tv_name);

        progressBar = findViewById(R.id.progressbar);
        tv_score = findViewById(R.id.tv_score);
        tv_progressbar = findViewById(R.id.tv_progressbar);
        tv_level = findViewById(R.id.header_tv);
        tv_levelText = findViewById(R.id.tv_level);


        btn_remediatiopn = findViewById(R.id.btn_remediation1);
        btn_retake = findViewById(R.id.btn_remediation);
        btn_continue = findViewById(R.id.btn_continue);
        mAppUtility = new AppUtility(this, LLogger.getInstance());

    }


    /**
     * Reads the results, fills every view and wires the remediation button. It divides by
     * TotalQuestionCount in several places, so it expects a positive question count in the Intent.
     */
    public void setData() {

        Intent intent = getIntent();
        // Missing integer extras read as 0. A skill with 0 questions therefore gets 0% on the
        // remediation path and a 0 total in the grid maps.
        int TotalCount = intent.getIntExtra("TotalCount", 0);
        int TotalCorrectAnswerCount = intent.getIntExtra("TotalCorrectAnswerCount", 0);
        int mTotalListningQuestion = intent.getIntExtra("mTotalListningQuestion", 0);
        int mTotalWritingQuestion = intent.getIntExtra("mTotalWritingQuestion", 0);
        int mTotatlReadingquestion = intent.getIntExtra("mTotatlReadingquestion", 0);
        int mTotalSpeakingQuestion = intent.getIntExtra("mTotalSpeakingQuestion", 0);
        int mTotalVocabQuestion = intent.getIntExtra("mTotalVocabQuestion", 0);
        int mVocabQuestion = intent.getIntExtra("mVocabQuestion", 0);
        int mTotalGrammerQuestion = intent.getIntExtra("mTotalGrammerQuestion", 0);
        int mGrammerQuestion = intent.getIntExtra("mGrammerQuestion", 0);
        int mSpeakingQuestion = intent.getIntExtra("mSpeakingQuestion", 0);
        int mWritingQuestion = intent.getIntExtra("mWritingQuestion", 0);
        int mReadingAttamptQuestion = intent.getIntExtra("mReadingAttamptQuestion", 0);
        int mListningQuestion = intent.getIntExtra("mListningQuestion", 0);
        int TotalQuestionCount = intent.getIntExtra("TotalQuestionCount", 0);
        String timerDuration = intent.getStringExtra("timerDuration");
        String timerProgress = intent.getStringExtra("timerProgress");
        String timerVisibility = intent.getStringExtra("timerVisibility");
        mRemediationEdgeId = intent.getStringExtra("remediationEdgeId");
        mAssesmentType = intent.getIntExtra("mAssesmentType", -1);
        edgeId = intent.getStringExtra("edgeid");
        sharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

        // A level chosen through a level upgrade takes precedence over the level found in the
        // cached score response.
        mSelectedLevel=sharedPreferences.getString("selectedLevel",null);
        mCurrentLevel=null;
        // With no cached response the default "" makes the JSONObject constructor throw. The empty
        // catch below then leaves mCurrentLevel null.
        String jsonobject1 = sharedPreferences.getString("LTE_Score", "");

        try {
            if(mSelectedLevel!=null){
                mCurrentLevel=mSelectedLevel;
            }
            else {
                JSONObject jsonObject = new JSONObject(jsonobject1);
                // user_current_level is read only when the cached object also has a "score" key.
                if (jsonObject.has("score")) {
                    mCurrentLevel = jsonObject.getString("user_current_level");
                }
            }
        } catch (Exception e) {
        }
        // Missing stamps default to 0. Example: start 1000 ms and end 125000 ms give 124000 ms,
        // which is 124 s, so minutes is 2, seconds is 4, and the text is "2:4" because seconds are
        // not zero-padded.
        long mSTartTime = sharedPreferences.getLong(edgeId + "_startTime", 0);
        long mEndTime = sharedPreferences.getLong(edgeId + "_endTime", 0);
        int timeElapsed = (int) TimeUnit.MILLISECONDS.toSeconds(mEndTime - mSTartTime);
        // Displays the time in minutes and seconds
        int minutes = timeElapsed / 60;
        int seconds = timeElapsed % 60;  // Remaining seconds after dividing by 60
        tv_time.setText(minutes + ":" + seconds);

        tv_level.setText("Level " + mCurrentLevel);
        tv_question.setText(TotalCorrectAnswerCount + "/" + TotalQuestionCount);
        // The pass mark is reset and then read from a preference that depends on the type. Type 2
        // uses quiz_passing_percentage, type 3 uses review_passing_percentage, and any other type
        // uses level_passing_score. A missing preference gives 0, so any score passes.
        mPassingMark=0;
        if(mAssesmentType==2) {
            tv_levelText.setText("Level " + mCurrentLevel + ": Quiz Test Score");
            ((TextView)findViewById(R.id.textView65)).setText("Quiz");
            mPassingMark = sharedPreferences.getInt("quiz_passing_percentage", 0);
        }else if(mAssesmentType==3) {
            ((TextView)findViewById(R.id.textView65)).setText("Review Test");
            mPassingMark = sharedPreferences.getInt("review_passing_percentage", 0);
        }else{
            ((TextView)findViewById(R.id.textView65)).setText("Level Test");
            mPassingMark = sharedPreferences.getInt("level_passing_score", 0);}
        // Review tests show either the unlock message with the review_pass view or the retake
        // image. In both branches btn_remediatiopn ends up hidden.
        if(mAssesmentType==3) {
            tv_levelText.setText("Level " + mCurrentLevel + ": Review Test Score");

            // The percentage uses integer division. Example: 7 correct of 10 gives 70, which
            // passes a mark of 70, while 2 of 3 gives 66.
            if((TotalCorrectAnswerCount*100/TotalQuestionCount)>=mPassingMark){
                ((TextView)findViewById(R.id.tv_decs)).setText("You've unlocked the next Module! Continue with your learning journey");
                findViewById(R.id.review_pass).setVisibility(View.VISIBLE);
                findViewById(R.id.img_decs).setVisibility(View.GONE);
                btn_remediatiopn.setVisibility(View.GONE);

            }else{
                ((TextView)findViewById(R.id.tv_decs)).setText("Retake the review test, improve your score & get access to rest of the learning modules");
                findViewById(R.id.review_pass).setVisibility(View.GONE);
                findViewById(R.id.img_decs).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.img_decs)).setImageResource(R.drawable.test_reaatempt);
                btn_remediatiopn.setText("Retake Test");
                btn_remediatiopn.setVisibility(View.GONE);
            }
        }
        if(mAssesmentType==1){
            findViewById(R.id.cardView2).setVisibility(View.GONE);
        }
        // A level test that passes shows the level_up image. A failing one shows the retake image.
        // ContinueClick repeats this same comparison using mUserPerc.
        if(mAssesmentType==4) {
            tv_levelText.setText("Level " + mCurrentLevel + ": Level Test Score");
            if((TotalCorrectAnswerCount*100/TotalQuestionCount)>=mPassingMark){
                ((TextView)findViewById(R.id.tv_decs)).setText("Congratulations! You\u2019ve made it to the next level");
                findViewById(R.id.review_pass).setVisibility(View.GONE);
                findViewById(R.id.img_decs).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.img_decs)).setImageResource(R.drawable.level_up);
                btn_remediatiopn.setVisibility(View.GONE);

            }else{
                ((TextView)findViewById(R.id.tv_decs)).setText("Retake the review test, improve your score & get access to rest of the levels");
                findViewById(R.id.review_pass).setVisibility(View.GONE);
                findViewById(R.id.img_decs).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.img_decs)).setImageResource(R.drawable.test_reaatempt);
                btn_remediatiopn.setText("Retake Test");
                btn_remediatiopn.setVisibility(View.GONE);
            }
        }
        // Completion is based on TotalCount, not on correct answers. Example: TotalCount 8 of 10
        // questions shows "80% Completed", while 5 correct shows a score of "50%".
        int progress=TotalCount*100/(TotalQuestionCount);
        progressBar.setProgress(progress);
        tv_score.setText( TotalCorrectAnswerCount*100/(TotalQuestionCount) + "%");

        // The displayed text, including the "%" sign (for example "66%"), is saved under edgeId +
        // "_score".
        SharedPreferences.Editor editor=getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit();
        editor.putString(edgeId + "_score",tv_score.getText().toString());
        editor.apply();
        // The progress label is black below 70% completion and white from 70% up.
        if(progress<70) {
            tv_progressbar.setTextColor(getResources().getColor(R.color.Black));
        }
        else{
            tv_progressbar.setTextColor(getResources().getColor(R.color.White));
        }
        // Uses the same formula as tv_score, so the stored value and the shown value match.
        mUserPerc=TotalCorrectAnswerCount*100/(TotalQuestionCount);
        tv_progressbar.setText((progress) + "% Completed");

        tv_name.setText(mAppUtility.getUserName());

        // For review tests the button only closes the screen. Otherwise it builds per-skill
        // percentages for MeproRemediation from the skill list stored under edgeId + "_skills".
        // Any exception from parsing or from the loop is caught and only logged, so the tap then
        // does nothing visible.
        btn_remediatiopn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if(mAssesmentType==3){
                        finish();
                    }else{
                    JSONArray monj = new JSONArray(sharedPreferences.getString(edgeId + "_skills", null));
                    Intent intent = new Intent(Mepro_Score_Activity.this, MeproRemediation.class);
                    // Each skill_id from 1 to 6 maps to one pair of extras, in the order
                    // listening, speaking, reading, writing, vocabulary, grammar. A zero count or
                    // total yields 0 and avoids division by zero. Example: 3 of 4 listening
                    // questions puts "1_percentage" = 75. Ids outside 1 to 6 add no extra.
                    for (int i = 0; i < monj.length(); i++) {
                        JSONObject jsonObject = monj.getJSONObject(i);
                        id = jsonObject.getInt("skill_id");
                        if (id == 1) {
                            if(mListningQuestion==0 || mTotalListningQuestion==0) {
                                intent.putExtra(id + "_percentage", 0);
                            }else{
                                intent.putExtra(id + "_percentage", mListningQuestion*100/mTotalListningQuestion);
                            }

                        }
                        else if(id==2) {
                            if(mSpeakingQuestion==0 || mTotalSpeakingQuestion==0) {
                                intent.putExtra(id + "_percentage", 0);
                            }else{
                                intent.putExtra(id + "_percentage", mSpeakingQuestion*100/mTotalSpeakingQuestion);
                            }
                        }
                        else if(id==3){
                            if(mReadingAttamptQuestion==0 || mTotatlReadingquestion==0) {
                                intent.putExtra(id + "_percentage", 0);
                            }else{
                                intent.putExtra(id + "_percentage", mReadingAttamptQuestion*100/mTotatlReadingquestion);
                            }
                        }
                        else if(id==4){
                            if(mWritingQuestion==0 || mTotalWritingQuestion==0) {
                                intent.putExtra(id + "_percentage", 0);
                            }else{
                                intent.putExtra(id + "_percentage", mWritingQuestion*100/mTotalWritingQuestion);
                            }
                        }
                        else if(id==5){
                            if(mVocabQuestion==0 || mTotalVocabQuestion==0) {
                                intent.putExtra(id + "_percentage", 0);
                            }else{
                                intent.putExtra(id + "_percentage", mVocabQuestion*100/mTotalVocabQuestion);
                            }
                        }
                        else if(id==6){
                            if(mGrammerQuestion==0 || mTotalGrammerQuestion==0) {
                                intent.putExtra(id + "_percentage", 0);
                            }else{
                                intent.putExtra(id + "_percentage", mGrammerQuestion*100/mTotalGrammerQuestion);
                            }
                        }
                    }
                    // Besides the percentages, the remediation screen gets this assessment's edge
                    // id and its remediation edge id.
                    intent.putExtra("edgeid", edgeId);
                    intent.putExtra("mRemediationEdgeId", mRemediationEdgeId);
                    startActivity(new Intent(intent));
                }
                } catch (
                        Exception e) {
                    Log.d("TAG", "onClick: "+e.getMessage());
                }

            }
        });
        // The "[]" default means a missing skill list gives an empty grid rather than an
        // exception. Both maps are keyed by skill_id: mSkillId holds the answer counts and
        // mTotalSkillId the question totals. A repeated skill_id overwrites its earlier entry.
        try {
            JSONArray monj = new JSONArray(sharedPreferences.getString(edgeId + "_skills", "[]"));
            rcv_skillList.setLayoutManager(new GridLayoutManager(this, 2));
            HashMap<Integer, Integer> mSkillId = new HashMap<>();
            HashMap<Integer, Integer> mTotalSkillId = new HashMap<>();
              for (int i = 0; i < monj.length(); i++) {
                JSONObject jsonObject = monj.getJSONObject(i);
                id = jsonObject.getInt("skill_id");
                if (id == 1) {
                    mSkillId.put(id, mListningQuestion);
                    mTotalSkillId.put(id,mTotalListningQuestion);
                } else if (id == 2) {
                    mSkillId.put(id, mSpeakingQuestion);
                    mTotalSkillId.put(id,mTotalSpeakingQuestion);
                } else if (id == 3) {
                    mSkillId.put(id, mReadingAttamptQuestion);
                    mTotalSkillId.put(id,mTotatlReadingquestion);
                }
                    else if (id == 4) {
                    mSkillId.put(id, mWritingQuestion);
                    mTotalSkillId.put(id,mTotalWritingQuestion);
                }
                    else if (id == 5) {
                    mSkillId.put(id, mVocabQuestion);
                    mTotalSkillId.put(id,mTotalVocabQuestion);
                }
                    else if (id == 6) {
                    mSkillId.put(id, mGrammerQuestion);
                    mTotalSkillId.put(id,mTotalGrammerQuestion);
                }
            }

            // The adapter gets the raw skill array together with both maps, so each cell can look
            // up its counts by skill id.
            rcv_skillList.setAdapter(new Mepro_Score_Adapter(monj, mSkillId,mTotalSkillId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a View so it can serve as a click handler, and behaves like the system back action.
     */
    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * Looks up the catalog row whose catContEdgeID equals edgeId and uses the first match. A
     * stored "<edgeId>_total_ques" of "0", which is also the default, means the content is
     * unavailable and only a toast is shown.
     */
    public void RetakeTest(View view) {
        String mSelect = "catContEdgeID = " + "\"" + edgeId + "\"";
        ArrayList<BaseBean> mList = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null, mSelect, null, null, null, null);
        CatLogContentBean mCatData = null;
        if (mList != null) {
            mCatData = (CatLogContentBean) mList.get(0);
        }
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String mTotalQuestionCount = sharedPreferences.getString("" + mCatData.getCatContEdgeID() + "_total_ques", "0");
        if (mTotalQuestionCount.equalsIgnoreCase("0")) {
            Toast.makeText(mContext, "The content of this quiz is not available.", Toast.LENGTH_LONG).show();
        }else if (mCatData.getmAssesmentType() == 1) {
            // Type 1 assessments restart through the state machine. The ActivityState is handed
            // over through IntentHelper under "intentdata", and on this path the current screen is
            // not finished.
            ActivityState state = null;
            mStateMachine = StateMachine.getInstance();
            state = new ActivityState();
            state.assesmentID = mCatData.getCatContEdgeID() + "";
            state.exerciseType = 0;
            state.mRemediationEdgeId = "";
            state.mAssesmentType = mCatData.getmAssesmentType();
            state.moduleID = mCatData.getCatContEdgeID();
            state.scnName = mCatData.getName();
            IntentHelper.addObjectForKey("intentdata", state);
            mStateMachine.nextState(this,
                    UIEventTypes.ASSISMENT, true, UITypes.DASHBOARD_ACTIVITY);
        } else {
            // Other types reopen MeproLanding with the catalog row's id, name, type as a string
            // and remediation id, then close this screen.
            Intent mIntent = new Intent(view.getContext(), MeproLanding.class);
            mIntent.putExtra("edgeId", mCatData.getCatContEdgeID());
            mIntent.putExtra("title", mCatData.getName());
            mIntent.putExtra("assesType", mCatData.getmAssesmentType() + "");
            mIntent.putExtra("remediation_id", mCatData.getmREmediationEdgeId());
            view.getContext().startActivity(mIntent);
            finish();
        }
    }

    /**
     * A passing level test shows the shadow and level popup, whose button presumably calls
     * UpdateLevel. A failing level test just closes. Every other type moves to the topic that
     * AppUtility.getNextTopic returns after edgeId, or closes when there is none.
     */
    public void ContinueClick(View view) {
        if(mAssesmentType==4) {
            if (mUserPerc >= mPassingMark) {
                findViewById(R.id.shadow_view).setVisibility(View.VISIBLE);
                findViewById(R.id.level_popup).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.level_count)).setText("Level "+mSelectedLevel);
            }
            else finish();
        }else{
            JSONObject jobj    =  AppUtility.getNextTopic(edgeId);
            if( jobj != null ) {
                try {
                    // Topics with module_type 4 open the chapter list. The topic is first saved as
                    // the last topic for the current ProductId, so both keys end with the product
                    // id, or -1 when none is stored.
                    if (jobj.getInt("module_type") == 4) {

                        SharedPreferences preferences = getSharedPreferences("MyPreferences",MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("last_topic_name_" + (preferences.getInt("ProductId", -1)), jobj.getString("name"));
                        // A non-numeric "id" throws before apply, so neither value is saved. The
                        // empty catch below then keeps the screen open.
                        editor.putInt("last_topic_id_" + (preferences.getInt("ProductId", -1)), Integer.parseInt(jobj.getString("id")));
                        editor.apply();

                        Intent intent = new Intent(Mepro_Score_Activity.this, Activity_Mepro_chaplist.class);
                        intent.putExtra("id", jobj.getString("id"));
                        intent.putExtra("name", jobj.getString("name"));
                        if (jobj.has("desc")) {
                            intent.putExtra("desc", jobj.getString("desc"));
                        } else {
                            intent.putExtra("desc", "");
                        }
                        startActivity(intent);
                        // Set just before finishing so the chapter-list screen can react to it.
                        // Its effect depends on Activity_CompList.
                        Activity_CompList.ClosedScreen = true;
                        finish();
                    } else {
                        // Any other module type opens MeproLanding. Every key read here must be
                        // present in the topic JSON, otherwise the catch silently leaves the
                        // screen open.
                        Intent mIntent = new Intent(mContext, MeproLanding.class);
                        mIntent.putExtra("edgeId", jobj.getString("id"));
                        mIntent.putExtra("title", jobj.getString("name"));
                        mIntent.putExtra("assesType", jobj.getString("asses_type"));
                        mIntent.putExtra("remediation_id", jobj.getString("remediation_id"));
                        startActivity(mIntent);
                        finish();
                    }
                } catch (Exception e) {
                }
            }else finish();
        }

    }

    /**
     * The dialog shown here is dismissed by updateLevelTask.onPostExecute in each of its branches.
     */
    public void UpdateLevel(View view) {
        createProgressDialog(mContext, "Please wait...");
        mProgressDialog.show();
        new updateLevelTask().execute(null,null,null);
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what ==EventType.GET_LTI_SCORE_REQ) {
            if (!checkResponse(64, 64, msg.arg1)) {
                logError("Inside handleMessage() :LOGIN_RESP failed. " );
                return;
            }
            try {
                JSONObject mJObject = (JSONObject) msg.obj;
                SharedPreferences.Editor editor = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit();
                editor.putString("LTE_Score", ((JSONObject) msg.obj).toString());
                editor.apply();

            }catch (Exception e){
            }
            // The dialog is cancelled only after the check passes. A rejected response returns
            // earlier.
            mProgressDialog.cancel();
        }
    }

    /**
     * Returns one of three kinds of result: null for any failure, the marker "no network" when no
     * connection is available, or the server's retVal string on success. onPostExecute branches on
     * exactly these.
     */
    private class updateLevelTask extends AsyncTask<Void,Void,String>{

        @Override
        protected String doInBackground(Void... voids) {
            // Without a logger instance the task returns null, which ends up as the generic error
            // toast.
            if (LLogger.getInstance() == null) {
                return null;
            }
            Network mNetwork = AppEngine.mNetwork;
            if (mNetwork != null && mNetwork.isNetworkAvailable()) {
                // The request is serialised to JSON with Jackson. It carries the release
                // identifiers, the stored "token", the decree "upgrade_level", and a param with
                // mSelectedLevel and the ProductId, which is sent as a string and is "0" when not
                // stored.
                ObjectMapper mapper = new ObjectMapper();
                EngineResponse result = new EngineResponse();
                UpdateLevelReq updateLevelReq = new UpdateLevelReq();
                updateLevelReq.setAppVersion(ReleaseConstant.APP_VERSION);
                updateLevelReq.setDeviceId(ReleaseConstant.DEVICE_ID);
                updateLevelReq.setPlatform(ReleaseConstant.PLATFORM);
                updateLevelReq.setClass_name(ReleaseConstant.APP_TYPE.name().toLowerCase());
                updateLevelReq.setClient(ReleaseConstant.APP_TYPE.name().toLowerCase());
                updateLevelReq.setToken(getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("token",""));
                updateLevelReq.setDecree("upgrade_level");
                UpdateLevelReqParam updateLevelReqParam=new UpdateLevelReqParam();
                updateLevelReqParam.setCurrent_level(mSelectedLevel );
                updateLevelReqParam.setProduct_id(""+getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getInt("ProductId",0));
                updateLevelReq.setParam(updateLevelReqParam);
                try {
                    NetworkResponse response = mNetwork.sendServerReq("server.php", mapper.writeValueAsString(updateLevelReq));
                    result.respCode = response.netRespCode;
                    result.resStr = response.respStr;
                    // An empty response body counts as a failure.
                    if (result.resStr == null) {
                        return null;
                    }
                    JSONObject jsonObject = new JSONObject(result.resStr);
                    String sta = jsonObject.getString("retCode");
                    // Only a retCode of "SUCCESS", compared without regard to case, yields retVal.
                    // A missing retCode key throws and is turned into null by the catch.
                    if(sta != null && sta.equalsIgnoreCase("SUCCESS")) {
                        return jsonObject.getString("retVal");
                    }else {
                        return null;
                    }
                } catch (Exception e) {
                    return null;
                }
            }else{
                return "no network";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Both failure paths show a toast and close the screen, so the user returns to the
            // previous screen without a level change.
            if (s == null){
                showToastMsg("Something went wrong. Please try again in sometime.");
                finish();
                progDialogDismiss();
            }else if(s.equalsIgnoreCase("no network")){
                showToastMsg("Please check your network connection or try again later.");
                finish();
                progDialogDismiss();
            }else{
                try{
                    // retVal must itself be a JSON object with "next_level". commit writes it
                    // synchronously as "selectedLevel", which the next setData uses as the current
                    // level. A parse failure only dismisses the dialog and leaves the screen open.
                    JSONObject mJObject = new JSONObject(s);
                    SharedPreferences.Editor editor = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit();
                    editor.putString("selectedLevel", mJObject.getString("next_level"));
                    editor.commit();
                    progDialogDismiss();
                    finish();
                }catch (Exception e){
                    progDialogDismiss();
                }
            }

        }
    }
}
