package com.g1.dcg.managers.processflow;

import com.pb.spectrum.platform.server.config.core.processflow.ProcessFlowDescriptor;

/**
 * Converts the store's process flow descriptors to their web-service form.
 */
public class ProcessFlowDescriptorConverter
{
    public ProcessFlowDescriptorWS convert(ProcessFlowDescriptor descriptor)
    {
        return new ProcessFlowDescriptorWS(descriptor.getName(), descriptor.getVersionId(), descriptor.isExposed(), descriptor.getCheckedOutBy());
    }
}
