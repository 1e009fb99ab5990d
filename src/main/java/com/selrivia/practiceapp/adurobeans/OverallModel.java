/*
 * Extends Audro with an app version, a platform, a device id and an OverallParams param.
 * OverallParams adds nothing to GetMyPerformanceParam, so this request has the same shape as
 * SkillModel and differs from it only by type.
 */
package com.selrivia.practiceapp.adurobeans;

public class OverallModel extends Audro {

    private String appVersion;
    private String platform;
    private String deviceId;
    private OverallParams param;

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

    public OverallParams getParam() {
        return param;
    }

    public void setParam(OverallParams param) {
        this.param = param;
    }

    /**
     * Empty subclass: every property comes from GetMyPerformanceParam.
     */
    public static class OverallParams extends GetMyPerformanceParam {
    }
}
