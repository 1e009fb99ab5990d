/*
 * Plays one game page in a WebView. onCreate builds a file URL from the app's external files
 * directory plus the "url" extra, and loads it only when the resolved path stays inside that
 * directory. Link clicks are loaded in the same view after a network check. A progress dialog
 * covers the first resource load until the page finishes. The header hides in landscape and shows
 * in portrait, both at creation and on configuration changes.
 */
package com.selrivia.practiceapp.ui;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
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
import android.widget.TextView;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.wiley.application.R;

import java.io.File;
import java.io.IOException;

public class Activity_GamePlayer extends BaseUI {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_launcher);
        Intent intent = getIntent();
        TextView mTitle = (TextView) findViewById(R.id.title_textview);
        mTitle.setText(intent.getStringExtra("name"));
        View headerlayout = findViewById(R.id.header_layout);
        headerlayout.setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        web_view = findViewById(R.id.web_view);
        WebSettings webSettings = web_view.getSettings();
        int orientation = getResources().getConfiguration().orientation;
        LayoutInitializaion(orientation);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        web_view.setWebViewClient(new WebViewClient() {
            // Created once per client on the first resource load and never reset to null. Later
            // loads therefore show no new dialog, while onPageFinished still calls dismiss each
            // time.
            ProgressDialog progressDialog = null;

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Network mNetwork = AppEngine.mNetwork;
                if (mNetwork != null && !mNetwork.isNetworkAvailable()) {
                    createCustomAlert(ReleaseConstant.APPNAME, "Please check your network connection or try again later.");
                } else {
                    view.loadUrl(request.getUrl().toString());
                }
                return true;
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

            public void onLoadResource(WebView view, String url) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(mContext);
                    progressDialog.setMessage("Loading please wait...");
                    progressDialog.show();
                    // The view stays disabled until onPageFinished turns it back on.
                    web_view.setEnabled(false);
                }
            }

            public void onPageFinished(WebView view, String url) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                web_view.setEnabled(true);
            }
        });
        File baseDir = getExternalFilesDir(null);
        String relativeUrl = intent.getStringExtra("url");
        String rootPath = "file://" + baseDir.getAbsolutePath() + relativeUrl;
        rootPath.replaceAll("//", "/");
        // If the check fails, nothing is loaded and the view stays blank.
        if (isInsideFolder(baseDir, relativeUrl)) {
            web_view.loadUrl(rootPath);
        }
    }

    /**
     * Drops the query or fragment at whichever of '?' or '#' comes first; "a#b?c" is cut at '#'.
     * It then decodes percent escapes, turns backslashes into slashes and compares canonical
     * paths. "/../x" resolves outside and returns false. Appending the separator stops a sibling
     * such as "files2" from matching "files". A null or empty URL resolves to the base itself and
     * passes.
     */
    private static boolean isInsideFolder(File baseDir, String relativeUrl) {
        String path = relativeUrl == null ? "" : relativeUrl;
        int cut = path.indexOf('?');
        int hash = path.indexOf('#');
        if (hash >= 0 && (cut < 0 || hash < cut)) {
            cut = hash;
        }
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        path = Uri.decode(path).replace('\\', '/');
        try {
            String base = baseDir.getCanonicalPath();
            String target = new File(baseDir.getAbsolutePath() + path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        int orientation = configuration.orientation;
        LayoutInitializaion(orientation);
    }

    public void onBack(View v) {
        finish();
    }

    /**
     * Orientations other than landscape and portrait leave the header as it is.
     */
    private void LayoutInitializaion(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById(R.id.header_layout).setVisibility(View.GONE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            findViewById(R.id.header_layout).setVisibility(View.VISIBLE);
        }
    }
}
