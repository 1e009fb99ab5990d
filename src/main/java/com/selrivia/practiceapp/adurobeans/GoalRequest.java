/*
 * Request body of a decree, a token and a Goalparams holding two int IDs. param is null until
 * setParam is called.
 */
package com.selrivia.practiceapp.adurobeans;

public class GoalRequest {

    private String decree;
    private String token;
    private  Goalparams param;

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

    public Goalparams getParam() {
        return param;
    }

    public void setParam(Goalparams param) {
        this.param = param;
    }



    /**
     * Goal and duration selections as int IDs; both are 0 until set.
     */
    public static class Goalparams{

        private int goal_id;
        private int duration_id;

        public int getGoal_id() {
            return goal_id;
        }

        public void setGoal_id(int goal_id) {
            this.goal_id = goal_id;
        }

        public int getDuration_id() {
            return duration_id;
        }

        public void setDuration_id(int duration_id) {
            this.duration_id = duration_id;
        }
    }
}
