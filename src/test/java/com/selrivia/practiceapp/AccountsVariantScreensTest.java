/*
 * Covers the alternative account screens. logIn and register build LoginActivity or
 * RegistrationActivity, type into their fields and tap the button. Checks on the screen answer
 * with toasts, while refusals from the server come back in alert dialogs, read through alertText
 * after waitFor. A successful login or registration opens the home screen and stores a token.
 * Further tests show the lost-password panel, the terms panel fed from TermsAndCondText, and the
 * chooser's two buttons. They also cover the language picker, which saves the choice under
 * langType before opening sign-up.
 */
package com.selrivia.practiceapp;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrivia.practiceapp.appconstant.TermsAndCondText;
import com.selrivia.practiceapp.ui.Activity_B2CLogin;
import com.selrivia.practiceapp.ui.Activity_B2CSignUp;
import com.selrivia.practiceapp.ui.Activity_WileyHome;
import com.selrivia.practiceapp.ui.HomeActivity;
import com.selrivia.practiceapp.ui.LanguageActivity;
import com.selrivia.practiceapp.ui.LoginActivity;
import com.selrivia.practiceapp.ui.RegistrationActivity;
import com.wiley.application.R;

import coursestub.TestAccounts;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Cambridge variant's login, registration and chooser, and the language picker, opened as the state machine opens them. */
public class AccountsVariantScreensTest extends AppTest {

