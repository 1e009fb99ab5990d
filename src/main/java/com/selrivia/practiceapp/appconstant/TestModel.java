/*
 * Request bean that extends Audro with an app version, a platform, a device id and a nested
 * TestModelParams payload.
 */
package com.selrivia.practiceapp.appconstant;

import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.GetMyPerformanceParam;

public class TestModel extends Audro {

    private String appVersion;
    private String platform;
    private String deviceId;
    /**
     * The field's type is the nested subclass, so setParam accepts TestModelParams but not a plain
     * GetMyPerformanceParam.
     */
    private TestModelParams param;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public TestModelParams getParam() {
        return param;
    }

    public void setParam(TestModelParams param) {
        this.param = param;
    }

    /**
     * This subclass adds no members, so it carries exactly the fields it inherits while giving the
     * request its own parameter type.
     */
    public static class TestModelParams extends GetMyPerformanceParam {
    }
}
