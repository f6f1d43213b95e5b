// Stand-in for the platform's ServiceRuntimeProvider: runs a service once by passing its records through unchanged.
package com.pb.spectrum.platform.server.runtime.api.service;

import com.g1.dcg.server.security.SecurityHelper;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowStageDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowVersionDefinition;
import com.pb.spectrum.platform.server.config.api.service.ServiceConfiguration;
import com.pb.spectrum.platform.server.config.api.service.ServiceNotFoundConfigurationException;
import com.pb.spectrum.platform.server.config.core.service.ServiceConfigurationManager;
import com.pb.spectrum.platform.server.config.core.service.ServiceLoggingConfigurationManager;
import com.pb.spectrum.platform.server.transaction.api.service.ServiceLoggingTransactionProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ServiceRuntimeProvider {
    private final ServiceConfigurationManager services;
    private final ServiceLoggingConfigurationManager logging;
    private final ServiceLoggingTransactionProvider history;

    public ServiceRuntimeProvider(ServiceConfigurationManager services, ServiceLoggingConfigurationManager logging,
                                  ServiceLoggingTransactionProvider history) {
        this.services = services;
        this.logging = logging;
        this.history = history;
    }

    /**
     * One result per stage that runs a service, listing each option the service does not have;
     * unless includeValid, stages without findings are left out.
     */
    public List<ServiceValidationResults> validate(DataflowVersionDefinition dataflow, boolean includeValid) {
        List<ServiceValidationResults> results = new ArrayList<>();
        for (DataflowStageDefinition stage : dataflow.getStages()) {
            ServiceConfiguration service;
            try {
                service = services.getService(stage.getName());
            } catch (ServiceNotFoundConfigurationException e) {
                continue;
            }
            List<String> messages = new ArrayList<>();
            for (String option : stage.getOptions().keySet()) {
                if (!service.getAttributes().containsKey(option)) {
                    messages.add("Stage " + stage.getId() + ": service " + service.getName() + " has no option " + option);
                }
            }
            if (includeValid || !messages.isEmpty()) {
                results.add(new ServiceValidationResults(service.getName(), stage.getId(), messages));
            }
        }
        return results;
    }

    public ServiceResponse process(ServiceRequest request) throws ServiceRuntimeException {
        try {
            services.getService(request.getServiceName());
        } catch (ServiceNotFoundConfigurationException e) {
            throw new ServiceRuntimeException(e);
        }
        if (logging.isEnabled()) {
            history.record(request.getServiceName(), SecurityHelper.getLoggedInUser(), new Date());
        }
        return new ServiceResponse(new ArrayList<>(request.getDataMaps()));
    }
}
