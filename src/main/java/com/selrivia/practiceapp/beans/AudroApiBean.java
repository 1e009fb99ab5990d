/*
 * Records one API entry by id and type, with a pull time and a push time as DateBean values, plus
 * the inherited writeTime.
 */
package com.selrivia.practiceapp.beans;

public class AudroApiBean extends BaseBean {

    private String audroApiID;
    private AudroApi apiType;
    private DateBean pullTime;
    private DateBean pushTime;

    public String getAudroApiID() {
        return audroApiID;
    }

    public void setAudroApiID(String audroApiID) {
        this.audroApiID = audroApiID;
    }

    public AudroApi getApiType() {
        return apiType;
    }

    public void setApiType(AudroApi apiType) {
        this.apiType = apiType;
    }

    public DateBean getPullTime() {
        return pullTime;
    }

    public void setPullTime(DateBean pullTime) {
        this.pullTime = pullTime;
    }

    public DateBean getPushTime() {
        return pushTime;
    }

    public void setPushTime(DateBean pushTime) {
        this.pushTime = pushTime;
    }

    /**
     * AudroApi declares no constants, so apiType can only ever hold null.
     */
    public enum AudroApi {
    }
}
