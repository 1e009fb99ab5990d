/*
 * Extends Audro with an app version, a platform and a list of PushAnswerAttemptedParam entries. It
 * matches PushAnsReq in shape but has a different element type, and it has no device id field.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.ArrayList;

public class PushAnswerAttemptReq extends Audro {

    private String appVersion;
    private String platform;
    private ArrayList<PushAnswerAttemptedParam> param;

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

    public ArrayList<PushAnswerAttemptedParam> getParam() {
        return param;
    }

    public void setParam(ArrayList<PushAnswerAttemptedParam> param) {
        this.param = param;
    }
}
