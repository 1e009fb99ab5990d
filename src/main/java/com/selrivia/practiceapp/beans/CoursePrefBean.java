/*
 * Stores per-course preferences: a course edge id, a scenario edge id, a package code and a
 * duration held as a long.
 */
package com.selrivia.practiceapp.beans;

public class CoursePrefBean {

    private String cEdgeId;
    private String scnEdgeId;
    private String package_code;
    /**
     * The duration unit is not stated here; an unset duration reads 0.
     */
    private long duration;

    public String getcEdgeId() {
        return cEdgeId;
    }

    public void setcEdgeId(String cEdgeId) {
        this.cEdgeId = cEdgeId;
    }

    public String getScnEdgeId() {
        return scnEdgeId;
    }

    public void setScnEdgeId(String scnEdgeId) {
        this.scnEdgeId = scnEdgeId;
    }

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
