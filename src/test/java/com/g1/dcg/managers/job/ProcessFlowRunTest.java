package com.g1.dcg.managers.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.g1.dcg.managers.TestServer;
import com.g1.dcg.managers.api.MapEntry;
import com.g1.dcg.managers.api.SortOrder;
import com.g1.dcg.managers.api.WebServiceQuery;
import com.g1.dcg.managers.common.ProcessFlowManagerServiceException;
import com.g1.dcg.managers.processflow.ActivityDefinitionWS;
import com.g1.dcg.managers.processflow.ProcessFlowDefinitionWS;
import com.g1.dcg.managers.processflow.ProcessFlowManagerService;
import com.pb.spectrum.platform.server.runtime.api.job.FileResource;
import com.pb.spectrum.platform.server.runtime.api.processflow.ProcessFlowSubmitInfo;
import com.pb.spectrum.platform.server.runtime.api.processflow.ProcessflowSettings;
import com.pb.spectrum.platform.server.runtime.core.RunEngine;
import com.pb.spectrum.platform.server.transaction.api.processflow.ProcessFlowStatus;

/** The run side of ProcessFlowManagerService: runs of the stored flow pf-run and their history. */
public class ProcessFlowRunTest {
    private static ProcessFlowManagerService flows;
    private static RunEngine engine;

    @BeforeClass
    public static void storeFlow() throws Exception {
        flows = TestServer.client(ProcessFlowManagerService.class, "ProcessFlowManagerService");
        engine = TestServer.get(RunEngine.class);
        flows.addDefinition(flow("pf-run"));
    }

    @After
    public void finishRunsAtOnce() {
        engine.setRunTime(0);
    }

    private static ProcessFlowDefinitionWS flow(String name) {
        ActivityDefinitionWS activity = new ActivityDefinitionWS();
        activity.setId("run1");
        activity.setActivityName("RunProgram");
        ProcessFlowDefinitionWS flow = new ProcessFlowDefinitionWS();
        flow.setId(name);
        flow.setProperties("retries=1");
        flow.setActivities(new ArrayList<>(Arrays.asList(activity)));
        return flow;
    }

    private static WebServiceQuery query(String filter, Object... variables) {
        WebServiceQuery query = new WebServiceQuery();
        query.setFilter(filter);
        List<MapEntry> entries = new ArrayList<>();
        for (int i = 0; i < variables.length; i += 2) {
            entries.add(new MapEntry(variables[i], variables[i + 1]));
        }
        query.setVariables(entries);
        return query;
    }

    @Test
    public void startRunsTheStoredFlowAndWritesItsRunLog() throws Exception {
        ProcessflowSettings settings = new ProcessflowSettings();
        settings.setOptions("retries=5");
        ProcessFlowSubmitInfo info = flows.startProcessFlow("pf-run", settings);
        assertEquals("localhost", info.getRuntimeHostname());
        assertEquals(new java.net.URL(TestServer.url("/")).getPort(), info.getRuntimePort());
        assertEquals("SUCCEEDED", flows.getExecutionState(info.getId()));
        Collection<FileResource> files = flows.getFileResources(info.getId());
        assertEquals(1, files.size());
        String log = new String(Files.readAllBytes(new File(files.iterator().next().getPath()).toPath()), "UTF-8");
        assertTrue(log, log.contains("options: retries=5") && log.contains("activity run1: RunProgram"));
        assertEquals("pf-run", flows.getSnapshot(info.getId()).getId());
    }

    @Test
    public void submittedDefinitionIsTheRunsSnapshot() throws Exception {
        ProcessFlowSubmitInfo info = flows.submitProcessFlow(flow("pf-given"));
        ProcessFlowDefinitionWS snapshot = flows.getSnapshot(info.getId());
        assertEquals("pf-given", snapshot.getId());
        assertEquals("RunProgram", snapshot.getActivities().get(0).getActivityName());
    }

    @Test
    public void stopMovesARunningFlowToStopped() throws Exception {
        engine.setRunTime(-1);
        String id = flows.startProcessFlow("pf-run", null).getId();
        assertEquals("RUNNING", flows.getProcessFlowStatus(id).getState());
        flows.stopProcessFlow(id);
        assertEquals("STOPPED", flows.getExecutionState(id));
        try {
            flows.stopProcessFlow(id);
            fail("a stopped flow was stopped again");
        } catch (ProcessFlowManagerServiceException expected) {
        }
    }

    @Test
    public void historyListsPagesAndCountsRuns() throws Exception {
        flows.addDefinition(flow("pf-hist"));
        for (int i = 0; i < 3; i++) {
            flows.startProcessFlow("pf-hist", null);
        }
        WebServiceQuery query = query("processFlowId = :p AND startedBy = 'admin' AND state = 'SUCCEEDED'", "p", "pf-hist");
        assertEquals(3, flows.getProcessFlowStatusCount(query));
        List<ProcessFlowStatus> all = flows.listProcessFlowStatus(query);
        assertEquals(3, all.size());
        query.setOrdering(Arrays.asList(new SortOrder("processNum", false)));
        List<ProcessFlowStatus> page = flows.listProcessFlowStatusByPage(query, 0, 2);
        assertEquals(2, page.size());
        assertTrue(page.get(0).getProcessNum() > page.get(1).getProcessNum());
    }

    @Test
    public void removedRunHasNoState() throws Exception {
        String id = flows.startProcessFlow("pf-run", null).getId();
        flows.removeProcessFlowStatus(id);
        try {
            flows.getExecutionState(id);
            fail("state of a removed run");
        } catch (ProcessFlowManagerServiceException expected) {
        }
        assertTrue(flows.getFileResources(id).isEmpty());
    }
}
