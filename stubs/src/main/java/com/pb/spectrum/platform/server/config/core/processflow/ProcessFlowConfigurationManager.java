// Stand-in for the platform's ProcessFlowConfigurationManager: an in-memory store of process flows and their versions.
package com.pb.spectrum.platform.server.config.core.processflow;

import com.g1.dcg.server.security.SecurityHelper;
import com.pb.spectrum.platform.server.common.PlatformData;
import com.pb.spectrum.platform.server.common.validation.ValidationResults;
import com.pb.spectrum.platform.server.config.api.dataflow.NotificationDefinition;
import com.pb.spectrum.platform.server.config.api.notification.Notification;
import com.pb.spectrum.platform.server.config.api.processflow.ActivityInterface;
import com.pb.spectrum.platform.server.config.api.processflow.ActivityMetadata;
import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowActivityDefinition;
import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowConfigurationException;
import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowDefinition;
import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowTransitionDefinition;
import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowVersionDefinition;
import com.pb.spectrum.platform.server.config.core.dataflow.DataflowConfigurationManager;
import com.pb.spectrum.platform.server.config.core.flow.FlowConfigurationManager;
import com.pb.spectrum.platform.server.config.core.flow.FlowDescriptor;
import com.pb.spectrum.platform.server.config.core.notification.NotificationConfigurationManager;
import com.pb.spectrum.platform.server.config.core.processflow.persistence.ProcessFlowPersistenceManager;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.UUID;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

public class ProcessFlowConfigurationManager implements ProcessFlowPersistenceManager, FlowConfigurationManager {
    private static final String ACTIVITY = "processflow.activity.";

    private final DataflowConfigurationManager dataflowConfigurationManager;
    private final NotificationConfigurationManager notificationConfigurationManager;
    private final JAXBContext xml;
    private final Map<String, ActivityMetadata> activities = new TreeMap<>();
    private final Map<String, Flow> flows = new TreeMap<>();

    /** A stored flow: its versions, oldest first, and its state. */
    private static class Flow {
        final String id = UUID.randomUUID().toString();
        final List<ProcessFlowVersionDefinition> versions = new ArrayList<>();
        boolean exposed;
        boolean checkedOut;
        String checkedOutBy;

        ProcessFlowVersionDefinition latest() {
            return versions.get(versions.size() - 1);
        }
    }

    public ProcessFlowConfigurationManager(DataflowConfigurationManager dataflowConfigurationManager,
            NotificationConfigurationManager notificationConfigurationManager) {
        this.dataflowConfigurationManager = dataflowConfigurationManager;
        this.notificationConfigurationManager = notificationConfigurationManager;
        try {
            this.xml = JAXBContext.newInstance(ProcessFlowVersionDefinition.class);
        } catch (JAXBException e) {
            throw new IllegalStateException(e);
        }
        for (String key : PlatformData.withPrefix(ACTIVITY).keySet()) {
            if (key.endsWith(".type")) {
                String name = key.substring(0, key.length() - ".type".length());
                activities.put(name, new ActivityMetadata(name, PlatformData.get(ACTIVITY + key),
                        new ActivityInterface(PlatformData.list(ACTIVITY + name + ".inputs"), PlatformData.list(ACTIVITY + name + ".outputs"))));
            }
        }
    }

    public synchronized boolean processFlowExists(String name) {
        return flows.containsKey(name);
    }

    public synchronized void addDefinition(ProcessFlowVersionDefinition definition) throws ProcessFlowConfigurationException {
        if (flows.containsKey(definition.getName())) {
            throw new ProcessFlowConfigurationException("A process flow named " + definition.getName() + " already exists");
        }
        Flow flow = new Flow();
        addVersion(flow, definition);
        flows.put(definition.getName(), flow);
    }

    /** Stores the definition as the flow's new version, unless another user has the flow checked out. */
    public synchronized void updateDefinition(ProcessFlowVersionDefinition definition) throws ProcessFlowConfigurationException {
        Flow flow = flow(definition.getName());
        if (flow.checkedOut && !Objects.equals(flow.checkedOutBy, SecurityHelper.getLoggedInUser())) {
            throw new ProcessFlowConfigurationException(definition.getName() + " is checked out by " + flow.checkedOutBy);
        }
        addVersion(flow, definition);
    }

