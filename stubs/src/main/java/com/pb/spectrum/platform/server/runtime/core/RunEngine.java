// Stand-in for the platform's run engine: a run is recorded in the history store and takes a set run time.
package com.pb.spectrum.platform.server.runtime.core;

import com.g1.dcg.server.security.SecurityHelper;
import com.pb.spectrum.platform.server.common.PlatformData;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowStageDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowVersionDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.ReportInputDefinition;
import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowActivityDefinition;
import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowConfigurationException;
import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowVersionDefinition;
import com.pb.spectrum.platform.server.config.core.dataflow.DataflowConfigurationManager;
import com.pb.spectrum.platform.server.config.core.processflow.ProcessFlowConfigurationManager;
import com.pb.spectrum.platform.server.runtime.api.job.FileResource;
import com.pb.spectrum.platform.server.runtime.api.job.JobRuntimeProvider;
import com.pb.spectrum.platform.server.runtime.api.job.JobRuntimePublisher;
import com.pb.spectrum.platform.server.runtime.api.job.JobSubmitInfo;
import com.pb.spectrum.platform.server.runtime.api.job.StageStreamLocation;
import com.pb.spectrum.platform.server.runtime.api.processflow.ProcessFlowRuntimeProvider;
import com.pb.spectrum.platform.server.runtime.api.processflow.ProcessFlowRuntimePublisher;
import com.pb.spectrum.platform.server.runtime.api.processflow.ProcessFlowSubmitInfo;
import com.pb.spectrum.platform.server.runtime.api.processflow.ProcessflowSettings;
import com.pb.spectrum.platform.server.transaction.api.bundle.ResourceBundle;
import com.pb.spectrum.platform.server.transaction.api.history.ExecutionHistoryItem;
import com.pb.spectrum.platform.server.transaction.api.report.ReportDescriptor;
import com.pb.spectrum.platform.server.transaction.core.history.ExecutionHistoryStore;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import static com.pb.spectrum.platform.server.runtime.api.dataflow.DataflowProcessState.CANCELED;
import static com.pb.spectrum.platform.server.runtime.api.dataflow.DataflowProcessState.PAUSED;
import static com.pb.spectrum.platform.server.runtime.api.dataflow.DataflowProcessState.RUNNING;

