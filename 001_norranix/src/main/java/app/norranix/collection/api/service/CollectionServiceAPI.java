package app.norranix.collection.api.service;

import app.norranix.bill.bo.PropertyPaymentDetailsBO;
import app.norranix.bill.bo.SocietyPropertyPaymentBO;
import app.norranix.common.bo.GridJSON;

import java.util.List;
import java.util.Map;

public interface CollectionServiceAPI {

	void showSocietyBillPaymentPage(Long societyId, Map<String, Object> requestMap);
	
	void showPropertyBillDetailsGrid(Long societyId, String memberType, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap, GridJSON gridJSON)  throws Exception;
	
	void showPropertyBillPaymentDetailsGridByYear(Long societyId, Integer year,Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception;
	
	public void getBillPaymentReceiptGridFormPage(Long societyId, Long propertyBillPaymentId, Map<String, Object> requestMap);
	
	public List<PropertyPaymentDetailsBO> getPropertyPaymentDetailsBOList(Long propertyBillPaymentId);
	
	void getBillPaymentPage(Long societyId, Long societyPropertyId,Map<String, Object> requestMap);
	
	void editBillPaymentPage(Long societyId, Long billPaymentId,Map<String, Object> requestMap);
	
	void getMultipleMemberBillPaymentPage(Long societyId, Map<String, Object> requestMap);
	
	void savePropertyBillPaymentDetails(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap)  throws Exception;
	
	void saveNetBankingPropertyBillPaymentDetails(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws  Exception;
	
	void saveNetBankingPropertyBillPaymentDetailsSuccess(Long socitetyId, Long onlineTransactionId, Map<String, Object> requestMap) throws Exception;
	
	void saveNetBankingPropertyBillPaymentDetailsFailed(Long socitetyId, Long onlineTransactionId, Map<String, Object> requestMap) throws Exception;
	
	void updateBankTransactionStatusDetails(Long societyId,Long netBankingTransactionId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception;
	
	void saveBouncePenaltyChargesDetails(Long societyId, Long billPaymentId, Map<String, String[]> requestParameterMap) throws Exception;

	public SocietyPropertyPaymentBO getPropertyPaymentReceiptBO(Long billPaymentId);
	
	public PropertyPaymentDetailsBO getPropertyPaymentDetailsBO(Long propertyPaymentDetailsId);
	
	public List<PropertyPaymentDetailsBO> getPropertyPaymentReceiptBOList(Long societyId);
	
	void showPropertyBillPaymentDetailsGrid(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception;
	
	void manageBillPaymentClearancePage(Long societyId, Map<String, Object> requestMap);
	
	void getBankTransactionClearaceGrid(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception;
	
	public void viewPropertyAllPaymentReceiptGrid(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap);
	
}
