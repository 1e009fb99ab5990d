/*
 * Callback contract: onResponse gets a typed result, onError a message and code.
 */
package com.selrivia.practiceapp.network;

public interface ApiResponse<T> {
    void onResponse(T response);
    void onError(String errorMessage, int responseCode);
}
