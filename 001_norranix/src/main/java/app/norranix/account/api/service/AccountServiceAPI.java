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

/**
 * A void method here that takes a model or requestMap can return data to its caller only through
 * that map or its other mutable arguments.
 */
public interface AccountServiceAPI {

	/**
	 * The three removeLedgers overloads differ in argument count. This one filters a single ledger
	 * by chart-of-account types, the next takes no filter, and the third takes a list of journal
	 * accounts.
	 */
	public void removeLedgers(Long societyId, Integer financialYear, Long ledgerId, List<Integer> chartOfAccountTypes, Integer isAddorEdit);

	public void removeLedgers(Long societyId, Integer financialYear, Long ledgerId, Integer isAddorEdit);

	public void removeLedgers(Long societyId, List<SocietyJournalAccountBO> societyJournalAccountBOList, Integer isAddorEdit);
	
	/**
	 * Receipt and payment updates take only the voucher and a map. Contra, journal, credit-note
	 * and debit-note updates take explicit debit and credit detail lists instead.
	 */
	public void updateBalanceSheetForReceiptEntry(SocietyReceiptEntryBO societyReceiptEntryBO, Map<String, Object> requestParams);

	public void updateBalanceSheetForPaymentEntry(SocietyPaymentEntryBO societyPaymentEntryBO, Map<String, Object> requestMap);
	
	public void updateBalanceSheetForContraEntry(SocietyContraEntryBO societyContraEntryBO, List<ContraEntryDetailsBO> contraEntryDetailsBODebitList,
			List<ContraEntryDetailsBO> contraEntryDetailsBOCreditList);

	public void updateBalanceSheetForJournalEntry(SocietyJournalEntryBO societyJournalEntryBO, List<JournalEntryDetailsBO> journalEntryDetailsBODebitList,
			List<JournalEntryDetailsBO> journalEntryDetailsBOCreditList);

	public void updateBalanceSheetForCreditNotesEntry(SocietyCreditNotesEntryBO societyCreditNotesEntryBO,
			List<CreditNotesEntryDetailsBO> creditNotesEntryDetailsBOList, List<CreditNotesEntryDetailsBO> creditNotesEntryDetailsBOCreditList);

	public void updateBalanceSheetForDebitNotesEntry(SocietyDebitNotesEntryBO societyDebitNotesEntryBO,
			List<DebitNotesEntryDetailsBO> debitNotesEntryDetailsBODebitList, List<DebitNotesEntryDetailsBO> debitNotesEntryDetailsBOCreditList);

	public void updateBalanceSheetAfterBillGeneration(Long societyId, PropertyBillBO propertyBillBO, List<PropertyBillDetailBO> propertyBillDetailBOList, String toAccountSubTypeCode);
	
	public void updateBalanceSheetAfterBillPayment(Long societyId, SocietyPropertyPaymentBO societyPropertyPaymentBO,
			List<PropertyPaymentDetailsBO> societyPropertyPaymentDetailsBOList);
	
	public void prepareDebitNoteRequestMapForChequeReturn(Long societyId, SocietyJournalAccountBO societyJournalAccountBO, Double chargeAmount, Map<String, Object> requestMap);
	
	public SocietyLedgerAccountMappingBO getSocietyLedgerAccountMappingBO(SocietyJournalLedgerManageBO societyJournalLedgerManageBO);

	public SocietyLedgerAccountMappingBO getSocietyLedgerAccountMappingBO(Long ledgerAccountMappingId);

	public void updateLedgerOpeningAmount(Long societyId, Integer financialYear, LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO);

	public void manageLedgerMappingClosingAmount(SocietyLedgerAccountMappingBO societyLedgerAccountMappingBO, Integer financialYear);

	public void updateLedgerAccount(SocietyLedgerAccountBO ledgerAccountBO, Integer fiscalYear);

