package app.norranix.account.impl.serviceimpl;

import app.norranix.account.api.dao.AccountDaoAPI;
import app.norranix.account.api.service.AccountServiceAPI;
import app.norranix.account.bo.AccountDimentionType;
import app.norranix.account.bo.AccountLedgerHeadConstants;
import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.AccountType;
import app.norranix.account.bo.JournalAccountDetailsBO;
import app.norranix.account.bo.JournalEntryDetailsType;
import app.norranix.account.bo.LedgerOpeningClosingAmountBO;
import app.norranix.account.bo.SocietyJournalAccountBO;
import app.norranix.account.bo.SocietyJournalLedgerManageBO;
import app.norranix.account.bo.SocietyLedgerAccountBO;
import app.norranix.account.bo.SocietyLedgerAccountMappingBO;
import app.norranix.bill.bo.ClearanceStatus;
import app.norranix.bill.bo.PropertyPaymentDetailsBO;
import app.norranix.bill.bo.SocietyPropertyPaymentBO;
import app.norranix.common.bo.PaymentModeBOType;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import app.norranix.society.bo.SocietyBO;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Posts bill payments and ledger openings into society journals and ledgers. Public methods use
 * REQUIRED propagation, so nested calls join one transaction and a runtime failure rolls back
 * every save made in it.
 */
public class AccountServiceImpl implements AccountServiceAPI{

	@Autowired
    private AccountDaoAPI accountDaoAPI;	

	
	@Override
	@Transactional( propagation = Propagation.REQUIRED )
	public void updateBalanceSheetAfterBillPayment(Long societyId, SocietyPropertyPaymentBO propertyPaymentBO, List<PropertyPaymentDetailsBO> propertyPaymentDetailsBOToList) {
		
		SocietyJournalAccountBO  journalAccountBO = new SocietyJournalAccountBO();
		
		SocietyJournalLedgerManageBO  assetsSocietyJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
		assetsSocietyJournalLedgerManageBO.setSocietyId(societyId);
		assetsSocietyJournalLedgerManageBO.setAccountTypeId(AccountType.CAPITAL_ACCOUNT);
		assetsSocietyJournalLedgerManageBO.setAccountDimentionTypeId(AccountDimentionType.ASSETS);
		
		// Cash and net-banking receipts go to cash in hand and count as cleared. Every other mode
		// is posted to bank balance and waits for clearance. A null payment mode throws here.
		if(propertyPaymentBO.getPaymentMode().equals(PaymentModeBOType.CASH) || propertyPaymentBO.getPaymentMode().equals(PaymentModeBOType.NET_BANKING)){
			
			assetsSocietyJournalLedgerManageBO.setAccountDimentionHeadTypeId(AccountLedgerHeadConstants.ASSETS_HEAD_Cash_In_Hand);
			journalAccountBO.setClearanceStatus(ClearanceStatus.CLEARANCE_OK);
		}else{
			
			assetsSocietyJournalLedgerManageBO.setAccountDimentionHeadTypeId(AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance);
			journalAccountBO.setClearanceStatus(ClearanceStatus.CLEARANCE_AWAITING_FOR_CLEARANCE);
		}
		
		// A null cheque/DD number leaves the journal's field unset.
		if(propertyPaymentBO.getChequeOrDDNumber() != null)
			journalAccountBO.setChequeDDNumber(propertyPaymentBO.getChequeOrDDNumber());

		assetsSocietyJournalLedgerManageBO.setAccountDimentionSubTypeId(propertyPaymentBO.getIncomeToSocietyAssetsBO().getAccountLedgerSubTypeId());
		
		
		SocietyBO societyBO = new SocietyBO();
		societyBO.setSocietyId(societyId);
		journalAccountBO.setSocietyBO(societyBO);
		
		// Together with the payment id, this type id forms the key that
		// prepareDebitNoteRequestMapForChequeReturn later uses to find this journal.
		journalAccountBO.setJournalEntityTypeId(4);
		journalAccountBO.setJournalEntityId(propertyPaymentBO.getSocietyPropertyPaymentId());
		journalAccountBO.setNarration(propertyPaymentBO.getNarration());
		journalAccountBO.setSequenceNumber(propertyPaymentBO.getSequenceNumber());
		journalAccountBO.setDisplaySequenceNumber(propertyPaymentBO.getDisplaySequenceNumber());
		journalAccountBO.setTotalAmount(propertyPaymentBO.getTotalPaymentAmount());
		journalAccountBO.setJournalCreationDate(propertyPaymentBO.getPaymentDate());
		
		// The journal header is saved first because every detail and ledger entry below references
		// it. Its creation date, the payment date, fixes the fiscal year for all postings.
		accountDaoAPI.saveSocietyJournalAccountBO(journalAccountBO);

		Integer fiscalYear = CommonUtilImpl.returnFiscalYear(journalAccountBO.getJournalCreationDate());

		JournalAccountDetailsBO journalAccountDebitToAssetsAccountBo = new JournalAccountDetailsBO();
		journalAccountDebitToAssetsAccountBo.setAmount(propertyPaymentBO.getTotalPaymentAmount());
		journalAccountDebitToAssetsAccountBo.setSocietyJournalAccountBO(journalAccountBO);
		// Looking up the asset ledger creates its mapping on first use for this society and
		// sub-type.
		SocietyLedgerAccountMappingBO assetsLedgerAccount  = getSocietyLedgerAccountMappingBO(assetsSocietyJournalLedgerManageBO);
		journalAccountDebitToAssetsAccountBo.setSocietyLedgerAccountMappingBO(assetsLedgerAccount);
		journalAccountDebitToAssetsAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.BY);
		accountDaoAPI.saveJournalAccountDetailsBO(journalAccountDebitToAssetsAccountBo);
		
