package com.g1.dcg.managers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.jws.WebService;

import org.apache.commons.logging.LogFactory;
import org.apache.cxf.Bus;
import org.apache.cxf.BusFactory;
import org.apache.cxf.configuration.security.AuthorizationPolicy;
import org.apache.cxf.endpoint.Server;
import org.apache.cxf.frontend.ServerFactoryBean;
import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.jaxrs.JAXRSServerFactoryBean;
import org.apache.cxf.jaxws.JaxWsServerFactoryBean;
import org.apache.cxf.message.Message;
import org.apache.cxf.phase.AbstractPhaseInterceptor;
import org.apache.cxf.phase.Phase;

import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;
import com.g1.dcg.managers.access.AccessManagerServiceImpl;
import com.g1.dcg.managers.access.AccountManagerServiceImpl;
import com.g1.dcg.managers.access.AclManagerServiceImpl;
import com.g1.dcg.managers.api.ManagementAPIServiceImpl;
import com.g1.dcg.managers.cluster.RemoteServerManagerService;
import com.g1.dcg.managers.cluster.RemoteServerManagerServiceImpl;
import com.g1.dcg.managers.cluster.ServerManagerServiceImpl;
import com.g1.dcg.managers.console.ConsoleManagerServiceImpl;
import com.g1.dcg.managers.dataflow.DataflowDefinitionConverter;
import com.g1.dcg.managers.dataflow.DataflowDescriptorConverter;
import com.g1.dcg.managers.dataflow.DataflowManagerServiceImpl;
import com.g1.dcg.managers.dataflow.remote.RemoteStageJAXRSService;
import com.g1.dcg.managers.dataserver.DataServerManagerServiceImpl;
import com.g1.dcg.managers.datasource.DataSourceManagerServiceImpl;
import com.g1.dcg.managers.expiration.ExpirationManagerServiceImpl;
import com.g1.dcg.managers.export.ExportsJAXRSService;
import com.g1.dcg.managers.fileserver.FileServerManagerServiceImpl;
import com.g1.dcg.managers.job.JobManagerServiceImpl;
import com.g1.dcg.managers.license.LicenseManagerServiceImpl;
import com.g1.dcg.managers.logging.EventLogManagerServiceImpl;
import com.g1.dcg.managers.logging.LoggingJAXRSService;
import com.g1.dcg.managers.notification.NotificationManagerServiceImpl;
import com.g1.dcg.managers.processflow.ProcessFlowDefinitionConverter;
import com.g1.dcg.managers.processflow.ProcessFlowDescriptorConverter;
import com.g1.dcg.managers.processflow.ProcessFlowManagerServiceImpl;
import com.g1.dcg.managers.report.ReportManagerServiceImpl;
import com.g1.dcg.managers.resource.ProductResourceConfigurationManagerServiceImpl;
import com.g1.dcg.managers.service.ServiceManagerServiceImpl;
import com.g1.dcg.managers.sort.SortConfigurationManagerServiceImpl;
import com.g1.dcg.managers.stage.StageManagerServiceImpl;
import com.g1.dcg.managers.system.LocalSystemManagerServiceImpl;
import com.g1.dcg.managers.task.TaskManagerServiceImpl;
import com.g1.dcg.managers.tranlog.TransactionLogManagerServiceImpl;
import com.g1.dcg.managers.type.ConversionManagerServiceImpl;
import com.g1.dcg.managers.type.TypeManagerServiceImpl;
import com.g1.dcg.managers.viewarchive.ViewArchiveJAXRSService;
import com.g1.dcg.server.security.SecurityHelper;
import com.pb.spectrum.platform.server.config.api.viewarchive.ViewArchiveConfigurationProvider;
import com.pb.spectrum.platform.server.config.core.ConfigSystemUtils;
import com.pb.spectrum.platform.server.config.core.account.AccountConfigurationManager;
import com.pb.spectrum.platform.server.config.core.acl.AclConfigurationManager;
import com.pb.spectrum.platform.server.config.core.convert.ConversionConfigurationManager;
import com.pb.spectrum.platform.server.config.core.dataflow.DataflowConfigurationManager;
import com.pb.spectrum.platform.server.config.core.dataflow.DataflowDefinitionUnmarshallerFactory;
import com.pb.spectrum.platform.server.config.core.dataserver.DataServerConfigurationManager;
import com.pb.spectrum.platform.server.config.core.datasource.jdbc.JdbcDataSourceConfigurationManager;
import com.pb.spectrum.platform.server.config.core.expiration.ExpirationConfigurationManager;
import com.pb.spectrum.platform.server.config.core.fileserver.FileServerConfigurationManager;
import com.pb.spectrum.platform.server.config.core.invoker.InvokerConfigurationManager;
import com.pb.spectrum.platform.server.config.core.job.JobConfigurationManager;
import com.pb.spectrum.platform.server.config.core.license.LicenseConfigurationManager;
import com.pb.spectrum.platform.server.config.core.logging.LoggingConfigurationManager;
import com.pb.spectrum.platform.server.config.core.monitors.MonitorConfigurationManager;
import com.pb.spectrum.platform.server.config.core.notification.NotificationConfigurationManager;
import com.pb.spectrum.platform.server.config.core.platform.PlatformConfigurationManager;
import com.pb.spectrum.platform.server.config.core.processflow.ProcessFlowConfigurationManager;
import com.pb.spectrum.platform.server.config.core.processflow.impl.marshal.ProcessFlowUnmarshaller;
import com.pb.spectrum.platform.server.config.core.remote.RemoteServerConfigurationManager;
import com.pb.spectrum.platform.server.config.core.report.ReportConfigurationManager;
import com.pb.spectrum.platform.server.config.core.resource.ProductResourceConfigurationManager;
import com.pb.spectrum.platform.server.config.core.service.ServiceConfigurationManager;
import com.pb.spectrum.platform.server.config.core.service.ServiceLoggingConfigurationManager;
import com.pb.spectrum.platform.server.config.core.sort.SortConfigurationManager;
import com.pb.spectrum.platform.server.config.core.stage.StageConfigurationManager;
import com.pb.spectrum.platform.server.config.core.system.LocalSystemConfigurationManager;
import com.pb.spectrum.platform.server.config.core.task.impl.TaskConfigurationManagerImpl;
import com.pb.spectrum.platform.server.config.core.type.TypeConfigurationManager;
import com.pb.spectrum.platform.server.config.core.viewarchive.ViewArchiveConfigurationManager;
import com.pb.spectrum.platform.server.config.core.ws.productapi.impl.SecurityProductServiceImpl;
import com.pb.spectrum.platform.server.runtime.api.dataflow.DataflowRuntimeProvider;
import com.pb.spectrum.platform.server.runtime.api.dataflow.remote.RemoteStageRuntimeProvider;
import com.pb.spectrum.platform.server.runtime.api.dataflow.remote.RemoteStageRuntimePublisher;
import com.pb.spectrum.platform.server.runtime.api.datasource.jdbc.JdbcDataSourceRuntimeProvider;
import com.pb.spectrum.platform.server.runtime.api.fileserver.FileServerRuntimeProvider;
import com.pb.spectrum.platform.server.runtime.api.platform.PlatformRuntimeProvider;
import com.pb.spectrum.platform.server.runtime.api.service.ServiceRuntimeProvider;
import com.pb.spectrum.platform.server.runtime.api.type.TypeRuntimeProvider;
import com.pb.spectrum.platform.server.runtime.core.RunEngine;
import com.pb.spectrum.platform.server.transaction.api.service.ServiceLoggingTransactionProvider;
import com.pb.spectrum.platform.server.transaction.core.history.ExecutionHistoryStore;

