/*
 * Assessment result the page passes to handleAssesmentScore: an edge id, an integer score and a
 * list of TestParam answer records. Unknown keys are skipped, and an absent param key leaves the
 * list null.
 */
package com.selrivia.practiceapp.jsinterface;

import java.util.ArrayList;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TestScore {

    private String edgeId;
    private int score;
    private ArrayList<TestParam> param;

    public String getEdgeId() {
        return edgeId;
    }

    public void setEdgeId(String edgeId) {
        this.edgeId = edgeId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public ArrayList<TestParam> getParam() {
        return param;
    }

    public void setParam(ArrayList<TestParam> param) {
        this.param = param;
    }
}
