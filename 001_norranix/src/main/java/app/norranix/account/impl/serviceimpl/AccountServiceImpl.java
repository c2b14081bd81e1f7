package app.norranix.account.impl.serviceimpl;

import app.norranix.account.api.dao.AccountDaoAPI;
import app.norranix.account.api.service.AccountServiceAPI;
import app.norranix.account.bo.AccountDimentionType;
import app.norranix.account.bo.AccountLedgerHeadConstants;
import app.norranix.account.bo.AccountType;
import app.norranix.account.bo.JournalAccountDetailsBO;
import app.norranix.account.bo.JournalEntryDetailsType;
import app.norranix.account.bo.ReceiptEntryDetailsBO;
import app.norranix.account.bo.SocietyJournalAccountBO;
import app.norranix.account.bo.SocietyJournalLedgerManageBO;
import app.norranix.account.bo.SocietyLedgerAccountBO;
import app.norranix.account.bo.SocietyLedgerAccountMappingBO;
import app.norranix.account.bo.SocietyReceiptEntryBO;
import app.norranix.bill.bo.ClearanceStatus;
import app.norranix.common.api.dao.CommonDaoAPI;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import app.norranix.incometax.api.dao.IncomeTaxDaoAPI;
import app.norranix.society.api.dao.SocietyDaoAPI;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Maintains journal accounts, their detail rows and ledger entries, and keeps the per-year closing
 * amounts of ledger mappings in step with them.
 */
public class AccountServiceImpl implements AccountServiceAPI {

	@Autowired
	private AccountDaoAPI accountDaoAPI;
	
	@Autowired
	private CommonDaoAPI commonDaoAPI;
	
	@Autowired
	private SocietyDaoAPI societyDaoAPI;
	
	@Autowired
	private IncomeTaxDaoAPI incomeTaxDaoAPI;
	
	@Override
	@Transactional(propagation=Propagation.REQUIRED)
	public void removeLedgers(Long societyId, Integer journalEntityType, Long journalEntityId,
			List<Integer> clearanceStatus, Integer fiscalYear) {

		// Only journal accounts whose clearance status is in the given list are removed.
		List<SocietyJournalAccountBO> journalAccountBOList = accountDaoAPI.getSocietyJournalAccountBOList(journalEntityType, journalEntityId, clearanceStatus);
		
		removeLedgers(societyId, journalAccountBOList, fiscalYear);
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED)
	public void removeLedgers(Long societyId, Integer journalEntityType, Long journalEntityId, Integer fiscalYear) {

		// Removes every journal account of the entity, whatever its clearance status.
		List<SocietyJournalAccountBO> journalAccountBOList = accountDaoAPI.getSocietyJournalAccountBOList(journalEntityType, journalEntityId);
		
		removeLedgers(societyId, journalAccountBOList, fiscalYear);
	}
	
