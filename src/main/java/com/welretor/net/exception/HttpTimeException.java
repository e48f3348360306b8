package com.welretor.net.exception;

public class HttpTimeException extends RuntimeException {


    /**
     * Only the derived message is kept; the code itself is not stored.
     */
    public HttpTimeException(int resultCode) {
        super(getApiExceptionMessage(resultCode));
    }


    /**
     * Only the network, cache-timeout and no-cache codes get their own text. Every other code,
     * including SYSTEM_ERROR, gets "系统异常".
     */
    private static String getApiExceptionMessage(int resultCode) {
        String message = "";
        switch (resultCode) {
            case CodeException.NETWORK_ERROR:
                message = CodeException.NetWorkException_MSG;
                break;
            case CodeException.CACHE_TIMEOUT_ERROR:
                message = "缓存数据过期";
                break;
            case CodeException.NO_CACHE_ERROR:
                message = "无缓存数据";
                break;
            default:
                message = "系统异常";
                break;
        }
        return message;
    }

}
