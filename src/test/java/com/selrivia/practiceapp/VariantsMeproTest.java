/*
 * Drives the MePro learner journey through the dashboard, intro, chapter list, test landing,
 * remediation and score screens, each opened with the Intent its caller would send. The fixtures
 * build on one another. meproLearner registers storage, creates and logs in an account holding the
 * sample package, and stores the chosen product in preferences. meproCourse then waits for the
 * dashboard's course fetch and adds two assessment catalogue rows, a quiz and a review test, whose
 * skills, question counts and durations are kept in preferences. Tests assert on view text,
 * preferences and the next started screen, and tap dialog buttons through answer.
 */
package com.selrivia.practiceapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.adurobeans.Track;
import com.selrivia.practiceapp.adurobeans.TrackReq;
import com.selrivia.practiceapp.appconstant.CatLogType;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.ui.Activity_CompList;
import com.selrivia.practiceapp.ui.Activity_MePro_Dashboard;
import com.selrivia.practiceapp.ui.Activity_Mepro_Intro;
import com.selrivia.practiceapp.ui.Activity_Mepro_chaplist;
import com.selrivia.practiceapp.ui.AssismentActivityNative;
import com.selrivia.practiceapp.ui.MeproLanding;
import com.selrivia.practiceapp.ui.MeproRemediation;
import com.selrivia.practiceapp.ui.Mepro_Score_Activity;
import com.selrivia.practiceapp.ui.ScenarioActivity;
import com.wiley.application.R;

