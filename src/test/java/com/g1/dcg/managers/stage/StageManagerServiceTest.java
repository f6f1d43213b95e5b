/*
 * Checks the stage descriptors that the stage manager lists for installed stages: whether a stage
 * is a service, which server defaults it carries with their option values, and which servers a
 * stage is available on.
 */
package com.g1.dcg.managers.stage;

import static org.junit.Assert.*;

import com.g1.dcg.managers.TestServer;
import com.pb.spectrum.platform.server.config.api.stage.ServerStageDefaults;
import com.pb.spectrum.platform.server.config.api.stage.StageDescriptor;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class StageManagerServiceTest {

    private final StageManagerService stages = TestServer.client(StageManagerService.class, "StageManagerService");

    private StageDescriptor stage(String name) throws Exception {
        // Picks the descriptor with exactly this name; Optional.get throws NoSuchElementException
        // when none matches, which fails the test.
        return stages.getStageDescriptors().stream().filter(s -> s.getName().equals(name)).findFirst().get();
    }

    @Test
    public void describesInstalledStagesPerServer() throws Exception {
        StageDescriptor read = stage("ReadFromFile");
        assertFalse(read.isService());
        assertEquals("local", read.getServerStageDefaults().get(0).getServerId());
        // A non-service stage still has a defaults entry for server local, but with no option
        // values.
        assertTrue(read.getServerStageDefaults().get(0).getOptionValues().isEmpty());

        StageDescriptor service = stage("ValidateAddress");
        assertTrue(service.isService());
        ServerStageDefaults defaults = service.getServerStageDefaults().get(0);
        assertTrue(defaults.isDefaultServer());
        assertEquals(Map.of("Casing", "Mixed", "OutputCountry", "English"), defaults.getOptionValues());
    }

    @Test
    public void listsTheServersOfAStage() throws Exception {
        assertEquals(Collections.singletonList("local"), stages.getStageServers("ReadFromFile"));
        // An unknown stage name gives null rather than an empty list.
        assertNull(stages.getStageServers("NoSuchStage"));
    }
}