/**
 * The start of the management server: creates the platform stand-ins once, creates every service and hands it its
 * collaborators, then publishes the SOAP services at http://host:port/services/&lt;serviceName&gt; and the REST
 * resources under http://host:port{@value #REST_PATH}.
 * <p>
 * Settings (system properties): dcg.port (8080), dcg.host (localhost), dcg.home (./home, holding logs/, exports/
 * and viewarchives/), dcg.runTime (3000: milliseconds a run of the run engine lasts; negative: until cancelled or
 * stopped). main sends the server's log to logs/wrapper.log under the home folder, the log that GET /log serves,
 * unless org.slf4j.simpleLogger.logFile is given.
 */
public class ManagementServer {

    /** Where the REST resources live; the view-archive resource's remote branch asks a peer for this path. */
    public static final String REST_PATH = "/managers/PlatformConfiguration";

    /** The setting of the log's file; no logger may be made before main sets it and start makes its folder. */
    private static final String LOG_FILE = "org.slf4j.simpleLogger.logFile";

    private final String host;
    private final int port;
    private final File home;
    private final Map<Class<?>, Object> parts = new LinkedHashMap<>();
    private final Map<String, Object> published = new LinkedHashMap<>();
    private final List<Server> servers = new ArrayList<>();
    private Bus bus;