	public void getSocietyLedgerHeadGrid(Long societyId, Map<String, String[]> requestParams, Map<String, Object> model, GridJSON   gridJson);

	public void addSocietySubLedgerPage(Long societyId, Long ledgerHeadId, Boolean isDimension, Map<String, Object> model);

	public void editSocietySubLedgerPage(Long societyId, Long ledgerHeadId, Long subLedgerId, Map<String, Object> model);

	public void manageSocietyAccountLedger(Long societyId, Long subLedgerId, Map<String, Object> model);

	public void getAccountSubTypeMasterListByHeadMasterId(Long societyId, Long societyledgerHeadId, Map<String, Object> model);

	public void getSocietySubLedgerDetailsByLedgerHead(Long societyId, Long ledgerHeadId, Map<String, String[]> requestParams,
			Map<String, Object> model);

	public void saveSocietyLedgerDetails(Long societyId, Long ledgerHeadId, Map<String, String[]> requestParams) throws Exception;

	public void viewBalanceSheetPage(Long societyId, Map<String, Object> model);

	public void getBalanceSheetDutyAndTaxLiabilityDetails(Long societyId, Map<String, Object> model);

	public void getBalanceSheetDutyAndTaxAssetsDetails(Long societyId, Map<String, Object> model);

	public void getBalanceSheetIncomeExpenseDetails(Long societyId, Map<String, Object> model);

	public void getBalanceSheetMemberSundryDebitor(Long societyId, List<Long> propertyIdList, Map<String, Object> model);

	public void getBalanceSheetMemberSundryCreditor(Long societyId, List<Long> propertyIdList, Map<String, Object> model);

	public void legderBalanceSheetGroupSummary(Long societyId, Long ledgerHeadId, Map<String, Object> model);

	public void legderMonthlySummary(Long societyId, Long ledgerHeadId, Map<String, Object> model);

	public void legderVoucherSummaryForMonth(Long societyId, Long ledgerHeadId, Integer month, Map<String, Object> model);

	public Map<Long, LedgerOpeningClosingAmountBO> prepareSocietyPropertyLedgerOpeningClosingBOMap(Long societyId, Integer financialYear, List<SocietyPropertyBO> societyPropertyBOList);

	/**
	 * This method will return Map<ledgerId, LedgerOpeningClosingAmountBO>
	 * @param societyId
	 * @param ledgerIds
	 * @param financialYear
	 * @param isOpeningOrClosing = true means get CLOSING else get OPENING
	 */
	public Map<Long,LedgerOpeningClosingAmountBO> prepareSocietyPropertyLedgerOpeningClosingBOMap(
			Long societyId, Set<Long> ledgerIds, Integer financialYear, Boolean isOpeningOrClosing);

	public List<Integer> getledgerOpeningClosingBalanceYearList(Long societyId);

	public List<LedgerOpeningClosingAmountBO> getLedgerOpeningClosingAmountBOList(Long societyId, List<Long> societyPropertyIds,
			Integer financiaYear);

	/**
	 * The name starts with a lower-case "l", so it is a different method from
	 * getLedgerOpeningClosingAmountBOList. This overload takes a list of years plus a month. The
	 * one below takes a single property and year.
	 */
	public List<LedgerOpeningClosingAmountBO> getledgerOpeningClosingAmountBO(Long societyId, List<Integer> finacialYears, Integer month, Boolean isOpening);

	public LedgerOpeningClosingAmountBO getledgerOpeningClosingAmountBO(Long societyId, Long propertyId, Integer financialYear);

	public List<AccountLedgerTypeHeadBO> getAllAccountLedgerHeadMasterBOList(Long societyId, List<Integer> chartOfAccountTypes,
			List<Integer> ledgerTypes, List<Boolean> orderByLedgerCodes, List<Boolean> accountCodeWithLedgerIds);

	public List<AccountLedgerSubTypeBO> getAllAccountLedgerSubTypeMasterBOList(Long societyId, List<Long> groupIds,
			List<Boolean> orderByNames, List<Integer> accountsSubLedgerTypes);
	
