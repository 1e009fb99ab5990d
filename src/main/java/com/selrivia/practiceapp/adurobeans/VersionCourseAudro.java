/*
 * Maps a course version record from JSON: an edge id, a version, an action and a list of chapters.
 * Each chapter carries only its own edge id and action.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.List;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * With ignoreUnknown, JSON properties that have no setter are skipped instead of raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VersionCourseAudro {

    private String edgeId;
    private String version;
    private String action;
    /**
     * This list may be null when the JSON has no chapters; it is returned by reference without a
     * copy.
     */
    private List<Chapter> chapters;

    public String getEdgeId() {
        return edgeId;
    }

    public void setEdgeId(String edgeId) {
        this.edgeId = edgeId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    /**
     * The nested class repeats ignoreUnknown because Jackson applies the annotation per class, not
     * to nested types.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Chapter {

        private String edgeId;
        private String action;

        public String getEdgeId() {
            return edgeId;
        }

        public void setEdgeId(String edgeId) {
            this.edgeId = edgeId;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }
    }
}
