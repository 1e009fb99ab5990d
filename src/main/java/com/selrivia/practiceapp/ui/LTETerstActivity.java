/*
 * Runs a web-based test inside a WebView, opening a launch page with the "token" value from
 * "MyPreferences" added as a query parameter. A custom WebViewClient takes over each navigation. A
 * query containing close=yes, or a URL containing error.php, opens Activity_TestScore and finishes
 * this activity. Any other URL loads in the same view, unless AppEngine.mNetwork reports no
 * network, in which case an alert is shown. A blocking progress dialog covers the page from its
 * first resource load until the page finishes, and main-frame load errors show a toast and close
 * the activity.
 */
package com.selrivia.practiceapp.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.wiley.application.R;

import java.net.URI;

public class LTETerstActivity extends BaseUI {

    private WebView mWebView;
    /**
     * Holds this activity; the client callbacks cast it back to LTETerstActivity to call finish.
     */
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lteterst);
        mWebView = (WebView) findViewById(R.id.test_view);

        mContext = this;
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is turned on, and wide viewport with overview mode fits the page width to the
        // screen.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        mWebView.setWebViewClient(new WebViewClient() {
            //Show loader on url load
            ProgressDialog progressDialog=null;
            boolean showLoader=false;
            // This overload returns true, so only the explicit loadUrl below loads the page; it also
            // ends the test on any URL containing error.php, as the String overload below does.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Network mNetwork = AppEngine.mNetwork;
                try {
                    // If the URL cannot be parsed as a URI, the catch returns false and the
                    // WebView loads it by itself.
                    URI uri = new URI(request.getUrl().toString());
                    String query = uri.getQuery();
                    // the test page signals its end with close=yes or an error page
                    if (query != null && query.indexOf("close=yes")>=0) {
                        Intent prgScreen = new Intent(mContext, Activity_TestScore.class);
                        startActivity(prgScreen);
                        ((LTETerstActivity) mContext).finish();
                    } else if(request.getUrl().toString().indexOf("error.php") >= 0){
                        Intent prgScreen = new Intent(mContext, Activity_TestScore.class);
                        startActivity(prgScreen);
                        ((LTETerstActivity) mContext).finish();
                    } else {
                        // The network check runs only when AppEngine.mNetwork is set; when it is
                        // null, the URL loads without a check.
                        if(mNetwork!=null && !mNetwork.isNetworkAvailable()){
                            createCustomAlert(ReleaseConstant.APPNAME,"Please check your network connection or try again later.");
                        }else {
                            view.loadUrl(request.getUrl().toString());
                        }
                    }
                } catch (Exception e) {
                    return false;
                }
                return true;
            }
            // Overload taking the URL as a String. Exceptions here are swallowed and it still
            // returns true, so a URL that fails to parse is not loaded.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    URI uri = new URI(url);
                    String query = uri.getQuery();
                    if (query != null && query.indexOf("close=yes")>=0) {
                        Intent prgScreen = new Intent(mContext, Activity_TestScore.class);
                        startActivity(prgScreen);
                        ((LTETerstActivity) mContext).finish();
                    } else if(url.indexOf("error.php") >= 0){
                        Intent prgScreen = new Intent(mContext, Activity_TestScore.class);
                        startActivity(prgScreen);
                        ((LTETerstActivity) mContext).finish();
                    } else {
                        Network mNetwork = AppEngine.mNetwork;
                        if(mNetwork!=null && !mNetwork.isNetworkAvailable()){
                            createCustomAlert(ReleaseConstant.APPNAME,"Please check your network connection or try again later.");
                        }else {
                            view.loadUrl(url);
                        }
                    }
                } catch (Exception e) {
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Marks a page load in progress so the next onLoadResource call can open the
                // dialog.
                showLoader=true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // The dialog is created on the first resource load of each page; onPageFinished
                // dismisses it and re-enables the web view.
                if(progressDialog==null && showLoader) {
                    progressDialog = new ProgressDialog(mContext);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Loading please wait...");
                    progressDialog.show();
                    // The web view stays disabled while the dialog is up; onPageFinished enables
                    // it again.
                    mWebView.setEnabled(false);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This callback can fire for subresources too; only main-frame failures close the
                // test.
                if (!request.isForMainFrame()) {
                    return;
                }
                Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
                finish();
            }

            // Unlike the request-based overload, this one has no main-frame check, so any error it
            // reports closes the test.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Clears the loader state and enables the web view even when no dialog was ever
                // created for this page.
                showLoader=false;
                if(progressDialog!=null) {
                    progressDialog.dismiss();
                    progressDialog=null;
                }
                mWebView.setEnabled(true);
            }
        });

        // The token is read from the same "MyPreferences" file the other screens use; if it is
        // missing, the launch URL gets an empty token parameter.
        SharedPreferences prefs = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String token = prefs.getString("token", "");

        // Only this first load bypasses shouldOverrideUrlLoading; later navigations go through the
        // client above.
        mWebView.loadUrl("https://lti.example/lti/lti-request.php?token="+token);

    }
}
