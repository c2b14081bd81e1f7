/*
 * Runs the report pages end to end on a new society for each test. selectNewSociety stores the
 * society and puts its id in the session. Each test then posts to the account, collection and
 * society pages to make ledgers, vouchers, cheque clearances and member registers, and stores
 * flats, bills, receipts and register rows directly through Hibernate. Finally it checks the grid
 * JSON or the PDF text that the report pages return. Every direct read or write goes through tx,
 * which runs its callback in a transaction of its own and commits it. Ledger and journal ids made
 * by page requests are looked up afterwards by their titles or cheque numbers.
 */
package app.norranix.reports.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import app.norranix.account.bo.AccountLedgerHeadConstants;
import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.bill.bo.PropertyBillBO;
import app.norranix.bill.bo.PropertyBillInfoBO;
import app.norranix.bill.bo.PropertyPaymentDetailsBO;
import app.norranix.bill.bo.SocietyPropertyPaymentBO;
import app.norranix.common.bo.CityBO;
import app.norranix.common.constants.CommonConstant;
import app.norranix.common.controller.AbstractControllerTest;
import app.norranix.society.bo.IRegisterShareHeldBO;
import app.norranix.society.bo.InvestmentRegisterBO;
import app.norranix.society.bo.SinkingFundRegisterBO;
import app.norranix.society.bo.SocietyBO;
import app.norranix.society.bo.SocietyBuildingBO;
import app.norranix.society.bo.SocietyBuildingLevelBO;
import app.norranix.society.bo.SocietyPropertyBO;
import app.norranix.society.bo.SocietyPropertyIRegisterBO;
import app.norranix.user.bo.UserBO;
import app.norranix.user.bo.UserPropertyBO;

import java.util.Date;
import java.util.GregorianCalendar;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.util.NestedServletException;

/**
 * The reports of a society of its own, made for each test and selected in the session; its
 * ledgers and vouchers are made through the account pages, the rest as stored rows.
 */
public class ReportControllerTest extends AbstractControllerTest {

	@Autowired
	private SessionFactory sessionFactory;

	@Autowired
	private PlatformTransactionManager transactionManager;

	/**
	 * Replaced before every test. The flat, mayBills, payment, sinkingFund and investment helpers
	 * all tie their rows to this society.
	 */
	private SocietyBO society;

	@Before
	public void selectNewSociety() {
		society = new SocietyBO();
		society.setSocietyName(unique("Reports Society "));
		society.setStreet("Link Road");
		society.setRegistrationNumber("HSG-1234");
		society.setRegistrationDate(date(2019, 6, 15));
		society.setTotalShareCapitalAllocated(10025.0);
		society.setCurrentAccountFiscalYear(2024);
		// The city with the lowest id is read in a transaction. The callback also copies that
		// city's state, and the state's country, onto the society so the three agree.
		society.setCityBO(tx(new TransactionCallback<CityBO>() {
			public CityBO doInTransaction(TransactionStatus status) {
				CityBO city = (CityBO) session().createQuery("from CityBO c order by c.cityId").setMaxResults(1).uniqueResult();
				society.setStateBO(city.getStateBO());
				society.setCountryBO(city.getStateBO().getCountryBO());
				return city;
			}
		}));
		save(society);
		// The society id exists only after the save above has committed.
		session.setAttribute(CommonConstant.SESSION_SELECTED_SOCIETY_ID, society.getSocietyId());
	}

