/*
 * Shows one vocabulary practice's word list in a WebView and lets the user open a word in the
 * practice screen, reached through the shared StateMachine. onCreate reads the practice from the
 * ActivityState stored under "intentdata", asks for the user's coin counts, and closes the screen
 * when the practice has no words. A tapped word comes back through handleHtmlResp, which turns its
 * uid into a page index for the next screen. Leaving by back records a tracking row and a
 * completion status. openNextComp finds the component after this one in AppUtility.mComponentList
 * and routes by its type. The coin counts are static strings, so every instance shares them.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.CatLogType;
import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.VocabWordBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.HtmlResponse;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills and reads fields inherited from BaseUI (mView, base_ll, web_view, moduleID, scnID, edgeID,
 * modulePath, startTime, endTime, mProgressDialog) and overrides its response hooks.
 */
public class VocabularyActivity extends BaseUI{

	/**
	 * Tag handed to the shared LLogger in onCreate, so this screen's log lines carry it.
	 */
	private String TAG = "VOCABULARY_ACTIVITY";
	private Button btn_continue;
	/**
	 * Edge id of the displayed practice, taken from the incoming ActivityState in setVocabData; it
	 * keys the word, coin and tracking queries and stays null until then.
	 */
	private String pracEdgeID = null;
	/**
	 * Coin counts kept as decimal strings, starting at "0". handleHtmlResp and UpdateHeaderCoin
	 * read them with Integer.parseInt, so they must hold whole numbers.
	 */
	public static String mEarnCoint = "0",mTotalCoint = "0";
	/*****************************************************************
	 * [1] Activity Lifecycle Method
	 *****************************************************************/
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If inflating or styling the layout throws, onCreate returns before the logger, engine
		// and widgets are set up.
		try {
			mView = mInflater.inflate(R.layout.vocabulary_activity, null);
			base_ll.addView(mView);
			btn_continue = (Button) mView.findViewById(R.id.btn_continue);
			mContext = this;
			// Under the Mepro theme the continue button and bottom bar are shown; otherwise both
			// are removed from the layout.
			if (ReleaseConstant.isMeproTheme) {
		    	btn_continue.setVisibility(View.VISIBLE);
		    	findViewById(R.id.bottom_view).setVisibility(View.VISIBLE);
		    }else {
		    	btn_continue.setVisibility(View.GONE);
		    	findViewById(R.id.bottom_view).setVisibility(View.GONE);
			}
			findViewById(R.id.header).setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
			// The coin area is made visible only for the Wiley theme or the Awards and ace
			// application types; in other cases it keeps its layout default.
			if (ReleaseConstant.isWileyTheme || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace)) {
				findViewById(R.id.coin_layout).setVisibility(View.VISIBLE);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		/** Initialize instance variables **/
		mElogger = LLogger.getInstance();
		mElogger.setTag(TAG);
		logDebug("Inside onCreate()");

		mAppEngine = AppEngine.getInstance();
		mStateMachine = StateMachine.getInstance();

		// Order matters: setListner and setVocabData use the buttons and header found by
		// getWidgetId.
		getWidgetId();
		setListner();
		// Without a valid incoming state the method stops here, so startTime is not set and the
		// word check below does not run.
		if (!setVocabData()) {
			logDebug("Inside onCreate(): Error in setVocabData()");
			return;
		}

		
		// Builds a condition such as edgeID = "abc" for pracEdgeID abc, with the id wrapped in
		// double quotes.
		String mSQuery = "edgeID" + " = " + "\"" + pracEdgeID
				+ "\"";
		ArrayList<BaseBean> lpmList = mAppEngine.getInfoList(
				ListTypes.VOCAB_WORD_LIST, mSQuery);

		// startTime is recorded only when the practice has at least one word; with none the user
		// sees a toast and the screen finishes.
		if (lpmList != null && lpmList.size() > 0) {
			startTime = new Date().getTime();
		} else {
			Toast.makeText(this, "No Vocabulary available.", 
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		logDebug("Exit onCreate()");
	}

	/**
	 * Get the default id of each user defined view
	 */
	private void getWidgetId() {

		logDebug("Inside getWidgetId()");
		// These widgets are inherited fields; setListner and setVocabData rely on them being set
		// first.
		header_tv = (TextView) findViewById(R.id.header_tv);
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		share_btn = (ImageButton) findViewById(R.id.share_btn);
		home_btn = (ImageButton) findViewById(R.id.home_btn);
		web_view = (WebView) findViewById(R.id.web_view);

		logDebug("Exit getWidgetId()");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// clearCache(true) also removes the WebView's disk cache before the view is destroyed and
		// released.
		web_view.clearCache(true);
		web_view.destroy();
		web_view = null;
	}
	/**
	 * Set the name of vocab practice in header
	 */
	private void setVocabularyText() {
		// AppConstant.VOCAB_PRACNAME is a static value; the VOCAB_PRACTICE_XML branch of
		// openNextComp sets it before opening this screen.
		header_tv.setText(AppConstant.VOCAB_PRACNAME);
	}

	/**
	 * Set the click listener to back_btn,share_btn,home_btn
	 */
	private void setListner() {
		logDebug("Inside setListner()");

		// All three buttons share mClickListener, which tells them apart by view id.
		back_btn.setOnClickListener(mClickListener);
		home_btn.setOnClickListener(mClickListener);
		share_btn.setOnClickListener(mClickListener);

		logDebug("Exit setListner()");
	}

	/**
	 * It will set the data has to be displayed in this screen
	 */
	private boolean setVocabData() {
		logDebug("Inside setVocabData()");
		// INVISIBLE hides the home button but keeps its space in the layout.
		home_btn.setVisibility(View.INVISIBLE);
		setVocabularyText();
		setScnNameAtGoogleAnalyticDashBoard("VocabularyActivity");
		// The previous screen puts this state under "intentdata"; id, moduleID and scenarioID are
		// required, while modulePath may be null.
		ActivityState mAState = (ActivityState) IntentHelper
				.getObjectForKey("intentdata");

		if (mAState == null || mAState.id == null || mAState.moduleID == null
				|| mAState.scenarioID == null) {
			logError("Inside setVocabData() : mAState  is null.");
			return false;
		}
		moduleID = mAState.moduleID;
		scnID = mAState.scenarioID;
		// edgeID and pracEdgeID get the same id; openNextComp matches components against edgeID.
		edgeID = pracEdgeID = mAState.id;
		modulePath = mAState.modulePath;
		
		// The progress dialog is shown just before the coin request is made.
		createProgressDialog(mContext, "Please wait...");
		mProgressDialog.show();		

		// handleMessage receives GET_USERCOIN_RESP and stores totalCoin and earnCoin from its
		// JSON.
		getUserCoin(pracEdgeID, "component", "7");		

		logDebug("Exit setVocabData()");
		return true;
	}

	protected void onResume() {
		logDebug("Inside onResume()");
		super.onResume();
		// Refreshes the header count on every resume, so coin rows added while away are counted
		// again.
		UpdateHeaderCoin();
		// Loads the vocabulary page from the app's assets each time the screen resumes.
		setJSInterface("file:///android_asset/Interviewprep/src/vocabPractice/VocabPractice.html");
		// Cleared so that handleCustomAlert takes neither branch unless one is set again.
		isRestartApp = false;
		isModuleDirNA = false;
		logDebug("Exit onResume()");
		
		SharedPreferences mSharedPreferences = getSharedPreferences(
				"MyPreferences", 0);
		// LTE_Score is a JSON string; when it is absent the empty default fails to parse, the
		// exception is swallowed and level stays null.
		String lteScore = mSharedPreferences.getString("LTE_Score", "");
		String level = null;
		String clevel = mSharedPreferences.getString("selectedLevel", null);
		// A level chosen by the user takes precedence over the test result
		if (clevel != null) {
			level = clevel;
		} else {
			try {
				JSONObject jlevel = new JSONObject(lteScore);
				// user_current_level is read only when the object has a "score" key; if that key
				// is missing as well, the exception is swallowed.
				if (jlevel.has("score")) {
					level = jlevel.getString("user_current_level");
				}
			} catch (Exception e) {
			}
		}

		TextView levelTV = (TextView) findViewById(R.id.level_tv);
		// For example, level "B1" and ProductId 5 give the level string followed by "- " and the
		// value of last_topic_name_5; if ProductId is missing the key becomes last_topic_name_-1.
		levelTV.setText(getString(R.string.level, level == null ? "" : level)
				+ "- "
				+ mSharedPreferences.getString("last_topic_name_"
						+ mSharedPreferences.getInt("ProductId", -1), ""));
		
		// The level label shows only under the Mepro theme.
		if (!ReleaseConstant.isMeproTheme) {
			findViewById(R.id.level_tv).setVisibility(View.GONE);
		}else{
			findViewById(R.id.level_tv).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		logDebug("Inside onBackPressed()");
		// Tracking and completion status are saved before the state changes screens.
		userVocabTrack();

		// The new state carries module, scenario and path but no id, which returns the user to the
		// scenario screen.
		ActivityState mAState = new ActivityState();
		mAState.moduleID = moduleID;
		mAState.scenarioID = scnID;
		mAState.modulePath = modulePath;
		IntentHelper.addObjectForKey("intentdata", mAState);
		setClickAtGoogleAnalyticDashBoard("VocabularyActivity",
				"onBackPressed()", "Device BackPress");

		mStateMachine.nextState(this, UIEventTypes.SCENARIO, true, UITypes.VOCABULARY_ACTIVITY);
		logDebug("Exit onBackPressed()");
	}

	@Override
	public void onStart() {
		super.onStart();
		try {
			GoogleAnalytics.getInstance(this).reportActivityStart(this);
		} catch (Exception e) {
			logError("Inside onStart() Exception : " + e);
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

	@Override
	protected void onPause() {
		super.onPause();
		logDebug("Inside onPause()");
		logDebug("Exit onPause()");
		
	}

	View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Same steps as onBackPressed, with button-specific analytics labels.
			case R.id.back_btn:
				ActivityState mAState = new ActivityState();
				mAState.moduleID = moduleID;
				mAState.scenarioID = scnID;
				mAState.modulePath = modulePath;
				userVocabTrack();
				IntentHelper.addObjectForKey("intentdata",
						mAState);
				setClickAtGoogleAnalyticDashBoard("VocabularyActivity",
						"back_btn", "Back");
				mStateMachine.nextState(VocabularyActivity.this, UIEventTypes.SCENARIO,
						true, UITypes.VOCABULARY_ACTIVITY);
				break;

			// Goes home without saving tracking, unlike back.
			case R.id.home_btn:
				setClickAtGoogleAnalyticDashBoard("VocabularyActivity",
						"home_btn", "Home");
				mStateMachine.nextState(VocabularyActivity.this, UIEventTypes.HOME,
						true, UITypes.VOCABULARY_ACTIVITY);
				break;

			case R.id.share_btn:
				shareUrlSocialSide();
				break;
				
			default:
				break;
			}

		}

	};

	@Override
	public void handleHtmlResp(HtmlResponse mCLResp) {
		logDebug("Inside handleHtmlResp()");
		// A null response is logged and ignored.
		if (mCLResp == null) {
			logError("Inside handleHtmlResp() : mCLResp is null.");
			return;
		}
		String vocabWordId = mCLResp.getUid();
		logDebug("Inside vocabWordId : " + vocabWordId);
		ActivityState mRState = new ActivityState();
		mRState.id = vocabWordId;
		// The slider opens at a page index: the place of this word among the practice's words.
		ArrayList<BaseBean> words = mAppEngine.queryTable(DeviceTableType.VocabWordTable, null,
				"edgeID = ?", new String[]{pracEdgeID}, null, null, null);
		// Linear search over the practice's words; a match replaces the uid with its index, for
		// example uid w2 among w1, w2, w3 gives "1". With no match the raw uid stays, and with
		// duplicate ids the last match wins.
		for (int i = 0; words != null && i < words.size(); i++)
			if (((VocabWordBean) words.get(i)).getVocabWordID().equals(vocabWordId)) mRState.id = "" + i;
		mRState.exerciseID = pracEdgeID;
		mRState.modulePath = modulePath;
		mRState.scenarioID = scnID;
		mRState.moduleID = moduleID;
		// parseInt throws if either shared coin string is not a whole number.
		mRState.mTotalCoin = Integer.parseInt(mTotalCoint);
		mRState.mEarnedCoin = Integer.parseInt(mEarnCoint);
		IntentHelper.addObjectForKey("intentdata", mRState);
		mStateMachine.nextState(this, UIEventTypes.VOCABPRACTICE, false, UITypes.VOCABULARY_ACTIVITY);
		logDebug("Exit handleHtmlResp()");
	}

	private void userVocabTrack() {
		logDebug("Inside userVocabTrack()");
		// Tracking needs all three ids; without them nothing is saved.
		if (moduleID == null || scnID == null || pracEdgeID == null) {
			logError("Inside userVocabTrack() : id is null.");
			return;
		}

		String concept_query = "edgeID" + " =\"" + pracEdgeID
				+ "\"";
		ArrayList<BaseBean> mList = mAppEngine.getInfoList(
				ListTypes.VOCAB_WORD_LIST, concept_query);
		
		// Same practice filter as above, restricted to words flagged isComp = "1".
		String conceptAnswerComp = "edgeID"+" =\""+pracEdgeID+"\" and "+"isComp"+" = \"1\"";
		ArrayList<BaseBean> mVocabList = mAppEngine.getInfoList(ListTypes.VOCAB_WORD_LIST, conceptAnswerComp);

		String status = "NC";
		// Status is "C" when the completed count equals the total. For example, 5 words with 5
		// done gives "C" and 5 with 3 done gives "NC"; zero words in both lists also gives "C".
		if (mVocabList != null && mVocabList.size() == mList.size()) {
			status = "C";
		}
		AppUtility mAppUtility = new AppUtility(mContext, LLogger.getInstance());
		mAppUtility.saveComponentStatus(pracEdgeID, status,"100");
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				"MyPreferences", 0);
		logDebug("Inside userVocabTrack() : pracEdgeID : " + pracEdgeID);
		// endTime pairs with the startTime set in onCreate to mark the time spent on the screen.
		endTime = new Date().getTime();
		ArrayList<BaseBean> mTrackList = new ArrayList<BaseBean>();
		TrackingBean bean = new TrackingBean();
		bean.setModuleID(moduleID);
		bean.setScenarioID(scnID);
		bean.setEdgeID(pracEdgeID);
		bean.setCourseCD(AppConfig.COURSE_CODE);
		bean.setPackage_code(mSharedPreferences.getString("LicenseKey",
				""));
		// The track type, completion flag and usage score are fixed values here.
		bean.setTrackType(10);
		bean.setComplete(true);
		bean.setStartTime(new DateBean(startTime));
		bean.setEndTime(new DateBean(endTime));
		bean.setUsageScore(4F);
		mTrackList.add(bean);
		// Inserts one row per call, so each exit by back adds a new TrackingTable entry.
		mAppEngine.inserIntoDb(DeviceTableType.TrackingTable, mTrackList);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		logDebug("AppConstant.mConvList.size() msg.what : " + msg.what);
		// Only the coin reply is handled here; other messages go only to the base class.
		if (msg.what == EventType.GET_USERCOIN_RESP) {
			try {
				// On a parse or key failure the exception is swallowed and the previous counts
				// stay.
				JSONObject json = new JSONObject(msg.obj.toString());
				mTotalCoint = json.getString("totalCoin");
				mEarnCoint = json.getString("earnCoin");
				UpdateHeaderCoin();
				// The header is updated first, then the page is reloaded after the counts change.
				web_view.reload();
			} catch (Exception e) {}
			
		}
	}

	@Override
	protected void handleCustomAlert(AlertDialog mAlert) {
		// The alert is dismissed before either follow-up action runs.
		if (mAlert != null) {
			mAlert.dismiss();
		}
		// isRestartApp wins over isModuleDirNA. The flags clear the task, so DashBoardActivity
		// starts with the EXIT extra on an empty back stack.
		if (isRestartApp) {
			Intent intent = new Intent(this, DashBoardActivity.class);
			intent.putExtra("EXIT", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		} else if (isModuleDirNA) {
			mStateMachine.nextState(this, UIEventTypes.CATOG, true, UITypes.VOCABULARY_ACTIVITY);
		}
	}
	
	public void openNextComp(View v) {
		try {
			logDebug("Inside handleHtmlResp()");
			JSONArray mCompList  = AppUtility.mComponentList;

			String id = "";
			int param_type = 0;
			// Find the component following the current one
			for (int i = 0; i<mCompList.length(); i++) {
				JSONObject jObj = mCompList.getJSONObject(i);
				if (jObj.getString("uid").equalsIgnoreCase(edgeID) && (i + 1) < mCompList.length()) {
					JSONObject ecObj = mCompList.getJSONObject(i + 1);
					id = ecObj.getString("uid");
					param_type = ecObj.getInt("type");
					break;
				}
			}

			// id starts as "" rather than null, so a missing successor passes this check and is
			// handled by the switch with type 0.
			if (id == null || moduleID == null || scnID == null || modulePath == null) {
				logError("Inside handleHtmlResp() : id is null.");
				return;
			}

			ActivityState mASatate = new ActivityState();
			mASatate.moduleID = moduleID;
			mASatate.scenarioID = scnID;

			// Each branch stores an ActivityState under "intentdata" before it asks the state
			// machine to move on.
			switch (param_type) {
			case CatLogType.ACTIVITY:
			{
				mASatate.exerciseID = id;
				mASatate.modulePath = modulePath;
				IntentHelper.addObjectForKey("intentdata", mASatate);
				setClickAtGoogleAnalyticDashBoard("Activity_CompList",
						"handleHtmlResp()", "Activity");
				mStateMachine.nextState(this, UIEventTypes.LIQVIDACTIVITY,
						true, UITypes.SCENARIO_ACTIVITY);
			}

			break;

			case CatLogType.CONV:
			{
				ActivityState mRState = new ActivityState();
				// Uses the first exercise in this scenario whose catType is "8".
				String mExQuerys = "scnEdgeID" + " = " + "\""
						+ scnID + "\"" + " and "
						+ "catType" + " = \"8\"";

				ArrayList<BaseBean> mEXList = mAppEngine.getInfoList(
						ListTypes.EXERCISE_LIST, mExQuerys);

				if (mEXList != null && mEXList.size() > 0) {
					ExerciseBean mExBean = (ExerciseBean) mEXList.get(0);
					if (mExBean.getExEdgeID() == null) {
						logError("Inside handleHtmlResp() : mExBean.getExEdgeID() is null.");
						return;
					}
					// The practice name sets EC_PRACNAME when a row exists; with no row the
					// earlier value stays.
					String querys_ecName = "pracEdgeID" + " = "
							+ "\"" + id + "\"";
					ArrayList<BaseBean> mEcNameList = mAppEngine.getInfoList(
							ListTypes.PRATCTICE_LIST, querys_ecName);
					if (mEcNameList != null && mEcNameList.size() > 0) {
						PracticeBean mEcGradePracBean = (PracticeBean) mEcNameList
								.get(0);
						if (mEcGradePracBean != null) {
							AppConstant.EC_PRACNAME = mEcGradePracBean.getName();
						} else {
							AppConstant.EC_PRACNAME = "Conversation";
						}
					}
					mRState.exerciseID = mExBean.getExEdgeID();
					mRState.moduleID = moduleID;
					mRState.scenarioID = scnID;
					mRState.id = id;
					mRState.enactScn = CatLogType.CONV;
					mRState.modulePath = modulePath;
					mRState.isVideo = false;
					IntentHelper.addObjectForKey("intentdata",
							mRState);
					setClickAtGoogleAnalyticDashBoard("VocabularyActivity",
							"handleHtmlResp()", "WATCH_OBSERVE");
					mStateMachine.nextState(this, UIEventTypes.VIDEOVIEW,
							true, UITypes.INSTRUCTION_ACTIVITY);
				} else {
					logError("Inside handleHtmlResp() : mEXList is null.");
					return;
				}
			}

			break;

			// Concept content opens the video view with both exerciseID and id set to the
			// component uid.
			case CatLogType.CONCEPT_XML:
			{
				mASatate.exerciseID = id;
				mASatate.id = id;
				mASatate.enactScn = CatLogType.CONCEPT_XML;
				mASatate.modulePath = modulePath;
				IntentHelper.addObjectForKey("intentdata", mASatate);

				setClickAtGoogleAnalyticDashBoard("Activity_CompList",
						"handleHtmlResp()", "Cocept");
				mStateMachine.nextState(this, UIEventTypes.VIDEOVIEW,
						true, UITypes.SCENARIO_ACTIVITY);
			}

			break;

			case CatLogType.PRACTICE:
			{
				mASatate.id = id;
				mASatate.modulePath = modulePath;
				String querys = "pracEdgeID" + " = "
						+ "\"" + id + "\"";
				ArrayList<BaseBean> pracList = mAppEngine.getInfoList(
						ListTypes.PRATCTICE_LIST, querys);
				// Falls back to "Role-Play" when no practice row is found.
				if (pracList != null && pracList.size() > 0) {
					PracticeBean pBean = (PracticeBean) pracList.get(0);
					if (pBean != null) {
						AppConstant.EC_PRACNAME = pBean.getName();
					} else {
						AppConstant.EC_PRACNAME = "Role-Play";
					}
				} else {
					AppConstant.EC_PRACNAME = "Role-Play";
				}
				IntentHelper.addObjectForKey("intentdata", mASatate);
				setClickAtGoogleAnalyticDashBoard("Activity_CompList",
						"handleHtmlResp()", "Scenario Practice");
				mStateMachine.nextState(this, UIEventTypes.INSTRUCTION,
						true, UITypes.SCENARIO_ACTIVITY);
			}
			break;

			case CatLogType.VOCAB_PRACTICE_XML:
			{
				// Opening another vocabulary practice sets the header name that setVocabularyText
				// shows in the next instance.
				String querys = "pracEdgeID" + " = "
						+ "\"" + id + "\"";
				ArrayList<BaseBean> pracList = mAppEngine.getInfoList(
						ListTypes.PRATCTICE_LIST, querys);
				if (pracList != null && pracList.size() > 0) {
					PracticeBean pBean = (PracticeBean) pracList.get(0);
					if (pBean != null) {
						AppConstant.VOCAB_PRACNAME = pBean.getName();
					} else {
						AppConstant.VOCAB_PRACNAME = "Vocabulary";
					}
				} else {
					AppConstant.VOCAB_PRACNAME = "Vocabulary";
				}
				mASatate.id = id;
				mASatate.modulePath = modulePath;
				IntentHelper.addObjectForKey("intentdata", mASatate);
				setClickAtGoogleAnalyticDashBoard("Activity_CompList",
						"handleHtmlResp()", "Vocabulary Practice");
				mStateMachine.nextState(this, UIEventTypes.VOCABULARY,
						true, UITypes.SCENARIO_ACTIVITY);
			}
			break;

			case CatLogType.MCQ_PRACTICE_XML:
			{
				mASatate.assesmentID = id;
				mASatate.modulePath = modulePath;
				mASatate.exerciseType = 1;
				IntentHelper.addObjectForKey("intentdata", mASatate);
				setClickAtGoogleAnalyticDashBoard("Activity_CompList",
						"handleHtmlResp()", "Mcq Practice");
				// ReleaseConstant.MCQ_PRACTICE picks the MCQ screen; otherwise the MCQ dashboard
				// values are stored and the practice row decides what follows.
				if (ReleaseConstant.MCQ_PRACTICE) {
					mStateMachine.nextState(this, UIEventTypes.MCQ,
							true, UITypes.SCENARIO_ACTIVITY);
				} else {
					AppConstant.MCQDASHBOARD_MCQEDGEID = id;
					String querys = "pracEdgeID" + " = "
							+ "\"" + id + "\"";
					ArrayList<BaseBean> pracList = mAppEngine.getInfoList(
							ListTypes.PRATCTICE_LIST, querys);
					PracticeBean pBean = null;
					if (pracList != null && pracList.size() > 0) {
						pBean = (PracticeBean) pracList.get(0);
						if (pBean != null) {
							AppConstant.MCQDASHBOARD_PRACNAME = pBean.getName();
						} else {
							AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
						}
					} else {
						AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
					}
					// Moves on only when a practice row exists and its data is not empty;
					// otherwise the user stays on this screen.
					if (pBean != null && (!pBean.getData().equals(""))) {
						if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BRIDGESTONE)) {
							
							SharedPreferences mSharedPreferences = getSharedPreferences(
									"MyPreferences",
									0);
							// For this application type, a preference keyed by the component id
							// and set to "true" blocks a second attempt.
							String isAttempt = mSharedPreferences.getString(id,"false");
							if (isAttempt.equalsIgnoreCase("true")) {
								Toast.makeText(VocabularyActivity.this, "You can only attempt quiz one time.", 
										Toast.LENGTH_SHORT).show();
							}else {
								mStateMachine.nextState(this, UIEventTypes.MCQ_PRACTICE, true, UITypes.SCENARIO_ACTIVITY);
							}
						}else {
							mStateMachine.nextState(this, UIEventTypes.MCQ_PRACTICE, true, UITypes.SCENARIO_ACTIVITY);
						}
					}

				}
			}
			break;

			case CatLogType.SPEED_PRACTICE_XML:
			{
				mASatate.assesmentID = id;
				mASatate.modulePath = modulePath;
				mASatate.exerciseType = 2;
				IntentHelper.addObjectForKey("intentdata", mASatate);
				setClickAtGoogleAnalyticDashBoard("Activity_CompList",
						"handleHtmlResp()", "Speed Reading Practice");
				AppConstant.SPEED_EDGEID = id;
				String querys = "pracEdgeID" + " = "
						+ "\"" + id + "\"";
				ArrayList<BaseBean> pracList = mAppEngine.getInfoList(
						ListTypes.PRATCTICE_LIST, querys);
				PracticeBean pBean = null;
				if (pracList != null && pracList.size() > 0) {
					pBean = (PracticeBean) pracList.get(0);
					if (pBean != null) {
						AppConstant.SPEED_PRACNAME = pBean.getName();
					} else {
						AppConstant.SPEED_PRACNAME = "Speed Reading";
					}
				} else {
					AppConstant.SPEED_PRACNAME = "Speed Reading";
				}
				// The speed-reading screen opens only for a found practice with non-empty data.
				if (pBean != null && (!pBean.getData().equals(""))) {
					mStateMachine.nextState(this, UIEventTypes.SPEEDREADING,
							true, UITypes.SCENARIO_ACTIVITY);
				}
			}
			break;

			case CatLogType.VR:
			{
				mASatate.id = id;
				mASatate.modulePath = modulePath;
				IntentHelper.addObjectForKey(
						"intentdata", mASatate);
				mStateMachine.nextState(this, UIEventTypes.VR,
						true, UITypes.SCENARIO_ACTIVITY);
			}
			break;

			case CatLogType.RESOURCE:
			{
				mASatate.id = id;
				mASatate.modulePath = modulePath;
				setClickAtGoogleAnalyticDashBoard("Activity_CompList",
						"handleHtmlResp()", "RESOURCE");
				String querys = "pracEdgeID" + " = "
						+ "\"" + id + "\"";
				ArrayList<BaseBean> pracList = mAppEngine.getInfoList(
						ListTypes.PRATCTICE_LIST, querys);
				PracticeBean pBean = null;
				if (pracList != null && pracList.size() > 0) {
					pBean = (PracticeBean) pracList.get(0);
					// gameEdgeID and "Comp_Name" are set from the first practice row, with
					// "Resources" as the fallback name.
					mASatate.gameEdgeID = pBean.getPracEdgeID();
					if (pBean != null && pBean.getName() != null) {
						IntentHelper.addObjectForKey(
								"Comp_Name", pBean.getName());
					} else {
						IntentHelper.addObjectForKey(
								"Comp_Name",
								"Resources");
					}
				}

				// Navigation happens only when a practice row was found.
				if (pBean != null) {
					IntentHelper.addObjectForKey(
							"intentdata", mASatate);
					mStateMachine.nextState(this, UIEventTypes.RESOURCES_ACTIVITY,
							true, UITypes.SCENARIO_ACTIVITY);
				}
			}
			break;

			case CatLogType.GAME_PRACTICE_XML:
			{
				mASatate.id = id;
				mASatate.modulePath = modulePath;
				setClickAtGoogleAnalyticDashBoard("Activity_CompList",
						"handleHtmlResp()", "Mcq Practice");
				String querys = "pracEdgeID" + " = "
						+ "\"" + id + "\"";
				ArrayList<BaseBean> pracList = mAppEngine.getInfoList(
						ListTypes.PRATCTICE_LIST, querys);
				PracticeBean pBean = null;
				if (pracList != null && pracList.size() > 0) {
					pBean = (PracticeBean) pracList.get(0);
					mASatate.gameEdgeID = pBean.getPracEdgeID();
					if (pBean != null && pBean.getName() != null) {
						IntentHelper.addObjectForKey(
								"Comp_Name", pBean.getName());
					} else {
						IntentHelper.addObjectForKey(
								"Comp_Name", "Games");
					}
				}
				if (pBean != null) {
					SharedPreferences sPreferences = getSharedPreferences(
							"MyPreferences", 0);
					// Reads an int flag stored under "<pracEdgeID>_interactive_html", as a string.
					// For example 0 opens the game screen, and any other value opens
					// Activity_WebView_Data with the string saved under "<pracEdgeID>_data".
					String isDataExist = sPreferences.getInt(pBean.getPracEdgeID() + "_interactive_html", 0) + "";
					if (isDataExist.equals("0")) {
						IntentHelper.addObjectForKey(
								"intentdata", mASatate);
						mStateMachine.nextState(this, UIEventTypes.GAME,
								true, UITypes.SCENARIO_ACTIVITY);
					} else {
						IntentHelper.addObjectForKey("intentdata", mASatate);
						Intent intent = new Intent(this,Activity_WebView_Data.class);
						intent.putExtra("Data", sPreferences.getString(pBean.getPracEdgeID() + "_data", ""));
						intent.putExtra("name", pBean.getName());
						intent.putExtra("id", pBean.getPracEdgeID());
						startActivity(intent);
					}
				}
			}
			break;

			default:
			{
				// Any other type, including the type 0 left when nothing follows, sets
				// Activity_CompList's static ClosedScreen flag and closes this screen.
				Activity_CompList.ClosedScreen = true;
				finish();

			}
			break;
			}


			logDebug("Exit handleHtmlResp()");
		}catch (Exception e) {
			// Any exception in the routing is printed to standard output and swallowed.
			System.out.print(e.getMessage());
		}
	}
	
	public void UpdateHeaderCoin() {
		// Counts this component's rows in the coin sync table, matching the id case-insensitively.
		String mSQuery = "component_edge_id" + " = "+"\""+pracEdgeID+"\" COLLATE NOCASE";
		ArrayList mTable = mAppEngine.queryTable(DeviceTableType.Coin_Synch_Table, null, mSQuery, null, null, null, null);
		if (mTable !=null) {
			// Raises the earned count only when more rows exist. For example, earned "2" with 3
			// rows becomes "3", while 1 row leaves "2".
			if (mTable.size() > Integer.parseInt(mEarnCoint))
				mEarnCoint = mTable.size()+"";
		}
		TextView text = (TextView) findViewById(R.id.coin_count);
		// Shows earned over total, for example "3/10".
		text.setText(mEarnCoint +"/"+ mTotalCoint);
	}

}
