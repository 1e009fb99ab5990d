/*
 * Opens, migrates, reads and writes the app's one SQLite database through a lazily created
 * singleton. init must run first: checkDataBase opens an existing file, or createDatabase creates
 * a new one at version 11 and builds the schema. Then createNewTablesAtUpdateDbVerssion is called
 * again and again, advancing one version step per call, with a one-time deletion of downloaded
 * chapter content when the version is exactly 6. After init, insertRows and updateRows turn beans
 * into ContentValues through convertObjToVal, while queryTable and rawQuery turn cursors back into
 * beans through convertCurToBeanList and convertQueryCurToBeanList, switching on DeviceTableType
 * or QueryTypes. insertRows, updateRows, deleteRows, dropTable, queryTable and rawQuery all use
 * the shared mDb handle and report failure with null, false or -1 instead of throwing.
 */
package com.selrivia.practiceapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.selrivia.practiceapp.adurobeans.CategoryBean;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.CoinSynchBean;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.appconstant.CatLogType;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.ActivityBean;
import com.selrivia.practiceapp.beans.AnswerBean;
import com.selrivia.practiceapp.beans.AudroApiBean;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.ComponentCompBean;
import com.selrivia.practiceapp.beans.ConversationBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.GameBean;
import com.selrivia.practiceapp.beans.HonorBean;
import com.selrivia.practiceapp.beans.PackageCourseMapBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.beans.PullIRBean;
import com.selrivia.practiceapp.beans.PurchaseBean;
import com.selrivia.practiceapp.beans.QuestionBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.ScnScoreBean;
import com.selrivia.practiceapp.beans.ScreenInstBean;
import com.selrivia.practiceapp.beans.TestAttemptBean;
import com.selrivia.practiceapp.beans.TestTableBean;
import com.selrivia.practiceapp.beans.TextSegmentBean;
import com.selrivia.practiceapp.beans.TrackSyncTimeBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.beans.VisitorInfoBean;
import com.selrivia.practiceapp.beans.VocabWordBean;
import com.selrivia.practiceapp.beans.VocabularyBean;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.utility.AppUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * Singleton wrapper around the application's SQLite database: creation,
 * schema upgrades and conversion between table rows and beans.
 */
public class Database {

	/**
	 * File name of the database inside the app's database directory. checkDataBase and
	 * createDatabase both join it to DB_PATH, so changing it makes the next init find no file and
	 * build a fresh database at version 11.
	 */
	private final String DB_NAME = "SelriviaDatabase.db";
	/**
	 * Holds the single instance. getInstance creates it on the first call and returns that same
	 * object on every later call, so state such as mDb and initFlag is shared by all callers.
	 */
	private static Database mDatabase = null;
	private String TAG = "DATABASE";
	/**
	 * Set by init before anything else is checked. logError dereferences it, so any path that
	 * reaches logError before init has run needs this to be non-null first.
	 */
	private LLogger mELogger = null;
	/**
	 * Context kept from init. checkDataBase uses it to find the database directory, createDatabase
	 * uses it to open or create the file, and getDbSize uses it for a logged size.
	 */
	private Context mContext = null;
	/**
	 * Shared handle to the open database. It is set by checkDataBase for an existing file or by
	 * createDatabase for a new one, and it stays null until one of them succeeds. The public data
	 * methods test it before use.
	 */
	private SQLiteDatabase mDb = null;
	/**
	 * Schema helper created by init. createDatabase and the upgrade method both call it, and the
	 * upgrade method returns false at once while it is null.
	 */
	private DeviceTables tablesObj = null;

	/**
	 * Directory part of the database path, ending in "/". checkDataBase fills it in before
	 * createDatabase uses it, and createDatabase always calls checkDataBase first.
	 */
	private String DB_PATH = null;
	/**
	 * Becomes true once the file has been opened or created. It is set before the version-6
	 * cleanup and the later upgrade passes, so a later init returns true at the top even if those
	 * steps failed.
	 */
	private boolean initFlag = false;
	/**
	 * Private so that instances come only from getInstance.
	 */
	private Database() {

	}

	/**
	 * Lazy singleton accessor. The check and the assignment are not synchronized, so the first
	 * call is expected to come from one thread.
	 */
	public static Database getInstance() {

		if (mDatabase == null) {
			mDatabase = new Database();
		}
		return mDatabase;
	}

	/**
	 * Opens or creates the database and runs the upgrade chain. Later calls return true without
	 * repeating any work. Returns false when the logger is unavailable, the context is null, or
	 * the file cannot be opened or created. An exception from the upgrade passes or the version-6
	 * cleanup does not change the result.
	 */
	public boolean init(Context context) {

		// Repeated calls stop here and return true without reopening or upgrading. mELogger was
		// set during the first call, so the info call has a logger to use.
		if (initFlag == true) {
			mELogger.info("Inside init() :  Database module is already initialized ");
			return initFlag;
		}

		// The logger is fetched first because logError, used on every later failure path, writes
		// through it. If no logger is available, init returns false before touching the context or
		// the file.
		mELogger = LLogger.getInstance();
		if (mELogger == null) {
			return false;
		}
		mELogger.setTag(TAG);

		// initFlag is still false here, so a null context makes init return false and leaves mDb
		// unset.
		if (context == null) {
			logError("Inside init() : Database : Context is null.");
			return initFlag;
		}
		mContext = context;

		// Created before createDatabase because both of its branches use it.
		// createNewTablesAtUpdateDbVerssion also returns false while tablesObj is null.
		tablesObj = new DeviceTables();

		// For an existing file, createDatabase returns the result of the first upgrade pass. A
		// pass that fails outside its per-statement try blocks therefore makes init return false
		// here, and initFlag stays false, so the next init call tries again from the start.
		if (createDatabase() == false) {
			logError("Inside init() : Database : Error while creating database");
			return false;
		}
		
		try{

		    // Further upgrade passes, after the one inside createDatabase for an existing file,
		    // run until the version reaches 6 or stops advancing, so the version-6 cleanup below
		    // gets its chance. An exception here is discarded and init goes on.
		    runUpgradePasses(6);
		}catch(Exception e){
			
			logDebug("Error SQL "+e.getMessage());
		}

		// Set before the cleanup and the remaining passes. Nothing that fails after this line
		// changes init's result or lets init run again.
		initFlag = true;

		logDebug("Exit init() : Database : init()");
		
		try {
			
		
		// Runs only when the version is exactly 6 after the upgrade passes above. Every exception
		// inside this block is swallowed, and init still returns true.
		if (mDb.getVersion() == 6) {
			
			
			// The version moves to 7 before any deletion, so the cleanup cannot repeat on a later
			// launch even if it throws part way through. From 7, the final upgrade passes take the
			// branch for versions below 8.
			mDb.setVersion(7);
			// The AppEngine singleton is initialised with the same context before the queries and
			// chapter deletions below.
			AppEngine.getInstance().init(context);
			

			// Reads every course row from CourseTable_UPdate with no filter. queryTable returns
			// null for an empty table or a failed query, and in that case the whole cleanup is
			// skipped and only the version change remains.
			ArrayList<BaseBean> courseList = queryTable(
					DeviceTableType.CourseTable_UPdate, null, null, null,
					null, null, null);

			// One AppUtility, built with this context and logger, serves every chapter deletion in
			// the nested loops.
			AppUtility mAppUtility = new AppUtility(context, mELogger);

			if (courseList != null) {

				
				// for each course
				for (int i = 0; i < courseList.size(); i++) {

				
					// Each course's cEdgeID is bound as the argument, selecting CatLogContentTable
					// rows whose catEdgeID equals it. Example: a course with cEdgeID 10 binds
					// "10".
					String whereClause = "catEdgeID = ?";
					String[] whereArgs = new String[] { String.valueOf(
							((CourseBean) (courseList.get(i))).getcEdgeID()) };

					ArrayList<BaseBean> catLogContentList = queryTable(
							DeviceTableType.CatLogContentTable, null,
							whereClause, whereArgs, null, null, null);

					if (catLogContentList != null) {

						// for each catLogContentList

						for (int j = 0; j < catLogContentList.size(); j++) {

							CatLogContentBean catLogContent = (CatLogContentBean) catLogContentList.get(j);
							// Null entries and rows whose catType equals CatLogType.ASSISMENT_XML
							// are skipped. Scenarios are looked up only for the other content
							// types.
							if (catLogContent == null
									|| catLogContent.getCatType() == CatLogType.ASSISMENT_XML) {
								continue;
							}

							// Selects ScenarioTable_UPdate rows whose catContEdgeID matches this
							// content row. Example: content row 55 binds "55".
							String whereClauseCatLogContent = "catContEdgeID = ?";
							String[] whereArgsCatLogContent = new String[] { String
									.valueOf(catLogContent.getCatContEdgeID()) };

							ArrayList<BaseBean> ScenarioList1 = queryTable(
									DeviceTableType.ScenarioTable_UPdate,
									null, whereClauseCatLogContent,
									whereArgsCatLogContent, null, null, null);
							// queryTable returns null, not an empty list, when no scenario
							// matches, so this check also covers the no-match case.
							if(ScenarioList1!=null){
								for(int k = 0 ; k < ScenarioList1.size(); k++){
									
									ScenarioBean scnBean = (ScenarioBean) ScenarioList1.get(k);
								
									// Deletes each scenario's chapter directory through
									// AppUtility, passing the directory from getChapterDir, the
									// scenario edge id and 0. Example trace: one course with two
									// content rows, one of assessment-XML type and one with three
									// scenarios, makes exactly three deleteChapter calls. The
									// StringBuffer wrapping returns the same text that
									// getChapterDir produced.
									mAppUtility.deleteChapter(new StringBuffer(mAppUtility.getChapterDir(scnBean.getScnEdgeID())).toString(),scnBean.getScnEdgeID().toString(),0);
								
								}
								
							}
						
						}
					}
				}
				
				
			

			}

		}
		} catch (Exception e) {

		}

		try {
			// The remaining steps run until the version stops advancing.
			runUpgradePasses(Integer.MAX_VALUE);
		} catch (Exception e) {

			logDebug("Error SQL " + e.getMessage());
		}
		// true at this point, because every earlier failure path has already returned.
		return initFlag;
	}

	/**
	 * Runs upgrade passes while the version is below stopVersion and each pass advances it.
	 */
	private void runUpgradePasses(int stopVersion) {

		int before;
		// Example with stopVersion Integer.MAX_VALUE starting at 11: passes move it to 12, 13, 14,
		// 15 and 16. At 16 the final else branch changes nothing, so the loop ends. A pass that
		// fails without advancing the version also ends the loop, so a stuck step cannot spin
		// forever.
		do {
			before = mDb.getVersion();
			// Example with stopVersion 6: a file at 3 gets one pass that sets 6 and then stops. A
			// file already at 6 or above returns here at once, leaving the cleanup check in init
			// to see the current version.
			if (before >= stopVersion) {
				return;
			}
			// The return value is ignored; progress is judged only by comparing the version before
			// and after the call.
			createNewTablesAtUpdateDbVerssion();
		} while (mDb.getVersion() != before);
	}

	/**
	 * The only log helper that writes anything. Every message is prefixed with the course name and
	 * code from AppConfig. It needs mELogger, which init sets.
	 */
	public void logError(String error) {

		mELogger.error("APPNAME_" + AppConfig.COURSE_NAME + "_"
				+ AppConfig.COURSE_CODE + " : " + error);
	}

	/**
	 * Empty body, so every logInfo call in this class has no effect. Its string argument is still
	 * built before the call.
	 */
	public void logInfo(String info) {
	}

	/**
	 * Empty body, so every logDebug call has no effect. Its arguments are still evaluated,
	 * including the extra size lookups in getDbSize.
	 */
	public void logDebug(String debug) {
	}

	/*----------------------Creating conversation id-------------------------*/

	public static int CONVERSATION_ID = -1;

	public String createConvID() {

		CONVERSATION_ID++;
		// The parentheses make this a numeric sum before it is joined to the prefix. Example: if
		// getTime() returns T, the first call gives "CVUD-" followed by T, and a second call in
		// the same millisecond gives T plus 1. Without the parentheses the counter would be
		// appended as text.
		return "CVUD-" + (new Date().getTime() + CONVERSATION_ID);
	}

	/*----------------------Creating question text id-------------------------*/

	public static int QUE_TXT_ID = -1;

	public String createQuestionID() {

		QUE_TXT_ID++;
		// Same scheme as createConvID with the "QTID-" prefix: the current time in milliseconds
		// plus the call count, added as numbers.
		return "QTID-" + (new Date().getTime() + QUE_TXT_ID);
	}

	/*----------------------Creating answer text id-------------------------*/

	public static int ANS_TXT_ID = -1;

	public String createAnswerID() {

		ANS_TXT_ID++;
		// Same scheme as createConvID with the "ATID-" prefix.
		return "ATID-" + (new Date().getTime() + ANS_TXT_ID);
	}

	/*----------------------Creating text segment id-------------------------*/

	public static int TXT_SEG_ID = -1;

	public String createTextSegID() {

		TXT_SEG_ID++;
		// Same scheme as createConvID with the "TSID-" prefix.
		return "TSID-" + (new Date().getTime() + TXT_SEG_ID);
	}

	public static int VOCABULARY_ID = -1;

	/**
	 * Returns true once mDb is open. An existing file gets its missing side tables and one upgrade
	 * pass, and the pass's result becomes the return value. A new file is created, stamped at
	 * version 11 and given the full schema. Any exception on the new-file path is logged and
	 * returns false.
	 */
	private boolean createDatabase() {

		logDebug("Inside createDatabase()");

		try {

			// checking for database is exist or not
			if (checkDataBase()) {
				logDebug("Inside init() : DB exist no need to create");

				// Each create call has its own empty catch, so a table that already exists or
				// fails to be created does not stop the others. For example, an error from the
				// package-info table still lets the category tables be attempted.
				try {

					tablesObj.createPackageInfoTable(mDb);
				} catch (Exception e) {

				}
				try {
					tablesObj.createPackageCourseMappingTable(mDb);
				} catch (Exception e) {

				}
				try {

					tablesObj.createCategoryTable(mDb);
				} catch (Exception e) {

				}
				try {

					tablesObj.createCategoryCourseMappingTable(mDb);
				} catch (Exception e) {

				}
				try {

					tablesObj.createVisitorEntryTable(mDb);
				} catch (Exception e) {

				}
				try {
					tablesObj.createSynchCompletionTable(mDb);
				} catch (Exception e) {

				}

				try {
					tablesObj.createSynchCoinTable(mDb);
				} catch (Exception e) {

				}
				try {
					tablesObj.createCategoryPackageMappingTable(mDb);
				} catch (Exception e) {

				}
				try {
					tablesObj.createTestAttemptTable(mDb);
				} catch (Exception e) {

				}

				// Only one upgrade step runs here. init's runUpgradePasses carries the file the
				// rest of the way.
				return createNewTablesAtUpdateDbVerssion();
			}

			logDebug("createDatabase() : creating db");

			// Example: if checkDataBase set DB_PATH to "<dir>/", this is
			// "<dir>/SelriviaDatabase.db".
			String dbFilePath = DB_PATH + DB_NAME;
			// CREATE_IF_NECESSARY creates the file when checkDataBase could not open it. A null
			// return is treated as failure, and mDb is left null.
			mDb = mContext.openOrCreateDatabase(dbFilePath,
					SQLiteDatabase.CREATE_IF_NECESSARY, null);
			if (mDb == null) {
				logError("Inside createDatabase() : sqlite database mDb is null");
				return false;
			}

			// A new file starts at version 11. init's upgrade passes then run the steps from 12 on,
			// where any column that createTables already made causes its ALTER to fail and be skipped.
			mDb.setVersion(11);
			// Sets the locale used by the database to the device default at creation time.
			mDb.setLocale(Locale.getDefault());

			// Builds the complete current schema on the empty file. The version set above then
			// makes the remaining upgrade steps start from 11.
			tablesObj.createTables(mDb);
			logDebug("Inside createDatabase() : Succefully created");

		} catch (SQLiteException se) {
			logError("Inside createDatabase() : SQLiteException : created or not open : "
					+ se);
			return false;
		} catch (Exception ex) {
			logError("Inside createDatabase() : Exception : created or not open : "
					+ ex);
			return false;
		}

		logDebug("Exit createDatabase()");
		return true;
	}

	/**
	 * Returns the names of all tables from sqlite_master. The result is null when mDb or the
	 * cursor is null, an empty list when there are no tables, and the names gathered so far when
	 * reading stops with an exception.
	 */
	private ArrayList<String> getTableList() {

		String selectTablesSQL = "SELECT name FROM sqlite_master WHERE type='table'";
		ArrayList<String> tableList = null;
		if (mDb == null) {

			logError("Inside getTableList() : mDb is null.");
			return null;
		}

		try {
			Cursor mCursor = mDb.rawQuery(selectTablesSQL, null);

			if (mCursor == null) {
				logError("Inside getTableList() : mCursor is null.");
				return null;
			}

			// create an empty table list
			tableList = new ArrayList<String>();

			// moveToFirst returns false on an empty result, which leaves the list empty. Otherwise
			// the loop reads column 0 of each row until the cursor passes the last row.
			if (mCursor.moveToFirst()) {
				while (mCursor.isAfterLast() == false) {

					logDebug("Inside getTableList() : " + mCursor.getString(0));
					tableList.add(mCursor.getString(0));
					mCursor.moveToNext();
				}
			}

		} catch (Exception e) {

			// The exception is logged and the partly filled list is still returned below.
			logError("Inside getTableList() Exception : " + e);

		}
		return tableList;
	}

