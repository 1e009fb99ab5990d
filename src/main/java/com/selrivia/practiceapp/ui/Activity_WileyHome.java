/*
 * Runs the home screen that lists courses. On creation it sets up the navigation drawer for the
 * current app type and theme. It then looks up the stored license key in the local package tables
 * and either shows the list at once or asks the server for package data. Server replies arrive in
 * handleMessage, which turns package responses into product, course, category and mapping rows and
 * then builds the list adapter. A course tap goes through checkCourseCode, and a download
 * continues through CAN_DOWNLOAD_COURSE_RESP and DELETE_COURSE before the topic screen opens, with
 * dldCourseCode carrying the chosen course across these asynchronous steps.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.adapter.WileyCourseAdapter;
import com.selrivia.practiceapp.adurobeans.AddPackageCodeParam;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroAddPackageResp;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionReq;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionResp;
import com.selrivia.practiceapp.adurobeans.AudroFCMRegReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldResp;
import com.selrivia.practiceapp.adurobeans.CategoryBean;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.CourseValidateParam;
import com.selrivia.practiceapp.adurobeans.FCMParam;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.adurobeans.PackageInfoAudro;
import com.selrivia.practiceapp.adurobeans.VersionCheckCourseReqParam;
import com.selrivia.practiceapp.adurobeans.VersionCourseAudro;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppModuleMgr;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.FixedCourseBean;
import com.selrivia.practiceapp.beans.PackageCourseMapBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.ServerResponseCode;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.JSONHandler;
import com.wiley.application.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_WileyHome extends BaseUI implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Gets its layout manager and WileyCourseAdapter only in InitializeAdapter, so it shows
     * nothing until a package path completes.
     */
    RecyclerView mCourseList;
    /**
     * dldCourseCode is set in checkCourseCode and read later by the dialog handler, the download
     * reply, the delete reply and Update_Predefine_SP, so a new selection changes which course
     * those later steps act on.
     */
    private String courseCode, dldCourseCode;
    /**
     * Gate for checkCourseCode. It is set true in onCreate, and while it is false a course tap
     * does nothing.
     */
    private boolean isClickable;
    private ImageView mMenuUserImage, mMenuCloseImage;
    private AppUtility mAppUtility;
    ImageView img_play;
    VideoView videoView;
    boolean isPlayingVideo = false;
    ImageView mBannerImage = null;

    /**
     * Holds the most recently created instance. It is assigned in onCreate and not cleared by this
     * class.
     */
    static Activity_WileyHome mInstance;


    /**
     * Returns null until onCreate has run at least once.
     */
    public static Activity_WileyHome getActivityInstance() {
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.gc();
        setContentView(R.layout.activity__wiley_home);
        // "MyPreferences" is the shared store that the methods here read for langType, isStudent,
        // LicenseKey and token.
        SharedPreferences prefs = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        String lang = prefs.getString("langType", null);
        // Requires a stored langType, because LanguageType.valueOf throws on null or on a name
        // that is not an enum constant. checkCourseCode later builds another AppConfig with the
        // selected course code in place of COURSE_CODE.
        AppConfig mAppConfig = new AppConfig(mContext, AppConfig.LanguageType.valueOf(lang), ReleaseConstant.APP_TYPE, AppConfig.COURSE_CODE);
        mAppUtility = new AppUtility(mContext, LLogger.getInstance());

        videoView = (VideoView) findViewById(R.id.videoview);
        mBannerImage = (ImageView) findViewById(R.id.banner_image);
        // drawer is the layout that the close button and openCloseDrawer open and close.
        drawer = findViewById(R.id.drawer_layout);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View navHeaderView = navigationView.getHeaderView(0);
        final TextView userName = (TextView) navHeaderView.findViewById(R.id.name);
        final View header_layout = navHeaderView.findViewById(R.id.header_layout);
        // parseColor throws IllegalArgumentException on a malformed string, so
        // HEADER_BACKGROUND_COLOR must be a form such as "#RRGGBB".
        header_layout.setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));

        mMenuUserImage = (ImageView) navHeaderView.findViewById(R.id.user_image);
        // Cleared here; onResume fills it through setUserPic each time the screen resumes.
        mMenuUserImage.setImageDrawable(null);
        mMenuCloseImage = (ImageView) navHeaderView.findViewById(R.id.close_menu);
        mContext = Activity_WileyHome.this;
        userName.setText(mAppUtility.getUserName());

        // This is the same Menu object that the later inflateMenu calls add items to, so findItem
        // on it sees the inflated items.
        final Menu menu = navigationView.getMenu();
        final TextView userId = (TextView) navHeaderView.findViewById(R.id.user_id);
        userId.setText(mAppUtility.getUserId());
        mMenuCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(GravityCompat.START);
            }
        });

        mInstance = this;
        isClickable = true;
        mCourseList = findViewById(R.id.course_list);
        mStateMachine = StateMachine.getInstance();
        // Queues an engine sync each time the screen is created; the same call follows a declined
        // update and a finished course install.
        mAppEngine.addEvFrSyncStart();
        // A missing isStudent key defaults to 0, which counts as not a student and hides the
        // assignment item in the default branch.
        int isStudent = prefs.getInt("isStudent", 0);
        String signType = prefs.getString("signinState", "null");
        // The build type picks menu and banner. ace uses its own menu; Awards hides the assignment
        // and zoom guide items; every other type hides the class slide item and shows assignment
        // only for a student on the wiley build.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace)) {
            navigationView.inflateMenu(R.menu.acing_menu);
            navigationView.invalidate();
            ((ImageView) findViewById(R.id.menu_btn)).setColorFilter(Color.parseColor("#000000"));
            mBannerImage.setImageResource(R.drawable.ace_banner);
        } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards)) {
            navigationView.inflateMenu(R.menu.activity_main_drawer);
            navigationView.invalidate();
            ((ImageView) findViewById(R.id.menu_btn)).setColorFilter(Color.parseColor("#000000"));
            menu.findItem(R.id.nav_assignment).setVisible(false);
            menu.findItem(R.id.nav_zoomguide).setVisible(false);
            mBannerImage.setImageResource(R.drawable.uk_appanner);

        } else {
            navigationView.inflateMenu(R.menu.activity_main_drawer);
            navigationView.invalidate();
            // Example: isStudent 1 on the wiley build keeps assignment visible. isStudent 1 on
            // another default-branch type, or isStudent 0 on wiley, hides it.
            if (isStudent != 1 || !ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.wiley)) {
                menu.findItem(R.id.nav_assignment).setVisible(false);
            }
            menu.findItem(R.id.nav_classslide).setVisible(false);

            mBannerImage.setImageResource(R.drawable.wiley_banner);
        }
        // The theme checks run after the app-type choice and override its banner. The
        // dezo/wadhwani_demo pair is a separate if, so a build with theme "ala" and type
        // wadhwani_demo ends up with the wadh banner.
        if (ReleaseConstant.THEME_NAME.equalsIgnoreCase("ala")) {
            mBannerImage.setImageResource(R.drawable.art_course_banner);
        }
        if (ReleaseConstant.THEME_NAME.equalsIgnoreCase("dezo")) {
            mBannerImage.setImageResource(R.drawable.dezophonic_banner);
        } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.wadhwani_demo)) {
            mBannerImage.setImageResource(R.drawable.wadh_banner);
        }


        // Builds the drawer's version label, so versionName "2.3" becomes "V 2.3". If the lookup
        // fails, the error is printed and the item keeps its old title.
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            menu.findItem(R.id.version).setTitle("V " + version);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        // The license key is quoted by sqlString. A missing key becomes the text 'null', which
        // matches no package row unless one was stored under that code, so such a launch ends in
        // addPackageCodeAPI.
        String whereClause = "package_code = " + sqlString(prefs.getString("LicenseKey", null));
        ArrayList<BaseBean> packageInfo = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table,
                null, whereClause, null, null,
                null, null);
        // There are three outcomes. A package row with course mappings shows the list from local
        // data; a package row without mappings fetches package info again; no package row
        // registers the code with the server. The last two finish in handleMessage.
        if (packageInfo != null && packageInfo.size() > 0) {
            String whereClausePAckageCourseMap = "package_code = " + sqlString(prefs.getString("LicenseKey", null));
            ArrayList<BaseBean> packageCourseMap = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table,
                    null, whereClausePAckageCourseMap, null, null,
                    null, null);
            if (packageCourseMap != null && packageCourseMap.size() > 0) {
                StartNextScree();
            } else {
                getPackageInfoAPI(prefs.getString("LicenseKey", null));
            }
        } else {
            addPackageCodeAPI(prefs.getString("LicenseKey", null));
        }

        // This runs before any server reply, so the list view is visible but empty while a request
        // is pending.
        mCourseList.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);

    }

    @Override
    public void getPackageInfoAPI(String packageCode) {
        progDialogShow(getPleaseWaitMsg());
        AddPackageCodeParam packageCodeParam = new AddPackageCodeParam();
        packageCodeParam.setPackage_code(packageCode);
        packageCodeParam.setAppVersion(ReleaseConstant.APP_VERSION);
        // ANDROID_ID identifies the device to the server, alongside the app version and platform.
        packageCodeParam.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        packageCodeParam.setPlatform(ReleaseConstant.PLATFORM);
        AudroAddPAckageCodeReq audroAddPAckageCodeReq = new AudroAddPAckageCodeReq();
        audroAddPAckageCodeReq.setParam(packageCodeParam);
        // Only this decree and the engine call differ from addPackageCodeAPI.
        audroAddPAckageCodeReq.setDecree("getpackageinfo");
        SharedPreferences prefs = mContext.getSharedPreferences("MyPreferences",
                Context.MODE_PRIVATE);
        // A missing session token is sent as an empty string.
        String token = prefs.getString("token", "");
        audroAddPAckageCodeReq.setToken(token);
        mAppEngine.getPackageCodeinfo(audroAddPAckageCodeReq);
    }

    @Override
    public void addPackageCodeAPI(String packageCode) {
        progDialogShow(getPleaseWaitMsg());
        AddPackageCodeParam packageCodeParam = new AddPackageCodeParam();
        packageCodeParam.setPackage_code(packageCode);
        packageCodeParam.setAppVersion(ReleaseConstant.APP_VERSION);
        packageCodeParam.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        packageCodeParam.setPlatform(ReleaseConstant.PLATFORM);
        AudroAddPAckageCodeReq audroAddPAckageCodeReq = new AudroAddPAckageCodeReq();
        audroAddPAckageCodeReq.setParam(packageCodeParam);
        audroAddPAckageCodeReq.setDecree("packageinfo");
        SharedPreferences prefs = mContext.getSharedPreferences(
                "MyPreferences", Context.MODE_PRIVATE);
        String token = prefs.getString("token", "");
        audroAddPAckageCodeReq.setToken(token);
        mAppEngine.addPackageCode(audroAddPAckageCodeReq);
    }

    /**
     * Sends the push token together with the product code of every stored package row. It is
     * called only from the add-package success path on englishEdge builds.
     */
    private void registerTokenonServer(String token) {
        FCMParam fcmParam = new FCMParam();
        // The platform is sent as the literal "2", separate from the ReleaseConstant.PLATFORM
        // value used in package requests.
        fcmParam.setPlatform("2");
        fcmParam.setToken_value(token);
        fcmParam.setDeviceId(ReleaseConstant.DEVICE_ID);
        // A query with no where clause returns every package row; a null result sends an empty
        // product list.
        ArrayList<BaseBean> productInfoBeans = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, null, null, null, null, null);
        ArrayList<String> product_array = new ArrayList<>();
        if (productInfoBeans != null) {
            // Walks from the last row to the first, so product codes go out in reverse query
            // order: rows P1, P2, P3 give [P3, P2, P1].
            int pCount = productInfoBeans.size() - 1;
            for (int i = pCount; i >= 0; i--) {
                // The cast relies on PackageInfo_Table rows being ProductInfoBean objects, which
                // is what both package handlers write there.
                ProductInfoBean productInfoBean = (ProductInfoBean) productInfoBeans.get(i);
                product_array.add(productInfoBean.getProduct_code());
            }
        }
        fcmParam.setProduct_codes(product_array);
        AudroFCMRegReq audroFCMRegReq = new AudroFCMRegReq();
        SharedPreferences prefs = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
        // token1 is the session token from preferences; the token parameter is the push token
        // carried inside the param.
        String token1 = prefs.getString("token", "");
        audroFCMRegReq.setToken(token1);
        audroFCMRegReq.setDecree("user_device_token");
        audroFCMRegReq.setParam(fcmParam);
        mAppEngine.registerFCMTokenReq(audroFCMRegReq);

    }

    @Override
    protected void onResume() {
        super.onResume();
        setUserPic(mMenuUserImage);
        checkUpdates();
    }

    /**
     * Shows the course list through InitializeAdapter, which also closes the progress dialog; a
     * failed update check calls InitializeAdapter directly.
     */
    protected void StartNextScree() {
        InitializeAdapter();
    }

    @Override
    protected void handleCustomAlert(AlertDialog alertDialog) {
        // The null check lets callers pass a dialog that was never created.
        if (alertDialog != null)
            alertDialog.dismiss();
    }

    /**
     * Takes a View so it can be bound as a layout android:onClick handler.
     */
    public void TestEnglish(View view) {
        Intent in = new Intent(Activity_WileyHome.this, Activity_Test.class);
        startActivity(in);
    }

    @Override
    public void checkCourseCode(String courseCode) {
        if (isClickable) {
            logDebug("Inside checkCourseCode()");
            SharedPreferences prefs = mContext.getSharedPreferences(
                    "MyPreferences", Context.MODE_PRIVATE);

            // commit stores lastCourseCode synchronously before the later steps run.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("lastCourseCode", courseCode);
            editor.commit();
            // Remembered for the asynchronous replies that follow, since they read this field
            // instead of a parameter.
            this.dldCourseCode = courseCode;
            String lang = prefs.getString("langType", null);
            AppConfig mAppConfig = new AppConfig(mContext, AppConfig.LanguageType.valueOf(lang), ReleaseConstant.APP_TYPE, courseCode);
            String whereClause = null;
            // A null where clause reads the whole user info list; a null or empty result means no
            // registered user.
            ArrayList<BaseBean> courseInfo = mAppEngine.getInfoList(ListTypes.USER_INFO_LIST, whereClause);
            if (courseInfo != null && courseInfo.size() > 0) {
                // Course rows are keyed by their data column, which the package handlers fill from
                // getCourseID.
                whereClause = "data = " + sqlString(courseCode);
                ArrayList<BaseBean> couUpData = mAppEngine.getInfoList(ListTypes.COURSE_LIST, whereClause);
                if (couUpData != null && couUpData.size() > 0) {
                    CourseBean courseBean = (CourseBean) couUpData.get(0);
                    // The course name and edge ID go into static config before any branch, so
                    // download alerts and later screens see them.
                    AppConfig.COURSE_NAME = courseBean.getName();
                    AppConfig.COURSE_EDGEID = courseBean.getcEdgeID();
                    // A version below 1 means the content was never installed. Package handlers
                    // create course rows with version 0, so a newly listed course downloads first.
                    if (courseBean.getCurrentVersion() < 1) {
                        progDialogShow("Please wait...");
                        AppUtility.downloadCourse(courseCode, mContext);
                    } else if (courseBean.getAction().equalsIgnoreCase("2")) {
                        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                            createCustomDialogwithType("Update", "Do you want to update chapter now!!!", "update");
                        } else {
                            createCustomDialogwithType(getString(R.string.CONTENT_UPDATE), getString(R.string.UPDATE_MSG), "update");
                        }
                    } else {
                        progDialogShow(getPleaseWaitMsg());
                        // Creates the course directory under app external files, for example
                        // .../PracticeApp/ENG101/course, before the topic screen opens. mkdirs
                        // does nothing if it already exists.
                        File f = new File(getExternalFilesDir(null).getAbsolutePath() + File.separator + "PracticeApp" + File.separator + dldCourseCode + File.separator + "course");
                        f.mkdirs();
                        Intent I = new Intent(mContext, Activity_Wiley_topic.class);
                        startActivity(I);
                        progDialogDismiss();
                    }
                } else {
                    progDialogShow("Please wait...");
                    AppUtility.downloadCourse(courseCode, mContext);
                }
            } else {
                // With no user info, the state machine moves from the course code screen into the
                // registration flow.
                mStateMachine.nextState(this, UIEventTypes.REGISTRATION, true, UITypes.COURSE_CODE_ACTIVITY);
            }
            logDebug("Exit checkCourseCode()");
        }
    }


    @Override
    public void handleCustomDialog(AlertDialog customDialog, String customDlgType, String userAnsw) {
        super.handleCustomDialog(customDialog, customDlgType, userAnsw);
        if (customDialog != null)
            customDialog.dismiss();

        // Both comparisons ignore case, so "YES" and "Yes" count as yes.
        if (customDlgType.equalsIgnoreCase("update") && userAnsw.equalsIgnoreCase("no")) {
            mAppEngine.addEvFrSyncStart();

            Intent I = new Intent(mContext, Activity_Wiley_topic.class);
            startActivity(I);
            return;
        } else if (customDlgType.equalsIgnoreCase("update") && userAnsw.equalsIgnoreCase("yes")) {
            Network network = null;
            // module 2 is the network module
            Object obj = AppModuleMgr.getInstance().getModuleObj(2, null);
            // A missing network module and an unavailable connection show the same network alert
            // and return before any progress dialog is shown.
            if (obj != null) {
                network = (Network) obj;
            } else logError("init() : Network not initialized.");

            if (network == null) {
                logError("Inside dowloadFile() : mNetwork obj is null.");
                createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
                return;
            }
            if (!network.isNetworkAvailable()) {
                createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
                logError("Inside dowloadFile() : Network is not Available.");
                return;
            }
            // The download's outcome arrives as CAN_DOWNLOAD_COURSE_RESP, which decides when this
            // dialog closes.
            progDialogShow("Please wait...");
            AppUtility.downloadCourse(dldCourseCode, mContext);
            return;
        } else {
            customDialog.dismiss();
        }
    }


    @Override
    public void handleMessage(Message inMsg) {
        switch (inMsg.what) {
            case EventType.FRESH_TOKEN_REQ: { // fresh token response
                logDebug("Inside handleMessage() : FRESH_TOKEN_REQ");
                // checkResponse with codes 3 and 3 handles the token reply. Either way the case
                // returns without touching the progress dialog.
                if (!checkResponse(3, 3, inMsg.arg1)) {
                    logError("Inside handleMessage() : FRESH_TOKEN_REQ");
                    return;
                }
            }
            return;
            // Builds local rows from a fresh package registration. Example: one package whose
            // categories C1 and C2 both list edge ID E7 yields one course row for E7, two category
            // rows, and category-course mappings C1-E7 and C2-E7 when the database lacks them.
            case EventType.ADD_PACKAGE_CODE_RESP: { // add package code response

                // Both network loss and a server failure show an alert, with the failure text
                // taken from obj, and close the dialog.
                if (inMsg.arg1 == ServerResponseCode.NET_NOT_AVAILABLE) {
                    createCustomAlert(ReleaseConstant.APPNAME, AppConfig.mLanguageMaster.NW_EMSG);
                    progDialogDismiss();
                    return;
                } else if (inMsg.arg1 == ServerResponseCode.FAILURE) {
                    createCustomAlert(ReleaseConstant.APPNAME, inMsg.obj.toString());
                    progDialogDismiss();
                    return;
                } else if (inMsg.arg1 == ServerResponseCode.SUCCESS) {
                    AudroAddPackageResp audroAddPackageResp = (AudroAddPackageResp) inMsg.obj;
                    // One timestamp is shared by every package and course row written from this
                    // response.
                    long curTime = new Date().getTime();
                    List<PackageInfoAudro> packageInfoAudroList = audroAddPackageResp.getRetVal().getPackageInfo();
                    DateBean dateBean = new DateBean();
                    dateBean.setLongDate(curTime);

                    ArrayList<BaseBean> productInfoBeantoobeInsert = new ArrayList<>();
                    ArrayList<BaseBean> packageCourseMapBeans = new ArrayList<>();
                    ArrayList<BaseBean> categoryCourseMappingBean = new ArrayList<>();
                    ArrayList<BaseBean> packageCategoryMapBeans = new ArrayList<>();
                    ArrayList<BaseBean> courseBeans = new ArrayList<>();
                    ArrayList<BaseBean> categoryBeans = new ArrayList<>();
                    if (packageInfoAudroList != null) {
                        for (int i = 0; i < packageInfoAudroList.size(); i++) {
                            PackageInfoAudro packageInfoAudro = packageInfoAudroList.get(i);
                            // Only the first package's code is saved as LicenseKey, so onCreate
                            // looks up that package on the next launch.
                            if (i == 0) {
                                SharedPreferences prefs = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("LicenseKey", packageInfoAudro.getPackage_code());
                                editor.commit();
                            }


                            ProductInfoBean productInfoBean = new ProductInfoBean();
                            productInfoBean.setDuration_in_days(packageInfoAudro.getDuration_in_days());
                            // Package rows are stored with isBlock 1 and type 0. Device and
                            // platform status are copied only in this add path.
                            productInfoBean.setIsBlock(1);
                            productInfoBean.setPackage_code(packageInfoAudro.getPackage_code());
                            productInfoBean.setProduct_name(packageInfoAudro.getProduct());
                            productInfoBean.setProduct_code(packageInfoAudro.getProduct_code());
                            productInfoBean.setDevice_status(packageInfoAudro.getDevice_status());
                            productInfoBean.setPlatform_status(packageInfoAudro.getPlatform_status());
                            productInfoBean.setType(0);
                            productInfoBean.setWriteTime(dateBean);
                            List<FixedCourseBean.CategoryArr> categoryArrList = packageInfoAudro.getCourses();

                            if (categoryArrList != null) {

                                for (int j = 0; j < categoryArrList.size(); j++) {
                                    PackageCategoryMapBean packageCategoryMapBean = new PackageCategoryMapBean();

                                    CategoryBean categoryBean = new CategoryBean();
                                    FixedCourseBean.CategoryArr categoryBean1 = categoryArrList.get(j);
                                    categoryBean.setCategoryID(categoryBean1.getCategoryID());
                                    categoryBean.setCategoryName(categoryBean1.getCategoryName());

                                    // Categories are added with no duplicate check, so a category
                                    // repeated across packages appears more than once in the
                                    // batch.
                                    categoryBeans.add(categoryBean);
                                    List<FixedCourseBean.CourseData> courseDatas = categoryBean1.getCourseArr().getCourseData();
                                    if (courseDatas != null) {
                                        for (int m = 0; m < courseDatas.size(); m++) {
                                            FixedCourseBean.CourseData courseData = courseDatas.get(m);
                                            CategoryCourseMapBean categoryCourseMapBean = new CategoryCourseMapBean();
                                            PackageCourseMapBean packageCourseMapBean = new PackageCourseMapBean();
                                            // iscourseExist stays true only when no course already
                                            // in this batch has the same edge ID, and only then is
                                            // a new course row added.
                                            boolean iscourseExist = true;
                                            // Linear scan over the batch, so n courses cost about
                                            // n*n/2 comparisons. It covers only this response, not
                                            // rows already in the database.
                                            for (int g = 0; g < courseBeans.size(); g++) {
                                                CourseBean courseBean = (CourseBean) courseBeans.get(g);
                                                if (courseBean.getcEdgeID().equals(courseData.getEdgeID())) {
                                                    iscourseExist = false;
                                                }
                                            }

                                            if (iscourseExist) {
                                                CourseBean courseBean = new CourseBean();
                                                // New course rows start with action "0" and version
                                                // 0, which checkCourseCode treats as not installed.
                                                // data holds the course ID that serves as the course
                                                // code.
                                                courseBean.setAction("0");
                                                courseBean.setcEdgeID(courseData.getEdgeID());
                                                courseBean.setCurrentVersion(0);
                                                courseBean.setData(courseData.getCourseID());
                                                courseBean.setDesc(courseData.getDesc());
                                                courseBean.setName(courseData.getName());
                                                courseBean.setImgPath(courseData.getImgPath());
                                                courseBean.setWriteTime(dateBean);
                                                courseBeans.add(courseBean);
                                            }

                                            // The mapping checks query only the database and add a
                                            // pair when the query returns null, so a pair repeated
                                            // within one response is queued each time it appears.
                                            String c_pcondition = "cEdgeID = " + sqlString(courseData.getEdgeID()) + " AND package_code = " + sqlString(packageInfoAudro.getPackage_code());
                                            ArrayList<BaseBean> checkpcExist = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table,
                                                    null, c_pcondition, null, null,
                                                    null, null);
                                            if (checkpcExist == null) {
                                                packageCourseMapBean.setPackage_code(packageInfoAudro.getPackage_code());
                                                packageCourseMapBean.setcEdgeID(courseData.getEdgeID());
                                                packageCourseMapBeans.add(packageCourseMapBean);
                                            }

                                            String c_ccondition = "categoryID = " + sqlString(categoryBean1.getCategoryID()) + " AND cEdgeID = " + sqlString(courseData.getEdgeID());
                                            ArrayList<BaseBean> chechcEXist = mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table,
                                                    null, c_ccondition, null, null,
                                                    null, null);
                                            if (chechcEXist == null) {
                                                categoryCourseMapBean.setCategoryID(categoryBean1.getCategoryID());
                                                categoryCourseMapBean.setcEdgeID(courseData.getEdgeID());
                                                categoryCourseMappingBean.add(categoryCourseMapBean);
                                            }
                                        }
                                    }

                                    // The package-category mapping is decided once per category,
                                    // after its courses, using the bean created at the top of this
                                    // loop.
                                    String c_pcondition = "categoryID = " + sqlString(categoryBean1.getCategoryID()) + " AND package_code = " + sqlString(packageInfoAudro.getPackage_code());
                                    ArrayList<BaseBean> checkpcExistt = mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table,
                                            null, c_pcondition, null, null,
                                            null, null);
                                    if (checkpcExistt == null) {
                                        packageCategoryMapBean.setCategoryID(categoryBean1.getCategoryID());
                                        packageCategoryMapBean.setPackage_code(packageInfoAudro.getPackage_code());
                                        packageCategoryMapBeans.add(packageCategoryMapBean);
                                    }


                                }
                            }

                            productInfoBeantoobeInsert.add(productInfoBean);
                        }
                    }
                    // The package rows must insert, and so must the course rows next; either
                    // failure logs and returns before the list is shown. Failures in the next
                    // three mapping inserts are only logged.
                    if (mAppEngine.inserIntoDb(DeviceTableType.PackageInfo_Table, productInfoBeantoobeInsert) <= 0) {
                        logError("Inside saveUserInfoFromAudro() : not insert in PackageInfoTable.");
                        return;
                    }

                    if (mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate, courseBeans) <= 0) {
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                        return;
                    }
                    if (mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table, packageCourseMapBeans) <= 0) {
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                    }
                    if (mAppEngine.inserIntoDb(DeviceTableType.Category_Table, categoryBeans) <= 0) {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                    }
                    if (mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table, categoryCourseMappingBean) <= 0) {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                    }
                    // Skipped when empty, so a response whose categories already map to the
                    // package still goes on; a failed insert returns.
                    if (!packageCategoryMapBeans.isEmpty() && mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table, packageCategoryMapBeans) <= 0) {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                        return;
                    }
                    // Push token registration runs only on englishEdge builds that have a
                    // non-empty stored token.
                    if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.englishEdge)) {
                        if (mAppUtility.getTokenFromPref() != null && mAppUtility.getTokenFromPref().length() > 0) {
                            registerTokenonServer(mAppUtility.getTokenFromPref());
                        }
                    }

                    progDialogDismiss();
                    // The dialog is dismissed here and again inside InitializeAdapter; both calls
                    // target the same dialog.
                    StartNextScree();
                } else {
                    createCustomAlert(ReleaseConstant.APPNAME, "Course Pack was not successful added in first attempt. Please try again after sometime.");
                    progDialogDismiss();
                    return;
                }
            }
            return;

            // Same walk as ADD_PACKAGE_CODE_RESP, but for a package that is already stored. Rows
            // are updated rather than inserted, device and platform status are not copied, and no
            // push registration runs.
            case EventType.GET_PACKAGE_CODE_INFO_RESP: { // get package info response
                if (inMsg.arg1 == ServerResponseCode.NET_NOT_AVAILABLE) {
                    createCustomAlert(ReleaseConstant.APPNAME, AppConfig.mLanguageMaster.NW_EMSG);
                    progDialogDismiss();
                    return;
                } else if (inMsg.arg1 == ServerResponseCode.FAILURE) {
                    createCustomAlert(ReleaseConstant.APPNAME, inMsg.obj.toString());
                    progDialogDismiss();
                    return;
                } else if (inMsg.arg1 == ServerResponseCode.SUCCESS) {
                    AudroAddPackageResp audroAddPackageResp = (AudroAddPackageResp)
                            inMsg.obj;
                    long curTime = new Date().getTime();
                    List<PackageInfoAudro> packageInfoAudroList = audroAddPackageResp.getRetVal().getPackageInfo();
                    DateBean dateBean = new DateBean();
                    dateBean.setLongDate(curTime);

                    ArrayList<BaseBean> produteInfo = new ArrayList<>();
                    ArrayList<BaseBean> packageCourseMapBeans = new ArrayList<>();
                    ArrayList<BaseBean> categoryCourseMappingBean = new ArrayList<>();
                    ArrayList<BaseBean> packageCategoryMapBeans = new ArrayList<>();
                    ArrayList<BaseBean> courseBeans = new ArrayList<>();
                    ArrayList<BaseBean> categoryBeans = new ArrayList<>();

                    if (packageInfoAudroList != null) {
                        for (int i = 0; i < packageInfoAudroList.size(); i++) {
                            PackageInfoAudro packageInfoAudro = packageInfoAudroList.get(i);
                            if (i == 0) {
                                SharedPreferences prefs = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("LicenseKey", packageInfoAudro.getPackage_code());
                                editor.commit();
                            }
                            ProductInfoBean productInfoBean = new ProductInfoBean();
                            productInfoBean.setDuration_in_days(packageInfoAudro.getDuration_in_days());
                            productInfoBean.setIsBlock(1);
                            productInfoBean.setPackage_code(packageInfoAudro.getPackage_code());
                            productInfoBean.setProduct_name(packageInfoAudro.getProduct());
                            productInfoBean.setProduct_code(packageInfoAudro.getProduct_code());
                            productInfoBean.setType(0);
                            productInfoBean.setWriteTime(dateBean);
                            List<FixedCourseBean.CategoryArr> categoryArrList = packageInfoAudro.getCourses();
                            if (categoryArrList != null) {
                                for (int j = 0; j < categoryArrList.size(); j++) {
                                    PackageCategoryMapBean packageCategoryMapBean = new PackageCategoryMapBean();
                                    CategoryBean categoryBean = new CategoryBean();
                                    FixedCourseBean.CategoryArr categoryBean1 = categoryArrList.get(j);
                                    categoryBean.setCategoryID(categoryBean1.getCategoryID());
                                    categoryBean.setCategoryName(categoryBean1.getCategoryName());
                                    categoryBeans.add(categoryBean);
                                    List<FixedCourseBean.CourseData> courseDatas = categoryBean1.getCourseArr().getCourseData();

                                    // Null course data is checked in the loop condition here,
                                    // which has the same effect as the outer if in the add path.
                                    for (int m = 0; courseDatas != null && m < courseDatas.size(); m++) {
                                        FixedCourseBean.CourseData courseData = courseDatas.get(m);
                                        CategoryCourseMapBean categoryCourseMapBean = new CategoryCourseMapBean();
                                        PackageCourseMapBean packageCourseMapBean = new PackageCourseMapBean();
                                        boolean iscourseExist = true;
                                        for (int g = 0; g < courseBeans.size(); g++) {
                                            CourseBean courseBean = (CourseBean) courseBeans.get(g);
                                            if (courseBean.getcEdgeID().equals(courseData.getEdgeID())) {
                                                iscourseExist = false;
                                            }
                                        }

                                        if (iscourseExist) {
                                            CourseBean courseBean = new CourseBean();
                                            courseBean.setAction("0");
                                            courseBean.setcEdgeID(courseData.getEdgeID());
                                            courseBean.setCurrentVersion(0);
                                            courseBean.setData(courseData.getCourseID());
                                            courseBean.setDesc(courseData.getDesc());
                                            courseBean.setName(courseData.getName());
                                            courseBean.setImgPath(courseData.getImgPath());
                                            courseBean.setWriteTime(dateBean);
                                            courseBeans.add(courseBean);
                                        }


                                        String c_pcondition = "cEdgeID = " + sqlString(courseData.getEdgeID()) + " AND package_code = " + sqlString(packageInfoAudro.getPackage_code());
                                        ArrayList<BaseBean> checkpcExist = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table,
                                                null, c_pcondition, null, null,
                                                null, null);
                                        if (checkpcExist == null) {
                                            packageCourseMapBean.setPackage_code(packageInfoAudro.getPackage_code());
                                            packageCourseMapBean.setcEdgeID(courseData.getEdgeID());
                                            packageCourseMapBeans.add(packageCourseMapBean);
                                        }

                                        String c_ccondition = "categoryID = " + sqlString(categoryBean1.getCategoryID()) + " AND cEdgeID = " + sqlString(courseData.getEdgeID());
                                        ArrayList<BaseBean> chechcEXist = mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table,
                                                null, c_ccondition, null, null,
                                                null, null);
                                        if (chechcEXist == null) {
                                            categoryCourseMapBean.setCategoryID(categoryBean1.getCategoryID());
                                            categoryCourseMapBean.setcEdgeID(courseData.getEdgeID());
                                            categoryCourseMappingBean.add(categoryCourseMapBean);
                                        }

                                    }

                                    String c_pcondition = "categoryID = " + sqlString(categoryBean1.getCategoryID()) + " AND package_code = " + sqlString(packageInfoAudro.getPackage_code());
                                    ArrayList<BaseBean> checkpcExistt = mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table,
                                            null, c_pcondition, null, null,
                                            null, null);
                                    if (checkpcExistt == null) {
                                        packageCategoryMapBean.setCategoryID(categoryBean1.getCategoryID());
                                        packageCategoryMapBean.setPackage_code(packageInfoAudro.getPackage_code());
                                        packageCategoryMapBeans.add(packageCategoryMapBean);
                                    }
                                }
                            }

                            produteInfo.add(productInfoBean);
                        }
                    }

                    // Each package row is updated against its own package code. An empty package
                    // list updates no row.
                    mAppEngine.updatePackageRows(produteInfo);

                    // A failed course insert returns before the list is shown; the later mapping
                    // failures are only logged.
                    if (mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate, courseBeans) <= 0) {
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                        return;
                    }
                    if (mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table, packageCourseMapBeans) <= 0) {
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                    }
                    if (mAppEngine.inserIntoDb(DeviceTableType.Category_Table, categoryBeans) <= 0) {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                    }
                    if (mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table, categoryCourseMappingBean) <= 0) {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                    }
                    if (!packageCategoryMapBeans.isEmpty() && mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table, packageCategoryMapBeans) <= 0) {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                        return;
                    }
                    // No dismissal first, because InitializeAdapter closes the dialog.
                    StartNextScree();
                } else {
                    createCustomAlert(ReleaseConstant.APPNAME, "Course Pack was not successful added in first attempt. Please try again after sometime.");
                    progDialogDismiss();
                    return;
                }


            }
            return;


            // Reply to a course download request. An invalid code shows the server's message under
            // the course name. Success parses the course JSON and, if parsing works, starts
            // deleting the old copy, whose reply arrives as DELETE_COURSE.
            case EventType.CAN_DOWNLOAD_COURSE_RESP: { // can download course response

                logDebug("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");
                if (inMsg.arg1 == ServerResponseCode.INVALID_COURSE_CODE) {
                    CourseValidateParam courseValidateParam = null;
                    AudroValidateCourseDldResp objResp = (AudroValidateCourseDldResp) inMsg.obj;
                    courseValidateParam = objResp.getRetVal();
                    createCustomAlert(AppConfig.COURSE_NAME, courseValidateParam.getMsg());
                    progDialogDismiss();
                } else if (inMsg.arg1 == ServerResponseCode.BUY_COURSE) {
                    CourseValidateParam courseValidateParam = null;
                    AudroValidateCourseDldResp objResp = (AudroValidateCourseDldResp) inMsg.obj;
                    courseValidateParam = objResp.getRetVal();
                } else {
                    // checkResponse with codes 42 and 42 covers other failure codes, and on
                    // failure the dialog is closed.
                    if (!checkResponse(42, 42, inMsg.arg1)) {
                        logError("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");
                        progDialogDismiss();
                        return;
                    } else {
                        AudroValidateCourseDldResp objResp = (AudroValidateCourseDldResp) inMsg.obj;
                        CourseValidateParam courseValidateParam = objResp.getRetVal();

                        // courseArr is a JSON string whose "course" object supplies name and
                        // description. A missing key throws JSONException, which is caught below
                        // and closes the dialog.
                        String courseArr = courseValidateParam.getCourseArr();
                        JSONHandler jsonHandler = new JSONHandler(1);
                        try {
                            JSONObject courseObj = new JSONObject(courseArr);
                            JSONObject courseSubObj = courseObj.getJSONObject("course");
                            // The stored fixed-course name and description are refreshed before
                            // parsing, so they change even if parseCourse then fails.
                            Update_Predefine_SP(courseSubObj.getString("name"), courseSubObj.getString("description"));
                            if (jsonHandler.parseCourse(courseSubObj, mContext)) {
                                // Version 1 is passed on every download path.
                                deleteCourse(dldCourseCode, 1);
                            } else {
                                progDialogDismiss();
                            }
                        } catch (JSONException e) {
                            logError("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP JSONException " + e);
                            progDialogDismiss();
                        }

                    }
                }
                return;
            }

            // Finishes an install. A "1" in obj means the deletion is done: saved JSON becomes
            // course data, the config name is refreshed, a sync is queued, chapter actions are
            // updated, the course directory is made, and the topic screen opens.
            case EventType.DELETE_COURSE: { // delete course response
                logDebug("Inside handleMessage() : DELETE_COURSE");
                if (!checkResponse(39, 39, inMsg.arg1)) {
                    logError("Inside handleMessage() : DELETE_COURSE");
                    return;
                }
                String message = inMsg.obj.toString();
                if (message.equals("1")) {
                    if (mAppEngine.saveCourseDatafromJSON()) {
                        String whereClause = "data = " + sqlString(dldCourseCode);
                        ArrayList<BaseBean> courseInfo = mAppEngine.getInfoList(ListTypes.COURSE_LIST, whereClause);
                        if (courseInfo != null) {
                            AppConfig.COURSE_NAME = ((CourseBean) courseInfo.get(0)).getName();
                        }
                        mAppEngine.addEvFrSyncStart();
                        mAppUtility.updateActiononChapters(dldCourseCode);
                        File f = new File(getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + File.separator + "PracticeApp" + File.separator + dldCourseCode + File.separator + "course");
                        f.mkdirs();
                        Intent I = new Intent(mContext, Activity_Wiley_topic.class);
                        startActivity(I);
                        progDialogDismiss();
                    } else {
                        progDialogDismiss();
                    }
                } else {
                    progDialogDismiss();
                    // Any other result closes the dialog, clears preferences for the courseCode
                    // field, and leaves the user on the home screen.
                    mAppUtility.delete_SharedPref(courseCode);
                }
                return;
            }


            // Result of checkUpdates. On success the version list is serialized with Jackson,
            // adjusted per chapter status, merged into the "courseUpdate" preferences and written
            // to the database. Any exception skips the remaining steps silently. On failure the
            // list is rebuilt and the case returns.
            case EventType.CHECK_COURSE_UPDATE_RESP: { // check course update response
                if (inMsg.arg1 == ServerResponseCode.SUCCESS) {
                    AudroCheckVersionResp audroCheckVersionResp = (AudroCheckVersionResp) inMsg.obj;
                    List<VersionCourseAudro> courseDatas = audroCheckVersionResp.getRetVal();
                    ObjectMapper mapper = new ObjectMapper();

                    try {
                        // The merged preference uses the adjusted JSON string, while the database
                        // step receives the original list objects.
                        String resp = mapper.writeValueAsString(courseDatas);
                        resp = AppUtility.updateActionasPerChapterStatus(resp);
                        update_SharedPref(resp);
                        AppUtility.addUpdateActioninDb(courseDatas);
                    } catch (Exception e) {

                    }
                } else {
                    logError("Inside handleMessage() : CHECK_COURSE_UPDATE_RESP");
                    InitializeAdapter();
                    return;
                }
            }
            break;


        }
        // Reached only after the update-check case or a message type with no case.
        progDialogDismiss();
    }

    /**
     * Quotes a value for a where clause: DatabaseUtils.sqlEscapeString wraps it in single quotes
     * and doubles embedded quotes, so O'Neil becomes 'O''Neil'. A null becomes the text 'null'
     * through String.valueOf.
     */
    private static String sqlString(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Rewrites name and desc of each course in the FIX_COURSES JSON whose courseID equals
     * dldCourseCode, ignoring case. The expected shape is an array of objects, each holding
     * courseArr.courseData, an array of courses. A missing key throws, the stack trace is printed,
     * and nothing is saved; an empty or absent value is left alone.
     */
    private void Update_Predefine_SP(String name, String desc) {
        try {
            SharedPreferences prefs = mContext.getSharedPreferences(
                    "MyPreferences", Context.MODE_PRIVATE);

            String loaded_FixCourses_Saved_SH = prefs.getString("FIX_COURSES", "");
            if (loaded_FixCourses_Saved_SH != null && loaded_FixCourses_Saved_SH.length() > 0) {
                JSONArray jsonArray = new JSONArray(loaded_FixCourses_Saved_SH);
                // Every match is changed, so a course listed under two categories is renamed in
                // both.
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                    JSONObject jsonObjectCourseArr = jsonObject.getJSONObject("courseArr");
                    JSONArray jsonArrayCourseData = jsonObjectCourseArr.getJSONArray("courseData");
                    for (int k = 0; k < jsonArrayCourseData.length(); k++) {
                        JSONObject jsonObjectCourseData = jsonArrayCourseData.getJSONObject(k);
                        if (jsonObjectCourseData.getString("courseID").equalsIgnoreCase(dldCourseCode)) {
                            jsonObjectCourseData.put("name", name);
                            jsonObjectCourseData.put("desc", desc);
                        }
                    }
                }


                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("FIX_COURSES", jsonArray.toString());
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Merges a new version-check reply into the "updates" string in "courseUpdate" preferences.
     * With nothing stored, the reply is saved as it is. Otherwise the reply is kept and extended:
     * stored chapters missing from a reply course with the same edgeId are appended, and stored
     * courses missing from the reply are appended with action "0".
     */
    private void update_SharedPref(String resp) {

        SharedPreferences prefs = mContext.getSharedPreferences(
                "courseUpdate", Context.MODE_PRIVATE);
        String CourseCreat = prefs.getString("updates", "");
        // A missing key yields the default "", which routes to first-time storage.
        if (CourseCreat == null || (CourseCreat.equals(""))) {
            SharedPreferences pref = mContext.getSharedPreferences("courseUpdate",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("updates", resp);
            editor.commit();
        } else {
            try {
                JSONArray contacts = new JSONArray(CourseCreat);
                JSONArray naya = new JSONArray(resp);
                // Example: stored [A with chapters c1, c2; B] and reply [A with chapter c1] give
                // [A with c1, c2; B with action "0"]. Courses that appear only in the reply are
                // kept unchanged.
                for (int i = 0; i < contacts.length(); i++) {
                    JSONObject oldObject = (JSONObject) contacts.get(i);

                    boolean installed = false;
                    for (int j = 0; j < naya.length(); j++) {
                        JSONObject newObject = (JSONObject) naya.get(j);
                        // edgeId values are compared with Object.equals, so a number and a string
                        // with the same digits do not match.
                        if (newObject.get("edgeId").equals(oldObject.get("edgeId"))) {
                            installed = true;
                            JSONArray old_Chapters = oldObject.getJSONArray("chapters");
                            for (int lk = 0; lk < old_Chapters.length(); lk++) {
                                ArrayList<String> arrayList = new ArrayList<>();

                                JSONObject old_chapter_obj = (JSONObject) old_Chapters.get(lk);
                                boolean new_vali = false;
                                JSONArray new_Chapters = newObject.getJSONArray("chapters");
                                for (int jk = 0; jk < new_Chapters.length(); jk++) {
                                    JSONObject new_chapter_obj = (JSONObject) new_Chapters.get(jk);
                                    if (old_chapter_obj.get("edgeId").equals(new_chapter_obj.get("edgeId"))) {
                                        new_vali = true;
                                    }

                                }
                                if (!new_vali) {
                                    // put changes the array held inside newObject, so the added
                                    // chapter is saved along with naya.
                                    new_Chapters.put(old_chapter_obj);
                                }

                            }
                        }
                    }
                    if (!installed) {
                        // A course the server no longer reports gets action "0" before it is
                        // carried over.
                        oldObject.put("action", "0");

                        naya.put(oldObject);
                    }
                }
                SharedPreferences pref = this.mContext.getSharedPreferences("courseUpdate",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("updates", naya.toString());
                editor.commit();
            } catch (Exception e) {
                // A parse failure leaves the stored value unchanged.
                System.out.println(e.getMessage());
            }
        }

    }

    /**
     * Attaches a new layout manager and WileyCourseAdapter to the list, each through
     * runOnUiThread, which runs at once when already on the UI thread and otherwise posts. It then
     * closes any progress dialog.
     */
    private void InitializeAdapter() {
        final LinearLayoutManager llm = new LinearLayoutManager(Activity_WileyHome.this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCourseList.setLayoutManager(llm);
            }
        });
        final WileyCourseAdapter fixedCourseAdapter = new WileyCourseAdapter(Activity_WileyHome.this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCourseList.setAdapter(fixedCourseAdapter);
            }
        });
        progDialogDismiss();
    }

    @Override
    public void deleteCourse(String courseCode, int version) {
        progDialogShow(getPleaseWaitMsg());
        mAppEngine.addEventFrCouseDelete(courseCode, version);
    }

    /**
     * Sends the code and version of every installed course, meaning version above 0, and the reply
     * arrives as CHECK_COURSE_UPDATE_RESP. A null query result sends nothing, but an empty or
     * all-uninstalled table still sends a request with an empty list.
     */
    public void checkUpdates() {
        ArrayList<BaseBean> chaptersToOperate = mAppEngine.queryTable(DeviceTableType.CourseTable_UPdate,
                null, null, null, null,
                null, null);
        List<VersionCheckCourseReqParam> courseCodes = new ArrayList<>();
        if (chaptersToOperate != null) {
            for (int i = 0; i < chaptersToOperate.size(); i++) {
                VersionCheckCourseReqParam versionCheckCourseReqParam = new VersionCheckCourseReqParam();
                CourseBean courseBean = (CourseBean) chaptersToOperate.get(i);
                if (courseBean.getCurrentVersion() > 0) {
                    versionCheckCourseReqParam.setCourse_code(courseBean.getData());
                    // The version is sent as a string, so 3 becomes "3".
                    versionCheckCourseReqParam.setVersion(courseBean.getCurrentVersion() + "");
                    courseCodes.add(versionCheckCourseReqParam);
                }
            }
            AudroCheckVersionReq checkVersionReq = new AudroCheckVersionReq();
            checkVersionReq.setParam(courseCodes);
            checkVersionReq.setDecree("version");
            SharedPreferences preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            String token = preferences.getString("token", "");
            checkVersionReq.setToken(token);
            mAppEngine.checkCourseUpdate(checkVersionReq);

        }


    }

    /**
     * Opens or closes the start-side drawer; the View parameter suits a layout onClick binding.
     */
    public void openCloseDrawer(View view) {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            drawer.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Compared with each download-complete broadcast. It holds 0 until set, and only a matching ID
     * is handled.
     */
    private long downloadID;

    /**
     * Finds the signup video in a hidden ".wiley" folder on external storage.
     */
    private static class VideoUtil {


        static final String FOLDER_NAME = ".wiley";
        /**
         * Evaluated once, when VideoUtil is first used.
         */
        static final String FOLDER_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + FOLDER_NAME;
        static final String FILE_NAME = "signup.mp4";

        /**
         * mkdirs also creates missing parent folders; its result is not checked.
         */
        static void createFolderIfNotExist() {
            File folder = new File(FOLDER_PATH);

            if (!folder.exists()) {
                folder.mkdirs();
            }
        }

        @Nullable
        static File getVideoFile() {
            File file = new File(FOLDER_PATH, FILE_NAME);
            return !file.exists() ? null : file;
        }


        static boolean isVideoExist() {
            return getVideoFile() != null;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and the empty catch ignores that.
        try {
            unregisterReceiver(onDownloadComplete);
        } catch (Exception e) {

        }
    }

    /**
     * When the finished download matches downloadID, closes the dialog and plays the video if the
     * file exists; otherwise it shows a short toast.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            //   checking if the download id is the same as the one requested previously.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            // The extra defaults to -1 when absent, so such a broadcast never matches a real
            // download ID.
            if (downloadID == id) {
                Log.d("onReceive", "onReceive: downloded" + VideoUtil.getVideoFile());
                progDialogDismiss();
                if (VideoUtil.isVideoExist()) {
                    videoView.setVideoPath(VideoUtil.getVideoFile().getAbsolutePath());
                    videoview.requestFocus();
                    videoview.start();
                } else {
                    Toast.makeText(ctxt, "File No Exist", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

}
