/*
 * Jackson target for a course validation value: course code, status, message and courseArr.
 * Unknown keys are ignored.
 */
package com.selrivia.practiceapp.adurobeans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseValidateParam {

    private String course_code;
    private String status;
    private String msg;
    /**
     * Typed as a String, so a courseArr sent as a JSON array or object would not map here; only
     * string or scalar values do.
     */
    private String courseArr;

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

    public String getCourseArr() {
        return courseArr;
    }

    public void setCourseArr(String courseArr) {
        this.courseArr = courseArr;
    }
}
