/*
 * Declares the storage operations of the account module as save, delete and lookup methods, with
 * no behaviour of its own. They cover ledger heads with their extra fields and options, and
 * sub-ledgers with income tax, mailing and statutory details. They also cover society ledger
 * mappings, found by society and sub-ledger id, and per-fiscal-year opening and closing amounts.
 * Six voucher kinds (receipt, payment, contra, journal, credit note, debit note) are each kept as
 * a header object with detail rows. TDS reference data, net banking transactions and
 * account-setting updates complete it. Many lookups are overloads that differ only in how filters
 * are passed, so a caller picks one by parameter types.
 */
package app.norranix.account.api.dao;

import app.norranix.account.bo.AccountLedgerHeadOtherFieldBO;
import app.norranix.account.bo.AccountLedgerOtherFieldOptionBO;
import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.AccountLedgerSubTypeIncomeTaxDetailsBO;
import app.norranix.account.bo.AccountLedgerSubTypeMailingDetailsBO;
import app.norranix.account.bo.AccountLedgerSubTypeStatutaryDetailsBO;
import app.norranix.account.bo.AccountLedgerTypeHeadBO;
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
import app.norranix.incometax.bo.TDSDeducteeTypeBO;
import app.norranix.incometax.bo.TDSNatureOfPaymentBO;
import app.norranix.incometax.bo.TDSPaymentTaxRateDetailsBO;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Every method is declared without a throws clause, so an implementation can report a failure to
 * its callers only through unchecked exceptions.
 */
public interface AccountDaoAPI {

	/**
	 * Acts on many societies in one call, with fromFiscalYear naming the starting year. The year
	 * is an Integer, like every other fiscal year in this interface, and the void return means the
	 * outcome is seen only through later reads.
	 */
	public void carryForwardBalanceSheetToNextYearForAllSociety(List<Long> societyIdList, Integer fromFiscalYear);

	/**
	 * Each delete takes the object itself, not its id, so a caller must already hold an instance,
	 * for example one returned by the matching get method, before removing it.
	 */
	public void deleteAccountLedgerSubTypeBO(AccountLedgerSubTypeBO accountLedgerSubTypeBO);

	public void deleteContraEntryDetailsBO(ContraEntryDetailsBO contraEntryDetailsBO);

	public void deleteCreditNotesEntryDetailsBO(CreditNotesEntryDetailsBO creditNotesEntryDetailsBO);

	public void deleteDebitNotesEntryDetailsBO(DebitNotesEntryDetailsBO debitNotesEntryDetailsBO);

	/**
	 * Removes a JournalAccountDetailsBO row; its parent type SocietyJournalAccountBO has its own
	 * delete method, deleteSocietyJournalAccountBO.
	 */
	public void deleteJournalAccountDetailisBO(JournalAccountDetailsBO societyJournalAccountDetailsBO);

	public void deleteJournalEntryDetailsBO(JournalEntryDetailsBO journalEntryDetailsBO);

	public void deleteLedgerEntryAccountBO(SocietyLedgerAccountBO societyLedgerAccountBO);

	public void deleteLedgerOpeningClosingAmountBO(LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO);

	public void deletePaymentEntryDetailsBO(PaymentEntryDetailsBO paymentEntryDetailsBO);

	public void deleteReceiptEntryDetailsBO(ReceiptEntryDetailsBO receiptEntryDetailsBO);

	public void deleteSocietyJournalAccountBO(SocietyJournalAccountBO societyJournalAccountBO);

	public void deleteSocietyLedgerAccountMappingBO(SocietyLedgerAccountMappingBO ledgerAccountMappingBO);

	/**
	 * The extra field definitions and their selectable options are both keyed by ledgerHeadId, so
	 * a form for one head needs both calls with the same id.
	 */
	public List<AccountLedgerHeadOtherFieldBO> getAccountLedgerHeadOtherFieldBOList(Long ledgerHeadId);

