/*
 * Extends Audro with a single VisitingUserParam under param.
 */
package com.selrivia.practiceapp.adurobeans;

public class VisitingUserReqBean extends Audro {

    private VisitingUserParam param;

    public VisitingUserParam getParam() {
        return param;
    }

    public void setParam(VisitingUserParam param) {
        this.param = param;
    }
}
