package com.g1.dcg.managers.job;

import com.g1.dcg.manager.Manager;
import com.g1.dcg.managers.api.MapEntry;
import com.g1.dcg.managers.api.SortOrder;
import com.g1.dcg.managers.api.WebServiceQuery;
import com.g1.dcg.managers.common.JobManagerServiceException;
import com.g1.dcg.managers.dataflow.DataflowDefinitionConverter;
import com.g1.dcg.managers.dataflow.DataflowDefinitionWS;
import com.g1.dcg.managers.util.FieldTranslator;
import com.g1.dcg.managers.util.SelectQueryTranslator;
import com.g1.dcg.server.perfmon.Monitor;
import com.g1.dcg.server.perfmon.MonitorFactory;
import com.pb.spectrum.api.persistence.query.AggregateSelect;
import com.pb.spectrum.api.persistence.query.Select;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowVersionDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.NotificationDefinition;
import com.pb.spectrum.platform.server.config.api.notification.Notification;
import com.pb.spectrum.platform.server.config.core.dataflow.DataflowConfigurationManager;
import com.pb.spectrum.platform.server.config.core.job.JobConfigurationManager;
import com.pb.spectrum.platform.server.config.core.notification.NotificationConfigurationManager;
import com.pb.spectrum.platform.server.runtime.api.job.JobRuntimeProvider;
import com.pb.spectrum.platform.server.runtime.api.job.JobRuntimePublisher;
import com.pb.spectrum.platform.server.runtime.api.job.JobSubmitInfo;
import com.pb.spectrum.platform.server.runtime.api.job.StageStreamLocation;
import com.pb.spectrum.platform.server.transaction.api.bundle.ResourceBundleTransactionException;
import com.pb.spectrum.platform.server.transaction.api.history.ExecutionHistoryItem;
import com.pb.spectrum.platform.server.transaction.api.job.JobStatus;
import com.pb.spectrum.platform.server.transaction.api.job.JobTransactionException;
import com.pb.spectrum.platform.server.transaction.api.job.JobTransactionProvider;
import com.pb.spectrum.platform.server.transaction.api.report.ReportTransactionException;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.jws.WebParam;
import javax.jws.WebService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Service implementation for JobManagerService.
 */
@Manager
@WebService(serviceName = "JobManagerService",
    portName = "JobManagerServicePortType",
    endpointInterface = "com.g1.dcg.managers.job.JobManagerService")
public class JobManagerServiceImpl implements JobManagerService
{
    /**
     * Jobs holding a bundle of one of these types are the only ones the resourceBundles branch
     * searches. Each such job gets its own filtered query.
     */
    private static final String[] DEFAULT_BUNDLE_TYPES = { "IntraflowMatchAnalysisData", "InterflowMatchAnalysisData",
            "TransactionalMatchAnalysisData" };

    private Log log = LogFactory.getLog(getClass());

    private JobRuntimeProvider jobRuntimeProvider;

    private JobRuntimePublisher jobRuntimePublisher;

    private DataflowConfigurationManager dataflowConfigManager;

    private JobConfigurationManager jobConfigManager;

    private JobTransactionProvider jobTransactionProvider;

    private NotificationConfigurationManager notificationConfigManager;

    private DataflowDefinitionConverter converter;


    /**
     * Sets the job runtime provider
     * 
     * @param runtimeProvider
     *            The job runtime provider to be used.
     */
    public void setJobRuntimeProvider(JobRuntimeProvider runtimeProvider)
    {
        jobRuntimeProvider = runtimeProvider;
    }


    /**
     * Sets the job runtime publisher
     * 
     * @param runtimePublisher
     *            The job runtime publisher to be used.
     */
    public void setJobRuntimePublisher(JobRuntimePublisher runtimePublisher)
    {
        jobRuntimePublisher = runtimePublisher;
    }


    /**
     * Sets the dataflow configuration manager for this service to use.
     * 
     * @param configManager
     *            The dataflow configuration manager to use.
     */
    public void setDataflowConfigurationManager(DataflowConfigurationManager configManager)
    {
        dataflowConfigManager = configManager;
    }


    /**
     * Sets the job configuration manager for this service to use.
     * 
     * @param jobConfigurationManager
     *            The job configuration manager to use.
     */
    public void setJobConfigurationManager(JobConfigurationManager jobConfigurationManager)
    {
        jobConfigManager = jobConfigurationManager;
    }


