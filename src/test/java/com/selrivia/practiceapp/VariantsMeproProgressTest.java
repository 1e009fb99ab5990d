/*
 * Checks the performance, component-list and about-us screens for a Mepro learner, using setup
 * helpers from VariantsMeproTest. meproLearner, studied and dashboard run before the screens open,
 * and answer taps a dialog button by its id. The performance screen is checked for its figures,
 * chart, tabs, weak-area list and level strip. The component list is checked for its rows and for
 * saving the chapter when the learner leaves.
 */
package com.selrivia.practiceapp;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ComponentCompBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.PackageCourseMapBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.ui.Activity_AboutUS;
import com.selrivia.practiceapp.ui.Activity_CompList;
import com.selrivia.practiceapp.ui.Activity_Mepro_chaplist;
import com.selrivia.practiceapp.ui.Activity_Performance;
import com.selrivia.practiceapp.ui.ScenarioActivity;
import com.selrivia.practiceapp.ui.VideoViewActivity;
import com.wiley.application.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.selrivia.practiceapp.VariantsMeproTest.answer;
import static com.selrivia.practiceapp.VariantsMeproTest.dashboard;
import static com.selrivia.practiceapp.VariantsMeproTest.meproLearner;
import static com.selrivia.practiceapp.VariantsMeproTest.studied;
import static com.selrivia.practiceapp.VariantsMeproTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class VariantsMeproProgressTest extends VariantsTest {

    @Test
    public void performanceShowsTheFiguresChartsAndTabs() throws Exception {
        meproLearner();
        studied("8592");
        dashboard();
        Activity_Performance performance = open(Activity_Performance.class, new Intent());
        // The figures fill in after loading, so the test waits until the time-spent text is no
        // longer empty.
        waitFor("the figures", () -> !text(performance, R.id.tv_timespend).isEmpty());
        assertEquals("0hr 1min 30s", text(performance, R.id.tv_timespend));
        assertEquals("0/1", text(performance, R.id.tv_modulecompleted));
        assertEquals("0/1", text(performance, R.id.tv_taskcompleted));
        assertEquals("Workplace English", text(performance, R.id.textView64));
        // The bar chart holds data once the figures are in.
        assertNotNull(((BarChart) performance.findViewById(R.id.chart1)).getData());

        RadioGroup tabs = performance.findViewById(R.id.radioGroup);
        // Checking the skills tab shows its layout and hides the include. For this learner it
        // shows 0% and 0/1.
        tabs.check(R.id.var_tab_skills);
        assertEquals(View.VISIBLE, performance.findViewById(R.id.skill_layout).getVisibility());
        assertEquals(View.GONE, performance.findViewById(R.id.include).getVisibility());
        assertEquals("0%", text(performance, R.id.total_min_comp));
        assertEquals("0/1", text(performance, R.id.tv_timecalculated));
        tabs.check(R.id.var_tab_tests);
        assertEquals(View.VISIBLE, performance.findViewById(R.id.test_layout).getVisibility());

        // The first weak-area row names a chapter. Tapping it and answering yes opens that
        // chapter's scenario.
        View weak = row(performance.findViewById(R.id.rcv_improvement), 0);
        assertEquals("Hello and welcome", ((TextView) weak.findViewById(R.id.tv_disc)).getText().toString());
        weak.performClick();
        answer(R.id.tv_yes);
        waitForScreen(ScenarioActivity.class);
    }

    @Test
    public void levelStripOpensOnlyLevelsUpToTheLearnersOwn() {
        meproLearner();
        dashboard();
        // A second course, at level 2, is written to the course table and mapped to the learner's
        // pack, so the level strip has two entries.
        CourseBean next = new CourseBean();
        next.setcEdgeID("8690");
        next.setData("CRS-869");
        next.setName("Workplace English: Next Steps");
        next.setLevel_text("2");
        next.setAction("0");
        next.setWriteTime(new DateBean(System.currentTimeMillis()));
        PackageCourseMapBean map = new PackageCourseMapBean();
        map.setPackage_code("PKG-SAMPLE");
        map.setcEdgeID("8690");
        ArrayList<BaseBean> rows = new ArrayList<>();
        rows.add(next);
        AppEngine.getInstance().inserIntoDb(DeviceTableType.CourseTable_UPdate, rows);
        rows.clear();
        rows.add(map);
        AppEngine.getInstance().inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table, rows);
        // A placement of level 1 with a score of 40 sets the learner's own level.
        prefs().edit().putString("LTE_Score", "{\"score\":\"40\",\"user_current_level\":\"1\"}").commit();

        Activity_Performance performance = open(Activity_Performance.class, new Intent());
        performance.findViewById(R.id.level_view).performClick();
        RecyclerView levels = performance.findViewById(R.id.rcv_level);
        assertEquals(2, levels.getAdapter().getItemCount());
        // Level 2 is above the learner's level, so the tap only shows the toast, and selectedLevel
        // stays at 1.
        row(levels, 1).performClick();
        assertEquals("You are viewing Level 2. The My Performance can be viewed for your currently placed level or below.", ShadowToast.getTextOfLatestToast());
        assertEquals("1", prefs().getString("selectedLevel", null));

        // A placement without a score yet leaves the learner's level unknown: a tap only shows the toast.
        prefs().edit().putString("LTE_Score", "{\"user_current_level\":\"1\"}").commit();
        // The toast record is reset so the check below sees the toast from this tap, not the
        // earlier one.
        ShadowToast.reset();
        Activity_Performance unplaced = open(Activity_Performance.class, new Intent());
        unplaced.findViewById(R.id.level_view).performClick();
        row(unplaced.findViewById(R.id.rcv_level), 1).performClick();
        assertEquals("You are viewing Level 2. The My Performance can be viewed for your currently placed level or below.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void componentListOpensTheChaptersComponentsAndSavesTheChapterOnLeaving() {
        meproLearner();
        dashboard();
        open(Activity_Mepro_chaplist.class, new Intent().putExtra("id", "8591").putExtra("name", "Meeting people")
                .putExtra("chapter_edge_id", "8592"));
        // The static flag is set to false before startScn, so the run does not depend on what an
        // earlier screen left. The confirmation is then answered yes.
        Activity_Mepro_chaplist.isSkipScreen = false;
        Activity_Mepro_chaplist list = Activity_Mepro_chaplist.getActivityInstance();
        list.startScn("8592");
        answer(R.id.tv_yes);
        waitForScreen(ScenarioActivity.class);

        Activity_CompList components = open(Activity_CompList.class, new Intent());
        // Opened with an empty intent, the component list shows the chapter started above.
        assertEquals("Hello and welcome", text(components, R.id.header_tv));
        RecyclerView rows = components.findViewById(R.id.topic_view);
        // More than three components are listed, and the first one is the concept opened below.
        assertTrue(rows.getAdapter().getItemCount() > 3);
        View concept = row(rows, 0);
        assertEquals("Greetings at work", ((TextView) concept.findViewById(R.id.comp_name)).getText().toString());
        concept.performClick();
        waitForScreen(VideoViewActivity.class);

        // Leaving through onBack finishes the list and sets the static isClosedChapter. The
        // chapter's completion row is saved as NC.
        components.onBack(null);
        assertTrue(components.isFinishing());
        assertTrue(Activity_Mepro_chaplist.isClosedChapter);
        ArrayList<BaseBean> chapter = AppEngine.getInstance().getInfoList(ListTypes.COMPONENT_COMP_LIST, "edge_id = '8592'");
        assertEquals("NC", ((ComponentCompBean) chapter.get(0)).getCompletion());
    }

    @Test
    public void aboutUsShowsTheProductsTextAndItsDrawerEntry() {
        Activity_AboutUS about = open(Activity_AboutUS.class, new Intent());
        assertTrue(text(about, R.id.aboutUs).startsWith("As a core part of the Wiley business"));
        NavigationView drawer = about.findViewById(R.id.nav_view);
        // The about-us entry is the seventh menu item, at index 6, and it is checked while this
        // screen is showing.
        assertEquals(R.id.nav_aboutus, drawer.getMenu().getItem(6).getItemId());
        assertTrue(drawer.getMenu().getItem(6).isChecked());
        about.findViewById(R.id.back_btn).performClick();
        assertTrue(about.isFinishing());
    }
}
