/*
 * Serves the notification web service by passing each call to an injected
 * NotificationConfigurationManager, which must be set through the setter before use. Lookups wrap
 * any failure in NotificationManagerServiceException. Save and send pass the transport and
 * notification through unchanged and let the manager's NotificationConfigurationException
 * propagate.
 */
package com.g1.dcg.managers.notification;

import com.g1.dcg.manager.Manager;
import com.g1.dcg.managers.common.NotificationManagerServiceException;
import com.pb.spectrum.platform.server.config.api.notification.Notification;
import com.pb.spectrum.platform.server.config.api.notification.NotificationConfigurationException;
import com.pb.spectrum.platform.server.config.core.notification.NotificationConfigurationManager;
import com.pb.spectrum.platform.server.config.core.notification.Transport;

import javax.jws.WebService;

@Manager
@WebService(serviceName="NotificationManagerService", portName="NotificationManagerServicePortType",
    endpointInterface="com.g1.dcg.managers.notification.NotificationManagerService")
public class NotificationManagerServiceImpl
    implements NotificationManagerService
{
    /**
     * Set only through setNotificationConfigurationManager; every service method dereferences it.
     */
    private NotificationConfigurationManager notificationConfigurationManager;

    public void setNotificationConfigurationManager(NotificationConfigurationManager notificationConfigurationManager)
    {
        this.notificationConfigurationManager = notificationConfigurationManager;
    }

    @Override
    public Transport getTransport(String name)
        throws NotificationManagerServiceException
    {
        // Catching Exception also wraps runtime failures, so callers receive
        // NotificationManagerServiceException for every error raised by this lookup.
        try
        {
            return notificationConfigurationManager.getTransport(name);
        }
        catch (Exception e)
        {
            throw new NotificationManagerServiceException(e);
        }
    }
    
    @Override
    @Deprecated
    public void saveTransport(Transport transport)
        throws NotificationConfigurationException
    {
        // Passes the transport through unchanged; a NotificationConfigurationException from the
        // manager reaches the caller unwrapped.
        notificationConfigurationManager.saveTransport(transport);
    }

    @Override
    @Deprecated
    public void send(Notification notification, Transport transport)
        throws NotificationConfigurationException
    {
        // Sends through the transport given by the caller; the transport does not have to have
        // been saved first.
        notificationConfigurationManager.send(notification, transport);
    }
}
