package app.norranix.reports.impl.daoimpl;

import app.norranix.bill.bo.PropertyPaymentDetailsBO;
import app.norranix.bill.bo.SocietyPropertyPaymentBO;
import app.norranix.reports.api.dao.ReportDaoAPI;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Hibernate implementation of {@link ReportDaoAPI}, over the current session of the session factory.
 */
public class ReportDaoImpl implements ReportDaoAPI {

	@Autowired
	private SessionFactory sessionFactory;

	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public List getFinancialStatmentGridDetails(Long societyId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List getSocietyMonthlyMemberBillsReceiptTotal(Long societyId, Date startFYDate, Date endFYDate) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List getSocietyMonthlyMemberBillsReceiptTotal(Long societyId, Long userID, Date startFYDate, Date endFYDate) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List getSocietyMonthlySummaryBillsReportBillFieldHeader(Long societyId, Integer billType, Date billPeriod) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List getSocietyMonthlySummaryBillsReportBillFieldHeader(Long societyId, Integer billType, Long currentUserId, Date billPeriod) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List getSocietyMonthlySummaryBillsReportBillFieldValue(Long societyId, Integer billType, Date billPeriod) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List getSocietyMonthlySummaryBillsReportBillFieldValue(Long societyId, Integer billType, Long currentUserId, Date billPeriod) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List getSocietyMonthlySummaryBillsReportData(Long societyId, Integer billType, Date startFYDate, Date endFYDate) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List getSocietyMonthlySummaryBillsReportData(Long societyId, Integer billType, Long userID, Date startFYDate, Date endFYDate) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyPropertyPaymentBO> getSocietyMonthlySummaryMemberBillReceiptReportData(Long societyId, Date billPeriod) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PropertyPaymentDetailsBO> getSocietyMonthlySummaryMemberBillReceiptReportData(Long societyId, Long userId, Date billPeriod) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Map<String, Double> getSocietyMonthlySummaryOtherBillDetailsCountMap(Long societyId, Integer billType, Date billPeriod) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List getSocietyTrailBalanceGridDetails(Long societyId) {
		throw new UnsupportedOperationException("TODO");
	}
}
