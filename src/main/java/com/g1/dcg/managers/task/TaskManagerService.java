/*
 * Web service contract for scheduled tasks and for the jobs and process flows a task can run. The
 * task calls add, enable, disable, fetch, list, update and remove tasks, and most of them declare
 * task-configuration and scheduling exceptions. The job and flow calls list exposed names, a job's
 * stream locations and a flow's options, and they declare TaskManagerServiceException. The
 * WebParam and WebResult names fix the element names that appear in the SOAP messages.
 */
package com.g1.dcg.managers.task;

import com.g1.dcg.managers.common.TaskManagerServiceException;
import com.pb.spectrum.api.scheduling.ScheduleException;
import com.pb.spectrum.platform.server.config.api.task.GeneralTask;
import com.pb.spectrum.platform.server.config.api.task.TaskConfigurationException;
import com.pb.spectrum.platform.server.runtime.api.job.StageStreamLocation;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

@WebService
public interface TaskManagerService
{

    @WebMethod
    public GeneralTask addTask(@WebParam(name = "name")String name, @WebParam(name = "username")String username, @WebParam(name = "runnableType")String runnableType, @WebParam(name = "conditionType")String conditionType,
            @WebParam(name = "conditionalXml")String conditionXml, @WebParam(name = "runnableXml")String runnableXml, @WebParam(name = "enabled")boolean enabled) throws TaskConfigurationException,
            ScheduleException;

    public boolean disableTask(@WebParam(name = "id")String id) throws TaskConfigurationException, ScheduleException;

    @WebMethod
    public boolean enableTask(@WebParam(name = "id")String id) throws TaskConfigurationException, ScheduleException;

    @WebMethod
    @WebResult(name = "task")
    public GeneralTask getTask(@WebParam(name = "id")String id) throws TaskManagerServiceException;

    @WebMethod
    @WebResult(name = "task")
    public List<GeneralTask> getTasks(@WebParam(name = "conditionType")String conditionType) throws TaskConfigurationException;

    @WebMethod
    public void removeTask(@WebParam(name = "id")String id) throws TaskConfigurationException, ScheduleException;

    @WebMethod
    public GeneralTask updateTask(@WebParam(name = "task")GeneralTask task) throws TaskConfigurationException, ScheduleException;

    @WebMethod
    @WebResult(name = "jobs")
    public List<String> getJobs() throws TaskManagerServiceException;

    @WebMethod
    @WebResult(name = "location")
    List<StageStreamLocation> getJobStreams(@WebParam(name = "jobName")String jobName) throws TaskManagerServiceException;

    @WebMethod
    @WebResult(name = "processflows")
    List<String> getProcessFlows() throws TaskManagerServiceException;

    @WebMethod
    @WebResult(name = "processflows_options")
    String getProcessflowOptions(String pflow) throws TaskManagerServiceException;
}
