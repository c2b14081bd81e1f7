/*
 * Declares the request-facing collection actions: building a payment receipt, recording cheque
 * returns and bounce penalties, and preparing the multiple-member payment, clearance and
 * cheque-return pages. Each action takes request parameters, a requestMap, or both, and the
 * requestMap receives the values meant for the view.
 */
package app.norranix.collection.api.webservicehandler;

import java.util.List;
import java.util.Map;

public interface CollectionWebServiceHandlerAPI {
	
	/**
	 * The id list must hold at least one payment details id, because the first id alone decides
	 * which society appears on the receipt.
	 */
	void viewBillPaymentReceiptPage(Long societyId, List<Long> propertyPaymentDetailsBOIdList, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws  Exception;
	
	void updateChequeReturnDetails(Long socitetyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap)throws Exception;
	
	void getBouncePenaltyChargesPopup(Map<String, String[]> requestParameterMap, Map<String, Object> requestMap);
	
	void saveBouncePenaltyChargesDetails(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception;
	
	public void manageMultipleMemberBillPaymentPage(Long societyId, Map<String, Object>requestMap);
	
	void manageBillPaymentClearancePage(Long societyId, Map<String, Object> requestMap);
	
	public void manageChequeReturnPage(Long societyId, Map<String, Object> requestMap);

}
