package com.selrivia.practiceapp.appengine;

import android.os.Handler;
import android.os.Message;

import com.selrivia.practiceapp.adapter.GetBookMarkReq;
import com.selrivia.practiceapp.adurobeans.AudroResp;
import com.selrivia.practiceapp.adurobeans.ForgotPassReq;
import com.selrivia.practiceapp.adurobeans.GetGoalRequest;
import com.selrivia.practiceapp.adurobeans.GoalRequest;
import com.selrivia.practiceapp.adurobeans.RegistrationReq;
import com.selrivia.practiceapp.adurobeans.WebinarRequest;
import com.selrivia.practiceapp.network.ApiResponse;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.BaseUI;
import java.io.IOException;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns the shared Network, the login id and password taken from the latest registration request,
 * and the last parsed AudroResp. It also owns the handler that successful registration replies are
 * forwarded to.
 */
public class AppEngine {

    /**
     * Static and shared by every request. Each request method checks it for null first and reports
     * -10001 rather than sending.
     */
    public static Network			mNetwork;

    private Handler					mAppEngHandler				= null;

    /**
     * Empty until a registration request is handled. It then holds either the e-mail address or
     * the mobile number, depending on the theme and app type.
     */
    private String							loginId						= "";

    private String							password					= "";

    /**
     * Written by forgotPassword on a usable reply and cleared by forgotPassword and
     * getBookmarkReq. The other requests leave it untouched.
     */
    AudroResp mAResp							= null;

    /*
     * Background thread that sends password-reset, registration and
     * goal/bookmark/webinar requests to the server and reports the outcome
     * to the UI.
     */
    public class LoopThread extends Thread {

