/*
 * Extends Audro and declares nothing further of its own.
 */
package com.selrivia.practiceapp.adurobeans;

public class AudroPkgReq extends Audro {
}
