/*
 * Shows the launch screen, prepares the app and sends the user to the first real screen. onCreate
 * picks a splash image from release flags, reads any notification link from the launching intent
 * and starts the shared engine. onResume checks four runtime permissions; once all are granted,
 * StartApp creates the storage folder and the two shared AES ciphers on a worker thread.
 * startLoginScreen waits splashTime and then calls startNextActivity, which either offers an
 * update or picks the next screen from stored preferences. handleCustomDialog repeats that routing
 * when the update offer is declined, and LTI score replies come back through handleMessage.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings.Secure;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.GetProfileReq;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.database.Database;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.AppConfig.ApplicationType;
import com.selrivia.practiceapp.relaseconstant.AppConfig.LanguageType;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import java.io.File;
import java.security.Key;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * <h1>Splash Activity Class.</h1>
 *
 *         <p>
 *         This class is use for showing splash screen to user when application
 *         will be launched.
 *
 *         </p>
 */
public class SplashActivity extends BaseUI {
	/**
	 * Tag handed to the logger in StartApp before the ciphers are built.
	 */
	private String TAG = "SPLASH_ACTIVITY";
	private ImageView splash_imgv = null;
	private Context mContext = null;
	/**
	 * Delay in milliseconds that startLoginScreen sleeps before routing; 1000 keeps the splash up
	 * about one second after the ciphers are ready.
	 */
	private int splashTime = 1000;

	private RelativeLayout mMainLayout;

