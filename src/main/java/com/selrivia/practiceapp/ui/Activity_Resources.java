/*
 * Shows a fixed resources page in a WebView, under a header that names the learner's level and
 * last topic. The level comes from the "selectedLevel" preference or, failing that, from the saved
 * "LTE_Score" JSON. A custom WebViewClient sends press-release links and document resources to
 * outside apps. It also shows a loading dialog while the page loads and closes the screen when
 * loading fails.
 */
package com.selrivia.practiceapp.ui;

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
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.wiley.application.R;

import org.json.JSONObject;

public class Activity_Resources extends BaseUI {
    /**
     * Assigned in onCreate. The client callbacks below use it to disable the view while the dialog
     * shows and to enable it again.
     */
    public WebView mWebView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        ImageButton imgLeftHeaderButton = (ImageButton) findViewById(R.id.back_btn);
        TextView helpTextView = (TextView) findViewById(R.id.tv_title);
        SharedPreferences sp = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String LastScoreJson = sp.getString("LTE_Score", "");
        String level = null;
        // A saved "selectedLevel" takes priority. Otherwise the level is read from
        // "user_current_level" in the LTE_Score JSON, and only when that JSON has a "score" key.
        // An empty or malformed string is caught and leaves the level null, which is shown as an
        // empty string.
        String selectedLevel = sp.getString("selectedLevel", null);
        if (selectedLevel != null) {
            level = selectedLevel;
        } else {


            try {
                JSONObject User_LTE_Scroe = new JSONObject(LastScoreJson);
                if (User_LTE_Scroe.has("score")) {
                    level = User_LTE_Scroe.getString("user_current_level");

                }
            } catch (Exception er) {

            }
        }
        TextView levelTextView = (TextView) findViewById(R.id.level_tv);
        // The topic key is "last_topic_name_" plus ProductId, so with no ProductId saved it reads
        // "last_topic_name_-1". For example, level "B1" and topic "Travel" give the formatted
        // level string followed by "- Travel".
        levelTextView.setText(getString(R.string.level, level == null ? "" : level) + "- " + sp.getString("last_topic_name_" + String.valueOf(sp.getInt("ProductId", -1)), ""));

        findViewById(R.id.header).setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        if (ReleaseConstant.isMeproTheme) {
            levelTextView.setVisibility(View.VISIBLE);
        } else {
            levelTextView.setVisibility(View.GONE);
        }
        helpTextView.setText("Resources");

        imgLeftHeaderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWebView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        mWebView.setWebViewClient(new WebViewClient() {
            ProgressDialog progressDialog = null;



            // Both overloads behave the same way. If the network is reported unavailable, they
            // show an alert and return false, so the WebView keeps handling the link.
            // Press-release links open in an outside app and return true. Any other link is loaded
            // with loadUrl. A null AppEngine.mNetwork skips the network check.
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
                Network mNetwork = AppEngine.mNetwork;
                if (mNetwork != null && !mNetwork.isNetworkAvailable()) {
                    createCustomAlert(ReleaseConstant.APPNAME,
                            "Please check your network connection or try again later.");
                    return false;
                }
                if (request.getUrl().toString().indexOf("https://news.example/press-release/") >= 0) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString())));
                    } catch (ActivityNotFoundException e) {
                    }
                    return true;
                } else {
                    view.loadUrl(request.getUrl().toString());
                    return false;
                }
            }

            // This String form serves older platforms, where the request form above is not called.
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Network mNetwork = AppEngine.mNetwork;
                if (mNetwork != null && !mNetwork.isNetworkAvailable()) {
                    createCustomAlert(ReleaseConstant.APPNAME,
                            "Please check your network connection or try again later.");
                    return false;
                }

                if (url.indexOf("https://news.example/press-release/") >= 0) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                    }
                    return true;
                } else {
                    view.loadUrl(url);
                    return false;
                }
            }

            // This runs for every resource the page fetches. Any URL containing "docx" or "pdf",
            // or the press-release prefix, is sent to an outside viewer, and a missing handler app
            // is ignored.
            @Override
            public void onLoadResource(WebView view, String url) {

                // documents and press releases open outside the web view
                if ((url.indexOf("docx") < 0) && (url.indexOf("pdf") < 0) && (url.indexOf("https://news.example/press-release/") < 0)) {
                    // The dialog is made once per client and onPageFinished dismisses it, so it
                    // shows for the first load only.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(mContext);
                        progressDialog.setMessage("Loading please wait...");
                        progressDialog.show();
                        mWebView.setEnabled(false);
                    }
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }

            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // The newer overload ignores failures of sub-resources such as images. Only a
                // main-frame failure dismisses the dialog, shows the toast and closes the screen.
                if (!req.isForMainFrame()) {
                    return;
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
                finish();
            }

            // The older overload has no frame information, so every error it reports closes the
            // screen.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Runs for every finished page and re-enables the view that was disabled when the
                // dialog appeared.
                mWebView.setEnabled(true);
            }
        });

        // The starting page. Links on it go through the client set above.
        mWebView.loadUrl("https://resources.example/view/welcome.php");
    }
}
