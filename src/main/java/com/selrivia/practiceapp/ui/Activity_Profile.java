/*
 * Lets the signed-in user view and edit a profile, verify a phone number or email by OTP, and
 * change the avatar. On startup it downloads demographic option lists with Volley and binds them
 * to seven spinners. Only after that does it ask the app engine for the stored profile; that reply
 * arrives in handleMessage as GET_PROFILE_REQ and picks each spinner's entry, and without a
 * network a cached copy under "profile_data" fills the text fields instead. Each spinner listener
 * copies the chosen option's text into a paired TextView and its id into that view's tag, and
 * saveProfile reads those tags to build the save request. The avatar lives in userPic.png under
 * the app's external files directory and is redrawn cropped and circular after every gallery or
 * camera pick.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selrivia.practiceapp.adapter.MyProfile_Adapter;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.GenrateOTPParam;
import com.selrivia.practiceapp.adurobeans.GenrateOTPReq;
import com.selrivia.practiceapp.adurobeans.GetProfileReq;
import com.selrivia.practiceapp.adurobeans.SaveProfileParam;
import com.selrivia.practiceapp.adurobeans.SaveProfileReq;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.ServerResponseCode;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile editing screen. Fields it uses but does not declare, such as mAppEngine, mContext,
 * mStateMachine, drawer, navigationView, back_btn, home_btn and header_tv, come from BaseUI or its
 * ancestors. The same holds for the progress and toast helpers.
 */
public class Activity_Profile extends BaseUI {

    public static boolean isMobileVerfied;
    public static boolean isEmailVerfied;
    private EditText mNameTv;
    private EditText mEmailTv;
    private EditText mPhoneTv;
    private Spinner mGenderSpinner;
    private Spinner mAgeSpinner;
    private Spinner mEduSpinner;
    private Spinner mEmploymentSpinner;
    private EditText mPasswordTv;
    private EditText mConfirmPasswordTv;
    private Spinner mPuposeSpinner;
    private Spinner mCountrySpinner;
    private Spinner mMotherToungeSpinner;
    /**
     * Option lists from the demographics download, one per spinner, where each element is an
     * object with "id" and "value" strings. The same array backs that spinner's adapter, so a
     * spinner position is also an index into its array. All seven stay null until loadSpinnerData
     * parses a response.
     */
    private JSONArray mPurposeArray;
    private JSONArray mGenderArray;
    private JSONArray mAgeArray;
    private JSONArray mEduArray;
    private JSONArray mEmploymentarray;
    private JSONArray mCountryArray;
    private JSONArray mMotherToungeArray;
    private ConstraintLayout mParentLayout;

    /**
     * Holds the profile's "address_id" from the last loaded profile and is sent back unchanged in
     * saveProfile. It stays null if no profile was loaded.
     */
    private String mActionId = null;

    /**
     * Request code for the gallery picker. The camera capture uses the literal 999 instead, and
     * onActivityResult tells the two apart by these codes.
     */
    private static final int REQUEST_CODE_PICTURE = 1;

    /**
     * The scrollable form, made visible again whenever an image pick or preview ends.
     */
    private ScrollView parent_ll = null;
    /**
     * Avatar view. A tap opens the gallery/camera choice dialog, and setUserPic draws the circular
     * picture into it.
     */
    private ImageView image_btn = null;

    /**
     * Set by the gallery option of the capture dialog. The preview click handler reads it to
     * choose between gallery and camera handling.
     */
    private boolean isGallaryImage = false;
    private ImageView iv_full_image = null;
    /**
     * True while a picker launched from the capture dialog is active. cancelProfile then restores
     * the form instead of closing, and onActivityResult clears it.
     */
    private boolean IS_IMAGE_CAPTURE = false;
    private Intent returnIntent = null;

    /**
     * Built in onCreate with the context and logger. It saves picked images to the avatar file and
     * does the cropping and circular masking.
     */
    private AppUtility mAppUtility = null;

    /**
     * Header name label. onCreate sets it from the local user row, and it is overwritten with
     * first_name when a profile loads.
     */
    private TextView mUserNameTv;
    private TextView mPhoneVerifiedTv;
    private TextView mEmailVerifiedTv;

