/*
 * Jackson-read value that PushAnsResp holds as retVal: a status string and a tracking list whose
 * entries are raw key-to-value maps. The keys and value types of each entry are therefore not
 * fixed by this class.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.ArrayList;
import java.util.Map;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PushAnsRespObj {

    private String status;
    private ArrayList<Map<String, Object>> tracking;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<Map<String, Object>> getTracking() {
        return tracking;
    }

    public void setTracking(ArrayList<Map<String, Object>> tracking) {
        this.tracking = tracking;
    }
}
