package com.g1.dcg.managers.processflow;

import com.g1.dcg.managers.api.WebServiceQuery;
import com.g1.dcg.managers.common.ProcessFlowManagerServiceException;
import com.pb.spectrum.platform.server.common.validation.ValidationResults;
import com.pb.spectrum.platform.server.config.api.dataflow.NotificationDefinition;
import com.pb.spectrum.platform.server.config.api.notification.Notification;
import com.pb.spectrum.platform.server.runtime.api.job.FileResource;
import com.pb.spectrum.platform.server.runtime.api.processflow.ProcessFlowSubmitInfo;
import com.pb.spectrum.platform.server.runtime.api.processflow.ProcessflowSettings;
import com.pb.spectrum.platform.server.transaction.api.processflow.ProcessFlowStatus;

import java.util.Collection;
import java.util.List;

import javax.jws.WebService;

/**
 * Service interface for the Process Flow Manager.
 */

@WebService
public interface ProcessFlowManagerService {

	/**
	 * Check if a process flow exists.
	 * @param processFlowName the name of a process flow.
	 * @return true if the processFlowName exists, false otherwise
	 * @throws ProcessFlowManagerServiceException
	 */
	public boolean processFlowExists(String processFlowName) throws ProcessFlowManagerServiceException;

	/**
	 * Store the given process flow definition.
	 * @param processFlow the process flow definition to store.
	 * @throws ProcessFlowManagerServiceException
	 */
	public void addDefinition(ProcessFlowDefinitionWS processFlow) throws ProcessFlowManagerServiceException;

	/**
	 * Delete stored process flow definition.
	 * @param processFlowName the name of the process flow to be deleted.
	 * @throws ProcessFlowManagerServiceException
	 */
	public void deleteDefinition(String processFlowName) throws ProcessFlowManagerServiceException;

	/**
	 * Get a process flow definition.
	 * @param processFlowName the name of the process flow to get
	 * @return the process flow definition associated with the processFlowName parameter.
	 * @throws ProcessFlowManagerServiceException
	 */
	public ProcessFlowDefinitionWS getDefinition(String processFlowName) throws ProcessFlowManagerServiceException;

    /**
     * Validate the given process flow definition
     * @param processFlow The process flow to validate
     * @return A collection of validation issues associated with the given process flow
     */
    public ValidationResults validateProcessFlowDefinition(ProcessFlowDefinitionWS processFlow) throws ProcessFlowManagerServiceException;

	/**
	 * Find an exported process flow
	 * @param snapshotId The snapshot id to look for
	 * @return String representation of an exported processflow
	 */
	String exportProcessFlowByVersionId(String snapshotId) throws ProcessFlowManagerServiceException;

    /**
     * Find an exported process flow by ProcessFlowID
     * @param processflowId the id of the process flow to export
     * @return String representation of an exported process flow
     * @throws ProcessFlowManagerServiceException
     */
    String exportProcessFlowByID(String processflowId) throws ProcessFlowManagerServiceException;

	/**
	 * Export a process flow definition.
	 * @param processFlowDefinition the process flow to be exported.
	 * @return the process flow definition as a string.
	 * @throws ProcessFlowManagerServiceException
	 */
	public String exportProcessFlow(ProcessFlowDefinitionWS processFlowDefinition) throws ProcessFlowManagerServiceException;

	/**
	 * Import a process flow definition.
	 * @param processFlowXML the XML to be imported.
	 * @param overwrite overwrite flag in case of name conflicts
	 * @return the imported process flow definition.
	 * @throws ProcessFlowManagerServiceException
	 */
	public ProcessFlowDefinitionWS importProcessFlow(String processFlowXML, boolean overwrite) throws ProcessFlowManagerServiceException;

    /**
     * Import method without overwrite.
     * @param processFlowXML the XML to be imported.
     * @return the imported process flow definition.
     */
    public ProcessFlowDefinitionWS importProcessFlowWithoutUpdate(String processFlowXML) throws ProcessFlowManagerServiceException;

