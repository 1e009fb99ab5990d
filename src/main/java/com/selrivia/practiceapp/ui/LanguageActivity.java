/*
 * Shows one button for each AppConfig.LanguageType value, labelled with the constant's name.
 * Tapping a button saves that language, builds an AppConfig with it, logs the click to analytics
 * and sends REGISTRATION to the StateMachine. onStart and onStop report the activity's lifecycle
 * to Google Analytics.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

public class LanguageActivity extends BaseUI {

    private String TAG = "LanguageActivity";
    private LinearLayout parent_ll = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_activity);
        // The logger and state machine are set before setLanguageSelData runs, because it logs and
        // its click handlers call nextState.
        mElogger = LLogger.getInstance();
        mStateMachine = StateMachine.getInstance();
        mElogger.setTag(TAG);
        getWidgedID();
        setLanguageSelData();
    }

    /**
     * get the widget id
     */
    private void getWidgedID() {
        parent_ll = (LinearLayout) findViewById(R.id.parent_ll);
    }


    private void setLanguageSelData() {
        logDebug("Inside setLanguageSelData()");
        // The container is cleared first, so calling this again rebuilds the buttons instead of
        // adding a second set.
        parent_ll.removeAllViews();
        parent_ll.removeAllViewsInLayout();
        setScnNameAtGoogleAnalyticDashBoard("LanguageActivity");
        AppConfig.LanguageType[] lanArray = AppConfig.LanguageType.values();
        if (lanArray == null) {
            logError("Inside setLanguageSelData() : lanArray is null.");
            return;
        }

        for (int i = 0; i < lanArray.length; i++) {
            Button lang_btn = new Button(mContext);
            // The height comes from dim_40dp; getDimension returns it in pixels for this screen.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) mResources.getDimension(R.dimen.dim_40dp));
            lang_btn.setLayoutParams(lp);
            lang_btn.setBackground(mResources.getDrawable(R.drawable.lang_sel_shape));
            // Every button after the first gets a 30 px top margin; lp is the same object already
            // passed to setLayoutParams, so the margin takes effect.
            if (i != 0) {
                lp.setMargins(0, 30, 0, 0);
            }
            lang_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label is the enum constant's name (set below), so valueOf maps it back;
                    // a label that is not exactly a constant name would throw
                    // IllegalArgumentException.
                    String btnStr = (String) ((Button) v).getText();
                    AppConfig.LanguageType type = AppConfig.LanguageType.valueOf(btnStr);
                    new AppUtility(mContext, mElogger).saveLanguagePreference(type);
                    // The new AppConfig instance is not kept.
                    new AppConfig(mContext, type, ReleaseConstant.APP_TYPE, ReleaseConstant.COURSE_CODE);
                    setClickAtGoogleAnalyticDashBoard("LanguageActivity", "setLanguageSelData()", btnStr);
                    mStateMachine.nextState(LanguageActivity.this, UIEventTypes.REGISTRATION, true, UITypes.LANGUAGE_ACTIVITY);
                }
            });

            lang_btn.setText(lanArray[i].name());
            parent_ll.addView(lang_btn);
        }
        logDebug("Exit setLanguageSelData()");
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Inside try so that an analytics failure is only logged and the activity still
            // starts.
            GoogleAnalytics.getInstance(this).reportActivityStart(this);
        } catch (Exception exception) {
            logError("Inside onStart() Exception : " + exception);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            GoogleAnalytics.getInstance(this).reportActivityStop(this);
        } catch (Exception exception) {
            logError("Inside onStop() Exception : " + exception);
        }
    }

}
