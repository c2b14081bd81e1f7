/*
 * Spring-run JUnit tests drive AccountDaoAPI against a real Hibernate session and assert what its
 * queries return and what its updates change. Each test builds its own rows through the private
 * factory helpers at the bottom. Most helpers save through the DAO's own save methods; the rest
 * save straight through the current session. The class-level @Transactional rolls each test back,
 * so rows from one test never reach another. Two societies are made before every test so each
 * query can be checked to leave out the other society's rows.
 */
package app.norranix.account.impl.daoimpl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.norranix.account.api.dao.AccountDaoAPI;
import app.norranix.account.bo.AccountDimentionType;
import app.norranix.account.bo.AccountLedgerHeadOtherFieldBO;
import app.norranix.account.bo.AccountLedgerOtherFieldOptionBO;
import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.AccountLedgerSubTypeStatutaryDetailsBO;
import app.norranix.account.bo.AccountLedgerTypeHeadBO;
import app.norranix.account.bo.AccountType;
import app.norranix.account.bo.JournalAccountDetailsBO;
import app.norranix.account.bo.JournalEntryDetailsBO;
import app.norranix.account.bo.JournalEntryDetailsType;
import app.norranix.account.bo.LedgerOpeningClosingAmountBO;
import app.norranix.account.bo.ReceiptEntryDetailsBO;
import app.norranix.account.bo.SocietyAccountLedgerOtherFieldValueBO;
import app.norranix.account.bo.SocietyJournalAccountBO;
import app.norranix.account.bo.SocietyJournalEntryBO;
import app.norranix.account.bo.SocietyJournalLedgerManageBO;
import app.norranix.account.bo.SocietyLedgerAccountBO;
import app.norranix.account.bo.SocietyLedgerAccountMappingBO;
import app.norranix.account.bo.SocietyReceiptEntryBO;
import app.norranix.bill.bo.ClearanceStatus;
import app.norranix.common.bo.GridJSON;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import app.norranix.incometax.bo.TDSDeducteeTypeBO;
import app.norranix.incometax.bo.TDSNatureOfPaymentBO;
import app.norranix.incometax.bo.TDSPaymentTaxRateDetailsBO;
import app.norranix.society.bo.SocietyBO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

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
public class AccountDaoImplTest {

	// FY_START and FY_END are the posting window for the sum, summary and entry queries. They are
	// derived from FY by CommonUtilImpl, so a journal dated before FY_START drops out of every
	// windowed result below.
	private static final Integer FY = 2024;
	private static final Date FY_START = CommonUtilImpl.returnFiscalStartDate(FY);
	private static final Date FY_END = CommonUtilImpl.returnFiscalEndDate(FY);
	// Two member mappings (sub-types 21 and 22) share this head id, so the sundry debtor and
	// creditor queries have to split them by side. Mapping 23 sits under head 298 and stays
	// outside any query limited to this head.
	private static final Long MEMBER_HEAD = 297L;
	/** A dimension no master row uses, so the shared master heads stay out of the lists. */
	private static final Integer TEST_DIMENSION = 901;

	// The subject under test; every query and most saves go through it.
	@Autowired
	private AccountDaoAPI accountDao;

	// Used for direct saves of entities the tests have no DAO save for, and for flush and clear
	// when a read must come from the database rather than from the session.
	@Autowired
	private SessionFactory sessionFactory;

	// Both societies are recreated for each test by createSocieties. Rows owned by B serve as the
	// negative case in nearly every query.
	private SocietyBO societyA;
	private SocietyBO societyB;

	// Runs before each test inside the same rolled-back transaction, so the two societies get new
	// ids every time and disappear afterwards.
	@Before
	public void createSocieties() {
		societyA = society("A");
		societyB = society("B");
	}

