package app.norranix.account.impl.serviceimpl;

import app.norranix.account.api.dao.AccountDaoAPI;
import app.norranix.account.api.service.AccountServiceAPI;
import app.norranix.account.bo.AccountDimentionType;
import app.norranix.account.bo.AccountLedgerHeadConstants;
import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.AccountLedgerTypeHeadBO;
import app.norranix.account.bo.AccountType;
import app.norranix.account.bo.JournalEntryDetailsType;
import app.norranix.account.bo.LedgerOpeningClosingAmountBO;
import app.norranix.account.bo.SocietyJournalAccountBO;
import app.norranix.account.bo.SocietyLedgerAccountMappingBO;
import app.norranix.incometax.bo.TDSDeducteeTypeBO;
import app.norranix.incometax.bo.TDSNatureOfPaymentBO;
import app.norranix.incometax.bo.TDSPaymentTaxRateDetailsBO;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Thin service over AccountDaoAPI. The only logic of its own is choosing ledger filters per
 * journal type, cascading deletes and closing ledgers.
 */
public class AccountServiceImpl implements AccountServiceAPI {
	
	@Autowired private AccountDaoAPI accountDaoAPI;



	/**
	 * Returns the active, system-defined, manually captured ledgers whose names are in
	 * ledgerNameList. They are limited to the account types, dimensions and heads allowed for the
	 * given journal entity type and entry side.
	 */
	public List<AccountLedgerSubTypeBO> getLedgerMasterFieldByFieldNameForJournalEntityType(Long societyId, Integer journalEntityType, Integer journalEntryDetailsType, Set<String> ledgerNameList){
		 List<AccountLedgerSubTypeBO> subHeadLedgerBOList = null;
		 List<Boolean> isCaptureDataAutomaticFlagList = new ArrayList<Boolean>();
		 // Only ledgers whose data is not captured automatically are eligible.
		 isCaptureDataAutomaticFlagList.add(new Boolean(false));
		 
		List<Integer> accountTypeIdList = new ArrayList<Integer>();
		List<Integer> accountDimentionTypeList = new ArrayList<Integer>();
		List<Long> accountHeadNotInList = new ArrayList<Long>();
		List<Long> accountHeadInList = new ArrayList<Long>();
		 
		 // The helper fills these four lists in place. It must run before the size checks below,
		 // because those checks decide which DAO query is used.
		 setAccountTypeListForJournalEntityType(journalEntityType, journalEntryDetailsType, accountTypeIdList, accountDimentionTypeList, accountHeadInList, accountHeadNotInList);
		 List<Boolean> isSystemDefinedList = new ArrayList<Boolean>();
		 // Only system-defined ledgers are eligible.
		 isSystemDefinedList.add(Boolean.valueOf(true));
		 List<Integer> ledgerStatusList = new ArrayList<Integer>();
		 ledgerStatusList.add(Integer.valueOf(1));// for ledger status active
		 
		 // if both list are empty then skip the head condition
		 if(accountHeadNotInList.size() == 0 && accountHeadInList.size() == 0){
			 // Neither head list was filled, so ledgers under any head of the chosen types and
			 // dimensions are returned. For example, type 8 with TO takes this path.
			 subHeadLedgerBOList = accountDaoAPI.getAccountLedgerSubTypeFieldListByName(societyId, ledgerNameList,
							isSystemDefinedList, accountTypeIdList, accountDimentionTypeList, isCaptureDataAutomaticFlagList,
							ledgerStatusList); 
		 }else if(accountHeadNotInList.size() > 0){
			 // The NOT IN filter wins whenever it has entries. If a branch of
			 // setAccountTypeListForJournalEntityType ever filled both head lists, the IN list
			 // would be silently ignored.
			 subHeadLedgerBOList = accountDaoAPI.getAccountLedgerSubTypeFieldListByNameAndNotInHead(societyId, ledgerNameList,
						isSystemDefinedList, accountTypeIdList, accountDimentionTypeList, isCaptureDataAutomaticFlagList,
						ledgerStatusList,accountHeadNotInList);
		 }else if(accountHeadInList.size() > 0){
			 // This is reached only when the NOT IN list is empty, so the lookup is restricted to
			 // exactly the listed heads.
			 subHeadLedgerBOList = accountDaoAPI.getAccountLedgerSubTypeFieldListByNameAndInHead(societyId, ledgerNameList,
						isSystemDefinedList, accountTypeIdList, accountDimentionTypeList, isCaptureDataAutomaticFlagList,
						ledgerStatusList,accountHeadInList); 
		 }
	   	 
		 return subHeadLedgerBOList;
	}

