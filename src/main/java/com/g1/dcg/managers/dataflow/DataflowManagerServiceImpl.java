/*
 * Serves dataflow configuration, flow and runtime operations as a web service by handing each call
 * to one of three injected back ends: the dataflow configuration manager, the flow configuration
 * manager or the runtime provider. Most methods follow one path: turn incoming web-service objects
 * into platform definitions with a converter, call a back end, turn the result back into
 * web-service form, and wrap any exception in DataflowManagerServiceException. The converters and
 * back ends come in through setters, and every one of those must be set before its methods are
 * called. Callers that edit a stored dataflow use the order shown in updateStageRouting: checkOut,
 * updateDataflow, then checkIn.
 */
package com.g1.dcg.managers.dataflow;

import com.g1.cdq.util.XMLUtil;
import com.g1.cdq.util.xml.Unmarshaller;
import com.g1.dcg.manager.Manager;
import com.g1.dcg.managers.api.WebServiceMap;
import com.g1.dcg.managers.api.WebServiceQuery;
import com.g1.dcg.managers.common.DataflowManagerServiceException;
import com.g1.dcg.managers.util.FieldTranslator;
import com.g1.dcg.managers.util.SelectQueryTranslator;
import com.g1.dcg.server.perfmon.Monitor;
import com.g1.dcg.server.perfmon.MonitorFactory;
import com.g1.dcg.stage.DataMap;
import com.pb.spectrum.api.persistence.query.Select;
import com.pb.spectrum.platform.server.common.data.DataMapUtil;
import com.pb.spectrum.platform.server.common.validation.ValidationException;
import com.pb.spectrum.platform.server.common.validation.ValidationResults;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowConfigurationException;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowStageDefinition;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowVersionDefinition;
import com.pb.spectrum.platform.server.config.core.dataflow.DataflowConfigurationManager;
import com.pb.spectrum.platform.server.config.core.dataflow.DataflowDefinitionUnmarshallerFactory;
import com.pb.spectrum.platform.server.config.core.dataflow.DataflowDescriptor;
import com.pb.spectrum.platform.server.config.core.dataflow.DataflowStage;
import com.pb.spectrum.platform.server.config.core.dataflow.impl.ImportedDataflow;
import com.pb.spectrum.platform.server.config.core.flow.FlowConfigurationManager;
import com.pb.spectrum.platform.server.config.core.flow.FlowDescriptor;
import com.pb.spectrum.platform.server.runtime.api.dataflow.DataflowRuntimeProvider;
import com.pb.spectrum.platform.server.runtime.api.dataflow.inspection.DataMapEntry;
import com.pb.spectrum.platform.server.runtime.api.dataflow.inspection.DataflowInspection;
import com.pb.spectrum.platform.server.runtime.api.dataflow.inspection.InspectionInfo;
import com.pb.spectrum.platform.server.runtime.api.dataflow.inspection.InspectionInputData;
import com.pb.spectrum.platform.server.runtime.api.dataflow.inspection.ValueEntryConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.jws.WebService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;

/**
 * The endpointInterface setting makes DataflowManagerService define the web-service contract, so
 * public methods added only to this class are not published.
 */
@Manager
@WebService(
        serviceName = "DataflowManagerService",
        portName = "DataflowManagerServicePortType",
        endpointInterface="com.g1.dcg.managers.dataflow.DataflowManagerService")
public class DataflowManagerServiceImpl implements DataflowManagerService {

    /**
     * The logger is named after the interface, not this class, so log settings and entries appear
     * under the interface's name.
     */
    private static final Log log = LogFactory.getLog(DataflowManagerService.class);
    /**
     * Runs inspections and stage previews; it stays null until its setter is called, as do the
     * other injected fields below.
     */
    private DataflowRuntimeProvider dataflowRuntimeProvider;
    /**
     * Backs nearly every method here, including export, import, check-out and check-in,
     * validation, exposure and listing.
     */
    private DataflowConfigurationManager dataflowConfigManager;
    /**
     * Answers only the flow queries: connection checks, listing connected flows and unpublishing
     * them.
     */
    private FlowConfigurationManager flowConfigManager;
    /**
     * Chooses an unmarshaller by schema version; only getImportDescriptor uses it.
     */
    private DataflowDefinitionUnmarshallerFactory unmarshallerFactory;
    private DataflowDefinitionConverter dataflowDefinitionConverter;
    private DataflowDescriptorConverter dataflowDescriptorConverter;
    /**
     * The only collaborator built here rather than injected, so the two flow-listing methods need
     * no setter.
     */
    private FlowDescriptorConverter flowDescriptorConverter = new FlowDescriptorConverter();

