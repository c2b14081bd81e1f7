package app.norranix.reports.impl.daoimpl;

import app.norranix.account.bo.AccountDimentionType;
import app.norranix.account.bo.JournalEntityType;
import app.norranix.bill.bo.ClearanceStatus;
import app.norranix.bill.bo.PropertyPaymentDetailsBO;
import app.norranix.bill.bo.SocietyPropertyPaymentBO;
import app.norranix.reports.api.dao.ReportDaoAPI;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Hibernate implementation of {@link ReportDaoAPI}, over the current session of the session factory.
 * <p>
 * A bill period is the bill info rows of a society starting in one month (billFromPeriod). A
 * receipt belongs to the latest bill period started on or before its payment date whose window,
 * from its first day to the end of the month of its last to-period, holds that date; so each
 * receipt counts in one period at most. Receipts whose cheque bounced are left out. The user
 * overloads keep to the properties mapped to the user.
 */
public class ReportDaoImpl implements ReportDaoAPI {

	private static final String USER_PROPERTY = " and exists (select up.userPropertyId from UserPropertyBO up"
			+ " where up.userBO.userId = :userId and up.societyPropertyBO = %s)";

	private static final String NOT_BOUNCED = " and not exists (select j.societyJournalAccountId from SocietyJournalAccountBO j"
			+ " where j.journalEntityTypeId = :billPayment and j.journalEntityId = p.societyPropertyPaymentId"
			+ " and j.clearanceStatus = :bounced)";

	private static final String PERIOD_BILLS = " from PropertyBillBO b join b.propertyBillInfoBO i where i.societyBO.societyId = :societyId"
			+ " and i.billType = :billType and i.billFromPeriod >= :from and i.billFromPeriod < :to";

	private static final String PERIOD_DETAILS = " from PropertyBillDetailBO d join d.accountLedgerSubTypeBO s join d.propertyBillBO b"
			+ " join b.propertyBillInfoBO i join b.propertyBO p left join p.propertySubAccountLedgerBO l"
			+ " where i.societyBO.societyId = :societyId and i.billType = :billType and i.billFromPeriod >= :from and i.billFromPeriod < :to";

	@Autowired
	private SessionFactory sessionFactory;

	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	/**
	 * One row per fiscal year of the society's ledger balances: { Integer fiscal year, income,
	 * expenditure, surplus (income - expenditure, negative for a deficit), assets, liabilities,
	 * members' dues }, all Double. Income and expenditure are the year's postings on income and
	 * expense ledgers; each balance-sheet ledger (assets, liability, P&amp;L, member, duties and
	 * taxes) counts its year-end net balance (opening plus the year's postings) as an asset when
	 * debit and as a liability when credit; members' dues are the member ledgers' net debit.
	 */
	@Override
	public List getFinancialStatmentGridDetails(Long societyId) {
		TreeMap<Integer, Object[]> years = new TreeMap<Integer, Object[]>();
		for (Object balance : ledgerBalances(societyId)) {
			Object[] row = (Object[]) balance;
			Object[] year = yearRow(years, (Integer) row[0]);
			Integer dimension = (Integer) row[1];
			double net = amount(row[2]) + amount(row[4]) - amount(row[3]) - amount(row[5]);
			if (AccountDimentionType.INCOME.equals(dimension)) {
				add(year, 1, amount(row[5]) - amount(row[4]));
				add(year, 3, amount(row[5]) - amount(row[4]));
			} else if (AccountDimentionType.EXPENSE.equals(dimension)) {
				add(year, 2, amount(row[4]) - amount(row[5]));
				add(year, 3, amount(row[5]) - amount(row[4]));
			} else {
				add(year, net > 0 ? 4 : 5, Math.abs(net));
				if (AccountDimentionType.MEMBER.equals(dimension)) {
					add(year, 6, net);
				}
			}
		}
		return new ArrayList<Object[]>(years.values());
	}