		SocietyLedgerAccountBO soceityJournalDebitAssetsLedgerAccountBO = new SocietyLedgerAccountBO();
		soceityJournalDebitAssetsLedgerAccountBO.setDebitAmount(journalAccountDebitToAssetsAccountBo.getAmount());
		soceityJournalDebitAssetsLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
		soceityJournalDebitAssetsLedgerAccountBO.setSocietyLedgerAccountMappingBO(journalAccountDebitToAssetsAccountBo.getSocietyLedgerAccountMappingBO());
		updateLedgerAccount(soceityJournalDebitAssetsLedgerAccountBO, fiscalYear);
		
		// Each paid property gets its own credit line against its member ledger. With an empty
		// list only the asset debit is posted.
		for(PropertyPaymentDetailsBO propertyPaymentDetailsBO: propertyPaymentDetailsBOToList){
			
			SocietyJournalLedgerManageBO  memberSocietyJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			memberSocietyJournalLedgerManageBO.setSocietyId(societyId);
			memberSocietyJournalLedgerManageBO.setAccountTypeId(AccountType.CAPITAL_ACCOUNT);
			memberSocietyJournalLedgerManageBO.setAccountDimentionTypeId(AccountDimentionType.MEMBER);
			memberSocietyJournalLedgerManageBO.setAccountDimentionHeadTypeId(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_PROPERTY);
			memberSocietyJournalLedgerManageBO.setAccountDimentionSubTypeId(propertyPaymentDetailsBO.getSocietyPropertyBO().getPropertySubAccountLedgerBO().getAccountLedgerSubTypeId());
			
			AccountLedgerSubTypeBO memberledgerSubTypeBO = propertyPaymentDetailsBO.getSocietyPropertyBO().getPropertySubAccountLedgerBO();
			// Bank name and cheque number overwrite the member sub-type only when non-empty, so
			// earlier stored values survive cash payments. The sub-type is saved for each detail
			// either way.
			if(propertyPaymentBO.getPaymentFromBankName() != null && !propertyPaymentBO.getPaymentFromBankName().equals(""))
				memberledgerSubTypeBO.setMemberBankName(propertyPaymentBO.getPaymentFromBankName());
			if(propertyPaymentBO.getChequeOrDDNumber() != null && !propertyPaymentBO.getChequeOrDDNumber().equals(""))
				memberledgerSubTypeBO.setLastChequeNumber(propertyPaymentBO.getChequeOrDDNumber());
			accountDaoAPI.saveAccountLedgerSubTypeBO(memberledgerSubTypeBO);
			
			JournalAccountDetailsBO journalCreditToMemberAccountBo = new JournalAccountDetailsBO();
			// The member credit is the sum of all four components, e.g. 1000 payment + 0
			// supplementary interest + 200 arrear + 50 interest = 1250. Each getter must be
			// non-null, or the unboxing throws.
			journalCreditToMemberAccountBo.setAmount(propertyPaymentDetailsBO.getPaymentAmount()+ propertyPaymentDetailsBO.getSupplementaryPaymentInterestAmount() + propertyPaymentDetailsBO.getPaymentArrearAmount() + propertyPaymentDetailsBO.getPaymentInterestAmount() );
			journalCreditToMemberAccountBo.setSocietyJournalAccountBO(journalAccountBO);
			journalCreditToMemberAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.TO);

