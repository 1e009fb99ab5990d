/*
 * Describes a game linked to a catContEdgeID, with a name, data, a description, loss and win
 * counts and a completion flag, plus the inherited writeTime.
 */
package com.selrivia.practiceapp.beans;

public class GameBean extends BaseBean {

    private String gameEdgeID;
    private String catContEdgeID;
    private String name;
    private String data;
    private String desc;
    /**
     * loss and win are separate ints that start at 0; nothing here increments them or stops them
     * going negative, so callers set the totals themselves.
     */
    private int loss;
    private int win;
    /**
     * The completion flag defaults to false and under bean naming is exposed as the property comp.
     */
    private boolean isComp;

    public String getGameEdgeID() {
        return gameEdgeID;
    }

    public void setGameEdgeID(String gameEdgeID) {
        this.gameEdgeID = gameEdgeID;
    }

    public String getCatContEdgeID() {
        return catContEdgeID;
    }

    public void setCatContEdgeID(String catContEdgeID) {
        this.catContEdgeID = catContEdgeID;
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

    public int getLoss() {
        return loss;
    }

    public void setLoss(int loss) {
        this.loss = loss;
    }

    public int getWin() {
        return win;
    }

    public void setWin(int win) {
        this.win = win;
    }

    public boolean isComp() {
        return isComp;
    }

    public void setComp(boolean isComp) {
        this.isComp = isComp;
    }
}
