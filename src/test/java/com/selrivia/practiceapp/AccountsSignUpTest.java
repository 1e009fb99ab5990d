/*
 * Drives the sign-up form opened from the login screen's link. openSignUp builds the form from the
 * recorded intent and waits for the captcha the form loads from the server. fill types all six
 * inputs and taps sign up. signUpUntilCode submits valid values, copying the shown captcha, then
 * builds the code screen the form opens. The tests read the code the server sent through
 * CourseServer.otp and enter it or wrong ones. They also check the resend countdown and its limit,
 * the terms page, the ways the form closes, and the order of the form's checks.
 */
package com.selrivia.practiceapp;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.ui.Activity_B2CLogin;
import com.selrivia.practiceapp.ui.Activity_B2CSignUp;
import com.selrivia.practiceapp.ui.Activity_OTP;
import com.selrivia.practiceapp.ui.Activity_WileyHome;
import com.wiley.application.R;

import coursestub.CourseServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountsSignUpTest extends AppTest {

    /** The sign-up form as the login screen's link opens it, with its captcha loaded. */
    private Activity_B2CSignUp openSignUp() {
        Activity_B2CLogin login = Robolectric.buildActivity(Activity_B2CLogin.class).setup().get();
        // The view with id save_tv is the login screen's sign-up link.
        login.findViewById(R.id.save_tv).performClick();
        Intent open = waitForScreen(Activity_B2CSignUp.class);
        Activity_B2CSignUp screen = Robolectric.buildActivity(Activity_B2CSignUp.class, open).setup().get();
        // The captcha text arrives asynchronously; until then it is empty, and a copied captcha
        // would be blank.
        waitFor("the captcha", () -> text(screen, R.id.captcha_text).length() > 0);
        return screen;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void fill(Activity_B2CSignUp screen, String name, String email, String password, String confirm, String captcha, boolean agree) {
        ((EditText) screen.findViewById(R.id.first_name_text)).setText(name);
        ((EditText) screen.findViewById(R.id.email_text)).setText(email);
        ((EditText) screen.findViewById(R.id.password_text)).setText(password);
        ((EditText) screen.findViewById(R.id.confirm_password_text)).setText(confirm);
        ((EditText) screen.findViewById(R.id.captcha_input)).setText(captcha);
        ((CheckBox) screen.findViewById(R.id.iagree_cb)).setChecked(agree);
        screen.findViewById(R.id.signup_btn).performClick();
    }

    /** Signs up through the form and returns the code screen the form opens. */
    private Activity_OTP signUpUntilCode(String email) {
        Activity_B2CSignUp screen = openSignUp();
        // The captcha is read back from the screen and typed in, so the server's captcha check
        // passes.
        fill(screen, "New Learner", email, "secret12", "secret12", text(screen, R.id.captcha_text), true);
        return Robolectric.buildActivity(Activity_OTP.class, waitForScreen(Activity_OTP.class)).setup().get();
    }

    private static void enterCode(Activity_OTP screen, String code) {
        ((EditText) screen.findViewById(R.id.otp_text)).setText(code);
        screen.findViewById(R.id.verify_btn).performClick();
    }

    @Test
    public void signUpVerifiesTheCodeRegistersAndOpensHome() {
        String email = "new" + System.nanoTime() + "@sample.example";
        Activity_OTP code = signUpUntilCode(email);
        // The code screen's heading ends with the address the code was sent to.
        assertTrue(text(code, R.id.heading_msg).endsWith(email));
        enterCode(code, CourseServer.otp(email));
        waitForScreen(Activity_WileyHome.class);

        // A verified sign-up leaves the new user first in the engine's user info list and a
        // non-empty token in the preferences.
        UserInfoBean user = (UserInfoBean) AppEngine.getInstance().getInfoList(ListTypes.USER_INFO_LIST, null).get(0);
        assertEquals(email, user.getLoginid());
        assertFalse(prefs().getString("token", "").isEmpty());
    }

    @Test
    public void codeIsResentAfterTheCountdownAtMostTwice() {
        String email = "resend" + System.nanoTime() + "@sample.example";
        Activity_OTP code = signUpUntilCode(email);
        String first = CourseServer.otp(email);
        // Tapped before the countdown ends, resend sends nothing, so the code stays the same.
        code.findViewById(R.id.resend_otp).performClick();
        assertEquals(first, CourseServer.otp(email));
        for (int sent = 1; sent <= 2; sent++) {
            // Each round moves the clock 31 seconds past the countdown, taps resend and waits for
            // the sent toast; ShadowToast.reset clears that toast so the next round cannot match
            // the old one at once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            code.findViewById(R.id.resend_otp).performClick();
            waitFor("the new code", () -> "OTP sent successfully".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
        assertFalse(first.equals(CourseServer.otp(email)));
        // After two resends the link shows the otp_reached_data text, the limit the test name
        // refers to.
        assertEquals(string(R.string.otp_reached_data), text(code, R.id.resend_otp));
    }

    @Test
    public void termsLinkShowsThePageAndAgreeingTicksTheBox() {
        Activity_B2CSignUp screen = openSignUp();
        screen.findViewById(R.id.agree_tv).performClick();
        // The terms link loads this EULA page in the form's web view; agreeing ticks the box and
        // shows the form again.
        assertEquals("https://publisher-lang.example/EULA.php",
                shadowOf((android.webkit.WebView) screen.findViewById(R.id.term_webview)).getLastLoadedUrl());
        screen.findViewById(R.id.agree_btn).performClick();
        assertTrue(((CheckBox) screen.findViewById(R.id.iagree_cb)).isChecked());
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.signup_view).getVisibility());
    }

    @Test
    public void signInLinkClosesTheForm() {
        Activity_B2CSignUp screen = openSignUp();
        // Tapping signin_btn closes the form.
        screen.findViewById(R.id.signin_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void formClosesWhenTheCaptchaCannotLoadOffline() {
        Robolectric.buildActivity(Activity_B2CLogin.class).setup().get().findViewById(R.id.save_tv).performClick();
        Intent open = waitForScreen(Activity_B2CSignUp.class);
        // The network is cut after the form's intent is recorded but before the form is built, so
        // the captcha request made on creation fails and the form closes.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        Activity_B2CSignUp screen = Robolectric.buildActivity(Activity_B2CSignUp.class, open).setup().get();
        waitFor("the closing", screen::isFinishing);
        assertEquals("Please check your network connection or try again later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpChecksItsFieldsInOrderThenTheCaptchaAndTakenEmail() {
        Activity_B2CSignUp screen = openSignUp();
        String captcha = text(screen, R.id.captcha_text);
        // Each call below breaks one rule while the earlier ones pass, fixing the order: name,
        // empty email, email format, password length, confirmation match, captcha present, terms
        // ticked. These toasts appear at once, without the server.
        fill(screen, " ", "", "", "", "", false);
        assertEquals("Full Name field can not be blank.", ShadowToast.getTextOfLatestToast());
        fill(screen, "Ann", "", "secret12", "secret12", captcha, true);
        assertEquals(string(R.string.RP_ENAME_MSG), ShadowToast.getTextOfLatestToast());
        fill(screen, "Ann", "ann@", "secret12", "secret12", captcha, true);
        assertEquals(string(R.string.RP_VALIDEMAIL_MSG), ShadowToast.getTextOfLatestToast());
        fill(screen, "Ann", "ann@sample.example", "short", "short", captcha, true);
        assertEquals(string(R.string.RP_VALIDPWD_MSG), ShadowToast.getTextOfLatestToast());
        fill(screen, "Ann", "ann@sample.example", "secret12", "secret13", captcha, true);
        assertEquals(string(R.string.RP_CONF_PWD_MATCH), ShadowToast.getTextOfLatestToast());
        fill(screen, "Ann", "ann@sample.example", "secret12", "secret12", "", true);
        assertEquals(string(R.string.enter_captcha), ShadowToast.getTextOfLatestToast());
        fill(screen, "Ann", "ann@sample.example", "secret12", "secret12", captcha, false);
        assertEquals(string(R.string.RP_VALIDTC_MSG), ShadowToast.getTextOfLatestToast());

        // A wrong captcha reaches the server, which refuses it; the form then shows a new captcha,
        // so the old one no longer matches.
        fill(screen, "Ann", "ann@sample.example", "secret12", "secret12", "WRONG", true);
        waitFor("the captcha refusal", () -> string(R.string.captch_code).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(text(screen, R.id.captcha_text).equals(captcha));

        // The fresh captcha must be read again here; the server then refuses the existing learner
        // account's email and the form stays open.
        fill(screen, "Ann", "learner@sample.example", "secret12", "secret12", text(screen, R.id.captcha_text), true);
        waitFor("the taken e-mail", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("already exists"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void codeScreenRefusesShortAndWrongCodes() {
        String email = "otp" + System.nanoTime() + "@sample.example";
        Activity_OTP code = signUpUntilCode(email);
        // "1" is refused on the screen; "12" passes that check and is refused by the server, so
        // the screen stays open.
        enterCode(code, "1");
        assertEquals("Please enter valid OTP", ShadowToast.getTextOfLatestToast());
        enterCode(code, "12");
        waitFor("the refusal", () -> "The OTP you entered is not valid.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(code.isFinishing());
    }
}
