/*
 * Drives the job manager service as admin against the shared test server: the job life cycle from
 * running to removed, the malformed-record limit, reports, comments, exposed jobs and notification
 * preview. dataflow() is the shared factory that JobHistoryQueryTest also imports. Tests that need
 * a job to stay running set the engine's run time to -1, and finishRunsAtOnce sets it back to 0
 * after each test so that submitted jobs finish on submit.
 */
package com.g1.dcg.managers.job;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;

import com.g1.dcg.managers.ManagementServer;
import com.g1.dcg.managers.TestServer;
import com.g1.dcg.managers.common.JobManagerServiceException;
import com.g1.dcg.managers.dataflow.DataflowDefinitionWS;
import com.g1.dcg.managers.dataflow.DataflowManagerService;
import com.g1.dcg.managers.dataflow.ReportInputDefinitionWS;
import com.g1.dcg.managers.dataflow.StageDefinitionWS;
import com.pb.spectrum.platform.server.config.api.dataflow.NotificationDefinition;
import com.pb.spectrum.platform.server.config.api.notification.Notification;
import com.pb.spectrum.platform.server.runtime.api.job.StageStreamLocation;
import com.pb.spectrum.platform.server.runtime.core.RunEngine;

/** The jobs of JobManagerService, called through a client of the started server as user admin. */
public class JobManagerServiceTest {
    private final JobManagerService jobs = TestServer.client(JobManagerService.class, "JobManagerService");

    @After
    public void finishRunsAtOnce() {
        TestServer.get(RunEngine.class).setRunTime(0);
    }

    /**
     * Stage ids are strings starting at 1: dataflow("x", "A", "B") gives stage "1" running A and
     * stage "2" running B.
     */
    static DataflowDefinitionWS dataflow(String name, String... stages) {
        DataflowDefinitionWS dataflow = new DataflowDefinitionWS();
        dataflow.setId(name);
        for (int i = 0; i < stages.length; i++) {
            dataflow.getStages().add(new StageDefinitionWS(String.valueOf(i + 1), stages[i]));
        }
        return dataflow;
    }

    @Test
    public void malformedRecordLimit() throws Exception {
        jobs.setMaximumMalformedRecords(250);
        assertEquals(250, jobs.getMaximumMalformedRecords());
    }

    @Test
    public void runningJobIsPausedResumedCancelledAndRemoved() throws Exception {
        // Run time -1 holds the job in RUNNING so it can be paused and resumed. Pause, resume and
        // cancel each take the job's id and its name.
        TestServer.get(RunEngine.class).setRunTime(-1);
        String id = jobs.submitJob(dataflow("jobRun", "ReadFromFile", "WriteToFile")).getId();
        assertEquals("RUNNING", jobs.getExecutionState(id));
        jobs.pauseJob(id, "jobRun");
        assertEquals("PAUSED", jobs.getExecutionState(id));
        jobs.resumeJob(id, "jobRun");
        assertEquals("RUNNING", jobs.getExecutionState(id));
        jobs.cancelJob(id, "jobRun");
        JobResult job = jobs.getJob(id);
        // Status, name and user are joined into one string so a single assertion reports all
        // three.
        assertEquals("CANCELED jobRun admin", job.getStatus() + " " + job.getName() + " " + job.getUser());
        assertNotNull(job.getFinished());
        // The snapshot still returns the submitted definition after cancelling; stage index 1 is
        // WriteToFile.
        DataflowDefinitionWS snapshot = jobs.getJobSnapshot(id);
        assertEquals("jobRun WriteToFile", snapshot.getId() + " " + snapshot.getStages().get(1).getName());
        // After removal, getJob returns null, but getExecutionState throws with the text "Job <id>
        // not found".
        jobs.removeJob(id);
        assertNull(jobs.getJob(id));
        try {
            jobs.getExecutionState(id);
            fail("state of a removed job");
        } catch (JobManagerServiceException expected) {
            assertEquals("Job " + id + " not found", expected.getMessage());
        }
    }

