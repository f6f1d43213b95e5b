// Stand-in for the platform's TypeMetadataService: the entity types and the permission mask each allows.
package com.pb.spectrum.platform.server.common.security.acl.memory;

import java.util.Map;

public interface TypeMetadataService {
    Map<String, Integer> getTypePermissions();
}
