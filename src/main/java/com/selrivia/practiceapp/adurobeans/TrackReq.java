/*
 * Request bean that extends Audro with an app version, a platform and a list of Track entries
 * under param.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.ArrayList;

public class TrackReq extends Audro {

    private String appVersion;
    private String platform;
    /**
     * setParam stores the list reference and getParam returns it, so later changes to the caller's
     * list show up in this request; null and empty lists are accepted.
     */
    private ArrayList<Track> param;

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

    public ArrayList<Track> getParam() {
        return param;
    }

    public void setParam(ArrayList<Track> param) {
        this.param = param;
    }
}
