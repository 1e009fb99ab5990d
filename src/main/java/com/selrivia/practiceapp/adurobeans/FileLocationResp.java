/*
 * Response bean, inheriting from Audro, that Jackson fills with a return code, a return status and
 * a nested FileLocation holding an array of file location strings. Unknown JSON keys are skipped
 * at both levels rather than failing the read.
 */
package com.selrivia.practiceapp.adurobeans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FileLocationResp extends Audro {

    private String retCode;
    private String retStat;
    private FileLocation retVal;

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

    public FileLocation getRetVal() {
        return retVal;
    }

    public void setRetVal(FileLocation retVal) {
        this.retVal = retVal;
    }

    /**
     * Repeats the ignore-unknown rule because an annotation on the outer class does not cover this
     * nested type when Jackson reads it.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FileLocation {

        private String[] file_locs;

        public String[] getFile_locs() {
            return file_locs;
        }

        public void setFile_locs(String[] file_locs) {
            this.file_locs = file_locs;
        }
    }
}
