/*
 * Makes sure the package for the saved license key, with its courses and categories, is in the
 * local database before moving to the home screen. ShowCourseList checks the local tables and
 * either moves on at once or sends one of two package requests through mAppEngine. handleMessage
 * takes the reply, turns each package into product, course, category and mapping beans, skips rows
 * already stored, writes them table by table and then calls StartNextScree. All steps share the
 * MyPreferences store: LicenseKey starts the check and is overwritten by the first package code in
 * a successful reply, and token goes with every request.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.View;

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
import com.wiley.application.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Fields used here but not declared here, such as mAppEngine, mContext, mStateMachine and
 * mElogger, are inherited from BaseUI, along with the dialog, alert, toast and log helpers.
 */
public class Activity_BEC_Landing  extends BaseUI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bak_menu);
        // Kept in a field so StartNextScree can use the same instance later.
        mStateMachine= StateMachine.getInstance();
        // Runs on every creation of the screen, including a re-creation after a configuration
        // change, so the engine gets this call once per instance.
        mAppEngine.addEvFrSyncStart();

    }

    /**
     * Chooses one of three paths for the stored key. With both a package row and course-mapping
     * rows it moves on with no network call. With a package row but no mappings it sends the
     * getpackageinfo request. With no package row it sends the packageinfo request. For example,
     * key "P1" with a package row but no mapping rows takes the middle path. With no key stored,
     * getString returns "", so the queries match package_code = ''.
     */
    public void ShowCourseList(View view){
        // Mode 0 is MODE_PRIVATE. Every read and write in this class uses the same MyPreferences
        // file.
        SharedPreferences mSharedPreferences_info = mContext.getSharedPreferences(
                "MyPreferences", 0);

        // sqlLiteral quotes and escapes the key, so a quote inside it cannot break the WHERE
        // clause.
        String where = "package_code = " + sqlLiteral(mSharedPreferences_info.getString("LicenseKey", ""));
        ArrayList<BaseBean> baseBean = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table
               , null, where, null, null, null, null);
        // A null from queryTable is read as "no matching row", here and in every later check.
        if (baseBean != null) {
            String where2 = "package_code = " + sqlLiteral(mSharedPreferences_info.getString("LicenseKey", ""));
            ArrayList<BaseBean> baseBean2 = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table
                    , null, where2, null, null, null, null);

            if (baseBean2 != null) {
                StartNextScree();
            } else {
                // The package is already stored, so only its course data needs to be fetched.
                getPackageInfoAPI(mSharedPreferences_info.getString("LicenseKey", ""));

            }
        } else {
            // Nothing is stored for this key, so the full package registration is requested.
            addPackageCodeAPI(mSharedPreferences_info.getString("LicenseKey", ""));
        }

    }



    /**
     * Builds and sends the same parameter set as addPackageCodeAPI, but with the decree
     * getpackageinfo and through getPackageCodeinfo. The wait dialog opened first is dismissed by
     * handleMessage on an error reply, on a failed save, or by its default case. Nothing in this
     * method closes it.
     */
    @Override
    public void getPackageInfoAPI(String couponCode) {
        progDialogShow(getPleaseWaitMsg());
        AddPackageCodeParam addPackageCodeParam = new AddPackageCodeParam();
        addPackageCodeParam.setPackage_code(couponCode);
        addPackageCodeParam.setAppVersion(ReleaseConstant.APP_VERSION);
        // Identifies the device by its Settings.Secure ANDROID_ID. registerTokenonServer uses
        // ReleaseConstant.DEVICE_ID instead.
        addPackageCodeParam.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        addPackageCodeParam.setPlatform(ReleaseConstant.PLATFORM);

        AudroAddPAckageCodeReq addPAckageCodeReq = new AudroAddPAckageCodeReq();
        addPAckageCodeReq.setParam(addPackageCodeParam);
        // The decree string is the only request field that differs from addPackageCodeAPI.
        addPAckageCodeReq.setDecree("getpackageinfo");
        SharedPreferences mSharedPreferences_info = mContext.getSharedPreferences(
                "MyPreferences", 0);
        // Sends "" when no token has been stored yet.
        addPAckageCodeReq.setToken(mSharedPreferences_info.getString("token", ""));
        mAppEngine.getPackageCodeinfo(addPAckageCodeReq);
    }

    /**
     * Same as getPackageInfoAPI except for the decree, packageinfo, and the engine call,
     * addPackageCode.
     */
    @Override
    public void addPackageCodeAPI(String couponCode) {
        progDialogShow(getPleaseWaitMsg());
        AddPackageCodeParam addPackageCodeParam = new AddPackageCodeParam();
        addPackageCodeParam.setPackage_code(couponCode);
        addPackageCodeParam.setAppVersion(ReleaseConstant.APP_VERSION);
        addPackageCodeParam.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        addPackageCodeParam.setPlatform(ReleaseConstant.PLATFORM);

        AudroAddPAckageCodeReq addPAckageCodeReq = new AudroAddPAckageCodeReq();
        addPAckageCodeReq.setParam(addPackageCodeParam);
        addPAckageCodeReq.setDecree("packageinfo");
        SharedPreferences mSharedPreferences_info = mContext.getSharedPreferences(
                "MyPreferences", 0);
        addPAckageCodeReq.setToken(mSharedPreferences_info.getString("token", ""));
        mAppEngine.addPackageCode(addPAckageCodeReq);
    }

    /**
     * Dispatches on msg.what after the base class has handled the message. In the two reply cases,
     * arg1 carries a ServerResponseCode and obj carries either an AudroAddPackageResp on SUCCESS
     * or an error message on FAILURE.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case EventType.FRESH_TOKEN_REQ:
                logDebug("Inside handleMessage() : FRESH_TOKEN_REQ");
                // The result is only logged. No user-facing action follows either way.
                boolean nRetn = checkResponse(3,
                        3, (msg.arg1));

                if (!nRetn) {
                    logError("Inside handleMessage() : FRESH_TOKEN_REQ");
                }
                break;

            case EventType.GET_PACKAGE_CODE_INFO_RESP:
                // With no network, the shared network-error text from the language master is shown
                // and the dialog is closed.
                if (msg.arg1 == ServerResponseCode.NET_NOT_AVAILABLE) {
                    createCustomAlert(ReleaseConstant.APPNAME, AppConfig.mLanguageMaster.NW_EMSG);
                    progDialogDismiss();
                } else if (msg.arg1 == ServerResponseCode.FAILURE) {
                    // On FAILURE, obj must be non-null, because its toString() becomes the alert
                    // text.
                    createCustomAlert(ReleaseConstant.APPNAME, msg.obj.toString());
                    progDialogDismiss();
                } else if(msg.arg1==ServerResponseCode.SUCCESS) {

                    // On SUCCESS, obj must be an AudroAddPackageResp, and getRetVal() must be
                    // non-null.
                    AudroAddPackageResp mAudroAddPackageResp = (AudroAddPackageResp) msg.obj;
                    long curentMilis = new Date().getTime();
                    // The package list must really be an ArrayList for this cast to hold. A null
                    // list is handled below and yields no rows at all.
                    ArrayList<PackageInfoAudro> packageInfoAudroArrayList = (ArrayList<PackageInfoAudro>) mAudroAddPackageResp.getRetVal().getPackageInfo();
                    // One DateBean is shared as the write time of every product and course row
                    // built from this reply.
                    DateBean dateBean = new DateBean();
                    dateBean.setLongDate(new Date().getTime());

                    ArrayList<BaseBean> arlProductInfoBeansList = new ArrayList<>();
                    ArrayList<BaseBean> arlPackageCourseMapBeansList = new ArrayList<>();
                    // Holds (package code, edge ID) pairs as two-element lists. List equality
                    // works element by element, so pairs compare by value. For example, course E7
                    // listed under two categories of package P1 queues only one P1/E7 mapping.
                    Set<List<?>> queuedPackageCourses = new HashSet<>();
                    ArrayList<BaseBean> categoryPackageBeanArrayList = new ArrayList<>();
                    ArrayList<BaseBean> categoryCourseBeanArrayList = new ArrayList<>();
                    ArrayList<BaseBean> courseBeanArrayList_update = new ArrayList<>();
                    ArrayList<BaseBean> categoryBeanArrayList = new ArrayList<>();


                    if (packageInfoAudroArrayList != null) {
                        for (int i = 0; i < packageInfoAudroArrayList.size(); i++) {


                            PackageInfoAudro packageInfoAudro = packageInfoAudroArrayList.get(i);
                            // Only the first package's code replaces LicenseKey. commit() writes
                            // synchronously, so a later ShowCourseList reads the new key.
                            if (i == 0) {
                                SharedPreferences.Editor editor = mContext.getSharedPreferences(
                                        "MyPreferences", 0).edit();
                                editor.putString("LicenseKey", packageInfoAudro.getPackage_code());
                                editor.commit();
                            }
                            ProductInfoBean productInfo = new ProductInfoBean();

                            productInfo.setDuration_in_days(packageInfoAudro.getDuration_in_days());
                            // Every product row built here gets isBlock 1 and type 0.
                            productInfo.setIsBlock(1);
                            productInfo.setPackage_code(packageInfoAudro.getPackage_code());
                            productInfo.setProduct_name(packageInfoAudro.getProduct());
                            productInfo.setProduct_code(packageInfoAudro.getProduct_code());
                            productInfo.setType(0);
                            productInfo.setWriteTime(dateBean);
                            // A null course list skips the category work, but the product row is
                            // still added at the end of the loop body.
                            ArrayList<FixedCourseBean.CategoryArr> categoryArrArrayList = (ArrayList<FixedCourseBean.CategoryArr>) packageInfoAudro.getCourses();
                            if (categoryArrArrayList != null) {

                                for (int j = 0; j < categoryArrArrayList.size(); j++) {
                                    PackageCategoryMapBean categoryCourseMapBean = new PackageCategoryMapBean();
                                    CategoryBean categoryBean = new CategoryBean();
                                    FixedCourseBean.CategoryArr categoryArr = categoryArrArrayList.get(j);
                                    categoryBean.setCategoryID(categoryArr.getCategoryID());
                                    categoryBean.setCategoryName(categoryArr.getCategoryName());
                                    // Categories are not deduplicated, so a category ID that
                                    // appears under two packages yields two CategoryBeans.
                                    categoryBeanArrayList.add(categoryBean);

                                    // getCourseArr() must be non-null for every category.
                                    // getCourseData() may be null, and the loop condition below
                                    // handles that.
                                    List<FixedCourseBean.CourseData> courseDataList = categoryArr.getCourseArr().getCourseData();


                                    for (int k = 0; courseDataList != null && k < courseDataList.size(); k++) {
                                        FixedCourseBean.CourseData courseData = courseDataList.get(k);
                                        CategoryCourseMapBean categoryCourseMapBean1 = new CategoryCourseMapBean();
                                        PackageCourseMapBean packageCourseMapBean = new PackageCourseMapBean();

                                        boolean courseDataFlag = true;
                                        // Scans every course queued so far in this reply, across
                                        // all packages and categories, and does not stop at the
                                        // first match. The first occurrence of an edge ID wins.
                                        // For example, course E7 in both P1 and P2 yields one
                                        // CourseBean but two package mappings.
                                        for (int l = 0; l < courseBeanArrayList_update.size(); l++) {
                                            CourseBean courseBean_update = (CourseBean) courseBeanArrayList_update.get(l);
                                            // Each queued course must have a non-null edge ID for
                                            // this equals call.
                                            if (courseBean_update.getcEdgeID().equals(courseData.getEdgeID())) {
                                                courseDataFlag = false;
                                            }
                                        }
                                        if (courseDataFlag) {


                                            CourseBean courseBean = new CourseBean();

                                            // Every new course row starts with action "0" and
                                            // current version 0. Its data field holds the course
                                            // ID.
                                            courseBean.setAction("0");
                                            courseBean.setcEdgeID(courseData.getEdgeID());
                                            courseBean.setCurrentVersion(0);
                                            courseBean.setData(courseData.getCourseID());
                                            courseBean.setDesc(courseData.getDesc());
                                            courseBean.setName(courseData.getName());
                                            courseBean.setImgPath(courseData.getImgPath());
                                            courseBean.setWriteTime(dateBean);
                                            courseBeanArrayList_update.add(courseBean);
                                        }

                                        // This checks rows already stored as well as mappings
                                        // queued earlier in this same pass.
                                        String where = "cEdgeID = " + sqlLiteral(courseData.getEdgeID()) + " AND package_code = " + sqlLiteral(packageInfoAudro.getPackage_code());
                                        ArrayList<BaseBean> baseBean = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table
                                                , null, where, null, null, null, null);

                                        // The && short-circuits, so the pair is added to the set
                                        // only when no stored row exists. Duplicates within this
                                        // reply are then caught by add() returning false.
                                        if (baseBean == null && queuedPackageCourses.add(Arrays.asList(packageInfoAudro.getPackage_code(), courseData.getEdgeID()))) {
                                            //Insert package course mapping

                                            packageCourseMapBean.setPackage_code(packageInfoAudro.getPackage_code());
                                            packageCourseMapBean.setcEdgeID(courseData.getEdgeID());

                                            arlPackageCourseMapBeansList.add(packageCourseMapBean);

                                        }
                                        // Queued only when no stored row links this category ID to
                                        // this edge ID.
                                        String where1 = "categoryID = " + sqlLiteral(categoryArr.getCategoryID()) + " AND cEdgeID = " + sqlLiteral(courseData.getEdgeID());
                                        ArrayList<BaseBean> baseBean1 = mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table
                                                , null, where1, null, null, null, null);
                                        if (baseBean1 == null) {

                                            categoryCourseMapBean1.setCategoryID(categoryArr.getCategoryID());
                                            categoryCourseMapBean1.setcEdgeID(courseData.getEdgeID());
                                            categoryCourseBeanArrayList.add(categoryCourseMapBean1);


                                        }
                                    }

                                    String where3 = "categoryID = " + sqlLiteral(categoryArr.getCategoryID()) + " AND package_code = " + sqlLiteral(packageInfoAudro.getPackage_code());
                                    ArrayList<BaseBean> baseBean3 = mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table
                                            , null, where3, null, null, null, null);
                                    // The bean is added to the list before its fields are set.
                                    // This works because the list holds the same object, and it is
                                    // filled in before any insert reads it.
                                    if (baseBean3 == null) {

                                        categoryPackageBeanArrayList.add(categoryCourseMapBean);

                                        categoryCourseMapBean.setCategoryID(categoryArr.getCategoryID());
                                        categoryCourseMapBean.setPackage_code(packageInfoAudro.getPackage_code());

                                    }


                                }


                            }


                            // Added even when the package has no course list, so every package in
                            // the reply yields one product row.
                            arlProductInfoBeansList.add(productInfo);

                        }


                    }

                    // Each package row is matched on its own package code. The result of this
                    // update is not checked, so the writes below run either way.
                    mAppEngine.updatePackageRows(arlProductInfoBeansList);


                    // A failed course insert stops here. No mapping or category rows are written,
                    // the dialog is dismissed and the screen does not move on.
                    long lInsertRes_cource = mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate, courseBeanArrayList_update);
                    // Only a count above zero counts as success, and nothing else is done on
                    // success.
                    if (lInsertRes_cource > 0) {

                    } else {
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                        progDialogDismiss();
                        showToastMsg("Unable to save the package details. Please try again.");
                        return;
                    }


                    // Failures of this insert and the next two are only logged, and the flow
                    // carries on to the category-package insert.
                    long lInsertRes1 = mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table, arlPackageCourseMapBeansList);
                    if (lInsertRes1 > 0) {


                    } else {
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                    }
                    lInsertRes1 = mAppEngine.inserIntoDb(DeviceTableType.Category_Table, categoryBeanArrayList);
                    if (lInsertRes1 > 0) {


                    } else {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                    }
                    lInsertRes1 = mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table, categoryCourseBeanArrayList);
                    if (lInsertRes1 > 0) {


                    } else {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                    }
                    // Navigation happens when this last insert reports at least one row or has
                    // nothing to insert. Otherwise the dialog is dismissed and the method returns.
                    lInsertRes1 = categoryPackageBeanArrayList.isEmpty() ? 1 : mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table, categoryPackageBeanArrayList);
                    if (lInsertRes1 > 0) {
                        // Reached only after the course insert and this last insert have both
                        // succeeded.
                        StartNextScree();

                    } else {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                        progDialogDismiss();
                        showToastMsg("Unable to save the package details. Please try again.");
                        return;
                    }
                }
                else{
                      // Any arg1 other than the three codes above shows a fixed string resource
                      // and closes the dialog.
                      createCustomAlert(ReleaseConstant.APPNAME,getString(R.string.couse_codes));
                    progDialogDismiss();
                }
                break;
            // Follows the same flow as the branch above, with three differences. Device and
            // platform status are copied into each product row. Package rows are inserted, not
            // updated, and a failed insert aborts. A push-token registration may follow before
            // navigation.
            case EventType.ADD_PACKAGE_CODE_RESP:
                if (msg.arg1 == ServerResponseCode.NET_NOT_AVAILABLE) {
                    createCustomAlert(ReleaseConstant.APPNAME, AppConfig.mLanguageMaster.NW_EMSG);
                    progDialogDismiss();
                } else if (msg.arg1 == ServerResponseCode.FAILURE) {
                    createCustomAlert(ReleaseConstant.APPNAME, msg.obj.toString());

                    progDialogDismiss();
                } else if(msg.arg1==ServerResponseCode.SUCCESS) {


                    AudroAddPackageResp mAudroAddPackageResp = (AudroAddPackageResp) msg.obj;
                    long curentMilis = new Date().getTime();
                    ArrayList<PackageInfoAudro> packageInfoAudroArrayList = (ArrayList<PackageInfoAudro>) mAudroAddPackageResp.getRetVal().getPackageInfo();
                    DateBean dateBean = new DateBean();
                    dateBean.setLongDate(new Date().getTime());
                    ArrayList<BaseBean> arlProductInfoBeansList = new ArrayList<>();
                    ArrayList<BaseBean> arlPackageCourseMapBeansList = new ArrayList<>();
                    Set<List<?>> queuedPackageCourses = new HashSet<>();
                    ArrayList<BaseBean> categoryPackageBeanArrayList = new ArrayList<>();
                    ArrayList<BaseBean> categoryCourseBeanArrayList = new ArrayList<>();
                    ArrayList<BaseBean> courseBeanArrayList_update = new ArrayList<>();
                    ArrayList<BaseBean> categoryBeanArrayList = new ArrayList<>();


                    if (packageInfoAudroArrayList != null) {
                        for (int i = 0; i < packageInfoAudroArrayList.size(); i++) {


                            PackageInfoAudro packageInfoAudro = packageInfoAudroArrayList.get(i);
                            if (i == 0) {
                                SharedPreferences.Editor editor = mContext.getSharedPreferences(
                                        "MyPreferences", 0).edit();
                                editor.putString("LicenseKey", packageInfoAudro.getPackage_code());
                                editor.commit();
                            }
                            ProductInfoBean productInfo = new ProductInfoBean();

                            productInfo.setDuration_in_days(packageInfoAudro.getDuration_in_days());
                            productInfo.setIsBlock(1);
                            productInfo.setPackage_code(packageInfoAudro.getPackage_code());
                            productInfo.setProduct_name(packageInfoAudro.getProduct());
                            productInfo.setProduct_code(packageInfoAudro.getProduct_code());
                            // Copied only in this branch. The getpackageinfo branch leaves these
                            // two fields unset.
                            productInfo.setDevice_status(packageInfoAudro.getDevice_status());
                            productInfo.setPlatform_status(packageInfoAudro.getPlatform_status());
                            productInfo.setType(0);
                            productInfo.setWriteTime(dateBean);
                            ArrayList<FixedCourseBean.CategoryArr> categoryArrArrayList = (ArrayList<FixedCourseBean.CategoryArr>) packageInfoAudro.getCourses();
                            if (categoryArrArrayList != null) {

                                for (int j = 0; j < categoryArrArrayList.size(); j++) {
                                    PackageCategoryMapBean categoryCourseMapBean = new PackageCategoryMapBean();
                                    CategoryBean categoryBean = new CategoryBean();
                                    FixedCourseBean.CategoryArr categoryArr = categoryArrArrayList.get(j);
                                    categoryBean.setCategoryID(categoryArr.getCategoryID());
                                    categoryBean.setCategoryName(categoryArr.getCategoryName());
                                    categoryBeanArrayList.add(categoryBean);

                                    List<FixedCourseBean.CourseData> courseDataList = categoryArr.getCourseArr().getCourseData();


                                    for (int k = 0; courseDataList != null && k < courseDataList.size(); k++) {
                                        FixedCourseBean.CourseData courseData = courseDataList.get(k);
                                        CategoryCourseMapBean categoryCourseMapBean1 = new CategoryCourseMapBean();
                                        PackageCourseMapBean packageCourseMapBean = new PackageCourseMapBean();

                                        boolean courseDataFlag = true;
                                        for (int l = 0; l < courseBeanArrayList_update.size(); l++) {
                                            CourseBean courseBean_update = (CourseBean) courseBeanArrayList_update.get(l);
                                            if (courseBean_update.getcEdgeID().equals(courseData.getEdgeID())) {
                                                courseDataFlag = false;
                                            }
                                        }
                                        if (courseDataFlag) {


                                            CourseBean courseBean = new CourseBean();

                                            courseBean.setAction("0");
                                            courseBean.setcEdgeID(courseData.getEdgeID());
                                            courseBean.setCurrentVersion(0);
                                            courseBean.setData(courseData.getCourseID());
                                            courseBean.setDesc(courseData.getDesc());
                                            courseBean.setName(courseData.getName());
                                            courseBean.setImgPath(courseData.getImgPath());
                                            courseBean.setWriteTime(dateBean);
                                            courseBeanArrayList_update.add(courseBean);
                                        }

                                        String where = "cEdgeID = " + sqlLiteral(courseData.getEdgeID()) + " AND package_code = " + sqlLiteral(packageInfoAudro.getPackage_code());
                                        ArrayList<BaseBean> baseBean = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table
                                                , null, where, null, null, null, null);

                                        if (baseBean == null && queuedPackageCourses.add(Arrays.asList(packageInfoAudro.getPackage_code(), courseData.getEdgeID()))) {
                                            //Insert package course mapping

                                            packageCourseMapBean.setPackage_code(packageInfoAudro.getPackage_code());
                                            packageCourseMapBean.setcEdgeID(courseData.getEdgeID());

                                            arlPackageCourseMapBeansList.add(packageCourseMapBean);

                                        }
                                        String where1 = "categoryID = " + sqlLiteral(categoryArr.getCategoryID()) + " AND cEdgeID = " + sqlLiteral(courseData.getEdgeID());
                                        ArrayList<BaseBean> baseBean1 = mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table
                                                , null, where1, null, null, null, null);
                                        if (baseBean1 == null) {

                                            categoryCourseMapBean1.setCategoryID(categoryArr.getCategoryID());
                                            categoryCourseMapBean1.setcEdgeID(courseData.getEdgeID());
                                            categoryCourseBeanArrayList.add(categoryCourseMapBean1);


                                        }
                                    }

                                    String where3 = "categoryID = " + sqlLiteral(categoryArr.getCategoryID()) + " AND package_code = " + sqlLiteral(packageInfoAudro.getPackage_code());
                                    ArrayList<BaseBean> baseBean3 = mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table
                                            , null, where3, null, null, null, null);
                                    if (baseBean3 == null) {

                                        categoryPackageBeanArrayList.add(categoryCourseMapBean);

                                        categoryCourseMapBean.setCategoryID(categoryArr.getCategoryID());
                                        categoryCourseMapBean.setPackage_code(packageInfoAudro.getPackage_code());

                                    }


                                }


                            }

                            arlProductInfoBeansList.add(productInfo);

                        }


                    }


                    // This insert runs first, and its failure aborts before any course, category
                    // or mapping row is written.
                    long lInsertRes = mAppEngine.inserIntoDb(DeviceTableType.PackageInfo_Table, arlProductInfoBeansList);
                    if (lInsertRes > 0) {

                    } else {
                        logError("Inside saveUserInfoFromAudro() : not insert in PackageInfoTable.");
                        progDialogDismiss();
                        showToastMsg("Unable to save the package details. Please try again.");
                        return;
                    }


                    long lInsertRes_cource = mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate, courseBeanArrayList_update);
                    if (lInsertRes_cource > 0) {

                    } else {
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                        progDialogDismiss();
                        showToastMsg("Unable to save the package details. Please try again.");
                        return;
                    }


                    long lInsertRes1 = mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table, arlPackageCourseMapBeansList);
                    if (lInsertRes1 > 0) {


                    } else {
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                    }
                    lInsertRes1 = mAppEngine.inserIntoDb(DeviceTableType.Category_Table, categoryBeanArrayList);
                    if (lInsertRes1 > 0) {


                    } else {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                    }
                    lInsertRes1 = mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table, categoryCourseBeanArrayList);
                    if (lInsertRes1 > 0) {


                    } else {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                    }
                    lInsertRes1 = categoryPackageBeanArrayList.isEmpty() ? 1 : mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table, categoryPackageBeanArrayList);
                    if (lInsertRes1 > 0) {


                    } else {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                        progDialogDismiss();
                        showToastMsg("Unable to save the package details. Please try again.");
                        return;
                    }
                    // Runs only for one application type, and only when a non-empty token is
                    // stored. getTokenFromPref() is called up to three times, so each call must
                    // return the same value.
                    if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.englishEdge)) {
                        AppUtility appUtility =  new AppUtility(mContext,mElogger);
                        if(appUtility.getTokenFromPref()!=null&&appUtility.getTokenFromPref().length()>0){
                            registerTokenonServer(appUtility.getTokenFromPref());
                        }
                    }

                        // Navigation does not wait for the token registration. The request is only
                        // handed to the engine.
                        StartNextScree();
                }

                else{
                    createCustomAlert(ReleaseConstant.APPNAME,getString(R.string.couse_codes));
                    progDialogDismiss();
                }


                break;
            default:
                // Any other message type, including ones handled only by the base class, closes
                // the progress dialog.
                progDialogDismiss();
                break;
        }

    }



    /**
     * Builds the push-token registration with the fixed platform value "2", the constant
     * ReleaseConstant.DEVICE_ID, and the product code of every stored package row. The request is
     * sent with the session token from MyPreferences.
     */
    private void registerTokenonServer(String token) {
        FCMParam fcmParam = new FCMParam();
        fcmParam.setPlatform("2");
        fcmParam.setToken_value(token);
        fcmParam.setDeviceId(ReleaseConstant.DEVICE_ID);
        ArrayList<BaseBean> alPackageInfo = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table
                , null, null, null, null, null, null);
        ArrayList<String> prod = new ArrayList<>();
        // A null query result sends an empty product code list.
        if(alPackageInfo!=null){

            // Walks backwards, so the codes end up in reverse query order. For example, rows A, B,
            // C become [C, B, A].
            for(int i=alPackageInfo.size()-1;i>=0;i--){
                // Every PackageInfo_Table row must come back as a ProductInfoBean for this cast to
                // hold.
                ProductInfoBean productInfoBean = (ProductInfoBean) alPackageInfo.get(i);
                prod.add(productInfoBean.getProduct_code());
            }
        }
        fcmParam.setProduct_codes(prod);
        AudroFCMRegReq audroFCMRegReq =  new AudroFCMRegReq();
        SharedPreferences mSharedPreferences_info = mContext.getSharedPreferences(
                "MyPreferences", 0);
        audroFCMRegReq.setToken(mSharedPreferences_info.getString("token", ""));
        audroFCMRegReq.setDecree("user_device_token");
        audroFCMRegReq.setParam(fcmParam);
        mAppEngine.registerFCMTokenReq(audroFCMRegReq);

    }

    /**
     * Hands the move to the state machine with the COURSECODE event and the BEC home target,
     * rather than starting an activity here.
     */
    private void StartNextScree() {
        mStateMachine.nextState(this,
                UIEventTypes.COURSECODE,
                false, UITypes.BEC_HOME_ACtivity);
    }

    /**
     * sqlEscapeString wraps the text in single quotes and doubles any quote inside it. For
     * example, O'Neil becomes 'O''Neil'. String.valueOf turns null into the text "null", so a null
     * value matches the literal 'null' and not SQL NULL.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }


    @SuppressWarnings("deprecation")
    protected void handleCustomAlert(AlertDialog alrtDlg) {
        // A null dialog is ignored.
        if (alrtDlg != null) {
            alrtDlg.dismiss();
        }
    }



    /**
     * Starts the practice test screen with no checks.
     */
    public void TestEnglish(View view) {
        startActivity(new Intent(Activity_BEC_Landing.this,Activity_Test.class));


    }

    public void OpenAboutBec(View view) {
        startActivity(new Intent(Activity_BEC_Landing.this,Activity_AboutBEC.class));

    }
    /**
     * Online, the profile opens at once. Offline, it opens only if profile_data was cached
     * earlier, and a toast is shown otherwise. A null AppEngine.mNetwork is treated as offline.
     */
    public void openProfile(View view) {
        Network mNetwork = AppEngine.mNetwork;
        if(mNetwork!=null&&mNetwork.isNetworkAvailable()) {
            startActivity(new Intent(Activity_BEC_Landing.this, Activity_Profile.class));
        }else {
            SharedPreferences mSharedPreferences_info = mContext.getSharedPreferences(
                    "MyPreferences", 0);
            String profileData = mSharedPreferences_info.getString("profile_data",null);
            if(profileData==null){
                showToastMsg("Please check your network connection or try again later.");
            }else {
                startActivity(new Intent(Activity_BEC_Landing.this,Activity_Profile.class));
            }
        }

    }

    /**
     * Starts the resources screen, which loads a bundled page of links.
     */
    public void OpenBecResouses(View view) {
        startActivity(new Intent(Activity_BEC_Landing.this,Activity_BEC_Resourses.class));

    }
}