    public ManagementServer(String host, int port, File home) {
        this.host = host;
        this.port = port;
        this.home = home;
    }

    public static void main(String[] args) throws Exception {
        File home = new File(System.getProperty("dcg.home", "home")).getAbsoluteFile();
        System.setProperty(LOG_FILE, System.getProperty(LOG_FILE, new File(home, "logs/wrapper.log").getPath()));
        ManagementServer server = new ManagementServer(System.getProperty("dcg.host", "localhost"),
                Integer.getInteger("dcg.port", 8080), home);
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Management server started at " + server.getAddress() + "/services/");
        Thread.currentThread().join();
    }

    public String getAddress() {
        return "http://" + host + ":" + port;
    }

    /** The names under which the SOAP services are published below /services/. */
    public List<String> getServiceNames() {
        return new ArrayList<>(published.keySet());
    }

    /** The one wired instance of a type: a platform stand-in or a service. */
    public <T> T get(Class<T> type) {
        for (Object part : parts.values()) {
            if (type.isInstance(part)) {
                return type.cast(part);
            }
        }
        throw new IllegalArgumentException("nothing of type " + type.getName() + " is wired");
    }

    private <T> T add(T part) {
        parts.put(part.getClass(), part);
        return part;
    }

    public synchronized void start() {
        for (String folder : new String[] {"logs", "exports", "viewarchives"}) {
            new File(home, folder).mkdirs();
        }
        wire();
        activate();
        bus = BusFactory.newInstance().createBus();
        bus.getInInterceptors().add(new BasicUserInterceptor());
        publish();
        LogFactory.getLog(ManagementServer.class).info("management server listening at " + getAddress());
    }

    /**
     * Points the platform's process-wide settings at this server: the log and exports folders and the account store
     * that SecurityHelper reads. start calls it; with two servers in one JVM, the last one activated holds them.
     */
    public void activate() {
        ConfigSystemUtils.LOG_DIR = new File(home, "logs");
        ConfigSystemUtils.EXPORTS_DIR = new File(home, "exports");
        SecurityHelper.setAccountConfigurationManager(get(AccountConfigurationManager.class));
    }

    public File getHome() {
        return home;
    }

    public synchronized void stop() {
        for (Server server : servers) {
            server.destroy();
        }
        servers.clear();
        if (bus != null) {
            bus.shutdown(true);
            bus = null;
        }
    }

