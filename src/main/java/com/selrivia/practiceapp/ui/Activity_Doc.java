/*
 * Shows one document named by the launching intent. It uses a WebView when the "url" extra
 * contains ".htm" after its first character, and otherwise a PDF read from the app's external
 * files directory. onCreate reads the ids from the ActivityState stored under "intentdata" through
 * IntentHelper, and loads nothing when that state is missing. A progress dialog shown before
 * loading is dismissed when the page finishes, or when the PDF first renders or fails to load.
 * Both back paths hand the ids back through the same shared key before finishing.
 */
package com.selrivia.practiceapp.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import java.io.File;

public class Activity_Doc extends BaseUI {

    /**
     * Holds the "url" extra: a web URL for the HTML branch, or a path relative to the external
     * files directory for the PDF branch.
     */
    private String mPath = null;
    private String id = null;
    private String mScnId = null;

    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_doc);

        findViewById(R.id.header_layout).setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));

        // The state is passed between screens through IntentHelper's key store, not the intent.
        // When it is null, no document loads and mWebView stays null.
        mActivityState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        // Lets the device rotate freely. onConfigurationChanged then hides or shows the header.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if (mActivityState != null) {

            id = mActivityState.gameEdgeID;
            mScnId = mActivityState.scenarioID;

            header_tv.setText(AppConstant.EC_PRACNAME);

            Intent intent = getIntent();
            mPath = intent.getStringExtra("url");
            String name = intent.getStringExtra("name");
            boolean isExternal = intent.getBooleanExtra("isExternal", false);

            // header_tv is bound from this layout and shows the document name from the intent.
            header_tv = (TextView) findViewById(R.id.header_tv);
            header_tv.setText(name);

            PDFView pdfView = (PDFView) findViewById(R.id.pdfView);
            mWebView = (WebView) findViewById(R.id.webView);

            progDialogShow("Please wait...");

            // The "url" extra must be present, or indexOf throws. "docs/faq.html" gives 5, so it
            // opens in the WebView. A path that starts with ".htm" gives 0 and goes to the PDF
            // branch.
            if (mPath.indexOf(".htm") > 0) {

                pdfView.setVisibility(View.GONE);

                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.getSettings().setDomStorageEnabled(true);

                mWebView.getSettings().setLoadWithOverviewMode(true);
                mWebView.getSettings().setUseWideViewPort(true);

                mWebView.getSettings().setBuiltInZoomControls(true);
                mWebView.getSettings().setDisplayZoomControls(false);
                mWebView.getSettings().setSupportZoom(true);
                mWebView.getSettings().setDefaultTextEncodingName("utf-8");

                mWebView.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);

                        progDialogDismiss();

                    }

                    @Override
                    public void onReceivedError(WebView wview, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(wview, errorCode, description, failingUrl);

                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                    }
                });

                // Remote debugging of page contents is turned on only on KitKat and later, and
                // only in debuggable builds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                        && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }

                mWebView.loadUrl(mPath);
            } else {

                mWebView.setVisibility(View.GONE);

                // Example: a "url" of "books/a.pdf" resolves to "books/a.pdf" under the directory
                // returned by getExternalFilesDir(null).
                File file = new File(getExternalFilesDir(null).getAbsolutePath() + File.separator + mPath);

                // The dialog is dismissed on the first render or on an error, so a failed PDF does
                // not leave it open.
                pdfView.fromFile(file).enableSwipe(true) // allows to block changing pages using swipe
                        .swipeHorizontal(false).pageSnap(true) // snap pages to screen boundaries
                        .onRender(new OnRenderListener() {
                            @Override
                            public void onInitiallyRendered(int nbPages) {
                                progDialogDismiss();
                            }
                        }).onError(new OnErrorListener() {
                            @Override
                            public void onError(Throwable t) {
                                progDialogDismiss();
                            }
                        }).autoSpacing(true) // add dynamic spacing to fit each page on its own on the screen
                        .pageFling(true) // make a fling change only a single page like ViewPager
                        .enableDoubletap(true).defaultPage(0)

                        .enableAnnotationRendering(true) // render annotations (such as comments, colors or forms)
                        .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                        // spacing between pages in dp. To define spacing color, set view background
                        .spacing(0).pageFitPolicy(FitPolicy.WIDTH)

                        .load();
            }
        }

    }

    /**
     * Click handler bound from the layout. It does the same work as onBackPressed.
     */
    public void BackPressed(View view) {

        // Both back paths write the ids back into the shared state and save status "C" with "100"
        // before finishing, or only finish when there is no state. Leaving either way records the
        // same result.
        if (mActivityState == null) {
            finish();
            return;
        }
        mActivityState.gameEdgeID = id;
        mActivityState.scenarioID = mScnId;
        IntentHelper.addObjectForKey("intentdata", mActivityState);

        new AppUtility(mContext, LLogger.getInstance()).saveComponentStatus(id, "C", "100");

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mWebView is only bound when the activity state existed, hence the null check.
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // In landscape the header is hidden; any other orientation shows it again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById(R.id.header_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.header_layout).setVisibility(View.VISIBLE);

        }
    }

    /**
     * Does not call super, so the activity closes only through the finish calls below.
     */
    @Override
    public void onBackPressed() {
        if (mActivityState == null) {
            finish();
            return;
        }
        mActivityState.gameEdgeID = id;
        mActivityState.scenarioID = mScnId;
        IntentHelper.addObjectForKey("intentdata", mActivityState);

        new AppUtility(mContext, LLogger.getInstance()).saveComponentStatus(id, "C", "100");

        finish();

    }
}
