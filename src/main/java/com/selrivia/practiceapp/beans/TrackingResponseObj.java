/*
 * Target type for reading a tracking reply from JSON with Jackson 1 (codehaus). The fields use
 * snake_case names that match the JSON keys, and the annotation makes Jackson skip any key without
 * a matching property instead of failing the read.
 */
package com.selrivia.practiceapp.beans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackingResponseObj {

    private String edge_id;
    private String course_code;
    private String package_code;
    /**
     * Typed as DateBean, not as a number, so the value under this key is bound the way Jackson
     * maps JSON to DateBean.
     */
    private DateBean duration_ms;

    public String getEdge_id() {
        return edge_id;
    }

    public void setEdge_id(String edge_id) {
        this.edge_id = edge_id;
    }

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

    public DateBean getDuration_ms() {
        return duration_ms;
    }

    public void setDuration_ms(DateBean duration_ms) {
        this.duration_ms = duration_ms;
    }
}
