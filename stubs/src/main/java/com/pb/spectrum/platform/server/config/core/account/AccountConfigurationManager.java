// Stand-in for the platform's AccountConfigurationManager: the in-memory account store, starting with "admin".
package com.pb.spectrum.platform.server.config.core.account;

import com.g1.dcg.server.security.UserAccount;
import com.pb.spectrum.platform.server.config.api.account.AccountConfigurationException;
import com.pb.spectrum.platform.server.config.core.acl.AclConfigurationManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class AccountConfigurationManager {
    private final AclConfigurationManager acl;
    private final Map<String, UserAccount> accounts = new TreeMap<>();

    public AccountConfigurationManager(AclConfigurationManager acl) {
        this.acl = acl;
        Set<String> adminRoles = new HashSet<>();
        for (String role : acl.listRoles()) {
            if (acl.hasAdministrationRights(role)) {
                adminRoles.add(role);
            }
        }
        accounts.put("admin", new UserAccount("admin", "admin", "Administrator", null, true, adminRoles));
    }

    public synchronized void addAccount(UserAccount account) throws AccountConfigurationException {
        if (accounts.containsKey(account.getName())) {
            throw new AccountConfigurationException("Account " + account.getName() + " already exists");
        }
        put(account);
    }

    public synchronized void updateAccount(UserAccount account) throws AccountConfigurationException {
        if (!accounts.containsKey(account.getName())) {
            throw new AccountConfigurationException("Account " + account.getName() + " does not exist");
        }
        put(account);
    }

    private void put(UserAccount account) throws AccountConfigurationException {
        Collection<String> roles = acl.listRoles();
        for (String role : account.getRoles()) {
            if (!roles.contains(role)) {
                throw new AccountConfigurationException("Role " + role + " does not exist");
            }
        }
        accounts.put(account.getName(), account);
    }

    public synchronized void removeAccount(String name) throws AccountConfigurationException {
        if (accounts.remove(name) == null) {
            throw new AccountConfigurationException("Account " + name + " does not exist");
        }
    }

    public synchronized UserAccount getAccount(String username) {
        return accounts.get(username);
    }

    public synchronized Collection<UserAccount> getAccounts() {
        return new ArrayList<>(accounts.values());
    }

    public synchronized Collection<UserAccount> getNonPrivilegedAccounts() {
        Collection<UserAccount> found = new ArrayList<>();
        for (UserAccount account : accounts.values()) {
            boolean privileged = false;
            for (String role : account.getRoles()) {
                privileged |= acl.hasAdministrationRights(role);
            }
            if (!privileged) {
                found.add(account);
            }
        }
        return found;
    }

    public synchronized boolean isRoleAssigned(String roleName) {
        for (UserAccount account : accounts.values()) {
            if (account.getRoles().contains(roleName)) {
                return true;
            }
        }
        return false;
    }
}
