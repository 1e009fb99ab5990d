/*
 * Loads the feedback page into a WebView placed in the BaseUI frame, with JavaScript on and the
 * page fitted to the screen width. A progress dialog appears at the first resource load and goes
 * away when a page finishes. Back presses walk the WebView history before closing the screen.
 */
package com.selrivia.practiceapp.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.wiley.application.R;

/**
 * Shows the feedback form page (AppConfig.FEEDBACK_URL) in a WebView.
 */
public class FeedBackActivity extends BaseUI {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = mInflater.inflate(R.layout.activity_feedback, base_ll, false);
        base_ll.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        home_btn.setVisibility(View.GONE);
        header_tv.setText(getString(R.string.feedback_title));
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = (WebView) findViewById(R.id.feedback_web_view);
        WebSettings webSettings = webView.getSettings();
        // Overview mode together with a wide viewport zooms the page out to fit the view's width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // Lives in the client, so it is created once per activity; since it is never reset to
            // null, later page loads show no dialog.
            ProgressDialog progressDialog = null;

            @Override
            public void onLoadResource(WebView view, String url) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(mContext);
                    progressDialog.setMessage("Loading please wait...");
                    progressDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Guards against onPageFinished arriving before any resource load created the
                // dialog.
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        });
        webView.loadUrl(AppConfig.FEEDBACK_URL);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
