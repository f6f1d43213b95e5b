// Stand-in for the platform's ServiceResponse: the records a service call gave back.
package com.pb.spectrum.platform.server.runtime.api.service;

import com.g1.dcg.stage.DataMap;

import java.util.List;

public class ServiceResponse {
    private final List<DataMap> dataMaps;

    public ServiceResponse(List<DataMap> dataMaps) {
        this.dataMaps = dataMaps;
    }

    public List<DataMap> getDataMaps() {
        return dataMaps;
    }
}
