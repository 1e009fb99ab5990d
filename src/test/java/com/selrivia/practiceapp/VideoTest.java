/*
 * Robolectric tests of the chapter's video screens. Most tests open the chapter, launch one
 * component on its screen by id and type, then drive playback, buttons or the transcript toggle.
 * They check the result through AppUtility.isCompleteComp and counts of tracking rows. Screens
 * pass their ActivityState to each other through IntentHelper under the key "intentdata", which
 * the tests read to see where control went or seed before building a screen themselves. The two
 * continue tests call getScnJsonStr on the chapter first, and the game test then edits
 * AppUtility.mComponentList so that continue lands on the game.
 */
package com.selrivia.practiceapp;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.JSInterface;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.ui.Activity_Conv;
import com.selrivia.practiceapp.ui.Activity_WebView_Data;
import com.selrivia.practiceapp.ui.ConversationData;
import com.selrivia.practiceapp.ui.CustomVideoView;
import com.selrivia.practiceapp.ui.InstructionActivity;
import com.selrivia.practiceapp.ui.VideoActivity;
import com.selrivia.practiceapp.ui.ScenarioActivity;
import com.selrivia.practiceapp.ui.VideoViewActivity;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests rely on helpers inherited from ChapterTest: openChapter, open(chapter, id, type,
 * screen), which returns an ActivityController, and play, waitForScreen, rows, prefs, string,
 * asset, ext and PLAYED.
 */
public class VideoTest extends ChapterTest {

    @Test
    public void conceptPlaysToTheEndAndCompletes() throws Exception {
        ScenarioActivity chapter = openChapter().get();
        // Component 8601 with type 6 opens on VideoViewActivity; the tracking query below matches
        // this same pair as edgeID and trackType.
        VideoViewActivity video = open(chapter, "8601", 6, VideoViewActivity.class).get();
        assertTrue(((TextView) video.findViewById(R.id.transScript_tv)).getText().toString().startsWith("Greetings open every conversation at work."));
        play(3);
        waitForScreen(ScenarioActivity.class);
        // isCompleteComp gives 1 here and 0 in the early-leave test below, so reaching the end of
        // playback is what marks the component complete.
        assertEquals(1, AppUtility.isCompleteComp("8601"));
        // The count must be exactly 1, so a visit that wrote its tracking row twice would fail
        // here.
        assertEquals(1, rows(DeviceTableType.TrackingTable, "edgeID = \"8601\" and trackType = 6"));
    }

    @Test
    public void conversationPlaysAndReturnsToTheChapter() throws Exception {
        ScenarioActivity chapter = openChapter().get();
        // Type 26 opens on the same VideoViewActivity as type 6, and completion and tracking are
        // checked the same way.
        open(chapter, "8603", 26, VideoViewActivity.class);
        play(5);
        waitForScreen(ScenarioActivity.class);
        assertEquals(1, AppUtility.isCompleteComp("8603"));
        assertEquals(1, rows(DeviceTableType.TrackingTable, "edgeID = \"8603\" and trackType = 26"));
    }

    @Test
    public void continueOpensTheNextComponentOfThePage() throws Exception {
        ScenarioActivity chapter = openChapter().get();
        // This runs before the video opens, as in the game test, whose loop reads
        // AppUtility.mComponentList right after this call.
        new JSInterface(chapter).getScnJsonStr();
        VideoViewActivity video = open(chapter, "8601", 6, VideoViewActivity.class).get();
        video.findViewById(R.id.btn_continue).performClick();
        waitForScreen(InstructionActivity.class);
        // The next screen's ActivityState, read back from "intentdata", carries id 8602, the
        // component after 8601 on the page.
        assertEquals("8602", ((ActivityState) IntentHelper.getObjectForKey("intentdata")).id);
    }

    @Test
    public void continueToAnInteractiveGameHandsItsPageTheChapter() throws Exception {
        ScenarioActivity chapter = openChapter().get();
        new JSInterface(chapter).getScnJsonStr();
        // These preferences make 8608 an interactive HTML component whose data is "Match the
        // words"; the final assertion looks for that text in what the WebView loads.
        prefs().edit().putInt("8608_interactive_html", 1).putString("8608_data", "Match the words").commit();
        // JSONArray.put(1, value) replaces the entry at index 1 rather than inserting, so the list
        // keeps its length and 8608 then sits both at index 1 and at its own index.
        for (int i = 0; i < AppUtility.mComponentList.length(); i++) // a page where the game follows the concept
            if (AppUtility.mComponentList.getJSONObject(i).getString("uid").equals("8608"))
                AppUtility.mComponentList.put(1, AppUtility.mComponentList.get(i));
        VideoViewActivity video = open(chapter, "8601", 6, VideoViewActivity.class).get();
        video.findViewById(R.id.btn_continue).performClick();
        // waitForScreen returns the intent the app started. Robolectric records started activities
        // without creating them, so the test builds the game screen from that intent itself.
        Activity_WebView_Data game = Robolectric.buildActivity(Activity_WebView_Data.class, waitForScreen(Activity_WebView_Data.class)).setup().get();
        // getLastLoadData holds the HTML last passed to loadData; it starts with the 8608_data
        // string saved above.
        assertTrue(shadowOf((WebView) game.findViewById(R.id.web_view)).getLastLoadData().data.startsWith("Match the words"));
    }

