/*
 * Declares the report reads over a society's bills, receipts and accounts. Ten methods come in
 * pairs: a society-wide version and one narrowed to a user. Each pair takes either fiscal start
 * and end dates or a single bill period. Most return raw lists whose row shape the implementation
 * sets.
 */
package app.norranix.reports.api.dao;

import app.norranix.bill.bo.PropertyPaymentDetailsBO;
import app.norranix.bill.bo.SocietyPropertyPaymentBO;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ReportDaoAPI {

	public List getFinancialStatmentGridDetails(Long societyId);

	public List getSocietyMonthlyMemberBillsReceiptTotal(Long societyId, Date startFYDate, Date endFYDate);

	public List getSocietyMonthlyMemberBillsReceiptTotal(Long societyId, Long userID, Date startFYDate, Date endFYDate);

	public List getSocietyMonthlySummaryBillsReportBillFieldHeader(Long societyId, Integer billType, Date billPeriod);

	public List getSocietyMonthlySummaryBillsReportBillFieldHeader(Long societyId, Integer billType, Long currentUserId, Date billPeriod);

	public List getSocietyMonthlySummaryBillsReportBillFieldValue(Long societyId, Integer billType, Date billPeriod);

	public List getSocietyMonthlySummaryBillsReportBillFieldValue(Long societyId, Integer billType, Long currentUserId, Date billPeriod);

	public List getSocietyMonthlySummaryBillsReportData(Long societyId, Integer billType, Date startFYDate, Date endFYDate);

	public List getSocietyMonthlySummaryBillsReportData(Long societyId, Integer billType, Long userID, Date startFYDate, Date endFYDate);

	public List<SocietyPropertyPaymentBO> getSocietyMonthlySummaryMemberBillReceiptReportData(Long societyId, Date billPeriod);

	/**
	 * The per-user overload returns PropertyPaymentDetailsBO rows, while the society-wide one
	 * returns SocietyPropertyPaymentBO rows.
	 */
	public List<PropertyPaymentDetailsBO> getSocietyMonthlySummaryMemberBillReceiptReportData(Long societyId, Long userId, Date billPeriod);

	public Map<String, Double> getSocietyMonthlySummaryOtherBillDetailsCountMap(Long societyId, Integer billType, Date billPeriod);

	public List getSocietyTrailBalanceGridDetails(Long societyId);
}