    private void wire() {
        // platform stand-ins, one of each
        AclConfigurationManager acl = add(new AclConfigurationManager());
        AccountConfigurationManager accounts = add(new AccountConfigurationManager(acl));
        PlatformRuntimeProvider platformRuntime = add(new PlatformRuntimeProvider());
        LicenseConfigurationManager licenseSource = add(new LicenseConfigurationManager());
        RemoteServerConfigurationManager remoteServers = add(new RemoteServerConfigurationManager(host, port));
        PlatformConfigurationManager platform = add(new PlatformConfigurationManager(host, port));
        ViewArchiveConfigurationProvider viewArchives = add(new ViewArchiveConfigurationProvider(home, remoteServers));
        ViewArchiveConfigurationManager viewArchiveManager = add(new ViewArchiveConfigurationManager(viewArchives));
        InvokerConfigurationManager invoker = add(new InvokerConfigurationManager(published));
        RemoteStageRuntimeProvider remoteStages = add(new RemoteStageRuntimeProvider());
        RemoteStageRuntimePublisher remoteStagePublisher = add(new RemoteStageRuntimePublisher(remoteStages));
        ConversionConfigurationManager conversion = add(new ConversionConfigurationManager());
        TypeConfigurationManager types = add(new TypeConfigurationManager());
        TypeRuntimeProvider typeRuntime = add(new TypeRuntimeProvider());
        SortConfigurationManager sort = add(new SortConfigurationManager());
        ReportConfigurationManager reports = add(new ReportConfigurationManager());
        LoggingConfigurationManager logging = add(new LoggingConfigurationManager(home));
        MonitorConfigurationManager monitors = add(new MonitorConfigurationManager());
        ServiceLoggingTransactionProvider serviceHistory = add(new ServiceLoggingTransactionProvider());
        ServiceLoggingConfigurationManager serviceLogging = add(new ServiceLoggingConfigurationManager(serviceHistory));
        ProductResourceConfigurationManager productResources = add(new ProductResourceConfigurationManager());
        NotificationConfigurationManager notifications = add(new NotificationConfigurationManager());
        ExpirationConfigurationManager expirations = add(new ExpirationConfigurationManager(notifications));
        StageConfigurationManager stages = add(new StageConfigurationManager(remoteServers));
        ServiceConfigurationManager services = add(new ServiceConfigurationManager());
        DataflowConfigurationManager dataflows = add(new DataflowConfigurationManager(stages));
        DataflowDefinitionUnmarshallerFactory unmarshallers = add(new DataflowDefinitionUnmarshallerFactory());
        DataflowRuntimeProvider dataflowRuntime = add(new DataflowRuntimeProvider());
        ServiceRuntimeProvider serviceRuntime = add(new ServiceRuntimeProvider(services, serviceLogging, serviceHistory));
        ProcessFlowConfigurationManager processFlows = add(new ProcessFlowConfigurationManager(dataflows, notifications));
        ProcessFlowUnmarshaller processFlowUnmarshaller = add(new ProcessFlowUnmarshaller());
        TaskConfigurationManagerImpl tasks = add(new TaskConfigurationManagerImpl());
        ExecutionHistoryStore history = add(new ExecutionHistoryStore());
        RunEngine engine = add(new RunEngine(history, dataflows, processFlows, home));
        engine.setRunTime(Long.getLong("dcg.runTime", 3000));
        JobConfigurationManager jobs = add(new JobConfigurationManager(dataflows));
        DataServerConfigurationManager dataServer = add(new DataServerConfigurationManager());
        JdbcDataSourceConfigurationManager jdbc = add(new JdbcDataSourceConfigurationManager());
        JdbcDataSourceRuntimeProvider jdbcRuntime = add(new JdbcDataSourceRuntimeProvider(jdbc));
        LocalSystemConfigurationManager localSystem = add(new LocalSystemConfigurationManager());
        FileServerConfigurationManager fileServers = add(new FileServerConfigurationManager(home));
        FileServerRuntimeProvider fileServerRuntime = add(new FileServerRuntimeProvider(localSystem,
                fileServers.getDefaultConnection().getUrl()));

        // the project's converters
        DataflowDefinitionConverter dataflowConverter = add(new DataflowDefinitionConverter());
        DataflowDescriptorConverter dataflowDescriptorConverter = add(new DataflowDescriptorConverter(dataflows));
        ProcessFlowDefinitionConverter processFlowConverter = add(new ProcessFlowDefinitionConverter());
        processFlowConverter.setProcessFlowPersistenceManager(processFlows);
        ProcessFlowDescriptorConverter processFlowDescriptorConverter = add(new ProcessFlowDescriptorConverter());
        LicenseManagerServiceImpl license = add(new LicenseManagerServiceImpl());
        license.setLicenseConfigurationManager(licenseSource);

        // the services
        PlatformConfigurationManagerServiceImpl platformService = add(new PlatformConfigurationManagerServiceImpl());
        platformService.setPlatformConfigurationManager(platform);
        AccountManagerServiceImpl accountService = add(new AccountManagerServiceImpl());
        accountService.setAccountConfigurationManager(accounts);
        AclManagerServiceImpl aclService = add(new AclManagerServiceImpl());
        aclService.setAclConfigurationManager(acl);
        aclService.setAccountConfigurationManager(accounts);
        AccessManagerServiceImpl accessService = add(new AccessManagerServiceImpl());
        accessService.setAccountManagerService(accountService);
        accessService.setAclManagerService(aclService);
        ManagementAPIServiceImpl managementService = add(new ManagementAPIServiceImpl());
        managementService.setLicenseManagerService(license);
        managementService.setPlatformRuntimeProvider(platformRuntime);
        SecurityProductServiceImpl securityProductService = add(new SecurityProductServiceImpl());
        securityProductService.setAccountConfigurationManager(accounts);
        securityProductService.setProductSecurityManager(acl);
        securityProductService.setProductAclManager(acl);
        securityProductService.setTypeMetadataService(acl);
        securityProductService.setSidMetadataService(acl);
        ServerManagerServiceImpl serverService = add(new ServerManagerServiceImpl());
        serverService.setRemoteServerConfigurationManager(remoteServers);
        RemoteServerManagerServiceImpl remoteServerService = add(new RemoteServerManagerServiceImpl());
        remoteServerService.setRemoteServerConfigurationManager(remoteServers);
        ConsoleManagerServiceImpl consoleService = add(new ConsoleManagerServiceImpl());
        consoleService.setStatusConfigurationManager(platform);
        consoleService.setInvokerConfigurationManager(invoker);
        consoleService.setViewArchiveConfigurationProvider(viewArchives);
        LocalSystemManagerServiceImpl localSystemService = add(new LocalSystemManagerServiceImpl());
        localSystemService.setLocalSystemConfigurationManager(localSystem);
        SortConfigurationManagerServiceImpl sortService = add(new SortConfigurationManagerServiceImpl());
        sortService.setSortConfigurationManager(sort);
        StageManagerServiceImpl stageService = add(new StageManagerServiceImpl());
        stageService.setStageConfigurationManager(stages);
        stageService.setServiceConfigurationManager(services);
        TransactionLogManagerServiceImpl transactionLogService = add(new TransactionLogManagerServiceImpl());
        transactionLogService.setMonitorConfigurationManager(monitors);
        transactionLogService.setServiceLoggingConfigurationManager(serviceLogging);
        transactionLogService.setServiceLoggingTransactionProvider(serviceHistory);
        ProductResourceConfigurationManagerServiceImpl productResourceService =
                add(new ProductResourceConfigurationManagerServiceImpl());
        productResourceService.setProductResourceConfigurationManager(productResources);
        productResourceService.setRemoteServerConfigurationManager(remoteServers);
        DataflowManagerServiceImpl dataflowService = add(new DataflowManagerServiceImpl());
        dataflowService.setDataflowConfigurationManager(dataflows);
        dataflowService.setDataflowRuntimeProvider(dataflowRuntime);
        dataflowService.setFlowConfigurationManager(processFlows);
        dataflowService.setUnmarshallerFactory(unmarshallers);
        dataflowService.setDataflowDefinitionConverter(dataflowConverter);
        dataflowService.setDataflowDescriptorConverter(dataflowDescriptorConverter);
        ServiceManagerServiceImpl serviceService = add(new ServiceManagerServiceImpl());
        serviceService.setServiceRuntimeProvider(serviceRuntime);
        serviceService.setServiceConfigurationManager(services);
        serviceService.setConverter(dataflowConverter);
        ReportManagerServiceImpl reportService = add(new ReportManagerServiceImpl());
        reportService.setReportConfigurationManager(reports);
        reportService.setDataflowConfigurationManager(dataflows);
        EventLogManagerServiceImpl eventLogService = add(new EventLogManagerServiceImpl());
        eventLogService.setLoggingConfigurationManager(logging);
        NotificationManagerServiceImpl notificationService = add(new NotificationManagerServiceImpl());
        notificationService.setNotificationConfigurationManager(notifications);
        JobManagerServiceImpl jobService = add(new JobManagerServiceImpl());
        jobService.setJobRuntimeProvider(engine);
        jobService.setJobRuntimePublisher(engine);
        jobService.setDataflowConfigurationManager(dataflows);
        jobService.setJobConfigurationManager(jobs);
        jobService.setJobTransactionProvider(history);
        jobService.setNotificationConfigurationManager(notifications);
        jobService.setConverter(dataflowConverter);
        ProcessFlowManagerServiceImpl processFlowService = add(new ProcessFlowManagerServiceImpl());
        processFlowService.setPlatformConfigurationManager(platform);
        processFlowService.setProcessFlowRuntimeProvider(engine);
        processFlowService.setProcessFlowRuntimePublisher(engine);
        processFlowService.setProcessFlowTransactionProvider(history);
        processFlowService.setProcessFlowConfigurationManager(processFlows);
        processFlowService.setProcessFlowDefinitionConverter(processFlowConverter);
        processFlowService.setProcessFlowDescriptorConverter(processFlowDescriptorConverter);
        processFlowService.setProcessFlowUnmarshaller(processFlowUnmarshaller);
        TaskManagerServiceImpl taskService = add(new TaskManagerServiceImpl());
        taskService.setTaskManager(tasks);
        taskService.setJobManagerService(jobService);
        taskService.setProcessFlowManagerService(processFlowService);
        DataSourceManagerServiceImpl dataSourceService = add(new DataSourceManagerServiceImpl());
        dataSourceService.setJdbcDataSourceConfigurationManager(jdbc);
        dataSourceService.setJdbcDataSourceRuntimeProvider(jdbcRuntime);
        DataServerManagerServiceImpl dataServerService = add(new DataServerManagerServiceImpl());
        dataServerService.setDataServerConfigurationManager(dataServer);
        FileServerManagerServiceImpl fileServerService = add(new FileServerManagerServiceImpl());
        fileServerService.setFileServerConfigurationManager(fileServers);
        fileServerService.setFileServerRuntimeProvider(fileServerRuntime);
        fileServerService.setLocalSystemConfigurationProvider(localSystem);
        ExpirationManagerServiceImpl expirationService = add(new ExpirationManagerServiceImpl());
        expirationService.setExpirationConfigurationManager(expirations);
        ConversionManagerServiceImpl conversionService = add(new ConversionManagerServiceImpl());
        conversionService.setConversionConfigurationManager(conversion);
        TypeManagerServiceImpl typeService = add(new TypeManagerServiceImpl());
        typeService.setTypeConfigurationManager(types);
        typeService.setTypeRuntimeProvider(typeRuntime);
        typeService.setConversionConfigurationManager(conversion);

        // the REST resources
        add(new ExportsJAXRSService());
        add(new LoggingJAXRSService());
        ViewArchiveJAXRSService viewArchiveResource = add(new ViewArchiveJAXRSService());
        viewArchiveResource.setViewArchiveConfigurationManager(viewArchiveManager);
        viewArchiveResource.setRemoteServerConfigurationManager(remoteServers);
        RemoteStageJAXRSService remoteStageResource = add(new RemoteStageJAXRSService());
        remoteStageResource.setRemoteStageRuntimeProvider(remoteStages);
        remoteStageResource.setRemoteStageRuntimePublisher(remoteStagePublisher);
    }

