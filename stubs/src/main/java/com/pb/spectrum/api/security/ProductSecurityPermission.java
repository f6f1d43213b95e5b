// Stand-in for the platform's ProductSecurityPermission: one permission bit of an entity type.
package com.pb.spectrum.api.security;

import org.springframework.security.acls.domain.BasePermission;

public enum ProductSecurityPermission {
    READ(BasePermission.READ.getMask()),
    WRITE(BasePermission.WRITE.getMask()),
    CREATE(BasePermission.CREATE.getMask()),
    DELETE(BasePermission.DELETE.getMask()),
    ADMINISTRATION(BasePermission.ADMINISTRATION.getMask());

    private final int mask;

    ProductSecurityPermission(int mask) {
        this.mask = mask;
    }

    public int getMask() {
        return mask;
    }

    public static int convert(ProductSecurityPermission[] permissions) {
        int mask = 0;
        for (ProductSecurityPermission permission : permissions) {
            mask |= permission.mask;
        }
        return mask;
    }
}
