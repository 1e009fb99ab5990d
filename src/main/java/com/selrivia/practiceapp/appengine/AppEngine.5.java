package com.selrivia.practiceapp.appengine;

import android.content.Context;
import android.content.SharedPreferences;
import com.selrivia.practiceapp.adurobeans.AudroFCMRegReq;
import com.selrivia.practiceapp.adurobeans.AudroGetWordReqBean;
import com.selrivia.practiceapp.adurobeans.FCMParam;
import com.selrivia.practiceapp.adurobeans.PushAnsReq;
import com.selrivia.practiceapp.adurobeans.PushAnswerAttemptReq;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.network.ApiResponse;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.BaseUI;
import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serialises request beans with Jackson, sends them through the shared Network and reports
 * outcomes to BaseUI.notifyUI. A respCode of 100 means SUCCESS. The negative codes set here are
 * -10001 for a missing request or network, -10007 for no connectivity, -10023 for an empty body,
 * -10024 for a JSON error, -10025 for another IOException and -10035 for a server FAILURE.
 */
public class AppEngine {


    public static AppEngine mAppEngine = null;
    public static Network mNetwork = null;
    /**
     * registerTokenonServer and a SUCCESS reply in PushAnswerRequest read SharedPreferences
     * through this, so it has to be set before either runs.
     */
    private Context mContext = null;

