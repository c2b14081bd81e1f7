/*
 * Drives the account controller end to end with MockMvc posts against a database that holds
 * society 1 and the ledger heads named below. Ledgers and heads are created through the same save
 * endpoints the screens use, under names from the inherited unique helper, so repeated runs do not
 * collide. Each test posts vouchers or settings, edits them through the edit page's line ids, then
 * checks the stored opening and closing amounts. Those amounts are read through separate Hibernate
 * sessions, alongside PDF text and grid ids. Tests that move the society's current fiscal year
 * restore it in a finally block, because every other test dates its vouchers from that year.
 */
package app.norranix.account.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.LedgerOpeningClosingAmountBO;
import app.norranix.common.controller.AbstractControllerTest;
import app.norranix.society.bo.SocietyBO;
import app.norranix.society.bo.SocietyBuildingBO;
import app.norranix.society.bo.SocietyBuildingLevelBO;
import app.norranix.society.bo.SocietyPropertyBO;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.ScheduledAnnotationBeanPostProcessor;
import org.springframework.scheduling.config.CronTask;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;
import org.springframework.scheduling.support.ScheduledMethodRunnable;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

public class AccountControllerTest extends AbstractControllerTest {

	/**
	 * Ids of existing ledger heads and system sub-ledgers the tests post to. The tests only work
	 * against a database that already has them.
	 */
	private static final long HEAD_INCOME = 1, HEAD_BANK = 102, HEAD_STAFF = 298, HEAD_PROPERTY = 297, SUB_INTEREST = 4, SUB_TDS = 175,
			SUB_IGST = 181, HEAD_GST = 259;

	/** The opening balances and mailing details a member ledger is saved with. */
	private static final String[] MEMBER = { "openingArrearBalanceAccountMode", "1", "openingArrearBalance", "0",
			"openingInterestBalanceAccountMode", "1", "openingInterestBalance", "0", "openingSupplementaryBalanceAccountMode", "1",
			"openingSupplementaryBalance", "0", "openingSupplementaryInterestBalanceAccountMode", "1", "openingSupplementaryInterestBalance", "0",
			"mailingName", "Ramesh", "mailingAddress", "Gate house", "mailingPinCode", "411001", "incomeTaxPanITNumber", "ABCDE1234F" };

	/**
	 * Used only to read or seed rows outside the controller's transactions, through sessions
	 * opened and closed here.
	 */
	@Autowired
	private SessionFactory sessionFactory;

	/**
	 * The processor's private registrar is read by reflection to find the scheduled carry-forward
	 * task.
	 */
	@Autowired
	private ScheduledAnnotationBeanPostProcessor scheduledAnnotationBeanPostProcessor;

	/**
	 * Reads the current fiscal year from the settings page. Voucher dates in the tests are built
	 * from it as dd/MM/year.
	 */
	private int fiscalYear() throws Exception {
		return json(post("/account/getAccountSettingCurrentYearPage.htm")).getJSONObject("societyBO").getInt("currentAccountFiscalYear");
	}

	/**
	 * Changes the society-wide current year, so every caller resets it in a finally block.
	 */
	private void setFiscalYear(int fiscalYear) throws Exception {
		json(post("/account/updateAccountSettingSocietyCurrentPeriod.htm").param("currentFiscalYear", String.valueOf(fiscalYear)));
	}

	/**
	 * Saves a new ledger of society 1 under the head, opening with the amount (debit when positive,
	 * credit when negative) in the current fiscal year, and returns its id.
	 */
	private long ledger(long headId, String name, double opening, String... extra) throws Exception {
		// The sign of the opening picks the account mode, and the absolute value is sent. For
		// example, -1000 is sent as mode "2" with balance "1000.0", since String.valueOf(double)
		// always prints a decimal.
		MockHttpServletRequestBuilder request = post("/account/saveSocietyLedgerDetails.htm").param("accountLedgerHeadId", String.valueOf(headId))
				.param("assetsStatus", "new").param("assetsName", name).param("isSystemDefined", "false").param("isServiceTaxApplicable", "false")
				.param("openingDate", "").param("closingPreviousYearBalanceAccountMode", "1")
				.param("openingBalanceAccountMode", opening < 0 ? "2" : "1").param("openingBalance", String.valueOf(Math.abs(opening)));
		// Extra name and value pairs, such as MEMBER or the TDS fields, are added after the fixed
		// ones.
		json(params(request, extra));
		// The new ledger's id is found by its title, which is why every title comes from unique.
		return (Long) first("select s.accountLedgerSubTypeId from AccountLedgerSubTypeBO s where s.ledgerTypeTitle = :v", name);
	}

	/** A new expense head (no statutory details) with one ledger of the given name; returns the ledger id. */
	private long expense(String name) throws Exception {
		// A unique title is what lets the head's id be found by title just below.
		String title = unique("Repairs ");
		json(post("/account/saveLedgerHeadDetailsPage.htm").param("accountTypeId", "2").param("accountDimentionTypeId", "4")
				.param("isSystemDefined", "true").param("captureDataAutomatic", "false").param("ledgerHeadTitle", title)
				.param("hasMailingAddress", "false").param("hasIncomeTaxDetails", "false").param("hasStatutoryDetails", "false"));
		// Each expense ledger opens at zero, so any balance it later shows comes only from
		// postings.
		return ledger((Long) first("select h.accountLedgerTypeHeadId from AccountLedgerTypeHeadBO h where h.ledgerHeadTitle = :v", title), name, 0);
	}

