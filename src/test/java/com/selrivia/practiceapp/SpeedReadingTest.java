/*
 * Opens the speed-reading component (edge 8606) from the chapter. After Start the paragraph is
 * shown for a timed period, and then the quiz for the same edge opens, either when the time runs
 * out or from the quiz button. The slider sets the reading speed. Time is moved forward by idling
 * the main looper's clock, so the timers run without real waiting.
 */
package com.selrivia.practiceapp;

import android.widget.SeekBar;
import android.widget.TextView;

import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.ui.AssismentActivityNative;
import com.selrivia.practiceapp.ui.ScenarioActivity;
import com.selrivia.practiceapp.ui.SpeedReadingActivity;
import com.wiley.application.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SpeedReadingTest extends ChapterTest {

    @Test
    public void paragraphShowsForItsTimeThenTheQuizOpens() throws Exception {
        ScenarioActivity chapter = openChapter().get();
        SpeedReadingActivity reading = open(chapter, "8606", 23, SpeedReadingActivity.class).get();
        assertEquals("First day at work", ((TextView) reading.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("40", ((TextView) reading.findViewById(R.id.word_duration_tv)).getText().toString());

        reading.findViewById(R.id.start_button).performClick();
        assertTrue(((TextView) reading.findViewById(R.id.sentence_tv)).getText().toString().startsWith("On her first day at Northwind"));
        // After 60 seconds the paragraph is still showing. Only the first four characters of the
        // timer are compared, so the exact second shown does not matter.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("00:0", ((TextView) reading.findViewById(R.id.start_button)).getText().toString().substring(0, 4));
        // Twenty more seconds, 80 in all, end the reading and start the quiz screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        AssismentActivityNative quiz = Robolectric.buildActivity(AssismentActivityNative.class, waitForScreen(AssismentActivityNative.class)).setup().get();
        // The quiz reads its component from this shared value, so it must name the reading's edge.
        assertEquals("8606", AppConstant.MCQDASHBOARD_MCQEDGEID);
        assertEquals("Question 1 of 2", ((TextView) quiz.findViewById(R.id.ques_count_tv)).getText().toString());
        assertEquals("Who introduced Sam to the team?", ((TextView) quiz.findViewById(R.id.ques_stem_tv)).getText().toString());
    }

    @Test
    public void speedFollowsTheSliderAndTheQuizOpensOnRequest() throws Exception {
        SpeedReadingActivity reading = open(openChapter().get(), "8606", 23, SpeedReadingActivity.class).get();
        SeekBar speed = reading.findViewById(R.id.seekBar);
        assertEquals(160, speed.getMax());
        // The listener is called directly with fromUser true, as a drag by the learner would call
        // it.
        shadowOf(speed).getOnSeekBarChangeListener().onProgressChanged(speed, 160, true);
        // At full travel, progress 160, the label reads 200, up from the starting 40.
        assertEquals("200", ((TextView) reading.findViewById(R.id.word_duration_tv)).getText().toString());
        reading.findViewById(R.id.start_quiz_btn).performClick();
        waitForScreen(AssismentActivityNative.class);
        assertEquals("8606", AppConstant.MCQDASHBOARD_MCQEDGEID);
    }
}
