/*
 * Runs the home screen. It shows the banner and course images, drives a floating menu that dims
 * the screen while open, and opens the FAQ, about, feedback, profile, test and resources screens.
 * Tapping a course card stores a key under "LicenseKey" in the "MyPreferences" file and checks the
 * local package and package-course tables. Depending on what is found, it goes straight to the
 * course-code state or sends a package request to the server. Package responses arrive in
 * handleMessage, which turns them into product, course, category and mapping beans, writes them to
 * the device tables and then moves to the next state.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.clans.fab.FloatingActionMenu;
import com.selrivia.practiceapp.adurobeans.AddPackageCodeParam;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroAddPackageResp;
import com.selrivia.practiceapp.adurobeans.AudroFCMRegReq;
import com.selrivia.practiceapp.adurobeans.CategoryBean;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.FCMParam;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.adurobeans.PackageInfoAudro;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.FixedCourseBean;
import com.selrivia.practiceapp.beans.PackageCourseMapBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.ServerResponseCode;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.wiley.application.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Activity_BEC_Home extends BaseUI{
    private FloatingActionMenu mMenu;


    /**
     * Records whether the menu is currently expanded. The toggle listener picks its branch from
     * this field, not from the callback's opened flag, so the field and the menu must stay in
     * step.
     */
    private boolean isExpend = false;
    /**
     * Set to false while the menu is expanded and back to true when it collapses.
     */
    private boolean isClickable = true;
    /**
     * Course cards whose elevation drops to 0 while the menu is open and returns to 10 when it
     * closes, so they do not rise above the shadow overlay.
     */
    private CardView mPremView,mVintageView;
    /**
     * Overlay made visible while the menu is expanded and set to GONE when it collapses.
     */
    private FrameLayout shadowView;

    /**
     * Progress Dialog used for showing user on progress window.
     */
    private ProgressDialog mLogoutProgress              = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bec_home);
        // Shared state machine; every screen change from this activity except FAQ, profile, test
        // and resources goes through it.
        mStateMachine = StateMachine.getInstance();
        //Add the flag to receive the event of Sync
        mAppEngine.addEvFrSyncStart();
        new AppConfig(mContext, AppConfig.LanguageType.valueOf("English"), ReleaseConstant.APP_TYPE, AppConfig.COURSE_CODE);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // Create global configuration and initialize ImageLoader with this configuration
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
        // Load image, decode it to Bitmap and display Bitmap in ImageView (or any other view
        //  which implements ImageAware interface)

        DisplayImageOptions options =new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE_SAFE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        imageLoader.displayImage("assets://bec_home_banner.jpg", ((ImageView) findViewById(R.id.banner_image)),options);
        imageLoader.displayImage("assets://placeholder.png", ((ImageView) findViewById(R.id.learning_service_image)),options);
        imageLoader.displayImage("assets://preliminary.jpg", ((ImageView) findViewById(R.id.preliminary_image)),options);
        imageLoader.displayImage("assets://vantage.jpg", ((ImageView) findViewById(R.id.vintage_image)),options);


        mMenu=findViewById(R.id.menu_green);
        shadowView = findViewById(R.id.shadowView);


        mPremView = (CardView)findViewById(R.id.prem_view);
        mVintageView = (CardView)findViewById(R.id.vintage_view);
        ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) mMenu.getLayoutParams();

        // Animates the menu icon on toggle; the listener below then swaps the drawable between the
        // menu and close icons.
        mMenu.setIconAnimated(true);
        mMenu.getMenuIconView().setImageResource(R.drawable.menu_new);
        ((FloatingActionMenu)findViewById(R.id.menu_green)).setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {


                // Expand branch: it flattens the cards, widens the menu to wrap its items, shows
                // the close icon and reveals the shadow.
                if (!isExpend){

                    mPremView.setCardElevation(0);
                    mVintageView.setCardElevation(0);

                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mMenu.getLayoutParams();
                    // WRAP_CONTENT lets the expanded menu grow to fit its labelled items, which a
                    // fixed width could clip.
                    params.width= ViewGroup.LayoutParams.WRAP_CONTENT;
                    mMenu.setLayoutParams(params);

                    mMenu.getMenuIconView().setImageResource(R.drawable.x);
                    isClickable = false;
                    isExpend = true;
                    shadowView.setVisibility(View.VISIBLE);
                }else {

                    mPremView.setCardElevation(10);
                    mVintageView.setCardElevation(10);

                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mMenu.getLayoutParams();
                    // Layout-param widths are raw pixels, so on collapse the menu goes back to 100
                    // px, and its size on screen depends on the display density.
                    params.width =100;
                    mMenu.setLayoutParams(params);


                    mMenu.getMenuIconView().setImageResource(R.drawable.menu_new);
                    isExpend = false;
                    isClickable = true;
                    shadowView.setVisibility(View.GONE);
                }


            }
        });

    }

    /**
     * Method 'openFaq' Go to the faq section.
     *
     */

    public void openFaq(View view){
        // Closes the menu with animation before the FAQ screen starts, so it is collapsed when the
        // user comes back.
        mMenu.close(true);
        Intent faqIntent=new Intent(this, Activity_FAQ.class);
        startActivity(faqIntent);
    }


    /**
     * Method 'openAboutUs' Open about us screen
     * @param view
     */
    public void openAboutUs(View view){
        // Navigation goes through the state machine, with this activity named as the source
        // screen.
        mStateMachine.nextState(this, UIEventTypes.ABOUTUS, false, UITypes.BEC_HOME_ACtivity);
        mMenu.close(true);
    }

    /**
     * Method 'openFeedbackForm' Open feedback screen
     * @param view
     */
    public void openFeedbackForm(View view){
        Network mNetwork = AppEngine.mNetwork;
        // The alert appears only when a Network object exists and reports no connection. If
        // AppEngine.mNetwork is null, the feedback screen opens anyway.
        if((mNetwork != null && !mNetwork.isNetworkAvailable()))
            createCustomAlert(getString(R.string.APPNAME),getString(R.string.NW_EMSG));
        else
            mStateMachine.nextState(this, UIEventTypes.FEEDBACK, false, UITypes.BEC_HOME_ACtivity);
        // The menu closes whether the alert was shown or the feedback screen was opened.
        mMenu.close(true);
    }

    /**
     * Method 'openProfile' Open the profile screen
     * @param view
     */
    public void openProfile(View view){
       Network mNetwork = AppEngine.mNetwork;
       // The profile screen opens whether or not the network is available. Only the offline branch
       // first reads the "profile_data" preference.
       if((mNetwork != null && mNetwork.isNetworkAvailable())) {
           Intent profileIntent=  new Intent(this, Activity_Profile.class);
           startActivity(profileIntent);
       }
        else
       {
           mContext.getSharedPreferences("MyPreferences", 0)
                   .getString("profile_data",
                           null);
           Intent profileIntent=  new Intent(this, Activity_Profile.class);
           startActivity(profileIntent);
       }
        mMenu.close(true);

    }
    /**
     * Opens the test screen directly, without the state machine or a network check.
     */
    public void TestEnglish(View view){
        Intent intent=  new Intent(this, Activity_Test.class);
        startActivity(intent);

    }
    /**
     * Opens the resources screen directly, in the same way as TestEnglish.
     */
    public void OpenBecResouses(View view){
        Intent intent=  new Intent(this, Activity_BEC_Resourses.class);
        startActivity(intent);

    }


    /**
     * Dispatches engine events by msg.what. For package responses, arg1 holds the server response
     * code and obj holds either the error text on FAILURE or an AudroAddPackageResp on SUCCESS.
     * The base handler runs first for every message.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // Reply to getPackageInfoAPI. That request is sent when the package row already exists
            // locally, so product rows here are updated rather than inserted.
            case EventType.GET_PACKAGE_CODE_INFO_RESP:

                if (msg.arg1 == ServerResponseCode.NET_NOT_AVAILABLE) {
                    createCustomAlert(ReleaseConstant.APPNAME, AppConfig.mLanguageMaster.NW_EMSG);
                    progDialogDismiss();
                } else if (msg.arg1 == ServerResponseCode.FAILURE) {
                    // On FAILURE, obj carries the server's message, which is shown as is.
                    createCustomAlert(ReleaseConstant.APPNAME, msg.obj.toString());
                    progDialogDismiss();
                } else if (msg.arg1 == ServerResponseCode.SUCCESS) {
                    AudroAddPackageResp audreoAddPackage=(AudroAddPackageResp)msg.obj;

                    Date serverDateUpdate=new Date();
                    long dateInMS=serverDateUpdate.getTime();
                    ArrayList<PackageInfoAudro> packageList= (ArrayList<PackageInfoAudro>) audreoAddPackage.getRetVal().getPackageInfo();

                    // One write-time bean is shared by every product and course bean built from
                    // this response, so they all carry the same timestamp.
                    DateBean writeDate=new DateBean();
                    writeDate.setLongDate(new Date().getTime());

                    ArrayList<BaseBean> productList=new ArrayList<>();
                    ArrayList<BaseBean> packageCourseMapList= new ArrayList<>();
                    // Holds [package_code, edgeID] pairs. Arrays.asList lists compare element by
                    // element, so ["P1","C7"] built twice counts as one entry.
                    Set<List<?>> queuedPackageCourses = new HashSet<>();
                    ArrayList<BaseBean> categoryPackageMapList= new ArrayList<>();
                    ArrayList<BaseBean> categoryCourseMapList= new ArrayList<>();
                    ArrayList<BaseBean> courseTableList=new ArrayList<>();
                    ArrayList<BaseBean> categoryList=new ArrayList<>();
                    if (packageList!=null)
                    {

                        for(int count=0; count<packageList.size() ; count++)
                        {


                            PackageInfoAudro packageInfo = packageList.get(count);


                            // The first package's code replaces the stored LicenseKey. For a
                            // response listing packages A then B, LicenseKey becomes A. commit
                            // writes synchronously.
                            if(count==0){
                                SharedPreferences sharedPref = mContext.getSharedPreferences("MyPreferences",0);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putString("LicenseKey", packageInfo.getPackage_code());
                                editor.commit();
                            }

                            ProductInfoBean productinfo=new ProductInfoBean();
                            productinfo.setDuration_in_days(packageInfo.getDuration_in_days());
                            productinfo.setIsBlock(1);
                            productinfo.setPackage_code(packageInfo.getPackage_code());
                            productinfo.setProduct_name(packageInfo.getProduct());
                            productinfo.setProduct_code(packageInfo.getProduct_code());
                            productinfo.setType(0);
                            productinfo.setWriteTime(writeDate);

                            ArrayList<FixedCourseBean.CategoryArr> categoryArrList= (ArrayList) packageInfo.getCourses();
                            if (categoryArrList!=null)
                            {
                                // Each category entry becomes a category bean. The same category
                                // listed under two packages yields two beans, because categoryList
                                // is never checked for duplicates.
                                for (int j=0;j<categoryArrList.size();j++){
                                    PackageCategoryMapBean packageCategoryMapBean=new PackageCategoryMapBean();
                                    CategoryBean categoryBean=new CategoryBean();
                                    FixedCourseBean.CategoryArr categoryArr=categoryArrList.get(j);
                                    categoryBean.setCategoryID(categoryArr.getCategoryID());
                                    categoryBean.setCategoryName(categoryArr.getCategoryName());
                                    categoryList.add(categoryBean);
                                    // Unlike the package and category lists, the course array is
                                    // not null-checked. A category without courses must still
                                    // carry the array, or this line throws.
                                    List<FixedCourseBean.CourseData> courseDataList=categoryArr.getCourseArr().getCourseData();
                                    // A null course list skips the loop. The category bean and the
                                    // category-package check still apply.
                                    for (int k=0;courseDataList!=null&&k<courseDataList.size();k++){
                                        FixedCourseBean.CourseData courseData=courseDataList.get(k);
                                        CategoryCourseMapBean categoryCourseMapBean=new CategoryCourseMapBean();
                                        PackageCourseMapBean packageCourseMapBean=new PackageCourseMapBean();
                                        // Each course is stored only once, even if several packages contain it
                                        boolean isNewCourse=true;
                                        // A linear scan over the courses gathered so far, with no
                                        // break. For edge IDs X, Y, X across packages, only two
                                        // course beans are built.
                                        for (int m=0;m<courseTableList.size();m++){
                                            if (((CourseBean)courseTableList.get(m)).getcEdgeID().equals(courseData.getEdgeID())){
                                                isNewCourse=false;
                                            }
                                        }
                                        if (isNewCourse){
                                            CourseBean courseBean=new CourseBean();
                                            courseBean.setAction("0");
                                            courseBean.setcEdgeID(courseData.getEdgeID());
                                            courseBean.setCurrentVersion(0);
                                            courseBean.setData(courseData.getCourseID());
                                            courseBean.setDesc(courseData.getDesc());
                                            courseBean.setName(courseData.getName());
                                            courseBean.setImgPath(courseData.getImgPath());
                                            courseBean.setWriteTime(writeDate);
                                            courseTableList.add(courseBean);
                                        }
                                        // This lookup sees rows already stored, and the set
                                        // holds pairs gathered earlier in this same response, so
                                        // a pair repeated within one response is queued once.
                                        String courseCondition="cEdgeID = " + sqlQuote(courseData.getEdgeID()) + " AND package_code = "
                                                + sqlQuote(packageInfo.getPackage_code());
                                        // The stored-row lookup runs first, so a pair already in
                                        // the table is never added to the set.
                                        if (mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, courseCondition,
                                                null, null, null, null)==null && queuedPackageCourses.add(Arrays.asList(packageInfo.getPackage_code(), courseData.getEdgeID()))){
                                            packageCourseMapBean.setPackage_code(packageInfo.getPackage_code());
                                            packageCourseMapBean.setcEdgeID(courseData.getEdgeID());
                                            packageCourseMapList.add(packageCourseMapBean);
                                        }
                                        String categoryCourseCondition="categoryID = " + sqlQuote(categoryArr.getCategoryID()) + " AND cEdgeID = "
                                                + sqlQuote(courseData.getEdgeID());
                                        // This pair is checked only against stored rows. A
                                        // category-course pair repeated within one response is
                                        // queued once per occurrence.
                                        if (mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null,
                                                categoryCourseCondition, null, null, null, null)==null){
                                            categoryCourseMapBean.setCategoryID(categoryArr.getCategoryID());
                                            categoryCourseMapBean.setcEdgeID(courseData.getEdgeID());
                                            categoryCourseMapList.add(categoryCourseMapBean);
                                        }
                                    }
                                    String categoryCondition="categoryID = " + sqlQuote(categoryArr.getCategoryID()) + " AND package_code = "
                                            + sqlQuote(packageInfo.getPackage_code());
                                    // The category-package pair is likewise checked only against
                                    // stored rows, once for each category entry of each package.
                                    if (mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null, categoryCondition,
                                            null, null, null, null)==null){
                                        packageCategoryMapBean.setCategoryID(categoryArr.getCategoryID());
                                        packageCategoryMapBean.setPackage_code(packageInfo.getPackage_code());
                                        categoryPackageMapList.add(packageCategoryMapBean);
                                    }
                                }
                            }
                            // One product bean per package, added after all of that package's
                            // categories and courses have been processed.
                            productList.add(productinfo);

                        }
                    }

                    // Each product bean is updated against its own package code. A null or empty
                    // package list leaves productList empty, and no row is updated.
                    mAppEngine.updatePackageRows(productList);


                    // A failed course insert returns at once. The map and category inserts are
                    // skipped, an alert is shown, the progress dialog is closed and the next screen
                    // is not opened. The map inserts below only log on failure, except the last
                    // one, which also returns.
                    if(mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate, courseTableList) <= 0) {
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                        createCustomAlert(ReleaseConstant.APPNAME, "There is some problem.Please try again after sometime.");
                        progDialogDismiss();
                        return;
                    }

                    // A failure here is only logged. The code goes on to the category inserts and
                    // can still reach the next screen.
                    if(mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table, packageCourseMapList) <= 0) {
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                    }
                    if(mAppEngine.inserIntoDb(DeviceTableType.Category_Table, categoryList) <= 0) {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                    }

                    if(mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table, categoryCourseMapList) <= 0) {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                    }
                    // The isEmpty guard means a response with no new category-package pairs skips
                    // this insert and its failure branch, and so does not block navigation.
                    if(!categoryPackageMapList.isEmpty() && mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table, categoryPackageMapList) <= 0) {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                        createCustomAlert(ReleaseConstant.APPNAME, "There is some problem.Please try again after sometime.");
                        progDialogDismiss();
                        return;
                    }
                    // Reached only when the course insert and the guarded category-package insert
                    // did not return early. The dialog closes and the course-code state opens.
                    progDialogDismiss();
                    StartNextScree();
                } else {
                    // Any other response code is reported as a failed first attempt.
                    createCustomAlert(ReleaseConstant.APPNAME, "Course Pack was not successful added in first attempt. Please try again after sometime.");
                    progDialogDismiss();
                }
                break;
            // Reply to addPackageCodeAPI, sent when the package has no local row. Package rows are
            // inserted here, and the device and platform status are also copied.
            case EventType.ADD_PACKAGE_CODE_RESP:

                if (msg.arg1 == ServerResponseCode.NET_NOT_AVAILABLE) {
                    createCustomAlert(ReleaseConstant.APPNAME, AppConfig.mLanguageMaster.NW_EMSG);
                    progDialogDismiss();
                } else if (msg.arg1 == ServerResponseCode.FAILURE) {
                    createCustomAlert(ReleaseConstant.APPNAME, msg.obj.toString());
                    progDialogDismiss();
                } else if (msg.arg1 == ServerResponseCode.SUCCESS) {
                    AudroAddPackageResp audreoAddPackage=(AudroAddPackageResp)msg.obj;

                    Date serverDateUpdate=new Date();
                    long dateInMS=serverDateUpdate.getTime();
                    ArrayList<PackageInfoAudro> packageList= (ArrayList<PackageInfoAudro>) audreoAddPackage.getRetVal().getPackageInfo();

                    DateBean writeDate=new DateBean();
                    writeDate.setLongDate(new Date().getTime());

                    ArrayList<BaseBean> productList=new ArrayList<>();
                    ArrayList<BaseBean> packageCourseMapList= new ArrayList<>();
                    Set<List<?>> queuedPackageCourses = new HashSet<>();
                    ArrayList<BaseBean> categoryPackageMapList= new ArrayList<>();
                    ArrayList<BaseBean> categoryCourseMapList= new ArrayList<>();
                    ArrayList<BaseBean> courseTableList=new ArrayList<>();
                    ArrayList<BaseBean> categoryList=new ArrayList<>();
                    // Unlike the previous branch, a null package list here stores nothing and
                    // falls to the generic alert below.
                    if (packageList!=null)
                    {

                        for(int count=0; count<packageList.size() ; count++)
                        {


                            PackageInfoAudro packageInfo = packageList.get(count);


                            if(count==0){
                                SharedPreferences sharedPref = mContext.getSharedPreferences("MyPreferences",0);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putString("LicenseKey", packageInfo.getPackage_code());
                                editor.commit();
                            }

                            ProductInfoBean productinfo=new ProductInfoBean();
                            productinfo.setDuration_in_days(packageInfo.getDuration_in_days());
                            productinfo.setIsBlock(1);
                            productinfo.setPackage_code(packageInfo.getPackage_code());
                            productinfo.setProduct_name(packageInfo.getProduct());
                            productinfo.setProduct_code(packageInfo.getProduct_code());
                            // Device and platform status are copied only in this insert branch,
                            // not in the update branch above.
                            productinfo.setDevice_status(packageInfo.getDevice_status());
                            productinfo.setPlatform_status(packageInfo.getPlatform_status());
                            productinfo.setType(0);
                            productinfo.setWriteTime(writeDate);

                            ArrayList<FixedCourseBean.CategoryArr> categoryArrList= (ArrayList) packageInfo.getCourses();
                            if (categoryArrList!=null)
                            {
                                for (int j=0;j<categoryArrList.size();j++){
                                    PackageCategoryMapBean packageCategoryMapBean=new PackageCategoryMapBean();
                                    CategoryBean categoryBean=new CategoryBean();
                                    FixedCourseBean.CategoryArr categoryArr=categoryArrList.get(j);
                                    categoryBean.setCategoryID(categoryArr.getCategoryID());
                                    categoryBean.setCategoryName(categoryArr.getCategoryName());
                                    categoryList.add(categoryBean);
                                    List<FixedCourseBean.CourseData> courseDataList=categoryArr.getCourseArr().getCourseData();
                                    for (int k=0;courseDataList!=null&&k<courseDataList.size();k++){
                                        FixedCourseBean.CourseData courseData=courseDataList.get(k);
                                        CategoryCourseMapBean categoryCourseMapBean=new CategoryCourseMapBean();
                                        PackageCourseMapBean packageCourseMapBean=new PackageCourseMapBean();
                                        // Each course is stored only once, even if several packages contain it
                                        boolean isNewCourse=true;
                                        for (int m=0;m<courseTableList.size();m++){
                                            if (((CourseBean)courseTableList.get(m)).getcEdgeID().equals(courseData.getEdgeID())){
                                                isNewCourse=false;
                                            }
                                        }
                                        if (isNewCourse){
                                            CourseBean courseBean=new CourseBean();
                                            courseBean.setAction("0");
                                            courseBean.setcEdgeID(courseData.getEdgeID());
                                            courseBean.setCurrentVersion(0);
                                            courseBean.setData(courseData.getCourseID());
                                            courseBean.setDesc(courseData.getDesc());
                                            courseBean.setName(courseData.getName());
                                            courseBean.setImgPath(courseData.getImgPath());
                                            courseBean.setWriteTime(writeDate);
                                            courseTableList.add(courseBean);
                                        }
                                        String courseCondition="cEdgeID = " + sqlQuote(courseData.getEdgeID()) + " AND package_code = "
                                                + sqlQuote(packageInfo.getPackage_code());
                                        if (mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, courseCondition,
                                                null, null, null, null)==null && queuedPackageCourses.add(Arrays.asList(packageInfo.getPackage_code(), courseData.getEdgeID()))){
                                            packageCourseMapBean.setPackage_code(packageInfo.getPackage_code());
                                            packageCourseMapBean.setcEdgeID(courseData.getEdgeID());
                                            packageCourseMapList.add(packageCourseMapBean);
                                        }
                                        String categoryCourseCondition="categoryID = " + sqlQuote(categoryArr.getCategoryID()) + " AND cEdgeID = "
                                                + sqlQuote(courseData.getEdgeID());
                                        if (mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null,
                                                categoryCourseCondition, null, null, null, null)==null){
                                            categoryCourseMapBean.setCategoryID(categoryArr.getCategoryID());
                                            categoryCourseMapBean.setcEdgeID(courseData.getEdgeID());
                                            categoryCourseMapList.add(categoryCourseMapBean);
                                        }
                                    }
                                    String categoryCondition="categoryID = " + sqlQuote(categoryArr.getCategoryID()) + " AND package_code = "
                                            + sqlQuote(packageInfo.getPackage_code());
                                    if (mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null, categoryCondition,
                                            null, null, null, null)==null){
                                        packageCategoryMapBean.setCategoryID(categoryArr.getCategoryID());
                                        packageCategoryMapBean.setPackage_code(packageInfo.getPackage_code());
                                        categoryPackageMapList.add(packageCategoryMapBean);
                                    }
                                }
                            }
                            productList.add(productinfo);

                        }
                        // Package rows are inserted first. If that fails, nothing else from this
                        // response is stored, an alert is shown and the dialog is dismissed.
                        if(mAppEngine.inserIntoDb(DeviceTableType.PackageInfo_Table, productList) <= 0) {
                            logError("Inside saveUserInfoFromAudro() : not insert in PackageInfoTable.");
                            createCustomAlert(ReleaseConstant.APPNAME, "There is some problem.Please try again after sometime.");
                            progDialogDismiss();
                            return;
                        }

                        // As in the update branch, a failed course insert stops processing before
                        // any mapping or category rows are written.
                        if(mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate, courseTableList) <= 0) {
                            logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                            createCustomAlert(ReleaseConstant.APPNAME, "There is some problem.Please try again after sometime.");
                            progDialogDismiss();
                            return;
                        }

                        if(mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table, packageCourseMapList) <= 0) {
                            logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                        }
                        if(mAppEngine.inserIntoDb(DeviceTableType.Category_Table, categoryList) <= 0) {
                            logError("Inside Category_Table() : not insert in Category_Table.");
                        }

                        if(mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table, categoryCourseMapList) <= 0) {
                            logError("Inside Category_Table() : not insert in Category_Table.");
                        }
                        if(!categoryPackageMapList.isEmpty() && mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table, categoryPackageMapList) <= 0) {
                            logError("Inside Category_Table() : not insert in Category_Table.");
                            createCustomAlert(ReleaseConstant.APPNAME, "There is some problem.Please try again after sometime.");
                            progDialogDismiss();
                            return;
                        }
                        // FCM token registration runs only for the englishEdge app type, and only
                        // after every insert that can return early has succeeded.
                        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.englishEdge)) {
                            AppUtility appUtility = new AppUtility(mContext, mElogger);
                            // Registers only when a non-empty token is stored. The token is read
                            // from preferences again for each use.
                            if (appUtility.getTokenFromPref() != null && appUtility.getTokenFromPref().length() > 0) {
                                registerTokenonServer(appUtility.getTokenFromPref());
                            }
                        }
                        // On success the dialog closes and the course-code state opens, the same
                        // ending as the update branch.
                        progDialogDismiss();
                        StartNextScree();

                    }
                    else
                    {
                        // Reached when the response carries no package list.
                        createCustomAlert(ReleaseConstant.APPNAME, "There is some problem.Please try again after sometime.");
                        progDialogDismiss();
                    }
                } else {
                    createCustomAlert(ReleaseConstant.APPNAME, "There is some problem.Please try again after sometime.");
                    progDialogDismiss();
                }
                break;


            case EventType.FRESH_TOKEN_REQ:

                logDebug("Inside handleMessage() : FRESH_TOKEN_REQ");
                // The meaning of the two arguments is not shown here. The result only decides
                // whether an error is logged, and nothing else changes state.
                if(!checkResponse(3, 3, msg.arg1)) {
                    logError("Inside handleMessage() : FRESH_TOKEN_REQ");
                }
                break;

            // Any other event just closes the progress dialog, which has no effect if none is
            // showing.
            default:
                progDialogDismiss();
                break;

        }
    }


    /**
     * Sends the FCM token to the server together with every product code stored locally, so the
     * server can link this device to the purchased products.
     */
    private void registerTokenonServer(String token){
        FCMParam fcmParam= new FCMParam();
        fcmParam.setPlatform("2");
        fcmParam.setToken_value(token);
        fcmParam.setDeviceId(ReleaseConstant.DEVICE_ID);
        // Reads every PackageInfo row. A null result is treated as no rows and sends an empty code
        // list.
        ArrayList<BaseBean> productList= mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, null, null, null, null, null);
        ArrayList<String> productcode=new ArrayList<>();
        if(productList != null) {
            // Iterates from the end, so stored rows P1, P2, P3 are sent as [P3, P2, P1].
            for(int i = productList.size() -1; i >= 0; i--) {
                String productCode = ((ProductInfoBean)productList.get(i)).getProduct_code();
                productcode.add(productCode);
            }
        }
        fcmParam.setProduct_codes(productcode);
        AudroFCMRegReq audroFCMRegReq= new AudroFCMRegReq();
        // This is the session token from preferences, separate from the FCM token passed in. If
        // none is stored it defaults to an empty string.
        String token1 = mContext.getSharedPreferences("MyPreferences", 0).getString("token", "");
        audroFCMRegReq.setToken(token1);
        audroFCMRegReq.setDecree("user_device_token");
        audroFCMRegReq.setParam(fcmParam);
        mAppEngine.registerFCMTokenReq(audroFCMRegReq);
    }

    @Override
    public void onBackPressed() {
        // System.exit(0) ends the whole process after the normal back handling, instead of only
        // finishing this activity.
        super.onBackPressed();
        System.exit(0);
    }

    private void StartNextScree() {
        // Moves to the course-code state with this activity as the source. Both response handlers
        // and openCourse finish here.
        mStateMachine.nextState(this, UIEventTypes.COURSECODE, false, UITypes.BEC_HOME_ACtivity);
    }

    /**
     * Builds SQL literals for the where-clauses in this class. sqlEscapeString wraps the text in
     * single quotes and doubles any inner quote, so O'Neil becomes 'O''Neil'. String.valueOf turns
     * null into the literal 'null'.
     */
    private static String sqlQuote(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Only dismisses the dialog it is given, and does nothing for null.
     */
    @Override
    protected void handleCustomAlert(AlertDialog alertDialog) {
        if (alertDialog != null)
        {
            alertDialog.dismiss();
        }
    }

    /**
     * Shows a progress dialog that handleMessage dismisses when GET_PACKAGE_CODE_INFO_RESP
     * arrives. The request sends the package code, app version, device ID and platform under the
     * "getpackageinfo" decree.
     */
    @Override
    public void getPackageInfoAPI(String package_code) {
        progDialogShow(getPleaseWaitMsg());
        AddPackageCodeParam param=new AddPackageCodeParam();
        param.setPackage_code(package_code);
        param.setAppVersion(ReleaseConstant.APP_VERSION);
        // ANDROID_ID is a per-device identifier kept in secure settings; since Android 8 it is
        // scoped to the app's signing key and user.
        String deviceID = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        param.setDeviceId(deviceID);
        param.setPlatform(ReleaseConstant.PLATFORM);
        AudroAddPAckageCodeReq audroAddPAckageCodeReq=new AudroAddPAckageCodeReq();
        audroAddPAckageCodeReq.setParam(param);
        audroAddPAckageCodeReq.setDecree("getpackageinfo");
        // Without a stored session token, an empty string is sent.
        audroAddPAckageCodeReq.setToken(mContext.getSharedPreferences("MyPreferences", 0)
                .getString("token", ""));
        mAppEngine.getPackageCodeinfo(audroAddPAckageCodeReq);

    }

    /**
     * Same request shape as getPackageInfoAPI, but under the "packageinfo" decree and through
     * addPackageCode. Its reply is ADD_PACKAGE_CODE_RESP, which inserts the package rows.
     */
    @Override
    public void addPackageCodeAPI(String package_code) {
        progDialogShow(getPleaseWaitMsg());
        AddPackageCodeParam param=new AddPackageCodeParam();
        param.setPackage_code(package_code);
        param.setAppVersion(ReleaseConstant.APP_VERSION);
        String deviceID = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        param.setDeviceId(deviceID);
        param.setPlatform(ReleaseConstant.PLATFORM);
        AudroAddPAckageCodeReq audroAddPAckageCodeReq=new AudroAddPAckageCodeReq();
        audroAddPAckageCodeReq.setParam(param);
        audroAddPAckageCodeReq.setDecree("packageinfo");
        audroAddPAckageCodeReq.setToken(mContext.getSharedPreferences("MyPreferences", 0)
                .getString("token", ""));
        mAppEngine.addPackageCode(audroAddPAckageCodeReq);
    }


    /**
     * Maps the tapped card to a fixed package code in LicenseKey, then picks one of three paths.
     * With no package row it calls addPackageCodeAPI. With a package row but no course mappings it
     * calls getPackageInfoAPI. With both it goes straight to the next screen. A view ID matching
     * no case keeps the previously stored key, and a missing key queries for 'null'.
     */
    public void openCourse(View view){

        SharedPreferences sharedPref = mContext.getSharedPreferences("MyPreferences",0);
        SharedPreferences.Editor editor = sharedPref.edit();

        switch (view.getId()){
            case R.id.prem_view:
                // commit writes synchronously, and the queries below read the key back from the
                // same preferences.
                editor.putString("LicenseKey", "E69FA03F3A");
                editor.commit();
                break;
            case R.id.vintage_view:
                editor.putString("LicenseKey", "3DDAA2FA29");
                editor.commit();
                break;
            case R.id.prem_exam_view:
                editor.putString("LicenseKey", "4CD7F059FB");
                editor.commit();
                break;
            case R.id.vintage_exam_view:
                editor.putString("LicenseKey", "2114407991");
                editor.commit();
                break;
        }

        // The code treats a null result from queryTable as "no matching row".
        String condition = "package_code"+ " = " + sqlQuote(sharedPref.getString("LicenseKey", null));
        ArrayList<BaseBean> productList = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, condition,
                null, null, null, null);
        if (productList!=null){
            String condition1 = "package_code"+ " = " + sqlQuote(sharedPref.getString("LicenseKey", null));
            ArrayList<BaseBean> courseList = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, condition1,
                    null, null, null, null);
            // The package exists but has no course mappings, so only the package info is fetched.
            // Its reply updates the product rows and adds the missing mappings.
            if (courseList==null)
                getPackageInfoAPI(sharedPref.getString("LicenseKey", null));
            else
                StartNextScree();

        }else {
            addPackageCodeAPI(sharedPref.getString("LicenseKey", null));
        }

    }
}
