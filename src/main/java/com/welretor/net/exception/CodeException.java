/*
 * Collects the int error codes and the Chinese display texts used across the network layer.
 * HttpTimeException turns NETWORK_ERROR, NO_CACHE_ERROR and CACHE_TIMEOUT_ERROR into messages,
 * NetInterceptor pairs NETWORK_ERROR with NetWorkException_MSG, and ProgressSubscriber tags
 * wrapped failures with RUNTIME_ERROR or UNKNOWN_ERROR.
 */
package com.welretor.net.exception;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Codes run from -1 to 8 and are all distinct, which the switch in HttpTimeException relies on.
 */
public class CodeException {
    /**
     * 系统异常
     */
    public final static int SYSTEM_ERROR = -1;
    /**
     * 网络错误
     */
    public final static int NETWORK_ERROR = 1;
    /**
     * HTTP错误
     */
    public final static int HTTP_ERROR = 2;
    /**
     * JSON解析错误
     */
    public final static int JSON_ERROR = 3;
    /**
     * 未知错误
     */
    public final static int UNKNOWN_ERROR = 4;
    /**
     * runtime异常
     */
    public final static int RUNTIME_ERROR = 5;
    /**
     * 不确定
     */
    public final static int UNKNOWNS_ERROR = 6;
    /**
     * 没有缓存数据
     */
    public final static int NO_CACHE_ERROR = 7;
    /**
     * 缓存过期
     */
    public final static int CACHE_TIMEOUT_ERROR = 8;
    /**
     * json Exception
     */
    public static final String JSONException_MSG = "json解析失败";
    /**
     * http exception
     */
    public static final String HttpException_MSG = "系统异常";
    /**
     * Connect exception
     */
    public static final String ConnectException_MSG = "连接失败";
    /**
     * UnknownHost exception
     */
    public static final String UnknownHostException_MSG = "无法解析该域名";
    /**
     * NetWork exception
     */
    public static final String NetWorkException_MSG = "网络连接失败，请检查您的网络设置";

    /**
     * Source retention, so this marker cannot be read by reflection at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CodeEp {
    }
}
