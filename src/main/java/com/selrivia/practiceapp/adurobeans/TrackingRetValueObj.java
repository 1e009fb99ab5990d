/*
 * Result payload of a tracking reply: a status string and a list of TrackingResponseObj items from
 * the beans package.
 */
package com.selrivia.practiceapp.adurobeans;

import com.selrivia.practiceapp.beans.TrackingResponseObj;
import java.util.ArrayList;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON properties are ignored here as well, so a field added to the nested reply does not
 * break mapping.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackingRetValueObj {

    private String status;
    private ArrayList<TrackingResponseObj> tracking;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<TrackingResponseObj> getTracking() {
        return tracking;
    }

    public void setTracking(ArrayList<TrackingResponseObj> tracking) {
        this.tracking = tracking;
    }
}
