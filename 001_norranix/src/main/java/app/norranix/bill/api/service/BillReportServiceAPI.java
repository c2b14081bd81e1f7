/*
 * Contract for building a receipt from the given property bill ids of one society. It returns
 * nothing and may throw any checked Exception.
 */
package app.norranix.bill.api.service;

import app.norranix.society.bo.SocietyBO;

import java.util.List;
import java.util.Map;

public interface BillReportServiceAPI {

	public void propertyBillDetailsReceipt(
			List<Long> propertyBillBOId, SocietyBO societyBO,
			Map<String, Object> requestMap) throws Exception;

}