	@Test
	public void ledgerReportsShowEachLedgersPostingsAndBalances() throws Exception {
		// The bank ledger opens at 5,000 Dr., and the member ledger at 1,000 Dr. (900 of arrear
		// and 100 of interest).
		Long bank = ledger(AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance, "Bank", "openingBalanceAccountMode=1&openingBalance=5000");
		Long member = memberLedger("Flat 101", 1000);
		// Both receipts go into the bank: 1,200 against premises usage income on 15/05 and 400
		// from the member on 20/05. The bank therefore closes at 5,000 + 1,200 + 400 = 6,600 Dr.,
		// and the member at 1,000 - 400 = 600 Dr.
		receipt("15/05/2024", 1200, "111", bank, AccountLedgerHeadConstants.INCOME_TYPE_SUB_HEAD_SOCIETY_PREMISES_USAGE_CHARGES);
		receipt("20/05/2024", 400, "", bank, member);
		flat("101", member, null);

		assertEquals("[2024]", json(post("/reports/accountLedgerReportPage.htm")).getString("ficalYearList"));
		assertEquals("[2024]", json(post("/reports/memberRelatedReportPage.htm")).getString("ficalYearList"));
		// The grid returns the bank row first and then the member row. Columns 11 and 12 hold the
		// opening and closing balances, and column 13 carries the ledger id as DT_RowId.
		JSONArray rows = grid(post("/reports/getSocietyLedgerReportGrid.htm").param("fiscalYear", "2024").param("reportType", "2")
				.param("accountDimentionType[]", "2", "5"));
		assertEquals(2, rows.size());
		JSONArray bankRow = rows.getJSONArray(0);
		assertEquals(14, bankRow.size());
		assertEquals(title(bank) + " Bank Balance 0 Dr. 5,000 Dr. 6,600 Dr. " + bank, bankRow.getString(1) + " " + bankRow.getString(2) + " "
				+ bankRow.getString(3) + " " + bankRow.getString(11) + " " + bankRow.getString(12) + " " + bankRow.getJSONObject(13).get("DT_RowId"));
		assertEquals("1,000 Dr.", rows.getJSONArray(1).getString(11));
		assertEquals("600 Dr.", rows.getJSONArray(1).getString(12));

		// A toDate of 16/05 leaves out the 20/05 receipt. The bank therefore shows 5,000 + 1,200 =
		// 6,200 Dr. and never reaches 6,600, and the member stays at 1,000 Dr.
		String ledgers = pdf(post("/reports/getSocietyLedgerReport.htm").param("accountSubTypeId", bank + "," + member)
				.param("fiscalYear", "2024").param("showParticulars", "true").param("reportType", "2").param("toDate", "16/05/2024"));
		assertTrue(ledgers, ledgers.contains("Ledger Report from 01/04/2024 to 16/05/2024") && ledgers.contains("Opening Balance: "));
		assertTrue(ledgers, ledgers.contains("Society Premises Usage") && ledgers.contains("6,200.00 Dr"));
		assertFalse(ledgers, ledgers.contains("6,600.00 Dr"));
		assertTrue(ledgers, ledgers.contains(title(member)) && ledgers.contains("1,000.00 Dr"));
		// The fiscal-year report covers the whole year but only the requested member ledger, which
		// closes at 600 Dr.
		String year = pdf(post("/reports/getSoietyLedgerFYReport.htm").param("accountLedgerSubTypeIdList", member.toString())
				.param("fiscalYear", "2024"));
		assertTrue(year, year.contains("Ledger Report for the Fiscal Year 2024-25") && year.contains("600.00 Dr"));
		assertFalse(year, year.contains(title(bank)));

		// As on 31/05 the 400 receipt is included, leaving 600 Dr. with principal rows in the
		// break-up. As on 19/05 it is not yet paid, so 1,000 Dr. shows, and showBreakUp false
		// drops the Principal rows.
		String outstanding = pdf(post("/reports/getLedgerOutstandingReportAsOn.htm").param("fiscalYear", "2024")
				.param("showBreakUp", "true").param("toDate", "31/05/2024"));
		assertTrue(outstanding, outstanding.contains("Outstanding as on 31/05/2024") && outstanding.contains("Wing A / 101"));
		assertTrue(outstanding, outstanding.contains("600.00 Dr") && outstanding.contains("Principal"));
		String earlier = pdf(post("/reports/getLedgerOutstandingReportAsOn.htm").param("fiscalYear", "2024")
				.param("showBreakUp", "false").param("toDate", "19/05/2024"));
		assertTrue(earlier, earlier.contains("1,000.00 Dr"));
		assertFalse(earlier, earlier.contains("Principal"));
	}

