/*
 * A process-wide singleton that maps each tag to the subjects handed out by register. post pushes
 * the content into every subject under the tag. unregister removes one subject and drops the tag
 * when its list becomes empty.
 */
package com.jaydenxiao.common.baserx;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Event bus by tag: every observable registered under a tag receives what is posted with that tag.
 */
public class RxBus {
    private static RxBus instance;
    /**
     * A concurrent map of copy-on-write lists lets post iterate while other threads register or
     * unregister.
     */
    private final ConcurrentHashMap<Object, List<Subject>> subjects = new ConcurrentHashMap<>();

    private RxBus() {
    }

    public static synchronized RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> register(Object tag) {
        List<Subject> list = subjects.get(tag);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            // If two threads create a list for the same new tag, the losing thread adopts the
            // winner's list, so neither subject is lost.
            List<Subject> old = subjects.putIfAbsent(tag, list);
            if (old != null) {
                list = old;
            }
        }
        // PublishSubject delivers only events posted after subscribing. The serialized wrapper
        // orders onNext calls that come from several threads.
        Subject<T, T> subject = new SerializedSubject<>(PublishSubject.<T>create());
        list.add(subject);
        return subject;
    }

    public void unregister(Object tag, Observable<?> observable) {
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            // Removal matches by equality, so the observable must be the same one that register
            // returned.
            list.remove(observable);
            if (list.isEmpty()) {
                // Removes the tag only if it still maps to this list.
                subjects.remove(tag, list);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            // Posting to a tag with no subscribers does nothing.
            for (Subject subject : list) {
                subject.onNext(content);
            }
        }
    }
}