	@Test
	public void headsAndSubTypesShowTheSocietysOwnAndTheSharedOnesOfTheGivenKinds() {
		// The head arguments are title, owning society (null means shared), system-defined flag,
		// dimension and assets sequence number. The sequence numbers 2, 1, 3 for bank, cash and
		// ownA are chosen so the id ordering checked later differs from the creation order.
		AccountLedgerTypeHeadBO bank = head("Bank", null, true, TEST_DIMENSION, 2);
		AccountLedgerTypeHeadBO cash = head("Cash", null, false, TEST_DIMENSION, 1);
		AccountLedgerTypeHeadBO ownA = head("Deposits", societyA, false, TEST_DIMENSION, 3);
		head("Other society", societyB, true, TEST_DIMENSION, 4);
		head("Loans", null, true, AccountDimentionType.LIABILITY, 5);
		List<Integer> assets = Arrays.asList(TEST_DIMENSION);

		// With list(true) as the last argument, the shared non-system head cash drops out, while
		// the society's own non-system head ownA stays. B's head is always excluded, and so is the
		// liability head, because only TEST_DIMENSION is asked for.
		assertEquals(Arrays.asList(bank, ownA), accountDao.getAllAccountLedgerHeadMasterBOList(societyA.getSocietyId(), null, assets, list(false), list(true)));
		assertEquals(Arrays.asList(bank, cash, ownA), accountDao.getAllAccountLedgerHeadMasterBOList(societyA.getSocietyId(), list(AccountType.CAPITAL_ACCOUNT), assets, null, list(true, false)));
		// An empty account-type list gives an empty result, whereas null in that position (as on
		// the line above) leaves account types unfiltered.
		assertTrue(accountDao.getAllAccountLedgerHeadMasterBOList(societyA.getSocietyId(), new ArrayList<Integer>(), assets, null, null).isEmpty());

		// Worked paging case: sorted by title descending, the three heads run Deposits, Cash,
		// Bank. With one row per page, page 2 holds Cash only.
		GridJSON grid = new GridJSON();
		grid.setSortName("ledgerHeadTitle");
		grid.setSortOrder("desc");
		grid.setPageNumber(2);
		grid.setRowNumbers(1);
		assertEquals(Arrays.asList(cash), accountDao.getAllAccountLedgerHeadMasterBOList(societyA.getSocietyId(), null, assets, null, list(true, false), grid));
		// Search mode with filter "an" matches titles containing those letters. Of Bank, Cash and
		// Deposits only Bank qualifies, so page 1 of size 10 holds just bank.
		grid.setIsSearch(true);
		grid.setGridFilterFieldValueMap(Collections.singletonMap("ledgerHeadTitle", "an"));
		grid.setPageNumber(1);
		grid.setRowNumbers(10);
		assertEquals(Arrays.asList(bank), accountDao.getAllAccountLedgerHeadMasterBOList(societyA.getSocietyId(), null, assets, null, list(true, false), grid));

		// The ids go in as an unordered set and come back ordered by the named sequence field:
		// cash (1), bank (2), ownA (3).
		assertEquals(Arrays.asList(cash.getAccountLedgerTypeHeadId(), bank.getAccountLedgerTypeHeadId(), ownA.getAccountLedgerTypeHeadId()),
				accountDao.getOrderdAccountHeadIdList(new HashSet<Long>(Arrays.asList(bank.getAccountLedgerTypeHeadId(), cash.getAccountLedgerTypeHeadId(), ownA.getAccountLedgerTypeHeadId())), "assetsBalanceSheetSequenceNumber"));

		// The subType arguments are title, head, owning society, system-defined flag and account
		// ledger status. closedBank gets status 3 and sharedUserBank is shared but not
		// system-defined, so the filters below can drop each of them alone.
		AccountLedgerSubTypeBO sharedBank = subType("HDFC Bank", bank, null, true, 1);
		AccountLedgerSubTypeBO ownBank = subType("A Bank Savings", bank, societyA, false, 1);
		AccountLedgerSubTypeBO closedBank = subType("A Old bank", bank, societyA, false, 3);
		subType("B Bank", bank, societyB, false, 1);
		AccountLedgerSubTypeBO sharedUserBank = subType("Shared user bank", bank, null, false, 1);
		AccountLedgerSubTypeBO ownDeposit = subType("Fixed deposit", ownA, societyA, false, 1);
		Long bankId = bank.getAccountLedgerTypeHeadId();

		// Status list(1) removes closedBank, and list(true) removes the shared non-system
		// sharedUserBank. B's sub-type never appears, and ownDeposit is under another head.
		assertEquals(Arrays.asList(ownBank, sharedBank), accountDao.getAllAccountLedgerSubTypeMasterBOList(societyA.getSocietyId(), bankId, list(true), list(1)));
		assertEquals(Arrays.asList(ownBank, closedBank, sharedBank, sharedUserBank),
				accountDao.getAllAccountLedgerSubTypeMasterBOList(societyA.getSocietyId(), bankId, list(true, false), list(1, 3)));
		// The overload taking a list of head ids spans both heads, which adds ownDeposit from the
		// society's own head.
		assertEquals(Arrays.asList(ownBank, ownDeposit, sharedBank),
				accountDao.getAllAccountLedgerSubTypeMasterBOList(societyA.getSocietyId(), Arrays.asList(bankId, ownA.getAccountLedgerTypeHeadId()), list(true), list(1)));
		// An empty status list yields nothing, rather than meaning "any status".
		assertTrue(accountDao.getAllAccountLedgerSubTypeMasterBOList(societyA.getSocietyId(), bankId, list(true), new ArrayList<Integer>()).isEmpty());
		// The admin variant takes no society. Only the shared system-defined sharedBank comes
		// back, even with all three statuses allowed.
		assertEquals(Arrays.asList(sharedBank), accountDao.getAllAdminAccountLedgerSubTypeMasterBOList(bankId, list(true), list(1, 2, 3)));

		// by part of the name, by whole names, and within or outside heads
		assertEquals(Arrays.asList(ownBank, sharedBank), accountDao.getAccountLedgerSubTypeFieldListByName(societyA.getSocietyId(), "BANK",
				list(true), list(AccountType.CAPITAL_ACCOUNT), list(TEST_DIMENSION), list(false), list(1)));
		// The set overload matches whole titles. "B Bank" belongs to society B, so only the
		// society's own "Fixed deposit" is returned.
		assertEquals(Arrays.asList(ownDeposit), accountDao.getAccountLedgerSubTypeFieldListByName(societyA.getSocietyId(),
				new HashSet<String>(Arrays.asList("Fixed deposit", "B Bank")), list(true), null, null, null, list(1)));
		// This query can also return sub-types the test did not create. retainAll narrows the
		// result to the test's own rows before comparing, and among those only ownDeposit lies
		// outside the bank head.
		List<AccountLedgerSubTypeBO> notInBank = accountDao.getAccountLedgerSubTypeFieldListByNameAndNotInHead(societyA.getSocietyId(), "",
				list(true), null, null, null, list(1), Arrays.asList(bankId));
		notInBank.retainAll(Arrays.asList(ownBank, closedBank, sharedBank, sharedUserBank, ownDeposit));
		assertEquals(Arrays.asList(ownDeposit), notInBank);
		// A null name with the in-head variant limits the match to the bank head. The status and
		// flag filters then leave ownBank and sharedBank.
		assertEquals(Arrays.asList(ownBank, sharedBank), accountDao.getAccountLedgerSubTypeFieldListByNameAndInHead(societyA.getSocietyId(),
				(String) null, list(true), null, null, null, list(1), Arrays.asList(bankId)));
		// An empty dimension list empties the result, as the empty lists do in the other queries.
		assertTrue(accountDao.getAccountLedgerSubTypeFieldListByName(societyA.getSocietyId(), "bank", list(true), null, new ArrayList<Integer>(), null, null).isEmpty());
	}

	@Test
	public void headExtraFieldsOptionsAndValuesBelongToTheirHeadAndSociety() {
		AccountLedgerTypeHeadBO bank = head("Bank", null, true, AccountDimentionType.ASSETS, 1);
		AccountLedgerTypeHeadBO other = head("Other", null, true, AccountDimentionType.ASSETS, 2);
		// Two fields hang on bank and one on other, so the per-head lists below must exclude
		// "Unrelated".
		AccountLedgerHeadOtherFieldBO branch = otherField(bank, "Branch");
		AccountLedgerHeadOtherFieldBO type = otherField(bank, "Account type");
		otherField(other, "Unrelated");
		AccountLedgerOtherFieldOptionBO savings = option(type, "Savings");
		AccountLedgerOtherFieldOptionBO current = option(type, "Current");
		AccountLedgerSubTypeBO ledger = subType("A Bank", bank, societyA, false, 1);
		AccountLedgerSubTypeBO shared = subType("Shared Bank", bank, null, true, 1);

		assertEquals(Arrays.asList(branch, type), accountDao.getAccountLedgerHeadOtherFieldBOList(bank.getAccountLedgerTypeHeadId()));
		// Options are fetched by head id, not field id. Both options reach bank through their
		// field type.
		assertEquals(Arrays.asList(savings, current), accountDao.getAccountLedgerHeadOtherFieldOptionBOList(bank.getAccountLedgerTypeHeadId()));

		// value sits on the society's own non-system ledger, while sharedValue sits on the shared
		// system-defined ledger. Both are recorded for society A.
		SocietyAccountLedgerOtherFieldValueBO value = new SocietyAccountLedgerOtherFieldValueBO();
		value.setAccountLedgerSubTypeBO(ledger);
		value.setAccountLedgerOtherFieldBO(branch);
		value.setSocietyBO(societyA);
		value.setFieldValue("Main road");
		accountDao.saveSocietyAccountLedgerOtherFieldValueBO(value);
		SocietyAccountLedgerOtherFieldValueBO sharedValue = new SocietyAccountLedgerOtherFieldValueBO();
		sharedValue.setAccountLedgerSubTypeBO(shared);
		sharedValue.setAccountLedgerOtherFieldBO(branch);
		sharedValue.setSocietyBO(societyA);
		accountDao.saveSocietyAccountLedgerOtherFieldValueBO(sharedValue);

		assertEquals(Arrays.asList(value), accountDao.getSocietySubLedgerFieldValueBOListBySocietySubTypeId(societyA.getSocietyId(), ledger.getAccountLedgerSubTypeId()));
		// The same sub-type id under society B gives nothing, so the lookup keys on the society as
		// well as the sub-type.
		assertTrue(accountDao.getSocietySubLedgerFieldValueBOListBySocietySubTypeId(societyB.getSocietyId(), ledger.getAccountLedgerSubTypeId()).isEmpty());
		// list(true) returns both values, while list(false) drops the one on the system-defined
		// shared ledger. This is the same pattern the head and sub-type queries show for shared
		// rows.
		assertEquals(Arrays.asList(value, sharedValue), accountDao.getSocietyLedgerSubTypeFieldValueBOList(societyA.getSocietyId(), bank.getAccountLedgerTypeHeadId(), list(true)));
		assertEquals(Arrays.asList(value), accountDao.getSocietyLedgerSubTypeFieldValueBOList(societyA.getSocietyId(), bank.getAccountLedgerTypeHeadId(), list(false)));
	}

