package app.norranix.account.impl.daoimpl;

import app.norranix.account.api.dao.AccountDaoAPI;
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

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Hibernate implementation of {@link AccountDaoAPI}, over the current session of the session factory.
 */
public class AccountDaoImpl implements AccountDaoAPI {

	@Autowired
	private SessionFactory sessionFactory;

	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public void carryForwardBalanceSheetToNextYearForAllSociety(List<Long> societyIdList, Integer fromFiscalYear) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteAccountLedgerSubTypeBO(AccountLedgerSubTypeBO accountLedgerSubTypeBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteContraEntryDetailsBO(ContraEntryDetailsBO contraEntryDetailsBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteCreditNotesEntryDetailsBO(CreditNotesEntryDetailsBO creditNotesEntryDetailsBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteDebitNotesEntryDetailsBO(DebitNotesEntryDetailsBO debitNotesEntryDetailsBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteJournalAccountDetailisBO(JournalAccountDetailsBO societyJournalAccountDetailsBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteJournalEntryDetailsBO(JournalEntryDetailsBO journalEntryDetailsBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteLedgerEntryAccountBO(SocietyLedgerAccountBO societyLedgerAccountBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteLedgerOpeningClosingAmountBO(LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deletePaymentEntryDetailsBO(PaymentEntryDetailsBO paymentEntryDetailsBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteReceiptEntryDetailsBO(ReceiptEntryDetailsBO receiptEntryDetailsBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteSocietyJournalAccountBO(SocietyJournalAccountBO societyJournalAccountBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteSocietyLedgerAccountMappingBO(SocietyLedgerAccountMappingBO ledgerAccountMappingBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<AccountLedgerHeadOtherFieldBO> getAccountLedgerHeadOtherFieldBOList(Long ledgerHeadId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<AccountLedgerOtherFieldOptionBO> getAccountLedgerHeadOtherFieldOptionBOList(Long ledgerHeadId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public AccountLedgerSubTypeBO getAccountLedgerSubTypeBO(Long accountLedgerSubTypeId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<AccountLedgerSubTypeBO> getAccountLedgerSubTypeFieldListByName(Long societyId, Set<String> ledgerNameList, List<Boolean> isSystemDefinedList, List<Integer> accountTypeIdList, List<Integer> accountDimentionTypeList, List<Boolean> isCaptureDataAutomaticFlagList, List<Integer> ledgerStatusList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<AccountLedgerSubTypeBO> getAccountLedgerSubTypeFieldListByName(Long societyId, String fieldName, List<Boolean> isSystemDefinedList, List<Integer> accountTypeIdList, List<Integer> accountDimentionTypeList, List<Boolean> isCaptureDataAutomaticFlagList, List<Integer> ledgerStatusList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<AccountLedgerSubTypeBO> getAccountLedgerSubTypeFieldListByNameAndInHead(Long societyId, Set<String> ledgerNameList, List<Boolean> isSystemDefinedList, List<Integer> accountTypeIdList, List<Integer> accountDimentionTypeList, List<Boolean> isCaptureDataAutomaticFlagList, List<Integer> ledgerStatusList, List<Long> accountHeadInList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<AccountLedgerSubTypeBO> getAccountLedgerSubTypeFieldListByNameAndInHead(Long societyId, String fieldName, List<Boolean> isSystemDefinedList, List<Integer> accountTypeIdList, List<Integer> accountDimentionTypeList, List<Boolean> isCaptureDataAutomaticFlagList, List<Integer> ledgerStatusList, List<Long> accountHeadInList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<AccountLedgerSubTypeBO> getAccountLedgerSubTypeFieldListByNameAndNotInHead(Long societyId, Set<String> ledgerNameList, List<Boolean> isSystemDefinedList, List<Integer> accountTypeIdList, List<Integer> accountDimentionTypeList, List<Boolean> isCaptureDataAutomaticFlagList, List<Integer> ledgerStatusList, List<Long> accountHeadNotInList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<AccountLedgerSubTypeBO> getAccountLedgerSubTypeFieldListByNameAndNotInHead(Long societyId, String fieldName, List<Boolean> isSystemDefinedList, List<Integer> accountTypeIdList, List<Integer> accountDimentionTypeList, List<Boolean> isCaptureDataAutomaticFlagList, List<Integer> ledgerStatusList, List<Long> accountHeadNotInList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public AccountLedgerSubTypeIncomeTaxDetailsBO getAccountLedgerSubTypeIncomeTaxDetailsBO(Long subLedgerId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public AccountLedgerSubTypeMailingDetailsBO getAccountLedgerSubTypeMailingDetailsBO(Long subLedgerId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public AccountLedgerSubTypeStatutaryDetailsBO getAccountLedgerSubTypeStatutaryDetailsBO(Long accountLedgerSubTypeId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public AccountLedgerTypeHeadBO getAccountLedgerTypeHeadBO(Long ledgerHeadId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<AccountLedgerTypeHeadBO> getAllAccountLedgerHeadMasterBOList(Long societyId, List<Integer> accountTypeIdList, List<Integer> accountDimentionTypeIdList, List<Boolean> isCaptureDataAutomaticFlagList, List<Boolean> isSystemDefinedList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<AccountLedgerTypeHeadBO> getAllAccountLedgerHeadMasterBOList(Long societyId, List<Integer> accountTypeIdList, List<Integer> accountDimentionTypeList, List<Boolean> isCaptureDataAutomaticFlagList, List<Boolean> isSystemDefinedList, GridJSON gridJSON) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<AccountLedgerSubTypeBO> getAllAccountLedgerSubTypeMasterBOList(Long societyId, List<Long> headBOIdList, List<Boolean> isSystemDefinedList, List<Integer> ledgerStatusList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<AccountLedgerSubTypeBO> getAllAccountLedgerSubTypeMasterBOList(Long societyId, Long ledgerHeadId, List<Boolean> isSystemDefinedList, List<Integer> ledgerStatusList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<AccountLedgerSubTypeBO> getAllAdminAccountLedgerSubTypeMasterBOList(Long ledgerHeadId, List<Boolean> isSystemDefinedList, List<Integer> ledgerStatusList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<Integer> getAllExistsNextFiscalYearList(Long ledgerAccountMappingId, Integer fiscalYear) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<LedgerOpeningClosingAmountBO> getBalancesheetDetails(Long societyId, List<Integer> fiscalYearList, List<Integer> accountDimentionTypeIdList, Boolean flag) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyContraEntryBO> getContraEntryBOList(Long societyId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<ContraEntryDetailsBO> getContraEntryDetailsList(Long contraBOID, Integer journalEntryDetailsTypeId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Long getCountOfTotalLedgerEntryAccountBO(Long societyId, Long accountDimentionSubTypeId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyCreditNotesEntryBO> getCreditNotesEntryBOList(Long societyId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<CreditNotesEntryDetailsBO> getCreditNotesEntryDetailsList(Long creditNotesBOID, Integer journalEntryDetailsTypeId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyDebitNotesEntryBO> getDebitNotesEntryBOList(Long societyId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<DebitNotesEntryDetailsBO> getDebitNotesEntryDetailsList(Long debitNotesBOID, Integer journalEntryDetailsTypeId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public SocietyJournalEntryBO getJournalEntryBO(Long journalEntryBOID) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyJournalEntryBO> getJournalEntryBOList(Long societyId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<JournalEntryDetailsBO> getJournalEntryParentsDetailsList(Long journalEntryBOID, Integer journalEntryDetailsTypeId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List getLedgerCurrentClosingAmount(Long ledgerAccountMappingId, Date fiscalStartDate, Date fiscalEndDate) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List getLedgerCurrentClosingAmount(Long societyId, List<Integer> accountDimentionTypeList, Integer fiscalYear, Date startDate, Date endDate) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyLedgerAccountBO> getLedgerEntryAccountBOList(List<SocietyJournalAccountBO> journalAccountBOList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyLedgerAccountBO> getLedgerEntryAccountBOList(Long societyId, Long accountDimentionSubTypeId, Date startDate, Date endDate, Boolean flag) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<Object[]> getLedgerMonthlySummary(Long societyId, Integer accountTypeId, Integer accountDimentionTypeId, Long accountLedgerTypeHeadId, Long accountDimentionSubTypeId, Date fiscalStartDate, Date fiscalEndDate) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public LedgerOpeningClosingAmountBO getLedgerOpeningClosingAmountBO(Long ledgerAccountMappingId, Integer fiscalYear) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public LedgerOpeningClosingAmountBO getLedgerOpeningClosingAmountBO(Long societyId, Long accountLedgerTypeHeadId, Long accountDimentionSubTypeId, Integer fiscalYear) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<LedgerOpeningClosingAmountBO> getLedgerOpeningClosingAmountBOList(Long ledgerAccountMappingId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<LedgerOpeningClosingAmountBO> getLedgerOpeningClosingAmountBOList(Long societyId, List<Integer> accountDimentionTypeId, Integer fiscalYear, Boolean fetchLazyProperties) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<LedgerOpeningClosingAmountBO> getLedgerOpeningClosingAmountBOList(Long societyId, List<Long> accountDimentionSubTypeId, Integer fiscalYear) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<LedgerOpeningClosingAmountBO> getLedgerOpeningClosingAmountBOList(Long societyId, List<Long> accountHeadIdList, Set<Long> accountSubHeadIdSet, Integer fiscalYear, Boolean fetchLazyProperty) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<LedgerOpeningClosingAmountBO> getMemberSundryCreditorDetails(Long societyId, List<Integer> fiscalYearList, List<Integer> accountDimentionTypeIdList, List<Long> accountLedgerHeadConstantList, Boolean flag) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<LedgerOpeningClosingAmountBO> getMemberSundryDebitorDetails(Long societyId, List<Integer> fiscalYearList, List<Integer> accountDimentionTypeIdList, List<Long> accountLedgerHeadConstantList, Boolean flag) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public NetBankingTransactionBO getNetBankingTransactionBO(Long transactionId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<Long> getOrderdAccountHeadIdList(Set<Long> accountHeadIdSet, String orderByColoumnName) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyPaymentEntryBO> getPaymentEntryBOList(Long societyId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PaymentEntryDetailsBO> getPaymentEntryDetailsList(Long paymentBOID, Integer journalEntryDetailsTypeId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyReceiptEntryBO> getReceiptEntryBOList(Long societyId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<ReceiptEntryDetailsBO> getReceiptEntryDetailsList(Long receiptBOID, Integer journalEntryDetailsTypeId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public SocietyContraEntryBO getSocietyContraEntryBO(Long contraEntryBOID) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public SocietyCreditNotesEntryBO getSocietyCreditNotesEntryBO(Long creditNotesEntryBOID) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public SocietyDebitNotesEntryBO getSocietyDebitNotesEntryBO(Long debitNotesEntryBOID) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public SocietyJournalAccountBO getSocietyJournalAccountBO(Long journalAccountId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyJournalAccountBO> getSocietyJournalAccountBOList(Integer journalEntityType, Long journalEntityId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyJournalAccountBO> getSocietyJournalAccountBOList(Integer journalEntityType, Long journalEntityId, List<Integer> clearanceStatus) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyJournalAccountBO> getSocietyJournalAccountBOList(List<Long> journalAccountBOIdList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<JournalAccountDetailsBO> getSocietyJournalAccountDetailsBOList(List<SocietyJournalAccountBO> journalAccountBOList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public SocietyLedgerAccountMappingBO getSocietyLedgerAccountMappingBO(Long societyId, Long accountLedgerSubTypeId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public SocietyLedgerAccountMappingBO getSocietyLedgerAccountMappingBO(SocietyJournalLedgerManageBO societyJournalLedgerManageBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyAccountLedgerOtherFieldValueBO> getSocietyLedgerSubTypeFieldValueBOList(Long societyId, Long ledgerHeadId, List<Boolean> isSystemDefinedList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public SocietyPaymentEntryBO getSocietyPaymentEntryBO(Long paymentEntryBOID) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public SocietyReceiptEntryBO getSocietyReceiptEntryBO(Long receiptEntryBOID) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<SocietyAccountLedgerOtherFieldValueBO> getSocietySubLedgerFieldValueBOListBySocietySubTypeId(Long societyId, Long subLedgerId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<LedgerOpeningClosingAmountBO> getSocietySubLedgerOpeningClosingAmountBOList(Long societyId, Long ledgerHeadId, Integer fiscalYear) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<TDSDeducteeTypeBO> getTDSDeducteeTypeBOList() {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public TDSNatureOfPaymentBO getTDSNatureOfPaymentBO(Long tdsNatureOfPaymentBOId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public TDSPaymentTaxRateDetailsBO getTdsPaymentTaxRateDetailsBO(Date tdsApplicableFromDate, Long accountLedgerSubTypeId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public TDSPaymentTaxRateDetailsBO getTdsPaymentTaxRateDetailsBO(Long tdsTaxRateDetailsBoId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<Integer> getledgerOpeningClosingBalanceFYList(Long societyId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveAccountLedgerSubTypeBO(AccountLedgerSubTypeBO accountLedgerSubTypeBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveAccountLedgerSubTypeIncomeTaxDetailsBO(AccountLedgerSubTypeIncomeTaxDetailsBO accountLedgerSubTypeIncomeTaxDetailsBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveAccountLedgerSubTypeMailingDetailsBO(AccountLedgerSubTypeMailingDetailsBO accountLedgerSubTypeMailingDetailsBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveAccountLedgerSubTypeStatutaryDetailsBO(AccountLedgerSubTypeStatutaryDetailsBO accountLedgerSubTypeStatutaryDetailsBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveAccountLedgerTypeHeadBO(AccountLedgerTypeHeadBO accountLedgerTypeHeadBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveContraEntryDetailsBO(ContraEntryDetailsBO contraEntryDetailsBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveCreditNotesEntryDetailsBO(CreditNotesEntryDetailsBO creditNotesEntryDetailsBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveDebitNotesEntryDetailsBO(DebitNotesEntryDetailsBO debitNotesEntryDetailsBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveJournalAccountDetailsBO(JournalAccountDetailsBO journalDebitAccountBo) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveJournalEntryDetailsBO(JournalEntryDetailsBO journalEntryDetailsBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveLedgerEntryAccountBO(SocietyLedgerAccountBO ledgerAccountBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveLedgerOpeningClosingAmount(LedgerOpeningClosingAmountBO ledgerOpeningClosingAmount) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveNetBankingTransactionBO(NetBankingTransactionBO bankingTransactionBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void savePaymentEntryDetailsBO(PaymentEntryDetailsBO paymentEntryDetailsBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveReceiptEntryDetailsBO(ReceiptEntryDetailsBO receiptEntryDetailsBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveSocietyAccountLedgerOtherFieldValueBO(SocietyAccountLedgerOtherFieldValueBO societyAssetsFieldValueBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveSocietyContraEntryBO(SocietyContraEntryBO societyContraEntryBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveSocietyCreditNotesEntryBO(SocietyCreditNotesEntryBO societyCreditNotesEntryBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveSocietyDebitNotesEntryBO(SocietyDebitNotesEntryBO societyDebitNotesEntryBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveSocietyJournalAccountBO(SocietyJournalAccountBO journalAccountBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveSocietyJournalEntryBO(SocietyJournalEntryBO societyJournalEntryBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveSocietyLedgerAccountMappingBO(SocietyLedgerAccountMappingBO societyLedgerAccountMappingBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveSocietyPaymentEntryBO(SocietyPaymentEntryBO societyPaymentEntryBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveSocietyReceiptEntryBO(SocietyReceiptEntryBO societyReceiptEntryBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void updateAccountSettingSocietyCurrentPeriod(Long societyId, Integer currentFiscalYear) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void updateSocietyJournalAccountBOClearance(List<Long> journalIdIdList, Date clearanceDate, Integer integer) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List getLedgerCurrentClosingAmount(Long societyId, List<Integer> accountTypeIdList, List<Integer> accountDimentionTypeIdList, Date fiscalStartDate, Date fiscalEndDate) {
		throw new UnsupportedOperationException("TODO");
	}
}
