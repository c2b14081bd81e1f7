package app.norranix.account.impl.serviceimpl;

import app.norranix.account.api.dao.AccountDaoAPI;
import app.norranix.account.api.service.AccountServiceAPI;
import app.norranix.account.bo.AccountDimentionType;
import app.norranix.account.bo.AccountLedgerHeadOtherFieldBO;
import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.AccountLedgerSubTypeIncomeTaxDetailsBO;
import app.norranix.account.bo.AccountLedgerSubTypeMailingDetailsBO;
import app.norranix.account.bo.AccountLedgerSubTypeStatutaryDetailsBO;
import app.norranix.account.bo.AccountLedgerTypeHeadBO;
import app.norranix.account.bo.LedgerOpeningClosingAmountBO;
import app.norranix.account.bo.SocietyAccountLedgerOtherFieldValueBO;
import app.norranix.account.bo.SocietyJournalLedgerManageBO;
import app.norranix.account.bo.SocietyLedgerAccountMappingBO;
import app.norranix.common.bo.StateBO;
import app.norranix.common.constants.CommonConstant;
import app.norranix.common.threadLocal.UserThreadLocal;
import app.norranix.incometax.bo.TDSDeducteeTypeBO;
import app.norranix.incometax.bo.TDSNatureOfPaymentBO;
import app.norranix.society.api.dao.SocietyDaoAPI;
import app.norranix.society.bo.SocietyBO;
import app.norranix.user.bo.UserBO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class AccountServiceImpl implements AccountServiceAPI{
	
	@Autowired
	private AccountDaoAPI accountDaoAPI;
	@Autowired
	private SocietyDaoAPI societyDaoAPI;
	
	/**
	 * Saves or updates one ledger subtype of a society, with its opening balances, extra field
	 * values and statutory, mailing and income tax details. Under REQUIRED it joins the caller's
	 * transaction if there is one. Spring rolls back by default only on unchecked exceptions; the
	 * checked ParseException from the opening date is thrown before anything is saved.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void saveSocietyLedgerDetails(Long societyId, Long accountLedgerHeadId, Map<String,String[]> requestParameterMap) throws Exception {
		
		// SimpleDateFormat is not thread-safe, so a new instance is made per call rather than
		// shared as a field. It is lenient by default, so an out-of-range day rolls over instead
		// of failing.
		SimpleDateFormat dateUIFormat = new SimpleDateFormat("dd/MM/yyyy");
		
		UserBO userBO = new UserBO();
		userBO.setUserId(UserThreadLocal.getUserID());
		AccountLedgerTypeHeadBO accountLedgerTypeHeadBO = accountDaoAPI.getAccountLedgerTypeHeadBO(accountLedgerHeadId);
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		societyBO.setSocietyId(societyId);
		
		// These keys are required; a missing key throws NullPointerException. Boolean.valueOf
		// gives false for anything but "true" in any case.
		String assetsStatus = requestParameterMap.get("assetsStatus")[0];
		AccountLedgerSubTypeBO societyLedgerSubTypeBO = null;
		String assetsName   = requestParameterMap.get("assetsName")[0];
		Boolean isSystemDefineLedger = Boolean.valueOf(requestParameterMap.get("isSystemDefined")[0]);
		Boolean isServiceTaxApplicable = Boolean.valueOf(requestParameterMap.get("isServiceTaxApplicable")[0]);
		Date openingDate = null;
		
		// A missing or blank opening date leaves it null and is stored as null.
		if (requestParameterMap.get("openingDate") != null && !requestParameterMap.get("openingDate")[0].equals("")) {
			openingDate 		= dateUIFormat.parse(requestParameterMap.get("openingDate")[0]);
		}
		
		if(assetsStatus.equals("update")){
			Long societyAssetsId = Long.parseLong(requestParameterMap.get("societyAssetsId")[0]);
			
			societyLedgerSubTypeBO = accountDaoAPI.getAccountLedgerSubTypeBO(societyAssetsId);
			SocietyBO ledgerSocietyBO = societyLedgerSubTypeBO.getSocietyBO();
			// A ledger owned by a society may be edited only by that society. A ledger with no
			// society may be edited only if it is system defined. Any other case is rejected
			// before anything is saved.
			if(ledgerSocietyBO != null ? !societyId.equals(ledgerSocietyBO.getSocietyId()) : societyLedgerSubTypeBO.getIsSystemDefined().equals(Boolean.FALSE)){
				throw new IllegalArgumentException("Ledger " + societyAssetsId + " does not belong to society " + societyId);
			}
			// System-defined ledgers keep their title and service tax flag; only user-defined
			// ledgers take the submitted values.
			if(societyLedgerSubTypeBO.getIsSystemDefined().equals(Boolean.FALSE)){
				societyLedgerSubTypeBO.setLedgerTypeTitle(assetsName);
				societyLedgerSubTypeBO.setIsServiceTaxApplicable(isServiceTaxApplicable);
			}
		}else if(assetsStatus.equals("new")){
			societyLedgerSubTypeBO = new AccountLedgerSubTypeBO();
			societyLedgerSubTypeBO.setLedgerTypeTitle(assetsName);
			societyLedgerSubTypeBO.setAccountLedgerTypeHeadMasterBO(accountLedgerTypeHeadBO);
			societyLedgerSubTypeBO.setSocietyBO(societyBO);
			societyLedgerSubTypeBO.setAccountLedgerStatus(1);
			societyLedgerSubTypeBO.setIsSystemDefined(isSystemDefineLedger);
			societyLedgerSubTypeBO.setIsServiceTaxApplicable(isServiceTaxApplicable);
		}
		
		// assetsStatus must be "update" or "new"; any other value leaves the ledger null and this
		// line throws. GST rates are read only for user-defined ledgers with service tax on, and a
		// blank rate throws NumberFormatException.
		if(societyLedgerSubTypeBO.getIsSystemDefined().equals(Boolean.FALSE) && isServiceTaxApplicable){
			Double iGST = Double.valueOf(requestParameterMap.get("iGST")[0]);
			Double cGST = Double.valueOf(requestParameterMap.get("cGST")[0]);
			Double sGST = Double.valueOf(requestParameterMap.get("sGST")[0]);
			
			societyLedgerSubTypeBO.setiGST(iGST);
			societyLedgerSubTypeBO.setcGST(cGST);
			societyLedgerSubTypeBO.setsGST(sGST);
		}
		
		// The subtype id used from here on is read only after this save, so a new ledger must be
		// saved first.
		accountDaoAPI.saveAccountLedgerSubTypeBO(societyLedgerSubTypeBO);
		
		//SOCIETY LEDGER METHODS HERE
		SocietyJournalLedgerManageBO assetsSocietyJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
		assetsSocietyJournalLedgerManageBO.setSocietyId(societyId);
		assetsSocietyJournalLedgerManageBO.setAccountTypeId(accountLedgerTypeHeadBO.getAccountTypeId());
		assetsSocietyJournalLedgerManageBO.setAccountDimentionTypeId(accountLedgerTypeHeadBO.getAccountDimentionTypeId());
		assetsSocietyJournalLedgerManageBO.setAccountDimentionHeadTypeId(accountLedgerHeadId);
		assetsSocietyJournalLedgerManageBO.setAccountDimentionSubTypeId(societyLedgerSubTypeBO.getAccountLedgerSubTypeId());
		SocietyLedgerAccountMappingBO ledgerAssetsAccountMappingBO = getSocietyLedgerAccountMappingBO(assetsSocietyJournalLedgerManageBO);
		
		Integer fiscalYear = societyBO.getCurrentAccountFiscalYear();
		
		// Both modes are required and must parse as integers even when the related balance is
		// blank.
		Integer closingPreviousYearBalanceAccountMode = Integer.parseInt(requestParameterMap.get("closingPreviousYearBalanceAccountMode")[0]);
		Integer openingBalanceAccountMode = Integer.parseInt(requestParameterMap.get("openingBalanceAccountMode")[0]);
		
		//OPENING BALANCE
		Double debitOpeningAmount = 0D;
		Double creditOpeningAmount = 0D;
		//CLOSING LAST YEAR BALANCE
		Double closingLastYearDebitBalance = 0D;
		Double closingLastYearCreditBalance = 0D;
		
		Double debitOpeningInterestAmount = 0D;
		Double creditOpeningInterestAmount = 0D;
		Double debitOpeningArrearAmount = 0D;
		Double creditOpeningArrearAmount = 0D;
		Double debitOpeningSupplementaryAmount = 0D;
		Double creditOpeningSupplementaryAmount = 0D;
		Double debitOpeningSupplementaryInterestAmount = 0D;
		Double creditOpeningSupplementaryInterestAmount = 0D;
		
		// The previous year's closing balance is optional. A mode that is neither debit nor credit
		// leaves both sides at zero.
		if (requestParameterMap.get("closingPreviousYearBalance") != null && !requestParameterMap.get("closingPreviousYearBalance")[0].equals("")) {
			if (closingPreviousYearBalanceAccountMode.equals(CommonConstant.DEBIT_ACCOUNT)) {
				closingLastYearDebitBalance = Double.parseDouble(requestParameterMap.get("closingPreviousYearBalance")[0]);
			}else if (closingPreviousYearBalanceAccountMode.equals(CommonConstant.CREDIT_ACCOUNT)) {
				closingLastYearCreditBalance = Double.parseDouble(requestParameterMap.get("closingPreviousYearBalance")[0]);
			}
		}
		// openingBalance is required whenever the mode is debit or credit. Any other mode leaves
		// both sides at zero.
		if (openingBalanceAccountMode.equals(CommonConstant.DEBIT_ACCOUNT)) {
			debitOpeningAmount = Double.parseDouble(requestParameterMap.get("openingBalance")[0]);
		}else if (openingBalanceAccountMode.equals(CommonConstant.CREDIT_ACCOUNT)) {
			creditOpeningAmount = Double.parseDouble(requestParameterMap.get("openingBalance")[0]);
			if(accountLedgerTypeHeadBO.getAccountDimentionTypeId().equals(AccountDimentionType.MEMBER)){
				if (requestParameterMap.get("openingInterestBalance") != null) {
					creditOpeningInterestAmount = Double.parseDouble(requestParameterMap.get("openingInterestBalance")[0]);
				}
				if (requestParameterMap.get("openingArrearBalance") != null) {
					creditOpeningArrearAmount = Double.parseDouble(requestParameterMap.get("openingArrearBalance")[0]);
				}
			}
		}
		
		// For member ledgers all four modes and all four balances are required. Any mode other
		// than debit puts the amount on the credit side, and the value set here replaces the one
		// read above.
		if(accountLedgerTypeHeadBO.getAccountDimentionTypeId().equals(AccountDimentionType.MEMBER)){
			Integer openingArrearBalanceAccountMode = Integer.parseInt(requestParameterMap.get("openingArrearBalanceAccountMode")[0]);
			Integer openingInterestBalanceAccountMode = Integer.parseInt(requestParameterMap.get("openingInterestBalanceAccountMode")[0]);
			Integer openingSupplementaryBalanceAccountMode = Integer.parseInt(requestParameterMap.get("openingSupplementaryBalanceAccountMode")[0]);
			Integer openingSupplementaryInterestBalanceAccountMode = Integer.parseInt(requestParameterMap.get("openingSupplementaryInterestBalanceAccountMode")[0]);
			
			if (openingArrearBalanceAccountMode.equals(CommonConstant.DEBIT_ACCOUNT)) {
				debitOpeningArrearAmount = Double.parseDouble(requestParameterMap.get("openingArrearBalance")[0]);
			}else{
				creditOpeningArrearAmount = Double.parseDouble(requestParameterMap.get("openingArrearBalance")[0]);
			}
			
			if (openingInterestBalanceAccountMode.equals(CommonConstant.DEBIT_ACCOUNT)) {
				debitOpeningInterestAmount = Double.parseDouble(requestParameterMap.get("openingInterestBalance")[0]);
			}else{
				creditOpeningInterestAmount = Double.parseDouble(requestParameterMap.get("openingInterestBalance")[0]);
			}
			
			if (openingSupplementaryBalanceAccountMode.equals(CommonConstant.DEBIT_ACCOUNT)) {
				debitOpeningSupplementaryAmount = Double.parseDouble(requestParameterMap.get("openingSupplementaryBalance")[0]);
			}else{
				creditOpeningSupplementaryAmount = Double.parseDouble(requestParameterMap.get("openingSupplementaryBalance")[0]);
			}
			
			if (openingSupplementaryInterestBalanceAccountMode.equals(CommonConstant.DEBIT_ACCOUNT)) {
				debitOpeningSupplementaryInterestAmount = Double.parseDouble(requestParameterMap.get("openingSupplementaryInterestBalance")[0]);
			}else{
				creditOpeningSupplementaryInterestAmount = Double.parseDouble(requestParameterMap.get("openingSupplementaryInterestBalance")[0]);
			}
		}
		
		// Each figure is stored as a debit and credit pair with the unused side at 0. For example,
		// openingBalance "1500" with credit mode gives opening credit 1500.0 and opening debit
		// 0.0.
		LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO = new LedgerOpeningClosingAmountBO();
		ledgerOpeningClosingAmountBO.setOpeningDebitBalance(debitOpeningAmount);
		ledgerOpeningClosingAmountBO.setOpeningCreditBalance(creditOpeningAmount);
		ledgerOpeningClosingAmountBO.setClosingLastYearDebitBalance(closingLastYearDebitBalance);
		ledgerOpeningClosingAmountBO.setClosingLastYearCreditBalance(closingLastYearCreditBalance);
		ledgerOpeningClosingAmountBO.setOpeningInterestDebitBalance(debitOpeningInterestAmount);
		ledgerOpeningClosingAmountBO.setOpeningInterestCreditBalance(creditOpeningInterestAmount);
		ledgerOpeningClosingAmountBO.setOpeningArrearDebitBalance(debitOpeningArrearAmount);
		ledgerOpeningClosingAmountBO.setOpeningArrearCreditBalance(creditOpeningArrearAmount);
		ledgerOpeningClosingAmountBO.setOpeningSupplementaryDebitBalance(debitOpeningSupplementaryAmount);
		ledgerOpeningClosingAmountBO.setOpeningSupplementaryCreditBalance(creditOpeningSupplementaryAmount);
		ledgerOpeningClosingAmountBO.setOpeningSupplementaryInterestDebitBalance(debitOpeningSupplementaryInterestAmount);
		ledgerOpeningClosingAmountBO.setOpeningSupplementaryInterestCreditBalance(creditOpeningSupplementaryInterestAmount);
		ledgerOpeningClosingAmountBO.setOpeningDate(openingDate);
		
		// The balances are written for the society's current accounting fiscal year, against the
		// mapping built from the five ids above.
		updateLedgerOpeningAmount(ledgerAssetsAccountMappingBO.getLedgerAccountMappingId(), fiscalYear, ledgerOpeningClosingAmountBO);
		
		List<AccountLedgerHeadOtherFieldBO> assetsLookupFieldBOList = accountDaoAPI.getAccountLedgerHeadOtherFieldBOList(accountLedgerHeadId);
		// Request keys for extra fields are the field ids as decimal strings; field id 12 is read
		// from parameter "12". Fields absent from the request keep their stored value.
		if(assetsLookupFieldBOList != null && assetsLookupFieldBOList.size()>0){
			List<SocietyAccountLedgerOtherFieldValueBO> societyAssetsFieldValueBOList = accountDaoAPI.getSocietySubLedgerFieldValueBOListBySocietySubTypeId(societyId,societyLedgerSubTypeBO.getAccountLedgerSubTypeId());
			
			for(AccountLedgerHeadOtherFieldBO assetsLookupFieldBO : assetsLookupFieldBOList){
				SocietyAccountLedgerOtherFieldValueBO societyAssetsFieldValueBO = null;
				if(requestParameterMap.get(assetsLookupFieldBO.getAccountLedgerHeadOtherFieldId()+"") != null){
					
					String assetsFieldNewValue = requestParameterMap.get(assetsLookupFieldBO.getAccountLedgerHeadOtherFieldId()+"")[0];
					boolean updateFlag = false;
					// An existing value for the same field is updated in place; otherwise a new
					// value row is created for this ledger and society.
					for(SocietyAccountLedgerOtherFieldValueBO tmpSocietyAssetsFieldValueBO : societyAssetsFieldValueBOList){
						if(assetsLookupFieldBO.getAccountLedgerHeadOtherFieldId().equals(tmpSocietyAssetsFieldValueBO.getAccountLedgerOtherFieldBO().getAccountLedgerHeadOtherFieldId())){
							updateFlag = true;
							societyAssetsFieldValueBO = tmpSocietyAssetsFieldValueBO;
							societyAssetsFieldValueBO.setFieldValue(assetsFieldNewValue);
							break;
						}
					}
					
					if(!updateFlag){
						societyAssetsFieldValueBO = new SocietyAccountLedgerOtherFieldValueBO();
						societyAssetsFieldValueBO.setAccountLedgerOtherFieldBO(assetsLookupFieldBO);
						societyAssetsFieldValueBO.setFieldValue(assetsFieldNewValue);
						societyAssetsFieldValueBO.setAccountLedgerSubTypeBO(societyLedgerSubTypeBO);
						societyAssetsFieldValueBO.setSocietyBO(societyBO);
					}
					accountDaoAPI.saveSocietyAccountLedgerOtherFieldValueBO(societyAssetsFieldValueBO);
				}
			}
		}
		
		
		// Statutory, mailing and income tax details are kept only for user-defined ledgers whose
		// head enables them. A null flag on the head throws when unboxed. Existing records are
		// reused, so each ledger has at most one of each from this method.
		if(accountLedgerTypeHeadBO.getHasStatutoryDetails()==true && societyLedgerSubTypeBO.getIsSystemDefined().equals(Boolean.FALSE)){
			AccountLedgerSubTypeStatutaryDetailsBO accountLedgerSubTypeStatutaryDetailsBO = accountDaoAPI.getAccountLedgerSubTypeStatutaryDetailsBO(societyLedgerSubTypeBO.getAccountLedgerSubTypeId());
			
			if(accountLedgerSubTypeStatutaryDetailsBO==null){
				accountLedgerSubTypeStatutaryDetailsBO = new AccountLedgerSubTypeStatutaryDetailsBO();
			}
			accountLedgerSubTypeStatutaryDetailsBO.setAccountLedgerSubTypeBO(societyLedgerSubTypeBO);
			// Boolean.parseBoolean treats anything other than "true", in any case, as false.
			Boolean isTDSApplicable = Boolean.parseBoolean(requestParameterMap.get("isTDSApplicable")[0]);
			accountLedgerSubTypeStatutaryDetailsBO.setIsTDSApplicable(isTDSApplicable);
			
			// A missing or blank deductee type or nature of payment leaves the previously stored
			// reference unchanged.
			if(requestParameterMap.get("tdsDeducteeTypeId") != null && !requestParameterMap.get("tdsDeducteeTypeId")[0].equals("")){
				TDSDeducteeTypeBO tdsDeducteeTypeBO = new TDSDeducteeTypeBO();
				Long tdsDeducteeTypeId = Long.parseLong(requestParameterMap.get("tdsDeducteeTypeId")[0]);
				tdsDeducteeTypeBO.setTdsDeducteeTypeId(tdsDeducteeTypeId);
				accountLedgerSubTypeStatutaryDetailsBO.setTdsDeducteeTypeBO(tdsDeducteeTypeBO);
			}
			
			if(requestParameterMap.get("tdsNatureOfPaymentId") != null && !requestParameterMap.get("tdsNatureOfPaymentId")[0].equals("")){
				TDSNatureOfPaymentBO tdsNatureOfPaymentBO = new TDSNatureOfPaymentBO();
				Long tdsNatureOfPaymentId = Long.parseLong(requestParameterMap.get("tdsNatureOfPaymentId")[0]);
				tdsNatureOfPaymentBO.setTdsNatureOfPaymentId(tdsNatureOfPaymentId);
				accountLedgerSubTypeStatutaryDetailsBO.setTdsNatureOfPaymentBO(tdsNatureOfPaymentBO);
			}
			
			accountDaoAPI.saveAccountLedgerSubTypeStatutaryDetailsBO(accountLedgerSubTypeStatutaryDetailsBO);
		}
		
		if(accountLedgerTypeHeadBO.getHasMailingAddress()==true && societyLedgerSubTypeBO.getIsSystemDefined().equals(Boolean.FALSE)){
			AccountLedgerSubTypeMailingDetailsBO accountLedgerSubTypeMailingDetailsBO = accountDaoAPI.getAccountLedgerSubTypeMailingDetailsBO(societyLedgerSubTypeBO.getAccountLedgerSubTypeId());
			
			if(accountLedgerSubTypeMailingDetailsBO==null){
				accountLedgerSubTypeMailingDetailsBO = new AccountLedgerSubTypeMailingDetailsBO();
			}
			accountLedgerSubTypeMailingDetailsBO.setSocietyBO(societyBO);
			accountLedgerSubTypeMailingDetailsBO.setAccountLedgerSubTypeBO(societyLedgerSubTypeBO);
			
			// Mailing name, address and pin code are required keys when the head has a mailing
			// address.
			String mailingName = requestParameterMap.get("mailingName")[0];
			accountLedgerSubTypeMailingDetailsBO.setMailingName(mailingName);
			
			String mailingAddress = requestParameterMap.get("mailingAddress")[0];
			accountLedgerSubTypeMailingDetailsBO.setMailingAddress(mailingAddress);
			
			String mailingPinCode = requestParameterMap.get("mailingPinCode")[0];
			accountLedgerSubTypeMailingDetailsBO.setMailingPinCode(mailingPinCode);
			
			// A blank state leaves any previously stored state in place.
			if(requestParameterMap.get("mailingStateId") != null  && !requestParameterMap.get("mailingStateId")[0].equals("")){
				Long stateId = Long.parseLong(requestParameterMap.get("mailingStateId")[0]);
				StateBO mailingStateBO = new StateBO();
				mailingStateBO.setStateId(stateId);
				accountLedgerSubTypeMailingDetailsBO.setMailingStateBO(mailingStateBO);
			}
			accountDaoAPI.saveAccountLedgerSubTypeMailingDetailsBO(accountLedgerSubTypeMailingDetailsBO);
		}
		
		if(accountLedgerTypeHeadBO.getHasIncomeTaxDetails()==true && societyLedgerSubTypeBO.getIsSystemDefined().equals(Boolean.FALSE)){
			AccountLedgerSubTypeIncomeTaxDetailsBO accountLedgerSubTypeIncomeTaxDetailsBO = accountDaoAPI.getAccountLedgerSubTypeIncomeTaxDetailsBO(societyLedgerSubTypeBO.getAccountLedgerSubTypeId());
			
			if(accountLedgerSubTypeIncomeTaxDetailsBO==null){
				accountLedgerSubTypeIncomeTaxDetailsBO = new AccountLedgerSubTypeIncomeTaxDetailsBO();
			}
			// The PAN key is required whenever the head has income tax details.
			String panITNumber = requestParameterMap.get("incomeTaxPanITNumber")[0];
			accountLedgerSubTypeIncomeTaxDetailsBO.setAccountLedgerSubTypeBO(societyLedgerSubTypeBO);
			accountLedgerSubTypeIncomeTaxDetailsBO.setPanITNumber(panITNumber);
			accountDaoAPI.saveAccountLedgerSubTypeIncomeTaxDetailsBO(accountLedgerSubTypeIncomeTaxDetailsBO);
		}
	}
	
}
