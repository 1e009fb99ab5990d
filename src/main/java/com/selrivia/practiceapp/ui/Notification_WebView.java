/*
 * Shows one web page inside the app, with a back button and a title bar. The page URL and the
 * title come from the launching intent's "url" and "title" extras, and onResume loads them after
 * clearing the WebView's history and cache. The attached WebViewClient keeps link taps inside this
 * view. When the app's network check reports no connection it skips the load and raises an alert.
 * It also shows a progress dialog from the first resource load until a page finishes, and closes
 * the screen on a load error.
 */
package com.selrivia.practiceapp.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import android.app.AlertDialog;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.network.Network;
import com.wiley.application.R;

public class Notification_WebView extends BaseUI
{
    WebView mWebView;
    Context mContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_window);
        ImageButton mBackBtn = findViewById(R.id.back_btn);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The anonymous client below uses this reference to build its dialog and toasts against
        // the activity.
        mContext=this;
        mWebView =(WebView) findViewById(R.id.web_view);
        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(false);
        mWebView.setWebViewClient(new WebViewClient() {
            // Null means no dialog has been made yet. The dialog is dismissed but never reset to
            // null, so only the first load in this client's lifetime shows one.
            ProgressDialog dialog = null;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Network mNetwork = AppEngine.mNetwork;
                // A null network reference skips the check, and the link simply loads.
                if(mNetwork != null && !mNetwork.isNetworkAvailable()) {
                    createCustomAlert(getString(R.string.APPNAME),
                            "Please check your network connection or try again later.");
                } else {
                    view.loadUrl(request.getUrl().toString());
                }
                // Returning true tells the WebView the client handled the navigation, so with no
                // network the page stays as it is and only the alert appears.
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                if (dialog == null) {
                    dialog = new ProgressDialog(mContext);
                    dialog.setMessage("Loading please wait...");
                    dialog.show();
                    // Touch input to the page is off while loading and comes back in
                    // onPageFinished.
                    mWebView.setEnabled(false);
                }
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of images, scripts or other subresources are ignored, and only a failed
                // main page closes the screen.
                if (!request.isForMainFrame()) {
                    return;
                }
                Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
                finish();
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This older callback has no frame check, so any error it reports closes the
                // screen.
                Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
                finish();
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                if(dialog != null) {
                    dialog.dismiss();
                }
                // Runs whether or not a dialog was ever created.
                mWebView.setEnabled(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

       // Clearing on every resume means coming back to this screen reloads the intent URL from
       // scratch.
       mWebView.clearHistory();
       mWebView.clearCache(true);
       Intent i = getIntent();
       String title = i.getStringExtra("title");
       TextView mTitleTV = findViewById(R.id.title_textview);
       mTitleTV.setText(title);
       String url = i.getStringExtra("url");
       mWebView.loadUrl(url);
    }

    public void handleCustomAlert(AlertDialog alertDialog) {
        finish();
    }

}
