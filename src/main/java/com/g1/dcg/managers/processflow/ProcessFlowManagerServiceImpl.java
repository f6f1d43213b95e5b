/*
 * Web service facade over the process flow platform services: definition storage and exposure,
 * runtime submission and stopping, and execution history. Service methods hand their arguments to
 * the injected collaborators and convert between web-service types and platform types with the two
 * converters. Every service method catches any Exception and rethrows it as
 * ProcessFlowManagerServiceException, so one method calling another can produce nested wrappers.
 * Collaborators come in through setters and are never null-checked, so an unset one surfaces as a
 * wrapped NullPointerException. Status queries turn a WebServiceQuery into a Select or
 * AggregateSelect over ExecutionHistoryItem using the PROCESS_FLOW field mapping, and
 * addDefinition is the only method marked @Transactional.
 */
package com.g1.dcg.managers.processflow;

import com.g1.cdq.util.XMLUtil;
import com.g1.dcg.manager.Manager;
import com.g1.dcg.managers.api.SortOrder;
import com.g1.dcg.managers.api.WebServiceQuery;
import com.g1.dcg.managers.common.ProcessFlowManagerServiceException;
import com.g1.dcg.managers.util.FieldTranslator;
import com.g1.dcg.managers.util.SelectQueryTranslator;
import com.pb.spectrum.api.persistence.query.AggregateSelect;
import com.pb.spectrum.api.persistence.query.Select;
import com.pb.spectrum.platform.server.common.validation.ValidationResults;
import com.pb.spectrum.platform.server.config.api.dataflow.NotificationDefinition;
import com.pb.spectrum.platform.server.config.api.notification.Notification;
import com.pb.spectrum.platform.server.config.api.processflow.ActivityMetadata;
import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowConfigurationException;
import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowVersionDefinition;
import com.pb.spectrum.platform.server.config.core.platform.PlatformConfigurationManager;
import com.pb.spectrum.platform.server.config.core.processflow.ProcessFlowConfigurationManager;
import com.pb.spectrum.platform.server.config.core.processflow.ProcessFlowDescriptor;
import com.pb.spectrum.platform.server.config.core.processflow.impl.marshal.ProcessFlowUnmarshaller;
import com.pb.spectrum.platform.server.runtime.api.job.FileResource;
import com.pb.spectrum.platform.server.runtime.api.processflow.ProcessFlowRuntimeProvider;
import com.pb.spectrum.platform.server.runtime.api.processflow.ProcessFlowRuntimePublisher;
import com.pb.spectrum.platform.server.runtime.api.processflow.ProcessFlowSubmitInfo;
import com.pb.spectrum.platform.server.runtime.api.processflow.ProcessflowSettings;
import com.pb.spectrum.platform.server.transaction.api.history.ExecutionHistoryItem;
import com.pb.spectrum.platform.server.transaction.api.processflow.ProcessFlowStatus;
import com.pb.spectrum.platform.server.transaction.api.processflow.ProcessFlowTransactionProvider;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.jws.WebService;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.annotation.Transactional;
import org.w3c.dom.Document;

@Manager
@WebService(serviceName = "ProcessFlowManagerService", portName = "ProcessFlowManagerServicePortType", endpointInterface = "com.g1.dcg.managers.processflow.ProcessFlowManagerService")
public class ProcessFlowManagerServiceImpl implements ProcessFlowManagerService {

	/**
	 * Static logger, written to only at trace level by the status query methods.
	 */
	private static Log log = LogFactory.getLog(ProcessFlowManagerServiceImpl.class);
	
