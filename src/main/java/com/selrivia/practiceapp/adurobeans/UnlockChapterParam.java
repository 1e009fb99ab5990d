/*
 * Request payload that lists course codes together with one client name for a chapter unlock.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.ArrayList;

public class UnlockChapterParam {

    /**
     * Despite its singular name, this holds several codes; the list is kept by reference, exactly
     * as passed in.
     */
    private ArrayList<String> course_code;
    private String client_name;

    public ArrayList<String> getCourse_code() {
        return course_code;
    }

    public void setCourse_code(ArrayList<String> course_code) {
        this.course_code = course_code;
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }
}
