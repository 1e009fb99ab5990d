package com.selrivia.practiceapp.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.dashboardSlider.DashboardCardFragmentPagerAdapter;
import com.selrivia.practiceapp.dashboardSlider.ShadowTransformer;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.wiley.application.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Chapter cards of one topic in a ViewPager; a card's start button opens its chapter or assessment.
 */
public class DashBoardActivity extends BaseUI {

    public static int MAX_ELEVATION_FACTOR = 5;
    private static MediaPlayer mediaPlayer;
    private ViewPager viewPager;
    private int mTopicId;
    private boolean isExit;
    private boolean isAssisment;

    public static void playSlidingSound() {
        try {
            mediaPlayer.start();
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStateMachine = StateMachine.getInstance();
        home_btn.setVisibility(View.GONE);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (getIntent().getBooleanExtra("EXIT", false)) {
            isExit = true;
            createCustomAlert(AppConfig.COURSE_NAME, AppConfig.mLanguageMaster.REMOVE_COURSE_DIR);
            return;
        }
        View view = mInflater.inflate(R.layout.activity_dashboard, base_ll, false);
        base_ll.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager = findViewById(R.id.dashboard_pager);

        SharedPreferences pref = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        int productId = pref.getInt("ProductId", -1);
        String id = getIntent().getStringExtra("id");
        mTopicId = id != null ? Integer.parseInt(id) : pref.getInt("last_topic_id_" + productId, 0);
        String name = getIntent().getStringExtra("name");
        header_tv.setText(name != null ? name : pref.getString("last_topic_name_" + productId, ""));

        MAX_ELEVATION_FACTOR = isTablet(this) ? 15 : 5;
        try {
            AssetFileDescriptor afd = getAssets().openFd("slider.mp3");
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
            afd.close();
        } catch (Exception e) {
            logError("Inside onCreate() : slider sound : " + e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isExit)
            return;
        // Rebuilt on every resume so progress and update labels reflect the last chapter visit.
        DashboardCardFragmentPagerAdapter pagerAdapter = new DashboardCardFragmentPagerAdapter(getSupportFragmentManager(), 2 * getResources().getDisplayMetrics().density, this, mTopicId);
        viewPager.clearOnPageChangeListeners();
        ShadowTransformer transformer = new ShadowTransformer(viewPager, pagerAdapter);
        transformer.enableScaling(true);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(false, transformer);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(getSharedPreferences("MyPreferences", MODE_PRIVATE).getInt("LastPosition", 0));
    }

    @Override
    public void startScn(DashBoardScnArray data) {
        isAssisment = false;
        if (data == null)
            return;
        if (data.getType() != 3) {
            startChapter(data.getUid());
            return;
        }
        isAssisment = true;
        isUpdate = "2".equals(data.getAction());
        ArrayList<BaseBean> list = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null, "catContEdgeID = ?", new String[]{data.getUid()}, null, null, null);
        if (list == null || list.size() == 0)
            return;
        CatLogContentBean cms = (CatLogContentBean) list.get(0);
        ActivityState as = new ActivityState();
        as.assesmentID = cms.getCatContEdgeID();
        as.moduleID = cms.getCatContEdgeID();
        as.scnName = cms.getName();
        as.exerciseType = 0;
        as.mAssesmentType = cms.getmAssesmentType();
        scnID = cms.getCatContEdgeID();
        IntentHelper.addObjectForKey("intentdata", as);
        AppConfig.AUDRO_SCN_ZIP_URL = "https://content.example/view/course_data/" + cms.getZipurl();
        assismentPath = getExternalFilesDir(null).getAbsolutePath() + File.separator + "PracticeApp" + File.separator + AppConfig.COURSE_CODE
                + File.separator + "course" + File.separator + new File(cms.getZipurl()).getName();
        if (new File(getExternalFilesDir(null).getAbsolutePath() + File.separator + cms.getData()).exists() && !isUpdate) {
            mStateMachine.nextState(this, 18, false, 3);
            return;
        }
        final int size = Math.max(cms.getZipsize(), 1286144);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showIncrProgressBar(getString(isUpdate ? R.string.UPDATE_MSG : R.string.DOWNLOAD_MSG), size / 1024);
            }
        });
        mZipDownloadFlag = false;
    }

    @Override
    protected void downloadNowScnZip() {
        if (isAssisment) {
            mAppEngine.downloadFileReq(assismentPath, 3, 0);
            mZipDownloadFlag = false;
        } else {
            super.downloadNowScnZip();
        }
    }

    @Override
    protected void handleCustomAlert(AlertDialog alertDialog) {
        if (alertDialog != null)
            alertDialog.dismiss();
        if (isExit)
            finish();
    }
}
