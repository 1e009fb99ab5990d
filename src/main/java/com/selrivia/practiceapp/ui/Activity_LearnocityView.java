/*
 * Shows one component in a WebView, identified by the "id" extra and titled by the "name" extra,
 * inside the shared drawer and header. onCreate builds a level-and-topic line from stored
 * preferences. It then loads a remote page whose query carries the stored token and the component
 * id. Leaving with Back destroys the WebView, and every onStop records the component with "C" and
 * "100" through AppUtility.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import org.json.JSONObject;

public class Activity_LearnocityView extends BaseUI {
    /**
     * Taken from the "id" extra and null if that extra is missing; used in the page URL and again
     * in onStop.
     */
    String comp_id;
    ImageView imageView;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity__webview__data);

        Intent intent = getIntent();
        comp_id = intent.getStringExtra("id");
        drawer = findViewById(R.id.drawer_layout);
        if (!ReleaseConstant.isMeproTheme) {
            findViewById(R.id.open_menu).setVisibility(View.GONE);
        }
        findViewById(R.id.open_menu).setOnClickListener(v -> drawer.openDrawer(Gravity.RIGHT));
        navigationView = findViewById(R.id.nav_view);
        if (ReleaseConstant.isMeproTheme) {
            SharedPreferences preferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            int productId = preferences.getInt("ProductId", -1);

            // The same menu choice as the other drawer screens: ProductId 2 gives the academy
            // menu, and any other value, including the missing-value default -1, gives the
            // standard one.
            if (productId == 2) {
                navigationView.inflateMenu(R.menu.mepro_academy_item);
                navigationView.invalidate();
            } else {
                navigationView.inflateMenu(R.menu.mepro_menu_item);
                navigationView.invalidate();
            }
        }
        navigationView.setNavigationItemSelectedListener(this);

        // The drawer header's photo and name are filled once here rather than on each resume.
        View header_layout = navigationView.getHeaderView(0);
        ImageView userPhoto = header_layout.findViewById(R.id.user_image);
        setUserPic(userPhoto);
        TextView userNameText = header_layout.findViewById(R.id.name);
        AppUtility appUtility = new AppUtility(mContext, LLogger.getInstance());
        String username = appUtility.getUserName();
        userNameText.setText(username);

        imageView = findViewById(R.id.back_btn);
        findViewById(R.id.header_layout).setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        // setStatusBarColor exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        }
        TextView tv_title = findViewById(R.id.tv_title);
        SharedPreferences preferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        String contentString = preferences.getString("LTE_Score", "");
        // A stored selectedLevel takes priority; only when it is absent is the level read from the
        // stored LTE_Score JSON.
        String level = preferences.getString("selectedLevel", null);
        if (level == null) {
            try {
                // An empty LTE_Score (the default) or malformed JSON throws and is caught below. A
                // "score" key without "user_current_level" also throws from getString. In each of
                // these cases level stays null.
                JSONObject jsonObject = new JSONObject(contentString);
                if (jsonObject.has("score")) {
                    level = jsonObject.getString("user_current_level");
                }
            } catch (Exception ex) {
                // level stays null when the stored score cannot be read
            }
        }
        TextView tv_text = findViewById(R.id.header_tv);
        // Example: level "3" and ProductId 2 with last_topic_name_2 stored as "Travel" give
        // R.string.level formatted with "3", followed by "- Travel". With no ProductId stored, the
        // key read is last_topic_name_-1, and a null level is formatted as an empty string.
        String text = getString(R.string.level, level == null ? "" : level) + "- " + preferences.getString("last_topic_name_" + preferences.getInt("ProductId", -1), "");
        tv_text.setText(text);
        if (!ReleaseConstant.isMeproTheme)
            tv_text.setVisibility(View.GONE);
        tv_title.setText(intent.getStringExtra("name"));
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The token defaults to an empty string, and a null comp_id is concatenated as the text
        // "null".
        String url = "https://dev.example/learnosity/learnosity.php?user_token=" + preferences.getString("token", "") + "&component_edge_id=" + comp_id;
        // Remote debugging of WebView content is switched on only in debuggable builds.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            WebView.setWebContentsDebuggingEnabled(true);
        // This later call overrides the earlier setBuiltInZoomControls(true), so zoom controls end
        // up off.
        webSettings.setBuiltInZoomControls(false);
        webView.loadUrl(url);

        imageView.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; the WebView is destroyed only on this
        // Back path.
        super.onBackPressed();
        if (webView != null)
            webView.destroy();
    }

    @Override
    protected void onStop() {
        // Runs on every stop, including when the user switches to another app without finishing.
        // Each time, comp_id is recorded as it came from the intent, with "C" and "100".
        super.onStop();
        AppUtility appUtility = new AppUtility(mContext, LLogger.getInstance());
        appUtility.saveComponentStatus(comp_id, "C", "100");
    }
}
