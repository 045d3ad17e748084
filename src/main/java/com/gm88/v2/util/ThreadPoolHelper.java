/*
 * A lazily created singleton that wraps one fixed pool of five threads. Runnables passed to
 * execute run on that pool, extra tasks wait in its queue until a thread is free, and null tasks
 * are ignored.
 */
package com.gm88.v2.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 */

public class ThreadPoolHelper {

    static ThreadPoolHelper instance;
    ExecutorService executor;

    private ThreadPoolHelper() {
        this.executor = Executors.newFixedThreadPool(5);
    }

    public static ThreadPoolHelper getInstance(){
        if (instance == null){
            instance = new ThreadPoolHelper();
        }

        return instance;
    }

    public void execute(Runnable runnable){
        if (runnable == null) return;
        executor.execute(runnable);
    }

}
