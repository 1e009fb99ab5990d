/*
 * Lets the user pick one of two fixed packages and stores that package's license key in the
 * "MyPreferences" shared preferences. It then moves to the next screen once that package's data is
 * in the local database. ShowCourseList checks the package table and the package-course map table.
 * If both have rows it advances; if only the package row exists it calls getPackageInfoAPI; if
 * neither exists it calls addPackageCodeAPI, which sends a request through mAppEngine behind a
 * progress dialog. handleMessage turns the package → category → course tree in a reply into
 * per-table bean lists, skips mapping rows already stored, writes the lists in a fixed order and
 * then advances through the state machine.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.View;

import com.selrivia.practiceapp.adurobeans.AddPackageCodeParam;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroAddPackageResp;
import com.selrivia.practiceapp.adurobeans.CategoryBean;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.adurobeans.PackageInfoAudro;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.FixedCourseBean;
import com.selrivia.practiceapp.beans.PackageCourseMapBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.network.ServerResponseCode;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.wiley.application.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Activity_BEC_Categroy extends BaseUI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_selection);
        // The state machine singleton is kept in the inherited field and used by StartNextScree to
        // change screens.
        mStateMachine = StateMachine.getInstance();
    }

    /**
     * Dispatches on the clicked view's id. An id not listed here does nothing, because the switch
     * has no default branch.
     */
    public void PerformAction(View v)
    {
        SharedPreferences mSharedPreference = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mSharedPreference.edit();
        switch(v.getId())
        {
            case R.id.back_btn:
            {
                finish();
                break;
            }
            case R.id.preliminary:
            {
                prefsEditor.putString("LicenseKey", "PRELIMINARY_LICENSE_KEY_PLACEHOLDER");
                // commit() writes synchronously, so ShowCourseList, which reads "LicenseKey" back
                // from the same preferences, sees the new key straight away.
                prefsEditor.commit();
                // Stores the label under "ScreenName" in IntentHelper, alongside the license key
                // chosen for that package.
                IntentHelper.addObjectForKey("ScreenName", "Preliminary");
                ShowCourseList();
                break;
            }
            case R.id.vintage:
            {
                prefsEditor.putString("LicenseKey", "VINTAGE_LICENSE_KEY_PLACEHOLDER");
                prefsEditor.commit();
                IntentHelper.addObjectForKey("ScreenName", "Vintage");
                ShowCourseList();
                break;
            }
        }
    }

    // Opens the course list if the package is cached, otherwise fetches it from the server
    public void ShowCourseList(){
        SharedPreferences mSharedPreference = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // The stored key is escaped and quoted by sqlValue. If "LicenseKey" is missing, getString
        // returns null and the clause becomes package_code = 'null', which matches only a row
        // whose code is that literal text.
        String whrClause = "package_code = " + sqlValue(mSharedPreference.getString("LicenseKey", null));
        ArrayList<BaseBean> list = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, whrClause, null,null,null,null);
        // A null list from queryTable is taken to mean that no row matches.
        if(list != null) {
            String whrClause1 = "package_code = " + sqlValue(mSharedPreference.getString("LicenseKey", null));
            ArrayList<BaseBean> packageCourseMapList = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, whrClause1, null, null, null, null);
            if(packageCourseMapList != null)
            {
                // Both the package row and at least one of its course map rows are stored, so no
                // server call is made.
                StartNextScree();
            }
            else {
                // The package is known but has no course map rows, so only its package info is
                // fetched again.
                getPackageInfoAPI(mSharedPreference.getString("LicenseKey", null));
            }
        }
        else{
            // Nothing is stored for this key, so the package code is registered with the server
            // first.
            addPackageCodeAPI(mSharedPreference.getString("LicenseKey", null));
        }
    }

    /**
     * Builds a request with the "getpackageinfo" decree. It carries the package code, app version,
     * platform and the device's Settings.Secure "android_id". The token comes from preferences and
     * falls back to an empty string when none is saved. The progress dialog shown first is closed
     * only by the failure and default branches of handleMessage.
     */
    @Override
    public void getPackageInfoAPI(String code) {
        progDialogShow(getPleaseWaitMsg());
        AddPackageCodeParam reqParamBean = new AddPackageCodeParam();
        reqParamBean.setPackage_code(code);
        reqParamBean.setAppVersion(ReleaseConstant.APP_VERSION);
        reqParamBean.setDeviceId(Settings.Secure.getString(getContentResolver(), "android_id"));
        reqParamBean.setPlatform(ReleaseConstant.PLATFORM);
        AudroAddPAckageCodeReq req = new AudroAddPAckageCodeReq();
        req.setParam(reqParamBean);
        req.setDecree("getpackageinfo");
        SharedPreferences mSharedPreference = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String token = mSharedPreference.getString("token", "");
        req.setToken(token);
        mAppEngine.getPackageCodeinfo(req);
    }

    /**
     * Same request shape as getPackageInfoAPI, but with the "packageinfo" decree, and it is sent
     * through mAppEngine.addPackageCode instead of getPackageCodeinfo.
     */
    @Override
    public void addPackageCodeAPI(String code) {
        progDialogShow(getPleaseWaitMsg());
        AddPackageCodeParam reqParamBean = new AddPackageCodeParam();
        reqParamBean.setPackage_code(code);
        reqParamBean.setAppVersion(ReleaseConstant.APP_VERSION);
        reqParamBean.setDeviceId(Settings.Secure.getString(getContentResolver(), "android_id"));
        reqParamBean.setPlatform(ReleaseConstant.PLATFORM);
        AudroAddPAckageCodeReq req = new AudroAddPAckageCodeReq();
        req.setParam(reqParamBean);
        req.setDecree("packageinfo");
        SharedPreferences mSharedPreference = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String token = mSharedPreference.getString("token", "");
        req.setToken(token);
        mAppEngine.addPackageCode(req);
    }

    @Override
    public void handleMessage(Message message) {
        // The base class handles the message first; this switch then reacts to the two package
        // responses.
        super.handleMessage(message);
        switch (message.what)
        {
            case EventType.GET_PACKAGE_CODE_INFO_RESP:
            {
                // Only NET_NOT_AVAILABLE, FAILURE and SUCCESS are handled specifically. Any other
                // arg1 falls through to the generic failure alert at the end of this case.
                if(message.arg1 == ServerResponseCode.NET_NOT_AVAILABLE)
                {
                    createCustomAlert(ReleaseConstant.APPNAME, AppConfig.mLanguageMaster.NW_EMSG);
                    progDialogDismiss();
                }
                else if(message.arg1 == ServerResponseCode.FAILURE)
                {
                    // On FAILURE, message.obj is expected to hold the server's error text, and it
                    // is shown as it is.
                    createCustomAlert(ReleaseConstant.APPNAME, message.obj.toString());
                    progDialogDismiss();
                }
                else if(message.arg1 == ServerResponseCode.SUCCESS) {
                    AudroAddPackageResp mAudroAddPackageResp = (AudroAddPackageResp)message.obj;
                    // Assumes a SUCCESS reply always carries a non-null getRetVal(). The package
                    // list itself may be null, in which case every table list below stays empty.
                    ArrayList<PackageInfoAudro> packageInfoList = (ArrayList<PackageInfoAudro>) mAudroAddPackageResp.getRetVal().getPackageInfo();
                    // One timestamp is shared by every product and course row written from this
                    // reply.
                    DateBean dateBean = new DateBean();
                    Date date = new Date();
                    dateBean.setLongDate(date.getTime());
                    ArrayList<BaseBean> productTable = new ArrayList<>();
                    ArrayList<BaseBean> lastTable = new ArrayList<>();
                    // Keys are two-element Lists, and List equality compares element by element.
                    // For example, Arrays.asList("P1","E7") added twice is rejected the second
                    // time, so a package-course pair is queued only once per reply.
                    Set<List<?>> queuedPackageCourses = new HashSet<>();
                    ArrayList<BaseBean> bookmarkTable1 = new ArrayList<>();
                    ArrayList<BaseBean> categoryTable = new ArrayList<>();
                    ArrayList<BaseBean> mappingCatCourse = new ArrayList<>();
                    ArrayList<BaseBean> packageTable = new ArrayList<>();
                    if(packageInfoList != null)
                    {
                        for(int i = 0; i < packageInfoList.size(); i++)
                        {
                            PackageInfoAudro pack = packageInfoList.get(i);
                            // Only the first package in the reply overwrites "LicenseKey". For
                            // example, if the reply lists P1 then P2, later queries use P1 even if
                            // the button stored a different code.
                            if(i == 0)
                            {
                                SharedPreferences sp = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                                SharedPreferences.Editor preferencesEditor = sp.edit();
                                preferencesEditor.putString("LicenseKey", pack.getPackage_code());
                                preferencesEditor.commit();
                            }
                            ProductInfoBean productInfoBean = new ProductInfoBean();
                            productInfoBean.setDuration_in_days(pack.getDuration_in_days());
                            // Every package row from this reply is written with isBlock 1 and type
                            // 0; duration, codes and name come from the reply.
                            productInfoBean.setIsBlock(1);
                            productInfoBean.setPackage_code(pack.getPackage_code());
                            productInfoBean.setProduct_name(pack.getProduct());
                            productInfoBean.setProduct_code(pack.getProduct_code());
                            productInfoBean.setType(0);
                            productInfoBean.setWriteTime(dateBean);
                            List<FixedCourseBean.CategoryArr> categories = (ArrayList<FixedCourseBean.CategoryArr>) pack.getCourses();
                            if(categories != null)
                            {
                                for(int j = 0; j < categories.size(); j++)
                                {
                                    PackageCategoryMapBean packageCategoryMapBean = new PackageCategoryMapBean();
                                    CategoryBean category = new CategoryBean();
                                    FixedCourseBean.CategoryArr jsonObject2 = categories.get(j);
                                    category.setCategoryID(jsonObject2.getCategoryID());
                                    category.setCategoryName(jsonObject2.getCategoryName());
                                    categoryTable.add(category);
                                    // getCourseArr() is dereferenced without a check, so each
                                    // category in the reply must carry a course list object.
                                    List<FixedCourseBean.CourseData> coursesData = jsonObject2.getCourseArr().getCourseData();
                                    for (int k = 0; coursesData != null && k < coursesData.size(); k++) {
                                        CourseBean courseBean = null;
                                        FixedCourseBean.CourseData jsonObject3 = coursesData.get(k);
                                        CategoryCourseMapBean categoryCourseMapBean = new CategoryCourseMapBean();
                                        PackageCourseMapBean packageCourseMapBean = new PackageCourseMapBean();
                                        boolean shouldEntryInBookmarkTable = true;
                                        // A linear scan over the courses queued so far removes
                                        // duplicates by edge id across all categories and packages
                                        // in this reply. For example, course E7 listed under two
                                        // categories yields one course row, but both category
                                        // mappings are still considered.
                                        for(int l = 0; l < bookmarkTable1.size(); l++)
                                        {
                                            CourseBean courseBean1 = (CourseBean) bookmarkTable1.get(l);
                                            if(courseBean1.getcEdgeID().equals(jsonObject3.getEdgeID()))
                                            {
                                                shouldEntryInBookmarkTable = false;
                                            }
                                        }
                                        if(shouldEntryInBookmarkTable == true) {
                                            courseBean = new CourseBean();
                                            courseBean.setAction("0");
                                            courseBean.setcEdgeID(jsonObject3.getEdgeID());
                                            courseBean.setCurrentVersion(0);
                                            courseBean.setData(jsonObject3.getCourseID());
                                            courseBean.setDesc(jsonObject3.getDesc());
                                            courseBean.setName(jsonObject3.getName());
                                            courseBean.setImgPath(jsonObject3.getImgPath());
                                            courseBean.setWriteTime(dateBean);
                                            bookmarkTable1.add(courseBean);
                                        }
                                        // Both values go through sqlValue, so quotes inside an
                                        // edge id or package code cannot break the clause.
                                        String mycodtextOne = "cEdgeID" + " = " + sqlValue(jsonObject3.getEdgeID())
                                                + " AND " + "package_code" + " = " + sqlValue(pack.getPackage_code());
                                        // Package-course pairs already in the database or
                                        // queued in this response are skipped, so no duplicate map
                                        // rows are added.
                                        ArrayList<BaseBean> list = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, mycodtextOne, null, null, null, null);
                                        // The && short-circuits, so the pair is added to the set
                                        // only when the database has no such row. A second
                                        // sighting of the same pair in this reply then fails the
                                        // add and is skipped.
                                        if(list == null && queuedPackageCourses.add(Arrays.asList(pack.getPackage_code(), jsonObject3.getEdgeID())))
                                        {
                                            packageCourseMapBean.setPackage_code(pack.getPackage_code());
                                            packageCourseMapBean.setcEdgeID(jsonObject3.getEdgeID());
                                            lastTable.add(packageCourseMapBean);
                                        }

                                        // Looks up the same category-course pair in the stored
                                        // mapping table; a row is queued only when none is found
                                        // there.
                                        String mycodtextFour = "categoryID" + " = " + sqlValue(jsonObject2.getCategoryID())
                                                + " AND " + "cEdgeID" + " = " + sqlValue(jsonObject3.getEdgeID());
                                        ArrayList<BaseBean> list5 = mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null, mycodtextFour, null, null, null, null);
                                        if(list5 == null)
                                        {
                                            categoryCourseMapBean.setCategoryID(jsonObject2.getCategoryID());
                                            categoryCourseMapBean.setcEdgeID(jsonObject3.getEdgeID());
                                            mappingCatCourse.add(categoryCourseMapBean);
                                        }
                                    }
                                    // Runs once per category, after its course loop, to link the
                                    // category to the current package unless that link is already
                                    // stored.
                                    String mycodtextFour = "categoryID" + " = " + sqlValue(jsonObject2.getCategoryID())
                                            + " AND " + "package_code" + " = " + sqlValue(pack.getPackage_code());
                                    ArrayList<BaseBean> list5 = mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null, mycodtextFour, null, null, null, null);
                                    if(list5 == null)
                                    {
                                        packageCategoryMapBean.setCategoryID(jsonObject2.getCategoryID());
                                        packageCategoryMapBean.setPackage_code(pack.getPackage_code());
                                        packageTable.add(packageCategoryMapBean);
                                    }
                                }
                            }
                            // The product row is queued even when the package has no categories,
                            // so each package in the reply yields exactly one product row.
                            productTable.add(productInfoBean);
                        }
                    }
                    // Every package row is written through a clause on its own package code.
                    mAppEngine.updatePackageRows(productTable);
                    // In this branch the package row already exists, so it is updated rather than
                    // inserted. The course insert comes first and gates the package-course maps.
                    // If it fails, the screen stops with an alert and writes no category data; if
                    // only the map insert fails, the failure is just logged.
                    long rowID1 = mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate, bookmarkTable1);
                    if (rowID1 > 0) {
                        long rowID3 = mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table, lastTable);
                        if (rowID3 <= 0)
                        {
                            logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                        }
                    } else {
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                        createCustomAlert(ReleaseConstant.APPNAME, getString(R.string.course_not_successful));
                        progDialogDismiss();
                        return;
                    }
                    // Failures writing categories or category-course maps are logged only and do
                    // not stop the flow.
                    long rowID4 = mAppEngine.inserIntoDb(DeviceTableType.Category_Table, categoryTable);
                    if (rowID4 <= 0) {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                    }

                    long rowID5 = mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table, mappingCatCourse);
                    if (rowID5 <= 0) {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                    }
                    // An empty category-package list counts as success (1) without calling
                    // inserIntoDb, so a reply whose mappings are all already stored still
                    // advances.
                    long rowId8 = packageTable.isEmpty() ? 1 : mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table, packageTable);
                    if(rowId8 <= 0)
                    {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                        createCustomAlert(ReleaseConstant.APPNAME, getString(R.string.course_not_successful));
                        progDialogDismiss();
                        return;
                    }
                    // Reached only when the course rows and any category-package maps were
                    // written.
                    StartNextScree();
                }
                else{
                    // Covers any response code other than the three handled above.
                    createCustomAlert(ReleaseConstant.APPNAME, getString(R.string.course_not_successful));
                    progDialogDismiss();
                }
                break;
            }
            // Builds the same table lists as the previous case, with two differences. Each product
            // row also records device and platform status. The package rows are inserted as new
            // rows, and every later write depends on that insert succeeding.
            case EventType.ADD_PACKAGE_CODE_RESP:
            {
                if(message.arg1 == ServerResponseCode.NET_NOT_AVAILABLE)
                {
                    createCustomAlert(ReleaseConstant.APPNAME, AppConfig.mLanguageMaster.NW_EMSG);
                    progDialogDismiss();
                }
                else if(message.arg1 == ServerResponseCode.FAILURE)
                {
                    createCustomAlert(ReleaseConstant.APPNAME, message.obj.toString());
                    progDialogDismiss();
                }
                else if(message.arg1 == ServerResponseCode.SUCCESS) {
                    AudroAddPackageResp mAudroAddPackageResp = (AudroAddPackageResp)message.obj;
                    ArrayList<PackageInfoAudro> packageInfoList = (ArrayList<PackageInfoAudro>) mAudroAddPackageResp.getRetVal().getPackageInfo();
                    DateBean dateBean = new DateBean();
                    Date date = new Date();
                    dateBean.setLongDate(date.getTime());
                    ArrayList<BaseBean> productTable = new ArrayList<>();
                    ArrayList<BaseBean> lastTable = new ArrayList<>();
                    Set<List<?>> queuedPackageCourses = new HashSet<>();
                    ArrayList<BaseBean> bookmarkTable1 = new ArrayList<>();
                    ArrayList<BaseBean> categoryTable = new ArrayList<>();
                    ArrayList<BaseBean> mappingCatCourse = new ArrayList<>();
                    ArrayList<BaseBean> packageTable = new ArrayList<>();
                    if(packageInfoList != null)
                    {
                        for(int i = 0; i < packageInfoList.size(); i++)
                        {
                            PackageInfoAudro pack = packageInfoList.get(i);
                            if(i == 0)
                            {
                                SharedPreferences sp = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                                SharedPreferences.Editor preferencesEditor = sp.edit();
                                preferencesEditor.putString("LicenseKey", pack.getPackage_code());
                                preferencesEditor.commit();
                            }
                            ProductInfoBean productInfoBean = new ProductInfoBean();
                            productInfoBean.setDuration_in_days(pack.getDuration_in_days());
                            productInfoBean.setIsBlock(1);
                            productInfoBean.setPackage_code(pack.getPackage_code());
                            productInfoBean.setProduct_name(pack.getProduct());
                            productInfoBean.setProduct_code(pack.getProduct_code());
                            productInfoBean.setDevice_status(pack.getDevice_status());
                            productInfoBean.setPlatform_status(pack.getPlatform_status());
                            productInfoBean.setType(0);
                            productInfoBean.setWriteTime(dateBean);
                            List<FixedCourseBean.CategoryArr> categories = (ArrayList<FixedCourseBean.CategoryArr>) pack.getCourses();
                            if(categories != null)
                            {
                                for(int j = 0; j < categories.size(); j++)
                                {
                                    PackageCategoryMapBean packageCategoryMapBean = new PackageCategoryMapBean();
                                    CategoryBean category = new CategoryBean();
                                    FixedCourseBean.CategoryArr jsonObject2 = categories.get(j);
                                    category.setCategoryID(jsonObject2.getCategoryID());
                                    category.setCategoryName(jsonObject2.getCategoryName());
                                    categoryTable.add(category);
                                    List<FixedCourseBean.CourseData> coursesData = jsonObject2.getCourseArr().getCourseData();
                                    for (int k = 0; coursesData != null && k < coursesData.size(); k++) {
                                        CourseBean courseBean = null;
                                        FixedCourseBean.CourseData jsonObject3 = coursesData.get(k);
                                        CategoryCourseMapBean categoryCourseMapBean = new CategoryCourseMapBean();
                                        PackageCourseMapBean packageCourseMapBean = new PackageCourseMapBean();
                                        boolean shouldEntryInBookmarkTable = true;
                                        for(int l = 0; l < bookmarkTable1.size(); l++)
                                        {
                                            CourseBean courseBean1 = (CourseBean) bookmarkTable1.get(l);
                                            if(courseBean1.getcEdgeID().equals(jsonObject3.getEdgeID()))
                                            {
                                                shouldEntryInBookmarkTable = false;
                                            }
                                        }
                                        if(shouldEntryInBookmarkTable == true) {
                                            courseBean = new CourseBean();
                                            courseBean.setAction("0");
                                            courseBean.setcEdgeID(jsonObject3.getEdgeID());
                                            courseBean.setCurrentVersion(0);
                                            courseBean.setData(jsonObject3.getCourseID());
                                            courseBean.setDesc(jsonObject3.getDesc());
                                            courseBean.setName(jsonObject3.getName());
                                            courseBean.setImgPath(jsonObject3.getImgPath());
                                            courseBean.setWriteTime(dateBean);
                                            bookmarkTable1.add(courseBean);
                                        }
                                        String mycodtextOne = "cEdgeID" + " = " + sqlValue(jsonObject3.getEdgeID())
                                                + " AND " + "package_code" + " = " + sqlValue(pack.getPackage_code());
                                        ArrayList<BaseBean> list = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, mycodtextOne, null, null, null, null);
                                        if(list == null && queuedPackageCourses.add(Arrays.asList(pack.getPackage_code(), jsonObject3.getEdgeID())))
                                        {
                                            packageCourseMapBean.setPackage_code(pack.getPackage_code());
                                            packageCourseMapBean.setcEdgeID(jsonObject3.getEdgeID());
                                            lastTable.add(packageCourseMapBean);
                                        }

                                        String mycodtextFour = "categoryID" + " = " + sqlValue(jsonObject2.getCategoryID())
                                                + " AND " + "cEdgeID" + " = " + sqlValue(jsonObject3.getEdgeID());
                                        ArrayList<BaseBean> list5 = mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null, mycodtextFour, null, null, null, null);
                                        if(list5 == null)
                                        {
                                            categoryCourseMapBean.setCategoryID(jsonObject2.getCategoryID());
                                            categoryCourseMapBean.setcEdgeID(jsonObject3.getEdgeID());
                                            mappingCatCourse.add(categoryCourseMapBean);
                                        }
                                    }
                                    String mycodtextFour = "categoryID" + " = " + sqlValue(jsonObject2.getCategoryID())
                                            + " AND " + "package_code" + " = " + sqlValue(pack.getPackage_code());
                                    ArrayList<BaseBean> list5 = mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null, mycodtextFour, null, null, null, null);
                                    if(list5 == null)
                                    {
                                        packageCategoryMapBean.setCategoryID(jsonObject2.getCategoryID());
                                        packageCategoryMapBean.setPackage_code(pack.getPackage_code());
                                        packageTable.add(packageCategoryMapBean);
                                    }
                                }
                            }
                            productTable.add(productInfoBean);
                        }
                    }
                    // The package rows are inserted first. If that fails, no course, map or
                    // category data is written, and the user sees the course_pack alert.
                    long rowID = mAppEngine.inserIntoDb(DeviceTableType.PackageInfo_Table, productTable);
                    if (rowID > 0) {
                        // Same ordering as the other response: the course rows gate the
                        // package-course maps, and a failed course insert aborts with an alert.
                        long rowID1 = mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate, bookmarkTable1);
                        if (rowID1 > 0) {
                            long rowID3 = mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table, lastTable);
                            if (rowID3 <= 0)
                            {
                                logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                            }
                        } else {
                            logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                            createCustomAlert(ReleaseConstant.APPNAME, getString(R.string.course_pack));
                            progDialogDismiss();
                            return;
                        }
                        // As in the other case, failures writing categories and category-course
                        // maps are logged without stopping the flow.
                        long rowID4 = mAppEngine.inserIntoDb(DeviceTableType.Category_Table, categoryTable);
                        if (rowID4 <= 0) {
                            logError("Inside Category_Table() : not insert in Category_Table.");
                        }

                        long rowID5 = mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table, mappingCatCourse);
                        if (rowID5 <= 0) {
                            logError("Inside Category_Table() : not insert in Category_Table.");
                        }
                        // The empty list is treated as success here too, so a reply that adds no
                        // new category links does not block the move to the next screen.
                        long rowId8 = packageTable.isEmpty() ? 1 : mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table, packageTable);
                        if(rowId8 <= 0)
                        {
                            logError("Inside Category_Table() : not insert in Category_Table.");
                            createCustomAlert(ReleaseConstant.APPNAME, getString(R.string.course_pack));
                            progDialogDismiss();
                            return;
                        }
                        StartNextScree();
                    } else
                    {
                        logError("Inside saveUserInfoFromAudro() : not insert in PackageInfoTable.");
                        createCustomAlert(ReleaseConstant.APPNAME, getString(R.string.course_pack));
                        progDialogDismiss();
                    }
                }
                else{
                    // The fallback for unknown response codes uses the course_pack message, where
                    // the other case uses course_not_successful.
                    createCustomAlert(ReleaseConstant.APPNAME, getString(R.string.course_pack));
                    progDialogDismiss();
                }
                break;
            }
            // Any other message only closes the progress dialog, so a dialog left open by a
            // request is still dismissed.
            default:
            {
                progDialogDismiss();
                break;
            }
        }
    }


    /**
     * Asks the state machine to handle the COURSECODE event from the BEC_CATEGORY screen.
     */
    private void StartNextScree(){
        mStateMachine.nextState(this, UIEventTypes.COURSECODE, true, UITypes.BEC_CATEGORY);

    }

    /**
     * String.valueOf turns null into the text "null" before escaping. sqlEscapeString wraps the
     * value in single quotes and doubles any quote inside it; for example, O'Neil becomes
     * 'O''Neil'.
     */
    private static String sqlValue(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
