/*
 * Submits a Tasker to the shared MyConveyor instance by wrapping it in a TaskRequest that always
 * reports the TASK_TEXT_HTML type.
 */
package com.att.halox.common.utils;

import com.dalvarel.MyConveyor.core.MyConveyor;
import com.dalvarel.MyConveyor.core.TaskRequest;
import com.dalvarel.MyConveyor.core.TaskType;
import com.dalvarel.MyConveyor.core.Tasker;

public class HeavyTaskRunner {
	public static void runTask(final Tasker task) {
		MyConveyor.getInstance().execute(new TaskRequest() {
			@Override
			public Tasker getTask() {
				return task;
			}
			@Override
			public TaskType getTaskType() {
				return TaskType.TASK_TEXT_HTML;
			}
		});
	}
}
