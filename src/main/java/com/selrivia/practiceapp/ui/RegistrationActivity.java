/*
 * Runs the sign-up screen. It collects name, email, password and an optional mobile number, checks
 * them in a fixed order and hands a register request to AppEngine. Replies come back as Message
 * events in handleMessage, and StateMachine.nextState moves the app to the next screen. Consent is
 * taken in one of two ways, chosen by ReleaseConstant.APP_TYPE: an in-app HTML text panel, or a
 * WebView panel that loads terms, privacy and EULA pages. mTermsType records which document is
 * open, so the shared agree and decline buttons tick the matching checkbox. After a login reply
 * the screen can store a profile picture and then either open the course-code screen or check,
 * install and update the configured course before going on.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.selrivia.practiceapp.adurobeans.AduroLoginResp;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldResp;
import com.selrivia.practiceapp.adurobeans.CourseParam;
import com.selrivia.practiceapp.adurobeans.CourseValidateParam;
import com.selrivia.practiceapp.adurobeans.Registration;
import com.selrivia.practiceapp.adurobeans.RegistrationReq;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appconstant.TermsAndCondText;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.ServerResponseCode;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.JSONHandler;
import com.wiley.application.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields such as mElogger, mAppEngine, mStateMachine and mContext, and helpers such as
 * progDialogShow, showToastMsg and createCustomAlert, are not declared in this class. They come
 * from BaseUI, so they must be ready before the calls made here.
 */
public class RegistrationActivity extends BaseUI{

	/**
	 * Passed to the shared logger in onCreate so its messages carry this class's simple name.
	 */
	private String TAG = RegistrationActivity.class.getSimpleName();

	private ImageView mBrand_image = null;
	private TextView reg_name_tv = null;
	private TextView already_sign_tv = null;
	private TextView fill_info_tv = null;
	private TextView agree_tv = null;
	private TextView tems_cond_tv = null;

	private EditText fname_et = null;
	private EditText lname_et = null;
	private EditText emailID_et = null;
	private EditText pass_et = null;
	private EditText mobNo_et = null;

	private CheckBox iagree_cb = null;

	private Button reg_btn = null;
	private Button cancel_btn = null;

	private ImageButton fname_cross_btn = null;
	private ImageButton lname_cross_btn = null;
	private ImageButton email_cross_btn = null;
	private ImageButton pass_cross_btn = null;
	private ImageButton mno_cross_btn = null;
	private TextView deciline_btn = null;
	private TextView agree_btn = null;
	private TextView agree_web_btn = null;
	private TextView deciline_web_btn = null;

	private LinearLayout terms_cond_ll = null;
	private LinearLayout parent_reg_ll = null;
	private RelativeLayout parent_layout = null;
	private int eventType = -1;

	private SharedPreferences mPrefs = null;
	/**
	 * Set by the replies in handleMessage and read only in handleCustomAlert. When it is true,
	 * closing the current alert sends the user to the login screen. It must be set before the
	 * alert is created.
	 */
	private boolean IS_REG = false;

	/**
	 * The unique-code row is looked up and wired like the other inputs, but getWidgetId hides it.
	 * Its clear button and text watcher therefore only matter if something makes the row visible.
	 */
	private LinearLayout uniqueCodeLayout = null;
	private EditText uniqueCodeEditText = null;
	private ImageButton uniqueCodeCrossBtn = null;

	private RelativeLayout mWebTermLL = null;
	private WebView term_webView = null;
	/**
	 * Holds "term", "privacy" or "eula" for the document last opened. The four agree and decline
	 * handlers compare it ignoring case to pick a checkbox. Its empty starting value matches none
	 * of them, so those buttons then only restore the form.
	 */
	private String mTermsType = "";
	/**
	 * After a successful registration, writeUnicodeCodeToPrefs stores the value of this field
	 * under the registration_unique_code key.
	 */
	private String mUniqueCode = null;
	/**
	 * Guards against a second registration while one is pending. It is set true when Sign Up is
	 * tapped, set false by every failed validation, and set false at the start of handleMessage
	 * for any message type.
	 */
	private boolean mRegistrationRunningStatus = false;

	/**
	 * Sets the locale, builds the layout, then styles it by app type. The helpers run in a set
	 * order. getWidgetId must fill the view fields first, because setListner, setRegText and
	 * enableCrossButton all use them. getWebViewObject runs last and only for the web-consent app
	 * types.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The resource configuration gets the release language before setContentView and before
		// any getString call. Inflated layouts and the string lookups in setRegText then resolve
		// in that language rather than the device's.
		Locale locale = new Locale(ReleaseConstant.Language);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = locale;
		res.updateConfiguration(conf, dm);

		setContentView(R.layout.phone_reg_activity);
		mElogger = LLogger.getInstance();
		mElogger.setTag(TAG);

		logDebug("Inside onCreate()");
		mAppEngine = AppEngine.getInstance();
		mStateMachine = StateMachine.getInstance();
		getWidgetId();
		setListner();
		setRegText();

		enableCrossButton();

		// The web-consent app types hide the mobile number row. All other types hide the privacy
		// and EULA checkbox rows, leaving only the main terms checkbox. registration checks the
		// extra two boxes for the same group of types, minus the one that is not in this group.
		if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CUPONLINE) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.cam_capable))
		{
			findViewById(R.id.mobile_layout).setVisibility(View.GONE);
		}
		else
		{
			findViewById(R.id.privacy_checkbox).setVisibility(View.GONE);
			findViewById(R.id.eula_checkbox).setVisibility(View.GONE);
		}

		setScnNameAtGoogleAnalyticDashBoard("RegistrationActiviy");

		if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)){
			mBrand_image.setVisibility(View.VISIBLE);
		}else{
			mBrand_image.setVisibility(View.GONE);
		}

		mBrand_image.setVisibility(View.VISIBLE);
		// The top banner colour depends on the app type. One type and the pair of web-consent
		// types get fixed hex colours. Every other type gets the DarkPink colour resource.
		if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) {
			findViewById(R.id.top_banner).setBackgroundColor(Color.parseColor("#e1523d"));
		}else if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CUPONLINE) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.cam_capable))
		{
			findViewById(R.id.top_banner).setBackgroundColor(Color.parseColor("#181818"));
		}
		else {
			findViewById(R.id.top_banner).setBackgroundColor(getResources().getColor(R.color.DarkPink));
		}



		// BANNER_IMAGE is a drawable resource name, not an id. getIdentifier turns the name into
		// an id at run time, so the image can be changed per release without a code change. An
		// empty name skips this, and the layout's own image stays.
		if(!ReleaseConstant.BANNER_IMAGE.equalsIgnoreCase("")){
			int imagId = getResources().getIdentifier(ReleaseConstant.BANNER_IMAGE, "drawable", getPackageName());
			mBrand_image.setImageResource(imagId);
		}

		// Only the web-consent app types configure term_webView. For the other types the WebView
		// keeps its default settings and client, and those types never load a terms page into it.
		if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CUPONLINE) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.cam_capable) ) {
			getWebViewObject();
		}
		logDebug("Exit onCreate()");

	}

	/**
	 * Fills every view field from the inflated layout. This must run after setContentView, or each
	 * lookup returns null and the later setup calls fail.
	 */
	private void getWidgetId() {
		logDebug("Inside getWidgetId()");

		mBrand_image = (ImageView)findViewById(R.id.brand_image);
		reg_name_tv = (TextView) findViewById(R.id.reg_name_tv);
		already_sign_tv = (TextView) findViewById(R.id.already_sign_tv);
		fill_info_tv = (TextView) findViewById(R.id.fill_info_tv);
		agree_tv = (TextView) findViewById(R.id.agree_tv);

		parent_layout = (RelativeLayout) findViewById(R .id.parent_rl);

		fname_et = (EditText) findViewById(R .id.fname_et);
		lname_et = (EditText) findViewById(R .id.lname_et);
		emailID_et = (EditText) findViewById(R .id.emailID_et);
		pass_et = (EditText) findViewById(R .id.pass_et);
		mobNo_et = (EditText) findViewById(R .id.mobNo_et);

		iagree_cb = (CheckBox) findViewById(R .id.iagree_cb);

		reg_btn = (Button) findViewById(R .id.reg_btn);
		cancel_btn = (Button) findViewById(R .id.cancel_btn);

		terms_cond_ll = (LinearLayout) findViewById(R .id.terms_cond_ll);
		parent_reg_ll = (LinearLayout) findViewById(R .id.parent_reg_ll);
		tems_cond_tv = (TextView) findViewById(R .id.tems_cond_tv);

		uniqueCodeLayout = (LinearLayout) findViewById(R.id.uniquecode_layout);
		uniqueCodeEditText = (EditText) findViewById(R.id.uniquecode_et);
		uniqueCodeCrossBtn = (ImageButton) findViewById(R.id.uniquecode_cross_btn);

		fname_cross_btn = (ImageButton) findViewById(R.id.fname_cross_btn);
		lname_cross_btn = (ImageButton) findViewById(R.id.lname_cross_btn);
		email_cross_btn = (ImageButton) findViewById(R.id.email_cross_btn);
		pass_cross_btn = (ImageButton) findViewById(R.id.pass_cross_btn);
		mno_cross_btn = (ImageButton) findViewById(R.id.mno_cross_btn);

		deciline_btn = (TextView) findViewById(R.id.deciline_btn);
		agree_btn = (TextView) findViewById(R.id.agree_btn);

		mWebTermLL = (RelativeLayout) findViewById(R.id.webterms_cond_ll);
		term_webView = (WebView) findViewById(R.id.term_webview);
		agree_web_btn = (TextView) findViewById(R.id.agree_web_btn);
		deciline_web_btn = (TextView) findViewById(R.id.deciline_web_btn);

		// The unique-code row starts hidden every time the screen is created.
		uniqueCodeLayout.setVisibility(View.GONE);
		logDebug("Exit getWidgetId()");
	}

	/**
	 * Routes every tappable view to the single mClickListener, which tells them apart by view id.
	 * privacy_tv and eula_tv are looked up directly rather than kept in fields, so they are looked
	 * up again on each use.
	 */
	private void setListner() {
		logDebug("Inside setListner()");

		already_sign_tv.setOnClickListener(mClickListener);
		reg_btn.setOnClickListener(mClickListener);
		cancel_btn.setOnClickListener(mClickListener);
		fname_cross_btn.setOnClickListener(mClickListener);
		lname_cross_btn.setOnClickListener(mClickListener);
		email_cross_btn.setOnClickListener(mClickListener);
		pass_cross_btn.setOnClickListener(mClickListener);
		mno_cross_btn.setOnClickListener(mClickListener);
		uniqueCodeCrossBtn.setOnClickListener(mClickListener);
		deciline_btn.setOnClickListener(mClickListener);
		agree_btn.setOnClickListener(mClickListener);
		agree_tv.setOnClickListener(mClickListener);
		findViewById(R.id.privacy_tv).setOnClickListener(mClickListener);
		findViewById(R.id.eula_tv).setOnClickListener(mClickListener);
		agree_web_btn.setOnClickListener(mClickListener);
		deciline_web_btn.setOnClickListener(mClickListener);


		logDebug("Exit setListner()");
	}

	/**
	 * Reports the start of this screen to Google Analytics, paired with the stop report in onStop.
	 * Any exception is only logged, so an analytics failure cannot stop the screen from opening.
	 */
	@Override
	public void onStart() {
		super.onStart();
		try{
			GoogleAnalytics.getInstance(this).reportActivityStart(this);
		}catch(Exception e){
			logError("Inside onStart() Exception : "+e);
		}

	}

