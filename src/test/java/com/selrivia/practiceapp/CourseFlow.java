package com.selrivia.practiceapp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.ui.Activity_B2CLogin;
import com.selrivia.practiceapp.ui.Activity_WileyHome;
import com.selrivia.practiceapp.ui.Activity_Wiley_topic;
import com.selrivia.practiceapp.ui.DashBoardActivity;
import com.selrivia.practiceapp.ui.ScenarioActivity;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import coursestub.TestAccounts;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the course tests: a logged-in learner holding the sample package, and the way to a course, topic and chapter. */
public abstract class CourseFlow extends AppTest {

    @Before
    public void freeStorage() {
        // Downloads check the free space; the device has plenty.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
    }

    /** Logs in as LoginTest does, behind the seeded package grant, after the language the splash stores. */
    protected static void logIn() {
        logIn("learner@sample.example");
    }

    /** Logs in a learner whose password is learner123, as logIn() does. */
    protected static void logIn(String learner) {
        TestAccounts.grantPackage(learner, "PKG-SAMPLE");
        new AppUtility(RuntimeEnvironment.getApplication(), LLogger.getInstance()).saveLanguagePreference(AppConfig.LanguageType.English);
        Activity_B2CLogin screen = Robolectric.buildActivity(Activity_B2CLogin.class).setup().get();
        ((EditText) screen.findViewById(R.id.username_text)).setText(learner);
        ((EditText) screen.findViewById(R.id.password_text)).setText("learner123");
        screen.findViewById(R.id.cancel_tv).performClick();
        waitForScreen(Activity_WileyHome.class);
    }

    protected static Activity_WileyHome home() {
        Activity_WileyHome home = Robolectric.buildActivity(Activity_WileyHome.class).setup().get();
        RecyclerView list = home.findViewById(R.id.course_list);
        waitFor("the course list", () -> list.getChildCount() > 0);
        return home;
    }

    /** Taps a course on the home screen and waits for its topics to open. */
    protected static Intent openCourse(Activity_WileyHome home, int row) {
        ((RecyclerView) home.findViewById(R.id.course_list)).getChildAt(row).performClick();
        return waitForScreen(Activity_Wiley_topic.class);
    }

    protected static RecyclerView topics() {
        Activity_Wiley_topic topic = Robolectric.buildActivity(Activity_Wiley_topic.class).setup().get();
        idle();
        return topic.findViewById(R.id.topic_view);
    }

    /** Taps the first chapter card's start and agrees to the download; returns the chapter screen's start. */
    protected static Intent openChapter(DashBoardActivity dashboard) {
        dashboard.findViewById(R.id.startView).performClick();
        TextView yes = dialog().findViewById(R.id.tv_yes);
        assertEquals(string(R.string.YES), yes.getText().toString());
        yes.performClick();
        return waitForScreen(ScenarioActivity.class);
    }

    protected static DashBoardActivity dashboard(Intent start) {
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, start).setup().get();
        idle();
        return dashboard;
    }

    protected static void tap(NavigationView drawer, int item) {
        drawer.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static File ext(String path) {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), path);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }
}
