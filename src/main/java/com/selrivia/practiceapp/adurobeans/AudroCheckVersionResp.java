/*
 * Jackson target for a version check reply whose value is a list of VersionCourseAudro entries.
 * Unknown keys are ignored, and like AudroResp and AudroTokenResp, it also extends Audro.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.List;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AudroCheckVersionResp extends Audro {

    private String retCode;
    private String retStat;
    private List<VersionCourseAudro> retVal;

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

    public List<VersionCourseAudro> getRetVal() {
        return retVal;
    }

    public void setRetVal(List<VersionCourseAudro> retVal) {
        this.retVal = retVal;
    }
}
