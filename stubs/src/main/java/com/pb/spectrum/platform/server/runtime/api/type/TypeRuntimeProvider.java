// Stand-in for the platform's TypeRuntimeProvider: maps a type name to its Java class (type.class.<name> in the platform data file).
package com.pb.spectrum.platform.server.runtime.api.type;

import com.pb.spectrum.platform.server.common.PlatformData;

public class TypeRuntimeProvider {
    public Class<?> getTypeClass(String typeName) throws ClassNotFoundException {
        String className = PlatformData.get("type.class." + typeName);
        if (className == null) {
            throw new IllegalArgumentException("Unknown type: " + typeName);
        }
        return Class.forName(className);
    }
}