public class RunEngine implements JobRuntimeProvider, JobRuntimePublisher, ProcessFlowRuntimeProvider,
        ProcessFlowRuntimePublisher {
    /** The state of a process-flow run that was stopped. */
    public static final String STOPPED = "STOPPED";

    private final ExecutionHistoryStore store;
    private final DataflowConfigurationManager dataflows;
    private final ProcessFlowConfigurationManager processFlows;
    private final File logDir;
    private volatile long runTime;

    public RunEngine(ExecutionHistoryStore store, DataflowConfigurationManager dataflows,
            ProcessFlowConfigurationManager processFlows, File home) {
        this.store = store;
        this.dataflows = dataflows;
        this.processFlows = processFlows;
        this.logDir = new File(home, "logs");
    }

    /** How long each new run takes in milliseconds (0: it is over at once; negative: until cancelled or stopped). */
    public void setRunTime(long runTime) {
        this.runTime = runTime;
    }

    private ExecutionHistoryItem start(String type, String name, String snapshotXml) {
        ExecutionHistoryItem item = new ExecutionHistoryItem();
        item.type = type;
        item.name = name;
        item.user = SecurityHelper.getLoggedInUser();
        item.started = new Date();
        item.state = RUNNING.name();
        // In this stub a run carries out no work and only its clock decides when it ends. With
        // runTime 5000 and a start at millis 1000, due is 6000, and the history store marks the
        // run succeeded once the time passes 6000. A negative runTime gives -1, so the run stays
        // running until it is cancelled or stopped, whereas the platform ends a run when its work
        // ends.
        item.due = runTime < 0 ? -1 : item.started.getTime() + runTime;
        item.snapshot = snapshotXml.getBytes(StandardCharsets.UTF_8);
        return item;
    }

    /**
     * A stage named after a bundle type (platform data runs.bundleStages) leaves a bundle of that type; each report
     * input leaves a report of its name (nothing is rendered, so it has no output format).
     */
    @Override
    public JobSubmitInfo submitJobDataflow(DataflowVersionDefinition job) {
        ExecutionHistoryItem item = start(ExecutionHistoryStore.JOB, job.getName(), dataflows.exportDataflow(job));
        List<String> bundleStages = PlatformData.list("runs.bundleStages");
        for (DataflowStageDefinition stage : job.getStages()) {
            if (bundleStages.contains(stage.getName())) {
                String location = stage.getServerId() != null ? stage.getServerId() : "local";
                item.resourceBundles.add(new ResourceBundle(UUID.randomUUID().toString(), stage.getId(), stage.getName(),
                        job.getName(), Collections.singletonMap(location, "bundle:" + stage.getId())));
            }
        }
        for (ReportInputDefinition report : job.getReportInputs()) {
            item.reports.add(new ReportDescriptor(UUID.randomUUID().toString(), report.getName()));
        }
        store.add(item);
        return new JobSubmitInfo(item.id, item.itemID, item.name);
    }

    @Override
    public List<StageStreamLocation> getJobStreams(String jobName) {
        DataflowVersionDefinition dataflow = dataflows.getDataflow(jobName);
        if (dataflow == null) {
            throw new IllegalArgumentException("Job " + jobName + " not found");
        }
        return dataflow.getStages().stream().map(s -> new StageStreamLocation(s.getId(), s.getName(), s.getServerId()))
                .collect(Collectors.toList());
    }

    /** The run, which must be in one of the given states. */
    private ExecutionHistoryItem item(String id, String type, String... states) {
        ExecutionHistoryItem item = store.find(id, type);
        if (item == null) {
            throw new IllegalArgumentException("Run " + id + " not found");
        }
        for (String state : states) {
            if (state.equals(item.state)) {
                return item;
            }
        }
        throw new IllegalStateException("Run " + id + " is " + item.state);
    }

    @Override
    public void pauseJob(String jobId, String jobName) {
        synchronized (store) {
            ExecutionHistoryItem item = item(jobId, ExecutionHistoryStore.JOB, RUNNING.name());
            item.state = PAUSED.name();
            // Pausing turns the end time into time left, and resuming turns it back, so a pause
            // uses up no run time. For example, due 6000 paused at millis 4000 keeps 2000 left,
            // and a resume at 9000 sets due to 11000.
            item.due = item.due < 0 ? -1 : Math.max(0, item.due - System.currentTimeMillis());
        }
    }

    @Override
    public void resumeJob(String jobId, String jobName) {
        synchronized (store) {
            ExecutionHistoryItem item = item(jobId, ExecutionHistoryStore.JOB, PAUSED.name());
            item.state = RUNNING.name();
            item.due = item.due < 0 ? -1 : System.currentTimeMillis() + item.due;
        }
    }

    @Override
    public void cancelJob(String jobId, String jobName) {
        synchronized (store) {
            ExecutionHistoryItem item = item(jobId, ExecutionHistoryStore.JOB, RUNNING.name(), PAUSED.name());
            item.state = CANCELED.name();
            item.finished = new Date();
        }
    }

    /** Runs the stored flow, which must not be checked out, with the options of the settings, else its own. */
    @Override
    public ProcessFlowSubmitInfo submitProcessFlow(String processFlowId, ProcessflowSettings settings) throws Exception {
        ProcessFlowVersionDefinition definition = processFlows.getDefinition(processFlowId);
        if (processFlows.isCheckedOut(processFlowId)) {
            throw new ProcessFlowConfigurationException("Process flow " + processFlowId + " is checked out and cannot be started");
        }
        return run(definition, settings != null && settings.getOptions() != null ? settings.getOptions()
                : processFlows.getProcessFlowOptions(processFlowId));
    }

    @Override
    public ProcessFlowSubmitInfo submitProcessFlowDefinition(ProcessFlowVersionDefinition definition) throws Exception {
        return run(definition, null);
    }

    /** Records the run and writes its run log under the home folder's logs. */
    private ProcessFlowSubmitInfo run(ProcessFlowVersionDefinition definition, String options) throws Exception {
        ExecutionHistoryItem item = start(ExecutionHistoryStore.PROCESS_FLOW, definition.getName(),
                processFlows.exportProcessFlow(definition));
        store.add(item);
        List<String> lines = new ArrayList<>();
        lines.add(item.started + " process flow " + item.name + " run " + item.itemID + " (" + item.id + ") started by "
                + item.user);
        lines.add("options: " + options);
        if (definition.getActivities() != null) {
            for (ProcessFlowActivityDefinition activity : definition.getActivities()) {
                lines.add("activity " + activity.getActivityId() + ": " + activity.getActivityName());
            }
        }
        logDir.mkdirs();
        File log = new File(logDir, "processflow-" + item.name + "-" + item.itemID + ".log");
        // The log holds only the start line, the options and the activity list, since no activity
        // is carried out in this stub. The run stays RUNNING until its run time is over or it is
        // stopped.
        Files.write(log.toPath(), lines, StandardCharsets.UTF_8);
        item.file = log;
        return new ProcessFlowSubmitInfo(item.id, item.itemID);
    }

    @Override
    public void stopProcessFlow(String processId) throws IOException {
        ExecutionHistoryItem item;
        synchronized (store) {
            item = item(processId, ExecutionHistoryStore.PROCESS_FLOW, RUNNING.name());
            item.state = STOPPED;
            item.finished = new Date();
        }
        Files.write(item.file.toPath(), Collections.singletonList(item.finished + " stopped"), StandardCharsets.UTF_8,
                StandardOpenOption.APPEND);
    }

    @Override
    public Collection<FileResource> getClientFiles(String processFlowId) {
        ExecutionHistoryItem item = store.find(processFlowId, ExecutionHistoryStore.PROCESS_FLOW);
        return item == null || item.file == null ? new ArrayList<>()
                : Collections.singletonList(new FileResource(item.file.getName(), item.file.getAbsolutePath()));
    }
}
