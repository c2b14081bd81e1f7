/*
 * Implements the income tax service by passing both list requests straight to an injected DAO,
 * adding no filtering or conversion of its own.
 */
package app.norranix.incometax.impl.serviceimpl;

import app.norranix.incometax.api.dao.IncomeTaxDaoAPI;
import app.norranix.incometax.api.service.IncomeTaxServiceAPI;
import app.norranix.incometax.bo.TDSDeducteeTypeBO;
import app.norranix.incometax.bo.TDSNatureOfPaymentBO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class IncomeTaxServiceImpl implements IncomeTaxServiceAPI {

    /**
     * Filled only when the Spring container creates this object. An instance built with new leaves
     * the field null, and both methods then throw NullPointerException.
     */
    @Autowired
    private IncomeTaxDaoAPI incomeTaxDaoAPI;

    @Override
    public List<TDSDeducteeTypeBO> getTDSDeducteeTypeBOList() {
        return incomeTaxDaoAPI.getTDSDeducteeTypeBOList();
    }

    @Override
    public List<TDSNatureOfPaymentBO> getTDSNatureOfPaymentBOList() {
        return incomeTaxDaoAPI.getTDSNatureOfPaymentBOList();
    }
}