	@Test
	public void bankReportsSetTheUnclearedChequesAgainstTheBooks() throws Exception {
		Long bank = ledger(AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance, "Bank", "openingBalanceAccountMode=1&openingBalance=5000");
		Long member = memberLedger("Flat 101", 0);
		// Cheque numbers come from unique so that journalOfCheque can find exactly one journal for
		// the cleared cheque.
		receipt("15/05/2024", 1200, unique("C"), bank, AccountLedgerHeadConstants.INCOME_TYPE_SUB_HEAD_PARKING_CHARGE);
		String cleared = unique("C");
		receipt("10/06/2024", 800, cleared, bank, member);
		// A 450 payment runs between the member and the bank. The books then close at 5,000 +
		// 1,200 + 800 - 450 = 6,550 Dr.
		perform(post("/account/savePaymentEntryPage.htm").param("narration", "Refund").param("paymentEntryDate", "20/07/2024")
				.param("amount", "450").param("chequeAmount", "450").param("chequeDDNumber", unique("C"))
				.param("journalEntryByFieldCounter", "1").param("journalEntryByDetailsStatus1", "new")
				.param("journalEntryByDetailsFieldLedgerId1", member.toString()).param("journalEntryByDetailsValue1", "450")
				.param("journalEntryToFieldCounter", "1").param("journalEntryToDetailsStatus1", "new")
				.param("journalEntryToDetailsFieldLedgerId1", bank.toString())
				.param("journalEntryByTaxFieldCounter", "0").param("journalEntryToTaxFieldCounter", "0"));
		// Only the 800 cheque is cleared, on 12/06, so the passbook holds 5,000 + 800 = 5,800 Dr.
		// The reconciliation bridges the books to it: 6,550 - 1,200 uncleared receipt + 450
		// uncleared payment = 5,800.
		perform(post("/collection/updateBankTransactionStatusDetails.htm").param("clearanceStatusId", "1")
				.param("journalAccountId", journalOfCheque(cleared).toString()).param("clearanceDate", "12/06/2024"));

		String passBook = pdf(post("/reports/getSocietyBankPassBookReconcilitionReport.htm").param("fiscalYear", "2024"));
		assertTrue(passBook, passBook.contains("Pending for Clearance") && passBook.contains("Success") && passBook.contains("12/06/2024"));
		assertTrue(passBook, passBook.contains("6,550.00 Dr") && passBook.contains("5,800.00 Dr"));
		String reconciliation = pdf(post("/reports/societyBankReconciliationReportPDF.htm").param("fiscalYear", "2024"));
		assertTrue(reconciliation, reconciliation.contains("Bank Reconciliation Report for Fiscal Year - 2024-25"));
		assertTrue(reconciliation, reconciliation.contains("6,550.00 Dr") && reconciliation.contains("1,200.00")
				&& reconciliation.contains("5,800.00 Dr"));
	}

	@Test
	public void monthlySummariesAddTheBillsAndReceiptsOfEachBillPeriod() throws Exception {
		// This bank ledger gets no opening balance, and the grids below are built from the stored
		// bill and payment rows alone.
		ledger(AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance, "Bank", "openingBalanceAccountMode=0");
		SocietyPropertyBO flat1 = flat("101", null, null);
		SocietyPropertyBO flat2 = flat("102", null, null);
		// These are the May bills of type 1, running from the 5th and generated on the 3rd. They
		// total 1,500 + 1,000 = 2,500, and the two receipts add up to 900 + 400 = 1,300.
		PropertyBillInfoBO may = mayBills(1, 5, 3);
		save(may, bill(may, flat1, 1500), bill(may, flat2, 1000));
		payment(flat1, "R-1", date(2024, 5, 10), 900);
		payment(flat2, "R-2", date(2024, 5, 25), 400);
		// a supplementary bill from later in the month belongs to the same bill period
		PropertyBillInfoBO supplementary = mayBills(2, 15, 15);
		save(supplementary, bill(supplementary, flat1, 300));

		assertEquals("[2024]", json(post("/reports/monthlyAllBillsSummaryReportPage.htm")).getString("generatedBillPeriodYearList"));
		// The grid holds one row for May-2024, showing generation date 03/05, 2,500 billed and
		// 1,300 received. The 300 supplementary bill is of type 2, so it is not counted in this
		// billType 1 grid.
		assertEquals("[[\"\",\"May-2024\",\"03/05/2024\",2500,1300,{\"DT_RowId\":\"May-2024\"}]]",
				grid(post("/reports/showSocietyMonthlySummaryBillsReportGrid.htm").param("fiscalYear", "2024").param("billType", "1")).toString());
		String receipts = pdf(post("/reports/getMonthlyMemberBillsReceiptSummaryReportPage.htm").param("billGenerationPeriod", "May-2024"));
		assertTrue(receipts, receipts.contains("Bill Period :: May-2024") && receipts.contains("R-1") && receipts.contains("R-2"));
		// The PDF prints the receipt total 1,300 unformatted, as 1300.0.
		assertTrue(receipts, receipts.contains("1300.0"));
	}