    private void addVersion(Flow flow, ProcessFlowVersionDefinition definition) {
        definition.setVersionId(UUID.randomUUID().toString());
        definition.setLastModifiedBy(SecurityHelper.getLoggedInUser());
        definition.setLastModifiedDate(new Date());
        if (definition.getCreatedDate() == null) {
            definition.setCreatedBy(definition.getLastModifiedBy());
            definition.setCreatedDate(definition.getLastModifiedDate());
        }
        flow.versions.add(definition);
    }

    public synchronized void deleteDefinition(String name) throws ProcessFlowConfigurationException {
        flow(name);
        flows.remove(name);
    }

    /** The latest version of the flow. */
    public synchronized ProcessFlowVersionDefinition getDefinition(String name) throws ProcessFlowConfigurationException {
        return flow(name).latest();
    }

    public synchronized boolean isCheckedOut(String name) throws ProcessFlowConfigurationException {
        return flow(name).checkedOut;
    }

    @Override
    public synchronized ProcessFlowDefinition load(String name) {
        Flow flow = flows.get(name);
        return flow == null ? null : new ProcessFlowDefinition(flow.id, name);
    }

    /** One message for each activity that runs neither an installed activity nor a stored dataflow, and for each transition end that is not one of the flow's activities. */
    public List<String> validateDefinition(ProcessFlowVersionDefinition definition) {
        List<String> messages = new ArrayList<>();
        List<ProcessFlowActivityDefinition> flowActivities = definition.getActivities() == null ? Collections.<ProcessFlowActivityDefinition>emptyList() : definition.getActivities();
        for (ProcessFlowActivityDefinition activity : flowActivities) {
            String name = activity.getActivityName();
            if (name == null || !activities.containsKey(name) && !dataflowConfigurationManager.dataflowExists(name)) {
                messages.add("Activity " + activity.getActivityId() + " runs " + name + ", which is neither an installed activity nor a stored dataflow");
            }
        }
        if (definition.getTransitions() != null) {
            for (ProcessFlowTransitionDefinition transition : definition.getTransitions()) {
                if (!flowActivities.contains(transition.getFromActivity())) {
                    messages.add("Transition " + transition.getTransitionId() + " starts at no activity of the flow");
                }
                if (!flowActivities.contains(transition.getToActivity())) {
                    messages.add("Transition " + transition.getTransitionId() + " ends at no activity of the flow");
                }
            }
        }
        return messages;
    }

    public synchronized String exportProcessFlowByVersionId(String versionId) throws ProcessFlowConfigurationException, JAXBException {
        for (Flow flow : flows.values()) {
            for (ProcessFlowVersionDefinition version : flow.versions) {
                if (version.getVersionId().equals(versionId)) {
                    return exportProcessFlow(version);
                }
            }
        }
        throw new ProcessFlowConfigurationException("No process flow version exists with id=" + versionId);
    }

    /** The flow's XML; its root element carries the schema_version attribute. */
    public String exportProcessFlow(ProcessFlowVersionDefinition definition) throws JAXBException {
        StringWriter writer = new StringWriter();
        xml.createMarshaller().marshal(definition, writer);
        return writer.toString();
    }

    /** Reads an exported flow and stores it as a new flow; text that is not such XML is refused with the parser's message. */
    public synchronized ProcessFlowVersionDefinition importProcessFlow(String processFlowXml) throws ProcessFlowConfigurationException {
        ProcessFlowVersionDefinition definition;
        try {
            definition = (ProcessFlowVersionDefinition) xml.createUnmarshaller().unmarshal(new StringReader(processFlowXml));
        } catch (JAXBException e) {
            throw new ProcessFlowConfigurationException(e.getLinkedException() != null ? e.getLinkedException().getMessage() : e.getMessage());
        }
        addDefinition(definition);
        return definition;
    }

    /** Marks the flow checked out by the current user and gives its latest version. */
    public synchronized ProcessFlowVersionDefinition checkOut(String name) throws ProcessFlowConfigurationException {
        Flow flow = flow(name);
        String user = SecurityHelper.getLoggedInUser();
        if (flow.checkedOut && !Objects.equals(flow.checkedOutBy, user)) {
            throw new ProcessFlowConfigurationException(name + " is checked out by " + flow.checkedOutBy);
        }
        flow.checkedOut = true;
        flow.checkedOutBy = user;
        return flow.latest();
    }

    public synchronized void checkIn(String name) throws ProcessFlowConfigurationException {
        Flow flow = flow(name);
        flow.checkedOut = false;
        flow.checkedOutBy = null;
    }

