// Stand-in for the platform's DataflowConfigurationManager: stores dataflow versions in memory, with check-out and exposed state.
package com.pb.spectrum.platform.server.config.core.dataflow;

import com.g1.cdq.util.XMLUtil;
import com.pb.spectrum.api.persistence.query.Select;
import com.pb.spectrum.platform.server.common.PlatformData;
import com.pb.spectrum.platform.server.common.validation.ValidationException;
import com.pb.spectrum.platform.server.common.validation.ValidationResults;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowConfigurationException;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowStageDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowVersionDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.ReportInputDefinition;
import com.pb.spectrum.platform.server.config.core.stage.StageConfigurationManager;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import javax.xml.bind.JAXB;

import org.w3c.dom.Element;

public class DataflowConfigurationManager {
    private final StageConfigurationManager stages;
    private final DataflowDefinitionUnmarshallerFactory unmarshallers = new DataflowDefinitionUnmarshallerFactory();
    /** The versions of each dataflow, oldest first. */
    private final Map<String, List<DataflowVersionDefinition>> dataflows = new LinkedHashMap<>();
    private final Set<String> checkedOut = new HashSet<>();
    private final Set<String> exposed = new HashSet<>();

    public DataflowConfigurationManager(StageConfigurationManager stages) {
        this.stages = stages;
    }

    public String exportDataflow(DataflowVersionDefinition dataflow) {
        StringWriter xml = new StringWriter();
        JAXB.marshal(dataflow, xml);
        return xml.toString();
    }

    public DataflowVersionDefinition parseDataflowXML(byte[] xml) throws Exception {
        Element root = XMLUtil.createDocument(new ByteArrayInputStream(xml)).getDocumentElement();
        return unmarshallers.getUnmarshaller(XMLUtil.getAttribute(root, "schema_version")).unmarshall(root).getDefinition();
    }

    public synchronized String exportDataflowByVersionId(String versionId) throws DataflowConfigurationException {
        return exportDataflow(version(versionId));
    }

    public synchronized String exportDataflowByID(String name) throws DataflowConfigurationException {
        return exportDataflow(latest(name));
    }

    /** Stores the dataflow read from the XML, as a new version when its name exists and updateIfExists. */
    public synchronized DataflowVersionDefinition importDataflow(String xml, boolean updateIfExists) throws Exception {
        DataflowVersionDefinition dataflow = parseDataflowXML(xml.getBytes(StandardCharsets.UTF_8));
        if (!dataflowExists(dataflow.getName())) {
            addDataflow(dataflow);
        } else if (updateIfExists) {
            updateDataflow(dataflow);
        } else {
            throw new DataflowConfigurationException("Dataflow " + dataflow.getName() + " already exists");
        }
        return getDataflow(dataflow.getName());
    }

    public synchronized boolean dataflowExists(String name) {
        return dataflows.containsKey(name);
    }

    public synchronized void addDataflow(DataflowVersionDefinition dataflow) throws DataflowConfigurationException, ValidationException {
        if (dataflowExists(checkName(dataflow))) {
            throw new DataflowConfigurationException("Dataflow " + dataflow.getName() + " already exists");
        }
        dataflows.put(dataflow.getName(), new ArrayList<>());
        storeVersion(dataflow);
    }

    public synchronized void updateDataflow(DataflowVersionDefinition dataflow) throws DataflowConfigurationException, ValidationException {
        latest(checkName(dataflow));
        storeVersion(dataflow);
    }

    public synchronized void deleteDataflow(String name) throws DataflowConfigurationException {
        latest(name);
        dataflows.remove(name);
        checkedOut.remove(name);
        exposed.remove(name);
    }

    /** A copy of the dataflow's current version, or null when there is no such dataflow. */
    public synchronized DataflowVersionDefinition getDataflow(String name) {
        List<DataflowVersionDefinition> versions = dataflows.get(name);
        return versions == null ? null : copy(versions.get(versions.size() - 1));
    }

    public synchronized DataflowVersionDefinition checkOut(String name) throws DataflowConfigurationException {
        DataflowVersionDefinition dataflow = copy(latest(name));
        if (!checkedOut.add(name)) {
            throw new DataflowConfigurationException("Dataflow " + name + " is already checked out");
        }
        return dataflow;
    }

    public synchronized void checkIn(String name) throws DataflowConfigurationException {
        if (!checkedOut.remove(name)) {
            throw new DataflowConfigurationException("Dataflow " + name + " is not checked out");
        }
    }

    public synchronized List<DataflowDescriptor> listDataflows() {
        List<DataflowDescriptor> descriptors = new ArrayList<>();
        for (List<DataflowVersionDefinition> versions : dataflows.values()) {
            DataflowVersionDefinition dataflow = versions.get(versions.size() - 1);
            descriptors.add(new DataflowDescriptor(dataflow.getName(), dataflow.getVersionId()));
        }
        return descriptors;
    }

    /** The dataflows that the select matches, in its order. */
    public synchronized List<DataflowDescriptor> listDataflows(Select select) {
        return select.execute(listDataflows(), DataflowDescriptor::get, 0, Long.MAX_VALUE);
    }

