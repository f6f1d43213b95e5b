/*
 * Exposes account, role and permission administration as a web service by forwarding each call to
 * one of five collaborators injected through setters that are hidden from the service interface.
 * Account calls go to the account configuration manager, and per-entity permission reads and
 * writes go to the ACL manager with a boolean that is true for a user and false for a role. Role
 * defaults go to the SID metadata service, with conversion between permission arrays and single
 * integers. All setters must run before any web method is invoked, or the forwarding calls fail
 * with a NullPointerException.
 */
package com.pb.spectrum.platform.server.config.core.ws.productapi.impl;

import com.g1.dcg.manager.ProductAPI;
import com.g1.dcg.server.security.SecurityHelper;
import com.g1.dcg.server.security.UserAccount;
import com.pb.spectrum.api.security.Ace;
import com.pb.spectrum.api.security.ProductAclManager;
import com.pb.spectrum.api.security.ProductSecurityException;
import com.pb.spectrum.api.security.ProductSecurityManager;
import com.pb.spectrum.api.security.ProductSecurityPermission;
import com.pb.spectrum.platform.server.common.security.acl.domain.SpectrumPermission;
import com.pb.spectrum.platform.server.common.security.acl.memory.SidMetadataService;
import com.pb.spectrum.platform.server.common.security.acl.memory.TypeMetadataService;
import com.pb.spectrum.platform.server.common.security.acl.model.SidIdentity;
import com.pb.spectrum.platform.server.config.api.account.AccountConfigurationException;
import com.pb.spectrum.platform.server.config.api.productapi.SecurityProductService;
import com.pb.spectrum.platform.server.config.core.account.AccountConfigurationManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

import org.springframework.security.acls.model.Permission;

/**
 * Implementation of {@link SecurityProductService}.
 */
@ProductAPI
@WebService(serviceName = "SecurityProductService")
public class SecurityProductServiceImpl implements SecurityProductService
{
   /**
    * Backs listing, reading, adding, updating and removing user accounts.
    */
   private AccountConfigurationManager accountConfigurationManager;

   /**
    * Supplies the role names returned by listRoles.
    */
   private ProductSecurityManager productSecurityManager;

   /**
    * Stores per-entity permission masks for both users and roles, told apart by the boolean flag
    * passed with each name.
    */
   private ProductAclManager productAclManager;

   /**
    * The keys of its type-permission map are the entity types this service reports.
    */
   private TypeMetadataService typeMetadataService;

   /**
    * Holds default permissions per role, keyed by entity type name.
    */
   private SidMetadataService sidMetadataService;

   /**
    * Excluded from the web interface so that only wiring code can inject the collaborator.
    */
   @WebMethod(exclude=true)
   public void setAccountConfigurationManager(final AccountConfigurationManager mgr)
   {
      accountConfigurationManager = mgr;
   }

   @WebMethod(exclude=true)
   public void setProductSecurityManager(final ProductSecurityManager mgr)
   {
      productSecurityManager = mgr;
   }

   @WebMethod(exclude=true)
   public void setProductAclManager(final ProductAclManager mgr)
   {
      productAclManager = mgr;
   }

   @WebMethod(exclude=true)
   public void setTypeMetadataService(final TypeMetadataService svc)
   {
      typeMetadataService = svc;
   }

   @WebMethod(exclude=true)
   public void setSidMetadataService(final SidMetadataService svc)
   {
      sidMetadataService = svc;
   }

   @WebMethod
   public  Set<String> listRolesForCurrentUser()  throws AccountConfigurationException
   {
      // Roles come from the current security context through SecurityHelper rather than from the
      // account store, so they reflect the caller.
      return SecurityHelper.getLoggedInRoles();
   }

   @WebMethod
   public Set<String> listUsernames() throws AccountConfigurationException
   {
      final Collection<UserAccount> accts =  accountConfigurationManager.getAccounts();

      // A HashSet drops repeated names and keeps no order; with no accounts the result is an empty
      // set.
      final Set<String> usernames = new HashSet<String>();
      for ( UserAccount acct : accts )
      {
         usernames.add( acct.getName() );
      }
      return usernames;
   }

   @WebMethod
   public UserAccount getAccount(@WebParam(name = "username", mode = WebParam.Mode.IN) final String username)
      throws AccountConfigurationException
   {
      return accountConfigurationManager.getAccount(username);
   }

   @WebMethod
   public void addAccount(@WebParam(name = "account", mode = WebParam.Mode.IN) final UserAccount acct)
      throws AccountConfigurationException
   {
      accountConfigurationManager.addAccount(acct);
   }

   @WebMethod
   public void updateAccount(@WebParam(name = "account", mode = WebParam.Mode.IN) final UserAccount acct)
      throws AccountConfigurationException
   {
      accountConfigurationManager.updateAccount(acct);
   }

   @WebMethod
   public void removeAccount(@WebParam(name = "username", mode = WebParam.Mode.IN) final String username)
      throws AccountConfigurationException
   {
      accountConfigurationManager.removeAccount(username);
   }

   @WebMethod
   public Collection<String> listRoles()
   {
      return productSecurityManager.listRoles();
   }