	/**
	 * Moves an existing database's schema forward. Only one branch of the if-chain below runs per
	 * call, and it writes the version it reaches, so a file several versions behind advances one
	 * step per call. For an existing file, createDatabase calls this once and init then calls it
	 * again while the version advances. Returns false when mDb or tablesObj is
	 * missing, or when a statement outside the per-statement try blocks throws.
	 */
	private boolean createNewTablesAtUpdateDbVerssion() {

		logDebug("Inside createNewTablesAtUpdateDbVerssion()");

		try {

			// Checked inside the try so that the caller receives false rather than an exception.
			if (mDb == null || tablesObj == null) {
				return false;
			}

			// Versions 1 and below: new _UPdate tables are created and the old course and scenario
			// rows are copied into them. The copy runs only when the create call returns true; on
			// false the table is assumed to exist and the copy is skipped, so an earlier copy is
			// not repeated.
			if (mDb.getVersion() <= 1) {
				
				boolean isAlreadyExit;

				logDebug("Inside createNewTablesAtUpdateDbVerssion() : 1");

				isAlreadyExit = tablesObj.createCourseUpdateTables(mDb);

				if (isAlreadyExit == false) {

					logError("Inside createNewTablesAtUpdateDbVerssion() : 1 : CourseTable_UPdate is already exit");

				} else {

					logError("Inside createNewTablesAtUpdateDbVerssion() : 1 : data copy of CourseTable into CourseTable_UPdate");

					// The old rows go through queryTable and insertRows, so the CourseTable_UPdate
					// conversion decodes HTML entities in name and desc. The old table supplies
					// only cEdgeID, name, data, desc and writeTime, so the other new columns
					// receive the bean's defaults.
					ArrayList<BaseBean> rowList = queryTable(
							DeviceTableType.CourseTable, null, null, null,
							null, null, null);
					// The short-circuit means an empty or unreadable old table is not an error.
					// Only an insertRows result of 0 or below is logged, and a constraint
					// violation returns 1, which counts as inserted here.
					if (rowList != null && rowList.size() > 0
							&& insertRows(DeviceTableType.CourseTable_UPdate,
									rowList) <= 0) {
						logError("Inside createNewTablesAtUpdateDbVerssion() : 1 : CourseTable_UPdate data not inserted.");
					}

				}

				// Same create-then-copy sequence for the scenario table, moving ScenarioTable rows
				// into ScenarioTable_UPdate.
				isAlreadyExit = tablesObj.createScenarioUpdateTablesV1(mDb);

				if (isAlreadyExit == false) {

					logError("Inside createNewTablesAtUpdateDbVerssion() : 1 : ScenarioTable_UPdate is already exit");

				} else {

					logError("Inside createNewTablesAtUpdateDbVerssion() : 1 : data copy of ScenarioTable into ScenarioTable_UPdate");

					ArrayList<BaseBean> rowList = queryTable(
							DeviceTableType.ScenarioTable, null, null, null,
							null, null, null);
					if (rowList != null && rowList.size() > 0
							&& insertRows(DeviceTableType.ScenarioTable_UPdate,
									rowList) <= 0) {
						logError("Inside createNewTablesAtUpdateDbVerssion() : 1 : ScenarioTable_UPdate data not inserted.");
					}

				}

				// The version jumps straight to 3 before dropOldVersionTable runs. If the drop
				// throws, the outer catch returns false but the version stays at 3, so the next
				// call continues from 3.
				mDb.setVersion(3);

				// droping table after insert the data to new table
				tablesObj.dropOldVersionTable(mDb);

			} else if (mDb.getVersion() > 1 && mDb.getVersion() <= 2) {

				logDebug("Inside createNewTablesAtUpdateDbVerssion() : 2");
				boolean isAlreadyExit = true;

				// A false result means the table was not created this time; the branch continues
				// and still sets version 3.
				isAlreadyExit = tablesObj.createScnScoreTablesV2(mDb);

				if (isAlreadyExit == false) {

					logError("Inside createNewTablesAtUpdateDbVerssion() : 2 : ScnScoreTable is already exit");

				}

				mDb.setVersion(3);

			} else if (mDb.getVersion() > 2 && mDb.getVersion() < 3) {

				logDebug("Inside createNewTablesAtUpdateDbVerssion() : 3");

			}

			else if (mDb.getVersion() < 6) {

				logDebug("Inside createNewTablesAtUpdateDbVerssion() : 3");

				// These two ALTERs are not wrapped in their own try blocks. If one fails, for
				// example because the column already exists, the outer catch returns false and the
				// version stays below 6.
				mDb.execSQL("ALTER TABLE " + "CourseTable_UPdate"
						+ " \nADD action INTEGER");
				mDb.execSQL("ALTER TABLE " + "ScenarioTable_UPdate"
						+ " \nADD action INTEGER");

				// From here each ALTER has its own catch. SQLite rejects adding a column that
				// already exists, so a column that is already present only prints an error and the
				// next statement still runs.
				try {
					mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
							+ " \nADD action INTEGER");
				} catch (Exception e) {
					Log.e("BEC", e.getMessage());
				}

				try {
					mDb.execSQL("ALTER TABLE " + "VocabWordTable"
							+ " \nADD isComp boolean");
				} catch (Exception e) {
					Log.e("BEC", e.getMessage());
				}

				try {
					mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
							+ " \nADD zipurl VARCHAR(512)");
				} catch (Exception e) {
					Log.e("BEC", e.getMessage());
				}

				try {
					mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
							+ " \nADD remediation_edgeid VARCHAR(512)");
				} catch (Exception e) {
					Log.e("BEC", e.getMessage());
				}

