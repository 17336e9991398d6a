package com.dalvarel.MyConveyor.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs queued tasks in order on one background thread.
 */
public final class MyConveyor {
    private static final MyConveyor INSTANCE = new MyConveyor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "MyConveyor");
        t.setDaemon(true);
        return t;
    });

    private MyConveyor() {
    }

    public static MyConveyor getInstance() {
        return INSTANCE;
    }

    public void execute(TaskRequest request) {
        final Tasker task = request.getTask();
        if (task != null) {
            executor.execute(task::onTask);
        }
    }
}
