// Stand-in for the platform's TaskConfigurationManager.
package com.pb.spectrum.platform.server.config.core.task;

import com.pb.spectrum.api.scheduling.ScheduleException;
import com.pb.spectrum.platform.server.config.api.task.GeneralTask;
import com.pb.spectrum.platform.server.config.api.task.TaskConfigurationException;

import java.util.List;

public interface TaskConfigurationManager {
    GeneralTask addTask(String name, String username, String runnableType, String conditionType, String conditionXml,
            String runnableXml, boolean enabled) throws TaskConfigurationException, ScheduleException;

    boolean disableTask(String id) throws TaskConfigurationException, ScheduleException;

    boolean enableTask(String id) throws TaskConfigurationException, ScheduleException;

    GeneralTask getTask(String id) throws TaskConfigurationException;

    List<GeneralTask> getTasks(String conditionType) throws TaskConfigurationException;

    void removeTask(String id) throws TaskConfigurationException, ScheduleException;

    GeneralTask updateTask(GeneralTask task) throws TaskConfigurationException, ScheduleException;
}