	@Test
	public void postingSumsAreShapedAsTheClosingAmountAndReportCodeReadsThem() {
		// The mapping arguments are society, account type, dimension, head id and sub-type id. The
		// ids are plain numbers, not links to saved head or sub-type rows.
		SocietyLedgerAccountMappingBO bank = mapping(societyA, AccountType.CAPITAL_ACCOUNT, AccountDimentionType.ASSETS, 102L, 11L);
		SocietyLedgerAccountMappingBO income = mapping(societyA, AccountType.P_AND_L_ACCOUNT, AccountDimentionType.INCOME, 1L, 12L);
		SocietyLedgerAccountMappingBO expense = mapping(societyA, AccountType.P_AND_L_ACCOUNT, AccountDimentionType.EXPENSE, 2L, 13L);
		SocietyLedgerAccountMappingBO otherSociety = mapping(societyB, AccountType.P_AND_L_ACCOUNT, AccountDimentionType.INCOME, 1L, 12L);
		SocietyJournalAccountBO may = journal(societyA, date(2024, Calendar.MAY, 10), 2, 1L, null);
		SocietyJournalAccountBO june = journal(societyA, date(2024, Calendar.JUNE, 15), 2, 2L, null);
		// This journal lies before FY_START, as its absence from every windowed sum below shows.
		// Its 1000 debit only counts where no window applies.
		SocietyJournalAccountBO lastYear = journal(societyA, date(2024, Calendar.MARCH, 31), 2, 3L, null);
		// Only the May bank posting carries interest debit (5) and arrear credit (7). Every other
		// sum column stays null, because the SQL SUM of only null values is null.
		SocietyLedgerAccountBO mayBank = posting(may, bank, 100d, null);
		mayBank.setInterestDebitAmount(5d);
		mayBank.setArrearCreditAmount(7d);
		SocietyLedgerAccountBO juneBank = posting(june, bank, null, 30d);
		posting(lastYear, bank, 1000d, null);
		posting(may, income, null, 500d);
		posting(june, expense, 200d, null);
		posting(journal(societyB, date(2024, Calendar.MAY, 1), 2, 4L, null), otherSociety, null, 900d);

		// Worked row for the bank mapping: debits 100 (May; the earlier 1000 is outside the
		// window), credits 30 (June), interest debit 5 in column 2, arrear credit 7 in column 5,
		// and nulls elsewhere.
		List<?> mappingSums = accountDao.getLedgerCurrentClosingAmount(bank.getLedgerAccountMappingId(), FY_START, FY_END);
		assertEquals(1, mappingSums.size());
		assertArrayEquals(new Object[] { 100d, 30d, 5d, null, null, 7d, null, null, null, null }, (Object[]) mappingSums.get(0));

		// Debits then credits across A's income and expense mappings: expense debit 200 and income
		// credit 500. B's 900 credit is excluded by society.
		List<?> profitAndLoss = accountDao.getLedgerCurrentClosingAmount(societyA.getSocietyId(), list(AccountType.P_AND_L_ACCOUNT),
				list(AccountDimentionType.INCOME, AccountDimentionType.EXPENSE), FY_START, FY_END);
		assertArrayEquals(new Object[] { 200d, 500d }, (Object[]) profitAndLoss.get(0));
		// With no account types the result is still one row, holding two nulls, as an aggregate
		// over no matching rows gives.
		assertArrayEquals(new Object[] { null, null }, (Object[]) accountDao.getLedgerCurrentClosingAmount(societyA.getSocietyId(),
				new ArrayList<Integer>(), list(AccountDimentionType.INCOME), FY_START, FY_END).get(0));

		// the report rows: the year's opening/closing row, then debit/credit pairs of main, arrear, interest, ...
		LedgerOpeningClosingAmountBO bankYear = amounts(bank, FY, 10d, 0d, 0d, 0d);
		amounts(expense, FY - 1, 0d, 0d, 0d, 0d);
		List<?> report = accountDao.getLedgerCurrentClosingAmount(societyA.getSocietyId(), list(AccountDimentionType.ASSETS, AccountDimentionType.EXPENSE), FY, FY_START, FY_END);
		assertEquals(1, report.size());
		Object[] row = (Object[]) report.get(0);
		assertSame(bankYear, row[0]);
		// In this report layout the columns run as debit/credit pairs: main 100/30, arrear null/7,
		// interest 5/null. The per-mapping sums above put interest debit before arrear credit
		// instead, so the two overloads must not be read with one index map.
		assertArrayEquals(new Object[] { 100d, 30d, null, 7d, 5d, null, null, null, null, null }, Arrays.copyOfRange(row, 1, 11));

		// Each row holds a month (as a zero-based Calendar month constant), then debit and credit
		// sums. The earlier journal outside the window gives no row, leaving two.
		List<Object[]> months = accountDao.getLedgerMonthlySummary(societyA.getSocietyId(), AccountType.CAPITAL_ACCOUNT, AccountDimentionType.ASSETS, 102L, 11L, FY_START, FY_END);
		assertEquals(2, months.size());
		assertArrayEquals(new Object[] { Calendar.MAY, 100d, null }, months.get(0));
		assertArrayEquals(new Object[] { Calendar.JUNE, null, 30d }, months.get(1));
		// Sub-type 11 exists only under the capital account type, so asking for profit and loss
		// gives no months.
		assertTrue(accountDao.getLedgerMonthlySummary(societyA.getSocietyId(), AccountType.P_AND_L_ACCOUNT, null, null, 11L, FY_START, FY_END).isEmpty());

		assertEquals(Arrays.asList(mayBank, juneBank), accountDao.getLedgerEntryAccountBOList(societyA.getSocietyId(), 11L, FY_START, FY_END, true));
		// The count is 3, so it includes the posting dated before FY_START: the total ignores the
		// fiscal window.
		assertEquals(Long.valueOf(3), accountDao.getCountOfTotalLedgerEntryAccountBO(societyA.getSocietyId(), 11L));
		assertEquals(Long.valueOf(0), accountDao.getCountOfTotalLedgerEntryAccountBO(societyB.getSocietyId(), 11L));
		// The may journal carries two postings, bank and income, so listing by journal returns
		// both, whatever their mapping.
		assertEquals(2, accountDao.getLedgerEntryAccountBOList(Arrays.asList(may)).size());
		assertTrue(accountDao.getLedgerEntryAccountBOList(new ArrayList<SocietyJournalAccountBO>()).isEmpty());
	}

