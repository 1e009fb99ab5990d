/*
 * Extends Audro with one Registration param holding all the registration fields.
 */
package com.selrivia.practiceapp.adurobeans;

public class RegistrationReq extends Audro {

    private Registration param;

    public Registration getParam() {
        return param;
    }

    public void setParam(Registration param) {
        this.param = param;
    }
}
