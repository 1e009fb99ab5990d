/*
 * Request payload that carries a list of VisitingUserData records together with the app version,
 * platform and device id.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.ArrayList;

public class VisitingUserParam {

    /**
     * The visit list is held by reference as passed; it may be null or empty, and each element is
     * one visit.
     */
    private ArrayList<VisitingUserData> visit_data;
    private String appVersion;
    private String platform;
    private String deviceId;

    public ArrayList<VisitingUserData> getVisit_data() {
        return visit_data;
    }

    public void setVisit_data(ArrayList<VisitingUserData> visit_data) {
        this.visit_data = visit_data;
    }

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
}
