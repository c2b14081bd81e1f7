package app.norranix.account.impl.serviceimpl;

import app.norranix.account.api.dao.AccountDaoAPI;
import app.norranix.account.api.service.AccountServiceAPI;
import app.norranix.account.bo.AccountLedgerHeadConstants;
import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.AccountLedgerTypeHeadBO;
import app.norranix.account.bo.ContraEntryDetailsBO;
import app.norranix.account.bo.JournalEntryDetailsType;
import app.norranix.account.bo.LedgerOpeningClosingAmountBO;
import app.norranix.account.bo.PaymentEntryDetailsBO;
import app.norranix.account.bo.ReceiptEntryDetailsBO;
import app.norranix.account.bo.SocietyContraEntryBO;
import app.norranix.account.bo.SocietyLedgerAccountBO;
import app.norranix.account.bo.SocietyPaymentEntryBO;
import app.norranix.account.bo.SocietyReceiptEntryBO;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import app.norranix.common.threadLocal.UserThreadLocal;
import app.norranix.society.api.dao.SocietyDaoAPI;
import app.norranix.society.bo.SocietyBO;
import app.norranix.society.bo.SocietyPropertyBO;
import app.norranix.user.bo.UserBO;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class AccountServiceImpl implements AccountServiceAPI{
	
	@Autowired
	private AccountDaoAPI accountDaoAPI;
    
	@Autowired
	private SocietyDaoAPI societyDaoAPI;

 	@Transactional(readOnly = true)
	public void legderVoucherSummaryForMonth(
			Long societyId,
			Long accountDimentionSubTypeId,
			Integer monthId,
			Map<String,Object> requestMap)
	{
 		//actual start date
 		Date startDate = null;
 		//actual end date
 		Date endDate = null;
 		
 		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
 		Integer fiscalYear = societyBO.getCurrentAccountFiscalYear();
		
		startDate = CommonUtilImpl.returnActualStartDate(monthId,fiscalYear);
		endDate = CommonUtilImpl.returnActualEndDate(monthId,fiscalYear);
			
		//Ledger sub type - accountDimentionSubTypeId
		AccountLedgerSubTypeBO accountLedgerSubTypeBO = accountDaoAPI.getAccountLedgerSubTypeBO(accountDimentionSubTypeId);

		//List of ledger book entiries - societyLedgerAccountBOList
		List<SocietyLedgerAccountBO> societyLedgerAccountBOList = accountDaoAPI.getLedgerEntryAccountBOList(societyId,accountDimentionSubTypeId,startDate,endDate,true);
		
		requestMap.put("startDate",startDate);
		requestMap.put("endDate",endDate);		
		requestMap.put("societyLedgerAccountBOList",societyLedgerAccountBOList);
		requestMap.put("accountLedgerSubTypeBO",accountLedgerSubTypeBO);
	}

 	@Transactional(readOnly = true)
 	public Map<Long,LedgerOpeningClosingAmountBO> prepareSocietyPropertyLedgerOpeningClosingBOMap(Long societyId, Integer fiscalYear,List<SocietyPropertyBO> societyPropertyBOList)
 	{
 		Set<Long> accountSubHeadIdSet = new HashSet<Long>();
 		
		for(SocietyPropertyBO societyPropertyBO : societyPropertyBOList)
			accountSubHeadIdSet.add(societyPropertyBO.getPropertySubAccountLedgerBO().getAccountLedgerSubTypeId()); 
		
		return this.prepareSocietyPropertyLedgerOpeningClosingBOMap(societyId,accountSubHeadIdSet,fiscalYear,true);
 	}
 	
 	public Map<Long,LedgerOpeningClosingAmountBO> prepareSocietyPropertyLedgerOpeningClosingBOMap(Long societyId,Set<Long> accountSubHeadIdSet, Integer fiscalYear,Boolean fetchLazyProperty)
 	{
 		List<Long> accountHeadIdList = new ArrayList<Long>();
 		accountHeadIdList.add(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_PROPERTY);
 
 		List<LedgerOpeningClosingAmountBO> ledgerOpeningClostingBOList = accountDaoAPI.getLedgerOpeningClosingAmountBOList(societyId, accountHeadIdList, accountSubHeadIdSet, fiscalYear,fetchLazyProperty);
 		
 		Map<Long,LedgerOpeningClosingAmountBO> societyPropertyLedgerOpeningClosingAmountMap = new HashMap<Long,LedgerOpeningClosingAmountBO>();

 		for(LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO : ledgerOpeningClostingBOList)
 			societyPropertyLedgerOpeningClosingAmountMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionSubTypeId(), ledgerOpeningClosingAmountBO);
 		
 		return societyPropertyLedgerOpeningClosingAmountMap;
 	}

    public List<Integer> getledgerOpeningClosingBalanceYearList(Long societyId) {
		List<Integer> fiscalYearList = (List<Integer>) accountDaoAPI.getledgerOpeningClosingBalanceFYList(societyId);

 	    return fiscalYearList;
	}

	public List<LedgerOpeningClosingAmountBO> getledgerOpeningClosingAmountBO(Long societyId,List<Integer> accountDimentionTypeId,Integer fiscalYear,Boolean fetchLazyProperties) {

		List<LedgerOpeningClosingAmountBO> ledgerOpeningClosingAmountBOList = (List<LedgerOpeningClosingAmountBO>) accountDaoAPI.getLedgerOpeningClosingAmountBOList(societyId,accountDimentionTypeId,fiscalYear,fetchLazyProperties);

	    return ledgerOpeningClosingAmountBOList;
	}
    
	public LedgerOpeningClosingAmountBO getledgerOpeningClosingAmountBO(Long societyId, Long accountDimentionSubTypeId,
			Integer fiscalYear) {

		AccountLedgerSubTypeBO accountLedgerSubTypeBO = accountDaoAPI.getAccountLedgerSubTypeBO(accountDimentionSubTypeId);

		LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO = (LedgerOpeningClosingAmountBO) accountDaoAPI.getLedgerOpeningClosingAmountBO(societyId,accountLedgerSubTypeBO.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId(),accountDimentionSubTypeId,fiscalYear);

	    return ledgerOpeningClosingAmountBO;
	}

	public List<LedgerOpeningClosingAmountBO> getLedgerOpeningClosingAmountBOList(Long societyId, List<Long> accountDimentionSubTypeId,Integer fiscalYear) {

		List<LedgerOpeningClosingAmountBO> ledgerOpeningClosingAmountBOList = (List<LedgerOpeningClosingAmountBO>) accountDaoAPI.getLedgerOpeningClosingAmountBOList(societyId,accountDimentionSubTypeId,fiscalYear);

	    return ledgerOpeningClosingAmountBOList;
	}
	
	public List<AccountLedgerTypeHeadBO> getAllAccountLedgerHeadMasterBOList(Long societyId,List<Integer> accountTypeIdList,List<Integer> accountDimentionTypeList,List<Boolean> isCaptureDataAutomaticFlagList,List<Boolean> isSystemDefinedList) {

		List<AccountLedgerTypeHeadBO> headBoList = (List<AccountLedgerTypeHeadBO>)accountDaoAPI.getAllAccountLedgerHeadMasterBOList(societyId,accountTypeIdList,accountDimentionTypeList,isCaptureDataAutomaticFlagList,isSystemDefinedList);

	    return headBoList;
	}

	public List<AccountLedgerSubTypeBO> getAllAccountLedgerSubTypeMasterBOList(Long societyId,List<Long> headBOIdList,List<Boolean> isSystemDefinedList,List<Integer> ledgerStatusList) {

		List<AccountLedgerSubTypeBO> subHeadBoList = (List<AccountLedgerSubTypeBO>)accountDaoAPI.getAllAccountLedgerSubTypeMasterBOList(societyId,headBOIdList,isSystemDefinedList,ledgerStatusList);
		return subHeadBoList;
	}

	@SuppressWarnings("rawtypes")
	public List getLedgerOpeningClosingDetails(Long societyId,List<Integer> accountDimentionTypeList,Integer fiscalYear,Date startDate,Date endDate) {
		return accountDaoAPI.getLedgerCurrentClosingAmount(societyId,accountDimentionTypeList,fiscalYear,startDate,endDate);
	}
	
 	public SocietyReceiptEntryBO getReceiptEntryBO(Long receiptEntryBOID){
 	  SocietyReceiptEntryBO receiptEntryBO = (SocietyReceiptEntryBO) accountDaoAPI.getSocietyReceiptEntryBO(receiptEntryBOID);
 	  return receiptEntryBO;
 	}
 	
 	public List<SocietyReceiptEntryBO> getReceiptEntryBOList(Long societyId){
		List<SocietyReceiptEntryBO> societyReceiptEntryBOList = (List<SocietyReceiptEntryBO>) accountDaoAPI.getReceiptEntryBOList(societyId);
		 	    
 	    return societyReceiptEntryBOList;	 	  
 	}
 	
 	public List<ReceiptEntryDetailsBO> getReceiptEntryDetailsList(Long receiptBOID,Integer journalEntryDetailsTypeId){
		List<ReceiptEntryDetailsBO> receiptEntryDetailsBOList = (List<ReceiptEntryDetailsBO>) accountDaoAPI.getReceiptEntryDetailsList(receiptBOID,journalEntryDetailsTypeId);
		 	    
 	    return receiptEntryDetailsBOList;	 	  
 	}
 	
 	public void saveSocietyReceiptEntryBO(SocietyReceiptEntryBO societyReceiptEntryBO){
		UserBO addedByUser = new UserBO();
		addedByUser.setUserId(UserThreadLocal.getUserID());
		
		societyReceiptEntryBO.setCreationDate(new Date());
		societyReceiptEntryBO.setAddedBy(addedByUser);
		accountDaoAPI.saveSocietyReceiptEntryBO(societyReceiptEntryBO);
 	}
 	
    public void saveSocietyReceiptEntryDetailsList(SocietyReceiptEntryBO societyReceiptEntryBO,Map<String, String[]> requestParameterMap,Map<String,Object> requestMap,Integer fieldType){
    	List<ReceiptEntryDetailsBO> receiptEntryDetailsBOByList = new ArrayList<ReceiptEntryDetailsBO>();
    	String typeName = "";
        
        if(fieldType.equals(JournalEntryDetailsType.BY))
        	typeName = "By";
        else if(fieldType.equals(JournalEntryDetailsType.TO))
        	typeName = "To";
        else if(fieldType.equals(JournalEntryDetailsType.BY_DUTIES_TAX_TDS))
        	typeName = "ByTax";
        else if(fieldType.equals(JournalEntryDetailsType.TO_DUTIES_TAX_TDS))
        	typeName = "ToTax";

        Integer receiptEntryFieldCounter = Integer.parseInt(requestParameterMap.get("journalEntry"+typeName+"FieldCounter")[0]);
	        
	    Double totalAmount = new Double(0.0);
	    for(int i=1; i <= receiptEntryFieldCounter; i++){
	   	 	if(requestParameterMap.get("journalEntry"+typeName+"DetailsStatus"+i) != null){
			    String status = requestParameterMap.get("journalEntry"+typeName+"DetailsStatus"+i)[0];
			    Long accountLedgerSubTypeId = Long.parseLong(requestParameterMap.get("journalEntry"+typeName+"DetailsFieldLedgerId"+i)[0]);
			    Double amount = 0.0;
			    
			    if(fieldType.equals(JournalEntryDetailsType.BY))
					amount = societyReceiptEntryBO.getChequeAmount();
			    else		
			    	amount = Double.parseDouble(requestParameterMap.get("journalEntry"+typeName+"DetailsValue"+i)[0]);

			    AccountLedgerSubTypeBO accountLedgerSubTypeBO = (AccountLedgerSubTypeBO) accountDaoAPI.getAccountLedgerSubTypeBO(accountLedgerSubTypeId);

			    ReceiptEntryDetailsBO receiptEntryDetailsBO = new ReceiptEntryDetailsBO();
			    receiptEntryDetailsBO.setSocietyReceiptEntryBO(societyReceiptEntryBO);
			    receiptEntryDetailsBO.setJournalEntryTypeId(fieldType);
			    receiptEntryDetailsBO.setAccountLedgerTypeHeadMasterBO(accountLedgerSubTypeBO.getAccountLedgerTypeHeadMasterBO());
			    receiptEntryDetailsBO.setAccountLedgerSubTypeBO(accountLedgerSubTypeBO);
			    receiptEntryDetailsBO.setAmount(amount);
			    
				if(status.equals("update")){
			     	Long journalEntryDetailsId = Long.parseLong(requestParameterMap.get("journalEntry"+typeName+"Details"+i)[0]);
		 		 	receiptEntryDetailsBO.setReceiptEntryDetailsId(journalEntryDetailsId);
		 		 	
		 		 	totalAmount = totalAmount + receiptEntryDetailsBO.getAmount();
				 	accountDaoAPI.saveReceiptEntryDetailsBO(receiptEntryDetailsBO);
				 	receiptEntryDetailsBOByList.add(receiptEntryDetailsBO);
			 	}else if(status.equals("delete")){
			 	 	Long journalEntryDetailsId = Long.parseLong(requestParameterMap.get("journalEntry"+typeName+"Details"+i)[0]);
			 		receiptEntryDetailsBO.setReceiptEntryDetailsId(journalEntryDetailsId);
			 		accountDaoAPI.deleteReceiptEntryDetailsBO(receiptEntryDetailsBO);
				}else if(status.equals("new")){
				 	totalAmount = totalAmount + receiptEntryDetailsBO.getAmount();
					accountDaoAPI.saveReceiptEntryDetailsBO(receiptEntryDetailsBO);
					receiptEntryDetailsBOByList.add(receiptEntryDetailsBO);
			 	}
		 	}
	   	}

	    requestMap.put("journalEntryDetailsBO"+typeName+"List", receiptEntryDetailsBOByList);
	    requestMap.put(typeName+"TotalAmount", totalAmount);
    }

    
 	public SocietyPaymentEntryBO getPaymentEntryBO(Long paymentEntryBOID){
 	  SocietyPaymentEntryBO paymentEntryBO = accountDaoAPI.getSocietyPaymentEntryBO(paymentEntryBOID);
 	  
 	  return paymentEntryBO;
 	}
    
 	public List<SocietyPaymentEntryBO> getPaymentEntryBOList(Long societyId){
		List<SocietyPaymentEntryBO> societyPaymentEntryBOList = (List<SocietyPaymentEntryBO>) accountDaoAPI.getPaymentEntryBOList(societyId);
		 	    
 	    return societyPaymentEntryBOList;	 	  
 	}
 	
 	public List<PaymentEntryDetailsBO> getPaymentEntryDetailsList(Long paymentBOID,Integer journalEntryDetailsTypeId){
		List<PaymentEntryDetailsBO> paymentEntryDetailsBOList = (List<PaymentEntryDetailsBO>) accountDaoAPI.getPaymentEntryDetailsList(paymentBOID,journalEntryDetailsTypeId);
		 	    
 	    return paymentEntryDetailsBOList;	 	  
 	}

 	public void saveSocietyPaymentEntryBO(SocietyPaymentEntryBO societyPaymentEntryBO){
		UserBO addedByUser = new UserBO();
		addedByUser.setUserId(UserThreadLocal.getUserID());
		
		societyPaymentEntryBO.setCreationDate(new Date());
		societyPaymentEntryBO.setAddedBy(addedByUser);
		accountDaoAPI.saveSocietyPaymentEntryBO(societyPaymentEntryBO);
 	}
 	
 	@SuppressWarnings("unused")
	public void saveSocietyPaymentEntryDetailsList(SocietyPaymentEntryBO societyPaymentEntryBO,Map<String, String[]> requestParameterMap,Map<String,Object> requestMap,Integer fieldType){
    	List<PaymentEntryDetailsBO> paymentEntryDetailsBOList = new ArrayList<PaymentEntryDetailsBO>();
    	String typeName = "";
        
        if(fieldType.equals(JournalEntryDetailsType.BY))
        	typeName = "By";
        else if(fieldType.equals(JournalEntryDetailsType.TO))
        	typeName = "To";
        else if(fieldType.equals(JournalEntryDetailsType.BY_DUTIES_TAX_TDS))
        	typeName = "ByTax";
        else if(fieldType.equals(JournalEntryDetailsType.TO_DUTIES_TAX_TDS))
        	typeName = "ToTax";

        Integer paymentEntryFieldCounter = Integer.parseInt(requestParameterMap.get("journalEntry"+typeName+"FieldCounter")[0]);
	   
	    Double totalAmount = new Double(0.0);
	    for(int i=1; i <= paymentEntryFieldCounter; i++){
	   	 	if(requestParameterMap.get("journalEntry"+typeName+"DetailsStatus"+i) != null){
			    String status = requestParameterMap.get("journalEntry"+typeName+"DetailsStatus"+i)[0];
			    Long accountLedgerSubTypeId = Long.parseLong(requestParameterMap.get("journalEntry"+typeName+"DetailsFieldLedgerId"+i)[0]);
			    Double amount = 0.0;
			    
			    if(fieldType.equals(JournalEntryDetailsType.TO))
					amount = societyPaymentEntryBO.getChequeAmount();
			    else		
			    	amount = Double.parseDouble(requestParameterMap.get("journalEntry"+typeName+"DetailsValue"+i)[0]);

			    AccountLedgerSubTypeBO accountLedgerSubTypeBO = (AccountLedgerSubTypeBO) accountDaoAPI.getAccountLedgerSubTypeBO(accountLedgerSubTypeId);

			    PaymentEntryDetailsBO paymentEntryDetailsBO = new PaymentEntryDetailsBO();
			    paymentEntryDetailsBO.setSocietyPaymentEntryBO(societyPaymentEntryBO);
			    paymentEntryDetailsBO.setJournalEntryTypeId(fieldType);
			    paymentEntryDetailsBO.setAccountLedgerTypeHeadMasterBO(accountLedgerSubTypeBO.getAccountLedgerTypeHeadMasterBO());
			    paymentEntryDetailsBO.setAccountLedgerSubTypeBO(accountLedgerSubTypeBO);
			    paymentEntryDetailsBO.setAmount(amount);
			    
				if(status.equals("update")){
			     	Long journalEntryDetailsId = Long.parseLong(requestParameterMap.get("journalEntry"+typeName+"Details"+i)[0]);
		 		 	paymentEntryDetailsBO.setPaymentEntryDetailsId(journalEntryDetailsId);
		 		 	
		 		 	totalAmount = totalAmount + paymentEntryDetailsBO.getAmount();
				 	accountDaoAPI.savePaymentEntryDetailsBO(paymentEntryDetailsBO);
				 	paymentEntryDetailsBOList.add(paymentEntryDetailsBO);
			 	}else if(status.equals("delete")){
			 	 	Long journalEntryDetailsId = Long.parseLong(requestParameterMap.get("journalEntry"+typeName+"Details"+i)[0]);
			 		paymentEntryDetailsBO.setPaymentEntryDetailsId(journalEntryDetailsId);
			 		accountDaoAPI.deletePaymentEntryDetailsBO(paymentEntryDetailsBO);
				}else if(status.equals("new")){
				 	totalAmount = totalAmount + paymentEntryDetailsBO.getAmount();
					accountDaoAPI.savePaymentEntryDetailsBO(paymentEntryDetailsBO);
					paymentEntryDetailsBOList.add(paymentEntryDetailsBO);
			 	}
		 	}
	   	}

	    requestMap.put("journalEntryDetailsBO"+typeName+"List", paymentEntryDetailsBOList);
	    requestMap.put(typeName+"TotalAmount", totalAmount);
    }

 	 	
 	public SocietyContraEntryBO getContraEntryBO(Long contraEntryBOID){
 	  SocietyContraEntryBO contraEntryBO = accountDaoAPI.getSocietyContraEntryBO(contraEntryBOID);
 	  
 	  return contraEntryBO;
 	}
   
 	public List<SocietyContraEntryBO> getContraEntryBOList(Long societyId){
		List<SocietyContraEntryBO> societyContraEntryBOList = (List<SocietyContraEntryBO>) accountDaoAPI.getContraEntryBOList(societyId);
		 	    
 	    return societyContraEntryBOList;	 	  
 	}
 	
 	public List<ContraEntryDetailsBO> getContraEntryDetailsList(Long contraBOID,Integer journalEntryDetailsTypeId){
		List<ContraEntryDetailsBO> contraEntryDetailsBOList = (List<ContraEntryDetailsBO>) accountDaoAPI.getContraEntryDetailsList(contraBOID,journalEntryDetailsTypeId);
		 	    
 	    return contraEntryDetailsBOList;	 	  
 	}
 	
 	public void saveSocietyContraEntryBO(SocietyContraEntryBO societyContraEntryBO){
		UserBO addedByUser = new UserBO();
		addedByUser.setUserId(UserThreadLocal.getUserID());
		
		societyContraEntryBO.setCreationDate(new Date());
		societyContraEntryBO.setAddedBy(addedByUser);
		accountDaoAPI.saveSocietyContraEntryBO(societyContraEntryBO);
 	}


}
