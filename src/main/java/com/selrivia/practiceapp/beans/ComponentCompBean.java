/*
 * Holds one component's completion record: a percentage, a completion value and the edge, course
 * and package codes it belongs to. Each field has a plain getter and setter that store the value
 * as given.
 */
package com.selrivia.practiceapp.beans;

/**
 * This is Bean class for component completion. all the fields are declared and getter setter
 * methods are defined.
 * 
 *
 */
public class ComponentCompBean extends BaseBean {

	/**
	 * complete_per and completion are Strings, so a numeric percentage is kept as text and is not
	 * parsed or range-checked here.
	 */
	private String complete_per;
	private String completion;
	private String edge_id;
	private String course_code;
	private String package_code;

	public String getComplete_per() {
		return complete_per;
	}

	public void setComplete_per(String complete_per) {
		this.complete_per = complete_per;
	}

	public String getCompletion() {
		return completion;
	}

	public void setCompletion(String completion) {
		this.completion = completion;
	}

	public String getEdge_id() {
		return edge_id;
	}

	public void setEdge_id(String edge_id) {
		this.edge_id = edge_id;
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

}
