/*
 * Reads and writes society accounting data through Hibernate on the session factory's current
 * session: ledger heads and sub types with their extra fields, contra, credit note, debit note,
 * journal, payment and receipt entries with their detail lines, journal accounts, ledger postings
 * and per-fiscal-year opening/closing balances. Most queries are built with the inner Hql helper:
 * a base HQL text, then optional filters chained on, then list or first with an ordering tail,
 * which binds every stored parameter and runs the query. Saves call saveOrUpdate and deletes go
 * through the shared DaoUtilImpl.delete, so the caller's session decides when changes reach the
 * database. The main computation is the year-end carry forward, which reads balance-sheet rows of
 * two fiscal years, nets last year's amounts and writes them as the next year's openings.
 */
package app.norranix.account.impl.daoimpl;

import app.norranix.account.api.dao.AccountDaoAPI;
import app.norranix.account.bo.AccountLedgerHeadOtherFieldBO;
import app.norranix.account.bo.AccountLedgerOtherFieldOptionBO;
import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.AccountLedgerSubTypeIncomeTaxDetailsBO;
import app.norranix.account.bo.AccountLedgerSubTypeMailingDetailsBO;
import app.norranix.account.bo.AccountLedgerSubTypeStatutaryDetailsBO;
import app.norranix.account.bo.AccountLedgerTypeHeadBO;
import app.norranix.account.bo.AccountType;
import app.norranix.account.bo.ContraEntryDetailsBO;
import app.norranix.account.bo.CreditNotesEntryDetailsBO;
import app.norranix.account.bo.DebitNotesEntryDetailsBO;
import app.norranix.account.bo.JournalAccountDetailsBO;
import app.norranix.account.bo.JournalEntryDetailsBO;
import app.norranix.account.bo.LedgerOpeningClosingAmountBO;
import app.norranix.account.bo.NetBankingTransactionBO;
import app.norranix.account.bo.PaymentEntryDetailsBO;
import app.norranix.account.bo.ReceiptEntryDetailsBO;
import app.norranix.account.bo.SocietyAccountLedgerOtherFieldValueBO;
import app.norranix.account.bo.SocietyContraEntryBO;
import app.norranix.account.bo.SocietyCreditNotesEntryBO;
import app.norranix.account.bo.SocietyDebitNotesEntryBO;
import app.norranix.account.bo.SocietyJournalAccountBO;
import app.norranix.account.bo.SocietyJournalEntryBO;
import app.norranix.account.bo.SocietyJournalLedgerManageBO;
import app.norranix.account.bo.SocietyLedgerAccountBO;
import app.norranix.account.bo.SocietyLedgerAccountMappingBO;
import app.norranix.account.bo.SocietyPaymentEntryBO;
import app.norranix.account.bo.SocietyReceiptEntryBO;
import app.norranix.common.bo.GridJSON;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import app.norranix.common.impl.utilimpl.GridUtilImpl;
import app.norranix.incometax.bo.TDSDeducteeTypeBO;
import app.norranix.incometax.bo.TDSNatureOfPaymentBO;
import app.norranix.incometax.bo.TDSPaymentTaxRateDetailsBO;
import app.norranix.society.bo.SocietyBO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

import static app.norranix.common.impl.utilimpl.DaoUtilImpl.delete;

/**
 * Hibernate implementation of {@link AccountDaoAPI}, over the current session of the session factory.
 *
 * List filters follow one rule: a null list leaves the filter out, an empty list matches nothing.
 * Ledger heads and sub types are either a society's own (SOCIETY_ID set) or shared by all
 * societies (no society); a society sees all of its own and the shared ones whose system-defined
 * flag is in the given list.
 */
public class AccountDaoImpl implements AccountDaoAPI {

	/** Account types whose ledgers make up the balance sheet and so carry their balances forward. */
	private static final List<Integer> BALANCE_SHEET_ACCOUNT_TYPES = Arrays.asList(AccountType.CAPITAL_ACCOUNT, AccountType.DUTIES_TAXES_ACCOUNT);

	/**
	 * Ten sums in a fixed column order: debit, credit, interest, arrear, supplementary and
	 * supplementary interest, each as a debit then credit pair. Callers read the result by index,
	 * so adding or moving a sum shifts every later column. The per-ledger overload of
	 * getLedgerCurrentClosingAmount writes its own list with arrear before interest, so the two
	 * column orders differ.
	 */
	private static final String LEDGER_AMOUNT_SUMS = "sum(l.debitAmount), sum(l.creditAmount), sum(l.interestDebitAmount), sum(l.interestCreditAmount), "
			+ "sum(l.arrearDebitAmount), sum(l.arrearCreditAmount), sum(l.supplementaryDebitAmount), sum(l.supplementaryCreditAmount), "
			+ "sum(l.supplementaryInterestDebitAmount), sum(l.supplementaryInterestCreditAmount)";

	/**
	 * Injected by Spring; every query and write in this class goes through the session the factory
	 * reports as current, so calls made within one session share its loaded entities and its
	 * pending changes.
	 */
	@Autowired
	private SessionFactory sessionFactory;

	/**
	 * Fetched anew on each use rather than kept in a field, so the class holds no session of its
	 * own between calls and follows whatever session is current when each call runs.
	 */
	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	/**
	 * An HQL query built from optional filters, bound and run in one go. A filter over a null list
	 * is left out; one over an empty list makes the query match nothing without running it.
	 */
	private final class Hql {

		/**
		 * The query text so far. Filters append to it, and the tail given to list, first or query
		 * is added only when the query is created, so each base text must end where a further '
		 * and ...' clause can follow; this is why many bases end in 'where 1 = 1'.
		 */
		private final StringBuilder text;
		/**
		 * Named parameters in the order they were bound. Binding a name twice keeps only the later
		 * value, so each query needs distinct names; see valueSocietyId, which stays clear of the
		 * societyId that visibleTo binds.
		 */
		private final Map<String, Object> parameters = new LinkedHashMap<String, Object>();
		/**
		 * Set once any filter gets an empty list and never cleared. list and first then return no
		 * rows without sending anything to the database, and methods that build their own Query
		 * check it themselves first.
		 */
		private boolean matchesNothing;

		private Hql(String text) {
			this.text = new StringBuilder(text);
		}

		/**
		 * Takes alternating name and value arguments, e.g. ("headId", 5, "subTypeId", 7) binds two
		 * parameters; an odd count fails on the missing value. Values are only stored here and
		 * bound later by query.
		 */
		private Hql bind(Object... namesAndValues) {
			for (int i = 0; i < namesAndValues.length; i += 2) {
				parameters.put((String) namesAndValues[i], namesAndValues[i + 1]);
			}
			return this;
		}

		/** Appends " and clause", binding the given name/value pairs. */
		private Hql and(String clause, Object... namesAndValues) {
			// Only appends text; the clause's placeholders must be matched by the pairs given here
			// or by earlier binds, because query binds just what is stored.
			text.append(" and ").append(clause);
			return bind(namesAndValues);
		}

		/**
		 * Three cases: null adds nothing, so the path is not narrowed; an empty collection marks
		 * the whole query as matching nothing rather than sending an empty 'in' list; otherwise
		 * the collection is bound as a parameter list.
		 */
		private Hql in(String path, String name, Collection<?> values) {
			if (values == null) {
				return this;
			}
			if (values.isEmpty()) {
				matchesNothing = true;
				return this;
			}
			return and(path + " in (:" + name + ")", name, values);
		}

		/** An exclusion: a null or empty list excludes nothing. */
		private Hql notIn(String path, String name, Collection<?> values) {
			// Empty differs from in() because excluding no values leaves every row in, so the
			// clause is simply dropped.
			return values == null || values.isEmpty() ? this : and(path + " not in (:" + name + ")", name, values);
		}

		/** An equality that is left out when the value is null. */
		private Hql eqIfSet(String path, String name, Object value) {
			// Used for optional single-value filters such as the BY/TO type of detail lines;
			// unlike in(), no value makes the query match nothing.
			return value == null ? this : and(path + " = :" + name, name, value);
		}

		/**
		 * Rows of the society itself, plus shared rows (no society) whose system-defined flag is in
		 * the list.
		 */
		private Hql visibleTo(String alias, Long societyId, List<Boolean> isSystemDefinedList) {
			// A null flag list keeps every shared row: the society's own rows plus all rows with
			// no society, whatever their system-defined flag.
			if (isSystemDefinedList == null) {
				return and("(" + alias + ".societyBO.societyId = :societyId or " + alias + ".societyBO is null)", "societyId", societyId);
			}
			// An empty flag list empties the whole result, the society's own rows included,
			// because the query is marked as matching nothing.
			if (isSystemDefinedList.isEmpty()) {
				matchesNothing = true;
				return this;
			}
			// Example: flags [false] give the society's own rows of either flag plus shared rows
			// that are not system defined; the society's own rows are never filtered by the flag.
			// The names societyId and isSystemDefinedList are fixed, so a query using visibleTo
			// cannot bind those names to anything else.
			return and("(" + alias + ".societyBO.societyId = :societyId or (" + alias + ".societyBO is null and " + alias
					+ ".isSystemDefined in (:isSystemDefinedList)))", "societyId", societyId, "isSystemDefinedList", isSystemDefinedList);
		}

		/**
		 * Builds the Hibernate query from the text plus the tail, then binds every stored
		 * parameter. This is the only place binding happens, so callers that take the Query
		 * directly, such as the grid search, still get every filter's values.
		 */
		private Query query(String tail) {
			Query query = getSession().createQuery(text + tail);
			for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
				// Collections, including the one-element lists made with Arrays.asList, go through
				// setParameterList so 'in (:name)' expands to one placeholder per value; anything
				// else, null included, is bound as a single value.
				if (parameter.getValue() instanceof Collection) {
					query.setParameterList(parameter.getKey(), (Collection<?>) parameter.getValue());
				} else {
					query.setParameter(parameter.getKey(), parameter.getValue());
				}
			}
			return query;
		}

