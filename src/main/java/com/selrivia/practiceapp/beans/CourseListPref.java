/*
 * Wraps a list of CoursePrefBean entries under a single field.
 */
package com.selrivia.practiceapp.beans;

import java.util.ArrayList;

public class CourseListPref {

    private ArrayList<CoursePrefBean> mCPList;

    public ArrayList<CoursePrefBean> getmCPList() {
        return mCPList;
    }

    public void setmCPList(ArrayList<CoursePrefBean> mCPList) {
        this.mCPList = mCPList;
    }
}
