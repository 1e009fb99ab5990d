/*
 * One answer record inside a TestScore: test, question and answer ids plus a date_ms value held as
 * an int. Unknown keys are ignored when it is read.
 */
package com.selrivia.practiceapp.jsinterface;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TestParam {

    private String test_uniqid;
    private String ques_uniqid;
    private String ans_uniqid;
    /**
     * An int holds at most 2,147,483,647. A millisecond timestamp of the current era has about 13
     * digits, which is larger than that.
     */
    private int date_ms;

    public String getTest_uniqid() {
        return test_uniqid;
    }

    public void setTest_uniqid(String test_uniqid) {
        this.test_uniqid = test_uniqid;
    }

    public String getQues_uniqid() {
        return ques_uniqid;
    }

    public void setQues_uniqid(String ques_uniqid) {
        this.ques_uniqid = ques_uniqid;
    }

    public String getAns_uniqid() {
        return ans_uniqid;
    }

    public void setAns_uniqid(String ans_uniqid) {
        this.ans_uniqid = ans_uniqid;
    }

    public int getDate_ms() {
        return date_ms;
    }

    public void setDate_ms(int date_ms) {
        this.date_ms = date_ms;
    }
}
