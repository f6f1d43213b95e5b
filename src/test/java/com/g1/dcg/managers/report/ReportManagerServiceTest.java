/*
 * Drives the report manager service through a client from TestServer. One test stores a changed
 * system report configuration and reads it back, then checks the shape of the listed template
 * descriptors. The other registers a dataflow through the dataflow manager and expects the report
 * manager to name it as connected to the template that its report input points at.
 */
package com.g1.dcg.managers.report;

import static org.junit.Assert.*;

import com.g1.dcg.managers.TestServer;
import com.g1.dcg.managers.dataflow.DataflowDefinitionWS;
import com.g1.dcg.managers.dataflow.DataflowManagerService;
import com.g1.dcg.managers.dataflow.ReportInputDefinitionWS;
import com.g1.dcg.managers.dataflow.StageDefinitionWS;
import com.pb.spectrum.platform.server.config.api.report.ReportConfiguration;

import java.util.Collections;

import org.junit.Test;

public class ReportManagerServiceTest {

    private final ReportManagerService reports = TestServer.client(ReportManagerService.class, "ReportManagerService");

    @Test
    public void storesTheConfigurationAndDescribesTheTemplates() throws Exception {
        ReportConfiguration config = reports.getSystemReportConfiguration();
        config.setFormat("HTML");
        reports.setSystemReportConfiguration(config);
        assertEquals("HTML", reports.getSystemReportConfiguration().getFormat());
        var templates = reports.listAllReportTemplateDescriptors();
        // The first data set of the second template; the test expects it to be required and to
        // list City as its second field.
        DataSetDescriptor addresses = templates.get(1).getDataSets().iterator().next();
        assertTrue(addresses.isRequired());
        assertEquals("City", addresses.getFields().get(1));
        // The data sets of the first template are expected as null, not as an empty collection.
        assertNull(templates.get(0).getDataSets());
    }

    @Test
    public void listsTheDataflowsFeedingATemplate() throws Exception {
        DataflowDefinitionWS dataflow = new DataflowDefinitionWS();
        dataflow.setId("Reported");
        StageDefinitionWS read = new StageDefinitionWS("read", "ReadFromFile");
        dataflow.getStages().add(read);
        dataflow.getReportInputs().add(new ReportInputDefinitionWS("AddressDetail", null, read));
        TestServer.client(DataflowManagerService.class, "DataflowManagerService").addDataflow(dataflow);
        // The dataflow's id comes back as the only entry for the template named in its report
        // input.
        assertEquals(Collections.singleton("Reported"), reports.listConnectedDataflows("AddressDetail"));
    }
}
