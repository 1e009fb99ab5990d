/*
 * A BaseBean carrying a user's coin total for one component: the course code, the topic, chapter
 * and component edge IDs, an int component type, the int coin count and a component data string.
 * String fields are null and int fields are 0 until set, so a caller fills each one before the
 * bean is used.
 */
package com.selrivia.practiceapp.adurobeans;

import com.selrivia.practiceapp.beans.BaseBean;

/*{
    "edge_id": "NS-T-6348-450",
        "user_coins": 100,
        "component_edge_id": "C-DOCX-6357-457",
        "component_type": 2,
        "component_data": ""
}*/

public class SynchCoinParam extends BaseBean {

    private String course_code;
    private String topic_edge_id;
    private String chapter_edge_id;
    private String component_edge_id;
    /**
     * Component kind as an int code.
     */
    private int component_type;
    /**
     * Coin count for the user; 0 if never set.
     */
    private int user_coins;
    /**
     * Free-form string; may be empty, as in the sample above.
     */
    private String component_data;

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

    public int getComponent_type() {
        return component_type;
    }

    public void setComponent_type(int component_type) {
        this.component_type = component_type;
    }

    public int getUser_coins() {
        return user_coins;
    }

    public void setUser_coins(int user_coins) {
        this.user_coins = user_coins;
    }

    public String getComponent_data() {
        return component_data;
    }

    public void setComponent_data(String component_data) {
        this.component_data = component_data;
    }
}
