/*
 * Marks one honor, by its id, as done or not done.
 */
package com.selrivia.practiceapp.beans;

public class HonorBean extends BaseBean {

    private String honorID;
    private boolean isDone;

    public String getHonorID() {
        return honorID;
    }

    public void setHonorID(String honorID) {
        this.honorID = honorID;
    }

    /**
     * Bean naming turns isDone/setDone into the property done, and the flag defaults to false.
     */
    public boolean isDone() {
        return isDone;
    }

    public void setDone(boolean isDone) {
        this.isDone = isDone;
    }
}
