/*
 * Mutable holder for a user's login details and settings: login id, user name, password, course
 * code, an integer login type and two boolean flags. It extends BaseBean, and every accessor
 * stores or returns its field unchanged, so null strings pass through.
 */
package com.selrivia.practiceapp.beans;

public class UserInfoBean extends BaseBean {

    private String loginid;
    private String userName;
    private String password;
    private String courseCode;
    /**
     * Plain int that reads 0 until it is set.
     */
    private int loginType;
    /**
     * The accessors are isImgCapture and setImgCapture, so JavaBean introspection names this
     * property imgCapture; the field below follows the same pattern and becomes screenInst.
     */
    private boolean isImgCapture;
    private boolean isScreenInst;

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public boolean isImgCapture() {
        return isImgCapture;
    }

    public void setImgCapture(boolean isImgCapture) {
        this.isImgCapture = isImgCapture;
    }

    public boolean isScreenInst() {
        return isScreenInst;
    }

    public void setScreenInst(boolean isScreenInst) {
        this.isScreenInst = isScreenInst;
    }
}
