package com.selrivia.practiceapp.ui;

import android.os.Bundle;
import android.view.View;

import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.utility.AppUtility;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Course catalog screen; removes downloaded chapter content picked in the reset-chapter dialog.
 */
public class CatlogActivity extends BaseUI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        home_btn.setVisibility(View.GONE);
        header_tv.setText(AppConfig.COURSE_NAME);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void deleteChapter(JSONObject chapter) {
        AppUtility au = new AppUtility(mContext, LLogger.getInstance());
        try {
            if (chapter.getString("name").equals("All")) {
                ArrayList<BaseBean> list = mAppEngine.queryTable(DeviceTableType.ScenarioTable_UPdate, null,
                        "catContEdgeID in (select catContEdgeID from CatLogContentTable where catEdgeID = ?)",
                        new String[]{AppConfig.COURSE_EDGEID}, null, null, null);
                if (list == null)
                    return;
                for (BaseBean bean : list) {
                    String id = ((ScenarioBean) bean).getScnEdgeID();
                    au.deleteChapter(au.getChapterDir(id), id, 0);
                }
            } else {
                au.deleteChapter(chapter.getString("path"), chapter.getString("edgeId"), 0);
            }
        } catch (JSONException e) {
            logError("Inside deleteChapter() : " + e);
        }
    }
}
