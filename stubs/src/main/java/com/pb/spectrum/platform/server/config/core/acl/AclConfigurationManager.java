// Stand-in for the platform's AclConfigurationManager: the in-memory ACL store of entity types, sids and overrides.
package com.pb.spectrum.platform.server.config.core.acl;

import com.g1.dcg.server.security.SecurityHelper;
import com.pb.spectrum.api.security.Ace;
import com.pb.spectrum.api.security.ProductAclManager;
import com.pb.spectrum.api.security.ProductSecurityException;
import com.pb.spectrum.api.security.ProductSecurityManager;
import com.pb.spectrum.platform.server.common.PlatformData;
import com.pb.spectrum.platform.server.common.security.acl.memory.SidMetadataService;
import com.pb.spectrum.platform.server.common.security.acl.memory.TypeMetadataService;
import com.pb.spectrum.platform.server.common.security.acl.model.SidDescriptor;
import com.pb.spectrum.platform.server.common.security.acl.model.SidIdentity;
import com.pb.spectrum.platform.server.config.api.account.AccountConfigurationException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.springframework.security.acls.domain.BasePermission;
import org.springframework.security.acls.model.Permission;

/** Sids are kept under "user:" (principal) or "role:" keys; the built-in roles of the data file are read-only. */
public class AclConfigurationManager
        implements ProductSecurityManager, ProductAclManager, SidMetadataService, TypeMetadataService {
    private static final Permission[] BITS = {BasePermission.READ, BasePermission.WRITE, BasePermission.CREATE,
        BasePermission.DELETE, BasePermission.ADMINISTRATION};

    private final Map<String, Integer> types = new TreeMap<>();
    private final Map<String, Map<String, Integer>> defaults = new TreeMap<>();
    private final Set<String> readOnly = new HashSet<>();
    private final Map<String, List<Ace>> overrides = new HashMap<>();
    private final Map<String, Set<String>> entities = new HashMap<>();
    private volatile boolean authorizationEnabled = true;

    public AclConfigurationManager() {
        for (Map.Entry<String, String> type : PlatformData.withPrefix("security.type.").entrySet()) {
            types.put(type.getKey(), Integer.valueOf(type.getValue()));
        }
        for (String role : PlatformData.list("security.roles")) {
            Map<String, Integer> masks = new HashMap<>();
            for (Map.Entry<String, String> mask : PlatformData.withPrefix("security.role." + role + ".").entrySet()) {
                masks.put(mask.getKey(), Integer.valueOf(mask.getValue()));
            }
            createSid(role, false, true, masks);
        }
    }

    private static String key(String sid, boolean principal) {
        return (principal ? "user:" : "role:") + sid;
    }

    private void check(String type, int mask) {
        Integer allowed = types.get(type);
        if (allowed == null || (mask & ~allowed) != 0) {
            throw new IllegalArgumentException("Mask " + mask + " is not allowed for entity type [" + type + "]");
        }
    }

    private Map<String, Integer> checked(Map<String, Integer> masks) {
        Map<String, Integer> copy = new HashMap<>(masks == null ? new HashMap<String, Integer>() : masks);
        for (Map.Entry<String, Integer> mask : copy.entrySet()) {
            check(mask.getKey(), mask.getValue());
        }
        return copy;
    }

    public synchronized void createAce(String type, String name) {
        check(type, 0);
        entities.computeIfAbsent(type, t -> new LinkedHashSet<>()).add(name);
    }

    public synchronized Collection<ControlledEntity> getEntities(String type) {
        List<ControlledEntity> found = new ArrayList<>();
        for (String name : entities.getOrDefault(type, new HashSet<String>())) {
            found.add(new ControlledEntity(type, name));
        }
        return found;
    }

    public void setAuthorizationEnabled(boolean enabled) {
        authorizationEnabled = enabled;
    }

    public boolean getAuthorizationEnabled() {
        return authorizationEnabled;
    }

    public synchronized Map<String, Integer> getTypes() {
        return new TreeMap<>(types);
    }

    @Override
    public Map<String, Integer> getTypePermissions() {
        return getTypes();
    }

    public synchronized Collection<SidDescriptor> listSids(boolean principal) {
        List<SidDescriptor> sids = new ArrayList<>();
        String prefix = key("", principal);
        for (String key : defaults.keySet()) {
            if (key.startsWith(prefix)) {
                sids.add(new SidDescriptor(new SidIdentity(key.substring(prefix.length()), principal),
                        readOnly.contains(key)));
            }
        }
        return sids;
    }

    @Override
    public Collection<String> listRoles() {
        List<String> roles = new ArrayList<>();
        for (SidDescriptor sid : listSids(false)) {
            roles.add(sid.getId().getSidName());
        }
        return roles;
    }

    public synchronized void createSid(String name, boolean principal, boolean isReadOnly, Map<String, Integer> masks) {
        String key = key(name, principal);
        if (defaults.containsKey(key)) {
            throw new IllegalArgumentException("Sid [" + name + "] already exists");
        }
        defaults.put(key, checked(masks));
        if (isReadOnly) {
            readOnly.add(key);
        }
    }

    public synchronized Map<String, Integer> getSidDefaults(String sid, boolean principal) {
        Map<String, Integer> masks = defaults.get(key(sid, principal));
        return masks == null ? null : new HashMap<>(masks);
    }

    public synchronized void setSidDefaults(String sid, boolean principal, Map<String, Integer> masks) {
        String key = key(sid, principal);
        if (readOnly.contains(key)) {
            throw new IllegalArgumentException("Sid [" + sid + "] is read-only");
        }
        defaults.put(key, checked(masks));
    }

    public synchronized void deleteSid(String sid, boolean principal) throws AccountConfigurationException {
        String key = key(sid, principal);
        if (readOnly.contains(key) || defaults.remove(key) == null) {
            throw new AccountConfigurationException("Sid [" + sid + "] is read-only or does not exist");
        }
        overrides.remove(key);
    }

    @Override
    public void setSidDefaults(SidIdentity sid, Map<String, Integer> masks) throws ProductSecurityException {
        if (getSidDefaults(sid.getSidName(), sid.isPrincipal()) == null) {
            throw new ProductSecurityException("Sid [" + sid.getSidName() + "] does not exist");
        }
        setSidDefaults(sid.getSidName(), sid.isPrincipal(), masks);
    }

    @Override
    public Map<String, Collection<Permission>> getSidDefaults(SidIdentity sid) throws ProductSecurityException {
        Map<String, Integer> masks = getSidDefaults(sid.getSidName(), sid.isPrincipal());
        if (masks == null) {
            throw new ProductSecurityException("Sid [" + sid.getSidName() + "] does not exist");
        }
        Map<String, Collection<Permission>> permissions = new HashMap<>();
        for (Map.Entry<String, Integer> mask : masks.entrySet()) {
            List<Permission> bits = new ArrayList<>();
            for (Permission bit : BITS) {
                if ((mask.getValue() & bit.getMask()) != 0) {
                    bits.add(bit);
                }
            }
            permissions.put(mask.getKey(), bits);
        }
        return permissions;
    }

    /** A role has administration rights when one of its default masks holds the ADMINISTRATION bit. */
    public synchronized boolean hasAdministrationRights(String role) {
        for (int mask : defaults.getOrDefault(key(role, false), new HashMap<String, Integer>()).values()) {
            if ((mask & BasePermission.ADMINISTRATION.getMask()) != 0) {
                return true;
            }
        }
        return false;
    }

    public synchronized Collection<Ace> getOverrides(String sid, boolean principal) {
        return new ArrayList<>(overrides.getOrDefault(key(sid, principal), new ArrayList<Ace>()));
    }

    public synchronized void setOverrides(String sid, boolean principal, Collection<Ace> aces) {
        for (Ace ace : aces) {
            check(ace.getEntityType(), ace.getMask());
        }
        overrides.put(key(sid, principal), new ArrayList<>(aces));
    }

    @Override
    public void setPermissions(String sid, boolean principal, Collection<Ace> permissions) {
        setOverrides(sid, principal, permissions);
    }

    @Override
    public synchronized void setPermissions(String sid, boolean principal, String entityType, String entityId,
            int permissionMask) {
        check(entityType, permissionMask);
        List<Ace> aces = overrides.computeIfAbsent(key(sid, principal), k -> new ArrayList<>());
        aces.removeIf(ace -> ace.getEntityType().equals(entityType) && ace.getEntityId().equals(entityId));
        aces.add(new Ace(entityType, entityId, permissionMask));
    }

    /** The mask the sid's override gives the entity, 0 when it has none. */
    @Override
    public synchronized int getPermissions(String sid, boolean principal, String entityType, String entityId) {
        for (Ace ace : overrides.getOrDefault(key(sid, principal), new ArrayList<Ace>())) {
            if (ace.getEntityType().equals(entityType) && ace.getEntityId().equals(entityId)) {
                return ace.getMask();
            }
        }
        return 0;
    }

    /** The current user's sid keys: the user first, then its roles. */
    private static List<String> currentSids() throws AccountConfigurationException {
        List<String> keys = new ArrayList<>();
        keys.add(key(SecurityHelper.getLoggedInUser(), true));
        for (String role : SecurityHelper.getLoggedInRoles()) {
            keys.add(key(role, false));
        }
        return keys;
    }

    private int defaultMask(List<String> sids, String type) {
        int mask = 0;
        for (String sid : sids) {
            if (sid.startsWith("role:")) {
                mask |= defaults.getOrDefault(sid, new HashMap<String, Integer>()).getOrDefault(type, 0);
            }
        }
        return mask;
    }

    /** The entity's overrides for the user and its roles decide; without any, the roles' defaults for the type. */
    public boolean hasPermission(String id, String type, int permission) throws AccountConfigurationException {
        if (!authorizationEnabled) {
            return true;
        }
        List<String> sids = currentSids();
        synchronized (this) {
            Integer mask = null;
            for (String sid : sids) {
                for (Ace ace : overrides.getOrDefault(sid, new ArrayList<Ace>())) {
                    if (ace.getEntityType().equals(type) && ace.getEntityId().equals(id)) {
                        mask = (mask == null ? 0 : mask) | ace.getMask();
                    }
                }
            }
            int granted = mask == null ? defaultMask(sids, type) : mask;
            return (granted & permission) == permission;
        }
    }

    /** True when the roles' defaults for the type, or one override on an entity of the type, hold every bit. */
    public boolean hasDefaultOrOverridePermission(String type, int permission) throws AccountConfigurationException {
        if (!authorizationEnabled) {
            return true;
        }
        List<String> sids = currentSids();
        synchronized (this) {
            if ((defaultMask(sids, type) & permission) == permission) {
                return true;
            }
            for (String sid : sids) {
                for (Ace ace : overrides.getOrDefault(sid, new ArrayList<Ace>())) {
                    if (ace.getEntityType().equals(type) && (ace.getMask() & permission) == permission) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
