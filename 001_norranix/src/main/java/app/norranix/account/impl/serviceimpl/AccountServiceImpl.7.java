package app.norranix.account.impl.serviceimpl;

import app.norranix.account.api.dao.AccountDaoAPI;
import app.norranix.account.api.service.AccountServiceAPI;
import app.norranix.account.bo.AccountDimentionType;
import app.norranix.account.bo.AccountLedgerHeadOtherFieldBO;
import app.norranix.account.bo.AccountLedgerOtherFieldOptionBO;
import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.AccountLedgerSubTypeIncomeTaxDetailsBO;
import app.norranix.account.bo.AccountLedgerSubTypeMailingDetailsBO;
import app.norranix.account.bo.AccountLedgerSubTypeStatutaryDetailsBO;
import app.norranix.account.bo.AccountLedgerTypeHeadBO;
import app.norranix.account.bo.AccountType;
import app.norranix.account.bo.LedgerOpeningClosingAmountBO;
import app.norranix.account.bo.SocietyAccountLedgerOtherFieldValueBO;
import app.norranix.account.bo.SocietyJournalLedgerManageBO;
import app.norranix.account.bo.SocietyLedgerAccountMappingBO;
import app.norranix.common.api.dao.CommonDaoAPI;
import app.norranix.common.bo.GridJSON;
import app.norranix.common.bo.StateBO;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import app.norranix.incometax.api.dao.IncomeTaxDaoAPI;
import app.norranix.incometax.bo.TDSDeducteeTypeBO;
import app.norranix.incometax.bo.TDSNatureOfPaymentBO;
import app.norranix.society.api.dao.SocietyDaoAPI;
import app.norranix.society.bo.SocietyBO;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class AccountServiceImpl implements AccountServiceAPI {

	@Autowired
	private AccountDaoAPI accountDaoAPI;
	
	@Autowired
	private CommonDaoAPI commonDaoAPI;
	
	@Autowired
	private SocietyDaoAPI societyDaoAPI;
	
	@Autowired
	private IncomeTaxDaoAPI incomeTaxDaoAPI;
	
	@SuppressWarnings("rawtypes")
	@Transactional(propagation=Propagation.REQUIRED)
	public void updateLedgerProfitAndLossClosingAmount(SocietyLedgerAccountMappingBO ledgerAccountMappingBO, Integer fiscalYear) {

		// Both bounds come from the same fiscal year, so the closing amounts cover exactly that
		// year.
		Date fiscalStartDate = CommonUtilImpl.returnFiscalStartDate(fiscalYear);
		Date fiscalEndDate = CommonUtilImpl.returnFiscalEndDate(fiscalYear);
		
		LedgerOpeningClosingAmountBO ledgerOpeningClosingAmount = accountDaoAPI.getLedgerOpeningClosingAmountBO(ledgerAccountMappingBO.getLedgerAccountMappingId(), fiscalYear);
		
		// There is no row yet for this ledger and year, so one is built with every opening balance
		// zeroed. The save then creates a record whose only non-zero figures are the closing ones.
		if(ledgerOpeningClosingAmount == null){
			
			ledgerOpeningClosingAmount = new LedgerOpeningClosingAmountBO();
			ledgerOpeningClosingAmount.setFiscalYear(fiscalYear);
			ledgerOpeningClosingAmount.setOpeningDebitBalance(0.0);
			ledgerOpeningClosingAmount.setOpeningCreditBalance(0.0);
			
			ledgerOpeningClosingAmount.setOpeningInterestDebitBalance(0.0);
			ledgerOpeningClosingAmount.setOpeningInterestCreditBalance(0.0);
			
			ledgerOpeningClosingAmount.setOpeningArrearDebitBalance(0.0);
			ledgerOpeningClosingAmount.setOpeningArrearCreditBalance(0.0);
			
			ledgerOpeningClosingAmount.setOpeningSupplementaryDebitBalance(0.0);
			ledgerOpeningClosingAmount.setOpeningSupplementaryCreditBalance(0.0);
			
			ledgerOpeningClosingAmount.setOpeningSupplementaryInterestDebitBalance(0.0);
			ledgerOpeningClosingAmount.setOpeningSupplementaryInterestCreditBalance(0.0);
			
			// A fresh mapping carrying just the id links the new row to the ledger without reusing
			// the caller's object.
			SocietyLedgerAccountMappingBO societyLedgerAccountMappingBO = new SocietyLedgerAccountMappingBO();
			
			societyLedgerAccountMappingBO.setLedgerAccountMappingId(ledgerAccountMappingBO.getLedgerAccountMappingId());
			ledgerOpeningClosingAmount.setSocietyLedgerAccountMappingBO(societyLedgerAccountMappingBO);
		}
		
		List<Integer> accountTypeIdList = new ArrayList<Integer>();
		
		accountTypeIdList.add(AccountType.P_AND_L_ACCOUNT);
		
		List<Integer> accountDimentionTypeIdList = new ArrayList<Integer>();
		
		accountDimentionTypeIdList.add(AccountDimentionType.INCOME);
		accountDimentionTypeIdList.add(AccountDimentionType.EXPENSE);
		
		// The query is scoped to the whole society, not to this ledger. It sums every P&L income
		// and expense posting in the fiscal range, and the net result is stored on this ledger's
		// row.
		List debitCreditCurrentAmountList = accountDaoAPI.getLedgerCurrentClosingAmount(ledgerAccountMappingBO.getSocietyBO().getSocietyId(), accountTypeIdList, accountDimentionTypeIdList, fiscalStartDate, fiscalEndDate);
		
		Iterator debitCreditCurrentAmountListIterator = debitCreditCurrentAmountList.iterator();
		
		// Reset before the loop so a stored row from an earlier run never keeps a stale closing
		// figure when the query returns no rows or only balanced ones.
		ledgerOpeningClosingAmount.setClosingDebitBalance(0D);
		ledgerOpeningClosingAmount.setClosingCreditBalance(0D);
		
		while(debitCreditCurrentAmountListIterator.hasNext()){
			
			Object[] row = (Object[]) debitCreditCurrentAmountListIterator.next();
			
			// The row layout is [debit total, credit total]. Equal totals or two nulls match no
			// branch and keep both closing balances at zero.
			if(row[0] != null && row[1] != null && (Double)row[0] > (Double)row[1]) {
				
				// Only the net side is set, so debit 500 against credit 300 stores closing debit
				// 200 and leaves closing credit 0. Each row sets rather than adds, so a later row
				// replaces an earlier row's figure on the same side.
				ledgerOpeningClosingAmount.setClosingDebitBalance((Double)row[0]-(Double)row[1]);
			}
			else if(row[0] != null && row[1] != null && (Double)row[0] < (Double)row[1]) {
				
				ledgerOpeningClosingAmount.setClosingCreditBalance((Double)row[1]-(Double)row[0]);
			}
			else if(row[0] != null && row[1] == null) {
				ledgerOpeningClosingAmount.setClosingDebitBalance((Double)row[0]);
			}
			else if(row[0] == null && row[1] != null) {
				ledgerOpeningClosingAmount.setClosingCreditBalance((Double)row[1]);
			}
		}
		
		accountDaoAPI.saveLedgerOpeningClosingAmount(ledgerOpeningClosingAmount);
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Transactional(readOnly=true)
	public void getSocietyLedgerHeadGrid(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap, GridJSON gridJSON){
		
		// A missing "accountDimentionType" parameter throws NullPointerException and a non-numeric
		// one throws NumberFormatException; there is no default.
		Integer accountDimentionTypeId = Integer.parseInt(((String[])requestParameterMap.get("accountDimentionType"))[0]);

		List<Boolean> isCaptureDataAutomaticFlag = new ArrayList<Boolean>();
		
		isCaptureDataAutomaticFlag.add(new Boolean(false));
		
		List<Integer> accountTypeIdList = new ArrayList<Integer>();
		
		// Income and expense share the P&L account type, and duties and taxes have their own.
		// Every other dimension, including unknown ids, falls to the capital account.
		if(accountDimentionTypeId.equals(AccountDimentionType.EXPENSE) || accountDimentionTypeId.equals(AccountDimentionType.INCOME)){
			
			accountTypeIdList.add(AccountType.P_AND_L_ACCOUNT);
		}
		else if(accountDimentionTypeId.equals(AccountDimentionType.DUTIES_TAXES)){
			
			accountTypeIdList.add(AccountType.DUTIES_TAXES_ACCOUNT);
		}
		else{
			
			accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
		}
		
		List<Integer> accountDimentionTypeList = new ArrayList<Integer>();
		
		accountDimentionTypeList.add(accountDimentionTypeId);
		
		// Only heads that are not captured automatically and are system defined are listed.
		List<Boolean> isCaptureDataAutomaticFlagList = new ArrayList<Boolean>();
		
		isCaptureDataAutomaticFlagList.add(Boolean.valueOf(false));
		
		List<Boolean> isSystemDefinedList = new ArrayList<Boolean>();
		
		isSystemDefinedList.add(Boolean.valueOf(true));
		
		List<AccountLedgerTypeHeadBO> accountLedgerTypeHeadMasterBoList = accountDaoAPI.getAllAccountLedgerHeadMasterBOList(societyId, accountTypeIdList, accountDimentionTypeList, isCaptureDataAutomaticFlagList, isSystemDefinedList, gridJSON);
		
		JSONObject jsonObject = new JSONObject();
		    
		JSONArray jsonUserReturnList = new JSONArray();
		
		for(AccountLedgerTypeHeadBO accountLedgerTypeHeadBO : accountLedgerTypeHeadMasterBoList){
			
			// Each grid row is [ledger head title, {DT_RowId: head id}], so the row id carries the
			// head id for later selection.
			JSONArray tmpJsonArayList = new JSONArray();
			
			tmpJsonArayList.add(accountLedgerTypeHeadBO.getLedgerHeadTitle());
			
			JSONObject rowIDJson = new JSONObject();
			
		    rowIDJson.put("DT_RowId", accountLedgerTypeHeadBO.getAccountLedgerTypeHeadId());
		    
		    tmpJsonArayList.add(rowIDJson);
		    
		    jsonUserReturnList.add(tmpJsonArayList);
		}
		  
		jsonObject.put("data", jsonUserReturnList);
		
		// The grid payload goes to the view as a JSON string under "jsonObj", not as an object.
		requestMap.put("jsonObj", jsonObject.toString());
	}
	
	@SuppressWarnings("unchecked")
	@Transactional(propagation=Propagation.REQUIRED)
	public void addSocietySubLedgerPage(Long societyId, Long ledgerHeadId, Boolean isAdminFlow, Map<String, Object> requestMap){
		
		
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		
		//List of Fields Whose values need to be taken......
		List<AccountLedgerHeadOtherFieldBO> accountLedgerHeadOtherFieldBOList = accountDaoAPI.getAccountLedgerHeadOtherFieldBOList(ledgerHeadId);
		
		List<AccountLedgerOtherFieldOptionBO> accountLedgerHeadOtherFieldOptionBOList = accountDaoAPI.getAccountLedgerHeadOtherFieldOptionBOList(ledgerHeadId);
		
		// Groups options by their field id, keeping the DAO's order within each list. Fields with
		// no options get no map entry.
		Map<Long, List<AccountLedgerOtherFieldOptionBO>> mapFieldOptionBOList = new HashMap<Long, List<AccountLedgerOtherFieldOptionBO>>();
		
		for(AccountLedgerOtherFieldOptionBO accountLedgerHeadOtherFieldOptionBO : accountLedgerHeadOtherFieldOptionBOList){
			
			List<AccountLedgerOtherFieldOptionBO> tmpAccountLedgerHeadOtherFieldOptionBO = mapFieldOptionBOList.get(accountLedgerHeadOtherFieldOptionBO.getOtherFieldBO().getAccountLedgerHeadOtherFieldId());
			
			if(tmpAccountLedgerHeadOtherFieldOptionBO == null){
				
				tmpAccountLedgerHeadOtherFieldOptionBO = new ArrayList<AccountLedgerOtherFieldOptionBO>();
				mapFieldOptionBOList.put(accountLedgerHeadOtherFieldOptionBO.getOtherFieldBO().getAccountLedgerHeadOtherFieldId(), tmpAccountLedgerHeadOtherFieldOptionBO);
			}
			
			tmpAccountLedgerHeadOtherFieldOptionBO.add(accountLedgerHeadOtherFieldOptionBO);
		}
		
		// Left empty because a new sub-ledger has no stored field values yet.
		Map<Long, String> mapLedgerHeadOtherFieldValue = new HashMap<Long, String>();
		
		AccountLedgerTypeHeadBO accountLedgerTypeHeadBO = accountDaoAPI.getAccountLedgerTypeHeadBO(ledgerHeadId);
		
		AccountLedgerSubTypeBO accountLedgerSubTypeBO = new AccountLedgerSubTypeBO();
		
		// isAdminFlow is unboxed here, so a null flag throws. Sub-ledgers created from the admin
		// flow are marked system defined; all others are not.
		if(isAdminFlow){
			
			accountLedgerSubTypeBO.setIsSystemDefined(true);
		}
		else{
			
			accountLedgerSubTypeBO.setIsSystemDefined(false);
		}
		
		// The detail objects stay null on the add page but are still put in the request map, so
		// the view finds every key the edit page sets.
		AccountLedgerSubTypeStatutaryDetailsBO accountLedgerSubTypeStatutaryDetailsBO = null;
		
		List<TDSDeducteeTypeBO> tdsDeducteeTypeBOList = incomeTaxDaoAPI.getTDSDeducteeTypeBOList();
		
		List<TDSNatureOfPaymentBO> tdsNatureOfPaymentBOList = incomeTaxDaoAPI.getTDSNatureOfPaymentBOList();
		
		AccountLedgerSubTypeMailingDetailsBO accountLedgerSubTypeMailingDetailsBO = null;
		
		List<StateBO> stateBOList = commonDaoAPI.getAllStateList();

		AccountLedgerSubTypeIncomeTaxDetailsBO accountLedgerSubTypeIncomeTaxDetailsBO = null;
		
		LedgerOpeningClosingAmountBO ledgerOpeningClosingAmount = new LedgerOpeningClosingAmountBO();
		
		// The opening date defaults to the start of the society's current fiscal year.
		ledgerOpeningClosingAmount.setOpeningDate(CommonUtilImpl.returnFiscalStartDate(societyBO.getCurrentAccountFiscalYear()));
		
		requestMap.put("accountLedgerSubTypeBO", accountLedgerSubTypeBO);
		requestMap.put("ledgerOpeningClosingAmount", ledgerOpeningClosingAmount);
		requestMap.put("accountLedgerTypeHeadBO", accountLedgerTypeHeadBO);
		requestMap.put("accountLedgerHeadOtherFieldBOList", accountLedgerHeadOtherFieldBOList);
		requestMap.put("mapFieldOptionBOList", mapFieldOptionBOList);
		requestMap.put("mapLedgerHeadOtherFieldValue", mapLedgerHeadOtherFieldValue);
		
		requestMap.put("accountLedgerSubTypeStatutaryDetailsBO", accountLedgerSubTypeStatutaryDetailsBO);
		requestMap.put("tdsDeducteeTypeBOList", tdsDeducteeTypeBOList);
		requestMap.put("tdsNatureOfPaymentBOList", tdsNatureOfPaymentBOList);
		
		requestMap.put("accountLedgerSubTypeMailingDetailsBO", accountLedgerSubTypeMailingDetailsBO);
		
		requestMap.put("accountLedgerSubTypeIncomeTaxDetailsBO", accountLedgerSubTypeIncomeTaxDetailsBO);
		requestMap.put("stateBOList", stateBOList);
	}
	

	public void editSocietySubLedgerPage(Long subLedgerId, Long societyId, Long ledgerHeadId, Map<String, Object> requestMap){
		
		List<AccountLedgerHeadOtherFieldBO> accountLedgerHeadOtherFieldBOList = accountDaoAPI.getAccountLedgerHeadOtherFieldBOList(ledgerHeadId);
		
		List<AccountLedgerOtherFieldOptionBO> accountLedgerHeadOtherFieldOptionBOList = accountDaoAPI.getAccountLedgerHeadOtherFieldOptionBOList(ledgerHeadId);
		
		Map<Long, List<AccountLedgerOtherFieldOptionBO>> mapFieldOptionBOList = new HashMap<Long, List<AccountLedgerOtherFieldOptionBO>>();
		
		for(AccountLedgerOtherFieldOptionBO accountLedgerHeadOtherFieldOptionBO : accountLedgerHeadOtherFieldOptionBOList){
			
			List<AccountLedgerOtherFieldOptionBO> tmpAccountLedgerHeadOtherFieldOptionBO = mapFieldOptionBOList.get(accountLedgerHeadOtherFieldOptionBO.getOtherFieldBO().getAccountLedgerHeadOtherFieldId());
			
			if(tmpAccountLedgerHeadOtherFieldOptionBO == null){
				
				tmpAccountLedgerHeadOtherFieldOptionBO = new ArrayList<AccountLedgerOtherFieldOptionBO>();
				mapFieldOptionBOList.put(accountLedgerHeadOtherFieldOptionBO.getOtherFieldBO().getAccountLedgerHeadOtherFieldId(), tmpAccountLedgerHeadOtherFieldOptionBO);
			}
			
			tmpAccountLedgerHeadOtherFieldOptionBO.add(accountLedgerHeadOtherFieldOptionBO);
		}
		
		List<SocietyAccountLedgerOtherFieldValueBO> societyAssetsFieldValueBOList = accountDaoAPI.getSocietySubLedgerFieldValueBOListBySocietySubTypeId(societyId, subLedgerId);
		
		Map<Long, String> mapLedgerHeadOtherFieldValue = new HashMap<Long, String>();
		
		for(AccountLedgerHeadOtherFieldBO accountLedgerHeadOtherFieldBO : accountLedgerHeadOtherFieldBOList){
			
			Long tmpaccountLedgerHeadOtherFieldId = accountLedgerHeadOtherFieldBO.getAccountLedgerHeadOtherFieldId();
			
			// Every field gets an entry, "" when nothing is stored, so the view never looks up a
			// missing key.
			mapLedgerHeadOtherFieldValue.put(tmpaccountLedgerHeadOtherFieldId, "");
			
			for(SocietyAccountLedgerOtherFieldValueBO societyAssetsFieldValueBO : societyAssetsFieldValueBOList){
				
				if(societyAssetsFieldValueBO.getAccountLedgerOtherFieldBO().getAccountLedgerHeadOtherFieldId().equals(tmpaccountLedgerHeadOtherFieldId)){
					
					mapLedgerHeadOtherFieldValue.put(tmpaccountLedgerHeadOtherFieldId, societyAssetsFieldValueBO.getFieldValue());
					
					// Only the first stored value for a field is used; later duplicates are
					// ignored.
					break;
				}
			}
		}
		
		AccountLedgerTypeHeadBO accountLedgerTypeHeadBO = accountDaoAPI.getAccountLedgerTypeHeadBO(ledgerHeadId);
		
		AccountLedgerSubTypeBO accountLedgerSubTypeBO = accountDaoAPI.getAccountLedgerSubTypeBO(subLedgerId);
		
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		
		// The mapping is resolved from the head's account type and dimension plus the head and
		// sub-ledger ids.
		SocietyJournalLedgerManageBO assetsSocietyJournalLedgerManageBO = new SocietyJournalLedgerManageBO();

		assetsSocietyJournalLedgerManageBO.setSocietyId(societyId);
		assetsSocietyJournalLedgerManageBO.setAccountTypeId(accountLedgerTypeHeadBO.getAccountTypeId());
		assetsSocietyJournalLedgerManageBO.setAccountDimentionTypeId(accountLedgerTypeHeadBO.getAccountDimentionTypeId());
		assetsSocietyJournalLedgerManageBO.setAccountDimentionHeadTypeId(ledgerHeadId);
		assetsSocietyJournalLedgerManageBO.setAccountDimentionSubTypeId(subLedgerId);
		
		SocietyLedgerAccountMappingBO ledgerAssetsAccountMappingBO = getSocietyLedgerAccountMappingBO(assetsSocietyJournalLedgerManageBO);

		Integer fiscalYear = societyBO.getCurrentAccountFiscalYear();
		
		// Reads only the current fiscal year's row. This can be null when the ledger has no row
		// for that year, and a null is passed on to the view as is.
		LedgerOpeningClosingAmountBO ledgerOpeningClosingAmount = accountDaoAPI.getLedgerOpeningClosingAmountBO(ledgerAssetsAccountMappingBO.getLedgerAccountMappingId(), fiscalYear);
		
		
		AccountLedgerSubTypeStatutaryDetailsBO accountLedgerSubTypeStatutaryDetailsBO = accountDaoAPI.getAccountLedgerSubTypeStatutaryDetailsBO(subLedgerId);
		
		if(accountLedgerSubTypeStatutaryDetailsBO != null && accountLedgerSubTypeStatutaryDetailsBO.getTdsNatureOfPaymentBO() != null){
			
			// The returned name is not used; the nature of payment is only accessed here
			accountLedgerSubTypeStatutaryDetailsBO.getTdsNatureOfPaymentBO().getPaymentName();
		}
		
		List<TDSDeducteeTypeBO> tdsDeducteeTypeBOList = incomeTaxDaoAPI.getTDSDeducteeTypeBOList();
		
		List<TDSNatureOfPaymentBO> tdsNatureOfPaymentBOList = incomeTaxDaoAPI.getTDSNatureOfPaymentBOList();
		
		AccountLedgerSubTypeMailingDetailsBO accountLedgerSubTypeMailingDetailsBO = accountDaoAPI.getAccountLedgerSubTypeMailingDetailsBO(subLedgerId);

		AccountLedgerSubTypeIncomeTaxDetailsBO accountLedgerSubTypeIncomeTaxDetailsBO = accountDaoAPI.getAccountLedgerSubTypeIncomeTaxDetailsBO(subLedgerId);
		
		List<StateBO> stateBOList = commonDaoAPI.getAllStateList();
		
		requestMap.put("accountLedgerSubTypeBO", accountLedgerSubTypeBO);
		requestMap.put("ledgerOpeningClosingAmount", ledgerOpeningClosingAmount);
		requestMap.put("accountLedgerTypeHeadBO", accountLedgerTypeHeadBO);
		requestMap.put("accountLedgerHeadOtherFieldBOList", accountLedgerHeadOtherFieldBOList);
		requestMap.put("mapFieldOptionBOList", mapFieldOptionBOList);
		requestMap.put("mapLedgerHeadOtherFieldValue", mapLedgerHeadOtherFieldValue);
		
		requestMap.put("accountLedgerSubTypeStatutaryDetailsBO", accountLedgerSubTypeStatutaryDetailsBO);
		requestMap.put("tdsDeducteeTypeBOList", tdsDeducteeTypeBOList);
		requestMap.put("tdsNatureOfPaymentBOList", tdsNatureOfPaymentBOList);
		
		requestMap.put("accountLedgerSubTypeMailingDetailsBO", accountLedgerSubTypeMailingDetailsBO);
		
		requestMap.put("accountLedgerSubTypeIncomeTaxDetailsBO", accountLedgerSubTypeIncomeTaxDetailsBO);
		requestMap.put("stateBOList", stateBOList);
	}
}
