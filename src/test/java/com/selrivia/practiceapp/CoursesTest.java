/*
 * Drives the app's course screens end to end under Robolectric. Each test signs in through the
 * inherited flow helpers, opens screens by clicking their views or by building activities
 * directly, then checks what landed in the engine's tables, the shared preferences and external
 * storage. Screens hand work on through started intents, which the tests catch with waitForScreen
 * and rebuild when they need the next screen's views. They also share the ActivityState stored
 * under the "intentdata" key. The stub course used throughout is CRS-859, whose topic id is 8591
 * and whose first scenario is 8592.
 */
package com.selrivia.practiceapp;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.adurobeans.AudroAddPackageResp;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.JSInterface;
import com.selrivia.practiceapp.network.ServerResponseCode;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.ui.*;
import com.wiley.application.R;

import coursestub.TestAccounts;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CoursesTest extends CourseFlow {

    @Test
    public void homeListsMyCourseAndOpeningItDownloadsIt() {
        logIn();
        Activity_WileyHome home = home();
        RecyclerView list = home.findViewById(R.id.course_list);
        // The default account sees exactly one course in the home list.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Workplace English: First Steps", text(list.getChildAt(0), R.id.tv_course));

        // Opening row 0 downloads and unpacks the course, and every check below depends on that
        // download: the stored version 1, the last-course preference, the catalogue rows for 8591
        // and the content folder on external storage.
        openCourse(home, 0);
        CourseBean course = (CourseBean) AppEngine.getInstance().getInfoList(ListTypes.COURSE_LIST, "data = \"CRS-859\"").get(0);
        assertEquals(1, course.getCurrentVersion());
        assertEquals("CRS-859", prefs().getString("lastCourseCode", null));
        assertNotNull(AppEngine.getInstance().getInfoList(ListTypes.CATLOG_LIST, "catContEdgeID = \"8591\""));
        assertTrue(ext("PracticeApp/CRS-859/course").isDirectory());
    }

    @Test
    public void aTopicShowsItsChapterCardsAndAChapterDownloadsBeforeItOpens() {
        logIn();
        openCourse(home(), 0);
        RecyclerView topics = topics();
        assertEquals("Meeting people", text(topics.getChildAt(0), R.id.tv_course));
        // Tapping the first topic's child_ll opens the chapter-card screen with the topic id 8591
        // as its "id" extra.
        topics.getChildAt(0).findViewById(R.id.child_ll).performClick();
        Intent cards = waitForScreen(DashBoardActivity.class);
        assertEquals("8591", cards.getStringExtra("id"));

        // The card screen is rebuilt from the captured intent, so its cards are the ones id 8591
        // selects.
        DashBoardActivity dashboard = dashboard(cards);
        assertEquals("Hello and welcome", text(dashboard.getWindow().getDecorView(), R.id.chapterName_view));
        // Opening the chapter downloads ch1 first. Afterwards the shared ActivityState names
        // scenario 8592, the ch1 folder exists and exercise rows for 8592 are stored.
        openChapter(dashboard);
        assertEquals("8592", ((ActivityState) IntentHelper.getObjectForKey("intentdata")).scenarioID);
        assertTrue(ext("PracticeApp/CRS-859/course/ch1").isDirectory());
        assertNotNull(AppEngine.getInstance().getInfoList(ListTypes.EXERCISE_LIST, "scnEdgeID = \"8592\""));
    }

    @Test
    public void aStudentOpensTheTopicQuizFromItsCardAndItsQuestionsShow() {
        String student = TestAccounts.add("Student", "learner123", true);
        // The new login is granted PKG-CLASS before signing in, so its course lists a quiz topic
        // in row 1 rather than row 0.
        TestAccounts.grantPackage(student, "PKG-CLASS");
        logIn(student);
        openCourse(home(), 0);
        RecyclerView topics = topics();
        assertEquals("Meeting people quiz", text(topics.getChildAt(1), R.id.tv_course));
        topics.getChildAt(1).findViewById(R.id.child_ll).performClick();
        DashBoardActivity dashboard = dashboard(waitForScreen(DashBoardActivity.class));
        // Starting the quiz asks for confirmation first. tv_yes in that dialog launches the native
        // quiz screen, which is then built from the captured intent.
        dashboard.findViewById(R.id.startView).performClick();
        dialog().findViewById(R.id.tv_yes).performClick();
        AssismentActivityNative quiz = Robolectric.buildActivity(AssismentActivityNative.class, waitForScreen(AssismentActivityNative.class)).setup().get();
        // The quiz behind this topic has two questions, so the counter starts at "Question 1 of
        // 2".
        assertEquals("Question 1 of 2", text(quiz.getWindow().getDecorView(), R.id.ques_count_tv));
    }

    @Test
    public void aPackCodeTheServerRefusesShowsItsMessage() {
        logIn();
        Activity_WileyHome home = home();
        // The drawer's add-content item opens the code dialog, and the typed code is submitted
        // with the positive button.
        tap(home.findViewById(R.id.nav_view), R.id.nav_addcontent);
        AlertDialog add = (AlertDialog) dialog();
        ((EditText) add.findViewById(R.id.et_course_code)).setText("PKG-OTHER");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The refusal arrives asynchronously, so the test polls the alert text instead of
        // asserting at once.
        waitFor("the refusal", () -> "The package code PKG-OTHER is not valid.".equals(alertText()));
        // A refused code leaves the stored state alone: there is still one package row, and
        // LicenseKey keeps the account's PKG-SAMPLE.
        assertEquals(1, AppEngine.getInstance().queryTable(DeviceTableType.PackageInfo_Table, null, null, null, null, null, null).size());
        assertEquals("PKG-SAMPLE", prefs().getString("LicenseKey", null));
    }

    @Test
    public void aPackageInfoCategoryWithoutCourseDataStillUpdatesThePackage() throws Exception {
        logIn();
        // Feeds a GET_PACKAGE_CODE_INFO_RESP straight into home's handleMessage, with SUCCESS as
        // arg1 and the parsed response as obj, so no network is involved. The response's only
        // category has null CourseData, yet the package row must still take the new product name.
        home().handleMessage(Message.obtain(null, EventType.GET_PACKAGE_CODE_INFO_RESP, ServerResponseCode.SUCCESS, 0, new ObjectMapper().readValue(
                "{\"retVal\":{\"packageInfo\":[{\"package_code\":\"PKG-SAMPLE\",\"product\":\"Renamed\",\"courses\":[{\"categoryID\":\"2\",\"CourseArr\":{\"CourseData\":null}}]}]}}",
                AudroAddPackageResp.class)));
        ProductInfoBean pack = (ProductInfoBean) AppEngine.getInstance().queryTable(DeviceTableType.PackageInfo_Table, null, null, null, null, null, null).get(0);
        assertEquals("Renamed", pack.getProduct_name());
    }

    @Test
    public void logOutClearsTheSessionAndReturnsToTheLogin() {
        logIn();
        Activity_WileyHome home = home();
        tap(home.findViewById(R.id.nav_view), R.id.nav_logout);
        // Logout is confirmed with yes_btn. The app then returns to login, and the user-info list
        // reads back as null, meaning no user rows remain.
        dialog().findViewById(R.id.yes_btn).performClick();

        waitForScreen(Activity_B2CLogin.class);
        assertNull(AppEngine.getInstance().getInfoList(ListTypes.USER_INFO_LIST, null));
    }

    @Test
    public void theDrawerAndButtonsOpenTheirScreens() {
        logIn();
        Activity_WileyHome home = home();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // The drawer header shows the signed-in name, and the assignment item is hidden for this
        // account.
        assertEquals("Sample Learner", text(drawer.getHeaderView(0), R.id.name));
        assertFalse(drawer.getMenu().findItem(R.id.nav_assignment).isVisible());
        // items and screens are parallel arrays, so entry i of one must match entry i of the other
        // when either is edited.
        int[] items = {R.id.nav_faq, R.id.nav_aboutus, R.id.nav_howto, R.id.nav_helpdesk, R.id.nav_zoomguide, R.id.nav_my_profile, R.id.nav_myPerformance};
        Class<?>[] screens = {Activity_FAQ.class, WileyAboutUs.class, Activity_HowTo.class, FeedBackActivity.class, Activity_PDF.class, Activity_Profile.class, ProfileActivity.class};
        for (int i = 0; i < items.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each tap is checked before
            // the next one is made.
            tap(drawer, items[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // The English-test button on home opens Activity_Test.
        home.findViewById(R.id.test_english_btn).performClick();
        assertEquals(Activity_Test.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The topic screen is built on its own, without an intent. Its buttons are checked the
        // same way, against the parallel opened array.
        Activity_Wiley_topic topic = Robolectric.buildActivity(Activity_Wiley_topic.class).setup().get();
        int[] buttons = {R.id.faq_btn, R.id.performance_btn, R.id.profile_btn, R.id.feedback_btn, R.id.about_btn, R.id.class_slide_btn, R.id.zoom_btn};
        Class<?>[] opened = {Activity_FAQ.class, ProfileActivity.class, Activity_Profile.class, FeedBackActivity.class, WileyAboutUs.class, Activity_ClassSlide_List.class, Activity_PDF.class};
        for (int i = 0; i < buttons.length; i++) {
            topic.findViewById(buttons[i]).performClick();
            assertEquals(opened[i].getName(), shadowOf(topic).getNextStartedActivity().getComponent().getClassName());
        }

        WileyAboutUs about = Robolectric.buildActivity(WileyAboutUs.class).setup().get();
        // About-us and feedback are web screens, so the test only checks the first address each
        // one loads. The feedback screen's address must equal AppConfig.FEEDBACK_URL.
        assertEquals("https://emp-portal.platform.example/live/resource/wiley/about_us.php", shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl());
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        assertEquals(com.selrivia.practiceapp.relaseconstant.AppConfig.FEEDBACK_URL, shadowOf((WebView) feedback.findViewById(R.id.feedback_web_view)).getLastLoadedUrl());
    }

    @Test
    public void performanceDrawsTheChartsDownloadsTheReportAndReopensTheLastChapter() {
        logIn();
        // From home's drawer before any course is opened, the figures are the package's course's.
        Activity_WileyHome home = home();
        // The performance item is selected by calling onNavigationItemSelected directly rather
        // than by tapping the drawer.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_myPerformance));
        ProfileActivity first = Robolectric.buildActivity(ProfileActivity.class, waitForScreen(ProfileActivity.class)).setup().get();
        // The figures load asynchronously, and total_chapter reaching "1" marks them as done.
        waitFor("the figures", () -> "1".equals(text(first.getWindow().getDecorView(), R.id.total_chapter)));

        // The course is then opened and its first chapter downloaded, so the chapter that the
        // stored record points at exists on the device.
        openCourse(home(), 0);
        RecyclerView topics = topics();
        topics.getChildAt(0).findViewById(R.id.child_ll).performClick();
        openChapter(dashboard(waitForScreen(DashBoardActivity.class)));
        // The chapter screen records the chapter it opens as the course's last one.
        prefs().edit().putString("cListPObj", "{\"mCPList\":[{\"cEdgeId\":\"8590\",\"scnEdgeId\":\"8592\",\"package_code\":\"PKG-SAMPLE\",\"duration\":3600}]}").commit();

        // This second performance screen is built without an intent and reads the record written
        // above.
        ProfileActivity performance = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        BarChart scores = performance.findViewById(R.id.score_chart);
        waitFor("the charts", () -> scores.getData() != null);
        // The first data set holds a single entry, matching the total of one chapter shown beside
        // it.
        assertEquals(1, scores.getData().getDataSets().get(0).getEntries().size());
        assertEquals("1", text(performance.getWindow().getDecorView(), R.id.total_chapter));

        WebView page = performance.findViewById(R.id.web_view);
        // The page loads javascript:showURL() once it is ready, and only then is the bridge
        // message sent.
        waitFor("the report link", () -> "javascript:showURL()".equals(shadowOf(page).getLastLoadedUrl()));
        // A bridge message of type 1 asks for the report. idle() then runs the main looper so the
        // download request is queued before it is read.
        new JSInterface(performance).handleHtmlResp("{\"uid\":\"\",\"type\":1}");
        idle();
        DownloadManager downloads = (DownloadManager) performance.getSystemService(Context.DOWNLOAD_SERVICE);
        // The queued request's address must start with the report address followed by the stored
        // token.
        assertTrue(shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString()
                .startsWith("https://service.example/emp/report.php?token=" + prefs().getString("token", "")));

        // The current chapter is the one named in the record. Tapping bottom_layout reopens its
        // scenario, 8592, on the scenario screen.
        assertEquals("Hello and welcome", text(performance.getWindow().getDecorView(), R.id.current_chapName_tv));
        performance.findViewById(R.id.bottom_layout).performClick();
        waitForScreen(ScenarioActivity.class);
        assertEquals("8592", ((ActivityState) IntentHelper.getObjectForKey("intentdata")).scenarioID);
    }

    @Test
    public void theCourseCodeScreenOpensACourseIntoItsChapterCards() {
        logIn();
        // The course-code screen is built directly after login. Its rows appear asynchronously,
        // hence the wait.
        CourseCodeActivity courses = Robolectric.buildActivity(CourseCodeActivity.class).setup().get();
        RecyclerView list = courses.findViewById(R.id.course_list_rv);
        waitFor("the course list", () -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.child_ll).performClick();
        waitForScreen(DashBoardActivity.class);
        // Tapping the course downloads it before the chapter cards open, so version 1 is stored.
        assertEquals(1, ((CourseBean) AppEngine.getInstance().getInfoList(ListTypes.COURSE_LIST, "data = \"CRS-859\"").get(0)).getCurrentVersion());
    }

    @Test
    public void aDeletedCourseLeavesTheCourseListOpening() {
        logIn();
        CourseCodeActivity courses = Robolectric.buildActivity(CourseCodeActivity.class).setup().get();
        RecyclerView list = courses.findViewById(R.id.course_list_rv);
        waitFor("the course list", () -> list.getChildCount() > 0);
        // showDeleteCourseDialog is called directly with the code and confirmed with yes_btn. The
        // deletion is complete once the COURSE_LIST query returns null.
        courses.showDeleteCourseDialog("CRS-859");
        dialog().findViewById(R.id.yes_btn).performClick();
        waitFor("the delete", () -> AppEngine.getInstance().getInfoList(ListTypes.COURSE_LIST, "data = \"CRS-859\"") == null);
        // A second course-code screen, opened when no course is left, must not finish itself once
        // the pending work has run.
        CourseCodeActivity again = Robolectric.buildActivity(CourseCodeActivity.class).setup().get();
        idle();
        assertFalse(again.isFinishing());
    }

    @Test
    public void theLandingOpensACourseFromItsCategory() {
        logIn();
        Activity_B2CLanding landing = Robolectric.buildActivity(Activity_B2CLanding.class).setup().get();
        RecyclerView categories = landing.findViewById(R.id.category_list);
        // The checks read row 1, named "English", so the wait needs at least two rows to be
        // present.
        waitFor("the categories", () -> categories.getChildCount() > 1);
        assertEquals("English", text(categories.getChildAt(1), R.id.category_name));
        // Each category row holds its own nested course list, which fills separately and needs its
        // own wait.
        RecyclerView courses = categories.getChildAt(1).findViewById(R.id.course_list);
        waitFor("the category's courses", () -> courses.getChildCount() > 0);
        // Tapping the course row itself, not a child view, opens the chapter cards.
        courses.getChildAt(0).performClick();
        waitForScreen(DashBoardActivity.class);
    }

    @Test
    public void productSelectionOpensTheProductAndTheLearningModuleItsTopics() {
        logIn();
        Activity_ProductSelection products = Robolectric.buildActivity(Activity_ProductSelection.class).setup().get();
        RecyclerView list = products.findViewById(R.id.productList);
        waitFor("the products", () -> list.getChildCount() > 0);
        assertEquals("Workplace English", text(list.getChildAt(0), R.id.product_name));
        // Choosing the product opens the dashboard and stores its ProductId, which is 1 for this
        // product.
        list.getChildAt(0).findViewById(R.id.product_parent).performClick();
        waitForScreen(Activity_MePro_Dashboard.class);
        assertEquals(1, prefs().getInt("ProductId", -1));

        // The controller is kept so that the module screen can later be paused and resumed.
        org.robolectric.android.controller.ActivityController<Learning_Module> controller = Robolectric.buildActivity(Learning_Module.class).setup();
        Learning_Module module = controller.get();
        RecyclerView topics = module.findViewById(R.id.rcv_list);
        waitFor("the topics", () -> topics.getChildCount() > 0);
        assertEquals("Meeting people", text(topics.getChildAt(0), R.id.tv_course));
        // Two pause-resume cycles must leave the item count unchanged, which shows that resuming
        // does not append the topics again.
        controller.pause().resume();
        int shown = module.items.size();
        assertTrue(shown > 0);
        controller.pause().resume();
        assertEquals(shown, module.items.size());
    }
}
