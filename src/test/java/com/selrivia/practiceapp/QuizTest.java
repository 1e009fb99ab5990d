/*
 * Drives the sample course's quiz screens end to end under Robolectric. openChapter logs in and
 * lays down chapter 1, openQuiz passes the quiz's ActivityState through IntentHelper and builds
 * the question screen, and answer and takeQuiz click through the questions. Each test then builds
 * the next screen from the Intent that waitForScreen returns, so the score, report, review and
 * summary screens get the extras the app itself produced. Every test calls openChapter first, and
 * many checks read results back from AppEngine tables and shared preferences as well as from
 * views.
 */
package com.selrivia.practiceapp;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ComponentCompBean;
import com.selrivia.practiceapp.beans.TestAttemptBean;
import com.selrivia.practiceapp.beans.TestTableBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.ui.Activity_AssesmentScore;
import com.selrivia.practiceapp.ui.Activity_B2CLogin;
import com.selrivia.practiceapp.ui.Activity_QT_Summary;
import com.selrivia.practiceapp.ui.Activity_Report;
import com.selrivia.practiceapp.ui.Activity_WileyHome;
import com.selrivia.practiceapp.ui.AssismentActivityNative;
import com.selrivia.practiceapp.ui.ScenarioActivity;
import com.selrivia.practiceapp.ui.SplashActivity;
import com.selrivia.practiceapp.utility.JSONHandler;
import com.wiley.application.R;

