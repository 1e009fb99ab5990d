/*
 * Sends JSON requests through the app's Network singleton to service-mobile.php and checks the
 * parsed replies. A login gets SUCCESS with a non-empty token, and a package-info request gets
 * FAILURE.
 */
package com.selrivia.practiceapp;

import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ServerTest extends AppTest {

    /**
     * Initialises the singleton with the test application, posts the request, requires response
     * code 100 and parses the trimmed reply text as JSON.
     */
    private JSONObject send(String json) throws Exception {
        Network network = Network.getInstance();
        network.init(RuntimeEnvironment.getApplication());
        NetworkResponse resp = network.sendServerReq("service-mobile.php", json);
        assertEquals(100, resp.netRespCode);
        return new JSONObject(resp.respStr.trim());
    }

    @Test
    public void requestReachesCourseServerByNameAndReplyDecrypts() throws Exception {
        JSONObject reply = send("{\"decree\":\"login\",\"param\":{\"login\":\"learner@sample.example\",\"password\":\"learner123\"}}");
        assertEquals("SUCCESS", reply.getString("retCode"));
        assertFalse(reply.getJSONObject("retVal").getString("token").isEmpty());
    }

    @Test
    public void packageCodeIsRefused() throws Exception {
        JSONObject reply = send("{\"decree\":\"packageinfo\",\"param\":{\"package_code\":\"PKG-SAMPLE\"}}");
        // The request itself succeeds with code 100; the refusal appears only in retCode.
        assertEquals("FAILURE", reply.getString("retCode"));
    }
}
