/*
 * Checks the chapter's game screens under Robolectric: the game list, the player that loads a
 * game's HTML from external storage, and the web page for interactive games. Each test opens the
 * downloaded chapter through the inherited helpers. It then verifies what each screen loads and
 * that leaving a game records edge 8608 as complete in the tracking table.
 */
package com.selrivia.practiceapp;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.ui.Activity_GameHome;
import com.selrivia.practiceapp.ui.Activity_GamePlayer;
import com.selrivia.practiceapp.ui.Activity_WebView_Data;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GamesTest extends ChapterTest {

    @Test
    public void gameListPlaysTheChapterGame() throws Exception {
        // The 22 passed here is the same track type that the tracking row for 8608 carries at the
        // end of the test.
        ActivityController<Activity_GameHome> games = open(openChapter().get(), "8608", 22, Activity_GameHome.class);
        assertEquals("Word match", ((TextView) games.get().findViewById(R.id.title_textview)).getText().toString());
        RecyclerView rows = games.get().findViewById(R.id.game_list_rv);
        // Tapping the first game row passes the game's path, relative to external storage, as the
        // "url" extra.
        rows.getChildAt(0).findViewById(R.id.row_container).performClick();
        Intent game = waitForScreen(Activity_GamePlayer.class);
        assertEquals("/PracticeApp/CRS-859/course/ch1/game/index.html", game.getStringExtra("url"));

        Activity_GamePlayer player = Robolectric.buildActivity(Activity_GamePlayer.class, game).setup().get();
        assertEquals("Word match", ((TextView) player.findViewById(R.id.title_textview)).getText().toString());
        assertEquals("file://" + ext("").getPath() + "/PracticeApp/CRS-859/course/ch1/game/index.html",
                shadowOf((WebView) player.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(ext("PracticeApp/CRS-859/course/ch1/game/index.html").isFile());

        // Leaving the game list marks 8608 complete and writes exactly one tracking row of type
        // 22.
        games.get().onBack(null);
        assertEquals(1, AppUtility.isCompleteComp("8608"));
        assertEquals(1, rows(DeviceTableType.TrackingTable, "edgeID = \"8608\" and trackType = 22"));
    }

    @Test
    public void playerStaysInsideTheAppFolderAndHidesItsHeaderInLandscape() {
        // A url whose .. segments climb out of the app folder is not loaded at all, so the WebView
        // reports no last URL.
        Activity_GamePlayer outside = Robolectric.buildActivity(Activity_GamePlayer.class,
                new Intent().putExtra("url", "/../../../etc/hosts").putExtra("name", "Elsewhere")).setup().get();
        assertNull(shadowOf((WebView) outside.findViewById(R.id.web_view)).getLastLoadedUrl());

        ActivityController<Activity_GamePlayer> player = Robolectric.buildActivity(Activity_GamePlayer.class,
                new Intent().putExtra("url", "/PracticeApp/game.html").putExtra("name", "Game")).setup();
        // Switching the qualifiers to landscape and delivering the new configuration makes the
        // player hide header_layout.
        RuntimeEnvironment.setQualifiers("+land");
        player.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertEquals(View.GONE, player.get().findViewById(R.id.header_layout).getVisibility());
    }

    @Test
    public void interactiveGameShowsItsTextAndCompletesWhenLeft() throws Exception {
        openChapter();
        // The screen reads its module, scenario and folder from the ActivityState under
        // "intentdata", so the state is stored before the activity is built.
        ActivityState state = new ActivityState();
        state.moduleID = "8591";
        state.scenarioID = "8592";
        state.modulePath = ext("PracticeApp/CRS-859/course/ch1").getPath();
        IntentHelper.addObjectForKey("intentdata", state);
        // The Data extra holds entity-escaped HTML and a newline.
        ActivityController<Activity_WebView_Data> page = Robolectric.buildActivity(Activity_WebView_Data.class, new Intent()
                .putExtra("Data", "&lt;h3&gt;Match the words&lt;/h3&gt;\nhello &#38; welcome").putExtra("id", "8608").putExtra("name", "Word match")).setup();
        assertEquals("Word match", ((TextView) page.get().findViewById(R.id.tv_title)).getText().toString());
        // The page unescapes the entities, turns the newline into <br/> and appends a stylesheet
        // link before loading the data.
        assertEquals("<h3>Match the words</h3><br/>hello & welcome<link rel='stylesheet' type='text/css' href='https://static.example/css/bootstrap.min.css'>",
                shadowOf((WebView) page.get().findViewById(R.id.web_view)).getLastLoadData().data);
        // Pausing and stopping the page is what marks 8608 complete.
        page.pause().stop();
        assertEquals(1, AppUtility.isCompleteComp("8608"));
    }
}
