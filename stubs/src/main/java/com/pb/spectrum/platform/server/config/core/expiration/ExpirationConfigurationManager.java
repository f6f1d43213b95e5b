// Stand-in for the platform's ExpirationConfigurationManager: warning settings in memory, expiration dates from the platform data file.
package com.pb.spectrum.platform.server.config.core.expiration;

import com.g1.dcg.component.Expirable;
import com.g1.dcg.component.ExpirationInfo;
import com.pb.spectrum.platform.server.common.PlatformData;
import com.pb.spectrum.platform.server.config.api.expiration.ExpirationConfiguration;
import com.pb.spectrum.platform.server.config.api.expiration.ExpirationConfigurationException;
import com.pb.spectrum.platform.server.config.api.notification.Notification;
import com.pb.spectrum.platform.server.config.api.notification.NotificationConfigurationException;
import com.pb.spectrum.platform.server.config.api.resource.ProductResourceIdentifier;
import com.pb.spectrum.platform.server.config.core.notification.NotificationConfigurationManager;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExpirationConfigurationManager {
    private static final String PREFIX = "expiration.";
    private final NotificationConfigurationManager notifications;
    private final Map<ProductResourceIdentifier, ExpirationConfiguration> configurations = new LinkedHashMap<>();
    private boolean enabled = true;
    private int daysToExpire = 30;
    private List<String> destinations = new ArrayList<>();

    public ExpirationConfigurationManager(NotificationConfigurationManager notifications) {
        this.notifications = notifications;
    }

    public ExpirationInfo previewExpirations() {
        return tree(null);
    }

    public ExpirationInfo previewModuleExpirations() {
        return tree("Modules");
    }

    public ExpirationInfo previewDataExpirations() {
        return tree("Data");
    }

    // Data file keys: expiration.<Modules|Data>.<module>.<feature>.<mode>=<yyyy-MM-dd>.
    private ExpirationInfo tree(String category) {
        ExpirationInfo root = new ExpirationInfo("Expirations");
        int warningDays = getDaysToExpire();
        for (Map.Entry<String, String> e : PlatformData.withPrefix(PREFIX).entrySet()) {
            String[] path = e.getKey().split("\\.");
            if (category == null || category.equals(path[0])) {
                ExpirationInfo node = root;
                for (int i = 0; i < 3; i++) {
                    node = child(node, path[i]);
                }
                LocalDate expires = LocalDate.parse(e.getValue());
                long left = ChronoUnit.DAYS.between(LocalDate.now(), expires);
                Expirable.STATUS status = left < 0 ? Expirable.STATUS.EXPIRED
                        : left <= warningDays ? Expirable.STATUS.EXPIRING : Expirable.STATUS.ACTIVE;
                node.getExpirationInfo().add(new ExpirationInfo(path[3],
                        Date.from(expires.atStartOfDay(ZoneId.systemDefault()).toInstant()), left, status));
            }
        }
        return root;
    }

    private static ExpirationInfo child(ExpirationInfo parent, String name) {
        for (ExpirationInfo c : parent.getExpirationInfo()) {
            if (c.getName().equals(name)) {
                return c;
            }
        }
        ExpirationInfo c = new ExpirationInfo(name);
        parent.getExpirationInfo().add(c);
        return c;
    }

    // Mails the destinations about every mode inside its warning period, through the saved mail transport.
    public void checkExpiration() throws NotificationConfigurationException {
        StringBuilder text = new StringBuilder();
        synchronized (this) {
            if (!enabled || destinations.isEmpty()) {
                return;
            }
            for (Map.Entry<String, String> e : PlatformData.withPrefix(PREFIX).entrySet()) {
                String[] p = e.getKey().split("\\.");
                long left = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(e.getValue()));
                ExpirationConfiguration c = configurations.get(new ProductResourceIdentifier(p[3], p[1], p[2]));
                if ((c == null || c.getSendNotification()) && left <= (c == null ? daysToExpire : c.getWarningPeriod())) {
                    text.append(p[1]).append(' ').append(p[2]).append(' ').append(p[3])
                            .append(left < 0 ? " expired on " : " expires on ").append(e.getValue()).append('\n');
                }
            }
        }
        if (text.length() > 0) {
            Notification notification = new Notification();
            notification.setSubject("Expiration warning");
            notification.setMessage(text.toString());
            notification.setDestinations(getDestinations());
            notifications.send(notification, notifications.getTransport(NotificationConfigurationManager.MAIL_TRANSPORT));
        }
    }

    public synchronized List<String> getDestinations() {
        return new ArrayList<>(destinations);
    }

    public synchronized void setDestinations(List<String> destinations) {
        this.destinations = destinations == null ? new ArrayList<>() : new ArrayList<>(destinations);
    }

    public synchronized boolean getEnabled() {
        return enabled;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized int getDaysToExpire() {
        return daysToExpire;
    }

    public synchronized void setDaysToExpire(int daysToExpire) throws ExpirationConfigurationException {
        if (daysToExpire < 0) {
            throw new ExpirationConfigurationException("Days to expire must not be negative: " + daysToExpire);
        }
        this.daysToExpire = daysToExpire;
    }

    public synchronized void setExpirationConfiguration(ExpirationConfiguration configuration)
            throws ExpirationConfigurationException {
        if (configuration.getId() == null) {
            throw new ExpirationConfigurationException("An expiration configuration needs an id");
        }
        configurations.put(configuration.getId(), configuration);
    }

    public synchronized Collection<ExpirationConfiguration> listExpirationConfigurations() {
        return new ArrayList<>(configurations.values());
    }
}
