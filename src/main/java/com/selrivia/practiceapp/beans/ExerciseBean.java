/*
 * Holds one exercise's identifiers, display text, category type, ordering number, thumbnail URL
 * and completion flag. Each field has a getter and setter that store the value unchanged.
 */
package com.selrivia.practiceapp.beans;

/**
 * This is Bean class for exercises. all the fields are declared and getter setter methods are
 * defined.
 * 
 *
 */
public class ExerciseBean extends BaseBean {

	private String exEdgeID;
	private String scnEdgeID;
	private int catType;
	private String name;
	private String data;
	private String desc;
	/**
	 * Defaults to false. Its accessors are isComp() and setComp(boolean).
	 */
	private boolean isComp;
	/**
	 * Defaults to 0. This class does not sort or check for duplicates, so any ordering by sequence
	 * happens in the caller.
	 */
	private int sequence;
	/**
	 * Like the other String fields, this is null until its setter runs.
	 */
	private String mThumbnailURL;

	public String getmThumbnailURL() {
		return mThumbnailURL;
	}

	public void setmThumbnailURL(String mThumbnailURL) {
		this.mThumbnailURL = mThumbnailURL;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public boolean isComp() {
		return isComp;
	}

	public void setComp(boolean isComp) {
		this.isComp = isComp;
	}

	public String getExEdgeID() {
		return exEdgeID;
	}

	public void setExEdgeID(String exEdgeID) {
		this.exEdgeID = exEdgeID;
	}

	public String getScnEdgeID() {
		return scnEdgeID;
	}

	public void setScnEdgeID(String scnEdgeID) {
		this.scnEdgeID = scnEdgeID;
	}

	public int getCatType() {
		return catType;
	}

	public void setCatType(int catType) {
		this.catType = catType;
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

}
