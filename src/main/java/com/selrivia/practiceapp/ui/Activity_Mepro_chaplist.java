/*
 * Shows the chapters of one topic in a list and moves the learner on from there. onCreate reads
 * the topic id, name, description and optional skill id from the launching intent and fills the
 * header and the navigation drawer. Each onResume reloads the chapter list on a background task.
 * When Activity_CompList.ClosedScreen is set, onResume then either opens the next chapter or asks
 * through a custom dialog whether to go on to the next topic. The answer comes back through
 * handleCustomDialog, which saves the chosen topic in shared preferences and starts the next
 * screen, while download prompts route to downloadNowScnZip and downloadLater.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.adapter.DashBoardAdapter;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class Activity_Mepro_chaplist extends BaseUI {
    /**
     * mTopicEdgeId names the topic whose chapters are listed and is the starting point for finding
     * the next chapter or topic; mSkillid is null when the intent carries no skill_id.
     */
    private String mSkillid = "", mTopicEdgeId = "";
    private RecyclerView mRecyclerView;
    private AppUtility mAppUtility;
    /**
     * Static handle set in onCreate and cleared in onDestroy only if it still points to this same
     * activity, so an older instance being destroyed cannot wipe a newer one.
     */
    private static Activity_Mepro_chaplist mInstance;
    /**
     * Both flags start false and steer downloadNowScnZip and downloadLater between the assessment
     * path and the chapter path.
     */
    private boolean isUpdate, isAssisment;
    private String assismentPath;
    private Dialog mAlertDialog;
    /**
     * When isSkipScreen is true, onCreate opens the chapter named by chapter_edge_id at once and
     * resets the flag, so it acts for one creation only.
     */
    public static boolean isSkipScreen, isClosedChapter;
    /**
     * Next topic found in onResume, kept so the dialog callback can read its name, id, description
     * and assessment fields.
     */
    private JSONObject mTopicObj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mepro_chaplist);
        isClosedChapter = false;
        mStateMachine = StateMachine.getInstance();
        mInstance = this;
        scnID = "";
        mAppEngine = AppEngine.getInstance();
        mAppUtility = new AppUtility(this, LLogger.getInstance());
        final Intent intent = getIntent();
        drawer = findViewById(R.id.drawer_layout);
        // The menu button only appears in the Mepro theme, which is also the only case where a
        // drawer menu is inflated below.
        if (!ReleaseConstant.isMeproTheme) {
            findViewById(R.id.open_menu).setVisibility(View.GONE);
        }
        findViewById(R.id.open_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(Gravity.RIGHT);
            }
        });
        navigationView = findViewById(R.id.nav_view);
        if (ReleaseConstant.isMeproTheme) {
            SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            // ProductId defaults to -1 when absent, so only a stored value of 2 selects the
            // academy menu; any other value, a missing one included, gets the standard menu.
            if (pref.getInt("ProductId", -1) == 2) {
                navigationView.inflateMenu(R.menu.mepro_academy_item);
                navigationView.invalidate();
            } else {
                navigationView.inflateMenu(R.menu.mepro_menu_item);
                navigationView.invalidate();
            }

        }
        navigationView.setNavigationItemSelectedListener(this);
        if (intent.hasExtra("skill_id")) {
            mSkillid = intent.getStringExtra("skill_id");
        } else {
            mSkillid = null;
        }
        // A remediation_edgeId extra wins over id; in either branch getStringExtra yields null
        // when its key is missing.
        if (intent.hasExtra("remediation_edgeId")) {
            mTopicEdgeId = intent.getStringExtra("remediation_edgeId");
        } else {
            SharedPreferences pref = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            mTopicEdgeId = intent.getStringExtra("id");

        }
        TextView textView = findViewById(R.id.header_tv);
        textView.setText(intent.getStringExtra("name"));
        SharedPreferences pref = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // With no stored level the header reads "Level -1".
        String level = pref.getString("selectedLevel", "-1");
        TextView textViewlevel = findViewById(R.id.level_tv);
        textViewlevel.setText("Level " + level);

        // The description view is hidden when the extra is null or empty, so a relaunch with desc
        // set to "" collapses it.
        if (intent.getStringExtra("desc") != null && !intent.getStringExtra("desc").equalsIgnoreCase("")) {
            TextView topic_desc = findViewById(R.id.topic_desc);
            topic_desc.setText(intent.getStringExtra("desc"));
            findViewById(R.id.topic_desc).setVisibility(View.VISIBLE);
        } else {
            TextView topic_desc = findViewById(R.id.topic_desc);
            topic_desc.setText("");
            findViewById(R.id.topic_desc).setVisibility(View.GONE);
        }


        mRecyclerView = findViewById(R.id.topic_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Opening the chapter here happens before onResume loads the list.
        if (isSkipScreen) {
            startScn(intent.getStringExtra("chapter_edge_id"));
            isSkipScreen = false;
        }


    }


    public void onBack(View view) {
        this.finish();
    }

    /**
     * scnID is stored before the chapter starts because downloadNowScnZip, downloadLater and the
     * next-chapter lookup in onResume all read it later.
     */
    public void startScn(String scnId) {
        logDebug("Inside startScn()");
        scnID = scnId;
        startChapter(scnID);
    }

    /**
     * On Call Download Button
     */
    @Override
    protected void downloadNowScnZip() {
        // Assessment downloads go through the engine by path and clear mZipDownloadFlag; chapter
        // downloads go by course code and the current scnID.
        if (isAssisment) {
            mAppEngine.downloadFileReq(assismentPath, 3, 0);
            mZipDownloadFlag = false;
        } else {
            mAppUtility.downloadChapterContent(AppConfig.COURSE_CODE, scnID);
        }
    }

    /**
     * On Call Download later button
     */
    @Override
    protected void downloadLater() {
        // Acts once per update prompt: isUpdate is cleared first, so a second call does nothing.
        // For a chapter, scnID is queued for practice parsing; for an assessment, the dialog is
        // closed and the state machine moves on toward the dashboard.
        if (isUpdate) {
            isUpdate = false;
            if (!isAssisment) {
                mAppEngine.addEvFrPracParse(scnID);
            } else {
                if (mAlertDialog != null)
                    mAlertDialog.dismiss();
                mStateMachine.nextState(Activity_Mepro_chaplist.this, UIEventTypes.ASSISMENT, false, UITypes.DASHBOARD_ACTIVITY);
            }
        }
    }

    /**
     * Runs after onCreate and on every return to this screen, so the drawer header, the chapter
     * list and the next-step check are refreshed each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // mContext is set here before LoadChapList starts, since the background task and its
        // adapter both use it.
        mContext = this;
        View headerView = navigationView.getHeaderView(0);
        ImageView imageview = headerView.findViewById(R.id.user_image);
        setUserPic(imageview);
        TextView textViewName = headerView.findViewById(R.id.name);
        AppUtility mAppUtility = new AppUtility(mContext, LLogger.getInstance());
        String username = mAppUtility.getUserName();
        textViewName.setText(username);

        // The list loads off the main thread while the next-step check below runs right away on
        // the main thread.
        new LoadChapList().execute(null, null, null);
        // After a chapter was closed, open the next chapter or offer the next topic
        if (Activity_CompList.ClosedScreen) {
            // An empty result means scnID has no following chapter in this topic; the next topic
            // is then looked up, and the screen closes if there is none.
            String nextChap = AppUtility.getNextChapter(mTopicEdgeId, scnID);
            if (nextChap.equalsIgnoreCase("")) {
                mTopicObj = AppUtility.getNextTopic(mTopicEdgeId);
                if (mTopicObj != null) {
                    try {
                        // Example: a topic with module_type 4 gets the "module" dialog; otherwise
                        // asses_type "3" yields the review test text, and a value outside 2 to 4
                        // leaves the message empty. The third argument comes back as buttonName in
                        // handleCustomDialog. A missing JSON key lands in the empty catch, and no
                        // dialog appears.
                        if (mTopicObj.getInt("module_type") == 4) {
                            TextView textViewlevel = findViewById(R.id.level_tv);
                            createCustomDialogwithType(textViewlevel.getText().toString(), "You’ve reached the end of this module. Would you like to continue with your learning journey with the next module?", "module");
                        } else {
                            String Message = "";
                            if (mTopicObj.getString("asses_type").equalsIgnoreCase("2")) {
                                Message = "You’ve reached the end of this module. Would you like to continue with your learning journey with the next quiz?";
                            } else if (mTopicObj.getString("asses_type").equalsIgnoreCase("3")) {
                                Message = "You’ve reached the end of this module. Would you like to continue with your learning journey with the next review test?";
                            } else if (mTopicObj.getString("asses_type").equalsIgnoreCase("4")) {
                                Message = "You’ve reached the end of this module. Would you like to continue with your learning journey with the next level test?";
                            }
                            TextView textViewlevel = findViewById(R.id.level_tv);
                            createCustomDialogwithType(textViewlevel.getText().toString(), Message, "quiz");


                        }

                    } catch (Exception e) {

                    }


                } else {
                    this.finish();
                }
            } else {
                startScn(nextChap);
            }

        }
    }

    /**
     * Handles messages sent to this screen.
     *
     * @param msg the received message
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only the two sync events are handled here; every other message goes no further than the
        // base class.
        switch (msg.what) {
            case EventType.SYNC_NOT_START:
                IS_AUTO_UPDATE = false;
                progDialogShow(getPleaseWaitMsg());
                progDialogDismiss();
                break;
            case EventType.SYNC_COMP:
                logDebug("Inside handleMessage() : SYNC_COMP ");
                // While the automatic update dialog is showing, a finished sync does not start a
                // second download.
                if (IS_AUTO_UPDATE) {
                    logDebug("Inside handleMessage() : SYNC_COMP : Auto Content Dialog is showing.");
                } else {
                    downloadUpdatedConent();
                }
                break;


        }
    }


    @Override
    protected void handleCustomDialog(AlertDialog dialog) {
        super.handleCustomDialog(dialog);
        if (dialog != null)
            dialog.dismiss();


    }

    @Override
    protected void handleCustomDialog(AlertDialog dialog, String buttonName, String type) {
        super.handleCustomDialog(dialog, buttonName, type);
        // Both "yes" branches save the topic under keys suffixed with ProductId, e.g. ProductId 2
        // gives "last_topic_id_2"; Integer.parseInt throws on a non-numeric id, which the catch
        // turns into closing the screen.
        if (buttonName.equalsIgnoreCase("module") && type.equals("yes")) {
            try {

                SharedPreferences pref = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("last_topic_name_" + pref.getInt("ProductId", -1), mTopicObj.getString("name"));
                editor.putInt("last_topic_id_" + pref.getInt("ProductId", -1), Integer.parseInt(mTopicObj.getString("id")));
                editor.apply();
                // Reuses this screen's own intent so skill_id and the other extras carry over.
                // remediation_edgeId is removed so the new screen uses the new id.
                Intent intent = getIntent();
                intent.removeExtra("remediation_edgeId");
                intent.putExtra("id", mTopicObj.getString("id"));
                intent.putExtra("name", mTopicObj.getString("name"));
                if (mTopicObj.has("desc")) {
                    intent.putExtra("desc", mTopicObj.getString("desc"));
                } else {
                    intent.putExtra("desc", "");
                }
                // finish follows startActivity so this instance does not stay beneath the
                // relaunched chapter list.
                startActivity(intent);
                finish();
            } catch (Exception e) {
                finish();
            }
        } else if (buttonName.equalsIgnoreCase("quiz") && type.equals("yes")) {
            // Quiz topics open MeproLanding instead of this screen, and last_chap_id is set to "0"
            // because no chapter is in progress; a failure in this branch leaves the screen open.
            try {
                SharedPreferences pref = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("last_topic_name_" + pref.getInt("ProductId", -1), mTopicObj.getString("name"));
                editor.putInt("last_topic_id_" + pref.getInt("ProductId", -1), Integer.parseInt(mTopicObj.getString("id")));
                editor.putString("last_chap_id_" + pref.getInt("ProductId", -1), "0");
                editor.apply();
                Intent intent = new Intent(mContext, MeproLanding.class);
                intent.putExtra("edgeId", mTopicObj.getString("id"));
                intent.putExtra("title", mTopicObj.getString("name"));
                intent.putExtra("assesType", mTopicObj.getString("asses_type"));
                intent.putExtra("remediation_id", mTopicObj.getString("remediation_id"));
                startActivity(intent);
                finish();
            } catch (Exception e) {

            }

        } else if (buttonName.equalsIgnoreCase("update") && type.equalsIgnoreCase("yes")) {
            // The dialog is dismissed after the handler runs, whichever branch downloadNowScnZip
            // or downloadLater takes.
            downloadNowScnZip();
            dialog.dismiss();
        } else if (buttonName.equalsIgnoreCase("update") && type.equalsIgnoreCase("no")) {
            downloadLater();
            dialog.dismiss();
        }

    }

    @Override
    protected void handleCustomAlert(AlertDialog dialog) {
        if (dialog != null)
            dialog.dismiss();
    }


    /**
     * A new task is built and run on each onResume, since an AsyncTask instance can only be
     * executed once.
     */
    private class LoadChapList extends AsyncTask<Void, Void, ArrayList<DashBoardScnArray>> {
        @Override
        protected ArrayList<DashBoardScnArray> doInBackground(Void... voids) {
            // Runs off the main thread and reads the skill and topic fields as they are when the
            // task runs.
            AppUtility mAppUtility = new AppUtility(mContext, LLogger.getInstance());
            return mAppUtility.getChapterListbyTopic(mSkillid, mTopicEdgeId);

        }

        @Override
        protected void onPostExecute(ArrayList<DashBoardScnArray> dataSets) {
            // Runs on the main thread and replaces the adapter, so each resume shows a freshly
            // built list.
            DashBoardAdapter mAdapter = new DashBoardAdapter(mContext, "chapList", dataSets);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Get Instance Object
     *
     * @return the last created instance of this screen
     */
    public static Activity_Mepro_chaplist getActivityInstance() {
        // Returns the instance from the latest onCreate; it is cleared when that one is destroyed.
        return mInstance;
    }

    @Override
    protected void onDestroy() {
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }
}
