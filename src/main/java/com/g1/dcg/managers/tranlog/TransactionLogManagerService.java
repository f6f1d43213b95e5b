/*
 * Declares the web service contract for service transaction logging: reading and switching the
 * logging flag, clearing entries before a cut-off date, and listing service history within a date
 * range.
 */
package com.g1.dcg.managers.tranlog;

import com.pb.spectrum.platform.server.transaction.api.service.ServiceHistory;
import com.pb.spectrum.platform.server.transaction.api.service.ServiceTransactionException;

import java.util.Date;
import java.util.List;

import javax.jws.WebService;

@WebService
public interface TransactionLogManagerService
{
	public boolean getEnabled();
	public void setEnabled(boolean isEnabled);
	
	public void clear(Date clearBefore);

    public List<ServiceHistory> listServiceHistory(Date startDate, Date endDate) 
    		throws ServiceTransactionException;
}
