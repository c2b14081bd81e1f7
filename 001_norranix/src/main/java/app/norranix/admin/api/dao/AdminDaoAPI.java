/*
 * Declares the data-access operations for letter and circular folder categories and for TDS
 * nature-of-payment and tax-rate records: list reads, a rate-list read keyed by a
 * nature-of-payment id, and saves.
 */
package app.norranix.admin.api.dao;

import app.norranix.admin.bo.LetterCirculerCategory;
import app.norranix.incometax.bo.TDSNatureOfPaymentBO;
import app.norranix.incometax.bo.TDSPaymentTaxRateDetailsBO;
import java.util.List;

public interface AdminDaoAPI {

	public List<LetterCirculerCategory> getLetterCircularFolderDetailsList();

	public List<TDSNatureOfPaymentBO> getTDSNatureOfPaymentBOList();

	public List<TDSPaymentTaxRateDetailsBO> getTDSPaymentTaxRateDetailsBOList(Long tdsNatureOfPaymentBOId);

	public void saveAccountStatutoryRateDetails(TDSPaymentTaxRateDetailsBO taxRateDetailsBO);

	public void saveLetterCircularFolderDetails(LetterCirculerCategory letterCirculerCategory);
}
