/*
 * Jackson target for a course validation reply whose value is a CourseValidateParam; unknown keys
 * are ignored, so extra fields do not break the mapping.
 */
package com.selrivia.practiceapp.adurobeans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AudroValidateCourseDldResp {

    private String retCode;
    private String retStat;
    private CourseValidateParam retVal;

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

    public CourseValidateParam getRetVal() {
        return retVal;
    }

    public void setRetVal(CourseValidateParam retVal) {
        this.retVal = retVal;
    }
}