			SocietyLedgerAccountMappingBO ledgerMemberAccountMappingBO  = getSocietyLedgerAccountMappingBO(memberSocietyJournalLedgerManageBO);
			journalCreditToMemberAccountBo.setSocietyLedgerAccountMappingBO(ledgerMemberAccountMappingBO);
			accountDaoAPI.saveJournalAccountDetailsBO(journalCreditToMemberAccountBo);	
			
			Double interestCreditAmount = null;
			Double arrearCreditAmount = null;
			Double supplementaryCreditAmount = null;
			Double supplementaryIntCreditAmount = null;
			
			// Each breakdown amount is passed on only when it is greater than zero. A zero or
			// negative component stays null, while the credit total above still includes it.
			if(propertyPaymentDetailsBO.getPaymentInterestAmount() > 0){
				interestCreditAmount = propertyPaymentDetailsBO.getPaymentInterestAmount();
			}
			if(propertyPaymentDetailsBO.getPaymentArrearAmount() > 0){
				arrearCreditAmount = propertyPaymentDetailsBO.getPaymentArrearAmount();
			}
			if(propertyPaymentDetailsBO.getPaymentAmount() > 0){
				supplementaryCreditAmount = propertyPaymentDetailsBO.getPaymentAmount();
			}
			if(propertyPaymentDetailsBO.getSupplementaryPaymentInterestAmount() > 0){
				supplementaryIntCreditAmount = propertyPaymentDetailsBO.getSupplementaryPaymentInterestAmount();
			}
			
