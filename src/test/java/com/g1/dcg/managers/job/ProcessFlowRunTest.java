/*
 * Runs the stored process flow pf-run to check run logs, stopping, and history paging. storeFlow
 * saves pf-run once, with one RunProgram activity and the options retries=1. runLog starts a run
 * and reads the first file resource of that run as its log text. Runs build up on the shared
 * server across tests, so the history test asserts only a lower bound and relative order.
 */
package com.g1.dcg.managers.job;

import static com.g1.dcg.managers.job.JobHistoryQueryTest.query;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.g1.dcg.managers.TestServer;
import com.g1.dcg.managers.api.SortOrder;
import com.g1.dcg.managers.api.WebServiceQuery;
import com.g1.dcg.managers.common.ProcessFlowManagerServiceException;
import com.g1.dcg.managers.processflow.*;
import com.pb.spectrum.platform.server.runtime.api.processflow.ProcessflowSettings;
import com.pb.spectrum.platform.server.runtime.core.RunEngine;
import com.pb.spectrum.platform.server.transaction.api.processflow.ProcessFlowStatus;

/** The rules of process-flow runs that ProcessFlowManagerServiceTest leaves out, on runs of the stored flow pf-run. */
public class ProcessFlowRunTest {
    /**
     * Set once in storeFlow and shared by every test in the class.
     */
    private static ProcessFlowManagerService flows;

    @BeforeClass
    public static void storeFlow() throws Exception {
        ActivityDefinitionWS activity = new ActivityDefinitionWS();
        activity.setId("run1");
        activity.setActivityName("RunProgram");
        ProcessFlowDefinitionWS flow = new ProcessFlowDefinitionWS();
        flow.setId("pf-run");
        flow.setProperties("retries=1");
        flow.setActivities(new ArrayList<>(List.of(activity)));
        flows = TestServer.client(ProcessFlowManagerService.class, "ProcessFlowManagerService");
        flows.addDefinition(flow);
    }

    private static String runLog(ProcessflowSettings settings) throws Exception {
        String id = flows.startProcessFlow("pf-run", settings).getId();
        // Reads the first file resource of the run; a run with no resources would throw
        // NoSuchElementException from next().
        return Files.readString(new File(flows.getFileResources(id).iterator().next().getPath()).toPath());
    }

    @Test
    public void runLogTakesTheSettingsOverTheStoredOptions() throws Exception {
        ProcessflowSettings settings = new ProcessflowSettings();
        // Options in the settings replace the stored ones for this run; with null settings, the
        // stored retries=1 applies.
        settings.setOptions("retries=5");
        String log = runLog(settings);
        assertTrue(log, log.contains("options: retries=5") && log.contains("activity run1: RunProgram"));
        assertTrue(runLog(null).contains("options: retries=1"));
    }

    @Test
    public void stoppedRunCannotBeStoppedAgain() throws Exception {
        RunEngine engine = TestServer.get(RunEngine.class);
        // Run time -1 applies only while this flow starts, so the run stays RUNNING. finally puts
        // 0 back before the assertions run.
        engine.setRunTime(-1);
        String id;
        try {
            id = flows.startProcessFlow("pf-run", null).getId();
        } finally {
            engine.setRunTime(0);
        }
        assertEquals("RUNNING", flows.getExecutionState(id));
        flows.stopProcessFlow(id);
        try {
            // The second stop fails with "Run <id> is STOPPED".
            flows.stopProcessFlow(id);
            fail("a stopped flow was stopped again");
        } catch (ProcessFlowManagerServiceException expected) {
            assertEquals("Run " + id + " is STOPPED", expected.getMessage());
        }
    }

    @Test
    public void historyOrdersAndPagesOnTheProcessFlowFields() throws Exception {
        for (int i = 0; i < 3; i++) {
            // With run time 0, each of these runs finishes at once, so at least three SUCCEEDED
            // runs match the query.
            flows.startProcessFlow("pf-run", null);
        }
        WebServiceQuery query = query("processFlowId = :p AND startedBy = 'admin' AND state = 'SUCCEEDED'", "p", "pf-run");
        long count = flows.getProcessFlowStatusCount(query);
        assertTrue(count >= 3);
        query.setOrdering(List.of(new SortOrder("processNum", false)));
        // Page 0 with size count returns every match. Page 1 of size 2 starts at the third match,
        // so its first entry equals all.get(2), and min(2, count-2) allows for a short last page:
        // with count 3, page 1 holds one run.
        List<ProcessFlowStatus> all = flows.listProcessFlowStatusByPage(query, 0, count);
        List<ProcessFlowStatus> page = flows.listProcessFlowStatusByPage(query, 1, 2);
        assertEquals(Math.min(2, count - 2), page.size());
        assertEquals(all.get(2).getProcessNum(), page.get(0).getProcessNum());
        // Ordering on processNum with the descending flag puts later runs first.
        assertTrue(all.get(0).getProcessNum() > all.get(2).getProcessNum());
    }
}
