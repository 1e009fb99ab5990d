/*
 * Holds the course code, app version and licence key that AudroValidateCourseDldReq carries as its
 * param, each a string with a getter and setter.
 */
package com.selrivia.practiceapp.adurobeans;

public class CourseParam {

    private String course_code;
    private String appVersion;
    private String licence_key;

    public String getCourse_code() {
        return course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getLicence_key() {
        return licence_key;
    }

    public void setLicence_key(String licence_key) {
        this.licence_key = licence_key;
    }
}
