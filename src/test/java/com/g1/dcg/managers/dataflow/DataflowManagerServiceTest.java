package com.g1.dcg.managers.dataflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.g1.dcg.managers.TestServer;
import com.g1.dcg.managers.api.WebServiceMap;
import com.g1.dcg.managers.api.WebServiceQuery;
import com.g1.dcg.managers.common.DataflowManagerServiceException;
import com.pb.spectrum.platform.server.common.validation.ValidationResults;
import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowActivityDefinition;
import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowVersionDefinition;
import com.pb.spectrum.platform.server.config.core.processflow.ProcessFlowConfigurationManager;
import com.pb.spectrum.platform.server.runtime.api.dataflow.inspection.DataMapEntry;
import com.pb.spectrum.platform.server.runtime.api.dataflow.inspection.InspectionInfo;
import com.pb.spectrum.platform.server.runtime.api.dataflow.inspection.InspectionInputData;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

public class DataflowManagerServiceTest {

    private final DataflowManagerService dataflows = TestServer.client(DataflowManagerService.class, "DataflowManagerService");

    /** A dataflow that reads a file and writes it to a report, its stages routed to the local server. */
    static DataflowDefinitionWS dataflow(String name) {
        DataflowDefinitionWS dataflow = new DataflowDefinitionWS();
        dataflow.setId(name);
        StageDefinitionWS read = new StageDefinitionWS("read", "ReadFromFile");
        read.setServerId("local");
        read.getOptions().put("file", "in.csv");
        dataflow.getStages().add(read);
        dataflow.getStages().add(new StageDefinitionWS("write", "WriteToFile"));
        dataflow.getReportInputs().add(new ReportInputDefinitionWS("summary", null, read));
        return dataflow;
    }

    private static void assertFails(Call call) {
        try {
            call.run();
            fail("expected a DataflowManagerServiceException");
        } catch (DataflowManagerServiceException expected) {
        }
    }

    interface Call {
        void run() throws DataflowManagerServiceException;
    }

    @Test
    public void storesDataflows() throws Exception {
        dataflows.addDataflow(dataflow("store"));
        assertTrue(dataflows.dataflowExists("store"));
        DataflowDefinitionWS stored = dataflows.get("store");
        assertEquals("in.csv", stored.getStages().get(0).getOptions().get("file"));
        assertEquals("read", stored.getReportInputs().get(0).getStageDefinition().getId());
        assertFails(() -> dataflows.addDataflow(dataflow("store")));

        stored.getStages().get(1).setServerId("local");
        dataflows.update(stored);
        DataflowDefinitionWS updated = dataflows.get("store");
        assertEquals("local", updated.getStages().get(1).getServerId());
        assertNotEquals(stored.getVersionId(), updated.getVersionId());

        DataflowDescriptorWS descriptor = dataflows.getDescriptor("store");
        assertTrue(descriptor.isExists());
        assertEquals(updated.getVersionId(), descriptor.getVersionId());
        assertFalse(dataflows.getDescriptor("nothing").isExists());
        assertTrue(dataflows.getDataflowDescriptors().stream().anyMatch(d -> d.getName().equals("store")));
        assertTrue(dataflows.listDataflowDescriptors(new WebServiceQuery()).stream().anyMatch(d -> d.getName().equals("store")));

        dataflows.deleteDataflow("store");
        assertFalse(dataflows.dataflowExists("store"));
        assertNull(dataflows.get("store"));
    }

    @Test
    public void checksOutAndIn() throws Exception {
        dataflows.addDataflow(dataflow("checkout"));
        assertEquals("checkout", dataflows.checkOut("checkout").getId());
        assertFails(() -> dataflows.checkOut("checkout"));
        dataflows.checkIn("checkout");
        assertFails(() -> dataflows.checkIn("checkout"));
        dataflows.checkOut("checkout");
        dataflows.checkIn("checkout");
    }

    @Test
    public void readsTemplates() throws Exception {
        DataflowTemplateDescriptor descriptor = dataflows.getTemplateDescriptors().get(0);
        assertEquals("FileToFile", descriptor.getName());
        assertEquals(Arrays.asList("ReadFromFile", "Transformer", "WriteToFile"), descriptor.getStages());
        assertEquals("Transformer", dataflows.getTemplate("FileToFile").getStages().get(1).getName());
    }

    @Test
    public void exportsAndImports() throws Exception {
        dataflows.addDataflow(dataflow("export"));
        String xml = dataflows.exportDataflowByID("export");
        assertTrue(xml.contains("schema_version=\"1\""));
        assertEquals(xml, dataflows.exportDataflowByVersionId(dataflows.get("export").getVersionId()));
        assertTrue(dataflows.exportDataflow(dataflow("given")).contains("name=\"given\""));

        DataflowDescriptorWS described = dataflows.getImportDescriptor(xml.replace("\"export\"", "\"imported\""));
        assertEquals("imported", described.getName());
        assertFalse(described.isExists());
        DataflowDefinitionWS imported = dataflows.importDataflow(xml.replace("\"export\"", "\"imported\""), false);
        assertEquals("in.csv", imported.getStages().get(0).getOptions().get("file"));
        assertEquals("read", imported.getReportInputs().get(0).getStageDefinition().getId());
        assertTrue(dataflows.getImportDescriptor(xml).isExists());

        assertFails(() -> dataflows.importDataflow(xml, false));
        String before = dataflows.get("export").getVersionId();
        assertNotEquals(before, dataflows.importDataflow(xml, true).getVersionId());
        assertFails(() -> dataflows.getImportDescriptor(xml.replace("schema_version=\"1\"", "schema_version=\"7\"")));
    }

