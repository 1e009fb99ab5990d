/*
 * Shows a how-to screen with the shared drawer and header, and a WebView that loads one fixed
 * remote URL with JavaScript on. The WebViewClient keeps the page in place. Every link the page
 * tries to follow goes to an external app through an ACTION_VIEW intent, or gets an alert when the
 * network object reports no connection. A progress dialog appears on the first resource load and
 * is dismissed when a page finishes, and the WebView is disabled in between. A main-frame load
 * error shows a toast and closes the screen, and onDestroy releases the WebView.
 */
package com.selrivia.practiceapp.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

public class Activity_HowTo extends BaseUI {

    /**
     * Assigned in onCreate and used by the WebViewClient callbacks and onDestroy, so onDestroy
     * assumes onCreate reached this assignment.
     */
    public WebView mWebView = null;
    RelativeLayout header_layout;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_faq);

        TextView textView = findViewById(R.id.add_courses_title_textview);

        textView.setText("How to use the app");

        ImageButton backBtn = findViewById(R.id.back_btn);
        header_layout = findViewById(R.id.header_layout);
        // The header colour comes from a config string; Color.parseColor throws
        // IllegalArgumentException if the string is not a recognised colour format.
        header_layout.setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));

        backBtn.setOnClickListener(v -> finish());

        drawer = findViewById(R.id.drawer_layout);
        // The listener below is still attached when the button is hidden, but a GONE view cannot
        // be tapped.
        if (!ReleaseConstant.isMeproTheme) {
            findViewById(R.id.open_menu).setVisibility(View.GONE);
        }
        findViewById(R.id.open_menu).setOnClickListener(v -> drawer.openDrawer(Gravity.END));
        navigationView = findViewById(R.id.nav_view);
        if (ReleaseConstant.isMeproTheme) {
            SharedPreferences preferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            // ProductId 2 selects the academy menu; any other value, including the default -1 when
            // nothing is stored, selects the standard MePro menu.
            int productId = preferences.getInt("ProductId", -1);

            if (productId == 2) {
                navigationView.inflateMenu(R.menu.mepro_academy_item);
                navigationView.invalidate();
            } else {
                navigationView.inflateMenu(R.menu.mepro_menu_item);
                navigationView.invalidate();
            }
        }

        // Drawer item taps are handled by this activity as the listener it inherits through
        // BaseUI.
        navigationView.setNavigationItemSelectedListener(this);

        mWebView = findViewById(R.id.web_view);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);

        mWebView.setWebViewClient(new WebViewClient() {
            // One dialog for this client, created on demand by onLoadResource and kept afterwards
            // (see onPageFinished).
            ProgressDialog progressDialog = null;

            // Used on API 24 and later. Each branch returns true, so the WebView never navigates
            // by itself. When offline, only an alert is shown. Otherwise the URL goes to whatever
            // app handles ACTION_VIEW, and if no app does, the exception is swallowed and nothing
            // happens. A null AppEngine.mNetwork counts as online.
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Network mNetwork = AppEngine.mNetwork;
                if (mNetwork != null && !mNetwork.isNetworkAvailable()) {
                    createCustomAlert(ReleaseConstant.APPNAME, "Please check your network connection or try again later.");
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
                return true;
            }

            // The callback platforms use before API 24, with the same rules applied to a plain URL
            // string.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Network mNetwork = AppEngine.mNetwork;
                if (mNetwork != null && !mNetwork.isNetworkAvailable()) {
                    createCustomAlert(ReleaseConstant.APPNAME, "Please check your network connection or try again later.");
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
                return true;
            }

            // Called for every resource, but the null check means the dialog is shown and the
            // WebView disabled only on the first call.
            @TargetApi(Build.VERSION_CODES.GINGERBREAD)
            public void onLoadResource(WebView view, String url) {
                if (this.progressDialog == null) {
                    this.progressDialog = new ProgressDialog(mContext);
                    this.progressDialog.setMessage("Loading please wait...");
                    this.progressDialog.show();
                    mWebView.setEnabled(false);
                }
            }

            // The request-based overload is also reported for failed subresources, so only a
            // main-frame failure closes this screen.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
                    // The screen closes after the toast, returning the user to the previous
                    // activity.
                    finish();
                }
            }

            // Platforms before API 23 report errors here, and every failure closes the screen
            // because there is no main-frame check. On newer platforms the overridden request
            // overload above receives errors and does not forward them here.
            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
                finish();
            }

            // dismiss() keeps the dialog reference, so progressDialog stays non-null and
            // onLoadResource never shows it again for later loads.
            public void onPageFinished(WebView view, String url) {
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
                // Runs on every finished page, so the WebView is enabled again even after the
                // dialog was dismissed on an earlier load.
                mWebView.setEnabled(true);
            }
        });

        mWebView.loadUrl("https://media.example/emp/live/resource/ace/Acing-the-Interview.mp4");
    }

    @Override
    protected void onResume() {

        super.onResume();

        if (ReleaseConstant.isMeproTheme) {
            // Marks index 5, the sixth item of the inflated MePro menu, as checked, so that menu
            // must have at least six items or getItem fails.
            navigationView.getMenu().getItem(5).setChecked(true);
        }

        // The drawer header is filled on each resume, so the user's photo and name are re-read
        // whenever the screen comes back.
        View header_layout = navigationView.getHeaderView(0);
        ImageView userPhoto = header_layout.findViewById(R.id.user_image);
        setUserPic(userPhoto);
        TextView userNameText = header_layout.findViewById(R.id.name);
        AppUtility appUtility = new AppUtility(mContext, LLogger.getInstance());
        String username = appUtility.getUserName();
        userNameText.setText(username);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and relies on mWebView having been set in onCreate.
        mWebView.destroy();
    }
}
