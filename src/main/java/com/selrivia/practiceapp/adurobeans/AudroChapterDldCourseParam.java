/*
 * Holds a course code and an edge id as strings, the pair that AudroChapterDldReq carries as its
 * param.
 */
package com.selrivia.practiceapp.adurobeans;

public class AudroChapterDldCourseParam {

    private String course_code;
    private String edge_id;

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
}
