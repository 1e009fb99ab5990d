package com.selrivia.practiceapp;

import android.widget.TextView;

import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.ui.ScenarioActivity;
import com.selrivia.practiceapp.ui.VideoViewActivity;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VideoTest extends ChapterTest {

    @Test
    public void conceptPlaysToTheEndAndCompletes() throws Exception {
        ScenarioActivity chapter = openChapter().get();
        VideoViewActivity video = open(chapter, "8601", 6, VideoViewActivity.class).get();
        assertTrue(((TextView) video.findViewById(R.id.transScript_tv)).getText().toString().startsWith("Greetings open every conversation at work."));
        play(3);
        waitForScreen(ScenarioActivity.class);
        assertEquals(1, AppUtility.isCompleteComp("8601"));
        assertEquals(1, rows(DeviceTableType.TrackingTable, "edgeID = \"8601\" and trackType = 6"));
    }
}
