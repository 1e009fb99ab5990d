/*
 * Exercises the login screen against the stub accounts. A granted account ends on home with its
 * session and package data stored. Bad input is answered by a toast, or, for a wrong password, by
 * the server's refusal alert.
 */
package com.selrivia.practiceapp;

import android.widget.EditText;

import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.ui.Activity_B2CLogin;
import com.selrivia.practiceapp.ui.Activity_WileyHome;
import com.wiley.application.R;

import coursestub.TestAccounts;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    /**
     * Builds a fresh login screen on each call, fills both fields and submits by clicking
     * cancel_tv. The screen is returned for callers that need it.
     */
    private Activity_B2CLogin logIn(String user, String password) {
        Activity_B2CLogin screen = Robolectric.buildActivity(Activity_B2CLogin.class).setup().get();
        ((EditText) screen.findViewById(R.id.username_text)).setText(user);
        ((EditText) screen.findViewById(R.id.password_text)).setText(password);
        screen.findViewById(R.id.cancel_tv).performClick();
        return screen;
    }

    @Test
    public void loginStoresTheSessionAndOpensHome() {
        // The package is granted before signing in, so the login answer carries PKG-SAMPLE.
        TestAccounts.grantPackage("learner@sample.example", "PKG-SAMPLE");
        logIn("learner@sample.example", "learner123");
        waitForScreen(Activity_WileyHome.class);

        // After login, the token, the license key, the user row, the package row, the CRS-859
        // course row and the category mappings are all in place.
        assertFalse(prefs().getString("token", "").isEmpty());
        assertEquals("PKG-SAMPLE", prefs().getString("LicenseKey", null));
        AppEngine engine = AppEngine.getInstance();
        ArrayList<BaseBean> users = engine.getInfoList(ListTypes.USER_INFO_LIST, null);
        assertEquals("learner@sample.example", ((UserInfoBean) users.get(0)).getLoginid());
        ArrayList<BaseBean> packages = engine.queryTable(DeviceTableType.PackageInfo_Table, null, null, null, null, null, null);
        assertEquals("PKG-SAMPLE", ((ProductInfoBean) packages.get(0)).getPackage_code());
        assertTrue(engine.queryTable(DeviceTableType.CourseTable_UPdate, null, "data = \"CRS-859\"", null, null, null, null).size() > 0);
        assertTrue(engine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null, null, null, null, null, null).size() > 0);
    }

    @Test
    public void loginChecksItsFieldsAndTheServerAnswer() {
        // An empty user name and a short password are refused with a toast straight away, with no
        // wait, so both checks happen on the device.
        logIn("", "learner123");
        assertEquals(string(R.string.LP_UNAME_MSG), ShadowToast.getTextOfLatestToast());
        logIn("learner@sample.example", "short");
        assertEquals(string(R.string.LP_PWD_MSG), ShadowToast.getTextOfLatestToast());

        // A wrong password reaches the server and comes back later as an alert, which is polled.
        logIn("learner@sample.example", "wrong-password");
        waitFor("the refusal", () -> string(R.string.LP_INVALID_PWD).equals(alertText()));
    }
}
