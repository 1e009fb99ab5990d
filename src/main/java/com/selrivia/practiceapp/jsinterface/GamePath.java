/*
 * Has no properties; with ignoreUnknown set, Jackson reads any JSON object into an empty instance.
 */
package com.selrivia.practiceapp.jsinterface;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GamePath {

}
