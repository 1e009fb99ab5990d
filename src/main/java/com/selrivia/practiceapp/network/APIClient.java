/*
 * Lazily builds one Retrofit client on AppConfig.AUDRO_URL with the scalars converter, so bodies
 * bind as String or primitive types. Later calls return the same instance.
 */
package com.selrivia.practiceapp.network;

import com.selrivia.practiceapp.relaseconstant.AppConfig;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class APIClient {
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.AUDRO_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
