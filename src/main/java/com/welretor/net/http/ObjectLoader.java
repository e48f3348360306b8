/*
 * Base for request loaders. observe wraps a request with retry on network errors, conversion of
 * the remaining error to ApiException, IO-thread subscription and main-thread delivery. load,
 * loadUnite and upload map the result with the given function after observe and subscribe a
 * ProgressSubscriber that holds the listener by soft reference. Because the map runs after
 * observe, exceptions thrown by that function bypass retry and funcException and reach the
 * subscriber unconverted.
 */
package com.welretor.net.http;

import logging.Logger;

import com.welretor.net.exception.ApiException;
import com.welretor.net.exception.FactoryException;
import com.welretor.net.exception.RetryWhenNetworkException;

import rx.Observable;
import rx.Subscription;

import schedulers.MainScheduler;

import rx.functions.Func1;

import rx.schedulers.Schedulers;

import java.lang.ref.SoftReference;

public class ObjectLoader {


    /**
     * Runs via onErrorResumeNext once retrying has given up; logs the code and display text of the
     * ApiException built by FactoryException, then re-emits it.
     */
    private Func1 funcException = new Func1<Throwable, Observable>() {
        @Override
        public Observable call(Throwable throwable) {
            //异常处理
            ApiException apiException = FactoryException.analysisException(throwable);
            Logger.log(apiException.getCode() + " = " + apiException.getDisplayMessage());
            return Observable.error(apiException);
        }
    };

    /**
     * 统一处理转换的地方
     */
    protected <T> Observable observe(Observable<T> observable) {
        // retryWhen must come before onErrorResumeNext so only errors that are not retried get
        // converted; the request runs on the IO scheduler and results arrive on the main thread.
        return observable.retryWhen(new RetryWhenNetworkException())
                .onErrorResumeNext(funcException)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(MainScheduler.mainThread());
    }

    /**
     * 处理正常的相应结果操作
     *
     * @param observable rxjava处理
     * @param func       转换变量
     * @param listener   回调处理
     * @param <T>
     * @return rxjava处理
     */
    protected <T> Subscription load(Observable<T> observable, Func1<BaseResponse<T>, BaseResponse<T>> func,
                                    HttpOnNextListener listener) {
        ProgressSubscriber<BaseResponse<T>> subscriber = new ProgressSubscriber<>(new SoftReference<HttpOnNextListener>(listener));
        return observe(observable).map(func).subscribe(subscriber);
    }

    /**
     * 统一处理数据
     *
     * @param observable 请求Object
     * @param func       处理数据
     * @param listener   回调处理
     * @param <T>        类型
     * @return 回调处理
     */
    protected <T> Subscription loadUnite(Observable<BaseResponse<T>> observable, Func1<BaseResponse<T>, T> func,
                                         HttpOnNextListener listener) {
        ProgressSubscriber<T> subscriber = new ProgressSubscriber<>(
                new SoftReference<HttpOnNextListener>(listener));
        return observe(observable).map(func).subscribe(subscriber);
    }


    protected <T> Subscription upload(Observable<T> observable, Func1<T, T> func,
                                      HttpOnNextListener listener) {
        ProgressSubscriber<T> subscriber = new ProgressSubscriber<T>(new SoftReference<HttpOnNextListener>(listener));
        return observe(observable).map(func).subscribe(subscriber);
    }
}
