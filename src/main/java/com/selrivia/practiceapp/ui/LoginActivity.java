/*
 * Android login screen that collects a login id and password, builds a login or forgot-password
 * request tagged with client strings chosen from ReleaseConstant.APP_TYPE, and hands it to the
 * AppEngine singleton. Replies come back asynchronously through handleMessage, keyed on EventType.
 * A successful login starts a sync and then leads, directly or after a course-status reply, either
 * to the course-code screen or to course validation through checkCourseCode and downloadCourse.
 * Course validation parses and saves the course JSON, applies pending chapter updates from
 * preferences, and opens the profile or dashboard screen. The fields mLoginRunningStatus,
 * isForgotPass and isUniqueCodeWrong carry state between the click handlers, handleMessage and
 * handleCustomAlert.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.selrivia.practiceapp.adurobeans.AduroLoginReq;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.AudroResp;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldResp;
import com.selrivia.practiceapp.adurobeans.CourseParam;
import com.selrivia.practiceapp.adurobeans.CourseValidateParam;
import com.selrivia.practiceapp.adurobeans.ForgotPass;
import com.selrivia.practiceapp.adurobeans.ForgotPassReq;
import com.selrivia.practiceapp.adurobeans.LoginParam;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.multilang.Propertykey;
import com.selrivia.practiceapp.network.ServerResponseCode;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.JSONHandler;
import com.wiley.application.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** This activity use to perform login related task. 
 *  
 */
public class LoginActivity extends BaseUI {

	/**
	 * Log tag handed to the shared LLogger instance in onCreate, so debug and error lines from
	 * this screen share one tag.
	 */
	private String TAG = "LOGINACTIVTY";

	private LinearLayout email_ll = null;
	private LinearLayout pass_ll = null;
	private LinearLayout sign_ll = null;
	private LinearLayout audro_ll = null;
	private LinearLayout login_ll = null;

	private RelativeLayout parent_layout = null;

	private LinearLayout lostpass_ll = null;

	private EditText email_et = null;
	private EditText pass_et = null;

	private Button login_btn = null;
	private Button sendPass_btn = null;
	private Button back_btn = null;

	private ImageButton email_cross_btn = null;
	private ImageButton pass_cross_btn = null;

	private TextView app_name_tv = null;
	private TextView lost_pass_tv = null;
	private TextView signUp_tv = null;

	/**
	 * Holds the trimmed login id, either prefilled from the stored user info or read at login
	 * time; setDefaultLayout reads it to decide whether to reset the hint.
	 */
	private String loginID = null;
	private String pass = null;

	private Button cancel_btn = null;

	private String uniqueCode = null;

	/**
	 * Set after a forgot-password reply so that dismissing the resulting alert restores the normal
	 * login layout; handleCustomAlert clears it.
	 */
	private boolean isForgotPass = false;
	private int eventType = -1;

	/**
	 * Set when a login reply carries INVALID_UNIQUE_CODE; handleCustomAlert clears it and sends
	 * the user to registration.
	 */
	private boolean isUniqueCodeWrong = false;

	private LinearLayout uniqueCodeLayout = null;
	private EditText uniqueCodeEditText = null;
	private ImageButton uniqueCodeCrossBtn = null;

	private SharedPreferences mPrefs = null;
	private ImageView mBrand_image;

	/**
	 * Set while a login request is in progress, so that multiple requests
	 * are not sent at a time
	 */
	private boolean mLoginRunningStatus = false;

	/**
	 * Suppresses deprecation warnings because the locale is changed through Configuration.locale
	 * and Resources.updateConfiguration.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The locale is forced before setContentView so that the inflated layout and every later
		// getString call use ReleaseConstant.Language instead of the device language.
		Locale locale = new Locale(ReleaseConstant.Language);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
		setContentView(R.layout.phone_login_activity);

		mElogger = LLogger.getInstance();
		mElogger.setTag(TAG);
		logDebug("Inside onCreate() DpiLevel: " + getDPILabel());

		mAppEngine = AppEngine.getInstance();
		mStateMachine = StateMachine.getInstance();
		// The order matters: getWidgetId fills the view fields that setListner, setData and
		// setThemeColor dereference, so calling any of them first would throw a
		// NullPointerException.
		getWidgetId();
		setListner();
		setData();
		setThemeColor();

		// CambridgeApp builds hide the back button and replace the clickable lost-password text
		// with a fixed instruction.
		if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp) ) {
			mBrand_image.setVisibility(View.VISIBLE);
			back_btn.setVisibility(View.GONE);
			lost_pass_tv
					.setText("Please contact your school teacher to know/reset your password.");
		} else {
			mBrand_image.setVisibility(View.GONE);
		}
		mBrand_image.setVisibility(View.VISIBLE);
		// The top banner colour is picked per build type, with the DarkPink colour resource as the
		// fallback for every other type.
		if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC))
			findViewById(R.id.top_banner).setBackgroundColor(
					Color.parseColor("#e1523d"));
		else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CUPONLINE) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.cam_capable))
			findViewById(R.id.top_banner).setBackgroundColor(Color.parseColor("#181818"));
		else
			findViewById(R.id.top_banner).setBackgroundColor(
					getResources().getColor(R.color.DarkPink));

		// An empty BANNER_IMAGE keeps the image set in the layout; otherwise the drawable is
		// looked up by name at runtime.
		if (!ReleaseConstant.BANNER_IMAGE.equalsIgnoreCase("")) {
			int imgid = getResources().getIdentifier(
					ReleaseConstant.BANNER_IMAGE, "drawable", getPackageName());
			ImageView imageview = (ImageView) findViewById(R.id.brand_image);
			imageview.setImageResource(imgid);
		}

		logDebug("Exit onCreate()");
	}

	private void setThemeColor() {
		parent_layout.setBackgroundColor(Color.parseColor("#f5f5f5"));
		// Window.setStatusBarColor exists only from API 21, so older devices keep the default
		// status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(
					Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
		}
	}

	/**
	 * Get the ids of all the GUI ocjects
	 */
	private void getWidgetId() {
		logDebug("Inside getWidgetId()");

		mBrand_image = (ImageView) findViewById(R.id.brand_image);
		email_et = (EditText) findViewById(R.id.email_et);
		parent_layout = (RelativeLayout) findViewById(R.id.parent_ll);

		pass_et = (EditText) findViewById(R.id.pass_et);
		app_name_tv = (TextView) findViewById(R.id.app_name_tv);
		signUp_tv = (TextView) findViewById(R.id.signUp_tv);

		lost_pass_tv = (TextView) findViewById(R.id.lost_pass_tv);

		login_btn = (Button) findViewById(R.id.login_btn);
		sendPass_btn = (Button) findViewById(R.id.sendPass_btn);
		email_cross_btn = (ImageButton) findViewById(R.id.email_cross_btn);
		pass_cross_btn = (ImageButton) findViewById(R.id.pass_cross_btn);

		email_ll = (LinearLayout) findViewById(R.id.email_ll);
		pass_ll = (LinearLayout) findViewById(R.id.pass_ll);
		sign_ll = (LinearLayout) findViewById(R.id.sign_ll);
		audro_ll = (LinearLayout) findViewById(R.id.audro_ll);

		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		back_btn = (Button) findViewById(R.id.back_btn);

		lostpass_ll = (LinearLayout) findViewById(R.id.lostpass_ll);
		login_ll = (LinearLayout) findViewById(R.id.login_ll);

		uniqueCodeLayout = (LinearLayout) findViewById(R.id.uniquecode_layout);
		uniqueCodeEditText = (EditText) findViewById(R.id.uniquecode_et);
		uniqueCodeCrossBtn = (ImageButton) findViewById(R.id.uniquecode_cross_btn);

		// The unique-code row starts hidden, and nothing in this class makes it visible again; its
		// clear button is still wired up in setListner.
		uniqueCodeLayout.setVisibility(View.GONE);

		logDebug("Exit getWidgetId()");
	}

