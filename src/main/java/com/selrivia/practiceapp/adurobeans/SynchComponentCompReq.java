/*
 * Extends Audro with an app version, a platform and a list of ComponentCompBean entries from the
 * beans package as param. The getter returns that list itself, so edits by the caller change the
 * request.
 */
package com.selrivia.practiceapp.adurobeans;

import com.selrivia.practiceapp.beans.ComponentCompBean;
import java.util.ArrayList;

public class SynchComponentCompReq extends Audro {

    private String appVersion;
    private String platform;
    private ArrayList<ComponentCompBean> param;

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

    public ArrayList<ComponentCompBean> getParam() {
        return param;
    }

    public void setParam(ArrayList<ComponentCompBean> param) {
        this.param = param;
    }
}