	@Test
	public void openingClosingRowsFilterBySocietyYearDimensionHeadAndSide() {
		SocietyLedgerAccountMappingBO bank = mapping(societyA, AccountType.CAPITAL_ACCOUNT, AccountDimentionType.ASSETS, 102L, 11L);
		SocietyLedgerAccountMappingBO owesUs = mapping(societyA, AccountType.CAPITAL_ACCOUNT, AccountDimentionType.MEMBER, MEMBER_HEAD, 21L);
		SocietyLedgerAccountMappingBO weOwe = mapping(societyA, AccountType.CAPITAL_ACCOUNT, AccountDimentionType.MEMBER, MEMBER_HEAD, 22L);
		SocietyLedgerAccountMappingBO staff = mapping(societyA, AccountType.CAPITAL_ACCOUNT, AccountDimentionType.MEMBER, 298L, 23L);
		SocietyLedgerAccountMappingBO otherSociety = mapping(societyB, AccountType.CAPITAL_ACCOUNT, AccountDimentionType.ASSETS, 102L, 11L);
		// The amounts arguments run opening debit, closing debit, opening credit, closing credit.
		// They are not grouped as debit/credit pairs, so bank2024 opens with 100 debit and closes
		// with 30 credit.
		LedgerOpeningClosingAmountBO bank2024 = amounts(bank, FY, 100d, 0d, 0d, 30d);
		LedgerOpeningClosingAmountBO bank2025 = amounts(bank, FY + 1, 70d, 0d, 0d, 0d);
		LedgerOpeningClosingAmountBO owesUs2024 = amounts(owesUs, FY, 40d, 20d, 0d, 50d);
		LedgerOpeningClosingAmountBO weOwe2024 = amounts(weOwe, FY, 0d, 10d, 50d, 0d);
		LedgerOpeningClosingAmountBO staff2024 = amounts(staff, FY, 5d, 0d, 0d, 0d);
		// B's row shares A's year and sub-type ids, so only the society filter keeps it out of the
		// lists below.
		amounts(otherSociety, FY, 1d, 0d, 0d, 0d);

		// Every A row of FY in the assets and member dimensions, including staff under head 298.
		// B's row and bank2025 fall outside.
		assertEquals(Arrays.asList(bank2024, owesUs2024, weOwe2024, staff2024), accountDao.getBalancesheetDetails(societyA.getSocietyId(), list(FY),
				list(AccountDimentionType.ASSETS, AccountDimentionType.MEMBER), true));
		assertEquals(Arrays.asList(bank2024, bank2025), accountDao.getBalancesheetDetails(societyA.getSocietyId(), list(FY, FY + 1), list(AccountDimentionType.ASSETS), false));
		assertTrue(accountDao.getBalancesheetDetails(societyA.getSocietyId(), new ArrayList<Integer>(), null, true).isEmpty());
		// owesUs opens with 40 debit against 0 credit and weOwe with 50 credit against 0 debit,
		// and each lands only on its own side. By closing amounts alone, owesUs (20 debit, 50
		// credit) would lean to credit, so the split is not made from closing amounts alone. Staff
		// is excluded by the head list.
		assertEquals(Arrays.asList(owesUs2024), accountDao.getMemberSundryDebitorDetails(societyA.getSocietyId(), list(FY), list(AccountDimentionType.MEMBER), Arrays.asList(MEMBER_HEAD), true));
		assertEquals(Arrays.asList(weOwe2024), accountDao.getMemberSundryCreditorDetails(societyA.getSocietyId(), list(FY), list(AccountDimentionType.MEMBER), Arrays.asList(MEMBER_HEAD), true));

		assertSame(bank2024, accountDao.getLedgerOpeningClosingAmountBO(bank.getLedgerAccountMappingId(), FY));
		// A year with no row gives null, not an exception.
		assertNull(accountDao.getLedgerOpeningClosingAmountBO(bank.getLedgerAccountMappingId(), FY - 1));
		assertSame(bank2025, accountDao.getLedgerOpeningClosingAmountBO(societyA.getSocietyId(), 102L, 11L, FY + 1));
		assertEquals(Arrays.asList(bank2024, bank2025), accountDao.getLedgerOpeningClosingAmountBOList(bank.getLedgerAccountMappingId()));
		// Years strictly after the one given: from FY - 1 both rows qualify; from FY only FY + 1
		// does.
		assertEquals(Arrays.asList(FY, FY + 1), accountDao.getAllExistsNextFiscalYearList(bank.getLedgerAccountMappingId(), FY - 1));
		assertEquals(Arrays.asList(FY + 1), accountDao.getAllExistsNextFiscalYearList(bank.getLedgerAccountMappingId(), FY));
		// Each year appears once per society, although A has four rows for FY. B's FY row adds no
		// entry.
		assertEquals(Arrays.asList(FY, FY + 1), accountDao.getledgerOpeningClosingBalanceFYList(societyA.getSocietyId()));

		assertEquals(Arrays.asList(owesUs2024, weOwe2024, staff2024), accountDao.getLedgerOpeningClosingAmountBOList(societyA.getSocietyId(), list(AccountDimentionType.MEMBER), FY, true));
		// Matching is by sub-type id alone: 11 brings bank's row and 22 brings weOwe's, both
		// limited to FY.
		assertEquals(Arrays.asList(bank2024, weOwe2024), accountDao.getLedgerOpeningClosingAmountBOList(societyA.getSocietyId(), Arrays.asList(11L, 22L), FY));
		// Sub-type 23 is in the set but under head 298, so the head list removes it and leaves
		// weOwe.
		assertEquals(Arrays.asList(weOwe2024), accountDao.getLedgerOpeningClosingAmountBOList(societyA.getSocietyId(), Arrays.asList(MEMBER_HEAD),
				new HashSet<Long>(Arrays.asList(22L, 23L)), FY, true));
		assertEquals(Arrays.asList(owesUs2024, weOwe2024), accountDao.getSocietySubLedgerOpeningClosingAmountBOList(societyA.getSocietyId(), MEMBER_HEAD, FY));

		// After the delete, the per-mapping list reflects it within the same transaction.
		accountDao.deleteLedgerOpeningClosingAmountBO(bank2025);
		assertEquals(Arrays.asList(bank2024), accountDao.getLedgerOpeningClosingAmountBOList(bank.getLedgerAccountMappingId()));
	}

