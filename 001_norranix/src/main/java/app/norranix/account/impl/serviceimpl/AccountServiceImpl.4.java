package app.norranix.account.impl.serviceimpl;

import app.norranix.account.api.dao.AccountDaoAPI;
import app.norranix.account.api.service.AccountServiceAPI;
import app.norranix.account.bo.AccountDimentionType;
import app.norranix.account.bo.AccountLedgerHeadConstants;
import app.norranix.account.bo.AccountType;
import app.norranix.account.bo.DebitNotesEntryDetailsBO;
import app.norranix.account.bo.JournalAccountDetailsBO;
import app.norranix.account.bo.JournalEntryDetailsType;
import app.norranix.account.bo.SocietyDebitNotesEntryBO;
import app.norranix.account.bo.SocietyJournalAccountBO;
import app.norranix.account.bo.SocietyJournalLedgerManageBO;
import app.norranix.account.bo.SocietyLedgerAccountBO;
import app.norranix.account.bo.SocietyLedgerAccountMappingBO;
import app.norranix.bill.bo.ClearanceStatus;
import app.norranix.bill.bo.PropertyBillBO;
import app.norranix.bill.bo.PropertyBillDetailBO;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import app.norranix.society.bo.SocietyBO;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Posts society accounting entries as double-entry journals. Each journal has one header and BY
 * (debit) and TO (credit) detail lines, and every line is also applied to its ledger account for
 * the fiscal year of the journal date.
 */
