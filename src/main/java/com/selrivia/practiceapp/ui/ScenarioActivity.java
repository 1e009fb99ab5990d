/*
 * Shows one scenario's catalog page in a WebView loaded from a bundled HTML asset, and sends each
 * item the page reports through handleHtmlResp to the matching next screen. Navigation goes
 * through the StateMachine, with an ActivityState stored in IntentHelper under the key
 * "intentdata". onCreate binds the widgets and reads moduleID, scnID and modulePath from the
 * incoming state into inherited fields; every later step depends on them. onResume records today's
 * visit, reloads the page and checks the content folders. Leaving by back or home saves the last
 * chapter, writes a tracking row and recomputes the scenario scores; only back also saves the
 * chapter completion status.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.CatLogType;
import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseListPref;
import com.selrivia.practiceapp.beans.CoursePrefBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.ScnScoreBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.beans.VisitorInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.ConvertBeanToJson;
import com.selrivia.practiceapp.jsinterface.HtmlResponse;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class ScenarioActivity extends BaseUI {
	/**
	 * Back and home share the same three save steps, in the same order, before leaving. Only back
	 * also stores the chapter completion status and finishes this activity itself; home hands
	 * navigation to the state machine.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
				case R.id.back_btn:
					// The chapter is saved before tracking so the course preference points at this
					// scenario even if a later database step fails.
					saveCurrentChapter();
					userScnTrack();
					setUserIR();
					saveChapterStatus();
					finish();
					break;
				// Sharing does not touch tracking or scores, so the user stays on this screen.
				case R.id.share_btn:
					shareUrlSocialSide();
					break;
				case R.id.home_btn:
					saveCurrentChapter();
					userScnTrack();
					setUserIR();
					// The source screen type is passed so the state machine knows which screen the
					// dashboard transition starts from.
					mStateMachine.nextState(ScenarioActivity.this, UIEventTypes.DASHBOARD, true, UITypes.SCENARIO_ACTIVITY);
					break;

			}
		}
	};
	/**
	 * Holds the id of the last MCQ practice item chosen in the page. StartQuiz and
	 * createResumeDialog read it, and it prefixes the "_record" key in the "Quiz_Record"
	 * preferences.
	 */
	private String mAssesmentId;
	private String TAG = "SCENARIO_ACTIVITY";
	/**
	 * The state received from the previous screen. handleHtmlResp declares a local of the same
	 * name, so StartQuiz, reached from the MCQ branch there, fills in this field instead, which
	 * still carries the incoming moduleID and scenarioID.
	 */
	private ActivityState mAState = null;
	private String vocabularyZip = null;
	private boolean isVocabulary = true;
	private String[] vocabWordEdgeID = null;
	/**
	 * Gets the per-scenario background colour in setScenarioData, and its children are removed in
	 * onDestroy before the WebView is destroyed.
	 */
	private RelativeLayout parent_layout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The layout is added to base_ll, the container supplied by the base class, rather
			// than set as the content view.
			mView = mInflater.inflate(R.layout.scenario_activity, null);
			base_ll.addView(mView);
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the rest of setup is skipped, so no widgets or ids are bound for this
			// instance.
			return;
		}

		mElogger = LLogger.getInstance();
		mElogger.setTag(TAG);
		logDebug("Inside onCreate()");
		mAppEngine = AppEngine.getInstance();
		mStateMachine = StateMachine.getInstance();
		// Widgets must be bound first, because setUITheme, setListner and setScenarioData all call
		// methods on them.
		getWidgetId();
		setUITheme();
		setListner();
		// When the incoming state is incomplete the activity stays open with null ids;
		// userScnTrack, saveCurrentChapter and handleHtmlResp check for those nulls and do
		// nothing.
		if (!setScenarioData()) {
			logError("Inside onCreate() : error in setScenarioData()");
			return;
		}
		logDebug("Exit onCreate()");

	}
	private void getWidgetId() {
		logDebug("Inside getWidgetId()");
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		share_btn = (ImageButton) findViewById(R.id.share_btn);
		home_btn = (ImageButton) findViewById(R.id.home_btn);
		header_tv = (TextView) findViewById(R.id.header_tv);
		web_view = (WebView) findViewById(R.id.web_view);
		// Disabling DOM storage, together with LOAD_NO_CACHE, makes the catalog HTML load fresh
		// each time (the app cache, off by default, is gone from API 33).
		web_view.getSettings().setDomStorageEnabled(false);
		web_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		web_view.getSettings().setLoadsImagesAutomatically(true);
		// 0 is the value of WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, so the page may load http
		// resources from an https origin.
		web_view.getSettings().setMixedContentMode(0);
		parent_layout = (RelativeLayout) findViewById(R.id.parent_layout);
	logDebug("Exit getWidgetId()");

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Children are removed first so the WebView is detached from the view hierarchy before
		// destroy() releases it.
		parent_layout.removeAllViews();
		web_view.destroy();
	}
	private void setUITheme() {
		// All header icons and text use one configured colour; Color.parseColor throws
		// IllegalArgumentException if the configured string is not a valid colour.
		home_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
		share_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
		back_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
		header_tv.setTextColor(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
		reset_view.setTextColor(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
		// Window.setStatusBarColor exists only from API 21, hence the version guard.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			getWindow().setStatusBarColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
	}
	private void setScnText() {
		// set header text
		header_tv.setText(AppConfig.COURSE_NAME);
	}

	/***
	 * Method that set the Click listener on various buttons.
	 */
	private void setListner() {
		logDebug("Inside setListner()");
		back_btn.setOnClickListener(mClickListener);
		home_btn.setOnClickListener(mClickListener);
		share_btn.setOnClickListener(mClickListener);
		logDebug("Exit setListner()");
	}

	/***
	 * Reads the intent data passed through the state machine and sets up the scenario.
	 * @return boolean: true in case of successfully setscenario Data else false.
	 */
	private boolean setScenarioData() {
		logDebug("Inside setScenarioData()");
		// The header shows the course name, not the scenario name, and is set before validation so
		// it appears even when the state is incomplete.
		setScnText();
		// get the intent data from statemachine
		mAState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
		// check the intentdata is null or not
		if(mAState == null ||  mAState.moduleID == null || mAState.scenarioID == null || mAState.modulePath == null) {
			logError("Inside setScenarioData() : mAState is null.");
			return false;
		}
		// These three inherited fields are read by tracking, scoring, chapter saving and every
		// navigation branch.
		moduleID = mAState.moduleID;
		scnID = mAState.scenarioID;
		modulePath = mAState.modulePath;

		SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
		// The key is built from the scenario id, e.g. scnID "s1" reads "s1_bgcolor"; the empty
		// default leaves the layout's own background.
		String mColor = sharedPreferences.getString(scnID + "_bgcolor", "");

		if(!mColor.equals("")) parent_layout.setBackgroundColor(Color.parseColor(mColor));
		setScnNameAtGoogleAnalyticDashBoard("ScenarioActivity");

		// Marks the start of the viewing session; userScnTrack stores startTime to endTime as the
		// tracked duration. It is set only here, not on resume.
		startTime = new Date().getTime();
		logDebug("Exit setScenarioData()");
		return true;

	}

	/***
	 * In this method visitor detail entry in Visitor_Entry_table
	 */
	@Override
	protected void onResume() {
		// One visitor row is kept per calendar day, keyed by the "yyyy-MM-dd" string, so resuming
		// several times in a day adds a single row.
		super.onResume();
		logDebug("Inside onResume()");
		// set user visit date in DB
		Calendar c = Calendar.getInstance();
		Date d = c.getTime();
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		String visit_date = sdf2.format(d);
		// The date is placed in double quotes inside a raw SQL-style where clause passed to
		// queryTable.
		String where = "visit_date = \"" + visit_date + "\"";
		ArrayList<BaseBean> mVList = mAppEngine.queryTable(DeviceTableType.Visitor_Entry_table, null, where, null, null, null, null);
		// A null or empty result both mean no row for today, so a new unsynced row is inserted.
		if (mVList == null || mVList.size() <= 0) { // set in db
			VisitorInfoBean mVisitBean = new VisitorInfoBean();
			mVisitBean.setIs_synch(0);
			mVisitBean.setVisit_date(visit_date);
			mVisitBean.setWriteTime(new DateBean(d.getTime()));
			ArrayList<BaseBean> mVisitList = new ArrayList<>();
			mVisitList.add(mVisitBean);
			mAppEngine.inserIntoDb(DeviceTableType.Visitor_Entry_table, mVisitList);
		}


		// The catalog page is reloaded on every resume, so it reflects progress made on the
		// screens opened from it.
		setJSInterface("file:///android_asset/Interviewprep/src/catlog/CAP.html");
		//create alert if any content is not available
		if (!isCourseStructureAvailable()) {
			// A missing course folder takes priority over a missing module folder; each flag tells
			// handleCustomAlert what to do when the alert is answered.
			isRestartApp = true;
			createCustomAlert(AppConfig.COURSE_NAME, AppConfig.mLanguageMaster.REMOVE_COURSE_DIR);

		} else if (!isModuleStructureAvailable(modulePath)) {
			isModuleDirNA = true;
			createCustomAlert(AppConfig.COURSE_NAME, AppConfig.mLanguageMaster.REMOVE_COURSE_DIR);
		} else {
			// Both flags are cleared when content is present, so a flag left from an earlier
			// resume cannot drive a later alert.
			isRestartApp = false;
			isModuleDirNA = false;
		}

		logDebug("Exit onResume()");
	}


	/***
	 * Handle the Transition when user pressed back.
	 */
	@Override
	public void onBackPressed() {
		saveCurrentChapter();
		userScnTrack();
		setUserIR();
		saveChapterStatus();
		setClickAtGoogleAnalyticDashBoard("ScenarioActivity", "onBackPressed()", "Device BackPress");
		finish();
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

	// Calculate User IR and update into DB
	private void setUserIR() {
		logDebug("Inside setUserIR()");
		// All scenario rows with this scnEdgeID are scored, one stored score per row.
		String where = "scnEdgeID = \"" + scnID + "\"";
		ArrayList<BaseBean> mList = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST, where);
		System.out.println(scnID);
		if (mList != null && mList.size() > 0) {
			// For each scenario row the IR is the average usage score of its tracking rows with
			// trackType "21". For example, scores 40, 60 and 80 give sTime 180, sCount 3 and an IR
			// of 60. Rows written by userScnTrack use trackType 5 and are not counted.
			int len = mList.size();
			for (int i = 0; i < len; i++) {
				ScenarioBean mSBean = (ScenarioBean) mList.get(i);
				float usage_in_hour = 0;
				int sCount = 0;
				float sTime = 0;
				if (mSBean != null) {

					where = "scenarioID = \"" + mSBean.getScnEdgeID() + "\" and trackType = \"21\"";
					ArrayList<BaseBean> mTList = mAppEngine.getInfoList(ListTypes.TRACK_LIST_DESC, where);
					if (mTList != null && mTList.size() > 0) {
						int len2 = mTList.size();
						// The number of matching tracking rows, null entries included, is the
						// divisor for the average.
						sCount = len2;
						for (int j = 0; j < len2; j++) {
							// scenario IR is the sum of all tracked usage scores
							TrackingBean mTBean = (TrackingBean) mTList.get(j);
							if (mTBean != null) sTime = sTime + mTBean.getUsageScore();
						}
					}
				}
				logDebug("Inside setUserIR() scenario Ir : " + usage_in_hour);
				usage_in_hour = sTime;
				// With no tracking rows both sum and count stay 0, so the IR is stored as 0 and
				// the division is skipped.
				if (sCount != 0)
					usage_in_hour = usage_in_hour / sCount;
				// The fourth argument is the tracked session count, from which the stored IR
				// percentage is computed.
				setScenarioScore(mSBean.getCatContEdgeID(), mSBean.getScnEdgeID(), usage_in_hour, sCount);
			}
		}
		logDebug("Exit setUserIR()");
	}

	// Update into DB
	private void setScenarioScore(String moduleID, String scnEdgeID, float ir, float sCount) {
		if (scnEdgeID == null) logError("Inside setScenarioScore() : scnEdgeID is null.");
		// Each stored score is stamped with the current time in milliseconds.
		DateBean mWriteDate = new DateBean();
		long dateTime = new Date().getTime();
		mWriteDate.setLongDate(dateTime);
		float irP = 0;
		// irP is the count of tracked sessions divided by the number of countable items in the
		// scenario. For example, 3 tracked sessions over 6 items gives 0.5; when no items are
		// found it stays 0.
		int count = getSessionCount(scnEdgeID);
		if (count != 0) irP = (sCount / (float) count);
		else logError("Inside setScenarioScore() : sessionCount is 0");
		// Upserts by scnEdgeID: the first existing score row is updated in place, otherwise a new
		// row is inserted.
		String where = "scnEdgeID = \"" + scnEdgeID + "\"";
		ArrayList<BaseBean> mSList = mAppEngine.getInfoList(ListTypes.SCN_SCORE_LIST, where);
		if (mSList != null && mSList.size() > 0) {
			ScnScoreBean mSBean = (ScnScoreBean) mSList.get(0);
			mSBean.setIr(ir);
			mSBean.setIrPercenatge(irP);
			mSBean.setWriteTime(mWriteDate);
			ArrayList<BaseBean> mSVList = new ArrayList<>();
			mSVList.add(mSBean);
			boolean isUpdated = mAppEngine.updateRow(DeviceTableType.ScnScoreTable, mSVList, where, null);
			if (!isUpdated)
				logError("Inside setScenarioScore() : ScnScoreTable data not updated.");

		} else {
			// Only a newly inserted row gets moduleID; updates keep the moduleID already stored.
			ArrayList<BaseBean> mSVList = new ArrayList<>();
			ScnScoreBean mSBean = new ScnScoreBean();
			mSBean.setModuleID(moduleID);
			mSBean.setScnEdgeId(scnEdgeID);
			mSBean.setIr(ir);
			mSBean.setIrPercenatge(irP);
			mSBean.setWriteTime(mWriteDate);
			mSVList.add(mSBean);
			long rowID = mAppEngine.inserIntoDb(DeviceTableType.ScnScoreTable, mSVList);
			if (rowID <= 0)
				logError("Inside setScenarioScore() : ScnScoreTable data not inserted.");
		}
	}

	// Fetch Count of attmpted session.
	private int getSessionCount(String scnEdgeID) {
		// Counts the items a scenario offers. Each CONCEPT_XML or ACTIVITY exercise adds 1, and
		// each PRACTICE exercise adds one per practice row whose own catType is PRACTICE,
		// VOCAB_PRACTICE_XML or MCQ_PRACTICE_XML. Exercises of other types add nothing.
		int count = 0;
		String where = "scnEdgeID = \"" + scnEdgeID + "\"";
		ArrayList<BaseBean> mEXList = mAppEngine.getInfoList(ListTypes.EXERCISE_LIST, where);
		if (mEXList != null && mEXList.size() > 0) {
			int len = mEXList.size();
			for (int i = 0; i < len; i++) {
				ExerciseBean mExBean = (ExerciseBean) mEXList.get(i);
				// For example, one concept, one activity and one practice exercise with three
				// rows, two of them qualifying, give 4.
				switch (mExBean.getCatType()) {
					case CatLogType.CONCEPT_XML:
					case CatLogType.ACTIVITY:
						count++;
						break;
					case CatLogType.PRACTICE:
						where = "exEdgeID = \"" + mExBean.getExEdgeID() + "\"";
						// Practice rows are looked up by the exercise's exEdgeID, not the scenario
						// id.
						ArrayList<BaseBean> mPBList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, where);
						if (mPBList != null && mPBList.size() > 0) {
							int len2 = mPBList.size();
							for (int j = 0; j < len2; j++) {
								PracticeBean mPBean = (PracticeBean) mPBList.get(j);
								if (mPBean != null) {
									if (mPBean.getCatType() == CatLogType.PRACTICE ||
											mPBean.getCatType() == CatLogType.VOCAB_PRACTICE_XML ||
											mPBean.getCatType() == CatLogType.MCQ_PRACTICE_XML) {
										count++;
									}
								}
							}
						} else {
							// A PRACTICE exercise with no practice rows ends the count early and
							// returns the total so far, so later exercises are not counted.
							logError("Inside setScenarioScore() : mPBList is null.");
							return count;
						}
						break;
				}
			}
		} else logError("Inside setScenarioScore() : mExList is null.");
		return count;
	}

	// Addinng user tracking in database
	private void userScnTrack() {
		logDebug("Inside userScnTrack()");
		// Both ids are required because the scenario id becomes the tracking row's edgeID.
		if (moduleID == null || scnID == null) {
			logError("Inside userScnTrack() : id is null.");
			return;
		}

		SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

		// The duration runs from onCreate, through any time the activity was paused, to this exit.
		endTime = new Date().getTime();
		ArrayList<BaseBean> mTBeanList = new ArrayList<>();
		TrackingBean mTBean = new TrackingBean();

		// moduleID and scenarioID are left empty; this row identifies the scenario only through
		// edgeID, marked with trackType 5 and complete.
		mTBean.setModuleID("");
		mTBean.setScenarioID("");
		mTBean.setEdgeID(scnID);
		mTBean.setCourseCD(AppConfig.COURSE_CODE);
		mTBean.setTrackType(5);
		mTBean.setComplete(true);
		mTBean.setStartTime(new DateBean(startTime));
		mTBean.setEndTime(new DateBean(endTime));
		// The row carries the license key saved in preferences, defaulting to an empty string when
		// none is stored.
		mTBean.setPackage_code(sharedPreferences.getString("LicenseKey", ""));
		mTBean.setUsageScore(0);
		mTBeanList.add(mTBean);

		// The logged duration is in whole minutes, e.g. 150000 ms logs 2.
		logDebug("Inside userScnTrack() : time : " + ((endTime - startTime) / 60000L));

		long rowID = mAppEngine.inserIntoDb(DeviceTableType.TrackingTable, mTBeanList);
		if (rowID <= 0) logError("Inside userScnTrack() : TrackingTable data not inserted.");

		// Tracking rows are pushed for syncing right after each insert, on every exit.
		new AppUtility(mContext, LLogger.getInstance()).SynchTracking();
		logDebug("Exit userScnTrack()");
	}

	/**
	 * Save the scenario id after user entered in this chapter
	 */
	private void saveCurrentChapter() {
		logDebug("Inside saveCurrentChapter()");
		// Keeps the last opened scenario per course and license key in the course preference list,
		// so the course can reopen at this chapter.
		if (AppConfig.COURSE_EDGEID == null || scnID == null) {
			logError("Inside saveCurrentChapter() : scnID is null.");
			return;
		}

		AppUtility mUtility = new AppUtility(mContext, mElogger);
		CourseListPref mCLPrefOBj = mUtility.getCourseListPrefObj(); //get course pref from share preference
		// With no stored list nothing is saved; a new entry is appended only when the list has
		// entries but none match.
		if (mCLPrefOBj == null || mCLPrefOBj.getmCPList() == null || mCLPrefOBj.getmCPList().size() <= 0) {
			logError("Inside saveCurrentChapter() : mCLPrefOBj is null.");
			return;
		}
		boolean isUpdated = false;
		ArrayList<CoursePrefBean> mCPList = mCLPrefOBj.getmCPList();
		int len = mCPList.size();
		// The first entry whose course id and package code match, both compared ignoring case, is
		// updated, and the loop stops there.
		for (int i = 0; i < len; i++) {
			CoursePrefBean mCPBean = mCPList.get(i);
			if (mCPBean != null) {
				String cEdgeID = mCPBean.getcEdgeId();
				String packageCode = mCPBean.getPackage_code();
				SharedPreferences sharedPreferences  = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

				if (cEdgeID != null && cEdgeID.equalsIgnoreCase(AppConfig.COURSE_EDGEID) && packageCode != null && packageCode.equalsIgnoreCase(sharedPreferences.getString("LicenseKey", ""))) {
					mCPList.get(i).setScnEdgeId(scnID);
					mCPList.get(i).setPackage_code(sharedPreferences.getString("LicenseKey", ""));
					CourseListPref courseListPref = new CourseListPref();
					courseListPref.setmCPList(mCLPrefOBj.getmCPList());
					// The whole list is written back, not only the changed entry.
					mUtility.saveCoursePref(courseListPref);
					logDebug("Inside saveCurrentChapter() : successfully updated");
					isUpdated = true;
					break;
				}

			}
		}

		// No match for this course and license: a new entry with course, license key and scenario
		// is appended and the list saved.
		if (!isUpdated) {
			CoursePrefBean mCBeanObj = new CoursePrefBean();
			SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
			mCBeanObj.setPackage_code(sharedPreferences.getString("LicenseKey", ""));
			mCBeanObj.setcEdgeId(AppConfig.COURSE_EDGEID);
			mCBeanObj.setScnEdgeId(scnID);
			mCPList.add(mCBeanObj);
			CourseListPref courseListPref = new CourseListPref();
			courseListPref.setmCPList(mCPList);
			mUtility.saveCoursePref(courseListPref);

		}
		logDebug("Exit saveCurrentChapter()");
	}

	/**
	 * This method is the callback of JavaScriptInterface for pass the exedgeID of selected item to statemachine.
	 * @param mCLResp
	 */
	@Override
	public void handleHtmlResp(HtmlResponse mCLResp) {
		logDebug("Inside handleHtmlResp()");
		// Called with the item the user picked in the catalog page; each branch prepares the next
		// screen's state and moves there.
		if (mCLResp == null) {
			logError("Inside handleHtmlResp() : mCLResp is null.");
			return;
		}

		String edgeID = mCLResp.getUid();
		// Every branch needs the scenario context, so a missing id ends the callback before any
		// state is stored.
		if (edgeID == null || moduleID == null || scnID == null || modulePath == null) {
			logError("Inside handleHtmlResp() : id is null.");
			return;
		}
		// A new state object carries moduleID and scenarioID for each branch; this local shadows
		// the mAState field.
		ActivityState mAState = new ActivityState();
		mAState.moduleID = moduleID;
		mAState.scenarioID = scnID;
		logDebug("Inside handleHtmlResp() : " + mCLResp.getType() + " id : " + edgeID);

		// check the type of response and perform operation according to type.
		switch (mCLResp.getType()) {
			// Concept content opens the video viewer with the picked id as both exerciseID and id.
			case CatLogType.CONCEPT_XML:
				mAState.exerciseID = edgeID;
				mAState.id = edgeID;
				mAState.enactScn = CatLogType.CONCEPT_XML;
				mAState.modulePath = modulePath;
				IntentHelper.addObjectForKey("intentdata", mAState);
				setClickAtGoogleAnalyticDashBoard("ScenarioActivity", "handleHtmlResp()", "Cocept");
				mStateMachine.nextState(ScenarioActivity.this, UIEventTypes.VIDEOVIEW, false, UITypes.SCENARIO_ACTIVITY);
				break;
			// Role-play practice needs a practice row with catType 8 whose data path yields a
			// media folder, stored in AppConstant.SELECTED_MEDIA_PATH. Without it nothing is
			// stored and the screen does not change.
			case CatLogType.PRACTICE:
				if (setSelScenarioDirPath(edgeID, 8) != null) {
					mAState.id = edgeID;
					mAState.modulePath = modulePath;
					String where = "pracEdgeID = \"" + edgeID + "\"";
					ArrayList<BaseBean> mPList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, where);
					// The display name comes from the practice row, with "Role-Play" used when the
					// row or list is missing.
					if (mPList != null && mPList.size() > 0) {
						PracticeBean mPBean = (PracticeBean) mPList.get(0);
						if (mPBean != null) AppConstant.EC_PRACNAME = mPBean.getName();
						else AppConstant.EC_PRACNAME = "Role-Play";
					} else {
						AppConstant.EC_PRACNAME = "Role-Play";
					}

					IntentHelper.addObjectForKey("intentdata", mAState);
					setClickAtGoogleAnalyticDashBoard("ScenarioActivity", "handleHtmlResp()", "Scenario Practice");
					mStateMachine.nextState(ScenarioActivity.this, UIEventTypes.INSTRUCTION, false, UITypes.SCENARIO_ACTIVITY);
				} else {
					logError("Inside handleHtmlResp() PRACTICE : error in setSelScenarioDirPath()");
					return;
				}
				break;
			// Activities are keyed only by exerciseID; id is left unset.
			case CatLogType.ACTIVITY:
				mAState.exerciseID = edgeID;
				mAState.modulePath = modulePath;
				IntentHelper.addObjectForKey("intentdata", mAState);
				setClickAtGoogleAnalyticDashBoard("ScenarioActivity", "handleHtmlResp()", "Activity");
				mStateMachine.nextState(ScenarioActivity.this, UIEventTypes.LIQVIDACTIVITY, false, UITypes.SCENARIO_ACTIVITY);
				break;
			// MCQ practice uses the mAState field through StartQuiz, not the local state. A saved
			// progress record under "<id>_record" in "Quiz_Record" offers resume or restart first.
			case CatLogType.MCQ_PRACTICE_XML:
				{
					mAssesmentId = edgeID;
					SharedPreferences sp = getSharedPreferences("Quiz_Record", Context.MODE_PRIVATE);
					String record = sp.getString(mAssesmentId + "_record", null);
					if (record != null) {
						createResumeDialog();
					} else {
						StartQuiz();
					}
				}
				break;
			// Speed reading is marked with exerciseType 2, while StartQuiz uses 1 for MCQ.
			case CatLogType.SPEED_PRACTICE_XML:
				{
					mAState.assesmentID = edgeID;
					mAState.modulePath = modulePath;
					mAState.exerciseType = 2;
					IntentHelper.addObjectForKey("intentdata", mAState);
					setClickAtGoogleAnalyticDashBoard("ScenarioActivity", "handleHtmlResp()", "Speed Reading Practice");
					AppConstant.SPEED_EDGEID = edgeID;
					String where = "pracEdgeID = \"" + edgeID + "\"";
					ArrayList<BaseBean> mPList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, where);
					PracticeBean pBean = null;
					if (mPList != null && mPList.size() > 0) {
						pBean = (PracticeBean) mPList.get(0);
						if (pBean != null) AppConstant.SPEED_PRACNAME = pBean.getName();
						else AppConstant.SPEED_PRACNAME = "Speed Reading";
					} else {
						AppConstant.SPEED_PRACNAME = "Speed Reading";
					}
					// The state is stored before this check, but the screen changes only when the
					// practice row exists and its data is non-empty; otherwise the tap has no
					// visible effect.
					if (pBean != null && !pBean.getData().equals(""))
						mStateMachine.nextState(ScenarioActivity.this, UIEventTypes.SPEEDREADING, false, UITypes.SCENARIO_ACTIVITY);
				}
				break;
			
			// Games and resources pass the practice name under the separate "Comp_Name" key, with
			// "Games" or "Resources" as the fallback, and navigate only when a practice row is
			// found.
			case CatLogType.GAME_PRACTICE_XML:
				{
					mAState.id = edgeID;
					mAState.scenarioID = scnID;
					mAState.modulePath = modulePath;
					setClickAtGoogleAnalyticDashBoard("ScenarioActivity", "handleHtmlResp()", "Mcq Practice");
					String where = "pracEdgeID = \"" + edgeID + "\"";
					ArrayList<BaseBean> mPList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, where);
					PracticeBean pBean = null;
					if (mPList != null && mPList.size() > 0) {
						pBean = (PracticeBean) mPList.get(0);
						mAState.gameEdgeID = pBean.getPracEdgeID();
						if (pBean != null && pBean.getName() != null) IntentHelper.addObjectForKey("Comp_Name", pBean.getName());
						else IntentHelper.addObjectForKey("Comp_Name", "Games");

					}
					if (pBean != null) {
						IntentHelper.addObjectForKey("intentdata", mAState);
						mStateMachine.nextState(this, UIEventTypes.GAME, false, UITypes.SCENARIO_ACTIVITY);
					}
				}
				break;

			case CatLogType.RESOURCE:
				{
					mAState.id = edgeID;
					mAState.modulePath = modulePath;
					setClickAtGoogleAnalyticDashBoard("ScenarioActivity", "handleHtmlResp()", "RESOURCE");
					String where = "pracEdgeID = \"" + edgeID + "\"";
					ArrayList<BaseBean> mPList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, where);
					PracticeBean pBean = null;
					if (mPList != null && mPList.size() > 0) {
						pBean = (PracticeBean) mPList.get(0);
						mAState.gameEdgeID = pBean.getPracEdgeID();
						if (pBean != null && pBean.getName() != null) IntentHelper.addObjectForKey("Comp_Name", pBean.getName());
						else IntentHelper.addObjectForKey("Comp_Name", "Resources");

					}
					// Without a practice row neither "intentdata" is stored nor the screen
					// changed.
					if (pBean != null) {
						IntentHelper.addObjectForKey("intentdata", mAState);
						mStateMachine.nextState(this, UIEventTypes.RESOURCES_ACTIVITY, false, UITypes.SCENARIO_ACTIVITY);
					}
				}
				break;
			// Vocabulary follows the role-play path but needs a practice row with catType 10, and
			// falls back to the name "Vocabulary".
			case CatLogType.VOCAB_PRACTICE_XML:
				if (setSelScenarioDirPath(edgeID, 10) != null) {
					mAState.id = edgeID;
					mAState.modulePath = modulePath;
					String where = "pracEdgeID = \"" + edgeID + "\"";
					ArrayList<BaseBean> mPList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, where);
					if (mPList != null && mPList.size() > 0) {
						PracticeBean pBean = (PracticeBean) mPList.get(0);
						if (pBean != null) AppConstant.VOCAB_PRACNAME = pBean.getName();
						else AppConstant.VOCAB_PRACNAME = "Vocabulary";
					} else {
						AppConstant.VOCAB_PRACNAME = "Vocabulary";
					}

					IntentHelper.addObjectForKey("intentdata", mAState);
					setClickAtGoogleAnalyticDashBoard("ScenarioActivity", "handleHtmlResp()", "Vocabulary Practice");
					mStateMachine.nextState(ScenarioActivity.this, UIEventTypes.VOCABULARY, false, UITypes.SCENARIO_ACTIVITY);
				} else {
					logError("Inside handleHtmlResp() VOCAB_PRACTICE_XML : error in setSelScenarioDirPath()");
					return;
				}
				break;
			// VR content needs no database lookup; the id and module path are enough.
			case CatLogType.VR:
				mAState.id = edgeID;
				mAState.modulePath = modulePath;
				IntentHelper.addObjectForKey("intentdata", mAState);
				mStateMachine.nextState(ScenarioActivity.this, UIEventTypes.VR, false, UITypes.SCENARIO_ACTIVITY);
				break;

			// A conversation item uses the first exercise of this scenario with catType "8" as
			// exerciseID and the picked id as id. The transition is sent as coming from the
			// instruction screen, with isVideo false.
			case CatLogType.CONV:
				{
					ActivityState activityState = new ActivityState();
					// If there is no such exercise, or its exEdgeID is null, the callback ends
					// without navigating.
					String where = "scnEdgeID = \"" + scnID + "\" and catType = \"8\"";
					ArrayList<BaseBean> mEXList = mAppEngine.getInfoList(ListTypes.EXERCISE_LIST, where);
					if (mEXList != null && mEXList.size() > 0) {
						ExerciseBean mExBean = (ExerciseBean) mEXList.get(0);
						if (mExBean.getExEdgeID() == null) {
							logError("Inside handleHtmlResp() : mExBean.getExEdgeID() is null.");
							return;
						}
						where = "pracEdgeID = \"" + edgeID + "\"";
						ArrayList<BaseBean> mPList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, where);
						// When no practice row matches, EC_PRACNAME keeps whatever value an
						// earlier selection left.
						if (mPList != null && mPList.size() > 0) {
							PracticeBean pBean = (PracticeBean) mPList.get(0);
							if (pBean != null) AppConstant.EC_PRACNAME = pBean.getName();
							else AppConstant.EC_PRACNAME = "Conversation";
						}
						activityState.exerciseID = mExBean.getExEdgeID();
						activityState.moduleID = moduleID;
						activityState.scenarioID = scnID;
						activityState.id = edgeID;
						activityState.enactScn = CatLogType.CONV;
						activityState.modulePath = modulePath;
						activityState.isVideo = false;
						IntentHelper.addObjectForKey("intentdata", activityState);
						setClickAtGoogleAnalyticDashBoard("InstructionActivity", "handleHtmlResp()", "WATCH_OBSERVE");
						mStateMachine.nextState(ScenarioActivity.this, UIEventTypes.VIDEOVIEW, false, UITypes.INSTRUCTION_ACTIVITY);
					} else {
						logError("Inside handleHtmlResp() : mEXList is null.");
						return;
					}
				}
				break;
			// Types without a branch are ignored and the screen stays as it is.
			default:
				logDebug("Inside handleHtmlResp() : default");
				break;
		}
		logDebug("Exit handleHtmlResp()");
	}

	/**
	 * Handles the custom alert shown when course or module content is not available.
	 *
	 * @param mAlert : AlertDialog object
	 */
	@Override
	protected void handleCustomAlert(AlertDialog mAlert) {
		// Runs when the missing-content alert from onResume is answered; if neither flag is set,
		// only the alert is dismissed.
		if (mAlert != null) mAlert.dismiss();
		if (isRestartApp) {
			Intent intent = new Intent();
			intent = new Intent(ScenarioActivity.this, DashBoardActivity.class);
			intent.putExtra("EXIT", true);
			// CLEAR_TASK with NEW_TASK clears the activities in the current task before the
			// dashboard starts, and the EXIT extra is passed to it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		} else if (isModuleDirNA) {
			// unlock the next locked catalog content if the module is completed
			unLockCatLogContent();
			// After a missing module folder, the next locked catalog item may be unlocked and the
			// user is sent back to the catalog.
			mStateMachine.nextState(ScenarioActivity.this, UIEventTypes.CATOG, true, UITypes.SCENARIO_ACTIVITY);
		}
	}

	/**
	 * Looks up the practice row matching both id and catType and returns its data path without the
	 * last segment, also storing it in AppConstant.SELECTED_MEDIA_PATH. For example,
	 * "m1/s2/file.xml" gives "m1/s2/". Returns null when the id, row or data is missing.
	 */
	private String setSelScenarioDirPath(String pracEdgeID, int mPBType) {
		logDebug("Inside setSelScenarioDirPath() ");
		if (pracEdgeID == null) {
			logError("Inside setSelScenarioDirPath() : id is null.");
			return null;
		}
		String where = "pracEdgeID = \"" + pracEdgeID + "\" and catType = \"" + mPBType + "\"";
		ArrayList<BaseBean> mPList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, where);
		if (mPList != null && mPList.size() > 0) {
			PracticeBean mPBean = (PracticeBean) mPList.get(0);
			if (mPBean != null && mPBean.getData() != null) {
				String args[] = mPBean.getData().split("/");

				if (args != null && args.length > 0) {
					// String.split drops trailing empty strings, so "a/b/" gives "a/", and a path
					// with no "/" gives an empty result that callers still accept as non-null.
					int len = args.length - 1;
					StringBuilder path = new StringBuilder();
					for (int i = 0; i < len; i++) {
						path.append(args[i] + "/");
					}

					logDebug("Inside setSelScenarioDirPath() path : " + path);
					AppConstant.SELECTED_MEDIA_PATH = path.toString();
					logDebug("Exit setSelScenarioDirPath(). ");
					return path.toString();
				} else logError("Inside setSelScenarioDirPath() : args is null.");
			} else logError("Inside setSelScenarioDirPath() : mPBean is null.");
		} else logError("Inside setSelScenarioDirPath() : mPList is null.");
		return null;
	}

	/**
	 * Unlocks one catalog item, and only when ConvertBeanToJson reports the current module as
	 * complete (a non-zero result).
	 */
	private boolean unLockCatLogContent() {
		logDebug("Inside unLockCatLogContent()");
		if (moduleID == null) {
			logError("Inside unLockCatLogContent() : moduleID is null.");
			return false;
		}
		ConvertBeanToJson mConvertBeanToJson = new ConvertBeanToJson(mContext);
		if (mConvertBeanToJson.isCompModule(moduleID) == 0) {
			logError("Inside unLockCatLogContent() : module not completed.");
			return false;
		}
		// Any locked row qualifies; the first in the order returned by getInfoList is the one
		// unlocked.
		String where = "isLock = \"1\"";
		ArrayList<BaseBean> mCList = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, where);
		if (mCList != null && mCList.size() > 0) {
			CatLogContentBean mBean = (CatLogContentBean) mCList.get(0);
			if (mBean == null) {
				logError("Inside unLockCatLogContent() : mCList is null.");
				return false;
			}
			// The row is updated in place, matched by its catContEdgeID, with the lock cleared and
			// a fresh write time.
			mBean.setLock(false);
			DateBean mDate = new DateBean();
			mDate.setLongDate(new Date().getTime());
			mBean.setWriteTime(mDate);
			ArrayList<BaseBean> mCLogList = new ArrayList<>();
			mCLogList.add(mBean);
			where = "catContEdgeID = \"" + mBean.getCatContEdgeID() + "\"";
			boolean isUpdate = mAppEngine.updateRow(DeviceTableType.CatLogContentTable, mCLogList, where, null);
			if (!isUpdate) logError("Inside unLockCatLogContent() : CatLogContentTable data not updated.");

		} else {
			logError("Inside unLockCatLogContent() : mCList is null.");
			return false;
		}
		logDebug("Exit unLockCatLogContent()");
		return false;
	}

	/**
	 * Computes the scenario's completion status and percentage and saves them through AppUtility.
	 * Status stays "NA" until a counted item is checked; any incomplete item makes it "NC" for
	 * good, and "C" needs at least one complete item and none incomplete.
	 */
	private void saveChapterStatus() {
		// Items for which isCompleteComp returns neither 1 nor 0 add to the total but change
		// neither completed nor status.
		String mStatus = "NA";
		if (scnID == null || scnID.length() < 0) logError("Inside getContentArray() : scnID is null.");
		String where = "scnEdgeID =\"" + scnID + "\"";
		ArrayList<BaseBean> mEXList = mAppEngine.getInfoList(ListTypes.EXERCISE_LIST, where);
		// Only exercises with catType 8 or 6 are counted; other types add nothing to total or
		// completed.
		if (mEXList != null && mEXList.size() > 0) {
			int len = mEXList.size();
			int total = 0;
			int completed = 0;

			for (int i = 0; i < len; i++) {

				int status;
				ExerciseBean mExBean = (ExerciseBean) mEXList.get(i);


				if (mExBean != null) {

					// For catType 8, each practice row of the exercise counts once. A row whose
					// own catType is PRACTICE is counted a second time in both total and
					// completed.
					if (8 == mExBean.getCatType()) {
						where = "exEdgeID =\"" + mExBean.getExEdgeID() + "\"";
						ArrayList<BaseBean> mPList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, where);
						if (mPList != null && mPList.size() > 0) {
							int len2 = mPList.size();
							for (int j = 0; j < len2; j++) {
								total++;
								PracticeBean mPBean = (PracticeBean) mPList.get(j);
								// An exercise of catType 8 with no practice rows ends the method
								// before anything is saved.
								if (AppUtility.isCompleteComp(mPBean.getPracEdgeID()) == 1) {
									completed++;
									if (!mStatus.equalsIgnoreCase("NC")) mStatus = "C";

								} else if (AppUtility.isCompleteComp(mPBean.getPracEdgeID()) == 0) {

									mStatus = "NC";

								}
								if (mPBean.getCatType() == CatLogType.PRACTICE) {
									total++;
									if (AppUtility.isCompleteComp(mPBean.getPracEdgeID()) == 1) {
										completed++;
										if (!mStatus.equalsIgnoreCase("NC")) mStatus = "C";
									} else if (AppUtility.isCompleteComp(mPBean.getPracEdgeID()) == 0) {

										mStatus = "NC";

									}

								}
							}
						} else {
							logError("Inside getContentArray() : mPList is null.");
							return;
						}
					} else if (6 == mExBean.getCatType()){
						// Exercises with catType 6 are counted once, by their own exEdgeID.
						++total;
						status = AppUtility.isCompleteComp(mExBean.getExEdgeID());

						if (status == 1) {
							completed++;
							if (!mStatus.equalsIgnoreCase("NC")) mStatus = "C";

						} else if (AppUtility.isCompleteComp(mExBean.getExEdgeID()) == 0) {
							mStatus = "NC";

						}
					}
				}
			}


			// Status changes only right after total is incremented, so total is at least 1 when
			// this division runs.
			if (mStatus.equalsIgnoreCase("C") || mStatus.equalsIgnoreCase("NC")) {

				AppUtility mUtility = new AppUtility(mContext, LLogger.getInstance());
				// Integer division truncates the percentage, e.g. 3 of 4 gives "75" and 1 of 3
				// gives "33".
				mUtility.saveComponentStatus(scnID,mStatus,(completed * 100 / total) + "");
			}

		}
	}


	/**
	 * Fills the mAState field with the MCQ id and exerciseType 1, stores it and opens the quiz;
	 * createResumeDialog and handleHtmlResp call it once mAssesmentId is set.
	 */
	private void StartQuiz() {
		mAState.modulePath = modulePath;
		mAState.assesmentID = mAssesmentId;
		mAState.exerciseType = 1;
		IntentHelper.addObjectForKey("intentdata", mAState);
		setClickAtGoogleAnalyticDashBoard("ScenarioActivity", "handleHtmlResp()", "Mcq Practice");
		// A release flag picks the MCQ screen directly; otherwise the practice-dashboard path
		// below is used.
		if (ReleaseConstant.MCQ_PRACTICE) mStateMachine.nextState(ScenarioActivity.this, UIEventTypes.MCQ, false, UITypes.SCENARIO_ACTIVITY);
		else {
			// The MCQ id and name go into AppConstant for the practice dashboard, with "Mcq
			// Practice" as the fallback name.
			AppConstant.MCQDASHBOARD_MCQEDGEID = mAssesmentId;
			String where = "pracEdgeID = \"" + mAssesmentId + "\"";
			ArrayList<BaseBean> mPList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, where);
			PracticeBean mPBean = null;
			if (mPList != null && mPList.size() > 0) {
				mPBean = (PracticeBean) mPList.get(0);
				if (mPBean != null)
					AppConstant.MCQDASHBOARD_PRACNAME = mPBean.getName();
				else AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
			} else {
				AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
			}
			// The practice screen opens only when a practice row exists and its data is non-empty.
			if (mPBean != null && !mPBean.getData().equals("")) {

				// For one application type, each quiz may be attempted once: if MyPreferences
				// holds "true" under the quiz id, a toast is shown and nothing opens.
				if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BRIDGESTONE)){
					SharedPreferences sharedPref = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

					String mQuizScore = sharedPref.getString(mAssesmentId, "false");

					if (mQuizScore.equalsIgnoreCase("true")) {
						Toast.makeText(ScenarioActivity.this, "You can only attempt quiz one time.", Toast.LENGTH_SHORT).show();
						return;
					}
					mStateMachine.nextState(ScenarioActivity.this, UIEventTypes.MCQ_PRACTICE, false, UITypes.SCENARIO_ACTIVITY);
				}
				else    mStateMachine.nextState(ScenarioActivity.this, UIEventTypes.MCQ_PRACTICE, false, UITypes.SCENARIO_ACTIVITY);
			}
		}
	}

	/**
	 * Offers to resume or restart a quiz that has a saved record; any failure in reading the
	 * record skips the dialog and starts the quiz.
	 */
	private void createResumeDialog(){
		final View dialogLayout = LayoutInflater.from(ScenarioActivity.this).inflate(R.layout.resumequiz_dialog, null);
		final AlertDialog alertDialog = new AlertDialog.Builder(ScenarioActivity.this, R.style.CustomAlertDialog).create();
		alertDialog.setView(dialogLayout);
		// Cancelling the dialog dismisses it without starting the quiz or touching the saved
		// record.
		alertDialog.setCancelable(true);
		final Window window = alertDialog.getWindow();
		final WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.CENTER;
		window.setAttributes(wlp);

		// The record is read again here, so it must still be present when this runs after
		// handleHtmlResp found it.
		SharedPreferences sp = getSharedPreferences("Quiz_Record", Context.MODE_PRIVATE);
		String record = sp.getString(mAssesmentId + "_record", null);
		try {
			// The record is JSON; a missing "questionCount" or "TotalquestionCount" key throws and
			// falls through to StartQuiz.
			JSONObject mJObject = new JSONObject(record);
			int queCount = mJObject.getInt("questionCount");
			int totalQueCount = mJObject.getInt("TotalquestionCount");
			TextView practice_name = (TextView) dialogLayout.findViewById(R.id.practice_name);
			TextView ques_count = (TextView) dialogLayout.findViewById(R.id.ques_count);
			practice_name.setText(AppConfig.COURSE_NAME);
			// The dialog shows answered over total questions, e.g. questionCount 4 and
			// TotalquestionCount 10 display "3/10".
			ques_count.setText(queCount-1 + "/"+ totalQueCount);
			((TextView) dialogLayout.findViewById(R.id.resume_btn)).setOnClickListener(new View.OnClickListener() {
				// Resume keeps the saved record, so the quiz screen can continue from it.
				@Override
				public void onClick(View view) {
					alertDialog.dismiss();
					StartQuiz();
				}
			});
			((TextView) dialogLayout.findViewById(R.id.restart_btn)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Restart removes the saved record before opening the quiz, so it begins from
					// the first question; apply() writes the change asynchronously.
					SharedPreferences sp = getSharedPreferences("Quiz_Record", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.remove(mAssesmentId + "_record");
					editor.apply();
					alertDialog.dismiss();
					StartQuiz();
				}
			});
			alertDialog.show();
		} catch (Exception e) {
			// Covers a null or malformed record as well, so the user still reaches the quiz.
			StartQuiz();
		}
	}
}
