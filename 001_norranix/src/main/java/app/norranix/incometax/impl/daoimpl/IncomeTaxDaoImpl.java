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
	public List<TDSDeducteeTypeBO> getTDSDeducteeTypeBOList() {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<TDSNatureOfPaymentBO> getTDSNatureOfPaymentBOList() {
		throw new UnsupportedOperationException("TODO");
	}
}
