/*
 * Reply bean that extends Audro with a return code, a return status and a nested
 * TrackingRetValueObj holding the result.
 */
package com.selrivia.practiceapp.adurobeans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * With ignoreUnknown, Jackson skips JSON properties that have no matching setter instead of
 * failing, so replies may carry extra fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackResp extends Audro {

    private String retCode;
    private String retStat;
    /**
     * Jackson fills this nested object by the same accessor rules, and it is null when the reply
     * has no retVal.
     */
    private TrackingRetValueObj retVal;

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

    public TrackingRetValueObj getRetVal() {
        return retVal;
    }

    public void setRetVal(TrackingRetValueObj retVal) {
        this.retVal = retVal;
    }
}
