/*
 * Records a single visit with a role and a user id.
 */
package com.selrivia.practiceapp.adurobeans;

public class VisitingUserData {

    /**
     * Both date and date_with_time are free-form strings; no format is checked or parsed here.
     */
    private String date;
    private String date_with_time;
    private String role;
    private String user_id;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate_with_time() {
        return date_with_time;
    }

    public void setDate_with_time(String date_with_time) {
        this.date_with_time = date_with_time;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
