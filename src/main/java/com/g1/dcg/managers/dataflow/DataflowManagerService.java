/*
 * Declares the SOAP operations a client uses on dataflows, passing the web forms of this package:
 * definitions, descriptors, flow descriptors and preview data. Every operation except
 * getDataflowStages and updateStageRouting declares DataflowManagerServiceException. A failure in
 * those two can reach the caller only as an unchecked exception.
 */
package com.g1.dcg.managers.dataflow;

import com.g1.dcg.managers.api.WebServiceMap;
import com.g1.dcg.managers.api.WebServiceQuery;
import com.g1.dcg.managers.common.DataflowManagerServiceException;
import com.pb.spectrum.platform.server.common.validation.ValidationResults;
import com.pb.spectrum.platform.server.config.core.dataflow.DataflowStage;
import com.pb.spectrum.platform.server.runtime.api.dataflow.inspection.InspectionInfo;
import com.pb.spectrum.platform.server.runtime.api.dataflow.inspection.InspectionInputData;

import java.util.List;

import javax.jws.WebService;

/**
 * Web service over stored dataflows: storage, check-out, templates, XML export and import,
 * validation, exposure, connected flows, stage routing, and runs on records given in the call.
 */
@WebService
public interface DataflowManagerService {

    /**
     * Three ways to name what is exported: a version id here, a dataflow id, or a whole definition
     * passed in; each returns a String.
     */
    String exportDataflowByVersionId(String versionId) throws DataflowManagerServiceException;

    String exportDataflowByID(String dataflowID) throws DataflowManagerServiceException;

    String exportDataflow(DataflowDefinitionWS dataflow) throws DataflowManagerServiceException;

    /**
     * Takes the dataflow as XML text, the same form getImportDescriptor takes, and returns the web
     * form of the result.
     */
    DataflowDefinitionWS importDataflow(String dataflowXML, boolean updateIfExists) throws DataflowManagerServiceException;

    boolean dataflowExists(String dataflowName) throws DataflowManagerServiceException;

    void addDataflow(DataflowDefinitionWS dataflow) throws DataflowManagerServiceException;

    void deleteDataflow(String dataflowName) throws DataflowManagerServiceException;

    DataflowDefinitionWS get(String dataflowName) throws DataflowManagerServiceException;

    DataflowDefinitionWS getTemplate(String dataflowName) throws DataflowManagerServiceException;

    List<DataflowTemplateDescriptor> getTemplateDescriptors() throws DataflowManagerServiceException;

    DataflowDescriptorWS getDescriptor(String dataflowName) throws DataflowManagerServiceException;

    DataflowDescriptorWS getImportDescriptor(String dataflowXML) throws DataflowManagerServiceException;

    DataflowDefinitionWS checkOut(String dataflowName) throws DataflowManagerServiceException;

    void checkIn(String dataflowName) throws DataflowManagerServiceException;

    void update(DataflowDefinitionWS dataflow) throws DataflowManagerServiceException;

    /**
     * isConnectedToFlow and unpublishConnectedFlows take a stage name, while listConnectedFlows
     * takes a dataflow name. Both lists come back as FlowDescriptorWS, which carries a flow's name
     * and type.
     */
    boolean isConnectedToFlow(String stageName) throws DataflowManagerServiceException;

    List<FlowDescriptorWS> listConnectedFlows(String dataflowName) throws DataflowManagerServiceException;

    List<FlowDescriptorWS> unpublishConnectedFlows(String stageName) throws DataflowManagerServiceException;

    /**
     * Works on the definition given in the call, not a stored dataflow, with records passed in; it
     * returns the platform's inspection result.
     */
    InspectionInfo inspectDataflow(DataflowDefinitionWS dataflowDefinitionWS, List<InspectionInputData> inspectionInputData) throws DataflowManagerServiceException;

    /**
     * Checks a stored dataflow by name; validateDataflowDefinition checks a definition passed in
     * instead.
     */
    ValidationResults validateDataflow(String dataflowName) throws DataflowManagerServiceException;

    ValidationResults validateDataflowDefinition(DataflowDefinitionWS dataflow) throws DataflowManagerServiceException;

    List<DataflowDescriptorWS> getDataflowDescriptors() throws DataflowManagerServiceException;

    /**
     * Takes a WebServiceQuery, whose sort keys are SortOrder objects; getDataflowDescriptors takes
     * no query.
     */
    List<DataflowDescriptorWS> listDataflowDescriptors(WebServiceQuery query) throws DataflowManagerServiceException;

    /**
     * Declares no checked exception, unlike most operations here.
     */
    List<DataflowStage> getDataflowStages(String serverId);

    /**
     * Returns the names of the dataflows whose routing could not be changed.
     */
    List<String> updateStageRouting(List<StageRouting> stageRoutings);

    /**
     * settings is a plain string and options a WebServiceMap, in which a later entry of a repeated
     * name wins. Input and output are both lists of PreviewData record groups.
     */
    List<PreviewData> previewStage(String stageName, String settings, WebServiceMap options, List<PreviewData> inputData) throws DataflowManagerServiceException;

    /**
     * Exposure is addressed by version id, but isEntityExposed and unExposeDataflow take a
     * dataflow name.
     */
    ValidationResults exposeDataflow(String versionId) throws DataflowManagerServiceException;

    boolean isEntityExposed(String dataflowName) throws DataflowManagerServiceException;

    void unExposeDataflow(String dataflowName) throws DataflowManagerServiceException;
}