	/**
	 * Adds one TextWatcher to each of the six text fields. Each field's clear button is visible
	 * while the field has text and hidden while it is empty. Only onTextChanged does any work; the
	 * other two callbacks are required by the interface.
	 */
	private void enableCrossButton() {

		fname_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// String.valueOf(s).length() is 0 exactly when the field is empty. For example,
				// deleting the last character of "A" hides the button, and typing "A" into an
				// empty field shows it again.
				if (String.valueOf(s).length() <= 0) {
					fname_cross_btn.setVisibility(View.GONE);
				} else {
					fname_cross_btn.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		lname_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (String.valueOf(s).length() <= 0) {
					lname_cross_btn.setVisibility(View.GONE);
				} else {
					lname_cross_btn.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		emailID_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (String.valueOf(s).length() <= 0) {
					email_cross_btn.setVisibility(View.GONE);
				} else {
					email_cross_btn.setVisibility(View.VISIBLE);
				}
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
				if (String.valueOf(s).length() <= 0) {
					pass_cross_btn.setVisibility(View.GONE);
				} else {
					pass_cross_btn.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mobNo_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (String.valueOf(s).length() <= 0) {
					mno_cross_btn.setVisibility(View.GONE);
				} else {
					mno_cross_btn.setVisibility(View.VISIBLE);
				}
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
				if (String.valueOf(s).length() <= 0) {
					uniqueCodeCrossBtn.setVisibility(View.GONE);
				} else {
					uniqueCodeCrossBtn.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * Fills in the labels and hints from string resources. This depends on the locale set earlier
	 * in onCreate. The background is a fixed light grey, and the "already signed in" link takes
	 * its colour from AppConfig.BACKGROUND_COLOR_TEXT_COLOR.
	 */
	private void setRegText() {

		parent_layout.setBackgroundColor(Color.parseColor("#f5f5f5"));

		already_sign_tv.setTextColor(Color.parseColor(AppConfig.BACKGROUND_COLOR_TEXT_COLOR));
		reg_name_tv.setText(getString(R.string.RP_SIGNUP));
		fill_info_tv.setText(getString(R.string.RP_TEXT));

		fname_et.setHint(getString(R.string.RP_FIRSTNAME));
		lname_et.setHint(getString(R.string.RP_LASTNAME));
		emailID_et.setHint(getString(R.string.RP_EMAILID));
		pass_et.setHint(getString(R.string.RP_PASSWORD));
		mobNo_et.setHint(getString(R.string.RP_MOBILENO));
		// Html.fromHtml with a u tag underlines the consent labels so they look like links.
		// Tapping them opens the matching document through mClickListener.
		agree_tv.setText(Html.fromHtml("<u>" + getString(R.string.RP_IAGREETEXT) + "</u>"));
		((TextView)findViewById(R.id.privacy_tv)).setText(Html.fromHtml("<u>I agree to the Privacy Policy.</u>"));
		((TextView)findViewById(R.id.eula_tv)).setText(Html.fromHtml("<u>I agree to EULA.</u>"));
		if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) {
			agree_tv.setText(Html.fromHtml("I agree with the Northwind Testing <u>Privacy Policy</u>"));
		}
		reg_btn.setText(getString(R.string.RP_SIGNUP));
		cancel_btn.setText(getString(R.string.BACK));

		deciline_btn.setText(getString(R.string.TC_SKIP));
		agree_btn.setText(getString(R.string.TC_IAGREE));
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * One listener handles every tap, dispatching on view id. It covers Sign Up, navigation, the
	 * clear buttons, opening each consent document, and the agree and decline buttons of both
	 * consent panels. The panel cases use mTermsType to decide which checkbox to set or clear.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			// A second tap while a request is pending is ignored. The flag is cleared when any
			// reply reaches handleMessage or when registration fails validation.
			case R.id.reg_btn:
				if(mRegistrationRunningStatus == true)
					return;
				mRegistrationRunningStatus = true;
				registration();
				break;

			case R.id.already_sign_tv:
				// Goes to the login screen and passes this screen as the origin. The true argument
				// is passed the same way on every navigation call in this class.
				mStateMachine.nextState(RegistrationActivity.this, UIEventTypes.LOGIN, true, UITypes.REGISTRATION_ACTIVITY);
				break;

			case R.id.cancel_btn:
				// Back goes to the home screen, the same target used by onBackPressed when the
				// form is showing.
				mStateMachine.nextState(RegistrationActivity.this, UIEventTypes.HOME, true, UITypes.REGISTRATION_ACTIVITY);
				break;

			// Each clear button empties its field and puts the cursor back in it. setText("")
			// already fires the field's watcher, which hides the button. The explicit GONE makes
			// the result clear at the call site.
			case R.id.fname_cross_btn:
				fname_et.setText("");
				fname_et.requestFocusFromTouch();
				fname_cross_btn.setVisibility(View.GONE);
				break;

			case R.id.lname_cross_btn:
				lname_et.setText("");
				lname_et.requestFocusFromTouch();
				lname_cross_btn.setVisibility(View.GONE);
				break;

			case R.id.email_cross_btn:
				emailID_et.setText("");
				emailID_et.requestFocusFromTouch();
				email_cross_btn.setVisibility(View.GONE);
				break;

			case R.id.pass_cross_btn:
				pass_et.setText("");
				pass_et.requestFocusFromTouch();
				pass_cross_btn.setVisibility(View.GONE);
				break;

			case R.id.mno_cross_btn:
				mobNo_et.setText("");
				mobNo_et.requestFocusFromTouch();
				mno_cross_btn.setVisibility(View.GONE);
				break;
			case R.id.uniquecode_cross_btn:
				uniqueCodeEditText.setText("");
				uniqueCodeEditText.requestFocusFromTouch();
				uniqueCodeCrossBtn.setVisibility(View.GONE);
				break;

			// Opens the main terms. The web-consent types swap the form for the WebView panel and
			// load a terms page. All other types swap the form for the scrollable text panel.
			case R.id.agree_tv:
				mTermsType = "term";
				if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CUPONLINE)||ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.cam_capable))
				{
					parent_reg_ll.setVisibility(View.GONE);
					terms_cond_ll.setVisibility(View.GONE);
					mBrand_image.setVisibility(View.GONE);
					mWebTermLL.setVisibility(View.VISIBLE);
					// Loading starts the WebViewClient callbacks set up in getWebViewObject.
					// onLoadResource shows a progress dialog and disables the view until
					// onPageFinished.
					term_webView.loadUrl("https://legal.example/terms.php");

				}else{

					// The text panel replaces the form. The brand image is hidden to give the text
					// room, and the agree or decline handlers show it again only for one app type.
					parent_reg_ll.setVisibility(View.GONE);
					terms_cond_ll.setVisibility(View.VISIBLE);

					// TermsAndCondText.TERM_COND_TEXT is the default. The branches below replace
					// it with fixed HTML for four app types. Any other type keeps the default.
					tems_cond_tv.setText(TermsAndCondText.TERM_COND_TEXT);

					mBrand_image.setVisibility(View.GONE);
					
					if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) {
						tems_cond_tv.setText(Html.fromHtml("<div> <h3> Data Protection and Privacy Statement </h3> <p>Northwind Testing ('Northwind') offers various education-related products and services, including materials to support learners and teachers, training services for teachers and examiners, and research work aimed at educators and policy makers. Northwind\u2019s address is 1 Example Street, Sampletown, AB1 2CD.</p> <p>The information below sets out how Northwind uses and stores the personal data collected via our website, marketing or market research. It is important to us that we protect your privacy and your personal data. If you have any questions about such matters you can contact us at <a href=\"mailto:privacy@northwind.example\">privacy@northwind.example</a>.</p> <p>It is important that this notice is read together with any other privacy notice we may provide when we are collecting personal data about you, including, if you are a learner or candidate, the privacy notice shown at <a href=\"http://www.northwind.example/in/footer/data-protection/candidates/\">www.northwind.example/footer/data-protection/candidates</a>.</p> <p>This notice supplements the other notices and is not intended to override them.</p> <h2>What personal data do we collect?</h2> <p>The personal information we collect from you will vary depending on the context of your interactions with us and the product and/or service that we are providing to you. It may include, but is not limited to, the following information:</p> <ul> <li>identity data including your name, date of birth and gender</li> <li>contact data including your home/work postal address, email address and phone number</li> <li>transaction data including your credit card number when you make a payment to us</li> <li>profile data including purchases made by you, preferences, feedback, survey responses and any usernames</li> <li>usage data including how you use our website, products and services</li> <li>marketing data including your preferences in receiving marketing from us</li> <li>technical data including internet protocol (IP) address, login data, browser type and technology used to access this website.</li> </ul> <h2>How do we collect your personal data?</h2> <p>We collect information about you when you:</p> <ul> <li>request marketing to be sent to you</li> <li>attend an event</li> <li>register on our website</li> <li>request products or services</li> <li>enter a competition, promotion or agree to participate in market research (such as surveys or questionnaires)</li> <li>provide us with your personal information from your usage of our website and any other information you post on our website, email or otherwise send to us</li> <li>otherwise provide us with information in the course of our interactions with you.</li> </ul> <h2>How do we use your personal data?</h2> <p>We will only use your personal information in the following ways:</p> <ol type=\"a\"> <li>when it is necessary for our legitimate interests:</li> <ul> <li>to enable us to supply you with the products and services and information that you have requested</li> <li>to help us in the development of, and to improve our products and services</li> <li>to provide you with information about products or services that may be of interest to you, using the email address which you have provided or via social media</li> <li>to invite you to participate in market research activities, such as responding to interview questions or completing online surveys</li> <li>to send you marketing communications, and show you marketing communications on other websites (including social media sites where you are a member)</li> <li>to ensure that content from our website is presented in the most effective manner for you and your computer</li> <li>to automatically collect data about visitors to our site (for example browsing patterns) by using cookies</li> <li>to maintain our website and ensure network and information security</li> <li>to prevent and detect fraud and other criminal offences</li> </ul> as long as, in each case, these interests are in line with applicable law and your legal rights and freedoms; or <li>where you have agreed to this for specified, explicit and legitimate purposes; or</li> <li>where this is necessary for legal obligations which apply to us.</li> </ol> <h2>Marketing</h2> <p>We may contact you for marketing purposes relating to our products and services and our website, unless you let us know that you do not want to receive marketing communications. We will only contact you for these marketing purposes by electronic means (email or SMS) where you have agreed to this. Your agreement to the use of your personal information for these purposes is optional and if you decline to provide your agreement, your visit to and use of the website will not be affected.</p> <p><strong>Marketing opt out:</strong> you are entitled to opt out from receipt of marketing communications at any time and free of charge by using the contact details provided in this Privacy Policy or by using the \u201cunsubscribe\u201d option included in any marketing e-mail received from us.</p> <h2>Market research</h2> <p>If contacting you to invite you to participate in market research projects, such as questionnaires or interviews, we will only use your personal data for the purpose of the specific project to which you have consented. That personal data will, once the project has been completed, be removed from our systems (see retention below).</p> <h2>How do we share your personal data?</h2> <p>We may share personal data:</p> <ul> <li>with Northwind Holdings and other affiliated businesses and organisations which are owned by it</li> <li>with other people and/or businesses who provide services on our behalf or at our request</li> <li>with regulators and law enforcement agencies, where we are required to do so by law, where necessary for the purposes of preventing fraud and other criminal offences and to ensure network and information security</li> <li>with social media platforms, including but not limited to Facebook, Google, Google Analytics, LinkedIn, in pseudonymised or anonymised forms.</li> </ul> <p>Our website offers the possibility to share content on social media channels, e.g. Facebook. The respective social media provider will directly gather your personal data only after you are registered as a visitor to their site. Please refer to the privacy policy of the social media providers to learn more about what personal data is collected and used.</p> <h2>Advertising Cookies</h2> <p>In addition, we may use advertising cookies. These advertise Northwind across the internet by displaying to you relevant Northwind advertising based on what you have viewed. This is done by placing a cookie on your device. Cookies allow us to display advertising that may be relevant to you. For information about other cookies and how to disable them please refer to the section on Cookies below.</p> <h2>Transferring Personal Data</h2> <p>The United Kingdom and countries inside the European Economic Area have specific laws which protect the way personal data is used. We may transfer personal data to countries outside of the European Economic Area where personal data is not protected in the same way (usually to other businesses who provide services on our behalf). In such cases we will make sure that suitable safeguards are in place to protect the personal data. What that means is that whoever we transfer data to will have to agree to protect the personal data in an appropriate way. You can request further information about this by emailing <a href=\"mailto:privacy@northwind.example\">privacy@northwind.example</a>.</p> <h2>Retention</h2> <p>It is our policy to retain your personal data for the length of time required for the specific purpose or purposes for which it was collected, which are set out in this Privacy Policy. We may keep data which has been anonymised for longer than this period to allow us to carry out analysis of our products and services.</p> <h2>Cookies</h2> <p>We may use cookies on this site. This enables us to personalise your experience of our site by recording details about use of the site as a file on your computer. You can disable the use of cookies but this may limit the functionality of web pages on our site, or your access to our site. For further information about how Northwind Testing uses cookies, visit <a href=\"http://www.northwind.example/footer/privacy-settings\">www.northwind.example/footer/privacy-settings</a>.</p> <h2>Your rights</h2> <p>Subject to applicable law, you may have the right to: obtain confirmation that we hold personal data about you, request access to and receive information about the personal data we maintain about you, receive copies of the personal data we maintain about you, update and correct inaccuracies in your personal data, object to the processing of your personal data, and have your personal data blocked, anonymised or deleted, as appropriate. The right to access your personal data may be limited in some circumstances by local law requirements. To exercise these rights, please contact us by emailing <a href=\"mailto:privacy@northwind.example\">privacy@northwind.example</a>.</p> <h2>Changes to this Policy</h2> <p>We may make changes to this Privacy Policy and will let you know about these changes by displaying them on this website. Changes will begin to have effect at the time they are displayed. The version of the Privacy Policy that will apply to you is the one which is current at the time we contact you, you use this website or you use our services.</p> </div>"));
						// LinkMovementMethod makes the anchor tags in this HTML react to taps.
						// Without it the links are styled but do nothing. The other HTML texts do
						// not set it.
						tems_cond_tv.setClickable(true);						
						tems_cond_tv.setMovementMethod(LinkMovementMethod.getInstance());
					} else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.EVOX)) {
						tems_cond_tv.setText(Html.fromHtml("<div> <p>Kids apps are owned and operated by Fabrikam Ltd. </p> <p> Fabrikam Ltd reserves the right, to modify, alter, or update these Terms of Use at any time. Users are deemed to be apprised of and bounded by any changes to these Terms of Use time to time. The user of this Application automatically agrees to be legally bound by Terms of Use.</p> <p> <strong>1.</strong> The entire content on the application, including the graphical design, the text, graphics, interfaces, logos, images, audio, video and their arrangement and compilation, is the property of Fabrikam Ltd and/or its content suppliers, and is protected by Indian and international copyright laws. Any reproduction, modification, distribution, transmission, re-publication, display or performance, of the content on the application is strictly prohibited. Except, as provided herein, no license or right, express or implied, is granted or created to any person/user under any Intellectual Property Right. All trademarks, trade names and copyrights other than those belonging to Fabrikam Ltd, belong to their respective owners and are their property. Any unauthorized use of the Content, displayed in the application may violate copyright, trademark and other applicable laws, and could attract strict legal action.</p> <p> <strong>2.</strong> Fabrikam Ltd does not share Information of Users with any third party unless for improvising purpose of services or as permitted or required by applicable laws. Although highest possible technology &amp; care has been adopted by Fabrikam Ltd to secure user sensitive personal details.</p> <p> <strong>3.</strong> The user hereby agrees &amp; confirms that Fabrikam Ltd or its directors, representatives, officers, employees etc., will not be liable for any damage or loss arising out of use of these applications. The user will always exclude Fabrikam Ltd from any liability whatsoever arising out of use of the application.</p> <p> <strong>4.</strong>Fabrikam Ltd cannot and does not guarantee uninterrupted, continuous or secure access to the application. The Content, software, products and descriptions of services published or made available on the application may contain inaccuracies or typographical errors, and Fabrikam Ltd specifically disclaims any liability for such inaccuracies or errors. Fabrikam Ltd will not hold any liability includes, but is not limited to, the transmission of any viruses which may infect a user\u2019s equipment, failure of mechanical or electronic equipment or communication lines or, unauthorized access, theft, operator errors or any force majeure event.</p> <p> <strong>5.</strong> All the terms shall be governed by and construed according to the laws of India and all disputes shall be subject to Delhi jurisdiction only.</p> <p> <strong>6.</strong> That, in case user does not wish to be bound by these terms and conditions, the user may not access or use any content, materials on this application. However accessing the Application will deem to be user consent for this privacy policy.</p> <br> </div>"));
					} else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)) {
						tems_cond_tv.setText(Html.fromHtml("<div> "
								+ "<h3>Contoso Press Terms & Conditions</h3>"
								+ "<br><b>What is this policy about?</b><br><br> "
								+ "&#8226; This policy covers the gathering and handling of personally identifiable information by The Contoso Trust, acting through its department Contoso Press (Contoso Press), when you register to use our mobile application, Contoso Discover.<br> "
								+ "&#8226; This policy does not cover the practices of people, organizations or companies for which Contoso Press do not have responsibility. "
								+ "<br><br><b>What information does Contoso Press collect and why? </b><br><br>"
								+ "Contoso Press collect information that identifies you when you use Contoso Discover mobile app. This includes your first and last name, name of the school, class and city. This is to prevent anonymous use of the product. <br>"
								+ "<br><b>Information storage, sharing and disclosure</b><br><br> "
								+ "&#8226; Your information is held in private databases only accessible to Contoso Press employees in India. Our private databases are stored on secured servers and we have taken steps to ensure that our service providers handle your information in a manner broadly consistent with Indian/US privacy laws.<br> "
								+ "&#8226; Your information is also held in commercial customer relationship management databases (CRMs). These CRMs may store your data overseas, but the data can only be accessed by Contoso Press employees. "
								+ "<br>&#8226; Please email us if you do not wish for your data to be shared with Contoso Press employees outside India or third party distributors. "
								+ "<br><br><b>Exceptions </b><br><br>"
								+ "&#8226; The only exception to the our information storage, sharing and disclosure terms would be if Contoso Press is required by a court order or subpoena or relevant laws to provide information including where relevant to legal misuse of the site or for enforcement related activity.<br> "
								+ "<b>Your control over your personally identifying information</b><br><br> "
								+ "&#8226; You are entitled to see the information held about you and you may ask us to make any necessary changes to ensure that it is accurate and up to date. If you wish to do this, please email us at schools@contoso.example. <br>"
								+ "<br><b>Security of information</b> <br> "
								+ "&#8226; SSL encryption is used in some areas of the site where sensitive data is transmitted. "
								+ "<br><br><b>Changes to this policy</b><br><br> Contoso Press may change this policy from time to time. If it does so, you will be notified by a message in your message center.<br>"
								+ "<br><b>Complaints</b><br><br> If you would like to lodge a complaint about our privacy policies or the storage and treatment of your personal information, please email us at schools@contoso.example marked for the attention of the Contoso Press Privacy Officer. We will review your complaint and respond to you within 5 business days."
								+ "<br><br><b> Further information</b><br><br> If you would like further information about this policy, or would like to request a printed version of this policy, please email us at schools@contoso.example."
								+ "</div>"));
					} else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ETOE)) {
						tems_cond_tv.setText(Html.fromHtml("<div> "
								+ "<p>"
								+ "PLEASE READ THIS TERMS OF USE AGREEMENT TOGETHER WITH THE OTHER DOCUMENTS REFERRED TO HEREIN (COLLECTIVELY THE TERMS OF USE ) CAREFULLY BEFORE ACCESSING OR PARTICIPATING IN ANY CHATROOM, NEWSGROUP, BULLETIN BOARD, MAILING LIST, WEBSITE, TRANSACTION OR OTHER ON-LINE FORUM, COURSE, OR SERVICE MADE AVAILABLE BY Acme Learning Private Limited, ( \u2018ACME LEARNING\u2019) AT ENTRY-POINT URL (http://www.acmelearning.example) AND ITS RELATED WEBSITES ( SITE OR SITES ). BY USING AND PARTICIPATING IN THE SITES, YOU SIGNIFY AND ACKNOWLEDGE THAT YOU HAVE READ THE TERMS OF USE AND AGREE THAT THE TERMS OF USE CONSTITUTES A BINDING LEGAL AGREEMENT BETWEEN YOU AND \u2018ACME LEARNING\u2019, AND THAT YOU AGREE TO BE BOUND BY AND COMPLY WITH THE TERMS OF USE. IF YOU DO NOT AGREE TO BE BOUND BY THE TERMS OF USE, PLEASE DO NOT ACCESS THE SITES."
								+ " Age Restrictions Registration and participation on the Sites is restricted to individuals over 18 years of age, , or those who possess legal parental or guardian consent, and are fully able and competent to enter into the terms, conditions, obligations, affirmations, representations and warranties herein. By registering or participating in services or functions on the Sites, you hereby represent that you are over 18 years of age or in possession of consent by a legal parent or guardian and have the capacity to enter into the terms herein. In addition, certain Courses (as defined below) may have additional eligibility requirements, as specified in/on the Course terms and conditions/website, which you would need to confirm to meet while registering/enrolling for such Courses. If you do not qualify or do not agree to these terms, you may not use the Sites."
								+ " Right of Modification We reserve the right to change or modify the Terms of Use or the content of the Sites at our sole discretion at any time. Any change or modification to the Terms of Use or the content of the Sites will be effective immediately upon posting/updating by us. For any material changes to the Terms, we will take reasonable steps to notify you of such changes. In all cases, your continued use of the Sites after publication of such modifications, with or without notification, constitutes binding acceptance of the modified Terms of Use."
								+ " Disclaimer The User Content (as defined below), information and other materials posted on the Sites are not intended to amount to advice on which reliance should be placed. The information contained in the Courses, User Content or on the Sites is not advice, and should not be treated as such. \u2018Acme Learning\u2019 shall have no liability to you or any third party whatsoever if you find such information, User Content or the Courses to be offensive, unpleasant, indecent or objectionable. \u2018Acme Learning\u2019 therefore disclaims all liability and responsibility arising from any reliance placed on such materials, User Content or Courses by you or any other visitor to the Sites, or by anyone who may be informed of any of its contents. Sites may include forums containing the personal opinions and other expressions of the persons who post entries on a wide range of topics. Neither the User Content (as defined below) on these Sites, nor any links to other websites, are screened, moderated, approved, reviewed or endorsed by \u2018Acme Learning\u2019. By posting to or viewing such forums, you agree that \u2018Acme Learning\u2019 is not responsible or liable for the content of any postings therein. \u2018Acme Learning\u2019 reserves the right (but not the obligation) to remove any content from such forums in its discretion."
								+ " Rules for Online Conduct You agree to use the Sites in accordance with all applicable laws. Further, you agree that you will not use the Sites for organized partisan political activities or for any purpose that is unlawful, prohibited or not expressly permitted by these Terms of Use. You further agree that you will not e-mail or post any of the following content (Prohibited Content) anywhere on the Site or on any other \u2018Acme Learning\u2019 computing resources: Content that defames, harasses or threatens others; Content that discusses illegal activities with the intent to commit such activities, or encourages others to commit such activities; Content that infringes or misappropriates another's intellectual property rights, including, but not limited to, copyrights, trademarks or trade secrets; Content that you do not have the right to disclose under contractual confidentiality obligations or fiduciary duties or under law or orders of any competent legal authority; Material that contains obscene (i.e., pornographic) language or images; Advertising, promotional materials, or any form of commercial solicitation; Content that otherwise harms other users or visitors to the Sites; Content that is otherwise unlawful or that violates any applicable local, state, national or international law; Content that probes, scans, or tests the vulnerability of any system or network; Content that breaches or otherwise circumvents any security measures; Content that interferes with or disrupts any user, host, or network, for example by sending a virus, overloading, flooding, spamming, or mail-bombing any other user or part of the Sites; and Content that plants malware or otherwise uses the Sites to distribute malware. \u2019Acme Learning\u2019 routinely screens and monitors the content posted by users to the Sites and reserves the right to remove Prohibited Content of which it becomes aware, but is under no obligation to do so. Copyrighted material, including without limitation software, graphics, text, photographs, sound, video and musical recordings, may not be placed on the Sites without the express permission of the owner of the copyright in the material, or other legal entitlement to use the material. In addition, as a condition of accessing the Sites, you agree not to (a) reproduce, duplicate, copy, sell, resell or exploit any portion of the Sites other than as expressly allowed under these Terms of Use; (b) use \u2018Acme Learning\u2019s name, trademarks, server or other materials in connection with, or to transmit, any unsolicited communications or emails; (c) use any high-volume, automated or electronic means to access the Sites (including without limitation, robots, spiders, scripts or web-scraping tools); (d) frame the Sites, place pop-up windows over its pages or otherwise affect the display of its page; or (e) interfere with or disrupt the Sites or servers or networks connected to the Sites, or disobey any requirements, procedures, policies or regulations of networks connected to the Sites. Finally, you agree that you will not access or attempt to access any other user's account, or misrepresent or attempt to misrepresent your identity while using the Sites."
								+ " User Accounts In order to fully participate in all Site activities, you must register for a personal account on the Site (a User Account) by providing an email address and a password for your User Account. You agree that you will never divulge or share access or access information to your User Account with any third party for any reason. You also agree to that you will create, use, and access only one User Account and that you will not access the Site using multiple User Accounts. In setting up your User Account, you may be prompted or required to enter additional information, including but not limited to your name and location. Additional information may be required to confirm your identity. You represent that all information provided /to be provided by you are/would be accurate, current and complete and you agree that you will maintain and update your information to keep it accurate, current and complete. You acknowledge that if any information provided by you is untrue, inaccurate, not current or incomplete, we reserve the right to terminate your use of the Sites."
								+ " Privacy Policy You understand that any personal information you submit to \u2018Acme Learning\u2019 on the Sites will be treated by \u2018Acme Learning\u2019 in the manner described in the Privacy Policy available at [www.acmelearning.example]."
								+ " Courses and Certifications The Sites will, from time to time, offer online/offline courses in specific areas of study or on particular topics (Course(s)). \u2018Acme Learning\u2019 and the instructors of the Courses reserve the right to cancel, interrupt or reschedule any Course or modify its content as well as the point value or weight of any assignment, exam or other evaluation of progress. Courses offered are subject to the Disclaimer of Warranties / Limitation of Liabilities section below. For some Courses, subject to your satisfactory performance in the Course as determined in the sole discretion of the instructors and the participating institutions, you may be awarded a statement acknowledging your completion of the class (Statement of Accomplishment). This Statement of Accomplishment, if provided to you, would be from \u2018Acme Learning\u2019 and/or from the instructors. You acknowledge that the Statement of Accomplishment, if provided to you, may not be affiliated with \u2018Acme Learning\u2019 or any college or university. Further, \u2018Acme Learning\u2019 reserves the right to offer or not offer any such Statement of Accomplishment for a Course/class based on the qualificatory parameters mentioned in a course (if any). You acknowledge that the Statement of Accomplishment and \u2018Acme Learning\u2019s Courses will not stand in the place of a Course taken at an accredited institution, and do not convey academic credit. You acknowledge that the instructors of any Course will not be involved in any attempts to get the Course recognized by any educational or accredited institution, unless explicitly stated otherwise by \u2018Acme Learning\u2019. The format of the Statement of Accomplishment will be determined at the discretion of \u2018Acme Learning\u2019 and the instructors, and may vary by Course/class in terms of formatting, e.g., whether or not it reports your detailed scores or grades in the class, etc., and in other ways. You may not take any Course offered by \u2018Acme Learning\u2019 or use any Statement of Accomplishment as part of any tuition-based or for-credit certification or program for any college, university, or other academic institution without the express written permission from \u2018Acme Learning\u2019. Such use of a Course or Statement of Accomplishment is a violation of these Terms of Use."
								+ " Disclaimer of Student-University Relationship You agree and acknowledge that nothing in these Terms of Use or otherwise with respect to your access or use of any Course or Site (a) establishes a student-university or student-college relationship or any such relationship between you and \u2018Acme Learning\u2019, by whatever name called, (b) establishes any relationship between you and any university or other educational institution with which \u2018Acme Learning\u2019 may be affiliated, (b) enrolls or registers you in any university or other educational institution, or in any course offered by any university or other educational institution, or (c) entitles you to access or use the resources of any university or other educational institution beyond the Courses provided by the Sites."
								+ " Permission to Use Materials All content or other materials available on the Sites, including but not limited to code, images, text, layouts, arrangements, displays, illustrations, audio and video clips, HTML files and other content are the property of \u2018Acme Learning\u2019 and/or its affiliates or licensors and are protected by copyright, patent and/or other proprietary intellectual property rights under the Indian laws. In consideration for your agreement to the terms and conditions contained herein, \u2018Acme Learning\u2019 grants you a personal, non-exclusive, non-transferable license to access and use the Sites. You may download material from the Sites only for your own personal, non-commercial use. You may not otherwise copy, reproduce, retransmit, distribute, publish, commercially exploit, license, broadcast or otherwise transfer any material, nor may you edit, modify, adapt or create derivatives works of the material. The burden of determining that your use of any information, software or any other content on the Site is permissible rests with you. If you copy, reproduce, retransmit, or distribute the material or any part thereof in breach of these Terms of Use, your right to use the Site will cease immediately and you must, at \u2018Acme Learning\u2019s option, return or destroy any copies of the materials you have made and account to \u2018Acme Learning\u2019 for the profits earned by or accrued to you by the use of such material in addition to being liable to \u2018Acme Learning\u2019 for damages for wrongful use of intellectual property of \u2018Acme Learning\u2019 and breach of these Terms. In connection with your participation in a Course, you will have the ability to access or download content or other course-related materials provided by other users taking the Course. While \u2018Acme Learning\u2019 requires users to comply with the Terms of Use in providing User Content, \u2018Acme Learning\u2019 cannot guarantee that any such User Content will be free of viruses, worms, back doors, Trojan horses or other contaminants which may harm your computer, tablet, hand-held device or any programs or files therein. \u2018Acme Learning\u2019 disclaims any responsibility or liability relating to your access or download of such User Content. Accordingly, \u2018Acme Learning\u2019 recommends that you only download or access files from a trusted source and implement security measures to scan downloaded files for contaminants."
								+ " User Material Submission The Sites may provide you with the ability to upload certain information, text, or materials, including without limitation, any information, text or materials you post on the Sites public forums such as the wiki or the discussion forums (User Content). Whenever you make use of a feature that allows you to upload User Content to the Sites, or to make contact with other users of the Sites, you must comply with the Terms of Use and the standards acceptable \u2019Acme Learning\u2019. You warrant that any such contribution shall comply with those standards and you agree to indemnify \u2018Acme Learning\u2019 against all losses, damages or costs arising from any breach or non-compliance of that warranty. With respect to User Content you submit or otherwise make available in connection with your use of the Site, and subject to the Privacy Policy, you grant \u2018Acme Learning\u2019 a fully transferable, worldwide, perpetual, royalty-free and non-exclusive license to use, distribute, sublicense, reproduce, modify, adapt, publicly perform and publicly display such User Content. To the extent that you provide User Content, you represent and warrant to \u2018Acme Learning\u2019 that (a) you have all necessary rights, licenses and/or clearances to provide and use User Content and permit \u2018Acme Learning\u2019 to use such User Content as provided above; (b) such User Content is accurate and reasonably complete; (c) as between you and \u2018Acme Learning\u2019, you shall be responsible for the payment of any third party fees related to the provision and use of such User Content and (d) such User Content does not and will not infringe or misappropriate any third party rights (including without limitation privacy, publicity, intellectual property and any other proprietary rights, such as copyright, trademark and patent rights) or constitute a fraudulent statement or misrepresentation or unfair business practice. With respect to such User Content, you further agree and understand that (a) your User Content do not contain confidential or proprietary information; (b) \u2018Acme Learning\u2019 is not under any obligation of confidentiality, express or implied, and (c) you are not entitled to any payment, compensation or reimbursement of any kind from \u2018Acme Learning\u2019, for the User Content, under any circumstances whatsoever. \u2018Acme Learning\u2019 will not be responsible, or liable to any third party, in any manner whatsoever, for the content or accuracy of the User Content or any other material posted by you or any other user of the Sites. The Sites may also provide you with ability to upload or send information to \u2018Acme Learning\u2019 regarding the Sites or related services (Feedback). By submitting the Feedback, you hereby grant \u2018Acme Learning\u2019 an irrevocable license to use, disclose, reproduce, distribute, sublicense, prepare derivative works of, publicly perform and publicly display any such submission. At all times, you agree not to post on the Site(s) any content, whether or not containing links, for any competitor of \u2018Acme Learning\u2019. \u2019Acme Learning\u2019 has the right to remove the User Content or any material or posting you make on the Sites if, in \u2018Acme Learning\u2019s opinion, such material does not comply with law or the content standards acceptable \u2018Acme Learning\u2019 or may do so without assigning any reason thereof."
								+ " Links to the Sites You may link to the home page of the Site(s), with \u2018Acme Learning\u2019s prior written permission, provided you do so in a way that is fair and legal and does not damage \u2018Acme Learning\u2019s reputation or take advantage of it, but you must not establish a link in such a way as to suggest any form of association, approval or endorsement on \u2018Acme Learning\u2019s part where none exists."
								+ " Links to Other Sites The Sites may include hyperlinks to sites maintained or controlled by others. Neither \u2018Acme Learning\u2019 is responsible for nor does it routinely screens, approves, reviews or endorses the contents of or use of any of the products or services that may be offered at these sites and disclaims all representations as to quality, accuracy or completeness and all liabilities and responsibilities in this regard. \u2018Acme Learning\u2019 has no control over the contents of those sites or resources, and accepts no responsibility for them or for any loss or damage that may arise from your use of them. \u2018Acme Learning\u2019s inclusion of hyperlinks to such websites does not imply any endorsement of the material on such websites or any association with their operators."
								+ " Online Education Research Records of your participation in Courses may be used for researching online education. In the interests of this research, you may be exposed to slight variations in the course materials that will not substantially alter your learning experience. All research findings will be reported at the aggregate level and will not expose your personal identity."
								+ " Fees, Taxes and Payment In selected Courses, you may have the option to enroll for additional services in specific Courses for an additional fee. Unless otherwise stated, all fees are quoted in INR. You are responsible for paying all fees and applicable taxes associated in a timely manner accepted by the Site. Processing of payments for orders placed through the Site is facilitated by a third party payment gateway which will handle your payment. \u2018Acme Learning\u2019 shall have no responsibility or liability for any payment related dispute or claims for refund and you should directly contact the third party payment gateway and/or the bank for any issues related to payments on the Sites. \u2018Acme Learning\u2019 does not have access to or store any information provided by you whilst making payments for any Courses or otherwise, using the third party payment gateway. The collection and usage of such information will be governed by the policies of the third party payment gateway provider. If your payment method fails or your account is past due, we may collect fees using other collection mechanisms, in our sole discretion. \u2018Acme Learning\u2019 reserves the right to change the fees at any time in its sole discretion. Any change, update, or modification will be effective immediately upon posting on our Site. If you are unable to sign up for a Course after a successful payment is made to \u2019Acme Learning\u2019, please contact our customer service at [+00- 0000000000] within 30 (thirty) days of making the payment, for a resolution. If, however, the payment is not received by \u2018Acme Learning\u2019, you would need to approach the concerned bank/payment gateway for enquiring the status of your payment."
								+ " Trademarks ACME SPEAK / ACME LEARNING are registered trademarks of \u2018Acme Learning\u2019."
								+ " Severability If any section of these Terms of Use is determined by any court or other competent authority to be unlawful and/or unenforceable, the other sections thereof would still continue in effect and such unenforceable/illegal section would be deemed severed from the remaining provisions which shall be read as if such unenforceable/ illegal provision never existed."
								+ " Choice of Law/Forum Selection Sites are managed by Acme Learning, located in Sampletown, India. You agree that any dispute arising out of or relating to these Terms of Use or any content posted to a Site, including copies and republication thereof, whether based in contract, tort, statutory or other law, will be governed by the laws of India, excluding its conflicts of law provisions. You further consent and submit to the exclusive jurisdiction of the courts in Sampletown for any such dispute. Excluding claims for injunctive or other equitable relief, for claims related to the \u2018Acme Learning\u2019 Sites, \u2018Acme Learning\u2019 may elect, in its sole discretion, at any point during the dispute to resolve the claim through binding, non-appearance-based arbitration. The dispute will then be resolved using an arbitrator appointed by \u2018Acme Learning\u2019. The parties and the selected arbitrator shall not involve any personal appearance by the parties or witnesses, unless otherwise mutually agreed by the parties to the dispute; rather, the arbitration shall be conducted online, by telephone, or via written submissions alone. Any judgment rendered by the arbitrator may be entered in any court of competent jurisdiction."
								+ " Disclaimer of Warranty / Limitation of Liabilities THE SITES AND ANY INFORMATION, PRODUCTS OR SERVICES THEREIN ARE PROVIDED AS IS WITHOUT WARRANTY OF ANY KIND, EITHER EXPRESS OR IMPLIED, INCLUDING WITHOUT LIMITATION, ANY IMPLIED WARRANTIES OF MERCHANTABILITY, FITNESS FOR A PARTICULAR PURPOSE, OR NON-INFRINGEMENT. ACME LEARNING, ITS INSTRUCTORS AND ITS STAFF (THE \u2018ACME LEARNING\u2019PARTIES ) DO NOT WARRANT, AND HEREBY DISCLAIM ANY WARRANTIES, EITHER EXPRESS OR IMPLIED, WITH RESPECT TO THE ACCURACY, ADEQUACY OR COMPLETENESS OF ANY COURSE, SITE, INFORMATION OBTAINED FROM A SITE, OR LINK TO A SITE. THE \u2018ACME LEARNING\u2019 PARTIES DO NOT WARRANT THAT SITES WILL OPERATE IN AN UNINTERRUPTED OR ERROR-FREE MANNER OR THAT SITES ARE FREE OF VIRUSES OR OTHER HARMFUL COMPONENTS. WITHOUT LIMITING THE FOREGOING, THE \u2018ACME LEARNING\u2019PARTIES DO NOT WARRANT THAT (A) THE COURSES OR SITES WILL MEET YOUR REQUIREMENTS OR EXPECTATIONS OR ACHIEVE THE INTENDED PURPOSES, (B) THE COURSES OR SITES WILL NOT EXPERIENCE OUTAGES OR OTHERWISE BE UNINTERRUPTED, TIMELY, SECURE OR ERROR-FREE, (C) THE INFORMATION OR SERVICES OBTAINED THROUGH OR FROM THE COURSES OR SITES WILL BE ACCURATE, COMPLETE, CURRENT, ERROR-FREE, COMPLETELY SECURE OR RELIABLE, OR (D) THAT DEFECTS IN THE COURSES OR ON THE SITES WILL BE CORRECTED. NONE OF THE \u2018ACME LEARNING\u2019PARTIES MAKE ANY REPRESENTATION REGARDING YOUR ABILITY TO TRANSMIT AND RECEIVE INFORMATION FROM OR THROUGH THE SITES, AND YOU AGREE AND ACKNOWLEDGE THAT YOUR ABILITY TO ACCESS THE COURSES AND SITES MAY BE IMPAIRED. THE \u2018ACME LEARNING\u2019PARTIES DISCLAIM ANY AND ALL LIABILITY RESULTING FROM OR RELATED TO SUCH EVENTS OR THE ACCESS OR USE OF THE COURSES OR SITES OR ANY INFORMATION OR SERVICES RELATED TO THEM. YOU ACKNOWLEDGE AND AGREE THAT ANY ACCESS TO OR USE OF THE COURSES AND SITES OR SUCH INFORMATION OR SERVICES IS AT YOUR OWN RISK. EXCEPT AS PROHIBITED BY LAW, YOU AGREE THAT THE \u2018ACME LEARNING\u2019 PARTIES WILL NOT BE LIABLE TO YOU FOR ANY LOSS OR DAMAGES ARISING OUT OF OR RELATING TO THESE TERMS OF USE OR YOUR (OR ANY THIRD PARTY'S) USE OR INABILITY TO USE A COURSE, SITE, DATA LOSS, YOUR PLACEMENT OF CONTENT ON A SITE, YOUR RELIANCE UPON INFORMATION OBTAINED FROM OR THROUGH A COURSE OR SITE, OR ANY OTHER POTENTIAL CLAIMS RELATED TO THE COURSES OR SITES. EXCEPT AS PROHIBITED BY LAW, \u2018ACME LEARNING\u2019 WILL NOT HAVE LIABILITY FOR ANY CONSEQUENTIAL, INDIRECT, PUNITIVE, SPECIAL OR INCIDENTAL DAMAGES, WHETHER FORESEEABLE OR UNFORESEEABLE, (INCLUDING, BUT NOT LIMITED TO, CLAIMS FOR DEFAMATION, ERRORS, LOSS OF DATA, OR INTERRUPTION IN AVAILABILITY OF DATA), ARISING OUT OF OR RELATING TO THESE TERMS OF USE, YOUR USE OR INABILITY TO USE ANY COURSE OR SITE, DATA LOSS, ANY PURCHASES ON THIS SITE, YOUR PLACEMENT OF CONTENT ON A SITE, OR YOUR RELIANCE UPON INFORMATION OBTAINED FROM OR THROUGH ANY COURSE OR SITE, WHETHER BASED IN CONTRACT, TORT, STATUTORY OR OTHER LAW, EXCEPT ONLY IN THE CASE OF DEATH OR PERSONAL INJURY WHERE AND ONLY TO THE EXTENT THAT APPLICABLE LAW REQUIRES SUCH LIABILITY. WITHOUT PREJUDICE TO THE ABOVE, ACME LEARNING'S TOTAL CUMULATIVE LIABILITY ARISING OUT OF OR RELATED TO THE USER'S USE OF THE \u2018ACME LEARNING\u2019 SITES, IN ANY EVENT WHATSOEVER, WILL NOT EXCEED ONE THOUSAND RUPEES (INR 1000) OR THE TOTAL AMOUNT OF FEES RECEIVED BY \u2018ACME LEARNING\u2019 FROM THE USER FOR THE USE OF THE \u2018ACME LEARNING\u2019 SITES DURING THE PAST 12 MONTHS OF USE, WHICHEVER IS LOWER. YOU ACKNOWLEDGE AND AGREE THAT THE WARRANTY DISCLAIMERS AND THE LIMITATIONS OF LIABILITY SET FORTH IN THESE TERMS OF USE REFLECT A REASONABLE AND FAIR ALLOCATION OF RISK BETWEEN YOU AND \u2018ACME LEARNING\u2019, AND THAT THESE LIMITATIONS ARE ESSENTIAL FOR \u2018ACME LEARNING\u2019 TO MAKE THE SITES AVAILABLE TO YOU. YOU AGREE THAT ANY CAUSE OF ACTION RELATED TO THE SITES MUST COMMENCE WITHIN ONE (1) YEAR AFTER THE CAUSE OF ACTION ACCRUES. OTHERWISE, SUCH CAUSE OF ACTION IS PERMANENTLY BARRED."
								+ " Copyright Policy The Copyright Act, 1957 (the Copyright Act) provides recourse for copyright owners who believe that material appearing on the Internet infringes their rights under Indian copyright law. If you believe in good faith that materials on the \u2018Acme Learning\u2019 Sites infringe your copyright, you (or your agent) may send us a notice requesting that the material be removed, or access to it blocked. The notice must include the following information: (a) a physical or electronic signature of a person authorized to act on behalf of the owner of an exclusive right that is allegedly infringed; (b) identification of the copyrighted work claimed to have been infringed (or if multiple copyrighted works located on the Site are covered by a single notification, a representative list of such works) along with proof or evidence in support of the alleged infringement; (c) identification of the material that is claimed to be infringing or the subject of infringing activity, and information reasonably sufficient to allow \u2018Acme Learning\u2019 to locate the material on the Site; (d) the name, address, telephone number, and email address (if available) of the complaining party; (e) a statement that the complaining party has a good faith belief that use of the material in the manner complained of is not authorized by the copyright owner, its agent, or the law; and (f) a statement that the information in the notification is accurate and that the complaining party is authorized to act on behalf of the owner of an exclusive right that is allegedly infringed. \u2018Acme Learning\u2019 shall not be obligated to react to or respond to or act under a notice which does not include the above essentials. Notices must meet the then current statutory requirements imposed by the Copyright Act; see http://copyright.gov.in/ for details. Notices and counter-notices with respect to the Site should be sent to: Copyright Agent Acme Learning Pvt. Ltd. 1 Example Street, Sampletown 000000 We suggest that you consult your legal advisor before filing a notice. Also, be aware that there can be penalties for false claims under the Copyright Act."
								+ " Indemnification You agree to indemnify, defend and hold harmless \u2018Acme Learning\u2019, its affiliates, and each of its respective officers, directors, agents, employees, and assignees, including the instructors, from any and all claims, liabilities, expenses and damages, including reasonable attorney\u2019s fees and costs, made by any third party relating to or arising out of (a) your use or attempted use of the Sites or Course in violation of the Terms of Use; (b) your violation of any law or rights of any third party, or (c) information that you post or otherwise make available on the Sites or through the Course, including without limitation any claim of infringement or misappropriation of intellectual property or other proprietary rights."
								+ " Termination Rights You agree that \u2018Acme Learning\u2019 in their sole discretion, may terminate your use of the Site or your participation in it thereof, for any reason or without reason and that \u2018Acme Learning\u2019 shall not have any liability to you for any such action. You further acknowledge that for the purpose of any Course your sole relationship with \u2018Acme Learning\u2019 is as defined in these Terms of Use; for the avoidance of doubt, you do not have student status at any participating institution through a Course and you are not entitled to any grievance or other resolution process for student disputes at any participating institution. You further agree that \u2018Acme Learning\u2019 has the right to cancel, delay, reschedule or alter the format of any Course at any time, and that \u2018Acme Learning\u2019 shall not have any liability to you for any such action. If you no longer desire to participate in the Site, you may terminate your participation therein upon notice to \u2018Acme Learning\u2019."
								+ " Thank you for visiting this website. \u00a9 2016-17 Acme Learning Pvt. Ltd. All rights reserved."
								+ "</p>"
								+ " <br> </div>"));
					}

				}

				break;


			// Declining clears only the checkbox for the document that was open. For example, with
			// mTermsType "eula" it unticks iagree_eula_cb and leaves the other two alone. It then
			// restores the form and closes both panels.
			case R.id.deciline_btn:
				if (mTermsType.equalsIgnoreCase("term")) {
					iagree_cb.setChecked(false);
				} else if (mTermsType.equalsIgnoreCase("privacy")) {
					((CheckBox)findViewById(R.id.iagree_privacy_cb)).setChecked(false);
				} else if (mTermsType.equalsIgnoreCase("eula")) {
					((CheckBox)findViewById(R.id.iagree_eula_cb)).setChecked(false);
				}
				parent_reg_ll.setVisibility(View.VISIBLE);

				if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)){
					mBrand_image.setVisibility(View.VISIBLE);
				}else{
					mBrand_image.setVisibility(View.GONE);
				}
				terms_cond_ll.setVisibility(View.GONE);
				// Loading about:blank, then clearing history and cache, means the next time the
				// panel opens it starts with no earlier page to go back to and no stored copy.
				term_webView.loadUrl("about:blank");
				term_webView.clearHistory();
				term_webView.clearCache(true);
				mWebTermLL.setVisibility(View.GONE);
				break;

			// Agreeing ticks the checkbox for the open document, restores the form and closes both
			// panels. registration reads these checkboxes, so this is the main way they become
			// checked.
			case R.id.agree_btn:

				if (mTermsType.equalsIgnoreCase("term")) {
					iagree_cb.setChecked(true);
				} else if (mTermsType.equalsIgnoreCase("privacy")) {
					((CheckBox)findViewById(R.id.iagree_privacy_cb)).setChecked(true);
				} else if (mTermsType.equalsIgnoreCase("eula")) {
					((CheckBox)findViewById(R.id.iagree_eula_cb)).setChecked(true);
				}

				parent_reg_ll.setVisibility(View.VISIBLE);

				if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)){
					mBrand_image.setVisibility(View.VISIBLE);
				}else{
					mBrand_image.setVisibility(View.GONE);
				}
				terms_cond_ll.setVisibility(View.GONE);
				mWebTermLL.setVisibility(View.GONE);
				term_webView.loadUrl("about:blank");
				term_webView.clearHistory();
				term_webView.clearCache(true);
				break;


			// Decline in the WebView panel. It clears the matching checkbox and closes the panels
			// in the same way as the text-panel decline.
			case R.id.deciline_web_btn:
				if (mTermsType.equalsIgnoreCase("term")) {
					iagree_cb.setChecked(false);
				} else if (mTermsType.equalsIgnoreCase("privacy")) {
					((CheckBox)findViewById(R.id.iagree_privacy_cb)).setChecked(false);
				} else if (mTermsType.equalsIgnoreCase("eula")) {
					((CheckBox)findViewById(R.id.iagree_eula_cb)).setChecked(false);
				}
				parent_reg_ll.setVisibility(View.VISIBLE);

				if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)){
					mBrand_image.setVisibility(View.VISIBLE);
				}else{
					mBrand_image.setVisibility(View.GONE);
				}

				terms_cond_ll.setVisibility(View.GONE);
				mWebTermLL.setVisibility(View.GONE);
				// Steps back through every page visited inside the panel, then blanks the view and
				// drops its history. Pages opened from links inside a document are not left behind
				// for the next document.
				while (term_webView.canGoBack()) {
					term_webView.goBack();
				}
				term_webView.loadUrl("about:blank");
				term_webView.clearHistory();
				// Dropping the reference makes onLoadResource create and show a new progress
				// dialog the next time a document loads. While the field is non-null,
				// onLoadResource shows no new dialog.
				progressDialog = null;
				break;

			// Agree in the WebView panel. It ticks the matching checkbox and resets the panel in
			// the same order as the web decline.
			case R.id.agree_web_btn:
				if (mTermsType.equalsIgnoreCase("term")) {
					iagree_cb.setChecked(true);
				} else if (mTermsType.equalsIgnoreCase("privacy")) {
					((CheckBox)findViewById(R.id.iagree_privacy_cb)).setChecked(true);
				} else if (mTermsType.equalsIgnoreCase("eula")) {
					((CheckBox)findViewById(R.id.iagree_eula_cb)).setChecked(true);
				}

				parent_reg_ll.setVisibility(View.VISIBLE);

				if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)){
					mBrand_image.setVisibility(View.VISIBLE);
				}else{
					mBrand_image.setVisibility(View.GONE);
				}
				terms_cond_ll.setVisibility(View.GONE);
				mWebTermLL.setVisibility(View.GONE);
				while (term_webView.canGoBack()) {
					term_webView.goBack();
				}
				term_webView.loadUrl("about:blank");
				term_webView.clearHistory();
				progressDialog = null;
				break;

			// The privacy link only works for the web-consent types, which show it. For other
			// types the tap does nothing. mTermsType is set before loading so the panel buttons
			// act on iagree_privacy_cb.
			case R.id.privacy_tv:
				if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CUPONLINE)||ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.cam_capable))
				{
					parent_reg_ll.setVisibility(View.GONE);
					terms_cond_ll.setVisibility(View.GONE);
					mBrand_image.setVisibility(View.GONE);
					mWebTermLL.setVisibility(View.VISIBLE);
					mTermsType = "privacy";
					term_webView.loadUrl("https://legal.example/privacy_policy.php");

				}
				break;
			// Same as the privacy link, but for the EULA. It sets mTermsType to "eula" so the
			// panel buttons act on iagree_eula_cb.
			case R.id.eula_tv:
				if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CUPONLINE)||ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.cam_capable))
				{
					parent_reg_ll.setVisibility(View.GONE);
					terms_cond_ll.setVisibility(View.GONE);
					mBrand_image.setVisibility(View.GONE);
					mWebTermLL.setVisibility(View.VISIBLE);
					mTermsType = "eula";
					term_webView.loadUrl("https://legal.example/EULA.php");
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Back closes whichever layer is on top. The WebView panel is blanked and closed. Otherwise
	 * the text panel is closed. Otherwise, with the form showing, the app goes home.
	 * super.onBackPressed is never called, so the system never finishes the activity directly. If
	 * none of the three layouts is visible, back does nothing.
	 */
	@Override
	public void onBackPressed() {
		if(mWebTermLL.getVisibility() == View.VISIBLE)
		{
			term_webView.loadUrl("about:blank");
			parent_reg_ll.setVisibility(View.VISIBLE);
			if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)) {
				mBrand_image.setVisibility(View.VISIBLE);
			} else {
				mBrand_image.setVisibility(View.GONE);
			}
			terms_cond_ll.setVisibility(View.GONE);
			mWebTermLL.setVisibility(View.GONE);
			// Clearing the field means the next document load shows a new progress dialog, as the
			// web agree and decline buttons also do.
			progressDialog = null;
		} else if (terms_cond_ll.getVisibility() == View.VISIBLE) {
			parent_reg_ll.setVisibility(View.VISIBLE);
			if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)) {
				mBrand_image.setVisibility(View.VISIBLE);
			} else {
				mBrand_image.setVisibility(View.GONE);
			}
			terms_cond_ll.setVisibility(View.GONE);
			mWebTermLL.setVisibility(View.GONE);
		} else if (parent_reg_ll.getVisibility() == View.VISIBLE) {
			// Leaving the form goes through the state machine to the home screen, the same target
			// as the Back button.
			mStateMachine.nextState(this, UIEventTypes.HOME, true, UITypes.REGISTRATION_ACTIVITY);
		}
	}

	/**
	 * Reports the stop of this screen to Google Analytics, paired with onStart. Failures are only
	 * logged.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		try{
			GoogleAnalytics.getInstance(this).reportActivityStop(this);
		}catch(Exception e){

			logError("Inside onStop() Exception : "+e);
		}
	}
	/**
	 * Used only for the WebView loading spinner. It is created in onLoadResource, dismissed in
	 * onPageFinished, and set to null when a web panel closes. The registration and course waits
	 * use progDialogShow and progDialogDismiss instead.
	 */
	ProgressDialog progressDialog = null;


	/**
	 * Validates the form and then sends a register request. Checks run one at a time, and the
	 * first failure shows its toast, clears mRegistrationRunningStatus and returns. The flag stays
	 * set only when a request is actually sent, and handleMessage clears it.
	 */
	private void registration() {
		// Names, email and mobile number are trimmed, so a field of only spaces counts as empty.
		// For example, "  " becomes "" and fails the required check.
		String firstname = fname_et.getText().toString().trim();
		String lastname = lname_et.getText().toString().trim();
		String email = emailID_et.getText().toString().trim();
		// The password is not trimmed. Leading and trailing spaces are sent and count toward the
		// length rule.
		String password = pass_et.getText().toString();
		String mobno = mobNo_et.getText().toString().trim();


		if (firstname == null || firstname.length() <= 0) {
			showToastMsg(getString(R.string.RP_FNAME_MSG));
			mRegistrationRunningStatus =false;
			return;
		}

		if (lastname == null || lastname.length() <= 0) {
			showToastMsg(getString(R.string.RP_LNAME_MSG));
			mRegistrationRunningStatus =false;
			return;
		}

		if (email == null || email.length() <= 0) {
			showToastMsg(getString(R.string.RP_ENAME_MSG));
			mRegistrationRunningStatus =false;
			return;
		}

		// isEmailValid runs only after the empty check, so an empty address gets the "enter email"
		// message rather than the "invalid email" message.
		if (!isEmailValid(email)) {
			showToastMsg(getString(R.string.RP_VALIDEMAIL_MSG));
			mRegistrationRunningStatus =false;
			return;
		}

		// For one app type the part after the last '@' must match one of two fixed domains,
		// ignoring case. For example, with "x@y@z" lastIndexOf picks the second '@', so the domain
		// checked is "z".
		if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BRIDGESTONE)){
			String domain = email.substring(email.lastIndexOf("@")+1);
			if (!domain.equalsIgnoreCase("partner-a.example") && !domain.equalsIgnoreCase("partner-b.example")){
				showToastMsg(getString(R.string.RP_VALIDEMAIL_MSG));
				mRegistrationRunningStatus =false;
				return;
			}
		}

		if (password == null || password.length() <= 0) {
			showToastMsg(getString(R.string.RP_PNAME_MSG));
			mRegistrationRunningStatus =false;
			return;
		}

		// At least six characters. For example, "abc12" (5) is rejected and "abc123" (6) passes.
		if (password.length() < 6) {
			showToastMsg(getString(R.string.RP_VALIDPWD_MSG));
			mRegistrationRunningStatus =false;
			return;
		}

		// The mobile number is optional. Length 0 passes, lengths 1 to 9 are rejected, and 10 or
		// more pass. For example, "98765" fails and "" is accepted. Only the length is checked,
		// not the characters.
		if (mobno.length() < 10 && mobno.length() >0) {
			showToastMsg(getString(R.string.RP_MNAME_MSG));
			mRegistrationRunningStatus =false;
			return;
		}

		// The main terms checkbox is required for every app type. Agreeing in either consent panel
		// ticks it.
		if (!iagree_cb.isChecked()) {
			showToastMsg(getString(R.string.RP_VALIDTC_MSG));
			mRegistrationRunningStatus =false;
			return;
		}
		
		// The web-consent app types must also tick the privacy and EULA boxes. The toasts here use
		// fixed English text rather than string resources.
		if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CUPONLINE)||ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.cam_capable)) {
			if (!((CheckBox)findViewById(R.id.iagree_privacy_cb)).isChecked()) {
				showToastMsg("Please select the Privacy Policy.");
				mRegistrationRunningStatus =false;
				return;
			}

			if (!((CheckBox)findViewById(R.id.iagree_eula_cb)).isChecked()) {
				showToastMsg("Please select the EULA.");
				mRegistrationRunningStatus =false;
				return;
			}
		}
		
		// Builds the request body from the checked values. The client fields are set next and the
		// app and device details after that, before the decree and body go into regReq.
		RegistrationReq regReq = new RegistrationReq();
		Registration reg = new Registration();
		reg.setFirst_name(firstname);
		reg.setLast_name(lastname);
		reg.setEmail_id(email);
		reg.setPassword(password);
		reg.setMobile(mobno);


		// Each listed app type gets a fixed lower-case client and class name. For several types
		// this is not simply the constant's name: the content type sends a hyphenated language
		// tag, and one type sends an unrelated short code.
		switch (ReleaseConstant.APP_TYPE) {
		case ORION:
			reg.setClass_name("orion");
			reg.setClient("orion");
			break;
		case BEC:
			reg.setClass_name("BEC");
			reg.setClient("BEC");
			break;
		case EVOX:
			reg.setClass_name("evox");
			reg.setClient("evox");
			break;
		case englishEdge:
			reg.setClass_name("englishEdge");
			reg.setClient("englishEdge");
			break;
			
		case CambridgeApp:
			reg.setClass_name("cambridge");
			reg.setClient("cambridge");
			break;
		case NIESBUD:
			reg.setClass_name("niesbud");
			reg.setClient("niesbud");
			break;
		case ETOE:
			reg.setClass_name("etoe");
			reg.setClient("etoe");
			break;

		case HeroMindMine:
			reg.setClass_name("hero");
			reg.setClient("hero");
			break;
		case ABSF:
			reg.setClass_name("absf");
			reg.setClient("absf");
			break;
		case EEBANGLA:
			reg.setClass_name("ee-bangla");
			reg.setClient("ee-bangla");
			break;
		case EEGUJRATI:
			reg.setClass_name("ee-gujarati");
			reg.setClient("ee-gujarati");
			break;
		case EEHINDI:
			reg.setClass_name("ee-hindi");
			reg.setClient("ee-hindi");
			break;
		case EEKANADA:
			reg.setClass_name("ee-kannada");
			reg.setClient("ee-kannada");
			break;
		case EEMALYALAM:
			reg.setClass_name("ee-malayalam");
			reg.setClient("ee-malayalam");
			break;
		case EEMARATHI:
			reg.setClass_name("ee-marathi");
			reg.setClient("ee-marathi");
			break;
		case EEORIYA:
			reg.setClass_name("ee-oriya");
			reg.setClient("ee-oriya");
			break;
		case EETAMIL:
			reg.setClass_name("ee-tamil");
			reg.setClient("ee-tamil");
			break;
		case EETELUGU:
			reg.setClass_name("ee-telugu");
			reg.setClient("ee-telugu");
			break;
		case BRIDGESTONE:
			reg.setClass_name("bridgestone");
			reg.setClient("bridgestone");
			break;
		case EDUDROME:
			reg.setClass_name("bbc");
			reg.setClient("bbc");
			break;
		case CUPONLINE:
			reg.setClass_name("cuponline");
			reg.setClient("cuponline");	
			break;
		// Any unlisted type falls back to its enum constant name in lower case. For example, a
		// constant named FOO_BAR would send "foo_bar" as both class name and client.
		default:
			reg.setClass_name(ReleaseConstant.APP_TYPE.name().toLowerCase());
			reg.setClient(ReleaseConstant.APP_TYPE.name().toLowerCase());
			break;
		}

		reg.setAppVersion(ReleaseConstant.APP_VERSION);
		reg.setPlatform(ReleaseConstant.PLATFORM);

		// Settings.Secure.ANDROID_ID identifies the device to the server for this registration.
		String android_id = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID); 
		reg.setDeviceId(android_id);
		regReq.setDecree(Audro.AudroDecree.register.name());
		regReq.setParam(reg);
		// The wait dialog opens before the request is queued, so the user sees it at once. The
		// REGISTRATION case of handleMessage closes it.
		progDialogShow(getString(R.string.PLEASE_WAIT));
		setClickAtGoogleAnalyticDashBoard("RegistrationActiviy","registration()","Login with Aduro");
		mAppEngine.addEvFrRegistration(regReq);
	}

	/**
	 * Receives AppEngine results as Messages. msg.what is the event, msg.arg1 the result code and
	 * msg.obj the payload. checkResponse is called with the event, a per-case number and the code,
	 * and decides whether a reply counts as usable.
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Any incoming message clears the in-progress flag, even one unrelated to registration, so
		// Sign Up works again after any reply.
		mRegistrationRunningStatus = false;

		switch (msg.what) {
		// A usable login-request reply sets IS_REG and closes the dialog. That matters later in
		// dldCourse: if it shows its "already added" alert, closing the alert sends the user to
		// login.
		case EventType.LOGIN_REQ: // login request
			logDebug("Inside handleMessage() : LOGIN_REQ");
			if (!checkResponse(msg.what, 0, msg.arg1)) {
				logError("Inside handleMessage() : LOGIN_REQ");
				IS_REG = false;
				return;
			}
			IS_REG = true;
			progDialogDismiss();
			break;

		// On a usable login reply, the optional profile picture is fetched in the background. Then
		// either the configured course is checked here or the course-code screen opens, depending
		// on IS_SKIP_ADD_COUSRSE.
		case EventType.LOGIN_RESP: // login response
			if (!checkResponse(msg.what, 1, msg.arg1)) {
				logError("Inside handleMessage() :LOGIN_RESP failed. ");
				return;
			}
			progDialogDismiss();
			
			JSONObject jobj = (JSONObject) msg.obj;
			progDialogDismiss();
			try {
				// The picture name is read from retVal.profile_pic and appended to a fixed base
				// URL. If the key is missing or the JSON has another shape, the exception is
				// swallowed. The course step below still runs either way.
				if(jobj.getJSONObject("retVal").getString("profile_pic") != null &&
						!jobj.getJSONObject("retVal").getString("profile_pic").equals("")){
					
					
					new DownloadImageTask().execute("https://profiles.example/view/profile_pic/"+jobj.getJSONObject("retVal").getString("profile_pic"));
				}
			}catch (Exception e) {}
		
			// When adding a course is skipped, dldCourse uses ReleaseConstant.COURSE_CODE
			// directly. Otherwise the user is sent to enter a code.
			if(ReleaseConstant.IS_SKIP_ADD_COUSRSE){
				dldCourse();
			}else{
				mStateMachine.nextState(this, UIEventTypes.COURSECODE, true, UITypes.LOGIN_ACTIVITY);
				
			}
			break;
		case EventType.REMOVE_INTERNAL_DATA_FROM_SD:
			progDialogDismiss();
			break;
		// Answers a course check. An invalid code is tested before checkResponse, so the server's
		// own message reaches the user. A usable reply is parsed, saved and applied. Any other
		// reply is logged and only closes the dialog.
		case EventType.CAN_DOWNLOAD_COURSE_RESP: // course download check response
			logDebug("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");
			if (msg.arg1 == ServerResponseCode.INVALID_COURSE_CODE) {
				AudroValidateCourseDldResp mvdcr = (AudroValidateCourseDldResp) msg.obj;
				CourseValidateParam param = mvdcr.getRetVal();
				createCustomAlert(getString(R.string.APPNAME),  param.getMsg());
				progDialogDismiss();
			} else if (checkResponse(msg.what, 42, msg.arg1)) {

				AudroValidateCourseDldResp mvdResp = (AudroValidateCourseDldResp) msg.obj;
				CourseValidateParam param = mvdResp.getRetVal();
				// getCourseArr returns JSON text with a top-level "course" object. JSONHandler
				// parses that object, and saveCourseDatafromJSON writes what was parsed. Each step
				// continues only if the one before succeeded.
				String mCourseres = param.getCourseArr();
				JSONHandler jhandler = new JSONHandler(1);
				JSONObject mjObject;
				try {
					mjObject = new JSONObject(mCourseres);
					JSONObject mCourseObj = mjObject.getJSONObject("course");
					if (jhandler.parseCourse(mCourseObj, mContext)) {
						if (mAppEngine.saveCourseDatafromJSON()) {
							
							// Reads the course row just saved, by its code. AppConfig.COURSE_NAME
							// takes the name of the first matching row.
							String courseQuery = "data = \""+ReleaseConstant.COURSE_CODE+"\"";
							// 2: course table
							ArrayList<BaseBean> infoList = mAppEngine.getInfoList(ListTypes.COURSE_LIST, courseQuery);
							AppConfig.COURSE_NAME = ((CourseBean)infoList.get(0)).getName();
							// Starts the sync, then applies any stored chapter update actions for
							// this course, before the course folder is created and the next screen
							// opens.
							mAppEngine.addEvFrSyncStart();
							updateActiononChapters(ReleaseConstant.COURSE_CODE);
							// Creates the course folder PracticeApp/<code>/course under the app's
							// external files directory. mkdirs creates any missing parents and
							// does nothing if the folder already exists.
							new File(getExternalFilesDir(null).getAbsolutePath()+File.separator+"PracticeApp"+File.separator+ReleaseConstant.COURSE_CODE+File.separator+"course").mkdirs();
							AppUtility au = new AppUtility(this, mElogger);
							// AppUtility.isShowProfile, given AppConfig.COURSE_EDGEID, decides
							// whether the profile screen or the dashboard comes next.
							// checkCourseCode makes the same choice.
							if(au.isShowProfile(AppConfig.COURSE_EDGEID)){
								mStateMachine.nextState(this, UIEventTypes.PROFILE, true, UITypes.REGISTRATION_ACTIVITY);
							}else{
								mStateMachine.nextState(this, UIEventTypes.DASHBOARD , true, UITypes.REGISTRATION_ACTIVITY);
							}
							
							progDialogDismiss();
						}
					}
					progDialogDismiss();
				} catch (JSONException e) {
				
				}
			} else {
				logError("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");
				progDialogDismiss();
			}
			break;

		// Answers registration. A server ERROR shows the message text from msg.obj. A usable reply
		// compares its return code with the registration_success_value string resource. Either way
		// the server's message is shown in an alert.
		case EventType.REGISTRATION: // registration
			logDebug("Inside handleMessage() : REGISTRATION");
			// Both the wait dialog and the increment progress bar are closed before the alert, so
			// the alert is not hidden behind either of them.
			if (msg.arg1 == ServerResponseCode.ERROR) {
				progDialogDismiss();
				dismissIncrProgressBar();
				createCustomAlert(getString(R.string.APPNAME), msg.obj.toString());
				IS_REG = false;
			} else if (checkResponse(msg.what, 20, msg.arg1)) {
				AduroLoginResp mAResp = (AduroLoginResp) msg.obj;
				if(mAResp != null && mAResp.getRetVal()!= null){
					progDialogDismiss();
					// Only a return code equal to the registration_success_value resource counts
					// as success. That sets IS_REG and saves the unique code. Any other code keeps
					// the user on the form once the alert closes.
					if (mAResp.getRetCode().equals(getString(R.string.registration_success_value))) {
						IS_REG = true;
						writeUnicodeCodeToPrefs();
					}else{
						IS_REG = false;
					}
					// The alert shows the server's message for both success and failure.
					// handleCustomAlert then reads IS_REG to decide whether to move on to login.
					createCustomAlert(getString(R.string.APPNAME), mAResp.getRetVal().getMsg());	
				}else{
					logError("Inside handleMessage() : REGISTRATION : mAResp is null.");
					progDialogDismiss();
				}

			} else {
				logError("Inside handleMessage() : REGISTRATION");
				IS_REG = false;
			}
		}
	}

	/**
	 * Writes mUniqueCode to a named preferences file in private mode (0), under the key from the
	 * registration_unique_code string resource. commit writes synchronously and returns whether it
	 * succeeded, but the result is not checked.
	 */
	private void writeUnicodeCodeToPrefs() {

		SharedPreferences preferences = getSharedPreferences("com.selrivia.ip_eng.ui.MyPreferences", 0);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString(getString(R.string.registration_unique_code), mUniqueCode);
		edit.commit();
	}

	/**
	 * Called when a custom alert is closed. It closes the dialog if there is one, and goes to
	 * login only when IS_REG is true. Every alert in this class reaches the same handler, so
	 * IS_REG decides where each one leads.
	 */
	@Override
	protected void handleCustomAlert(AlertDialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
		if (IS_REG) {
			mStateMachine.nextState(this, UIEventTypes.LOGIN, true, UITypes.REGISTRATION_ACTIVITY);
		}
	}

	

	/**
	 * Downloads one image off the main thread. The bitmap is passed to StoreImageonSharedPreff on
	 * the main thread once the download ends.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		  String key;
		  public DownloadImageTask() {}
		 
		  /**
		   * Opens the URL and decodes the stream. try-with-resources closes the stream on both
		   * success and error. On any exception the result stays null, and onPostExecute skips
		   * storing it.
		   */
		  @Override
		  protected Bitmap doInBackground(String... urls) {
		      String urldisplay = urls[0];

		      Bitmap mIcon11 = null;
		      try (InputStream in = new URL(urldisplay).openStream()) {
		        mIcon11 = BitmapFactory.decodeStream(in);
		      } catch (Exception e) {
		          Log.e("Error", e.getMessage());
		          e.printStackTrace();
		      }
		      return mIcon11;
		  }
		 
		  /**
		   * Runs on the main thread with the decoded bitmap or null. StoreImageonSharedPreff
		   * ignores null.
		   */
		  @Override
		  protected void onPostExecute(Bitmap result) {

		      StoreImageonSharedPreff(result);

		  }
		}
	
	/**
	 * Saves the picture twice. First it compresses to JPEG at quality 100 and stores the Base64
	 * text under "profile_Image" in MyPreferences. Then savePrefImage reads that text back and
	 * writes the user picture file. A null bitmap does nothing.
	 */
	private void StoreImageonSharedPreff(Bitmap bmp)
	{
		if(bmp != null){
		
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
				byte[] b = byteArrayOutputStream.toByteArray();
				
				// Base64.DEFAULT inserts line breaks in the output. getBitmapfromString decodes
				// with the same flag, so storing and reading back match.
				String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);

				SharedPreferences preferences = mContext.getSharedPreferences("MyPreferences", 0);
				SharedPreferences.Editor edit = preferences.edit();
				edit.putString("profile_Image", encodedImage);
				edit.commit();
				// commit finishes the write before this call. savePrefImage therefore reads back
				// the value just stored.
				savePrefImage();
				
		}
	}
	
	/**
	 * Rebuilds the bitmap from the stored Base64 text and writes it as userPic.png in the external
	 * files directory, replacing any earlier file. File errors are printed and not passed on.
	 */
	private void savePrefImage()
	{
		try {
			FileOutputStream outStream = null;

			File dest = new File(getExternalFilesDir(null).getAbsolutePath(), "userPic.png");

			if (dest.exists())
				dest.delete();
			// postRotate(0) leaves the matrix as the identity. createBitmap with it gives a copy
			// of the same size and orientation.
			Matrix matrix = new Matrix();
			matrix.postRotate(0);
			Bitmap bmp = getBitmapfromString();
			bmp=Bitmap.createBitmap(bmp, 0, 0,bmp.getWidth(), bmp.getHeight(), matrix, true);
			outStream = new FileOutputStream(dest);
			// This file is written at JPEG quality 90, lower than the 100 used for the stored
			// Base64 copy.
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
			outStream.close();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Decodes the "profile_Image" preference back into a bitmap. It returns null when no image is
	 * stored, or when decodeByteArray cannot read the bytes.
	 */
	private Bitmap getBitmapfromString()
	{
		String prefMediumImage="";
		
		Context ctx = this.mContext;
		SharedPreferences preferences = ctx.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
		 prefMediumImage = preferences.getString("profile_Image","");

		if(!prefMediumImage.equalsIgnoreCase("")){
			byte[] decodedString = Base64.decode(prefMediumImage, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
		}
		return null;
	}
	
	/**
	 * Used when adding a course is skipped. An empty COURSE_CODE shows a toast. A code already in
	 * the course table shows an alert. Otherwise checkCourseCode starts the check for that code.
	 */
	private void dldCourse() {

		if (ReleaseConstant.COURSE_CODE.length() > 0) {

			String query = "data = \""+ReleaseConstant.COURSE_CODE+"\"";
			ArrayList<BaseBean> mList = mAppEngine.getInfoList(
					ListTypes.COURSE_LIST, query);

			if (mList != null && mList.size() > 0) {
				createCustomAlert(getString(R.string.APPNAME), "Course is already added.");
			} else {
				checkCourseCode(ReleaseConstant.COURSE_CODE);
			}
		} else {
			showToastMsg("Please enter the course code.");
		}
	}
	
	/**
	 * Decides what to do for a course code. No stored language opens the language screen. No user
	 * row opens registration. A course that is already stored either asks to update (action "2")
	 * or opens profile or dashboard. An unknown course starts a download check.
	 */
	@Override
	public void checkCourseCode(String coursecode) {
		logDebug("Inside checkCourseCode()");
		SharedPreferences mPrefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
		// The stored langType must be the name of an AppConfig.LanguageType constant, because
		// valueOf throws for any other string. The AppConfig object is built from it, the app type
		// and the code.
		if (mPrefs != null && mPrefs.getString("langType", null) != null) {
			String langType = mPrefs.getString("langType", null);
			AppConfig ac = new AppConfig(mContext, AppConfig.LanguageType.valueOf(langType),ReleaseConstant.APP_TYPE,coursecode);
			ArrayList<BaseBean> coursesList = mAppEngine.getInfoList(
					ListTypes.USER_INFO_LIST, null);
			if (coursesList != null && coursesList.size() > 0) {
				// sqlEscapeString wraps the code in single quotes and doubles any quote inside it.
				// For example, ab'c becomes 'ab''c', so the code stays a single literal in the
				// query.
				String courseQuery = "data = "+DatabaseUtils.sqlEscapeString(coursecode);
				ArrayList<BaseBean> infoList = mAppEngine.getInfoList(
						ListTypes.COURSE_LIST, courseQuery);
				if (infoList != null && infoList.size() > 0) 
				{
					CourseBean cBean = ((CourseBean) infoList.get(0));
					// A course row whose action is "2" leads to the update dialog with type
					// "update" instead of opening the course. Any other action value opens it
					// straight away.
					if(cBean.getAction().equalsIgnoreCase("2")){
						createCustomDialogwithType("Update", "Do you want to update course now!!!", "update");
					}else{
						new File(getExternalFilesDir(null).getAbsolutePath()+File.separator+"PracticeApp"+File.separator+ReleaseConstant.COURSE_CODE+File.separator+"course").mkdirs();
						AppUtility au = new AppUtility(this, mElogger);
						if(au.isShowProfile(AppConfig.COURSE_EDGEID)){
							mStateMachine.nextState(this, UIEventTypes.PROFILE, true, UITypes.REGISTRATION_ACTIVITY);
						}else{
							mStateMachine.nextState(this, UIEventTypes.DASHBOARD , true, UITypes.REGISTRATION_ACTIVITY);
						}
						
					}
	

				} else {
					downloadCourse(coursecode);
				}
			} else {
				mStateMachine.nextState(this, UIEventTypes.REGISTRATION,true, UITypes.COURSE_CODE_ACTIVITY);
			}
		}else{
			mStateMachine.nextState(this, UIEventTypes.Language,true, UITypes.COURSE_CODE_ACTIVITY);
		}

		logDebug("Exit checkCourseCode()");
	}
	
	/**
	 * Sends a course check for the given code. The request carries the app version, the saved
	 * licence key and the AppEngine token under the "courseCheck" decree. The
	 * AudroValidateCourseDldResp the CAN_DOWNLOAD_COURSE_RESP case reads is the matching reply
	 * type.
	 */
	@Override
	public void downloadCourse(String strCode) {
		progDialogShow(getPleaseWaitMsg());
		CourseParam param = new CourseParam();
		param.setCourse_code(strCode);
		param.setAppVersion(ReleaseConstant.APP_VERSION);
		// If no "LicenseKey" has been saved, the request is sent with an empty licence key.
		String log_key = mContext.getSharedPreferences("MyPreferences",
				Context.MODE_PRIVATE).getString("LicenseKey", "");
		param.setLicence_key(log_key);
		AudroValidateCourseDldReq mvdcReq = new AudroValidateCourseDldReq();
		mvdcReq.setParam(param);
		mvdcReq.setDecree("courseCheck");
		mvdcReq.setToken(AppEngine.token);

		mAppEngine.validateCourseDownload(mvdcReq);
	}
	
	/**
	 * Applies stored update instructions for one course. The "updates" preference in
	 * "courseUpdate" holds a JSON array of entries with course_code, edgeId, version and chapters.
	 * For each matching entry every chapter is deleted or re-flagged, and the course row then gets
	 * the new version and action "0". Nothing happens when the preference is empty.
	 */
	public void updateActiononChapters(String courseCode) 
	{
		SharedPreferences pref = mContext.getSharedPreferences("courseUpdate", Context.MODE_PRIVATE);
		String json = pref.getString("updates", "");
		if(!json.equals("")){
			
			try {
				JSONArray jarray = new JSONArray(json);
				// Only entries whose course_code equals courseCode exactly are applied. For
				// example, with entries for codes A and B and courseCode B, only B's chapters and
				// B's course row change.
				for(int x=0; x < jarray.length(); x++){
					JSONObject jobj = (JSONObject)jarray.get(x);
					if(jobj.getString("course_code").equals(courseCode))
					{
						JSONArray jChaperArray = jobj.getJSONArray("chapters");
						for(int y=0; y < jChaperArray.length(); y++)
						{
							// A new list is made for each chapter, so each updateRow call below
							// receives exactly that one bean.
							ArrayList<BaseBean> mlist = new ArrayList<BaseBean>();
							JSONObject jChapter = (JSONObject)jChaperArray.get(y);
							String action = jChapter.get("action").toString();
							System.out.println("");
							// action "3" removes the chapter or assessment; any other value is stored on it
							if(action.equals("3")){
								
								AppUtility appUtility = new AppUtility(this, mElogger);
								String scnQuery = "scnEdgeID = "+DatabaseUtils.sqlEscapeString(jChapter.get("edgeId").toString());
								// 7: scenario table, 4: catalog content table
								ArrayList<BaseBean> scnList = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST, scnQuery);
								if(scnList != null && scnList.size() >0)
								{
									ScenarioBean scnBean=(ScenarioBean) scnList.get(0);
									// The chapter's folder is the external files directory plus
									// the scenario's data value. The scenario edge id goes with it
									// to deleteChapter. If no scenario row matches the edgeId, the
									// catalog content table is tried as an assessment.
									appUtility.deleteChapter(getExternalFilesDir(null).getAbsolutePath()+File.separator+scnBean.getData(),scnBean.getScnEdgeID(),2);
								}else {
									
									String asmQuery = "catContEdgeID = "+DatabaseUtils.sqlEscapeString(jChapter.get("edgeId").toString());
									ArrayList<BaseBean> asmList = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, asmQuery);
									if(asmList != null && asmList.size() >0)
									{
										appUtility.deleteAssisment(jChapter.get("edgeId").toString());
									}
								}
								
								
								
							}else{
								
								// Any action other than "3" is stored on the matching scenario
								// row, or failing that on the catalog content row. For example, a
								// chapter with edgeId E and action "1" sets action "1" on the
								// scenario whose scnEdgeID is E.
								String scnQuery = "scnEdgeID = "+DatabaseUtils.sqlEscapeString(jChapter.get("edgeId").toString());
								ArrayList<BaseBean> scnList = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST, scnQuery);
								if(scnList != null && scnList.size() >0)
								{
									ScenarioBean scnBean=(ScenarioBean) scnList.get(0);
									scnBean.setAction(action);
									mlist.add(scnBean);
									mAppEngine.updateRow(DeviceTableType.ScenarioTable_UPdate, mlist, scnQuery, null);
								}else {
									
									String asmQuery = "catContEdgeID = "+DatabaseUtils.sqlEscapeString(jChapter.get("edgeId").toString());
									ArrayList<BaseBean> asmList = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, asmQuery);
									if(asmList != null && asmList.size() >0)
									{
										CatLogContentBean catbean = (CatLogContentBean)asmList.get(0);
										catbean.setAction(action);
										mlist.add(catbean);
										mAppEngine.updateRow(DeviceTableType.CatLogContentTable, mlist, asmQuery, null);
									}
								}
							}
						}
						// After its chapters, the course row is found by the entry's edgeId. For
						// example, version "7" sets currentVersion to 7 and action "0", so
						// checkCourseCode no longer offers an update for that course.
						String courseQuer = "cEdgeID = "+DatabaseUtils.sqlEscapeString(jobj.get("edgeId").toString());
						ArrayList<BaseBean> list = mAppEngine.getInfoList(ListTypes.COURSE_LIST, courseQuer);
						CourseBean cBean = (CourseBean) list.get(0);
						cBean.setCurrentVersion(Integer.parseInt(jobj.getString("version")));
						cBean.setAction("0");
						ArrayList<BaseBean> mlist = new ArrayList<BaseBean>();
						mlist.add(cBean);
						mAppEngine.updateRow(DeviceTableType.CourseTable_UPdate, mlist, courseQuer, null);
					}
				}
				
			} catch (Exception e) {
				// One try covers the whole array. A missing key, a non-numeric version or an empty
				// course lookup stops all remaining entries, and only the message is printed.
				// Changes already written for earlier chapters are kept.
				System.out.println(e.getMessage());
			}
			
		}
	}


	/**
	 * Sets up term_webView for the hosted consent pages. JavaScript is on, no cache is used and
	 * the built-in zoom controls are off. Every navigation stays inside this view. The client also
	 * drives the loading dialog and closes the panel on errors.
	 */
	private void getWebViewObject(){
		term_webView = (WebView)findViewById(R.id.term_webview);
		WebSettings set = term_webView.getSettings();
		set.setJavaScriptEnabled(true);
		set.setCacheMode(WebSettings.LOAD_NO_CACHE);
		set.setBuiltInZoomControls(false);
		term_webView.setWebViewClient(new WebViewClient(){
			// Returning true means the WebView never hands a link to another app. A link is loaded
			// here, unless AppEngine.mNetwork exists and reports no network, in which case an
			// alert is shown and nothing loads. If mNetwork is null the link still loads.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,WebResourceRequest request) {
				Network mNetwork = AppEngine.mNetwork;
				if(mNetwork != null && !mNetwork.isNetworkAvailable()){
					createCustomAlert(getString(R.string.APPNAME),"Please check your network connection or try again later.");
				}else{
					view.loadUrl(request.getUrl().toString());
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap b) {		
				super.onPageStarted(view, url, b);
			}

			// Called for every resource the page fetches. The null check lets only the first call
			// after a reset create and show the dialog. Each call disables the view until
			// onPageFinished enables it again.
			@Override
			public void onLoadResource(WebView view, String url) {
					if(progressDialog == null){
					progressDialog = new ProgressDialog(mContext);
					progressDialog.setMessage("Loading please wait...");
					progressDialog.show();
				}
				term_webView.setEnabled(false);
			}
			// Request-based error callback used on newer platform levels. It fires for failed
			// subresources too, so even one failing resource shows a network toast and returns to
			// the form.
			@Override
			public void onReceivedError(WebView view,
					WebResourceRequest request, WebResourceError error) {
				Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
				parent_reg_ll.setVisibility(View.VISIBLE);
				if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)) {
					mBrand_image.setVisibility(View.VISIBLE);
				} else {
					mBrand_image.setVisibility(View.GONE);
				}
				terms_cond_ll.setVisibility(View.GONE);
				mWebTermLL.setVisibility(View.GONE);
			}

			// Older error callback with an error code and URL, used on platform levels without the
			// request-based one. It has the same effect: a toast, then the form is shown and both
			// panels are closed.
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
				parent_reg_ll.setVisibility(View.VISIBLE);
				if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)) {
					mBrand_image.setVisibility(View.VISIBLE);
				} else {
					mBrand_image.setVisibility(View.GONE);
				}
				terms_cond_ll.setVisibility(View.GONE);
				mWebTermLL.setVisibility(View.GONE);
			}
			// Closes the loading dialog if one exists and re-enables the view. The dialog field is
			// not cleared here, so later resource loads show no new dialog until a panel close
			// resets it.
			@Override
			public void onPageFinished(WebView view, String url) {
				if(progressDialog != null){
					progressDialog.dismiss();
				}
				term_webView.setEnabled(true);
			}
			});
	}

}
