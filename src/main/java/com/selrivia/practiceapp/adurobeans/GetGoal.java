/*
 * Request body with only a decree and a token, carrying no param object.
 */
package com.selrivia.practiceapp.adurobeans;

public class GetGoal {

    private String decree;
    private String token;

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
}