    /**
     * Sets the job transaction provider for this service to use.
     * 
     * @param transProvider
     *            The job transaction provider to use.
     */
    public void setJobTransactionProvider(JobTransactionProvider transProvider)
    {
        jobTransactionProvider = transProvider;
    }


    /**
     * Sets the notification configuration manager for this service to use.
     * 
     * @param configManager
     *            The notification configuration manager to use
     */
    public void setNotificationConfigurationManager(NotificationConfigurationManager configManager)
    {
        notificationConfigManager = configManager;
    }


    /**
     * Sets the dataflow definition converter for this service to use.
     * 
     * @param converter
     *            The dataflow definition converter to use
     */
    public void setConverter(DataflowDefinitionConverter converter)
    {
        this.converter = converter;
    }


    /**
     * Every failure from the configuration manager reaches callers as JobManagerServiceException,
     * whether it was checked or unchecked.
     */
    @Override
    public long getMaximumMalformedRecords() throws JobManagerServiceException
    {
        try
        {
            return jobConfigManager.getMaximumMalformedRecords();
        }
        catch (Exception e)
        {
            throw new JobManagerServiceException(e);
        }
    }


    /**
     * Unlike most operations here, failures are not wrapped and reach the caller exactly as
     * thrown.
     */
    @Override
    @Deprecated
    public void setMaximumMalformedRecords(long maximumMalformedRecords)
    {
        this.jobConfigManager.setMaximumMalformedRecords(maximumMalformedRecords);
    }


    @Override
    public void removeJob(String id) throws JobManagerServiceException
    {
        try
        {
            jobTransactionProvider.removeJob(id);
        }
        catch (Exception e)
        {
            throw new JobManagerServiceException(e);
        }
    }


    /**
     * An unknown id gives null rather than an exception. getExecutionState treats the same case as
     * an error.
     */
    @Override
    public JobResult getJob(String jobId) throws JobManagerServiceException
    {
        try
        {
            JobStatus job = jobTransactionProvider.getJob(jobId);
            if (job == null)
            {
                return null;
            }
            else
            {
                return new JobResult(job);
            }
        }
        catch (Exception e)
        {
            throw new JobManagerServiceException(e);
        }
    }


    @Override
    public List<StageStreamLocation> getJobStreams(String jobName) throws JobManagerServiceException
    {
        try
        {
            return jobRuntimeProvider.getJobStreams(jobName);
        }
        catch (Exception e)
        {
            throw new JobManagerServiceException(e);
        }
    }


    @Override
    public DataflowDefinitionWS getJobSnapshot(String jobId) throws JobManagerServiceException
    {
        try
        {
            // The snapshot is stored as dataflow XML bytes. Null means no snapshot exists, and it
            // is passed on as null rather than as an error.
            byte[] dataflowDefinitionXml = jobTransactionProvider.getJobSnapshot(jobId);
            if (dataflowDefinitionXml == null)
            {
                return null;
            }
            // The XML is parsed into the platform definition first, because the converter turns a
            // DataflowVersionDefinition into the web service form.
            DataflowVersionDefinition dataflowVersionDefinition = dataflowConfigManager
                    .parseDataflowXML(dataflowDefinitionXml);
            return converter.convert(dataflowVersionDefinition);
        }
        catch (Exception e)
        {
            throw new JobManagerServiceException(e);
        }
    }

    @Override
    public JobSubmitInfo submitJob(DataflowDefinitionWS jobDefinition) throws JobManagerServiceException
    {
        Monitor monitor = MonitorFactory.start("JobManagerService");
        try
        {
            // The guard avoids building the trace string when tracing is off.
            if (log.isTraceEnabled())
            {
                log.trace("submitJob jobDefinitionId=" + jobDefinition.getId());
            }
            // The web service definition is converted into the platform form before the runtime
            // provider receives it.
            DataflowVersionDefinition job = converter.convert(jobDefinition);
            return jobRuntimeProvider.submitJobDataflow(job);
        }
        catch (Exception e)
        {
            throw new JobManagerServiceException(e);
        }
        finally
        {
            monitor.stop();
        }
    }


    @Override
    public void pauseJob(@WebParam(name = "jobId")
    String jobId, @WebParam(name = "jobName")
    String jobName) throws JobManagerServiceException
    {
        try
        {
            jobRuntimePublisher.pauseJob(jobId, jobName);
        }
        catch (Exception e)
        {
            throw new JobManagerServiceException(e);
        }
    }


