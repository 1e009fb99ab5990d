/*
 * Int codes for practice modes in several sets whose values overlap: each of 1 to 4 appears twice,
 * for example VIDEO_PRACTICE and PRACTICE_REVIEW are both 2. A value therefore has meaning only
 * within its own set, and constants from different sets can't share one switch without a
 * duplicate-label error.
 */
package com.selrivia.practiceapp.appconstant;

public class EnactScenario {

    public static final int PRACTICE_CONV = 5;
    public static final int PRACTICE_JUMBLE = 6;

    public static final int REVIEW_CONV_VIDEO = 3;
    public static final int REVIEW_JUMBLE_VIDEO = 4;

    // enacation Scenario
    public static final int WATCH_AND_OBSERVE = 0;
    public static final int SCENATIO_PRACTICE = 1;
    public static final int PRACTICE_REVIEW = 2;
    public static final int WATCH_AUDIO_PRACTICE = 3;
    public static final int WATCH_VIDEO_PRACTICE = 4;

    public static final int VIDEO_PRACTICE = 2;
    public static final int AUDIO_PRACTICE = 1;
    public static final int VIEW_CONVERSATION = 7;

    public static final boolean IS_VIDEO_PRACTICE = false;
    /**
     * Not final, unlike its neighbours, so any class can reassign it.
     */
    public static  int NOT_VIDEO = -1;
}
