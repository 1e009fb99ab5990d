/*
 * Describes what a screen shows: its id, a title and a TitleType, a message and an enabled flag.
 */
package com.selrivia.practiceapp.beans;

public class ScreenInstBean extends BaseBean {

    private String screenID;
    private String title;
    private TitleType titleType;
    private String msg;
    /**
     * The enabled flag defaults to false, so a screen whose flag was never set counts as disabled.
     */
    private boolean isEnable;

    public String getScreenID() {
        return screenID;
    }

    public void setScreenID(String screenID) {
        this.screenID = screenID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TitleType getTitleType() {
        return titleType;
    }

    public void setTitleType(TitleType titleType) {
        this.titleType = titleType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    /**
     * TitleType declares no constants, so titleType can only hold null.
     */
    public enum TitleType {
    }
}
