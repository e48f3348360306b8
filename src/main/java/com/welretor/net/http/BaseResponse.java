package com.welretor.net.http;

/**
 * 自定义的response
 */
public class BaseResponse<T> {
    /**
     * 响应码
     */
    public int code;
    /**
     * 相应信息
     */
    public String msg;
    /**
     * 自定义响应返回数据对象
     */
    public T result;


    /**
     * 请求成功的code码
     *
     * @return code == 200
     */

    public boolean isSuccess() {
        // Only exactly 200 counts as success. Any other value, including other 2xx codes, is
        // treated as a failure.
        return code == 200;
    }


    /**
     * 获取返回的数据
     *
     * @return T
     */

    public T getResult() {
        return result;
    }
}
