/*
 * Exposes access-control configuration as a web service over an injected AclConfigurationManager.
 * An AccountConfigurationManager is also used to read users' roles and check role assignment, and
 * both must be set through the setters before use. Roles are the manager's sids read with the
 * principal flag false, and their permissions are maps from entity type name to an int mask.
 * Entity creation and the two permission checks wrap any exception in AclManagerServiceException.
 * The other methods let the manager's exceptions through, and most of them are marked deprecated.
 */
package com.g1.dcg.managers.access;

import com.g1.dcg.manager.Manager;
import com.g1.dcg.managers.common.AclManagerServiceException;
import com.g1.dcg.server.security.UserAccount;
import com.pb.spectrum.api.security.Ace;
import com.pb.spectrum.platform.server.common.security.acl.model.SidDescriptor;
import com.pb.spectrum.platform.server.config.api.account.AccountConfigurationException;
import com.pb.spectrum.platform.server.config.core.account.AccountConfigurationManager;
import com.pb.spectrum.platform.server.config.core.acl.AclConfigurationManager;
import com.pb.spectrum.platform.server.config.core.acl.ControlledEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

@Manager
@WebService(
        serviceName = "AclManagerService",
        portName = "AclManagerServicePortType",
        endpointInterface = "com.g1.dcg.managers.access.AclManagerService")

public class AclManagerServiceImpl implements AclManagerService {

    private AclConfigurationManager aclConfigManager;
    private AccountConfigurationManager accountConfigurationManager;

    public void setAclConfigurationManager(AclConfigurationManager configMgr) {
        this.aclConfigManager = configMgr;
    }
    
    public void setAccountConfigurationManager(AccountConfigurationManager mgr) {
        this.accountConfigurationManager = mgr;
    }

    @WebMethod
    public void createControlledEntity(@WebParam(name = "name") String name,
                                       @WebParam(name = "type") String type)
            throws AclManagerServiceException {
        try {
            // The argument order flips here: the service takes name then type, but createAce
            // receives type first.
            aclConfigManager.createAce(type, name);
        } catch (Exception e) {
            // Catching Exception also wraps unchecked failures from the manager into the checked
            // service exception.
            throw new AclManagerServiceException(e);
        }
    }
    
    /**
     * @deprecated
     */
    @Deprecated
    @WebMethod
    public void setAuthorizationEnabled(@WebParam(name = "enable") boolean enable) {
        aclConfigManager.setAuthorizationEnabled(enable);
    }
    
    /**
     * @deprecated
     */
    @Deprecated
    @WebMethod
    public boolean getAuthorizationEnabled() {
        return aclConfigManager.getAuthorizationEnabled();
    }

    /**
     * @deprecated
     */
    @Deprecated
    @WebMethod
    public List<RoleDescriptor> listRoles() {
        // False requests the non-principal sids, which this class treats as roles, and each keeps
        // its sid name and read-only flag.
        Collection<SidDescriptor> sids = aclConfigManager.listSids(false);
        List<RoleDescriptor> roles = new ArrayList<RoleDescriptor>();
        for (SidDescriptor currentSid : sids) {
           roles.add(new RoleDescriptor(currentSid.getId().getSidName(), currentSid.isReadOnly()));
        }
        return roles;
    }

    /**
     * @deprecated
     */
    @Deprecated
    @WebMethod
    public List<AclEntityTypeGroup> getConfigurablePermissions() {
        Map<String, Integer> types = aclConfigManager.getTypes();
        List<AclEntityTypeGroup> permissions = new ArrayList<AclEntityTypeGroup>();
        Map<String, AclEntityTypeGroup> groupMap =
                new HashMap<String, AclEntityTypeGroup>();

        // Types are grouped by the text before the first dot, so "report.view" and "report.edit"
        // both land in group "report", and a type with no dot forms a group of its own full name.
        // Groups are added to the result as first met, so their order follows the key iteration
        // order of the manager's map.
        for (String type : types.keySet()) {
            String groupName = type.split("[.]")[0];
            AclEntityTypeGroup group = groupMap.get(groupName);
            if (group == null) {
                group = new AclEntityTypeGroup(groupName);
                groupMap.put(groupName, group);
                permissions.add(group);
            }
            // Each type is added under its full name with its mask from the manager, not under the
            // group prefix.
            group.getEntityTypePermissions().addType(type,types.get(type));
        }
        return permissions;
    }

