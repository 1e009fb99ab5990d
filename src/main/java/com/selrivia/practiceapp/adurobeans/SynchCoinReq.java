/*
 * Extends Audro with a list of SynchCoinParam entries as param, and has no version, platform or
 * device id.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.ArrayList;

public class SynchCoinReq extends Audro {

    private ArrayList<SynchCoinParam> param;

    public ArrayList<SynchCoinParam> getParam() {
        return param;
    }

    public void setParam(ArrayList<SynchCoinParam> param) {
        this.param = param;
    }
}
