/*
 * Describes one activity, linked to a scenario by scnEdgeID, with a name, data, a description and
 * a completion flag; it inherits writeTime from BaseBean.
 */
package com.selrivia.practiceapp.beans;

public class ActivityBean extends BaseBean {

    private String actEdgeID;
    private String scnEdgeID;
    private String name;
    private String data;
    private String desc;
    /**
     * The flag defaults to false, so an activity counts as not completed until setComp(true) is
     * called.
     */
    private boolean isComp;

    public String getActEdgeID() {
        return actEdgeID;
    }

    public void setActEdgeID(String actEdgeID) {
        this.actEdgeID = actEdgeID;
    }

    public String getScnEdgeID() {
        return scnEdgeID;
    }

    public void setScnEdgeID(String scnEdgeID) {
        this.scnEdgeID = scnEdgeID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Under bean naming, isComp/setComp expose this flag as the boolean property comp, not isComp.
     */
    public boolean isComp() {
        return isComp;
    }

    public void setComp(boolean isComp) {
        this.isComp = isComp;
    }
}
