/*
 * Describes one segment of a text, identified by textSegID, that belongs to textID. It carries a
 * plain part and a clickable part, which is linked to clickItemId.
 */
package com.selrivia.practiceapp.beans;

public class TextSegmentBean extends BaseBean {

    private String textSegID;
    private String textID;
    /**
     * clickItemId and clickText are set separately, so a segment may carry either one without the
     * other.
     */
    private String clickItemId;
    private String simpleText;
    private String clickText;

    public String getTextSegID() {
        return textSegID;
    }

    public void setTextSegID(String textSegID) {
        this.textSegID = textSegID;
    }

    public String getTextID() {
        return textID;
    }

    public void setTextID(String textID) {
        this.textID = textID;
    }

    public String getClickItemId() {
        return clickItemId;
    }

    public void setClickItemId(String clickItemId) {
        this.clickItemId = clickItemId;
    }

    public String getSimpleText() {
        return simpleText;
    }

    public void setSimpleText(String simpleText) {
        this.simpleText = simpleText;
    }

    public String getClickText() {
        return clickText;
    }

    public void setClickText(String clickText) {
        this.clickText = clickText;
    }
}
