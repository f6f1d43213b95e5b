// Stand-in for the platform's ServiceRequest: one call of a service on some records.
package com.pb.spectrum.platform.server.runtime.api.service;

import com.g1.dcg.stage.DataMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceRequest {
    private String serviceName;
    private final Map<String, String> context = new HashMap<>();
    private Map<String, String> options;
    private List<DataMap> dataMaps;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setContext(String key, String value) {
        context.put(key, value);
    }

    public void setOptions(Map<String, String> options) {
        this.options = options;
    }

    public List<DataMap> getDataMaps() {
        return dataMaps;
    }

    public void setDataMaps(List<DataMap> dataMaps) {
        this.dataMaps = dataMaps;
    }
}
