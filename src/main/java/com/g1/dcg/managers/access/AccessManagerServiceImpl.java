/*
 * Adapts the account and ACL manager services to the simpler access-management contract.
 * Authorization toggles go straight to the ACL service, and privileges are built from its role
 * list. Account calls convert between this package's Account and the server's UserAccount, turning
 * each privilege into a role by its name and each role back into a privilege. Both services must
 * be injected through the setters before use, since no method checks them for null.
 */
package com.g1.dcg.managers.access;

import com.g1.dcg.manager.Manager;
import com.g1.dcg.server.security.UserAccount;
import com.pb.spectrum.platform.server.config.api.account.AccountConfigurationException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.jws.WebService;

@Manager
@WebService(
        serviceName = "AccessManagerService",
        portName = "AccessManagerServicePortType",
        endpointInterface = "com.g1.dcg.managers.access.AccessManagerService")
 
public class AccessManagerServiceImpl implements AccessManagerService {

    private AccountManagerService accountManagerService;
    private AclManagerService aclManagerService;

    public void setAccountManagerService(AccountManagerService mgr) {
        this.accountManagerService = mgr;
    }
    public void setAclManagerService(AclManagerService mgr) {
        this.aclManagerService = mgr;
    }

    public void setAuthorizationEnabled(boolean enable) {
        aclManagerService.setAuthorizationEnabled(enable);
    }
    
    public boolean getAuthorizationEnabled() {
        return aclManagerService.getAuthorizationEnabled();
    }

    /**
     * Each role becomes a privilege whose name and second field are both the role name, keeping
     * the role's read-only flag. The HashSet drops entries by Privilege's own equality and does
     * not keep the role order.
     */
    public Set<Privilege> getPrivileges() throws AccountConfigurationException {
        Set<Privilege> privileges = new HashSet<Privilege>();
        for (RoleDescriptor role : aclManagerService.listRoles()) {
            privileges.add(new Privilege(role.getName(),role.getName(),role.isReadOnly()));
        }
        
        return privileges;
    }

    public void addAccount(Account account) throws AccountConfigurationException {
        accountManagerService.addAccount(convert(account));
    }

    public void updateAccount(Account account) throws AccountConfigurationException {
        accountManagerService.updateAccount(convert(account));
    }

    public void removeAccount(Account account) throws AccountConfigurationException {
        // Null is rejected here before conversion, while add and update pass their argument to
        // convert without this check.
        if (account == null) {
            throw new IllegalArgumentException("Null account passed in to be removed");
        }
        accountManagerService.removeAccount(convert(account));
    }

    public Account getAccount(String name) throws AccountConfigurationException {
        try {
            UserAccount userAccount = accountManagerService.getAccount(name);
            return createAccount(userAccount);
        } catch (AccountConfigurationException e) {
            throw new AccountConfigurationException(e);
        }
    }

    public List<Account> getAccounts() throws AccountConfigurationException {
        List<Account> accounts = new ArrayList<Account>();
        Collection<UserAccount> userAccounts = accountManagerService.getAccounts();
        for (UserAccount userAccount : userAccounts) {
            accounts.add(createAccount(userAccount));
        }

        return accounts;
    }

    public List<Account> getNonPrivilegedAccounts() throws AccountConfigurationException {
        List<Account> accounts = new ArrayList<Account>();
        // Same conversion as getAccounts, applied to the non-privileged subset in that
        // collection's iteration order.
        Collection<UserAccount> userAccounts = accountManagerService.getNonPrivilegedAccounts();
        for (UserAccount userAccount : userAccounts) {
            accounts.add(createAccount(userAccount));
        }

        return accounts;
    }

    /**
     * Every role string becomes a privilege with the role as both name and second field and
     * read-only always false. The other account fields, password included, are copied across as
     * they are.
     */
    private Account createAccount(UserAccount userAccount) {
        Set<Privilege> privileges = new HashSet<Privilege>();
        for (String role : userAccount.getRoles()) {
            privileges.add(new Privilege(role,role,false));
        }
        return new Account(userAccount.getName(), userAccount.getPassword(),
                           userAccount.getDescription(), userAccount.getEmailAddress(),
                           userAccount.isEnabled(), privileges);
    }

    /**
     * Inverse of createAccount that keeps only each privilege's name as a role, dropping its
     * second field and read-only flag. For example, privilege ("admin","admin",true) becomes role
     * "admin", and reading it back gives ("admin","admin",false).
     */
    private UserAccount convert(Account account) {
        Set<String> roles = new HashSet<String>();
        for (Privilege privilege : account.getPrivileges()) {
            roles.add(privilege.getName());
        }

        return new UserAccount(account.getName(), account.getPassword(),
                               account.getDescription(),account.getEmailAddress(),
                               account.isEnabled(), roles
        );
    }
}