	@Override
	public List getSocietyMonthlyMemberBillsReceiptTotal(Long societyId, Date startFYDate, Date endFYDate) {
		return receiptTotals(societyId, null, startFYDate, endFYDate);
	}

	@Override
	public List getSocietyMonthlyMemberBillsReceiptTotal(Long societyId, Long userID, Date startFYDate, Date endFYDate) {
		return receiptTotals(societyId, userID, startFYDate, endFYDate);
	}

	@Override
	public List getSocietyMonthlySummaryBillsReportBillFieldHeader(Long societyId, Integer billType, Date billPeriod) {
		return fieldHeaders(societyId, billType, null, billPeriod);
	}

	@Override
	public List getSocietyMonthlySummaryBillsReportBillFieldHeader(Long societyId, Integer billType, Long currentUserId, Date billPeriod) {
		return fieldHeaders(societyId, billType, currentUserId, billPeriod);
	}

	@Override
	public List getSocietyMonthlySummaryBillsReportBillFieldValue(Long societyId, Integer billType, Date billPeriod) {
		return fieldValues(societyId, billType, null, billPeriod);
	}

	@Override
	public List getSocietyMonthlySummaryBillsReportBillFieldValue(Long societyId, Integer billType, Long currentUserId, Date billPeriod) {
		return fieldValues(societyId, billType, currentUserId, billPeriod);
	}

	@Override
	public List getSocietyMonthlySummaryBillsReportData(Long societyId, Integer billType, Date startFYDate, Date endFYDate) {
		return billTotals(societyId, billType, null, startFYDate, endFYDate);
	}

	@Override
	public List getSocietyMonthlySummaryBillsReportData(Long societyId, Integer billType, Long userID, Date startFYDate, Date endFYDate) {
		return billTotals(societyId, billType, userID, startFYDate, endFYDate);
	}

	/**
	 * The receipts of the bill period starting in the month of billPeriod, by payment date, with
	 * the ledger they were received into.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<SocietyPropertyPaymentBO> getSocietyMonthlySummaryMemberBillReceiptReportData(Long societyId, Date billPeriod) {
		TreeMap<Date, Date> windows = receiptWindows(societyId, monthStart(billPeriod, 0));
		Date period = periodStartingIn(windows, billPeriod);
		List<SocietyPropertyPaymentBO> receipts = new ArrayList<SocietyPropertyPaymentBO>();
		if (period != null) {
			for (SocietyPropertyPaymentBO receipt : (List<SocietyPropertyPaymentBO>) receipts("select p from SocietyPropertyPaymentBO p"
					+ " left join fetch p.incomeToSocietyAssetsBO where p.societyBO.societyId = :societyId",
					" order by p.paymentDate, p.sequenceNumber, p.societyPropertyPaymentId", societyId, period, windows.get(period)).list()) {
				if (period.equals(periodOf(windows, receipt.getPaymentDate()))) {
					receipts.add(receipt);
				}
			}
		}
		return receipts;
	}

	/**
	 * The user's receipt lines, one per property paid for, of the bill period starting in the
	 * month of billPeriod, by payment date.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<PropertyPaymentDetailsBO> getSocietyMonthlySummaryMemberBillReceiptReportData(Long societyId, Long userId, Date billPeriod) {
		TreeMap<Date, Date> windows = receiptWindows(societyId, monthStart(billPeriod, 0));
		Date period = periodStartingIn(windows, billPeriod);
		List<PropertyPaymentDetailsBO> receiptLines = new ArrayList<PropertyPaymentDetailsBO>();
		if (period != null) {
			for (PropertyPaymentDetailsBO line : (List<PropertyPaymentDetailsBO>) receipts("select d from PropertyPaymentDetailsBO d"
					+ " join fetch d.societyPropertyPaymentBO p left join fetch p.incomeToSocietyAssetsBO"
					+ " where p.societyBO.societyId = :societyId" + String.format(USER_PROPERTY, "d.societyPropertyBO"),
					" order by p.paymentDate, p.sequenceNumber, d.propertyPaymentDetailsId",
					societyId, period, windows.get(period)).setParameter("userId", userId).list()) {
				if (period.equals(periodOf(windows, line.getSocietyPropertyPaymentBO().getPaymentDate()))) {
					receiptLines.add(line);
				}
			}
		}
		return receiptLines;
	}

	/**
	 * How many bills of the period carry IGST (key SERVICE_TAX), CGST (SERVICE_TAX_EDUCATION_CESS),
	 * SGST (SERVICE_TAX_SEC_EDUCATION_CESS) and interest (INTEREST_ON_BILL_DUE); every key is
	 * present, 0.0 when no bill has the amount.
	 */
	@Override
	public Map<String, Double> getSocietyMonthlySummaryOtherBillDetailsCountMap(Long societyId, Integer billType, Date billPeriod) {
		Object[] counts = (Object[]) periodQuery("select sum(case when b.totalIGST <> 0 then 1 else 0 end),"
				+ " sum(case when b.totalCGST <> 0 then 1 else 0 end), sum(case when b.totalSGST <> 0 then 1 else 0 end),"
				+ " sum(case when b.interestAmount <> 0 then 1 else 0 end)" + PERIOD_BILLS, societyId, billType, null, billPeriod)
				.uniqueResult();
		String[] keys = { "SERVICE_TAX", "SERVICE_TAX_EDUCATION_CESS", "SERVICE_TAX_SEC_EDUCATION_CESS", "INTEREST_ON_BILL_DUE" };
		Map<String, Double> countMap = new HashMap<String, Double>();
		for (int i = 0; i < keys.length; i++) {
			countMap.put(keys[i], amount(counts[i]));
		}
		return countMap;
	}

