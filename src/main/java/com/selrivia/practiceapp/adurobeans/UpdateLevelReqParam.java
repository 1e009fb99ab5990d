/*
 * Holds two strings, a product id and a current level, read and written through plain accessors
 * with no validation; each stays null until its setter runs.
 */
package com.selrivia.practiceapp.adurobeans;

public class UpdateLevelReqParam {
    private String  product_id;

    public String getCurrent_level() {
        return current_level;
    }

    public void setCurrent_level(String current_level) {
        this.current_level = current_level;
    }

    private String  current_level;


    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }


}