	@Test
	public void statutoryRegistersListTheMembersSharesAndFunds() throws Exception {
		UserBO ravi = user("Ravi Kumar");
		UserBO sita = user("Sita Rao");
		SocietyPropertyBO flat1 = flat("101", null, ravi);
		SocietyPropertyBO flat2 = flat("102", null, sita);
		// Ravi's register names Meera Kumar as nominee, while Sita's names none. The nomination
		// register must therefore show Ravi and Meera but not Sita.
		Long register1 = register(flat1, ravi, "Meera Kumar");
		Long register2 = register(flat2, sita, "");
		// The shares helper charges 50 per share, so 10 shares give 500.0 and 6 give 300.0.
		save(shares(register1, "SC-001", 10), shares(register2, "SC-002", 6), sinkingFund(flat1, 2500), investment("FD-7781", 100000));

		JSONArray registers = grid(post("/reports/getSocietyMemberIRegisterFormGrid.htm"));
		// The first grid row is Ravi's register: serial 1, Wing A, flat 101, admitted 01/04/2020,
		// with the register id as DT_RowId.
		assertEquals("[\"\",1,\"Wing A\",\"101\",\"01/04/2020\",\"\",{\"DT_RowId\":" + register1 + "}]", registers.getString(0));
		assertEquals(2, registers.size());
		String iForm = pdf(post("/reports/getSocietyStatutoryReportMemberRegisterIFormPdf.htm")
				.param("registerIdStrArray", register1 + "," + register2));
		assertTrue(iForm, iForm.contains("FORM I - Register of Members") && iForm.contains("Meera Kumar") && iForm.contains("Sita Rao"));
		String jForm = pdf(post("/reports/getSocietyStatutoryReportMemberRegisterJFormPdf.htm"));
		assertTrue(jForm, jForm.contains("FORM J - List of Members") && jForm.contains("Ravi Kumar") && jForm.contains("Wing A / 102"));
		String shares = pdf(post("/reports/getSocietyStatutoryReportMemberShareRegisterPdf.htm"));
		assertTrue(shares, shares.contains("SC-001") && shares.contains("SC-002") && shares.contains("Sita Rao"));
		String nominations = pdf(post("/reports/getSocietyStatutoryReportMemberNominationRegisterPdf.htm"));
		assertTrue(nominations, nominations.contains("Meera Kumar") && nominations.contains("Ravi Kumar"));
		assertFalse(nominations, nominations.contains("Sita Rao"));
		String properties = pdf(post("/reports/getSocietyStatutoryPropertyRegisterPdf.htm"));
		assertTrue(properties, properties.contains("Property Register") && properties.contains("102") && properties.contains("Sita Rao"));
		String sinkingFund = pdf(post("/reports/getSocietySinkinigFundRegisterPdf.htm"));
		assertTrue(sinkingFund, sinkingFund.contains("Wing A / 101") && sinkingFund.contains("2,500.00"));
		String investments = pdf(post("/reports/getSocietyInvestmentRegisterPdf.htm"));
		assertTrue(investments, investments.contains("FD-7781") && investments.contains("100,000.00"));

		String certificates = pdf(certificate("classic"));
		assertTrue(certificates, certificates.contains("Certificate No. SC-001") && certificates.contains("Certificate No. SC-002"));
		// The capital of 10,025 and the registration number HSG-1234 are the values set on the
		// society in selectNewSociety.
		assertTrue(certificates, certificates.contains("Rs. 10,025/- divided into 200 shares") && certificates.contains("Registration No. HSG-1234"));
		// A border name that climbs out of the border directory must be refused with an
		// IllegalArgumentException, which reaches the test wrapped in a NestedServletException.
		// The fail call makes the test break if the request succeeds.
		try {
			perform(certificate("../../.."));
			fail("a border outside the border images");
		} catch (NestedServletException e) {
			assertTrue(e.getCause() instanceof IllegalArgumentException);
		}
	}

