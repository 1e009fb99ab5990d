/*
 * Holds one question or answer of a conversation unit, with its text, video, subtitle path and
 * tag, filled in by ParserXmlHandler from the text, play, vtt and tag elements.
 */
package com.selrivia.practiceapp.xmlhandler;

public class RenderUnitData {

    private String VTTPath;
    private String tag;
    /**
     * Stays null unless a text element closes inside this question or answer.
     */
    private RenderText mRenderText = null;
    private String video = null;

    public String getVTTPath() {
        return VTTPath;
    }

    public void setVTTPath(String VTTPath) {
        this.VTTPath = VTTPath;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public RenderText getmRenderText() {
        return mRenderText;
    }

    public void setmRenderText(RenderText mRenderText) {
        this.mRenderText = mRenderText;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

}
