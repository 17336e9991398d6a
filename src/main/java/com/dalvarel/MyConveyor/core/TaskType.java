package com.dalvarel.MyConveyor.core;

/**
 * Kind of work a {@link TaskRequest} carries.
 */
public enum TaskType {
    TASK_TEXT_HTML
}
