// Stand-in for the platform's execution history store: the job and process-flow runs, kept in memory.
package com.pb.spectrum.platform.server.transaction.core.history;

import com.pb.spectrum.api.persistence.query.AggregateSelect;
import com.pb.spectrum.api.persistence.query.Select;
import com.pb.spectrum.platform.server.runtime.api.dataflow.DataflowProcessState;
import com.pb.spectrum.platform.server.transaction.api.history.ExecutionHistoryItem;
import com.pb.spectrum.platform.server.transaction.api.job.JobStatus;
import com.pb.spectrum.platform.server.transaction.api.job.JobTransactionException;
import com.pb.spectrum.platform.server.transaction.api.job.JobTransactionProvider;
import com.pb.spectrum.platform.server.transaction.api.processflow.ProcessFlowStatus;
import com.pb.spectrum.platform.server.transaction.api.processflow.ProcessFlowTransactionProvider;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public class ExecutionHistoryStore implements JobTransactionProvider, ProcessFlowTransactionProvider {
    public static final String JOB = "job";
    public static final String PROCESS_FLOW = "processflow";

    private final Map<String, ExecutionHistoryItem> items = new LinkedHashMap<>();
    private final Map<String, Integer> numbers = new HashMap<>();

    /** Records a run: it gets a new id and the next number of its type. */
    public synchronized ExecutionHistoryItem add(ExecutionHistoryItem item) {
        item.id = UUID.randomUUID().toString();
        item.itemID = numbers.merge(item.type, 1, Integer::sum);
        items.put(item.id, item);
        return item;
    }

    /** The run of that type with that id, its state brought up to date; null when unknown. */
    public synchronized ExecutionHistoryItem find(String id, String type) {
        refresh();
        ExecutionHistoryItem item = items.get(id);
        return item != null && item.type.equals(type) ? item : null;
    }

    /** A running item whose run time is over has succeeded. */
    private void refresh() {
        long now = System.currentTimeMillis();
        for (ExecutionHistoryItem item : items.values()) {
            // Success here comes from the clock alone, unlike the platform, where a run's outcome
            // comes from its work. finished is set to the due time, not to the moment of the
            // query.
            if (DataflowProcessState.RUNNING.name().equals(item.state) && item.due >= 0 && item.due <= now) {
                item.state = DataflowProcessState.SUCCEEDED.name();
                item.finished = new Date(item.due);
            }
        }
    }

    /** The page of that number (0 is the first) and size. */
    private synchronized List<ExecutionHistoryItem> query(Select select, long pageNumber, long pageSize) {
        refresh();
        return select.execute(items.values(), ExecutionHistoryItem::get, pageNumber * pageSize, pageSize);
    }

    private ExecutionHistoryItem job(String jobId) throws JobTransactionException {
        ExecutionHistoryItem item = find(jobId, JOB);
        if (item == null) {
            throw new JobTransactionException("Job " + jobId + " not found");
        }
        return item;
    }

    @Override
    public synchronized void removeJob(String jobId) throws JobTransactionException {
        items.remove(job(jobId).id);
    }

    @Override
    public synchronized void addComment(String jobId, String comment) throws JobTransactionException {
        job(jobId).comments.add(comment);
    }

    @Override
    public JobStatus getJob(String jobId) {
        ExecutionHistoryItem item = find(jobId, JOB);
        return item == null ? null : new JobStatus(item);
    }

    @Override
    public byte[] getJobSnapshot(String jobId) {
        ExecutionHistoryItem item = find(jobId, JOB);
        return item == null ? null : item.snapshot;
    }

    @Override
    public synchronized Collection<String> listJobsWithBundleType(String[] bundleTypes) {
        List<String> types = Arrays.asList(bundleTypes);
        return items.values().stream()
                .filter(i -> JOB.equals(i.type) && i.resourceBundles.stream().anyMatch(b -> types.contains(b.getType())))
                .map(i -> i.id).collect(Collectors.toList());
    }

    @Override
    public Set<JobStatus> listJobs(Select select) {
        return getJobsByPage(select, 0, Long.MAX_VALUE);
    }

    @Override
    public Set<JobStatus> getJobsByPage(Select select, long pageNumber, long pageSize) {
        return query(select, pageNumber, pageSize).stream().map(JobStatus::new).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    @Override
    public long getTotal(AggregateSelect select) {
        return query(select, 0, Long.MAX_VALUE).size();
    }

    @Override
    public byte[] getSnapshot(String processId) {
        ExecutionHistoryItem item = find(processId, PROCESS_FLOW);
        return item == null ? null : item.snapshot;
    }

    @Override
    public List<ProcessFlowStatus> listProcessFlowStatus(Select select) {
        return listProcessFlowStatusByPage(select, 0, Long.MAX_VALUE);
    }

    @Override
    public List<ProcessFlowStatus> listProcessFlowStatusByPage(Select select, long pageNumber, long pageSize) {
        return query(select, pageNumber, pageSize).stream().map(ProcessFlowStatus::new).collect(Collectors.toList());
    }

    @Override
    public long getProcessFlowStatusCount(AggregateSelect select) {
        return query(select, 0, Long.MAX_VALUE).size();
    }

    @Override
    public ProcessFlowStatus getProcessFlowStatus(String processId) {
        ExecutionHistoryItem item = find(processId, PROCESS_FLOW);
        return item == null ? null : new ProcessFlowStatus(item);
    }

    /** Removes the run and its run log. */
    @Override
    public synchronized void removeProcessFlowStatus(String processId) {
        ExecutionHistoryItem item = find(processId, PROCESS_FLOW);
        if (item == null) {
            throw new IllegalArgumentException("Process flow run " + processId + " not found");
        }
        items.remove(processId);
        if (item.file != null) {
            item.file.delete();
        }
    }
}
