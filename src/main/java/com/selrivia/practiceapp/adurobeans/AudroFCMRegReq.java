/*
 * Extends Audro with one FCMParam field reached through its getter and setter.
 */
package com.selrivia.practiceapp.adurobeans;

public class AudroFCMRegReq extends Audro {

    private FCMParam param;

    public FCMParam getParam() {
        return param;
    }

    public void setParam(FCMParam param) {
        this.param = param;
    }
}
