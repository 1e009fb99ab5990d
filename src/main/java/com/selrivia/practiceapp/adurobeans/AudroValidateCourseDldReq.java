/*
 * Extends Audro with one CourseParam that holds the course code, app version and licence key.
 */
package com.selrivia.practiceapp.adurobeans;

public class AudroValidateCourseDldReq extends Audro {

    private CourseParam param;

    public CourseParam getParam() {
        return param;
    }

    public void setParam(CourseParam param) {
        this.param = param;
    }
}
