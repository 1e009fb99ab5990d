/*
 * Plain holder for a conversation unit's ID, text ID, tag and three file paths (video, vtt and
 * rec). Every field starts null and each setter stores its argument as given, with no checks or
 * copying, so a reader must allow for null from any getter.
 */
package com.selrivia.practiceapp.ui;

public class ConversationData {

    /**
     * Kept as a String like the other IDs; no numeric form is parsed here.
     */
    private String convUnitID;
    private String textID;
    private String tag;
    private String videoPath;
    private String vttPath;
    private String recPath;

    public String getConvUnitID() {
        return convUnitID;
    }

    public void setConvUnitID(String convUnitID) {
        this.convUnitID = convUnitID;
    }

    public String getTextID() {
        return textID;
    }

    public void setTextID(String textID) {
        this.textID = textID;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVttPath() {
        return vttPath;
    }

    public void setVttPath(String vttPath) {
        this.vttPath = vttPath;
    }

    public String getRecPath() {
        return recPath;
    }

    public void setRecPath(String recPath) {
        this.recPath = recPath;
    }
}
