// Stand-in for the platform's SidMetadataService: the default permissions of a sid per entity type.
package com.pb.spectrum.platform.server.common.security.acl.memory;

import com.pb.spectrum.api.security.ProductSecurityException;
import com.pb.spectrum.platform.server.common.security.acl.model.SidIdentity;

import java.util.Collection;
import java.util.Map;

import org.springframework.security.acls.model.Permission;

public interface SidMetadataService {
    void setSidDefaults(SidIdentity sid, Map<String, Integer> defaults) throws ProductSecurityException;

    Map<String, Collection<Permission>> getSidDefaults(SidIdentity sid) throws ProductSecurityException;
}
