/*
 * Flat bean holding the registration fields: first and last name, email, mobile, password, country
 * code, an OTP flag, class name, client, app version, platform and device id. RegistrationReq
 * wraps one as its param. In that request, version, platform and device id therefore sit inside
 * param rather than beside it, as they do in GenrateOTPReq or ResetPasswordReq.
 */
package com.selrivia.practiceapp.adurobeans;

public class Registration {

    private String first_name;
    private String last_name;
    private String email_id;
    private String mobile;
    private String password;
    /**
     * country_code is held separately from mobile, and nothing here joins the two into one number.
     */
    private String country_code;
    /**
     * is_otp_based is a String rather than a boolean, so whether it counts as true depends on the
     * text the caller compares it against. This class assigns no meaning to any value.
     */
    private String is_otp_based;
    private String class_name;
    private String client;
    private String appVersion;
    private String platform;
    private String deviceId;

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getIs_otp_based() {
        return is_otp_based;
    }

    public void setIs_otp_based(String is_otp_based) {
        this.is_otp_based = is_otp_based;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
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
}
