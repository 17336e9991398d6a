/*
 * Runs commands one at a time on a single worker thread. While suspended, added commands collect
 * in a pending list. Otherwise each is handed straight to the worker, which sleeps the delay and
 * then runs it. resume() flushes the pending commands in arrival order, and cancelling drops them
 * and replaces the worker.
 */
package com.adobe.primetime.core.radio;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs commands one after the other on a worker thread, waiting the given delay before each.
 * A suspended queue keeps its commands until resume().
 */
public class CommandQueue {

    private final long _delayMs;
    private ExecutorService _worker = Executors.newSingleThreadExecutor();
    private final java.util.ArrayList<Command> _pending = new java.util.ArrayList<>();
    private boolean _suspended;

    public CommandQueue(long delayMs, boolean suspended) {
        _delayMs = delayMs;
        _suspended = suspended;
    }

    public synchronized void addCommand(Command command) {
        if (_suspended) {
            _pending.add(command);
        } else {
            schedule(command);
        }
    }

    public synchronized void suspend() {
        _suspended = true;
    }

    public synchronized void resume() {
        _suspended = false;
        for (Command command : _pending) schedule(command);
        _pending.clear();
    }

    public synchronized void cancelAllCommands() {
        _pending.clear();
        // shutdownNow discards queued tasks and interrupts a sleeping one, which then returns
        // without running its command. The fresh worker keeps the queue usable.
        _worker.shutdownNow();
        _worker = Executors.newSingleThreadExecutor();
    }

    private void schedule(final Command command) {
        _worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The delay applies to each command on the one thread, so three commands at
                    // 100 ms finish no sooner than 300 ms.
                    if (_delayMs > 0) Thread.sleep(_delayMs);
                } catch (InterruptedException e) {
                    return;
                }
                command.run();
            }
        });
    }
}
