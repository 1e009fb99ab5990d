/*
 * Holds a single class name string, null until setClass_name is called.
 */
package com.selrivia.practiceapp.adurobeans;

public class GetVersionParam {

    private String class_name;

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }
}