	private static MockHttpServletRequestBuilder params(MockHttpServletRequestBuilder request, String... namesAndValues) {
		// Takes pairs, so the array must have even length. For example, "isTDSApplicable", "true"
		// adds one parameter.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			request.param(namesAndValues[i], namesAndValues[i + 1]);
		}
		return request;
	}

	/**
	 * Adds the lines of one side (By, To, ByTax, ToTax) of a voucher form, four values a line: status
	 * (null: a line counted but not sent), line id, ledger id, amount.
	 */
	private static MockHttpServletRequestBuilder lines(MockHttpServletRequestBuilder request, String side, Object... lines) {
		String prefix = "journalEntry" + side;
		request.param(prefix + "FieldCounter", String.valueOf(lines.length / 4));
		for (int i = 1; i <= lines.length / 4; i++) {
			if (lines[4 * i - 4] != null) {
				// Each line that is sent goes with a child counter of zero.
				request.param(prefix + "DetailsStatus" + i, (String) lines[4 * i - 4]).param(prefix + "Details" + i, String.valueOf(lines[4 * i - 3]))
						.param(prefix + "DetailsFieldLedgerId" + i, String.valueOf(lines[4 * i - 2]))
						.param(prefix + "DetailsValue" + i, String.valueOf(lines[4 * i - 1])).param(prefix + "FieldChildCounter" + i, "0");
			}
		}
		return request;
	}

	/** A payment voucher of the expense from the bank, with no tax lines. */
	private JSONObject payment(String date, long expense, long bank, double amount, String narration) throws Exception {
		MockHttpServletRequestBuilder request = post("/account/savePaymentEntryPage.htm").param("paymentEntryDate", date).param("narration", narration)
				.param("chequeDDNumber", "").param("amount", String.valueOf(amount)).param("chequeAmount", String.valueOf(amount));
		// The bank line is sent with 0. The assertions in the tests show the bank side taking the
		// voucher's cheque amount instead.
		lines(request, "By", "new", "", expense, amount);
		lines(request, "To", "new", "", bank, 0);
		// An empty side still sends a FieldCounter of 0.
		lines(request, "ByTax");
		return json(lines(request, "ToTax")).getJSONObject("societyPaymentEntryBO");
	}

	private Object first(String hql, Object value) {
		// A fresh session reads what the controller committed, not objects cached in some other
		// session. It is closed even when the query throws.
		Session hibernateSession = sessionFactory.openSession();
		try {
			// setMaxResults(1) keeps uniqueResult from failing when several rows match. It returns
			// null when none match, which the deletion check relies on.
			return hibernateSession.createQuery(hql).setParameter("v", value).setMaxResults(1).uniqueResult();
		} finally {
			hibernateSession.close();
		}
	}

	/** The society 1 opening and closing amounts of the ledger in the fiscal year. */
	private LedgerOpeningClosingAmountBO amounts(long ledgerId, int fiscalYear) {
		Session hibernateSession = sessionFactory.openSession();
		try {
			// Expects at most one amounts row per ledger, year and society 1. It returns null when
			// the year has no row.
			return (LedgerOpeningClosingAmountBO) hibernateSession.createQuery("select o from LedgerOpeningClosingAmountBO o"
					+ " join fetch o.societyLedgerAccountMappingBO m where o.fiscalYear = :fiscalYear and m.accountDimentionSubTypeId = :ledgerId and m.societyBO.societyId = 1")
					.setParameter("fiscalYear", fiscalYear).setParameter("ledgerId", ledgerId).uniqueResult();
		} finally {
			hibernateSession.close();
		}
	}

	/** The row ids of a voucher grid. */
	private String gridIds(String path) throws Exception {
		StringBuilder ids = new StringBuilder();
		// The sixth cell of each grid row holds DT_RowId. Each id is followed by a space, so
		// callers' contains(id + " ") cannot match a longer id: "12 " is not found in "123 ".
		for (Object row : json(post(path)).getJSONObject("jsonObj").getJSONArray("data")) {
			ids.append(((JSONArray) row).getJSONObject(5).getString("DT_RowId")).append(' ');
		}
		return ids.toString();
	}

	/** The id of a detail line of one list of an edit page. */
	private static long line(JSONObject editPage, String list, int index, String idName) {
		// The list name and the id field differ by voucher type, such as receiptEntryDetailsId or
		// contraEntryDetailsId.
		return editPage.getJSONArray(list).getJSONObject(index).getLong(idName);
	}

	@Test
	public void receiptVouchersPostToTheLedgersAndPrint() throws Exception {
		// The receipt totals 5900, made of hall rent 5000 plus IGST 900 on the ToTax side. The
		// bank is debited 5900 and the hall credited 5000.
		int fy = fiscalYear();
		long bank = ledger(HEAD_BANK, unique("Receipt Bank "), 10000);
		String hallName = unique("Hall Rent ");
		long hall = ledger(HEAD_INCOME, hallName, 0);
		// A new receipt form starts with no To lines.
		assertTrue(json(post("/account/createReceiptEntryPage.htm")).getJSONArray("journalEntryToDetailsList").isEmpty());
		MockHttpServletRequestBuilder receipt = post("/account/saveReceiptEntryPage.htm").param("receiptEntryDate", "15/06/" + fy)
				.param("narration", "Hall booking").param("chequeDDNumber", "555001").param("amount", "5900").param("chequeAmount", "5900");
		lines(receipt, "By", "new", "", bank, 0);
		lines(receipt, "To", "new", "", hall, 5000);
		lines(receipt, "ByTax");
		String receiptId = json(lines(receipt, "ToTax", "new", "", SUB_IGST, 900)).getJSONObject("societyReceiptEntryBO").getString("receiptEntryId");
		assertEquals(5900, amounts(bank, fy).getClosingDebitBalance(), 0);
		assertEquals(5000, amounts(hall, fy).getClosingCreditBalance(), 0);

		// edited: the hall line is lowered, and a line counted on the form but not sent is skipped
		JSONObject edit = json(post("/account/editReceiptEntryPage.htm").param("receiptEntryId", receiptId));
		JSONObject saved = edit.getJSONObject("societyJournalEntryBO");
		// Resaving needs the receipt id, journal account id and sequence number read from the edit
		// page, plus each line's detail id with status "update".
		receipt = post("/account/saveReceiptEntryPage.htm").param("receiptEntryId", receiptId).param("journalAccountId", saved.getString("journalAccountId"))
				.param("sequenceNumber", saved.getString("sequenceNumber")).param("receiptEntryDate", "15/06/" + fy).param("narration", "Hall booking")
				.param("chequeDDNumber", "555001").param("amount", "4720").param("chequeAmount", "4720");
		lines(receipt, "By", "update", line(edit, "journalEntryByDetailsList", 0, "receiptEntryDetailsId"), bank, 0);
		// The second To line is counted but not sent. The edit page afterwards lists one To line,
		// as the assertion below checks.
		lines(receipt, "To", "update", line(edit, "journalEntryToDetailsList", 0, "receiptEntryDetailsId"), hall, 4000, null, "", "", "");
		lines(receipt, "ByTax");
		json(lines(receipt, "ToTax", "update", line(edit, "journalEntryToTaxDetailsList", 0, "receiptEntryDetailsId"), SUB_IGST, 720));
		// After the edit, the bank shows 4720 and the hall 4000 (4000 + 720). The stored closing
		// amounts are replaced, not added to.
		assertEquals(4720, amounts(bank, fy).getClosingDebitBalance(), 0);
		assertEquals(4000, amounts(hall, fy).getClosingCreditBalance(), 0);
		assertEquals(1, json(post("/account/editReceiptEntryPage.htm").param("receiptEntryId", receiptId)).getJSONArray("journalEntryToDetailsList").size());

		String text = pdfText(post("/account/viewReceiptEntryDetailsPage.htm").param("receiptEntryId", receiptId));
		// The PDF shows amounts with thousands grouping, so 4720 appears as "4,720".
		assertTrue(text, text.contains("Receipt No. " + saved.getString("sequenceNumber")) && text.contains(hallName) && text.contains("4,720")
				&& text.contains("555001"));
		assertTrue(pdfText(post("/account/printReceiptEntryDetailsPage.htm").param("receiptEntryId", receiptId)).contains(hallName));
		assertTrue(gridIds("/account/getSocietyReceiptEntryGrid.htm").contains(receiptId + " "));
	}

	@Test
	public void paymentVouchersPostTaxAndChequeAndPrint() throws Exception {
		int fy = fiscalYear();
		String bankName = unique("Payment Bank ");
		long bank = ledger(HEAD_BANK, bankName, 50000);
		String plumbingName = unique("Plumbing ");
		long plumbing = expense(plumbingName), wiring = expense(unique("Wiring "));
		assertTrue(json(post("/account/createPaymentEntryPage.htm")).getJSONArray("journalEntryByDetailsList").isEmpty());
		MockHttpServletRequestBuilder payment = post("/account/savePaymentEntryPage.htm").param("paymentEntryDate", "10/05/" + fy)
				.param("narration", "Plumbing").param("chequeDDNumber", "100201").param("amount", "10000").param("chequeAmount", "9800");
		lines(payment, "By", "new", "", plumbing, 10000);
		lines(payment, "To", "new", "", bank, 0);
		lines(payment, "ByTax");
		String paymentId = json(lines(payment, "ToTax", "new", "", SUB_TDS, 200)).getJSONObject("societyPaymentEntryBO").getString("paymentEntryId");
		assertEquals(9800, amounts(bank, fy).getClosingCreditBalance(), 0);
		assertEquals(10000, amounts(plumbing, fy).getClosingDebitBalance(), 0);
		// Because cheque 100201 was used on this bank, the lookup offers 100202 as its next cheque
		// number.
		JSONObject bankChoice = json(post("/account/getLedgerMasterFieldByFieldNameForJournalEntityType.htm").param("name_startsWith", bankName)
				.param("journalEntityType", "1").param("journalEntryDetailsType", "2")).getJSONArray("templateFieldJsonArray").getJSONObject(0);
		assertEquals("100202", bankChoice.getString("nextChequeNumber"));

		JSONObject edit = json(post("/account/editPaymentEntryPage.htm").param("paymentEntryId", paymentId));
		JSONObject saved = edit.getJSONObject("societyJournalEntryBO");
		payment = post("/account/savePaymentEntryPage.htm").param("paymentEntryId", paymentId).param("journalAccountId", saved.getString("journalAccountId"))
				.param("sequenceNumber", saved.getString("sequenceNumber")).param("paymentEntryDate", "10/05/" + fy).param("narration", "Plumbing and wiring")
				.param("chequeDDNumber", "100201").param("amount", "12000").param("chequeAmount", "11760");
		// The edit keeps the plumbing line and adds a new wiring line of 2000 to the same side.
		lines(payment, "By", "update", line(edit, "journalEntryByDetailsList", 0, "paymentEntryDetailsId"), plumbing, 10000, "new", "", wiring, 2000);
		lines(payment, "To", "update", line(edit, "journalEntryToDetailsList", 0, "paymentEntryDetailsId"), bank, 0);
		lines(payment, "ByTax");
		json(lines(payment, "ToTax", "update", line(edit, "journalEntryToTaxDetailsList", 0, "paymentEntryDetailsId"), SUB_TDS, 240));
		assertEquals(11760, amounts(bank, fy).getClosingCreditBalance(), 0);
		assertEquals(2000, amounts(wiring, fy).getClosingDebitBalance(), 0);

		// A second payment lets the print endpoint take two ids as one multi-valued parameter.
		String secondId = payment("12/09/" + fy, wiring, bank, 800, "Fittings").getString("paymentEntryId");
		String text = pdfText(post("/account/paymentEntryDetailsPage.htm").param("paymentEntryIdList", paymentId, secondId));
		assertTrue(text, text.contains(plumbingName) && text.contains("11,760.00") && text.contains("Voucher No. " + saved.getString("sequenceNumber"))
				&& text.contains("Fittings"));
		String grid = gridIds("/account/getSocietyPaymentEntryGrid.htm");
		assertTrue(grid.contains(paymentId + " ") && grid.contains(secondId + " "));
	}

	@Test
	public void contraEntriesMoveMoneyBetweenCashAndBanksAndPrint() throws Exception {
		int fy = fiscalYear();
		String savingsName = unique("Savings ");
		long savings = ledger(HEAD_BANK, savingsName, 0), current = ledger(HEAD_BANK, unique("Current "), 5000);
		String depositName = unique("Deposit ");
		long deposit = ledger(HEAD_BANK, depositName, 5000);
		assertTrue(json(post("/account/createContraEntryPage.htm")).getJSONArray("journalEntryToDetailsList").isEmpty());
		// The By line is built by hand with a status and ledger but no amount or counter. Its
		// debit comes from the voucher amount, 3000.
		MockHttpServletRequestBuilder contra = post("/account/saveContraEntryPage.htm").param("contraEntryDate", "20/07/" + fy)
				.param("narration", "Sweep to savings").param("chequeDDNumber", "SELF-01").param("amount", "3000")
				.param("journalEntryByDetailsStatus1", "new").param("journalEntryByDetailsFieldLedgerId1", String.valueOf(savings));
		String contraId = json(lines(contra, "To", "new", "", current, 2000, "new", "", deposit, 1000)).getJSONObject("societyContraEntryBO")
				.getString("contraEntryId");
		assertEquals(3000, amounts(savings, fy).getClosingDebitBalance(), 0);
		assertEquals(1000, amounts(deposit, fy).getClosingCreditBalance(), 0);

		JSONObject edit = json(post("/account/editContraEntryPage.htm").param("contraEntryId", contraId));
		// The contra resave sends the sequence number but no journal account id.
		contra = post("/account/saveContraEntryPage.htm").param("contraEntryId", contraId)
				.param("sequenceNumber", edit.getJSONObject("societyJournalEntryBO").getString("sequenceNumber")).param("contraEntryDate", "20/07/" + fy)
				.param("narration", "Sweep to savings").param("chequeDDNumber", "SELF-01").param("amount", "3000")
				.param("journalEntryByDetailsStatus1", "update").param("journalEntryByDetailsFieldLedgerId1", String.valueOf(savings))
				.param("journalEntryByDetails1", String.valueOf(line(edit, "journalEntryByDetailsList", 0, "contraEntryDetailsId")));
		// The split becomes 2500 and 500. The total is still 3000, so the savings debit stays
		// unchanged.
		json(lines(contra, "To", "update", line(edit, "journalEntryToDetailsList", 0, "contraEntryDetailsId"), current, 2500,
				"update", line(edit, "journalEntryToDetailsList", 1, "contraEntryDetailsId"), deposit, 500));
		assertEquals(3000, amounts(savings, fy).getClosingDebitBalance(), 0);
		assertEquals(2500, amounts(current, fy).getClosingCreditBalance(), 0);
		assertEquals(500, amounts(deposit, fy).getClosingCreditBalance(), 0);

		String text = pdfText(post("/account/viewContraEntryDetailsPage.htm").param("contraEntryId", contraId));
		assertTrue(text, text.contains(savingsName) && text.contains(depositName) && text.contains("2,500") && text.contains("Sweep to savings"));
		assertTrue(pdfText(post("/account/printContraEntryDetailsPage.htm").param("contraEntryId", contraId)).contains(depositName));
		assertTrue(gridIds("/account/getSocietyContraEntryGrid.htm").contains(contraId + " "));
	}

	@Test
	public void journalEntriesPostBothSidesAndPrint() throws Exception {
		int fy = fiscalYear();
		String staffName = unique("Watchman ");
		// MEMBER supplies the mailing and opening fields this head's ledgers are saved with.
		long staff = ledger(HEAD_STAFF, staffName, 0, MEMBER);
		String wagesName = unique("Wages ");
		long wages = expense(wagesName), overtime = expense(unique("Overtime "));
		assertTrue(json(post("/account/createJournalEntryPage.htm")).getJSONArray("journalEntryByDetailsList").isEmpty());
		MockHttpServletRequestBuilder journal = post("/account/saveJournalEntryPage.htm").param("journalEntryDate", "31/08/" + fy).param("narration", "Wages due");
		lines(journal, "By", "new", "", wages, 1200, "new", "", overtime, 300);
		String journalId = json(lines(journal, "To", "new", "", staff, 1500)).getJSONObject("societyJournalEntryBO").getString("journalEntryId");
		assertEquals(1500, amounts(staff, fy).getClosingCreditBalance(), 0);
		assertEquals(300, amounts(overtime, fy).getClosingDebitBalance(), 0);

		JSONObject edit = json(post("/account/editJournalEntryPage.htm").param("journalEntryId", journalId));
		journal = post("/account/saveJournalEntryPage.htm").param("journalEntryId", journalId)
				.param("sequenceNumber", edit.getJSONObject("societyJournalEntryBO").getString("sequenceNumber")).param("journalEntryDate", "31/08/" + fy)
				.param("narration", "Wages due");
		lines(journal, "By", "update", line(edit, "journalEntryByDetailsList", 0, "journalEntryDetailsId"), wages, 1200,
				"delete", line(edit, "journalEntryByDetailsList", 1, "journalEntryDetailsId"), overtime, 300);
		json(lines(journal, "To", "update", line(edit, "journalEntryToDetailsList", 0, "journalEntryDetailsId"), staff, 1200));
		assertEquals(1200, amounts(staff, fy).getClosingCreditBalance(), 0);
		assertEquals(0, amounts(overtime, fy).getClosingDebitBalance(), 0);

		String text = pdfText(post("/account/viewJournalEntryDetailsPage.htm").param("journalEntryId", journalId));
		assertTrue(text, text.contains(wagesName) && text.contains(staffName) && text.contains("1,200") && text.contains("Wages due"));
		assertTrue(pdfText(post("/account/printJournalEntryDetailsPage.htm").param("journalEntryId", journalId)).contains(staffName));
		assertTrue(gridIds("/account/getSocietyJornalEntryGrid.htm").contains(journalId + " "));
	}

	@Test
	public void creditNotesWaiveAMembersInterest() throws Exception {
		int fy = fiscalYear();
		String memberName = unique("A-101 / ");
		long member = ledger(HEAD_PROPERTY, memberName, 2800, MEMBER);
		long hall = ledger(HEAD_INCOME, unique("Hall Rent "), 0);
		assertTrue(json(post("/account/createCreditNotesEntryPage.htm")).getJSONArray("journalEntryByDetailsList").isEmpty());
		MockHttpServletRequestBuilder note = post("/account/saveCreditNotesEntryPage.htm").param("creditNotesEntryDate", "05/10/" + fy)
				.param("narration", "Interest waived");
		lines(note, "By", "new", "", SUB_INTEREST, 100, "new", "", hall, 50);
		String noteId = json(lines(note, "To", "new", "", member, 150)).getJSONObject("societyCreditNotesEntryBO").getString("creditNotesEntryId");
		assertEquals(150, amounts(member, fy).getClosingCreditBalance(), 0);
		assertEquals(100, amounts(member, fy).getClosingInterestCreditBalance(), 0);

		JSONObject edit = json(post("/account/editCreditNotesEntryPage.htm").param("creditNotesEntryBOID", noteId));
		note = post("/account/saveCreditNotesEntryPage.htm").param("creditNotesEntryId", noteId)
				.param("sequenceNumber", edit.getJSONObject("societyJournalEntryBO").getString("sequenceNumber")).param("creditNotesEntryDate", "05/10/" + fy)
				.param("narration", "Interest waived");
		lines(note, "By", "update", line(edit, "journalEntryByDetailsList", 0, "creditNotesEntryDetailsId"), SUB_INTEREST, 120,
				"delete", line(edit, "journalEntryByDetailsList", 1, "creditNotesEntryDetailsId"), hall, 50);
		json(lines(note, "To", "update", line(edit, "journalEntryToDetailsList", 0, "creditNotesEntryDetailsId"), member, 120));
		assertEquals(120, amounts(member, fy).getClosingInterestCreditBalance(), 0);
		assertEquals(0, amounts(hall, fy).getClosingCreditBalance(), 0);

		String text = pdfText(post("/account/viewCreditNotesEntryDetailsPage.htm").param("creditNotesEntryBOID", noteId));
		// The interest sub-ledger prints under the title "Interest On Bill Amount".
		assertTrue(text, text.contains(memberName) && text.contains("Interest On Bill Amount") && text.contains("120"));
		assertTrue(pdfText(post("/account/printCreditNotesEntryDetailsPage.htm").param("creditNotesEntryBOID", noteId)).contains(memberName));
		assertTrue(gridIds("/account/getSocietyCreditNotesEntryGrid.htm").contains(noteId + " "));
	}

	@Test
	public void debitNotesChargeAMemberWithInterest() throws Exception {
		int fy = fiscalYear();
		String memberName = unique("B-202 / ");
		long member = ledger(HEAD_PROPERTY, memberName, 0, MEMBER);
		String clubName = unique("Clubhouse ");
		long club = ledger(HEAD_INCOME, clubName, 0);
		assertTrue(json(post("/account/createDebitNotesEntryPage.htm")).getJSONArray("journalEntryToDetailsList").isEmpty());
		MockHttpServletRequestBuilder note = post("/account/saveDebitNotesEntryPage.htm").param("debitNotesEntryDate", "15/11/" + fy)
				.param("narration", "Clubhouse and late interest");
		lines(note, "By", "new", "", member, 500);
		String noteId = json(lines(note, "To", "new", "", club, 400, "new", "", SUB_INTEREST, 100)).getJSONObject("societyDebitNotesEntryBO")
				.getString("debitNotesEntryId");
		assertEquals(500, amounts(member, fy).getClosingDebitBalance(), 0);
		assertEquals(100, amounts(member, fy).getClosingInterestDebitBalance(), 0);

		JSONObject edit = json(post("/account/editDebitNotesEntryPage.htm").param("debitNotesEntryBOID", noteId));
		note = post("/account/saveDebitNotesEntryPage.htm").param("debitNotesEntryId", noteId)
				.param("sequenceNumber", edit.getJSONObject("societyJournalEntryBO").getString("sequenceNumber")).param("debitNotesEntryDate", "15/11/" + fy)
				.param("narration", "Clubhouse");
		lines(note, "By", "update", line(edit, "journalEntryByDetailsList", 0, "debitNotesEntryDetailsId"), member, 400);
		json(lines(note, "To", "update", line(edit, "journalEntryToDetailsList", 0, "debitNotesEntryDetailsId"), club, 400,
				"delete", line(edit, "journalEntryToDetailsList", 1, "debitNotesEntryDetailsId"), SUB_INTEREST, 100));
		assertEquals(400, amounts(member, fy).getClosingDebitBalance(), 0);
		assertEquals(0, amounts(member, fy).getClosingInterestDebitBalance(), 0);

		String text = pdfText(post("/account/viewDebitNotesEntryDetailsPage.htm").param("debitNotesEntryBOID", noteId));
		assertTrue(text, text.contains(memberName) && text.contains(clubName) && text.contains("400"));
		assertTrue(pdfText(post("/account/printDebitNotesEntryDetailsPage.htm").param("debitNotesEntryBOID", noteId)).contains(clubName));
		assertTrue(gridIds("/account/getSocietyDebitNotesEntryGrid.htm").contains(noteId + " "));
	}

	@Test
	public void ledgerHeadsAndSubLedgersAreAddedEditedDeletedAndClosed() throws Exception {
		assertEquals(2, json(post("/account/addLedgerHeadDetailsPage.htm").param("accountDimentionTypeId", "4")).getJSONObject("accountLedgerHeadBO")
				.getInt("accountTypeId"));
		String title = unique("Contractors ");
		json(post("/account/saveLedgerHeadDetailsPage.htm").param("accountTypeId", "2").param("accountDimentionTypeId", "4").param("isSystemDefined", "true")
				.param("captureDataAutomatic", "false").param("ledgerHeadTitle", title).param("hasMailingAddress", "false")
				.param("hasIncomeTaxDetails", "false").param("hasStatutoryDetails", "false"));
		String headId = String.valueOf(first("select h.accountLedgerTypeHeadId from AccountLedgerTypeHeadBO h where h.ledgerHeadTitle = :v", title));
		assertEquals(title, json(post("/account/editLedgerHeadDetailsPage.htm").param("accountLedgerHeadId", headId)).getJSONObject("accountLedgerHeadBO")
				.getString("ledgerHeadTitle"));
		// The update is sent with only the head id and the changed fields.
		json(post("/account/saveLedgerHeadDetailsPage.htm").param("accountLedgerTypeHeadId", headId).param("ledgerHeadTitle", title + " Work")
				.param("hasMailingAddress", "false").param("hasIncomeTaxDetails", "false").param("hasStatutoryDetails", "true"));
		JSONObject grid = json(post("/account/getSocietyLedgerHeadGrid.htm").param("accountDimentionType", "4").param("page", "1").param("rows", "20")
				.param("sidx", "accountLedgerTypeHeadId").param("sord", "desc").param("_search", "true").param("ledgerHeadTitle", title));
		// Filtering the head grid by the original title returns exactly one row: the renamed title
		// and its id. That shows the rename was stored on the same head.
		assertEquals("[[\"" + title + " Work\",{\"DT_RowId\":" + headId + "}]]", grid.getJSONObject("jsonObj").getJSONArray("data").toString());
		assertEquals(title + " Work", json(post("/account/manageSocietyAccountLedger.htm").param("ledgerHeadId", headId))
				.getJSONObject("accountLedgerTypeHeadBO").getString("ledgerHeadTitle"));

		JSONObject addPage = json(post("/account/addSocietySubLedgerPage.htm").param("ledgerHeadId", headId));
		assertFalse(addPage.getJSONObject("accountLedgerSubTypeBO").getBoolean("isSystemDefined"));
		String name = unique("Electrician ");
		// TDS fields can be saved because this head was updated to hasStatutoryDetails true.
		long ledgerId = ledger(Long.parseLong(headId), name, 0, "isTDSApplicable", "true", "tdsDeducteeTypeId", "1", "tdsNatureOfPaymentId", "1");
		JSONObject editPage = json(post("/account/editSubledgerDetailsPage.htm").param("societyAssetsId", String.valueOf(ledgerId))
				.param("assetsLookupId", headId));
		assertTrue(editPage.getJSONObject("accountLedgerSubTypeStatutaryDetailsBO").getBoolean("isTDSApplicable"));
		// The update sends opening mode "2" with 750, and this appears below as an opening credit
		// of 750.
		json(params(post("/account/saveSocietyLedgerDetails.htm"), "accountLedgerHeadId", headId, "assetsStatus", "update", "societyAssetsId",
				String.valueOf(ledgerId), "assetsName", name + " Co", "isSystemDefined", "false", "isServiceTaxApplicable", "false",
				"closingPreviousYearBalanceAccountMode", "1", "openingBalanceAccountMode", "2", "openingBalance", "750", "isTDSApplicable", "false"));
		JSONObject subLedgers = json(post("/account/getSocietySubLedgerDetailsByLedgerHead.htm").param("ledgerHeadId", headId));
		assertEquals(name + " Co", subLedgers.getJSONArray("societyAssetsBOList").getJSONObject(0).getString("ledgerTypeTitle"));
		assertEquals(750, subLedgers.getJSONObject("mapSocietySubOpeningClosingBO").getJSONObject(String.valueOf(ledgerId)).getDouble("openingCreditBalance"), 0);
		assertTrue(json(post("/account/getAccountSubTypeMasterListByHeadMasterId.htm").param("accountTypeHeadMasterId", "1"))
				.getJSONArray("accountSubTypeMasterBOList").toString().contains("Interest On Bill Amount"));
		JSONArray found = json(post("/account/getLedgerMasterFieldByFieldNameForJournalEntityType.htm").param("name_startsWith", name)
				.param("journalEntityType", "6").param("journalEntryDetailsType", "1")).getJSONArray("templateFieldJsonArray");
		assertEquals(ledgerId, found.getJSONObject(0).getLong("templateFieldId"));

		// a ledger with postings is kept, one without is deleted; a closed one is no longer offered
		long bank = ledger(HEAD_BANK, unique("Closing Bank "), 0);
		// This payment leaves postings on both the new ledger and the bank, so deleting the bank
		// is refused while the unused ledger can be deleted.
		payment("01/07/" + fiscalYear(), ledgerId, bank, 100, "Repairs");
		assertFalse(json(post("/account/deleteSocietySubLedgerDetails.htm").param("societyAssetsId", String.valueOf(bank))).getJSONObject("jsonObj")
				.getBoolean("success"));
		long unused = ledger(HEAD_BANK, unique("Unused Bank "), 0);
		assertTrue(json(post("/account/deleteSocietySubLedgerDetails.htm").param("societyAssetsId", String.valueOf(unused))).getJSONObject("jsonObj")
				.getBoolean("success"));
		assertEquals(null, first("from AccountLedgerSubTypeBO s where s.accountLedgerSubTypeId = :v", unused));
		// After closing, the ledger's status reads 3, and the name lookup no longer offers it.
		json(post("/account/closeSocietySubLedgerAccount.htm").param("societyAssetsId", String.valueOf(ledgerId)));
		assertEquals(3, ((AccountLedgerSubTypeBO) first("from AccountLedgerSubTypeBO s where s.accountLedgerSubTypeId = :v", ledgerId))
				.getAccountLedgerStatus().intValue());
		assertTrue(json(post("/account/getLedgerMasterFieldByFieldNameForJournalEntityType.htm").param("name_startsWith", name)
				.param("journalEntityType", "6").param("journalEntryDetailsType", "1")).getJSONArray("templateFieldJsonArray").isEmpty());
	}

	@Test
	public void balanceSheetAndSummariesShowThePostings() throws Exception {
		int fy = fiscalYear();
		String bankName = unique("Sheet Bank ");
		long bank = ledger(HEAD_BANK, bankName, 20000), staff = ledger(HEAD_STAFF, unique("Gardener "), 1000, MEMBER);
		long member = ledger(HEAD_PROPERTY, unique("C-303 / "), 2000, MEMBER), wages = expense(unique("Garden Wages "));
		MockHttpServletRequestBuilder journal = post("/account/saveJournalEntryPage.htm").param("journalEntryDate", "30/09/" + fy)
				.param("narration", "Wages due");
		lines(journal, "By", "new", "", wages, 1500);
		json(lines(journal, "To", "new", "", staff, 1500));
		payment("10/05/" + fy, wages, bank, 700, "Seeds");

		// the staff ledger nets to a credit of 500; each row of the liability side adds its net credit, as the head total does
		JSONObject sheet = json(post("/account/viewBalanceSheetPage.htm"));
		double rows = 0;
		// The "209" group is one liability head in the sheet. Its rows' closing credits must add
		// up to the group total.
		for (Object row : sheet.getJSONObject("liablityMap").getJSONArray("209")) {
			rows += ((JSONObject) row).getDouble("closingCreditBalance");
		}
		assertEquals(sheet.getJSONObject("liabilityOpeningClosingBalanceMap").getJSONObject("209").getDouble("closingCreditBalance"), rows, 0.001);
		assertTrue(sheet.getJSONObject("assetsMap").getJSONArray("102").toString().contains("\"currentDebitBalance\":19300"));
		assertEquals(500, json(post("/account/getBalanceSheetMemberSundryCreditor.htm").param("accountLedgerHeadId", String.valueOf(HEAD_STAFF)))
				.getJSONObject("memberSundryMap").getJSONObject(String.valueOf(staff)).getDouble("currentCreditBalance"), 0);
		JSONObject debtors = json(post("/account/getBalanceSheetMemberSundryDebitor.htm").param("accountLedgerHeadId", String.valueOf(HEAD_PROPERTY)));
		assertEquals(2000, debtors.getJSONObject("memberSundryMap").getJSONObject(String.valueOf(member)).getDouble("currentDebitBalance"), 0);
		assertTrue(json(post("/account/getBalanceSheetIncomeExpenseDetails.htm")).getJSONObject("expensesMap").toString().contains("\"currentDebitBalance\":2200"));
		// a GST ledger opening at 1000 Cr with a 300 Dr posting shows 700, and the head total is the sum of its rows
		long cgst = ledger(HEAD_GST, unique("CGST "), -1000), igst = ledger(HEAD_GST, unique("IGST "), -400);
		journal = post("/account/saveJournalEntryPage.htm").param("journalEntryDate", "30/09/" + fy).param("narration", "GST paid");
		lines(journal, "By", "new", "", cgst, 300);
		json(lines(journal, "To", "new", "", bank, 300));
		JSONObject taxes = json(post("/account/getBalanceSheetDutyAndTaxLiabilityDetails.htm"));
		assertEquals(1, taxes.getInt("dutyTaxAssetsOrLiabilityType"));
		rows = 0;
		for (Object row : taxes.getJSONObject("accountHeadMap").getJSONArray(String.valueOf(HEAD_GST))) {
			JSONObject amounts = (JSONObject) row;
			long ledgerId = amounts.getJSONObject("societyLedgerAccountMappingBO").getLong("accountDimentionSubTypeId");
			// Only the two new ledgers are checked against fixed values. All other rows are
			// compared with themselves, but every row still counts toward the head total.
			assertEquals(ledgerId == cgst ? 700 : ledgerId == igst ? 400 : amounts.getDouble("currentCreditBalance"), amounts.getDouble("currentCreditBalance"), 0);
			rows += amounts.getDouble("currentCreditBalance");
		}
		assertEquals(rows, taxes.getJSONObject("accountHeadOpeningClosingBalanceMap").getJSONObject(String.valueOf(HEAD_GST)).getDouble("closingCreditBalance"), 0.001);
		// The assets version of the duty and tax page reports type 2, against 1 for liabilities.
		assertEquals(2, json(post("/account/getBalanceSheetDutyAndTaxAssetsDetails.htm")).getInt("dutyTaxAssetsOrLiabilityType"));

		assertEquals(20000, json(post("/account/legderBalanceSheetGroupSummary.htm").param("accountLedgerHeadId", String.valueOf(HEAD_BANK)))
				.getJSONObject("mapSocietySubOpeningClosingBO").getJSONObject(String.valueOf(bank)).getDouble("openingDebitBalance"), 0);
		// The 700 payment dated in May appears under month key "4", and the test finds no postings
		// under key "5".
		assertEquals(700, json(post("/account/legderMonthlySummary.htm").param("accountDimentionSubTypeId", String.valueOf(bank)))
				.getJSONObject("ledgerMonthlyCreditValueMap").getDouble("4"), 0);
		JSONObject month = json(post("/account/legderVoucherSummaryForMonth.htm").param("accountDimentionSubTypeId", String.valueOf(bank)).param("monthId", "4"));
		assertEquals("Seeds", month.getJSONArray("societyLedgerAccountBOList").getJSONObject(0).getJSONObject("societyJournalAccountBO").getString("narration"));
		assertTrue(json(post("/account/legderVoucherSummaryForMonth.htm").param("accountDimentionSubTypeId", String.valueOf(bank)).param("monthId", "5"))
				.getJSONArray("societyLedgerAccountBOList").isEmpty());

		// closing amounts spoilt by hand are computed again from the postings
		LedgerOpeningClosingAmountBO amounts = amounts(bank, fy);
		// The stored closing credit is set to 1 in its own committed transaction, so the recompute
		// must replace it.
		Session hibernateSession = sessionFactory.openSession();
		hibernateSession.beginTransaction();
		hibernateSession.createQuery("update LedgerOpeningClosingAmountBO o set o.closingCreditBalance = 1 where o.ledgerOpeningClosingAmountId = :id")
				.setParameter("id", amounts.getLedgerOpeningClosingAmountId()).executeUpdate();
		hibernateSession.getTransaction().commit();
		hibernateSession.close();
		json(post("/account/manageLedgerMappingClosingAmount.htm").param("ledgerAccountMappingId",
				String.valueOf(amounts.getSocietyLedgerAccountMappingBO().getLedgerAccountMappingId())).param("fiscalYear", String.valueOf(fy)));
		// The bank's credits are the 700 payment plus the 300 GST journal, so recomputing restores
		// 1000.
		assertEquals(1000, amounts(bank, fy).getClosingCreditBalance(), 0);
		// a year without a row gets one, opening from the stored mapping's previous year
		json(post("/account/manageLedgerMappingClosingAmount.htm").param("ledgerAccountMappingId",
				String.valueOf(amounts.getSocietyLedgerAccountMappingBO().getLedgerAccountMappingId())).param("fiscalYear", String.valueOf(fy + 1)));
		// With no row for fy + 1, one is created that opens at the previous year's net: 20000 −
		// 1000 = 19000.
		assertEquals(19000, amounts(bank, fy + 1).getOpeningDebitBalance(), 0);
	}

	@Test
	public void accountSettingsChangeThePeriodSequencesAndCarryForward() throws Exception {
		int fy = fiscalYear();
		// The manage-settings page answers with an empty JSON object.
		assertTrue(json(post("/account/manageAccountSettingPage.htm")).isEmpty());
		try {
			setFiscalYear(fy + 1);
			assertEquals(fy + 1, fiscalYear());
		} finally {
			setFiscalYear(fy);
		}

		long bank = ledger(HEAD_BANK, unique("Forward Bank "), 7000);
		assertEquals(fy, json(post("/account/getAccountSettingCarryForwardPage.htm")).getJSONObject("societyBO").getInt("currentAccountFiscalYear"));
		// Carrying year fy forward gives fy + 1 an opening debit of 7000 and a last-year closing
		// debit of 7000.
		json(post("/account/doSocietyAccountCarryForwad.htm").param("fromFiscalYear", String.valueOf(fy)));
		assertEquals(7000, amounts(bank, fy + 1).getOpeningDebitBalance(), 0);
		assertEquals(7000, amounts(bank, fy + 1).getClosingLastYearDebitBalance(), 0);

		JSONObject sequences = json(post("/account/getAccountSettingCurrentSequence.htm"));
		assertEquals("Payment", sequences.getJSONObject("sequenceModuleIdNameMap").getString("2"));
		// The value falls between 1000 and 100999 when uniqueNumber is non-negative, so repeated
		// runs are unlikely to set the same sequence.
		long next = uniqueNumber() % 100000 + 1000;
		json(post("/account/updateAccountSettingModuleSequence.htm").param("SequenceModule_2", String.valueOf(next)).param("SequenceModule_1", ""));
		assertEquals(next, json(post("/account/getAccountSettingCurrentSequence.htm")).getJSONObject("sequenceModuleIdBOMap").getJSONObject("2")
				.getLong("currentUtilizeSequenceNumber"));
		// A new payment takes the next number after the one set, next + 1.
		assertEquals(next + 1, payment("01/06/" + fy, expense(unique("Stationery ")), bank, 50, "Paper").getLong("sequenceNumber"));

		// the TDS rate in force for the ledger's nature of payment and deductee type; none for a ledger without statutory details
		json(post("/admin/saveAccountStatutoryRateDetails.htm").param("tdsNatureOfPaymentBO.tdsNatureOfPaymentId", "2")
				.param("tdsApplicableFromDate", "03/04/" + fy).param("tdsExcemptionLimit", "30000").param("tdsRate", "10").param("tdsDeducteeTypeBO", "2"));
		String title = unique("Auditors ");
		json(post("/account/saveLedgerHeadDetailsPage.htm").param("accountTypeId", "2").param("accountDimentionTypeId", "4").param("isSystemDefined", "true")
				.param("captureDataAutomatic", "false").param("ledgerHeadTitle", title).param("hasMailingAddress", "false")
				.param("hasIncomeTaxDetails", "false").param("hasStatutoryDetails", "true"));
		long auditor = ledger((Long) first("select h.accountLedgerTypeHeadId from AccountLedgerTypeHeadBO h where h.ledgerHeadTitle = :v", title),
				unique("Auditor "), 0, "isTDSApplicable", "true", "tdsDeducteeTypeId", "2", "tdsNatureOfPaymentId", "2");
		JSONObject rate = json(post("/account/getTdsPaymentTaxRateDetailsBO.htm").param("accountLedgerSubTypeId", String.valueOf(auditor))
				.param("tdsApplicableFromDate", "03/04/" + fy)).getJSONObject("jsonObj");
		assertTrue(rate.getBoolean("success"));
		assertEquals(10, rate.getDouble("tdsRate"), 0);
		// The bank ledger has no statutory details, so the lookup returns success false.
		assertFalse(json(post("/account/getTdsPaymentTaxRateDetailsBO.htm").param("accountLedgerSubTypeId", String.valueOf(bank)))
				.getJSONObject("jsonObj").getBoolean("success"));
	}

	@Test
	public void aPropertyInCreditOpensItsArrearOnItsOwnSideAndIsListedInAYearWithoutItsRow() throws Exception {
		int fy = fiscalYear();
		String name = unique("E-505 / ");
		long member = ledger(HEAD_PROPERTY, name, -500, "openingArrearBalanceAccountMode", "1", "openingArrearBalance", "700",
				"openingInterestBalanceAccountMode", "1", "openingInterestBalance", "40", "openingSupplementaryBalanceAccountMode", "1",
				"openingSupplementaryBalance", "0", "openingSupplementaryInterestBalanceAccountMode", "1", "openingSupplementaryInterestBalance", "0");
		LedgerOpeningClosingAmountBO opening = amounts(member, fy);
		assertEquals(500, opening.getOpeningCreditBalance(), 0);
		assertEquals(700, opening.getOpeningArrearDebitBalance(), 0);
		assertEquals(0, opening.getOpeningArrearCreditBalance(), 0);
		assertEquals(0, opening.getOpeningInterestCreditBalance(), 0);
		try {
			// In a year with no amounts row for this ledger, the head's sub-ledger list still
			// shows it, with "-" in its second column.
			setFiscalYear(fy + 1);
			JSONArray rows = json(post("/account/getSocietySubLedgerDetailsByLedgerHead.htm").param("ledgerHeadId", String.valueOf(HEAD_PROPERTY)))
					.getJSONObject("jsonObj").getJSONArray("data");
			assertTrue(rows.toString(), rows.toString().contains("[\"" + name + "\",\"-\",\"Active\",{\"DT_RowId\":" + member + "}]"));
		} finally {
			setFiscalYear(fy);
		}
	}

	@Test
	public void netBankingShowsAPropertysDues() throws Exception {
		// Opening arrear 2500 and interest 300 become the principal and interest dues the
		// net-banking page reports.
		long member = ledger(HEAD_PROPERTY, unique("D-404 / "), 2800, "openingArrearBalanceAccountMode", "1", "openingArrearBalance", "2500",
				"openingInterestBalanceAccountMode", "1", "openingInterestBalance", "300", "openingSupplementaryBalanceAccountMode", "1",
				"openingSupplementaryBalance", "0", "openingSupplementaryInterestBalanceAccountMode", "2", "openingSupplementaryInterestBalance", "0");
		// The building, level and property are created in a committed transaction of their own.
		// This links the property to the ledger so the endpoints can find it.
		Session hibernateSession = sessionFactory.openSession();
		hibernateSession.beginTransaction();
		SocietyBuildingBO building = new SocietyBuildingBO();
		building.setSocietyBO((SocietyBO) hibernateSession.get(SocietyBO.class, 1L));
		building.setSocietyBuildingName(unique("D Wing "));
		building.setBuildingStatus(1);
		hibernateSession.save(building);
		SocietyBuildingLevelBO level = new SocietyBuildingLevelBO();
		level.setSocietyBuildingBO(building);
		level.setLevelName("4");
		level.setBuildingLevelType(2);
		level.setBuildingLevelStatus(1);
		hibernateSession.save(level);
		SocietyPropertyBO property = new SocietyPropertyBO();
		property.setSocietyBuildingLevelBO(level);
		property.setBlockNumber("D-404");
		property.setPropertyStatus(1);
		property.setPropertySubAccountLedgerBO((AccountLedgerSubTypeBO) hibernateSession.get(AccountLedgerSubTypeBO.class, member));
		hibernateSession.save(property);
		hibernateSession.getTransaction().commit();
		hibernateSession.close();

		JSONObject dues = json(post("/account/getPropertyNetBankingDueAmountDetails.htm").param("propertyID", String.valueOf(property.getSocietyPropertyId())));
		assertEquals(2500, dues.getDouble("propertyPrincipalDueAmt"), 0);
		assertEquals(300, dues.getDouble("propertyInterestDueAmt"), 0);
		assertEquals(1, dues.getLong("societyId"));
		// a society without a PayU bank is told so
		assertEquals(dues.getString("incomeToSocietyAssetsBO").isEmpty(), dues.getString("errorMessage").contains("PayU"));
		// The reverse lookup, from sub-ledger to property, returns the same property id.
		assertEquals(property.getSocietyPropertyId().longValue(), json(post("/account/getPropertyPrincipalInterestDueAmount.htm")
				.param("propertySubledgerId", String.valueOf(member))).getLong("propertyId"));
	}

	@Test
	public void theYearlyCarryForwardIsScheduledAndOpensTheYearFromTheLastOne() throws Exception {
		// If more than one cron task ran carryForwardBalanceSheet, the loop would keep the last.
		// The assertion needs at least one.
		ScheduledTaskRegistrar registrar = (ScheduledTaskRegistrar) ReflectionTestUtils.getField(scheduledAnnotationBeanPostProcessor, "registrar");
		CronTask carryForward = null;
		for (CronTask task : registrar.getCronTaskList()) {
			if (((ScheduledMethodRunnable) task.getRunnable()).getMethod().getName().equals("carryForwardBalanceSheet")) {
				carryForward = task;
			}
		}
		assertNotNull(carryForward);
		// In Spring's six-field cron format, this expression fires at midnight on the first of
		// April.
		assertEquals("0 0 0 1 4 ?", carryForward.getExpression());

		int fy = fiscalYear();
		long bank;
		try {
			// The ledger and payment are created while the previous year is current. The finally
			// block restores the year before the task runs.
			setFiscalYear(fy - 1);
			bank = ledger(HEAD_BANK, unique("Last Year Bank "), 4000);
			payment("10/05/" + (fy - 1), expense(unique("Last Year Repairs ")), bank, 1500, "Repairs");
		} finally {
			setFiscalYear(fy);
		}
		// Running the task directly carries 4000 − 1500 = 2500 into the current year's opening
		// debit.
		carryForward.getRunnable().run();
		assertEquals(2500, amounts(bank, fy).getOpeningDebitBalance(), 0);
	}

	@Test
	public void laterYearsOpenWithTheBalanceLeftByTheYearBefore() throws Exception {
		int fy = fiscalYear();
		long bank = ledger(HEAD_BANK, unique("Later Bank "), 1000), repairs = expense(unique("Later Repairs "));
		json(post("/account/doSocietyAccountCarryForwad.htm").param("fromFiscalYear", String.valueOf(fy)));
		payment("10/04/" + (fy + 1), repairs, bank, 100, "Next year");
		assertEquals(1000, amounts(bank, fy + 1).getOpeningDebitBalance(), 0);

		// a payment in the earlier year turns the later year's opening into a credit; expenses open every year at zero
		payment("10/05/" + fy, repairs, bank, 1500, "This year");
		LedgerOpeningClosingAmountBO next = amounts(bank, fy + 1);
		assertEquals(0, next.getOpeningDebitBalance(), 0);
		assertEquals(500, next.getOpeningCreditBalance(), 0);
		assertEquals(100, next.getClosingCreditBalance(), 0);
		assertEquals(0, amounts(repairs, fy + 1).getOpeningDebitBalance(), 0);
	}
}