    @Override
    public void resumeJob(@WebParam(name = "jobId")
    String jobId, @WebParam(name = "jobName")
    String jobName) throws JobManagerServiceException
    {
        try
        {
            jobRuntimePublisher.resumeJob(jobId, jobName);
        }
        catch (Exception e)
        {
            throw new JobManagerServiceException(e);
        }
    }


    /**
     * Nothing is wrapped here, so any runtime exception from the publisher reaches the caller
     * unchanged.
     */
    @Override
    public void cancelJob(@WebParam(name = "jobId")
    String jobId, @WebParam(name = "jobName")
    String jobName)
    {
        jobRuntimePublisher.cancelJob(jobId, jobName);
    }


    @Override
    public void addCommentToJob(String jobId, String comment) throws JobManagerServiceException
    {
        try
        {
            jobTransactionProvider.addComment(jobId, comment);
        }
        catch (Exception e)
        {
            throw new JobManagerServiceException(e);
        }
    }


    @Override
    public String getExecutionState(String jobId) throws JobManagerServiceException
    {
        try
        {
            JobStatus job = jobTransactionProvider.getJob(jobId);
            if (job == null)
            {
                // This is thrown inside the try. The clause below rethrows it unchanged, so
                // callers see this message rather than a wrapped copy.
                throw new JobManagerServiceException("Job " + jobId + " not found");
            }
            return job.getStatus();
        }
        catch (JobTransactionException e)
        {
            throw new JobManagerServiceException(e);
        }
        catch (JobManagerServiceException e)
        {
            // Keep this clause before catch (Exception). That way the not-found exception is
            // rethrown as is instead of being wrapped a second time.
            throw e;
        }
        catch (Exception e)
        {
            throw new JobManagerServiceException(e);
        }
    }


    @Override
    public Set<JobResult> listJobs(WebServiceQuery query) throws JobManagerServiceException
    {
        try
        {
            Set<JobStatus> jobs;
            // A join that names resourceBundles switches to the combined search, which requires a
            // filter containing '('. A null join, or one without that entry, takes the plain
            // query.
            if (query.getJoin() != null && query.getJoin().contains("resourceBundles"))
            {
                /*
                 * If this is a combined search, then we first find the intersection of jobs which are in the filter, and
                 * the jobs which have a resource bundle of the correct type.
                 */
                jobs = queryResourceBundleJobs(query);
            }
            else
            {
                jobs = queryJobs(query);
            }

            return translateJobs(jobs);
        }
        catch (Exception e)
        {
            throw new JobManagerServiceException(e);
        }
    }


    @Override
    public Set<JobResult> getJobsByPage(WebServiceQuery query, long start, long end) throws JobManagerServiceException
    {
        try
        {
            Set<JobStatus> jobs;
            // The branch rule is the same as in listJobs: only a join naming resourceBundles takes
            // the combined search.
            if (query.getJoin() != null && query.getJoin().contains("resourceBundles"))
            {
                // end is forwarded as the helpers' count argument, so it is used as the page size
                // rather than as an end index.
                jobs = queryResourceBundleJobsByPage(query, start, end);
            }
            else
            {
                jobs = queryJobsByPage(query, start, end);
            }
            return translateJobs(jobs);
        }
        catch (Exception e)
        {
            throw new JobManagerServiceException(e);
        }
    }


    @Override
    public long getTotalCount(WebServiceQuery query) throws JobManagerServiceException
    {
        long result = 0l;

        try
        {
            // Counting always goes through the plain query, and the resourceBundles join is not
            // consulted.
            result = queryJobsCount(query);
        }
        catch (Exception e)
        {
            throw new JobManagerServiceException(e);
        }

        return result;
    }