    @Test
    public void startHandsTheRunTimeSettingToTheEngine() throws Exception {
        // The property is read when start() runs, so it is -1 only around that call and goes back
        // to "0" for any server started later. The new server's job then stays RUNNING, which
        // shows the setting reached that server's engine.
        System.setProperty("dcg.runTime", "-1");
        ManagementServer started = TestServer.start();
        System.setProperty("dcg.runTime", "0");
        try {
            JobManagerService client = TestServer.client(started, JobManagerService.class, "JobManagerService", "admin");
            assertEquals("RUNNING", client.getExecutionState(client.submitJob(dataflow("jobTimed", "ReadFromFile")).getId()));
        } finally {
            // The extra server is stopped in finally so it is shut down even when an assertion
            // fails.
            started.stop();
        }
    }

    @Test
    public void runListsAReportForEachReportInputByName() throws Exception {
        DataflowDefinitionWS dataflow = dataflow("jobReports", "ReadFromFile");
        // Inputs are added as B, then A, and the reports come back as "A B". The job therefore
        // lists its reports sorted by name, not in the order they were added.
        for (String name : new String[] {"B", "A"}) {
            dataflow.getReportInputs().add(new ReportInputDefinitionWS(name, new ArrayList<>(), dataflow.getStages().get(0)));
        }
        List<ReportDescriptor> reports = jobs.getJob(jobs.submitJob(dataflow).getId()).getReports();
        assertEquals("A B", reports.stream().map(ReportDescriptor::getName).collect(Collectors.joining(" ")));
    }

    @Test
    public void finishedJobIsNotPausedAndCommentsMarkItsSuccess() throws Exception {
        // With run time 0, the job has already SUCCEEDED when submitJob returns.
        String id = jobs.submitJob(dataflow("jobDone", "ReadFromFile")).getId();
        assertEquals("SUCCEEDED", jobs.getJob(id).getStatus());
        try {
            jobs.pauseJob(id, "jobDone");
            fail("a finished job was paused");
        } catch (JobManagerServiceException expected) {
            // Pausing a run that has finished is refused with a message of the form "Run <id> is
            // <status>".
            assertEquals("Run " + id + " is SUCCEEDED", expected.getMessage());
        }
        // After two comments, the status reads SUCCEEDED** and the comment holds both texts joined
        // by a newline.
        jobs.addCommentToJob(id, "looked at");
        jobs.addCommentToJob(id, "fine");
        JobResult job = jobs.getJob(id);
        assertEquals("SUCCEEDED**", job.getStatus());
        assertEquals("looked at\nfine", job.getComment());
    }

    @Test
    public void exposedJobsAndTheirStreamLocations() throws Exception {
        DataflowManagerService dataflows = TestServer.client(DataflowManagerService.class, "DataflowManagerService");
        dataflows.addDataflow(dataflow("jobExposed", "ReadFromFile", "WriteToFile"));
        // Exposing needs the version id of the stored dataflow. Only then is the job listed as
        // exposed and its stream locations available: one per stage, in stage order.
        assertTrue(dataflows.exposeDataflow(dataflows.get("jobExposed").getVersionId()).isValid());
        assertTrue(jobs.getExposedJobs().contains("jobExposed"));
        List<StageStreamLocation> streams = jobs.getJobStreams("jobExposed");
        assertEquals("2 WriteToFile", streams.size() + " " + streams.get(1).getStageName());
    }

    @Test
    public void resultWithoutAJobPrintsNoReportsOrBundles() {
        // A result built without a job still prints, with zero counts of reports and bundles.
        assertTrue(new JobResult(null).toString().endsWith(" numReports=0 numBundles=0"));
    }

    @Test
    public void previewFillsTheTemplates() throws Exception {
        NotificationDefinition definition = new NotificationDefinition();
        // Each placeholder is replaced by an upper-case label, for example ${jobName} becomes
        // JOB_NAME and ${comment} becomes COMMENTS.
        definition.setSubjectTemplate("Job ${jobName} ended ${status}");
        definition.setMessageTemplate("${comment} by ${username}");
        Notification notification = jobs.previewNotification(definition);
        assertEquals("Job JOB_NAME ended STATUS", notification.getSubject());
        assertEquals("COMMENTS by USERNAME", notification.getMessage());
    }
}
