/*
 * Checks the chapter screen of the sample chapter opened by ChapterTest.openChapter: the page it
 * loads, the component data it hands that page, and what going back, going home, opening the quiz
 * and losing the chapter folder lead to. Each test reaches the app only through the screen's
 * buttons and the JSInterface call that CAP.html makes, then asserts on the screens started,
 * database rows, preferences and dialogs.
 */
package com.selrivia.practiceapp;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;

import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.JSInterface;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.ui.AssismentActivityNative;
import com.selrivia.practiceapp.ui.CatlogActivity;
import com.selrivia.practiceapp.ui.DashBoardActivity;
import com.selrivia.practiceapp.ui.ScenarioActivity;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChapterScreenTest extends ChapterTest {

    @Test
    public void chapterPageListsEveryComponent() throws Exception {
        ScenarioActivity chapter = openChapter().get();
        WebView page = chapter.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/Interviewprep/src/catlog/CAP.html", shadowOf(page).getLastLoadedUrl());
        // The root layout's background colour is compared exactly, so any change to the screen's
        // colour fails this check.
        assertEquals(0xff1e3d7c, ((ColorDrawable) chapter.findViewById(R.id.parent_layout).getBackground()).getColor());

        JSONObject data = new JSONObject(new JSInterface(chapter).getScnJsonStr());
        assertEquals("Hello and welcome", data.getString("name"));
        // Every group's contentArray is flattened into uid:type pairs, each followed by a space,
        // so the expected string fixes which components appear and their order across groups; for
        // example 8605 comes before 8604 and 8609 before 8608.
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < data.getJSONArray("capArray").length(); i++) {
            JSONArray items = data.getJSONArray("capArray").getJSONObject(i).getJSONArray("contentArray");
            for (int j = 0; j < items.length(); j++) types.append(items.getJSONObject(j).getString("uid")).append(':').append(items.getJSONObject(j).getInt("type")).append(' ');
        }
        assertEquals("8601:6 8602:8 8603:26 8605:21 8604:10 8606:23 8607:24 8609:25 8608:22 ", types.toString());
    }

    @Test
    public void leavingRecordsTheVisitAndTheChapterStatus() throws Exception {
        ActivityController<ScenarioActivity> screen = openChapter();
        // Saving 8601 with status C at 100 gives the chapter progress to record when leaving,
        // which isCompleteComp later reports as 1.
        new AppUtility(screen.get(), null).saveComponentStatus("8601", "C", "100");
        screen.get().findViewById(R.id.back_btn).performClick();

        assertTrue(screen.get().isFinishing());
        // Exactly one tracking row with trackType 5 must exist for the chapter, so the visit is
        // recorded once when back finishes the screen.
        assertEquals(1, rows(DeviceTableType.TrackingTable, "edgeID = \"8592\" and trackType = 5"));
        assertEquals(1, rows(DeviceTableType.ScnScoreTable, "scnEdgeID = \"8592\""));
        // The stored cListPObj JSON must now name the chapter as its scnEdgeId.
        assertTrue(prefs().getString("cListPObj", "").contains("\"scnEdgeId\":\"8592\""));
        assertEquals(1, AppUtility.isCompleteComp("8592"));
    }

    @Test
    public void homeReturnsToTheChapterCards() throws Exception {
        ScenarioActivity chapter = openChapter().get();
        chapter.findViewById(R.id.home_btn).performClick();
        waitForScreen(DashBoardActivity.class);
        // Going home must record the same single visit row that going back does.
        assertEquals(1, rows(DeviceTableType.TrackingTable, "edgeID = \"8592\" and trackType = 5"));
    }

    @Test
    public void quizOpensAndOffersToResumeASavedAttempt() throws Exception {
        ScenarioActivity chapter = openChapter().get();
        // Type 21 for component 8605 leads to the native assessment screen; both the intent
        // helper's stored state and the shared constant must carry the assessment id.
        tap(chapter, "8605", 21);
        waitForScreen(AssismentActivityNative.class);
        assertEquals("8605", ((ActivityState) IntentHelper.getObjectForKey("intentdata")).assesmentID);
        assertEquals("8605", AppConstant.MCQDASHBOARD_MCQEDGEID);

        // A saved record under 8605_record, here questionCount 2 of TotalquestionCount 2, makes
        // the next tap show a resume dialog instead of opening the quiz directly; for these
        // numbers the dialog reads 1/2.
        chapter.getSharedPreferences("Quiz_Record", 0).edit()
                .putString("8605_record", "{\"questionCount\":2,\"TotalquestionCount\":2}").commit();
        tap(chapter, "8605", 21);
        android.app.Dialog resume = ShadowDialog.getLatestDialog();
        assertEquals("1/2", ((android.widget.TextView) resume.findViewById(R.id.ques_count)).getText().toString());
        // Restarting opens the quiz again and removes the saved record, which is why the key reads
        // null afterwards.
        resume.findViewById(R.id.restart_btn).performClick();
        waitForScreen(AssismentActivityNative.class);
        assertNull(chapter.getSharedPreferences("Quiz_Record", 0).getString("8605_record", null));
    }

    @Test
    public void missingChapterFolderIsReported() throws Exception {
        ActivityController<ScenarioActivity> screen = openChapter();
        // With only the chapter folder gone, resuming shows the REMOVE_COURSE_DIR alert, and its
        // OK leads to the catalogue.
        FileUtils.deleteDirectory(ext("PracticeApp/CRS-859/course/ch1"));
        screen.pause().resume();
        assertEquals(com.selrivia.practiceapp.relaseconstant.AppConfig.mLanguageMaster.REMOVE_COURSE_DIR, alertText());
        okAlert();
        waitForScreen(CatlogActivity.class);

        // Once the whole course folder is gone, the same OK returns to the chapter cards instead,
        // with EXIT set to true.
        FileUtils.deleteDirectory(ext("PracticeApp/CRS-859"));
        screen.pause().resume();
        okAlert();
        Intent cards = waitForScreen(DashBoardActivity.class);
        assertTrue(cards.getBooleanExtra("EXIT", false));
    }
}
