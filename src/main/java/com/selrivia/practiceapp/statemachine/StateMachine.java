/*
 * Drives navigation between Android activities from a fixed lookup table. init builds a
 * two-dimensional int table once, indexed by the current UI type and a requested UI event, with
 * each cell holding the UI type to show next. nextState reads that cell; if it differs from the
 * current type, it resolves the activity class name through UITypes.getActivity, starts it with an
 * Intent and, if asked, finishes the caller. Several cells depend on ReleaseConstant flags read
 * only while the table is built, so those flags must be final before init.
 * getInstance().init(context) must succeed before nextState does anything; otherwise nextState
 * returns false.
 */
package com.selrivia.practiceapp.statemachine;

import android.content.Context;
import android.content.Intent;

import com.selrivia.practiceapp.appconstant.UIEventTypes;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.BaseUI;

public  class StateMachine {

	/**
	 * Passed to LLogger.setTag during init.
	 */
	private  String TAG = "STATEMACHINE";
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static StateMachine mStateMachine = null;
	/**
	 * Set to true only after the table is complete. It makes repeated init calls return at once,
	 * and it lets nextState refuse to run before the table exists.
	 */
	private boolean initFlag = false;
	private  LLogger mELogger = null;
	private Context mContext = null;
	public static BaseUI mCurActivity = null;
	
	/**
	 * Null until init succeeds. After that, its shape is UITypes.MAXUITYPE rows by
	 * UIEventTypes.MAXEVENTTYPE columns.
	 */
	private int[][] smTable = null;
	
	private StateMachine(){
		
	}
	
	/**
	 * Later calls return the same instance, so all callers share one table and one init state.
	 */
	public static StateMachine getInstance(){
		
		if (null == mStateMachine){
			mStateMachine = new StateMachine();
		}
		return mStateMachine;
	}
	
	
	/**
	 * Returns true if the machine is already set up. Returns false if LLogger.getInstance() gives
	 * null or the context is null, and true once the table is built. A failed call leaves initFlag
	 * false, so a later call with a valid context tries again.
	 */
	public boolean init(Context context){
		
		if(initFlag){
			logDebug("Inside init() : StateMachine module is already initialized.");
			return initFlag;
		}
		mContext = context;
		mELogger = LLogger.getInstance();
		if(null == mELogger){
			// There is no logger yet, so standard output is the only place to report the failure.
			System.out.println("Inside init() : Memory allocation is failed to ELogger.");
			return false;
		}
		// The logger is fetched before the context check so that logError, which writes through
		// mELogger, works in the null-context branch below.
		mELogger.setTag(TAG);
		
		if(null == mContext){
			logError("Inside init() : StateMachine : Context is null.");
			// initFlag is still false here, so this returns false.
			return initFlag;
		}
		
		// The table is filled before the flag is set. If building it throws, for example from an
		// index outside the array, the exception reaches the caller and the machine stays
		// uninitialised.
		maintainSMTable();		
		initFlag = true;
		logDebug("Inside init() : StateMachine module initialized successfully.");
		
		return initFlag;
	}
	
	/**
	 * The body is empty, so info messages are discarded.
	 */
	public void logInfo(String data){
	}
	
