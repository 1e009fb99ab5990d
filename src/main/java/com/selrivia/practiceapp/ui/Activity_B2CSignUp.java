/*
 * Runs the sign-up screen: onCreate picks a layout and branding from the ReleaseConstant build
 * flags, fixes mCountry, and for builds other than isMeproTheme starts getCaptchaTask to fetch a
 * captcha. SignUp checks the form and then either queues an OTP request on mAppEngine at once
 * (isMeproTheme) or first runs validateCaptchaTask, whose success path queues the same OTP
 * request. Both paths store the form values in IntentHelper under fixed keys for a later screen to
 * read. handleMessage receives the engine's replies, and on a good GENRATE_OTP_REQ reply stores
 * the expiry and moves the state machine to the OTP activity. mCountry is the shared state that
 * decides the field order, whether mobile or email is required, and which of the two is sent with
 * the OTP request.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrivia.practiceapp.adurobeans.AduroLoginResp;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.GenrateOTPParam;
import com.selrivia.practiceapp.adurobeans.GenrateOTPReq;
import com.selrivia.practiceapp.adurobeans.GetCaptchaReq;
import com.selrivia.practiceapp.adurobeans.ValidateCaptchaParam;
import com.selrivia.practiceapp.adurobeans.ValidateCaptchaReq;
import com.selrivia.practiceapp.appconstant.TermsAndCondText;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.network.ServerResponseCode;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The button handlers SignUp, ClearText, HandleTC and SignIn are public and take a single View,
 * which is the shape Android requires for click handlers named in layout XML.
 */
public class Activity_B2CSignUp  extends BaseUI {

    /**
     * mSignUPLayout and mTermsLayout take turns on screen: every handler that shows one of them
     * hides the other.
     */
    private LinearLayout mSignUPLayout = null;
    private RelativeLayout mTermsLayout = null;

    private EditText first_name_text = null;
    private EditText last_name_text = null;
    private EditText password_text = null;
    private EditText confirm_password_text = null;
    private EditText username_text = null;
    private EditText email_text = null;
    /**
     * mAgreeCheck must be ticked in both SignUp branches, while mPrivacyCheck is only demanded
     * when APP_TYPE is BEC. HandleTC also ticks or unticks them from the terms panel.
     */
    private CheckBox mAgreeCheck = null,mPrivacyCheck = null;

    /**
     * Assigned only in some of the theme branches of onCreate and left null in the BEC branch and
     * the plain ace branch. HandleTC writes the built-in terms text into it when no web page
     * applies.
     */
    private TextView tems_cond_tv = null;

    /**
     * Assigned in onResume, and only for BEC, isWileyTheme, ace and Awards builds, so HandleTC's
     * web branches depend on onResume having run for one of those builds.
     */
    private WebView term_webView = null;
    /**
     * Records which document the terms panel is showing: agree_tv sets it to true and
     * agree_privacy_tv to false. The agree and decline buttons then tick or untick the matching
     * checkbox. It starts as true, so a button pressed before either panel was opened acts on
     * mAgreeCheck.
     */
    private boolean isTermType = true;

    private TextView mCaptchaText = null;
    private EditText mCaptchaInput = null;
    /**
     * Either "uk" or the network country ISO from getCountryCode. Every check compares it to "in"
     * ignoring case, and "in" means mobile-first sign-up, while any other value means email-first.
     */
    private String mCountry = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isMeproTheme build uses its own layout and the others share a second one. The rest
        // of onCreate assumes the chosen layout holds every id it looks up.
        if(ReleaseConstant.isMeproTheme) {
            setContentView(R.layout.activity_mepro_signup);
            // BANNER_IMAGE holds a drawable's name, not an id, so it is turned into a resource id
            // at runtime with getIdentifier against this package.
            if(!ReleaseConstant.BANNER_IMAGE.equalsIgnoreCase("")) {
                Context context = ((ImageView) findViewById(R.id.banner_img)).getContext();
                int id = context.getResources().getIdentifier(ReleaseConstant.BANNER_IMAGE, "drawable", context.getPackageName());
                ((ImageView) findViewById(R.id.banner_img)).setImageResource(id);
            }
        } else {
            setContentView(R.layout.activity_bec_signup);
        }

