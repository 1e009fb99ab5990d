/*
 * Builds the JSON strings for the dashboard, profile, module catalog, chapter, assessment, MCQ,
 * instruction and vocabulary views of the configured course, and derives the scores, durations and
 * completion flags that those strings carry. Each builder reads catalog, scenario, exercise,
 * practice, tracking, vocabulary and coin-sync rows through the AppEngine held in mAppEngine. It
 * fills request beans and serializes them with Jackson's ObjectMapper. Completion is worked out by
 * a chain of checks: modules need every scenario and game complete, and scenarios need every
 * concept, activity and practice item complete. Values from the "MyPreferences" shared preferences
 * (LicenseKey, token, quesSynchData) filter or feed several queries. getScnJsonStr also replaces
 * the static AppUtility.mComponentList, which is state shared with other code.
 */
package com.selrivia.practiceapp.jsinterface;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrivia.practiceapp.EXOPlayerSupportedFile.DemoApplication;
import com.selrivia.practiceapp.appconstant.CatLogType;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseListPref;
import com.selrivia.practiceapp.beans.CoursePrefBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.GameBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.beans.VocabWordBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.multilang.Propertykey;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.FileEncDec;
import com.wiley.application.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A stateless converter apart from the context, logger and engine captured in the constructor.
 * Builders that fail log the cause and return an empty string or null rather than throwing; which
 * of the two depends on the method.
 */
public class ConvertBeanToJson {

	/**
	 * Copied from the static AppEngine.mAppEngine when the object is constructed, so a later
	 * reassignment of that static is not seen by this instance.
	 */
	private AppEngine mAppEngine;
	private LLogger mElogger;
	private Context mContext;

	public ConvertBeanToJson(Context context) {
		this.mContext = context;
		mElogger = LLogger.getInstance();
		mAppEngine = AppEngine.mAppEngine;
	}

	/**
	 * The body is empty, so every logDebug call in this class produces no output.
	 */
	public void logDebug(String msg) {
	}

	/**
	 * Each error is prefixed with the course name and code, so log lines from different course
	 * builds can be told apart.
	 */
	public void logError(String msg) {
		mElogger.error("APPNAME_" + AppConfig.COURSE_NAME + "_"
				+ AppConfig.COURSE_CODE + " : " + msg);
	}

	/*
	 * Doubles embedded quotes so a value stays a single double-quoted
	 * literal inside a where clause.
	 */
	private static String escapeSql(String value) {
		// Example: ab"c becomes ab""c, which keeps the quote inside the surrounding literal.
		// String.valueOf turns a null argument into the four-character text null rather than
		// failing.
		return String.valueOf(value).replace("\"", "\"\"");
	}

