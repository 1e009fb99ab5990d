package com.selrivia.practiceapp.statemachine;

import android.content.Context;
import android.content.Intent;

import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.BaseUI;

/**
 * Table-driven router that maps a (current state, requested state) pair to the activity to open
 * next.
 */
public  class StateMachine {

	private  String TAG = "STATEMACHINE";
	private static StateMachine mStateMachine = null;
	private boolean initFlag = false;
	private  LLogger mELogger = null;
	private Context mContext = null;
	/**
	 * Static, so it outlives any single activity.
	 */
	public static BaseUI mCurActivity = null;
	
	private int[][] smTable = null;
	
	private StateMachine(){
		
	}
	
	public static StateMachine getInstance(){
		
		if (null == mStateMachine){
			mStateMachine = new StateMachine();
		}
		return mStateMachine;
	}
	
	
	/**
	 * Runs once. A second call returns true without rebuilding the table. When the context is null
	 * it returns false and leaves initFlag unset, so it may be called again.
	 */
	public boolean init(Context context){
		
		if(initFlag){
			logDebug("Inside init() : StateMachine module is already initialized.");
			return initFlag;
		}
		mContext = context;
		mELogger = LLogger.getInstance();
		if(null == mELogger){
			System.out.println("Inside init() : Memory allocation is failed to ELogger.");
			return false;
		}
		// The logger is set up before the context check so that logError works in that branch.
		mELogger.setTag(TAG);
		
		if(null == mContext){
			logError("Inside init() : StateMachine : Context is null.");
			return initFlag;
		}
		
		// The table is built from the release flags as they are at this moment.
		maintainSMTable();		
		initFlag = true;
		logDebug("Inside init() : StateMachine module initialized successfully.");
		
		return initFlag;
	}
	
	/**
	 * Has no effect: info and debug messages are dropped.
	 */
	public void logInfo(String data){
	}
	
