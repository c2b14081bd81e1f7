/*
 * Declares the admin service operations for reading TDS payment natures and their rate rows,
 * saving rate rows and letter/circular folders, and building or saving admin sub-ledgers. The page
 * methods write their results into a caller-supplied request map instead of returning them.
 */
package app.norranix.admin.api.service;

import app.norranix.admin.bo.LetterCirculerCategory;
import app.norranix.incometax.bo.TDSNatureOfPaymentBO;
import app.norranix.incometax.bo.TDSPaymentTaxRateDetailsBO;

import java.util.List;
import java.util.Map;

public interface AdminServiceAPI {

	List<TDSNatureOfPaymentBO> getTDSNatureOfPaymentBOList();


	/**
	 * Returns the rate rows that belong to the given nature-of-payment id.
	 */
	List<TDSPaymentTaxRateDetailsBO> getTDSPaymentTaxRateDetailsBOList(Long tdsNatureOfPaymentBOId);


	void saveAccountStatutoryRateDetails(
			TDSPaymentTaxRateDetailsBO taxRateDetailsBO);

	void saveLetterCircularFolderDetails(LetterCirculerCategory letterCirculerCategoryBO);

	List<LetterCirculerCategory> getLetterCircularFolderDetailsList();
	
	public void getAdminSubLedgerDetailsByLedgerHead(Long ledgerHeadId,Map<String, String[]> requestParameterMap,Map<String, Object> requestMap);


	public void editAdminSubLedgerPage(Long subLedgerId,Long ledgerHeadId,Map<String, Object> requestMap);

	void saveAdminLedgerDetails(Long accountLedgerHeadId,Map<String, String[]> requestParameterMap);
	
}