	/**
	 * The body is empty, so every debug message in this class is discarded, though its argument
	 * string is still built.
	 */
	public void logDebug(String data){
	}
	
	
	/**
	 * Needs mELogger, which init assigns. Each message is prefixed with the course name and code
	 * from AppConfig.
	 */
	public void logError(String data){
		mELogger.error("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + data);
	}
	
	
	/**
	 * Every UITypes constant used as a row, and every UIEventTypes constant used as a column, must
	 * be below MAXUITYPE and MAXEVENTTYPE respectively. Cells are written top to bottom, so when
	 * one cell is assigned twice, the later assignment decides the route.
	 */
	@SuppressWarnings("unused")
	private void maintainSMTable()
	{
		// Row: current state, column: requested state, value: state to move to.
		// Entries not set below keep the current state.
		smTable = new int[UITypes.MAXUITYPE][UIEventTypes.MAXEVENTTYPE];
		
		for(int i = 0; i < UITypes.MAXUITYPE; i++)
		{
			for(int j = 0; j < UIEventTypes.MAXEVENTTYPE; j++)
			{
				// For example, LOGIN_ACTIVITY with CATOG is never assigned below, so it yields
				// LOGIN_ACTIVITY, and nextState then starts nothing.
				smTable[i][j] = i;
			}
		}

		// Splash-screen row. The COURSECODE and HOME cells that follow depend on build flags.
		smTable[UITypes.SPLASH_ACTIVITY][UIEventTypes.Language] = UITypes.LANGUAGE_ACTIVITY;
		smTable[UITypes.SPLASH_ACTIVITY][UIEventTypes.LOGIN] = UITypes.LOGIN_ACTIVITY;
		smTable[UITypes.SPLASH_ACTIVITY][UIEventTypes.REGISTRATION] = UITypes.REGISTRATION_ACTIVITY;
		smTable[UITypes.SPLASH_ACTIVITY][UIEventTypes.HONOR] = UITypes.HONOR_ACTIVITY;
		smTable[UITypes.SPLASH_ACTIVITY][UIEventTypes.DASHBOARD] = UITypes.DASHBOARD_ACTIVITY;
		smTable[UITypes.SPLASH_ACTIVITY][UIEventTypes.MCQ_DASHBOARD] = UITypes.MCQ_DASHBOARD_ACTIVITY;
		// Assignment order matters: the B2C check below overwrites whatever this block chose for
		// [SPLASH_ACTIVITY][COURSECODE].
		if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)){
			smTable[UITypes.SPLASH_ACTIVITY][UIEventTypes.COURSECODE] = UITypes.BEC_HOME_ACtivity;
		}
		else{
			// With the shown defaults (APP_TYPE wiley, isWileyTheme true), this branch is taken
			// and the cell becomes WILEY_HOME. The isB2C check below then leaves it as is, because
			// isB2C is false.
			if(ReleaseConstant.isWileyTheme || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards) ||
					ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace)){
				smTable[UITypes.SPLASH_ACTIVITY][UIEventTypes.COURSECODE] = UITypes.WILEY_HOME;
			}else{
				smTable[UITypes.SPLASH_ACTIVITY][UIEventTypes.COURSECODE] = UITypes.COURSE_CODE_ACTIVITY;
			}
			
		}

		if(ReleaseConstant.isB2C){
			smTable[UITypes.SPLASH_ACTIVITY][UIEventTypes.COURSECODE] = UITypes.B2C_LANDING_ACTIVITY;
		}
		smTable[UITypes.SPLASH_ACTIVITY][UIEventTypes.PROFILE] = UITypes.PROFILE_ACTIVITY;
		
		// With isB2C set, HOME from the splash screen goes to B2C_LANDING_ACTIVITY whatever APP_TYPE is.
		if(ReleaseConstant.isB2C || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.quizky) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.kannanprep)){
			smTable[UITypes.SPLASH_ACTIVITY][UIEventTypes.HOME] = UITypes.B2C_LANDING_ACTIVITY;
		}
		else if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.cam_capable) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)){
			smTable[UITypes.SPLASH_ACTIVITY][UIEventTypes.HOME] = UITypes.HOME_ACTIVITY;
		}else{
			// With the shown defaults (isB2C false, APP_TYPE wiley), this branch runs, so HOME
			// from the splash screen opens LOGIN_ACTIVITY.
			smTable[UITypes.SPLASH_ACTIVITY][UIEventTypes.HOME] = UITypes.LOGIN_ACTIVITY;
		}
		
		// B2C landing row: about us, feedback, login and course code.
		smTable[UITypes.B2C_LANDING_ACTIVITY][UIEventTypes.ABOUTUS] = UITypes.ABOUTUS_ACTIVITY;
		smTable[UITypes.B2C_LANDING_ACTIVITY][UIEventTypes.FEEDBACK] = UITypes.FEEDBACK_ACTIVITY;
		smTable[UITypes.B2C_LANDING_ACTIVITY][UIEventTypes.LOGIN] = UITypes.LOGIN_ACTIVITY;
		smTable[UITypes.B2C_LANDING_ACTIVITY][UIEventTypes.COURSECODE] = UITypes.COURSE_CODE_ACTIVITY;
		smTable[UITypes.BEC_CATEGORY][UIEventTypes.COURSECODE] = UITypes.COURSE_CODE_ACTIVITY;
		// HOME_ACTIVITY's row is filled in two places. Its DASHBOARD, HOME and CATOG cells are set
		// further down.
		smTable[UITypes.HOME_ACTIVITY][UIEventTypes.REGISTRATION] = UITypes.REGISTRATION_ACTIVITY;
		smTable[UITypes.HOME_ACTIVITY][UIEventTypes.LOGIN] = UITypes.LOGIN_ACTIVITY;
		smTable[UITypes.BEC_HOME_ACtivity][UIEventTypes.ABOUTUS] = UITypes.ABOUTUS_ACTIVITY;
		smTable[UITypes.BEC_HOME_ACtivity][UIEventTypes.FEEDBACK] = UITypes.FEEDBACK_ACTIVITY;
		smTable[UITypes.BEC_HOME_ACtivity][UIEventTypes.COURSECODE] = UITypes.COURSE_CODE_ACTIVITY;
		smTable[UITypes.BEC_HOME_ACtivity][UIEventTypes.BEC_CATEGORY] = UITypes.BEC_CATEGORY;
		smTable[UITypes.BEC_HOME_ACtivity][UIEventTypes.LOGIN] = UITypes.LOGIN_ACTIVITY;
		smTable[UITypes.WILEY_HOME][UIEventTypes.COURSECODE] = UITypes.COURSE_CODE_ACTIVITY;
		smTable[UITypes.COURSE_CODE_ACTIVITY][UIEventTypes.Language] = UITypes.LANGUAGE_ACTIVITY;
		smTable[UITypes.COURSE_CODE_ACTIVITY][UIEventTypes.REGISTRATION] = UITypes.REGISTRATION_ACTIVITY;
		smTable[UITypes.COURSE_CODE_ACTIVITY][UIEventTypes.LOGIN] = UITypes.LOGIN_ACTIVITY;
		smTable[UITypes.COURSE_CODE_ACTIVITY][UIEventTypes.DASHBOARD] = UITypes.DASHBOARD_ACTIVITY;
		
		// With isWileyTheme true, HOME from the course-code screen leads to LOGIN_ACTIVITY rather
		// than HOME_ACTIVITY.
		if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp) 
				|| ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)
				|| ReleaseConstant.isWileyTheme || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards) ||
				ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace)){
			smTable[UITypes.COURSE_CODE_ACTIVITY][UIEventTypes.HOME] = UITypes.LOGIN_ACTIVITY;
		}
		else{
			smTable[UITypes.COURSE_CODE_ACTIVITY][UIEventTypes.HOME] = UITypes.HOME_ACTIVITY;
		}
		
		smTable[UITypes.COURSE_CODE_ACTIVITY][UIEventTypes.PROFILE] = UITypes.PROFILE_ACTIVITY;
		smTable[UITypes.COURSE_CODE_ACTIVITY][UIEventTypes.ABOUTUS] = UITypes.ABOUTUS_ACTIVITY;
		smTable[UITypes.COURSE_CODE_ACTIVITY][UIEventTypes.FEEDBACK] = UITypes.FEEDBACK_ACTIVITY;
		// These let the course-code screen switch to the BEC home, BEC category and B2C landing
		// screens, whatever APP_TYPE is.
		smTable[UITypes.COURSE_CODE_ACTIVITY][UIEventTypes.BEC] = UITypes.BEC_HOME_ACtivity;
		smTable[UITypes.COURSE_CODE_ACTIVITY][UIEventTypes.BEC_CATEGORY] = UITypes.BEC_CATEGORY;
		smTable[UITypes.COURSE_CODE_ACTIVITY][UIEventTypes.B2C_LANDING] = UITypes.B2C_LANDING_ACTIVITY;
		smTable[UITypes.LANGUAGE_ACTIVITY][UIEventTypes.REGISTRATION] = UITypes.REGISTRATION_ACTIVITY;
		smTable[UITypes.LANGUAGE_ACTIVITY][UIEventTypes.LOGIN] = UITypes.LOGIN_ACTIVITY;
		smTable[UITypes.LANGUAGE_ACTIVITY][UIEventTypes.COURSECODE] = UITypes.COURSE_CODE_ACTIVITY;
		smTable[UITypes.LOGIN_ACTIVITY][UIEventTypes.HONOR] = UITypes.HONOR_ACTIVITY;
		smTable[UITypes.LOGIN_ACTIVITY][UIEventTypes.DASHBOARD] = UITypes.DASHBOARD_ACTIVITY;
		smTable[UITypes.LOGIN_ACTIVITY][UIEventTypes.REGISTRATION] = UITypes.REGISTRATION_ACTIVITY;
		smTable[UITypes.LOGIN_ACTIVITY][UIEventTypes.MCQ_DASHBOARD] = UITypes.MCQ_DASHBOARD_ACTIVITY;
		smTable[UITypes.LOGIN_ACTIVITY][UIEventTypes.FORGOT] = UITypes.FORGOT_PASSWORD;
		
		// This three-way choice runs before the B2C/quizky override below. With the shown defaults
		// it sets WILEY_HOME, which stands because isB2C is false and APP_TYPE is not quizky.
		if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)){
			smTable[UITypes.LOGIN_ACTIVITY][UIEventTypes.COURSECODE] = UITypes.BEC_HOME_ACtivity;
		}
		else if(ReleaseConstant.isWileyTheme || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards) ||
				ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace)){
			smTable[UITypes.LOGIN_ACTIVITY][UIEventTypes.COURSECODE] = UITypes.WILEY_HOME;
		}
		else{
			smTable[UITypes.LOGIN_ACTIVITY][UIEventTypes.COURSECODE] = UITypes.COURSE_CODE_ACTIVITY;
		}
		
		// Checked after the block above, so B2C or quizky wins and [LOGIN_ACTIVITY][COURSECODE]
		// becomes B2C_LANDING_ACTIVITY.
		if(ReleaseConstant.isB2C || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.quizky)){
			smTable[UITypes.LOGIN_ACTIVITY][UIEventTypes.COURSECODE] = UITypes.B2C_LANDING_ACTIVITY;
		}
		
		smTable[UITypes.LOGIN_ACTIVITY][UIEventTypes.PROFILE] = UITypes.PROFILE_ACTIVITY;
		// Unlike the splash row, HOME from login always opens HOME_ACTIVITY.
		smTable[UITypes.LOGIN_ACTIVITY][UIEventTypes.HOME] = UITypes.HOME_ACTIVITY;
		smTable[UITypes.LOGIN_ACTIVITY][UIEventTypes.B2C_LANDING] = UITypes.B2C_LANDING_ACTIVITY;
		smTable[UITypes.REGISTRATION_ACTIVITY][UIEventTypes.LOGIN] = UITypes.LOGIN_ACTIVITY;
		smTable[UITypes.REGISTRATION_ACTIVITY][UIEventTypes.HONOR] = UITypes.HONOR_ACTIVITY;
		smTable[UITypes.REGISTRATION_ACTIVITY][UIEventTypes.DASHBOARD] = UITypes.DASHBOARD_ACTIVITY;
		smTable[UITypes.REGISTRATION_ACTIVITY][UIEventTypes.MCQ_DASHBOARD] = UITypes.MCQ_DASHBOARD_ACTIVITY;
		smTable[UITypes.REGISTRATION_ACTIVITY][UIEventTypes.OTP_Activity] = UITypes.OTP_ACTIVITY;
		smTable[UITypes.OTP_ACTIVITY][UIEventTypes.LOGIN] = UITypes.LOGIN_ACTIVITY;
		
        // For BEC this is BEC_HOME_ACtivity even when isB2C is set, unlike the splash and
        // registration rows, where isB2C overrides BEC.
        if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)){
			smTable[UITypes.OTP_ACTIVITY][UIEventTypes.COURSECODE] = UITypes.BEC_HOME_ACtivity;
		}else{
			// Apart from BEC, this gives the same result as the login row: B2C or quizky leads to
			// B2C_LANDING_ACTIVITY, the Wiley theme, Awards or ace to WILEY_HOME, and anything
			// else to COURSE_CODE_ACTIVITY. With the shown defaults that is WILEY_HOME.
			if(!ReleaseConstant.isB2C && !ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.quizky)){
				if(ReleaseConstant.isWileyTheme || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards)
						|| ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace))
				{
					smTable[UITypes.OTP_ACTIVITY][UIEventTypes.COURSECODE] = UITypes.WILEY_HOME;
				}
				else
					smTable[UITypes.OTP_ACTIVITY][UIEventTypes.COURSECODE] = UITypes.COURSE_CODE_ACTIVITY;
			}			
			else{
				smTable[UITypes.OTP_ACTIVITY][UIEventTypes.COURSECODE] = UITypes.B2C_LANDING_ACTIVITY;
			}
		}
		
		// Unlike the login and OTP rows, isWileyTheme has no effect here, so the shown defaults
		// give COURSE_CODE_ACTIVITY rather than WILEY_HOME.
		if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)){
			smTable[UITypes.REGISTRATION_ACTIVITY][UIEventTypes.COURSECODE] = UITypes.BEC_HOME_ACtivity;
		}
		else{
			smTable[UITypes.REGISTRATION_ACTIVITY][UIEventTypes.COURSECODE] = UITypes.COURSE_CODE_ACTIVITY;
		}
		
		// Only isB2C is checked here, not quizky. Because this runs after the BEC choice, isB2C
		// overrides BEC for this cell.
		if(ReleaseConstant.isB2C){
			smTable[UITypes.REGISTRATION_ACTIVITY][UIEventTypes.COURSECODE] = UITypes.B2C_LANDING_ACTIVITY;
		}
		
		smTable[UITypes.REGISTRATION_ACTIVITY][UIEventTypes.PROFILE] = UITypes.PROFILE_ACTIVITY;
		smTable[UITypes.REGISTRATION_ACTIVITY][UIEventTypes.HOME] = UITypes.HOME_ACTIVITY;
		// The OTP request is the only route out of ACCOUNT_ACTIVITY.
		smTable[UITypes.ACCOUNT_ACTIVITY][UIEventTypes.OTP_Activity] = UITypes.OTP_ACTIVITY;
		smTable[UITypes.HONOR_ACTIVITY][UIEventTypes.LOGIN] = UITypes.LOGIN_ACTIVITY;
		smTable[UITypes.HONOR_ACTIVITY][UIEventTypes.DASHBOARD] = UITypes.DASHBOARD_ACTIVITY;
		smTable[UITypes.HONOR_ACTIVITY][UIEventTypes.MCQ_DASHBOARD] = UITypes.MCQ_DASHBOARD_ACTIVITY;
		smTable[UITypes.DASHBOARD_ACTIVITY][UIEventTypes.HOME] = UITypes.HOME_ACTIVITY;
		smTable[UITypes.DASHBOARD_ACTIVITY][UIEventTypes.SCENARIO] = UITypes.SCENARIO_ACTIVITY;
		smTable[UITypes.DASHBOARD_ACTIVITY][UIEventTypes.CATOG] = UITypes.CATLOG_ACTIVITY;
		smTable[UITypes.DASHBOARD_ACTIVITY][UIEventTypes.PROFILE] = UITypes.PROFILE_ACTIVITY;
		
		// isB2C is checked before isMeproTheme, so with both set the dashboard goes to
		// B2C_LANDING_ACTIVITY. With the shown defaults neither is set, and the result is
		// COURSE_CODE_ACTIVITY.
		if(ReleaseConstant.isB2C){
			smTable[UITypes.DASHBOARD_ACTIVITY][UIEventTypes.COURSECODE] = UITypes.B2C_LANDING_ACTIVITY;
		}
		else if(ReleaseConstant.isMeproTheme){
			smTable[UITypes.DASHBOARD_ACTIVITY][UIEventTypes.COURSECODE] = UITypes.MEPRO_DASHBOARD;
		}
		else{
			smTable[UITypes.DASHBOARD_ACTIVITY][UIEventTypes.COURSECODE] = UITypes.COURSE_CODE_ACTIVITY;
		}
		
		smTable[UITypes.DASHBOARD_ACTIVITY][UIEventTypes.WEBINAR] = UITypes.WEBINAR_ACTIVITY;
		smTable[UITypes.DASHBOARD_ACTIVITY][UIEventTypes.ASSISMENT] = UITypes.ASSIMENT_ACTIVITY;
		smTable[UITypes.PROFILE_ACTIVITY][UIEventTypes.DASHBOARD] = UITypes.DASHBOARD_ACTIVITY;
		smTable[UITypes.PROFILE_ACTIVITY][UIEventTypes.CATOG] = UITypes.CATLOG_ACTIVITY;
		smTable[UITypes.PROFILE_ACTIVITY][UIEventTypes.SCENARIO] = UITypes.SCENARIO_ACTIVITY;
		smTable[UITypes.MCQ_DASHBOARD_ACTIVITY][UIEventTypes.MCQ_CATALOG] = UITypes.MCQ_CATALOG_ACTIVITY;
		smTable[UITypes.MCQ_DASHBOARD_ACTIVITY][UIEventTypes.MCQ_PRACTICE] = UITypes.MCQ_PRACTICE_ACTIVITY;
		smTable[UITypes.HOME_ACTIVITY][UIEventTypes.DASHBOARD] = UITypes.DASHBOARD_ACTIVITY;
		// This equals the identity fill, so HOME requested from HOME_ACTIVITY starts nothing.
		smTable[UITypes.HOME_ACTIVITY][UIEventTypes.HOME] = UITypes.HOME_ACTIVITY;
		smTable[UITypes.HOME_ACTIVITY][UIEventTypes.CATOG] = UITypes.CATLOG_ACTIVITY;
		smTable[UITypes.CATLOG_ACTIVITY][UIEventTypes.DASHBOARD] = UITypes.DASHBOARD_ACTIVITY;
		smTable[UITypes.CATLOG_ACTIVITY][UIEventTypes.ASSISMENT] = UITypes.ASSIMENT_ACTIVITY;
		smTable[UITypes.CATLOG_ACTIVITY][UIEventTypes.SCENARIO] = UITypes.SCENARIO_ACTIVITY;
		smTable[UITypes.MCQ_CATALOG_ACTIVITY][UIEventTypes.MCQ_DASHBOARD] = UITypes.MCQ_DASHBOARD_ACTIVITY;
		smTable[UITypes.MCQ_CATALOG_ACTIVITY][UIEventTypes.MCQ_PRACTICE] = UITypes.MCQ_PRACTICE_ACTIVITY;
		smTable[UITypes.MCQ_PRACTICE_ACTIVITY][UIEventTypes.MCQ_DASHBOARD] = UITypes.MCQ_DASHBOARD_ACTIVITY;
		smTable[UITypes.MCQ_PRACTICE_ACTIVITY][UIEventTypes.CATOG] = UITypes.CATLOG_ACTIVITY;
		smTable[UITypes.MCQ_PRACTICE_ACTIVITY][UIEventTypes.SCENARIO] = UITypes.SCENARIO_ACTIVITY;
		smTable[UITypes.ASSISMENT_SCORE][UIEventTypes.SCENARIO] = UITypes.SCENARIO_ACTIVITY;
		smTable[UITypes.ASSISMENT_SCORE][UIEventTypes.DASHBOARD] = UITypes.DASHBOARD_ACTIVITY;
		smTable[UITypes.ASSIMENT_ACTIVITY][UIEventTypes.CATOG] = UITypes.CATLOG_ACTIVITY;
		smTable[UITypes.ASSIMENT_ACTIVITY][UIEventTypes.DASHBOARD] = UITypes.DASHBOARD_ACTIVITY;
		smTable[UITypes.SCENARIO_ACTIVITY][UIEventTypes.DASHBOARD] = UITypes.DASHBOARD_ACTIVITY;
		smTable[UITypes.SCENARIO_ACTIVITY][UIEventTypes.VIDEOVIEW] = UITypes.VIDEOVIEW_ACTIVITY;
		smTable[UITypes.SCENARIO_ACTIVITY][UIEventTypes.CATOG] = UITypes.CATLOG_ACTIVITY;
		smTable[UITypes.SCENARIO_ACTIVITY][UIEventTypes.INSTRUCTION] = UITypes.INSTRUCTION_ACTIVITY;
		smTable[UITypes.SCENARIO_ACTIVITY][UIEventTypes.VOCABULARY] = UITypes.VOCABULARY_ACTIVITY;
		smTable[UITypes.SCENARIO_ACTIVITY][UIEventTypes.CONVPRACTICE] = UITypes.CONV_PRACTICE_ACTIVITY;
		smTable[UITypes.SCENARIO_ACTIVITY][UIEventTypes.PRACTICERESULT] = UITypes.PRACTICE_RESULT_ACTIVITY;
		smTable[UITypes.SCENARIO_ACTIVITY][UIEventTypes.ASSISTEDPRACTICE] = UITypes.ASSISTEDPRACTICE_ACTIVITY;
		smTable[UITypes.SCENARIO_ACTIVITY][UIEventTypes.MCQ] = UITypes.MCQ_ACTIVITY;
		smTable[UITypes.SCENARIO_ACTIVITY][UIEventTypes.MCQ_PRACTICE] = UITypes.MCQ_PRACTICE_ACTIVITY;
		// Scenario screen row: it fans out to every exercise type (video view, instruction,
		// vocabulary, practice, MCQ, speed reading, game, resources, VR).
		smTable[UITypes.SCENARIO_ACTIVITY][UIEventTypes.SPEEDREADING] = UITypes.SPEED_READING;
		smTable[UITypes.SCENARIO_ACTIVITY][UIEventTypes.GAME] = UITypes.GAME_ACtivity;
		smTable[UITypes.SCENARIO_ACTIVITY][UIEventTypes.RESOURCES_ACTIVITY] = UITypes.RESOURCE_ACTIVITY;
		smTable[UITypes.SCENARIO_ACTIVITY][UIEventTypes.VR] = UITypes.VR_ACTIVITY;
		smTable[UITypes.SPEED_READING][UIEventTypes.MCQ_PRACTICE] = UITypes.MCQ_PRACTICE_ACTIVITY;
		smTable[UITypes.VIDEOVIEW_ACTIVITY][UIEventTypes.HOME] = UITypes.HOME_ACTIVITY;
		smTable[UITypes.VIDEOVIEW_ACTIVITY][UIEventTypes.SCENARIO] = UITypes.SCENARIO_ACTIVITY;
		smTable[UITypes.VIDEOVIEW_ACTIVITY][UIEventTypes.CAMERA] = UITypes.CAMERA_ACTIVITY;
		smTable[UITypes.VIDEOVIEW_ACTIVITY][UIEventTypes.INSTRUCTION] = UITypes.INSTRUCTION_ACTIVITY;
		smTable[UITypes.VIDEOVIEW_ACTIVITY][UIEventTypes.CONVPRACTICE] = UITypes.CONV_PRACTICE_ACTIVITY;
		smTable[UITypes.VIDEOVIEW_ACTIVITY][UIEventTypes.VIDEO] = UITypes.VIDEO_ACTIVITY;
		smTable[UITypes.VIDEOVIEW_ACTIVITY][UIEventTypes.VIEWCONVERSATION] = UITypes.VIEW_CONVERSATION_ACTIVITY;
		smTable[UITypes.VIDEOVIEW_ACTIVITY][UIEventTypes.MCQ_PRACTICE] = UITypes.MCQ_PRACTICE_ACTIVITY;
		smTable[UITypes.VIDEO_ACTIVITY][UIEventTypes.VIDEOVIEW] = UITypes.VIDEOVIEW_ACTIVITY;
		smTable[UITypes.INSTRUCTION_ACTIVITY][UIEventTypes.VIDEOVIEW] = UITypes.VIDEOVIEW_ACTIVITY;
		smTable[UITypes.INSTRUCTION_ACTIVITY][UIEventTypes.SETTINGS] = UITypes.SETTINGS_ACTIVITY;
		smTable[UITypes.INSTRUCTION_ACTIVITY][UIEventTypes.SCENARIO] = UITypes.SCENARIO_ACTIVITY;
		smTable[UITypes.INSTRUCTION_ACTIVITY][UIEventTypes.HOME] = UITypes.HOME_ACTIVITY;
		smTable[UITypes.INSTRUCTION_ACTIVITY][UIEventTypes.CATOG] = UITypes.CATLOG_ACTIVITY;
		smTable[UITypes.SETTINGS_ACTIVITY][UIEventTypes.INSTRUCTION] = UITypes.INSTRUCTION_ACTIVITY;
		smTable[UITypes.SELRIVIA_ACTIVITY][UIEventTypes.SCENARIO] = UITypes.SCENARIO_ACTIVITY;
		smTable[UITypes.VOCABULARY_ACTIVITY][UIEventTypes.SCENARIO] = UITypes.SCENARIO_ACTIVITY;
		smTable[UITypes.VOCABULARY_ACTIVITY][UIEventTypes.HOME] = UITypes.HOME_ACTIVITY;
		smTable[UITypes.VOCABULARY_ACTIVITY][UIEventTypes.CATOG] = UITypes.CATLOG_ACTIVITY;
		smTable[UITypes.MCQ_ACTIVITY][UIEventTypes.SCENARIO] = UITypes.SCENARIO_ACTIVITY;
		smTable[UITypes.MCQ_ACTIVITY][UIEventTypes.CATOG] = UITypes.CATLOG_ACTIVITY;
		smTable[UITypes.CAMERA_ACTIVITY][UIEventTypes.SCENARIO] = UITypes.SCENARIO_ACTIVITY;
		smTable[UITypes.CAMERA_ACTIVITY][UIEventTypes.HOME] = UITypes.HOME_ACTIVITY;
		smTable[UITypes.CAMERA_ACTIVITY][UIEventTypes.VIDEOVIEW] = UITypes.VIDEOVIEW_ACTIVITY;
		smTable[UITypes.CONV_PRACTICE_ACTIVITY][UIEventTypes.SCENARIO] = UITypes.SCENARIO_ACTIVITY;
		smTable[UITypes.CONV_PRACTICE_ACTIVITY][UIEventTypes.HOME] = UITypes.HOME_ACTIVITY;
		smTable[UITypes.CONV_PRACTICE_ACTIVITY][UIEventTypes.PRACTICERESULT] = UITypes.PRACTICE_RESULT_ACTIVITY;
		smTable[UITypes.CONV_PRACTICE_ACTIVITY][UIEventTypes.VIDEOVIEW] = UITypes.VIDEOVIEW_ACTIVITY;
		smTable[UITypes.PRACTICE_RESULT_ACTIVITY][UIEventTypes.CONVPRACTICE] = UITypes.CONV_PRACTICE_ACTIVITY;
		smTable[UITypes.PRACTICE_RESULT_ACTIVITY][UIEventTypes.HOME] = UITypes.HOME_ACTIVITY;
		smTable[UITypes.PRACTICE_RESULT_ACTIVITY][UIEventTypes.UPDATESCORE] = UITypes.UPDATE_SCORE_ACTIVITY;
		smTable[UITypes.PRACTICE_RESULT_ACTIVITY][UIEventTypes.SCENARIO] = UITypes.SCENARIO_ACTIVITY;
		smTable[UITypes.VIEW_CONVERSATION_ACTIVITY][UIEventTypes.VIDEOVIEW] = UITypes.VIDEOVIEW_ACTIVITY;
		smTable[UITypes.UPDATE_SCORE_ACTIVITY][UIEventTypes.PRACTICERESULT] = UITypes.PRACTICE_RESULT_ACTIVITY;
		smTable[UITypes.UPDATE_SCORE_ACTIVITY][UIEventTypes.HOME] = UITypes.HOME_ACTIVITY;
		// These write the VOCABULARY_ACTIVITY cells already set above. Being later, they decide
		// the value, so editing only the earlier lines would change nothing.
		smTable[UITypes.VOCABULARY_ACTIVITY][UIEventTypes.SCENARIO] = UITypes.SCENARIO_ACTIVITY;
		smTable[UITypes.VOCABULARY_ACTIVITY][UIEventTypes.HOME] = UITypes.HOME_ACTIVITY;
		smTable[UITypes.VOCABULARY_ACTIVITY][UIEventTypes.VOCABPRACTICE] = UITypes.VOCAB_PRACTICE_ACTIVITY;
		smTable[UITypes.VOCAB_PRACTICE_ACTIVITY][UIEventTypes.VOCABULARY] = UITypes.VOCABULARY_ACTIVITY;
		smTable[UITypes.VOCAB_PRACTICE_ACTIVITY][UIEventTypes.CATOG] = UITypes.CATLOG_ACTIVITY;
	}
	
	
	/**
	 * Here nextState is the event index, used as the column, and curState is the current UI type,
	 * used as the row. Returns false if init has not succeeded or the target class cannot be
	 * loaded. Returns true otherwise, including when no move happens and when another exception is
	 * caught.
	 */
	public boolean nextState(BaseUI currActiviy, int nextState, boolean close, int curState)
	{
		if(!initFlag || null == smTable)
		{
			return false;
		}
		// This lookup is outside the try block. A curState of MAXUITYPE or more, an event index of
		// MAXEVENTTYPE or more, or a negative value throws ArrayIndexOutOfBoundsException to the
		// caller.
		int next = smTable[curState][nextState];
		try
		{
		 
		if(next != curState)
		{
			// The returned string must be a fully qualified class name, because Class.forName
			// loads it.
			String nextActivity = UITypes.getActivity(next);
			
			try
			{
				// The log call is a no-op, but Class.forName still runs here, so an unknown name
				// throws before the Intent is built.
				logDebug("nextState(): nextActivity: " + Class.forName(nextActivity));
				// currActiviy serves as the Context for the Intent.
				Intent intent = new Intent(currActiviy, Class.forName(nextActivity));
				currActiviy.startActivity(intent);
			}
			catch (ClassNotFoundException e) {
				logError("nextState() : exception while starting new activity : " + e);
				e.printStackTrace();
				// The caller is not finished when the target class is missing.
				return false;
			}
			
			// The new activity is started before the caller is finished. When the table says to
			// stay, close is ignored.
			if(close){
				logDebug("nextState() : finishing pervious activity");
				currActiviy.finish();
			}
		}
		else
		{
			logDebug("nextState() : next state is of current type hence no need to start any other activity");
		}
		}catch(Exception e)
		{
			// Any other failure, for example from startActivity, is printed and swallowed, and the
			// method still returns true.
			e.printStackTrace();
		}
		
		return true;
	}
}
