/*
 * Extends Audro with an app version, a platform and an UnlockChapterParam payload, which is kept
 * by reference under param.
 */
package com.selrivia.practiceapp.adurobeans;

public class UnlockChapterReqBean extends Audro {

    private String appVersion;
    private String platform;
    /**
     * When param is null, the request carries no course list and no client name.
     */
    private UnlockChapterParam param;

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

    public UnlockChapterParam getParam() {
        return param;
    }

    public void setParam(UnlockChapterParam param) {
        this.param = param;
    }
}
