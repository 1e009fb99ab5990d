/*
 * Holds one test attempt's values as mutable fields with plain getters and setters and no
 * validation, so ints start at 0 and object fields at null until set.
 */
package com.selrivia.practiceapp.beans;

public class TestAttemptBean extends BaseBean{

	private int attempt_id;
	private String test_uniqid;
	private int type_of_test;
	private String course_code;
	private String package_code;
	/**
	 * Both DateBean fields store the reference they are given, not a copy, so later changes to
	 * that DateBean object show through the getter.
	 */
	private DateBean synch_time;
	private DateBean dateMS;
	
	public int getAttempt_id() {
		return attempt_id;
	}
	public void setAttempt_id(int attempt_id) {
		this.attempt_id = attempt_id;
	}
	public String getTest_uniqid() {
		return test_uniqid;
	}
	public void setTest_uniqid(String test_uniqid) {
		this.test_uniqid = test_uniqid;
	}
	/**
	 * type_of_test is a bare int, and no allowed range is enforced here.
	 */
	public int getType_of_test() {
		return type_of_test;
	}
	public void setType_of_test(int type_of_test) {
		this.type_of_test = type_of_test;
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
	 public DateBean getSynch_time() {
			return synch_time;
		}
		public void setSynch_time(DateBean synch_time) {
			this.synch_time = synch_time;
		}
	public DateBean getDateMS() {
		return dateMS;
	}
	public void setDateMS(DateBean dateMS) {
		this.dateMS = dateMS;
	}
	
	
}
