/*
 * Exercises the BEC home, landing and category screens. Opening the courses needs a pack stored on
 * the device under the code in the LicenseKey preference; when that pack is missing, an alert says
 * the package code is not valid. storePack writes the pack rows the way a passed sync would, and
 * after that the same click opens CourseCodeActivity. Menu calls and web pages are checked by the
 * screen they start, and outside links leave the app as view intents.
 */
package com.selrivia.practiceapp;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.PackageCourseMapBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.ui.Activity_AboutBEC;
import com.selrivia.practiceapp.ui.Activity_BEC_Categroy;
import com.selrivia.practiceapp.ui.Activity_BEC_Home;
import com.selrivia.practiceapp.ui.Activity_BEC_Landing;
import com.selrivia.practiceapp.ui.Activity_BEC_Resourses;
import com.selrivia.practiceapp.ui.Activity_FAQ;
import com.selrivia.practiceapp.ui.Activity_Profile;
import com.selrivia.practiceapp.ui.Activity_Test;
import com.selrivia.practiceapp.ui.CourseCodeActivity;
import com.selrivia.practiceapp.ui.FeedBackActivity;
import com.selrivia.practiceapp.ui.WileyAboutUs;
import com.wiley.application.R;

import coursestub.TestAccounts;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class VariantsBecTest extends VariantsTest {

    /**
     * Matches the alert by its start and end, so it holds for any code between them. A null text
     * means no alert has shown yet.
     */
    private static boolean refused() {
        String alert = alertText();
        return alert != null && alert.startsWith("The package code") && alert.endsWith("is not valid.");
    }

    /** Stores the pack under the code the screen has just chosen, as a sync that passed would. */
    private static void storePack(boolean withCourses) {
        // The key is read after the screen has chosen it, so the stored rows match the code its
        // next click asks for.
        String code = prefs().getString("LicenseKey", null);
        ProductInfoBean pack = new ProductInfoBean();
        pack.setPackage_code(code);
        pack.setDuration_in_days("30");
        pack.setIsBlock(1);
        ArrayList<BaseBean> rows = new ArrayList<>();
        rows.add(pack);
        AppEngine.getInstance().inserIntoDb(DeviceTableType.PackageInfo_Table, rows);
        // With courses, the pack is mapped to course edge 859. The list is cleared and reused for
        // this second insert.
        if (withCourses) {
            PackageCourseMapBean map = new PackageCourseMapBean();
            map.setPackage_code(code);
            map.setcEdgeID("859");
            rows.clear();
            rows.add(map);
            AppEngine.getInstance().inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table, rows);
        }
    }

    @Test
    public void becHomeCourseCardSyncsItsPackThenOpensTheCourses() {
        logIn();
        Activity_BEC_Home home = Robolectric.buildActivity(Activity_BEC_Home.class).setup().get();
        home.findViewById(R.id.prem_view).performClick();
        // Nothing is stored for the chosen code yet, so the first click ends in the refusal alert.
        waitFor("the refusal of the pack", VariantsBecTest::refused);

        storePack(true);
        // The same click, made after the pack is stored, opens the course codes.
        home.findViewById(R.id.prem_view).performClick();
        waitForScreen(CourseCodeActivity.class);
    }

    @Test
    public void becHomeMenuOpensItsScreens() {
        Activity_BEC_Home home = Robolectric.buildActivity(Activity_BEC_Home.class).setup().get();
        // Each null is cast to View to pick that overload of the menu method.
        home.openFaq((View) null);
        waitForScreen(Activity_FAQ.class);
        home.openAboutUs((View) null);
        waitForScreen(WileyAboutUs.class);
        home.openFeedbackForm((View) null);
        waitForScreen(FeedBackActivity.class);
        home.openProfile((View) null);
        waitForScreen(Activity_Profile.class);
        home.TestEnglish(null);
        waitForScreen(Activity_Test.class);
        home.OpenBecResouses(null);
        waitForScreen(Activity_BEC_Resourses.class);
    }

    @Test
    public void becLandingSyncsThePackAndOpensItsScreens() {
        // The server grants the pack to this learner, so the landing's sync succeeds and the
        // course list opens.
        TestAccounts.grantPackage("learner@sample.example", "PKG-SAMPLE");
        logIn();
        Activity_BEC_Landing landing = Robolectric.buildActivity(Activity_BEC_Landing.class).setup().get();
        landing.ShowCourseList(null);
        waitForScreen(CourseCodeActivity.class);
        // A code with no pack on the device leads to the refusal on the next call.
        prefs().edit().putString("LicenseKey", "PKG-NOT-STORED").commit();
        landing.ShowCourseList(null);
        waitFor("the refusal of the pack", VariantsBecTest::refused);

        landing.TestEnglish(null);
        waitForScreen(Activity_Test.class);
        landing.OpenAboutBec(null);
        waitForScreen(Activity_AboutBEC.class);
        landing.openProfile((View) null);
        waitForScreen(Activity_Profile.class);
    }

    @Test
    public void becCategoryStoresTheLevelsPackAndSyncsIt() {
        logIn();
        Activity_BEC_Categroy category = Robolectric.buildActivity(Activity_BEC_Categroy.class).setup().get();
        category.findViewById(R.id.preliminary).performClick();
        // The level that was pressed is stored under ScreenName in IntentHelper.
        assertEquals("Preliminary", IntentHelper.getObjectForKey("ScreenName"));
        waitFor("the refusal of the pack", VariantsBecTest::refused);
        android.app.Dialog refusal = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // OK closes the refusal dialog.
        refusal.findViewById(R.id.ok_btn).performClick();
        assertFalse(refusal.isShowing());
        String preliminary = prefs().getString("LicenseKey", null);
        category.findViewById(R.id.vintage).performClick();
        // Each level has its own code, so picking vintage replaces the stored key.
        assertNotEquals(preliminary, prefs().getString("LicenseKey", null));
        // Storing the pack under vintage's key lets the next click reach the course codes.
        storePack(true);
        category.findViewById(R.id.vintage).performClick();
        waitForScreen(CourseCodeActivity.class);
    }

    @Test
    public void becPagesShowTheirAssetAndOpenLinksOutside() {
        Activity_BEC_Home home = Robolectric.buildActivity(Activity_BEC_Home.class).setup().get();
        home.OpenBecResouses(null);
        WebView links = openNext(Activity_BEC_Resourses.class).findViewById(R.id.web_view);
        assertEquals("file:///android_asset/Interviewprep/src/usefulLink.html", shadowOf(links).getLastLoadedUrl());
        // The WebViewClient is called directly with an outside link, and the page hands that link
        // to another app as a view intent.
        shadowOf(links).getWebViewClient().shouldOverrideUrlLoading(links, "https://www.exam-board.example/business-english");
        Intent outside = nextStarted();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://www.exam-board.example/business-english", outside.getDataString());

        Robolectric.buildActivity(Activity_BEC_Landing.class).setup().get().OpenAboutBec(null);
        WebView about = openNext(Activity_AboutBEC.class).findViewById(R.id.web_view);
        assertEquals("file:///android_asset/Interviewprep/src/BEC_AboutUS.html", shadowOf(about).getLastLoadedUrl());
        shadowOf(about).getWebViewClient().shouldOverrideUrlLoading(about, "https://www.exam-board.example/business-english");
        assertEquals("https://www.exam-board.example/business-english", nextStarted().getDataString());
    }
}
