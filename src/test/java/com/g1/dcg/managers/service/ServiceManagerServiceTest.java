/*
 * Tests the service manager through its client. It reads, renames and routes registered services,
 * validates the service stages of a dataflow and processes records through a service. The
 * processing test turns on service logging through the server-side
 * ServiceLoggingConfigurationManager and counts the ServiceLoggingTransactionProvider history
 * before and after the call.
 */
package com.g1.dcg.managers.service;

import static org.junit.Assert.*;

import com.g1.dcg.managers.TestServer;
import com.g1.dcg.managers.dataflow.DataflowDefinitionWS;
import com.g1.dcg.managers.dataflow.PreviewData;
import com.g1.dcg.managers.dataflow.StageDefinitionWS;
import com.pb.spectrum.platform.server.config.core.service.ServiceLoggingConfigurationManager;
import com.pb.spectrum.platform.server.runtime.api.dataflow.inspection.DataMapEntry;
import com.pb.spectrum.platform.server.runtime.api.service.ServiceRuntimeException;
import com.pb.spectrum.platform.server.runtime.api.service.ServiceValidationResults;
import com.pb.spectrum.platform.server.transaction.api.service.ServiceLoggingTransactionProvider;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ServiceManagerServiceTest {

    private final ServiceManagerService services = TestServer.client(ServiceManagerService.class, "ServiceManagerService");

    @Test
    public void listsGetsAndUpdatesServices() throws Exception {
        // A null second argument is passed throughout; with it, ValidateAddress is expected on
        // server local with its Casing attribute at Mixed.
        Service service = services.getService("ValidateAddress", null);
        assertEquals("local", service.getServerId());
        assertEquals("Mixed", service.getAttributes().get("Casing"));
        assertTrue(services.getServices().stream().anyMatch(s -> s.getName().equals("ValidateAddress")));
        assertTrue(services.getServicesByServerId("local").contains("ValidateAddress"));
        // An unknown name gives null, not an exception.
        assertNull(services.getService("NoSuchService", null));

        service.setName("Geocode");
        service.setAttributes(Map.of("Precision", "High"));
        // The service was renamed before the update, and the new attribute map replaces the old
        // one entirely: the read-back equals exactly Precision=High, with no Casing entry left.
        services.updateService(service);
        assertEquals(Map.of("Precision", "High"), services.getService("Geocode", null).getAttributes());
    }

    @Test
    public void routesAndRemovesServices() throws Exception {
        ServiceRouting routing = new ServiceRouting();
        routing.setServiceName("Moved");
        routing.setServerId("east");
        Service moved = new Service();
        moved.setName("Moved");
        services.updateService(moved);
        // A service stored without a server id reads back with none until a routing names one.
        assertNull(services.getService("Moved", null).getServerId());
        services.updateRouting(List.of(routing));
        assertEquals(List.of("Moved"), services.getServicesByServerId("east"));
        routing.setServerId(null);
        // A routing with a null server id removes the service, so the next lookup gives null.
        services.updateRouting(List.of(routing));
        assertNull(services.getService("Moved", null));
    }

    @Test
    public void validatesTheServicesOfADataflow() throws Exception {
        DataflowDefinitionWS dataflow = new DataflowDefinitionWS();
        StageDefinitionWS stage = new StageDefinitionWS("va", "ValidateAddress");
        stage.getOptions().put("Casing", "Upper");
        dataflow.getStages().add(stage);
        dataflow.getStages().add(new StageDefinitionWS("read", "ReadFromFile"));
        // With only known options set, validate returns null.
        assertNull(services.validate(dataflow));

        // The unknown option makes the va stage fail validation with exactly one message.
        stage.getOptions().put("Bogus", "1");
        List<ServiceValidationResults> results = services.validate(dataflow);
        assertEquals("va", results.get(0).getStageId());
        assertEquals(1, results.get(0).getMessages().size());
    }

    @Test
    public void processesRecordsOnceAndLogsTheRequest() throws Exception {
        ServiceLoggingTransactionProvider history = TestServer.get(ServiceLoggingTransactionProvider.class);
        // Dates from 0 to Long.MAX_VALUE span every possible timestamp, so this counts the whole
        // history.
        int logged = history.listServiceHistory(new Date(0), new Date(Long.MAX_VALUE)).size();
        TestServer.get(ServiceLoggingConfigurationManager.class).setEnabled(true);
        try {
            PreviewData output = services.process("ValidateAddress", Map.of("Casing", "Upper"),
                    new PreviewData(List.of(new DataMapEntry(Map.of("city", "Troy")))));
            // The record comes back with the same field and value it went in with.
            assertEquals(Map.of("city", "Troy"), output.getDataMaps().get(0).value());
        } finally {
            // Logging is disabled in finally so that a failing assertion does not leave it on for
            // later tests.
            TestServer.get(ServiceLoggingConfigurationManager.class).setEnabled(false);
        }
        assertEquals(logged + 1, history.listServiceHistory(new Date(0), new Date(Long.MAX_VALUE)).size());
    }

    @Test(expected = ServiceRuntimeException.class)
    public void refusesToProcessAnUnknownService() throws Exception {
        services.process("NoSuchService", Map.of(), new PreviewData());
    }
}
