// Stand-in for the platform's ServiceConfigurationManager: the installed services, seeded from platform.properties, kept in memory.
package com.pb.spectrum.platform.server.config.core.service;

import com.pb.spectrum.platform.server.common.PlatformData;
import com.pb.spectrum.platform.server.config.api.service.ServiceConfiguration;
import com.pb.spectrum.platform.server.config.api.service.ServiceNotFoundConfigurationException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ServiceConfigurationManager {
    private static final String OPTION = "option.";
    private final Map<String, ServiceConfiguration> services = new TreeMap<>();

    public ServiceConfigurationManager() {
        for (Map.Entry<String, String> entry : PlatformData.withPrefix("service.").entrySet()) {
            String name = entry.getKey().substring(0, entry.getKey().indexOf('.'));
            String key = entry.getKey().substring(name.length() + 1);
            ServiceConfiguration service = services.computeIfAbsent(name, n -> {
                ServiceConfiguration configuration = new ServiceConfiguration();
                configuration.setName(n);
                return configuration;
            });
            if (key.equals("server")) {
                service.setServerId(entry.getValue());
            } else if (key.startsWith(OPTION)) {
                service.getAttributes().put(key.substring(OPTION.length()), entry.getValue());
            }
        }
    }

    public synchronized Collection<ServiceConfiguration> listServices() {
        return new ArrayList<>(services.values());
    }

    public synchronized ServiceConfiguration getService(String name) throws ServiceNotFoundConfigurationException {
        ServiceConfiguration service = services.get(name);
        if (service == null) {
            throw new ServiceNotFoundConfigurationException(name);
        }
        return service;
    }

    public synchronized void addOrUpdateService(ServiceConfiguration service) {
        services.put(service.getName(), service);
    }

    public synchronized Collection<ServiceConfiguration> getServices(String serverId) {
        List<ServiceConfiguration> onServer = new ArrayList<>();
        for (ServiceConfiguration service : services.values()) {
            if (service.getServerId() != null && service.getServerId().equals(serverId)) {
                onServer.add(service);
            }
        }
        return onServer;
    }

    public synchronized void removeService(String name) throws ServiceNotFoundConfigurationException {
        getService(name);
        services.remove(name);
    }

    public synchronized void updateRouting(String name, String serverId) throws ServiceNotFoundConfigurationException {
        getService(name).setServerId(serverId);
    }
}
