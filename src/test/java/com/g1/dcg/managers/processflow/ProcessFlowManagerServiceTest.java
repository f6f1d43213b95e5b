/*
 * Covers the process-flow manager service as admin: storing, checking out and in, validating,
 * exporting and importing, running and history, exposure, and activity listing. flow() builds a
 * straight-line definition: activity ids are a0, a1, … and each activity is linked to the next by
 * transitions t0, t1, …, so a flow of n activities has n-1 transitions. Each test uses its own
 * flow names because definitions and runs stay on the shared server. A second client, logged in as
 * bob, checks that a checkout blocks other users.
 */
package com.g1.dcg.managers.processflow;

import static org.junit.Assert.*;

import com.g1.dcg.managers.TestServer;
import com.g1.dcg.managers.api.WebServiceQuery;
import com.g1.dcg.managers.common.ProcessFlowManagerServiceException;
import com.g1.dcg.managers.dataflow.DataflowDefinitionWS;
import com.g1.dcg.managers.dataflow.DataflowManagerService;
import com.pb.spectrum.platform.server.config.api.dataflow.NotificationDefinition;
import com.pb.spectrum.platform.server.runtime.api.processflow.ProcessFlowSubmitInfo;
import com.pb.spectrum.platform.server.runtime.api.processflow.ProcessflowSettings;
import com.pb.spectrum.platform.server.runtime.core.RunEngine;
import com.pb.spectrum.platform.server.transaction.api.processflow.ProcessFlowStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class ProcessFlowManagerServiceTest {
    private final ProcessFlowManagerService service = TestServer.client(ProcessFlowManagerService.class, "ProcessFlowManagerService");

    /** A flow whose activities run the given names, each joined to the next by a transition. */
    static ProcessFlowDefinitionWS flow(String name, String... runs) {
        // Example: flow("f", "RunProgram", "Success") gives a0 running RunProgram and a1 running
        // Success, joined by t0 from a0 to a1; every flow gets the options retries=1.
        ProcessFlowDefinitionWS flow = new ProcessFlowDefinitionWS();
        flow.setId(name);
        flow.setProperties("retries=1");
        List<ActivityDefinitionWS> activities = new ArrayList<>();
        List<TransitionDefinitionWS> transitions = new ArrayList<>();
        for (String run : runs) {
            ActivityDefinitionWS activity = new ActivityDefinitionWS();
            // The id uses the list size before the add, so numbering starts at a0.
            activity.setId("a" + activities.size());
            activity.setActivityName(run);
            // The first activity has no predecessor, so it gets no transition.
            if (!activities.isEmpty()) {
                transitions.add(transition("t" + transitions.size(), activities.get(activities.size() - 1), activity));
            }
            activities.add(activity);
        }
        flow.setActivities(activities);
        flow.setTransitions(transitions);
        return flow;
    }

    private static TransitionDefinitionWS transition(String id, ActivityDefinitionWS from, ActivityDefinitionWS to) {
        TransitionDefinitionWS transition = new TransitionDefinitionWS();
        transition.setId(id);
        transition.setFromActivity(from);
        transition.setToActivity(to);
        return transition;
    }

    private ProcessFlowDescriptorWS descriptor(String name) throws Exception {
        // get() throws NoSuchElementException if no descriptor has that name.
        return service.listAllDescriptors().stream().filter(d -> d.getName().equals(name)).findFirst().get();
    }

    private static List<String> names(List<ProcessFlowDescriptorWS> descriptors) {
        return descriptors.stream().map(ProcessFlowDescriptorWS::getName).collect(Collectors.toList());
    }

    @Test
    public void storesChecksOutUpdatesAndDeletesAFlow() throws Exception {
        assertFalse(service.processFlowExists("pfStore"));
        service.addDefinition(flow("pfStore", "RunProgram", "Success"));
        assertTrue(service.processFlowExists("pfStore"));
        ProcessFlowDefinitionWS stored = service.getDefinition("pfStore");
        // After storing and reading back, the transition's target is the same object as the entry
        // in the activity list, so references are resolved rather than copied.
        assertSame(stored.getActivities().get(1), stored.getTransitions().get(0).getToActivity());
        assertEquals("retries=1", service.getProcessflowOptions("pfStore"));
        // Kept so the test can check later that an update produces a new version id.
        String firstVersion = service.getDescriptor("pfStore").getVersionId();

        // checkOut records admin as holder, and bob's update is refused until check-in.
        ProcessFlowDefinitionWS out = service.checkOut("pfStore");
        assertEquals("admin", descriptor("pfStore").getCheckedOutBy());
        ProcessFlowManagerService bob = TestServer.client(TestServer.server(), ProcessFlowManagerService.class, "ProcessFlowManagerService", "bob");
        out.setProperties("retries=2");
        try {
            bob.updateDefinition(out);
            fail("updated a flow that another user has checked out");
        } catch (ProcessFlowManagerServiceException expected) {
        }
        service.updateDefinition(out);
        // Check-in clears the holder, and the update made while checked out stays in effect.
        service.checkIn("pfStore");
        assertNull(descriptor("pfStore").getCheckedOutBy());
        assertEquals("retries=2", service.getProcessflowOptions("pfStore"));
        assertNotEquals(firstVersion, service.getDescriptor("pfStore").getVersionId());

        service.deleteDefinition("pfStore");
        assertFalse(service.processFlowExists("pfStore"));
    }

    @Test
    public void checkedOutFlowDoesNotStart() throws Exception {
        service.addDefinition(flow("pfOut", "RunProgram"));
        service.checkOut("pfOut");
        try {
            // A checked-out flow cannot start, and the error names the flow; once checked in, it
            // starts.
            service.startProcessFlow("pfOut", null);
            fail("a checked-out flow was started");
        } catch (ProcessFlowManagerServiceException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("pfOut"));
        }
        service.checkIn("pfOut");
        assertNotNull(service.startProcessFlow("pfOut", null).getId());
    }

    @Test
    public void unknownNamesAndTextThatIsNoFlowFaultWithAMessage() throws Exception {
        try {
            service.getDescriptor("nosuch");
            fail("a descriptor of an unknown flow");
        } catch (ProcessFlowManagerServiceException expected) {
            // The exact message for an unknown name; text that is not XML is also rejected, with a
            // non-empty message.
            assertEquals("No process flow exists with name=nosuch", expected.getMessage());
        }
        try {
            service.importProcessFlow("not xml", false);
            fail("imported text that is no flow");
        } catch (ProcessFlowManagerServiceException expected) {
            assertFalse(expected.getMessage().isEmpty());
        }
    }

    @Test
    public void validationReportsUnknownActivitiesAndDanglingTransitions() throws Exception {
        assertTrue(service.validateProcessFlowDefinition(flow("pfValid", "RunProgram", "Success")).isValid());
        ProcessFlowDefinitionWS bad = flow("pfInvalid", "RunProgram", "NoSuchActivity");
        // A transition with no target is added beside the unknown activity. Validation returns two
        // messages: the unknown activity first, then the dangling transition.
        bad.getTransitions().add(transition("dangling", bad.getActivities().get(0), null));
        List<String> messages = service.validateProcessFlowDefinition(bad).getMessages();
        assertEquals(2, messages.size());
        assertTrue(messages.get(0).contains("NoSuchActivity"));
        assertTrue(messages.get(1).contains("dangling"));
    }

    @Test
    public void exportsAndImportsFlows() throws Exception {
        service.addDefinition(flow("pfExport", "RunProgram", "Success"));
        String xml = service.exportProcessFlowByID("pfExport");
        // The export carries schema_version="1". Exporting by version id, or exporting a
        // definition that was never stored, also works.
        assertTrue(xml.contains("schema_version=\"1\""));
        assertTrue(service.exportProcessFlowByVersionId(service.getDescriptor("pfExport").getVersionId()).contains("pfExport"));
        assertTrue(service.exportProcessFlow(flow("pfGiven", "Success")).contains("pfGiven"));

        // Deleted first so the import recreates the flow. The imported transition has its target
        // activity resolved to Success.
        service.deleteDefinition("pfExport");
        ProcessFlowDefinitionWS imported = service.importProcessFlow(xml, false);
        assertEquals("Success", imported.getTransitions().get(0).getToActivity().getActivityName());
        assertTrue(service.processFlowExists("pfExport"));
        try {
            // The import without update refuses a flow name that is already stored.
            service.importProcessFlowWithoutUpdate(xml);
            fail("imported over a stored flow");
        } catch (ProcessFlowManagerServiceException expected) {
        }
    }

    @Test
    public void runsStopsAndRecordsFlows() throws Exception {
        service.addDefinition(flow("pfRun", "RunProgram", "Success"));
        ProcessflowSettings settings = new ProcessflowSettings();
        settings.setOptions("retries=3");
        // One run with settings and one with null. The runtime's host and port must match the end
        // of the test server's address.
        ProcessFlowSubmitInfo first = service.startProcessFlow("pfRun", settings);
        assertTrue(TestServer.server().getAddress().endsWith(first.getRuntimeHostname() + ":" + first.getRuntimePort()));
        ProcessFlowSubmitInfo second = service.startProcessFlow("pfRun", null);
        // The snapshot holds both activities, and the run has one file resource.
        assertEquals(2, service.getSnapshot(first.getId()).getActivities().size());
        assertEquals(1, service.getFileResources(first.getId()).size());

        WebServiceQuery query = new WebServiceQuery();
        query.setFilter("processFlowId = 'pfRun'");
        assertEquals(2, service.listProcessFlowStatus(query).size());
        assertEquals(2, service.getProcessFlowStatusCount(query));
        // Both runs of pfRun match the filter; page 0 of size 1 returns one of them.
        assertEquals(1, service.listProcessFlowStatusByPage(query, 0, 1).size());
        ProcessFlowStatus status = service.getProcessFlowStatus(second.getId());
        assertEquals("admin", status.getStartedBy());
        assertEquals(status.getState(), service.getExecutionState(second.getId()));
        // Removing the second run's status leaves one match in the count.
        service.removeProcessFlowStatus(second.getId());
        assertEquals(1, service.getProcessFlowStatusCount(query));

        RunEngine engine = TestServer.get(RunEngine.class);
        // The ad hoc flow is submitted without being stored. Run time -1 keeps it running so
        // stopping it leaves the state RunEngine.STOPPED; finally restores 0.
        engine.setRunTime(-1);
        try {
            ProcessFlowSubmitInfo adhoc = service.submitProcessFlow(flow("pfAdhoc", "Success"));
            service.stopProcessFlow(adhoc.getId());
            assertEquals(RunEngine.STOPPED, service.getExecutionState(adhoc.getId()));
        } finally {
            engine.setRunTime(0);
        }
        try {
            service.getExecutionState("no-such-run");
            fail("state of an unknown run");
        } catch (ProcessFlowManagerServiceException expected) {
        }
    }

    @Test
    public void exposesListsAndUnpublishesConnectedFlows() throws Exception {
        // A dataflow named pfJob is stored so that pfConnected's activity of that name refers to
        // it, making pfConnected a flow connected to the job.
        DataflowDefinitionWS job = new DataflowDefinitionWS();
        job.setId("pfJob");
        TestServer.client(DataflowManagerService.class, "DataflowManagerService").addDataflow(job);
        service.addDefinition(flow("pfConnected", "pfJob", "Success"));
        service.addDefinition(flow("pfBroken", "RunProgram", "NoSuchActivity"));

        // Exposing returns the validation result. The flow with an unknown activity fails
        // validation and is not exposed.
        assertTrue(service.exposeProcessFlow("pfConnected").isValid());
        assertFalse(service.exposeProcessFlow("pfBroken").isValid());
        assertTrue(service.isProcessFlowExposed("pfConnected"));
        assertFalse(service.isProcessFlowExposed("pfBroken"));
        assertTrue(service.getExposedProcessFlows().contains("pfConnected"));
        assertTrue(names(service.listAllDescriptors()).containsAll(Arrays.asList("pfConnected", "pfBroken")));
        // Only flows with an activity named after the job are listed as connected, so pfBroken is
        // left out.
        assertEquals(Arrays.asList("pfConnected"), names(service.listConnectedProcessFlows("pfJob")));

        // Unpublishing returns the flows it un-exposed, and afterwards pfConnected is no longer
        // exposed.
        assertEquals(Arrays.asList("pfConnected"), names(service.unpublishConnectedProcessFlows("pfJob")));
        assertFalse(service.isProcessFlowExposed("pfConnected"));
        service.exposeProcessFlow("pfConnected");
        service.unExposeProcessFlow("pfConnected");
        assertFalse(service.isProcessFlowExposed("pfConnected"));
    }

    @Test
    public void listsActivitiesAndPreviewsNotifications() throws Exception {
        List<String> activities = service.listAllActivityDescriptors().stream().map(ActivityDescriptorWS::getName).collect(Collectors.toList());
        // The built-in activities RunProgram, Success and Failure are listed, along with any
        // others.
        assertTrue(activities.containsAll(Arrays.asList("RunProgram", "Success", "Failure")));
        NotificationDefinition notification = new NotificationDefinition();
        notification.setSubjectTemplate("${processFlowName} ended: ${status}");
        // The placeholder ${processFlowName} is replaced by the label PROCESS_FLOW_NAME, as in job
        // notification previews.
        assertEquals("PROCESS_FLOW_NAME ended: STATUS", service.previewNotification(notification).getSubject());
    }
}
