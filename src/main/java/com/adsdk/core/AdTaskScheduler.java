package com.adsdk.core;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * Runs a helper's load tasks in list order, at most the given number at once. A failed task makes
 * room for the next one; the first success stops starting new ones. When no task is left running,
 * onAllTasksFinished reports the last finished task and the last error (null after a success).
 * All callbacks run on the thread that the tasks report on (the main thread).
 */
public class AdTaskScheduler {

    public interface TaskCallback {
        void onSuccess(AdTask task);

        void onError(AdTask task, String message);

        void onAllTasksFinished(AdTask task, String message);
    }

    public static class TaskItem {
        public final AdTask task;

        public TaskItem(AdTask task) {
            this.task = task;
        }
    }

    private final int parallel;
    private final Deque<TaskItem> pending = new ArrayDeque<>();
    private int running;
    private boolean stopped;
    private String lastError;

    public AdTaskScheduler(int parallel) {
        this.parallel = Math.max(1, parallel);
    }

    public void runTasks(List<TaskItem> items, TaskCallback callback) {
        pending.addAll(items);
        if (pending.isEmpty()) {
            callback.onAllTasksFinished(null, "no task");
            return;
        }
        AdTask.LoadCallback loadCallback = new AdTask.LoadCallback() {
            @Override
            public void onLoaded(AdTask task) {
                running--;
                stopped = true;
                lastError = null;
                callback.onSuccess(task);
                next(task);
            }

            @Override
            public void onFailed(AdTask task, String message) {
                running--;
                lastError = message;
                callback.onError(task, message);
                next(task);
            }

            private void next(AdTask finished) {
                startPending(this);
                if (running == 0) {
                    callback.onAllTasksFinished(finished, lastError);
                }
            }
        };
        startPending(loadCallback);
    }

    private void startPending(AdTask.LoadCallback loadCallback) {
        while (!stopped && running < parallel && !pending.isEmpty()) {
            running++;
            pending.poll().task.load(loadCallback);
        }
    }
}
