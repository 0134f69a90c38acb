/*
 * Called by a timer with the TaskData of the task that fired.
 */
package com.Velnenor.plugins.utils;

/**
 * 定时器任务处理
 */
public interface ITimerTaskHandle {
	void onTimerHandle(TaskData data);
}
