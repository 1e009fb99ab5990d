/*
 * Turns server JSON for a course catalog, and for a single chapter, into bean lists held in static
 * fields, and writes per-item display settings into the MyPreferences shared preferences under
 * keys made of an edgeId plus a suffix. The constructor's type picks which static lists are
 * created (1 for the course download, 9 for the chapter download) and takes one write time that
 * the course, catalog, scenario, exercise and practice beans built by that handler all carry.
 * parseCourse fills the course, catalog and scenario lists and the course preference bean, while
 * parseChapter fills the exercise and practice lists. Both return false on a null response or when
 * a required JSON key is missing, leaving any beans already appended in the lists. Callers read
 * the results from the static fields, so a parse method needs a handler of the matching type
 * constructed first.
 */
package com.selrivia.practiceapp.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;

import com.selrivia.practiceapp.appconstant.CatLogType;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.CoursePrefBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONHandler {

	private String packageCode = "";
	/**
	 * Taken once in the constructor and set on each bean this handler builds, so all beans from
	 * one download share the same write time, even across several parse calls on the same handler.
	 */
	private DateBean writeTime = null;

	private String TAG = "JSON HANDLER"; // for debugging
											// purposes

	public static ArrayList<BaseBean> mCompSeqList;

	/******** Following are arrays to be handled by course download *******/
	public static ArrayList<BaseBean> mCourseList;
	/**
	 * Static, so shared by every handler: constructing a type 1 handler replaces this list and the
	 * course and scenario lists with empty ones, and parseCourse only appends. Holds the
	 * assessment and module entries from the catalog, in catalog order.
	 */
	public static ArrayList<BaseBean> mCatLogList;
	/**
	 * Scenarios of every module parsed so far, appended in catalog order; parseCourse also reads
	 * the first entry when it builds the course preference bean.
	 */
	public static ArrayList<BaseBean> mScnList;
	/**
	 * Replaced with a new bean on each parseCourse call, so after several calls it describes only
	 * the last course parsed.
	 */
	public static CoursePrefBean mCPrefBean; // for each course

	/******** Following are arrays to be handled by scenario download *******/
	public static ArrayList<BaseBean> mExList;
	/**
	 * Together with mExList, receives the output of parseChapter; a type 9 handler replaces both
	 * with empty lists, and parseChapter appends without clearing them.
	 */
	public static ArrayList<BaseBean> mPracList;

	/**
	 * Type 1 creates the course-download lists and type 9 the chapter lists; any other value
	 * creates neither and leaves whatever lists the static fields already hold. The write time is
	 * read here once, in milliseconds since the epoch.
	 */
	public JSONHandler(int type) {
		if (type == 1) {
			mCourseList = new ArrayList<BaseBean>();
			mCatLogList = new ArrayList<BaseBean>();
			mScnList = new ArrayList<BaseBean>();
			mCPrefBean = new CoursePrefBean();
		} else if (type == 9) {
			mExList = new ArrayList<BaseBean>();
			mPracList = new ArrayList<BaseBean>();
		}
		writeTime = new DateBean();
		writeTime.setLongDate(new Date().getTime());
	}

	/**
	 * Instance flag that starts true and is cleared by the first assessment or module component
	 * this handler parses, staying false for later components and for later parseCourse calls on
	 * the same handler.
	 */
	private boolean preAssesment = true;

	/**
	 * Builds one CourseBean, one CoursePrefBean and the catalog and scenario beans for one course
	 * response, writing per-component settings to shared preferences as it goes. Preference
	 * changes are applied component by component, so a JSONException partway through returns false
	 * but keeps the beans already appended and the preferences already applied.
	 */
	public boolean parseCourse(JSONObject response, Context context) {
		try {
			if (response != null) {
				// Same preferences file that parseChapter writes to; it supplies the license key
				// and receives all the per-edgeId settings below.
				SharedPreferences msharedPref = context.getSharedPreferences(
						"MyPreferences", context.MODE_PRIVATE);

				CourseBean pCourseBean = new CourseBean();

				String imgPath = null;
				final String catlog = "catlog";
				String level_text = null;
				String standard = null;
				String level_cefr_map = null;
				String level_description = null;

				// sqlEscapeString wraps the edgeId in single quotes and doubles any quote inside
				// it, so the value stays one SQL string literal in the filter clause.
				String lClause = "cEdgeID = "
						+ DatabaseUtils.sqlEscapeString(response.getString("edgeId"));
				ArrayList<BaseBean> courses = AppEngine.mAppEngine.getInfoList(
						ListTypes.COURSE_LIST, lClause);
				CourseBean temp = null;
				if (courses != null)
					temp = (CourseBean) courses.get(0);

				// When a course bean comes back for this edgeId, its image path and level fields
				// are used instead of the response's; only the first returned bean is read.
				if (temp != null) {
					imgPath = temp.getImgPath();
					level_text = temp.getLevel_text();
					level_cefr_map = temp.getLevel_cefr_map();
					level_description = temp.getLevel_description();
					standard = temp.getStandard();
				} else {
					// With no course bean found, imgPath is required in the response and its
					// absence fails the whole parse, while the four level fields simply stay null
					// when absent.
					imgPath = response.getString("imgPath");
					if (response.has("standard")) {
						standard = response.getString("standard");
					}
					if (response.has("level_cefr_map")) {
						level_cefr_map = response.getString("level_cefr_map");
					}
					if (response.has("level_description")) {
						level_description = response
								.getString("level_description");
					}
					if (response.has("level_text")) {
						level_text = response.getString("level_text");
					}
				}
				// adding data to the bean

				pCourseBean.setcEdgeID(response.getString("edgeId"));
				pCourseBean.setName(response.getString("name"));
				pCourseBean.setData("");
				pCourseBean.setImgPath(imgPath);
				pCourseBean.setDesc(response.getString("description"));
				// version must be a number or numeric string or the parse fails; edgeId, name and
				// description are likewise required.
				pCourseBean.setCurrentVersion(response.getInt("version"));
				pCourseBean.setStandard(standard);
				pCourseBean.setLevel_cefr_map(level_cefr_map);
				pCourseBean.setLevel_description(level_description);
				pCourseBean.setLevel_text(level_text);
				pCourseBean.setWriteTime(writeTime);
				mCourseList.add(pCourseBean);

				// Setting the preferences bean for the course
				mCPrefBean = new CoursePrefBean();
				// duration is required for the course; a missing or non-numeric value fails the
				// parse after the course bean has already been appended.
				mCPrefBean.setcEdgeId(response.getString("edgeId"));
				mCPrefBean.setDuration(response.getLong("duration"));
				// The package code is the stored LicenseKey, or the empty string when none is
				// stored.
				mCPrefBean.setPackage_code(msharedPref.getString("LicenseKey",
						""));
				// mScnList is only filled further down, so its first entry here comes from a
				// course parsed earlier since the lists were created; on the first course after a
				// type 1 handler is built, no scenario id is set.
				if (mScnList != null && mScnList.size() > 0) {
					ScenarioBean scenario = (ScenarioBean) mScnList.get(0);
					mCPrefBean.setScnEdgeId(scenario.getScnEdgeID());
				}

				// Getting the catalog component
				JSONObject catlogCompObj = (JSONObject) response.get(catlog);

				// A missing catlog or catComponent key ends the parse with false, after the course
				// bean has already been added to mCourseList.
				JSONArray catlogCompArray = (JSONArray) catlogCompObj
						.get("catComponent");

				// Numbers modules of topic type 1, or with no topic type, from 1 within this
				// course; other modules get no number. For modules typed 1, then 0, then untyped,
				// the stored counts are 1, none, and 2.
				int moduleSequence = 1;
				// Iterating the catlog component array
				for (int j = 0; j < catlogCompArray.length(); j++) {

					JSONObject catlogComponentObj = (JSONObject) catlogCompArray
							.get(j);

					String componentType = catlogComponentObj
							.getString("componentType");

					// componentType is compared without regard to case, and components of any
					// other type are skipped without adding a bean.
					if (componentType.equalsIgnoreCase("assessment")) {

						CatLogContentBean beanObj = new CatLogContentBean();
						beanObj.setCatEdgeID(response.getString("edgeId"));
						beanObj.setCatContEdgeID(catlogComponentObj
								.getString("edgeId"));
						beanObj.setCatType(CatLogType.ASSISMENT_XML);
						SharedPreferences.Editor editor = msharedPref.edit();

						// A present assessment_type must be numeric or the parse fails; when the
						// key is absent the type is stored as -1.
						if (catlogComponentObj.has("assessment_type")
								&& catlogComponentObj
										.getString("assessment_type") != null) {
							beanObj.setmAssesmentType(catlogComponentObj
									.getInt("assessment_type"));
						} else {
							beanObj.setmAssesmentType(-1);
						}

						// no_of_skill_ques is kept as its raw string form.
						beanObj.setSkillQuesJson(catlogComponentObj
								.getString("no_of_skill_ques"));

						// skills must be a JSON array; its serialized text is stored under the
						// edgeId plus _skills, and ttl_ques_to_show is required next.
						editor.putString(
								catlogComponentObj.getString("edgeId")
										+ "_skills",
								catlogComponentObj.getJSONArray("skills")
										.toString());

						editor.putString(
								catlogComponentObj.getString("edgeId")
										+ "_total_ques",
								catlogComponentObj.getString("ttl_ques_to_show"));

						if (catlogComponentObj.has("duration")) {
							// The edgeId is read with getInt here, so it must be a number or
							// numeric string or the parse fails; for a whole-number id the key
							// text matches the one built with getString. An absent duration is
							// stored as 0.
							editor.putInt(catlogComponentObj.getInt("edgeId")
									+ "_duration",
									catlogComponentObj.getInt("duration"));
						} else {

							editor.putInt(catlogComponentObj.getInt("edgeId")
									+ "_duration", 0);
						}
						// This apply writes the skills, total-question and duration keys; the
						// image key put below needs the second apply.
						editor.apply();
						beanObj.setName(catlogComponentObj.getString("name"));
						beanObj.setData(catlogComponentObj.getString("data"));
						beanObj.setZipurl(catlogComponentObj
								.getString("zipurl"));
						beanObj.setZipsize(catlogComponentObj
								.getInt("zipsize"));
						// Assessments always get topic type 0.
						beanObj.setTopic_type(0);

						// A missing remediation id becomes the empty string.
						if (catlogComponentObj.has("remediation_edge_id"))
							beanObj.setmREmediationEdgeId(catlogComponentObj
									.getString("remediation_edge_id"));
						else
							beanObj.setmREmediationEdgeId("");

						// thumnailImg is required for every assessment and module; its value is
						// stored under the edgeId plus _image.
						editor.putString(
								catlogComponentObj.getString("edgeId")
										+ "_image", "" +

								catlogComponentObj.getString("thumnailImg"));
						editor.apply();
						beanObj.setPackageCode(packageCode);
						beanObj.setLock(false);
						// The first component this handler parses takes the unlocked branch and
						// clears preAssesment; the lock set here is then replaced by the isLocked
						// check below.
						if (preAssesment) {
							beanObj.setLock(false);
							preAssesment = false;
						} else {
							beanObj.setLock(true);
						}

						// The final lock state comes only from isLocked when present (it must be a
						// boolean or the parse fails) and is unlocked otherwise.
						if (catlogComponentObj.has("isLocked")) {
							beanObj.setLock(catlogComponentObj
									.getBoolean("isLocked"));
						} else {
							beanObj.setLock(false);
						}
						beanObj.setWriteTime(writeTime);
						mCatLogList.add(beanObj);

					} else if (componentType.equalsIgnoreCase("module")) {

						CatLogContentBean beanObj = new CatLogContentBean();
						beanObj.setCatEdgeID(response.getString("edgeId"));
						beanObj.setCatContEdgeID(catlogComponentObj
								.getString("edgeId"));
						beanObj.setCatType(CatLogType.MODULE);
						beanObj.setName(catlogComponentObj.getString("name"));
						beanObj.setData(catlogComponentObj.getString("data"));
						beanObj.setDesc(catlogComponentObj
								.getString("description"));

						SharedPreferences.Editor editor = msharedPref.edit();

						// An explicit topic_type is kept on the bean and only a value of 1 earns a
						// module number; untyped modules get a number and are stored with topic
						// type 0.
						if (catlogComponentObj.has("topic_type")) {
							beanObj.setTopic_type(catlogComponentObj
									.getInt("topic_type"));
							if (catlogComponentObj.getInt("topic_type") == 1) {
								editor.putInt(
										catlogComponentObj.getString("edgeId")
												+ "_moduleCount",
										moduleSequence);
								moduleSequence++;
							}
						} else {
							beanObj.setTopic_type(0);
							editor.putInt(
									catlogComponentObj.getString("edgeId")
											+ "_moduleCount", moduleSequence);
							moduleSequence++;
						}
						// Modules never carry a remediation id.
						beanObj.setmREmediationEdgeId("");
						beanObj.setPackageCode(packageCode);
						editor.putString(
								catlogComponentObj.getString("edgeId")
										+ "_image", "" +

								catlogComponentObj.getString("thumnailImg"));
						editor.apply();
						// As with assessments, this first-component handling is overridden by the
						// isLocked check that follows.
						beanObj.setLock(false);
						if (preAssesment) {
							beanObj.setLock(false);
							preAssesment = false;
						} else {
							beanObj.setLock(true);
						}

						// Lock state again comes from isLocked, unlocked when the key is absent.
						if (catlogComponentObj.has("isLocked")) {
							beanObj.setLock(catlogComponentObj
									.getBoolean("isLocked"));
						} else {
							beanObj.setLock(false);
						}
						beanObj.setWriteTime(writeTime);
						mCatLogList.add(beanObj);

						// Getting the scenario array
						JSONArray scenarioArray = (JSONArray) catlogComponentObj
								.get("scenario");
						// Iterating the scenario array elements
						for (int k = 0; k < scenarioArray.length(); k++) {
							// Scenario Bean
							JSONObject scenarioObj = (JSONObject) scenarioArray
									.get(k);

							// Each scenario records the edgeId of the module it belongs to.
							ScenarioBean scenbeanObj = new ScenarioBean();
							scenbeanObj
									.setScnEdgeID(scenarioObj.getString("edgeId"));
							scenbeanObj.setCatContEdgeID(catlogComponentObj
									.getString("edgeId"));
							// Display settings are optional: a missing bgcolor, quesCount or
							// thumnailImg, or a missing or non-numeric duration, is swallowed
							// here, and since apply comes last none of this scenario's settings
							// are written then, though the scenario bean is still built.
							try {

								SharedPreferences.Editor editor1 = msharedPref.edit();
								editor1.putString(scenarioObj
										.getString("edgeId") + "_bgcolor",
										"" +

										scenarioObj.getString("bgcolor"));
								// Stored as an int under the scenario edgeId plus _duration, the
								// same key pattern used for assessment durations.
								editor1.putInt(
										scenarioObj.getString("edgeId")
												+ "_duration",
										scenarioObj.getInt("duration"));
								editor1.putString(scenarioObj
										.getString("edgeId") + "_quesCount",
										"" +

										scenarioObj.getString("quesCount"));
								editor1.putString(scenarioObj
										.getString("edgeId") + "_thumnailImg",
										"" +

										scenarioObj.getString("thumnailImg"));

								// is_hide_resource is optional and stored as text under the edgeId
								// plus _isHide.
								if (scenarioObj.has("is_hide_resource")) {
									editor1.putString(
											scenarioObj.getString("edgeId")
													+ "_isHide",
											""
													+ scenarioObj
															.getString("is_hide_resource"));
								}

								editor1.apply();
							} catch (Exception e) {
							}
							// Unlike the settings above, chapterSkill, name, data, zipurl, zipsize
							// and description are required; a missing one fails the whole course
							// parse.
							scenbeanObj.setmSkillType(scenarioObj
									.getString("chapterSkill"));
							scenbeanObj.setName(scenarioObj.getString("name"));
							scenbeanObj.setData(scenarioObj.getString("data"));
							scenbeanObj.setZipurl(scenarioObj
									.getString("zipurl"));
							// Scenario zip size is kept as a string, while assessment zip size is
							// read as an int.
							scenbeanObj.setZipsize(scenarioObj
									.getString("zipsize"));
							scenbeanObj.setDesc(scenarioObj
									.getString("description"));
							scenbeanObj.setWriteTime(writeTime);
							mScnList.add(scenbeanObj);
						}
					}
				}

			} else {
				// A null response reports failure without touching any list or preference.
				return false;
			}
		} catch (JSONException e) {
			// JSON errors report failure, but beans appended and preferences applied before the
			// error remain.
			return false;
		}
		return true;
	}

	/**
	 * Following method is to parse the chapter or scenario, that means this
	 * will get the conceptual content, the watch, enact and review chunks for
	 * practice, and the other practice types of the chapter
	 * **/
	public boolean parseChapter(JSONObject response, Context context) {

		// One editor collects every preference put in this method; its changes are written only by
		// the apply calls inside the games loop and the final apply, so puts still pending when an
		// exception ends the parse are dropped.
		SharedPreferences.Editor editor;
		if (response != null) {
			try {
				// Getting the scenario component
				JSONObject scenarioObj = (JSONObject) response.get("component");

				/**
				 * For storing data required for resources, games and multiple
				 * choice questions in the shared preferences
				 **/

				SharedPreferences msharedPref = context.getSharedPreferences(
						"MyPreferences", context.MODE_PRIVATE);

				editor = msharedPref.edit();

				// Checking if component array contains an object, or what
				JSONArray conceptArray = null, practiceArray = null;
				JSONArray mcqPracArray = null, vocabArray = null, gamesArray = null;
				JSONArray resourcesArray = null;
				JSONArray conversationArray = null, learnosityArray = null, speedReadingArray = null,
						speechArray = null;
				JSONObject parentPracObj = null;

				if (scenarioObj != null) {
					try {

						// Each section may arrive as an array or a single object, and a single
						// object is wrapped into a one-element array. A missing key leaves the
						// variable null so the section is skipped, and a value that is neither
						// array nor object leaves an empty array.
						if (scenarioObj.get("concept") instanceof JSONArray) {
							conceptArray = scenarioObj.getJSONArray("concept");
						} else {
							conceptArray = new JSONArray();
							conceptArray.put(scenarioObj
									.getJSONObject("concept"));
						}
					} catch (JSONException e) {
					}

					try {
						// A missing practice key leaves parentPracObj null, which skips the
						// practice header and every practice section below; a practice value that
						// is not an object is caught by the outer handler and fails the parse.
						parentPracObj = (JSONObject) scenarioObj.get("practice");
					} catch (JSONException e) {
					}

					if (parentPracObj != null) {
						try {
							// This and the remaining practice sections follow the same
							// array-or-single-object rule as concept.
							if (parentPracObj.get("scenario_practice") instanceof JSONArray) {
								practiceArray = parentPracObj
										.getJSONArray("scenario_practice");
							} else {
								practiceArray = new JSONArray();
								practiceArray.put(parentPracObj
										.getJSONObject("scenario_practice"));
							}

						} catch (JSONException e) {
						}

						try {
							if (parentPracObj.get("mcq_practice") instanceof JSONArray) {
								mcqPracArray = parentPracObj
										.getJSONArray("mcq_practice");
							} else {
								mcqPracArray = new JSONArray();
								mcqPracArray.put(parentPracObj
										.getJSONObject("mcq_practice"));
							}

						} catch (JSONException e) {
						}

						try {
							if (parentPracObj.get("vocab_practice") instanceof JSONArray) {
								vocabArray = parentPracObj
										.getJSONArray("vocab_practice");
							} else {
								vocabArray = new JSONArray();
								vocabArray.put(parentPracObj
										.getJSONObject("vocab_practice"));
							}

						} catch (JSONException e) {
						}

						// Games Practice Array
						try {
							if (parentPracObj.get("games_practice") instanceof JSONArray) {
								gamesArray = parentPracObj
										.getJSONArray("games_practice");
							} else {
								gamesArray = new JSONArray();
								gamesArray.put(parentPracObj
										.getJSONObject("games_practice"));
							}
						} catch (JSONException e) {
						}

						// Resources Practice Array
						try {

							if (parentPracObj.get("resources_practice") instanceof JSONArray) {
								resourcesArray = parentPracObj
										.getJSONArray("resources_practice");
							} else {
								resourcesArray = new JSONArray();
								resourcesArray
										.put(parentPracObj
												.getJSONObject("resources_practice"));
							}

						} catch (JSONException e) {
						}

						try {
							if (parentPracObj.get("conversation_practice") instanceof JSONArray) {
								conversationArray = parentPracObj
										.getJSONArray("conversation_practice");
							} else {
								conversationArray = new JSONArray();
								conversationArray
										.put(parentPracObj
												.getJSONObject("conversation_practice"));
							}
						} catch (JSONException e) {
						}

						// Learnosity Array
						try {
							if (parentPracObj.get("learnosity") instanceof JSONArray) {
								learnosityArray = parentPracObj
										.getJSONArray("learnosity");
							} else {
								learnosityArray = new JSONArray();
								learnosityArray.put(parentPracObj
										.getJSONObject("learnosity"));
							}
						} catch (JSONException e) {
						}

						// Speed Reading
						try {
							if (parentPracObj.get("speed_reading_practice") instanceof JSONArray) {
								speedReadingArray = parentPracObj
										.getJSONArray("speed_reading_practice");
							} else {
								speedReadingArray = new JSONArray();
								speedReadingArray
										.put(parentPracObj
												.getJSONObject("speed_reading_practice"));
							}
						} catch (JSONException e) {
						}

						// Speech
						try {
							if (parentPracObj.get("speech_recognition") instanceof JSONArray) {
								speechArray = parentPracObj
										.getJSONArray("speech_recognition");
							} else {
								speechArray = new JSONArray();
								speechArray.put(parentPracObj
										.getJSONObject("speech_recognition"));
							}
						} catch (JSONException e) {
						}

					}
				}

				// Fallback sequence shared by all sections: it starts at 1 and rises for every
				// item whether or not that item has comp_sequence, so it reflects position across
				// sections in the order processed here. Two concepts without comp_sequence get 1
				// and 2, and the first scenario practice then gets 3.
				int count = 1;

				// If primary content is available
				if (conceptArray != null) {

					// Iterating each object from an array of primary contents
					for (int i = 0; i < conceptArray.length(); i++) {
						JSONObject conceptContentObj = conceptArray
								.getJSONObject(i);

						ExerciseBean primaryContentObjBean = new ExerciseBean();
						primaryContentObjBean.setExEdgeID(conceptContentObj
								.getString("edgeId"));
						// Concept exercises are linked to the chapter through the response's
						// edgeId.
						primaryContentObjBean.setScnEdgeID(response
								.getString("edgeId"));
						primaryContentObjBean.setCatType(CatLogType.CONCEPT_XML);
						primaryContentObjBean.setName(conceptContentObj
								.getString("name"));
						primaryContentObjBean.setData(conceptContentObj
								.getString("data"));
						// A present comp_sequence must be numeric and overrides the running count
						// for this item only.
						if (conceptContentObj.has("comp_sequence")) {
							primaryContentObjBean
									.setSequence(conceptContentObj
											.getInt("comp_sequence"));
						} else {
							primaryContentObjBean.setSequence(count);
						}

						// A missing thumbnail becomes the empty string, here and in every section
						// below.
						if (conceptContentObj.has("thumbnailImg")) {
							primaryContentObjBean
									.setmThumbnailURL(conceptContentObj
											.getString("thumbnailImg"));
						} else {
							primaryContentObjBean.setmThumbnailURL("");
						}
						count++;
						primaryContentObjBean.setWriteTime(writeTime);
						mExList.add(primaryContentObjBean);
					}
				}

				// If practice Details Array is available
				if (parentPracObj != null) {
					// One header bean stands for the whole practice object; it gets sequence -1
					// and does not advance count, and the practice object must carry an edgeId.
					ExerciseBean pvoc = new ExerciseBean();
					pvoc.setExEdgeID(parentPracObj.getString("edgeId"));
					pvoc.setScnEdgeID(response.getString("edgeId"));
					pvoc.setCatType(CatLogType.PRACTICE);
					pvoc.setName("Practice");
					pvoc.setSequence(-1);
					pvoc.setWriteTime(writeTime);
					mExList.add(pvoc);
				}

				// If scenario practice array is available
				if (practiceArray != null) {
					for (int i = 0; i < practiceArray.length(); i++) {
						JSONObject conceptContentObj = practiceArray
								.getJSONObject(i);

						PracticeBean primaryContentObjBean = new PracticeBean();

						// Practice items are linked through the practice object's edgeId, not the
						// chapter's.
						primaryContentObjBean.setScnEdgeID(parentPracObj
								.getString("edgeId"));
						primaryContentObjBean.setPracEdgeID(conceptContentObj
								.getString("edgeId"));
						primaryContentObjBean.setCatType(CatLogType.PRACTICE);
						primaryContentObjBean.setName(conceptContentObj
								.getString("name"));
						primaryContentObjBean.setData(conceptContentObj
								.getString("data"));
						primaryContentObjBean.setWriteTime(writeTime);

						if (conceptContentObj.has("thumbnailImg")) {
							primaryContentObjBean
									.setmThumbnailURL(conceptContentObj
											.getString("thumbnailImg"));
						} else {
							primaryContentObjBean.setmThumbnailURL("");
						}
						if (conceptContentObj.has("comp_sequence")) {
							primaryContentObjBean
									.setSequence(conceptContentObj
											.getInt("comp_sequence"));
						} else {
							primaryContentObjBean.setSequence(count);
						}
						count++;

						JSONObject watch = (JSONObject) conceptContentObj
								.get("watch");
						JSONObject enact = (JSONObject) conceptContentObj
								.get("enact");
						JSONObject review = (JSONObject) conceptContentObj
								.get("review");
						// watch, enact and review must each be present objects with an edgeId; a
						// missing one fails the parse.
						primaryContentObjBean.setWatchEdgeID(watch
								.getString("edgeId"));
						primaryContentObjBean.setEnactEdgeID(enact
								.getString("edgeId"));
						primaryContentObjBean.setReviewEdgeID(review
								.getString("edgeId"));
						mPracList.add(primaryContentObjBean);
					}
				}

				// If conversation practice array is available
				if (conversationArray != null) {
					for (int i = 0; i < conversationArray.length(); i++) {
						JSONObject conceptContentObj = conversationArray
								.getJSONObject(i);

						PracticeBean primaryContentObjBean = new PracticeBean();

						primaryContentObjBean.setScnEdgeID(parentPracObj
								.getString("edgeId"));
						primaryContentObjBean.setPracEdgeID(conceptContentObj
								.getString("edgeId"));
						// Conversation items take no watch, enact or review ids.
						primaryContentObjBean.setCatType(CatLogType.CONV);
						primaryContentObjBean.setName(conceptContentObj
								.getString("name"));
						primaryContentObjBean.setData(conceptContentObj
								.getString("data"));
						if (conceptContentObj.has("thumbnailImg")) {
							primaryContentObjBean
									.setmThumbnailURL(conceptContentObj
											.getString("thumbnailImg"));
						} else {
							primaryContentObjBean.setmThumbnailURL("");
						}
						if (conceptContentObj.has("comp_sequence")) {
							primaryContentObjBean
									.setSequence(conceptContentObj
											.getInt("comp_sequence"));
						} else {
							primaryContentObjBean.setSequence(count);
						}
						count++;
						primaryContentObjBean.setDesc("");
						primaryContentObjBean.setWriteTime(writeTime);
						mPracList.add(primaryContentObjBean);
					}
				}

				if (mcqPracArray != null) {
					for (int i = 0; i < mcqPracArray.length(); i++) {
						JSONObject conceptContentObj = mcqPracArray
								.getJSONObject(i);

						PracticeBean primaryContentObjBean = new PracticeBean();

						primaryContentObjBean.setScnEdgeID(parentPracObj
								.getString("edgeId"));

						// Optional MCQ values go to preferences under the item's edgeId: is_qt as
						// _isQT, is_wc as _isEQT, tips_naming as _ButtonTitle and statement as
						// _ReviewQuestion; the numeric flags fail the parse if not numeric.
						if (conceptContentObj.has("is_qt")) {
							editor.putInt(
									conceptContentObj.getString("edgeId")
											+ "_isQT",
									conceptContentObj.getInt("is_qt"));
						}

						if (conceptContentObj.has("is_wc")) {
							editor.putInt(
									conceptContentObj.getString("edgeId")
											+ "_isEQT",
									conceptContentObj.getInt("is_wc"));
						}

						if (conceptContentObj.has("tips_naming")) {
							editor.putString(
									conceptContentObj.getString("edgeId")
											+ "_ButtonTitle",
									conceptContentObj
											.getString("tips_naming"));
						}

						if (conceptContentObj.has("statement")) {
							editor.putString(
									conceptContentObj.getString("edgeId")
											+ "_ReviewQuestion",
									conceptContentObj.getString("statement"));
						}

						primaryContentObjBean.setPracEdgeID(conceptContentObj
								.getString("edgeId"));
						primaryContentObjBean.setCatType(CatLogType.MCQ_PRACTICE_XML);
						primaryContentObjBean.setName(conceptContentObj
								.getString("name"));

						if (conceptContentObj.has("thumbnailImg")) {
							primaryContentObjBean
									.setmThumbnailURL(conceptContentObj
											.getString("thumbnailImg"));
						} else {
							primaryContentObjBean.setmThumbnailURL("");
						}
						if (conceptContentObj.has("comp_sequence")) {
							primaryContentObjBean
									.setSequence(conceptContentObj
											.getInt("comp_sequence"));
						} else {
							primaryContentObjBean.setSequence(count);
						}
						count++;
						primaryContentObjBean.setData(conceptContentObj
								.getString("data"));
						primaryContentObjBean.setDesc("");
						primaryContentObjBean.setWriteTime(writeTime);
						mPracList.add(primaryContentObjBean);
					}
				}

				// Vocabulary items follow the common practice pattern and set no preferences.
				if (vocabArray != null) {
					for (int i = 0; i < vocabArray.length(); i++) {
						JSONObject vocabContentObj = vocabArray
								.getJSONObject(i);

						PracticeBean vocabContentObjBean = new PracticeBean();

						vocabContentObjBean.setScnEdgeID(parentPracObj
								.getString("edgeId"));
						vocabContentObjBean.setPracEdgeID(vocabContentObj
								.getString("edgeId"));
						vocabContentObjBean.setCatType(CatLogType.VOCAB_PRACTICE_XML);
						vocabContentObjBean.setName(vocabContentObj
								.getString("name"));

						if (vocabContentObj.has("comp_sequence")) {
							vocabContentObjBean.setSequence(vocabContentObj
									.getInt("comp_sequence"));
						} else {
							vocabContentObjBean.setSequence(count);
						}

						if (vocabContentObj.has("thumbnailImg")) {
							vocabContentObjBean
									.setmThumbnailURL(vocabContentObj
											.getString("thumbnailImg"));
						} else {
							vocabContentObjBean.setmThumbnailURL("");
						}
						count++;
						vocabContentObjBean
								.setData(vocabContentObj.getString("data"));
						vocabContentObjBean.setDesc("");
						vocabContentObjBean.setWriteTime(writeTime);
						mPracList.add(vocabContentObjBean);
					}
				}

				if (speedReadingArray != null) {
					for (int i = 0; i < speedReadingArray.length(); i++) {
						JSONObject readingObj = speedReadingArray
								.getJSONObject(i);

						PracticeBean objBean = new PracticeBean();

						objBean.setScnEdgeID(parentPracObj.getString("edgeId"));
						objBean.setPracEdgeID(readingObj.getString("edgeId"));
						objBean.setCatType(CatLogType.SPEED_PRACTICE_XML);
						objBean.setName(readingObj.getString("name"));
						objBean.setData(readingObj.getString("data"));

						if (readingObj.has("comp_sequence")) {
							objBean.setSequence(readingObj
									.getInt("comp_sequence"));
						} else {
							objBean.setSequence(count);
						}
						if (readingObj.has("thumbnailImg")) {
							objBean.setmThumbnailURL(readingObj
									.getString("thumbnailImg"));
						} else {
							objBean.setmThumbnailURL("");
						}
						count++;
						objBean.setDesc("");
						objBean.setWriteTime(writeTime);
						mPracList.add(objBean);
					}

				}

				if (speechArray != null) {
					for (int i = 0; i < speechArray.length(); i++) {
						JSONObject speechObj = speechArray.getJSONObject(i);

						PracticeBean objBean = new PracticeBean();

						objBean.setScnEdgeID(parentPracObj.getString("edgeId"));
						objBean.setPracEdgeID(speechObj.getString("edgeId"));
						objBean.setCatType(CatLogType.VR);
						objBean.setName(speechObj.getString("name"));

						// Speech items keep their whole JSON object as text for the data, not a
						// data field.
						objBean.setData(speechObj.toString());

						if (speechObj.has("comp_sequence")) {
							objBean.setSequence(speechObj
									.getInt("comp_sequence"));
						} else {
							objBean.setSequence(count);
						}
						if (speechObj.has("thumbnailImg")) {
							objBean.setmThumbnailURL(speechObj
									.getString("thumbnailImg"));
						} else {
							objBean.setmThumbnailURL("");
						}
						count++;
						objBean.setDesc("");
						objBean.setWriteTime(writeTime);
						mPracList.add(objBean);
					}

				}

				if (resourcesArray != null) {
					for (int i = 0; i < resourcesArray.length(); i++) {
						JSONObject readingObj = resourcesArray
								.getJSONObject(i);

						PracticeBean objBean = new PracticeBean();

						objBean.setScnEdgeID(parentPracObj.getString("edgeId"));
						objBean.setPracEdgeID(readingObj.getString("edgeId"));
						objBean.setCatType(CatLogType.RESOURCE);
						objBean.setName(readingObj.getString("name"));

						if (readingObj.has("comp_sequence")) {
							objBean.setSequence(readingObj
									.getInt("comp_sequence"));
						} else {
							objBean.setSequence(count);
						}

						// is_external_link is optional but must be a boolean when present.
						if (readingObj.has("is_external_link")) {
							editor.putBoolean(readingObj.getString("edgeId")
									+ "_is_external_link",
									readingObj.getBoolean("is_external_link"));
						}

						if (readingObj.has("thumbnailImg")) {
							objBean.setmThumbnailURL(readingObj
									.getString("thumbnailImg"));
						} else {
							objBean.setmThumbnailURL("");
						}
						count++;
						// file_array is required for every resource; a non-empty value becomes the
						// data and an empty one falls back to the data field.
						if (readingObj.getString("file_array") != null
								&& !readingObj.getString("file_array")
										.equalsIgnoreCase("")) {
							objBean.setData(readingObj.getString("file_array"));
						} else {
							objBean.setData(readingObj.getString("data"));
						}
						objBean.setDesc("");
						objBean.setWriteTime(writeTime);
						mPracList.add(objBean);
					}
				}

				// Learnosity items take their data field directly and set no preferences.
				if (learnosityArray != null) {
					for (int i = 0; i < learnosityArray.length(); i++) {
						JSONObject readingObj = learnosityArray
								.getJSONObject(i);

						PracticeBean objBean = new PracticeBean();

						objBean.setScnEdgeID(parentPracObj.getString("edgeId"));
						objBean.setPracEdgeID(readingObj.getString("edgeId"));
						objBean.setCatType(CatLogType.LEARNOCITY);
						objBean.setName(readingObj.getString("name"));

						if (readingObj.has("comp_sequence")) {
							objBean.setSequence(readingObj
									.getInt("comp_sequence"));
						} else {
							objBean.setSequence(count);
						}

						if (readingObj.has("thumbnailImg")) {
							objBean.setmThumbnailURL(readingObj
									.getString("thumbnailImg"));
						} else {
							objBean.setmThumbnailURL("");
						}
						count++;

						objBean.setData(readingObj.getString("data"));
						objBean.setDesc("");

						objBean.setWriteTime(writeTime);
						mPracList.add(objBean);
					}

				}

				if (gamesArray != null) {
					for (int i = 0; i < gamesArray.length(); i++) {
						JSONObject gameObj = gamesArray.getJSONObject(i);

						PracticeBean objBean = new PracticeBean();

						objBean.setScnEdgeID(parentPracObj.getString("edgeId"));
						objBean.setPracEdgeID(gameObj.getString("edgeId"));
						objBean.setCatType(CatLogType.GAME_PRACTICE_XML);
						objBean.setName(gameObj.getString("name"));

						// Native games keep their data in the bean, HTML games in the preferences
						if (gameObj.optInt("interactive_html", 0) == 0) {
							// When interactive_html is absent or 0, the game array's text becomes
							// the data and a missing game key leaves data unset; otherwise
							// scenario_description is stored under the edgeId plus _data and the
							// bean's data stays unset.
							if (gameObj.has("game")) {
								objBean.setData(gameObj.getJSONArray("game")
										.toString());
							}
						} else {
							editor.putString(gameObj.getString("edgeId")
									+ "_data",
									gameObj.getString("scenario_description"));
						}

						if (gameObj.has("thumbnailImg")) {
							objBean.setmThumbnailURL(gameObj
									.getString("thumbnailImg"));
						} else {
							objBean.setmThumbnailURL("");
						}

						// The _interactive_html key is written for every game, as 0 when the field
						// is absent.
						if (gameObj.has("interactive_html")) {
							editor.putInt(gameObj.getString("edgeId")
									+ "_interactive_html",
									gameObj.getInt("interactive_html"));
						} else {
							editor.putInt(gameObj.getString("edgeId")
									+ "_interactive_html", 0);
						}
						// Applying inside the loop also writes any MCQ and resource settings still
						// pending on the shared editor.
						editor.apply();

						if (gameObj.has("comp_sequence")) {
							objBean.setSequence(gameObj
									.getInt("comp_sequence"));
						} else {
							objBean.setSequence(count);
						}
						count++;
						objBean.setDesc("");
						objBean.setWriteTime(writeTime);
						mPracList.add(objBean);
					}
				}
			} catch (Exception e) {
				// Any exception, including a missing required key, returns false; beans already
				// appended stay in the static lists.
				return false;
			}
		} else {
			return false;
		}
		try {

			// Writes all pending preferences; true is returned only after this apply.
			editor.apply();

			return true;
		} catch (Exception e) {

		}
		// Reached only when the final apply throws.
		return false;
	}

}