	@Test
	public void financialStatementsSumTheLedgerBalancesOfEachYear() throws Exception {
		// The bank opens at 5,000 and the capital at 5,000 on the other side, and a 1,200 income
		// receipt then enters the bank. The trial balance row therefore reads 5,000 / 5,000
		// opening, 1,200 / 1,200 movement and 6,200 / 6,200 closing.
		Long bank = ledger(AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance, "Bank", "openingBalanceAccountMode=1&openingBalance=5000");
		ledger(AccountLedgerHeadConstants.LIABILITY_HEAD_AUTHORISED_SHARE_CAPITAL, "Capital", "openingBalanceAccountMode=2&openingBalance=5000");
		receipt("15/05/2024", 1200, "", bank, AccountLedgerHeadConstants.INCOME_TYPE_SUB_HEAD_SOCIETY_PREMISES_USAGE_CHARGES);

		JSONObject trialBalance = JSONObject.fromObject(json(post("/reports/getSocietyTrailBalanceGridDetails.htm").param("page", "1")
				.param("rows", "10").param("sidx", "").param("sord", "asc")).getString("jsonObj"));
		assertEquals(1, trialBalance.getInt("total"));
		assertEquals("[\"2024-25\",\"5,000\",\"5,000\",\"1,200\",\"1,200\",\"6,200\",\"6,200\"]",
				trialBalance.getJSONArray("rows").getJSONObject(0).getString("cell"));
		String trialBalancePdf = pdf(post("/reports/getSocietyTrailBalancePdfReport.htm").param("fiscalYear", "2024"));
		assertTrue(trialBalancePdf, trialBalancePdf.contains("Trail Balance - 2024-25") && trialBalancePdf.contains(title(bank)));
		assertTrue(trialBalancePdf, trialBalancePdf.contains("Total 5,000.00 5,000.00 1,200.00 1,200.00 6,200.00 6,200.00"));
		// The balance sheet has a column as on 31/03/2024 and one as on 31/03/2025. With no
		// earlier year, every first column is 0.00.
		String balanceSheet = pdf(post("/reports/getSocietyBalanceSheetPdfReport.htm").param("fiscalYear", "2024"));
		assertTrue(balanceSheet, balanceSheet.contains("As on 31/03/2024") && balanceSheet.contains("As on 31/03/2025"));
		assertTrue(balanceSheet, balanceSheet.contains("Authorised Share Capital 0.00 5,000.00")
				&& balanceSheet.contains("Income and Expenditure Account 0.00 1,200.00") && balanceSheet.contains("Bank Balance 0.00 6,200.00"));
		// The single statement row is keyed by year 2024. Income of 1,200 against no expenditure
		// leaves 1,200, and both sides close at 6,200.
		assertEquals("[[\"\",\"2024-25\",\"1,200\",\"0\",\"1,200\",\"6,200\",\"6,200\",\"0\",{\"DT_RowId\":2024}]]",
				grid(post("/reports/getFinancialStatmentGridDetails.htm")).toString());
	}

	@Test
	public void theLedgerGridOfTheViewModeHoldsTheUsersOwnFlatsOnly() throws Exception {
		// The two member ledgers open at 100 and 200 Dr. Only flat 101 gets an owner: the user
		// stored with id 1, loaded in its own transaction.
		Long own = memberLedger("Own flat", 100);
		Long other = memberLedger("Other flat", 200);
		flat("101", own, (UserBO) tx(new TransactionCallback<Object>() {
			public Object doInTransaction(TransactionStatus status) {
				return session().get(UserBO.class, 1L);
			}
		}));
		flat("102", other, null);
		MockHttpServletRequestBuilder request = post("/reports/getSocietyLedgerReportGrid.htm").param("fiscalYear", "2024")
				.param("reportType", "1").param("accountDimentionType[]", "5");

		// The same request is sent twice. It lists both member ledgers normally, but only the
		// ledger of the owned flat once the session is put in view mode. That row shows 100 Dr.
		// both as opening and as closing.
		assertEquals(2, grid(request).size());
		session.setAttribute(CommonConstant.PAGE_RENDER_MODE, CommonConstant.VIEW_MODE);
		JSONArray rows = grid(request);
		assertEquals(1, rows.size());
		assertEquals("[\"\",\"" + title(own) + "\",\"Property Member\",\"100 Dr.\",\"100 Dr.\",{\"DT_RowId\":" + own + "}]", rows.getString(0));
	}

