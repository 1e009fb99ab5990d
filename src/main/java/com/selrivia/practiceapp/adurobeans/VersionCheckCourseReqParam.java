/*
 * Pairs one course code with a version for a course version check.
 */
package com.selrivia.practiceapp.adurobeans;

public class VersionCheckCourseReqParam {

    private String course_code;
    /**
     * The version is kept as text rather than a number, so any numeric comparison would need
     * parsing first.
     */
    private String version;

    public String getCourse_code() {
        return course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
