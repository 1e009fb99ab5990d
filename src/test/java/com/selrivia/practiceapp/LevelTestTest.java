/*
 * Covers the level-test flow across four screens: the external English test page, the intro screen
 * that starts or skips the level test, the test page that ends on a score, and the score screen.
 * The score screen either shows a stored level or fetches one before moving on to the course.
 * Results pass between screens through the LTE_Score preference, a JSON object with score and
 * level fields, which the score screen reads when it is created.
 */
package com.selrivia.practiceapp;

import android.content.Intent;
import android.webkit.WebView;

import com.selrivia.practiceapp.ui.Activity_Mepro_Intro;
import com.selrivia.practiceapp.ui.Activity_Test;
import com.selrivia.practiceapp.ui.Activity_TestScore;
import com.selrivia.practiceapp.ui.Activity_Test_land;
import com.selrivia.practiceapp.ui.LTETerstActivity;
import com.wiley.application.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.selrivia.practiceapp.QuizTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LevelTestTest extends AppTest {

    @Test
    public void englishTestOpensThePageAndClosesOnLoadError() {
        // The screen's WebView is reached through its mWebView field.
        Activity_Test screen = Robolectric.buildActivity(Activity_Test.class).setup().get();
        assertEquals("https://www.cambridgeenglish.org/in/test-your-english/business", shadowOf(screen.mWebView).getLastLoadedUrl());
        // A simulated load error must show the network toast and close the screen.
        shadowOf(screen.mWebView).getWebViewClient().onReceivedError(screen.mWebView, -2, "offline", "https://www.cambridgeenglish.org/");
        assertEquals("Please check your network connection or try again later.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void levelTestCanBeTakenOrSkipped() throws Exception {
        Activity_Test_land land = Robolectric.buildActivity(Activity_Test_land.class).setup().get();
        // The start button opens the level test and finishes this screen.
        land.findViewById(R.id.test_start_btn).performClick();
        waitForScreen(LTETerstActivity.class);
        assertTrue(land.isFinishing());

        // The skip path needs a fresh intro screen. Skipping stores a zero score mapped to A1
        // before the score screen opens.
        land = Robolectric.buildActivity(Activity_Test_land.class).setup().get();
        land.findViewById(R.id.test_skip_btn).performClick();
        waitForScreen(Activity_TestScore.class);
        JSONObject skipped = new JSONObject(prefs().getString("LTE_Score", ""));
        assertEquals(0, skipped.getInt("score"));
        assertEquals("A1", skipped.getString("user_current_mapto"));
    }

    @Test
    public void levelTestPageEndsOnTheScore() {
        // The token is stored first because the test page appends it to its request address.
        prefs().edit().putString("token", "t0k").commit();
        LTETerstActivity test = Robolectric.buildActivity(LTETerstActivity.class).setup().get();
        WebView page = test.findViewById(R.id.test_view);
        assertEquals("https://lti.example/lti/lti-request.php?token=t0k", shadowOf(page).getLastLoadedUrl());
        // An ordinary link is loaded in the same WebView.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://lti.example/lti/next.php?q=2");
        assertEquals("https://lti.example/lti/next.php?q=2", shadowOf(page).getLastLoadedUrl());
        // A link carrying close=yes ends the test: the score screen opens and this screen
        // finishes.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://lti.example/lti/done.php?close=yes");
        waitForScreen(Activity_TestScore.class);
        assertTrue(test.isFinishing());
    }

    @Test
    public void scoreShowsTheStoredLevel() throws Exception {
        // A stored score of 42 at level 3 is shown as is, and level3 turns opaque white, which is
        // 0xffffffff in ARGB. After showing it, the screen rewrites the stored level to 100.
        prefs().edit().putString("LTE_Score", "{\"score\":42,\"user_current_level\":3,\"user_current_description\":\"Intermediate\",\"user_current_mapto\":\"B1\"}").commit();
        Activity_TestScore score = Robolectric.buildActivity(Activity_TestScore.class).setup().get();
        assertEquals("42", text(score, R.id.getscore_tv));
        assertEquals("Based on your score, you can directly jump to Level 3", text(score, R.id.textView15));
        assertEquals(0xffffffff, ((android.widget.TextView) score.findViewById(R.id.level3)).getCurrentTextColor());
        assertEquals(100, new JSONObject(prefs().getString("LTE_Score", "")).getInt("user_current_level"));
    }

    @Test
    public void scoreFetchesTheLevelAndGoesOnToTheCourse() throws Exception {
        // QuizTest.openChapter puts the course on the device. With no stored LTE_Score, the screen
        // fetches the level and writes it there.
        QuizTest.openChapter();
        Activity_TestScore score = Robolectric.buildActivity(Activity_TestScore.class).setup().get();
        waitFor("the fetched level", () -> prefs().getString("LTE_Score", "").contains("user_current_level"));
        // Next opens the intro and records "1" as the selected level and CRS-859 as the last
        // course.
        score.findViewById(R.id.test_next_btn).performClick();
        waitForScreen(Activity_Mepro_Intro.class);
        assertEquals("1", prefs().getString("selectedLevel", null));
        assertEquals("CRS-859", prefs().getString("lastCourseCode", null));
    }
}
