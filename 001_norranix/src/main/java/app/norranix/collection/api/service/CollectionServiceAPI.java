/*
 * Declares the collection operations on society bill payments: page setup, payment grids, saving
 * cash and net-banking payments, bank clearance, bounce penalties and receipt lookups. Most
 * methods return nothing and take a shared requestMap in place of a return value. Each
 * requestParameterMap holds the raw request parameters, with every key mapped to an array of
 * values.
 */
package app.norranix.collection.api.service;

import app.norranix.bill.bo.PropertyPaymentDetailsBO;
import app.norranix.bill.bo.SocietyPropertyPaymentBO;
import app.norranix.common.bo.GridJSON;

import java.util.List;
import java.util.Map;

public interface CollectionServiceAPI {

	void showSocietyBillPaymentPage(Long societyId, Map<String, Object> requestMap);
	
	void showPropertyBillDetailsGrid(Long societyId, String period, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap, GridJSON gridJSON)  throws Exception;
	
	void showPropertyBillPaymentDetailsGridByYear(Long societyId, Integer fiscalYear,Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception;
	
	public void getBillPaymentReceiptGridFormPage(Long societyId, Long propertyBillId, Map<String, Object> requestMap);
	
	/**
	 * Takes a society property payment id. The bounce-penalty popup passes the same billPaymentId
	 * to this method and to getPropertyPaymentReceiptBO.
	 */
	public List<PropertyPaymentDetailsBO> getPropertyPaymentDetailsBOList(Long societyPropertyPaymentId);
	
	void getBillPaymentPage(Long societyId, Long propertyBillId,Map<String, Object> requestMap);
	
	void editBillPaymentPage(Long societyId, Long billPaymentId,Map<String, Object> requestMap);
	
	void getMultipleMemberBillPaymentPage(Long societyId, Map<String, Object> requestMap);
	
	void savePropertyBillPaymentDetails(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap)  throws Exception;
	
	void saveNetBankingPropertyBillPaymentDetails(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws  Exception;
	
	/**
	 * The success and failed variants form a pair keyed by the same transaction id, and a caller
	 * picks one according to the net-banking outcome.
	 */
	void saveNetBankingPropertyBillPaymentDetailsSuccess(Long socitetyId, Long transactionId, Map<String, Object> requestMap) throws Exception;
	
	void saveNetBankingPropertyBillPaymentDetailsFailed(Long socitetyId, Long transactionId, Map<String, Object> requestMap) throws Exception;
	
	void updateBankTransactionStatusDetails(Long societyId,Long journalAccountId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception;
	
	/**
	 * The collection handler passes the parsed billPaymentId request value in the journalAccountId
	 * position.
	 */
	void saveBouncePenaltyChargesDetails(Long societyId, Long journalAccountId, Map<String, String[]> requestParameterMap) throws Exception;

	/**
	 * The three lookups below take different kinds of id: a payment id, a payment details id and a
	 * property bill id.
	 */
	public SocietyPropertyPaymentBO getPropertyPaymentReceiptBO(Long propertyPaymentBOId);
	
	public PropertyPaymentDetailsBO getPropertyPaymentDetailsBO(Long propertyPaymentDetailsId);
	
	public List<PropertyPaymentDetailsBO> getPropertyPaymentReceiptBOList(Long propertyBillId);
	
	void showPropertyBillPaymentDetailsGrid(Long propertyBillId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception;
	
	/**
	 * Backs both the bank reconciliation page and the cheque-return page. The handler sets
	 * PAGE_FOR after this call to tell the two apart.
	 */
	void manageBillPaymentClearancePage(Long societyId, Map<String, Object> requestMap);
	
	void getBankTransactionClearaceGrid(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception;
	
	public void viewPropertyAllPaymentReceiptGrid(Long propertyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap);
	
}
