// Stand-in for the platform's JobTransactionProvider (the job side of the history store).
package com.pb.spectrum.platform.server.transaction.api.job;

import com.pb.spectrum.api.persistence.query.AggregateSelect;
import com.pb.spectrum.api.persistence.query.Select;

import java.util.Collection;
import java.util.Set;

public interface JobTransactionProvider {
    void removeJob(String jobId) throws JobTransactionException;

    void addComment(String jobId, String comment) throws JobTransactionException;

    /** Null for an unknown id. */
    JobStatus getJob(String jobId) throws JobTransactionException;

    /** Null when there is no snapshot. */
    byte[] getJobSnapshot(String jobId) throws JobTransactionException;

    Collection<String> listJobsWithBundleType(String[] bundleTypes) throws JobTransactionException;

    Set<JobStatus> listJobs(Select select) throws JobTransactionException;

    /** The page of that number (0 is the first) and size. */
    Set<JobStatus> getJobsByPage(Select select, long pageNumber, long pageSize) throws JobTransactionException;

    long getTotal(AggregateSelect select) throws JobTransactionException;
}
