/*
 * Reads and writes administration and TDS reference data with HQL on the session bound to the
 * current context. Category and nature-of-payment lists are sorted by name and then id, and the
 * tax rates of one nature of payment by applicable-from date, newest first. Both saves go through
 * saveOrUpdate.
 */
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

	/**
	 * Every method runs on the current-context session, so callers must already be inside the
	 * transaction or context that binds one.
	 */
	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<LetterCirculerCategory> getLetterCircularFolderDetailsList() {
		// The id as second sort key gives categories with the same name a fixed order between
		// calls.
		return getSession().createQuery("from LetterCirculerCategory c order by c.categoryName, c.letterCirculerCategoryId").list();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<TDSNatureOfPaymentBO> getTDSNatureOfPaymentBOList() {
		return getSession().createQuery("from TDSNatureOfPaymentBO n order by n.paymentName, n.tdsNatureOfPaymentId").list();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<TDSPaymentTaxRateDetailsBO> getTDSPaymentTaxRateDetailsBOList(Long tdsNatureOfPaymentBOId) {
		// The nature of payment is matched by id through the rate's association. The first element
		// is the rate applicable from the latest date, and two rates with the same date come
		// higher id first.
		return getSession().createQuery("from TDSPaymentTaxRateDetailsBO r where r.tdsNatureOfPaymentBO.tdsNatureOfPaymentId = :natureId"
				+ " order by r.tdsApplicableFromDate desc, r.tdsPaymentTaxRateDetailsId desc")
				.setParameter("natureId", tdsNatureOfPaymentBOId).list();
	}

	@Override
	public void saveAccountStatutoryRateDetails(TDSPaymentTaxRateDetailsBO taxRateDetailsBO) {
		getSession().saveOrUpdate(taxRateDetailsBO);
	}

	@Override
	public void saveLetterCircularFolderDetails(LetterCirculerCategory letterCirculerCategory) {
		getSession().saveOrUpdate(letterCirculerCategory);
	}
}
