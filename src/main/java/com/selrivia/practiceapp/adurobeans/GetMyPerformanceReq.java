/*
 * Extends Audro with one GetMyPerformanceParam param; OverallModel and SkillModel nest subclasses
 * of this same param type.
 */
package com.selrivia.practiceapp.adurobeans;

public class GetMyPerformanceReq extends Audro {

    private GetMyPerformanceParam param;

    public GetMyPerformanceParam getParam() {
        return param;
    }

    public void setParam(GetMyPerformanceParam param) {
        this.param = param;
    }
}
