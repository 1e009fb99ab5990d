/*
 * Jackson target for a package reply: a code, a status, and a value holding a list of
 * PackageInfoAudro entries. Unknown keys are ignored at both levels.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.List;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AudroAddPackageResp {

    private String retCode;
    private String retStat;
    private PackageRetVal retVal;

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

    public PackageRetVal getRetVal() {
        return retVal;
    }

    public void setRetVal(PackageRetVal retVal) {
        this.retVal = retVal;
    }

    /**
     * Static nested so Jackson can build it on its own; packageInfo stays null when the reply has
     * no such key.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PackageRetVal {

        private List<PackageInfoAudro> packageInfo;

        public List<PackageInfoAudro> getPackageInfo() {
            return packageInfo;
        }

        public void setPackageInfo(List<PackageInfoAudro> packageInfo) {
            this.packageInfo = packageInfo;
        }
    }
}