    @Test
    public void validatesAndExposes() throws Exception {
        dataflows.addDataflow(dataflow("valid"));
        assertTrue(dataflows.validateDataflow("valid").isValid());
        assertTrue(dataflows.exposeDataflow(dataflows.get("valid").getVersionId()).isValid());
        assertTrue(dataflows.isEntityExposed("valid"));
        dataflows.unExposeDataflow("valid");
        assertFalse(dataflows.isEntityExposed("valid"));

        DataflowDefinitionWS bad = dataflow("bad");
        bad.getStages().get(1).setName("NoSuchStage");
        bad.getReportInputs().add(new ReportInputDefinitionWS("orphan", null, bad.getStages().remove(0)));
        List<String> messages = dataflows.validateDataflowDefinition(bad).getMessages();
        assertEquals(messages.toString(), 3, messages.size());
        assertEquals(1, dataflows.validateDataflowDefinition(new DataflowDefinitionWS()).getMessages().size());

        dataflows.addDataflow(bad);
        ValidationResults results = dataflows.exposeDataflow(dataflows.get("bad").getVersionId());
        assertFalse(results.isValid());
        assertFalse(dataflows.isEntityExposed("bad"));
    }

    @Test
    public void listsAndUnpublishesConnectedFlows() throws Exception {
        dataflows.addDataflow(dataflow("connected"));
        ProcessFlowActivityDefinition activity = new ProcessFlowActivityDefinition();
        activity.setActivityId("a1");
        activity.setActivityName("connected");
        ProcessFlowVersionDefinition flow = new ProcessFlowVersionDefinition();
        flow.setName("runsConnected");
        flow.setActivities(Collections.singletonList(activity));
        ProcessFlowConfigurationManager flows = TestServer.get(ProcessFlowConfigurationManager.class);
        flows.addDefinition(flow);
        flows.expose("runsConnected");

        assertTrue(dataflows.isConnectedToFlow("connected"));
        assertFalse(dataflows.isConnectedToFlow("store"));
        assertEquals("runsConnected", dataflows.listConnectedFlows("connected").get(0).getName());
        assertEquals("runsConnected", dataflows.unpublishConnectedFlows("connected").get(0).getName());
        assertFalse(flows.isProcessFlowExposed("runsConnected"));
    }

    private static StageRouting routing(String dataflow, String stage, String server) {
        StageRouting routing = new StageRouting();
        routing.setDataflowName(dataflow);
        routing.setStageId(stage);
        routing.setServerId(server);
        return routing;
    }

    @Test
    public void routesStages() throws Exception {
        dataflows.addDataflow(dataflow("routed"));
        dataflows.addDataflow(dataflow("busy"));
        dataflows.checkOut("busy");
        assertTrue(dataflows.getDataflowStages("local").stream()
                .anyMatch(s -> s.getDataflowName().equals("routed") && s.getStageId().equals("read")));

        List<String> problems = dataflows.updateStageRouting(Arrays.asList(routing("routed", "read", "east"),
                routing("missing", "read", "east"), routing("busy", "read", "east")));
        assertEquals(Arrays.asList("missing", "busy"), problems);
        assertEquals("east", dataflows.get("routed").getStages().get(0).getServerId());
        assertEquals(Collections.singletonList("routed"),
                dataflows.getDataflowStages("east").stream().map(s -> s.getDataflowName()).collect(Collectors.toList()));
        dataflows.checkOut("routed");
        dataflows.checkIn("routed");
    }

    @Test
    public void previewsAndInspectsGivenRecords() throws Exception {
        DataMapEntry record = new DataMapEntry(Map.of("city", "Troy"));
        List<PreviewData> output = dataflows.previewStage("Transformer", "<settings/>", new WebServiceMap(),
                Arrays.asList(new PreviewData(Arrays.asList(record)), new PreviewData()));
        assertEquals(2, output.size());
        assertEquals(Map.of("city", "Troy"), output.get(0).getDataMaps().get(0).value());
        assertTrue(output.get(1).getDataMaps().isEmpty());

        InspectionInfo info = dataflows.inspectDataflow(dataflow("inspected"),
                Arrays.asList(new InspectionInputData("read", Arrays.asList(record))));
        assertEquals("inspected", info.getDataflowName());
        assertEquals(Map.of("city", "Troy"), info.getStageData().get(0).getRecords().get(0).value());
    }
}
