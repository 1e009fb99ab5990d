/*
 * Stores the ir and irPercenatge values for a scenario and module pair.
 */
package com.selrivia.practiceapp.beans;

public class ScnScoreBean extends BaseBean {

    private String scnEdgeId;
    private String moduleID;
    private float ir;
    /**
     * The spelling irPercenatge carries through to the accessors, so any code that uses them must
     * use that exact name.
     */
    private float irPercenatge;

    public String getScnEdgeId() {
        return scnEdgeId;
    }

    public void setScnEdgeId(String scnEdgeId) {
        this.scnEdgeId = scnEdgeId;
    }

    public String getModuleID() {
        return moduleID;
    }

    public void setModuleID(String moduleID) {
        this.moduleID = moduleID;
    }

    public float getIr() {
        return ir;
    }

    public void setIr(float ir) {
        this.ir = ir;
    }

    public float getIrPercenatge() {
        return irPercenatge;
    }

    public void setIrPercenatge(float irPercenatge) {
        this.irPercenatge = irPercenatge;
    }
}
