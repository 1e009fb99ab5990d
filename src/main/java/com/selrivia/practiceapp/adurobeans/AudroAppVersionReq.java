/*
 * Extends Audro with app version, platform and device id strings plus a GetVersionParam, all set
 * and read through accessors.
 */
package com.selrivia.practiceapp.adurobeans;

public class AudroAppVersionReq extends Audro {

    /**
     * AddPackageCodeParam has the same three strings, but there they sit inside the param instead
     * of beside it.
     */
    private String appVersion;
    private String platform;
    private String deviceId;
    private GetVersionParam param;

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

    public GetVersionParam getParam() {
        return param;
    }

    public void setParam(GetVersionParam param) {
        this.param = param;
    }
}
