/*
 * Drives the second step of a password reset: the user enters the one-time code they received,
 * plus a new password twice, and the screen sends the code for checking before it sends the
 * password change. The identifier type ("mobile", "email" or "username") and value come in through
 * IntentHelper; they decide which request field carries the identifier. Requests are queued on
 * mAppEngine, and their results come back as Messages to handleMessage, keyed by event type. The
 * verify success branch there chains into the reset request, so the order is always verify, then
 * reset. A CountDownTimer decides when resending the code is allowed, and mTotalAttempt caps the
 * number of resends.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.GenrateOTPParam;
import com.selrivia.practiceapp.adurobeans.GenrateOTPReq;
import com.selrivia.practiceapp.adurobeans.ResetPasswordParam;
import com.selrivia.practiceapp.adurobeans.ResetPasswordReq;
import com.selrivia.practiceapp.adurobeans.VerifyOTPReq;
import com.selrivia.practiceapp.adurobeans.VerifyOTPReqParam;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.ServerResponseCode;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.wiley.application.R;

import org.json.JSONObject;

public class Activity_Reset_OTP extends BaseUI {


    /**
     * mType selects the identifier kind and is compared case-insensitively against "mobile",
     * "email" and "username"; mUserName holds the identifier value itself, whether that is a phone
     * number, an email address or a user name.
     */
    String mType = null,mUserName = null;
    /**
     * Countdown length in whole seconds, kept as text; both timers parse it with Integer.parseInt,
     * so it must be digits only, or timer creation throws NumberFormatException.
     */
    String mExpirey = "";
    /**
     * Input fields; the password field is read twice: once to validate in ResetPasswordCall and
     * again when the verify response arrives.
     */
    EditText mPassword_tv = null, mConfirmPassword_tv = null,mOTP_tv = null;
    /**
     * Set true only by a timer's onFinish and cleared after a successful resend, so RegenrateCode
     * works only while no countdown is running.
     */
    private boolean isActiveResend= false;
    /**
     * Counts only resends the server confirmed; failed or rejected generate responses leave it
     * unchanged.
     */
    private int mTotalAttempt = 0;
    /**
     * Shows the countdown, the resend link or the limit message, depending on timer and attempt
     * state.
     */
    private TextView mResendOtp = null;
    /**
     * Always refers to the latest countdown; handleMessage replaces it on each successful resend,
     * and onDestroy cancels it.
     */
    private CountDownTimer mTimer = null;

    /**
     * Reads the launch data, applies the per-app styling and starts the first resend countdown.
     * The countdown starts as soon as the screen is created, on the assumption that a code was
     * just sent by the previous step.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_reset_main);
        // Each value has toString called on it directly, so all three keys must be set before this
        // screen starts, or a null here throws.
        mType = IntentHelper.getObjectForKey("type").toString();
        mUserName = IntentHelper.getObjectForKey("username").toString();
        mExpirey = IntentHelper.getObjectForKey("ExpireDuration").toString();
        // An empty duration falls back to "30", which gives a 30 000 ms countdown below; a value
        // such as "45" is kept as is.
        if(mExpirey.length() <= 0){
            mExpirey = "30";
        }
        mPassword_tv = findViewById(R.id.password_text);
        mConfirmPassword_tv = findViewById(R.id.confirm_password_text);
        mResendOtp =  findViewById(R.id.resend_otp);
        mOTP_tv = findViewById(R.id.otp_tv);
        TextView mUsername = findViewById(R.id.username_tv);

        mStateMachine = StateMachine.getInstance();

        // For the "username" type the label stays generic and does not display the entered value;
        // the other types display mUserName.
        if(mType.equalsIgnoreCase("username")){
            mUsername.setText("Your registered email id");
        }else{
            mUsername.setText(mUserName);
        }


        // Only the first matching branch runs; the theme flag is tested after the first app-type
        // check, so that app type keeps its own styling even when the flag is set.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) {
            findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.password_msg)).setText("Minimum 6 characters.");
            ((TextView) findViewById(R.id.password_msg)).setGravity(Gravity.RIGHT);
            ((ImageView) findViewById(R.id.banner_img)).setImageResource(R.drawable.bec_banner);
            findViewById(R.id.reset_password).setBackgroundResource(R.drawable.mepro_edit_bg);
            // The tint is applied with SRC_ATOP to the background just set; the unconditional
            // filter applied after this chain replaces it.
            findViewById(R.id.reset_password).getBackground().setColorFilter(getResources().getColor(R.color.bec_color), PorterDuff.Mode.SRC_ATOP);
            ((TextView) findViewById(R.id.heading)).setTextColor(getResources().getColor(R.color.bec_color));
        }

        else if (ReleaseConstant.isMeproTheme) {
            findViewById(R.id.parent_layout).setBackgroundResource(R.drawable.mepro_bg);
            findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
            findViewById(R.id.back).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.back)).setTextColor(getResources().getColor(R.color.mepro_color));
            ((ImageView) findViewById(R.id.banner_img)).setImageResource(R.drawable.mepro_logo);
            findViewById(R.id.reset_password).setBackgroundResource(R.drawable.mepro_edit_bg);
            ((TextView) findViewById(R.id.heading)).setTextColor(getResources().getColor(R.color.mepro_heading_color));
        } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.wiley)) {
            findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.banner_img)).setImageResource(R.drawable.wiley_logo);
            findViewById(R.id.reset_password).setBackgroundResource(R.drawable.mepro_edit_bg);
            findViewById(R.id.reset_password).getBackground().setColorFilter(Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR), PorterDuff.Mode.SRC_ATOP);
            ((TextView) findViewById(R.id.password_msg)).setText("Minimum 6 characters.");
            ((TextView) findViewById(R.id.password_msg)).setGravity(Gravity.RIGHT);
            ((TextView) findViewById(R.id.heading)).setTextColor(Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR));
            findViewById(R.id.powerby).setVisibility(View.VISIBLE);
        } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.englishEdge) ||
                ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.quizky)||
                ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.kannanprep)) {
            // These three app types change the button drawable and its tint list only, and leave
            // the banner and password hint at their layout defaults.
            findViewById(R.id.reset_password).setBackgroundResource(R.drawable.login_button_style_bec);
            findViewById(R.id.reset_password).setBackgroundTintList(ColorStateList
                    .valueOf(mContext.getResources().getColor(R.color.lanappcolor)));
        } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace)) {
            findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.banner_img)).setImageResource(R.drawable.ace_logo);
            ((TextView) findViewById(R.id.password_msg)).setText("Minimum 6 characters.");
            ((TextView) findViewById(R.id.password_msg)).setGravity(Gravity.RIGHT);
        }

        // When a banner drawable name is configured, it replaces any banner chosen above.
        // getIdentifier looks the name up among this package's drawables and returns 0 when there
        // is no such resource.
        if(!ReleaseConstant.BANNER_IMAGE.equalsIgnoreCase("")){
            Context context = ((ImageView) findViewById(R.id.banner_img)).getContext();
            int res_id = context.getResources().getIdentifier(ReleaseConstant.BANNER_IMAGE, "drawable", context.getPackageName());
            ((ImageView) findViewById(R.id.banner_img)).setImageResource(res_id);
        }

        // Runs for every app type after the branches, so this color filter replaces any filter a
        // branch set on the same background; the color string must be a form Color.parseColor
        // accepts, or it throws IllegalArgumentException.
        findViewById(R.id.reset_password).getBackground().setColorFilter(Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR),PorterDuff.Mode.SRC_ATOP);

        // Duration in milliseconds is the seconds value times 1000, ticking once a second; with
        // the default "30" that is 30 000 ms.
        mTimer = new CountDownTimer(Integer.parseInt(mExpirey)*1000,1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so 29 500 ms remaining shows as 29 and the last
                // tick shows a small number before onFinish.
                mResendOtp.setText("Didn't receive the OTP? You can resend OTP in "+millisUntilFinished / 1000);
            }
            // Unlocks RegenrateCode. On this first countdown mTotalAttempt is normally 0, so the
            // resend link is shown rather than the limit text.
            public void onFinish() {
                isActiveResend = true;
                if(mTotalAttempt > 1){
                    mResendOtp.setText("You have reached the maximum limit for sending OTP request.");
                }else{
                    // The two-argument fromHtml exists from API 24 (N); older devices take the
                    // deprecated single-argument form.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        mResendOtp.setText(Html.fromHtml("<div>Didn't receive the OTP?<u><font color='red'> RESEND OTP</font></u></div>",Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        mResendOtp.setText(Html.fromHtml("<div>Didn't receive the OTP?<u><font color='red'> RESEND OTP</font></u></div></div>"));
                    }
                }

            }
        }.start();



    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Cancels the current countdown so no tick touches the text view after the activity is gone;
     * earlier timers have already finished by the time a new one is created.
     */
    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Click handler that validates the form and, if every check passes, sends the code for
     * verification; the new password is not part of this request. The View parameter matches the
     * signature Android needs for a layout onClick handler.
     */
    public void ResetPasswordCall(View view){
        String mOTP = mOTP_tv.getText().toString();
        String mpassword = mPassword_tv.getText().toString();
        String mcomfirm_password = mConfirmPassword_tv.getText().toString();
        // Checks run in order and stop at the first failure with one toast: OTP present, password
        // present, at least 6 characters, theme rule, confirmation present, then both passwords
        // equal.
        if (mOTP.length() < 1) {
            showToastMsg(getString(R.string.Please_otp));
        } else if (mpassword.length() < 1) {
            showToastMsg("Please enter a password");
        } else if (mpassword.length() < 6) {
            showToastMsg(getString(R.string.RP_VALIDPWD_MSG));
        } else if (ReleaseConstant.isMeproTheme && !mpassword
                .matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[$@$#!%*?&])[A-Za-z\\d$@$#!%*?&]{6,15}$")) {
            // Reached only when the theme flag is on and the pattern fails. The pattern needs at
            // least one lowercase letter, one uppercase letter, one digit and one of $@#!%*?&,
            // with 6 to 15 characters in total, all from those sets. For example, "Abc1$x" passes,
            // while "abc123" fails for lack of an uppercase letter and a symbol.
            showToastMsg(getString(R.string.PASSWORD_WEAK));
        } else if (mcomfirm_password.length() < 1) {
            showToastMsg(getString(R.string.Confirm_password_again));
        } else if (!mpassword.equals(mcomfirm_password)) {
            showToastMsg(getString(R.string.password_not_matched));
        }
        else if(mType.equalsIgnoreCase("mobile")){
            // Mobile reset: the wait dialog stays up through both the verify and the reset
            // responses, because the verify success path does not dismiss it. An mType outside the
            // three known values passes validation but sends nothing.
            progDialogShow(getString(R.string.PLEASE_WAIT));
            VerifyOTPReq verifyOTPReq = new VerifyOTPReq();
            VerifyOTPReqParam verifyOTPReqParam = new VerifyOTPReqParam();
            // The phone value is sent in both the phone field and the name field, and the email is
            // left empty.
            verifyOTPReqParam.setUser_phone(mUserName);
            verifyOTPReqParam.setUser_otp(mOTP);
            verifyOTPReqParam.setUser_action("forgot_password");
            verifyOTPReqParam.setUser_email("");
            verifyOTPReqParam.setUser_name(mUserName);
            verifyOTPReq.setAppVersion(ReleaseConstant.APP_VERSION);
            verifyOTPReq.setPlatform(ReleaseConstant.PLATFORM);
            // Device id is the per-device Settings.Secure.ANDROID_ID string.
            verifyOTPReq.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            verifyOTPReq.setDecree(Audro.AudroDecree.verifyOTP.name());
            // Maps the build's app type to the client and class names the server expects. Both
            // fields always get the same value, and each request builder in this class repeats
            // this same table.
            switch (ReleaseConstant.APP_TYPE){
                case BEC: verifyOTPReq.setClass_name(AppConfig.ApplicationType.BEC.name());verifyOTPReq.setClient(AppConfig.ApplicationType.BEC.name());break;
                case englishEdge: verifyOTPReq.setClass_name(AppConfig.ApplicationType.englishEdge.name());verifyOTPReq.setClient(AppConfig.ApplicationType.englishEdge.name());break;
                case CambridgeApp:verifyOTPReq.setClass_name("cambridge");verifyOTPReq.setClient("cambridge");break;
                case HeroMindMine:verifyOTPReq.setClass_name("hero");verifyOTPReq.setClient("hero");break;
                case EEBANGLA: verifyOTPReq.setClass_name("ee-bangla");verifyOTPReq.setClient("ee-bangla");break;
                case EEGUJRATI:verifyOTPReq.setClass_name("ee-gujarati");verifyOTPReq.setClient("ee-gujarati");break;
                case EEHINDI: verifyOTPReq.setClass_name("ee-hindi");verifyOTPReq.setClient("ee-hindi");break;
                case EEKANADA:verifyOTPReq.setClass_name("ee-kannada");verifyOTPReq.setClient("ee-kannada");break;
                case EEMALYALAM:verifyOTPReq.setClass_name("ee-malayalam");verifyOTPReq.setClient("ee-malayalam");break;
                case EEMARATHI: verifyOTPReq.setClass_name("ee-marathi");verifyOTPReq.setClient("ee-marathi");break;
                case EEORIYA: verifyOTPReq.setClass_name("ee-oriya");verifyOTPReq.setClient("ee-oriya");break;
                case EETAMIL: verifyOTPReq.setClass_name("ee-tamil");verifyOTPReq.setClient("ee-tamil");break;
                case EETELUGU: verifyOTPReq.setClass_name("ee-telugu");verifyOTPReq.setClient("ee-telugu");break;
                case EDUDROME: verifyOTPReq.setClass_name("bbc");verifyOTPReq.setClient("bbc");break;
                // Any other app type uses its enum constant name in lowercase, so a constant named
                // FOO would be sent as "foo".
                default: verifyOTPReq.setClass_name(ReleaseConstant.APP_TYPE.name().toLowerCase()); verifyOTPReq.setClient(ReleaseConstant.APP_TYPE.name().toLowerCase());break;
            }

            verifyOTPReq.setParam(verifyOTPReqParam);
            // Queues the request; its result comes back to handleMessage as VERIFY_OTP_REQ, and
            // only a success there triggers the password change.
            mAppEngine.addEvFrVerifyOTP(verifyOTPReq);
        }else if(mType.equalsIgnoreCase("email")){
            // Email reset: the identifier goes only in the email field, and phone and name are
            // sent as empty strings.
            progDialogShow(getString(R.string.PLEASE_WAIT));
            VerifyOTPReq verifyOTPReq = new VerifyOTPReq();
            VerifyOTPReqParam verifyOTPReqParam = new VerifyOTPReqParam();
            verifyOTPReqParam.setUser_phone("");
            verifyOTPReqParam.setUser_otp(mOTP);
            verifyOTPReqParam.setUser_name("");
            verifyOTPReqParam.setUser_action("forgot_password");
            verifyOTPReqParam.setUser_email(mUserName);
            verifyOTPReq.setAppVersion(ReleaseConstant.APP_VERSION);
            verifyOTPReq.setPlatform(ReleaseConstant.PLATFORM);
            verifyOTPReq.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            verifyOTPReq.setDecree(Audro.AudroDecree.verifyOTP.name());
            switch (ReleaseConstant.APP_TYPE){
                case BEC: verifyOTPReq.setClass_name(AppConfig.ApplicationType.BEC.name());verifyOTPReq.setClient(AppConfig.ApplicationType.BEC.name());break;
                case englishEdge: verifyOTPReq.setClass_name(AppConfig.ApplicationType.englishEdge.name());verifyOTPReq.setClient(AppConfig.ApplicationType.englishEdge.name());break;
                case CambridgeApp:verifyOTPReq.setClass_name("cambridge");verifyOTPReq.setClient("cambridge");break;
                case HeroMindMine:verifyOTPReq.setClass_name("hero");verifyOTPReq.setClient("hero");break;
                case EEBANGLA: verifyOTPReq.setClass_name("ee-bangla");verifyOTPReq.setClient("ee-bangla");break;
                case EEGUJRATI:verifyOTPReq.setClass_name("ee-gujarati");verifyOTPReq.setClient("ee-gujarati");break;
                case EEHINDI: verifyOTPReq.setClass_name("ee-hindi");verifyOTPReq.setClient("ee-hindi");break;
                case EEKANADA:verifyOTPReq.setClass_name("ee-kannada");verifyOTPReq.setClient("ee-kannada");break;
                case EEMALYALAM:verifyOTPReq.setClass_name("ee-malayalam");verifyOTPReq.setClient("ee-malayalam");break;
                case EEMARATHI: verifyOTPReq.setClass_name("ee-marathi");verifyOTPReq.setClient("ee-marathi");break;
                case EEORIYA: verifyOTPReq.setClass_name("ee-oriya");verifyOTPReq.setClient("ee-oriya");break;
                case EETAMIL: verifyOTPReq.setClass_name("ee-tamil");verifyOTPReq.setClient("ee-tamil");break;
                case EETELUGU: verifyOTPReq.setClass_name("ee-telugu");verifyOTPReq.setClient("ee-telugu");break;
                case EDUDROME: verifyOTPReq.setClass_name("bbc");verifyOTPReq.setClient("bbc");break;
                default: verifyOTPReq.setClass_name(ReleaseConstant.APP_TYPE.name().toLowerCase()); verifyOTPReq.setClient(ReleaseConstant.APP_TYPE.name().toLowerCase());break;
            }

            verifyOTPReq.setParam(verifyOTPReqParam);
            mAppEngine.addEvFrVerifyOTP(verifyOTPReq);
        }else if(mType.equalsIgnoreCase("username")){
            // Username reset: the name field ends up holding mUserName, because its last setter
            // wins; phone and email stay empty.
            progDialogShow(getString(R.string.PLEASE_WAIT));
            VerifyOTPReq verifyOTPReq = new VerifyOTPReq();
            VerifyOTPReqParam verifyOTPReqParam = new VerifyOTPReqParam();
            verifyOTPReqParam.setUser_phone("");
            verifyOTPReqParam.setUser_otp(mOTP);
            verifyOTPReqParam.setUser_name("");
            verifyOTPReqParam.setUser_action("forgot_password");
            verifyOTPReqParam.setUser_email("");
            verifyOTPReqParam.setUser_name(mUserName);
            verifyOTPReq.setAppVersion(ReleaseConstant.APP_VERSION);
            verifyOTPReq.setPlatform(ReleaseConstant.PLATFORM);
            verifyOTPReq.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

            switch (ReleaseConstant.APP_TYPE){
                case BEC: verifyOTPReq.setClass_name(AppConfig.ApplicationType.BEC.name());verifyOTPReq.setClient(AppConfig.ApplicationType.BEC.name());break;
                case englishEdge: verifyOTPReq.setClass_name(AppConfig.ApplicationType.englishEdge.name());verifyOTPReq.setClient(AppConfig.ApplicationType.englishEdge.name());break;
                case CambridgeApp:verifyOTPReq.setClass_name("cambridge");verifyOTPReq.setClient("cambridge");break;
                case HeroMindMine:verifyOTPReq.setClass_name("hero");verifyOTPReq.setClient("hero");break;
                case EEBANGLA: verifyOTPReq.setClass_name("ee-bangla");verifyOTPReq.setClient("ee-bangla");break;
                case EEGUJRATI:verifyOTPReq.setClass_name("ee-gujarati");verifyOTPReq.setClient("ee-gujarati");break;
                case EEHINDI: verifyOTPReq.setClass_name("ee-hindi");verifyOTPReq.setClient("ee-hindi");break;
                case EEKANADA:verifyOTPReq.setClass_name("ee-kannada");verifyOTPReq.setClient("ee-kannada");break;
                case EEMALYALAM:verifyOTPReq.setClass_name("ee-malayalam");verifyOTPReq.setClient("ee-malayalam");break;
                case EEMARATHI: verifyOTPReq.setClass_name("ee-marathi");verifyOTPReq.setClient("ee-marathi");break;
                case EEORIYA: verifyOTPReq.setClass_name("ee-oriya");verifyOTPReq.setClient("ee-oriya");break;
                case EETAMIL: verifyOTPReq.setClass_name("ee-tamil");verifyOTPReq.setClient("ee-tamil");break;
                case EETELUGU: verifyOTPReq.setClass_name("ee-telugu");verifyOTPReq.setClient("ee-telugu");break;
                case EDUDROME: verifyOTPReq.setClass_name("bbc");verifyOTPReq.setClient("bbc");break;
                default: verifyOTPReq.setClass_name(ReleaseConstant.APP_TYPE.name().toLowerCase()); verifyOTPReq.setClient(ReleaseConstant.APP_TYPE.name().toLowerCase());break;
            }

            // This path sets the decree after the client mapping; the order does not matter,
            // because the request goes out only when it is queued.
            verifyOTPReq.setDecree(Audro.AudroDecree.verifyOTP.name());
            verifyOTPReq.setParam(verifyOTPReqParam);
            mAppEngine.addEvFrVerifyOTP(verifyOTPReq);
        }
    }


    /**
     * Requests a new code when the countdown has ended and fewer than two resends have succeeded;
     * otherwise, once the limit has been reached, it only restates the limit.
     */
    public void RegenrateCode(View view){
        // Trace: the first countdown ends, the user taps, the send succeeds and mTotalAttempt
        // becomes 1, and a new countdown starts. When it ends, the user taps again, mTotalAttempt
        // becomes 2 and no further countdown starts. From then on this test fails, so two resends
        // is the most allowed.
        if(isActiveResend && mTotalAttempt < 2){
            Network mNetwork = AppEngine.mNetwork;
            // Reads the static network helper from AppEngine and returns before clearing the field
            // or showing the dialog, so the typed code survives an offline tap.
            if(mNetwork == null || !mNetwork.isNetworkAvailable()) {
                showToastMsg("Please check your network connection or try again later.");
                return;
            }

            // Clears the old code so it is not submitted against the newly generated one.
            mOTP_tv.setText("");
            if(mType.equalsIgnoreCase("mobile")){
                GenrateOTPReq genrateOTPReq = new GenrateOTPReq();
                GenrateOTPParam genrateOTPParam  = new GenrateOTPParam();
                genrateOTPParam.setUser_action("forgot_password");
                genrateOTPReq.setAppVersion(ReleaseConstant.APP_VERSION);
                genrateOTPReq.setPlatform(ReleaseConstant.PLATFORM);
                genrateOTPReq.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                genrateOTPReq.setDecree(Audro.AudroDecree.generateOTP.name());
                // Shows the wait dialog before the request is queued; GENRATE_OTP_REQ handling
                // dismisses it on failure or success, but not when checkResponse rejects the code.
                progDialogShow(getString(R.string.PLEASE_WAIT));
                genrateOTPParam.setUser_phone(mUserName);
                genrateOTPParam.setUser_name("");
                genrateOTPParam.setUser_email("");
                genrateOTPReq.setParam(genrateOTPParam);
                switch (ReleaseConstant.APP_TYPE){
                    case BEC: genrateOTPReq.setClass_name(AppConfig.ApplicationType.BEC.name());genrateOTPReq.setClient(AppConfig.ApplicationType.BEC.name());break;
                    case englishEdge: genrateOTPReq.setClass_name(AppConfig.ApplicationType.englishEdge.name());genrateOTPReq.setClient(AppConfig.ApplicationType.englishEdge.name());break;
                    case CambridgeApp:genrateOTPReq.setClass_name("cambridge");genrateOTPReq.setClient("cambridge");break;
                    case HeroMindMine:genrateOTPReq.setClass_name("hero");genrateOTPReq.setClient("hero");break;
                    case EEBANGLA: genrateOTPReq.setClass_name("ee-bangla");genrateOTPReq.setClient("ee-bangla");break;
                    case EEGUJRATI:genrateOTPReq.setClass_name("ee-gujarati");genrateOTPReq.setClient("ee-gujarati");break;
                    case EEHINDI: genrateOTPReq.setClass_name("ee-hindi");genrateOTPReq.setClient("ee-hindi");break;
                    case EEKANADA:genrateOTPReq.setClass_name("ee-kannada");genrateOTPReq.setClient("ee-kannada");break;
                    case EEMALYALAM:genrateOTPReq.setClass_name("ee-malayalam");genrateOTPReq.setClient("ee-malayalam");break;
                    case EEMARATHI: genrateOTPReq.setClass_name("ee-marathi");genrateOTPReq.setClient("ee-marathi");break;
                    case EEORIYA: genrateOTPReq.setClass_name("ee-oriya");genrateOTPReq.setClient("ee-oriya");break;
                    case EETAMIL: genrateOTPReq.setClass_name("ee-tamil");genrateOTPReq.setClient("ee-tamil");break;
                    case EETELUGU: genrateOTPReq.setClass_name("ee-telugu");genrateOTPReq.setClient("ee-telugu");break;
                    case EDUDROME: genrateOTPReq.setClass_name("bbc");genrateOTPReq.setClient("bbc");break;
                    default: genrateOTPReq.setClass_name(ReleaseConstant.APP_TYPE.name().toLowerCase()); genrateOTPReq.setClient(ReleaseConstant.APP_TYPE.name().toLowerCase());break;
                }
                // The result comes back as GENRATE_OTP_REQ; a repeated tap before then still
                // passes the gate, because isActiveResend is cleared only on success.
                mAppEngine.addEvFrGenrateOTP(genrateOTPReq);
            }else if(mType.equalsIgnoreCase("email")){
                GenrateOTPReq genrateOTPReq = new GenrateOTPReq();
                GenrateOTPParam genrateOTPParam  = new GenrateOTPParam();
                genrateOTPParam.setUser_action("forgot_password");
                genrateOTPReq.setAppVersion(ReleaseConstant.APP_VERSION);
                genrateOTPReq.setPlatform(ReleaseConstant.PLATFORM);
                genrateOTPReq.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                genrateOTPReq.setDecree(Audro.AudroDecree.generateOTP.name());
                progDialogShow(getString(R.string.PLEASE_WAIT));
                genrateOTPParam.setUser_phone("");
                genrateOTPParam.setUser_name("");
                genrateOTPParam.setUser_email(mUserName);
                genrateOTPReq.setParam(genrateOTPParam);
                switch (ReleaseConstant.APP_TYPE){
                    case BEC: genrateOTPReq.setClass_name(AppConfig.ApplicationType.BEC.name());genrateOTPReq.setClient(AppConfig.ApplicationType.BEC.name());break;
                    case englishEdge: genrateOTPReq.setClass_name(AppConfig.ApplicationType.englishEdge.name());genrateOTPReq.setClient(AppConfig.ApplicationType.englishEdge.name());break;
                    case CambridgeApp:genrateOTPReq.setClass_name("cambridge");genrateOTPReq.setClient("cambridge");break;
                    case HeroMindMine:genrateOTPReq.setClass_name("hero");genrateOTPReq.setClient("hero");break;
                    case EEBANGLA: genrateOTPReq.setClass_name("ee-bangla");genrateOTPReq.setClient("ee-bangla");break;
                    case EEGUJRATI:genrateOTPReq.setClass_name("ee-gujarati");genrateOTPReq.setClient("ee-gujarati");break;
                    case EEHINDI: genrateOTPReq.setClass_name("ee-hindi");genrateOTPReq.setClient("ee-hindi");break;
                    case EEKANADA:genrateOTPReq.setClass_name("ee-kannada");genrateOTPReq.setClient("ee-kannada");break;
                    case EEMALYALAM:genrateOTPReq.setClass_name("ee-malayalam");genrateOTPReq.setClient("ee-malayalam");break;
                    case EEMARATHI: genrateOTPReq.setClass_name("ee-marathi");genrateOTPReq.setClient("ee-marathi");break;
                    case EEORIYA: genrateOTPReq.setClass_name("ee-oriya");genrateOTPReq.setClient("ee-oriya");break;
                    case EETAMIL: genrateOTPReq.setClass_name("ee-tamil");genrateOTPReq.setClient("ee-tamil");break;
                    case EETELUGU: genrateOTPReq.setClass_name("ee-telugu");genrateOTPReq.setClient("ee-telugu");break;
                    case EDUDROME: genrateOTPReq.setClass_name("bbc");genrateOTPReq.setClient("bbc");break;
                    default: genrateOTPReq.setClass_name(ReleaseConstant.APP_TYPE.name().toLowerCase()); genrateOTPReq.setClient(ReleaseConstant.APP_TYPE.name().toLowerCase());break;
                }
                mAppEngine.addEvFrGenrateOTP(genrateOTPReq);
            }else if(mType.equalsIgnoreCase("username")){


                GenrateOTPReq genrateOTPReq = new GenrateOTPReq();
                GenrateOTPParam genrateOTPParam  = new GenrateOTPParam();
                genrateOTPParam.setUser_action("forgot_password");
                genrateOTPReq.setAppVersion(ReleaseConstant.APP_VERSION);
                genrateOTPReq.setPlatform(ReleaseConstant.PLATFORM);
                genrateOTPReq.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                genrateOTPReq.setDecree(Audro.AudroDecree.generateOTP.name());
                progDialogShow(getString(R.string.PLEASE_WAIT));
                genrateOTPParam.setUser_phone("");
                genrateOTPParam.setUser_name("");
                genrateOTPParam.setUser_email("");
                genrateOTPParam.setUser_name(mUserName);
                genrateOTPReq.setParam(genrateOTPParam);
                switch (ReleaseConstant.APP_TYPE){
                    case BEC: genrateOTPReq.setClass_name(AppConfig.ApplicationType.BEC.name());genrateOTPReq.setClient(AppConfig.ApplicationType.BEC.name());break;
                    case englishEdge: genrateOTPReq.setClass_name(AppConfig.ApplicationType.englishEdge.name());genrateOTPReq.setClient(AppConfig.ApplicationType.englishEdge.name());break;
                    case CambridgeApp:genrateOTPReq.setClass_name("cambridge");genrateOTPReq.setClient("cambridge");break;
                    case HeroMindMine:genrateOTPReq.setClass_name("hero");genrateOTPReq.setClient("hero");break;
                    case EEBANGLA: genrateOTPReq.setClass_name("ee-bangla");genrateOTPReq.setClient("ee-bangla");break;
                    case EEGUJRATI:genrateOTPReq.setClass_name("ee-gujarati");genrateOTPReq.setClient("ee-gujarati");break;
                    case EEHINDI: genrateOTPReq.setClass_name("ee-hindi");genrateOTPReq.setClient("ee-hindi");break;
                    case EEKANADA:genrateOTPReq.setClass_name("ee-kannada");genrateOTPReq.setClient("ee-kannada");break;
                    case EEMALYALAM:genrateOTPReq.setClass_name("ee-malayalam");genrateOTPReq.setClient("ee-malayalam");break;
                    case EEMARATHI: genrateOTPReq.setClass_name("ee-marathi");genrateOTPReq.setClient("ee-marathi");break;
                    case EEORIYA: genrateOTPReq.setClass_name("ee-oriya");genrateOTPReq.setClient("ee-oriya");break;
                    case EETAMIL: genrateOTPReq.setClass_name("ee-tamil");genrateOTPReq.setClient("ee-tamil");break;
                    case EETELUGU: genrateOTPReq.setClass_name("ee-telugu");genrateOTPReq.setClient("ee-telugu");break;
                    case EDUDROME: genrateOTPReq.setClass_name("bbc");genrateOTPReq.setClient("bbc");break;
                    default: genrateOTPReq.setClass_name(ReleaseConstant.APP_TYPE.name().toLowerCase()); genrateOTPReq.setClient(ReleaseConstant.APP_TYPE.name().toLowerCase());break;
                }
                mAppEngine.addEvFrGenrateOTP(genrateOTPReq);

            }
        }else if(mTotalAttempt > 1){
            // Reached on taps after the second successful resend; a tap while a countdown runs
            // does nothing.
            mResendOtp.setText("You have reached the maximum limit for sending OTP request.");
        }
    }

    /**
     * Receives the results queued by this screen. msg.what selects the request type, msg.arg1
     * carries the server response code, and msg.obj carries the JSON body, whose "msg" text is
     * shown to the user when present.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case EventType.VERIFY_OTP_REQ:
                // On failure the dialog is dismissed and the server's "msg" text is shown. A
                // missing key, an empty value or a null body all fall back to the general error,
                // because any exception is caught.
                if(msg.arg1==ServerResponseCode.FAILURE){
                    progDialogDismiss();
                    JSONObject json = (JSONObject)msg.obj;
                    String strRes ="";
                    try {
                        strRes = json.getString("msg");
                        if(strRes != null && strRes.length()>0)
                            showToastMsg(strRes);
                        else
                            showToastMsg(getString(R.string.GENRAL_ERROR));
                    }catch (Exception e){
                        showToastMsg(getString(R.string.GENRAL_ERROR));
                    }

                    break;
                }
                // For any other code, checkResponse decides whether the verify counts as passed;
                // if it does not, only an error is logged and the wait dialog is left showing.
                if (!checkResponse(59, 59, msg.arg1)){logError("Inside handleMessage() : LOGIN_REQ");break;}
                // OTP verified: send the new password
                ResetPasswordReq resetPasswordReq = new ResetPasswordReq();
                {
                    // Common header for the password change, built the same way as the verify
                    // request but with the changePassword decree.
                    resetPasswordReq.setAppVersion(ReleaseConstant.APP_VERSION);
                    resetPasswordReq.setPlatform(ReleaseConstant.PLATFORM);
                    resetPasswordReq.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                    resetPasswordReq.setDecree(Audro.AudroDecree.changePassword.name());
                    switch (ReleaseConstant.APP_TYPE){
                        case BEC: resetPasswordReq.setClass_name(AppConfig.ApplicationType.BEC.name());resetPasswordReq.setClient(AppConfig.ApplicationType.BEC.name());break;
                        case englishEdge: resetPasswordReq.setClass_name(AppConfig.ApplicationType.englishEdge.name());resetPasswordReq.setClient(AppConfig.ApplicationType.englishEdge.name());break;
                        case CambridgeApp:resetPasswordReq.setClass_name("cambridge");resetPasswordReq.setClient("cambridge");break;
                        case HeroMindMine:resetPasswordReq.setClass_name("hero");resetPasswordReq.setClient("hero");break;
                        case EEBANGLA: resetPasswordReq.setClass_name("ee-bangla");resetPasswordReq.setClient("ee-bangla");break;
                        case EEGUJRATI:resetPasswordReq.setClass_name("ee-gujarati");resetPasswordReq.setClient("ee-gujarati");break;
                        case EEHINDI: resetPasswordReq.setClass_name("ee-hindi");resetPasswordReq.setClient("ee-hindi");break;
                        case EEKANADA:resetPasswordReq.setClass_name("ee-kannada");resetPasswordReq.setClient("ee-kannada");break;
                        case EEMALYALAM:resetPasswordReq.setClass_name("ee-malayalam");resetPasswordReq.setClient("ee-malayalam");break;
                        case EEMARATHI: resetPasswordReq.setClass_name("ee-marathi");resetPasswordReq.setClient("ee-marathi");break;
                        case EEORIYA: resetPasswordReq.setClass_name("ee-oriya");resetPasswordReq.setClient("ee-oriya");break;
                        case EETAMIL: resetPasswordReq.setClass_name("ee-tamil");resetPasswordReq.setClient("ee-tamil");break;
                        case EETELUGU: resetPasswordReq.setClass_name("ee-telugu");resetPasswordReq.setClient("ee-telugu");break;
                        case EDUDROME: resetPasswordReq.setClass_name("bbc");resetPasswordReq.setClient("bbc");break;
                        default: resetPasswordReq.setClass_name(ReleaseConstant.APP_TYPE.name().toLowerCase()); resetPasswordReq.setClient(ReleaseConstant.APP_TYPE.name().toLowerCase());break;
                    }


                }

                // The identifier goes in the same field it occupied for verify, except that mobile
                // leaves the name empty here. The password is read from the field at this moment
                // and is not validated again, so an edit made while verify was pending is what
                // gets sent.
                if(mType.equalsIgnoreCase("mobile")){
                    ResetPasswordParam resetPasswordParam = new ResetPasswordParam();
                    resetPasswordParam.setUser_phone(mUserName);
                    resetPasswordParam.setUser_password(mPassword_tv.getText().toString());
                    resetPasswordParam.setUser_email("");
                    resetPasswordParam.setUser_name("");
                    resetPasswordReq.setParam(resetPasswordParam);
                    mAppEngine.addEvFrResetPassword(resetPasswordReq);
                }else if(mType.equalsIgnoreCase("email")){
                    ResetPasswordParam resetPasswordParam = new ResetPasswordParam();
                    resetPasswordParam.setUser_phone("");
                    resetPasswordParam.setUser_name("");
                    resetPasswordParam.setUser_password(mPassword_tv.getText().toString());
                    resetPasswordParam.setUser_email(mUserName);
                    resetPasswordReq.setParam(resetPasswordParam);
                    mAppEngine.addEvFrResetPassword(resetPasswordReq);
                }else if(mType.equalsIgnoreCase("username")){
                    ResetPasswordParam resetPasswordParam = new ResetPasswordParam();
                    resetPasswordParam.setUser_phone("");
                    resetPasswordParam.setUser_password(mPassword_tv.getText().toString());
                    resetPasswordParam.setUser_email("");
                    resetPasswordParam.setUser_name(mUserName);
                    resetPasswordReq.setParam(resetPasswordParam);
                    mAppEngine.addEvFrResetPassword(resetPasswordReq);
                }
                break;
            case EventType.GENRATE_OTP_REQ:
                // Generate failure shows the server text or the general error and leaves the
                // counter and isActiveResend unchanged, so the user can tap again at once.
                if(msg.arg1==ServerResponseCode.FAILURE){
                    progDialogDismiss();
                    JSONObject json = (JSONObject)msg.obj;
                    String strRes ="";
                    try {
                        strRes = json.getString("msg");
                        if(strRes != null && strRes.length()>0)
                            showToastMsg(strRes);
                        else
                            showToastMsg(getString(R.string.GENRAL_ERROR));
                    }catch (Exception e){
                        showToastMsg(getString(R.string.GENRAL_ERROR));
                    }

                }else if (!checkResponse(0, 0, msg.arg1)){logError("Inside handleMessage() : LOGIN_REQ");}else{
                    // Counted only here, after the server confirms, so the cap in RegenrateCode
                    // tracks codes actually sent.
                    mTotalAttempt++;
                    progDialogDismiss();
                    isActiveResend = false;
                    // With one success, a fresh countdown of the same length starts and replaces
                    // mTimer; with two, the limit text is shown and resend stays locked.
                    if(mTotalAttempt < 2){
                        // The previous timer has already finished, so overwriting the reference
                        // leaves no running timer uncancelled.
                        mTimer = new CountDownTimer(Integer.parseInt(mExpirey)*1000,1000) {
                            public void onTick(long millisUntilFinished) {
                                mResendOtp.setText("Didn't receive the OTP? You can resend OTP in "+millisUntilFinished / 1000);
                            }
                            public void onFinish() {
                                isActiveResend = true;
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                    mResendOtp.setText(Html.fromHtml("<div>Didn't receive the OTP?<u><font color='red'>RESEND OTP</font></u></div>",Html.FROM_HTML_MODE_COMPACT));
                                } else {
                                    mResendOtp.setText(Html.fromHtml("<div>Didn't receive the OTP?<u><font color='red'>RESEND OTP</font></u></div></div>"));
                                }
                            }
                        }.start();
                    }else{
                        // Repeats the reset from above so that the locked state holds even though
                        // no timer will unlock it.
                        isActiveResend = false;
                        mResendOtp.setText("You have reached the maximum limit for sending OTP request.");
                    }

                    // Shown after either branch, including the one that reaches the limit, because
                    // the code itself was sent.
                    showToastMsg("OTP sent successfully");
                }
                break;
            case EventType.RESET_PASSWORD_REQ:
                // Failure handling matches the other two requests; the user stays on this screen
                // and can submit again, which restarts the whole flow from verify.
                if(msg.arg1==ServerResponseCode.FAILURE){
                    progDialogDismiss();
                    JSONObject json = (JSONObject)msg.obj;
                    String strRes ="";
                    try {
                        strRes = json.getString("msg");
                        if(strRes != null && strRes.length()>0)
                            showToastMsg(strRes);
                        else
                            showToastMsg(getString(R.string.GENRAL_ERROR));
                    }catch (Exception e){
                        showToastMsg(getString(R.string.GENRAL_ERROR));
                    }

                    break;
                }else if (!checkResponse(59, 59, msg.arg1)){logError("Inside handleMessage() : LOGIN_REQ");break;}else{
                    // Navigation happens only for the explicit SUCCESS code; any other code
                    // accepted by checkResponse leaves the dialog up and the screen unchanged.
                    if (msg.arg1 == ServerResponseCode.SUCCESS) {
                        progDialogDismiss();
                        JSONObject json = (JSONObject) msg.obj;
                        String strRes = "";
                        try {
                            strRes = json.getString("msg");
                            if (strRes != null && strRes.length() > 0)
                                showToastMsg(strRes);
                            else
                                showToastMsg("Password changed successfully.");
                            // Moves to the login screen once the password has changed, passing
                            // this screen's type as the origin.
                            mStateMachine.nextState(this, UIEventTypes.LOGIN, true, UITypes.OTP_ACTIVITY);
                        } catch (Exception e) {
                            // The catch path still navigates, so a missing or unreadable message
                            // never blocks leaving the screen after a successful change.
                            showToastMsg("Password changed successfully.");
                            mStateMachine.nextState(this, UIEventTypes.LOGIN, true, UITypes.OTP_ACTIVITY);
                        }
                    }
                    break;
                }

        }
    }
    /**
     * Alert callback from BaseUI; it only closes the given dialog, and a null dialog is ignored.
     */
    @Override
    protected void handleCustomAlert(AlertDialog obj) {
        if (obj != null)
            obj.dismiss();
    }
    /**
     * Layout click handler for the back control, which the theme branch makes visible; it defers
     * to the normal back behavior.
     */
    public void Backpressed(View view){
        onBackPressed();
    }
}
