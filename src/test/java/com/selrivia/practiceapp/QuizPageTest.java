/*
 * Tests the screens that score the chapter's quiz 8605. These are the web MCQ page used by the
 * assessment and practice screens, the native quiz that scores each question type itself, and the
 * score screen that saves attempts. Web screens receive results through JSInterface, and the tests
 * send those messages directly in the page's JSON format. Results land in the test, tracking and
 * attempt tables, which are read back through rows. Each test first opens the chapter with
 * QuizTest.openChapter, and the screens take their context from the ActivityState under
 * "intentdata".
 */
package com.selrivia.practiceapp;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.adapter.MCQImageAdapter;
import com.selrivia.practiceapp.adapter.MMCQAdapter;
import com.selrivia.practiceapp.adapter.McqAudioAdapter;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.TestAttemptBean;
import com.selrivia.practiceapp.beans.TestTableBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.JSInterface;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.ui.Activity_AssesmentScore;
import com.selrivia.practiceapp.ui.AssismentActivity;
import com.selrivia.practiceapp.ui.AssismentActivityNative;
import com.selrivia.practiceapp.ui.McqPracticeActivity;
import com.selrivia.practiceapp.ui.ScenarioActivity;
import com.wiley.application.R;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import static com.selrivia.practiceapp.QuizTest.QUIZ;
import static com.selrivia.practiceapp.QuizTest.answer;
import static com.selrivia.practiceapp.QuizTest.openChapter;
import static com.selrivia.practiceapp.QuizTest.openQuiz;
import static com.selrivia.practiceapp.QuizTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuizPageTest extends AppTest {

    /**
     * The bundled asset page that both web quiz screens load.
     */
    static final String PAGE = "file:///android_asset/Interviewprep/src/MCQ/index.html";

    /** What the MCQ page sends when the learner picks the given answers of the sample quiz. */
    static String pageScore(int score, String first, String second) {
        // The message holds one answer for each of 8605-q1 and 8605-q2, so one stored result gives
        // two TestTable rows. score is the total for the whole quiz.
        return "{\"edgeId\":\"8605\",\"score\":" + score + ",\"param\":[{\"test_uniqid\":\"8605\",\"ques_uniqid\":\"8605-q1\",\"ans_uniqid\":\""
                + first + "\",\"date_ms\":4000},{\"test_uniqid\":\"8605\",\"ques_uniqid\":\"8605-q2\",\"ans_uniqid\":\"" + second + "\",\"date_ms\":9000}]}";
    }

    /**
     * Passing null as where reads the whole table. An empty result comes back as null, not as an
     * empty list.
     */
    static ArrayList<BaseBean> rows(DeviceTableType table, String where) {
        return AppEngine.getInstance().queryTable(table, null, where, null, null, null, null);
    }

    /**
     * The assessment screen takes its quiz id, module and name from this state, so the state is
     * stored before the activity is built.
     */
    private AssismentActivity openAssessment() {
        ActivityState state = new ActivityState();
        state.assesmentID = QUIZ;
        state.moduleID = "8591";
        state.scnName = "Greetings quiz";
        IntentHelper.addObjectForKey("intentdata", state);
        return Robolectric.buildActivity(AssismentActivity.class).setup().get();
    }

    @Test
    public void assessmentPageTakesTheQuizAndStoresTheScore() throws Exception {
        openChapter();
        AssismentActivity screen = openAssessment();
        WebView page = screen.findViewById(R.id.web_view);
        assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());
        String html = IOUtils.toString(screen.getAssets().open("Interviewprep/src/MCQ/index.html"), StandardCharsets.UTF_8);
        assertTrue(html.contains("function CloseAudioVideo()"));
        JSInterface bridge = new JSInterface(screen);
        // The bridge tells the page which quiz to show and where its XML lies, which is quiz.xml
        // in the chapter folder.
        JSONObject data = new JSONObject(bridge.getMcqJsonStr());
        assertEquals(QUIZ, data.getString("edgeId"));
        assertEquals(new File(QuizTest.chapterDir(), "quiz.xml").getAbsolutePath(), data.getString("path"));

        // A status-0 progress message is shown to the learner as an alert.
        bridge.handleProgessBarResp("{\"status\":0,\"msg\":\"Please answer every question.\"}");
        waitFor("the page's alert", () -> "Please answer every question.".equals(alertText()));
        // A score of 3 with answers b and c finishes the screen once it is stored. That produces
        // two TestTable rows and one complete tracking row of type 3 with usage score 3.
        bridge.handleAssesmentScore(pageScore(3, "8605-q1-b", "8605-q2-c"));
        waitFor("the stored score", screen::isFinishing);
        assertEquals(2, rows(DeviceTableType.TestTable, "edgeId = '8605'").size());
        TrackingBean track = (TrackingBean) rows(DeviceTableType.TrackingTable, "edgeID = '8605'").get(0);
        assertEquals(3, track.getTrackType());
        assertEquals(3f, track.getUsageScore(), 0f);
        assertTrue(track.isComplete());
    }

    @Test
    public void practicePageStoresTheScoreAndReturnsToTheChapter() throws Exception {
        openChapter();
        AppConstant.MCQDASHBOARD_MCQEDGEID = QUIZ;
        AppConstant.MCQDASHBOARD_PRACNAME = "Greetings quiz";
        IntentHelper.addObjectForKey("intentdata", QuizTest.quizState());
        McqPracticeActivity screen = Robolectric.buildActivity(McqPracticeActivity.class).setup().get();
        assertEquals(PAGE, shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("Greetings quiz", text(screen, R.id.header_tv));

        // A message that is not JSON is ignored: the screen stays open and nothing is stored.
        new JSInterface(screen).handleAssesmentScore("no score");
        // Idles the main looper so that any posted work has run before those checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        assertNull(rows(DeviceTableType.TestTable, null));

        // A valid result returns to the scenario screen and stores each answer with the total
        // score 5. It tracks the quiz as type 21, not the assessment page's 3.
        new JSInterface(screen).handleAssesmentScore(pageScore(5, "8605-q1-b", "8605-q2-a"));
        waitForScreen(ScenarioActivity.class);
        TestTableBean first = (TestTableBean) rows(DeviceTableType.TestTable, "queUid = '8605-q1'").get(0);
        assertEquals("8605-q1-b", first.getAnsUid());
        assertEquals(5, first.getScore());
        assertEquals(21, ((TrackingBean) rows(DeviceTableType.TrackingTable, "edgeID = '8605'").get(0)).getTrackType());
    }

    @Test
    public void nativeQuizScoresEachDeliveryByItsRule() throws Exception {
        openChapter();
        // q and a are format templates for one question and one answer. The quiz built below has
        // five questions: an mmc, an es, an mc with images, an mc with audio, and a dd.
        String q = "<question><uniqid>%s</uniqid><format><delivery>%s</delivery></format><content>%s</content><answers>%s</answers></question>";
        String a = "<answer><uniqid>%s</uniqid><content>%s</content><is_correct>%s</is_correct><media>%s</media></answer>";
        String media = "PracticeApp/CRS-859/course/ch1/media/";
        String xml = "<assess>"
                + String.format(q, "m1", "mmc", "Pick both greetings", String.format(a, "m1-a", "Hello", "true", "") + String.format(a, "m1-b", "Hi", "true", "")
                + String.format(a, "m1-c", "Table", "false", ""))
                + String.format(q, "e1", "es", "Greet a colleague", "")
                + String.format(q, "i1", "mc", "Pick the picture", String.format(a, "i1-a", "Word", "true", media + "word.png")
                + String.format(a, "i1-b", "Other", "false", media + "word.png"))
                + String.format(q, "a1", "mc", "Pick the sound", String.format(a, "a1-a", "Word", "false", media + "word.mp3")
                + String.format(a, "a1-b", "Read", "true", media + "read.mp3"))
                + String.format(q, "d1", "dd", "Match", String.format(a, "d1-a", "Hello", "true", "") + String.format(a, "d1-b", "Bye", "true", ""))
                + "</assess>";
        // Overwrites the chapter's quiz.xml so that openQuiz shows this quiz.
        FileUtils.writeStringToFile(new File(QuizTest.chapterDir(), "quiz.xml"), xml, StandardCharsets.UTF_8);

        AssismentActivityNative quiz = openQuiz(new Intent());
        RecyclerView options = quiz.findViewById(R.id.option_rv);
        // Each delivery gets its own adapter: MMCQAdapter for mmc, then MCQImageAdapter for the
        // image mc and McqAudioAdapter for the audio mc.
        assertTrue(options.getAdapter() instanceof MMCQAdapter);
        // Picks options 0 and 1, m1-a and m1-b, which are both correct answers.
        answer(quiz, 0, 1);
        assertEquals("Question 2 of 5", text(quiz, R.id.ques_count_tv));
        ((EditText) quiz.findViewById(R.id.essay_et)).setText("Good morning!");
        // The essay is submitted with its typed text.
        quiz.findViewById(R.id.submit_btn).performClick();
        assertTrue(options.getAdapter() instanceof MCQImageAdapter);
        // Submitting with nothing selected shows the select-an-answer toast and stays on the same
        // question.
        quiz.findViewById(R.id.submit_btn).performClick();
        assertEquals(string(R.string.assess_select_answer), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Option 1 of the image question, i1-b, is wrong. Option 1 of the audio question, a1-b, is
        // right.
        answer(quiz, 1);
        assertTrue(options.getAdapter() instanceof McqAudioAdapter);
        answer(quiz, 1);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.dd_layout).getVisibility());
        // The drag-and-drop question is submitted as laid out, so its result depends on whether
        // the given order comes out as Hello~Bye.
        answer(quiz);

        Intent score = waitForScreen(Activity_AssesmentScore.class);
        JSONArray answers = new JSONArray(score.getStringExtra("FinalAnswerJSON"));
        assertEquals("m1-a,m1-b", answers.getJSONObject(0).getString("givenAns"));
        assertEquals("1", answers.getJSONObject(0).getString("isCorrect"));
        assertEquals("Good morning!", answers.getJSONObject(1).getString("es_text"));
        assertEquals("0", answers.getJSONObject(2).getString("isCorrect"));
        assertEquals("1", answers.getJSONObject(3).getString("isCorrect"));
        boolean matched = answers.getJSONObject(4).getString("givenAns").equals("Hello~Bye");
        assertEquals(matched ? "1" : "0", answers.getJSONObject(4).getString("isCorrect"));
        // Worked example: m1 and a1 are right and i1 is wrong, giving 2, or 3 if the drag-and-drop
        // matched. The essay is left out of TotalCount, which is 4 of the 5 questions.
        assertEquals(matched ? 3 : 2, score.getIntExtra("TotalCorrectAnswerCount", -1));
        assertEquals(4, score.getIntExtra("TotalCount", -1));
        assertEquals(5, score.getIntExtra("TotalQuestionCount", -1));
    }

    @Test
    public void scoreScreenScalesTheScoreAndNumbersEachAttempt() throws Exception {
        openChapter();
        Intent attempt = QuizTest.takeQuiz();
        // Saves the same attempt twice through report_btn, storing the state again before each
        // build.
        for (int i = 0; i < 2; i++) {
            IntentHelper.addObjectForKey("intentdata", QuizTest.quizState());
            Robolectric.buildActivity(Activity_AssesmentScore.class, attempt).setup().get().findViewById(R.id.report_btn).performClick();
        }
        ArrayList<BaseBean> attempts = rows(DeviceTableType.TestAttemptTable, null);
        assertEquals(2, attempts.size());
        int second = ((TestAttemptBean) attempts.get(1)).getAttempt_id();
        // Attempt ids are consecutive. Each attempt stores two TestTable rows with score 2, four
        // rows in all.
        assertEquals(((TestAttemptBean) attempts.get(0)).getAttempt_id() + 1, second);
        ArrayList<BaseBean> latest = rows(DeviceTableType.TestTable, "attempt_id = " + second);
        assertEquals(2, latest.size());
        assertEquals(2, ((TestTableBean) latest.get(0)).getScore());
        assertEquals(4, rows(DeviceTableType.TestTable, null).size());

        Intent allRight = new Intent(attempt).putExtra("TotalCorrectAnswerCount", 2);
        // Two right out of two shows the well-done message, and none right asks the learner to try
        // again.
        assertEquals(string(R.string.MCQ_WELLDONE), text(Robolectric.buildActivity(Activity_AssesmentScore.class, allRight).setup().get(), R.id.main_message));
        Intent noneRight = new Intent(attempt).putExtra("TotalCorrectAnswerCount", 0);
        assertEquals("Try again to get score", text(Robolectric.buildActivity(Activity_AssesmentScore.class, noneRight).setup().get(), R.id.sub_message));
        // For type 2, 6 right out of 8 is shown as 5.
        Intent speedReading = new Intent(attempt).putExtra("type", 2).putExtra("TotalCorrectAnswerCount", 6).putExtra("TotalCount", 8);
        assertEquals("5", text(Robolectric.buildActivity(Activity_AssesmentScore.class, speedReading).setup().get(), R.id.total_answer));
    }

    @Test
    public void pageResultReplacesTheEarlierOne() throws Exception {
        openChapter();
        openAssessmentAndSend(pageScore(0, "8605-q1-a", "8605-q2-b"));
        openAssessmentAndSend(pageScore(5, "8605-q1-b", "8605-q2-a"));
        // The second result replaces the stored answer rows, so both rows carry the newer score 5,
        // while the tracking table keeps two rows of type 3.
        ArrayList<BaseBean> stored = rows(DeviceTableType.TestTable, "edgeId = '8605'");
        assertEquals(2, stored.size());
        for (BaseBean row : stored) {
            assertEquals(5, ((TestTableBean) row).getScore());
        }
        assertEquals(2, rows(DeviceTableType.TrackingTable, "edgeID = '8605' AND trackType = 3").size());
    }

    /**
     * Opens a fresh assessment screen, sends one result and waits until storing it finishes the
     * screen.
     */
    private void openAssessmentAndSend(String score) {
        AssismentActivity screen = openAssessment();
        new JSInterface(screen).handleAssesmentScore(score);
        waitFor("the stored score", screen::isFinishing);
    }
}
