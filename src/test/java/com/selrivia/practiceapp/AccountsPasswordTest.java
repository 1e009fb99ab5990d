/*
 * Exercises the forgotten-password flow, from the login screen's link to the code screen and back.
 * Robolectric records each screen start rather than showing it, so openReset and askForCode wait
 * for the started intent and build the next activity from it. The login screen opens the reset
 * request, which in turn opens the code screen. submit fills the code, password and confirmation
 * fields and taps reset. The tests then read the server side through CourseServer.otp and
 * TestAccounts to check the sent code and the stored password.
 */
package com.selrivia.practiceapp;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.selrivia.practiceapp.ui.Activity_B2CLogin;
import com.selrivia.practiceapp.ui.Activity_ResetPassword;
import com.selrivia.practiceapp.ui.Activity_Reset_OTP;
import com.wiley.application.R;

import coursestub.CourseServer;
import coursestub.TestAccounts;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class AccountsPasswordTest extends AppTest {

    /** The reset screen as the login screen's link opens it. */
    private Activity_ResetPassword openReset() {
        Activity_B2CLogin login = Robolectric.buildActivity(Activity_B2CLogin.class).setup().get();
        login.findViewById(R.id.forgot_password).performClick();
        // waitForScreen returns the intent that started the screen, so the built activity gets the
        // same extras the app passed.
        return Robolectric.buildActivity(Activity_ResetPassword.class, waitForScreen(Activity_ResetPassword.class)).setup().get();
    }

    private Activity_Reset_OTP askForCode(String id) {
        Activity_ResetPassword screen = openReset();
        ((EditText) screen.findViewById(R.id.username_text)).setText(id);
        screen.findViewById(R.id.reset).performClick();
        return Robolectric.buildActivity(Activity_Reset_OTP.class, waitForScreen(Activity_Reset_OTP.class)).setup().get();
    }

    private static void submit(Activity_Reset_OTP screen, String code, String password, String confirm) {
        ((EditText) screen.findViewById(R.id.otp_tv)).setText(code);
        ((EditText) screen.findViewById(R.id.password_text)).setText(password);
        ((EditText) screen.findViewById(R.id.confirm_password_text)).setText(confirm);
        screen.findViewById(R.id.reset_password).performClick();
    }

    @Test
    public void resetByEmailSetsTheNewPasswordAndReturnsToLogin() {
        String email = TestAccounts.add("reset", "oldpass1", true);
        Activity_Reset_OTP screen = askForCode(email);
        assertEquals(email, ((TextView) screen.findViewById(R.id.username_tv)).getText().toString());
        submit(screen, CourseServer.otp(email), "newpass1", "newpass1");
        waitForScreen(Activity_B2CLogin.class);
        assertEquals("Password changed successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", TestAccounts.field(email, "password"));
    }

    @Test
    public void codeGoesToTheMobileOrTheUserNameTheRequestNames() {
        // The mobile number differs per run: for a nanoTime of 123456789012 the remainder is
        // 456789135, giving 7456789135; a non-negative nanoTime gives a ten-digit value from
        // 7000000000 to 7999999998.
        String email = TestAccounts.add("mobile", "oldpass1", true), mobile = String.valueOf(7000000000L + System.nanoTime() % 999999999L);
        TestAccounts.set(email, "phone", mobile);
        Activity_Reset_OTP byMobile = askForCode(mobile);
        assertEquals(mobile, ((TextView) byMobile.findViewById(R.id.username_tv)).getText().toString());
        submit(byMobile, CourseServer.otp(mobile), "newpass1", "newpass1");
        waitForScreen(Activity_B2CLogin.class);
        assertEquals("newpass1", TestAccounts.field(email, "password"));

        // A request by user id shows a fixed label instead of the id, which the assert below
        // checks.
        String userId = TestAccounts.field(email, "user_id");
        Activity_Reset_OTP byName = askForCode(userId);
        assertEquals("Your registered email id", ((TextView) byName.findViewById(R.id.username_tv)).getText().toString());
        submit(byName, CourseServer.otp(userId), "newpass2", "newpass2");
        waitForScreen(Activity_B2CLogin.class);
        assertEquals("newpass2", TestAccounts.field(email, "password"));
    }

    @Test
    public void resetCodeIsResentAfterTheCountdown() {
        String email = TestAccounts.add("resend", "oldpass1", true);
        Activity_Reset_OTP screen = askForCode(email);
        String first = CourseServer.otp(email);
        // Advances the main looper's clock past the resend countdown; the sign-up tests show that
        // a tap before it leaves the code unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        screen.findViewById(R.id.resend_otp).performClick();
        waitFor("the new code", () -> "OTP sent successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(first.equals(CourseServer.otp(email)));
    }

    @Test
    public void resetChecksTheRequestTheFieldsAndTheCode() {
        Activity_ResetPassword request = openReset();
        request.findViewById(R.id.reset).performClick();
        // Empty input is refused on the screen, so the toast is there at once; the unknown account
        // needs the server's answer, hence waitFor.
        assertEquals("Please enter Email Id or Mobile No", ShadowToast.getTextOfLatestToast());
        ((EditText) request.findViewById(R.id.username_text)).setText("nobody@sample.example");
        request.findViewById(R.id.reset).performClick();
        waitFor("the unknown account", () -> "No account was found for nobody@sample.example.".equals(ShadowToast.getTextOfLatestToast()));

        String email = TestAccounts.add("reset", "oldpass1", true);
        Activity_Reset_OTP screen = askForCode(email);
        // Each call below breaks one rule while the earlier ones pass, which pins the check order:
        // code present, password present, password length, confirmation present, confirmation
        // match.
        submit(screen, "", "newpass1", "newpass1");
        assertEquals(string(R.string.Please_otp), ShadowToast.getTextOfLatestToast());
        submit(screen, "123", "", "");
        assertEquals("Please enter a password", ShadowToast.getTextOfLatestToast());
        submit(screen, "123", "short", "short");
        assertEquals(string(R.string.RP_VALIDPWD_MSG), ShadowToast.getTextOfLatestToast());
        submit(screen, "123", "newpass1", "");
        assertEquals(string(R.string.Confirm_password_again), ShadowToast.getTextOfLatestToast());
        submit(screen, "123", "newpass1", "newpass2");
        assertEquals(string(R.string.password_not_matched), ShadowToast.getTextOfLatestToast());
        // "123" passes every check on the screen, so only the server's code check is left to
        // refuse it.
        submit(screen, "123", "newpass1", "newpass1");
        waitFor("the wrong code", () -> "The OTP you entered is not valid.".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open and the old password is kept.
        assertFalse(screen.isFinishing());
        assertEquals("oldpass1", TestAccounts.field(email, "password"));
    }
}