	/**
	 * One row per fiscal year of the society's ledger balances: { Integer fiscal year, opening
	 * debit, opening credit, debit postings, credit postings, closing debit, closing credit }, all
	 * Double. Postings are each ledger's net postings of the year as kept in its balance row, except
	 * on the P&amp;L ledger whose postings repeat the income and expense ledgers; each ledger's
	 * closing balance (opening plus postings) counts on its net side.
	 */
	@Override
	public List getSocietyTrailBalanceGridDetails(Long societyId) {
		TreeMap<Integer, Object[]> years = new TreeMap<Integer, Object[]>();
		for (Object balance : ledgerBalances(societyId)) {
			Object[] row = (Object[]) balance;
			Object[] year = yearRow(years, (Integer) row[0]);
			boolean postings = !AccountDimentionType.P_AND_L.equals(row[1]);
			add(year, 1, amount(row[2]));
			add(year, 2, amount(row[3]));
			add(year, 3, postings ? amount(row[4]) : 0);
			add(year, 4, postings ? amount(row[5]) : 0);
			double net = amount(row[2]) - amount(row[3]) + (postings ? amount(row[4]) - amount(row[5]) : 0);
			add(year, net > 0 ? 5 : 6, Math.abs(net));
		}
		return new ArrayList<Object[]>(years.values());
	}

	/**
	 * { fiscal year, dimension type, opening debit, opening credit, closing debit, closing credit }
	 * of every ledger balance row of the society.
	 */
	private List<?> ledgerBalances(Long societyId) {
		return getSession().createQuery("select l.fiscalYear, m.accountDimentionTypeId, l.openingDebitBalance, l.openingCreditBalance,"
				+ " l.closingDebitBalance, l.closingCreditBalance from LedgerOpeningClosingAmountBO l join l.societyLedgerAccountMappingBO m"
				+ " where m.societyBO.societyId = :societyId and l.fiscalYear is not null").setParameter("societyId", societyId).list();
	}

