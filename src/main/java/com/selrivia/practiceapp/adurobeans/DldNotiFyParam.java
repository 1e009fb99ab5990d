/*
 * Carries one course code string, unset (null) until setCourse_code is called.
 */
package com.selrivia.practiceapp.adurobeans;

public class DldNotiFyParam {

    private String course_code;

    public String getCourse_code() {
        return course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }
}
