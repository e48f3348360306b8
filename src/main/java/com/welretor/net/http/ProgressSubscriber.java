/*
 * Forwards RxJava events to an HttpOnNextListener held by a soft reference: onStart shows the
 * dialog, onNext calls onSuccess, onCompleted dismisses the dialog, and onError converts the error
 * into an ApiException for onFailed. onStart also keeps a strong copy of the listener, which
 * onNext falls back to when the soft reference has been cleared.
 */
package com.welretor.net.http;

import logging.Logger;

import com.welretor.net.exception.ApiException;
import com.welretor.net.exception.CodeException;
import com.welretor.net.exception.HttpTimeException;

import rx.Subscriber;
import rx.Subscription;

import java.lang.ref.SoftReference;

public class ProgressSubscriber<T> extends Subscriber<T> implements Subscription {
    private SoftReference<HttpOnNextListener> mSubscriberOnNextListener;
    /**
     * Assigned only in onStart; besides onStart, only onNext reads it.
     */
    private HttpOnNextListener httpOnNextListener;

    public ProgressSubscriber(SoftReference<HttpOnNextListener> mSubscriberOnNextListener) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
    }

    @Override
    public void onStart() {
        if (mSubscriberOnNextListener.get() != null) {
            httpOnNextListener = mSubscriberOnNextListener.get();
            httpOnNextListener.showDialog();
        }
    }


    @Override
    public void onCompleted() {
        if (mSubscriberOnNextListener.get() != null) {
            mSubscriberOnNextListener.get().dismissDialog();
        }
    }

    @Override
    public void onError(Throwable e) {
        errorDo(e);
    }


    /**
     * Mapping: an ApiException passes through unchanged; an HttpTimeException gets RUNTIME_ERROR
     * with its own message, so FuncUnite's HttpTimeException(SYSTEM_ERROR) arrives as code 5 with
     * "系统异常"; a Fault keeps its own error code; anything else gets UNKNOWN_ERROR, code 4.
     */
    private void errorDo(Throwable e) {
        HttpOnNextListener httpOnNextListener = mSubscriberOnNextListener.get();
        // With the listener collected, the error is dropped without any callback.
        if (httpOnNextListener == null) {
            return;
        }
        if (e instanceof ApiException) {
            httpOnNextListener.onFailed((ApiException) e);
        } else if (e instanceof HttpTimeException) {
            HttpTimeException exception = (HttpTimeException) e;
            httpOnNextListener.onFailed(new ApiException(exception, CodeException.RUNTIME_ERROR, exception.getMessage()));
        } else if (e instanceof Fault) {
            httpOnNextListener.onFailed(new ApiException(e, ((Fault) e).getErrorCode(), e.getMessage()));

        } else {
            //未知错误
            httpOnNextListener.onFailed(new ApiException(e, CodeException.UNKNOWN_ERROR, e.getMessage()));

        }
    }

    @Override
    public void onNext(T data) {
        if (mSubscriberOnNextListener.get() != null) {
            mSubscriberOnNextListener.get().onSuccess(data);
        } else if (httpOnNextListener != null) {
            httpOnNextListener.onSuccess(data);
            Logger.log("onNext httpOnNextListener" + mSubscriberOnNextListener.get());
        } else {
            Logger.log("onNext " + mSubscriberOnNextListener.get());
        }

    }

}