    public void setDataflowConfigurationManager(DataflowConfigurationManager configManager) {
        this.dataflowConfigManager = configManager;
    }

    public void setDataflowRuntimeProvider(DataflowRuntimeProvider runtimeProvider) {
        this.dataflowRuntimeProvider = runtimeProvider;
    }

    public void setFlowConfigurationManager(FlowConfigurationManager configManager) {
        this.flowConfigManager = configManager;
    }

    public void setUnmarshallerFactory(DataflowDefinitionUnmarshallerFactory unmarshallerFactory) {
        this.unmarshallerFactory = unmarshallerFactory;
    }

    public void setDataflowDefinitionConverter(DataflowDefinitionConverter dataflowDefinitionConverter) {
        this.dataflowDefinitionConverter = dataflowDefinitionConverter;
    }

    public void setDataflowDescriptorConverter(DataflowDescriptorConverter dataflowDescriptorConverter) {
        this.dataflowDescriptorConverter = dataflowDescriptorConverter;
    }

    @Override
    public String exportDataflowByVersionId(String versionId) throws DataflowManagerServiceException {
        try {
            return dataflowConfigManager.exportDataflowByVersionId(versionId);
        } catch (Exception e) {
            throw new DataflowManagerServiceException(e);
        }
    }

    @Override
    public String exportDataflowByID(String dataflowID) throws DataflowManagerServiceException {
        try {
            return dataflowConfigManager.exportDataflowByID(dataflowID);
        } catch (Exception e) {
            throw new DataflowManagerServiceException(e);
        }
    }

    @Override
    public String exportDataflow(DataflowDefinitionWS dataflow) throws DataflowManagerServiceException {
        try {
            DataflowVersionDefinition dataflowVersionDefinition = dataflowDefinitionConverter.convert(dataflow);
            return dataflowConfigManager.exportDataflow(dataflowVersionDefinition);
        } catch (Exception e) {
            throw new DataflowManagerServiceException(e);
        }
    }

    @Override
    public DataflowDefinitionWS importDataflow(String dataflowXML, boolean updateIfExists) throws DataflowManagerServiceException {
        try {
            DataflowVersionDefinition dataflowVersionDefinition = dataflowConfigManager.importDataflow(dataflowXML, updateIfExists);
            return dataflowDefinitionConverter.convert(dataflowVersionDefinition);
        } catch (Exception e) {
            throw new DataflowManagerServiceException(e);
        }
    }

    @Override
    public boolean dataflowExists(String dataflowName) throws DataflowManagerServiceException {
        try {
            return dataflowConfigManager.dataflowExists(dataflowName);
        } catch (Exception e) {
            throw new DataflowManagerServiceException(e);
        }
    }

    @Override
    public void addDataflow(DataflowDefinitionWS dataflow) throws DataflowManagerServiceException {
        try {
            DataflowVersionDefinition dataflowVersionDefinition = dataflowDefinitionConverter.convert(dataflow);
            dataflowConfigManager.addDataflow(dataflowVersionDefinition);
        } catch (Exception e) {
            throw new DataflowManagerServiceException(e);
        }
    }

    @Override
    public void deleteDataflow(String dataflowName) throws DataflowManagerServiceException {
        try {
            dataflowConfigManager.deleteDataflow(dataflowName);
        } catch (Exception e) {
            throw new DataflowManagerServiceException(e);
        }
    }

    @Override
    public DataflowDefinitionWS get(String dataflowName) throws DataflowManagerServiceException {
        try {
            DataflowVersionDefinition dataflowVersionDefinition = dataflowConfigManager.getDataflow(dataflowName);
            return dataflowDefinitionConverter.convert(dataflowVersionDefinition);
        } catch (Exception e) {
            throw new DataflowManagerServiceException(e);
        }
    }

    @Override
    public DataflowDefinitionWS getTemplate(String dataflowName) throws DataflowManagerServiceException {
        try {
            DataflowVersionDefinition dataflowVersionDefinition = dataflowConfigManager.getTemplate(dataflowName);
            return dataflowDefinitionConverter.convert(dataflowVersionDefinition);
        } catch (Exception e) {
            throw new DataflowManagerServiceException(e);
        }
    }

