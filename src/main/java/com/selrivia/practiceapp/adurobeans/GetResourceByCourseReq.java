/*
 * Adds a GetResourceByCourseParam to the Audro base request, and keeps its own decree field for
 * getDecree and setDecree.
 */
package com.selrivia.practiceapp.adurobeans;

public class GetResourceByCourseReq extends Audro {

    private String decree;
    private GetResourceByCourseParam param;

    /**
     * Overridden to use this class's field, so a call through an Audro reference reads this value
     * rather than Audro's.
     */
    @Override
    public String getDecree() {
        return decree;
    }

    @Override
    public void setDecree(String decree) {
        this.decree = decree;
    }

    public GetResourceByCourseParam getParam() {
        return param;
    }

    public void setParam(GetResourceByCourseParam param) {
        this.param = param;
    }
}
