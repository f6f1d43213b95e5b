// Stand-in for the platform's TypeConfigurationManager: the type tree from the platform data file (type.roots, type.children.<name>).
package com.pb.spectrum.platform.server.config.core.type;

import com.pb.spectrum.platform.server.common.PlatformData;
import com.pb.spectrum.platform.server.config.api.type.TypeConfiguration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TypeConfigurationManager {
    public Collection<TypeConfiguration> getTypeConfigurations() {
        return build(PlatformData.list("type.roots"));
    }

    private static List<TypeConfiguration> build(List<String> names) {
        List<TypeConfiguration> types = new ArrayList<>();
        for (String name : names) {
            TypeConfiguration type = new TypeConfiguration(name);
            type.getChildTypeConfigurations().addAll(build(PlatformData.list("type.children." + name)));
            types.add(type);
        }
        return types;
    }
}