	/**
	 * Check out a process flow.
	 * @param processFlowName the name of the process flow to be checked out.
	 * @return An instance of the process flow to be checked out.
	 * @throws ProcessFlowManagerServiceException
	 */
	public ProcessFlowDefinitionWS checkOut(String processFlowName) throws ProcessFlowManagerServiceException;

	/**
	 * Check in a process flow.
	 * @param processFlowName the name of the process flow to be checked in.
	 * @throws ProcessFlowManagerServiceException
	 */
	public void checkIn(String processFlowName) throws ProcessFlowManagerServiceException;

	/**
	 * Update a stored process flow.
	 * @param processFlowDefinition the new process flow definitions
	 * @throws ProcessFlowManagerServiceException
	 */
	public void updateDefinition(ProcessFlowDefinitionWS processFlowDefinition) throws ProcessFlowManagerServiceException;

	/**
	 * Run a copy of the stored process flow. The process flow must not be checked out.
	 * @param processFlowName the name of the process flow to run.
	 * @param overrideXML  settings that override the stored process flow options
	 * @return an identifiable instance of the running process flow to allow
	 * 		   the caller to retrieve its status.
	 * @throws ProcessFlowManagerServiceException
	 */
	ProcessFlowSubmitInfo startProcessFlow(String processFlowName, ProcessflowSettings overrideXML)
		throws ProcessFlowManagerServiceException;

	/**
	 * Stop a running process flow
	 * @param requestID the processflow to stop
	 */
	void stopProcessFlow(String requestID) throws ProcessFlowManagerServiceException;

	/**
	 * Submit the provided process flow to the DCG Engine to be executed.
	 * @param processFlow the processflow to submit.
	 * @return an identifiable instance of the running process flow to allow
	 * 		   the caller to monitor its status.
	 * @throws ProcessFlowManagerServiceException
	 */
	public ProcessFlowSubmitInfo submitProcessFlow(ProcessFlowDefinitionWS processFlow)
		throws ProcessFlowManagerServiceException;

	/**
	 * Retrieve a stored process flow snapshot.
	 *
	 * @param snapshotID the ID of the snapshot. Obtained from a running process flow.
	 * @return the snapshot or null if the snapshot cannot be found.
	 * @throws ProcessFlowManagerServiceException
	 */
	public ProcessFlowDefinitionWS getSnapshot(String snapshotID) throws ProcessFlowManagerServiceException;

	/**
	 * List all stored process flow descriptors.
	 * @return list of all stored process flow descriptors.
	 */
	public List<ProcessFlowDescriptorWS> listAllDescriptors() throws ProcessFlowManagerServiceException;

	/**
	 * Get the descriptor for the given process flow.
	 * @param processFlowName the process name
	 * @return the process descriptor with the given processFlowName.
	 * @throws ProcessFlowManagerServiceException Will be thrown if the process flow is not found.
	 */
	public ProcessFlowDescriptorWS getDescriptor(String processFlowName) throws ProcessFlowManagerServiceException;

	/**
	 * Lists the descriptors of the process flows that run the given job.
	 */
	public List<ProcessFlowDescriptorWS> listConnectedProcessFlows(String jobName) throws ProcessFlowManagerServiceException;

	/**
	 * Unpublishes the process flows that run the given job and returns their descriptors.
	 */
	public List<ProcessFlowDescriptorWS> unpublishConnectedProcessFlows(String jobName) throws ProcessFlowManagerServiceException;

	/**
	 * Lists the status of every process flow that matches the given web service query, all in one
	 * list.
	 */
	public List<ProcessFlowStatus> listProcessFlowStatus(WebServiceQuery query) throws ProcessFlowManagerServiceException;

