// Stand-in for the platform's ProductResourceConfigurationManager: product resource configurations in memory, one per identifier.
package com.pb.spectrum.platform.server.config.core.resource;

import com.pb.spectrum.platform.server.config.api.resource.ProductResourceConfiguration;
import com.pb.spectrum.platform.server.config.api.resource.ProductResourceConfigurationException;
import com.pb.spectrum.platform.server.config.api.resource.ProductResourceDescriptor;
import com.pb.spectrum.platform.server.config.api.resource.ProductResourceIdentifier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ProductResourceConfigurationManager {
    private final Map<ProductResourceIdentifier, ProductResourceConfiguration> configurations = new LinkedHashMap<>();

    public synchronized void create(ProductResourceConfiguration configuration) throws ProductResourceConfigurationException {
        ProductResourceIdentifier id = configuration.getIdentifier();
        if (id == null || configurations.containsKey(id)) {
            throw new ProductResourceConfigurationException("Cannot create resource " + describe(id));
        }
        configurations.put(id, configuration);
    }

    public synchronized void update(ProductResourceConfiguration configuration) throws ProductResourceConfigurationException {
        find(configuration.getIdentifier());
        configurations.put(configuration.getIdentifier(), configuration);
    }

    public synchronized void delete(ProductResourceIdentifier id) throws ProductResourceConfigurationException {
        find(id);
        configurations.remove(id);
    }

    public synchronized Collection<ProductResourceConfiguration> listProductResourceConfigurations(String product,
            String module) {
        List<ProductResourceConfiguration> found = new ArrayList<>();
        for (ProductResourceConfiguration c : configurations.values()) {
            if (Objects.equals(product, c.getIdentifier().getProduct()) && Objects.equals(module, c.getIdentifier().getModule())) {
                found.add(c);
            }
        }
        return found;
    }

    // Descriptors of the resources bound to a remote server.
    public synchronized Collection<ProductResourceDescriptor> listProductResourceDescriptors(String product,
            String module) {
        List<ProductResourceDescriptor> found = new ArrayList<>();
        for (ProductResourceConfiguration c : listProductResourceConfigurations(product, module)) {
            if (c.getRemoteServerId() != null) {
                found.add(new ProductResourceDescriptor(c.getIdentifier().getName(), c.getRemoteServerId()));
            }
        }
        return found;
    }

    private void find(ProductResourceIdentifier id) throws ProductResourceConfigurationException {
        if (id == null || !configurations.containsKey(id)) {
            throw new ProductResourceConfigurationException("No resource " + describe(id));
        }
    }

    private static String describe(ProductResourceIdentifier id) {
        return id == null ? "without identifier" : id.getProduct() + "/" + id.getModule() + "/" + id.getName();
    }
}
