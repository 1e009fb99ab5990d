/*
 * Shows an HTML page bundled in the app's assets inside a WebView and hands every link the user
 * taps to another app through an ACTION_VIEW intent. onCreate wires the back button to finish(),
 * configures the WebView, installs a WebViewClient and then loads the asset page. The client keeps
 * one ProgressDialog field that all its callbacks share. The first resource load shows the dialog
 * and disables the WebView, page finish dismisses it and re-enables the view, and a load error
 * dismisses it, shows a toast and closes the screen.
 */
package com.selrivia.practiceapp.ui;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.wiley.application.R;

public class Activity_AboutBEC extends BaseUI{
    /**
     * Kept as a field so the anonymous WebViewClient below can disable the view while loading and
     * enable it again when the page finishes.
     */
    public WebView mWebView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_bec);

        ImageButton backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        mWebView = (WebView) findViewById(R.id.web_view);
        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        // Remote WebView debugging is a static, process-wide switch. It is turned on only from API
        // 19, where the method exists, and only when the FLAG_DEBUGGABLE bit is set in the
        // application flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient()
        {
            // Starts null and is assigned at most once, because nothing sets it back to null after
            // dismiss; later onLoadResource calls therefore never show a second dialog.
            ProgressDialog progressDialog = null;

            // Links are opened in an external viewer instead of this WebView
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
            {
                // If AppEngine.mNetwork is null, the connectivity check is skipped and the link is
                // handed to another app anyway.
                Network mNetwork = AppEngine.mNetwork;
                if(mNetwork != null && !mNetwork.isNetworkAvailable()) {
                    createCustomAlert(ReleaseConstant.APPNAME,"Please check your network connection or try again later.");
                }
                else{
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(mContext, "No application can open this link.", Toast.LENGTH_LONG).show();
                    }
                }
                // Returning true in both branches stops the WebView from navigating itself, so
                // this page stays loaded whether the link was sent out or the alert was shown.
                return true;
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                Network mNetwork = AppEngine.mNetwork;
                if(mNetwork != null && !mNetwork.isNetworkAvailable()) {
                    createCustomAlert(ReleaseConstant.APPNAME,"Please check your network connection or try again later.");
                }
                else{
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(mContext, "No application can open this link.", Toast.LENGTH_LONG).show();
                    }
                }
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // onLoadResource fires once per resource (page, scripts, images), so the null
                // check keeps the dialog to a single instance.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(mContext);
                    progressDialog.setMessage("Loading please wait...");
                    progressDialog.show();
                    mWebView.setEnabled(false);
                }
            }

            // This overload can fire for any failing resource, not only the main page; only a
            // main page failure closes the screen.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error){
                if (!request.isForMainFrame()) {
                    return;
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
                finish();
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(mContext,  "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                mWebView.setEnabled(true);
            }
        });

        mWebView.loadUrl("file:///android_asset/" + "Interviewprep/src/BEC_AboutUS.html");
    }
}
