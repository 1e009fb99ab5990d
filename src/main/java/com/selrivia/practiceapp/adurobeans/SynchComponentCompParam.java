/*
 * Holds five string values describing one component's completion state, each with its own getter
 * and setter and no checks, alongside whatever BaseBean provides.
 */
package com.selrivia.practiceapp.adurobeans;

import com.selrivia.practiceapp.beans.BaseBean;

public class SynchComponentCompParam extends BaseBean {
    private String course_code;
    private String edge_id;
    private String package_code;
    /**
     * Completion and its percentage are both plain strings, so nothing here parses them or checks
     * a range: a value such as "75" or "abc" is stored exactly as given, and any conversion is
     * left to the reader.
     */
    private String completion;
    private String complete_per;

    public String getCourse_code() {
        return course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }

    public String getEdge_id() {
        return edge_id;
    }

    public void setEdge_id(String edge_id) {
        this.edge_id = edge_id;
    }

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public String getCompletion() {
        return completion;
    }

    public void setCompletion(String completion) {
        this.completion = completion;
    }

    public String getComplete_per() {
        return complete_per;
    }

    public void setComplete_per(String complete_per) {
        this.complete_per = complete_per;
    }

}
