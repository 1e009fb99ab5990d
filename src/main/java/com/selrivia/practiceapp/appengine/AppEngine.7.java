package com.selrivia.practiceapp.appengine;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import com.selrivia.practiceapp.adurobeans.AudroChapterContentDldResp;
import com.selrivia.practiceapp.adurobeans.AudroChapterDldReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldResp;
import com.selrivia.practiceapp.adurobeans.ChapterContentResponse;
import com.selrivia.practiceapp.adurobeans.CourseValidateParam;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.network.ApiResponse;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.ui.BaseUI;
import java.io.IOException;
import java.util.ArrayList;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the shared Network and AppEngine references and the handler that receives parsed
 * course-validation and chapter-download results. Each request method reports back to the UI
 * through BaseUI.notifyUI with a fixed message code.
 */
public class AppEngine {
    /**
     * Runs the network requests and the practice XML storage. Each method reports every outcome,
     * success or failure, through BaseUI.notifyUI or mAppEngHandler.
     */
    public class LoopThread extends Thread {


        /**
         * Sends a course-validation request and reports under code 42. The request must be
         * non-null, mNetwork must be set and the network must be up; otherwise the UI gets -10001,
         * -10001 or -10007 and nothing is sent. A parsed success goes to mAppEngHandler, not
         * straight to the UI.
         */
        private void networkValidateCourseDownload(AudroValidateCourseDldReq validateCourseDldReq) {
            logDebug("Inside networkAuthenticate()");
            System.out.println("COURSE DOWNLOAD>>>>>>>>>>>>>>>>>>>>>>");
            // engResp is final so the anonymous callback below can capture it and fill it in.
            final EngineResponse engResp = new EngineResponse();
            AudroValidateCourseDldResp mValidateCourseResp = new AudroValidateCourseDldResp();

            if (validateCourseDldReq == null) {
                logError("Inside networkAuthenticate() : loginReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(42, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside networkvalidateCourseDownload() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(42, -1, engResp);
                return;
            }

            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside networkvalidateCourseDownload() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(42, -1, engResp);
                return;
            }
            // Jackson turns the request bean into the JSON string that is sent. The catch for
            // JsonMappingException must stay above the one for IOException, because it is a
            // subclass and Java rejects the reverse order.
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                String reqStr = objectMapper.writeValueAsString(validateCourseDldReq);
                logDebug("Inside networkAuthenticate() : reqStr :" + reqStr);
                // Serialization errors are caught around this call; failures inside the response
                // are handled in the callback itself.
                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {

                        // The network code is copied first, but every branch below overwrites
                        // respCode before notifying.
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;


                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(42, -1, engResp);
                            logError("Inside networkAuthenticate() : resStr is null");
                            return;
                        }
                        try {

                            // getString and getJSONObject throw JSONException when a key is
                            // missing. Any absent field, including a missing retVal, therefore
                            // ends in the -10024 branch rather than a null value.
                            JSONObject jsonObject = new JSONObject(response.respStr);
                            mValidateCourseResp.setRetCode(jsonObject.getString("retCode"));
                            mValidateCourseResp.setRetStat(jsonObject.getString("retStat"));

                            CourseValidateParam mCourseValidateParam = new CourseValidateParam();
                            JSONObject retVal = jsonObject.getJSONObject("retVal");
                            mCourseValidateParam.setCourse_code(retVal.getString("course_code"));
                            mCourseValidateParam.setStatus(retVal.getString("status"));
                            mCourseValidateParam.setMsg(retVal.getString("msg"));

                            // courseArr is read only when status is "1". For any other status it
                            // is set to null, so the key may be left out of the response.
                            if (retVal.getString("status").equalsIgnoreCase("1")) {
                                mCourseValidateParam.setCourseArr(retVal.getString("courseArr"));
                            } else {
                                mCourseValidateParam.setCourseArr(null);

                            }


                            mValidateCourseResp.setRetVal(mCourseValidateParam);
                            logDebug("Inside networkAuthenticate() : resStr :" + engResp.resStr);


                            if (mValidateCourseResp == null) {
                                engResp.respCode = -10023;
                                engResp.mObject = mValidateCourseResp;
                                BaseUI.notifyUI(0, -1, engResp);
                                logError("Inside networkAuthenticate() : mLoginResp is null");
                                return;
                            }

                            if (mValidateCourseResp.getRetCode() == null) {
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(42, -1, engResp);
                                logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");
                                return;
                            }


                            // Success needs retCode equal to "SUCCESS" in any letter case, plus a
                            // non-null retVal. Every other combination becomes -10023 for the UI.
                            if (mValidateCourseResp.getRetCode().equalsIgnoreCase("SUCCESS")
                                    && mValidateCourseResp.getRetVal() != null) {

                                // The string given to obtainMessage is replaced on the next line.
                                // The handler sees what=42 with the parsed response as obj.
                                Message resMsg = mAppEngHandler.obtainMessage(42, "Login Resp");
                                resMsg.obj = mValidateCourseResp;
                                mAppEngHandler.sendMessage(resMsg);
                                Log.d(TAG, "networkValidateCourseDownload: " + engResp.resStr);
                            } else {
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(42, -1, engResp);

                            }

                        } catch (JSONException e) {
                            logError("Inside networkAuthenticate() : JsonGenerationException : " + e);
                            engResp.respCode = -10024;
                            BaseUI.notifyUI(42, -1, engResp);
                        }


                    }

