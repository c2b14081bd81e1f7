/*
 * Checks the report DAO's monthly bill and receipt summaries, its per-flat bill field reads, and
 * its trial balance and financial statement against rows this test saves through the Hibernate
 * current session. The @Before method builds one society with two owned flats, two ledger fields
 * and bills in several periods. Each test adds receipts, journal rows or ledger balances, flushes,
 * then calls the DAO and checks the result rows by position, usually as Object arrays read through
 * assertRow. Because the class is @Transactional, Spring rolls back each test's transaction, so
 * the saved rows never outlive a test.
 */
package app.norranix.reports.impl.daoimpl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.norranix.account.bo.AccountDimentionType;
import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.JournalEntityType;
import app.norranix.account.bo.LedgerOpeningClosingAmountBO;
import app.norranix.account.bo.SocietyJournalAccountBO;
import app.norranix.account.bo.SocietyLedgerAccountMappingBO;
import app.norranix.bill.bo.ClearanceStatus;
import app.norranix.bill.bo.PropertyBillBO;
import app.norranix.bill.bo.PropertyBillDetailBO;
import app.norranix.bill.bo.PropertyBillInfoBO;
import app.norranix.bill.bo.PropertyPaymentDetailsBO;
import app.norranix.bill.bo.SocietyPropertyPaymentBO;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import app.norranix.reports.api.dao.ReportDaoAPI;
import app.norranix.society.bo.SocietyBO;
import app.norranix.society.bo.SocietyBuildingBO;
import app.norranix.society.bo.SocietyBuildingLevelBO;
import app.norranix.society.bo.SocietyPropertyBO;
import app.norranix.user.bo.UserBO;
import app.norranix.user.bo.UserPropertyBO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = { "classpath:persistence-context.xml", "classpath:dao-context.xml" })
@Transactional
public class ReportDaoImplTest {

	// The 2024 fiscal range is passed to every summary query that takes a range; the March bill
	// saved in setup is expected to fall outside it.
	private static final Date FY_START = CommonUtilImpl.returnFiscalStartDate(2024);
	private static final Date FY_END = CommonUtilImpl.returnFiscalEndDate(2024);

	@Autowired
	private ReportDaoAPI reportDao;

	// Gives the current session the entities are saved in; the assertSame checks expect the DAO to
	// return these very instances.
	@Autowired
	private SessionFactory sessionFactory;

	// Set by bills() before each test; the trial balance test reassigns it so that later saves go
	// to a second society.
	private SocietyBO society;
	private SocietyPropertyBO flat1;
	private SocietyPropertyBO flat2;
	private UserBO owner1;
	private UserBO owner2;
	// Two ledger sub-types used as bill fields; their ids are the keys the bill field header and
	// value rows carry.
	private AccountLedgerSubTypeBO maintenance;
	private AccountLedgerSubTypeBO water;
	// Kept so that the bill field value rows can be checked for identity against the bill they
	// came from.
	private PropertyBillBO april1;
	private PropertyBillBO april2;

	/**
	 * Maintenance bills for April to June and for July, a supplementary bill for May, and a March
	 * bill of the year before, on two flats of two owners.
	 */
	@Before
	public void bills() {
		society = society();
		owner1 = user("Owner one");
		owner2 = user("Owner two");
		flat1 = flat(society, owner1);
		flat2 = flat(society, owner2);
		maintenance = ledger("Maintenance");
		water = ledger("Water");
		// A type-1 period from April to June; billInfo dates its generation four days after the
		// start, so April 5.
		PropertyBillInfoBO april = billInfo(1, date(2024, 4, 1), date(2024, 6, 1));
		// Flat 1 owes 1000 with tax 18 (CGST 9) and no interest, flat 2 owes 500 with interest 25
		// and no tax; both fall in the April row, 1000 + 500 = 1500.
		april1 = bill(april, flat1, 1000.0, 18.0, 0.0);
		april2 = bill(april, flat2, 500.0, 0.0, 25.0);
		detail(april1, maintenance, 800.0);
		detail(april1, water, 200.0);
		detail(april2, maintenance, 500.0);
		// A type-2 bill for May on flat 1 with a single Water field; the type-1 queries skip it
		// and the type-2 ones see only it.
		detail(bill(billInfo(2, date(2024, 5, 1), date(2024, 5, 1)), flat1, 300.0, 0.0, 0.0), water, 300.0);
		// A July bill with no detail rows, which makes the second type-1 row (700).
		bill(billInfo(1, date(2024, 7, 1), date(2024, 7, 1)), flat2, 700.0, 0.0, 0.0);
		// Dated before FY_START, so no range query is expected to return it.
		bill(billInfo(1, date(2024, 3, 1), date(2024, 3, 1)), flat1, 90.0, 0.0, 0.0);
	}

