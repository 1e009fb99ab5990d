package com.selrivia.practiceapp;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.selrivia.practiceapp.ui.Activity_B2CLogin;
import com.selrivia.practiceapp.ui.Activity_WileyHome;
import com.wiley.application.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the screens of the other variants: a logged-in learner and screens opened as their callers open them. */
public abstract class VariantsTest extends AppTest {

    /** Logs the seeded learner in through the login screen. */
    protected static void logIn() {
        Activity_B2CLogin login = Robolectric.buildActivity(Activity_B2CLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.username_text)).setText("learner@sample.example");
        ((EditText) login.findViewById(R.id.password_text)).setText("learner123");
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

    /** The next started Intent of any kind, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
