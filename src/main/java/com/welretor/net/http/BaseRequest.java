package com.welretor.net.http;

/**
 * 请求request父类
 */
public class BaseRequest {
}
