/*
 * Shows a screen of learning modules as a two-column grid of local catalog entries, with a
 * fold-down horizontal level picker and a side drawer. On resume it either builds the screen from
 * the level saved in the "MyPreferences" file, or, when no level is saved, sends a bookmark
 * request and builds the screen once handleMessage gets the GET_BOOKMARK reply. loadUI and
 * ResetAdapter resolve a course for the level, fill `items`, install fresh adapters and set the
 * level labels. Starting an assessment goes from startAssesment to startScn, which either moves
 * straight to the next screen or shows a download progress bar. The FILE_DOWNLOAD_REQ reply
 * extracts the zip, marks the row in the catalog table and advances the state machine.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.CatLogType;
import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.adapter.GetBookMarkReq;
import com.selrivia.practiceapp.adapter.GetBookMarkparam;
import com.selrivia.practiceapp.adapter.LearningLevelAdapter;
import com.selrivia.practiceapp.adapter.LearningModuleAdapter;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.AppModuleMgr;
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
import com.selrivia.practiceapp.network.Network;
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
import org.json.JSONObject;

/**
 * An activity built on BaseUI. Engine replies arrive through handleMessage and dialog answers
 * through handleCustomDialog, so most state changes happen in those callbacks rather than in
 * direct calls.
 */
public class Learning_Module extends BaseUI {
    RecyclerView recyclerView;
    View view;
    /**
     * Level shown in the header and passed to LearningLevelAdapter. It starts at "1", and loadUI
     * overwrites it with mSelectedLevel or with the level read from the stored score JSON.
     */
    String mCurrentLevel = "1";
    Learning_Module mActivity;

    ConstraintLayout constraintLayout;
    ImageView arrow_down;
    /**
     * Dim overlay that is shown with the level panel and hidden when the panel finishes closing.
     */
    FrameLayout mShadowView;

    RecyclerView rcv_levels;
    RelativeLayout mHeaderLayout;
    TextView header_tv;
    /**
     * True while the level panel is expanded. The level_view click handler uses it to choose
     * between the open and close animations, and ResetAdapter sets it back to false after closing
     * the panel.
     */
    boolean open = false;
    private NavigationView navigationView;

    /**
     * One JSONObject per displayed catalog row, rebuilt by createItemsListByReadingJsonFile. The
     * grid's span lookup reads it by adapter position, so its order must match the order the
     * adapter shows.
     */
    public ArrayList<Object> items = new ArrayList<>();

    /**
     * Static reference to the most recently created instance, set in onCreate. Preference reads
     * and AppUtility construction throughout the class go through it.
     */
    public static Learning_Module mContext;
    /**
     * Level name chosen for display. onResume sets it to null when no level is saved, which sends
     * the screen down the bookmark path instead of building it directly.
     */
    String mSelectedLevel = "";