	@Test
	public void carryForwardOpensTheNextYearOfBalanceSheetLedgersFromNettedBalances() {
		SocietyLedgerAccountMappingBO bank = mapping(societyA, AccountType.CAPITAL_ACCOUNT, AccountDimentionType.ASSETS, 102L, 11L);
		SocietyLedgerAccountMappingBO loan = mapping(societyA, AccountType.CAPITAL_ACCOUNT, AccountDimentionType.LIABILITY, 7L, 14L);
		SocietyLedgerAccountMappingBO income = mapping(societyA, AccountType.P_AND_L_ACCOUNT, AccountDimentionType.INCOME, 1L, 12L);
		SocietyLedgerAccountMappingBO otherSociety = mapping(societyB, AccountType.CAPITAL_ACCOUNT, AccountDimentionType.ASSETS, 102L, 11L);
		// Worked case: debit total 100 + 50 = 150 against credit total 0 + 30 = 30 nets to 120
		// debit. Interest credit 8 against interest debit 3 nets to 5 credit. Both show up on the
		// next-year row asserted below.
		LedgerOpeningClosingAmountBO bank2024 = amounts(bank, FY, 100d, 50d, 0d, 30d);
		bank2024.setOpeningInterestCreditBalance(8d);
		bank2024.setClosingInterestDebitBalance(3d);
		amounts(loan, FY, 0d, 10d, 500d, 0d);
		// A next-year row already exists for the loan, so the carry-forward must update it rather
		// than add a second one.
		LedgerOpeningClosingAmountBO loan2025 = amounts(loan, FY + 1, 1d, 60d, 1d, 25d);
		// An income (profit and loss) row with a credit balance, which must not be carried into FY
		// + 1.
		amounts(income, FY, 0d, 0d, 0d, 400d);
		amounts(otherSociety, FY, 9d, 0d, 0d, 0d);

		// Only society A is passed, so B's 9 must not move until the call with null further down.
		accountDao.carryForwardBalanceSheetToNextYearForAllSociety(Arrays.asList(societyA.getSocietyId()), FY);

		LedgerOpeningClosingAmountBO bank2025 = accountDao.getLedgerOpeningClosingAmountBO(bank.getLedgerAccountMappingId(), FY + 1);
		// The netted balance goes on the debit side only, and the credit side opens at 0.
		assertEquals(Double.valueOf(120d), bank2025.getOpeningDebitBalance());
		assertEquals(Double.valueOf(0d), bank2025.getOpeningCreditBalance());
		assertEquals(Double.valueOf(120d), bank2025.getClosingLastYearDebitBalance());
		assertEquals(Double.valueOf(0d), bank2025.getOpeningInterestDebitBalance());
		assertEquals(Double.valueOf(5d), bank2025.getOpeningInterestCreditBalance());
		// The new row starts the year with a zero closing debit; nothing is copied from the prior
		// year's closing fields.
		assertEquals(Double.valueOf(0d), bank2025.getClosingDebitBalance());
		assertEquals(CommonUtilImpl.returnFiscalStartDate(FY + 1), bank2025.getOpeningDate());
		// an existing next-year row gets its opening replaced and keeps its closing amounts
		assertEquals(Double.valueOf(0d), loan2025.getOpeningDebitBalance());
		assertEquals(Double.valueOf(490d), loan2025.getOpeningCreditBalance());
		assertEquals(Double.valueOf(60d), loan2025.getClosingDebitBalance());
		assertEquals(Double.valueOf(25d), loan2025.getClosingCreditBalance());
		// Profit and loss ledgers get no next-year row; only balance sheet ledgers are carried.
		assertNull(accountDao.getLedgerOpeningClosingAmountBO(income.getLedgerAccountMappingId(), FY + 1));
		assertNull(accountDao.getLedgerOpeningClosingAmountBO(otherSociety.getLedgerAccountMappingId(), FY + 1));

		// A null society list carries every society, which now gives B its 9 opening debit.
		accountDao.carryForwardBalanceSheetToNextYearForAllSociety(null, FY);
		assertEquals(Double.valueOf(9d), accountDao.getLedgerOpeningClosingAmountBO(otherSociety.getLedgerAccountMappingId(), FY + 1).getOpeningDebitBalance());
		// The second run updates the existing bank row for FY + 1 instead of adding a third row.
		assertEquals(2, accountDao.getLedgerOpeningClosingAmountBOList(bank.getLedgerAccountMappingId()).size());
	}

