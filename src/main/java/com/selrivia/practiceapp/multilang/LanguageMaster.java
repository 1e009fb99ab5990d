/*
 * Base for message sets; subclasses fill these three public, mutable String fields.
 */
package com.selrivia.practiceapp.multilang;

public abstract class LanguageMaster {
    public String NW_EMSG;
    public String APP_NOT_INITILIAZE;
    public String REMOVE_COURSE_DIR;
}
