package app.norranix.collection.impl.daoimpl;

import app.norranix.account.bo.JournalEntryDetailsType;
import app.norranix.bill.bo.PropertyPaymentDetailsBO;
import app.norranix.bill.bo.SocietyPropertyPaymentBO;
import app.norranix.collection.api.dao.CollectionDaoAPI;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Hibernate implementation of {@link CollectionDaoAPI}, over the current session of the session factory.
 */
public class CollectionDaoImpl implements CollectionDaoAPI {

	/** Payment lines against a bill, through the maintenance or the supplementary bill link. */
	private static final String LINES_OF_BILL = "(d.propertyBillBO.propertybillId = :billId or d.propertySupplementaryBillBO.propertybillId = :billId)";

	@Autowired
	private SessionFactory sessionFactory;

	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	/** Counts the payments {@link #getSocietyPropertyPaymentListBOFromBillId} returns. */
	@Override
	public Long getCountOfSocietyPropertyPaymentListBOFromBillId(Long propertyBillId) {
		return (Long) getSession().createQuery("select count(distinct d.societyPropertyPaymentBO.societyPropertyPaymentId)"
				+ " from PropertyPaymentDetailsBO d where " + LINES_OF_BILL).setParameter("billId", propertyBillId).uniqueResult();
	}

	@Override
	public PropertyPaymentDetailsBO getPropertyPaymentDetailsBO(Long propertyPaymentDetailsBOId) {
		return (PropertyPaymentDetailsBO) getSession().get(PropertyPaymentDetailsBO.class, propertyPaymentDetailsBOId);
	}

	/** The lines of the payment, in the order they were entered. */
	@Override
	@SuppressWarnings("unchecked")
	public List<PropertyPaymentDetailsBO> getPropertyPaymentDetailsBOList(Long societyPropertyPaymentId) {
		return getSession().createQuery("from PropertyPaymentDetailsBO d where d.societyPropertyPaymentBO.societyPropertyPaymentId = :paymentId"
				+ " order by d.propertyPaymentDetailsId").setParameter("paymentId", societyPropertyPaymentId).list();
	}

	/** The payment lines against the bill, with their payments, in payment date order. */
	@Override
	@SuppressWarnings("unchecked")
	public List<PropertyPaymentDetailsBO> getPropertyPaymentReceiptBOList(Long propertyBillId) {
		return getSession().createQuery("select d from PropertyPaymentDetailsBO d join fetch d.societyPropertyPaymentBO p where " + LINES_OF_BILL
				+ " order by p.paymentDate, d.propertyPaymentDetailsId").setParameter("billId", propertyBillId).list();
	}

	@Override
	public SocietyPropertyPaymentBO getSocietyPropertyPaymentBO(Long propertyPaymentBOId) {
		return (SocietyPropertyPaymentBO) getSession().get(SocietyPropertyPaymentBO.class, propertyPaymentBOId);
	}

	/** The payment lines of the property, with their payments, in payment date order. */
	@Override
	@SuppressWarnings("unchecked")
	public List<PropertyPaymentDetailsBO> getSocietyPropertyPaymentBOListByPropertyId(Long propertyId) {
		return getSession().createQuery("select d from PropertyPaymentDetailsBO d join fetch d.societyPropertyPaymentBO p"
				+ " where d.societyPropertyBO.societyPropertyId = :propertyId order by p.paymentDate, d.propertyPaymentDetailsId")
				.setParameter("propertyId", propertyId).list();
	}

	/** The payments with a line against the bill, in payment date order. */
	@Override
	@SuppressWarnings("unchecked")
	public List<SocietyPropertyPaymentBO> getSocietyPropertyPaymentListBOFromBillId(Long propertyBillId) {
		return getSession().createQuery("from SocietyPropertyPaymentBO p where p.societyPropertyPaymentId in (select d.societyPropertyPaymentBO.societyPropertyPaymentId"
				+ " from PropertyPaymentDetailsBO d where " + LINES_OF_BILL + ") order by p.paymentDate, p.societyPropertyPaymentId")
				.setParameter("billId", propertyBillId).list();
	}

	/**
	 * Rows of [journal, debit (BY) line, credit (TO) line] for the society's journals with a
	 * clearance status of the list, dated between the dates, that debit or credit one of the bank
	 * ledgers: one row per journal, pairing the bank line with the first line of the other side
	 * (without a ledger list, the first line of each side).
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Object[]> getSocietyTransactionClearanceList(Long societyId, List<Integer> clearanceStatusTypeList, List<Long> accountDimentionSubTypeIdList, Date startFYDate, Date endFYDate) {
		if (clearanceStatusTypeList != null && clearanceStatusTypeList.isEmpty() || accountDimentionSubTypeIdList != null && accountDimentionSubTypeIdList.isEmpty()) {
			return new ArrayList<Object[]>();
		}
		String firstLine = "%s.journalAccountDetailsId = (select min(x.journalAccountDetailsId) from JournalAccountDetailsBO x"
				+ " where x.societyJournalAccountBO = j and x.journalAccountDetailsType = :%s)";
		String pairing = accountDimentionSubTypeIdList == null ? String.format(firstLine, "dr", "by") + " and " + String.format(firstLine, "cr", "to")
				: "((drm.accountDimentionSubTypeId in (:bankLedgerIds) and " + String.format(firstLine, "cr", "to") + ")"
						+ " or (crm.accountDimentionSubTypeId in (:bankLedgerIds) and drm.accountDimentionSubTypeId not in (:bankLedgerIds) and "
						+ String.format(firstLine, "dr", "by") + "))";
		Query query = getSession().createQuery("select j, dr, cr from SocietyJournalAccountBO j, JournalAccountDetailsBO dr join dr.societyLedgerAccountMappingBO drm,"
				+ " JournalAccountDetailsBO cr join cr.societyLedgerAccountMappingBO crm"
				+ " where dr.societyJournalAccountBO = j and cr.societyJournalAccountBO = j and dr.journalAccountDetailsType = :by and cr.journalAccountDetailsType = :to"
				+ " and j.societyBO.societyId = :societyId and j.journalCreationDate >= :startDate and j.journalCreationDate <= :endDate"
				+ (clearanceStatusTypeList == null ? "" : " and j.clearanceStatus in (:statuses)") + " and " + pairing
				+ " order by j.journalCreationDate, j.societyJournalAccountId")
				.setParameter("by", JournalEntryDetailsType.BY).setParameter("to", JournalEntryDetailsType.TO).setParameter("societyId", societyId)
				.setParameter("startDate", startFYDate).setParameter("endDate", endFYDate);
		if (clearanceStatusTypeList != null) {
			query.setParameterList("statuses", clearanceStatusTypeList);
		}
		if (accountDimentionSubTypeIdList != null) {
			query.setParameterList("bankLedgerIds", accountDimentionSubTypeIdList);
		}
		return query.list();
	}

	/** The society's payments dated between the dates, in payment date order. */
	@Override
	@SuppressWarnings("unchecked")
	public List<SocietyPropertyPaymentBO> showPropertyBillPaymentDetailsGridByDate(Long societyId, Date startDate, Date endDate) {
		return getSession().createQuery("from SocietyPropertyPaymentBO p where p.societyBO.societyId = :societyId"
				+ " and p.paymentDate >= :startDate and p.paymentDate <= :endDate order by p.paymentDate, p.sequenceNumber, p.societyPropertyPaymentId")
				.setParameter("societyId", societyId).setParameter("startDate", startDate).setParameter("endDate", endDate).list();
	}
}
