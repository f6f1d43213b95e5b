/*
 * Tests the product security SOAP service on the shared server. It covers the account lifecycle by
 * user name, the lists of roles and entity types, per-entity permission masks for users and for
 * roles, and the conversion between a role's default masks and arrays of
 * ProductSecurityPermission. A second client, calling as the new user, shows what the current user
 * sees.
 */
package com.g1.dcg.managers.access;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.g1.dcg.managers.TestServer;
import com.g1.dcg.server.security.UserAccount;
import com.pb.spectrum.api.security.Ace;
import com.pb.spectrum.api.security.ProductSecurityPermission;
import com.pb.spectrum.platform.server.config.api.productapi.SecurityProductService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class SecurityProductServiceTest {

    private final SecurityProductService security = TestServer.client(SecurityProductService.class, "SecurityProductService");

    @Test
    public void managesAccounts() throws Exception {
        security.addAccount(new UserAccount("dave", "pw", "first", null, true, Set.of("user")));
        // The same client, reused after the update below, sees dave's new roles, so the roles are
        // looked up on each call rather than fixed when the client is made.
        SecurityProductService dave = TestServer.client(TestServer.server(), SecurityProductService.class,
                "SecurityProductService", "dave");
        assertEquals(Set.of("user"), dave.listRolesForCurrentUser());
        assertTrue(security.listUsernames().containsAll(Set.of("dave", "admin")));
        security.updateAccount(new UserAccount("dave", "pw", "second", null, true, Set.of("user", "admin")));
        assertEquals("second", security.getAccount("dave").getDescription());
        assertEquals(Set.of("user", "admin"), dave.listRolesForCurrentUser());
        // Here removal takes a user name, while AccessManagerService takes the account object.
        security.removeAccount("dave");
        assertNull(security.getAccount("dave"));
        assertFalse(security.listUsernames().contains("dave"));
    }

    @Test
    public void listsRolesAndEntityTypes() throws Exception {
        assertTrue(security.listRoles().containsAll(Set.of("admin", "user")));
        assertTrue(security.listEntityTypes().containsAll(Set.of("Dataflow.Job", "Resource.Connection")));
    }

    @Test
    public void keepsPermissionsPerEntity() throws Exception {
        // erin needs no account: the user mask 5 is stored and read back, and a role mask never
        // set reads as 0.
        security.setUserPermissions("erin", "Dataflow.Job", "job1", 5);
        assertEquals(5, security.getUserPermissions("erin", "Dataflow.Job", "job1"));
        assertEquals(0, security.getRolePermissions("erin", "Dataflow.Job", "job1"));
        // setAllUserPermissions replaces erin's whole list: the 5 on job1 goes back to 0, and only
        // the 1 on svc1 remains.
        security.setAllUserPermissions("erin", List.of(new Ace("Dataflow.Service", "svc1", 1)));
        assertEquals(0, security.getUserPermissions("erin", "Dataflow.Job", "job1"));
        assertEquals(1, security.getUserPermissions("erin", "Dataflow.Service", "svc1"));

        security.setRolePermissions("user", "Dataflow.Job", "job1", 3);
        assertEquals(3, security.getRolePermissions("user", "Dataflow.Job", "job1"));
    }

    @Test
    public void convertsRoleDefaultPermissions() throws Exception {
        AclManagerService acl = TestServer.client(AclManagerService.class, "AclManagerService");
        // The role is created through the ACL service with Job mask 1, and its defaults are then
        // set through this service as permission arrays.
        acl.createRole("auditor", AclManagerServiceTest.masks(Map.of("Dataflow.Job", 1)));
        ProductSecurityPermission[] readDelete = {ProductSecurityPermission.READ, ProductSecurityPermission.DELETE};
        security.setRoleDefaultPermissions("auditor", Map.of("Dataflow.Job", readDelete));
        // Seen from the ACL service, READ and DELETE together are stored as mask 9 for
        // Dataflow.Job.
        assertEquals(Map.of("Dataflow.Job", 9), acl.getRole("auditor").getPermissionMap());
        // Converting back gives the same two permissions in the same order, since
        // assertArrayEquals compares order.
        assertArrayEquals(readDelete, security.getRoleDefaultPermissions("auditor").get("Dataflow.Job"));
    }
}
