/*
 * One module entry: uid, name, integer type, lock and completion values, an action string, and the
 * ArrayList of ScnArray scenarios it contains.
 */
package com.selrivia.practiceapp.jsinterface;

import java.util.ArrayList;

public class ModuleArray {

    private String uid;
    private String name;
    private int type;
    /**
     * Lock and completion are ints, not booleans, so any integer passes through unchanged.
     */
    private int isLock;
    private int isComp;
    private String action;
    /**
     * Stored by reference; the setter does not copy the list.
     */
    private ArrayList<ScnArray> scnArray;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public int getIsComp() {
        return isComp;
    }

    public void setIsComp(int isComp) {
        this.isComp = isComp;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public ArrayList<ScnArray> getScnArray() {
        return scnArray;
    }

    public void setScnArray(ArrayList<ScnArray> scnArray) {
        this.scnArray = scnArray;
    }
}
