/*
 * Parameters naming a course code and a package code, both plain strings that stay null until set.
 */
package com.selrivia.practiceapp.adurobeans;

public class GetMyPerformanceParam {

    private String course_code;
    private String package_code;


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

}
