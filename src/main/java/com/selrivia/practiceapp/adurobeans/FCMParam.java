/*
 * Groups a platform, a token value, a device id and a list of product codes into one mutable bean,
 * with each field starting as null until its setter runs.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.ArrayList;

public class FCMParam {

    private String platform;
    private String token_value;
    private String deviceId;
    private ArrayList<String> product_codes;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getToken_value() {
        return token_value;
    }

    public void setToken_value(String token_value) {
        this.token_value = token_value;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits made by the caller change this
     * bean's contents.
     */
    public ArrayList<String> getProduct_codes() {
        return product_codes;
    }

    public void setProduct_codes(ArrayList<String> product_codes) {
        this.product_codes = product_codes;
    }
}
