// Stand-in for the platform's SpectrumPermission: turns ACL permissions back into product permissions.
package com.pb.spectrum.platform.server.common.security.acl.domain;

import com.pb.spectrum.api.security.ProductSecurityPermission;

import java.util.Collection;
import java.util.EnumSet;

import org.springframework.security.acls.model.Permission;

public final class SpectrumPermission {
    private SpectrumPermission() {
    }

    public static Collection<ProductSecurityPermission> convert(Collection<Permission> permissions) {
        Collection<ProductSecurityPermission> converted = EnumSet.noneOf(ProductSecurityPermission.class);
        for (Permission permission : permissions) {
            for (ProductSecurityPermission candidate : ProductSecurityPermission.values()) {
                if ((permission.getMask() & candidate.getMask()) != 0) {
                    converted.add(candidate);
                }
            }
        }
        return converted;
    }
}