public class AccountServiceImpl implements AccountServiceAPI {
	
	
	@Autowired
	private AccountDaoAPI accountDaoAPI;

	
	/**
	 * Posts a debit note as one journal: each item of the "by" list becomes a debit line and each
	 * item of the "to" list a credit line. The society, the sequence number and each item's ledger
	 * head and sub-type must be non-null. With both lists empty, only the header is saved.
	 */
	public void updateBalanceSheetForDebitNotesEntry(
			SocietyDebitNotesEntryBO debitNotesEntryBO,
			List<DebitNotesEntryDetailsBO> debitNotesEntryDetailsBOByList,
			List<DebitNotesEntryDetailsBO> debitNotesEntryDetailsBOToList) {
				
		// Main Journal Account Entry
		SocietyJournalAccountBO journalAccountBO = new SocietyJournalAccountBO();
		journalAccountBO.setSocietyBO(debitNotesEntryBO.getSocietyBO());
		// Entity type and entity id together tie this journal back to the debit note it came from.
		journalAccountBO.setJournalEntityTypeId(8);
		journalAccountBO.setJournalEntityId(debitNotesEntryBO.getDebitNotesEntryId());
		journalAccountBO.setNarration(debitNotesEntryBO.getNarration());
		journalAccountBO.setSequenceNumber(debitNotesEntryBO.getSequenceNumber());
		// Calling toString here throws if the debit note has no sequence number.
		journalAccountBO.setDisplaySequenceNumber(debitNotesEntryBO.getSequenceNumber().toString());
		journalAccountBO.setJournalCreationDate(debitNotesEntryBO.getDebitNotesEntryDate());
		journalAccountBO.setTotalAmount(debitNotesEntryBO.getAmount());
		journalAccountBO.setChequeDDNumber(debitNotesEntryBO.getChequeDDNumber());
		// The Boolean is null-checked first because unboxing a null would throw. A cheque return
		// is posted as bounced, cleared on the note's own date.
		if (debitNotesEntryBO.getIsChequeReturnEntry() != null 
				&& debitNotesEntryBO.getIsChequeReturnEntry()) {
			journalAccountBO.setClearanceStatus(ClearanceStatus.CLEARANCE_BOUNCE);
			journalAccountBO.setClearanceDate(debitNotesEntryBO.getDebitNotesEntryDate());
		}
		// This fiscal year is passed to every ledger update below, so all lines of one journal
		// land in the same year.
		Integer fiscalYear = CommonUtilImpl.returnFiscalYear(journalAccountBO.getJournalCreationDate());
		
		// The header is saved before any detail line, because each line and ledger entry refers to
		// it.
		accountDaoAPI.saveSocietyJournalAccountBO(journalAccountBO);
		
		// Journal Debit Account Entry
		for (DebitNotesEntryDetailsBO debitNotesEntryDetailsBO : debitNotesEntryDetailsBOByList) {
			JournalAccountDetailsBO journalDebitAccountBo = new JournalAccountDetailsBO();
			journalDebitAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.BY);
			journalDebitAccountBo.setAmount(debitNotesEntryDetailsBO.getAmount());
			journalDebitAccountBo.setSocietyJournalAccountBO(journalAccountBO);
			
			// Get Ledger Contra by Account
			SocietyJournalLedgerManageBO debitSocietyAssetsJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			debitSocietyAssetsJournalLedgerManageBO.setSocietyId(debitNotesEntryBO.getSocietyBO().getSocietyId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountTypeId(
					debitNotesEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionTypeId(
					debitNotesEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionHeadTypeId(
					debitNotesEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionSubTypeId(
					debitNotesEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
	
			// The ledger account is looked up from society, account type, dimension, head and
			// sub-type, so items with the same five keys post to the same account.
			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(debitSocietyAssetsJournalLedgerManageBO);
			journalDebitAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			
			accountDaoAPI.saveJournalAccountDetailsBO(journalDebitAccountBo);
	
			SocietyLedgerAccountBO soceityDebitLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityDebitLedgerAccountBO.setDebitAmount(journalDebitAccountBo.getAmount());
			// The interest amount belongs to the whole note, so every "by" line gets the full
			// amount, not a share of it. Only positive values are set.
			if (debitNotesEntryBO.getInterestEntryAmount() > 0) {
				soceityDebitLedgerAccountBO.setInterestDebitAmount(debitNotesEntryBO.getInterestEntryAmount());
			}
			soceityDebitLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityDebitLedgerAccountBO.setSocietyLedgerAccountMappingBO(
					journalDebitAccountBo.getSocietyLedgerAccountMappingBO());

			updateLedgerAccount(soceityDebitLedgerAccountBO, fiscalYear);
		}

		
		// Journal Credit Account Entry
		for (DebitNotesEntryDetailsBO debitNotesEntryDetailsBO : debitNotesEntryDetailsBOToList) {
			// Credit lines mirror the debit lines but carry no interest amount.
			JournalAccountDetailsBO journalCreditAccountBo = new JournalAccountDetailsBO();
			journalCreditAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.TO);
			journalCreditAccountBo.setAmount(debitNotesEntryDetailsBO.getAmount());
			journalCreditAccountBo.setSocietyJournalAccountBO(journalAccountBO);
			
			// Get Ledger Contra by Account
			SocietyJournalLedgerManageBO creditJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			creditJournalLedgerManageBO.setSocietyId(debitNotesEntryBO.getSocietyBO().getSocietyId());
			creditJournalLedgerManageBO.setAccountTypeId(
					debitNotesEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			creditJournalLedgerManageBO.setAccountDimentionTypeId(
					debitNotesEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			creditJournalLedgerManageBO.setAccountDimentionHeadTypeId(
					debitNotesEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			creditJournalLedgerManageBO.setAccountDimentionSubTypeId(
					debitNotesEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
	
			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(creditJournalLedgerManageBO);
			journalCreditAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			
			accountDaoAPI.saveJournalAccountDetailsBO(journalCreditAccountBo);
	
			SocietyLedgerAccountBO soceityCreditLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityCreditLedgerAccountBO.setCreditAmount(journalCreditAccountBo.getAmount());
			soceityCreditLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityCreditLedgerAccountBO.setSocietyLedgerAccountMappingBO(
					journalCreditAccountBo.getSocietyLedgerAccountMappingBO());

			updateLedgerAccount(soceityCreditLedgerAccountBO, fiscalYear);			
		}
	}

	/**
	 * Joins the caller's transaction or starts one. A runtime exception rolls back the header and
	 * all lines together.
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public void updateBalanceSheetAfterBillGeneration(
			Long societyId, 
			PropertyBillBO billBO,
			List<PropertyBillDetailBO> propertyBillDetailBOList, 
			String narration) {

		// The bill type must be non-null, because equals is called on it below. Only types 1 and 2
		// get an entity type and an interest/principal split.
		Integer propertyBillType = billBO.getPropertyBillInfoBO().getBillType();
		
		SocietyJournalLedgerManageBO memberSocietyJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
		memberSocietyJournalLedgerManageBO.setSocietyId(societyId);
		memberSocietyJournalLedgerManageBO.setAccountTypeId(AccountType.CAPITAL_ACCOUNT);
		memberSocietyJournalLedgerManageBO.setAccountDimentionTypeId(AccountDimentionType.MEMBER);
		memberSocietyJournalLedgerManageBO.setAccountDimentionHeadTypeId(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_PROPERTY);
		// The debit goes to the member account of the billed property, found through that
		// property's sub-ledger.
		memberSocietyJournalLedgerManageBO.setAccountDimentionSubTypeId(billBO.getPropertyBO().getPropertySubAccountLedgerBO().getAccountLedgerSubTypeId());
		
		// The journal total treats null parts as zero. For example, current period 1000 + interest
		// 50 + IGST 180 gives 1230.
		Double currentPeridBillAmount = 0d;
		
		if (billBO.getCurrentPeriodBillAmount() != null) {
			currentPeridBillAmount += billBO.getCurrentPeriodBillAmount();
		}
		
		if (billBO.getInterestAmount() != null) {
			currentPeridBillAmount += billBO.getInterestAmount();
		}

		if (billBO.getTotalIGST() != null) {
			currentPeridBillAmount += billBO.getTotalIGST();
		}

		SocietyJournalAccountBO journalAccountBO = new SocietyJournalAccountBO();
		// A SocietyBO holding only the id is enough to reference the society from the journal.
		SocietyBO societyBO = new SocietyBO();
		societyBO.setSocietyId(societyId);
		journalAccountBO.setSocietyBO(societyBO);
		
		// Bill type 1 posts as journal entity type 3, bill type 2 as journal entity type 11
		if (propertyBillType.equals(1)) {
			journalAccountBO.setJournalEntityTypeId(3);
		}
		else if (propertyBillType.equals(2)) {
			journalAccountBO.setJournalEntityTypeId(11);
		}
		journalAccountBO.setJournalEntityId(billBO.getPropertybillId());
		journalAccountBO.setNarration(narration);
		journalAccountBO.setSequenceNumber(billBO.getSequenceNumber());
		journalAccountBO.setDisplaySequenceNumber(billBO.getDisplaySequenceNumber());
		journalAccountBO.setTotalAmount(currentPeridBillAmount);
		journalAccountBO.setJournalCreationDate(billBO.getPropertyBillInfoBO().getBillGenerationDate());
		
		accountDaoAPI.saveSocietyJournalAccountBO(journalAccountBO);
		
		Integer fiscalYear = CommonUtilImpl.returnFiscalYear(journalAccountBO.getJournalCreationDate());
		
		JournalAccountDetailsBO journalDebitAccountDetailsBo = new JournalAccountDetailsBO();
		// The whole bill total is debited to the member in a single line.
		journalDebitAccountDetailsBo.setAmount(currentPeridBillAmount);
		journalDebitAccountDetailsBo.setSocietyJournalAccountBO(journalAccountBO);
		journalDebitAccountDetailsBo.setJournalAccountDetailsType(JournalEntryDetailsType.BY);

		SocietyLedgerAccountMappingBO memberLedgerAccount = getSocietyLedgerAccountMappingBO(memberSocietyJournalLedgerManageBO);
		journalDebitAccountDetailsBo.setSocietyLedgerAccountMappingBO(memberLedgerAccount);
		
		accountDaoAPI.saveJournalAccountDetailsBO(journalDebitAccountDetailsBo);
		
		SocietyLedgerAccountBO soceityJournalDebitMemberLedgerAccountBO = new SocietyLedgerAccountBO();
		soceityJournalDebitMemberLedgerAccountBO.setDebitAmount(journalDebitAccountDetailsBo.getAmount());
		soceityJournalDebitMemberLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
		soceityJournalDebitMemberLedgerAccountBO.setSocietyLedgerAccountMappingBO(
				journalDebitAccountDetailsBo.getSocietyLedgerAccountMappingBO());
		// Type 1 bills record the split as interest and arrear debits, type 2 as supplementary
		// interest and supplementary debits. These values are passed through unchecked, so they
		// may be null.
		if (propertyBillType.equals(1)) {
			soceityJournalDebitMemberLedgerAccountBO.setInterestDebitAmount(billBO.getInterestAmount());
			soceityJournalDebitMemberLedgerAccountBO.setArrearDebitAmount(billBO.getCurrentPeriodBillAmount());
		}
		else if (propertyBillType.equals(2)) {
			soceityJournalDebitMemberLedgerAccountBO.setSupplementaryInterestDebitAmount(billBO.getInterestAmount());
			soceityJournalDebitMemberLedgerAccountBO.setSupplementaryDebitAmount(billBO.getCurrentPeriodBillAmount());
		}
		updateLedgerAccount(soceityJournalDebitMemberLedgerAccountBO, fiscalYear);

		for (PropertyBillDetailBO propertyBillDetailBO : propertyBillDetailBOList) {
			// Zero and negative template values are skipped, so they never become credit lines.
			if (propertyBillDetailBO.getBillTemplateFieldValue() > 0) {
				
				JournalAccountDetailsBO journalCreditAccountDetailsBo = new JournalAccountDetailsBO();
				// Debit and credit are equal only when the positive detail values add up to the
				// current period amount. Interest and IGST are credited separately below.
				journalCreditAccountDetailsBo.setAmount(propertyBillDetailBO.getBillTemplateFieldValue());
				journalCreditAccountDetailsBo.setSocietyJournalAccountBO(journalAccountBO);
				journalCreditAccountDetailsBo.setJournalAccountDetailsType(JournalEntryDetailsType.TO);
	
				SocietyJournalLedgerManageBO incomeSocietyJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
				incomeSocietyJournalLedgerManageBO.setSocietyId(societyId);
				incomeSocietyJournalLedgerManageBO.setAccountTypeId(
						propertyBillDetailBO.getAccountLedgerSubTypeBO().getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
				incomeSocietyJournalLedgerManageBO
						.setAccountDimentionTypeId(
								propertyBillDetailBO.getAccountLedgerSubTypeBO().getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
				incomeSocietyJournalLedgerManageBO
						.setAccountDimentionHeadTypeId(
								propertyBillDetailBO.getAccountLedgerSubTypeBO().getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
				incomeSocietyJournalLedgerManageBO.setAccountDimentionSubTypeId(
						propertyBillDetailBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
				SocietyLedgerAccountMappingBO ledgerIncomeAccountMappingBO = getSocietyLedgerAccountMappingBO(incomeSocietyJournalLedgerManageBO);
				journalCreditAccountDetailsBo.setSocietyLedgerAccountMappingBO(ledgerIncomeAccountMappingBO);
				accountDaoAPI.saveJournalAccountDetailsBO(journalCreditAccountDetailsBo);
	
				SocietyLedgerAccountBO soceityCreditToIncomeLedgerAccountBO = new SocietyLedgerAccountBO();
				soceityCreditToIncomeLedgerAccountBO.setCreditAmount(journalCreditAccountDetailsBo.getAmount());
				soceityCreditToIncomeLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
				soceityCreditToIncomeLedgerAccountBO.setSocietyLedgerAccountMappingBO(
						journalCreditAccountDetailsBo.getSocietyLedgerAccountMappingBO());
	
				updateLedgerAccount(soceityCreditToIncomeLedgerAccountBO, fiscalYear);
			}
		}
		
		// Interest is always credited to the fixed bill-interest sub-head under member
		// contribution income, whatever the detail lines hold.
		if (billBO.getInterestAmount() != null && billBO.getInterestAmount() > 0) {
			JournalAccountDetailsBO journalCreditAccountDetailsBo = new JournalAccountDetailsBO();
			journalCreditAccountDetailsBo.setAmount(billBO.getInterestAmount());
			journalCreditAccountDetailsBo.setSocietyJournalAccountBO(journalAccountBO);
			journalCreditAccountDetailsBo.setJournalAccountDetailsType(JournalEntryDetailsType.TO);

			SocietyJournalLedgerManageBO incomeSocietyJournalInterestLedgerManageBO = new SocietyJournalLedgerManageBO();
			incomeSocietyJournalInterestLedgerManageBO.setSocietyId(societyId);
			incomeSocietyJournalInterestLedgerManageBO.setAccountTypeId(AccountType.P_AND_L_ACCOUNT);
			incomeSocietyJournalInterestLedgerManageBO.setAccountDimentionTypeId(AccountDimentionType.INCOME);
			incomeSocietyJournalInterestLedgerManageBO.setAccountDimentionHeadTypeId(AccountLedgerHeadConstants.INCOME_TYPE_HEAD_Member_Contribution);
			incomeSocietyJournalInterestLedgerManageBO.setAccountDimentionSubTypeId(AccountLedgerHeadConstants.INCOME_TYPE_SUB_HEAD_BILL_INTEREST_AMOUNT);
			SocietyLedgerAccountMappingBO ledgerIncomeAccountMappingBO = getSocietyLedgerAccountMappingBO(incomeSocietyJournalInterestLedgerManageBO);
			journalCreditAccountDetailsBo.setSocietyLedgerAccountMappingBO(ledgerIncomeAccountMappingBO);
			accountDaoAPI.saveJournalAccountDetailsBO(journalCreditAccountDetailsBo);

			SocietyLedgerAccountBO soceityCreditToIncomeLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityCreditToIncomeLedgerAccountBO.setCreditAmount(journalCreditAccountDetailsBo.getAmount());
			soceityCreditToIncomeLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityCreditToIncomeLedgerAccountBO.setSocietyLedgerAccountMappingBO(
					journalCreditAccountDetailsBo.getSocietyLedgerAccountMappingBO());

			updateLedgerAccount(soceityCreditToIncomeLedgerAccountBO, fiscalYear);			
		}

		// IGST is credited to the GST duties and taxes head, keeping tax apart from income.
		if (billBO.getTotalIGST() != null && billBO.getTotalIGST() > 0) {
			JournalAccountDetailsBO journalCreditAccountDetailsBo = new JournalAccountDetailsBO();
			journalCreditAccountDetailsBo.setAmount(billBO.getTotalIGST());
			journalCreditAccountDetailsBo.setSocietyJournalAccountBO(journalAccountBO);
			journalCreditAccountDetailsBo.setJournalAccountDetailsType(JournalEntryDetailsType.TO);

			SocietyJournalLedgerManageBO incomeSocietyJournalInterestLedgerManageBO = new SocietyJournalLedgerManageBO();
			incomeSocietyJournalInterestLedgerManageBO.setSocietyId(societyId);
			incomeSocietyJournalInterestLedgerManageBO.setAccountTypeId(AccountType.DUTIES_TAXES_ACCOUNT);
			incomeSocietyJournalInterestLedgerManageBO.setAccountDimentionTypeId(AccountDimentionType.DUTIES_TAXES);
			incomeSocietyJournalInterestLedgerManageBO.setAccountDimentionHeadTypeId(AccountLedgerHeadConstants.TAX_DUTY_HEAD_GST);
			incomeSocietyJournalInterestLedgerManageBO.setAccountDimentionSubTypeId(AccountLedgerHeadConstants.TAX_DUTY_SUB_HEAD_IGST_TAX);
			SocietyLedgerAccountMappingBO ledgerIncomeAccountMappingBO = getSocietyLedgerAccountMappingBO(incomeSocietyJournalInterestLedgerManageBO);
			journalCreditAccountDetailsBo.setSocietyLedgerAccountMappingBO(ledgerIncomeAccountMappingBO);
			accountDaoAPI.saveJournalAccountDetailsBO(journalCreditAccountDetailsBo);

			SocietyLedgerAccountBO soceityCreditToIncomeLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityCreditToIncomeLedgerAccountBO.setCreditAmount(journalCreditAccountDetailsBo.getAmount());
			soceityCreditToIncomeLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityCreditToIncomeLedgerAccountBO.setSocietyLedgerAccountMappingBO(
					journalCreditAccountDetailsBo.getSocietyLedgerAccountMappingBO());

			updateLedgerAccount(soceityCreditToIncomeLedgerAccountBO, fiscalYear);			
		}

	}

	
}
