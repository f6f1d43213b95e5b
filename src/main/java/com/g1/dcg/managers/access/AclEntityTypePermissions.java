package com.g1.dcg.managers.access;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each entity type name to an int bit mask.
 */
public class AclEntityTypePermissions {

    private Map<String, Integer> permissionMap = new HashMap<String, Integer>();

    public Map<String, Integer> getPermissionMap() {
        return permissionMap;
    }

    public void setPermissionMap(Map<String, Integer> permissionMap) {
        this.permissionMap = permissionMap;
    }

    public void addType(String type, Integer mask) {
        permissionMap.put(type, mask);
    }
}
