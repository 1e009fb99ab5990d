/*
 * Extends Audro without adding any fields or methods.
 */
package com.selrivia.practiceapp.adurobeans;

public class AudroGetWordReqBean extends Audro {
}
