package com.selrivia.practiceapp.appengine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.selrivia.practiceapp.adapter.GetBookMarkReq;
import com.selrivia.practiceapp.adurobeans.AduroCourseDldNotiFyReq;
import com.selrivia.practiceapp.adurobeans.AduroLoginReq;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroChapterContentDldResp;
import com.selrivia.practiceapp.adurobeans.AudroChapterDldReq;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionReq;
import com.selrivia.practiceapp.adurobeans.AudroFCMRegReq;
import com.selrivia.practiceapp.adurobeans.AudroGetWordReqBean;
import com.selrivia.practiceapp.adurobeans.AudroPkgReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldResp;
import com.selrivia.practiceapp.adurobeans.CategoryBean;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.ForgotPassReq;
import com.selrivia.practiceapp.adurobeans.GenrateOTPReq;
import com.selrivia.practiceapp.adurobeans.GetGoal;
import com.selrivia.practiceapp.adurobeans.GetGoalRequest;
import com.selrivia.practiceapp.adurobeans.GetProfileReq;
import com.selrivia.practiceapp.adurobeans.GoalRequest;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.adurobeans.PushAnsReq;
import com.selrivia.practiceapp.adurobeans.PushAnswerAttemptReq;
import com.selrivia.practiceapp.adurobeans.RegistrationReq;
import com.selrivia.practiceapp.adurobeans.ResetPasswordReq;
import com.selrivia.practiceapp.adurobeans.SaveLogReq;
import com.selrivia.practiceapp.adurobeans.SaveProfileReq;
import com.selrivia.practiceapp.adurobeans.SynchCoinReq;
import com.selrivia.practiceapp.adurobeans.SynchComponentCompReq;
import com.selrivia.practiceapp.adurobeans.TrackReq;
import com.selrivia.practiceapp.adurobeans.VerifyOTPReq;
import com.selrivia.practiceapp.adurobeans.WebinarCancelBooking;
import com.selrivia.practiceapp.adurobeans.WebinarRequest;
import com.selrivia.practiceapp.adurobeans.getUserCoinReq;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.PackageCourseMapBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.utility.AppUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs network and database requests on its own looper thread. The login response is parsed into
 * package, course, category and mapping tables through the static mAppEngine.
 */
public class AppEngine {
    public static AppEngine mAppEngine = null;

    /**
     * Static, so every caller shares the last token from a login response; case 1 also stores it
     * in preferences under "token".
     */
    public static String token = "";

    private SyncManger mSyncManger = null;
    private Handler mAppEngHandler = null;
    /**
     * Set by a login request in case 0 and read when the matching response is handled in case 1.
     */
    private String loginId = "";
    private String password = "";
    private Context mContext = null;
    private LLogger mElogger = null;

    private AduroLoginReq loginReq = null;
    private  AduroCourseDldNotiFyReq courseDldReq = null;
    private AudroValidateCourseDldReq courseValidateReq = null;

    private AudroAddPAckageCodeReq addPackageCodeReq = null;
    private AudroChapterDldReq chapterContentDldReq = null;

    /**
     * Wraps the value in double quotes and doubles any embedded double quote, e.g. ab"c becomes
     * "ab""c". A null value throws NullPointerException.
     */
    private static String quoteSqlValue(String value) {
        return "\"" + value.replace("\"", "\"\"") + "\"";
    }

    /*
     * LooperThread
     */

    public class LoopThread extends Thread {