	private static Object[] yearRow(TreeMap<Integer, Object[]> years, Integer fiscalYear) {
		Object[] year = years.get(fiscalYear);
		if (year == null) {
			year = new Object[] { fiscalYear, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
			years.put(fiscalYear, year);
		}
		return year;
	}

	private static void add(Object[] row, int index, double value) {
		row[index] = (Double) row[index] + value;
	}

	private static double amount(Object value) {
		return value == null ? 0.0 : ((Number) value).doubleValue();
	}

	/**
	 * { Date bill from-period, Date bill generation date, Double sum of bill totals } per bill info
	 * of the type starting within the fiscal year, by period.
	 */
	private List<?> billTotals(Long societyId, Integer billType, Long userId, Date startFYDate, Date endFYDate) {
		Query query = getSession().createQuery("select i.billFromPeriod, i.billGenerationDate, sum(b.billTotalAmount)"
				+ " from PropertyBillBO b join b.propertyBillInfoBO i where i.societyBO.societyId = :societyId and i.billType = :billType"
				+ " and i.billFromPeriod between :start and :end" + (userId != null ? String.format(USER_PROPERTY, "b.propertyBO") : "")
				+ " group by i.propertyBillInfoId, i.billFromPeriod, i.billGenerationDate order by i.billFromPeriod, i.propertyBillInfoId")
				.setParameter("societyId", societyId).setParameter("billType", billType).setParameter("start", startFYDate)
				.setParameter("end", endFYDate);
		return userId != null ? query.setParameter("userId", userId).list() : query.list();
	}

	/**
	 * { Long ledger sub type id, String ledger title } of each bill field billed in the period, by
	 * id, the order of the value rows.
	 */
	private List<?> fieldHeaders(Long societyId, Integer billType, Long userId, Date billPeriod) {
		return periodQuery("select distinct s.accountLedgerSubTypeId, s.ledgerTypeTitle" + PERIOD_DETAILS
				+ (userId != null ? String.format(USER_PROPERTY, "p") : "") + " order by s.accountLedgerSubTypeId", societyId, billType,
				userId, billPeriod).list();
	}

	/**
	 * { SocietyPropertyBO, Long ledger sub type id, Double field value, PropertyBillBO, the
	 * property's AccountLedgerSubTypeBO } of each bill field line of the period, grouped by property
	 * (by its id) and by field id within it.
	 */
	private List<?> fieldValues(Long societyId, Integer billType, Long userId, Date billPeriod) {
		return periodQuery("select p, s.accountLedgerSubTypeId, d.billTemplateFieldValue, b, l" + PERIOD_DETAILS
				+ (userId != null ? String.format(USER_PROPERTY, "p") : "")
				+ " order by p.societyPropertyId, s.accountLedgerSubTypeId, d.propertyBillDetailId", societyId, billType, userId, billPeriod)
				.list();
	}

	/**
	 * The query over the bill infos of the type whose from-period falls in the month of billPeriod.
	 */
	private Query periodQuery(String hql, Long societyId, Integer billType, Long userId, Date billPeriod) {
		Date from = monthStart(billPeriod, 0);
		Query query = getSession().createQuery(hql).setParameter("societyId", societyId).setParameter("billType", billType)
				.setParameter("from", from).setParameter("to", monthStart(from, 1));
		return userId != null ? query.setParameter("userId", userId) : query;
	}

	/**
	 * { Date bill from-period, Double receipts total } for each bill period of the fiscal year that
	 * has receipts, by period; with a user, the amounts of his properties' receipt lines.
	 */
	private List<Object[]> receiptTotals(Long societyId, Long userId, Date startFYDate, Date endFYDate) {
		TreeMap<Date, Date> windows = new TreeMap<Date, Date>(receiptWindows(societyId, startFYDate).headMap(endFYDate, true));
		List<Object[]> totals = new ArrayList<Object[]>();
		if (windows.isEmpty()) {
			return totals;
		}
		Date to = Collections.max(windows.values());
		Query query = userId == null
				? receipts("select p.paymentDate, p.totalPaymentAmount from SocietyPropertyPaymentBO p"
						+ " where p.societyBO.societyId = :societyId", "", societyId, windows.firstKey(), to)
				: receipts("select p.paymentDate, d.paymentArrearAmount, d.paymentInterestAmount, d.paymentAmount"
						+ " from PropertyPaymentDetailsBO d join d.societyPropertyPaymentBO p where p.societyBO.societyId = :societyId"
						+ String.format(USER_PROPERTY, "d.societyPropertyBO"), "", societyId, windows.firstKey(), to)
						.setParameter("userId", userId);
		TreeMap<Date, Double> periodTotals = new TreeMap<Date, Double>();
		for (Object receipt : query.list()) {
			Object[] row = (Object[]) receipt;
			Date period = periodOf(windows, (Date) row[0]);
			if (period != null) {
				double total = periodTotals.containsKey(period) ? periodTotals.get(period) : 0.0;
				for (int i = 1; i < row.length; i++) {
					total += amount(row[i]);
				}
				periodTotals.put(period, total);
			}
		}
		for (Map.Entry<Date, Double> periodTotal : periodTotals.entrySet()) {
			totals.add(new Object[] { periodTotal.getKey(), periodTotal.getValue() });
		}
		return totals;
	}

	/**
	 * The society's receipts, not bounced, paid within [from, to).
	 */
	private Query receipts(String select, String order, Long societyId, Date from, Date to) {
		return getSession().createQuery(select + " and p.paymentDate >= :from and p.paymentDate < :to" + NOT_BOUNCED + order)
				.setParameter("societyId", societyId).setParameter("from", from).setParameter("to", to)
				.setParameter("billPayment", JournalEntityType.BILL_PAYMENT).setParameter("bounced", ClearanceStatus.CLEARANCE_BOUNCE);
	}

	/**
	 * The society's bill periods starting from the given date, each keyed by the from-period of
	 * its first bill info and mapped to the end (exclusive) of its receipts: the month after the
	 * last to-period of its bill infos.
	 */
	private TreeMap<Date, Date> receiptWindows(Long societyId, Date from) {
		List<?> periods = getSession().createQuery("select i.billFromPeriod, max(i.billToPeriod) from PropertyBillInfoBO i"
				+ " where i.societyBO.societyId = :societyId and i.billFromPeriod >= :from group by i.billFromPeriod"
				+ " order by i.billFromPeriod").setParameter("societyId", societyId).setParameter("from", from).list();
		TreeMap<Date, Date> windows = new TreeMap<Date, Date>();
		Date first = null;
		for (Object period : periods) {
			Object[] row = (Object[]) period;
			Date end = monthStart(row[1] != null ? (Date) row[1] : (Date) row[0], 1);
			if (first == null || !monthStart(first, 0).equals(monthStart((Date) row[0], 0))) {
				first = (Date) row[0];
			}
			if (!windows.containsKey(first) || windows.get(first).before(end)) {
				windows.put(first, end);
			}
		}
		return windows;
	}

	/**
	 * The first of the windows when its bill period starts in the month of billPeriod, else null.
	 */
	private static Date periodStartingIn(TreeMap<Date, Date> windows, Date billPeriod) {
		return windows.isEmpty() || !windows.firstKey().before(monthStart(billPeriod, 1)) ? null : windows.firstKey();
	}

	/**
	 * The latest started bill period whose receipt window holds the payment date, or null.
	 */
	private static Date periodOf(TreeMap<Date, Date> windows, Date paymentDate) {
		for (Map.Entry<Date, Date> window = windows.floorEntry(paymentDate); window != null; window = windows.lowerEntry(window.getKey())) {
			if (paymentDate.before(window.getValue())) {
				return window.getKey();
			}
		}
		return null;
	}

	/**
	 * The first moment of the month of date, moved by the given number of months.
	 */
	private static Date monthStart(Date date, int months) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.add(Calendar.MONTH, months);
		return calendar.getTime();
	}
}