    public synchronized Collection<ProcessFlowDescriptor> listAllDescriptors() {
        List<ProcessFlowDescriptor> descriptors = new ArrayList<>();
        flows.keySet().forEach(name -> descriptors.add(descriptor(name)));
        return descriptors;
    }

    private ProcessFlowDescriptor descriptor(String name) {
        Flow flow = flows.get(name);
        return new ProcessFlowDescriptor(name, flow.latest().getVersionId(), flow.exposed, flow.checkedOutBy);
    }

    /** The stored flows whose latest version has an activity that runs the dataflow. */
    public synchronized List<ProcessFlowDescriptor> listConnectedProcessFlows(String dataflowName) {
        List<ProcessFlowDescriptor> descriptors = new ArrayList<>();
        for (Map.Entry<String, Flow> entry : flows.entrySet()) {
            List<ProcessFlowActivityDefinition> flowActivities = entry.getValue().latest().getActivities();
            if (flowActivities != null && flowActivities.stream().anyMatch(a -> Objects.equals(a.getActivityName(), dataflowName))) {
                descriptors.add(descriptor(entry.getKey()));
            }
        }
        return descriptors;
    }

    public synchronized List<ProcessFlowDescriptor> unpublishConnectedProcessFlowsReturnDescriptors(String dataflowName) {
        List<ProcessFlowDescriptor> descriptors = new ArrayList<>();
        for (ProcessFlowDescriptor connected : listConnectedProcessFlows(dataflowName)) {
            flows.get(connected.getName()).exposed = false;
            descriptors.add(descriptor(connected.getName()));
        }
        return descriptors;
    }

    @Override
    public boolean isConnectedToFlow(String dataflowName) {
        return !listConnectedProcessFlows(dataflowName).isEmpty();
    }

    @Override
    public List<FlowDescriptor> listConnectedFlows(String dataflowName) {
        return new ArrayList<>(listConnectedProcessFlows(dataflowName));
    }

    @Override
    public List<FlowDescriptor> unpublishConnectedFlows(String dataflowName, boolean unexpose) {
        return new ArrayList<>(unexpose ? unpublishConnectedProcessFlowsReturnDescriptors(dataflowName) : listConnectedProcessFlows(dataflowName));
    }

    /** The installed activities, from the platform data file. */
    public Iterable<ActivityMetadata> getActivities() {
        return activities.values();
    }

    /** The notification with each template variable of a process-flow run shown by its name in capitals. */
    public Notification previewNotification(NotificationDefinition definition) {
        Map<String, String> values = new HashMap<>();
        values.put("processFlowId", "PROCESS_FLOW_ID");
        values.put("processFlowName", "PROCESS_FLOW_NAME");
        values.put("username", "USERNAME");
        values.put("status", "STATUS");
        values.put("startTime", "START_TIME");
        values.put("endTime", "END_TIME");
        return notificationConfigurationManager.previewNotification(definition.getSubjectTemplate(),
                definition.getMessageTemplate(), definition.getDestinations(), values);
    }

    public synchronized List<String> listExposedProcessFlows() {
        List<String> names = new ArrayList<>();
        flows.forEach((name, flow) -> {
            if (flow.exposed) {
                names.add(name);
            }
        });
        return names;
    }

    /** Exposes the flow when its latest version validates; otherwise gives the findings and leaves it unexposed. */
    public synchronized ValidationResults expose(String name) throws ProcessFlowConfigurationException {
        Flow flow = flow(name);
        List<String> messages = validateDefinition(flow.latest());
        flow.exposed |= messages.isEmpty();
        return new ValidationResults(messages);
    }

    public synchronized void unexpose(String name) throws ProcessFlowConfigurationException {
        flow(name).exposed = false;
    }

    public synchronized boolean isProcessFlowExposed(String name) {
        Flow flow = flows.get(name);
        return flow != null && flow.exposed;
    }

    /** The run options of the flow: the properties of its latest version. */
    public synchronized String getProcessFlowOptions(String name) throws ProcessFlowConfigurationException {
        return flow(name).latest().getProperties();
    }

    private Flow flow(String name) throws ProcessFlowConfigurationException {
        Flow flow = flows.get(name);
        if (flow == null) {
            throw new ProcessFlowConfigurationException("No process flow exists with name=" + name);
        }
        return flow;
    }
}
