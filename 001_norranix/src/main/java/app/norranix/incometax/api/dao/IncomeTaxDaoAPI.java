/*
 * Declares the two lookups that read every TDS deductee type and every TDS nature of payment.
 */
package app.norranix.incometax.api.dao;

import app.norranix.incometax.bo.TDSDeducteeTypeBO;
import app.norranix.incometax.bo.TDSNatureOfPaymentBO;
import java.util.List;

public interface IncomeTaxDaoAPI {

	public List<TDSDeducteeTypeBO> getTDSDeducteeTypeBOList();

	public List<TDSNatureOfPaymentBO> getTDSNatureOfPaymentBOList();
}
