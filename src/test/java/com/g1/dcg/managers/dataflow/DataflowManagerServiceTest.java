/*
 * Exercises the dataflow service through a TestServer client: storing, updating and deleting
 * definitions, check-out and check-in, export to and import from XML, validation and exposure,
 * stage routing, and record preview and inspection. Most tests start from dataflow(name), a
 * two-stage read/write flow with a report input tied to the read stage. Calls the service must
 * reject go through assertFails. The tests share one server, and each uses dataflow names that no
 * other test uses.
 */
package com.g1.dcg.managers.dataflow;

import static org.junit.Assert.*;

import com.g1.dcg.managers.TestServer;
import com.g1.dcg.managers.api.SortOrder;
import com.g1.dcg.managers.api.WebServiceMap;
import com.g1.dcg.managers.api.WebServiceQuery;
import com.g1.dcg.managers.common.DataflowManagerServiceException;
import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowActivityDefinition;
import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowVersionDefinition;
import com.pb.spectrum.platform.server.config.core.processflow.ProcessFlowConfigurationManager;
import com.pb.spectrum.platform.server.runtime.api.dataflow.inspection.DataMapEntry;
import com.pb.spectrum.platform.server.runtime.api.dataflow.inspection.InspectionInfo;
import com.pb.spectrum.platform.server.runtime.api.dataflow.inspection.InspectionInputData;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

public class DataflowManagerServiceTest {

    private final DataflowManagerService df = TestServer.client(DataflowManagerService.class, "DataflowManagerService");

    /**
     * Builds an unsaved definition with the given id. It has stage "read" (ReadFromFile on server
     * "local", option file=in.csv), stage "write" (WriteToFile, no server set) and a report input
     * "summary" that refers to the read stage object itself. Later checks on
     * getStageDefinition().getId() rely on that reference.
     */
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

    /**
     * Narrows assertThrows to DataflowManagerServiceException, so an exception of any other type
     * fails the test instead of counting as a rejection.
     */
    static void assertFails(ThrowingRunnable call) {
        assertThrows(DataflowManagerServiceException.class, call);
    }

    @Test
    public void storesDataflows() throws Exception {
        df.addDataflow(dataflow("store"));
        DataflowDefinitionWS stored = df.get("store");
        assertEquals("in.csv", stored.getStages().get(0).getOptions().get("file"));
        assertEquals("read", stored.getReportInputs().get(0).getStageDefinition().getId());
        // Adding an id that already exists must be rejected.
        assertFails(() -> df.addDataflow(dataflow("store")));

        // Changes the stored copy and sends it back; update must keep the id but give a new
        // version id, which the next lines compare.
        stored.getStages().get(1).setServerId("local");
        df.update(stored);
        DataflowDefinitionWS updated = df.get("store");
        assertEquals("local", updated.getStages().get(1).getServerId());
        assertNotEquals(stored.getVersionId(), updated.getVersionId());

        // The descriptor carries the latest version id, and a name never stored still yields a
        // descriptor with isExists false rather than an error.
        assertEquals(updated.getVersionId(), df.getDescriptor("store").getVersionId());
        assertFalse(df.getDescriptor("nothing").isExists());
        assertTrue(df.getDataflowDescriptors().stream().anyMatch(d -> d.getName().equals("store") && d.isExists()));
        df.addDataflow(dataflow("store2"));
        // The filter selects store and store2, and with SortOrder("name", false) "store2" must
        // come before "store", i.e. descending by name.
        WebServiceQuery query = new WebServiceQuery();
        query.setFilter("name LIKE 'store%'");
        query.setOrdering(List.of(new SortOrder("name", false)));
        assertEquals(List.of("store2", "store"),
                df.listDataflowDescriptors(query).stream().map(DataflowDescriptorWS::getName).collect(Collectors.toList()));

        df.deleteDataflow("store");
        assertFalse(df.dataflowExists("store"));
    }

    @Test
    public void checksOutAndIn() throws Exception {
        df.addDataflow(dataflow("checkout"));
        // checkOut returns the definition; a second check-out of the same flow fails, and so does
        // a check-in once it is already checked in.
        assertEquals("checkout", df.checkOut("checkout").getId());
        assertFails(() -> df.checkOut("checkout"));
        df.checkIn("checkout");
        assertFails(() -> df.checkIn("checkout"));
    }

    @Test
    public void readsTemplates() throws Exception {
        // Relies on the first template listing these three stages in this order; getTemplate by
        // that name returns a definition whose second stage is the Transformer.
        DataflowTemplateDescriptor descriptor = df.getTemplateDescriptors().get(0);
        assertEquals(List.of("ReadFromFile", "Transformer", "WriteToFile"), descriptor.getStages());
        assertEquals("Transformer", df.getTemplate(descriptor.getName()).getStages().get(1).getName());
    }

    @Test
    public void exportsAndImports() throws Exception {
        df.addDataflow(dataflow("export"));
        // The export is XML carrying schema_version="1"; exporting by the current version id must
        // give the same text, and exportDataflow also works on a definition that was never stored.
        String xml = df.exportDataflowByID("export");
        assertTrue(xml.contains("schema_version=\"1\""));
        assertEquals(xml, df.exportDataflowByVersionId(df.get("export").getVersionId()));
        assertTrue(df.exportDataflow(dataflow("given")).contains("name=\"given\""));

        // Swapping the quoted id gives XML for a flow not yet stored; the import descriptor
        // reports whether the name in the XML exists, false here and true for the original text.
        String renamed = xml.replace("\"export\"", "\"imported\"");
        assertFalse(df.getImportDescriptor(renamed).isExists());
        DataflowDefinitionWS imported = df.importDataflow(renamed, false);
        assertEquals("read", imported.getReportInputs().get(0).getStageDefinition().getId());
        assertTrue(df.getImportDescriptor(xml).isExists());

        // Importing over an existing flow fails unless the second argument is true, and then a new
        // version is stored; XML with schema_version 7 is rejected as soon as its descriptor is
        // read.
        assertFails(() -> df.importDataflow(xml, false));
        assertNotEquals(df.get("export").getVersionId(), df.importDataflow(xml, true).getVersionId());
        assertFails(() -> df.getImportDescriptor(xml.replace("schema_version=\"1\"", "schema_version=\"7\"")));
    }

