// Stand-in for the platform's SecurityProductService; annotated as the contract SecurityProductServiceImpl publishes.
package com.pb.spectrum.platform.server.config.api.productapi;

import com.g1.dcg.server.security.UserAccount;
import com.pb.spectrum.api.security.Ace;
import com.pb.spectrum.api.security.ProductSecurityException;
import com.pb.spectrum.api.security.ProductSecurityPermission;
import com.pb.spectrum.platform.server.config.api.account.AccountConfigurationException;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import javax.jws.WebParam;
import javax.jws.WebService;

@WebService(name = "SecurityProductServiceImpl",
        targetNamespace = "http://impl.productapi.ws.core.config.server.platform.spectrum.pb.com/")
public interface SecurityProductService {
    Set<String> listRolesForCurrentUser() throws AccountConfigurationException;

    Set<String> listUsernames() throws AccountConfigurationException;

    UserAccount getAccount(@WebParam(name = "username") String username) throws AccountConfigurationException;

    void addAccount(@WebParam(name = "account") UserAccount acct) throws AccountConfigurationException;

    void updateAccount(@WebParam(name = "account") UserAccount acct) throws AccountConfigurationException;

    void removeAccount(@WebParam(name = "username") String username) throws AccountConfigurationException;

    Collection<String> listRoles();

    void setAllUserPermissions(@WebParam(name = "username") String username,
            @WebParam(name = "permissions") Collection<Ace> permissions) throws ProductSecurityException;

    void setUserPermissions(@WebParam(name = "username") String username,
            @WebParam(name = "entityType") String entityType, @WebParam(name = "entityId") String entityId,
            @WebParam(name = "permissionMask") int permissionMask) throws ProductSecurityException;

    int getUserPermissions(@WebParam(name = "username") String username,
            @WebParam(name = "entityType") String entityType, @WebParam(name = "entityId") String entityId)
            throws ProductSecurityException;

    Collection<String> listEntityTypes() throws ProductSecurityException;

    void setRoleDefaultPermissions(@WebParam(name = "role") String roleName,
            @WebParam(name = "permissions") Map<String, ProductSecurityPermission[]> defaults)
            throws ProductSecurityException;

    Map<String, ProductSecurityPermission[]> getRoleDefaultPermissions(@WebParam(name = "role") String roleName)
            throws ProductSecurityException;

    void setRolePermissions(@WebParam(name = "role") String role, @WebParam(name = "entityType") String entityType,
            @WebParam(name = "entityId") String entityId, @WebParam(name = "permissionMask") int permissionMask)
            throws ProductSecurityException;

    int getRolePermissions(@WebParam(name = "role") String role, @WebParam(name = "entityType") String entityType,
            @WebParam(name = "entityId") String entityId) throws ProductSecurityException;
}
