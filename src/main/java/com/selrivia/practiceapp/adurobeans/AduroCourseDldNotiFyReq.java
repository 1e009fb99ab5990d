/*
 * Extends Audro with a single DldNotiFyParam field, set and read through its accessors.
 */
package com.selrivia.practiceapp.adurobeans;

public class AduroCourseDldNotiFyReq extends Audro {

    private DldNotiFyParam param;

    public DldNotiFyParam getParam() {
        return param;
    }

    public void setParam(DldNotiFyParam param) {
        this.param = param;
    }
}