	/**
	 * Set listeners for all the pop-up and buttons
	 */
	private void setListner() {
		logDebug("Inside setListner()");
		login_btn.setOnClickListener(mClickListener);
		lost_pass_tv.setOnClickListener(mClickListener);
		signUp_tv.setOnClickListener(mClickListener);
		sendPass_btn.setOnClickListener(mClickListener);
		cancel_btn.setOnClickListener(mClickListener);
		back_btn.setOnClickListener(mClickListener);
		email_cross_btn.setOnClickListener(mClickListener);
		pass_cross_btn.setOnClickListener(mClickListener);
		uniqueCodeCrossBtn.setOnClickListener(mClickListener);

		// Each of the three watchers shows its field's clear button only while the field holds at
		// least one character; the cross-button handlers in mClickListener also hide the button
		// directly after clearing.
		email_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (String.valueOf(s).length() <= 0)
					email_cross_btn.setVisibility(View.GONE);
				else
					email_cross_btn.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		pass_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (String.valueOf(s).length() <= 0)
					pass_cross_btn.setVisibility(View.GONE);
				else
					pass_cross_btn.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		uniqueCodeEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (String.valueOf(s).length() <= 0)
					uniqueCodeCrossBtn.setVisibility(View.GONE);
				else
					uniqueCodeCrossBtn.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		logDebug("Exit setListner()");
	}

	/**
	 * One shared listener handles every clickable view registered in setListner and dispatches on
	 * the view id.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.login_btn:
				// Drops repeat taps while a login is pending. The flag is cleared again by
				// checkCredentialFromAudro when validation fails, or by handleMessage when any
				// reply arrives.
				if (mLoginRunningStatus) {
					return;
				}

				mLoginRunningStatus = true;

				checkCredentialFromAudro();

				break;
			case R.id.sendPass_btn:
				forgotPassword();
				break;
			case R.id.back_btn:
				if (ReleaseConstant.APP_TYPE
						.equals(AppConfig.ApplicationType.CambridgeApp)) {
					System.exit(0);
				} else {
					mStateMachine.nextState(LoginActivity.this,
							UIEventTypes.HOME, true, UITypes.LOGIN_ACTIVITY);
				}
				break;
			case R.id.pass_cross_btn:
				pass_et.setText("");
				pass_et.requestFocusFromTouch();
				pass_cross_btn.setVisibility(View.GONE);
				break;
			case R.id.email_cross_btn:
				email_et.setText("");
				email_et.requestFocusFromTouch();
				email_cross_btn.setVisibility(View.GONE);
				break;
			case R.id.cancel_btn:
				setDefaultLayout();
				break;
			// Switches to lost-password mode. Only the email row and the lost-password panel stay
			// visible, and both fields are cleared so whatever is typed next becomes the
			// forgot-password address.
			case R.id.lost_pass_tv:
				email_ll.setVisibility(View.VISIBLE);
				email_et.setText("");
				pass_et.setText("");
				pass_ll.setVisibility(View.GONE);
				sign_ll.setVisibility(View.GONE);
				audro_ll.setVisibility(View.GONE);
				lostpass_ll.setVisibility(View.VISIBLE);
				break;
			// Registration is opened through the state machine with this screen recorded as the
			// origin.
			case R.id.signUp_tv:
				mStateMachine.nextState(LoginActivity.this, UIEventTypes.REGISTRATION,
						true, UITypes.LOGIN_ACTIVITY);
				break;
			case R.id.uniquecode_cross_btn:

				uniqueCodeEditText.setText("");
				uniqueCodeEditText.requestFocusFromTouch();
				uniqueCodeCrossBtn.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		// Analytics failures are only logged so they cannot stop the screen from starting; onStop
		// does the same for the matching stop report.
		try {
			GoogleAnalytics.getInstance(this).reportActivityStart(this);
		} catch (Exception e) {
			logError("Inside onStart() Exception : " + e);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Set the Data in the guii objects 
	 */
	private void setData() {
		// Fills the widgets first and then reports the screen name to analytics.
		setLoginData();
		setScnNameAtGoogleAnalyticDashBoard("LoginActivity");
	}

