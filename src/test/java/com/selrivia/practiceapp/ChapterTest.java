/*
 * Puts the sample chapter on the device as a download would and opens it, for tests of the chapter
 * screen and the screens behind its components. openChapter signs in, parses and stores the course
 * and chapter JSON from the test content folder, fetches and extracts the chapter archive, waits
 * for the engine to fill the chapter's vocabulary and conversation tables, then starts the chapter
 * from a dashboard and builds its screen. Playback is faked: each source a player opens is
 * appended to PLAYED and reported as one second long, so tests can check what played and advance
 * time with play(). The other helpers find files, count table rows, tap components and dismiss
 * alerts.
 */
package com.selrivia.practiceapp;

import android.content.Intent;
import android.widget.EditText;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.JSInterface;
import com.selrivia.practiceapp.ui.Activity_B2CLogin;
import com.selrivia.practiceapp.ui.Activity_WileyHome;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.ui.DashBoardActivity;
import com.selrivia.practiceapp.ui.ScenarioActivity;
import com.selrivia.practiceapp.utility.JSONHandler;
import com.selrivia.practiceapp.utility.ZipUitilty;
import com.wiley.application.R;

import coursestub.TestAccounts;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** The sample chapter (CRS-859, chapter 8592) placed as its download places it, opened from its card. */
public abstract class ChapterTest extends AppTest {

    /**
     * The path is relative to the test's working directory; course.json and ch1.json are read from
     * here.
     */
    protected static final String CONTENT = "stubs/content/courses/CRS-859/";

    /** Every media source a player opened, in order. */
    protected static final java.util.List<DataSource> PLAYED = new java.util.ArrayList<>();

    /** Every clip lasts one second; each is recorded in PLAYED, an asset by its place in the package. */
    @Before
    public void mediaPlays() {
        // PLAYED is static, so it is cleared before each test; otherwise sources from an earlier
        // test would stay in it.
        PLAYED.clear();
        // An asset descriptor has no path, so a source opened from one is named by its start
        // offset in the package; asset() builds the same name, which lets a test compare a PLAYED
        // entry with asset(name).
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            PLAYED.add(source);
            // MediaInfo(1000, 0) gives every clip a duration of 1000 ms and no preparation delay.
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    protected static DataSource asset(String name) throws java.io.IOException {
        // The descriptor is closed once its start offset and length have been read into the
        // source.
        try (android.content.res.AssetFileDescriptor fd = RuntimeEnvironment.getApplication().getAssets().openFd(name)) {
            return DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        }
    }

    protected static DataSource media(String path) {
        // The source is built from the absolute path under the external files folder, so it can be
        // compared with a PLAYED entry for a downloaded file.
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(), android.net.Uri.parse(ext("").getPath() + "/" + path));
    }

