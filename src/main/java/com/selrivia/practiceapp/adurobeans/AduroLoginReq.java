/*
 * Extends Audro with one LoginParam field reached through its getter and setter.
 */
package com.selrivia.practiceapp.adurobeans;

public class AduroLoginReq extends Audro {

    private LoginParam param;

    public LoginParam getParam() {
        return param;
    }

    public void setParam(LoginParam param) {
        this.param = param;
    }
}
