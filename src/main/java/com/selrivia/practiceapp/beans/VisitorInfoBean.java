/*
 * BaseBean with a synch flag kept as an int and a visit date kept as a String, both behind plain
 * accessors.
 */
package com.selrivia.practiceapp.beans;

public class VisitorInfoBean extends BaseBean {

    private int is_synch;
    /**
     * Kept as text; no date format is checked when it is set.
     */
    private String visit_date;

    public int getIs_synch() {
        return is_synch;
    }

    public void setIs_synch(int is_synch) {
        this.is_synch = is_synch;
    }

    public String getVisit_date() {
        return visit_date;
    }

    public void setVisit_date(String visit_date) {
        this.visit_date = visit_date;
    }
}
