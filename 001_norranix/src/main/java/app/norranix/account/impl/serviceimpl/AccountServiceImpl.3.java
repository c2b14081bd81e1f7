package app.norranix.account.impl.serviceimpl;

import app.norranix.account.api.dao.AccountDaoAPI;
import app.norranix.account.api.service.AccountServiceAPI;
import app.norranix.account.bo.AccountLedgerHeadConstants;
import app.norranix.account.bo.CreditNotesEntryDetailsBO;
import app.norranix.account.bo.JournalAccountDetailsBO;
import app.norranix.account.bo.JournalEntryDetailsBO;
import app.norranix.account.bo.JournalEntryDetailsType;
import app.norranix.account.bo.SocietyCreditNotesEntryBO;
import app.norranix.account.bo.SocietyJournalAccountBO;
import app.norranix.account.bo.SocietyJournalEntryBO;
import app.norranix.account.bo.SocietyJournalLedgerManageBO;
import app.norranix.account.bo.SocietyLedgerAccountBO;
import app.norranix.account.bo.SocietyLedgerAccountMappingBO;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Posts journal entries and credit notes to the books. Each entry gets one aggregate journal
 * account header, one detail row per BY (debit) and TO (credit) line, and one ledger update per
 * line.
 */
public class AccountServiceImpl implements AccountServiceAPI
{
	@Autowired
	private AccountDaoAPI accountDaoAPI;
	
