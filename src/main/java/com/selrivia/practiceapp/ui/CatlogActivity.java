/*
 * Wraps the catalog web page in the BaseUI frame. The home button moves the state machine to the
 * dashboard, and back leaves the screen. Each resume loads the page again through setJSInterface,
 * and every reply from the page goes to startItem as state 10. The reset button lists the course
 * chapters that have a local directory. deleteChapter then removes one chapter, or all of them
 * when the chosen entry is named "All".
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.adapter.RecyclerViewResetChapterAdapter;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.HtmlResponse;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Course catalog screen (state 10): the modules of the current course with their chapters, shown by
 * the catlog page from getMCatLogJsonStr; a chapter or assessment opens as from the chapter cards.
 * Reset removes downloaded chapter content picked in the reset-chapter dialog.
 */
public class CatlogActivity extends BaseUI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStateMachine = StateMachine.getInstance();
        base_ll.addView(mInflater.inflate(R.layout.activity_catlog, base_ll, false));
        // The page is loaded into this web view on each resume.
        web_view = findViewById(R.id.web_view);
        header_tv.setText(AppConfig.COURSE_NAME);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        home_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to the dashboard, naming this screen as the one it came from.
                mStateMachine.nextState(CatlogActivity.this, UIEventTypes.DASHBOARD, true, UITypes.CATLOG_ACTIVITY);
            }
        });
        reset_view.setText(R.string.catlog_reset);
        reset_view.setVisibility(View.VISIBLE);
        reset_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResetDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so completion marks follow the last chapter visit.
        setJSInterface("file:///android_asset/Interviewprep/src/catlog/Catlog.html");
    }

    @Override
    public void handleHtmlResp(HtmlResponse response) {
        // A null reply is ignored; otherwise the item's uid and type open it.
        if (response != null)
            startItem(response.getUid(), response.getType(), 10);
    }

    /**
     * Chapter rows of the current course: scenario rows whose catContEdgeID belongs to a catalog
     * entry of COURSE_EDGEID. The result may be null.
     */
    private ArrayList<BaseBean> courseChapters() {
        return mAppEngine.queryTable(DeviceTableType.ScenarioTable_UPdate, null,
                "catContEdgeID in (select catContEdgeID from CatLogContentTable where catEdgeID = ?)",
                new String[]{AppConfig.COURSE_EDGEID}, null, null, null);
    }

    /**
     * The reset-chapter dialog over the downloaded chapters of the course, as {edgeId: {name, path}}.
     */
    private void showResetDialog() {
        AppUtility au = new AppUtility(mContext, LLogger.getInstance());
        JSONObject chapters = new JSONObject();
        ArrayList<BaseBean> list = courseChapters();
        try {
            // A null result leaves the dialog with no chapters.
            for (int i = 0; list != null && i < list.size(); i++) {
                ScenarioBean bean = (ScenarioBean) list.get(i);
                String path = au.getChapterDir(bean.getScnEdgeID());
                // An empty path means the chapter has no local directory, so it is left out of the
                // dialog.
                if (path.length() > 0)
                    chapters.put(bean.getScnEdgeID(), new JSONObject().put("name", bean.getName()).put("path", path));
            }
        } catch (JSONException e) {
            logError("Inside showResetDialog() : " + e);
        }
        // Reuses the share dialog layout and its list view to hold the chapter rows.
        final AlertDialog resetDialog = new AlertDialog.Builder(this, R.style.CustomAlertDialog).create();
        View dialogView = mInflater.inflate(R.layout.share_dialog, null);
        resetDialog.setView(dialogView);
        RecyclerView chapterList = dialogView.findViewById(R.id.share_link_rv);
        chapterList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the dialog and this activity along with the chapter map.
        chapterList.setAdapter(new RecyclerViewResetChapterAdapter(this, LLogger.getInstance(), resetDialog, chapters, this));
        resetDialog.show();
    }

    public void deleteChapter(JSONObject chapter) {
        AppUtility au = new AppUtility(mContext, LLogger.getInstance());
        try {
            // "All" deletes every course chapter, each through its own directory lookup, even ones
            // without a directory.
            if (chapter.getString("name").equals("All")) {
                ArrayList<BaseBean> list = courseChapters();
                if (list == null)
                    return;
                for (BaseBean bean : list) {
                    String id = ((ScenarioBean) bean).getScnEdgeID();
                    au.deleteChapter(au.getChapterDir(id), id, 0);
                }
            } else {
                // Other entries need both "path" and "edgeId"; a missing key throws, and the error
                // is only logged.
                au.deleteChapter(chapter.getString("path"), chapter.getString("edgeId"), 0);
            }
        } catch (JSONException e) {
            logError("Inside deleteChapter() : " + e);
        }
    }
}