    private void publish() {
        List<Object> resources = new ArrayList<>();
        for (Object part : new ArrayList<>(parts.values())) {
            WebService webService = part.getClass().getAnnotation(WebService.class);
            if (webService != null) {
                String name = webService.serviceName().isEmpty()
                        ? part.getClass().getSimpleName().replace("Impl", "") : webService.serviceName();
                JaxWsServerFactoryBean factory = new JaxWsServerFactoryBean();
                factory.setBus(bus);
                factory.setServiceBean(part);
                factory.setAddress(getAddress() + "/services/" + name);
                servers.add(factory.create());
                published.put(name, part);
            } else if (part.getClass().isAnnotationPresent(javax.ws.rs.Path.class)) {
                resources.add(part);
            }
        }
        ServerFactoryBean simple = new ServerFactoryBean();
        simple.setBus(bus);
        simple.setServiceClass(RemoteServerManagerService.class);
        simple.setServiceBean(get(RemoteServerManagerServiceImpl.class));
        simple.setAddress(getAddress() + "/services/RemoteServerManagerService");
        servers.add(simple.create());

        JAXRSServerFactoryBean rest = new JAXRSServerFactoryBean();
        rest.setBus(bus);
        rest.setAddress(getAddress() + REST_PATH);
        rest.setServiceBeans(resources);
        rest.setProvider(new JacksonJsonProvider());
        servers.add(rest.create());
    }

    /** Hands the HTTP Basic user name of each request to SecurityHelper; there is no password check. */
    private static class BasicUserInterceptor extends AbstractPhaseInterceptor<Message> {
        BasicUserInterceptor() {
            super(Phase.PRE_INVOKE);
        }

        @Override
        public void handleMessage(Message message) throws Fault {
            AuthorizationPolicy policy = message.get(AuthorizationPolicy.class);
            SecurityHelper.setLoggedInUser(policy == null ? null : policy.getUserName());
        }
    }
}
