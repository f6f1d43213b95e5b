package com.g1.dcg.managers.dataflow;

import com.pb.spectrum.platform.server.config.core.flow.FlowDescriptor;

/**
 * Converts the platform's flow descriptors to their web form.
 */
public class FlowDescriptorConverter {

    public FlowDescriptorWS convert(FlowDescriptor descriptor) {
        return new FlowDescriptorWS(descriptor.getName(), descriptor.getType());
    }
}
