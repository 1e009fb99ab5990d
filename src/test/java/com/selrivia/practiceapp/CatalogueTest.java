/*
 * Drives the course catalogue screen. Each test logs in, opens the sample chapter from its card,
 * deletes the chapter folder so that the chapter screen's resume leads to the catalogue, and then
 * builds the catalogue from the intent it started. From there the tests read the catalogue data
 * the web page receives, reopen the chapter through the same bridge call the page makes, and
 * remove a downloaded chapter through the reset dialog. The helpers must run in this order,
 * because each one waits for the screen the step before it started.
 */
package com.selrivia.practiceapp;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.jsinterface.JSInterface;
import com.selrivia.practiceapp.ui.CatlogActivity;
import com.selrivia.practiceapp.ui.DashBoardActivity;
import com.selrivia.practiceapp.ui.ScenarioActivity;
import com.wiley.application.R;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CatalogueTest extends CourseFlow {

    /** The chapter page, its folder gone, sends the learner to the course catalogue (request 10). */
    private static CatlogActivity catalogue() throws Exception {
        logIn();
        openCourse(home(), 0);
        // Tapping the first topic row starts the dashboard, and the intent for it is picked up by
        // waitForScreen on the next line.
        topics().getChildAt(0).findViewById(R.id.child_ll).performClick();
        ActivityController<ScenarioActivity> chapter = Robolectric.buildActivity(ScenarioActivity.class,
                openChapter(dashboard(waitForScreen(DashBoardActivity.class)))).setup();
        // With the extracted folder gone, the pause and resume below make the open chapter screen
        // check the folder again and show a dialog; its OK leads to the catalogue start waited for
        // on return.
        FileUtils.deleteDirectory(ext("PracticeApp/CRS-859/course/ch1"));
        chapter.pause().resume();
        dialog().findViewById(R.id.ok_btn).performClick();
        return Robolectric.buildActivity(CatlogActivity.class, waitForScreen(CatlogActivity.class)).setup().get();
    }

    /** Taps the chapter on the catalogue page, as Catlog.html sends it, and agrees to its download. */
    private static Intent openChapter(CatlogActivity catalogue) {
        // The JSON is the message the page sends for this tap (uid 8592 is the sample chapter,
        // type 5 as sent); the yes tap accepts the download prompt that follows.
        new JSInterface(catalogue).handleHtmlResp("{\"uid\":\"8592\",\"type\":5}");
        dialog().findViewById(R.id.tv_yes).performClick();
        return waitForScreen(ScenarioActivity.class);
    }

    @Test
    public void theCatalogueListsTheCourseAndOpensAChapter() throws Exception {
        CatlogActivity catalogue = catalogue();
        assertEquals("file:///android_asset/Interviewprep/src/catlog/Catlog.html",
                shadowOf((WebView) catalogue.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The first course entry is the sample module, and its scnArray lists chapters, the first
        // being the chapter opened here.
        JSONObject module = new JSONObject(new JSInterface(catalogue).getMCatLogJsonStr()).getJSONArray("course").getJSONObject(0);
        assertEquals("Meeting people", module.getString("name"));
        assertEquals("Hello and welcome", module.getJSONArray("scnArray").getJSONObject(0).getString("name"));

        openChapter(catalogue);
        // catalogue() deleted this folder, so its presence shows that accepting the download
        // fetched and extracted the chapter again.
        assertTrue(ext("PracticeApp/CRS-859/course/ch1").isDirectory());
    }

    @Test
    public void resetDeletesADownloadedChapter() throws Exception {
        CatlogActivity catalogue = catalogue();
        openChapter(catalogue);
        catalogue.findViewById(R.id.reset).performClick();
        RecyclerView rows = dialog().findViewById(R.id.share_link_rv);
        // Idling lets the dialog's list lay out its rows before getChildAt reads them.
        idle();
        // Four items are expected, with the chapter's name at position 2; clicking that row's text
        // is what starts the reset.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("Hello and welcome", text(rows.getChildAt(2), R.id.sharetextview));
        rows.getChildAt(2).findViewById(R.id.sharetextview).performClick();

        // Reset must clear both the extracted folder and the chapter's exercise rows; a null list
        // is what the test expects when no rows remain.
        assertFalse(ext("PracticeApp/CRS-859/course/ch1").exists());
        assertNull(AppEngine.getInstance().getInfoList(ListTypes.EXERCISE_LIST, "scnEdgeID = \"8592\""));
    }
}
