/*
 * Runs the one-time-password screen for two flows: sign-up, and verifying a changed email or
 * mobile from a profile. onCreate reads the caller's values from IntentHelper, themes the view,
 * says where the code was sent and starts a countdown that gates resending; in sign-up mode it
 * also empties the local database. RegenrateCode and VerifyCode build requests for the app engine,
 * and handleMessage reacts to the replies. A verified sign-up code triggers Registration, and a
 * verified profile code sets a flag on Activity_Profile and closes the screen. A login response
 * downloads the profile picture, starts sync and moves on. The fields mOTPType, mUserNameType and
 * mTotalAttempt, set here, steer every later branch.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.GenrateOTPParam;
import com.selrivia.practiceapp.adurobeans.GenrateOTPReq;
import com.selrivia.practiceapp.adurobeans.Registration;
import com.selrivia.practiceapp.adurobeans.RegistrationReq;
import com.selrivia.practiceapp.adurobeans.VerifyOTPReq;
import com.selrivia.practiceapp.adurobeans.VerifyOTPReqParam;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.ServerResponseCode;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.wiley.application.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses mContext, mElogger, mStateMachine, mAppEngine, progress dialogs, toasts, alerts and
 * checkResponse, none of which are declared in this class, so they come from BaseUI.
 */
public class Activity_OTP extends BaseUI {
    /**
     * Copied from IntentHelper in onCreate; each becomes an empty string when its key is absent,
     * except mCountry, which falls back to "gb".
     */
    private String mEmail = null, mMobile = null, mCountry;
    /**
     * mExpireDuration is the resend wait in seconds, held as text and parsed with Integer.parseInt
     * every time a timer is built, so a non-numeric value throws there. mPassword is held only to
     * send with Registration, and mRefferalCode stays null if its toString throws.
     */
    private String mUserNameType = null, mPassword = null, mExpireDuration = null, mName = null, mRefferalCode = null;
    private EditText mOTPText = null;
    private TextView mResendOtp = null;
    /**
     * "profile" means verifying a changed contact, and anything else means sign-up; it decides the
     * request action, whether the database is emptied and what happens after verification.
     */
    private String mOTPType = null;
    private String TAG = Activity_OTP.class.getSimpleName();
    /**
     * True only after a countdown finishes and until the next successful send; RegenrateCode
     * refuses to resend while it is false.
     */
    private boolean isActiveResend = false;
    /**
     * Holds the most recently started countdown so onDestroy can cancel it.
     */
    private CountDownTimer mTimer = null;
    /**
     * Number of successful resends. RegenrateCode allows a send only while it is below 2, so after
     * the second success the limit text is shown and no timer restarts.
     */
    private int mTotalAttempt = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        // mContext is later used by VerifyCode to read the saved token.
        mContext = this;

        mElogger = LLogger.getInstance();
        mElogger.setTag(TAG);
        mStateMachine = StateMachine.getInstance();

