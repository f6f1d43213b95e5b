package com.g1.dcg.managers.access;

import com.g1.dcg.managers.common.AclManagerServiceException;
import com.pb.spectrum.api.security.Ace;
import com.pb.spectrum.platform.server.config.api.account.AccountConfigurationException;
import com.pb.spectrum.platform.server.config.core.acl.ControlledEntity;

import java.util.Collection;
import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * Contract for roles, per-type default permission masks and per-entity overrides. A sid with
 * principal true names a user, and with principal false names a role.
 */
@WebService
public interface AclManagerService {

    /**
     * There is no public modifier, but interface methods are implicitly public, so this is still a
     * service operation.
     */
    @WebMethod
            void createControlledEntity(
            @WebParam(name = "name") String name,
            @WebParam(name = "type") String type)
            throws AclManagerServiceException;

    @WebMethod
    public void setAuthorizationEnabled(
            @WebParam(name = "enable") boolean enable);

    @WebMethod
    public boolean getAuthorizationEnabled();

    /**
     * Entity types are grouped by the part of their name before the first dot.
     */
    @WebMethod
    public List<AclEntityTypeGroup> getConfigurablePermissions();

    @WebMethod
    public List<RoleDescriptor> listRoles();

    /**
     * Permissions map each entity type name to an int bit mask.
     */
    @WebMethod
    public AclEntityTypePermissions getRole(
            @WebParam(name = "name") String name);

    @WebMethod
    public void createRole(
            @WebParam(name = "name") String name,
            @WebParam(name = "permissions") AclEntityTypePermissions permissions);

    @WebMethod
    public void updateRole(
            @WebParam(name = "name") String name,
            @WebParam(name = "permissions") AclEntityTypePermissions permissions);

    /**
     * Fails while the role is still assigned to any user.
     */
    @WebMethod
    public void deleteRole(
            @WebParam(name = "name") String name)
            throws AccountConfigurationException;

    /**
     * For a user, the implementation combines the defaults of all the user's roles instead of
     * reading stored user defaults.
     */
    @WebMethod
    public AclEntityTypePermissions getSidDefaults(
            @WebParam(name = "sid") String sid,
            @WebParam(name = "principal") boolean isPrincipal)
            throws AccountConfigurationException;

    /**
     * Asks if the current user has the specified permissions on the
     * controlled entity of the specified type.
     * 
     * @param id
     *            Id of the controlled entity
     * @param type
     *            Type of the controlled entity
     * @param permission
     *            Permission mask
     * @return True if the user has the specified permissions on this entity,
     *         false otherwise.
     */
    @WebMethod
    public boolean hasPermission(
            @WebParam(name = "id") String id,
            @WebParam(name = "type") String type,
            @WebParam(name = "permission") int permission)
            throws AclManagerServiceException;

    /**
     * Asks if the current user has the specified permissions on a
     * controlled entity of the specified type. This is used when
     * an entity is not specified.
     * 
     * @param type
     *            Type of the controlled entity
     * @param permission
     *            Permission mask
     * @return True if the user has the specified permissions on this entity,
     *         false otherwise.
     */
    @WebMethod
    public boolean hasDefaultOrOverridePermission(
            @WebParam(name = "type") String type,
            @WebParam(name = "permission") int permission)
            throws AclManagerServiceException;

    /**
     * Overrides are keyed by sid and principal flag, the same as the defaults.
     */
    @WebMethod
    public Collection<Ace> getEntityOverrides(
            @WebParam(name = "sid") String sid,
            @WebParam(name = "principal") boolean isPrincipal);

    @WebMethod
    public void setEntityOverrides(
            @WebParam(name = "sid") String sid,
            @WebParam(name = "principal") boolean isPrincipal,
            @WebParam(name = "overrides") Collection<Ace> overrides);

    @WebMethod
    public Collection<ControlledEntity> getEntitiesForType(
            @WebParam(name = "type") String type);

}
