/*
 * Stores two float values, avgIR and maxIR, for a single edge id.
 */
package com.selrivia.practiceapp.beans;

public class PullIRBean extends BaseBean {

    private String edgeID;
    /**
     * Both values default to 0.0f, and nothing keeps avgIR at or below maxIR.
     */
    private float avgIR;
    private float maxIR;

    public String getEdgeID() {
        return edgeID;
    }

    public void setEdgeID(String edgeID) {
        this.edgeID = edgeID;
    }

    public float getAvgIR() {
        return avgIR;
    }

    public void setAvgIR(float avgIR) {
        this.avgIR = avgIR;
    }

    public float getMaxIR() {
        return maxIR;
    }

    public void setMaxIR(float maxIR) {
        this.maxIR = maxIR;
    }
}
