package com.g1.dcg.managers.dataflow;

import com.pb.spectrum.platform.server.config.core.dataflow.DataflowConfigurationManager;
import com.pb.spectrum.platform.server.config.core.dataflow.DataflowDescriptor;

/**
 * Converts the platform's dataflow descriptors to their web form. Whether the dataflow exists is
 * asked of the store, so that a descriptor of imported XML tells if an import would replace a
 * stored dataflow.
 */
public class DataflowDescriptorConverter {

    private final DataflowConfigurationManager dataflowConfigManager;

    public DataflowDescriptorConverter(DataflowConfigurationManager dataflowConfigManager) {
        this.dataflowConfigManager = dataflowConfigManager;
    }

    public DataflowDescriptorWS convert(DataflowDescriptor descriptor) {
        DataflowDescriptorWS descriptorWS = new DataflowDescriptorWS();
        descriptorWS.setName(descriptor.getName());
        descriptorWS.setVersionId(descriptor.getVersionId());
        descriptorWS.setExists(dataflowConfigManager.dataflowExists(descriptor.getName()));
        return descriptorWS;
    }
}
