/*
 * Checks screens that show web or React content: the FAQ and how-to pages from the drawer, the
 * resources page and its link handling, a notification page and its error path, the Learnosity
 * component page, and the vocabulary React screen. Each test opens a screen with the Intent its
 * caller sends. It then reads the URL the WebView last loaded through Robolectric's shadow, or
 * calls the shadow's WebViewClient callbacks directly to see what the screen loads or starts.
 */
package com.selrivia.practiceapp;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.react.ReactRootView;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ComponentCompBean;
import com.selrivia.practiceapp.ui.Activity_FAQ;
import com.selrivia.practiceapp.ui.Activity_HowTo;
import com.selrivia.practiceapp.ui.Activity_LearnocityView;
import com.selrivia.practiceapp.ui.Activity_Resources;
import com.selrivia.practiceapp.ui.MainActivity;
import com.selrivia.practiceapp.ui.Notification_WebView;
import com.wiley.application.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VariantsWebTest extends VariantsTest {

    /**
     * Returns the last URL loaded into the screen's web_view, or null if nothing was loaded.
     */
    private static String loaded(android.app.Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void faqAndHowToLoadTheirPagesFromTheDrawer() {
        // The drawer starts the screen, and openNext builds it from that started Intent.
        pickFromDrawer(R.id.nav_faq);
        assertEquals("https://content.example/live/resource/wiley/faq.html", loaded(openNext(Activity_FAQ.class)));
        pickFromDrawer(R.id.nav_howto);
        Activity_HowTo howTo = openNext(Activity_HowTo.class);
        // How-to loads a video file URL into its WebView and sets its own title.
        assertEquals("https://media.example/emp/live/resource/ace/Acing-the-Interview.mp4", loaded(howTo));
        assertEquals("How to use the app", ((TextView) howTo.findViewById(R.id.add_courses_title_textview)).getText().toString());
    }

    @Test
    public void resourcesLoadTheWelcomePageAndSendPressReleasesOutside() {
        Activity_Resources resources = open(Activity_Resources.class, new Intent());
        WebView page = resources.findViewById(R.id.web_view);
        assertEquals("https://resources.example/view/welcome.php", shadowOf(page).getLastLoadedUrl());
        assertEquals("Resources", ((TextView) resources.findViewById(R.id.tv_title)).getText().toString());

        // Calls the client directly, as a tapped link would. A page on the resources host loads in
        // place and starts nothing.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://resources.example/view/news.php");
        assertEquals("https://resources.example/view/news.php", shadowOf(page).getLastLoadedUrl());
        assertNull(nextStarted());
        // The press-release link is handed to another app as an ACTION_VIEW Intent.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://news.example/press-release/42");
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        // Loading a PDF resource is also handed out as a view Intent carrying that URL.
        shadowOf(page).getWebViewClient().onLoadResource(page, "https://resources.example/files/guide.pdf");
        assertEquals("https://resources.example/files/guide.pdf", nextStarted().getDataString());
    }

    @Test
    public void notificationPageLoadsItsLinkAndClosesOnError() {
        // The link carries query parameters, and the WebView must receive it unchanged.
        Intent push = new Intent().putExtra("url", "https://news.example/event?id=7&token=t0k").putExtra("title", "Webinar");
        Notification_WebView page = open(Notification_WebView.class, push);
        assertEquals("https://news.example/event?id=7&token=t0k", loaded(page));
        assertEquals("Webinar", ((TextView) page.findViewById(R.id.title_textview)).getText().toString());

        WebView view = page.findViewById(R.id.web_view);
        // Error -2 is WebViewClient.ERROR_HOST_LOOKUP. On it the screen shows the network toast
        // and finishes.
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "offline", "https://news.example/event?id=7");
        assertEquals("Please check your network connection or try again later.", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void learnosityLoadsTheComponentForTheUserAndCompletesItOnLeaving() {
        // Logging in stores the token that the page URL embeds.
        logIn();
        Intent fromList = new Intent().putExtra("id", "85931").putExtra("name", "Listening practice");
        ActivityController<Activity_LearnocityView> screen = Robolectric.buildActivity(Activity_LearnocityView.class, fromList).setup();
        // The URL joins the stored token with the component edge id from the Intent.
        assertEquals("https://dev.example/learnosity/learnosity.php?user_token=" + prefs().getString("token", "") + "&component_edge_id=85931",
                loaded(screen.get()));
        assertEquals("Listening practice", ((TextView) screen.get().findViewById(R.id.tv_title)).getText().toString());

        // Leaving the screen through pause and then stop records the component as complete: C with
        // 100 in the completion table.
        screen.pause().stop();
        ArrayList<BaseBean> done = AppEngine.getInstance().getInfoList(ListTypes.COMPONENT_COMP_LIST, "edge_id = '85931'");
        assertEquals("C", ((ComponentCompBean) done.get(0)).getCompletion());
        assertEquals("100", ((ComponentCompBean) done.get(0)).getComplete_per());
    }

    @Test
    public void vocabularyOpensTheReactScreenWithItsLaunchOptions() {
        logIn();
        // Logging in supplies the user name and email that reach the React root as launch options.
        pickFromDrawer(R.id.nav_vocab);
        MainActivity vocab = openNext(MainActivity.class);
        // The React root is the first child of the content frame.
        ReactRootView root = (ReactRootView) ((ViewGroup) vocab.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("acmepub", root.getAppProperties().getString("client_name"));
        assertEquals("ala", root.getAppProperties().getString("theme"));
        assertEquals("Sample Learner", root.getAppProperties().getString("user_name"));
        assertEquals("learner@sample.example", root.getAppProperties().getString("email_id"));
        assertEquals("https://vocabsdk.example/", root.getAppProperties().getString("sdk_url"));
    }
}
