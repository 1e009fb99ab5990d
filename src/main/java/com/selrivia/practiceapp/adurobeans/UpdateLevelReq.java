/*
 * Request bean that extends Audro with an app version, a platform, a device id and an
 * UpdateLevelReqParam payload.
 */
package com.selrivia.practiceapp.adurobeans;

public class UpdateLevelReq extends Audro {

    private String appVersion;
    private String platform;
    private String deviceId;
    /**
     * The payload is stored and returned by reference without validation, and it stays null until
     * setParam is called.
     */
    private UpdateLevelReqParam param;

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

    public UpdateLevelReqParam getParam() {
        return param;
    }

    public void setParam(UpdateLevelReqParam param) {
        this.param = param;
    }
}
