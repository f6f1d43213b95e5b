// Stand-in for the platform's NotificationConfigurationManager: mail transports in memory, sending with javax.mail.
package com.pb.spectrum.platform.server.config.core.notification;

import com.pb.spectrum.platform.server.config.api.notification.Notification;
import com.pb.spectrum.platform.server.config.api.notification.NotificationConfigurationException;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class NotificationConfigurationManager {
    // The transport the server's own warnings (such as expiration) are mailed through.
    public static final String MAIL_TRANSPORT = "mail";
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]*)\\}");
    private final Map<String, Transport> transports = new ConcurrentHashMap<>();

    public Transport getTransport(String name) throws NotificationConfigurationException {
        Transport transport = name == null ? null : transports.get(name);
        if (transport == null) {
            throw new NotificationConfigurationException("No transport named " + name);
        }
        return transport;
    }

    public void saveTransport(Transport transport) throws NotificationConfigurationException {
        if (transport.getName() == null || transport.getName().isEmpty() || transport.getHost() == null) {
            throw new NotificationConfigurationException("A transport needs a name and a host");
        }
        transports.put(transport.getName(), transport);
    }

    public void send(Notification notification, Transport transport) throws NotificationConfigurationException {
        Properties props = new Properties();
        props.put("mail.smtp.host", transport.getHost());
        props.put("mail.smtp.port", String.valueOf(transport.getPort()));
        props.put("mail.smtp.auth", String.valueOf(transport.getUsername() != null));
        props.put("mail.smtp.connectiontimeout", "10000");
        props.put("mail.smtp.timeout", "10000");
        try {
            MimeMessage message = new MimeMessage(Session.getInstance(props));
            if (transport.getFrom() != null) {
                message.setFrom(new InternetAddress(transport.getFrom()));
            }
            if (notification.getDestinations() != null) {
                for (String destination : notification.getDestinations()) {
                    message.addRecipient(Message.RecipientType.TO, new InternetAddress(destination));
                }
            }
            message.setSubject(notification.getSubject());
            message.setText(notification.getMessage() == null ? "" : notification.getMessage());
            javax.mail.Transport.send(message, transport.getUsername(), transport.getPassword());
        } catch (MessagingException e) {
            throw new NotificationConfigurationException("Cannot send notification: " + e.getMessage(), e);
        }
    }

    public Notification previewNotification(String subjectTemplate, String messageTemplate, List<String> destinations,
            Map<String, String> values) {
        Notification notification = new Notification();
        notification.setSubject(fill(subjectTemplate, values));
        notification.setMessage(fill(messageTemplate, values));
        notification.setDestinations(destinations);
        return notification;
    }

    private static String fill(String template, Map<String, String> values) {
        if (template == null) {
            return null;
        }
        Matcher m = PLACEHOLDER.matcher(template);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String value = values.get(m.group(1));
            m.appendReplacement(sb, Matcher.quoteReplacement(value != null ? value : m.group()));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
