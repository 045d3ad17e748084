/*
 * Base for queued popup tasks: a priority capped at MAX_PRIORITY and a key used to skip
 * duplicates.
 */
package com.gm88.v2.window.queue;

public abstract class WindowRunnable implements Runnable{

    public static final int MAX_PRIORITY = 999;
    private int priority;

    public WindowRunnable(int priority) {
        // No lower bound is enforced; FloatWindowItem uses 1.
        if (priority > MAX_PRIORITY){
            throw new RuntimeException("priority is too higher");
        }
        this.priority = priority;
    }

    public int getPriority(){
        return priority;
    }

    public abstract String getKey();

}
