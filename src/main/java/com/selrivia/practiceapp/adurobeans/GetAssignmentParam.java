/*
 * Carries a class name and a client string, the pair GetAssignmentReqBean nests as its param; both
 * start as null.
 */
package com.selrivia.practiceapp.adurobeans;

public class GetAssignmentParam {

    private String class_name;
    private String client;

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }
}
