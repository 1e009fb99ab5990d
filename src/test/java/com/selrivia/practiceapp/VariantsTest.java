package com.selrivia.practiceapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.ui.Activity_B2CLogin;
import com.selrivia.practiceapp.ui.Activity_WileyHome;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.ui.SplashActivity;
import com.wiley.application.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the screens of the other variants: a logged-in learner and screens opened as their callers open them. */
public abstract class VariantsTest extends AppTest {

    /** Starts the app and logs the seeded learner in through the login screen. */
    protected static void logIn() {
        logIn("learner@sample.example", "learner123");
    }

    /** Starts the app and logs that account in through the login screen. */
    protected static void logIn(String user, String password) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity_B2CLogin login = openNext(Activity_B2CLogin.class);
        ((EditText) login.findViewById(R.id.username_text)).setText(user);
        ((EditText) login.findViewById(R.id.password_text)).setText(password);
        login.findViewById(R.id.cancel_tv).performClick();
        waitForScreen(Activity_WileyHome.class);
    }

    /** Opens the screen with the Intent its caller started. */
    protected static <T extends Activity> T open(Class<T> screen, Intent started) {
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Opens the screen its caller has just started. */
    protected static <T extends Activity> T openNext(Class<T> screen) {
        return open(screen, waitForScreen(screen));
    }

    /** Taps an item of the drawer every screen carries (BaseUI's), as a user does. */
    protected static void pickFromDrawer(int item) {
        BaseUI host = Robolectric.buildActivity(BaseUI.class).setup().get();
        NavigationView drawer = host.findViewById(R.id.nav_view);
        host.onNavigationItemSelected(drawer.getMenu().findItem(item));
    }

    /** The row a user sees at that position of a list, once the list has drawn it. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next started Intent of any kind, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
