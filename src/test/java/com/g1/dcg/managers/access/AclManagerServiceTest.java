/*
 * Tests the ACL SOAP service on the shared server. It covers creating, updating and deleting roles
 * with a permission mask per entity type, and the refusal to delete a role still assigned to an
 * account. It also covers a user's defaults as the bitwise OR of its roles' masks, grouping of
 * entity types, stored overrides and controlled entities, and checks made while calling as another
 * user. Masks are integer bit sets, so 1 and 2 together are 3, and 1, 2 and 4 together are 7.
 */
package com.g1.dcg.managers.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.g1.dcg.managers.TestServer;
import com.g1.dcg.server.security.UserAccount;
import com.pb.spectrum.api.security.Ace;
import com.pb.spectrum.platform.server.config.api.account.AccountConfigurationException;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.ws.WebServiceException;

import org.junit.Test;

public class AclManagerServiceTest {

    private final AclManagerService acl = TestServer.client(AclManagerService.class, "AclManagerService");
    private final AccountManagerService accounts = TestServer.client(AccountManagerService.class, "AccountManagerService");

    /**
     * Wraps a map from entity type to mask in the transfer object the service takes. It is
     * package-visible, so SecurityProductServiceTest reuses it.
     */
    static AclEntityTypePermissions masks(Map<String, Integer> map) {
        AclEntityTypePermissions permissions = new AclEntityTypePermissions();
        permissions.setPermissionMap(map);
        return permissions;
    }

    /**
     * Calls listRoles afresh each time, so it sees the state after the last change.
     */
    private boolean listed(String role) {
        return acl.listRoles().stream().anyMatch(r -> r.getName().equals(role));
    }

    @Test
    public void managesRoles() throws Exception {
        // The built-in admin role is listed as read-only.
        assertTrue(acl.listRoles().stream().anyMatch(r -> r.getName().equals("admin") && r.isReadOnly()));
        acl.createRole("editor", masks(Map.of("Dataflow.Job", 3)));
        assertTrue(listed("editor"));
        assertEquals(Map.of("Dataflow.Job", 3), acl.getRole("editor").getPermissionMap());
        // The update replaces the whole map: Dataflow.Job goes from 3 to 7 and Dataflow.Service is
        // added, and the assertion below demands exact equality.
        acl.updateRole("editor", masks(Map.of("Dataflow.Job", 7, "Dataflow.Service", 1)));
        assertEquals(Map.of("Dataflow.Job", 7, "Dataflow.Service", 1), acl.getRole("editor").getPermissionMap());
        acl.deleteRole("editor");
        assertFalse(listed("editor"));
    }

    /**
     * updateRole declares no checked exception, so an unknown role reaches the client as a generic
     * WebServiceException fault.
     */
    @Test(expected = WebServiceException.class)
    public void updateOfAnUnknownRoleFails() {
        acl.updateRole("no-such-role", masks(Map.of("Dataflow.Job", 1)));
    }

    @Test
    public void refusesToDeleteAnAssignedRole() throws Exception {
        acl.createRole("held", masks(Map.of("Dataflow.Job", 1)));
        accounts.addAccount(new UserAccount("holder", "pw", null, null, true, Set.of("held")));
        // The delete must throw AccountConfigurationException and leave the role listed. The
        // return skips the AssertionError below, and finally removes holder whether the delete
        // threw or not.
        try {
            acl.deleteRole("held");
        } catch (AccountConfigurationException expected) {
            assertTrue(listed("held"));
            return;
        } finally {
            accounts.removeAccount(accounts.getAccount("holder"));
        }
        throw new AssertionError("an assigned role was deleted");
    }

