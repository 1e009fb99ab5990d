/*
 * Holder for one named group with a uid, a type string and an ArrayList of ContentArray items;
 * ScnCatLogReq keeps a list of these groups.
 */
package com.selrivia.practiceapp.jsinterface;

import java.util.ArrayList;

public class CAPArray {

    private String name;
    private String uid;
    private String capType;
    /**
     * The setter stores the caller's list itself, so later changes to that list show through
     * getContentArray.
     */
    private ArrayList<ContentArray> contentArray;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCapType() {
        return capType;
    }

    public void setCapType(String capType) {
        this.capType = capType;
    }

    public ArrayList<ContentArray> getContentArray() {
        return contentArray;
    }

    public void setContentArray(ArrayList<ContentArray> contentArray) {
        this.contentArray = contentArray;
    }
}
