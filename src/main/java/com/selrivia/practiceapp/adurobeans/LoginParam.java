/*
 * Collects a login and password together with the class name, client, app version, platform and
 * device id in one flat bean. The Audro-derived request beans keep version, platform and device id
 * beside a nested param. This class, by contrast, holds them in the same object as the
 * credentials, and every field starts as null until its setter runs.
 */
package com.selrivia.practiceapp.adurobeans;

public class LoginParam {

    private String login;
    private String password;
    private String class_name;
    private String client;
    private String appVersion;
    private String platform;
    private String deviceId;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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