    /**
     * Binds the form, builds the drawer, shows the locally stored user name and any saved avatar,
     * and starts the option download. It then attaches the seven spinner listeners and applies
     * theme colours. The profile itself is not requested here; loadSpinnerData triggers that once
     * the options exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_mepro);

        // Singleton state machine, used later to move to the OTP screen once an OTP request
        // succeeds.
        mStateMachine = StateMachine.getInstance();

        mNameTv = findViewById(R.id.full_name);
        mEmailTv = findViewById(R.id.email_text);
        mPhoneTv = findViewById(R.id.mobile_text);
        mPasswordTv = findViewById(R.id.new_password);
        mConfirmPasswordTv = findViewById(R.id.confirm_password);
        mUserNameTv = findViewById(R.id.username_text);
        mParentLayout = findViewById(R.id.parent_layout);

        drawer = findViewById(R.id.drawer_layout);
        // Outside the Mepro theme the drawer button is hidden.
        if (!ReleaseConstant.isMeproTheme) {
            findViewById(R.id.open_menu).setVisibility(View.GONE);
        }
        findViewById(R.id.open_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(Gravity.END);

            }
        });

        navigationView = findViewById(R.id.nav_view);
        // The stored ProductId picks the drawer menu. A value of 2 selects the academy menu; any
        // other value, including the default -1 when unset, selects the standard Mepro menu.
        if (ReleaseConstant.isMeproTheme) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            int productId = sharedPreferences.getInt("ProductId", -1);
            if (productId == 2) {
                navigationView.inflateMenu(R.menu.mepro_academy_item);
                navigationView.invalidate();
            } else {
                navigationView.inflateMenu(R.menu.mepro_menu_item);
                navigationView.invalidate();
            }
        }
        // Registers this activity as the listener for drawer menu taps.
        navigationView.setNavigationItemSelectedListener(this);

        // The first row of the local user table supplies the header name. An empty table or a null
        // name falls back to the generic user string.
        ArrayList<BaseBean> mDbList = mAppEngine.getInfoList(ListTypes.USER_INFO_LIST, null);
        if (mDbList != null && mDbList.size() > 0 && ((UserInfoBean) mDbList.get(0)).getUserName() != null) {
            UserInfoBean mInfo = ((UserInfoBean) mDbList.get(0));
            mUserNameTv.setText(mInfo.getUserName());
        } else {
            mUserNameTv.setText(getString(R.string.user));
        }

        // Both verify buttons start with tag 0, which GenrateVerificationOTP requires before it
        // sends anything.
        findViewById(R.id.verified_mobile).setTag(0);
        findViewById(R.id.verified_email).setTag(0);
        image_btn = (ImageView) findViewById(R.id.image_btn);
        parent_ll = (ScrollView) findViewById(R.id.account_layout);
        mAppUtility = new AppUtility(mContext, mElogger);
        image_btn.setOnClickListener(mCListener);
        // Fixed avatar location, also used by setProfileImage. setUserPic does nothing if the file
        // is absent.
        File file = new File(getExternalFilesDir(null).getAbsolutePath() + File.separator + "userPic.png");
        setUserPic(file);

        // The download starts before the spinner fields are looked up below. This works because
        // Volley posts its reply to the main thread, so the response listener runs only after
        // onCreate has returned and every spinner field is assigned.
        loadSpinnerData();

        mGenderSpinner = findViewById(R.id.gender_spinner);
        mAgeSpinner = findViewById(R.id.age_spinner);
        mEduSpinner = findViewById(R.id.edu_spinner);
        mEmploymentSpinner = findViewById(R.id.employment_spinner);
        mPuposeSpinner = findViewById(R.id.purpose_spinner);
        mCountrySpinner = findViewById(R.id.country_spinner);
        mMotherToungeSpinner = findViewById(R.id.mother_tounge_spinner);

        // Every spinner listener follows this shape. The selected position indexes the JSONArray
        // that backs the adapter; the option's "value" becomes the paired TextView's text and its
        // "id" becomes that view's tag. For example, selecting {"id":"3","value":"B"} sets
        // gender_text to B and its tag to "3". Any exception, such as a null array, is swallowed
        // and leaves text and tag unchanged.
        mGenderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    JSONObject jsonObject = mGenderArray.getJSONObject(mGenderSpinner.getSelectedItemPosition());
                    ((TextView) findViewById(R.id.gender_text)).setText(jsonObject.getString("value"));
                    findViewById(R.id.gender_text).setTag(jsonObject.getString("id"));
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Same pattern as gender, writing the age option's value and id into age_text.
        mAgeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    JSONObject jsonObject = mAgeArray.getJSONObject(mAgeSpinner.getSelectedItemPosition());
                    ((TextView) findViewById(R.id.age_text)).setText(jsonObject.getString("value"));
                    findViewById(R.id.age_text).setTag(jsonObject.getString("id"));
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same pattern, writing the education option into edu_text and its tag.
        mEduSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    JSONObject jsonObject = mEduArray.getJSONObject(mEduSpinner.getSelectedItemPosition());
                    ((TextView) findViewById(R.id.edu_text)).setText(jsonObject.getString("value"));
                    findViewById(R.id.edu_text).setTag(jsonObject.getString("id"));
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same pattern, writing the employment option into employment_text and its tag.
        mEmploymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    JSONObject jsonObject = mEmploymentarray.getJSONObject(mEmploymentSpinner.getSelectedItemPosition());
                    ((TextView) findViewById(R.id.employment_text)).setText(jsonObject.getString("value"));
                    findViewById(R.id.employment_text).setTag(jsonObject.getString("id"));
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same pattern, writing the purpose option into purpose_text and its tag.
        mPuposeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    JSONObject jsonObject = mPurposeArray.getJSONObject(mPuposeSpinner.getSelectedItemPosition());
                    ((TextView) findViewById(R.id.purpose_text)).setText(jsonObject.getString("value"));
                    findViewById(R.id.purpose_text).setTag(jsonObject.getString("id"));
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same pattern for country. saveProfile sends country_text's displayed name rather than
        // this tag, so the id stored here is not read in this class.
        mCountrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    JSONObject jsonObject = mCountryArray.getJSONObject(mCountrySpinner.getSelectedItemPosition());
                    ((TextView) findViewById(R.id.country_text)).setText(jsonObject.getString("value"));
                    findViewById(R.id.country_text).setTag(jsonObject.getString("id"));
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same pattern, writing the mother-tongue option into mother_tounge_text and its tag.
        mMotherToungeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    JSONObject jsonObject = mMotherToungeArray.getJSONObject(mMotherToungeSpinner.getSelectedItemPosition());
                    ((TextView) findViewById(R.id.mother_tounge_text)).setText(jsonObject.getString("value"));
                    findViewById(R.id.mother_tounge_text).setTag(jsonObject.getString("id"));
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Theme colours are AppConfig strings parsed with Color.parseColor.
        mParentLayout.setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));

        findViewById(R.id.save_btn).setBackgroundResource(R.drawable.login_button_style_bec);

        // Three app types use the quiz button drawable for Save and tint Later with the header
        // colour and black text. All other types tint both buttons with the primary and secondary
        // colours and give Later its own drawable and text colour.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.englishEdge) ||
                ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.quizky) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.kannanprep)) {
            findViewById(R.id.save_btn).setBackgroundResource(R.drawable.quiz_button_enabled);

            findViewById(R.id.later_btn).getBackground().setColorFilter(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR), PorterDuff.Mode.SRC_ATOP);
            ((TextView) findViewById(R.id.later_btn)).setTextColor(Color.parseColor("#000000"));
        } else {
            findViewById(R.id.save_btn).getBackground().setColorFilter(Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR), PorterDuff.Mode.SRC_ATOP);
            findViewById(R.id.later_btn).getBackground().setColorFilter(Color.parseColor(AppConfig.SECENDORY_BUTTON_BG_COLOR), PorterDuff.Mode.SRC_ATOP);
            findViewById(R.id.later_btn).setBackgroundResource(R.drawable.secondary_button_bec);
            ((TextView) findViewById(R.id.later_btn)).setTextColor(Color.parseColor(AppConfig.SECONDARY_BUTTON_TEXT_COLOR));
        }
        mUserNameTv.setTextColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
    }

    /**
     * Closes the screen without saving anything.
     */
    public void goBack(View v) {
        finish();
    }