	@Test
	public void journalAccountsFilterByEntityAndClearanceAndAreClearedTogether() {
		SocietyLedgerAccountMappingBO bank = mapping(societyA, AccountType.CAPITAL_ACCOUNT, AccountDimentionType.ASSETS, 102L, 11L);
		// The journal arguments are society, creation date, entity type, entity id and clearance
		// status. Three journals share entity type 4, and the fourth differs only in type, so it
		// tests the type filter.
		SocietyJournalAccountBO awaiting = journal(societyA, date(2024, Calendar.MAY, 1), 4, 77L, ClearanceStatus.CLEARANCE_AWAITING_FOR_CLEARANCE);
		SocietyJournalAccountBO bounced = journal(societyA, date(2024, Calendar.MAY, 2), 4, 77L, ClearanceStatus.CLEARANCE_BOUNCE);
		SocietyJournalAccountBO otherEntity = journal(societyA, date(2024, Calendar.MAY, 3), 4, 78L, null);
		journal(societyA, date(2024, Calendar.MAY, 4), 3, 77L, null);

		assertEquals(Arrays.asList(awaiting, bounced), accountDao.getSocietyJournalAccountBOList(4, 77L));
		assertEquals(Arrays.asList(bounced), accountDao.getSocietyJournalAccountBOList(4, 77L, list(ClearanceStatus.CLEARANCE_BOUNCE)));
		// An empty status list returns nothing, unlike the two-argument overload that ignores
		// status.
		assertTrue(accountDao.getSocietyJournalAccountBOList(4, 77L, new ArrayList<Integer>()).isEmpty());
		// The ids are passed as otherEntity then awaiting, but awaiting comes first, so the result
		// does not follow the order of the id list.
		assertEquals(Arrays.asList(awaiting, otherEntity), accountDao.getSocietyJournalAccountBOList(Arrays.asList(otherEntity.getSocietyJournalAccountId(), awaiting.getSocietyJournalAccountId())));

		JournalAccountDetailsBO details = new JournalAccountDetailsBO();
		details.setSocietyJournalAccountBO(awaiting);
		details.setSocietyLedgerAccountMappingBO(bank);
		details.setAmount(10d);
		details.setJournalAccountDetailsType(JournalEntryDetailsType.BY);
		accountDao.saveJournalAccountDetailsBO(details);
		// Only awaiting has details, so listing across both journals returns the one row.
		assertEquals(Arrays.asList(details), accountDao.getSocietyJournalAccountDetailsBOList(Arrays.asList(awaiting, bounced)));
		accountDao.deleteJournalAccountDetailisBO(details);
		assertTrue(accountDao.getSocietyJournalAccountDetailsBOList(Arrays.asList(awaiting)).isEmpty());

		Date cleared = date(2024, Calendar.JUNE, 1);
		// The clearance update names two journals across two entity ids. bounced is not named and
		// must keep its status.
		accountDao.updateSocietyJournalAccountBOClearance(Arrays.asList(awaiting.getSocietyJournalAccountId(), otherEntity.getSocietyJournalAccountId()), cleared, ClearanceStatus.CLEARANCE_OK);
		// Flush then clear so the get calls below reload from the database, and do not just return
		// the session's objects, which the update may not have touched.
		session().flush();
		session().clear();
		assertEquals(ClearanceStatus.CLEARANCE_OK, accountDao.getSocietyJournalAccountBO(awaiting.getSocietyJournalAccountId()).getClearanceStatus());
		// Compares milliseconds so the check does not depend on which Date class the reload
		// returns.
		assertEquals(cleared.getTime(), accountDao.getSocietyJournalAccountBO(otherEntity.getSocietyJournalAccountId()).getClearanceDate().getTime());
		assertEquals(ClearanceStatus.CLEARANCE_BOUNCE, accountDao.getSocietyJournalAccountBO(bounced.getSocietyJournalAccountId()).getClearanceStatus());

		// The lookup key repeats the five mapping fields. Changing only the head id to 101 then
		// shows that every field takes part in the match.
		SocietyJournalLedgerManageBO key = new SocietyJournalLedgerManageBO();
		key.setSocietyId(societyA.getSocietyId());
		key.setAccountTypeId(AccountType.CAPITAL_ACCOUNT);
		key.setAccountDimentionTypeId(AccountDimentionType.ASSETS);
		key.setAccountDimentionHeadTypeId(102L);
		key.setAccountDimentionSubTypeId(11L);
		assertEquals(bank.getLedgerAccountMappingId(), accountDao.getSocietyLedgerAccountMappingBO(key).getLedgerAccountMappingId());
		assertEquals(bank.getLedgerAccountMappingId(), accountDao.getSocietyLedgerAccountMappingBO(societyA.getSocietyId(), 11L).getLedgerAccountMappingId());
		key.setAccountDimentionHeadTypeId(101L);
		assertNull(accountDao.getSocietyLedgerAccountMappingBO(key));
		// Sub-type 11 under society B has no mapping, so the two-argument lookup gives null rather
		// than A's mapping.
		assertNull(accountDao.getSocietyLedgerAccountMappingBO(societyB.getSocietyId(), 11L));

		// The fiscal year is read back through a fresh session.get after flush and clear, so the
		// value comes from the stored society row.
		accountDao.updateAccountSettingSocietyCurrentPeriod(societyA.getSocietyId(), 2030);
		session().flush();
		session().clear();
		assertEquals(Integer.valueOf(2030), ((SocietyBO) session().get(SocietyBO.class, societyA.getSocietyId())).getCurrentAccountFiscalYear());
	}

	@Test
	public void voucherEntriesListTheirDetailsByTypeAndDeleteDetachedCopies() {
		AccountLedgerTypeHeadBO bankHead = head("Bank", null, true, AccountDimentionType.ASSETS, 1);
		AccountLedgerSubTypeBO bankLedger = subType("A Bank", bankHead, societyA, false, 1);
		SocietyReceiptEntryBO receipt = new SocietyReceiptEntryBO();
		receipt.setSocietyBO(societyA);
		receipt.setReceiptEntryDate(date(2024, Calendar.MAY, 1));
		receipt.setSequenceNumber(1L);
		accountDao.saveSocietyReceiptEntryBO(receipt);
		SocietyReceiptEntryBO otherReceipt = new SocietyReceiptEntryBO();
		otherReceipt.setSocietyBO(societyB);
		accountDao.saveSocietyReceiptEntryBO(otherReceipt);
		// Both details use the same ledger and differ only by type, so the type argument alone
		// decides the first filtered list.
		ReceiptEntryDetailsBO by = receiptDetail(receipt, bankLedger, JournalEntryDetailsType.BY);
		ReceiptEntryDetailsBO to = receiptDetail(receipt, bankLedger, JournalEntryDetailsType.TO);

		// Only receipts of society A are returned; B's receipt, saved with no date or sequence,
		// stays out.
		assertEquals(Arrays.asList(receipt), accountDao.getReceiptEntryBOList(societyA.getSocietyId()));
		assertEquals(Arrays.asList(to), accountDao.getReceiptEntryDetailsList(receipt.getReceiptEntryId(), JournalEntryDetailsType.TO));
		assertEquals(Arrays.asList(by, to), accountDao.getReceiptEntryDetailsList(receipt.getReceiptEntryId(), null));

		// the services delete a detail through a new object carrying only its id
		ReceiptEntryDetailsBO byId = new ReceiptEntryDetailsBO();
		byId.setReceiptEntryDetailsId(by.getReceiptEntryDetailsId());
		accountDao.deleteReceiptEntryDetailsBO(byId);
		assertEquals(Arrays.asList(to), accountDao.getReceiptEntryDetailsList(receipt.getReceiptEntryId(), null));

		SocietyJournalEntryBO entry = new SocietyJournalEntryBO();
		entry.setSocietyBO(societyA);
		entry.setJournalEntryDate(date(2024, Calendar.MAY, 1));
		accountDao.saveSocietyJournalEntryBO(entry);
		JournalEntryDetailsBO parent = journalDetail(entry, null, JournalEntryDetailsType.BY);
		// child points to parent, and none of the three is marked as having children, since
		// journalDetail always sets that flag false.
		JournalEntryDetailsBO child = journalDetail(entry, parent, JournalEntryDetailsType.BY);
		JournalEntryDetailsBO toLine = journalDetail(entry, null, JournalEntryDetailsType.TO);
		assertEquals(Arrays.asList(entry), accountDao.getJournalEntryBOList(societyA.getSocietyId()));
		// Only top-level lines come back: child shares parent's BY type but is left out because it
		// has a parent.
		assertEquals(Arrays.asList(parent), accountDao.getJournalEntryParentsDetailsList(entry.getJournalEntryId(), JournalEntryDetailsType.BY));
		assertEquals(Arrays.asList(parent, toLine), accountDao.getJournalEntryParentsDetailsList(entry.getJournalEntryId(), null));
		// Clearing here means the later get for the child has to query the database, not return
		// the object the session already held.
		session().flush();
		session().clear();
		JournalEntryDetailsBO parentById = new JournalEntryDetailsBO();
		parentById.setJournalEntryDetailsId(parent.getJournalEntryDetailsId());
		accountDao.deleteJournalEntryDetailsBO(parentById);
		session().flush();
		// The child is gone from the database after only its parent was deleted, so deleting a
		// parent takes its children with it.
		assertNull(session().get(JournalEntryDetailsBO.class, child.getJournalEntryDetailsId()));
		// Ids are compared because, after the clear, the query returns new instances rather than
		// the toLine object the test holds.
		assertEquals(Arrays.asList(toLine.getJournalEntryDetailsId()), ids(accountDao.getJournalEntryParentsDetailsList(entry.getJournalEntryId(), null)));
	}

