/*
 * Robolectric tests of vocabulary practice. The word list is a WebView page on VocabularyActivity,
 * and the tests call JSInterface directly in place of the page's script. getVPracWordJsonStr
 * returns the list JSON, and handleHtmlResp with a word's uid and type 10 opens
 * VocabSliderActivity on that word's card. The field words holds the list screen's controller;
 * openWord pauses and stops it before the cards come up, and recordWord restarts and resumes it
 * after coming back, following the lifecycle Android gives a covered and uncovered screen.
 */
package com.selrivia.practiceapp;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.JSInterface;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.ui.ScenarioActivity;
import com.selrivia.practiceapp.ui.VocabSliderActivity;
import com.selrivia.practiceapp.ui.VocabularyActivity;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.vocabslider.CardFragment;
import com.wiley.application.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VocabularyTest extends ChapterTest {

    /**
     * This field is the list screen's controller. Each test must set it before calling openWord or
     * recordWord, and it is replaced whenever the list is reopened.
     */
    private ActivityController<VocabularyActivity> words;

    /**
     * The list is paused and stopped only after the card screen's intent is found, and before the
     * cards are set up, in the order Android would use.
     */
    private VocabSliderActivity openWord(String uid) {
        new JSInterface(words.get()).handleHtmlResp("{\"uid\":\"" + uid + "\",\"type\":10}");
        ActivityController<VocabSliderActivity> cards = Robolectric.buildActivity(VocabSliderActivity.class, waitForScreen(VocabSliderActivity.class));
        words.pause().stop();
        return cards.setup().get();
    }

    /** Records the word on the card at page, then goes back to the word list. */
    private void recordWord(String uid, int page) {
        VocabSliderActivity cards = openWord(uid);
        // The page index must be the word's position in the list, which is why 8621, 8622 and 8623
        // are recorded on pages 0, 1 and 2.
        View card = CardFragment.getFagment(page).getView();
        // record_btn is clicked twice; after that the word's VocabWordTable row has isComp = 1 and
        // a coin row exists for it.
        card.findViewById(R.id.record_btn).performClick();
        card.findViewById(R.id.record_btn).performClick();
        // backPressed(null) leaves the cards. The list then gets restart().resume() so it is in
        // front again for the next recordWord call or the test's own clicks.
        cards.backPressed(null);
        waitForScreen(VocabularyActivity.class);
        words.restart().resume();
    }

    @Test
    public void wordListOpensTheCardOfTheTappedWord() throws Exception {
        words = open(openChapter().get(), "8604", 10, VocabularyActivity.class);
        WebView page = words.get().findViewById(R.id.web_view);
        // The word list is a page bundled in the app's assets, loaded by URL.
        assertEquals("file:///android_asset/Interviewprep/src/vocabPractice/VocabPractice.html", shadowOf(page).getLastLoadedUrl());
        JSONObject list = new JSONObject(new JSInterface(words.get()).getVPracWordJsonStr());
        assertEquals("appointment", list.getJSONArray("vocabArray").getJSONObject(1).getString("wordName"));

        VocabSliderActivity cards = openWord(list.getJSONArray("vocabArray").getJSONObject(1).getString("uid"));
        ViewPager pager = cards.findViewById(R.id.viewPager);
        // The pager opens on item 1, the tapped word's position in vocabArray, not on the first
        // card.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("appointment", ((TextView) CardFragment.getFagment(1).getView().findViewById(R.id.word_view)).getText().toString());
        // The header shows the list's title, "Greeting words", not the word itself.
        assertEquals("Greeting words", ((TextView) cards.findViewById(R.id.header_tv)).getText().toString());
    }

    @Test
    public void recordingEveryWordEarnsCoinsAndCompletesTheList() throws Exception {
        ActivityController<ScenarioActivity> chapter = openChapter();
        words = open(chapter.get(), "8604", 10, VocabularyActivity.class);
        recordWord("8621", 0);
        assertEquals(1, rows(DeviceTableType.VocabWordTable, "vocabWordID = \"8621\" and isComp = 1"));
        assertEquals(1, rows(DeviceTableType.Coin_Synch_Table, "event_id = \"8621\""));
        // In the JSON handed to the page, the recorded first word now has status 2.
        assertEquals(2, new JSONObject(new JSInterface(words.get()).getVPracWordJsonStr()).getJSONArray("vocabArray").getJSONObject(0).getInt("status"));
        // Earned: the word recorded; available: the list's three words, one coin each.
        waitFor("the coins", () -> "1/3".equals(VocabularyActivity.mEarnCoint + "/" + VocabularyActivity.mTotalCoint));

        words.get().findViewById(R.id.back_btn).performClick();
        waitForScreen(ScenarioActivity.class);
        // With one of three words recorded, 8604 is not complete, though leaving still wrote one
        // tracking row.
        assertEquals(0, AppUtility.isCompleteComp("8604"));
        assertEquals(1, rows(DeviceTableType.TrackingTable, "edgeID = \"8604\" and trackType = 10"));

        // The chapter goes through pause and resume, as on returning to it, before the list is
        // opened again.
        chapter.pause().resume();
        words = open(chapter.get(), "8604", 10, VocabularyActivity.class);
        recordWord("8622", 1);
        recordWord("8623", 2);
        // Once the last of the three words is recorded, a direct onBackPressed is enough for 8604
        // to count as complete, with no wait for the chapter screen.
        words.get().onBackPressed();
        assertEquals(1, AppUtility.isCompleteComp("8604"));
    }

    @Test
    public void cardsOpenedWithoutAWordCloseOnBack() {
        IntentHelper.getObjectForKey("intentdata");
        // The cards are built with no intent at all, and back must then finish the screen.
        VocabSliderActivity cards = Robolectric.buildActivity(VocabSliderActivity.class).setup().get();
        cards.onBackPressed();
        assertTrue(cards.isFinishing());
    }
}
