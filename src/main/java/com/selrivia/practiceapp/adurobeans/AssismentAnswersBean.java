/*
 * Pairs an answer's text with an integer position, both reached through plain getters and setters;
 * the position is 0 until it is set.
 */
package com.selrivia.practiceapp.adurobeans;

public class AssismentAnswersBean {

    private String content;
    private int position;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
