package com.selrivia.practiceapp.appengine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import com.selrivia.practiceapp.adurobeans.AduroLoginReq;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroAddPackageResp;
import com.selrivia.practiceapp.adurobeans.AudroFCMRegReq;
import com.selrivia.practiceapp.adurobeans.SynchCoinReq;
import com.selrivia.practiceapp.adurobeans.SynchComponentCompReq;
import com.selrivia.practiceapp.adurobeans.getUserCoinReq;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ComponentCompBean;
import com.selrivia.practiceapp.database.Database;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.network.ApiResponse;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.ui.BaseUI;
import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializes request beans with Jackson, sends them through the shared static Network, and reports
 * outcomes through BaseUI.notifyUI keyed by request id: 52 for package codes, 76 for user coins,
 * 54 for FCM registration. respCode 100 means success, and negative values are engine error codes.
 */
public class AppEngine {

    public static Network mNetwork;
    private Handler mAppEngHandler = null;
    private Context mContext = null;

    // ******* Variables ********
    public static Database mDatabase;
    private AduroLoginReq loginReq = null;
    public static AppEngine mAppEngine;

    /**
     * Shared by LogoutReq and getPackageCodeReq. Each resets it to an empty bean on entry, and
     * only a SUCCESS reply replaces it. A read while either request is pending sees the empty
     * bean.
     */
    private AudroAddPackageResp mValidateCourseResp;