    /**
     * @deprecated
     */
    @Deprecated
    @WebMethod
    public AclEntityTypePermissions
        getSidDefaults(@WebParam(name = "sid") String sid,
                       @WebParam(name = "principal") boolean isPrincipal)
            throws AccountConfigurationException {
        Map<String, Integer> sidDefaults = new HashMap<String, Integer>();
        // For a user, the defaults are the union of their roles' defaults, combined per type with
        // bitwise OR, and a type not yet seen counts as 0. For example, roles giving masks 1 and 4
        // for the same type give 5. The user's own sid defaults are not read. An account that is
        // not found leaves the map empty.
        if (isPrincipal) {
            UserAccount userAccount = accountConfigurationManager.getAccount(sid);
            if (userAccount != null) {
                for (String role : userAccount.getRoles()) {
                    Map<String, Integer> roleDefaults =
                            aclConfigManager.getSidDefaults(role, false);
                    for (String typeName : roleDefaults.keySet()) {
                        int sidDefault = sidDefaults.containsKey(typeName)
                                         ? sidDefaults.get(typeName) : 0;
                        int roleDefault = roleDefaults.containsKey(typeName)
                                          ? roleDefaults.get(typeName) : 0;
                        sidDefaults.put(typeName, sidDefault | roleDefault);
                    }
                }
            }
        } else {
            // For a role, the manager's stored defaults are returned directly, and isPrincipal is
            // always false on this branch.
            sidDefaults = aclConfigManager.getSidDefaults(sid, isPrincipal);
        }
        AclEntityTypePermissions defaults = new AclEntityTypePermissions();
        defaults.setPermissionMap(sidDefaults);
        return defaults;
    }

    /**
     * @deprecated
     */
    @Deprecated
    @WebMethod
    public AclEntityTypePermissions
        getRole(@WebParam(name = "name") String name) {
        AclEntityTypePermissions permissions = new AclEntityTypePermissions();
        // The manager's result is set as the map unchanged. That includes the null that updateRole
        // treats as a missing role.
        Map<String, Integer> sidDefaults = aclConfigManager.getSidDefaults(name,false);
        permissions.setPermissionMap(sidDefaults);
        return permissions;
    }

    /**
     * @deprecated
     */
    @Deprecated
    @WebMethod
    public void createRole(@WebParam(name = "name") String name,
                           @WebParam(name = "permissions")
                               AclEntityTypePermissions permissions) {
        // The role is created as a non-principal sid with the given map, and no existence check is
        // made here, unlike updateRole.
        aclConfigManager.createSid(name, false, false, permissions.getPermissionMap());
    }

    /**
     * @deprecated
     */
    @Deprecated
    @WebMethod
    public void updateRole(@WebParam(name = "name") String name,
                           @WebParam(name = "permissions") AclEntityTypePermissions permissions) {
        // A null defaults map is taken to mean the role does not exist, so an update to an unknown
        // role throws instead of creating it.
        if (aclConfigManager.getSidDefaults(name,false) == null) {
            throw new IllegalArgumentException("Role ["+name+"] does not exist");
        }
        aclConfigManager.setSidDefaults(name, false, permissions.getPermissionMap());
    }

    /**
     * @deprecated
     */
    @Deprecated
    @WebMethod
    public void deleteRole(@WebParam(name = "name") String name)
            throws AccountConfigurationException {
        // The role is deleted only when no account holds it. Otherwise the exception tells the
        // caller to unassign it from every user first.
        if (accountConfigurationManager.isRoleAssigned(name)) {
            throw new AccountConfigurationException("Role "+name+" is assigned to a user.  You must remove this role " +
                                "from all users before removing it.");
        } else {
            aclConfigManager.deleteSid(name, false);
        }
    }

    
    @WebMethod
    public boolean hasPermission(@WebParam(name = "id") String id,
                                 @WebParam(name = "type") String type,
                                 @WebParam(name = "permission") int permission)
            throws AclManagerServiceException { 
        try {
            return aclConfigManager.hasPermission(id, type, permission);
        } catch (Exception e) {
            throw new AclManagerServiceException(e);
        }
    }

    
    @WebMethod
    public boolean hasDefaultOrOverridePermission(@WebParam(name = "type") String type,
                                                  @WebParam(name = "permission") int permission)
            throws AclManagerServiceException {
        try {
            // Uses the same wrapping as hasPermission, but no entity id is given, only the type
            // and the mask.
            return aclConfigManager.hasDefaultOrOverridePermission(type, permission);
        } catch (Exception e) {
            throw new AclManagerServiceException(e);
        }
    }

    /**
     * @deprecated
     */
    @Deprecated
    @WebMethod
    public Collection<Ace> getEntityOverrides(@WebParam(name = "sid") String sid,
                                              @WebParam(name = "principal") boolean isPrincipal) {
        return aclConfigManager.getOverrides(sid,isPrincipal);
    }

    /**
     * @deprecated
     */
    @Deprecated
    @WebMethod
    public void setEntityOverrides(@WebParam(name = "sid") String sid,
                                   @WebParam(name = "principal") boolean isPrincipal,
                                   @WebParam(name = "overrides") Collection<Ace> overrides) {
        // The principal flag picks a user sid when true and a role sid when false, as in
        // getSidDefaults.
        aclConfigManager.setOverrides(sid, isPrincipal, overrides);
    }

    /**
     * @deprecated
     */
    @Deprecated
    @WebMethod
    public Collection<ControlledEntity> getEntitiesForType(
                @WebParam(name = "type") String type) {
        return aclConfigManager.getEntities(type);
    }
}
