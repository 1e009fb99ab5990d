/*
 * Extends Audro and adds one getUserCoinParam, which is null until setParam stores it.
 */
package com.selrivia.practiceapp.adurobeans;

public class getUserCoinReq extends Audro{

    public getUserCoinParam getParam() {
        return param;
    }

    public void setParam(getUserCoinParam param) {
        this.param = param;
    }

    private getUserCoinParam param;

}
