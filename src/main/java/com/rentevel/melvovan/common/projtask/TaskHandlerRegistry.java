/*
 * Keeps one TaskLooper per task name, so every task with the same name is posted to the same
 * single background thread and runs in posting order.
 */
package com.rentevel.melvovan.common.projtask;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 处理同步handler注册类
 */
public final class TaskHandlerRegistry {

    private static TaskHandlerRegistry instance;
    private Map<String, TaskLooper> handlers;

    private TaskHandlerRegistry() {
        handlers = Collections.synchronizedMap(new HashMap<String, TaskLooper>());
    }

    public static synchronized TaskHandlerRegistry getInstance() {
        if (instance == null) {
            instance = new TaskHandlerRegistry();
        }
        return instance;
    }

    /**
     * The method is synchronized, so two callers with a new name cannot both create a looper and
     * thread for it.
     */
    public final synchronized TaskLooper getLooper(BaseTask task) {
        TaskLooper looper = handlers.get(task.getTaskName());
        if (looper == null) {

            looper = new TaskLooper(task.getTaskName());

            handlers.put(task.getTaskName(), looper);
        }
        return looper;
    }
}
