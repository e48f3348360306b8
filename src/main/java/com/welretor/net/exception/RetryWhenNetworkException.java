/*
 * Builds the notifier for RxJava retryWhen: each error from the source is paired with an attempt
 * number from 1 to count+1, and the returned stream decides whether to resubscribe. Connect and
 * timeout errors numbered below count+1 emit a timer after delay + (index-1)*increaseDelay ms,
 * which triggers a retry; any other error, or the one numbered count+1, is re-emitted and ends
 * retrying. With the defaults that means three retries, after 3000, 6000 and 9000 ms.
 */
package com.welretor.net.exception;

import rx.Observable;

import rx.functions.Func1;
import rx.functions.Func2;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RetryWhenNetworkException implements Func1<Observable<? extends Throwable>, Observable<?>> {
  
    /**
     * Retries allowed; the extra index count+1 lets the final error pass through as an error.
     */
    private int count = 3;  
    private long delay = 3000;

    /**
     * 每次重试增加的延时
     */
    private long increaseDelay = 3000;
  

    public RetryWhenNetworkException() {
      
    }  
  
    /**
     * increaseDelay keeps its 3000 ms default here.
     */
    public RetryWhenNetworkException(int count, long delay) {
        this.count = count;  
        this.delay = delay;  
    }
  
    public RetryWhenNetworkException(int count, long delay, long increaseDelay) {
        this.count = count;
        this.delay = delay;
        this.increaseDelay = increaseDelay;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> inputObservable) {
        //  输入事件和count 组成了新的事件，同时判断错误类型
        return inputObservable.zipWith(Observable.range(1, count + 1), new Func2<Throwable, Integer, Wrapper>() {
            @Override
            public Wrapper call(Throwable throwable, Integer integer) {
                return new Wrapper(throwable, integer);
            }
        }).flatMap(new Func1<Wrapper, Observable<?>>() {
            @Override
            public Observable<?> call(Wrapper wrapper) {
                // 最后通过判断进行延时尝试，或者 不再尝试直接出错。
                if ((wrapper.throwable instanceof ConnectException
                        || wrapper.throwable instanceof SocketTimeoutException
                        || wrapper.throwable instanceof TimeoutException)
                        && wrapper.index < count + 1) {  //如果超出重试次数也抛出错误，否则默认是会进入onCompleted
                    return Observable.timer(delay + (wrapper.index - 1) * increaseDelay, TimeUnit.MILLISECONDS);
                }
                // Errors of any other type fail at once, even on the first attempt.
                return Observable.error(wrapper.throwable);
            }
        });

    }
  
    /**
     * 异常与当前重试次数
     */
    private class Wrapper  {
        private int index;
        private Throwable throwable;

        Wrapper(Throwable throwable, int index) {
            this.index = index;
            this.throwable = throwable;
        }
    }
}
