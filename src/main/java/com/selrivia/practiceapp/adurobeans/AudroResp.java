/*
 * Jackson target for a reply whose value holds only a message. Unknown keys are ignored at both
 * levels, so replies with more fields still map onto it.
 */
package com.selrivia.practiceapp.adurobeans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AudroResp extends Audro {

    private String retCode;
    private String retStat;
    private RetVal retVal;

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

    public RetVal getRetVal() {
        return retVal;
    }

    public void setRetVal(RetVal retVal) {
        this.retVal = retVal;
    }

    /**
     * Static nested so Jackson can instantiate it without an outer AudroResp.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RetVal {

        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
