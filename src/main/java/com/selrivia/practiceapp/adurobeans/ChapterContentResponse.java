/*
 * Jackson target for the value of a chapter content reply: course code, status, message and the
 * chapter components. Unknown keys are ignored.
 */
package com.selrivia.practiceapp.adurobeans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChapterContentResponse {

    private String course_code;
    private String status;
    private String msg;
    /**
     * Typed as a String, so Jackson maps it only from a JSON string or scalar value, not from a
     * nested array or object.
     */
    private String chapComponent;

    public String getCourse_code() {
        return course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getChapComponent() {
        return chapComponent;
    }

    public void setChapComponent(String chapComponent) {
        this.chapComponent = chapComponent;
    }
}
