/*
 * Tests the root directories of the local system manager through create, update by id and delete
 * by id, reading each change back from the full listing. It also tests the switch that turns
 * mounts on and off.
 */
package com.g1.dcg.managers.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.g1.dcg.managers.TestServer;
import com.pb.spectrum.platform.server.config.api.system.RootDirectory;

import org.junit.Test;

public class LocalSystemManagerServiceTest {

    private final LocalSystemManagerService service = TestServer.client(LocalSystemManagerService.class, "LocalSystemManagerService");

    /**
     * Searches every listed root directory in turn and returns null when no id matches, which is
     * how the delete is checked.
     */
    private RootDirectory find(String id) throws Exception {
        for (RootDirectory root : service.getLocalSystemRootDirectories()) {
            if (root.getId().equals(id)) {
                return root;
            }
        }
        return null;
    }

    @Test
    public void managesRootDirectories() throws Exception {
        service.createLocalSystemRootDirectory(new RootDirectory("r1", "data", "/srv/data"));
        assertEquals("/srv/data", find("r1").getPath());

        // The id is given both as the key and inside the new object; only the path changes.
        service.updateLocalSystemRootDirectory("r1", new RootDirectory("r1", "data", "/srv/other"));
        assertEquals("/srv/other", find("r1").getPath());

        service.deleteLocalSystemRootDirectoryById("r1");
        assertEquals(null, find("r1"));
    }

    @Test
    public void switchesMounts() throws Exception {
        service.setMountsEnabled(true);
        assertTrue(service.isMountsEnabled());
        service.setMountsEnabled(false);
        assertFalse(service.isMountsEnabled());
    }
}
