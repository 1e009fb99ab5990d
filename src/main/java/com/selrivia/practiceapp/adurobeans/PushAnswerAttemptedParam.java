/*
 * Parameters for sending attempted answers: course and package codes, a test ID string, an int
 * attempt ID, an int test type and a list of PushAns entries.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.ArrayList;

public class PushAnswerAttemptedParam {

    private String course_code;
    private String package_code;
    private String test_uniqid;
    /**
     * Int fields read 0 when never set.
     */
    private int attempt_id;
    private int type_of_test;
    private ArrayList<PushAns> ques_arr;

    public String getCourse_code() {
        return this.course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }

    public String getPackage_code() {
        return this.package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }


    public String getTest_uniqid() {
        return this.test_uniqid;
    }

    public void setTest_uniqid(String test_uniqid) {
        this.test_uniqid = test_uniqid;
    }

    public int getAttempt_id() {
        return this.attempt_id;
    }

    public void setAttempt_id(int attempt_id) {
        this.attempt_id = attempt_id;
    }

    public int getType_of_test() {
        return this.type_of_test;
    }

    public void setType_of_test(int type_of_test) {
        this.type_of_test = type_of_test;
    }

    public ArrayList<PushAns> getQues_arr() {
        return this.ques_arr;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getQues_arr.
     */
    public void setQues_arr(ArrayList<PushAns> QuesAttempted) {
        this.ques_arr = QuesAttempted;
    }


}