	/**
	 * Only the border varies, so the same request serves both the accepted border and the refused
	 * one.
	 */
	private MockHttpServletRequestBuilder certificate(String border) {
		return post("/reports/getSocietyStatutoryReportMemberShareCertificatePdf.htm").param("certificateTemplateName", "shareCertificateTemplate")
				.param("certificateBorderName", border).param("colorName", "blue").param("waterMark", "ganesh");
	}

	/** A ledger of the society under the head, made on the ledger page; its id. */
	private Long ledger(Long headId, String name, String balances) throws Exception {
		// The ledger is found again by this title after the post. Hibernate's uniqueResult throws
		// if two rows share the title. The balance fields go into the URL query string, where
		// MockMvc presents them as request parameters alongside the form parameters.
		final String title = unique(name + " ");
		perform(post("/account/saveSocietyLedgerDetails.htm?" + balances).param("accountLedgerHeadId", headId.toString())
				.param("assetsName", title).param("assetsStatus", "new").param("isSystemDefined", "false")
				.param("isServiceTaxApplicable", "false").param("closingPreviousYearBalanceAccountMode", "0"));
		return tx(new TransactionCallback<Long>() {
			public Long doInTransaction(TransactionStatus status) {
				return (Long) session().createQuery("select s.accountLedgerSubTypeId from AccountLedgerSubTypeBO s where s.ledgerTypeTitle = :title")
						.setParameter("title", title).uniqueResult();
			}
		});
	}

	/** A member's ledger opening with a debit of which the arrear is all but 100 of interest. */
	private Long memberLedger(String name, double opening) throws Exception {
		// For example, an opening of 1,000 gives an arrear of 900 and interest of 100, and an
		// opening of 200 gives 100 and 100. An opening of 0 gives 0 and 0, because max and min
		// keep both parts within the opening.
		return ledger(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_PROPERTY, name, "openingBalanceAccountMode=1&openingBalance=" + opening
				+ "&openingArrearBalanceAccountMode=1&openingArrearBalance=" + Math.max(opening - 100, 0)
				+ "&openingInterestBalanceAccountMode=1&openingInterestBalance=" + Math.min(opening, 100)
				+ "&openingSupplementaryBalanceAccountMode=1&openingSupplementaryBalance=0"
				+ "&openingSupplementaryInterestBalanceAccountMode=1&openingSupplementaryInterestBalance=0");
	}

	private void receipt(String date, double amount, String cheque, Long byLedger, Long toLedger) throws Exception {
		// The voucher has one By line and one To line. The amount is carried on the To line's
		// value and as the cheque amount. An empty cheque string is accepted, as in the first
		// ledger test.
		perform(post("/account/saveReceiptEntryPage.htm").param("narration", "Receipt " + cheque).param("receiptEntryDate", date)
				.param("amount", "" + amount).param("chequeAmount", "" + amount).param("chequeDDNumber", cheque)
				.param("journalEntryByFieldCounter", "1").param("journalEntryByDetailsStatus1", "new")
				.param("journalEntryByDetailsFieldLedgerId1", byLedger.toString()).param("journalEntryToFieldCounter", "1")
				.param("journalEntryToDetailsStatus1", "new").param("journalEntryToDetailsFieldLedgerId1", toLedger.toString())
				.param("journalEntryToDetailsValue1", "" + amount).param("journalEntryByTaxFieldCounter", "0")
				.param("journalEntryToTaxFieldCounter", "0"));
	}

	private Long journalOfCheque(final String cheque) {
		return tx(new TransactionCallback<Long>() {
			public Long doInTransaction(TransactionStatus status) {
				// This lookup relies on each cheque number belonging to a single journal, which
				// the callers ensure by building them with unique.
				return (Long) session().createQuery("select j.societyJournalAccountId from SocietyJournalAccountBO j where j.chequeDDNumber = :cheque")
						.setParameter("cheque", cheque).uniqueResult();
			}
		});
	}

