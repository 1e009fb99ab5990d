/*
 * Builds a scrolling report of a quiz: one row per question, showing the stem, the options or the
 * typed answer, and how the stored attempt compares with the answer key. The constructor finds the
 * quiz's content file through AppEngine and reads it, decrypting it into a temporary file first
 * when ReleaseConstant.APP_CONTENT_ENC is set. It converts the XML to JSON and keeps the question
 * entries in mQuestions. Each bind then loads the attempt row from TestTable by the question's
 * uniqid and styles one shared row layout according to the question's delivery format (mc, mmc,
 * dd, es or ra). A single MediaPlayer owned by the adapter plays recorded answers for every row.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.TestTableBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.utility.FileEncDec;
import com.wiley.application.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.XML;

/**
 * RecyclerView adapter with one row per entry of mQuestions; every row uses the same holder type,
 * and the delivery format decides which of its views are filled.
 */
public class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    AppEngine mAppEngine;
    /**
     * Parsed question objects in display order; adapter position n reads index n. If anything in
     * the constructor throws before this is assigned, it stays null and getItemCount reports zero
     * rows.
     */
    JSONArray mQuestions;
    /**
     * Edge ID of the quiz; convXmlToString uses it to find the database row that names the content
     * file.
     */
    String mQuizId = "";
    /**
     * Created once per adapter and shared by every holder's click handler, so one recording plays
     * at a time through it.
     */
    MediaPlayer mAudioPlayer;
    Typeface font;

    int mExcerciseType = 1; // 0 reads catalog content, 1 reads practice content
    /**
     * mContext is assigned before convXmlToString runs because that method resolves the content
     * path under mContext's external files directory. Any exception is swallowed, leaving whatever
     * fields were not yet set at their defaults.
     */
    public ReportAdapter(String quizId, Context contex) {
        mQuizId = quizId;
        try {
            mContext = contex;
            mAudioPlayer = new MediaPlayer();
            font = Typeface.createFromAsset(mContext.getAssets(), "fonts/fontawesome-webfont.ttf");
            mAppEngine = AppEngine.getInstance();
            // convXmlToString returns the JSON text of the whole XML document, whose root element
            // becomes the "assess" object; a null result makes this line throw and the row list
            // stays empty.
            JSONObject data = new JSONObject(convXmlToString(mQuizId)).getJSONObject("assess");
            // Starting from an empty array means a "question" value that is neither an array nor
            // an object yields zero rows instead of a null list.
            mQuestions = new JSONArray();
            // The XML-to-JSON conversion gives an array when the XML repeats the question element
            // and a single object when it appears once, so both shapes are normalized into one
            // array.
            if (data.get("question") instanceof JSONArray) {
                mQuestions = data.getJSONArray("question");
            } else if(data.get("question") instanceof JSONObject){
                JSONObject questin=data.getJSONObject("question");
                mQuestions.put(questin);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Value returned by getItemViewType for every question, matching the only case that
     * onCreateViewHolder and onBindViewHolder handle.
     */
    private int TYPE_MCQ = 1;
    private int TYPE_DD = 1;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Stays null for any view type other than 1; getItemViewType never returns another value,
        // so every row gets an MCQViewHolder.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {
            case 1:
                // attachToRoot is false because RecyclerView attaches the row itself; attaching
                // here would add the view twice.
                View rowView = inflater.inflate(R.layout.mcq_feedback_layout, viewGroup, false);
                viewHolder = new ReportAdapter.MCQViewHolder(rowView);
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // All formats share one holder and layout; configureMCQViewHolder branches on the delivery
        // format instead of the view type.
        switch (holder.getItemViewType()) {
            case 1:
                ReportAdapter.MCQViewHolder fillblank = (ReportAdapter.MCQViewHolder) holder;
                configureMCQViewHolder(fillblank, position);
                break;
        }
    }

    /**
     * Fills one recycled row. It loads the question and its stored attempt, clears every view a
     * previous question may have shown, then styles the row by the delivery format. A missing JSON
     * key anywhere throws; the outer catch logs it and the row keeps only what was set before the
     * failure.
     */
    private void configureMCQViewHolder(ReportAdapter.MCQViewHolder holder, int position) {
        if (mQuestions != null && mQuestions.length() > 0) {
            try {
                // The adapter position indexes the parsed question array directly.
                JSONObject question = mQuestions.getJSONObject(position);
                // sqlEscapeString wraps the uniqid in quotes and escapes any quote inside it, so
                // the value forms a single SQL string literal in the where clause.
                String whereClause = "queUid = " + DatabaseUtils.sqlEscapeString(question.getString("uniqid"));
                ArrayList<BaseBean> au = mAppEngine.queryTable(DeviceTableType.TestTable, null, whereClause, null, null, null, null);
                TestTableBean tt = null;
                // Only the first matching row is read; any further rows for the same uniqid are
                // ignored.
                if (au != null && au.size() > 0) {
                    tt = (TestTableBean) au.get(0);
                } else {
                    // A pushed attempt has no stored row; it shows as unanswered.
                    tt = new TestTableBean();
                    tt.setGiven_ans("");
                    tt.setEssay_answer("");
                }

                // Numbering is 1-based: position 0 shows "Q1.", position 4 shows "Q5.".
                holder.mQuesCount.setText("Q" + (position + 1) + ".");
                String stem = question.getString("content");
                // The decoding order matters. Turning the numeric entity into an ampersand first
                // changes "&#38;lt;b&#38;gt;" into "&lt;b&gt;", and the later "&lt;" and "&gt;"
                // steps then give "<b>", which Html.fromHtml renders as markup rather than literal
                // text.
                stem = stem.replaceAll("&#38;", "&");
                stem = stem.replaceAll("&#38;lt;", "<");
                stem = stem.replaceAll("&#38;gt;", ">");
                stem = stem.replaceAll("&lt;", "<");
                stem = stem.replaceAll("&gt;", ">");
                // The two-argument Html.fromHtml exists only from API 24 (N); older devices use
                // the one-argument form. Compact mode separates block elements with single line
                // breaks.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.mQuesStem.setText(Html.fromHtml(stem, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    holder.mQuesStem.setText(Html.fromHtml(stem));
                }
                // Holders are recycled, so views a previous question made visible, such as the
                // audio icon, the dd upper mark or option 8, are hidden and texts cleared here;
                // each branch below then shows only what it needs.
                holder.mAudioView.setVisibility(View.GONE);
                holder.mOption1UpperMark.setVisibility(View.GONE);
                holder.mPlayTv.setVisibility(View.GONE);
                holder.mFeedback.setText("");
                holder.mCorrectAns.setText("");
                for (TextView option : new TextView[]{holder.mOption1, holder.mOption2, holder.mOption3, holder.mOption4,
                        holder.mOption5, holder.mOption6, holder.mOption7, holder.mOption8}) {
                    option.setVisibility(View.GONE);
                }
                for (ImageView mark : new ImageView[]{holder.mOption1Mark, holder.mOption2Mark, holder.mOption3Mark, holder.mOption4Mark,
                        holder.mOption5Mark, holder.mOption6Mark, holder.mOption7Mark, holder.mOption8Mark}) {
                    mark.setVisibility(View.GONE);
                }

                // The "answer" value has the same array-or-single-object shape as the questions.
                // If it is neither, optionsJson stays empty and no option views are shown.
                Object options = question.getJSONObject("answers").get("answer");
                JSONArray optionsJson = new JSONArray();
                if (options instanceof JSONArray) {
                    optionsJson = (JSONArray) options;
                } else if(options instanceof  JSONObject) {
                    JSONObject op=(JSONObject) options;
                    optionsJson = new JSONArray();
                    optionsJson.put(op);
                }
                // "feedbacks" is read as a string; an empty string means no feedback. Otherwise
                // its JSON text is parsed again and the content of the first "feedback" entry is
                // shown. That entry must be an array here; otherwise getJSONArray throws and the
                // rest of the row is not bound.
                if (!question.getString("feedbacks").equalsIgnoreCase("")) {
                    JSONObject feedBacks = new JSONObject(question.getString("feedbacks"));
                    JSONObject feedback = feedBacks.getJSONArray("feedback").getJSONObject(0);
                    String string3 = feedback.getString("content");
                    holder.mFeedback.setText(string3);
                }



                // Single-answer format. Option i goes to slot i + 1, so at most eight options
                // appear; indexes past 7 match no case and are skipped. A correct option is always
                // green with a tick whether or not it was chosen. The chosen option, if wrong,
                // gets the incorrect background and a cross. Every other option keeps the plain
                // background with black text.
                if (question.getJSONObject("format").getString("delivery").equalsIgnoreCase("mc")) {
                    for (int i = 0; i < optionsJson.length(); i++) {
                        JSONObject jsonOption = optionsJson.getJSONObject(i);
                        if(jsonOption.getBoolean("is_correct")){

                            // Each correct option overwrites this text, so when several options
                            // are correct the last one in the list is the one shown.
                            holder.mCorrectAns.setText("Correct Answer is "+jsonOption.getString("content"));
                        }
                        // Slot mapping: i = 0 fills mOption1 and mOption1Mark, i = 7 fills
                        // mOption8 and mOption8Mark. All eight cases repeat the same styling
                        // rules.
                        switch (i) {
                            case 0:
                                holder.mOption1.setText(jsonOption.getString("content"));
                                holder.mOption1.setVisibility(View.VISIBLE);
                                // The normal background is set first so that a recycled slot loses
                                // a previous question's correct or incorrect styling before the
                                // checks below possibly replace it.
                                holder.mOption1.setBackgroundResource(R.drawable.radio_background_normal);
                                if (jsonOption.getBoolean("is_correct")) {
                                    holder.mOption1.setBackgroundResource(R.drawable.option_correct_background);
                                    holder.mOption1.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption1Mark.setVisibility(View.VISIBLE);
                                    holder.mOption1Mark.setImageResource(R.drawable.right_icon2);
                                } else if (tt.getGiven_ans().equalsIgnoreCase(jsonOption.getString("uniqid")) && !jsonOption.getBoolean("is_correct")) {
                                    holder.mOption1.setBackgroundResource(R.drawable.option_incorrect_background);
                                    holder.mOption1.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption1Mark.setVisibility(View.VISIBLE);
                                    holder.mOption1Mark.setImageResource(R.drawable.wrong_icon1);
                                } else {
                                    holder.mOption1.setTextColor(Color.parseColor("#000000"));
                                }
                                // Padding is set in pixels. It is reapplied on every bind because
                                // the dd branch gives mOption1 a 50-pixel top padding, which would
                                // otherwise carry over when the holder is recycled.
                                holder.mOption1.setPadding(15, 15, 15,15);
                                break;

                            case 1:
                                holder.mOption2.setText(jsonOption.getString("content"));
                                holder.mOption2.setVisibility(View.VISIBLE);
                                holder.mOption2.setBackgroundResource(R.drawable.radio_background_normal);
                                if (jsonOption.getBoolean("is_correct")) {
                                    holder.mOption2.setBackgroundResource(R.drawable.option_correct_background);
                                    holder.mOption2.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption2Mark.setVisibility(View.VISIBLE);
                                    holder.mOption2Mark.setImageResource(R.drawable.right_icon2);
                                } else if (tt.getGiven_ans().equalsIgnoreCase(jsonOption.getString("uniqid")) && !jsonOption.getBoolean("is_correct")) {
                                    holder.mOption2.setBackgroundResource(R.drawable.option_incorrect_background);
                                    holder.mOption2.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption2Mark.setVisibility(View.VISIBLE);
                                    holder.mOption2Mark.setImageResource(R.drawable.wrong_icon1);
                                } else {
                                    holder.mOption2.setTextColor(Color.parseColor("#000000"));
                                }
                                holder.mOption2.setPadding(15, 15, 15,15);
                                break;
                            case 2:
                                holder.mOption3.setText(jsonOption.getString("content"));
                                holder.mOption3.setVisibility(View.VISIBLE);
                                holder.mOption3.setBackgroundResource(R.drawable.radio_background_normal);
                                if (jsonOption.getBoolean("is_correct")) {
                                    holder.mOption3.setBackgroundResource(R.drawable.option_correct_background);
                                    holder.mOption3.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption3Mark.setVisibility(View.VISIBLE);
                                    holder.mOption3Mark.setImageResource(R.drawable.right_icon2);
                                } else if (tt.getGiven_ans().equalsIgnoreCase(jsonOption.getString("uniqid")) && !jsonOption.getBoolean("is_correct")) {
                                    holder.mOption3.setBackgroundResource(R.drawable.option_incorrect_background);
                                    holder.mOption3.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption3Mark.setVisibility(View.VISIBLE);
                                    holder.mOption3Mark.setImageResource(R.drawable.wrong_icon1);
                                } else {
                                    holder.mOption3.setTextColor(Color.parseColor("#000000"));
                                }
                                holder.mOption3.setPadding(15, 15, 15,15);
                                break;
                            case 3:
                                holder.mOption4.setText(jsonOption.getString("content"));
                                holder.mOption4.setVisibility(View.VISIBLE);
                                holder.mOption4.setBackgroundResource(R.drawable.radio_background_normal);
                                if (jsonOption.getBoolean("is_correct")) {
                                    holder.mOption4.setBackgroundResource(R.drawable.option_correct_background);
                                    holder.mOption4.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption4Mark.setVisibility(View.VISIBLE);
                                    holder.mOption4Mark.setImageResource(R.drawable.right_icon2);
                                } else if (tt.getGiven_ans().equalsIgnoreCase(jsonOption.getString("uniqid")) && !jsonOption.getBoolean("is_correct")) {
                                    holder.mOption4.setBackgroundResource(R.drawable.option_incorrect_background);
                                    holder.mOption4.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption4Mark.setVisibility(View.VISIBLE);
                                    holder.mOption4Mark.setImageResource(R.drawable.wrong_icon1);
                                } else {
                                    holder.mOption4.setTextColor(Color.parseColor("#000000"));
                                }
                                holder.mOption4.setPadding(15, 15, 15,15);
                                break;
                            case 4:
                                holder.mOption5.setText(jsonOption.getString("content"));
                                holder.mOption5.setVisibility(View.VISIBLE);
                                holder.mOption5.setBackgroundResource(R.drawable.radio_background_normal);
                                if (jsonOption.getBoolean("is_correct")) {
                                    holder.mOption5.setBackgroundResource(R.drawable.option_correct_background);
                                    holder.mOption5.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption5Mark.setVisibility(View.VISIBLE);
                                    holder.mOption5Mark.setImageResource(R.drawable.right_icon2);
                                } else if (tt.getGiven_ans().equalsIgnoreCase(jsonOption.getString("uniqid")) && !jsonOption.getBoolean("is_correct")) {
                                    holder.mOption5.setBackgroundResource(R.drawable.option_incorrect_background);
                                    holder.mOption5.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption5Mark.setImageResource(R.drawable.wrong_icon1);
                                    holder.mOption5Mark.setVisibility(View.VISIBLE);
                                } else {
                                    holder.mOption5.setTextColor(Color.parseColor("#000000"));
                                }

                                holder.mOption5.setPadding(15, 15, 15,15);
                                break;
                            case 5:
                                holder.mOption6.setText(jsonOption.getString("content"));
                                holder.mOption6.setVisibility(View.VISIBLE);
                                holder.mOption6.setBackgroundResource(R.drawable.radio_background_normal);
                                if (jsonOption.getBoolean("is_correct")) {
                                    holder.mOption6.setBackgroundResource(R.drawable.option_correct_background);
                                    holder.mOption6.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption6Mark.setImageResource(R.drawable.right_icon2);
                                    holder.mOption6Mark.setVisibility(View.VISIBLE);
                                } else if (tt.getGiven_ans().equalsIgnoreCase(jsonOption.getString("uniqid")) && !jsonOption.getBoolean("is_correct")) {
                                    holder.mOption6.setBackgroundResource(R.drawable.option_incorrect_background);
                                    holder.mOption6.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption6Mark.setImageResource(R.drawable.wrong_icon1);
                                    holder.mOption6Mark.setVisibility(View.VISIBLE);
                                } else {
                                    holder.mOption6.setTextColor(Color.parseColor("#000000"));
                                }
                                holder.mOption6.setPadding(15, 15, 15,15);
                                break;
                            case 6:
                                holder.mOption7.setText(jsonOption.getString("content"));
                                holder.mOption7.setVisibility(View.VISIBLE);
                                holder.mOption7.setBackgroundResource(R.drawable.radio_background_normal);
                                if (jsonOption.getBoolean("is_correct")) {
                                    holder.mOption7.setBackgroundResource(R.drawable.option_correct_background);
                                    holder.mOption7.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption7Mark.setImageResource(R.drawable.right_icon2);
                                    holder.mOption7Mark.setVisibility(View.VISIBLE);
                                } else if (tt.getGiven_ans().equalsIgnoreCase(jsonOption.getString("uniqid")) && !jsonOption.getBoolean("is_correct")) {
                                    holder.mOption7.setBackgroundResource(R.drawable.option_incorrect_background);
                                    holder.mOption7.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption7Mark.setImageResource(R.drawable.wrong_icon1);
                                    holder.mOption7Mark.setVisibility(View.VISIBLE);
                                } else {
                                    holder.mOption7.setTextColor(Color.parseColor("#000000"));
                                }
                                holder.mOption7.setPadding(15, 15, 15,15);
                                break;
                            case 7:
                                holder.mOption8.setText(jsonOption.getString("content"));
                                holder.mOption8.setVisibility(View.VISIBLE);
                                holder.mOption8.setBackgroundResource(R.drawable.radio_background_normal);
                                if (jsonOption.getBoolean("is_correct")) {
                                    holder.mOption8.setBackgroundResource(R.drawable.option_correct_background);
                                    holder.mOption8.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption8Mark.setImageResource(R.drawable.right_icon2);
                                    holder.mOption8Mark.setVisibility(View.VISIBLE);
                                } else if (tt.getGiven_ans().equalsIgnoreCase(jsonOption.getString("uniqid")) && !jsonOption.getBoolean("is_correct")) {
                                    holder.mOption8.setBackgroundResource(R.drawable.option_incorrect_background);
                                    holder.mOption8.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption8Mark.setImageResource(R.drawable.wrong_icon1);
                                    holder.mOption8Mark.setVisibility(View.VISIBLE);
                                } else {
                                    holder.mOption8.setTextColor(Color.parseColor("#000000"));
                                }
                                holder.mOption8.setPadding(15, 15, 15,15);
                                break;
                        }

                    }
                }else if (question.getJSONObject("format").getString("delivery").equalsIgnoreCase("mmc")) {
                    for (int i = 0; i < optionsJson.length(); i++) {
                        JSONObject jsonOption = optionsJson.getJSONObject(i);
                        if(jsonOption.getBoolean("is_correct")){
                            // With correct options A and C, this line runs twice and the text ends
                            // as "Correct Answer is " followed by C's content; only the last
                            // correct option is named.
                            holder.mCorrectAns.setText("Correct Answer is "+jsonOption.getString("content"));
                        }
                        switch (i) {
                            case 0:
                                holder.mOption1.setText(jsonOption.getString("content"));
                                holder.mOption1.setVisibility(View.VISIBLE);
                                holder.mOption1.setBackgroundResource(R.drawable.radio_background_normal);
                                if (jsonOption.getBoolean("is_correct")) {
                                    // Example: with stored answer "id2,id5", option id5 is found
                                    // at index 4, so it is drawn as chosen and correct; option id3
                                    // is not found (-1), so it gets the not-attempted background.
                                    if(tt.getGiven_ans().indexOf(jsonOption.getString("uniqid")) >= 0){
                                        holder.mOption1.setBackgroundResource(R.drawable.option_correct_background);
                                    }else {
                                        holder.mOption1.setBackgroundResource(R.drawable.option_correct_notattempt);
                                    }
                                    holder.mOption1.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption1Mark.setVisibility(View.VISIBLE);
                                    holder.mOption1Mark.setImageResource(R.drawable.right_icon2);
                                } else if (tt.getGiven_ans().indexOf(jsonOption.getString("uniqid")) >= 0 && !jsonOption.getBoolean("is_correct")) {
                                    holder.mOption1.setBackgroundResource(R.drawable.option_incorrect_background);
                                    holder.mOption1.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption1Mark.setVisibility(View.VISIBLE);
                                    holder.mOption1Mark.setImageResource(R.drawable.wrong_icon1);
                                } else {
                                    holder.mOption1.setTextColor(Color.parseColor("#000000"));
                                }
                                holder.mOption1.setPadding(15, 15, 15,15);
                                break;

                            case 1:
                                holder.mOption2.setText(jsonOption.getString("content"));
                                holder.mOption2.setVisibility(View.VISIBLE);
                                holder.mOption2.setBackgroundResource(R.drawable.radio_background_normal);
                                if (jsonOption.getBoolean("is_correct")) {
                                    if(tt.getGiven_ans().indexOf(jsonOption.getString("uniqid")) >= 0){
                                        holder.mOption2.setBackgroundResource(R.drawable.option_correct_background);
                                    }else {
                                        holder.mOption2.setBackgroundResource(R.drawable.option_correct_notattempt);
                                    }
                                    holder.mOption2.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption2Mark.setVisibility(View.VISIBLE);
                                    holder.mOption2Mark.setImageResource(R.drawable.right_icon2);
                                } else if (tt.getGiven_ans().indexOf(jsonOption.getString("uniqid")) >= 0 && !jsonOption.getBoolean("is_correct")) {
                                    holder.mOption2.setBackgroundResource(R.drawable.option_incorrect_background);
                                    holder.mOption2.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption2Mark.setVisibility(View.VISIBLE);
                                    holder.mOption2Mark.setImageResource(R.drawable.wrong_icon1);
                                } else {
                                    holder.mOption2.setTextColor(Color.parseColor("#000000"));
                                }
                                holder.mOption2.setPadding(15, 15, 15,15);
                                break;
                            case 2:
                                holder.mOption3.setText(jsonOption.getString("content"));
                                holder.mOption3.setVisibility(View.VISIBLE);
                                holder.mOption3.setBackgroundResource(R.drawable.radio_background_normal);
                                if (jsonOption.getBoolean("is_correct")) {
                                    if(tt.getGiven_ans().indexOf(jsonOption.getString("uniqid")) >= 0){
                                        holder.mOption3.setBackgroundResource(R.drawable.option_correct_background);
                                    }else {
                                        holder.mOption3.setBackgroundResource(R.drawable.option_correct_notattempt);
                                    }
                                    holder.mOption3.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption3Mark.setVisibility(View.VISIBLE);
                                    holder.mOption3Mark.setImageResource(R.drawable.right_icon2);
                                } else if (tt.getGiven_ans().indexOf(jsonOption.getString("uniqid")) >=0 && !jsonOption.getBoolean("is_correct")) {
                                    holder.mOption3.setBackgroundResource(R.drawable.option_incorrect_background);
                                    holder.mOption3.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption3Mark.setVisibility(View.VISIBLE);
                                    holder.mOption3Mark.setImageResource(R.drawable.wrong_icon1);
                                } else {
                                    holder.mOption3.setTextColor(Color.parseColor("#000000"));
                                }
                                holder.mOption3.setPadding(15, 15, 15,15);
                                break;
                            case 3:
                                holder.mOption4.setText(jsonOption.getString("content"));
                                holder.mOption4.setVisibility(View.VISIBLE);
                                holder.mOption4.setBackgroundResource(R.drawable.radio_background_normal);
                                if (jsonOption.getBoolean("is_correct")) {
                                    if(tt.getGiven_ans().indexOf(jsonOption.getString("uniqid")) >= 0){
                                        holder.mOption4.setBackgroundResource(R.drawable.option_correct_background);
                                    }else {
                                        holder.mOption4.setBackgroundResource(R.drawable.option_correct_notattempt);
                                    }
                                    holder.mOption4.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption4Mark.setVisibility(View.VISIBLE);
                                    holder.mOption4Mark.setImageResource(R.drawable.right_icon2);
                                } else if (tt.getGiven_ans().indexOf(jsonOption.getString("uniqid")) >=0 && !jsonOption.getBoolean("is_correct")) {
                                    holder.mOption4.setBackgroundResource(R.drawable.option_incorrect_background);
                                    holder.mOption4.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption4Mark.setVisibility(View.VISIBLE);
                                    holder.mOption4Mark.setImageResource(R.drawable.wrong_icon1);
                                } else {
                                    holder.mOption4.setTextColor(Color.parseColor("#000000"));
                                }
                                holder.mOption4.setPadding(15, 15, 15,15);
                                break;
                            case 4:
                                holder.mOption5.setText(jsonOption.getString("content"));
                                holder.mOption5.setVisibility(View.VISIBLE);
                                holder.mOption5.setBackgroundResource(R.drawable.radio_background_normal);
                                if (jsonOption.getBoolean("is_correct")) {
                                    if(tt.getGiven_ans().indexOf(jsonOption.getString("uniqid")) >= 0){
                                        holder.mOption5.setBackgroundResource(R.drawable.option_correct_background);
                                    }else {
                                        holder.mOption5.setBackgroundResource(R.drawable.option_correct_notattempt);
                                    }
                                    holder.mOption5.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption5Mark.setVisibility(View.VISIBLE);
                                    holder.mOption5Mark.setImageResource(R.drawable.right_icon2);
                                } else if (tt.getGiven_ans().indexOf(jsonOption.getString("uniqid")) >= 0 && !jsonOption.getBoolean("is_correct")) {
                                    holder.mOption5.setBackgroundResource(R.drawable.option_incorrect_background);
                                    holder.mOption5.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption5Mark.setVisibility(View.VISIBLE);
                                    holder.mOption5Mark.setImageResource(R.drawable.wrong_icon1);
                                } else {
                                    holder.mOption5.setTextColor(Color.parseColor("#000000"));
                                }
                                holder.mOption5.setPadding(15, 15, 15,15);
                                break;
                            case 5:
                                holder.mOption6.setText(jsonOption.getString("content"));
                                holder.mOption6.setVisibility(View.VISIBLE);
                                holder.mOption6.setBackgroundResource(R.drawable.radio_background_normal);
                                if (jsonOption.getBoolean("is_correct")) {
                                    if(tt.getGiven_ans().indexOf(jsonOption.getString("uniqid")) >= 0){
                                        holder.mOption6.setBackgroundResource(R.drawable.option_correct_background);
                                    }else {
                                        holder.mOption6.setBackgroundResource(R.drawable.option_correct_notattempt);
                                    }
                                    holder.mOption6.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption6Mark.setVisibility(View.VISIBLE);
                                    holder.mOption6Mark.setImageResource(R.drawable.right_icon2);
                                } else if (tt.getGiven_ans().indexOf(jsonOption.getString("uniqid")) >= 0 && !jsonOption.getBoolean("is_correct")) {
                                    holder.mOption6.setBackgroundResource(R.drawable.option_incorrect_background);
                                    holder.mOption6.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption6Mark.setVisibility(View.VISIBLE);
                                    holder.mOption6Mark.setImageResource(R.drawable.wrong_icon1);
                                } else {
                                    holder.mOption6.setTextColor(Color.parseColor("#000000"));
                                }
                                holder.mOption6.setPadding(15, 15, 15,15);
                                break;
                            case 6:
                                holder.mOption7.setText(jsonOption.getString("content"));
                                holder.mOption7.setVisibility(View.VISIBLE);
                                holder.mOption7.setBackgroundResource(R.drawable.radio_background_normal);
                                if (jsonOption.getBoolean("is_correct")) {
                                    if(tt.getGiven_ans().indexOf(jsonOption.getString("uniqid")) >= 0){
                                        holder.mOption7.setBackgroundResource(R.drawable.option_correct_background);
                                    }else {
                                        holder.mOption7.setBackgroundResource(R.drawable.option_correct_notattempt);
                                    }
                                    holder.mOption7.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption7Mark.setVisibility(View.VISIBLE);
                                    holder.mOption7Mark.setImageResource(R.drawable.right_icon2);
                                } else if (tt.getGiven_ans().indexOf(jsonOption.getString("uniqid")) >= 0 && !jsonOption.getBoolean("is_correct")) {
                                    holder.mOption7.setBackgroundResource(R.drawable.option_incorrect_background);
                                    holder.mOption7.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption7Mark.setVisibility(View.VISIBLE);
                                    holder.mOption7Mark.setImageResource(R.drawable.wrong_icon1);
                                } else {
                                    holder.mOption7.setTextColor(Color.parseColor("#000000"));
                                }
                                holder.mOption7.setPadding(15, 15, 15,15);
                                break;
                            case 7:
                                holder.mOption8.setText(jsonOption.getString("content"));
                                holder.mOption8.setVisibility(View.VISIBLE);
                                holder.mOption8.setBackgroundResource(R.drawable.radio_background_normal);
                                if (jsonOption.getBoolean("is_correct")) {
                                    if(tt.getGiven_ans().indexOf(jsonOption.getString("uniqid")) >= 0){
                                        holder.mOption8.setBackgroundResource(R.drawable.option_correct_background);
                                    }else {
                                        holder.mOption8.setBackgroundResource(R.drawable.option_correct_notattempt);
                                    }
                                    holder.mOption8.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption8Mark.setVisibility(View.VISIBLE);
                                    holder.mOption8Mark.setImageResource(R.drawable.right_icon2);
                                } else if (tt.getGiven_ans().indexOf(jsonOption.getString("uniqid")) >= 0 && !jsonOption.getBoolean("is_correct")) {
                                    holder.mOption8.setBackgroundResource(R.drawable.option_incorrect_background);
                                    holder.mOption8.setTextColor(Color.parseColor("#ffffff"));
                                    holder.mOption8Mark.setVisibility(View.VISIBLE);
                                    holder.mOption8Mark.setImageResource(R.drawable.wrong_icon1);
                                } else {
                                    holder.mOption8.setTextColor(Color.parseColor("#000000"));
                                }
                                holder.mOption8.setPadding(15, 15, 15,15);
                                break;
                        }

                    }
                }else if (question.getJSONObject("format").getString("delivery").equalsIgnoreCase("dd")) {
                    // given answers are stored "~"-separated, one part per blank
                    String given_ans = tt.getGiven_ans();
                    // The text box shows the user's parts joined by spaces: "red~blue" is
                    // displayed as "red blue".
                    holder.mOption1.setText(given_ans.replaceAll("~", " "));

                    String user_gave_ans[] = null;
                    // The string is split only when a "~" appears after the first character;
                    // otherwise the whole answer is treated as one part. For example, "red"
                    // becomes ["red"]. String.split also drops trailing empty parts, so "red~"
                    // becomes ["red"].
                    if (given_ans.indexOf("~") > 0) {
                        user_gave_ans = given_ans.split("~");
                    } else {
                        user_gave_ans = new String[]{given_ans};
                    }
                    // Blank j is judged by comparing option j's content with part j, both trimmed
                    // and case-insensitive. Any mismatch makes the whole answer wrong. Parts
                    // beyond the number of options are ignored, and with no options the answer
                    // stays correct.
                    boolean ansCorrectOrWrong = true;
                    String correctAns="";
                    // Example: options "Red" and "Blue" with stored answer "red ~ Blue" split into
                    // "red " and " Blue". Both match after trimming, so the answer is correct and
                    // correctAns becomes "Red Blue".
                    for (int j = 0; j < optionsJson.length(); j++) {
                        JSONObject ops = optionsJson.getJSONObject(j);
                        if(j==0){
                            correctAns = ops.getString("content");
                        }else{
                            correctAns = correctAns+" "+ops.getString("content");
                        }
                        try {
                            if (!ops.getString("content").trim().equalsIgnoreCase(user_gave_ans[j].trim())) {
                                ansCorrectOrWrong = false;
                            }
                        } catch (Exception ex) {
                            ansCorrectOrWrong = false;
                        }
                    }
                    holder.mOption1.setTextColor(Color.parseColor("#000000"));
                    // The upper mark is shown only in this branch; the reset at the start of the
                    // bind hides it for every other format.
                    holder.mOption1UpperMark.setVisibility(View.VISIBLE);
                    if (ansCorrectOrWrong) {
                        holder.mOption1.setVisibility(View.VISIBLE);
                        holder.mOption1.setBackgroundResource(R.drawable.option_correct_border);
                        holder.mOption1UpperMark.setImageResource(R.drawable.right_icon);
                    } else {
                        holder.mOption1.setVisibility(View.VISIBLE);
                        holder.mOption1.setBackgroundResource(R.drawable.opton_incorrect_border);
                        holder.mCorrectAns.setVisibility(View.VISIBLE);
                        // On a wrong answer the expected parts, joined by spaces, replace the
                        // earlier cleared text with no "Correct Answer is" prefix.
                        holder.mCorrectAns.setText(correctAns);
                        holder.mOption1UpperMark.setImageResource(R.drawable.wrong_icon);
                    }
                    // The top padding is larger than in the mc and mmc branches; those branches
                    // set it back to 15 the next time this holder shows one of them.
                    holder.mOption1.setPadding(15, 50, 15, 15);
                }else if (question.getJSONObject("format").getString("delivery").equalsIgnoreCase("es")) {
                    // Essay format: the typed text from the attempt row is shown in mOption1. It
                    // is empty when no row was stored.
                    String given_ans = tt.getEssay_answer();
                    holder.mOption1.setVisibility(View.VISIBLE);
                    holder.mOption1.setText(given_ans);
                    holder.mOption1.setBackgroundResource(R.drawable.essay_ans_report);
                    holder.mOption1.setTextColor(Color.parseColor("#000000"));

                    // getString throws when "sample1" is missing; the outer catch then ends the
                    // bind after the essay text has already been shown.
                    String sample1 = question.getString("sample1");
                    // The same entity decoding as the stem, in the same order, so encoded markup
                    // in the sample answer renders as HTML.
                    sample1= sample1.replaceAll("&#38;", "&");
                    sample1 = sample1.replaceAll("&#38;lt;", "<");
                    sample1=sample1.replaceAll("&#38;gt;", ">");
                    sample1=sample1.replaceAll("&lt;", "<");
                    sample1=sample1.replaceAll("&gt;", ">");
                    // When a sample answer exists, the underlined heading and sample replace any
                    // feedback text set earlier from "feedbacks"; otherwise that feedback stays.
                    if(sample1!=null && !sample1.equalsIgnoreCase("")){
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            holder.mFeedback.setText(Html.fromHtml("<u>Sample Answer:</u><br>"+sample1, Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            holder.mFeedback.setText(Html.fromHtml("<u>Sample Answer:</u><br>"+sample1));
                        }

                    }
                }else if (question.getJSONObject("format").getString("delivery").equalsIgnoreCase("ra")) {
                    // Recorded-answer format: only the play icon and its label are shown, and no
                    // options. The tag carries the attempt's media file name, which onClick
                    // resolves under the recordings folder.
                    holder.mAudioView.setVisibility(View.VISIBLE);
                    holder.mPlayTv.setVisibility(View.VISIBLE);
                    holder.mAudioView.setTag(tt.getAv_media_files());

                }
            } catch (Exception ex) {
                // Any JSON or cast failure is logged to standard output and the row is left partly
                // bound rather than crashing the list.
                System.out.println(ex.getMessage());
            }
        }
    }


    @Override
    public int getItemCount() {
        // Zero rows when the constructor failed before setting mQuestions or when the quiz has no
        // questions.
        if (mQuestions != null && mQuestions.length() > 0) {
            return mQuestions.length();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every path returns TYPE_MCQ, including the catch path taken when mQuestions is null or
        // the position has no format.
        try {
            JSONObject question = mQuestions.getJSONObject(position);
            if (question.getJSONObject("format").getString("delivery").equalsIgnoreCase("mc")) {
                return TYPE_MCQ;
            } else if (question.getJSONObject("format").getString("delivery").equalsIgnoreCase("mmc")) {
                return TYPE_MCQ;
            } else {
                return TYPE_MCQ;
            }

        } catch (Exception ex) {
            return TYPE_MCQ;
        }
    }

    /**
     * Returns the quiz content as JSON text, or null. It finds the content row by edge ID, builds
     * the file path under the app's external files directory, reads the XML (decrypting it first
     * when content encryption is on) and converts it with XML.toJSONObject. It returns null when
     * the row has no path, the file is missing, or reading, decryption or conversion fails.
     */
    public String convXmlToString(String qid) {

        File file = null;
        AppEngine appEngine = AppEngine.getInstance();
        ArrayList<BaseBean> items = null;
        String path = null;


        // Type 0 queries the catalog list with isComp "0" and catType "3"; type 1 queries the
        // practice list with catType "21". With any other value no query runs, items stays null
        // and the method returns null.
        if(mExcerciseType==0) {
            items = appEngine.getInfoList(
                    ListTypes.CATLOG_LIST, "catContEdgeID = " + DatabaseUtils.sqlEscapeString(qid) + " and isComp = \"0\" and catType = \"3\"");
            // An empty result makes get(0) throw. This code is outside the try below, so the
            // exception reaches the caller; in the constructor, that leaves mQuestions null.
            CatLogContentBean bean = (CatLogContentBean) items.get(0);
            if (bean != null)
                path = bean.getData();
            else
                return null;
        } else if (mExcerciseType==1) {
            items = appEngine.getInfoList(
                    ListTypes.PRATCTICE_LIST, "pracEdgeID = " + DatabaseUtils.sqlEscapeString(qid) + " and catType = \"21\"");
            PracticeBean bean = (PracticeBean) items.get(0);
            if (bean != null)
                path = bean.getData();
            else
                return null;

        }
        // A null or empty stored path skips reading entirely and falls through to the null return.
        if (items != null && items.size() > 0 && path != null && path.length() > 0) {
            // The stored path is relative. For example, "quiz/q1.xml" resolves to that path inside
            // the directory returned by getExternalFilesDir(null).
            path = mContext.getExternalFilesDir(null).getAbsolutePath()
                    + File.separator + path;

            FileInputStream fis = null;
            File tmpFile = null;
            try {
                file = new File(path);
                if (file.exists()) {
                    if (ReleaseConstant.APP_CONTENT_ENC) {
                        // The decrypted copy is written next to the source as "temp_" plus the
                        // original name, so it lives in the same directory as the encrypted file.
                        String tmpFilePath = file.getParent() + File.separator + "temp_" + file.getName() ;
                        tmpFile = new File(tmpFilePath);
                        try {
                            // The code then opens tmpFilePath, so decrypt is expected to leave the
                            // plain XML there.
                            FileEncDec encDec = new FileEncDec(path, tmpFilePath);
                            encDec.decrypt();
                            file = new File(tmpFilePath);
                            fis = new FileInputStream(file);
                            String fnaOP = XML.toJSONObject(IOUtils.toString(fis)).toString();
                            // The plain copy is removed before returning so that only the
                            // encrypted file stays on disk; the open stream is closed by the
                            // finally block.
                            if(tmpFile!=null && tmpFile.exists())
                                tmpFile.delete();
                            return fnaOP ;
                        } catch (Exception xe) {
                            if(tmpFile!=null && tmpFile.exists())
                                tmpFile.delete();
                        }

                    } else {
                        fis = new FileInputStream(file);
                        return XML.toJSONObject(IOUtils.toString(fis)).toString();
                    }
                }

            } catch (Exception ex) {

            } finally {
                // Runs on every path, including the early returns; closeQuietly ignores a null
                // stream, which is the case when the file did not exist.
                IOUtils.closeQuietly(fis);
            }
        }
        return null;
    }

    /**
     * Inner, non-static holder so that its click handler can reach the adapter's shared
     * MediaPlayer and Context. It caches every view of the row layout once, when the row is
     * inflated.
     */
    public class MCQViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mQuesCount, mQuesStem, mOption1,  mOption2, mOption3, mOption4,
                mOption5, mOption6, mOption7, mOption8, mFeedback, mCorrectAns, mPlayTv;
        ImageView mOption1UpperMark, mOption1Mark, mOption2Mark, mOption3Mark, mOption4Mark,
                mOption5Mark, mOption6Mark, mOption7Mark, mOption8Mark, mAudioView;


        MCQViewHolder(View itemView) {
            super(itemView);
            mQuesCount = (TextView) itemView.findViewById(R.id.ques_count);
            mQuesStem = itemView.findViewById(R.id.ques_stem);
            mOption1 = itemView.findViewById(R.id.option1);
            mOption2 = itemView.findViewById(R.id.option2);
            mOption3 = itemView.findViewById(R.id.option3);
            mOption4 = itemView.findViewById(R.id.option4);
            mOption5 = itemView.findViewById(R.id.option5);
            mOption6 = itemView.findViewById(R.id.option6);
            mOption7 = itemView.findViewById(R.id.option7);
            mOption8 = itemView.findViewById(R.id.option8);

            mOption1UpperMark = itemView.findViewById(R.id.option1_upper_mark);
            mOption1Mark = itemView.findViewById(R.id.option1_mark);
            mOption2Mark = itemView.findViewById(R.id.option2_mark);
            mOption3Mark = itemView.findViewById(R.id.option3_mark);
            mOption4Mark = itemView.findViewById(R.id.option4_mark);
            mOption5Mark = itemView.findViewById(R.id.option5_mark);
            mOption6Mark = itemView.findViewById(R.id.option6_mark);
            mOption7Mark = itemView.findViewById(R.id.option7_mark);
            mOption8Mark = itemView.findViewById(R.id.option8_mark);
            mFeedback= (TextView) itemView.findViewById(R.id.feedback);
            mCorrectAns = (TextView) itemView.findViewById(R.id.correct_ans);
            mAudioView=itemView.findViewById(R.id.audio_tv);
            mPlayTv=itemView.findViewById(R.id.play_tv);
            // Only the audio icon reacts to taps; option views are display only.
            mAudioView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {
                if (mAudioPlayer != null && !mAudioPlayer.isPlaying()) {
                    mAudioView.setImageResource(R.drawable.pause_re);
                    mAudioPlayer.reset();
                    mAudioPlayer.setDataSource(mContext.getExternalFilesDir(null).getAbsolutePath()+ File.separator+"PracticeApp"+File.separator+"AssesmentRecording"+
                            File.separator+view.getTag().toString());
                    // prepare is synchronous and runs on the UI thread, which blocks until the
                    // file is ready.
                    // The shared player holds one completion listener. The holder that starts
                    // playback sets it, so its own icon and label go back to Play.
                    mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mAudioView.setImageResource(R.drawable.play);
                            mPlayTv.setText("Play");
                        }
                    });
                    mAudioPlayer.prepare();
                    // Playback starts after the synchronous prepare; the completion listener set
                    // above restores this holder's icon and label when it ends.
                    mAudioPlayer.start();
                }

            }catch(Exception ex){
                // Errors from a missing tag, a missing file or a failed prepare are printed and
                // playback does not start; the icon was already switched to pause before the
                // failure.
                System.out.println(ex.getMessage());
            }
        }
    }
}