	@Test
	public void billTotalsAndReceiptTotalsAreKeyedByTheSameBillPeriods() {
		// April 10 and June 20 both fall inside the April–June period; May 15 is expected under
		// the May period, July 3 under July, and August 2 under no period at all.
		SocietyPropertyPaymentBO aprilReceipt = receipt(date(2024, 4, 10), flat1, 100.0);
		SocietyPropertyPaymentBO mayReceipt = receipt(date(2024, 5, 15), flat2, 50.0);
		SocietyPropertyPaymentBO juneReceipt = receipt(date(2024, 6, 20), flat1, 30.0);
		receipt(date(2024, 7, 3), flat2, 70.0);
		receipt(date(2024, 8, 2), flat2, 5.0);
		// A 999 receipt whose journal row is marked bounced; the April total of 130 (100 + 30)
		// leaves it out, while juneReceipt counts with no journal row at all.
		SocietyPropertyPaymentBO bounced = receipt(date(2024, 4, 12), flat1, 999.0);
		journal(bounced, ClearanceStatus.CLEARANCE_BOUNCE);
		journal(aprilReceipt, ClearanceStatus.CLEARANCE_OK);
		// Flushes so that the DAO's queries see the receipts and journal rows written in this
		// transaction.
		session().flush();
		Long societyId = society.getSocietyId();

		// Type-1 bills summed per period in the fiscal range; each row is period start, generation
		// date and total.
		List<?> bills = reportDao.getSocietyMonthlySummaryBillsReportData(societyId, 1, FY_START, FY_END);
		assertRow(bills.get(0), date(2024, 4, 1), date(2024, 4, 5), 1500.0);
		assertRow(bills.get(1), date(2024, 7, 1), date(2024, 7, 5), 700.0);
		assertEquals(2, bills.size());
		// The owner overload keeps only owner1's flat, so April shows 1000 and the July bill of
		// flat 2 drops out.
		List<?> ownerBills = reportDao.getSocietyMonthlySummaryBillsReportData(societyId, 1, owner1.getUserId(), FY_START, FY_END);
		assertEquals(1, ownerBills.size());
		assertRow(ownerBills.get(0), date(2024, 4, 1), date(2024, 4, 5), 1000.0);

		// Receipt totals per bill period, as period start and summed amount, with no row for
		// August.
		List<?> receipts = reportDao.getSocietyMonthlyMemberBillsReceiptTotal(societyId, FY_START, FY_END);
		assertEquals(3, receipts.size());
		assertRow(receipts.get(0), date(2024, 4, 1), 130.0);
		assertRow(receipts.get(1), date(2024, 5, 1), 50.0);
		assertRow(receipts.get(2), date(2024, 7, 1), 70.0);
		// The July key of the receipt rows equals the July key of the bill rows, so the two lists
		// line up on their first column.
		assertEquals(((Object[]) bills.get(1))[0], ((Object[]) receipts.get(2))[0]);
		// Owner 2 paid in May, July and August; only the May and July periods yield rows.
		List<?> ownerReceipts = reportDao.getSocietyMonthlyMemberBillsReceiptTotal(societyId, owner2.getUserId(), FY_START, FY_END);
		assertEquals(2, ownerReceipts.size());
		assertRow(ownerReceipts.get(0), date(2024, 5, 1), 50.0);

		// The per-period list returns the payments themselves, April's then June's, without the
		// bounced one; the May 15 payment is not in the April list.
		assertEquals(Arrays.asList(aprilReceipt, juneReceipt), reportDao.getSocietyMonthlySummaryMemberBillReceiptReportData(societyId,
				date(2024, 4, 1)));
		assertEquals(Arrays.asList(mayReceipt), reportDao.getSocietyMonthlySummaryMemberBillReceiptReportData(societyId, date(2024, 5, 1)));
		assertTrue(reportDao.getSocietyMonthlySummaryMemberBillReceiptReportData(societyId, date(2024, 8, 1)).isEmpty());
		// The owner overload returns the payment lines of owner1's flat, and the second of them
		// belongs to the June receipt.
		List<PropertyPaymentDetailsBO> ownerLines = reportDao.getSocietyMonthlySummaryMemberBillReceiptReportData(societyId,
				owner1.getUserId(), date(2024, 4, 1));
		assertEquals(2, ownerLines.size());
		assertSame(juneReceipt, ownerLines.get(1).getSocietyPropertyPaymentBO());
		// Owner 2's only early payment is filed under May, so the April list for owner 2 is empty.
		assertTrue(reportDao.getSocietyMonthlySummaryMemberBillReceiptReportData(societyId, owner2.getUserId(), date(2024, 4, 1)).isEmpty());
	}

