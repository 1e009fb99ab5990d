package com.selrivia.practiceapp.appengine;

import android.content.Context;

import com.selrivia.practiceapp.database.Database;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.syncmgr.SyncManger;

/**
 * This is the Factory class of the application. This class generates the objects of all the
 * modules.
 *
 */

public class AppModuleMgr {
	/**
	 * This member is reference to LLogger.
	 */
	public LLogger mElogger;

	/**
	 * This is the tag name of the application.
	 */
	private String TAG = "APPMODULEMGR";

	/**
	 * This member represent the initialization status of the application.
	 */
	private boolean initFlag;

	/**
	 * This member is the reference of AppModuleMgr.
	 */
	private static AppModuleMgr mModuleMgr;

	/**
	 * This member is reference to the Application Context.
	 */
	private Context mContext;

	/**
	 * This is the private constructer. Assign null value to the references.
	 */
	private AppModuleMgr() {
		mElogger = null;
		initFlag = false;
		mContext = null;
	}

	/**
	 * This is a getInstance method, which is used to get the reference of AppModuleMgr.
	 * 
	 * @return AppModuleMgr
	 */

	public static AppModuleMgr getInstance() {
		// The instance is created on the first call and reused afterwards, so the init flag,
		// logger and context are shared by every caller.
		if (mModuleMgr == null) {
			mModuleMgr = new AppModuleMgr();
		}
		return mModuleMgr;
	}

	/**
	 * This is an init method. This method initialize LLogger. Validate the
	 * context.
	 * 
	 * @param context
	 *            is the reference of Application Context.
	 * @return true if completed initialization of AppModuleMgr or return false.
	 */

	public boolean init(Context context) {

		// Later calls return true without replacing the stored context, so the first non-null
		// context that was accepted stays in use.
		if (initFlag) {
			logDebug("Inside init() : AppModuleMgr is already initialized.");
			return initFlag;
		}

		// The logger is fetched before the context check so that logError below has a logger to
		// write through.
		mElogger = LLogger.getInstance();
		if (mElogger == null) {
			System.out
					.println("Inside init() : AppModuleMgr : Memory allocation is failed to ELogger.");
			return initFlag;
		}

		mElogger.setTag(TAG);

		// A null context leaves initFlag false, so getModuleObj keeps returning null until init
		// succeeds with a non-null context.
		if (context == null) {
			logError("Inside init() : AppModuleMgr : Context is null.");
			return initFlag;
		}

		mContext = context;
		initFlag = true;
		logDebug("Exit init()");
		return initFlag;
	}

	/**
	 * If the error is occurred than this method logs the error.
	 * 
	 * @param str
	 *            is an error string.
	 */
	public void logError(String str) {

		// This needs mElogger to be set, which happens only once init() has obtained the logger;
		// until then this call cannot log.
		mElogger.error("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + str);
	}

	/**
	 * Debug logging is disabled; this method does nothing.
	 * 
	 * @param str
	 *            is a debug string.
	 */
	public void logDebug(String str) {

	}

	/**
	 * Info logging is disabled; this method does nothing.
	 * 
	 * @param str
	 *            is an information string.
	 */
	public void logInfo(String str) {

	}

	/**
	 * Returns the module object for the given module type (0 to 5), or null if not initialized
	 * or the type is out of range.
	 */
	public Object getModuleObj(int moduleType, Context context) {
		logDebug("Inside getModuleObj()");
		System.out.println("BEC Inside getModuleObj()");

		if (initFlag == false) {
			logError("Inside getModuleObj() :AppModuleMgr have not initialized");
			return null;
		}

		// Types 0 to 5 pass this check, but createModuleObj handles only 0 to 3, so 4 and 5 end in
		// its default branch and return null.
		if ((moduleType > 5) || (moduleType < 0)) {
			logError("Inside getModuleObj() : invalid module type");
			return null;
		}
		logDebug("Exit getModuleObj()");
		return createModuleObj(moduleType, context);
	}

	private Object createModuleObj(int moduleType, Context context) {
		System.out.println("BEC Inside createModuleObj()");
		logDebug("Inside createModuleObj()");

		switch (moduleType) {
		case 0:
			StateMachine stateMachineMgr = StateMachine.getInstance();
			// Modules 0 to 2 are initialized with the context stored by init(), not the context
			// argument; only case 3 uses the argument.
			boolean flag = stateMachineMgr.init(mContext);

			if (flag) {
				return stateMachineMgr;
			} else {
				logError("Inside createModuleObj(): StateMachine module have not initialized");
				return null;
			}

		case 1:
			Database databaseMgr = Database.getInstance();
			
			// The flag declared in case 0 is reused here because all switch cases share one scope.
			flag = databaseMgr.init(mContext);

			if (flag) {
				return databaseMgr;
			} else {
				logError("Inside createModuleObj(): Database module is not initialized");
				return null;
			}

		case 2:
			Network networkMgr = Network.getInstance();
			flag = networkMgr.init(mContext);

			if (flag) {
				return networkMgr;
			} else {
				logError("Inside createModuleObj(): Network module not initialized");
				return null;
			}
			
		case 3:
			// The SyncManger result is returned without any init check, unlike the other modules.
			return SyncManger.getInstance(context);
		default:
			logError("Inside createModuleObj(): Uncknown module type.");
			return null;
		}
	}
}
