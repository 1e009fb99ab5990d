package com.selrivia.practiceapp;

import android.content.Intent;

import com.selrivia.practiceapp.ui.Activity_B2CLogin;
import com.selrivia.practiceapp.ui.Notification_WebView;
import com.selrivia.practiceapp.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTest {

    @Test
    public void startWithoutStoredUserOpensLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitForScreen(Activity_B2CLogin.class);
        assertEquals("English", prefs().getString("langType", null));
    }

    @Test
    public void pushLinkOpensNotificationPageWithToken() {
        prefs().edit().putString("token", "t0k").commit();
        Intent push = new Intent().putExtra("event_url", "https://news.example/event?id=7").putExtra("event_title", "Webinar");
        Robolectric.buildActivity(SplashActivity.class, push).setup();
        Intent page = waitForScreen(Notification_WebView.class);
        assertEquals("https://news.example/event?id=7&token=t0k", page.getStringExtra("url"));
        assertEquals("Webinar", page.getStringExtra("title"));
    }
}
