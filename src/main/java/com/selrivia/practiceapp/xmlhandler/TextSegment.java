/*
 * Holds a plain string and an optional RenderClick for one segment of text; either may be null,
 * and nothing here requires exactly one.
 */
package com.selrivia.practiceapp.xmlhandler;

public class TextSegment {

    private String simpleStr;
    private RenderClick mRClick;

    public String getSimpleStr() {
        return simpleStr;
    }

    public void setSimpleStr(String simpleStr) {
        this.simpleStr = simpleStr;
    }

    public RenderClick getmRClick() {
        return mRClick;
    }

    public void setmRClick(RenderClick mRClick) {
        this.mRClick = mRClick;
    }
}
