// Stand-in for the platform's SidIdentity: a user (principal) or role name.
package com.pb.spectrum.platform.server.common.security.acl.model;

public class SidIdentity {
    private final String sidName;
    private final boolean principal;

    public SidIdentity(String sidName, boolean principal) {
        this.sidName = sidName;
        this.principal = principal;
    }

    public String getSidName() {
        return sidName;
    }

    public boolean isPrincipal() {
        return principal;
    }
}
