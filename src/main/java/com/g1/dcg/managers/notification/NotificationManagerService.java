/*
 * Web service contract for looking up a notification transport by name, saving a transport, and
 * sending a notification through a given transport.
 */
package com.g1.dcg.managers.notification;

import com.g1.dcg.managers.common.NotificationManagerServiceException;
import com.pb.spectrum.platform.server.config.api.notification.Notification;
import com.pb.spectrum.platform.server.config.api.notification.NotificationConfigurationException;
import com.pb.spectrum.platform.server.config.core.notification.Transport;

import javax.jws.WebService;

@WebService
public interface NotificationManagerService
{
    Transport getTransport(String name)
        throws NotificationManagerServiceException;
    
    void saveTransport(Transport transport)
        throws NotificationConfigurationException;
    
    void send(Notification notification, Transport transport)
        throws NotificationConfigurationException;
}
