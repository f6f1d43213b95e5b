/*
 * Exposes account storage as a web service by passing each call straight to an injected
 * AccountConfigurationManager. The manager must be set through the setter before any call. Every
 * service method is marked deprecated. Both listings are copied into new ArrayLists, so callers
 * get a list separate from the collection the manager returned.
 */
package com.g1.dcg.managers.access;

import com.g1.dcg.manager.Manager;
import com.g1.dcg.server.security.UserAccount;
import com.pb.spectrum.platform.server.config.api.account.AccountConfigurationException;
import com.pb.spectrum.platform.server.config.core.account.AccountConfigurationManager;

import java.util.ArrayList;
import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

@Manager
@WebService(
        serviceName = "AccountManagerService",
        portName = "AccountManagerServicePortType",
        endpointInterface = "com.g1.dcg.managers.access.AccountManagerService")

public class AccountManagerServiceImpl implements AccountManagerService {

    private AccountConfigurationManager accountConfigurationManager;

    public void setAccountConfigurationManager(AccountConfigurationManager mgr) {
        this.accountConfigurationManager = mgr;
    }

    /**
     * @deprecated
     */
    @Deprecated
    @WebMethod
    public void addAccount(@WebParam(name = "account")UserAccount account)
        throws AccountConfigurationException {
        accountConfigurationManager.addAccount(account);
    }

    /**
     * @deprecated
     */
    @Deprecated
    @WebMethod
    public void updateAccount(@WebParam(name = "account") UserAccount account)
        throws AccountConfigurationException  {
        accountConfigurationManager.updateAccount(account);
    }

    /**
     * @deprecated
     */
    @Deprecated
    @WebMethod
    public void removeAccount(@WebParam(name = "account") UserAccount account)
        throws AccountConfigurationException  {
        // Only the name is passed on, so removal is by username and the account's other fields are
        // ignored. A null account throws NullPointerException here.
        accountConfigurationManager.removeAccount(account.getName());
    }

    /**
     * @deprecated
     */
    @Deprecated
    @WebMethod
    public UserAccount getAccount(@WebParam(name = "username") String username)
        throws AccountConfigurationException {
        return accountConfigurationManager.getAccount(username);
    }

    /**
     * @deprecated
     */
    @Deprecated
    @WebMethod
    public List<UserAccount> getAccounts() throws AccountConfigurationException {
        // Copying gives the List type the contract declares, and its order follows the manager
        // collection's iteration order.
        return new ArrayList<UserAccount>(accountConfigurationManager.getAccounts());
    }

    /**
     * @deprecated
     */
    @Deprecated
    @WebMethod
    public List<UserAccount> getNonPrivilegedAccounts()
        throws AccountConfigurationException {
        return new ArrayList<UserAccount>(accountConfigurationManager.getNonPrivilegedAccounts());
    }

}
