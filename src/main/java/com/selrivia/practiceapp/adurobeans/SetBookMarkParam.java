/*
 * A BaseBean naming the place to bookmark: the course and package codes, the topic, chapter and
 * component edge IDs, and a free-form other value. Each field is a string that stays null until
 * its setter runs.
 */
package com.selrivia.practiceapp.adurobeans;

import com.selrivia.practiceapp.beans.BaseBean;

public class SetBookMarkParam extends BaseBean {

    private String topic_edge_id;
    private String course_code;
    private String package_code;
    private String chapter_edge_id;
    private String component_edge_id;
    /**
     * Extra value; nothing here limits its content.
     */
    private String other;

    public String getCourse_code() {
        return course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }

    public String getTopic_edge_id() {
        return topic_edge_id;
    }

    public void setTopic_edge_id(String topic_edge_id) {
        this.topic_edge_id = topic_edge_id;
    }

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public String getChapter_edge_id() {
        return chapter_edge_id;
    }

    public void setChapter_edge_id(String chapter_edge_id) {
        this.chapter_edge_id = chapter_edge_id;
    }

    public String getComponent_edge_id() {
        return component_edge_id;
    }

    public void setComponent_edge_id(String component_edge_id) {
        this.component_edge_id = component_edge_id;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
