/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.selrivia.practiceapp.xmlhandler;

public class Scenario {

}