	/** A new register of the flat with its owner, made on the member register page; its id. */
	private Long register(final SocietyPropertyBO flat, UserBO owner, String nominee) throws Exception {
		// Each register is posted with one member row, given by the counter and the 1-suffixed
		// fields. The id is then looked up by flat, so each flat may hold only one register.
		perform(post("/society/saveMemberRegisterDetails.htm").param("propertyBO.societyPropertyId", flat.getSocietyPropertyId().toString())
				.param("dateOfAdmission", "01/04/2020").param("nameOfNomination", nominee).param("addressOfNomination", "Pune")
				.param("dateOfNomination", "").param("iRegisterFormMemberCount", "1").param("status1", "new")
				.param("ownerUserBO1", owner.getUserId().toString()).param("memberName1", owner.getFullName()).param("ownerShipTypeId1", "1"));
		return tx(new TransactionCallback<Long>() {
			public Long doInTransaction(TransactionStatus status) {
				return (Long) session().createQuery("select r.iRegisterId from SocietyPropertyIRegisterBO r where r.propertyBO.societyPropertyId = :id")
						.setParameter("id", flat.getSocietyPropertyId()).uniqueResult();
			}
		});
	}

	private UserBO user(String name) {
		UserBO user = new UserBO();
		user.setFullName(name);
		save(user);
		return user;
	}

	/** A flat of Wing A, of the member ledger and the owner when given. */
	private SocietyPropertyBO flat(String block, Long memberLedgerId, UserBO owner) {
		SocietyBuildingBO building = new SocietyBuildingBO();
		building.setSocietyBO(society);
		building.setSocietyBuildingName("Wing A");
		SocietyBuildingLevelBO level = new SocietyBuildingLevelBO();
		level.setSocietyBuildingBO(building);
		SocietyPropertyBO flat = new SocietyPropertyBO();
		flat.setSocietyBuildingLevelBO(level);
		flat.setBlockNumber(block);
		flat.setPropertyStatus(1);
		flat.setIsSocietyProperty(false);
		// The member ledger, made earlier through the ledger page, is referenced by id only. The
		// placeholder object is never saved. Building, level and flat are saved parents first, in
		// one transaction.
		if (memberLedgerId != null) {
			AccountLedgerSubTypeBO memberLedger = new AccountLedgerSubTypeBO();
			memberLedger.setAccountLedgerSubTypeId(memberLedgerId);
			flat.setPropertySubAccountLedgerBO(memberLedger);
		}
		save(building, level, flat);
		if (owner != null) {
			UserPropertyBO userProperty = new UserPropertyBO();
			userProperty.setUserBO(owner);
			userProperty.setSocietyPropertyBO(flat);
			save(userProperty);
		}
		return flat;
	}

	/** The bills of the type from the day of May 2024 to its end, generated on the other day. */
	private PropertyBillInfoBO mayBills(int billType, int fromDay, int generationDay) {
		// The bill info is not saved here; the caller saves it together with its bills in one save
		// call.
		PropertyBillInfoBO info = new PropertyBillInfoBO();
		info.setSocietyBO(society);
		info.setBillType(billType);
		info.setBillFromPeriod(date(2024, 5, fromDay));
		info.setBillToPeriod(date(2024, 5, 31));
		info.setBillGenerationDate(date(2024, 5, generationDay));
		return info;
	}

	private PropertyBillBO bill(PropertyBillInfoBO info, SocietyPropertyBO flat, double total) {
		PropertyBillBO bill = new PropertyBillBO();
		bill.setPropertyBillInfoBO(info);
		bill.setPropertyBO(flat);
		bill.setBillTotalAmount(total);
		return bill;
	}

