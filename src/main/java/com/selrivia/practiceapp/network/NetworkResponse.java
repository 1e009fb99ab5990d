/*
 * Pairs a numeric response code with a response string.
 */
package com.selrivia.practiceapp.network;

public class NetworkResponse {
    public int netRespCode;
    public String respStr;
}