		@SuppressWarnings("unchecked")
		private <T> List<T> list(String tail) {
			// The tail is usually an order by clause, or a group by plus order by, and may be
			// empty. With matchesNothing set a fresh empty list is returned and no query is
			// created.
			return matchesNothing ? new ArrayList<T>() : query(tail).list();
		}

		@SuppressWarnings("unchecked")
		private <T> T first(String tail) {
			// Limits the fetch to one row, so the tail's ordering decides which row wins when
			// several match, e.g. the lowest id in the many ' order by ...Id' tails.
			List<T> rows = matchesNothing ? new ArrayList<T>() : query(tail).setMaxResults(1).list();
			// Null both when no row matches and when the query was marked as matching nothing.
			return rows.isEmpty() ? null : rows.get(0);
		}
	}

	/** A query of the given text, binding the given name/value pairs. */
	private Hql hql(String text, Object... namesAndValues) {
		// Start of every Hql built in this class; the pairs bind the placeholders of the base
		// text, e.g. hql("... where d.x = :entryId", "entryId", id).
		return new Hql(text).bind(namesAndValues);
	}

	/**
	 * Treats a missing amount as zero, so net works on rows whose balance columns were never
	 * filled.
	 */
	private static double amount(Double value) {
		return value == null ? 0d : value;
	}

	/**
	 * Nets (debit1 + debit2) against (credit1 + credit2): {net debit, 0} when the debits are at least
	 * the credits, else {0, net credit}.
	 */
	private static double[] net(Double debit1, Double debit2, Double credit1, Double credit2) {
		// Example: debits 100 and 50 against credits 30 and 200 give 150 against 230, so the
		// result is {0, 80}.
		double debit = amount(debit1) + amount(debit2);
		double credit = amount(credit1) + amount(credit2);
		// At most one element is non-zero, neither is ever negative, and both are zero when the
		// two sides are equal.
		return debit >= credit ? new double[] { debit - credit, 0d } : new double[] { 0d, credit - debit };
	}

	/**
	 * Opens fromFiscalYear + 1 for every balance-sheet ledger (capital and duties/taxes accounts) of
	 * the societies (null: all) that has a row in fromFiscalYear: each opening pair of the next year
	 * becomes the netted opening plus closing of that pair in fromFiscalYear, and the main net is
	 * also kept as last year's closing balance. A next-year row is created where missing, with zero
	 * closing amounts; an existing one keeps its closing amounts.
	 */
	@Override
	public void carryForwardBalanceSheetToNextYearForAllSociety(List<Long> societyIdList, Integer fromFiscalYear) {
		// Unboxing fromFiscalYear means a null year throws here, before any query runs.
		Integer nextFiscalYear = fromFiscalYear + 1;
		// Next year's existing rows are loaded first and keyed by mapping id, so a ledger that
		// already has a row there is updated in place rather than given a second row.
		Map<Long, LedgerOpeningClosingAmountBO> nextYearByMapping = new HashMap<Long, LedgerOpeningClosingAmountBO>();
		for (LedgerOpeningClosingAmountBO next : balanceSheetRows(societyIdList, nextFiscalYear)) {
			nextYearByMapping.put(next.getSocietyLedgerAccountMappingBO().getLedgerAccountMappingId(), next);
		}
		// Each balance-sheet row of fromFiscalYear drives one write; a ledger with a next-year row
		// but no row in fromFiscalYear is left untouched. A null society list covers every
		// society; an empty one makes both lookups return nothing, so nothing is written.
		for (LedgerOpeningClosingAmountBO previous : balanceSheetRows(societyIdList, fromFiscalYear)) {
			SocietyLedgerAccountMappingBO mapping = previous.getSocietyLedgerAccountMappingBO();
			// A mapping id missing from the map means next year has no row yet for this ledger.
			LedgerOpeningClosingAmountBO next = nextYearByMapping.get(mapping.getLedgerAccountMappingId());
			// A new row starts with all ten closing amounts at zero, as no postings of the next
			// year are summed into it here; the opening amounts below are filled for both new and
			// existing rows.
			if (next == null) {
				next = new LedgerOpeningClosingAmountBO();
				next.setSocietyLedgerAccountMappingBO(mapping);
				next.setFiscalYear(nextFiscalYear);
				// The opening date is the start of the next fiscal year as CommonUtilImpl derives
				// it from the year number.
				next.setOpeningDate(CommonUtilImpl.returnFiscalStartDate(nextFiscalYear));
				next.setClosingDebitBalance(0d);
				next.setClosingCreditBalance(0d);
				next.setClosingInterestDebitBalance(0d);
				next.setClosingInterestCreditBalance(0d);
				next.setClosingArrearDebitBalance(0d);
				next.setClosingArrearCreditBalance(0d);
				next.setClosingSupplementaryDebitBalance(0d);
				next.setClosingSupplementaryCreditBalance(0d);
				next.setClosingSupplementaryInterestDebitBalance(0d);
				next.setClosingSupplementaryInterestCreditBalance(0d);
			}
			// Each pair nets last year's opening plus closing debit against opening plus closing
			// credit. Example: opening debit 1000, closing debit 200, opening credit 0, closing
			// credit 500 give 1200 against 500, so the new opening is debit 700, credit 0.
			double[] main = net(previous.getOpeningDebitBalance(), previous.getClosingDebitBalance(), previous.getOpeningCreditBalance(), previous.getClosingCreditBalance());
			next.setOpeningDebitBalance(main[0]);
			next.setOpeningCreditBalance(main[1]);
			// Only the main pair is also stored as last year's closing balance; the interest,
			// arrear and supplementary pairs set openings only.
			next.setClosingLastYearDebitBalance(main[0]);
			next.setClosingLastYearCreditBalance(main[1]);
			double[] interest = net(previous.getOpeningInterestDebitBalance(), previous.getClosingInterestDebitBalance(),
					previous.getOpeningInterestCreditBalance(), previous.getClosingInterestCreditBalance());
			next.setOpeningInterestDebitBalance(interest[0]);
			next.setOpeningInterestCreditBalance(interest[1]);
			double[] arrear = net(previous.getOpeningArrearDebitBalance(), previous.getClosingArrearDebitBalance(),
					previous.getOpeningArrearCreditBalance(), previous.getClosingArrearCreditBalance());
			next.setOpeningArrearDebitBalance(arrear[0]);
			next.setOpeningArrearCreditBalance(arrear[1]);
			double[] supplementary = net(previous.getOpeningSupplementaryDebitBalance(), previous.getClosingSupplementaryDebitBalance(),
					previous.getOpeningSupplementaryCreditBalance(), previous.getClosingSupplementaryCreditBalance());
			next.setOpeningSupplementaryDebitBalance(supplementary[0]);
			next.setOpeningSupplementaryCreditBalance(supplementary[1]);
			double[] supplementaryInterest = net(previous.getOpeningSupplementaryInterestDebitBalance(), previous.getClosingSupplementaryInterestDebitBalance(),
					previous.getOpeningSupplementaryInterestCreditBalance(), previous.getClosingSupplementaryInterestCreditBalance());
			next.setOpeningSupplementaryInterestDebitBalance(supplementaryInterest[0]);
			next.setOpeningSupplementaryInterestCreditBalance(supplementaryInterest[1]);
			// Inserts new rows and updates existing ones; the writes reach the database when the
			// session flushes.
			getSession().saveOrUpdate(next);
		}
	}

	/**
	 * Balance-sheet rows of one fiscal year with their mappings fetched, limited to the capital
	 * and duties/taxes account types and to the given societies (null: all, empty: none), in id
	 * order so the carry forward handles rows in a stable order.
	 */
	private List<LedgerOpeningClosingAmountBO> balanceSheetRows(List<Long> societyIdList, Integer fiscalYear) {
		return hql("select o from LedgerOpeningClosingAmountBO o join fetch o.societyLedgerAccountMappingBO m where o.fiscalYear = :fiscalYear")
				.and("m.accountTypeId in (:accountTypeIdList)", "fiscalYear", fiscalYear, "accountTypeIdList", BALANCE_SHEET_ACCOUNT_TYPES)
				.in("m.societyBO.societyId", "societyIdList", societyIdList)
				.list(" order by o.ledgerOpeningClosingAmountId");
	}

	/**
	 * The delete methods all pass the current session and their entity to the shared
	 * DaoUtilImpl.delete; none of them queries or checks the entity first.
	 */
	@Override
	public void deleteAccountLedgerSubTypeBO(AccountLedgerSubTypeBO accountLedgerSubTypeBO) {
		delete(getSession(), accountLedgerSubTypeBO);
	}

	@Override
	public void deleteContraEntryDetailsBO(ContraEntryDetailsBO contraEntryDetailsBO) {
		delete(getSession(), contraEntryDetailsBO);
	}

	@Override
	public void deleteCreditNotesEntryDetailsBO(CreditNotesEntryDetailsBO creditNotesEntryDetailsBO) {
		delete(getSession(), creditNotesEntryDetailsBO);
	}

	@Override
	public void deleteDebitNotesEntryDetailsBO(DebitNotesEntryDetailsBO debitNotesEntryDetailsBO) {
		delete(getSession(), debitNotesEntryDetailsBO);
	}

	@Override
	public void deleteJournalAccountDetailisBO(JournalAccountDetailsBO societyJournalAccountDetailsBO) {
		delete(getSession(), societyJournalAccountDetailsBO);
	}

	@Override
	public void deleteJournalEntryDetailsBO(JournalEntryDetailsBO journalEntryDetailsBO) {
		delete(getSession(), journalEntryDetailsBO);
	}

	@Override
	public void deleteLedgerEntryAccountBO(SocietyLedgerAccountBO societyLedgerAccountBO) {
		delete(getSession(), societyLedgerAccountBO);
	}

	@Override
	public void deleteLedgerOpeningClosingAmountBO(LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO) {
		delete(getSession(), ledgerOpeningClosingAmountBO);
	}

	@Override
	public void deletePaymentEntryDetailsBO(PaymentEntryDetailsBO paymentEntryDetailsBO) {
		delete(getSession(), paymentEntryDetailsBO);
	}

	@Override
	public void deleteReceiptEntryDetailsBO(ReceiptEntryDetailsBO receiptEntryDetailsBO) {
		delete(getSession(), receiptEntryDetailsBO);
	}

	@Override
	public void deleteSocietyJournalAccountBO(SocietyJournalAccountBO societyJournalAccountBO) {
		delete(getSession(), societyJournalAccountBO);
	}

	@Override
	public void deleteSocietyLedgerAccountMappingBO(SocietyLedgerAccountMappingBO ledgerAccountMappingBO) {
		delete(getSession(), ledgerAccountMappingBO);
	}

	@Override
	public List<AccountLedgerHeadOtherFieldBO> getAccountLedgerHeadOtherFieldBOList(Long ledgerHeadId) {
		// The head's extra field definitions in id order.
		return hql("from AccountLedgerHeadOtherFieldBO f where f.accountLedgerHeadBO.accountLedgerTypeHeadId = :ledgerHeadId", "ledgerHeadId", ledgerHeadId).list(" order by f.accountLedgerHeadOtherFieldId");
	}

	/** The options of every extra field of the head, field by field. */
	@Override
	public List<AccountLedgerOtherFieldOptionBO> getAccountLedgerHeadOtherFieldOptionBOList(Long ledgerHeadId) {
		// Ordered by field id first, then option id, so each field's options come together and a
		// caller can group them in one pass.
		return hql("select o from AccountLedgerOtherFieldOptionBO o join o.otherFieldBO f where f.accountLedgerHeadBO.accountLedgerTypeHeadId = :ledgerHeadId", "ledgerHeadId", ledgerHeadId).list(" order by f.accountLedgerHeadOtherFieldId, o.accountLedgerHeadOtherFieldOptionId");
	}

	@Override
	public AccountLedgerSubTypeBO getAccountLedgerSubTypeBO(Long accountLedgerSubTypeId) {
		// Session.get returns null when no row has the id, as do the other lookups by id in this
		// class.
		return (AccountLedgerSubTypeBO) getSession().get(AccountLedgerSubTypeBO.class, accountLedgerSubTypeId);
	}

	/**
	 * The six name lookups differ only in what they pass on: a set of names matches titles
	 * exactly, a string matches titles containing it ignoring case, and the InHead and NotInHead
	 * forms add a head id list. subTypesByName applies whichever is given and leaves the rest out.
	 */
	@Override
	public List<AccountLedgerSubTypeBO> getAccountLedgerSubTypeFieldListByName(Long societyId, Set<String> ledgerNameList, List<Boolean> isSystemDefinedList, List<Integer> accountTypeIdList, List<Integer> accountDimentionTypeList, List<Boolean> isCaptureDataAutomaticFlagList, List<Integer> ledgerStatusList) {
		return subTypesByName(societyId, ledgerNameList, null, isSystemDefinedList, accountTypeIdList, accountDimentionTypeList, isCaptureDataAutomaticFlagList, ledgerStatusList, null, null);
	}

	@Override
	public List<AccountLedgerSubTypeBO> getAccountLedgerSubTypeFieldListByName(Long societyId, String fieldName, List<Boolean> isSystemDefinedList, List<Integer> accountTypeIdList, List<Integer> accountDimentionTypeList, List<Boolean> isCaptureDataAutomaticFlagList, List<Integer> ledgerStatusList) {
		return subTypesByName(societyId, null, fieldName, isSystemDefinedList, accountTypeIdList, accountDimentionTypeList, isCaptureDataAutomaticFlagList, ledgerStatusList, null, null);
	}

	/**
	 * The head list narrows the result to sub types under those heads; an empty list returns
	 * nothing.
	 */
	@Override
	public List<AccountLedgerSubTypeBO> getAccountLedgerSubTypeFieldListByNameAndInHead(Long societyId, Set<String> ledgerNameList, List<Boolean> isSystemDefinedList, List<Integer> accountTypeIdList, List<Integer> accountDimentionTypeList, List<Boolean> isCaptureDataAutomaticFlagList, List<Integer> ledgerStatusList, List<Long> accountHeadInList) {
		return subTypesByName(societyId, ledgerNameList, null, isSystemDefinedList, accountTypeIdList, accountDimentionTypeList, isCaptureDataAutomaticFlagList, ledgerStatusList, accountHeadInList, null);
	}

	@Override
	public List<AccountLedgerSubTypeBO> getAccountLedgerSubTypeFieldListByNameAndInHead(Long societyId, String fieldName, List<Boolean> isSystemDefinedList, List<Integer> accountTypeIdList, List<Integer> accountDimentionTypeList, List<Boolean> isCaptureDataAutomaticFlagList, List<Integer> ledgerStatusList, List<Long> accountHeadInList) {
		return subTypesByName(societyId, null, fieldName, isSystemDefinedList, accountTypeIdList, accountDimentionTypeList, isCaptureDataAutomaticFlagList, ledgerStatusList, accountHeadInList, null);
	}

	/**
	 * The head list excludes sub types under those heads; a null or empty list excludes nothing,
	 * so the result equals the plain name lookup.
	 */
	@Override
	public List<AccountLedgerSubTypeBO> getAccountLedgerSubTypeFieldListByNameAndNotInHead(Long societyId, Set<String> ledgerNameList, List<Boolean> isSystemDefinedList, List<Integer> accountTypeIdList, List<Integer> accountDimentionTypeList, List<Boolean> isCaptureDataAutomaticFlagList, List<Integer> ledgerStatusList, List<Long> accountHeadNotInList) {
		return subTypesByName(societyId, ledgerNameList, null, isSystemDefinedList, accountTypeIdList, accountDimentionTypeList, isCaptureDataAutomaticFlagList, ledgerStatusList, null, accountHeadNotInList);
	}

	@Override
	public List<AccountLedgerSubTypeBO> getAccountLedgerSubTypeFieldListByNameAndNotInHead(Long societyId, String fieldName, List<Boolean> isSystemDefinedList, List<Integer> accountTypeIdList, List<Integer> accountDimentionTypeList, List<Boolean> isCaptureDataAutomaticFlagList, List<Integer> ledgerStatusList, List<Long> accountHeadNotInList) {
		return subTypesByName(societyId, null, fieldName, isSystemDefinedList, accountTypeIdList, accountDimentionTypeList, isCaptureDataAutomaticFlagList, ledgerStatusList, null, accountHeadNotInList);
	}

	/**
	 * Sub types visible to the society whose title is one of ledgerNames, or contains namePart
	 * (ignoring case), filtered by their head's account type, dimension and capture flag, their
	 * status, and heads to include or exclude; ordered by title.
	 */
	private List<AccountLedgerSubTypeBO> subTypesByName(Long societyId, Set<String> ledgerNames, String namePart, List<Boolean> isSystemDefinedList,
			List<Integer> accountTypeIdList, List<Integer> accountDimentionTypeList, List<Boolean> isCaptureDataAutomaticFlagList,
			List<Integer> ledgerStatusList, List<Long> accountHeadInList, List<Long> accountHeadNotInList) {
		// The head is fetch joined, so the head filters use alias h and each returned sub type
		// comes with its head loaded. Every list filter follows the in() rule: null skips it,
		// empty returns no rows, so an empty ledgerStatusList gives an empty result even when
		// names are given.
		Hql hql = hql("select s from AccountLedgerSubTypeBO s join fetch s.accountLedgerTypeHeadMasterBO h where 1 = 1")
				.visibleTo("s", societyId, isSystemDefinedList)
				.in("s.ledgerTypeTitle", "ledgerNames", ledgerNames)
				.in("h.accountTypeId", "accountTypeIdList", accountTypeIdList)
				.in("h.accountDimentionTypeId", "accountDimentionTypeList", accountDimentionTypeList)
				.in("h.captureDataAutomatic", "isCaptureDataAutomaticFlagList", isCaptureDataAutomaticFlagList)
				.in("s.accountLedgerStatus", "ledgerStatusList", ledgerStatusList)
				.in("h.accountLedgerTypeHeadId", "accountHeadInList", accountHeadInList)
				.notIn("h.accountLedgerTypeHeadId", "accountHeadNotInList", accountHeadNotInList);
		// The part is lower-cased and wrapped in wildcards, e.g. 'Cash' becomes '%cash%' and,
		// through lower(), matches a title 'Petty Cash Account'. A null part skips this filter, so
		// the Set overloads rely on names alone.
		if (namePart != null) {
			hql.and("lower(s.ledgerTypeTitle) like :namePart", "namePart", "%" + namePart.toLowerCase() + "%");
		}
		// Title first, then id, so sub types sharing a title keep a fixed order.
		return hql.list(" order by s.ledgerTypeTitle, s.accountLedgerSubTypeId");
	}

	@Override
	public AccountLedgerSubTypeIncomeTaxDetailsBO getAccountLedgerSubTypeIncomeTaxDetailsBO(Long subLedgerId) {
		// If the sub type has several income tax rows, the one with the lowest id is returned;
		// null when it has none.
		return hql("from AccountLedgerSubTypeIncomeTaxDetailsBO d where d.accountLedgerSubTypeBO.accountLedgerSubTypeId = :subLedgerId", "subLedgerId", subLedgerId).first(" order by d.AccountLedgerSubTypeIncomeTaxDetailsId");
	}

	@Override
	public AccountLedgerSubTypeMailingDetailsBO getAccountLedgerSubTypeMailingDetailsBO(Long subLedgerId) {
		// Same rule as the income tax lookup: lowest id wins, null when absent; the statutory
		// lookup below follows it too.
		return hql("from AccountLedgerSubTypeMailingDetailsBO d where d.accountLedgerSubTypeBO.accountLedgerSubTypeId = :subLedgerId", "subLedgerId", subLedgerId).first(" order by d.accountLedgerSubTypeMailingDetailsId");
	}

	@Override
	public AccountLedgerSubTypeStatutaryDetailsBO getAccountLedgerSubTypeStatutaryDetailsBO(Long accountLedgerSubTypeId) {
		return hql("from AccountLedgerSubTypeStatutaryDetailsBO d where d.accountLedgerSubTypeBO.accountLedgerSubTypeId = :subLedgerId", "subLedgerId", accountLedgerSubTypeId).first(" order by d.accountLedgerSubTypeStatutaryDetailsId");
	}

	@Override
	public AccountLedgerTypeHeadBO getAccountLedgerTypeHeadBO(Long ledgerHeadId) {
		return (AccountLedgerTypeHeadBO) getSession().get(AccountLedgerTypeHeadBO.class, ledgerHeadId);
	}

	@Override
	public List<AccountLedgerTypeHeadBO> getAllAccountLedgerHeadMasterBOList(Long societyId, List<Integer> accountTypeIdList, List<Integer> accountDimentionTypeIdList, List<Boolean> isCaptureDataAutomaticFlagList, List<Boolean> isSystemDefinedList) {
		// Unpaged list of the visible heads in id order, unlike the grid overload, which gives
		// title then id as its default ordering.
		return headHql(societyId, accountTypeIdList, accountDimentionTypeIdList, isCaptureDataAutomaticFlagList, isSystemDefinedList)
				.list(" order by h.accountLedgerTypeHeadId");
	}

	/** The grid page of the heads of getAllAccountLedgerHeadMasterBOList, with its search and sort. */
	@Override
	public List<AccountLedgerTypeHeadBO> getAllAccountLedgerHeadMasterBOList(Long societyId, List<Integer> accountTypeIdList, List<Integer> accountDimentionTypeList, List<Boolean> isCaptureDataAutomaticFlagList, List<Boolean> isSystemDefinedList, GridJSON gridJSON) {
		Hql hql = headHql(societyId, accountTypeIdList, accountDimentionTypeList, isCaptureDataAutomaticFlagList, isSystemDefinedList);
		// Appended straight onto the text after every head filter; its parameter values are not
		// stored in the Hql but bound on the Query by bindFilters below.
		hql.text.append(GridUtilImpl.filters(gridJSON, "h"));
		// An empty list filter returns an empty page here, because this method builds the Query
		// itself and so bypasses the check inside list.
		if (hql.matchesNothing) {
			return new ArrayList<AccountLedgerTypeHeadBO>();
		}
		// GridUtilImpl.orderBy receives title then id as the default ordering for alias h.
		Query query = hql.query(GridUtilImpl.orderBy(gridJSON, "h", "h.ledgerHeadTitle, h.accountLedgerTypeHeadId"));
		// Runs after query(), which has already bound the Hql parameters, and before paging and
		// list(), so every placeholder is bound when the query executes.
		GridUtilImpl.bindFilters(query, gridJSON);
		@SuppressWarnings("unchecked")
		List<AccountLedgerTypeHeadBO> heads = GridUtilImpl.page(query, gridJSON).list();
		return heads;
	}

	/**
	 * Shared base of both head lists: visibility to the society plus account type, dimension and
	 * capture-flag filters, each following the null/empty rule.
	 */
	private Hql headHql(Long societyId, List<Integer> accountTypeIdList, List<Integer> accountDimentionTypeIdList, List<Boolean> isCaptureDataAutomaticFlagList, List<Boolean> isSystemDefinedList) {
		return hql("from AccountLedgerTypeHeadBO h where 1 = 1")
				.visibleTo("h", societyId, isSystemDefinedList)
				.in("h.accountTypeId", "accountTypeIdList", accountTypeIdList)
				.in("h.accountDimentionTypeId", "accountDimentionTypeIdList", accountDimentionTypeIdList)
				.in("h.captureDataAutomatic", "isCaptureDataAutomaticFlagList", isCaptureDataAutomaticFlagList);
	}

	@Override
	public List<AccountLedgerSubTypeBO> getAllAccountLedgerSubTypeMasterBOList(Long societyId, List<Long> headBOIdList, List<Boolean> isSystemDefinedList, List<Integer> ledgerStatusList) {
		// The head filter comes before visibleTo, which only changes the text, not the result; an
		// empty head list or an empty flag list returns no rows.
		return hql("select s from AccountLedgerSubTypeBO s join fetch s.accountLedgerTypeHeadMasterBO h where 1 = 1")
				.in("h.accountLedgerTypeHeadId", "headIdList", headBOIdList)
				.visibleTo("s", societyId, isSystemDefinedList)
				.in("s.accountLedgerStatus", "ledgerStatusList", ledgerStatusList)
				.list(" order by s.ledgerTypeTitle, s.accountLedgerSubTypeId");
	}

	@Override
	public List<AccountLedgerSubTypeBO> getAllAccountLedgerSubTypeMasterBOList(Long societyId, Long ledgerHeadId, List<Boolean> isSystemDefinedList, List<Integer> ledgerStatusList) {
		// Wraps the single id in a one-element list, so the head filter is always applied, even
		// for a null id, which then matches no head.
		return getAllAccountLedgerSubTypeMasterBOList(societyId, Arrays.asList(ledgerHeadId), isSystemDefinedList, ledgerStatusList);
	}

	/** The shared sub types (no society) of the head, as the admin maintains them. */
	@Override
	public List<AccountLedgerSubTypeBO> getAllAdminAccountLedgerSubTypeMasterBOList(Long ledgerHeadId, List<Boolean> isSystemDefinedList, List<Integer> ledgerStatusList) {
		// Only rows with no society, under the given head; here the flag list filters directly
		// rather than through visibleTo, with null meaning any flag.
		return hql("from AccountLedgerSubTypeBO s where s.societyBO is null")
				.and("s.accountLedgerTypeHeadMasterBO.accountLedgerTypeHeadId = :ledgerHeadId", "ledgerHeadId", ledgerHeadId)
				.in("s.isSystemDefined", "isSystemDefinedList", isSystemDefinedList)
				.in("s.accountLedgerStatus", "ledgerStatusList", ledgerStatusList)
				.list(" order by s.ledgerTypeTitle, s.accountLedgerSubTypeId");
	}

	/** The fiscal years after fiscalYear that have an opening/closing row for the mapping, in order. */
	@Override
	public List<Integer> getAllExistsNextFiscalYearList(Long ledgerAccountMappingId, Integer fiscalYear) {
		// Strictly later years only, each listed once even when the mapping has several rows for a
		// year.
		return hql("select distinct o.fiscalYear from LedgerOpeningClosingAmountBO o where o.fiscalYear > :fiscalYear")
				.and("o.societyLedgerAccountMappingBO.ledgerAccountMappingId = :mappingId", "fiscalYear", fiscalYear, "mappingId", ledgerAccountMappingId)
				.list(" order by o.fiscalYear");
	}

	/**
	 * The opening/closing rows of the society's ledgers of the given dimensions in the given years,
	 * by head and sub type; fetchLedgerMapping loads each row's mapping with it.
	 */
	@Override
	public List<LedgerOpeningClosingAmountBO> getBalancesheetDetails(Long societyId, List<Integer> fiscalYearList, List<Integer> accountDimentionTypeIdList, Boolean fetchLedgerMapping) {
		// Ordered by head, sub type, then year, so each ledger's years come together in year
		// order.
		return balanceSheetHql(societyId, fiscalYearList, accountDimentionTypeIdList, fetchLedgerMapping).list(" order by m.accountDimentionHeadTypeId, m.accountDimentionSubTypeId, o.fiscalYear");
	}

	private Hql balanceSheetHql(Long societyId, List<Integer> fiscalYearList, List<Integer> accountDimentionTypeIdList, Boolean fetchLedgerMapping) {
		// Boolean.TRUE.equals treats a null flag as false; without fetch the mapping is joined
		// only for the filters and the sort and is not loaded by this query. Every query built
		// here is limited to the one society.
		return hql("select o from LedgerOpeningClosingAmountBO o join " + (Boolean.TRUE.equals(fetchLedgerMapping) ? "fetch " : "")
				+ "o.societyLedgerAccountMappingBO m where m.societyBO.societyId = :societyId", "societyId", societyId)
				.in("o.fiscalYear", "fiscalYearList", fiscalYearList)
				.in("m.accountDimentionTypeId", "accountDimentionTypeIdList", accountDimentionTypeIdList);
	}

	@Override
	public List<SocietyContraEntryBO> getContraEntryBOList(Long societyId) {
		// All the society's contra entries by entry date, then sequence number, then id; the
		// credit note, debit note, journal, payment and receipt lists below use the same ordering.
		return hql("from SocietyContraEntryBO e where e.societyBO.societyId = :societyId", "societyId", societyId)
				.list(" order by e.contraEntryDate, e.sequenceNumber, e.contraEntryId");
	}

	/** The detail lines of the entry, of the given BY/TO type (null: all). */
	@Override
	public List<ContraEntryDetailsBO> getContraEntryDetailsList(Long contraBOID, Integer journalEntryDetailsTypeId) {
		// Lines come in id order; the credit note, debit note, payment and receipt detail lookups
		// follow the same pattern on their own entry ids.
		return hql("from ContraEntryDetailsBO d where d.societyContraEntryBO.contraEntryId = :entryId", "entryId", contraBOID)
				.eqIfSet("d.journalEntryTypeId", "typeId", journalEntryDetailsTypeId).list(" order by d.contraEntryDetailsId");
	}

	/** The number of ledger postings on the society's ledger of the sub type. */
	@Override
	public Long getCountOfTotalLedgerEntryAccountBO(Long societyId, Long accountDimentionSubTypeId) {
		// count without group by always yields one row, so first returns that count, zero when
		// there are no postings, and not null.
		return hql("select count(l) from SocietyLedgerAccountBO l join l.societyLedgerAccountMappingBO m where m.societyBO.societyId = :societyId")
				.and("m.accountDimentionSubTypeId = :subTypeId", "societyId", societyId, "subTypeId", accountDimentionSubTypeId).first("");
	}

	@Override
	public List<SocietyCreditNotesEntryBO> getCreditNotesEntryBOList(Long societyId) {
		return hql("from SocietyCreditNotesEntryBO e where e.societyBO.societyId = :societyId", "societyId", societyId)
				.list(" order by e.creditNotesEntryDate, e.sequenceNumber, e.creditNotesEntryId");
	}

	@Override
	public List<CreditNotesEntryDetailsBO> getCreditNotesEntryDetailsList(Long creditNotesBOID, Integer journalEntryDetailsTypeId) {
		return hql("from CreditNotesEntryDetailsBO d where d.societyCreditNotesEntryBO.creditNotesEntryId = :entryId", "entryId", creditNotesBOID)
				.eqIfSet("d.journalEntryTypeId", "typeId", journalEntryDetailsTypeId).list(" order by d.creditNotesEntryDetailsId");
	}

	@Override
	public List<SocietyDebitNotesEntryBO> getDebitNotesEntryBOList(Long societyId) {
		return hql("from SocietyDebitNotesEntryBO e where e.societyBO.societyId = :societyId", "societyId", societyId)
				.list(" order by e.debitNotesEntryDate, e.sequenceNumber, e.debitNotesEntryId");
	}

	@Override
	public List<DebitNotesEntryDetailsBO> getDebitNotesEntryDetailsList(Long debitNotesBOID, Integer journalEntryDetailsTypeId) {
		return hql("from DebitNotesEntryDetailsBO d where d.societyDebitNotesEntryBO.debitNotesEntryId = :entryId", "entryId", debitNotesBOID)
				.eqIfSet("d.journalEntryTypeId", "typeId", journalEntryDetailsTypeId).list(" order by d.debitNotesEntryDetailsId");
	}

	@Override
	public SocietyJournalEntryBO getJournalEntryBO(Long journalEntryBOID) {
		return (SocietyJournalEntryBO) getSession().get(SocietyJournalEntryBO.class, journalEntryBOID);
	}

	@Override
	public List<SocietyJournalEntryBO> getJournalEntryBOList(Long societyId) {
		return hql("from SocietyJournalEntryBO e where e.societyBO.societyId = :societyId", "societyId", societyId)
				.list(" order by e.journalEntryDate, e.sequenceNumber, e.journalEntryId");
	}

	/** The top-level detail lines of the journal entry (children hang off their parent), of the given type (null: all). */
	@Override
	public List<JournalEntryDetailsBO> getJournalEntryParentsDetailsList(Long journalEntryBOID, Integer journalEntryDetailsTypeId) {
		return hql("from JournalEntryDetailsBO d where d.parentJournalEntryDetailsBO is null")
				.and("d.societyJournalEntryBO.journalEntryId = :entryId", "entryId", journalEntryBOID)
				.eqIfSet("d.journalEntryTypeId", "typeId", journalEntryDetailsTypeId).list(" order by d.journalEntryDetailsId");
	}

	/**
	 * One row of sums of the mapping's postings whose journal date lies in the range: debit, credit,
	 * interest debit, interest credit, arrear debit, arrear credit, supplementary debit,
	 * supplementary credit, supplementary interest debit, supplementary interest credit (each Double,
	 * null when nothing was posted).
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public List getLedgerCurrentClosingAmount(Long ledgerAccountMappingId, Date fiscalStartDate, Date fiscalEndDate) {
		// An aggregate without group by yields exactly one row even when no posting matches, so
		// callers get a one-element list whose sums are null rather than an empty list. between
		// includes both the start and the end date.
		return hql("select " + LEDGER_AMOUNT_SUMS + " from SocietyLedgerAccountBO l join l.societyJournalAccountBO j"
				+ " where l.societyLedgerAccountMappingBO.ledgerAccountMappingId = :mappingId")
				.and("j.journalCreationDate between :startDate and :endDate", "mappingId", ledgerAccountMappingId, "startDate", fiscalStartDate, "endDate", fiscalEndDate)
				.list("");
	}

	/**
	 * For each ledger of the society of the given dimensions that has an opening/closing row for the
	 * fiscal year and postings in the date range, one row: that LedgerOpeningClosingAmountBO, then
	 * the Double sums of its postings in the range in pairs of debit and credit: main, arrear,
	 * interest, supplementary, supplementary interest.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public List getLedgerCurrentClosingAmount(Long societyId, List<Integer> accountDimentionTypeList, Integer fiscalYear, Date startDate, Date endDate) {
		// Postings are tied to the opening/closing row through the shared mapping
		// (l.societyLedgerAccountMappingBO = m), and group by o gives one row per opening/closing
		// row. The column order here is main, arrear, interest, unlike LEDGER_AMOUNT_SUMS, and
		// readers index these rows by position. A ledger with no posting in the range produces no
		// row at all.
		return hql("select o, sum(l.debitAmount), sum(l.creditAmount), sum(l.arrearDebitAmount), sum(l.arrearCreditAmount),"
				+ " sum(l.interestDebitAmount), sum(l.interestCreditAmount), sum(l.supplementaryDebitAmount), sum(l.supplementaryCreditAmount),"
				+ " sum(l.supplementaryInterestDebitAmount), sum(l.supplementaryInterestCreditAmount)"
				+ " from LedgerOpeningClosingAmountBO o join o.societyLedgerAccountMappingBO m, SocietyLedgerAccountBO l join l.societyJournalAccountBO j"
				+ " where l.societyLedgerAccountMappingBO = m")
				.and("m.societyBO.societyId = :societyId and o.fiscalYear = :fiscalYear and j.journalCreationDate between :startDate and :endDate",
						"societyId", societyId, "fiscalYear", fiscalYear, "startDate", startDate, "endDate", endDate)
				.in("m.accountDimentionTypeId", "accountDimentionTypeList", accountDimentionTypeList)
				.list(" group by o order by m.accountDimentionHeadTypeId, m.accountDimentionSubTypeId");
	}

	@Override
	public List<SocietyLedgerAccountBO> getLedgerEntryAccountBOList(List<SocietyJournalAccountBO> journalAccountBOList) {
		// A null list becomes an empty id list in journalAccountIds, so both null and empty return
		// no postings here, unlike most list filters, where null means no filter.
		return hql("from SocietyLedgerAccountBO l where 1 = 1").in("l.societyJournalAccountBO.societyJournalAccountId", "journalIds", journalAccountIds(journalAccountBOList))
				.list(" order by l.societyLedgerId");
	}

	/**
	 * Maps each journal account to its id for an 'in' filter, keeping list order; null gives an
	 * empty list rather than null.
	 */
	private static List<Long> journalAccountIds(List<SocietyJournalAccountBO> journalAccountBOList) {
		if (journalAccountBOList == null) {
			return new ArrayList<Long>();
		}
		List<Long> ids = new ArrayList<Long>();
		for (SocietyJournalAccountBO journalAccountBO : journalAccountBOList) {
			ids.add(journalAccountBO.getSocietyJournalAccountId());
		}
		return ids;
	}

	/**
	 * The postings on the society's ledger of the sub type whose journal date lies in the range, in
	 * date order; fetchJournalAccount loads each posting's journal account with it.
	 */
	@Override
	public List<SocietyLedgerAccountBO> getLedgerEntryAccountBOList(Long societyId, Long accountDimentionSubTypeId, Date startDate, Date endDate, Boolean fetchJournalAccount) {
		// Ordered by journal date, then posting id, so postings of the same day keep a stable
		// order. With fetchJournalAccount false or null the journal account is joined only for the
		// date filter and sort.
		return hql("select l from SocietyLedgerAccountBO l join " + (Boolean.TRUE.equals(fetchJournalAccount) ? "fetch " : "")
				+ "l.societyJournalAccountBO j join l.societyLedgerAccountMappingBO m where m.societyBO.societyId = :societyId")
				.and("m.accountDimentionSubTypeId = :subTypeId and j.journalCreationDate between :startDate and :endDate",
						"societyId", societyId, "subTypeId", accountDimentionSubTypeId, "startDate", startDate, "endDate", endDate)
				.list(" order by j.journalCreationDate, l.societyLedgerId");
	}

	/**
	 * Rows of { Integer month (0 = January, as in Calendar), Double debit sum, Double credit sum } of
	 * the ledger's postings in the date range, one per month that has postings, in date order. The
	 * ledger is the society's mapping of the sub type; the account type, dimension and head narrow
	 * it when given.
	 */
	@Override
	public List<Object[]> getLedgerMonthlySummary(Long societyId, Integer accountTypeId, Integer accountDimentionTypeId, Long accountLedgerTypeHeadId, Long accountDimentionSubTypeId, Date fiscalStartDate, Date fiscalEndDate) {
		// Grouped by year and month, not month alone, so a range spanning a year end keeps the
		// same month of two years apart; ordering by each group's earliest date puts the groups in
		// calendar order.
		List<Object[]> rows = hql("select month(j.journalCreationDate), sum(l.debitAmount), sum(l.creditAmount)"
				+ " from SocietyLedgerAccountBO l join l.societyJournalAccountBO j join l.societyLedgerAccountMappingBO m where m.societyBO.societyId = :societyId")
				.and("m.accountDimentionSubTypeId = :subTypeId and j.journalCreationDate between :startDate and :endDate",
						"societyId", societyId, "subTypeId", accountDimentionSubTypeId, "startDate", fiscalStartDate, "endDate", fiscalEndDate)
				.eqIfSet("m.accountTypeId", "accountTypeId", accountTypeId)
				.eqIfSet("m.accountDimentionTypeId", "dimentionTypeId", accountDimentionTypeId)
				.eqIfSet("m.accountDimentionHeadTypeId", "headId", accountLedgerTypeHeadId)
				.list(" group by year(j.journalCreationDate), month(j.journalCreationDate) order by min(j.journalCreationDate)");
		List<Object[]> summary = new ArrayList<Object[]>();
		for (Object[] row : rows) {
			// HQL's month() runs from 1 to 12, so one is subtracted to match Calendar's 0-based
			// months; e.g. a June group comes out as 5. The two sums are passed through unchanged.
			summary.add(new Object[] { ((Number) row[0]).intValue() - 1, row[1], row[2] });
		}
		return summary;
	}

	@Override
	public LedgerOpeningClosingAmountBO getLedgerOpeningClosingAmountBO(Long ledgerAccountMappingId, Integer fiscalYear) {
		// Lowest id wins when the mapping has more than one row for the year; null when it has
		// none.
		return hql("from LedgerOpeningClosingAmountBO o where o.fiscalYear = :fiscalYear")
				.and("o.societyLedgerAccountMappingBO.ledgerAccountMappingId = :mappingId", "fiscalYear", fiscalYear, "mappingId", ledgerAccountMappingId)
				.first(" order by o.ledgerOpeningClosingAmountId");
	}

	@Override
	public LedgerOpeningClosingAmountBO getLedgerOpeningClosingAmountBO(Long societyId, Long accountLedgerTypeHeadId, Long accountDimentionSubTypeId, Integer fiscalYear) {
		// The ledger is found through the society, head and sub type rather than a mapping id; the
		// same lowest-id rule applies.
		return hql("select o from LedgerOpeningClosingAmountBO o join o.societyLedgerAccountMappingBO m where o.fiscalYear = :fiscalYear")
				.and("m.societyBO.societyId = :societyId and m.accountDimentionHeadTypeId = :headId and m.accountDimentionSubTypeId = :subTypeId",
						"fiscalYear", fiscalYear, "societyId", societyId, "headId", accountLedgerTypeHeadId, "subTypeId", accountDimentionSubTypeId)
				.first(" order by o.ledgerOpeningClosingAmountId");
	}

	/** Every fiscal year's row of the mapping, in year order. */
	@Override
	public List<LedgerOpeningClosingAmountBO> getLedgerOpeningClosingAmountBOList(Long ledgerAccountMappingId) {
		return hql("from LedgerOpeningClosingAmountBO o where o.societyLedgerAccountMappingBO.ledgerAccountMappingId = :mappingId", "mappingId", ledgerAccountMappingId).list(" order by o.fiscalYear");
	}

	@Override
	public List<LedgerOpeningClosingAmountBO> getLedgerOpeningClosingAmountBOList(Long societyId, List<Integer> accountDimentionTypeId, Integer fiscalYear, Boolean fetchLazyProperties) {
		// Reuses the balance-sheet query with the single year wrapped in a list, so a null year
		// still applies a year filter, one that matches no row.
		return balanceSheetHql(societyId, Arrays.asList(fiscalYear), accountDimentionTypeId, fetchLazyProperties)
				.list(" order by m.accountDimentionHeadTypeId, m.accountDimentionSubTypeId");
	}

	@Override
	public List<LedgerOpeningClosingAmountBO> getLedgerOpeningClosingAmountBOList(Long societyId, List<Long> accountDimentionSubTypeId, Integer fiscalYear) {
		// No dimension filter; the mapping is always fetched, and the sub type list follows the
		// null/empty rule.
		return balanceSheetHql(societyId, Arrays.asList(fiscalYear), null, true)
				.in("m.accountDimentionSubTypeId", "subTypeIdList", accountDimentionSubTypeId)
				.list(" order by m.accountDimentionHeadTypeId, m.accountDimentionSubTypeId");
	}

	@Override
	public List<LedgerOpeningClosingAmountBO> getLedgerOpeningClosingAmountBOList(Long societyId, List<Long> accountHeadIdList, Set<Long> accountSubHeadIdSet, Integer fiscalYear, Boolean fetchLazyProperty) {
		// Head list and sub type set narrow independently; when both are given a row must match
		// each.
		return balanceSheetHql(societyId, Arrays.asList(fiscalYear), null, fetchLazyProperty)
				.in("m.accountDimentionHeadTypeId", "headIdList", accountHeadIdList)
				.in("m.accountDimentionSubTypeId", "subTypeIdSet", accountSubHeadIdSet)
				.list(" order by m.accountDimentionHeadTypeId, m.accountDimentionSubTypeId");
	}

	/**
	 * The rows of getBalancesheetDetails under the given heads whose opening plus closing credit
	 * exceeds the opening plus closing debit.
	 */
	@Override
	public List<LedgerOpeningClosingAmountBO> getMemberSundryCreditorDetails(Long societyId, List<Integer> fiscalYearList, List<Integer> accountDimentionTypeIdList, List<Long> accountLedgerHeadConstantList, Boolean fetchLedgerMapping) {
		// Passing '<' makes the condition debit total < credit total, so only credit-heavy
		// balances return; the debtor form passes '>'.
		return memberSundry(societyId, fiscalYearList, accountDimentionTypeIdList, accountLedgerHeadConstantList, fetchLedgerMapping, "<");
	}

	/**
	 * The rows of getBalancesheetDetails under the given heads whose opening plus closing debit
	 * exceeds the opening plus closing credit.
	 */
	@Override
	public List<LedgerOpeningClosingAmountBO> getMemberSundryDebitorDetails(Long societyId, List<Integer> fiscalYearList, List<Integer> accountDimentionTypeIdList, List<Long> accountLedgerHeadConstantList, Boolean fetchLedgerMapping) {
		return memberSundry(societyId, fiscalYearList, accountDimentionTypeIdList, accountLedgerHeadConstantList, fetchLedgerMapping, ">");
	}

	private List<LedgerOpeningClosingAmountBO> memberSundry(Long societyId, List<Integer> fiscalYearList, List<Integer> accountDimentionTypeIdList, List<Long> headIdList, Boolean fetchLedgerMapping, String debitAgainstCredit) {
		// coalesce turns missing balances into zero, so a row with only a closing debit of 500 and
		// an opening credit of 200 counts as 500 against 200 and is a debtor. Rows whose totals
		// are equal appear in neither list.
		return balanceSheetHql(societyId, fiscalYearList, accountDimentionTypeIdList, fetchLedgerMapping)
				.in("m.accountDimentionHeadTypeId", "headIdList", headIdList)
				.and("coalesce(o.openingDebitBalance, 0) + coalesce(o.closingDebitBalance, 0) " + debitAgainstCredit
						+ " coalesce(o.openingCreditBalance, 0) + coalesce(o.closingCreditBalance, 0)")
				.list(" order by m.accountDimentionHeadTypeId, m.accountDimentionSubTypeId, o.fiscalYear");
	}

	@Override
	public NetBankingTransactionBO getNetBankingTransactionBO(Long transactionId) {
		return (NetBankingTransactionBO) getSession().get(NetBankingTransactionBO.class, transactionId);
	}

	/**
	 * The given head ids ordered by the named head property (e.g. assetsBalanceSheetSequenceNumber),
	 * then by id; ids of no head are left out.
	 */
	@Override
	public List<Long> getOrderdAccountHeadIdList(Set<Long> accountHeadIdSet, String orderByColoumnName) {
		// The property name goes through GridUtilImpl.orderBy with alias h; when that yields an
		// empty string the ids sort by id alone, otherwise the id is appended as the tie-breaker.
		// A null id set lists every head's id, an empty one lists none.
		String orderBy = GridUtilImpl.orderBy(orderByColoumnName, "asc", "h", null);
		return hql("select h.accountLedgerTypeHeadId from AccountLedgerTypeHeadBO h where 1 = 1").in("h.accountLedgerTypeHeadId", "headIdSet", accountHeadIdSet)
				.list(orderBy.isEmpty() ? " order by h.accountLedgerTypeHeadId" : orderBy + ", h.accountLedgerTypeHeadId");
	}

	@Override
	public List<SocietyPaymentEntryBO> getPaymentEntryBOList(Long societyId) {
		return hql("from SocietyPaymentEntryBO e where e.societyBO.societyId = :societyId", "societyId", societyId)
				.list(" order by e.paymentEntryDate, e.sequenceNumber, e.paymentEntryId");
	}

	@Override
	public List<PaymentEntryDetailsBO> getPaymentEntryDetailsList(Long paymentBOID, Integer journalEntryDetailsTypeId) {
		return hql("from PaymentEntryDetailsBO d where d.societyPaymentEntryBO.paymentEntryId = :entryId", "entryId", paymentBOID)
				.eqIfSet("d.journalEntryTypeId", "typeId", journalEntryDetailsTypeId).list(" order by d.paymentEntryDetailsId");
	}

	@Override
	public List<SocietyReceiptEntryBO> getReceiptEntryBOList(Long societyId) {
		return hql("from SocietyReceiptEntryBO e where e.societyBO.societyId = :societyId", "societyId", societyId)
				.list(" order by e.receiptEntryDate, e.sequenceNumber, e.receiptEntryId");
	}

	@Override
	public List<ReceiptEntryDetailsBO> getReceiptEntryDetailsList(Long receiptBOID, Integer journalEntryDetailsTypeId) {
		return hql("from ReceiptEntryDetailsBO d where d.societyReceiptEntryBO.receiptEntryId = :entryId", "entryId", receiptBOID)
				.eqIfSet("d.journalEntryTypeId", "typeId", journalEntryDetailsTypeId).list(" order by d.receiptEntryDetailsId");
	}

	@Override
	public SocietyContraEntryBO getSocietyContraEntryBO(Long contraEntryBOID) {
		return (SocietyContraEntryBO) getSession().get(SocietyContraEntryBO.class, contraEntryBOID);
	}

	@Override
	public SocietyCreditNotesEntryBO getSocietyCreditNotesEntryBO(Long creditNotesEntryBOID) {
		return (SocietyCreditNotesEntryBO) getSession().get(SocietyCreditNotesEntryBO.class, creditNotesEntryBOID);
	}

	@Override
	public SocietyDebitNotesEntryBO getSocietyDebitNotesEntryBO(Long debitNotesEntryBOID) {
		return (SocietyDebitNotesEntryBO) getSession().get(SocietyDebitNotesEntryBO.class, debitNotesEntryBOID);
	}

	@Override
	public SocietyJournalAccountBO getSocietyJournalAccountBO(Long journalAccountId) {
		return (SocietyJournalAccountBO) getSession().get(SocietyJournalAccountBO.class, journalAccountId);
	}

	@Override
	public List<SocietyJournalAccountBO> getSocietyJournalAccountBOList(Integer journalEntityType, Long journalEntityId) {
		return getSocietyJournalAccountBOList(journalEntityType, journalEntityId, null);
	}

	/** The journal accounts of the entity whose clearance status is in the list (null: any). */
	@Override
	public List<SocietyJournalAccountBO> getSocietyJournalAccountBOList(Integer journalEntityType, Long journalEntityId, List<Integer> clearanceStatus) {
		// Entity type and id together pick the entity's journal accounts. A null clearance list
		// applies no filter, which the two-argument overload relies on, while an empty list gives
		// none.
		return hql("from SocietyJournalAccountBO j where j.journalEntityTypeId = :entityType")
				.and("j.journalEntityId = :entityId", "entityType", journalEntityType, "entityId", journalEntityId)
				.in("j.clearanceStatus", "clearanceStatus", clearanceStatus).list(" order by j.societyJournalAccountId");
	}

	@Override
	public List<SocietyJournalAccountBO> getSocietyJournalAccountBOList(List<Long> journalAccountBOIdList) {
		// A null id list returns every journal account; an empty one returns none.
		return hql("from SocietyJournalAccountBO j where 1 = 1").in("j.societyJournalAccountId", "ids", journalAccountBOIdList)
				.list(" order by j.societyJournalAccountId");
	}

	@Override
	public List<JournalAccountDetailsBO> getSocietyJournalAccountDetailsBOList(List<SocietyJournalAccountBO> journalAccountBOList) {
		// Each detail comes with its ledger mapping fetched; a null or empty journal list returns
		// nothing, since journalAccountIds turns null into an empty list.
		return hql("select d from JournalAccountDetailsBO d join fetch d.societyLedgerAccountMappingBO where 1 = 1")
				.in("d.societyJournalAccountBO.societyJournalAccountId", "journalIds", journalAccountIds(journalAccountBOList))
				.list(" order by d.journalAccountDetailsId");
	}

	@Override
	public SocietyLedgerAccountMappingBO getSocietyLedgerAccountMappingBO(Long societyId, Long accountLedgerSubTypeId) {
		// Picks by society and sub type only; if the sub type is mapped under more than one head
		// or type, the lowest mapping id is returned.
		return hql("from SocietyLedgerAccountMappingBO m where m.societyBO.societyId = :societyId")
				.and("m.accountDimentionSubTypeId = :subTypeId", "societyId", societyId, "subTypeId", accountLedgerSubTypeId)
				.first(" order by m.ledgerAccountMappingId");
	}

	/** The society's mapping of exactly this account type, dimension, head and sub type, or null. */
	@Override
	public SocietyLedgerAccountMappingBO getSocietyLedgerAccountMappingBO(SocietyJournalLedgerManageBO key) {
		// The key's society id and all four type ids must match; the lowest mapping id wins if
		// several rows do.
		return hql("from SocietyLedgerAccountMappingBO m where m.societyBO.societyId = :societyId")
				.and("m.accountTypeId = :accountTypeId and m.accountDimentionTypeId = :dimentionTypeId"
						+ " and m.accountDimentionHeadTypeId = :headId and m.accountDimentionSubTypeId = :subTypeId",
						"societyId", key.getSocietyId(), "accountTypeId", key.getAccountTypeId(), "dimentionTypeId", key.getAccountDimentionTypeId(),
						"headId", key.getAccountDimentionHeadTypeId(), "subTypeId", key.getAccountDimentionSubTypeId())
				.first(" order by m.ledgerAccountMappingId");
	}

	@Override
	public SocietyLedgerAccountMappingBO getSocietyLedgerAccountMappingBO(Long ledgerAccountMappingId) {
		return (SocietyLedgerAccountMappingBO) getSession().get(SocietyLedgerAccountMappingBO.class, ledgerAccountMappingId);
	}

	/** The society's extra field values of the head's sub types visible to it. */
	@Override
	public List<SocietyAccountLedgerOtherFieldValueBO> getSocietyLedgerSubTypeFieldValueBOList(Long societyId, Long ledgerHeadId, List<Boolean> isSystemDefinedList) {
		// Two society conditions apply: the value must belong to the society, bound as
		// valueSocietyId because visibleTo binds its own societyId, and its sub type must be
		// visible to the society. Both the sub type and the field definition are fetched with each
		// value.
		return hql("select v from SocietyAccountLedgerOtherFieldValueBO v join fetch v.accountLedgerSubTypeBO s join fetch v.accountLedgerOtherFieldBO"
				+ " where v.societyBO.societyId = :valueSocietyId")
				.and("s.accountLedgerTypeHeadMasterBO.accountLedgerTypeHeadId = :ledgerHeadId", "valueSocietyId", societyId, "ledgerHeadId", ledgerHeadId)
				.visibleTo("s", societyId, isSystemDefinedList)
				.list(" order by s.accountLedgerSubTypeId, v.societyAccountLedgerFieldValueId");
	}

	@Override
	public SocietyPaymentEntryBO getSocietyPaymentEntryBO(Long paymentEntryBOID) {
		return (SocietyPaymentEntryBO) getSession().get(SocietyPaymentEntryBO.class, paymentEntryBOID);
	}

	@Override
	public SocietyReceiptEntryBO getSocietyReceiptEntryBO(Long receiptEntryBOID) {
		return (SocietyReceiptEntryBO) getSession().get(SocietyReceiptEntryBO.class, receiptEntryBOID);
	}

	@Override
	public List<SocietyAccountLedgerOtherFieldValueBO> getSocietySubLedgerFieldValueBOListBySocietySubTypeId(Long societyId, Long subLedgerId) {
		// Values of one sub type for the society, each with its field definition fetched; the sub
		// type's visibility is not checked here.
		return hql("select v from SocietyAccountLedgerOtherFieldValueBO v join fetch v.accountLedgerOtherFieldBO where v.societyBO.societyId = :societyId")
				.and("v.accountLedgerSubTypeBO.accountLedgerSubTypeId = :subLedgerId", "societyId", societyId, "subLedgerId", subLedgerId)
				.list(" order by v.societyAccountLedgerFieldValueId");
	}

	/** The fiscal year's rows of the society's ledgers under the head. */
	@Override
	public List<LedgerOpeningClosingAmountBO> getSocietySubLedgerOpeningClosingAmountBOList(Long societyId, Long ledgerHeadId, Integer fiscalYear) {
		// Always fetches the mapping; the head is compared with '=' so exactly one head is
		// covered.
		return balanceSheetHql(societyId, Arrays.asList(fiscalYear), null, true)
				.and("m.accountDimentionHeadTypeId = :headId", "headId", ledgerHeadId)
				.list(" order by m.accountDimentionSubTypeId");
	}

	@Override
	public List<TDSDeducteeTypeBO> getTDSDeducteeTypeBOList() {
		// Every deductee type, unfiltered, in id order.
		return hql("from TDSDeducteeTypeBO t").list(" order by t.tdsDeducteeTypeId");
	}

	@Override
	public TDSNatureOfPaymentBO getTDSNatureOfPaymentBO(Long tdsNatureOfPaymentBOId) {
		return (TDSNatureOfPaymentBO) getSession().get(TDSNatureOfPaymentBO.class, tdsNatureOfPaymentBOId);
	}

	/**
	 * The TDS rate in force on the date for the sub type: the latest rate applicable from that date
	 * or earlier for the nature of payment and deductee type of the sub type's statutory details.
	 */
	@Override
	public TDSPaymentTaxRateDetailsBO getTdsPaymentTaxRateDetailsBO(Date tdsApplicableFromDate, Long accountLedgerSubTypeId) {
		// Rates and statutory details are joined on nature of payment and deductee type rather
		// than through a mapped association. Ordering by applicable date and then id, both
		// descending, makes first return the most recent rate on or before the date, and among
		// rates starting the same day the highest id. Null when the sub type has no statutory
		// details or no rate has started by then.
		return hql("select r from TDSPaymentTaxRateDetailsBO r, AccountLedgerSubTypeStatutaryDetailsBO d"
				+ " where d.accountLedgerSubTypeBO.accountLedgerSubTypeId = :subTypeId")
				.and("r.tdsNatureOfPaymentBO = d.tdsNatureOfPaymentBO and r.tdsDeducteeTypeBO = d.tdsDeducteeTypeBO and r.tdsApplicableFromDate <= :onDate",
						"subTypeId", accountLedgerSubTypeId, "onDate", tdsApplicableFromDate)
				.first(" order by r.tdsApplicableFromDate desc, r.tdsPaymentTaxRateDetailsId desc");
	}

	@Override
	public TDSPaymentTaxRateDetailsBO getTdsPaymentTaxRateDetailsBO(Long tdsTaxRateDetailsBoId) {
		return (TDSPaymentTaxRateDetailsBO) getSession().get(TDSPaymentTaxRateDetailsBO.class, tdsTaxRateDetailsBoId);
	}

	/** The fiscal years that have opening/closing rows of the society's ledgers, in order. */
	@Override
	public List<Integer> getledgerOpeningClosingBalanceFYList(Long societyId) {
		// distinct keeps each year once, however many of the society's ledgers have a row in it.
		return hql("select distinct o.fiscalYear from LedgerOpeningClosingAmountBO o where o.societyLedgerAccountMappingBO.societyBO.societyId = :societyId", "societyId", societyId).list(" order by o.fiscalYear");
	}

	/**
	 * Every save method calls saveOrUpdate: an entity without an identifier is scheduled for
	 * insert, one with an identifier for update, and the SQL runs when the session flushes.
	 */
	@Override
	public void saveAccountLedgerSubTypeBO(AccountLedgerSubTypeBO accountLedgerSubTypeBO) {
		getSession().saveOrUpdate(accountLedgerSubTypeBO);
	}

	@Override
	public void saveAccountLedgerSubTypeIncomeTaxDetailsBO(AccountLedgerSubTypeIncomeTaxDetailsBO accountLedgerSubTypeIncomeTaxDetailsBO) {
		getSession().saveOrUpdate(accountLedgerSubTypeIncomeTaxDetailsBO);
	}

	@Override
	public void saveAccountLedgerSubTypeMailingDetailsBO(AccountLedgerSubTypeMailingDetailsBO accountLedgerSubTypeMailingDetailsBO) {
		getSession().saveOrUpdate(accountLedgerSubTypeMailingDetailsBO);
	}

	@Override
	public void saveAccountLedgerSubTypeStatutaryDetailsBO(AccountLedgerSubTypeStatutaryDetailsBO accountLedgerSubTypeStatutaryDetailsBO) {
		getSession().saveOrUpdate(accountLedgerSubTypeStatutaryDetailsBO);
	}

	@Override
	public void saveAccountLedgerTypeHeadBO(AccountLedgerTypeHeadBO accountLedgerTypeHeadBO) {
		getSession().saveOrUpdate(accountLedgerTypeHeadBO);
	}

	@Override
	public void saveContraEntryDetailsBO(ContraEntryDetailsBO contraEntryDetailsBO) {
		getSession().saveOrUpdate(contraEntryDetailsBO);
	}

	@Override
	public void saveCreditNotesEntryDetailsBO(CreditNotesEntryDetailsBO creditNotesEntryDetailsBO) {
		getSession().saveOrUpdate(creditNotesEntryDetailsBO);
	}

	@Override
	public void saveDebitNotesEntryDetailsBO(DebitNotesEntryDetailsBO debitNotesEntryDetailsBO) {
		getSession().saveOrUpdate(debitNotesEntryDetailsBO);
	}

	@Override
	public void saveJournalAccountDetailsBO(JournalAccountDetailsBO journalDebitAccountBo) {
		getSession().saveOrUpdate(journalDebitAccountBo);
	}

	@Override
	public void saveJournalEntryDetailsBO(JournalEntryDetailsBO journalEntryDetailsBO) {
		getSession().saveOrUpdate(journalEntryDetailsBO);
	}

	@Override
	public void saveLedgerEntryAccountBO(SocietyLedgerAccountBO ledgerAccountBO) {
		getSession().saveOrUpdate(ledgerAccountBO);
	}

	@Override
	public void saveLedgerOpeningClosingAmount(LedgerOpeningClosingAmountBO ledgerOpeningClosingAmount) {
		getSession().saveOrUpdate(ledgerOpeningClosingAmount);
	}

	@Override
	public void saveNetBankingTransactionBO(NetBankingTransactionBO bankingTransactionBO) {
		getSession().saveOrUpdate(bankingTransactionBO);
	}

	@Override
	public void savePaymentEntryDetailsBO(PaymentEntryDetailsBO paymentEntryDetailsBO) {
		getSession().saveOrUpdate(paymentEntryDetailsBO);
	}

	@Override
	public void saveReceiptEntryDetailsBO(ReceiptEntryDetailsBO receiptEntryDetailsBO) {
		getSession().saveOrUpdate(receiptEntryDetailsBO);
	}

	@Override
	public void saveSocietyAccountLedgerOtherFieldValueBO(SocietyAccountLedgerOtherFieldValueBO societyAssetsFieldValueBO) {
		getSession().saveOrUpdate(societyAssetsFieldValueBO);
	}

	@Override
	public void saveSocietyContraEntryBO(SocietyContraEntryBO societyContraEntryBO) {
		getSession().saveOrUpdate(societyContraEntryBO);
	}

	@Override
	public void saveSocietyCreditNotesEntryBO(SocietyCreditNotesEntryBO societyCreditNotesEntryBO) {
		getSession().saveOrUpdate(societyCreditNotesEntryBO);
	}

	@Override
	public void saveSocietyDebitNotesEntryBO(SocietyDebitNotesEntryBO societyDebitNotesEntryBO) {
		getSession().saveOrUpdate(societyDebitNotesEntryBO);
	}

	@Override
	public void saveSocietyJournalAccountBO(SocietyJournalAccountBO journalAccountBO) {
		getSession().saveOrUpdate(journalAccountBO);
	}

	@Override
	public void saveSocietyJournalEntryBO(SocietyJournalEntryBO societyJournalEntryBO) {
		getSession().saveOrUpdate(societyJournalEntryBO);
	}

	@Override
	public void saveSocietyLedgerAccountMappingBO(SocietyLedgerAccountMappingBO societyLedgerAccountMappingBO) {
		getSession().saveOrUpdate(societyLedgerAccountMappingBO);
	}

	@Override
	public void saveSocietyPaymentEntryBO(SocietyPaymentEntryBO societyPaymentEntryBO) {
		getSession().saveOrUpdate(societyPaymentEntryBO);
	}

	@Override
	public void saveSocietyReceiptEntryBO(SocietyReceiptEntryBO societyReceiptEntryBO) {
		getSession().saveOrUpdate(societyReceiptEntryBO);
	}

	/** Sets the fiscal year the society's accounts currently work in. */
	@Override
	public void updateAccountSettingSocietyCurrentPeriod(Long societyId, Integer currentFiscalYear) {
		// The society is loaded into the session and changed in place with no save call, so the
		// new year is written when the session flushes the changed entity. A missing society is
		// skipped with no error.
		SocietyBO societyBO = (SocietyBO) getSession().get(SocietyBO.class, societyId);
		if (societyBO != null) {
			societyBO.setCurrentAccountFiscalYear(currentFiscalYear);
		}
	}

	/** Sets the clearance date and status of the given journal accounts. */
	@Override
	public void updateSocietyJournalAccountBOClearance(List<Long> journalIdIdList, Date clearanceDate, Integer clearanceStatus) {
		if (journalIdIdList != null && !journalIdIdList.isEmpty()) {
			// A bulk HQL update runs straight against the database and does not refresh
			// SocietyJournalAccountBO instances already loaded in this session, so those still
			// show the old date and status. A null or empty id list runs nothing.
			hql("update SocietyJournalAccountBO j set j.clearanceDate = :clearanceDate, j.clearanceStatus = :clearanceStatus where j.societyJournalAccountId in (:ids)", "clearanceDate", clearanceDate, "clearanceStatus", clearanceStatus, "ids", journalIdIdList).query("").executeUpdate();
		}
	}

	/**
	 * One row { Double debit sum, Double credit sum } of the postings in the date range on all the
	 * society's ledgers of the given account types and dimensions.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public List getLedgerCurrentClosingAmount(Long societyId, List<Integer> accountTypeIdList, List<Integer> accountDimentionTypeIdList, Date fiscalStartDate, Date fiscalEndDate) {
		// Sums every posting on the society's ledgers in the range, optionally narrowed by account
		// type and dimension under the null/empty list rule.
		Hql hql = hql("select sum(l.debitAmount), sum(l.creditAmount) from SocietyLedgerAccountBO l join l.societyJournalAccountBO j join l.societyLedgerAccountMappingBO m"
				+ " where m.societyBO.societyId = :societyId")
				.and("j.journalCreationDate between :startDate and :endDate", "societyId", societyId, "startDate", fiscalStartDate, "endDate", fiscalEndDate)
				.in("m.accountTypeId", "accountTypeIdList", accountTypeIdList)
				.in("m.accountDimentionTypeId", "accountDimentionTypeIdList", accountDimentionTypeIdList);
		// When an empty filter list skips the query, this returns the shape an aggregate over no
		// rows gives, one row of two nulls, so callers reading row[0] and row[1] work the same
		// either way.
		return hql.matchesNothing ? Arrays.asList((Object) new Object[] { null, null }) : hql.list("");
	}
}