	public void logDebug(String data){
	}
	
	
	/**
	 * Needs init to have obtained the logger first.
	 */
	public void logError(String data){
		mELogger.error("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + data);
	}
	
	
	@SuppressWarnings("unused")
	private void maintainSMTable()
	{
		// Row: current state, column: requested state, value: state to move to.
		// Entries not set below keep the current state.
		smTable = new int[50][45];
		
		// Example: smTable[5][40] stays 5, so requesting 40 from state 5 does nothing.
		for(int i = 0; i < 50; i++)
		{
			for(int j = 0; j < 45; j++)
			{
				smTable[i][j] = i;
			}
		}

		smTable[0][29] = 29;
		smTable[0][0] = 1;
		smTable[0][25] = 25;
		smTable[0][1] = 2;
		smTable[0][2] = 3;
		smTable[0][26] = 26;
		// Assignment order matters: the B2C check below overwrites whatever this block chose for
		// [0][32].
		if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)){
			smTable[0][32] = 37;
		}
		else{
			if(ReleaseConstant.isWileyTheme || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards) ||
					ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace)){
				smTable[0][32] = 46;
			}else{
				smTable[0][32] = 32;
			}
			
		}

		if(ReleaseConstant.isB2C){
			smTable[0][32] = 41;
		}
		smTable[0][30] = 30;
		
		// With isB2C set, request 9 from state 0 goes to 41 whatever APP_TYPE is.
		if(ReleaseConstant.isB2C || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.quizky) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.kannanprep)){
			smTable[0][9] = 41;
		}
		else if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.cam_capable) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)){
			smTable[0][9] = 11;
		}else{
			smTable[0][9] = 1;
		}
		
		smTable[41][35] = 34;
		smTable[41][36] = 35;
		smTable[41][0] = 1;
		smTable[41][32] = 32;
		smTable[43][32] = 32;
		smTable[11][25] = 25;
		smTable[11][0] = 1;
		smTable[37][35] = 34;
		smTable[37][36] = 35;
		smTable[37][32] = 32;
		smTable[37][42] = 43;
		smTable[37][0] = 1;
		smTable[46][32] = 32;
		smTable[32][29] = 29;
		smTable[32][25] = 25;
		smTable[32][0] = 1;
		smTable[32][2] = 3;
		
		if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp) 
				|| ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)
				|| ReleaseConstant.isWileyTheme || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards) ||
				ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace)){
			smTable[32][9] = 1;
		}
		else{
			smTable[32][9] = 11;
		}
		
		smTable[32][30] = 30;
		smTable[32][35] = 34;
		smTable[32][36] = 35;
		smTable[32][37] = 37;
		smTable[32][42] = 43;
		smTable[32][40] = 41;
		smTable[29][25] = 25;
		smTable[29][0] = 1;
		smTable[29][32] = 32;
		smTable[1][1] = 2;
		smTable[1][2] = 3;
		smTable[1][25] = 25;
		smTable[1][26] = 26;
		smTable[1][41] = 42;
		
		if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)){
			smTable[1][32] = 37;
		}
		else if(ReleaseConstant.isWileyTheme || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards) ||
				ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace)){
			smTable[1][32] = 46;
		}
		else{
			smTable[1][32] = 32;
		}
		
		// Checked after the block above, so B2C or quizky wins and [1][32] becomes 41.
		if(ReleaseConstant.isB2C || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.quizky)){
			smTable[1][32] = 41;
		}
		
		smTable[1][30] = 30;
		smTable[1][9] = 11;
		smTable[1][40] = 41;
		smTable[25][0] = 1;
		smTable[25][1] = 2;
		smTable[25][2] = 3;
		smTable[25][26] = 26;
		smTable[25][43] = 44;
		smTable[44][0] = 1;
		
        // For BEC this is 37 even when isB2C is set, unlike rows 0 and 25, where isB2C overrides
        // BEC.
        if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)){
			smTable[44][32] = 37;
		}else{
			if(!ReleaseConstant.isB2C && !ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.quizky)){
				if(ReleaseConstant.isWileyTheme || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards)
						|| ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace))
				{
					smTable[44][32] = 46;
				}
				else
					smTable[44][32] = 32;
			}			
			else{
				smTable[44][32] = 41;
			}
		}
		
		if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)){
			smTable[25][32] = 37;
		}
		else{
			smTable[25][32] = 32;
		}
		
		if(ReleaseConstant.isB2C){
			smTable[25][32] = 41;
		}
		
		smTable[25][30] = 30;
		smTable[25][9] = 11;
		smTable[45][43] = 44;
		smTable[2][0] = 1;
		smTable[2][2] = 3;
		smTable[2][26] = 26;
		smTable[3][9] = 11;
		smTable[3][11] = 12;
		smTable[3][10] = 10;
		smTable[3][30] = 30;
		
		if(ReleaseConstant.isB2C){
			smTable[3][32] = 41;
		}
		else if(ReleaseConstant.isMeproTheme){
			smTable[3][32] = 49;
		}
		else{
			smTable[3][32] = 32;
		}
		
		smTable[3][33] = 33;
		smTable[3][18] = 18;
		smTable[30][2] = 3;
		smTable[30][10] = 10;
		smTable[30][11] = 12;
		smTable[26][27] = 27;
		smTable[26][28] = 28;
		smTable[11][2] = 3;
		smTable[11][9] = 11;
		smTable[11][10] = 10;
		smTable[10][2] = 3;
		smTable[10][18] = 18;
		smTable[10][11] = 12;
		smTable[27][26] = 26;
		smTable[27][28] = 28;
		smTable[28][26] = 26;
		smTable[28][10] = 10;
		smTable[28][11] = 12;
		smTable[38][11] = 12;
		smTable[38][2] = 3;
		smTable[18][10] = 10;
		smTable[18][2] = 3;
		smTable[12][2] = 3;
		smTable[12][13] = 13;
		smTable[12][10] = 10;
		smTable[12][5] = 6;
		smTable[12][16] = 16;
		smTable[12][19] = 19;
		smTable[12][20] = 20;
		smTable[12][15] = 15;
		smTable[12][23] = 23;
		smTable[12][28] = 28;
		smTable[12][38] = 39;
		// Request and target differ here: from state 12, requesting 7 opens state 36.
		smTable[12][7] = 36;
		smTable[12][44] = 47;
		smTable[12][39] = 40;
		smTable[39][28] = 28;
		smTable[13][9] = 11;
		smTable[13][11] = 12;
		smTable[13][14] = 14;
		smTable[13][5] = 6;
		smTable[13][19] = 19;
		smTable[13][24] = 24;
		smTable[13][21] = 21;
		smTable[13][28] = 28;
		smTable[24][13] = 13;
		smTable[6][13] = 13;
		smTable[6][6] = 7;
		smTable[6][11] = 12;
		smTable[6][9] = 11;
		smTable[6][10] = 10;
		smTable[7][5] = 6;
		smTable[5][11] = 12;
		smTable[16][11] = 12;
		smTable[16][9] = 11;
		smTable[16][10] = 10;
		smTable[23][11] = 12;
		smTable[23][10] = 10;
		smTable[14][11] = 12;
		smTable[14][9] = 11;
		smTable[14][13] = 13;
		smTable[19][11] = 12;
		smTable[19][9] = 11;
		smTable[19][20] = 20;
		smTable[19][13] = 13;
		smTable[20][19] = 19;
		smTable[20][9] = 11;
		smTable[20][22] = 22;
		smTable[20][11] = 12;
		smTable[21][13] = 13;
		smTable[22][20] = 20;
		smTable[22][9] = 11;
		smTable[16][11] = 12;
		smTable[16][9] = 11;
		smTable[16][17] = 17;
		smTable[17][16] = 16;
		smTable[17][10] = 10;
	}
	
	
	public boolean nextState(BaseUI currActiviy, int nextState, boolean close, int curState)
	{
		if(!initFlag || null == smTable)
		{
			return false;
		}
		// Sits outside the try, so curState outside 0..49 or nextState outside 0..44 throws
		// ArrayIndexOutOfBoundsException to the caller.
		int next = smTable[curState][nextState];
		try
		{
		 
		// An unmapped pair resolves to curState, so no activity starts, but the method still
		// returns true.
		if(next != curState)
		{
			String nextActivity = UITypes.getActivity(next);
			
			try
			{
				logDebug("nextState(): nextActivity: " + Class.forName(nextActivity));
				Intent intent = new Intent(currActiviy, Class.forName(nextActivity));
				currActiviy.startActivity(intent);
			}
			catch (ClassNotFoundException e) {
				logError("nextState() : exception while starting new activity : " + e);
				e.printStackTrace();
				return false;
			}
			
			// Reached only after startActivity returned. A missing class returns false above and
			// leaves the current activity open.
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
			e.printStackTrace();
		}
		
		// Also true after any exception other than ClassNotFoundException, which is only printed.
		return true;
	}
}
