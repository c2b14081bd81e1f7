package app.norranix.account.impl.serviceimpl;

import app.norranix.account.api.dao.AccountDaoAPI;
import app.norranix.account.api.service.AccountServiceAPI;
import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.ContraEntryDetailsBO;
import app.norranix.account.bo.JournalAccountDetailsBO;
import app.norranix.account.bo.JournalEntryDetailsType;
import app.norranix.account.bo.PaymentEntryDetailsBO;
import app.norranix.account.bo.SocietyContraEntryBO;
import app.norranix.account.bo.SocietyJournalAccountBO;
import app.norranix.account.bo.SocietyJournalLedgerManageBO;
import app.norranix.account.bo.SocietyLedgerAccountBO;
import app.norranix.account.bo.SocietyLedgerAccountMappingBO;
import app.norranix.account.bo.SocietyPaymentEntryBO;
import app.norranix.bill.bo.ClearanceStatus;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Posts payment and contra entries into the society journal. Each detail line becomes a journal
 * detail plus a ledger posting: BY lines are debited and TO lines are credited, and each ledger is
 * resolved from the society and the detail's type, dimension, head and sub type ids.
 */
public class AccountServiceImpl implements AccountServiceAPI {

	@Autowired
	private AccountDaoAPI accountDaoAPI;