	/*
	 * Name : getDashBoardJsonString() Desc : Convert Dash board data to JSON
	 * object string format. I/P paramenter : nill O/P parameter : JSon object
	 * string
	 */
	String getDashBoardJsonString() {
		logDebug("Inside getDashBoardJsonString()");
		float irScore = 0;
		String jsonStr = "";
		BaseBean vBase;
		String selectionWhereClauseDash;
		DashBoardReq mDashBoard = null;
		ArrayList<BaseBean> mList = null;
		// All three top-level builders start from the catalog rows whose catEdgeID is the
		// configured course.
		selectionWhereClauseDash = "catEdgeID = " + "\""
				+ AppConfig.COURSE_EDGEID + "\"";
		mList = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, selectionWhereClauseDash);
		if (mList != null && mList.size() > 0) {
			int listSize = mList.size();
			mDashBoard = new DashBoardReq();
			DashBoardScnArray mDachBoard = null;
			ArrayList<DashBoardScnArray> scnList = new ArrayList<DashBoardScnArray>();
			mDashBoard.setScnArray(scnList);
			CatLogContentBean mCLContBean = null;
			String path = "";
			for (int i = 0; i < listSize; i++) {
				mDachBoard = null;
				vBase = mList.get(i);
				mCLContBean = (CatLogContentBean) vBase;
				if (mCLContBean != null) {
					// Assessment rows become one dashboard entry each. Every other catalog row is
					// expanded into one entry per scenario that belongs to it.
					if (mCLContBean.getCatType() == CatLogType.ASSISMENT_XML) {
						mDachBoard = new DashBoardScnArray();
						mDachBoard.setUid(mCLContBean.getCatContEdgeID());
						mDachBoard.setName(mCLContBean.getName());
						mDachBoard.setType(mCLContBean.getCatType());
						mDachBoard.setAction(mCLContBean.getAction());
						// The assessment's content file lives under the app's external files
						// directory. It is scored only when that file exists; otherwise it shows a
						// score of 0.
						path = mContext.getExternalFilesDir(null)
								.getAbsolutePath()
								+ File.separator + mCLContBean.getData();
						if (new File(path).exists())
							irScore = getScnScore(mCLContBean
									.getCatContEdgeID());
						else
							irScore = 0;
						mDachBoard.setIrData(irScore);
						scnList.add(mDachBoard);
					} else {
						// Scenarios are looked up by the catalog row's content edge ID, so a
						// module with no scenarios adds nothing to the dashboard.
						selectionWhereClauseDash = "catContEdgeID = " + "\""
								+ escapeSql(mCLContBean.getCatContEdgeID()) + "\"";
						ArrayList<BaseBean> mList1 = mAppEngine
								.getInfoList(ListTypes.SCENARIO_LIST, selectionWhereClauseDash);
						if (mList1 != null && mList1.size() > 0) {
							ScenarioBean mSCBean = null;
							int listSize1 = mList1.size();
							for (int l = 0; l < listSize1; l++) {
								BaseBean bt = mList1.get(l);
								mSCBean = (ScenarioBean) bt;
								if (mSCBean != null) {
									mDachBoard = new DashBoardScnArray();
									mDachBoard.setModuleId(mCLContBean
											.getCatContEdgeID());
									mDachBoard.setUid(mSCBean.getScnEdgeID());
									mDachBoard.setName(mSCBean.getName());
									mDachBoard.setDesc(mSCBean.getDesc());
									// getScnIR follows scenario to exercise to practice and
									// returns the percentage score of that practice, or 0 if any
									// link is missing.
									irScore = getScnIR(mSCBean.getScnEdgeID());
									mDachBoard.setIrData(irScore);
									mDachBoard.setAction(mSCBean.getAction());
									scnList.add(mDachBoard);
									// Buy option is offered only for chapters without a zip url
									if (mSCBean.getZipurl() != null && !mSCBean.getZipurl().equals("")
											|| !ReleaseConstant.SHOW_BUY_OPTION) {
										// Because && binds tighter than ||, the buy option is also
										// hidden for every chapter when SHOW_BUY_OPTION is off,
										// whatever its zip url.
										mDachBoard.setShowBuyOption(false);
									} else {
										mDachBoard.setShowBuyOption(true);
									}
								}
							}
						}
					}
				}
			}
			// This is the same list object set before the loop, so re-setting it changes nothing.
			// The entries were already added in place.
			mDashBoard.setScnArray(scnList);
			mDashBoard.setSTAR_COLOR(AppConfig.STAR_COLOR);
			mDashBoard.setWIDGET_BACK_COLOR(AppConfig.WIDGET_BACKGROUND_COLOR);
			mDashBoard.setWIDGET_BUTTON_BACK_COLOR(AppConfig.WIDGET_BUTTON_BACKGROUND_COLOR);
			mDashBoard.setWIDGET_BUTTON_TEXT_COLOR(AppConfig.WIDGET_BUTTON_TEXT_COLOR);
			mDashBoard.setWIDGET_TEXT_COLOR(AppConfig.WIDGET_TEXT_COLOR);
			mDashBoard.setBOTTOM_ICON_BACK_COLOR(AppConfig.DASHBOARD_BOTTOM_ICON_BACKGROUND_COLOR);
			mDashBoard.setBOTTOM_ICON_COLOR(AppConfig.DASHBOARD_BOTTOM_ICON);
			mDashBoard.setBOTTOM_TEXT_COLOR(AppConfig.BACKGROUND_IMAGE_TEXT_COLOR);
			// If serialization throws, the error is logged and jsonStr keeps its initial empty
			// string.
			ObjectMapper mapper = new ObjectMapper();
			try {
				jsonStr = mapper.writeValueAsString(mDashBoard);
			} catch (JsonGenerationException e) {
				logError("Inside getDashBoardJsonString() : JsonGenerationException : "
						+ e);
			} catch (JsonMappingException e) {
				logError("Inside getDashBoardJsonString() : JsonMappingException : "
						+ e);
			} catch (IOException e) {
				logError("Inside getDashBoardJsonString() IOException : " + e);
			}

		}
		logDebug("Exit getDashBoardJsonString()");
		// The result is also empty when the course has no catalog rows, because the builder is
		// only created inside the non-empty branch.
		return jsonStr;
	}

	/*
	 * Name : getProfileJsonString() Desc : Convert Profile data to JSON object
	 * string format. I/P paramenter : nill O/P parameter : JSon object string
	 */

	String getProfileJsonString() {
		logDebug("Inside getProfileJsonString()");
		String jsonStr = "";
		float yourIRScore = 0;
		String scnName;

		float assessmentDuration = 0;
		float[] durationArray;
		float[] avgIRArray;
		String[] unitArray;
		float percentage = 0;
		// scnWiseTimeList and unitArrayList grow together. Every unit adds exactly one duration
		// and one label, so index i of both refers to the same unit.
		ArrayList<Float> scnWiseTimeList = new ArrayList<>();
		ArrayList<String> unitArrayList = new ArrayList<>();
		durationArray = new float[] { 0 };
		avgIRArray = new float[] { 0 };

		String whereClause;
		String selectionWhereClauseProfile;
		String selectionWhereClauseScnProfile;
		ScenarioBean mSBeanProfile = null;
		CatLogContentBean mCLContBean = null;

		BaseBean vBase;

		ArrayList<BaseBean> mList;
		// Preferences come from the application context here. The LicenseKey value filters the
		// tracking rows of this user's package.
		Context context = DemoApplication.getAppContext();
		SharedPreferences sharedpreferences = context.getSharedPreferences(
				"MyPreferences", Context.MODE_PRIVATE);
		whereClause = "catEdgeID = " + "\"" + AppConfig.COURSE_EDGEID + "\"";
		mList = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, whereClause);
		// actLength counts the scenarios seen across all modules. It serves both as the chapter
		// label number and as the chapter count in the badge percentage.
		int actLength = 0;
		if (mList != null && mList.size() > 0) {
			int listSize = mList.size();
			int actLength1 = 0;
			String path = "";

			for (int i = 0; i < listSize; i++) {
				vBase = mList.get(i);
				mCLContBean = (CatLogContentBean) vBase;
				if (mCLContBean != null) {
					// Assessments are labelled A1, A2 and so on with their own counter, separate
					// from the chapter numbering.
					if (mCLContBean.getCatType() == CatLogType.ASSISMENT_XML) {
						actLength1++;
						scnName = "A" + actLength1;
						path = mContext.getExternalFilesDir(null)
								.getAbsolutePath()
								+ File.separator
								+ mCLContBean.getData();
						// Time is read only when the assessment's content file exists. A missing
						// file or no tracking rows records 0 minutes for that unit.
						if (new File(path).exists()) {
							whereClause = "edgeID = " + "\""
									+ escapeSql(mCLContBean.getCatContEdgeID()) + "\"" +" AND package_code = \"" + escapeSql(sharedpreferences.getString("LicenseKey", "")) + "\"";
							ArrayList<BaseBean> mTList = mAppEngine
									.queryTable(
											DeviceTableType.TrackingTable,
											null, whereClause, null, null,
											null, null);
							if (mTList != null && mTList.size() > 0) {
								// The edge ID of the first tracking row equals the queried
								// assessment ID. getAssessmentDuration therefore re-queries that
								// ID, but it filters on Static_Licence_Key rather than LicenseKey.
								float value = (float) getAssessmentDuration(((TrackingBean) mTList
										.get(0)).getEdgeID());
								assessmentDuration += value;
								scnWiseTimeList.add(value);
							} else
								scnWiseTimeList.add(0f);

						} else
							scnWiseTimeList.add(0f);
						// The label is added on all three duration paths above, which keeps the
						// label and duration lists aligned.
						unitArrayList.add(scnName);
					} else {

						selectionWhereClauseProfile = "catContEdgeID = " + "\""
								+ escapeSql(mCLContBean.getCatContEdgeID()) + "\"";
						ArrayList<BaseBean> mList1 = mAppEngine
								.getInfoList(ListTypes.SCENARIO_LIST, selectionWhereClauseProfile);
						if (mList1 != null && mList1.size() > 0) {
							ScenarioBean mSCBean = null;
							BaseBean vBas;
							int listSize1 = mList1.size();
							for (int l = 0; l < listSize1; l++) {
								vBas = mList1.get(l);
								mSCBean = (ScenarioBean) vBas;
								if (mSCBean != null) {
									// For example, the third scenario of the course is labelled M3
									// when APP_TYPE is AIS and C3 otherwise.
									actLength++;
									if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
										scnName = "M" + actLength;
									}else{
										scnName = "C" + actLength;
									}
									unitArrayList.add(scnName);
									selectionWhereClauseScnProfile = "scnEdgeID = "
											+ "\""
											+ escapeSql(mSCBean.getScnEdgeID())
											+ "\"";
									ArrayList<BaseBean> mListUnit = mAppEngine
											.getInfoList(ListTypes.EXERCISE_LIST, selectionWhereClauseScnProfile);
									// The exercise list is only null-checked. A scenario with an
									// empty exercise list still contributes its tracked minutes
									// and its score.
									if (mListUnit != null) {

										float value = getScnDuration(mSCBean
												.getScnEdgeID());
										assessmentDuration += value;
										scnWiseTimeList.add(value);
										// Each scenario's mark is truncated to an int before
										// summing. For example, 3.9 and 2.5 add up to 5, not 6.4.
										yourIRScore += (float) ((int) getScnIRProfile(mSCBean
												.getScnEdgeID()));
									} else
										scnWiseTimeList.add(0f);
								}
							}
						}
					}
				}
			}
		}

		// With no units at all, the duration array is the single value 0 while the label array
		// stays empty.
		durationArray = new float[] { 0 };
		if (scnWiseTimeList.size() > 0) {
			int size = scnWiseTimeList.size();
			durationArray = new float[size];
			for (int y = 0; y < size; y++)
				durationArray[y] = scnWiseTimeList.get(y);
		}
		unitArray = new String[unitArrayList.size()];
		unitArray = unitArrayList.toArray(unitArray);

		logDebug("Inside getProfileJsonString() yourIRScore : " + yourIRScore);
		ObjectMapper mapper = new ObjectMapper();
		ProfileReq mProfile = new ProfileReq();
		// The per-unit minutes go into the yourIR field. avgIR always holds the single value 0 set
		// at the top.
		mProfile.setYourIR(durationArray);
		mProfile.setAvgIR(avgIRArray);
		mProfile.setArray(unitArray);
		mProfile.setFotterBackgroundColor(AppConfig.FOOTER_BACKGROUND_COLOR);
		mProfile.setFotterTextColor(AppConfig.FOOTER_TEXT_ICON_COLOR);
		// irData is the summed mark truncated to an int.
		mProfile.setIrData(((int) yourIRScore));
		mProfile.setTotalDuration(assessmentDuration);
		// The completion percentage is truncated. For example, 66.7 becomes 66 in both percentage
		// fields.
		float courseCompDuration = getCourseCompDuration(assessmentDuration);
		percentage = ((int) courseCompDuration);
		mProfile.setPercentage(percentage);
		mProfile.setIrPercData(percentage);
		// 5 marks are counted per chapter
		double per = (Math.ceil((int) yourIRScore * 100)) / (actLength * 5);

		// getCurrentChapterName blanks the name when the chapter's file is missing, which routes
		// that case to the CURRENT_CHAP_NA text as well.
		mSBeanProfile = getCurrentChapterName();
		if (mSBeanProfile != null && mSBeanProfile.getName() != null && mSBeanProfile.getName().length() > 0) {
			mProfile.setCurrentChapter(mSBeanProfile.getName());
			mProfile.setCurrentUId(mSBeanProfile.getScnEdgeID());
		} else {
			mProfile.setCurrentChapter(mContext
					.getString(R.string.CURRENT_CHAP_NA));
		}
		// per is the summed mark as a share of 5 marks per chapter. Example: a sum of 12 over 4
		// chapters gives 1200 / 20 = 60, which gives badge 2. The chapter-count test is not
		// reached if completion's ceiling exceeds 80 first. Either measure passing a threshold is
		// enough, and thresholds are checked from the highest down.
		if (per > 80 || Math.ceil(courseCompDuration) > 80)
			mProfile.setBadgeNo(1);
		else if (per > 50 || Math.ceil(courseCompDuration) > 50)
			mProfile.setBadgeNo(2);
		else if (per > 30 || Math.ceil(courseCompDuration) > 30)
			mProfile.setBadgeNo(3);
		else if (per >= 0 || Math.ceil(courseCompDuration) >= 0)
			mProfile.setBadgeNo(4);
		// On a serialization failure the empty string is returned and the error is logged.
		try {
			jsonStr = mapper.writeValueAsString(mProfile);
		} catch (JsonGenerationException e) {
			logError("Inside getProfileJsonString() : JsonGenerationException : "
					+ e);
		} catch (JsonMappingException e) {
			logError("Inside getProfileJsonString() : JsonMappingException : "
					+ e);
		} catch (IOException e) {
			logError("Inside getProfileJsonString() IOException : " + e);
		}
		logDebug("Exit getProfileJsonString()");
		return jsonStr;
	}

	/*
	 * Name : getCourseCompDuration Desc : Returns percentage of course
	 * completion (at most 100) based on input duration I/P paramenter : min
	 * O/P parameter : percentage
	 */
	private float getCourseCompDuration(float mMin) {
		float percentage = 0;
		String mcEdgeID = AppConfig.COURSE_EDGEID;
		// Zero minutes short-circuits to 0 without reading the course preferences.
		if (mMin == 0)
			percentage = 0;
		else {
			// The per-course preference list is read fresh on each call through a new AppUtility.
			AppUtility mAppUtility = new AppUtility(mContext, mElogger);
			CourseListPref mCListPrefObj = mAppUtility.getCourseListPrefObj();
			if (mCListPrefObj != null && mCListPrefObj.getmCPList() != null
					&& mCListPrefObj.getmCPList().size() > 0) {
				int listSize = mCListPrefObj.getmCPList().size();
				CoursePrefBean mCPref = null;
				// The first entry whose course edge ID matches, ignoring case, decides the result.
				// If none matches, the result stays 0.
				for (int i = 0; i < listSize; i++) {
					mCPref = mCListPrefObj.getmCPList().get(i);
					if (mCPref.getcEdgeId() != null
							&& mCPref.getcEdgeId().equalsIgnoreCase(mcEdgeID)) {
						// A stored duration of 0 falls back to ReleaseConstant.COURSE_DURATION.
						// Example: 45 minutes against a duration of 90 gives 45 / 90 * 100 = 50.
						percentage = ((mMin / (mCPref.getDuration() == 0 ? (float) ReleaseConstant.COURSE_DURATION : mCPref.getDuration())) * 100);
						break;
					}
				}
			} else {
				logError("Inside getCourseCompDuration() : mCListPrefObj is null.");
				percentage = 0;
			}
		}
		// Time beyond the course duration is capped. For example, 150 minutes against 100 gives
		// 150, which is returned as 100.
		if (percentage > 100)
			percentage = 100;
		return percentage;
	}

	/*
	 * Name : getCurrentChapterName Desc : Returns current chapter bean object.
	 * I/P paramenter : Nill O/P parameter : Scenario bean object
	 */

	private ScenarioBean getCurrentChapterName() {
		// Despite the variable name, this is the course edge ID, used only as a null guard before
		// the preference lookup.
		String scnID = AppConfig.COURSE_EDGEID;
		if (scnID == null) {
			logError("Inside getCurrentChapterName() : scnID is null.");
			return null;
		}
		AppUtility mAppUtility = new AppUtility(mContext, mElogger);
		CourseListPref mCLPrefOBj = mAppUtility.getCourseListPrefObj();
		if (mCLPrefOBj != null) {
			if (mCLPrefOBj.getmCPList() != null
					&& mCLPrefOBj.getmCPList().size() > 0) {
				CoursePrefBean me = null;
				String mcEdgeID, package_code;
				String selectionWhereClauseScnProfile;

				int listSize = mCLPrefOBj.getmCPList().size();
				for (int i = 0; i < listSize; i++) {
					me = mCLPrefOBj.getmCPList().get(i);
					if (me != null) {
						mcEdgeID = me.getcEdgeId();
						package_code = me.getPackage_code();
						// A preference entry must match both the course edge ID and the static
						// licence key, each ignoring case.
						if (mcEdgeID != null
								&& mcEdgeID
										.equalsIgnoreCase(AppConfig.COURSE_EDGEID) && package_code != null && package_code.equalsIgnoreCase(ReleaseConstant.Static_Licence_Key)) {
							// The chapter is looked up by the scenario edge ID stored in the
							// matching preference entry.
							selectionWhereClauseScnProfile = "scnEdgeID = "
									+ "\"" + escapeSql(me.getScnEdgeId()) + "\"";
							ArrayList<BaseBean> mList = mAppEngine
									.getInfoList(ListTypes.SCENARIO_LIST, selectionWhereClauseScnProfile);

							if (mList != null && mList.size() > 0) {

								ScenarioBean bean = (ScenarioBean) mList.get(0);
								String path = mContext.getExternalFilesDir(null).getAbsolutePath()
										+ File.separator
										+ bean.getData();
								// The row is returned with an empty name and ID when its content
								// file is missing. The caller treats an empty name as no current
								// chapter.
								if (!new File(path).exists()) {
									bean.setName("");
									bean.setScnEdgeID("");
								}
								return bean;
							}
							// The search stops at the first matching preference entry, even when
							// its scenario is not in the database.
							return null;
						}
					}
				}
			} else {
				logError("Inside getCurrentChapterName() : mCLPrefOBj is null.");
			}
		} else {
			logError("Inside getCurrentChapterName() : mCLPrefOBj is null.");
		}
		return null;
	}

	/*
	 * Name : getScnIRProfile Desc : Returns IR profile value (float) based on
	 * scn edge id I/P paramenter : scn edge id String O/P parameter :IR
	 */
	private float getScnIRProfile(String scnID) {
		float ir;
		if (scnID != null && scnID.length() > 0) {
			ir = getScnIR(scnID);
			// Converts a percentage into marks. For example, if MAX_MCQ_MARKS were 10, a score of
			// 75 would give 7.5. Empty or null IDs give 0.
			ir = (ir * AppConfig.MAX_MCQ_MARKS) / 100.0F;
			return ir;
		}
		return 0;
	}

	/*
	 * Name : getScnIR Desc : Returns IR value(float) based on scn edge id I/P
	 * paramenter : scn edge id String O/P parameter : IR value
	 */
	private float getScnIR(String scnID) {
		float score = 0;
		String selectionWhereClauseScnProfile;
		if (scnID != null && scnID.length() > 0) {
			// Only the first exercise of catType 8 for the scenario is followed.
			selectionWhereClauseScnProfile = "scnEdgeID=" + "\"" + escapeSql(scnID)
					+ "\" and " + "catType" + "=" + "\""
					+ "8" + "\"";
			ArrayList<BaseBean> mList = mAppEngine.getInfoList(
					ListTypes.EXERCISE_LIST, selectionWhereClauseScnProfile);
			if (mList != null && mList.size() > 0) {
				ExerciseBean mE = (ExerciseBean) mList.get(0);
				if (mE == null)
					return 0;
				// Within that exercise, only the first practice of catType 21 is scored.
				selectionWhereClauseScnProfile = "exEdgeID=" + "\""
						+ escapeSql(mE.getExEdgeID()) + "\" and "
						+ "catType" + "=" + "\"" + "21"
						+ "\"";
				ArrayList<BaseBean> mList1 = mAppEngine
						.getInfoList(ListTypes.PRATCTICE_LIST, selectionWhereClauseScnProfile);
				if (mList1 != null && mList1.size() > 0) {
					PracticeBean mP = (PracticeBean) mList1.get(0);
					score = getScnScore(mP.getPracEdgeID());
				}
			}
		}
		return score;
	}

	/*
	 * Name : getScnScore Desc : Returns scn score(float) based on practice edge
	 * id or quiz id I/P paramenter : practice edge id or quiz id O/P parameter
	 * : score
	 */
	private float getScnScore(String pracEdgeID) {
		String whereClause;
		int questionSize1 = 0;
		float score = 0;
		ArrayList<BaseBean> mQuestionList;

		// Null or empty IDs give 0 without a query.
		if (pracEdgeID == null || pracEdgeID.equalsIgnoreCase("")) {
			return score;
		}
		try {
			whereClause = "edgeId=\"" + escapeSql(pracEdgeID)
					+ "\"";
			// Local test rows for the practice take priority. Only when none exist does the synced
			// question data below decide the score.
			mQuestionList = mAppEngine.getInfoList(ListTypes.TEST_LIST, whereClause);
			if (null != mQuestionList && mQuestionList.size() > 0) {
				questionSize1 = mQuestionList.size();
				whereClause = "edgeId=\"" + escapeSql(pracEdgeID) + "\" and "
						+ "ansUid" + "=\"" + 1 + "\"";
				mQuestionList = mAppEngine.getInfoList(ListTypes.TEST_LIST, whereClause);
				int answeredCorrectSize = 0;
				if (mQuestionList != null && mQuestionList.size() > 0) {
					answeredCorrectSize = mQuestionList.size();
				}
				// The score is the percentage of rows answered correctly, where ansUid is 1.
				// Example: 3 correct of 4 rows gives 75.0.
				score = (float) answeredCorrectSize * (float) 100
						/ (float) questionSize1;
			} else {
				// The fallback reads a JSON array of synced answers from the "quesSynchData"
				// preference. An empty value gives 0.
				Context context = mContext;
				SharedPreferences sharedpreferences = context
						.getSharedPreferences(
								"MyPreferences",
								Context.MODE_PRIVATE);
				String data = sharedpreferences.getString(
						"quesSynchData", "");
				if (data.equalsIgnoreCase(""))
					return 0;
				int size = 0;
				String test_uniqid, ansUniqid;
				Object package_code;
				JSONArray jArr = new JSONArray(data);
				JSONObject mObj = null;
				for (int i = 0; i < jArr.length(); i++) {
					mObj = (JSONObject) jArr.get(i);
					package_code = mObj.get("package_code");
					// Entries of other packages are ignored. Within this package, size counts the
					// entries for this practice.
					if (package_code.equals(ReleaseConstant.Static_Licence_Key)) {
						test_uniqid = mObj.getString("test_uniqid");
						if (test_uniqid.equals(pracEdgeID)) {
							size++;
							ansUniqid = mObj.getString("ans_uniqid");
							// questionSize1 is still 0 on this path, so here it counts the correct
							// answers instead of the questions.
							if (ansUniqid.equals("1"))
								questionSize1++;
						}
					}
				}
				// Example: 2 correct out of 5 matching entries gives 40.0. If no entry matches,
				// the score stays 0.
				if (size != 0)
					score = (float) questionSize1 * (float) 100 / (float) size;
			}
		} catch (Exception e) {
			// Any failure, such as malformed JSON or a missing key in an entry, gives a score of
			// 0.
			return 0;
		}
		return score;
	}

	/*
	 * Name : getScnDuration Desc : Returns scn duration in minutes based on
	 * scn edge id I/P paramenter : scn Edge ID O/P parameter : float minutes
	 */

	private float getScnDuration(String scnEdgeID) {
		double diff = 0;
		if (scnEdgeID != null && scnEdgeID.length() > 0) {
			// Tracking rows are filtered by this user's LicenseKey preference, read from the
			// application context.
			Context context = DemoApplication.getAppContext();
			SharedPreferences sharedpreferences = context
					.getSharedPreferences("MyPreferences",
							Context.MODE_PRIVATE);
			String selectionWhereClauseUnitProfile = "edgeID"
					+ " = " + "\"" + escapeSql(scnEdgeID) + "\"" +" AND package_code = \"" + escapeSql(sharedpreferences.getString("LicenseKey", "")) + "\"";
			ArrayList<BaseBean> mList = mAppEngine.queryTable(
					DeviceTableType.TrackingTable, null,
					selectionWhereClauseUnitProfile, null, null, null, null);
			if (mList != null && mList.size() > 0) {
				TrackingBean bean;
				int size = mList.size();
				long diff1 = 0;
				long mStartTime;
				long mEndTime;
				for (int i = 0; i < size; i++) {
					bean = (TrackingBean) mList.get(i);
					if (bean != null) {
						mStartTime = bean.getStartTime().getLongDate();
						mEndTime = bean.getEndTime().getLongDate();
						// A row with no start time adds its end value as a whole.
						if (mStartTime != 0)
							diff1 = mEndTime - mStartTime;
						else
							diff1 = mEndTime;
						diff += diff1;
					}
				}
				// The summed milliseconds are rounded up to whole minutes. Example: rows of 90,000
				// ms and 31,000 ms give 121,000, which becomes 2.02 and then 3.
				diff = Math.ceil((diff) / (1000 * 60));
			}
		}
		return (float) diff;
	}

	/*
	 * Name : getAssessmentDuration Desc : Returns assessment duration Min in
	 * double I/P paramenter : assessmentEdgeID O/P parameter : double Min
	 */

	private double getAssessmentDuration(String assessmentEdgeID) {
		String mQuery;
		double diff = 0;
		if (assessmentEdgeID != null && assessmentEdgeID.length() > 0) {
			// Unlike getScnDuration, rows here are filtered by the static licence key, not by the
			// LicenseKey preference.
			mQuery = "edgeID" + " = " + "\"" + escapeSql(assessmentEdgeID) + "\"" + " AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
			ArrayList<BaseBean> mList = mAppEngine.queryTable(
					DeviceTableType.TrackingTable, null, mQuery, null,
					null, null, null);
			if (mList != null && mList.size() > 0) {
				TrackingBean bean;
				int size = mList.size();
				long diff1 = 0;
				long mStartTime;
				long mEndTime;
				for (int i = 0; i < size; i++) {
					bean = (TrackingBean) mList.get(i);
					if (bean != null) {
						mStartTime = bean.getStartTime().getLongDate();
						mEndTime = bean.getEndTime().getLongDate();
						if (mStartTime != 0)
							diff1 = mEndTime - mStartTime;
						else
							diff1 = mEndTime;
						diff += diff1;
					}
				}
				// The same rounding up to whole minutes applies. No rows, or a null or empty ID,
				// give 0.
				diff = (Math.ceil((diff) / (1000 * 60)));
			}
		}
		return diff;
	}

	/*
	 * Name : getMCatLogJsonStr() Desc : Convert Module catlog data data to JSON
	 * object string format. I/P paramenter : nill O/P parameter : JSon object
	 * string
	 */

	String getMCatLogJsonStr() {
		logDebug("Inside getMCatLogJsonStr()");
		String jsonStr = "";
		ArrayList<ModuleArray> mMArrayList;
		ModuleCatLogReq mCatReq;
		BaseBean vBase;

		ModuleArray mModuleArray;

		ArrayList<BaseBean> mList;
		String selectionWhereClauseScnArray;
		selectionWhereClauseScnArray = "catEdgeID = " + "\""
				+ AppConfig.COURSE_EDGEID + "\"";
		mList = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, selectionWhereClauseScnArray);
		// The course's catalog rows become the top-level course array, in their stored order.
		if (mList != null && mList.size() > 0) {
			int listSize = mList.size();
			mMArrayList = new ArrayList<ModuleArray>();
			mCatReq = new ModuleCatLogReq();
			CatLogContentBean mCatContBean = null;
			for (int i = 0; i < listSize; i++) {
				mModuleArray = null;
				vBase = mList.get(i);
				mCatContBean = (CatLogContentBean) vBase;
				if (mCatContBean != null) {
					mModuleArray = new ModuleArray();

					if (mCatContBean.getCatType() == CatLogType.ASSISMENT_XML) {
						mModuleArray.setUid(mCatContBean.getCatContEdgeID());
						mModuleArray.setName(mCatContBean.getName());
						mModuleArray.setType(mCatContBean.getCatType());
						// Every module and assessment is sent unlocked.
						mModuleArray.setIsLock(0);

						// An assessment is complete when a tracking row marks it complete for the
						// static licence key.
						mModuleArray.setIsComp(isCompAssesment(mCatContBean
								.getCatContEdgeID()));
						mModuleArray.setAction(mCatContBean.getAction());

					} else {
						mModuleArray.setUid(mCatContBean.getCatContEdgeID());
						mModuleArray.setName(mCatContBean.getName());
						mModuleArray.setType(mCatContBean.getCatType());
						mModuleArray.setIsLock(0);
						// A module's completion needs all of its scenarios and games to be
						// complete. See isCompModule.
						mModuleArray.setIsComp(isCompModule(mCatContBean
								.getCatContEdgeID()));
						ArrayList<ScnArray> mScnCatArray = getScnArray(mCatContBean
								.getCatContEdgeID());
						// The scenario array is left unset when the module has no scenarios.
						if (mScnCatArray != null && mScnCatArray.size() > 0)
							mModuleArray.setScnArray(mScnCatArray);
					}
					mMArrayList.add(mModuleArray);
				}
			}
			ObjectMapper mapper = new ObjectMapper();
			mCatReq.setCourse(mMArrayList);
			try {
				mCatReq.setWidget_Background(AppConfig.WIDGET_BACKGROUND_COLOR);
				mCatReq.setWidget_TextColor(AppConfig.WIDGET_TEXT_COLOR);
				jsonStr = mapper.writeValueAsString(mCatReq);
			} catch (JsonGenerationException e) {
				logError("Inside getMCatLogJsonStr() : JsonGenerationException : "
						+ e);
			} catch (JsonMappingException e) {
				logError("Inside getMCatLogJsonStr() : JsonMappingException : "
						+ e);
			} catch (IOException e) {
				logError("Inside getMCatLogJsonStr() IOException : " + e);
			}
		} else {
			// Unlike the dashboard builder, this branch logs before returning the empty string.
			logError("Inside getMCatLogJsonStr() : mList is null.");
			return "";
		}
		logDebug("Exit getMCatLogJsonStr()");
		return jsonStr;
	}

	/*
	 * Name : isCompAssesment Desc : checks is assessment completed based on
	 * assessmentID I/P parameter :assessmentID O/p parameter : 1: completed 0 :
	 * InCompleted
	 */
	private int isCompAssesment(String assessmentID) {
		int isComp = 0;

		if (assessmentID == null) {
			logError("Inside isCompAssesment() : assesmentID is null.");
			return 0;
		}

		// The where clause needs a tracking row for this ID with isComplete 1 under the static
		// licence key. Its existence alone makes the result 1.
		String selectionWhereCompAssesment = "edgeID"
				+ " = " + "\"" + escapeSql(assessmentID) + "\"" +" and " + "isComplete" + " = " + "\"" + 1 + "\"" + " AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
		ArrayList<BaseBean> mList = mAppEngine
				.getInfoList(ListTypes.TRACK_LIST, selectionWhereCompAssesment);
		if (mList != null && mList.size() > 0) {
			isComp = 1;
		}

		return isComp;
	}

	/*
	 * Name : isCompModule Desc : Checks module completed or not I/P paramenter
	 * : moduleID String O/P parameter : 1 : completed 0: Incomplered
	 */

	public int isCompModule(String moduleID) {
		int isComp = 0;

		if (moduleID == null) {
			logError("Inside isCompModule() : moduleID is null.");
			return 0;
		}

		// Returns 1 only if the module has at least one scenario, and every scenario and game
		// checked reports 1. The first incomplete one returns 0 at once.
		ScenarioBean mSBean = null;
		String selectionWhereClauseScn = "catContEdgeID = " + "\"" + escapeSql(moduleID)
				+ "\"";
		BaseBean vBase;
		ArrayList<BaseBean> mList = null;
		mList = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST, selectionWhereClauseScn);
		if (mList != null && mList.size() > 0) {
			int listSize = mList.size();
			for (int i = 0; i < listSize; i++) {
				vBase = mList.get(i);
				mSBean = (ScenarioBean) vBase;
				if (mSBean != null) {
					int iseCM = isCompScn(mSBean.getScnEdgeID());
					if (iseCM == 1) {
						isComp = iseCM;

					} else {
						isComp = 0;
						return 0;
					}

				}
			}

			// Games are only checked after every scenario has passed.
			GameBean mGBean = null;
			String selectionWhereClauseGame = "catContEdgeID = " + "\""
					+ escapeSql(moduleID) + "\"";
			ArrayList<BaseBean> mGList = mAppEngine.getInfoList(
					ListTypes.GAME_LIST, selectionWhereClauseGame);
			if (mGList != null && mGList.size() > 0) {
				int listSize1 = mGList.size();
				BaseBean vBase1;
				for (int k = 0; k < listSize1; k++) {
					vBase1 = mGList.get(k);
					mGBean = (GameBean) vBase1;
					if (mGBean != null) {
						int iseCG = isCompGame(mGBean.getGameEdgeID());
						if (iseCG == 1) {
							isComp = iseCG;

						} else {
							isComp = 0;
							return 0;
						}

					}
				}
			} else {
				// A module without games keeps the result of its scenario check.
				logError("Inside isCompModule() : mGList is null.");
			}
			return isComp;

		} else {
			logError("Inside isCompModule() : scnList is null.");
			// A module with no scenarios counts as incomplete, even if it has games.
			return 0;
		}
	}

	/*
	 * Name : isCompScn Desc : Checks scn completed or not I/P paramenter :
	 * scn edge ID O/P parameter : 1 : completed 0 : Incomplered
	 */
	private int isCompScn(String scnEdgeID) {
		String selectionWhereCompScn;
		int isComplete = 0;
		ArrayList<BaseBean> mList;
		ExerciseBean mExBean;
		BaseBean vBase;
		PracticeBean mPBeanScn;

		if (scnEdgeID == null) {
			logError("Inside isCompScn() : scnID is null.");
			return 0;
		}

		// Each exercise of the scenario is checked by its type. Exercises of other types are
		// skipped.
		selectionWhereCompScn = "scnEdgeID" + " =" + "\""
				+ escapeSql(scnEdgeID) + "\"";
		mList = mAppEngine.getInfoList(ListTypes.EXERCISE_LIST, selectionWhereCompScn);
		if (mList != null && mList.size() > 0) {
			int listSize = mList.size();
			for (int i = 0; i < listSize; i++) {
				vBase = mList.get(i);
				mExBean = (ExerciseBean) vBase;
				if (mExBean != null) {
					int catType = mExBean.getCatType();
					// Concept and activity exercises go through isCompleteModule, which uses the
					// track query for the given type.
					if (catType == CatLogType.CONCEPT_XML
							|| catType == CatLogType.ACTIVITY) {
						isComplete = isCompleteModule(mExBean.getExEdgeID(),
								mExBean.getCatType());
						if (isComplete == 0)
							return 0;
					} else if (catType == CatLogType.PRACTICE) {
						// Only practice rows of catType 8 or 10 under the exercise are examined.
						selectionWhereCompScn = "exEdgeID"
								+ " =" + "\"" + escapeSql(mExBean.getExEdgeID()) + "\""
								+ "  and " + "catType"
								+ " in" + "(" + 8 + "," + 10 + ") ";
						ArrayList<BaseBean> mListPrac = mAppEngine.getInfoList(
								ListTypes.PRATCTICE_LIST, selectionWhereCompScn);
						if (mListPrac != null && mListPrac.size() > 0) {
							int pracListSize = mListPrac.size();
							for (int j = 0; j < pracListSize; j++) {
								mPBeanScn = null;
								vBase = mListPrac.get(j);
								mPBeanScn = (PracticeBean) vBase;
								if (mPBeanScn != null) {
									int pCatType = mPBeanScn.getCatType();
									// Rows whose type matches none of the three branches are not
									// checked and do not affect the result.
									if (pCatType == CatLogType.PRACTICE) {
										isComplete = isCompScnPractice(mPBeanScn);
										if (isComplete == 0)
											return 0;
									} else if (pCatType == CatLogType.VOCAB_PRACTICE_XML) {
										isComplete = isCompleteModule(
												mPBeanScn.getPracEdgeID(),
												CatLogType.VOCAB_PRACTICE_XML);
										if (isComplete == 0)
											return 0;
									} else if(pCatType == CatLogType.MCQ_PRACTICE_XML) {
										isComplete = isCompleteModule(
												mPBeanScn.getPracEdgeID(),
												CatLogType.MCQ_PRACTICE_XML);
										if (isComplete == 0)
											return 0;
									}
								}
							}
						}
					}

				}
			}
		}
		// The result is 1 only when at least one check ran and none failed, because any failure
		// has already returned 0. A scenario with nothing to check gives 0.
		return isComplete;
	}

	/**
	 * Builds the assessment launch request for a catalog row that is of catType 3 and not yet
	 * complete. It returns null on every failure.
	 */
	String getAssesmentJsonStr(String catLogEdgeID) {
		logDebug("Inside getAssesmentJsonStr()");
		String jsonStr = null;
		if (catLogEdgeID == null) {
			logError("Inside getAssesmentJsonStr() : catLogEdgeID is null.");
			return null;
		}
		// The first user-info row supplies the login ID and password sent in the request.
		ArrayList<BaseBean> mLogin = mAppEngine.getInfoList(ListTypes.USER_INFO_LIST, null);
		if (mLogin != null && mLogin.size() > 0) {
			UserInfoBean mUIBean = (UserInfoBean) mLogin.get(0);
			if (mUIBean == null) {
				logError("Inside getAssesmentJsonStr() : mUIBean is null.");
				return null;
			}
			CatLogContentBean mCatContBean = null;
			// The request is refused when the row is already complete or is not of catType 3,
			// because the query then finds nothing.
			String selectionWhereClauseAssesment = "catContEdgeID = " + "\""
					+ escapeSql(catLogEdgeID) + "\"" + " and " + "isComp" + " = " + "\""
					+ 0 + "\"" + " and " + "catType" + " = " + "\"" + 3 + "\"";
			ArrayList<BaseBean> mList = mAppEngine.getInfoList(
					ListTypes.CATLOG_LIST, selectionWhereClauseAssesment);
			if (mList.size() > 0) {
				mCatContBean = (CatLogContentBean) mList.get(0);
			} else {
				logError("Inside getAssesmentJsonStr() : catLogEdgeID is null.");
				return null;
			}
			if (mCatContBean == null) {
				logError("Inside getAssesmentJsonStr() : catLogEdgeID is null.");
				return null;
			}
			AssesmentReq mAssesmentReq = new AssesmentReq();
			// The DPI label is included only while a current activity is set in StateMachine.
			if(StateMachine.mCurActivity!=null){
				mAssesmentReq.setDpi(StateMachine.mCurActivity.getDPILabel());
			}
			mAssesmentReq.setUserName(mUIBean.getLoginid());
			mAssesmentReq.setPassword(mUIBean.getPassword());
			Context context = mContext;
			SharedPreferences sharedpreferences = context.getSharedPreferences(
					"MyPreferences", Context.MODE_PRIVATE);
			// The token defaults to an empty string when none is stored.
			mAssesmentReq.setToken(sharedpreferences.getString("token", ""));

			mAssesmentReq.setEdgeId(mCatContBean.getCatContEdgeID());

			File assesmentFile = new File(mContext.getExternalFilesDir(null)
					.getAbsolutePath()
					+ File.separator + mCatContBean.getData());
			// The request is refused when the content file is missing from the external files
			// directory.
			if (!assesmentFile.exists()) {
				logError("Inside getAssesmentJsonStr() : "
						+ assesmentFile.getAbsolutePath() + " not found.");
				return null;
			}
			String path = assesmentFile.getAbsolutePath();
			// With encrypted content, the file is decrypted into a temp_ file beside it, and that
			// plain copy's path is sent instead.
			if (ReleaseConstant.APP_CONTENT_ENC) {
				String tempFilePath = assesmentFile.getParent() + File.separator + "temp_"
						+ assesmentFile.getName();
				try {
					new FileEncDec(path, tempFilePath).decrypt();
				} catch (IOException e) {
					logError("Inside getAssesmentJsonStr() : catLogEdgeID is null.");
					return null;
				}
				mAssesmentReq.setPath(tempFilePath);
			} else {
				mAssesmentReq.setPath(path);
			}
			ObjectMapper mapper = new ObjectMapper();
			try {
				// A serialization failure leaves jsonStr null, so null is returned.
				jsonStr = mapper.writeValueAsString(mAssesmentReq);
			} catch (JsonGenerationException e) {
				logError("Inside getAssesmentJsonStr() : JsonGenerationException : "
						+ e);
			} catch (JsonMappingException e) {
				logError("Inside getAssesmentJsonStr() : JsonMappingException : "
						+ e);
			} catch (IOException e) {
				logError("Inside getAssesmentJsonStr() IOException : " + e);
			}
		} else {
			logError("Inside getAssesmentJsonStr() : mLogin is null.");
			return null;
		}
		logDebug("Exit getAssesmentJsonStr()");
		return jsonStr;
	}

	/*
	 * Name : getScnArray Desc : Returns ScnArray of module I/P paramenter :
	 * module edgeID O/P parameter : Scn Array
	 */

	private ArrayList<ScnArray> getScnArray(String moduleID) {
		ArrayList<ScnArray> mScnCatArray = null;
		ScenarioBean mSCBean;
		BaseBean vBase;
		ScnArray mScnArray;

		// Lists a module's scenarios followed by its games, for the module catalog.
		String selectionWhereClauseScnArray = "catContEdgeID = " + "\""
				+ escapeSql(moduleID) + "\"";
		ArrayList<BaseBean> mList = mAppEngine.getInfoList(
				ListTypes.SCENARIO_LIST, selectionWhereClauseScnArray);
		if (mList != null && mList.size() > 0) {
			mScnCatArray = new ArrayList<ScnArray>();
			int listSize = mList.size();
			for (int i = 0; i < listSize; i++) {
				mScnArray = new ScnArray();
				vBase = mList.get(i);
				mSCBean = (ScenarioBean) vBase;

				mScnArray.setUid(mSCBean.getScnEdgeID());
				mScnArray.setName(mSCBean.getName());
				// A missing or empty description falls back to the scenario name.
				if (mSCBean.getDesc() != null && mSCBean.getDesc().length() > 0)
					mScnArray.setDesc(mSCBean.getDesc());
				else
					mScnArray.setDesc(mSCBean.getName());
				// Scenario entries are sent as type 5 with their completion and buy-option flag.
				// Game entries below are sent as type 11.
				mScnArray.setType(5);
				mScnArray.setIsComp(isCompScn(mSCBean.getScnEdgeID()));
				mScnArray.setAction(mSCBean.getAction());
				// Buy option is offered only for chapters without a zip url
				if (mSCBean.getZipurl() != null && !mSCBean.getZipurl().equals("")
						|| !ReleaseConstant.SHOW_BUY_OPTION) {
					mScnArray.setShowBuyOption(false);
				} else {
					mScnArray.setShowBuyOption(true);
				}
				mScnCatArray.add(mScnArray);

			}

			// Games are appended after all scenarios, so they always come last in the module.
			GameBean mGBean = null;
			String selectionWhereClauseGame = "catContEdgeID = " + "\""
					+ escapeSql(moduleID) + "\"";
			ArrayList<BaseBean> mGList = mAppEngine.getInfoList(
					ListTypes.GAME_LIST, selectionWhereClauseGame);
			if (mGList != null && mGList.size() > 0) {
				int listSize1 = mGList.size();
				for (int k = 0; k < listSize1; k++) {
					mScnArray = new ScnArray();
					vBase = mGList.get(k);
					mGBean = (GameBean) vBase;

					mScnArray.setUid(mGBean.getGameEdgeID());
					mScnArray.setName(mGBean.getName());
					mScnArray.setDesc("Game");
					mScnArray.setType(11);
					mScnArray.setIsComp(isCompGame(mGBean.getGameEdgeID()));
					mScnCatArray.add(mScnArray);

				}
			} else {
				logError("Inside getConceptArray() : gameList is null.");
			}
		} else {
			logError("Inside getConceptArray() : scnList is null.");
			// With no scenarios, null is returned and the module's games are not looked up.
			return null;
		}

		return mScnCatArray;
	}

	/*
	 * Name : isCompGame Desc : checks game completed or not I/P paramenter :
	 * game edgeID O/P parameter : 1 :completed 0 : not completed
	 */
	private int isCompGame(String gameEdgeID) {
		String selectionWhereCompGame;
		int isComplete = 0;

		if (gameEdgeID == null) {
			logError("Inside isCompGame() : scnID is null.");
			return 0;
		}

		// A game is complete when a tracking row for it has isComplete 1 under the static licence
		// key.
		selectionWhereCompGame = "edgeID"
				+ " = " + "\"" + escapeSql(gameEdgeID) + "\"" + " and " + "isComplete"
				+ " = " + "\"" + 1 + "\"" + " AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"" ;
		ArrayList<BaseBean> mList = mAppEngine
				.getInfoList(ListTypes.TRACK_LIST, selectionWhereCompGame);
		if (mList != null && mList.size() > 0) {
			isComplete = 1;
		}
		return isComplete;
	}

	/*
	 * Name : getScnJsonStr Desc : Returns JSONStr of scn I/P paramenter : scn
	 * edge ID O/P parameter : JSON string of Scn
	 */
	public String getScnJsonStr(String moduleEdgeID, String scnID) {
		String jsonStr = "";
		// Both IDs are required. Either being null gives an empty string.
		if (moduleEdgeID == null || scnID == null) {
			logError("Inside getScnJsonStr() : moduleEdgeID is null.");
			return "";
		}

		ScnCatLogReq mScnReq = new ScnCatLogReq();
		String selectionWhereCatCont;
		selectionWhereCatCont = "catContEdgeID =" + "\"" + escapeSql(moduleEdgeID) + "\"";
		ArrayList<BaseBean> mList = mAppEngine.getInfoList(
				ListTypes.CATLOG_LIST, selectionWhereCatCont);
		// The module row is only checked for existence. Its uid is taken from the argument.
		if (mList != null && mList.size() > 0) {
			mScnReq.setUid(moduleEdgeID);
			ArrayList<CAPArray> mCapArray = new ArrayList<CAPArray>();
			ScenarioBean mSBean = null;

			String selectionWhereCatCont1;
			selectionWhereCatCont1 = "scnEdgeID =" + "\"" + escapeSql(scnID) + "\"";
			ArrayList<BaseBean> mList1 = mAppEngine.getInfoList(
					ListTypes.SCENARIO_LIST, selectionWhereCatCont1);
			if (mList1 != null && mList1.size() > 0) {
				mSBean = (ScenarioBean) mList1.get(0);
				String name = mSBean.getName();
				// A missing or empty chapter name is sent as NA.
				if (name != null && name.length() > 0)
					mScnReq.setName(name);
				else
					mScnReq.setName("NA");

				// Concept content (type 6) forms the first group. It is named from the localized
				// properties when available, otherwise "Concept".
				ArrayList<ContentArray> mCList = getContentArray(scnID,
						6);
				if (mCList != null) {
					CAPArray mCapArray1 = new CAPArray();
					if(AppConfig.mProperties != null && AppConfig.mProperties.getProperty(Propertykey.SCN_PRAC_CONCEPT) != null){
						mCapArray1.setName(AppConfig.mProperties.getProperty(Propertykey.SCN_PRAC_CONCEPT));
					}else {
						mCapArray1.setName("Concept");
					}
					mCapArray1.setUid(scnID);
					mCapArray1.setCapType("6");
					mCapArray1.setContentArray(mCList);
					mCapArray.add(mCapArray1);
				}
				// Practice content (type 8) forms the second group. It is dropped when
				// getContentArray returns null.
				ArrayList<ContentArray> mPList = getContentArray(scnID,
						8);
				if (mPList != null) {
					CAPArray mCapArray2 = new CAPArray();
					mCapArray2.setName("Practice");
					mCapArray2.setUid(scnID);
					mCapArray2.setCapType("8");
					mCapArray2.setContentArray(mPList);
					mCapArray.add(mCapArray2);
				}
				// Group order is concept then practice. The component list built below follows the
				// same order.
				mScnReq.setCapArray(mCapArray);
				mScnReq.setBackground_color_text_color(AppConfig.BACKGROUND_COLOR_TEXT_COLOR);
				mScnReq.setComponent_icon_enable_bg_color(AppConfig.COMPONENT_ICON_ENABLE_BG_COLOR);
				mScnReq.setConcept_enable_icon_color(AppConfig.CONCEPT_ICON_COLOR);
				mScnReq.setQuiz_enable_icon_color(AppConfig.QUIZ_ICON_COLOR);
				mScnReq.setGame_enable_icon_color(AppConfig.GAME_ICON_COLOR);
				mScnReq.setRolePlay_enable_icon_color(AppConfig.ROLEPLAY_ICON_COLOR);
				mScnReq.setVocab_enable_icon_color(AppConfig.VOCAB_ICON_COLOR);
				mScnReq.setResourse_enable_icon_color(AppConfig.RESOURSE_ICON_COLOR);
				mScnReq.setConv_enable_icon_color(AppConfig.CONV_ICON_COLOR);
				mScnReq.setDisable_icon_bg_Color(AppConfig.CHAPTER_COMPONENT_ICON_DISABLE_BG_COLOR);
				mScnReq.setDisable_icon_color(AppConfig.CHAPTER_COMPONENT_ICON_DISABLE_COLOR);
				ObjectMapper mapper = new ObjectMapper();
				try {
					// The shared component list is replaced only after serialization succeeds. On
					// a failure the previous list stays in place.
					jsonStr = mapper.writeValueAsString(mScnReq);
					// The chapter's components in page order, for the Continue buttons of the component screens.
					AppUtility.mComponentList = new JSONArray();
					// Each content entry is turned into a map by the mapper and then into a
					// JSONObject, so the list carries the same fields as the serialized entries.
					for (CAPArray cap : mCapArray)
						for (ContentArray c : cap.getContentArray())
							AppUtility.mComponentList.put(new JSONObject(mapper.convertValue(c, java.util.Map.class)));
				} catch (JsonGenerationException e) {
					logError("Inside getScnJsonStr() : JsonGenerationException : "
							+ e);
				} catch (JsonMappingException e) {
					logError("Inside getScnJsonStr() : JsonMappingException : "
							+ e);
				} catch (IOException e) {
					logError("Inside getScnJsonStr() IOException : " + e);
				}

			} else {
				logError("Inside getScnJsonStr() : scnList is null.");
				// An unknown scenario gives an empty string, as does an unknown module below.
				return "";
			}

		} else {
			logError("Inside getScnJsonStr() : mList is null.");
			return "";
		}
		logDebug("Exit getScnJsonStr()");
		return jsonStr;
	}

	/*
	 * Name : getContentArray Desc : Returns content array I/P paramenter :
	 * scnID , category type O/P parameter : ArrayList<ContentArray>
	 */
	private ArrayList<ContentArray> getContentArray(String scnID, int catType) {
		ArrayList<ContentArray> mCList = new ArrayList<ContentArray>();

		if (scnID == null || scnID.length() < 0) {
			logError("Inside getContentArray() : scnID is null.");
			return null;
		}
		PracticeBean mPBean;
		BaseBean vBase;
		ContentArray mContArray;

		// Selects the scenario's exercises of the requested category. Each category is handled by
		// its own branch below.
		String selectionWhereContArray = "scnEdgeID =" + "\"" + escapeSql(scnID) + "\""
				+ "  and " + "catType" + " in" + "(" + catType
				+ ") ";
		ArrayList<BaseBean> mEXList = mAppEngine.getInfoList(
				ListTypes.EXERCISE_LIST, selectionWhereContArray);
		if (mEXList != null && mEXList.size() > 0) {
			int exList = mEXList.size();
			for (int m = 0; m < exList; m++) {
				BaseBean vBase1 = mEXList.get(m);
				ExerciseBean mExBc = (ExerciseBean) vBase1;
				if (mExBc != null) {
					// Type 7 entries take their completion from the track-based isCompleteModule.
					if (7 == catType) {
						mContArray = new ContentArray();
						mContArray.setUid(mExBc.getExEdgeID());
						mContArray.setName(mExBc.getName());
						if (mExBc.getDesc() == null)
							mContArray.setDesc("");
						else
							mContArray.setDesc(mExBc.getDesc());
						mContArray.setIsComp(isCompleteModule(mExBc.getExEdgeID(), catType));
						mContArray.setType(mExBc.getCatType());
						mCList.add(mContArray);
					} else if (8 == catType) {
						// Type 8 expands each exercise into its practice items of the listed
						// component types. Each item carries its sequence and its completion from
						// AppUtility.isCompleteComp.
						String selectionWhereContArrayPrac = "exEdgeID ="
								+ "\"" + escapeSql(mExBc.getExEdgeID()) + "\""
								+ "  and " + "catType"
								+ " in" + "(" + catType
								+ ",10,21,22,24,23,25,27,26"
								+ ") ";
						ArrayList<BaseBean> mPList = mAppEngine.getInfoList(
								ListTypes.PRATCTICE_LIST, selectionWhereContArrayPrac);
						if (mPList != null && mPList.size() > 0) {
							int mPListSize = mPList.size();
							for (int n = 0; n < mPListSize; n++) {
								mPBean = null;
								vBase = mPList.get(n);
								mPBean = (PracticeBean) vBase;
								if (mPBean != null) {
									mContArray = new ContentArray();
									mContArray.setUid(mPBean.getPracEdgeID());
									mContArray.setName(mPBean.getName());
									mContArray.setDesc("");
									mContArray.setSequence(mPBean.getSequence());
									mContArray.setType(mPBean.getCatType());
									mContArray
											.setIsComp(AppUtility
													.isCompleteComp(mPBean
															.getPracEdgeID()));
									mContext.getSharedPreferences(
											"MyPreferences",
											Context.MODE_PRIVATE);
									// Items without a thumbnail URL get a default image chosen by
									// their type. Types with no branch here get no thumbnail.
									if (mPBean.getmThumbnailURL() == null) {
										if (mPBean.getCatType() == CatLogType.MCQ_PRACTICE_XML) {
											mContArray.setmThumbnail("https://media.example" + File.separator
													+ "view/images/practice.png");
										} else if (mPBean.getCatType() == CatLogType.VOCAB_PRACTICE_XML) {
											mContArray.setmThumbnail("https://media.example" + File.separator
													+ "view/images/vocabulary.png");
										} else if (mPBean.getCatType() == CatLogType.GAME) {
											mContArray.setmThumbnail("https://media.example" + File.separator
													+ "view/images/game.png");
										} else if (mPBean.getCatType() == CatLogType.RESOURCE) {
											mContArray.setmThumbnail("https://media.example" + File.separator
													+ "view/images/resources.png");
										} else if (mPBean.getCatType() == CatLogType.PRACTICE) {
											mContArray.setmThumbnail("https://media.example" + File.separator
													+ "view/images/roleplay.png");
										} else if (mPBean.getCatType() == CatLogType.CONV) {
											mContArray.setmThumbnail("https://media.example" + File.separator
													+ "view/images/conversation.png");
										} else if (mPBean.getCatType() == CatLogType.SPEED_PRACTICE_XML) {
											mContArray.setmThumbnail("https://media.example" + File.separator
													+ "view/images/speedreading.png");
										}
									} else
										mContArray.setmThumbnail(mPBean
												.getmThumbnailURL());

									// For VR items, the description carries the practice's data
									// field instead of staying empty.
									if (mPBean.getCatType() != CatLogType.PRACTICE && mPBean.getCatType() == CatLogType.VR) {
										mContArray.setDesc(mPBean
												.getData());
									}
									mCList.add(mContArray);
								}
							}
						} else {
							// One exercise without practice items makes the whole result null and
							// discards the entries already built.
							logError("Inside getContentArray() : mPList is null.");
							return null;
						}

					} else if (6 == catType) {
						// Concept entries get a default concept thumbnail and an empty description
						// when none is set.
						mContArray = new ContentArray();
						mContArray.setUid(mExBc.getExEdgeID());
						mContArray.setName(mExBc.getName());
						mContArray.setSequence(mExBc.getSequence());
						if (mExBc.getmThumbnailURL() == null)
							mContArray.setmThumbnail("https://media.example" + File.separator
									+ "view/images/concept.png");
						else
							mContArray.setmThumbnail(mExBc.getmThumbnailURL());
						if (mExBc.getDesc() == null)
							mContArray.setDesc("");
						else
							mContArray.setDesc(mExBc.getDesc());
						mContArray
								.setIsComp(AppUtility.isCompleteComp(mExBc
										.getExEdgeID()));
						mContArray.setType(mExBc.getCatType());
						mCList.add(mContArray);
					}
				}
			}
		} else {
			// With no matching exercises the result is null, so the caller leaves out the whole
			// group.
			logError("Inside getContentArray() : mEXList is null.");
			return null;
		}
		return mCList;
	}

	/*
	 * Name : isCompScnPractice Desc : Checks scenario practice completed or not
	 * I/P paramenter : Practice bean object O/P parameter : 1 : completed 0 :
	 * not completed
	 */

	private int isCompScnPractice(PracticeBean mPBean) {

		if (mPBean == null) {
			logError("Inside isCompScnPractice() : mPBean is null.");
			return 0;
		}

		ArrayList<BaseBean> mList;
		int iscompW = 0, iscompE = 0, iscompR = 0;
		// A role-play practice counts as complete only when tracking rows exist for its watch,
		// enact and review steps, each under the static licence key. The first missing step
		// returns 0.
		String selectionWhereScn = "edgeID"
				+ " = " + "\"" + escapeSql(mPBean.getWatchEdgeID()) + "\"" + " AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"" ;
		mList = mAppEngine.getInfoList(ListTypes.TRACK_LIST, selectionWhereScn);
		if (mList != null && mList.size() > 0) {
			iscompW = 1;
		} else {
			return 0;
		}
		selectionWhereScn = "edgeID"
				+ " = " + "\"" + escapeSql(mPBean.getEnactEdgeID()) + "\"" + " AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"" ;
		mList = mAppEngine.getInfoList(ListTypes.TRACK_LIST, selectionWhereScn);
		if (mList != null && mList.size() > 0) {
			iscompE = 1;
		} else {
			return 0;
		}
		selectionWhereScn = "edgeID"
				+ " = " + "\"" + escapeSql(mPBean.getReviewEdgeID()) + "\"" + " AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"" ;
		mList = mAppEngine.getInfoList(ListTypes.TRACK_LIST, selectionWhereScn);
		if (mList != null && mList.size() > 0) {
			iscompR = 1;
		} else {
			return 0;
		}
		// This test always passes when reached, since every missing step has already returned 0.
		if (iscompW == 1 && iscompE == 1 && iscompR == 1)
			return 1;

		return 0;

	}

	/*
	 * Name : isCompleteModule Desc : checks module completed or not I/P
	 * paramenter : practiceEdgeID , category type O/P parameter : 1 :
	 * completed 0 : not completed
	 */
	private int isCompleteModule(String practiceEdgeID, int catType) {
		String selectionWhereComModu;
		if (practiceEdgeID == null) {
			logError("Inside isCompVocabPractice() : pracEdgeID is null.");
			return 0;
		}
		ArrayList<BaseBean> mList;
		// This default clause matches any tracking row for the ID, whatever its completion flag.
		selectionWhereComModu = "edgeID"
				+ " = " + "\"" + escapeSql(practiceEdgeID) + "\"" + " AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"" ;
		switch (catType) {
		case CatLogType.ACTIVITY:
			// Activities need a tracking row of trackType 7 marked complete.
			selectionWhereComModu = "edgeID"
					+ " = " + "\"" + escapeSql(practiceEdgeID) + "\"" + " and "
					+ "trackType" + " = " + "\""
					+ 7 + "\"" + " and " + "isComplete"
					+ " = " + "\"" + 1 + "\"" + " AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"" ;
			mList = mAppEngine.getInfoList(ListTypes.TRACK_LIST, selectionWhereComModu);
			if (mList != null && mList.size() > 0) {
				return 1;
			}
			break;
		case CatLogType.VOCAB_PRACTICE_XML:
			// Vocabulary practice is complete when none of its words has isComp 0. A practice with
			// no word rows therefore counts as complete.
			selectionWhereComModu = "edgeID =" + "\"" + escapeSql(practiceEdgeID) + "\" and isComp = \"0\"";

			mList = mAppEngine.getInfoList(ListTypes.VOCAB_WORD_LIST, selectionWhereComModu);
			if (mList != null && mList.size() > 0) {
				return 0;
			}
			return 1;

		default:
			// For other types, any tracking row for the ID counts as completion.
			mList = mAppEngine.getInfoList(ListTypes.TRACK_LIST, selectionWhereComModu);
			if (mList != null && mList.size() > 0) {
				return 1;
			}
			break;
		}
		return 0;
	}

	/*
	 * Name : getVPracWordJsonStr Desc : Returns getVPracWordJsonStr I/P
	 * paramenter : exerciseID O/P parameter : JSON String
	 */
	String getVPracWordJsonStr(String VExeCPrecID) {
		logDebug("Inside getVPracWordJsonStr()");
		String jsonStr = null;
		if (VExeCPrecID == null) {
			logError("Inside getVPracWordJsonStr() : exerciseID is null.");
			return null;
		}
		VocabWordBean mVocabObj = null;

		// Returns null when the practice has no words or the ID is null.
		String selectionWhereVocab = "edgeID = " + "\"" + escapeSql(VExeCPrecID) + "\"";
		BaseBean vBase;
		ArrayList<BaseBean> mVList = mAppEngine.getInfoList(
				ListTypes.VOCAB_WORD_LIST, selectionWhereVocab);
		if (mVList != null && mVList.size() > 0) {
			int listSize = mVList.size();
			VocabWordListReq vocabReq = new VocabWordListReq();
			ArrayList<VocabPracticeWord> mPracWordArray = new ArrayList<VocabPracticeWord>();
			VocabPracticeWord vocabPrac;
			for (int j = 0; j < listSize; j++) {
				mVocabObj = null;
				vBase = mVList.get(j);
				mVocabObj = (VocabWordBean) vBase;
				if (mVocabObj != null) {
					vocabPrac = new VocabPracticeWord();
					vocabPrac.setWordName(mVocabObj.getWord());
					vocabPrac.setUid(mVocabObj.getVocabWordID());
					// The word ID is compared without regard to case against the coin-sync event
					// IDs.
					String coinWhere = "event_id = " + "\"" + escapeSql(mVocabObj.getVocabWordID()) + "\"" + " COLLATE NOCASE";
					ArrayList<BaseBean> mTList = mAppEngine.queryTable(
							DeviceTableType.Coin_Synch_Table, null, coinWhere,
							null, null, null, null);
					if (mTList != null && mTList.size() > 0) {
						// Status 2 marks a word that has a coin-sync record. Every other word gets
						// -1.
						vocabPrac.setStatus(2);
					}else {
						vocabPrac.setStatus(-1);
					}

					mPracWordArray.add(vocabPrac);
				}
			}

			vocabReq.setVocabArray(mPracWordArray);
			ObjectMapper mapper = new ObjectMapper();
			try {
				jsonStr = mapper.writeValueAsString(vocabReq);
			} catch (JsonGenerationException e) {
				logError("Inside getVPracWordJsonStr() : JsonGenerationException : "
						+ e);
			} catch (JsonMappingException e) {
				logError("Inside getVPracWordJsonStr() : JsonMappingException : "
						+ e);
			} catch (IOException e) {
				logError("Inside getVPracWordJsonStr() IOException : " + e);
			}
		} else {
			// A practice with no word rows gives null rather than an empty array.
			logError("Inside getVPracWordJsonStr() : mVList is null.");
			return null;
		}
		logDebug("Exit getVPracWordJsonStr()");
		return jsonStr;
	}

	/*
	 * Name : getVocabPracStatus Desc : Gets status of vocab completed or not
	 * I/P paramenter : Vocab bean O/P parameter : -1 : not completed
	 */
	private int getVocabPracStatus(VocabWordBean VocabObj) {
		logDebug("Inside getVocabPracStatus()");

		if (VocabObj == null) {
			logError("Inside getVocabPracStatus() : mVocabObj is null.");
			return -1;
		}

		String selectionWherePracObj = "vocabWordID  = " + "\""
				+ escapeSql(VocabObj.getVocabWordID()) + "\"";
		BaseBean vBase;
		ArrayList<BaseBean> mVWordList = mAppEngine.getInfoList(
				ListTypes.VOCAB_WORD_LIST, selectionWherePracObj);
		if (mVWordList != null && mVWordList.size() > 0) {
			vBase = mVWordList.get(0);
			VocabWordBean mVWordObj = null;
			mVWordObj = (VocabWordBean) vBase;
			if (mVWordObj == null) {
				logError("Inside getVocabPracStatus() : mVWordObj is null.");
				return -1;
			}

			if (mVWordObj.getRecWordAudioPath() == null) {
				logError("Inside getVocabPracStatus() : getRecWordAudioPath()  is null.");
				return 3;
			}

			int status = 0;
			int score = 0;

			score = mVWordObj.getPscore();
			if (score < 0) {
				score = -score;
			}

			if (score == 0) {
				status = 3;
			} else if (score > 50 && score <= 60) {
				status = 1;
			} else if (score > 60 || score < 0) {
				status = 2;
			}

			logDebug("Inside getVocabPracStatus()");

			return status;
		}
		logError("Inside getVocabPracStatus() : mVWordList is null.");
		return -1;
	}

	/*
	 * Name : getMcqJsonStr Desc : Convert the bean object to Json String I/P
	 * paramenter : practice edge id only (mcq) O/P parameter JSON string
	 */
	String getMcqJsonStr(String pracEdgeID) {
		logDebug("Inside getMcqJsonStr()");
		String jsonStr = null;
		ArrayList<BaseBean> mLogin, mList;
		PracticeBean mPBean;
		BaseBean vBase;
		UserInfoBean mUIBean;
		if (pracEdgeID == null) {
			logError("Inside getMcqJsonStr() : pracEdgeID is null.");
			return null;
		}

		mLogin = mAppEngine.getInfoList(ListTypes.USER_INFO_LIST, null);
		if (mLogin != null && mLogin.size() > 0) {
			mUIBean = (UserInfoBean) mLogin.get(0);
			if (mUIBean == null) {
				logError("Inside getMcqJsonStr() : mUIBean is null.");
				return null;
			}

			// Only practices of catType 21 are accepted. Any other type gives null.
			String selectionWherePrac = "pracEdgeID = " + "\"" + escapeSql(pracEdgeID)
					+ "\"" + " and " + "catType" + " = " + "\""
					+ 21 + "\"";
			mList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, selectionWherePrac);
			if (mList != null && mList.size() > 0) {
				vBase = mList.get(0);
				mPBean = (PracticeBean) vBase;
				if (mPBean == null) {
					logError("Inside getMcqJsonStr() : mPBean is null.");
					return null;
				}
				AssesmentReq mReq = new AssesmentReq();
				if(StateMachine.mCurActivity!=null){
					mReq.setDpi(StateMachine.mCurActivity.getDPILabel());
				}
				mReq.setUserName(mUIBean.getLoginid());
				mReq.setPassword(mUIBean.getPassword());
				Context context = mContext;
				SharedPreferences sharedpreferences = context
						.getSharedPreferences("MyPreferences",
								Context.MODE_PRIVATE);
				mReq.setToken(sharedpreferences.getString("token", ""));
				// The request carries the maximum MCQ marks. Its name is sent empty.
				mReq.setMax_mcq_marks(AppConfig.MAX_MCQ_MARKS);
				mReq.setName("");
				mReq.setEdgeId(pracEdgeID);

				File assesmentFile = new File(mContext.getExternalFilesDir(null)
						.getAbsolutePath()
						+ File.separator + mPBean.getData());
				if (!assesmentFile.exists()) {
					logError("Inside getMcqJsonStr() : "
							+ assesmentFile.getAbsolutePath() + " not found.");
					return null;
				}
				String path = assesmentFile.getAbsolutePath();
				// Encrypted content is decrypted to a temp_ copy, as in getAssesmentJsonStr. Its
				// path replaces the original.
				if (ReleaseConstant.APP_CONTENT_ENC) {
					String tempFilePath = assesmentFile.getParent() + File.separator + "temp_"
							+ assesmentFile.getName();
					try {
						new FileEncDec(path, tempFilePath).decrypt();
					} catch (IOException e) {
						logError("Inside getMcqJsonStr() : IOException : " + e);
						return null;
					}
					mReq.setPath(tempFilePath);
				} else {
					mReq.setPath(path);
				}
				ObjectMapper mapper = new ObjectMapper();
				try {
					jsonStr = mapper.writeValueAsString(mReq);
				} catch (JsonGenerationException e) {
					logError("Inside getMcqJsonStr() : JsonGenerationException : "
							+ e);
				} catch (JsonMappingException e) {
					logError("Inside getMcqJsonStr() : JsonMappingException : "
							+ e);
				} catch (IOException e) {
					logError("Inside getMcqJsonStr() IOException : " + e);
				}
			} else {
				logError("Inside getMcqJsonStr() : mPList is null.");
				return null;
			}

		} else {
			logError("Inside getMcqJsonStr() : mLogin is null.");
			return null;
		}
		logDebug("Exit getMcqJsonStr()");
		return jsonStr;

	}

	/*
	 * Name : getInsructionJsonStr Desc : Returns getInsructionJsonStr I/P
	 * paramenter : pracEdgeID O/P parameter : JSON String
	 */
	String getInsructionJsonStr(String pracEdgeID) {
		if (pracEdgeID == null) {
			logError("Inside getInsructionJsonStr() : pracEdgeID is null.");
			return null;
		}
		PracticeBean mPBen;
		BaseBean vBase;
		// Returns null when the practice is unknown, as well as when the ID is null.
		String selectionWherePractice = "pracEdgeID = " + "\"" + escapeSql(pracEdgeID)
				+ "\"";
		ArrayList<BaseBean> mPList = mAppEngine.getInfoList(
				ListTypes.PRATCTICE_LIST, selectionWherePractice);
		if (mPList != null && mPList.size() > 0) {
			vBase = mPList.get(0);
			mPBen = (PracticeBean) vBase;
			if (mPBen == null) {
				logError("Inside getInsructionJsonStr() : pracEdgeID is null.");
				return null;
			}

			String jsonStr = null;
			ObjectMapper mapper = new ObjectMapper();
			InstructionReq mReq = new InstructionReq();
			ArrayList<Instruction> instructionArray = new ArrayList<Instruction>();
			ArrayList<BaseBean> mWList;
			// Step 18 is complete when the watch edge ID has a tracking row of trackType 18 with
			// isComplete 1.
			String selectionWhereWatch = "edgeID" + " = " + "\""
					+ escapeSql(mPBen.getWatchEdgeID()) + "\"" + " and " + "trackType"
					+ " = " + "\"" + 18 + "\""
					+ " and " + "isComplete" + " = " + "\"" + 1 + "\"" + " AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
			mWList = mAppEngine.getInfoList(ListTypes.TRACK_LIST, selectionWhereWatch);

			Instruction mInstruction = new Instruction();
			// The three steps are sent in the fixed order 18, 19, 20. Each name comes from the
			// localized properties, with a string resource as the fallback.
			mInstruction.setUid("18");
			if(AppConfig.mProperties != null && AppConfig.mProperties.getProperty(Propertykey.INSTRUCTION_WATCH) != null){
				mInstruction.setName(AppConfig.mProperties.getProperty(Propertykey.INSTRUCTION_WATCH));
			}else {
				mInstruction.setName(mContext
						.getString(R.string.INSTRUCTION_WATCH));
			}
			if (mWList != null && mWList.size() > 0)
				mInstruction.setIsComplete(1);
			else
				mInstruction.setIsComplete(0);
			instructionArray.add(mInstruction);

			Instruction mInstruction1 = new Instruction();
			mInstruction1.setUid("19");
			if(AppConfig.mProperties != null && AppConfig.mProperties.getProperty(Propertykey.INSTRUCTION_ENACT) != null){
				mInstruction1.setName(AppConfig.mProperties.getProperty(Propertykey.INSTRUCTION_ENACT));
			}else {
				mInstruction1
						.setName(mContext
								.getString(R.string.INSTRUCTION_ENACT));
			}
			// Step 19 is complete when any coin-sync row exists for this practice, not a tracking
			// row.
			String coinWhere = "component_edge_id = " + "\"" + escapeSql(pracEdgeID) + "\"";
			ArrayList<BaseBean> mTList = mAppEngine
					.queryTable(
							DeviceTableType.Coin_Synch_Table,
							null, coinWhere,
							null, null, null,
							null);

			if (mTList != null && mTList.size() > 0)
				mInstruction1.setIsComplete(1);
			else
				mInstruction1.setIsComplete(0);
			instructionArray.add(mInstruction1);

			ArrayList<BaseBean> mRList;
			Instruction mInstruction2 = new Instruction();
			mInstruction2.setUid("20");
			if(AppConfig.mProperties != null && AppConfig.mProperties.getProperty(Propertykey.INSTRUCTION_REVIEW) != null){
				mInstruction2.setName(AppConfig.mProperties.getProperty(Propertykey.INSTRUCTION_REVIEW));
			}else {
				mInstruction2.setName(mContext
						.getString(R.string.INSTRUCTION_REVIEW));
			}
			// Step 20 is complete when the review edge ID has a tracking row of trackType 20
			// marked complete.
			String selectionWhereReview = "edgeID" + " = " + "\""
					+ escapeSql(mPBen.getReviewEdgeID()) + "\"" + " and "
					+ "trackType" + " = " + "\""
					+ 20 + "\""
					+ " and " + "isComplete" + " = " + "\"" + 1 + "\"" + " AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
			mRList = mAppEngine.getInfoList(ListTypes.TRACK_LIST, selectionWhereReview);
			if (mRList != null && mRList.size() > 0)
				mInstruction2.setIsComplete(1);
			else
				mInstruction2.setIsComplete(0);
			instructionArray.add(mInstruction2);

			mReq.setInstruction(instructionArray);
			try {
				jsonStr = mapper.writeValueAsString(mReq);
			} catch (JsonGenerationException e) {
				logError("Inside getInsructionJsonStr() : JsonGenerationException : "
						+ e);
			} catch (JsonMappingException e) {
				logError("Inside getInsructionJsonStr() : JsonMappingException : "
						+ e);
			} catch (IOException e) {
				logError("Inside getInsructionJsonStr() IOException : " + e);
			}
			logDebug("Exit getInsructionJsonStr()");
			// A serialization failure leaves jsonStr null, and that null is returned.
			return jsonStr;
		} else {
			logError("Inside getInsructionJsonStr() : pracEdgeID is null.");
			return null;
		}
	}

	String getMcqCatalogJsonStr() {
		logDebug("Inside getMcqCatalogJsonStr()");
		String jsonStr = null;
		ObjectMapper mapper = new ObjectMapper();
		try {
			// Serializes an empty Java string, so the result is the JSON text of an empty string
			// literal, two quote characters.
			jsonStr = mapper.writeValueAsString("");
		} catch (JsonGenerationException e) {
			logError("Inside getMcqCatalogJsonStr() : JsonGenerationException : "
					+ e);
		} catch (JsonMappingException e) {
			logError("Inside getMcqCatalogJsonStr() : JsonMappingException : "
					+ e);
		} catch (IOException e) {
			logError("Inside getMcqCatalogJsonStr() IOException : " + e);
		}
		logDebug("Exit getMcqCatalogJsonStr()");
		return jsonStr;

	}

	String getMcqPracticeJsonStr(String pracEdgeID) {
		logDebug("Inside getMcqCatalogJsonStr()");
		String jsonStr = null;
		// The ID is only null-checked. Any non-null ID gives the same empty-string JSON as
		// getMcqCatalogJsonStr.
		if (pracEdgeID == null) {
			logError("Inside getMcqJsonStr() : edgeID is null.");
			return null;
		}

		ObjectMapper mapper = new ObjectMapper();
		try {
			jsonStr = mapper.writeValueAsString("");
		} catch (JsonGenerationException e) {
			logError("Inside getMcqJsonStr() : JsonGenerationException : " + e);
		} catch (JsonMappingException e) {
			logError("Inside getMcqJsonStr() : JsonMappingException : " + e);
		} catch (IOException e) {
			logError("Inside getMcqJsonStr() IOException : " + e);
		}
		logDebug("Exit getMcqCatalogJsonStr()");
		return jsonStr;
	}

}