    @Override
    public List<DataflowTemplateDescriptor> getTemplateDescriptors() throws DataflowManagerServiceException {
        try {
            List<DataflowTemplateDescriptor> descriptors = new ArrayList<>();
            for (DataflowVersionDefinition def : dataflowConfigManager.getAllTemplates()) {
                descriptors.add(new DataflowTemplateDescriptor(def));
            }
            return descriptors;
        } catch (Exception e) {
            throw new DataflowManagerServiceException(e);
        }
    }

    @Override
    public DataflowDescriptorWS getDescriptor(String dataflowName) throws DataflowManagerServiceException {
        try {
            DataflowVersionDefinition dataflowVersionDefinition = dataflowConfigManager.getDataflow(dataflowName);
            if (dataflowVersionDefinition != null) {
                return new DataflowDescriptorWS(dataflowVersionDefinition, true);
            } else {
                return new DataflowDescriptorWS(null, false);
            }
        } catch (Exception e) {
            throw new DataflowManagerServiceException(e);
        }
    }

    @Override
    public DataflowDescriptorWS getImportDescriptor(String dataflowXML) throws DataflowManagerServiceException {
        try {
            Document document = XMLUtil.createDocument(dataflowXML);
            String schemaVersion = XMLUtil.getAttribute(document.getDocumentElement(), "schema_version");
            Unmarshaller<ImportedDataflow> unmarshaller = unmarshallerFactory.getUnmarshaller(schemaVersion);
            ImportedDataflow importedDataflow = unmarshaller.unmarshall(document.getDocumentElement());
            return dataflowDescriptorConverter.convert(importedDataflow.getDataflow());
        } catch (Exception e) {
            // The cause is logged only when debug logging is on, though it is logged at error
            // level; either way it is rethrown wrapped.
            if (log.isDebugEnabled()) {
                log.error(e);
            }
            throw new DataflowManagerServiceException(e);
        }
    }

    @Override
    public DataflowDefinitionWS checkOut(String dataflowName) throws DataflowManagerServiceException {
        try {
            DataflowVersionDefinition dataflowVersionDefinition = dataflowConfigManager.checkOut(dataflowName);
            return dataflowDefinitionConverter.convert(dataflowVersionDefinition);
        } catch (Exception e) {
            throw new DataflowManagerServiceException(e);
        }
    }

    @Override
    public void checkIn(String dataflowName) throws DataflowManagerServiceException {
        try {
            dataflowConfigManager.checkIn(dataflowName);
        } catch (Exception e) {
            throw new DataflowManagerServiceException(e);
        }
    }

    @Override
    public void update(DataflowDefinitionWS dataflow) throws DataflowManagerServiceException {
        try {
            DataflowVersionDefinition dataflowVersionDefinition = dataflowDefinitionConverter.convert(dataflow);
            dataflowConfigManager.updateDataflow(dataflowVersionDefinition);
        } catch (Exception e) {
            throw new DataflowManagerServiceException(e);
        }
    }

    @Override
    public boolean isConnectedToFlow(String stageName) throws DataflowManagerServiceException {
        try {
            return flowConfigManager.isConnectedToFlow(stageName);
        } catch (Exception e) {
            throw new DataflowManagerServiceException(e);
        }
    }

    @Override
    public List<FlowDescriptorWS> listConnectedFlows(String dataflowName) throws DataflowManagerServiceException {
        try {
            List<FlowDescriptor> descriptors = flowConfigManager.listConnectedFlows(dataflowName);
            // The stream keeps the manager's order, and each flow descriptor becomes exactly one
            // web-service descriptor.
            return descriptors.stream().map(descriptor -> flowDescriptorConverter.convert(descriptor)).collect(Collectors.toList());
        } catch (Exception e) {
            throw new DataflowManagerServiceException(e);
        }
    }

    @Override
    public List<FlowDescriptorWS> unpublishConnectedFlows(String stageName) throws DataflowManagerServiceException {
        try {
            // Always passes true as the manager's second argument; the returned flows are
            // converted one for one.
            List<FlowDescriptor> flowDescriptors = flowConfigManager.unpublishConnectedFlows(stageName, true);
            return flowDescriptors.stream().map(flowDescriptor -> flowDescriptorConverter.convert(flowDescriptor)).collect(Collectors.toList());
        } catch (Exception e) {
            throw new DataflowManagerServiceException(e);
        }
    }

