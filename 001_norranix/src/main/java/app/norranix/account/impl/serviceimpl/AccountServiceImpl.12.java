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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Each method loads ledger data for the society's current account fiscal year. It returns nothing
 * and places its results in the caller's request map under fixed keys, which the views read.
 */
public class AccountServiceImpl implements AccountServiceAPI {
	
	@Autowired
	private AccountDaoAPI accountDaoAPI; 
	@Autowired
	private SocietyDaoAPI societyDaoAPI;
	
	@Transactional(readOnly=true)
	public void getBalanceSheetDutyAndTaxAssetsDetails(Long societyId, Map<String, Object> requestMap) 
	{
		
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		
		Calendar todayDate = Calendar.getInstance();		

		Date currentAccountFiscalYearLastDate = CommonUtilImpl.returnFiscalEndDate(societyBO.getCurrentAccountFiscalYear());
		
		List<Integer> fiscalYearList = new ArrayList<Integer>();
		fiscalYearList.add(societyBO.getCurrentAccountFiscalYear());
		
		/*Account Dimension Type List*/
		List<Integer> accountDimentionTypeIdList = new ArrayList<Integer>();
		accountDimentionTypeIdList.add(AccountDimentionType.DUTIES_TAXES);
		
		/*Account Type List*/
		List<Integer> accountTypeIdList = new ArrayList<Integer>();
		accountTypeIdList.add(AccountType.DUTIES_TAXES_ACCOUNT);
				
		List<Boolean> isCaptureDataAutomaticFlagList = new ArrayList<Boolean>();
		// Heads whose data is captured automatically and heads whose data is entered by hand are
		// both included.
		isCaptureDataAutomaticFlagList.add(true);
		isCaptureDataAutomaticFlagList.add(false);
				
		List<Boolean> isSystemDefinedList = new ArrayList<Boolean>();
		isSystemDefinedList.add(true);
		
		List<Integer> ledgerStatusList = new ArrayList<Integer>();
		ledgerStatusList.add(1);
		ledgerStatusList.add(2);
		ledgerStatusList.add(3);
		
		/*Get All Head List*/
		List<AccountLedgerTypeHeadBO> headBoList = accountDaoAPI.getAllAccountLedgerHeadMasterBOList(societyId, accountTypeIdList,accountDimentionTypeIdList,isCaptureDataAutomaticFlagList,isSystemDefinedList);
		
		/*sub head List*/
		List<AccountLedgerSubTypeBO> subHeadBoList = null;
		// Sub-heads are fetched only when at least one head was found. Otherwise the list stays
		// null and the sub-head map is left empty.
		if(headBoList.size()>0)
		{
			List<Long> headBOIdList = new ArrayList<Long>();
			for(AccountLedgerTypeHeadBO accountLedgerTypeHeadBO: headBoList )
			{
				headBOIdList.add(accountLedgerTypeHeadBO.getAccountLedgerTypeHeadId());
			}
			subHeadBoList = accountDaoAPI.getAllAccountLedgerSubTypeMasterBOList(societyId,headBOIdList,isSystemDefinedList,ledgerStatusList);
		}
		
		
		Map<Long, AccountLedgerTypeHeadBO> headLedgerName = new HashMap<Long, AccountLedgerTypeHeadBO>();
		Map<Long, AccountLedgerSubTypeBO> subHeadLedgerName = new HashMap<Long, AccountLedgerSubTypeBO>();
		
		for(AccountLedgerTypeHeadBO accountLedgerTypeHeadBO: headBoList)
		{
			headLedgerName.put(accountLedgerTypeHeadBO.getAccountLedgerTypeHeadId(), accountLedgerTypeHeadBO);
		}
		
		// This is null exactly when no heads were found.
		if(subHeadBoList != null)
		{
			for(AccountLedgerSubTypeBO accountLedgerSubTypeBO: subHeadBoList)
			{
				subHeadLedgerName.put(accountLedgerSubTypeBO.getAccountLedgerSubTypeId(), accountLedgerSubTypeBO);
			}
		}
		
		List<LedgerOpeningClosingAmountBO> balanceSheetDetailsList = accountDaoAPI.getBalancesheetDetails(societyId, fiscalYearList, accountDimentionTypeIdList,true);

		Map<Long,List<LedgerOpeningClosingAmountBO>> assetsMap = new HashMap<Long,List<LedgerOpeningClosingAmountBO>>();
		Map<Long,LedgerOpeningClosingAmountBO> assetsOpeningClosingBalanceMap = new HashMap<Long,LedgerOpeningClosingAmountBO>();
		for(LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO: balanceSheetDetailsList)
		{
			// Debit and credit each add the opening and closing figures. For example, opening
			// debit 500, closing debit 300, opening credit 100 and closing credit 200 give debit
			// 800 and credit 300, so the net debit is 500.
			Double debitBalance = ledgerOpeningClosingAmountBO.getOpeningDebitBalance() + ledgerOpeningClosingAmountBO.getClosingDebitBalance();			
			Double creditBalance = ledgerOpeningClosingAmountBO.getOpeningCreditBalance() + ledgerOpeningClosingAmountBO.getClosingCreditBalance();
			/* Only ledgers with a net debit balance are shown as assets */
			if(debitBalance>creditBalance)
			{
				List<LedgerOpeningClosingAmountBO> tmpHeadSubList = null;
				LedgerOpeningClosingAmountBO tmpTotalLedgerOpeningClosingAmtBO = null;

				// Rows are grouped by head type id. The ledger list and the running total for a
				// head are created together and kept under the same key, so the two maps always
				// have the same keys.
				if(assetsMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId()) != null)
				{
					tmpHeadSubList = assetsMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId());
					tmpTotalLedgerOpeningClosingAmtBO = assetsOpeningClosingBalanceMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId());
				}
				else
				{
					tmpTotalLedgerOpeningClosingAmtBO = new LedgerOpeningClosingAmountBO();
					// Totals start at zero so the first ledger's amounts can be added to them.
					tmpTotalLedgerOpeningClosingAmtBO.setOpeningDebitBalance(0.0);
					tmpTotalLedgerOpeningClosingAmtBO.setClosingDebitBalance(0.0);
					assetsOpeningClosingBalanceMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId(),tmpTotalLedgerOpeningClosingAmtBO );
					tmpHeadSubList = new ArrayList<LedgerOpeningClosingAmountBO>();					
					assetsMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId(), tmpHeadSubList);
				}
				tmpHeadSubList.add(ledgerOpeningClosingAmountBO);
				
				tmpTotalLedgerOpeningClosingAmtBO.setOpeningDebitBalance(tmpTotalLedgerOpeningClosingAmtBO.getOpeningDebitBalance()+ledgerOpeningClosingAmountBO.getOpeningDebitBalance());
				// The head's opening total adds each ledger's raw opening debit, but its closing
				// total adds the net debit. With the example above, the opening total grows by 500
				// and the closing total grows by 500 (800 - 300).
				tmpTotalLedgerOpeningClosingAmtBO.setClosingDebitBalance(tmpTotalLedgerOpeningClosingAmtBO.getClosingDebitBalance()+(debitBalance-creditBalance));
				// Only ledgers kept as assets get a current debit balance. A ledger whose debit
				// equals its credit is left out entirely.
				ledgerOpeningClosingAmountBO.setCurrentDebitBalance((debitBalance-creditBalance));				
			}

		}
		
		/* Put as On Date into Balance Sheet */
		if(todayDate.getTime().before(currentAccountFiscalYearLastDate))
		{
			requestMap.put("asOnDate", todayDate.getTime());					
		}
		else
		{
			requestMap.put("asOnDate", currentAccountFiscalYearLastDate);
		}
		
		requestMap.put("accountHeadMap", assetsMap);
		requestMap.put("accountHeadOpeningClosingBalanceMap", assetsOpeningClosingBalanceMap);
		requestMap.put("headLedgerName" , headLedgerName);
		requestMap.put("subHeadLedgerName" , subHeadLedgerName);
		
	}
	
	/**
	 * Fills the request map with every member sundry debitor row for the given heads, keyed by sub
	 * type id, together with the matching sub-head records and the report date.
	 */
	public void getBalanceSheetMemberSundryDebitor(Long societyId, List<Long> accountLedgerHeadConstantList, Map<String, Object> requestMap ) 
	{
		
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		
		Calendar todayDate = Calendar.getInstance();		

		Date currentAccountFiscalYearLastDate = CommonUtilImpl.returnFiscalEndDate(societyBO.getCurrentAccountFiscalYear());
		
		List<Integer> fiscalYearList = new ArrayList<Integer>();
		fiscalYearList.add(societyBO.getCurrentAccountFiscalYear());
		
		/*Account Dimension Type List*/
		List<Integer> accountDimentionTypeIdList = new ArrayList<Integer>();
		accountDimentionTypeIdList.add(AccountDimentionType.MEMBER);
		
		/*Account Type List*/
		List<Integer> accountTypeIdList = new ArrayList<Integer>();
		accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
				
		List<Boolean> isSystemDefinedList = new ArrayList<Boolean>();
		isSystemDefinedList.add(true);
		
		List<Integer> ledgerStatusList = new ArrayList<Integer>();
		ledgerStatusList.add(1);
		ledgerStatusList.add(2);
		ledgerStatusList.add(3);

		
		List<AccountLedgerSubTypeBO> memberSubHeadBoList = null;
		
		memberSubHeadBoList = accountDaoAPI.getAllAccountLedgerSubTypeMasterBOList(societyId,accountLedgerHeadConstantList,isSystemDefinedList,ledgerStatusList);
				
		List<LedgerOpeningClosingAmountBO> balanceSheetDetailsList = accountDaoAPI.getMemberSundryDebitorDetails(societyId, fiscalYearList, accountDimentionTypeIdList,accountLedgerHeadConstantList,true);

		Map<Long,AccountLedgerSubTypeBO> memberSubHeadBOMap = new HashMap<Long,AccountLedgerSubTypeBO>();
		Map<Long,LedgerOpeningClosingAmountBO> memberSundryMap = new HashMap<Long,LedgerOpeningClosingAmountBO>();

		
		for(LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO: balanceSheetDetailsList)
		{
			// Unlike the duties and taxes method, every row is kept here. The net debit can be
			// negative. For example, debit 200 + 0 and credit 350 + 50 give -200.
			Double debitBalance = ledgerOpeningClosingAmountBO.getOpeningDebitBalance() + ledgerOpeningClosingAmountBO.getClosingDebitBalance() - (ledgerOpeningClosingAmountBO.getOpeningCreditBalance() + ledgerOpeningClosingAmountBO.getClosingCreditBalance());			
			ledgerOpeningClosingAmountBO.setCurrentDebitBalance(debitBalance);
			// Rows are keyed by sub type id, so a later row with the same id replaces an earlier
			// one.
			memberSundryMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionSubTypeId(),ledgerOpeningClosingAmountBO);
		}
		
		
		for(AccountLedgerSubTypeBO accountLedgerSubTypeBO: memberSubHeadBoList)
		{
			memberSubHeadBOMap.put(accountLedgerSubTypeBO.getAccountLedgerSubTypeId(), accountLedgerSubTypeBO);
		}
		
				
		/* Put as On Date into Balance Sheet */
		if(todayDate.getTime().before(currentAccountFiscalYearLastDate))
		{
			requestMap.put("asOnDate", todayDate.getTime());					
		}
		else
		{
			requestMap.put("asOnDate", currentAccountFiscalYearLastDate);
		}		
		requestMap.put("memberSundryMap", memberSundryMap);		
		requestMap.put("memberSubHeadBOMap" , memberSubHeadBOMap);
		
	}
	
	
	/**
	 * Fills the request map with every member sundry creditor row for the given heads, keyed by
	 * sub type id, with each row's net credit. It writes the same keys as the debitor method, so
	 * calling both on one map keeps only the later results.
	 */
	public void getBalanceSheetMemberSundryCreditor(Long societyId, List<Long> accountLedgerHeadConstantList, Map<String, Object> requestMap) 
	{
		
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		
		Calendar todayDate = Calendar.getInstance();		

		Date currentAccountFiscalYearLastDate = CommonUtilImpl.returnFiscalEndDate(societyBO.getCurrentAccountFiscalYear());
		
		List<Integer> fiscalYearList = new ArrayList<Integer>();
		fiscalYearList.add(societyBO.getCurrentAccountFiscalYear());
		
		/*Account Dimension Type List*/
		List<Integer> accountDimentionTypeIdList = new ArrayList<Integer>();
		accountDimentionTypeIdList.add(AccountDimentionType.MEMBER);
		
		/*Account Type List*/
		List<Integer> accountTypeIdList = new ArrayList<Integer>();
		accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
				
		List<Boolean> isSystemDefinedList = new ArrayList<Boolean>();
		isSystemDefinedList.add(true);
		
		List<Integer> ledgerStatusList = new ArrayList<Integer>();
		ledgerStatusList.add(1);
		ledgerStatusList.add(2);
		ledgerStatusList.add(3);

		
		List<AccountLedgerSubTypeBO> memberSubHeadBoList = null;
		
		memberSubHeadBoList = accountDaoAPI.getAllAccountLedgerSubTypeMasterBOList(societyId,accountLedgerHeadConstantList,isSystemDefinedList,ledgerStatusList);
				
		List<LedgerOpeningClosingAmountBO> balanceSheetDetailsList = accountDaoAPI.getMemberSundryCreditorDetails(societyId, fiscalYearList, accountDimentionTypeIdList,accountLedgerHeadConstantList,true);

		Map<Long,LedgerOpeningClosingAmountBO> memberSundryMap = new HashMap<Long,LedgerOpeningClosingAmountBO>();
		Map<Long,AccountLedgerSubTypeBO> memberSubHeadBOMap = new HashMap<Long,AccountLedgerSubTypeBO>();

		
		for(LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO: balanceSheetDetailsList)
		{
			// This is the mirror of the debitor calculation. Credit 400 + 100 against debit 150 +
			// 50 gives 300, and the result may be negative.
			Double creditBalance = ledgerOpeningClosingAmountBO.getOpeningCreditBalance() + ledgerOpeningClosingAmountBO.getClosingCreditBalance() - (ledgerOpeningClosingAmountBO.getOpeningDebitBalance() + ledgerOpeningClosingAmountBO.getClosingDebitBalance());	
			ledgerOpeningClosingAmountBO.setCurrentCreditBalance(creditBalance);
			memberSundryMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionSubTypeId(),ledgerOpeningClosingAmountBO);
		}
		
		
		for(AccountLedgerSubTypeBO accountLedgerSubTypeBO: memberSubHeadBoList)
		{
			memberSubHeadBOMap.put(accountLedgerSubTypeBO.getAccountLedgerSubTypeId(), accountLedgerSubTypeBO);
		}
		
				
		/* Put as On Date into Balance Sheet */
		if(todayDate.getTime().before(currentAccountFiscalYearLastDate))
		{
			requestMap.put("asOnDate", todayDate.getTime());					
		}
		else
		{
			requestMap.put("asOnDate", currentAccountFiscalYearLastDate);
		}		
		requestMap.put("memberSundryMap", memberSundryMap);		
		requestMap.put("memberSubHeadBOMap" , memberSubHeadBOMap);
		
	}
	
	private Map<Long, List<LedgerOpeningClosingAmountBO>> orderBalanceSheetDataMap(Map<Long, List<LedgerOpeningClosingAmountBO>> inputBalanceSheetDataMap, String orderByColoumnName)
	{
		Map<Long, List<LedgerOpeningClosingAmountBO>> orderBalanceSheetDataMap = new LinkedHashMap<Long, List<LedgerOpeningClosingAmountBO>>();
		if(inputBalanceSheetDataMap!=null && inputBalanceSheetDataMap.size()>0)
		{
			Set<Long> accountHeadIdSet = inputBalanceSheetDataMap.keySet();
			List<Long> accountHeadIdList = accountDaoAPI.getOrderdAccountHeadIdList(accountHeadIdSet,orderByColoumnName);
			for(Long accountHeadId: accountHeadIdList)
			{
				List<LedgerOpeningClosingAmountBO> tmpLedgerAmountBO = inputBalanceSheetDataMap.get(accountHeadId);
				orderBalanceSheetDataMap.put(accountHeadId, tmpLedgerAmountBO);
			}
			
		}
		return orderBalanceSheetDataMap;
	}
	
	@Transactional(readOnly=true)
	public void legderBalanceSheetGroupSummary(Long societyId, Long accountLedgerHeadId, Map<String, Object> requestMap) 
	{
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		Integer fiscalYear = societyBO.getCurrentAccountFiscalYear();
		
		
		
		List<Boolean> isSystemDefinedList = new ArrayList<Boolean>();
		isSystemDefinedList.add(true);
		
		List<Integer> ledgerStatusList = new ArrayList<Integer>();
		ledgerStatusList.add(1);
		ledgerStatusList.add(2);
		ledgerStatusList.add(3);		
		
		List<AccountLedgerSubTypeBO> societySubLedgerBOList = accountDaoAPI.getAllAccountLedgerSubTypeMasterBOList(societyId,accountLedgerHeadId,isSystemDefinedList,ledgerStatusList);
		
		List<LedgerOpeningClosingAmountBO> ledgerOpeningClosingAmountBOList = accountDaoAPI.getSocietySubLedgerOpeningClosingAmountBOList(societyId,accountLedgerHeadId,fiscalYear);
		
		Map<Long, LedgerOpeningClosingAmountBO> mapSocietySubOpeningClosingBO = new HashMap<Long, LedgerOpeningClosingAmountBO>();
		
		for(LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO: ledgerOpeningClosingAmountBOList)
		{
			Long subTypeId = ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionSubTypeId();
			// A sub-ledger with no amount row has no entry in this map.
			mapSocietySubOpeningClosingBO.put(subTypeId, ledgerOpeningClosingAmountBO);
		}
		
		AccountLedgerTypeHeadBO accountLedgerHeadBO = accountDaoAPI.getAccountLedgerTypeHeadBO(accountLedgerHeadId);
		
		requestMap.put("mapSocietySubOpeningClosingBO", mapSocietySubOpeningClosingBO);
		requestMap.put("societySubLedgerBOList", societySubLedgerBOList);
		requestMap.put("accountLedgerHeadBO", accountLedgerHeadBO);
		
	}

	
	@Transactional(readOnly=true)
	public void legderMonthlySummary(Long societyId, Long accountDimentionSubTypeId, Map<String, Object> requestMap) 
	{		
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		Integer fiscalYear = societyBO.getCurrentAccountFiscalYear();
		
		Date fiscalStartDate = CommonUtilImpl.returnFiscalStartDate(fiscalYear);
		Date fiscalEndDate = CommonUtilImpl.returnFiscalEndDate(fiscalYear);
		
		AccountLedgerSubTypeBO accountLedgerSubTypeBO = accountDaoAPI.getAccountLedgerSubTypeBO(accountDimentionSubTypeId);
		// The head is taken from the sub-ledger record, so the caller passes only the sub type id.
		AccountLedgerTypeHeadBO accountLedgerHeadBO = accountLedgerSubTypeBO.getAccountLedgerTypeHeadMasterBO();
		LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO = accountDaoAPI.getLedgerOpeningClosingAmountBO(societyId, accountLedgerHeadBO.getAccountLedgerTypeHeadId(), accountDimentionSubTypeId, fiscalYear);
		List<Object[]> ledgerMonthlySummmaryList = accountDaoAPI.getLedgerMonthlySummary(societyId,accountLedgerHeadBO.getAccountTypeId(),accountLedgerHeadBO.getAccountDimentionTypeId(), accountLedgerHeadBO.getAccountLedgerTypeHeadId(), accountDimentionSubTypeId, fiscalStartDate, fiscalEndDate);

		Map<Integer,Double> ledgerMonthlyDebitValueMap = new HashMap<Integer,Double>();
		Map<Integer,Double> ledgerMonthlyCreditValueMap = new HashMap<Integer,Double>();
						
		/* Each row holds month id, debit total and credit total */
		for (Object[] row : ledgerMonthlySummmaryList) 
		{
				// The casts assume the query returns an Integer month id and Double totals. Any
				// other type throws ClassCastException. A month without entries has no key in
				// either map.
				Integer ledgerMonthId = (Integer)row[0];
				Double ledgerDebitValue = (Double) row[1];
				Double ledgerCreditValue = (Double) row[2];
				ledgerMonthlyDebitValueMap.put(ledgerMonthId,ledgerDebitValue);					
				ledgerMonthlyCreditValueMap.put(ledgerMonthId,ledgerCreditValue);										
		}
		
		requestMap.put("accountLedgerSubTypeBO", accountLedgerSubTypeBO);
		requestMap.put("ledgerOpeningClosingAmountBO", ledgerOpeningClosingAmountBO);
		requestMap.put("ledgerMonthlyDebitValueMap", ledgerMonthlyDebitValueMap);
		requestMap.put("ledgerMonthlyCreditValueMap", ledgerMonthlyCreditValueMap);
			
	}
}