	/**
	 * Supplies the runtime hostname and port that startProcessFlow stamps onto the submit info it
	 * returns.
	 */
	private PlatformConfigurationManager platformConfigurationManager;
	/**
	 * Submits flows, either by id or as a full definition, and lists a flow's client files.
	 */
	private ProcessFlowRuntimeProvider processFlowRuntimeProvider;
	/**
	 * Used only by stopProcessFlow; starting goes through the runtime provider instead.
	 */
	private ProcessFlowRuntimePublisher processFlowRuntimePublisher;
	/**
	 * Execution history store, read for snapshots, status lists, counts and single statuses, and
	 * used to remove statuses.
	 */
	private ProcessFlowTransactionProvider processFlowTransactionProvider;
	/**
	 * Main store for definitions, covering import and export, check-in and check-out, exposure,
	 * connected flows, activities and notification previews.
	 */
	private ProcessFlowConfigurationManager processFlowConfigurationManager;
	/**
	 * Converts in both directions between ProcessFlowDefinitionWS and
	 * ProcessFlowVersionDefinition; the overload is picked by the argument type.
	 */
	private ProcessFlowDefinitionConverter processFlowDefinitionConverter;
	/**
	 * Maps platform ProcessFlowDescriptor objects to ProcessFlowDescriptorWS for the list results.
	 */
	private ProcessFlowDescriptorConverter processFlowDescriptorConverter;
	/**
	 * Turns the DOM built from snapshot bytes into a version definition in getSnapshot.
	 */
	private ProcessFlowUnmarshaller processFlowUnmarshaller;

	/**
	 * Setter injection: each collaborator must be set before any service method that uses it runs.
	 */
	public void setPlatformConfigurationManager(PlatformConfigurationManager platformConfigurationManager) {
		this.platformConfigurationManager = platformConfigurationManager;
	}
	
	public void setProcessFlowRuntimeProvider(ProcessFlowRuntimeProvider runtimeProvider) {
		this.processFlowRuntimeProvider = runtimeProvider;
	}

	public void setProcessFlowRuntimePublisher(ProcessFlowRuntimePublisher runtimePublisher) {
		this.processFlowRuntimePublisher = runtimePublisher;
	}

	public void setProcessFlowTransactionProvider(ProcessFlowTransactionProvider provider) {
		this.processFlowTransactionProvider = provider;
	}

	public void setProcessFlowConfigurationManager(ProcessFlowConfigurationManager configManager) {
		this.processFlowConfigurationManager = configManager;
	}
	
	public void setProcessFlowDefinitionConverter(ProcessFlowDefinitionConverter processFlowDefinitionConverter) {
		this.processFlowDefinitionConverter = processFlowDefinitionConverter;
	}
	
	public void setProcessFlowDescriptorConverter(ProcessFlowDescriptorConverter processFlowDescriptorConverter) {
		this.processFlowDescriptorConverter = processFlowDescriptorConverter;
	}
	
	public void setProcessFlowUnmarshaller(ProcessFlowUnmarshaller processFlowUnmarshaller) {
		this.processFlowUnmarshaller = processFlowUnmarshaller;
	}