	public static final int REQUEST_EXTERNAL_PERMISSION_CODE = 1;
	/**
	 * Same four permissions, in the same order, that checkExternalStoragePermission checks; all
	 * four must be granted before StartApp runs.
	 */
	public static final String[] PERMISSIONS_EXTERNAL_STORAGE = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
	};

	/**
	 * Logo animation task and its handler; startLoginScreen removes the task and clears the
	 * handler, and the cleared handler also stops the task from posting itself again.
	 */
	private Runnable mRunnable = null;
	private Handler mSImageHandler = null;
	/**
	 * Frame counter for the logo animation; the runnable keeps it between -1 and 12.
	 */
	private int mSImageCount = 0;

	/**
	 * Set once the update dialog has been posted, so a second pass through startNextActivity does
	 * not post it again; handleCustomDialog clears it on either answer.
	 */
	private boolean isAlertVisible = false;
	private boolean isSkipPressed=false;
	/**
	 * Once a request has been made, onResume skips the permission check, so returning from the
	 * system dialog does not ask again; the answer is handled in onRequestPermissionsResult
	 * instead.
	 */
	private boolean isPermissionRequested = false;

	/**
	 * Builds the decrypting AES cipher in CTR mode with no padding; StartApp stores it in
	 * ReleaseConstant.mCipher. Any failure in key derivation or cipher setup is printed and turns
	 * into a null return, so callers must handle null.
	 */
	public static Cipher initiliseCipher() {
		Cipher cipher = null;

		try {
			cipher = Cipher.getInstance("AES/CTR/NoPadding");

			byte[] iv1 = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };	    // IV
			byte[] salt1=new byte[8];
			// Derives a 128-bit AES key with PBKDF2WithHmacSHA1 over 65536 iterations;
			// initiliseEncCipher uses the same passphrase, salt, iteration count and IV, which is
			// what lets data encrypted by one cipher be read back by the other.
			PBEKeySpec keySpec1 = new PBEKeySpec("PASSPHRASE_PLACEHOLDER".toCharArray(), salt1, 65536, 128); // AES-128
																						   // bit key
			SecretKeyFactory secFac1 = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
			Key encodedKey1 = secFac1.generateSecret(keySpec1);
			byte[] keyBytes1 = encodedKey1.getEncoded();

			IvParameterSpec ivspec1 = new IvParameterSpec(iv1);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes1, "AES"), ivspec1);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return cipher;
	}

	/**
	 * Encrypting twin of initiliseCipher, built with the identical key and IV so its output
	 * round-trips through that cipher; the result goes to ReleaseConstant.mEncCipher and is null
	 * on any failure.
	 */
	public static Cipher initiliseEncCipher() {
		Cipher encCipher = null;

		try {
			encCipher = Cipher.getInstance("AES/CTR/NoPadding");

			byte[] iv1 = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };	    // IV
			byte[] salt1=new byte[8];
			PBEKeySpec keySpec1 = new PBEKeySpec("PASSPHRASE_PLACEHOLDER".toCharArray(), salt1, 65536, 128); 		// AES-128 bit key
			SecretKeyFactory secFac1 = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
			Key encodedKey1 = secFac1.generateSecret(keySpec1);
			byte[] keyBytes1 = encodedKey1.getEncoded();

			IvParameterSpec ivspec1 = new IvParameterSpec(iv1);
			encCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes1, "AES"), ivspec1);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return encCipher;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		System.out.println("Path"+getExternalFilesDir(null));

		mContext = getApplicationContext();
		// Runs first so a notification tap can open the web view straight away; finish() there
		// only schedules the close, so the rest of onCreate still runs.
		openNotificationUI();

		// When the storage path does not yet include the package name, the running app's package
		// name is added to it here.
		if (!AppConfig.isPackageNameInclude) {
			String packageName = getApplicationContext().getPackageName();
			AppConfig.updateDIRPath(packageName);
		}
		getWidgetID();
		// Stores the device's ANDROID_ID globally; the LTI profile request reads the same value
		// again.
		ReleaseConstant.DEVICE_ID = Secure.getString(
				getContentResolver(), Secure.ANDROID_ID);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
		}

		 // Branch order sets priority: isMeproTheme wins over every APP_TYPE check, and the
		 // isWileyTheme branch is reached only when neither of the first two matched. CambridgeApp
		 // changes only the background and keeps the layout's default image.
		 if(ReleaseConstant.isMeproTheme){
			//set the mepro theme
			mMainLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			splash_imgv.setImageResource(R.drawable.mepro_logo);
		}else if (ReleaseConstant.APP_TYPE.equals(ApplicationType.BEC)) {
			mMainLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			splash_imgv.setImageResource(R.drawable.splash_bec);
		}else if (ReleaseConstant.isWileyTheme||ReleaseConstant.APP_TYPE.equals(ApplicationType.Awards)) {
			if (ReleaseConstant.APP_TYPE.equals(ApplicationType.Awards)) {
				splash_imgv.setImageResource(R.drawable.ukawards_splash);
			}
			else  {
				splash_imgv.setImageResource(R.drawable.wiley_splash);
			}
			// Writes "signin" back only when that value is already stored; any other value,
			// including the "null" default for a missing key, is left untouched.
			SharedPreferences mPrefs = getSharedPreferences("MyPreferences",
					MODE_PRIVATE);
			String isSignIn_State = mPrefs.getString("signinState", "null");
			if(isSignIn_State.equalsIgnoreCase("signin")){
				SharedPreferences.Editor editor = getSharedPreferences(
						"MyPreferences", MODE_PRIVATE).edit();
				editor.putString("signinState","signin");
				editor.commit();
			}
		}else if(ReleaseConstant.APP_TYPE.equals(ApplicationType.englishEdge) ){
			mMainLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			splash_imgv.setImageResource(R.drawable.talleho);
		}
		else if(ReleaseConstant.APP_TYPE.equals(ApplicationType.ace)) {
			splash_imgv.setImageResource(R.drawable.ace_splash);
		} else if(ReleaseConstant.APP_TYPE.equals(ApplicationType.cam_capable)) {
			mMainLayout.setBackgroundColor(Color.parseColor("#ffffff"));
       		splash_imgv.setImageResource(R.drawable.capable_splash);
		} else if(ReleaseConstant.APP_TYPE.equals(ApplicationType.CambridgeApp)) {
			mMainLayout.setBackgroundColor(Color.parseColor("#0067AB"));
		}

		// A non-empty SPLASH_NAME overrides whatever image the theme branches chose, looking it up
		// by name among this package's drawables, and forces a white background.
		if(!ReleaseConstant.SPLASH_NAME.equalsIgnoreCase("")) {
			mMainLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			Context context = splash_imgv.getContext();
			int id = context.getResources().getIdentifier(ReleaseConstant.SPLASH_NAME, "drawable", context.getPackageName());
			splash_imgv.setImageResource(id);
		}
		mElogger = LLogger.getInstance();
		String APP_NOT_INITIALIZE = AppConfig.mLanguageMaster.APP_NOT_INITILIAZE;
		// Without a logger the app cannot start, so an alert is shown and onCreate stops before
		// the engine is touched; handleCustomAlert in this class finishes the activity.
		if (mElogger == null) {
			createCustomAlert(AppConfig.COURSE_NAME, APP_NOT_INITIALIZE);
			return;
		}

		mAppEngine = AppEngine.getInstance();
		mAppEngine.setTablePrimaryKey();
		mStateMachine = StateMachine.getInstance();

		// initFlag is cleared before init(mContext) is called; a false return ends onCreate with
		// the same alert and skips the language and sync steps below.
		AppEngine.getInstance().initFlag = false;
		if (!AppEngine.getInstance().init(mContext)) {
			mElogger.error("Inside onCreate() : Engine not initialize.");
			createCustomAlert(AppConfig.COURSE_NAME, APP_NOT_INITIALIZE);
			return;
		}
		// Reached only after the engine has started, so both early returns above skip the language
		// save and the sync-status call.
		releasFun();
		AppUtility appUtility = new AppUtility(mContext,
				LLogger.getInstance());
		appUtility.SynchComponentSatus(null);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// After a permission request has been made, resuming does nothing here; startup then waits
		// for onRequestPermissionsResult.
		if (isPermissionRequested)
			return;
		// When all four permissions are already granted, startup goes on at once; otherwise
		// checkExternalStoragePermission has just made the request on API 23 and above.
		boolean check = checkExternalStoragePermission(mContext);
		if (check)
			StartApp();
	}


	private void releasFun() {

		if (ReleaseConstant.APP_TYPE.equals(ApplicationType.englishEdge)) {
			if (ReleaseConstant.isEnglishEdgeTheme)
			{
			}
		}
		// Runs for every app type, so English is saved as the language preference each time
		// onCreate gets this far.
		AppUtility appUtility = new AppUtility(mContext, mElogger);
		appUtility.saveLanguagePreference(LanguageType.English);
	}

	/**
	 * Function of get Widget Id.
	 */
	private void getWidgetID() {
		// Must run before the theme branches in onCreate, which set the image and background on
		// these two views.
		splash_imgv = (ImageView) findViewById(R.id.splash_imgv);
		mMainLayout = (RelativeLayout) findViewById(R.id.main_layout);
	}

	/**
	 * Waits for the splash time, then launches the next activity.
	 */
	private void startLoginScreen() {
		// Creating splash screen.
		new Thread() {
			public void run() {
				try {
					// Runs on its own thread so the wait does not block the UI. Whether the sleep
					// ends normally or is interrupted, the finally block stops the logo animation
					// and routes onward, so startNextActivity is always reached.
					sleep(splashTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					// Removing the callback and nulling the handler together stop the animation,
					// because the runnable checks the handler for null before posting itself
					// again.
					if (mSImageHandler != null) {
						mSImageHandler.removeCallbacks(mRunnable);
						mSImageHandler = null;
					}
					startNextActivity();
				}
			}
		}.start();
	}

	/**
	 * This method is use for launching the Next Activity.
	 */
	private void startNextActivity() {
		// Runs on the thread from startLoginScreen, which is why the update dialog below is posted
		// with runOnUiThread. Any exception in the version check or the routing lands in the outer
		// catch, which shows the not-initialized alert on the UI thread.
		String versionNumber="";
		int version=0;
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences",Context.MODE_PRIVATE);
		versionNumber=sharedPreferences.getString("AppVersion","");
		try {
			version = mContext.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			System.out.println("Version"+version);
			// A stored version that is missing or is not a number leaves this at 0.
			int numberOfVersion=0;
			try{
				numberOfVersion=Integer.parseInt(versionNumber);
			}catch(Exception e){
			}
			// Offers the update only when a stored version exists and is newer than the installed
			// one; for example stored "25" against installed versionCode 24 shows the dialog,
			// while "24" or "" falls through to routing.
			if (versionNumber.equalsIgnoreCase("")==false
					&& numberOfVersion>version  && !isSkipPressed) {
				if (isAlertVisible == false)
					this.runOnUiThread(new Runnable() {
                                               @Override
                                               public void run() {
                                                   createCustomDialogwithType(ReleaseConstant.APPNAME, "An update is available for the App. ", "updateApp");
                                               }
                                           }
					);
				// Set right after posting, so repeated calls while the dialog is pending post
				// nothing new.
				isAlertVisible = true;
			} else {
				logDebug("Inside startNextActivity()");
				Database.getInstance();
				SharedPreferences sPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
				// These global flags are refreshed from preferences on every routing pass, because
				// later screens read them from ReleaseConstant.
				ReleaseConstant.IS_SKIP_ADD_COUSRSE = sPreferences.getBoolean("SKIP_COURSE", false);
				String code = sPreferences.getString("LicenseKey", "");
				if (!code.equalsIgnoreCase("")) {
					String condStr = "package_code = " + "\"" + code + "\"";
					// Looks up the PackageInfo row whose package_code equals the stored license
					// key. An empty result makes get(0) throw, and the outer catch turns that into
					// the not-initialized alert.
					ArrayList<BaseBean> bNeanList = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, condStr, null, null, null, null);
					if (bNeanList != null) {
						ProductInfoBean productInfoBean = (ProductInfoBean) bNeanList.get(0);
						if (productInfoBean != null) {
							// Matches when isBlock is 0, or when any of duration, device status or
							// platform status is the string "0"; a null field never matches. On a
							// match the first row of the whole table is read.
							if (productInfoBean.getIsBlock() == 0 || (productInfoBean.getDuration_in_days() != null && productInfoBean.getDuration_in_days().equals("0"))
									|| (productInfoBean.getDevice_status() != null && productInfoBean.getDevice_status().equals("0"))
									|| (productInfoBean.getPlatform_status() != null && productInfoBean.getPlatform_status().equals("0"))) {
								ArrayList<BaseBean> beans = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, null, null, null, null, null);
								ProductInfoBean productInfoBean1 = (ProductInfoBean) beans.get(0);
							}
						}
					}
				}
				ReleaseConstant.FIXED_COURSE_FLAG = sPreferences.getBoolean("FIXED_COURSE", false);
				// Routing order: with no stored language the user goes to the language screen
				// first; with no stored user, to HOME; only a known user starts sync and reaches
				// the product screens.
				if (sPreferences == null || sPreferences.getString("langType", null) == null) {
					mStateMachine.nextState(this, UIEventTypes.Language, true, UITypes.SPLASH_ACTIVITY);
					return;
				}
				ArrayList<BaseBean> bList = mAppEngine.getInfoList(ListTypes.USER_INFO_LIST, null);
				if (bList == null || bList.size() <= 0) {
					// HOME is requested from the state machine first, and AppConfig is rebuilt
					// with English after that call returns.
					mStateMachine.nextState(this, UIEventTypes.HOME, true, UITypes.SPLASH_ACTIVITY);
					/* setting english as default language */
					AppConfig appConfig = new AppConfig(mContext, AppConfig.LanguageType.valueOf("English"), ReleaseConstant.APP_TYPE, ReleaseConstant.COURSE_CODE);
					logDebug("Exit startNextActivity()");
					return;
				}
				// Sync starts only for a user already in USER_INFO_LIST, and the service token is
				// set before the sync-start event is queued.
				SyncManger.getInstance(mContext).setTokenFrService();
				mAppEngine.addEvFrSyncStart();
				if (ReleaseConstant.isMeproTheme) {
					// ProductId -1 means no product has been chosen yet and leads to product
					// selection; 2 opens Learning_Module; any other value heads for the dashboard.
					int productId = sPreferences.getInt("ProductId", -1);
					if (productId == -1) {
						Intent intent = new Intent(this, Activity_ProductSelection.class);
						startActivity(intent);
						finish();
					} else if (productId == 2) {
						Intent intent = new Intent(this, Learning_Module.class);
						startActivity(intent);
						finish();
					} else {

						// With LTI integration on, an empty "LTE_Score" preference sends a
						// get_lti_score request and leaves the splash open; handleMessage gets the
						// reply as GET_LTI_SCORE_REQ, saves it and picks the screen. A stored
						// score skips the request.
						if (ReleaseConstant.IS_INTEGRATE_LTI) {
							SharedPreferences pref = mContext.getSharedPreferences("MyPreferences",
									Context.MODE_PRIVATE);
							if(pref.getString("LTE_Score", "").equalsIgnoreCase("")) {
								GetProfileReq profileReq = new GetProfileReq();
								profileReq.setAppVersion(ReleaseConstant.APP_VERSION);
								profileReq.setPlatform(ReleaseConstant.PLATFORM);
								profileReq.setDeviceId(Secure.getString(getContentResolver(), Secure.ANDROID_ID));
								profileReq.setToken(pref.getString("token", ""));
								profileReq.setDecree(Audro.AudroDecree.get_lti_score.name());
								profileReq.setParam(null);
								mAppEngine.addEvFrGetLTIScore(profileReq);
							}
							else {
								Intent intent = new Intent(this, Activity_MePro_Dashboard.class);
								startActivity(intent);
								finish();
							}
						}
						else {
							Intent intent = new Intent(this, Activity_MePro_Dashboard.class);
							startActivity(intent);
							finish();
						}

					}
				} else {
					// Every app without isMeproTheme leaves through the COURSECODE state.
					mStateMachine.nextState(this, UIEventTypes.COURSECODE, true, UITypes.SPLASH_ACTIVITY);
				}
				logDebug("Exit startNextActivity()");
			}
		}
		catch (Exception e){
			System.out.println(e.getMessage());
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					createCustomAlert(AppConfig.COURSE_NAME,
							AppConfig.mLanguageMaster.APP_NOT_INITILIAZE);
				}
			});
		}

	}

	/**
	 * Handles the answer to the update dialog: opens the store page, or
	 * continues to the next screen.
	 *
	 * @param dialog
	 */
	@Override
	protected void handleCustomDialog(AlertDialog dialog, String data,
			String source) {
		// "yes" opens this package's store listing, trying the market: link first and the web page
		// when no app can handle it; the splash itself stays open in this case.
		if (source.equals("yes")) {
			dialog.dismiss();
			final String appPackageName = getPackageName();
			try {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + appPackageName)));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id="
								+ appPackageName)));
			}
			isAlertVisible=false;
		} else {
			// Any other answer repeats the else-branch routing of startNextActivity step for step,
			// here on the UI thread, so keep both copies in line when changing either.
			isAlertVisible=false;

			logDebug("Inside startNextActivity()");
			Database.getInstance();
			SharedPreferences sPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
			ReleaseConstant.IS_SKIP_ADD_COUSRSE = sPreferences.getBoolean("SKIP_COURSE", false);
			String code = sPreferences.getString("LicenseKey", "");
			if (!code.equalsIgnoreCase("")) {
				String condStr = "package_code = " + "\"" + code + "\"";
				ArrayList<BaseBean> bNeanList = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, condStr, null, null, null, null);
				if (bNeanList != null) {
					ProductInfoBean productInfoBean = (ProductInfoBean) bNeanList.get(0);
					if (productInfoBean != null) {
						if (productInfoBean.getIsBlock() == 0 || (productInfoBean.getDuration_in_days() != null && productInfoBean.getDuration_in_days().equals("0"))
								|| (productInfoBean.getDevice_status() != null && productInfoBean.getDevice_status().equals("0"))
								|| (productInfoBean.getPlatform_status() != null && productInfoBean.getPlatform_status().equals("0"))) {
							ArrayList<BaseBean> beans = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, null, null, null, null, null);
							ProductInfoBean productInfoBean1 = (ProductInfoBean) beans.get(0);
						}
					}
				}
			}
			ReleaseConstant.FIXED_COURSE_FLAG = sPreferences.getBoolean("FIXED_COURSE", false);

			if (sPreferences == null || sPreferences.getString("langType", null) == null) {
				mStateMachine.nextState(this, UIEventTypes.Language, true, UITypes.SPLASH_ACTIVITY);
				return;
			}
			ArrayList<BaseBean> bList = mAppEngine.getInfoList(ListTypes.USER_INFO_LIST, null);
			if (bList == null || bList.size() <= 0) {

				mStateMachine.nextState(this, UIEventTypes.HOME, true, UITypes.SPLASH_ACTIVITY);
				/* setting english as default language */
				AppConfig appConfig = new AppConfig(mContext, AppConfig.LanguageType.valueOf("English"), ReleaseConstant.APP_TYPE, ReleaseConstant.COURSE_CODE);
				return;
			}

			SyncManger.getInstance(mContext).setTokenFrService();
			mAppEngine.addEvFrSyncStart();
			if (ReleaseConstant.isMeproTheme) {
				int productId = sPreferences.getInt("ProductId", -1);
				if (productId == -1) {
					Intent intent = new Intent(this, Activity_ProductSelection.class);
					startActivity(intent);
					finish();
				} else if (productId == 2) {
					Intent intent = new Intent(this, Learning_Module.class);
					startActivity(intent);
					finish();
				} else {

					if (ReleaseConstant.IS_INTEGRATE_LTI) {
						SharedPreferences pref = mContext.getSharedPreferences("MyPreferences",
								Context.MODE_PRIVATE);
						if(pref.getString("LTE_Score", "").equalsIgnoreCase("")) {
							GetProfileReq profileReq = new GetProfileReq();
							profileReq.setAppVersion(ReleaseConstant.APP_VERSION);
							profileReq.setPlatform(ReleaseConstant.PLATFORM);
							profileReq.setDeviceId(Secure.getString(getContentResolver(), Secure.ANDROID_ID));
							profileReq.setToken(pref.getString("token", ""));
							profileReq.setDecree(Audro.AudroDecree.get_lti_score.name());
							profileReq.setParam(null);
							mAppEngine.addEvFrGetLTIScore(profileReq);
						}
						else {
							Intent intent = new Intent(this, Activity_MePro_Dashboard.class);
							startActivity(intent);
							finish();
						}
					}
					else {
						Intent intent = new Intent(this, Activity_MePro_Dashboard.class);
						startActivity(intent);
						finish();
					}

				}
			} else {
				mStateMachine.nextState(this, UIEventTypes.COURSECODE, true, UITypes.SPLASH_ACTIVITY);

			}

		}
	}

	/**
	 * This method is use for changing splash logo.
	 */
	private void changingSplashlogo() {
		logDebug("Inside changingSplashlogo()");
		// Handler() with no looper argument binds to the calling thread's looper, so this must be
		// called from a thread that has one, such as the UI thread.
		if (mSImageHandler == null)
			mSImageHandler = new Handler();
		// mEngResp is shared with handleMessage, which reads respCode to pick the frame.
		if (mEngResp == null)
			mEngResp = new EngineResponse();

		// Each tick advances the frame every 250 ms and reschedules itself until startLoginScreen
		// nulls the handler.
		mRunnable = new Runnable() {
			@Override
			public void run() {
				// Starting from 0, ticks give 1, 2 … 12; then 13 is reset to -1, then 0, 1 and so
				// on. Both 12 and -1 hit the default case in updateSplashImage, so frame l shows
				// for three ticks (11, 12, -1) before frame a returns at 0.
				mSImageCount++;
				if (mSImageCount > 12) {
					mSImageCount = -1;
				}

				mEngResp.respCode = mSImageCount;

				// The frame number reaches the UI through notifyUI and comes back in handleMessage
				// as SPLASH_LOGO_IMG.
				notifyUI(EventType.SPLASH_LOGO_IMG, -1, mEngResp);

				if (mSImageHandler != null)
					mSImageHandler.postDelayed(this, 250);
			}
		};

		mSImageHandler.postDelayed(mRunnable, 250);
		logDebug("Exit changingSplashlogo()");
	}

	/**
	 * This method is use for updating splash logo period.
	 *
	 * @param value
	 */
	private void updateSplashImage(int value) {
		// Returns quietly if called before getWidgetID has found the view.
		if (splash_imgv == null) {
			return;
		}
		splash_imgv.invalidate();
		// Values 0 to 11 select frames a to l in order; anything else, such as 12 or -1 from the
		// animation counter, shows frame l.
		switch (value) {

			case 0: {
				splash_imgv.setImageResource(R.drawable.splash_logoa);
			}
			break;
			case 1: {
				splash_imgv.setImageResource(R.drawable.splash_logob);
			}
			break;
			case 2: {
				splash_imgv.setImageResource(R.drawable.splash_logoc);
			}
			break;
			case 3: {
				splash_imgv.setImageResource(R.drawable.splash_logod);
			}
			break;
			case 4: {
				splash_imgv.setImageResource(R.drawable.splash_logoe);
			}
			break;
			case 5: {
				splash_imgv.setImageResource(R.drawable.splash_logof);
			}
			break;
			case 6: {
				splash_imgv.setImageResource(R.drawable.splash_logog);
			}
			break;
			case 7: {
				splash_imgv.setImageResource(R.drawable.splash_logoh);
			}
			break;
			case 8: {
				splash_imgv.setImageResource(R.drawable.splash_logoi);
			}
			break;
			case 9: {
				splash_imgv.setImageResource(R.drawable.splash_logoj);
			}
			break;
			case 10: {
				splash_imgv.setImageResource(R.drawable.splash_logok);
			}
			break;
			case 11: {
				splash_imgv.setImageResource(R.drawable.splash_logol);
			}
			break;
			default: {
				splash_imgv.setImageResource(R.drawable.splash_logol);
			}
			break;
		}
	}

	/**
	 * This method is use for handling messages sent to the UI.
	 *
	 * @param message
	 */
	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
			// splash logo update
			case EventType.SPLASH_LOGO_IMG: {
				// Without a response object the last frame, 11, is shown.
				if (mEngResp == null) {

					updateSplashImage(11);
					return;
				}

				updateSplashImage(mEngResp.respCode);
			}
			break;
			// LTI score response
			case EventType.GET_LTI_SCORE_REQ:
			{

				try {
					// The message object must be a JSONObject; any other type, a null, or a
					// failure while saving it is caught below and sends the user to
					// Activity_Test_land.
					JSONObject jsonObject = (JSONObject) message.obj;
					System.out.println("LTI RESPONSE"+jsonObject.toString());
					SharedPreferences sPreferences = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
					SharedPreferences.Editor prefEditor = sPreferences.edit();
					// Saving the raw reply under "LTE_Score" lets the next launch skip the request
					// and go straight to Activity_MePro_Dashboard in startNextActivity.
					prefEditor.putString("LTE_Score", ((JSONObject)message.obj).toString());
					prefEditor.apply();

					// A reply holding a "score" key opens the dashboard; a reply without it opens
					// Activity_Test_land.
					if (jsonObject.has("score")) {
						Intent intent = new Intent(this, Activity_MePro_Dashboard.class);
						startActivity(intent);
						finish();
					}
					else {
						Intent intent_course_module = new Intent(this,
								Activity_Test_land.class);
						startActivity(intent_course_module);
						finish();
					}
				} catch (Exception e) {
					Intent intent_course_module = new Intent(this,
							Activity_Test_land.class);
					startActivity(intent_course_module);
					finish();
				}



				// Runs after either path, including the catch.
				mProgressDialog.cancel();
			}
			break;
		}
	}

	/**
	 * Dismisses the alert and closes the activity.
	 *
	 * @param message
	 */
	@Override
	protected void handleCustomAlert(AlertDialog message) {
		// The alert is dismissed only when one is given, but the activity finishes either way, so
		// the splash closes even when no dialog is passed.
		if (message != null) {
			message.dismiss();
		}
		finish();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	/**
	 * Returns true only when all four permissions are granted. Otherwise it returns false and, on
	 * API 23 and above, also requests the full set and sets isPermissionRequested; below API 23 it
	 * only returns false.
	 */
	public boolean checkExternalStoragePermission(Context context) {
		int permissionExternalMemory = ContextCompat.checkSelfPermission(
				context, Manifest.permission.READ_EXTERNAL_STORAGE);
		int permissionWriteExternal = ContextCompat
				.checkSelfPermission(context,
						Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int permissionCamera = ContextCompat.checkSelfPermission(context,
				Manifest.permission.CAMERA);
		int permissionAudio = ContextCompat.checkSelfPermission(context,
				Manifest.permission.RECORD_AUDIO);
		boolean check = false;
		if (permissionExternalMemory == PackageManager.PERMISSION_GRANTED
				&& permissionWriteExternal == PackageManager.PERMISSION_GRANTED
				&& permissionCamera == PackageManager.PERMISSION_GRANTED
				&& permissionAudio == PackageManager.PERMISSION_GRANTED) {
			check = true;
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			isPermissionRequested = true;
			requestPermissions(PERMISSIONS_EXTERNAL_STORAGE,
					REQUEST_EXTERNAL_PERMISSION_CODE);
		}
		return check;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		// Only the first entry of grantResults is checked before all four are checked again; when
		// that entry is a denial, nothing more happens here.
		if (grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			switch (requestCode) {
				case REQUEST_EXTERNAL_PERMISSION_CODE:
					boolean check = checkExternalStoragePermission(mContext);
					if (check)
						StartApp();
					else {
						// When some permission is still missing, checkExternalStoragePermission
						// requests the set again.
						checkExternalStoragePermission(mContext);

					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Runs off the UI thread; each failure path posts the not-initialized alert through
	 * runOnUiThread, and an unexpected exception is only printed, which leaves the splash on
	 * screen.
	 */
	private void StartApp() {
		new Thread() {
			public void run() {
				try {
					// Create the application directory on external storage.

					final String APP_NOT_INITIALIZE = AppConfig.mLanguageMaster.APP_NOT_INITILIAZE;

					if (mElogger == null) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								createCustomAlert(AppConfig.COURSE_NAME,
										APP_NOT_INITIALIZE);
							}
						});
						return;
					}

					// The "PracticeApp" folder inside the app's external files directory must be
					// created before startup goes on; a false result stops here with the alert.
					boolean isCreated = createDirectory(getExternalFilesDir(null).getAbsolutePath()
							+ File.separator + "PracticeApp");

					if (!isCreated) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								createCustomAlert(AppConfig.COURSE_NAME,
										APP_NOT_INITIALIZE);
							}
						});
						return;
					}

					String tablePrefix = getApplicationContext()
							.getPackageName();

					mElogger.setTag(TAG);

					// Both ciphers are stored in ReleaseConstant before the splash timer starts,
					// so every screen reached through startNextActivity finds them set, null if
					// their setup failed.
					ReleaseConstant.mCipher = initiliseCipher();
					ReleaseConstant.mEncCipher = initiliseEncCipher();
					// Starts a further thread for the splash delay, and the routing happens on
					// that thread.
					startLoginScreen();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Handles a launch from a notification: when the intent carries "event_url", it opens
	 * Notification_WebView with that URL and the "event_title" extra, and closes this activity.
	 */
	private void openNotificationUI() {
		SharedPreferences mPrefs = getSharedPreferences("MyPreferences",
				MODE_PRIVATE);
		Intent i = getIntent();
		String url = i.getStringExtra("event_url");
		String title = i.getStringExtra("event_title");
		if(url!=null) {

			// The token is added only for a link to the app's own server.
			if (Uri.parse(AppConfig.SERVER_IP).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
				// The token joins an existing query with "&" or starts one with "?"; for example
				// ".../page?a=1" becomes ".../page?a=1&token=" followed by the stored token.
				if (url.contains("?"))
					url = url  + "&token=" + mPrefs.getString("token", "");
				else
					url = url  + "?token=" + mPrefs.getString("token", "");
			}


			Intent intent = new Intent(this, Notification_WebView.class);
			finish();
			// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
			// Notification_WebView in the task.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("url", url);
			intent.putExtra("title", title);
			startActivity(intent);
		}
	}

}
