package com.calvolix.fresh.task;

/**
 * One job for AbTask: its listener's get() runs in the background, then update() on the main
 * thread.
 */
public class AbTaskItem {

    private AbTaskListener listener;

    public AbTaskListener getListener() {
        return listener;
    }

    public void setListener(AbTaskListener listener) {
        this.listener = listener;
    }
}