	public List<AccountLedgerOtherFieldOptionBO> getAccountLedgerHeadOtherFieldOptionBOList(Long ledgerHeadId);

	public AccountLedgerSubTypeBO getAccountLedgerSubTypeBO(Long accountLedgerSubTypeId);

	/**
	 * These lookups come in pairs: this one takes a Set of ledger names, the next a single String
	 * field name. The six remaining parameters match in type and order, so the choice rests only
	 * on whether the caller holds one name or several.
	 */
	public List<AccountLedgerSubTypeBO> getAccountLedgerSubTypeFieldListByName(Long societyId, Set<String> ledgerNameList, List<Boolean> isSystemDefinedList, List<Integer> accountTypeIdList, List<Integer> accountDimentionTypeList, List<Boolean> isCaptureDataAutomaticFlagList, List<Integer> ledgerStatusList);

	public List<AccountLedgerSubTypeBO> getAccountLedgerSubTypeFieldListByName(Long societyId, String fieldName, List<Boolean> isSystemDefinedList, List<Integer> accountTypeIdList, List<Integer> accountDimentionTypeList, List<Boolean> isCaptureDataAutomaticFlagList, List<Integer> ledgerStatusList);

	/**
	 * The InHead pair appends accountHeadInList after the same arguments, and the NotInHead pair
	 * below appends accountHeadNotInList in that position. Because both are List<Long>, the pairs
	 * are told apart by method name, not by parameter types.
	 */
	public List<AccountLedgerSubTypeBO> getAccountLedgerSubTypeFieldListByNameAndInHead(Long societyId, Set<String> ledgerNameList, List<Boolean> isSystemDefinedList, List<Integer> accountTypeIdList, List<Integer> accountDimentionTypeList, List<Boolean> isCaptureDataAutomaticFlagList, List<Integer> ledgerStatusList, List<Long> accountHeadInList);

	public List<AccountLedgerSubTypeBO> getAccountLedgerSubTypeFieldListByNameAndInHead(Long societyId, String fieldName, List<Boolean> isSystemDefinedList, List<Integer> accountTypeIdList, List<Integer> accountDimentionTypeList, List<Boolean> isCaptureDataAutomaticFlagList, List<Integer> ledgerStatusList, List<Long> accountHeadInList);

	public List<AccountLedgerSubTypeBO> getAccountLedgerSubTypeFieldListByNameAndNotInHead(Long societyId, Set<String> ledgerNameList, List<Boolean> isSystemDefinedList, List<Integer> accountTypeIdList, List<Integer> accountDimentionTypeList, List<Boolean> isCaptureDataAutomaticFlagList, List<Integer> ledgerStatusList, List<Long> accountHeadNotInList);

	public List<AccountLedgerSubTypeBO> getAccountLedgerSubTypeFieldListByNameAndNotInHead(Long societyId, String fieldName, List<Boolean> isSystemDefinedList, List<Integer> accountTypeIdList, List<Integer> accountDimentionTypeList, List<Boolean> isCaptureDataAutomaticFlagList, List<Integer> ledgerStatusList, List<Long> accountHeadNotInList);

	/**
	 * The income tax and mailing details are looked up by subLedgerId and the statutory details by
	 * accountLedgerSubTypeId; all three return one object per sub-ledger, not a list.
	 */
	public AccountLedgerSubTypeIncomeTaxDetailsBO getAccountLedgerSubTypeIncomeTaxDetailsBO(Long subLedgerId);

	public AccountLedgerSubTypeMailingDetailsBO getAccountLedgerSubTypeMailingDetailsBO(Long subLedgerId);

	public AccountLedgerSubTypeStatutaryDetailsBO getAccountLedgerSubTypeStatutaryDetailsBO(Long accountLedgerSubTypeId);

	public AccountLedgerTypeHeadBO getAccountLedgerTypeHeadBO(Long ledgerHeadId);