    /*To download assisments */
    int mScnZipSize = 0;
    /**
     * Dismissed, when non-null, just before moving to the assessment screen.
     */
    private AlertDialog mAlertDialog = null;
    /**
     * First course code found for the selected level. handleCustomDialog passes it to updateCourse
     * when the user accepts an update.
     */
    private String dldCourseCode;
    /**
     * Used after a successful extraction to record the updated catalog entry.
     */
    private AppUtility mAppUtility;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_learning__module);





        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // Set before anything else because every preference read below goes through mContext.
        mContext=this;

        // In the themed build, a stored ProductId of 2 inflates one menu. Any other value,
        // including the -1 default when the key is missing, inflates the other.
        if (ReleaseConstant.isMeproTheme) {
            SharedPreferences preferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            if (preferences.getInt("ProductId", -1) == 2) {
                navigationView.inflateMenu(R.menu.mepro_academy_item);
                navigationView.invalidate();
            } else {
                navigationView.inflateMenu(R.menu.mepro_menu_item);
                navigationView.invalidate();

            }
            // For app types other than MEPRO, textView64 shows the stored ProductName, falling
            // back to "Level".
            if (!ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO))
                ((TextView)findViewById(R.id.textView64)).setText(preferences.getString("ProductName","Level"));


        }

        mAppUtility = new AppUtility(mContext, LLogger.getInstance());


        // This activity receives drawer item selections.
        navigationView.setNavigationItemSelectedListener(this);
        recyclerView = findViewById(R.id.rcv_list);

        constraintLayout = findViewById(R.id.cns_level);
        // The level panel starts hidden, which matches `open` being false.
        constraintLayout.setVisibility(View.GONE);
        mHeaderLayout = findViewById(R.id.relativeLayout);
        header_tv = findViewById(R.id.header_tv);

        mShadowView = findViewById(R.id.shadowView);


        rcv_levels = findViewById(R.id.rcv_level);
        arrow_down = findViewById(R.id.arrow_down);


        View headerView = navigationView.getHeaderView(0);
        ImageView userImage = headerView.findViewById(R.id.user_image);
        setUserPic(userImage);

        TextView name = headerView.findViewById(R.id.name);
        AppUtility appUtility = new AppUtility(mContext, LLogger.getInstance());
        String userName = appUtility.getUserName();
        name.setText(userName);

        // Locked closed blocks the swipe gesture only. The open_menu button below still opens the
        // drawer in code from the end edge.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Checks item 0 for product 2 and item 1 otherwise, matching whichever menu was inflated
        // above.
        if (ReleaseConstant.isMeproTheme) {
            SharedPreferences preferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            if (preferences.getInt("ProductId", -1) == 2) {
                navigationView.getMenu().getItem(0).setChecked(true);
            } else {
                navigationView.getMenu().getItem(1).setChecked(true);
            }
        }
        // Outside the themed build the menu button is hidden, although its click listener is still
        // attached.
        if (!ReleaseConstant.isMeproTheme)
            findViewById(R.id.open_menu).setVisibility(View.GONE);
        findViewById(R.id.open_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawer.openDrawer(Gravity.END);

            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Order matters. The course lookup runs first because it can change mSelectedLevel and
     * dldCourseCode. The level is then resolved, `items` rebuilt, the grid and level list
     * configured, and the labels set. A new module adapter is installed last, after the data it
     * shows is ready.
     */
    private void loadUI () {
        String Last_Score = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
                .getString("LTE_Score", "");
        // LoadTopicCourseWise sets mSelectedLevel only when the level has a course; otherwise it
        // shows a toast and leaves the field as it was.
        LoadTopicCourseWise ("" + mSelectedLevel);

        // With a selected level, the current level is simply that name. Otherwise the stored
        // LTE_Score JSON supplies user_current_level, but only when it has a "score" key. Parse
        // failures are swallowed, so mCurrentLevel keeps its previous value, "1" on first use.
        try {
            if (mSelectedLevel != null){
                mCurrentLevel = ""+mSelectedLevel;
            } else {
                JSONObject lastScoreJson = new JSONObject(Last_Score);

                if (lastScoreJson.has("score")) {
                    mCurrentLevel = "" + lastScoreJson.getInt("user_current_level");
                }
            }
        }catch (Exception e) {

        }


        // The themed app type formats the header through the R.string.level template; other types
        // show the level text as is.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)) {
            header_tv.setText(String.format(getResources().getString(R.string.level), mCurrentLevel));
        } else {
            header_tv.setText(mCurrentLevel);
        }

        createItemsListByReadingJsonFile();

        initView(view);

        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)) {
            header_tv.setText(String.format(getResources().getString(R.string.level), mCurrentLevel));
        } else {
            header_tv.setText(mCurrentLevel);
        }
        // tv_level is set by several rules in turn, and the last one that applies wins. ProductId
        // 1 uses the level template and other products the pteacademiclevel template. The level
        // template is forced when showProductNameinLM is off, and non-MEPRO types finally show
        // mSelectedLevel on its own.
        if(getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getInt("ProductId", 0)==1){
            ((TextView)findViewById(R.id.tv_level)).setText(String.format(getResources().getString(R.string.level), mCurrentLevel));
        }else{
            ((TextView)findViewById(R.id.tv_level)).setText(String.format(getResources().getString(R.string.pteacademiclevel), mCurrentLevel));

        }
        if(!ReleaseConstant.showProductNameinLM) {
            ((TextView) findViewById(R.id.tv_level)).setText(String.format(getResources().getString(R.string.level), mCurrentLevel));
        }
        if(!ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO))
            ((TextView)findViewById(R.id.tv_level)).setText(String.format(mSelectedLevel));

        recyclerView.setAdapter(new LearningModuleAdapter(mContext));
    }



    public void getBookMark() {
        // Builds a get_user_bookmark request carrying the stored token and ProductId (0 when
        // missing). The reply comes back asynchronously as GET_BOOKMARK in handleMessage.
        GetBookMarkReq bookMarkReq = new GetBookMarkReq();
        bookMarkReq.setDecree("get_user_bookmark");
        bookMarkReq.setToken(getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("token", ""));
        GetBookMarkparam getBookMarkparam = new GetBookMarkparam();
        getBookMarkparam.setProduct_id(getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getInt("ProductId",0));
        bookMarkReq.setParam(getBookMarkparam);
        mAppEngine.getBookMark(bookMarkReq);
    }

    @Override
    public void onResume(){
        super.onResume();
        mSelectedLevel = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
                .getString("selectedLevel", null);

        if(mSelectedLevel !=null){

                loadUI();

        }else {
            mProgressDialog.create();
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();

            getBookMark();
        }
    }


    /**
     * Sets up a two-column vertical grid whose span lookup gives assessment rows of type "3" or
     * "4" the full width. It also sets up the horizontal level list and the click toggle for the
     * level panel.
     */
    public void initView(View view) {

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Example: items [asses_type "3", module, module] gives a full-width first row
            // followed by two half-width cards. Rows without an asses_type key make getString
            // throw, which is caught and treated as span 1.
            @Override
            public int getSpanSize(int position) {
                // Positions past the end of `items` take a single column instead of failing.
                if (position < items.size()) {
                    JSONObject role = (JSONObject) items.get(position);
                    try {
                        String asses_type = role.getString("asses_type");
                        if (asses_type.equalsIgnoreCase("4") || asses_type.equalsIgnoreCase("3"))
                            return 2;
                        else
                            return 1;
                    } catch (Exception e) {
                        return 1;
                    }


                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // The level list is rebuilt on every call, so it reflects the mCurrentLevel or
        // mSelectedLevel at that moment.
        rcv_levels.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rcv_levels.setAdapter(new LearningLevelAdapter(mCurrentLevel, this));


        findViewById(R.id.level_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening fades the panel in over 200 ms and rotates the arrow from 0 to 180
                // degrees. setFillAfter keeps the arrow flipped after the animation ends.
                if (!open) {
                    constraintLayout.setVisibility(View.VISIBLE);
                    constraintLayout.setAlpha(0f);
                    // setListener(null) removes the end listener left over from a previous close.
                    // The view's animator keeps its listener, so a stale one would hide the panel
                    // again as soon as this fade-in finished.
                    constraintLayout.animate().translationY(0)
                            .alpha(1.0f)
                            .setDuration(200)
                            .setListener(null);

                    RotateAnimation rotate = new RotateAnimation(0, +180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(200);
                    rotate.setInterpolator(new LinearInterpolator());
                    rotate.setFillAfter(true);
                    arrow_down.startAnimation(rotate);
                    mShadowView.setVisibility(View.VISIBLE);
                    open = true;
                } else {

                    // Closing hides the panel and shadow only in onAnimationEnd, so the 200 ms
                    // fade-out stays visible. The arrow rotates back from 180 to 0.
                    constraintLayout.animate().translationY(0)
                            .setDuration(200)
                            .alpha(0.0f)
                            .setListener(new AnimatorListenerAdapter() {

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    constraintLayout.setVisibility(View.GONE);
                                    mShadowView.setVisibility(View.GONE);


                                }
                            });
                    RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(200);
                    rotate.setInterpolator(new LinearInterpolator());
                    rotate.setFillAfter(true);
                    arrow_down.startAnimation(rotate);
                    open = false;
                }
            }
        });
    }


    /**
     * Looks up the course codes for a level name and uses only the first one. On success it calls
     * checkCourseCode, records the level in mSelectedLevel and the code in dldCourseCode, and
     * returns true. With no course it shows the level_massages toast and returns false, leaving
     * both fields untouched.
     */
    public boolean LoadTopicCourseWise(String level) {

        AppUtility appUtils = new AppUtility(mContext, LLogger.getInstance());


        /*Get course Code.*/
        ArrayList<String> mCourseCode = appUtils.GetCourseByLevel(level);
        if (mCourseCode != null && mCourseCode.size() > 0) {



                checkCourseCode(mCourseCode.get(0));

                mSelectedLevel = level;
            dldCourseCode = mCourseCode.get(0);



                return true;




        } else {
            Toast.makeText(mContext, getString(R.string.level_massages),
                    Toast.LENGTH_LONG).show();
            return false;
        }

    }

    /**
     * Called after COURSE_DOWNLOAD_NOTIFY. It saves mSelectedLevel as selectedLevel, resets
     * LastPosition to 0 and sets isStart. It then closes the level panel with the same animations
     * as a user close, shortened to 10 ms, and reinstalls the grid and level adapters. The labels
     * are set from mSelectedLevel instead of mCurrentLevel.
     */
    public void ResetAdapter() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

        AppEngine appEngine = AppEngine.getInstance();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("selectedLevel", mSelectedLevel);
        editor.putInt("LastPosition", 0);
        String where = "catEdgeID = \"" + AppConfig.COURSE_EDGEID  + "\"";
        appEngine.queryTable(DeviceTableType.CatLogContentTable, null, where, null, null, null, null);

        editor.putBoolean("isStart", true);
        editor.apply();
        editor.apply();


        // The 10 ms end listener hides the panel and shadow, so the panel is gone almost at once
        // whether or not it was open.
        constraintLayout.animate().translationY(0)
                .setDuration(10)
                .alpha(0.0f)
                .setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        constraintLayout.setVisibility(View.GONE);
                        mShadowView.setVisibility(View.GONE);


                    }
                });
        RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(10);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setFillAfter(true);
        arrow_down.startAnimation(rotate);
        open = false;


        initView(view);
        LearningModuleAdapter adapter = new LearningModuleAdapter(mContext);
        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
        // Same label rules as in loadUI, fed with mSelectedLevel: the themed header template, the
        // product-dependent tv_level template, then the later overrides.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)) {
            header_tv.setText(String.format(getResources().getString(R.string.level), mSelectedLevel));
        } else {
            header_tv.setText(mSelectedLevel);
        }
        if(getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getInt("ProductId", 0)==1){
            ((TextView)findViewById(R.id.tv_level)).setText(String.format(getResources().getString(R.string.level), mSelectedLevel));
        }else{
            ((TextView)findViewById(R.id.tv_level)).setText(String.format(getResources().getString(R.string.pteacademiclevel), mSelectedLevel));

        }
        if(!ReleaseConstant.showProductNameinLM) {
            ((TextView) findViewById(R.id.tv_level)).setText(String.format(getResources().getString(R.string.level), mSelectedLevel));
        }
        if(!ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO))
            ((TextView)findViewById(R.id.tv_level)).setText(String.format(mSelectedLevel));

    }


    /**
     * Rebuilds `items` from catalog table rows whose catEdgeID equals AppConfig.COURSE_EDGEID,
     * turning each row into a small JSON object for the grid. Rows with topic_type 2 are left out,
     * and only assessment rows carry asses_type.
     */
    private void createItemsListByReadingJsonFile() {
        items.clear();


        AppEngine appEngine = AppEngine.getInstance();

        String where = "catEdgeID = \"" + AppConfig.COURSE_EDGEID + "\"";
        ArrayList<BaseBean> obj = appEngine.queryTable(DeviceTableType.CatLogContentTable, null, where, null, null, null, null);

        if (obj != null) {

            // Each row has its own try block, so one bad row is skipped and printed without
            // stopping the rest. For example, a non-numeric catContEdgeID makes Integer.parseInt
            // throw while compPerc is being computed.
            for (int i = 0; i < obj.size(); i++) {


                try {
                    CatLogContentBean bean = (CatLogContentBean) obj.get(i);

                    JSONObject dashboardData = new JSONObject();
                    dashboardData.put("id", bean.getCatContEdgeID());
                    dashboardData.put("name", bean.getName());
                    dashboardData.put("desc", bean.getDesc());
                    dashboardData.put("compPerc", AppUtility.getTopicCompPer(Integer.parseInt(bean.getCatContEdgeID())));

                    dashboardData.put("isComp", AppUtility.isCompleteComp(((CatLogContentBean) obj.get(i)).getCatContEdgeID()));
                    dashboardData.put("module_type", bean.getCatType());
                    SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                    // Only ASSISMENT_XML rows get asses_type, which is why the span lookup's
                    // getString throws, and falls back to one column, for every other row.
                    if (bean.getCatType() == CatLogType.ASSISMENT_XML) {
                        dashboardData.put("asses_type", bean.getmAssesmentType());

                    }
                        if (bean.getTopic_type() != 2)
                                items.add(dashboardData);



                } catch (Exception e) {

                    System.out.print(e.getMessage());

                }
            }

        }


    }


    /**
     * Handles Responses.
     *
     * @param msg - message received from messageQueue
     */
    @Override
    public void handleMessage(Message msg) {

        // Dispatches engine replies by msg.what. Three cases are handled: a course refresh, an
        // assessment zip download result, and the bookmark reply.
        super.handleMessage(msg);
        // Used only by the FILE_DOWNLOAD_REQ branch, to unpack the downloaded zip.
        ZipUitilty mZipUitilty = new ZipUitilty();
        switch (msg.what) {
            // reset the module list
            case EventType.COURSE_DOWNLOAD_NOTIFY:
                // A course download finished, so the saved level and the lists are refreshed.
                ResetAdapter();
                break;
            // assessment zip download response
            case EventType.FILE_DOWNLOAD_REQ:
                try {
                    logDebug("Inside handleMessage() : FILE_DOWNLOAD_REQ");
                    // A cancelled download removes the partial zip at assismentPath and hides the
                    // progress bar.
                    if (msg.arg1 == ServerResponseCode.CANCEL_DLD) {
                        deleteAssismentZip();
                        dismissIncrProgressBar();
                        mZipDownloadFlag = false;
                        break;
                    }


                    // When checkResponse rejects the result code, the zip is deleted and the
                    // branch ends without extracting or navigating.
                    if (!checkResponse(8, 11, msg.arg1)) {
                        logDebug("Inside handleMessage() : File not download. ");
                        deleteAssismentZip();
                        mZipDownloadFlag = false;
                        break;
                    }

                    // Extracts assismentPath into PracticeApp/<COURSE_CODE>/course under the app's
                    // external files directory. When extraction fails, a toast is shown and both
                    // progress indicators are closed on the UI thread.
                    if ( !mZipUitilty
                            .getZipExtract(getExternalFilesDir(null).getAbsolutePath()
                                            + File.separator + "PracticeApp" + File.separator + AppConfig.COURSE_CODE
                                            +  File.separator + "course",
                                    assismentPath)) {
                        mZipDownloadFlag = false;
                        logDebug("Inside handleMessage() : FILE_DOWNLOAD_REQ : scenario.zip not extract");
                        showToastMsg("Unable to download assisment from the server. Please try later.\n\n");
                        this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progDialogDismiss();
                                Learning_Module.this.dismissIncrProgressBar();
                            }
                        });
                        break;

                    }

                    // The zip is removed once its contents are extracted.
                    deleteAssismentZip();

                    // scnID was set by startScn, so this finds the catalog row of the assessment
                    // being started. If no row matches, get(0) throws, and the outer catch only
                    // logs it.
                    String sqlWhereClause = "catContEdgeID"
                            + " = \"" + scnID + "\"";

                    ArrayList<BaseBean> dtlList = mAppEngine.getInfoList
                            (4, sqlWhereClause);

                    ArrayList<BaseBean> tableList = new ArrayList<BaseBean>();
                    CatLogContentBean catLogContent = (CatLogContentBean) dtlList.get(0);
                    // Sets the row's action to "0" before it is written back and recorded through
                    // update_courseUpdates_Pref.
                    catLogContent.setAction("0");
                    tableList.add(catLogContent);

                    mAppUtility.update_courseUpdates_Pref(catLogContent.getCatContEdgeID());
                    mAppEngine.updateRow(DeviceTableType.CatLogContentTable, tableList, sqlWhereClause, null);




                    if (mAlertDialog != null) mAlertDialog.dismiss();
                    this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progDialogDismiss();
                            Learning_Module.this.dismissIncrProgressBar();
                        }
                    });

                    // The true argument is passed here after a fresh download. startScn passes
                    // false when the files already existed.
                    mStateMachine.nextState(this, UIEventTypes.ASSISMENT, true, UITypes.DASHBOARD_ACTIVITY);


                } catch (Exception e) {
                    logError("Inside handleMessage() " + "FILE_DOWNLOAD_REQ : Exception : " + e);
                }
                logDebug("Exit handleMessage() : FILE_DOWNLOAD_REQ");
                break;

            // bookmark response
            case EventType.GET_BOOKMARK:
                try {
                    // The reply counts as a failure when it is null, its retCode is not SUCCESS,
                    // retVal is empty, or no entry matches the stored ProductId. Each of these
                    // sets isExceptionDtl and falls through to the local level fallback below.
                    boolean isExceptionDtl = false;

                    if (msg.obj != null) {
                        JSONObject jObj = new JSONObject(msg.obj.toString().trim());
                        if (jObj.getString("retCode").equalsIgnoreCase("SUCCESS")) {
                            JSONArray jArry = jObj.getJSONArray("retVal");
                            boolean isProductFound = false;

                            int currentProduct = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getInt("ProductId", 0);
                            if (jArry != null && jArry.length() > 0) {

                                // Every entry whose product_id matches is applied in turn. Its
                                // course_code is saved as lastCourseCode and
                                // AppConfig.COURSE_CODE, its level is saved unless the lookup
                                // returned "-1", and the topic and chapter ids are stored under
                                // keys suffixed with the product id. The progress dialog is then
                                // dismissed and loadUI runs once for each matching entry.
                                for (int a = 0; a < jArry.length(); a++) {
                                    JSONObject jsonObject1 = jArry.getJSONObject(a);

                                    if (currentProduct == jsonObject1.getInt("product_id")) {
                                        isProductFound = true;
                                        String level = AppUtility.GetLevelbyCourseCode(jsonObject1.getString("course_code"));

                                        SharedPreferences sharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("lastCourseCode", jsonObject1.getString("course_code"));
                                        editor.commit();
                                        AppConfig.COURSE_CODE = jsonObject1.getString("course_code");

                                        SharedPreferences.Editor editor1 =  sharedPreferences.edit();
                                        if(!level.equalsIgnoreCase("-1")) {
                                            editor1.putString("selectedLevel", "" + level);
                                            mSelectedLevel = level;
                                        }
                                        // topic_edge_id must be numeric. Otherwise parseInt
                                        // throws, and the catch below shows a toast and still
                                        // builds the screen if a level is set.
                                        editor1.putInt("last_topic_id_"+sharedPreferences.getInt("ProductId",-1) ,Integer.parseInt(jsonObject1.getString("topic_edge_id")));
                                        editor1.putString("last_chap_id_"+sharedPreferences.getInt("ProductId",-1) , ""+jsonObject1.getString("chapter_edge_id"));
                                        editor1.apply();
                                        mProgressDialog.dismiss();

                                        loadUI();
                                    }
                                }
                                isExceptionDtl = !isProductFound;
                            } else {
                                isExceptionDtl = true;
                            }
                        } else {
                            isExceptionDtl = true;
                        }
                    } else {
                        isExceptionDtl = true;
                    }
                    if (isExceptionDtl) {

                        // Walks getAllLevel from the last index down to 0. Each non-null level
                        // that has a course overwrites the selection and the saved selectedLevel,
                        // so the lowest-index such level ends up selected. Example: levels [A, B,
                        // C] that all have courses are applied as C, then B, then A, leaving A.
                        // Each level without a course shows a toast.
                        Object[] levelMapping;
                        AppUtility appUtils = new AppUtility(mContext, LLogger.getInstance());
                        levelMapping = appUtils.getAllLevel();

                        for (int level = levelMapping.length - 1; level >= 0; level--) {
                            if (levelMapping[level] != null) {
                                String courseName = levelMapping[level].toString();

                                    /*Get course Code.*/
                                ArrayList<String> mCourseCode = appUtils.GetCourseByLevel(courseName);
                                if (mCourseCode != null && mCourseCode.size() > 0) {

                                        checkCourseCode(mCourseCode.get(0));
                                        mSelectedLevel = courseName;
                                        dldCourseCode = mCourseCode.get(0);
                                        SharedPreferences.Editor editor1 = getSharedPreferences("MyPreferences",Context.MODE_PRIVATE).edit();
                                    if(!courseName.equalsIgnoreCase("-1")) {

                                        editor1.putString("selectedLevel", "" + courseName);
                                        mSelectedLevel = courseName;
                                    }
                                    editor1.apply();

                                    mProgressDialog.dismiss();

                                    } else {
                                    Toast.makeText(mContext, getString(R.string.level_massages),
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        // The screen is built only if some level was found, whether from the
                        // bookmark or from the fallback.
                        if (mSelectedLevel != null) {
                            loadUI();
                        }
                    }

                } catch (Exception ne) {
                    // Any parse or lookup failure shows the level toast and closes the progress
                    // dialog. It still builds the screen when a level is already selected.
                    Toast.makeText(mContext, getString(R.string.level_massages),
                            Toast.LENGTH_LONG).show();
                    mProgressDialog.dismiss();
                    if (mSelectedLevel != null) {
                        loadUI();
                    }
                }
                break;

        }
    }

    /**
     * Reacts to dialogs titled "update", compared case-insensitively. "no" queues a sync start and
     * calls startScreen. "yes" checks that the network module exists and reports a connection
     * before calling updateCourse with dldCourseCode. Either network check failing shows the
     * NW_EMSG alert and stops.
     */
    public void handleCustomDialog(AlertDialog alertDialog, String msgTitle, String msgText) {
        super.handleCustomDialog(alertDialog, msgTitle, msgText);

        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (msgTitle.equalsIgnoreCase("update") && msgText.equalsIgnoreCase("no")) {
            mAppEngine.addEvFrSyncStart();
            startScreen();
        } else if (msgTitle.equalsIgnoreCase("update") && msgText.equalsIgnoreCase("yes")) {
            AppModuleMgr appModuleMgr = AppModuleMgr.getInstance();
            Network mNetwork = null;
            // The network module is fetched from AppModuleMgr and cast to Network only when
            // non-null.
            Object obj = appModuleMgr.getModuleObj(2, null);
            if (obj != null)
                mNetwork = (Network) obj;
            else
                logError("init() : Network not initialized.");


            if (mNetwork == null) {
                logError("Inside dowloadFile() : mNetwork obj is null.");
                createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
                return;
            }
            if (mNetwork.isNetworkAvailable() == false) {
                createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
                logError("Inside dowloadFile() : Network is not Available.");
                return;
            }
            updateCourse(dldCourseCode);

        }


    }

    /**
     * Reads langType from preferences and builds an AppConfig from it, the app type and
     * dldCourseCode, then starts downloadCourse for the given code. A missing or unknown langType
     * makes LanguageType.valueOf throw before any download starts.
     */
    public void updateCourse(String courseCode) {

        SharedPreferences sharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String languageType = sharedPreferences.getString("langType", null);
        AppConfig appConfig = new AppConfig(mContext,
                AppConfig.LanguageType.valueOf(languageType),
                ReleaseConstant.APP_TYPE,
                dldCourseCode);

        downloadCourse(courseCode);
    }

    /**
     * Builds the slider list for a catalog entry, stores it on CardFragment.mSliderContent and
     * starts the first element. The position must match a catalog row, because element 0 is read
     * without a size check.
     */
    public void startAssesment(String position, String assesmentType) {
        CardFragment.mSliderContent = getSliderContent(position, assesmentType);
        startScn(CardFragment.mSliderContent.get(0), assesmentType);
    }

    /**
     * Acts only on entries of type 3. It fills an ActivityState and looks up an incomplete catType
     * "3" row for the entry's uid; if none exists, nothing happens. It then either shows a
     * download or update progress bar or moves straight to the assessment screen, depending on
     * whether the local file exists and on isUpdate.
     */
    public void startScn(DashBoardScnArray scnArray, String assesmentType) {
        // The engine and state machine are fetched lazily, so this method also works when called
        // before they were set.
        if (LLogger.getInstance() != null) {
            LLogger.getInstance().setTag("DashBoardActivity");
        }
        if (mAppEngine == null) {
            mAppEngine = AppEngine.getInstance();
        }
        if (mStateMachine == null) {

            mStateMachine = StateMachine.getInstance();
        }

        isUpdate = false;
        mZipDownloadFlag = false;

        if (scnArray == null) {
            return;
        }


        if (scnArray.getType() == 3) {

            // Action "2" sets isUpdate. Every other value clears it, and a set flag forces the
            // progress-bar path even when the file is already present.
            if (scnArray.getAction().equalsIgnoreCase("2")) {
                isUpdate = true;
            } else if (scnArray.getAction().equalsIgnoreCase("1")) {
                isUpdate = false;
            } else {
                isUpdate = false;
            }

            setClickAtGoogleAnalyticDashBoard("CatlogActivity", "handleHtmlResp()", "Assisment");

            ActivityState aState = new ActivityState();
            aState.assesmentID = scnArray.getUid();
            aState.exerciseType = 0;
            // A remediation_id extra on the launching intent is carried into the state for the
            // next screen.
            if (getIntent().hasExtra("remediation_id")) {
                aState.mRemediationEdgeId = getIntent().getStringExtra("remediation_id");
            }
            // assesmentType must be numeric, or parseInt throws here.
            aState.mAssesmentType = Integer.parseInt(assesmentType);


            String sqlWhereClause = "catContEdgeID"
                    + " = \"" + scnArray.getUid() + "\"" + " and "
                    + "isComp" + " = \"0\"" + " and "
                    + "catType" + " = \"3\"";
            ArrayList<BaseBean> dtlList = mAppEngine.getInfoList
                    (4, sqlWhereClause);
            if (dtlList != null && dtlList.size() > 0) {
                CatLogContentBean catLogContent = (CatLogContentBean) dtlList.get(0);

                aState.moduleID = catLogContent.getCatContEdgeID();
                aState.scnName = catLogContent.getName();

                scnID = catLogContent.getCatContEdgeID();


                // The state is registered under "intentdata" before any download decision, so the
                // next screen can read it on either path.
                IntentHelper.addObjectForKey("intentdata", aState);

                java.lang.String zipurlvar = catLogContent.getZipurl();

                AppConfig.AUDRO_SCN_ZIP_URL = "https://content-server.example/view/course_data/" + zipurlvar;
                // An empty data field skips both paths, leaving only the state and zip URL
                // prepared.
                if (!catLogContent.getData().equals("")) {
                    File scn = new File(zipurlvar);

                    // The zip is stored under the course directory, using the file-name part of
                    // zipurl. The FILE_DOWNLOAD_REQ handler later extracts and deletes it from
                    // this path.
                    assismentPath = getExternalFilesDir(null).getAbsolutePath() + File.separator + "PracticeApp" + File.separator + AppConfig.COURSE_CODE
                            + File.separator + "course" + File.separator + scn.getName();

                    String scnPath = getExternalFilesDir(null).getAbsolutePath() + File.separator + catLogContent.getData();
                    File mpFile = new File(scnPath);
                    // Size is read from the "<id>_size" preference, defaulting to "5126", and
                    // values under 1024 are raised to 1256. Worked examples: the default gives
                    // 5126 / 1024 = 5 for the progress bar, and a stored "500" becomes 1256, which
                    // gives 1.
                    mScnZipSize = Integer.parseInt(getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
                            .getString(catLogContent.getCatContEdgeID() + "_size", "5126"));
                    if (mScnZipSize < 1024) {
                        mScnZipSize = 1256;
                    }
                    if (!mpFile.exists() || isUpdate) {
                        // The progress bar is shown on the UI thread because this method can run
                        // from engine callbacks.
                        this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                if (isUpdate) {
                                    showIncrProgressBar(getString(R.string.UPDATE_MSG),
                                            mScnZipSize / 1024);
                                } else {
                                    showIncrProgressBar(getString(R.string.DOWNLOAD_MSG),
                                            mScnZipSize / 1024);
                                }

                            }
                        });

                        mZipDownloadFlag = false;

                    } else {
                        if (mAlertDialog != null) mAlertDialog.dismiss();
                        mStateMachine.nextState(this, UIEventTypes.ASSISMENT, false, UITypes.DASHBOARD_ACTIVITY);
                    }
                }
            }
        }


    }

    /**
     * Turns the catalog rows for one id into slider entries. An assessment row gives one entry
     * scored from its answers, or 0 when its data file is missing. Any other row gives one entry
     * per non-null scenario, scored through getScnIR, with a buy-option flag. Returns an empty
     * list when the id has no rows.
     */
    private ArrayList<DashBoardScnArray> getSliderContent(java.lang.String catEdgeId, String assesmentType) {
        int count = 0;
        java.lang.String sqlWhereClause = "catContEdgeID"
                + " = \"" + catEdgeId + "\"";

        ArrayList<BaseBean> dtlList = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, sqlWhereClause);

        ArrayList<DashBoardScnArray> mArrayList = new ArrayList<DashBoardScnArray>();

        if (dtlList == null || dtlList.size() <= 0)
            return mArrayList;

        int listSize = dtlList.size();
        DashBoardReq req = new DashBoardReq();
        req.setScnArray(mArrayList);

        for (int iLoop = 0; iLoop < listSize; iLoop++) {
            CatLogContentBean catLogContent = (CatLogContentBean) dtlList.get(iLoop);
            if (catLogContent == null)
                continue;

            if (catLogContent.getCatType() == CatLogType.ASSISMENT_XML) {//for assisment
                DashBoardScnArray scnArray = new DashBoardScnArray();
                scnArray.setUid(catLogContent.getCatContEdgeID());
                scnArray.setName(catLogContent.getName());

                scnArray.setType(catLogContent.getCatType());
                scnArray.setAction(catLogContent.getAction());
                scnArray.setTopicName("");


                java.lang.String sZipPath = getExternalFilesDir(null).getAbsolutePath() + File.separator + catLogContent.getData();
                File mp = new File(sZipPath);
                if (mp.exists()) {
                    scnArray.setIrData(getScnScore(catLogContent.getCatContEdgeID()));
                } else {
                    scnArray.setIrData(0);
                }
                mArrayList.add(scnArray);

            } else {
                java.lang.String sqlWhereClause1 = "catContEdgeID"
                        + " = \"" + catLogContent.getCatContEdgeID() + "\"";

                ArrayList<BaseBean> dtlList1 = mAppEngine.getInfoList
                        (7, sqlWhereClause1);

                if (dtlList1 == null || dtlList1.size() <= 0)
                    continue;

                int arraySize = dtlList1.size();

                for (int jLoop = 0; jLoop < arraySize; jLoop++) {
                    ScenarioBean scenario = (ScenarioBean) dtlList1.get(jLoop);
                    if (scenario != null) {
                        // count runs across every scenario of every row. For the AIS app type,
                        // names therefore read "Module 1", "Module 2" and so on, with the scenario
                        // name moved into the description.
                        count++;
                        DashBoardScnArray scnArray = new DashBoardScnArray();
                        scnArray.setModuleId(catLogContent.getCatContEdgeID());
                        scnArray.setUid(scenario.getScnEdgeID());
                        scnArray.setName(scenario.getName());
                        scnArray.setDesc(scenario.getDesc());
                        scnArray.setTopicName(catLogContent.getName());
                        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                            scnArray.setName("Module " + count);
                            scnArray.setDesc(scenario.getName());
                        } else {
                            scnArray.setName(scenario.getName());
                            scnArray.setDesc(scenario.getDesc());
                        }

                        scnArray.setIrData(getScnIR(scenario.getScnEdgeID()));

                        scnArray.setAction(scenario.getAction());
                        mArrayList.add(scnArray);

                        // The first rule hides the buy option when the scenario has a zip URL or
                        // buying is switched off. The UnlockChapter handling below then overrides
                        // it.
                        if ((scenario.getZipurl() != null && !scenario.getZipurl().equals(""))
                                || !ReleaseConstant.SHOW_BUY_OPTION) {
                            scnArray.setShowBuyOption(false);
                        } else {
                            scnArray.setShowBuyOption(true);
                        }

                        // An empty UnlockChapter hides the buy option. A non-empty array, when
                        // isAllUnlock is off, shows it unless the scenario id is listed. Example:
                        // with ["s1","s2"] and scenario s2, the loop first sets true at s1, then
                        // false at s2 and stops. An empty array, isAllUnlock, or a parse failure
                        // keeps the earlier value.
                        String unlockChapter = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("UnlockChapter", "");
                        if (!unlockChapter.equalsIgnoreCase("")) {
                            try {
                                JSONArray unlockChapterArray = new JSONArray(unlockChapter);
                                if (unlockChapterArray.length() > 0 && !ReleaseConstant.isAllUnlock) {

                                    for (int i = 0; i < unlockChapterArray.length(); i++) {
                                        if (scenario.getScnEdgeID().equalsIgnoreCase(unlockChapterArray.getString(i))) {
                                            scnArray.setShowBuyOption(false);
                                            break;
                                        } else {
                                            scnArray.setShowBuyOption(true);
                                        }
                                    }

                                }
                            } catch (Exception e) {

                            }
                        } else {
                            scnArray.setShowBuyOption(false);
                        }

                    }

                }

            }


        }


        return mArrayList;
    }

    /**
     * Returns the percentage of answer rows for the id whose ansUid equals ansUniqIdMcq, counted
     * here as correct. Example: 3 such rows out of 4 gives 75.0. With no rows in the table, it
     * counts quesSynchData entries from preferences instead, keeping only those with the build's
     * licence key and this test id. A null or empty id, no attempts, or any exception gives 0.
     */
    private float getScnScore(java.lang.String assisEdgeId) {
        java.lang.String sqlWhereClause = "";
        if (assisEdgeId == null || assisEdgeId == "") {
            return 0;
        }
        float scnScore = 0.0f;
        String ansUniqIdMcq = "1";

        try {
            sqlWhereClause = "edgeId" + "=\"" + assisEdgeId + "\"";
            java.util.ArrayList<BaseBean> ansListCat = mAppEngine.getInfoList
                    (23, sqlWhereClause);

            if (ansListCat != null && ansListCat.size() > 0) {

                //first count total question attempted
                int ansListSize = ansListCat.size();
                int ansCorrectSize = 0;
                sqlWhereClause = "edgeId" + "=\"" + assisEdgeId + "\"" + " and " + "ansUid" + "=\"" + ansUniqIdMcq + "\"";
                java.util.ArrayList<BaseBean> ansCorrectListCat = mAppEngine.getInfoList
                        (23, sqlWhereClause);
                if (ansCorrectListCat != null && ansCorrectListCat.size() > 0) {
                    ansCorrectSize = ansCorrectListCat.size();
                }
                // ansListSize is at least 1 on this path, so the division is safe.
                scnScore = ansCorrectSize * 100.0f / ansListSize;
                return scnScore;
            } else {
                try {
                    int ansListSize = 0;
                    int ansCorrectSize = 0;
                    java.lang.String alreadyAttemptQues = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("quesSynchData", "");
                    if (alreadyAttemptQues == null || alreadyAttemptQues == "") {
                        return scnScore;
                    }
                    JSONArray jsonArray = new JSONArray(alreadyAttemptQues);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = (JSONObject) jsonArray.get(i);

                        if (item.get("package_code").equals(ReleaseConstant.Static_Licence_Key)) {
                            if (item.getString("test_uniqid").equals(assisEdgeId)) {
                                ansListSize++;
                                if (item.getString("ans_uniqid").equals(ansUniqIdMcq)) {
                                    ansCorrectSize++;
                                }
                            }

                        }
                    }
                    // Guards against dividing by zero when no stored entry matches this test.
                    if (ansListSize != 0) {
                        scnScore = ansCorrectSize * 100.0f / ansListSize;
                    }
                    return scnScore;
                } catch (Exception e) {

                }


            }

        } catch (Exception sqe) {

        }
        return scnScore;
    }

    /**
     * Follows a chain to a score: the scenario's first catType "8" exercise, then that exercise's
     * first catType "21" practice, then getScnScore for the practice id. A null or empty id, or
     * any missing link, returns 0.
     */
    private float getScnIR(java.lang.String said) {

        if (said == null || said.length() <= 0) {
            return 0;
        }
        java.lang.String whereClause1 = "scnEdgeID"
                + "=\"" + said + "\"" + " and "
                + "catType" + "=\"" + "8" + "\"";

        ArrayList<BaseBean> obj = mAppEngine.getInfoList
                (8, whereClause1);
        if (obj != null && obj.size() > 0) {
            ExerciseBean ex = (ExerciseBean) obj.get(0);
            if (ex == null) {
                return 0;
            }

            java.lang.String whereClause2 = "exEdgeID"
                    + "=\"" + ex.getExEdgeID() + "\"" + " and "
                    + "catType" + "=\"" + "21" + "\"";

            obj = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, whereClause2);
            if (obj != null && obj.size() > 0) {
                PracticeBean pract = (PracticeBean) obj.get(0);
                return getScnScore(pract.getPracEdgeID());
            }
        }
        return 0;
    }

    /**
     * Removes the zip at assismentPath if it exists. A null path or a failed delete is only
     * logged, so callers always continue.
     */
    private void deleteAssismentZip() {
        if (assismentPath == null) {
            logError("Inside  deleteScnZip() : scnZipPath is null.");
            return;
        }

        File fMp = new File(assismentPath);
        if (fMp.exists()) {
            if (fMp.delete() == false) {
                logError("Inside deleteScnZip() : zip not deleted" + assismentPath);
            }
        }
    }


    /**
     * Requests the file at assismentPath, so startScn must have computed that path first. The
     * download flag is cleared right after the request.
     */
    protected void downloadNowScnZip() {
        mAppEngine.downloadFileReq(assismentPath, 3,0);
        mZipDownloadFlag = false;

    }

    /**
     * Only closes the dialog; no other action is taken for these alerts.
     */
    protected void handleCustomAlert(AlertDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }

    }


}