	/** A receipt paid into the society's first ledger for one flat. */
	private void payment(SocietyPropertyBO flat, String number, Date paid, double amount) {
		SocietyPropertyPaymentBO receipt = new SocietyPropertyPaymentBO();
		receipt.setSocietyBO(society);
		receipt.setDisplaySequenceNumber(number);
		receipt.setPaymentDate(paid);
		receipt.setTotalPaymentAmount(amount);
		AccountLedgerSubTypeBO cash = new AccountLedgerSubTypeBO();
		// The asset ledger is referenced by id 5 only, through an object that is never saved.
		cash.setAccountLedgerSubTypeId(5L);
		receipt.setIncomeToSocietyAssetsBO(cash);
		PropertyPaymentDetailsBO line = new PropertyPaymentDetailsBO();
		line.setSocietyPropertyPaymentBO(receipt);
		line.setSocietyPropertyBO(flat);
		line.setPaymentAmount(amount);
		save(receipt, line);
	}

	private IRegisterShareHeldBO shares(Long registerId, String certificate, int count) {
		SocietyPropertyIRegisterBO register = new SocietyPropertyIRegisterBO();
		// The register is referenced by id only. The amount received is 50 per share, so 10 shares
		// give 500.0.
		register.setiRegisterId(registerId);
		IRegisterShareHeldBO shares = new IRegisterShareHeldBO();
		shares.setiRegisterBO(register);
		shares.setSerialNumberOfShareCertificate(certificate);
		shares.setNoOfShareHeld(count);
		shares.setTotalAmountReceived(count * 50.0);
		return shares;
	}

	private SinkingFundRegisterBO sinkingFund(SocietyPropertyBO flat, double amount) {
		SinkingFundRegisterBO contribution = new SinkingFundRegisterBO();
		contribution.setSocietyBO(society);
		contribution.setPropertyBO(flat);
		// Each contribution uses sequence 1 and records the same amount as both contribution and
		// amount contributed.
		contribution.setSequenceNumber(1L);
		contribution.setAmountContribution(amount);
		contribution.setAmountContributed(amount);
		return contribution;
	}

	private InvestmentRegisterBO investment(String number, double amount) {
		InvestmentRegisterBO investment = new InvestmentRegisterBO();
		investment.setSocietyBO(society);
		investment.setFdrNumber(number);
		investment.setBankName("State Bank");
		investment.setAmount(amount);
		investment.setRateOfInterest(7.25f);
		return investment;
	}

	private String title(final Long ledgerId) {
		return tx(new TransactionCallback<String>() {
			public String doInTransaction(TransactionStatus status) {
				// The ledger is read in a transaction of its own, so titles of ledgers made by
				// page requests can be read back.
				return ((AccountLedgerSubTypeBO) session().get(AccountLedgerSubTypeBO.class, ledgerId)).getLedgerTypeTitle();
			}
		});
	}

	/** The rows of a DataTables grid answer. */
	private JSONArray grid(MockHttpServletRequestBuilder request) throws Exception {
		// The grid answer carries its table as a JSON string under jsonObj, which is parsed again
		// before the data rows are taken from it.
		return JSONObject.fromObject(json(request).getString("jsonObj")).getJSONArray("data");
	}

	/** The text of the PDF answer, its pieces one space apart. */
	private String pdf(MockHttpServletRequestBuilder request) throws Exception {
		// Runs of whitespace, including line breaks between PDF text pieces, collapse to single
		// spaces. For example, "Total   5,000.00" with a line break before the next "5,000.00"
		// becomes "Total 5,000.00 5,000.00", so whole phrases can be matched.
		return pdfText(request).replaceAll("\\s+", " ");
	}

	private Session session() {
		return sessionFactory.getCurrentSession();
	}

	private <T> T tx(TransactionCallback<T> callback) {
		// A new template is built on each call. It commits when the callback returns and rolls
		// back if it throws a runtime exception, so each call's rows are in the database before
		// the next request runs.
		return new TransactionTemplate(transactionManager).execute(callback);
	}

	private void save(final Object... entities) {
		// Every entity is saved in one transaction, in the order passed, so callers put parents
		// before the rows that refer to them.
		tx(new TransactionCallback<Object>() {
			public Object doInTransaction(TransactionStatus status) {
				for (Object entity : entities) {
					session().save(entity);
				}
				return null;
			}
		});
	}

	private static Date date(int year, int month, int day) {
		// GregorianCalendar counts months from zero, hence month - 1. For example, date(2024, 5,
		// 31) gives midnight on 31 May 2024 in the default time zone.
		return new GregorianCalendar(year, month - 1, day).getTime();
	}
}