    protected static File ext(String path) {
        // This is the same root that CourseFlow.ext uses; ChapterTest extends AppTest, so it needs
        // its own copy.
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), path);
    }

    protected static AppEngine engine() {
        return AppEngine.getInstance();
    }

    protected static int rows(DeviceTableType table, String where) {
        java.util.ArrayList<?> list = engine().queryTable(table, null, where, null, null, null, null);
        // A null result from queryTable counts as zero rows.
        return list == null ? 0 : list.size();
    }

    /** Signs in on a fresh stand-in, stores course and chapter as courseCheck and the chapter download do, and opens the chapter. */
    protected ActivityController<ScenarioActivity> openChapter() throws Exception {
        // The accounts are wiped before the grant, so each test starts with exactly one learner
        // holding one package.
        TestAccounts.wipe();
        TestAccounts.grantPackage("learner@sample.example", "PKG-SAMPLE");
        // langType and lastCourseCode are written directly, in place of the screens that would
        // otherwise store them.
        prefs().edit().putString("langType", "English").putString("lastCourseCode", "CRS-859").commit();
        Activity_B2CLogin login = Robolectric.buildActivity(Activity_B2CLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.username_text)).setText("learner@sample.example");
        ((EditText) login.findViewById(R.id.password_text)).setText("learner123");
        // The sign-in runs from the view with id cancel_tv; the home screen starting shows that it
        // succeeded.
        login.findViewById(R.id.cancel_tv).performClick();
        waitForScreen(Activity_WileyHome.class);

        JSONObject course = new JSONObject(new String(Files.readAllBytes(Paths.get(CONTENT + "course.json")), "UTF-8"));
        // Each parse fills the engine and the save call after it writes what was parsed, so every
        // parse must come before its save.
        new JSONHandler(1).parseCourse(course.getJSONObject("course"), RuntimeEnvironment.getApplication());
        engine().saveCourseDatafromJSON();
        JSONObject chapter = new JSONObject(new String(Files.readAllBytes(Paths.get(CONTENT + "ch1.json")), "UTF-8"));
        new JSONHandler(9).parseChapter(chapter, RuntimeEnvironment.getApplication());
        engine().saveChapterDatafromJSON();
        File zip = ext("ch1.zip");
        zip.getParentFile().mkdirs();
        // The archive is fetched over the network from the course server that AppTest starts, not
        // read from the content folder.
        try (InputStream in = new URL("https://content.example/view/course_data/CRS-859/ch1.zip").openStream()) {
            Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The chapter is extracted under PracticeApp/CRS-859/course, the folder the chapter tests
        // later delete; the zip file itself is then removed.
        new ZipUitilty().getZipExtract(ext("PracticeApp/CRS-859/course").getPath(), zip.getPath());
        zip.delete();

        // A dashboard for topic 8591 gives startChapter a screen to start the chapter from.
        BaseUI cards = Robolectric.buildActivity(DashBoardActivity.class,
                new Intent().putExtra("id", "8591").putExtra("name", "Meeting people")).setup().get();
        // The parse runs off the main thread, so the wait ends only once both the vocabulary table
        // and the conversation table have rows.
        engine().addEvFrPracParse("8592");
        waitFor("the chapter parse", () -> rows(DeviceTableType.VocabWordTable, null) > 0
                && rows(DeviceTableType.ConversationTable, null) > 0);
        cards.startChapter("8592");
        Intent open = waitForScreen(ScenarioActivity.class);
        // Sources opened while starting up are dropped, so PLAYED holds only what the tested
        // screen plays.
        PLAYED.clear();
        return Robolectric.buildActivity(ScenarioActivity.class, open).setup();
    }

    /** The OK button of the last custom alert. */
    protected static void okAlert() {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        // Uses the most recent dialog; if no dialog has been shown, get fails with an index error.
        shown.get(shown.size() - 1).findViewById(R.id.ok_btn).performClick();
    }

    /** Opens a component from the chapter page and starts the screen it leads to. */
    protected static <T extends android.app.Activity> ActivityController<T> open(ScenarioActivity chapter, String uid, int type, Class<T> screen) {
        tap(chapter, uid, type);
        // waitForScreen consumes the started intent and the screen is built from it, so the
        // activity gets the extras set by the tap.
        return Robolectric.buildActivity(screen, waitForScreen(screen)).setup();
    }

    /** The main looper's clock runs the given seconds. */
    protected static void play(int seconds) {
        // Time advances in 250 ms steps, four per second, so callbacks due in between run in
        // order; play(2), for example, runs eight steps.
        for (int i = 0; i < seconds * 4; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        }
    }

    /** The chapter page's answer for a component, as CAP.html sends it. */
    protected static void tap(ScenarioActivity chapter, String uid, int type) {
        // Builds the page's message by hand; uid 8605 with type 21 gives {"uid":"8605","type":21}.
        new JSInterface(chapter).handleHtmlResp("{\"uid\":\"" + uid + "\",\"type\":" + type + "}");
    }
}
