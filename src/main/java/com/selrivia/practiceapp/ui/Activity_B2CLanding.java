/*
 * Runs a landing screen that shows either a category list or the signed-in user's course list, and
 * drives course opening, course download, version checks and package codes from there. A course
 * tap goes through checkCourseCode, which either opens the dashboard through the state machine or
 * sends a courseCheck request. Replies from AppEngine come back as Messages into handleMessage,
 * which parses the course JSON, deletes old data and opens the dashboard on
 * COURSE_DOWNLOAD_NOTIFY. Package codes entered in addCoursePack or picked in showPackList are
 * sent to the server, and a successful reply is flattened into package, course, category and
 * mapping rows. State passes between these steps through dldCourseCode, the "MyPreferences" and
 * "courseUpdate" shared preferences, and static flags on ReleaseConstant and AppConfig. When a
 * user row exists, checkUpdates runs in onCreate; its reply merges per-chapter actions into
 * preferences and course rows before the course list is rebuilt.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.CatLogType;
import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionMenu;
import com.selrivia.practiceapp.adapter.B2CMyCourseAdapter;
import com.selrivia.practiceapp.adapter.CategoryAdapter;
import com.selrivia.practiceapp.adurobeans.AddPackageCodeParam;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroAddPackageResp;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionReq;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionResp;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldResp;
import com.selrivia.practiceapp.adurobeans.CategoryBean;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.CourseParam;
import com.selrivia.practiceapp.adurobeans.CourseValidateParam;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.adurobeans.PackageInfoAudro;
import com.selrivia.practiceapp.adurobeans.VersionCheckCourseReqParam;
import com.selrivia.practiceapp.adurobeans.VersionCourseAudro;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.AppModuleMgr;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.CourseListPref;
import com.selrivia.practiceapp.beans.CoursePrefBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.FixedCourseBean;
import com.selrivia.practiceapp.beans.PackageCourseMapBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.ServerResponseCode;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.JSONHandler;
import com.wiley.application.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Landing page showing the course categories and the user's own courses.
 */
public class Activity_B2CLanding extends BaseUI {

	/*
	 * Variable Declaration.
	 */
	private static Activity_B2CLanding mInstance;
	private String courseCode = null;

	/**
	 * Code of the course last tapped in checkCourseCode. The asynchronous handlers in
	 * handleMessage, Update_Predefine_SP and the "update" dialog answer all read this field rather
	 * than a parameter to learn which course a reply belongs to, so it must be set before any
	 * request for that course is sent.
	 */
	private String dldCourseCode;

	private FloatingActionMenu mMenu;

	private boolean isUpdate = false;
	/**
	 * Tracks whether the floating menu is open. Only the toggle listener flips it, and that
	 * listener decides what to do from this field, not from the aOpened argument it receives.
	 */
	private boolean isExpend = false;

	/**
	 * False while the floating menu is open, so checkCourseCode ignores course taps made behind
	 * the shadow overlay.
	 */
	private boolean isClickable = true;
	/**
	 * Set once in onCreate from whether any user row exists. onResume, openMyCourse and
	 * checkCourseCode gate on it without querying the database again.
	 */
	private boolean isLogin = false;

	private AppUtility mAppUtility = null;
	/**
	 * Category list, shown on the home tab. mRecyclerView below holds the my-course list, and the
	 * code keeps only one of the two visible at a time.
	 */
	RecyclerView mCategory_List;
	private FrameLayout shadowView;
	private LinearLayout my_course_view;

	private RecyclerView mRecyclerView;
	/**
	 * Set to true after a successful version-check reply has been applied to preferences and
	 * course rows.
	 */
	private boolean isCancelUpdateRequest = false;
	private ProgressDialog mLogoutProgress = null;

	/**
	 * Returns the most recently created instance. It is set in onCreate and cleared in onDestroy.
	 */
	public static Activity_B2CLanding getActivityInstance() {
		return mInstance;
	}

