/*
 * A BaseBean describing one coin event: the course code, the topic, chapter and component edge IDs
 * it belongs to, an event ID, an int event type and a coin count. String fields stay null and int
 * fields stay 0 until their setters run.
 */
package com.selrivia.practiceapp.adurobeans;

import com.selrivia.practiceapp.beans.BaseBean;

public class CoinSynchBean extends BaseBean {

    private String course_code;
    private String topic_edge_id;
    private String chapter_edge_id;
    private String component_edge_id;
    private String event_id;
    /**
     * Kind of event as an int code; 0 if never set.
     */
    private int event_type;
    /**
     * Coins tied to this event; 0 if never set.
     */
    private int coin;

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

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public int getEvent_type() {
        return event_type;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
