/*
 * Carries the dashboard's colour settings as eight plain strings, plus a list of DashBoardScnArray
 * entries. Each field has a getter and a setter, and the class has no other logic. Every field is
 * null until its setter runs, and no setter checks or converts its argument.
 */
package com.selrivia.practiceapp.jsinterface;

import java.util.ArrayList;

public class DashBoardReq {

    /**
     * The colour fields accept any string, including null or empty. Nothing here checks that a
     * value is a valid colour, so any format rule must be kept by whoever fills them.
     */
    private String BOTTOM_ICON_BACK_COLOR;
    private String BOTTOM_ICON_COLOR;
    private String BOTTOM_TEXT_COLOR;
    private String WIDGET_BACK_COLOR;
    private String WIDGET_BUTTON_BACK_COLOR;
    private String WIDGET_BUTTON_TEXT_COLOR;
    private String STAR_COLOR;
    private String WIDGET_TEXT_COLOR;
    private ArrayList<DashBoardScnArray> scnArray;


    public String getBOTTOM_ICON_BACK_COLOR ()
    {
        return BOTTOM_ICON_BACK_COLOR;
    }

    public void setBOTTOM_ICON_BACK_COLOR (String BOTTOM_ICON_BACK_COLOR)
    {
        this.BOTTOM_ICON_BACK_COLOR = BOTTOM_ICON_BACK_COLOR;
    }

    public String getBOTTOM_ICON_COLOR ()
    {
        return BOTTOM_ICON_COLOR;
    }

    public void setBOTTOM_ICON_COLOR (String BOTTOM_ICON_COLOR)
    {
        this.BOTTOM_ICON_COLOR = BOTTOM_ICON_COLOR;
    }

    public String getBOTTOM_TEXT_COLOR ()
    {
        return BOTTOM_TEXT_COLOR;
    }

    public void setBOTTOM_TEXT_COLOR (String BOTTOM_TEXT_COLOR)
    {
        this.BOTTOM_TEXT_COLOR = BOTTOM_TEXT_COLOR;
    }

    public String getWIDGET_BACK_COLOR ()
    {
        return WIDGET_BACK_COLOR;
    }

    public void setWIDGET_BACK_COLOR (String WIDGET_BACK_COLOR)
    {
        this.WIDGET_BACK_COLOR = WIDGET_BACK_COLOR;
    }

    public String getWIDGET_BUTTON_BACK_COLOR ()
    {
        return WIDGET_BUTTON_BACK_COLOR;
    }

    public void setWIDGET_BUTTON_BACK_COLOR (String WIDGET_BUTTON_BACK_COLOR)
    {
        this.WIDGET_BUTTON_BACK_COLOR = WIDGET_BUTTON_BACK_COLOR;
    }

    public String getWIDGET_BUTTON_TEXT_COLOR ()
    {
        return WIDGET_BUTTON_TEXT_COLOR;
    }

    public void setWIDGET_BUTTON_TEXT_COLOR (String WIDGET_BUTTON_TEXT_COLOR)
    {
        this.WIDGET_BUTTON_TEXT_COLOR = WIDGET_BUTTON_TEXT_COLOR;
    }

    public String getSTAR_COLOR ()
    {
        return STAR_COLOR;
    }

    public void setSTAR_COLOR (String STAR_COLOR)
    {
        this.STAR_COLOR = STAR_COLOR;
    }

    public String getWIDGET_TEXT_COLOR ()
    {
        return WIDGET_TEXT_COLOR;
    }

    public void setWIDGET_TEXT_COLOR (String WIDGET_TEXT_COLOR)
    {
        this.WIDGET_TEXT_COLOR = WIDGET_TEXT_COLOR;
    }

    public ArrayList<DashBoardScnArray> getScnArray() {
        return scnArray;
    }

    /**
     * Stores the caller's list itself, not a copy. Later changes the caller makes to that list
     * show through getScnArray, and changes made through the getter reach the caller's list.
     */
    public void setScnArray(ArrayList<DashBoardScnArray> scnArray) {
        this.scnArray = scnArray;
    }
}