	/**
	 * The two overloads differ only by the trailing GridJSON argument; the four filter lists come
	 * in the same order in both, although the second list has a different parameter name.
	 */
	public List<AccountLedgerTypeHeadBO> getAllAccountLedgerHeadMasterBOList(Long societyId, List<Integer> accountTypeIdList, List<Integer> accountDimentionTypeIdList, List<Boolean> isCaptureDataAutomaticFlagList, List<Boolean> isSystemDefinedList);

	public List<AccountLedgerTypeHeadBO> getAllAccountLedgerHeadMasterBOList(Long societyId, List<Integer> accountTypeIdList, List<Integer> accountDimentionTypeList, List<Boolean> isCaptureDataAutomaticFlagList, List<Boolean> isSystemDefinedList, GridJSON gridJSON);

	/**
	 * One overload filters by a List<Long> of head ids, the next by a single Long head id, and the
	 * admin variant below drops the societyId argument altogether.
	 */
	public List<AccountLedgerSubTypeBO> getAllAccountLedgerSubTypeMasterBOList(Long societyId, List<Long> headBOIdList, List<Boolean> isSystemDefinedList, List<Integer> ledgerStatusList);

	public List<AccountLedgerSubTypeBO> getAllAccountLedgerSubTypeMasterBOList(Long societyId, Long ledgerHeadId, List<Boolean> isSystemDefinedList, List<Integer> ledgerStatusList);

	public List<AccountLedgerSubTypeBO> getAllAdminAccountLedgerSubTypeMasterBOList(Long ledgerHeadId, List<Boolean> isSystemDefinedList, List<Integer> ledgerStatusList);

	public List<Integer> getAllExistsNextFiscalYearList(Long ledgerAccountMappingId, Integer fiscalYear);

	/**
	 * fetchLedgerMapping and the other Boolean flags in this interface are boxed, so callers can
	 * pass null where a primitive boolean would not allow it.
	 */
	public List<LedgerOpeningClosingAmountBO> getBalancesheetDetails(Long societyId, List<Integer> fiscalYearList, List<Integer> accountDimentionTypeIdList, Boolean fetchLedgerMapping);

	public List<SocietyContraEntryBO> getContraEntryBOList(Long societyId);

	/**
	 * Every voucher kind fetches its detail rows the same way, with the header id plus an Integer
	 * journalEntryDetailsTypeId; for journals the equivalent method is
	 * getJournalEntryParentsDetailsList.
	 */
	public List<ContraEntryDetailsBO> getContraEntryDetailsList(Long contraBOID, Integer journalEntryDetailsTypeId);

	public Long getCountOfTotalLedgerEntryAccountBO(Long societyId, Long accountDimentionSubTypeId);

	public List<SocietyCreditNotesEntryBO> getCreditNotesEntryBOList(Long societyId);

	public List<CreditNotesEntryDetailsBO> getCreditNotesEntryDetailsList(Long creditNotesBOID, Integer journalEntryDetailsTypeId);

	public List<SocietyDebitNotesEntryBO> getDebitNotesEntryBOList(Long societyId);

	public List<DebitNotesEntryDetailsBO> getDebitNotesEntryDetailsList(Long debitNotesBOID, Integer journalEntryDetailsTypeId);

	public SocietyJournalEntryBO getJournalEntryBO(Long journalEntryBOID);

	public List<SocietyJournalEntryBO> getJournalEntryBOList(Long societyId);

	public List<JournalEntryDetailsBO> getJournalEntryParentsDetailsList(Long journalEntryBOID, Integer journalEntryDetailsTypeId);

	/**
	 * The three getLedgerCurrentClosingAmount overloads return a raw List, so no element type is
	 * declared and callers must cast what they read from it.
	 */
	public List getLedgerCurrentClosingAmount(Long ledgerAccountMappingId, Date fiscalStartDate, Date fiscalEndDate);

