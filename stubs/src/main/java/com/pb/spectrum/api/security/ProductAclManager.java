// Stand-in for the platform's ProductAclManager: per-entity permissions of users (principal) and roles.
package com.pb.spectrum.api.security;

import java.util.Collection;

public interface ProductAclManager {
    void setPermissions(String sid, boolean principal, Collection<Ace> permissions) throws ProductSecurityException;

    void setPermissions(String sid, boolean principal, String entityType, String entityId, int permissionMask)
            throws ProductSecurityException;

    int getPermissions(String sid, boolean principal, String entityType, String entityId)
            throws ProductSecurityException;
}