	/**
	 * Fill the last succeeded login id in email_et edit box and show it
	 */
	private void setLoginData() {
		logDebug("Inside setLoginData()");
		// set text
		setLoginText();

		login_ll.setVisibility(View.VISIBLE);
		// Only the first bean of USER_INFO_LIST is read. When it exists, its login id is prefilled
		// and sign-up is hidden; when the list is null or empty, sign-up stays visible.
		ArrayList<BaseBean> ulist = mAppEngine.getInfoList(
				ListTypes.USER_INFO_LIST, null);

		if (ulist != null && ulist.size() > 0) {
			UserInfoBean uinfo = (UserInfoBean) ulist.get(0);

			loginID = uinfo.getLoginid();
			email_et.setText(loginID);
			signUp_tv.setVisibility(View.GONE);
			email_ll.setVisibility(View.VISIBLE);
			pass_ll.setVisibility(View.VISIBLE);
			sign_ll.setVisibility(View.VISIBLE);
			audro_ll.setVisibility(View.VISIBLE);
		} else {
			sign_ll.setVisibility(View.VISIBLE);
			audro_ll.setVisibility(View.VISIBLE);
			signUp_tv.setVisibility(View.VISIBLE);
		}

		logDebug("Exit setLoginData()");
	}

	/**
	 * Set text to the non editable fields
	 */
	private void setLoginText() {
		app_name_tv.setText(getString(R.string.APPNAME));
		email_et.setHint(getString(R.string.LP_UNAME_PLACEHOLDER));
		// A non-empty LP_PWD entry in AppConfig.mProperties overrides the string resource. A null
		// properties object, a missing key or an empty value all fall back to R.string.LP_PWD.
		if (AppConfig.mProperties != null
				&& AppConfig.mProperties.getProperty(Propertykey.LP_PWD) != null
				&& AppConfig.mProperties.getProperty(Propertykey.LP_PWD)
						.length() > 0) {
			pass_et.setHint(AppConfig.mProperties.getProperty(Propertykey.LP_PWD));
		} else {
			pass_et.setHint(getString(R.string.LP_PWD));
		}

		// Underline markup makes these two text views look like links; they are clickable through
		// mClickListener.
		lost_pass_tv.setText(Html.fromHtml("<u>"
				+ getString(R.string.LP_LOSTPWD) + "</u>"));
		login_btn.setText(getString(R.string.LP_LOGIN));
		signUp_tv.setText(Html.fromHtml("<u>" + getString(R.string.RP_SIGNUP)
				+ " </u>"));

		back_btn.setText(getString(R.string.BACK));

		if (AppConfig.mProperties != null
				&& AppConfig.mProperties.getProperty(Propertykey.BACK) != null
				&& AppConfig.mProperties.getProperty(Propertykey.BACK).length() > 0) {
			cancel_btn.setText(AppConfig.mProperties.getProperty(Propertykey.BACK));
		} else {
			cancel_btn.setText(getString(R.string.BACK));
		}
	}