    /**
     * Sends the same request and response types as getPackageCodeReq and applies the same status
     * rules. The outcome is kept in mValidateCourseResp and a local EngineResponse, and nothing is
     * posted to the UI.
     */
    private void LogoutReq(AudroAddPAckageCodeReq loginObj) {
        logDebug("Inside LogoutReq()");

        EngineResponse engResp = new EngineResponse();
        mValidateCourseResp = new AudroAddPackageResp();
        if (loginObj == null) {
            logError("Inside LogoutReq() : loginReq obj is null.");
            engResp.respCode = -10001;
            return;
        }

        if (mNetwork == null) {
            logError("Inside LogoutReq() : mNetwork obj is null.");
            engResp.respCode = -10001;
            return;
        } else if (mNetwork.isNetworkAvailable() == false) {
            logError("Inside LogoutReq() : Network is not Available.");
            engResp.respCode = -10007;
            return;
        }

        ObjectMapper mapper = new ObjectMapper();
        try {
            String reqStr = mapper.writeValueAsString(loginObj);
            // The anonymous callback can only capture effectively final locals, hence this final
            // alias of the same EngineResponse.
            final EngineResponse engResp1 = engResp;

            logDebug("Inside LogoutReq() : reqStr :" + reqStr);
            System.out.println("Inside LogoutReq() : reqStr :" + reqStr);
            mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse result) {
                    // This starts from the transport code, and each branch below overwrites it
                    // with an engine code.
                    engResp1.respCode = result.netRespCode;
                    engResp1.resStr = result.respStr;


                    // A null body counts as a bad response (-10023) whatever the transport code
                    // was.
                    if (engResp1.resStr == null) {
                        engResp1.respCode = -10023;
                        return;
                    }

                    try {
                        System.out.println("Inside LogoutReq() : res :" + result.respStr);
                        JSONObject object = new JSONObject(result.respStr);


                        // These are exact, case-sensitive matches. The four error codes all map to
                        // -10035 with the server's retVal.msg in mObject. A missing retVal or msg
                        // throws JSONException and becomes -10024 instead.
                        if (object.get("retCode").equals("FAILURE")) {
                            engResp1.respCode = -10035;
                            JSONObject jsonObject = object.getJSONObject("retVal");
                            engResp1.mObject = jsonObject.get("msg");
                            return;
                        } else if (object.get("retCode").equals("BLOCKED")) {
                            engResp1.respCode = -10035;
                            JSONObject jsonObject = object.getJSONObject("retVal");
                            engResp1.mObject = jsonObject.get("msg");
                            return;
                        } else if (object.get("retCode").equals("EXISTS")) {
                            engResp1.respCode = -10035;
                            JSONObject jsonObject = object.getJSONObject("retVal");
                            engResp1.mObject = jsonObject.get("msg");
                            return;
                        } else if (object.get("retCode").equals("EXPIRED")) {
                            engResp1.respCode = -10035;
                            JSONObject jsonObject = object.getJSONObject("retVal");
                            engResp1.mObject = jsonObject.get("msg");
                            return;
                        } else if (object.get("retCode").equals("SUCCESS")) {
                            // The body is parsed twice: once as a JSONObject for the status, then
                            // by Jackson into the bean that callers receive.
                            mValidateCourseResp = mapper.readValue(engResp1.resStr, AudroAddPackageResp.class);
                        }

                        logDebug("Inside logout() : resStr :" + engResp1.resStr);
                        if (mValidateCourseResp == null) {
                            engResp1.respCode = -10023;
                            engResp1.mObject = mValidateCourseResp;
                            logError("Inside networkAuthenticate() : mLoginResp is null");
                            return;
                        }

                        if (mValidateCourseResp.getRetCode() == null) {
                            engResp1.respCode = -10023;
                            logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");
                            return;
                        }

                        // Only SUCCESS with a non-null retVal yields respCode 100 with the bean as
                        // mObject. Every other outcome of this chain is -10023.
                        if (mValidateCourseResp.getRetCode().equalsIgnoreCase("SUCCESS")) {
                            if (mValidateCourseResp.getRetVal() == null) {
                                engResp1.respCode = -10023;
                                return;
                            }

                            engResp1.respCode = 100;
                            engResp1.mObject = mValidateCourseResp;
                            return;
                        } else {
                            engResp1.respCode = -10023;
                            return;
                        }
                    } catch (JSONException ex) {
                        logError("Inside registration() : JsonGenerationException : " + ex);
                        engResp1.respCode = -10024;
                        return;
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String Error, int errCode) {

                }
            });
        } catch (JsonGenerationException e) {
            logError("Inside logout() : JsonGenerationException : " + e);
            engResp.respCode = -10024;
        } catch (JsonMappingException e) {
            logError("Inside logout() : JsonMappingException : " + e);
            engResp.respCode = -10024;
        } catch (IOException e) {
            logError("Inside logout() : IOException : " + e);
            engResp.respCode = -10025;
        }

        logDebug("Exit logout()");
    }


    private void getPackageCodeReq(AudroAddPAckageCodeReq loginObj) {
        logDebug("Inside getPackageCodeReq()");

        final EngineResponse engResp = new EngineResponse();
        mValidateCourseResp = new AudroAddPackageResp();
        if (loginObj == null) {
            logError("Inside getPackageCodeReq() : loginReq obj is null.");
            engResp.respCode = -10001;
            // Early failures report on id 52 with -1 as the second argument. The code is -10001
            // for a missing request or network object, and -10007 when the network is unavailable.
            BaseUI.notifyUI(52, -1, engResp);
            return;
        }

        if (mNetwork == null) {
            logError("Inside getPackageCodeReq() : mNetwork obj is null.");
            engResp.respCode = -10001;
            BaseUI.notifyUI(52, -1, engResp);
            return;
        } else if (mNetwork.isNetworkAvailable() == false) {
            logError("Inside getPackageCodeReq() : Network is not Available.");
            engResp.respCode = -10007;
            BaseUI.notifyUI(52, -1, engResp);
            return;
        }

        ObjectMapper mapper = new ObjectMapper();
        try {
            String reqStr = mapper.writeValueAsString(loginObj);
            final EngineResponse engResp1 = engResp;

            logDebug("Inside getPackageCodeReq() : reqStr :" + reqStr);
            mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse result) {
                    engResp1.respCode = result.netRespCode;
                    engResp1.resStr = result.respStr;


                    if (engResp1.resStr == null) {
                        engResp1.respCode = -10023;
                        BaseUI.notifyUI(52, -1, engResp1);
                        logError("Inside getPackageCodeReq() : resStr is null");
                        return;
                    }

                    try {
                        JSONObject object = new JSONObject(result.respStr);
                        if (object.get("retCode").equals("FAILURE")) {
                            engResp1.respCode = -10035;
                            JSONObject jsonObject = object.getJSONObject("retVal");
                            engResp1.mObject = jsonObject.get("msg");
                            BaseUI.notifyUI(52, -1, engResp1);
                            return;
                        } else if (object.get("retCode").equals("BLOCKED")) {
                            engResp1.respCode = -10035;
                            JSONObject jsonObject = object.getJSONObject("retVal");
                            engResp1.mObject = jsonObject.get("msg");
                            BaseUI.notifyUI(52, -1, engResp1);
                            return;
                        } else if (object.get("retCode").equals("EXISTS")) {
                            engResp1.respCode = -10035;
                            JSONObject jsonObject = object.getJSONObject("retVal");
                            engResp1.mObject = jsonObject.get("msg");
                            BaseUI.notifyUI(52, -1, engResp1);
                            return;
                        } else if (object.get("retCode").equals("EXPIRED")) {
                            engResp1.respCode = -10035;
                            JSONObject jsonObject = object.getJSONObject("retVal");
                            engResp1.mObject = jsonObject.get("msg");
                            BaseUI.notifyUI(52, -1, engResp1);
                            return;
                        } else if (object.get("retCode").equals("SUCCESS")) {
                            mValidateCourseResp = mapper.readValue(engResp1.resStr, AudroAddPackageResp.class);
                        }

                        logDebug("Inside getPackageCodeReq() : resStr :" + engResp1.resStr);
                        if (mValidateCourseResp == null) {
                            engResp1.respCode = -10023;
                            engResp1.mObject = mValidateCourseResp;
                            BaseUI.notifyUI(52, -1, engResp1);
                            logError("Inside getPackageCodeReq() : mLoginResp is null");
                            return;
                        }

                        if (mValidateCourseResp.getRetCode() == null) {
                            engResp1.respCode = -10023;
                            BaseUI.notifyUI(52, -1, engResp1);
                            logError("Inside getPackageCodeReq() : mLoginResp.getRetVal() is null");
                            return;
                        }

                        if (mValidateCourseResp.getRetCode().equalsIgnoreCase("SUCCESS")) {
                            if (mValidateCourseResp.getRetVal() == null) {
                                engResp1.respCode = -10023;
                                BaseUI.notifyUI(52, -1, engResp1);
                                return;
                            }

                            engResp1.respCode = 100;
                            engResp1.mObject = mValidateCourseResp;
                            BaseUI.notifyUI(52, -1, engResp1);
                            return;
                        } else {
                            engResp1.respCode = -10023;
                            BaseUI.notifyUI(52, -1, engResp1);
                            return;
                        }
                    } catch (JSONException ex) {
                        logError("Inside getPackageCodeReq() : JsonGenerationException : " + ex);
                        engResp1.respCode = -10024;
                        BaseUI.notifyUI(52, -1, engResp1);
                        return;
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String Error, int errCode) {

                }
            });
        } catch (JsonGenerationException e) {
            logError("Inside getPackageCodeReq() : JsonGenerationException : " + e);
            engResp.respCode = -10024;
            BaseUI.notifyUI(52, -1, engResp);
        } catch (JsonMappingException e) {
            logError("Inside getPackageCodeReq() : JsonMappingException : " + e);
            engResp.respCode = -10024;
            BaseUI.notifyUI(52, -1, engResp);
        } catch (IOException e) {
            logError("Inside getPackageCodeReq() : IOException : " + e);
            engResp.respCode = -10025;
            BaseUI.notifyUI(52, -1, engResp);
        }

        logDebug("Exit getPackageCodeReq()");
    }

    /**
     * This reports on id 76 and applies the same null and connectivity checks as getPackageCodeReq
     * before serializing.
     */
    private void getUserCoinRequest(getUserCoinReq obj) {
        logDebug("Inside getUserCoinRequest()");

        final EngineResponse engResp = new EngineResponse();

        if (obj == null) {
            logError("Inside getUserCoinRequest() : loginReq obj is null.");
            engResp.respCode = -10001;
            BaseUI.notifyUI(76, -1, engResp);
            return;
        }

        if (mNetwork == null) {
            logError("Inside getPackageCodeReq() : mNetwork obj is null.");
            engResp.respCode = -10001;
            BaseUI.notifyUI(76, -1, engResp);
            return;
        } else if (mNetwork.isNetworkAvailable() == false) {
            logError("Inside getUserCoinRequest() : Network is not Available.");
            engResp.respCode = -10007;
            BaseUI.notifyUI(76, -1, engResp);
            return;
        }

        ObjectMapper mapper = new ObjectMapper();
        try {
            String reqStr = mapper.writeValueAsString(obj);
            final EngineResponse engResp1 = engResp;

            logDebug("Inside getUserCoinRequest() : reqStr :" + reqStr);
            mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse result) {
                    engResp1.respCode = result.netRespCode;
                    engResp1.resStr = result.respStr;


                    if (engResp1.resStr == null) {
                        engResp1.respCode = -10023;
                        // engResp and engResp1 are the same object, so notifying with either
                        // carries the values just set.
                        BaseUI.notifyUI(76, -1, engResp);
                        logError("Inside getUserCoinRequest() : resStr is null");
                        return;
                    }

                    try {
                        JSONObject object = new JSONObject(result.respStr);
                        // Only FAILURE and SUCCESS are told apart. SUCCESS hands the raw
                        // JSONObject to the UI, not a bean, so receivers of id 76 read the coin
                        // fields themselves. Any other retCode gives -10035 with an empty-string
                        // mObject.
                        if (object.get("retCode").equals("FAILURE")) {
                            engResp1.respCode = -10035;
                            JSONObject jsonObject = object.getJSONObject("retVal");
                            engResp1.mObject = jsonObject.get("msg");
                            BaseUI.notifyUI(76, -1, engResp);
                            return;
                        } else if (object.get("retCode").equals("SUCCESS")) {
                            engResp1.respCode = 100;
                            engResp1.mObject = object;
                            BaseUI.notifyUI(76, -1, engResp);
                            return;
                        } else {
                            engResp1.respCode = -10035;
                            engResp1.mObject = "";
                            BaseUI.notifyUI(76, -1, engResp);
                            return;
                        }
                    } catch (JSONException ex) {
                        logError("Inside getUserCoinRequest() : JsonGenerationException : " + ex);
                        engResp1.respCode = -10024;
                        BaseUI.notifyUI(76, -1, engResp);
                        return;
                    }
                }

                @Override
                public void onError(String Error, int errCode) {

                }
            });
        } catch (JsonGenerationException e) {
            logError("Inside getUserCoinRequest() : JsonGenerationException : " + e);
            engResp.respCode = -10024;
            BaseUI.notifyUI(76, -1, engResp);
        } catch (JsonMappingException e) {
            logError("Inside getUserCoinRequest() : JsonMappingException : " + e);
            engResp.respCode = -10024;
            BaseUI.notifyUI(76, -1, engResp);
        } catch (IOException e) {
            logError("Inside getUserCoinRequest() : IOException : " + e);
            engResp.respCode = -10025;
            BaseUI.notifyUI(76, -1, engResp);
        }

        logDebug("Exit getPackageCodeReq()");
    }

    /**
     * Fire-and-forget: the reply is stored only in a local EngineResponse, every failure is only
     * logged, and no UI id is notified.
     */
    private void SynchCoinonServer(SynchCoinReq loginObj) {
        logDebug("Inside SynchCoinonServer()");

        final EngineResponse engResp = new EngineResponse();
        if (loginObj == null) {
            logError("Inside SynchCoinonServer() : loginReq obj is null.");
            return;
        }

        if (mNetwork == null) {
            logError("Inside SynchCoinonServer() : mNetwork obj is null.");
            return;
        } else if (mNetwork.isNetworkAvailable() == false) {
            logError("Inside SynchCoinonServer() : Network is not Available.");
            return;
        }

        ObjectMapper mapper = new ObjectMapper();
        try {
            String reqStr = mapper.writeValueAsString(loginObj);
            final EngineResponse engResp1 = engResp;

            logDebug("Inside SynchCoinonServer() : reqStr :" + reqStr);
            mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse result) {
                    engResp1.respCode = result.netRespCode;
                    engResp1.resStr = result.respStr;
                }

                @Override
                public void onError(String Error, int errCode) {

                }
            });
        } catch (JsonGenerationException e) {
            logError("Inside SynchCoinonServer() : JsonGenerationException : " + e);
        } catch (JsonMappingException e) {
            logError("Inside SynchCoinonServer() : JsonMappingException : " + e);
        } catch (IOException e) {
            logError("Inside SynchCoinonServer() : IOException : " + e);
        }

        logDebug("Exit SynchCoinonServer()");
    }

    /**
     * Fetches component completion records and seeds Component_Comp_Table from them. Like
     * SynchCoinonServer, it reports nothing to the UI.
     */
    private void SynchCompStatus(SynchComponentCompReq loginObj) {
        logDebug("Inside SynchCompStatus()");

        final EngineResponse engResp = new EngineResponse();
        if (loginObj == null) {
            logError("Inside SynchCompStatus() : loginReq obj is null.");
            return;
        }

        if (mNetwork == null) {
            logError("Inside SynchCompStatus() : mNetwork obj is null.");
            return;
        } else if (mNetwork.isNetworkAvailable() == false) {
            logError("Inside SynchCompStatus() : Network is not Available.");
            return;
        }

        ObjectMapper mapper = new ObjectMapper();
        try {
            String reqStr = mapper.writeValueAsString(loginObj);
            final EngineResponse engResp1 = engResp;

            logDebug("Inside SynchCompStatus() : reqStr :" + reqStr);
            mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse result) {
                    engResp1.respCode = result.netRespCode;
                    engResp1.resStr = result.respStr;

                    if (engResp1.resStr == null) {
                        logError("Inside sendDecreeToServer() : resStr is null");
                        return;
                    }

                    try {
                        JSONObject object = new JSONObject(result.respStr);
                        // Here retCode is matched ignoring case, unlike the exact matches in the
                        // other handlers. Any other value leaves the table unchanged.
                        if (object.getString("retCode").equalsIgnoreCase("success")) {

                            // The table is filled from the server only when the query returns null
                            // or no rows. If any row already exists, local progress is kept and
                            // the server list is dropped.
                            ArrayList<BaseBean> cmpCompList = mDatabase.queryTable(DeviceTableType.Component_Comp_Table, null, null, null, null, null, null);
                            mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                            // Only fill the local table from the server when it is still empty
                            if (cmpCompList != null) {
                                if (cmpCompList.size() > 0) {
                                    return;
                                }
                            }

                            // getJSONArray throws if retVal is not an array, and the catch below
                            // then leaves the table as it was.
                            JSONArray array = object.getJSONArray("retVal");
                            ArrayList<BaseBean> valuesToInsert = new ArrayList<BaseBean>();
                            for (int i = 0; i < array.length(); i++) {
                                // getString throws on a missing key, and the catch below swallows
                                // it. Rows are only collected here and written after the loop, so
                                // one bad element leaves the table untouched.
                                JSONObject jobject = array.getJSONObject(i);
                                ComponentCompBean chapterBean = new ComponentCompBean();
                                // Every imported row starts with complete_per "0"; only
                                // completion, course, edge and package codes come from the server.
                                chapterBean.setComplete_per("0");
                                chapterBean.setCompletion(jobject.getString("completion"));
                                chapterBean.setCourse_code(jobject.getString("course_code"));
                                chapterBean.setEdge_id(jobject.getString("edge_id"));
                                chapterBean.setPackage_code(jobject.getString("package_code"));
                                valuesToInsert.add(chapterBean);
                            }
                            // A null where clause clears the whole table first, so the insert
                            // replaces its contents rather than appending to them.
                            mAppEngine.deleteRow(DeviceTableType.Component_Comp_Table, null, null);
                            mAppEngine.inserIntoDb(DeviceTableType.Component_Comp_Table, valuesToInsert);

                            return;
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(String Error, int errCode) {

                }
            });
        } catch (JsonGenerationException e) {
            logError("Inside SynchCompStatus() : JsonGenerationException : " + e);
        } catch (JsonMappingException e) {
            logError("Inside SynchCompStatus() : JsonMappingException : " + e);
        } catch (IOException e) {
            logError("Inside SynchCompStatus() : IOException : " + e);
        }

        logDebug("Exit SynchCompStatus()");
    }

    /**
     * Public entry point: this queues the request onto mAppEngHandler instead of sending it on the
     * caller's thread.
     */
    public void registerFCMTokenReq(AudroFCMRegReq obj) {
        logDebug("Inside loginReq()");

        // Without a handler the request is dropped after logging, and the caller gets no callback.
        if (mAppEngHandler == null) {
            logError("Inside loginReq() : mAppEngHandler is null.");
            return;
        }

        // obtainMessage puts the label string in obj, and the next line replaces it, so the
        // handler receives the request object in msg.obj. what=54 is the same id registerFCMToken
        // reports on.
        Message msg = mAppEngHandler.obtainMessage(54, "Login FCM Request");
        msg.obj = obj;
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit loginReq()");
    }


    private void registerFCMToken(AudroFCMRegReq loginObj) {
        logDebug("Inside registerFCMToken()");

        final EngineResponse engResp = new EngineResponse();

        // This checks the loginReq field, not the loginObj argument, so registration only goes out
        // once a login request has been stored in that field.
        if (loginReq == null) {
            logError("Inside registerFCMToken() : loginReq obj is null.");
            engResp.respCode = -10001;
            BaseUI.notifyUI(54, -1, engResp);
            return;
        }

        if (mNetwork == null) {
            logError("Inside registerFCMToken() : mNetwork obj is null.");
            engResp.respCode = -10001;
            BaseUI.notifyUI(54, -1, engResp);
            return;
        } else if (mNetwork.isNetworkAvailable() == false) {
            logError("Inside registerFCMToken() : Network is not Available.");
            engResp.respCode = -10007;
            BaseUI.notifyUI(54, -1, engResp);
            return;
        }

        ObjectMapper mapper = new ObjectMapper();
        try {
            String reqStr = mapper.writeValueAsString(loginObj);

            logDebug("Inside registerFCMToken() : reqStr :" + reqStr);
            mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse result) {


                }

                @Override
                public void onError(String Error, int errCode) {

                }
            });
        } catch (JsonGenerationException e) {
            logError("Inside registerFCMToken() : JsonGenerationException : " + e);
            engResp.respCode = -10024;
            BaseUI.notifyUI(0, -1, engResp);
        } catch (JsonMappingException e) {
            logError("Inside registerFCMToken() : JsonMappingException : " + e);
            engResp.respCode = -10024;
            BaseUI.notifyUI(0, -1, engResp);
        } catch (IOException e) {
            logError("Inside registerFCMToken() : IOException : " + e);
            engResp.respCode = -10025;
            BaseUI.notifyUI(0, -1, engResp);
        }

        logDebug("Exit registerFCMToken()");
    }


}