			SocietyLedgerAccountBO soceityCreditToMemberLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityCreditToMemberLedgerAccountBO.setCreditAmount(journalCreditToMemberAccountBo.getAmount());
			soceityCreditToMemberLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityCreditToMemberLedgerAccountBO.setSocietyLedgerAccountMappingBO(journalCreditToMemberAccountBo.getSocietyLedgerAccountMappingBO());
			soceityCreditToMemberLedgerAccountBO.setInterestCreditAmount(interestCreditAmount);
			soceityCreditToMemberLedgerAccountBO.setArrearCreditAmount(arrearCreditAmount);
			soceityCreditToMemberLedgerAccountBO.setSupplementaryCreditAmount(supplementaryCreditAmount);
			soceityCreditToMemberLedgerAccountBO.setSupplementaryInterestCreditAmount(supplementaryIntCreditAmount);
			updateLedgerAccount(soceityCreditToMemberLedgerAccountBO, fiscalYear);	
		}
	}	
	/*
	 * Builds the debit note request parameters from the ledger entries of a particular cheque return transaction
	*/
	@Override
	@Transactional( propagation = Propagation.REQUIRED )
	public void prepareDebitNoteRequestMapForChequeReturn(Long societyId, SocietyJournalAccountBO journalAccountBO, Double penalty, Map<String, Object> requestMap) {
		
		// The lookup key is the journal entity type and id, the same pair written when a bill
		// payment is posted.
		List<SocietyJournalAccountBO> journalAccountBOList = accountDaoAPI.getSocietyJournalAccountBOList(journalAccountBO.getJournalEntityTypeId(), journalAccountBO.getJournalEntityId());
		List<JournalAccountDetailsBO> journalAccountDetailsBOList = accountDaoAPI.getSocietyJournalAccountDetailsBOList(journalAccountBOList);
		Map<String, String[]> debitNotesReuestMap = new HashMap<String, String[]>();
		Integer byCount = 0;
		Integer toCount = 0;
		Double byTotal = 0d;
		Double toTotal = 0d;
		
		for(JournalAccountDetailsBO journalAccountDetailsBO : journalAccountDetailsBOList){
			
			// Journal sides are swapped here: original TO details become the debit note's "By"
			// rows and BY details become its "To" rows, so the note mirrors the recorded payment.
			if(journalAccountDetailsBO.getJournalAccountDetailsType().equals(JournalEntryDetailsType.TO)){
				
				byCount++;
				byTotal += journalAccountDetailsBO.getAmount();
				// Row keys are 1-based because the counter is incremented before use; two TO
				// details give keys ending 1 and 2 and a By counter of "2".
				debitNotesReuestMap.put("journalEntryByDetailsStatus" + byCount, new String[]{"new"});
				debitNotesReuestMap.put("journalEntryByDetailsFieldLedgerId" + byCount, new String[]{journalAccountDetailsBO.getSocietyLedgerAccountMappingBO().getAccountDimentionSubTypeId().toString()});
				debitNotesReuestMap.put("journalEntryByDetailsValue" + byCount, new String[]{journalAccountDetailsBO.getAmount().toString()});
			}else if(journalAccountDetailsBO.getJournalAccountDetailsType().equals(JournalEntryDetailsType.BY)){
				
				toCount++;
				toTotal += journalAccountDetailsBO.getAmount();
				debitNotesReuestMap.put("journalEntryToDetailsStatus" + toCount, new String[]{"new"});
				debitNotesReuestMap.put("journalEntryToDetailsFieldLedgerId" + toCount, new String[]{journalAccountDetailsBO.getSocietyLedgerAccountMappingBO().getAccountDimentionSubTypeId().toString()});
				debitNotesReuestMap.put("journalEntryToDetailsValue" + toCount, new String[]{journalAccountDetailsBO.getAmount().toString()});
			}
		}
		// The counters tell the consumer how many indexed rows exist per side; with no details
		// both are "0" and no row keys are written.
		debitNotesReuestMap.put("journalEntryByFieldCounter", new String[]{byCount.toString()});
		debitNotesReuestMap.put("journalEntryToFieldCounter", new String[]{toCount.toString()});
		requestMap.put("debitNoteRequestParameterMap", debitNotesReuestMap);
		requestMap.put("byTotal", byTotal);
	}


	/**
	 * Get-or-create: if no mapping matches the society, account type, dimension, head and
	 * sub-type, a new one is saved and returned, so callers never receive null.
	 */
	@Override
	@Transactional( propagation = Propagation.REQUIRED )
	public SocietyLedgerAccountMappingBO getSocietyLedgerAccountMappingBO(SocietyJournalLedgerManageBO societyJournalLedgerManageBO){
		
		SocietyLedgerAccountMappingBO societyLedgerAccountMappingBO = accountDaoAPI.getSocietyLedgerAccountMappingBO(societyJournalLedgerManageBO);
		
		if(societyLedgerAccountMappingBO == null){
			societyLedgerAccountMappingBO = new SocietyLedgerAccountMappingBO();
			
			societyLedgerAccountMappingBO.setAccountTypeId(societyJournalLedgerManageBO.getAccountTypeId());
			societyLedgerAccountMappingBO.setAccountDimentionTypeId(societyJournalLedgerManageBO.getAccountDimentionTypeId());
			societyLedgerAccountMappingBO.setAccountDimentionHeadTypeId(societyJournalLedgerManageBO.getAccountDimentionHeadTypeId());
			societyLedgerAccountMappingBO.setAccountDimentionSubTypeId(societyJournalLedgerManageBO.getAccountDimentionSubTypeId());

			SocietyBO societyBO = new SocietyBO();
			societyBO.setSocietyId(societyJournalLedgerManageBO.getSocietyId());
			societyLedgerAccountMappingBO.setSocietyBO(societyBO);
			// A new mapping is stamped with the current time, not the journal date.
			societyLedgerAccountMappingBO.setLedgerCreationDate(new Date());
			
			accountDaoAPI.saveSocietyLedgerAccountMappingBO(societyLedgerAccountMappingBO);
		}
		return societyLedgerAccountMappingBO;
	}	

	
	/**
	 * Sets the opening figures of one ledger mapping for one fiscal year, creating the row if
	 * absent.
	 */
	@Override
	@Transactional( propagation = Propagation.REQUIRED )
	public void updateLedgerOpeningAmount(Long ledgerMappingId, Integer fiscalYear, LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO) {
		
		LedgerOpeningClosingAmountBO ledgerOpeningClosingAmount = accountDaoAPI.getLedgerOpeningClosingAmountBO(ledgerMappingId, fiscalYear);
		
		// Only a newly created row starts its closing balances at zero. An existing row keeps its
		// closing balances, and only the opening fields below change.
		if(ledgerOpeningClosingAmount == null){
			ledgerOpeningClosingAmount = new LedgerOpeningClosingAmountBO();
			ledgerOpeningClosingAmount.setFiscalYear(fiscalYear);
			ledgerOpeningClosingAmount.setClosingDebitBalance(0.0);
			ledgerOpeningClosingAmount.setClosingCreditBalance(0.0);
			
			ledgerOpeningClosingAmount.setClosingInterestDebitBalance(0.0);
			ledgerOpeningClosingAmount.setClosingInterestCreditBalance(0.0);
			
			ledgerOpeningClosingAmount.setClosingArrearDebitBalance(0.0);
			ledgerOpeningClosingAmount.setClosingArrearCreditBalance(0.0);
			
			ledgerOpeningClosingAmount.setClosingSupplementaryDebitBalance(0.0);
			ledgerOpeningClosingAmount.setClosingSupplementaryCreditBalance(0.0);
			
			ledgerOpeningClosingAmount.setClosingSupplementaryInterestDebitBalance(0.0);
			ledgerOpeningClosingAmount.setClosingSupplementaryInterestCreditBalance(0.0);
			
			SocietyLedgerAccountMappingBO societyLedgerAccountMappingBO = new SocietyLedgerAccountMappingBO();
			societyLedgerAccountMappingBO.setLedgerAccountMappingId(ledgerMappingId);
			ledgerOpeningClosingAmount.setSocietyLedgerAccountMappingBO(societyLedgerAccountMappingBO);
		}
		// Every opening field is copied as given, so a null in the argument overwrites a stored
		// value.
		ledgerOpeningClosingAmount.setOpeningDebitBalance(ledgerOpeningClosingAmountBO.getOpeningDebitBalance());
		ledgerOpeningClosingAmount.setOpeningCreditBalance(ledgerOpeningClosingAmountBO.getOpeningCreditBalance());
		ledgerOpeningClosingAmount.setClosingLastYearDebitBalance(ledgerOpeningClosingAmountBO.getClosingLastYearDebitBalance());
		ledgerOpeningClosingAmount.setClosingLastYearCreditBalance(ledgerOpeningClosingAmountBO.getClosingLastYearCreditBalance());
		
		ledgerOpeningClosingAmount.setOpeningInterestDebitBalance(ledgerOpeningClosingAmountBO.getOpeningInterestDebitBalance());
		ledgerOpeningClosingAmount.setOpeningInterestCreditBalance(ledgerOpeningClosingAmountBO.getOpeningInterestCreditBalance());
		
		ledgerOpeningClosingAmount.setOpeningArrearDebitBalance(ledgerOpeningClosingAmountBO.getOpeningArrearDebitBalance());
		ledgerOpeningClosingAmount.setOpeningArrearCreditBalance(ledgerOpeningClosingAmountBO.getOpeningArrearCreditBalance());
		
		ledgerOpeningClosingAmount.setOpeningSupplementaryDebitBalance(ledgerOpeningClosingAmountBO.getOpeningSupplementaryDebitBalance());
		ledgerOpeningClosingAmount.setOpeningSupplementaryCreditBalance(ledgerOpeningClosingAmountBO.getOpeningSupplementaryCreditBalance());
		
		ledgerOpeningClosingAmount.setOpeningSupplementaryInterestDebitBalance(ledgerOpeningClosingAmountBO.getOpeningSupplementaryInterestDebitBalance());
		ledgerOpeningClosingAmount.setOpeningSupplementaryInterestCreditBalance(ledgerOpeningClosingAmountBO.getOpeningSupplementaryInterestCreditBalance());

		ledgerOpeningClosingAmount.setOpeningDate(ledgerOpeningClosingAmountBO.getOpeningDate());
		
		
		accountDaoAPI.saveLedgerOpeningClosingAmount(ledgerOpeningClosingAmount);
	}
	
	/**
	 * Saves one ledger entry and then, after the save, handles the mapping's closing amount for
	 * the fiscal year.
	 */
	@Override
	@Transactional( propagation = Propagation.REQUIRED )
	public void updateLedgerAccount(SocietyLedgerAccountBO ledgerAccountBO, Integer fiscalYear) {
		
		accountDaoAPI.saveLedgerEntryAccountBO(ledgerAccountBO);
		manageLedgerMappingClosingAmount(ledgerAccountBO.getSocietyLedgerAccountMappingBO(), fiscalYear);
		
		// Income and expense postings additionally touch the society's surplus/deficit ledger,
		// which is created if missing.
		if(ledgerAccountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionTypeId().equals(AccountDimentionType.EXPENSE) || ledgerAccountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionTypeId().equals(AccountDimentionType.INCOME)){
			
			// this if block will update surplus deficit ledger.
			SocietyJournalLedgerManageBO  profitLossSocietyJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			// This needs the entry's journal to carry a SocietyBO with a society id.
			profitLossSocietyJournalLedgerManageBO.setSocietyId(ledgerAccountBO.getSocietyJournalAccountBO().getSocietyBO().getSocietyId());
			profitLossSocietyJournalLedgerManageBO.setAccountTypeId(AccountType.CAPITAL_ACCOUNT);
			profitLossSocietyJournalLedgerManageBO.setAccountDimentionTypeId(AccountDimentionType.P_AND_L);
			profitLossSocietyJournalLedgerManageBO.setAccountDimentionHeadTypeId(AccountLedgerHeadConstants.INCOME_EXPENCE_HEAD_P_AND_L);
			profitLossSocietyJournalLedgerManageBO.setAccountDimentionSubTypeId(AccountLedgerHeadConstants.INCOME_EXPENCE_SUB_HEAD_P_AND_L_SURPLUS_DEFICIT);
			SocietyLedgerAccountMappingBO societyProfitLossLedgerAccountMappingBO = getSocietyLedgerAccountMappingBO(profitLossSocietyJournalLedgerManageBO);
			updateLedgerProfitAndLossClosingAmount(societyProfitLossLedgerAccountMappingBO, fiscalYear);
			
		}
	}
	
}
