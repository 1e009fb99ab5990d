/*
 * Holds four independent string values, each read and written through its own accessor with no
 * validation, so any of them may be null or empty when the object is passed on.
 */
package com.selrivia.practiceapp.adurobeans;

public class getUserCoinParam {

    /**
     * Stays null until setEdge_id runs; nothing links it to edge_id_category, so the two can be
     * set in any order.
     */
    private String edge_id;

    private String edge_id_category;

    private String  component_type;

    private String  package_code;

    public String getEdge_id() {
        return edge_id;
    }

    public void setEdge_id(String edge_id) {
        this.edge_id = edge_id;
    }

    public String getEdge_id_category() {
        return edge_id_category;
    }

    public void setEdge_id_category(String edge_id_category) {
        this.edge_id_category = edge_id_category;
    }

    public String getComponent_type() {
        return component_type;
    }

    public void setComponent_type(String component_type) {
        this.component_type = component_type;
    }

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }
}
