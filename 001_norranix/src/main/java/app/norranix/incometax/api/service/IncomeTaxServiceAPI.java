/*
 * Declares two read operations returning lists of TDS deductee types and TDS nature-of-payment
 * entries.
 */
package app.norranix.incometax.api.service;

import app.norranix.incometax.bo.TDSDeducteeTypeBO;
import app.norranix.incometax.bo.TDSNatureOfPaymentBO;

import java.util.List;

public interface IncomeTaxServiceAPI {

    List<TDSDeducteeTypeBO> getTDSDeducteeTypeBOList();

    List<TDSNatureOfPaymentBO> getTDSNatureOfPaymentBOList();
}
