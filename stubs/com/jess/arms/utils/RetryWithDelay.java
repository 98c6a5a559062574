/*
 * Stand-in for the retry function of the MVPArms toolkit (com.jess.arms, not served by any
 * registry): resubscribes after an error, up to maxRetries times, one second apart.
 */
package com.jess.arms.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {
    private final int maxRetries;
    private int retryCount;

    public RetryWithDelay(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) {
                if (++retryCount <= maxRetries) {
                    return Observable.timer(1, TimeUnit.SECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
