/*
 * Declares the web service contract for user account storage on the server's UserAccount type.
 * Add, update and remove take a whole account, lookup takes a username, and two listings return
 * all accounts or only non-privileged ones. The WebParam names fix the parameter element names
 * clients see, and every method declares AccountConfigurationException.
 */
package com.g1.dcg.managers.access;

import com.g1.dcg.server.security.UserAccount;
import com.pb.spectrum.platform.server.config.api.account.AccountConfigurationException;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * Manager service for user account functionality.
 *
 */
@WebService
public interface AccountManagerService {

    @WebMethod
    public void addAccount(
            @WebParam(name = "account") UserAccount account) throws AccountConfigurationException;

    @WebMethod
    public void updateAccount(
            @WebParam(name = "account") UserAccount account) throws AccountConfigurationException;

    @WebMethod
    public void removeAccount(
            @WebParam(name = "account") UserAccount account) throws AccountConfigurationException;

    @WebMethod
    public UserAccount getAccount(
            @WebParam(name = "username") String username) throws AccountConfigurationException;

    @WebMethod
    public List<UserAccount> getAccounts() throws AccountConfigurationException;

    @WebMethod
    public List<UserAccount> getNonPrivilegedAccounts() throws AccountConfigurationException;

}