    @Override
    public InspectionInfo inspectDataflow(DataflowDefinitionWS dataflowDefinitionWS, List<InspectionInputData> inspectionInputData) throws DataflowManagerServiceException {
        // The monitor starts before the try block, so the finally block stops it on success and on
        // every failure path.
        Monitor monitor = MonitorFactory.start(DataflowManagerServiceImpl.class.getSimpleName());
        try {
            if (log.isTraceEnabled()) {
                log.trace("submit dataflow dataflowVersionDefinitionId=" + dataflowDefinitionWS.getId());
            }
            DataflowVersionDefinition dataflowVersionDefinition = dataflowDefinitionConverter.convert(dataflowDefinitionWS);
            DataflowInspection inspection = new DataflowInspection(dataflowVersionDefinition, inspectionInputData);
            // The converted definition and the caller's input rows are bundled into one
            // inspection, which the runtime provider runs and answers.
            return dataflowRuntimeProvider.inspectDataflow(inspection);
        } catch (Exception e) {
            throw new DataflowManagerServiceException(e);
        } finally {
            monitor.stop();
        }
    }

    @Override
    public ValidationResults validateDataflow(String dataflowName) throws DataflowManagerServiceException {
        try {
            // Checks the stored dataflow by name; validateDataflowDefinition runs the same check
            // on a definition that has not been saved.
            return new ValidationResults(dataflowConfigManager.validateDataflow(dataflowName));
        } catch (Exception e) {
            throw new DataflowManagerServiceException(e);
        }
    }

    @Override
    public ValidationResults validateDataflowDefinition(DataflowDefinitionWS dataflow) throws DataflowManagerServiceException {
        try {
            DataflowVersionDefinition dataflowVersionDefinition = dataflowDefinitionConverter.convert(dataflow);
            return new ValidationResults(dataflowConfigManager.validateDataflow(dataflowVersionDefinition));
        } catch (Exception e) {
            throw new DataflowManagerServiceException(e);
        }
    }

    @Override
    public List<DataflowDescriptorWS> getDataflowDescriptors() throws DataflowManagerServiceException {
        try {
            // Uses a default query, which listDataflowDescriptors treats the same as a null query.
            return listDataflowDescriptors(new WebServiceQuery());
        } catch (Exception e) {
            throw new DataflowManagerServiceException(e);
        }
    }

    @Override
    public List<DataflowDescriptorWS> listDataflowDescriptors(WebServiceQuery query) throws DataflowManagerServiceException {
        try {
            // The filter and the ordering name the fields of FieldTranslator.DATAFLOW. A null
            // query selects every dataflow, as the default query does.
            WebServiceQuery dataflowQuery = query != null ? query : new WebServiceQuery();
            // The select carries the query's filter; ordering is added separately below.
            Select select = SelectQueryTranslator.getInstance().createSelect(DataflowDescriptor.class,
                    FieldTranslator.DATAFLOW, dataflowQuery);
            if (dataflowQuery.getOrdering() != null) {
                // Each ordering entry's field is translated through the same field map, and
                // entries are added to the select in list order, each keeping its own direction.
                dataflowQuery.getOrdering().forEach(o ->
                        select.orderBy(FieldTranslator.convertField(FieldTranslator.DATAFLOW, o.getField()), o.isAscending()));
            }
            List<DataflowDescriptor> descriptors = dataflowConfigManager.listDataflows(select);
            return descriptors.stream().map(descriptor -> dataflowDescriptorConverter.convert(descriptor)).collect(Collectors.toList());
        } catch (Exception e) {
            throw new DataflowManagerServiceException(e);
        }
    }

    @Override
    @Deprecated
    public List<DataflowStage> getDataflowStages(String serverId) {
        // This deprecated call has no try block, so manager exceptions reach the caller unwrapped.
        return dataflowConfigManager.getDataflowStages(serverId);
    }