import coursestub.TestAccounts;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class QuizTest extends AppTest {

    /**
     * Assessment ID of the sample quiz; it keys the quiz's progress record, its answer rows, its
     * completion row and the preference checked after a report.
     */
    static final String QUIZ = "8605";

    /** Starts the app and logs in (the app restarted since, so the licence key is read again), opens the sample course and places chapter 1 with the rows its parse writes. */
    static void openChapter() throws Exception {
        // The account is granted the package before the splash screen starts, so the login that
        // follows succeeds and reaches the home screen.
        TestAccounts.grantPackage("learner@sample.example", "PKG-SAMPLE");
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitForScreen(Activity_B2CLogin.class);
        Activity_B2CLogin login = Robolectric.buildActivity(Activity_B2CLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.username_text)).setText("learner@sample.example");
        ((EditText) login.findViewById(R.id.password_text)).setText("learner123");
        // The test clicks cancel_tv after filling both fields, then waits for the home screen to
        // come up.
        login.findViewById(R.id.cancel_tv).performClick();
        waitForScreen(Activity_WileyHome.class);
        // If the login stored no key, the field becomes the empty string, the default given here.
        ReleaseConstant.Static_Licence_Key = prefs().getString("LicenseKey", "");
        // The course code matches the directory copied below and the path in quizState, so all
        // three name the same course.
        prefs().edit().putString("lastCourseCode", "CRS-859").commit();
        Application app = RuntimeEnvironment.getApplication();
        File course = new File("stubs/content/courses/CRS-859");
        // The chapter's files land under the app's external files dir at the path chapterDir
        // builds, which ends in the same relative path quizState puts in modulePath.
        FileUtils.copyDirectory(new File(course, "ch1"), chapterDir());
        // The chapter JSON is parsed before AppEngine's save runs; the quiz reads what these two
        // calls leave behind.
        new JSONHandler(9).parseChapter(new JSONObject(FileUtils.readFileToString(new File(course, "ch1.json"), StandardCharsets.UTF_8)), app);
        AppEngine.getInstance().saveChapterDatafromJSON();
    }

    static File chapterDir() {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "PracticeApp/CRS-859/course/ch1");
    }

    /** The state ScenarioActivity's quiz card stores before it requests state 28. */
    static ActivityState quizState() {
        ActivityState state = new ActivityState();
        state.moduleID = "8591";
        state.scenarioID = "8592";
        state.modulePath = "PracticeApp/CRS-859/course/ch1";
        state.assesmentID = QUIZ;
        state.exerciseType = 1;
        return state;
    }

    /**
     * The state is registered under "intentdata" before the build, because setup runs the
     * activity's create and resume at once and it must find the state then; each call registers a
     * fresh copy.
     */
    static AssismentActivityNative openQuiz(Intent intent) {
        IntentHelper.addObjectForKey("intentdata", quizState());
        return Robolectric.buildActivity(AssismentActivityNative.class, intent).setup().get();
    }

    /**
     * Casts the view to TextView, so the id must name a TextView on that screen.
     */
    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks the options (by position) of the shown question, submits, then goes on. */
    static void answer(AssismentActivityNative quiz, int... options) {
        RecyclerView list = quiz.findViewById(R.id.option_rv);
        // A RecyclerView binds no view holders until it is measured and laid out; without these
        // two calls findViewHolderForAdapterPosition returns null and the click throws.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Positions are zero-based adapter positions clicked in the given order, so answer(quiz,
        // 1) picks the second option and several positions can be picked on one question.
        for (int option : options) {
            list.findViewHolderForAdapterPosition(option).itemView.performClick();
        }
        quiz.findViewById(R.id.submit_btn).performClick();
        // When the first click turns the button's label into "Next", a second click moves to the
        // next question; if the label says anything else, the single click stands.
        if (text(quiz, R.id.submit_btn).equals("Next")) {
            quiz.findViewById(R.id.submit_btn).performClick();
        }
    }

    /** Takes the sample quiz with one right and one wrong answer; returns the score screen's Intent. */
    static Intent takeQuiz() {
        AssismentActivityNative quiz = openQuiz(new Intent());
        // Position 1 is the right answer to question 1 and position 2 a wrong answer to question
        // 2, which gives the 1 of 2 result the score tests expect.
        answer(quiz, 1);
        answer(quiz, 2);
        return waitForScreen(Activity_AssesmentScore.class);
    }

    @Test
    public void quizAsksEachQuestionAndOpensTheScore() throws Exception {
        openChapter();
        AssismentActivityNative quiz = openQuiz(new Intent());
        assertEquals("Question 1 of 2", text(quiz, R.id.ques_count_tv));
        assertEquals("Which greeting is the most formal?", text(quiz, R.id.ques_stem_tv));
        answer(quiz, 1);
        assertEquals("Question 2 of 2", text(quiz, R.id.ques_count_tv));
        answer(quiz, 2);

        Intent score = waitForScreen(Activity_AssesmentScore.class);
        // The default of -1 makes a missing extra fail the check instead of passing as 0.
        assertEquals(1, score.getIntExtra("TotalCorrectAnswerCount", -1));
        assertEquals(2, score.getIntExtra("TotalCount", -1));
        JSONArray answers = new JSONArray(score.getStringExtra("FinalAnswerJSON"));
        // The option picked at position 1 is recorded by its answer ID, 8605-q1-b, and isCorrect
        // is stored as the string "0" or "1", not as a number.
        assertEquals("8605-q1-b", answers.getJSONObject(0).getString("givenAns"));
        assertEquals("0", answers.getJSONObject(1).getString("isCorrect"));
    }

    @Test
    public void startedQuizResumesAtItsNextQuestion() throws Exception {
        openChapter();
        AssismentActivityNative quiz = openQuiz(new Intent());
        answer(quiz, 1);
        // Finishing after one answer leaves the quiz's progress in the "Quiz_Record" preferences
        // under "8605_record".
        quiz.finish();
        String record = RuntimeEnvironment.getApplication().getSharedPreferences("Quiz_Record", 0).getString(QUIZ + "_record", null);
        // After question 1 is answered the record holds 2, the 1-based number of the question to
        // show next.
        assertEquals(2, new JSONObject(record).getInt("questionCount"));

        quiz = openQuiz(new Intent());
        assertEquals("Question 2 of 2", text(quiz, R.id.ques_count_tv));
        // Position 0 is the right answer to question 2, so the total of 2 shows that the first
        // run's correct answer was kept: 1 from before the restart plus 1 now.
        answer(quiz, 0);
        Intent score = waitForScreen(Activity_AssesmentScore.class);
        assertEquals(2, score.getIntExtra("TotalCorrectAnswerCount", -1));
    }

    @Test
    public void scoreScreenShowsTheResult() throws Exception {
        openChapter();
        Activity_AssesmentScore score = Robolectric.buildActivity(Activity_AssesmentScore.class, takeQuiz()).setup().get();
        assertEquals("1", text(score, R.id.correct_answer));
        assertEquals("2", text(score, R.id.total_answer));
        // The main message is compared with the app's own string resource, so a change to its
        // wording does not break the test.
        assertEquals(string(R.string.MCQ_RPLAYT), text(score, R.id.main_message));
        // The coin line shows the same 1 out of 2 as the correct count.
        assertEquals("You earned\n1 out of 2 coins", text(score, R.id.coin_msg));
    }

    @Test
    public void reportStoresTheAttemptPushesTheAnswersAndOpensTheReview() throws Exception {
        openChapter();
        Activity_AssesmentScore score = Robolectric.buildActivity(Activity_AssesmentScore.class, takeQuiz()).setup().get();
        score.findViewById(R.id.report_btn).performClick();
        Intent report = waitForScreen(Activity_Report.class);
        assertEquals(QUIZ, report.getStringExtra("id"));

        AppEngine engine = AppEngine.getInstance();
        // All filters are null, so this reads every attempt row and takes the first; the quiz has
        // been taken only once in this test.
        TestAttemptBean attempt = (TestAttemptBean) engine.queryTable(DeviceTableType.TestAttemptTable, null, null, null, null, null, null).get(0);
        assertEquals(QUIZ, attempt.getTest_uniqid());
        // The rows are ordered by queUid, so index 0 is question 1, and both answer rows carry the
        // attempt row's ID.
        ArrayList<BaseBean> rows = engine.queryTable(DeviceTableType.TestTable, null, null, null, null, null, "queUid");
        assertEquals(2, rows.size());
        TestTableBean first = (TestTableBean) rows.get(0);
        assertEquals("8605-q1-b", first.getGiven_ans());
        assertEquals(attempt.getAttempt_id(), first.getAttempt_id());
        assertEquals("true", prefs().getString(QUIZ, null));
        // The answers are pushed in the background, so the test waits until the "quesSynchData"
        // preference mentions question 2 instead of checking it at once.
        waitFor("the pushed answers", () -> prefs().getString("quesSynchData", "").contains("8605-q2"));

        Activity_Report review = Robolectric.buildActivity(Activity_Report.class, report).setup().get();
        RecyclerView list = review.findViewById(R.id.question_list);
        list.measure(0, 0);
        // A 4000-pixel height lays out both rows, so the holder at position 1 is bound and can be
        // read.
        list.layout(0, 0, 480, 4000);
        assertEquals(2, list.getAdapter().getItemCount());
        android.view.View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Correct Answer is How do you do?", ((TextView) row.findViewById(R.id.correct_ans)).getText().toString());
        // The row at position 1 is question 2, where takeQuiz picked position 2, the third option.
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.option3_mark).getVisibility());
    }

    @Test
    public void retryReopensTheQuizAtItsIntro() throws Exception {
        openChapter();
        Activity_AssesmentScore score = Robolectric.buildActivity(Activity_AssesmentScore.class, takeQuiz()).setup().get();
        score.findViewById(R.id.try_again).performClick();
        // No openQuiz call comes first here, so the quiz is built with the state takeQuiz already
        // registered.
        Intent retry = waitForScreen(AssismentActivityNative.class);
        assertEquals(1, retry.getIntExtra("isShowIntro", 0));

        AssismentActivityNative quiz = Robolectric.buildActivity(AssismentActivityNative.class, retry).setup().get();
        assertEquals(android.view.View.VISIBLE, quiz.findViewById(R.id.intro_layout).getVisibility());
        assertEquals("Questions: 2", text(quiz, R.id.intro_info_tv));
        quiz.findViewById(R.id.intro_start_btn).performClick();
        // Starting from the intro shows question 1, so a retry starts over and does not resume.
        assertEquals("Question 1 of 2", text(quiz, R.id.ques_count_tv));
    }

    @Test
    public void continueStoresTheResultAndGoesBackToTheChapter() throws Exception {
        openChapter();
        Activity_AssesmentScore score = Robolectric.buildActivity(Activity_AssesmentScore.class, takeQuiz()).setup().get();
        score.findViewById(R.id.continue_btn).performClick();
        waitForScreen(ScenarioActivity.class);
        ActivityState next = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        assertEquals("8592", next.scenarioID);
        AppEngine engine = AppEngine.getInstance();
        ComponentCompBean status = (ComponentCompBean) engine.getInfoList(ListTypes.COMPONENT_COMP_LIST, "edge_id = '" + QUIZ + "'").get(0);
        assertEquals("C", status.getCompletion());
        // One correct answer of two gives 50, stored as the string "50", and the component is
        // marked "C".
        assertEquals("50", status.getComplete_per());
        assertEquals(1, engine.queryTable(DeviceTableType.Coin_Synch_Table, null, "component_edge_id = '" + QUIZ + "'", null, null, null, null).size());
        assertTrue(((TrackingBean) engine.queryTable(DeviceTableType.TrackingTable, null, "edgeID = '" + QUIZ + "'", null, null, null, null).get(0)).isComplete());
        waitFor("the pushed answers", () -> prefs().getString("quesSynchData", "").contains("8605-q2"));
    }

    @Test
    public void summaryListsTheAnswersAndOffersRetryAndContinue() throws Exception {
        openChapter();
        Activity_AssesmentScore score = Robolectric.buildActivity(Activity_AssesmentScore.class, takeQuiz()).setup().get();
        score.findViewById(R.id.report_btn).performClick();
        // Two records are seeded, one for this quiz and one for 8700, so the checks below can show
        // that the summary removes only its own quiz's record.
        RuntimeEnvironment.getApplication().getSharedPreferences("Quiz_Record", 0).edit().putString(QUIZ + "_record", "{}").putString("8700_record", "{}").commit();
        IntentHelper.addObjectForKey("intentdata", quizState());
        // startDate 0 and endDate 125000 are 125000 ms apart, which is 125 seconds: 2 minutes and
        // 5 seconds, shown as "02:05min".
        Intent open = new Intent().putExtra("AssesmentId", QUIZ).putExtra("ScnId", "8592").putExtra("ModuleId", "8591")
                .putExtra("ModulePath", "PracticeApp/CRS-859/course/ch1").putExtra("ModelHeading", "Model answer")
                .putExtra("ReviewHeading", "Question").putExtra("type", 1).putExtra("QuizName", "Greetings quiz").putExtra("isQt", 1)
                .putExtra("startDate", 0L).putExtra("endDate", 125000L);
        Activity_QT_Summary summary = Robolectric.buildActivity(Activity_QT_Summary.class, open).setup().get();
        assertEquals("02:05min", text(summary, R.id.time_taken));
        assertEquals("Greetings quiz", text(summary, R.id.header_tv));
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("Quiz_Record", 0).getString(QUIZ + "_record", null));
        assertEquals("{}", RuntimeEnvironment.getApplication().getSharedPreferences("Quiz_Record", 0).getString("8700_record", null));
        RecyclerView list = summary.findViewById(R.id.responseList);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Question 1", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.question_coun_tv)).getText().toString());

        summary.findViewById(R.id.qt_next_question).performClick();
        waitForScreen(ScenarioActivity.class);
        // The state is registered again before the second summary is built, so it starts from the
        // same state as the first.
        IntentHelper.addObjectForKey("intentdata", quizState());
        summary = Robolectric.buildActivity(Activity_QT_Summary.class, open).setup().get();
        summary.findViewById(R.id.qt_retry_btn).performClick();
        assertEquals(1, waitForScreen(AssismentActivityNative.class).getIntExtra("isShowIntro", 0));
    }
}