	@Test
	public void billFieldsAndOtherAmountsOfThePeriodAreReadPerFlat() {
		Long societyId = society.getSocietyId();
		// The distinct ledger fields of the period's bills, as id and title; Maintenance sits on
		// both April bills but appears once.
		List<?> headers = reportDao.getSocietyMonthlySummaryBillsReportBillFieldHeader(societyId, 1, date(2024, 4, 1));
		assertEquals(2, headers.size());
		assertArrayEquals(new Object[] { maintenance.getAccountLedgerSubTypeId(), "Maintenance" }, (Object[]) headers.get(0));
		assertArrayEquals(new Object[] { water.getAccountLedgerSubTypeId(), "Water" }, (Object[]) headers.get(1));
		// Owner 2's April bill only has Maintenance, and the May type-2 period only has Water.
		assertEquals(1, reportDao.getSocietyMonthlySummaryBillsReportBillFieldHeader(societyId, 1, owner2.getUserId(), date(2024, 4, 1)).size());
		assertEquals(1, reportDao.getSocietyMonthlySummaryBillsReportBillFieldHeader(societyId, 2, date(2024, 5, 1)).size());

		// One row per bill detail (flat, ledger id, value, bill), here flat 1's Maintenance, flat
		// 1's Water, then flat 2's Maintenance.
		List<?> values = reportDao.getSocietyMonthlySummaryBillsReportBillFieldValue(societyId, 1, date(2024, 4, 1));
		assertEquals(3, values.size());
		Object[] first = (Object[]) values.get(0);
		assertSame(flat1, first[0]);
		assertEquals(maintenance.getAccountLedgerSubTypeId(), first[1]);
		assertEquals(800.0, (Double) first[2], 0.001);
		assertSame(april1, first[3]);
		assertEquals(water.getAccountLedgerSubTypeId(), ((Object[]) values.get(1))[1]);
		assertSame(april2, ((Object[]) values.get(2))[3]);
		List<?> ownerValues = reportDao.getSocietyMonthlySummaryBillsReportBillFieldValue(societyId, 1, owner2.getUserId(), date(2024, 4, 1));
		assertEquals(1, ownerValues.size());
		assertSame(flat2, ((Object[]) ownerValues.get(0))[0]);

		// april1 carries tax (IGST 18, CGST 9) and april2 carries interest 25, and the expected
		// counts are 1.0 for three keys and 0.0 for the key no bill sets.
		Map<String, Double> counts = reportDao.getSocietyMonthlySummaryOtherBillDetailsCountMap(societyId, 1, date(2024, 4, 1));
		assertEquals(1.0, counts.get("SERVICE_TAX"), 0.001);
		assertEquals(1.0, counts.get("SERVICE_TAX_EDUCATION_CESS"), 0.001);
		assertEquals(0.0, counts.get("SERVICE_TAX_SEC_EDUCATION_CESS"), 0.001);
		assertEquals(1.0, counts.get("INTEREST_ON_BILL_DUE"), 0.001);
		// A period with no bills still yields all four keys, each at zero.
		Map<String, Double> none = reportDao.getSocietyMonthlySummaryOtherBillDetailsCountMap(societyId, 1, date(2024, 8, 1));
		assertEquals(4, none.size());
		assertEquals(0.0, none.get("INTEREST_ON_BILL_DUE"), 0.001);
	}

