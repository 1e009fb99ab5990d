/*
 * Jackson-read package record holding the package code, product, product code, duration, device
 * and platform status, and a block flag, all as strings. Unknown keys are skipped. Two setters
 * carry JSON names that differ from their field names, so the incoming keys product_name and
 * isBlock fill product and is_block.
 */
package com.selrivia.practiceapp.adurobeans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenPakageRespBean {

    private String package_code;
    private String product;
    private String product_code;
    private String duration_in_days;
    private String device_status;
    private String platform_status;
    private String is_block;

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public String getProduct() {
        return product;
    }

    /**
     * Without this annotation, Jackson would look for a key named product and leave product null
     * when the input says product_name.
     */
    @JsonProperty("product_name")
    public void setProduct(String product) {
        this.product = product;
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

    public String getIs_block() {
        return is_block;
    }

    /**
     * is_block is a String, so callers compare its text rather than test a boolean.
     */
    @JsonProperty("isBlock")
    public void setIs_block(String is_block) {
        this.is_block = is_block;
    }
}
