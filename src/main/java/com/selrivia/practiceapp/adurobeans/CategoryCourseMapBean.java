/*
 * A BaseBean that links a category id to a course edge id, both strings, so it can be held in the
 * same BaseBean lists as other table rows.
 */
package com.selrivia.practiceapp.adurobeans;

import com.selrivia.practiceapp.beans.BaseBean;

public class CategoryCourseMapBean extends BaseBean {

    private String categoryID;
    private String cEdgeID;

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getcEdgeID() {
        return cEdgeID;
    }

    public void setcEdgeID(String cEdgeID) {
        this.cEdgeID = cEdgeID;
    }
}