	/**
	 * All BY lines are posted before any TO line. Each line saves its detail row first, then
	 * updates the ledger with the same mapping and amount.
	 */
	public void updateBalanceSheetForJournalEntry(SocietyJournalEntryBO journalEntryBO, 
			List<JournalEntryDetailsBO> journalEntryDetailsBOByList,
			List<JournalEntryDetailsBO> journalEntryDetailsBOToList)
	{
		//First of all, we will create entries in SocietyJournalAccount Table which actually contains aggregated entries
		SocietyJournalAccountBO journalAccountBO = new SocietyJournalAccountBO();
		journalAccountBO.setSocietyBO(journalEntryBO.getSocietyBO());
		// entity type 6: journal entry
		journalAccountBO.setJournalEntityTypeId(6);
		journalAccountBO.setJournalEntityId(journalEntryBO.getJournalEntryId());
		journalAccountBO.setNarration(journalEntryBO.getNarration());
		journalAccountBO.setSequenceNumber(journalEntryBO.getSequenceNumber());
		// The sequence number must be non-null; toString on null throws before anything is saved.
		journalAccountBO.setDisplaySequenceNumber(journalEntryBO.getSequenceNumber().toString());
		journalAccountBO.setJournalCreationDate(journalEntryBO.getJournalEntryDate());
		journalAccountBO.setTotalAmount(journalEntryBO.getAmount());
		// The fiscal year is worked out once from the entry date, so every ledger update for this
		// entry lands in the same year, however many lines there are.
		Integer fiscalYear = CommonUtilImpl.returnFiscalYear(journalAccountBO.getJournalCreationDate());
		// The header is saved before any detail row, since every detail and ledger row below
		// points to this same object. If both lists are empty, only this header is written.
		accountDaoAPI.saveSocietyJournalAccountBO(journalAccountBO);
		
		//For Each by We will create entries in JournalAccountDetails and find corresponding ledger account and update balance sheet
		for (JournalEntryDetailsBO journalEntryDetailsBO : journalEntryDetailsBOByList) {
			JournalAccountDetailsBO journalDebitAccountBo = new JournalAccountDetailsBO();
			journalDebitAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.BY);
			journalDebitAccountBo.setAmount(journalEntryDetailsBO.getAmount());
			journalDebitAccountBo.setSocietyJournalAccountBO(journalAccountBO);
			SocietyJournalLedgerManageBO debitSocietyAssetsJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			debitSocietyAssetsJournalLedgerManageBO.setSocietyId(journalEntryBO.getSocietyBO().getSocietyId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountTypeId(journalEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionTypeId(journalEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionHeadTypeId(journalEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionSubTypeId(journalEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
			// The mapping is looked up by society id plus the four ids from the line's head master
			// and sub type. Each line needs a non-null head master and sub type, and the entry a
			// non-null society.
			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(debitSocietyAssetsJournalLedgerManageBO);
			// The detail row and the ledger row share this mapping, so both point to the same
			// ledger account.
			journalDebitAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			accountDaoAPI.saveJournalAccountDetailsBO(journalDebitAccountBo);
			SocietyLedgerAccountBO soceityDebitLedgerAccountBO = new SocietyLedgerAccountBO();
			// Only the debit side is set; the ledger row carries the same amount as the saved
			// detail row.
			soceityDebitLedgerAccountBO.setDebitAmount(journalDebitAccountBo.getAmount());
			soceityDebitLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityDebitLedgerAccountBO.setSocietyLedgerAccountMappingBO(journalDebitAccountBo.getSocietyLedgerAccountMappingBO());
			updateLedgerAccount(soceityDebitLedgerAccountBO, fiscalYear);
		}
				
		for (JournalEntryDetailsBO journalEntryDetailsBO : journalEntryDetailsBOToList) {
			JournalAccountDetailsBO journalCreditAccountBo = new JournalAccountDetailsBO();
			journalCreditAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.TO);
			journalCreditAccountBo.setAmount(journalEntryDetailsBO.getAmount());
			journalCreditAccountBo.setSocietyJournalAccountBO(journalAccountBO);
			SocietyJournalLedgerManageBO creditJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			creditJournalLedgerManageBO.setSocietyId(journalEntryBO.getSocietyBO().getSocietyId());
			creditJournalLedgerManageBO.setAccountTypeId(journalEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			creditJournalLedgerManageBO.setAccountDimentionTypeId(journalEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			creditJournalLedgerManageBO.setAccountDimentionHeadTypeId(journalEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			creditJournalLedgerManageBO.setAccountDimentionSubTypeId(journalEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(creditJournalLedgerManageBO);
			journalCreditAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			accountDaoAPI.saveJournalAccountDetailsBO(journalCreditAccountBo);
			SocietyLedgerAccountBO soceityCreditLedgerAccountBO = new SocietyLedgerAccountBO();
			// Only the credit side is set; the amount matches the saved TO detail row.
			soceityCreditLedgerAccountBO.setCreditAmount(journalCreditAccountBo.getAmount());
			soceityCreditLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityCreditLedgerAccountBO.setSocietyLedgerAccountMappingBO(journalCreditAccountBo.getSocietyLedgerAccountMappingBO());
			updateLedgerAccount(soceityCreditLedgerAccountBO, fiscalYear);
		}
	}
	
	/**
	 * This follows the same posting steps as a journal entry, using entity type 7. It also adds
	 * interest amounts to the ledger rows: per line on the debit side, and from the header on the
	 * credit side.
	 */
	public void updateBalanceSheetForCreditNotesEntry(SocietyCreditNotesEntryBO creditNotesEntryBO,
			List<CreditNotesEntryDetailsBO> creditNotesEntryDetailsBOByList,
			List<CreditNotesEntryDetailsBO> creditNotesEntryDetailsBOToList)
	{
		
		//First of all, we will create entries in SocietyJournalAccount Table which actually contains aggregated entries
		SocietyJournalAccountBO journalAccountBO = new SocietyJournalAccountBO();
		journalAccountBO.setSocietyBO(creditNotesEntryBO.getSocietyBO());
		// entity type 7: credit notes entry
		journalAccountBO.setJournalEntityTypeId(7);
		journalAccountBO.setJournalEntityId(creditNotesEntryBO.getCreditNotesEntryId());
		journalAccountBO.setNarration(creditNotesEntryBO.getNarration());
		journalAccountBO.setSequenceNumber(creditNotesEntryBO.getSequenceNumber());
		// The credit note's sequence number must be non-null, or toString throws before the header
		// is saved.
		journalAccountBO.setDisplaySequenceNumber(creditNotesEntryBO.getSequenceNumber().toString());
		journalAccountBO.setJournalCreationDate(creditNotesEntryBO.getCreditNotesEntryDate());
		journalAccountBO.setTotalAmount(creditNotesEntryBO.getAmount());
		// One fiscal year, taken from the credit note date, applies to every line below.
		Integer fiscalYear = CommonUtilImpl.returnFiscalYear(journalAccountBO.getJournalCreationDate());
		accountDaoAPI.saveSocietyJournalAccountBO(journalAccountBO);
		
		//For Each by We will create entries in JournalAccountDetails and find corresponding ledger account and update balance sheet
		for (CreditNotesEntryDetailsBO creditNotesEntryDetailsBO : creditNotesEntryDetailsBOByList) {
			JournalAccountDetailsBO journalDebitAccountBo = new JournalAccountDetailsBO();
			journalDebitAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.BY);
			journalDebitAccountBo.setAmount(creditNotesEntryDetailsBO.getAmount());
			journalDebitAccountBo.setSocietyJournalAccountBO(journalAccountBO);
			SocietyJournalLedgerManageBO debitSocietyAssetsJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			debitSocietyAssetsJournalLedgerManageBO.setSocietyId(creditNotesEntryBO.getSocietyBO().getSocietyId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountTypeId(creditNotesEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionTypeId(creditNotesEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionHeadTypeId(creditNotesEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionSubTypeId(creditNotesEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(debitSocietyAssetsJournalLedgerManageBO);
			journalDebitAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			accountDaoAPI.saveJournalAccountDetailsBO(journalDebitAccountBo);
			SocietyLedgerAccountBO soceityDebitLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityDebitLedgerAccountBO.setDebitAmount(journalDebitAccountBo.getAmount());
			// Only a BY line whose sub type is the bill interest sub head also records its amount
			// as an interest debit, on top of the plain debit amount. The sub type id must be
			// non-null here, or equals throws.
			if(creditNotesEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId().equals(AccountLedgerHeadConstants.INCOME_TYPE_SUB_HEAD_BILL_INTEREST_AMOUNT))
			{
				
					soceityDebitLedgerAccountBO.setInterestDebitAmount(journalDebitAccountBo.getAmount());
					
			}
			soceityDebitLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityDebitLedgerAccountBO.setSocietyLedgerAccountMappingBO(journalDebitAccountBo.getSocietyLedgerAccountMappingBO());
			// The ledger row for a bill interest line carries both the debit and the interest
			// debit amount.
			updateLedgerAccount(soceityDebitLedgerAccountBO, fiscalYear);
		}
		for (CreditNotesEntryDetailsBO creditNotesEntryDetailsBO : creditNotesEntryDetailsBOToList) {
			JournalAccountDetailsBO journalCreditAccountBo = new JournalAccountDetailsBO();
			journalCreditAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.TO);
			journalCreditAccountBo.setAmount(creditNotesEntryDetailsBO.getAmount());
			journalCreditAccountBo.setSocietyJournalAccountBO(journalAccountBO);
			SocietyJournalLedgerManageBO creditJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			creditJournalLedgerManageBO.setSocietyId(creditNotesEntryBO.getSocietyBO().getSocietyId());
			creditJournalLedgerManageBO.setAccountTypeId(creditNotesEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			creditJournalLedgerManageBO.setAccountDimentionTypeId(creditNotesEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			creditJournalLedgerManageBO.setAccountDimentionHeadTypeId(creditNotesEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			creditJournalLedgerManageBO.setAccountDimentionSubTypeId(creditNotesEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(creditJournalLedgerManageBO);
			journalCreditAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			accountDaoAPI.saveJournalAccountDetailsBO(journalCreditAccountBo);
			SocietyLedgerAccountBO soceityCreditLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityCreditLedgerAccountBO.setCreditAmount(journalCreditAccountBo.getAmount());
			// The interest credit comes from the credit note header, not from this line, so every
			// TO line gets the same header interest amount. A zero or negative amount leaves
			// interest credit unset.
			if(creditNotesEntryBO.getInterestEntryAmount()>0)
			{
				soceityCreditLedgerAccountBO.setInterestCreditAmount(creditNotesEntryBO.getInterestEntryAmount());
			}
			soceityCreditLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityCreditLedgerAccountBO.setSocietyLedgerAccountMappingBO(journalCreditAccountBo.getSocietyLedgerAccountMappingBO());
			updateLedgerAccount(soceityCreditLedgerAccountBO, fiscalYear);
		}
	}
}
