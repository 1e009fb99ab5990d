/*
 * Pairs an edge id with a float average and is read by Jackson with unknown keys skipped. A
 * missing avgir leaves the field at its default of 0.0.
 */
package com.selrivia.practiceapp.adurobeans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IRAvg {

    private String edge_id;
    private float avgir;

    public String getEdge_id() {
        return edge_id;
    }

    public void setEdge_id(String edge_id) {
        this.edge_id = edge_id;
    }

    public float getAvgir() {
        return avgir;
    }

    public void setAvgir(float avgir) {
        this.avgir = avgir;
    }
}
