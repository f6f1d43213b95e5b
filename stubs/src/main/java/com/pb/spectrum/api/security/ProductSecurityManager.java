// Stand-in for the platform's ProductSecurityManager: the roles of the server.
package com.pb.spectrum.api.security;

import java.util.Collection;

public interface ProductSecurityManager {
    Collection<String> listRoles();
}
