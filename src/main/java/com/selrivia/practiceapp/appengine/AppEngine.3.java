package com.selrivia.practiceapp.appengine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroAddPackageResp;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionReq;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionResp;
import com.selrivia.practiceapp.adurobeans.GoalRequest;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.TrackSyncTimeBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.network.ApiResponse;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.utility.JSONHandler;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs server requests and local database writes for course content. Results go back through
 * BaseUI.notifyUI with a fixed event code: 45 for the version check, 75 for terms acceptance, 51
 * for the package code. The EngineResponse respCode is -10001 for missing input or network object,
 * -10007 for no connectivity, -10023 for an empty or unusable reply, -10024 for a JSON error,
 * -10025 for an I/O or other failure, and -10035 for a refused package code.
 */
public class AppEngine {
    public static AppEngine mAppEngine;
    public static Network mNetwork;

    private Handler mAppEngHandler = null;

    private String TAG = "APPENGINE";

    private AudroAddPackageResp mValidateCourseResp;

    private Context mContext = null;
 private AudroAddPAckageCodeReq addPackageCodeReq=null;

    /**
     * Wraps the value in double quotes and doubles any quote inside it, so the value cannot close
     * the quoted text early. For example, ab"c becomes "ab""c". A null value becomes the quoted
     * text "null".
     */
    private static String quoteValue(Object value) {
        return "\"" + String.valueOf(value).replace("\"", "\"\"") + "\"";
    }

