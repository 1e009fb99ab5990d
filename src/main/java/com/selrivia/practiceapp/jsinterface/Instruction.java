/*
 * One instruction item: uid, name and a completion value stored as an int. InstructionReq holds a
 * list of these, and the int accessors are getIsComplete and setIsComplete.
 */
package com.selrivia.practiceapp.jsinterface;

public class Instruction {

    private String uid;
    private String name;
    private int isComplete;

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

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }
}
