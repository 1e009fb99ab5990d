/*
 * A BaseBean holding a category's name and ID as plain strings.
 */
package com.selrivia.practiceapp.adurobeans;

import com.selrivia.practiceapp.beans.BaseBean;

public class CategoryBean extends BaseBean {

    private String CategoryName;
    private String categoryID;

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        // The field name is capitalized, so it differs from the parameter and needs no this
        // qualifier.
        CategoryName = categoryName;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

}
