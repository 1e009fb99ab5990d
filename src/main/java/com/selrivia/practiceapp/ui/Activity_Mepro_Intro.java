/*
 * Shows the MePro introduction: a welcome line naming the first stored user, and a local HTML
 * slide page in a WebView. Opening the screen immediately stores showIntro as false. After each
 * page load, the page's MyApp.resize is called with the body height. openTopicList moves on to the
 * dashboard and closes this screen.
 */
package com.selrivia.practiceapp.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.wiley.application.R;

import java.util.ArrayList;

/**
 * Extends plain Activity rather than BaseUI, so there is no drawer here. It still reads user data
 * through BaseUI's static mAppEngine, which must already be set up when this screen opens.
 */
public class Activity_Mepro_Intro extends Activity {

    private WebView mInstruction_view = null;

    Window window;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mepro_intro);

        mInstruction_view = findViewById(R.id.introduction_view);
        WebSettings webSettings = mInstruction_view.getSettings();

        window = getWindow();

        // Clearing translucent status and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
        // setStatusBarColor call below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


        window.setStatusBarColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));

        webSettings.setJavaScriptEnabled(true);

        SharedPreferences preferences = getSharedPreferences("MyPreferences",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stored as soon as the screen is created, not when the user taps through, so leaving
        // early still clears the flag.
        editor.putBoolean("showIntro", false);
        editor.apply();


        ArrayList<BaseBean> userInfoBeans = BaseUI.mAppEngine.getInfoList(ListTypes.USER_INFO_LIST, null);
        // Greets by name only when the list is non-empty and its first bean has a non-null user
        // name; otherwise the generic greeting is used.
        if (userInfoBeans != null && userInfoBeans.size() > 0 && ((UserInfoBean) userInfoBeans.get(0)).getUserName() != null) {
            UserInfoBean infoBean = (UserInfoBean) userInfoBeans.get(0);
            ((TextView) findViewById(R.id.welcom_msg)).setText("Hi " + infoBean.getUserName() + ", Welcome to MePro!");
        } else {
            ((TextView) findViewById(R.id.welcom_msg)).setText("Hi User, Welcome to MePro!");
        }
        webSettings.setBuiltInZoomControls(false);
        mInstruction_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished load and passes the document body's height, in CSS
                // pixels, to the page's MyApp.resize.
                mInstruction_view.loadUrl(
                        "javascript:MyApp.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
            }
        });

        mInstruction_view.loadUrl("file:///android_asset/Interviewprep/src/instruction/slide.html");

    }

    /**
     * Starts the dashboard and finishes this activity, so Back from the dashboard does not return
     * to the intro.
     */
    public void openTopicList(View v) {
        Intent intent = new Intent(this, Activity_MePro_Dashboard.class);
        startActivity(intent);
        finish();
    }
}
