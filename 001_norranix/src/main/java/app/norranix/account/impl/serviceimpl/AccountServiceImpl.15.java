package app.norranix.account.impl.serviceimpl;

import app.norranix.account.api.dao.AccountDaoAPI;
import app.norranix.account.api.service.AccountServiceAPI;
import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.AccountLedgerSubTypeStatutaryDetailsBO;
import app.norranix.account.bo.CreditNotesEntryDetailsBO;
import app.norranix.account.bo.DebitNotesEntryDetailsBO;
import app.norranix.account.bo.JournalEntryDetailsType;
import app.norranix.account.bo.SocietyCreditNotesEntryBO;
import app.norranix.account.bo.SocietyDebitNotesEntryBO;
import app.norranix.common.threadLocal.UserThreadLocal;
import app.norranix.user.bo.UserBO;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class AccountServiceImpl implements AccountServiceAPI {
	
	@Autowired
	private AccountDaoAPI accountDaoAPI;

	public void saveSocietyCreditNotesEntryDetailsByList(SocietyCreditNotesEntryBO societyCreditNotesEntryBO,Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) {
		List<CreditNotesEntryDetailsBO> creditNotesEntryDetailsBOByList=new ArrayList<>(); 
		Integer creditNotesEntryByFieldCounter=Integer.parseInt((requestParameterMap.get("journalEntryByFieldCounter"))[0]);
		
		Double byTotalAmount=new Double(0);
		for (int i =1; i <=creditNotesEntryByFieldCounter; i++) {
			if((requestParameterMap.get("journalEntryByDetailsStatus"+i))!=null){
				String status=requestParameterMap.get("journalEntryByDetailsStatus"+i)[0];
				Long accountLedgerSubTypeId=Long.parseLong(requestParameterMap.get("journalEntryByDetailsFieldLedgerId"+i)[0]);
				Double amount=Double.parseDouble((requestParameterMap.get("journalEntryByDetailsValue"+i))[0]);
				
				AccountLedgerSubTypeBO accountLedgerSubTypeBO=accountDaoAPI.getAccountLedgerSubTypeBO(accountLedgerSubTypeId);
				CreditNotesEntryDetailsBO creditNotesEntryDetailsBO=new CreditNotesEntryDetailsBO();
				creditNotesEntryDetailsBO.setSocietyCreditNotesEntryBO(societyCreditNotesEntryBO);
				creditNotesEntryDetailsBO.setJournalEntryTypeId(JournalEntryDetailsType.BY);
				creditNotesEntryDetailsBO.setAccountLedgerTypeHeadMasterBO(accountLedgerSubTypeBO.getAccountLedgerTypeHeadMasterBO());
				creditNotesEntryDetailsBO.setAccountLedgerSubTypeBO(accountLedgerSubTypeBO);
				creditNotesEntryDetailsBO.setAmount(amount);
				
				if(status.equals("update")){
					Long journalEntryDetailsId=Long.parseLong(requestParameterMap.get("journalEntryByDetails"+i)[0]);
					creditNotesEntryDetailsBO.setCreditNotesEntryDetailsId(journalEntryDetailsId);
					
					byTotalAmount=byTotalAmount+creditNotesEntryDetailsBO.getAmount();
					accountDaoAPI.saveCreditNotesEntryDetailsBO(creditNotesEntryDetailsBO);
					creditNotesEntryDetailsBOByList.add(creditNotesEntryDetailsBO);
				}else if(status.equals("delete")){
					Long journalEntryDetailsId=Long.parseLong(requestParameterMap.get("journalEntryByDetails"+i)[0]);
					creditNotesEntryDetailsBO.setCreditNotesEntryDetailsId(journalEntryDetailsId);
					accountDaoAPI.deleteCreditNotesEntryDetailsBO(creditNotesEntryDetailsBO);
				}else if(status.equals("new")){
					byTotalAmount=byTotalAmount+creditNotesEntryDetailsBO.getAmount();
					accountDaoAPI.saveCreditNotesEntryDetailsBO(creditNotesEntryDetailsBO);
					creditNotesEntryDetailsBOByList.add(creditNotesEntryDetailsBO);
				}
				
			}
		}
		requestMap.put("journalEntryDetailsBOByList", creditNotesEntryDetailsBOByList);
		requestMap.put("byTotalAmount", byTotalAmount);
		
	}

	public void saveSocietyCreditNotesEntryDetailsToList(SocietyCreditNotesEntryBO societyCreditNotesEntryBO,Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) {
		List<CreditNotesEntryDetailsBO> creditNotesEntryDetailsBOToList=new ArrayList<>();		
		Integer creditNotesEntryToFieldCounter=Integer.parseInt((requestParameterMap.get("journalEntryToFieldCounter"))[0]);
		
		Double toTotalAmount=new Double(0);
		for (int i =1; i <=creditNotesEntryToFieldCounter; i++) {
			
			if((requestParameterMap.get("journalEntryToDetailsStatus"+i))!=null){
				String status=requestParameterMap.get("journalEntryToDetailsStatus"+i)[0];
				Long accountLedgerSubTypeId=Long.parseLong(requestParameterMap.get("journalEntryToDetailsFieldLedgerId"+i)[0]);
				Double amount=Double.parseDouble((requestParameterMap.get("journalEntryToDetailsValue"+i))[0]);
				
				AccountLedgerSubTypeBO accountLedgerSubTypeBO=accountDaoAPI.getAccountLedgerSubTypeBO(accountLedgerSubTypeId);
				CreditNotesEntryDetailsBO creditNotesEntryDetailsBO=new CreditNotesEntryDetailsBO();
				creditNotesEntryDetailsBO.setSocietyCreditNotesEntryBO(societyCreditNotesEntryBO);
				creditNotesEntryDetailsBO.setJournalEntryTypeId(JournalEntryDetailsType.TO);
				creditNotesEntryDetailsBO.setAccountLedgerTypeHeadMasterBO(accountLedgerSubTypeBO.getAccountLedgerTypeHeadMasterBO());
				creditNotesEntryDetailsBO.setAccountLedgerSubTypeBO(accountLedgerSubTypeBO);
				creditNotesEntryDetailsBO.setAmount(amount);
				
				if(status.equals("update")){
					Long journalEntryDetailsId=Long.parseLong(requestParameterMap.get("journalEntryToDetails"+i)[0]);
					creditNotesEntryDetailsBO.setCreditNotesEntryDetailsId(journalEntryDetailsId);
					
					toTotalAmount=toTotalAmount+creditNotesEntryDetailsBO.getAmount();
					accountDaoAPI.saveCreditNotesEntryDetailsBO(creditNotesEntryDetailsBO);
					creditNotesEntryDetailsBOToList.add(creditNotesEntryDetailsBO);
				}else if(status.equals("delete")){
					Long journalEntryDetailsId=Long.parseLong(requestParameterMap.get("journalEntryToDetails"+i)[0]);
					creditNotesEntryDetailsBO.setCreditNotesEntryDetailsId(journalEntryDetailsId);
					accountDaoAPI.deleteCreditNotesEntryDetailsBO(creditNotesEntryDetailsBO);
				}else if(status.equals("new")){
					toTotalAmount=toTotalAmount+creditNotesEntryDetailsBO.getAmount();
					accountDaoAPI.saveCreditNotesEntryDetailsBO(creditNotesEntryDetailsBO);
					creditNotesEntryDetailsBOToList.add(creditNotesEntryDetailsBO);
				}
				
			}
		}
		
		requestMap.put("journalEntryDetailsBOToList", creditNotesEntryDetailsBOToList);
		requestMap.put("toTotalAmount", toTotalAmount);
	}

	public SocietyDebitNotesEntryBO getDebitNotesEntryBO(Long debitNotesEntryBOID) {
		SocietyDebitNotesEntryBO debitNotesEntryBO=accountDaoAPI.getSocietyDebitNotesEntryBO(debitNotesEntryBOID);
		return debitNotesEntryBO;
	}

	public List<SocietyDebitNotesEntryBO> getDebitNotesEntryBOList(Long societyId) {
		List<SocietyDebitNotesEntryBO> societyDebitNotesEntryBOList=accountDaoAPI.getDebitNotesEntryBOList(societyId);
		return societyDebitNotesEntryBOList;
	}

	public List<DebitNotesEntryDetailsBO> getDebitNotesEntryDetailsList(Long debitNotesBOID,Integer journalEntryDetailsTypeId) {
		List<DebitNotesEntryDetailsBO> debitNotesEntryDetailsBOList=accountDaoAPI.getDebitNotesEntryDetailsList(debitNotesBOID,journalEntryDetailsTypeId);
		return debitNotesEntryDetailsBOList;
	}

	public void saveSocietyDebitNotesEntryBO(SocietyDebitNotesEntryBO societyDebitNotesEntryBO) {
		
		UserBO addedByUser=new UserBO();
		addedByUser.setUserId(UserThreadLocal.getUserID());
		societyDebitNotesEntryBO.setCreationDate(new Date());
		societyDebitNotesEntryBO.setAddedBy(addedByUser);
		
		accountDaoAPI.saveSocietyDebitNotesEntryBO(societyDebitNotesEntryBO);
	}

	public void saveSocietyDebitNotesEntryDetailsByList(SocietyDebitNotesEntryBO societyDebitNotesEntryBO,Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) {
		List<DebitNotesEntryDetailsBO> debitNotesEntryDetailsBOByList=new ArrayList<>();
		Integer debitNotesEntryByFieldCounter=Integer.parseInt((requestParameterMap.get("journalEntryByFieldCounter"))[0]);
		
		Double byTotalAmount=new Double(0);
		for (int i =1; i <=debitNotesEntryByFieldCounter; i++) {
			if((requestParameterMap.get("journalEntryByDetailsStatus"+i))!=null){
				String status=requestParameterMap.get("journalEntryByDetailsStatus"+i)[0];
				Long accountLedgerSubTypeId=Long.parseLong(requestParameterMap.get("journalEntryByDetailsFieldLedgerId"+i)[0]);
				Double amount=Double.parseDouble((requestParameterMap.get("journalEntryByDetailsValue"+i))[0]);
				
				AccountLedgerSubTypeBO accountLedgerSubTypeBO=accountDaoAPI.getAccountLedgerSubTypeBO(accountLedgerSubTypeId);
				DebitNotesEntryDetailsBO debitNotesEntryDetailsBO=new DebitNotesEntryDetailsBO();
				debitNotesEntryDetailsBO.setSocietyDebitNotesEntryBO(societyDebitNotesEntryBO);
				debitNotesEntryDetailsBO.setJournalEntryTypeId(JournalEntryDetailsType.BY);
				debitNotesEntryDetailsBO.setAccountLedgerTypeHeadMasterBO(accountLedgerSubTypeBO.getAccountLedgerTypeHeadMasterBO());
				debitNotesEntryDetailsBO.setAccountLedgerSubTypeBO(accountLedgerSubTypeBO);
				debitNotesEntryDetailsBO.setAmount(amount);
				
				if(status.equals("update")){
					Long journalEntryDetailsId=Long.parseLong(requestParameterMap.get("journalEntryByDetails"+i)[0]);
					debitNotesEntryDetailsBO.setDebitNotesEntryDetailsId(journalEntryDetailsId);
					
					byTotalAmount=byTotalAmount+debitNotesEntryDetailsBO.getAmount();
					accountDaoAPI.saveDebitNotesEntryDetailsBO(debitNotesEntryDetailsBO);
					debitNotesEntryDetailsBOByList.add(debitNotesEntryDetailsBO);
				}else if(status.equals("delete")){
					Long journalEntryDetailsId=Long.parseLong(requestParameterMap.get("journalEntryByDetails"+i)[0]);
					debitNotesEntryDetailsBO.setDebitNotesEntryDetailsId(journalEntryDetailsId);
					accountDaoAPI.deleteDebitNotesEntryDetailsBO(debitNotesEntryDetailsBO);
				}else if(status.equals("new")){
					byTotalAmount=byTotalAmount+debitNotesEntryDetailsBO.getAmount();
					accountDaoAPI.saveDebitNotesEntryDetailsBO(debitNotesEntryDetailsBO);
					debitNotesEntryDetailsBOByList.add(debitNotesEntryDetailsBO);
				}
				
			}
		}
		requestMap.put("journalEntryDetailsBOByList", debitNotesEntryDetailsBOByList);
		requestMap.put("byTotalAmount", byTotalAmount);
		
	}

	public void saveSocietyDebitNotesEntryDetailsToList(SocietyDebitNotesEntryBO societyCreditNotesEntryBO,Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) {
		List<DebitNotesEntryDetailsBO> debitNotesEntryDetailsBOToList=new ArrayList<>();		
		Integer debitNotesEntryToFieldCounter=Integer.parseInt((requestParameterMap.get("journalEntryToFieldCounter"))[0]);
		
		Double toTotalAmount=new Double(0);
		for (int i =1; i <=debitNotesEntryToFieldCounter; i++) {
			
			if((requestParameterMap.get("journalEntryToDetailsStatus"+i))!=null){
				String status=requestParameterMap.get("journalEntryToDetailsStatus"+i)[0];
				Long accountLedgerSubTypeId=Long.parseLong(requestParameterMap.get("journalEntryToDetailsFieldLedgerId"+i)[0]);
				Double amount=Double.parseDouble((requestParameterMap.get("journalEntryToDetailsValue"+i))[0]);
				
				AccountLedgerSubTypeBO accountLedgerSubTypeBO=accountDaoAPI.getAccountLedgerSubTypeBO(accountLedgerSubTypeId);
				DebitNotesEntryDetailsBO debitNotesEntryDetailsBO=new DebitNotesEntryDetailsBO();
				debitNotesEntryDetailsBO.setSocietyDebitNotesEntryBO(societyCreditNotesEntryBO);
				debitNotesEntryDetailsBO.setJournalEntryTypeId(JournalEntryDetailsType.TO);
				debitNotesEntryDetailsBO.setAccountLedgerTypeHeadMasterBO(accountLedgerSubTypeBO.getAccountLedgerTypeHeadMasterBO());
				debitNotesEntryDetailsBO.setAccountLedgerSubTypeBO(accountLedgerSubTypeBO);
				debitNotesEntryDetailsBO.setAmount(amount);
				
				if(status.equals("update")){
					Long journalEntryDetailsId=Long.parseLong(requestParameterMap.get("journalEntryToDetails"+i)[0]);
					debitNotesEntryDetailsBO.setDebitNotesEntryDetailsId(journalEntryDetailsId);
					
					toTotalAmount=toTotalAmount+debitNotesEntryDetailsBO.getAmount();
					accountDaoAPI.saveDebitNotesEntryDetailsBO(debitNotesEntryDetailsBO);
					debitNotesEntryDetailsBOToList.add(debitNotesEntryDetailsBO);
				}else if(status.equals("delete")){
					Long journalEntryDetailsId=Long.parseLong(requestParameterMap.get("journalEntryToDetails"+i)[0]);
					debitNotesEntryDetailsBO.setDebitNotesEntryDetailsId(journalEntryDetailsId);
					accountDaoAPI.deleteDebitNotesEntryDetailsBO(debitNotesEntryDetailsBO);
				}else if(status.equals("new")){
					toTotalAmount=toTotalAmount+debitNotesEntryDetailsBO.getAmount();
					accountDaoAPI.saveDebitNotesEntryDetailsBO(debitNotesEntryDetailsBO);
					debitNotesEntryDetailsBOToList.add(debitNotesEntryDetailsBO);
				}
				
			}
		}
		
		requestMap.put("journalEntryDetailsBOToList", debitNotesEntryDetailsBOToList);
		requestMap.put("toTotalAmount", toTotalAmount);
		
	}

	public void getLedgerMasterFieldByFieldNameForJournalEntityType(Long societyId,Integer journalEntityType, Integer journalEntryDetailsType, String fieldName,Map<String, Object> requestMap) {
		
		List<Boolean> isCaptureDataAutomaticFlagList=new ArrayList<>();
		isCaptureDataAutomaticFlagList.add(new Boolean(false));
		List<Integer> accountTypeIdList=new ArrayList<>();
		List<Integer> accountDimentionTypeList=new ArrayList<>();
		List<Long> accountHeadNotInList=new ArrayList<>();
		List<Long> accountHeadInList=new ArrayList<>();
		setAccountTypeListForJournalEntityType(journalEntityType,journalEntryDetailsType,accountTypeIdList,accountDimentionTypeList,accountHeadInList,accountHeadNotInList);
		
		List<Boolean> isSystemDefinedList=new ArrayList<>();
		isSystemDefinedList.add(true);
		List<Integer> ledgerStatusList=new ArrayList<>();
		ledgerStatusList.add(1);
		List<AccountLedgerSubTypeBO> subHeadLedgerBOList=null;
		
		if(accountHeadNotInList.size()==0 && accountHeadInList.size()==0){
			subHeadLedgerBOList=accountDaoAPI.getAccountLedgerSubTypeFieldListByName(societyId,fieldName,isSystemDefinedList,accountTypeIdList,accountDimentionTypeList,isCaptureDataAutomaticFlagList,ledgerStatusList);
		}else if(accountHeadNotInList.size() >0){
			subHeadLedgerBOList=accountDaoAPI.getAccountLedgerSubTypeFieldListByNameAndNotInHead(societyId,fieldName,isSystemDefinedList,accountTypeIdList,accountDimentionTypeList,isCaptureDataAutomaticFlagList,ledgerStatusList,accountHeadNotInList);			
		}else if(accountHeadInList.size() >0){
			subHeadLedgerBOList=accountDaoAPI.getAccountLedgerSubTypeFieldListByNameAndInHead(societyId,fieldName,isSystemDefinedList,accountTypeIdList,accountDimentionTypeList,isCaptureDataAutomaticFlagList,ledgerStatusList,accountHeadInList);   
		}
		
		JSONArray jsonArray=new JSONArray();
		for(AccountLedgerSubTypeBO subHeadLedgerBO:subHeadLedgerBOList){
			JSONObject jsonObj=new JSONObject();
			jsonObj.put("templateFieldId", subHeadLedgerBO.getAccountLedgerSubTypeId());
			jsonObj.put("templateFieldName", subHeadLedgerBO.getLedgerTypeTitle());	
			jsonObj.put("hasStatutaryDetails", subHeadLedgerBO.getAccountLedgerTypeHeadMasterBO().getHasStatutoryDetails());
			
			if(subHeadLedgerBO.getLastChequeNumber()!=null && StringUtils.isNumeric(subHeadLedgerBO.getLastChequeNumber())){
				jsonObj.put("nextChequeNumber", Integer.parseInt(subHeadLedgerBO.getLastChequeNumber())+1+"");	
			}else{
				jsonObj.put("nextChequeNumber", "");
			}
			if(subHeadLedgerBO.getAccountLedgerTypeHeadMasterBO().getHasStatutoryDetails()){
				AccountLedgerSubTypeStatutaryDetailsBO accountLedgerSubTypeStatutaryDetailsBO=accountDaoAPI.getAccountLedgerSubTypeStatutaryDetailsBO(subHeadLedgerBO.getAccountLedgerSubTypeId());
				if(accountLedgerSubTypeStatutaryDetailsBO!=null && accountLedgerSubTypeStatutaryDetailsBO.getIsTDSApplicable()!=null){
					jsonObj.put("isTDSApplicable", accountLedgerSubTypeStatutaryDetailsBO.getIsTDSApplicable());	
				}else{
					jsonObj.put("isTDSApplicable", false);
				}
				
			}
			jsonArray.add(jsonObj);			

		}
		requestMap.put("templateFieldJsonArray", jsonArray);	
				
	}
}
