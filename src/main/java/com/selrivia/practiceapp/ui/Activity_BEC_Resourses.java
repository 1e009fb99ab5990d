/*
 * Shows a bundled HTML page of links in a WebView with JavaScript and zoom enabled. Every tapped
 * link is handed to an outside app through ACTION_VIEW, or answered with an alert when the network
 * is down, so the WebView itself never leaves the page. The client shares one lazily created
 * progress dialog across its callbacks: it appears on the first resource load, closes when the
 * page finishes, and a load error closes the screen with a toast.
 */
package com.selrivia.practiceapp.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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

public class Activity_BEC_Resourses extends BaseUI{
    /**
     * Read by the client callbacks to disable the view while loading and enable it again
     * afterwards.
     */
    public WebView mWebView = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bec_resourses);

        ImageButton backnArrow= (ImageButton) findViewById(R.id.back_btn);

        backnArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        mWebView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        mWebView.setWebViewClient(new WebViewClient() {
            // Stays null until the first onLoadResource, and is shared by all callbacks of this
            // client.
            ProgressDialog progressDialog = null;
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Network mNetwork = AppEngine.mNetwork;
                // A null AppEngine.mNetwork falls through to opening the link.
                if(mNetwork!=null&&!mNetwork.isNetworkAvailable()) {
                    createCustomAlert(ReleaseConstant.APPNAME, "Please check your network connection or try again later.");
                }else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }

                // Returning true stops the WebView from loading the link itself, so it stays on
                // the local asset page.
                return true;
            }

            // Older-API form of the same callback, with the same behaviour.
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Network mNetwork = AppEngine.mNetwork;
                if(mNetwork!=null&&!mNetwork.isNetworkAvailable()) {
                    createCustomAlert(ReleaseConstant.APPNAME, "Please check your network connection or try again later.");
                }else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }

                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                if(progressDialog == null)

                {

                    progressDialog = new ProgressDialog(Activity_BEC_Resourses.this.mContext);

                    progressDialog.setMessage("Loading please wait...");

                    progressDialog.show();

                    // Disabled while the dialog is up, and enabled again in onPageFinished.
                    mWebView.setEnabled(false);

                }

            }
            @Override
            public void onReceivedError (WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors on subresources such as images are ignored. Only a main-frame error ends
                // the screen.
                if(!request.isForMainFrame()) {
                    return;
                }
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(Activity_BEC_Resourses.this.mContext,"Please check your network connection or try again later.",Toast.LENGTH_LONG).show();
                finish();
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(Activity_BEC_Resourses.this.mContext,"Please check your network connection or try again later.",Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if(progressDialog != null)

                {

                    // dismiss() leaves the field set, so the null check above never shows it again
                    // on later loads.
                    progressDialog.dismiss();

                    mWebView.setEnabled(true);

                }


            }
        });

        // The first load comes from app assets, so it needs no network.
        mWebView.loadUrl("file:///android_asset/Interviewprep/src/usefulLink.html");

    }


    @SuppressWarnings("deprecation")
    protected void handleCustomAlert(AlertDialog alrtDlg) {
        // A null dialog is ignored.
        if (alrtDlg != null) {
            alrtDlg.dismiss();
        }
    }

}