	/**
	 * Pages through the same statuses that listProcessFlowStatus returns for the query. The page
	 * number and size are longs. Pair it with getProcessFlowStatusCount on the same query to find
	 * the page count. For example, a count of 45 with a page size of 20 gives 3 pages, the last
	 * holding 5 entries.
	 */
	public List<ProcessFlowStatus> listProcessFlowStatusByPage(WebServiceQuery query, long pageNumber, long pageSize) throws ProcessFlowManagerServiceException;

	/**
	 * Counts the statuses matching the query without returning them. It is meant to be used with
	 * the same query passed to the paged listing, so the total and the pages agree.
	 */
	public long getProcessFlowStatusCount(WebServiceQuery query) throws ProcessFlowManagerServiceException;

	/**
	 * Returns the status of the process flow with the given ID. The ID identifies a submitted
	 * process flow, as in removeProcessFlowStatus, not a stored definition name.
	 */
	public ProcessFlowStatus getProcessFlowStatus(String processFlowId) throws ProcessFlowManagerServiceException;

	/**
	 * Returns the execution state of a process flow as a String rather than a full
	 * ProcessFlowStatus. The ID is the one used for getProcessFlowStatus.
	 */
	public String getExecutionState(String processFlowId)  throws ProcessFlowManagerServiceException;

	/**
	 * Remove the processflow status for a given processflow ID. The processflow id is obtained from a running processflow.
	 * @param requestID processflow ID
	 * @throws ProcessFlowManagerServiceException
	 */
	public void removeProcessFlowStatus(String requestID) throws ProcessFlowManagerServiceException;

	/**
	 * Get a list of activity descriptors that describe all installed activity plugins.
	 * @return a list of activity descriptors
	 * @throws ProcessFlowManagerServiceException
	 */
	public List<ActivityDescriptorWS> listAllActivityDescriptors() throws ProcessFlowManagerServiceException;

	/**
	 * Builds the Notification described by the given notification definition so its result can be
	 * inspected. Like every operation on this web service, failures are reported as
	 * ProcessFlowManagerServiceException.
	 */
	public Notification previewNotification(NotificationDefinition notificationDef) throws ProcessFlowManagerServiceException;

    /**
     * Get the files associated with the given processflow. These are files that were created as part of the run.
     * @param processFlowId the id of the processflow run
     * @return the file resources of the run
     * @throws ProcessFlowManagerServiceException
     */
    Collection<FileResource> getFileResources(String processFlowId) throws ProcessFlowManagerServiceException;

    /**
     * Get a list of process flows which are exposed to the web services interface.
     * @return List of exposed process flows
     * @throws ProcessFlowManagerServiceException
     */
    public List<String> getExposedProcessFlows() throws ProcessFlowManagerServiceException;

    /**
     * Expose the given process flow to the web services interface. The processflow must be valid to be exposed.
     * @param processFlowName the name of the process flow to expose
     * @return the validation results of the process flow
     * @throws ProcessFlowManagerServiceException
     */
    public ValidationResults exposeProcessFlow (String processFlowName) throws ProcessFlowManagerServiceException;

    /**
     * Remove the process flow from the web services exposed interface.
     * @param processFlowName the name of the process flow to remove
     * @throws ProcessFlowManagerServiceException
     */
    public void unExposeProcessFlow (String processFlowName) throws ProcessFlowManagerServiceException;

    /**
     * See if a process flow is exposed to the web services interface
     * @param processFlowName the name of the process flow
     * @return true if the process flow is exposed, false otherwise
     * @throws ProcessFlowManagerServiceException
     */
    public boolean isProcessFlowExposed (String processFlowName) throws  ProcessFlowManagerServiceException;

    /**
     * Get the options associated with the given process flow
     * @param processFlowName the name of the process flow
     * @return the options of the process flow
     * @throws ProcessFlowManagerServiceException
     */
    public String getProcessflowOptions(String processFlowName) throws ProcessFlowManagerServiceException;
}
