/*
 * Drives the course list screen: it localises and themes the views, builds the list through
 * RecyclerViewFixedCourseAdapter, and turns user actions into AppEngine requests whose replies
 * come back through handleMessage. Adding a package code goes from addCoursePack or addPackageCode
 * to addPackageCodeAPI, and the reply is unpacked into product, course, category and mapping rows
 * that are inserted before the list is rebuilt on a background task. Opening a course runs
 * checkCourseCode, which routes to language choice, registration, a download request, an update
 * prompt or the dashboard. The fields courseCode and dldCourseCode carry the chosen code across to
 * the later dialog callback or server reply, and version replies are merged into the courseUpdate
 * preferences and the course table.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.CatLogType;
import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.selrivia.practiceapp.adapter.RecyclerViewCourseAdapter;
import com.selrivia.practiceapp.adapter.RecyclerViewFixedCourseAdapter;
import com.selrivia.practiceapp.adurobeans.AddPackageCodeParam;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroAddPackageResp;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionReq;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionResp;
import com.selrivia.practiceapp.adurobeans.AudroFCMRegReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldResp;
import com.selrivia.practiceapp.adurobeans.CategoryBean;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.CourseParam;
import com.selrivia.practiceapp.adurobeans.CourseValidateParam;
import com.selrivia.practiceapp.adurobeans.FCMParam;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.adurobeans.PackageInfoAudro;
import com.selrivia.practiceapp.adurobeans.VersionCheckCourseReqParam;
import com.selrivia.practiceapp.adurobeans.VersionCourseAudro;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.AppModuleMgr;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.CourseListPref;
import com.selrivia.practiceapp.beans.CoursePrefBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.FixedCourseBean;
import com.selrivia.practiceapp.beans.PackageCourseMapBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.beans.VisitorInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.ServerResponseCode;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.JSONHandler;
import com.wiley.application.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callbacks such as handleMessage, handleCustomDialog, handleCustomAlert and the add, download and
 * pack-list methods override BaseUI, so BaseUI decides when they run; fields such as mAppEngine,
 * mStateMachine, mElogger and mContext are inherited from it and filled or used here.
 */
public class CourseCodeActivity extends BaseUI {
        /**
         * Set to this in onCreate and cleared only in the last branch of onBackPressed, so
         * getActivityInstance returns null before the first onCreate and after that branch runs.
         */
        private static CourseCodeActivity mInstance = null;
        private RecyclerViewCourseAdapter mAdapter;
        private TextView headerDetailTextView,headerTitle;
        private LinearLayout headerMainLayout;
        private RecyclerView mRecyclerView;
        private TextView add_tv = null;
        private TextView edit_tv = null;
        /**
         * Holds the code passed to showDeleteCourseDialog until the user confirms in
         * handleCustomDialog(AlertDialog), which deletes that code; a second delete prompt before
         * confirmation overwrites it.
         */
        private String courseCode = null;
        /**
         * Set by checkCourseCode and read later by the update dialog answer, both download reply
         * cases, Update_Predefine_SP and the course folder path, so it must still name the course
         * the pending request was made for.
         */
        private String dldCourseCode = null;
        private RelativeLayout header_layout = null,parent_layout=null;
        private TextView header_course_text = null,header_status_text=null;
        private AppUtility mAppUtility = null;
        /**
         * Mirrors the edit toggle: false shows the label "Edit", true shows "Done"; mCListener
         * flips it after telling the adapter the new mode.
         */
        private boolean isEditFlag = false;
        private ImageButton mAddPackButton;
        private FloatingActionButton mMyPackButton,mAboutUsButton;


        private RelativeLayout mBottomPart;
        private FloatingActionMenu mMenu ;
        private ProgressDialog mLogoutProgress = null;
        /**
         * Size of the floating menu as laid out in XML, read once in onCreate before any toggle
         * replaces its layout params, so closing the menu can restore it.
         */
        private int menuDefaultHeight,menuDefaultWidth;
        /**
         * Used as the logger tag in onCreate.
         */
        private String TAG = CourseCodeActivity.class.getSimpleName();
        /**
         * Overlay shown while the floating menu is open and hidden again when it closes.
         */
        private LinearLayout shadowView;

        /**
         * Gives other classes the live instance; callers must handle null, as described on
         * mInstance.
         */
        public static CourseCodeActivity getActivityInstance()
        {
            return mInstance;
        }

        /**
         * Order matters here: the locale is applied before setContentView so inflated strings
         * resolve in the configured language, and getWidgedID runs before every step that
         * dereferences the view fields it fills.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The language code comes from ReleaseConstant.Language; updateConfiguration changes
            // the shared Resources object, so later getString calls on this activity use this
            // locale too.
            Locale locale = new Locale(ReleaseConstant.Language);
            Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration conf = resources.getConfiguration();
            conf.locale = locale;
            resources.updateConfiguration(conf, dm);
            // Views exist only after this call; findViewById in getWidgedID would return null if
            // it ran first.
            setContentView(R.layout.activity_course_code);
            // Assigned before SyncManger.getInstance(mInstance) below, which receives this
            // reference.
            mInstance = this;
            mElogger = LLogger.getInstance();
            mElogger.setTag(TAG);
            mAppEngine = AppEngine.getInstance();
            mAppUtility =  new AppUtility(this,mElogger);


            // StateMachine is the singleton used by every screen transition in this class via
            // nextState.
            mStateMachine = StateMachine.getInstance();


            // setStatusBarColor and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exist from API level 21, so
            // older devices keep the default status bar.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();

                // let the window draw the system bar background
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // finally change the color
                 window.setStatusBarColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
            }


            // Fills all view fields; setListener, setUITheme and makeLayoutChangesforFixedCourses
            // all dereference them and would throw NullPointerException if called first.
            getWidgedID();
            setListener();
            setUITheme();
            makeLayoutChangesforFixedCourses();
            // Casting to RelativeLayout.LayoutParams requires the menu's parent to be a
            // RelativeLayout; the captured width and height are used by the close branch of the
            // toggle listener.
            RelativeLayout.LayoutParams aboutUsLayoutParames = (RelativeLayout.LayoutParams)mMenu.getLayoutParams();
            menuDefaultHeight = aboutUsLayoutParames.height;
            menuDefaultWidth = aboutUsLayoutParames.width;

            final SyncManger instance = SyncManger.getInstance(mInstance);
            // The menu icon starts as R.drawable.menu and is swapped to x_new and back by the
            // toggle listener below.
            mMenu.setIconAnimated(true);
            mMenu.getMenuIconView().setImageResource(R.drawable.menu);


            // Whenever the sync manager reports a course update the list is rebuilt; the rebuild
            // is posted with runOnUiThread so it runs on the main thread whatever thread delivers
            // the callback.
            instance.setCustomObjectListener(new SyncManger.SynchCompleteListener() {
                @Override
                public void onCourseUpdate() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            InitializeAdapter();
                        }
                    });

                }
            });

            // Sends the version check; its reply is handled in the CHECK_COURSE_UPDATE_RESP case
            // of handleMessage.
            checkUpdates();
            // This local shadows the field but looks up the same view id as getWidgedID, so both
            // name the same view; it is final so the toggle listener below can capture it.
            final FloatingActionMenu mMenu = (FloatingActionMenu) findViewById(R.id.menu_green);
            final LinearLayout.LayoutParams mParam;
            // The cast requires the RecyclerView's parent to be a LinearLayout; the margins set on
            // this object take effect at setLayoutParams below.
            mParam = (LinearLayout.LayoutParams)mRecyclerView.getLayoutParams();
            // BEC builds hide the floating menu and bottom bar and drop the bottom margin; other
            // builds keep both visible and reserve dim_50dp below the list.
            if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) {
                mMenu.setVisibility(View.GONE);
                mBottomPart.setVisibility(View.GONE);
                mParam.setMargins(0,0,0,0);

            }
            else
            {
                mMenu.setVisibility(View.VISIBLE);
                mBottomPart.setVisibility(View.VISIBLE);
                mParam.setMargins(0,0,0,this.getResources().getDimensionPixelSize(R.dimen.dim_50dp));
            }
            // Reapplies the edited params so the new bottom margin is laid out.
            mRecyclerView.setLayoutParams(mParam);

            // The course column header depends on the app type: fixed text for BEC and
            // CambridgeApp, a localised string otherwise.
            if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC))
                header_course_text.setText("English language skills");
            else if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp))
                header_course_text.setText("ACTIVITIES");
            else
            header_course_text.setText(getString(R.string.CLP_COURSES));
            header_status_text.setText(getString(R.string.CLP_STATUS));

            // The listener keeps its own state in isExpend rather than reading the opened
            // argument, so isExpend must stay in step with the real menu state.
            mMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
                @Override
                public void onMenuToggle(boolean opened) {

                    // Reads the current margins so both branches rebuild params with the same
                    // right and bottom margins.
                    RelativeLayout.LayoutParams aboutUsLayoutParames = (RelativeLayout.LayoutParams)mMenu.getLayoutParams();
                    // On opening, isClickable becomes false, which makes checkCourseCode return at
                    // once while the menu is expanded.
                    if(!isExpend) {
                        mMenu.getMenuIconView().setImageResource(R.drawable.x_new);
                        isClickable = false;
                        isExpend = true;
                        RelativeLayout.LayoutParams lp = null;
                        // Wrap-content size lets the expanded menu grow to show its buttons,
                        // anchored to the bottom-right corner.
                        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        lp.setMargins(0, 0, aboutUsLayoutParames.rightMargin, aboutUsLayoutParames.bottomMargin);
                        mMenu.setLayoutParams(lp);
                        // Shows the overlay behind the open menu; the close branch hides it again.
                        shadowView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mMenu.getMenuIconView().setImageResource(R.drawable.menu);
                        isExpend = false;
                        isClickable = true;
                        RelativeLayout.LayoutParams lp = null;
                        // Restores the width and height captured in onCreate so the collapsed menu
                        // returns to its XML size.
                        lp = new RelativeLayout.LayoutParams(menuDefaultWidth, menuDefaultHeight);
                        lp.setMargins(0, 0, aboutUsLayoutParames.rightMargin, aboutUsLayoutParames.bottomMargin);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        mMenu.setLayoutParams(lp);
                        shadowView.setVisibility(View.GONE);
                    }
                }
            });

            // Shows progress while the first list build runs; InitializeAdapter itself also calls
            // progDialogDismiss, so the dismiss below is a second, harmless call.
            progDialogShow(getPleaseWaitMsg());
            // This message is shown only when InitializeAdapter finds no items; otherwise it is
            // hidden.
            mMessage_tv.setText("Click on 'Add Content' option in the menu and add a content pack to access the content.");
            InitializeAdapter();
            progDialogDismiss();
        }

        /**
         * isClickable gates checkCourseCode while the menu is open; isCancelUpdateRequest is set
         * once a version reply has been applied.
         */
        private boolean isClickable = true,isCancelUpdateRequest = false,isUpdate=false;
        /**
         * True while the floating menu is expanded; flipped only by the toggle listener.
         */
        private boolean isExpend=false;
        /**
         * Runs on every return to the screen: it may show the deactivation alert and records at
         * most one visitor row per calendar day.
         */
        @Override
        protected void onResume() {
            super.onResume();

            // Same MyPreferences file that holds token, langType, LicenseKey and lastCourseCode
            // elsewhere in this class.
            SharedPreferences sp =null;
            sp = getSharedPreferences("MyPreferences", MODE_PRIVATE);
            // A missing key yields "", which matches neither branch, so no alert is shown.
            String isblock = sp.getString("isBlock", "");
            // The comparison ignores case, so "No" or "NO" also trigger the alert; the alert has
            // no buttons and cannot be cancelled, so it stays until the activity is gone.
            if(isblock.equalsIgnoreCase("no")){
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);

                alertDialogBuilder.setTitle("Alert");
                alertDialogBuilder.setMessage("Your account is deactivated. Please contact your institute administrator.").setCancelable(false);
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }

            // The visit date is the current day in the device's default time zone.
            Calendar mcurrentTime = Calendar.getInstance();
            Date dateRef = mcurrentTime.getTime();
            String myFormat = "yyyy-MM-dd";
            // SimpleDateFormat without a locale uses the default locale; the pattern yields a
            // ten-character year-month-day string.
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            String date = (sdf.format(dateRef));

            // The date holds only digits and dashes, so it needs no escaping inside the quoted
            // literal.
            String whereStringDate = "visit_date = "+ "\""+ date+"\"";
            // Looks for a visitor row already written for today.
            ArrayList<BaseBean> visitorList = mAppEngine.queryTable(DeviceTableType.Visitor_Entry_table,null, whereStringDate, null, null, null,null);
            // Any existing row for today means nothing is written, so repeated resumes on one day
            // add no rows.
            if(visitorList!=null && visitorList.size()>0)
            {
                //Visitor Entry already Exist
            }
            else
            {
                //now insert into database
                ArrayList<BaseBean> infoList = new ArrayList<BaseBean>();
                // Builds the single visitor row for today.
                VisitorInfoBean mVBean = new VisitorInfoBean();
                // The row starts with is_synch 0 and a write time taken from the same instant used
                // for visit_date.
                mVBean.setIs_synch(0);
                mVBean.setVisit_date(date);
                DateBean nBean = new DateBean(dateRef.getTime());
                mVBean.setWriteTime(nBean);
                infoList.add(mVBean);


                // Inserts the single-element list; the result is not checked here.
                mAppEngine.inserIntoDb(DeviceTableType.Visitor_Entry_table,infoList);

            }
        }

     /**
      * Edit is offered only when the list has at least one course; zero or fewer hides it.
      */
     private void showHideEditBtn(int listSize) {
        if(listSize>0)
            edit_tv.setVisibility(View.VISIBLE);
        else
            edit_tv.setVisibility(View.GONE);
    }

    /**
     * May run on a background thread, as InitializeAddapterTask calls it from doInBackground, so
     * every view change is posted with runOnUiThread while the adapter itself is built on the
     * calling thread.
     */
    private void InitializeAdapter() {
        ArrayList<BaseBean> ar = mAppEngine.getInfoList(ListTypes.COURSE_LIST_DESC, null);
        LinearLayoutManager llm = null;
        // A new layout manager is created on each call, so each rebuild replaces the previous one.
        llm = new LinearLayoutManager(this);
        final LinearLayoutManager final_llm = llm;
        // Posted to the main thread because RecyclerView must not be touched from a background
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setLayoutManager(final_llm);
            }
        });

        // The adapter is given only the activity and gathers its own items; its items list decides
        // what the screen shows below.
        RecyclerViewFixedCourseAdapter adapter =new RecyclerViewFixedCourseAdapter(this);
        final RecyclerViewFixedCourseAdapter final_adapter = adapter;
        // Captured as final so the posted runnable can use it.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            mRecyclerView.setAdapter(final_adapter);
            // Items present show the header and hide the empty message; an empty adapter does the
            // reverse.
            if(final_adapter.items.size()>0)
            {
                headerMainLayout.setVisibility(View.VISIBLE);
                mMessage_tv.setVisibility(View.GONE);
            }
            else
            {
                headerMainLayout.setVisibility(View.GONE);
                mMessage_tv.setVisibility(View.VISIBLE);
            }

            // When ShowCategory is set the header is hidden even if items exist, overriding the
            // choice above.
            if(ReleaseConstant.ShowCategory)
                headerMainLayout.setVisibility(View.GONE);
          }
        });



        // Runs on the calling thread, so it can execute before the runnables posted above have
        // run.
        progDialogDismiss();
    }