	@Override
	public void updateBalanceSheetForPaymentEntry(SocietyPaymentEntryBO paymentEntryBO,
			Map<String, Object> requestMap) {
		List<PaymentEntryDetailsBO> paymentEntryDetailsBOByList = (List<PaymentEntryDetailsBO>) requestMap
				.get("journalEntryDetailsBOByList");
		// All four lists must be present in the request map, or the loops throw a
		// NullPointerException. Any list may be empty except the TO list, whose first element is
		// read later; an empty TO list throws IndexOutOfBoundsException after earlier postings
		// have already been made.
		List<PaymentEntryDetailsBO> paymentEntryDetailsBOToList = (List<PaymentEntryDetailsBO>) requestMap
				.get("journalEntryDetailsBOToList");

		List<PaymentEntryDetailsBO> paymentEntryDetailsBOByTaxList = (List<PaymentEntryDetailsBO>) requestMap
				.get("journalEntryDetailsBOByTaxList");
		List<PaymentEntryDetailsBO> paymentEntryDetailsBOToTaxList = (List<PaymentEntryDetailsBO>) requestMap
				.get("journalEntryDetailsBOToTaxList");

		SocietyJournalAccountBO journalAccountBO = null;

		// A stored journal keeps its sequence number and creation date; only the narration, cheque
		// number and total below are refreshed.
		if (paymentEntryBO.getJournalAccountId() != null) {
			journalAccountBO = accountDaoAPI.getSocietyJournalAccountBO(paymentEntryBO.getJournalAccountId());
		} else {
			journalAccountBO = new SocietyJournalAccountBO();
			journalAccountBO.setSocietyBO(paymentEntryBO.getSocietyBO());
			// journal entity type 1: payment entry
			journalAccountBO.setJournalEntityTypeId(1);
			journalAccountBO.setJournalEntityId(paymentEntryBO.getPaymentEntryId());
			journalAccountBO.setSequenceNumber(paymentEntryBO.getSequenceNumber());
			// The display sequence is the same number as text, and a null sequence number throws
			// here.
			journalAccountBO.setDisplaySequenceNumber(paymentEntryBO.getSequenceNumber().toString());
			journalAccountBO.setJournalCreationDate(paymentEntryBO.getPaymentEntryDate());
		}

		journalAccountBO.setNarration(paymentEntryBO.getNarration());
		journalAccountBO.setChequeDDNumber(paymentEntryBO.getChequeDDNumber());
		journalAccountBO.setTotalAmount(paymentEntryBO.getAmount());

		// An existing clearance status is kept, so re-posting a journal never resets it to
		// awaiting. Any non-null cheque number, even an empty one, sets it.
		if (journalAccountBO.getChequeDDNumber() != null && journalAccountBO.getClearanceStatus() == null) {
			journalAccountBO.setClearanceStatus(ClearanceStatus.CLEARANCE_AWAITING_FOR_CLEARANCE);
		}

		// The fiscal year comes from the journal's creation date. For a stored journal that is the
		// stored date, not the payment entry date.
		Integer fiscalYear = CommonUtilImpl.returnFiscalYear(journalAccountBO.getJournalCreationDate());
		// The journal is saved before any detail row references it, and before its id is read back
		// below.
		accountDaoAPI.saveSocietyJournalAccountBO(journalAccountBO);

		// This is the same condition that chose to create the journal, so the payment entry is
		// linked and saved again only on first posting.
		if (paymentEntryBO.getJournalAccountId() == null) {
			paymentEntryBO.setJournalAccountId(journalAccountBO.getSocietyJournalAccountId());
			saveSocietyPaymentEntryBO(paymentEntryBO);
		}

		// Each BY line debits its own ledger with that line's amount.
		for (PaymentEntryDetailsBO paymentEntryDetailsBO : paymentEntryDetailsBOByList) {
			JournalAccountDetailsBO journalDebitAccountBo = new JournalAccountDetailsBO();
			journalDebitAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.BY);
			journalDebitAccountBo.setAmount(paymentEntryDetailsBO.getAmount());
			journalDebitAccountBo.setSocietyJournalAccountBO(journalAccountBO);

			SocietyJournalLedgerManageBO debitSocietyAssetsJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			debitSocietyAssetsJournalLedgerManageBO.setSocietyId(paymentEntryBO.getSocietyBO().getSocietyId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountTypeId(paymentEntryDetailsBO
					.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionTypeId(paymentEntryDetailsBO
					.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionHeadTypeId(paymentEntryDetailsBO
					.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionSubTypeId(paymentEntryDetailsBO
					.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(
					debitSocietyAssetsJournalLedgerManageBO);
			journalDebitAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			accountDaoAPI.saveJournalAccountDetailsBO(journalDebitAccountBo);

			SocietyLedgerAccountBO soceityDebitLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityDebitLedgerAccountBO.setDebitAmount(journalDebitAccountBo.getAmount());
			soceityDebitLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityDebitLedgerAccountBO
					.setSocietyLedgerAccountMappingBO(journalDebitAccountBo.getSocietyLedgerAccountMappingBO());
			updateLedgerAccount(soceityDebitLedgerAccountBO, fiscalYear);
		}

		// BY tax lines are debited like BY lines but are tagged as duties or tax so they can be
		// told apart.
		for (PaymentEntryDetailsBO paymentEntryDetailsBO : paymentEntryDetailsBOByTaxList) {
			JournalAccountDetailsBO journalDebitAccountBo = new JournalAccountDetailsBO();
			journalDebitAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.BY_DUTIES_TAX_TDS);
			journalDebitAccountBo.setAmount(paymentEntryDetailsBO.getAmount());
			journalDebitAccountBo.setSocietyJournalAccountBO(journalAccountBO);

			SocietyJournalLedgerManageBO debitSocietyAssetsJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			debitSocietyAssetsJournalLedgerManageBO.setSocietyId(paymentEntryBO.getSocietyBO().getSocietyId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountTypeId(paymentEntryDetailsBO
					.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionTypeId(paymentEntryDetailsBO
					.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionHeadTypeId(paymentEntryDetailsBO
					.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionSubTypeId(paymentEntryDetailsBO
					.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(
					debitSocietyAssetsJournalLedgerManageBO);
			journalDebitAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			accountDaoAPI.saveJournalAccountDetailsBO(journalDebitAccountBo);

			SocietyLedgerAccountBO soceityDebitLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityDebitLedgerAccountBO.setDebitAmount(journalDebitAccountBo.getAmount());
			soceityDebitLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityDebitLedgerAccountBO
					.setSocietyLedgerAccountMappingBO(journalDebitAccountBo.getSocietyLedgerAccountMappingBO());
			updateLedgerAccount(soceityDebitLedgerAccountBO, fiscalYear);
		}

		// TO tax lines are credited, although the local names say debit.
		for (PaymentEntryDetailsBO paymentEntryDetailsBO : paymentEntryDetailsBOToTaxList) {
			JournalAccountDetailsBO journalDebitAccountBo = new JournalAccountDetailsBO();
			journalDebitAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.TO_DUTIES_TAX_TDS);
			journalDebitAccountBo.setAmount(paymentEntryDetailsBO.getAmount());
			journalDebitAccountBo.setSocietyJournalAccountBO(journalAccountBO);

			SocietyJournalLedgerManageBO debitSocietyAssetsJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			debitSocietyAssetsJournalLedgerManageBO.setSocietyId(paymentEntryBO.getSocietyBO().getSocietyId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountTypeId(paymentEntryDetailsBO
					.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionTypeId(paymentEntryDetailsBO
					.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionHeadTypeId(paymentEntryDetailsBO
					.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionSubTypeId(paymentEntryDetailsBO
					.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(
					debitSocietyAssetsJournalLedgerManageBO);
			journalDebitAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			accountDaoAPI.saveJournalAccountDetailsBO(journalDebitAccountBo);

			SocietyLedgerAccountBO soceityCreditLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityCreditLedgerAccountBO.setCreditAmount(journalDebitAccountBo.getAmount());
			soceityCreditLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityCreditLedgerAccountBO
					.setSocietyLedgerAccountMappingBO(journalDebitAccountBo.getSocietyLedgerAccountMappingBO());
			updateLedgerAccount(soceityCreditLedgerAccountBO, fiscalYear);
		}

		// TO credit entry: the cheque amount goes against the first TO account
		PaymentEntryDetailsBO paymentEntryDetailsBO = paymentEntryDetailsBOToList.get(0);
		// The TO credit posts the cheque amount, not the TO line's own amount. For the journal to
		// balance, the cheque amount must equal debits less TO tax credits. For example, BY 1000
		// plus BY tax 180, less TO tax 100, needs a cheque amount of 1080. Nothing here checks
		// this.
		JournalAccountDetailsBO journalCreditAccountBo = new JournalAccountDetailsBO();
		journalCreditAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.TO);
		journalCreditAccountBo.setAmount(paymentEntryBO.getChequeAmount());
		journalCreditAccountBo.setSocietyJournalAccountBO(journalAccountBO);

		SocietyJournalLedgerManageBO creditJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
		creditJournalLedgerManageBO.setSocietyId(paymentEntryBO.getSocietyBO().getSocietyId());
		creditJournalLedgerManageBO.setAccountTypeId(
				paymentEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
		creditJournalLedgerManageBO.setAccountDimentionTypeId(
				paymentEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
		creditJournalLedgerManageBO
				.setAccountDimentionHeadTypeId(paymentEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
		creditJournalLedgerManageBO.setAccountDimentionSubTypeId(
				paymentEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
		SocietyLedgerAccountMappingBO ledgerPaymentToAccountMappingBO = getSocietyLedgerAccountMappingBO(
				creditJournalLedgerManageBO);
		journalCreditAccountBo.setSocietyLedgerAccountMappingBO(ledgerPaymentToAccountMappingBO);
		accountDaoAPI.saveJournalAccountDetailsBO(journalCreditAccountBo);
		
		
		// A blank cheque number leaves the sub type's last cheque number unchanged. Only the first
		// TO line's sub type is updated, and the object from the request is changed in place
		// before it is saved.
		if(paymentEntryBO.getChequeDDNumber() != null && !paymentEntryBO.getChequeDDNumber().equals("")) {
			AccountLedgerSubTypeBO bankledgerSubTypeBO = paymentEntryDetailsBO.getAccountLedgerSubTypeBO();
			bankledgerSubTypeBO.setLastChequeNumber(paymentEntryBO.getChequeDDNumber());
			accountDaoAPI.saveAccountLedgerSubTypeBO(bankledgerSubTypeBO);
		}
		

		// The TO ledger is credited after the sub type save, with the same cheque amount that was
		// put on the journal detail.
		SocietyLedgerAccountBO soceityCreditLedgerAccountBO = new SocietyLedgerAccountBO();
		soceityCreditLedgerAccountBO.setCreditAmount(journalCreditAccountBo.getAmount());
		soceityCreditLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
		soceityCreditLedgerAccountBO
				.setSocietyLedgerAccountMappingBO(journalCreditAccountBo.getSocietyLedgerAccountMappingBO());
		updateLedgerAccount(soceityCreditLedgerAccountBO, fiscalYear);
	}
	
	
	/**
	 * A contra entry always creates a new journal and never reuses one, and its id is not written
	 * back to the contra entry. Every BY line is debited and every TO line is credited with its
	 * own amount. Both lists may be empty, which saves only the journal header, but neither may be
	 * null.
	 */
	@Override
	public void updateBalanceSheetForContraEntry(SocietyContraEntryBO contraEntryBO,
		List<ContraEntryDetailsBO> contraEntryDetailsBOByList, List<ContraEntryDetailsBO> contraEntryDetailsBOToList) {
		SocietyJournalAccountBO journalAccountBO = new SocietyJournalAccountBO();
		journalAccountBO.setSocietyBO(contraEntryBO.getSocietyBO());
		// journal entity type 5: contra entry
		journalAccountBO.setJournalEntityTypeId(5);
		journalAccountBO.setJournalEntityId(contraEntryBO.getContraEntryId());
		journalAccountBO.setNarration(contraEntryBO.getNarration());
		journalAccountBO.setChequeDDNumber(contraEntryBO.getChequeDDNumber());
		journalAccountBO.setSequenceNumber(contraEntryBO.getSequenceNumber());
		journalAccountBO.setDisplaySequenceNumber(contraEntryBO.getSequenceNumber().toString());
		journalAccountBO.setJournalCreationDate(contraEntryBO.getContraEntryDate());
		journalAccountBO.setTotalAmount(contraEntryBO.getAmount());
		// The journal here is always new, so any non-null cheque number sets it to awaiting
		// clearance.
		if (journalAccountBO.getChequeDDNumber() != null) {
			journalAccountBO.setClearanceStatus(ClearanceStatus.CLEARANCE_AWAITING_FOR_CLEARANCE);
		}

		// The fiscal year is taken from the contra entry date, the date just set as the journal
		// creation date.
		Integer fiscalYear = CommonUtilImpl.returnFiscalYear(journalAccountBO.getJournalCreationDate());
		accountDaoAPI.saveSocietyJournalAccountBO(journalAccountBO);

		for (ContraEntryDetailsBO contraEntryDetailsBO : contraEntryDetailsBOByList) {
			JournalAccountDetailsBO journalDebitAccountBo = new JournalAccountDetailsBO();
			journalDebitAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.BY);
			journalDebitAccountBo.setAmount(contraEntryDetailsBO.getAmount());
			journalDebitAccountBo.setSocietyJournalAccountBO(journalAccountBO);

			SocietyJournalLedgerManageBO debitSocietyAssetsJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			debitSocietyAssetsJournalLedgerManageBO.setSocietyId(contraEntryBO.getSocietyBO().getSocietyId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountTypeId(
					contraEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionTypeId(
					contraEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionHeadTypeId(
					contraEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			debitSocietyAssetsJournalLedgerManageBO
					.setAccountDimentionSubTypeId(contraEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(
					debitSocietyAssetsJournalLedgerManageBO);
			journalDebitAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			accountDaoAPI.saveJournalAccountDetailsBO(journalDebitAccountBo);

			SocietyLedgerAccountBO soceityDebitLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityDebitLedgerAccountBO.setDebitAmount(journalDebitAccountBo.getAmount());
			soceityDebitLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityDebitLedgerAccountBO
					.setSocietyLedgerAccountMappingBO(journalDebitAccountBo.getSocietyLedgerAccountMappingBO());
			updateLedgerAccount(soceityDebitLedgerAccountBO, fiscalYear);
		}

		// Contra TO lines are credited per line, unlike the payment path, which credits one cheque
		// amount against its first TO line.
		for (ContraEntryDetailsBO contraEntryDetailsBO : contraEntryDetailsBOToList) {
			JournalAccountDetailsBO journalCreditAccountBo = new JournalAccountDetailsBO();
			journalCreditAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.TO);
			journalCreditAccountBo.setAmount(contraEntryDetailsBO.getAmount());
			journalCreditAccountBo.setSocietyJournalAccountBO(journalAccountBO);

			SocietyJournalLedgerManageBO creditJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			creditJournalLedgerManageBO.setSocietyId(contraEntryBO.getSocietyBO().getSocietyId());
			creditJournalLedgerManageBO.setAccountTypeId(
					contraEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			creditJournalLedgerManageBO.setAccountDimentionTypeId(
					contraEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			creditJournalLedgerManageBO.setAccountDimentionHeadTypeId(
					contraEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			creditJournalLedgerManageBO
					.setAccountDimentionSubTypeId(contraEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(
					creditJournalLedgerManageBO);
			journalCreditAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			accountDaoAPI.saveJournalAccountDetailsBO(journalCreditAccountBo);

			SocietyLedgerAccountBO soceityCreditLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityCreditLedgerAccountBO.setCreditAmount(journalCreditAccountBo.getAmount());
			soceityCreditLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityCreditLedgerAccountBO
					.setSocietyLedgerAccountMappingBO(journalCreditAccountBo.getSocietyLedgerAccountMappingBO());
			updateLedgerAccount(soceityCreditLedgerAccountBO, fiscalYear);
		}
	}
}