	@Test
	public void tdsRateIsTheLatestInForceForTheSubTypesStatutoryDetails() {
		AccountLedgerTypeHeadBO vendors = head("Vendors", null, true, AccountDimentionType.MEMBER, 1);
		AccountLedgerSubTypeBO vendor = subType("Vendor", vendors, societyA, false, 1);
		TDSNatureOfPaymentBO contractor = new TDSNatureOfPaymentBO();
		contractor.setPaymentName("Contractor");
		save(contractor);
		TDSNatureOfPaymentBO rent = new TDSNatureOfPaymentBO();
		rent.setPaymentName("Rent");
		save(rent);
		TDSDeducteeTypeBO company = new TDSDeducteeTypeBO();
		company.setTdsDeducteeTypeName("Company");
		save(company);
		TDSDeducteeTypeBO individual = new TDSDeducteeTypeBO();
		individual.setTdsDeducteeTypeName("Individual");
		save(individual);
		AccountLedgerSubTypeStatutaryDetailsBO statutory = new AccountLedgerSubTypeStatutaryDetailsBO();
		statutory.setAccountLedgerSubTypeBO(vendor);
		statutory.setTdsNatureOfPaymentBO(contractor);
		statutory.setTdsDeducteeTypeBO(company);
		accountDao.saveAccountLedgerSubTypeStatutaryDetailsBO(statutory);
		// Three rates share the vendor's nature and deductee with rising start dates. The other
		// two rows each differ in either nature or deductee and must never be picked.
		TDSPaymentTaxRateDetailsBO old = rate(contractor, company, date(2020, Calendar.APRIL, 1), 1f);
		TDSPaymentTaxRateDetailsBO current = rate(contractor, company, date(2023, Calendar.APRIL, 1), 2f);
		rate(contractor, company, date(2025, Calendar.APRIL, 1), 3f);
		rate(contractor, individual, date(2024, Calendar.APRIL, 1), 4f);
		rate(rent, company, date(2024, Calendar.APRIL, 1), 5f);

		assertSame(statutory, accountDao.getAccountLedgerSubTypeStatutaryDetailsBO(vendor.getAccountLedgerSubTypeId()));
		// For a date after the second rate's start but before the third's, the second one wins:
		// the latest rate already in force. The one starting later is ignored.
		assertSame(current, accountDao.getTdsPaymentTaxRateDetailsBO(date(2024, Calendar.JUNE, 1), vendor.getAccountLedgerSubTypeId()));
		assertSame(old, accountDao.getTdsPaymentTaxRateDetailsBO(date(2021, Calendar.JUNE, 1), vendor.getAccountLedgerSubTypeId()));
		// A date before the earliest start date has no rate in force, so null comes back.
		assertNull(accountDao.getTdsPaymentTaxRateDetailsBO(date(2019, Calendar.JUNE, 1), vendor.getAccountLedgerSubTypeId()));
		// The list may hold deductee types the test did not create, so retainAll keeps only the
		// two made here before comparing.
		List<TDSDeducteeTypeBO> deducteeTypes = accountDao.getTDSDeducteeTypeBOList();
		deducteeTypes.retainAll(Arrays.asList(company, individual));
		assertEquals(Arrays.asList(company, individual), deducteeTypes);
	}

	// The current session belongs to the Spring-managed test transaction, so direct saves and DAO
	// saves share one session and are rolled back together.
	private Session session() {
		return sessionFactory.getCurrentSession();
	}

	// For entities the tests store without a DAO save method; the same instance is returned so the
	// caller can chain it.
	private <T> T save(T entity) {
		session().save(entity);
		return entity;
	}

	@SafeVarargs
	private static <T> List<T> list(T... values) {
		return Arrays.asList(values);
	}

