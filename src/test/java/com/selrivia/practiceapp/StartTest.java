/*
 * Starts SplashActivity in different states and follows where it leads. With no stored user it
 * opens the login screen; after a permission grant it opens login a single time; with a
 * push-message link it opens the notification page. Stored values are read and written through
 * prefs().
 */
package com.selrivia.practiceapp;

import android.content.Intent;
import android.os.Looper;

import com.selrivia.practiceapp.ui.Activity_B2CLogin;
import com.selrivia.practiceapp.ui.Notification_WebView;
import com.selrivia.practiceapp.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void startWithoutStoredUserOpensLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitForScreen(Activity_B2CLogin.class);
        // The first start also stores English as the language.
        assertEquals("English", prefs().getString("langType", null));
    }

    @Test
    public void grantingThePermissionsOnFirstStartOpensLoginOnce() throws Exception {
        org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // With the permissions denied, the splash asks for them, so the grant below reaches it
        // through onRequestPermissionsResult.
        app.denyPermissions(SplashActivity.PERMISSIONS_EXTERNAL_STORAGE);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        app.grantPermissions(SplashActivity.PERMISSIONS_EXTERNAL_STORAGE);
        // Each 0 in the result array is PackageManager.PERMISSION_GRANTED.
        splash.get().onRequestPermissionsResult(SplashActivity.REQUEST_EXTERNAL_PERMISSION_CODE,
                SplashActivity.PERMISSIONS_EXTERNAL_STORAGE, new int[]{0, 0, 0, 0});
        splash.pause().resume();
        waitForScreen(Activity_B2CLogin.class);
        // Sleeping and then idling lets any delayed start run. Finding no further started activity
        // shows that login was opened only once.
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void pushLinkOpensNotificationPageWithToken() {
        prefs().edit().putString("token", "t0k").commit();
        Intent push = new Intent().putExtra("event_url", "https://course-server.example/event?id=7").putExtra("event_title", "Webinar");
        Robolectric.buildActivity(SplashActivity.class, push).setup();
        Intent page = waitForScreen(Notification_WebView.class);
        // For a link on the course server, the stored token is appended as one more query
        // parameter. The link on another host, below, keeps its URL unchanged.
        assertEquals("https://course-server.example/event?id=7&token=t0k", page.getStringExtra("url"));
        assertEquals("Webinar", page.getStringExtra("title"));

        push.putExtra("event_url", "https://news.example/event?id=7");
        Robolectric.buildActivity(SplashActivity.class, push).setup();
        assertEquals("https://news.example/event?id=7", waitForScreen(Notification_WebView.class).getStringExtra("url"));
    }
}
