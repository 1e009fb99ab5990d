package com.selrivia.practiceapp.appengine;

import android.os.Handler;
import android.os.Message;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionReq;
import com.selrivia.practiceapp.adurobeans.GenrateOTPReq;
import com.selrivia.practiceapp.adurobeans.GetGoal;
import com.selrivia.practiceapp.adurobeans.GetProfileReq;
import com.selrivia.practiceapp.adurobeans.SaveLogReq;
import com.selrivia.practiceapp.adurobeans.SaveProfileReq;
import com.selrivia.practiceapp.adurobeans.VerifyOTPReq;
import com.selrivia.practiceapp.adurobeans.WebinarCancelBooking;
import com.selrivia.practiceapp.network.ApiResponse;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.ui.BaseUI;
import java.io.IOException;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

public class AppEngine {

    /**
     * Shared by every request method. Each method checks it for null and reports -10001 before
     * sending, except saveLogReq, which returns silently.
     */
    public static Network mNetwork;
    /**
     * Starts empty. Requests built before the token is assigned carry the empty value.
     */
    public static String token = "";
    private Handler mAppEngHandler = null;

    // Background thread whose request methods serialise a request, send it to the server
    // and report the outcome to the UI.
    public class LoopThread extends Thread {

        /**
         * Builds a course_status request with no parameters. The token is read when the request is
         * built, so a token set later is not seen by a request already built.
         */
        private AudroCheckVersionReq getCheckCourseStatusReq() {

            AudroCheckVersionReq req = new AudroCheckVersionReq();
            req.setParam(null);
            req.setDecree("course_status");
            req.setToken(token);
            return req;
        }