    @Override
    @Deprecated
    public List<String> updateStageRouting(List<StageRouting> stageRoutings) {
        // The result lists only dataflows that hit a configuration error; a null or empty input
        // returns an empty list.
        List<String> problemDataflows = new ArrayList<>();
        if (stageRoutings != null) {
            for (StageRouting stageRouting: stageRoutings) {
                String dataflowName = stageRouting.getDataflowName();
                String stageId = stageRouting.getStageId();
                String serverId = stageRouting.getServerId();
                try {
                    // checkout dataflow, update node routing and release
                    DataflowVersionDefinition dataflowVersionDefinition = dataflowConfigManager.checkOut(dataflowName);
                    // Once checked out, the dataflow is checked in even when the update fails.
                    try {
                        // This check runs only when assertions are enabled; it sits inside the
                        // inner try, so a failure still reaches checkIn.
                        assert (dataflowVersionDefinition != null);
                        DataflowStageDefinition stage = dataflowVersionDefinition.getStage(stageId);
                        // An unknown stage ID is skipped quietly: the dataflow is checked in
                        // without an update and is not reported. For example, two routings where
                        // the second names a missing stage return an empty list.
                        if (stage != null) {
                            stage.setServerId(serverId);
                            dataflowConfigManager.updateDataflow(dataflowVersionDefinition);
                        }
                    } finally {
                        dataflowConfigManager.checkIn(dataflowName);
                    }
                } catch (DataflowConfigurationException e) {
                    // A configuration error from checkOut, updateDataflow or checkIn adds the name
                    // and moves on to the next routing, so one bad dataflow does not stop the
                    // rest.
                    problemDataflows.add(dataflowName);
                } catch (ValidationException e) {
                    // Validation failures are only logged, never added to the returned list.
                    log.error("Got a validation exception which shouldn't occur when updateStageRouting", e);
                }
            }
        }
        return problemDataflows;
    }

    @Override
    public List<PreviewData> previewStage(String stageName,
                                          String settings,
                                          WebServiceMap options,
                                          List<PreviewData> inputData) throws DataflowManagerServiceException {
        try {
            // Each PreviewData becomes one input group of DataMaps in its original order; a null
            // inputData sends an empty list to the runtime.
            List<Iterable<DataMap>> inputDataMaps = new ArrayList<>();
            if (inputData != null) {
                for (PreviewData previewData : inputData) {
                    List<DataMap> dataMaps = new ArrayList<>();
                    for (DataMapEntry dataMapEntry : previewData.getDataMaps()) {
                        // Each entry's value is cast to a raw Map, so a value that is not a map
                        // throws ClassCastException, which is then wrapped.
                        DataMap dataMap = DataMapUtil.create((Map) dataMapEntry.value());
                        dataMaps.add(dataMap);
                    }
                    inputDataMaps.add(dataMaps);
                }
            }

            // Null options become an empty map, so the runtime provider always gets a map.
            Map<String, String> optionsMap = options != null ? options.toMap() : Collections.emptyMap();
            List<Collection<DataMap>> outputDataMaps =
                    dataflowRuntimeProvider
                    .previewStage(stageName, settings, optionsMap, inputDataMaps);

            // One converter serves every output map, and each output collection becomes one
            // PreviewData. For example, two collections holding 3 and 1 maps give two PreviewData
            // objects holding 3 and 1 entries.
            ValueEntryConverter converter = new ValueEntryConverter();
            List<PreviewData> outputData = new ArrayList<>();
            for (Collection<DataMap> dataMapList : outputDataMaps) {
                List<DataMapEntry> dataMapEntries = new ArrayList<>();
                for (DataMap dataMap : dataMapList) {
                    DataMapEntry dataMapEntry = converter.convert(dataMap);
                    dataMapEntries.add(dataMapEntry);
                }

                outputData.add(new PreviewData(dataMapEntries));
            }

            return outputData;
        } catch (Exception e) {
            throw new DataflowManagerServiceException(e);
        }
    }

    @Override
    public ValidationResults exposeDataflow(String versionId) throws DataflowManagerServiceException {
        try {
            // Returns the manager's validation results as they come, while the validate methods
            // wrap the manager's output in a new ValidationResults.
            return dataflowConfigManager.expose(versionId);
        } catch (Exception e) {
            throw new DataflowManagerServiceException(e);
        }
    }

    @Override
    public boolean isEntityExposed(String dataflowName) throws DataflowManagerServiceException {
        try {
            return dataflowConfigManager.isDataFlowExposed(dataflowName);
        } catch (Exception e) {
            throw new DataflowManagerServiceException(e);
        }
    }

    @Override
    public void unExposeDataflow(String dataflowName) throws DataflowManagerServiceException {
        try {
            dataflowConfigManager.unexpose(dataflowName);
        } catch (Exception e) {
            throw new DataflowManagerServiceException(e);
        }
    }
}
