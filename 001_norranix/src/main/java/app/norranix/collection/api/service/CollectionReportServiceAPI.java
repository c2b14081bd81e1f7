/*
 * Declares the report step for bill payment receipts, which returns its result to the caller
 * through requestMap.
 */
package app.norranix.collection.api.service;

import app.norranix.society.bo.SocietyBO;

import java.util.List;
import java.util.Map;

public interface CollectionReportServiceAPI {
	

	void propertyBillPaymentDetailsReceipt(List<Long> propertyPaymentDetailsIdList, SocietyBO societyBO, Map<String, Object> requestMap) throws Exception;
	
	
}
