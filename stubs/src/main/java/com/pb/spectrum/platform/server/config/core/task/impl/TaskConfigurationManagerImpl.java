// Stand-in for the platform's TaskConfigurationManagerImpl: keeps the scheduled tasks in memory and fires none.
package com.pb.spectrum.platform.server.config.core.task.impl;

import com.pb.spectrum.platform.server.config.api.task.GeneralTask;
import com.pb.spectrum.platform.server.config.api.task.TaskConfigurationException;
import com.pb.spectrum.platform.server.config.core.task.TaskConfigurationManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TaskConfigurationManagerImpl implements TaskConfigurationManager {
    private final Map<String, GeneralTask> tasks = new LinkedHashMap<>();

    @Override
    public synchronized GeneralTask addTask(String name, String username, String runnableType, String conditionType,
            String conditionXml, String runnableXml, boolean enabled) {
        GeneralTask task = new GeneralTask();
        task.setId(UUID.randomUUID().toString());
        task.setName(name);
        task.setUsername(username);
        task.setRunnableType(runnableType);
        task.setConditionType(conditionType);
        task.setConditionXml(conditionXml);
        task.setRunnableXml(runnableXml);
        task.setEnabled(enabled);
        tasks.put(task.getId(), task);
        return task;
    }

    @Override
    public synchronized boolean disableTask(String id) throws TaskConfigurationException {
        return setEnabled(id, false);
    }

    @Override
    public synchronized boolean enableTask(String id) throws TaskConfigurationException {
        return setEnabled(id, true);
    }

    /** True when the task's state changed. */
    private boolean setEnabled(String id, boolean enabled) throws TaskConfigurationException {
        GeneralTask task = getTask(id);
        boolean changed = task.isEnabled() != enabled;
        task.setEnabled(enabled);
        return changed;
    }

    @Override
    public synchronized GeneralTask getTask(String id) throws TaskConfigurationException {
        GeneralTask task = tasks.get(id);
        if (task == null) {
            throw new TaskConfigurationException("No task exists with id=" + id);
        }
        return task;
    }

    /** The tasks of a condition type, or all tasks when it is null. */
    @Override
    public synchronized List<GeneralTask> getTasks(String conditionType) {
        List<GeneralTask> result = new ArrayList<>();
        for (GeneralTask task : tasks.values()) {
            if (conditionType == null || conditionType.equals(task.getConditionType())) {
                result.add(task);
            }
        }
        return result;
    }

    @Override
    public synchronized void removeTask(String id) throws TaskConfigurationException {
        tasks.remove(getTask(id).getId());
    }

    @Override
    public synchronized GeneralTask updateTask(GeneralTask task) throws TaskConfigurationException {
        getTask(task.getId());
        tasks.put(task.getId(), task);
        return task;
    }
}
