/*
 * Describes a course: its edge id, name, data, description, image path, standard and level texts,
 * two int version numbers, an action string, a status and a float score. Every accessor just reads
 * or writes its field, and the inherited writeTime comes from BaseBean.
 */
package com.selrivia.practiceapp.beans;

public class CourseBean extends BaseBean {

    private String cEdgeID;
    private String name;
    private String data;
    private String desc;
    private String imgPath;
    private String standard;
    private String level_text;
    private String level_description;
    private String level_cefr_map;
    /**
     * currentVersion and updateVersion are separate ints, both 0 by default, and nothing keeps
     * them in any order relative to each other.
     */
    private int currentVersion;
    private int updateVersion;
    /**
     * action is the only field given a starting value: a new CourseBean holds "0" here rather than
     * null, until setAction replaces it.
     */
    private String action = "0";
    private String status;
    /**
     * A score that was never set reads 0.0f, which looks the same as a real score of zero.
     */
    private float score;

    /**
     * getcEdgeID/setcEdgeID keep the lowercase c, so tools that go by accessors see a property
     * named cEdgeID.
     */
    public String getcEdgeID() {
        return cEdgeID;
    }

    public void setcEdgeID(String cEdgeID) {
        this.cEdgeID = cEdgeID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getLevel_text() {
        return level_text;
    }

    public void setLevel_text(String level_text) {
        this.level_text = level_text;
    }

    public String getLevel_description() {
        return level_description;
    }

    public void setLevel_description(String level_description) {
        this.level_description = level_description;
    }

    public String getLevel_cefr_map() {
        return level_cefr_map;
    }

    public void setLevel_cefr_map(String level_cefr_map) {
        this.level_cefr_map = level_cefr_map;
    }

    public int getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    public int getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(int updateVersion) {
        this.updateVersion = updateVersion;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
