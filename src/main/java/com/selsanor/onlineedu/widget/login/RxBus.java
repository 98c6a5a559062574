/*
 * Process-wide singleton around a PublishSubject; events are not replayed, so a subscriber that
 * joins after a post misses it.
 */
package com.selsanor.onlineedu.widget.login;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * One app-wide event bus: what is posted reaches every subscriber of its type at that time.
 */
public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    /**
     * toSerialized lets post be called from several threads at once.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        // ofType filters with an instanceof test, so a subscriber to a supertype also gets subtype
        // events.
        return bus.ofType(type);
    }
}
