/*
 * Jackson target for a chapter content reply with a code, a status and a ChapterContentResponse
 * value. Unknown keys in the reply are skipped instead of causing a mapping error.
 */
package com.selrivia.practiceapp.adurobeans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AudroChapterContentDldResp {

    private String retCode;
    private String retStat;
    private ChapterContentResponse retVal;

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

    public ChapterContentResponse getRetVal() {
        return retVal;
    }

    public void setRetVal(ChapterContentResponse retVal) {
        this.retVal = retVal;
    }
}
