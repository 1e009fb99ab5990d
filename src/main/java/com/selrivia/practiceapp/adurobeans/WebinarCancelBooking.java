/*
 * Groups a decree string, a token and a nested Params object holding a class id. The class id is
 * reached through getParam, which returns null until setParam is called.
 */
package com.selrivia.practiceapp.adurobeans;

public class WebinarCancelBooking {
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

    public Params getParam() {
        return param;
    }

    public void setParam(Params param) {
        this.param = param;
    }

    private Params param;

    /**
     * Static nested, so it can be built as new WebinarCancelBooking.Params() without an outer
     * instance.
     */
    public static class Params
    {
        private String class_id;

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }
    }
}
