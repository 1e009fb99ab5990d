/*
 * Shows the signed-in learner's profile screen: name, round profile photo, current chapter, badge,
 * points and five bar charts of time, score and coins per chapter, lesson or assessment. onCreate
 * starts GetDailyGoalAsynch, which posts a performance request to the server off the main thread.
 * On its reply, setChartData merges that reply with a second JSON summary that
 * getProfileJsonString builds from the local database and preferences, then fills the charts. The
 * photo can be replaced from the gallery or the system camera: onActivityResult shows a preview,
 * and the ok button saves it and reloads it through setUserPic. onResume asks for a report URL,
 * handleMessage stores it, and handleHtmlResp either opens the last chapter or downloads that
 * report.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.CatLogType;
import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldReq;
import com.selrivia.practiceapp.adurobeans.CourseParam;
import com.selrivia.practiceapp.adurobeans.GetMyPerformanceParam;
import com.selrivia.practiceapp.adurobeans.GetMyPerformanceReq;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseListPref;
import com.selrivia.practiceapp.beans.CoursePrefBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.HtmlResponse;
import com.selrivia.practiceapp.jsinterface.ProfileReq;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.network.ServerResponseCode;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends BaseUI implements SurfaceHolder.Callback {
    private String TAG = ProfileActivity.class.getSimpleName();

    /**
     * Request code for the gallery picker; the system camera is started with the literal code 999,
     * and onActivityResult tells the two apart by these values.
     */
    private static final int REQUEST_CODE_PICTURE = 1;
    private LinearLayout parent_ll = null, header_layout = null;
    private LinearLayout camera_ll = null;

    private ImageButton image_btn = null, capturing_btn = null, gallery_btn = null, cancel_btn = null;
    private TextView textView = null;
    private Button sidone_btn = null, siback_btn = null, sinext_btn = null;
    private SurfaceView surfaceView = null;
    private SurfaceHolder holder = null;

    /**
     * The one open camera handle shared by the capture, surface and lifecycle methods; null means
     * no camera is held, and releaseCamera puts it back to null after releasing.
     */
    private Camera mCamera = null;
    /**
     * Set by pictureCallBack and passed to takePicture in captureImage; while null, takePicture
     * gets no JPEG callback.
     */
    private Camera.PictureCallback picCallback = null;

    private AppUtility mAppUtility = null;
    /**
     * Result intent from the gallery or camera, held until the ok button hands it to AppUtility
     * for saving.
     */
    private Intent returnIntent = null;
    private byte data[] = null;
    /**
     * Records where the previewed image came from. The ok button uses it to choose between
     * saveGallaryImage and saveCameraImage, and the retake button uses it to reopen the same
     * source.
     */
    private boolean isGallaryImage = false;
    private ImageView iv_full_image = null;
    /**
     * True after the gallery was chosen from the capture dialog; while set, the back button
     * returns to the main layout instead of finishing the activity.
     */
    private boolean IS_IMAGE_CAPTURE = false;
    /**
     * Full report address built in handleMessage; it stays null until a successful report reply
     * arrives, and handleHtmlResp shows a toast instead of downloading while it is null or empty.
     */
    private String mReport_URL = null;
    private BarChart chart,scoreChart, LessonCoinChart, GloabalAssignmentChart, ClassAssignmentChart;
    private TextView totaltime, points;
    private ImageView badgeImage;
    /**
     * Written on the background thread by GetDailyGoalAsynch and also returned from it;
     * onPostExecute works from the returned value.
     */
    private String response;
    /**
     * The "array" field of the local profile JSON, which holds the labels built by
     * getProfileJsonString; its length is used as the label count of every chart's x axis.
     */
    private JSONArray jsonArray1;
    private ProgressDialog mProgressDialog;
    /**
     * Ids appended during getProfileJsonString and the IR lookups: an assessment edge id, a
     * practice id, or "0" when no score source exists. The shown code only adds to it.
     */
    private ArrayList<String> mChapId;
    LinearLayout rcv_coin;

    /**
     * One listener serves the header, camera and preview buttons that setListener registers; it
     * switches on the clicked view's id.
     */
    View.OnClickListener mCListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // After a gallery pick chosen from the dialog, back first restores the profile
                // layout and hides the preview overlay. Only a second press, with the flag
                // cleared, finishes the activity.
                case R.id.back_btn:
                    if (IS_IMAGE_CAPTURE) {
                        IS_IMAGE_CAPTURE = false;
                        parent_ll.setVisibility(View.VISIBLE);
                        camera_ll.setVisibility(View.GONE);
                        (findViewById(R.id.dashboard_image_layout)).setVisibility(View.GONE);
                    } else {
                        finish();
                    }
                    break;
                // Leaves the in-app camera view; cloaseCameraView also releases the camera.
                case R.id.cancel_btn:
                    cloaseCameraView();
                    break;
                // Retake: a gallery image reopens the picker, and a camera image starts the system
                // camera with request code 999. The camera is started only when some activity can
                // handle the intent, so nothing happens on a device without one.
                case R.id.cancel_fullimage_tv: {
                    if (isGallaryImage) {
                        parent_ll.setVisibility(View.VISIBLE);
                        (findViewById(R.id.dashboard_image_layout)).setVisibility(View.VISIBLE);
                        chooseFromGallery();
                    } else {
                        (findViewById(R.id.dashboard_image_layout)).setVisibility(View.GONE);
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                            startActivityForResult(cameraIntent, 999);
                        }
                    }
                    break;
                }
                // In-app capture: when captureImage fails the camera view is closed with a toast.
                // On success the first UserInfoTable row is marked with imgCapture = true and
                // written back.
                case R.id.capturing_btn:
                    try {
                        isGallaryImage = false;
                        setClickAtGoogleAnalyticDashBoard("DashBoardActivity", "capturing_btn", "Capture");
                        if (!captureImage()) {
                            showToastMsg("Please try again.");
                            cloaseCameraView();
                            return;
                        }
                        // Every query argument is null, so all user rows come back and the first
                        // one is taken as the current user.
                        ArrayList<BaseBean> mUList = mAppEngine.queryTable(DeviceTableType.UserInfoTable, null,
                                null, null, null, null, null);
                        if (mUList == null || mUList.size() <= 0) {
                            logError("Inside capturing_btn : mUList is null.");
                            return;
                        }
                        UserInfoBean mUIBean = (UserInfoBean) mUList.get(0);
                        if (mUIBean == null) {
                            logError("Inside capturing_btn : mUIBean is null.");
                            return;
                        }
                        mUIBean.setImgCapture(true);
                        ArrayList<BaseBean> updateList = new ArrayList<>();
                        updateList.add(mUIBean);
                        // A failed update is only logged; the captured picture stays in the
                        // preview either way.
                        if (!mAppEngine.updateRow(DeviceTableType.UserInfoTable, updateList, null, null)) {
                            logError("Inside capturing_btn : UserInfoTable data not updated.");
                        }
                    } catch (RuntimeException Ex) {
                        logError("Inside capturing_btn : RuntimeException : " + Ex);
                    } catch (Exception Ex) {
                        logError("Inside capturing_btn : Exception : " + Ex);
                    }
                    break;
                // Reopens the system gallery; the result returns through onActivityResult with
                // REQUEST_CODE_PICTURE.
                case R.id.gallery_btn: {
                    isGallaryImage = true;
                    chooseFromGallery();
                    break;
                }
                // Goes to the dashboard through the state machine, passing this screen's UI type
                // as the origin.
                case R.id.home_btn: {
                    setClickAtGoogleAnalyticDashBoard("ProfileActivity", "home_btn", "Home");
                    mStateMachine.nextState(ProfileActivity.this, UIEventTypes.DASHBOARD, true, UITypes.PROFILE_ACTIVITY);
                    break;
                }
                // The profile photo button opens the gallery-or-camera choice dialog.
                case R.id.image_btn:
                    showCaptureDialog();
                    break;
                // Confirms the preview: restores the header buttons, hides the overlay and closes
                // the camera. It then saves the held result intent by its source, and
                // setProfileImage reloads userPic.png so the round photo shows the new picture.
                case R.id.ok_fullimage_tv:
                    IS_IMAGE_CAPTURE = false;
                    back_btn.setVisibility(View.VISIBLE);
                    home_btn.setVisibility(View.GONE);
                    (findViewById(R.id.dashboard_image_layout)).setVisibility(View.GONE);
                    cloaseCameraView();
                    if (isGallaryImage) {
                        mAppUtility.saveGallaryImage(returnIntent, getContentResolver());
                    } else {
                        mAppUtility.saveCameraImage(returnIntent, getContentResolver());
                    }
                    setProfileImage();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the screen. A failed layout inflation returns early, before any widget lookup or data
     * load. Otherwise the order matters: getWidgedID must fill the view fields before setThemeUI,
     * setProfileData and setListener use them. The progress dialog is shown last and stays up
     * until the background request's result reaches setChartData or a failure path dismisses it.
     */
    @Override
    protected void onCreate(Bundle savedInstan) {
        super.onCreate(savedInstan);
        // The profile layout is added under base_ll, the container from BaseUI, rather than being
        // set as the content view directly.
        try {
            mView = mInflater.inflate(R.layout.profile_activity, null);
            base_ll.addView(mView);
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
        // Without the theme flag and for app types other than ace and Awards, the headings speak
        // of chapters; otherwise they speak of lessons. setChartData makes the same split when it
        // reads counts and builds bars.
        if(!ReleaseConstant.isWileyTheme && !ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace) && !ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards)) {
            TextView officeName = findViewById(R.id.textView12);
            officeName.setText("Chapter Completed");
            officeName = findViewById(R.id.score_head);
            officeName.setText("Chapter Performance");
            officeName = findViewById(R.id.time_head);
            officeName.setText("Chapter Time Spent");
        }else {
            TextView officeName = findViewById(R.id.textView12);
            officeName.setText("Lesson Completed");
            officeName = findViewById(R.id.score_head);
            officeName.setText("Lesson Performance");
            officeName = findViewById(R.id.time_head);
            officeName.setText("Lesson Time Spent");


        }
        // With assignments off, both assignment coin charts are hidden; setChartData still fills
        // them.
        if(!ReleaseConstant.IS_ASSIGNMENT_INCLUDED){
            findViewById(R.id.GlobalAssignmentGraph).setVisibility(View.GONE);
            findViewById(R.id.ClassAssignmentGraph).setVisibility(View.GONE);
        }
        // mChapId must exist before setChartData calls getProfileJsonString, which appends to it.
        mChapId=new ArrayList<String>();
        mElogger = LLogger.getInstance();
        mStateMachine = StateMachine.getInstance();
        mElogger.setTag(TAG);
        mContext = this;
        mAppUtility = new AppUtility(mContext, mElogger);
        getWidgedID();
        setThemeUI();
        setProfileData();
        setListener();

        // Not cancelable, so the user cannot dismiss it while the performance request is in
        // flight; the success and failure paths both dismiss it.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        //Get Daily Goal
        GetDailyGoalAsynch getDailyGoalAsynch = new GetDailyGoalAsynch();
        // doInBackground ignores its arguments, so the three nulls only satisfy the varargs
        // signature.
        getDailyGoalAsynch.execute(new String[]{null, null, null});
    }
    /**
     * Merges the server reply (strResponse, the retVal object) with the local profile JSON and
     * fills five bar charts: time (chart), score (scoreChart), lesson coins, global assignment
     * coins and class assignment coins. All five share one label list, so a bar's x index is its
     * position in labels. Text fields for completed and total counts, coins, points and the badge
     * image are set along the way.
     */
    private void setChartData(String strResponse) {

        // Every chart gets the same base setup: no shadow, values drawn above bars, no
        // description, no pinch or scale zoom, no grid background, and no right-axis labels.
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.getDescription().setEnabled(false);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.getAxisRight().setDrawLabels(false);
        chart.getAxisLeft().setDrawGridLines(false);
        // zoom(4,1,0,0) enlarges the x axis four times, and setVisibleXRangeMaximum(5) limits the
        // view to five x units, so long series scroll sideways instead of squeezing the bars.
        chart.zoom(4,1,0,0);
        chart.setVisibleXRangeMaximum(5);

        scoreChart.setDrawBarShadow(false);
        scoreChart.setDrawValueAboveBar(true);
        scoreChart.getDescription().setEnabled(false);
        scoreChart.setPinchZoom(false);
        scoreChart.setScaleEnabled(false);
        scoreChart.setDrawGridBackground(false);
        scoreChart.getAxisRight().setDrawLabels(false);
        scoreChart.zoom(4,1,0,0);
        scoreChart.setVisibleXRangeMaximum(5);

        LessonCoinChart.setDrawBarShadow(false);
        LessonCoinChart.setDrawValueAboveBar(true);
        LessonCoinChart.getDescription().setEnabled(false);
        LessonCoinChart.setPinchZoom(false);
        LessonCoinChart.setScaleEnabled(false);
        LessonCoinChart.setDrawGridBackground(false);
        LessonCoinChart.getAxisRight().setDrawLabels(false);
        LessonCoinChart.setVisibleXRangeMaximum(5);
        LessonCoinChart.zoom(4,1,0,0);

        GloabalAssignmentChart.setDrawBarShadow(false);
        GloabalAssignmentChart.setDrawValueAboveBar(true);
        GloabalAssignmentChart.getDescription().setEnabled(false);
        GloabalAssignmentChart.setPinchZoom(false);
        GloabalAssignmentChart.setScaleEnabled(false);
        GloabalAssignmentChart.setDrawGridBackground(false);
        GloabalAssignmentChart.getAxisRight().setDrawLabels(false);
        GloabalAssignmentChart.setVisibleXRangeMaximum(5);
        GloabalAssignmentChart.zoom(4,1,0,0);

        ClassAssignmentChart.setDrawBarShadow(false);
        ClassAssignmentChart.setDrawValueAboveBar(true);
        ClassAssignmentChart.getDescription().setEnabled(false);
        ClassAssignmentChart.setPinchZoom(false);
        ClassAssignmentChart.setScaleEnabled(false);
        ClassAssignmentChart.setDrawGridBackground(false);
        ClassAssignmentChart.getAxisRight().setDrawLabels(false);
        ClassAssignmentChart.setVisibleXRangeMaximum(5);
        ClassAssignmentChart.zoom(4,1,0,0);

        // The lists fill in step: barEntries holds minutes spent, barEntries1 percentages,
        // barEntries4 lesson or chapter coins, barEntries2 global assignment coins and barEntries3
        // class assignment coins.
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<BarEntry> barEntries1 = new ArrayList<>();
        ArrayList<BarEntry> barEntries2 = new ArrayList<>();
        ArrayList<BarEntry> barEntries3 = new ArrayList<>();
        ArrayList<BarEntry> barEntries4 = new ArrayList<>();
        ArrayList labels = new ArrayList<String>();
        ArrayList yAXIS_VALUES = new ArrayList<String>();

        try {
            // The first object is the locally built profile JSON; routeJson is the server's
            // performance reply.
            JSONObject jsonObject = new JSONObject(getProfileJsonString());
            JSONObject routeJson = new JSONObject(strResponse);

            JSONObject dataObject;

            // The current chapter's uid is stored as this layout's tag; openLastChapter reads a
            // clicked view's tag as the uid to open.
            findViewById(R.id.bottom_layout).setTag(jsonObject.getString("currentUId"));
            TextView currentChapTv = (TextView)findViewById(R.id.current_chapName_tv);
            currentChapTv.setText(jsonObject.getString("currentChapter"));

            // Completed and total counts come from chapter fields or topic fields, by the same
            // flag test used in onCreate.
            if(!ReleaseConstant.isWileyTheme && !ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace) && !ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards)) {
                TextView completedChap = (TextView)findViewById(R.id.comp_chapter);

                completedChap.setText(routeJson.getString("chapter_complete_count"));

                TextView totalChap = (TextView) findViewById(R.id.total_chapter);

                totalChap.setText(routeJson.getString("chapter_count"));
            }
            else {
                TextView completedChap = (TextView)findViewById(R.id.comp_chapter);

                completedChap.setText(routeJson.getString("topic_complete_count"));

                TextView totalChap = (TextView) findViewById(R.id.total_chapter);

                totalChap.setText(routeJson.getString("topic_count"));
            }
            TextView totaltaltime = (TextView) findViewById(R.id.tv_totaltaltime);
            // Shown as earned/available, e.g. total_coins 40 and total_coins_avail 120 give
            // "40/120".
            totaltaltime.setText(routeJson.getString("total_coins")+"/"+routeJson.getString("total_coins_avail"));

            // The badge here comes from the server reply; the badgeNo that getProfileJsonString
            // puts in the local JSON is not read.
            int badgeNo= routeJson.getInt("badgeNo");

            JSONArray topicArray = routeJson.getJSONArray("topic_Array");
            jsonObject.getJSONArray("scoreArray");
            // Only the length of this labels array is used below, as the x-axis label count.
            jsonArray1 =  jsonObject.getJSONArray("array");

            // Both counters start at 1, so the first chapter is labelled C1 and the first
            // assessment A1.
            int assesNoCount=1,perChapNoCount=1;
            labels.clear();
            barEntries.clear();

            // Each topic row adds its bars by one of two layouts: in chapter mode its nested
            // chapters add one bar each, and in lesson mode the row itself adds one bar. An
            // assessment row then adds one more bar in either mode.
            for (int i =0;i<topicArray.length();i++){
                JSONObject row = topicArray.getJSONObject(i);
                JSONArray chapterArray;
                if(!ReleaseConstant.isWileyTheme && !ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace) && !ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards)) {
                    // A topic row without chapter_Array adds no chapter bars; only the assessment
                    // check below can still add a bar for it.
                    if(row.has("chapter_Array")) {
                         chapterArray = row.getJSONArray("chapter_Array");

                        for (int j = 0; j < chapterArray.length(); j++) {
                            dataObject = chapterArray.getJSONObject(j);
                            // The new entry's x is the current label count, so its x always
                            // matches the label added just after it.
                            int x = labels.size();
                            int time = 0;
                            // Seconds are turned into whole minutes by integer division: 150
                            // seconds becomes 2 and 59 seconds becomes 0.
                            if(dataObject.get("chapter_time")!= null){
                                time = dataObject.getInt("chapter_time");
                                time = time / 60;
                            }
                            barEntries .add(new BarEntry(x, time));
                            // The server sends the text "null" for a missing percentage; it
                            // becomes a 0 bar so the score chart keeps one entry per label.
                            if(!dataObject.getString("chapter_percentage").equalsIgnoreCase("null")) {
                                barEntries1.add(new BarEntry(x, dataObject.getInt("chapter_percentage")));
                            }else{
                                barEntries1.add(new BarEntry(x, 0f));
                            }
                            // Chapter labels keep counting across topics: two topics with two
                            // chapters each give C1..C4.
                            labels.add("C" + perChapNoCount++);
                            yAXIS_VALUES.add(dataObject.getString("chapter_coin"));
                            // In chapter mode the coin bar is a single value, not an earned/left
                            // stack.
                            barEntries4.add(new BarEntry(x, dataObject.getInt("chapter_coin")));

                        }
                    }
                }
                else {
                    // Lesson mode: one bar per topic row, labelled L plus the row's 1-based index,
                    // so L numbers follow row positions even when assessment labels come between
                    // them.
                    int x = labels.size();
                    int time = 0;
                    if(row.get("topic_time")!= null){
                        time = row.getInt("topic_time");
                        time = time / 60;
                    }
                    barEntries .add(new BarEntry(x, time));

                    // Missing or "null" topic_per gives 0 percent.
                    int percent = 0;
                    if (row.has("topic_per")) {
                        if(!row.getString("topic_per").equalsIgnoreCase("null"))
                            percent = row.getInt("topic_per");
                    }
                    barEntries1.add(new BarEntry(x, percent));
                    // The five coin fields below use the same rule: the text "null" becomes 0,
                    // otherwise the integer value is read; a key that is absent makes getString
                    // throw and ends parsing.
                    int earnCoins = 0;
                    if(row.getString("topic_coins_earned")!=null){
                        if(!row.getString("topic_coins_earned").equalsIgnoreCase("null"))
                            earnCoins = row.getInt("topic_coins_earned");
                    }
                    int ttl_topic_coins = 0;
                    if(row.getString("ttl_topic_coins")!=null){
                        if(!row.getString("ttl_topic_coins").equalsIgnoreCase("null"))
                            ttl_topic_coins = row.getInt("ttl_topic_coins");
                    }
                    int global_assign_coins_ttl = 0;
                    if(row.getString("ttl_global_assign_coins")!=null){
                        if(!row.getString("ttl_global_assign_coins").equalsIgnoreCase("null"))
                            global_assign_coins_ttl = row.getInt("ttl_global_assign_coins");
                    }
                    int global_assign_coins_earn = 0;
                    if(row.getString("global_assign_coins_earned")!=null){
                        if(!row.getString("global_assign_coins_earned").equalsIgnoreCase("null"))
                            global_assign_coins_earn = row.getInt("global_assign_coins_earned");
                    }
                    int class_assign_coins_ttl = 0;
                    if(row.getString("ttl_class_assign_coins")!=null){
                        if(!row.getString("ttl_class_assign_coins").equalsIgnoreCase("null"))
                            class_assign_coins_ttl = row.getInt("ttl_class_assign_coins");
                    }
                    int class_assign_coins_earn = 0;
                    if(row.getString("class_assign_earned_coins")!=null){
                        if(!row.getString("class_assign_earned_coins").equalsIgnoreCase("null"))
                            class_assign_coins_earn = row.getInt("class_assign_earned_coins");
                    }

                    // Example in lesson mode with rows lesson, assessment, lesson: labels become
                    // L1, L2, A1, L3 at x 0 to 3, because the assessment row first gets its L
                    // label and then its A label.
                    labels.add("L"+(i+1));
                    yAXIS_VALUES.add(row.getString("topic_coins_earned"));
                    // Stacked bar of earned and remaining coins; earned 30 out of 50 gives
                    // segments {30, 20}, and the whole bar is 50 high.
                    barEntries4.add(new BarEntry(x, new float[]{earnCoins,ttl_topic_coins-earnCoins}));
                    barEntries2.add(new BarEntry(x, new float[]{global_assign_coins_earn,global_assign_coins_ttl-global_assign_coins_earn}));
                    barEntries3.add(new BarEntry(x, new float[] {class_assign_coins_earn,class_assign_coins_ttl-class_assign_coins_earn}));
                }
                // An assessment row adds one more label and one more time and score entry at that
                // label's x position. It adds nothing to the coin charts.
                if(row.getString("componentType").equalsIgnoreCase("assessment")){
                    labels.add("A"+assesNoCount++);
                    // Taken after the label is added, so this x is the new label's index; in the
                    // L1, L2, A1, L3 example A1 sits at x = 2 and has no bar in the coin charts.
                    int x = labels.size() - 1;
                    int assesTime = 0;
                    if(row.get("topic_time") != null){
                        assesTime = row.getInt("topic_time");
                        assesTime = assesTime / 60;
                    }
                    barEntries .add(new BarEntry(x, assesTime));

                    if(!row.getString("topic_percentage").equalsIgnoreCase("null")) {
                        barEntries1.add(new BarEntry(x, row.getInt("topic_percentage")));
                    }else {
                        barEntries1.add(new BarEntry(x, 0f));
                    }
                    yAXIS_VALUES.add(row.getString("topic_coins_earned"));
                }
            }

            TextView[] TextViews = new TextView[yAXIS_VALUES.size()+1];

            // One weight per coin value, so each child of the coin rows can take an equal share of
            // the width.
            rcv_coin.setWeightSum(yAXIS_VALUES.size());
            LinearLayout llr = (LinearLayout)findViewById(R.id.rcv_coin1);
            llr.setWeightSum(yAXIS_VALUES.size());
            // Beyond ten bars the containers are widened in pixels from the screen density. At
            // density 2 with 12 values, the coin rows become 12*2*30 = 720 px and the time and
            // score charts (12+1)*2*40 = 1040 px.
            if(yAXIS_VALUES.size() > 10) {
                ConstraintLayout.LayoutParams llp_coin = (ConstraintLayout.LayoutParams)rcv_coin.getLayoutParams();
                llp_coin.width = (int) (yAXIS_VALUES.size() * ((Resources.getSystem().getDisplayMetrics().density) *30f));


                RelativeLayout.LayoutParams chap_score_llp = (RelativeLayout.LayoutParams) scoreChart.getLayoutParams();
                chap_score_llp.width = (int) ((yAXIS_VALUES.size()+1) * ((Resources.getSystem().getDisplayMetrics().density) *40f));

                ConstraintLayout.LayoutParams temp_llp1 = (ConstraintLayout.LayoutParams) findViewById(R.id.rcv_coin1).getLayoutParams();
                temp_llp1.width = (int) (yAXIS_VALUES.size() * ((Resources.getSystem().getDisplayMetrics().density) *30f));

                RelativeLayout.LayoutParams temp_llp2 = (RelativeLayout.LayoutParams)chart.getLayoutParams();
                temp_llp2.width = (int) ((yAXIS_VALUES.size()+1) * ((Resources.getSystem().getDisplayMetrics().density) *40f));

                RelativeLayout.LayoutParams temp_llLessonCoinChart = (RelativeLayout.LayoutParams)LessonCoinChart.getLayoutParams();
                // The coin charts get fixed widths instead: 10 units for lessons and 21 for each
                // assignment chart, e.g. 800 px and 1680 px at density 2.
                temp_llLessonCoinChart.width = (int) (10 * ((Resources.getSystem().getDisplayMetrics().density) *40f));

                RelativeLayout.LayoutParams temp_llGlobalAssignment = (RelativeLayout.LayoutParams)GloabalAssignmentChart.getLayoutParams();
                temp_llGlobalAssignment.width = (int) (21 * ((Resources.getSystem().getDisplayMetrics().density) *40f));


                RelativeLayout.LayoutParams temp_llClassAssignment = (RelativeLayout.LayoutParams)ClassAssignmentChart.getLayoutParams();
                temp_llClassAssignment.width = (int) (21 * ((Resources.getSystem().getDisplayMetrics().density) *40f));

            }

            // Points show irData from the local JSON, the summed IR value computed in
            // getProfileJsonString.
            points.setText(jsonObject.getInt("irData")+"");

            // 4 gives platinum, 3 gold, 2 silver and 1 bronze; any other number also shows bronze.
            if(badgeNo == 4){
                badgeImage.setImageResource(R.drawable.platinumbadges);
            }else if(badgeNo == 3){
                badgeImage.setImageResource(R.drawable.goldbadges);
            }else if(badgeNo == 2){
                badgeImage.setImageResource(R.drawable.silverbadges);
            }else if(badgeNo == 1){
                badgeImage.setImageResource(R.drawable.bronzebadges);
            }else{
                badgeImage.setImageResource(R.drawable.bronzebadges);
            }



        } catch (JSONException e) {
            // A JSON error stops parsing at the failing key; entries added before it are kept in
            // the lists used below.
            e.printStackTrace();
        }

        // Minutes chart: one color, half-width bars, labels from the shared list.
        BarDataSet barDataSet = new BarDataSet(barEntries, "Data_set");
        barDataSet.setColors(new int[] {Color.parseColor("#FFB902")});

        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(.5f);
        chart.setData(barData);
        chart.setExtraBottomOffset(-3f);

        XAxis xlabel = chart.getXAxis();
        xlabel.setDrawGridLines(false);
        xlabel.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The label count comes from the local labels array, while the bars come from the server
        // rows, so the two counts can differ.
        xlabel.setLabelCount(jsonArray1.length());
        xlabel.setGranularity(1f);
        xlabel.setDrawLabels(true);
        xlabel.setDrawAxisLine(true);
        xlabel.setValueFormatter(new IndexAxisValueFormatter(labels));

        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setEnabled(false);
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setAxisMinimum(0f);
        // Axis values are floored to whole numbers, so minute ticks read 2 and not 2.5.
        yAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) Math.floor(value));
            }
        });

        // Score chart: its y axis is fixed from 0 to 100 below and shown with percent labels, in
        // 5-unit steps.
        BarDataSet barDataSet1 = new BarDataSet(barEntries1, "Data_set");
        barDataSet1.setColors(new int[] {Color.parseColor("#01A5A4")});

        BarData barData1 = new BarData(barDataSet1);
        barData1.setBarWidth(.6f);

        scoreChart.setData(barData1);
        scoreChart.setExtraBottomOffset(-3f);

        XAxis xlabel1 = scoreChart.getXAxis();
        xlabel1.setDrawGridLines(false);
        xlabel1.setPosition(XAxis.XAxisPosition.BOTTOM);
        xlabel1.setLabelCount(jsonArray1.length());
        xlabel1.setGranularity(1f);
        xlabel1.setDrawLabels(true);
        xlabel1.setDrawAxisLine(false);
        xlabel1.setValueFormatter(new IndexAxisValueFormatter(labels));

        scoreChart.getAxisRight().setEnabled(false);
        scoreChart.getLegend().setEnabled(false);


        YAxis yAxis1 = scoreChart.getAxisLeft();
        YAxis yAxisRight1 = scoreChart.getAxisRight();

        yAxis1.setDrawLabels(true);
        yAxis1.setDrawAxisLine(false);
        yAxis1.setGranularity(5f);

        yAxisRight1.setDrawGridLines(false);
        yAxisRight1.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisRight1.setDrawLabels(true);
        yAxisRight1.setDrawAxisLine(false);
        yAxisRight1.setEnabled(false);

        yAxis1.setAxisMaximum(100f);
        yAxis1.setAxisMinimum(0f);
        yAxis1.setValueFormatter(new PercentFormatter());
        scoreChart.getLegend().setEnabled(false);

        BarDataSet set11 = new BarDataSet(barEntries4, "");
        // With the theme flag, or for the ace or Awards app type, the coin bars are earned/left
        // stacks and need two colors; chapter mode adds single values, so one color is enough.
        if(ReleaseConstant.isWileyTheme || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards)) {
            set11.setColors(new int[]{Color.parseColor("#CC4541"), Color.parseColor("#EBB5B3")});
        } else {
            set11.setColors(new int[] {Color.parseColor("#CC4541")});
        }

        set11.setDrawValues(true);
        LessonCoinChart.setDrawValueAboveBar(false);
        // Stack labels name the two segments in the legend, which is turned on for the coin charts
        // only.
        set11.setStackLabels(new String[]{"Coins earned", "Coins left"});
        BarData barData11 = new BarData(set11);
        barData11.setValueTextColor(Color.parseColor("#ffffff"));
        barData11.setValueTextSize(10f);
        barData11.setBarWidth(.5f);
        LessonCoinChart.setData(barData11);
        LessonCoinChart.setExtraBottomOffset(-3f);

        XAxis xlabel11 = LessonCoinChart.getXAxis();
        xlabel11.setDrawGridLines(false);
        xlabel11.setPosition(XAxis.XAxisPosition.BOTTOM);
        xlabel11.setLabelCount(jsonArray1.length());
        xlabel11.setGranularity(1f);
        xlabel11.setDrawLabels(true);
        xlabel11.setDrawAxisLine(false);
        xlabel11.setValueFormatter(new IndexAxisValueFormatter(labels));

        LessonCoinChart.getAxisRight().setEnabled(false);
        LessonCoinChart.getLegend().setEnabled(true);

        YAxis yAxis11 = LessonCoinChart.getAxisLeft();
        YAxis yAxisRight11 = LessonCoinChart.getAxisRight();

        yAxis11.setDrawLabels(true);
        yAxis11.setDrawAxisLine(false);

        yAxisRight11.setDrawGridLines(false);
        yAxisRight11.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisRight11.setDrawLabels(true);
        yAxisRight11.setDrawAxisLine(false);
        yAxisRight11.setEnabled(false);

        yAxis11.setAxisMinimum(0f);
        yAxis11.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) Math.floor(value));
            }
        });


        // Global assignment coins are always earned/left stacks, built only in lesson mode; in
        // chapter mode this set stays empty.
        BarDataSet set2 = new BarDataSet(barEntries2, "");
        set2.setColors(new int[] {Color.parseColor("#63C033"),Color.parseColor("#E0F5D6")});
        set2.setDrawValues(true);
        GloabalAssignmentChart.setDrawValueAboveBar(false);
        set2.setStackLabels(new String[]{"Coins earned", "Coins left"});
        BarData barData2 = new BarData(set2);
        barData2.setValueTextColor(Color.parseColor("#ffffff"));
        barData2.setValueTextSize(10f);
        barData2.setBarWidth(.5f);
        GloabalAssignmentChart.setData(barData2);
        GloabalAssignmentChart.setExtraBottomOffset(-3f);

        XAxis xlabel2 = GloabalAssignmentChart.getXAxis();
        xlabel2.setDrawGridLines(false);
        xlabel2.setPosition(XAxis.XAxisPosition.BOTTOM);
        xlabel2.setLabelCount(jsonArray1.length());
        xlabel2.setGranularity(1f);
        xlabel2.setDrawLabels(true);
        xlabel2.setDrawAxisLine(false);
        xlabel2.setValueFormatter(new IndexAxisValueFormatter(labels));

        GloabalAssignmentChart.getAxisRight().setEnabled(false);
        GloabalAssignmentChart.getLegend().setEnabled(true);

        YAxis yAxis2 = GloabalAssignmentChart.getAxisLeft();
        YAxis yAxisRight2 = GloabalAssignmentChart.getAxisRight();

        yAxis2.setDrawLabels(true);
        yAxis2.setDrawAxisLine(false);

        yAxisRight2.setDrawGridLines(false);
        yAxisRight2.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisRight2.setDrawLabels(true);
        yAxisRight2.setDrawAxisLine(false);
        yAxisRight2.setEnabled(false);

        yAxis2.setAxisMinimum(0f);
        yAxis2.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) Math.floor(value));
            }
        });

        // Class assignment coins use the same stacked layout as the global assignment chart.
        BarDataSet set3 = new BarDataSet(barEntries3, "");
        set3.setColors(new int[] {Color.parseColor("#01799E"),Color.parseColor("#D5ECF4")});
        set3.setDrawValues(true);
        ClassAssignmentChart.setDrawValueAboveBar(false);
        set3.setStackLabels(new String[]{"Coins earned", "Coins left"});
        BarData barData3 = new BarData(set3);
        barData3.setValueTextColor(Color.parseColor("#ffffff"));
        barData3.setValueTextSize(10f);
        barData3.setBarWidth(.5f);

        ClassAssignmentChart.setData(barData3);
        ClassAssignmentChart.setExtraBottomOffset(-3f);

        XAxis xlabel3 = ClassAssignmentChart.getXAxis();
        xlabel3.setDrawGridLines(false);
        xlabel3.setPosition(XAxis.XAxisPosition.BOTTOM);
        xlabel3.setLabelCount(jsonArray1.length());
        xlabel3.setGranularity(1f);
        xlabel3.setDrawLabels(true);
        xlabel3.setDrawAxisLine(false);
        xlabel3.setValueFormatter(new IndexAxisValueFormatter(labels));


        ClassAssignmentChart.getAxisRight().setEnabled(false);
        ClassAssignmentChart.getLegend().setEnabled(true);

        YAxis yAxis3 = ClassAssignmentChart.getAxisLeft();
        YAxis yAxisRight3 = ClassAssignmentChart.getAxisRight();

        yAxis3.setDrawLabels(true);
        yAxis3.setDrawAxisLine(false);

        yAxisRight3.setDrawGridLines(false);
        yAxisRight3.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisRight3.setDrawLabels(true);
        yAxisRight3.setDrawAxisLine(false);
        yAxisRight3.setEnabled(false);

        yAxis3.setAxisMinimum(0f);
        yAxis3.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) Math.floor(value));
            }
        });

        // A bottom offset of 15 leaves room for the x labels under the bars.
        ClassAssignmentChart.setExtraOffsets(5f, 5f, 5f, 15f);
        GloabalAssignmentChart.setExtraOffsets(5f, 5f, 5f, 15f);
        LessonCoinChart.setExtraOffsets(5f, 5f, 5f, 15f);
        chart.setExtraOffsets(5f, 5f, 5f, 15f);
        scoreChart.setExtraOffsets(5f, 5f, 5f, 15f);

        // Dismisses the dialog shown in onCreate once all charts have their data, then redraws
        // each chart.
        mProgressDialog.dismiss();
        scoreChart.invalidate();
        scoreChart.refreshDrawableState();
        chart.invalidate();
        chart.refreshDrawableState();
        LessonCoinChart.invalidate();
        LessonCoinChart.refreshDrawableState();
        GloabalAssignmentChart.invalidate();
        GloabalAssignmentChart.refreshDrawableState();
        ClassAssignmentChart.invalidate();
        ClassAssignmentChart.refreshDrawableState();
        mProgressDialog.dismiss();

    }
    /**
     * Registers mCListener on the header, camera and preview controls; getWidgedID must already
     * have run, since every target here is one of its fields.
     */
    private void setListener() {
        logDebug("Inside setListner()");


        home_btn.setOnClickListener(mCListener);
        back_btn.setOnClickListener(mCListener);
        capturing_btn.setOnClickListener(mCListener);
        gallery_btn.setOnClickListener(mCListener);
        image_btn.setOnClickListener(mCListener);
        textView.setOnClickListener(mCListener);
        cancel_btn.setOnClickListener(mCListener);

        // The preview image view is looked up here and not in getWidgedID; onActivityResult and
        // the picture callback both need it set.
        iv_full_image = (ImageView) findViewById(R.id.iv_full_image);
        cancel_fullimage_tv.setOnClickListener(mCListener);
        ok_fullimage_tv.setOnClickListener(mCListener);


        logDebug("Exit setListner()");
    }

    /**
     * Looks up every view this activity reads by id, including the five charts, the points and
     * badge views and the coin row used for layout widths.
     */
    private void getWidgedID() {

        header_tv = (TextView) findViewById(R.id.header_tv);
        header_layout = (LinearLayout) findViewById(R.id.bg_ll);

        textView = (TextView) findViewById(R.id.textView);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        cancel_btn = (ImageButton) findViewById(R.id.cancel_btn);
        siback_btn = (Button) findViewById(R.id.siback_btn);
        sinext_btn = (Button) findViewById(R.id.sinext_btn);
        sidone_btn = (Button) findViewById(R.id.sidone_btn);


        share_btn = (ImageButton) findViewById(R.id.share_btn);
        home_btn = (ImageButton) findViewById(R.id.home_btn);


        web_view = (WebView) findViewById(R.id.web_view);

        camera_ll = (LinearLayout) findViewById(R.id.camera_ll);
        capturing_btn = (ImageButton) findViewById(R.id.capturing_btn);
        gallery_btn = (ImageButton) findViewById(R.id.gallery_btn);
        image_btn = (ImageButton) findViewById(R.id.image_btn);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        parent_ll = (LinearLayout) findViewById(R.id.parent_ll);
        cancel_fullimage_tv = (TextView) findViewById(R.id.cancel_fullimage_tv);
        ok_fullimage_tv = (TextView) findViewById(R.id.ok_fullimage_tv);


        chart = (BarChart) findViewById(R.id.chart1);
        scoreChart = (BarChart) findViewById(R.id.score_chart);
        LessonCoinChart = (BarChart) findViewById(R.id.lessonCoin_chart);
        GloabalAssignmentChart = (BarChart) findViewById(R.id.global_assignment_Coin_chart);
        ClassAssignmentChart = (BarChart) findViewById(R.id.class_assignment_Coin_chart);
        totaltime = (TextView) findViewById(R.id.tv_totaltaltime);
        points = (TextView) findViewById(R.id.points_tv);
        badgeImage = (ImageView) findViewById(R.id.imageView3);
        rcv_coin = (LinearLayout) findViewById(R.id.rcv_coin);


    }

    /**
     * Applies configured header colors to the header background, icons and title, and a fixed
     * light gray to the main layout.
     */
    private void setThemeUI() {
        header_layout.setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        parent_ll.setBackgroundColor(Color.parseColor("#f5f5f5"));
        textView.setTextColor(Color.parseColor(AppConfig.BACKGROUND_IMAGE_TEXT_COLOR));

        home_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        share_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        back_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        header_tv.setTextColor(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        reset_view.setTextColor(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));

        // setStatusBarColor exists only from Lollipop, so older versions keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        }
    }

    /**
     * Fills the header title and user name, registers the screen for analytics, points the web
     * view at the bundled Home.html page and shows the stored photo.
     */
    private void setProfileData() {
        header_tv.setText(getString(R.string.H_PROFILE));

        // Uses the first user row's name; with no rows or a null name the label reads "User".
        ArrayList<BaseBean> mUList = mAppEngine.getInfoList(ListTypes.USER_INFO_LIST, null);
        if (mUList != null && mUList.size() > 0 && ((UserInfoBean) mUList.get(0)).getUserName() != null) {
            UserInfoBean mUIBean = (UserInfoBean) mUList.get(0);
            String ProfileName = mUIBean.getUserName();
            textView.setText(ProfileName);
        } else {
            textView.setText("User");
        }

        setScnNameAtGoogleAnalyticDashBoard("ProfileActivity");
        setJSInterface("file:///android_asset/Interviewprep/src/home/Home.html");

        // The photo always lives as userPic.png in the app's external files directory;
        // setProfileImage reads the same path.
        File imgFile = new File(getExternalFilesDir(null).getAbsolutePath() + File.separator + "userPic.png");
        setUserPic(imgFile);


    }

    /**
     * Shows the saved photo as a round button background; when the file is missing the button
     * keeps its current background.
     */
    private void setUserPic(File imgFile) {

        if (imgFile.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            Bitmap resizedBitmap = null;
            // The crop size follows the screen: 290 on extra-large screens, otherwise 100 for
            // density 121-160, 150 for 161-240, 180 for 241-320, and 250 for anything else,
            // including 120 or below. A density of 240 on a normal screen therefore crops to
            // 150x150.
            int size = getDPILabel();
            if (isxLarge(mContext)) {
                resizedBitmap = mAppUtility.cropImage(bitmap, mContext, 290, 290);
            } else if (size > 120 && size <= 160) {
                resizedBitmap = mAppUtility.cropImage(bitmap, mContext, 100, 100);
            } else if (size > 160 && size <= 240) {
                resizedBitmap = mAppUtility.cropImage(bitmap, mContext, 150, 150);
            } else if (size > 240 && size <= 320) {
                resizedBitmap = mAppUtility.cropImage(bitmap, mContext, 180, 180);
            } else {
                resizedBitmap = mAppUtility.cropImage(bitmap, mContext, 250, 250);
            }

            // A 0-degree rotation leaves the image as is; createBitmap still makes the copy that
            // the circular crop works on.
            Matrix matrix = new Matrix();
            matrix.postRotate(0);

            // When cropImage returns null no photo is set and nothing is recycled.
            if (resizedBitmap != null) {
                Bitmap rotatedBitmap = Bitmap.createBitmap(resizedBitmap, 0, 0, resizedBitmap.getWidth(),
                        resizedBitmap.getHeight(), matrix, true);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), mAppUtility.getCircularBitmap(rotatedBitmap));
                image_btn.setBackground(bitmapDrawable);
                resizedBitmap.recycle();
                rotatedBitmap.recycle();
            }
        }

    }

    /**
     * The report URL is requested on every resume, so a report that became ready meanwhile is
     * picked up when the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getReportURL();
        home_btn.setVisibility(View.GONE);


    }

    /**
     * While the photo preview overlay is visible, back closes it and the camera view instead of
     * leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if ((findViewById(R.id.dashboard_image_layout)).getVisibility() == View.VISIBLE) {
            (findViewById(R.id.dashboard_image_layout)).setVisibility(View.GONE);
            cloaseCameraView();
            mCamera = null;
        } else
            finish();

    }


    /**
     * Analytics start and stop are reported in onStart and onStop; any failure is only logged so
     * the lifecycle carries on.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            GoogleAnalytics.getInstance(this).reportActivityStart(this);
        } catch (Exception Ex) {
            logError("Inside onStart() Exception : " + Ex);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        try {
            GoogleAnalytics.getInstance(this).reportActivityStop(this);
        } catch (Exception Ex) {
            logError("Inside onStop() Exception : " + Ex);
        }

    }


    /**
     * The camera is released on every pause, so it is never held while another app could need it;
     * getCameraObject opens it again on demand.
     */
    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
        logDebug("Activity Life Cycle :  onPause()");
    }


    /**
     * Takes a still with the in-app camera, opening it first if none is held. The sleeps give the
     * preview time to run and the callback time to deliver; both block the calling thread. Any
     * exception, including the one takePicture throws when no camera could be opened, releases the
     * camera and returns false.
     */
    private boolean captureImage() {
        try {
            if (mCamera == null) {
                getCameraObject();
            }
            Thread.sleep(300);
            mCamera.takePicture(null, null, picCallback);
            Thread.sleep(600);

        } catch (RuntimeException Ex) {
            releaseCamera();
            return false;
        } catch (Exception Ex) {
            releaseCamera();
            return false;
        }

        // The camera can have been released while taking the picture; the preview is restarted
        // only on a live handle.
        if (mCamera == null)
            return false;
        mCamera.startPreview();
        return true;
    }

    private void openSurfaceView() {
        logDebug("Inside openSurfaceView");
        if (!isFrontCameraAvailable()) {
            logError("Inside openSurfaceView() : front camera not available.");
            createCustomAlert(AppConfig.COURSE_NAME, " Front camera not avilable");
            return;
        }
        showCameraView();
        getSurfaceHolder();
        pictureCallBack();
        logDebug("Exit openSurfaceView()");
    }


    /**
     * Registers this activity for surface events and returns the view's holder; the push-buffers
     * type is a no-op on newer platform versions and needed on old ones.
     */
    private SurfaceHolder getSurfaceHolder() {
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        return holder;
    }


    /**
     * Installs the JPEG callback: empty data is logged and dropped, otherwise the bytes are kept
     * in data and shown in the preview overlay rotated 270 degrees.
     */
    private void pictureCallBack() {
        picCallback = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] bytes, Camera camera) {

                if (bytes.length <= 0) {
                    logError("Inside onPictureTaken() : data.length is zero.");
                    return;
                }
                data = bytes;
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                (findViewById(R.id.dashboard_image_layout)).setVisibility(View.VISIBLE);
                iv_full_image.setImageBitmap(bitmap);
                iv_full_image.setRotation(270f);
            }
        };
    }


    /**
     * Always opens a fresh camera, since any held one is released first. It opens cameraId only
     * when a front camera exists, then attaches the preview to the holder and starts it. Every
     * failure path leaves mCamera null or released and returns null, so callers treat null as "no
     * camera".
     */
    private Camera getCameraObject() {
        logDebug("Inside getCameraObject()");

        if (mCamera != null) {
            releaseCamera();
            mCamera = null;
        }

        try {
            // With no front camera the method returns the handle, which is null after the release
            // above.
            if (!isFrontCameraAvailable()) {
                logError("Inside getCameraObject() : mCamera is null.");
                return mCamera;
            }

            logDebug("Inside getCameraObject() cameraId : " + cameraId);
            mCamera = Camera.open(cameraId);

        } catch (RuntimeException Ex) {
            releaseCamera();
            return null;
        } catch (Exception Ex) {
            if (mCamera != null) {
                releaseCamera();
                mCamera = null;
            }
            return null;
        }

        // The holder field is filled once and reused, so later reopenings draw to the same
        // surface.
        if (mCamera != null) {
            if (holder == null)
                holder = getSurfaceHolder();

            try {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            } catch (Exception e) {
                if (mCamera != null) {
                    releaseCamera();
                    mCamera = null;
                }
                return null;
            }
        }

        logDebug("Exit getCameraObject()");
        return mCamera;
    }


    /**
     * Matches the preview to the screen: portrait gives 90 degrees, and landscape with width
     * greater than height gives 0 for a back camera and 180 otherwise. Each case stops the
     * preview, sets the angle, reattaches the surface and restarts, because the angle is applied
     * while the preview is stopped.
     */
    public void setCameraDisplayOrientation() {
        if (mCamera == null)
            return;
        Display display = getWindowManager().getDefaultDisplay();

        int width = display.getWidth();
        int height = display.getHeight();

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);

        // This is the configuration orientation (portrait or landscape), not a rotation in
        // degrees; any other value changes nothing.
        int rotation = getResources().getConfiguration().orientation;
        switch (rotation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                if (width > height) {
                    try {
                        mCamera.stopPreview();
                        mCamera.setDisplayOrientation(
                                cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK ? 0 : 180);
                        mCamera.setPreviewDisplay(getSurfaceHolder());
                        mCamera.startPreview();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                try {
                    mCamera.stopPreview();
                    mCamera.setDisplayOrientation(90);
                    mCamera.setPreviewDisplay(getSurfaceHolder());
                    mCamera.startPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }


    /**
     * Ignored while the holder has no surface; otherwise a missing camera is opened and the
     * orientation is matched to the new size.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        if (holder.getSurface() == null) {
            return;
        }
        if (mCamera == null)
            getCameraObject();

        setCameraDisplayOrientation();
    }

    /**
     * Returns at once unless a camera is already held; in that case getCameraObject releases and
     * reopens it on the new surface and the orientation is reset. Any failure releases the camera.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCamera == null || holder == null) {
            return;
        }

        try {
            getCameraObject();
            setCameraDisplayOrientation();

        } catch (RuntimeException Ex) {
            releaseCamera();
        } catch (Exception Ex) {
            releaseCamera();
        }

    }

    /**
     * The surface is gone, so the camera cannot keep drawing and is released.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }


    /**
     * Safe to call repeatedly: it acts only on a held camera, stops the preview before releasing,
     * and clears the field so later calls do nothing and getCameraObject knows to reopen.
     */
    private void releaseCamera() {

        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }


    /**
     * Shows a centered dialog offering gallery or camera for a new profile photo.
     */
    private void showCaptureDialog() {
        final AlertDialog aDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle).create();
        LayoutInflater mLInflater = LayoutInflater.from(this);
        View mDialogView = mLInflater.inflate(R.layout.capture_dialog, null);
        aDialog.setView(mDialogView);
        aDialog.setCancelable(true);
        TextView choose_tv = (TextView) mDialogView.findViewById(R.id.choose_tv);
        TextView gallery_tv = (TextView) mDialogView.findViewById(R.id.gallery_tv);
        TextView camera_tv = (TextView) mDialogView.findViewById(R.id.camera_tv);

        // Each option carries the dialog as its tag, so the shared listener can dismiss it after
        // handling the click.
        gallery_tv.setTag(aDialog);
        camera_tv.setTag(aDialog);

        View.OnClickListener mCapture_Listener = getCaptureListener();
        gallery_tv.setOnClickListener(mCapture_Listener);
        camera_tv.setOnClickListener(mCapture_Listener);
        // The heading shares the listener but has no tag and matches no case, so tapping it
        // neither acts nor closes the dialog.
        choose_tv.setOnClickListener(mCapture_Listener);

        Window window = aDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        aDialog.show();

    }

    /**
     * Listener for the dialog options: the gallery sets both source flags and opens the picker,
     * while the camera starts the system capture with code 999 when an app can handle it. The
     * dialog from the clicked view's tag is then dismissed.
     */
    private View.OnClickListener getCaptureListener() {
        View.OnClickListener mLTransp_Listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.gallery_tv: {
                        isGallaryImage = true;
                        // Set here so that back from the gallery preview returns to the profile
                        // layout, as handled in mCListener.
                        IS_IMAGE_CAPTURE = true;
                        chooseFromGallery();
                        break;
                    }
                    case R.id.camera_tv: {
                        isGallaryImage = false;
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                            startActivityForResult(cameraIntent, 999);
                        }
                        break;
                    }
                }

                AlertDialog mDialog = (AlertDialog) view.getTag();
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        };
        return mLTransp_Listener;
    }

    private void saveCameraImage(byte data[]) {
        if (data == null)
            return;

        File mFile = new File(getExternalFilesDir(null).getAbsolutePath() + File.separator + "userPic.png");
        if (mFile.exists())
            mFile.delete();

        try {
            Matrix matrixRotate = new Matrix();
            Bitmap mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

            if ((mBitmap.getWidth() <= 2048 || mBitmap.getHeight() <= 2048)
                    && mBitmap.getWidth() > 2048 && mBitmap.getHeight() < 2048) {
                matrixRotate.postRotate(270);
            }

            Bitmap rotatedBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(),
                    mBitmap.getHeight(), matrixRotate, true);

            FileOutputStream fos = new FileOutputStream(mFile);
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();

        } catch (IOException Ex) {
            logError("Inside onPictureTaken() : IOException : " + Ex);
        }
    }

    /**
     * Reloads userPic.png into the round photo; a decoding error is logged instead of ending the
     * activity.
     */
    private void setProfileImage() {

        File mFile = new File(getExternalFilesDir(null).getAbsolutePath() + File.separator + "userPic.png");
        try {
            setUserPic(mFile);
        } catch (Exception Ex) {
            logError("Inside onPictureTaken() : Exception : " + Ex);
        }


    }

    /**
     * Opens the chapter whose uid is the clicked view's tag, using the type -1 request of
     * handleHtmlResp; a view without a tag throws here.
     */
    public void openLastChapter(View view) {
        HtmlResponse rVal = new HtmlResponse();
        rVal.setUid(view.getTag().toString());
        rVal.setType(-1)
        ;
        handleHtmlResp(rVal);
    }

    /**
     * Type -1 opens a chapter: the uid selects a scenario row and its data file path, and the
     * state machine moves to the scenario screen. Any other type downloads the report PDF through
     * DownloadManager. An empty uid, no matching scenario or a scenario without data goes to the
     * catalog in chapter mode and does nothing in the other modes.
     */
    @Override
    public void handleHtmlResp(HtmlResponse mHtmlResp) {

        setClickAtGoogleAnalyticDashBoard("ProfileActivity", "handleHtmlResp()", "Get More Points");
        if (mHtmlResp.getType() == -1) {
            // Go To Last Chapter
            String uid = null;
            if (mHtmlResp != null && mHtmlResp.getUid() != null && mHtmlResp.getUid().length() > 0) {
                uid = mHtmlResp.getUid();
            } else {
                if(!ReleaseConstant.isWileyTheme && !ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace) && !ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards))
                    mStateMachine.nextState(this, UIEventTypes.CATOG, true, UITypes.PROFILE_ACTIVITY);
                return;
            }

            // The uid is quoted with quoteSqlValue before being put into the condition.
            String cond = "scnEdgeID = " + quoteSqlValue(uid);
            ArrayList<BaseBean> scLogList = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST, cond);

            if (scLogList == null || scLogList.size() <= 0) {
                if(!ReleaseConstant.isWileyTheme && !ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace) && !ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards))
                    mStateMachine.nextState(this, UIEventTypes.CATOG, true, UITypes.PROFILE_ACTIVITY);
                return;
            }

            ScenarioBean scBean = (ScenarioBean) scLogList.get(0);

            if (scBean == null || scBean.getData() == null) {
                if(!ReleaseConstant.isWileyTheme && !ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace) && !ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards))
                    mStateMachine.nextState(this, UIEventTypes.CATOG, true, UITypes.PROFILE_ACTIVITY);
                return;
            }

            // Scenario content lives under the app's external files directory at the relative path
            // stored in its data column.
            String path = getExternalFilesDir(null).getAbsolutePath() + File.separator + scBean.getData();

            ActivityState activityState = new ActivityState();
            activityState.moduleID = scBean.getCatContEdgeID();
            activityState.scenarioID = uid;
            activityState.modulePath = path;

            String name = "";
            if (scBean.getName() != null && scBean.getName().length() > 0)
                name = scBean.getName();
            else
                name = scBean.getDesc();

            // The state is stored under "intentdata" before nextState, so it is already in place
            // when the transition runs.
            IntentHelper.addObjectForKey("intentdata", activityState);
            mStateMachine.nextState(this, UIEventTypes.SCENARIO, false, UITypes.PROFILE_ACTIVITY);
        } else {
            // Without a stored report URL the user only gets a toast asking to retry later.
            if (mReport_URL != null && !mReport_URL.equalsIgnoreCase("")) {
                DownloadManager downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                // mReport_URL already carries its scheme
                Uri uri = Uri.parse(mReport_URL);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setTitle("Assesment Report Download");
                request.setDescription("Assesment Report Downloading.");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The file goes into the app's own Downloads folder and is named after the course
                // code, so a second download for the same course uses the same name.
                request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS,ReleaseConstant.COURSE_CODE+"_AssesmentReprt.pdf");

                downloadmanager.enqueue(request);
            } else {
                Toast.makeText(this, "Currently report is not available. Please try after some time", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Wraps a value in double quotes and doubles any quote inside it, so abc"d becomes "abc""d"
     * and stays one SQL string literal; a null value becomes the text "null" in quotes.
     */
    private static String quoteSqlValue(Object value) {
        return "\"" + String.valueOf(value).replace("\"", "\"\"") + "\"";
    }

    /**
     * Opens the system picker for any image type; the result returns with REQUEST_CODE_PICTURE.
     */
    private void chooseFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_PICTURE);
    }

    /**
     * The gallery result is decoded, rotated by its stored orientation and shown in the preview
     * overlay; a camera result (code 999) shows the thumbnail in the "data" extra. The result
     * intent is held for the ok button in both cases. Any other result, including a cancel, hides
     * the overlay.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICTURE && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            isGallaryImage = true;
            returnIntent = data;

            // -1 stays when the media store has no orientation column value for this uri;
            // ResizeBitmap receives it as it is.
            int orientation = -1;
            try {
                String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
                Cursor cur = getContentResolver().query(data.getData(), orientationColumn, null, null, null);
                if (cur != null && cur.moveToFirst()) {
                    orientation = cur.getInt(cur.getColumnIndex(orientationColumn[0]));
                }
                if (cur != null) {
                    cur.close();
                }

                Bitmap bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                if (bmp != null) {
                    Bitmap mBitmap = mAppUtility.ResizeBitmap(bmp, getWindowManager(), orientation);
                    parent_ll.setVisibility(View.GONE);
                    (findViewById(R.id.dashboard_image_layout)).setVisibility(View.VISIBLE);
                    iv_full_image.setImageBitmap(mBitmap);
                } else {
                    // An undecodable image gives a toast and reopens the picker, so the user stays
                    // in the choose flow.
                    showToastMsg("Image is corrupt. Please choose another image");
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_CODE_PICTURE);
                }

            } catch (IOException Ex) {
                // A missing file is handled the same way as a corrupt one: toast and the picker
                // again.
                showToastMsg("Image file is not exist. Please choose another imaege.");
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_PICTURE);
                logError("Inside onPictureTaken() : Exception : " + Ex);
            }

            // The header and main layout are hidden after every gallery pick, even when the picker
            // was reopened, so the overlay owns the screen.
            parent_ll.setVisibility(View.GONE);
            back_btn.setVisibility(View.GONE);
            share_btn.setVisibility(View.GONE);
            home_btn.setVisibility(View.GONE);
            header_tv.setVisibility(View.GONE);

        } else if (requestCode == 999 && resultCode == RESULT_OK) {
            // The system camera returns only a small thumbnail in the "data" extra when no output
            // uri was given, and that thumbnail is what the preview shows.
            isGallaryImage = false;
            if (data != null && data.getExtras() != null) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                (findViewById(R.id.dashboard_image_layout)).setVisibility(View.VISIBLE);
                returnIntent = data;
                iv_full_image.setImageBitmap(bitmap);
                parent_ll.setVisibility(View.GONE);
                back_btn.setVisibility(View.GONE);
                share_btn.setVisibility(View.GONE);
                home_btn.setVisibility(View.GONE);
                header_tv.setVisibility(View.GONE);
            }
        } else {
            (findViewById(R.id.dashboard_image_layout)).setVisibility(View.GONE);
        }
    }


    /**
     * Swaps the profile layout for the camera layout and hides the header controls.
     */
    private void showCameraView() {
        parent_ll.setVisibility(View.GONE);
        camera_ll.setVisibility(View.VISIBLE);
        back_btn.setVisibility(View.GONE);
        home_btn.setVisibility(View.GONE);
        header_tv.setVisibility(View.GONE);
    }

    /**
     * Restores the profile layout with back and title visible and home hidden, then releases the
     * camera.
     */
    private void cloaseCameraView() {
        parent_ll.setVisibility(View.VISIBLE);
        camera_ll.setVisibility(View.GONE);
        back_btn.setVisibility(View.VISIBLE);
        home_btn.setVisibility(View.GONE);
        header_tv.setVisibility(View.VISIBLE);

        releaseCamera();
    }

    private Bitmap getBitmapfromString() {
        SharedPreferences spf = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        Bitmap decodedByte = null;
        String base64 = spf.getString("profile_Image", "");
        if (!base64.equalsIgnoreCase("")) {
            byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
            decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        }
        return decodedByte;
    }


    /**
     * Asks the engine for the course report URL with the course code, app version, fixed licence
     * key and stored token; the URL is stored when handleMessage gets a successful reply.
     */
    public void getReportURL() {

        CourseParam cParams = new CourseParam();

        cParams.setCourse_code(ReleaseConstant.COURSE_CODE);
        cParams.setAppVersion(ReleaseConstant.APP_VERSION);
        cParams.setLicence_key(ReleaseConstant.Static_Licence_Key);

        AudroValidateCourseDldReq audroValidateCdr = new AudroValidateCourseDldReq();
        audroValidateCdr.setParam(cParams);
        audroValidateCdr.setDecree("getUserCourseReport");

        // A missing token is sent as an empty string.
        audroValidateCdr.setToken(mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("token", ""));

        mAppEngine.getReportURL(audroValidateCdr);

    }


    /**
     * On a successful report reply the returned path is appended, after the "emp" segment, to a
     * fixed service base, and the page's showURL function is called. Any failure while reading the
     * reply is ignored and leaves the URL as it was.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case EventType.GET_REPORT_URL_RESP: {
                if (msg.arg1 == ServerResponseCode.SUCCESS) {
                    JSONObject jsobj = (JSONObject) msg.obj;
                    try {
                        String reportUrl = jsobj.getString("report_url");
                        mReport_URL = "https://service.example" + File.separator + "emp" + File.separator + reportUrl;
                        web_view.loadUrl("javascript:showURL()");
                    } catch (Exception e) {

                    }

                }
                break;
            }
        }
    }


    /**
     * Builds the local profile summary as JSON from the catalog, scenario, exercise and tracking
     * tables plus preferences. Each catalog entry adds one label per assessment ("A n") or per
     * scenario ("Chapter n") with its time, and scenarios also add IR scores and completion. The
     * totals give the points (irData), course completion percentage, badge number and current
     * chapter. setChartData reads currentUId, currentChapter, array and irData from the result; a
     * serialization error returns an empty string.
     */
    String getProfileJsonString() {
        logDebug("Inside getProfileJsonString()");
        String json = "";
        float rvalue = 0, chapComp = 0;
        int  completedChap=0,totalChap=0;
        SharedPreferences spf = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        float[] yourIR = new float[1];
        float[] avgIR = new float[1];
        yourIR[0] = 0;
        avgIR[0] = 0;
        ArrayList labels = new ArrayList<String>();
        ArrayList yAXIS_VALUES = new ArrayList<Float>();
        ArrayList<Float> yourIr = new ArrayList<Float>();
        String[] array;
        int perChapterNo = 0, assesNumberCount = 0;

        float totalTime = 0;

        String chpEdgeId=null;
        // The last topic id is stored per product id (-1 when unknown). A positive id limits the
        // catalog to that content; otherwise the whole course's catalog is read.
        int lastTopicId=spf.getInt("last_topic_id_"+spf.getInt("ProductId", -1),0);
        if(lastTopicId>0){
            chpEdgeId= "catContEdgeID = \"" + String.valueOf(lastTopicId) + "\"";
        }else {
            chpEdgeId = "catEdgeID = \"" + AppConfig.COURSE_EDGEID + "\"";
        }

        ArrayList<BaseBean> mCLList = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, chpEdgeId);
        if (mCLList != null && mCLList.size() > 0) {
            int count = mCLList.size();
            for (int i = 0; i < count; i++) {
                CatLogContentBean catContBean = (CatLogContentBean) mCLList.get(i);
                if (catContBean != null) {

                    // content type 3 is an assessment
                    if (catContBean.getCatType() == CatLogType.ASSISMENT_XML) {
                        // Assessments count toward totalChap but add no completion or IR score,
                        // which lowers the averages in tempScore below.
                        mChapId.add(catContBean.getCatContEdgeID());
                        assesNumberCount++;
                        totalChap++;
                        // Time is taken from tracking only when the assessment's data file exists
                        // and a tracking row matches its edge id and the stored licence key;
                        // otherwise the assessment adds 0.
                        String uri = getExternalFilesDir(null).getAbsolutePath() + File.separator + catContBean.getData();
                        if (new File(uri).exists()) {
                            String cond = "edgeID = "
                                    + quoteSqlValue(catContBean.getCatContEdgeID()) + " AND "
                                    + "package_code = "
                                    + quoteSqlValue(spf.getString("LicenseKey", ""));
                            ArrayList<BaseBean> aList = mAppEngine.queryTable(DeviceTableType.TrackingTable, null, cond, null, null, null, null);
                            if (aList != null && aList.size() > 0) {
                                float time = (float) AppUtility.getAssessmentDuration(((TrackingBean) aList.get(0)).getEdgeID());

                                totalTime = totalTime + time;
                                yAXIS_VALUES.add(time);
                            }else {
                                yAXIS_VALUES.add(0f);
                            }
                        } else {
                            yAXIS_VALUES.add(0f);
                        }
                        labels.add("A" + assesNumberCount);

                    } else{
                        // A non-assessment entry contributes each of its scenarios, which become
                        // the "Chapter" rows.
                        String edgeId = "catContEdgeID = " + quoteSqlValue(catContBean.getCatContEdgeID());
                        ArrayList<BaseBean> mSBList = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST, edgeId);
                        if (mSBList != null && mSBList.size() > 0) {
                            int pClist = mSBList.size();

                            for (int j = 0; j < pClist; j++) {
                                ScenarioBean scencioBean = (ScenarioBean) mSBList.get(j);
                                // Completion percentages are summed here and averaged over
                                // totalChap when the badge score is computed.
                                chapComp = chapComp+ AppUtility.getChapterCompPercentage(scencioBean.getScnEdgeID());

                                totalChap++;
                                if(AppUtility.isCompleteComp(scencioBean.getScnEdgeID())==1){
                                    completedChap++;
                                }
                                if (scencioBean != null) {

                                    perChapterNo++;
                                    labels.add("Chapter " + perChapterNo);
                                    String condition = "scnEdgeID = " + quoteSqlValue(scencioBean.getScnEdgeID());
                                    ArrayList<BaseBean> tmpList = mAppEngine.getInfoList(ListTypes.EXERCISE_LIST, condition);
                                    if (tmpList != null) {
                                        // The time is taken whenever the exercise query returns a
                                        // list, even an empty one; a null list adds 0 time and a 0
                                        // IR score.
                                        float time = AppUtility.getChapterTimeSpent(scencioBean.getScnEdgeID());

                                        totalTime = totalTime + time;
                                        yAXIS_VALUES.add(time);
                                        yourIr.add(getScnIRProfile(scencioBean.getScnEdgeID()));
                                        // Each scenario adds one twentieth of its IR score,
                                        // truncated: 77 gives 385/100 = 3.85, so 3 points.
                                        rvalue = rvalue + (int) ((getScnIRProfile(scencioBean.getScnEdgeID()) * 5) / 100);
                                    } else {
                                        mChapId.add("0");
                                        yAXIS_VALUES.add(0f);

                                        yourIr.add(0f);
                                    }

                                }
                            }
                        }

                    }


                }
            }
        }

        float score = 0f;

        // yourIR ends up holding the time values in label order, not IR scores; with no entries it
        // stays a single 0.
        if (yAXIS_VALUES.size() > 0) {
            yourIR = new float[yAXIS_VALUES.size()];
            for (int i = 0; i < yAXIS_VALUES.size(); i++) {
                yourIR[i] = (float) yAXIS_VALUES.get(i);
            }
        }
        // score is the sum of the IR scores, later averaged over totalChap.
        for(int j=0;j<yourIr.size();j++){
            score=score+(float)yourIr.get(j);
        }

        array = new String[labels.size()];
        array = (String[]) labels.toArray(array);
        logDebug("Inside getProfileJsonString() yourIRScore : " + rvalue);

        ObjectMapper mapper = new ObjectMapper();
        ProfileReq mProReq = new ProfileReq();
        mProReq.setYourIR(yourIR);

        mProReq.setAvgIR(avgIR);
        mProReq.setScoreArray(yourIr);
        mProReq.setArray(array);
        mProReq.setFotterBackgroundColor(AppConfig.FOOTER_BACKGROUND_COLOR);
        mProReq.setFotterTextColor(AppConfig.FOOTER_TEXT_ICON_COLOR);
        mProReq.setIrData((int) rvalue);
        mProReq.setTotalDuration(totalTime);
        mProReq.setmTotalChap( totalChap);
        mProReq.setmTotalCompChap( completedChap);
        // Course completion is the time spent as a share of the course duration, capped at 100,
        // and is stored as an integer percentage in both fields.
        float perc = getCourseCompDuration(totalTime);
        mProReq.setPercentage(  (int) perc);
        mProReq.setIrPercData( (int) perc);
        // The badge score averages mean IR and mean completion, e.g. IR sum 150 and completion sum
        // 100 over 2 chapters give (75 + 50) / 2 = 62.5. With totalChap 0 this float division
        // yields NaN, every comparison below is false, and no badge number is set.
        float tempScore = ((score / totalChap)+(chapComp/totalChap)) / 2;
        ScenarioBean scencioBean = getCurrentChapterName();
        // A chapter with no name, or none at all, shows the not-available text, and then no
        // currentUId is set.
        if (scencioBean != null && scencioBean.getName() != null && scencioBean.getName().length() > 0) {
            mProReq.setCurrentChapter(scencioBean.getName());
            mProReq.setCurrentUId(scencioBean.getScnEdgeID());
        } else {
            mProReq.setCurrentChapter(mContext.getString(R.string.CURRENT_CHAP_NA));
        }



        // Higher scores give lower numbers: above 80 is 1, above 50 is 2, above 30 is 3, and 0 to
        // 30 is 4.
        if(tempScore>80){
            mProReq.setBadgeNo(1);
        }else if(tempScore > 50){
            mProReq.setBadgeNo(2);
        }else if(tempScore > 30){
            mProReq.setBadgeNo(3);
        }else if(tempScore >= 0){
            mProReq.setBadgeNo(4);
        }

        try {
            json = mapper.writeValueAsString(mProReq);
        } catch (JsonGenerationException e) {
            logError("Inside getProfileJsonString() : JsonGenerationException : " + e);
        } catch (JsonMappingException e) {
            logError("Inside getProfileJsonString() : JsonMappingException : " + e);
        } catch (IOException e) {
            logError("Inside getProfileJsonString() IOException : " + e);
        }
        logDebug("Exit getProfileJsonString()");
        return json;
    }



    /**
     * Returns the time spent as a percentage of the course duration from the course preference
     * entry matching the course edge id. A stored duration of 0 falls back to the configured
     * course duration, so 30 out of 120 gives 25, and results above 100 are capped. Zero time, no
     * preference list or no matching entry all return 0.
     */
    private float getCourseCompDuration(float duration) {
        String cEdgeId = AppConfig.COURSE_EDGEID;
        float per = 0;
        if (duration == 0)
            return per;
        AppUtility au;
        au = new AppUtility(mContext, mElogger);

        CourseListPref mCListPrefObj;
        mCListPrefObj = au.getCourseListPrefObj();
        if (mCListPrefObj != null && mCListPrefObj.getmCPList() != null && mCListPrefObj.getmCPList().size() > 0) {
            ArrayList<CoursePrefBean> mCPList = mCListPrefObj.getmCPList();
            int count = mCPList.size();
            for (int i = 0; i < count; i++) {
                CoursePrefBean mCPBean = mCPList.get(i);
                if (mCPBean.getcEdgeId() != null && mCPBean.getcEdgeId().equalsIgnoreCase(cEdgeId)) {
                    float totalDuration = mCPBean.getDuration() == 0 ? (float) ReleaseConstant.COURSE_DURATION : mCPBean.getDuration();
                    per = (duration / totalDuration) * 100;
                    break;
                }
            }
        } else {
            logError("Inside getCourseCompDuration() : mCListPrefObj is null.");
            return 0;
        }

        return (per > 100 ? 100 : per);
    }

    /**
     * Finds the course preference entry for the configured course and the stored licence key and
     * loads its scenario. When the scenario's data file is absent, its name and id are blanked so
     * the caller shows the not-available text. The first matching entry ends the search even when
     * its scenario query finds nothing; a null course id or no preference list returns null.
     */
    private ScenarioBean getCurrentChapterName() {
        String scnID = AppConfig.COURSE_EDGEID;
        if (scnID == null) {
            logError("Inside getCurrentChapterName() : scnID is null.");
            return null;
        }
        AppUtility au;
        au = new AppUtility(mContext, mElogger);

        CourseListPref mCLPrefOBj;
        mCLPrefOBj = au.getCourseListPrefObj();
        SharedPreferences spf = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        ScenarioBean mScenarioBean = null;
        if (mCLPrefOBj != null && mCLPrefOBj.getmCPList() != null && mCLPrefOBj.getmCPList().size() > 0) {
            ArrayList<CoursePrefBean> mCPList = mCLPrefOBj.getmCPList();
            int count = mCPList.size();
            CoursePrefBean mCPBean;
            String pCode;
            for (int i = 0; i < count; i++) {
                mCPBean = mCPList.get(i);
                if (mCPBean != null) {
                    String edgeId = mCPBean.getcEdgeId();
                    pCode = mCPBean.getPackage_code();
                    // With no stored licence key, pCode.equalsIgnoreCase(null) is false for every
                    // entry, so no scenario is found.
                    if (edgeId != null && edgeId.equalsIgnoreCase(AppConfig.COURSE_EDGEID)
                            && pCode != null && pCode.equalsIgnoreCase(spf.getString("LicenseKey", null))) {
                        String cond = "scnEdgeID = " + quoteSqlValue(mCPBean.getScnEdgeId());
                        ArrayList<BaseBean> scLogList = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST, cond);
                        if (scLogList != null && scLogList.size() > 0) {
                            mScenarioBean = (ScenarioBean) scLogList.get(0);
                            String path = getExternalFilesDir(null).getAbsolutePath() + File.separator + mScenarioBean.getData();
                            File mFile = new File(path);
                            if (!mFile.exists()) {
                                mScenarioBean.setName("");
                                mScenarioBean.setScnEdgeID("");
                            }
                        }
                        break;
                    }
                }
            }
        } else {
            logError("Inside getCurrentChapterName() : mCLPrefOBj is null.");
            return null;
        }


        return mScenarioBean;
    }


    /**
     * Wraps getScnIR: a null or empty scenario id records "0" in mChapId and scores 0.
     */
    private float getScnIRProfile(String scnId) {
        float IRScore = 0;
        if (scnId != null && scnId.length() > 0) {
            IRScore = getScnIR(scnId);
        } else {
            mChapId.add("0");
            return IRScore;
        }

        return IRScore;
    }

    /**
     * Returns a chapter's IR score: the integer average of its practice scores, each rounded up,
     * found through the chapter's exercise of catType 8 and that exercise's practices of catType
     * 21. Without practices it gives 100 when the chapter has no questions recorded and 0
     * otherwise; a missing exercise gives 0.
     */
    private float getScnIR(String chapId) {

        // getting total number of Question in the assessemnt.
        SharedPreferences spf = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

        // The question count is stored as text under "<chapId>_total_ques", with "0" when absent;
        // text that is not a number makes parseInt throw.
        int totalExercise = Integer.parseInt(spf.getString(chapId + "_total_ques", "0"));

        if (chapId != null && chapId.length() > 0) {

            String cond = "scnEdgeID=" + quoteSqlValue(chapId) + " and catType=\"8\"";
            ArrayList<BaseBean> mExerciseBeans = mAppEngine.getInfoList(ListTypes.EXERCISE_LIST, cond);
            if (mExerciseBeans != null && mExerciseBeans.size() > 0) {
                ExerciseBean eBean = (ExerciseBean) mExerciseBeans.get(0);
                if (eBean == null) {
                    mChapId.add("0");
                    return 0; // Excercise is not avail.
                }
                cond = "exEdgeID=" + quoteSqlValue(eBean.getExEdgeID()) + " and catType=\"21\"";
                ArrayList<BaseBean> mPracticeList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, cond);
                int score = 0;
                if (mPracticeList != null && mPracticeList.size() > 0) {

                    for (int i = 0; i < mPracticeList.size(); i++) {
                        PracticeBean mPracticeBean = (PracticeBean) mPracticeList.get(i);
                        String assementID = mPracticeBean.getPracEdgeID();
                        mChapId.add(assementID);
                        // Example: practice scores 66.2 and 80 round up to 67 and 80; the sum 147
                        // is divided by 2 in integer arithmetic, giving 73.
                        score = score + (int) Math.ceil(AppUtility.getScnScore(assementID, mContext, "0"));
                    }
                    return score / mPracticeList.size();
                } else {
                    mChapId.add("0");
                    // With no questions recorded the chapter counts as fully scored (100); with
                    // questions but no practice rows it counts as 0.
                    return ((totalExercise < 1) ? (float) 100 : 0);  // Exercise avail but not attenpted.
                }

            } else {
                mChapId.add("0");
                return 0; // Excercise is not avail.

            }
        } else {
            mChapId.add("0");
            return 0;
        }

    }

    /**
     * Sends the performance request off the main thread and hands the reply's retVal object to
     * setChartData on the main thread. Any failure in either step shows a general error toast,
     * dismisses the progress dialog and finishes the activity.
     */
    private class GetDailyGoalAsynch extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... urls) {

            String requestJson = "";

            try {
                response = "";
                GetMyPerformanceReq myPerformanceReq = new GetMyPerformanceReq();
                GetMyPerformanceParam param = new GetMyPerformanceParam();
                param.setCourse_code(AppConfig.COURSE_CODE);
                param.setPackage_code(mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("LicenseKey", null));

                // The request name depends on the flags: getUserPerformance without the theme flag
                // and outside the ace app type, getMyPerformance otherwise; unlike the other
                // checks, this one does not test for Awards.
                if(!ReleaseConstant.isWileyTheme && !ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace))
                    myPerformanceReq.setDecree("getUserPerformance");
                else
                    myPerformanceReq.setDecree("getMyPerformance");

                myPerformanceReq.setToken(mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("token", ""));
                myPerformanceReq.setParam(param);

                ObjectMapper mapper = new ObjectMapper();
                EngineResponse mRes = new EngineResponse();

                try {
                    requestJson = mapper.writeValueAsString(myPerformanceReq);
                    // A synchronous network call to the mobile service endpoint; the response code
                    // is copied but only the body string is returned.
                    NetworkResponse netResp = AppEngine.mNetwork.sendServerReq("service-mobile.php", requestJson);

                    mRes.respCode = netResp.netRespCode;
                    mRes.resStr = netResp.respStr;
                    response = mRes.resStr;

                } catch (JsonGenerationException e) {
                    response = null;

                } catch (JsonMappingException e) {
                    response = null;

                } catch (IOException e) {
                    response = null;
                }
                // Serialization errors return null, and so does any other exception caught by the
                // outer block; onPostExecute treats null as failure.
                return response;
            } catch (Exception error) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // A destroyed activity has no usable views or dialog, so the result is dropped.
            if (isDestroyed()) {
                return;
            }
            if (result != null) {

                try {
                    // Only the retVal object is passed on; a reply without it throws and takes the
                    // failure path.
                    JSONObject jsonObject = new JSONObject(result).getJSONObject("retVal");

                    setChartData(jsonObject.toString());

                } catch (Exception ex) {
                    Toast.makeText(mContext, getString(R.string.GENRAL_ERROR), Toast.LENGTH_LONG).show();
                    mProgressDialog.dismiss();
                    finish();
                }

            } else {
                Toast.makeText(mContext, getString(R.string.GENRAL_ERROR), Toast.LENGTH_LONG).show();
                mProgressDialog.dismiss();
                finish();
            }
        }
    }

}
