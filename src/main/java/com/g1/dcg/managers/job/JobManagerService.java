package com.g1.dcg.managers.job;

import com.g1.dcg.managers.api.WebServiceQuery;
import com.g1.dcg.managers.common.JobManagerServiceException;
import com.g1.dcg.managers.dataflow.DataflowDefinitionWS;
import com.pb.spectrum.platform.server.config.api.dataflow.NotificationDefinition;
import com.pb.spectrum.platform.server.config.api.notification.Notification;
import com.pb.spectrum.platform.server.runtime.api.job.JobSubmitInfo;
import com.pb.spectrum.platform.server.runtime.api.job.StageStreamLocation;

import java.util.List;
import java.util.Set;

import javax.jws.WebService;

/**
 * 
 * Web service for job handling, including:
 * 
 * <ul>
 *     <li>Job submission</li>
 *     <li>Job removal</li>
 *     <li>Pausing a job</li>
 *     <li>Resuming a job</li>
 *     <li>Canceling a job</li>
 *     <li>Querying the state of a job</li>
 * </ul>
 */
@WebService()
public interface JobManagerService {

	/**
	 * Retrieves the maximum malformed records allowed
	 * 
	 * @return long, the maximum malformed records
	 * @throws com.g1.dcg.managers.common.JobManagerServiceException 
	 */
	long getMaximumMalformedRecords() throws JobManagerServiceException;

	/**
	 * Sets the maximum malformed records allowed
	 * 
	 * @param maxMalformedRecords
	 */
	void setMaximumMalformedRecords(long maxMalformedRecords);

	/**
	 * Removes the job.
	 * 
	 * @param jobId
	 * @throws com.g1.dcg.managers.common.JobManagerServiceException 
	 */
	void removeJob(String jobId) throws JobManagerServiceException;


	/**
	 * Returns job.<br>
	 * 
	 * @param jobId
	 * @return job result
	 * @throws JobManagerServiceException 
	 */
	JobResult getJob(String jobId) throws JobManagerServiceException;

	/**
	 * Returns job snapshot.<br>
	 * 
	 * @param jobId
	 * @return The snapshot definition of the given job
	 * @throws JobManagerServiceException 
	 */
	DataflowDefinitionWS getJobSnapshot(String jobId) throws JobManagerServiceException;
	
	/**
	 * Submits a job.<br>
	 * 
	 * @param definition
	 * @return the resulting job submission info
	 * @throws JobManagerServiceException 
	 */
	JobSubmitInfo submitJob(DataflowDefinitionWS definition) throws JobManagerServiceException;

	/**
	 * Pauses job.<br>
	 * 
	 * @param jobId
	 * @param jobName
	 * @throws JobManagerServiceException 
	 */
	void pauseJob(String jobId, String jobName) throws JobManagerServiceException;
	
	/**
	 * Resumes job.<br>
	 * 
	 * @param jobId
	 * @param jobName
	 * @throws JobManagerServiceException 
	 */
	void resumeJob(String jobId, String jobName) throws JobManagerServiceException;

	/**
	 * Cancels job.<br>
	 * 
	 * @param jobId
	 * @param jobName
	 * @throws JobManagerServiceException 
	 */
	void cancelJob(String jobId, String jobName) throws JobManagerServiceException;
	
	/**
	 * Add Comment to Job.<br>
	 * 
	 * @param jobId
	 * @param comment
	 * @throws JobManagerServiceException 
	 */
	void addCommentToJob(String jobId, String comment) throws JobManagerServiceException;

	/**
	 * Query the execution state of a job.<br>
	 * 
	 * @param jobId
	 * @return The execution state of the job
	 * @throws JobManagerServiceException 
	 */
	String getExecutionState(String jobId) throws JobManagerServiceException;
	
	/**
	 * Lists jobs matching the query.<br>
	 * 
	 * @param query  
	 * 
	 * @return a set of job results
	 * @throws JobManagerServiceException 
	 */ 
	
	Set<JobResult> listJobs(WebServiceQuery query) throws JobManagerServiceException;
	
	
	/**
	 * Lists the requested page of jobs matching the query<br>
	 * 
	 * @param query A WebServiceQuery
	 * @param pageNumber
	 * @param pageSize
	 * 
	 * @return A set of JobResult's matching the query
	 * @throws JobManagerServiceException 
	 */ 
	
	Set<JobResult> getJobsByPage(WebServiceQuery query, long pageNumber, long pageSize) throws JobManagerServiceException;
	
	
	/**
	 * Returns the total number of jobs that satisfy the query<br>
	 * 
	 * @param query A WebServiceQuery
	 * 
	 * @return the total number of jobs that satisfy the query 
	 * @throws JobManagerServiceException 
	 */ 
	
	long getTotalCount(WebServiceQuery query) throws JobManagerServiceException;	


	/**
	 * Lists the names of the exposed jobs<br>
	 * 
	 * @return A list of exposed job names
	 * @throws JobManagerServiceException 
	 */ 
	
	List<String> getExposedJobs() throws JobManagerServiceException;

	/**
	 * Preview a notification
	 * 
	 * @param notificationDefinition
	 * @return a notification
	 * @throws JobManagerServiceException 
	 */
	Notification previewNotification(NotificationDefinition notificationDefinition) throws JobManagerServiceException;

	
	/**
	  * Gets a list of job streams<br>
	  *
	  * @param jobName
	  * @return a list of StageStreamLocations
	  * 
	  * @throws JobManagerServiceException 
	  */
	List<StageStreamLocation> getJobStreams (String jobName) throws JobManagerServiceException;
}
