/*
 * Holder for one content item inside a CAPArray: uid, name, description, an integer sequence and
 * type, a completion value and a thumbnail string. The completion value is an int, not a boolean.
 */
package com.selrivia.practiceapp.jsinterface;

public class ContentArray {

    private String uid;
    private String name;
    private String desc;
    private int sequence;
    private int type;
    /**
     * Any integer can be stored here, and the getter is getIsComp rather than isComp.
     */
    private int isComp;
    /**
     * The m prefix carries into the accessor names getmThumbnail and setmThumbnail.
     */
    private String mThumbnail;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsComp() {
        return isComp;
    }

    public void setIsComp(int isComp) {
        this.isComp = isComp;
    }

    public String getmThumbnail() {
        return mThumbnail;
    }

    public void setmThumbnail(String mThumbnail) {
        this.mThumbnail = mThumbnail;
    }
}
