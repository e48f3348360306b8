/*
 * Unwraps a BaseResponse into its result and turns null or unsuccessful responses into exceptions;
 * suits the func argument of ObjectLoader.loadUnite.
 */
package com.welretor.net.http;

import android.text.TextUtils;

import com.welretor.net.exception.CodeException;
import com.welretor.net.exception.HttpTimeException;

import rx.functions.Func1;

/**
 * 统一处理数据
 */
public class FuncUnite<T> implements Func1<BaseResponse<T>, T> {
    /** 验证数据是否正常, 去处理直接返回的是  接口成功 还是失败，以及 抛出异常
     *
     * @param t  the response
     * @return response
     */
    @Override
    public T call(BaseResponse<T> t) {
        if (t == null) {
            throw new HttpTimeException(CodeException.SYSTEM_ERROR);
        }
        if (!t.isSuccess()) {
            // A failure with no message becomes a generic system error instead of a Fault with
            // empty text.
            if (TextUtils.isEmpty(t.msg)) {
                throw new HttpTimeException(CodeException.SYSTEM_ERROR);
            }
            throw new Fault(t.code, t.msg);
        }
        return t.result;

    }
}
