package com.welretor.net.http;

import com.welretor.net.exception.ApiException;

public interface HttpOnNextListener<T> {
    /**
     * 成功回调处理
     *
     * @param t t
     */
    void onSuccess(T t);

    /**
     * 失败 或者错误 方法 可以根据不同的错误类型 做相应的处理
     *
     * @param e e
     */
    void onFailed(ApiException e);

    /**
     * ProgressSubscriber calls showDialog in onStart but dismissDialog only in onCompleted, never
     * on error.
     */
    void showDialog();

    void dismissDialog();
}
