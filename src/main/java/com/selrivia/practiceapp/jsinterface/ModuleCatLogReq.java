/*
 * Holds a widget text colour, a widget background colour and a course list of ModuleArray entries,
 * each reached only through its getter and setter.
 */
package com.selrivia.practiceapp.jsinterface;

import java.util.ArrayList;

public class ModuleCatLogReq {

    private String Widget_TextColor;

    private String Widget_Background;

    private ArrayList<ModuleArray> course;

    public String getWidget_TextColor ()
    {
        return Widget_TextColor;
    }

    public void setWidget_TextColor (String Widget_TextColor)
    {
        this.Widget_TextColor = Widget_TextColor;
    }

    public String getWidget_Background ()
    {
        return Widget_Background;
    }

    public void setWidget_Background (String Widget_Background)
    {
        this.Widget_Background = Widget_Background;
    }
    public ArrayList<ModuleArray> getCourse ()
    {
        return course;
    }

    /**
     * Keeps the passed list by reference, and a null argument is stored as given.
     */
    public void setCourse (ArrayList<ModuleArray> course)
    {
        this.course = course;
    }
}