	@Override
	public boolean processFlowExists(String processId) throws ProcessFlowManagerServiceException {
		try {
			// Returns the configuration manager's answer unchanged; a failure becomes a wrapped
			// exception rather than false.
			return processFlowConfigurationManager.processFlowExists(processId);
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}
	
	@Override
	@Transactional
	public void addDefinition(ProcessFlowDefinitionWS processDefinitionWS) throws ProcessFlowManagerServiceException {
		try {
			// Converting first means a malformed WS definition fails before anything is written to
			// the store.
			ProcessFlowVersionDefinition processFlowVersionDefinition = processFlowDefinitionConverter.convert(processDefinitionWS);
			processFlowConfigurationManager.addDefinition(processFlowVersionDefinition);
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}

	@Override
	public void deleteDefinition(String processId) throws ProcessFlowManagerServiceException {
		try {
			processFlowConfigurationManager.deleteDefinition(processId);
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}

	@Override
	public ProcessFlowDefinitionWS getDefinition(String processId) throws ProcessFlowManagerServiceException {
		try {
			// The stored version definition is converted back to the web-service form before it is
			// returned.
			ProcessFlowVersionDefinition processFlowVersionDefinition = processFlowConfigurationManager.getDefinition(processId);
			return processFlowDefinitionConverter.convert(processFlowVersionDefinition);
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}

	@Override
	public ValidationResults validateProcessFlowDefinition(ProcessFlowDefinitionWS processFlow) throws ProcessFlowManagerServiceException {
		try {
			ProcessFlowVersionDefinition processFlowVersionDefinition = processFlowDefinitionConverter.convert(processFlow);
			// Only validates the converted definition and stores nothing; the manager's result is
			// wrapped in a new ValidationResults object.
			return new ValidationResults(processFlowConfigurationManager.validateDefinition(processFlowVersionDefinition));
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}

	@Override
	public String exportProcessFlowByVersionId(String versionId) throws ProcessFlowManagerServiceException {
		try {
			// The export string comes straight from the configuration manager, looked up by
			// version id.
			return processFlowConfigurationManager.exportProcessFlowByVersionId(versionId);
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}
	
	@Override
	public String exportProcessFlowByID(String processFlowID) throws ProcessFlowManagerServiceException {
		try {
			// Round trip: the stored definition is converted to WS form here and then back to a
			// version definition inside exportProcessFlow.
			ProcessFlowVersionDefinition processFlowVersionDefinition = processFlowConfigurationManager.getDefinition(processFlowID);
			ProcessFlowDefinitionWS pf = processFlowDefinitionConverter.convert(processFlowVersionDefinition);
			// If the converter yields null, a ProcessFlowConfigurationException is thrown and then
			// wrapped by the catch below.
			if (pf == null) {
				throw new ProcessFlowConfigurationException("No process flow exists with id=" + processFlowID);
			}
			// exportProcessFlow already wraps its own failures, so an export error reaches the
			// caller wrapped twice.
			return exportProcessFlow(pf);
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}
	
	@Override
	public String exportProcessFlow(ProcessFlowDefinitionWS processFlow) throws ProcessFlowManagerServiceException {
		try {
			// Accepts an unsaved WS definition, so a flow can be exported without first being
			// stored.
			ProcessFlowVersionDefinition processFlowVersionDefinition = processFlowDefinitionConverter.convert(processFlow);
			return processFlowConfigurationManager.exportProcessFlow(processFlowVersionDefinition);
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}

	/**
	 * updateIfExists is ignored.
	 */
	@Override
	public ProcessFlowDefinitionWS importProcessFlow(String processFlowXML, boolean updateIfExists) throws ProcessFlowManagerServiceException {
		try {
			// Always takes the no-update path, whatever value the flag has; failures from it
			// arrive here already wrapped and are wrapped again.
			return importProcessFlowWithoutUpdate(processFlowXML);
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}
	
	@Override
	public ProcessFlowDefinitionWS importProcessFlowWithoutUpdate(String processFlowXML) throws ProcessFlowManagerServiceException {
		try {
			// The configuration manager parses and stores the XML; the stored result is converted
			// for the caller.
			ProcessFlowVersionDefinition processFlowVersionDefinition = processFlowConfigurationManager.importProcessFlow(processFlowXML);
			return processFlowDefinitionConverter.convert(processFlowVersionDefinition);
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}

	@Override
	public ProcessFlowDefinitionWS checkOut(String processId) throws ProcessFlowManagerServiceException {
		try {
			// Returns the checked-out definition converted to WS form; checkIn below takes only
			// the id.
			ProcessFlowVersionDefinition processFlowVersionDefinition = processFlowConfigurationManager.checkOut(processId);
			return processFlowDefinitionConverter.convert(processFlowVersionDefinition);
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}

	@Override
	public void checkIn(String processId) throws ProcessFlowManagerServiceException {
		try {
			processFlowConfigurationManager.checkIn(processId);
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}

	@Override
	public void updateDefinition(ProcessFlowDefinitionWS processFlowDefinitionWS) throws ProcessFlowManagerServiceException {
		try {
			// Converts before updating, so conversion errors leave the stored definition
			// untouched.
			ProcessFlowVersionDefinition processFlowVersionDefinition = processFlowDefinitionConverter.convert(processFlowDefinitionWS);
			processFlowConfigurationManager.updateDefinition(processFlowVersionDefinition);
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}

	@Override
	public ProcessFlowSubmitInfo startProcessFlow(String processFlowId, ProcessflowSettings processflowSettings) throws ProcessFlowManagerServiceException {
		try {
			// Submits by id with the given settings, then fills in where the runtime listens, so
			// the caller gets a host and port with the submit info.
			ProcessFlowSubmitInfo processFlowSubmitInfo = processFlowRuntimeProvider.submitProcessFlow(processFlowId, processflowSettings);
			// If the provider returned null, this call throws a NullPointerException, which the
			// catch wraps.
			processFlowSubmitInfo.setRuntimeHostname(platformConfigurationManager.getRuntimeHostname());
			processFlowSubmitInfo.setRuntimePort(platformConfigurationManager.getRuntimePort());
			return processFlowSubmitInfo;
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}

	@Override
	public void stopProcessFlow(String processId) throws ProcessFlowManagerServiceException {
		try {
			// Stopping goes through the publisher, not the runtime provider used for submission.
			processFlowRuntimePublisher.stopProcessFlow(processId);
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}

	@Override
	public ProcessFlowSubmitInfo submitProcessFlow(ProcessFlowDefinitionWS definition) throws ProcessFlowManagerServiceException {
		try {
			// Unlike startProcessFlow, the submit info returned here is not given a runtime
			// hostname or port.
			ProcessFlowVersionDefinition processFlowVersionDefinition = processFlowDefinitionConverter.convert(definition);
			return processFlowRuntimeProvider.submitProcessFlowDefinition(processFlowVersionDefinition);
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}

	@Override
	public ProcessFlowDefinitionWS getSnapshot(String processId) throws ProcessFlowManagerServiceException {
		try {
			// A missing snapshot comes back as null bytes and yields a null result, not an
			// exception.
			byte[] xml = processFlowTransactionProvider.getSnapshot(processId);
			if (xml == null) {
				return null;
			}
			// Raw snapshot bytes are parsed into a DOM, unmarshalled into a version definition,
			// then converted to WS form.
			Document document = XMLUtil.createDocument(new ByteArrayInputStream(xml));
			ProcessFlowVersionDefinition processFlowVersionDefinition = processFlowUnmarshaller.unmarshall(document);
			return processFlowDefinitionConverter.convert(processFlowVersionDefinition);
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}

	@Override
	public List<ProcessFlowDescriptorWS> listAllDescriptors() throws ProcessFlowManagerServiceException {
		try {
			// Each descriptor is converted in list order; an empty store gives an empty list.
			return processFlowConfigurationManager.listAllDescriptors().stream()
					.map(processFlowDescriptorConverter::convert)
					.collect(Collectors.toList());
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}

	@Override
	public ProcessFlowDescriptorWS getDescriptor(String id) throws ProcessFlowManagerServiceException {
		try {
			// Builds the descriptor from the full definition through its constructor rather than
			// through the descriptor converter.
			ProcessFlowVersionDefinition processFlowVersionDefinition = processFlowConfigurationManager.getDefinition(id);
			return new ProcessFlowDescriptorWS(processFlowVersionDefinition);
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}

	@Override
	public List<ProcessFlowDescriptorWS> listConnectedProcessFlows(String jobName) throws ProcessFlowManagerServiceException {
		try {
			// Flows connected to the named job are returned as WS descriptors in the manager's
			// order.
			List<ProcessFlowDescriptor> processFlowDescriptors = processFlowConfigurationManager.listConnectedProcessFlows(jobName);
			return processFlowDescriptors.stream()
					.map(descriptor -> processFlowDescriptorConverter.convert(descriptor))
					.collect(Collectors.toList());
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}

	@Override
	public List<ProcessFlowDescriptorWS> unpublishConnectedProcessFlows(String jobName) throws ProcessFlowManagerServiceException {
		try {
			// The configuration manager unpublishes the flows connected to the job, and their
			// descriptors are returned so the caller knows which were affected.
			List<ProcessFlowDescriptor> processFlowDescriptors = processFlowConfigurationManager.unpublishConnectedProcessFlowsReturnDescriptors(jobName);
			return processFlowDescriptors.stream()
					.map(descriptor -> processFlowDescriptorConverter.convert(descriptor))
					.collect(Collectors.toList());
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}

	@Override
	public List<ProcessFlowStatus> listProcessFlowStatus(WebServiceQuery query) throws ProcessFlowManagerServiceException {
		// The trace guard keeps the log message from being built when trace is off.
		if(log.isTraceEnabled()) {
			log.trace("listProcessFlowStatus");
		}
		try {	
			// The query's field names are mapped through the PROCESS_FLOW translation onto
			// ExecutionHistoryItem fields; no ordering from the query is added here.
			Select select = SelectQueryTranslator.getInstance().createSelect(ExecutionHistoryItem.class, FieldTranslator.PROCESS_FLOW, query);
			List<ProcessFlowStatus> statuses = processFlowTransactionProvider.listProcessFlowStatus(select);
			if(log.isTraceEnabled()) {
				// ArrayUtils.toString formats the list for the trace line, and the guard above
				// keeps it from being built when trace is off.
				log.trace("listProcessFlowStatus result="+ArrayUtils.toString(statuses));
			}
			return statuses;
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}		
	}

	@Override
	public List<ProcessFlowStatus> listProcessFlowStatusByPage(WebServiceQuery query, long start, long count) throws ProcessFlowManagerServiceException {
		if(log.isTraceEnabled()) {
			log.trace("listProcessFlowStatusByPage");
		}
		try {
			// Built the same way as in listProcessFlowStatus, but ordering and paging are added
			// below.
			Select select = SelectQueryTranslator.getInstance().createSelect(ExecutionHistoryItem.class, FieldTranslator.PROCESS_FLOW, query);
			List<SortOrder> orders = query.getOrdering();
			if(orders != null) {
				// Each sort field is translated and appended in list order, so the first SortOrder
				// becomes the primary key, for example state then start time; a null ordering adds
				// no sort.
				orders.forEach(o -> select.orderBy(FieldTranslator.convertField(FieldTranslator.PROCESS_FLOW, o.getField()), o.isAscending()));
			}
			// start and count are passed to the provider unchanged, so the paging rules are the
			// provider's.
			List<ProcessFlowStatus> statuses = processFlowTransactionProvider.listProcessFlowStatusByPage(select, start,count);
			log.trace("listProcessFlowStatusByPage  result="+ArrayUtils.toString(statuses));
			return statuses;	
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}

	@Override
	public long getProcessFlowStatusCount(WebServiceQuery query) throws ProcessFlowManagerServiceException {
		if(log.isTraceEnabled()) {
			log.trace("getProcessFlowStatusCount");
		}
		
		long result = 0;
		try {	
			// An aggregate select is built from the same query, so the count matches the filter
			// used by the list methods.
			AggregateSelect select = SelectQueryTranslator.getInstance().createAggregateSelect(ExecutionHistoryItem.class, 
					FieldTranslator.PROCESS_FLOW, query);
			// The limit is raised to Integer.MAX_VALUE before counting, so the count is not cut
			// short by a smaller result limit.
			select.setMaxResults(Integer.MAX_VALUE);
			result = processFlowTransactionProvider.getProcessFlowStatusCount(select);
			if(log.isTraceEnabled()) {
				log.trace("getProcessFlowStatusCount  result="+result);
			}
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
		
		return result;
	}

	@Override
	public ProcessFlowStatus getProcessFlowStatus(String processId) throws ProcessFlowManagerServiceException {
		if(log.isTraceEnabled()) {
			log.trace("getProcessFlowStatus");
		}
		
		try {
			// Whatever the provider returns, including null, is passed to the caller.
			ProcessFlowStatus result = processFlowTransactionProvider.getProcessFlowStatus(processId);
			
			if(log.isTraceEnabled()) {
				log.trace("getProcessFlowStatus result="+result);
			}
			return result;
			
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}

	@Override
	public String getExecutionState(String processId) throws ProcessFlowManagerServiceException {
		try {
			// A null status makes getState throw, which is wrapped; errors from
			// getProcessFlowStatus itself are wrapped twice.
			return getProcessFlowStatus(processId).getState();
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}

	@Override
	public void removeProcessFlowStatus(String processId) throws ProcessFlowManagerServiceException {
		try {
			// Removes the stored status for this process id through the transaction provider.
			processFlowTransactionProvider.removeProcessFlowStatus(processId);
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}	
	
	@Override
	public List<ActivityDescriptorWS> listAllActivityDescriptors() throws ProcessFlowManagerServiceException {
		try {
			// First pass: each activity's metadata becomes an ActivityDescriptor holding its name,
			// type and activity interface.
			List<ActivityDescriptor> descriptors = new ArrayList<ActivityDescriptor>();
			for(ActivityMetadata metadata: processFlowConfigurationManager.getActivities()) {
				descriptors.add(createDescriptor(metadata));
			}
			
			// Second pass: each descriptor becomes an ActivityDescriptorWS built from its name,
			// type and metadata, keeping the manager's order.
			return descriptors.stream()
					.map(descriptor -> new ActivityDescriptorWS(descriptor.getName(), descriptor.getType(), descriptor.getMetadata()))
					.collect(Collectors.toList());
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}

	private ActivityDescriptor createDescriptor(ActivityMetadata metadata) {
		// Copies name, type and activity interface from the metadata; used only by
		// listAllActivityDescriptors.
		return new ActivityDescriptor(metadata.getName(), metadata.getType(), metadata.getActivityInterface());
	}

	@Override
	public Notification previewNotification(NotificationDefinition notificationDefinition) throws ProcessFlowManagerServiceException {
		try {
			// Hands the notification definition to the configuration manager to build a preview;
			// the flow store is not changed.
			return processFlowConfigurationManager.previewNotification(notificationDefinition);
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}

	@Override
	public Collection<FileResource> getFileResources(String processId) throws ProcessFlowManagerServiceException {
		try {
			// The runtime provider's client files for the process are returned as it gives them.
			return processFlowRuntimeProvider.getClientFiles(processId);
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}
	
	@Override
	public List<String> getExposedProcessFlows() throws ProcessFlowManagerServiceException {
		try {
			// Returns the ids listed by the configuration manager as exposed.
			return processFlowConfigurationManager.listExposedProcessFlows();
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}

	@Override
	public ValidationResults exposeProcessFlow(String versionId) throws ProcessFlowManagerServiceException {
		try {
			// Exposure is keyed by version id and returns validation results, while unexpose and
			// isProcessFlowExposed take a process flow id.
			return processFlowConfigurationManager.expose(versionId);
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}

	@Override
	public void unExposeProcessFlow(String processFlowId) throws ProcessFlowManagerServiceException {
		try {
			processFlowConfigurationManager.unexpose(processFlowId);
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}

	@Override
	public boolean isProcessFlowExposed(String processFlowId) throws ProcessFlowManagerServiceException {
		try {
			return processFlowConfigurationManager.isProcessFlowExposed(processFlowId);
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}
	
	@Override
	public String getProcessflowOptions(String pflow) throws ProcessFlowManagerServiceException {
		try {
			// The options come back as the single string the configuration manager builds for the
			// named flow.
			return processFlowConfigurationManager.getProcessFlowOptions(pflow);
		} catch (Exception e) {
			throw new ProcessFlowManagerServiceException(e);
		}
	}
}