        /**
         * Sends a password-reset request and reports the outcome to the UI under code 19. The
         * codes are -10001 for a missing request or network, -10007 when offline, and -10023 for
         * an empty or unusable reply. Serialization and send errors give -10024, other I/O
         * failures give -10025, and success gives 100 with the AudroResp in mObject.
         */
        private void forgotPassword(ForgotPassReq mFPReq) {
            logDebug("Inside forgotPassword()");
            final EngineResponse engResp = new EngineResponse();
            // Cleared before anything else, so after an early return or an unusable reply mAResp
            // is null rather than a previous request's reply.
            mAResp = null;
            if (mFPReq == null) {
                logError("Inside forgotPassword() : mFPReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(19, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside forgotPassword() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(19, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside forgotPassword() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(19, -1, engResp);
                return;
            }

            final ObjectMapper mapper = new ObjectMapper();
            try {
                final String jsonReq = mapper.writeValueAsString(mFPReq);

                // The reply is handled inside this callback. engResp and mapper are final so the
                // callback can capture them, and every outcome is written into this same engResp
                // before notifyUI.
                AppEngine.mNetwork.sendServerReq(jsonReq,
                        new ApiResponse<NetworkResponse>() {
                            @Override
                            public void onResponse(NetworkResponse response) {
                                // The network's code is only provisional. Every branch below
                                // overwrites it, so the UI sees either 100 or one of the engine's
                                // negative codes.
                                engResp.respCode = response.netRespCode;
                                engResp.resStr = response.respStr;
                                if (engResp.resStr == null) {
                                    engResp.respCode = -10023;
                                    BaseUI.notifyUI(19, -1, engResp);
                                    logError("Inside forgotPassword() : resStr is null");
                                    return;
                                }
                                logDebug("Inside forgotPassword() : resStr :" + engResp.resStr);
                                try {
                                    mAResp = mapper.readValue(engResp.resStr,
                                            AudroResp.class);
                                    if (mAResp == null) {
                                        engResp.respCode = -10023;
                                        BaseUI.notifyUI(19, -1, engResp);
                                        logError("Inside forgotPassword() : mLoginResp is null");
                                        return;
                                    }
                                    // Parsing alone is not enough. A reply whose retVal is missing
                                    // counts as unusable and is reported as -10023, the same as an
                                    // empty reply.
                                    if (mAResp.getRetVal() == null) {
                                        engResp.respCode = -10023;
                                        BaseUI.notifyUI(19, -1, engResp);
                                        logError("Inside forgotPassword() : mLoginResp.getRetVal() is null");
                                        return;
                                    }

                                    // 100 is the success code for this request. The UI receives
                                    // the parsed AudroResp in mObject, and mAResp keeps that same
                                    // reply after the call.
                                    engResp.respCode = 100;
                                    engResp.mObject = mAResp;
                                    BaseUI.notifyUI(19, -1, engResp);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(String errMsg, int errorcode) {
                                engResp.respCode = -10024;
                                BaseUI.notifyUI(19, -1, engResp);
                            }
                        });
            } catch (JsonGenerationException e) {
                // Jackson's JsonGenerationException and JsonMappingException both extend
                // IOException, so these two catches have to stay ahead of the IOException catch.
                // That catch then covers only other I/O failures, which are reported as -10025
                // instead of -10024.
                logError("Inside forgotPassword() : JsonGenerationException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(19, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside forgotPassword() : JsonMappingException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(19, -1, engResp);
            } catch (IOException e) {
                logError("Inside forgotPassword() : IOException : " + e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(19, -1, engResp);
            }

            logDebug("Exit forgotPassword()");
        }

        /**
         * Sends a registration request and reports failures to the UI under code 20. A SUCCESS
         * reply is forwarded to mAppEngHandler instead. It uses the same early-return codes as
         * forgotPassword: -10001 and -10007.
         */
        private void registration(RegistrationReq mRegReq) {
            logDebug("Inside registration()");
            final EngineResponse engResp = new EngineResponse();
            if (mRegReq == null) {
                logError("Inside registration() : mRegReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(20, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside registration() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(20, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside registration() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(20, -1, engResp);
                return;
            }

            // These themes and app types log in with the e-mail address, the others with the mobile number
            if(ReleaseConstant.isMeproTheme || ReleaseConstant.isWileyTheme || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.PTEA)) {
                // getParam() must not be null. A null param throws NullPointerException here,
                // which none of the catches below handle.
                loginId = mRegReq.getParam().getEmail_id();
            }else{
                loginId = mRegReq.getParam().getMobile();
            }
            // loginId and password are overwritten on every registration call, before the request
            // is sent, whatever the server later answers.
            password = mRegReq.getParam().getPassword();


            final ObjectMapper mapper = new ObjectMapper();
            try {
                final String jsonReq = mapper.writeValueAsString(mRegReq);
                AppEngine.mNetwork.sendServerReq(jsonReq,
                        new ApiResponse<NetworkResponse>() {
                            @Override
                            public void onResponse(NetworkResponse response) {
                                engResp.respCode = response.netRespCode;
                                engResp.resStr = response.respStr;
                                if (engResp.resStr == null) {
                                    engResp.respCode = -10023;
                                    BaseUI.notifyUI(20, -1, engResp);
                                    logError("Inside registration() : resStr is null");
                                    return;
                                }
                                logDebug("Inside registration() : resStr :" + engResp.resStr);
                                try {
                                    // A reply that is not a JSON object, or has no "retCode",
                                    // throws JSONException and is reported as -10024. So does a
                                    // FAILURE or EXISTS reply without "retVal.msg". The null check
                                    // below never sees a missing key, because getString throws
                                    // instead of returning null.
                                    JSONObject jsonObject = new JSONObject(engResp.resStr);

                                    if (jsonObject.getString("retCode") == null) {
                                        engResp.respCode = -10023;
                                        BaseUI.notifyUI(20, -1, engResp);
                                        logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");
                                        return;
                                    }
                                    // On SUCCESS the UI is not notified from here. The parsed
                                    // reply goes to mAppEngHandler as message 1, and the UI only
                                    // hears about it through whatever that handler does.
                                    // mAppEngHandler starts as null, so it must be set before a
                                    // successful registration reply arrives, or this line throws
                                    // NullPointerException.
                                    if (jsonObject.getString("retCode").equalsIgnoreCase("SUCCESS") && jsonObject.getString("retCode") != null) {
                                        Message msg = mAppEngHandler.obtainMessage(1, "Login Resp");
                                        // obtainMessage filled obj with the "Login Resp" string.
                                        // It is replaced here so the handler gets the parsed
                                        // JSONObject itself.
                                        msg.obj = jsonObject;
                                        mAppEngHandler.sendMessage(msg);
                                    } else if (jsonObject.getString("retCode").equalsIgnoreCase("LOGIN_FAILED")) {
                                        logError("Inside networkAuthenticate() : LOGIN_FAILED");
                                        engResp.respCode = -10027;
                                        BaseUI.notifyUI(20, -1, engResp);
                                    } else if (jsonObject.getString("retCode").equalsIgnoreCase("FAILURE")) {
                                        logError("Inside networkAuthenticate() : LOGIN_FAILED DUE TO UNIQUE CODE INVALID");
                                        engResp.respCode = -10000;
                                        engResp.mObject = jsonObject.getJSONObject("retVal").getString("msg");
                                        BaseUI.notifyUI(20, -1, engResp);
                                    }
                                    else if (jsonObject.getString("retCode").equalsIgnoreCase("EXISTS")) {
                                        logError("Inside networkAuthenticate() : LOGIN_FAILED DUE TO UNIQUE CODE INVALID");
                                        engResp.respCode = -10000;
                                        engResp.mObject = jsonObject.getJSONObject("retVal").getString("msg");
                                        BaseUI.notifyUI(20, -1, engResp);
                                    } else {
                                        engResp.respCode = -10023;
                                        BaseUI.notifyUI(20, -1, engResp);
                                    }

                                } catch (JSONException e) {
                                    logError("Inside registration() : JsonMappingException : " + e);
                                    engResp.respCode = -10024;
                                    BaseUI.notifyUI(20, -1, engResp);
                                }

                            }

                            @Override
                            public void onError(String errMsg, int errorcode) {
                                engResp.respCode = -10024;
                                BaseUI.notifyUI(20, -1, engResp);
                            }
                        });
            } catch (JsonGenerationException e) {
                logError("Inside registration() : JsonGenerationException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(20, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside registration() : JsonMappingException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(20, -1, engResp);
            } catch (IOException e) {
                logError("Inside registration() : IOException : " + e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(20, -1, engResp);
            }

            logDebug("Exit registration()");
        }

        /**
         * Sends a goal-setting request and reports the outcome under code 65. The early-return and
         * error codes match the other requests.
         */
        private void goalset(GoalRequest mReq) {
            logDebug("Inside goalrequest()");
            final EngineResponse engResp = new EngineResponse();
            if (mReq == null) {
                logError("Inside goalrequest() : mRegReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(65, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside goalrequest() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(65, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside goalrequest() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(65, -1, engResp);
                return;
            }

            final ObjectMapper mapper = new ObjectMapper();
            try {
                final String jsonReq = mapper.writeValueAsString(mReq);
                AppEngine.mNetwork.sendServerReq(jsonReq,
                        new ApiResponse<NetworkResponse>() {
                            @Override
                            public void onResponse(NetworkResponse response) {
                                // Unlike forgotPassword, a usable reply here keeps the network's
                                // own netRespCode in respCode rather than 100. The raw reply
                                // reaches the UI only through resStr, because mObject is left
                                // unset.
                                engResp.respCode = response.netRespCode;
                                engResp.resStr = response.respStr;
                                if (engResp.resStr == null) {
                                    engResp.respCode = -10023;
                                    BaseUI.notifyUI(65, -1, engResp);
                                    logError("Inside goalrequest() : resStr is null");
                                    return;
                                }

                                Message msg = mAppEngHandler.obtainMessage(65, "Login Resp");
                                msg.obj = engResp.resStr;
                                BaseUI.notifyUI(65, -1, engResp);
                            }

                            @Override
                            public void onError(String errMsg, int errorcode) {
                                engResp.respCode = -10024;
                                BaseUI.notifyUI(65, -1, engResp);
                            }
                        });
            } catch (JsonGenerationException e) {
                logError("Inside goalrequest() : JsonGenerationException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(65, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside goalrequest() : JsonMappingException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(65, -1, engResp);
            } catch (IOException e) {
                logError("Inside goalrequest() : IOException : " + e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(65, -1, engResp);
            }

            logDebug("Exit goalrequest()");
        }

        /**
         * Sends a bookmark request and reports under code 72. On a usable reply both resStr and
         * mObject hold the raw reply string, which is not parsed here.
         */
        private void getBookmarkReq(GetBookMarkReq mReq) {
            logDebug("Inside getBookmarkReq()");
            final EngineResponse engResp = new EngineResponse();
            if (mReq == null) {
                logError("Inside getBookmarkReq() : mRegReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(72, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside getBookmarkReq() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(72, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside getBookmarkReq() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(72, -1, engResp);
                return;
            }
            // This method never assigns mAResp again, so after any bookmark request it is left
            // null.
            mAResp = null;

            final ObjectMapper mapper = new ObjectMapper();
            try {
                final String jsonReq = mapper.writeValueAsString(mReq);
                AppEngine.mNetwork.sendServerReq(jsonReq,
                        new ApiResponse<NetworkResponse>() {
                            @Override
                            public void onResponse(NetworkResponse response) {
                                engResp.respCode = response.netRespCode;
                                engResp.resStr = response.respStr;
                                if (engResp.resStr == null) {
                                    engResp.respCode = -10023;
                                    BaseUI.notifyUI(72, -1, engResp);
                                    logError("Inside getBookmarkReq() : resStr is null");
                                    return;
                                }
                                mAppEngHandler.obtainMessage(65, "Login Resp");
                                engResp.mObject = engResp.resStr;
                                BaseUI.notifyUI(72, -1, engResp);
                            }

                            @Override
                            public void onError(String errMsg, int errorcode) {
                                engResp.respCode = -10024;
                                BaseUI.notifyUI(72, -1, engResp);
                            }
                        });
            } catch (JsonGenerationException e) {
                logError("Inside getBookmarkReq() : JsonGenerationException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(72, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside getBookmarkReq() : JsonMappingException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(72, -1, engResp);
            } catch (IOException e) {
                logError("Inside getBookmarkReq() : IOException : " + e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(72, -1, engResp);
            }

            logDebug("Exit goalrequest()");
        }

        /**
         * Sends a get-goal request and reports under code 66. On a usable reply the raw reply
         * string is passed in both resStr and mObject.
         */
        private void getGoalset(GetGoalRequest mReq) {
            logDebug("Inside goalrequest()");
            final EngineResponse engResp = new EngineResponse();
            if (mReq == null) {
                logError("Inside goalrequest() : mRegReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(66, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside goalrequest() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(66, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside goalrequest() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(66, -1, engResp);
                return;
            }

            final ObjectMapper mapper = new ObjectMapper();
            try {
                final String jsonReq = mapper.writeValueAsString(mReq);
                AppEngine.mNetwork.sendServerReq(jsonReq,
                        new ApiResponse<NetworkResponse>() {
                            @Override
                            public void onResponse(NetworkResponse response) {
                                engResp.respCode = response.netRespCode;
                                engResp.resStr = response.respStr;
                                if (engResp.resStr == null) {
                                    engResp.respCode = -10023;
                                    BaseUI.notifyUI(66, -1, engResp);
                                    logError("Inside goalrequest() : resStr is null");
                                    return;
                                }

                                Message msg = mAppEngHandler.obtainMessage(66, "Get Goal");
                                msg.obj = engResp.resStr;
                                engResp.mObject = engResp.resStr;
                                BaseUI.notifyUI(66, -1, engResp);
                            }

                            @Override
                            public void onError(String errMsg, int errorcode) {
                                engResp.respCode = -10024;
                                BaseUI.notifyUI(66, -1, engResp);
                            }
                        });
            } catch (JsonGenerationException e) {
                logError("Inside goalrequest() : JsonGenerationException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(66, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside goalrequest() : JsonMappingException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(66, -1, engResp);
            } catch (IOException e) {
                logError("Inside goalrequest() : IOException : " + e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(66, -1, engResp);
            }

            logDebug("Exit goalrequest()");
        }

        /**
         * Sends a webinar event list request and reports under code 67. It uses the same
         * raw-string reply handling as getGoalset.
         */
        private void getWebinarEventList(WebinarRequest mReq) {
            logDebug("Inside goalrequest()");
            final EngineResponse engResp = new EngineResponse();
            if (mReq == null) {
                logError("Inside goalrequest() : mRegReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(67, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside goalrequest() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(67, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside goalrequest() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(67, -1, engResp);
                return;
            }

            final ObjectMapper mapper = new ObjectMapper();
            try {
                final String jsonReq = mapper.writeValueAsString(mReq);
                AppEngine.mNetwork.sendServerReq(jsonReq,
                        new ApiResponse<NetworkResponse>() {
                            @Override
                            public void onResponse(NetworkResponse response) {
                                engResp.respCode = response.netRespCode;
                                engResp.resStr = response.respStr;
                                if (engResp.resStr == null) {
                                    engResp.respCode = -10023;
                                    BaseUI.notifyUI(67, -1, engResp);
                                    logError("Inside goalrequest() : resStr is null");
                                    return;
                                }

                                Message msg = mAppEngHandler.obtainMessage(67, "Login Resp");
                                msg.obj = engResp.resStr;
                                engResp.mObject = engResp.resStr;
                                BaseUI.notifyUI(67, -1, engResp);
                            }

                            @Override
                            public void onError(String errMsg, int errorcode) {
                                engResp.respCode = -10024;
                                BaseUI.notifyUI(67, -1, engResp);
                            }
                        });
            } catch (JsonGenerationException e) {
                logError("Inside goalrequest() : JsonGenerationException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(67, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside goalrequest() : JsonMappingException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(67, -1, engResp);
            } catch (IOException e) {
                logError("Inside goalrequest() : IOException : " + e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(67, -1, engResp);
            }

            logDebug("Exit goalrequest()");
        }

    }

}
