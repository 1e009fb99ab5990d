/*
 * Bundles a login id, a class name and a client string as plain mutable properties. ForgotPassReq
 * wraps one of these as its param, and all three fields stay null until set.
 */
package com.selrivia.practiceapp.adurobeans;

public class ForgotPass {

    private String login_id;
    private String class_name;
    private String client;

    public String getLogin_id() {
        return login_id;
    }

    public void setLogin_id(String login_id) {
        this.login_id = login_id;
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
}
