/*
 * Maps any throwable from a request to an ApiException. The checks run in order and the first
 * matching type wins, so an ApiException passes through as is, a Fault keeps its own code and
 * message, and library and network errors get a CodeException code with a fixed message.
 */
package com.welretor.net.exception;

import com.google.gson.JsonParseException;
import com.welretor.net.http.Fault;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

/** Turns any error of a request into an ApiException with a CodeException code and text. */
public class FactoryException {

    public static ApiException analysisException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof Fault) {
            return new ApiException(e, ((Fault) e).getErrorCode(), e.getMessage());
        }
        if (e instanceof HttpTimeException) {
            return new ApiException(e, CodeException.RUNTIME_ERROR, e.getMessage());
        }
        if (e instanceof HttpException) {
            return new ApiException(e, CodeException.HTTP_ERROR, CodeException.HttpException_MSG);
        }
        if (e instanceof UnknownHostException) {
            return new ApiException(e, CodeException.NETWORK_ERROR, CodeException.UnknownHostException_MSG);
        }
        // A refused connection and both kinds of timeout share one code and message, so screens
        // cannot tell them apart.
        if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof TimeoutException) {
            return new ApiException(e, CodeException.NETWORK_ERROR, CodeException.ConnectException_MSG);
        }
        if (e instanceof JsonParseException) {
            return new ApiException(e, CodeException.JSON_ERROR, CodeException.JSONException_MSG);
        }
        // The fallback keeps the throwable's own message, which can be null.
        return new ApiException(e, CodeException.UNKNOWN_ERROR, e.getMessage());
    }
}