    /**
     * Builds the push-token registration from this device's id and the product codes in
     * PackageInfo_Table, then hands it to registerFCMTokenReq.
     */
    private void registerTokenonServer(String token){
        FCMParam fcmParamObj=new FCMParam();
        fcmParamObj.setPlatform("2");
        fcmParamObj.setToken_value(token);
        fcmParamObj.setDeviceId(ReleaseConstant.DEVICE_ID);
        ArrayList<BaseBean> packageList = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table,null,null,
                null, null, null,null);
        ArrayList<String> product_code=new ArrayList<>();
        if(packageList!=null) {
            // Codes are added from the last row to the first, so the list sent is in reverse table
            // order. A null query result sends an empty list.
            for (int k = packageList.size()-1; k >= 0; k--) {
                ProductInfoBean productInfoBean = (ProductInfoBean) packageList.get(k);
                product_code.add(productInfoBean.getProduct_code());
            }
        }
        fcmParamObj.setProduct_codes(product_code);
        AudroFCMRegReq audroFCMRegReqObj=new AudroFCMRegReq();
        SharedPreferences pref = mContext.getSharedPreferences("MyPreferences",
                Context.MODE_PRIVATE);
        // A missing "token" preference sends an empty string rather than null.
        audroFCMRegReqObj.setToken(pref.getString("token", ""));
        audroFCMRegReqObj.setDecree("user_device_token");
        audroFCMRegReqObj.setParam(fcmParamObj);
        mAppEngine.registerFCMTokenReq(audroFCMRegReqObj);
    }

    /**
     * Failures before sending and a null body are reported as UI event 51. Every outcome decided
     * from the parsed reply is reported as event 56.
     */
    private void getWordofDayReq(AudroGetWordReqBean par) {
        logDebug("Inside networkAuthenticate()");
        // Final because the response callback writes into it after this method has returned.
        final EngineResponse engResp = new EngineResponse();
        if (par == null) {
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
            String reqStr = mapper.writeValueAsString(par);
            logDebug("Inside networkAuthenticate() : reqStr :" + reqStr);
            mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {
                    // The network code stays as respCode unless the body is null or retCode is
                    // FAILURE or SUCCESS. Any other retCode reaches the UI with the transport
                    // code.
                    engResp.respCode = response.netRespCode;
                    engResp.resStr = response.respStr;
                    if (engResp.resStr == null) {
                        engResp.respCode = -10023;
                        BaseUI.notifyUI(51, -1, engResp);
                        logError("Inside networkAuthenticate() : resStr is null");
                    } else {
                        try {
                            JSONObject commonRespObj = new JSONObject(response.respStr);
                            // A reply without retCode makes get throw, which lands in the outer
                            // catch as -10024.
                            if(commonRespObj.get("retCode").equals("FAILURE")){
                                engResp.respCode = -10035;
                                try {
                                    // If retVal or its msg is absent, the exception is swallowed.
                                    // Control then falls through to the notify below, still with
                                    // -10035 but with no message.
                                    JSONObject jsonObject1=commonRespObj.getJSONObject("retVal");
                                    engResp.mObject = jsonObject1.get("msg");
                                    BaseUI.notifyUI(56, -1, engResp);
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }else {
                                try {
                                    if(commonRespObj.get("retCode").equals("SUCCESS")){
                                        engResp.respCode = 100;
                                        engResp.mObject = commonRespObj;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            logError("Inside registration() : JsonGenerationException : " + e);
                            engResp.respCode = -10024;
                            BaseUI.notifyUI(56, -1, engResp);
                        }
                        // Reached for SUCCESS, for an unrecognised retCode and for a FAILURE
                        // without a readable message.
                        BaseUI.notifyUI(56, -1, engResp);
                        logDebug("Inside networkAuthenticate() : resStr :"
                                + engResp.resStr);
                    }
                }

                @Override
                public void onError(String error, int code) {
                }
            });
        } catch (JsonGenerationException e) {
            // JsonGenerationException and JsonMappingException are IOException subclasses, so
            // their catches must stay above the IOException one or the code won't compile.
            logError("Inside registration() : JsonGenerationException : " + e);
            engResp.respCode = -10024;
            BaseUI.notifyUI(56, -1, engResp);
        } catch (JsonMappingException e) {
            logError("Inside registration() : JsonMappingException : " + e);
            engResp.respCode = -10024;
            BaseUI.notifyUI(56, -1, engResp);
        } catch (IOException e) {
            logError("Inside registration() : IOException : " + e);
            engResp.respCode = -10025;
            BaseUI.notifyUI(56, -1, engResp);
        }
        logDebug("Exit networkAuthenticate()");
    }

    /**
     * Sends a PushAnswerAttemptReq. Only a null mNetwork or a null response body reaches the UI,
     * as event 51. A null request, no connectivity, a FAILURE reply or a serialisation error
     * returns without notifying.
     */
    private void PushAnswerAttempted(PushAnswerAttemptReq par){
        logDebug("Inside PushAnswerAttempted()");
        final EngineResponse engResp = new EngineResponse();
        if (par == null) {
            logError("Inside PushAnswerAttempted() : loginReq obj is null.");
            engResp.respCode = -10001;
            return;
        }
        if (mNetwork == null) {
            logError("Inside PushAnswerAttempted() : mNetwork obj is null.");
            engResp.respCode = -10001;
            BaseUI.notifyUI(51, -1, engResp);
            return;
        }

        if (!mNetwork.isNetworkAvailable()) {
            logError("Inside PushAnswerAttempted() : Network is not Available.");
            engResp.respCode = -10007;
            return;
        }
        ObjectMapper mapper = new ObjectMapper();
        try {
            String reqStr = mapper.writeValueAsString(par);
            logDebug("Inside PushAnswerAttempted() : reqStr :" + reqStr);
            mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {
                    engResp.respCode = response.netRespCode;
                    engResp.resStr = response.respStr;
                    if (engResp.resStr == null) {
                        engResp.respCode = -10023;
                        BaseUI.notifyUI(51, -1, engResp);
                        logError("Inside PushAnswerAttempted() : resStr is null");
                    } else {
                        try {
                            JSONObject commonRespObj = new JSONObject(response.respStr);
                            // On FAILURE the local attempt and test rows are left untouched.
                            if(commonRespObj.get("retCode").equals("FAILURE")){
                                return;
                            }else {
                                try {
                                    if(commonRespObj.get("retCode").equals("SUCCESS")){
                                        engResp.respCode = 100;
                                        engResp.mObject = commonRespObj;
                                        // the attempts are on the server now, so the local copies are cleared
                                        deleteRow(DeviceTableType.TestAttemptTable,null,null);
                                        deleteRow(DeviceTableType.TestTable,null,null);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(String error, int code) {

                }
            });
        } catch (JsonGenerationException e) {

        } catch (JsonMappingException e) {

        } catch (IOException e) {

        }
        logDebug("Exit networkAuthenticate()");
    }


    /**
     * Sends a PushAnsReq and keeps the returned tracking array. As in PushAnswerAttempted, the UI
     * hears only about a null mNetwork or a null body.
     */
    private void PushAnswerRequest(PushAnsReq par){
        logDebug("Inside PushAnswerRequest()");
        final EngineResponse engResp = new EngineResponse();
        if (par == null) {
            logError("Inside PushAnswerRequest() : loginReq obj is null.");
            engResp.respCode = -10001;
            return;
        }
        if (mNetwork == null) {
            logError("Inside PushAnswerRequest() : mNetwork obj is null.");
            engResp.respCode = -10001;
            BaseUI.notifyUI(51, -1, engResp);
            return;
        }

        if (!mNetwork.isNetworkAvailable()) {
            logError("Inside PushAnswerRequest() : Network is not Available.");
            engResp.respCode = -10007;
            return;
        }
        ObjectMapper mapper = new ObjectMapper();
        try {
            String reqStr = mapper.writeValueAsString(par);
            logDebug("Inside PushAnswerRequest() : reqStr :" + reqStr);
            mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {
                    engResp.respCode = response.netRespCode;
                    engResp.resStr = response.respStr;
                    if (engResp.resStr == null) {
                        engResp.respCode = -10023;
                        BaseUI.notifyUI(51, -1, engResp);
                        logError("Inside PushAnswerRequest() : resStr is null");
                    } else {
                        try {
                            JSONObject commonRespObj = new JSONObject(response.respStr);
                            if(commonRespObj.get("retCode").equals("FAILURE")){
                                return;
                            }else {
                                try {
                                    if(commonRespObj.get("retCode").equals("SUCCESS")){
                                        engResp.respCode = 100;
                                        engResp.mObject = commonRespObj;
                                        // keep the server's tracking data for the next question sync
                                        try {
                                            SharedPreferences pref = mContext.getSharedPreferences("MyPreferences",
                                                    Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor=pref.edit();
                                            // The tracking array is stored as its JSON text. A
                                            // reply without retVal.tracking, or a null mContext,
                                            // throws into the empty catch and leaves the previous
                                            // value in place.
                                            editor.putString("quesSynchData",commonRespObj.getJSONObject("retVal").getJSONArray("tracking").toString());
                                            // commit() writes synchronously on the callback
                                            // thread, and its boolean result is not checked.
                                            editor.commit();
                                        }catch (Exception e){

                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(String error, int code) {

                }
            });
        } catch (JsonGenerationException e) {

        } catch (JsonMappingException e) {

        } catch (IOException e) {

        }
        logDebug("Exit networkAuthenticate()");
    }

    public void logDebug(String msg) {
    }

}
