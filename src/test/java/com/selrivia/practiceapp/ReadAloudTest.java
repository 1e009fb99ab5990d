/*
 * Checks the read-aloud flow: the reading screen shows and plays the chapter paragraph, a faked
 * speech result is scored and passed on to the score screen, and the score screen picks a message
 * band from the words percentage and the confidence. The chapter comes from ChapterTest's
 * openChapter, and the same test also covers what the reading screen does when there is no
 * network.
 */
package com.selrivia.practiceapp;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selrivia.practiceapp.ui.Activity_VR;
import com.selrivia.practiceapp.ui.Activity_VRScore;
import com.selrivia.practiceapp.ui.ScenarioActivity;
import com.wiley.application.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReadAloudTest extends ChapterTest {

    /**
     * Builds the score screen from just the two extras and returns its sub-message, so the bands
     * can be checked without taking a reading first.
     */
    private static String score(int wordsPer, float confidence) {
        Activity_VRScore score = Robolectric.buildActivity(Activity_VRScore.class,
                new Intent().putExtra("wordsPer", wordsPer).putExtra("confidence", confidence)).setup().get();
        return ((TextView) score.findViewById(R.id.sub_message)).getText().toString();
    }

    @Test
    public void readingAloudIsScoredFromTheRecognisedWords() throws Exception {
        Activity_VR reading = open(openChapter().get(), "8607", 24, Activity_VR.class).get();
        assertEquals("Good morning. My name is Sam Patel. I am pleased to meet you.", ((EditText) reading.findViewById(R.id.paragraph)).getText().toString());
        assertEquals(Collections.singletonList(media("PracticeApp/CRS-859/course/ch1/media/read.mp3")), PLAYED);
        play(2);
        assertEquals(View.VISIBLE, reading.findViewById(R.id.speak_text).getVisibility());

        reading.findViewById(R.id.listen).performClick();
        // Idling the main looper for 100 ms lets the listen click take effect before the
        // recognizer result is delivered.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Bundle heard = new Bundle();
        // The heard text says "see" where the paragraph says "meet", so 12 of its 13 words match;
        // as a whole percentage that is 92, the value asserted below.
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList("Good morning. My name is Sam Patel. I am pleased to see you.")));
        heard.putFloatArray(SpeechRecognizer.CONFIDENCE_SCORES, new float[]{0.8f});
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        reading.findViewById(R.id.submit_buton).performClick();
        Intent scored = waitForScreen(Activity_VRScore.class);
        assertEquals(92, scored.getIntExtra("wordsPer", 0));
        assertEquals(0.8f, scored.getFloatExtra("confidence", 0), 0.001);
        assertTrue(reading.isFinishing());
    }

    @Test
    public void scoreBandsAndTheOfflineCheck() throws Exception {
        // By the cases below: 92 is advanced even at 0.4 confidence, 40 is advanced at 0.9 but
        // average at 0.6, and 30 at 0.3 needs improving.
        assertTrue(score(92, 0.4f).contains("advanced speaker"));
        assertTrue(score(40, 0.9f).contains("advanced speaker"));
        assertTrue(score(40, 0.6f).contains("average speaker"));
        assertTrue(score(30, 0.3f).contains("need to improve"));
        assertTrue("nothing matched scores 0 whatever the confidence", score(0, 0.9f).contains("need to improve"));

        ScenarioActivity chapter = openChapter().get();
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both the active network and the Wi-Fi info makes the device look offline before
        // the reading screen opens.
        shadowOf(net).setActiveNetworkInfo(null);
        shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        Activity_VR reading = open(chapter, "8607", 24, Activity_VR.class).get();
        assertEquals(string(R.string.NW_EMSG), alertText());
        okAlert();
        assertTrue(reading.isFinishing());
    }
}
