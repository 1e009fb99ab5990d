/*
 * Covers the class-slides and assignment screens that are reached from the drawer after logIn,
 * against the course-server stub whose accounts and grades the tests set. The helpers open the
 * assignment list and wait until its adapter is set, open the first row for an answer, and feed a
 * file back through the document picker that the answer screen starts. Submissions are then
 * checked through the list rows (whose tags hold the assignment JSON), and through the toasts,
 * alerts and score screen.
 */
package com.selrivia.practiceapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.ui.Activity_ClassSlide_List;
import com.selrivia.practiceapp.ui.Activity_PDF;
import com.selrivia.practiceapp.ui.AssigmentActivityList;
import com.selrivia.practiceapp.ui.AssigmentScoreView;
import com.selrivia.practiceapp.ui.Assisgment_UploadFile_Activity;
import com.wiley.application.R;

import coursestub.CourseServer;
import coursestub.TestAccounts;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VariantsAssignmentTest extends VariantsTest {

    /**
     * Returns the text of the TextView with that id on the given screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The assignment list, opened from the drawer and loaded. */
    private static RecyclerView assignments() {
        pickFromDrawer(R.id.nav_assignment);
        AssigmentActivityList list = openNext(AssigmentActivityList.class);
        RecyclerView rows = list.findViewById(R.id.rcv_assismentlist);
        // The adapter is set once the list has loaded, so a null adapter means the rows are not
        // there yet.
        waitFor("the assignments", () -> rows.getAdapter() != null);
        return rows;
    }

    /** Opens the first assignment (not graded) for an answer. */
    private static Assisgment_UploadFile_Activity openFirst() {
        row(assignments(), 0).performClick();
        return openNext(Assisgment_UploadFile_Activity.class);
    }

    /** Picks a file of that size through the document picker the screen opens. */
    private static void pick(Assisgment_UploadFile_Activity screen, String name, long size) throws Exception {
        // FileProvider keeps its path roots in a static cache. Clearing it makes getUriForFile
        // build roots from this test's storage directory rather than reuse ones from an earlier
        // test.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            // setLength gives the file its exact size without writing data, so a file over the
            // size limit is cheap to make.
            f.setLength(size);
        }
        // Starting the upload opens the picker, which must be an open-document request.
        screen.uploadFIle(null);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        Uri picked = FileProvider.getUriForFile(screen, "com.wiley.application.provider", file);
        // Delivering RESULT_OK with the file's content URI is what the screen receives when a file
        // is chosen.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void classSlidesListTheCourseSlidesAndOpenOne() {
        logIn();
        // The slide list is for the course stored under lastCourseCode.
        prefs().edit().putString("lastCourseCode", "CRS-859").commit();
        pickFromDrawer(R.id.nav_classslide);
        Activity_ClassSlide_List slides = openNext(Activity_ClassSlide_List.class);
        RecyclerView list = slides.findViewById(R.id.class_slide);
        waitFor("the slides", () -> list.getAdapter() != null);
        View first = row(list, 0);
        assertEquals("Lesson 1 Greetings", ((TextView) first.findViewById(R.id.slide_name)).getText().toString());

        first.performClick();
        Intent pdf = waitForScreen(Activity_PDF.class);
        assertEquals("https://content.example/live/slides/CRS-859/Lesson-1-Greetings.pdf", pdf.getStringExtra("file_name"));
        // The PDF screen gets the slide's web address with the source set to web.
        assertEquals("web", pdf.getStringExtra("source"));
    }

    @Test
    public void assignmentsListWithTheirCoinTotals() {
        // Grading before logIn means the list loads with the grade already on the server.
        CourseServer.gradeAssignment("learner@sample.example", "502", 8, 15, "Well structured.");
        logIn();
        RecyclerView rows = assignments();
        Activity list = (Activity) rows.getContext();
        // The header total and each row's coins reflect that grade.
        assertEquals("15/30", text(list, R.id.coin_count));
        assertEquals("Introduce yourself", ((TextView) row(rows, 0).findViewById(R.id.assignment_name)).getText().toString());
        assertEquals("15/20", ((TextView) row(rows, 1).findViewById(R.id.assignment_coins)).getText().toString());
    }

    @Test
    public void assignmentIsReadAnsweredWithAFileAndSubmitted() throws Exception {
        logIn();
        Assisgment_UploadFile_Activity answer = openFirst();
        assertEquals("Introduce yourself", text(answer, R.id.assignment_name));
        assertEquals("Write five sentences introducing yourself to a new team.", text(answer, R.id.assignment_desc));
        answer.findViewById(R.id.download_resource).performClick();
        Intent brief = shadowOf(answer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, brief.getAction());
        // The brief opens as a view intent for the slide PDF.
        assertEquals("https://content.example/live/slides/CRS-859/Lesson-1-Greetings.pdf", brief.getDataString());

        pick(answer, "intro.txt", 12);
        // The picked file's name is shown on the screen.
        assertEquals("intro.txt", text(answer, R.id.file_name));
        ((EditText) answer.findViewById(R.id.user_response)).setText("I'm Sam, a sales manager.");
        answer.findViewById(R.id.button3).performClick();
        waitFor("the submission", answer::isFinishing);
        assertEquals("Your response submitted successfully.", ShadowToast.getTextOfLatestToast());

        RecyclerView rows = assignments();
        JSONObject sent = (JSONObject) row(rows, 0).getTag();
        assertEquals("submitted", sent.optString("status"));
        // The stored response is form-encoded, so the spaces become + and the comma becomes %2C.
        assertEquals("I'm+Sam%2C+a+sales+manager.", sent.optString("response_text"));
    }

    @Test
    public void gradedAssignmentShowsItsGradeAndTheAnswer() {
        // A stand-in on which the second assignment is not graded yet.
        TestAccounts.wipe();
        logIn();
        row(assignments(), 1).performClick();
        Assisgment_UploadFile_Activity answer = openNext(Assisgment_UploadFile_Activity.class);
        ((EditText) answer.findViewById(R.id.user_response)).setText("I'm Sam & I sell software.");
        answer.findViewById(R.id.button3).performClick();
        waitFor("the submission", answer::isFinishing);
        // Grading after the submission turns the same row into one that opens the score screen
        // instead of the answer screen.
        CourseServer.gradeAssignment("learner@sample.example", "502", 8, 15, "Well structured.");
        row(assignments(), 1).performClick();
        AssigmentScoreView score = openNext(AssigmentScoreView.class);
        assertEquals("Describe your job", text(score, R.id.tv_assignmentname));
        // The response is shown decoded, with the ampersand as typed.
        assertEquals("I'm Sam & I sell software.", text(score, R.id.tv_description));
        assertEquals("8", text(score, R.id.tv_scoregain));
        assertEquals("/10", text(score, R.id.tv_totalscore));
        assertEquals("Well structured.", text(score, R.id.tv_comment));
        score.findViewById(R.id.button3).performClick();
        assertTrue(score.isFinishing());
    }

    @Test
    public void submissionNeedsAnAnswerASmallFileAndTheServersYes() throws Exception {
        logIn();
        Assisgment_UploadFile_Activity answer = openFirst();
        answer.findViewById(R.id.button3).performClick();
        assertEquals("Please write the response", ShadowToast.getTextOfLatestToast());

        // 20971521 is 20 × 1024 × 1024 + 1, one byte over 20 MB, so the file is refused and the
        // file name stays empty.
        pick(answer, "big.mp4", 20971521);
        assertEquals("Maximum file size allowed is 20MB.", alertText());
        assertEquals("", text(answer, R.id.file_name));

        // An expired token makes the server refuse the submission, and the screen shows the
        // problem toast and finishes.
        prefs().edit().putString("token", "expired").commit();
        ((EditText) answer.findViewById(R.id.user_response)).setText("Hello");
        answer.findViewById(R.id.button3).performClick();
        waitFor("the refusal", answer::isFinishing);
        assertEquals("There is some problem please try after some time.", ShadowToast.getTextOfLatestToast());
    }
}
