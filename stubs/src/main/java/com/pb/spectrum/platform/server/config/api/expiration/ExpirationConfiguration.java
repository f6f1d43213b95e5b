// Stand-in for the platform's ExpirationConfiguration: the warning settings stored for one mode.
package com.pb.spectrum.platform.server.config.api.expiration;

import com.pb.spectrum.platform.server.config.api.resource.ProductResourceIdentifier;

public class ExpirationConfiguration {
    private ProductResourceIdentifier id;
    private boolean sendNotification;
    private int warningPeriod;

    public ProductResourceIdentifier getId() {
        return id;
    }

    public void setId(ProductResourceIdentifier id) {
        this.id = id;
    }

    public boolean getSendNotification() {
        return sendNotification;
    }

    public void setSendNotification(boolean sendNotification) {
        this.sendNotification = sendNotification;
    }

    public int getWarningPeriod() {
        return warningPeriod;
    }

    public void setWarningPeriod(int warningPeriod) {
        this.warningPeriod = warningPeriod;
    }
}