	/**
	 * The raw List return type means callers must cast the elements themselves. Ledger ids are
	 * Integer here but Long in most other methods.
	 */
	public List getLedgerOpeningClosingDetails(Long societyId, List<Integer> ledgerIds, Integer finacialYear, Date fromDate, Date toDate);
	
	/**
	 * Receipt and payment entries are fetched by society id, while contra, journal, credit-note
	 * and debit-note entries are fetched by their own entry id.
	 */
	public SocietyReceiptEntryBO getReceiptEntryBO(Long societyId);
	
	public List<SocietyReceiptEntryBO> getReceiptEntryBOList(Long societyId);
	
	/**
	 * Detail lists are looked up per financial year, so the same entry id with a different year is
	 * a separate lookup.
	 */
	public List<ReceiptEntryDetailsBO> getReceiptEntryDetailsList(Long recieptEntryId, Integer financialYear);
	
	public void saveSocietyReceiptEntryBO(SocietyReceiptEntryBO societyReceiptEntryBO);
	
	public void saveSocietyReceiptEntryDetailsList(SocietyReceiptEntryBO societyReceiptEntryBO, Map<String, String[]> requestParams, Map<String, Object> requestMap, Integer financialYear);
	
	public SocietyPaymentEntryBO getPaymentEntryBO(Long societyId);
	
	public List<SocietyPaymentEntryBO> getPaymentEntryBOList(Long societyId);
	
	public List<PaymentEntryDetailsBO> getPaymentEntryDetailsList(Long paymentEntryId, Integer financialYear);
	
	public void saveSocietyPaymentEntryBO(SocietyPaymentEntryBO societyPaymentEntryBO);

	public void saveSocietyPaymentEntryDetailsList(SocietyPaymentEntryBO SocietyPaymentEntryBO, Map<String, String[]> requestParams,
			Map<String, Object> requestMap, Integer financialYear);
	
	public SocietyContraEntryBO getContraEntryBO(Long contraEntryId);
	
	public List<SocietyContraEntryBO> getContraEntryBOList(Long societyId);
	
	public List<ContraEntryDetailsBO> getContraEntryDetailsList(Long contraEntryId, Integer financialYear);
	
	public void saveSocietyContraEntryBO(SocietyContraEntryBO societyContraEntryBO);
	
	/**
	 * Contra, credit-note and debit-note details are each saved through a ...ByList and a
	 * ...ToList method with identical parameters. Journal details are saved through one method
	 * that takes isAddorEdit instead.
	 */
	public void saveSocietyContraEntryDetailsByList(SocietyContraEntryBO societyContraEntryBO, Map<String, String[]> requestParams, Map<String, Object> requestMap);
	
	public void saveSocietyContraEntryDetailsToList(SocietyContraEntryBO societyContraEntryBO, Map<String, String[]> requestParams, Map<String, Object> requestMap);
	
	/**
	 * One financialYear applies to every society in the list.
	 */
	public void startBalanceSheetCarryForwardToNextYear(List<Long> socityIdList, Integer financialYear);

	public SocietyJournalEntryBO getJournalEntryBO(Long journalEntryId);
	
	public List<SocietyJournalEntryBO> getJournalEntryBOList(Long societyId);

	public List<JournalEntryDetailsBO> getJournalEntryDetailsList(Long journalEntryId, Integer financialYear);

	public void saveSocietyJournalEntryBO(SocietyJournalEntryBO societyJournalEntryBO);

	public void saveSocietyJournalEntryDetailsList(SocietyJournalEntryBO societyJournalEntryBO, Integer isAddorEdit, Map<String, String[]> requestParams, Map<String, Object> requestMap);
	
	public SocietyCreditNotesEntryBO getCreditNotesEntryBO(Long creditNotesEntryId);
	