	@Override
	public void onBackPressed() {
		setClickAtGoogleAnalyticDashBoard("LoginActivity", "onBackPressed()",
				"Device BackPress");
		// On CambridgeApp builds the activity simply finishes. Elsewhere, back leaves
		// lost-password mode if it is showing, and otherwise navigates to HOME.
		if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)) {
			finish();
		} else {
			if (lostpass_ll.getVisibility() == View.VISIBLE) {
				setDefaultLayout();
			} else {
				mStateMachine.nextState(LoginActivity.this, UIEventTypes.HOME,
						true, UITypes.LOGIN_ACTIVITY);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			GoogleAnalytics.getInstance(this).reportActivityStop(this);
		} catch (Exception e) {
			logError("Inside onStop() Exception : " + e);
		}
	}

	/**
	 * Sends a forgot-password request for the address in the email field. The reply is handled in
	 * the FORGOT_PASS branch of handleMessage.
	 */
	private void forgotPassword() {
		String forMail = email_et.getText().toString().trim();

		// After trim the string cannot be null, so only the length check decides. For example, "
		// " trims to empty and produces the toast without any request.
		if (forMail != null && forMail.length() > 0) {
			setClickAtGoogleAnalyticDashBoard("LoginActivity",
					"forgotPassword()", "Forgot Password");
			ForgotPassReq forPwdMailReq = new ForgotPassReq();
			ForgotPass fpRequest = new ForgotPass();

			// Maps the build type to the class_name and client strings the server expects. Listed
			// types use fixed strings, such as BEC keeping its capitals. Any other type falls to
			// the default branch, where for example cam_capable becomes "cam_capable" through
			// lower-casing its enum name.
			switch (ReleaseConstant.APP_TYPE) {
			case ORION:
				fpRequest.setClass_name("orion");
				fpRequest.setClient("orion");
				break;
			case BEC:
				fpRequest.setClass_name("BEC");
				fpRequest.setClient("BEC");
				break;
			case EVOX:
				fpRequest.setClass_name("evox");
				fpRequest.setClient("evox");
				break;
			case englishEdge:
				fpRequest.setClass_name("englishEdge");
				fpRequest.setClient("englishEdge");
				break;
			case CambridgeApp:
				fpRequest.setClass_name("cambridge");
				fpRequest.setClient("cambridge");
				break;
			case NIESBUD:
				fpRequest.setClass_name("niesbud");
				fpRequest.setClient("niesbud");
				break;
			case ETOE:
				fpRequest.setClass_name("etoe");
				fpRequest.setClient("etoe");
				break;
			case HeroMindMine:
				fpRequest.setClass_name("hero");
				fpRequest.setClient("hero");
				break;
			case ABSF:
				fpRequest.setClass_name("absf");
				fpRequest.setClient("absf");
				break;
			case EEBANGLA:
				fpRequest.setClass_name("ee-bangla");
				fpRequest.setClient("ee-bangla");
				break;
			case EEGUJRATI:
				fpRequest.setClass_name("ee-gujarati");
				fpRequest.setClient("ee-gujarati");
				break;
			case EEHINDI:
				fpRequest.setClass_name("ee-hindi");
				fpRequest.setClient("ee-hindi");
				break;
			case EEKANADA:
				fpRequest.setClass_name("ee-kannada");
				fpRequest.setClient("ee-kannada");
				break;
			case EEMALYALAM:
				fpRequest.setClass_name("ee-malayalam");
				fpRequest.setClient("ee-malayalam");
				break;
			case EEMARATHI:
				fpRequest.setClass_name("ee-marathi");
				fpRequest.setClient("ee-marathi");
				break;
			case EEORIYA:
				fpRequest.setClass_name("ee-oriya");
				fpRequest.setClient("ee-oriya");
				break;
			case EETAMIL:
				fpRequest.setClass_name("ee-tamil");
				fpRequest.setClient("ee-tamil");
				break;
			case EETELUGU:
				fpRequest.setClass_name("ee-telugu");
				fpRequest.setClient("ee-telugu");
				break;
			case BRIDGESTONE:
				fpRequest.setClass_name("bridgestone");
				fpRequest.setClient("bridgestone");
				break;
			case EDUDROME:
				fpRequest.setClass_name("bbc");
				fpRequest.setClient("bbc");
				break;
			case CUPONLINE:
				fpRequest.setClass_name("cuponline");
				fpRequest.setClient("cuponline");
				break;				
			default :
				fpRequest.setClass_name(ReleaseConstant.APP_TYPE.name().toLowerCase());
				fpRequest.setClient(ReleaseConstant.APP_TYPE.name().toLowerCase());
				break;
			}

			// The login id is the trimmed email text, and the decree is taken from the name of the
			// frgtpass enum constant.
			fpRequest.setLogin_id(forMail);
			forPwdMailReq.setDecree(Audro.AudroDecree.frgtpass.name());
			forPwdMailReq.setParam(fpRequest);

			// The wait dialog shown here is closed in the FORGOT_PASS branch of handleMessage.
			progDialogShow(getPleaseWaitMsg());

			mAppEngine.addEvFrForgotPass(forPwdMailReq);

		} else {
			showToastMsg(getString(R.string.FP_EMTY_PWD));
		}
	}

	/**
	 *  Send request to Audro server for login
	 */
	private void checkCredentialFromAudro() {
		logDebug("Inside checkCredentialFromAudro()");

		setClickAtGoogleAnalyticDashBoard("LoginActivity",
				"checkCredentialFromAudro()", "Login with Aduro");

		// The login id is trimmed but the password is read as typed, so leading or trailing spaces
		// count as part of the password.
		loginID = email_et.getText().toString().trim();

		// Both empty checks reset mLoginRunningStatus themselves, because no request goes out and
		// so no reply would ever reach handleMessage to clear it.
		if (TextUtils.isEmpty(loginID)) {
			showToastMsg(getString(R.string.LP_UNAME_MSG));
			mLoginRunningStatus = false;
			return;
		}
		
		pass = pass_et.getText().toString();

		if (TextUtils.isEmpty(pass)) {
			showToastMsg(getString(R.string.LP_PWD_MSG));
			mLoginRunningStatus = false;
			return;
		}

		AduroLoginReq dataReq = new AduroLoginReq();
		LoginParam params = new LoginParam();
		
		mAppEngine.getInfoList(ListTypes.USER_INFO_LIST, null);
		
		params.setLogin(loginID);
		params.setPassword(pass);
		

		// This mapping produces the same client strings as the switch in forgotPassword. A new
		// build type needs the same entry in both places, or the login and forgot-password
		// requests will carry different client values.
		switch (ReleaseConstant.APP_TYPE) {
		case ORION:
			params.setClass_name("orion");
			params.setClient("orion");
			break;
		case BEC:
			params.setClass_name("BEC");
			params.setClient("BEC");
			break;
		case EVOX:
			params.setClass_name("evox");
			params.setClient("evox");
			break;
		case englishEdge:
			params.setClass_name("englishEdge");
			params.setClient("englishEdge");
			break;
		case CambridgeApp:
			params.setClass_name("cambridge");
			params.setClient("cambridge");
			break;
		case NIESBUD:
			params.setClass_name("niesbud");
			params.setClient("niesbud");
			break;
		case ETOE:
			params.setClass_name("etoe");
			params.setClient("etoe");
			break;
		case HeroMindMine:
			params.setClass_name("hero");
			params.setClient("hero");
			break;
		case ABSF:
			params.setClass_name("absf");
			params.setClient("absf");
			break;
		case EEBANGLA:
			params.setClass_name("ee-bangla");
			params.setClient("ee-bangla");
			break;
		case EEGUJRATI:
			params.setClass_name("ee-gujarati");
			params.setClient("ee-gujarati");
			break;
		case EEHINDI:
			params.setClass_name("ee-hindi");
			params.setClient("ee-hindi");
			break;
		case EEKANADA:
			params.setClass_name("ee-kannada");
			params.setClient("ee-kannada");
			break;
		case EEMALYALAM:
			params.setClass_name("ee-malayalam");
			params.setClient("ee-malayalam");
			break;
		case EEMARATHI:
			params.setClass_name("ee-marathi");
			params.setClient("ee-marathi");
			break;
		case EEORIYA:
			params.setClass_name("ee-oriya");
			params.setClient("ee-oriya");
			break;
		case EETAMIL:
			params.setClass_name("ee-tamil");
			params.setClient("ee-tamil");
			break;
		case EETELUGU:
			params.setClass_name("ee-telugu");
			params.setClient("ee-telugu");
			break;
		case BRIDGESTONE:
			params.setClass_name("bridgestone");
			params.setClient("bridgestone");
			break;
		case EDUDROME:
			params.setClass_name("bbc");
			params.setClient("bbc");
			break;
		case CUPONLINE:
			params.setClass_name("cuponline");
			params.setClient("cuponline");
			break;			
		default :
			params.setClass_name(ReleaseConstant.APP_TYPE.name().toLowerCase());
			params.setClient(ReleaseConstant.APP_TYPE.name().toLowerCase());
			break;
		}

		params.setPassword(pass);
		// App version, platform and device id all come from ReleaseConstant, not from the running
		// device.
		params.setAppVersion(ReleaseConstant.APP_VERSION);
		params.setPlatform(ReleaseConstant.PLATFORM);
		params.setDeviceId(ReleaseConstant.DEVICE_ID);
		dataReq.setDecree("login");
		dataReq.setParam(params);

		// The wait dialog is closed by the LOGIN_REQ or LOGIN_RESP branch of handleMessage,
		// depending on which reply arrives.
		progDialogShow(getPleaseWaitMsg());

		mAppEngine.loginReq(dataReq);
		logDebug("Exit checkCredentialFromAudro()");
	}

	/**
	 * Reads the stored registration unique code from a private preference file, returning an empty
	 * string when none is stored.
	 */
	private String getUniqueCodeFromPrefs() {
		final String MY_PREF_KEY = "com.selrivia.ip_eng.ui.MyPreferences";
		SharedPreferences prefs = getSharedPreferences(MY_PREF_KEY, MODE_PRIVATE);
		return prefs.getString(getString(R.string.registration_unique_code), "");
	}

	/**
	 * Receives every asynchronous reply for this screen. Each case checks the server result code
	 * and then either stops, shows an alert, or moves the flow forward.
	 */
	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		
		// Cleared for every message type, including ones unrelated to login, so any reply
		// re-enables the login button.
		mLoginRunningStatus = false;
		
		switch (message.what) {

		case EventType.LOGIN_REQ: // login request
			logDebug("Inside handleMessage() : LOGIN_REQ");

			// On ERROR, message.obj is shown as the alert text, so this branch needs a non-null
			// obj.
			if (message.arg1 == ServerResponseCode.ERROR) {
				progDialogDismiss();
				dismissIncrProgressBar();
				createCustomAlert(getString(R.string.APPNAME),
						message.obj.toString());
				return;
			}

			if (checkResponse(0, 0, message.arg1)) {
				// The flag takes effect only later, when the user dismisses a custom alert and
				// handleCustomAlert runs.
				if (ServerResponseCode.INVALID_UNIQUE_CODE == message.arg1) {
					isUniqueCodeWrong = true;
				}
				progDialogDismiss();
			} else {
				logError("Inside handleMessage() : LOGIN_REQ");
				return;
			}
			break;

		case EventType.FORGOT_PASS: // forgot password
			logDebug("Inside handleMessage() : FORGOT_PASS");
			if (checkResponse(19, 19, message.arg1)) {
				final AudroResp mAResp = (AudroResp) message.obj;
				// A reply without a return value only closes the dialog. No alert is shown and
				// isForgotPass stays false.
				if (!(mAResp != null && mAResp.getRetVal() != null)) {
					logError("Inside handleMessage() : REGISTRATION : mAResp is null.");
					progDialogDismiss();
					return;
				}

				// Set before the alert is created so that dismissing the alert restores the login
				// layout.
				isForgotPass = true;

				progDialogDismiss();

				createCustomAlert(getString(R.string.APPNAME), mAResp
						.getRetVal().getMsg());
			} else {
				logError("Inside handleMessage() : FORGOT_PASS");
				return;
			}
			break;
		case EventType.FRESH_TOKEN_REQ: // fresh token
			logDebug("Inside handleMessage() : FRESH_TOKEN_REQ");
			if (!checkResponse(3, 3, message.arg1)) {
				logError("Inside handleMessage() : FRESH_TOKEN_REQ");
				return;
			}
			break;
		case EventType.LOGIN_RESP: // login response
			// signinState is written to MyPreferences before the result code is checked, so it is
			// stored even when the login response fails.
			SharedPreferences.Editor editr=getSharedPreferences("MyPreferences", 0).edit();
			editr.putString("signinState", "login");
			editr.commit();

			if (checkResponse(1, 1, message.arg1)) {
				mProgressDialog.cancel();
				Log.d(TAG, "massagelogin: "+message.what);
				ObjectMapper mapper = new ObjectMapper();
				// If message.obj cannot be parsed as JSON, jsonObject stays null. The
				// profile-picture lookup below then throws into its empty catch, so login
				// continues without a picture.
				String obj = String.valueOf(message.obj);
				JSONObject jsonObject = null;
				if (obj != null) {
					try {
						jsonObject = new JSONObject(obj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}						
				progDialogDismiss();
                
				// A non-empty retVal.profile_pic is appended to a fixed base address and
				// downloaded in the background. The picture is saved only if it decodes.
				try{
					if(jsonObject
							.getJSONObject("retVal").getString("profile_pic") != null && !jsonObject
							.getJSONObject("retVal").getString("profile_pic").equals("")){
						
								new DownloadImageTask().execute("https://media.example/view/profile_pic/"
										+ jsonObject
										.getJSONObject("retVal").getString("profile_pic"));
					}
				}catch(Exception e){
					
				}
				
				// The sync starts here for every successful login, before the course flow
				// continues.
				mAppEngine.addEvFrSyncStart();

				// These three build types first ask the server for course status; that reply
				// arrives as GET_COURSE_STATUS, which continues exactly as the else branch below
				// does.
				if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CUPONLINE) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.cam_capable))
					mAppEngine.getCourseStatus();
				else {
					progDialogDismiss();
					// With IS_SKIP_ADD_COUSRSE the course-code screen is skipped, and the built-in
					// ReleaseConstant.COURSE_CODE is validated through dldCourse.
					if (ReleaseConstant.IS_SKIP_ADD_COUSRSE)
						dldCourse();
					else
						mStateMachine.nextState(LoginActivity.this,
								UIEventTypes.COURSECODE, true, UITypes.LOGIN_ACTIVITY);
				}

			} else {
				logError("Inside handleMessage() :LOGIN_RESP failed. ");
				return;
			}

			break;
		case EventType.RLBL_REG_REQ:
			logDebug("Inside handleMessage() : RLBL_REG_REQ");
			if (checkResponse(21, 21, message.arg1)) {
				progDialogDismiss();

			} else {
				logError("Inside handleMessage() : RLBL_REG_REQ");
				return;
			}

			break;

		// Runs after getCourseStatus and repeats the choice between dldCourse and the course-code
		// screen made for the other build types in LOGIN_RESP.
		case EventType.GET_COURSE_STATUS: // sync finished
			progDialogDismiss();

			if (ReleaseConstant.IS_SKIP_ADD_COUSRSE)
				dldCourse();
			else
				mStateMachine.nextState(LoginActivity.this, UIEventTypes.COURSECODE,
						true, UITypes.LOGIN_ACTIVITY);

			break;

		case EventType.CAN_DOWNLOAD_COURSE_RESP:

			logDebug("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");
			// INVALID_COURSE_CODE is handled before checkResponse so that the server's own message
			// can be shown; message.obj must be an AudroValidateCourseDldResp here.
			if (message.arg1 == ServerResponseCode.INVALID_COURSE_CODE) {
				CourseValidateParam param = ((AudroValidateCourseDldResp) message.obj)
						.getRetVal();
				createCustomAlert(getString(R.string.APPNAME), param.getMsg());
				progDialogDismiss();
			} else {
				if (checkResponse(42, 42, message.arg1)) {

					CourseValidateParam param = ((AudroValidateCourseDldResp) message.obj)
							.getRetVal();
					// courseArr is a JSON string whose "course" object is parsed into the engine
					// and then saved. The flow moves on only when both parseCourse and
					// saveCourseDatafromJSON return true.
					String jsonString = param.getCourseArr();

					JSONHandler jhandler = new JSONHandler(1);
					try {
						JSONObject jsonObject = new JSONObject(jsonString);
						boolean isJsonParsed = jhandler.parseCourse(
								jsonObject.getJSONObject("course"), mContext);
						if (isJsonParsed) {
							isJsonParsed = mAppEngine.saveCourseDatafromJSON();
							if (isJsonParsed) {
								// Builds a filter on the data column. For example, COURSE_CODE ABC
								// gives data = "ABC". The get(0) below needs the course row that
								// was just saved.
								String filterString = "data = "
										+ "\""
										+ ReleaseConstant.COURSE_CODE
										+ "\"";
								ArrayList<BaseBean> ulist = mAppEngine
										.getInfoList(ListTypes.COURSE_LIST,
												filterString);

								AppConfig.COURSE_NAME = ((CourseBean) ulist
										.get(0)).getName();

								mAppEngine.addEvFrSyncStart();

								// Pending chapter updates are applied only after the course rows
								// exist, since updateActiononChapters looks those rows up.
								updateActiononChapters(ReleaseConstant.COURSE_CODE);

								// The folder layout is <external files dir>/PracticeApp/<course
								// code>/course. mkdirs does nothing if the folder already exists.
								String path = getExternalFilesDir(null)
										.getAbsolutePath()
										+ File.separator
										+ "PracticeApp";
								File dirFile = new File(path
										+ File.separator
										+ ReleaseConstant.COURSE_CODE
										+ File.separator + "course");
								dirFile.mkdirs();

								AppUtility appUtility = new AppUtility(
										mContext, mElogger);

								// isShowProfile, given the course edge id, decides whether the
								// profile screen or the dashboard opens first.
								if (appUtility
										.isShowProfile(AppConfig.COURSE_EDGEID)) {
									mStateMachine.nextState(LoginActivity.this,
											UIEventTypes.PROFILE, true, UITypes.LOGIN_ACTIVITY);
								} else {
									mStateMachine.nextState(LoginActivity.this,
											UIEventTypes.DASHBOARD, true, UITypes.LOGIN_ACTIVITY);
								}
								progDialogDismiss();
							}
						}
						// Reached whether or not parsing succeeded. A failed parse or save just
						// closes the dialog and leaves the user on this screen.
						progDialogDismiss();
					} catch (JSONException e) {
						logError("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP JSONException : " + e);
						progDialogDismiss();
					}
				} else {
					logError("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");
					progDialogDismiss();
					return;
				}
			}

			break;

		}

	}

	/**
	 * Method to update course materials.
	 * 
	 * @param course_code
	 */
	public void updateActiononChapters(String course_code) {
		// Applies chapter changes stored as a JSON array under "updates" in the courseUpdate
		// preferences. An empty or missing value means nothing happens.
		SharedPreferences prefs = mContext.getSharedPreferences("courseUpdate",
				MODE_PRIVATE);

		String json = prefs.getString("updates", "");

		if (!json.equals("")) {
			try {
				JSONArray obj = new JSONArray(json);

				// Only entries whose course_code matches are processed. Each chapter either has
				// its files removed (action "3") or has its action value written to its scenario
				// or catalog row.
				for (int i = 0; i < obj.length(); i++) {
					JSONObject jobj = (JSONObject) obj.get(i);
					if (jobj.getString("course_code").equals(course_code)) {
						JSONArray chapArr = jobj.getJSONArray("chapters");
						for (int j = 0; j < chapArr.length(); j++) {

							// A fresh list for each chapter means each updateRow call receives
							// exactly one bean.
							ArrayList<BaseBean> baseList = new ArrayList<BaseBean>();
							JSONObject chapObj = (JSONObject) chapArr.get(j);
							String status = chapObj.get("action").toString();
							// action "3" means the chapter is to be deleted
							if (status.equals("3")) {
								AppUtility appUtil = new AppUtility(this,
										mElogger);
								// An edgeId is looked up first as a scenario and then as catalog
								// content. Only the first match of each is used.
								String filterString = "scnEdgeID = \""
										+ chapObj.get("edgeId") + "\"";
								ArrayList<BaseBean> lscibean = mAppEngine
										.getInfoList(
												ListTypes.SCENARIO_LIST,
												filterString);
								if (lscibean != null && lscibean.size() > 0) {
									ScenarioBean scnBean = (ScenarioBean) lscibean
											.get(0);
									String path = getExternalFilesDir(null)
											.getAbsolutePath();
									// The chapter folder is the external files dir joined with the
									// scenario's data value.
									appUtil.deleteChapter(
											path + File.separator
													+ scnBean.getData(),
											scnBean.getScnEdgeID(), 2);
								} else {
									String filter = "catContEdgeID = \""
											+ chapObj.get("edgeId") + "\"";
									ArrayList<BaseBean> lcatlogbean = mAppEngine
											.getInfoList(
													ListTypes.CATLOG_LIST,
													filter);
									if (lcatlogbean != null
											&& lcatlogbean.size() > 0) {
										appUtil.deleteAssisment(chapObj.get(
												"edgeId").toString());
									}
								}
							} else {
								// Any action other than "3" is copied unchanged onto the matching
								// row. Later, checkCourseCode reads the course row's action and
								// treats "2" as an update prompt.
								String filterString = "scnEdgeID = \""
										+ chapObj.get("edgeId") + "\"";
								ArrayList<BaseBean> lscibean = mAppEngine
										.getInfoList(
												ListTypes.SCENARIO_LIST,
												filterString);
								if (lscibean != null && lscibean.size() > 0) {
									ScenarioBean scn = (ScenarioBean) lscibean
											.get(0);
									scn.setAction(status);
									baseList.add(scn);
									mAppEngine.updateRow(
											DeviceTableType.ScenarioTable_UPdate,
											baseList, filterString, null);
								} else {
									String filter = "catContEdgeID = \""
											+ chapObj.get("edgeId") + "\"";
									ArrayList<BaseBean> lcatlogbean = mAppEngine
											.getInfoList(
													ListTypes.CATLOG_LIST,
													filter);
									if (lcatlogbean != null
											&& lcatlogbean.size() > 0) {

										CatLogContentBean catbean = (CatLogContentBean) lcatlogbean
												.get(0);
										catbean.setAction(status);
										baseList.add(catbean);
										mAppEngine
												.updateRow(
														DeviceTableType.CatLogContentTable,
														baseList, filter, null);
									}

								}
							}

						}

						// After its chapters are processed, the course row is found by the entry's
						// edgeId. Its version is set from the entry, and its action is reset to
						// "0", which stops checkCourseCode from offering an update.
						String cfilterString = "cEdgeID = \""
								+ jobj.get("edgeId").toString() + "\"";
						ArrayList<BaseBean> arrayList = mAppEngine.getInfoList(
								ListTypes.COURSE_LIST, cfilterString);

						// An empty course list, a non-numeric version or any missing key throws,
						// and the catch below stops the remaining entries. Rows already updated
						// stay changed.
						CourseBean cBean = (CourseBean) arrayList.get(0);
						cBean.setCurrentVersion(Integer.parseInt(jobj
								.getString("version")));
						cBean.setAction("0");
						ArrayList<BaseBean> blsit = new ArrayList<BaseBean>();
						blsit.add(cBean);
						mAppEngine.updateRow(
								DeviceTableType.CourseTable_UPdate, blsit,
								cfilterString, null);
					}
				}
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}

		}
	}

	/**
	 * If the course is not downloaded yet, check the course code so that it
	 * gets downloaded
	 */
	private void dldCourse() {
		// An empty built-in course code gets a toast instead of a request.
		if (ReleaseConstant.COURSE_CODE.length() > 0) {
			// When a row for the course already exists, checkCourseCode opens the next screen
			// without downloading it again.
			checkCourseCode(ReleaseConstant.COURSE_CODE);

		} else {
			showToastMsg("Please enter the course code.");
		}
	}

	/**
	 * Check if course is downloaded or not, if course is not downloaded
	 * then download it. If course is already download then proceed to
	 * dashboard
	 * 
	 * @param course_code
	 */
	@Override
	public void checkCourseCode(String course_code) {
		// The flow needs a stored langType, and without one it goes to the Language screen. It
		// then needs stored user info, and without it it goes to registration. A stored course row
		// with action "2" triggers the update dialog, any other stored row opens profile or
		// dashboard, and no row starts downloadCourse.
		logDebug("Inside checkCourseCode()");
		final String MYPREFS = "MyPreferences";
		SharedPreferences prefs = getSharedPreferences(MYPREFS, MODE_PRIVATE);
		String langType = null;
		if (null != prefs && null != prefs.getString("langType", null)) {
			langType = prefs.getString("langType", null);
			// Enum valueOf throws IllegalArgumentException if the stored langType is not the exact
			// name of a LanguageType constant.
			final AppConfig appConfig = new AppConfig(mContext,
					AppConfig.LanguageType.valueOf(langType),
					ReleaseConstant.APP_TYPE, course_code);
			ArrayList<BaseBean> ulist = mAppEngine.getInfoList(
					ListTypes.USER_INFO_LIST, null);

			if (ulist != null && ulist.size() > 0) {
				String filterString = "data = " + "\"" + course_code + "\"";
				ArrayList<BaseBean> clist = mAppEngine.getInfoList(
						ListTypes.COURSE_LIST, filterString);
				if (null != clist && clist.size() > 0) {
					if (((CourseBean) clist.get(0)).getAction()
							.equalsIgnoreCase("2")) {
						createCustomDialogwithType("Update",
								"Do you want to update course now!!!", "update");
					} else {

						String path = getExternalFilesDir(null)
								.getAbsolutePath() + File.separator + "PracticeApp";
						File dirFile = new File(path + File.separator
								+ ReleaseConstant.COURSE_CODE + File.separator
								+ "course");
						dirFile.mkdirs();
						AppUtility appUtility = new AppUtility(this, mElogger);

						if (appUtility.isShowProfile(AppConfig.COURSE_EDGEID))
						{
							mStateMachine.nextState(LoginActivity.this,
									UIEventTypes.PROFILE, true, UITypes.LOGIN_ACTIVITY);
						} else {
							mStateMachine.nextState(LoginActivity.this,
									UIEventTypes.DASHBOARD, true, UITypes.LOGIN_ACTIVITY);
						}
					}

				} else {
					downloadCourse(course_code);
				}
			} else {
				mStateMachine.nextState(LoginActivity.this, UIEventTypes.REGISTRATION,
						true, UITypes.COURSE_CODE_ACTIVITY);
			}
		} else {
			mStateMachine.nextState(LoginActivity.this, UIEventTypes.Language,
					true, UITypes.COURSE_CODE_ACTIVITY);
		}
		logDebug("Exit checkCourseCode()");
	}

	/**
	 *  Send request for downloading the course
	 */
	@Override
	public void downloadCourse(String course_code) {
		// Sends a courseCheck request with the static licence key and the current AppEngine.token.
		// The reply arrives as CAN_DOWNLOAD_COURSE_RESP, which closes this dialog.
		progDialogShow(getPleaseWaitMsg());
		CourseParam cparam = new CourseParam();
		cparam.setCourse_code(course_code);
		cparam.setAppVersion(ReleaseConstant.APP_VERSION);
		cparam.setLicence_key(ReleaseConstant.Static_Licence_Key);
		AudroValidateCourseDldReq validateCourse = new AudroValidateCourseDldReq();
		validateCourse.setParam(cparam);
		validateCourse.setDecree("courseCheck");
		validateCourse.setToken(AppEngine.token);
		mAppEngine.validateCourseDownload(validateCourse);

	}

	/**
	 * Returns from lost-password mode to the login layout. The email field is cleared in both
	 * branches, and the hint is reset only when no login id is known. The last visibility call
	 * leaves the lost-password panel hidden.
	 */
	private void setDefaultLayout() {
		email_ll.setVisibility(View.VISIBLE);

		if (null != loginID && loginID.length() > 0) {
			email_et.setText("");
		} else {
			email_et.setText("");
			email_et.setHint(getString(R.string.LP_UNAME_PLACEHOLDER));
		}
		pass_ll.setVisibility(View.VISIBLE);
		audro_ll.setVisibility(View.VISIBLE);
		pass_ll.setVisibility(View.VISIBLE);
		lostpass_ll.setVisibility(View.VISIBLE);
		sign_ll.setVisibility(View.VISIBLE);
		lostpass_ll.setVisibility(View.GONE);
	}

	@Override
	protected void handleCustomAlert(AlertDialog alert) {
		// The flags are checked in order, so a pending forgot-password result takes priority. Each
		// flag is cleared when used, so one alert consumes it.
		if (null != alert) {
			alert.dismiss();
		}

		if (isForgotPass) {
			setDefaultLayout();
			isForgotPass = false;
		} else if (isUniqueCodeWrong) {
			isUniqueCodeWrong = false;
			mStateMachine.nextState(LoginActivity.this, UIEventTypes.REGISTRATION,
					true, UITypes.LOGIN_ACTIVITY);
		}
	}

	/**
	 * Saves the downloaded profile picture as userPic.png in the app's external files dir,
	 * deleting any earlier file. The image is encoded as JPEG at quality 90, and IO errors are
	 * only printed.
	 */
	private void StoreImageonSharedPreff(Bitmap bitmap) {
		if (bitmap == null)
			return;
		try {

			File file = new File(getExternalFilesDir(null).getAbsolutePath()
					+ File.separator + "userPic.png");

			if (file.exists()) {
				file.delete();
			}

			Matrix matrix = new Matrix();

			matrix.postRotate(0);

			Bitmap scaledBitmap = Bitmap
					.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
							bitmap.getHeight(), matrix, true);
			FileOutputStream out;

			out = new FileOutputStream(file);

			scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Downloads the first URL on a worker thread and decodes it as a bitmap. Any failure gives
	 * null. onPostExecute runs on the UI thread and saves the image only when decoding produced
	 * one.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		String key;

		public DownloadImageTask() {
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			String urldisplay = urls[0];
			Bitmap mIcon11 = null;
			try (java.io.InputStream in = new URL(urldisplay).openStream()) {
				mIcon11 = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
				mIcon11 = null;
			}

			return mIcon11;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null) {
				StoreImageonSharedPreff(result);
			}
		}
	}
}
