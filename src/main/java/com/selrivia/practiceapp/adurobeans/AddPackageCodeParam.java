/*
 * Holds five text values: package code, app version, platform, device id and product id, each with
 * its own getter and setter.
 */
package com.selrivia.practiceapp.adurobeans;

public class AddPackageCodeParam {

    private String package_code;
    private String appVersion;
    private String platform;
    private String deviceId;
    /**
     * Kept as a String here, unlike the int product id in GetBookMarkparam.
     */
    private String product_id;

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}