	@Test
	public void trialBalanceAndFinancialStatementSumTheLedgerBalancesPerFiscalYear() {
		// The balance() arguments are dimension, fiscal year, opening debit, opening credit,
		// closing debit and closing credit.
		balance(AccountDimentionType.ASSETS, 2023, 100.0, 0.0, 0.0, 0.0);
		balance(AccountDimentionType.ASSETS, 2024, 1000.0, 0.0, 200.0, 0.0);
		balance(AccountDimentionType.LIABILITY, 2024, 0.0, 1000.0, 0.0, 0.0);
		balance(AccountDimentionType.INCOME, 2024, 0.0, 0.0, 0.0, 800.0);
		balance(AccountDimentionType.EXPENSE, 2024, 0.0, 0.0, 300.0, 0.0);
		// A null closing credit; the 2024 credit column below still sums to 800.
		balance(AccountDimentionType.MEMBER, 2024, 0.0, 0.0, 300.0, null);
		balance(AccountDimentionType.P_AND_L, 2024, 0.0, 0.0, 0.0, 500.0);
		// Keeps the first society; the balance saved after this goes to a second society, whose
		// 7.0 must not reach the first society's rows.
		SocietyBO other = society;
		society = society();
		balance(AccountDimentionType.ASSETS, 2024, 7.0, 0.0, 0.0, 0.0);
		Long societyId = other.getSocietyId();

		// One row per fiscal year: year, opening debit, opening credit, closing debit, closing
		// credit, then total debit and total credit.
		List<?> trialBalance = reportDao.getSocietyTrailBalanceGridDetails(societyId);
		assertEquals(2, trialBalance.size());
		assertArrayEquals(new Object[] { 2023, 100.0, 0.0, 0.0, 0.0, 100.0, 0.0 }, (Object[]) trialBalance.get(0));
		// For 2024 the closing debit is 200 + 300 + 300 = 800 and the closing credit is 800,
		// without the P_AND_L 500; each total is 1000 + 800 = 1800, and the second society's 7.0
		// is absent from the 1000.
		assertArrayEquals(new Object[] { 2024, 1000.0, 1000.0, 800.0, 800.0, 1800.0, 1800.0 }, (Object[]) trialBalance.get(1));

		// In the 2024 row the 800 matches the income credit; 2023 has only an asset balance, and
		// its 100 shows in the fifth column alone.
		List<?> statement = reportDao.getFinancialStatmentGridDetails(societyId);
		assertEquals(2, statement.size());
		assertArrayEquals(new Object[] { 2024, 800.0, 300.0, 500.0, 1500.0, 1500.0, 300.0 }, (Object[]) statement.get(1));
		assertArrayEquals(new Object[] { 2023, 0.0, 0.0, 0.0, 100.0, 0.0, 0.0 }, (Object[]) statement.get(0));
	}

	private Session session() {
		return sessionFactory.getCurrentSession();
	}

	// Takes a 1-based month and converts it to Calendar's 0-based month; the time is midnight in
	// the default time zone.
	private static Date date(int year, int month, int day) {
		return new GregorianCalendar(year, month - 1, day).getTime();
	}

	// An expected Double is compared within 0.001 against any Number, so sums of another numeric
	// type still match; every other expected value must be a Date and is compared by its
	// milliseconds.
	private static void assertRow(Object row, Object... expected) {
		Object[] actual = (Object[]) row;
		assertEquals(expected.length, actual.length);
		for (int i = 0; i < expected.length; i++) {
			if (expected[i] instanceof Double) {
				assertEquals((Double) expected[i], ((Number) actual[i]).doubleValue(), 0.001);
			} else {
				assertEquals(((Date) expected[i]).getTime(), ((Date) actual[i]).getTime());
			}
		}
	}

	private SocietyBO society() {
		SocietyBO society = new SocietyBO();
		society.setSocietyName("Society");
		session().save(society);
		return society;
	}

	private UserBO user(String name) {
		UserBO user = new UserBO();
		user.setFullName(name);
		session().save(user);
		return user;
	}

	// Saves a building and a level so that the flat belongs to the society through them, then
	// links the owner to the flat through a UserPropertyBO.
	private SocietyPropertyBO flat(SocietyBO society, UserBO owner) {
		SocietyBuildingBO building = new SocietyBuildingBO();
		building.setSocietyBO(society);
		session().save(building);
		SocietyBuildingLevelBO level = new SocietyBuildingLevelBO();
		level.setSocietyBuildingBO(building);
		session().save(level);
		SocietyPropertyBO flat = new SocietyPropertyBO();
		flat.setSocietyBuildingLevelBO(level);
		flat.setPropertyStatus(1);
		session().save(flat);
		UserPropertyBO userProperty = new UserPropertyBO();
		userProperty.setUserBO(owner);
		userProperty.setSocietyPropertyBO(flat);
		session().save(userProperty);
		return flat;
	}

