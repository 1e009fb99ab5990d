/*
 * Shows the graded result of one assignment, read from the JSON text passed in the "response"
 * intent extra. onCreate tints the header and button, binds the text views, then calls setData.
 * setData decodes the teacher's feedback and the stored response text and renders the response as
 * HTML. If setData throws, onCreate only prints the stack trace, leaving later fields empty. Both
 * onBack and gotit return through onBackPressed.
 */
package com.selrivia.practiceapp.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.wiley.application.R;

import java.net.URLDecoder;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

public class AssigmentScoreView extends AppCompatActivity {
    Button btn_gotit;
    TextView tv_assignmentname,tv_comment,tv_description,tv_scoregain,tv_totalscore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assisment_score_view);
        findViewById(R.id.header_layout).setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        // button3 is tinted with lanappcolor from the app's resources.
        findViewById(R.id.button3).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.lanappcolor)));
        initView();
        try {
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        tv_assignmentname = findViewById(R.id.tv_assignmentname);
        tv_comment = findViewById(R.id.tv_comment);
        tv_description = findViewById(R.id.tv_description);
        tv_scoregain = findViewById(R.id.tv_scoregain);
        tv_totalscore = findViewById(R.id.tv_totalscore);

    }
    public void onBack(View view) {
        onBackPressed();
    }
    /**
     * Reads teacher_grade and total_grade first, so a missing grade throws before any view is set;
     * e.g. grades 8 and 10 show as "8" and "/10".
     */
    public void setData() throws Exception {
        String data = getIntent().getStringExtra("response");
        JSONObject response = new JSONObject(data);
        int score = response.getInt("teacher_grade");
        int total_score = response.getInt("total_grade");
        // URL-decoded as UTF-8, which also turns '+' into a space.
        String comment = URLDecoder.decode(response.getString("teacher_feedback"),"UTF-8");
        // The text is URL-decoded first, then unescaped as HTML 3, HTML 4, JSON and finally XML,
        // innermost call first, before being rendered as HTML.
        String response_text = StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeJson(StringEscapeUtils.unescapeHtml4(StringEscapeUtils.unescapeHtml3(URLDecoder.decode(response.getString("response_text"),"UTF-8")))));
        // The flags overload of Html.fromHtml only exists from API 24, so older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= 24){
            tv_description.setText(Html.fromHtml(response_text,63));
        } else{
            tv_description.setText(Html.fromHtml(response_text));
        }
        tv_assignmentname.setText( response.getString("assignment_name"));
        tv_comment.setText(comment);
        tv_scoregain.setText(""+score);
        tv_totalscore.setText("/"+total_score);
    }

    public void gotit(View view){
        onBackPressed();
    }

}
