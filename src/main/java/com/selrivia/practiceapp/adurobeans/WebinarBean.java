/*
 * An empty class with no fields or methods, so instances carry no state.
 */
package com.selrivia.practiceapp.adurobeans;

public class WebinarBean {
}
