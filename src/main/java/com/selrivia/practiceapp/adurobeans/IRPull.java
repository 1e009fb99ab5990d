/*
 * Jackson-read bean combining a float maxir with a list of IRAvg entries. IRPullResp nests it as
 * retVal, and maxir stays 0.0 when the key is absent.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.ArrayList;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IRPull {

    private float maxir;
    private ArrayList<IRAvg> avg_irs;

    public float getMaxir() {
        return maxir;
    }

    public void setMaxir(float maxir) {
        this.maxir = maxir;
    }

    public ArrayList<IRAvg> getAvg_irs() {
        return avg_irs;
    }

    public void setAvg_irs(ArrayList<IRAvg> avg_irs) {
        this.avg_irs = avg_irs;
    }
}