	// clear() zeroes every field, milliseconds included, so the same arguments always give equal
	// Dates at exactly 10:00. The month is the zero-based Calendar constant.
	private static Date date(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month, day, 10, 0);
		return calendar.getTime();
	}

	private static List<Long> ids(List<JournalEntryDetailsBO> details) {
		List<Long> ids = new ArrayList<Long>();
		for (JournalEntryDetailsBO detail : details) {
			ids.add(detail.getJournalEntryDetailsId());
		}
		return ids;
	}

	// Each society starts at FY as its current fiscal year, so the later fiscal-year update has a
	// known value to change.
	private SocietyBO society(String name) {
		SocietyBO society = new SocietyBO();
		society.setSocietyName(name);
		society.setCurrentAccountFiscalYear(FY);
		return save(society);
	}

	// Every head gets the capital account type and captureDataAutomatic false. That is why a list
	// holding only CAPITAL_ACCOUNT matches all of them, and why a false-only filter can keep them.
	private AccountLedgerTypeHeadBO head(String title, SocietyBO society, Boolean systemDefined, Integer dimentionTypeId, Integer assetsSequence) {
		AccountLedgerTypeHeadBO head = new AccountLedgerTypeHeadBO();
		head.setLedgerHeadTitle(title);
		head.setSocietyBO(society);
		head.setIsSystemDefined(systemDefined);
		head.setAccountTypeId(AccountType.CAPITAL_ACCOUNT);
		head.setAccountDimentionTypeId(dimentionTypeId);
		head.setCaptureDataAutomatic(false);
		head.setAssetsBalanceSheetSequenceNumber(assetsSequence);
		accountDao.saveAccountLedgerTypeHeadBO(head);
		return head;
	}

	// A null society makes the sub-type shared; status is the account ledger status the
	// status-list filters match against.
	private AccountLedgerSubTypeBO subType(String title, AccountLedgerTypeHeadBO head, SocietyBO society, Boolean systemDefined, Integer status) {
		AccountLedgerSubTypeBO subType = new AccountLedgerSubTypeBO();
		subType.setLedgerTypeTitle(title);
		subType.setAccountLedgerTypeHeadMasterBO(head);
		subType.setSocietyBO(society);
		subType.setIsSystemDefined(systemDefined);
		subType.setAccountLedgerStatus(status);
		accountDao.saveAccountLedgerSubTypeBO(subType);
		return subType;
	}

	private AccountLedgerHeadOtherFieldBO otherField(AccountLedgerTypeHeadBO head, String name) {
		AccountLedgerHeadOtherFieldBO field = new AccountLedgerHeadOtherFieldBO();
		field.setAccountLedgerHeadBO(head);
		field.setFieldName(name);
		return save(field);
	}

	private AccountLedgerOtherFieldOptionBO option(AccountLedgerHeadOtherFieldBO field, String value) {
		AccountLedgerOtherFieldOptionBO option = new AccountLedgerOtherFieldOptionBO();
		option.setOtherFieldBO(field);
		option.setOptionValue(value);
		return save(option);
	}

	// Saved through the DAO, which gives the mapping the id the opening/closing and posting rows
	// link to.
	private SocietyLedgerAccountMappingBO mapping(SocietyBO society, Integer accountTypeId, Integer dimentionTypeId, Long headId, Long subTypeId) {
		SocietyLedgerAccountMappingBO mapping = new SocietyLedgerAccountMappingBO();
		mapping.setSocietyBO(society);
		mapping.setAccountTypeId(accountTypeId);
		mapping.setAccountDimentionTypeId(dimentionTypeId);
		mapping.setAccountDimentionHeadTypeId(headId);
		mapping.setAccountDimentionSubTypeId(subTypeId);
		accountDao.saveSocietyLedgerAccountMappingBO(mapping);
		return mapping;
	}

	// A null clearanceStatus is stored as given; the clearance filters treat it as a status of its
	// own and not as a match.
	private SocietyJournalAccountBO journal(SocietyBO society, Date date, Integer entityType, Long entityId, Integer clearanceStatus) {
		SocietyJournalAccountBO journal = new SocietyJournalAccountBO();
		journal.setSocietyBO(society);
		journal.setJournalCreationDate(date);
		journal.setJournalEntityTypeId(entityType);
		journal.setJournalEntityId(entityId);
		journal.setClearanceStatus(clearanceStatus);
		accountDao.saveSocietyJournalAccountBO(journal);
		return journal;
	}

	// A null debit or credit is kept null, so the sums show null instead of 0 for a side with no
	// postings.
	private SocietyLedgerAccountBO posting(SocietyJournalAccountBO journal, SocietyLedgerAccountMappingBO mapping, Double debit, Double credit) {
		SocietyLedgerAccountBO posting = new SocietyLedgerAccountBO();
		posting.setSocietyJournalAccountBO(journal);
		posting.setSocietyLedgerAccountMappingBO(mapping);
		posting.setDebitAmount(debit);
		posting.setCreditAmount(credit);
		accountDao.saveLedgerEntryAccountBO(posting);
		return posting;
	}

	// The argument order (opening debit, closing debit, opening credit, closing credit) differs
	// from the setter order a reader might expect. Every call above relies on it.
	private LedgerOpeningClosingAmountBO amounts(SocietyLedgerAccountMappingBO mapping, Integer fiscalYear, Double openingDebit, Double closingDebit, Double openingCredit, Double closingCredit) {
		LedgerOpeningClosingAmountBO amounts = new LedgerOpeningClosingAmountBO();
		amounts.setSocietyLedgerAccountMappingBO(mapping);
		amounts.setFiscalYear(fiscalYear);
		amounts.setOpeningDebitBalance(openingDebit);
		amounts.setClosingDebitBalance(closingDebit);
		amounts.setOpeningCreditBalance(openingCredit);
		amounts.setClosingCreditBalance(closingCredit);
		accountDao.saveLedgerOpeningClosingAmount(amounts);
		return amounts;
	}

	// The head is copied from the ledger so the detail's head and sub-type always agree. The
	// amount is a fixed 10, since no test checks it.
	private ReceiptEntryDetailsBO receiptDetail(SocietyReceiptEntryBO receipt, AccountLedgerSubTypeBO ledger, Integer type) {
		ReceiptEntryDetailsBO detail = new ReceiptEntryDetailsBO();
		detail.setSocietyReceiptEntryBO(receipt);
		detail.setAccountLedgerSubTypeBO(ledger);
		detail.setAccountLedgerTypeHeadMasterBO(ledger.getAccountLedgerTypeHeadMasterBO());
		detail.setJournalEntryTypeId(type);
		detail.setAmount(10d);
		accountDao.saveReceiptEntryDetailsBO(detail);
		return detail;
	}

	// hasChildren stays false even for a detail that is given children later; the delete test
	// relies on the parent link alone.
	private JournalEntryDetailsBO journalDetail(SocietyJournalEntryBO entry, JournalEntryDetailsBO parent, Integer type) {
		JournalEntryDetailsBO detail = new JournalEntryDetailsBO();
		detail.setSocietyJournalEntryBO(entry);
		detail.setParentJournalEntryDetailsBO(parent);
		detail.setJournalEntryTypeId(type);
		detail.setHasChildren(false);
		accountDao.saveJournalEntryDetailsBO(detail);
		return detail;
	}

	// Rates are saved straight through the session. The rate lookup selects between rows by
	// nature, deductee and start date.
	private TDSPaymentTaxRateDetailsBO rate(TDSNatureOfPaymentBO nature, TDSDeducteeTypeBO deductee, Date from, Float rate) {
		TDSPaymentTaxRateDetailsBO details = new TDSPaymentTaxRateDetailsBO();
		details.setTdsNatureOfPaymentBO(nature);
		details.setTdsDeducteeTypeBO(deductee);
		details.setTdsApplicableFromDate(from);
		details.setTdsRate(rate);
		return save(details);
	}
}
