/*
 * Extends Audro and adds no fields or methods of its own.
 */
package com.selrivia.practiceapp.adurobeans;

public class AudroBuyReq extends Audro {
}
