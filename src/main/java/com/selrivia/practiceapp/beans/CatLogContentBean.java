/*
 * Holds one catalogue content entry as mutable state, with a getter and setter for each field.
 * This covers identifiers, display text, lock and completion flags, zip download details and skill
 * JSON strings. Setters store their argument as given, with no parsing or range check, and only
 * action starts with a value other than the Java default.
 */
package com.selrivia.practiceapp.beans;

/**
 * This is Bean class for category content. all the fields are declared and getter setter
 * methods are defined.
 *
 */
public class CatLogContentBean extends BaseBean {
    private String packageCode;
    private String catContEdgeID;
    private String catEdgeID;
    private String name;
    private String data;
    private String desc;
    /**
     * catType and zipsize default to 0, and ir defaults to 0.0f, until their setters run.
     */
    private int catType;
    /**
     * Both flags default to false. Their accessors are isLock()/setLock and isComp()/setComp.
     */
    private boolean isLock;
    private boolean isComp;
    private float ir;
    private int zipsize;
    private String zipurl;
    /**
     * Starts as the string "0" rather than null, so getAction() returns "0" on a fresh instance
     * even if setAction is never called.
     */
    private String action = "0";
    private int mAssesmentType;
    /**
     * SkillQuesJson and SkillArray keep a capital first letter, and their setters assign without
     * "this.".
     */
    private String SkillQuesJson;
    private String SkillArray;

    public String getSkillArray() {
        return SkillArray;
    }

    public void setSkillArray(String skillArray) {
        // This works only because the parameter name differs in case from the field. If the two
        // names were made identical, this line would assign the parameter to itself and leave the
        // field null.
        SkillArray = skillArray;
    }

    /**
     * These fields are declared between methods but are still ordinary instance fields. topic_type
     * defaults to 0 and mREmediationEdgeId to null.
     */
    private int topic_type;
    private String mREmediationEdgeId;

    public String getSkillQuesJson() {
        return SkillQuesJson;
    }

    public void setSkillQuesJson(String skillQuesJson) {
        SkillQuesJson = skillQuesJson;
    }

    /**
     * The accessor names keep the field's m prefix verbatim, so callers must use getmAssesmentType
     * and setmAssesmentType.
     */
    public int getmAssesmentType() {
        return mAssesmentType;
    }

    public void setmAssesmentType(int mAssesmentType) {
        this.mAssesmentType = mAssesmentType;
    }

    public int getTopic_type() {
        return topic_type;
    }

    public void setTopic_type(int topic_type) {
        this.topic_type = topic_type;
    }

    public String getmREmediationEdgeId() {
        return mREmediationEdgeId;
    }

    public void setmREmediationEdgeId(String mREmediationEdgeId) {
        this.mREmediationEdgeId = mREmediationEdgeId;
    }

    public int getZipsize() {
        return zipsize;
    }

    public void setZipsize(int zipsize) {
        this.zipsize = zipsize;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getZipurl() {
        return zipurl;
    }

    public void setZipurl(String zipurl) {
        this.zipurl = zipurl;
    }

    public float getIr() {
        return ir;
    }

    public void setIr(float ir) {
        this.ir = ir;
    }


    public String getCatEdgeID() {
        return catEdgeID;
    }

    public void setCatEdgeID(String catEdgeID) {
        this.catEdgeID = catEdgeID;
    }

    public String getCatContEdgeID() {
        return catContEdgeID;
    }

    public void setCatContEdgeID(String catContEdgeID) {
        this.catContEdgeID = catContEdgeID;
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

    public int getCatType() {
        return catType;
    }

    public void setCatType(int catType) {
        this.catType = catType;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean isLock) {
        this.isLock = isLock;
    }

    public boolean isComp() {
        return isComp;
    }

    public void setComp(boolean isComp) {
        this.isComp = isComp;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }
}
