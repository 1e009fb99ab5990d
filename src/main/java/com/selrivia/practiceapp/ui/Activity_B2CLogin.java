/*
 * Runs the sign-in screen. It checks the typed credentials, network and storage permission, then
 * builds a login request with a per-app-type client name and hands it to AppEngine. Replies come
 * back as Messages to handleMessage, keyed by EventType. A successful LOGIN_RESP leads to product
 * selection, the course-code state, or a terms-and-conditions WebView gate. Accepting the terms
 * sends a settnc request whose SET_ACCPETED reply moves on; declining wipes local data and shows
 * the sign-in form again. State is shared through the "MyPreferences" SharedPreferences file,
 * which holds the token, acceptance flag, score and sign-in state.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.selrivia.practiceapp.adurobeans.AduroLoginReq;
import com.selrivia.practiceapp.adurobeans.AduroLoginResp;
import com.selrivia.practiceapp.adurobeans.GoalRequest;
import com.selrivia.practiceapp.adurobeans.LoginParam;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.database.Database;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.ServerResponseCode;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.AppConfig.ApplicationType;
import com.selrivia.practiceapp.relaseconstant.AppConfig.LanguageType;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class defines Login Form UI
 */
public class Activity_B2CLogin extends BaseUI {

	/**
	 * Request code passed to requestPermissions and matched again in onRequestPermissionsResult to
	 * resume a pending login.
	 */
	public static final int REQUEST_EXTERNAL_PERMISSION_CODE = 1;
	/**
	 * All three permissions are requested in one prompt, although checkExternalStoragePermission
	 * only tests the read and write entries.
	 */
	public static final String[] PERMISSIONS_EXTERNAL_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA};
	EditText mUserNameText = null;
	EditText mPasswordText = null;
	private String TAG = Activity_B2CLogin.class.getSimpleName();
	/**
	 * Credentials are cached by Login so that onRequestPermissionsResult can retry doLogin with
	 * the same values after the user grants permission.
	 */
	String mUsername = null;
	String mPassword = null;
	TextView mSignUp_tv = null;
	RelativeLayout mTnCLayout = null;
	private ProgressDialog mLogoutProgress;
	/**
	 * Parsed LOGIN_RESP payload, read after navigation to find the profile picture name under
	 * retVal.
	 */
	private JSONObject loginResp;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both layouts must contain every view id looked up below, because the findViewById
		// results are cast and used without null checks.
		super.onCreate(savedInstanceState);
		if (ReleaseConstant.isMeproTheme) {
			setContentView(R.layout.activity_login_mepro);
		} else {
			setContentView(R.layout.activity_b2c_login); // Set the layout which
			// holds the
			// form
		}

		mStateMachine = StateMachine.getInstance();
		mUserNameText = (EditText) findViewById(R.id.username_text);
		mPasswordText = (EditText) findViewById(R.id.password_text);
		mTnCLayout = (RelativeLayout) findViewById(R.id.terms_cond_ll);
		mElogger = LLogger.getInstance();
		mElogger.setTag(TAG);
		mSignUp_tv = (TextView) findViewById(R.id.save_tv);

		// setStatusBarColor only takes effect once the translucent flag is cleared and the window
		// draws its own system bar backgrounds.
		Window window = getWindow();

		// clear FLAG_TRANSLUCENT_STATUS flag:
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// finally change the color
		window.setStatusBarColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));

		logDebug("Inside onCreate()");
		mAppEngine = AppEngine.getInstance();
		mStateMachine = StateMachine.getInstance();
		// This hides the view held in mSignUp_tv (id save_tv) for this app type only.
		if (ReleaseConstant.APP_TYPE.equals(ApplicationType.CambridgeApp)) {
			mSignUp_tv.setVisibility(View.GONE);
		}
		// The app type picks the banner drawable; types not listed keep the banner visibility the
		// layout defines.
		if (ReleaseConstant.APP_TYPE.equals(ApplicationType.BEC)) {
			findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.banner_img)).setImageResource(R.drawable.bec_banner);
		} else if (ReleaseConstant.APP_TYPE.equals(ApplicationType.wiley)) {
			findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
			findViewById(R.id.powerby).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.banner_img)).setImageResource(R.drawable.wiley_logo);
		} else if (ReleaseConstant.APP_TYPE.equals(ApplicationType.Awards)) {
			findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.banner_img)).setImageResource(R.drawable.ukawards_login_logo);
		} else if (ReleaseConstant.APP_TYPE.equals(ApplicationType.ace)) {
			findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.banner_img)).setImageResource(R.drawable.ace_logo);
		}

		// A non-empty BANNER_IMAGE overrides the type-specific banner and is resolved by name at
		// runtime; getIdentifier returns 0 when no drawable has that name.
		if (!ReleaseConstant.BANNER_IMAGE.equalsIgnoreCase("")) {
			findViewById(R.id.banner_img).setVisibility(View.VISIBLE);
			int resID = getResources().getIdentifier(ReleaseConstant.BANNER_IMAGE, "drawable", getPackageName());
			((ImageView) findViewById(R.id.banner_img)).setImageResource(resID);
		}

		// In the non-Mepro layout, buttons and texts take the configured primary colour. SRC_ATOP
		// keeps each drawable's shape and replaces its colour. parseColor throws
		// IllegalArgumentException on a malformed colour string.
		if (!ReleaseConstant.isMeproTheme) {
			mSignUp_tv.setBackgroundResource(R.drawable.login_button_style_bec);
			mSignUp_tv.getBackground().setColorFilter(Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR),
					PorterDuff.Mode.SRC_ATOP);

			findViewById(R.id.cancel_tv).setBackgroundResource(R.drawable.secondary_button_bec);
			findViewById(R.id.cancel_tv).getBackground().setColorFilter(
					Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR), PorterDuff.Mode.SRC_ATOP);
			((TextView) findViewById(R.id.cancel_tv)).setTextColor(Color
					.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR));
			((TextView) findViewById(R.id.forgot_password)).setTextColor(Color
					.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR));
			((TextView) findViewById(R.id.heading)).setTextColor(Color.parseColor(AppConfig.PRIMERY_BUTTON_BG_COLOR));

		}

		// The clear icon next to each field is shown only while that field holds text; tapping it
		// calls ClearText.
		mUserNameText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					findViewById(R.id.email_clear_icon).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.email_clear_icon).setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {


			}
		});


		mPasswordText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					findViewById(R.id.password_clear_icon).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.password_clear_icon).setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {


			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Runs on every return to this screen. It may show the deactivation alert, then empties
		// both fields and drops all database tables, so local data from an earlier session is
		// discarded.
		super.onResume();
		SharedPreferences mPrefs = getSharedPreferences("MyPreferences",
				Context.MODE_PRIVATE);


		// A missing "isBlock" key yields "", so the alert appears only when a stored value equals
		// "no", ignoring case.
		if (mPrefs.getString("isBlock", "").equalsIgnoreCase("no")) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
			alertDialog.setTitle("Alert");
			alertDialog
					.setMessage(
							"Your account is deactivated. Please contact your institute administrator.")
					.setCancelable(false);
			// The alert has no buttons and cannot be cancelled, so the user cannot dismiss it from
			// this screen.
			final AlertDialog alert = alertDialog.create();
			alert.show();
		}
		mUserNameText.setText("");
		mPasswordText.setText("");
		Database.getInstance().dropAllTable();
	}

	/**
	 * Method to exit the Application through back button press
	 *
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// B2C builds and the two listed app types go back to the landing state; all others close
		// the activity.
		if (ReleaseConstant.isB2C || ReleaseConstant.APP_TYPE.equals(ApplicationType.quizky) || ReleaseConstant.APP_TYPE.equals(ApplicationType.kannanprep)) {
			mStateMachine.nextState(this, UIEventTypes.B2C_LANDING, true, UITypes.LOGIN_ACTIVITY);
		} else {
			finish();
		}
	}

	/**
	 * OnClick callback of login button
	 *
	 * @param v
	 */
	public void Login(View v) {

		// Only the username is trimmed, so spaces in the password count toward the six-character
		// minimum: "   abc" has length 6 and passes.
		mUsername = mUserNameText.getText().toString().trim();
		mPassword = mPasswordText.getText().toString();
		hideKeyboard(this);
		if (mUsername.length() > 0) {
			if (mPassword.length() >= 6) {
				// Check network connectivity
				AppEngine.mNetwork = Network.getInstance();
				// Login stops with the same toast whether the Network singleton is missing or
				// reports no connection.
				if (AppEngine.mNetwork == null) {
					showToastMsg(getString(R.string.NW_EMSG));
					return;
				} else if (!AppEngine.mNetwork.isNetworkAvailable()) {
					showToastMsg(getString(R.string.NW_EMSG));
					return;
				}
				// When permission is missing, the check starts the system prompt and returns
				// false; the login then resumes in onRequestPermissionsResult.
				if (checkExternalStoragePermission(mContext)) {
					doLogin(mUsername, mPassword);
				}
			} else {
				showToastMsg(getString(R.string.LP_PWD_MSG));
			}
		} else {
			showToastMsg(getString(R.string.LP_UNAME_MSG));
		}
	}

	/**
	 * OnClick callback of SignUp button
	 *
	 * @param v
	 */
	public void SignUp(View v) {
		mStateMachine.nextState(this, UIEventTypes.REGISTRATION, false, UITypes.LOGIN_ACTIVITY);
	}

	/**
	 * OnClick callback of Forgot Password Text
	 *
	 * @param v
	 */
	public void ForgetPassword(View v) {
		mStateMachine.nextState(this, UIEventTypes.FORGOT, false, UITypes.LOGIN_ACTIVITY);
	}

	// Message handler method to process various messages in this Context
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int msgType = msg.what;
		switch (msgType) {
			case EventType.LOGIN_REQ: {
				logDebug("Inside handleMessage() : LOGIN_REQ");
				// The progress dialog is dismissed here only when checkResponse accepts arg1.
				if (!checkResponse(0, 0, msg.arg1)) {
					logError("Inside handleMessage() : LOGIN_REQ");
					break;
				}
				progDialogDismiss();
			}
			break;


			case EventType.LOGIN_RESP: {

				// signinState is written before the response is checked, so it is set to "login"
				// even when the login fails.
				SharedPreferences.Editor prefsEditor1 = getSharedPreferences("MyPreferences", MODE_PRIVATE).edit();

				prefsEditor1.putString("signinState","login");
				prefsEditor1.commit();

				if (!checkResponse(1, 1,
						msg.arg1)) {
					logError("Inside handleMessage() :LOGIN_RESP failed. ");
					return;
				} else {


					mProgressDialog.cancel();

					Log.d(TAG, "massagelogin: " + msg.obj + "_____" + msg);
					ObjectMapper mapper = new ObjectMapper();

					// The concatenation never yields null; a null msg.obj becomes the text "null",
					// which JSONObject rejects, leaving loginResp null, and the later
					// profile-picture step then ends in its catch.
					String value = "" + msg.obj;
					loginResp = null;
					if (value != null) {
						try {
							loginResp = new JSONObject(value);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					progDialogDismiss();
					// After a successful login, the Mepro theme goes straight to product
					// selection. Certain themes and app types may stop at the terms gate, and
					// everything else goes to the course-code state.
					if (ReleaseConstant.isMeproTheme) {
						startActivity(new Intent(Activity_B2CLogin.this, Activity_ProductSelection.class));
						finish();

					} else if (ReleaseConstant.isWileyTheme || ReleaseConstant.APP_TYPE.equals(ApplicationType.Awards)|| ReleaseConstant.APP_TYPE.equals(ApplicationType.ace)) {
						// check if user has already accept tnc
						SharedPreferences mPrefs = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
						// "isAccepted" defaults to 1, so the terms gate appears only when a stored
						// value other than 1 exists.
						if (mPrefs.getInt("isAccepted", 1) != 1) {


							WebView term_webView = (WebView) findViewById(R.id.term_webview);
							term_webView.clearHistory();

							// Enable javascript
							WebSettings settings = term_webView.getSettings();
							settings.setJavaScriptEnabled(true);
							settings.setBuiltInZoomControls(false);
							// In-page links load in the same WebView only while online; offline,
							// an alert is shown instead. Returning true stops the WebView from
							// loading the link itself.
							term_webView.setWebViewClient(new WebViewClient() {

								// The dialog is created lazily by the first onLoadResource, so
								// onPageStarted can show it only after that first creation.
								ProgressDialog progressDialog = null;

								@Override
								public boolean shouldOverrideUrlLoading(
										WebView view,
										WebResourceRequest request) {
									Network mNetwork = AppEngine.mNetwork;
									if (mNetwork != null && !mNetwork.isNetworkAvailable()) {
										createCustomAlert(
												getString(R.string.APPNAME),
												"Please check your network connection or try again later.");

									} else {
										view.loadUrl(request.getUrl()
												.toString());
									}
									return true;
								}

								@Override
								public void onPageStarted(WebView view, String url,
														  Bitmap favicon) {
									super.onPageStarted(view, url, favicon);
									if (progressDialog != null) {
										progressDialog.show();
									}
								}

								@Override
								public void onLoadResource(WebView view, String url) {
									System.out.println(url);

									// On the first resource load, the dialog is created and shown
									// and the WebView is disabled until onPageFinished enables it
									// again.
									if (progressDialog == null) {
										progressDialog = new ProgressDialog(mContext);
										progressDialog.setMessage("Loading please wait...");
										progressDialog.setCancelable(false);
										progressDialog.show();
										term_webView.setEnabled(false);
									}
								}

								// On a load error, the error text is shown in a toast and the
								// terms panel is swapped back for the sign-in form.
								@Override
								public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
									Toast.makeText(mContext, description, Toast.LENGTH_LONG).show();
									findViewById(R.id.signInLayout).setVisibility(View.VISIBLE);
									mTnCLayout.setVisibility(View.GONE);


								}

								@Override
								public void onPageFinished(WebView view, String url) {
									if (progressDialog != null) {
										// dismissed, but the field stays set, so later pages in
										// this WebView show no dialog.
										progressDialog.dismiss();
									}
									term_webView.setEnabled(true);
								}

							});


							// The terms URL depends on the theme name and flags; the last branch
							// builds the path from the APP_TYPE enum name.
							if (ReleaseConstant.THEME_NAME.equalsIgnoreCase("ala")) {

								term_webView
										.loadUrl("https://resources.example/live/resource/"
												+ ReleaseConstant.THEME_NAME
												+ "/terms.php");
							} else if (ReleaseConstant.isWileyTheme) {
								term_webView.loadUrl("https://eula.example/EULA.php");
							}else if (ReleaseConstant.APP_TYPE.equals(ApplicationType.ace)) {
								term_webView.loadUrl("https://eula.example/EULA.php");
							}
							else {
								term_webView.loadUrl("https://mobile.example/emp/live/resource/"
										+ ReleaseConstant.APP_TYPE.name()
										+ "/termsandcondition.html");
							}
							// The terms panel replaces the sign-in form. The return skips the
							// profile-picture download and sync start, which run only on paths
							// that reach the course-code state.
							mTnCLayout.setVisibility(View.VISIBLE);
							findViewById(R.id.signInLayout).setVisibility(View.GONE);


							return;
						} else {
							mStateMachine.nextState(this, UIEventTypes.COURSECODE,
									true, UITypes.LOGIN_ACTIVITY);
						}
					} else {
						mStateMachine.nextState(this, UIEventTypes.COURSECODE,
								true, UITypes.LOGIN_ACTIVITY);
					}
					// getString throws when profile_pic is missing, and loginResp may be null;
					// every such case is swallowed, so the download is simply skipped.
					try {
						if (loginResp.getJSONObject("retVal").getString("profile_pic") != null && !loginResp.getJSONObject("retVal").getString("profile_pic").equals("")) {
							new DownloadImageTask().execute("https://resources.example/view/profile_pic/" + loginResp.getJSONObject("retVal").getString("profile_pic"));
						}
					} catch (Exception e) {

					}
					// Component status sync and the sync-start event are queued after navigation
					// has already been requested.
					AppUtility appUtility = new AppUtility(mContext, LLogger.getInstance());
					appUtility.SynchComponentSatus(null);
					mAppEngine.addEvFrSyncStart();
				}
			}
			break;
			// An ERROR reply carries the server text in msg.obj and shows it as is. A success
			// reply carries an AduroLoginResp whose retVal message is shown.
			case EventType.REGISTRATION: {
				logDebug("Inside handleMessage() : REGISTRATION");
				if (msg.arg1 == ServerResponseCode.ERROR) {
					progDialogDismiss();
					dismissIncrProgressBar();
					createCustomAlert(AppConfig.COURSE_NAME, msg.obj.toString());
					break;
				} else if (!checkResponse(20, 20,
						msg.arg1)) {
					logError("Inside handleMessage() : REGISTRATION");
					break;
				}

				AduroLoginResp mAResp = (AduroLoginResp) msg.obj;
				if (mAResp != null && mAResp.getRetVal() != null) {
					progDialogDismiss();
					createCustomAlert(AppConfig.COURSE_NAME, mAResp.getRetVal().getMsg());
				} else {
					logError("Inside handleMessage() : REGISTRATION : mAResp is null.");
					progDialogDismiss();
				}

			}
			break;
			case EventType.REMOVE_INTERNAL_DATA_FROM_SD:
				progDialogDismiss();
				break;
			// Stores the raw score JSON and user_current_level under the resource-named key. When
			// "masterMode" is true or absent, the stored JSON's level is then replaced by 100. For
			// example, level 3 leaves the selected-level entry at "3" while LTE_Score holds 100.
			case EventType.GET_LTI_SCORE_REQ:
				if (!checkResponse(64, 64, msg.arg1)) {
					logError("Inside handleMessage() :LOGIN_RESP failed. ");
					break;
				}
				try {
					JSONObject jsonObject = ((JSONObject) msg.obj);
					SharedPreferences mPrefs = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
					SharedPreferences.Editor myScoreEditor = mPrefs.edit();
					myScoreEditor.putString("LTE_Score", ((JSONObject) msg.obj).toString());
					myScoreEditor.putString(getString(R.string.slecetedlevel),((JSONObject) msg.obj).getString("user_current_level"));
					myScoreEditor.apply();
					if(mPrefs.getBoolean("masterMode",true)){
						((JSONObject) msg.obj).remove("user_current_level");
						((JSONObject) msg.obj).put("user_current_level",100);
						myScoreEditor.putString("LTE_Score", ((JSONObject) msg.obj).toString());
						myScoreEditor.apply();
					}
					// The presence of a "score" key picks the dashboard over test landing, and
					// showIntro is turned off. Any exception above also sends the user to test
					// landing.
					if (jsonObject.has("score")) {
						Intent intent = new Intent(Activity_B2CLogin.this, Activity_MePro_Dashboard.class);
						startActivity(intent);
						myScoreEditor.putBoolean("showIntro", false);
						myScoreEditor.apply();
						finish();
					} else {
						Intent myIntent = new Intent(Activity_B2CLogin.this, Activity_Test_land.class);
						startActivity(myIntent);
						finish();
					}
				} catch (Exception e) {
					Intent myIntent = new Intent(Activity_B2CLogin.this, Activity_Test_land.class);
					startActivity(myIntent);
					finish();
				}
				mProgressDialog.cancel();
				break;
			// The dialog is dismissed before the check. A "success" retCode moves on to the course
			// code; any other retCode wipes local data and restores the sign-in form. A parse
			// error is ignored, leaving the terms panel on screen.
			case EventType.SET_ACCPETED:
				mProgressDialog.dismiss();
				if (!checkResponse(75, 75, msg.arg1)) {
					logError("Inside handleMessage() :LOGIN_RESP failed. ");
					break;
				}
				try {
					// move on only when the server reports success, otherwise reset the session
					if (new JSONObject(msg.obj.toString()).getString("retCode").equalsIgnoreCase("success")) {
						mStateMachine.nextState(this, UIEventTypes.COURSECODE, true, UITypes.LOGIN_ACTIVITY);
					} else {
						clearApplicationData(false);
					}
				} catch (Exception ex) {
				}
				break;
		}
	}

	@Override
	protected void handleCustomAlert(AlertDialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * onClick handler for the two clear icons; any other view id is ignored.
	 */
	public void ClearText(View v) {
		switch (v.getId()) {
			case R.id.email_clear_icon:
				mUserNameText.setText("");
				break;
			case R.id.password_clear_icon:
				mPasswordText.setText("");
				break;
			default:
				break;
		}
	}

	/**
	 * Checks if the app has permission to read and write device storage
	 *
	 * If the app does not have permission then the user will be prompted to grant
	 * permissions
	 *
	 * @param context
	 */
	public boolean checkExternalStoragePermission(Context context) {
		// Check if we have read and write permission
		int readPermission= ContextCompat.checkSelfPermission(context,Manifest.permission.READ_EXTERNAL_STORAGE);
		int writePermission = ContextCompat.checkSelfPermission( context,Manifest.permission.WRITE_EXTERNAL_STORAGE);

		// Both read and write must be granted; camera is not part of this test.
		boolean hasPermission = (readPermission == PackageManager.PERMISSION_GRANTED) && (writePermission == PackageManager.PERMISSION_GRANTED);

		if (!hasPermission) {
			// The prompt is raised only on Android M and later, where permissions are granted at
			// runtime. The method still returns false at once, and the result arrives
			// asynchronously.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// We don't have permission so prompt the user
				requestPermissions(PERMISSIONS_EXTERNAL_STORAGE, REQUEST_EXTERNAL_PERMISSION_CODE);
			}
		}

		return hasPermission;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first grant result is inspected, and both storage permissions are rechecked
		// before retrying. For example, granting storage but denying camera still retries the
		// login.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			if (requestCode == REQUEST_EXTERNAL_PERMISSION_CODE) {
				if(checkExternalStoragePermission(mContext)) {
					doLogin(mUsername, mPassword);
				}
			}
		}
	}

	private void doLogin(String user_name, String password) {
		// The empty checks repeat those in Login, which already rejects an empty username and
		// short passwords before calling here.
		progDialogShow(getPleaseWaitMsg());
		if (TextUtils.isEmpty(user_name)) {
			showToastMsg(getString(R.string.LP_UNAME_MSG));
			return;
		}
		if (TextUtils.isEmpty(password)) {
			showToastMsg(getString(R.string.LP_PWD_MSG));
			return;
		}
		AduroLoginReq aduroLoginReq = new AduroLoginReq();
		LoginParam param = new LoginParam();
		mAppEngine.getInfoList(ListTypes.USER_INFO_LIST, null);
		param.setLogin(user_name);
		param.setPassword(password);
		// class_name and client are always set to the same value. Listed types map to fixed server
		// names; the default lowercases the enum name, so a constant named Awards sends "awards".
		switch (ReleaseConstant.APP_TYPE) {
			case BEC:
				param.setClass_name("BEC");
				param.setClient("BEC");
				break;
			case englishEdge:
				param.setClass_name("englishEdge");
				param.setClient("englishEdge");
				break;
			case CambridgeApp:
				param.setClass_name("cambridge");
				param.setClient("cambridge");
				break;
			case HeroMindMine:
				param.setClass_name("hero");
				param.setClient("hero");
				break;
			case EEBANGLA:
				param.setClass_name("ee-bangla");
				param.setClient("ee-bangla");
				break;
			case EEGUJRATI:
				param.setClass_name("ee-gujarati");
				param.setClient("ee-gujarati");
				break;
			case EEHINDI:
				param.setClass_name("ee-hindi");
				param.setClient("ee-hindi");
				break;
			case EEKANADA:
				param.setClass_name("ee-kannada");
				param.setClient("ee-kannada");
				break;
			case EEMALYALAM:
				param.setClass_name("ee-malayalam");
				param.setClient("ee-malayalam");
				break;
			case EEMARATHI:
				param.setClass_name("ee-marathi");
				param.setClient("ee-marathi");
				break;
			case EEORIYA:
				param.setClass_name("ee-oriya");
				param.setClient("ee-oriya");
				break;
			case EETAMIL:
				param.setClass_name("ee-tamil");
				param.setClient("ee-tamil");
				break;
			case EETELUGU:
				param.setClass_name("ee-telugu");
				param.setClient("ee-telugu");
				break;
			case EDUDROME:
				param.setClass_name("bbc");
				param.setClient("bbc");
				break;
			default:
				param.setClass_name(ReleaseConstant.APP_TYPE.name().toLowerCase());
				param.setClient(ReleaseConstant.APP_TYPE.name().toLowerCase());
				break;
		}
		param.setPassword(password);
		param.setAppVersion(ReleaseConstant.APP_VERSION);
		param.setPlatform(ReleaseConstant.PLATFORM);
		param.setDeviceId(ReleaseConstant.DEVICE_ID);
		// The "login" decree is sent through AppEngine.loginReq; its reply reaches handleMessage
		// as LOGIN_RESP.
		aduroLoginReq.setDecree("login");
		aduroLoginReq.setParam(param);
		progDialogShow(getPleaseWaitMsg());
		mAppEngine.loginReq(aduroLoginReq);

		logDebug("Exit checkCredentialFromAudro()");

	}

	/**
	 * onClick handler for the terms panel: agree sends the acceptance request, and decline wipes
	 * local data.
	 */
	public void HandleTC(View view) {
		int id = view.getId();
		switch(id){
			case R.id.agree_btn:
				setTnCAccepted();
				break;
			case R.id.deciline_btn:
				clearApplicationData(false);
				break;
		}
	}
	public static void hideKeyboard(Activity activity) {
		InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no focused view, a throwaway View is used so that getWindowToken is not called on
		// null.
		View view = activity.getCurrentFocus();
		if (view == null) {
			view = new View(activity);
		}
		inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);

	}

	/**
	 * Shows a blocking spinner and stops the sync timer. It then deletes each scenario's chapter
	 * directory, clears every MyPreferences entry (token and acceptance flag included), resets the
	 * language to English, and finally drops the tables and restores the sign-in form.
	 */
	@Override
	public void clearApplicationData(boolean isForgot) {

		mLogoutProgress = new ProgressDialog(mContext);
		mLogoutProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mLogoutProgress.setMessage(getString(R.string.PLEASE_WAIT));
		mLogoutProgress.setCancelable(false);
		mLogoutProgress.show();

		SyncManger.getInstance(mContext).StopTimer();
		// Resetting timer and initFlag leaves SyncManger stopped and uninitialised for a later
		// login.
		SyncManger.getInstance(mContext).timer = null;
		SyncManger.getInstance(mContext).initFlag = false;
		ArrayList<BaseBean> mInfo = mAppEngine.getInfoList(
				ListTypes.SCENARIO_LIST, null);
		if (mInfo != null && mInfo.size() > 0) {
			AppUtility appUtility = null;
			int iCnt = mInfo.size();
			ScenarioBean mScenario;
			for (int i = 0; i < iCnt; i++) {
				mScenario = (ScenarioBean) mInfo.get(i);
				// A new AppUtility is built for each scenario; the chapter directory is looked up
				// from the scenario's edge id before deletion.
				appUtility = new AppUtility(mContext, mElogger);
				appUtility.deleteChapter(appUtility.getChapterDir(mScenario
						.getScnEdgeID()), mScenario.getScnEdgeID(), 0);
			}
		}


		//to clear all the shared preference data
		SharedPreferences.Editor myprefsEditor = getSharedPreferences("MyPreferences", MODE_PRIVATE).edit();
		myprefsEditor.clear();
		myprefsEditor.commit();
		AppUtility appUtility = new AppUtility(mContext, mElogger);
		appUtility.saveLanguagePreference(LanguageType.English);

		onSuccessLogout();
	}

	private void onSuccessLogout() {

		// mLogoutProgress must already exist, so this runs only after clearApplicationData has
		// created it.
		AppEngine.mDatabase.dropAllTable();

		mLogoutProgress.dismiss();
		mTnCLayout.setVisibility(View.GONE);
		findViewById(R.id.signInLayout).setVisibility(View.VISIBLE);

	}

	/**
	 * The token is read from MyPreferences and is empty when absent; the request has no params,
	 * and its reply arrives as SET_ACCPETED.
	 */
	public void setTnCAccepted() {
		progDialogShow(getPleaseWaitMsg());

		GoalRequest goalRequest = new GoalRequest();
		goalRequest.setDecree("settnc");
		SharedPreferences mPrefs = getSharedPreferences("MyPreferences",
				MODE_PRIVATE);
		String token = mPrefs.getString("token", "");
		goalRequest.setToken(token);
		goalRequest.setParam(null);

		mAppEngine.SetTnCAccept(goalRequest);
	}

	/**
	 * Downloads the profile picture and writes it to userPic.png in the app's external files
	 * directory. onPostExecute does nothing, so the picture is used only through that file.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

		public DownloadImageTask() {
		}

		@Override
		protected Bitmap doInBackground(String... strings) {
			String urldisplay = strings[0];
			Bitmap mIcon11 = null;
			// A failed download or decode leaves mIcon11 null. The next block then throws on
			// createBitmap, which is swallowed, so no new file is written and any old one has
			// already been deleted.
			try (InputStream in = new URL(urldisplay).openStream()) {
				mIcon11 = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			try {
				File file = new File(getExternalFilesDir(null).getAbsolutePath() + File.separator + "userPic.png");
				if (file.exists()) {
					file.delete();
				}

				Matrix matrix = new Matrix();

				// A zero-degree rotation makes createBitmap return a same-size copy of the decoded
				// image.
				matrix.postRotate(0);

				mIcon11 = Bitmap.createBitmap(mIcon11, 0, 0, mIcon11.getWidth(), mIcon11.getHeight(), matrix, true);

				FileOutputStream out = new FileOutputStream(file);
				// The image is written as JPEG at quality 90, whatever the file's extension.
				mIcon11.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			} catch (Exception e) {

			}
			return mIcon11;

		}

		@Override
		protected void onPostExecute(Bitmap result) {

		}
	}

}
