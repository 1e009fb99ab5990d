/*
 * Checks the resource list of chapter 1: a row opens the chapter guide, either as a local document
 * or, once its external-link preference is set, as a PDF loaded from the web. Going back from the
 * guide and then from the list marks the resource complete and adds a tracking row. The PDF screen
 * is also checked on its own: a bundled PDF is drawn to a bitmap and its pixels are counted, and a
 * file name that is not a PDF shows a toast.
 */
package com.selrivia.practiceapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.ui.Activity_Doc;
import com.selrivia.practiceapp.ui.Activity_PDF;
import com.selrivia.practiceapp.ui.Activity_ResourceHome;
import com.selrivia.practiceapp.ui.ScenarioActivity;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ResourcesTest extends ChapterTest {

    @Test
    public void resourceListOpensTheChapterGuide() throws Exception {
        ActivityController<Activity_ResourceHome> list = open(openChapter().get(), "8609", 25, Activity_ResourceHome.class);
        assertEquals("Chapter guide", ((TextView) list.get().findViewById(R.id.title_textview)).getText().toString());
        RecyclerView rows = list.get().findViewById(R.id.game_list_rv);
        assertEquals("Chapter 1 guide", ((TextView) rows.getChildAt(0).findViewById(R.id.game_name)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.row_container).performClick();
        Intent doc = waitForScreen(Activity_Doc.class);
        // The URL is the path relative to the external files dir, and isExternal is checked
        // against a default of true so that a missing extra would fail.
        assertEquals("PracticeApp/CRS-859/course/ch1/guide.pdf", doc.getStringExtra("url"));
        assertFalse(doc.getBooleanExtra("isExternal", true));

        Activity_Doc guide = Robolectric.buildActivity(Activity_Doc.class, doc).setup().get();
        assertEquals("Chapter 1 guide", ((TextView) guide.findViewById(R.id.header_tv)).getText().toString());
        assertEquals(View.GONE, guide.findViewById(R.id.webView).getVisibility());
        // The web view is hidden and the guide exists as a file at that path, so the document is
        // shown from the local copy.
        assertTrue(ext(doc.getStringExtra("url")).isFile());
        // Going back from the guide is what marks component 8609 complete; only after the list's
        // back does the tracking row appear.
        guide.BackPressed(null);
        assertEquals(1, AppUtility.isCompleteComp("8609"));
        list.get().onBack(null);
        assertEquals(1, rows(DeviceTableType.TrackingTable, "edgeID = \"8609\" and trackType = 25"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void externalPdfResourcesOpenFromTheWebAndGuidesFromTheApp() throws Exception {
        ScenarioActivity chapter = openChapter().get();
        // Setting this preference before the list opens sends the same row to the PDF screen with
        // source "web" instead of to the document screen.
        prefs().edit().putBoolean("8609_is_external_link", true).commit();
        ActivityController<Activity_ResourceHome> list = open(chapter, "8609", 25, Activity_ResourceHome.class);
        ((RecyclerView) list.get().findViewById(R.id.game_list_rv)).getChildAt(0).findViewById(R.id.row_container).performClick();
        Intent pdf = waitForScreen(Activity_PDF.class);
        assertEquals("web", pdf.getStringExtra("source"));
        assertEquals("PracticeApp/CRS-859/course/ch1/guide.pdf", pdf.getStringExtra("file_name"));

        Activity_PDF zoom = Robolectric.buildActivity(Activity_PDF.class, new Intent().putExtra("course_name", "Zoom Guide").putExtra("file_name", "Zoom.pdf")).setup().get();
        assertEquals("Zoom Guide", ((TextView) zoom.findViewById(R.id.header_tv)).getText().toString());
        View page = zoom.findViewById(R.id.pdfView);
        Bitmap drawn = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(drawn));
        int white = 0, dark = 0;
        // Counts pure white pixels and opaque pixels whose red channel is under 128; a rendered
        // page must show more white than dark and over 50 dark pixels, which rules out a blank or
        // all-dark view.
        for (int y = 0; y < drawn.getHeight(); y++) {
            for (int x = 0; x < drawn.getWidth(); x++) {
                int pixel = drawn.getPixel(x, y);
                white += pixel == Color.WHITE ? 1 : 0;
                dark += Color.alpha(pixel) == 255 && Color.red(pixel) < 128 ? 1 : 0;
            }
        }
        assertTrue(white > dark && dark > 50);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        zoom.BackPressed(null);
        assertTrue(zoom.isFinishing());
        // A file name ending in .html leaves the PDF screen showing a toast with some text, where
        // the PDF above left none.
        Robolectric.buildActivity(Activity_PDF.class, new Intent().putExtra("file_name", "BEC_AboutUS.html")).setup();
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
    }
}
