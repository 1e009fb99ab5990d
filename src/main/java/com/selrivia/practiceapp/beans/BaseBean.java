/*
 * Gives every subclass a writeTime of type DateBean, which is null until set.
 */
package com.selrivia.practiceapp.beans;

public class BaseBean {

    private DateBean writeTime;

    public DateBean getWriteTime() {
        return writeTime;
    }

    public void setWriteTime(DateBean writeTime) {
        this.writeTime = writeTime;
    }
}