    /**
     * Each time the screen returns, this re-marks the current drawer entry and refreshes the
     * drawer header. Index 4 under the product-2 menu and index 5 otherwise follow the menu chosen
     * in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ReleaseConstant.isMeproTheme) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            int productId = sharedPreferences.getInt("ProductId", -1);
            if (productId == 2) {
                navigationView.getMenu().getItem(4).setChecked(true);
            } else {
                navigationView.getMenu().getItem(5).setChecked(true);
            }
        }
        View navView = navigationView.getHeaderView(0);

        // This call passes an ImageView, so it uses an inherited setUserPic overload rather than
        // the File-based method in this class. The header name comes from a freshly built
        // AppUtility.
        setUserPic((ImageView) navView.findViewById(R.id.user_image));
        ((TextView) navView.findViewById(R.id.name)).setText(new AppUtility(mContext, LLogger.getInstance()).getUserName());

    }

    /**
     * Back closes the activity directly, without calling the superclass.
     */
    public void onBackPressed() {
        finish();
    }


    /**
     * While an image pick is in progress, the button returns to the form and hides the image
     * layout. Otherwise it closes the screen.
     */
    public void cancelProfile(View view) {
        if (IS_IMAGE_CAPTURE) {
            IS_IMAGE_CAPTURE = false;
            parent_ll.setVisibility(View.VISIBLE);
            findViewById(R.id.dashboard_image_layout).setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * Loads the profile for the form. Online, it sends a getuserdetails request and leaves the
     * progress dialog up until handleMessage receives the GET_PROFILE_REQ reply. Offline, it falls
     * back to the JSON cached by the last successful fetch.
     */
    private void getUSerDetail() {
        Network mNetwork = AppEngine.mNetwork;
        // mNetwork is a static field on AppEngine; a null value is treated the same as no
        // connection.
        if (mNetwork != null && mNetwork.isNetworkAvailable()) {
            progDialogShow(getString(R.string.PLEASE_WAIT));
            GetProfileReq getProfileReq = new GetProfileReq();
            getProfileReq.setAppVersion(ReleaseConstant.APP_VERSION);
            getProfileReq.setPlatform(ReleaseConstant.PLATFORM);
            getProfileReq.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            // The session token comes from the shared "MyPreferences" store and is an empty string
            // when none was saved.
            String token = sharedPreferences.getString("token", "");
            getProfileReq.setToken(token);
            getProfileReq.setDecree(Audro.AudroDecree.getuserdetails.name());
            getProfileReq.setParam(null);
            mAppEngine.addEvFrGetProfile(getProfileReq);
        } else {
            SharedPreferences preferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            String profile_data = preferences.getString("profile_data", null);

            // With no cached profile there is nothing to show offline, so the screen closes after
            // the message.
            if (profile_data == null) {
                showToastMsg("Please check your network connection or try again later.");
                finish();
            } else {
                try {
                    // The offline path fills the text fields, password fields, verification locks
                    // and address id, but leaves the spinners where they are. A missing key or an
                    // empty user list throws into the catch below, which also closes the screen.
                    UserInfoBean userInfoBean = (UserInfoBean) mAppEngine.getInfoList(ListTypes.USER_INFO_LIST, null).get(0);
                    mPasswordTv.setText(userInfoBean.getPassword());
                    mConfirmPasswordTv.setText(userInfoBean.getPassword());

                    JSONObject jsonObject = new JSONObject(profile_data);
                    mNameTv.setText(jsonObject.getString("first_name"));
                    mUserNameTv.setText(jsonObject.getString("first_name"));
                    mEmailTv.setText(jsonObject.getString("email_id"));
                    mPhoneTv.setText(jsonObject.getString("phone"));
                    mActionId = jsonObject.getString("address_id");

                    // A flag of "1" marks the contact as verified and locks its field against
                    // edits.
                    if (jsonObject.getString("is_phone_verified").equalsIgnoreCase("1")) {
                        mPhoneTv.setEnabled(false);
                    }

                    if (jsonObject.getString("is_email_verified").equalsIgnoreCase("1")) {
                        mEmailTv.setEnabled(false);
                    }
                } catch (Exception e) {
                    showToastMsg("Please check your network connection or try again later.");
                    finish();
                }
            }
        }
    }

    /**
     * Receives replies from the app engine: what names the request, arg1 carries the server
     * response code and obj the JSON body. Each case first handles FAILURE by dismissing the
     * progress dialog and showing the body's "msg". It falls back to the general error string when
     * that is empty or missing. Other codes must pass checkResponse before the success branch
     * runs.
     */
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // profile save response
            case EventType.SAVE_PROILE_REQ: {
                if (msg.arg1 == ServerResponseCode.FAILURE) {
                    progDialogDismiss();
                    JSONObject result = ((JSONObject) msg.obj);
                    try {
                        String msgVal = result.getString("msg");
                        if (msgVal != null && msgVal.length() > 0) {
                            showToastMsg(msgVal);
                        } else {
                            showToastMsg(getString(R.string.GENRAL_ERROR));
                        }
                    } catch (Exception e) {
                        showToastMsg(getString(R.string.GENRAL_ERROR));
                    }

                } else {
                    // A code rejected by checkResponse is logged and the handler returns early.
                    // Only SUCCESS goes on to update local data.
                    if (!checkResponse(59, 59, msg.arg1)) {
                        logError("Inside handleMessage() : LOGIN_REQ");
                        return;
                    }

                    if (msg.arg1 == ServerResponseCode.SUCCESS) {
                        progDialogDismiss();
                        // The local user row is rewritten only when a password is typed. Its
                        // password and full name then match what was saved, and that row refills
                        // the password fields on later visits.
                        if (mPasswordTv.getText().toString().length() > 0) {
                            ArrayList<BaseBean> userInfoList = mAppEngine.getInfoList(ListTypes.USER_INFO_LIST, null);
                            ArrayList<BaseBean> mUserInfo = new ArrayList<>();
                            UserInfoBean infoBean = (UserInfoBean) userInfoList.get(0);
                            infoBean.setPassword(mPasswordTv.getText().toString());
                            infoBean.setUserName(mNameTv.getText().toString());
                            mUserInfo.add(infoBean);
                            mAppEngine.updateRow(DeviceTableType.UserInfoTable, mUserInfo, null, null);
                        }

                        JSONObject result = ((JSONObject) msg.obj);

                        try {
                            String msgVal = result.getString("msg");
                            if (msgVal != null && msgVal.length() > 0) {
                                showToastMsg(msgVal);
                            } else {
                                showToastMsg("Profile updates successfully.");
                            }
                            // The screen closes after a successful save whether or not the reply
                            // carried a "msg".
                            finish();
                        } catch (Exception e) {
                            showToastMsg("Profile updates successfully.");
                            finish();
                        }
                    }
                }
                break;
            }
            // OTP generation response
            case EventType.GENRATE_OTP_REQ: {
                // OTP failure shows the message but keeps the user on this screen.
                if (msg.arg1 == ServerResponseCode.FAILURE) {
                    progDialogDismiss();
                    JSONObject result = ((JSONObject) msg.obj);
                    try {
                        String msgVal = result.getString("msg");
                        if (msgVal != null && msgVal.length() > 0) {
                            showToastMsg(msgVal);
                        } else {
                            showToastMsg(getString(R.string.GENRAL_ERROR));
                        }
                    } catch (Exception e) {
                        showToastMsg(getString(R.string.GENRAL_ERROR));
                    }
                } else {
                    if (!checkResponse(0, 0, msg.arg1)) {
                        logError("Inside handleMessage() : LOGIN_REQ");
                        return;
                    }

                    try {
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        // The expiry and OTPtype join the "type" and phone-or-email keys that
                        // GenrateVerificationOTP stored in IntentHelper before sending. A missing
                        // "expires_on" throws, so the user stays here and sees the general error.
                        IntentHelper.addObjectForKey("ExpireDuration", jsonObject.getString("expires_on"));
                        IntentHelper.addObjectForKey("OTPtype", "profile");
                        progDialogDismiss();
                        // Navigation goes through the state machine to the OTP screen, passing
                        // UITypes.ACCOUNT_ACTIVITY along with the target.
                        mStateMachine.nextState(this, UIEventTypes.OTP_Activity, false, UITypes.ACCOUNT_ACTIVITY);
                    } catch (Exception e) {
                        progDialogDismiss();
                        showToastMsg(getString(R.string.GENRAL_ERROR));
                    }
                }
                break;
            }
            // profile fetch response
            case EventType.GET_PROFILE_REQ: {
                // Unlike the other two cases, a failed profile fetch closes the screen after the
                // message, as does a code rejected by checkResponse below.
                if (msg.arg1 == ServerResponseCode.FAILURE) {
                    progDialogDismiss();
                    JSONObject result = ((JSONObject) msg.obj);
                    try {
                        String msgVal = result.getString("msg");
                        if (msgVal != null && msgVal.length() > 0) {
                            showToastMsg(msgVal);
                        } else {
                            showToastMsg(getString(R.string.GENRAL_ERROR));
                        }
                    } catch (Exception e) {
                        showToastMsg(getString(R.string.GENRAL_ERROR));
                    }

                    finish();
                } else {
                    if (!checkResponse(59, 59, msg.arg1)) {
                        logError("Inside handleMessage() : LOGIN_REQ");
                        finish();
                        return;
                    }

                    if (msg.arg1 == ServerResponseCode.SUCCESS) {
                        progDialogDismiss();
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        SharedPreferences.Editor editor = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit();
                        // The raw reply is cached before parsing. The offline path in
                        // getUSerDetail can then refill the text fields on a later visit, even if
                        // parsing below fails.
                        editor.putString("profile_data", msg.obj.toString());
                        editor.apply();

                        try {
                            // These four keys have no fallback. If any is missing, getString
                            // throws, the outer catch shows the general error and the activity
                            // finishes.
                            mNameTv.setText(jsonObject.getString("first_name"));
                            mUserNameTv.setText(jsonObject.getString("first_name"));
                            mEmailTv.setText(jsonObject.getString("email_id"));
                            mPhoneTv.setText(jsonObject.getString("phone"));
                            mActionId = jsonObject.getString("address_id");

                            int gender;
                            int ageRange;
                            int education;
                            int employement;
                            int purchase;
                            int motherTounge;
                            String country;

                            // The six numeric choices default to 0 and country to an empty string
                            // when absent or not convertible, so a partly filled profile still
                            // loads.
                            try {
                                gender = jsonObject.getInt("gender");
                            } catch (Exception e) {
                                gender = 0;
                            }

                            try {
                                ageRange = jsonObject.getInt("age_range");
                            } catch (Exception e) {
                                ageRange = 0;
                            }

                            try {
                                education = jsonObject.getInt("education");
                            } catch (Exception e) {
                                education = 0;
                            }

                            try {
                                employement = jsonObject.getInt("employment");
                            } catch (Exception e) {
                                employement = 0;
                            }

                            try {
                                purchase = jsonObject.getInt("joining_purpose");
                            } catch (Exception e) {
                                purchase = 0;
                            }

                            try {
                                motherTounge = jsonObject.getInt("mother_tongue");
                            } catch (Exception e) {
                                motherTounge = 0;
                            }

                            try {
                                country = jsonObject.getString("country");
                            } catch (Exception e) {
                                country = "";
                            }

                            // Each loop finds the option whose "id" string equals the stored
                            // number as text, ignoring case; gender 2 becomes "2" and matches the
                            // entry with id "2". There is no break, so if two entries share an id
                            // the last one wins, and with no match the spinner keeps its current
                            // entry. setSelection triggers the listener from onCreate, which
                            // updates the text and tag that saveProfile sends.
                            for (int i = 0; i < mGenderArray.length(); i++) {
                                if (mGenderArray.getJSONObject(i).getString("id").equalsIgnoreCase(gender + "")) {
                                    final int position = i;
                                    // runOnUiThread runs the selection at once when already on the
                                    // main thread and posts it otherwise, so the spinner is only
                                    // touched on the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mGenderSpinner.setSelection(position);
                                        }
                                    });
                                }
                            }

                            for (int i = 0; i < mMotherToungeArray.length(); i++) {
                                if (mMotherToungeArray.getJSONObject(i).getString("id").equalsIgnoreCase(motherTounge + "")) {
                                    final int position = i;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mMotherToungeSpinner.setSelection(position);
                                        }
                                    });
                                }
                            }