/**
 * Hides the detail text and the add and edit links and sets the screen title; AIS builds get a
 * fixed title and all others the app name.
 */
private void makeLayoutChangesforFixedCourses(){
    headerDetailTextView.setVisibility(View.GONE);
    headerMainLayout.setVisibility(View.VISIBLE);
    edit_tv.setVisibility(View.GONE);
    add_tv.setVisibility(View.GONE);

    // The BEC and default branches set the same title.
    if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS))
        headerTitle.setText("My Chapters");
    else if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC))
        headerTitle.setText(getString(R.string.APPNAME));
    else
        headerTitle.setText(getString(R.string.APPNAME));
}


    /**
     * Show FAQ Link
     * @param view
     */
    public void openFaq(View view) {
        // Calls BaseUI's openFaq(Context) overload, then closes the floating menu with animation.
        openFaq(this);
        mMenu.close(true);
    }


    /**
     * Re-reads the course list to set the edit button and the header hint; a null list is handled
     * the same as an empty one.
     */
    private void updateCourseAdapterAfterDeletion() {
        ArrayList<BaseBean> listBO = mAppEngine.getInfoList(ListTypes.COURSE_LIST_DESC, null);
        // A non-empty list shows the availability message, an empty one the prompt to add courses.
        if(listBO!= null) {
            showHideEditBtn(listBO.size());
            if (listBO.size() > 0) {
                headerDetailTextView.setText("The course available for you to consume online. Select any course and start learning.");
            } else {
                headerDetailTextView.setText("Click (+) to add more courses of your choice");
            }
        }
        else
        {
            showHideEditBtn(0);
            headerDetailTextView.setText("Click (+) to add more courses of your choice");
        }
            // The adapter is told about the new list only when FIXED_COURSE_FLAG is false.
            if(!ReleaseConstant.FIXED_COURSE_FLAG)
                this.mAdapter.updateUIAfterDeletion(listBO);
    }


    /**
     * Shared click handler set on add_tv, edit_tv and the menu; only the edit_tv id has a branch,
     * so clicks on the others do nothing here.
     */
    View.OnClickListener mCListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Branches on the clicked view's id because one listener serves several views.
            int id = v.getId();
            if (id== R.id.edit_tv) {
                // The adapter receives the mode being entered, taken before the flag flips: with
                // isEditFlag false it gets true, then the label becomes "Done" and the flag true.
                mAdapter.performCourseEdit(!isEditFlag);
                if(isEditFlag)
                {
                   edit_tv.setText("Edit");
                    isEditFlag = false;
                }
                else
                {
                    edit_tv.setText("Done");
                    isEditFlag = true;
                }
            }

        }
    };
    /**
     * Must run after getWidgedID, as all three views are dereferenced here.
     */
    private void setListener() {
        add_tv.setOnClickListener(mCListener);
        edit_tv.setOnClickListener(mCListener);
        // The menu gets the shared listener, which has no branch for its id.
        mMenu.setOnClickListener(mCListener);
    }

    /**
     * Looks up every view field; it must run right after setContentView and before anything that
     * uses the fields.
     */
    private void getWidgedID() {

        headerDetailTextView=(TextView)findViewById(R.id.course_page_header_detail_textview);
        headerMainLayout=(LinearLayout)findViewById(R.id.course_page_header_main_layout);
        add_tv = (TextView) findViewById(R.id.add_tv);
        edit_tv = (TextView) findViewById(R.id.edit_tv);
        headerTitle = (TextView)findViewById(R.id.add_courses_title_textview);
        mRecyclerView = (RecyclerView) findViewById(R.id.course_list_rv);
        header_layout = (RelativeLayout) findViewById(R.id.header_layout);
        parent_layout = (RelativeLayout)findViewById(R.id.ll_root);
        header_course_text = (TextView)findViewById(R.id.header_course_text);
        header_status_text = (TextView)findViewById(R.id.header_Status_text);

        // The floating menu, its buttons and the shadow overlay come from this layout; mMenu is
        // also looked up again in onCreate under the same id.
        mMenu = (FloatingActionMenu) findViewById(R.id.menu_green);
        mAddPackButton = (FloatingActionButton)findViewById(R.id.add_pack_button);
        mMyPackButton = (FloatingActionButton)findViewById(R.id.my_pack_button);
        mAboutUsButton = (FloatingActionButton)findViewById(R.id.about_us_button);


        shadowView = (LinearLayout) findViewById(R.id.shadowView);

        mBottomPart = (RelativeLayout)findViewById(R.id.fab_menu);
        // mMessage_tv is declared further down the class but filled here with the other views.
        mMessage_tv = (TextView)findViewById(R.id.message_view);
    }

    /**
     * Colours come from AppConfig strings; Color.parseColor throws IllegalArgumentException for a
     * string it cannot parse.
     */
    private void setUITheme() {
        header_layout.setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        add_tv.setTextColor(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        edit_tv.setTextColor(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        headerTitle.setTextColor(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        parent_layout.setBackgroundColor(Color.parseColor(AppConfig.BACKGROUND_COLOR));
        headerDetailTextView.setTextColor(Color.parseColor(AppConfig.BACKGROUND_COLOR_TEXT_COLOR));
        // Fully transparent, so the header layout shows the parent background colour set just
        // above.
        headerMainLayout.setBackgroundColor(Color.parseColor("#00000000"));
        header_course_text.setTextColor(Color.parseColor(AppConfig.BACKGROUND_COLOR_TEXT_COLOR));
        header_status_text.setTextColor(Color.parseColor(AppConfig.BACKGROUND_COLOR_TEXT_COLOR));
    }

    /**
     * Stores the code in courseCode for the confirmation callback, then shows BaseUI's custom
     * dialog titled with the current course name.
     */
    public void showDeleteCourseDialog(String cCode) {
        courseCode = cCode;
        // For code ABC the message reads "Do you want to delete ABC course."
        String msg = "Do you want to delete " + cCode + " course.";
        createCustomDialog(AppConfig.COURSE_NAME, msg);
    }

    /**
     * Confirmation of the delete prompt: dismiss the dialog first, then delete the stored
     * courseCode with deletion type 0.
     */
    @Override
    protected void handleCustomDialog(AlertDialog alertDialog) {
        super.handleCustomDialog(alertDialog);
        if (alertDialog != null)
            alertDialog.dismiss();
        // Uses the field set by showDeleteCourseDialog, not a parameter, so it deletes whatever
        // code was last prompted.
        deleteCourse(courseCode,0);
    }

    /**
     * Shows progress and hands the delete to AppEngine as an event; progress stays shown until a
     * later handler dismisses it.
     */
    @Override
    public void deleteCourse(String cCode, int delectionType) {
        progDialogShow(getPleaseWaitMsg());
        // Callers pass type 0 for a user-confirmed delete and 1 after a downloaded course is
        // parsed.
        mAppEngine.addEventFrCouseDelete(cCode, delectionType);
    }

    /**
     * Back handling has three outcomes chosen by build type: BEC moves through the state machine,
     * the themed build just finishes, and all others end the process.
     */
    @Override
    /**
     * Handle Back button
     */
    public void onBackPressed() {
        // BEC goes to the BEC state rather than closing this screen.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) {
            mStateMachine.nextState(CourseCodeActivity.this, UIEventTypes.BEC, true, UITypes.COURSE_CODE_ACTIVITY);
        }
         else if (ReleaseConstant.isWileyTheme) {
            // Finishes only this activity and leaves mInstance set.
            finish();
        }
        else
        {
            // Clears both static references to this activity before leaving so nothing holds it
            // after exit.
            mInstance = null;
            RecyclerViewFixedCourseAdapter.mCourseCodeInstance = null;
            finish();
            // System.exit(0) ends the whole process right after finish, so nothing later in the
            // app runs.
            System.exit(0);
        }
    }


    /**
     * Back arrow handler, wired from the layout; unlike onBackPressed it does nothing for builds
     * that are neither BEC nor themed.
     */
    public void onBack(View view) {
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) {
            mStateMachine.nextState(CourseCodeActivity.this, UIEventTypes.BEC, true, UITypes.COURSE_CODE_ACTIVITY);
        }
        else if(ReleaseConstant.isWileyTheme) {
            finish();
        }
    }

    /**
     * Closes the menu and shows the code-entry dialog; the OK handler rejects blank input and
     * codes already in the package table before calling addPackageCode.
     */
    @Override
    public void addCoursePack(final View view){
        // Closing the menu also fires the toggle listener, which resets isExpend and isClickable.
        mMenu.close(true);
        LayoutInflater li = LayoutInflater.from(this);
        // Inflated with a null parent because the dialog, not this activity's layout, will host
        // the view.
        View promptsView = li.inflate(R.layout.add_course_code_dialog, null);
        // The builder uses AppCompatAlertDialogStyle for this dialog's look.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setView(promptsView);
        TextView tv_title  = (TextView)promptsView.findViewById(R.id.tv_title);
        // CambridgeApp shows a fixed title; other builds use the localised add-pack string.
        if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp))
            tv_title.setText("Enter Code");
        else
            tv_title.setText(getString(R.string.MENU_ACP));

        // Final so the positive-button listener can read the typed code.
        final EditText et_course_code = (EditText) promptsView
                .findViewById(R.id.et_course_code);
        // Non-cancelable, so only OK or Cancel closes it.
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(getString(R.string.OK),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The code is trimmed, so input of only spaces counts as empty.
                        String code = et_course_code.getText().toString().trim();
                        // Blank input only shows a toast; AIS builds use fixed wording.
                        if(code.length()<=0)
                        {
                            if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS))
                                showToastMsg("Please enter the content.");
                            else
                                showToastMsg(getString(R.string.ENTER_CONTENT_PACK));
                        }
                        else
                        {
                            // The typed code is escaped before being quoted, so a code such as
                            // ab"c becomes the literal "ab""c".
                            String whereString = "package_code = "+ "\""+ escapeSqlValue(code)+"\"";
                            ArrayList<BaseBean> checkAlreadyExist=mAppEngine.getInfoList(ListTypes.PACKAGE_INFO_LIST,whereString);
                            // Any matching package row means the code was added before, so an
                            // alert replaces the request.
                            if(checkAlreadyExist != null && checkAlreadyExist.size() > 0)
                            {
                                createCustomAlert(getString(R.string.APPNAME), getString(R.string.ALRDY_ADDED_CONTENT));
                            }
                            else
                                addPackageCode(code);
                        }
                    }
                })
                .setNegativeButton(getString(R.string.CANCEL),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel closes the dialog without side effects.
                        dialog.cancel();
                    }
                });

        // The dialog is built and shown each time the menu item is used; nothing keeps a reference
        // to it.
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Decides what opening a course does: language choice, registration, download request, update
     * prompt or dashboard, in that order of checks.
     */
    @Override
    public void checkCourseCode(final String cCode) {
        // Ignored while the floating menu is open, because the toggle listener sets isClickable to
        // false then.
        if(!isClickable)
            return;
        logDebug("Inside checkCourseCode()");
        // Kept for the reply handlers and the update dialog, which read it after this method has
        // returned.
        dldCourseCode = cCode;
        String preName = "MyPreferences";
        SharedPreferences settings = getSharedPreferences(preName, MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        // The code is saved as lastCourseCode before any branch, so it is stored even when the
        // user is first sent to language selection.
        edit.putString("lastCourseCode", cCode);
        edit.commit();
        // Without a stored langType the user goes to language selection and no course request is
        // made.
        if(settings == null || settings.getString("langType", null) == null)
            mStateMachine.nextState(CourseCodeActivity.this,UIEventTypes.Language,true,UITypes.COURSE_CODE_ACTIVITY);
        else  {
            String lang = settings.getString("langType", null);
            // Built from the stored language name, so langType must hold a valid LanguageType
            // constant name or valueOf throws IllegalArgumentException.
            AppConfig mAppConfig = new AppConfig(mContext, AppConfig.LanguageType.valueOf(lang), ReleaseConstant.APP_TYPE,cCode);
            // No user row means the user has not registered yet, so registration comes before any
            // course access.
            ArrayList<BaseBean> listBO = mAppEngine.getInfoList(ListTypes.USER_INFO_LIST, null);
            if(listBO == null || listBO.size() <=0) {
                mStateMachine.nextState(CourseCodeActivity.this,UIEventTypes.REGISTRATION,true,UITypes.COURSE_CODE_ACTIVITY);
            }
            else  {
                // Courses are matched on the data column, which holds the course code set from
                // getCourseID when rows are built from package replies.
                String whereString = "data = "+ "\""+ escapeSqlValue(cCode)+"\"";
                ArrayList<BaseBean> ar = mAppEngine.getInfoList(ListTypes.COURSE_LIST, whereString);
                if(ar!= null && ar.size() > 0){
                    CourseBean cBO = (CourseBean)ar.get(0);
                    // COURSE_NAME and COURSE_EDGEID are static and are read later as dialog titles
                    // and by other screens, so they reflect the last course opened.
                    AppConfig.COURSE_NAME = cBO.getName();
                    AppConfig.COURSE_EDGEID = cBO.getcEdgeID();
                    // Rows built from package replies start at version 0, so a course that was
                    // added but never fetched triggers a download here.
                    if(cBO.getCurrentVersion()< 1)
                        {
                            downloadCourse(cCode);
                        }
                        else {
                        // Action "2" on a downloaded course asks whether to update now; the answer
                        // is handled in handleCustomDialog with type "update".
                        if(cBO.getAction().equalsIgnoreCase("2"))
                        {
                            if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS))
                                createCustomDialogwithType("Update", "Do you want to update chapter now!!!", "update");
                            else
                                createCustomDialogwithType(getString(R.string.CONTENT_UPDATE), getString(R.string.UPDATE_MSG), "update");
                        }
                        else {

                            // Any other action opens the course directly; the course folder is
                            // created before moving to the dashboard.
                            progDialogShow(getPleaseWaitMsg());
                            // The folder is PracticeApp/<code>/course under the app's external
                            // files directory; mkdirs creates missing parents and does nothing if
                            // it already exists.
                            File f = new File(getExternalFilesDir(null).getAbsolutePath() + File.separator + "PracticeApp" + File.separator + dldCourseCode + File.separator + "course");
                            f.mkdirs();
                            // Passing true as the third nextState argument is the same for every
                            // course route in this method.
                            mStateMachine.nextState(CourseCodeActivity.this, UIEventTypes.DASHBOARD, true, UITypes.COURSE_CODE_ACTIVITY);
                            progDialogDismiss();
                        }
                    }
                }
                else
                {    downloadCourse(cCode);  }
            }
        }
        // Logged on every path, including the redirects to language and registration.
        logDebug("Exit checkCourseCode()");
    }

    /**
     * Answers from dialogs built with a type: "update" with "no" starts a sync and opens the
     * dashboard, "update" with "yes" checks the network and re-downloads; any other type is only
     * dismissed.
     */
    @Override
    public void handleCustomDialog(AlertDialog alertDialog,String type,String answer){
        // BaseUI's handler runs first, then this one dismisses the dialog.
        super.handleCustomDialog(alertDialog, type, answer);
        if (alertDialog != null)
            alertDialog.dismiss();
            // Both type and answer compare ignoring case.
            if(type.equalsIgnoreCase("update")&&answer.equalsIgnoreCase("no"))
            {
                mAppEngine.addEvFrSyncStart();
                mStateMachine.nextState(CourseCodeActivity.this, UIEventTypes.DASHBOARD, true, UITypes.COURSE_CODE_ACTIVITY);
            }
        else if(type.equalsIgnoreCase("update")&&answer.equalsIgnoreCase("yes"))
            {
                // The network module is fetched from AppModuleMgr; a null module and an offline
                // network lead to the same alert.
                Network mNetwork = null;
                AppModuleMgr mAppModuleMgr = AppModuleMgr.getInstance();
                // Only a non-null result is cast to Network; a null leaves mNetwork null and is
                // logged.
                Object obj = mAppModuleMgr.getModuleObj(2, null);
                if(obj != null) {
                mNetwork = (Network) obj;
                }
                else {
                logError("init() : Network not initialized.");
                }
                // Without a network object the update cannot start, so the user sees the network
                // error alert.
                if(mNetwork == null) {
                logError("Inside dowloadFile() : mNetwork obj is null.");
                createCustomAlert(getString(R.string.APPNAME),getString(R.string.NW_EMSG));
                }
                else {
                    // With a network object but no connection the same alert is shown and the
                    // update is skipped.
                    if(!mNetwork.isNetworkAvailable()) {
                        createCustomAlert(getString(R.string.APPNAME),getString(R.string.NW_EMSG));
                        logError("Inside dowloadFile() : Network is not Available.");
                     }
                     else {
                        // Re-downloads the course chosen in checkCourseCode.
                        updateCourse(dldCourseCode);
                     }
                }
            }
    }

    /**
     * Alerts need no follow-up here beyond dismissal.
     */
    @Override
    protected void handleCustomAlert(AlertDialog alertDialog) {
        if (alertDialog != null)
            alertDialog.dismiss();
    }

    /**
     * Handle Message from AppEngine Class
     * @param msg
     */
    @Override
    public void handleMessage(Message msg) {
        // BaseUI handles the message first; this switch then acts on msg.what, with msg.arg1
        // carrying the server result code.
        super.handleMessage(msg);
        // Cases not listed fall to default, which only dismisses the progress dialog.
        switch (msg.what) {
            // A failed check is only logged.
            case EventType.FRESH_TOKEN_REQ: {
                logDebug("Inside handleMessage() : FRESH_TOKEN_REQ");
                // checkResponse returns false for a result this reply cannot proceed with; this
                // case only logs it.
                if(!checkResponse(3, 3, msg.arg1)) {
                    logError("Inside handleMessage() : FRESH_TOKEN_REQ");
                }
                break;
            }
            // Reply to downloadCourse: invalid code and failed checks stop with a message or log,
            // a buy result offers purchase, and success parses and stores the course.
            case EventType.CAN_DOWNLOAD_COURSE_RESP: {
                logDebug("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");
                // An invalid code shows the server message under the course title and ends the
                // progress.
                if(msg.arg1 == ServerResponseCode.INVALID_COURSE_CODE)
                {
                    AudroValidateCourseDldResp resp = ((AudroValidateCourseDldResp)msg.obj);
                    CourseValidateParam valParam = resp.getRetVal();
                    createCustomAlert(AppConfig.COURSE_NAME, valParam.getMsg());
                    progDialogDismiss();
                }
                else if(msg.arg1 == ServerResponseCode.BUY_COURSE)
                {
                    AudroValidateCourseDldResp resp = ((AudroValidateCourseDldResp)msg.obj);
                    CourseValidateParam valParam = resp.getRetVal();
                    // A buy result opens the purchase dialog and leaves the progress dialog as it
                    // is.
                    createCustomDialogforBuy(AppConfig.COURSE_NAME, valParam.getMsg());

                } else if(!checkResponse(42, 42, msg.arg1))
                {
                    logError("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");
                    progDialogDismiss();
                }
                else {

                    // Success path: the reply carries the course as a JSON string.
                    AudroValidateCourseDldResp resp = ((AudroValidateCourseDldResp)msg.obj);
                    //Prepare Object from text Object
                    CourseValidateParam valParam = resp.getRetVal();
                    // courseArr is text, parsed below into a JSONObject.
                    String courseObject = valParam.getCourseArr();
                    // JSONHandler is created with 1 as its argument and does the actual storing in
                    // parseCourse.
                    JSONHandler jhadler = new JSONHandler(1);
                    try {
                        // Expects an object with a "course" member holding at least "name" and
                        // "description"; any missing key throws JSONException and falls to the
                        // catch.
                        JSONObject mainObj=new JSONObject(courseObject);
                        JSONObject object =mainObj.getJSONObject("course");
                        // Updates the stored fixed course list entry for dldCourseCode before the
                        // course is parsed.
                        Update_Predefine_SP(object.getString("name"),object.getString("description"));
                        // Returns whether the course content was stored; false ends the progress
                        // with no further action.
                        boolean isParsingSuccessful = jhadler.parseCourse(object, mContext);
                        if(isParsingSuccessful)
                        {
                            // After a successful parse, deleteCourse is called with type 1 and
                            // progress stays shown until a later reply dismisses it.
                            deleteCourse(dldCourseCode, 1);
                        }
                        else
                        progDialogDismiss();
                    }
                   catch (JSONException e)
                   {
                       // Parse errors are logged and progress ends; nothing is rolled back.
                       logError("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP JSONException " + e);
                       progDialogDismiss();
                   }
                }
                break;
            }
            // Follows a finished download: records the course name, starts a sync, updates chapter
            // actions, creates the course folder and opens the dashboard.
            case EventType.COURSE_DOWNLOAD_NOTIFY: {
                // Looks up the course by the code the download was requested for.
                String whereString = "data = "+ "\""+ escapeSqlValue(dldCourseCode)+"\"";
                ArrayList<BaseBean> ar = mAppEngine.getInfoList(ListTypes.COURSE_LIST, whereString);
                // Takes the first matching row and casts it to CourseBean.
                CourseBean cBO = (CourseBean)ar.get(0);
                AppConfig.COURSE_NAME = cBO.getName();
                // Sync starts before the chapter actions are updated and the dashboard opens.
                mAppEngine.addEvFrSyncStart();

                // Chapter actions for this course are updated through AppUtility using the same
                // code.
                mAppUtility.updateActiononChapters(dldCourseCode);

                // Same PracticeApp/<code>/course folder as in checkCourseCode.
                File f = new File(getExternalFilesDir(null).getAbsolutePath() + File.separator + "PracticeApp" + File.separator + dldCourseCode + File.separator + "course");
                f.mkdirs();
                // The dashboard opens before the list views are cleared and progress ends.
                mStateMachine.nextState(CourseCodeActivity.this, UIEventTypes.DASHBOARD, true, UITypes.COURSE_CODE_ACTIVITY);

                // Removes the recycler's child views so the list is empty when this screen is
                // shown again.
                mRecyclerView.removeAllViews();
                progDialogDismiss();
                break;
            }
            // Reply to checkUpdates: on success the version list is turned into JSON, chapter
            // actions are adjusted, stored in preferences and written to the course table, then
            // the list is rebuilt.
            case EventType.CHECK_COURSE_UPDATE_RESP: {
                // Any other result only logs and rebuilds the list.
                if(msg.arg1 == ServerResponseCode.SUCCESS) {
                    AudroCheckVersionResp resp = ((AudroCheckVersionResp)msg.obj);
                    List<VersionCourseAudro> lst=resp.getRetVal();
                    // Jackson serialises the VersionCourseAudro list; the JSON steps after it read
                    // the keys edgeId, chapters and action from that output.
                    ObjectMapper objectMapper = new ObjectMapper();
                    try {
                        // Produces a JSON array with one object per course in the reply.
                        String json = objectMapper.writeValueAsString(lst);
                        // Rewrites action "2" chapters by local state; returns "" on any parse
                        // error.
                        json =updateActionasPerChapterStatus(json);
                        // Merges this reply into the stored courseUpdate JSON.
                        update_SharedPref(json);
                        // The steps share one try block. A failure in any of them skips the rest,
                        // the catch logs it and refreshes the list, and line 746 still dismisses the dialog.
                        addUpdateActioninDb(lst);
                        // Marks that a version reply has been applied.
                        isCancelUpdateRequest = true;
                        // The rebuilt list reflects the new actions written to the course table.
                        InitializeAdapter();
                        System.out.println("");
                    } catch (Exception e) {
                        logError("Inside handleMessage() : CHECK_COURSE_UPDATE_RESP Exception " + e);
                        // Even after a failure the list is rebuilt so the screen stays current.
                        InitializeAdapter();
                    }
                    // Progress ends after both the success and the exception path of a successful
                    // reply.
                    progDialogDismiss();
                }
                else
                {

                    // Non-success replies are only logged.
                    logError("Inside handleMessage() : CHECK_COURSE_UPDATE_RESP");
                    InitializeAdapter();
                }
                break;
            }
            // Reply to addPackageCodeAPI: network and failure results show alerts; success
            // converts every package, category and course into rows and inserts them in a fixed
            // order.
            case EventType.ADD_PACKAGE_CODE_RESP: {
                // Offline result shows the network error message.
                if(msg.arg1 == ServerResponseCode.NET_NOT_AVAILABLE) {
                    createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
                    progDialogDismiss();
                }
                else if(msg.arg1 == ServerResponseCode.FAILURE)
                {
                    // On FAILURE, msg.obj is shown as text, so the sender must put a message
                    // object there.
                    createCustomAlert(getString(R.string.APPNAME), msg.obj.toString());
                    progDialogDismiss();
                }
                else if(msg.arg1 == ServerResponseCode.SUCCESS) {
                    // Success carries an AudroAddPackageResp whose package list drives all the
                    // rows below.
                    AudroAddPackageResp loginResp = (AudroAddPackageResp)msg.obj;
                    // A null package list leaves every row list empty, so the insert of the empty
                    // product list decides what happens next.
                    ArrayList<PackageInfoAudro> packageTransList = (ArrayList<PackageInfoAudro>)loginResp.getRetVal().getPackageInfo();
                    //Now insert into database
                    DateBean nBean = new  DateBean();
                    // One write time is shared by every product and course row built from this
                    // reply.
                    nBean.setLongDate(new Date().getTime());
                    // productMaster gets one row per package and courseList one row per distinct
                    // course edge id across the whole reply.
                    ArrayList<BaseBean> productMaster  =new ArrayList<>();
                    ArrayList<BaseBean> packageList  =new ArrayList<>();
                    ArrayList<BaseBean> categoryList  =new ArrayList<>();
                    ArrayList<BaseBean> categoryPackageList  =new ArrayList<>();
                    ArrayList<BaseBean> courseList  =new ArrayList<>();
                    // finalCategoryList takes every category seen, with no duplicate check, while
                    // the mapping lists are filtered against the database.
                    ArrayList<BaseBean> finalCategoryList  =new ArrayList<>();
                    // No packages means no rows are built.
                    if(packageTransList != null)
                    {
                        // Packages are handled in reply order; the first one also sets the licence
                        // key.
                        for(int i =0 ; i<packageTransList.size();i++) {
                            PackageInfoAudro packageTrans = packageTransList.get(i);
                            //set Preference for Licence Key
                            if (i == 0)
                            {
                                // Only the first package sets LicenseKey: for packages P1 and P2
                                // the stored key is P1.
                                SharedPreferences sp = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("LicenseKey", packageTrans.getPackage_code());
                                editor.commit();
                            }

                            // Builds the product row for this package; isBlock starts at 1 and
                            // type at 0.
                            ProductInfoBean aBean = new ProductInfoBean();
                            aBean.setDuration_in_days(packageTrans.getDuration_in_days());
                            // Products added here start unblocked in the sense tested by
                            // showPackList, which warns only on isBlock 0.
                            aBean.setIsBlock(1);
                            aBean.setPackage_code(packageTrans.getPackage_code());
                            aBean.setProduct_name(packageTrans.getProduct());
                            aBean.setProduct_code(packageTrans.getProduct_code());
                            aBean.setDevice_status(packageTrans.getDevice_status());
                            aBean.setPlatform_status(packageTrans.getPlatform_status());
                            // Every product row from this reply has type 0.
                            aBean.setType(0);
                            aBean.setWriteTime(nBean);

                            //now extract courses
                            ArrayList<FixedCourseBean.CategoryArr> architecturalWriters = (ArrayList<FixedCourseBean.CategoryArr>)packageTrans.getCourses();
                            // A package without courses still gets its product row at the end of
                            // the loop.
                            if(architecturalWriters!= null)
                            {
                                // Each entry is a category with its own course list.
                                for(int k =0 ; k< architecturalWriters.size(); k++)
                                {
                                    PackageCategoryMapBean pcBean = new PackageCategoryMapBean();
                                    CategoryBean cBean = new CategoryBean();
                                    FixedCourseBean.CategoryArr categoryInfo = architecturalWriters.get(k);
                                    cBean.setCategoryID(categoryInfo.getCategoryID());
                                    cBean.setCategoryName(categoryInfo.getCategoryName());
                                    // Category rows are added for every category in every package,
                                    // so a category listed by two packages is queued twice.
                                    finalCategoryList.add(cBean);
                                    // getCourseArr is dereferenced directly; only getCourseData is
                                    // allowed to be null, which the loop condition checks.
                                    List<FixedCourseBean.CourseData> courseInfoList= categoryInfo.getCourseArr().getCourseData();
                                    // The null check sits in the loop condition, so a null course
                                    // list simply skips this loop.
                                    for(int c =0 ; courseInfoList != null && c < courseInfoList.size(); c++)
                                    {
                                        FixedCourseBean.CourseData cdata = courseInfoList.get(c);
                                        CategoryCourseMapBean ChildBean = new CategoryCourseMapBean();
                                        PackageCourseMapBean pcBeanChild = new PackageCourseMapBean();


                                        // Dedup scans courses already queued from this reply, not
                                        // the table; if two categories both list edge id E, one
                                        // CourseBean is queued but both categories still get their
                                        // mapping rows.
                                        boolean isInserted = true;
                                        // Linear scan, so the cost grows with the square of the
                                        // number of courses in one reply.
                                        for(int j=0; j< courseList.size(); j++) {
                                            CourseBean cBooean = (CourseBean)courseList.get(j);
                                            if(cBooean.getcEdgeID().equals(cdata.getEdgeID()))
                                            {
                                                isInserted = false;
                                            }
                                        }
                                        // Only first sightings of an edge id become course rows.
                                        if(isInserted)
                                        {
                                            CourseBean courseBO = new CourseBean();
                                            // New courses start with action "0" and version 0,
                                            // which makes checkCourseCode request a download on
                                            // first open.
                                            courseBO.setAction("0");
                                            courseBO.setcEdgeID(cdata.getEdgeID());
                                            courseBO.setCurrentVersion(0);
                                            // data holds the course code and is what
                                            // checkCourseCode and deleteTableRowOfCourse search
                                            // on.
                                            courseBO.setData(cdata.getCourseID());
                                            courseBO.setDesc(cdata.getDesc());
                                            courseBO.setName(cdata.getName());
                                            courseBO.setImgPath(cdata.getImgPath());
                                            courseBO.setWriteTime(nBean);
                                            courseList.add(courseBO);
                                        }


                                        //Repeat packageCourse Mapping
                                        String whereString = "cEdgeID = "+ "\""+ escapeSqlValue(String.valueOf(cdata.getEdgeID()))+"\""+ " AND package_code = "+ "\""+ escapeSqlValue(packageTrans.getPackage_code())+"\"";
                                        // Only a null query result queues the package-course
                                        // mapping; a non-null result, even an empty list, counts
                                        // as already present.
                                        ArrayList<BaseBean> checkAlreadyExist=mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null,whereString, null, null,null,null);
                                        // Same null-only test as the other mapping checks in this
                                        // loop.
                                        if(checkAlreadyExist == null) {
                                            pcBeanChild.setPackage_code(packageTrans.getPackage_code());
                                            pcBeanChild.setcEdgeID(cdata.getEdgeID());
                                            packageList.add(pcBeanChild);
                                        }
                                        //End
                                        //Repeat category Course Mapping
                                        String whereClause ="categoryID = "+ "\""
                                                + escapeSqlValue(String.valueOf(categoryInfo.getCategoryID()))+"\""+ " AND cEdgeID = "
                                                + "\""+ escapeSqlValue(String.valueOf(cdata.getEdgeID()))+"\"";
                                        // Same existence test for the category-course mapping,
                                        // keyed on category id and course edge id.
                                        ArrayList<BaseBean> ar=mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null,whereClause, null, null,null,null);
                                        // The row is queued only when the query returns null.
                                        if(ar == null) {
                                            ChildBean.setCategoryID(categoryInfo.getCategoryID());
                                            ChildBean.setcEdgeID(cdata.getEdgeID());
                                            categoryList.add(ChildBean);
                                        }
                                        //End
                                    }
                                    //Repeat category Package Mapping
                                    String whereClause ="categoryID = "+ "\""+ escapeSqlValue(String.valueOf(categoryInfo.getCategoryID()))+"\""+ " AND package_code = "+ "\""+ escapeSqlValue(packageTrans.getPackage_code())+"\"";
                                    // This category–package check queries
                                    // Category_Package_Mapping_Table. The row is queued only when
                                    // that lookup returns null.
                                    ArrayList<BaseBean> cpMapTable=mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null,whereClause, null, null,null,null);
                                    // Queued once per category per package when the mapping is
                                    // absent.
                                    if(cpMapTable == null) {
                                        pcBean.setCategoryID(categoryInfo.getCategoryID());
                                        pcBean.setPackage_code(packageTrans.getPackage_code());
                                        categoryPackageList.add(pcBean);
                                    }
                                    //End
                                }
                            }
                            // The product row is added after its courses have been processed.
                            productMaster.add(aBean);
                        }
                    }
                    // Insert order is products, courses, package-course maps, categories,
                    // category-course maps, category-package maps; a failed product, course or
                    // category-package insert leaves the handler with break, skipping the list
                    // refresh and token registration.
                    int insertID = 0;
                    // A result of zero or less counts as failure, which also happens when the
                    // product list is empty.
                    insertID = mAppEngine.inserIntoDb(DeviceTableType.PackageInfo_Table, productMaster);
                    if(insertID <= 0)
                    {
                        logError("Inside saveUserInfoFromAudro() : not insert in PackageInfoTable.");
                        progDialogDismiss();
                        break;
                    }
                    // Course rows go to CourseTable_UPdate, the table checkCourseCode and
                    // checkUpdates read.
                    insertID = mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate,courseList);
                    if(insertID <= 0)
                    {
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                        break;
                    }
                    // Failures of this and the next two inserts are only logged and processing
                    // continues.
                    insertID = mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table,packageList);
                    if(insertID <= 0)
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");

                    // Category rows go in even if the mapping insert above failed.
                    insertID = mAppEngine.inserIntoDb(DeviceTableType.Category_Table,finalCategoryList);
                    if(insertID <= 0)
                        logError("Inside Category_Table() : not insert in Category_Table.");

                    // Category-course mappings follow the categories.
                    insertID = mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table,categoryList);
                    if(insertID <= 0)
                        logError("Inside Category_Table() : not insert in Category_Table.");

                    // An empty list is treated as success with 1 and the insert is skipped, so
                    // finding every category-package mapping already present does not end the
                    // handler.
                    insertID = categoryPackageList.isEmpty() ? 1 : mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table,categoryPackageList);
                    if(insertID <= 0)
                    {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                        break;
                    }

                    // Rebuilds the list off the main thread and ends the progress when done.
                    InitializeAddapterTask task =new InitializeAddapterTask();
                    task.execute();
                    //Send fcm registration request
                    if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.englishEdge)||
                            ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.quizky) ||
                            ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.kannanprep)) {
                        // Token registration is sent only for the englishEdge, quizky and
                        // kannanprep builds and only when a non-empty token is stored.
                        AppUtility appUtility = new AppUtility(mContext, mElogger);
                        String token = appUtility.getTokenFromPref();
                        // Null or empty tokens skip registration.
                        if (token != null && token.length() > 0) {
                            registerTokenonServer(token);
                        }
                    }
                }
                else  {
                    createCustomAlert(getString(R.string.APPNAME),"Course Pack was not successful added in first attempt. Please try again after sometime." );
                    progDialogDismiss();
                }
                break;
            }
            // Reply to getPackageInfoAPI: the same conversion as ADD_PACKAGE_CODE_RESP, except
            // that package rows are updated rather than inserted and no token registration
            // follows.
            case EventType.GET_PACKAGE_CODE_INFO_RESP: {
                if(msg.arg1 == ServerResponseCode.NET_NOT_AVAILABLE) {
                    createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
                    progDialogDismiss();
                }
                else if(msg.arg1 == ServerResponseCode.FAILURE)
                {
                    createCustomAlert(getString(R.string.APPNAME), msg.obj.toString());
                    progDialogDismiss();
                }
                else if(msg.arg1 == ServerResponseCode.SUCCESS) {
                    // Same response type as the add-package reply.
                    AudroAddPackageResp loginResp = (AudroAddPackageResp)msg.obj;
                    // Null here leaves every row list empty, as in the add-package case.
                    ArrayList<PackageInfoAudro> packageTransList = (ArrayList<PackageInfoAudro>)loginResp.getRetVal().getPackageInfo();

                    //Now insert into database
                    DateBean nBean = new  DateBean();
                    nBean.setLongDate(new Date().getTime());
                    ArrayList<BaseBean> productMaster  =new ArrayList<>();
                    ArrayList<BaseBean> packageList  =new ArrayList<>();
                    ArrayList<BaseBean> categoryList  =new ArrayList<>();
                    ArrayList<BaseBean> categoryPackageList  =new ArrayList<>();
                    ArrayList<BaseBean> courseList  =new ArrayList<>();
                    ArrayList<BaseBean> finalCategoryList  =new ArrayList<>();
                    if(packageTransList != null)
                    {
                        // The first package again sets LicenseKey.
                        for(int i =0 ; i<packageTransList.size();i++) {
                            PackageInfoAudro packageTrans = packageTransList.get(i);
                            //set Preference for Licence Key
                            if (i == 0)
                            {
                                // Writes the first package's code as LicenseKey.
                                SharedPreferences sp = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("LicenseKey", packageTrans.getPackage_code());
                                editor.commit();
                            }

                            // Product rows here carry no device or platform status.
                            ProductInfoBean aBean = new ProductInfoBean();
                            aBean.setDuration_in_days(packageTrans.getDuration_in_days());
                            aBean.setIsBlock(1);
                            aBean.setPackage_code(packageTrans.getPackage_code());
                            aBean.setProduct_name(packageTrans.getProduct());
                            aBean.setProduct_code(packageTrans.getProduct_code());
                            // Type is 0 as in the add-package case.
                            aBean.setType(0);
                            aBean.setWriteTime(nBean);

                            //now extract courses
                            ArrayList<FixedCourseBean.CategoryArr> archArrayList = (ArrayList<FixedCourseBean.CategoryArr>)packageTrans.getCourses();
                            if(archArrayList!= null)
                            {
                                for(int k =0 ; k< archArrayList.size(); k++)
                                {
                                    PackageCategoryMapBean pcBean = new PackageCategoryMapBean();
                                    CategoryBean cBean = new CategoryBean();
                                    FixedCourseBean.CategoryArr categoryInfo = archArrayList.get(k);
                                    cBean.setCategoryID(categoryInfo.getCategoryID());
                                    cBean.setCategoryName(categoryInfo.getCategoryName());
                                    finalCategoryList.add(cBean);
                                    // getCourseArr must not be null; the course data list may be.
                                    List<FixedCourseBean.CourseData> courseInfoList= categoryInfo.getCourseArr().getCourseData();
                                    for(int c =0 ; courseInfoList != null && c < courseInfoList.size(); c++)
                                    {
                                        FixedCourseBean.CourseData cdata = courseInfoList.get(c);
                                        CategoryCourseMapBean ChildBean = new CategoryCourseMapBean();
                                        PackageCourseMapBean pcBeanChild = new PackageCourseMapBean();

                                        // Same per-reply dedup by course edge id as in the
                                        // add-package case.
                                        boolean isInserted = true;
                                        for(int j=0; j< courseList.size(); j++) {
                                            CourseBean cBooean = (CourseBean)courseList.get(j);
                                            if(cBooean.getcEdgeID().equals(cdata.getEdgeID()))
                                            {
                                                isInserted = false;
                                            }
                                        }
                                        if(isInserted)
                                        {
                                            CourseBean courseBO = new CourseBean();
                                            courseBO.setAction("0");
                                            courseBO.setcEdgeID(cdata.getEdgeID());
                                            courseBO.setCurrentVersion(0);
                                            courseBO.setData(cdata.getCourseID());
                                            courseBO.setDesc(cdata.getDesc());
                                            courseBO.setName(cdata.getName());
                                            courseBO.setImgPath(cdata.getImgPath());
                                            courseBO.setWriteTime(nBean);
                                            courseList.add(courseBO);
                                        }


                                        //Repeat packageCourse Mapping
                                        String whereString = "cEdgeID = "+ "\""+ escapeSqlValue(String.valueOf(cdata.getEdgeID()))+"\""+ " AND package_code = "+ "\""+ escapeSqlValue(packageTrans.getPackage_code())+"\"";
                                        // Only a null result queues the package-course mapping.
                                        ArrayList<BaseBean> checkAlreadyExist=mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null,whereString, null, null,null,null);
                                        if(checkAlreadyExist == null) {
                                            pcBeanChild.setPackage_code(packageTrans.getPackage_code());
                                            pcBeanChild.setcEdgeID(cdata.getEdgeID());
                                            packageList.add(pcBeanChild);
                                        }
                                        //End
                                        //Repeat category Course Mapping
                                        String whereClause ="categoryID = "+ "\""
                                                + escapeSqlValue(String.valueOf(categoryInfo.getCategoryID()))+"\""+ " AND cEdgeID = "
                                                + "\""+ escapeSqlValue(String.valueOf(cdata.getEdgeID()))+"\"";
                                        ArrayList<BaseBean> ar=mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null,whereClause, null, null,null,null);
                                        if(ar == null) {
                                            ChildBean.setCategoryID(categoryInfo.getCategoryID());
                                            ChildBean.setcEdgeID(cdata.getEdgeID());
                                            categoryList.add(ChildBean);
                                        }
                                        //End
                                    }
                                    //Repeat category Package Mapping
                                    String whereClause ="categoryID = "+ "\""+ escapeSqlValue(String.valueOf(categoryInfo.getCategoryID()))+"\""+ " AND package_code = "+ "\""+ escapeSqlValue(packageTrans.getPackage_code())+"\"";
                                    ArrayList<BaseBean> cpMapTable=mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null,whereClause, null, null,null,null);
                                    if(cpMapTable == null) {
                                        pcBean.setCategoryID(categoryInfo.getCategoryID());
                                        pcBean.setPackage_code(packageTrans.getPackage_code());
                                        categoryPackageList.add(pcBean);
                                    }
                                    //End
                                }
                            }
                            // Each package's product row is kept for the update below.
                            productMaster.add(aBean);
                        }
                    }

                    // Each package row is updated against its own package code. Unlike case 51,
                    // the package rows here are written with updateRow rather than inserted, and
                    // device and platform status are not copied.
                    mAppEngine.updatePackageRows(productMaster);

                    // The remaining inserts run in the same order and with the same failure rules
                    // as the add-package case, minus the product insert.
                    int insertID = 0;
                    // A failed course insert ends the handler without refreshing the list.
                    insertID = mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate,courseList);
                    if(insertID <= 0)
                    {
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                        break;
                    }
                    // Logged only; processing continues.
                    insertID = mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table,packageList);
                    if(insertID <= 0)
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");

                    insertID = mAppEngine.inserIntoDb(DeviceTableType.Category_Table,finalCategoryList);
                    if(insertID <= 0)
                        logError("Inside Category_Table() : not insert in Category_Table.");

                    insertID = mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table,categoryList);
                    if(insertID <= 0)
                        logError("Inside Category_Table() : not insert in Category_Table.");

                    // Empty means nothing new to map and counts as success.
                    insertID = categoryPackageList.isEmpty() ? 1 : mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table,categoryPackageList);
                    if(insertID <= 0)
                    {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                        break;
                    }

                    // List rebuild and progress dismissal happen on the background task.
                    InitializeAddapterTask task =new InitializeAddapterTask();
                    task.execute();
                }
                else  {
                    // Any unexpected result code shows a retry message.
                    createCustomAlert(getString(R.string.APPNAME),"Course Pack was not successful added in first attempt. Please try again after sometime." );
                    progDialogDismiss();
                }
                break;
            }
            // Any other message type only ends the progress dialog.
            default:
                progDialogDismiss();
                break;
        }
    }

    /**
     * Renames the stored fixed-course entry for dldCourseCode to the downloaded name and
     * description; it ignores the checkString naming and matches on dldCourseCode, not on its
     * arguments.
     */
    private void Update_Predefine_SP(String checkString,String desc) {
// Any JSON error is caught below; because the write happens after the loops, a failure saves
// nothing.
try {

    SharedPreferences mSharedPref = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
    // FIX_COURSES holds a JSON array of categories, each with courseArr.courseData listing
    // courses.
    String fixedcplist = mSharedPref.getString("FIX_COURSES", "");

    // With no stored list there is nothing to rename and nothing is written.
    if(fixedcplist ==null ||fixedcplist.length()<=0) {

        return;
    }
    // The array is edited in memory and written back whole.
    JSONArray jsonArray = new JSONArray(fixedcplist);
    for (int i = 0; i < jsonArray.length(); i++) {

        // Each category must have courseArr and courseData, or getJSONObject throws and the whole
        // update is abandoned.
        JSONArray courseData = jsonArray.getJSONObject(i)
                .getJSONObject("courseArr")
                .getJSONArray("courseData");

        for (int j = 0; j < courseData.length(); j++) {
            JSONObject jsonObj = courseData.getJSONObject(j);
            // courseID is compared ignoring case, and every matching entry in every category is
            // updated.
            if (jsonObj.getString("courseID").equalsIgnoreCase(dldCourseCode)) {
                jsonObj.put("name", checkString);
                jsonObj.put("desc", desc);
            }
        }
    }

    // The edited array replaces the stored string in full.
    SharedPreferences.Editor edit = null;
    edit = mSharedPref.edit();
    // Stored with the same key it was read from.
    edit.putString("FIX_COURSES", jsonArray.toString());
    edit.commit();
}
catch(Exception ex)
{
    // Errors are only printed.
    ex.printStackTrace();
}
    }


    /**
     * Merges a new version reply into the stored "updates" JSON in the courseUpdate preferences;
     * the new reply is the base and stored data fills its gaps.
     */
    private void update_SharedPref(String json)
    {
        // The stored text is a JSON array of course objects, each with edgeId and chapters.
        SharedPreferences mSharedPref = this.mContext.getSharedPreferences("courseUpdate",MODE_PRIVATE);
        String jsonFromSp = mSharedPref.getString("updates","");
        // With nothing stored yet, the new JSON is saved as it is.
        if(jsonFromSp==null||jsonFromSp.equals(""))
        {
            SharedPreferences.Editor edit = null;
            Context context = this.mContext;
            // Same file and key as the read above.
            edit = context.getSharedPreferences("courseUpdate", MODE_PRIVATE).edit();
            edit.putString("updates",json);
            edit.commit();
        }
        else{
            // For stored [{A, chapters c1,c2}, {C}] and new [{A, chapters c2}, {B}], the result is
            // A with chapters c2,c1, then B, then C with action "0".
            try {
                JSONArray ar1 = new JSONArray(jsonFromSp);
                JSONArray ar2 = new JSONArray(json);
                // ar1 is the stored list, ar2 the new one that is saved at the end.
                for(int i = 0; i<ar1.length(); i++)
                {
                    JSONObject obj1= (JSONObject)ar1.get(i);
                   // Tracks whether this stored course appears in the new reply.
                   boolean isFoundCourse = false;
                    for(int j =0;j<ar2.length(); j++)
                    {
                        JSONObject obj2=(JSONObject) ar2.get(j);
                        // edgeId values are compared with equals, so they must have the same JSON
                        // type on both sides to match.
                        if(obj2.get("edgeId").equals(obj1.get("edgeId")))
                        {
                            //DO merge inner Arrays
                            isFoundCourse = true;
                            // Each stored chapter is looked up in the new course's chapters.
                            JSONArray chaptersArr1 = obj1.getJSONArray("chapters");
                            for(int a =0; a< chaptersArr1.length(); a++)
                            {
                                JSONObject chapArr1 = (JSONObject)chaptersArr1.get(a);//get any one object from arr
                                // getJSONArray returns the live array inside obj2, so chapters
                                // appended below become part of ar2.
                                JSONArray chaptersArr2 = obj2.getJSONArray("chapters");
                                // Despite its name this is true when the chapter is already
                                // present, and only then is it skipped.
                                boolean isNeedtoInsertItem = false;
                                for(int b =0;b<chaptersArr2.length(); b++) {
                                    JSONObject chaptAr2 = (JSONObject)chaptersArr2.get(b);
                                    if(chaptAr2.get("edgeId").equals(chapArr1.get("edgeId")))
                                    {
                                        // One match is enough, so the scan stops.
                                        isNeedtoInsertItem = true;
                                        break;
                                    }
                                }
                                // Stored chapters missing from the new reply are appended after
                                // the new ones.
                                if(!isNeedtoInsertItem)
                                    chaptersArr2.put(chapArr1);
                            }
                        }
                    }
                    // A stored course absent from the new reply is kept with its action reset to
                    // "0".
                    if(!isFoundCourse)
                        {
                            // The stored object is edited before being appended, so its other
                            // fields are kept.
                            obj1.put("action", "0");
                            ar2.put(obj1);
                        }
                }
                // The merged new list replaces the stored text.
                SharedPreferences.Editor edit = mSharedPref.edit();
                edit.putString("updates", ar2.toString());
                edit.commit();
            }
            catch (Exception ex)
            {
                // Errors are only printed and the stored value stays unchanged.
                System.out.println( ex.getMessage());
            }
        }
    }
    /**
     * Builds a non-cancelable centred dialog from custom_dialog whose buttons read "Buy Now" and
     * "Buy Later".
     */
    protected void createCustomDialogforBuy(String dialogTitle,
                                   String dialogMsg) {
        try {
            AlertDialog customAlertDialog = null;
            // Final alias of the dialog so both button listeners can dismiss it.
            final AlertDialog alertDialog;
            LayoutInflater factory = LayoutInflater.from(this);
            final View mLayoutDialog = factory.inflate(R.layout.custom_dialog, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle);
            // The dialog is created before its view is set, so setView is called on the dialog
            // itself.
            customAlertDialog = alertDialogBuilder.create();
            customAlertDialog.setView(mLayoutDialog);
            alertDialog = customAlertDialog;
            // Only the two buttons close it.
            customAlertDialog.setCancelable(false);
            Window window = customAlertDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Centred through the window's layout params.
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
            TextView dialogHeaderTV = (TextView) mLayoutDialog
                    .findViewById(R.id.dialog_header_tv);
            dialogHeaderTV.setText(dialogTitle);

            TextView dialogTV = (TextView) mLayoutDialog.findViewById(R.id.dialog_tv);
            dialogTV.setText(dialogMsg);

            // Buy Now dismisses the dialog and opens the purchase link.
            Button yesBtn = (Button) mLayoutDialog.findViewById(R.id.yes_btn);
            yesBtn.setText("Buy Now");
            yesBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dismissal happens inside handleCustomDialogforBuy.
                    handleCustomDialogforBuy(alertDialog);

                }
            });

            // Buy Later dismisses and then calls BaseUI's no-button handler.
            Button noBtn = (Button) mLayoutDialog.findViewById(R.id.no_btn);
            noBtn.setText("Buy Later");
            noBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dismissed before BaseUI's handler runs.
                    alertDialog.dismiss();
                    handleCustomDialogClickFrNoBtn();
                }
            });
            customAlertDialog.show();
        } catch (Exception ex) {
            // Any error while building the dialog is logged and no dialog appears.
            logError("Inside createCustomDialog() : Exception " + ex);
        }
    }
    /**
     * Opens ReleaseConstant.BUY_URL with ACTION_VIEW; startActivity throws
     * ActivityNotFoundException when no app can handle the link.
     */
    private void handleCustomDialogforBuy(AlertDialog alertDialog) {
        if(alertDialog != null)
            alertDialog.dismiss();
        Intent not = null;
        // The URL is parsed as it is; no check is made here.
        not=new Intent(Intent.ACTION_VIEW, Uri.parse(ReleaseConstant.BUY_URL));
        startActivity(not);
    }

    /**
     * Re-derives the action of every chapter marked "2" from local data: scenario and exercise
     * rows, or a catalog entry and its file; other chapters are left as sent.
     */
    private String updateActionasPerChapterStatus(String json)
    {
        // Null or empty input returns "".
        if(json==null||json.equals(""))
            return "";
        try {
            // Expects an array of courses, each with a chapters array whose entries have action
            // and edgeId.
            JSONArray ar1 = new JSONArray(json);
            for(int i = 0; i<ar1.length(); i++)
            {
                JSONArray chaptersArr = ((JSONObject)ar1.get(i)).getJSONArray("chapters");
                for(int a =0; a< chaptersArr.length(); a++)
                {
                    JSONObject chapObj = (JSONObject)chaptersArr.get(a);
                    // Only chapters the server marks "2" are re-checked.
                    if(chapObj.get("action").toString().equals("2"))
                    {
                        // The chapter's edgeId is looked up as a scenario edge id.
                        String scnWhereClause = "scnEdgeID = \"" + escapeSqlValue(String.valueOf(chapObj.get("edgeId"))) + "\"";
                        ArrayList<BaseBean> scnList = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST, scnWhereClause);
                        // Scenario rows exist: the result depends on exercises and the scenario's
                        // own action.
                        if(scnList != null && scnList.size() > 0)
                        {
                            // Exercises are looked up with the same edge id in their scnEdgeID
                            // column.
                            String excWhereClause = "scnEdgeID = \"" + escapeSqlValue(String.valueOf(chapObj.get("edgeId"))) + "\"";
                            ArrayList<BaseBean> exList = mAppEngine.getInfoList(ListTypes.EXERCISE_LIST, excWhereClause);
                            // Any exercise keeps the chapter at "2".
                            if(exList != null && exList.size() > 0)
                            {
                                chapObj.put("action", "2");
                            }
                            else
                            {
                                // Without exercises, the first scenario's action decides: "1"
                                // stays "1", anything else becomes "0".
                                ScenarioBean scnBO = (ScenarioBean)scnList.get(0);
                                // A null scenario counts like any action other than "1".
                                if(scnBO != null && scnBO.getAction().equals("1"))
                                    chapObj.put("action", "1");
                                else
                                    chapObj.put("action", "0");
                            }
                        }
                        else
                        {
                            // Without scenarios, the chapter edge id is looked up as a catalog
                            // content id.
                            String catWhereClause = "catContEdgeID = \"" + escapeSqlValue(String.valueOf(chapObj.get("edgeId"))) + "\"";
                            ArrayList<BaseBean> catList = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, catWhereClause);
                            if(catList != null && catList.size() > 0)
                            {
                                CatLogContentBean catBO = (CatLogContentBean)catList.get(0);
                                // The catalog row's data is a path relative to the app's external
                                // files directory.
                                String path = getExternalFilesDir(null).getAbsolutePath() + File.separator + catBO.getData();
                                // An existing file keeps "2"; a missing file gives "0".
                                if(new File(path).exists())
                                    chapObj.put("action", "2");
                                else
                                    chapObj.put("action", "0");
                            }
                            else
                            {
                                // No scenario and no catalog row gives "1".
                                chapObj.put("action", "1");
                            }
                        }
                    }
                }
            }
            // Returns the edited array as text.
            return ar1.toString();
        }
        catch (Exception ex)
        {
            // Any parse error prints and returns "", which the caller then stores.
            System.out.println(ex.getMessage());
            return "";
        }
    }

    /**
     * Writes each reply entry's version and action into the matching course row, matched by course
     * edge id.
     */
    private void addUpdateActioninDb(List<VersionCourseAudro> lst)
    {
        for (int i = 0; i <lst.size() ; i++) {
            VersionCourseAudro versionCourseAudro = lst.get(i);

            String action = versionCourseAudro.getAction();
            // Each course row is found by cEdgeID.
            String whereClause = "cEdgeID = \"" + escapeSqlValue(String.valueOf(versionCourseAudro.getEdgeId())) + "\"";
            ArrayList<BaseBean> courseArray = mAppEngine.getInfoList(ListTypes.COURSE_LIST, whereClause);
            // Takes the first match; a missing row throws here, which the caller's catch handles.
            CourseBean cBO = (CourseBean)courseArray.get(0);
            // The version string must be an integer, or NumberFormatException reaches the caller's
            // catch.
            cBO.setUpdateVersion(Integer.parseInt(versionCourseAudro.getVersion()));
            cBO.setAction(action);
            ArrayList<BaseBean> infoList  = new ArrayList<BaseBean>();
            infoList.add(cBO);
            // The update uses the same cEdgeID clause as the lookup.
            mAppEngine.updateRow(DeviceTableType.CourseTable_UPdate, infoList, whereClause, null);
            System.out.println("");
        }
    }
    /**
     * Deletes a course's stored content from the leaves up: per catalog entry, per scenario, per
     * exercise, then the scenario, catalog and course rows.
     */
    private void deleteTableRowOfCourse( String ccode)
    {
        EngineResponse resp = new EngineResponse();
            try {
                // A null code logs and returns; nothing is deleted.
                if(ccode == null) {
                    logError("Inside deleteCourse() : ccode is null.");
                    resp.respCode = ServerResponseCode.OBJ_NULL;
                    return;
                }
                // The code is trimmed, then matched on the data column.
                String whereString = "data = "+ "\""+ escapeSqlValue(ccode.trim())+"\"";
                ArrayList<BaseBean> mCList = mAppEngine.getInfoList(ListTypes.COURSE_LIST, whereString);
                // No course row means nothing to delete.
                if(mCList == null || mCList.size() <= 0) {
                    logError("Inside deleteCourse() : mCList is null.");
                    return;
                }
                // The first matching course supplies the edge id used by every later clause.
                CourseBean cBO = (CourseBean)mCList.get(0);
                //First delete the assessment data
                String assWhereClause = "catType = \"3\"";

                // Each delete result is reused here and only logged on failure; no step stops the
                // cascade.
                boolean isDataDeleted = false;
                // The clause has no course filter, so every catalog row with catType 3 is removed.
                isDataDeleted = mAppEngine.deleteRow(DeviceTableType.CatLogContentTable, assWhereClause, null);
                if(!isDataDeleted)
                    logError("Inside deleteCourse() : ASSISMENT data not deleted from CatLogContentTable.");

                //End Of Assesment part
                String catLogWhereClause = "catEdgeID = \"" + escapeSqlValue(String.valueOf(cBO.getcEdgeID())) + "\"";
                // Entries are listed before deletion so their scenarios can be removed first.
                ArrayList<BaseBean> categorylogList = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, catLogWhereClause);
                if(categorylogList == null) {
                    logError("Inside deleteCourse() : CATLOG_LIST is null.");
                    mAppEngine.deleteRow(DeviceTableType.CourseTable_UPdate, catLogWhereClause, null);
                }
                else
                {
                    //Fetch the scenarios of each catalog entry so their data can be deleted from their own tables.
                   int size =categorylogList.size();

                    // Each catalog entry is emptied and then deleted itself.
                    for(int i=0;i<size;i++) {
                        CatLogContentBean cLogCntBO = (CatLogContentBean)categorylogList.get(i);
                        String scnWhereClause = "catContEdgeID = \"" + escapeSqlValue(String.valueOf(cLogCntBO.getCatContEdgeID())) + "\"";
                        // Scenarios for this catalog entry.
                        ArrayList<BaseBean> mSList = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST, scnWhereClause);//Scenario List
                        if(mSList == null || mSList.size() <= 0) {
                            logError("Inside deleteCourse() : mSList is null.");
                        }
                        else {
                            int mSCLlen = mSList.size();
                            for (int j = 0; j < mSCLlen; j++) {
                                ScenarioBean scnBO = (ScenarioBean)mSList.get(j);
                                // Exercises for each scenario.
                                String excWhereClause = "scnEdgeID = \"" + escapeSqlValue(scnBO.getScnEdgeID()) + "\"";
                                ArrayList<BaseBean> mExList = mAppEngine.getInfoList(ListTypes.EXERCISE_LIST, excWhereClause);
                                if(mExList == null || mExList.size() <= 0) {
                                    logError("Inside deleteCourse() : mExList is null.");
                                }
                                else {
                                    String practiceList = null;
                                    String[] selectionArgs = null;
                                    int excLen = mExList.size();
                                    for (int eC = 0; eC < excLen; eC++) {
                                        ExerciseBean excsBO = (ExerciseBean)mExList.get(eC);
                                        if(excsBO != null) {
                                            // The exercise's catType decides which child tables
                                            // are cleared.
                                            switch(excsBO.getCatType()) {
                                                // Concept exercises own conversation content keyed
                                                // by the exercise edge id.
                                                case CatLogType.CONCEPT_XML: {
                                                    // The same selectionArgs are bound to the IN list
                                                    // that getNewArguments builds from them.
                                                    selectionArgs = new String[]{excsBO.getExEdgeID()};
                                                    // getNewArguments builds the IN list text; it comes
                                                    // from the static database reference on AppEngine.
                                                    practiceList = AppEngine.mDatabase.getNewArguments(selectionArgs);
                                                    //Remove text segment content
                                                    String textSegmentTableClause = "textID in (select textID from QuestionTable where convUnitID in (select convUnitID from ConversationTable where pracEdgeID in (" + practiceList + ")))";
                                                    // Text segments go first because their clause finds
                                                    // rows through QuestionTable and ConversationTable,
                                                    // which are deleted after.
                                                    isDataDeleted = mAppEngine.deleteRow(DeviceTableType.TextSegmentTable, textSegmentTableClause, selectionArgs);
                                                    if (!isDataDeleted)
                                                        logError("Inside deleteCourse() : TextSegmentTable data not deleted.");

                                                    //delete Question
                                                    String queTableClause = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in (" + practiceList + "))";
                                                    // Questions and answers are deleted before
                                                    // conversations because their clauses select through
                                                    // ConversationTable.
                                                    isDataDeleted = mAppEngine.deleteRow(DeviceTableType.QuestionTable, queTableClause, selectionArgs);
                                                    if (!isDataDeleted)
                                                        logError("Inside deleteCourse() : QuestionTable data not deleted.");

                                                    //delete Answer
                                                    String ansTableWhere = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in (" + practiceList + "))";
                                                    isDataDeleted = mAppEngine.deleteRow(DeviceTableType.AnswerTable, ansTableWhere, selectionArgs);
                                                    if (!isDataDeleted)
                                                        logError("Inside deleteCourse() : AnswerTable data not deleted.");

                                                    //Now Delete Conversation
                                                    String convTableWhere = "pracEdgeID in (" + practiceList + ")";
                                                    // Conversations go last in this group.
                                                    isDataDeleted = mAppEngine.deleteRow(DeviceTableType.ConversationTable, convTableWhere, selectionArgs);
                                                    if (!isDataDeleted)
                                                        logError("Inside deleteCourse() : ConversationTable data not deleted.");
                                                    break;
                                                }
                                                // Activity rows are keyed by scnEdgeID holding the
                                                // exercise edge id.
                                                case CatLogType.ACTIVITY: {
                                                    // Deleted by that single escaped id.
                                                    String valWhereClause = "scnEdgeID = \"" + escapeSqlValue(excsBO.getExEdgeID()) + "\"";
                                                    isDataDeleted = mAppEngine.deleteRow(DeviceTableType.ActiviyTable, valWhereClause, null);
                                                    if (!isDataDeleted)
                                                        logError("Inside deleteCourse() : ActiviyTable data not deleted.");
                                                    break;
                                                }
                                                // Practice exercises own practice rows, each cleared
                                                // by its own catType and then deleted.
                                                case CatLogType.PRACTICE: {
                                                    String sqlWhereClause = "exEdgeID = \"" + escapeSqlValue(excsBO.getExEdgeID()) + "\"";
                                                    // Practices are found by the exercise edge id.
                                                    ArrayList<BaseBean> mPList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, sqlWhereClause);
                                                    if(mPList == null || mPList.size() <= 0) {
                                                        logError("Inside deleteCourse() : mPList is null.");
                                                    }
                                                    else {
                                                        int mPLen = mPList.size();
                                                        PracticeBean optBo = null;
                                                        for (int t = 0; t < mPLen; t++) {
                                                            optBo = (PracticeBean)mPList.get(t);
                                                            if(optBo != null) {
                                                                // Practice-type rows use the same four-table
                                                                // conversation cascade; vocabulary practices clear
                                                                // vocabulary words.
                                                                switch(optBo.getCatType()) {
                                                                    case CatLogType.PRACTICE: {
                                                                        selectionArgs = new String[]{optBo.getPracEdgeID()};
                                                                        practiceList = AppEngine.mDatabase.getNewArguments(selectionArgs);
                                                                        //Remove text segment content
                                                                        String textSegmentTableClause = "textID in (select textID from QuestionTable where convUnitID in (select convUnitID from ConversationTable where pracEdgeID in (" + practiceList + ")))";
                                                                        isDataDeleted = mAppEngine.deleteRow(DeviceTableType.TextSegmentTable, textSegmentTableClause, selectionArgs);
                                                                        if (!isDataDeleted)
                                                                            logError("Inside deleteCourse() : TextSegmentTable data not deleted.");

                                                                        //delete Question
                                                                        String queTableClause = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in (" + practiceList + "))";
                                                                        isDataDeleted = mAppEngine.deleteRow(DeviceTableType.QuestionTable, queTableClause, selectionArgs);
                                                                        if (!isDataDeleted)
                                                                            logError("Inside deleteCourse() : QuestionTable data not deleted.");

                                                                        //delete Answer
                                                                        String ansTableWhere = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in (" + practiceList + "))";
                                                                        isDataDeleted = mAppEngine.deleteRow(DeviceTableType.AnswerTable, ansTableWhere, selectionArgs);
                                                                        if (!isDataDeleted)
                                                                            logError("Inside deleteCourse() : AnswerTable data not deleted.");

                                                                        //Now Delete Conversation
                                                                        String convTableWhere = "pracEdgeID in (" + practiceList + ")";
                                                                        isDataDeleted = mAppEngine.deleteRow(DeviceTableType.ConversationTable, convTableWhere, selectionArgs);
                                                                        if (!isDataDeleted)
                                                                            logError("Inside deleteCourse() : ConversationTable data not deleted.");
                                                                        break;
                                                                    }
                                                                    // Vocabulary practice rows own words keyed by the
                                                                    // practice edge id.
                                                                    case CatLogType.VOCAB_PRACTICE_XML: {
                                                                        selectionArgs = new String[]{optBo.getPracEdgeID()};
                                                                        practiceList = AppEngine.mDatabase.getNewArguments(selectionArgs);
                                                                        //Remove Vocabulary content
                                                                        String vocabularyTableClause = "edgeID in  (" + practiceList+ ")";
                                                                        // Binds the same arguments used to build the IN
                                                                        // list.
                                                                        isDataDeleted = mAppEngine.deleteRow(DeviceTableType.VocabWordTable, vocabularyTableClause, selectionArgs);
                                                                        if (!isDataDeleted)
                                                                            logError("Inside deleteCourse() : VocabularyTable data not deleted.");
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                            // The practice row is deleted after its children,
                                                            // whatever its catType.
                                                            String practiceWhereClause = "pracEdgeID = \"" + escapeSqlValue(optBo.getPracEdgeID()) + "\"";
                                                            isDataDeleted = mAppEngine.deleteRow(DeviceTableType.PracticeTable, practiceWhereClause, null);
                                                            if (!isDataDeleted)
                                                                logError("Inside deleteCourse() : PracticeTable data not deleted.");
                                                        }
                                                    }
                                                    break;
                                                }
                                            }

                                        }
                                        // The exercise row goes after its children, for every
                                        // catType.
                                        String valWhereClause = "exEdgeID = \"" + escapeSqlValue(excsBO.getExEdgeID()) + "\"";
                                        isDataDeleted = mAppEngine.deleteRow(DeviceTableType.ExerciseTable, valWhereClause, null);
                                        if (!isDataDeleted)
                                            logError("Inside deleteCourse() : ExerciseTable data not deleted.");
                                    }
                                }
                                // Now Delete Scenario Data
                                String scnDelWhereClause = "scnEdgeID = \"" + escapeSqlValue(scnBO.getScnEdgeID()) + "\"";
                                // Scenario row after its exercises.
                                isDataDeleted = mAppEngine.deleteRow(DeviceTableType.ScenarioTable_UPdate, scnDelWhereClause, null);
                                if (!isDataDeleted)
                                    logError("Inside deleteCourse() : ScenarioTable_UPdate data not deleted.");

                                //Now Delete Tracking Data.
                                String trcWhereClause =
                                        "scenarioID = \"" + escapeSqlValue(scnBO.getScnEdgeID()) + "\" AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
                                // Tracking rows are limited to the static licence key's package.
                                isDataDeleted = mAppEngine.deleteRow(DeviceTableType.TrackingTable, trcWhereClause, null);
                                if (!isDataDeleted)
                                    logError("Inside deleteCourse() : TrackingTable data not deleted.");

                                //Delete ScnScore data
                                String mScoreClause = "scnEdgeID = \"" + escapeSqlValue(scnBO.getScnEdgeID()) + "\"";
                                // Scenario scores keyed by scenario edge id.
                                isDataDeleted = mAppEngine.deleteRow(DeviceTableType.ScnScoreTable, mScoreClause, null);
                                if(!isDataDeleted)
                                    logError("Inside deleteCourse() : Chapter Course data not deleted.");

                            }
                        }
                        // The catalog entry itself is removed after its scenarios.
                        String valWhereClause = "catContEdgeID = \"" + escapeSqlValue(String.valueOf(cLogCntBO.getCatContEdgeID())) + "\"";
                        isDataDeleted = mAppEngine.deleteRow(DeviceTableType.CatLogContentTable, valWhereClause, null);
                        if (!isDataDeleted)
                            logError("Inside deleteCourse() : CatLogContentTable data not deleted.");
                    }
                    //Now Delete Course from CourseTable_UPdate
                    String courseWClause =
                            "cEdgeID = \"" + escapeSqlValue(String.valueOf(cBO.getcEdgeID())) + "\"";
                    // The course row is deleted last, only on the path where the catalog list was
                    // not null.
                    boolean isSuccess = mAppEngine.deleteRow(DeviceTableType.CourseTable_UPdate, courseWClause, null);
                    if(!isSuccess)
                        logError("Inside deleteCourse() : CourseTable_UPdate data not deleted.");
                }
            }catch(Exception ex)
            {
             // An error part way leaves earlier deletes in place.
             logError("Inside deleteCourse() Exception : " + ex);
            }

    }
   /**
    * Returns the share of a course's scenarios and assessments with tracked time, as a percentage:
    * 4 counted items with 1 having time gives 25.0.
    */
   public float getCourseCompDuration(String ceid)
    {
        float value = 0;
        // A null or empty id returns 0.
        if(ceid == null || ceid.length() <= 0) {
            logError("Inside getCourseCompDuration() : cEdgeId is null.");
            return value;
        }
        float totalScnCount = 0;
        float completedScnCount = 0;
        float sumScnDuration = 0;
        // Tracking and preference lookups use the static licence key as package code.
        String ePCode = ReleaseConstant.Static_Licence_Key;
        // Catalog entries of the course, found by catEdgeID.
        String whereClause = "catEdgeID = \"" + escapeSqlValue(ceid) + "\"";
        ArrayList<BaseBean> catLogList = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, whereClause);
        if (catLogList != null && catLogList.size() > 0) {
            int len = catLogList.size();
            for (int i = 0; i < len; i++) {
                CatLogContentBean cBO = (CatLogContentBean)catLogList.get(i);
                if(cBO != null)
                {
                    // An assessment counts as one item; other entries count each of their
                    // scenarios.
                    if(cBO.getCatType() == CatLogType.ASSISMENT_XML)
                    {
                        String asWhereClause = "edgeID = " +"\""+escapeSqlValue(String.valueOf(cBO.getCatContEdgeID()))+"\"" + " AND " +
                                "package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
                        // Only the first tracking row of the assessment is used, and its edge id
                        // is looked up again in getAssesmentDuration.
                        ArrayList<BaseBean> mAssesmentList = mAppEngine.queryTable(DeviceTableType.TrackingTable, null,
                                asWhereClause, null, null,null,null);
                        // Counted whether or not any tracking exists.
                        totalScnCount = totalScnCount + 1;
                        if(mAssesmentList != null && mAssesmentList.size() > 0)
                        {
                            TrackingBean mTrackBO = (TrackingBean)mAssesmentList.get(0);
                            float duration = getAssesmentDuration(mTrackBO.getEdgeID());

                            sumScnDuration = sumScnDuration + duration;

                            // An item counts as completed when its total time in minutes is above
                            // 0.
                            if(duration > 0)
                            {
                                completedScnCount = completedScnCount + 1;
                            }
                        }
                    }
                    else {
                        // Non-assessment entries contribute their scenarios.
                        String scnWhereCause = "catContEdgeID = \"" + escapeSqlValue(String.valueOf(cBO.getCatContEdgeID())) + "\"";
                        ArrayList<BaseBean> scnList = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST, scnWhereCause);
                        if (scnList != null && scnList.size() > 0) {
                            int scnLen = scnList.size();
                            for (int s = 0; s < scnLen; s++) {
                                ScenarioBean sBO = (ScenarioBean) scnList.get(s);
                                if (sBO != null) {
                                    // Each non-null scenario is counted, then its time is added.
                                    totalScnCount = totalScnCount + 1;
                                    float duration = getScnDuration(sBO.getScnEdgeID());
                                    sumScnDuration = sumScnDuration + duration;
                                    if (duration > 0) {
                                        completedScnCount = completedScnCount + 1;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A zero sum returns 0, and this check also means totalScnCount is at least 1 at the
        // division below.
        if(sumScnDuration == 0) {
            logError("Inside getCourseCompDuration() : sumScnDuration is zero");
            return 0;
        }

        // A course preference with matching edge id and package code must exist, or the result is
        // 0.
        CourseListPref mCListPrefBO = new AppUtility(mContext,mElogger).getCourseListPrefObj();
        // A null object, null list or empty list all return 0.
        if(mCListPrefBO == null || mCListPrefBO.getmCPList() == null || mCListPrefBO.getmCPList().size() <= 0) {
            logError("Inside getCourseCompDuration() : mCListPrefObj is null.");
            return 0;
        }
        ArrayList<CoursePrefBean> cpBOList = mCListPrefBO.getmCPList();
        int cpBOLen = cpBOList.size();
        long duration = 0;
        long val = 0;
        for(int i = 0; i < cpBOLen; i++) {
            CoursePrefBean cpBO = cpBOList.get(i);
            // Both the edge id and the package code compare ignoring case.
            if(cpBO.getcEdgeId() != null && cpBO.getcEdgeId().equalsIgnoreCase(ceid)) {
                // Only the first matching preference entry is used.
                if(cpBO.getPackage_code() != null && cpBO.getPackage_code().equalsIgnoreCase(ePCode)) {
                    duration = cpBO.getDuration();
                    val = duration;
                    if(val < 0)
                        val = -1;
                    else if(val == 0)
                        val = 0;
                    else
                        val = 1;
                    // completed over total times 100, using float division: 1 of 4 gives 25.0.
                    value = ((completedScnCount / totalScnCount) * 100);
                    break;
                }
            }
        }
        // 0 when no preference entry matched.
        return value;
    }

    /**
     * Sums the durations of all tracking rows for an edge id under the static licence key and
     * returns minutes.
     */
    private float getScnDuration(String sEdgeId)
    {
        float duration = 0;
        if(sEdgeId == null || sEdgeId.length() <= 0) {
            return duration;
        }
        // Matched on edgeID and the static package code.
        String whereClause = "edgeID = \"" + escapeSqlValue(sEdgeId) + "\" AND " +
                "package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
        ArrayList<BaseBean> mTrackingList = mAppEngine.queryTable(DeviceTableType.TrackingTable, null,
                whereClause, null, null,null,null);
        if(mTrackingList != null && mTrackingList.size() > 0) {
            int tbLen = mTrackingList.size();
            for(int i = 0; i < tbLen; i++) {
                TrackingBean tBO = (TrackingBean)mTrackingList.get(i);
                if(tBO != null) {
                    // Despite the names, et holds the start time and st the end time.
                    long et = tBO.getStartTime().getLongDate();
                    long st = tBO.getEndTime().getLongDate();
                    // With a start time the row adds end minus start; a start of 0 adds the end
                    // value alone.
                    if(et != 0)
                        duration = duration + (st - et);
                    else
                        duration = duration + st;
                }
            }
            // Milliseconds to minutes: start 1000000 and end 1180000 add 180000, giving 3.0.
            duration = duration / 60000;
        }
        return duration;
    }

    /**
     * Same summing and minute conversion as getScnDuration, for an assessment's edge id.
     */
    private float getAssesmentDuration(String asEdgeID)
    {
        float duration = 0;
        if(asEdgeID == null || asEdgeID.length() <= 0) {
            return duration;
        }
        String whereClause = "edgeID = \"" + escapeSqlValue(asEdgeID) + "\" AND " +
                "package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
        ArrayList<BaseBean> mTrackingList = mAppEngine.queryTable(DeviceTableType.TrackingTable, null,
                whereClause, null, null,null,null);
        if(mTrackingList != null && mTrackingList.size() > 0) {
            int tbLen = mTrackingList.size();
            for(int i = 0; i < tbLen; i++) {
                TrackingBean tBO = (TrackingBean)mTrackingList.get(i);
                if(tBO != null) {
                    // et is the start time and st the end time, as in getScnDuration.
                    long et = tBO.getStartTime().getLongDate();
                    long st = tBO.getEndTime().getLongDate();
                    if(et != 0)
                        duration = duration + (st - et);
                    else
                        duration = duration + st;
                }
            }
            // 90000 milliseconds give 1.5 minutes.
            duration = duration / 60000;
        }
        return duration;
    }
    /**
     * Sends the codes and versions of downloaded courses to the server; the reply is handled in
     * CHECK_COURSE_UPDATE_RESP.
     */
    public void checkUpdates()
    {
        // Reads every row of the course table.
        ArrayList<BaseBean> courseList = mAppEngine.queryTable(DeviceTableType.CourseTable_UPdate,null,null,null,null,null,null);
        List<VersionCheckCourseReqParam> courseArray = new ArrayList<VersionCheckCourseReqParam>();
        // A null result sends no request; a non-null one sends a request even when no course
        // qualifies.
        if(courseList!=null){
        for (int i = 0; i <courseList.size() ; i++) {
            VersionCheckCourseReqParam ver = new VersionCheckCourseReqParam();
            CourseBean cb = (CourseBean)courseList.get(i);
            // Only courses with version above 0 are sent: A at version 0 and B at version 2 send
            // only B with version "2".
            if(cb.getCurrentVersion()>0) {
                ver.setCourse_code(cb.getData());
                ver.setVersion(cb.getCurrentVersion() + "");
                courseArray.add(ver);
            }
        }
        // The request carries the "version" decree.
        AudroCheckVersionReq obj = new AudroCheckVersionReq();
        obj.setParam(courseArray);
        obj.setDecree("version");
        // The stored token is sent, or "" when none is stored.
        String token = getSharedPreferences("MyPreferences",MODE_PRIVATE).getString("token","");
        obj.setToken(token);
        // The request goes through AppEngine; the reply comes back in handleMessage.
        mAppEngine.checkCourseUpdate(obj);
        System.out.println(courseArray);
        }
    }
    /**
     * called when the user chooses to update a course
     */
    public void updateCourse(String cCode)
{
    // Called from the update dialog; without a stored language the user is sent to language
    // selection instead.
    SharedPreferences settings = getSharedPreferences("MyPreferences", MODE_PRIVATE);
    if(settings == null || settings.getString("langType", null) == null)
        mStateMachine.nextState(CourseCodeActivity.this,UIEventTypes.Language,true,UITypes.COURSE_CODE_ACTIVITY);
    else  {
        String lang = settings.getString("langType", null);
        // AppConfig is built with dldCourseCode while the download uses cCode; the shown caller
        // passes dldCourseCode as cCode, so both match there.
        AppConfig mAppConfig = new AppConfig(mContext, AppConfig.LanguageType.valueOf(lang), ReleaseConstant.APP_TYPE, dldCourseCode);
        // Starts the same download request as for a new course.
        downloadCourse(cCode);
    }
}

    /**
     * Lists stored packages as radio buttons and, on submit, either switches the active licence
     * key, warns and switches, or fetches package info when the package has no course mappings.
     */
    @Override
    public void showPackList(final View view){
        // Closing the menu resets its expanded state through the toggle listener.
        mMenu.close(true);
        LayoutInflater li = LayoutInflater.from(this);
        final View promptsView = li.inflate(R.layout.my_package_list, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setView(promptsView);
        final RadioGroup group = (RadioGroup)promptsView.findViewById(R.id.radioGroup);
        // Every stored product becomes one radio button.
        ArrayList<BaseBean> productList =mAppEngine.queryTable(DeviceTableType.PackageInfo_Table,null,null,null,null,null,null);

        if (productList!=null){

            // Buttons are added in reverse table order, so the last stored package is listed
            // first.
            for (int i = productList.size()-1; i >= 0 ; i--) {
                ProductInfoBean productInfoBean = (ProductInfoBean)productList.get(i);
                String packcode =productInfoBean.getPackage_code();
               String pname =productInfoBean.getProduct_name();
                RadioButton button = new RadioButton(this);
                // CambridgeApp shows only the code; other builds add the product name in brackets.
                if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp))
                     button.setText(packcode);
                else
                button.setText(packcode+" ("+pname+")");

                // Ids start at 100, so a checked button always gives a non-negative id, while -1
                // from getCheckedRadioButtonId means nothing is checked.
                button.setId(i+100);
                // The bean is kept on the button and read back on submit.
                button.setTag(productInfoBean);
                // The package matching the static licence key is pre-selected.
                if(packcode.equals(ReleaseConstant.Static_Licence_Key))
                    button.setChecked(true);

                group.addView(button);
            }
        }
        // Non-cancelable: the user must submit or cancel.
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(getString(R.string.SUBMIT),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // -1 when no button is checked.
                        int selectedId = group.getCheckedRadioButtonId();
                        // No selection shows a prompt to choose a package.
                        if(selectedId>=0) {
                            RadioButton btn = (RadioButton) promptsView.findViewById(selectedId);
                            // The tag set when the button was built.
                            ProductInfoBean productInfoBean =(ProductInfoBean)btn.getTag();
                            if(productInfoBean!=null) {
                                String licenceKey = productInfoBean.getPackage_code();
                                String myClause = "package_code = \""+escapeSqlValue(licenceKey)+"\"";
                                // Course mappings for the chosen package decide below whether
                                // package info must be fetched.
                                ArrayList<BaseBean> infoList = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table,null,myClause,null,null,null,null);

                                ArrayList<BaseBean> pList = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, null, null, null,null,null);
                                ProductInfoBean pBO = (ProductInfoBean)pList.get(0);
                                // Checks run in order: blocked, expired, device limit, platform;
                                // each warns but still stores the key and rebuilds the list.
                                if  (productInfoBean.getIsBlock() == 0) {
                                    progDialogShow(getPleaseWaitMsg());

                                    if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS))
                                        Toast.makeText(getApplicationContext(), "Content deactivated. Please contact administrator.", Toast.LENGTH_LONG).show();
                                    else
                                    Toast.makeText(getApplicationContext(), getString(R.string.MENU_DEACTIVTAED_MSG), Toast.LENGTH_LONG).show();
                                    // The chosen package becomes the stored LicenseKey even though
                                    // it is blocked.
                                    SharedPreferences.Editor editor = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE).edit();
                                    editor.putString("LicenseKey", licenceKey);
                                    editor.commit();
                                    // The rebuild runs in the background and ends the progress
                                    // when done.
                                    InitializeAddapterTask task = new InitializeAddapterTask();
                                    task.execute();
                                }
                                else if(  productInfoBean.getDuration_in_days() != null && productInfoBean.getDuration_in_days().equals("0"))
                                {
                                    // Duration "0" counts as expired.
                                    progDialogShow(getPleaseWaitMsg());
                                    if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS))
                                        Toast.makeText(getApplicationContext(), "Content expired.", Toast.LENGTH_LONG).show();
                                    else
                                    Toast.makeText(getApplicationContext(), getString(R.string.MENU_EXPIRE_MSG), Toast.LENGTH_LONG).show();
                                    SharedPreferences.Editor editor = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE).edit();
                                    editor.putString("LicenseKey", licenceKey);
                                    editor.commit();
                                    InitializeAddapterTask task = new InitializeAddapterTask();
                                    task.execute();
                                }
                                else if(productInfoBean.getDevice_status() != null&&productInfoBean.getDevice_status().equals("0"))
                                {
                                    // Device status "0" counts as over the device limit.
                                    progDialogShow(getPleaseWaitMsg());
                                    if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS))
                                        Toast.makeText(getApplicationContext(), "Device limit exceeded for this Content.", Toast.LENGTH_LONG).show();
                                    else
                                    Toast.makeText(getApplicationContext(), getString(R.string.MENU_LIMIT_MSG), Toast.LENGTH_LONG).show();
                                    SharedPreferences.Editor editor = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE).edit();
                                    editor.putString("LicenseKey", licenceKey);
                                    editor.commit();
                                    InitializeAddapterTask task = new InitializeAddapterTask();
                                    task.execute();
                                }
                                else if(productInfoBean.getPlatform_status() != null&&productInfoBean.getPlatform_status().equals("0"))
                                {
                                    // Platform status "0" counts as not allowed on this device.
                                    progDialogShow(getPleaseWaitMsg());
                                    if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS))
                                        Toast.makeText(getApplicationContext(), "You are not authorized to access content on this device.", Toast.LENGTH_LONG).show();
                                    else
                                    Toast.makeText(getApplicationContext(), getString(R.string.MENU_AUTH_MSG), Toast.LENGTH_LONG).show();
                                    SharedPreferences.Editor editor = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE).edit();
                                    editor.putString("LicenseKey", licenceKey);
                                    editor.commit();
                                    InitializeAddapterTask task = new InitializeAddapterTask();
                                    task.execute();
                                }
                                else if (infoList==null){
                                    // No mappings stored yet: package info is fetched and its
                                    // reply fills the tables.
                                    getPackageInfoAPI(licenceKey);
                                }
                                else {
                                    // A valid package with mappings simply becomes the active key.
                                    progDialogShow(getPleaseWaitMsg());
                                    SharedPreferences.Editor editor = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE).edit();
                                    editor.putString("LicenseKey", licenceKey);
                                    editor.commit();
                                    InitializeAddapterTask task = new InitializeAddapterTask();
                                    task.execute();
                                }
                            }
                            else
                            {
                                // A button without a bean shows a prompt to choose another
                                // package.
                                if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS))
                                    createCustomAlert(getString(R.string.APPNAME), "Please select the another content");
                                else
                                    createCustomAlert(getString(R.string.APPNAME), getString(R.string.MENU_MCP_TEXT));
                            }
                        }
                        else {
                            // AIS builds use fixed wording; others a localised string.
                            if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS))
                                createCustomAlert(getString(R.string.APPNAME), "Please select the content");
                            else
                                createCustomAlert(getString(R.string.APPNAME), getString(R.string.MENU_MCP_TEXT));
                        }
                    }
                }).setNegativeButton(getString(R.string.CANCEL),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel closes the list without changes.
                        dialog.cancel();

                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Asks the server for a package's details; the reply type matches the
     * GET_PACKAGE_CODE_INFO_RESP case.
     */
    @Override
    public void getPackageInfoAPI(String lkey){

        // Progress stays shown until the reply handler ends it.
        progDialogShow(getPleaseWaitMsg());
        AddPackageCodeParam param = new AddPackageCodeParam();
        param.setPackage_code(lkey);
        param.setAppVersion(ReleaseConstant.APP_VERSION);
        // The Android ID identifies this device in the request.
        String deviceID = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
        param.setDeviceId(deviceID);
        param.setPlatform(ReleaseConstant.PLATFORM);

        AudroAddPAckageCodeReq obj = new AudroAddPAckageCodeReq();
        obj.setParam(param);
        // "getpackageinfo" selects the info request, unlike "packageinfo" used when adding.
        obj.setDecree("getpackageinfo");

        // The stored token, or "" when none is stored.
        String token = mContext.getSharedPreferences("MyPreferences",MODE_PRIVATE).getString("token","");
        obj.setToken(token);
        // Sent through AppEngine; the reply arrives in handleMessage.
        mAppEngine.getPackageCodeinfo(obj);
    }

    /**
     * Asks the server whether the course may be downloaded; the reply is read as
     * AudroValidateCourseDldResp in CAN_DOWNLOAD_COURSE_RESP.
     */
    @Override
    public void downloadCourse(String courseCode)
    {
        // Progress stays shown until a reply handler dismisses it.
        progDialogShow(getPleaseWaitMsg());
        CourseParam cp = new CourseParam();
        cp.setCourse_code(courseCode);
        cp.setAppVersion(ReleaseConstant.APP_VERSION);
        // The static licence key is sent, not the LicenseKey stored in preferences.
        cp.setLicence_key(ReleaseConstant.Static_Licence_Key);
        AudroValidateCourseDldReq obj = new AudroValidateCourseDldReq();
        obj.setParam(cp);
        // "courseCheck" selects the download check on the server.
        obj.setDecree("courseCheck");
        String token = mContext.getSharedPreferences("MyPreferences",MODE_PRIVATE).getString("token","");
        obj.setToken(token);
        // The reply comes back in handleMessage.
        mAppEngine.validateCourseDownload(obj);
    }
    /**
     * Registers a new package code with the server; the reply is handled in ADD_PACKAGE_CODE_RESP.
     */
    @Override
    public void addPackageCodeAPI(String licnceKey)
    {
        // Progress stays shown until that reply is handled.
        progDialogShow(getPleaseWaitMsg());
        AddPackageCodeParam param = new AddPackageCodeParam();
        param.setPackage_code(licnceKey);
        param.setAppVersion(ReleaseConstant.APP_VERSION);
        String deviceID = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
        param.setDeviceId(deviceID);
        param.setPlatform(ReleaseConstant.PLATFORM);

        AudroAddPAckageCodeReq obj = new AudroAddPAckageCodeReq();
        obj.setParam(param);
        // "packageinfo" selects the add request.
        obj.setDecree("packageinfo");

        String token = mContext.getSharedPreferences("MyPreferences",MODE_PRIVATE).getString("token","");
        obj.setToken(token);
        // Sent through AppEngine; the reply arrives in handleMessage.
        mAppEngine.addPackageCode(obj);
    }


    /**
     * Show ABOUT US Link
     * @param view
     */
    public void openAboutUs(View view) {
        // About Us opens through the state machine with false as the third argument, unlike course
        // routes, then the menu closes.
        mStateMachine.nextState(CourseCodeActivity.this, UIEventTypes.ABOUTUS, false, UITypes.COURSE_CODE_ACTIVITY);
        mMenu.close(true);
    }

    /**
     * Opens AssismentActivityNative directly with an explicit intent.
     */
    public void openAsses(View v){
        // No extras are passed to the assessment screen.
        Intent intent = new Intent(this, AssismentActivityNative.class);
        this.startActivity(intent);

    }

    /**
     * Opens the resources screen and closes the menu.
     */
    public void openResourcePage(View view)
    {
        // Explicit intent to Activity_Resources.
        Intent resourcepageintent = new Intent(CourseCodeActivity.this, Activity_Resources.class);
        startActivity(resourcepageintent);
        mMenu.close(true);
    }

    /**
     * Empty-list message; filled in getWidgedID and shown or hidden by InitializeAdapter.
     */
    private TextView mMessage_tv = null;
    /**
     * Show FEEDBACK Link
     * @param view
     */
    public void openFeedbackForm(View view) {
            // A missing network object lets the feedback screen open; only a known offline state
            // blocks it.
            Network mNetwork = null;
            // Uses the static network reference on AppEngine rather than AppModuleMgr.
            Object obj = AppEngine.mNetwork;
            if (obj != null) {
                mNetwork = (Network) obj;
            }
            // Offline shows the network alert instead of the form.
            if (mNetwork != null && !mNetwork.isNetworkAvailable()) {
                createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
            } else {
             // Opens the feedback screen through the state machine.
             mStateMachine.nextState(CourseCodeActivity.this, UIEventTypes.FEEDBACK, false, UITypes.COURSE_CODE_ACTIVITY);

            }
        // The menu closes in both cases.
        mMenu.close(true);
    }
    /**
     * Checks language, registration and duplicates in that order, and calls the server only for a
     * new code.
     */
    @Override
    public void addPackageCode(String pCode) {
        logDebug("Inside addPackageCode()");

        // Without a stored language the user is sent to language selection first.
        SharedPreferences settings = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        if(settings == null || settings.getString("langType", null) == null)
            mStateMachine.nextState(CourseCodeActivity.this,UIEventTypes.Language,true,UITypes.COURSE_CODE_ACTIVITY);
        else  {
            String lang = settings.getString("langType", null);
            AppConfig mAppConfig = new AppConfig(mContext, AppConfig.LanguageType.valueOf(lang), ReleaseConstant.APP_TYPE, pCode);
            ArrayList<BaseBean> listBO = mAppEngine.getInfoList(ListTypes.USER_INFO_LIST, null);
            if(listBO == null || listBO.size() <=0) {
                mStateMachine.nextState(CourseCodeActivity.this,UIEventTypes.REGISTRATION,true,UITypes.COURSE_CODE_ACTIVITY);
            }
            else {

                // The code is escaped before being quoted in the clause.
                String whereClause = "package_code = \"" + escapeSqlValue(pCode) + "\"";
                ArrayList<BaseBean> mPCMList = mAppEngine.getInfoList(ListTypes.PACKAGE_INFO_LIST, whereClause);
                // A stored package with this code shows an already-added alert.
                if(mPCMList != null && mPCMList.size() > 0){
                    if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS))
                        createCustomAlert(getString(R.string.APPNAME), "Content already added");
                    else
                    createCustomAlert(getString(R.string.APPNAME), getString(R.string.ALRDY_ADDED_CONTENT));
                }
                else {
                    // New codes go to the server; progress starts there.
                    addPackageCodeAPI(pCode);
                }
            }
        }
        logDebug("Exit addPackageCode()");
    }

    // Doubles quotes so a typed value stays inside the quoted SQL literal
    private String escapeSqlValue(String value)
    {
        // null passes through, and concatenating it into a clause produces the text null.
        if(value == null)
            return null;
        // Each double quote becomes two: a"b gives a""b, which stays inside a double-quoted SQL
        // literal.
        return value.replace("\"", "\"\"");
    }

    /**
     * Registers the push token with the server together with the product codes of all stored
     * packages.
     */
    private void registerTokenonServer(String tok)
    {
        FCMParam objParam = new FCMParam();
        // The platform is sent as the fixed string "2".
        objParam.setPlatform("2");
        objParam.setToken_value(tok);
        objParam.setDeviceId(ReleaseConstant.DEVICE_ID);
        // Every stored product contributes its product code.
        ArrayList<BaseBean> productList = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, null, null, null, null, null);
        ArrayList<String> plist = new ArrayList<>();
        if(productList != null){
            // Codes are added in reverse table order.
            for (int i = productList.size()-1; i >= 0 ; i--) {
                ProductInfoBean productInfoBean = (ProductInfoBean)productList.get(i);
                 plist.add(productInfoBean.getProduct_code());
            }
        }
        objParam.setProduct_codes(plist);
        AudroFCMRegReq obj = new AudroFCMRegReq();
        // The request uses AppEngine's static token, not the one in preferences.
        obj.setToken(AppEngine.token);
        obj.setDecree("user_device_token");
        obj.setParam(objParam);
        // Sent through AppEngine; no reply is handled in this class.
        mAppEngine.registerFCMTokenReq(obj);
    }

    /**
     * Runs InitializeAdapter on a background thread and ends the progress on the main thread once
     * it finishes.
     */
    private class InitializeAddapterTask extends AsyncTask<Void, Void, String>
    {

        /**
         * The returned string is not used by onPostExecute.
         */
        @Override
        protected String doInBackground(Void... params) {

            // View changes inside InitializeAdapter are posted to the main thread, so calling it
            // here is allowed.
            InitializeAdapter();
            return "";
        }
        /**
         * Runs on the main thread after doInBackground.
         */
        @Override
        protected void onPostExecute(String result){
            // Ends the progress started by the caller before it launched the task.
            progDialogDismiss();
        }
    }
}
