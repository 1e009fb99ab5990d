/*
 * Describes one conversation unit with its practice edge id, plus two int values for the ideal
 * time and the category type.
 */
package com.selrivia.practiceapp.beans;

public class ConversationBean extends BaseBean {

    private String convUnitID;
    private String pracEdgeID;
    /**
     * The unit of idealTime is not stated here; as a primitive int it defaults to 0.
     */
    private int idealTime;
    /**
     * catType is a bare int code with no enum behind it, so any int is accepted.
     */
    private int catType;

    public String getConvUnitID() {
        return convUnitID;
    }

    public void setConvUnitID(String convUnitID) {
        this.convUnitID = convUnitID;
    }

    public String getPracEdgeID() {
        return pracEdgeID;
    }

    public void setPracEdgeID(String pracEdgeID) {
        this.pracEdgeID = pracEdgeID;
    }

    public int getIdealTime() {
        return idealTime;
    }

    public void setIdealTime(int idealTime) {
        this.idealTime = idealTime;
    }

    public int getCatType() {
        return catType;
    }

    public void setCatType(int catType) {
        this.catType = catType;
    }
}
