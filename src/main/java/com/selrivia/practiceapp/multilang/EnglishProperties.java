/*
 * English message set. The constructor assigns all three LanguageMaster fields, so each is
 * non-null once an instance exists.
 */
package com.selrivia.practiceapp.multilang;

public class EnglishProperties extends LanguageMaster {

    public EnglishProperties() {
        NW_EMSG = "Network is not available. Please check your internet connection and try again.";
        APP_NOT_INITILIAZE = "The application could not be started. Please restart the app.";
        REMOVE_COURSE_DIR = "Course content is missing on this device. Please restart the app to download it again.";
    }
}
