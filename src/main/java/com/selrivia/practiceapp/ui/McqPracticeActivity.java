/*
 * Runs a multiple-choice practice page in a WebView loaded from bundled assets, using the module,
 * scenario and path found in the ActivityState stored under "intentdata". When the page reports a
 * result through handleAssesmentScore, the answers for that edge id and licence key are replaced
 * in the test table, a tracking row carrying the score is written, and the screen moves to the
 * scenario state. Leaving through the back button or system back writes a tracking row with score
 * zero and then takes the same route. startTime is taken once in onCreate and bounds every
 * tracking row this screen writes.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.TestTableBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.TestParam;
import com.selrivia.practiceapp.jsinterface.TestScore;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.wiley.application.R;

import java.util.ArrayList;
import java.util.Date;

public class McqPracticeActivity extends BaseUI {

	private String TAG = "McqPracticeActivity";

	private ImageButton back_btn = null;

	/**
	 * The back case repeats onBackPressed step for step: it clears the cache, loads the asset
	 * folder, logs the click, writes a zero-score tracking row and navigates.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_btn:
				web_view.clearCache(true);
				setJSInterface("file:///android_asset/Interviewprep/src/");
				setClickAtGoogleAnalyticDashBoard("McqPracticeActivity", "back_btn", "McqPracticeActivity");
				userMcqTrack(AppConstant.MCQDASHBOARD_MCQEDGEID, 0);
				startAppActivity();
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
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the value is already in place while the base class runs its
		// own onCreate.
		mScreenName = "McqPracticeActivity";
		super.onCreate(savedInstanceState);
		try {
			// If inflating or attaching the layout throws, onCreate returns before widgets,
			// listeners, data and startTime are set up.
			mView = mInflater.inflate(R.layout.mcq_practice_activity, null);
			base_ll.addView(mView);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		mElogger = LLogger.getInstance();
		mElogger.setTag(TAG);
		logDebug("Inside onCreate()");
		mAppEngine = AppEngine.getInstance();
		mStateMachine = StateMachine.getInstance();
		// getWidgetId must run first, because setListner and setMDashBoardData use the buttons,
		// header and web view it binds.
		getWidgetId();
		setListner();
		setMDashBoardData();
		// Taken after the page starts loading; each tracking row from this screen uses it as its
		// start time.
		startTime = new Date().getTime();
		logDebug("Exit onCreate()");
	}

	private void setMDashBoardData() {
		home_btn.setVisibility(View.INVISIBLE);
		share_btn.setVisibility(View.INVISIBLE);
		// If there is no state, or either the module or scenario id is missing, the method returns
		// before it loads any page or sets the header. modulePath is copied even when null.
		ActivityState mAState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
		if (mAState == null || mAState.moduleID == null || mAState.scenarioID == null) {
			logError("Inside setMDashBoardData() : mAState is null.");
			return;
		}
		moduleID = mAState.moduleID;
		scnID = mAState.scenarioID;
		modulePath = mAState.modulePath;
		setMcqPracticeText();
		setJSInterface("file:///android_asset/Interviewprep/src/MCQ/index.html");
		setScnNameAtGoogleAnalyticDashBoard("McqPracticeActivity");

	}

	private void setListner() {
		logDebug("Inside setListner()");
		back_btn.setOnClickListener(mClickListener);			
		share_btn.setOnClickListener(mClickListener);
		logDebug("Exit setListner()");
	}

	private void getWidgetId() {
		logDebug("Inside getWidgetId()");
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		share_btn = (ImageButton) findViewById(R.id.share_btn);
		home_btn = (ImageButton) findViewById(R.id.home_btn);
		header_tv = (TextView) findViewById(R.id.header_tv);
		web_view = (WebView) findViewById(R.id.web_view);
		logDebug("Exit getWidgetId()");
	}

	@Override
	public void onBackPressed() {
		web_view.clearCache(true);
		setJSInterface("file:///android_asset/Interviewprep/src/");
		setClickAtGoogleAnalyticDashBoard("McqPracticeActivity", "onBackPressed()", "McqPracticeActivity");
		userMcqTrack(AppConstant.MCQDASHBOARD_MCQEDGEID, 0);
		startAppActivity();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		try {
			// Google Analytic Code
			GoogleAnalytics.getInstance(this).reportActivityStart(this);			
		} catch (Exception e) {
			logError("Inside onStart() Exception : "+e);
		}
	}
	@Override
	protected void onStop()
	{
		super.onStop();
		try {
			// Google Analytic Code
			GoogleAnalytics.getInstance(this).reportActivityStop(this);
		} catch (Exception e) {
			logError("Inside onStop() Exception : "+e);
		}
	}
	/**
	 * Repacks the current ids under "intentdata" so the next screen can read them, then fires the
	 * SCENARIO event with this screen given as the source.
	 */
	private void startAppActivity() {
		ActivityState mAState = new ActivityState();
		mAState.moduleID = moduleID;
		mAState.scenarioID = scnID;
		mAState.modulePath = modulePath;
		IntentHelper.addObjectForKey("intentdata", mAState);
		mStateMachine.nextState(McqPracticeActivity.this, UIEventTypes.SCENARIO, true, UITypes.MCQ_PRACTICE_ACTIVITY);
	}
	@Override
	protected void onPause() {
		super.onPause();
		logDebug("Inside onPause()");
		if(web_view!=null){
			// Calls the page's CloseAudioVideo function on every pause. The null check covers the
			// case where onCreate returned before the web view was bound.
			web_view.loadUrl("javascript:CloseAudioVideo()");
		}
		logDebug("Exit onPause()");
	}
	private void setMcqPracticeText() {	
		// A null or empty practice name leaves the header text from the layout unchanged.
		if(AppConstant.MCQDASHBOARD_PRACNAME!=null && AppConstant.MCQDASHBOARD_PRACNAME.length()>0){
			header_tv.setText(AppConstant.MCQDASHBOARD_PRACNAME);
		}
	}
	@Override
	public void handleAssesmentScore(TestScore mAssScoreResp) {
		logDebug("Inside handleAssesmentScore() ");
		// A null response or an empty answer list sends the user to the MCQ dashboard without
		// writing any rows.
		if (mAssScoreResp == null) {
			logError("Inside handleAssesmentScore() : mAssScoreResp is null.");
			mStateMachine.nextState(McqPracticeActivity.this, UIEventTypes.MCQ_DASHBOARD, true, UITypes.MCQ_PRACTICE_ACTIVITY);
			return;
		}
		logDebug("Inside handleAssesmentScore() edgeId "+mAssScoreResp.getEdgeId()+ "score : "+mAssScoreResp.getScore());
		String mCurrentEdgeid = mAssScoreResp.getEdgeId();
		int score = mAssScoreResp.getScore(); 
		ArrayList<TestParam> mTList = mAssScoreResp.getParam();
		if (mTList == null || mTList.size() <= 0) {
			logError("Inside handleAssesmentScore() : mTList is null.");
			mStateMachine.nextState(McqPracticeActivity.this, UIEventTypes.MCQ_DASHBOARD, true, UITypes.MCQ_PRACTICE_ACTIVITY);
			return;
		}		
		// Builds one row per non-null answer, and every row shares the response's edge id and
		// overall score. For example, three params with one null entry give two rows.
		ArrayList<BaseBean> mTestTablelist = new ArrayList<BaseBean>();
		int len = mTList.size();
		for (int i = 0; i < len; i++) {
			TestParam mTParam = mTList.get(i);
			if (mTParam != null) {
				TestTableBean mTestTableBean = new TestTableBean();
				mTestTableBean.setEdgeId(mCurrentEdgeid);
				mTestTableBean.setTestUid(mTParam.getTest_uniqid());
				mTestTableBean.setQueUid(mTParam.getQues_uniqid());
				mTestTableBean.setAnsUid(mTParam.getAns_uniqid());
				mTestTableBean.setPackage_code(ReleaseConstant.Static_Licence_Key);
				mTestTableBean.setCourse_code(AppConfig.COURSE_CODE);
				mTestTableBean.setScore(score);
				mTestTableBean.setDateMS(mTParam.getDate_ms());
				mTestTablelist.add(mTestTableBean);
			}
		}

		// Replace any earlier answers stored for this test
		String query1 = "edgeId = " + sqlStringLiteral(mCurrentEdgeid) + " AND package_code"
				 + " = " + sqlStringLiteral(ReleaseConstant.Static_Licence_Key);
		// The delete runs before the insert so that an earlier attempt's rows for the same edge id
		// and licence key are replaced. A failed insert is only logged, and tracking and
		// navigation still follow.
		mAppEngine.deleteRow(DeviceTableType.TestTable, query1, null);
		long mRowCount = mAppEngine.inserIntoDb(DeviceTableType.TestTable, mTestTablelist);
		if (mRowCount <= 0) {
			logError("Inside handleAssesmentScore() : TestTable data not inserted.");
		}
		// Tracking uses the dashboard edge id from AppConstant, not the edge id returned by the
		// page.
		userMcqTrack(AppConstant.MCQDASHBOARD_MCQEDGEID, mAssScoreResp.getScore());
		startAppActivity();
		logDebug("Exit handleAssesmentScore()");
	}
	/**
	 * Doubles each single quote inside a quoted literal, so O'Brien becomes 'O''Brien'. Null
	 * becomes an unquoted NULL, and in SQL an "edgeId = NULL" comparison matches no row.
	 */
	private static String sqlStringLiteral(String value) {
		if (value == null) {
			return "NULL";
		}
		return "'" + value.replace("'", "''") + "'";
	}
	private void userMcqTrack(String mcqedgeID, int assscore) {
		logDebug("Inside userMcqTrack()");
		logDebug("Inside userMcqTrack() mcqedgeID : "+mcqedgeID);
		// endTime is overwritten on each call, so each row spans from screen creation to the
		// moment it is recorded.
		endTime = new Date().getTime();
		ArrayList<BaseBean> mTList = new ArrayList<BaseBean>();
		TrackingBean mTrackingBean = new TrackingBean();
		mTrackingBean.setModuleID(moduleID);
		mTrackingBean.setScenarioID(scnID);
		mTrackingBean.setEdgeID(mcqedgeID);
		mTrackingBean.setCourseCD(AppConfig.COURSE_CODE);
		// Every row from this screen uses track type 21 and is marked complete, whatever the
		// score.
		mTrackingBean.setTrackType(21);
		mTrackingBean.setComplete(true);
		mTrackingBean.setStartTime(new DateBean(startTime));
		mTrackingBean.setPackage_code(ReleaseConstant.Static_Licence_Key);
		mTrackingBean.setEndTime(new DateBean(endTime));
		mTrackingBean.setUsageScore(assscore);
		mTList.add(mTrackingBean);     		
		// A failed insert is only logged, and the caller goes on to navigate.
		long mRowCount = mAppEngine.inserIntoDb(DeviceTableType.TrackingTable, mTList);
		if (mRowCount <= 0) {
			logError("Inside userMcqTrack() : TrackingTable data not inserted.");
		}
		logDebug("Exit userMcqTrack()");
	}
}