        /**
         * Builds the handler for this engine's message codes and then loops until the looper
         * quits.
         */
        @Override
        public void run() {
            logDebug("Inside Looper : run()");
            // Looper.prepare must run before the no-argument Handler is created, since that
            // Handler binds to the calling thread's looper. mAppEngHandler stays null until this
            // thread runs.
            Looper.prepare();
            mAppEngHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    // Each case casts msg.obj to the request type it expects. A sender must pass
                    // exactly that type, or the cast throws on this looper thread.
                    switch(msg.what) {
                        case 0 : // login request
                            loginReq = (AduroLoginReq) msg.obj;
                            loginId = loginReq.getParam().getLogin();
                            password = loginReq.getParam().getPassword();
                            networkAuthenticate(loginReq);
                            break;

                        case 6: // parse request
                            logDebug("Inside Looper : PARSE_REQ");
                            String name = (String)msg.obj;
                            pracParseXml(name);
                            break;

                        case 1: // login response
                            EngineResponse response = new EngineResponse();
                            JSONObject obj = null;
                            try {
                                obj = (JSONObject)msg.obj;
                                Log.d("mLoginResp","mLoginResp: " + obj);
                                if(obj ==null) {
                                    response.respCode = -10023;
                                    BaseUI.notifyUI(1,-1,response);
                                    // Returning ends handling of this message only; the looper
                                    // keeps running.
                                    return;
                                }

                                // A missing retVal or token throws here, and the outer catch
                                // reports -10024. The static token is overwritten by every
                                // successful parse.
                                token = obj.getJSONObject("retVal").getString("token");

                                // These preferences are applied before packageInfo is parsed. A
                                // later parse or database failure still leaves the token and
                                // passing thresholds stored.
                                SharedPreferences ssharedPrefs = mContext.getSharedPreferences("MyPreferences",mContext.MODE_PRIVATE);
                                SharedPreferences.Editor sedit = ssharedPrefs.edit();
                                sedit.putString("token", token);

                                if(obj.getJSONObject("retVal").has("master_mode")){
                                    sedit.putBoolean("masterMode", true);
                                }else{
                                    sedit.putBoolean("masterMode", true);
                                }

                                // A missing threshold is stored as 0. A value that cannot be read
                                // as an int throws and ends as -10024.
                                if(obj.getJSONObject("retVal").has("level_passing_score")){
                                    sedit.putInt("level_passing_score", obj.getJSONObject("retVal").getInt("level_passing_score"));
                                }else{
                                    sedit.putInt("level_passing_score", 0);
                                }

                                if(obj.getJSONObject("retVal").has("quiz_passing_percentage")){
                                    sedit.putInt("quiz_passing_percentage", obj.getJSONObject("retVal").getInt("quiz_passing_percentage"));
                                }else{
                                    sedit.putInt("quiz_passing_percentage", 0);
                                }

                                if(obj.getJSONObject("retVal").has("review_passing_percentage")){
                                    sedit.putInt("review_passing_percentage", obj.getJSONObject("retVal").getInt("review_passing_percentage"));
                                }else{
                                    sedit.putInt("review_passing_percentage", 0);
                                }

                                if(obj.getJSONObject("retVal").has("chapter_quiz_passing_score")){
                                    // The server key chapter_quiz_passing_score is stored under
                                    // chapter_quiz_passing_percentage; readers use the stored
                                    // name.
                                    sedit.putInt("chapter_quiz_passing_percentage", obj.getJSONObject("retVal").getInt("chapter_quiz_passing_score"));
                                }else{
                                    sedit.putInt("chapter_quiz_passing_percentage", 0);
                                }

                                // is_accepted defaults to 1 when the server omits it.
                                if(obj.getJSONObject("retVal").has("is_accepted")){
                                    sedit.putInt("isAccepted", obj.getJSONObject("retVal").getInt("is_accepted"));
                                }else{
                                    sedit.putInt("isAccepted", 1);
                                }

                                sedit.apply();

                                // Captured before the database writes and stored as
                                // CurrentLoginTime only after they all succeed.
                                long time = new Date().getTime();

                                JSONArray packageInfo = null;
                                // A missing packageInfo key makes getJSONArray throw
                                // JSONException, which the outer catch reports as -10024.
                                packageInfo = obj.getJSONObject("retVal").getJSONArray("packageInfo");
                                if(packageInfo == null) {
                                    response.respCode = -10023;
                                    BaseUI.notifyUI(1,-1,response);
                                    return;
                                }

                                // One DateBean instance is shared as the write time of every
                                // product and course bean from this response.
                                DateBean date = new DateBean();
                                date.setLongDate(new Date().getTime());

                                // The lists only collect rows in memory. Nothing is inserted until
                                // every package has been parsed, so a parse error in any package
                                // (-10024) writes no package, course, category or mapping rows for
                                // this login.
                                ArrayList<BaseBean> ProductInfoList = new ArrayList<>();
                                ArrayList<BaseBean> PackageCourseMapInfoList = new ArrayList<>();
                                ArrayList<BaseBean> CategoryCourseMapInfoList = new ArrayList<>();
                                ArrayList<BaseBean> CategoryPackagegMapInfoList = new ArrayList<>();
                                ArrayList<BaseBean> CourseInfoList = new ArrayList<>();
                                ArrayList<BaseBean> CategoryTable = new ArrayList<>();


                                if(packageInfo!=null) {

                                    try {

                                        // For the listed app types, isStudent is 1 only when more
                                        // than one package is returned: one package gives 0, two
                                        // give 1. All other app types always store 1.
                                        if(ReleaseConstant.isWileyTheme || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.quizky) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.kannanprep)) {
                                            if(packageInfo.length() > 1) {
                                                SharedPreferences sharedPrefs = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                                                SharedPreferences.Editor edit = sharedPrefs.edit();
                                                edit.putInt("isStudent", 1);
                                                edit.apply();
                                            }else {
                                                SharedPreferences sharedPrefs = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                                                SharedPreferences.Editor edit = sharedPrefs.edit();
                                                edit.putInt("isStudent", 0);
                                                edit.apply();
                                            }
                                        }else {
                                            SharedPreferences sharedPrefs = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                                            SharedPreferences.Editor edit = sharedPrefs.edit();
                                            edit.putInt("isStudent", 1);
                                            edit.apply();
                                        }
                                    }catch (Exception e){
                                        response.respCode = -10024;
                                        BaseUI.notifyUI(1,-1,response);
                                        return;
                                    }

                                    try {
                                        for (int i = 0; i < packageInfo.length(); i++) {
                                            JSONObject PackObj = packageInfo.getJSONObject(i);

                                            // The first package's code becomes LicenseKey. For the
                                            // app types listed below, the last package overwrites
                                            // it; with a single package, first and last are the
                                            // same.
                                            if (i == 0) {
                                                SharedPreferences sharedPrefs = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                                                SharedPreferences.Editor edit = sharedPrefs.edit();
                                                edit.putString("LicenseKey", PackObj.getString("package_code"));
                                                edit.apply();
                                            }

                                            if (ReleaseConstant.isWileyTheme || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.quizky) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.kannanprep) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CUPONLINE) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.cam_capable) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)) {
                                                if(!ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.dezo)) {
                                                    if(i == packageInfo.length() - 1) {
                                                        SharedPreferences sharedPrefs = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                                                        SharedPreferences.Editor edit = sharedPrefs.edit();
                                                        edit.putString("LicenseKey", PackObj.getString("package_code"));
                                                        edit.apply();
                                                    }
                                                }
                                            }

                                            // Every package from login is stored with isBlock 1
                                            // and type 0.
                                            ProductInfoBean ProdBean = new ProductInfoBean();
                                            PackageCourseMapBean PackageCourseMapBean = new PackageCourseMapBean();
                                            ProdBean.setDuration_in_days(PackObj.getString("duration_in_days"));
                                            ProdBean.setIsBlock(1);
                                            ProdBean.setPackage_code(PackObj.getString("package_code"));
                                            ProdBean.setProduct_name(PackObj.getString("product"));
                                            ProdBean.setProduct_code(PackObj.getString("product_code"));
                                            ProdBean.setDevice_status(PackObj.getString("device_status"));
                                            ProdBean.setPlatform_status(PackObj.getString("platform_status"));
                                            ProdBean.setType(0);
                                            ProdBean.setWriteTime(date);

                                            // A package without a courses array throws, and the
                                            // whole response is reported as -10024.
                                            JSONArray jsonArr1 = PackObj.getJSONArray("courses");

                                            if (jsonArr1 != null) {
                                                for (int j = 0; j < jsonArr1.length(); j++) {

                                                    CategoryBean categoryBean = new CategoryBean();
                                                    JSONObject catObj = jsonArr1.getJSONObject(j);

                                                    PackageCategoryMapBean packageCategoryMapBean = new PackageCategoryMapBean();

                                                    boolean isEntry = false;

                                                    for (int z = 0; z < CategoryTable.size(); z++) {
                                                        String selSQL = "categoryID = " + quoteSqlValue(catObj.getString("categoryID"));
                                                        mAppEngine.queryTable(DeviceTableType.Category_Table, null, selSQL, null, null, null, null);

                                                        CategoryBean catBean = (CategoryBean)CategoryTable.get(z);
                                                        if (catBean.getCategoryID() != null && catBean.getCategoryID().equals(catObj.getString("categoryID"))) {
                                                            isEntry = true;
                                                            break;
                                                        }
                                                    }

                                                    String selSQL = "categoryID = " + quoteSqlValue(catObj.getString("categoryID"));

                                                    // A category is queued only when it is not already
                                                    // in this batch and the query returns null. A
                                                    // non-null result is treated as the category already
                                                    // existing.
                                                    ArrayList<BaseBean> categoryList  = mAppEngine.queryTable(DeviceTableType.Category_Table, null, selSQL, null, null, null, null);
                                                    if(!isEntry && categoryList == null) {
                                                        categoryBean.setCategoryID(catObj.getString("categoryID"));
                                                        categoryBean.setCategoryName(catObj.getString("categoryName"));
                                                        CategoryTable.add(categoryBean);
                                                    }

                                                    JSONObject cArr = catObj.getJSONObject("CourseArr");
                                                    // courseData may be missing, JSON null or the string
                                                    // "null"; org.json returns "null" from getString for
                                                    // JSON null. Such a category gets no course rows but
                                                    // still gets its package-category mapping below.
                                                    if (cArr.has("courseData") && (cArr.get("courseData") != null && !cArr.getString("courseData").equalsIgnoreCase("null"))){
                                                        JSONArray jsonArr = cArr.getJSONArray("courseData");

                                                        if (jsonArr != null) {
                                                            for (int k = 0; k < jsonArr.length(); k++) {

                                                                JSONObject cObj = jsonArr.getJSONObject(k);
                                                                CategoryCourseMapBean categoryCourseMapBean = new CategoryCourseMapBean();

                                                                boolean flag = true;

                                                                // Courses are deduplicated by edgeID across all
                                                                // packages and categories of this response.
                                                                for (int z = 0; z < CourseInfoList.size(); z++) {

                                                                    CourseBean courseInfoBean = (CourseBean)CourseInfoList.get(z);
                                                                    if (courseInfoBean.getcEdgeID().equals(cObj.getString("edgeID"))) {
                                                                        flag = false;
                                                                    }
                                                                }

                                                                // New courses start with action "0" and version 0;
                                                                // courseID is stored through setData. The optional
                                                                // fields are set only when present.
                                                                if (flag) {
                                                                    CourseBean courseBean = new CourseBean();
                                                                    courseBean.setAction("0");
                                                                    courseBean.setcEdgeID(cObj.getString("edgeID"));
                                                                    courseBean.setCurrentVersion(0);
                                                                    courseBean.setData(cObj.getString("courseID"));
                                                                    courseBean.setDesc(cObj.getString("desc"));
                                                                    courseBean.setName(cObj.getString("name"));
                                                                    courseBean.setImgPath(cObj.getString("imgPath"));

                                                                    if(cObj.has("standard")){
                                                                        courseBean.setStandard(cObj.getString("standard"));
                                                                    }

                                                                    if(cObj.has("level_cefr_map")){
                                                                        courseBean.setLevel_cefr_map(cObj.getString("level_cefr_map"));
                                                                    }

                                                                    if(cObj.has("level_description")){
                                                                        courseBean.setLevel_description(cObj.getString("level_description"));
                                                                    }

                                                                    if(cObj.has("level_text")){
                                                                        courseBean.setLevel_text(cObj.getString("level_text"));
                                                                    }

                                                                    // Only courses new to this batch reach here, and
                                                                    // each one overwrites selectedLevel, so the last
                                                                    // such course with level_text wins. It also stores a
                                                                    // per-course key, e.g. edgeID "12" gives "12_level".
                                                                    // sedit was applied at 169 and is reused; applying
                                                                    // again rewrites its earlier values too.
                                                                    if(cObj.has("level_text")){
                                                                        sedit.putString("selectedLevel", cObj.getString("level_text"));
                                                                        sedit.putString(cObj.getString("edgeID")+"_level", cObj.getString("level_text"));
                                                                        sedit.apply();
                                                                    }

                                                                    courseBean.setWriteTime(date);
                                                                    CourseInfoList.add(courseBean);
                                                                }

                                                            /*
                                                            * Package course map info table
                                                            */
                                                                boolean isPackageMapNone = true;
                                                                // The package-course mapping is keyed by the pair
                                                                // (package_code, edgeID). It is queued only if it is
                                                                // absent from both this batch and the table.
                                                                for (int x = 0; x < PackageCourseMapInfoList.size(); x++) {
                                                                    PackageCourseMapBean packageCourseMapInfoBean = (PackageCourseMapBean)PackageCourseMapInfoList.get(x);
                                                                    if (packageCourseMapInfoBean.getPackage_code().equals(PackObj.getString("package_code")) && packageCourseMapInfoBean.getcEdgeID().equals(cObj.getString("edgeID"))) {
                                                                        isPackageMapNone = false;
                                                                        break;
                                                                    }
                                                                }

                                                                String tempSelSQL = "package_code = " + quoteSqlValue(PackObj.getString("package_code")) + " And cEdgeID=" + quoteSqlValue(cObj.getString("edgeID"));
                                                                ArrayList<BaseBean> packageList = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, tempSelSQL, null, null, null, null);

                                                                if (isPackageMapNone && packageList == null) {
                                                                    PackageCourseMapBean = new PackageCourseMapBean();
                                                                    PackageCourseMapBean.setPackage_code(PackObj.getString("package_code"));
                                                                    PackageCourseMapBean.setcEdgeID(cObj.getString("edgeID"));
                                                                    PackageCourseMapInfoList.add(PackageCourseMapBean);
                                                                }

                                                                // This check runs even when the course was a
                                                                // duplicate. A course listed under two categories
                                                                // gets one course row but two category-course
                                                                // mappings.
                                                                boolean isNone = true;
                                                                for (int x = 0; x < CategoryCourseMapInfoList.size(); x++) {
                                                                    CategoryCourseMapBean catCourseMapBean = (CategoryCourseMapBean)CategoryCourseMapInfoList.get(x);
                                                                    if (catCourseMapBean.getCategoryID().equals(catObj.getString("categoryID")) && catCourseMapBean.getcEdgeID().equals(cObj.getString("edgeID"))) {
                                                                        isNone = false;
                                                                        break;
                                                                    }
                                                                }

                                                                String selectSql = "categoryID = " + quoteSqlValue(catObj.getString("categoryID")) + " And cEdgeID=" + quoteSqlValue(cObj.getString("edgeID"));
                                                                ArrayList<BaseBean> selectList = mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null, selectSql, null, null, null, null);

                                                                if (isNone && selectList == null) {
                                                                    categoryCourseMapBean.setCategoryID(catObj.getString("categoryID"));
                                                                    categoryCourseMapBean.setcEdgeID(cObj.getString("edgeID"));
                                                                    CategoryCourseMapInfoList.add(categoryCourseMapBean);
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // The package-category mapping is keyed by
                                                    // (package_code, categoryID) and is checked for
                                                    // every category, whether or not it has courses.
                                                    boolean isPackEntry = false;
                                                    for (int y = 0; y < CategoryPackagegMapInfoList.size(); y++) {
                                                        PackageCategoryMapBean packageCateMapBean = (PackageCategoryMapBean)CategoryPackagegMapInfoList.get(y);
                                                        if (packageCateMapBean.getCategoryID() != null && packageCateMapBean.getPackage_code() != null && packageCateMapBean.getCategoryID().equals(catObj.getString("categoryID")) && packageCateMapBean.getPackage_code().equals(PackObj.getString("package_code"))) {
                                                            isPackEntry = true;
                                                            break;
                                                        }
                                                    }

                                                    String catSqlSQL = "package_code = " + quoteSqlValue(PackObj.getString("package_code")) + " And categoryID =" + quoteSqlValue(catObj.getString("categoryID"));
                                                    ArrayList<BaseBean> categoryPackageList = mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null, catSqlSQL, null, null, null, null);
                                                    if (!isPackEntry && categoryPackageList == null) {
                                                        packageCategoryMapBean.setCategoryID(catObj.getString("categoryID"));
                                                        packageCategoryMapBean.setPackage_code(PackObj.getString("package_code"));
                                                        CategoryPackagegMapInfoList.add(packageCategoryMapBean);
                                                    }
                                                }
                                            }
                                            ProductInfoList.add(ProdBean);
                                        }
                                    }catch (Exception e){
                                        response.respCode = -10024;
                                        BaseUI.notifyUI(1,-1,response);
                                        return;
                                    }

                                }

                                try {

                                    AppUtility util = new AppUtility(mContext, LLogger.getInstance());
                                    util.SynchComponentSatus(null);

                                    // Tables are written in this order: package info, courses,
                                    // package-course map, categories, category-course map,
                                    // category-package map, then user info. A failure returns
                                    // -10036 and leaves the earlier tables written. An insert
                                    // result of zero or less counts as a failure only when its
                                    // list was non-empty, so an empty list never fails here.
                                    if(mAppEngine.inserIntoDb(DeviceTableType.PackageInfo_Table,ProductInfoList)<=0) {
                                        if(ProductInfoList.size() >0) {
                                            logError("Inside saveUserInfoFromAudro() : not insert in PackageInfoTable.");
                                            response.respCode = -10036;
                                            BaseUI.notifyUI(1,-1,response);
                                            return;
                                        }
                                    }

                                    if(mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate,CourseInfoList)<=0) {
                                        if(CourseInfoList.size() >0) {
                                            logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                                            response.respCode = -10036;
                                            BaseUI.notifyUI(1,-1,response);
                                            return;
                                        }
                                    }

                                    if(mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table,PackageCourseMapInfoList)<=0) {
                                        if(PackageCourseMapInfoList.size() >0) {
                                            logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                                            response.respCode = -10036;
                                            BaseUI.notifyUI(1,-1,response);
                                            return;
                                        }
                                    }

                                    if(mAppEngine.inserIntoDb(DeviceTableType.Category_Table,CategoryTable)<=0) {
                                        if(CategoryTable.size() >0) {
                                            logError("Inside Category_Table() : not insert in Category_Table.");
                                            response.respCode = -10036;
                                            BaseUI.notifyUI(1,-1,response);
                                            return;
                                        }
                                    }

                                    if(mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table,CategoryCourseMapInfoList)<=0) {
                                        if(CategoryCourseMapInfoList.size() >0) {
                                            logError("Inside Category_Table() : not insert in Category_Table.");
                                            response.respCode = -10036;
                                            BaseUI.notifyUI(1,-1,response);
                                            return;
                                        }
                                    }

                                    if(mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table,CategoryPackagegMapInfoList)<=0) {
                                        if(CategoryPackagegMapInfoList.size() >0) {
                                            logError("Inside Category_Table() : not insert in Category_Table.");
                                            response.respCode = -10036;
                                            BaseUI.notifyUI(1,-1,response);
                                            return;
                                        }
                                    }

                                    // The login id and password come from the fields set by case
                                    // 0, so a login request must pass through this handler before
                                    // its response does; otherwise both are still empty strings.
                                    boolean b = saveUserInfoFromAudro(loginId,password,obj.getJSONObject("retVal").getString("name"));
                                    if(!b) {
                                        logError("Inside Looper LOGIN_RESP : error in saveUserInfoFromAudro()");
                                        response.respCode = -10036;
                                        BaseUI.notifyUI(1,-1,response);
                                        return;
                                    }

                                    // LoginId holds the server's user_id, not the login typed by
                                    // the user.
                                    SharedPreferences sharedPrefs1 = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                                    SharedPreferences.Editor edit = sharedPrefs1.edit();
                                    edit.putLong("CurrentLoginTime",time);
                                    edit.putString("LoginId",obj.getJSONObject("retVal").getString("user_id"));
                                    edit.apply();

                                    if(ReleaseConstant.FIXED_COURSE_FLAG){
                                        ReleaseConstant.IS_SKIP_ADD_COUSRSE = false;
                                    }else{
                                        ReleaseConstant.IS_SKIP_ADD_COUSRSE = false;
                                    }

                                    if(ReleaseConstant.FIXED_COURSE_FLAG){
                                        ReleaseConstant.FIXED_COURSE_FLAG = true;
                                    }else{
                                        ReleaseConstant.FIXED_COURSE_FLAG = true;
                                    }

                                    // commit writes synchronously and blocks this looper thread
                                    // until done; the other edits in this handler use apply.
                                    SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                                    SharedPreferences.Editor ee = sharedPreferences.edit();
                                    ee.putBoolean("SKIP_COURSE",false);
                                    ee.putBoolean("FIXED_COURSE",true);
                                    ee.putString("COURSE_CODE","");
                                    ee.commit();

                                    // The push token is sent to the server only for this app type,
                                    // and only when a non-empty token is stored.
                                    if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.englishEdge)){
                                        AppUtility appUtility = new AppUtility(mContext, mElogger);
                                        if(appUtility.getTokenFromPref() != null && appUtility.getTokenFromPref().length()>0)
                                            registerTokenonServer(appUtility.getTokenFromPref());
                                    }

                                }catch (Exception e){
                                    response.respCode = -10024;
                                    BaseUI.notifyUI(1,-1,response);
                                    return;
                                }

                                // Success carries the raw JSON response with respCode 100. Every
                                // failure path notifies what 1 once and returns.
                                response.mObject = obj;
                                response.respCode = 100;
                                BaseUI.notifyUI(1,-1,response);
                            } catch (Exception e) {
                                response.respCode = -10024;
                                BaseUI.notifyUI(1,-1,response);
                            }
                            break;

                        case 19: // forgot password
                            ForgotPassReq forgotPassReq = (ForgotPassReq)msg.obj;
                            forgotPassword(forgotPassReq);
                            break;

                        case 60: // verify OTP
                            VerifyOTPReq forgotPassOTPReq = (VerifyOTPReq)msg.obj;
                            verifyOTP(forgotPassOTPReq);
                            break;

                        case 61: // reset password
                            ResetPasswordReq ResetPasswordReq = (ResetPasswordReq)msg.obj;
                            ResetPassword(ResetPasswordReq);
                            break;

                        case 59: // generate OTP
                            GenrateOTPReq genratePassReq = (GenrateOTPReq)msg.obj;
                            genrateOTP(genratePassReq);
                            break;

                        case 20: // registration
                            RegistrationReq registrationReq = (RegistrationReq)msg.obj;
                            registration(registrationReq);
                            break;

                        case 62: // get profile
                            GetProfileReq profileReq = (GetProfileReq)msg.obj;
                            getProfileReq(profileReq);
                            break;

                        case 63: // save profile
                            SaveProfileReq saveProfileReq = (SaveProfileReq)msg.obj;
                            saveProfile(saveProfileReq);
                            break;

                        case 64: // LTI score
                            GetProfileReq profReq = (GetProfileReq)msg.obj;
                            getLTIScoreReq(profReq);
                            break;

                        case 65: // set goal
                            GoalRequest goalRequest = (GoalRequest)msg.obj;
                            goalset(goalRequest);
                            break;

                        case 66: // get goal
                            GetGoalRequest getGoalRequest = (GetGoalRequest)msg.obj;
                            getGoalset(getGoalRequest);
                            break;

                        case 67: // webinar list
                            WebinarRequest webinarReq = (WebinarRequest)msg.obj;
                            getWebinarEventList(webinarReq);
                            break;

                        case 68: // webinar booking cancel
                            WebinarCancelBooking cWebinarReq = (WebinarCancelBooking)msg.obj;
                            webinarcancelBooking(cWebinarReq);
                            break;

                        case 69:
                            GetGoal goalSetoff = (GetGoal)msg.obj;
                            getsetGoal(goalSetoff);
                            break;

                        case 70: // answer attempted
                            PushAnswerAttemptReq pushAnswerAttemptReq = (PushAnswerAttemptReq)msg.obj;
                            PushAnswerAttempted(pushAnswerAttemptReq);
                            break;

                        case 71: // push answer
                            PushAnsReq pushAnswerReq = (PushAnsReq)msg.obj;
                            PushAnswerRequest(pushAnswerReq);
                            break;

                        case 72: // get bookmarks
                            GetBookMarkReq getBookMarkReq = (GetBookMarkReq)msg.obj;
                            getBookmarkReq(getBookMarkReq);
                            break;

                        case 78: // sync coins
                            SynchCoinReq synchCoinReq = (SynchCoinReq)msg.obj;
                            SynchCoinonServer(synchCoinReq);
                            break;

                        case 79: // sync component status
                            SynchComponentCompReq synchComponentReq = (SynchComponentCompReq)msg.obj;
                            SynchCompStatus(synchComponentReq);
                            break;

                        case 40: // course download notify
                            courseDldReq = (AduroCourseDldNotiFyReq) msg.obj;
                            networkCourseDldNotify(courseDldReq);
                            break;

                        case 42: // can-download-course response
                            EngineResponse response1 = new EngineResponse();
                            AudroValidateCourseDldResp resp = (AudroValidateCourseDldResp)msg.obj;
                            if(resp ==null) {
                                response1.respCode = -10023;
                                BaseUI.notifyUI(42,-1,response1);
                                return;
                            }
                            String status = resp.getRetVal().getStatus();
                            logDebug("Inside Looper LOGIN_RESP : token :" + token);
                            response1.mObject = msg.obj;
                            // Status "1" maps to 100, "0" to -10032 and "2" to -10033; any other
                            // status sends no notification.
                            if(status.equals("1")) {
                                logError("Inside Looper CAN_DOWNLOAD_COURSE_RESP : error in saveUserInfoFromAudro()");
                                response1.respCode = 100;
                                BaseUI.notifyUI(42,-1,response1);

                            } else if(status.equals("0")) {
                                logError("Inside Looper CAN_DOWNLOAD_COURSE_RESP : error in saveUserInfoFromAudro()");
                                response1.respCode = -10032;
                                BaseUI.notifyUI(42,-1,response1);

                            } else if(status.equals("2")) {
                                logError("Inside Looper CAN_DOWNLOAD_COURSE_RESP : error in saveUserInfoFromAudro()");
                                response1.respCode = -10033;
                                BaseUI.notifyUI(42,-1,response1);
                            }
                            break;

                        case 41: // can-download-course request
                            courseValidateReq = (AudroValidateCourseDldReq)msg.obj;
                            networkValidateCourseDownload(courseValidateReq);
                            break;

                        case 39: // delete course
                            String courseID = (String) msg.obj;
                            // The course id travels in obj and the edge id in arg1.
                            int edgeID = msg.arg1;
                            deleteCourse(courseID,edgeID);
                            break;

                        case 8: // file download request
                            logDebug("Inside  Looper : FILE_DOWNLOAD_REQ");
                            String strURL = (String) msg.obj;
                            // arg1 carries the course edge id and arg2 the chapter id; obj carries
                            // the URL.
                            int cEdgeID = msg.arg1;
                            int chapterId = msg.arg2;
                            dowloadFile(strURL,cEdgeID,chapterId);
                            break;

                        case 37: // delete offline course folder
                            String cID = (String) msg.obj;
                            // Removes <external files dir>/PracticeApp/<cID>, e.g. cID "C12" gives
                            // .../PracticeApp/C12.
                            String dirName = mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + "PracticeApp"+ File.separator + cID;
                            AppUtility appUtility = new AppUtility(mContext, mElogger);
                            appUtility.deleteDirectory(new File(dirName));
                            break;

                        case 50: // add package code
                            // Cases 50, 53 and 84 share addPackageCodeReq, so each such message
                            // replaces the previous request.
                            addPackageCodeReq = (AudroAddPAckageCodeReq)msg.obj;
                            addPackageCodeReq(addPackageCodeReq);

                            break;

                        case 53: // package status
                            addPackageCodeReq = (AudroAddPAckageCodeReq)msg.obj;
                            getPackageCodeReq(addPackageCodeReq);

                            break;

                        case 82: // sync offline track record
                            TrackReq trackReq = (TrackReq) msg.obj;
                            SynchTreckRecord(trackReq);
                            break;

                        case 84: // logout
                            addPackageCodeReq = (AudroAddPAckageCodeReq)msg.obj;
                            LogoutReq(addPackageCodeReq);
                            break;

                        case 47: // chapter download request
                            chapterContentDldReq = (AudroChapterDldReq) msg.obj;
                            networkChapterContentDld(chapterContentDldReq);
                            break;

                        case 48: // chapter content download response
                            // response and status were declared in cases 1 and 42; Java scopes
                            // them to the whole switch, but they are not initialized here, so both
                            // must be assigned before use in this case, as they are.
                            response = new EngineResponse();
                            AudroChapterContentDldResp resp1 = (AudroChapterContentDldResp)msg.obj;
                            if(resp1 ==null) {
                                response.respCode = -10023;
                                BaseUI.notifyUI(48,-1,response);
                                return;
                            }
                            status = resp1.getRetVal().getStatus();
                            logDebug("Inside Looper LOGIN_RESP : token :" + token);
                            response.mObject = msg.obj;
                            // Only status "1" is success. Every other status is reported as
                            // -10000.
                            if(status.equals("1")) {
                                logError("Inside Looper DOWNLOAD_CHAPTER_CONTENT_RESP : error in " + resp1.getRetVal().getMsg());
                                response.respCode = 100;
                                BaseUI.notifyUI(48,-1,response);

                            } else {
                                logError("Inside Looper DOWNLOAD_CHAPTER_CONTENT_RESP : error in saveUserInfoFromAudro()" + resp1.getRetVal().getMsg());
                                response.respCode = -10000;
                                BaseUI.notifyUI(48,-1,response);
                            }

                            break;

                        case 83: // save log
                            SaveLogReq saveLogReq = (SaveLogReq)msg.obj;
                            saveLogReq(saveLogReq);
                            break;

                        case 54: // register FCM token
                            AudroFCMRegReq fcmRegReq = (AudroFCMRegReq)msg.obj;
                            registerFCMToken(fcmRegReq);
                            break;

                        case 55: // word of the day
                            AudroGetWordReqBean wordReqBean = (AudroGetWordReqBean)msg.obj;
                            getWordofDayReq(wordReqBean);
                            break;
                        case 43: // check course update
                            AudroCheckVersionReq audroCheckVersionReq = (AudroCheckVersionReq) msg.obj;
                            checkUpdate_Course(audroCheckVersionReq);
                            break;
                        case 80: // get course status
                            // This case ignores msg.obj and builds its own status request.
                            AudroCheckVersionReq audroValidateCourseGetStatusReq = getCheckCourseStatusReq();
                            getCourseStatus(audroValidateCourseGetStatusReq);
                            break;
                        case 22: // in-app package purchase
                            AudroPkgReq audroPkgReq = (AudroPkgReq) msg.obj;
                            buyPackageFrIPPApp(audroPkgReq);
                            break;

                        case 76: // get user coins
                            getUserCoinReq getUserCoinReq = (getUserCoinReq)msg.obj;
                            getUserCoinRequest(getUserCoinReq);
                            break;

                        case 75: // terms and conditions accepted
                            GoalRequest goReq = (GoalRequest) msg.obj;
                            setTnCAccepted(goReq);
                            break;

                        case 57: // report URL
                            // Cases 41, 57 and 81 share courseValidateReq, and the latest message
                            // overwrites it.
                            courseValidateReq = (AudroValidateCourseDldReq) msg.obj;
                            networkGetReportURL(courseValidateReq);
                            break;

                        case 81: // product list
                            courseValidateReq = (AudroValidateCourseDldReq) msg.obj;
                            networkGetProductList(courseValidateReq);
                            break;

                        case 3: // token update
                            AduroLoginReq tokenReq = (AduroLoginReq) msg.obj;
                            tokenUpdate(tokenReq);
                            break;

                        case 17: // start sync
                            // mSyncManger must be set before this message is sent.
                            mSyncManger.init();
                            break;

                        // Only reports success (100) under what 18; no work is done here.
                        case 18:
                            EngineResponse syncResponse = new EngineResponse();
                            syncResponse.respCode = 100;
                            BaseUI.notifyUI(18,-1,syncResponse);
                            break;
                    }
                }
            };
            // Blocks until the looper quits. Every message is handled one at a time on this
            // thread, never on the UI thread, so a slow case delays all later requests.
            Looper.loop();
        }
    }
}