    @Test
    public void transcriptShowsInFullAndLeavingEarlyLeavesItUnfinished() throws Exception {
        ScenarioActivity chapter = openChapter().get();
        VideoViewActivity video = open(chapter, "8601", 6, VideoViewActivity.class).get();
        TextView toggle = video.findViewById(R.id.show_trans_tv);
        // The first click shows the full transcript and relabels the toggle with VV_HIDE_TRANS;
        // the second click hides it again.
        toggle.performClick();
        assertEquals(View.VISIBLE, video.findViewById(R.id.full_trans_ll).getVisibility());
        assertTrue(((TextView) video.findViewById(R.id.full_trans_tv)).getText().toString().contains("I am pleased to meet you."));
        assertEquals(string(R.string.VV_HIDE_TRANS), toggle.getText().toString());
        toggle.performClick();
        assertEquals(View.GONE, video.findViewById(R.id.full_trans_ll).getVisibility());

        // Back asks for confirmation in a dialog, and only the dialog's yes button returns to the
        // chapter.
        video.findViewById(R.id.back_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        waitForScreen(ScenarioActivity.class);
        // Leaving before the end leaves the component unfinished, yet one tracking row is still
        // written, with usageScore = 1.
        assertEquals(0, AppUtility.isCompleteComp("8601"));
        assertEquals(1, rows(DeviceTableType.TrackingTable, "edgeID = \"8601\" and trackType = 6 and usageScore = 1"));
    }

    @Test
    public void clipScreenPlaysItsPlaceholderThenCloses() throws Exception {
        // Activity_Conv is built directly from the extras it needs (screenName, scnId and mPath)
        // instead of being reached through the chapter.
        Activity_Conv clip = Robolectric.buildActivity(Activity_Conv.class, new Intent().putExtra("screenName", "VR")
                .putExtra("scnId", "8592").putExtra("mPath", "PracticeApp/CRS-859/course/ch1")).setup().get();
        play(2);
        // Comparing with a singleton list means exactly one clip was played, and it was the
        // placeholder asset video_na_a.mp4.
        assertEquals(Collections.singletonList(asset("video_na_a.mp4")), PLAYED);
        // Once its clip has played, the screen finishes itself.
        assertTrue(clip.isFinishing());
    }

    @Test
    public void videoScreenPlaysEachClipUnderAnMp4NameAndGoesBack() throws Exception {
        // The state is built by hand with two clips and mConvDataCount 0. It must be stored under
        // "intentdata" before buildActivity(...).setup(), because VideoActivity takes its clips
        // from it.
        ActivityState state = new ActivityState();
        state.mConvDataList = new ArrayList<>();
        state.mConvDataCount = 0;
        for (String name : new String[]{"rVideo0", "rVideo1"}) {
            // Each clip is a one-byte file at its bare name under ext, without an .mp4 suffix.
            File file = ext("PracticeApp/CRS-859/course/ch1/" + name);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[]{0});
            ConversationData clip = new ConversationData();
            clip.setVideoPath("PracticeApp/CRS-859/course/ch1/" + name);
            state.mConvDataList.add(clip);
        }
        IntentHelper.addObjectForKey("intentdata", state);
        ActivityController<VideoActivity> screen = Robolectric.buildActivity(VideoActivity.class).setup();
        CustomVideoView view = screen.get().findViewById(R.id.videoview);
        // After setup, the first clip is also found under its name with .mp4 appended.
        assertTrue(ext("PracticeApp/CRS-859/course/ch1/rVideo0.mp4").exists());
        // Calling the view's completion listener directly stands in for the first clip ending, and
        // the screen moves on to the second clip.
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        assertTrue(ext("PracticeApp/CRS-859/course/ch1/rVideo1.mp4").exists());

        screen.get().findViewById(R.id.back_btn).performClick();
        waitForScreen(VideoViewActivity.class);
        // mConvDataCount is 1 after back, so the index of the clip that was playing is handed back
        // to VideoViewActivity through "intentdata".
        assertEquals(1, ((ActivityState) IntentHelper.getObjectForKey("intentdata")).mConvDataCount);
        screen.pause();
        // After pause, the current clip is again found under its bare name.
        assertTrue(ext("PracticeApp/CRS-859/course/ch1/rVideo1").exists());
    }
}
