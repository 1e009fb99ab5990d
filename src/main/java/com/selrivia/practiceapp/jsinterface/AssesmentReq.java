/*
 * Plain holder for the values of an assessment request: screen dpi, user name, password, token,
 * maximum MCQ marks, a name, an edge id and a path. It has no JsonIgnoreProperties annotation, so
 * a Jackson mapper with default settings rejects JSON keys that have no matching setter.
 */
package com.selrivia.practiceapp.jsinterface;

public class AssesmentReq {

    /**
     * Stored as the int passed in; no unit conversion happens here.
     */
    private int dpi;
    private String userName;
    private String password;
    private String token;
    /**
     * An int, so only whole marks are held; it is 0 until set.
     */
    private int max_mcq_marks;
    private String name;
    private String edgeId;
    private String path;

    public int getDpi() {
        return dpi;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getMax_mcq_marks() {
        return max_mcq_marks;
    }

    public void setMax_mcq_marks(int max_mcq_marks) {
        this.max_mcq_marks = max_mcq_marks;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEdgeId() {
        return edgeId;
    }

    public void setEdgeId(String edgeId) {
        this.edgeId = edgeId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
