/*
 * Holds one practice item: its own edge id, a scene edge id and three more edge ids for watch,
 * enact and review steps, plus display text, category type, ordering number, thumbnail URL and
 * completion flag. Each field has a plain getter and setter with no validation, so values pass
 * through unchanged.
 */
package com.selrivia.practiceapp.beans;

/**
 * This is Bean class for practices. all the fields are declared and getter setter methods are
 * defined.
 * 
 *
 */
public class PracticeBean extends BaseBean {

	private String pracEdgeID;
	private String scnEdgeID;
	/**
	 * watchEdgeID, enactEdgeID and reviewEdgeID are independent Strings. Nothing here ties them to
	 * pracEdgeID, and each stays null until its own setter is called.
	 */
	private String watchEdgeID;
	private String enactEdgeID;
	private String reviewEdgeID;
	private int catType;
	private String name;
	private String data;
	private String desc;
	/**
	 * Defaults to false. Its accessors are isComp() and setComp(boolean).
	 */
	private boolean isComp;
	/**
	 * Defaults to 0. Any ordering by this number is done by callers, since nothing here compares
	 * or sorts it.
	 */
	private int sequence;
	/**
	 * The getter and setter keep the m prefix in their names: getmThumbnailURL and
	 * setmThumbnailURL.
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

	public String getPracEdgeID() {
		return pracEdgeID;
	}

	public void setPracEdgeID(String pracEdgeID) {
		this.pracEdgeID = pracEdgeID;
	}

	public String getScnEdgeID() {
		return scnEdgeID;
	}

	public void setScnEdgeID(String scnEdgeID) {
		this.scnEdgeID = scnEdgeID;
	}

	public String getWatchEdgeID() {
		return watchEdgeID;
	}

	public void setWatchEdgeID(String watchEdgeID) {
		this.watchEdgeID = watchEdgeID;
	}

	public String getEnactEdgeID() {
		return enactEdgeID;
	}

	public void setEnactEdgeID(String enactEdgeID) {
		this.enactEdgeID = enactEdgeID;
	}

	public String getReviewEdgeID() {
		return reviewEdgeID;
	}

	public void setReviewEdgeID(String reviewEdgeID) {
		this.reviewEdgeID = reviewEdgeID;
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
