/*
 * Request body made of a decree, a token and a param that holds a course code, a unique code and a
 * date-time string. param stays null until setParam is called, so a caller must build and attach
 * the nested object before sending.
 */
package com.selrivia.practiceapp.adurobeans;

public class GetGoalRequest {
    private String decree;

    private String token;
    private GetGoalRequestResponse param;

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

    public GetGoalRequestResponse getParam() {
        return param;
    }

    public void setParam(GetGoalRequestResponse param) {
        this.param = param;
    }

    /**
     * The payload placed in param; it is static, so it can be created without a GetGoalRequest
     * instance.
     */
    public static class GetGoalRequestResponse {
        private String course_code;
        private String unique_code;
        /**
         * Kept as a plain string; no format is checked here.
         */
        private String date_time;

        public String getCourse_code() {
            return course_code;
        }

        public void setCourse_code(String course_code) {
            this.course_code = course_code;
        }

        public String getUnique_code() {
            return unique_code;
        }

        public void setUnique_code(String unique_code) {
            this.unique_code = unique_code;
        }

        public String getDate_time() {
            return date_time;
        }

        public void setDate_time(String date_time) {
            this.date_time = date_time;
        }
    }
}
