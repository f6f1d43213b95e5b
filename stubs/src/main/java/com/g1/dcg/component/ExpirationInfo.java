// Stand-in for the platform's ExpirationInfo: one node of the expiration tree (root, category, module, feature, mode).
package com.g1.dcg.component;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class ExpirationInfo {
    private String name;
    private Date date;
    private long daysToExpire;
    private Expirable.STATUS status;
    private List<ExpirationInfo> expirationInfo;

    public ExpirationInfo() {
    }

    public ExpirationInfo(String name) {
        this.name = name;
        this.expirationInfo = new ArrayList<>();
    }

    public ExpirationInfo(String name, Date date, long daysToExpire, Expirable.STATUS status) {
        this.name = name;
        this.date = date;
        this.daysToExpire = daysToExpire;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public Date getDate() {
        return date;
    }

    public long getDaysToExpire() {
        return daysToExpire;
    }

    public Expirable.STATUS getStatus() {
        return status;
    }

    public List<ExpirationInfo> getExpirationInfo() {
        return expirationInfo;
    }
}