	public List<SocietyCreditNotesEntryBO> getCreditNotesEntryBOList(Long societyId);

	public List<CreditNotesEntryDetailsBO> getCreditNotesEntryDetailsList(Long creditNotesEntryId, Integer financialYear);

	public void saveSocietyCreditNotesEntryBO(SocietyCreditNotesEntryBO societyCreditNotesEntryBO);

	public void saveSocietyCreditNotesEntryDetailsByList(SocietyCreditNotesEntryBO societyCreditNotesEntryBO,
			Map<String, String[]> requestParams, Map<String, Object> requestMap);

	public void saveSocietyCreditNotesEntryDetailsToList(SocietyCreditNotesEntryBO societyCreditNotesEntryBO,
			Map<String, String[]> requestParams, Map<String, Object> requestMap);
	
	public SocietyDebitNotesEntryBO getDebitNotesEntryBO(Long debitnotesEntryId);
	
	public List<SocietyDebitNotesEntryBO> getDebitNotesEntryBOList(Long societyId);

	public List<DebitNotesEntryDetailsBO> getDebitNotesEntryDetailsList(Long debitnotesEntryId, Integer financialYear);

	public void saveSocietyDebitNotesEntryBO(SocietyDebitNotesEntryBO societyDebitNotesEntryBO);

	public void saveSocietyDebitNotesEntryDetailsByList(SocietyDebitNotesEntryBO societyDebitNotesEntryBO,
			Map<String, String[]> requestParams, Map<String, Object> requestMap);
	
	public void saveSocietyDebitNotesEntryDetailsToList(SocietyDebitNotesEntryBO societyDebitNotesEntryBO,
			Map<String, String[]> requestParams, Map<String, Object> requestMap);
	
	public void getLedgerMasterFieldByFieldNameForJournalEntityType(Long societyId, Integer fromEntryTypeId,
			Integer journalEntryTypeId, String typeName, Map<String, Object> requestMap);
	
	/**
	 * The void overload above takes a single typeName and answers through requestMap. This one
	 * returns the list directly for a set of ledger types, so a duplicate type name counts once.
	 */
	public List<AccountLedgerSubTypeBO> getLedgerMasterFieldByFieldNameForJournalEntityType(Long societyId,
			Integer fromEntryTypeId, Integer journalEntryTypeId, Set<String> ledgerTypes);
	
	public void getAccountDimentsionSubTypeLedgerEntryCount(Long societyId, Long accountSubTypeId, Map<String, Object> requestMap);

	public void deleteAccountDimentionSubType(Long societyId, Long accountSubTypeId);

	/**
	 * Of the three dimension sub-type operations, only delete takes no requestMap.
	 */
	public void closeAccountDimentionSubType(Long societyId, Long accountSubTypeId, Map<String, Object> requestMap);

	public void saveSocietyJournalAccountBO(SocietyJournalAccountBO societyJournalAccountBO);

	public List<SocietyJournalAccountBO> getSocietyJournalAccountBOList(List<Long> journalAccountIds);

	public void updateAccountSettingSocietyCurrentPeriod(Long societyId, Integer financialYear);
	
	public TDSNatureOfPaymentBO getTDSNatureOfPaymentBO(Long natureOfPaymentId);

	public TDSPaymentTaxRateDetailsBO getTdsPaymentTaxRateDetailsBO(Long societyId);

	/**
	 * This overload is chosen by bill date and interestOnId, while the one above takes only a
	 * society id.
	 */
	public TDSPaymentTaxRateDetailsBO getTdsPaymentTaxRateDetailsBO(Date billDate, Long interestOnId);

	public List<TDSDeducteeTypeBO> getTDSDeducteeTypeBOList();

	public AccountLedgerTypeHeadBO getAccountLedgerTypeHeadBO(Long ledgerHeadId);

	public void saveAccountLedgerTypeHeadBO(AccountLedgerTypeHeadBO editAccountLedgerTypeHeadBO);

}
