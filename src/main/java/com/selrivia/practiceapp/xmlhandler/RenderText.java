/*
 * Holds an ordered list of text segments, empty at first; the setter keeps the caller's list.
 */
package com.selrivia.practiceapp.xmlhandler;

import java.util.ArrayList;

public class RenderText {

    private ArrayList<TextSegment> mSegList = new ArrayList<TextSegment>();

    public ArrayList<TextSegment> getmSegList() {
        return mSegList;
    }

    public void setmSegList(ArrayList<TextSegment> mSegList) {
        this.mSegList = mSegList;
    }
}
