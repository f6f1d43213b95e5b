/*
 * Checks the console service and the platform configuration service through clients that
 * TestServer builds by service name. Both must report the same three version groups, and the
 * gateway must point back at the test server's own base URL. View archives are read after one is
 * written into the server home with RestResourcesTest.viewArchive. Service methods are called by
 * name through invoke.
 */
package com.g1.dcg.managers.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.g1.dcg.managers.PlatformConfigurationManagerService;
import com.g1.dcg.managers.TestServer;
import com.g1.dcg.managers.api.VersionGroup;
import com.g1.dcg.managers.export.RestResourcesTest;
import com.pb.spectrum.platform.server.config.api.platform.PlatformGatewayConfiguration;

import java.util.List;

import org.junit.Test;

/** ConsoleManagerService and PlatformConfigurationManagerService. */
public class ConsoleManagerServiceTest {

    private final ConsoleManagerService console = TestServer.client(ConsoleManagerService.class, "ConsoleManagerService");

    @Test
    public void answersTheVersionGroupsAndTheGateway() throws Exception {
        PlatformConfigurationManagerService platform =
                TestServer.client(PlatformConfigurationManagerService.class, "PlatformConfigurationManagerService");
        // Both lists go through the same loop, so the two services must agree on the count and on
        // the first group; name and version are joined with "=" so one assertion checks both.
        for (List<VersionGroup> groups : List.of(console.getVersionGroups(), platform.getVersionGroups())) {
            assertEquals(3, groups.size());
            assertEquals("Data Integration=12.0.1", groups.get(0).getName() + "=" + groups.get(0).getVersion());
        }
        PlatformGatewayConfiguration gateway = platform.getGatewayConfiguration();
        assertTrue(gateway.isEnabled());
        assertEquals(TestServer.url(""), "http://" + gateway.getHost() + ":" + gateway.getPort());
    }

    @Test
    public void listsTheRegisteredViewArchives() throws Exception {
        // Called first only for its effect; its result is discarded before the home folder is read
        // on the next line.
        TestServer.server();
        RestResourcesTest.viewArchive(TestServer.server().getHome(), "consoleview");
        ViewArchive found = null;
        // The loop keeps the last archive named "consoleview"; when none is listed, found stays
        // null and the assertions below throw.
        for (ViewArchive archive : console.getViewArchives()) {
            found = "consoleview".equals(archive.getName()) ? archive : found;
        }
        assertEquals("1.0", found.getVersion());
        // The expected values come from the manifest that viewArchive writes ("1.0" and "A, B"),
        // so the listed stages must come back without the space after the comma.
        assertEquals(List.of("A", "B"), found.getStages());
        assertEquals("local", found.getServerId());
        assertFalse(found.isRemote());
    }

    @Test
    public void invokesANamedServiceMethod() throws Exception {
        // The null first argument is passed through; the service name and method name pick the
        // target, and the result comes back as text ("false" for a boolean) or as null when the
        // method returns null.
        assertEquals("false", console.invoke(null, "DataflowManagerService", "dataflowExists", "no such flow"));
        assertNull(console.invoke(null, "ServerManagerService", "getRemoteServerByName", "no such server"));
        // An unknown method name must surface as NoSuchMethodException itself, not wrapped in
        // another exception.
        try {
            console.invoke(null, "ServerManagerService", "noSuchMethod", "x");
            fail("invoked a method that does not exist");
        } catch (NoSuchMethodException expected) {
        }
    }
}
