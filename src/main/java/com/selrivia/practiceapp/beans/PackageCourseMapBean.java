/*
 * Maps a package code to a course edge id, one pair per instance.
 */
package com.selrivia.practiceapp.beans;

public class PackageCourseMapBean extends BaseBean {

    private String package_code;
    private String cEdgeID;

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public String getcEdgeID() {
        return cEdgeID;
    }

    public void setcEdgeID(String cEdgeID) {
        this.cEdgeID = cEdgeID;
    }
}