                    @Override
                    public void onError(String errorMsg, int errorCode) {

                    }
                });
            } catch (JsonMappingException e) {
                logError("Inside networkAuthenticate() : JsonMappingException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(42, -1, engResp);

            } catch (IOException e) {
                logError("Inside networkAuthenticate() : IOException : " + e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(42, -1, engResp);
            }


            logDebug("Exit networkAuthenticate()");
        }


        /**
         * Sends the product-list request and reports under code 81. Any response that parses as
         * JSON is passed on whole with code 100. retCode is not checked here, so the UI has to
         * read the result itself.
         */
        private void networkGetProductList(AudroValidateCourseDldReq validateCourseDldReq) {
            logDebug("Inside networkGetProductList()");
            final EngineResponse engResp = new EngineResponse();
            AudroValidateCourseDldResp mValidateCourseResp = new AudroValidateCourseDldResp();

            if (validateCourseDldReq == null) {
                engResp.respCode = -10001;
                BaseUI.notifyUI(81, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside networkGetProductList() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(81, -1, engResp);
                return;
            }

            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside networkGetProductList() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(81, -1, engResp);
                return;
            }
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                String reqStr = objectMapper.writeValueAsString(validateCourseDldReq);
                logDebug("Inside networkGetProductList() : reqStr :" + reqStr);
                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {

                        // respCode briefly holds the network code. It is replaced by 100, -10023
                        // or -10024 before the UI is told.
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;


                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(81, -1, engResp);
                            logError("Inside networkGetProductList() : resStr is null");
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response.respStr);
                            engResp.mObject = jsonObject;
                            engResp.respCode = 100;
                            BaseUI.notifyUI(81, -1, engResp);

                        } catch (JSONException e) {
                            logError("Inside networkGetProductList() : JsonGenerationException : " + e);
                            engResp.respCode = -10024;
                            BaseUI.notifyUI(81, -1, engResp);
                        }


                    }

                    // A network error is reported with the same -10024 code as a JSON parse
                    // failure.
                    @Override
                    public void onError(String errorMsg, int errorCode) {
                        engResp.respCode = -10024;
                        BaseUI.notifyUI(81, -1, engResp);
                    }
                });
            } catch (JsonMappingException e) {
                logError("Inside networkGetProductList() : JsonMappingException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(81, -1, engResp);

            } catch (IOException e) {
                logError("Inside networkGetProductList() : IOException : " + e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(81, -1, engResp);
            }


            logDebug("Exit networkGetProductList()");
        }


        /**
         * Sends the report-URL request and reports under code 58. On retCode "success", in any
         * case, the UI gets 100 with the retVal object. Any other retCode gives -10035 with a null
         * object.
         */
        private void networkGetReportURL(AudroValidateCourseDldReq mGetReportReq) {
            logDebug("Inside networkGetReportURL()");
            final EngineResponse engResp = new EngineResponse();

            if (mGetReportReq == null) {
                logError("Inside networkGetReportURL() : validateCourseDldReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(58, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside networkGetReportURL() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(58, -1, engResp);
                return;
            }

            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside networkGetReportURL() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(58, -1, engResp);
                return;
            }
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                String reqStr = objectMapper.writeValueAsString(mGetReportReq);
                logDebug("Inside networkGetReportURL() : reqStr :" + reqStr);
                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;


                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(58, -1, engResp);
                            logError("Inside networkGetReportURL() : resStr is null");
                            return;
                        }
                        Log.d(TAG, "networkGetReportURL: " + engResp.resStr);
                        try {
                            JSONObject jsonObject = new JSONObject(response.respStr);
                            // If retVal is missing while retCode is success, getJSONObject throws
                            // and the UI gets -10024, not -10035.
                            if (jsonObject.getString("retCode").equalsIgnoreCase("success")) {
                                engResp.respCode = 100;
                                engResp.mObject = jsonObject.getJSONObject("retVal");
                                BaseUI.notifyUI(58, -1, engResp);

                            } else {
                                engResp.respCode = -10035;
                                engResp.mObject = null;
                                BaseUI.notifyUI(58, -1, engResp);
                                return;
                            }

                        } catch (JSONException e) {
                            logError("Inside networkGetReportURL() : JsonGenerationException : " + e);
                            engResp.respCode = -10024;
                            BaseUI.notifyUI(58, -1, engResp);
                        }


                    }

                    @Override
                    public void onError(String errorMsg, int errorCode) {

                    }
                });
            } catch (JsonMappingException e) {
                logError("Inside networkGetReportURL() : JsonMappingException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(58, -1, engResp);

            } catch (IOException e) {
                logError("Inside networkGetReportURL() : IOException : " + e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(58, -1, engResp);
            }


            logDebug("Exit networkGetReportURL()");
        }


        /**
         * Sends a chapter-content request; a parsed success goes to mAppEngHandler with what=48.
         * Unlike course validation, chapComponent is read unconditionally, so a response without
         * it fails with -10024.
         */
        private void networkChapterContentDld(AudroChapterDldReq audroChapterDldReq) {


            logDebug("Inside networkAuthenticate()");
            final EngineResponse engResp = new EngineResponse();
            AudroChapterContentDldResp mChapterContentdldResp = new AudroChapterContentDldResp();

            if (audroChapterDldReq == null) {
                logError("Inside networkAuthenticate() : loginReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(47, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside networkvalidateCourseDownload() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(48, -1, engResp);
                return;
            }

            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside networkvalidateCourseDownload() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(48, -1, engResp);
                return;
            }
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                String reqStr = objectMapper.writeValueAsString(audroChapterDldReq);
                logDebug("Inside networkAuthenticate() : reqStr :" + reqStr);
                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {

                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;


                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(48, -1, engResp);
                            logError("Inside networkAuthenticate() : resStr is null");
                            return;
                        }
                        try {

                            JSONObject jsonObject = new JSONObject(response.respStr);
                            mChapterContentdldResp.setRetCode(jsonObject.getString("retCode"));
                            mChapterContentdldResp.setRetStat(jsonObject.getString("retStat"));

                            ChapterContentResponse mChapterContentResponse = new ChapterContentResponse();
                            JSONObject retVal = jsonObject.getJSONObject("retVal");
                            mChapterContentResponse.setCourse_code(retVal.getString("course_code"));
                            mChapterContentResponse.setStatus(retVal.getString("status"));
                            mChapterContentResponse.setMsg(retVal.getString("msg"));
                            mChapterContentResponse.setChapComponent(retVal.getString("chapComponent"));


                            mChapterContentdldResp.setRetVal(mChapterContentResponse);
                            logDebug("Inside networkAuthenticate() : resStr :" + engResp.resStr);


                            if (mChapterContentdldResp == null) {
                                engResp.respCode = -10023;
                                engResp.mObject = mChapterContentdldResp;
                                BaseUI.notifyUI(48, -1, engResp);
                                logError("Inside networkAuthenticate() : mLoginResp is null");
                                return;
                            }

                            if (mChapterContentdldResp.getRetCode() == null) {
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(48, -1, engResp);
                                logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");
                                return;
                            }


                            if (mChapterContentdldResp.getRetCode().equalsIgnoreCase("SUCCESS")
                                    && mChapterContentdldResp.getRetVal() != null) {

                                // As with course validation, only what=48 and the parsed response
                                // reach the handler; the string argument is overwritten.
                                Message resMsg = mAppEngHandler.obtainMessage(48, "Login Resp");
                                resMsg.obj = mChapterContentdldResp;
                                mAppEngHandler.sendMessage(resMsg);
                            } else {
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(48, -1, engResp);

                            }

                        } catch (JSONException e) {
                            logError("Inside networkAuthenticate() : JsonGenerationException : " + e);
                            engResp.respCode = -10024;
                            BaseUI.notifyUI(48, -1, engResp);
                        }


                    }

                    // A network error is reported to the UI as -10024 under code 48.
                    @Override
                    public void onError(String errorMsg, int errorCode) {
                        engResp.respCode = -10024;
                        BaseUI.notifyUI(48, -1, engResp);
                    }
                });
            } catch (JsonMappingException e) {
                logError("Inside networkAuthenticate() : JsonMappingException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(48, -1, engResp);

            } catch (IOException e) {
                logError("Inside networkAuthenticate() : IOException : " + e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(48, -1, engResp);
            }


            logDebug("Exit networkAuthenticate()");
        }

        /**
         * Wraps a value in double quotes and doubles any quote inside it, so the value stays one
         * literal in a filter. For example, ab"c becomes "ab""c". A null value becomes the text
         * "null" in quotes.
         */
        private String quoteFilterValue(String value) {
            return "\"" + String.valueOf(value).replace("\"", "\"\"") + "\"";
        }

        /**
         * Walks scenario, then exercises, then practices for the given scenario id, and stores
         * each practice or vocabulary XML not yet in the database. Code 6 is reported exactly
         * once: 100 after the full walk, or -10000 at the first failure. On failure, items stored
         * before it are kept.
         */
        private void pracParseXml(String cId) {
            int scnListSize = -1;
            int exListSize = -1;
            int pListSize = -1;

            String scnEdgeId = cId;

            String scnFilter;
            String exFilter;
            String pracFilter;

            ArrayList<BaseBean> mScnList = null;
            ArrayList<BaseBean> mExList = null;
            ArrayList<BaseBean> infoList = null;

            EngineResponse response = new EngineResponse();

            /* Check for error condition. */
            if (scnEdgeId == null) {
                logDebug("Inside pracParseXml() : scnID is null.");
                response.respCode = -10000;
                BaseUI.notifyUI(6, -1, response);
                return;
            }

            /* Filter by scenario id to fetch the scenario details. */
            scnFilter = "scnEdgeID" + " = " + quoteFilterValue(scnEdgeId);

            // No scenario rows, whether the result is null or empty, counts as a failure. No
            // exercises are looked at in that case.
            mScnList = mAppEngine.getInfoList(7, scnFilter);
            if (mScnList != null && mScnList.size() > 0) {
                scnListSize = mScnList.size();
                logDebug("Inside  pracParseXml() scnListSize : " + scnListSize);
            } else {
                logDebug("Inside pracParseXml() : mScnList is null.");
                response.respCode = -10000;
                BaseUI.notifyUI(6, -1, response);
                return;
            }


            // Null scenario entries are skipped without failing the whole run.
            for (int sn = 0; sn < scnListSize; sn++) {
                ScenarioBean scnBean = (ScenarioBean) mScnList.get(sn);
                if (scnBean == null) {
                    continue;
                }

                String scnEdgeID = scnBean.getScnEdgeID();

                /* Filter by scenario id to fetch the exercise list. */
                scnFilter = "scnEdgeID" + " = " + quoteFilterValue(scnEdgeID);
                // Here only a null list is a failure. An empty exercise list gives exListSize 0
                // and the scenario is simply passed over.
                mExList = mAppEngine.getInfoList(8, scnFilter);
                if (mExList != null) {
                    exListSize = mExList.size();
                    logDebug("Inside pracParseXml() exListSize : " + exListSize);
                } else {
                    logDebug("Inside pracParseXml() : mExList is null.");
                    response.respCode = -10000;
                    BaseUI.notifyUI(6, -1, response);
                    return;
                }

                for (int ex = 0; ex < exListSize; ex++) {
                    ExerciseBean exBean = (ExerciseBean) mExList.get(ex);
                    String exEdgeID = exBean.getExEdgeID();

                    if (exBean == null) {
                        continue;
                    }

                    // Category 6 exercises carry their own XML. Category 8 exercises hold a
                    // practice list whose entries carry the XML. Other categories are logged and
                    // skipped.
                    int exType = exBean.getCatType();
                    switch (exType) {
                        case 6: {
                            logDebug("Inside pracParseXml() CONCEPT_XML : " + exBean.getData());

                            /*
                             * For each exercise check in database if the practice xml file
                             * is already present or not..
                             */
                            pracFilter = "pracEdgeID" + " = " + quoteFilterValue(exBean.getExEdgeID());
                            // Looking up the id before saving means a second run over the same
                            // scenario stores nothing twice.
                            infoList = mAppEngine.getInfoList(11, pracFilter);
                            if (infoList == null || infoList.size() <= 0) {
                                /* Not stored yet, so save it. */
                                boolean success = saveConvXml(exBean.getExEdgeID(), exBean.getData(), exBean.getCatType());
                                if (!success) {
                                    logDebug("Inside pracParseXml() : Error in  saveConvXml()");
                                    response.respCode = -10000;
                                    BaseUI.notifyUI(6, -1, response);
                                    return;
                                }

                            }
                            break;

                        }

                        case 8: {

                            /*
                             * Exercise with practices: fetch its practice list and save
                             * each practice xml that is not stored yet.
                             */
                            exFilter = "exEdgeID" + " = " + quoteFilterValue(exEdgeID);
                            ArrayList<BaseBean> pracList = mAppEngine.getInfoList(10, exFilter);
                            // A null or empty practice list is not an error; the exercise is just
                            // passed over.
                            if (pracList != null && pracList.size() > 0) {
                                pListSize = pracList.size();
                                logDebug("Inside pracParseXml() pListSize : " + pListSize);

                                for (int p = 0; p < pListSize; p++) {
                                    PracticeBean pracBean = (PracticeBean) pracList.get(p);
                                    if (pracBean == null) {
                                        continue;
                                    }

                                    int pType = pracBean.getCatType();
                                    // Practice categories 8 and 26 are stored with saveConvXml.
                                    // Category 10 goes to the vocabulary store, keyed by edgeID.
                                    // Any other category is logged and ignored.
                                    switch (pType) {
                                        case 8: {
                                            logDebug("Inside pracParseXml() PRACTICE : " + pracBean.getData());

                                            /*
                                             * For each practice check in database if the practice xml file
                                             * is already present or not..
                                             */
                                            pracFilter = "pracEdgeID" + " = " + quoteFilterValue(pracBean.getPracEdgeID());
                                            // An unqualified getInfoList resolves to the enclosing
                                            // AppEngine instance, not to the static mAppEngine
                                            // used above.
                                            infoList = getInfoList(11, pracFilter);
                                            if (infoList == null || infoList.size() <= 0) {
                                                /* Not stored yet, so save it. */
                                                boolean success = saveConvXml(pracBean.getPracEdgeID(), pracBean.getData(), pracBean.getCatType());
                                                if (!success) {
                                                    logDebug("Inside pracParseXml() PRACTICE : Error in  saveConvXml()");
                                                    response.respCode = -10000;
                                                    BaseUI.notifyUI(6, -1, response);
                                                    return;
                                                }

                                            }
                                            break;
                                        }
                                        case 10: {
                                            logDebug("Inside pracParseXml() VOCAB_PRACTICE_XML : " + pracBean.getData());

                                            /*
                                             * For each practice check in database if the vocabulary xml
                                             * is already present or not..
                                             */
                                            pracFilter = "edgeID" + " = " + quoteFilterValue(pracBean.getPracEdgeID());
                                            infoList = getInfoList(13, pracFilter);
                                            if (infoList == null || infoList.size() <= 0) {
                                                /* Not stored yet, so save it; the result is not checked. */
                                                saveVocabularyXml(pracBean);
                                            }
                                            break;
                                        }

                                        case 26: {
                                            logDebug("Inside pracParseXml() PRACTICE : " + pracBean.getData());

                                            /*
                                             * For each practice check in database if the practice xml file
                                             * is already present or not..
                                             */
                                            pracFilter = "pracEdgeID" + " = " + quoteFilterValue(pracBean.getPracEdgeID());
                                            infoList = getInfoList(11, pracFilter);
                                            if (infoList == null || infoList.size() <= 0) {
                                                /* Not stored yet, so save it. */
                                                boolean success = saveConvXml(pracBean.getPracEdgeID(), pracBean.getData(), pracBean.getCatType());
                                                if (!success) {
                                                    logDebug("Inside pracParseXml() PRACTICE : Error in  saveConvXml()");
                                                    response.respCode = -10000;
                                                    BaseUI.notifyUI(6, -1, response);
                                                    return;
                                                }

                                            }
                                            break;
                                        }

                                        default: {
                                            logDebug("Inside pracParseXml() practice Type not match.");

                                        }

                                    }
                                }
                            }

                            break;
                        }

                        default: {
                            logDebug("Inside pracParseXml() exType not match.");

                        }

                    }
                }
            }

            /*
             * All xml files are stored, send success response.
             */
            response.respCode = 100;
            // Reached only when no step returned early. Unmatched exercise and practice types do
            // not block success.
            BaseUI.notifyUI(6, -1, response);

        }

    }

    /* Network instance */
    public static Network mNetwork;
    /* Shared AppEngine instance */
    public static AppEngine mAppEngine;
    /**
     * Receives successful results for course validation (what 42) and chapter download (what 48),
     * with the parsed response as the message object.
     */
    private Handler mAppEngHandler = null;
    private String TAG = "APPENGINE";

}
