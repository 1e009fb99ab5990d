/*
 * Holds one scenario's values in mutable fields. Each getter and setter reads or stores its value
 * as given, null included, with no checks or conversion.
 */
package com.selrivia.practiceapp.beans;

public class ScenarioBean extends BaseBean {
	private String name;
	private String scnEdgeID;
	private String desc;
	private String data;
	private boolean isComp;
	private String catContEdgeID;
	private String zipurl;
	/**
	 * This is the only field with a default: action reads "0" until setAction is called, while the
	 * other Strings start null and isComp starts false.
	 */
	private String action = "0";
	/**
	 * Kept as a String, so nothing here parses it or checks that it is a number.
	 */
	private String zipsize;
    private String mSkillType;

    /**
     * The accessors keep the field's lowercase m, giving getmSkillType and setmSkillType rather
     * than getMSkillType.
     */
    public String getmSkillType() {
        return mSkillType;
    }

    public void setmSkillType(String mSkillType) {
        this.mSkillType = mSkillType;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isComp() {
		return isComp;
	}

	public void setComp(boolean isComp) {
		this.isComp = isComp;
	}

	public String getScnEdgeID() {
		return scnEdgeID;
	}

	public void setScnEdgeID(String scnEdgeID) {
		this.scnEdgeID = scnEdgeID;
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

	public String getZipurl() {
		return zipurl;
	}

	public void setZipurl(String zipurl) {
		this.zipurl = zipurl;
	}

	public String getZipsize() {
		return zipsize;
	}

	public void setZipsize(String zipsize) {
		this.zipsize = zipsize;
	}
}
