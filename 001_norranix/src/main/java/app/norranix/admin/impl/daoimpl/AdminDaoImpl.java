package app.norranix.admin.impl.daoimpl;

import app.norranix.admin.api.dao.AdminDaoAPI;
import app.norranix.admin.bo.LetterCirculerCategory;
import app.norranix.incometax.bo.TDSNatureOfPaymentBO;
import app.norranix.incometax.bo.TDSPaymentTaxRateDetailsBO;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Hibernate implementation of {@link AdminDaoAPI}, over the current session of the session factory.
 */
public class AdminDaoImpl implements AdminDaoAPI {

	@Autowired
	private SessionFactory sessionFactory;

	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public List<LetterCirculerCategory> getLetterCircularFolderDetailsList() {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<TDSNatureOfPaymentBO> getTDSNatureOfPaymentBOList() {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<TDSPaymentTaxRateDetailsBO> getTDSPaymentTaxRateDetailsBOList(Long tdsNatureOfPaymentBOId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveAccountStatutoryRateDetails(TDSPaymentTaxRateDetailsBO taxRateDetailsBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveLetterCircularFolderDetails(LetterCirculerCategory letterCirculerCategory) {
		throw new UnsupportedOperationException("TODO");
	}
}
