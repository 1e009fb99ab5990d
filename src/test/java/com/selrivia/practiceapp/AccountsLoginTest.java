/*
 * Checks the terms-of-use step that follows a login. logInUntilTerms creates an account with false
 * as the third TestAccounts.add argument, signs in, and waits until the terms panel has replaced
 * the sign-in form with the EULA page loaded. It then stores the account's email in the screen's
 * intent. Each test taps one button. Agreeing opens the home screen and the server records "1"
 * under accepted. Declining brings back the sign-in form, clears the stored token and the engine's
 * user info, and records "0".
 */
package com.selrivia.practiceapp;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.ui.Activity_B2CLogin;
import com.selrivia.practiceapp.ui.Activity_WileyHome;
import com.wiley.application.R;

import coursestub.TestAccounts;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AccountsLoginTest extends AppTest {

    private Activity_B2CLogin logInUntilTerms(String password) {
        String email = TestAccounts.add("terms", password, false);
        Activity_B2CLogin screen = Robolectric.buildActivity(Activity_B2CLogin.class).setup().get();
        ((EditText) screen.findViewById(R.id.username_text)).setText(email);
        ((EditText) screen.findViewById(R.id.password_text)).setText(password);
        // The login request is sent by the view with id cancel_tv; the answer arrives
        // asynchronously, hence the wait below.
        screen.findViewById(R.id.cancel_tv).performClick();
        waitFor("the terms", () -> screen.findViewById(R.id.terms_cond_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.signInLayout).getVisibility());
        assertEquals("https://eula.example/EULA.php", shadowOf((WebView) screen.findViewById(R.id.term_webview)).getLastLoadedUrl());
        // The email is kept as the "login" extra so the tests can read it back from the same
        // screen and look the account up in TestAccounts.
        screen.setIntent(screen.getIntent().putExtra("login", email));
        return screen;
    }

    @Test
    public void termsAcceptedOnTheServerThenHome() {
        Activity_B2CLogin screen = logInUntilTerms("secret12");
        screen.findViewById(R.id.agree_btn).performClick();
        waitForScreen(Activity_WileyHome.class);
        assertEquals("1", TestAccounts.field(screen.getIntent().getStringExtra("login"), "accepted"));
    }

    @Test
    public void decliningTheTermsSignsOut() {
        Activity_B2CLogin screen = logInUntilTerms("secret12");
        screen.findViewById(R.id.deciline_btn).performClick();
        // Runs the tasks posted to the main looper so the decline's view and session changes are
        // done before the asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.signInLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.terms_cond_ll).getVisibility());
        assertNull(prefs().getString("token", null));
        assertNull(AppEngine.getInstance().getInfoList(ListTypes.USER_INFO_LIST, null));
        assertEquals("0", TestAccounts.field(screen.getIntent().getStringExtra("login"), "accepted"));
    }
}
