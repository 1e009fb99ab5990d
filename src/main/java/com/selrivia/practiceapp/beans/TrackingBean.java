/*
 * Mutable holder for one tracking record: module, scenario, edge, course and package identifiers,
 * an integer track type, a float usage score, a completion flag and start and end times as
 * DateBean values. It extends BaseBean, and each field has a plain getter and setter with no
 * checks, so any value, null included, is stored exactly as given.
 */
package com.selrivia.practiceapp.beans;

public class TrackingBean extends BaseBean {

    private String moduleID;
    private String scenarioID;
    private String edgeID;
    private String courseCD;
    private String package_code;
    /**
     * Plain int that stays 0 until setTrackType is called.
     */
    private int trackType;
    private float usageScore;
    /**
     * The accessors are isComplete and setComplete, so JavaBean introspection names this property
     * complete, not isComplete.
     */
    private boolean isComplete;
    /**
     * The setter keeps the caller's DateBean object itself, so later changes to that object show
     * through getStartTime; the same holds for endTime.
     */
    private DateBean startTime;
    private DateBean endTime;

    public String getModuleID() {
        return moduleID;
    }

    public void setModuleID(String moduleID) {
        this.moduleID = moduleID;
    }

    public String getScenarioID() {
        return scenarioID;
    }

    public void setScenarioID(String scenarioID) {
        this.scenarioID = scenarioID;
    }

    public String getEdgeID() {
        return edgeID;
    }

    public void setEdgeID(String edgeID) {
        this.edgeID = edgeID;
    }

    public String getCourseCD() {
        return courseCD;
    }

    public void setCourseCD(String courseCD) {
        this.courseCD = courseCD;
    }

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public int getTrackType() {
        return trackType;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    public float getUsageScore() {
        return usageScore;
    }

    public void setUsageScore(float usageScore) {
        this.usageScore = usageScore;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    public DateBean getStartTime() {
        return startTime;
    }

    public void setStartTime(DateBean startTime) {
        this.startTime = startTime;
    }

    public DateBean getEndTime() {
        return endTime;
    }

    public void setEndTime(DateBean endTime) {
        this.endTime = endTime;
    }
}
