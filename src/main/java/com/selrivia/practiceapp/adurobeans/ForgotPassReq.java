/*
 * Extends Audro with one ForgotPass param carrying the login id, class name and client.
 */
package com.selrivia.practiceapp.adurobeans;

public class ForgotPassReq extends Audro {

    private ForgotPass param;

    public ForgotPass getParam() {
        return param;
    }

    public void setParam(ForgotPass param) {
        this.param = param;
    }
}