   @WebMethod
   public void setAllUserPermissions(
         @WebParam(name = "username", mode = WebParam.Mode.IN) final String username,
         @WebParam(name = "permissions", mode = WebParam.Mode.IN) final Collection<Ace> permissions
   )
      throws ProductSecurityException
   {
      // The true flag marks the name as a user identity; the role methods below pass false for the
      // same parameter.
      productAclManager.setPermissions(username, true, permissions);
   }

   @WebMethod
   public void setUserPermissions(
      @WebParam(name = "username", mode = WebParam.Mode.IN) final String username,
      @WebParam(name = "entityType", mode = WebParam.Mode.IN) final String entityType,
      @WebParam(name = "entityId", mode = WebParam.Mode.IN) final String entityId,
      @WebParam(name = "permissionMask", mode = WebParam.Mode.IN) final int permissionMask
   )
      throws ProductSecurityException
   {
      // The integer mask goes to the ACL manager unchanged, with no validation of its bits here.
      productAclManager.setPermissions(username, true, entityType, entityId, permissionMask);
   }

   @WebMethod
   public int getUserPermissions(
      @WebParam(name = "username", mode = WebParam.Mode.IN) final String username,
      @WebParam(name = "entityType", mode = WebParam.Mode.IN) final String entityType,
      @WebParam(name = "entityId", mode = WebParam.Mode.IN) final String entityId
   )
      throws ProductSecurityException
   {
      // Looks up the mask using the same user flag, so it reads what setUserPermissions stored for
      // that name, type and id.
      return productAclManager.getPermissions(username, true, entityType, entityId);
   }

   @WebMethod
   public Collection<String> listEntityTypes() throws ProductSecurityException
   {
      // Returns the key set of the map that getTypePermissions hands back, so its iteration order
      // follows that map.
      return typeMetadataService.getTypePermissions().keySet();
   }

   @WebMethod
   public void setRoleDefaultPermissions(
         @WebParam(name = "role", mode = WebParam.Mode.IN) final String roleName,
         @WebParam(name = "permissions", mode = WebParam.Mode.IN) final Map<String, ProductSecurityPermission[]> defaults
   )
      throws ProductSecurityException
   {
      // Each type's array of permissions is collapsed into one Integer by
      // ProductSecurityPermission.convert before storage, so the SID service only ever sees
      // integer values.
      final Map<String, Integer> sidDefaults = new HashMap<String, Integer>();

      for(final String typeName : defaults.keySet())
      {
         sidDefaults.put(typeName, ProductSecurityPermission.convert(defaults.get(typeName)));
      }

      // The false flag makes the identity a role, matching the false flag the role methods pass to
      // the ACL manager; an empty defaults map stores an empty map.
      sidMetadataService.setSidDefaults(new SidIdentity(roleName, false), sidDefaults);
   }

   @WebMethod
   public Map<String, ProductSecurityPermission[]> getRoleDefaultPermissions(
         @WebParam(name = "role", mode = WebParam.Mode.IN) final String roleName
   )
      throws ProductSecurityException
   {
      // Reverses setRoleDefaultPermissions: stored permission collections are turned back into
      // arrays per type, and a role with no defaults yields an empty map.
      final Map<String, ProductSecurityPermission[]> permissions = new HashMap<String, ProductSecurityPermission[]>();

      final Map<String, Collection<Permission>> sidDefaults = sidMetadataService.getSidDefaults(new SidIdentity(roleName, false));

      for(final String typeName : sidDefaults.keySet())
      {
         final Collection<Permission> typePermissions = sidDefaults.get(typeName);
         // SpectrumPermission.convert maps the stored Spring permissions to product permissions
         // for the caller.
         final Collection<ProductSecurityPermission> productSecurityPermissions = SpectrumPermission.convert(typePermissions);
         // The array is pre-sized to the collection size so toArray fills it in place rather than
         // allocating another.
         permissions.put(typeName, productSecurityPermissions.toArray( new ProductSecurityPermission[productSecurityPermissions.size()]));
      }

      return permissions;
   }

   @WebMethod
   public void setRolePermissions(
      @WebParam(name = "role", mode = WebParam.Mode.IN) final String role,
      @WebParam(name = "entityType", mode = WebParam.Mode.IN) final String entityType,
      @WebParam(name = "entityId", mode = WebParam.Mode.IN) final String entityId,
      @WebParam(name = "permissionMask", mode = WebParam.Mode.IN) final int permissionMask
   )
      throws ProductSecurityException
   {
      // Role permissions share the user path in the ACL manager, differing only in the false flag.
      productAclManager.setPermissions(role, false, entityType, entityId, permissionMask);
   }

   @WebMethod
   public int getRolePermissions(
      @WebParam(name = "role", mode = WebParam.Mode.IN) final String role,
      @WebParam(name = "entityType", mode = WebParam.Mode.IN) final String entityType,
      @WebParam(name = "entityId", mode = WebParam.Mode.IN) final String entityId
   )
      throws ProductSecurityException
   {
      // Reads the mask stored by setRolePermissions for this role, entity type and entity id.
      return productAclManager.getPermissions(role, false, entityType, entityId);
   }
}
