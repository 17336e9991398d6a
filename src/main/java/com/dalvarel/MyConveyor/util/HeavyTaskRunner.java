package com.dalvarel.MyConveyor.util;

import com.dalvarel.MyConveyor.core.Tasker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs long tasks off the calling thread, several at a time.
 */
public final class HeavyTaskRunner {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "HeavyTask");
        t.setDaemon(true);
        return t;
    });

    private HeavyTaskRunner() {
    }

    public static void runTask(Tasker task) {
        POOL.execute(task::onTask);
    }
}