	/**
	 * Fills the filter lists that decide which ledgers may be picked on each side of a journal
	 * entry. DUTIES_TAXES is always added first. An unmatched journalEntityType or
	 * journalEntryDetailsType adds nothing more, so only duties and taxes ledgers are offered and
	 * no head filter applies. A null journalEntityType throws NullPointerException at the first
	 * equals call. For types 6 and 5 journalEntryDetailsType is never read, so it may be null
	 * there.
	 */
	private  void setAccountTypeListForJournalEntityType(Integer journalEntityType, Integer journalEntryDetailsType, List<Integer> accountTypeIdList,List<Integer> accountDimentionTypeList, List<Long> accountHeadInList,List<Long> accountHeadNotINList ){
		accountTypeIdList.add(AccountType.DUTIES_TAXES_ACCOUNT);
		accountDimentionTypeList.add(AccountDimentionType.DUTIES_TAXES);
		 // Append by journalEntityType and journalEntryDetailsType
		 
		 if(journalEntityType.equals(8)){
			 // Member ledgers, excluding the vendor, supplier and staff heads.
			 if(journalEntryDetailsType.equals(JournalEntryDetailsType.BY)){
				 accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
				 accountDimentionTypeList.add(AccountDimentionType.MEMBER);
				 // excluding vendor, supplier and staff heads
				 accountHeadNotINList.add(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_VENDER);
				 accountHeadNotINList.add(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_SUPPLIER);
				 accountHeadNotINList.add(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_STAFF);
			 }else if(journalEntryDetailsType.equals(JournalEntryDetailsType.TO)){
				 accountTypeIdList.add(AccountType.P_AND_L_ACCOUNT);
				 accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
					
				 accountDimentionTypeList.add(AccountDimentionType.INCOME);
				 accountDimentionTypeList.add(AccountDimentionType.LIABILITY);
				 accountDimentionTypeList.add(AccountDimentionType.EXPENSE);
				 accountDimentionTypeList.add(AccountDimentionType.ASSETS);
			}
			 
		 } else if(journalEntityType.equals(7)){
			 // Cash and bank heads are excluded here but allowed on the TO side below.
			 if(journalEntryDetailsType.equals(JournalEntryDetailsType.BY)){
					//excluding any account which is Cash or Bank
				 accountTypeIdList.add(AccountType.P_AND_L_ACCOUNT);
				 accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
				 
				 accountDimentionTypeList.add(AccountDimentionType.INCOME);
				 accountDimentionTypeList.add(AccountDimentionType.LIABILITY);
				 accountDimentionTypeList.add(AccountDimentionType.EXPENSE);
				 accountDimentionTypeList.add(AccountDimentionType.ASSETS);	
				 
				 accountHeadNotINList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Cash_In_Hand);
				 accountHeadNotINList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance);
				 
				 
				 
			 }else if(journalEntryDetailsType.equals(JournalEntryDetailsType.TO)){
				 accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
				
				 accountDimentionTypeList.add(AccountDimentionType.MEMBER);
				 
				 // excluding vendor, supplier and staff heads
				 accountHeadNotINList.add(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_VENDER);
				 accountHeadNotINList.add(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_SUPPLIER);
				 accountHeadNotINList.add(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_STAFF);
				 
				 
			 }
		}else if(journalEntityType.equals(6)){
			 // same for both BY and TO, excluding Cash or Bank
			 accountTypeIdList.add(AccountType.P_AND_L_ACCOUNT);
			 accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
			 
			 accountDimentionTypeList.add(AccountDimentionType.INCOME);
			 accountDimentionTypeList.add(AccountDimentionType.LIABILITY);
			 accountDimentionTypeList.add(AccountDimentionType.EXPENSE);
			 accountDimentionTypeList.add(AccountDimentionType.ASSETS);
			 accountDimentionTypeList.add(AccountDimentionType.MEMBER);
			 accountDimentionTypeList.add(AccountDimentionType.P_AND_L);
			 
			 accountHeadNotINList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Cash_In_Hand);
			 accountHeadNotINList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance);
		 }else	if(journalEntityType.equals(9)){
			 
					 // Member ledgers other than the society property head.
					 if(journalEntryDetailsType.equals(JournalEntryDetailsType.BY)){
						 // excluding society property head
							accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
							 accountDimentionTypeList.add(AccountDimentionType.MEMBER);
							 accountHeadNotINList.add(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_PROPERTY);
					 }else if(journalEntryDetailsType.equals(JournalEntryDetailsType.TO)){
						accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
						 accountTypeIdList.add(AccountType.P_AND_L_ACCOUNT);
						 accountDimentionTypeList.add(AccountDimentionType.LIABILITY);
						 accountDimentionTypeList.add(AccountDimentionType.INCOME);
					 }
				}else if(journalEntityType.equals(2)){
					 // The BY and TO sides are complementary: BY is limited to cash and bank, and
					 // TO excludes them.
					 if(journalEntryDetailsType.equals(JournalEntryDetailsType.BY)){
						 // only Cash or Bank heads
					   			accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
					   			 accountDimentionTypeList.add(AccountDimentionType.ASSETS);
					   			accountHeadInList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Cash_In_Hand);
					   			accountHeadInList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance);
						 
					 }else if(journalEntryDetailsType.equals(JournalEntryDetailsType.TO)){
						 // excluding society property, Cash and Bank heads
							accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
							 accountTypeIdList.add(AccountType.P_AND_L_ACCOUNT);
							 accountDimentionTypeList.add(AccountDimentionType.MEMBER);
							 accountDimentionTypeList.add(AccountDimentionType.LIABILITY);
							 accountDimentionTypeList.add(AccountDimentionType.INCOME);
							 accountDimentionTypeList.add(AccountDimentionType.ASSETS);
							 accountHeadNotINList.add(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_PROPERTY);
							 accountHeadNotINList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Cash_In_Hand);
							 accountHeadNotINList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance);
						 	 
					 }else if(journalEntryDetailsType.equals(JournalEntryDetailsType.BY_DUTIES_TAX_TDS)){
						 accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
						 accountTypeIdList.add(AccountType.P_AND_L_ACCOUNT);
						 accountDimentionTypeList.add(AccountDimentionType.LIABILITY);
						 accountDimentionTypeList.add(AccountDimentionType.ASSETS);
						 accountDimentionTypeList.add(AccountDimentionType.EXPENSE);
						 
						 
						 accountHeadNotINList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Cash_In_Hand);
						 accountHeadNotINList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance);
					 }else if(journalEntryDetailsType.equals(JournalEntryDetailsType.TO_DUTIES_TAX_TDS)){
						 // Nothing to append
					 }
				}else if(journalEntityType.equals(1)){
					 // Mirror of type 2: the cash and bank restriction sits on TO here instead of
					 // BY.
					 if(journalEntryDetailsType.equals(JournalEntryDetailsType.BY)){
						 // excluding society property, Cash and Bank heads
						accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
						accountTypeIdList.add(AccountType.P_AND_L_ACCOUNT);
						 accountDimentionTypeList.add(AccountDimentionType.MEMBER);
						 accountDimentionTypeList.add(AccountDimentionType.ASSETS);
						 accountDimentionTypeList.add(AccountDimentionType.EXPENSE);
						 accountDimentionTypeList.add(AccountDimentionType.LIABILITY);
						 accountHeadNotINList.add(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_PROPERTY);
						 accountHeadNotINList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Cash_In_Hand);
						 accountHeadNotINList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance);	
						 
					 }else if(journalEntryDetailsType.equals(JournalEntryDetailsType.TO)){
						// only Cash or Bank heads
							accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
							 accountDimentionTypeList.add(AccountDimentionType.ASSETS);
							 accountHeadInList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Cash_In_Hand);
							 accountHeadInList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance);
						 
					 }else if(journalEntryDetailsType.equals(JournalEntryDetailsType.BY_DUTIES_TAX_TDS)){
						 // Nothing to append
					 }else if(journalEntryDetailsType.equals(JournalEntryDetailsType.TO_DUTIES_TAX_TDS)){
						 // excluding Cash or Bank heads
						accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
						accountTypeIdList.add(AccountType.P_AND_L_ACCOUNT);
						 accountDimentionTypeList.add(AccountDimentionType.LIABILITY);
						 accountDimentionTypeList.add(AccountDimentionType.ASSETS);
						 accountDimentionTypeList.add(AccountDimentionType.INCOME);
						 accountHeadNotINList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Cash_In_Hand);
						 accountHeadNotINList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance);
					 }
				}else if(journalEntityType.equals(5)){
					// only Asset Cash And Bank heads
					accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
					 accountDimentionTypeList.add(AccountDimentionType.ASSETS);
					 accountHeadInList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Cash_In_Hand);
					 accountHeadInList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance);
					 
				}else if(journalEntityType.equals(4)){
					 if(journalEntryDetailsType.equals(JournalEntryDetailsType.BY)){
						// only Cash or Bank heads
							accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
							 accountDimentionTypeList.add(AccountDimentionType.ASSETS);
							 accountHeadInList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Cash_In_Hand);
							 accountHeadInList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance);
					 }else if(journalEntryDetailsType.equals(JournalEntryDetailsType.TO)){
						 // only society property head
						 accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
						 accountDimentionTypeList.add(AccountDimentionType.MEMBER);
						 accountHeadInList.add(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_PROPERTY);
				}
			}
		
	}


	/**
	 * Despite the name, nothing is returned. The count is passed back through requestMap under
	 * "accountSubIdCountLedgerEntryMap", replacing any earlier value. The map always holds a
	 * single entry, for the requested sub type.
	 */
	public void getAccountDimentsionSubTypeLedgerEntryCount(Long societyId,
			Long accountDimentionSubTypeId, Map<String, Object> requestMap) {
		Map<Long, Long> accountSubIdCountLedgerEntryMap = new HashMap<Long, Long>();
		Long countOfLedgerEntry = accountDaoAPI.getCountOfTotalLedgerEntryAccountBO(societyId, accountDimentionSubTypeId);
		accountSubIdCountLedgerEntryMap.put(accountDimentionSubTypeId, countOfLedgerEntry);
		requestMap.put("accountSubIdCountLedgerEntryMap", accountSubIdCountLedgerEntryMap);
	}

	/**
	 * Rows are removed child first: opening/closing amounts, then the society mapping, then the
	 * sub type itself. This way no remaining row still refers to one already deleted. Both lookups
	 * must find a row, because a null result fails with NullPointerException on the next
	 * dereference.
	 */
	public void deleteAccountDimentionSubType(Long societyId,
			Long accountDimentionSubTypeId) {
		// getting AccountLedgerSubTypeBO
		AccountLedgerSubTypeBO accountLedgerSubTypeBO = accountDaoAPI.getAccountLedgerSubTypeBO(accountDimentionSubTypeId);
		// The mapping is looked up by the id read back from the fetched sub type, not by the
		// parameter.
		SocietyLedgerAccountMappingBO ledgerAccountMappingBO = accountDaoAPI.getSocietyLedgerAccountMappingBO(societyId,
				accountLedgerSubTypeBO.getAccountLedgerSubTypeId());
		// getting LedgerOpeningClosingAmountBO List
		List<LedgerOpeningClosingAmountBO> ledgerOpeningClosingAmountBOList = accountDaoAPI.getLedgerOpeningClosingAmountBOList(ledgerAccountMappingBO.getLedgerAccountMappingId());
		for (LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO : ledgerOpeningClosingAmountBOList) {
			accountDaoAPI.deleteLedgerOpeningClosingAmountBO(ledgerOpeningClosingAmountBO);
		}
		// delete SocietyLedgerAccountMapping
		accountDaoAPI.deleteSocietyLedgerAccountMappingBO(ledgerAccountMappingBO);
		// delete accountLedgerSubTypeBO
		accountDaoAPI.deleteAccountLedgerSubTypeBO(accountLedgerSubTypeBO);
	}

	
	/**
	 * Closing keeps the ledger and its history, unlike deleteAccountDimentionSubType. A closed
	 * ledger no longer matches the status list in
	 * getLedgerMasterFieldByFieldNameForJournalEntityType, which accepts only status 1, so it
	 * stops being offered for journal entries.
	 */
	public void closeAccountDimentionSubType(Long societyId,
			Long accountDimentionSubTypeId, Map<String, Object> requestMap) {
		// getting AccountLedgerSubTypeBO
		AccountLedgerSubTypeBO accountLedgerSubTypeBO = accountDaoAPI.getAccountLedgerSubTypeBO(accountDimentionSubTypeId);
		// status 3 marks the ledger as closed
		accountLedgerSubTypeBO.setAccountLedgerStatus(3);
		accountDaoAPI.saveAccountLedgerSubTypeBO(accountLedgerSubTypeBO);
		requestMap.put("accountLedgerSubTypeBO", accountLedgerSubTypeBO);
	}

	public void saveSocietyJournalAccountBO(
			SocietyJournalAccountBO societyJournalAccountBO) {
		accountDaoAPI.saveSocietyJournalAccountBO(societyJournalAccountBO);
	}

	public List<SocietyJournalAccountBO> getSocietyJournalAccountBOList(
			List<Long> journalAccountBOIdList) {
		return accountDaoAPI.getSocietyJournalAccountBOList(journalAccountBOIdList);
	}

	public void updateAccountSettingSocietyCurrentPeriod(Long societyId,
			Integer currentFiscalYear) {
		accountDaoAPI.updateAccountSettingSocietyCurrentPeriod(societyId, currentFiscalYear);
	}

	public TDSNatureOfPaymentBO getTDSNatureOfPaymentBO(Long tdsNatureOfPaymentBOId) {
		return accountDaoAPI.getTDSNatureOfPaymentBO(tdsNatureOfPaymentBOId);
	}

	
	public TDSPaymentTaxRateDetailsBO getTdsPaymentTaxRateDetailsBO(Long tdsTaxRateDetailsBoId) {
		return accountDaoAPI.getTdsPaymentTaxRateDetailsBO(tdsTaxRateDetailsBoId);
	}

	/**
	 * The overload above looks rates up by their own id; this one looks them up by applicable-from
	 * date and ledger sub type.
	 */
	public TDSPaymentTaxRateDetailsBO getTdsPaymentTaxRateDetailsBO(
			Date tdsApplicableFromDate, Long accountLedgerSubTypeId) {
		
		return accountDaoAPI.getTdsPaymentTaxRateDetailsBO(tdsApplicableFromDate,accountLedgerSubTypeId);
	}

	public List<TDSDeducteeTypeBO> getTDSDeducteeTypeBOList() {
		return accountDaoAPI.getTDSDeducteeTypeBOList();
	}

	public AccountLedgerTypeHeadBO getAccountLedgerTypeHeadBO(
			Long accountLedgerHeadId) {
	
		return accountDaoAPI.getAccountLedgerTypeHeadBO(accountLedgerHeadId);
	}

	public void saveAccountLedgerTypeHeadBO(AccountLedgerTypeHeadBO accountLedgerTypeHeadBO) {
		accountDaoAPI.saveAccountLedgerTypeHeadBO(accountLedgerTypeHeadBO);
		
	}

}
