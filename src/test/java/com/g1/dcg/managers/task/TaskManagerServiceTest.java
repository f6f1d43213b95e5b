/*
 * Tests the task manager across the life of one task: creation, listing by condition type,
 * disabling, enabling, renaming and removal. It also checks the error for an unknown id and what
 * the manager offers a task to run. For that last check it first adds and exposes a dataflow
 * through the dataflow manager and a process flow through the process flow manager, then expects
 * both to appear in the task manager's lists.
 */
package com.g1.dcg.managers.task;

import static org.junit.Assert.*;

import com.g1.dcg.managers.TestServer;
import com.g1.dcg.managers.common.TaskManagerServiceException;
import com.g1.dcg.managers.dataflow.DataflowDefinitionWS;
import com.g1.dcg.managers.dataflow.DataflowManagerService;
import com.g1.dcg.managers.dataflow.StageDefinitionWS;
import com.g1.dcg.managers.processflow.ActivityDefinitionWS;
import com.g1.dcg.managers.processflow.ProcessFlowDefinitionWS;
import com.g1.dcg.managers.processflow.ProcessFlowManagerService;
import com.pb.spectrum.platform.server.config.api.task.GeneralTask;
import com.pb.spectrum.platform.server.config.api.task.TaskConfigurationException;

import java.util.Collections;

import org.junit.Test;

public class TaskManagerServiceTest {
    private final TaskManagerService tasks = TestServer.client(TaskManagerService.class, "TaskManagerService");

    @Test
    public void addsListsUpdatesAndRemovesTasks() throws Exception {
        // The assertions tie processflow to the runnable type, cron to the condition type and
        // <cron/> to the condition XML.
        GeneralTask task = tasks.addTask("nightly", "admin", "processflow", "cron", "<cron/>", "<run/>", true);
        assertEquals("processflow", task.getRunnableType());
        assertEquals("cron", task.getConditionType());
        assertEquals("<cron/>", tasks.getTask(task.getId()).getConditionXml());
        assertEquals(task.getId(), tasks.getTasks("cron").get(0).getId());
        // No task has condition type event, so the list comes back as null.
        assertNull(tasks.getTasks("event"));

        // disableTask and enableTask return true for an existing task.
        assertTrue(tasks.disableTask(task.getId()));
        assertFalse(tasks.getTask(task.getId()).isEnabled());
        assertTrue(tasks.enableTask(task.getId()));
        task.setName("weekly");
        assertEquals("weekly", tasks.updateTask(task).getName());
        assertEquals("weekly", tasks.getTask(task.getId()).getName());

        tasks.removeTask(task.getId());
        // After removal, reading the task throws TaskManagerServiceException instead of returning
        // null.
        try {
            tasks.getTask(task.getId());
            fail("read a removed task");
        } catch (TaskManagerServiceException expected) {
        }
    }

    @Test(expected = TaskConfigurationException.class)
    public void enablingAnUnknownTaskFails() throws Exception {
        tasks.enableTask("no-such-task");
    }

    @Test
    public void listsWhatATaskCanRun() throws Exception {
        DataflowManagerService dataflows = TestServer.client(DataflowManagerService.class, "DataflowManagerService");
        DataflowDefinitionWS job = new DataflowDefinitionWS();
        job.setId("taskJob");
        job.getStages().add(new StageDefinitionWS("read", "ReadFromFile"));
        dataflows.addDataflow(job);
        // The dataflow is exposed by the version id of its descriptor, and the result must be
        // valid before getJobs is checked for it.
        assertTrue(dataflows.exposeDataflow(dataflows.getDescriptor("taskJob").getVersionId()).isValid());
        assertTrue(tasks.getJobs().contains("taskJob"));
        assertEquals(1, tasks.getJobStreams("taskJob").size());

        ProcessFlowManagerService processFlows = TestServer.client(ProcessFlowManagerService.class, "ProcessFlowManagerService");
        ProcessFlowDefinitionWS flow = new ProcessFlowDefinitionWS();
        flow.setId("taskFlow");
        // These properties come back unchanged as the process flow's options.
        flow.setProperties("retries=2");
        ActivityDefinitionWS activity = new ActivityDefinitionWS();
        activity.setId("a0");
        activity.setActivityName("taskJob");
        flow.setActivities(Collections.singletonList(activity));
        processFlows.addDefinition(flow);
        processFlows.exposeProcessFlow("taskFlow");
        assertTrue(tasks.getProcessFlows().contains("taskFlow"));
        assertEquals("retries=2", tasks.getProcessflowOptions("taskFlow"));
    }
}