	private AccountLedgerSubTypeBO ledger(String title) {
		AccountLedgerSubTypeBO ledger = new AccountLedgerSubTypeBO();
		ledger.setLedgerTypeTitle(title);
		session().save(ledger);
		return ledger;
	}

	private PropertyBillInfoBO billInfo(int billType, Date from, Date to) {
		PropertyBillInfoBO info = new PropertyBillInfoBO();
		info.setSocietyBO(society);
		info.setBillType(billType);
		info.setBillFromPeriod(from);
		info.setBillToPeriod(to);
		// The generation date is the start plus four days in milliseconds, so April 1 gives April
		// 5; the L keeps the product in long arithmetic.
		info.setBillGenerationDate(new Date(from.getTime() + 4 * 24 * 3600 * 1000L));
		session().save(info);
		return info;
	}

	// The whole of gst goes to IGST and half of it to CGST; SGST is left unset.
	private PropertyBillBO bill(PropertyBillInfoBO info, SocietyPropertyBO flat, double total, double gst, double interest) {
		PropertyBillBO bill = new PropertyBillBO();
		bill.setPropertyBillInfoBO(info);
		bill.setPropertyBO(flat);
		bill.setBillTotalAmount(total);
		bill.setTotalIGST(gst);
		bill.setTotalCGST(gst / 2);
		bill.setInterestAmount(interest);
		session().save(bill);
		return bill;
	}

	private void detail(PropertyBillBO bill, AccountLedgerSubTypeBO field, double value) {
		PropertyBillDetailBO detail = new PropertyBillDetailBO();
		detail.setPropertyBillBO(bill);
		detail.setAccountLedgerSubTypeBO(field);
		detail.setBillTemplateFieldValue(value);
		session().save(detail);
	}

	/**
	 * A receipt for one flat, its line split into principal and interest.
	 */
	private SocietyPropertyPaymentBO receipt(Date paid, SocietyPropertyBO flat, double amount) {
		SocietyPropertyPaymentBO receipt = new SocietyPropertyPaymentBO();
		receipt.setSocietyBO(society);
		receipt.setPaymentDate(paid);
		receipt.setTotalPaymentAmount(amount);
		receipt.setIncomeToSocietyAssetsBO(maintenance);
		session().save(receipt);
		PropertyPaymentDetailsBO line = new PropertyPaymentDetailsBO();
		line.setSocietyPropertyPaymentBO(receipt);
		line.setSocietyPropertyBO(flat);
		// Principal and interest add back up to the receipt total, so 100 splits into 90 and 10.
		line.setPaymentAmount(amount - 10);
		line.setPaymentInterestAmount(10.0);
		session().save(line);
		return receipt;
	}

	// Records the receipt's clearance status in a bill-payment journal row keyed by the receipt
	// id.
	private void journal(SocietyPropertyPaymentBO receipt, Integer clearanceStatus) {
		SocietyJournalAccountBO journal = new SocietyJournalAccountBO();
		journal.setSocietyBO(society);
		journal.setJournalEntityTypeId(JournalEntityType.BILL_PAYMENT);
		journal.setJournalEntityId(receipt.getSocietyPropertyPaymentId());
		journal.setClearanceStatus(clearanceStatus);
		session().save(journal);
	}

	// Each call saves its own mapping in the current society, so every balance sits on a separate
	// ledger; it flushes at once.
	private void balance(Integer dimension, int fiscalYear, Double openingDebit, Double openingCredit, Double debit, Double credit) {
		SocietyLedgerAccountMappingBO mapping = new SocietyLedgerAccountMappingBO();
		mapping.setSocietyBO(society);
		mapping.setAccountDimentionTypeId(dimension);
		session().save(mapping);
		LedgerOpeningClosingAmountBO balance = new LedgerOpeningClosingAmountBO();
		balance.setSocietyLedgerAccountMappingBO(mapping);
		balance.setFiscalYear(fiscalYear);
		balance.setOpeningDebitBalance(openingDebit);
		balance.setOpeningCreditBalance(openingCredit);
		balance.setClosingDebitBalance(debit);
		balance.setClosingCreditBalance(credit);
		session().save(balance);
		session().flush();
	}
}
