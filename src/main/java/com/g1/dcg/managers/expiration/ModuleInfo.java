/*
 * A JAXB-bound row that describes one mode of one feature of one module, and the service exchanges
 * it in both directions. Reads fill the names, status, date and days to expire from the expiration
 * tree, then the notification settings. Writes use only the three names plus sendNotification and
 * warningPeriod; the three names together identify the row. The field defaults decide what a
 * client that omits a value ends up saving.
 */
package com.g1.dcg.managers.expiration;

import com.g1.dcg.component.Expirable;

import java.util.Comparator;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType
public class ModuleInfo {
	
	/**
	 * The module, feature and mode names together form the key the service uses to look up stored
	 * settings; a row with any of them empty is skipped on both read overlay and save.
	 */
	private String moduleName;
	private String featureName;
	private String modeName;
	private Expirable.STATUS status;
	private String expirationDate;
	
	private long expirationLimit;
	private long daysToExpire;
	private long transactionLimit;
	private long transactionRemaining;
	

    /**
     * A client that omits this element on save sends true.
     */
    private boolean sendNotification = true;
    /**
     * Set by the service on read: true only when a stored per-mode configuration was found.
     */
    private boolean hasExpirationConfiguration = false;
    /**
     * Days of warning before expiry; a negative value means none was given, and the service then
     * saves the global threshold instead.
     */
    private int warningPeriod = -1;
    
    
    /**
     * Orders by module name, then feature name, then mode name, moving to the next level only on a
     * tie. A level is skipped when either side's name is null, so (null, F1) against (A, F2) is
     * decided by feature alone.
     */
    public static Comparator <ModuleInfo> defaultComparator = new Comparator <ModuleInfo> () {

		@Override
		public int compare(ModuleInfo o1, ModuleInfo o2) {
			int ret = 0;
			if (o1.moduleName != null && o2.moduleName != null) {
				ret = o1.moduleName.compareTo(o2.moduleName);
			}
			if (ret == 0 && o1.featureName != null && o2.featureName != null) {
				ret = o1.featureName.compareTo(o2.featureName);
			}
			if (ret == 0 && o1.modeName != null && o2.modeName != null) {
				ret = o1.modeName.compareTo(o2.modeName);
			}
			return ret;
		}    	
    };

	public String getModuleName() {
		return moduleName;
	}

    @XmlElement(name = "moduleName")
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

    @XmlElement(name = "featureName")
	public String getFeatureName() {
		return featureName;
	}

	public void setFeatureName(String featureName) {
		this.featureName = featureName;
	}

    @XmlElement(name = "modeName")
	public String getModeName() {
		return modeName;
	}

	public void setModeName(String modeName) {
		this.modeName = modeName;
	}

    @XmlElement(name = "status")
	public Expirable.STATUS getStatus() {
		return status;
	}

	public void setStatus(Expirable.STATUS status) {
		this.status = status;
	}

    /**
     * Serialized under the element name expiryDate and holds the preformatted date text, or an
     * empty string when the mode has no date.
     */
    @XmlElement(name = "expiryDate")
	public String getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}

    /**
     * Copied straight from the expiration tree on read; the save path ignores it.
     */
    @XmlElement(name = "daysToExpire")
	public long getDaysToExpire() {
		return daysToExpire;
	}

	public void setDaysToExpire(long daysToExpire) {
		this.daysToExpire = daysToExpire;
	}

	
	
	@XmlElement(name = "expirationLimit")
	public long getExpirationLimit() {
		return expirationLimit;
	}

	public void setExpirationLimit(long expirationLimit) {
		this.expirationLimit = expirationLimit;
	}

	@XmlElement(name = "transactionLimit")
	public long getTransactionLimit() {
		return transactionLimit;
	}

	public void setTransactionLimit(long transactionLimit) {
		this.transactionLimit = transactionLimit;
	}

	@XmlElement(name = "transactionRemaining")
	public long getTransactionRemaining() {
		return transactionRemaining;
	}

	public void setTransactionRemaining(long transactionRemaining) {
		this.transactionRemaining = transactionRemaining;
	}

    /**
     * The service overwrites this on read with the stored or global flag, so the default only
     * matters for incoming rows.
     */
    @XmlElement(name = "sendNotification")
	public boolean getSendNotification() {
		return sendNotification;
	}

	public void setSendNotification(boolean sendNotification) {
		this.sendNotification = sendNotification;
	}
    
    
	public boolean getHasExpirationConfiguration() {
		return hasExpirationConfiguration;
	}

	public void setHasExpirationConfiguration(boolean hasExpirationConfiguration) {
		this.hasExpirationConfiguration = hasExpirationConfiguration;
	}	

	public int getWarningPeriod() {
		return warningPeriod;
	}

	public void setWarningPeriod(int warningPeriod) {
		this.warningPeriod = warningPeriod;
	}
    
    
    
}
