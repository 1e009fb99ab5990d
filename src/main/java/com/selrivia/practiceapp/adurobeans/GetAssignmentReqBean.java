/*
 * Extends Audro with the app version, platform and device id strings that several request beans
 * here also carry, plus a GetAssignmentParam.
 */
package com.selrivia.practiceapp.adurobeans;

public class GetAssignmentReqBean extends Audro {

    private String appVersion;
    private String platform;
    private String deviceId;
    /**
     * Unlike the metadata fields, class name and client sit one level down, inside this object.
     */
    private GetAssignmentParam param;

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

    public GetAssignmentParam getParam() {
        return param;
    }

    public void setParam(GetAssignmentParam param) {
        this.param = param;
    }
}