    /**
     * Queries jobs for combined search.
     * 
     * @param query
     *            The query to perform.
     * @return The set of jobs that match the given search
     * @throws JobTransactionException
     *             If the search could not be performed.
     * @throws IOException
     *             If a search expression in the query was malformed.
     */
    private Set<JobStatus> queryResourceBundleJobs(WebServiceQuery query) throws JobTransactionException, IOException
    {
        /*
         * First we find the intersection of jobs which are in the filter, and the jobs which have a resource bundle of
         * the correct type. We do the intersection by executing a select for each job that matches both conditions, and
         * then aggregating the result.
         */
        /*
         * Find the first opening parenthesis, and then take everything before the parenthesis.
         */
        int lIndex = query.getFilter().indexOf('(');
        // Everything before the first '(' is kept as the job part of the filter. The filter must
        // be non-null and contain '('. Without one, indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException, which listJobs wraps. Example: "user='u1' and
        // (type='T')" keeps "user='u1' and ", so the per-job filter becomes "user='u1' and
        // id=:id". The kept part must therefore end with a connective.
        String jobFilter = query.getFilter().substring(0, lIndex);
        // Caller variables are copied once. The loop then overwrites "id" on every pass, so a
        // caller variable named id is replaced.
        Map<String, Object> parameters = new HashMap<String, Object>();
        if (query.getVariables() != null)
        {
            for (MapEntry entry : query.getVariables())
            {
                parameters.put((String) entry.getKey(), entry.getValue());
            }
        }

        // Get all of the jobs with the given resource bundle type.
        Collection<String> jobIds = jobTransactionProvider.listJobsWithBundleType(DEFAULT_BUNDLE_TYPES);

        // Now we will run a separate query for each job in this set
        Set<JobStatus> jobs = new HashSet<JobStatus>();

        // There is one select per bundle job. An empty id collection returns an empty set, and the
        // number of queries grows with the number of such jobs.
        for (String jobId : jobIds)
        {
            // Build the filter
            String currentFilter = jobFilter + " id=:id";
            parameters.put("id", jobId);

            // Actually perform the query
            Select select = SelectQueryTranslator.getInstance()
                    .createSelect(ExecutionHistoryItem.class, FieldTranslator.JOB, currentFilter, parameters);

            // Each select requires both the caller's conditions and this id. Adding the results
            // together therefore yields only jobs that meet both.
            Set<JobStatus> currentJobs = jobTransactionProvider.listJobs(select);

            // Perform the union
            jobs.addAll(currentJobs);
        }

        return jobs;
    }


    /**
     * Queries jobs without Resource Bundle Type.
     * 
     * @param query
     *            The query to perform.
     * @return The set of jobs that match the given search
     * @throws JobTransactionException
     *             If the search could not be performed.
     * @throws IOException
     *             If a search expression in the query was malformed.
     */
    private Set<JobStatus> queryJobs(WebServiceQuery query) throws IOException, JobTransactionException
    {
        Select select = SelectQueryTranslator.getInstance().createSelect(ExecutionHistoryItem.class,
                FieldTranslator.JOB, query);

        // This lifts any default row limit so the unpaged listing returns every matching job.
        select.setMaxResults(Integer.MAX_VALUE);

        return jobTransactionProvider.listJobs(select);
    }


    /**
     * Queries jobs for combined search by page.
     * 
     * @param query
     *            The query to perform.
     * @param start
     *            The start index of the page to retrieve
     * @param count
     *            The size of the page to retrieve
     * @return A page of jobs found by the given query
     * @throws JobTransactionException
     *             If the search could not be performed.
     * @throws IOException
     *             If a search expression in the query was malformed.
     */
    private Set<JobStatus> queryResourceBundleJobsByPage(WebServiceQuery query, long start, long count)
            throws JobTransactionException, IOException
    {
        /*
         * Find the first opening parenthesis, and then take everything before the parenthesis.
         */
        int lIndex = query.getFilter().indexOf('(');
        // The same rule as in queryResourceBundleJobs applies. The filter must contain '(', and
        // the text before it must end with a connective that can be followed by "id=:id".
        String jobFilter = query.getFilter().substring(0, lIndex);
        Map<String, Object> parameters = new HashMap<String, Object>();
        if (query.getVariables() != null)
        {
            for (MapEntry entry : query.getVariables())
            {
                parameters.put((String) entry.getKey(), entry.getValue());
            }
        }
        // The same ordering is applied to every per-job select.
        List<SortOrder> orders = query.getOrdering();

        // Get all of the jobs with the given resource bundle type.
        Collection<String> jobIds = jobTransactionProvider.listJobsWithBundleType(DEFAULT_BUNDLE_TYPES);

        // Now we will run a separate query for each job in this set
        Set<JobStatus> jobs = new LinkedHashSet<JobStatus>();

        // Each per-job select matches at most its one job, so start (the page number) and count
        // (the page size) are applied to the combined set, in the order of the bundle jobs.
        for (String jobId : jobIds)
        {
            // Build the filter
            String currentFilter = jobFilter + " id=:id";
            parameters.put("id", jobId);

            // Actually perform the query
            Select select = SelectQueryTranslator.getInstance()
                    .createSelect(ExecutionHistoryItem.class, FieldTranslator.JOB, currentFilter, parameters);

            if (orders != null)
            {
                orders.forEach(o ->
                {
                    // Sort fields arrive as web service field names and must be mapped to
                    // persistence fields before ordering.
                    select.orderBy(FieldTranslator.convertField(FieldTranslator.JOB, o.getField()), o.isAscending());
                });
            }

            Set<JobStatus> currentJobs = jobTransactionProvider.listJobs(select);

            // Perform the union
            jobs.addAll(currentJobs);
        }

        return jobs.stream().skip(start * count).limit(count).collect(Collectors.toSet());
    }


