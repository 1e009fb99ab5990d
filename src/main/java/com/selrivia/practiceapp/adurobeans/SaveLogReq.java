/*
 * Extends Audro with an app version, a platform and a SaveLogParam param. Like PushAnsReq it has
 * no device id, but it carries a single param object rather than a list.
 */
package com.selrivia.practiceapp.adurobeans;

public class SaveLogReq extends Audro {

    private String appVersion;
    private String platform;
    private SaveLogParam param;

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

    public SaveLogParam getParam() {
        return param;
    }

    public void setParam(SaveLogParam param) {
        this.param = param;
    }
}
