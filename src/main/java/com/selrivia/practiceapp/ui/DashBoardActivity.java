/*
 * Builds the topic dashboard inside the BaseUI frame. onCreate resolves the topic from the intent,
 * or else from the last topic saved for the current product, and loads a shared slider sound.
 * onResume then builds a fresh pager adapter and shadow transformer and jumps to the saved
 * LastPosition page. When started with the EXIT flag the screen instead shows a confirmation
 * alert, skips all pager work and finishes once the alert is handled. Card starts come back
 * through startScn.
 */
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

import com.selrivia.practiceapp.dashboardSlider.DashboardCardFragmentPagerAdapter;
import com.selrivia.practiceapp.dashboardSlider.ShadowTransformer;
import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.wiley.application.R;

/**
 * Chapter cards of one topic in a ViewPager; a card's start button opens its chapter or assessment.
 */
public class DashBoardActivity extends BaseUI {

    public static int MAX_ELEVATION_FACTOR = 5;
    /**
     * Static so playSlidingSound can be called without an activity reference; each onCreate
     * releases the previous player before replacing it.
     */
    private static MediaPlayer mediaPlayer;
    private ViewPager viewPager;
    private int mTopicId;
    /**
     * Set only on the EXIT path, where it makes onResume skip the pager, which was never inflated,
     * and makes handleCustomAlert finish the activity.
     */
    private boolean isExit;

    public static void playSlidingSound() {
        try {
            // Any exception, such as a null player when the sound failed to load, is caught and
            // printed so a slide does not crash.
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
        // The id extra must be a decimal integer string; without it the last topic saved for the
        // product is used, e.g. product 7 reads last_topic_id_7, defaulting to 0.
        mTopicId = id != null ? Integer.parseInt(id) : pref.getInt("last_topic_id_" + productId, 0);
        String name = getIntent().getStringExtra("name");
        header_tv.setText(name != null ? name : pref.getString("last_topic_name_" + productId, ""));

        // Tablets get 15 instead of 5, stored in the public static field.
        MAX_ELEVATION_FACTOR = isTablet(this) ? 15 : 5;
        try {
            AssetFileDescriptor afd = getAssets().openFd("slider.mp3");
            if (mediaPlayer != null)
                mediaPlayer.release();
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
        // Drops page change listeners registered during an earlier resume before the new adapter
        // and transformer are attached.
        viewPager.clearOnPageChangeListeners();
        ShadowTransformer transformer = new ShadowTransformer(viewPager, pagerAdapter);
        transformer.enableScaling(true);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(false, transformer);
        viewPager.setOffscreenPageLimit(2);
        // Restores the page stored under LastPosition, or the first card when none is saved.
        viewPager.setCurrentItem(getSharedPreferences("MyPreferences", MODE_PRIVATE).getInt("LastPosition", 0));
    }

    @Override
    public void startScn(DashBoardScnArray data) {
        // A null card is ignored; otherwise its uid and type go to BaseUI's startItem with the
        // fixed third argument 3.
        if (data != null)
            startItem(data.getUid(), data.getType(), 3);
    }

    @Override
    protected void handleCustomAlert(AlertDialog alertDialog) {
        // Dismisses the alert first; on the EXIT path the activity then finishes, otherwise it
        // stays open.
        if (alertDialog != null)
            alertDialog.dismiss();
        if (isExit)
            finish();
    }
}
