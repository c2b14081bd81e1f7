package app.norranix.collection.impl.daoimpl;

import app.norranix.bill.bo.PropertyPaymentDetailsBO;
import app.norranix.bill.bo.SocietyPropertyPaymentBO;
import app.norranix.collection.api.dao.CollectionDaoAPI;

import java.util.Date;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Hibernate implementation of {@link CollectionDaoAPI}, over the current session of the session factory.
 */
public class CollectionDaoImpl implements CollectionDaoAPI {

	@Autowired
	private SessionFactory sessionFactory;

	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public void getCountOfSocietyPropertyPaymentListBOFromBillId(Long propertyBillId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public PropertyPaymentDetailsBO getPropertyPaymentDetailsBO(Long propertyPaymentDetailsBOId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PropertyPaymentDetailsBO> getPropertyPaymentDetailsBOList(Long societyPropertyPaymentId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PropertyPaymentDetailsBO> getPropertyPaymentReceiptBOList(Long propertyBillId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public SocietyPropertyPaymentBO getSocietyPropertyPaymentBO(Long propertyPaymentBOId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PropertyPaymentDetailsBO> getSocietyPropertyPaymentBOListByPropertyId(Long propertyId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyPropertyPaymentBO> getSocietyPropertyPaymentListBOFromBillId(Long propertyBillId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List getSocietyTransactionClearanceList(Long societyId, List<Integer> clearanceStatusTypeList, List<Long> accountDimentionSubTypeIdList, Date startFYDate, Date endFYDate) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyPropertyPaymentBO> showPropertyBillPaymentDetailsGridByDate(Long societyId, Date startDate, Date endDate) {
		throw new UnsupportedOperationException("TODO");
	}
}
