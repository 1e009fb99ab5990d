/*
 * Extends Audro with a WebinarBean payload under param.
 */
package com.selrivia.practiceapp.adurobeans;

public class WebinarRequest extends Audro {

    private WebinarBean param;

    public WebinarBean getParam() {
        return param;
    }

    public void setParam(WebinarBean param) {
        this.param = param;
    }
}