	/**
	 * This overload and the last method in the interface both start with Long and List<Integer>.
	 * They are told apart by the third argument, an Integer fiscalYear here and a List<Integer>
	 * there, so a literal null in that position is ambiguous and does not compile without a cast.
	 */
	public List getLedgerCurrentClosingAmount(Long societyId, List<Integer> accountDimentionTypeList, Integer fiscalYear, Date startDate, Date endDate);

	public List<SocietyLedgerAccountBO> getLedgerEntryAccountBOList(List<SocietyJournalAccountBO> journalAccountBOList);

	/**
	 * This form takes a society, a dimension sub-type, two Date bounds and a fetchJournalAccount
	 * flag, while the overload above works from already loaded journal accounts.
	 */
	public List<SocietyLedgerAccountBO> getLedgerEntryAccountBOList(Long societyId, Long accountDimentionSubTypeId, Date startDate, Date endDate, Boolean fetchJournalAccount);

	/**
	 * Rows come back as Object[] arrays, so callers read columns by position and the column order
	 * is a contract with the implementation.
	 */
	public List<Object[]> getLedgerMonthlySummary(Long societyId, Integer accountTypeId, Integer accountDimentionTypeId, Long accountLedgerTypeHeadId, Long accountDimentionSubTypeId, Date fiscalStartDate, Date fiscalEndDate);

	/**
	 * Both lookups return a single row: one is keyed by mapping id and fiscal year, the other by
	 * society, ledger head, dimension sub-type and fiscal year.
	 */
	public LedgerOpeningClosingAmountBO getLedgerOpeningClosingAmountBO(Long ledgerAccountMappingId, Integer fiscalYear);

	public LedgerOpeningClosingAmountBO getLedgerOpeningClosingAmountBO(Long societyId, Long accountLedgerTypeHeadId, Long accountDimentionSubTypeId, Integer fiscalYear);

	public List<LedgerOpeningClosingAmountBO> getLedgerOpeningClosingAmountBOList(Long ledgerAccountMappingId);

	public List<LedgerOpeningClosingAmountBO> getLedgerOpeningClosingAmountBOList(Long societyId, List<Integer> accountDimentionTypeId, Integer fiscalYear, Boolean fetchLazyProperties);

	/**
	 * This overload and the one above both take a List second, List<Integer> there and List<Long>
	 * here. Those erase to the same type, so the two can coexist only because their parameter
	 * counts differ, four against three.
	 */
	public List<LedgerOpeningClosingAmountBO> getLedgerOpeningClosingAmountBOList(Long societyId, List<Long> accountDimentionSubTypeId, Integer fiscalYear);

	public List<LedgerOpeningClosingAmountBO> getLedgerOpeningClosingAmountBOList(Long societyId, List<Long> accountHeadIdList, Set<Long> accountSubHeadIdSet, Integer fiscalYear, Boolean fetchLazyProperty);

	/**
	 * The creditor and debitor lookups share one parameter list, so switching between them changes
	 * only the method name.
	 */
	public List<LedgerOpeningClosingAmountBO> getMemberSundryCreditorDetails(Long societyId, List<Integer> fiscalYearList, List<Integer> accountDimentionTypeIdList, List<Long> accountLedgerHeadConstantList, Boolean fetchLedgerMapping);

	public List<LedgerOpeningClosingAmountBO> getMemberSundryDebitorDetails(Long societyId, List<Integer> fiscalYearList, List<Integer> accountDimentionTypeIdList, List<Long> accountLedgerHeadConstantList, Boolean fetchLedgerMapping);

	public NetBankingTransactionBO getNetBankingTransactionBO(Long transactionId);

	/**
	 * The input Set carries no order of its own, so the returned List is where any ordering named
	 * by orderByColoumnName shows up.
	 */
	public List<Long> getOrderdAccountHeadIdList(Set<Long> accountHeadIdSet, String orderByColoumnName);