	/**
	 * Reverses the posting of the given journal accounts. A null or empty list does nothing.
	 * Details and ledger entries are both loaded before anything is deleted, and each step relies
	 * on the one before it.
	 */
	public void removeLedgers(Long societyId, List<SocietyJournalAccountBO> journalAccountBOList, Integer fiscalYear) {
		
		List<JournalAccountDetailsBO> journalAccountDetailsBOList = null;
		List<SocietyLedgerAccountBO> ledgerAccountBOList = null;

		if (journalAccountBOList != null
				&& journalAccountBOList.size() > 0) {

			journalAccountDetailsBOList = accountDaoAPI.getSocietyJournalAccountDetailsBOList(journalAccountBOList);
			ledgerAccountBOList = accountDaoAPI.getLedgerEntryAccountBOList(
					journalAccountBOList);

			for (SocietyLedgerAccountBO societyLedgerAccountBO : ledgerAccountBOList) {

				accountDaoAPI.deleteLedgerEntryAccountBO(societyLedgerAccountBO);

				// Recomputes the closing amount of the mapping that the deleted entry pointed to,
				// once per deleted entry. Several entries on the same mapping cause repeated
				// recomputation.
				manageLedgerMappingClosingAmount(societyLedgerAccountBO
						.getSocietyLedgerAccountMappingBO(), fiscalYear);
			}
			
			SocietyJournalLedgerManageBO profitLossSocietyJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			profitLossSocietyJournalLedgerManageBO.setSocietyId(societyId);
			profitLossSocietyJournalLedgerManageBO.setAccountTypeId(AccountType.CAPITAL_ACCOUNT);
			profitLossSocietyJournalLedgerManageBO.setAccountDimentionTypeId(AccountDimentionType.P_AND_L);
			profitLossSocietyJournalLedgerManageBO.setAccountDimentionHeadTypeId(AccountLedgerHeadConstants.INCOME_EXPENCE_HEAD_P_AND_L);
			profitLossSocietyJournalLedgerManageBO.setAccountDimentionSubTypeId(AccountLedgerHeadConstants.INCOME_EXPENCE_SUB_HEAD_P_AND_L_SURPLUS_DEFICIT);
			
			// Runs only after every ledger entry has been deleted, so the surplus/deficit
			// recalculation happens after all removals. The lookup key is fixed to the
			// capital-account P&L surplus/deficit head for this society.
			SocietyLedgerAccountMappingBO societyProfitLossLedgerAccountMappingBO = this.getSocietyLedgerAccountMappingBO(profitLossSocietyJournalLedgerManageBO);
			updateLedgerProfitAndLossClosingAmount(societyProfitLossLedgerAccountMappingBO, fiscalYear);

			for (JournalAccountDetailsBO societyJournalAccountDetailsBO : journalAccountDetailsBOList) {

				accountDaoAPI.deleteJournalAccountDetailisBO(
						societyJournalAccountDetailsBO);
			}
			
			// Journal accounts of entity types 2 and 1 and bounced ones are kept
			for (SocietyJournalAccountBO societyJournalAccountBO : journalAccountBOList) {

				// A null clearance status counts as not bounced, so such an account is deleted
				// unless its entity type is 1 or 2.
				if (!societyJournalAccountBO.getJournalEntityTypeId().equals(2)
					&& !societyJournalAccountBO.getJournalEntityTypeId().equals(1)
					&& (societyJournalAccountBO.getClearanceStatus() == null
							|| !societyJournalAccountBO.getClearanceStatus().equals(ClearanceStatus.CLEARANCE_BOUNCE)))
					accountDaoAPI.deleteSocietyJournalAccountBO(societyJournalAccountBO);
			}
		}
	}
	
