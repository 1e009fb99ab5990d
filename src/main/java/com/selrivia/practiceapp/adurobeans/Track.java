/*
 * Describes one tracked entry as three string codes (edge, package and course) plus a start and an
 * end time held as long values.
 */
package com.selrivia.practiceapp.adurobeans;

public class Track {

    private String edge_id;
    private String package_code;
    /**
     * start_date_ms and end_date_ms are primitive longs, so an entry never given a time reads 0
     * rather than null; nothing checks that the end is not before the start.
     */
    private long start_date_ms;
    private long end_date_ms;
    private String course_code;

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

    public long getStart_date_ms() {
        return start_date_ms;
    }

    public void setStart_date_ms(long start_date_ms) {
        this.start_date_ms = start_date_ms;
    }

    public long getEnd_date_ms() {
        return end_date_ms;
    }

    public void setEnd_date_ms(long end_date_ms) {
        this.end_date_ms = end_date_ms;
    }

    public String getCourse_code() {
        return course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }
}