	public List<SocietyPaymentEntryBO> getPaymentEntryBOList(Long societyId);

	public List<PaymentEntryDetailsBO> getPaymentEntryDetailsList(Long paymentBOID, Integer journalEntryDetailsTypeId);

	public List<SocietyReceiptEntryBO> getReceiptEntryBOList(Long societyId);

	public List<ReceiptEntryDetailsBO> getReceiptEntryDetailsList(Long receiptBOID, Integer journalEntryDetailsTypeId);

	public SocietyContraEntryBO getSocietyContraEntryBO(Long contraEntryBOID);

	public SocietyCreditNotesEntryBO getSocietyCreditNotesEntryBO(Long creditNotesEntryBOID);

	public SocietyDebitNotesEntryBO getSocietyDebitNotesEntryBO(Long debitNotesEntryBOID);

	public SocietyJournalAccountBO getSocietyJournalAccountBO(Long journalAccountId);

	/**
	 * Three overloads reach journal accounts: by entity type and id, by the same plus a list of
	 * clearanceStatus values, or by an explicit list of ids.
	 */
	public List<SocietyJournalAccountBO> getSocietyJournalAccountBOList(Integer journalEntityType, Long journalEntityId);

	public List<SocietyJournalAccountBO> getSocietyJournalAccountBOList(Integer journalEntityType, Long journalEntityId, List<Integer> clearanceStatus);

	public List<SocietyJournalAccountBO> getSocietyJournalAccountBOList(List<Long> journalAccountBOIdList);

	public List<JournalAccountDetailsBO> getSocietyJournalAccountDetailsBOList(List<SocietyJournalAccountBO> journalAccountBOList);

	/**
	 * Three ways reach one mapping: society plus sub-ledger id, a SocietyJournalLedgerManageBO, or
	 * the mapping's own id; each returns a single object.
	 */
	public SocietyLedgerAccountMappingBO getSocietyLedgerAccountMappingBO(Long societyId, Long accountLedgerSubTypeId);

	public SocietyLedgerAccountMappingBO getSocietyLedgerAccountMappingBO(SocietyJournalLedgerManageBO societyJournalLedgerManageBO);

	public SocietyLedgerAccountMappingBO getSocietyLedgerAccountMappingBO(Long ledgerAccountMappingId);

	public List<SocietyAccountLedgerOtherFieldValueBO> getSocietyLedgerSubTypeFieldValueBOList(Long societyId, Long ledgerHeadId, List<Boolean> isSystemDefinedList);

	public SocietyPaymentEntryBO getSocietyPaymentEntryBO(Long paymentEntryBOID);

	public SocietyReceiptEntryBO getSocietyReceiptEntryBO(Long receiptEntryBOID);

	public List<SocietyAccountLedgerOtherFieldValueBO> getSocietySubLedgerFieldValueBOListBySocietySubTypeId(Long societyId, Long subLedgerId);

	public List<LedgerOpeningClosingAmountBO> getSocietySubLedgerOpeningClosingAmountBOList(Long societyId, Long ledgerHeadId, Integer fiscalYear);

	public List<TDSDeducteeTypeBO> getTDSDeducteeTypeBOList();

	public TDSNatureOfPaymentBO getTDSNatureOfPaymentBO(Long tdsNatureOfPaymentBOId);

	/**
	 * One overload takes an applicable-from date with a sub-ledger id, the other only the id of a
	 * rate details row; both return one rate object.
	 */
	public TDSPaymentTaxRateDetailsBO getTdsPaymentTaxRateDetailsBO(Date tdsApplicableFromDate, Long accountLedgerSubTypeId);

	public TDSPaymentTaxRateDetailsBO getTdsPaymentTaxRateDetailsBO(Long tdsTaxRateDetailsBoId);

	public List<Integer> getledgerOpeningClosingBalanceFYList(Long societyId);