    /** The stages of the stored dataflows that are routed to the server. */
    public synchronized List<DataflowStage> getDataflowStages(String serverId) {
        List<DataflowStage> routed = new ArrayList<>();
        for (List<DataflowVersionDefinition> versions : dataflows.values()) {
            DataflowVersionDefinition dataflow = versions.get(versions.size() - 1);
            for (DataflowStageDefinition stage : dataflow.getStages()) {
                if (stage.getServerId() != null && stage.getServerId().equals(serverId)) {
                    routed.add(new DataflowStage(dataflow.getName(), stage.getId(), stage.getName(), serverId));
                }
            }
        }
        return routed;
    }

    public synchronized List<String> validateDataflow(String name) throws DataflowConfigurationException {
        return validateDataflow(latest(name));
    }

    /** One message for an empty dataflow, for each stage that runs no installed stage and each report input fed by no stage of it. */
    public List<String> validateDataflow(DataflowVersionDefinition dataflow) {
        List<String> messages = new ArrayList<>();
        if (dataflow.getStages().isEmpty()) {
            messages.add("Dataflow " + dataflow.getName() + " has no stages");
        }
        for (DataflowStageDefinition stage : dataflow.getStages()) {
            if (!stages.isInstalled(stage.getName())) {
                messages.add("Stage " + stage.getId() + " runs " + stage.getName() + ", which is not an installed stage");
            }
        }
        for (ReportInputDefinition input : dataflow.getReportInputs()) {
            if (dataflow.getStage(input.getStageId()) == null) {
                messages.add("Report input " + input.getName() + " is fed by stage " + input.getStageId() + ", which is not in the dataflow");
            }
        }
        return messages;
    }

    /** Validates the version, and exposes its dataflow only when it is valid. */
    public synchronized ValidationResults expose(String versionId) throws DataflowConfigurationException {
        DataflowVersionDefinition dataflow = version(versionId);
        ValidationResults results = new ValidationResults(validateDataflow(dataflow));
        if (results.isValid()) {
            exposed.add(dataflow.getName());
        }
        return results;
    }

    public synchronized boolean isDataFlowExposed(String name) {
        return exposed.contains(name);
    }

    public synchronized void unexpose(String name) {
        exposed.remove(name);
    }

    /** The names of the dataflows with a report input of that report template. */
    public synchronized Set<String> getConnectedDataflowsByReportTemplate(String reportTemplateName) throws DataflowConfigurationException {
        Set<String> names = new TreeSet<>();
        for (List<DataflowVersionDefinition> versions : dataflows.values()) {
            DataflowVersionDefinition dataflow = versions.get(versions.size() - 1);
            for (ReportInputDefinition input : dataflow.getReportInputs()) {
                if (reportTemplateName.equals(input.getName())) {
                    names.add(dataflow.getName());
                }
            }
        }
        return names;
    }

    /** The template of that name from platform.properties (dataflow.template.NAME=stageId:stageName,...), or null. */
    public DataflowVersionDefinition getTemplate(String name) {
        List<String> templateStages = PlatformData.list("dataflow.template." + name);
        if (templateStages.isEmpty()) {
            return null;
        }
        DataflowVersionDefinition template = new DataflowVersionDefinition();
        template.setName(name);
        for (String idAndName : templateStages) {
            DataflowStageDefinition stage = new DataflowStageDefinition();
            stage.setId(idAndName.substring(0, idAndName.indexOf(':')));
            stage.setName(idAndName.substring(idAndName.indexOf(':') + 1));
            template.getStages().add(stage);
        }
        return template;
    }

    public List<DataflowVersionDefinition> getAllTemplates() {
        List<DataflowVersionDefinition> templates = new ArrayList<>();
        for (String name : PlatformData.withPrefix("dataflow.template.").keySet()) {
            templates.add(getTemplate(name));
        }
        return templates;
    }

    private String checkName(DataflowVersionDefinition dataflow) throws ValidationException {
        if (dataflow.getName() == null || dataflow.getName().isEmpty()) {
            throw new ValidationException("A dataflow needs a name");
        }
        return dataflow.getName();
    }

    private void storeVersion(DataflowVersionDefinition dataflow) {
        DataflowVersionDefinition version = copy(dataflow);
        version.setVersionId(UUID.randomUUID().toString());
        dataflows.get(dataflow.getName()).add(version);
    }

    private DataflowVersionDefinition latest(String name) throws DataflowConfigurationException {
        List<DataflowVersionDefinition> versions = dataflows.get(name);
        if (versions == null) {
            throw new DataflowConfigurationException("No dataflow named " + name);
        }
        return versions.get(versions.size() - 1);
    }

    private DataflowVersionDefinition version(String versionId) throws DataflowConfigurationException {
        for (List<DataflowVersionDefinition> versions : dataflows.values()) {
            for (DataflowVersionDefinition version : versions) {
                if (version.getVersionId().equals(versionId)) {
                    return version;
                }
            }
        }
        throw new DataflowConfigurationException("No dataflow version " + versionId);
    }

    /** A deep copy, through the dataflow XML, so that callers never change a stored version. */
    private DataflowVersionDefinition copy(DataflowVersionDefinition dataflow) {
        return JAXB.unmarshal(new java.io.StringReader(exportDataflow(dataflow)), DataflowVersionDefinition.class);
    }
}