        /**
         * Sends a cancel booking request and reports on UI code 68. A null request or null network
         * gives -10001, no connectivity gives -10007, and serialisation errors give -10024 or
         * -10025. A reply with a null body gives -10023, and onError gives -10024. Otherwise the
         * server's response code is kept, and the raw body string goes into mObject without being
         * parsed.
         */
        private void webinarcancelBooking( final WebinarCancelBooking cancelReq) {
            logDebug("Inside goalrequest()");
            final EngineResponse engResp = new EngineResponse();

            // Each early exit notifies the UI before returning, so a caller waiting on code 68
            // hears back even when nothing is sent.
            if (cancelReq == null) {
                logError("Inside goalrequest() : mRegReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(68, -1, engResp);
                return;
            }

            if (mNetwork == null) {
                logError("Inside goalrequest() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(68, -1, engResp);
                return;
            }

            // This runs after the null check because it dereferences mNetwork.
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside goalrequest() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(68, -1, engResp);
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            // The two Jackson exceptions are subclasses of IOException, so their catch clauses
            // must stay above the IOException clause. If IOException came first, the later clauses
            // would be unreachable and the class would not compile. Serialisation faults report
            // -10024; any other IOException reports -10025.
            try {
                String reqStr = mapper.writeValueAsString(cancelReq);
                // engResp is declared final so the anonymous callback can capture it. The callback
                // fills in this same object, not a fresh one.
                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The network response code is copied first. It is overwritten only when
                        // the body is null.
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;

                        if(engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(68, -1, engResp);
                            logError("Inside goalrequest() : resStr is null");
                            return;
                        } else {

                            Message msg = mAppEngHandler.obtainMessage(68, "Login Resp");
                            msg.obj = engResp.resStr;
                            // For this request and getsetGoal, mObject holds the raw response
                            // string. The parsing methods store the retVal JSONObject there
                            // instead, so UI code reading mObject must expect different types per
                            // request code.
                            engResp.mObject = engResp.resStr;
                            BaseUI.notifyUI(68, -1, engResp);
                        }

                    }

                    @Override
                    public void onError(String ex, int responseCode) {
                        engResp.respCode = -10024;
                        BaseUI.notifyUI(68, -1, engResp);

                    }

                });
            } catch (JsonGenerationException e) {
                logError("Inside goalrequest() : JsonGenerationException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(68, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside goalrequest() : JsonMappingException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(68, -1, engResp);
            } catch (IOException e) {
                logError("Inside goalrequest() : IOException : " + e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(68, -1, engResp);
            }
            logDebug("Exit goalrequest()");
        }

        /**
         * Sends a goal request and reports on UI code 69. It uses the same checks, error codes and
         * raw-string result as webinarcancelBooking.
         */
        private void getsetGoal(final GetGoal mRegReq) {
            logDebug("Inside goalrequest()");
            final EngineResponse engResp = new EngineResponse();

            if (mRegReq == null) {
                logError("Inside goalrequest() : mRegReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(69, -1, engResp);
                return;
            }

            if (mNetwork == null) {
                logError("Inside goalrequest() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(69, -1, engResp);
                return;
            }

            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside goalrequest() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(69, -1, engResp);
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            try {
                String reqStr = mapper.writeValueAsString(mRegReq);
                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;

                        if(engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(69, -1, engResp);
                            logError("Inside goalrequest() : resStr is null");
                            return;
                        } else {

                            Message msg = mAppEngHandler.obtainMessage(69, "Login Resp");
                            msg.obj = engResp.resStr;
                            engResp.mObject = engResp.resStr;
                            BaseUI.notifyUI(69, -1, engResp);
                        }

                    }

                    @Override
                    public void onError(String ex, int responseCode) {

                        engResp.respCode = -10024;
                        BaseUI.notifyUI(69, -1, engResp);


                    }

                });
            } catch (JsonGenerationException e) {
                logError("Inside goalrequest() : JsonGenerationException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(69, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside goalrequest() : JsonMappingException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(69, -1, engResp);
            } catch (IOException e) {
                logError("Inside goalrequest() : IOException : " + e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(69, -1, engResp);
            }
            logDebug("Exit goalrequest()");
        }

        /**
         * Sends a save-profile request and reports on UI code 63. Pre-send failures use -10001,
         * -10007, -10024 and -10025, as in webinarcancelBooking. A reply is parsed as JSON, and
         * its retCode decides the final respCode.
         */
        private void saveProfile(final SaveProfileReq mRegReq) {
            logDebug("Inside genrateOTP()");
            final EngineResponse engResp = new EngineResponse();
            
            /*Input parameter check*/
            if (mRegReq == null) {
                logError("Inside genrateOTP() : mRegReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(63, -1, engResp);
                return;
            }

            /*network check*/
            if (mNetwork == null) {
                logError("Inside genrateOTP() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(63, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside genrateOTP() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(63, -1, engResp);
                return;
            }

            // Every call builds its own ObjectMapper, so no mapper state is shared between
            // requests.
            ObjectMapper mapper = new ObjectMapper();
            try {
                String reqStr = mapper.writeValueAsString(mRegReq);
                logDebug("Inside registration() : reqStr :" + reqStr);

                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;
                        // A null body is reported as -10023 before any JSON parsing, so the parser
                        // never sees null.
                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(63, -1, engResp);
                            logError("Inside genrateOTP() : resStr is null");
                            return;
                        }else {

                            logDebug("Inside genrateOTP() : resStr :" + engResp.resStr);
                            // Once a body arrives, the server's network response code is replaced.
                            // From here respCode is 100 on SUCCESS, -10035 on FAILURE, -10000 on
                            // any other retCode, or -10024 if parsing throws.
                            engResp.respCode = 100;

                            try {
                                JSONObject js = new JSONObject(engResp.resStr);

                                // retCode is compared without regard to case, so "success" and
                                // "Success" both match. Only SUCCESS and FAILURE fill mObject,
                                // each with the retVal object. Any other retCode leaves mObject
                                // null. If retVal is missing, getJSONObject throws after respCode
                                // is already -10035, and the catch below turns it into -10024.
                                if (js.getString("retCode").equalsIgnoreCase("SUCCESS")) {
                                    engResp.mObject = js.getJSONObject("retVal");
                                } else if (js.getString("retCode").equalsIgnoreCase("FAILURE")) {
                                    engResp.respCode = -10035;
                                    engResp.mObject = js.getJSONObject("retVal");
                                } else {
                                    engResp.respCode = -10000;
                                }

                            } catch (Exception e) {
                                // A body that is not JSON, or that lacks retCode, lands here with
                                // -10024. That is the same code onError uses, so a parse failure
                                // and a transport failure look alike to the UI.
                                engResp.respCode = -10024;
                                BaseUI.notifyUI(63, -1, engResp);
                            }
                        }
                        BaseUI.notifyUI(63, -1, engResp);
                    }

                    @Override
                    public void onError(String ex, int responseCode) {

                        // The error text and the HTTP-style responseCode passed to onError are not
                        // forwarded. The UI receives only -10024.
                        engResp.respCode = -10024;
                        BaseUI.notifyUI(63, -1, engResp);
                    }

                });
            } catch (JsonGenerationException e) {
                logError("Inside registration() : JsonGenerationException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(63, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside registration() : JsonMappingException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(63, -1, engResp);
            } catch (IOException e) {
                logError("Inside registration() : IOException : " + e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(63, -1, engResp);
            }
            logDebug("Exit registration()");


        }

        /**
         * Sends an OTP generation request and reports on UI code 59. It uses the same checks and
         * the same retCode handling as saveProfile.
         */
        private void genrateOTP(final GenrateOTPReq mRegReq) {
            logDebug("Inside genrateOTP()");
            final EngineResponse engResp = new EngineResponse();


            /*Input parameter check*/
            if (mRegReq == null) {
                logError("Inside genrateOTP() : mRegReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(59, -1, engResp);
                return;
            }

            /*network check*/
            if (mNetwork == null) {
                logError("Inside genrateOTP() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(59, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside genrateOTP() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(59, -1, engResp);
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            try {
                String reqStr = mapper.writeValueAsString(mRegReq);
                logDebug("Inside registration() : reqStr :" + reqStr);

                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;
                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(59, -1, engResp);
                            logError("Inside genrateOTP() : resStr is null");
                            return;
                        }else {

                            logDebug("Inside genrateOTP() : resStr :" + engResp.resStr);
                            // As in saveProfile, 100 replaces the network code once a body exists,
                            // and stays only if retCode is SUCCESS.
                            engResp.respCode = 100;
                            try {
                                JSONObject js = new JSONObject(engResp.resStr);
                                if (js.getString("retCode").equalsIgnoreCase("SUCCESS")) {
                                    engResp.mObject = js.getJSONObject("retVal");
                                } else if (js.getString("retCode").equalsIgnoreCase("FAILURE")) {
                                    engResp.respCode = -10035;
                                    engResp.mObject = js.getJSONObject("retVal");
                                } else {
                                    engResp.respCode = -10000;
                                }

                            } catch (Exception e) {
                                engResp.respCode = -10024;
                                BaseUI.notifyUI(59, -1, engResp);
                            }
                        }
                        BaseUI.notifyUI(59, -1, engResp);
                    }

                    @Override
                    public void onError(String ex, int responseCode) {

                        engResp.respCode = -10024;
                        BaseUI.notifyUI(59, -1, engResp);
                    }

                });
            } catch (JsonGenerationException e) {
                logError("Inside registration() : JsonGenerationException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(59, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside registration() : JsonMappingException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(59, -1, engResp);
            } catch (IOException e) {
                logError("Inside registration() : IOException : " + e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(59, -1, engResp);
            }
            logDebug("Exit registration()");
        }

        /**
         * Sends an OTP verification request and reports on UI code 60. It uses the same checks and
         * the same retCode handling as saveProfile.
         */
        private void verifyOTP(final VerifyOTPReq mRegReq) {
            logDebug("Inside verifyOTP()");
            final EngineResponse engResp = new EngineResponse();


            /*Input parameter check*/
            if (mRegReq == null) {
                logError("Inside verifyOTP() : mRegReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(60, -1, engResp);
                return;
            }

            /*network check*/
            if (mNetwork == null) {
                logError("Inside verifyOTP() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(60, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside verifyOTP() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(60, -1, engResp);
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            try {
                String reqStr = mapper.writeValueAsString(mRegReq);
                logDebug("Inside verifyOTP() : reqStr :" + reqStr);

                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;
                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(60, -1, engResp);
                            logError("Inside verifyOTP() : resStr is null");
                            return;
                        }else {

                            logDebug("Inside verifyOTP() : resStr :" + engResp.resStr);
                            // As in saveProfile, 100 replaces the network code once a body exists,
                            // and stays only if retCode is SUCCESS.
                            engResp.respCode = 100;
                            try {
                                JSONObject js = new JSONObject(engResp.resStr);
                                if (js.getString("retCode").equalsIgnoreCase("SUCCESS")) {
                                    engResp.mObject = js.getJSONObject("retVal");
                                } else if (js.getString("retCode").equalsIgnoreCase("FAILURE")) {
                                    engResp.respCode = -10035;
                                    engResp.mObject = js.getJSONObject("retVal");
                                } else {
                                    engResp.respCode = -10000;
                                }

                            } catch (Exception e) {
                                engResp.respCode = -10024;
                                BaseUI.notifyUI(60, -1, engResp);
                            }
                        }
                        BaseUI.notifyUI(60, -1, engResp);
                    }

                    @Override
                    public void onError(String ex, int responseCode) {

                        engResp.respCode = -10024;
                        BaseUI.notifyUI(60, -1, engResp);
                    }

                });
            } catch (JsonGenerationException e) {
                logError("Inside verifyOTP() : JsonGenerationException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(60, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside verifyOTP() : JsonMappingException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(60, -1, engResp);
            } catch (IOException e) {
                logError("Inside verifyOTP() : IOException : " + e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(60, -1, engResp);
            }
            logDebug("Exit registration()");
        }

        /**
         * This request is fire-and-forget, and the UI is never notified on any path. A null
         * request, a null network, or no connectivity returns silently. Serialisation exceptions
         * are caught by the catch-all and dropped. The response body and any transport error are
         * only printed or ignored.
         */
        private void saveLogReq(final SaveLogReq mRegReq) {
            logDebug("Inside verifyOTP()");
            final EngineResponse engResp = new EngineResponse();


            /*Input parameter check*/
            if (mRegReq == null) {
                return;
            }

            /*network check*/
            if (mNetwork == null) {
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            try {
                String reqStr = mapper.writeValueAsString(mRegReq);
                // The serialised request is printed to standard output, not sent through logDebug.
                System.out.println("Log Request"+reqStr);

                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {

                        System.out.println("Log Request"+response.respStr);


                    }

                    @Override
                    public void onError(String ex, int responseCode) {


                    }

                });
            } catch (Exception e) {

            }

        }

        /**
         * Sends a get-profile request and reports on UI code 62. It uses the same checks and the
         * same retCode handling as saveProfile.
         */
        private void getProfileReq(final GetProfileReq mRegReq) {
            logDebug("Inside getProfileReq()");
            final EngineResponse engResp = new EngineResponse();


            /*Input parameter check*/
            if (mRegReq == null) {
                logError("Inside getProfileReq() : mRegReq obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(62, -1, engResp);
                return;
            }

            /*network check*/
            if (mNetwork == null) {
                logError("Inside getProfileReq() : mNetwork obj is null.");
                engResp.respCode = -10001;
                BaseUI.notifyUI(62, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside getProfileReq() : Network is not Available.");
                engResp.respCode = -10007;
                BaseUI.notifyUI(62, -1, engResp);
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            try {
                String reqStr = mapper.writeValueAsString(mRegReq);
                logDebug("Inside getProfileReq() : reqStr :" + reqStr);

                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;
                        if (engResp.resStr == null) {
                            engResp.respCode = -10023;
                            BaseUI.notifyUI(62, -1, engResp);
                            logError("Inside getProfileReq() : resStr is null");
                            return;
                        }else {
                            logDebug("Inside getProfileReq() : resStr :" + engResp.resStr);
                            // As in saveProfile, 100 replaces the network code once a body exists,
                            // and stays only if retCode is SUCCESS.
                            engResp.respCode = 100;
                            try {
                                JSONObject js = new JSONObject(engResp.resStr);
                                if (js.getString("retCode").equalsIgnoreCase("SUCCESS")) {
                                    engResp.mObject = js.getJSONObject("retVal");
                                } else if (js.getString("retCode").equalsIgnoreCase("FAILURE")) {
                                    engResp.respCode = -10035;
                                    engResp.mObject = js.getJSONObject("retVal");
                                } else {
                                    engResp.respCode = -10000;
                                }

                            } catch (Exception e) {
                                engResp.respCode = -10024;
                                BaseUI.notifyUI(62, -1, engResp);
                            }
                        }
                        BaseUI.notifyUI(62, -1, engResp);
                    }

                    @Override
                    public void onError(String ex, int responseCode) {

                        engResp.respCode = -10024;
                        BaseUI.notifyUI(62, -1, engResp);
                    }

                });
            } catch (JsonGenerationException e) {
                logError("Inside getProfileReq() : JsonGenerationException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(62, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside getProfileReq() : JsonMappingException : " + e);
                engResp.respCode = -10024;
                BaseUI.notifyUI(62, -1, engResp);
            } catch (IOException e) {
                logError("Inside getProfileReq() : IOException : " + e);
                engResp.respCode = -10025;
                BaseUI.notifyUI(62, -1, engResp);
            }
            logDebug("Exit getProfileReq()");
        }


    }
}
