/*
 * Adds no members; it is Audro under its own request type name.
 */
package com.selrivia.practiceapp.adurobeans;

public class IRPullReq extends Audro {
}
