/*
 * Extends Audro with one AudroChapterDldCourseParam that holds the course code and the edge id.
 */
package com.selrivia.practiceapp.adurobeans;

public class AudroChapterDldReq extends Audro {

    private AudroChapterDldCourseParam param;

    public AudroChapterDldCourseParam getParam() {
        return param;
    }

    public void setParam(AudroChapterDldCourseParam param) {
        this.param = param;
    }
}
