// Stand-in for the platform's ProcessFlowUnmarshaller: reads the XML that ProcessFlowConfigurationManager exports.
package com.pb.spectrum.platform.server.config.core.processflow.impl.marshal;

import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowVersionDefinition;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.w3c.dom.Document;

public class ProcessFlowUnmarshaller {
    private final JAXBContext context;

    public ProcessFlowUnmarshaller() {
        try {
            context = JAXBContext.newInstance(ProcessFlowVersionDefinition.class);
        } catch (JAXBException e) {
            throw new IllegalStateException(e);
        }
    }

    public ProcessFlowVersionDefinition unmarshall(Document document) throws JAXBException {
        return (ProcessFlowVersionDefinition) context.createUnmarshaller().unmarshal(document);
    }
}
