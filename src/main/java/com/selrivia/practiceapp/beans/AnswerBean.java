/*
 * Holds one answer's text ids, media paths and completion flag as mutable state, with a plain
 * getter and setter for each field. No setter checks or changes its argument, so each getter
 * returns exactly what its setter last stored.
 */
package com.selrivia.practiceapp.beans;

/**
 * This is Bean class for answers. all the fields are declared and getter setter methods are
 * defined.
 * 
 *
 */
public class AnswerBean extends BaseBean {

	/**
	 * The String fields start as null, so a getter called before its setter returns null, not an
	 * empty string.
	 */
	private String tag;
	private String convUnitID;
	private String textID;
	private String playPath;
	private String recVideoPath;
	private String recAudioPath;
	/**
	 * Defaults to false. Its accessor pair is isComplete() and setComplete(boolean), not
	 * getIsComplete().
	 */
	private boolean isComplete;
	private String vttPath;
	
	

	public String getVttPath() {
		return vttPath;
	}

	public void setVttPath(String vttPath) {
		this.vttPath = vttPath;
	}

	public String getTextID() {
		return textID;
	}

	public void setTextID(String textID) {
		this.textID = textID;
	}

	public String getConvUnitID() {
		return convUnitID;
	}

	public void setConvUnitID(String convUnitID) {
		this.convUnitID = convUnitID;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getPlayPath() {
		return playPath;
	}

	public void setPlayPath(String playPath) {
		this.playPath = playPath;
	}

	public String getRecVideoPath() {
		return recVideoPath;
	}

	public void setRecVideoPath(String recVideoPath) {
		this.recVideoPath = recVideoPath;
	}

	public String getRecAudioPath() {
		return recAudioPath;
	}

	public void setRecAudioPath(String recAudioPath) {
		this.recAudioPath = recAudioPath;
	}

	public boolean isComplete() {
		return isComplete;
	}

	public void setComplete(boolean isComplete) {
		this.isComplete = isComplete;
	}

}
