/*
 * Carries the single captcha answer the user typed, as text.
 */
package com.selrivia.practiceapp.adurobeans;

public class ValidateCaptchaParam {

    private String user_captcha;

    public String getUser_captcha() {
        return user_captcha;
    }

    public void setUser_captcha(String user_captcha) {
        this.user_captcha = user_captcha;
    }
}
