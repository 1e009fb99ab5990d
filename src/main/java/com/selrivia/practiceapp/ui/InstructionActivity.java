/*
 * Shows the scenario-practice instruction page in a WebView loaded from a bundled HTML asset, and
 * moves the user on according to what that page or the continue action asks for. Each onResume
 * reads the ActivityState stored with IntentHelper under "intentdata", requests the user's coin
 * counts and checks that the course and module folders exist. Page events arrive in
 * handleHtmlResp, which looks up the scenario's exercise and hands a new ActivityState to the
 * StateMachine. Leaving by back records time spent and completion status first, while openNextComp
 * finds the next entry in AppUtility.mComponentList and dispatches on its type. The fields
 * moduleID, scnID, id and modulePath are set by setInstructionData and read by all the later
 * steps, so they stay null until a state has been found.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.CatLogType;
import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ConversationBean;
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
 * Fields such as mView, base_ll, web_view, the header buttons, mAppEngine, mStateMachine,
 * modulePath, edgeID, startTime and endTime are not declared here and so are inherited from BaseUI
 * or its supertypes.
 */
public class InstructionActivity extends BaseUI {
	private String TAG = "InstructionActivity";
	/**
	 * Holds the state most recently read from IntentHelper; it is replaced on every resume.
	 */
	private ActivityState mAState = null;
	private String moduleID = null;
	private String scnID = null;
	/**
	 * Edge id of this practice component, used as the key for coin lookups, tracking rows,
	 * completion status and the next-component search.
	 */
	private String id = null;
	/**
	 * First bound to the activity's toggle in getWidgetId, then rebound to the dialog's toggle
	 * each time createToggleAlert runs.
	 */
	private ToggleButton toggleButton1 = null;
	private Button btn_continue;
	private TextView toggle_tv= null;
	/**
	 * Coin values are kept as the raw strings from the GET_USERCOIN_RESP JSON and stay null until
	 * that response is handled; UpdateHeaderCoin parses mEarnCoint as an int.
	 */
	private String mEarnCoint;
	private String mTotalCoint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The page layout is inflated into base_ll, and any failure here returns before the
			// logger, engine, state machine and listeners are set up.
			mView = mInflater.inflate(R.layout.instruction_activity, null);
			base_ll.addView(mView);
			btn_continue = (Button) mView.findViewById(R.id.btn_continue);
			// The continue button exists in the layout for every theme but is shown only when the
			// theme flag is set.
			if (ReleaseConstant.isMeproTheme) {
				btn_continue.setVisibility(View.VISIBLE);
			} else {
				btn_continue.setVisibility(View.GONE);
			}
			// The coin layout is made visible for the theme flag or either of the two application
			// types; otherwise it keeps its layout default.
			if (ReleaseConstant.isWileyTheme || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards)|| ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace)) {
				findViewById(R.id.coin_layout).setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		mElogger = LLogger.getInstance();
		mElogger.setTag(TAG);

		logDebug("Inside onCreate()");
		mAppEngine = AppEngine.getInstance();
		mStateMachine = StateMachine.getInstance();

		// Order matters: the widgets must be looked up before the listeners are attached and the
		// header text is set, because both use those references.
		getWidgetId();
		setListner();
		setInstructionText();
		// Entry time for the tracking row; saveTrackTime pairs it with the time of leaving, so the
		// span covers every pause and resume in between.
		startTime = new Date().getTime();
		logDebug("Exit onCreate()");
	}

	private void getWidgetId() {
		logDebug("Inside getWidgetId()");
		// findViewById searches the whole activity hierarchy, so it reaches both the base header
		// views and those inside the inflated mView.
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		share_btn = (ImageButton) findViewById(R.id.share_btn);
		home_btn = (ImageButton) findViewById(R.id.home_btn);
		toggleButton1 = (ToggleButton) findViewById(R.id.toggleButton1);
		web_view = (WebView) findViewById(R.id.web_view);
		header_tv = (TextView) findViewById(R.id.header_tv);
		logDebug("Exit getWidgetId()");
	}

	private void setInstructionText() {
		// EC_PRACNAME is a static name that openNextComp sets (PRACTICE and CONV cases) before it
		// navigates, so the header shows the practice chosen on the previous screen.
		header_tv.setText(AppConstant.EC_PRACNAME);
		setScnNameAtGoogleAnalyticDashBoard("InstructionActivity");
		
		// Clearing the image and setting a drawable background changes the home button's look; its
		// click opens the recording-setting dialog.
		home_btn.setImageResource(0);
		home_btn.setBackgroundResource(R.drawable.rp_mwnu);
	}

	private void setListner() {
		logDebug("Inside setListner()");
		back_btn.setOnClickListener(mClickListener);
		home_btn.setOnClickListener(mClickListener);
		share_btn.setOnClickListener(mClickListener);
		logDebug("Exit setListner()");
	}

	

	/**
	 * One listener serves all three header buttons and dispatches on the clicked view's id.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_btn:
				// The back path saves track time, publishes the return state under "intentdata"
				// and saves completion status before calling nextState, so all three are in place
				// when the transition happens.
				ActivityState mstate = new ActivityState();
				mstate.moduleID = moduleID;
				mstate.scenarioID = scnID;
				mstate.modulePath = modulePath;
				saveTrackTime();
				IntentHelper.addObjectForKey("intentdata", mstate);
				setClickAtGoogleAnalyticDashBoard("InstructionActivity","back_btn", "Back");
				isRecordComplete();
				mStateMachine.nextState(InstructionActivity.this, UIEventTypes.SCENARIO, true, UITypes.INSTRUCTION_ACTIVITY);
				break;
			case R.id.home_btn:
				// Opens the recording toggle dialog with the course name as its title and the
				// SETTING string as its message.
				createToggleAlert(AppConfig.COURSE_NAME, getString(R.string.SETTING));
				setClickAtGoogleAnalyticDashBoard("InstructionActivity","home_btn", "Home");
				break;
			case R.id.share_btn:
				shareUrlSocialSide();
				break;
				
			}

		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		logDebug("Inside onResume()");
		// Runs on every resume, so the state is read again and the page is reloaded each time; a
		// missing state is only logged and the later steps go on with the earlier field values,
		// which are null on the first run.
		if (!setInstructionData()) {
			logError("Inside onResume() : error in setInstructionData()");
		}
		// The coin request uses the current id; handleMessage handles GET_USERCOIN_RESP by filling
		// the coin fields and refreshing the header.
		getUserCoin(id, "component", "2");
		// A missing course folder sets isRestartApp, and a missing module folder sets
		// isModuleDirNA; handleCustomAlert reads these flags to choose between a restart and the
		// category screen. Both flags are cleared only when both folders are present.
		if (!isCourseStructureAvailable()) {
			isRestartApp = true;
			createCustomAlert(AppConfig.COURSE_NAME,
					getString(R.string.REMOVE_COURSE_DIR));
		} else {
			if (!isModuleStructureAvailable(modulePath)) {
				isModuleDirNA = true;
				createCustomAlert(AppConfig.COURSE_NAME,
						getString(R.string.REMOVE_COURSE_DIR));
			} else {
				isRestartApp = false;
				isModuleDirNA = false;
			}
		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		logDebug("AppConstant.mConvList.size() msg.what : " + msg.what);
		JSONObject obj;
		// The response body is parsed as JSON from msg.obj's string form; any parse or lookup
		// error is swallowed, leaving the earlier coin values and the page as they were.
		switch (msg.what) {
		case EventType.GET_USERCOIN_RESP:
			try {
				obj = new JSONObject(msg.obj.toString());
				mTotalCoint=obj.getString("totalCoin");
				mEarnCoint=obj.getString("earnCoin");
				UpdateHeaderCoin();
				web_view.reload();
			} catch (Exception e) {
				
			}
		
			
		default:
			break;
		}
	}
	
	
	
	
	
	@Override
	public void onBackPressed() {
		// The superclass back behaviour is not invoked; the same steps as the header back button
		// run, and navigation goes to the scenario screen through the state machine.
		ActivityState mstate = new ActivityState();

		mstate.moduleID = moduleID;
		mstate.scenarioID = scnID;
		mstate.modulePath = modulePath;
		saveTrackTime();
		IntentHelper.addObjectForKey("intentdata", mstate);
		isRecordComplete();

		setClickAtGoogleAnalyticDashBoard("InstructionActivity", "onBackPressed()",
				"Device BackPress");
		mStateMachine.nextState(InstructionActivity.this, UIEventTypes.SCENARIO, true, UITypes.INSTRUCTION_ACTIVITY);
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		try {
			// Start and stop reports are paired so Google Analytics can track this screen; a
			// failure in either is only logged.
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
	}

	/**
	 * Reads the passed activity state and loads the scenario practice page.
	 */
	private boolean setInstructionData() {
		logDebug("Inside setInstructionData()");
		// The previous screen's state is read under the shared "intentdata" key; if it is null,
		// the fields keep their values and false is returned.
		mAState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
		if (mAState == null) {
			logError("Inside setInstructionData() : mAState is null.");
			return false;
		}
		moduleID = mAState.moduleID;
		scnID = mAState.scenarioID;
		id = mAState.id;
		// edgeID mirrors id so that openNextComp can match it against each component's "uid".
		edgeID=id;
		modulePath=mAState.modulePath;

		// The same asset page is used for every scenario; setJSInterface receives its path, and
		// events from the page are handled in handleHtmlResp.
		String path = "file:///android_asset/Interviewprep/src/scenarioPractice/ScenarioPractice.html";
		setJSInterface(path);
		logDebug("Exit setInstructionData()");
		return true;
	}

	@Override
	public void handleHtmlResp(HtmlResponse mCLResp) {
		logDebug("Inside handleHtmlResp()");
		if (mCLResp == null) {
			logError("Inside handleHtmlResp() : mCLResp is null.");
			return;
		}
		// All three ids must be set, which holds only after setInstructionData has succeeded.
		if (id != null && moduleID != null && scnID != null) {
			// The first exercise of the current scenario with catType 8 is looked up; the ids are
			// placed inside quotes in the where clause as they stand.
			String where = "scnEdgeID = \""
					+ scnID + "\" and catType = \"8\"";

			ArrayList<BaseBean> mEXList = mAppEngine.getInfoList(ListTypes.EXERCISE_LIST, where);

			if (mEXList != null && mEXList.size() > 0) {
				ExerciseBean mExBean = (ExerciseBean) mEXList.get(0);
				if (mExBean.getExEdgeID() == null) {
					logError("Inside handleHtmlResp() : mExBean.getExEdgeID() is null.");
					return;
				}
				logDebug("Inside handleHtmlResp() : " + mCLResp.getType());
				ActivityState mState = null;

				// Response types 18, 19 and 20 select watch-and-observe, enact and review; each
				// one publishes a state carrying the exercise id and moves to VIDEOVIEW, passing
				// false where the back and continue paths pass true.
				switch (mCLResp.getType()) {
				case 18:
					mState = new ActivityState();
					mState.moduleID = moduleID;
					mState.scenarioID = scnID;
					mState.exerciseID = mExBean.getExEdgeID();
					mState.id = id;
					mState.enactScn = CatLogType.WATCH_OBSERVE;
					mState.modulePath=modulePath;
					mState.isVideo = false;
					IntentHelper.addObjectForKey("intentdata", mState);

					setClickAtGoogleAnalyticDashBoard("InstructionActivity",
							"handleHtmlResp()", "WATCH_OBSERVE");

					mStateMachine.nextState(InstructionActivity.this, UIEventTypes.VIDEOVIEW, false, UITypes.INSTRUCTION_ACTIVITY);
					break;

				case 19:
					mState = new ActivityState();
					mState.moduleID = moduleID;
					mState.scenarioID = scnID;
					mState.exerciseID = mExBean.getExEdgeID();
					mState.id = id;
					mState.enactScn = CatLogType.ENACT_SCN;
					mState.modulePath=modulePath;
					mState.isVideo = false;
					IntentHelper.addObjectForKey("intentdata", mState);

					setClickAtGoogleAnalyticDashBoard("InstructionActivity",
							"handleHtmlResp()", "ENACT_SCN");
					
						mStateMachine.nextState(InstructionActivity.this, UIEventTypes.VIDEOVIEW, false, UITypes.INSTRUCTION_ACTIVITY);
					
					break;

				case 20:
					// Review is only possible once the practice has been completed
					String where1 = "pracEdgeID = \""
							+ id + "\" and isComp = \"1\"";
					ArrayList<BaseBean> mConvList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, where1);
					if (mConvList != null && mConvList.size() > 0) {
						mState = new ActivityState();
						mState.moduleID = moduleID;
						mState.scenarioID = scnID;
						mState.exerciseID = mExBean.getExEdgeID();
						mState.id = id;
						mState.enactScn = CatLogType.REVIEW;
						mState.modulePath=modulePath;
						IntentHelper.addObjectForKey("intentdata", mState);
						setClickAtGoogleAnalyticDashBoard(
								"InstructionActivity", "handleHtmlResp()",
								"REVIEW");

						mStateMachine.nextState(InstructionActivity.this, UIEventTypes.VIDEOVIEW, false, UITypes.INSTRUCTION_ACTIVITY);
					} else {
						createCustomAlert(AppConfig.COURSE_NAME,
								getString(R.string.REC));
						return;
					}
					break;
				
				
				// Any other response type is only logged and changes nothing.
				default:
					logDebug("Inside handleHtmlResp() : CatLogType not match.");
					break;
				}
				logDebug("Exit handleHtmlResp()");
			} else {
				logError("Inside handleHtmlResp() : mEXList is null.");
			}
		} else {
			logError("Inside handleHtmlResp() : id is null.");
		}
	}

	/**
	 * Checking whether practice is complete or not using isRecordComplete
	 * functions.
	 * 
	 */
	private void isRecordComplete() {
		// Despite its name, this method writes the status rather than returning it: it starts at 0
		// (not complete) and ends by saving "C" or "NC" for this id.
		int isComple = 0;

		String where = "pracEdgeID = \"" + id + "\""
				+ " and catType= 8";
		// Loads this practice's conversation units with catType 8; if the list is null or empty,
		// the practice counts as complete.
		ArrayList mConvList = mAppEngine.getInfoList(ListTypes.CONVERSATION_LIST, where);

		if (mConvList != null && mConvList.size() > 0) {
			int count = 0;
			for (int i = 0; i < mConvList.size(); i++) {
				ConversationBean obj = (ConversationBean) mConvList.get(i);

				// For each unit, asks for answer rows where both the recorded audio path and the
				// video path are NULL.
				String where1 = "convUnitID = \""
						+ obj.getConvUnitID() + "\"" + " and "
						+ "recAudioPath"
						+ " IS NULL" + " and "
						+ "recVideoPath"
						+ " IS NULL";
				ArrayList<BaseBean> mRecodList = mAppEngine.getInfoList(ListTypes.ANSWER_LIST, where1);
				// A unit counts as recorded when no such row comes back, which also holds when the
				// unit has no answer rows at all.
				if (mRecodList == null || mRecodList.size() <= 0) {
					count++;
				}
			}
			// The threshold is half the unit count using integer division, so with 5 units per is
			// 2 and two recorded units are enough, while with 1 unit per is 0 and the practice is
			// always complete.
			int per = ((mConvList.size()) / 2);
			if (count >= per) {
				isComple = 1;
			}
		}else {
			isComple = 1;
		}
		
		
		if (isComple == 1) {
			
			// Both outcomes pass "100" as the third value; only the "C" or "NC" flag differs.
			new AppUtility(mContext, LLogger.getInstance())
			.saveComponentStatus(id, "C","100");
		} else {
			new AppUtility(mContext, LLogger.getInstance())
			.saveComponentStatus(id, "NC", "100");
		}
		
	}
	
	
	
	@Override
	protected void handleCustomAlert(AlertDialog downloadDialog) {

		// Dismisses the dialog first, then acts on the flags set in onResume; if neither flag is
		// set, dismissing is all that happens.
		if (downloadDialog != null) {
			downloadDialog.dismiss();
		}
		if (isRestartApp) {
			Intent restart = new Intent();
			// NEW_TASK together with CLEAR_TASK clears the current task, so the dashboard starts
			// as its new root with the EXIT extra set.
			restart = new Intent(this, DashBoardActivity.class);
			restart.putExtra("EXIT", true);
			restart.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(restart);
		} else if (isModuleDirNA) {
			// When only the module folder is missing, the user is sent back to the category screen
			// instead.
			mStateMachine.nextState(InstructionActivity.this, UIEventTypes.CATOG, true,UITypes.INSTRUCTION_ACTIVITY);

		}
	}

	/**
	 * Saves the time spent on this screen in the tracking table.
	 */
	private void saveTrackTime() {
		logDebug("Inside userVocabTrack()");
		// endTime is taken at the moment of leaving, so the row spans from onCreate to this call.
		endTime = new Date().getTime();

		ArrayList<BaseBean> objList = new ArrayList<BaseBean>();
		TrackingBean mtracker = new TrackingBean();
		mtracker.setModuleID(moduleID);
		mtracker.setScenarioID(scnID);
		mtracker.setEdgeID(id);
		mtracker.setCourseCD(AppConfig.COURSE_CODE);
		mtracker.setPackage_code(ReleaseConstant.Static_Licence_Key);
		// Tracking type 8, the complete flag and the usage score of 4.0 are fixed values, whatever
		// the practice result; each back press inserts one more row.
		mtracker.setTrackType(8);
		mtracker.setComplete(true);
		mtracker.setStartTime(new DateBean(startTime));
		mtracker.setEndTime(new DateBean(endTime));
		mtracker.setUsageScore(4.0F);
		objList.add(mtracker);
		mAppEngine.inserIntoDb(DeviceTableType.TrackingTable, objList);
	}

	/*
	 * Shows the video recording setting dialog.
	 */
	private void createToggleAlert(final String title, String msgText) {
		try {
			String msg = msgText;
			String okBtnText = getString(R.string.OK);

			LayoutInflater factory = LayoutInflater.from(this);
			final View textEntryView = factory.inflate(R.layout.toggle_alert,
					null);
			// The dialog cannot be cancelled, so it closes only through the OK text view.
			final AlertDialog.Builder alert = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle);
			final AlertDialog alertDialog = alert.create();
			
			alertDialog.setView(textEntryView);
			alertDialog.setCancelable(false);
			
			toggle_tv = (TextView) textEntryView.findViewById(R.id.toggle_tv);
			toggle_tv.setText(msg);
			
			// The field is rebound to the dialog's toggle, and the click listener reads that
			// field, so it always reads the toggle of the dialog now open.
			toggleButton1 = (ToggleButton) textEntryView.findViewById(R.id.toggleButton1);
			// The toggle starts from the static IS_REC_VIDEO flag, and each click writes its new
			// state straight back, so OK only has to dismiss the dialog.
			if (AppConstant.IS_REC_VIDEO) {
				toggleButton1.setChecked(true);
			} else {
				toggleButton1.setChecked(false);
			}
			toggleButton1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					AppConstant.IS_REC_VIDEO= toggleButton1.isChecked();
				}
			});
			TextView ok_btn = (TextView) textEntryView.findViewById(R.id.ok_btn);
			ok_btn.setText(okBtnText);
			ok_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					alertDialog.dismiss();
					
				}
			});
			alertDialog.show();
		} catch (Exception e) {
			// Errors are logged under the createCustomAlert name even though they come from this
			// method.
			logError("Inside createCustomAlert() : Exception " + e);
		}
	}

	/**
	 * Takes a View so it can serve as a click handler, and builds its target from the fields
	 * loaded in setInstructionData.
	 */
	public void openNextComp(View view) {

		try {
			// With no following component the id stays empty and the type 0 closes the screen
			String nextId = "";
			int type = 0;
			logDebug("Inside handleHtmlResp()");
			// Finds this component in the shared list by a case-insensitive uid match and takes
			// the next entry; for the list [A, B, C] with edgeID B the next id is C, while with C,
			// the last entry, nothing is taken and type stays 0. A null list throws, and the final
			// catch prints it.
			JSONArray mComponentList = AppUtility.mComponentList;
			for (int i = 0; i < mComponentList.length(); i++) {
				JSONObject c = mComponentList.getJSONObject(i);
				String eID = c.getString("uid");
				if (eID.equalsIgnoreCase(edgeID) && (i + 1) < mComponentList.length()) {
					c = mComponentList.getJSONObject((i + 1));
					nextId = c.getString("uid");
					type = c.getInt("type");
					break;
				}
			}

			// nextId starts as an empty string, so this guard returns only when module, scenario
			// or path is null.
			if (nextId == null || moduleID == null || scnID == null|| modulePath == null) {
				logError("Inside handleHtmlResp() : id is null.");
				return;
			}
			ActivityState mtate = new ActivityState();
			mtate.moduleID = moduleID;
			mtate.scenarioID = scnID;
			// Completion status is saved before any branch, including the default that closes the
			// screen; no tracking row is written on this path.
			isRecordComplete();

			// Dispatches on the next component's CatLogType; most branches publish mtate under
			// "intentdata" and pass SCENARIO_ACTIVITY as the source screen.
			switch (type) {
			case CatLogType.CONCEPT_XML:
				mtate.exerciseID = nextId;
				mtate.id = nextId;
				mtate.enactScn = CatLogType.CONCEPT_XML;
				mtate.modulePath=modulePath;
				IntentHelper.addObjectForKey("intentdata", mtate);
				setClickAtGoogleAnalyticDashBoard("Activity_CompList",
						"handleHtmlResp()", "Cocept");
				mStateMachine.nextState(InstructionActivity.this, UIEventTypes.VIDEOVIEW, true, UITypes.SCENARIO_ACTIVITY);
				break;

			case CatLogType.ACTIVITY:
				mtate.exerciseID = nextId;
				mtate.modulePath=modulePath;
				IntentHelper.addObjectForKey("intentdata", mtate);
				setClickAtGoogleAnalyticDashBoard("Activity_CompList",
						"handleHtmlResp()", "Activity");
				mStateMachine.nextState(InstructionActivity.this, UIEventTypes.LIQVIDACTIVITY, true, UITypes.SCENARIO_ACTIVITY);
				break;

			// For games, the practice row gives the name stored as "Comp_Name" (or "Games"); if no
			// row is found, practiceBean stays null and no navigation happens.
			case CatLogType.GAME_PRACTICE_XML:
				String where = null;
				ArrayList<BaseBean> list = null;
				mtate.id = nextId;
				mtate.modulePath=modulePath;
				setClickAtGoogleAnalyticDashBoard("Activity_CompList",
						"handleHtmlResp()", "Mcq Practice");
				PracticeBean practiceBean = null;
				where = "pracEdgeID = \"" + nextId+"\"";
				list = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, where);
				if (list != null && list.size() > 0) {
					practiceBean = (PracticeBean) list.get(0);
					mtate.gameEdgeID=practiceBean.getPracEdgeID();
					if (practiceBean != null && practiceBean.getName() != null) 
						IntentHelper.addObjectForKey("Comp_Name", practiceBean.getName());
					else IntentHelper.addObjectForKey("Comp_Name", "Games");
				}
				if (practiceBean != null) {
					SharedPreferences mPrefs = getSharedPreferences("MyPreferences", MODE_PRIVATE);
					// A zero value in "MyPreferences" for "<pracEdgeID>_interactive_html" routes
					// to the GAME state; any other value opens Activity_WebView_Data with the
					// cached "<pracEdgeID>_data" string.
					int k =mPrefs.getInt(practiceBean.getPracEdgeID() + "_interactive_html", 0);
					if(k==0){
						IntentHelper.addObjectForKey("intentdata", mtate);
						mStateMachine.nextState(InstructionActivity.this, UIEventTypes.GAME, true, UITypes.SCENARIO_ACTIVITY);
					}
					else{
						IntentHelper.addObjectForKey("intentdata", mtate);
						Intent jsIntractive = new Intent(InstructionActivity.this, Activity_WebView_Data.class);
						jsIntractive.putExtra("Data", mPrefs.getString(practiceBean.getPracEdgeID() + "_data", ""));
						jsIntractive.putExtra("name", practiceBean.getName());
						jsIntractive.putExtra("id", practiceBean.getPracEdgeID());
						startActivity(jsIntractive);
					}
				
				}
				break;
			// Another role-play practice sets EC_PRACNAME (or "Role-Play") and then goes to
			// INSTRUCTION, so it opens this screen again for the next component.
			case CatLogType.PRACTICE:
				mtate.id = nextId;
				mtate.modulePath=modulePath;
				where = null;
				list = null;
				PracticeBean scnBean = null;
				where = "pracEdgeID = \"" + nextId
						+ "\"";
				list = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, where);
				if (list != null && list.size() > 0) {
					scnBean = (PracticeBean) list.get(0);
					if (scnBean != null) {
						AppConstant.EC_PRACNAME = scnBean.getName();
					} else {
						AppConstant.EC_PRACNAME = "Role-Play";
					}
				} else {
					AppConstant.EC_PRACNAME = "Role-Play";
				}
				IntentHelper.addObjectForKey("intentdata", mtate);
				setClickAtGoogleAnalyticDashBoard("Activity_CompList",
						"handleHtmlResp()", "Scenario Practice");
				mStateMachine.nextState(InstructionActivity.this, UIEventTypes.INSTRUCTION, true, UITypes.SCENARIO_ACTIVITY);
				break;
			// Sets VOCAB_PRACNAME from the practice row, or "Vocabulary" if there is none, before
			// moving to the vocabulary screen.
			case CatLogType.VOCAB_PRACTICE_XML:
				where = null;
				list = null;
				PracticeBean vocabBean = null;
				where = "pracEdgeID = \"" + nextId
						+ "\"";
				list = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, where);
				if (list != null && list.size() > 0) {
					vocabBean = (PracticeBean) list.get(0);
					if (vocabBean != null) {
						AppConstant.VOCAB_PRACNAME = vocabBean.getName();
					} else {
						AppConstant.VOCAB_PRACNAME = "Vocabulary";
					}
				} else {
					AppConstant.VOCAB_PRACNAME = "Vocabulary";
				}
				mtate.id = nextId;
				mtate.modulePath=modulePath;
				IntentHelper.addObjectForKey("intentdata", mtate);
				setClickAtGoogleAnalyticDashBoard("Activity_CompList",
						"handleHtmlResp()", "Vocabulary Practice");
				mStateMachine.nextState(InstructionActivity.this, UIEventTypes.VOCABULARY, true, UITypes.SCENARIO_ACTIVITY);
				break;

			case CatLogType.SPEED_PRACTICE_XML:
				where = null;
				list = null;
				PracticeBean speedBean = null;
				where = "pracEdgeID = \"" + nextId
						+ "\"";
				list = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, where);
				if (list != null && list.size() > 0) {
					speedBean = (PracticeBean) list.get(0);
					if (speedBean != null) {
						AppConstant.SPEED_PRACNAME = speedBean.getName();
					} else {
						AppConstant.SPEED_PRACNAME = "Speed Reading";
					}
				} else {
					AppConstant.SPEED_PRACNAME = "Speed Reading";
				}
				// Speed reading uses exerciseType 2 and the assessment id; it navigates only when
				// a practice row exists and its data is not empty, and otherwise it stays on this
				// screen.
				mtate.exerciseType = 2;
				mtate.assesmentID = nextId;
				mtate.modulePath=modulePath;
				IntentHelper.addObjectForKey("intentdata", mtate);
				setClickAtGoogleAnalyticDashBoard("Activity_CompList",
						"handleHtmlResp()", "Speed Reading Practice");
				AppConstant.SPEED_EDGEID = nextId;
				if (speedBean != null && !speedBean.getData().equals("")) {
					mStateMachine.nextState(InstructionActivity.this, UIEventTypes.SPEEDREADING, true, UITypes.SCENARIO_ACTIVITY);
				}
				break;
			case CatLogType.VR:
				mtate.id = nextId;
				mtate.modulePath=modulePath;
				IntentHelper.addObjectForKey("intentdata", mtate);
				mStateMachine.nextState(InstructionActivity.this, UIEventTypes.VR, true, UITypes.SCENARIO_ACTIVITY);
				break;
			// Resources follow the game pattern, with "Resources" as the default name; navigation
			// happens only when a practice row was found.
			case CatLogType.RESOURCE:
				mtate.id = nextId;
				mtate.modulePath=modulePath;

				setClickAtGoogleAnalyticDashBoard("Activity_CompList",
						"handleHtmlResp()", "RESOURCE");
				where = null;
				list = null;
				PracticeBean recourcesBean = null;
				where = "pracEdgeID = \"" + nextId+"\"";
				list = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, where);
				if (list != null && list.size() > 0) {
					recourcesBean = (PracticeBean) list.get(0);
					mtate.gameEdgeID=recourcesBean.getPracEdgeID();
					if (recourcesBean != null && recourcesBean.getName() != null) 
						IntentHelper.addObjectForKey("Comp_Name", recourcesBean.getName());
					else IntentHelper.addObjectForKey("Comp_Name", "Resources");
				}
				if (recourcesBean != null ) {
					IntentHelper.addObjectForKey("intentdata", mtate);
					mStateMachine.nextState(InstructionActivity.this, UIEventTypes.RESOURCES_ACTIVITY, true, UITypes.SCENARIO_ACTIVITY);
				}
				break;
			case CatLogType.CONV:
				ActivityState mScnState = new ActivityState();
				// The conversation branch takes its exerciseID from the current scenario's catType
				// 8 exercise but sets id to the next component; EC_PRACNAME changes only if a
				// practice row is found.
				String where2 = "scnEdgeID = \"" + scnID + "\" and catType = \"8\"";
				ArrayList<BaseBean> mEXList = mAppEngine.getInfoList(ListTypes.EXERCISE_LIST, where2);
				if (mEXList != null && mEXList.size() > 0) {
					ExerciseBean mExBean = (ExerciseBean) mEXList.get(0);
					if (mExBean.getExEdgeID() == null) {
						logError("Inside handleHtmlResp() : mExBean.getExEdgeID() is null.");
						return;
					}
					String where1 = "pracEdgeID = \"" + nextId+"\"";
					ArrayList<BaseBean> pracList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, where1);
					if (pracList != null && pracList.size() > 0) {
						PracticeBean pracBean = (PracticeBean) pracList.get(0);
						if (pracBean != null) {
							AppConstant.EC_PRACNAME = pracBean.getName();
						} else {
							AppConstant.EC_PRACNAME = "Conversation";
						}
					}
					mScnState.exerciseID = mExBean.getExEdgeID();
					mScnState.moduleID = moduleID;
					mScnState.scenarioID = scnID;
					mScnState.id = nextId;
					mScnState.enactScn = CatLogType.CONV;
					mScnState.modulePath=modulePath;
					mScnState.isVideo = false;
					IntentHelper.addObjectForKey("intentdata", mScnState);

					setClickAtGoogleAnalyticDashBoard("InstructionActivity","handleHtmlResp()", "WATCH_OBSERVE");
					mStateMachine.nextState(InstructionActivity.this, UIEventTypes.VIDEOVIEW, true, UITypes.INSTRUCTION_ACTIVITY);
				} else {
					logError("Inside handleHtmlResp() : mEXList is null.");
					return;
				}
				break;

			// MCQ uses exerciseType 1; the MCQ_PRACTICE flag chooses between the plain MCQ screen
			// and the dashboard route, which first stores the edge id and name in static fields.
			case CatLogType.MCQ_PRACTICE_XML:
				mtate.assesmentID = nextId;
				mtate.exerciseType = 1;
				mtate.modulePath=modulePath;
				IntentHelper.addObjectForKey("intentdata", mtate);
				setClickAtGoogleAnalyticDashBoard("Activity_CompList","handleHtmlResp()", "Mcq Practice");
				if(ReleaseConstant.MCQ_PRACTICE){
					mStateMachine.nextState(InstructionActivity.this, UIEventTypes.MCQ, true, UITypes.SCENARIO_ACTIVITY);
				}else{
					AppConstant.MCQDASHBOARD_MCQEDGEID = nextId;
					where = null;
					list = null;
					PracticeBean mcqBean = null;
					where = "pracEdgeID = \"" + nextId+"\"";
					list = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, where);
					if (list != null && list.size() > 0) {
						mcqBean = (PracticeBean) list.get(0);
						if (mcqBean != null) {
							AppConstant.MCQDASHBOARD_PRACNAME = mcqBean.getName();
						} else {
							AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
						}
					} else {
						AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
					}
			
					if (mcqBean != null && !mcqBean.getData().equals("")) {
						// For this application type, a stored "true" under the MCQ edge id blocks
						// a second attempt with a toast; other types go straight to MCQ_PRACTICE.
						if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BRIDGESTONE)){
							SharedPreferences mPrefs = getSharedPreferences("MyPreferences", MODE_PRIVATE);
							String quizStatus = mPrefs.getString(AppConstant.MCQDASHBOARD_MCQEDGEID, "false");
							if (quizStatus.equalsIgnoreCase("true")) {
								Toast.makeText(InstructionActivity.this,	"You can only attempt quiz one time.", Toast.LENGTH_SHORT).show();
								} else {
								mStateMachine.nextState(InstructionActivity.this, UIEventTypes.MCQ_PRACTICE, true, UITypes.SCENARIO_ACTIVITY);
							}
						}else{
							mStateMachine.nextState(InstructionActivity.this, UIEventTypes.MCQ_PRACTICE, true, UITypes.SCENARIO_ACTIVITY);

						}
					}
				}
				break;
			// Type 0, meaning no next component, or any type not listed sets
			// Activity_CompList.ClosedScreen and closes this screen.
			default:
				Activity_CompList.ClosedScreen=true;
				finish();
				break;
			}
		logDebug("Exit handleHtmlResp()");
		} catch (Exception e) {
			// Any exception in the lookup or dispatch ends the method, and only its message is
			// printed.
			System.out.print(e.getMessage());
				}
	}
	
	
	 /**
	  * Counts the local Coin_Synch_Table rows for this component id, matching without regard to
	  * case, and shows that count when it exceeds the server's earned value; with earnCoin "2",
	  * three local rows and totalCoin "5", the header reads "3/5". A non-numeric mEarnCoint throws
	  * NumberFormatException, which the caller in handleMessage swallows.
	  */
	 public void UpdateHeaderCoin() {
         		
 		String mApperedCoPm = "component_edge_id = \""+ id + "\" COLLATE NOCASE";
 		ArrayList mEAppearList = mAppEngine.queryTable(DeviceTableType.Coin_Synch_Table, null, mApperedCoPm, null, null, null,null);

 		if (mEAppearList != null && mEAppearList.size() > Integer.parseInt(mEarnCoint)) {
 			mEarnCoint = mEAppearList.size() + "";
 		}
  		TextView coin_count = (TextView) findViewById(R.id.coin_count); 
 		coin_count.setText(mEarnCoint + "/" + mTotalCoint);
 	}	
}
