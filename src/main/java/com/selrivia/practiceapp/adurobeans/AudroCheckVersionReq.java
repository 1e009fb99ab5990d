/*
 * Extends Audro with a list of VersionCheckCourseReqParam entries as its param, instead of a
 * single object.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.List;

public class AudroCheckVersionReq extends Audro {

    private List<VersionCheckCourseReqParam> param;

    public List<VersionCheckCourseReqParam> getParam() {
        return param;
    }

    public void setParam(List<VersionCheckCourseReqParam> param) {
        this.param = param;
    }
}
