/*
 * Holds the result of an engine call in public fields, with no accessors.
 */
package com.selrivia.practiceapp.appengine;

public class EngineResponse {
    public int respCode;
    public String resStr;
    /**
     * mObject is typed as Object, so callers must cast it to the type they expect.
     */
    public Object mObject;
    public int fileSize;
    public int source;
}
