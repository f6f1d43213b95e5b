/*
 * Declares the web service contract for access management. It covers toggling authorization,
 * listing privileges, and adding, updating, removing and looking up accounts, including a
 * non-privileged subset. Every operation except the two authorization toggles declares
 * AccountConfigurationException.
 */
package com.g1.dcg.managers.access;

import com.pb.spectrum.platform.server.config.api.account.AccountConfigurationException;

import java.util.List;
import java.util.Set;

import javax.jws.WebService;

/**
 * An abstraction of access management.
 *
 */
@WebService()
public interface AccessManagerService {

    public void setAuthorizationEnabled(boolean value);
    public boolean getAuthorizationEnabled();

    public Set<Privilege> getPrivileges() throws AccountConfigurationException;

    public void addAccount(Account account) throws AccountConfigurationException;
    public void updateAccount(Account account) throws AccountConfigurationException;
    public void removeAccount(Account account) throws AccountConfigurationException;
    public Account getAccount(String name) throws AccountConfigurationException;
    public List<Account> getAccounts() throws AccountConfigurationException;
    public List<Account> getNonPrivilegedAccounts() throws AccountConfigurationException;

}
