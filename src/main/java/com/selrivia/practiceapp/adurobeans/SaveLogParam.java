/*
 * Parameters for a log message tied to a course code and a package code; all three are strings
 * that stay null until set.
 */
package com.selrivia.practiceapp.adurobeans;

public class SaveLogParam {

    private String course_code;
    private String package_code;
    private String msg;

    public String getCourse_code() {
        return course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
