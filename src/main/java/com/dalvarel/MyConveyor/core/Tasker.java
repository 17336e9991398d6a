package com.dalvarel.MyConveyor.core;

/**
 * One piece of background work.
 */
public interface Tasker {
    void onTask();
}
