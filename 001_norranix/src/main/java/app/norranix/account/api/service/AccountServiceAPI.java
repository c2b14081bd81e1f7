/*
 * Declares the account service contract. It covers posting entries and bills to the balance sheet,
 * maintaining ledger heads and sub-ledgers, and reading or updating opening and closing amounts
 * per fiscal year. It also covers saving and fetching receipt, payment, contra, journal,
 * credit-note and debit-note entries. For each of those six entry kinds, the header BO has its own
 * save, detail rows are saved from raw requestParams against that header, and details are looked
 * up by entry id plus an Integer details type. Page, grid and summary methods return nothing and
 * take a model, requestMap or GridJSON, so whatever they hand back travels through those
 * arguments. Fiscal years are passed as Integer throughout.
 */
package app.norranix.account.api.service;

import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.AccountLedgerTypeHeadBO;
import app.norranix.account.bo.ContraEntryDetailsBO;
import app.norranix.account.bo.CreditNotesEntryDetailsBO;
import app.norranix.account.bo.DebitNotesEntryDetailsBO;
import app.norranix.account.bo.JournalEntryDetailsBO;
import app.norranix.account.bo.LedgerOpeningClosingAmountBO;
import app.norranix.account.bo.PaymentEntryDetailsBO;
import app.norranix.account.bo.ReceiptEntryDetailsBO;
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
import app.norranix.bill.bo.PropertyBillBO;
import app.norranix.bill.bo.PropertyBillDetailBO;
import app.norranix.bill.bo.PropertyPaymentDetailsBO;
import app.norranix.bill.bo.SocietyPropertyPaymentBO;
import app.norranix.common.bo.GridJSON;
import app.norranix.incometax.bo.TDSDeducteeTypeBO;
import app.norranix.incometax.bo.TDSNatureOfPaymentBO;
import app.norranix.incometax.bo.TDSPaymentTaxRateDetailsBO;
import app.norranix.society.bo.SocietyPropertyBO;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface AccountServiceAPI {

	/**
	 * The three removeLedgers overloads differ in argument count. This one filters a single journal
	 * entity by clearance status, the next takes no filter, and the third takes a list of journal
	 * accounts.
	 */
	public void removeLedgers(Long societyId, Integer journalEntityType, Long journalEntityId, List<Integer> clearanceStatus, Integer fiscalYear);

	public void removeLedgers(Long societyId, Integer journalEntityType, Long journalEntityId, Integer fiscalYear);

	public void removeLedgers(Long societyId, List<SocietyJournalAccountBO> journalAccountBOList, Integer fiscalYear);
	
	/**
	 * Receipt and payment postings take only the entry BO and a requestMap. Contra, journal,
	 * credit-note and debit-note postings instead take explicit by and to detail lists, so any
	 * details for these two must come from the BO or the map.
	 */
	public void updateBalanceSheetForReceiptEntry(SocietyReceiptEntryBO receiptEntryBO, Map<String, Object> requestMap);

	public void updateBalanceSheetForPaymentEntry(SocietyPaymentEntryBO paymentEntryBO, Map<String, Object> requestMap);
	
	public void updateBalanceSheetForContraEntry(SocietyContraEntryBO contraEntryBO, List<ContraEntryDetailsBO> contraEntryDetailsBOByList,
			List<ContraEntryDetailsBO> contraEntryDetailsBOToList);

	public void updateBalanceSheetForJournalEntry(SocietyJournalEntryBO journalEntryBO, List<JournalEntryDetailsBO> journalEntryDetailsBOByList,
			List<JournalEntryDetailsBO> journalEntryDetailsBOToList);

	public void updateBalanceSheetForCreditNotesEntry(SocietyCreditNotesEntryBO creditNotesEntryBO,
			List<CreditNotesEntryDetailsBO> creditNotesEntryDetailsBOList, List<CreditNotesEntryDetailsBO> creditNotesEntryDetailsBOToList);

	public void updateBalanceSheetForDebitNotesEntry(SocietyDebitNotesEntryBO debitNotesEntryBO,
			List<DebitNotesEntryDetailsBO> debitNotesEntryDetailsBOByList, List<DebitNotesEntryDetailsBO> debitNotesEntryDetailsBOToList);

	/**
	 * Bill posting takes the bill BO and its detail rows, with the society id and narration passed
	 * separately rather than read from an entry BO.
	 */
	public void updateBalanceSheetAfterBillGeneration(Long societyId, PropertyBillBO billBO, List<PropertyBillDetailBO> propertyBillDetailBOList, String narration);
	
	/**
	 * Bill payment takes only a to-list of payment details, with no by-list, unlike the entry
	 * postings above.
	 */
	public void updateBalanceSheetAfterBillPayment(Long societyId, SocietyPropertyPaymentBO propertyPaymentBO,
			List<PropertyPaymentDetailsBO> propertyPaymentDetailsBOToList);
	
	/**
	 * Returns void, so whatever it prepares from the journal account and penalty reaches the
	 * caller through the requestMap argument.
	 */
	public void prepareDebitNoteRequestMapForChequeReturn(Long societyId, SocietyJournalAccountBO journalAccountBO, Double penalty, Map<String, Object> requestMap);
	
	/**
	 * Two ways to reach the same mapping BO: one from a ledger-manage BO, the other straight from
	 * the mapping id.
	 */
	public SocietyLedgerAccountMappingBO getSocietyLedgerAccountMappingBO(SocietyJournalLedgerManageBO societyJournalLedgerManageBO);

	public SocietyLedgerAccountMappingBO getSocietyLedgerAccountMappingBO(Long ledgerAccountMappingId);

	/**
	 * Opening amounts are written per ledger mapping id, closing amounts are managed from a
	 * mapping BO, and ledger accounts are updated from a ledger account BO. Each of these three
	 * calls is scoped to a single fiscal year.
	 */
	public void updateLedgerOpeningAmount(Long ledgerMappingId, Integer fiscalYear, LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO);

	public void manageLedgerMappingClosingAmount(SocietyLedgerAccountMappingBO societyLedgerAccountMappingBO, Integer fiscalYear);

	public void updateLedgerAccount(SocietyLedgerAccountBO ledgerAccountBO, Integer fiscalYear);

	/**
	 * Request parameters arrive as String arrays per key, as in a servlet parameter map. The
	 * caller supplies both a model and a GridJSON.
	 */
	public void getSocietyLedgerHeadGrid(Long societyId, Map<String, String[]> requestParams, Map<String, Object> model, GridJSON   gridJson);

	/**
	 * Only the add page takes an isAdminFlow flag, and only the edit page takes the subLedgerId
	 * being edited.
	 */
	public void addSocietySubLedgerPage(Long societyId, Long ledgerHeadId, Boolean isAdminFlow, Map<String, Object> model);

	public void editSocietySubLedgerPage(Long subLedgerId, Long societyId, Long ledgerHeadId, Map<String, Object> model);

	public void manageSocietyAccountLedger(Long societyId, Long ledgerHeadId, Map<String, Object> model);

	public void getAccountSubTypeMasterListByHeadMasterId(Long societyId, Long accountTypeHeadMasterId, Map<String, Object> model);

	public void getSocietySubLedgerDetailsByLedgerHead(Long societyId, Long ledgerHeadId, Map<String, String[]> requestParams,
			Map<String, Object> model);

	/**
	 * This is the only method in this interface that declares throws Exception, so callers must
	 * handle or propagate a checked exception.
	 */
	public void saveSocietyLedgerDetails(Long societyId, Long accountLedgerHeadId, Map<String, String[]> requestParams) throws Exception;

	public void viewBalanceSheetPage(Long societyId, Map<String, Object> model);

	/**
	 * The balance-sheet view and its duty-and-tax liability, duty-and-tax assets and
	 * income-expense sections are keyed by society id alone, with no fiscal year or date argument.
	 */
	public void getBalanceSheetDutyAndTaxLiabilityDetails(Long societyId, Map<String, Object> model);

	public void getBalanceSheetDutyAndTaxAssetsDetails(Long societyId, Map<String, Object> model);

	public void getBalanceSheetIncomeExpenseDetails(Long societyId, Map<String, Object> model);

	/**
	 * Debtor and creditor lookups are narrowed by a caller-supplied list of ledger head constants
	 * rather than a single head id.
	 */
	public void getBalanceSheetMemberSundryDebitor(Long societyId, List<Long> accountLedgerHeadConstantList, Map<String, Object> model);

	public void getBalanceSheetMemberSundryCreditor(Long societyId, List<Long> accountLedgerHeadConstantList, Map<String, Object> model);

	/**
	 * The group summary works from a ledger head id, while the monthly and per-month voucher
	 * summaries work from a dimension sub-type id. The month argument is a plain Integer whose
	 * range this signature does not fix, so callers must use the numbering the implementation
	 * expects.
	 */
	public void legderBalanceSheetGroupSummary(Long societyId, Long accountLedgerHeadId, Map<String, Object> model);

	public void legderMonthlySummary(Long societyId, Long accountDimentionSubTypeId, Map<String, Object> model);

	public void legderVoucherSummaryForMonth(Long societyId, Long accountDimentionSubTypeId, Integer month, Map<String, Object> model);

	/**
	 * This overload differs from the one below by taking property BOs instead of a set of account
	 * sub-head ids, and it has no lazy-fetch flag. Both return a Map keyed by Long.
	 */
	public Map<Long, LedgerOpeningClosingAmountBO> prepareSocietyPropertyLedgerOpeningClosingBOMap(Long societyId, Integer fiscalYear, List<SocietyPropertyBO> societyPropertyBOList);

	/**
	 * This method will return Map<ledgerId, LedgerOpeningClosingAmountBO>
	 * @param societyId
	 * @param accountSubHeadIdSet
	 * @param fiscalYear
	 * @param fetchLazyProperty = true means also fetch lazy properties
	 */
	public Map<Long,LedgerOpeningClosingAmountBO> prepareSocietyPropertyLedgerOpeningClosingBOMap(
			Long societyId, Set<Long> accountSubHeadIdSet, Integer fiscalYear, Boolean fetchLazyProperty);

	/**
	 * Returns the society's year list as Integers, in the same form as the fiscalYear arguments
	 * elsewhere in this interface.
	 */
	public List<Integer> getledgerOpeningClosingBalanceYearList(Long societyId);

	/**
	 * accountDimentionSubTypeId is a List of Long despite its singular name, so one call covers
	 * several sub-types for one fiscal year.
	 */
	public List<LedgerOpeningClosingAmountBO> getLedgerOpeningClosingAmountBOList(Long societyId, List<Long> accountDimentionSubTypeId,
			Integer fiscalYear);

	/**
	 * The name starts with a lower-case "l", so it is a different method from
	 * getLedgerOpeningClosingAmountBOList. This overload takes a list of dimension type ids plus a year. The
	 * one below takes a single dimension sub-type and year.
	 */
	public List<LedgerOpeningClosingAmountBO> getledgerOpeningClosingAmountBO(Long societyId, List<Integer> accountDimentionTypeId, Integer fiscalYear, Boolean fetchLazyProperties);

	public LedgerOpeningClosingAmountBO getledgerOpeningClosingAmountBO(Long societyId, Long accountDimentionSubTypeId, Integer fiscalYear);

	/**
	 * Each filter is a list of values rather than a single value, so a filter can name several
	 * accepted values at once.
	 */
	public List<AccountLedgerTypeHeadBO> getAllAccountLedgerHeadMasterBOList(Long societyId, List<Integer> accountTypeIdList,
			List<Integer> accountDimentionTypeList, List<Boolean> isCaptureDataAutomaticFlagList, List<Boolean> isSystemDefinedList);

	/**
	 * headBOIdList takes Long ids of head BOs, the type the method above returns, so the two calls
	 * can be chained: heads first, then their sub-types.
	 */
	public List<AccountLedgerSubTypeBO> getAllAccountLedgerSubTypeMasterBOList(Long societyId, List<Long> headBOIdList,
			List<Boolean> isSystemDefinedList, List<Integer> ledgerStatusList);
	
	/**
	 * The raw List return type means callers must cast the elements themselves. Ids in accountDimentionTypeList are
	 * Integer dimension types, not Long ledger ids.
	 */
	public List getLedgerOpeningClosingDetails(Long societyId, List<Integer> accountDimentionTypeList, Integer finacialYear, Date startDate, Date toDate);
	
	/**
	 * Receipt and payment entries are fetched by their own entry id, as are contra, journal, credit-note
	 * and debit-note entries.
	 */
	public SocietyReceiptEntryBO getReceiptEntryBO(Long receiptEntryBOID);
	
	/**
	 * The list lookup for every entry kind takes only a society id, with no fiscal year, date or
	 * paging arguments.
	 */
	public List<SocietyReceiptEntryBO> getReceiptEntryBOList(Long societyId);
	
	/**
	 * Detail lists are looked up per details type, so the same entry id with a different type is
	 * a separate lookup.
	 */
	public List<ReceiptEntryDetailsBO> getReceiptEntryDetailsList(Long receiptBOID, Integer journalEntryDetailsTypeId);
	
	public void saveSocietyReceiptEntryBO(SocietyReceiptEntryBO societyReceiptEntryBO);
	
	/**
	 * Receipt details are saved from raw requestParams against the header BO passed in, with
	 * fieldType as an Integer selector. Payment details below have the same shape.
	 */
	public void saveSocietyReceiptEntryDetailsList(SocietyReceiptEntryBO societyReceiptEntryBO, Map<String, String[]> requestParams, Map<String, Object> requestMap, Integer fieldType);
	
	public SocietyPaymentEntryBO getPaymentEntryBO(Long paymentEntryBOID);
	
	public List<SocietyPaymentEntryBO> getPaymentEntryBOList(Long societyId);
	
	public List<PaymentEntryDetailsBO> getPaymentEntryDetailsList(Long paymentBOID, Integer journalEntryDetailsTypeId);
	
	public void saveSocietyPaymentEntryBO(SocietyPaymentEntryBO societyPaymentEntryBO);

	public void saveSocietyPaymentEntryDetailsList(SocietyPaymentEntryBO SocietyPaymentEntryBO, Map<String, String[]> requestParams,
			Map<String, Object> requestMap, Integer fieldType);
	
	public SocietyContraEntryBO getContraEntryBO(Long contraEntryId);
	
	public List<SocietyContraEntryBO> getContraEntryBOList(Long societyId);
	
	public List<ContraEntryDetailsBO> getContraEntryDetailsList(Long contraBOID, Integer journalEntryDetailsTypeId);
	
	public void saveSocietyContraEntryBO(SocietyContraEntryBO societyContraEntryBO);
	
	/**
	 * Contra, credit-note and debit-note details are each saved through a ...ByList and a
	 * ...ToList method with identical parameters. Journal details are saved through one method
	 * that takes journalEntryDetailsTypeId instead.
	 */
	public void saveSocietyContraEntryDetailsByList(SocietyContraEntryBO societyContraEntryBO, Map<String, String[]> requestParams, Map<String, Object> requestMap);
	
	public void saveSocietyContraEntryDetailsToList(SocietyContraEntryBO societyContraEntryBO, Map<String, String[]> requestParams, Map<String, Object> requestMap);
	
	/**
	 * One fromFiscalYear applies to every society in the list.
	 */
	public void startBalanceSheetCarryForwardToNextYear(List<Long> socityIdList, Integer fromFiscalYear);

	public SocietyJournalEntryBO getJournalEntryBO(Long journalEntryId);
	
	public List<SocietyJournalEntryBO> getJournalEntryBOList(Long societyId);

	public List<JournalEntryDetailsBO> getJournalEntryDetailsList(Long journalEntryId, Integer journalEntryDetailsTypeId);

	public void saveSocietyJournalEntryBO(SocietyJournalEntryBO societyJournalEntryBO);

	public void saveSocietyJournalEntryDetailsList(SocietyJournalEntryBO societyJournalEntryBO, Integer journalEntryDetailsTypeId, Map<String, String[]> requestParams, Map<String, Object> requestMap);
	
	public SocietyCreditNotesEntryBO getCreditNotesEntryBO(Long creditNotesEntryId);
	
	public List<SocietyCreditNotesEntryBO> getCreditNotesEntryBOList(Long societyId);

	public List<CreditNotesEntryDetailsBO> getCreditNotesEntryDetailsList(Long creditNotesBOID, Integer journalEntryDetailsTypeId);

	public void saveSocietyCreditNotesEntryBO(SocietyCreditNotesEntryBO societyCreditNotesEntryBO);

	public void saveSocietyCreditNotesEntryDetailsByList(SocietyCreditNotesEntryBO societyCreditNotesEntryBO,
			Map<String, String[]> requestParams, Map<String, Object> requestMap);

	public void saveSocietyCreditNotesEntryDetailsToList(SocietyCreditNotesEntryBO societyCreditNotesEntryBO,
			Map<String, String[]> requestParams, Map<String, Object> requestMap);
	
	public SocietyDebitNotesEntryBO getDebitNotesEntryBO(Long debitnotesEntryId);
	
	public List<SocietyDebitNotesEntryBO> getDebitNotesEntryBOList(Long societyId);

	public List<DebitNotesEntryDetailsBO> getDebitNotesEntryDetailsList(Long debitNotesBOID, Integer journalEntryDetailsTypeId);

	public void saveSocietyDebitNotesEntryBO(SocietyDebitNotesEntryBO societyDebitNotesEntryBO);

	public void saveSocietyDebitNotesEntryDetailsByList(SocietyDebitNotesEntryBO societyDebitNotesEntryBO,
			Map<String, String[]> requestParams, Map<String, Object> requestMap);
	
	public void saveSocietyDebitNotesEntryDetailsToList(SocietyDebitNotesEntryBO societyDebitNotesEntryBO,
			Map<String, String[]> requestParams, Map<String, Object> requestMap);
	
	public void getLedgerMasterFieldByFieldNameForJournalEntityType(Long societyId, Integer journalEntityType,
			Integer journalEntryDetailsType, String fieldName, Map<String, Object> requestMap);
	
	/**
	 * The void overload above takes a single fieldName and answers through requestMap. This one
	 * returns the list directly for a set of ledger types, so a duplicate type name counts once.
	 */
	public List<AccountLedgerSubTypeBO> getLedgerMasterFieldByFieldNameForJournalEntityType(Long societyId,
			Integer journalEntityType, Integer journalEntryDetailsType, Set<String> ledgerNameList);
	
	/**
	 * Counting, deleting and closing a dimension sub-type each take the society id and the
	 * sub-type id. Count and close hand results back through requestMap, while delete takes no map
	 * and returns nothing.
	 */
	public void getAccountDimentsionSubTypeLedgerEntryCount(Long societyId, Long accountDimentionSubTypeId, Map<String, Object> requestMap);

	public void deleteAccountDimentionSubType(Long societyId, Long accountDimentionSubTypeId);

	public void closeAccountDimentionSubType(Long societyId, Long accountDimentionSubTypeId, Map<String, Object> requestMap);

	/**
	 * Journal accounts are saved one at a time but fetched by a list of ids. The fetched list has
	 * the type the list-taking removeLedgers overload accepts.
	 */
	public void saveSocietyJournalAccountBO(SocietyJournalAccountBO societyJournalAccountBO);

	public List<SocietyJournalAccountBO> getSocietyJournalAccountBOList(List<Long> journalAccountBOIdList);

	/**
	 * Sets the current period from an Integer fiscal year, the same form
	 * startBalanceSheetCarryForwardToNextYear takes as fromFiscalYear.
	 */
	public void updateAccountSettingSocietyCurrentPeriod(Long societyId, Integer currentFiscalYear);
	
	public TDSNatureOfPaymentBO getTDSNatureOfPaymentBO(Long tdsNatureOfPaymentBOId);

	public TDSPaymentTaxRateDetailsBO getTdsPaymentTaxRateDetailsBO(Long tdsTaxRateDetailsBoId);

	/**
	 * This overload is chosen by tdsApplicableFromDate and accountLedgerSubTypeId, while the one above takes only a
	 * tax rate details id.
	 */
	public TDSPaymentTaxRateDetailsBO getTdsPaymentTaxRateDetailsBO(Date tdsApplicableFromDate, Long accountLedgerSubTypeId);

	/**
	 * Takes no arguments, so deductee types are not scoped to a society or a date.
	 */
	public List<TDSDeducteeTypeBO> getTDSDeducteeTypeBOList();

	/**
	 * Fetches and saves a single head BO, the same type the filtered head list above returns.
	 */
	public AccountLedgerTypeHeadBO getAccountLedgerTypeHeadBO(Long accountLedgerHeadId);

	public void saveAccountLedgerTypeHeadBO(AccountLedgerTypeHeadBO accountLedgerTypeHeadBO);

}
