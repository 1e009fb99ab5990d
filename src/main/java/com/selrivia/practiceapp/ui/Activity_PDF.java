/*
 * Shows a PDF in a PDFView, loaded from the app's bundled assets or downloaded over HTTP, with a
 * progress dialog shown until the first render or an error. onCreate sets up the header from
 * intent extras. onResume reads the "file_name" and optional "source" extras: assets are loaded
 * directly, while "web" sends the name as a URL to LOADURL. LOADURL opens the connection off the
 * main thread and hands the stream back to the PDFView on the UI thread. The dialog helpers,
 * header_tv and mContext are inherited from BaseUI.
 */
package com.selrivia.practiceapp.ui;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.wiley.application.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Activity_PDF extends BaseUI {
    private PDFView mPDF;

    private String mPath = null;
    private String id = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pdf);

        // Color.parseColor throws IllegalArgumentException if the configured string is not a valid
        // color.
        findViewById(R.id.header_layout).setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        header_tv = findViewById(R.id.header_tv);
        header_tv.setText(getIntent().getStringExtra("course_name"));
    }

    public void BackPressed(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs each time the activity returns to the foreground, so the document is
        // reloaded and the dialog shown again each time.
        String mFileName = getIntent().getStringExtra("file_name");
        String mSource = "file";
        if (getIntent().hasExtra("source")) {
            mSource = getIntent().getStringExtra("source");
        }
        mPDF = findViewById(R.id.pdfView);
        progDialogShow("Please wait...");

        // The match ignores case, so "WEB" also selects the download path; any other value falls
        // through to assets.
        if (mSource.equalsIgnoreCase("web")) {
            new LOADURL().execute(mFileName);
        } else {
            // Asset names are relative to this folder, e.g. file_name "a.pdf" opens
            // "Interviewprep/src/a.pdf".
            mPDF.fromAsset("Interviewprep/src/" + mFileName)
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .pageSnap(true)
                    .onRender(nbPages -> progDialogDismiss())
                    .onError(t -> {
                        // The dialog is dismissed on failure as well as on render, so it never
                        // stays up after an error.
                        progDialogDismiss();
                        Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
                    })
                    .autoSpacing(false)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .enableAnnotationRendering(true)
                    .enableAntialiasing(false)
                    .spacing(0)
                    .pageFitPolicy(FitPolicy.BOTH)
                    .load();
        }


    }

    /**
     * Runs the HTTP fetch on a background thread and delivers the result on the UI thread.
     */
    public class LOADURL extends AsyncTask<String, Void, InputStream> {
        private ProgressDialog progressDialog;
        private IOException mError;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected InputStream doInBackground(String... params) {
            URL url = null;
            InputStream in = null;
            try {
                url = new URL(params[0].replaceAll(" ", "%20"));
                HttpURLConnection conn = (HttpURLConnection)
                        url.openConnection();
                conn.getResponseCode();
                conn.getResponseMessage();
                // A non-200 response leaves in null and mError unset, which leads to the generic
                // message below.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    in = new BufferedInputStream(conn.getInputStream());
                }

            } catch (IOException e) {
                // The exception is kept so onPostExecute can report its message on the UI thread.
                mError = e;
            }
            return in;
        }

        @Override
        protected void onPostExecute(InputStream result) {
            // A null stream means either an IOException or a non-200 response.
            if (result == null) {
                progDialogDismiss();
                Toast.makeText(mContext, mError != null ? mError.getMessage() : "Unable to load document", Toast.LENGTH_SHORT).show();
                return;
            }

            // Same settings as the asset path, except that page fling and antialiasing are
            // enabled.
            mPDF.fromStream(result)
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .pageSnap(true)
                    .onRender(nbPages -> progDialogDismiss())
                    .onError(t -> {
                        progDialogDismiss();
                        Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
                    })
                    .autoSpacing(false)
                    .pageFling(true)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .enableAnnotationRendering(true)
                    .enableAntialiasing(true)
                    .spacing(0)
                    .pageFitPolicy(FitPolicy.BOTH)
                    .load();
        }
    }
}
