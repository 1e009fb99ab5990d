/*
 * Shows a swipeable deck of vocabulary cards in a ViewPager, opening at the card whose index
 * arrives as the id of the ActivityState stored in IntentHelper. onCreate builds the side menu,
 * user header, earned/total coin counter and level line from shared preferences. It then attaches
 * the card adapter with a ShadowTransformer and prepares a static MediaPlayer with the asset
 * slider.mp3. Cards reach back through the static playSlidingSound and the static coin fields.
 * Leaving syncs coins, copies them to VocabularyActivity and returns to the vocabulary screen
 * through the StateMachine.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.vocabslider.CardFragment;
import com.selrivia.practiceapp.vocabslider.CardFragmentPagerAdapter;
import com.selrivia.practiceapp.vocabslider.ShadowTransformer;
import com.wiley.application.R;

import java.io.IOException;

import org.json.JSONObject;

public class VocabSliderActivity extends BaseUI {

    private ViewPager viewPager;
    private String pracEdgeId;
    private ActivityState mAState;
    /**
     * Public and static, overwritten in every onCreate: 15 on tablets and 5 otherwise.
     */
    public static int MAX_ELEVATION_FACTOR = 5;
    private String requiredSequence;
    /**
     * Static, so the static playSlidingSound needs no instance. It uses the player the latest
     * onCreate prepared until onDestroy releases it; if there is none, the exception is caught and
     * printed.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Descriptor for slider.mp3, closed in onCreate right after the player is prepared.
     */
    private static AssetFileDescriptor afd;

    /**
     * Static coin counts loaded from the incoming state and shown by UpdateHeaderCoin as
     * earned/total.
     */
    public static int mTotalCoin;
    public static int mEarnCoin;

    /**
     * Multiplies by the display density. For example, 2 dp at density 2.0 gives 4.0 pixels.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().density);
    }

    public static void playSlidingSound() {
        try {
            mediaPlayer.start();
            // A new listener replaces the previous one on each call. It stops the player only if
            // it still reports playing.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp.isPlaying()) {
                        mediaPlayer.stop();
                    }
                }
            });
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocab_slider);
        viewPager = findViewById(R.id.viewPager);
        mAState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        // Returning here leaves the views and mStateMachine unset, which backPressed checks for.
        if (mAState == null || mAState.id == null || mAState.modulePath == null) {
            logError("Inside setVocabPracticeData() : mAState is null.");
            return;
        }
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (!ReleaseConstant.isMeproTheme) {
            findViewById(R.id.open_menu).setVisibility(View.GONE);
        }

        // The coin counter is shown for the Wiley theme and for the Awards and ace application
        // types.
        if (ReleaseConstant.isWileyTheme || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace)) {
            findViewById(R.id.coin_layout).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.open_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.RIGHT);
            }
        });

        navigationView = (NavigationView) findViewById(R.id.nav_view);

        // The if/else below has no braces and runs only for the Mepro theme. ProductId 2 gets the
        // academy menu; any other value, including the default -1, gets the standard menu.
        if (ReleaseConstant.isMeproTheme)
            if (mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE).getInt("ProductId", -1) == 2) {
                navigationView.inflateMenu(R.menu.mepro_academy_item);
                navigationView.invalidate();
            } else {
                navigationView.inflateMenu(R.menu.mepro_menu_item);
                navigationView.invalidate();
            }

        navigationView.setNavigationItemSelectedListener(this);

        String mScenarioIndex = mAState.id;
        View headerView = navigationView.getHeaderView(0);
        ImageView user_image = (ImageView) headerView.findViewById(R.id.user_image);
        setUserPic(user_image);
        TextView name = (TextView) headerView.findViewById(R.id.name);
        AppUtility mAppUtility = new AppUtility(mContext, LLogger.getInstance());
        name.setText(mAppUtility.getUserName());
        pracEdgeId = mAState.exerciseID;
        moduleID = mAState.moduleID;
        scnID = mAState.scenarioID;

        // The static coin fields are updated before UpdateHeaderCoin reads them.
        mTotalCoin = mAState.mTotalCoin;
        mEarnCoin = mAState.mEarnedCoin;

        UpdateHeaderCoin();

        mStateMachine = StateMachine.getInstance();
        header_tv = (TextView) (findViewById(R.id.header_tv));
        SharedPreferences pref1 = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String response = pref1.getString("LTE_Score", "");
        JSONObject obj = null;
        String level = null;
        // A stored selectedLevel wins. Otherwise user_current_level is read from LTE_Score only if
        // that JSON has "score". Parse failures leave level null, which prints as empty.
        String scoreName = getSharedPreferences("MyPreferences", MODE_PRIVATE).getString("selectedLevel", null);

        if (scoreName != null) {
            level = scoreName;
        } else {
            try {
                obj = new JSONObject(response);
                if (obj.has("score")) {
                    level = obj.getString("user_current_level");
                }

            } catch (Exception e) {

            }
        }


        TextView levelTv = findViewById(R.id.level_tv);
        // The topic key ends with the stored ProductId. For example, ProductId 2 reads
        // "last_topic_name_2", and no stored id reads "last_topic_name_-1".
        levelTv.setText(getString(R.string.level, level == null ? "" : level) + "- " + pref1.getString("last_topic_name_" + pref1.getInt("ProductId", -1), ""));
        if (!ReleaseConstant.isMeproTheme) {
            levelTv.setVisibility(View.GONE);
        } else {
            levelTv.setVisibility(View.VISIBLE);
        }


        // Earlier lines in this method used mContext as BaseUI left it; from here on it is this
        // activity.
        mContext = this;
        findViewById(R.id.header).setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        CardFragmentPagerAdapter pager_data = new CardFragmentPagerAdapter(getSupportFragmentManager(), dpToPixels(2, this), pracEdgeId, moduleID, scnID, mContext);
        ShadowTransformer mCardShadowTransformer = new ShadowTransformer(viewPager, pager_data);
        mCardShadowTransformer.enableScaling(true);

        // Updates the static elevation factor before the adapter and transformer are attached to
        // the pager.
        if (isTablet(mContext)) {
            MAX_ELEVATION_FACTOR = 15;
        } else {
            MAX_ELEVATION_FACTOR = 5;
        }

        viewPager.setAdapter(pager_data);
        viewPager.setPageTransformer(false, mCardShadowTransformer);
        // Keeps two pages on each side of the current card alive.
        viewPager.setOffscreenPageLimit(2);
        // The id must be a decimal integer string; otherwise parseInt throws, and nothing here
        // catches it.
        viewPager.setCurrentItem(Integer.parseInt(mScenarioIndex));
        header_tv.setText(AppConstant.VOCAB_PRACNAME);


        try {

            // The player is prepared synchronously so that playSlidingSound can start it at once.
            afd = getAssets().openFd("slider.mp3");
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
            afd.close();

        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        backPressed(null);
    }

    /**
     * Reachable from the device back key and from a view, since it is called with null here.
     */
    public void backPressed(View view) {
        // No state machine means onCreate returned early without intent data: back only closes.
        if (mStateMachine == null) {
            finish();
            return;
        }
        // Clears the static context the cards hold before this screen is left.
        CardFragment.mContext = null;
        AppUtility mAppUtility = new AppUtility(mContext, LLogger.getInstance());
        mAppUtility.SynchCoin(pracEdgeId);
        VocabularyActivity.mTotalCoint = mTotalCoin + "";
        VocabularyActivity.mEarnCoint = mEarnCoin + "";

        // The exercise id replaces id in the state passed on to the vocabulary screen.
        mAState.id = pracEdgeId;
        IntentHelper.addObjectForKey("intentdata", mAState);
        mStateMachine.nextState(this, UIEventTypes.VOCABULARY, true, UITypes.VOCAB_PRACTICE_ACTIVITY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewPager.removeAllViews();
        viewPager = null;
        mContext = null;
        // Releasing and clearing the static player means later playSlidingSound calls fail inside
        // their own catch.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        JSONObject mJsonResponse = null;
        try {
            mJsonResponse = (JSONObject) msg.obj;

            switch (msg.what) {

                // stop the wav recording of the card at the given position
                case 25:
                    // msg.obj is expected to be a JSONObject with a "position". A wrong type, a
                    // missing key or no fragment at that position raises an exception, which the
                    // catch prints.
                    int position = mJsonResponse.getInt("position");
                    CardFragment mCardFrgObj = CardFragment.getFagment(position);
                    mCardFrgObj.stopAudioWavRecording();
                    break;
            }
        } catch (Exception ex) {
            String msgWww = ex.getMessage();
            System.out.print(msgWww);
        }
    }

    /**
     * Masks the size bits of screenLayout, so both large and xlarge screens count as tablets.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void UpdateHeaderCoin() {
        TextView coin = findViewById(R.id.coin_count);
        // For example, 3 earned of 10 total shows "3/10".
        coin.setText(mEarnCoin + "/" + mTotalCoin);
    }
}
