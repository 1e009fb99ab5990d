package com.selrivia.practiceapp.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.wiley.application.R;

public class Activity_Test extends BaseUI{

    public WebView mWebView = null;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test);

        ImageButton mBackButton = (ImageButton) findViewById(R.id.back_btn);

        mBackButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.setWebViewClient(new WebViewClient() {
            ProgressDialog progressDialog = null;
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Network mNetwork;
                mNetwork = AppEngine.mNetwork;
                // Only a non-null network object that reports no connection blocks the load; if
                // AppEngine.mNetwork is null the URL is loaded.
                if(mNetwork != null && mNetwork.isNetworkAvailable()==false){

                    createCustomAlert(ReleaseConstant.APPNAME, "Please check your network connection or try again later.");
                }
                else{
                    view.loadUrl(request.getUrl().toString());

                }
                // Returning true keeps the WebView from going on with the request itself, so only
                // the loadUrl call above loads it.
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // The dialog is created and shown only on the first resource load; progressDialog
                // stays non-null after dismiss, so later pages never show it again.
                if(progressDialog == null)
                {
                    progressDialog = new ProgressDialog(mContext);
                    progressDialog.setMessage("Loading please wait...");
                    progressDialog.show();
                    // The WebView stops taking input until the page finishes loading.
                    mWebView.setEnabled(false);
                }
            }




            // Only a load error on the main page closes the screen, not sub-resource errors.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (!request.isForMainFrame()) {
                    return;
                }
                Toast.makeText(mContext,"Please check your network connection or try again later.",Toast.LENGTH_LONG).show();

                finish();
            }

            // Older overload for platform levels before the request-based callback; it behaves the
            // same.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(mContext,"Please check your network connection or try again later.",Toast.LENGTH_LONG).show();

                finish();
            }


            public void onPageFinished(WebView view, String url) {
                if(progressDialog != null)
                {
                    // dismiss leaves the field set, so onLoadResource's null check still sees it.
                    progressDialog.dismiss();
                }
                mWebView.setEnabled(true);
            }
        });
        mWebView.loadUrl("https://www.cambridgeenglish.org/in/test-your-english/business");
    }



}
