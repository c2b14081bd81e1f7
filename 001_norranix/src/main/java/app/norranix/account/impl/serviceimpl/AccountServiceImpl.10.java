package app.norranix.account.impl.serviceimpl;

import app.norranix.account.api.dao.AccountDaoAPI;
import app.norranix.account.api.service.AccountServiceAPI;
import app.norranix.account.bo.AccountDimentionType;
import app.norranix.account.bo.AccountLedgerHeadConstants;
import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.AccountLedgerTypeHeadBO;
import app.norranix.account.bo.AccountType;
import app.norranix.account.bo.LedgerOpeningClosingAmountBO;
import app.norranix.account.bo.SocietyLedgerAccountMappingBO;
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

public class AccountServiceImpl implements AccountServiceAPI{
	@Autowired
	private AccountDaoAPI accountDaoAPI;
	@Autowired
	private SocietyDaoAPI societyDaoAPI;

	// Prepares the data for the balance sheet page.
	@Transactional(readOnly = true)
	public void viewBalanceSheetPage(Long societyId, Map<String, Object> requestMap) {

		// The society must exist. Its current fiscal year sets both the as-on date and the single
		// year whose balances are read.
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		
		// Captured before the queries. The as-on date below compares this moment, not the time the
		// page finishes building.
		Calendar todayDate = Calendar.getInstance();
		
		Date currentAccountFiscalYearLastDate = CommonUtilImpl.returnFiscalEndDate(societyBO.getCurrentAccountFiscalYear());
		
		List<Integer> fiscalYearList = new ArrayList<Integer>();
		fiscalYearList.add(societyBO.getCurrentAccountFiscalYear());


		List<Integer> accountDimentionTypeIdList = new ArrayList<Integer>();
		accountDimentionTypeIdList.add(AccountDimentionType.ASSETS);
		accountDimentionTypeIdList.add(AccountDimentionType.LIABILITY);
		accountDimentionTypeIdList.add(AccountDimentionType.P_AND_L);
		accountDimentionTypeIdList.add(AccountDimentionType.MEMBER);
		accountDimentionTypeIdList.add(AccountDimentionType.DUTIES_TAXES);
		
		List<Integer> accountTypeIdList = new ArrayList<Integer>();
		accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
		accountTypeIdList.add(AccountType.DUTIES_TAXES_ACCOUNT);

		// Both true and false are passed so that ledgers of either kind are requested.
		List<Boolean> isCaptureDataAutomaticFlagList = new ArrayList<Boolean>();
		isCaptureDataAutomaticFlagList.add(true);
		isCaptureDataAutomaticFlagList.add(false);

		// The same list also filters sub-types below, so both head and sub-type lookups include
		// system-defined and user-defined entries.
		List<Boolean> isSystemDefinedList = new ArrayList<Boolean>();
		isSystemDefinedList.add(true);
		isSystemDefinedList.add(false);
		
		
		List<Integer> ledgerStatusList = new ArrayList<Integer>();
		ledgerStatusList.add(1);
		ledgerStatusList.add(2);
		ledgerStatusList.add(3);

		List<AccountLedgerTypeHeadBO> headBoList = accountDaoAPI.getAllAccountLedgerHeadMasterBOList(societyId , accountTypeIdList, accountDimentionTypeIdList , isCaptureDataAutomaticFlagList , isSystemDefinedList);
		
		List<AccountLedgerSubTypeBO> subHeadBoList = null;

		// With no heads there are no ids to query sub-types by, so subHeadBoList stays null. Line
		// 93 guards against that.
		if(headBoList.size()>0){
			List<Long> headBOIdList = new ArrayList<Long>();

			for(AccountLedgerTypeHeadBO accountLedgerTypeHeadBO  :headBoList){
				headBOIdList.add(accountLedgerTypeHeadBO.getAccountLedgerTypeHeadId());
			}
			subHeadBoList = accountDaoAPI.getAllAccountLedgerSubTypeMasterBOList(societyId , headBOIdList, isSystemDefinedList , ledgerStatusList);
		}

		Map<Long, AccountLedgerTypeHeadBO> headLedgerName = new HashMap<Long, AccountLedgerTypeHeadBO>();
		Map<Long, AccountLedgerSubTypeBO> subHeadLedgerName = new HashMap<Long, AccountLedgerSubTypeBO>();

	
		

		// Lookup tables from id to head and sub-type, used to show names next to the grouped rows.
		// A duplicate id keeps the last entry read.
		for(AccountLedgerTypeHeadBO accountLedgerTypeHeadBO : headBoList){
			headLedgerName.put(accountLedgerTypeHeadBO.getAccountLedgerTypeHeadId() , accountLedgerTypeHeadBO);
		}

		if(subHeadBoList != null){
			for(AccountLedgerSubTypeBO accountLedgerSubTypeBO : subHeadBoList){
				subHeadLedgerName.put(accountLedgerSubTypeBO.getAccountLedgerSubTypeId(), accountLedgerSubTypeBO);
			}
		}

		
		// The true flag and the dimension list are passed as is. The rows read here are the only
		// source for both sides of the sheet.
		List<LedgerOpeningClosingAmountBO> balanceSheetDetailsList = accountDaoAPI.getBalancesheetDetails(societyId, fiscalYearList, accountDimentionTypeIdList , true);
		
		// For each side, the first map holds the rows listed under a head id. The second holds
		// that head's running totals, under the same key.
		Map<Long,List<LedgerOpeningClosingAmountBO>> liablityMap = new HashMap<Long, List<LedgerOpeningClosingAmountBO>>();
		Map<Long,LedgerOpeningClosingAmountBO> liabilityOpeningClosingBalanceMap = new HashMap<Long, LedgerOpeningClosingAmountBO>();
		
		Map<Long,List<LedgerOpeningClosingAmountBO>> assetsMap = new HashMap<Long ,  List<LedgerOpeningClosingAmountBO>>();
		Map<Long,LedgerOpeningClosingAmountBO> assetsOpeningClosingBalanceMap = new HashMap<Long ,  LedgerOpeningClosingAmountBO>();
		
		// Each ledger's side is chosen by its net of opening plus closing amounts. Example:
		// opening debit 100 and closing debit 50 against opening credit 0 and closing credit 30
		// gives debit 150 and credit 30, so a net 120 goes to assets. A ledger whose debit equals
		// its credit matches neither branch and appears on neither side.
		for(LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO : balanceSheetDetailsList){
			Double debitBalance = ledgerOpeningClosingAmountBO.getOpeningDebitBalance() + ledgerOpeningClosingAmountBO.getClosingDebitBalance();
			Double creditBalance = ledgerOpeningClosingAmountBO.getOpeningCreditBalance() + ledgerOpeningClosingAmountBO.getClosingCreditBalance();

			// Member and duties/taxes ledgers are not listed one by one. They are folded into
			// summary rows under ACCOUNT_HEAD_Advances_Due, on the assets or the liability side
			// depending on each ledger's own net.
			if(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionTypeId().equals(AccountDimentionType.MEMBER)){
				List<LedgerOpeningClosingAmountBO> tmpHeadSubList  = null;
				LedgerOpeningClosingAmountBO tmpTotalLedgerOpeningClosingAmtBO = null;
				if(debitBalance > creditBalance){
					// The list and its total are created together and stored under the same key in
					// both maps. Either both exist or neither does, so the total fetched in the
					// first branch is never missing.
					if(assetsMap.get(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due)!=null){
						tmpHeadSubList = assetsMap.get(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due);
						tmpTotalLedgerOpeningClosingAmtBO = assetsOpeningClosingBalanceMap.get(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due);
					}else{
						// A new assets total starts with only its debit fields at zero, since only
						// those are added to on the assets side.
						tmpTotalLedgerOpeningClosingAmtBO = new LedgerOpeningClosingAmountBO();
						tmpTotalLedgerOpeningClosingAmtBO.setOpeningDebitBalance(0.0d);
						tmpTotalLedgerOpeningClosingAmtBO.setClosingDebitBalance(0.0d);
						assetsOpeningClosingBalanceMap.put(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due, tmpTotalLedgerOpeningClosingAmtBO);
						tmpHeadSubList = new ArrayList<LedgerOpeningClosingAmountBO>();
						assetsMap.put(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due, tmpHeadSubList);
					}
					
					LedgerOpeningClosingAmountBO actualLedgerOpeningClosingAmountBO = null;
					for(LedgerOpeningClosingAmountBO tmpOpeningClosingAmountBO : tmpHeadSubList){
						
						// Member ledgers merge into one summary row per head type id. A null id
						// never matches, so each member ledger with a null head type id gets its
						// own summary row.
						if(tmpOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId()!= null 
								&& tmpOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId().equals(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId())){
							actualLedgerOpeningClosingAmountBO = tmpOpeningClosingAmountBO;
							break;
						}
					}
					// The first ledger for this head creates a zeroed summary row. Later ledgers
					// with the same head add into it.
					if(actualLedgerOpeningClosingAmountBO == null){
						LedgerOpeningClosingAmountBO tmpLedgerOpeningClosingAmountBO = new LedgerOpeningClosingAmountBO();
						tmpLedgerOpeningClosingAmountBO.setClosingCreditBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setClosingDebitBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setCurrentCreditBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setCurrentDebitBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setOpeningCreditBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setOpeningDebitBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setFiscalYear(societyBO.getCurrentAccountFiscalYear());
						SocietyLedgerAccountMappingBO tmpAccountLedgerMappingBO = new SocietyLedgerAccountMappingBO();
						tmpAccountLedgerMappingBO.setAccountDimentionHeadTypeId(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId());
						tmpAccountLedgerMappingBO.setAccountDimentionSubTypeId(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionSubTypeId());
						tmpAccountLedgerMappingBO.setAccountTypeId(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountTypeId());
						tmpAccountLedgerMappingBO.setAccountDimentionTypeId(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionTypeId());
						tmpLedgerOpeningClosingAmountBO.setSocietyLedgerAccountMappingBO(tmpAccountLedgerMappingBO);
						tmpHeadSubList.add(tmpLedgerOpeningClosingAmountBO);
						actualLedgerOpeningClosingAmountBO = tmpLedgerOpeningClosingAmountBO;
					}
					
					// The head total adds the raw opening debit but the net amount for closing.
					// Example: opening debit 100 with net 120 adds 100 to opening and 120 to
					// closing.
					tmpTotalLedgerOpeningClosingAmtBO.setOpeningDebitBalance(tmpTotalLedgerOpeningClosingAmtBO.getOpeningDebitBalance() + ledgerOpeningClosingAmountBO.getOpeningDebitBalance());
					tmpTotalLedgerOpeningClosingAmtBO.setClosingDebitBalance(tmpTotalLedgerOpeningClosingAmtBO.getClosingDebitBalance() + (debitBalance - creditBalance));
					// The fetched row is changed in place so its net is available when added to
					// the summary row below.
					ledgerOpeningClosingAmountBO.setCurrentDebitBalance(debitBalance - creditBalance);
					// The summary row's current debit is the sum of the nets of all ledgers merged
					// into it.
					actualLedgerOpeningClosingAmountBO.setCurrentDebitBalance(actualLedgerOpeningClosingAmountBO.getCurrentDebitBalance() +  ledgerOpeningClosingAmountBO.getCurrentDebitBalance() );

				}else if(debitBalance < creditBalance){
					if(liablityMap.get(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due) != null){
						tmpHeadSubList = liablityMap.get(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due);
						tmpTotalLedgerOpeningClosingAmtBO = liabilityOpeningClosingBalanceMap.get(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due);
					}else{
						// A new liability total starts with only its credit fields at zero, since
						// only those are added to on the liability side.
						tmpTotalLedgerOpeningClosingAmtBO = new LedgerOpeningClosingAmountBO();
						tmpTotalLedgerOpeningClosingAmtBO.setOpeningCreditBalance(0.0d);
						tmpTotalLedgerOpeningClosingAmtBO.setClosingCreditBalance(0.0d);
						liabilityOpeningClosingBalanceMap.put(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due, tmpTotalLedgerOpeningClosingAmtBO);
						tmpHeadSubList = new ArrayList<LedgerOpeningClosingAmountBO>();
						liablityMap.put(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due, tmpHeadSubList);
					}
					LedgerOpeningClosingAmountBO actualLedgerOpeningClosingAmountBO = null;
					for(LedgerOpeningClosingAmountBO tmpOpeningClosingAmountBO : tmpHeadSubList){
						
						if(tmpOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId()!= null  
								&& tmpOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId().equals(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId())){
							actualLedgerOpeningClosingAmountBO = tmpOpeningClosingAmountBO;
							break;
						}
					}
					if(actualLedgerOpeningClosingAmountBO == null){
						LedgerOpeningClosingAmountBO tmpLedgerOpeningClosingAmountBO = new LedgerOpeningClosingAmountBO();
						tmpLedgerOpeningClosingAmountBO.setClosingCreditBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setClosingDebitBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setCurrentCreditBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setCurrentDebitBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setOpeningCreditBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setOpeningDebitBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setFiscalYear(societyBO.getCurrentAccountFiscalYear());
						SocietyLedgerAccountMappingBO tmpAccountLedgerMappingBO = new SocietyLedgerAccountMappingBO();
						tmpAccountLedgerMappingBO.setAccountDimentionHeadTypeId(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId());
						tmpAccountLedgerMappingBO.setAccountDimentionSubTypeId(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionSubTypeId());
						tmpAccountLedgerMappingBO.setAccountTypeId(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountTypeId());
						tmpAccountLedgerMappingBO.setAccountDimentionTypeId(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionTypeId());
						tmpLedgerOpeningClosingAmountBO.setSocietyLedgerAccountMappingBO(tmpAccountLedgerMappingBO);
						tmpHeadSubList.add(tmpLedgerOpeningClosingAmountBO);
						actualLedgerOpeningClosingAmountBO = tmpLedgerOpeningClosingAmountBO;
					}
					tmpTotalLedgerOpeningClosingAmtBO.setOpeningCreditBalance(tmpTotalLedgerOpeningClosingAmtBO.getOpeningCreditBalance() + ledgerOpeningClosingAmountBO.getOpeningCreditBalance());
					// The liability total adds the net credit. Example: credit 200 against debit
					// 50 adds 150.
					tmpTotalLedgerOpeningClosingAmtBO.setClosingCreditBalance(tmpTotalLedgerOpeningClosingAmtBO.getClosingCreditBalance() + (creditBalance - debitBalance));
					
					// On the liability side the summary row adds the ledger's own closing credit,
					// not the net computed above. Its current balances stay at zero.
					actualLedgerOpeningClosingAmountBO.setClosingCreditBalance(actualLedgerOpeningClosingAmountBO.getClosingCreditBalance() +  ledgerOpeningClosingAmountBO.getClosingCreditBalance() );
				}
			}else if(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionTypeId().equals(AccountDimentionType.DUTIES_TAXES)){
				
				List<LedgerOpeningClosingAmountBO> tmpHeadSubList  = null;
				LedgerOpeningClosingAmountBO tmpTotalLedgerOpeningClosingAmtBO = null;
				if((debitBalance  > creditBalance)){
					
					if(assetsMap.get(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due)!=null){
						tmpHeadSubList = assetsMap.get(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due);
						tmpTotalLedgerOpeningClosingAmtBO = assetsOpeningClosingBalanceMap.get(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due);
					}else{
						tmpTotalLedgerOpeningClosingAmtBO = new LedgerOpeningClosingAmountBO();
						tmpTotalLedgerOpeningClosingAmtBO.setOpeningDebitBalance(0.0d);
						tmpTotalLedgerOpeningClosingAmtBO.setClosingDebitBalance(0.0d);
						assetsOpeningClosingBalanceMap.put(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due, tmpTotalLedgerOpeningClosingAmtBO);
						tmpHeadSubList = new ArrayList<LedgerOpeningClosingAmountBO>();
						assetsMap.put(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due, tmpHeadSubList);
					}

					LedgerOpeningClosingAmountBO actualLedgerOpeningClosingAmountBO = null;
					for(LedgerOpeningClosingAmountBO tmpOpeningClosingAmountBO : tmpHeadSubList){
						
						// Duties/taxes ledgers match on dimension type, which is DUTIES_TAXES for
						// all of them. So at most one duties/taxes summary row exists per side. It
						// shares the Advances_Due list with the member summary rows.
						if(tmpOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionTypeId().equals(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionTypeId())){
							actualLedgerOpeningClosingAmountBO = tmpOpeningClosingAmountBO;
							break;
						}
					}
					if(actualLedgerOpeningClosingAmountBO == null){
						LedgerOpeningClosingAmountBO tmpLedgerOpeningClosingAmountBO = new LedgerOpeningClosingAmountBO();
						tmpLedgerOpeningClosingAmountBO.setClosingCreditBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setClosingDebitBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setCurrentCreditBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setCurrentDebitBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setOpeningCreditBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setOpeningDebitBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setFiscalYear(societyBO.getCurrentAccountFiscalYear());
						SocietyLedgerAccountMappingBO tmpAccountLedgerMappingBO = new SocietyLedgerAccountMappingBO();
						// Only account type and dimension type are copied here. The summary row
						// stands for all duties/taxes ledgers, so the head and sub-type ids are
						// left unset.
						tmpAccountLedgerMappingBO.setAccountTypeId(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountTypeId());
						tmpAccountLedgerMappingBO.setAccountDimentionTypeId(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionTypeId());
						tmpLedgerOpeningClosingAmountBO.setSocietyLedgerAccountMappingBO(tmpAccountLedgerMappingBO);
						tmpHeadSubList.add(tmpLedgerOpeningClosingAmountBO);
						actualLedgerOpeningClosingAmountBO = tmpLedgerOpeningClosingAmountBO;
					}
					
					tmpTotalLedgerOpeningClosingAmtBO.setOpeningDebitBalance(tmpTotalLedgerOpeningClosingAmtBO.getOpeningDebitBalance() + ledgerOpeningClosingAmountBO.getOpeningDebitBalance());
					tmpTotalLedgerOpeningClosingAmtBO.setClosingDebitBalance(tmpTotalLedgerOpeningClosingAmtBO.getClosingDebitBalance() + (debitBalance - creditBalance));
					ledgerOpeningClosingAmountBO.setCurrentDebitBalance(debitBalance - creditBalance) ;
					actualLedgerOpeningClosingAmountBO.setCurrentDebitBalance(actualLedgerOpeningClosingAmountBO.getCurrentDebitBalance() +  ledgerOpeningClosingAmountBO.getCurrentDebitBalance() );
				}else if((debitBalance  < creditBalance)){
					 if(liablityMap.get(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due) != null){
						tmpHeadSubList = liablityMap.get(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due);
						tmpTotalLedgerOpeningClosingAmtBO = liabilityOpeningClosingBalanceMap.get(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due);
					}else{
						tmpTotalLedgerOpeningClosingAmtBO = new LedgerOpeningClosingAmountBO();
						tmpTotalLedgerOpeningClosingAmtBO.setOpeningCreditBalance(0.0d);
						tmpTotalLedgerOpeningClosingAmtBO.setClosingCreditBalance(0.0d);
						liabilityOpeningClosingBalanceMap.put(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due, tmpTotalLedgerOpeningClosingAmtBO);
						tmpHeadSubList = new ArrayList<LedgerOpeningClosingAmountBO>();
						liablityMap.put(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due, tmpHeadSubList);
					}
					LedgerOpeningClosingAmountBO actualLedgerOpeningClosingAmountBO = null;
					for(LedgerOpeningClosingAmountBO tmpOpeningClosingAmountBO : tmpHeadSubList){
						
						if(tmpOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionTypeId().equals(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionTypeId())){
							actualLedgerOpeningClosingAmountBO = tmpOpeningClosingAmountBO;
							break;
						}
					}
					if(actualLedgerOpeningClosingAmountBO == null){
						LedgerOpeningClosingAmountBO tmpLedgerOpeningClosingAmountBO = new LedgerOpeningClosingAmountBO();
						tmpLedgerOpeningClosingAmountBO.setClosingCreditBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setClosingDebitBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setCurrentCreditBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setCurrentDebitBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setOpeningCreditBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setOpeningDebitBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setFiscalYear(societyBO.getCurrentAccountFiscalYear());
						SocietyLedgerAccountMappingBO tmpAccountLedgerMappingBO = new SocietyLedgerAccountMappingBO();
						tmpAccountLedgerMappingBO.setAccountTypeId(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountTypeId());
						tmpAccountLedgerMappingBO.setAccountDimentionTypeId(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionTypeId());
						tmpLedgerOpeningClosingAmountBO.setSocietyLedgerAccountMappingBO(tmpAccountLedgerMappingBO);
						tmpHeadSubList.add(tmpLedgerOpeningClosingAmountBO);
						actualLedgerOpeningClosingAmountBO = tmpLedgerOpeningClosingAmountBO;
					}
					tmpTotalLedgerOpeningClosingAmtBO.setOpeningCreditBalance(tmpTotalLedgerOpeningClosingAmtBO.getOpeningCreditBalance() + ledgerOpeningClosingAmountBO.getOpeningCreditBalance());
					tmpTotalLedgerOpeningClosingAmtBO.setClosingCreditBalance(tmpTotalLedgerOpeningClosingAmtBO.getClosingCreditBalance() + (creditBalance  - debitBalance));
					actualLedgerOpeningClosingAmountBO.setClosingCreditBalance(actualLedgerOpeningClosingAmountBO.getClosingCreditBalance() +  ledgerOpeningClosingAmountBO.getClosingCreditBalance() );
			}
			}else{
	
				if(debitBalance > creditBalance){
					
					List<LedgerOpeningClosingAmountBO> tmpHeadSubList = null;
					LedgerOpeningClosingAmountBO tmpTotalLedgerOpeningClosingAmtBO = null;
					
					// Other ledgers are grouped under their own head type id, and the rows
					// themselves are listed. A ledger whose head type id equals
					// ACCOUNT_HEAD_Advances_Due joins the same list and total as the member and
					// duties/taxes summaries. A null head type id is kept under a null key, which
					// HashMap allows.
					if(assetsMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId())!=null){
						tmpHeadSubList = assetsMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId());
						tmpTotalLedgerOpeningClosingAmtBO = assetsOpeningClosingBalanceMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId());
					}else{
						tmpTotalLedgerOpeningClosingAmtBO = new LedgerOpeningClosingAmountBO();
						tmpTotalLedgerOpeningClosingAmtBO.setOpeningDebitBalance(0.0d);
						tmpTotalLedgerOpeningClosingAmtBO.setClosingDebitBalance(0.0d);
						assetsOpeningClosingBalanceMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId(), tmpTotalLedgerOpeningClosingAmtBO);
						tmpHeadSubList = new ArrayList<LedgerOpeningClosingAmountBO>();
						assetsMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId(), tmpHeadSubList);
					}
					// A ledger is added to exactly one side, and only when its net is non-zero.
					tmpHeadSubList.add(ledgerOpeningClosingAmountBO);
					tmpTotalLedgerOpeningClosingAmtBO.setOpeningDebitBalance(tmpTotalLedgerOpeningClosingAmtBO.getOpeningDebitBalance() + ledgerOpeningClosingAmountBO.getOpeningDebitBalance());
					tmpTotalLedgerOpeningClosingAmtBO.setClosingDebitBalance(tmpTotalLedgerOpeningClosingAmtBO.getClosingDebitBalance() + (debitBalance - creditBalance));
					// Only asset rows get their net stored as current debit. Liability rows below
					// keep whatever current balances they were fetched with.
					ledgerOpeningClosingAmountBO.setCurrentDebitBalance(debitBalance - creditBalance);

				}else if(debitBalance < creditBalance){
					List<LedgerOpeningClosingAmountBO> tmpHeadSubList = null;
					LedgerOpeningClosingAmountBO tmpTotalLedgerOpeningClosingAmtBO = null;
					
					if(liablityMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId()) != null){
						tmpHeadSubList = liablityMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId());
						tmpTotalLedgerOpeningClosingAmtBO = liabilityOpeningClosingBalanceMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId());
					}else{
						tmpTotalLedgerOpeningClosingAmtBO = new LedgerOpeningClosingAmountBO();
						tmpTotalLedgerOpeningClosingAmtBO.setOpeningCreditBalance(0.0d);
						tmpTotalLedgerOpeningClosingAmtBO.setClosingCreditBalance(0.0d);
						liabilityOpeningClosingBalanceMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId(), tmpTotalLedgerOpeningClosingAmtBO);
						tmpHeadSubList = new ArrayList<LedgerOpeningClosingAmountBO>();
						liablityMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId(), tmpHeadSubList);
					}
					tmpHeadSubList.add(ledgerOpeningClosingAmountBO);
					tmpTotalLedgerOpeningClosingAmtBO.setOpeningCreditBalance(tmpTotalLedgerOpeningClosingAmtBO.getOpeningCreditBalance() + ledgerOpeningClosingAmountBO.getOpeningCreditBalance());
					tmpTotalLedgerOpeningClosingAmtBO.setClosingCreditBalance(tmpTotalLedgerOpeningClosingAmtBO.getClosingCreditBalance() + (creditBalance - debitBalance));
				}
			}
		}
		
		// Only the two row maps are passed on. The total maps keep the same keys and are used as
		// they are.
		liablityMap = orderBalanceSheetDataMap(liablityMap,"liabilityBalanceSheetSequenceNumber");
		assetsMap = orderBalanceSheetDataMap(assetsMap,"assetsBalanceSheetSequenceNumber");
		
		societyBO.getFormatedAddress();
		
		// The as-on date is today while the fiscal year is still running, and otherwise the fiscal
		// year's last date. So a past year never shows a date after it closed.
		if(todayDate.getTime().before(currentAccountFiscalYearLastDate)){
			requestMap.put("asOnDate", todayDate.getTime());
		}else{
			
			requestMap.put("asOnDate", currentAccountFiscalYearLastDate);
		}
		
		// These keys are what the page reads. Renaming one means changing the page as well.
		requestMap.put("liablityMap", liablityMap);
		requestMap.put("liabilityOpeningClosingBalanceMap", liabilityOpeningClosingBalanceMap);
		requestMap.put("assetsMap", assetsMap);
		requestMap.put("assetsOpeningClosingBalanceMap", assetsOpeningClosingBalanceMap);
		requestMap.put("headLedgerName", headLedgerName);
		requestMap.put("subHeadLedgerName", subHeadLedgerName);
		requestMap.put("societyBO", societyBO);		

	}

	
	
}
