/*
 * Shows a landscape test home screen with a fixed HTML snippet, a status bar tinted to match the
 * screen, and a popup that openPopup and closePopup toggle while retinting the bar. The screen
 * hands off in one of two ways: openTest starts the test activity, and skipTest stores a fixed
 * zero-score JSON record under "LTE_Score" in the "MyPreferences" file before opening the score
 * screen. Both hand-offs call finish, so back navigation does not return here.
 */
package com.selrivia.practiceapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wiley.application.R;

public class Activity_Test_land extends Activity {
    TextView mHtmlContentTv;
    /**
     * Fetched in onCreate, as there is no window while the screen is built; openPopup and
     * closePopup use the value stored there.
     */
    Window window;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mepro_testhome);

        mHtmlContentTv=findViewById(R.id.htmlContent);



        // From API 24 the flag form of Html.fromHtml is used; older releases only have the
        // single-argument form, which the else branch keeps.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            mHtmlContentTv.setText(Html.fromHtml("<html><body><div>ddfkjdkfj<b>dsdsdjk</b></div></body></html>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            mHtmlContentTv.setText(Html.fromHtml("<html><body><div>ddfkjdkfj<b>dsdsdjk</b></div></body></html>"));
        }

        //set status bar
        window = getWindow();
// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// finally change the color
        window.setStatusBarColor(Color.parseColor("#e2eaed"));
    }

    public void openPopup(View view){
        findViewById(R.id.popup_layout).setVisibility(View.VISIBLE);
        // The popup color stays on the status bar while the popup is visible; closePopup restores
        // the color set in onCreate.
        window.setStatusBarColor(Color.parseColor("#98000000"));
    }

    public void closePopup(View view){
        findViewById(R.id.popup_layout).setVisibility(View.GONE);
        window.setStatusBarColor(Color.parseColor("#e2eaed"));
    }
    public void openTest(View view){
        Intent i = new Intent(this,LTETerstActivity.class);
        startActivity(i);
        finish();
    }
    public void skipTest(View view){
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the score screen started next can read the value from the same file.
        SharedPreferences prefs = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("LTE_Score", "{\"user_id\":897338,\"score\":0,\"user_start_level\":1,\"user_current_level\":1,\"user_current_description\":\"Beginner\",\"user_current_mapto\":\"A1\"}");
        editor.apply();
        Intent i = new Intent(this,Activity_TestScore.class);
        startActivity(i);
        finish();
    }
}
