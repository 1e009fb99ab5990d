/*
 * Response bean, inheriting from Audro, that Jackson fills with a return code, a return status and
 * a PushAnsRespObj carrying a status and a list of tracking maps. Unknown keys are ignored.
 */
package com.selrivia.practiceapp.adurobeans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PushAnsResp extends Audro {

    private String retCode;
    private String retStat;
    private PushAnsRespObj retVal;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetStat() {
        return retStat;
    }

    public void setRetStat(String retStat) {
        this.retStat = retStat;
    }

    public PushAnsRespObj getRetVal() {
        return retVal;
    }

    public void setRetVal(PushAnsRespObj retVal) {
        this.retVal = retVal;
    }
}
