/*
 * Loads the URL passed in the "url" extra into a WebView; Webinar_Activity starts it with a
 * recorded entry's recording_url.
 */
package com.selrivia.practiceapp.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.wiley.application.R;

public class Webinar_Web_Activity extends BaseUI {
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webner__web_);
        webView=findViewById(R.id.web_view);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }


}