	/**
	 * Save methods return void, so anything assigned during the save, such as an id, can reach the
	 * caller only through the object passed in or a later lookup.
	 */
	public void saveAccountLedgerSubTypeBO(AccountLedgerSubTypeBO accountLedgerSubTypeBO);

	public void saveAccountLedgerSubTypeIncomeTaxDetailsBO(AccountLedgerSubTypeIncomeTaxDetailsBO accountLedgerSubTypeIncomeTaxDetailsBO);

	public void saveAccountLedgerSubTypeMailingDetailsBO(AccountLedgerSubTypeMailingDetailsBO accountLedgerSubTypeMailingDetailsBO);

	public void saveAccountLedgerSubTypeStatutaryDetailsBO(AccountLedgerSubTypeStatutaryDetailsBO accountLedgerSubTypeStatutaryDetailsBO);

	public void saveAccountLedgerTypeHeadBO(AccountLedgerTypeHeadBO accountLedgerTypeHeadBO);

	public void saveContraEntryDetailsBO(ContraEntryDetailsBO contraEntryDetailsBO);

	public void saveCreditNotesEntryDetailsBO(CreditNotesEntryDetailsBO creditNotesEntryDetailsBO);

	public void saveDebitNotesEntryDetailsBO(DebitNotesEntryDetailsBO debitNotesEntryDetailsBO);

	public void saveJournalAccountDetailsBO(JournalAccountDetailsBO journalDebitAccountBo);

	public void saveJournalEntryDetailsBO(JournalEntryDetailsBO journalEntryDetailsBO);

	public void saveLedgerEntryAccountBO(SocietyLedgerAccountBO ledgerAccountBO);

	public void saveLedgerOpeningClosingAmount(LedgerOpeningClosingAmountBO ledgerOpeningClosingAmount);

	public void saveNetBankingTransactionBO(NetBankingTransactionBO bankingTransactionBO);

	public void savePaymentEntryDetailsBO(PaymentEntryDetailsBO paymentEntryDetailsBO);

	public void saveReceiptEntryDetailsBO(ReceiptEntryDetailsBO receiptEntryDetailsBO);

	public void saveSocietyAccountLedgerOtherFieldValueBO(SocietyAccountLedgerOtherFieldValueBO societyAssetsFieldValueBO);

	public void saveSocietyContraEntryBO(SocietyContraEntryBO societyContraEntryBO);

	public void saveSocietyCreditNotesEntryBO(SocietyCreditNotesEntryBO societyCreditNotesEntryBO);

	public void saveSocietyDebitNotesEntryBO(SocietyDebitNotesEntryBO societyDebitNotesEntryBO);

	public void saveSocietyJournalAccountBO(SocietyJournalAccountBO journalAccountBO);

	public void saveSocietyJournalEntryBO(SocietyJournalEntryBO societyJournalEntryBO);

	public void saveSocietyLedgerAccountMappingBO(SocietyLedgerAccountMappingBO societyLedgerAccountMappingBO);

	public void saveSocietyPaymentEntryBO(SocietyPaymentEntryBO societyPaymentEntryBO);

	public void saveSocietyReceiptEntryBO(SocietyReceiptEntryBO societyReceiptEntryBO);

	/**
	 * Takes the new current fiscal year as an Integer, the same year form used by the fiscal-year
	 * lookups above.
	 */
	public void updateAccountSettingSocietyCurrentPeriod(Long societyId, Integer currentFiscalYear);

	/**
	 * One clearanceDate and one clearanceStatus are supplied for the whole id list, so a single
	 * call cannot give different rows different values; that needs separate calls.
	 */
	public void updateSocietyJournalAccountBOClearance(List<Long> journalIdIdList, Date clearanceDate, Integer clearanceStatus);

	public List getLedgerCurrentClosingAmount(Long societyId, List<Integer> accountTypeIdList, List<Integer> accountDimentionTypeIdList, Date fiscalStartDate, Date fiscalEndDate);
}