        // Read before the theming block but only converted into mEmail further down.
        Object tempEmail = IntentHelper.getObjectForKey("email");
        findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.verifyMessage)).setTextColor(Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR));
        // Default colouring from PRIMERY_BUTTON_BG_COLOR; the branches below override it, and at
        // most one of them runs.
        findViewById(R.id.verify_btn).getBackground().setColorFilter(Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR), PorterDuff.Mode.SRC_ATOP);

        // Branches are tested in order, so the mepro flag wins over any APP_TYPE match.
        if (ReleaseConstant.isMeproTheme) {
            findViewById(R.id.parent_layout).setBackgroundResource(R.drawable.mepro_bg);
            findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.banner_img)).setImageResource(R.drawable.mepro_logo);
            ((TextView) findViewById(R.id.verifyMessage)).setTextColor(getResources().getColor(R.color.mepro_color));
            ((TextView) findViewById(R.id.verify_btn)).getBackground().setColorFilter(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR), PorterDuff.Mode.SRC_ATOP);
            findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
        } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards)) {
            ((ImageView) findViewById(R.id.banner_img)).setImageResource(R.drawable.ukawards_login_logo);
            ((TextView) findViewById(R.id.verifyMessage)).setTextColor(getResources().getColor(R.color.Black));
            findViewById(R.id.verify_btn).getBackground().setColorFilter(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR), PorterDuff.Mode.SRC_ATOP);
            findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
        } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace)) {
            findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.banner_img)).setImageResource(R.drawable.ace_logo);
            ((TextView) findViewById(R.id.verifyMessage)).setTextColor(getResources().getColor(R.color.Black));
            findViewById(R.id.verify_btn).getBackground().setColorFilter(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR), PorterDuff.Mode.SRC_ATOP);
        } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.wiley)) {
            // This branch swaps the button drawable before tinting it, because the colour filter
            // applies to whatever background is current.
            findViewById(R.id.powerby).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.banner_img)).setImageResource(R.drawable.wiley_logo);
            findViewById(R.id.verify_btn).setBackgroundResource(R.drawable.login_button_style_bec);
            findViewById(R.id.verify_btn).getBackground().setColorFilter(Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR), PorterDuff.Mode.SRC_ATOP);
            ((TextView) findViewById(R.id.verifyMessage)).setTextColor(Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR));
        }

        // A configured BANNER_IMAGE overrides the logo any theme chose; it is found by drawable
        // name with getIdentifier, which returns 0 when no drawable has that name.
        if (!ReleaseConstant.BANNER_IMAGE.equalsIgnoreCase("")) {
            Context context = ((ImageView) findViewById(R.id.banner_img)).getContext();
            int id = context.getResources().getIdentifier(ReleaseConstant.BANNER_IMAGE, "drawable", context.getPackageName());
            ((ImageView) findViewById(R.id.banner_img)).setImageResource(id);
        }
        // An absent or unconvertible email becomes an empty string, so later string calls on
        // mEmail do not meet null.
        if (tempEmail != null) {
            try {
                mEmail = tempEmail.toString();
            } catch (Exception e) {
                mEmail = "";
            }
        } else {
            mEmail = "";
        }

        Object tempmobile = IntentHelper.getObjectForKey("mobile");
        if (tempmobile != null) {
            mMobile = tempmobile.toString();
        } else {
            mMobile = "";
        }
        Object tempname = IntentHelper.getObjectForKey("name");

        if (tempname != null) {
            mName = tempname.toString();
        } else {
            mName = "";
        }

        Object tempreferal_code = IntentHelper.getObjectForKey("referal_code");
        if (tempreferal_code != null) {
            try {
                mRefferalCode = tempreferal_code.toString();
            } catch (Exception e) {

            }
        } else {
            mRefferalCode = "";
        }

        // The type chooses phone or email for every request and for the heading text.
        Object tempuser_type = IntentHelper.getObjectForKey("type");
        if (tempuser_type != null) {
            mUserNameType = tempuser_type.toString();
        } else {
            mUserNameType = "";
        }


        Object tempotp_type = IntentHelper.getObjectForKey("OTPtype");
        if (tempotp_type != null) {
            mOTPType = tempotp_type.toString();
        } else {
            mOTPType = "";
        }
        Object tepassword = IntentHelper.getObjectForKey("password");
        if (tepassword != null) {
            mPassword = tepassword.toString();
        } else {
            mPassword = "";
        }
        Object texpire_duration = IntentHelper.getObjectForKey("ExpireDuration");
        if (texpire_duration != null) {
            mExpireDuration = texpire_duration.toString();
        } else {
            // Default of 30 seconds, which gives a 30000 ms countdown below.
            mExpireDuration = "30";
        }
        Object tecountry = IntentHelper.getObjectForKey("country");
        if (tecountry != null) {
            mCountry = tecountry.toString();
        } else {
            mCountry = "gb";
        }
        TextView head_msg_txt = (TextView) findViewById(R.id.heading_msg);
        mOTPText = (EditText) findViewById(R.id.otp_text);
        mResendOtp = (TextView) findViewById(R.id.resend_otp);
        // Profile mode shows the header bar and hides the banner, even though the theme code above
        // made the banner visible.
        if (mOTPType.equalsIgnoreCase("profile")) {
            findViewById(R.id.header_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.banner_img).setVisibility(View.GONE);
        } else {
            findViewById(R.id.header_layout).setVisibility(View.GONE);
        }
        // Counts down mExpireDuration seconds in 1000 ms steps. With the default 30, the timer
        // runs 30000 ms, and onTick shows whole seconds by integer division, so 14500 ms left
        // displays 14.
        mTimer = new CountDownTimer(Integer.parseInt(mExpireDuration) * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                mResendOtp.setText("Didn't receive the OTP? You can resend OTP in " + millisUntilFinished / 1000);
            }

            public void onFinish() {
                // Opens resending. The limit text for mTotalAttempt > 1 covers this first timer
                // finishing after two sends have already succeeded.
                isActiveResend = true;
                if (mTotalAttempt > 1) {
                    mResendOtp.setText("You have reached the maximum limit for sending OTP request.");

                } else {

                    // Html.fromHtml with a flags argument exists from API 24 (N); older devices
                    // use the single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mResendOtp.setText(Html.fromHtml("<div>Didn't receive the OTP?" + "<u><font color='#047B9D'>RESEND OTP</font></u></div>", Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        mResendOtp.setText(Html.fromHtml("<div>Didn't receive the OTP?" + "<u><font color='#047B9D'>RESEND OTP</font></u></div></div>"));
                    }
                }
            }
        }.start();
        // Only a case-insensitive "mobile" shows the phone number; any other type, including
        // empty, shows the email.
        if (mUserNameType.equalsIgnoreCase("mobile")) {
            head_msg_txt.setText("We have sent 6 digit code to your mobile \n" + mMobile);
        } else {
            head_msg_txt.setText("We have sent 6 digit code to your email \n" + mEmail);
        }

        // Shows the clear icon whenever the field holds text; ClearText empties the field.
        mOTPText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    findViewById(R.id.otp_clear_icon).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.otp_clear_icon).setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The local database is emptied every time this screen is created for a sign-up, before
        // any OTP is verified or any login response arrives.
        if (!mOTPType.equalsIgnoreCase("profile"))
            AppEngine.mDatabase.dropAllTable();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Stops the active countdown so its callbacks do not write to views after the activity is
        // gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Resends the code only when the countdown has finished and fewer than two sends have
     * succeeded. The request carries either the phone or the email, with the other left blank, and
     * an action of profile_update or registration matching mOTPType. handleMessage's
     * GENRATE_OTP_REQ case is where a successful send is counted and the timer restarted.
     */
    public void RegenrateCode(View mView) {
        if (isActiveResend && mTotalAttempt < 2) {
            if (AppEngine.mNetwork != null && AppEngine.mNetwork.isNetworkAvailable()) {
                // Clears any code typed for the previous OTP.
                mOTPText.setText("");
                progDialogShow("Please wait...");
                GenrateOTPReq mGReq = new GenrateOTPReq();
                GenrateOTPParam mGParam = new GenrateOTPParam();
                if (mUserNameType != null && mUserNameType.equalsIgnoreCase("mobile")) {
                    mGParam.setUser_phone(mMobile);
                    mGParam.setUser_email("");
                } else {
                    mGParam.setUser_phone("");
                    mGParam.setUser_email(mEmail);
                }

                if (mOTPType.equalsIgnoreCase("profile")) {
                    mGParam.setUser_action("profile_update");
                } else {
                    mGParam.setUser_action("registration");
                }
                mGReq.setAppVersion(ReleaseConstant.APP_VERSION);
                mGReq.setPlatform(ReleaseConstant.PLATFORM);
                // ANDROID_ID identifies the device in each request built on this screen.
                mGReq.setDeviceId(android.provider.Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

                mGReq.setDecree(Audro.AudroDecree.generateOTP.name());
                mGReq.setParam(mGParam);
                mAppEngine.addEvFrGenrateOTP(mGReq);
            } else {
                showToastMsg(getString(R.string.check_network));
            }
        } else {
            // A press before the countdown ends, with attempts left, does nothing; only the
            // exhausted case updates the text.
            if (mTotalAttempt > 1) {
                mResendOtp.setText(getString(R.string.reached_maximum_limit));
            }
        }
    }

    /**
     * Sends the typed code for verification. Any input of two or more characters is sent, while
     * zero or one character only shows a toast. In profile mode the token saved in MyPreferences,
     * or an empty string if absent, is attached, and the action matches the one used when
     * generating.
     */
    public void VerifyCode(View mView) {
        String otp_value = mOTPText.getText().toString();

        if (otp_value.length() > 1) {
            progDialogShow(getString(R.string.PLEASE_WAIT));
            VerifyOTPReq vReq = new VerifyOTPReq();
            VerifyOTPReqParam mparam = new VerifyOTPReqParam();
            mparam.setUser_otp(otp_value);
            // equals makes this an exact, case-sensitive match on "profile".
            if (mOTPType.equals("profile")) {
                mparam.setUser_action("profile_update");
                vReq.setToken(mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("token", ""));
            } else {
                mparam.setUser_action("registration");
            }
            if (mUserNameType != null && mUserNameType.equalsIgnoreCase("mobile")) {
                mparam.setUser_phone(mMobile);
                mparam.setUser_email("");
            } else {
                mparam.setUser_phone("");
                mparam.setUser_email(mEmail);
            }
            vReq.setAppVersion(ReleaseConstant.APP_VERSION);
            vReq.setPlatform(ReleaseConstant.PLATFORM);
            vReq.setDeviceId(android.provider.Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            vReq.setDecree(Audro.AudroDecree.verifyOTP.name());
            vReq.setParam(mparam);
            mAppEngine.addEvFrVerifyOTP(vReq);
        } else {
            showToastMsg("Please enter valid OTP");
        }
    }

    /**
     * Submits the sign-up with the values collected in onCreate, and runs only after a sign-up OTP
     * is verified. The whole name goes into first_name with an empty last_name, and is_otp_based
     * is "1". The switch picks one string that is used for both class_name and client.
     */
    private void Registration() {
        RegistrationReq reg = new RegistrationReq();
        Registration reParam = new Registration();
        reParam.setFirst_name(mName);
        reParam.setLast_name("");
        reParam.setEmail_id(mEmail);
        reParam.setPassword(mPassword);
        reParam.setMobile(mMobile);
        reParam.setCountry_code(mCountry);
        reParam.setAppVersion(ReleaseConstant.APP_VERSION);
        reParam.setPlatform(ReleaseConstant.PLATFORM);
        reParam.setDeviceId(android.provider.Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        reParam.setIs_otp_based("1");

        switch (ReleaseConstant.APP_TYPE) {
            case CambridgeApp:
                reParam.setClass_name("cambridge");
                reParam.setClient("cambridge");
                break;
            case EEBANGLA:
                reParam.setClass_name("ee-bangla");
                reParam.setClient("ee-bangla");
                break;
            case EEGUJRATI:
                reParam.setClass_name("ee-gujarati");
                reParam.setClient("ee-gujarati");
                break;
            case EEHINDI:
                reParam.setClass_name("ee-hindi");
                reParam.setClient("ee-hindi");
                break;
            case EEKANADA:
                reParam.setClass_name("ee-kannada");
                reParam.setClient("ee-kannada");
                break;
            case EEMALYALAM:
                reParam.setClass_name("ee-malayalam");
                reParam.setClient("ee-malayalam");
                break;
            case EEMARATHI:
                reParam.setClass_name("ee-marathi");
                reParam.setClient("ee-marathi");
                break;
            case EEORIYA:
                reParam.setClass_name("ee-oriya");
                reParam.setClient("ee-oriya");
                break;
            case EETAMIL:
                reParam.setClass_name("ee-tamil");
                reParam.setClient("ee-tamil");
                break;
            case EETELUGU:
                reParam.setClass_name("ee-telugu");
                reParam.setClient("ee-telugu");
                break;
            case EDUDROME:
                reParam.setClass_name("bbc");
                reParam.setClient("bbc");
                break;
            case BEC:
                reParam.setClass_name("BEC");
                reParam.setClient("BEC");
                break;
            case englishEdge:
                reParam.setClass_name("englishEdge");
                reParam.setClient("englishEdge");
                break;
            case HeroMindMine:
                reParam.setClass_name("hero");
                reParam.setClient("hero");
                break;
            // Any other app type uses its lower-cased enum name, so Awards becomes "awards".
            default:
                reParam.setClass_name(ReleaseConstant.APP_TYPE.name().toLowerCase());
                reParam.setClient(ReleaseConstant.APP_TYPE.name().toLowerCase());

                break;
        }

        reg.setDecree(Audro.AudroDecree.register.name());
        reg.setParam(reParam);
        mAppEngine.addEvFrRegistration(reg);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            // login request
            case EventType.LOGIN_REQ:
                // A login request event only dismisses the progress dialog once checkResponse
                // accepts it.
                logDebug("Inside handleMessage() : LOGIN_REQ");
                if (!checkResponse(0, 0, message.arg1)) {
                    logError("Inside handleMessage() : LOGIN_REQ");
                    return;
                }
                progDialogDismiss();
                break;
            // login response
            case EventType.LOGIN_RESP:
                if (!checkResponse(1, 1, message.arg1)) {
                    logError("Inside handleMessage() :LOGIN_RESP failed. ");
                    return;
                }
                progDialogDismiss();

                // Parses the payload text. If toString or parsing fails, mJSONObject stays null,
                // and the access below throws into the empty catch, which skips only the picture
                // download.
                ObjectMapper mAObjectMapper = new ObjectMapper();
                String mString = null;
                try {
                    mString = message.obj.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject mJSONObject = null;
                try {
                    mJSONObject = new JSONObject(mString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // A non-empty retVal.profile_pic starts a background download that saves the
                    // picture to app storage.
                    if (mJSONObject.getJSONObject("retVal").getString("profile_pic") != null && !mJSONObject.getJSONObject("retVal").getString("profile_pic").equals("")) {
                        new DownloadImageTask().execute("https://media.example/view/profile_pic/" + mJSONObject.getJSONObject("retVal").getString("profile_pic"));
                    }
                } catch (Exception e) {

                }

                // Sync is started before finishAffinity closes this task's activities; the
                // preference write and navigation that follow still run in this call.
                mAppEngine.addEvFrSyncStart();
                finishAffinity();
                SharedPreferences.Editor editor = getSharedPreferences("MyPreferences", MODE_PRIVATE).edit();
                // Stores showIntro as false in MyPreferences; apply writes asynchronously.
                editor.putBoolean("showIntro", false);
                editor.apply();

                // mepro builds go straight to product selection with NEW_TASK and CLEAR_TOP; the
                // others go through StateMachine.nextState with the COURSECODE event.
                if (ReleaseConstant.isMeproTheme) {
                    Intent in = new Intent(Activity_OTP.this, Activity_ProductSelection.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                    finish();
                } else {
                    mStateMachine.nextState(Activity_OTP.this, UIEventTypes.COURSECODE, true, UITypes.OTP_ACTIVITY);
                }
                break;
            // Only dismisses the progress dialog.
            case EventType.REMOVE_INTERNAL_DATA_FROM_SD:
                progDialogDismiss();
                break;
            // registration response
            case EventType.REGISTRATION:
                logDebug("Inside handleMessage() : REGISTRATION");
                // An ERROR reply shows obj's text in an alert and returns before checkResponse is
                // consulted.
                if (message.arg1 == ServerResponseCode.ERROR) {
                    progDialogDismiss();
                    dismissIncrProgressBar();
                    createCustomAlert(AppConfig.COURSE_NAME, message.obj.toString());
                    return;
                }
                if (!checkResponse(20, 20, message.arg1)) {
                    logError("Inside handleMessage() : REGISTRATION");
                    return;
                }
                try {
                    // Success shows the server's retVal.msg in an alert. getJSONObject throws
                    // rather than returning null for a missing key, so that case and a
                    // non-JSONObject payload end in the general error toast.
                    JSONObject mJObj = (JSONObject) message.obj;
                    if (mJObj == null || mJObj.getJSONObject("retVal") == null) {
                        logError("Inside handleMessage() : REGISTRATION : mAResp is null.");
                        progDialogDismiss();
                        return;
                    }
                    createCustomAlert(AppConfig.COURSE_NAME, mJObj.getJSONObject("retVal").getString("msg"));
                    progDialogDismiss();
                } catch (Exception e) {
                    progDialogDismiss();
                    showToastMsg(getString(R.string.GENRAL_ERROR));
                }

                break;
            // verify OTP response
            case EventType.VERIFY_OTP_REQ:
                // FAILURE shows the server's msg, or the general error when it is empty or
                // unreadable, and returns so the user stays here to retry.
                if (message.arg1 == ServerResponseCode.FAILURE) {
                    progDialogDismiss();
                    JSONObject mJobj = (JSONObject) message.obj;
                    try {
                        String mmsg = mJobj.getString("msg");
                        if (mmsg != null && mmsg.length() > 0) {
                            showToastMsg(mmsg);
                        } else {
                            showToastMsg(getString(R.string.GENRAL_ERROR));
                        }
                    } catch (Exception e) {
                        showToastMsg(getString(R.string.GENRAL_ERROR));
                    }
                    return;
                }
                if (!checkResponse(59, 59, message.arg1)) {
                    logError("Inside handleMessage() : LOGIN_REQ");
                    return;
                }
                // A verified profile contact sets a static flag on Activity_Profile and closes the
                // screen; any type other than "email" sets the mobile flag. A verified sign-up
                // moves on to Registration.
                if (mOTPType.equals("profile")) {
                    showToastMsg("Verification done successfully.");
                    if (mUserNameType.equalsIgnoreCase("email")) {
                        Activity_Profile.isEmailVerfied = true;
                    } else {
                        Activity_Profile.isMobileVerfied = true;
                    }
                    finish();
                } else {
                    Registration();
                }
                break;
            // generate OTP response
            case EventType.GENRATE_OTP_REQ:
                // Same failure handling as verification; a failed send is not counted against the
                // limit.
                if (message.arg1 == ServerResponseCode.FAILURE) {
                    progDialogDismiss();
                    JSONObject mJobj = (JSONObject) message.obj;
                    try {
                        String mmsg = mJobj.getString("msg");
                        if (mmsg != null && mmsg.length() > 0) {
                            showToastMsg(mmsg);
                        } else {
                            showToastMsg(getString(R.string.GENRAL_ERROR));
                        }
                    } catch (Exception e) {
                        showToastMsg(getString(R.string.GENRAL_ERROR));
                    }
                    return;
                }
                if (!checkResponse(59, 59, message.arg1)) {
                    logError("Inside handleMessage() : LOGIN_REQ");
                    return;
                }
                // Counts the send and locks resending until a new countdown finishes. For example,
                // the first resend makes the count 1, so a new timer starts; the second makes it
                // 2, so the limit text is shown instead.
                mTotalAttempt++;
                progDialogDismiss();
                isActiveResend = false;
                if (mTotalAttempt < 2) {
                    // This timer's resend link is red, unlike the first timer's. It needs no limit
                    // check because it only starts while fewer than two sends have succeeded.
                    mTimer = new CountDownTimer(Integer.parseInt(mExpireDuration) * 1000, 1000) {

                        public void onTick(long millisUntilFinished) {
                            mResendOtp.setText("Didn't receive the OTP? You can resend OTP in " + millisUntilFinished / 1000);
                        }

                        public void onFinish() {
                            isActiveResend = true;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                mResendOtp.setText(Html.fromHtml("<div>Didn't receive the OTP?" + "<u><font color='red'>RESEND OTP</font></u></div>", Html.FROM_HTML_MODE_COMPACT));
                            } else {
                                mResendOtp.setText(Html.fromHtml("<div>Didn't receive the OTP?" + "<u><font color='red'>RESEND OTP</font>" + "</u></div></div>"));
                            }
                        }
                    }.start();
                } else {
                    isActiveResend = false;
                    mResendOtp.setText(getString(R.string.otp_reached_data));
                }
                // Shown for every successful send, including the one that reaches the limit.
                showToastMsg("OTP sent successfully");
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleCustomAlert(AlertDialog mCustomAlertDialog) {

        // Any custom alert, such as the registration message, is only dismissed; nothing else
        // follows it.
        if (mCustomAlertDialog != null) {
            mCustomAlertDialog.dismiss();
        }
    }

    public void ClearText(View mViews) {
        // Acts only when called from the clear icon, so any other view routed here leaves the text
        // alone.
        if (mViews.getId() == R.id.otp_clear_icon) {
            mOTPText.setText("");
        }
    }

    public void GoBack(View mViews) {
        // Closes the screen; onDestroy then stops the timer.
        finish();
    }

    /**
     * Fetches an image URL off the main thread and keeps a copy as userPic.png in the app's
     * external files directory, replacing any earlier file.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

        public DownloadImageTask() {
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            // try-with-resources closes the stream; on any failure the bitmap stays null and the
            // error is logged.
            try (InputStream in = new URL(urldisplay).openStream()) {
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            try {
                File mFile = new File(Activity_OTP.this.getExternalFilesDir(null).getAbsolutePath() + File.separator + "userPic.png");
                if (mFile.exists()) {
                    mFile.delete();
                }
                // A zero-degree rotation, so createBitmap yields an unrotated copy of the same
                // size.
                Matrix mMatrix = new Matrix();
                mMatrix.postRotate(0);
                // With a null bitmap from a failed download this throws, and the empty catch below
                // skips writing the file.
                mIcon11 = Bitmap.createBitmap(mIcon11, 0, 0, mIcon11.getWidth(), mIcon11.getHeight(), mMatrix, true);
                FileOutputStream out = new FileOutputStream(mFile);
                // Encoded as JPEG at quality 90 into the file opened above.
                mIcon11.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();

            } catch (Exception mE) {

            }

            // Returns the copied bitmap, or null after a failed download; onPostExecute ignores
            // it, so the saved file is the only lasting result.
            return mIcon11;
        }

        protected void onPostExecute(Bitmap result) {

        }
    }
}