	/**
	 * Posts one receipt as a journal account plus its details and ledger entries. requestMap must
	 * hold all four lists under these keys. A missing key gives null, and the loop over it throws
	 * NullPointerException. The casts are unchecked, so a wrong element type fails only inside the
	 * loops.
	 */
	public void updateBalanceSheetForReceiptEntry(SocietyReceiptEntryBO receiptEntryBO, Map<String, Object> requestMap){
		List<ReceiptEntryDetailsBO> receiptEntryDetailsBOByList = (List<ReceiptEntryDetailsBO>) requestMap.get("journalEntryDetailsBOByList");
		List<ReceiptEntryDetailsBO> receiptEntryDetailsBOToList = (List<ReceiptEntryDetailsBO>) requestMap.get("journalEntryDetailsBOToList");
		List<ReceiptEntryDetailsBO> receiptEntryDetailsBOByTaxList = (List<ReceiptEntryDetailsBO>) requestMap.get("journalEntryDetailsBOByTaxList");
		List<ReceiptEntryDetailsBO> receiptEntryDetailsBOToTaxList = (List<ReceiptEntryDetailsBO>) requestMap.get("journalEntryDetailsBOToTaxList");
		
		SocietyJournalAccountBO journalAccountBO = null;
		
		// A receipt already linked to a journal account reuses it. Otherwise a new one is built
		// with entity type 2, which removeLedgers never deletes.
		if(receiptEntryBO.getJournalAccountId() != null)
			journalAccountBO = accountDaoAPI.getSocietyJournalAccountBO(receiptEntryBO.getJournalAccountId());
		else {
			journalAccountBO = new SocietyJournalAccountBO();
			journalAccountBO.setSocietyBO(receiptEntryBO.getSocietyBO());
			journalAccountBO.setJournalEntityTypeId(2);
			journalAccountBO.setJournalEntityId(receiptEntryBO.getReceiptEntryId());
			
			journalAccountBO.setSequenceNumber(receiptEntryBO.getSequenceNumber());
			
			// The sequence number must be non-null here, or toString throws.
			journalAccountBO.setDisplaySequenceNumber(receiptEntryBO.getSequenceNumber().toString());
			journalAccountBO.setJournalCreationDate(receiptEntryBO.getReceiptEntryDate());
		}
		
		// These three fields are refreshed on both paths, so edits to the receipt reach an
		// existing journal account.
		journalAccountBO.setTotalAmount(receiptEntryBO.getAmount());
		journalAccountBO.setChequeDDNumber(receiptEntryBO.getChequeDDNumber());
		journalAccountBO.setNarration(receiptEntryBO.getNarration());
		
		// Sets awaiting-clearance only when there is a cheque/DD number and no status yet. An
		// existing status, such as a bounce, is left as it is.
		if(journalAccountBO.getChequeDDNumber() != null
				&& journalAccountBO.getClearanceStatus() == null)
			journalAccountBO.setClearanceStatus(ClearanceStatus.CLEARANCE_AWAITING_FOR_CLEARANCE);
		
		// For a reused account this is the stored creation date, not the receipt's current date.
		// All ledger updates below use this year.
		Integer fiscalYear = CommonUtilImpl.returnFiscalYear(journalAccountBO.getJournalCreationDate());
		
		// Saved before the detail rows, which reference this object, and before its id is copied
		// onto the receipt.
		accountDaoAPI.saveSocietyJournalAccountBO(journalAccountBO);
		
		// Only a newly created journal account is linked back, which saves the receipt a second
		// time.
		if(receiptEntryBO.getJournalAccountId() == null
				){
			receiptEntryBO.setJournalAccountId(journalAccountBO.getSocietyJournalAccountId());
			saveSocietyReceiptEntryBO(receiptEntryBO);
		}
		
		// Each BY line yields one BY detail row and one debit ledger entry of the same amount.
		for (ReceiptEntryDetailsBO receiptEntryDetailsBO : receiptEntryDetailsBOByList) {
			
			JournalAccountDetailsBO journalDebitAccountBo = new JournalAccountDetailsBO();
			journalDebitAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.BY);
			journalDebitAccountBo.setAmount(receiptEntryDetailsBO.getAmount());
			journalDebitAccountBo.setSocietyJournalAccountBO(journalAccountBO);

			/********** Receipt Entry By**************************/
			SocietyJournalLedgerManageBO debitSocietyAssetsJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			// The receipt's society must be non-null. Every mapping lookup below is scoped to this
			// society.
			debitSocietyAssetsJournalLedgerManageBO.setSocietyId(receiptEntryBO.getSocietyBO().getSocietyId());
			debitSocietyAssetsJournalLedgerManageBO
					.setAccountTypeId(receiptEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			debitSocietyAssetsJournalLedgerManageBO
					.setAccountDimentionTypeId(receiptEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionHeadTypeId(receiptEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionSubTypeId(receiptEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
			// The mapping is chosen by account type, dimension type, head and sub-type taken from
			// the detail line. Both the head master and the sub-type must be non-null.
			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(
					debitSocietyAssetsJournalLedgerManageBO);

			// Journal Account Details By
			journalDebitAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			accountDaoAPI.saveJournalAccountDetailsBO(journalDebitAccountBo);

			// Debit Entry for Ledger Account
			SocietyLedgerAccountBO soceityDebitLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityDebitLedgerAccountBO.setDebitAmount(journalDebitAccountBo.getAmount());
			soceityDebitLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityDebitLedgerAccountBO.setSocietyLedgerAccountMappingBO(journalDebitAccountBo.getSocietyLedgerAccountMappingBO());

			// Applies the debit to the mapping's balance for the fiscal year taken from the
			// journal date.
			updateLedgerAccount(soceityDebitLedgerAccountBO, fiscalYear);
		}
		
		
		// Each TO line yields one TO detail row and one credit ledger entry.
		for (ReceiptEntryDetailsBO receiptEntryDetailsBO : receiptEntryDetailsBOToList) {
			/********** Receipt Entry To**************************/
			JournalAccountDetailsBO journalCreditAccountBo = new JournalAccountDetailsBO();
			journalCreditAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.TO);
			journalCreditAccountBo.setAmount(receiptEntryDetailsBO.getAmount());
			journalCreditAccountBo.setSocietyJournalAccountBO(journalAccountBO);

			SocietyJournalLedgerManageBO creditJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			creditJournalLedgerManageBO.setSocietyId(receiptEntryBO.getSocietyBO().getSocietyId());
			creditJournalLedgerManageBO.setAccountTypeId(receiptEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			creditJournalLedgerManageBO.setAccountDimentionTypeId(receiptEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			creditJournalLedgerManageBO.setAccountDimentionHeadTypeId(receiptEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			creditJournalLedgerManageBO.setAccountDimentionSubTypeId(receiptEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());

			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(
					creditJournalLedgerManageBO);

			// Journal Account Details To
			journalCreditAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			accountDaoAPI.saveJournalAccountDetailsBO(journalCreditAccountBo);

			// Credit Entry for Ledger Account
			SocietyLedgerAccountBO soceityCreditLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityCreditLedgerAccountBO.setCreditAmount(journalCreditAccountBo.getAmount());
			soceityCreditLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityCreditLedgerAccountBO.setSocietyLedgerAccountMappingBO(journalCreditAccountBo.getSocietyLedgerAccountMappingBO());

			updateLedgerAccount(soceityCreditLedgerAccountBO, fiscalYear);
		}
		
		
		// Tax lines on the BY side are stored as BY_DUTIES_TAX_TDS and posted as debits.
		for (ReceiptEntryDetailsBO receiptEntryDetailsBO : receiptEntryDetailsBOByTaxList) {
			/********** Receipt Entry By Tax**************************/
			JournalAccountDetailsBO journalDebitAccountBo = new JournalAccountDetailsBO();
			journalDebitAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.BY_DUTIES_TAX_TDS);
			journalDebitAccountBo.setAmount(receiptEntryDetailsBO.getAmount());
			journalDebitAccountBo.setSocietyJournalAccountBO(journalAccountBO);

			SocietyJournalLedgerManageBO debitSocietyAssetsJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			debitSocietyAssetsJournalLedgerManageBO.setSocietyId(receiptEntryBO.getSocietyBO().getSocietyId());
			debitSocietyAssetsJournalLedgerManageBO
					.setAccountTypeId(receiptEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			debitSocietyAssetsJournalLedgerManageBO
					.setAccountDimentionTypeId(receiptEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionHeadTypeId(receiptEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionSubTypeId(receiptEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(
					debitSocietyAssetsJournalLedgerManageBO);

			// Journal Account Details By
			journalDebitAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			accountDaoAPI.saveJournalAccountDetailsBO(journalDebitAccountBo);

			// Debit Entry for Ledger Account
			SocietyLedgerAccountBO soceityDebitLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityDebitLedgerAccountBO.setDebitAmount(journalDebitAccountBo.getAmount());
			soceityDebitLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityDebitLedgerAccountBO.setSocietyLedgerAccountMappingBO(journalDebitAccountBo.getSocietyLedgerAccountMappingBO());

			updateLedgerAccount(soceityDebitLedgerAccountBO, fiscalYear);
		}
		
		// Tax lines on the TO side are stored as TO_DUTIES_TAX_TDS and posted as credits, even
		// though the local names say debit.
		for (ReceiptEntryDetailsBO receiptEntryDetailsBO : receiptEntryDetailsBOToTaxList) {
			
			JournalAccountDetailsBO journalDebitAccountBo = new JournalAccountDetailsBO();
			journalDebitAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.TO_DUTIES_TAX_TDS);
			journalDebitAccountBo.setAmount(receiptEntryDetailsBO.getAmount());
			journalDebitAccountBo.setSocietyJournalAccountBO(journalAccountBO);

			/********** Receipt Entry To Tax**************************/
			SocietyJournalLedgerManageBO debitSocietyAssetsJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			debitSocietyAssetsJournalLedgerManageBO.setSocietyId(receiptEntryBO.getSocietyBO().getSocietyId());
			debitSocietyAssetsJournalLedgerManageBO
					.setAccountTypeId(receiptEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			debitSocietyAssetsJournalLedgerManageBO
					.setAccountDimentionTypeId(receiptEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionHeadTypeId(receiptEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionSubTypeId(receiptEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(
					debitSocietyAssetsJournalLedgerManageBO);

			// Journal Account Details To
			journalDebitAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			
			accountDaoAPI.saveJournalAccountDetailsBO(journalDebitAccountBo);

			// Credit Entry for Ledger Account
			SocietyLedgerAccountBO soceityCreditLedgerAccountBO = new SocietyLedgerAccountBO();
			// Posts a credit; the amount is the same as the TO_DUTIES_TAX_TDS detail row.
			soceityCreditLedgerAccountBO.setCreditAmount(journalDebitAccountBo.getAmount());
			soceityCreditLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityCreditLedgerAccountBO.setSocietyLedgerAccountMappingBO(journalDebitAccountBo.getSocietyLedgerAccountMappingBO());

			updateLedgerAccount(soceityCreditLedgerAccountBO, fiscalYear);
		}
	}
}
