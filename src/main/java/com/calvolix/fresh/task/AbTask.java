/*
 * Runs a job's get() on a shared cached thread pool, then posts its update() to the main thread.
 * update runs only after get has returned for that job.
 */
package com.calvolix.fresh.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs AbTaskItems on a background thread and reports each back on the main thread.
 */
public class AbTask {

    /**
     * Static, so every AbTask shares one pool, which creates threads on demand and reuses idle
     * ones.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Bound to the main looper, so update() runs on the UI thread whatever thread created the
     * task.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static AbTask newInstance() {
        return new AbTask();
    }

    public void execute(final AbTaskItem item) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final AbTaskListener listener = item.getListener();
                // An item without a listener is dropped: nothing runs and nothing is posted.
                if (listener == null) {
                    return;
                }
                // If get() throws, the exception ends this run and update() is never posted.
                listener.get();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.update();
                    }
                });
            }
        });
    }
}