                            // Country is matched by its trimmed display name, ignoring case,
                            // rather than by id, because the profile stores the country as text. A
                            // stored " abc " matches an option whose value is "ABC".
                            for (int i = 0; i < mCountryArray.length(); i++) {
                                if (mCountryArray.getJSONObject(i).getString("value").trim().equalsIgnoreCase(country.trim())) {
                                    final int position = i;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mCountrySpinner.setSelection(position);
                                        }
                                    });
                                }
                            }

                            for (int i = 0; i < mAgeArray.length(); i++) {
                                if (mAgeArray.getJSONObject(i).getString("id").equalsIgnoreCase(ageRange + "")) {
                                    final int position = i;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mAgeSpinner.setSelection(position);
                                        }
                                    });
                                }
                            }

                            for (int i = 0; i < mEduArray.length(); i++) {
                                if (mEduArray.getJSONObject(i).getString("id").equalsIgnoreCase(education + "")) {
                                    final int position = i;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mEduSpinner.setSelection(position);
                                        }
                                    });
                                }
                            }

                            for (int i = 0; i < mEmploymentarray.length(); i++) {
                                if (mEmploymentarray.getJSONObject(i).getString("id").equalsIgnoreCase(employement + "")) {
                                    final int position = i;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mEmploymentSpinner.setSelection(position);
                                        }
                                    });
                                }
                            }


                            for (int i = 0; i < mPurposeArray.length(); i++) {
                                if (mPurposeArray.getJSONObject(i).getString("id").equalsIgnoreCase(purchase + "")) {
                                    final int position = i;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mPuposeSpinner.setSelection(position);
                                        }
                                    });
                                }
                            }

                            // get(0) expects a local user row; an empty list throws into the
                            // catch, which shows the error and finishes. The password fields are
                            // filled from this local row, not from the server reply.
                            UserInfoBean userInfoBean = (UserInfoBean) mAppEngine.getInfoList(ListTypes.USER_INFO_LIST, null).get(0);
                            mPasswordTv.setText(userInfoBean.getPassword());
                            mConfirmPasswordTv.setText(userInfoBean.getPassword());

                            // A flag of "1" locks the matching field so a verified contact is not
                            // edited here.
                            if (jsonObject.getString("is_phone_verified").equalsIgnoreCase("1")) {
                                mPhoneTv.setEnabled(false);
                            }

                            if (jsonObject.getString("is_email_verified").equalsIgnoreCase("1")) {
                                mEmailTv.setEnabled(false);
                            }
                        } catch (Exception e) {
                            showToastMsg(getString(R.string.GENRAL_ERROR));
                            finish();
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Starts OTP verification for the phone or the email, chosen by which button was tapped. It
     * acts only when the button's tag is the Integer 0 set in onCreate. The request carries the
     * value being verified, a blank for the other channel and the action "profile_update". The
     * reply returns as GENRATE_OTP_REQ in handleMessage.
     */
    public void GenrateVerificationOTP(View view) {
        if (((Integer) view.getTag()) == 0) {
            switch (view.getId()) {
                case R.id.verified_mobile:
                    if (AppUtility.isValidMobile(mPhoneTv.getText().toString())) {
                        progDialogShow(getString(R.string.PLEASE_WAIT));
                        GenrateOTPReq tbl = new GenrateOTPReq();
                        GenrateOTPParam tblDetail = new GenrateOTPParam();
                        tblDetail.setUser_phone(mPhoneTv.getText().toString());
                        tblDetail.setUser_action("profile_update");
                        tblDetail.setUser_email("");
                        tbl.setAppVersion(ReleaseConstant.APP_VERSION);
                        tbl.setPlatform(ReleaseConstant.PLATFORM);
                        tbl.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                        tbl.setDecree(Audro.AudroDecree.generateOTP.name());
                        tbl.setParam(tblDetail);
                        // The channel and its value are stored in IntentHelper before sending.
                        // They then sit alongside the expiry that handleMessage stores when the
                        // reply arrives.
                        IntentHelper.addObjectForKey("type", "mobile");
                        IntentHelper.addObjectForKey("mobile", mPhoneTv.getText().toString());
                        mAppEngine.addEvFrGenrateOTP(tbl);
                    } else {
                        showToastMsg("Please enter vaild mobile no.");
                    }
                    break;

                case R.id.verified_email:
                    // An invalid email only shows a message; no progress dialog or request is
                    // started.
                    if (AppUtility.isValidEmail(mEmailTv.getText().toString())) {
                        progDialogShow(getString(R.string.PLEASE_WAIT));
                        GenrateOTPReq tbl = new GenrateOTPReq();
                        GenrateOTPParam tblDetail = new GenrateOTPParam();
                        tblDetail.setUser_phone("");
                        tblDetail.setUser_action("profile_update");
                        tblDetail.setUser_email(mEmailTv.getText().toString());
                        tbl.setAppVersion(ReleaseConstant.APP_VERSION);
                        tbl.setPlatform(ReleaseConstant.PLATFORM);
                        tbl.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                        tbl.setDecree(Audro.AudroDecree.generateOTP.name());
                        tbl.setParam(tblDetail);
                        IntentHelper.addObjectForKey("type", "email");
                        IntentHelper.addObjectForKey("email", mEmailTv.getText().toString());
                        mAppEngine.addEvFrGenrateOTP(tbl);
                    } else {
                        showToastMsg(getString(R.string.RP_VALIDEMAIL_MSG));
                    }
                    break;
            }
        }
    }

    /**
     * Any custom alert shown for this screen is simply dismissed.
     */
    @Override
    protected void handleCustomAlert(AlertDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Checks the form in a fixed order and shows one message for the first rule that fails,
     * sending nothing. Only when every rule passes does it build a setuserdetails request and hand
     * it to the app engine. The reply arrives as SAVE_PROILE_REQ.
     */
    public void saveProfile(View view) {

        if (mNameTv.getText().toString().trim().length() < 1) {
            // The name must contain at least one non-space character.
            showToastMsg("Full Name field can not be blank.");
        } else if (mPhoneTv.getVisibility() == View.VISIBLE && mPhoneTv.getText() != null && mPhoneTv.getText().toString().length() > 0 && !AppUtility.isValidMobile(mPhoneTv.getText().toString().trim())) {
            // The phone is optional: it is checked only when the field is visible and non-empty,
            // and it is validated after trimming.
            showToastMsg("Please enter valid mobile no.");
        } else if (mEmailTv.getText().toString().trim().length() > 0 && !AppUtility.isValidEmail(mEmailTv.getText().toString().trim())) {
            // The email is likewise optional but must pass isValidEmail when given.
            showToastMsg(getString(R.string.RP_VALIDEMAIL_MSG));
        } else if (mPasswordTv.getText().toString().length() < 6) {
            // The password needs at least six characters, counted on the untrimmed text.
            showToastMsg(getString(R.string.RP_VALIDPWD_MSG));
        } else if (ReleaseConstant.isMeproTheme && !mPasswordTv.getText().toString().matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[$@$#!%*?&])[A-Za-z\\d$@$#!%*?&]{6,15}$")) {
            // Mepro builds add a pattern: 6 to 15 characters drawn only from letters, digits and
            // $@#!%*?&. It also needs at least one lowercase letter, one uppercase letter, one
            // digit and one of those symbols. "Abcde1!" passes; "abcde1!" fails for lack of an
            // uppercase letter.
            showToastMsg(getString(R.string.PASSWORD_WEAK));
        } else if (!mPasswordTv.getText().toString().equals(mConfirmPasswordTv.getText().toString())) {
            // The confirmation must match exactly, including case and spaces.
            showToastMsg(getString(R.string.RP_CONF_PWD_MATCH));
        } else if (findViewById(R.id.age_text).getTag() == null || findViewById(R.id.edu_text).getTag() == null
                || findViewById(R.id.employment_text).getTag() == null || findViewById(R.id.gender_text).getTag() == null
                || findViewById(R.id.purpose_text).getTag() == null || findViewById(R.id.mother_tounge_text).getTag() == null) {
            // A missing tag means that spinner's listener never fired, as happens when the option
            // download failed. Country is not in this check because its displayed text, not a tag,
            // is sent.
            showToastMsg(getString(R.string.GENRAL_ERROR));
        } else {
            progDialogShow(getString(R.string.PLEASE_WAIT));
            SaveProfileReq profileReq = new SaveProfileReq();
            SaveProfileParam param = new SaveProfileParam();
            // The phone goes out under both user_phone and phone. Last name, city, country code
            // and marital status are sent empty.
            param.setUser_phone(mPhoneTv.getText().toString().trim());
            param.setEmail_id(mEmailTv.getText().toString().trim());
            param.setFirst_name(mNameTv.getText().toString().trim());
            param.setLast_name("");
            param.setPassword(mPasswordTv.getText().toString().trim());
            param.setPhone(mPhoneTv.getText().toString().trim());
            param.setAge_range(findViewById(R.id.age_text).getTag().toString());
            param.setCity("");
            // Country sends the shown name; the other choices send the option ids held in the
            // tags.
            param.setCountry(((TextView) findViewById(R.id.country_text)).getText().toString());
            param.setCountry_code("");
            param.setEducation(findViewById(R.id.edu_text).getTag().toString());
            param.setEmployment(findViewById(R.id.employment_text).getTag().toString());
            param.setGender(findViewById(R.id.gender_text).getTag().toString());
            param.setJoining_purpose(findViewById(R.id.purpose_text).getTag().toString());
            param.setMarital_status("");
            param.setMother_tongue(findViewById(R.id.mother_tounge_text).getTag().toString());
            // The address id from the last loaded profile, or null if none was loaded.
            param.setAddress_id(mActionId);
            profileReq.setAppVersion(ReleaseConstant.APP_VERSION);
            profileReq.setPlatform(ReleaseConstant.PLATFORM);
            profileReq.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            // The token is read from the shared "MyPreferences" store, defaulting to an empty
            // string.
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            String token = sharedPreferences.getString("token", "");
            token = sharedPreferences.getString("token", "");
            profileReq.setToken(token);
            profileReq.setDecree(Audro.AudroDecree.setuserdetails.name());
            profileReq.setParam(param);
            mAppEngine.addEvFrSaveProfile(profileReq);
        }

    }

    /**
     * Opens a picker for any image type. The result returns to onActivityResult under
     * REQUEST_CODE_PICTURE.
     */
    private void chooseFromGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, REQUEST_CODE_PICTURE);
    }

    /**
     * Handles both avatar sources: REQUEST_CODE_PICTURE for a gallery pick and 999 for the camera.
     * Either way, the bitmap is written through AppUtility.saveCameraImage and setProfileImage
     * redraws the avatar from the saved file. A cancelled pick or a null result leaves the avatar
     * unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared first, so after returning from either picker cancelProfile closes the screen
        // rather than restoring the form.
        IS_IMAGE_CAPTURE = false;

        if (requestCode == REQUEST_CODE_PICTURE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }

                int orientation = 0;
                Bitmap bitmap = null;
                try {
                    String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
                    // The MediaStore orientation column gives the picked image's rotation in
                    // degrees. It stays 0 when the query returns no cursor or no row.
                    Cursor cur = getContentResolver().query(data.getData(), orientationColumn, null, null, null);

                    try {
                        if (cur != null && cur.moveToFirst()) {
                            orientation = cur.getInt(cur.getColumnIndex(orientationColumn[0]));
                        }
                    } finally {
                        // The cursor is closed in finally even when reading the column throws.
                        if (cur != null) {
                            cur.close();
                        }
                    }

                    // The full bitmap is loaded and, for a nonzero orientation such as 90, redrawn
                    // through a rotation matrix, which swaps width and height. Any failure in this
                    // block is swallowed and the avatar is left as it was.
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
                    if (orientation != 0) {
                        Matrix rotation = new Matrix();
                        rotation.postRotate(orientation);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
                    }
                    mAppUtility.saveCameraImage(bitmap);
                    setProfileImage();
                } catch (Exception e) {

                }
            }
        } else {

            // The capture intent is started without an output location, so the result's "data"
            // extra holds a small preview bitmap, and that bitmap is what gets saved.
            if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
                if (data != null && data.getExtras() != null) {
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    mAppUtility.saveCameraImage(photo);
                    setProfileImage();
                }
            }
        }
    }

    /**
     * Click handler attached to image_btn in onCreate, where a tap opens the source dialog. The
     * other two cases serve a full-image preview: one picks again from the same source, the other
     * accepts the image.
     */
    View.OnClickListener mCListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.image_btn:
                    showCaptureDialog();
                    break;
                // For a gallery image, the form and preview stay visible while the picker reopens.
                // For the camera, the preview is hidden and a capture starts only if some app
                // resolves the intent.
                case R.id.cancel_fullimage_tv:
                    if (isGallaryImage) {
                        parent_ll.setVisibility(View.VISIBLE);
                        findViewById(R.id.dashboard_image_layout).setVisibility(View.VISIBLE);
                        chooseFromGallery();
                    } else {
                        findViewById(R.id.dashboard_image_layout).setVisibility(View.GONE);

                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                            startActivityForResult(takePictureIntent, 999);
                        }
                    }
                    break;
                // Accepting hides the preview, shows the form and header controls again, and saves
                // through the AppUtility method for the image's source. It then redraws the
                // avatar.
                case R.id.ok_fullimage_tv:
                    findViewById(R.id.dashboard_image_layout).setVisibility(View.GONE);
                    cloaseCameraView();
                    if (isGallaryImage) {
                        mAppUtility.saveGallaryImage(returnIntent, getContentResolver());
                    } else {
                        mAppUtility.saveCameraImage(returnIntent, getContentResolver());
                    }
                    setProfileImage();
                    break;
            }
        }
    };

    /**
     * Shows the avatar source dialog from the capture_dialog layout: centred, cancelable and
     * without a title. The gallery and camera options carry the dialog in their tags so the shared
     * listener can dismiss it after starting a picker.
     */
    private void showCaptureDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        AlertDialog dialog = builder.create();

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.capture_dialog, null);
        dialog.setView(view);
        dialog.setCancelable(true);

        TextView choose_cap_tv = (TextView) view.findViewById(R.id.choose_tv);
        TextView gallery_cap_tv = (TextView) view.findViewById(R.id.gallery_tv);
        TextView camera_cap_tv = (TextView) view.findViewById(R.id.camera_tv);

        gallery_cap_tv.setTag(dialog);
        camera_cap_tv.setTag(dialog);

        View.OnClickListener listener = getCaptureListener();

        gallery_cap_tv.setOnClickListener(listener);
        camera_cap_tv.setOnClickListener(listener);
        // choose_tv gets the same listener but no tag, so a tap on it matches no case and, with a
        // null tag, dismisses nothing.
        choose_cap_tv.setOnClickListener(listener);

        Window dialogWindow = dialog.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();

    }

    /**
     * Both options set IS_IMAGE_CAPTURE before launching, so cancelProfile restores the form while
     * a pick is pending. The camera option uses request code 999 and starts only when an app can
     * handle the capture intent.
     */
    private View.OnClickListener getCaptureListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickedId = v.getId();
                switch (clickedId) {
                    case R.id.camera_tv:
                        IS_IMAGE_CAPTURE = true;
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                            startActivityForResult(takePictureIntent, 999);
                        }
                        break;
                    case R.id.gallery_tv:
                        // The gallery flag tells the preview handler to reopen the gallery and
                        // save through saveGallaryImage.
                        isGallaryImage = true;
                        IS_IMAGE_CAPTURE = true;
                        chooseFromGallery();
                        break;
                }

                // For the two picker options, the tag is the dialog that owns them.
                AlertDialog dialog = (AlertDialog) v.getTag();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };
    }

    /**
     * Reloads the avatar from userPic.png. Anything thrown while drawing is logged instead of
     * propagating.
     */
    private void setProfileImage() {
        File file = new File(getExternalFilesDir(null).getAbsolutePath() + File.separator + "userPic.png");
        try {
            setUserPic(file);
        } catch (Exception e) {
            logError("Inside onPictureTaken() : Exception : " + e);
        }
    }

    /**
     * Draws the avatar only if the file exists. It crops the decoded bitmap to a square size
     * chosen by screen class, then puts a circular copy into image_btn.
     */
    private void setUserPic(File file) {
        if (file.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

            // Size rules, checked in order: extra-large screens get 290. Otherwise, density above
            // 120 up to 160 gets 100, above 160 up to 240 gets 150, and above 240 up to 320 gets
            // 180. Anything else, 120 or below or above 320, gets 250, so a density of 480 yields
            // 250.
            final int densityDpi = getDPILabel();
            Bitmap cropBM = null;
            if (isxLarge(mContext)) {
                cropBM = mAppUtility.cropImage(myBitmap, mContext, 290, 290);
            } else if (densityDpi > 120 && densityDpi <= 160) {
                cropBM = mAppUtility.cropImage(myBitmap, mContext, 100, 100);
            } else if (densityDpi > 160 && densityDpi <= 240) {
                cropBM = mAppUtility.cropImage(myBitmap, mContext, 150, 150);
            } else if (densityDpi > 240 && densityDpi <= 320) {
                cropBM = mAppUtility.cropImage(myBitmap, mContext, 180, 180);
            } else {
                cropBM = mAppUtility.cropImage(myBitmap, mContext, 250, 250);
            }
            // A zero-degree rotation leaves the pixels unchanged.
            Matrix matrix = new Matrix();
            matrix.postRotate(0);
            //rotate
            if (cropBM != null) {
                Bitmap rotatedBitmap = Bitmap.createBitmap(cropBM, 0, 0, cropBM.getWidth(), cropBM.getHeight(), matrix, true);
                BitmapDrawable resultedDrawable = new BitmapDrawable(getResources(), mAppUtility.getCircularBitmap(rotatedBitmap));
                image_btn.setImageDrawable(resultedDrawable);
                // Both intermediate bitmaps are recycled once the circular drawable has been built
                // from them.
                cropBM.recycle();
                rotatedBitmap.recycle();
            }
        }
    }

    /**
     * Makes the form and the inherited back, home and header views visible again.
     */
    private void cloaseCameraView() {
        parent_ll.setVisibility(View.VISIBLE);
        back_btn.setVisibility(View.VISIBLE);
        home_btn.setVisibility(View.VISIBLE);
        header_tv.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches demographic options as one JSON document over a dedicated Volley queue, with a
     * progress dialog shown meanwhile. On success it fills the seven option arrays and spinner
     * adapters, then calls getUSerDetail. On a network error or a malformed document it only
     * dismisses the dialog, so the profile is not requested and saveProfile later stops at the
     * general error.
     */
    private void loadSpinnerData() {
        progDialogShow(getString(R.string.PLEASE_WAIT));

        // A new queue is made per call, and both listeners stop it once its single request
        // finishes.
        final RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        String url = "https://content-host.example/live/demographics_data.json";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Stopping the queue after its only request ends its worker threads.
                        requestQueue.stop();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // All seven arrays sit under "aduro_demographics_widget". A missing
                            // key throws JSONException, and nothing after it runs.
                            jsonObject = jsonObject.getJSONObject("aduro_demographics_widget");
                            mGenderArray = jsonObject.getJSONArray("tblx_gender");
                            mAgeArray = jsonObject.getJSONArray("tblx_age_range");
                            mPurposeArray = jsonObject.getJSONArray("tblx_joining_purpose");
                            mEduArray = jsonObject.getJSONArray("tblx_education");
                            mEmploymentarray = jsonObject.getJSONArray("tblx_employment_status");
                            mCountryArray = jsonObject.getJSONArray("tbl_countries");
                            mMotherToungeArray = jsonObject.getJSONArray("tblx_mother_tongue");

                            // Setting an adapter lets each non-empty spinner select its first
                            // option. That fires the listeners from onCreate, so every tag has a
                            // value before the profile's choices replace them.
                            mGenderSpinner.setAdapter(new MyProfile_Adapter(mContext, mGenderArray));
                            mAgeSpinner.setAdapter(new MyProfile_Adapter(mContext, mAgeArray));
                            mEduSpinner.setAdapter(new MyProfile_Adapter(mContext, mEduArray));
                            mEmploymentSpinner.setAdapter(new MyProfile_Adapter(mContext, mEmploymentarray));
                            mPuposeSpinner.setAdapter(new MyProfile_Adapter(mContext, mPurposeArray));
                            mCountrySpinner.setAdapter(new MyProfile_Adapter(mContext, mCountryArray));
                            mMotherToungeSpinner.setAdapter(new MyProfile_Adapter(mContext, mMotherToungeArray));
                            // The profile is requested only now, because matching saved choices to
                            // spinner positions needs the arrays above.
                            getUSerDetail();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // After a parse failure the spinners stay empty and the profile is not
                            // fetched.
                            progDialogDismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestQueue.stop();
                        error.printStackTrace();
                        progDialogDismiss();
                    }
                }
        );
        // A 30-second timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Lets a tap on an option row open that row's spinner dropdown. An id not listed here does
     * nothing.
     */
    public void openSpinner(View view) {
        switch (view.getId()) {
            case R.id.age_view:
                mAgeSpinner.performClick();
                break;
            case R.id.country_view:
                mCountrySpinner.performClick();
                break;
            case R.id.mother_tounge_view:
                mMotherToungeSpinner.performClick();
                break;
            case R.id.emplyment_view:
                mEmploymentSpinner.performClick();
                break;
            case R.id.edu_view:
                mEduSpinner.performClick();
                break;
            case R.id.gender_view:
                mGenderSpinner.performClick();
                break;
            case R.id.purpose_view:
                mPuposeSpinner.performClick();
                break;
        }
    }

    /**
     * Leaves the screen without saving.
     */
    public void fillLater(View view) {
        finish();
    }
}
