/*
 * Exercises account management through two SOAP clients of the shared test server, both calling as
 * admin. One uses Account objects with Privilege sets; the other uses UserAccount objects with
 * role names. All tests share one server, so each test uses account names of its own and, when it
 * passes, removes what it added. The authorization switch is turned back on in finally.
 */
package com.g1.dcg.managers.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.g1.dcg.managers.TestServer;
import com.g1.dcg.server.security.UserAccount;
import com.pb.spectrum.platform.server.config.api.account.AccountConfigurationException;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class AccessManagerServiceTest {

    private final AccessManagerService access = TestServer.client(AccessManagerService.class, "AccessManagerService");
    private final AccountManagerService accounts = TestServer.client(AccountManagerService.class, "AccountManagerService");

    /**
     * Wraps a role name as a single privilege, passing it as both of the first two constructor
     * arguments and false as the third.
     */
    static Set<Privilege> privileges(String role) {
        return new HashSet<>(Collections.singleton(new Privilege(role, role, false)));
    }

    /**
     * A null list, which is how an empty SOAP list can arrive, gives an empty set instead of a
     * NullPointerException.
     */
    static Set<String> names(List<Account> list) {
        Set<String> names = new HashSet<>();
        for (Account account : list == null ? List.<Account>of() : list) {
            names.add(account.getName());
        }
        return names;
    }

    @Test
    public void managesAccounts() throws Exception {
        access.addAccount(new Account("alice", "pw", "first", "alice@localhost", true, privileges("user")));
        Account alice = access.getAccount("alice");
        assertEquals("first", alice.getDescription());
        assertEquals("user", alice.getPrivileges().iterator().next().getName());
        // The check is containsAll, not equality, because other tests on the shared server may
        // have added accounts.
        assertTrue(names(access.getAccounts()).containsAll(Set.of("alice", "admin")));
        // alice holds only the user privilege, so she counts as non-privileged; admin does not.
        assertTrue(names(access.getNonPrivilegedAccounts()).contains("alice"));
        assertFalse(names(access.getNonPrivilegedAccounts()).contains("admin"));

        // The update replaces both the description and the privileges. Giving alice admin is what
        // moves her off the non-privileged list checked below.
        access.updateAccount(new Account("alice", "pw", "second", null, true, privileges("admin")));
        assertEquals("second", access.getAccount("alice").getDescription());
        assertFalse(names(access.getNonPrivilegedAccounts()).contains("alice"));

        // The Account read before the update is passed here; the check below only requires that
        // the name is gone.
        access.removeAccount(alice);
        assertFalse(names(access.getAccounts()).contains("alice"));
    }

    /**
     * admin already exists on a new server, so adding it again must raise the declared
     * AccountConfigurationException through the SOAP client.
     */
    @Test(expected = AccountConfigurationException.class)
    public void refusesAnExistingAccount() throws Exception {
        access.addAccount(new Account("admin", "pw", null, null, true, privileges("user")));
    }

    @Test
    public void managesUserAccounts() throws Exception {
        accounts.addAccount(new UserAccount("ben", "pw", "first", null, true, Set.of("user")));
        assertEquals(Set.of("user"), accounts.getAccount("ben").getRoles());
        // The fifth argument, false, disables ben. The next assertions show that a disabled
        // account still counts as non-privileged.
        accounts.updateAccount(new UserAccount("ben", "pw", "second", null, false, Set.of("user")));
        assertFalse(accounts.getAccount("ben").isEnabled());
        assertTrue(accounts.getNonPrivilegedAccounts().stream().anyMatch(a -> a.getName().equals("ben")));
        accounts.removeAccount(accounts.getAccount("ben"));
        // Asking for a removed account returns null rather than throwing.
        assertNull(accounts.getAccount("ben"));
        assertTrue(accounts.getAccounts().stream().noneMatch(a -> a.getName().equals("ben")));
    }

    @Test
    public void listsOnePrivilegePerRole() throws Exception {
        Set<Privilege> privileges = access.getPrivileges();
        // There is one privilege per role, so the count must equal the ACL service's role list.
        assertEquals(TestServer.client(AclManagerService.class, "AclManagerService").listRoles().size(),
                privileges.size());
        assertTrue(privileges.stream().anyMatch(p -> p.getName().equals("admin") && p.isReadOnly()));
    }

    @Test
    public void switchesAuthorization() throws Exception {
        // This client calls as "nobody", a user with no account; the test client sends no
        // password.
        AclManagerService nobody = TestServer.client(TestServer.server(), AclManagerService.class,
                "AclManagerService", "nobody");
        try {
            // With authorization off, any caller passes a permission check, even an unknown user
            // asking for mask 2.
            access.setAuthorizationEnabled(false);
            assertFalse(access.getAuthorizationEnabled());
            assertTrue(nobody.hasPermission("any", "Dataflow.Job", 2));
        } finally {
            // Authorization is re-enabled in finally so that later tests on the shared server run
            // with checks on, even after a failed assertion.
            access.setAuthorizationEnabled(true);
        }
        assertTrue(access.getAuthorizationEnabled());
        // Once authorization is back on, the same unknown caller is refused.
        assertFalse(nobody.hasPermission("any", "Dataflow.Job", 2));
    }
}
