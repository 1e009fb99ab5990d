/*
 * Declares one Retrofit POST that sends a String body as form-encoded data to
 * ReleaseConstant.ServerFileName and returns the reply as a String.
 */
package com.selrivia.practiceapp.network;

import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface APIInterface {


    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST(ReleaseConstant.ServerFileName)
    Call<String> clientData1(@Body String jsonBody);
}
