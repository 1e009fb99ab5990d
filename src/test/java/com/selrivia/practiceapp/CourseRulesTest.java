/*
 * Tests the rules for courses, topics and packs on the home and topic screens. Most tests log in
 * and then add local data by copying an existing row under a new key with copyRow, so that the app
 * sees an extra topic, package, course or mapping; a screen built afterwards reads these rows.
 * choosePack picks a pack from the drawer dialog, and opens reports whether tapping a topic row
 * started the dashboard. The assertions cover topic locks, the update prompt, a course the server
 * refuses, the warning for an expired pack, and where switching or adding a pack from the topic
 * screen ends.
 */
package com.selrivia.practiceapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.PackageCourseMapBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.ui.Activity_WileyHome;
import com.selrivia.practiceapp.ui.Activity_Wiley_topic;
import com.selrivia.practiceapp.ui.DashBoardActivity;
import com.wiley.application.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseRulesTest extends CourseFlow {

    /** Stores a copy of the first row of a table with its key changed as the test needs. */
    private static <T extends BaseBean> T copyRow(DeviceTableType table, String where, java.util.function.Consumer<T> change) {
        // The table must hold a row matching where; otherwise get(0) fails before any change is
        // made.
        @SuppressWarnings("unchecked")
        T row = (T) AppEngine.getInstance().queryTable(table, null, where, null, null, null, null).get(0);
        // change edits the fetched row in place and the same object is inserted again, so the
        // caller gets back the changed copy.
        change.accept(row);
        ArrayList<BaseBean> rows = new ArrayList<>();
        rows.add(row);
        AppEngine.getInstance().inserIntoDb(table, rows);
        return row;
    }

    /** Chooses a pack in the drawer's "my content packs" dialog and submits it; returns how many packs it listed. */
    private static int choosePack(NavigationView drawer, String code) {
        tap(drawer, R.id.nav_mycontentpack);
        AlertDialog packs = (AlertDialog) dialog();
        RadioGroup choices = packs.findViewById(R.id.radioGroup);
        // Each radio button's tag holds its ProductInfoBean, and the button whose package code
        // equals code is clicked; if none matches, nothing is clicked before submitting.
        for (int i = 0; i < choices.getChildCount(); i++) {
            if (((ProductInfoBean) choices.getChildAt(i).getTag()).getPackage_code().equals(code)) choices.getChildAt(i).performClick();
        }
        packs.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The count is read after submitting; for example, one copied package row next to the
        // original gives 2.
        return choices.getChildCount();
    }

    private static CatLogContentBean topic(String id, boolean locked) {
        // Copies topic 8591 under the given id, with its lock set as requested.
        return copyRow(DeviceTableType.CatLogContentTable, "catContEdgeID = \"8591\"", (CatLogContentBean t) -> {
            t.setCatContEdgeID(id);
            t.setLock(locked);
        });
    }

    private static boolean opens(RecyclerView topics, int row) {
        topics.getChildAt(row).findViewById(R.id.child_ll).performClick();
        idle();
        // Drains every started activity and returns true if any of them was the dashboard; the
        // rest are discarded, so a later call sees only new starts.
        android.content.Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent().getClassName().equals(DashBoardActivity.class.getName())) return true;
        }
        return false;
    }

    @Test
    public void nonStudentsGetOnlyTheFirstTopicAndStudentsTheStoredLocks() {
        logIn();
        openCourse(home(), 0);
        // Two copies are added after the course opens, so the topics() built below reads them as
        // rows 2 and 3.
        topic("8593", true);
        topic("8594", false);

        RecyclerView topics = topics();
        assertEquals(View.VISIBLE, topics.getChildAt(2).findViewById(R.id.lockView).getVisibility());
        // Row 2 (topic 8593, stored as locked) shows the lock and doesn't open, while row 0 opens.
        assertTrue(!opens(topics, 2) && opens(topics, 0));

        // Row 1 is the course's topic quiz; rows 2 and 3 are the copies.
        prefs().edit().putInt("isStudent", 1).commit();
        topics = topics();
        // With isStudent set to 1, the stored locks decide: 8593 stays shut and 8594, stored as
        // unlocked, opens.
        assertTrue(!opens(topics, 2) && opens(topics, 3));

        // A second package also makes the account a student's.
        prefs().edit().putInt("isStudent", 0).commit();
        copyRow(DeviceTableType.PackageInfo_Table, null, (ProductInfoBean p) -> p.setPackage_code("PKG-SECOND"));
        topics = topics();
        // isStudent is back at 0, so row 3 opening here comes from the second package row alone.
        assertTrue(opens(topics, 3));
    }

    @Test
    public void aCourseWithAnUpdateAsksBeforeDownloadingItAgain() {
        logIn();
        openCourse(home(), 0);
        // The home screen is built again so that the return home runs the version check waited for
        // below.
        Activity_WileyHome home = home();
        // Every return home checks the server's versions of the downloaded courses.
        waitFor("the version check", () -> RuntimeEnvironment.getApplication().getSharedPreferences("courseUpdate", 0)
                .getString("updates", "").contains("\"edgeId\":\"8590\""));

        // The version check marks a course the server holds a newer version of with action "2".
        CourseBean course = (CourseBean) AppEngine.getInstance().getInfoList(ListTypes.COURSE_LIST, "data = \"CRS-859\"").get(0);
        // Action 2 on the stored course stands for the version check's mark, so the next tap shows
        // the update prompt.
        course.setAction("2");
        ArrayList<BaseBean> rows = new ArrayList<>();
        rows.add(course);
        AppEngine.getInstance().updateRow(DeviceTableType.CourseTable_UPdate, rows, "cEdgeID = \"8590\"", null);

        ((RecyclerView) home.findViewById(R.id.course_list)).getChildAt(0).performClick();
        assertEquals(string(R.string.CONTENT_UPDATE), text(dialog().getWindow().getDecorView(), R.id.dialog_header_tv));
        // Declining opens the topics without downloading and leaves the action at 2; accepting
        // further down downloads the course and resets the action to 0.
        dialog().findViewById(R.id.no_btn).performClick();
        waitForScreen(Activity_Wiley_topic.class);
        assertEquals("2", ((CourseBean) AppEngine.getInstance().getInfoList(ListTypes.COURSE_LIST, "data = \"CRS-859\"").get(0)).getAction());

        ((RecyclerView) home.findViewById(R.id.course_list)).getChildAt(0).performClick();
        dialog().findViewById(R.id.yes_btn).performClick();
        waitForScreen(Activity_Wiley_topic.class);
        assertEquals("0", ((CourseBean) AppEngine.getInstance().getInfoList(ListTypes.COURSE_LIST, "data = \"CRS-859\"").get(0)).getAction());
    }

    @Test
    public void aCourseOutsideMyPacksIsRefusedByTheServer() {
        logIn();
        // Course 9990 is added and mapped to category 1, so home lists it next to the held course
        // although no package covers it.
        copyRow(DeviceTableType.CourseTable_UPdate, null, (CourseBean c) -> {
            c.setcEdgeID("9990");
            c.setData("CRS-000");
            c.setName("Not held");
        });
        CategoryCourseMapBean inCategory = new CategoryCourseMapBean();
        inCategory.setCategoryID("1");
        inCategory.setcEdgeID("9990");
        ArrayList<BaseBean> rows = new ArrayList<>();
        rows.add(inCategory);
        AppEngine.getInstance().inserIntoDb(DeviceTableType.Category_Course_Mapping_Table, rows);

        Activity_WileyHome home = home();
        waitFor("both courses", () -> ((RecyclerView) home.findViewById(R.id.course_list)).getChildCount() == 2);
        ((RecyclerView) home.findViewById(R.id.course_list)).getChildAt(1).performClick();
        // The refusal arrives as the server's alert text, and no screen is started.
        waitFor("the refusal", () -> "This course is not in your packages.".equals(alertText()));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void switchingToAnExpiredPackWarnsAndStillSwitches() {
        logIn();
        // A second pack with a duration of 0 days is what this test treats as expired.
        copyRow(DeviceTableType.PackageInfo_Table, null, (ProductInfoBean p) -> {
            p.setPackage_code("PKG-OLD");
            p.setDuration_in_days("0");
        });
        Activity_WileyHome home = home();
        // The dialog lists two packs, the original and the copy.
        assertEquals(2, choosePack(home.findViewById(R.id.nav_view), "PKG-OLD"));
        idle();
        // The expiry toast is shown, yet LicenseKey still changes to the chosen pack.
        assertEquals(string(R.string.MENU_EXPIRE_MSG), ShadowToast.getTextOfLatestToast());
        assertEquals("PKG-OLD", prefs().getString("LicenseKey", null));
    }

    @Test
    public void switchingPackFromTheTopicScreenEndsOnHomesCourseListForIt() {
        logIn();
        copyRow(DeviceTableType.PackageInfo_Table, null, (ProductInfoBean p) -> p.setPackage_code("PKG-OTHER"));
        // The new pack gets a copied course mapping, so it has a course for home to list.
        copyRow(DeviceTableType.PackageCourseMapInfo_Table, null, (PackageCourseMapBean m) -> m.setPackage_code("PKG-OTHER"));
        Activity_WileyHome home = home();
        // The adapter is kept from before the switch; a different adapter afterwards shows that
        // the list was rebuilt for the new pack.
        RecyclerView.Adapter<?> before = ((RecyclerView) home.findViewById(R.id.course_list)).getAdapter();
        openCourse(home, 0);
        Activity_Wiley_topic topic = Robolectric.buildActivity(Activity_Wiley_topic.class).setup().get();
        choosePack(topic.findViewById(R.id.nav_view), "PKG-OTHER");

        // A switch made on the topic screen starts home; it doesn't stay on the topics.
        waitForScreen(Activity_WileyHome.class);
        assertEquals("PKG-OTHER", prefs().getString("LicenseKey", null));
        idle();
        assertNotSame(before, ((RecyclerView) home.findViewById(R.id.course_list)).getAdapter());
    }

    @Test
    public void aPackAddedFromTheTopicScreenIsAnsweredOnHome() {
        logIn();
        openCourse(home(), 0);
        Activity_Wiley_topic topic = Robolectric.buildActivity(Activity_Wiley_topic.class).setup().get();
        tap(topic.findViewById(R.id.nav_view), R.id.nav_addcontent);
        AlertDialog add = (AlertDialog) dialog();
        ((EditText) add.findViewById(R.id.et_course_code)).setText("PKG-OTHER");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // An unknown package code is refused with the server's message, and home is started
        // afterwards.
        waitFor("the refusal", () -> "The package code PKG-OTHER is not valid.".equals(alertText()));
        waitForScreen(Activity_WileyHome.class);
    }
}
