// Stand-in for the platform's TypeConfiguration: one installed data type and its child types.
package com.pb.spectrum.platform.server.config.api.type;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TypeConfiguration {
    private final String name;
    private final List<TypeConfiguration> childTypeConfigurations = new ArrayList<>();

    public TypeConfiguration(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Collection<TypeConfiguration> getChildTypeConfigurations() {
        return childTypeConfigurations;
    }
}
