// Stand-in for the platform's DataflowDefinitionUnmarshallerFactory: one unmarshaller per known schema_version of the dataflow XML.
package com.pb.spectrum.platform.server.config.core.dataflow;

import com.g1.cdq.util.xml.Unmarshaller;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowConfigurationException;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowVersionDefinition;
import com.pb.spectrum.platform.server.config.core.dataflow.impl.ImportedDataflow;

import javax.xml.bind.JAXB;
import javax.xml.transform.dom.DOMSource;

public class DataflowDefinitionUnmarshallerFactory {

    public Unmarshaller<ImportedDataflow> getUnmarshaller(String schemaVersion) throws DataflowConfigurationException {
        if (!DataflowVersionDefinition.SCHEMA_VERSION.equals(schemaVersion)) {
            throw new DataflowConfigurationException("Unknown dataflow schema_version " + schemaVersion);
        }
        return element -> new ImportedDataflow(JAXB.unmarshal(new DOMSource(element), DataflowVersionDefinition.class));
    }
}
