package com.selrivia.practiceapp.appengine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import com.selrivia.practiceapp.adurobeans.AduroCourseDldNotiFyReq;
import com.selrivia.practiceapp.adurobeans.AduroLoginReq;
import com.selrivia.practiceapp.adurobeans.AduroLoginResp;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionReq;
import com.selrivia.practiceapp.adurobeans.AudroPkgReq;
import com.selrivia.practiceapp.adurobeans.AudroResp;
import com.selrivia.practiceapp.adurobeans.TrackReq;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.database.Database;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.network.ApiResponse;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.ui.BaseUI;
import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Central engine holding process-wide network, database and engine singletons plus the current
 * token. Results reach the UI through BaseUI.notifyUI with one message code per request type: 0
 * authenticate, 3 token update, 22 package purchase, 40 course download notice, 80 course status.
 * Shared response codes are 100 success, -10001 missing request or network object, -10007 no
 * connectivity, -10023 empty or unusable response, -10024 parse or server error, -10025
 * IOException during serialization.
 */
public class AppEngine {

    static public Network mNetwork = null;
    static public Database mDatabase = null;
    static public AppEngine mAppEngine = null;
    /**
     * Starts empty. It is replaced on a successful tokenUpdate and mirrored under "token" in the
     * "MyPreferences" file.
     */
    static public String token = "";
    private Handler mAppEngHandler = null;
    private String TAG = "APPENGINE";
    private Context mContext = null;
    /**
     * Written by both the token-update and course-download callbacks, so it holds whichever
     * response was parsed last.
     */
    AduroLoginResp mLoginResp = null;

    AudroResp mAResp = null;


    /**
     * Worker that issues server requests. Each request method checks, in order, the request
     * object, the network object and connectivity. The first failed check notifies the UI under
     * that request's message code and returns before any serialization.
     */
    public class LoopThread extends Thread {