    /**
     * Queries jobs without Resource Bundle Type by page.
     * 
     * @param query
     *            The query to perform.
     * @param start
     *            The start index of the page to retrieve
     * @param count
     *            The size of the page to retrieve
     * @return A page of jobs found by the given query
     * @throws JobTransactionException
     *             If the search could not be performed.
     * @throws IOException
     *             If a search expression in the query was malformed.
     */
    private Set<JobStatus> queryJobsByPage(WebServiceQuery query, long start, long count)
            throws IOException, JobTransactionException
    {
        Select select = SelectQueryTranslator.getInstance().createSelect(ExecutionHistoryItem.class,
                FieldTranslator.JOB, query);

        List<SortOrder> orders = query.getOrdering();

        // Ordering decides which rows fall into the requested page. The returned set does not keep
        // that order.
        if (orders != null)
        {
            orders.forEach(o ->
            {
                select.orderBy(FieldTranslator.convertField(FieldTranslator.JOB, o.getField()), o.isAscending());
            });
        }

        return jobTransactionProvider.getJobsByPage(select, start, count);
    }


    /**
     * Queries job count which matched query.
     * 
     * @param query
     *            The query to perform.
     * @return The job number which matched the query
     * @throws JobTransactionException
     *             If the search could not be performed.
     * @throws IOException
     *             If a search expression in the query was malformed.
     */
    private long queryJobsCount(WebServiceQuery query) throws IOException, JobTransactionException
    {
        AggregateSelect select = SelectQueryTranslator.getInstance().createAggregateSelect(ExecutionHistoryItem.class,
                FieldTranslator.JOB, query);

        // As in queryJobs, this lifts the row limit so the aggregate counts all matches.
        select.setMaxResults(Integer.MAX_VALUE);

        return jobTransactionProvider.getTotal(select);
    }


    @Override
    public List<String> getExposedJobs() throws JobManagerServiceException
    {
        try
        {
            return jobConfigManager.listExposedJobs();
        }
        catch (Exception e)
        {
            throw new JobManagerServiceException(e);
        }
    }


    /**
     * Translates a set of JobStatus objects into a set of JobResult objects.
     * 
     * @param jobs
     *            A set of jobStatus's
     * @return A corresponding set of JobResult objects
     * @throws ReportTransactionException
     *             If the report descriptions of any of the jobs cannot be retrieved
     */
    private Set<JobResult> translateJobs(Set<JobStatus> jobs)
            throws ReportTransactionException, ResourceBundleTransactionException
    {
        // JobResult does not override equals, so each job gives its own entry even if two describe
        // the same id. The set has no particular order, and null input gives an empty set.
        Set<JobResult> results = new HashSet<JobResult>();
        if (jobs != null)
        {
            for (JobStatus job : jobs)
            {
                results.add(new JobResult(job));
            }
        }
        return results;
    }


    @Override
    public Notification previewNotification(NotificationDefinition notificationDefinition)
            throws JobManagerServiceException
    {
        try
        {
            // Create a set of template variables to use
            Map<String, String> parameters = new HashMap<String, String>();
            // Each template variable maps to its own name in capitals, so the preview shows where
            // each value would appear. Keys must match the variable names the templates use. Note
            // that comment renders as COMMENTS.
            parameters.put("jobId", "JOB_ID");
            parameters.put("jobName", "JOB_NAME");
            parameters.put("username", "USERNAME");
            parameters.put("status", "STATUS");
            parameters.put("startTime", "START_TIME");
            parameters.put("endTime", "END_TIME");
            parameters.put("comment", "COMMENTS");
            parameters.put("recordsProcessed", "RECORDS_PROCESSED");
            parameters.put("recordsSucceeded", "RECORDS_SUCCEEDED");
            parameters.put("recordsFailed", "RECORDS_FAILED");
            parameters.put("recordsMalformed", "RECORDS_MALFORMED");
            return notificationConfigManager.previewNotification(notificationDefinition.getSubjectTemplate(),
                    notificationDefinition.getMessageTemplate(), notificationDefinition.getDestinations(), parameters);
        }
        catch (Exception e)
        {
            throw new JobManagerServiceException(e);
        }
    }
}