				try {
					mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
							+ " \nADD topic_type INTEGER");
				} catch (Exception e) {
					System.out.println("BEC" + e.getMessage());
				}

				try {
					mDb.execSQL("ALTER TABLE " + "TestTable"
							+ " \nADD given_ans VARCHAR(512)");
				} catch (Exception e) {
					System.out.println("BEC" + e.getMessage());
				}

				try {
					mDb.execSQL("ALTER TABLE " + "TestTable"
							+ " \nADD attempt_id INTEGER");
				} catch (Exception e) {
					System.out.println("BEC" + e.getMessage());
				}

				try {
					mDb.execSQL("ALTER TABLE " + "VocabWordTable"
							+ " \nADD wordImagePath VARCHAR(512)");
				} catch (Exception e) {
					System.out.println("BEC" + e.getMessage());
				}

				try {
					mDb.execSQL("ALTER TABLE " + "PracticeTable"
							+ " \nADD comp_sequence INTEGER");
				} catch (Exception e) {
					System.out.println("BEC" + e.getMessage());
				}

				try {
					mDb.execSQL("ALTER TABLE " + "ExerciseTable"
							+ " \nADD comp_sequence INTEGER");
				} catch (Exception e) {
					System.out.println("BEC" + e.getMessage());
				}

				try {
					mDb.execSQL("ALTER TABLE " + "ScenarioTable_UPdate"
							+ " \nADD skillType VARCHAR(3)");
				} catch (Exception e) {
					System.out.println("BEC" + e.getMessage());
				}

				try {
					mDb.execSQL("ALTER TABLE " + "ExerciseTable"
							+ " \nADD thumbnail_url VARCHAR(512)");
				} catch (Exception e) {
					System.out.println("BEC" + e.getMessage());
				}

				try {
					mDb.execSQL("ALTER TABLE " + "PracticeTable"
							+ " \nADD thumbnail_url VARCHAR(512)");
				} catch (Exception e) {
					System.out.println("BEC" + e.getMessage());
				}

				try {
					mDb.execSQL("ALTER TABLE " + "Component_Comp_Table"
							+ " \nADD complete_per VARCHAR(16)");
				} catch (Exception e) {
					System.out.println("BEC" + e.getMessage());
				}

				// Reached only when both unwrapped ALTERs above succeeded.
				mDb.setVersion(6);

			} else if (mDb.getVersion() < 8) {

				logDebug("Inside createNewTablesAtUpdateDbVerssion() : 8");
				// The outer try stops anything unexpected from reaching the method's own catch.
				// Such a failure only prints an empty line, and the version stays where it was.
				try {
					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD action INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "VocabWordTable"
								+ " \nADD isComp boolean");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD zipurl VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD remediation_edgeid VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD topic_type INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "TestTable"
								+ " \nADD given_ans VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "TestTable"
								+ " \nADD attempt_id INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "VocabWordTable"
								+ " \nADD wordImagePath VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "PracticeTable"
								+ " \nADD comp_sequence INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "ExerciseTable"
								+ " \nADD comp_sequence INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "ScenarioTable_UPdate"
								+ " \nADD skillType VARCHAR(3)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "ExerciseTable"
								+ " \nADD thumbnail_url VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "PracticeTable"
								+ " \nADD thumbnail_url VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "Component_Comp_Table"
								+ " \nADD complete_per VARCHAR(16)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}
					// Reached when no unexpected exception occurred; failures inside the
					// per-statement catches do not prevent this.
					mDb.setVersion(8);
				} catch (Exception e) {
					System.out.println("");
				}

			} else if (mDb.getVersion() < 9) {
				logDebug("Inside createNewTablesAtUpdateDbVerssion() : 8");

				try {
					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD action INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					// The new columns for this step begin here. The remaining statements repeat
					// earlier steps and are skipped wherever the column exists.
					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD zipsize INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD AssesmentType INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD skill_question_count VARCHAR(2048)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}
					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD skill_array VARCHAR(2048)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "VocabWordTable"
								+ " \nADD isComp boolean");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD zipurl VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD remediation_edgeid VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD topic_type INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "TestTable"
								+ " \nADD given_ans VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "TestTable"
								+ " \nADD attempt_id INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "VocabWordTable"
								+ " \nADD wordImagePath VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "PracticeTable"
								+ " \nADD comp_sequence INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "ExerciseTable"
								+ " \nADD comp_sequence INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "ScenarioTable_UPdate"
								+ " \nADD skillType VARCHAR(3)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "ExerciseTable"
								+ " \nADD thumbnail_url VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "PracticeTable"
								+ " \nADD thumbnail_url VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "Component_Comp_Table"
								+ " \nADD complete_per VARCHAR(16)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					// Sets 9 even if some ALTERs failed, because each failure was caught on its
					// own.
					mDb.setVersion(9);
				} catch (Exception e) {
					System.out.println("");
				}
			}

			else if (mDb.getVersion() < 10) {
				logDebug("Inside createNewTablesAtUpdateDbVerssion() : 8");

				try {
					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD action INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD zipsize INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD AssesmentType INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD skill_question_count VARCHAR(2048)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}
					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD skill_array VARCHAR(2048)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "VocabWordTable"
								+ " \nADD isComp boolean");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD zipurl VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD remediation_edgeid VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD topic_type INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "TestTable"
								+ " \nADD given_ans VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "TestTable"
								+ " \nADD attempt_id INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "VocabWordTable"
								+ " \nADD wordImagePath VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "PracticeTable"
								+ " \nADD comp_sequence INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "ExerciseTable"
								+ " \nADD comp_sequence INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "ScenarioTable_UPdate"
								+ " \nADD skillType VARCHAR(3)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "ExerciseTable"
								+ " \nADD thumbnail_url VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "PracticeTable"
								+ " \nADD thumbnail_url VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "Component_Comp_Table"
								+ " \nADD complete_per VARCHAR(16)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					// Moves to 10 whether or not each ALTER succeeded.
					mDb.setVersion(10);
				} catch (Exception e) {
					System.out.println("");
				}
			} else if (mDb.getVersion() < 11) {
				logDebug("Inside createNewTablesAtUpdateDbVerssion() : 8");
				try {
					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD action INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD zipsize INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD AssesmentType INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD skill_question_count VARCHAR(2048)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}
					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD skill_array VARCHAR(2048)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "VocabWordTable"
								+ " \nADD isComp boolean");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD zipurl VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD remediation_edgeid VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD topic_type INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "TestTable"
								+ " \nADD given_ans VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "TestTable"
								+ " \nADD attempt_id INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "VocabWordTable"
								+ " \nADD wordImagePath VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "PracticeTable"
								+ " \nADD comp_sequence INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "ExerciseTable"
								+ " \nADD comp_sequence INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "ScenarioTable_UPdate"
								+ " \nADD skillType VARCHAR(3)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "ExerciseTable"
								+ " \nADD thumbnail_url VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "PracticeTable"
								+ " \nADD thumbnail_url VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "Component_Comp_Table"
								+ " \nADD complete_per VARCHAR(16)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}
	
					// Moves to 11 whether or not each ALTER succeeded.
					mDb.setVersion(11);
				} catch (Exception e) {
					System.out.println("");
				}
			}

			else if (mDb.getVersion() < 12) {
				logDebug("Inside createNewTablesAtUpdateDbVerssion() : 8");

				try {
					try {
					
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD action INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {

						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD zipsize INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {

						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD AssesmentType INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD skill_question_count VARCHAR(2048)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}
					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD skill_array VARCHAR(2048)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "VocabWordTable"
								+ " \nADD isComp boolean");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD zipurl VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD remediation_edgeid VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD topic_type INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "TestTable"
								+ " \nADD given_ans VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "TestTable"
								+ " \nADD attempt_id INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "VocabWordTable"
								+ " \nADD wordImagePath VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "PracticeTable"
								+ " \nADD comp_sequence INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "ExerciseTable"
								+ " \nADD comp_sequence INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "ScenarioTable_UPdate"
								+ " \nADD skillType VARCHAR(3)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "ExerciseTable"
								+ " \nADD thumbnail_url VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "PracticeTable"
								+ " \nADD thumbnail_url VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "Component_Comp_Table"
								+ " \nADD complete_per VARCHAR(16)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}
					// The vttPath columns are new in this step. They are repeated in every later
					// step.
					try {
						mDb.execSQL("ALTER TABLE " + "AnswerTable"
								+ " \nADD vttPath VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "QuestionTable"
								+ " \nADD vttPath VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}
					// Moves to 12 whether or not each ALTER succeeded.
					mDb.setVersion(12);
				} catch (Exception e) {
					System.out.println("");
				}
			} else if (mDb.getVersion() < 13) {
				logDebug("Inside createNewTablesAtUpdateDbVerssion() : 8");
				try {
					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD action INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD zipsize INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD AssesmentType INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD skill_question_count VARCHAR(2048)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}
					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD skill_array VARCHAR(2048)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "VocabWordTable"
								+ " \nADD isComp boolean");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD zipurl VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD remediation_edgeid VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "CatLogContentTable"
								+ " \nADD topic_type INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "TestTable"
								+ " \nADD given_ans VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "TestTable"
								+ " \nADD attempt_id INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "VocabWordTable"
								+ " \nADD wordImagePath VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "PracticeTable"
								+ " \nADD comp_sequence INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "ExerciseTable"
								+ " \nADD comp_sequence INTEGER");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "ScenarioTable_UPdate"
								+ " \nADD skillType VARCHAR(3)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "ExerciseTable"
								+ " \nADD thumbnail_url VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "PracticeTable"
								+ " \nADD thumbnail_url VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "Component_Comp_Table"
								+ " \nADD complete_per VARCHAR(16)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}
					try {
						mDb.execSQL("ALTER TABLE " + "AnswerTable"
								+ " \nADD vttPath VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "QuestionTable"
								+ " \nADD vttPath VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}
					// Moves to 13 whether or not each ALTER succeeded.
					mDb.setVersion(13);
				} catch (Exception e) {
					System.out.println("");
				}
			}

			else if (mDb.getVersion() < 14) {
				try {
					try {
						// Removes an old_table left over from an earlier attempt. When none
						// exists, the error is printed and the step continues.
						mDb.execSQL("DROP Table old_table");
					} catch (Exception e) {
						System.out.println("SQL Error" + e.getMessage());
					}
					try {

						// Moves the current coin table aside so the new definition can use its
						// name. If the rename fails while the table still exists, the CREATE below
						// throws and the outer catch leaves the version at 13.
						mDb.execSQL("ALTER Table Coin_Synch_Table RENAME TO old_table");
					} catch (Exception e) {
						System.out.println("SQL Error" + e.getMessage());
					}

					// Each vttPath ALTER appears twice. Once the first succeeds, the second fails
					// as a duplicate column and is caught.
					try {
						mDb.execSQL("ALTER TABLE " + "AnswerTable"
								+ " \nADD vttPath VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "AnswerTable"
								+ " \nADD vttPath VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}
					try {
						mDb.execSQL("ALTER TABLE " + "QuestionTable"
								+ " \nADD vttPath VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}
					try {
						mDb.execSQL("ALTER TABLE " + "QuestionTable"
								+ " \nADD vttPath VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					// Eight columns in this order: coin, course_code, topic_edge_id,
					// chapter_edge_id, event_id, event_type, writetime, component_edge_id. The
					// primary key is the pair event_id and component_edge_id, and convertObjToVal
					// and convertCurToBeanList use these same column names.
					String query = "CREATE TABLE Coin_Synch_Table ("
							+ "coin INTEGER NOT NULL, course_code VARCHAR(12) NOT NULL,"
							+ "topic_edge_id VARCHAR(16) NOT NULL,"
							+ "chapter_edge_id VARCHAR(16) NOT NULL,"
							+ "event_id VARCHAR(512) NOT NULL,"
							+ "event_type int NOT NULL,"
							+ "writetime INTEGER NOT NULL,"
							+ "component_edge_id VARCHAR(12) NOT NULL,"
							+ "PRIMARY KEY (event_id, component_edge_id)"
							+ ")";

					// Runs outside any inner try. A failure here goes to the branch's catch and
					// the version stays at 13.
					mDb.execSQL(query);
					// SELECT * copies by position, so old_table must have exactly these eight
					// columns in this order. An old row that repeats an event_id and
					// component_edge_id pair, or holds a NULL, makes this INSERT throw, and the
					// rest of the branch is skipped after old_table is renamed back.
					try {
						mDb.execSQL("INSERT INTO Coin_Synch_Table"
								+ " SELECT * FROM " + "old_table");
					} catch (SQLiteConstraintException e) {
						mDb.execSQL("DROP Table Coin_Synch_Table");
						mDb.execSQL("ALTER Table old_table RENAME TO Coin_Synch_Table");
						throw e;
					}
					// The version is set before old_table is dropped, so a failed drop still
					// leaves the file at 14. The next rebuild's first DROP removes the leftover
					// table.
					mDb.setVersion(14);
					// Removes the copied-from table once the rows are in the new one.
					mDb.execSQL("DROP Table old_table");
				} catch (Exception e) {
					// Catches failures from this branch, including the rethrown constraint
					// exception. The version stays at 13, so runUpgradePasses stops at this step.
					System.out.println("BEC" + e.getMessage());
				}
			}

			else if (mDb.getVersion() < 15) {
				try {
					try {
						mDb.execSQL("ALTER TABLE " + "AnswerTable"
								+ " \nADD vttPath VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "QuestionTable"
								+ " \nADD vttPath VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}
			
					
					// Clears a leftover old_table before the rename, as in the previous step.
					try {
						mDb.execSQL("DROP Table old_table");
					} catch (Exception e) {
						System.out.println("SQL Error" + e.getMessage());
					}
					try {

						mDb.execSQL("ALTER Table Coin_Synch_Table RENAME TO old_table");
					} catch (Exception e) {
						System.out.println("SQL Error" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "AnswerTable"
								+ " \nADD vttPath VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "QuestionTable"
								+ " \nADD vttPath VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					// Same definition as in the version-13 step, so the SELECT * copy below lines
					// up column for column.
					String query = "CREATE TABLE Coin_Synch_Table ("
							+ "coin INTEGER NOT NULL, course_code VARCHAR(12) NOT NULL,"
							+ "topic_edge_id VARCHAR(16) NOT NULL,"
							+ "chapter_edge_id VARCHAR(16) NOT NULL,"
							+ "event_id VARCHAR(512) NOT NULL,"
							+ "event_type int NOT NULL,"
							+ "writetime INTEGER NOT NULL,"
							+ "component_edge_id VARCHAR(12) NOT NULL,"
							+ "PRIMARY KEY (event_id, component_edge_id)"
							+ ")";

					mDb.execSQL(query);
					
					
					// Any failure in CREATE, INSERT or DROP jumps to this branch's catch. The
					// version stays at 14, and old_table and the new table stay as they are at
					// that moment.
					mDb.execSQL("INSERT INTO Coin_Synch_Table"
							+ " SELECT * FROM " + "old_table");
					mDb.execSQL("DROP Table old_table");

					// Set only after old_table has been dropped successfully.
					mDb.setVersion(15);
				} catch (Exception e) {
					// Prints the message and keeps the version at 14, which ends runUpgradePasses.
					System.out.println("BEC" + e.getMessage());
				}
			}

			else if (mDb.getVersion() < 16) {

				try {
					try {

						mDb.execSQL("ALTER TABLE " + "AnswerTable"
								+ " \nADD vttPath VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {
						mDb.execSQL("ALTER TABLE " + "QuestionTable"
								+ " \nADD vttPath VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					
					try {
						mDb.execSQL("DROP Table old_table");
					} catch (Exception e) {
						System.out.println("SQL Error" + e.getMessage());
					}
					try {

						mDb.execSQL("ALTER Table Coin_Synch_Table RENAME TO old_table");
					} catch (Exception e) {
						System.out.println("SQL Error" + e.getMessage());
					}
					try {

						mDb.execSQL("ALTER TABLE " + "AnswerTable"
								+ " \nADD vttPath VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					try {

						mDb.execSQL("ALTER TABLE " + "QuestionTable"
								+ " \nADD vttPath VARCHAR(512)");
					} catch (Exception e) {
						System.out.println("BEC" + e.getMessage());
					}

					String query = "CREATE TABLE Coin_Synch_Table ("
							+ "coin INTEGER NOT NULL, course_code VARCHAR(12) NOT NULL,"
							+ "topic_edge_id VARCHAR(16) NOT NULL,"
							+ "chapter_edge_id VARCHAR(16) NOT NULL,"
							+ "event_id VARCHAR(512) NOT NULL,"
							+ "event_type int NOT NULL,"
							+ "writetime INTEGER NOT NULL,"
							+ "component_edge_id VARCHAR(12) NOT NULL,"
							+ "PRIMARY KEY (event_id, component_edge_id)"
							+ ")";

					mDb.execSQL(query);
					mDb.execSQL("INSERT INTO Coin_Synch_Table"
							+ " SELECT * FROM " + "old_table");
					mDb.execSQL("DROP Table old_table");

					// Set only after the copy and the drop both succeeded.
					mDb.setVersion(16);
				} catch (Exception e) {
					System.out.println("BEC" + e.getMessage());
				}
			}

			else {

				try {
					mDb.execSQL("ALTER TABLE " + "AnswerTable"
							+ " \nADD vttPath VARCHAR(512)");
				} catch (Exception e) {
					System.out.println("BEC" + e.getMessage());
				}

				try {
					mDb.execSQL("ALTER TABLE " + "QuestionTable"
							+ " \nADD vttPath VARCHAR(512)");
				} catch (Exception e) {
					System.out.println("BEC" + e.getMessage());
				}
			}
		} catch (Exception ex) {

			// Reached by failures outside the inner try blocks, such as the two unwrapped ALTERs
			// in the version 3 to 5 step or a failed dropOldVersionTable.
			logError("Inside createNewTablesAtUpdateDbVerssion() Exception : "
					+ ex);
			logDebug("Inside createNewTablesAtUpdateDbVerssion()");
			return false;
		}

		logDebug("Inside createNewTablesAtUpdateDbVerssion()");
		return true;
	}

	/**
	 * Returns the size in bytes of the open database file, or 0 when mDb is null. The later
	 * lookups only feed logDebug, which does nothing.
	 */
	public long getDbSize() {

		long dbSize = 0;

		if (mDb != null) {
			// mDb.getPath() gives the full file path of the open database, so File.length reads
			// that file's size, which is 0 if the file is missing.
			File file = new File(mDb.getPath());
			dbSize = file.length();

			logDebug("Inside getDbSize() size : " + dbSize);

			logDebug("Inside getDbSize() size : "
					+ mContext.getDatabasePath(mDb.getPath()).length());

			logDebug("Inside getDbSize() size : " + mDb.getMaximumSize());

			logDebug("Inside getDbSize() size : " + mDb.getPageSize());

		}

		return dbSize;
	}

	/**
	 * Tries to open the existing file read-write. It returns true and stores the handle in mDb on
	 * success, and returns false otherwise. DB_PATH is set even when the open fails, because
	 * createDatabase uses it next.
	 */
	private boolean checkDataBase() {

		logDebug("Inside checkDataBase()");

		boolean mDBCreated = false;
		SQLiteDatabase checkDB = null;

		try {

			// Example: if getDatabasePath returns "<dir>/SelriviaDatabase.db", DB_PATH becomes
			// "<dir>/".
			DB_PATH = mContext.getApplicationContext().getDatabasePath(DB_NAME).getParent()
					+ "/";
			
			// No create flag is passed, so a missing file throws SQLiteException instead of being
			// created. That exception is logged, and the method returns false.
			checkDB = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null,
					SQLiteDatabase.OPEN_READWRITE);

		} catch (SQLiteException se) {
			logError("Inside checkDataBase() : SQLiteException : opening database : "
					+ se);
		} catch (Exception e) {
			logError("Inside checkDataBase() : Exception opening database : "
					+ e);
		}

		// mDb is replaced only on success. A failed check leaves any earlier handle as it was.
		if (checkDB != null) {
			mDb = checkDB;
		}

		logDebug("Exit checkDataBase()");

		// true exactly when the open returned a handle.
		mDBCreated = ((checkDB != null) ? true : mDBCreated);

		return mDBCreated;
	}

	/*
	 * THis method is using for deleting the table using table name.
	 */
	public boolean dropTable(DeviceTableType type) {

		logDebug("Inside dropTable()");
		try {

			// The table name comes from the enum's toString, not from caller text.
			mDb.execSQL("DROP TABLE IF EXISTS " + type.toString());

		} catch (Exception ex) {
			logError("Inside dropTable() : Exception is : " + ex);
			return false;
		}

		logDebug("Exit dropTable()");
		return true;
	}

	/*
	 * Deletes all rows from the user related tables.
	 */
	public boolean dropAllTable() {

		logDebug("Inside dropTable()");

		if (mDb.isReadOnly()) {

			System.out.println("fdfdf");
		}
		// A null where clause in SQLiteDatabase.delete removes every row of the table.
		mDb.delete(DeviceTableType.UserInfoTable.name(), null, null);
		mDb.delete(DeviceTableType.PurchaseTable.name(), null, null);
		mDb.delete(DeviceTableType.CourseTable_UPdate.name(), null, null);
		mDb.delete(DeviceTableType.CatLogContentTable.name(), null, null);
		mDb.delete(DeviceTableType.TrackingTable.name(), null, null);
		mDb.delete(DeviceTableType.PullIrTable.name(), null, null);
		mDb.delete(DeviceTableType.TestTable.name(), null, null);
		mDb.delete(DeviceTableType.TestAttemptTable.name(), null, null);
		mDb.delete(DeviceTableType.PackageInfo_Table.name(), null, null);
		mDb.delete(DeviceTableType.PackageCourseMapInfo_Table.name(), null,
				null);
		mDb.delete(DeviceTableType.Category_Table.name(), null, null);
		mDb.delete(DeviceTableType.Category_Course_Mapping_Table.name(),
				null, null);
		mDb.delete(
				DeviceTableType.Category_Package_Mapping_Table.name(),
				null, null);
		mDb.delete(DeviceTableType.Visitor_Entry_table.name(), null, null);
		mDb.delete(DeviceTableType.Coin_Synch_Table.name(), null, null);
		mDb.delete(DeviceTableType.Component_Comp_Table.name(), null, null);

		return true;
	}

	/**
	 * This function is using for insert the Rows in a table
	 * 
	 * @param tableName
	 *            :- where row is insert
	 * @param rowData
	 *            :- data for inserting into table
	 * @return row id of the last insert, 1 if the last row violated a
	 *         constraint, -1 if an error occurred
	 */
	public int insertRows(DeviceTableType tableName, ArrayList<BaseBean> rowData) {

		logDebug("Inside insertRows() ");
		System.out.println("Course Insert = "+tableName.getTableName());
		if (mDb == null) {

			logError("Inside insertRows() : mDb is  null");
			return -1;
		}

		if (rowData == null || tableName == null || rowData.size() <= 0) {

			logError("insertToDb() : Rowlist or table type is null or rowlist size is zero");
			return -1;
		}

		// Stays 0 when convertObjToVal produces no values, for example when every bean is null or
		// the table type has no case. In that situation the method returns 0.
		long insertId = 0;

		// Called outside the try, so a bean whose class does not match the table type throws
		// ClassCastException to the caller.
		ArrayList<ContentValues> rowValList = convertObjToVal(tableName,
				rowData);

		if (rowValList == null) {

			logError("Inside insertToDb() : content values are null");
			return -1;
		}

		try {

			// Rows are inserted one by one without a transaction, and the result describes only
			// the last row. Example: three rows whose inserts give ids 5, then a duplicate, then 7
			// return 7. If the third is the duplicate, the result is 1, while rows 5 and the
			// duplicate-free ones stay inserted.
			for (int i = 0; i < rowValList.size(); i++) {
				try {

					// insertOrThrow throws on failure instead of returning -1. Constraint errors
					// are handled just below; any other SQL error escapes to the outer catch and
					// returns -1, and rows already inserted stay.
					insertId = mDb.insertOrThrow(tableName.name(), null,
							rowValList.get(i));
					logInfo("Inside insertToDb() : data inserted into the Table:"
							+ tableName.name() + insertId);

				} catch (SQLiteConstraintException se) {

					logError("insertDbIntoTable() : Exception while inserting : "
							+ se);
					// The next row's insert, if any, overwrites this value.
					insertId = 1;
					
				}
			}

		} catch (Exception ex) {
			logError("insertDbIntoTable() : Exception while inserting : " + ex);
			return -1;
		}
		logDebug("Exit insertRows() ");
		// Row ids are longs; the cast keeps only the low 32 bits, so an id above Integer.MAX_VALUE
		// would come back changed.
		return (int)insertId;

	}

	/**
	 * Applies each converted bean with the same where clause and arguments, so several beans all
	 * update the same matched rows and the last one wins. Returns true when the number of update
	 * calls equals rowData.size(). Example: [bean, null] gives one ContentValues and one update, 1
	 * is not 2, so the result is false.
	 */
	public boolean updateRows(DeviceTableType tableName,
			ArrayList<BaseBean> rowData, String whereClause, String[] whereArgs) {

		logDebug("Inside updateRows()");

		if (mDb == null) {

			logError("Inside updateRows() : mDb is  null");
			return false;
		}

		if (tableName == null || rowData == null) {

			logError("updateRows() : Invalid data pass in function call");
			return false;
		}

		ArrayList<ContentValues> rowValList = convertObjToVal(tableName,
				rowData);

		if (rowValList == null || rowValList.size() < 0) {

			logError("updateRows() : Unable to covert data into cotent value");
			return false;
		}

		int updatedId = 0;

		// update's return value is not checked, so a where clause that matches nothing still
		// counts as an update.
		for (ContentValues row_data : rowValList) {
			try {

				// A null where clause updates every row in the table.
				mDb.update(tableName.name(), row_data, whereClause, whereArgs);

				updatedId++;

			} catch (Exception ex) {

				logError("updateRows() : Unable to update data into database Exception : "
						+ ex);
				// Stops at the first failure; updates already applied stay.
				return false;
			}
		}

		logDebug("Inside updateRows()");

		// Compared against the original list size, which includes null beans that convertObjToVal
		// skipped.
		return (updatedId == rowData.size()) ? true : false;
	}

	/**
	 * Returns true only when at least one row was deleted. A null where clause deletes every row.
	 * Example: deleting by an id that matches nothing returns false even though no error occurred.
	 */
	public boolean deleteRows(DeviceTableType tableName, String whereClause,
							  String[] whereArgs) {

		logDebug("Inside deleteRows()");

		if (mDb == null) {

			logError("Inside deleteRows() : mDb is  null");
			return false;
		}

		if (tableName == null) {

			logError("Inside deleteRows() : Get Table name is null");
			return false;
		}
		int id = 0;

		try {

			// The where clause may use ? placeholders filled from whereArgs in order.
			id = mDb.delete(tableName.name(), whereClause, whereArgs);

		} catch (Exception ex) {

			logError("Inside deleteRows() : Unable to delete row from table");
			return false;
		}
		logDebug("Exit deleteRows()");

		// SQLiteDatabase.delete returns the count of deleted rows, so false covers both a failure
		// and no match.
		return (id > 0) ? true : false;
	}

	/**
	 * Builds one ContentValues per non-null bean, using column names that must match the table
	 * schema and the names read back in convertCurToBeanList. Returns null for a null or empty
	 * list. An unknown table type gives an empty list. Null beans are skipped, so the output can
	 * be shorter than the input.
	 */
	private ArrayList<ContentValues> convertObjToVal(
			DeviceTableType tableType, ArrayList<BaseBean> rowDataList) {

		logDebug("Inside convertObjToVal() ");

		ArrayList<ContentValues> rowValList = null;

		// Both null and empty input give null rather than an empty list, and insertRows treats
		// that as -1.
		if (rowDataList == null || rowDataList.size() == 0) {

			logError("convertObjToVal() : Get row data null into function");
			return null;
		}

		rowValList = new ArrayList<ContentValues>();

		// Each case casts the bean to that table's bean class. A bean of another class throws
		// ClassCastException, which is not caught here.
		switch (tableType) {

		// Login and user details. The two booleans go in as Boolean values, which Android binds as
		// 1 or 0; the read side compares the stored integer against 0.
		case UserInfoTable:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					UserInfoBean userInfoBeanObj = (UserInfoBean) row_data;

					contentValuesObj.put("loginid",
							userInfoBeanObj.getLoginid());
					contentValuesObj.put("userName",
							userInfoBeanObj.getUserName());
					contentValuesObj.put("password",
							userInfoBeanObj.getPassword());
					contentValuesObj.put("courseCode",
							userInfoBeanObj.getCourseCode());
					contentValuesObj.put("loginType",
							userInfoBeanObj.getLoginType());
					contentValuesObj.put("isImgCapture",
							userInfoBeanObj.isImgCapture());
					contentValuesObj.put("isScreenInst",
							userInfoBeanObj.isScreenInst());

					// writeTime is added only when the bean has one. Otherwise the column is left
					// out of the insert or update, and its schema default or existing value
					// applies.
					if (row_data.getWriteTime() != null) {

						contentValuesObj.put("writeTime", row_data
								.getWriteTime().getLongDate());
					}

					rowValList.add(contentValuesObj);
				}

			}
			break;

		// Package rows. isBlock is stored as its integer value, and the duration and status fields
		// are stored as the bean returns them.
		case PackageInfo_Table:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					ProductInfoBean purchaseBeanObj = (ProductInfoBean) row_data;

					contentValuesObj.put("package_code",
							purchaseBeanObj.getPackage_code());
					contentValuesObj.put("duration_in_days",
							purchaseBeanObj.getDuration_in_days());
					contentValuesObj.put("product_name",
							purchaseBeanObj.getProduct_name());
					contentValuesObj.put("product_code",
							purchaseBeanObj.getProduct_code());
					contentValuesObj.put("isBlock",
							purchaseBeanObj.getIsBlock());
					contentValuesObj.put("device_status",
							purchaseBeanObj.getDevice_status());
					contentValuesObj.put("platform_status",
							purchaseBeanObj.getPlatform_status());

					if (row_data.getWriteTime() != null) {

						contentValuesObj.put("writeTime", row_data
								.getWriteTime().getLongDate());
					}

					rowValList.add(contentValuesObj);
				}

			}
			break;

		// Visitor rows store a sync flag, the visit date and the optional writeTime.
		case Visitor_Entry_table:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					VisitorInfoBean visitorInfobean = (VisitorInfoBean) row_data;

					contentValuesObj.put("is_synch",
							visitorInfobean.getIs_synch());
					contentValuesObj.put("visit_date",
							visitorInfobean.getVisit_date());

					if (row_data.getWriteTime() != null) {

						contentValuesObj.put("writeTime", row_data
								.getWriteTime().getLongDate());
					}

					rowValList.add(contentValuesObj);
				}

			}
			break;

		// Mapping rows hold just the two keys, package_code and cEdgeID, with no writeTime.
		case PackageCourseMapInfo_Table:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					PackageCourseMapBean mappingInfoBean = (PackageCourseMapBean) row_data;

					contentValuesObj.put("package_code",
							mappingInfoBean.getPackage_code());
					contentValuesObj.put("cEdgeID",
							mappingInfoBean.getcEdgeID());

					rowValList.add(contentValuesObj);
				}

			}
			break;
		// Category rows store only a name and an id.
		case Category_Table:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					CategoryBean categoryBean = (CategoryBean) row_data;

					contentValuesObj.put("categoryName",
							categoryBean.getCategoryName());
					contentValuesObj.put("categoryID",
							categoryBean.getCategoryID());

					rowValList.add(contentValuesObj);
				}

			}
			break;
		// Mapping rows linking a package_code to a categoryID.
		case Category_Package_Mapping_Table:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					PackageCategoryMapBean packageCategoryMapBean = (PackageCategoryMapBean) row_data;

					contentValuesObj.put("package_code",
							packageCategoryMapBean.getPackage_code());
					contentValuesObj.put("categoryID",
							packageCategoryMapBean.getCategoryID());

					rowValList.add(contentValuesObj);
				}

			}
			break;
		// Mapping rows linking a course cEdgeID to a categoryID.
		case Category_Course_Mapping_Table:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					CategoryCourseMapBean categoryCourseMapBean = (CategoryCourseMapBean) row_data;

					contentValuesObj.put("cEdgeID",
							categoryCourseMapBean.getcEdgeID());
					contentValuesObj.put("categoryID",
							categoryCourseMapBean.getCategoryID());

					rowValList.add(contentValuesObj);
				}

			}
			break;
		// Honor rows store an id and a Boolean done flag, bound as 1 or 0.
		case HonorTable:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					HonorBean honorBeanObj = (HonorBean) row_data;

					contentValuesObj.put("honorID", honorBeanObj.getHonorID());
					contentValuesObj.put("isDone", honorBeanObj.isDone());

					rowValList.add(contentValuesObj);
				}

			}
			break;

		// Purchase rows store the product id and two Boolean flags, bound as 1 or 0.
		case PurchaseTable:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					PurchaseBean purchaseBeanObj = (PurchaseBean) row_data;

					contentValuesObj.put("prodID", purchaseBeanObj.getProdID());
					contentValuesObj.put("isSendServer",
							purchaseBeanObj.isSendServer());
					contentValuesObj.put("isProdPurchase",
							purchaseBeanObj.isProdPurchase());

					rowValList.add(contentValuesObj);
				}

			}
			break;

		// Current course table. Names and descriptions are entity-decoded, an empty data value can
		// be replaced by a file name, and version, action, image and level fields are added.
		case CourseTable_UPdate:

			File f = null;
			// The file object is made once per call and reused for every course in the list. When
			// the config value is null, f stays null and data is stored unchanged.
			if (AppConfig.AUDRO_ZIP_URL != null
					&& !(AppConfig.AUDRO_ZIP_URL == "")) {

				f = new File(AppConfig.AUDRO_ZIP_URL);
			}

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					CourseBean courseBeanObj = (CourseBean) row_data;

					String nameData = courseBeanObj.getName();
					if (nameData != null) {

						// Decodes four HTML entities before storing. Example: "Tips &#38; Tricks
						// &gt; Level 1" is stored as "Tips & Tricks > Level 1". replaceAll takes a
						// regex, but none of these patterns contains a special character.
						nameData = nameData.replaceAll("&#38;", "&")
								.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
								.replaceAll("&#39;", "'");
					}
					String descData = courseBeanObj.getDesc();
					if (descData != null) {

						descData = descData.replaceAll("&#38;", "&")
								.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
								.replaceAll("&#39;", "'");
					}

					contentValuesObj.put("cEdgeID", courseBeanObj.getcEdgeID());
					contentValuesObj.put("name", nameData);
					// Only data that equals "" exactly is replaced. Example: with the config path
					// "/x/y/course.zip", an empty data value is stored as "course.zip". Null data
					// is stored as null.
					if ("".equals(courseBeanObj.getData()) && f != null) {

						contentValuesObj.put("data", f.getName());
					} else {

						contentValuesObj.put("data", courseBeanObj.getData());

					}
					contentValuesObj.put("desc", descData);
					contentValuesObj.put("currentVersion",
							courseBeanObj.getCurrentVersion());
					contentValuesObj.put("updateVersion",
							courseBeanObj.getUpdateVersion());
					contentValuesObj.put("action", courseBeanObj.getAction());
					contentValuesObj.put("imgPath", courseBeanObj.getImgPath());
					contentValuesObj.put("standard",
							courseBeanObj.getStandard());
					contentValuesObj.put("level_text",
							courseBeanObj.getLevel_text());
					contentValuesObj.put("level_description",
							courseBeanObj.getLevel_description());
					contentValuesObj.put("level_cefr_map",
							courseBeanObj.getLevel_cefr_map());
					if (row_data.getWriteTime() != null) {

						contentValuesObj.put("writeTime", row_data
								.getWriteTime().getLongDate());
					}

					rowValList.add(contentValuesObj);
				}

			}
			break;

		// Older course table with four text columns and writeTime. It is read during the version-1
		// copy into CourseTable_UPdate.
		case CourseTable:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					CourseBean courseBeanObj = (CourseBean) row_data;

					contentValuesObj.put("cEdgeID", courseBeanObj.getcEdgeID());
					contentValuesObj.put("name", courseBeanObj.getName());
					contentValuesObj.put("data", courseBeanObj.getData());
					contentValuesObj.put("desc", courseBeanObj.getDesc());

					if (row_data.getWriteTime() != null) {
						contentValuesObj.put("writeTime", row_data
								.getWriteTime().getLongDate());
					}

					rowValList.add(contentValuesObj);
				}

			}
			break;

		// Content rows. Name and desc are entity-decoded like the course rows, and the two flags
		// isLock and isComp are turned into 1 or 0 by hand.
		case CatLogContentTable:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					CatLogContentBean catLogContentBeanObj = (CatLogContentBean) row_data;

					String nameData = catLogContentBeanObj.getName();
					if (nameData != null) {

						nameData = nameData.replaceAll("&#38;", "&")
								.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
								.replaceAll("&#39;", "'");
					}
					String descData = catLogContentBeanObj.getDesc();
					if (descData != null) {

						descData = descData.replaceAll("&#38;", "&")
								.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
								.replaceAll("&#39;", "'");
					}

					contentValuesObj.put("catContEdgeID",
							catLogContentBeanObj.getCatContEdgeID());
					contentValuesObj.put("catEdgeID",
							catLogContentBeanObj.getCatEdgeID());
					contentValuesObj.put("name", nameData);
					contentValuesObj.put("data", catLogContentBeanObj.getData());
					contentValuesObj.put("desc", descData);
					contentValuesObj.put("packageCode",
							catLogContentBeanObj.getPackageCode());
					contentValuesObj.put("catType",
							catLogContentBeanObj.getCatType());
					contentValuesObj.put("ir", catLogContentBeanObj.getIr());
					contentValuesObj.put("zipurl",
							catLogContentBeanObj.getZipurl());
					contentValuesObj.put("action",
							catLogContentBeanObj.getAction());

					contentValuesObj.put("topic_type",
							catLogContentBeanObj.getTopic_type());
					contentValuesObj.put("remediation_edgeid",
							catLogContentBeanObj.getmREmediationEdgeId());

					contentValuesObj.put("zipsize",
							catLogContentBeanObj.getZipsize());
					contentValuesObj.put("AssesmentType",
							catLogContentBeanObj.getmAssesmentType());
					contentValuesObj.put("skill_question_count",
							catLogContentBeanObj.getSkillQuesJson());
					contentValuesObj.put("skill_array",
							catLogContentBeanObj.getSkillArray());

					// Converted to an int explicitly so the stored value is 0 or 1, which
					// convertCurToBeanList reads with getInt and compares against 0.
					int integerValue = 0;

					if (catLogContentBeanObj.isLock() == false) {

						integerValue = 0;
					} else {

						integerValue = 1;
					}
					contentValuesObj.put("isLock", integerValue);

					integerValue = 0;

					if (catLogContentBeanObj.isComp() == false) {

						integerValue = 0;
					} else {

						integerValue = 1;
					}

					contentValuesObj.put("isComp", integerValue);
					// Added only when set, as in the other tables.
					if (row_data.getWriteTime() != null) {

						contentValuesObj.put("writeTime", row_data
								.getWriteTime().getLongDate());
					}

					rowValList.add(contentValuesObj);
				}

			}
			break;

		// Game rows with loss and win counts and an isComp flag stored as 1 or 0.
		case GameTable:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					GameBean gameBeanObj = (GameBean) row_data;

					contentValuesObj.put("gameEdgeID",
							gameBeanObj.getGameEdgeID());
					contentValuesObj.put("catContEdgeID",
							gameBeanObj.getCatContEdgeID());
					contentValuesObj.put("name", gameBeanObj.getName());
					contentValuesObj.put("data", gameBeanObj.getData());
					contentValuesObj.put("desc", gameBeanObj.getDesc());
					contentValuesObj.put("loss", gameBeanObj.getLoss());
					contentValuesObj.put("win", gameBeanObj.getWin());
					int integerValue = 0;

					if (gameBeanObj.isComp() == false) {

						integerValue = 0;
					} else {

						integerValue = 1;
					}
					contentValuesObj.put("isComp", integerValue);

					if (row_data.getWriteTime() != null) {
						contentValuesObj.put("writeTime", row_data
								.getWriteTime().getLongDate());
					}

					rowValList.add(contentValuesObj);
				}

			}
			break;

		// Current scenario table. Unlike ScenarioTable, it decodes entities in name and desc and
		// also stores zipsize, action and skillType.
		case ScenarioTable_UPdate:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					ScenarioBean scenarioBeanObj = (ScenarioBean) row_data;

					String nameData = scenarioBeanObj.getName();
					if (nameData != null) {

						nameData = nameData.replaceAll("&#38;", "&")
								.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
								.replaceAll("&#39;", "'");
					}
					String descData = scenarioBeanObj.getDesc();
					if (descData != null) {

						descData = descData.replaceAll("&#38;", "&")
								.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
								.replaceAll("&#39;", "'");
					}

					contentValuesObj.put("scnEdgeID",
							scenarioBeanObj.getScnEdgeID());
					contentValuesObj.put("catContEdgeID",
							scenarioBeanObj.getCatContEdgeID());
					contentValuesObj.put("name", nameData);
					contentValuesObj.put("data", scenarioBeanObj.getData());
					contentValuesObj.put("zipurl",
							scenarioBeanObj.getZipurl());
					contentValuesObj.put("zipsize",
							scenarioBeanObj.getZipsize());
					contentValuesObj.put("desc", descData);
					contentValuesObj.put("action", scenarioBeanObj.getAction());
					contentValuesObj.put("skillType",
							scenarioBeanObj.getmSkillType());
					int integerValue = 0;

					if (scenarioBeanObj.isComp() == false) {

						integerValue = 0;
					} else {

						integerValue = 1;
					}
					contentValuesObj.put("isComp", integerValue);

					if (row_data.getWriteTime() != null) {
						contentValuesObj.put("writeTime", row_data
								.getWriteTime().getLongDate());
					}

					rowValList.add(contentValuesObj);
				}

			}
			break;

		// Older scenario table with no entity decoding. It is read during the version-1 copy into
		// ScenarioTable_UPdate.
		case ScenarioTable:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					ScenarioBean scenarioBeanObj = (ScenarioBean) row_data;

					contentValuesObj.put("scnEdgeID",
							scenarioBeanObj.getScnEdgeID());
					contentValuesObj.put("catContEdgeID",
							scenarioBeanObj.getCatContEdgeID());
					contentValuesObj.put("name", scenarioBeanObj.getName());
					contentValuesObj.put("data", scenarioBeanObj.getData());
					contentValuesObj.put("zipurl",
							scenarioBeanObj.getZipurl());
					contentValuesObj.put("desc", scenarioBeanObj.getDesc());
					int integerValue = 0;

					if (scenarioBeanObj.isComp() == false) {

						integerValue = 0;
					} else {

						integerValue = 1;
					}
					contentValuesObj.put("isComp", integerValue);

					if (row_data.getWriteTime() != null) {
						contentValuesObj.put("writeTime", row_data
								.getWriteTime().getLongDate());
					}

					rowValList.add(contentValuesObj);
				}

			}
			break;
		// Score rows keyed by scnEdgeID and moduleID, with two numeric ir values.
		case ScnScoreTable:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					ScnScoreBean scnScoreBeanObj = (ScnScoreBean) row_data;

					contentValuesObj.put("scnEdgeID",
							scnScoreBeanObj.getScnEdgeId());
					contentValuesObj.put("moduleID",
							scnScoreBeanObj.getModuleID());
					contentValuesObj.put("ir", scnScoreBeanObj.getIr());
					contentValuesObj.put("irPercenatge",
							scnScoreBeanObj.getIrPercenatge());

					if (row_data.getWriteTime() != null) {
						contentValuesObj.put("writeTime", row_data
								.getWriteTime().getLongDate());
					}

					rowValList.add(contentValuesObj);
				}

			}
			break;

		// Exercise rows, entity-decoded. The bean's sequence is stored in the comp_sequence
		// column, and isComp is stored as 1 or 0.
		case ExerciseTable:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					ExerciseBean exerciseBeanObj = (ExerciseBean) row_data;

					String nameData = exerciseBeanObj.getName();
					if (nameData != null) {

						nameData = nameData.replaceAll("&#38;", "&")
								.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
								.replaceAll("&#39;", "'");
					}
					String descData = exerciseBeanObj.getDesc();
					if (descData != null) {

						descData = descData.replaceAll("&#38;", "&")
								.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
								.replaceAll("&#39;", "'");
					}

					contentValuesObj.put("exEdgeID",
							exerciseBeanObj.getExEdgeID());
					contentValuesObj.put("scnEdgeID",
							exerciseBeanObj.getScnEdgeID());
					contentValuesObj.put("catType",
							exerciseBeanObj.getCatType());
					contentValuesObj.put("name", nameData);
					contentValuesObj.put("data", exerciseBeanObj.getData());
					contentValuesObj.put("desc", descData);
					contentValuesObj.put("comp_sequence",
							exerciseBeanObj.getSequence());
					contentValuesObj.put("thumbnail_url",
							exerciseBeanObj.getmThumbnailURL());
					int integerValue = 0;

					if (exerciseBeanObj.isComp() == false) {

						integerValue = 0;
					} else {

						integerValue = 1;
					}
					contentValuesObj.put("isComp", integerValue);

					if (row_data.getWriteTime() != null) {
						contentValuesObj.put("writeTime", row_data
								.getWriteTime().getLongDate());
					}

					rowValList.add(contentValuesObj);
				}

			}
			break;
		// Activity rows with an isComp flag stored as 1 or 0.
		case ActiviyTable:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					ActivityBean activityBeanObj = (ActivityBean) row_data;

					contentValuesObj.put("actEdgeID",
							activityBeanObj.getActEdgeID());
					contentValuesObj.put("scnEdgeID",
							activityBeanObj.getScnEdgeID());
					contentValuesObj.put("name", activityBeanObj.getName());
					contentValuesObj.put("data", activityBeanObj.getData());
					contentValuesObj.put("desc", activityBeanObj.getDesc());

					int integerValue = 0;

					if (activityBeanObj.isComp() == false) {

						integerValue = 0;
					} else {

						integerValue = 1;
					}
					contentValuesObj.put("isComp", integerValue);

					if (row_data.getWriteTime() != null) {
						contentValuesObj.put("writeTime", row_data
								.getWriteTime().getLongDate());
					}

					rowValList.add(contentValuesObj);
				}

			}
			break;

		// Conversation rows store the unit id, the practice edge id, idealTime, catType and the
		// optional writeTime.
		case ConversationTable:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ObjectMapper mapperObj = new ObjectMapper();

					ContentValues contentValuesObj = new ContentValues();

					// Adding row data to content value list
					ConversationBean conversationBeanObj = (ConversationBean) row_data;

					contentValuesObj.put("convUnitID",
							conversationBeanObj.getConvUnitID());
					contentValuesObj.put("pracEdgeID",
							conversationBeanObj.getPracEdgeID());
					contentValuesObj.put("idealTime",
							conversationBeanObj.getIdealTime());
					contentValuesObj.put("catType",
							conversationBeanObj.getCatType());

					if (row_data.getWriteTime() != null) {
						contentValuesObj.put("writeTime", row_data
								.getWriteTime().getLongDate());
					}

					rowValList.add(contentValuesObj);
				}
			}
			break;
		// Practice rows, entity-decoded, with sequence, thumbnail and an isComp flag stored as 1
		// or 0.
		case PracticeTable:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					PracticeBean practiceBeanObj = (PracticeBean) row_data;

					String nameData = practiceBeanObj.getName();
					if (nameData != null) {

						nameData = nameData.replaceAll("&#38;", "&")
								.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
								.replaceAll("&#39;", "'");
					}
					String descData = practiceBeanObj.getDesc();
					if (descData != null) {

						descData = descData.replaceAll("&#38;", "&")
								.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
								.replaceAll("&#39;", "'");
					}

					contentValuesObj.put("pracEdgeID",
							practiceBeanObj.getPracEdgeID());
					// The bean's scnEdgeID value is stored in the exEdgeID column. Both read paths
					// copy exEdgeID back into setScnEdgeID, so a round trip keeps the value.
					contentValuesObj.put("exEdgeID",
							practiceBeanObj.getScnEdgeID());
					contentValuesObj.put("watchEdgeID",
							practiceBeanObj.getWatchEdgeID());
					contentValuesObj.put("enactEdgeID",
							practiceBeanObj.getEnactEdgeID());
					contentValuesObj.put("reviewEdgeID",
							practiceBeanObj.getReviewEdgeID());
					contentValuesObj.put("catType",
							practiceBeanObj.getCatType());
					contentValuesObj.put("name", nameData);
					contentValuesObj.put("data", practiceBeanObj.getData());
					contentValuesObj.put("desc", descData);
					contentValuesObj.put("comp_sequence",
							practiceBeanObj.getSequence());
					contentValuesObj.put("thumbnail_url",
							practiceBeanObj.getmThumbnailURL());
					int integerValue = 0;

					if (practiceBeanObj.isComp() == false) {

						integerValue = 0;
					} else {

						integerValue = 1;
					}
					contentValuesObj.put("isComp", integerValue);
					if (row_data.getWriteTime() != null) {
						contentValuesObj.put("writeTime", row_data
								.getWriteTime().getLongDate());
					}

					rowValList.add(contentValuesObj);
				}

			}
			break;

		// Question rows have no writeTime. isComplete is stored as 1 or 0.
		case QuestionTable:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					QuestionBean questionBeanObj = (QuestionBean) row_data;

					contentValuesObj.put("textID", questionBeanObj.getTextID());
					contentValuesObj.put("convUnitID",
							questionBeanObj.getConvUnitID());
					contentValuesObj.put("tag", questionBeanObj.getTag());
					contentValuesObj.put("videoPath",
							questionBeanObj.getVideoPath());
					contentValuesObj.put("recVideoPath",
							questionBeanObj.getRecVideoPath());
					contentValuesObj.put("recAudioPath",
							questionBeanObj.getRecAudioPath());
					contentValuesObj.put("vttPath", questionBeanObj.getVttPath());
					int integerValue = 0;

					if (questionBeanObj.isComplete() == false) {

						integerValue = 0;
					} else {

						integerValue = 1;
					}
					contentValuesObj.put("isComplete", integerValue);

					rowValList.add(contentValuesObj);
				}
			}
			break;

		// Answer rows mirror question rows but store playPath instead of videoPath.
		case AnswerTable:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					AnswerBean answerBeanObj = (AnswerBean) row_data;

					contentValuesObj.put("textID", answerBeanObj.getTextID());
					contentValuesObj.put("convUnitID",
							answerBeanObj.getConvUnitID());
					contentValuesObj.put("tag", answerBeanObj.getTag());
					contentValuesObj.put("playPath",
							answerBeanObj.getPlayPath());
					contentValuesObj.put("recVideoPath",
							answerBeanObj.getRecVideoPath());
					contentValuesObj.put("recAudioPath",
							answerBeanObj.getRecAudioPath());
					contentValuesObj.put("vttPath", answerBeanObj.getVttPath());

					int integerValue = 0;

					if (answerBeanObj.isComplete() == false) {

						integerValue = 0;
					} else {

						integerValue = 1;
					}
					contentValuesObj.put("isComplete", integerValue);

					rowValList.add(contentValuesObj);
				}
			}
			break;

		// Text segment rows store five string fields and no writeTime.
		case TextSegmentTable:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					TextSegmentBean textSegmentBeanObj = (TextSegmentBean) row_data;

					contentValuesObj.put("textSegID",
							textSegmentBeanObj.getTextSegID());
					contentValuesObj.put("textID",
							textSegmentBeanObj.getTextID());
					contentValuesObj.put("clickItemId",
							textSegmentBeanObj.getClickItemId());
					contentValuesObj.put("simpleText",
							textSegmentBeanObj.getSimpleText());
					contentValuesObj.put("clickText",
							textSegmentBeanObj.getClickText());

					rowValList.add(contentValuesObj);
				}
			}
			break;

		// Vocabulary rows link a word id to a practice edge id, with isComp stored as 1 or 0.
		case VocabularyTable:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ObjectMapper mapperObj = new ObjectMapper();

					ContentValues contentValuesObj = new ContentValues();

					// Adding row data to content value list
					VocabularyBean vocabularyBeanObj = (VocabularyBean) row_data;

					contentValuesObj.put("vocabID",
							vocabularyBeanObj.getVocabID());
					contentValuesObj.put("vocabWordID",
							vocabularyBeanObj.getVocabWordID());
					contentValuesObj.put("word", vocabularyBeanObj.getWord());
					contentValuesObj.put("pracEdgeID",
							vocabularyBeanObj.getPracEdgeID());
					int integerValue = 0;

					if (vocabularyBeanObj.isComp() == false) {

						integerValue = 0;
					} else {

						integerValue = 1;
					}
					contentValuesObj.put("isComp", integerValue);

					rowValList.add(contentValuesObj);
				}
			}
			break;

		// Word rows. word and meaning are entity-decoded; the other text fields are stored as
		// given.
		case VocabWordTable:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ObjectMapper mapperObj = new ObjectMapper();

					ContentValues contentValuesObj = new ContentValues();

					// Adding row data to content value list
					VocabWordBean vocabWordBeanObj = (VocabWordBean) row_data;
					String wordData = vocabWordBeanObj.getWord();
					if (wordData != null) {

						wordData = wordData.replaceAll("&#38;", "&")
								.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
								.replaceAll("&#39;", "'");
					}
					String meaningData = vocabWordBeanObj.getMeaning();
					if (meaningData != null) {

						meaningData = meaningData.replaceAll("&#38;", "&")
								.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
								.replaceAll("&#39;", "'");
					}

					contentValuesObj.put("vocabWordID",
							vocabWordBeanObj.getVocabWordID());
					contentValuesObj.put("edgeID",
							vocabWordBeanObj.getEdgeID());
					contentValuesObj.put("word", wordData);
					contentValuesObj.put("meaning", meaningData);
					contentValuesObj.put("pronunciation",
							vocabWordBeanObj.getPronunciation());
					contentValuesObj.put("partOfSpeech",
							vocabWordBeanObj.getPartOfSpeech());
					contentValuesObj.put("etymologies",
							vocabWordBeanObj.getEtymologies());
					contentValuesObj.put("usage", vocabWordBeanObj.getUsage());

					contentValuesObj.put("wordImagePath",
							vocabWordBeanObj.getWordImagePath());
					contentValuesObj.put("wordAudioPath",
							vocabWordBeanObj.getWordAudioPath());
					contentValuesObj.put("recWordAudioPath",
							vocabWordBeanObj.getRecWordAudioPath());
					contentValuesObj.put("pscore", vocabWordBeanObj.getPscore());
					int integerValue = 0;

					if (vocabWordBeanObj.isComp() == false) {

						integerValue = 0;
					} else {

						integerValue = 1;
					}
					contentValuesObj.put("isComp", integerValue);

					if (row_data.getWriteTime() != null) {
						contentValuesObj.put("writeTime", row_data
								.getWriteTime().getLongDate());
					}

					rowValList.add(contentValuesObj);
				}
			}
			break;

		// The round trip keeps each bean value. getPullTime is written to the pushTime column and
		// convertCurToBeanList reads pushTime back into setPullTime; the other pair works the same
		// way. Changing one side alone would swap the two times on read.
		case AudroApiTable:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					AudroApiBean audroApiBeanObj = (AudroApiBean) row_data;

					contentValuesObj.put("audroApiID",
							audroApiBeanObj.getAudroApiID());

					// The enum is stored by name(). The read side rebuilds it with valueOf, so
					// renaming an enum constant makes stored rows unreadable.
					if (audroApiBeanObj.getApiType() != null) {

						contentValuesObj.put("apiType", audroApiBeanObj
								.getApiType().name());
					}
					if (audroApiBeanObj.getPullTime() != null) {
						contentValuesObj.put("pushTime", audroApiBeanObj
								.getPullTime().getLongDate());
					}
					if (audroApiBeanObj.getPushTime() != null) {
						contentValuesObj.put("pullTime", audroApiBeanObj
								.getPushTime().getLongDate());
					}

					rowValList.add(contentValuesObj);
				}
			}
			break;

		// Rows hold an edgeID with average and maximum ir values plus the optional writeTime.
		case PullIrTable:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					PullIRBean pullIRBeanObj = (PullIRBean) row_data;

					contentValuesObj.put("edgeID", pullIRBeanObj.getEdgeID());
					contentValuesObj.put("avgIR", pullIRBeanObj.getAvgIR());
					contentValuesObj.put("maxIR", pullIRBeanObj.getMaxIR());
					if (row_data.getWriteTime() != null) {
						contentValuesObj.put("writeTime", row_data
								.getWriteTime().getLongDate());
					}

					rowValList.add(contentValuesObj);
				}
			}
			break;

		// Tracking rows. The bean's courseCD goes to the courseCode column, and isComplete is
		// stored as 1 or 0.
		case TrackingTable:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					TrackingBean trackingBeanObj = (TrackingBean) row_data;

					contentValuesObj.put("moduleID",
							trackingBeanObj.getModuleID());
					contentValuesObj.put("scenarioID",
							trackingBeanObj.getScenarioID());
					contentValuesObj.put("edgeID", trackingBeanObj.getEdgeID());
					contentValuesObj.put("courseCode",
							trackingBeanObj.getCourseCD());
					contentValuesObj.put("package_code",
							trackingBeanObj.getPackage_code());
					contentValuesObj.put("trackType",
							trackingBeanObj.getTrackType());
					contentValuesObj.put("usageScore",
							trackingBeanObj.getUsageScore());
					int integerValue = 0;

					if (trackingBeanObj.isComplete() == false) {

						integerValue = 0;
					} else {

						integerValue = 1;
					}
					contentValuesObj.put("isComplete", integerValue);

					// Start and end times are stored as long values only when set.
					if (trackingBeanObj.getStartTime() != null) {
						contentValuesObj.put("startTime", trackingBeanObj
								.getStartTime().getLongDate());
					}
					if (trackingBeanObj.getEndTime() != null) {
						contentValuesObj.put("endTime", trackingBeanObj
								.getEndTime().getLongDate());
					}

					rowValList.add(contentValuesObj);
				}
			}
			break;

		// Only writeTime is stored. A bean without one produces an empty ContentValues.
		case TrackSyncTime:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					if (row_data.getWriteTime() != null) {
						contentValuesObj.put("writeTime", row_data
								.getWriteTime().getLongDate());
					}

					rowValList.add(contentValuesObj);
				}

			}
			break;

		// Test answer rows from TestTableBean, including the answer text, media files, attempt id
		// and dateMS.
		case TestTable:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					TestTableBean testAttemptBeanObj = (TestTableBean) row_data;

					contentValuesObj.put("edgeId",
							testAttemptBeanObj.getEdgeId());
					contentValuesObj.put("testUid",
							testAttemptBeanObj.getTestUid());
					contentValuesObj.put("queUid",
							testAttemptBeanObj.getQueUid());
					contentValuesObj.put("ansUid",
							testAttemptBeanObj.getAnsUid());
					contentValuesObj.put("score",
							testAttemptBeanObj.getScore());
					contentValuesObj.put("course_code",
							testAttemptBeanObj.getCourse_code());
					contentValuesObj.put("package_code",
							testAttemptBeanObj.getPackage_code());
					contentValuesObj.put("essay_answer",
							testAttemptBeanObj.getEssay_answer());
					contentValuesObj.put("given_ans",
							testAttemptBeanObj.getGiven_ans());
					contentValuesObj.put("av_media_files",
							testAttemptBeanObj.getAv_media_files());
					contentValuesObj.put("attempt_id",
							testAttemptBeanObj.getAttempt_id());
					contentValuesObj.put("dateMS",
							testAttemptBeanObj.getDateMS());

					rowValList.add(contentValuesObj);
				}

			}
			break;

		// Screen instruction rows. titleType is stored by enum name, and the Boolean enable is
		// bound as 1 or 0.
		case ScreenInstTable:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					ScreenInstBean screenInstObj = (ScreenInstBean) row_data;

					contentValuesObj.put("screenID",
							screenInstObj.getScreenID());
					contentValuesObj.put("title", screenInstObj.getTitle());
					// A null titleType leaves the column out, and the read side skips valueOf when
					// it finds NULL.
					if (screenInstObj.getTitleType() != null) {

						contentValuesObj.put("titleType", screenInstObj
								.getTitleType().name());
					}
					contentValuesObj.put("msg", screenInstObj.getMsg());
					contentValuesObj.put("enable", screenInstObj.isEnable());

					rowValList.add(contentValuesObj);
				}

			}
			break;

		// Completion rows keyed by edge id, with course and package codes and a complete_per
		// string.
		case Component_Comp_Table:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					ComponentCompBean componentCompBeanObj = (ComponentCompBean) row_data;
					contentValuesObj.put("completion",
							componentCompBeanObj.getCompletion());
					contentValuesObj.put("course_code",
							componentCompBeanObj.getCourse_code());
					contentValuesObj.put("edge_id",
							componentCompBeanObj.getEdge_id());
					contentValuesObj.put("package_code",
							componentCompBeanObj.getPackage_code());
					contentValuesObj.put("complete_per",
							componentCompBeanObj.getComplete_per());
					rowValList.add(contentValuesObj);
				}

			}
			break;
		// Coin rows. Every column in the rebuilt table is NOT NULL, so a bean with a null field or
		// no writeTime fails with a constraint exception, which insertRows reports as 1. A
		// repeated event_id and component_edge_id pair fails the same way.
		case Coin_Synch_Table:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					CoinSynchBean coinSychBeanObj = (CoinSynchBean) row_data;
					contentValuesObj.put("coin", coinSychBeanObj.getCoin());
					contentValuesObj.put("course_code",
							coinSychBeanObj.getCourse_code());
					contentValuesObj.put("topic_edge_id",
							coinSychBeanObj.getTopic_edge_id());
					contentValuesObj.put("chapter_edge_id",
							coinSychBeanObj.getChapter_edge_id());
					contentValuesObj.put("event_id",
							coinSychBeanObj.getEvent_id());
					contentValuesObj.put("event_type",
							coinSychBeanObj.getEvent_type());
					// This column name is lowercase writetime, matching the rebuilt table
					// definition, unlike the writeTime used by the other tables.
					if (row_data.getWriteTime() != null) {
						contentValuesObj.put("writetime",
								row_data.getWriteTime().getLongDate());
					}
					contentValuesObj.put("component_edge_id",
							coinSychBeanObj.getComponent_edge_id());
					rowValList.add(contentValuesObj);
				}

			}
			break;
		// Test attempt rows. attempt_id is not written here, but it is read back in
		// convertCurToBeanList. dateMS and synch_time are stored as longs when set.
		case TestAttemptTable:

			for (BaseBean row_data : rowDataList) {

				if (row_data != null) {

					ContentValues contentValuesObj = new ContentValues();

					TestAttemptBean testAttemptBeanObj = (TestAttemptBean) row_data;
					contentValuesObj.put("course_code",
							testAttemptBeanObj.getCourse_code());
					contentValuesObj.put("package_code",
							testAttemptBeanObj.getPackage_code());
					contentValuesObj.put("test_uniqid",
							testAttemptBeanObj.getTest_uniqid());
					contentValuesObj.put("type_of_test",
							testAttemptBeanObj.getType_of_test());
					if (testAttemptBeanObj.getDateMS() != null) {
						contentValuesObj.put("dateMS", testAttemptBeanObj
								.getDateMS().getLongDate());
					}

					if (testAttemptBeanObj.getSynch_time() != null) {
						contentValuesObj.put("synch_time", testAttemptBeanObj
								.getSynch_time().getLongDate());
					}

					rowValList.add(contentValuesObj);
				}

			}
			break;

		// Logs the error and falls through, so the method returns the empty list rather than null.
		default:
			logError("Unknown table type");
			break;
		}

		logDebug("Exit convertObjToVal() ");
		return rowValList;
	}

	/**
	 * Queries one table with SQLiteDatabase.query arguments and converts the rows to beans. It
	 * returns null for a null type, a missing mDb, zero matching rows or an exception, so callers
	 * cannot tell "no rows" from an error.
	 */
	public ArrayList<BaseBean> queryTable(DeviceTableType tableType,
			String[] tableColumns, String whereClause, String[] whereArgs,
			String groupBy, String having, String orderBy) {

		logDebug("Inside queryTable()");

		ArrayList<BaseBean> rowList = null;
		Cursor mCursor = null;
		try {

			// Checked inside the try; returns the still-null rowList.
			if (tableType == null) {
				logError("Inside queryTable(): Get table name null");
				return rowList;
			}

			if (mDb == null) {
				logError("Inside queryTable(): mDb is null.");
				return null;
			}

			// The table name is the enum's toString. Passing null for tableColumns selects every
			// column, which the converters need because they look columns up by name.
			mCursor = mDb.query(tableType.toString(), tableColumns,
					whereClause, whereArgs, groupBy, having, orderBy);

			// Zero rows return null instead of an empty list. Example: a catEdgeID with no content
			// rows gives null, and init's cleanup loop skips that course.
			if (mCursor != null && mCursor.getCount() > 0) {

				rowList = convertCurToBeanList(tableType, mCursor);

			} else {
				logError("Inside queryTable(): In " + tableType.toString()
						+ " mCursor is null or mCursor.getCount() is less than zero.");
				if (mCursor != null) {
					mCursor.close();
				}
				return rowList;
			}

			// Closed after conversion, because the converter reads the cursor's rows into new
			// beans.
			mCursor.close();

		} catch (Exception ex) {

			// An exception here returns null. The cursor is closed only on the paths above.
			logError("Inside queryTable():  Exception " + ex);
			return null;
		}

		logDebug("Exit queryTable()");
		return rowList;
	}

	/**
	 * Walks the cursor from the first row to the end and builds one bean per row, reading each
	 * column by name. A column missing from the cursor, for example because of a narrow
	 * projection, makes getColumnIndex return -1; the read then throws, and the catch below
	 * returns the rows built so far.
	 */
	private ArrayList<BaseBean> convertCurToBeanList(DeviceTableType tableType,
			Cursor curObj) {

		logDebug("Inside convertCurToBeanList()");
		// A closed cursor is rejected as well as a null one.
		if (curObj == null || curObj.isClosed()) {
			logError("Inside convertCurToBeanList() : Cursor is null ");
			return null;
		}

		ArrayList<BaseBean> rowList = null;

		// Needed because the loops below test isAfterLast without first moving to the first row.
		curObj.moveToFirst();

		try {

			// Stored integer flags map as 0 to false and any other value to true. Stored longs
			// become the millisecond value of a new DateBean.
			switch (tableType) {

			// Mirrors the UserInfoTable insert, reading the two stored flags back as booleans.
			case UserInfoTable:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					UserInfoBean userInfoBeanObj = new UserInfoBean();
					userInfoBeanObj.setLoginid(curObj.getString(curObj
							.getColumnIndex("loginid")));
					userInfoBeanObj.setUserName(curObj.getString(curObj
							.getColumnIndex("userName")));
					userInfoBeanObj.setPassword(curObj.getString(curObj
							.getColumnIndex("password")));
					userInfoBeanObj.setCourseCode(curObj.getString(curObj
							.getColumnIndex("courseCode")));
					userInfoBeanObj.setLoginType(curObj.getInt(curObj
							.getColumnIndex("loginType")));

					int integerValue = 0;

					// Example: a stored 1 or 2 both give true; only 0 gives false.
					integerValue = curObj.getInt(curObj
							.getColumnIndex("isImgCapture"));
					if (integerValue == 0) {

						userInfoBeanObj.setImgCapture(false);
					} else {
						userInfoBeanObj.setImgCapture(true);
					}

					integerValue = curObj.getInt(curObj
							.getColumnIndex("isScreenInst"));
					if (integerValue == 0) {

						userInfoBeanObj.setScreenInst(false);
					} else {
						userInfoBeanObj.setScreenInst(true);
					}
					// A NULL writeTime comes back through getLong as 0, so the bean gets a
					// DateBean for time 0 rather than no date.
					DateBean writeTime = new DateBean();

					writeTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("writeTime")));
					userInfoBeanObj.setWriteTime(writeTime);
					rowList.add(userInfoBeanObj);
					curObj.moveToNext();
				}

				break;
			// Package rows. isBlock is read as an int, and writeTime is not read back.
			case PackageInfo_Table:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					ProductInfoBean productBeanObj = new ProductInfoBean();
					productBeanObj.setPackage_code(curObj.getString(curObj
							.getColumnIndex("package_code")));
					productBeanObj.setProduct_name(curObj.getString(curObj
							.getColumnIndex("product_name")));
					productBeanObj.setIsBlock(curObj.getInt(curObj
							.getColumnIndex("isBlock")));
					productBeanObj.setDuration_in_days(curObj.getString(curObj
							.getColumnIndex("duration_in_days")));
					productBeanObj.setDevice_status(curObj.getString(curObj
							.getColumnIndex("device_status")));
					productBeanObj.setPlatform_status(curObj.getString(curObj
							.getColumnIndex("platform_status")));
					productBeanObj.setProduct_code(curObj.getString(curObj
							.getColumnIndex("product_code")));

					rowList.add(productBeanObj);
					curObj.moveToNext();
				}
				break;

			// Visitor rows, including writeTime.
			case Visitor_Entry_table:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					VisitorInfoBean visitorInfoBean = new VisitorInfoBean();
					visitorInfoBean.setIs_synch(curObj.getInt(curObj
							.getColumnIndex("is_synch")));
					visitorInfoBean.setVisit_date(curObj.getString(curObj
							.getColumnIndex("visit_date")));
					DateBean writeTime = new DateBean();

					writeTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("writeTime")));
					visitorInfoBean.setWriteTime(writeTime);
					rowList.add(visitorInfoBean);
					curObj.moveToNext();
				}
				break;

			// Two-key mapping rows, read as strings.
			case PackageCourseMapInfo_Table:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					PackageCourseMapBean packCourseMapBeanObj = new PackageCourseMapBean();
					packCourseMapBeanObj.setPackage_code(curObj
							.getString(curObj.getColumnIndex("package_code")));
					packCourseMapBeanObj.setcEdgeID(curObj.getString(curObj
							.getColumnIndex("cEdgeID")));

					rowList.add(packCourseMapBeanObj);
					curObj.moveToNext();
				}
				break;
			case Category_Table:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					CategoryBean categoryBean = new CategoryBean();
					categoryBean.setCategoryName(curObj.getString(curObj
							.getColumnIndex("categoryName")));
					categoryBean.setCategoryID(curObj.getString(curObj
							.getColumnIndex("categoryID")));

					rowList.add(categoryBean);
					curObj.moveToNext();
				}
				break;
			case Category_Package_Mapping_Table:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					PackageCategoryMapBean packageCategoryMapBean = new PackageCategoryMapBean();
					packageCategoryMapBean.setPackage_code(curObj
							.getString(curObj.getColumnIndex("package_code")));
					packageCategoryMapBean.setCategoryID(curObj.getString(curObj
							.getColumnIndex("categoryID")));

					rowList.add(packageCategoryMapBean);
					curObj.moveToNext();
				}
				break;
			case Category_Course_Mapping_Table:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					CategoryCourseMapBean categoryCourseMapBean = new CategoryCourseMapBean();
					categoryCourseMapBean.setcEdgeID(curObj.getString(curObj
							.getColumnIndex("cEdgeID")));
					categoryCourseMapBean
							.setCategoryID(curObj.getString(curObj
									.getColumnIndex("categoryID")));

					rowList.add(categoryCourseMapBean);
					curObj.moveToNext();
				}
				break;
			// Honor rows; isDone is turned back into a boolean.
			case HonorTable:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					HonorBean honorBeanObj = new HonorBean();
					honorBeanObj.setHonorID(curObj.getString(curObj
							.getColumnIndex("honorID")));

					if (curObj.getInt(curObj.getColumnIndex("isDone")) == 0) {
						honorBeanObj.setDone(false);
					} else {

						honorBeanObj.setDone(true);
					}
					rowList.add(honorBeanObj);
					curObj.moveToNext();
				}
				break;

			// Purchase rows; both stored flags are turned back into booleans.
			case PurchaseTable:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					PurchaseBean purchaseBeanObj = new PurchaseBean();
					purchaseBeanObj.setProdID(curObj.getString(curObj
							.getColumnIndex("prodID")));

					if (curObj.getInt(curObj.getColumnIndex("isSendServer")) == 0) {
						purchaseBeanObj.setSendServer(false);
					} else {

						purchaseBeanObj.setSendServer(true);
					}
					if (curObj.getInt(curObj.getColumnIndex("isProdPurchase")) == 0) {
						purchaseBeanObj.setProdPurchase(false);
					} else {

						purchaseBeanObj.setProdPurchase(true);
					}
					rowList.add(purchaseBeanObj);
					curObj.moveToNext();
				}
				break;

			// Reads the current course columns written by convertObjToVal. Names come back already
			// decoded, because decoding happened on insert.
			case CourseTable_UPdate:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					CourseBean courseBeanObj = new CourseBean();

					courseBeanObj.setcEdgeID(curObj.getString(curObj
							.getColumnIndex("cEdgeID")));
					courseBeanObj.setName(curObj.getString(curObj
							.getColumnIndex("name")));
					courseBeanObj.setData(curObj.getString(curObj
							.getColumnIndex("data")));
					courseBeanObj.setDesc(curObj.getString(curObj
							.getColumnIndex("desc")));
					courseBeanObj.setImgPath(curObj.getString(curObj
							.getColumnIndex("imgPath")));
					courseBeanObj.setStandard(curObj.getString(curObj
							.getColumnIndex("standard")));
					courseBeanObj.setLevel_text(curObj.getString(curObj
							.getColumnIndex("level_text")));
					courseBeanObj.setLevel_description(curObj.getString(curObj
							.getColumnIndex("level_description")));
					courseBeanObj.setLevel_cefr_map(curObj.getString(curObj
							.getColumnIndex("level_cefr_map")));
					courseBeanObj.setCurrentVersion(curObj.getInt(curObj
							.getColumnIndex("currentVersion")));
					courseBeanObj.setUpdateVersion(curObj.getInt(curObj
							.getColumnIndex("updateVersion")));
					// action is read as a string here, whatever type the column holds.
					courseBeanObj.setAction(curObj.getString(curObj
							.getColumnIndex("action")));

					DateBean writeTime = new DateBean();

					writeTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("writeTime")));
					courseBeanObj.setWriteTime(writeTime);
					rowList.add(courseBeanObj);
					curObj.moveToNext();
				}
				break;

			// Older course table with four text columns and writeTime. The version-1 copy reads it
			// through this case.
			case CourseTable:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					CourseBean courseBeanObj = new CourseBean();

					courseBeanObj.setcEdgeID(curObj.getString(curObj
							.getColumnIndex("cEdgeID")));
					courseBeanObj.setName(curObj.getString(curObj
							.getColumnIndex("name")));
					courseBeanObj.setData(curObj.getString(curObj
							.getColumnIndex("data")));
					courseBeanObj.setDesc(curObj.getString(curObj
							.getColumnIndex("desc")));
					DateBean writeTime = new DateBean();

					writeTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("writeTime")));
					courseBeanObj.setWriteTime(writeTime);
					rowList.add(courseBeanObj);
					curObj.moveToNext();
				}
				break;

			// Reads every content column written on insert, including the late-added zipsize,
			// AssesmentType and skill columns, so a file that lacks one of them fails at that
			// column and returns the rows built so far.
			case CatLogContentTable:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					CatLogContentBean catLogContentBeanObj = new CatLogContentBean();

					catLogContentBeanObj.setCatContEdgeID(curObj
							.getString(curObj
									.getColumnIndex("catContEdgeID")));
					catLogContentBeanObj.setCatEdgeID(curObj.getString(curObj
							.getColumnIndex("catEdgeID")));
					catLogContentBeanObj.setCatType(curObj.getInt(curObj
							.getColumnIndex("catType")));
					catLogContentBeanObj.setName(curObj.getString(curObj
							.getColumnIndex("name")));
					catLogContentBeanObj.setData(curObj.getString(curObj
							.getColumnIndex("data")));

					catLogContentBeanObj.setDesc(curObj.getString(curObj
							.getColumnIndex("desc")));
					catLogContentBeanObj.setPackageCode(curObj.getString(curObj
							.getColumnIndex("packageCode")));
					// ir is read as a float.
					catLogContentBeanObj.setIr(curObj.getFloat(curObj
							.getColumnIndex("ir")));
					catLogContentBeanObj.setZipurl(curObj.getString(curObj
							.getColumnIndex("zipurl")));
					catLogContentBeanObj.setAction(curObj.getString(curObj
							.getColumnIndex("action")));

					catLogContentBeanObj.setTopic_type(curObj.getInt(curObj
							.getColumnIndex("topic_type")));
					catLogContentBeanObj.setmREmediationEdgeId(curObj
							.getString(curObj
									.getColumnIndex("remediation_edgeid")));

					catLogContentBeanObj.setZipsize(curObj.getInt(curObj
							.getColumnIndex("zipsize")));
					catLogContentBeanObj.setmAssesmentType(curObj.getInt(curObj
							.getColumnIndex("AssesmentType")));
					catLogContentBeanObj.setSkillQuesJson(curObj.getString(curObj
							.getColumnIndex("skill_question_count")));
					catLogContentBeanObj.setSkillArray(curObj
							.getString(curObj.getColumnIndex("skill_array")));

					int integerValue = 0;

					integerValue = curObj.getInt(curObj
							.getColumnIndex("isLock"));
					if (integerValue == 0) {

						catLogContentBeanObj.setLock(false);
					} else {
						catLogContentBeanObj.setLock(true);
					}

					integerValue = curObj
							.getInt(curObj.getColumnIndex("isComp"));
					if (integerValue == 0) {

						catLogContentBeanObj.setComp(false);
					} else {
						catLogContentBeanObj.setComp(true);
					}
					DateBean writeTime = new DateBean();

					writeTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("writeTime")));
					catLogContentBeanObj.setWriteTime(writeTime);
					rowList.add(catLogContentBeanObj);
					curObj.moveToNext();
				}
				break;
			// Game rows with loss and win counts and a boolean completion flag.
			case GameTable:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					GameBean gameBeanObj = new GameBean();

					gameBeanObj.setGameEdgeID(curObj.getString(curObj
							.getColumnIndex("gameEdgeID")));
					gameBeanObj.setCatContEdgeID(curObj.getString(curObj
							.getColumnIndex("catContEdgeID")));
					gameBeanObj.setName(curObj.getString(curObj
							.getColumnIndex("name")));
					gameBeanObj.setData(curObj.getString(curObj
							.getColumnIndex("data")));

					gameBeanObj.setDesc(curObj.getString(curObj
							.getColumnIndex("desc")));
					gameBeanObj.setLoss(curObj.getInt(curObj
							.getColumnIndex("loss")));
					gameBeanObj.setWin(curObj.getInt(curObj
							.getColumnIndex("win")));

					if (curObj.getInt(curObj.getColumnIndex("isComp")) == 0) {
						gameBeanObj.setComp(false);
					} else {

						gameBeanObj.setComp(true);
					}

					DateBean writeTime = new DateBean();

					writeTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("writeTime")));
					gameBeanObj.setWriteTime(writeTime);
					rowList.add(gameBeanObj);
					curObj.moveToNext();
				}
				break;

			// Reads the current scenario columns, including zipsize as a string, action and
			// skillType.
			case ScenarioTable_UPdate:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					ScenarioBean scnBeanObj = new ScenarioBean();

					scnBeanObj.setScnEdgeID(curObj.getString(curObj
							.getColumnIndex("scnEdgeID")));
					scnBeanObj.setCatContEdgeID(curObj.getString(curObj
							.getColumnIndex("catContEdgeID")));
					scnBeanObj.setName(curObj.getString(curObj
							.getColumnIndex("name")));
					scnBeanObj.setData(curObj.getString(curObj
							.getColumnIndex("data")));
					scnBeanObj.setZipurl(curObj.getString(curObj
							.getColumnIndex("zipurl")));
					scnBeanObj.setZipsize(curObj.getString(curObj
							.getColumnIndex("zipsize")));
					scnBeanObj.setAction(curObj.getString(curObj
							.getColumnIndex("action")));

					scnBeanObj.setDesc(curObj.getString(curObj
							.getColumnIndex("desc")));
					scnBeanObj.setmSkillType(curObj.getString(curObj
							.getColumnIndex("skillType")));

					if (curObj.getInt(curObj.getColumnIndex("isComp")) == 0) {
						scnBeanObj.setComp(false);
					} else {

						scnBeanObj.setComp(true);
					}
					DateBean writeTime = new DateBean();

					writeTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("writeTime")));
					scnBeanObj.setWriteTime(writeTime);
					rowList.add(scnBeanObj);
					curObj.moveToNext();
				}
				break;

			// Older scenario table without zipsize, action or skillType. The version-1 copy reads
			// it through this case.
			case ScenarioTable:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					ScenarioBean scnBeanObj = new ScenarioBean();

					scnBeanObj.setScnEdgeID(curObj.getString(curObj
							.getColumnIndex("scnEdgeID")));
					scnBeanObj.setCatContEdgeID(curObj.getString(curObj
							.getColumnIndex("catContEdgeID")));
					scnBeanObj.setName(curObj.getString(curObj
							.getColumnIndex("name")));
					scnBeanObj.setData(curObj.getString(curObj
							.getColumnIndex("data")));
					scnBeanObj.setZipurl(curObj.getString(curObj
							.getColumnIndex("zipurl")));

					scnBeanObj.setDesc(curObj.getString(curObj
							.getColumnIndex("desc")));

					if (curObj.getInt(curObj.getColumnIndex("isComp")) == 0) {
						scnBeanObj.setComp(false);
					} else {

						scnBeanObj.setComp(true);
					}
					DateBean writeTime = new DateBean();

					writeTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("writeTime")));
					scnBeanObj.setWriteTime(writeTime);
					rowList.add(scnBeanObj);
					curObj.moveToNext();
				}
				break;

			// Score rows, with both ir values read as floats.
			case ScnScoreTable:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					ScnScoreBean scoreBeanObj = new ScnScoreBean();

					scoreBeanObj.setScnEdgeId(curObj.getString(curObj
							.getColumnIndex("scnEdgeID")));
					scoreBeanObj.setModuleID(curObj.getString(curObj
							.getColumnIndex("moduleID")));
					scoreBeanObj.setIr(curObj.getFloat(curObj
							.getColumnIndex("ir")));
					scoreBeanObj.setIrPercenatge(curObj.getFloat(curObj
							.getColumnIndex("irPercenatge")));
					DateBean writeTime = new DateBean();

					writeTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("writeTime")));
					scoreBeanObj.setWriteTime(writeTime);
					rowList.add(scoreBeanObj);
					curObj.moveToNext();
				}
				break;

			// Exercise rows. comp_sequence goes back into setSequence and thumbnail_url into the
			// thumbnail field.
			case ExerciseTable:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					ExerciseBean exerciseBeanObj = new ExerciseBean();

					exerciseBeanObj.setExEdgeID(curObj.getString(curObj
							.getColumnIndex("exEdgeID")));
					exerciseBeanObj.setScnEdgeID(curObj.getString(curObj
							.getColumnIndex("scnEdgeID")));
					exerciseBeanObj.setCatType(curObj.getInt(curObj
							.getColumnIndex("catType")));
					exerciseBeanObj.setName(curObj.getString(curObj
							.getColumnIndex("name")));
					exerciseBeanObj.setData(curObj.getString(curObj
							.getColumnIndex("data")));

					exerciseBeanObj.setDesc(curObj.getString(curObj
							.getColumnIndex("desc")));
					exerciseBeanObj.setSequence(curObj.getInt(curObj
							.getColumnIndex("comp_sequence")));
					exerciseBeanObj.setmThumbnailURL(curObj.getString(curObj
							.getColumnIndex("thumbnail_url")));
					if (curObj.getInt(curObj.getColumnIndex("isComp")) == 0) {
						exerciseBeanObj.setComp(false);
					} else {

						exerciseBeanObj.setComp(true);
					}
					DateBean writeTime = new DateBean();

					writeTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("writeTime")));
					exerciseBeanObj.setWriteTime(writeTime);
					rowList.add(exerciseBeanObj);
					curObj.moveToNext();
				}
				break;
			// Activity rows with a boolean completion flag.
			case ActiviyTable:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					ActivityBean actBeanObj = new ActivityBean();

					actBeanObj.setActEdgeID(curObj.getString(curObj
							.getColumnIndex("actEdgeID")));
					actBeanObj.setScnEdgeID(curObj.getString(curObj
							.getColumnIndex("scnEdgeID")));
					actBeanObj.setName(curObj.getString(curObj
							.getColumnIndex("name")));
					actBeanObj.setData(curObj.getString(curObj
							.getColumnIndex("data")));
					actBeanObj.setDesc(curObj.getString(curObj
							.getColumnIndex("desc")));
					if (curObj.getInt(curObj.getColumnIndex("isComp")) == 0) {
						actBeanObj.setComp(false);
					} else {

						actBeanObj.setComp(true);
					}
					DateBean writeTime = new DateBean();

					writeTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("writeTime")));
					actBeanObj.setWriteTime(writeTime);
					rowList.add(actBeanObj);
					curObj.moveToNext();
				}
				break;
			// Reads all four conversation columns written on insert, plus writeTime.
			case ConversationTable:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					ConversationBean conversationBeanObj = new ConversationBean();

					conversationBeanObj.setConvUnitID(curObj.getString(curObj
							.getColumnIndex("convUnitID")));
					conversationBeanObj.setPracEdgeID(curObj.getString(curObj
							.getColumnIndex("pracEdgeID")));
					conversationBeanObj.setIdealTime(curObj.getInt(curObj
							.getColumnIndex("idealTime")));
					conversationBeanObj.setCatType(curObj.getInt(curObj
							.getColumnIndex("catType")));

					DateBean writeTime = new DateBean();

					writeTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("writeTime")));
					conversationBeanObj.setWriteTime(writeTime);

					rowList.add(conversationBeanObj);
					curObj.moveToNext();
				}
				break;

			// Practice rows, with sequence and thumbnail as in the exercise case.
			case PracticeTable:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					PracticeBean practiceBeanObj = new PracticeBean();

					practiceBeanObj.setPracEdgeID(curObj.getString(curObj
							.getColumnIndex("pracEdgeID")));
					// Reads the exEdgeID column into setScnEdgeID, matching the insert side.
					practiceBeanObj.setScnEdgeID(curObj.getString(curObj
							.getColumnIndex("exEdgeID")));
					practiceBeanObj.setWatchEdgeID(curObj.getString(curObj
							.getColumnIndex("watchEdgeID")));
					practiceBeanObj.setEnactEdgeID(curObj.getString(curObj
							.getColumnIndex("enactEdgeID")));
					practiceBeanObj.setReviewEdgeID(curObj.getString(curObj
							.getColumnIndex("reviewEdgeID")));
					practiceBeanObj.setCatType(curObj.getInt(curObj
							.getColumnIndex("catType")));
					practiceBeanObj.setName(curObj.getString(curObj
							.getColumnIndex("name")));
					practiceBeanObj.setData(curObj.getString(curObj
							.getColumnIndex("data")));
					practiceBeanObj.setDesc(curObj.getString(curObj
							.getColumnIndex("desc")));
					practiceBeanObj.setSequence(curObj.getInt(curObj
							.getColumnIndex("comp_sequence")));
					practiceBeanObj.setmThumbnailURL(curObj.getString(curObj
							.getColumnIndex("thumbnail_url")));
					if (curObj.getInt(curObj.getColumnIndex("isComp")) == 0) {
						practiceBeanObj.setComp(false);
					} else {

						practiceBeanObj.setComp(true);
					}
					DateBean writeTime = new DateBean();

					writeTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("writeTime")));
					practiceBeanObj.setWriteTime(writeTime);
					rowList.add(practiceBeanObj);
					curObj.moveToNext();
				}
				break;

			// Question rows; isComplete is turned back into a boolean, and there is no writeTime.
			case QuestionTable:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					QuestionBean queBeanObj = new QuestionBean();

					queBeanObj.setTextID(curObj.getString(curObj
							.getColumnIndex("textID")));
					queBeanObj.setConvUnitID(curObj.getString(curObj
							.getColumnIndex("convUnitID")));
					queBeanObj.setTag(curObj.getString(curObj
							.getColumnIndex("tag")));
					queBeanObj.setVideoPath(curObj.getString(curObj
							.getColumnIndex("videoPath")));
					queBeanObj.setRecVideoPath(curObj.getString(curObj
							.getColumnIndex("recVideoPath")));
					queBeanObj.setRecAudioPath(curObj.getString(curObj
							.getColumnIndex("recAudioPath")));
					queBeanObj.setVttPath(curObj.getString(curObj
							.getColumnIndex("vttPath")));
					if (curObj.getInt(curObj.getColumnIndex("isComplete")) == 0) {
						queBeanObj.setComplete(false);
					} else {

						queBeanObj.setComplete(true);
					}
					rowList.add(queBeanObj);
					curObj.moveToNext();
				}
				break;

			// Answer rows, same shape as questions with playPath in place of videoPath.
			case AnswerTable:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					AnswerBean answerBeanObj = new AnswerBean();

					answerBeanObj.setTextID(curObj.getString(curObj
							.getColumnIndex("textID")));
					answerBeanObj.setConvUnitID(curObj.getString(curObj
							.getColumnIndex("convUnitID")));
					answerBeanObj.setTag(curObj.getString(curObj
							.getColumnIndex("tag")));
					answerBeanObj.setPlayPath(curObj.getString(curObj
							.getColumnIndex("playPath")));
					answerBeanObj.setRecVideoPath(curObj.getString(curObj
							.getColumnIndex("recVideoPath")));
					answerBeanObj.setRecAudioPath(curObj.getString(curObj
							.getColumnIndex("recAudioPath")));
					answerBeanObj.setVttPath(curObj.getString(curObj
							.getColumnIndex("vttPath")));
					if (curObj.getInt(curObj.getColumnIndex("isComplete")) == 0) {
						answerBeanObj.setComplete(false);
					} else {

						answerBeanObj.setComplete(true);
					}
					rowList.add(answerBeanObj);
					curObj.moveToNext();
				}
				break;

			// Text segment rows, five strings.
			case TextSegmentTable:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					TextSegmentBean textSegmentBeanObj = new TextSegmentBean();

					textSegmentBeanObj.setTextSegID(curObj.getString(curObj
							.getColumnIndex("textSegID")));
					textSegmentBeanObj.setTextID(curObj.getString(curObj
							.getColumnIndex("textID")));
					textSegmentBeanObj.setClickItemId(curObj.getString(curObj
							.getColumnIndex("clickItemId")));
					textSegmentBeanObj.setSimpleText(curObj.getString(curObj
							.getColumnIndex("simpleText")));
					textSegmentBeanObj.setClickText(curObj.getString(curObj
							.getColumnIndex("clickText")));

					rowList.add(textSegmentBeanObj);
					curObj.moveToNext();
				}
				break;

			// Vocabulary rows with a boolean completion flag.
			case VocabularyTable:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					VocabularyBean vocabularyBeanObj = new VocabularyBean();

					vocabularyBeanObj.setVocabID(curObj.getString(curObj
							.getColumnIndex("vocabID")));
					vocabularyBeanObj.setVocabWordID(curObj.getString(curObj
							.getColumnIndex("vocabWordID")));
					vocabularyBeanObj.setWord(curObj.getString(curObj
							.getColumnIndex("word")));
					vocabularyBeanObj.setPracEdgeID(curObj.getString(curObj
							.getColumnIndex("pracEdgeID")));

					if (curObj.getInt(curObj.getColumnIndex("isComp")) == 0) {
						vocabularyBeanObj.setComp(false);
					} else {

						vocabularyBeanObj.setComp(true);
					}

					rowList.add(vocabularyBeanObj);
					curObj.moveToNext();
				}
				break;

			// Word rows, including wordImagePath and writeTime.
			case VocabWordTable:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					ObjectMapper mapperObj = new ObjectMapper();

					TypeReference<HashMap<String, String>> typeRef = new TypeReference<HashMap<String, String>>() {
					};

					VocabWordBean vocabWordBeanObj = new VocabWordBean();

					vocabWordBeanObj.setVocabWordID(curObj.getString(curObj
							.getColumnIndex("vocabWordID")));
					vocabWordBeanObj
							.setEdgeID(curObj.getInt(curObj
									.getColumnIndex("edgeID")));
					vocabWordBeanObj.setWord(curObj.getString(curObj
							.getColumnIndex("word")));
					vocabWordBeanObj.setMeaning(curObj.getString(curObj
							.getColumnIndex("meaning")));
					vocabWordBeanObj.setPronunciation(curObj.getString(curObj
							.getColumnIndex("pronunciation")));
					vocabWordBeanObj.setPartOfSpeech(curObj.getString(curObj
							.getColumnIndex("partOfSpeech")));
					vocabWordBeanObj.setEtymologies(curObj.getString(curObj
							.getColumnIndex("etymologies")));
					vocabWordBeanObj.setUsage(curObj.getString(curObj
							.getColumnIndex("usage")));

					vocabWordBeanObj.setWordAudioPath(curObj.getString(curObj
							.getColumnIndex("wordAudioPath")));
					vocabWordBeanObj.setRecWordAudioPath(curObj.getString(curObj
							.getColumnIndex("recWordAudioPath")));
					vocabWordBeanObj.setPscore(curObj.getInt(curObj
							.getColumnIndex("pscore")));
					vocabWordBeanObj.setWordImagePath(curObj.getString(curObj
							.getColumnIndex("wordImagePath")));
					if (curObj.getInt(curObj.getColumnIndex("isComp")) == 0) {
						vocabWordBeanObj.setComp(false);
					} else {

						vocabWordBeanObj.setComp(true);
					}
					DateBean writeTime = new DateBean();

					writeTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("writeTime")));
					vocabWordBeanObj.setWriteTime(writeTime);

					rowList.add(vocabWordBeanObj);
					curObj.moveToNext();
				}
				break;

			// Rebuilds the api type from its stored name, and reads both stored times as longs.
			case AudroApiTable:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					AudroApiBean audroApiBeanObj = new AudroApiBean();

					audroApiBeanObj.setAudroApiID(curObj.getString(curObj
							.getColumnIndex("audroApiID")));

					// The NULL check keeps valueOf from receiving null. An unknown stored name
					// still throws IllegalArgumentException, which the catch below turns into a
					// partial list.
					if (curObj.getString(curObj.getColumnIndex("apiType")) != null) {

						audroApiBeanObj.setApiType(AudroApiBean.AudroApi.valueOf(curObj
								.getString(curObj.getColumnIndex("apiType"))));
					}
					// Reads the pushTime column into the pull time, pairing with the insert side
					// so each value returns to the field it came from.
					DateBean writeTime = new DateBean();

					writeTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("pushTime")));
					audroApiBeanObj.setPullTime(writeTime);

					DateBean pushTime = new DateBean();
					pushTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("pullTime")));
					audroApiBeanObj.setPushTime(pushTime);

					rowList.add(audroApiBeanObj);
					curObj.moveToNext();
				}
				break;

			// Rows with edgeID and the two ir values read as floats, plus writeTime.
			case PullIrTable:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					PullIRBean pullIrBeanObj = new PullIRBean();

					pullIrBeanObj.setEdgeID(curObj.getString(curObj
							.getColumnIndex("edgeID")));
					pullIrBeanObj.setAvgIR(curObj.getFloat(curObj
							.getColumnIndex("avgIR")));
					pullIrBeanObj.setMaxIR(curObj.getFloat(curObj
							.getColumnIndex("maxIR")));
					DateBean writeTime = new DateBean();

					writeTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("writeTime")));
					pullIrBeanObj.setWriteTime(writeTime);
					rowList.add(pullIrBeanObj);
					curObj.moveToNext();
				}
				break;

			// Tracking rows. usageScore is read as a float here, and start and end become
			// DateBeans, which are time 0 when the column is NULL.
			case TrackingTable:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					TrackingBean trackingBeanObj = new TrackingBean();

					trackingBeanObj.setModuleID(curObj.getString(curObj
							.getColumnIndex("moduleID")));
					trackingBeanObj.setScenarioID(curObj.getString(curObj
							.getColumnIndex("scenarioID")));
					trackingBeanObj.setEdgeID(curObj.getString(curObj
							.getColumnIndex("edgeID")));
					trackingBeanObj.setCourseCD(curObj.getString(curObj
							.getColumnIndex("courseCode")));
					trackingBeanObj.setTrackType(curObj.getInt(curObj
							.getColumnIndex("trackType")));
					trackingBeanObj.setPackage_code(curObj.getString(curObj
							.getColumnIndex("package_code")));
					trackingBeanObj.setUsageScore(curObj.getFloat(curObj
							.getColumnIndex("usageScore")));

					if (curObj.getInt(curObj.getColumnIndex("isComplete")) == 0) {
						trackingBeanObj.setComplete(false);
					} else {

						trackingBeanObj.setComplete(true);
					}
					DateBean startTime = new DateBean();
					startTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("startTime")));
					trackingBeanObj.setStartTime(startTime);

					DateBean endTime = new DateBean();
					endTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("endTime")));
					trackingBeanObj.setEndTime(endTime);

					rowList.add(trackingBeanObj);
					curObj.moveToNext();
				}
				break;
			// Only writeTime is read for each row.
			case TrackSyncTime:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					TrackSyncTimeBean trackSynchTimeBeanObj = new TrackSyncTimeBean();

					DateBean writeTime = new DateBean();
					writeTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("writeTime")));
					trackSynchTimeBeanObj.setWriteTime(writeTime);

					rowList.add(trackSynchTimeBeanObj);
					curObj.moveToNext();
				}
				break;
			// Test answer rows, including given_ans and attempt_id.
			case TestTable:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					TestTableBean testAttemptBeanObj = new TestTableBean();

					testAttemptBeanObj.setEdgeId(curObj.getString(curObj
							.getColumnIndex("edgeId")));
					testAttemptBeanObj.setTestUid(curObj.getString(curObj
							.getColumnIndex("testUid")));
					testAttemptBeanObj.setQueUid(curObj.getString(curObj
							.getColumnIndex("queUid")));
					testAttemptBeanObj.setAnsUid(curObj.getString(curObj
							.getColumnIndex("ansUid")));
					testAttemptBeanObj.setCourse_code(curObj.getString(curObj
							.getColumnIndex("course_code")));
					testAttemptBeanObj.setPackage_code(curObj.getString(curObj
							.getColumnIndex("package_code")));
					testAttemptBeanObj.setScore(curObj.getInt(curObj
							.getColumnIndex("score")));
					testAttemptBeanObj.setDateMS(curObj.getInt(curObj
							.getColumnIndex("dateMS")));
					testAttemptBeanObj.setAv_media_files(curObj.getString(curObj
							.getColumnIndex("av_media_files")));
					testAttemptBeanObj.setEssay_answer(curObj.getString(curObj
							.getColumnIndex("essay_answer")));
					testAttemptBeanObj.setGiven_ans(curObj.getString(curObj
							.getColumnIndex("given_ans")));

					testAttemptBeanObj.setAttempt_id(curObj.getInt(curObj
							.getColumnIndex("attempt_id")));

					rowList.add(testAttemptBeanObj);
					curObj.moveToNext();
				}
				break;

			// Screen instruction rows; titleType goes through valueOf only when the column is not
			// NULL.
			case ScreenInstTable:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					ScreenInstBean screenInstObj = new ScreenInstBean();

					screenInstObj.setScreenID(curObj.getString(curObj
							.getColumnIndex("screenID")));
					screenInstObj.setTitle(curObj.getString(curObj
							.getColumnIndex("title")));
					// An unknown stored name throws from valueOf and ends the loop through the
					// catch below.
					if (curObj.getString(curObj.getColumnIndex("titleType")) != null) {
						screenInstObj.setTitleType(ScreenInstBean.TitleType.valueOf(curObj
								.getString(curObj.getColumnIndex("titleType"))));
					}
					screenInstObj.setMsg(curObj.getString(curObj
							.getColumnIndex("msg")));
					if (curObj.getInt(curObj.getColumnIndex("enable")) == 0) {

						screenInstObj.setEnable(false);
					} else {

						screenInstObj.setEnable(true);
					}
					rowList.add(screenInstObj);
					curObj.moveToNext();
				}
				break;

			// Completion rows, five strings.
			case Component_Comp_Table:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					ComponentCompBean componetCompBeanObj = new ComponentCompBean();
					componetCompBeanObj.setCompletion(curObj.getString(curObj
							.getColumnIndex("completion")));
					componetCompBeanObj.setCourse_code(curObj.getString(curObj
							.getColumnIndex("course_code")));
					componetCompBeanObj.setEdge_id(curObj.getString(curObj
							.getColumnIndex("edge_id")));
					componetCompBeanObj.setPackage_code(curObj.getString(curObj
							.getColumnIndex("package_code")));
					componetCompBeanObj
							.setComplete_per(curObj.getString(curObj
									.getColumnIndex("complete_per")));
					rowList.add(componetCompBeanObj);
					curObj.moveToNext();
				}
				break;

			// Coin rows read from the rebuilt table, with writeTime read from the lowercase
			// writetime column.
			case Coin_Synch_Table:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					CoinSynchBean coinSynCompBeanObj = new CoinSynchBean();
					coinSynCompBeanObj.setChapter_edge_id(curObj.getString(curObj
							.getColumnIndex("chapter_edge_id")));
					coinSynCompBeanObj.setCourse_code(curObj.getString(curObj
							.getColumnIndex("course_code")));
					coinSynCompBeanObj.setCoin(curObj.getInt(curObj
							.getColumnIndex("coin")));

					coinSynCompBeanObj.setComponent_edge_id(curObj
							.getString(curObj
									.getColumnIndex("component_edge_id")));
					coinSynCompBeanObj.setEvent_id(curObj.getString(curObj
							.getColumnIndex("event_id")));
					coinSynCompBeanObj.setEvent_type(curObj.getInt(curObj
							.getColumnIndex("event_type")));
					coinSynCompBeanObj.setTopic_edge_id(curObj.getString(curObj
							.getColumnIndex("topic_edge_id")));


					DateBean writeTime = new DateBean();

					// The column name must match the rebuilt definition in the upgrade step, not
					// the writeTime used elsewhere.
					writeTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("writetime")));
					coinSynCompBeanObj.setWriteTime(writeTime);
					rowList.add(coinSynCompBeanObj);
					curObj.moveToNext();
				}
				break;
			// Test attempt rows, including attempt_id, which the insert side does not set.
			case TestAttemptTable:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					TestAttemptBean testAttemptObj = new TestAttemptBean();
					testAttemptObj.setAttempt_id(curObj.getInt(curObj
							.getColumnIndex("attempt_id")));
					testAttemptObj.setCourse_code(curObj.getString(curObj
							.getColumnIndex("course_code")));
					testAttemptObj.setTest_uniqid(curObj.getString(curObj
							.getColumnIndex("test_uniqid")));

					testAttemptObj.setType_of_test(curObj.getInt(curObj
							.getColumnIndex("type_of_test")));
					testAttemptObj.setPackage_code(curObj.getString(curObj
							.getColumnIndex("package_code")));

					// Both stored times become DateBeans, which are time 0 when the column is
					// NULL.
					DateBean dateMsObj = new DateBean();

					dateMsObj.setLongDate(curObj.getLong(curObj
							.getColumnIndex("synch_time")));
					testAttemptObj.setSynch_time(dateMsObj);

					DateBean attemptDateObj = new DateBean();
					attemptDateObj.setLongDate(curObj.getLong(curObj
							.getColumnIndex("dateMS")));
					testAttemptObj.setDateMS(attemptDateObj);

					rowList.add(testAttemptObj);
					curObj.moveToNext();
				}
				break;
			// An unknown table type yields null, while the insert-side converter yields an empty
			// list.
			default:
				logError("Inside convertCurToBeanList(): Uncknown table type.");
				rowList = null;
				break;
			}

		} catch (Exception ex) {

			// Returns whatever rowList holds when the error happened: the rows converted so far,
			// or null if the switch had not started.
			logError("Inside convertCurToBeanList() : Exception : " + ex);
		}
		logDebug("Exit convertCurToBeanList()");
		return rowList;
	}

	

	
	/**
	 * Builds one "?" placeholder per argument, joined by commas. Example: three args build
	 * ",?,?,?", and substring(1) drops the leading comma to give "?,?,?". An empty array makes
	 * substring(1, 0) throw, and a null array throws on length; rawQuery catches both and returns
	 * null.
	 */
	public String getNewArguments(String args[]) {

	String strArg1 = "";
	// The count of placeholders equals args.length, so every element of args is bound in the SQL
	// built by rawQuery.
	for (int i = 0; i < args.length; i++) {

	strArg1 += ",?";
	}
	// Drops the leading comma; see the example above.
	return strArg1.substring(1, strArg1.length());
	}

	
	
	/**
	 * Runs one of a fixed set of SQL statements chosen by queryTypes, binds args to its
	 * placeholders, and converts the rows to beans. It returns null for a null type, a missing
	 * mDb, a type with no case, zero rows or an exception.
	 */
	public ArrayList<BaseBean> rawQuery(QueryTypes queryTypes , String[] args) {

		logDebug("Inside rawQuery()");

		ArrayList<BaseBean> rowList = null;
		Cursor mCursor = null;

		try {

			// Checked inside the try, so null input returns null instead of throwing.
			if (queryTypes == null) {

				logError("Inside rawQuery() : Get queryTypes name null");
				return null;
			}

			if (mDb == null) {

				logError("Inside rawQuery() : mDb is  null");
				return null;
			}
			
			String sqlQue = null;
			
			// IN-list cases size their placeholder list from args. Fixed cases expect exactly as
			// many args as they have ? marks: two for the score queries and one for
			// GetMaxMcqEdgeId. A count that does not match throws, and the catch returns null.
			switch (queryTypes) {
			// args are scenario edge ids. Returns conversations whose pracEdgeID matches an
			// exEdgeID of an ExerciseTable row under those scenarios with catType equal to 6.
			case GetSelectedConversation:
				sqlQue = "Select * from ConversationTable where pracEdgeID in (Select exEdgeID from ExerciseTable where scnEdgeID in ("+getNewArguments(args)+") and catType = 6) ";
				mCursor = mDb.rawQuery(sqlQue, args);
				
				break;
			// args are content edge ids. Returns exercises with catType 6 under the
			// ScenarioTable_UPdate rows of those content ids.
			case GetConceptExcercise:
				sqlQue = "Select * from ExerciseTable where scnEdgeID in (Select scnEdgeID from ScenarioTable_UPdate where catContEdgeID in ("+getNewArguments(args)+")) and catType = 6";
				mCursor = mDb.rawQuery(sqlQue, args);
				
				break;

			// args are matched against the moduleID column of ScenarioTable_UPdate.
			case GetSelectedScenario:
				sqlQue = "Select * from ScenarioTable_UPdate where moduleID in ("+getNewArguments(args)+") ";
				mCursor = mDb.rawQuery(sqlQue, args);
				
				break;
			// Expects a scenarioID and a trackType. In SQLite, the bare columns next to MAX take
			// their values from the row that holds the maximum.
			case GetMaxScnTrackSore:
				sqlQue = "Select moduleID, scenarioID, edgeID, trackType,  MAX(usageScore) usageScore , isComplete, startTime, endTime  from TrackingTable where scenarioID = ? and trackType = ?";

				mCursor = mDb.rawQuery(sqlQue, args);

				break;

			// args are scenario edge ids. The chain goes from ExerciseTable rows with catType 8,
			// to PracticeTable rows with catType 10 under them, to the vocabulary rows of those
			// practices.
			case GetSelVocabulary:
				sqlQue = "Select * from VocabularyTable where pracEdgeID in (Select pracEdgeID from PracticeTable where exEdgeID in (Select exEdgeID from ExerciseTable where scnEdgeID in  ("+getNewArguments(args)+") and catType in (8)) and catType in (10))";
				mCursor = mDb.rawQuery(sqlQue, args);

				break;
				
				
			// Same chain as GetSelVocabulary but stops at the practice rows.
			case GetSelectedPractice:
				sqlQue = "Select * from PracticeTable where exEdgeID in (Select exEdgeID from ExerciseTable where scnEdgeID in  ("+getNewArguments(args)+") and catType in (8)) and catType in (10) ";
				mCursor = mDb.rawQuery(sqlQue, args);

				break;
			// Same chain as GetSelVocabulary, keeping only vocabulary rows whose isComp is 1.
			case GetSelVocabularyComp:
				sqlQue = "Select * from VocabularyTable where pracEdgeID in (Select pracEdgeID from PracticeTable where exEdgeID in (Select exEdgeID from ExerciseTable where scnEdgeID in  ("+getNewArguments(args)+") and catType in (8)) and catType in (10)) and isComp = 1 ";
				mCursor = mDb.rawQuery(sqlQue, args);

				break;
			// Follows the GetSelVocabulary chain one step further, from vocabulary rows to their
			// VocabWordTable entries.
			case chkVocabListInVocabWordTable:
				sqlQue = "Select * from VocabWordTable where vocabWordID in (Select vocabWordID from VocabularyTable where pracEdgeID in (Select pracEdgeID from PracticeTable where exEdgeID in (Select exEdgeID from ExerciseTable where scnEdgeID in  ("+getNewArguments(args)+") and catType in (8)) and catType in (10)))";
				mCursor = mDb.rawQuery(sqlQue, args);

				break;

			// Expects only a trackType. MAX(edgeID) selects the highest edge id among the tracking
			// rows of that type.
			case GetMaxMcqEdgeId:
				sqlQue = "Select moduleID, scenarioID,  MAX(edgeID) edgeID , trackType, usageScore , isComplete, startTime, endTime  from TrackingTable  where  trackType = ?";

				mCursor = mDb.rawQuery(sqlQue, args);

				break;
			// Same statement as GetMaxScnTrackSore: highest usageScore for a scenarioID and
			// trackType.
			case GetMaxMcqTrackSore:
				sqlQue = "Select moduleID, scenarioID, edgeID, trackType,  MAX(usageScore) usageScore , isComplete, startTime, endTime  from TrackingTable where scenarioID = ? and trackType = ?";

				mCursor = mDb.rawQuery(sqlQue, args);

				break;

			// Filters by moduleID instead of scenarioID, and returns the highest usageScore for
			// that module and trackType.
			case GetMaxAssessMentTrackSore:
				sqlQue = "Select moduleID, scenarioID, edgeID, trackType,  MAX(usageScore) usageScore , isComplete, startTime, endTime  from TrackingTable where moduleID = ? and trackType = ?";

				mCursor = mDb.rawQuery(sqlQue, args);

				break;

			// An unlisted type leaves the cursor null, so the check below returns null.
			default:

				break;
			}

			// The MAX queries have no GROUP BY, so SQL returns one row even when nothing matches,
			// with NULL in every column. That row passes this check and becomes a bean with null
			// strings and zero numbers.
			if (mCursor != null && mCursor.getCount() != 0) {

				rowList = convertQueryCurToBeanList(queryTypes, mCursor);

			} else {

				logError("Inside rawQuery() : Get invalid data cursor from database");
				if (mCursor != null) {
					mCursor.close();
				}
				return null;
			}

			// Closed after conversion, since the beans hold copied values.
			mCursor.close();
		} catch (Exception ex) {
			logError("Inside rawQuery() : Unable to fetch data from database Exception is : "
					+ ex);
			return null;
		}

		logDebug("Exit rawQuery()");
		return rowList;
	}

	/**
	 * Converts the rawQuery cursor to beans, reading only the columns each case needs. rowList is
	 * created before the switch, so an unknown type gives an empty list. An exception returns the
	 * beans converted so far.
	 */
	private ArrayList<BaseBean> convertQueryCurToBeanList(QueryTypes queryTypes,
			Cursor curObj) {

		logDebug("Inside convertQueryCurToBeanList");

		if (curObj == null || curObj.isClosed()) {
			logError("Inside convertQueryCurToBeanList() : mCursor is found null");
			return null;
		}

		ArrayList<BaseBean> rowList = null;

		// Needed before the loops, because each loop only tests isAfterLast.
		curObj.moveToFirst();

		try {

			// Created here, so a case that does not reset it still returns a list. Several cases
			// create a fresh list again, which makes no difference because none has been filled
			// yet.
			rowList = new ArrayList<BaseBean>();

			switch (queryTypes) {

			// Only convUnitID, pracEdgeID and writeTime are read. idealTime and catType keep the
			// bean's defaults.
			case GetSelectedConversation:

				while (curObj.isAfterLast() == false) {

					ObjectMapper mapperObj = new ObjectMapper();

					TypeReference<HashMap<String, String>> typeRef = new TypeReference<HashMap<String, String>>() {
					};

					// Adding row data to content value list
					ConversationBean conversationBeanObj = new ConversationBean();

					conversationBeanObj.setConvUnitID(curObj.getString(curObj
							.getColumnIndex("convUnitID")));
					conversationBeanObj.setPracEdgeID(curObj.getString(curObj
							.getColumnIndex("pracEdgeID")));

					DateBean writeTime = new DateBean();

					writeTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("writeTime")));
					conversationBeanObj.setWriteTime(writeTime);

					rowList.add(conversationBeanObj);
					curObj.moveToNext();
				}
				break;

			// Reads the same exercise columns as queryTable except comp_sequence and
			// thumbnail_url.
			case GetConceptExcercise:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					ExerciseBean exerciseBeanObj = new ExerciseBean();

					exerciseBeanObj.setExEdgeID(curObj.getString(curObj
							.getColumnIndex("exEdgeID")));
					exerciseBeanObj.setScnEdgeID(curObj.getString(curObj
							.getColumnIndex("scnEdgeID")));
					exerciseBeanObj.setCatType(curObj.getInt(curObj
							.getColumnIndex("catType")));
					exerciseBeanObj.setName(curObj.getString(curObj
							.getColumnIndex("name")));
					exerciseBeanObj.setData(curObj.getString(curObj
							.getColumnIndex("data")));

					exerciseBeanObj.setDesc(curObj.getString(curObj
							.getColumnIndex("desc")));
					if (curObj.getInt(curObj.getColumnIndex("isComp")) == 0) {
						exerciseBeanObj.setComp(false);
					} else {

						exerciseBeanObj.setComp(true);
					}
					DateBean writeTime = new DateBean();

					writeTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("writeTime")));
					exerciseBeanObj.setWriteTime(writeTime);
					rowList.add(exerciseBeanObj);
					curObj.moveToNext();
				}
				break;

			// Reads scenario text and zip fields plus writeTime; isComp, action and skillType are
			// not read.
			case GetSelectedScenario:

				while (curObj.isAfterLast() == false) {

					ScenarioBean scnBeanObj = new ScenarioBean();

					scnBeanObj.setScnEdgeID(curObj.getString(curObj
							.getColumnIndex("scnEdgeID")));
					scnBeanObj.setCatContEdgeID(curObj.getString(curObj
							.getColumnIndex("catContEdgeID")));
					scnBeanObj.setName(curObj.getString(curObj
							.getColumnIndex("name")));
					scnBeanObj.setData(curObj.getString(curObj
							.getColumnIndex("data")));
					scnBeanObj.setZipurl(curObj.getString(curObj
							.getColumnIndex("zipurl")));
					scnBeanObj.setZipsize(curObj.getString(curObj
							.getColumnIndex("zipsize")));
					scnBeanObj.setDesc(curObj.getString(curObj
							.getColumnIndex("desc")));

					DateBean writeTime = new DateBean();

					writeTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("writeTime")));
					scnBeanObj.setWriteTime(writeTime);
					rowList.add(scnBeanObj);
					curObj.moveToNext();
				}
				break;

			// Vocabulary rows with the boolean completion flag.
			case GetSelVocabulary:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					VocabularyBean vocabularyBeanObj = new VocabularyBean();

					vocabularyBeanObj.setVocabID(curObj.getString(curObj
							.getColumnIndex("vocabID")));
					vocabularyBeanObj.setVocabWordID(curObj.getString(curObj
							.getColumnIndex("vocabWordID")));
					vocabularyBeanObj.setWord(curObj.getString(curObj
							.getColumnIndex("word")));
					vocabularyBeanObj.setPracEdgeID(curObj.getString(curObj
							.getColumnIndex("pracEdgeID")));

					int integerValue = 0;

					integerValue = curObj
							.getInt(curObj.getColumnIndex("isComp"));
					if (integerValue == 0) {

						vocabularyBeanObj.setComp(false);
					} else {
						vocabularyBeanObj.setComp(true);
					}

					rowList.add(vocabularyBeanObj);
					curObj.moveToNext();
				}
				break;
				
   // Practice rows without comp_sequence or thumbnail_url. exEdgeID goes into setScnEdgeID as on
   // the queryTable path.
   case GetSelectedPractice:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					PracticeBean practiceBeanObj = new PracticeBean();

					practiceBeanObj.setPracEdgeID(curObj.getString(curObj
							.getColumnIndex("pracEdgeID")));
					practiceBeanObj.setScnEdgeID(curObj.getString(curObj
							.getColumnIndex("exEdgeID")));
					practiceBeanObj.setWatchEdgeID(curObj.getString(curObj
							.getColumnIndex("watchEdgeID")));
					practiceBeanObj.setEnactEdgeID(curObj.getString(curObj
							.getColumnIndex("enactEdgeID")));
					practiceBeanObj.setReviewEdgeID(curObj.getString(curObj
							.getColumnIndex("reviewEdgeID")));
					practiceBeanObj.setCatType(curObj.getInt(curObj
							.getColumnIndex("catType")));
					practiceBeanObj.setName(curObj.getString(curObj
							.getColumnIndex("name")));
					practiceBeanObj.setData(curObj.getString(curObj
							.getColumnIndex("data")));
					practiceBeanObj.setDesc(curObj.getString(curObj
							.getColumnIndex("desc")));
					if (curObj.getInt(curObj.getColumnIndex("isComp")) == 0) {
						practiceBeanObj.setComp(false);
					} else {

						practiceBeanObj.setComp(true);
					}
					DateBean writeTime = new DateBean();

					writeTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("writeTime")));
					practiceBeanObj.setWriteTime(writeTime);
					rowList.add(practiceBeanObj);
					curObj.moveToNext();
				}
				break;

			// Same conversion as GetSelVocabulary; the isComp = 1 filter is applied in the SQL.
			case GetSelVocabularyComp:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					VocabularyBean vocabularyBeanObj = new VocabularyBean();

					vocabularyBeanObj.setVocabID(curObj.getString(curObj
							.getColumnIndex("vocabID")));
					vocabularyBeanObj.setVocabWordID(curObj.getString(curObj
							.getColumnIndex("vocabWordID")));
					vocabularyBeanObj.setWord(curObj.getString(curObj
							.getColumnIndex("word")));
					vocabularyBeanObj.setPracEdgeID(curObj.getString(curObj
							.getColumnIndex("pracEdgeID")));

					int integerValue = 0;

					integerValue = curObj
							.getInt(curObj.getColumnIndex("isComp"));
					if (integerValue == 0) {

						vocabularyBeanObj.setComp(false);
					} else {
						vocabularyBeanObj.setComp(true);
					}

					rowList.add(vocabularyBeanObj);
					curObj.moveToNext();
				}
				break;

			// Tracking rows built from the MAX query's columns.
			case GetMaxScnTrackSore:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					TrackingBean trackingBeanObj = new TrackingBean();

					trackingBeanObj.setModuleID(curObj.getString(curObj
							.getColumnIndex("moduleID")));
					trackingBeanObj.setScenarioID(curObj.getString(curObj
							.getColumnIndex("scenarioID")));
					trackingBeanObj.setEdgeID(curObj.getString(curObj
							.getColumnIndex("edgeID")));
					// The query does not select courseCode, so the course code is set to ""
					// instead of being read.
					trackingBeanObj.setCourseCD("");
					trackingBeanObj.setTrackType(curObj.getInt(curObj
							.getColumnIndex("trackType")));
					// usageScore is read with getInt here, so a stored 7.5 becomes 7. The
					// queryTable path reads the same column with getFloat.
					trackingBeanObj.setUsageScore(curObj.getInt(curObj
							.getColumnIndex("usageScore")));

					if (curObj.getInt(curObj.getColumnIndex("isComplete")) == 0) {
						trackingBeanObj.setComplete(false);
					} else {

						trackingBeanObj.setComplete(true);
					}
					DateBean startTime = new DateBean();
					startTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("startTime")));
					trackingBeanObj.setStartTime(startTime);

					DateBean endTime = new DateBean();
					endTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("endTime")));
					trackingBeanObj.setEndTime(endTime);

					rowList.add(trackingBeanObj);
					curObj.moveToNext();
				}
				break;

			// Word rows without wordImagePath and isComp, which the SQL selects but this case does
			// not read.
			case chkVocabListInVocabWordTable:
				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					VocabWordBean vocabWordBeanObj = new VocabWordBean();

					vocabWordBeanObj.setVocabWordID(curObj.getString(curObj
							.getColumnIndex("vocabWordID")));
					vocabWordBeanObj
							.setEdgeID(curObj.getInt(curObj
									.getColumnIndex("edgeID")));
					vocabWordBeanObj.setWord(curObj.getString(curObj
							.getColumnIndex("word")));
					vocabWordBeanObj.setMeaning(curObj.getString(curObj
							.getColumnIndex("meaning")));
					vocabWordBeanObj.setPronunciation(curObj.getString(curObj
							.getColumnIndex("pronunciation")));
					vocabWordBeanObj.setPartOfSpeech(curObj.getString(curObj
							.getColumnIndex("partOfSpeech")));
					vocabWordBeanObj.setEtymologies(curObj.getString(curObj
							.getColumnIndex("etymologies")));
					vocabWordBeanObj.setUsage(curObj.getString(curObj
							.getColumnIndex("usage")));

					vocabWordBeanObj.setWordAudioPath(curObj.getString(curObj
							.getColumnIndex("wordAudioPath")));
					vocabWordBeanObj.setRecWordAudioPath(curObj.getString(curObj
							.getColumnIndex("recWordAudioPath")));
					vocabWordBeanObj.setPscore(curObj.getInt(curObj
							.getColumnIndex("pscore")));

					DateBean writeTime = new DateBean();

					writeTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("writeTime")));
					vocabWordBeanObj.setWriteTime(writeTime);

					rowList.add(vocabWordBeanObj);
					curObj.moveToNext();
				}
				break;

			// Same conversion as GetMaxScnTrackSore, applied to the row that holds the highest
			// edgeID.
			case GetMaxMcqEdgeId:
				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					TrackingBean trackingBeanObj = new TrackingBean();

					trackingBeanObj.setModuleID(curObj.getString(curObj
							.getColumnIndex("moduleID")));
					trackingBeanObj.setScenarioID(curObj.getString(curObj
							.getColumnIndex("scenarioID")));
					trackingBeanObj.setEdgeID(curObj.getString(curObj
							.getColumnIndex("edgeID")));
					trackingBeanObj.setCourseCD("");
					trackingBeanObj.setTrackType(curObj.getInt(curObj
							.getColumnIndex("trackType")));
					trackingBeanObj.setUsageScore(curObj.getInt(curObj
							.getColumnIndex("usageScore")));

					if (curObj.getInt(curObj.getColumnIndex("isComplete")) == 0) {
						trackingBeanObj.setComplete(false);
					} else {

						trackingBeanObj.setComplete(true);
					}
					DateBean startTime = new DateBean();
					startTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("startTime")));
					trackingBeanObj.setStartTime(startTime);

					DateBean endTime = new DateBean();
					endTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("endTime")));
					trackingBeanObj.setEndTime(endTime);

					rowList.add(trackingBeanObj);
					curObj.moveToNext();
				}
				break;
			// Same conversion as GetMaxScnTrackSore.
			case GetMaxMcqTrackSore:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					TrackingBean trackingBeanObj = new TrackingBean();

					trackingBeanObj.setModuleID(curObj.getString(curObj
							.getColumnIndex("moduleID")));
					trackingBeanObj.setScenarioID(curObj.getString(curObj
							.getColumnIndex("scenarioID")));
					trackingBeanObj.setEdgeID(curObj.getString(curObj
							.getColumnIndex("edgeID")));
					trackingBeanObj.setCourseCD("");
					trackingBeanObj.setTrackType(curObj.getInt(curObj
							.getColumnIndex("trackType")));
					trackingBeanObj.setUsageScore(curObj.getInt(curObj
							.getColumnIndex("usageScore")));

					if (curObj.getInt(curObj.getColumnIndex("isComplete")) == 0) {
						trackingBeanObj.setComplete(false);
					} else {

						trackingBeanObj.setComplete(true);
					}
					DateBean startTime = new DateBean();
					startTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("startTime")));
					trackingBeanObj.setStartTime(startTime);

					DateBean endTime = new DateBean();
					endTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("endTime")));
					trackingBeanObj.setEndTime(endTime);

					rowList.add(trackingBeanObj);
					curObj.moveToNext();
				}
				break;
			// Same conversion as GetMaxScnTrackSore, for the module-based query.
			case GetMaxAssessMentTrackSore:

				rowList = new ArrayList<BaseBean>();
				while (curObj.isAfterLast() == false) {

					TrackingBean trackingBeanObj = new TrackingBean();

					trackingBeanObj.setModuleID(curObj.getString(curObj
							.getColumnIndex("moduleID")));
					trackingBeanObj.setScenarioID(curObj.getString(curObj
							.getColumnIndex("scenarioID")));
					trackingBeanObj.setEdgeID(curObj.getString(curObj
							.getColumnIndex("edgeID")));
					trackingBeanObj.setCourseCD("");
					trackingBeanObj.setTrackType(curObj.getInt(curObj
							.getColumnIndex("trackType")));
					trackingBeanObj.setUsageScore(curObj.getInt(curObj
							.getColumnIndex("usageScore")));

					if (curObj.getInt(curObj.getColumnIndex("isComplete")) == 0) {
						trackingBeanObj.setComplete(false);
					} else {

						trackingBeanObj.setComplete(true);
					}
					DateBean startTime = new DateBean();
					startTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("startTime")));
					trackingBeanObj.setStartTime(startTime);

					DateBean endTime = new DateBean();
					endTime.setLongDate(curObj.getLong(curObj
							.getColumnIndex("endTime")));
					trackingBeanObj.setEndTime(endTime);

					rowList.add(trackingBeanObj);
					curObj.moveToNext();
				}
				break;

			// Logs and returns the empty list created before the switch.
			default:
				logError("Inside convertQueryCurToBeanList(): Unknown query type");
				break;
			}

		} catch (Exception ex) {

			// The exception is only logged, and the beans converted before it are returned.
			logError("Inside convertQueryCurToBeanList() : Get Exception in convert cursor into bean");
		}

		logDebug("Exit convertQueryCurToBeanList");
		return rowList;
	}

}