    private static void set(android.app.Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static LoginActivity logIn(String user, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        set(screen, R.id.email_et, user);
        set(screen, R.id.pass_et, password);
        // Returns right after the tap; the login answer is asynchronous, so callers waitFor its
        // result.
        screen.findViewById(R.id.login_btn).performClick();
        return screen;
    }

    @Test
    public void loginActivityLogsInAndOpensHome() {
        logIn("learner@sample.example", "learner123");
        waitForScreen(Activity_WileyHome.class);
        // A non-empty stored token shows the session was saved.
        assertTrue(prefs().getString("token", "").length() > 0);
    }

    @Test
    public void loginActivityChecksItsFieldsAndTheServer() {
        // An empty user name, and then an empty password, fail before any request is made, so
        // their toasts are read at once.
        logIn("", "learner123");
        assertEquals(string(R.string.LP_UNAME_MSG), ShadowToast.getTextOfLatestToast());
        logIn("learner@sample.example", "");
        assertEquals(string(R.string.LP_PWD_MSG), ShadowToast.getTextOfLatestToast());
        logIn("learner@sample.example", "wrong-password");
        // A wrong password is reported in an alert dialog, not a toast.
        waitFor("the refusal", () -> string(R.string.LP_INVALID_PWD).equals(alertText()));
    }

    @Test
    public void lostPasswordSendsTheRequestAndShowsTheAnswer() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The lost-password link reveals the lostpass_ll panel on the same screen.
        screen.findViewById(R.id.lost_pass_tv).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lostpass_ll).getVisibility());
        screen.findViewById(R.id.sendPass_btn).performClick();
        // With the email field empty, the send tap is refused with the FP_EMTY_PWD toast.
        assertEquals(string(R.string.FP_EMTY_PWD), ShadowToast.getTextOfLatestToast());
        set(screen, R.id.email_et, "learner@sample.example");
        screen.findViewById(R.id.sendPass_btn).performClick();
        // The reset answer comes back in an alert naming the address.
        waitFor("the answer", () -> "A verification code has been sent to learner@sample.example.".equals(alertText()));
    }

    @Test
    public void loginActivitySignUpLinkOpensSignUp() {
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.signUp_tv).performClick();
        waitForScreen(Activity_B2CSignUp.class);
    }

    /**
     * Builds a new registration screen on every call and returns it, so a test can change a field
     * and tap again on the same screen.
     */
    private static RegistrationActivity register(String first, String last, String email, String password, boolean agree) {
        RegistrationActivity screen = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        set(screen, R.id.fname_et, first);
        set(screen, R.id.lname_et, last);
        set(screen, R.id.emailID_et, email);
        set(screen, R.id.pass_et, password);
        ((CheckBox) screen.findViewById(R.id.iagree_cb)).setChecked(agree);
        screen.findViewById(R.id.reg_btn).performClick();
        return screen;
    }

    @Test
    public void registrationCreatesTheAccountAndOpensHome() {
        String email = "reg" + System.nanoTime() + "@example.com";
        register("Reg", "Learner", email, "secret12", true);
        waitForScreen(Activity_WileyHome.class);
        // The last name is stored on the server separately, as last_name.
        assertEquals("Learner", TestAccounts.field(email, "last_name"));
        assertTrue(prefs().getString("token", "").length() > 0);
    }

    @Test
    public void registrationTermsTickTheBox() {
        RegistrationActivity screen = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        screen.findViewById(R.id.agree_tv).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.terms_cond_ll).getVisibility());
        // The terms panel shows the fixed TermsAndCondText text rather than a web page.
        assertEquals(TermsAndCondText.TERM_COND_TEXT, ((TextView) screen.findViewById(R.id.tems_cond_tv)).getText().toString());
        screen.findViewById(R.id.agree_btn).performClick();
        assertTrue(((CheckBox) screen.findViewById(R.id.iagree_cb)).isChecked());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.parent_reg_ll).getVisibility());
    }

    @Test
    public void registrationChecksItsFieldsAndRefusesATakenEmail() {
        // Each call breaks one field while the earlier ones are valid: first name, last name,
        // email format, password length, terms box.
        register("", "Learner", "a@example.com", "secret12", true);
        assertEquals(string(R.string.RP_FNAME_MSG), ShadowToast.getTextOfLatestToast());
        register("Reg", "", "a@example.com", "secret12", true);
        assertEquals(string(R.string.RP_LNAME_MSG), ShadowToast.getTextOfLatestToast());
        register("Reg", "Learner", "a@", "secret12", true);
        assertEquals(string(R.string.RP_VALIDEMAIL_MSG), ShadowToast.getTextOfLatestToast());
        register("Reg", "Learner", "a@example.com", "short", true);
        assertEquals(string(R.string.RP_VALIDPWD_MSG), ShadowToast.getTextOfLatestToast());
        RegistrationActivity screen = register("Reg", "Learner", "a@example.com", "secret12", false);
        assertEquals(string(R.string.RP_VALIDTC_MSG), ShadowToast.getTextOfLatestToast());
        set(screen, R.id.mobNo_et, "12345");
        ((CheckBox) screen.findViewById(R.id.iagree_cb)).setChecked(true);
        // The mobile number is optional, since the earlier calls left it empty; a five-digit one
        // is refused once the other fields pass.
        screen.findViewById(R.id.reg_btn).performClick();
        assertEquals(string(R.string.RP_MNAME_MSG), ShadowToast.getTextOfLatestToast());

        // TestAccounts.add returns the new account's email, so registering it again hits the
        // server's duplicate check.
        register("Reg", "Learner", TestAccounts.add("taken", "secret12", true), "secret12", true);
        waitFor("the refusal", () -> "An account with this email id or mobile number already exists.".equals(alertText()));
    }

    @Test
    public void homeChooserOpensSignInAndSignUp() {
        // A new chooser is built for each of its two buttons, and each button starts its own
        // screen.
        Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.signIn).performClick();
        waitForScreen(Activity_B2CLogin.class);
        Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.signUp).performClick();
        waitForScreen(Activity_B2CSignUp.class);
    }

    @Test
    public void pickedLanguageIsStoredThenSignUpOpens() {
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // The buttons are children of parent_ll, with English first; tapping it stores "English"
        // under langType and then opens sign-up.
        LinearLayout buttons = screen.findViewById(R.id.parent_ll);
        assertEquals("English", ((Button) buttons.getChildAt(0)).getText().toString());
        buttons.getChildAt(0).performClick();
        assertEquals("English", prefs().getString("langType", null));
        waitForScreen(Activity_B2CSignUp.class);
    }
}
