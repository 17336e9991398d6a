package com.dalvarel.MyConveyor.core;

/**
 * A task handed to {@link MyConveyor}.
 */
public interface TaskRequest {
    Tasker getTask();

    TaskType getTaskType();
}
