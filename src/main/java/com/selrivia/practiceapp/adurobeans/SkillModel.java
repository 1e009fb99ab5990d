/*
 * Extends Audro with an app version, a platform, a device id and a SkillParams param. SkillParams
 * adds nothing to GetMyPerformanceParam, so this class matches OverallModel field for field, and
 * only its type tells the two apart.
 */
package com.selrivia.practiceapp.adurobeans;

public class SkillModel extends Audro {

    private String appVersion;
    private String platform;
    private String deviceId;
    private SkillParams param;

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

    public SkillParams getParam() {
        return param;
    }

    public void setParam(SkillParams param) {
        this.param = param;
    }

    /**
     * Empty subclass; all properties are inherited from GetMyPerformanceParam.
     */
    public static class SkillParams extends GetMyPerformanceParam {
    }
}
