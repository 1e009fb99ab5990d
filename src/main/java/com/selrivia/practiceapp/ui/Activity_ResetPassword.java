/*
 * Runs the first step of a password reset. The user types an email, mobile number or user name,
 * and ResetPassword turns it into an OTP generation request with user action "forgot_password",
 * sent through mAppEngine. The reply comes back asynchronously to handleMessage, which on success
 * stores the expiry under "ExpireDuration" and opens Activity_Reset_OTP. The "username" and "type"
 * entries saved in IntentHelper when the request is sent are there for that next screen. onCreate
 * only styles the screen by the build's APP_TYPE and theme flags and wires the input's clear icon.
 */
package com.selrivia.practiceapp.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.AudroResp;
import com.selrivia.practiceapp.adurobeans.GenrateOTPParam;
import com.selrivia.practiceapp.adurobeans.GenrateOTPReq;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.ServerResponseCode;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import org.json.JSONObject;

public class Activity_ResetPassword extends BaseUI {

    /**
     * Input field for the email, mobile number or user name; ResetPassword reads it and ClearText
     * empties it.
     */
    public EditText mUserNameText = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword_email);
        // Fills the inherited logger and state machine fields from their singletons before
        // anything else on this screen uses them.
        mElogger = LLogger.getInstance();
        mStateMachine = StateMachine.getInstance();
        mUserNameText = ((EditText) findViewById(R.id.username_text));
        // The else-if chain applies at most one branding block, the first whose condition holds.
        // So the theme flag is consulted only when APP_TYPE matches none of the three types tested
        // before it.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) {
            findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.banner_img)).setImageResource(R.drawable.bec_banner);
        }else if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.wiley)){
            findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
            findViewById(R.id.powerby).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.banner_img)).setImageResource(R.drawable.wiley_logo);
        }else if (ReleaseConstant.isMeproTheme) {
            findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
            findViewById(R.id.back).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.back)).setTextColor(getResources().getColor(R.color.mepro_color));
            findViewById(R.id.back).setBackgroundResource(R.drawable.mepro_edit_bg);

            findViewById(R.id.reset).setBackgroundResource(R.drawable.mepro_edit_bg);
            ((TextView) findViewById(R.id.reset)).setTextColor(getResources().getColor(R.color.White));

            findViewById(R.id.parent_layout).setBackgroundResource(R.drawable.mepro_bg);
            ((TextView) findViewById(R.id.heading)).setTextColor(getResources().getColor(R.color.mepro_heading_color));
        }else if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards)) {
            findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.banner_img)).setImageResource(R.drawable.ukawards_login_logo);
        }else if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace)) {
            findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.banner_img)).setImageResource(R.drawable.ace_logo);
            ((TextView) findViewById(R.id.heading)).setTextColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        }else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.englishEdge)||
                ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.quizky)||
                ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.kannanprep)) {
            findViewById(R.id.reset).setBackgroundResource(R.drawable.login_button_style_bec);
            findViewById(R.id.reset).setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.lanappcolor)));
        }

        // A non-empty BANNER_IMAGE is looked up by name among this package's drawables and
        // replaces whatever banner a branch above set. getIdentifier returns 0 when no drawable
        // has that name.
        if(!ReleaseConstant.BANNER_IMAGE.equalsIgnoreCase("") ) {
            Context mContext = ((ImageView) findViewById(R.id.banner_img)).getContext();
            int id = mContext.getResources().getIdentifier(ReleaseConstant.BANNER_IMAGE, "drawable", mContext.getPackageName());
            ((ImageView) findViewById(R.id.banner_img)).setImageResource(id);
        }
        // Runs for every app type after the branches above. The reset button background set in a
        // branch is replaced here with login_button_style_bec tinted with PRIMERY_BUTTON_BG_COLOR,
        // and any heading colour set by a branch is overwritten the same way.
        findViewById(R.id.reset).setBackgroundResource(R.drawable.login_button_style_bec);
        findViewById(R.id.reset).getBackground().setColorFilter(Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR), PorterDuff.Mode.SRC_ATOP);
        ((TextView) findViewById(R.id.heading)).setTextColor(Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR));
        mUserNameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown while the field has any text and hidden with GONE once
                // it is empty, including after ClearText empties it.
                if (s.length() > 0) {
                    findViewById(R.id.usernamme_clear_icon).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.usernamme_clear_icon).setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void ResetPassword(View view) {
        // Takes the network singleton on each tap. When it is null or reports no network, a toast
        // is shown and no request is built or sent.
        AppEngine.mNetwork = Network.getInstance();
        if (null == AppEngine.mNetwork) {
            showToastMsg(getString(R.string.NW_EMSG));
            return;
        }
        if (!AppEngine.mNetwork.isNetworkAvailable()) {
            showToastMsg(getString(R.string.NW_EMSG));
            return;
        } else {
            // Input is trimmed first, so a field holding only spaces counts as empty and only
            // triggers the prompt.
            String username = mUserNameText.getText().toString().trim();
            if (username.length() <= 0) {
                showToastMsg("Please enter Email Id or Mobile No");
            } else {
                GenrateOTPReq mRequest = new GenrateOTPReq();
                GenrateOTPParam param = new GenrateOTPParam();
                param.setUser_action("forgot_password");
                mRequest.setAppVersion(ReleaseConstant.APP_VERSION);
                mRequest.setPlatform(ReleaseConstant.PLATFORM);
                // Each request carries the app version, platform, the device's ANDROID_ID and the
                // generateOTP decree name, whatever kind of identifier was typed.
                mRequest.setDeviceId(Settings.Secure.getString(this.getContentResolver(),
                        Settings.Secure.ANDROID_ID));
                mRequest.setDecree(Audro.AudroDecree.generateOTP.name());
                // Class name and client are always set to the same string. The types listed here
                // get a fixed name, and every other type falls to the default, which lowercases
                // the enum constant's name; for example, ace becomes "ace".
                switch (ReleaseConstant.APP_TYPE) {
                    case BEC:
                        mRequest.setClass_name("BEC");
                        mRequest.setClient("BEC");
                        break;
                    case englishEdge:
                        mRequest.setClass_name("englishEdge");
                        mRequest.setClient("englishEdge");
                        break;
                    case CambridgeApp:
                        mRequest.setClass_name("cambridge");
                        mRequest.setClient("cambridge");
                        break;
                    case HeroMindMine:
                        mRequest.setClass_name("hero");
                        mRequest.setClient("hero");
                        break;
                    case EDUDROME:
                        mRequest.setClass_name("bbc");
                        mRequest.setClient("bbc");
                        break;
                    case EETAMIL:
                        mRequest.setClass_name("ee-tamil");
                        mRequest.setClient("ee-tamil");
                        break;
                    case EETELUGU:
                        mRequest.setClass_name("ee-telugu");
                        mRequest.setClient("ee-telugu");
                        break;
                    case EEGUJRATI:
                        mRequest.setClass_name("ee-gujarati");
                        mRequest.setClient("ee-gujarati");
                        break;
                    case EEHINDI:
                        mRequest.setClass_name("ee-hindi");
                        mRequest.setClient("ee-hindi");
                        break;
                    case EEMALYALAM:
                        mRequest.setClass_name("ee-malayalam");
                        mRequest.setClient("ee-malayalam");
                        break;
                    case EEMARATHI:
                        mRequest.setClass_name("ee-marathi");
                        mRequest.setClient("ee-marathi");
                        break;
                    case EEKANADA:
                        mRequest.setClass_name("ee-kannada");
                        mRequest.setClient("ee-kannada");
                        break;
                    case EEBANGLA:
                        mRequest.setClass_name("ee-bangla");
                        mRequest.setClient("ee-bangla");
                        break;
                    case EEORIYA:
                        mRequest.setClass_name("ee-oriya");
                        mRequest.setClient("ee-oriya");
                        break;
                    default:
                        mRequest.setClass_name(ReleaseConstant.APP_TYPE.name().toLowerCase());
                        mRequest.setClient(ReleaseConstant.APP_TYPE.name().toLowerCase());
                }
                // The mobile check comes before the email check, and anything passing neither is
                // sent as a user name. Exactly one of phone, email and user name is filled, and
                // the other two are sent as empty strings. Each branch shows the wait dialog,
                // sends the request, then records the raw input and its kind ("mobile", "email" or
                // "username") in IntentHelper.
                if (AppUtility.isValidMobile(username)) {
                    progDialogShow(getString(R.string.PLEASE_WAIT));
                    param.setUser_phone(username);
                    param.setUser_email("");
                    param.setUser_name("");
                    mRequest.setParam(param);
                    mAppEngine.addEvFrGenrateOTP(mRequest);
                    IntentHelper.addObjectForKey("username", username);
                    IntentHelper.addObjectForKey("type", "mobile");
                } else if (AppUtility.isValidEmail(username)) {
                    progDialogShow(getString(R.string.PLEASE_WAIT));
                    param.setUser_phone("");
                    param.setUser_email(username);
                    param.setUser_name("");
                    mRequest.setParam(param);
                    mAppEngine.addEvFrGenrateOTP(mRequest);
                    IntentHelper.addObjectForKey("username", username);
                    IntentHelper.addObjectForKey("type", "email");
                } else {
                    progDialogShow(getString(R.string.PLEASE_WAIT));
                    param.setUser_phone("");
                    param.setUser_email("");
                    param.setUser_name(username);
                    mRequest.setParam(param);
                    mAppEngine.addEvFrGenrateOTP(mRequest);
                    IntentHelper.addObjectForKey("username", username);
                    IntentHelper.addObjectForKey("type", "username");
                }
            }
        }

    }

    /**
     * Acts only when the tapped view is the clear icon. Setting empty text fires the watcher,
     * which then hides the icon.
     */
    public void ClearText(View view) {
        if (view.getId() == R.id.usernamme_clear_icon) {
            mUserNameText.setText("");
        }
    }

    @Override
    public void handleMessage(Message pMessage) {
        super.handleMessage(pMessage);
        switch (pMessage.what) {
            case EventType.GENRATE_OTP_REQ: // OTP generation response
                // A FAILURE result dismisses the wait dialog and shows the server's "msg" text. It
                // falls back to the general error when "msg" is empty, absent or the payload
                // cannot be read, because the exception from getString or a null payload is
                // caught. The method then returns without running the success path.
                if (pMessage.arg1 == ServerResponseCode.FAILURE)
                {
                    progDialogDismiss();
                    JSONObject json = (JSONObject) pMessage.obj;
                    try {
                        String msg = json.getString("msg");
                        if (msg != null && msg.length() > 0)
                            showToastMsg(msg);
                        else
                            showToastMsg(getString(R.string.GENRAL_ERROR));
                    } catch (Exception e) {
                        showToastMsg(getString(R.string.GENRAL_ERROR));
                    }
                    return;
                }
                // When checkResponse returns false, only an error is logged here. Otherwise the
                // "expires_on" string is kept under "ExpireDuration" for the OTP screen; a missing
                // key sends control to the catch, which dismisses the dialog and shows the general
                // error.
                if (!checkResponse(0, 0, pMessage.arg1)) {
                    logError("Inside handleMessage() : LOGIN_REQ");
                } else {
                    try {
                        JSONObject mJsonObject = (JSONObject) pMessage.obj;
                        String msg = mJsonObject.getString("expires_on");
                        IntentHelper.addObjectForKey("ExpireDuration", msg);
                        progDialogDismiss();
                        // This activity is not finished here, so going back from the OTP screen
                        // returns to this one.
                        Intent mIntent = new Intent(this, Activity_Reset_OTP.class);
                        startActivity(mIntent);
                    } catch (Exception e) {
                        progDialogDismiss();
                        showToastMsg(getString(R.string.GENRAL_ERROR));
                    }
                }
                break;
            case EventType.FORGOT_PASS: // forgot password response
                logDebug("Inside handleMessage() : FORGOT_PASS");
                if (!checkResponse(19, 19, pMessage.arg1)) {
                    logError("Inside handleMessage() : FORGOT_PASS");
                } else {
                    // The payload is read as an AudroResp, and its return value's message is shown
                    // in an alert titled with the app name. A null response or return value only
                    // logs and dismisses the dialog.
                    AudroResp mAResp =
                            (AudroResp) pMessage.obj;
                    if (mAResp != null && mAResp.getRetVal() != null) {
                        progDialogDismiss();
                        createCustomAlert(getString(R.string.APPNAME), mAResp.getRetVal().getMsg());
                    } else {
                        logError("Inside handleMessage() : REGISTRATION : mAResp is null.");
                        progDialogDismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Closing the alert only dismisses it; this screen stays open and nothing else happens.
     */
    @Override
    protected void handleCustomAlert(AlertDialog alertDialog) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Lets a layout button trigger the same handling as the system back key.
     */
    public void Backpressed(View view) {
        onBackPressed();
    }
}
