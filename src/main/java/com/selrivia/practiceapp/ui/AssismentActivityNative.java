/*
 * Runs one quiz from start to score screen. The caller's ActivityState arrives through
 * IntentHelper under "intentdata", and the quiz XML is read into a JSON array of questions.
 * Answers go into mAnswers, and its length is the index of the question on screen. Each submit
 * adds one answer and saves the whole record to the "Quiz_Record" preferences, so a quiz that is
 * left part-way resumes at the first unanswered question. When exercise type is not 0,
 * submitAnswer marks the answer in the adapter and waits for a second tap before moving on.
 * finishQuiz clears the saved record, counts the score and starts one of two score screens.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.adapter.AssismentLefttSideRecylerAdapter;
import com.selrivia.practiceapp.adapter.AssismentRightSideRecylerAdapter;
import com.selrivia.practiceapp.adapter.MCQImageAdapter;
import com.selrivia.practiceapp.adapter.MMCQAdapter;
import com.selrivia.practiceapp.adapter.McqAudioAdapter;
import com.selrivia.practiceapp.adapter.McqQuestionAdapter;
import com.selrivia.practiceapp.adurobeans.AssismentAnswersBean;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.TestTableBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.squareup.picasso.Picasso;
import com.wiley.application.R;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/** Native quiz screen: asks the questions of an assessment or practice quiz XML one by one, then opens the score screen. */
public class AssismentActivityNative extends BaseUI implements McqQuestionAdapter.SelectedAnswer, MCQImageAdapter.SelectedAnswer,
        McqAudioAdapter.SelectedAnswer, MMCQAdapter.SelectedAnswer, McqAudioAdapter.PlayAudio, McqQuestionAdapter.isAnserCorrect,
        MCQImageAdapter.isAnserCorrect, McqAudioAdapter.isAnserCorrect, MMCQAdapter.isAnserCorrect,
        AssismentLefttSideRecylerAdapter.getTargetposition, AssismentRightSideRecylerAdapter.Listener,
        AssismentRightSideRecylerAdapter.notifyTargetPosition, AssismentRightSideRecylerAdapter.dragToMainAdapterNotify,
        AssismentRightSideRecylerAdapter.isSelectdI {

    private String TAG = "AssismentActivityNative";
    /**
     * Supplies the IDs, names and exercise type for this run. It is put back under "intentdata"
     * just before the score screen starts.
     */
    private ActivityState mAState = null;
    private String assesmentID = null;
    /**
     * 0 records each answer and moves straight on; any other value shows correctness first.
     * Negative values from the state are clamped to 0.
     */
    private int mExcerciseType = 0;
    /**
     * Time limit in minutes, read from "MyPreferences" under "<id>_duration"; 0 means none, which
     * hides the timer on the score screen.
     */
    private int mDuration = 0;
    /**
     * Always a JSONArray, even when the XML held a single question object.
     */
    private JSONArray mQuestions = new JSONArray();
    /**
     * One object per answered question, in order, so its length doubles as the cursor into
     * mQuestions.
     */
    private JSONArray mAnswers = new JSONArray();
    /**
     * Options of the current question; an empty array when the question has no "answers" entry.
     */
    private JSONArray mOptions = null;
    /**
     * Format of the current question: "es" takes typed text, "dd" is the two-column matching,
     * "mmc" allows several picks, and anything else is single choice.
     */
    private String mDelivery = "";
    /**
     * Time the current question was shown; each stored answer's "time" is measured from here, in
     * milliseconds.
     */
    private long mQuesStart = 0;
    /**
     * True once a practice answer has been graded and marked, so the next submit tap only
     * advances.
     */
    private boolean isChecked = false;
    /**
     * Single-choice pick; null until the adapter reports one.
     */
    private JSONObject mSelected = null;
    /**
     * Picks for "mmc" questions. contains() and remove() only match if the adapter hands back the
     * same JSONObject instances held in mOptions, because JSONObject does not override equals.
     */
    private ArrayList<JSONObject> mMultiSelected = new ArrayList<>();
    /**
     * Left column of a matching question, kept in option order.
     */
    private ArrayList<AssismentAnswersBean> mLeftList = null;
    private AssismentLefttSideRecylerAdapter mLeftAdapter = null;
    private AssismentRightSideRecylerAdapter mRightAdapter = null;
    /**
     * Option adapter of the current choice question. It is null for "es" and "dd" questions, and
     * its type decides which checkAnswer call submitAnswer makes.
     */
    private RecyclerView.Adapter mAdapter = null;
    /**
     * At most one player at a time; stopAudio releases it and sets it back to null.
     */
    private MediaPlayer mPlayer = null;
    private TextView ques_count_tv, ques_stem_tv, submit_btn;
    private ImageView ques_image_iv, ques_audio_iv;
    private RecyclerView option_rv, rcv_left, rcv_right;
    private EditText essay_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mScreenName = "AssismentActivityNative";
        super.onCreate(savedInstanceState);
        mView = mInflater.inflate(R.layout.assisment_activity_native, base_ll, false);
        base_ll.addView(mView);
        mElogger = LLogger.getInstance();
        mElogger.setTag(TAG);
        mAppEngine = AppEngine.getInstance();
        mStateMachine = StateMachine.getInstance();
        getWidgetId();
        // With no state or no parsed question there is nothing to ask. Returning right after
        // finish() keeps showQuestion from indexing an empty array.
        if (!setAssesmentData()) {
            Toast.makeText(this, getString(R.string.assess_no_content), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        setScnNameAtGoogleAnalyticDashBoard(mScreenName);
        // An extra of 1 shows the intro panel first; otherwise the quiz starts, or resumes, at
        // once.
        if (getIntent().getIntExtra("isShowIntro", 0) == 1) {
            showIntro();
        } else {
            showQuestion();
        }
    }

    private void getWidgetId() {
        home_btn.setVisibility(View.INVISIBLE);
        share_btn.setVisibility(View.INVISIBLE);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ques_count_tv = (TextView) findViewById(R.id.ques_count_tv);
        ques_stem_tv = (TextView) findViewById(R.id.ques_stem_tv);
        ques_image_iv = (ImageView) findViewById(R.id.ques_image_iv);
        ques_audio_iv = (ImageView) findViewById(R.id.ques_audio_iv);
        option_rv = (RecyclerView) findViewById(R.id.option_rv);
        rcv_left = (RecyclerView) findViewById(R.id.rcv_left);
        rcv_right = (RecyclerView) findViewById(R.id.rcv_right);
        essay_et = (EditText) findViewById(R.id.essay_et);
        submit_btn = (TextView) findViewById(R.id.submit_btn);
        option_rv.setLayoutManager(new LinearLayoutManager(this));
        rcv_left.setLayoutManager(new LinearLayoutManager(this));
        rcv_right.setLayoutManager(new LinearLayoutManager(this));
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAnswer();
            }
        });
        ques_audio_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showQuestion stores the audio file path as the view tag. A tap while audio plays
                // stops it instead, because playAudio toggles.
                playAudio((String) v.getTag());
            }
        });
    }

    /**
     * Returns false when the state or its ID is missing, or when no question could be parsed.
     * Parse errors are only logged, so an error in the saved record still returns true if the
     * questions loaded.
     */
    private boolean setAssesmentData() {
        mAState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        if (mAState == null || mAState.assesmentID == null) {
            logError("Inside setAssesmentData() : mAState is null.");
            return false;
        }
        assesmentID = mAState.assesmentID;
        // edgeID, moduleID, scnID and modulePath are BaseUI fields; copying them here lets the
        // base class work with this quiz.
        edgeID = assesmentID;
        moduleID = mAState.moduleID;
        scnID = mAState.scenarioID;
        modulePath = mAState.modulePath;
        mExcerciseType = mAState.exerciseType < 0 ? 0 : mAState.exerciseType;
        AppConstant.MCQDASHBOARD_MCQEDGEID = assesmentID;
        header_tv.setText(mExcerciseType == 0 ? mAState.scnName : AppConstant.MCQDASHBOARD_PRACNAME);
        mDuration = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getInt(assesmentID + "_duration", 0);
        // Defaults to now, and is replaced by the saved start time when a record exists, so a
        // resumed quiz keeps its first start.
        startTime = new Date().getTime();
        try {
            JSONObject assess = new JSONObject(new AppUtility(this, mElogger).convXmlToString(assesmentID, mExcerciseType, mAState.scnName)).getJSONObject("assess");
            // A single question comes back as a plain object rather than an array, so it is
            // wrapped to let every later step index mQuestions the same way.
            Object question = assess.get("question");
            if (question instanceof JSONArray) {
                mQuestions = (JSONArray) question;
            } else {
                mQuestions.put(question);
            }
            // A saved record means the quiz was left part-way. Restoring its answers makes
            // showQuestion continue at index answers.length().
            String record = getSharedPreferences("Quiz_Record", Context.MODE_PRIVATE).getString(assesmentID + "_record", null);
            if (record != null) {
                JSONObject mRecord = new JSONObject(record);
                mAnswers = mRecord.getJSONArray("answers");
                startTime = mRecord.getLong("startDate");
            }
        } catch (Exception e) {
            logError("Inside setAssesmentData() : " + e);
        }
        return mQuestions.length() > 0;
    }

    private void showIntro() {
        findViewById(R.id.intro_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.quiz_layout).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.intro_name_tv)).setText(header_tv.getText());
        // Shows the question count, and the duration only when a limit is set.
        String info = getString(R.string.assess_intro_questions, mQuestions.length());
        if (mDuration > 0) {
            info += "\n" + getString(R.string.assess_intro_duration, mDuration);
        }
        ((TextView) findViewById(R.id.intro_info_tv)).setText(info);
        findViewById(R.id.intro_start_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.intro_layout).setVisibility(View.GONE);
                findViewById(R.id.quiz_layout).setVisibility(View.VISIBLE);
                // The clock restarts only for a fresh quiz; a resumed one keeps the start time
                // taken from the record.
                if (mAnswers.length() == 0) {
                    startTime = new Date().getTime();
                }
                showQuestion();
            }
        });
    }

    private void showQuestion() {
        // The next unanswered question; for example, 3 stored answers out of 10 questions show
        // index 3, labelled 4 of 10.
        int index = mAnswers.length();
        if (index >= mQuestions.length()) {
            // All questions are answered, including after a resume that had every answer saved.
            finishQuiz();
            return;
        }
        // Clears per-question state and hides every input area, so only the ones this question
        // needs become visible again below.
        stopAudio();
        mAdapter = null;
        isChecked = false;
        mSelected = null;
        mMultiSelected.clear();
        submit_btn.setText(R.string.assess_submit);
        option_rv.setVisibility(View.GONE);
        essay_et.setVisibility(View.GONE);
        findViewById(R.id.dd_layout).setVisibility(View.GONE);
        ques_image_iv.setVisibility(View.GONE);
        ques_audio_iv.setVisibility(View.GONE);
        ques_count_tv.setText(getString(R.string.assess_question_count, index + 1, mQuestions.length()));
        // Image and audio "content" values are file names resolved inside the app's external files
        // directory.
        String ext = getExternalFilesDir(null).getAbsolutePath() + File.separator;
        try {
            JSONObject question = mQuestions.getJSONObject(index);
            mDelivery = question.getJSONObject("format").getString("delivery");
            // The content is unescaped first so that encoded tags are rendered by Html.fromHtml
            // rather than shown as text.
            ques_stem_tv.setText(Html.fromHtml(StringEscapeUtils.unescapeHtml4(question.optString("content"))));
            JSONObject image = question.optJSONObject("image");
            if (image != null && image.optInt("is_filled") == 1) {
                ques_image_iv.setVisibility(View.VISIBLE);
                Picasso.with(this).load(new File(ext + image.getString("content"))).fit().centerInside().into(ques_image_iv);
            }
            JSONObject audio = question.optJSONObject("audio");
            if (audio != null && audio.optInt("is_filled") == 1) {
                ques_audio_iv.setVisibility(View.VISIBLE);
                ques_audio_iv.setImageResource(R.drawable.play_option1);
                ques_audio_iv.setTag(ext + audio.getString("content"));
            }
            mOptions = new JSONArray();
            // "answers.answer" may be an array, a single object or absent; mOptions becomes a
            // possibly empty array in every case.
            Object answer = question.has("answers") ? question.getJSONObject("answers").opt("answer") : null;
            if (answer instanceof JSONArray) {
                mOptions = (JSONArray) answer;
            } else if (answer instanceof JSONObject) {
                mOptions.put(answer);
            }
            if (mDelivery.equalsIgnoreCase("es")) {
                essay_et.setText("");
                essay_et.setVisibility(View.VISIBLE);
            } else if (mDelivery.equalsIgnoreCase("dd")) {
                showMatching();
            } else {
                // Only the first option's media decides the adapter. "mmc" always uses
                // MMCQAdapter. Otherwise "clip.MP3" matches the case-insensitive audio pattern and
                // gets McqAudioAdapter, "pic.png" gets MCQImageAdapter, and an empty media gets
                // the text adapter.
                String media = mOptions.length() > 0 ? mOptions.getJSONObject(0).optString("media") : "";
                if (mDelivery.equalsIgnoreCase("mmc")) {
                    mAdapter = new MMCQAdapter(this, mDelivery, mOptions, this, null);
                } else if (media.matches("(?i).*\\.(mp3|wav|m4a|aac|ogg|amr)")) {
                    mAdapter = new McqAudioAdapter(this, mDelivery, mOptions, this, this, null);
                } else if (media.length() > 0) {
                    mAdapter = new MCQImageAdapter(this, mDelivery, mOptions, this, null);
                } else {
                    mAdapter = new McqQuestionAdapter(mDelivery, mOptions, this, null, mExcerciseType);
                }
                option_rv.setAdapter(mAdapter);
                option_rv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            logError("Inside showQuestion() : " + e);
        }
        // Set after rendering, and also after a caught error, so the answer time always has a
        // start.
        mQuesStart = new Date().getTime();
    }

    /**
     * Left items keep option order and show the option's media, or its 1-based number when there
     * is none. Right items hold the option content and are shuffled. Each bean keeps its original
     * index as its position, and submitAnswer uses that index to judge the final order.
     */
    private void showMatching() throws Exception {
        mLeftList = new ArrayList<>();
        ArrayList<AssismentAnswersBean> mRightList = new ArrayList<>();
        // Only the first option decides whether the left column shows images.
        boolean isImage = mOptions.length() > 0 && mOptions.getJSONObject(0).optString("media").length() > 0;
        for (int i = 0; i < mOptions.length(); i++) {
            JSONObject option = mOptions.getJSONObject(i);
            AssismentAnswersBean left = new AssismentAnswersBean();
            left.setContent(option.optString("media").length() > 0 ? option.optString("media") : String.valueOf(i + 1));
            left.setPosition(i);
            mLeftList.add(left);
            AssismentAnswersBean right = new AssismentAnswersBean();
            right.setContent(option.optString("content"));
            right.setPosition(i);
            mRightList.add(right);
        }
        Collections.shuffle(mRightList);
        mLeftAdapter = new AssismentLefttSideRecylerAdapter(this, mLeftList, this, isImage ? 1 : 0, null, mExcerciseType);
        mRightAdapter = new AssismentRightSideRecylerAdapter(this, mRightList, 0, this, this, this, null, mExcerciseType);
        rcv_left.setAdapter(mLeftAdapter);
        rcv_right.setAdapter(mRightAdapter);
        findViewById(R.id.dd_layout).setVisibility(View.VISIBLE);
    }

    private void submitAnswer() {
        // Second tap after practice feedback: the answer was already stored, so it only advances.
        if (isChecked) {
            showQuestion();
            return;
        }
        try {
            // The same index showQuestion used, because mAnswers has not grown yet.
            JSONObject question = mQuestions.getJSONObject(mAnswers.length());
            boolean isCorrect = false;
            String givenAns = "";
            // Index of the first option flagged correct, or 0 if none is flagged; adapters use it
            // to mark the right option.
            int correctAnswer = 0;
            for (int i = 0; i < mOptions.length(); i++) {
                if (mOptions.getJSONObject(i).optBoolean("is_correct")) {
                    correctAnswer = i;
                    break;
                }
            }
            // Matching is correct only if every right item sits at its original position; the
            // order [0,2,1], for example, is wrong. The given answer is the contents joined with
            // "~".
            if (mDelivery.equalsIgnoreCase("dd")) {
                isCorrect = true;
                ArrayList<AssismentAnswersBean> mRightList = mRightAdapter.getCustomList();
                for (int i = 0; i < mRightList.size(); i++) {
                    isCorrect = isCorrect && mRightList.get(i).getPosition() == i;
                    givenAns += (i > 0 ? "~" : "") + mRightList.get(i).getContent();
                }
            } else if (mDelivery.equalsIgnoreCase("mmc")) {
                if (mMultiSelected.isEmpty()) {
                    Toast.makeText(this, getString(R.string.assess_select_answer), Toast.LENGTH_SHORT).show();
                    return;
                }
                isCorrect = true;
                for (int i = 0; i < mOptions.length(); i++) {
                    JSONObject option = mOptions.getJSONObject(i);
                    isCorrect = isCorrect && option.optBoolean("is_correct") == mMultiSelected.contains(option);
                    if (mMultiSelected.contains(option)) {
                        givenAns += (givenAns.length() > 0 ? "," : "") + option.optString("uniqid");
                    }
                }
            } else if (!mDelivery.equalsIgnoreCase("es")) {
                // A question without options is let through with an empty answer, and is stored as
                // not correct.
                if (mSelected == null && mOptions.length() > 0) {
                    Toast.makeText(this, getString(R.string.assess_select_answer), Toast.LENGTH_SHORT).show();
                    return;
                }
                isCorrect = mSelected != null && mSelected.optBoolean("is_correct");
                givenAns = mSelected == null ? "" : mSelected.optString("uniqid");
            }
            JSONObject answer = new JSONObject();
            answer.put("question_id", question.optString("uniqid"));
            // Stored as the string "1" or "0"; finishQuiz counts only "1".
            answer.put("isCorrect", isCorrect ? "1" : "0");
            answer.put("time", new Date().getTime() - mQuesStart);
            answer.put("givenAns", givenAns);
            // Essay answers keep isCorrect "0" and an empty givenAns; the typed text goes here
            // instead.
            answer.put("es_text", mDelivery.equalsIgnoreCase("es") ? essay_et.getText().toString() : "");
            answer.put("media_file", "");
            mAnswers.put(answer);

            // Saved after every answer so leaving the screen loses nothing. questionCount is one
            // past the number answered, which is the next question's position.
            JSONObject mRecord = new JSONObject();
            mRecord.put("questionCount", mAnswers.length() + 1);
            mRecord.put("TotalquestionCount", mQuestions.length());
            mRecord.put("answers", mAnswers);
            mRecord.put("startDate", startTime);
            getSharedPreferences("Quiz_Record", Context.MODE_PRIVATE).edit().putString(assesmentID + "_record", mRecord.toString()).apply();

            // Assessments and essays get no feedback and go straight on.
            if (mExcerciseType == 0 || mDelivery.equalsIgnoreCase("es")) {
                showQuestion();
                return;
            }
            // The adapter marks correctness on screen. Then isChecked makes the next submit tap
            // move on, and the button now reads next.
            if (mAdapter instanceof McqQuestionAdapter) {
                ((McqQuestionAdapter) mAdapter).checkAnswer(true, correctAnswer, this);
            } else if (mAdapter instanceof MCQImageAdapter) {
                ((MCQImageAdapter) mAdapter).checkAnswer(true, correctAnswer, this);
            } else if (mAdapter instanceof McqAudioAdapter) {
                ((McqAudioAdapter) mAdapter).checkAnswer(true, correctAnswer, this);
            } else if (mAdapter instanceof MMCQAdapter) {
                ((MMCQAdapter) mAdapter).checkAnswer(mMultiSelected, true, correctAnswer, this);
            }
            if (mDelivery.equalsIgnoreCase("dd")) {
                mLeftAdapter.checkAnswer(mLeftList, mRightAdapter.getCustomList(), null, true);
                mRightAdapter.checkAnswer(mLeftList, null, null, true, mRightAdapter.getCustomList(), this);
            }
            isChecked = true;
            submit_btn.setText(R.string.assess_next);
        } catch (Exception e) {
            logError("Inside submitAnswer() : " + e);
        }
    }

    private void finishQuiz() {
        stopAudio();
        endTime = new Date().getTime();
        // The record is removed so the next visit starts a new attempt.
        getSharedPreferences("Quiz_Record", Context.MODE_PRIVATE).edit().remove(assesmentID + "_record").apply();
        int correct = 0, total = 0;
        // total skips "es" questions and correct counts "1" answers. For example, 10 questions
        // with 2 essays and 6 right answers give 6 of 8.
        for (int i = 0; i < mQuestions.length(); i++) {
            JSONObject answer = mAnswers.optJSONObject(i);
            JSONObject format = mQuestions.optJSONObject(i) == null ? null : mQuestions.optJSONObject(i).optJSONObject("format");
            if (format == null || !format.optString("delivery").equalsIgnoreCase("es")) total++;
            if (answer != null && answer.optString("isCorrect").equals("1")) correct++;
        }
        IntentHelper.addObjectForKey("intentdata", mAState);
        Intent intent;
        if (ReleaseConstant.isMeproTheme && mExcerciseType == 0 && mAState.mAssesmentType > 0) {
            // Integer scale to 0..5: 6 correct of 8 gives 30 / 8 = 3. The 0 guard avoids dividing
            // by zero when every question is an essay.
            saveAnswers(total > 0 ? correct * 5 / total : 0);
            getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().putLong(assesmentID + "_startTime", startTime)
                    .putLong(assesmentID + "_endTime", endTime).apply();
            intent = new Intent(this, Mepro_Score_Activity.class);
            intent.putExtra("edgeid", assesmentID);
            intent.putExtra("remediationEdgeId", mAState.mRemediationEdgeId);
            // On this path the reported total is the number of stored answers rather than the
            // non-essay count.
            total = mAnswers.length();
        } else {
            long taken = endTime - startTime;
            intent = new Intent(this, Activity_AssesmentScore.class);
            intent.putExtra("type", mExcerciseType);
            intent.putExtra("AssesmentId", assesmentID);
            intent.putExtra("ScnId", scnID);
            intent.putExtra("ModuleId", moduleID);
            intent.putExtra("ModulePath", modulePath);
            intent.putExtra("startDate", startTime);
            intent.putExtra("FinalAnswerJSON", mAnswers.toString());
            intent.putExtra("timerVisibility", mDuration > 0 ? View.VISIBLE : View.GONE);
            // Elapsed time as minutes and seconds; 125000 ms gives "02:05".
            intent.putExtra("timerDuration", String.format(Locale.US, "%02d:%02d", taken / 60000, (taken / 1000) % 60));
            // Percent of the limit used, capped at 100; 15 minutes out of 30 gives 50.
            intent.putExtra("timerProgress", mDuration > 0 ? Math.min(100f, taken * 100f / (mDuration * 60000f)) : 0f);
        }
        intent.putExtra("TotalCorrectAnswerCount", correct);
        intent.putExtra("TotalCount", total);
        intent.putExtra("TotalQuestionCount", mQuestions.length());
        intent.putExtra("mAssesmentType", mAState.mAssesmentType);
        startActivity(intent);
        // Finishing keeps back navigation from returning to a completed quiz.
        finish();
    }

    /**
     * Replaces this quiz's TestTable rows with one row per answer. ansUid holds the "1" or "0"
     * flag, and DateMS holds the answer time in milliseconds cast to int. One completed tracking
     * row is then added with the start and end times and the score.
     */
    private void saveAnswers(int score) {
        ArrayList<BaseBean> records = new ArrayList<BaseBean>();
        for (int i = 0; i < mAnswers.length(); i++) {
            JSONObject answer = mAnswers.optJSONObject(i);
            TestTableBean mTestTableBean = new TestTableBean();
            mTestTableBean.setEdgeId(assesmentID);
            mTestTableBean.setTestUid(assesmentID);
            mTestTableBean.setQueUid(answer.optString("question_id"));
            mTestTableBean.setAnsUid(answer.optString("isCorrect"));
            mTestTableBean.setGiven_ans(answer.optString("givenAns"));
            mTestTableBean.setEssay_answer(answer.optString("es_text"));
            mTestTableBean.setAv_media_files("");
            mTestTableBean.setPackage_code(ReleaseConstant.Static_Licence_Key);
            mTestTableBean.setCourse_code(AppConfig.COURSE_CODE);
            mTestTableBean.setScore(score);
            mTestTableBean.setDateMS((int) answer.optLong("time"));
            records.add(mTestTableBean);
        }
        // Old rows for this edge and licence key are deleted first, so a retake leaves only the
        // latest answers.
        mAppEngine.deleteRow(DeviceTableType.TestTable, "edgeId = ? AND package_code = ?", new String[]{assesmentID, ReleaseConstant.Static_Licence_Key});
        if (mAppEngine.inserIntoDb(DeviceTableType.TestTable, records) <= 0) {
            logError("Inside saveAnswers() : TestTable data not inserted.");
        }
        ArrayList<BaseBean> mRecords = new ArrayList<BaseBean>();
        TrackingBean mTrack = new TrackingBean();
        mTrack.setModuleID(moduleID);
        mTrack.setEdgeID(assesmentID);
        mTrack.setCourseCD(AppConfig.COURSE_CODE);
        mTrack.setTrackType(3);
        mTrack.setComplete(true);
        mTrack.setStartTime(new DateBean(startTime));
        mTrack.setEndTime(new DateBean(endTime));
        mTrack.setUsageScore(score);
        mTrack.setPackage_code(ReleaseConstant.Static_Licence_Key);
        mRecords.add(mTrack);
        if (mAppEngine.inserIntoDb(DeviceTableType.TrackingTable, mRecords) <= 0) {
            logError("Inside saveAnswers() : TrackingTable data not inserted.");
        }
    }

    @Override
    public void playAudio(String url) {
        // Acts as a toggle: a tap during playback only stops it, and a null path only stops.
        // Otherwise a new player is prepared synchronously and started.
        boolean wasPlaying = mPlayer != null && mPlayer.isPlaying();
        stopAudio();
        if (wasPlaying || url == null) return;
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(url);
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            logError("Inside playAudio() : " + e);
        }
    }

    /**
     * Called before each question, on pause, on back and at finish, so no sound outlives its
     * question or screen.
     */
    private void stopAudio() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void selectedAnswer(int position, JSONObject selectedItem) {
        // "mmc" picks accumulate; any other format replaces the previous pick.
        if (mDelivery.equalsIgnoreCase("mmc")) {
            mMultiSelected.add(selectedItem);
        } else {
            mSelected = selectedItem;
        }
    }

    @Override
    public void unselectedAnswer(int position, JSONObject selectedItem) {
        mMultiSelected.remove(selectedItem);
    }

    @Override
    public void isAnserCorrect(boolean anserCorrect) {
    }

    @Override
    public void targetPosition(int position) {
    }

    @Override
    public void setEmptyList(boolean isEmptyList) {
    }

    @Override
    public void notifytarget(int target, int currentposition) {
        // Passes the target position of a right-column move on to the left adapter together with
        // the left list.
        mLeftAdapter.upaateAdapter(mLeftList, target);
    }

    @Override
    public void dragToMainAdapterNotifys(boolean isDrag, int targetposition) {
        // Sends false whenever the drag is over or the target is negative, together with the
        // position.
        mLeftAdapter.currentColorPositionMove(isDrag && targetposition >= 0, targetposition);
    }

    @Override
    public void isSelectedM(boolean isSelected) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground.
        stopAudio();
    }

    @Override
    public void onBackPressed() {
        // Leaves without extra saving; the answers given so far are already stored in the record,
        // so the quiz resumes later.
        stopAudio();
        finish();
    }
}
