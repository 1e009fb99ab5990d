/*
 * Holds a flat record of values as mutable fields with plain getters and setters and no
 * validation; ints start at 0 and Strings at null until set.
 */
package com.selrivia.practiceapp.beans;

public class TestTableBean extends BaseBean{

	/**
	 * attempt_id, course_code and package_code share names and types with fields of
	 * TestAttemptBean, but nothing here links the two objects.
	 */
	private int attempt_id;
	private String given_ans;
	private String course_code;
	private String package_code;
	private String av_media_files;
	private String essay_answer;
	private String edgeId;
	private String testUid;
	private String queUid;
	private String ansUid;
	/**
	 * score is a plain int with no range check, so negative or very large values are stored as
	 * given.
	 */
	private int score;
	/**
	 * Unlike TestAttemptBean, where dateMS is a DateBean, here it is an int, so it cannot hold
	 * values above Integer.MAX_VALUE (2147483647).
	 */
	private int dateMS;
	
	public int getAttempt_id() {
		return attempt_id;
	}
	public void setAttempt_id(int attempt_id) {
		this.attempt_id = attempt_id;
	}
	public String getGiven_ans() {
		return given_ans;
	}
	public void setGiven_ans(String given_ans) {
		this.given_ans = given_ans;
	}
	public String getCourse_code() {
		return course_code;
	}
	public void setCourse_code(String course_code) {
		this.course_code = course_code;
	}
	public String getPackage_code() {
		return package_code;
	}
	public void setPackage_code(String package_code) {
		this.package_code = package_code;
	}
	public String getAv_media_files() {
		return av_media_files;
	}
	public void setAv_media_files(String av_media_files) {
		this.av_media_files = av_media_files;
	}
	public String getEssay_answer() {
		return essay_answer;
	}
	public void setEssay_answer(String essay_answer) {
		this.essay_answer = essay_answer;
	}
	public String getEdgeId() {
		return edgeId;
	}
	public void setEdgeId(String edgeId) {
		this.edgeId = edgeId;
	}
	public String getTestUid() {
		return testUid;
	}
	public void setTestUid(String testUid) {
		this.testUid = testUid;
	}
	public String getQueUid() {
		return queUid;
	}
	public void setQueUid(String queUid) {
		this.queUid = queUid;
	}
	public String getAnsUid() {
		return ansUid;
	}
	public void setAnsUid(String ansUid) {
		this.ansUid = ansUid;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public int getDateMS() {
		return dateMS;
	}
	public void setDateMS(int dateMS) {
		this.dateMS = dateMS;
	}

}
