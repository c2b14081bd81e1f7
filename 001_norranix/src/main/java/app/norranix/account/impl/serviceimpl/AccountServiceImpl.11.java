package app.norranix.account.impl.serviceimpl;

import app.norranix.account.api.dao.AccountDaoAPI;
import app.norranix.account.api.service.AccountServiceAPI;
import app.norranix.account.bo.AccountDimentionType;
import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.AccountLedgerTypeHeadBO;
import app.norranix.account.bo.AccountType;
import app.norranix.account.bo.LedgerOpeningClosingAmountBO;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import app.norranix.society.api.dao.SocietyDaoAPI;
import app.norranix.society.bo.SocietyBO;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Both methods write their results into the caller's map instead of returning them. Each call
 * overwrites "asOnDate", "headLedgerName" and "subHeadLedgerName", so running both on one map
 * leaves the second call's values.
 */
public class AccountServiceImpl implements AccountServiceAPI {
	
	@Autowired
	private AccountDaoAPI accountDaoAPI;
	
	@Autowired
	private SocietyDaoAPI societyDaoAPI;

	/**
	 * Fills the request map with the income and expense ledgers of the current fiscal year, grouped by head.
	 */
	@Transactional(readOnly=true)
	public void getBalanceSheetIncomeExpenseDetails(Long societyId,Map<String,Object> requestMap) {
		
		// The society's current account fiscal year drives both the ledger filter and the as-on
		// date.
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		Calendar todayDate = Calendar.getInstance();
		Date currentAccountFiscalYearLastDate = CommonUtilImpl.returnFiscalEndDate(societyBO.getCurrentAccountFiscalYear());
		
		List<Integer> fiscalYearList = new ArrayList<Integer>();
		fiscalYearList.add(societyBO.getCurrentAccountFiscalYear());
		List<Integer> accountDimentionTypeIdList=new ArrayList<Integer>();
		// P_AND_L is included because the swap branch in the loop matches only rows of this
		// dimension.
		accountDimentionTypeIdList.add(AccountDimentionType.INCOME);
		accountDimentionTypeIdList.add(AccountDimentionType.EXPENSE);
		accountDimentionTypeIdList.add(AccountDimentionType.P_AND_L);
		List<Integer> accountTypeIdList=new ArrayList<Integer>();
		accountTypeIdList.add(AccountType.P_AND_L_ACCOUNT);
		accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
		List<Boolean> isCaptureDataAutomaticFlagList=new ArrayList<Boolean>();
		isCaptureDataAutomaticFlagList.add(true);
		isCaptureDataAutomaticFlagList.add(false);
		List<Boolean> isSystemDefinedList=new ArrayList<Boolean>();
		isSystemDefinedList.add(true);
		
		// ledger status ids 1, 2 and 3
		List<Integer> ledgerStatusList = new ArrayList<Integer>();
		ledgerStatusList.add(1);
		ledgerStatusList.add(2);
		ledgerStatusList.add(3);
		
		List<AccountLedgerTypeHeadBO> headBoList = accountDaoAPI.getAllAccountLedgerHeadMasterBOList(societyId, accountTypeIdList, accountDimentionTypeIdList, isCaptureDataAutomaticFlagList, isSystemDefinedList);
		List<AccountLedgerSubTypeBO> subHeadBoList = null;
		// Sub-heads are fetched only when at least one head exists. Otherwise subHeadBoList stays
		// null, and the map built below stays empty. headBoList itself must not be null.
		if(headBoList.size() > 0){
			List<Long> headBOIdList = new ArrayList<Long>();
			for (AccountLedgerTypeHeadBO accountLedgerTypeHeadBO : headBoList) {
				headBOIdList.add(accountLedgerTypeHeadBO.getAccountLedgerTypeHeadId());
			}
			subHeadBoList = accountDaoAPI.getAllAccountLedgerSubTypeMasterBOList(societyId, headBOIdList, isSystemDefinedList, ledgerStatusList);
		}
		
		// Keyed by id; if the DAO returns the same id twice, the later entry wins.
		Map<Long, AccountLedgerTypeHeadBO> headLedgerName = new HashMap<Long, AccountLedgerTypeHeadBO>();
		Map<Long, AccountLedgerSubTypeBO> subHeadLedgerName = new HashMap<Long, AccountLedgerSubTypeBO>();
		for(AccountLedgerTypeHeadBO accountLedgerTypeHeadBO : headBoList){
			headLedgerName.put(accountLedgerTypeHeadBO.getAccountLedgerTypeHeadId(), accountLedgerTypeHeadBO);
		}
		if(subHeadBoList != null){
			for(AccountLedgerSubTypeBO accountLedgerSubTypeBO : subHeadBoList){
				subHeadLedgerName.put(accountLedgerSubTypeBO.getAccountLedgerSubTypeId(), accountLedgerSubTypeBO);
			}
		}
		
		
		List<LedgerOpeningClosingAmountBO> balanceSheetDetailsList=accountDaoAPI.getBalancesheetDetails(societyId,fiscalYearList,accountDimentionTypeIdList,true);
		Map<Long,List<LedgerOpeningClosingAmountBO>> incomeMap=new HashMap<Long, List<LedgerOpeningClosingAmountBO>>();
		Map<Long,LedgerOpeningClosingAmountBO> incomeOpeningClosingBalanceMap=new HashMap<Long, LedgerOpeningClosingAmountBO>();
		Map<Long,List<LedgerOpeningClosingAmountBO>> expensesMap=new HashMap<Long, List<LedgerOpeningClosingAmountBO>>();
		Map<Long,LedgerOpeningClosingAmountBO> expensesOpeningClosingBalanceMap=new HashMap<Long, LedgerOpeningClosingAmountBO>();

		
		for(LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO : balanceSheetDetailsList){
			
			Double debitBalance = ledgerOpeningClosingAmountBO.getClosingDebitBalance();
			Double creditBalance = ledgerOpeningClosingAmountBO.getClosingCreditBalance();
			// the P&L ledger of the capital account is read with debit and credit swapped
			if(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountTypeId().equals(AccountType.CAPITAL_ACCOUNT) && ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionTypeId().equals(AccountDimentionType.P_AND_L)){
				Double tmpVal = debitBalance;
				debitBalance = creditBalance;
				creditBalance = tmpVal;
			}
			// Only closing balances decide the side here; opening balances are ignored. A ledger
			// whose debit equals its credit goes into neither map. A null closing balance throws a
			// NullPointerException on unboxing.
			if(debitBalance > creditBalance){
				
				List<LedgerOpeningClosingAmountBO> tmpHeadSubList = null;
				LedgerOpeningClosingAmountBO tmpTotalLedgerOpeningClosingAmtBO = null;
				// The list map and the total map are always filled together under the same head
				// id, so a non-null list means the total exists too.
				if(expensesMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId()) != null){
					tmpHeadSubList = expensesMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId());
					tmpTotalLedgerOpeningClosingAmtBO = expensesOpeningClosingBalanceMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId());
				}else{
					// The head total is seeded with 0 so that the first addition below does not
					// unbox a null.
					tmpTotalLedgerOpeningClosingAmtBO = new LedgerOpeningClosingAmountBO();
					tmpTotalLedgerOpeningClosingAmtBO.setClosingDebitBalance(0d);
					expensesOpeningClosingBalanceMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId(), tmpTotalLedgerOpeningClosingAmtBO);
					tmpHeadSubList = new ArrayList<LedgerOpeningClosingAmountBO>();
					expensesMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId(), tmpHeadSubList);
				}	
				// This writes into the row object itself, and the same object is what the head
				// list holds.
				ledgerOpeningClosingAmountBO.setCurrentDebitBalance(debitBalance);
				tmpHeadSubList.add(ledgerOpeningClosingAmountBO);
				tmpTotalLedgerOpeningClosingAmtBO.setClosingDebitBalance(tmpTotalLedgerOpeningClosingAmtBO.getClosingDebitBalance() + debitBalance);
				
			}else if(debitBalance < creditBalance){
				
				List<LedgerOpeningClosingAmountBO> tmpHeadSubList = null;
				LedgerOpeningClosingAmountBO tmpTotalLedgerOpeningClosingAmtBO = null;
				if(incomeMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId()) != null){
					tmpHeadSubList = incomeMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId());
					tmpTotalLedgerOpeningClosingAmtBO = incomeOpeningClosingBalanceMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId());
				}else{
					tmpTotalLedgerOpeningClosingAmtBO = new LedgerOpeningClosingAmountBO();
					tmpTotalLedgerOpeningClosingAmtBO.setClosingCreditBalance(0d);
					incomeOpeningClosingBalanceMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId(), tmpTotalLedgerOpeningClosingAmtBO);
					tmpHeadSubList = new ArrayList<LedgerOpeningClosingAmountBO>();
					incomeMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId(), tmpHeadSubList);
				}	
				ledgerOpeningClosingAmountBO.setCurrentCreditBalance(creditBalance);
				tmpHeadSubList.add(ledgerOpeningClosingAmountBO);
				tmpTotalLedgerOpeningClosingAmtBO.setClosingCreditBalance(tmpTotalLedgerOpeningClosingAmtBO.getClosingCreditBalance() + creditBalance);
				
			}
		}
		// The as-on date is today, capped at the fiscal year end. Once the year has closed, or at
		// the exact end instant, the end date is used.
		if(todayDate.getTime().before(currentAccountFiscalYearLastDate)){
			requestMap.put("asOnDate", todayDate.getTime());
		}else{
			requestMap.put("asOnDate", currentAccountFiscalYearLastDate);
		}
		requestMap.put("incomeMap", incomeMap);
		requestMap.put("incomeOpeningClosingBalanceMap", incomeOpeningClosingBalanceMap);
		requestMap.put("expensesMap", expensesMap);
		requestMap.put("expensesOpeningClosingBalanceMap", expensesOpeningClosingBalanceMap);
		requestMap.put("headLedgerName", headLedgerName);
		requestMap.put("subHeadLedgerName", subHeadLedgerName);
		
		
	}
	
	
	/**
	 * Fills the request map with the duty and tax ledgers of the current fiscal year that carry a credit balance, grouped by head.
	 */
	@Transactional(readOnly=true)
	public void getBalanceSheetDutyAndTaxLiabilityDetails(Long societyId,Map<String,Object> requestMap) {
		
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		Calendar todayDate = Calendar.getInstance();
		Date currentAccountFiscalYearLastDate = CommonUtilImpl.returnFiscalEndDate(societyBO.getCurrentAccountFiscalYear());
		
		List<Integer> fiscalYearList = new ArrayList<Integer>();
		fiscalYearList.add(societyBO.getCurrentAccountFiscalYear());
		List<Integer> accountDimentionTypeIdList=new ArrayList<Integer>();
		accountDimentionTypeIdList.add(AccountDimentionType.DUTIES_TAXES);
		List<Integer> accountTypeIdList=new ArrayList<Integer>();
		accountTypeIdList.add(AccountType.DUTIES_TAXES_ACCOUNT);
		List<Boolean> isCaptureDataAutomaticFlagList=new ArrayList<Boolean>();
		isCaptureDataAutomaticFlagList.add(true);
		isCaptureDataAutomaticFlagList.add(false);
		List<Boolean> isSystemDefinedList=new ArrayList<Boolean>();
		isSystemDefinedList.add(true);
		
		// ledger status ids 1, 2 and 3
		List<Integer> ledgerStatusList = new ArrayList<Integer>();
		ledgerStatusList.add(1);
		ledgerStatusList.add(2);
		ledgerStatusList.add(3);
		
		List<AccountLedgerTypeHeadBO> headBoList = accountDaoAPI.getAllAccountLedgerHeadMasterBOList(societyId, accountTypeIdList, accountDimentionTypeIdList, isCaptureDataAutomaticFlagList, isSystemDefinedList);
		List<AccountLedgerSubTypeBO> subHeadBoList = null;
		if(headBoList.size() > 0){
			List<Long> headBOIdList = new ArrayList<Long>();
			for (AccountLedgerTypeHeadBO accountLedgerTypeHeadBO : headBoList) {
				headBOIdList.add(accountLedgerTypeHeadBO.getAccountLedgerTypeHeadId());
			}
			subHeadBoList = accountDaoAPI.getAllAccountLedgerSubTypeMasterBOList(societyId, headBOIdList, isSystemDefinedList, ledgerStatusList);
		}
		Map<Long, AccountLedgerTypeHeadBO> headLedgerName = new HashMap<Long, AccountLedgerTypeHeadBO>();
		Map<Long, AccountLedgerSubTypeBO> subHeadLedgerName = new HashMap<Long, AccountLedgerSubTypeBO>();
		for(AccountLedgerTypeHeadBO accountLedgerTypeHeadBO : headBoList){
			headLedgerName.put(accountLedgerTypeHeadBO.getAccountLedgerTypeHeadId(), accountLedgerTypeHeadBO);
		}
		if(subHeadBoList != null){
			for(AccountLedgerSubTypeBO accountLedgerSubTypeBO : subHeadBoList){
				subHeadLedgerName.put(accountLedgerSubTypeBO.getAccountLedgerSubTypeId(), accountLedgerSubTypeBO);
			}
		}
		
		
		List<LedgerOpeningClosingAmountBO> balanceSheetDetailsList=accountDaoAPI.getBalancesheetDetails(societyId,fiscalYearList,accountDimentionTypeIdList,true);
		Map<Long,List<LedgerOpeningClosingAmountBO>> liablityMap=new HashMap<Long, List<LedgerOpeningClosingAmountBO>>();
		Map<Long, LedgerOpeningClosingAmountBO> liabilityOpeningClosingBalanceMap=new HashMap<Long, LedgerOpeningClosingAmountBO>();
		
		for(LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO : balanceSheetDetailsList){
			
			// Unlike the income and expense method, this one nets opening and closing together.
			// For opening credit 100, closing credit 50 and closing debit 30, debit is 30, credit
			// is 150 and the current credit is 120.
			Double debitBalance = ledgerOpeningClosingAmountBO.getOpeningDebitBalance() + ledgerOpeningClosingAmountBO.getClosingDebitBalance();
			Double creditBalance = ledgerOpeningClosingAmountBO.getOpeningCreditBalance() + ledgerOpeningClosingAmountBO.getClosingCreditBalance();
			
			// Only ledgers with a net credit are kept. Debit-heavy ledgers and ledgers whose debit
			// equals their credit are left out of both maps.
			if(debitBalance < creditBalance){
				List<LedgerOpeningClosingAmountBO> tmpHeadSubList = null;
				LedgerOpeningClosingAmountBO tmpTotalLedgerOpeningClosingAmtBO = null;
				if(liablityMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId()) != null){
					tmpHeadSubList = liablityMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId());
					tmpTotalLedgerOpeningClosingAmtBO = liabilityOpeningClosingBalanceMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId());
				}else{
					tmpTotalLedgerOpeningClosingAmtBO = new LedgerOpeningClosingAmountBO();
					// Both totals are seeded with 0 because both are added to below for every
					// ledger of the head.
					tmpTotalLedgerOpeningClosingAmtBO.setOpeningCreditBalance(0d);
					tmpTotalLedgerOpeningClosingAmtBO.setClosingCreditBalance(0d);
					liabilityOpeningClosingBalanceMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId(), tmpTotalLedgerOpeningClosingAmtBO);
					tmpHeadSubList = new ArrayList<LedgerOpeningClosingAmountBO>();
					liablityMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId(), tmpHeadSubList);
				}	
				tmpHeadSubList.add(ledgerOpeningClosingAmountBO);
				tmpTotalLedgerOpeningClosingAmtBO.setOpeningCreditBalance(tmpTotalLedgerOpeningClosingAmtBO.getOpeningCreditBalance() + ledgerOpeningClosingAmountBO.getOpeningCreditBalance());
				// The head's closing total accumulates opening plus closing credit of each ledger,
				// while the opening total takes opening credit alone.
				tmpTotalLedgerOpeningClosingAmtBO.setClosingCreditBalance(tmpTotalLedgerOpeningClosingAmtBO.getClosingCreditBalance() + ledgerOpeningClosingAmountBO.getOpeningCreditBalance() + ledgerOpeningClosingAmountBO.getClosingCreditBalance());
				ledgerOpeningClosingAmountBO.setCurrentCreditBalance(creditBalance - debitBalance);
			}
		}
		if(todayDate.getTime().before(currentAccountFiscalYearLastDate)){
			requestMap.put("asOnDate", todayDate.getTime());
		}else{
			requestMap.put("asOnDate", currentAccountFiscalYearLastDate);
		}
		// The keys differ from those of the income and expense method, so both result sets can sit
		// in one map. The shared keys are the exception.
		requestMap.put("accountHeadMap", liablityMap);
		requestMap.put("accountHeadOpeningClosingBalanceMap", liabilityOpeningClosingBalanceMap);
		requestMap.put("headLedgerName", headLedgerName);
		requestMap.put("subHeadLedgerName", subHeadLedgerName);
	}
	
	
	
}
