/*
 * Implements the task web service by sending calls to three injected collaborators. Task calls go
 * to a TaskConfigurationManager, job queries to a JobManagerService and process-flow queries to a
 * ProcessFlowManagerService. The deprecated task operations pass their arguments straight through
 * and let the manager's exceptions reach the caller. getTask and the job and flow queries catch
 * any exception and wrap it in TaskManagerServiceException. Each setter must run before the calls
 * that use its collaborator; otherwise the call fails with a NullPointerException, wrapped or not
 * depending on the method.
 */
package com.g1.dcg.managers.task;

import com.g1.dcg.manager.Manager;
import com.g1.dcg.managers.common.TaskManagerServiceException;
import com.g1.dcg.managers.job.JobManagerService;
import com.g1.dcg.managers.processflow.ProcessFlowManagerService;
import com.pb.spectrum.api.scheduling.ScheduleException;
import com.pb.spectrum.platform.server.config.api.task.GeneralTask;
import com.pb.spectrum.platform.server.config.api.task.TaskConfigurationException;
import com.pb.spectrum.platform.server.config.core.task.TaskConfigurationManager;
import com.pb.spectrum.platform.server.config.core.task.impl.TaskConfigurationManagerImpl;
import com.pb.spectrum.platform.server.runtime.api.job.StageStreamLocation;

import java.util.List;

import javax.jws.WebService;

@Manager
@WebService(
        serviceName = "TaskManagerService",
        portName = "TaskManagerServicePortType",
        endpointInterface = "com.g1.dcg.managers.task.TaskManagerService")
public class TaskManagerServiceImpl implements TaskManagerService
{
    /**
     * The field is typed as the interface, but the only setter takes the concrete
     * TaskConfigurationManagerImpl, so wiring by setter must supply that class.
     */
    private TaskConfigurationManager taskManager;

    private ProcessFlowManagerService processFlowManagerService;

    private JobManagerService jobManagerService;
    
    public void setTaskManager(TaskConfigurationManagerImpl taskManager)
    {
        this.taskManager = taskManager;
    }

    public void setJobManagerService(JobManagerService jobManagerService)
    {
        this.jobManagerService = jobManagerService;
    }

    public void setProcessFlowManagerService(ProcessFlowManagerService processFlowManagerService)
    {
        this.processFlowManagerService = processFlowManagerService;
    }

    @Override
    @Deprecated
    public GeneralTask addTask(String name, String username, String conditionType, String runnableType, String conditionXml, String runnableXml, boolean enabled) throws TaskConfigurationException, ScheduleException
    {
        // All seven arguments are forwarded in the position they arrive in, so the value bound to
        // the interface's third parameter is also passed third.
        return taskManager.addTask(name, username, conditionType, runnableType, conditionXml, runnableXml, enabled);
    }

    @Override
    @Deprecated
    public boolean disableTask(String id) throws TaskConfigurationException, ScheduleException
    {
        return taskManager.disableTask(id);
    }

    @Override
    @Deprecated
    public boolean enableTask(String id) throws TaskConfigurationException, ScheduleException
    {
        return taskManager.enableTask(id);
    }

    @Override
    public GeneralTask getTask(String id) throws TaskManagerServiceException
    {
        try
        {
            // Any failure in the lookup, checked or unchecked, is rethrown as
            // TaskManagerServiceException built from the original exception.
            return taskManager.getTask(id);
        }
        catch (Exception e)
        {
            throw new TaskManagerServiceException(e);
        }
    }

    @Override
    @Deprecated
    public List<GeneralTask> getTasks(String conditionType) throws TaskConfigurationException
    {
        // Not wrapped, so TaskConfigurationException and unchecked exceptions from the manager
        // reach the caller as thrown.
        return taskManager.getTasks(conditionType);
    }

    @Override
    @Deprecated
    public void removeTask(String id) throws TaskConfigurationException, ScheduleException
    {
        this.taskManager.removeTask(id);
    }

    @Override
    @Deprecated
    public GeneralTask updateTask(GeneralTask task) throws TaskConfigurationException, ScheduleException
    {
        return taskManager.updateTask(task);
    }

    @Override
    public List<StageStreamLocation> getJobStreams(String jobName) throws TaskManagerServiceException
    {
        try
        {
            // The job name goes to the job service unchanged; an unknown or null name is left for
            // that service to handle, and whatever it throws is wrapped here.
            return jobManagerService.getJobStreams(jobName);
        }
        catch (Exception e)
        {
            throw new TaskManagerServiceException(e);
        }
    }

    @Override
    public List<String> getJobs() throws TaskManagerServiceException
    {
        try
        {
            // Job and flow listings come from different services but fail the same way, so a
            // client handles one exception type across all four queries.
            return jobManagerService.getExposedJobs();
        }
        catch (Exception e)
        {
            throw new TaskManagerServiceException(e);
        }
    }

    @Override
    public List<String> getProcessFlows() throws TaskManagerServiceException
    {
        try
        {
            return processFlowManagerService.getExposedProcessFlows();
        }
        catch (Exception e)
        {
            throw new TaskManagerServiceException(e);
        }
    }

    @Override
    public String getProcessflowOptions(String pflow) throws TaskManagerServiceException
    {
        try
        {
            // The flow name is forwarded unchanged and the options string is returned as the flow
            // service builds it.
            return processFlowManagerService.getProcessflowOptions(pflow);
        }
        catch (Exception e)
        {
            throw new TaskManagerServiceException(e);
        }
    }
}
