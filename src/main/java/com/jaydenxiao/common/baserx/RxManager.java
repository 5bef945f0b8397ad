/*
 * Subscribes one screen to bus tags and remembers each tag with its observable. clear can then
 * unsubscribe all of them and unregister each one from the bus.
 */
package com.jaydenxiao.common.baserx;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * One screen's subscriptions to the RxBus. Events arrive on the main thread; clear() drops them
 * all, and the manager may subscribe again afterwards.
 */
public class RxManager {
    private final RxBus mRxBus = RxBus.getInstance();
    /**
     * Each entry is {tag, observable}, kept so that clear can unregister it.
     */
    private final List<Object[]> mObservables = new ArrayList<>();
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public <T> void on(String eventName, Action1<T> action1) {
        Observable<T> observable = mRxBus.register(eventName);
        mObservables.add(new Object[]{eventName, observable});
        // Errors thrown by the handler are logged instead of crashing, but by the Rx contract the
        // error ends that subscription.
        mCompositeSubscription.add(observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("RxManager", "event handler failed", throwable);
                    }
                }));
    }

    public void post(String tag, Object content) {
        // Reaches every subscriber of the tag in the process, not only this manager's subscribers.
        mRxBus.post(tag, content);
    }

    public void clear() {
        // clear() rather than unsubscribe() leaves the composite able to take new subscriptions.
        mCompositeSubscription.clear();
        for (Object[] o : mObservables) {
            mRxBus.unregister(o[0], (Observable<?>) o[1]);
        }
        mObservables.clear();
    }
}
