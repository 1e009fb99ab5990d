/*
 * Extends Audro with one AddPackageCodeParam field, which carries the package code and the device
 * details.
 */
package com.selrivia.practiceapp.adurobeans;

public class AudroAddPAckageCodeReq extends Audro {

    private AddPackageCodeParam param;

    public AddPackageCodeParam getParam() {
        return param;
    }

    public void setParam(AddPackageCodeParam param) {
        this.param = param;
    }
}