        // These builds skip the telephony lookup and act as "uk". For example, an Awards build
        // gets "uk", so email becomes required and mobile optional in SignUp.
        if(ReleaseConstant.isMeproTheme ||ReleaseConstant.isWileyTheme ||
                ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.PTEA) ||
                ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards)||
                ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace)) {
            mCountry = "uk";
        } else {
            // For every other build the country comes from the mobile network, e.g. a phone on an
            // Indian network gives "IN", which matches "in" ignoring case.
            mCountry = getCountryCode();
        }

        // The isMeproTheme layout keeps its own field order, so the rows are only reordered for
        // the other layout.
        if(!ReleaseConstant.isMeproTheme)
            setUICountryWise();

        // setStatusBarColor only shows when the translucent-status flag is cleared and the window
        // is told to draw the system bar backgrounds, which is why the two flag calls come first.
        Window window = Activity_B2CSignUp.this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#e2eaed"));

        mCaptchaInput = (EditText) findViewById(R.id.captcha_input);
        mCaptchaText = (TextView)findViewById(R.id.captcha_text);

        // mElogger and mStateMachine are fields this class reads but does not declare.
        // handleMessage uses mStateMachine to move to the next screen.
        mElogger = LLogger.getInstance();
        mStateMachine = StateMachine.getInstance();
        mSignUPLayout = (LinearLayout) findViewById(R.id.signup_view);
        mTermsLayout = (RelativeLayout) findViewById(R.id.terms_cond_ll);
        mAgreeCheck = (CheckBox) findViewById(R.id.iagree_cb);

        mPrivacyCheck = (CheckBox)findViewById(R.id.iagree_privacy_cb);

        first_name_text = (EditText) findViewById(R.id.first_name_text);
        last_name_text = (EditText) findViewById(R.id.last_name_text);
        password_text = (EditText) findViewById(R.id.password_text);
        confirm_password_text = (EditText) findViewById(R.id.confirm_password_text);

        // The view called mobile_text is held as username_text, so "username" in this class always
        // means the mobile number.
        username_text = (EditText) findViewById(R.id.mobile_text);

        email_text = (EditText) findViewById(R.id.email_text);

        // Branding per build. The branches are tested in this order and the first match wins, so a
        // BEC build never reaches the theme branches below it.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)){
            TextView agreePrivacyTv = (TextView) findViewById(R.id.agree_privacy_tv);
            agreePrivacyTv.setText(Html.fromHtml("I agree to the <u><font color='#0000FF'>Privacy Policy.</font></u>"));
            ImageView imgView = (ImageView)findViewById(R.id.banner_img);
            imgView.setImageResource(R.drawable.bec_banner);
            findViewById(R.id.signup_btn).setBackgroundResource(R.drawable.login_button_style_bec);
            findViewById(R.id.signin_btn).setBackgroundResource(R.drawable.secondary_button_bec);
            TextView signinButton= (TextView) findViewById(R.id.signin_btn);
            signinButton.setTextColor(getResources().getColor(R.color.bec_color));
        }else if(ReleaseConstant.isMeproTheme) {
            tems_cond_tv = (TextView) findViewById(R.id.tems_cond_tv);
            ImageView imgView = (ImageView)findViewById(R.id.banner_img);
            imgView.setVisibility(View.VISIBLE);
            findViewById(R.id.agree_privacy_layout).setVisibility(View.GONE);
        }else if(ReleaseConstant.isWileyTheme ||
                ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards) ||
                ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace)) {
            findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
            findViewById(R.id.agree_privacy_layout).setVisibility(View.GONE);
            tems_cond_tv = (TextView) findViewById(R.id.tems_cond_tv);
            if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards)) {
                ImageView imgView = (ImageView) findViewById(R.id.banner_img);
                imgView.setImageResource(R.drawable.ukawards_login_logo);
                TextView agreePrivacyTv = (TextView) findViewById(R.id.agree_tv);
                agreePrivacyTv.setText(Html.fromHtml("I agree to the <u><font color='#0000FF'>Terms of Service.</font></u>"));
            } else if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace)) {
                    findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
                    ImageView imgView = (ImageView) findViewById(R.id.banner_img);
                    imgView.setImageResource(R.drawable.ace_logo);
            } else {
                ImageView imgView = (ImageView) findViewById(R.id.banner_img);
                imgView.setImageResource(R.drawable.wiley_logo);
                findViewById(R.id.powerby).setVisibility(View.VISIBLE);
                tems_cond_tv = (TextView) findViewById(R.id.tems_cond_tv);
            }
        } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace)) {
            ImageView imgView = (ImageView)findViewById(R.id.banner_img);
            imgView.setVisibility(View.VISIBLE);
            imgView.setImageResource(R.drawable.ace_logo);
        }else {
            tems_cond_tv = (TextView) findViewById(R.id.tems_cond_tv);
            findViewById(R.id.agree_privacy_layout).setVisibility(View.GONE);
            ImageView imgView = (ImageView) findViewById(R.id.banner_img);
            imgView.setVisibility(View.GONE);
        }

        // Every layout except isMeproTheme is recoloured from AppConfig.PRIMERY_BUTTON_BG_COLOR.
        // This runs after the branding block, so it replaces the backgrounds and the sign-in text
        // colour the BEC branch set. SRC_ATOP keeps each drawable's shape and transparency and
        // replaces only its colour. Color.parseColor throws IllegalArgumentException if the
        // configured string is not a colour.
        if(!ReleaseConstant.isMeproTheme) {
            findViewById(R.id.signup_btn).setBackgroundResource(R.drawable.login_button_style_bec);
            findViewById(R.id.signup_btn).getBackground().setColorFilter(Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR), PorterDuff.Mode.SRC_ATOP);

            findViewById(R.id.signin_btn).setBackgroundResource(R.drawable.secondary_button_bec);
            findViewById(R.id.signin_btn).getBackground().setColorFilter(Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR), PorterDuff.Mode.SRC_ATOP);

            TextView signinButton= (TextView) findViewById(R.id.signin_btn);
            signinButton.setTextColor(Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR));
            ((TextView) findViewById(R.id.deciline_btn)).setTextColor(Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR));
            ((TextView) findViewById(R.id.agree_btn)).setTextColor(Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR));
            ((TextView) findViewById(R.id.heading)).setTextColor(Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR));
            ((TextView) findViewById(R.id.captcha_text)).setTextColor(Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR));

            ((TextView) findViewById(R.id.deciline_txt_btn)).setTextColor(Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR));
            ((TextView) findViewById(R.id.agree_txt_btn)).setTextColor(Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR));
            findViewById(R.id.tv_head).setBackgroundColor(Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR));
        }
        // Only builds that validate a captcha fetch one. The task shows its own progress dialog
        // and closes the screen if the fetch fails.
        if(!ReleaseConstant.isMeproTheme)
            new getCaptchaTask().execute(null, null, null);

        // This lookup runs for every build after the branding block, so a non-empty BANNER_IMAGE
        // overrides any banner chosen above.
        if(!ReleaseConstant.BANNER_IMAGE.equalsIgnoreCase("")) {
            Context context = ((ImageView) findViewById(R.id.banner_img)).getContext();
            int id = context.getResources().getIdentifier(ReleaseConstant.BANNER_IMAGE, "drawable", context.getPackageName());
            ((ImageView) findViewById(R.id.banner_img)).setImageResource(id);
        }
        // Each of the six watchers shows a field's clear icon while the field has text and hides
        // it when the field is empty. ClearText sets a field to "", which fires onTextChanged with
        // length 0 and hides the icon again.
        first_name_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length()>0){
                    findViewById(R.id.first_name_clear_icon).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.first_name_clear_icon).setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        last_name_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length()>0){
                    findViewById(R.id.last_name_clear_icon).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.last_name_clear_icon).setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        username_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length()>0){
                    findViewById(R.id.mobile_clear_icon).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.mobile_clear_icon).setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        password_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length()>0){
                    findViewById(R.id.password_clear_icon).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.password_clear_icon).setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        confirm_password_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length()>0){
                    findViewById(R.id.con_password_clear_icon).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.con_password_clear_icon).setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        email_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length()>0){
                    findViewById(R.id.email_clear_icon).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.email_clear_icon).setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * The activity is closed directly instead of calling the superclass, so back always ends the
     * sign-up screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing "isBlock" key reads as "", so the alert only appears when the stored value is
        // "no" in any letter case. The dialog cannot be cancelled and no buttons are set on it
        // here.
        SharedPreferences pref = getSharedPreferences("MyPreferences",
                Context.MODE_PRIVATE);
        String blockVlue = pref.getString("isBlock", "");
        if(blockVlue.equalsIgnoreCase("no")){
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("Alert");
            builder.setMessage("Your account is deactivated. Please contact your institute administrator.").setCancelable(false);
            builder.create().show();
        }
        // The terms WebView is only configured for builds whose HandleTC branches load web pages.
        // A new client is installed on every resume and replaces the previous one along with its
        // progress dialog.
        if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC) || ReleaseConstant.isWileyTheme ||
                ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace) ||
                ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards)) {
            term_webView = (WebView) findViewById(R.id.term_webview);
            WebSettings webSettings = term_webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(false);

            term_webView.setWebViewClient(new WebViewClient() {
                // The client's own loading dialog. It is created lazily on the first resource load
                // and then reused by later page starts.
                ProgressDialog progressDialog = null;

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Network mNetwork = AppEngine.mNetwork;
                    if(mNetwork != null && !mNetwork.isNetworkAvailable()) {
                      createCustomAlert(getString(R.string.APPNAME),"Please check your network connection or try again later.");
                    } else {
                        view.loadUrl(request.getUrl().toString());
                    }
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    if(progressDialog!=null)
                        progressDialog.show();
                }

                // Runs for every resource but only acts once, when the dialog is still null. It
                // also disables the WebView while that first load runs.
                public void onLoadResource(WebView view, String url) {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(mContext);
                        progressDialog.setMessage("Loading please wait...");
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        term_webView.setEnabled(false);
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
                    mSignUPLayout.setVisibility(View.VISIBLE);
                    mTermsLayout.setVisibility(View.GONE);
                }

                // hide keeps the dialog object, so onPageStarted can show it again for the next
                // page.
                public void onPageFinished(WebView view, String url) {
                    if (progressDialog!=null) progressDialog.hide();
                }
            });
        }
    }

    /**
     * Checks the form field by field, and the first failure shows a toast and returns. The two
     * branches check in a different order: isMeproTheme starts with email, while the others start
     * with name and also require a matching confirmation password. For example, with mCountry "in"
     * and an empty mobile, the mobileno_is_not_blank toast appears, while an empty email passes
     * because email is only required when the country is not "in".
     */
    public void SignUp(View view){

        String name = first_name_text.getText().toString().trim();
        String lastname = last_name_text.getText().toString().trim();
        String email = email_text.getText().toString().trim();
        // The password and its confirmation are kept exactly as typed, spaces included. The other
        // fields are trimmed.
        String password = password_text.getText().toString();
        String mobile = username_text.getText().toString().trim();
        String confPass = confirm_password_text.getText().toString();

        if(ReleaseConstant.isMeproTheme) {
            // Email is required outside "in" but always checked for format when present. For
            // example, "a@b" fails Patterns.EMAIL_ADDRESS and shows RP_VALIDEMAIL_MSG.
            if (email.length() < 1 && !mCountry.equalsIgnoreCase("in")) {
                showToastMsg(getString(R.string.RP_ENAME_MSG));
                return;
            } else if (email.length() > 0 && !isValidEmail(email)) {
                showToastMsg(getString(R.string.RP_VALIDEMAIL_MSG));
                return;
            } else if (name.length() < 1) {
                showToastMsg(getString(R.string.RP_FNAME_MSG));
                return;
            } else if (mCountry.equalsIgnoreCase("in") && mobile.length() < 1) {
                showToastMsg(getString(R.string.mobileno_is_not_blank));
                return;
            } else if (mobile.length() > 0 && !AppUtility.isValidMobile(mobile)) {
                showToastMsg(getString(R.string.mobile_no));
                return;
            } else if (password.length() < 1) {
                showToastMsg(getString(R.string.RP_PNAME_MSG));
                return;
            } else if (password.length() < 6) {
                showToastMsg(getString(R.string.RP_VALIDPWD_MSG));
                return;
            } else if (ReleaseConstant.isMeproTheme &&  !password.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[$@$#!%*?&])[A-Za-z\\d$@$#!%*?&]{6,15}$")) {
                showToastMsg(getString(R.string.PASSWORD_WEAK));
                return;
            } else if (mCaptchaInput.getText().toString().trim().length() <= 0 && !ReleaseConstant.isMeproTheme) {
                showToastMsg(getString(R.string.enter_captcha));
                return;
            } else if (!mAgreeCheck.isChecked()) {
                showToastMsg(getString(R.string.RP_VALIDTC_MSG));
                return;
            } else if(!mPrivacyCheck.isChecked() && ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) {
                showToastMsg(getString(R.string.PRIVACY_VALIDTC_MSG));
                return;
            }
        } else {
            if (name.length() < 1) {
                showToastMsg("Full Name field can not be blank.");
                return;
            } else if (mCountry.equalsIgnoreCase("in") && mobile.length() < 1) {
                showToastMsg(getString(R.string.mobileno_is_not_blank));
                return;
            } else if (mobile.length() > 0 && !AppUtility.isValidMobile(mobile)) {
                showToastMsg(getString(R.string.mobile_no));
                return;
            } else if (email.length() < 1 && !mCountry.equalsIgnoreCase("in")) {
                showToastMsg(getString(R.string.RP_ENAME_MSG));
                return;
            } else if (email.length() > 0 && !isValidEmail(email)) {
                showToastMsg(getString(R.string.RP_VALIDEMAIL_MSG));
                return;
            }  else if (password.length() < 1) {
                showToastMsg(getString(R.string.RP_PNAME_MSG));
                return;
            } else if (password.length() < 6) {
                showToastMsg(getString(R.string.RP_VALIDPWD_MSG));
                return;
            } else if (ReleaseConstant.isMeproTheme &&  !password.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[$@$#!%*?&])[A-Za-z\\d$@$#!%*?&]{6,15}$")) {
                showToastMsg(getString(R.string.PASSWORD_WEAK));
                return;
            } else if (confPass.length() < 1) {
                showToastMsg(getString(R.string.RP_CONF_PWD_MSG));
                return;
            } else if (!password.equals(confPass)) {
                showToastMsg(getString(R.string.RP_CONF_PWD_MATCH));
                return;
            }  else if (mCaptchaInput.getText().toString().trim().length() <= 0 && !ReleaseConstant.isMeproTheme) {
                showToastMsg(getString(R.string.enter_captcha));
                return;
            } else if (!mAgreeCheck.isChecked()) {
                showToastMsg(getString(R.string.RP_VALIDTC_MSG));
                return;
            } else if(!mPrivacyCheck.isChecked() && ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) {
                showToastMsg(getString(R.string.PRIVACY_VALIDTC_MSG));
                return;
            }
        }

        // isMeproTheme has no captcha, so the OTP request is built right after local validation.
        // The other path builds the same request in validateCaptchaTask.onPostExecute once the
        // server has accepted the captcha.
        if(ReleaseConstant.isMeproTheme) {
            progDialogShow(getString(R.string.PLEASE_WAIT));

            SharedPreferences pref = getSharedPreferences("MyPreferences",
                    Context.MODE_PRIVATE);
            // commit writes "signinState" synchronously, so the value is on disk before the OTP
            // request is queued.
            Editor editor = pref.edit();
            editor.putString("signinState", "signin");
            editor.commit();

            GenrateOTPReq req = new GenrateOTPReq();
            GenrateOTPParam mParam = new GenrateOTPParam();
            // Only one contact channel is sent. With "in" the mobile goes out and the email is
            // blank; otherwise the email goes out and the phone is blank. The null check on
            // mCountry keeps a missing country on the email path.
            if(mCountry != null && mCountry.equalsIgnoreCase("in")) {
                mParam.setUser_phone(mobile);
            } else {
                mParam.setUser_phone("");
            }
            mParam.setUser_action("registration");
            if(mCountry != null && mCountry.equalsIgnoreCase("in")) {
                mParam.setUser_email("");
            } else {
                mParam.setUser_email(email);
            }
            req.setAppVersion(ReleaseConstant.APP_VERSION);
            req.setPlatform(ReleaseConstant.PLATFORM);
            // This request identifies the device by the Settings ANDROID_ID, while the captcha
            // requests use ReleaseConstant.DEVICE_ID.
            req.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            req.setDecree(Audro.AudroDecree.generateOTP.name());
            req.setParam(mParam);


            // The request is queued, not answered here. The reply comes back through handleMessage
            // as GENRATE_OTP_REQ, which clears the captcha box and, on success, moves to the OTP
            // screen.
            mAppEngine.addEvFrGenrateOTP(req);

            // These keys are written after the request is queued, but before its reply can be
            // handled on this thread, so a later screen can read them by key once the OTP screen
            // opens. "type" tells which channel received the code.
            IntentHelper.addObjectForKey("email",email);
            IntentHelper.addObjectForKey("mobile",mobile);
            if(mCountry != null && mCountry.equalsIgnoreCase("in")) {
                IntentHelper.addObjectForKey("type","mobile");
            } else {
                IntentHelper.addObjectForKey("type","email");
            }
            IntentHelper.addObjectForKey("password",password);
            IntentHelper.addObjectForKey("name",name);
            IntentHelper.addObjectForKey("OTPtype","signUp");
            IntentHelper.addObjectForKey("country",mCountry);
        } else {
            // The progress dialog stays up across validateCaptchaTask and is dismissed by that
            // task or by the OTP reply in handleMessage.
            progDialogShow(getString(R.string.PLEASE_WAIT));

            new validateCaptchaTask().execute(null, null, null);
        }
    }

    /**
     * Only called on non-empty input, because both branches skip the format check when the email
     * is blank.
     */
    private boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Clears the field that matches the clicked clear icon. Any other view id falls through and
     * changes nothing.
     */
    public void ClearText(View view) {
        switch (view.getId()) {
            case R.id.first_name_clear_icon :
                first_name_text.setText("");
                break;
            case R.id.last_name_clear_icon :
                last_name_text.setText("");
                break;
            case R.id.email_clear_icon :
                email_text.setText("");
                break;
            case R.id.password_clear_icon :
                password_text.setText("");
                break;
            case R.id.con_password_clear_icon :
                confirm_password_text.setText("");
                break;
            case R.id.mobile_clear_icon :
                username_text.setText("");
                break;
        }
    }

    /**
     * One handler for four roles: accepting or declining the document shown, opening the privacy
     * text, and opening the terms. The open cases set isTermType, and accept and decline read it
     * to decide which checkbox to change.
     */
    public void HandleTC(View view) {
        switch (view.getId()) {
            case R.id.agree_btn:
            case R.id.agree_txt_btn:
                if(isTermType)
                    mAgreeCheck.setChecked(true);
                else
                    mPrivacyCheck.setChecked(true);
                mSignUPLayout.setVisibility(View.VISIBLE);
                mTermsLayout.setVisibility(View.GONE);
                findViewById(R.id.terms_cond_text_ll).setVisibility(View.GONE);
                // For BEC the WebView is wiped after an accept, so the next document opened does
                // not briefly show the previous page.
                if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) {
                    term_webView.clearHistory();
                    term_webView.clearCache(true);
                    term_webView.loadUrl("about:blank");
                    term_webView.destroyDrawingCache();
                }
                break;
            case R.id.deciline_btn:
            case R.id.deciline_txt_btn:
                if(isTermType)
                    mAgreeCheck.setChecked(false);
                else
                    mPrivacyCheck.setChecked(false);
                mSignUPLayout.setVisibility(View.VISIBLE);
                mTermsLayout.setVisibility(View.GONE);
                findViewById(R.id.terms_cond_text_ll).setVisibility(View.GONE);

                if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) {
                    term_webView.loadUrl("about:blank");
                    term_webView.clearCache(true);
                }
                break;
            // BEC shows its privacy page in the WebView, and the other builds show the built-in
            // terms text. After this case, isTermType is false, so a following accept ticks
            // mPrivacyCheck.
            case R.id.agree_privacy_tv:
                if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC))
                    term_webView.loadUrl("https://www.exam-board.example/in/footer/data-protection/");
                else {
                    tems_cond_tv.setText(TermsAndCondText.TERM_COND_TEXT);
                    tems_cond_tv.setVisibility(View.VISIBLE);
                    term_webView.setVisibility(View.VISIBLE);
                }

                mSignUPLayout.setVisibility(View.GONE);
                mTermsLayout.setVisibility(View.VISIBLE);

                isTermType = false;
                break;
            case R.id.agree_tv:
                // Builds are tried in order and the first match wins, so a THEME_NAME of "ala"
                // takes its own page even when isWileyTheme is also set. Each web branch clears
                // the history first so the previous document cannot be reached with back inside
                // the view.
                if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) {
                    term_webView.clearHistory();
                    term_webView.loadUrl("https://www.exam-board.example/in/footer/terms-and-conditions/");
                    term_webView.setVisibility(View.VISIBLE);
                } else if(ReleaseConstant.THEME_NAME.equalsIgnoreCase("ala")){
                    term_webView.clearHistory();
                    term_webView.loadUrl("https://api.learning-platform.example/live/resource/" + ReleaseConstant.THEME_NAME + "/terms.php");
                    term_webView.setVisibility(View.VISIBLE);
                } else if(ReleaseConstant.isWileyTheme) {
                    term_webView.clearHistory();
                    term_webView.loadUrl("https://publisher-lang.example/EULA.php");
                    term_webView.setVisibility(View.VISIBLE);
                } else if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace)) {
                    term_webView.clearHistory();
                    term_webView.loadUrl("https://publisher-lang.example/EULA.php");
                    term_webView.setVisibility(View.VISIBLE);
                } else if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace) ) {
                    term_webView.clearHistory();
                    term_webView.loadUrl("https://mobile.course-portal.example/emp/live/resource/"+ ReleaseConstant.APP_TYPE.name() +"/termsandcondition.html");
                    term_webView.setVisibility(View.VISIBLE);
                } else {
                    tems_cond_tv.setText(TermsAndCondText.TERM_COND_TEXT);
                    findViewById(R.id.terms_cond_text_ll).setVisibility(View.VISIBLE);
                }
                mSignUPLayout.setVisibility(View.GONE);
                mTermsLayout.setVisibility(View.VISIBLE);
                isTermType = true;
                break;
        }
    }

    /**
     * Sign-in is the screen beneath this one, so closing this activity returns to it.
     */
    public void SignIn(View view) {
        finish();
    }

    /**
     * Dispatches engine events by msg.what, with msg.arg1 carrying the result code and msg.obj the
     * payload. Most cases return early when checkResponse rejects arg1, and otherwise dismiss the
     * progress dialog before acting.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        JSONObject jObj;

        switch (msg.what) {
            case EventType.LOGIN_REQ:
                logDebug("Inside handleMessage() : LOGIN_REQ");
                if (!checkResponse(0,0,msg.arg1)) {
                    logError("Inside handleMessage() : LOGIN_REQ");
                    return ;
                }
                progDialogDismiss();
                break;

            case EventType.LOGIN_RESP:
                if (!checkResponse(1,1,msg.arg1)) {
                    logError("Inside handleMessage() :LOGIN_RESP failed. ");
                    return;
                }
                progDialogDismiss();
                // After a login the profile picture is downloaded only when its file name is
                // non-empty, data sync is started, and then the app goes either to
                // Activity_Test_land, with the activities above it cleared, or to the state
                // machine's course-code step.
                AduroLoginResp mAduroLoginResp = (AduroLoginResp) msg.obj;
                progDialogDismiss();
                if (mAduroLoginResp.getRetVal().getProfile_pic()!=null&&!mAduroLoginResp.getRetVal().getProfile_pic().equals("")){
                    new DownloadImageTask().execute("https://api.learning-platform.example/view/profile_pic/"+mAduroLoginResp.getRetVal().getProfile_pic());
                }

                mAppEngine.addEvFrSyncStart();

                if(ReleaseConstant.isMeproTheme) {
                    Intent intent=new Intent(Activity_B2CSignUp.this,Activity_Test_land.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    mStateMachine.nextState(Activity_B2CSignUp.this, UIEventTypes.COURSECODE, true, UITypes.LOGIN_ACTIVITY);
                }

                break;
            case EventType.REGISTRATION:
                logDebug("Inside handleMessage() : REGISTRATION");
                // On ERROR, msg.obj is treated as the message text and shown in an alert after
                // both progress indicators are dismissed.
                if (msg.arg1 == ServerResponseCode.ERROR) {
                    progDialogDismiss();
                    dismissIncrProgressBar();
                    createCustomAlert(getString(R.string.APPNAME), msg.obj.toString());
                    return;
                }

                if (!checkResponse(20,20,msg.arg1)) {
                    logError("Inside handleMessage() : REGISTRATION");
                    return ;
                }
                // The server's own message is shown whether or not the registration succeeded. A
                // null reply or a null retVal only dismisses the dialog.
                AduroLoginResp mAResp = (AduroLoginResp)msg.obj;
                if(mAResp == null || mAResp.getRetVal()==null){
                    logError("Inside handleMessage() : REGISTRATION : mAResp is null.");
                    progDialogDismiss();
                    return ;
                }
                progDialogDismiss();
                createCustomAlert(getString(R.string.APPNAME), mAResp.getRetVal().getMsg());

                break;
        case EventType.REMOVE_INTERNAL_DATA_FROM_SD:
            progDialogDismiss();
            break;

            case EventType.GENRATE_OTP_REQ:

                // The captcha box is emptied before the result is checked, so the user must retype
                // the captcha after every OTP attempt, whether it succeeded or failed.
                mCaptchaInput.setText("");

                // On FAILURE, msg.obj is a JSONObject whose "msg" is shown. A missing key makes
                // getString throw, which falls back to GENRAL_ERROR, as does an empty message.
                if (msg.arg1 == ServerResponseCode.FAILURE) {
                    progDialogDismiss();
                    jObj = (JSONObject) msg.obj;
                    try {
                        String errMsg = jObj.getString("msg");
                        if (errMsg != null && errMsg.length() > 0){
                            showToastMsg(errMsg);
                        }
                        else {
                            showToastMsg(getString(R.string.GENRAL_ERROR));
                        }
                    } catch (Exception e) {
                        showToastMsg(getString(R.string.GENRAL_ERROR));
                    }

                    return;
                }
                if (!checkResponse(0,0,msg.arg1)) {
                    logError("Inside handleMessage() : LOGIN_REQ");
                    return ;
                }



                try {

                    // On success the reply must contain "expires_on", which is stored as
                    // ExpireDuration before the state machine opens the OTP activity. A missing
                    // key or a payload that is not JSON ends in the catch with a general error
                    // toast.
                    jObj = (JSONObject) (msg.obj);

                    String expiresOn = jObj.getString("expires_on");

                    IntentHelper.addObjectForKey("ExpireDuration", expiresOn);

                    //dismiss progress dialog
                    progDialogDismiss();

                    mStateMachine.nextState(Activity_B2CSignUp.this, UIEventTypes.OTP_Activity, false, UITypes.REGISTRATION_ACTIVITY);

                } catch (Exception e) {
                    progDialogDismiss();
                    showToastMsg(getString(R.string.GENRAL_ERROR));


                }
                break;
        }
    }

    @Override
    protected void handleCustomAlert(AlertDialog alertObj) {
        if (alertObj != null)
            alertObj.dismiss();
    }

    /**
     * The captcha is requested with an empty token, since the user is not signed in yet. The
     * device id comes from ReleaseConstant, unlike the ANDROID_ID used in the OTP request.
     */
    private GetCaptchaReq getCaptchaReq(){
        GetCaptchaReq  mAReq = new GetCaptchaReq ();

        mAReq.setToken("");
        mAReq.setDecree(Audro.AudroDecree.getCaptcha.name());
        mAReq.setAppVersion(ReleaseConstant.APP_VERSION);
        mAReq.setDeviceId(ReleaseConstant.DEVICE_ID);
        mAReq.setPlatform(ReleaseConstant.PLATFORM);
        return mAReq;
    }

    /**
     * Reads the captcha box at the moment it is called, untrimmed, so it must be built after the
     * user has typed the captcha.
     */
    private ValidateCaptchaReq validateCaptchaReq(){
        ValidateCaptchaReq mAReq = new ValidateCaptchaReq();
        ValidateCaptchaParam mParam = new ValidateCaptchaParam();
        mParam.setUser_captcha(mCaptchaInput.getText().toString());
        mAReq.setDecree(Audro.AudroDecree.validateCaptcha.name());
        mAReq.setParam(mParam);
        mAReq.setAppVersion(ReleaseConstant.APP_VERSION);
        mAReq.setDeviceId(ReleaseConstant.DEVICE_ID);
        mAReq.setPlatform(ReleaseConstant.PLATFORM);
        return mAReq;
    }

    /**
     * Returns the captcha text on success, the marker string "no network" when there is no
     * connection, and null for every other failure. onPostExecute tells the three apart in that
     * order.
     */
    private  class getCaptchaTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            // Without a logger instance the task gives up at once and returns null, which
            // onPostExecute treats as a failure.
            if(LLogger.getInstance() == null) {
                return null;
            }

            Network mNetwork = AppEngine.mNetwork;
            if (mNetwork == null || !mNetwork.isNetworkAvailable()) {
                return "no network";
            }

            // The dialog is built on the UI thread because doInBackground runs on a worker thread.
            // It is only shown when the network check has passed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() { createProgressDialog(mContext, getString(R.string.PLEASE_WAIT));
                    mProgressDialog.show();
                }
            });

            // Jackson's ObjectMapper serialises the request bean into the JSON body that
            // sendServerReq posts.
            ObjectMapper mapper = new ObjectMapper();
            EngineResponse engineRes = new EngineResponse();
            GetCaptchaReq mAReq = getCaptchaReq();

            try {

                NetworkResponse netResp = mNetwork.sendServerReq("service-mobile.php", mapper.writeValueAsString(mAReq));
                engineRes.respCode = netResp.netRespCode;
                engineRes.resStr = netResp.respStr;
                if(engineRes.resStr == null) {
                    logError("Inside sendDecreeToServer() : resStr is null");
                    return null;
                }
                //Parse json
                JSONObject jObj;
                jObj = new JSONObject(engineRes.resStr);
                // Any parse problem, such as a body that is not JSON or a missing "retCode",
                // throws and is caught below as null.
                String retCode = jObj.getString("retCode");

                //Check response status
                if (retCode != null && retCode.equalsIgnoreCase("SUCCESS")) {

                    JSONObject  mJsonObject = jObj.getJSONObject("retVal");

                    if(mJsonObject !=null){
                        // The captcha text is taken from retVal.captcha. A reply that is not
                        // SUCCESS falls through to the final null.
                        return mJsonObject.getString("captcha");
                    }
                }
            } catch (Exception e) {
                return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mProgressDialog.cancel();
            if(result == null) {
                showToastMsg("Something went wrong. Please try again in sometime.");
                finish();
                progDialogDismiss();
            } else if(result.equalsIgnoreCase("no network")) {
                showToastMsg("Please check your network connection or try again later.");
                finish();
                progDialogDismiss();
            } else {
                mCaptchaText.setText(result);
            }
        }
    }

    /**
     * Same return contract as getCaptchaTask, except that success returns the whole retVal object
     * serialised back to a string for onPostExecute to parse.
     */
    private  class  validateCaptchaTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            if(LLogger.getInstance() == null) {
                return null;
            }

            Network mNetwork = AppEngine.mNetwork;
            if (mNetwork == null || !mNetwork.isNetworkAvailable()) {
                return "no network";
            }

            ObjectMapper mapper = new ObjectMapper();
            EngineResponse engineRes = new EngineResponse();
            ValidateCaptchaReq mAReq = validateCaptchaReq();

            try {
                NetworkResponse netResp = mNetwork.sendServerReq("service-mobile.php", mapper.writeValueAsString(mAReq));
                engineRes.respCode = netResp.netRespCode;
                engineRes.resStr = netResp.respStr;
                if(engineRes.resStr == null) {
                    logError("Inside sendDecreeToServer() : resStr is null");
                    return null;
                }
                //Parse json
                JSONObject jObj;
                jObj = new JSONObject(engineRes.resStr);
                String retCode = jObj.getString("retCode");

                //Check response status
                if (retCode != null && retCode.equalsIgnoreCase("SUCCESS")) {

                    JSONObject  mJsonObject = jObj.getJSONObject("retVal");
                    return mJsonObject.toString();
                }

            } catch (Exception e) {
                return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if(result == null) {
                showToastMsg(getString(R.string.somthing_went_wrong));
                finish();
                progDialogDismiss();
            } else if(result.equalsIgnoreCase("no network")) {
                showToastMsg(getString(R.string.no_connection));
                finish();
                progDialogDismiss();
            } else {
                try {
                    JSONObject mJsonObject = new JSONObject(result);
                    String mValue = mJsonObject.getString("retCode");
                    JSONObject jsonObject = mJsonObject.getJSONObject("retVal");

                    mCaptchaText.setText(jsonObject.getString("captach"));
                    if( mValue.equalsIgnoreCase("failure")) {

                        progDialogDismiss();
                        mCaptchaInput.setText("");
                        Toast.makeText(mContext, getString(R.string.captch_code), Toast.LENGTH_LONG).show();
                    } else {
                        // The fields are read again at this point, so whatever the form holds when
                        // the captcha reply arrives is what gets sent, not what was checked when
                        // SignUp ran.
                        String name = first_name_text.getText().toString().trim();
                        String lastname = last_name_text.getText().toString().trim();
                        String email = email_text.getText().toString().trim();
                        String password = password_text.getText().toString();
                        String mobile = username_text.getText().toString().trim();
                        String confPass = confirm_password_text.getText().toString().trim();
                        SharedPreferences pref = getSharedPreferences("MyPreferences",
                                Context.MODE_PRIVATE);
                        Editor editor = pref.edit();
                        editor.putString("signinState", "signin");
                        editor.commit();

                        GenrateOTPReq req = new GenrateOTPReq();
                        GenrateOTPParam mParam = new GenrateOTPParam();
                        if(mCountry != null && mCountry.equalsIgnoreCase("in")) {
                            mParam.setUser_phone(mobile);
                        } else {
                            mParam.setUser_phone("");
                        }
                        mParam.setUser_action("registration");
                        if(mCountry != null && mCountry.equalsIgnoreCase("in")) {
                            mParam.setUser_email("");
                        } else {
                            mParam.setUser_email(email);
                        }

                        req.setAppVersion(ReleaseConstant.APP_VERSION);
                        req.setPlatform(ReleaseConstant.PLATFORM);
                        req.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                        req.setDecree(Audro.AudroDecree.generateOTP.name());
                        req.setParam(mParam);
                        mAppEngine.addEvFrGenrateOTP(req);

                        IntentHelper.addObjectForKey("email",email);
                        IntentHelper.addObjectForKey("mobile",mobile);
                        if(mCountry != null && mCountry.equalsIgnoreCase("in")) {
                            IntentHelper.addObjectForKey("type","mobile");
                        } else {
                            IntentHelper.addObjectForKey("type","email");
                        }
                        IntentHelper.addObjectForKey("password",password);
                        IntentHelper.addObjectForKey("name",name);
                        IntentHelper.addObjectForKey("OTPtype","signUp");
                        IntentHelper.addObjectForKey("country",mCountry);
                    }
                } catch (JSONException e) {
                    progDialogDismiss();
                    showToastMsg(getString(R.string.somthing_went_wrong));
                }
            }
        }
    }


    /**
     * Downloads the bitmap at urls[0], saves it as userPic.png in the app's external files
     * directory, and returns it. onPostExecute ignores the result, so the saved file is the only
     * output.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        String key;
        public DownloadImageTask() {

        }

        protected Bitmap doInBackground(String... urls) {
            String urlDisplay = urls[0];
            Bitmap profile_pic = null;
            // try-with-resources closes the URL stream even when decoding fails. A failed download
            // only logs, and leaves profile_pic null for the block below.
            try (InputStream in = new URL(urlDisplay).openStream()) {
                profile_pic = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            try {
                File file = new File(
                        getExternalFilesDir(null)
                                .getAbsolutePath()
                                + File.separator
                                + "userPic" + ".png");
                // Any earlier picture is deleted first so the file always holds the latest
                // download.
                if (file.exists()) {
                    file.delete();
                }

                // A rotation of 0 degrees leaves the image's orientation unchanged.
                Matrix matrix = new Matrix();
                float degrees = 0f;
                matrix.postRotate(degrees);

                profile_pic = Bitmap.createBitmap(profile_pic, 0, 0,
                        profile_pic.getWidth(), profile_pic.getHeight(), matrix, true);

                FileOutputStream out = new FileOutputStream(file);
                // The data is written as JPEG at quality 90 even though the file name ends in
                // .png. Any exception in this block, including a null bitmap, is swallowed and the
                // method still returns what it has.
                profile_pic.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();

            } catch (Exception e) {
            }
            return profile_pic;
        }

        protected void onPostExecute(Bitmap result) {

        }
    }
    /**
     * Reorders the rows by setting RelativeLayout BELOW anchors. With "in" the order is first
     * name, mobile, email, password, and otherwise it is first name, email, mobile, password. The
     * hints mark whichever of mobile or email is optional, matching the checks in SignUp. It must
     * run after setContentView and after mCountry is set.
     */
    public  void setUICountryWise(){
        RelativeLayout mUserNameLayout = (RelativeLayout)findViewById(R.id.mobile_view);
        RelativeLayout mEmailLayout = (RelativeLayout)findViewById(R.id.email_view);
        RelativeLayout password_view = (RelativeLayout)findViewById(R.id.password_view);

        RelativeLayout.LayoutParams API_UserNameLayout =(RelativeLayout.LayoutParams)mUserNameLayout.getLayoutParams();
        RelativeLayout.LayoutParams API_EmailLayout =(RelativeLayout.LayoutParams)mEmailLayout.getLayoutParams();
        RelativeLayout.LayoutParams API_PassLayout =(RelativeLayout.LayoutParams)password_view.getLayoutParams();

        if(mCountry != null && mCountry.equalsIgnoreCase("in")) {
            //Username
            API_UserNameLayout.addRule(RelativeLayout.BELOW,R.id.first_name_view);
            //Email
            API_EmailLayout.addRule(RelativeLayout.BELOW,R.id.mobile_view);
            //Password
            API_PassLayout.addRule(RelativeLayout.BELOW,R.id.email_view);
            // The layout params are applied back to each view so the new anchors take effect on
            // the next layout pass.
            findViewById(R.id.mobile_view).setLayoutParams(API_UserNameLayout);
            findViewById(R.id.email_view).setLayoutParams(API_EmailLayout);
            findViewById(R.id.password_view).setLayoutParams(API_PassLayout);
            ((EditText)findViewById(R.id.mobile_text)).setHint(getResources().getString(R.string.mobile_number));
            ((EditText)findViewById(R.id.email_text)).setHint(getResources().getString(R.string.email_id_optional));
        } else {
            //Username
            API_UserNameLayout.addRule(RelativeLayout.BELOW,R.id.email_view);
            //Email
            API_EmailLayout.addRule(RelativeLayout.BELOW,R.id.first_name_view);
            //Password
            API_PassLayout.addRule(RelativeLayout.BELOW,R.id.mobile_view);
            findViewById(R.id.mobile_view).setLayoutParams(API_UserNameLayout);
            findViewById(R.id.email_view).setLayoutParams(API_EmailLayout);
            findViewById(R.id.password_view).setLayoutParams(API_PassLayout);

            ((EditText)findViewById(R.id.mobile_text)).setHint(getResources().getString(R.string.mno_optional));
            ((EditText)findViewById(R.id.email_text)).setHint(getResources().getString(R.string.RP_EMAILID));
        }
    }
    /**
     * Upper-cases the network country ISO, e.g. "in" becomes "IN". Callers compare it ignoring
     * case, so the change of case has no effect on those checks. The result stays null only when
     * getNetworkCountryIso returns null.
     */
    public String getCountryCode() {
        String countryCode = null;
        TelephonyManager manager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if(manager.getNetworkCountryIso() != null)
            countryCode = manager.getNetworkCountryIso().toUpperCase();
        return countryCode;
    }
}