        /**
         * Exchanges a login request for a new token. Only a response whose retCode equals
         * "SUCCESS", ignoring case, with a non-null retVal changes the token. Every other outcome
         * reports a negative code under message 3.
         */
        private void tokenUpdate(AduroLoginReq tokenReq) {
            logDebug("Inside tokenUpdate()");
            // engResp is captured by the anonymous callback below, so it must stay effectively
            // final. Reassigning it anywhere in this method stops the code from compiling; only
            // its fields may change.
            EngineResponse engResp = new EngineResponse();

            if (tokenReq == null) {
                logError("Inside tokenUpdate() : loginReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(3, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside tokenUpdate() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(3, -1, engResp);
                return;
            }

            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside tokenUpdate() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(3, -1, engResp);
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            try {
                String reqStr = mapper.writeValueAsString(tokenReq);
                logDebug("Inside tokenUpdate() : reqStr :" + tokenReq);

                // The request runs asynchronously. This method logs "Exit" and returns before
                // onResponse or onError runs, so every notifyUI inside the callback fires later,
                // on whatever thread the network layer uses.
                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;

                        // The network layer delivered no body. This is treated as an unusable
                        // response rather than a transport error.
                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(3, -1, engResp);
                            logError("Inside tokenUpdate() : resStr is null");
                            return;
                        }
                        Log.d(TAG, "networkCourseDldNotify: " + engResp.resStr);
                        ObjectMapper mapper1 = new ObjectMapper();

                        try {

                            mLoginResp = mapper1.readValue(engResp.resStr, AduroLoginResp.class);
                            if (mLoginResp == null) {
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(3, -1, engResp);
                                logError("Inside tokenUpdate() : mLoginResp is null");
                                return;
                            } else if (mLoginResp.getRetVal() == null) {
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(3, -1, engResp);
                                logError("Inside tokenUpdate() : mLoginResp.getRetVal() is null");
                                return;
                            } else if (mLoginResp != null && mLoginResp.getRetCode().equalsIgnoreCase("SUCCESS") && mLoginResp.getRetVal() != null) {
                                // The static token is updated before it is persisted. apply() only
                                // schedules the disk write, so code running in this process sees
                                // the new value through token immediately.
                                token = mLoginResp.getRetVal().getToken();

                                // mContext must be set before a successful token response arrives.
                                // It is the outer engine's private context and is only read here.
                                SharedPreferences prefs = mContext.getSharedPreferences(
                                        "MyPreferences", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("token", token);
                                editor.apply();

                                logDebug("Inside tokenUpdate() : token updated");
                                engResp.respCode = 100;
                                engResp.mObject = mLoginResp;
                                BaseUI.notifyUI(3, -1, engResp);
                            } else {
                                logError("Inside tokenUpdate() : mLoginRep is null.");
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(3, -1, engResp);
                            }


                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String s, int errorCode) {
                        engResp.respCode = -10024;
                        BaseUI.notifyUI(3, -1, engResp);
                    }
                });
            } catch (JsonGenerationException e) {
                logError("Inside tokenUpdate() : JsonGenerationException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(3, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside tokenUpdate() : JsonMappingException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(3, -1, engResp);
            } catch (IOException e) {
                logError("Inside tokenUpdate() : IOException : " + e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(3, -1, engResp);
            }
            logDebug("Exit tokenUpdate()");

        }

        /**
         * Fetches course status synchronously and stores the retVal object as a JSON string under
         * "courseStatus" in "MyPreferences". Results are reported under message 80.
         */
        private void getCourseStatus(final AudroCheckVersionReq allPkgReq) {
            logDebug("Inside registration()");
            EngineResponse engResp = new EngineResponse();

            if (allPkgReq == null) {
                logError("Inside registration() : mRegReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(80, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside registration() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(80, -1, engResp);
                return;
            }

            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside registration() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(80, -1, engResp);
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            try {
                String reqStr = mapper.writeValueAsString(allPkgReq);
                logDebug("Inside registration() : reqStr :" + reqStr);
                // Synchronous request; the course status is stored in preferences
                NetworkResponse nRespObj = mNetwork.sendServerReq("service-mobile.php", reqStr);
                // On success the UI receives the raw network response code, not 100. respCode is
                // never reset after this assignment unless a check below fails.
                engResp.respCode = nRespObj.netRespCode;
                engResp.resStr = nRespObj.respStr;

                if (engResp.resStr == null) {
                    engResp.respCode = -10023;
                    BaseUI.notifyUI(80, -1, engResp);
                    logError("Inside registration() : resStr is null");
                    return;
                }
                logDebug("Inside registration() : resStr :" + engResp.resStr);

                // getJSONObject throws JSONException if "retVal" is missing or is not an object.
                // That case is reported as -10024 and leaves the stored course status unchanged.
                JSONObject retVal = new JSONObject(engResp.resStr).getJSONObject("retVal");
                SharedPreferences prefs = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("courseStatus", retVal.toString());
                // commit() writes before returning, so the course status is stored by the time
                // message 80 reaches the UI. This whole method runs synchronously on this thread.
                editor.commit();
                BaseUI.notifyUI(80, -1, engResp);

            } catch (JSONException e) {
                logError("Inside registration() : JsonGenerationException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(80, -1, engResp);
            } catch (JsonGenerationException e) {
                logError("Inside registration() : JsonGenerationException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(80, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside registration() : JsonMappingException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(80, -1, engResp);
            } catch (IOException e) {
                logError("Inside registration() : IOException : " + e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(80, -1, engResp);
            }
            logDebug("Exit registration()");

        }

        /**
         * Sends a package purchase request and reports the parsed AudroResp under message 22.
         */
        private void buyPackageFrIPPApp(final AudroPkgReq mABReq) {
            logDebug("Inside buyPackageFrIPPApp()");
            EngineResponse engResp = new EngineResponse();

            if (mABReq == null) {
                logError("Inside buyPackageFrIPPApp() : mABReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(22, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside buyPackageFrIPPApp() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(22, -1, engResp);
                return;
            }

            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside buyPackageFrIPPApp() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(22, -1, engResp);
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            try {
                String reqStr = mapper.writeValueAsString(mABReq);
                logDebug("Inside buyPackageFrIPPApp() : reqStr :" + reqStr);
                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;

                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(22, -1, engResp);
                            logError("Inside buyPackageFrIPPApp() : resStr is null");
                            return;
                        }
                        logDebug("Inside buyPackageFrIPPApp() : resStr :" + engResp.resStr);

                        ObjectMapper mapper = new ObjectMapper();
                        try {
                            // Any response that parses into AudroResp counts as success 100,
                            // whatever its retCode. The UI must inspect mObject to tell an
                            // accepted purchase from a refused one.
                            mAResp = mapper.readValue(engResp.resStr, AudroResp.class);

                            if (mAResp == null) {
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(22, -1, engResp);
                                logError("Inside buyPackageFrIPPApp() : mLoginResp is null");
                                return;
                            } else {
                                engResp.respCode = 100;
                                engResp.mObject = mAResp;

                                BaseUI.notifyUI(22, -1, engResp);
                            }

                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String s, int i) {

                        engResp.respCode = -10024;
                        BaseUI.notifyUI(22, -1, engResp);
                    }
                });
            } catch (JsonGenerationException e) {
                logError("Inside buyPackageFrIPPApp() : JsonGenerationException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(22, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside buyPackageFrIPPApp() : JsonMappingException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(22, -1, engResp);
            } catch (IOException e) {
                logError("Inside buyPackageFrIPPApp() : IOException : " + e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(22, -1, engResp);
            }
            logDebug("Exit buyPackageFrIPPApp()");
        }


        /**
         * Reports a course download to the server. A successful reply is forwarded to
         * mAppEngHandler, while failures go straight to the UI under message 40.
         */
        private void networkCourseDldNotify(final AduroCourseDldNotiFyReq courseDldReq) {
            logDebug("Inside networkCourseDldNotify()");
            EngineResponse engResp = new EngineResponse();

            if (courseDldReq == null) {
                logError("Inside networkCourseDldNotify() : courseDldReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(40, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside networkCourseDldNotify() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(40, -1, engResp);
                return;
            }

            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside networkCourseDldNotify() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(40, -1, engResp);
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            try {
                String reqStr = mapper.writeValueAsString(courseDldReq);
                // mLoginResp is shared with tokenUpdate. It is cleared before sending and stays
                // null until this response is parsed.
                mLoginResp = null;
                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;

                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(40, -1, engResp);
                            logError("Inside networkCourseDldNotify() : resStr is null");
                            return;
                        }
                        Log.d(TAG, "networkCourseDldNotify: " + engResp.resStr);
                        ObjectMapper mapper = new ObjectMapper();
                        try {

                            mLoginResp = mapper.readValue(engResp.resStr, AduroLoginResp.class);

                            if (mLoginResp == null) {
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(40, -1, engResp);
                                logError("Inside networkCourseDldNotify() : mLoginResp is null");
                                return;
                            } else if (mLoginResp.getRetCode() == null) {
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(40, -1, engResp);
                                logError("Inside networkCourseDldNotify() : mLoginResp.getRetVal() is null");
                                return;
                            } else if (mLoginResp != null &&
                                    mLoginResp.getRetCode().equalsIgnoreCase("SUCCESS") && mLoginResp.getRetVal() != null) {
                                // obtainMessage sets obj to the string, and the next line replaces
                                // it. The handler therefore receives the parsed AduroLoginResp
                                // under message 40 rather than the UI getting it directly.
                                Message msg = mAppEngHandler.obtainMessage(40, "Login Resp");
                                msg.obj = mLoginResp;
                                mAppEngHandler.sendMessage(msg);
                            } else if (mLoginResp.getRetCode().equalsIgnoreCase("LOGIN_FAILED")) {
                                logError("Inside networkCourseDldNotify() : LOGIN_FAILED");
                                engResp.respCode = -10027;
                                BaseUI.notifyUI(40, -1, engResp);
                            } else if (mLoginResp.getRetCode().equalsIgnoreCase("FAILED")) {
                                logError("Inside networkCourseDldNotify() : LOGIN_FAILED DUE TO UNIQUE CODE INVALID");
                                engResp.respCode = -10031;
                                BaseUI.notifyUI(40, -1, engResp);
                            } else {
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(40, -1, engResp);
                            }
                        } catch (Exception e1) {
                            engResp.respCode = -10024;
                            BaseUI.notifyUI(40, -1, engResp);
                        }

                    }

                    @Override
                    public void onError(String s, int errorCode) {
                    }
                });


            } catch (JsonGenerationException e) {
                logError("Inside networkCourseDldNotify() : JsonGenerationException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(40, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside networkCourseDldNotify() : JsonMappingException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(40, -1, engResp);
            } catch (IOException e) {
                logError("Inside networkCourseDldNotify() : IOException : " + e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(40, -1, engResp);
            }
            logDebug("Exit networkCourseDldNotify()");

        }

        /**
         * Authenticates with the server, parsing the reply with org.json rather than Jackson.
         * Failures are reported under message 0, and success goes to mAppEngHandler as message 1.
         */
        private void networkAuthenticate(final AduroLoginReq loginReq) {
            logDebug("Inside networkAuthenticate()");
            EngineResponse engResp = new EngineResponse();

            if (loginReq == null) {
                logError("Inside networkAuthenticate() : loginReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(0, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside networkAuthenticate() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(0, -1, engResp);
                return;
            }

            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside networkAuthenticate() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(0, -1, engResp);
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            try {
                String reqStr = mapper.writeValueAsString(loginReq);
                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;

                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(0, -1, engResp);
                            logError("Inside networkAuthenticate() : resStr is null");
                            return;
                        }
                        Log.d(TAG, "networkAuthenticate: " + engResp.resStr);
                        try {
                            JSONObject jsonObject;
                            jsonObject = new JSONObject(engResp.resStr);
                            // org.json's getString throws JSONException when the key is absent
                            // rather than returning null. A response without "retCode" therefore
                            // ends in the catch below with -10024.
                            if (jsonObject.getString("retCode") == null) {
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(0, -1, engResp);
                                logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");
                                return;
                            } else if (!jsonObject.getString("retCode").equalsIgnoreCase("SUCCESS")
                                    || jsonObject.getString("retCode") == null) {

                                if (jsonObject.getString("retCode").equalsIgnoreCase("LOGIN_FAILED")) {
                                    logError("Inside networkAuthenticate() : LOGIN_FAILED");
                                    engResp.respCode = -10027;
                                    BaseUI.notifyUI(0, -1, engResp);
                                } else if (jsonObject.getString("retCode").equalsIgnoreCase("FAILURE")) {
                                    logError("Inside networkAuthenticate() : LOGIN_FAILED DUE TO UNIQUE CODE INVALID");
                                    engResp.respCode = -10000;
                                    engResp.mObject = jsonObject.getJSONObject("retVal").getString("msg");
                                    BaseUI.notifyUI(0, -1, engResp);
                                } else {
                                    engResp.respCode = -10023;
                                    BaseUI.notifyUI(0, -1, engResp);
                                }
                            } else if (jsonObject.getString("retCode") != null &&
                                    jsonObject.getString("retCode").equalsIgnoreCase("SUCCESS")) {
                                // On success the UI is not notified directly. The parsed
                                // JSONObject itself goes to mAppEngHandler as message 1, not a
                                // mapped bean.
                                Message msg = mAppEngHandler.obtainMessage(1, "Login Resp");
                                msg.obj = jsonObject;
                                mAppEngHandler.sendMessage(msg);
                            }
                        } catch (JSONException e1) {
                            logError("Inside networkAuthenticate() : JsonGenerationException : " + e1);
                            engResp.respCode = -10024;
                            BaseUI.notifyUI(0, -1, engResp);
                        }
                    }

                    @Override
                    public void onError(String s, int errorCode) {
                        // A transport failure is reported here as -10008. The other requests in
                        // this thread use -10024 for the same case.
                        engResp.respCode = -10008;
                        BaseUI.notifyUI(0, -1, engResp);
                    }
                });
            } catch (JsonGenerationException e) {
                logError("Inside networkAuthenticate() : JsonGenerationException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(0, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside networkAuthenticate() : JsonMappingException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(0, -1, engResp);
            } catch (IOException e) {
                logError("Inside networkAuthenticate() : IOException : " + e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(0, -1, engResp);
            }
            logDebug("Exit networkAuthenticate()");

        }

        /**
         * Uploads tracking records without notifying the UI in any case. Early exits, parse
         * failures and transport errors all return silently, and engResp only lives inside this
         * call.
         */
        private void SynchTreckRecord(final TrackReq treckReq) {
            logDebug("Inside SynchTreckRecord()");
            EngineResponse engResp = new EngineResponse();

            if (treckReq == null) {
                return;
            }

            if (mNetwork == null) {
                return;
            }

            if (!mNetwork.isNetworkAvailable()) {
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            try {

                String reqStr = mapper.writeValueAsString(treckReq);
                System.out.println("Track Request - " + reqStr);

                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;

                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            return;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(engResp.resStr);
                            // The tracking table is touched only when the server answers
                            // "SUCCESS", compared case-insensitively. Any other reply leaves the
                            // local records in place.
                            if (jsonObject != null && jsonObject.getString("retCode") != null
                                    && jsonObject.getString("retCode").equalsIgnoreCase("SUCCESS")) {
                                // On a successful sync, clear the tracking table when no records are listed
                                ArrayList<BaseBean> mSynchTreckList = mAppEngine.getInfoList(20, null);
                                if (mSynchTreckList == null || mSynchTreckList.size() <= 0) {
                                    mDatabase.deleteRows(DeviceTableType.TrackingTable, null, null);
                                }
                            }
                        } catch (JSONException e) {
                            logError("Inside getDatabyLevelReqCall() : JsonGenerationException : " + e);
                            engResp.respCode = -10024;
                            return;
                        }
                    }

                    @Override
                    public void onError(String s, int errorCode) {
                    }
                });


            } catch (IOException e) {
            }
        }


    }

}
