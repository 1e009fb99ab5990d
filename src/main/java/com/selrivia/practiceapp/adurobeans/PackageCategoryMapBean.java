/*
 * Links one category id to one package code as two strings. It inherits everything else from
 * BaseBean rather than from Audro, as the request beans here do.
 */
package com.selrivia.practiceapp.adurobeans;

import com.selrivia.practiceapp.beans.BaseBean;

public class PackageCategoryMapBean extends BaseBean {

    private String categoryID;
    private String package_code;

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }
}
