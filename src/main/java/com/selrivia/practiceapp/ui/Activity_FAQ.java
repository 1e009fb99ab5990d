/*
 * Shows an FAQ page for the current theme in a WebView inside a navigation drawer screen. Every
 * link the page tries to follow is handed to an outside app instead of loading in place. The
 * WebViewClient keeps one progress dialog across its callbacks: the first resource load shows it
 * and disables the WebView, and the page finishing dismisses it and re-enables the view. A
 * main-frame load error closes the screen. The drawer menu depends on the theme flag and a stored
 * product id, and onResume refreshes the checked menu item and the drawer header's picture and
 * name.
 */
package com.selrivia.practiceapp.ui;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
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

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

public class Activity_FAQ extends BaseUI {

    public WebView mWebView = null;
    RelativeLayout header_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_faq);

        ImageButton back_btn = (ImageButton) findViewById(R.id.back_btn);
        header_layout = (RelativeLayout) findViewById(R.id.header_layout);
        header_layout.setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Outside the Mepro theme the menu button is hidden, though its click listener is still
        // set below.
        if (!ReleaseConstant.isMeproTheme) {
            findViewById(R.id.open_menu).setVisibility(View.GONE);
        }
        findViewById(R.id.open_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.END);
            }
        });

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        if (ReleaseConstant.isMeproTheme) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            // The product id defaults to -1 when none is stored. Only 2 selects the academy menu;
            // any other value, -1 included, gets the standard menu.
            int productID = sharedPreferences.getInt("ProductId", -1);

            if (productID == 2) {
                navigationView.inflateMenu(R.menu.mepro_academy_item);
                navigationView.invalidate();
            } else {
                navigationView.inflateMenu(R.menu.mepro_menu_item);
                navigationView.invalidate();
            }

        }
        // Menu item selections go to the listener implemented by this class or BaseUI.
        navigationView.setNavigationItemSelectedListener(this);

        mWebView = (WebView) findViewById(R.id.web_view);

        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setBuiltInZoomControls(false);
        mWebView.setWebViewClient(new WebViewClient() {

            ProgressDialog progressDialog = null;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                Network mNetwork = AppEngine.mNetwork;
                // The offline alert appears only when a Network exists and reports no connection.
                // With no Network the link is opened anyway. A missing handler app is ignored
                // silently.
                if (mNetwork != null && !mNetwork.isNetworkAvailable()) {
                    createCustomAlert(ReleaseConstant.APPNAME, "Please check your network connection or try again later.");
                } else {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                    try {
                        startActivity(myIntent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
                // Returning true keeps the WebView from loading the link in place, matching the
                // deprecated overload below.
                return true;
            }

            // WebView versions older than API 24 call this String overload. It uses the same
            // network check and external launch as the request overload.
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Network mNetwork = AppEngine.mNetwork;
                if (mNetwork != null && !mNetwork.isNetworkAvailable()) {
                    createCustomAlert(ReleaseConstant.APPNAME, "Please check your network connection or try again later.");
                } else {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(myIntent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // The dialog is created only on the first resource load. onPageFinished dismisses it
                // but keeps the reference, so it never reappears for later loads.
                if (this.progressDialog == null) {
                    this.progressDialog = new ProgressDialog(mContext);
                    this.progressDialog.setMessage("Loading please wait...");
                    this.progressDialog.show();
                    mWebView.setEnabled(false);
                }
            }

            // A load error for the main page shows a toast and closes the screen.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors for images, scripts and other subresources are ignored, so only a failed
                // page load closes the screen.
                if (!request.isForMainFrame()) {
                    return;
                }
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
                Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
                finish();
            }

            // This overload has no main-frame check, so any error it reports dismisses the dialog
            // and closes the screen.
            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
                Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
                // Re-enables the view that the first resource load disabled.
                mWebView.setEnabled(true);
            }
        });

        // The FAQ page comes from a per-theme folder, so each theme serves its own faq.html.
        mWebView.loadUrl("https://content.example/live/resource/" + ReleaseConstant.THEME_NAME + "/faq.html");

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (ReleaseConstant.isMeproTheme) {
            // Index 5 is the sixth menu item. Both Mepro menus must have at least six items, or
            // getItem throws.
            MenuItem menuItem = navigationView.getMenu().getItem(5);
            menuItem.setChecked(true);

        }

        // The drawer header is read on every resume, so the picture and user name reflect any
        // change made on other screens.
        View headerLayout = navigationView.getHeaderView(0);
        ImageView userpic = (ImageView) headerLayout.findViewById(R.id.user_image);

        setUserPic(userpic);

        TextView mUserName = (TextView) headerLayout.findViewById(R.id.name);
        AppUtility mAppUtility = new AppUtility(mContext, LLogger.getInstance());

        String UserName = mAppUtility.getUserName();
        mUserName.setText(UserName);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mWebView is always bound in onCreate, so it is destroyed without a null check.
        mWebView.destroy();
    }

}
