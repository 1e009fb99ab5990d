/*
 * Shows the components of one scenario as a single flat list and routes a chosen component, passed
 * in as JSON with a uid and a type, to the screen that plays it. onCreate reads the ActivityState
 * stored under "intentdata" in IntentHelper to get the module, scenario and path. onResume builds
 * the list from the scenario JSON. handleHtmlResp looks up records through AppEngine, stores a new
 * ActivityState (and some static names in AppConstant) and asks the StateMachine to move on. The
 * static ClosedScreen flag makes the screen save the chapter's completion status and close at
 * once, and leaving by back saves the same status and sets
 * Activity_Mepro_chaplist.isClosedChapter.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.CatLogType;
import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.adapter.ComponentAdapter;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.jsinterface.ConvertBeanToJson;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_CompList extends BaseUI
{
	// Global Declaration 
	private RecyclerView mRecyclerView;
	/**
	 * Rebuilt on every onResume from the flattened content array, passed to it as a JSON string.
	 */
	private ComponentAdapter mAdapter;
	/**
	 * Read from IntentHelper in onCreate; handleHtmlResp declares a local of the same name and
	 * builds a new state there instead of changing this one.
	 */
	private ActivityState mAState = null;
	/**
	 * Static, so it is shared by every instance: while true, both onCreate and onResume save
	 * status and finish without showing the list; both back paths reset it to false.
	 */
	public static boolean ClosedScreen;
	/**
	 * Most recently created instance, returned by getActivityInstance and cleared in onDestroy
	 * only when it still points at the instance being destroyed.
	 */
	static Activity_CompList mInstance;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the ClosedScreen check, so even an instance that finishes at once is briefly
		// reachable through getActivityInstance.
		mInstance = this;
		if(ClosedScreen)
		{
			// Records the chapter's completion status before closing, without inflating the
			// layout.
			saveChapterStatus();
			finish();
			return;
		}

		// Writes isStart as false to MyPreferences each time the screen is created; apply()
		// commits the change in the background.
		SharedPreferences prefs = getSharedPreferences("MyPreferences", MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("isStart", false);
		edit.apply();

		setContentView(R.layout.activity_component_list);
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The open-menu button is hidden outside the Mepro theme, but its listener is still
		// attached below.
		if(!ReleaseConstant.isMeproTheme)
		{
			findViewById(R.id.open_menu).setVisibility(View.GONE);
		}
		findViewById(R.id.open_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawer.openDrawer(Gravity.END);
			}
		});
		navigationView = (NavigationView) findViewById(R.id.nav_view);
		if(ReleaseConstant.isMeproTheme)
		{
			SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
			// A missing ProductId reads as -1; only product 2 gets the academy menu, and every
			// other value, including -1, gets the standard Mepro menu.
			int pId=pref.getInt("ProductId", -1);
			if(pId==2)
			{
				navigationView.inflateMenu(R.menu.mepro_academy_item);
				navigationView.invalidate();
			}else
			{
				navigationView.inflateMenu(R.menu.mepro_menu_item);
				navigationView.invalidate();
			}
		}
		navigationView.setNavigationItemSelectedListener(this);
		
		// The previous screen must store an ActivityState under "intentdata" before starting this
		// one; if it is absent, mAState is null and the next line throws.
		mAState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
		moduleID = mAState.moduleID;
		scnID = mAState.scenarioID;
		modulePath = mAState.modulePath;

		// handleHtmlResp hands each navigation request to this StateMachine singleton.
		mStateMachine = StateMachine.getInstance();

		// Only the view is looked up here; its layout manager and adapter are set in onResume.
		mRecyclerView = (RecyclerView) findViewById(R.id.topic_view);		
	}//End onCreate()

	@Override
	protected void onResume() {
		super.onResume();

		// Repeats the onCreate check because onResume also runs when the user comes back to this
		// screen after another one.
		if(ClosedScreen)
		{
			saveChapterStatus();
			finish();
			return;
		}
	
		// Header index 0 is the drawer header holding the user picture and name.
		View hView =  navigationView.getHeaderView(0);
		ImageView imageView= (ImageView) hView.findViewById(R.id.user_image);
		setUserPic(imageView);
		TextView nav_user = (TextView) hView.findViewById(R.id.name);
		nav_user.setText(new AppUtility(mContext, LLogger.getInstance()).getUserName());
		// mAppEngine is assigned here, so handleHtmlResp and the status save in the back handlers
		// depend on onResume having run first.
		mAppEngine = AppEngine.getInstance();

    SharedPreferences prefs = getSharedPreferences("MyPreferences", MODE_PRIVATE);

    // The topic key is per product: ProductId 3 reads last_topic_name_3. With no stored topic, the
    // label ends in "- " followed by nothing.
    String selectedLevel = prefs.getString("selectedLevel", "-1");
	int p = prefs.getInt("ProductId", -1);
    String topicName = prefs.getString("last_topic_name_"+p, "");

    TextView levelTV = (TextView) findViewById(R.id.level_tv);
    // R.string.level is formatted with the selected level, which defaults to "-1" when no level
    // has been stored.
    String level = getString(R.string.level, ""+selectedLevel);
    levelTV.setText(level + "- "+topicName);

    // The scenario JSON comes from StateMachine.mCurActivity's module and scenario IDs, not from
    // the mAState fields read in onCreate.
    String scnlJsonStr=new ConvertBeanToJson(this).getScnJsonStr(StateMachine.mCurActivity.moduleID, StateMachine.mCurActivity.scnID);

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(layoutManager);
    // Stays an empty array if parsing fails before any item is added, so the adapter then receives
    // "[]".
    JSONArray contentArray = new JSONArray();

    try {
    // The JSON must be an object with "name" and "capArray", where each capArray entry holds its
    // own "contentArray".
    JSONArray mainArray =new JSONObject(scnlJsonStr).getJSONArray("capArray");
      TextView topicTitle = (TextView) findViewById(R.id.chap_name);
      topicTitle.setText(new JSONObject(scnlJsonStr).getString("name"));

   TextView headerTittle = (TextView) findViewById(R.id.header_tv);
    headerTittle.setText(new JSONObject(scnlJsonStr).getString("name"));

        // Flatten the content of every chapter into a single list
        for(int i=0;i<mainArray.length();i++)
    {
        // Items keep chapter order: chapters with 2 and 3 items give a 5-item list, first
        // chapter's items first.
        JSONArray subarray= mainArray.getJSONObject(i).getJSONArray("contentArray");
        for(int j=0;j<subarray.length();j++)
        {
            contentArray.put(subarray.getJSONObject(j));
        }

    }

    } catch (Exception e) {

    }

    // Items gathered before a parse error are kept: if the third chapter lacks contentArray, the
    // first two chapters' items still appear.
    mAdapter = new ComponentAdapter(this, contentArray.toString());
    mRecyclerView.setAdapter(mAdapter);

    // Writes the raw scenario JSON to standard output.
    System.out.print(scnlJsonStr);
	}//End onResume()

	/**
	 * Takes a View so it can serve as a layout click handler; it does the same work as
	 * onBackPressed, finishing first.
	 */
	public void onBack(View view){
		finish();
		// Resetting the flag lets the next launch of this screen show the list instead of closing
		// at once.
		ClosedScreen=false;
		saveChapterStatus();
		// Tells the chapter list that a chapter screen has just closed.
		Activity_Mepro_chaplist.isClosedChapter=true;
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed() finishes the activity before the status is saved.
		super.onBackPressed();
		ClosedScreen=false;
		saveChapterStatus();
		Activity_Mepro_chaplist.isClosedChapter=true;
	}

	/**
	 * Reads "uid" and "type" from the chosen component, builds a fresh ActivityState, stores it
	 * under "intentdata" for the next screen and navigates according to the type. A null response
	 * or a null uid, module, scenario or path returns without doing anything. Several branches
	 * first look up the practice record whose pracEdgeID equals the uid and copy its name into a
	 * static AppConstant field or into "Comp_Name".
	 */
	public void handleHtmlResp(JSONObject mCLResp) {
  
    try {
      logDebug("Inside handleHtmlResp()");
      if (mCLResp == null) {
        logError("Inside handleHtmlResp() : mCLResp is null.");
        return;
      }

      // A missing "uid" or "type" key makes the JSON getter throw, which the outer catch absorbs,
      // so no navigation happens.
      String id = mCLResp.getString("uid");
      if (id == null || moduleID == null || scnID == null || modulePath == null) {
        logError("Inside handleHtmlResp() : id is null.");
        return;
      }

      ActivityState mAState = new ActivityState();
      mAState.moduleID = moduleID;
      mAState.scenarioID = scnID;

      int type = mCLResp.getInt("type");
      String dirPath = null;
      ExerciseBean mExBean = null;
      PracticeBean mPBean = null;
      ArrayList<BaseBean> mEXList = null, mPList = null;
      String selection = null;

      switch (type) {
        // The concept screen receives the uid as both exerciseID and id.
        case CatLogType.CONCEPT_XML: // concept
          mAState.exerciseID = id;
          mAState.id = id;
          mAState.enactScn = CatLogType.CONCEPT_XML;
          mAState.modulePath = modulePath;
          IntentHelper.addObjectForKey("intentdata", mAState);
          setClickAtGoogleAnalyticDashBoard("Activity_CompList","handleHtmlResp()", "Cocept");
          mStateMachine.nextState(Activity_CompList.this, UIEventTypes.VIDEOVIEW,
                  false, UITypes.SCENARIO_ACTIVITY);

          break;

        // Only exerciseID and modulePath are filled here; id stays unset.
        case CatLogType.ACTIVITY: // activity
          mAState.exerciseID = id;
          mAState.modulePath = modulePath;
          IntentHelper.addObjectForKey("intentdata", mAState);
          setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Activity");
          mStateMachine.nextState(Activity_CompList.this, UIEventTypes.LIQVIDACTIVITY,
                  false, UITypes.SCENARIO_ACTIVITY);
          break;

        // Needs the scenario's first exercise with catType 8; its exEdgeID becomes exerciseID
        // while the uid goes into id, and with no such exercise the method returns.
        case CatLogType.CONV: // watch & observe
          // escapeQuotes doubles embedded quotes, so a scenario ID of a"b produces scnEdgeID =
          // "a""b" and stays inside one quoted value.
          selection = "scnEdgeID = \"" + escapeQuotes(scnID) + "\" and catType = \"8\"";

          mEXList = mAppEngine.getInfoList(ListTypes.EXERCISE_LIST, selection);
          if (mEXList == null || mEXList.size() <= 0) {
            logError("Inside handleHtmlResp() : mEXList is null.");
            return;
          }
          mExBean = (ExerciseBean)mEXList.get(0);
          if (mExBean.getExEdgeID() == null) {
            logError("Inside handleHtmlResp() : mExBean.getExEdgeID() is null.");
            return;
          }

          selection = "pracEdgeID = \"" + escapeQuotes(id) + "\"";
          mPList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, selection);
          // With no matching practice row, EC_PRACNAME keeps whatever value it already held.
          if (mPList != null && mPList.size() > 0) {
            mPBean = (PracticeBean)mPList.get(0);
            if (mPBean != null)
              AppConstant.EC_PRACNAME = mPBean.getName();
            else
              AppConstant.EC_PRACNAME = "Conversation";
          }

          mAState.exerciseID = mExBean.getExEdgeID();
          mAState.moduleID = moduleID;
          mAState.scenarioID = scnID;
          mAState.id = id;
          mAState.enactScn = CatLogType.CONV;
          mAState.modulePath = modulePath;
          mAState.isVideo = false;
          IntentHelper.addObjectForKey("intentdata", mAState);
          setClickAtGoogleAnalyticDashBoard("InstructionActivity","handleHtmlResp()", "WATCH_OBSERVE");
          mStateMachine.nextState(Activity_CompList.this, UIEventTypes.VIDEOVIEW, false,
                  UITypes.INSTRUCTION_ACTIVITY);
          break;

        case CatLogType.PRACTICE: // scenario practice
          // catType 8 restricts the lookup to role-play records; the helper also sets
          // SELECTED_MEDIA_PATH, and an empty path aborts navigation.
          dirPath = setSelScenarioDirPath(id, 8);
          if (dirPath == null || dirPath.length() == 0) {
            logError("Inside handleHtmlResp() PRACTICE : error in setSelScenarioDirPath()");
            return;
          }

          mAState.id = id;
          mAState.modulePath = modulePath;
          selection = "pracEdgeID = \"" + escapeQuotes(id) + "\"";
          mPList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, selection);

          if (mPList != null && mPList.size() > 0) {
            mPBean = (PracticeBean)mPList.get(0);

            if (mPBean != null)
              AppConstant.EC_PRACNAME = mPBean.getName();
            else
              AppConstant.EC_PRACNAME = "Role-Play";
          } else
            AppConstant.EC_PRACNAME = "Role-Play";

          IntentHelper.addObjectForKey("intentdata", mAState);
          setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Scenario Practice");
          mStateMachine.nextState(Activity_CompList.this, UIEventTypes.INSTRUCTION, false,
                  UITypes.SCENARIO_ACTIVITY);
          break;

        case CatLogType.VOCAB_PRACTICE_XML: // vocabulary practice
          // Same directory lookup as the role-play branch but with catType 10 for vocabulary
          // records.
          dirPath = setSelScenarioDirPath(id, 10);
          if (dirPath == null || dirPath.length() == 0) {
            logError("Inside handleHtmlResp() VOCAB_PRACTICE_XML : error in setSelScenarioDirPath()");
            return;
          }

          selection = "pracEdgeID = \"" + escapeQuotes(id) + "\"";
          mPList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, selection);

          if (mPList != null && mPList.size() > 0) {
            mPBean = (PracticeBean)mPList.get(0);

            if (mPBean != null)
              AppConstant.VOCAB_PRACNAME = mPBean.getName();
            else
              AppConstant.VOCAB_PRACNAME = "Vocabulary";
          } else
            AppConstant.VOCAB_PRACNAME = "Vocabulary";

          mAState.id = id;
          mAState.modulePath = modulePath;

          IntentHelper.addObjectForKey("intentdata", mAState);
          setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Vocabulary Practice");
          mStateMachine.nextState(Activity_CompList.this, UIEventTypes.VOCABULARY, false,
                  UITypes.SCENARIO_ACTIVITY);

          break;

        case CatLogType.MCQ_PRACTICE_XML: // MCQ practice
          // The assessment screens tell MCQ from speed reading by exerciseType: 1 here, 2 in the
          // speed branch.
          mAState.assesmentID = id;
          mAState.modulePath = modulePath;
          mAState.exerciseType = 1;

          IntentHelper.addObjectForKey("intentdata", mAState);

          setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Mcq Practice");

          // When MCQ_PRACTICE is set, the MCQ screen opens directly; otherwise the dashboard
          // fields are filled and navigation needs a practice row.
          if (ReleaseConstant.MCQ_PRACTICE)
            mStateMachine.nextState(Activity_CompList.this,
                    UIEventTypes.MCQ, false,
                    UITypes.SCENARIO_ACTIVITY);
          else {
            AppConstant.MCQDASHBOARD_MCQEDGEID = id;

            String selectionQuery = "pracEdgeID = \"" + escapeQuotes(id)
                    + "\"";

            mPList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST,
                    selectionQuery);

            if (mPList != null && mPList.size() > 0) {
              mPBean = (PracticeBean)mPList.get(0);

              if (mPBean != null)
                AppConstant.MCQDASHBOARD_PRACNAME = mPBean.getName();
              else
                AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
            } else
              AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";

            // Without a practice row whose data is non-empty, no navigation happens.
            if ((mPBean != null) && !mPBean.getData().equals("")) {
              // For this application type, a preference keyed by the uid itself holding "true"
              // blocks a second attempt with a toast.
              if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BRIDGESTONE)) {
                // The quiz may be attempted only once
                String isGiveExam = getSharedPreferences(
                        "MyPreferences", MODE_PRIVATE).getString(
                        id, "false");
                if (isGiveExam.equalsIgnoreCase("true")) {
                  Toast.makeText(this,
                          "You can only attempt quiz one time.",
                          Toast.LENGTH_SHORT).show();
                } else
                  mStateMachine.nextState(Activity_CompList.this,
                          UIEventTypes.MCQ_PRACTICE, false,
                          UITypes.SCENARIO_ACTIVITY);
              } else
                mStateMachine.nextState(Activity_CompList.this,
                        UIEventTypes.MCQ_PRACTICE, false,
                        UITypes.SCENARIO_ACTIVITY);
            }
          }

          break;

        case CatLogType.GAME_PRACTICE_XML: // practice game
          mAState.id = id;
          mAState.modulePath = modulePath;

          setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Mcq Practice");

          selection = "pracEdgeID = \"" + escapeQuotes(id) + "\"";
          mPList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, selection);

          if (mPList != null && mPList.size() > 0) {
            mPBean = (PracticeBean)mPList.get(0);
            // The game screen receives the practice record's own pracEdgeID, which matched the uid
            // in the lookup.
            mAState.gameEdgeID = mPBean.getPracEdgeID();

            if (mPBean != null && mPBean.getName() != null)
              IntentHelper.addObjectForKey("Comp_Name", mPBean.getName());
            else
              IntentHelper.addObjectForKey("Comp_Name", "Games");
          }


          // mPBean is still null when no practice row matched, so nothing opens.
          if (mPBean != null) {

            SharedPreferences pref = getSharedPreferences("MyPreferences", MODE_PRIVATE);
            // Per-record preferences choose the route: for pracEdgeID g1, a nonzero
            // g1_interactive_html opens the stored g1_data in a web view; 0 or absent uses the
            // native game screen.
            int isDefinedHtml = pref.getInt(mPBean.getPracEdgeID()+"_interactive_html", 0);
            if(isDefinedHtml==0) {
              IntentHelper.addObjectForKey("intentdata", mAState);

              mStateMachine.nextState(Activity_CompList.this,
                      UIEventTypes.GAME, false,
                      UITypes.SCENARIO_ACTIVITY);
            }else{
              IntentHelper.addObjectForKey("intentdata", mAState);
              // This route starts the web view directly rather than through the StateMachine.
              Intent intent = new Intent(Activity_CompList.this, Activity_WebView_Data.class);
              String activity_code = pref.getString(mPBean.getPracEdgeID()+"_data", "");
              intent.putExtra("Data", activity_code);
              intent.putExtra("name", mPBean.getName());
              intent.putExtra("id", mPBean.getPracEdgeID());
              startActivity(intent);
            }
          }

          break;

        // exerciseType 2 marks speed reading; SPEED_EDGEID is the uid, and the screen opens only
        // if the practice row has non-empty data.
        case CatLogType.SPEED_PRACTICE_XML: // speed reading
          mAState.assesmentID = id;
          mAState.modulePath = modulePath;
          mAState.exerciseType = 2;

          IntentHelper.addObjectForKey("intentdata", mAState);

          setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "Speed Reading Practice");

          AppConstant.SPEED_EDGEID = id;

          selection = "pracEdgeID = \"" + escapeQuotes(id) + "\"";

          mPList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, selection);

          if (mPList != null && mPList.size() > 0) {
            mPBean = (PracticeBean)mPList.get(0);

            if (mPBean != null)
              AppConstant.SPEED_PRACNAME = mPBean.getName();
            else
              AppConstant.SPEED_PRACNAME = "Speed Reading";
          } else
            AppConstant.SPEED_PRACNAME = "Speed Reading";

          if ((mPBean != null) && !mPBean.getData().equals(""))
            mStateMachine.nextState(Activity_CompList.this,
                    UIEventTypes.SPEEDREADING, false,
                    UITypes.SCENARIO_ACTIVITY);
          break;

        // The survey needs only the uid and path, with no record lookup.
        case CatLogType.VR: // survey
          mAState.id = id;
          mAState.modulePath = modulePath;
          IntentHelper.addObjectForKey("intentdata", mAState);
          mStateMachine.nextState(this, UIEventTypes.VR, false, UITypes.SCENARIO_ACTIVITY);
          break;

        case CatLogType.RESOURCE: // resource
          mAState.id = id;
          mAState.modulePath = modulePath;

          setClickAtGoogleAnalyticDashBoard("Activity_CompList", "handleHtmlResp()", "RESOURCE");

          selection = "pracEdgeID = \"" + escapeQuotes(id) + "\"";
          mPList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, selection);

          if (mPList != null && mPList.size() > 0) {
            mPBean = (PracticeBean) mPList.get(0);
            // Opens the resources screen only when a practice row exists; its name becomes
            // "Comp_Name".
            mAState.gameEdgeID = mPBean.getPracEdgeID();

            if (mPBean != null && mPBean.getName() != null)
              IntentHelper.addObjectForKey("Comp_Name", mPBean.getName());
            else
              IntentHelper.addObjectForKey("Comp_Name", "Resources");
          }
          if (mPBean != null) {
            IntentHelper.addObjectForKey("intentdata", mAState);

            mStateMachine.nextState(Activity_CompList.this, UIEventTypes.RESOURCES_ACTIVITY, false,
                    UITypes.SCENARIO_ACTIVITY);
          }
          break;

        // No ActivityState is stored for this type; the viewer gets the name and edge ID as intent
        // extras instead.
        case CatLogType.LEARNOCITY: // interactive
          selection = "pracEdgeID = \"" + escapeQuotes(id) + "\"";
          mPList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, selection);

          if (mPList != null && mPList.size() > 0) {
            mPBean = (PracticeBean)mPList.get(0);
            mAState.gameEdgeID = mPBean.getPracEdgeID();

            if (mPBean != null && mPBean.getName() != null)
              IntentHelper.addObjectForKey("Comp_Name", mPBean.getName());
            else
              IntentHelper.addObjectForKey("Comp_Name", "Games");
          }

          if (mPBean != null) {
            // Started directly, not through the StateMachine.
            Intent i = new Intent(Activity_CompList.this, Activity_LearnocityView.class);
            i.putExtra("name", mPBean.getName());
            i.putExtra("id", mPBean.getPracEdgeID());
            Activity_CompList.this.startActivity(i);
          }

          break;

        default:
          // Unknown types are only logged; nothing is stored or opened.
          logDebug("Inside handleHtmlResp() : default");
      }

      logDebug("Exit handleHtmlResp()");
    } catch (Exception e) {
      // Anything done before the failing step, such as storing "intentdata" or setting static
      // names, stays in effect.
      System.out.print(e.getMessage());
    }

  }

	/**
	 * It sets the selected scenario pactice dir path.
	 * 
	 * @param id - id of the selected scenario practice.
	 * @param catType - category type of scenario. 
	 * 
	 * @return selected scenario directory path if success otherwise an empty string.
	 */
	private String setSelScenarioDirPath (String id, int catType) {
		// Drops the last "/" segment of the record's data path: "media/s1/index.xml" gives
		// "media/s1/", and data with no slash gives "", which callers treat as failure.
		// String.split drops trailing empty parts, so "a/b/" gives "a/".
		logDebug("Inside setSelScenarioDirPath() ");

		StringBuilder path = new StringBuilder();

		if (id == null) {
			logError("Inside setSelScenarioDirPath() : id is null.");
			return path.toString();
		}

		String selection = "pracEdgeID = \"" + escapeQuotes(id) + "\""
				+ " and catType = \"" + catType + "\"";
		ArrayList<BaseBean> mPList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, selection);

		if (mPList != null && mPList.size() > 0) {
			PracticeBean mPBean = (PracticeBean)mPList.get(0);

			if (mPBean == null || mPBean.getData() == null) {
				logError("Inside setSelScenarioDirPath() : mPBean is null.");
				return path.toString();
			}

			String[] args =	mPBean.getData().split("/");

			if (args == null || args.length <= 0) {
				logError("Inside setSelScenarioDirPath() : args is null.");
				return path.toString();
			}

			// Keep every segment but the last (the file name)
			for (int i = 0, size = args.length - 1; i < size; i ++)
		    	path.append(args[i] + "/");

			logDebug("Inside setSelScenarioDirPath() path : " + path);

			// Stored globally so later screens can locate the scenario's media.
			AppConstant.SELECTED_MEDIA_PATH = path.toString();

			logDebug("Exit setSelScenarioDirPath(). ");
			return path.toString();
		} else {
			logError("Inside setSelScenarioDirPath() : mPList is null.");
			return path.toString();
		}
	}

	/**
	 * Doubles each double quote so the value cannot close the quoted literal in a selection
	 * string: a"b becomes a""b. Null is returned as null, which string concatenation writes as the
	 * text null.
	 */
	private static String escapeQuotes(String value)
	{
		return value == null ? null : value.replace("\"", "\"\"");
	}

	/**
	 * Computes chapter completion over the scenario's exercises: each practice under a catType 8
	 * exercise counts once, and each catType 6 exercise counts itself. Status is "C" only while
	 * every counted item is complete and turns "NC" for good at the first incomplete one. The
	 * integer percentage is then saved for the scenario and tracking is synced.
	 */
	private void saveChapterStatus()
	{
		if (scnID == null || scnID.length() < 0)
		{
			logError("Inside getContentArray() : scnID is null.");
		}

		String selection = "scnEdgeID =\"" + escapeQuotes(scnID) + "\"";

		// A scenario with no exercises saves nothing.
		ArrayList<BaseBean> mEXList = mAppEngine.getInfoList(ListTypes.EXERCISE_LIST, selection);

		if (mEXList != null && mEXList.size() > 0)
		{
			ArrayList<BaseBean> mPList = null;

			ExerciseBean mExBean = null;

			String status = "C";
			int compCategory = 0, totCategory = 0;
			for(int i = 0, size = mEXList.size(); i < size; i++)
			{
				mExBean = (ExerciseBean) mEXList.get(i);
				if (mExBean != null)
				{
					if(8 == mExBean.getCatType())
					{
						selection = "exEdgeID =\"" + mExBean.getExEdgeID() + "\""; 
						mPList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, selection);

						// A catType 8 exercise with no practices ends the method without saving
						// any status.
						if (mPList == null || mPList.size() <= 0)
						{
							logError("Inside getContentArray() : mPList is null.");
							return;
						}
						
						int size1 = mPList.size();
						for(int j = 0; j < size1; j++)
						{
							totCategory++;
							
							if(AppUtility.isCompleteComp(((PracticeBean)mPList.get(j)).getPracEdgeID()) == 1)
							{
								compCategory++;
								if(!status.equalsIgnoreCase("NC"))
									status = "C";
							}
							else
								status = "NC";
						}
					}
					else if (6 == mExBean.getCatType())
					{
						totCategory++;
						if(AppUtility.isCompleteComp(mExBean.getExEdgeID()) == 1)
						{
							compCategory++;
							if(!status.equalsIgnoreCase("NC"))
								status = "C";
						}
						else
							status = "NC";                             
					}
				}
			}
			// Integer division truncates: 2 of 3 done gives 66; with nothing counted the
			// percentage is 0 and the status stays "C".
			int per = totCategory > 0 ? compCategory*100/totCategory : 0;

			AppUtility appUtility = new AppUtility(mContext,LLogger.getInstance());
			appUtility.saveComponentStatus(scnID, status, ""+per);
			// Syncing runs only after the status has been saved locally.
			appUtility.SynchTracking();
		}
	}

	/**
	 * Returns null before any instance is created or after the current one is destroyed.
	 */
	public static Activity_CompList getActivityInstance(){
		return mInstance;
	}

	@Override
	public void onDestroy() {
		// A newer instance that already replaced mInstance is left in place.
		if (mInstance == this)
			mInstance = null;
		super.onDestroy();
	}

}//End Class