    /**
     * Sends a version check and reports on event 45. respCode is 100 with the parsed
     * AudroCheckVersionResp in mObject only when retCode is SUCCESS and retVal is present.
     */
    private void checkUpdate_Course(AudroCheckVersionReq checkVersionReq) {
        EngineResponse engResp;

        logDebug("Inside networkAuthenticate()");
        engResp = new EngineResponse();

        if (checkVersionReq == null) {
            logError("Inside networkAuthenticate() : loginReq obj is null.");
            engResp.respCode = -10001;
            BaseUI.notifyUI(45, -1, engResp);
            return;
        }

        if (mNetwork == null) {
            logError("Inside networkvalidateCourseDownload() : mNetwork obj is null.");
            engResp.respCode = -10001;
            BaseUI.notifyUI(45, -1, engResp);
            return;
        }

        if (!mNetwork.isNetworkAvailable()) {
            logError("Inside networkvalidateCourseDownload() : Network is not Available.");
            engResp.respCode = -10007;
            BaseUI.notifyUI(45, -1, engResp);
            return;
        }

        // The same mapper serialises the request and parses the reply inside the callback.
        ObjectMapper mapper = new ObjectMapper();
        try {
            String reqStr = mapper.writeValueAsString(checkVersionReq);
            logDebug("Inside networkAuthenticate() : reqStr :" + reqStr);

            // engResp is shared with the callback, which overwrites respCode and resStr from the
            // network reply before any check.
            mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {
                    try {
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;

                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(45, -1, engResp);
                            logError("Inside networkAuthenticate() : resStr is null");

                            return;
                        }

                        logDebug("Inside networkAuthenticate() : resStr :" + engResp.resStr);

                        AudroCheckVersionResp mLoginResp = mapper.readValue(engResp.resStr, AudroCheckVersionResp.class);

                        if (mLoginResp == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(45, -1, engResp);
                            logError("Inside networkAuthenticate() : mLoginResp is null");

                            return;
                        }

                        if (mLoginResp.getRetCode() == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(45, -1, engResp);
                            logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");

                            return;
                        }

                        // retCode is compared ignoring case, so "success" also passes. Any other
                        // value, or a missing retVal, gives -10023.
                        if (!mLoginResp.getRetCode().equalsIgnoreCase("SUCCESS")
                                || mLoginResp.getRetVal() == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(45, -1, engResp);
                            return;
                        }

                        // Version check is successful.
                        engResp.respCode = 100;
                        engResp.mObject = mLoginResp;
                        BaseUI.notifyUI(45, -1, engResp);
                        Log.d(TAG, "checkUpdate_Course " + engResp.resStr);

                    } catch (Exception e) {
                        logError("Inside networkAuthenticate() : JsonGenerationException : " + e);
                        engResp.respCode = -10025;
                        BaseUI.notifyUI(45, -1, engResp);
                    }

                }

                @Override
                public void onError(String error, int responseCode) {
                    engResp.respCode = -10025;
                    BaseUI.notifyUI(45, -1, engResp);

                }
            });
        }catch (JsonMappingException e) {
            logError("Inside networkAuthenticate() : JsonMappingException : " + e);
            engResp.respCode = -10024;
            BaseUI.notifyUI(45, -1, engResp);
        } catch (IOException e) {
            logError("Inside networkAuthenticate() : IOException : " + e);
            engResp.respCode = -10025;
            BaseUI.notifyUI(45, -1, engResp);
        }
        logDebug("Exit networkAuthenticate()");
    }

    /**
     * Writes the course, catalogue and scenario lists parsed into JSONHandler. If the lookup
     * getInfoList(2, null) finds rows, each record is updated or inserted by its edge ID.
     * Otherwise all lists are bulk inserted, with earlier tables cleared on failure.
     */
    public boolean saveCourseDatafromJSON() {
        logDebug("Inside saveCourseData() ");
        ArrayList<BaseBean> courseData = JSONHandler.mCourseList;
        ArrayList<BaseBean> catlogData = JSONHandler.mCatLogList;
        ArrayList<BaseBean> scenData = JSONHandler.mScnList;


        String courseID;

        // Course preferences are saved before either branch runs, so they are stored even when the
        // method later returns false.
        saveCoursePrefData(JSONHandler.mCPrefBean);
        ArrayList<BaseBean> mCourseBean = getInfoList(2, null);
        if (mCourseBean != null && mCourseBean.size() > 0) {

            // Returning here leaves the JSONHandler lists and preference bean set, because they
            // are cleared only at the end.
            if (courseData == null) {
                return false;
            }

            // Per-record upsert. A failed update or insert is only logged, and the loop goes on
            // with the next record. Null entries are skipped.
            for (int i = 0, len = courseData.size(); i < len; i++) {
                CourseBean courseBean = (CourseBean) courseData.get(i);
                if (courseBean != null) {
                    // Selection used for both lookup and update. For example, an ID of C1 gives
                    // cEdgeID = "C1".
                    courseID = "cEdgeID = " + quoteValue(courseBean.getcEdgeID());
                    // lookup query
                    ArrayList<BaseBean> courseUpdateBean = getInfoList(2, courseID);
                    if (courseUpdateBean != null && courseUpdateBean.size() > 0) {

                        // update
                        ArrayList<BaseBean> list = new ArrayList<BaseBean>();
                        list.add(courseBean);
                        if (!mAppEngine.updateRow(DeviceTableType.CourseTable_UPdate, list, courseID, null)) {
                            logError("Inside saveCourseData() : course data not update at at conent update.");
                        }
                    } else {
                        //insert
                        ArrayList<BaseBean> list = new ArrayList<BaseBean>();
                        list.add(courseBean);
                        if (mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate, list) <= 0) {
                            logError("Inside saveCourseData() : course data not inserted .");

                        }
                    }
                }
            }


            // catlogData and scenData must be non-null on this path, because their size is read
            // without a check.
            for (int i = 0, len = catlogData.size(); i < len; i++) {
                CatLogContentBean catContBean = (CatLogContentBean) catlogData.get(i);
                if (catContBean != null) {
                    courseID = "catContEdgeID = " + quoteValue(catContBean.getCatContEdgeID());
                    // lookup query
                    ArrayList<BaseBean> courseUpdateBean = getInfoList(4, courseID);
                    if (courseUpdateBean != null && courseUpdateBean.size() > 0) {

                        // update
                        ArrayList<BaseBean> list = new ArrayList<BaseBean>();
                        list.add(catContBean);
                        if (!updateRow(DeviceTableType.CatLogContentTable, list, courseID, null)) {
                            logError("Inside saveCourseData() : CatLogContentTable data not update at conent update.");
                        }
                    } else {
                        //insert
                        ArrayList<BaseBean> list = new ArrayList<BaseBean>();
                        list.add(catContBean);
                        if (inserIntoDb(DeviceTableType.CatLogContentTable, list) <= 0) {
                            logError("Inside saveCourseData() : CatLogContentTable data not inserted at conent update.");
                        }
                    }
                }
            }

            // scenario table
            for (int i = 0, len = scenData.size(); i < len; i++) {
                ScenarioBean scnBean = (ScenarioBean) scenData.get(i);
                if (scnBean != null) {
                    courseID = "scnEdgeID = " + quoteValue(scnBean.getScnEdgeID());
                    // lookup query
                    ArrayList<BaseBean> courseUpdateBean = getInfoList(7, courseID);
                    if (courseUpdateBean != null && courseUpdateBean.size() > 0) {

                        // update
                        ArrayList<BaseBean> list = new ArrayList<BaseBean>();
                        list.add(scnBean);
                        if (!updateRow(DeviceTableType.ScenarioTable_UPdate, list, courseID, null)) {
                            logError("Inside saveCourseData() : ScenarioTable data not update at conent update.");
                        }
                    } else {
                        //insert
                        ArrayList<BaseBean> list = new ArrayList<BaseBean>();
                        list.add(scnBean);
                        if (inserIntoDb(DeviceTableType.ScenarioTable_UPdate, list) <= 0) {
                            logError("Inside saveCourseData() : ScenarioTable data not inserted at conent update.");
                        }
                    }
                }
            }
        } else {
            //Insert All

            if (inserIntoDb(DeviceTableType.CourseTable_UPdate, courseData) <= 0) {
                logError("Inside saveCourseData() : course data not inserted.");
                return false;
            }
            // The insert runs first, even for an empty list. A result of 0 or less counts as a
            // failure only when catlogData has entries. On failure, deleteRow is called with no
            // selection on the course table.
            if (inserIntoDb(DeviceTableType.CatLogContentTable, catlogData) <= 0 && catlogData.size() > 0) {

                logError("Inside saveCourseData() : CatLogContentTable data not inserted.");
                deleteRow(DeviceTableType.CourseTable_UPdate, null, null);
                return false;
            }

            // Same rule for scenarios. On failure, deleteRow is called on both tables written
            // before it.
            if (inserIntoDb(DeviceTableType.ScenarioTable_UPdate, scenData) <= 0 && scenData.size() > 0) {

                logError("Inside saveCourseData() : ScenarioTable data not inserted.");
                deleteRow(DeviceTableType.CourseTable_UPdate, null, null);
                deleteRow(DeviceTableType.CatLogContentTable, null, null);
                return false;
            }

            // The sync time is recorded only on the first-load path, as the current epoch
            // milliseconds. If this insert fails it is only logged, and true is still returned.
            TrackSyncTimeBean trackBean = new TrackSyncTimeBean();
            DateBean dBean = new DateBean();
            Date date = new Date();
            dBean.setLongDate(date.getTime());
            trackBean.setWriteTime(dBean);

            // insert trackTime of Sync Engine
            ArrayList<BaseBean> list = new ArrayList<BaseBean>();
            list.add(trackBean);
            if (inserIntoDb(DeviceTableType.TrackSyncTime, list) <= 0) {

                logError("Inside saveCourseData() : TrackSyncTime not inserted.");
            }
        }
        // The static lists are cleared only on the paths that return true. Every false return
        // leaves them in place.
        JSONHandler.mCourseList = null;
        JSONHandler.mCatLogList = null;
        JSONHandler.mScnList = null;
        JSONHandler.mCPrefBean = null;

        logDebug("Exit saveCourseData() ");
        return true;

    }

    /*
    * Util function :: To save chapter data
    *
    * */
    public boolean saveChapterDatafromJSON() {
        // Same upsert-or-bulk-insert pattern for exercises and practices. It takes the branch from
        // the same getInfoList(2, null) lookup as saveCourseDatafromJSON. It leaves the
        // JSONHandler lists in place.
        logDebug("Inside saveCourseData() ");
        ArrayList<BaseBean> exData = JSONHandler.mExList;
        ArrayList<BaseBean> pracData = JSONHandler.mPracList;

        String courseID;

        ArrayList<BaseBean> exBean = getInfoList(2, null);
        if (exBean != null && exBean.size() > 0) {

            // excercise table
            for (int i = 0, len = exData.size(); i < len; i++) {
                ExerciseBean exBean1 = (ExerciseBean) exData.get(i);
                if (exBean1 != null) {
                    courseID = "exEdgeID = " + quoteValue(exBean1.getExEdgeID());
                    // lookup query
                    ArrayList<BaseBean> exUpdateBean = getInfoList(8, courseID);
                    if (exUpdateBean != null && exUpdateBean.size() > 0) {

                        // update
                        ArrayList<BaseBean> list = new ArrayList<BaseBean>();
                        list.add(exBean1);
                        if (!updateRow(DeviceTableType.ExerciseTable, list, courseID, null)) {
                            logError("Inside saveCourseData() : ExerciseTable data not update at conent update.");
                        }
                    } else {
                        //insert
                        ArrayList<BaseBean> list = new ArrayList<BaseBean>();
                        list.add(exBean1);
                        if (inserIntoDb(DeviceTableType.ExerciseTable, list) <= 0) {
                            logError("Inside saveCourseData() : ExerciseTable data not inserted at conent update.");
                        }
                    }
                }
            }
            if (pracData != null && pracData.size() > 0) {
                // insert/update Practice Table data
                for (int i = 0, len = pracData.size(); i < len; i++) {
                    PracticeBean praData = (PracticeBean) pracData.get(i);
                    if (praData != null) {
                        courseID = "pracEdgeID = " + quoteValue(praData.getPracEdgeID());
                        // lookup query
                        ArrayList<BaseBean> praBean = getInfoList(10, courseID);
                        //Games
                        if (praData.getCatType() == 22) {
                            // For Games (catType 22), the data is kept in SharedPreferences
                            // "MyPreferences" under the practice ID plus "_Games". For example, P7
                            // gives key P7_Games. apply() writes in the background.
                            SharedPreferences mSharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

                            SharedPreferences.Editor editor = mSharedPreferences.edit();
                            editor.putString(praData.getPracEdgeID() + "_" + "Games", praData.getData());
                            editor.apply();
                            // The row is written with empty data, so readers must take Games and
                            // Resources data from the preference keys.
                            praData.setData("");
                        }
                        //Resources
                        if (praData.getCatType() == 25) {
                            // Same as Games but for catType 25, under the key suffix "_Resources".
                            SharedPreferences mSharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

                            SharedPreferences.Editor editor = mSharedPreferences.edit();
                            editor.putString(praData.getPracEdgeID() + "_Resources", praData.getData());
                            editor.apply();
                            praData.setData("");
                        }
                        if (praBean != null && praBean.size() > 0) {

                            // update
                            ArrayList<BaseBean> list = new ArrayList<BaseBean>();
                            list.add(praData);
                            if (!updateRow(DeviceTableType.PracticeTable, list, courseID, null)) {
                                logError("Inside saveCourseData() : PracticeTable data not update at conent update.");
                            }
                        } else {
                            //insert
                            ArrayList<BaseBean> list = new ArrayList<BaseBean>();
                            list.add(praData);
                            if (inserIntoDb(DeviceTableType.PracticeTable, list) <= 0) {
                                logError("Inside saveCourseData() : PracticeTable data not inserted at conent update.");
                            }
                        }
                    }
                }
            }
        } else {
            //Insert All

            if (inserIntoDb(DeviceTableType.ExerciseTable, exData) <= 0 && exData.size() > 0) {

                // An exercise failure counts only when exData has entries. It also clears the
                // course, catalogue and scenario tables written by saveCourseDatafromJSON.
                logError("Inside saveCourseData() : ExerciseTable data not inserted.");
                deleteRow(DeviceTableType.CourseTable_UPdate, null, null);
                deleteRow(DeviceTableType.CatLogContentTable, null, null);
                deleteRow(DeviceTableType.ScenarioTable_UPdate, null, null);
                return false;
            }
            if (pracData != null && pracData.size() > 0) {
                // On failure, deleteRow is called on the course, catalogue, scenario and exercise
                // tables. The TrackSyncTime row is not touched.
                if (inserIntoDb(DeviceTableType.PracticeTable, pracData) <= 0) {
                    deleteRow(DeviceTableType.CourseTable_UPdate, null, null);
                    deleteRow(DeviceTableType.CatLogContentTable, null, null);
                    deleteRow(DeviceTableType.ScenarioTable_UPdate, null, null);
                    deleteRow(DeviceTableType.ExerciseTable, null, null);
                    logError("Inside saveCourseData() : PracticeTable data not inserted");
                    return false;
                }
            }

        }
        logDebug("Exit saveCourseData() ");
        return true;

    }

    /**
     * Posts the terms acceptance to service-mobile.php and reports on event 75. sendServerReq
     * returns the reply directly here, with no callback. On success, respCode stays the network
     * response code, not 100, and mObject holds the raw reply text.
     */
    public void setTnCAccepted(GoalRequest mRegData) {

        logDebug("Inside setTnCAccepted()");
        EngineResponse engResp = new EngineResponse();

        if (mRegData == null) {
            logError("Inside setTnCAccepted() : mRegReq obj is null.");
            engResp.respCode = -10001;
            BaseUI.notifyUI(75, -1, engResp);
            return;
        }

        if (mNetwork == null) {
            logError("Inside setTnCAccepted() : mNetwork obj is null.");
            engResp.respCode = -10001;
            BaseUI.notifyUI(75, -1, engResp);
            return;
        }

        if (!mNetwork.isNetworkAvailable()) {
            logError("Inside setTnCAccepted() : Network is not Available.");
            engResp.respCode = -10007;
            BaseUI.notifyUI(75, -1, engResp);
            return;
        }

        ObjectMapper mapper = new ObjectMapper();
        try {
            String reqStr = mapper.writeValueAsString(mRegData);
            logDebug("Inside setTnCAccepted() : reqStr :" + reqStr);

            NetworkResponse netResp = mNetwork.sendServerReq("service-mobile.php", reqStr);
            engResp.respCode = netResp.netRespCode;
            engResp.resStr = netResp.respStr;

            if (engResp.resStr == null) {
                engResp.respCode = -10023;
                BaseUI.notifyUI(75, -1, engResp);
                logError("Inside setTnCAccepted() : resStr is null");
                return;
            }

            mAppEngHandler.obtainMessage(75, "Login Resp");
            engResp.mObject = engResp.resStr;
            BaseUI.notifyUI(75, -1, engResp);
        } catch (JsonGenerationException e) {
            logError("Inside setTnCAccepted() : JsonGenerationException : " + e);
            engResp.respCode = -10024;
            BaseUI.notifyUI(75, -1, engResp);
        } catch (JsonMappingException e) {
            logError("Inside setTnCAccepted() : JsonMappingException : " + e);
            engResp.respCode = -10024;
            BaseUI.notifyUI(75, -1, engResp);
        } catch (IOException e) {
            logError("Inside setTnCAccepted() : IOException : " + e);
            engResp.respCode = -10025;
            BaseUI.notifyUI(75, -1, engResp);
        }
        logDebug("Exit setTnCAccepted()");
    }

    /**
     * Submits a package code and reports on event 51. Refusals carry the server's retVal.msg in
     * mObject with respCode -10035. Acceptance gives respCode 100 with the parsed
     * AudroAddPackageResp.
     */
    private void addPackageCodeReq(AudroAddPAckageCodeReq loginReq) {
        EngineResponse engResp;

        logDebug("Inside networkAuthenticate()");
        engResp = new EngineResponse();
        // The field is reset on every call. A reply from an earlier call cannot be reported, and
        // the field keeps the last result after the call.
        mValidateCourseResp = new AudroAddPackageResp();

        if (loginReq == null) {
            logError("Inside networkAuthenticate() : loginReq obj is null.");
            engResp.respCode = -10001;
            BaseUI.notifyUI(51, -1, engResp);
            return;
        }

        if (mNetwork == null) {
            logError("Inside networkvalidateCourseDownload() : mNetwork obj is null.");
            engResp.respCode = -10001;
            BaseUI.notifyUI(51, -1, engResp);
            return;
        }

        if (!mNetwork.isNetworkAvailable()) {
            logError("Inside networkvalidateCourseDownload() : Network is not Available.");
            engResp.respCode = -10007;
            BaseUI.notifyUI(51, -1, engResp);
            return;
        }

        ObjectMapper mapper = new ObjectMapper();
        try {
            String reqStr = mapper.writeValueAsString(loginReq);
            logDebug("Inside networkAuthenticate() : reqStr :" + reqStr);

            mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {
                    engResp.respCode = response.netRespCode;
                    engResp.resStr = response.respStr;

                    if (engResp.resStr == null) {
                        engResp.respCode = -10023;
                        BaseUI.notifyUI(51, -1, engResp);
                        logError("Inside networkAuthenticate() : resStr is null");
                        return;
                    }


                    JSONObject jsonObject1;
                    JSONObject jsonObject = null;
                    try {
                        // retCode is matched with equals, which is exact and case-sensitive,
                        // unlike the equalsIgnoreCase check below. A reply without retCode, or a
                        // refusal without retVal.msg, throws JSONException and reports -10024.
                        jsonObject = new JSONObject(response.respStr);
                        // FAILURE, BLOCKED, EXISTS and EXPIRED are all handled the same way, each
                        // with respCode -10035.
                        if (jsonObject.get("retCode").equals("FAILURE")) {

                            engResp.respCode = -10035;
                            jsonObject1 = jsonObject.getJSONObject("retVal");
                            engResp.mObject = jsonObject1.get("msg");

                            BaseUI.notifyUI(51, -1, engResp);
                            return;
                        }
                        if (jsonObject.get("retCode").equals("BLOCKED")) {

                            engResp.respCode = -10035;
                            jsonObject1 = jsonObject.getJSONObject("retVal");
                            engResp.mObject = jsonObject1.get("msg");

                            BaseUI.notifyUI(51, -1, engResp);
                            return;
                        }
                        if (jsonObject.get("retCode").equals("EXISTS")) {

                            engResp.respCode = -10035;
                            jsonObject1 = jsonObject.getJSONObject("retVal");
                            engResp.mObject = jsonObject1.get("msg");

                            BaseUI.notifyUI(51, -1, engResp);
                            return;
                        }
                        if (jsonObject.get("retCode").equals("EXPIRED")) {

                            engResp.respCode = -10035;
                            jsonObject1 = jsonObject.getJSONObject("retVal");
                            engResp.mObject = jsonObject1.get("msg");

                            BaseUI.notifyUI(51, -1, engResp);
                            return;
                        }

                        // Any retCode other than these five leaves the empty instance created at
                        // the start. That reply then goes through the checks below.
                        if (jsonObject.get("retCode").equals("SUCCESS")) {
                            mValidateCourseResp = mapper.readValue(engResp.resStr, AudroAddPackageResp.class);
                        }

                        logDebug("Inside networkAuthenticate() : resStr :" + engResp.resStr);

                        if (mValidateCourseResp == null) {
                            engResp.respCode = -10023;
                            engResp.mObject = mValidateCourseResp;
                            BaseUI.notifyUI(51, -1, engResp);
                            logError("Inside networkAuthenticate() : mLoginResp is null");

                            return;
                        }

                        if (mValidateCourseResp.getRetCode() == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(51, -1, engResp);
                            logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");

                            return;
                        }

                        // Checked again ignoring case after parsing. A SUCCESS reply without
                        // retVal still gives -10023.
                        if (!mValidateCourseResp.getRetCode().equalsIgnoreCase("SUCCESS")
                                || mValidateCourseResp.getRetVal() == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(51, -1, engResp);
                            return;
                        }

                        // Package code is accepted.
                        engResp.respCode = 100;
                        engResp.mObject = mValidateCourseResp;

                        BaseUI.notifyUI(51, -1, engResp);


                    } catch (JSONException e) {
                        logError("Inside registration() : JsonGenerationException : " + e);
                        engResp.respCode = -10024;
                        BaseUI.notifyUI(51, -1, engResp);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(String error, int responseCode) {

                }
            });
        }catch (JsonGenerationException e) {
            logError("Inside registration() : JsonGenerationException : " + e);
            engResp.respCode = -10024;
            BaseUI.notifyUI(51, -1, engResp);
        } catch (JsonMappingException e) {
            logError("Inside registration() : JsonMappingException : " + e);
            engResp.respCode = -10024;
            BaseUI.notifyUI(51, -1, engResp);
        } catch (IOException e) {
            logError("Inside registration() : IOException : " + e);
            engResp.respCode = -10025;
            BaseUI.notifyUI(51, -1, engResp);
        }
        logDebug("Exit networkAuthenticate()");
    }

}
