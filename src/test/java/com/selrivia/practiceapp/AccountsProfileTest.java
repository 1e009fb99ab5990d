/*
 * Tests the profile screen reached from a logged-in session. openProfile creates and logs in an
 * account, waits for the home screen, asks the login screen to open the profile, and builds the
 * profile from the recorded intent. It keeps the account's email and the profile's
 * ActivityController in fields, which the tests read afterwards. The screen fills its fields
 * asynchronously, so openProfile waits until the email field shows the account. The tests then
 * save edits and check both the server copy and the engine's cached user. Other tests verify a new
 * email through the code screen, pick a gallery photo, walk through the save checks, and open the
 * screen offline.
 */
package com.selrivia.practiceapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.ui.Activity_B2CLogin;
import com.selrivia.practiceapp.ui.Activity_OTP;
import com.selrivia.practiceapp.ui.Activity_Profile;
import com.selrivia.practiceapp.ui.Activity_WileyHome;
import com.wiley.application.R;

import coursestub.CourseServer;
import coursestub.TestAccounts;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountsProfileTest extends AppTest {

    private String email;
    /**
     * Kept as the controller, not the activity, so a test can pause and resume the profile around
     * another screen.
     */
    private ActivityController<Activity_Profile> profile;

    /** Logs a new account in, then opens the profile as the drawer's "My profile" does, and waits for its details. */
    private Activity_Profile openProfile() {
        email = TestAccounts.add("Profile Learner", "secret12", true);
        Activity_B2CLogin login = Robolectric.buildActivity(Activity_B2CLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.username_text)).setText(email);
        ((EditText) login.findViewById(R.id.password_text)).setText("secret12");
        login.findViewById(R.id.cancel_tv).performClick();
        waitForScreen(Activity_WileyHome.class);
        login.openProfile(login);
        profile = Robolectric.buildActivity(Activity_Profile.class, waitForScreen(Activity_Profile.class)).setup();
        Activity_Profile screen = profile.get();
        // The email field is filled from the server's answer, so its text shows when loading has
        // finished.
        waitFor("the profile", () -> email.equals(text(screen, R.id.email_text)));
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void set(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    @Test
    public void profileShowsTheAccountAndSavesItsChanges() {
        Activity_Profile screen = openProfile();
        assertEquals("Profile Learner", text(screen, R.id.full_name));
        // The password field is prefilled with the current password, here the "secret12" the
        // account was created with.
        assertEquals("secret12", text(screen, R.id.new_password));
        assertTrue(((Spinner) screen.findViewById(R.id.gender_spinner)).getCount() > 0);

        ((Spinner) screen.findViewById(R.id.gender_spinner)).setSelection(1);
        // Runs the spinner's posted selection work so the chosen gender is handled before the
        // save.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        set(screen, R.id.full_name, "Renamed Learner");
        screen.findViewById(R.id.save_btn).performClick();
        waitFor("the save", screen::isFinishing);
        assertEquals("Profile updated successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("Renamed Learner", TestAccounts.field(email, "first_name"));
        // Spinner position 1 is saved on the server as gender "2".
        assertEquals("2", TestAccounts.field(email, "gender"));
        assertEquals("Renamed Learner", ((UserInfoBean) AppEngine.getInstance().getInfoList(ListTypes.USER_INFO_LIST, null).get(0)).getUserName());
    }

    @Test
    public void newEmailIsVerifiedByCodeThenSaved() {
        Activity_Profile screen = openProfile();
        String newEmail = "moved" + System.nanoTime() + "@sample.example";
        set(screen, R.id.email_text, newEmail);
        screen.findViewById(R.id.verified_email).performClick();
        Intent open = waitForScreen(Activity_OTP.class);
        // The profile is paused while the code screen is in front and resumed after it closes, in
        // the order a device would run them.
        profile.pause();
        Activity_OTP code = Robolectric.buildActivity(Activity_OTP.class, open).setup().get();
        ((EditText) code.findViewById(R.id.otp_text)).setText(CourseServer.otp(newEmail));
        code.findViewById(R.id.verify_btn).performClick();
        waitFor("the verification", code::isFinishing);
        // The code screen reports success through the profile's static isEmailVerfied flag.
        assertTrue(Activity_Profile.isEmailVerfied);
        profile.resume();

        screen.findViewById(R.id.save_btn).performClick();
        waitFor("the save", screen::isFinishing);
        // The account is now found under the new email, which is stored and marked verified.
        assertEquals(newEmail, TestAccounts.field(newEmail, "email_id"));
        assertEquals("1", TestAccounts.field(newEmail, "is_email_verified"));
    }

    @Test
    public void galleryPhotoBecomesTheProfilePicture() {
        Activity_Profile screen = openProfile();
        screen.findViewById(R.id.image_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery_tv).performClick();
        // The gallery choice starts a pick for result, which Robolectric records instead of
        // opening a gallery.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A 40 by 40 PNG is encoded and registered under a content URI, so the screen can read
        // real image bytes when the result names that URI.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(screen.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // The picked image ends up as userPic.png in the app's external files folder; a non-empty
        // file shows the copy was made.
        assertTrue(new File(screen.getExternalFilesDir(null), "userPic.png").length() > 0);
    }

    @Test
    public void saveChecksItsFieldsAndTheServerRefusesATakenEmail() {
        Activity_Profile screen = openProfile();
        set(screen, R.id.full_name, " ");
        // A single space is refused as a blank name.
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals("Full Name field can not be blank.", ShadowToast.getTextOfLatestToast());
        set(screen, R.id.full_name, "Ann");
        set(screen, R.id.mobile_text, "12ab");
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals("Please enter valid mobile no.", ShadowToast.getTextOfLatestToast());
        set(screen, R.id.mobile_text, "");
        set(screen, R.id.email_text, "ann@");
        // An empty mobile number is accepted, since this save gets past it to the email check.
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals(string(R.string.RP_VALIDEMAIL_MSG), ShadowToast.getTextOfLatestToast());
        set(screen, R.id.email_text, "learner@sample.example");
        set(screen, R.id.new_password, "short");
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals(string(R.string.RP_VALIDPWD_MSG), ShadowToast.getTextOfLatestToast());
        set(screen, R.id.new_password, "secret13");
        // The confirmation field does not match secret13, so the changed password fails the match
        // check.
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals(string(R.string.RP_CONF_PWD_MATCH), ShadowToast.getTextOfLatestToast());

        set(screen, R.id.confirm_password, "secret13");
        // With every check on the screen passed, the save reaches the server, which refuses an
        // email another account holds; the screen stays open and the password is unchanged.
        screen.findViewById(R.id.save_btn).performClick();
        waitFor("the refusal", () -> "learner@sample.example is already in use.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals("secret12", TestAccounts.field(email, "password"));
    }

    @Test
    public void offlineProfileShowsTheStoredCopyOrCloses() {
        openProfile().finish();
        // Connectivity is cut by clearing the active network and marking Wi-Fi disconnected.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // Offline, the screen fills itself from a stored copy; removing the profile_data
        // preference below leaves it nothing to show.
        Activity_Profile offline = Robolectric.buildActivity(Activity_Profile.class).setup().get();
        waitFor("the stored copy", () -> email.equals(text(offline, R.id.email_text)));
        assertEquals("Profile Learner", text(offline, R.id.full_name));

        // commit writes at once, so the next screen sees the key gone and closes with the network
        // message.
        prefs().edit().remove("profile_data").commit();
        Activity_Profile none = Robolectric.buildActivity(Activity_Profile.class).setup().get();
        waitFor("the closing", none::isFinishing);
        assertEquals("Please check your network connection or try again later.", ShadowToast.getTextOfLatestToast());
    }
}
