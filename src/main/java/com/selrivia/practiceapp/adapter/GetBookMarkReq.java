/*
 * Holds a request body with three fields, decree, token and param, each exposed through a plain
 * getter and setter with no validation.
 */
package com.selrivia.practiceapp.adapter;

public class GetBookMarkReq {
    private String decree;

    private String token;

    private GetBookMarkparam param;

    public String getDecree() {
        return decree;
    }

    public void setDecree(String decree) {
        this.decree = decree;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public GetBookMarkparam getParam() {
        return param;
    }

    public void setParam(GetBookMarkparam param) {
        this.param = param;
    }
}