    @Test
    public void userDefaultsAreTheOrOfItsRoles() throws Exception {
        acl.createRole("reader", masks(Map.of("Dataflow.Job", 1)));
        acl.createRole("creator", masks(Map.of("Dataflow.Job", 4, "Dataflow.Service", 2)));
        accounts.addAccount(new UserAccount("both", "pw", null, null, true, Set.of("reader", "creator")));
        // With true the name is a user, so its defaults are the OR of its roles: Job is 1 | 4 = 5,
        // and Service is 2, which only creator grants.
        assertEquals(Map.of("Dataflow.Job", 5, "Dataflow.Service", 2), acl.getSidDefaults("both", true).getPermissionMap());
        // With false the name is read as a role, so reader's own map comes back unchanged.
        assertEquals(Map.of("Dataflow.Job", 1), acl.getSidDefaults("reader", false).getPermissionMap());
    }

    @Test
    public void groupsEntityTypesByTheirFirstPart() {
        List<AclEntityTypeGroup> groups = acl.getConfigurablePermissions();
        AclEntityTypeGroup dataflow = groups.stream().filter(g -> g.getGroupName().equals("Dataflow")).findFirst().get();
        // The group holds exactly the two Dataflow types, split off by the part before the dot,
        // and the count check below ensures Dataflow forms one group only.
        assertEquals(Set.of("Dataflow.Job", "Dataflow.Service"), dataflow.getEntityTypePermissions().getPermissionMap().keySet());
        assertEquals(1, groups.stream().filter(g -> g.getGroupName().equals("Dataflow")).count());
    }

    @Test
    public void keepsOverridesAndEntities() throws Exception {
        // This stores one override for sid "someone", treated as a user, and reads it back with
        // the same flag: entity flow1 with mask 3.
        acl.setEntityOverrides("someone", true, List.of(new Ace("Dataflow.Job", "flow1", 3)));
        Ace ace = acl.getEntityOverrides("someone", true).iterator().next();
        assertEquals("flow1", ace.getEntityId());
        assertEquals(3, ace.getMask());

        // Registers flow1 as a controlled entity of type Dataflow.Service, so it is listed for
        // that type.
        acl.createControlledEntity("flow1", "Dataflow.Service");
        assertEquals("flow1", acl.getEntitiesForType("Dataflow.Service").iterator().next().getName());
    }

    @Test
    public void checksPermissionsOfTheCurrentUser() throws Exception {
        acl.createRole("viewer", masks(Map.of("Dataflow.Job", 1)));
        accounts.addAccount(new UserAccount("carol", "pw", null, null, true, Set.of("viewer")));
        AclManagerService carol = TestServer.client(TestServer.server(), AclManagerService.class, "AclManagerService", "carol");
        // carol's role grants mask 1 on Dataflow.Job, so bit 1 passes and bit 2 fails, and with no
        // override yet no source grants 2.
        assertTrue(carol.hasPermission("job1", "Dataflow.Job", 1));
        assertFalse(carol.hasPermission("job1", "Dataflow.Job", 2));
        assertFalse(carol.hasDefaultOrOverridePermission("Dataflow.Job", 2));

        // the entity's override, not the role default, decides for that entity
        acl.setEntityOverrides("viewer", false, List.of(new Ace("Dataflow.Job", "job1", 2)));
        assertTrue(carol.hasPermission("job1", "Dataflow.Job", 2));
        assertFalse(carol.hasPermission("job1", "Dataflow.Job", 1));
        // job2 has no override, so the role default of 1 still decides for it.
        assertTrue(carol.hasPermission("job2", "Dataflow.Job", 1));
        assertFalse(carol.hasPermission("job2", "Dataflow.Job", 2));
        // This check passes when the default or any override of the type holds the bit: the
        // override on job1 supplies 2, and nothing supplies 8.
        assertTrue(carol.hasDefaultOrOverridePermission("Dataflow.Job", 2));
        assertFalse(carol.hasDefaultOrOverridePermission("Dataflow.Job", 8));
        // The admin caller passes even for bit 16, which none of the roles in this test grants.
        assertTrue(acl.hasPermission("job2", "Dataflow.Job", 16));
    }
}
