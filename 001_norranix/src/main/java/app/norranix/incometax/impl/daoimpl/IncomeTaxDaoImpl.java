/*
 * Reads every row of the two TDS lookup tables through the current Hibernate session. Each query
 * is sorted, so the list order is the same on every call.
 */
package app.norranix.incometax.impl.daoimpl;

import app.norranix.incometax.api.dao.IncomeTaxDaoAPI;
import app.norranix.incometax.bo.TDSDeducteeTypeBO;
import app.norranix.incometax.bo.TDSNatureOfPaymentBO;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Hibernate implementation of {@link IncomeTaxDaoAPI}, over the current session of the session factory.
 */
public class IncomeTaxDaoImpl implements IncomeTaxDaoAPI {

	@Autowired
	private SessionFactory sessionFactory;

	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<TDSDeducteeTypeBO> getTDSDeducteeTypeBOList() {
		return getSession().createQuery("from TDSDeducteeTypeBO t order by t.tdsDeducteeTypeId").list();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<TDSNatureOfPaymentBO> getTDSNatureOfPaymentBOList() {
		// Sorted by payment name, with the id deciding between equal names.
		return getSession().createQuery("from TDSNatureOfPaymentBO n order by n.paymentName, n.tdsNatureOfPaymentId").list();
	}
}
