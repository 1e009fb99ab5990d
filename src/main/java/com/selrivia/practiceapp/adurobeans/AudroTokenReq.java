/*
 * Extends Audro with one TokenParam field, set and read through accessors.
 */
package com.selrivia.practiceapp.adurobeans;

public class AudroTokenReq extends Audro {

    private TokenParam param;

    public TokenParam getParam() {
        return param;
    }

    public void setParam(TokenParam param) {
        this.param = param;
    }
}
