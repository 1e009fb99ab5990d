/*
 * Holds a conversation's idealTime and its ordered list of units; the list starts empty, and the
 * setter keeps the caller's list itself rather than a copy.
 */
package com.selrivia.practiceapp.xmlhandler;

import java.util.ArrayList;

public class Conversation {

    private int idealTime;
    private ArrayList<ConversationUnit> mConvUnitList = new ArrayList<ConversationUnit>();

    public int getIdealTime() {
        return idealTime;
    }

    public void setIdealTime(int idealTime) {
        this.idealTime = idealTime;
    }

    public ArrayList<ConversationUnit> getmConvUnitList() {
        return mConvUnitList;
    }

    public void setmConvUnitList(ArrayList<ConversationUnit> mConvUnitList) {
        this.mConvUnitList = mConvUnitList;
    }
}
