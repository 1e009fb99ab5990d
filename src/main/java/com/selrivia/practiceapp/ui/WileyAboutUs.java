/*
 * Shows an about page in a WebView, choosing one of two remote addresses by a theme flag with the
 * theme name inserted into the path. The WebViewClient shows a network alert on link taps when no
 * connection is available, but it still lets the WebView load the link. It also shows a progress
 * dialog on the first resource load and re-enables the view when a page finishes. Back steps
 * through the WebView history before closing the screen.
 */
package com.selrivia.practiceapp.ui;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.wiley.application.R;

public class WileyAboutUs extends BaseUI
{
    WebView webView;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wiley_about_us);
        imageView=(ImageView)findViewById(R.id.back_btn);
        webView=(WebView)findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        // Overview mode with a wide viewport fits wide pages to the screen width, and the built-in
        // controls let the user zoom in.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        // Color.parseColor throws IllegalArgumentException if the configured header color string
        // is not in a format it accepts.
        findViewById(R.id.header_layout).setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        if(ReleaseConstant.isWileyTheme)
        {
            // The theme flag picks the host and page name; THEME_NAME becomes a path segment in
            // either address.
            webView.loadUrl(""+"https://emp-portal.platform.example/live/resource/"+ReleaseConstant.THEME_NAME+"/about_us.php");
        }
        else
        {
            webView.loadUrl(""+"https://mobile.learning-portal.example/emp/live/resource/"+ReleaseConstant.THEME_NAME+"/aboutus.html");
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView.setWebViewClient(new WebViewClient()
        {
            // Created on the first resource load; later loads, including those of other pages,
            // find it non-null and show no dialog.
            ProgressDialog progressDialog = null;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // When AppEngine.mNetwork is null no alert is shown. With no connection the alert
                // appears, but returning false still lets the WebView attempt the load.
                Network mNetwork = AppEngine.mNetwork;
                if(mNetwork!=null &&  !mNetwork.isNetworkAvailable())
                        {
                            createCustomAlert(ReleaseConstant.APPNAME,"Please check your network connection or try again later.");
                        }
                return false;
            }

            // This older callback runs only on platforms that lack the request-based version.
            // Returning false lets the WebView follow the link itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Network mNetwork = AppEngine.mNetwork;
                if(mNetwork!=null &&  !mNetwork.isNetworkAvailable())
                {
                    createCustomAlert(ReleaseConstant.APPNAME,"Please check your network connection or try again later.");
                }
                return false;
            }

            @Override
            public void onLoadResource(WebView view, String url)
            {
                if(progressDialog == null)
                {
                    progressDialog = new ProgressDialog(mContext);
                    progressDialog.setMessage("Loading please wait...");
                    progressDialog.show();
                    // The WebView is disabled while the dialog is up and re-enabled in
                    // onPageFinished.
                    webView.setEnabled(false);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                // The dialog is dismissed but the same instance stays assigned.
                if (progressDialog!=null)
                    progressDialog.dismiss();
                webView.setEnabled(true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if(webView.canGoBack()) {
            webView.goBack();
        }
        else {
            finish();
        }
    }
}
