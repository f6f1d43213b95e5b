// Stand-in for the platform's InvokerConfigurationManager: calls a method of a service the start registered by name.
package com.pb.spectrum.platform.server.config.core.invoker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class InvokerConfigurationManager {
    private final Map<String, Object> services;

    public InvokerConfigurationManager(Map<String, Object> services) {
        this.services = services;
    }

    public Object invoke(String serverId, String name, String method, Object[] args)
            throws NoSuchMethodException, IllegalAccessException {
        Object service = services.get(name);
        if (service == null) {
            throw new NoSuchMethodException("No service named " + name);
        }
        for (Method m : service.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                try {
                    return m.invoke(service, args);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(e.getCause());
                }
            }
        }
        throw new NoSuchMethodException(name + "." + method + " with " + args.length + " argument(s)");
    }
}
