/*
 * One dashboard scenario entry as the page sends it. JSInterface.startScn reads its JSON argument
 * into this class and passes the object to the current screen's startScn on the UI thread. The
 * annotation lets Jackson skip keys that have no matching property. A key missing from the JSON
 * leaves its field at null, 0, 0.0 or false.
 */
package com.selrivia.practiceapp.jsinterface;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DashBoardScnArray {

    private String uid;
    private String name;
    private String desc;
    private int type;
    private String topicName;
    private String moduleId;
    /**
     * Jackson takes the property name from getmChapterSkill and setmChapterSkill. Because the m is
     * already lowercase, the name stays mChapterSkill.
     */
    private String mChapterSkill;
    private String action;
    /**
     * Float, so fractional values such as 0.75 survive the read.
     */
    private float irData;
    /**
     * Exposed through isShowBuyOption and setShowBuyOption, so the matching JSON key is
     * showBuyOption.
     */
    private boolean showBuyOption;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getmChapterSkill() {
        return mChapterSkill;
    }

    public void setmChapterSkill(String mChapterSkill) {
        this.mChapterSkill = mChapterSkill;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public float getIrData() {
        return irData;
    }

    public void setIrData(float irData) {
        this.irData = irData;
    }

    public boolean isShowBuyOption() {
        return showBuyOption;
    }

    public void setShowBuyOption(boolean showBuyOption) {
        this.showBuyOption = showBuyOption;
    }
}