	@Override
	protected void onDestroy() {
		// Clears the static reference only if it still points at this instance. Destroying an
		// older instance after a newer one was created therefore leaves the newer one in place.
		if (mInstance == this) {
			mInstance = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b2c_landing);
		SharedPreferences pref = getSharedPreferences("MyPreferences", 0);
		mCategory_List = (RecyclerView) findViewById(R.id.category_list);
		my_course_view = (LinearLayout) findViewById(R.id.my_course_view);

		// From here on getActivityInstance returns this activity, before the remaining setup has
		// run.
		mInstance = this;
		mElogger = LLogger.getInstance();
		mAppEngine = AppEngine.getInstance();
		mAppUtility = new AppUtility(this, mElogger);
		mRecyclerView = (RecyclerView) findViewById(R.id.course_list_rv);
		mStateMachine = StateMachine.getInstance();

		mMenu = (FloatingActionMenu) findViewById(R.id.menu_green);

		shadowView = (FrameLayout) findViewById(R.id.shadowView);

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
		mRecyclerView.setLayoutParams(lp);
		// Loads an icon font from assets and applies it to the two tab icon TextViews, so their
		// text is drawn with that font's glyphs.
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/fontawesome-webfont.ttf");
		TextView mycourse_icon = (TextView) findViewById(R.id.mycourse_icon);
		mycourse_icon.setTypeface(font);
		TextView home_icon = (TextView) findViewById(R.id.home_icon);
		home_icon.setTypeface(font);
		// Any row in the user info list counts as signed in. In that case the version check starts
		// at once and the logout, my-pack and add-pack buttons appear. Without a user row the
		// sign-in view is shown and those buttons, plus the account button, are hidden.
		ArrayList<BaseBean> mList = mAppEngine.getInfoList(ListTypes.USER_INFO_LIST, null);
		if (mList != null && mList.size() > 0) {
			isLogin = true;
			checkUpdates();
			findViewById(R.id.sign_view).setVisibility(View.GONE);
			findViewById(R.id.logout_button).setVisibility(View.VISIBLE);
			findViewById(R.id.my_pack_button).setVisibility(View.VISIBLE);
			findViewById(R.id.add_pack_button).setVisibility(View.VISIBLE);

		} else {
			isLogin = false;
			findViewById(R.id.sign_view).setVisibility(View.VISIBLE);
			findViewById(R.id.account_button).setVisibility(View.GONE);
			findViewById(R.id.logout_button).setVisibility(View.GONE);
			findViewById(R.id.my_pack_button).setVisibility(View.GONE);
			findViewById(R.id.add_pack_button).setVisibility(View.GONE);
		}
		// Runs after the sign-in branch, so themed builds show the account button even when nobody
		// is signed in.
		if (ReleaseConstant.isMeproTheme) {
			findViewById(R.id.account_button).setVisibility(View.VISIBLE);
		}
		if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.englishEdge)
				|| ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.quizky)
				|| ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.kannanprep)) {
			findViewById(R.id.header).setVisibility(View.GONE);
		}

		// Hides the header for every app type, which makes the type check above have no visible
		// effect. The background color is still applied here, so the header is styled when
		// openMyCourse shows it later.
		findViewById(R.id.header).setVisibility(View.GONE);
		findViewById(R.id.header).setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
		// Only the category list gets its adapter at creation. The course list adapter is attached
		// later by InitializeAdapter.
		LinearLayoutManager llm = new LinearLayoutManager(this);
		mCategory_List.setLayoutManager(llm);
		CategoryAdapter aCourseAdapter = new CategoryAdapter(this);
		mCategory_List.setAdapter(aCourseAdapter);

		RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mMenu.getLayoutParams();

		mMenu.setIconAnimated(true);
		mMenu.getMenuIconView().setImageResource(R.drawable.menu_new);

		// Each toggle switches between two layouts. Opening widens the menu to wrap its content,
		// shows the close icon, blocks course taps and shows the shadow overlay. Closing sets the
		// width back to 100 pixels and reverses each of those steps.
		mMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
			@Override
			public void onMenuToggle(boolean aOpened) {

				if (isExpend == false) {
					RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mMenu.getLayoutParams();

					mParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;

					mMenu.setLayoutParams(mParams);
					mMenu.getMenuIconView().setImageResource(R.drawable.x);
					isClickable = false;
					isExpend = true;
					shadowView.setVisibility(View.VISIBLE);
				} else {
					RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mMenu.getLayoutParams();

					mParams.width = 100;

					mMenu.setLayoutParams(mParams);
					mMenu.getMenuIconView().setImageResource(R.drawable.menu_new);
					isExpend = false;
					isClickable = true;
					shadowView.setVisibility(View.GONE);
				}
			}
		});

	}


	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences pref = getSharedPreferences("MyPreferences", 0);
		// The alert is built as not cancelable and has no buttons, so the back key cannot dismiss
		// it. It is shown again on every resume while the stored value stays "no", compared
		// case-insensitively.
		if (pref.getString("isBlock", "").equalsIgnoreCase("no")) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);

			// set title
			alertDialogBuilder.setTitle("Alert");
			alertDialogBuilder.setMessage("Your account is deactivated. Please contact your institute administrator.")
					.setCancelable(false);

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
		// Applied again on each resume because isLogin is only set in onCreate.
		if (isLogin) {
			findViewById(R.id.sign_view).setVisibility(View.GONE);
		} else {
			findViewById(R.id.sign_view).setVisibility(View.VISIBLE);
		}

		// isMyCourseVisible is a static flag that lives beyond this activity, so coming back to
		// the screen restores the tab chosen last. The course list is rebuilt on each resume. If
		// the flag is set but nobody is signed in, neither list's visibility is changed here.
		if (ReleaseConstant.isMyCourseVisible) {
			if (isLogin) {
				ReleaseConstant.isAllUnlock = true;
				my_course_view.setVisibility(View.VISIBLE);
				mCategory_List.setVisibility(View.GONE);
				ReleaseConstant.isMyCourseVisible = true;
				// Marks the my-course tab as active: its icon and title get the color that opneB2C
				// gives the home tab, and the home tab's icon and title get the other color.
				TextView home_icon = (TextView) findViewById(R.id.mycourse_icon);
				home_icon.setTextColor(Color.parseColor("#da4453"));
				TextView mycourse_icon = (TextView) findViewById(R.id.home_icon);
				mycourse_icon.setTextColor(Color.parseColor("#53575f"));
				TextView home_title = (TextView) findViewById(R.id.my_course_title);
				home_title.setTextColor(Color.parseColor("#da4453"));
				TextView mycourse_title = (TextView) findViewById(R.id.home_title);
				mycourse_title.setTextColor(Color.parseColor("#53575f"));
				InitializeAdapter();
			}
		} else {
			my_course_view.setVisibility(View.GONE);
			mCategory_List.setVisibility(View.VISIBLE);
		}

	}

	public void openAboutUs(View view) {
		mStateMachine.nextState(this, UIEventTypes.ABOUTUS, false, UITypes.B2C_LANDING_ACTIVITY);
		mMenu.close(true);
	}

	/**
	 * The network alert appears only when a Network object exists and reports no connection. With
	 * no Network object the feedback screen still opens.
	 */
	public void openFeedbackForm(View view) {

		Network mNetwork = AppEngine.mNetwork;

		if (mNetwork != null && !mNetwork.isNetworkAvailable()) {

			createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));

		} else {
			mStateMachine.nextState(this, UIEventTypes.FEEDBACK, false, UITypes.B2C_LANDING_ACTIVITY);
		}
		mMenu.close(true);

	}

	/**
	 * Clears both lists' views and finishes, so this landing screen is not left open beneath the
	 * login screen.
	 */
	public void openLogin(View view) {
		mStateMachine.nextState(this, UIEventTypes.LOGIN, false, UITypes.B2C_LANDING_ACTIVITY);
		mRecyclerView.removeAllViews();
		mCategory_List.removeAllViews();
		finish();
	}

	public void openFaq(View view) {
		mMenu.close(true);
		Intent faqIntent = new Intent(Activity_B2CLanding.this, Activity_FAQ.class);
		startActivity(faqIntent);

	}

	/**
	 * Does nothing unless signed in. Unlike the same switch in onResume, it also shows the header,
	 * which opneB2C hides again.
	 */
	public void openMyCourse(View view) {
		if (isLogin) {
			findViewById(R.id.header).setVisibility(View.VISIBLE);
			ReleaseConstant.isAllUnlock = true;
			my_course_view.setVisibility(View.VISIBLE);
			mCategory_List.setVisibility(View.GONE);
			ReleaseConstant.isMyCourseVisible = true;
			TextView home_icon = (TextView) findViewById(R.id.mycourse_icon);
			home_icon.setTextColor(Color.parseColor("#da4453"));
			TextView mycourse_icon = (TextView) findViewById(R.id.home_icon);
			mycourse_icon.setTextColor(Color.parseColor("#53575f"));
			TextView home_title = (TextView) findViewById(R.id.my_course_title);
			home_title.setTextColor(Color.parseColor("#da4453"));
			TextView mycourse_title = (TextView) findViewById(R.id.home_title);
			mycourse_title.setTextColor(Color.parseColor("#53575f"));
			InitializeAdapter();
		}

	}

	/**
	 * Switches to the category tab whether or not anyone is signed in. It also clears
	 * isMyCourseVisible so that onResume keeps this tab.
	 */
	public void opneB2C(View view) {
		findViewById(R.id.header).setVisibility(View.GONE);
		my_course_view.setVisibility(View.GONE);
		mCategory_List.setVisibility(View.VISIBLE);
		ReleaseConstant.isMyCourseVisible = false;
		TextView home_icon = (TextView) findViewById(R.id.home_icon);
		home_icon.setTextColor(Color.parseColor("#da4453"));
		TextView mycourse_icon = (TextView) findViewById(R.id.mycourse_icon);
		mycourse_icon.setTextColor(Color.parseColor("#53575f"));
		TextView home_title = (TextView) findViewById(R.id.home_title);
		home_title.setTextColor(Color.parseColor("#da4453"));
		TextView mycourse_title = (TextView) findViewById(R.id.my_course_title);
		mycourse_title.setTextColor(Color.parseColor("#53575f"));

	}

	/**
	 * May run on the InitializeAddapterTask background thread, so both view calls are posted with
	 * runOnUiThread. They are queued in order, so the layout manager is set before the adapter.
	 * The final dismiss closes the progress dialog opened by the flows that lead here.
	 */
	private void InitializeAdapter() {
		ArrayList<BaseBean> mlist = mAppEngine.getInfoList(ListTypes.COURSE_LIST_DESC, null);
		LinearLayoutManager llm = new LinearLayoutManager(this);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mRecyclerView.setLayoutManager(llm);
			}
		});
		B2CMyCourseAdapter mCourseAdapter = new B2CMyCourseAdapter(this);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mRecyclerView.setAdapter(mCourseAdapter);
			}
		});
		progDialogDismiss();
	}

	/**
	 * Returns a completion percentage, not a duration. Each assessment entry in the course catalog
	 * adds one to the total, and one to the count if its time is positive. Every scenario under
	 * the other entries does the same through getScnDuration. Example: 3 scenarios and 1
	 * assessment, 2 of them with time, gives 2 / 4 * 100 = 50. The result is 0 for an empty id,
	 * when no time is recorded, or when the course is not in the stored preferences under the
	 * current licence key.
	 */
	public float getCourseCompDuration(String cEdgeId) {
		float sumScnDuration = 0, sumTotalCount = 0;
		float scnCount = 0;
		float result = 0;
		ArrayList<BaseBean> scnObjList = null, contentObjList = null;
		CatLogContentBean mCatLogContentBean = null;
		TrackingBean mTrackingBean = null;
		ScenarioBean mScenarioBean = null;
		float scnDuration = 0, assessDuration = 0;
		CourseListPref mCListPrefObj = null;

		if (cEdgeId != null && cEdgeId.length() > 0) {
			String catCatQuery = "catEdgeID" + " = " + quoted(cEdgeId);
			contentObjList = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, catCatQuery);
			if (contentObjList != null && contentObjList.size() > 0) {
				int size = contentObjList.size();
				for (int i = 0; i < size; i++) {
					mCatLogContentBean = (CatLogContentBean) contentObjList.get(i);
					if (mCatLogContentBean != null) {
						if (mCatLogContentBean.getCatType() == CatLogType.ASSISMENT_XML) {
							// handle assessment case; it counts toward the same totals as scenarios
							String trackingQuery = "edgeID" + " = " + quoted(mCatLogContentBean.getCatContEdgeID())
									+ " AND " + "package_code" + " = " + quoted(ReleaseConstant.Static_Licence_Key);
							// Assessment time is read with the licence key in the query, so
							// progress recorded under another package code does not count.
							scnObjList = mAppEngine.queryTable(DeviceTableType.TrackingTable, null, trackingQuery, null,
									null, null, null);
							// Every assessment entry is counted in the total even when it has no
							// tracking row, which lowers the percentage for untouched assessments.
							sumTotalCount++;
							if (scnObjList != null && scnObjList.size() > 0) {
								mTrackingBean = (TrackingBean) scnObjList.get(0);
								assessDuration = getAssesmentDuration(mTrackingBean.getEdgeID());
								sumScnDuration += assessDuration;
								if (assessDuration > 0) {
									scnCount++;
								}
							}
						} else {
							String catConQuery = "catContEdgeID" + " = "
									+ quoted(mCatLogContentBean.getCatContEdgeID());
							scnObjList = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST, catConQuery);
							if (scnObjList != null && scnObjList.size() > 0) {
								int size2 = scnObjList.size();
								for (int j = 0; j < size2; j++) {
									mScenarioBean = (ScenarioBean) scnObjList.get(j);
									if (mScenarioBean != null) {
										sumTotalCount++;
										scnDuration = getScnDuration(mScenarioBean.getScnEdgeID());
										sumScnDuration += scnDuration;
										if (scnDuration > 0) {
											scnCount++;
										}
									}
								}
							}
						}
					}
				}
			}
			// Time is only added for items that were also counted, so a non-zero sum means
			// sumTotalCount is at least 1 when the division below runs.
			if (sumScnDuration == 0) {
				logError("Inside getCourseCompDuration() : sumScnDuration is zero");
				return result;
			}

			mCListPrefObj = new AppUtility(mContext, mElogger).getCourseListPrefObj();
			if (mCListPrefObj == null || mCListPrefObj.getmCPList() == null || mCListPrefObj.getmCPList().size() <= 0) {
				logError("Inside getCourseCompDuration() : mCListPrefObj is null.");
				return result;
			}
			ArrayList<CoursePrefBean> mCPList = mCListPrefObj.getmCPList();

			int size = mCPList.size();
			CoursePrefBean tempBean = null;
			for (int i = 0; i < size; i++) {
				tempBean = mCPList.get(i);
				// Both the course id and the package code are matched case-insensitively. The
				// first match ends the loop, so duplicate preference entries do not change the
				// result.
				if (tempBean.getcEdgeId() != null && tempBean.getcEdgeId().equalsIgnoreCase(cEdgeId)
						&& tempBean.getPackage_code() != null && tempBean.getPackage_code()
						.equalsIgnoreCase(ReleaseConstant.Static_Licence_Key)) {
					result = (scnCount / sumTotalCount) * 100;
					break;
				}
			}
		} else {
			logError("Inside getCourseCompDuration() : cEdgeId is null.");
		}
		return result;
	}

	/**
	 * Sums time over every tracking row for this scenario under the current licence key, then
	 * divides by 60000 to turn milliseconds into minutes. A row whose start is 0 adds its end
	 * value as it stands; otherwise it adds end minus start. Example: rows 60000 to 180000 and 0
	 * to 30000 give 120000 + 30000 = 150000 ms, which is 2.5 minutes. The result is 0 for an empty
	 * id or when there are no rows.
	 */
	private float getScnDuration(String scnEdgeId) {
		ArrayList<BaseBean> mList = null;
		long totalDuration = 0;
		float min = 0f;
		if (scnEdgeId != null && scnEdgeId.length() > 0) {
			String query = "edgeID" + " = " + quoted(scnEdgeId) + " AND " + "package_code" + " = "
					+ quoted(ReleaseConstant.Static_Licence_Key);
			TrackingBean mTrackingBean = null;
			mList = mAppEngine.queryTable(DeviceTableType.TrackingTable, null, query, null, null, null, null);
			if (mList != null && mList.size() > 0) {
				int size = mList.size();
				for (int i = 0; i < size; i++) {
					mTrackingBean = (TrackingBean) mList.get(i);
					if (mTrackingBean != null) {
						long start = mTrackingBean.getStartTime().getLongDate();
						long end = mTrackingBean.getEndTime().getLongDate();
						// A zero start is treated as "end already holds an elapsed time", not as a
						// timestamp, so no start is subtracted.
						totalDuration += (start != 0) ? (end - start) : end;
					}
				}
				min = (float) totalDuration / (1000 * 60);
			}
		}
		return min;
	}

	/**
	 * Same query and arithmetic as getScnDuration, applied to an assessment edge ID.
	 * getCourseCompDuration only adds the result to its sum and tests whether it is above zero.
	 */
	private float getAssesmentDuration(String edgeId) {
		ArrayList<BaseBean> mList = null;
		long totalDuration = 0;
		float min = 0f;
		if (edgeId != null && edgeId.length() > 0) {
			String query = "edgeID" + " = " + quoted(edgeId) + " AND " + "package_code" + " = "
					+ quoted(ReleaseConstant.Static_Licence_Key);
			TrackingBean mTrackingBean = null;
			mList = mAppEngine.queryTable(DeviceTableType.TrackingTable, null, query, null, null, null, null);
			if (mList != null && mList.size() > 0) {
				int size = mList.size();
				for (int i = 0; i < size; i++) {
					mTrackingBean = (TrackingBean) mList.get(i);
					if (mTrackingBean != null) {
						long start = mTrackingBean.getStartTime().getLongDate();
						long end = mTrackingBean.getEndTime().getLongDate();
						totalDuration += (start != 0) ? (end - start) : end;
					}
				}
				min = (float) totalDuration / (1000 * 60);
			}
		}
		return min;
	}

	/**
	 * Wraps a value in double quotes and doubles any quote inside it, so ids can be placed in the
	 * where-strings passed to AppEngine. Example: ab"c becomes "ab""c". A null value becomes the
	 * text null inside quotes, because String.valueOf turns it into that word.
	 */
	private static String quoted(Object value) {
		return "\"" + String.valueOf(value).replace("\"", "\"\"") + "\"";
	}

	/**
	 * Ends the whole process after finishing, not just this screen.
	 */
	@Override
	public void onBackPressed() {
		mRecyclerView.removeAllViews();
		mCategory_List.removeAllViews();
		finish();
		System.exit(0);
	}



	/**
	 * Ignored while the floating menu is open or when nobody is signed in. The code "vocab" starts
	 * another installed app if it has a launch intent, and otherwise does nothing. Any other code
	 * needs a stored language and then a user row. The course is then looked up by its data field:
	 * a version below 1 or no row leads to a download, action "2" asks about an update, and
	 * anything else opens the dashboard directly.
	 */
	@Override
	public void checkCourseCode(String curseCode) {
		if (isClickable && isLogin) {
			if (curseCode.equalsIgnoreCase("vocab")) {
				Intent startToGo = getPackageManager().getLaunchIntentForPackage("com.selrivia.vocabularybuilder");
				if (startToGo != null) {
					startActivity(startToGo);
				}
			} else {
				logDebug("Inside checkCourseCode()");

				// Stored before any request is sent, because the reply handlers and the update
				// dialog read dldCourseCode instead of taking the code as a parameter.
				dldCourseCode = curseCode;
				SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", 0);
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("lastCourseCode", curseCode);
				editor.commit();

				// Without a stored language the language screen opens first, and nothing is
				// downloaded or opened.
				if (pref != null && pref.getString("langType", null) != null) {
					String langType = pref.getString("langType", null);
					AppConfig mAppConfig = new AppConfig(mContext, AppConfig.LanguageType.valueOf(langType), ReleaseConstant.APP_TYPE, curseCode);

					ArrayList<BaseBean> packageInfoList = mAppEngine.getInfoList(ListTypes.USER_INFO_LIST, null);
					if (packageInfoList != null && packageInfoList.size() > 0) {
						String query = "data" + " = " + quoted(curseCode);
						ArrayList<BaseBean> mCourseList = mAppEngine.getInfoList(ListTypes.COURSE_LIST, query);
						if (mCourseList != null && mCourseList.size() > 0) {

							CourseBean mBean = (CourseBean) mCourseList.get(0);
							// The static course edge ID is set before any branch below, so the
							// dashboard and the download flow both see the tapped course.
							AppConfig.COURSE_EDGEID = mBean.getcEdgeID();

							// Version 0 marks a course that is known but has no content yet.
							// Course rows built from package replies in handleMessage start at 0,
							// so the first tap on them downloads.
							if (mBean.getCurrentVersion() < 1) {
								downloadCourse(curseCode);
							} else if (mBean.getAction().equalsIgnoreCase("2")) {

								if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
									createCustomDialogwithType("Update", "Do you want to update chapter now!!!", "update");

								} else {
									createCustomDialogwithType(getString(R.string.CONTENT_UPDATE), getString(R.string.UPDATE_MSG), "update");
								}
							}

							else {
								/**
								 * Direct Workflow to Open Course.
								 */
								progDialogShow(getPleaseWaitMsg());
								// Creates the course folder under the app's external files
								// directory before the dashboard opens. mkdirs does nothing if the
								// folder already exists. Here this.dldCourseCode equals curseCode,
								// since it was set above.
								File myCurseDirLoc1 = new File(getExternalFilesDir(null).getAbsolutePath() + File.separator + "PracticeApp"
										+ File.separator + this.dldCourseCode + File.separator + "course");

								AppConfig.COURSE_NAME = mBean.getName();
								myCurseDirLoc1.mkdirs();
								mRecyclerView.removeAllViews();
								mCategory_List.removeAllViews();
								mStateMachine.nextState(this, UIEventTypes.DASHBOARD, true, UITypes.COURSE_CODE_ACTIVITY);
								progDialogDismiss();
							}
						} else {
							downloadCourse(curseCode);
						}
					} else {
						mStateMachine.nextState(this, UIEventTypes.REGISTRATION, true, UITypes.COURSE_CODE_ACTIVITY);
					}

				} else {
					mStateMachine.nextState(this, UIEventTypes.Language, true, UITypes.COURSE_CODE_ACTIVITY);

				}
				logDebug("Exit checkCourseCode()");

			}
		}
	}

	/**
	 * Shows the progress dialog and sends a courseCheck request with the code, the app version,
	 * the current licence key and the stored token, or an empty token if none is stored. The
	 * progress dialog stays up until a reply branch in handleMessage dismisses it.
	 */
	@Override
	public void downloadCourse(String curseCode) {

		progDialogShow(getPleaseWaitMsg());

		CourseParam mCourseParam = new CourseParam();
		mCourseParam.setCourse_code(curseCode);
		mCourseParam.setAppVersion(ReleaseConstant.APP_VERSION);
		mCourseParam.setLicence_key(ReleaseConstant.Static_Licence_Key);

		AudroValidateCourseDldReq mREQ = new AudroValidateCourseDldReq();
		mREQ.setParam(mCourseParam);
		mREQ.setDecree("courseCheck");
		SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", 0);
		mREQ.setToken(pref.getString("token", ""));
		mAppEngine.validateCourseDownload(mREQ);

	}

	/**
	 * Receives the results of asynchronous AppEngine requests. mMsg.what picks the request type
	 * and arg1 carries the server response code. Most branches dismiss the progress dialog where
	 * they stop, and any unlisted event type only dismisses it.
	 */
	@Override
	public void handleMessage(Message mMsg) {
		super.handleMessage(mMsg);
		switch (mMsg.what) {

		case EventType.FRESH_TOKEN_REQ:

			logDebug("Inside handleMessage() : FRESH_TOKEN_REQ");
			// A successful token reply sends the version check again. A failed one logs and
			// returns with no further action.
			if (checkResponse(3, 3, mMsg.arg1)) {
				checkUpdates();

			} else {
				logError("Inside handleMessage() : FRESH_TOKEN_REQ");
				return;
			}
			break;
		case EventType.CAN_DOWNLOAD_COURSE_RESP:

			logDebug("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");
			// An invalid code shows the server's message, titled with the current static course
			// name.
			if (mMsg.arg1 == ServerResponseCode.INVALID_COURSE_CODE) {
				CourseValidateParam mParam = ((AudroValidateCourseDldResp) mMsg.obj).getRetVal();

				createCustomAlert(AppConfig.COURSE_NAME, mParam.getMsg());
				progDialogDismiss();
			} else if (mMsg.arg1 == ServerResponseCode.BUY_COURSE) {

				CourseValidateParam mParam = ((AudroValidateCourseDldResp) mMsg.obj).getRetVal();

			} else if (checkResponse(42, 42, mMsg.arg1)) {
				// The course JSON arrives as a string inside the result. Its "course" object's
				// name and description first update the cached fixed-course list, and then
				// parseCourse stores it. On success the old data for dldCourseCode is deleted with
				// type 1, and that deletion's completion is handled under COURSE_DOWNLOAD_NOTIFY.
				// The progress dialog stays open across this chain.
				String responseText = ((AudroValidateCourseDldResp) mMsg.obj).getRetVal().getCourseArr();

				JSONHandler mJsonHandler = new JSONHandler(1);
				try {
					JSONObject mJSONObject = new JSONObject(responseText).getJSONObject("course");
					Update_Predefine_SP(mJSONObject.getString("name"), mJSONObject.getString("description"));
					boolean status = mJsonHandler.parseCourse(mJSONObject, mContext);
					if (status) {
						deleteCourse(dldCourseCode, 1);
					} else {
						progDialogDismiss();

					}
				} catch (JSONException eParseJSON) {
					logError("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP parse failed.");
					progDialogDismiss();
				}

			} else {
				logError("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");
				progDialogDismiss();
			}
			break;

		case EventType.COURSE_DOWNLOAD_NOTIFY:
			// Old course data removed: open the freshly downloaded course.
			try {
				// Looks the course up again by dldCourseCode. A null or empty result throws at
				// get(0) and falls into the catch below, which logs and dismisses without
				// navigating.
				String query = "data" + " = " + quoted(dldCourseCode);
				ArrayList<BaseBean> mCourseList = mAppEngine.getInfoList(ListTypes.COURSE_LIST, query);
				AppConfig.COURSE_NAME = ((CourseBean) (mCourseList.get(0))).getName();

				mAppEngine.addEvFrSyncStart();

				// Update the completion
				mAppUtility.updateActiononChapters(dldCourseCode);
				File myCurseDirLoc = new File(getExternalFilesDir(null).getAbsolutePath() + File.separator + "PracticeApp"
						+ File.separator + dldCourseCode + File.separator + "course");

				myCurseDirLoc.mkdirs();

				// The lists are cleared after navigation is requested. This branch does not
				// dismiss the progress dialog on success.
				mStateMachine.nextState(this, UIEventTypes.DASHBOARD, true, UITypes.COURSE_CODE_ACTIVITY);
				mRecyclerView.removeAllViews();
				mCategory_List.removeAllViews();

			} catch (Exception e) {
				logError("Inside handleMessage() : course could not be opened.");
				progDialogDismiss();
			}
			break;

		case EventType.CHECK_COURSE_UPDATE_RESP:
			// On success the reply list is turned into JSON with Jackson. Each chapter's action is
			// reconciled with local content, the result is merged into the "courseUpdate"
			// preferences, and course rows get the new version and action before the list is
			// rebuilt. Any exception in these steps is swallowed, and the dialog is still
			// dismissed after the try.
			if (mMsg.arg1 == ServerResponseCode.SUCCESS) {
				List<VersionCourseAudro> List;
				List = ((AudroCheckVersionResp) mMsg.obj).getRetVal();
				ObjectMapper mapper = new ObjectMapper();
				try {
					String updateString = mapper.writeValueAsString(List);

					update_SharedPref(updateActionasPerChapterStatus(updateString));
					addUpdateActioninDb(List);
					isCancelUpdateRequest = true;
					InitializeAdapter();
					System.out.println("");
				} catch (Exception e) {

				}
			} else {
				// On failure the list is rebuilt anyway and the branch returns early.
				// InitializeAdapter dismisses the progress dialog itself.
				logError("Inside handleMessage() : CHECK_COURSE_UPDATE_RESP");
				InitializeAdapter();
				return;
			}
			progDialogDismiss();
			break;
		// On success, each package in the reply is flattened into rows. Each package becomes a
		// ProductInfoBean and each category a CategoryBean. Each course edge ID not already
		// collected in this reply becomes a CourseBean. Mapping rows are queued only where the
		// database query finds no existing row. Everything is collected first and inserted
		// afterwards, one table at a time.
		case EventType.ADD_PACKAGE_CODE_RESP:
			if (mMsg.arg1 == ServerResponseCode.NET_NOT_AVAILABLE) {
				createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
				progDialogDismiss();
			} else if (mMsg.arg1 == ServerResponseCode.FAILURE) {
				// On FAILURE the message object's text is shown as the alert body.
				createCustomAlert(getString(R.string.APPNAME), mMsg.obj.toString());

				progDialogDismiss();

			} else if (mMsg.arg1 == ServerResponseCode.SUCCESS) {
				AudroAddPackageResp mResp = (AudroAddPackageResp) mMsg.obj;

				long currentLongDate = new Date().getTime();
				ArrayList<PackageInfoAudro> mList = (ArrayList) mResp.getRetVal().getPackageInfo();

				DateBean writeTime = new DateBean();
				writeTime.setLongDate(new Date().getTime());
				ArrayList<BaseBean> packageIOList = new ArrayList<BaseBean>();
				ArrayList<BaseBean> packageCourseMapList = new ArrayList<BaseBean>();
				ArrayList<BaseBean> categoryMapList = new ArrayList<BaseBean>();
				ArrayList<BaseBean> mCourseList = new ArrayList<BaseBean>();
				/**
				 * Category List.
				 */
				ArrayList<BaseBean> mCategoryList = new ArrayList<BaseBean>();
				ArrayList<BaseBean> packageCateMapList = new ArrayList<BaseBean>();
				if (mList != null) {
					int size = mList.size();
					for (int i = 0; i < size; i++) {
						PackageInfoAudro mPack = mList.get(i);
						/**
						 * Save PAckage Code.
						 */
						if (i == 0) {
							SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", 0);
							SharedPreferences.Editor editor = pref.edit();
							editor.putString("LicenseKey", mPack.getPackage_code());
							editor.commit();
						}

						ProductInfoBean mPackInfo = new ProductInfoBean();
						mPackInfo.setDuration_in_days(mPack.getDuration_in_days());
						// New package rows are written with isBlock 1 and type 0. showPackList
						// treats isBlock 0 as deactivated, so these rows count as active there.
						mPackInfo.setIsBlock(1);
						mPackInfo.setPackage_code(mPack.getPackage_code());
						mPackInfo.setProduct_name(mPack.getProduct());
						mPackInfo.setProduct_code(mPack.getProduct_code());
						mPackInfo.setDevice_status(mPack.getDevice_status());
						mPackInfo.setPlatform_status(mPack.getPlatform_status());
						mPackInfo.setType(0);
						mPackInfo.setWriteTime(writeTime);
						ArrayList<FixedCourseBean.CategoryArr> mCateogoryList = (ArrayList) mPack.getCourses();

						/**
						 * Categories of the package with their courses.
						 */
						if (mCateogoryList != null) {

							int cateogoryListSize = mCateogoryList.size();
							for (int j = 0; j < cateogoryListSize; j++) {
								PackageCategoryMapBean packCateMap = new PackageCategoryMapBean();
								CategoryBean categoryBean = new CategoryBean();
								FixedCourseBean.CategoryArr mCate = mCateogoryList.get(j);
								// Add into Category.

								categoryBean.setCategoryID(mCate.getCategoryID());
								categoryBean.setCategoryName(mCate.getCategoryName());
								mCategoryList.add(categoryBean);

								List<FixedCourseBean.CourseData> mCateCourseList = mCate.getCourseArr()
										.getCourseData();

								// A category with null course data runs zero iterations, but its
								// category row is still kept.
								int mListSize = mCateCourseList != null ? mCateCourseList.size() : 0;
								for (int k = 0; k < mListSize; k++) {

									FixedCourseBean.CourseData mCourseData = mCateCourseList.get(k);
									CategoryCourseMapBean categoryMap = new CategoryCourseMapBean();

									PackageCourseMapBean packageMapBean = new PackageCourseMapBean();
									boolean addToCourseList = true;
									// Duplicates are checked only against courses collected from
									// this reply. Example: categories A and B both list edge ID E,
									// which yields one CourseBean for E but a category mapping for
									// each of A and B.
									int mCourseListSize = mCourseList.size();
									for (int courseIndex = 0; courseIndex < mCourseListSize; courseIndex++) {
										if (((CourseBean) mCourseList.get(courseIndex)).getcEdgeID()
												.equals(mCourseData.getEdgeID())) {
											addToCourseList = false;
										}
									}

									if (addToCourseList) {

										CourseBean mCourseBean = new CourseBean();
										mCourseBean.setAction("0");
										mCourseBean.setcEdgeID(mCourseData.getEdgeID());
										// Action "0" and version 0 mark the course as not yet
										// downloaded, so the first tap in checkCourseCode
										// downloads it.
										mCourseBean.setCurrentVersion(0);
										mCourseBean.setData(mCourseData.getCourseID());
										mCourseBean.setDesc(mCourseData.getDesc());
										mCourseBean.setName(mCourseData.getName());
										mCourseBean.setImgPath(mCourseData.getImgPath());
										mCourseBean.setWriteTime(writeTime);
										mCourseList.add(mCourseBean);

									}
									/**
									 * Create PackageCourseMapTable table.
									 */

									String query = "cEdgeID" + " = "
											+ quoted(mCourseData.getEdgeID()) + " AND " + "package_code"
											+ " = " + quoted(mPack.getPackage_code());

									ArrayList<BaseBean> mPackageCourseMapList = mAppEngine.queryTable(
											DeviceTableType.PackageCourseMapInfo_Table, null, query, null, null, null, null);

									// Only a null query result queues a mapping row. Any non-null
									// list, even an empty one, is taken as an existing row and
									// skipped.
									if (mPackageCourseMapList == null) {

										packageMapBean.setPackage_code(mPack.getPackage_code());
										packageMapBean.setcEdgeID(mCourseData.getEdgeID());
										packageCourseMapList.add(packageMapBean);
									}

									/**
									 * Create Category course Mapping Table.
									 */
									String categoryCourseMapQury = "categoryID" + " = "
											+ quoted(mCate.getCategoryID()) + " AND " + "cEdgeID"
											+ " = " + quoted(mCourseData.getEdgeID());

									ArrayList<BaseBean> existCategoryCourseMap = mAppEngine.queryTable(
											DeviceTableType.Category_Course_Mapping_Table, null, categoryCourseMapQury, null, null, null,
											null);

									if (existCategoryCourseMap == null) {
										categoryMap.setCategoryID(mCate.getCategoryID());
										categoryMap.setcEdgeID(mCourseData.getEdgeID());
										categoryMapList.add(categoryMap);
									}

								}

								/**
								 * PackageCateogry Mapping.
								 */
								String categoryPackageMapQury = "categoryID" + " = "
										+ quoted(mCate.getCategoryID()) + " AND " + "package_code" + " = "
										+ quoted(mPack.getPackage_code());

								ArrayList<BaseBean> existCategoryPackage = mAppEngine.queryTable(
										DeviceTableType.Category_Package_Mapping_Table, null, categoryPackageMapQury, null, null, null,
										null);

								if (existCategoryPackage == null) {
									packCateMap.setCategoryID(mCate.getCategoryID());
									packCateMap.setPackage_code(mPack.getPackage_code());
									packageCateMapList.add(packCateMap);
								}
							}

						}

						packageIOList.add(mPackInfo);
					}
				}

				// The package and course inserts are required. A result of zero or below logs,
				// dismisses and leaves the branch, so the screen does not switch. Rows already
				// written earlier in this branch stay as they are.
				int packageInsertId = mAppEngine.inserIntoDb(DeviceTableType.PackageInfo_Table, packageIOList);
				if (packageInsertId <= 0) {
					logError("Inside saveUserInfoFromAudro() : not insert in PackageInfoTable.");
					progDialogDismiss();
					break;
				}

				int courseTableId = mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate, mCourseList);
				if (courseTableId <= 0) {
					logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
					progDialogDismiss();
					break;
				}

				int packageCourseMapId = mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table,
						packageCourseMapList);
				// Failures of the package-course and category inserts are only logged, and
				// processing goes on.
				if (packageCourseMapId <= 0) {
					logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
				}

				/**
				 * Insert into Category Table.
				 */
				int categoryTableInserResult = mAppEngine.inserIntoDb(DeviceTableType.Category_Table, mCategoryList);

				if (categoryTableInserResult <= 0) {
					logError("Inside Category_Table() : not insert in Category_Table.");
				}

				int categoryCourseMapping = mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table,
						categoryMapList);

				if (categoryCourseMapping <= 0) {
					logError("Inside Category_Table() : not insert in Category_Table.");
				}

				// An empty package-category list counts as success without calling the database. A
				// reply whose categories all already have mappings therefore still reaches the
				// screen update below.
				int packageCategoryMapping = packageCateMapList.isEmpty() ? 1 : mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table,
						packageCateMapList);

				if (packageCategoryMapping <= 0) {
					logError("Inside Category_Table() : not insert in Category_Table.");
					progDialogDismiss();
					break;
				}

				// Switches to the my-course tab with the same coloring as openMyCourse. The list
				// is then rebuilt on a background task, and InitializeAdapter dismisses the
				// progress dialog.
				my_course_view.setVisibility(View.VISIBLE);
				mCategory_List.setVisibility(View.GONE);
				ReleaseConstant.isMyCourseVisible = true;
				TextView home_icon = (TextView) findViewById(R.id.mycourse_icon);
				home_icon.setTextColor(Color.parseColor("#da4453"));
				TextView mycourse_icon = (TextView) findViewById(R.id.home_icon);
				mycourse_icon.setTextColor(Color.parseColor("#53575f"));
				TextView home_title = (TextView) findViewById(R.id.my_course_title);
				home_title.setTextColor(Color.parseColor("#da4453"));
				TextView mycourse_title = (TextView) findViewById(R.id.home_title);
				mycourse_title.setTextColor(Color.parseColor("#53575f"));
				ReleaseConstant.isAllUnlock = true;
				new InitializeAddapterTask().execute();

				if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.englishEdge)
						|| ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.quizky)
						|| ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.kannanprep)) {
					AppUtility util = new AppUtility(mContext, mElogger);
				}

			} else {
				createCustomAlert(getString(R.string.APPNAME), "Course Pack was not successful added in first attempt. Please try again after sometime.");
				progDialogDismiss();
			}
			break;
		// Flattens the reply the same way as ADD_PACKAGE_CODE_RESP, with these differences. Device
		// and platform status are not copied, and a null course list in a category skips the whole
		// inner loop. Package rows are updated, not inserted, and every insert failure is only
		// logged, so a successful reply always switches to the my-course tab.
		case EventType.GET_PACKAGE_CODE_INFO_RESP:
			if (mMsg.arg1 == ServerResponseCode.NET_NOT_AVAILABLE) {
				createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
				progDialogDismiss();
			} else if (mMsg.arg1 == ServerResponseCode.FAILURE) {
				createCustomAlert(getString(R.string.APPNAME), mMsg.obj.toString());

				progDialogDismiss();

			} else if (mMsg.arg1 == ServerResponseCode.SUCCESS) {
				AudroAddPackageResp mResp = (AudroAddPackageResp) mMsg.obj;

				long currentLongDate = new Date().getTime();
				ArrayList<PackageInfoAudro> mList = (ArrayList) mResp.getRetVal().getPackageInfo();

				DateBean writeTime = new DateBean();
				writeTime.setLongDate(new Date().getTime());
				ArrayList<BaseBean> packageIOList = new ArrayList<BaseBean>();
				ArrayList<BaseBean> packageCourseMapList = new ArrayList<BaseBean>();
				ArrayList<BaseBean> categoryMapList = new ArrayList<BaseBean>();
				ArrayList<BaseBean> mCourseList = new ArrayList<BaseBean>();
				/**
				 * Category List.
				 */
				ArrayList<BaseBean> mCategoryList = new ArrayList<BaseBean>();
				ArrayList<BaseBean> packageCateMapList = new ArrayList<BaseBean>();
				if (mList != null) {
					int size = mList.size();
					for (int i = 0; i < size; i++) {
						PackageInfoAudro mPack = mList.get(i);
						/**
						 * Save PAckage Code.
						 */
						if (i == 0) {
							SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", 0);
							SharedPreferences.Editor editor = pref.edit();
							editor.putString("LicenseKey", mPack.getPackage_code());
							editor.commit();
						}

						ProductInfoBean mPackInfo = new ProductInfoBean();
						mPackInfo.setDuration_in_days(mPack.getDuration_in_days());
						mPackInfo.setIsBlock(1);
						mPackInfo.setPackage_code(mPack.getPackage_code());
						mPackInfo.setProduct_name(mPack.getProduct());
						mPackInfo.setProduct_code(mPack.getProduct_code());
						mPackInfo.setType(0);
						mPackInfo.setWriteTime(writeTime);
						ArrayList<FixedCourseBean.CategoryArr> mCateogoryList = (ArrayList) mPack.getCourses();

						/**
						 * Categories of the package with their courses.
						 */
						if (mCateogoryList != null) {

							int cateogoryListSize = mCateogoryList.size();
							for (int j = 0; j < cateogoryListSize; j++) {
								PackageCategoryMapBean packCateMap = new PackageCategoryMapBean();
								CategoryBean categoryBean = new CategoryBean();
								FixedCourseBean.CategoryArr mCate = mCateogoryList.get(j);

								categoryBean.setCategoryID(mCate.getCategoryID());
								categoryBean.setCategoryName(mCate.getCategoryName());
								mCategoryList.add(categoryBean);

								List<FixedCourseBean.CourseData> mCateCourseList = mCate.getCourseArr()
										.getCourseData();
								if (mCateCourseList != null) {

									int mListSize = mCateCourseList.size();
									for (int k = 0; k < mListSize; k++) {

										FixedCourseBean.CourseData mCourseData = mCateCourseList.get(k);
										CategoryCourseMapBean categoryMap = new CategoryCourseMapBean();
										PackageCourseMapBean packageMapBean = new PackageCourseMapBean();
										boolean addToCourseList = true;
										int mCourseListSize = mCourseList.size();
										for (int courseIndex = 0; courseIndex < mCourseListSize; courseIndex++) {
											if (((CourseBean) mCourseList.get(courseIndex)).getcEdgeID()
													.equals(mCourseData.getEdgeID())) {
												addToCourseList = false;
											}
										}

										if (addToCourseList) {

											CourseBean mCourseBean = new CourseBean();
											mCourseBean.setAction("0");
											mCourseBean.setcEdgeID(mCourseData.getEdgeID());
											mCourseBean.setCurrentVersion(0);
											mCourseBean.setData(mCourseData.getCourseID());
											mCourseBean.setDesc(mCourseData.getDesc());
											mCourseBean.setName(mCourseData.getName());
											mCourseBean.setImgPath(mCourseData.getImgPath());
											mCourseBean.setWriteTime(writeTime);
											mCourseList.add(mCourseBean);

										}
										/**
										 * Create PackageCourseMapTable table.
										 */

										String query = "cEdgeID" + " = "
												+ quoted(mCourseData.getEdgeID()) + " AND "
												+ "package_code" + " = "
												+ quoted(mPack.getPackage_code());

										ArrayList<BaseBean> mPackageCourseMapList = mAppEngine.queryTable(
												DeviceTableType.PackageCourseMapInfo_Table, null, query, null, null,
												null, null);

										if (mPackageCourseMapList == null) {

											packageMapBean.setPackage_code(mPack.getPackage_code());
											packageMapBean.setcEdgeID(mCourseData.getEdgeID());
											packageCourseMapList.add(packageMapBean);
										}

										/**
										 * Create Category course Mapping Table.
										 */
										String categoryCourseMapQury = "categoryID" + " = "
												+ quoted(mCate.getCategoryID()) + " AND " + "cEdgeID"
												+ " = " + quoted(mCourseData.getEdgeID());

										ArrayList<BaseBean> existCategoryCourseMap = mAppEngine.queryTable(
												DeviceTableType.Category_Course_Mapping_Table, null, categoryCourseMapQury, null,
												null, null, null);

										if (existCategoryCourseMap == null) {
											categoryMap.setCategoryID(mCate.getCategoryID());
											categoryMap.setcEdgeID(mCourseData.getEdgeID());
											categoryMapList.add(categoryMap);
										}

									}
								}

								/**
								 * PackageCateogry Mapping.
								 */
								String categoryPackageMapQury = "categoryID" + " = "
										+ quoted(mCate.getCategoryID()) + " AND " + "package_code" + " = "
										+ quoted(mPack.getPackage_code());

								ArrayList<BaseBean> existCategoryPackage = mAppEngine.queryTable(
										DeviceTableType.Category_Package_Mapping_Table, null, categoryPackageMapQury, null, null, null,
										null);

								if (existCategoryPackage == null) {
									packCateMap.setCategoryID(mCate.getCategoryID());
									packCateMap.setPackage_code(mPack.getPackage_code());
									packageCateMapList.add(packCateMap);
								}
							}

						}

						packageIOList.add(mPackInfo);
					}
				}

				// Each package row is updated against its own package code.
				mAppEngine.updatePackageRows(packageIOList);

				// Course insert failure here is only logged, unlike the add-package branch, which
				// stops at this point.
				int courseTableId = mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate, mCourseList);
				if (courseTableId <= 0) {
					logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
				}

				int packageCourseMapId = mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table,
						packageCourseMapList);
				if (packageCourseMapId <= 0) {
					logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
				}

				/**
				 * Insert into Category Table.
				 */
				int categoryTableInserResult = mAppEngine.inserIntoDb(DeviceTableType.Category_Table, mCategoryList);

				if (categoryTableInserResult <= 0) {
					logError("Inside Category_Table() : not insert in Category_Table.");
				}

				int categoryCourseMapping = mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table,
						categoryMapList);

				if (categoryCourseMapping <= 0) {
					logError("Inside Category_Table() : not insert in Category_Table.");
				}

				int packageCategoryMapping = mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table,
						packageCateMapList);

				if (packageCategoryMapping <= 0) {
					logError("Inside Category_Table() : not insert in Category_Table.");
				}
				my_course_view.setVisibility(View.VISIBLE);
				mCategory_List.setVisibility(View.GONE);
				ReleaseConstant.isMyCourseVisible = true;
				TextView home_icon = (TextView) findViewById(R.id.mycourse_icon);
				home_icon.setTextColor(Color.parseColor("#da4453"));
				TextView mycourse_icon = (TextView) findViewById(R.id.home_icon);
				mycourse_icon.setTextColor(Color.parseColor("#53575f"));
				TextView home_title = (TextView) findViewById(R.id.my_course_title);
				home_title.setTextColor(Color.parseColor("#da4453"));
				TextView mycourse_title = (TextView) findViewById(R.id.home_title);
				mycourse_title.setTextColor(Color.parseColor("#53575f"));
				ReleaseConstant.isAllUnlock = true;
				new InitializeAddapterTask().execute();

			} else {
				createCustomAlert(getString(R.string.APPNAME), "Course Pack was not successful added in first attempt. Please try again after sometime.");
				progDialogDismiss();
			}
			break;
		default:
			progDialogDismiss();
			break;

		}
	}

	/**
	 * Merges newly computed version JSON (mPref) into the array stored under "updates" in
	 * "courseUpdate". A stored course missing from the new array is appended with action "0". For
	 * a matching course, stored chapters missing from the new chapter list are appended to it.
	 * Example: stored [A{c1,c2}] and new [A{c1}, B] save [A{c1,c2}, B]. With nothing stored, mPref
	 * is saved as it is.
	 */
	private void update_SharedPref(String mPref) {

		SharedPreferences preferences = mContext.getSharedPreferences("courseUpdate", 0);
		String courseUpdatePref = preferences.getString("updates", "");

		if (courseUpdatePref != null && !courseUpdatePref.equals("")) {

			try {
				JSONArray packageJson = new JSONArray(courseUpdatePref);
				JSONArray packageJson_version = new JSONArray(mPref);

				for (int i = 0; i < packageJson.length(); i++) {

					JSONObject packge = (JSONObject) packageJson.get(i);

					boolean containsPackage = false;

					for (int j = 0; j < packageJson_version.length(); j++) {
						JSONObject version_package = (JSONObject) packageJson_version.get(j);

						// Edge IDs are compared with Object.equals on the JSON values, so a string
						// id and a numeric id with the same digits do not match.
						if (version_package.get("edgeId").equals(packge.get("edgeId"))) {
							containsPackage = true;

							JSONArray packageChaptersList = packge.getJSONArray("chapters");

							for (int m = 0; m < packageChaptersList.length(); m++) {

								ArrayList<Integer> mListIndex;
								mListIndex = new ArrayList<Integer>();
								JSONObject m_packageChaptersList = (JSONObject) packageChaptersList.get(m);
								JSONArray vrsPackageChaptersList = version_package.getJSONArray("chapters");

								boolean containsChapter = false;

								for (int n = 0; n < vrsPackageChaptersList.length(); n++) {

									JSONObject m_vrsPackageChaptersList = (JSONObject) vrsPackageChaptersList.get(n);

									if (m_packageChaptersList.get("edgeId").equals(m_vrsPackageChaptersList.get("edgeId"))) {
										containsChapter = true;

									}

								}

								if (!containsChapter) {

									// Appending to the chapter array taken from
									// packageJson_version changes that array in place, so the
									// added chapter is part of what gets saved below.
									vrsPackageChaptersList.put(m_packageChaptersList);
								}
							}
						}
					}

					if (!containsPackage) {

						packge.put("action", "0");
						packageJson_version.put(packge);
					}
				}

				SharedPreferences.Editor editor_ = preferences.edit();
				editor_.putString("updates", packageJson_version.toString());
				editor_.commit();

			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		} else {
			SharedPreferences preferences_ = mContext.getSharedPreferences("courseUpdate", 0);
			SharedPreferences.Editor editor_ = preferences_.edit();
			editor_.putString("updates", mPref);
			editor_.commit();
		}

	}

	/**
	 * Changes a chapter's "action" only where the server sent "2". If a local scenario exists for
	 * the chapter: exercises present keep "2"; otherwise a scenario action of "1" gives "1", and
	 * anything else gives "0". If there is no scenario, a catalog entry whose data path exists
	 * under the external files directory gives "2", a missing path gives "0", and no catalog entry
	 * gives "1". Returns the rewritten array, or "" on empty input or any error.
	 */
	private String updateActionasPerChapterStatus(String version) {

		if (version != null && !version.equals("")) {

			try {
				JSONArray versionJsonObj = new JSONArray(version);
				for (int i = 0; i < versionJsonObj.length(); i++) {

					JSONObject courseObject = (JSONObject) versionJsonObj.get(i);
					JSONArray versionChapterArray = courseObject.getJSONArray("chapters");

					for ( int k = 0; k < versionChapterArray.length(); k++ ) {

						ArrayList<BaseBean> mSCList, mCourseContentList;
						mSCList = new ArrayList<BaseBean>();
						JSONObject chapterObject = (JSONObject) versionChapterArray.get(k);

						// Chapters with any other action pass through unchanged, so only chapters
						// marked for update are checked against local content.
						if (chapterObject.get("action").toString().equals("2")) {

							String query_2 = "scnEdgeID" + " = " + quoted(chapterObject.get("edgeId"));
							mSCList = mAppEngine.getInfoList( ListTypes.SCENARIO_LIST, query_2 );

							if (mSCList != null && mSCList.size() > 0) {

								String query_3 = "scnEdgeID" + " = "
										+ quoted(chapterObject.get("edgeId"));

								mCourseContentList = mAppEngine.getInfoList(ListTypes.EXERCISE_LIST, query_3);

								if (mCourseContentList != null && mCourseContentList.size() > 0) {

									chapterObject.put("action", "2");

								} else {

									ScenarioBean mScenarioBean = (ScenarioBean) (mSCList.get(0));

									if (mScenarioBean != null && mScenarioBean.getAction().equals("1")) {

										chapterObject.put("action", "1");

									} else {

										chapterObject.put("action", "0");
									}
								}
							}
							else {

								String query_4 = "catContEdgeID" + " = "
										+ quoted(chapterObject.get("edgeId"));

								mSCList = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, query_4);

								if ( mSCList != null ) {

									if (mSCList.size() > 0) {

										CatLogContentBean mScenarioBean = (CatLogContentBean) (mSCList.get(0));

										String myCurseDirLoc = getExternalFilesDir(null).getAbsolutePath() + File.separator
												+ mScenarioBean.getData();

										File fileLoc = new File(myCurseDirLoc);
										if ( fileLoc.exists() ) {
											chapterObject.put("action", "2");
										} else {
											chapterObject.put("action", "0");
										}
									} else {
										chapterObject.put("action", "1");
									}
								} else {
									chapterObject.put("action", "1");
								}
							}
						}
					}
				}

				return versionJsonObj.toString();
			} catch (Exception e) {

				System.out.println(e.getMessage());
			}

		}

		return "";

	}

	/**
	 * For each course in the reply, loads the local course row by edge ID, stores the server
	 * version as updateVersion along with the server action, and writes the row back using the
	 * same where clause. A missing local row or a version that is not an integer throws. That
	 * stops the remaining courses and is caught in the handleMessage version branch.
	 */
	private void addUpdateActioninDb (List<VersionCourseAudro> version) {

		for (int i = 0; i < version.size(); i++ ) {

			VersionCourseAudro audro = version.get(i);
			String action = audro.getAction();

			String courseQuery = "cEdgeID" + " = " + quoted(audro.getEdgeId());

			ArrayList<BaseBean> courseList = mAppEngine.getInfoList(ListTypes.COURSE_LIST,
					courseQuery);

			CourseBean course = (CourseBean) courseList.get(0);
			course.setUpdateVersion(Integer.parseInt(audro.getVersion()));
			// Storing action "2" here makes checkCourseCode offer an update on the next tap of
			// that course.
			course.setAction(action);

			ArrayList<BaseBean> mInfoList = new ArrayList<BaseBean>();

			mInfoList.add(course);
			mAppEngine.updateRow(DeviceTableType.CourseTable_UPdate,
					mInfoList, courseQuery, null);
			System.out.println("");

		}

	}

	/**
	 * Builds one version request that lists every course with currentVersion above 0, with its
	 * code and version. Courses not yet downloaded are left out. The request is sent even when
	 * that list is empty, but not when the course query returns null.
	 */
	public void checkUpdates() {

		ArrayList<BaseBean> courseList = mAppEngine.queryTable(DeviceTableType.CourseTable_UPdate, null, null, null, null,
				null, null);
		Log.d("checkUpdates", "checkUpdates: "+courseList);
		List<VersionCheckCourseReqParam> params = new ArrayList<VersionCheckCourseReqParam>();

		if ( courseList!= null ) {

			for (int i = 0; i < courseList.size(); i++) {

				VersionCheckCourseReqParam param = new VersionCheckCourseReqParam();

				CourseBean course = (CourseBean) courseList.get(i);
				if (course.getCurrentVersion() > 0) {

					param.setCourse_code(course.getData());
					// The version is sent as its decimal string, e.g. 3 becomes "3".
					param.setVersion(course.getCurrentVersion() + "");
					params.add(param);
				}

			}

			AudroCheckVersionReq checkVersionReq = new AudroCheckVersionReq();
			checkVersionReq.setParam(params);
			checkVersionReq.setDecree("version");
			SharedPreferences pref;
			pref = mContext.getSharedPreferences("MyPreferences", 0);

			checkVersionReq.setToken(pref.getString("token", ""));
			mAppEngine.checkCourseUpdate(checkVersionReq);
			System.out.println(params);
		}

	}

	/**
	 * In the cached fixed-course JSON under "FIX_COURSES", every course whose courseID matches
	 * dldCourseCode case-insensitively gets the downloaded name and description, and then the
	 * whole array is saved again. This relies on dldCourseCode having been set by checkCourseCode.
	 * A missing key or a parse error anywhere stops the update before anything is saved.
	 */
	private void Update_Predefine_SP(String cName, String cDescription) {

		try {

			SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", 0);
			String predefine_data = pref.getString("FIX_COURSES", "");

			if (predefine_data != null && predefine_data.length() > 0) {

				JSONArray jsonArray = new JSONArray(predefine_data);

				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject jsonObj = jsonArray.getJSONObject(i);
					JSONObject courseObj = jsonObj.getJSONObject("courseArr");
					JSONArray courseData = courseObj.getJSONArray("courseData");

					for (int j = 0; j < courseData.length(); j++) {
						JSONObject innerCourseObj = courseData.getJSONObject(j);
						String code = innerCourseObj.getString("courseID");

						if (code.equalsIgnoreCase(dldCourseCode)) {

							innerCourseObj.put("name", cName);
							innerCourseObj.put("desc", cDescription);

						}
					}

				}

				SharedPreferences.Editor editor = pref.edit();
				editor.putString("FIX_COURSES", jsonArray.toString());
				editor.commit();

			}

		} catch (Exception eUserInfo) {
			eUserInfo.printStackTrace();

		}

	}

	/**
	 * Shows the progress dialog and queues the course removal in AppEngine, passing type through
	 * unchanged. The download path calls this with type 1.
	 */
	@Override
	public void deleteCourse(String curseCode, int type) {
		progDialogShow(getPleaseWaitMsg());
		mAppEngine.addEventFrCouseDelete(curseCode, type);

	}

	/**
	 * Only asks for confirmation. The "logout" label sends the answer to handleCustomDialog, which
	 * does the actual clearing.
	 */
	@Override
	public void logout(View view) {
		createCustomDialogwithType("Logout", "Are you sure?", "logout");

	}

	/**
	 * Lists stored packages as radio buttons, from the last query row to the first, and pre-checks
	 * the one matching the current licence key. On Submit, a package that is deactivated, expired,
	 * over its device limit or not allowed on this platform still becomes the stored LicenseKey,
	 * with a toast and a list rebuild. A package with no course mappings has its details fetched
	 * from the server. Any other package becomes current and the my-course tab is shown.
	 */
	@Override
	public void showPackList(View view) {

		mMenu.close(true);
		LayoutInflater li = LayoutInflater.from(this);
		View promptsView = li.inflate(R.layout.my_package_list, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);

		// set prompts.xml to alertdialog builder
		alertDialogBuilder.setView(promptsView);
		final RadioGroup group = (RadioGroup) promptsView.findViewById(R.id.radioGroup);
		ArrayList<BaseBean> packageList = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, null, null, null, null, null);
		if (packageList != null) {
			int size = packageList.size();
			for (int i = size - 1; i >= 0; i--) {
				ProductInfoBean mInfo = (ProductInfoBean) packageList.get(i);
				String packageCode = mInfo.getPackage_code();
				String product_name = mInfo.getProduct_name();
				String title = packageCode + " (" + product_name + ")";
				RadioButton rbn = new RadioButton(this);
				if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)) {
					rbn.setText(packageCode);
				} else {
					rbn.setText(title);
				}
				// Offsetting the ids by 100 keeps them non-negative and distinct. The Submit
				// handler can then treat -1 from getCheckedRadioButtonId as no selection and find
				// the chosen button again by id.
				rbn.setId(i + 100);
				rbn.setTag(mInfo);
				if (packageCode.equals(ReleaseConstant.Static_Licence_Key)) {
					rbn.setChecked(true);
				}
				group.addView(rbn);
			}
		}
		// set dialog message
		alertDialogBuilder.setCancelable(false).setPositiveButton(getString(R.string.SUBMIT),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						int selectedId = group.getCheckedRadioButtonId();
						if (selectedId >= 0) {

							RadioButton radioButton = (RadioButton) promptsView.findViewById(selectedId);
							ProductInfoBean mInfo = (ProductInfoBean) radioButton.getTag();

							if (mInfo != null) {
								String packageCode = mInfo.getPackage_code();
								String query = "package_code" + " = " + quoted(packageCode);

								ArrayList<BaseBean> mPackList = mAppEngine
										.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, query, null, null, null, null);
								ArrayList<BaseBean> packageList = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, null,
										null, null, null, null);
								ProductInfoBean mInfo2 = (ProductInfoBean) packageList.get(0);

								// The checks run in order, so a package that fails several checks
								// only shows the first matching message, in this order:
								// deactivated, expired, device limit, platform.
								if (mInfo.getIsBlock() == 0) {
									progDialogShow(getPleaseWaitMsg());
									if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
										Toast.makeText(getApplicationContext(),
												"Content deactivated. Please contact administrator.",
												Toast.LENGTH_LONG).show();
									} else {
										Toast.makeText(getApplicationContext(), getString(R.string.MENU_DEACTIVTAED_MSG), Toast.LENGTH_LONG).show();
									}

									SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", 0);
									SharedPreferences.Editor editor = pref.edit();
									editor.putString("LicenseKey", packageCode);
									editor.commit();

									new InitializeAddapterTask().execute();

								} else if (mInfo.getDuration_in_days() != null
										&& mInfo.getDuration_in_days().equals("0")) {
									progDialogShow(getPleaseWaitMsg());

									if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
										Toast.makeText(getApplicationContext(), "Content expired.", Toast.LENGTH_LONG)
												.show();
									} else {
										Toast.makeText(getApplicationContext(), getString(R.string.MENU_EXPIRE_MSG),
												Toast.LENGTH_LONG).show();

									}

									SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", 0);
									SharedPreferences.Editor editor = pref.edit();
									editor.putString("LicenseKey", packageCode);
									editor.commit();

									new InitializeAddapterTask().execute();

								} else if (mInfo.getDevice_status() != null && mInfo.getDevice_status().equals("0")) {

									progDialogShow(getPleaseWaitMsg());

									if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
										Toast.makeText(getApplicationContext(),
												"Device limit exceeded for this Content.", Toast.LENGTH_LONG).show();
									} else {
										Toast.makeText(getApplicationContext(), getString(R.string.MENU_LIMIT_MSG),
												Toast.LENGTH_LONG).show();
									}

									SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", 0);
									SharedPreferences.Editor editor = pref.edit();
									editor.putString("LicenseKey", packageCode);
									editor.commit();

									new InitializeAddapterTask().execute();

								} else if (mInfo.getPlatform_status() != null && mInfo.getPlatform_status().equals("0")) {

									progDialogShow(getPleaseWaitMsg());

									if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
										Toast.makeText(getApplicationContext(),
												"You are not authorized to access content on this device.", Toast.LENGTH_LONG).show();
									} else {
										Toast.makeText(getApplicationContext(), getString(R.string.MENU_AUTH_MSG),
												Toast.LENGTH_LONG).show();
									}

									SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", 0);
									SharedPreferences.Editor editor = pref.edit();
									editor.putString("LicenseKey", packageCode);
									editor.commit();

									new InitializeAddapterTask().execute();

								} else if (mPackList == null) {
									getPackageInfoAPI(packageCode);
								} else {
									progDialogShow(getPleaseWaitMsg());
									SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", 0);
									SharedPreferences.Editor editor = pref.edit();
									editor.putString("LicenseKey", packageCode);
									editor.commit();
									my_course_view.setVisibility(View.VISIBLE);
									mCategory_List.setVisibility(View.GONE);
									ReleaseConstant.isMyCourseVisible = true;
									TextView home_icon = (TextView) findViewById(R.id.mycourse_icon);
									home_icon.setTextColor(Color.parseColor("#da4453"));
									TextView mycourse_icon = (TextView) findViewById(R.id.home_icon);
									mycourse_icon.setTextColor(Color.parseColor("#53575f"));
									TextView home_title = (TextView) findViewById(R.id.my_course_title);
									home_title.setTextColor(Color.parseColor("#da4453"));
									TextView mycourse_title = (TextView) findViewById(R.id.home_title);
									mycourse_title.setTextColor(Color.parseColor("#53575f"));
									ReleaseConstant.isAllUnlock = true;
									new InitializeAddapterTask().execute();
								}

							} else {

								if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
									createCustomAlert(getString(R.string.APPNAME), "Please select the another content");
								} else {
									createCustomAlert(getString(R.string.APPNAME), getString(R.string.MENU_MCP_TEXT));
								}

							}

						} else {

							if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
								createCustomAlert(getString(R.string.APPNAME), "Please select the content");
							} else {
								createCustomAlert(getString(R.string.APPNAME), getString(R.string.MENU_MCP_TEXT));
							}

						}

					}
				}).setNegativeButton(getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	@Override
	protected void handleCustomAlert(AlertDialog alert) {
		if (alert != null) {
			alert.dismiss();
		}
	}

	/**
	 * Sends the same fields as addPackageCodeAPI, with decree "getpackageinfo" and through
	 * getPackageCodeinfo. The device id is Settings.Secure.ANDROID_ID, and the progress dialog
	 * stays up until a reply is handled.
	 */
	@Override
	public void getPackageInfoAPI(String package_code) {

		progDialogShow(getPleaseWaitMsg());

		AddPackageCodeParam mParam = new AddPackageCodeParam();
		mParam.setPackage_code(package_code);
		mParam.setAppVersion(ReleaseConstant.APP_VERSION);

		String Device = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		mParam.setDeviceId(Device);
		mParam.setPlatform(ReleaseConstant.PLATFORM);

		AudroAddPAckageCodeReq mRequest = new AudroAddPAckageCodeReq();
		mRequest.setParam(mParam);
		mRequest.setDecree("getpackageinfo");
		SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", 0);
		mRequest.setToken(pref.getString("token", ""));
		mAppEngine.getPackageCodeinfo(mRequest);
	}

	/**
	 * Asks for a code in a dialog that is not cancelable. The trimmed code is checked against
	 * stored packages first, and a known code only shows an alert. A new code goes to
	 * addPackageCode, which checks language and sign-in before sending.
	 */
	@Override
	public void addCoursePack(View view) {
		mMenu.close(true);
		LayoutInflater li = LayoutInflater.from(this);
		View promptsView = li.inflate(R.layout.add_course_code_dialog, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
		final EditText et_course_code;
		alertDialogBuilder.setView(promptsView);
		TextView tv_title = (TextView) promptsView.findViewById(R.id.tv_title);
		if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)) {
			tv_title.setText("Enter Code");
		} else {
			tv_title.setText(getString(R.string.MENU_ACP));
		}
		et_course_code = (EditText) promptsView.findViewById(R.id.et_course_code);

		// set dialog message
		alertDialogBuilder.setCancelable(false).setPositiveButton(getString(R.string.OK),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						String package_code = et_course_code.getText().toString().trim();
						if (package_code.length() > 0) {

							// Quotes are doubled the same way as in quoted(), so the typed code
							// cannot end the literal early.
							String query = "package_code" + " = \"" + package_code.replace("\"", "\"\"") + "\"";
							ArrayList<BaseBean> mList = mAppEngine.getInfoList(ListTypes.PACKAGE_INFO_LIST, query);

							if (mList != null && mList.size() > 0) {
								createCustomAlert(getString(R.string.APPNAME),
										getString(R.string.ALRDY_ADDED_CONTENT));
							} else {
								addPackageCode(package_code);
							}

						} else {

							if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
								showToastMsg("Please enter the content.");
							} else {
								showToastMsg(getString(R.string.ENTER_CONTENT_PACK));
							}

						}

					}
				}).setNegativeButton(getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	/**
	 * Uses the same gating order as checkCourseCode: stored language first, then a user row, then
	 * a duplicate check, and only then the server request.
	 */
	@Override
	public void addPackageCode(String package_code) {

		logDebug("Inside addPackageCode()");
		SharedPreferences pref = getSharedPreferences("MyPreferences", 0);
		if (pref != null && pref.getString("langType", null) != null) {
			String langType = pref.getString("langType", null);
			AppConfig mAppConfig = new AppConfig(mContext, AppConfig.LanguageType.valueOf(langType), ReleaseConstant.APP_TYPE, package_code);

			ArrayList<BaseBean> packageInfoList = mAppEngine.getInfoList(ListTypes.USER_INFO_LIST, null);
			if (packageInfoList != null && packageInfoList.size() > 0) {

				String query = "package_code" + " = \"" + package_code.replace("\"", "\"\"") + "\"";
				ArrayList<BaseBean> mList = mAppEngine.getInfoList(ListTypes.PACKAGE_INFO_LIST, query);

				if (mList != null && mList.size() > 0) {

					if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
						createCustomAlert(getString(R.string.APPNAME), "Content already added");
					} else {
						createCustomAlert(getString(R.string.APPNAME), getString(R.string.ALRDY_ADDED_CONTENT));
					}
				} else {
					addPackageCodeAPI(package_code);
				}
			} else {
				mStateMachine.nextState(this, UIEventTypes.REGISTRATION, true, UITypes.COURSE_CODE_ACTIVITY);
			}

		} else {
			mStateMachine.nextState(this, UIEventTypes.Language, true, UITypes.COURSE_CODE_ACTIVITY);

		}
		logDebug("Exit addPackageCode()");

	}

	/**
	 * Shows the progress dialog and sends the package code with app version, device id, platform
	 * and stored token under decree "packageinfo". The dialog stays up until a reply branch
	 * dismisses it.
	 */
	@Override
	public void addPackageCodeAPI(String package_code) {
		progDialogShow(getPleaseWaitMsg());

		AddPackageCodeParam mParam = new AddPackageCodeParam();
		mParam.setPackage_code(package_code);
		mParam.setAppVersion(ReleaseConstant.APP_VERSION);

		String Device = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		mParam.setDeviceId(Device);
		mParam.setPlatform(ReleaseConstant.PLATFORM);

		AudroAddPAckageCodeReq mRequest = new AudroAddPAckageCodeReq();
		mRequest.setParam(mParam);
		mRequest.setDecree("packageinfo");
		SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", 0);
		mRequest.setToken(pref.getString("token", ""));
		mAppEngine.addPackageCode(mRequest);
	}

	/**
	 * Routes dialog answers by label. "update" with "no" starts a sync and opens the dashboard
	 * with the existing content. "update" with "yes" needs a network module object and a live
	 * connection, then downloads dldCourseCode again. "logout" with "yes" clears app data, passing
	 * false only when a Network object reports offline. Anything else only dismisses.
	 */
	@Override
	public void handleCustomDialog(AlertDialog alert, String lbale, String ans) {
		super.handleCustomDialog(alert);
		if (alert != null) {
			alert.dismiss();
		}

		if (lbale.equalsIgnoreCase("update") && ans.equalsIgnoreCase("no")) {

			mAppEngine.addEvFrSyncStart();
			mStateMachine.nextState(this, UIEventTypes.DASHBOARD, true, UITypes.COURSE_CODE_ACTIVITY);

		} else if (lbale.equalsIgnoreCase("update") && ans.equalsIgnoreCase("yes")) {

			Network mNetwork = null;
			// Gets the network module from AppModuleMgr instead of the static AppEngine field used
			// by the logout branch, and stops with an alert if it is absent.
			Object netTemp = AppModuleMgr.getInstance().getModuleObj(2, null);

			if (netTemp != null) {
				mNetwork = (Network) netTemp;
			} else {
				logError("init() : Network not initialized.");
			}

			if (mNetwork == null) {
				logError("Inside dowloadFile() : mNetwork obj is null.");
				createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
				return;
			}

			if (!mNetwork.isNetworkAvailable()) {
				createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
				logError("Inside dowloadFile() : Network is not Available.");
				return;
			}

			updateCourse(dldCourseCode);

		} else if (lbale.equalsIgnoreCase("logout") && ans.equalsIgnoreCase("yes")) {
			alert.dismiss();
			Network mNetwork = AppEngine.mNetwork;

			if (mNetwork != null && !mNetwork.isNetworkAvailable()) {
				clearApplicationData(false);

			} else {
				clearApplicationData(true);
			}
		} else {
			alert.dismiss();
		}

	}

	/**
	 * Needs a stored language, otherwise the language screen opens. The config is built for
	 * dldCourseCode while the download uses curseCode, and the caller shown here passes
	 * dldCourseCode, so the two match.
	 */
	public void updateCourse(String curseCode) {

		SharedPreferences pref = getSharedPreferences("MyPreferences", 0);
		if (pref != null && pref.getString("langType", null) != null) {
			String langType = pref.getString("langType", null);
			AppConfig mAppConfig = new AppConfig(mContext, AppConfig.LanguageType.valueOf(langType), ReleaseConstant.APP_TYPE, dldCourseCode);
			downloadCourse(curseCode);
		} else {
			mStateMachine.nextState(this, UIEventTypes.Language, true, UITypes.COURSE_CODE_ACTIVITY);

		}

	}

	/**
	 * Opens the profile screen whether or not the network is available, then closes the floating
	 * menu.
	 */
	public void openProfile(View view) {
		Network mNetwork = AppEngine.mNetwork;
		if (mNetwork != null && mNetwork.isNetworkAvailable()) {
			Intent pro = new Intent(Activity_B2CLanding.this, Activity_Profile.class);
			startActivity(pro);
		} else {
			SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", 0);
			String profile_data = pref.getString("profile_data", null);

			Intent pro = new Intent(Activity_B2CLanding.this, Activity_Profile.class);
			startActivity(pro);

		}
		mMenu.close(true);

	}

	/**
	 * Runs InitializeAdapter off the UI thread, which is why that method posts its view calls with
	 * runOnUiThread. The string result is always empty.
	 */
	private class InitializeAddapterTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			InitializeAdapter();

			return "";
		}

		protected void onPostExecute() {
			progDialogDismiss();
		}
	}

}
