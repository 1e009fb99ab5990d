/*
 * Describes a product: package and product codes, a product name, a duration in days, device and
 * platform status strings, plus an isBlock flag and a type, both held as ints.
 */
package com.selrivia.practiceapp.beans;

public class ProductInfoBean extends BaseBean {

    private String package_code;
    private String product_name;
    private String product_code;
    /**
     * The duration in days is held as a String, so callers that need a number must parse it and
     * deal with blank or non-numeric text.
     */
    private String duration_in_days;
    private String device_status;
    private String platform_status;
    /**
     * isBlock is an int rather than a boolean, so any value can be stored; it defaults to 0.
     */
    private int isBlock;
    /**
     * type is a bare int code with no enum, 0 until set.
     */
    private int type;

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getDuration_in_days() {
        return duration_in_days;
    }

    public void setDuration_in_days(String duration_in_days) {
        this.duration_in_days = duration_in_days;
    }

    public String getDevice_status() {
        return device_status;
    }

    public void setDevice_status(String device_status) {
        this.device_status = device_status;
    }

    public String getPlatform_status() {
        return platform_status;
    }

    public void setPlatform_status(String platform_status) {
        this.platform_status = platform_status;
    }

    public int getIsBlock() {
        return isBlock;
    }

    public void setIsBlock(int isBlock) {
        this.isBlock = isBlock;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
