package com.syderix.orange.rxjava;

import rx.Subscriber;

/**
 * A Subscriber that only needs onNext: the end of the stream is ignored and an error is logged.
 */
public abstract class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
