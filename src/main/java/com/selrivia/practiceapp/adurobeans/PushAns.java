/*
 * Describes one pushed answer: unique ids for the answer, question and test, a date_ms value,
 * package and course codes, a media-files string and essay text. PushAnsReq sends a list of these
 * as its param, so one request can carry many answers.
 */
package com.selrivia.practiceapp.adurobeans;

public class PushAns {

    private String ans_uniqid;
    private String ques_uniqid;
    private String test_uniqid;
    /**
     * date_ms is a String, so any numeric value must be parsed before it is compared or sorted. As
     * text, 900 sorts after 1000, because the character 9 comes after 1.
     */
    private String date_ms;
    private String package_code;
    private String course_code;
    private String av_media_files;
    private String essay_answer;

    public String getAns_uniqid() {
        return ans_uniqid;
    }

    public void setAns_uniqid(String ans_uniqid) {
        this.ans_uniqid = ans_uniqid;
    }

    public String getQues_uniqid() {
        return ques_uniqid;
    }

    public void setQues_uniqid(String ques_uniqid) {
        this.ques_uniqid = ques_uniqid;
    }

    public String getTest_uniqid() {
        return test_uniqid;
    }

    public void setTest_uniqid(String test_uniqid) {
        this.test_uniqid = test_uniqid;
    }

    public String getDate_ms() {
        return date_ms;
    }

    public void setDate_ms(String date_ms) {
        this.date_ms = date_ms;
    }

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public String getCourse_code() {
        return course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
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
}