    @Test
    public void validatesAndExposes() throws Exception {
        df.addDataflow(dataflow("valid"));
        // A valid flow can be exposed by version id and unexposed again by name.
        assertTrue(df.validateDataflow("valid").isValid());
        assertTrue(df.exposeDataflow(df.get("valid").getVersionId()).isValid());
        assertTrue(df.isEntityExposed("valid"));
        df.unExposeDataflow("valid");
        assertFalse(df.isEntityExposed("valid"));

        // A stage type that does not exist, or an empty definition, each yields exactly one
        // validation message.
        DataflowDefinitionWS unknownStage = dataflow("unknownStage");
        unknownStage.getStages().get(1).setName("NoSuchStage");
        assertEquals(1, df.validateDataflowDefinition(unknownStage).getMessages().size());
        assertEquals(1, df.validateDataflowDefinition(new DataflowDefinitionWS()).getMessages().size());

        // Replacing stage="read" in the exported XML with an id no stage has gives a flow that
        // still imports. It then fails validation with one message, cannot be exposed and stays
        // unexposed.
        String orphan = df.exportDataflow(dataflow("orphan")).replace("stage=\"read\"", "stage=\"gone\"");
        String versionId = df.importDataflow(orphan, false).getVersionId();
        assertEquals(1, df.validateDataflow("orphan").getMessages().size());
        assertFalse(df.exposeDataflow(versionId).isValid());
        assertFalse(df.isEntityExposed("orphan"));
    }

    @Test
    public void listsAndUnpublishesConnectedFlows() throws Exception {
        df.addDataflow(dataflow("connected"));
        // A process flow whose only activity names the dataflow is stored and exposed through the
        // configuration manager from TestServer, which makes the dataflow count as connected.
        ProcessFlowActivityDefinition activity = new ProcessFlowActivityDefinition();
        activity.setActivityName("connected");
        ProcessFlowVersionDefinition flow = new ProcessFlowVersionDefinition();
        flow.setName("runsConnected");
        flow.setActivities(List.of(activity));
        ProcessFlowConfigurationManager flows = TestServer.get(ProcessFlowConfigurationManager.class);
        flows.addDefinition(flow);
        flows.expose("runsConnected");

        assertTrue(df.isConnectedToFlow("connected"));
        assertEquals("runsConnected", df.listConnectedFlows("connected").get(0).getName());
        // Unpublishing the dataflow's connected flows must unexpose the process flow.
        df.unpublishConnectedFlows("connected");
        assertFalse(flows.isProcessFlowExposed("runsConnected"));
    }

    /**
     * Routes stage "read" of the named dataflow to the given server id.
     */
    private static StageRouting routing(String dataflow, String server) {
        StageRouting routing = new StageRouting();
        routing.setDataflowName(dataflow);
        routing.setStageId("read");
        routing.setServerId(server);
        return routing;
    }

    @Test
    public void routesStagesAndNamesTheDataflowsItCannotChange() throws Exception {
        df.addDataflow(dataflow("routed"));
        // "busy" is checked out before routing so that the service refuses to change it.
        df.addDataflow(dataflow("busy"));
        df.checkOut("busy");
        assertTrue(df.getDataflowStages("local").stream().anyMatch(s -> s.getDataflowName().equals("routed")));

        // updateStageRouting applies the routings it can and returns, in input order, the
        // dataflows it could not change: "missing" does not exist and "busy" is checked out, while
        // "routed" moves to "east".
        assertEquals(List.of("missing", "busy"), df.updateStageRouting(
                List.of(routing("routed", "east"), routing("missing", "east"), routing("busy", "east"))));
        assertEquals("east", df.get("routed").getStages().get(0).getServerId());
        assertEquals("routed", df.getDataflowStages("east").get(0).getDataflowName());
        // The reroute leaves "routed" not checked out, so it can still be checked out afterwards.
        assertEquals("routed", df.checkOut("routed").getId());
    }

    @Test
    public void previewsAndInspectsGivenRecords() throws Exception {
        // Two inputs, one holding one record and one empty, must give one output each, and the
        // record must come back unchanged from the Transformer stage.
        DataMapEntry record = new DataMapEntry(Map.of("city", "Troy"));
        List<PreviewData> output = df.previewStage("Transformer", null, new WebServiceMap(),
                List.of(new PreviewData(List.of(record)), new PreviewData()));
        assertEquals(2, output.size());
        assertEquals(record.value(), output.get(0).getDataMaps().get(0).value());

        // Inspects an unsaved definition by feeding the record to stage "read"; the result names
        // the flow and holds that record as the first record of the first stage's data.
        InspectionInfo info = df.inspectDataflow(dataflow("inspected"),
                List.of(new InspectionInputData("read", List.of(record))));
        assertEquals("inspected", info.getDataflowName());
        assertEquals(record.value(), info.getStageData().get(0).getRecords().get(0).value());
    }
}