import coursestub.TestAccounts;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VariantsMeproTest extends VariantsTest {

    /**
     * Reads a view's text by id. It throws ClassCastException when the view is not a TextView, and
     * NullPointerException when the id is not on the screen.
     */
    static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** A new learner holding the sample pack, logged in, with the product chosen as the product list stores it. */
    static String meproLearner() {
        // Gives the external storage volume equal total, free and available block counts, so the
        // volume reads as entirely free to any space check.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        // Creates the account with the name Mepro, which the intro test expects in its greeting.
        String learner = TestAccounts.add("Mepro", "learner123", true);
        TestAccounts.grantPackage(learner, "PKG-SAMPLE");
        logIn(learner, "learner123");
        // Stores product id 1 as the product list would. The bookmark keys the tests read later,
        // such as last_topic_id_1, end in that same id.
        prefs().edit().putInt("ProductId", 1).putString("ProductName", "Workplace English").putString("LoginId", learner).commit();
        return learner;
    }

    /** The dashboard, opened as the product list opens it, once it has fetched the course. */
    static Activity_MePro_Dashboard dashboard() {
        Activity_MePro_Dashboard dashboard = open(Activity_MePro_Dashboard.class, new Intent());
        // Returns only after the course fetch has filled the topic name, so callers work on loaded
        // data.
        waitFor("the course on the dashboard", () -> "Meeting people".equals(text(dashboard, R.id.topic_name)));
        return dashboard;
    }

    /** The learner's course with a quiz (remediated by the first topic) and a review test after its topic, as a MePro course lists them. */
    static void meproCourse() {
        meproLearner();
        dashboard();
        // The quiz is type 2 and the review is type 3. The score tests pass the same numbers as
        // mAssesmentType, and the landing expects assesType "3" when it leads on to the review.
        assessment("8595", "Module 1 quiz", 2);
        assessment("8596", "Module 1 review", 3);
    }

    /**
     * Inserts one assessment catalogue row under parent edge 8590, with remediation topic 8591 and
     * zipped content unpacked at the given data path. It then stores the skills JSON, the question
     * count and the duration under keys prefixed with the edge id. For edge 8595, the landing
     * shows these as "2 Questions", "10 minutes" and a two-item skill list.
     */
    private static void assessment(String edgeId, String name, int type) {
        CatLogContentBean quiz = new CatLogContentBean();
        quiz.setCatEdgeID("8590");
        quiz.setCatContEdgeID(edgeId);
        quiz.setCatType(CatLogType.ASSISMENT_XML);
        quiz.setmAssesmentType(type);
        quiz.setName(name);
        quiz.setDesc("");
        quiz.setData("PracticeApp/CRS-859/course/quiz1");
        quiz.setZipurl("CRS-859/quiz1.zip");
        quiz.setZipsize(2048);
        quiz.setmREmediationEdgeId("8591");
        quiz.setSkillQuesJson("[]");
        quiz.setPackageCode("PKG-SAMPLE");
        quiz.setAction("0");
        quiz.setWriteTime(new DateBean(System.currentTimeMillis()));
        ArrayList<BaseBean> rows = new ArrayList<>();
        rows.add(quiz);
        AppEngine.getInstance().inserIntoDb(DeviceTableType.CatLogContentTable, rows);
        prefs().edit().putString(edgeId + "_skills", "[{\"skill_id\":1,\"skill_name\":\"Listening\"},{\"skill_id\":2,\"skill_name\":\"Speaking\"}]")
                .putString(edgeId + "_total_ques", "2").putInt(edgeId + "_duration", 10).commit();
    }

    /** Sends the server the tracking of a chapter just studied, as the app's sync does. */
    static void studied(String edgeId) throws Exception {
        // The end is now and the start is 90 seconds earlier. So chapter 8592 is tracked with 90
        // s, which the dashboard shows as 01 min 30 s.
        long now = System.currentTimeMillis();
        Track track = new Track();
        track.setEdge_id(edgeId);
        track.setCourse_code("CRS-859");
        track.setPackage_code("PKG-SAMPLE");
        track.setStart_date_ms(now - 90000);
        track.setEnd_date_ms(now);
        ArrayList<Track> tracks = new ArrayList<>();
        tracks.add(track);
        TrackReq req = new TrackReq();
        // Uses the token stored at login, or an empty string if none was stored.
        req.setToken(prefs().getString("token", ""));
        req.setDecree("track");
        req.setParam(tracks);
        // Serialises the request with Jackson and posts the JSON straight to the service endpoint
        // instead of going through a screen.
        AppEngine.mNetwork.sendServerReq("service-mobile.php", new ObjectMapper().writeValueAsString(req));
    }

    /** Taps a button of the last dialog the app shows. */
    static void answer(int button) {
        // Throws NullPointerException if no dialog has been shown yet, or if the button id is not
        // in the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
    }

    @Test
    public void dashboardResumesTheBookmarkWithGoalsAndFigures() throws Exception {
        meproLearner();
        // The tracking is sent before the dashboard opens, so its course fetch already returns the
        // bookmark and the time for chapter 8592.
        studied("8592");
        Activity_MePro_Dashboard dashboard = dashboard();
        // The fetch stores the bookmark: course code CRS-859, topic 8591 and chapter 8592.
        assertEquals("CRS-859", prefs().getString("lastCourseCode", null));
        assertEquals(8591, prefs().getInt("last_topic_id_1", 0));
        assertEquals("8592", prefs().getString("last_chap_id_1", null));
        // The 90 s studied are split into 01 minutes and 30 seconds.
        waitFor("the time spent", () -> "30".equals(text(dashboard, R.id.total_sec)));
        assertEquals("01", text(dashboard, R.id.total_min));
        assertEquals("Hello and welcome", text(dashboard, R.id.chap_name));

        // Called as the reset control's click handler with no View, so that the goal picker shows.
        dashboard.resetDailyGoal(null);
        ((Spinner) dashboard.findViewById(R.id.time_interval_spinner)).setSelection(1);
        // Setting the goal hides the picker. The expected text implies a 30-minute goal minus the
        // 1 whole minute studied, leaving 29, with 1 also shown as the average.
        dashboard.findViewById(R.id.tv_setgoal).performClick();
        assertEquals(View.GONE, dashboard.findViewById(R.id.dailygoal_parent).getVisibility());
        waitFor("the daily goal", () -> "You're 29 mins away from today's goal .Keep up the good work!".equals(text(dashboard, R.id.tv_discrip)));
        assertEquals("30", text(dashboard, R.id.totalmin_tv));
        assertEquals("1", text(dashboard, R.id.tv_avrgTime));

        // Continue resumes the bookmark: the chapter list receives topic 8591 as id and chapter
        // 8592 to reopen.
        dashboard.findViewById(R.id.continue_btn).performClick();
        Intent chapters = waitForScreen(Activity_Mepro_chaplist.class);
        assertEquals("8591", chapters.getStringExtra("id"));
        assertEquals("8592", chapters.getStringExtra("chapter_edge_id"));
    }

    @Test
    public void introWelcomesTheLearnerAndOpensTheDashboard() {
        meproLearner();
        Activity_Mepro_Intro intro = open(Activity_Mepro_Intro.class, new Intent());
        // The greeting uses the account name given in meproLearner.
        assertEquals("Hi Mepro, Welcome to MePro!", text(intro, R.id.welcom_msg));
        assertEquals("file:///android_asset/Interviewprep/src/instruction/slide.html",
                shadowOf((WebView) intro.findViewById(R.id.introduction_view)).getLastLoadedUrl());
        // Opening the intro has already set showIntro to false.
        assertTrue(!prefs().getBoolean("showIntro", true));
        // Called as the button's click handler with no View. It starts the dashboard and finishes
        // the intro.
        intro.openTopicList(null);
        waitForScreen(Activity_MePro_Dashboard.class);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void chapterListOpensAChapterAndLeadsOnAtTheTopicsEnd() {
        meproCourse();
        // These extras match what the dashboard sends for topic 8591.
        Intent fromDashboard = new Intent().putExtra("id", "8591").putExtra("name", "Meeting people").putExtra("desc", "Greetings and introductions.");
        // Kept as a controller so the test can pause and resume the same list later.
        ActivityController<Activity_Mepro_chaplist> list = Robolectric.buildActivity(Activity_Mepro_chaplist.class, fromDashboard).setup();
        assertEquals("Meeting people", text(list.get(), R.id.header_tv));
        assertEquals("Level 1", text(list.get(), R.id.level_tv));
        RecyclerView chapters = list.get().findViewById(R.id.topic_view);
        // A set adapter is taken as the sign that the chapters have loaded.
        waitFor("the chapters", () -> chapters.getAdapter() != null);
        View chapter = row(chapters, 0);
        assertEquals("Hello and welcome", ((TextView) chapter.findViewById(R.id.chapterName_view)).getText().toString());
        // Tapping a chapter asks for confirmation first; yes opens the scenario player.
        chapter.performClick();
        answer(R.id.tv_yes);
        waitForScreen(ScenarioActivity.class);

        // Setting this flag before the pause and resume makes the resumed list offer to move on.
        // Yes leads to the next catalogue item after the topic.
        Activity_CompList.ClosedScreen = true;
        list.pause().resume();
        answer(R.id.yes_btn);
        // The course's own quiz (8597) follows its topic in the catalogue.
        Intent quiz = waitForScreen(MeproLanding.class);
        assertEquals("8597", quiz.getStringExtra("edgeId"));
        assertEquals("2", quiz.getStringExtra("assesType"));
        // Moving on also moves the bookmark to 8597.
        assertEquals(8597, prefs().getInt("last_topic_id_1", 0));
    }

    @Test
    public void landingShowsTheTestAndStartsItOnceDownloaded() {
        meproCourse();
        // This Intent is the one the chapter list sends for quiz 8595, remediated by topic 8591.
        Intent fromList = new Intent().putExtra("edgeId", "8595").putExtra("title", "Module 1 quiz").putExtra("assesType", "2").putExtra("remediation_id", "8591");
        MeproLanding landing = open(MeproLanding.class, fromList);
        // The heading matches type 2. The time, question count and skill list come from the
        // preferences meproCourse stored for 8595.
        assertEquals("Get ready for a Quiz!", text(landing, R.id.tv_heading));
        assertEquals("Module 1 quiz", text(landing, R.id.tv_title));
        assertEquals("10 minutes", text(landing, R.id.tv_time));
        assertEquals("2 Questions", text(landing, R.id.tv_question));
        assertEquals(2, ((RecyclerView) landing.findViewById(R.id.rcv_skill)).getAdapter().getItemCount());

        // Starting asks to download the zip. After yes, the assessment screen opens and quiz.xml
        // sits unzipped under the row's data path in external files.
        landing.findViewById(R.id.btn_startQuiz).performClick();
        answer(R.id.tv_yes);
        waitForScreen(AssismentActivityNative.class);
        assertTrue(new java.io.File(landing.getExternalFilesDir(null), "PracticeApp/CRS-859/course/quiz1/quiz.xml").isFile());
    }

    @Test
    public void remediationSendsWeakSkillsToTheirChapters() {
        meproCourse();
        // Skill 1 scored 80% and skill 2 scored 40%.
        Intent fromScore = new Intent().putExtra("edgeid", "8595").putExtra("mRemediationEdgeId", "8591")
                .putExtra("1_percentage", 80).putExtra("2_percentage", 40);
        MeproRemediation remediation = open(MeproRemediation.class, fromScore);
        RecyclerView skills = remediation.findViewById(R.id.rcv_remediationon);
        // Skill 1 (80%) gets the check mark and skill 2 (40%) does not, in the order of the skills
        // JSON.
        assertEquals(View.VISIBLE, row(skills, 0).findViewById(R.id.img_check).getVisibility());
        assertEquals(View.INVISIBLE, row(skills, 1).findViewById(R.id.img_check).getVisibility());
        row(skills, 0).performClick();
        // Tapping a checked skill starts no screen.
        assertEquals(null, nextStarted());
        row(skills, 1).performClick();
        // The weak skill opens the chapter list for skill 2 in topic 8591, with the topic's name
        // taken from the catalogue.
        Intent chapters = waitForScreen(Activity_Mepro_chaplist.class);
        assertEquals("2", chapters.getStringExtra("skill_id"));
        assertEquals("8591", chapters.getStringExtra("remediation_edgeId"));
        assertEquals("Meeting people", chapters.getStringExtra("name"));
    }

    /**
     * Opens the score screen as a finished test does. It passes correct out of total answers, uses
     * total as the question count too, and names remediation topic 8591. The tests use type 2 for
     * a quiz, 3 for a review and 4 for a level test.
     */
    private static Mepro_Score_Activity score(String edgeId, int type, int correct, int total) {
        Intent fromQuiz = new Intent().putExtra("edgeid", edgeId).putExtra("remediationEdgeId", "8591").putExtra("TotalCorrectAnswerCount", correct)
                .putExtra("TotalCount", total).putExtra("TotalQuestionCount", total).putExtra("mAssesmentType", type);
        return open(Mepro_Score_Activity.class, fromQuiz);
    }

    @Test
    public void scoreShowsTheResultAndLeadsToRemediationRetakeOrTheNextTest() {
        meproCourse();
        // 1 of 2 correct gives 50%, which is also saved under 8595_score.
        Mepro_Score_Activity result = score("8595", 2, 1, 2);
        assertEquals("50%", text(result, R.id.tv_score));
        assertEquals("1/2", text(result, R.id.tv_question));
        assertEquals("Quiz", text(result, R.id.textView65));
        assertEquals("50%", prefs().getString("8595_score", null));

        // Remediation opens with the quiz's edge id and its remediation topic.
        result.findViewById(R.id.btn_remediation1).performClick();
        Intent remediation = waitForScreen(MeproRemediation.class);
        assertEquals("8595", remediation.getStringExtra("edgeid"));
        assertEquals("8591", remediation.getStringExtra("mRemediationEdgeId"));

        // Continue goes on to the next test in the catalogue, review 8596 with type 3.
        result.findViewById(R.id.btn_continue).performClick();
        Intent next = waitForScreen(MeproLanding.class);
        assertEquals("8596", next.getStringExtra("edgeId"));
        assertEquals("3", next.getStringExtra("assesType"));

        // A new score screen is opened for the retake check. Retake reopens the landing for 8595
        // and finishes the score screen.
        result = score("8595", 2, 1, 2);
        result.findViewById(R.id.btn_remediation).performClick();
        assertEquals("8595", waitForScreen(MeproLanding.class).getStringExtra("edgeId"));
        assertTrue(result.isFinishing());
    }

    @Test
    public void scorePassMarksDecideReviewAndLevelResultsAndTheLevelUp() {
        meproCourse();
        // Sets the review pass mark to 70%, the level pass mark to 60%, and the current level to
        // 1.
        prefs().edit().putInt("review_passing_percentage", 70).putInt("level_passing_score", 60).putString("selectedLevel", "1").commit();
        // 2 of 3 is 66.7%, shown as 66% with the fraction dropped. That is below 70, so a retake
        // is asked.
        Mepro_Score_Activity review = score("8596", 3, 2, 3);
        assertEquals("66%", text(review, R.id.tv_score));
        assertEquals("Retake the review test, improve your score & get access to rest of the learning modules", text(review, R.id.tv_decs));
        // 3 of 3 is 100%, so the review pass view shows.
        review = score("8596", 3, 3, 3);
        assertEquals(View.VISIBLE, review.findViewById(R.id.review_pass).getVisibility());

        // 2 of 4 is 50%, below the level mark of 60. Continue then finishes the screen.
        Mepro_Score_Activity level = score("8596", 4, 2, 4);
        assertEquals("Retake the review test, improve your score & get access to rest of the levels", text(level, R.id.tv_decs));
        level.findViewById(R.id.btn_continue).performClick();
        assertTrue(level.isFinishing());

        // 3 of 5 is exactly 60%, which meets the mark. Continue opens the level popup, which still
        // shows level 1.
        level = score("8596", 4, 3, 5);
        assertEquals("Congratulations! You\u2019ve made it to the next level", text(level, R.id.tv_decs));
        level.findViewById(R.id.btn_continue).performClick();
        assertEquals(View.VISIBLE, level.findViewById(R.id.level_popup).getVisibility());
        assertEquals("Level 1", text(level, R.id.level_count));
        // Confirming the level-up finishes the screen and stores level 2.
        level.UpdateLevel(null);
        Activity up = level;
        waitFor("the next level", up::isFinishing);
        assertEquals("2", prefs().getString("selectedLevel", null));
    }
}
