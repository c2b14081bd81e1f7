package app.norranix.account.impl.serviceimpl;

import app.norranix.account.api.dao.AccountDaoAPI;
import app.norranix.account.api.service.AccountServiceAPI;
import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.ContraEntryDetailsBO;
import app.norranix.account.bo.CreditNotesEntryDetailsBO;
import app.norranix.account.bo.JournalEntryDetailsBO;
import app.norranix.account.bo.JournalEntryDetailsType;
import app.norranix.account.bo.SocietyContraEntryBO;
import app.norranix.account.bo.SocietyCreditNotesEntryBO;
import app.norranix.account.bo.SocietyJournalEntryBO;
import app.norranix.common.threadLocal.UserThreadLocal;
import app.norranix.user.bo.UserBO;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;

public class AccountServiceImpl implements AccountServiceAPI {

	@Autowired
	private AccountDaoAPI accountDaoAPI;
	
	@Override
	public void saveSocietyContraEntryDetailsByList(SocietyContraEntryBO societyContraEntryBO,Map<String, String[]> requestParameterMap,Map<String, Object> requestMap){
		List<ContraEntryDetailsBO> contraEntryDetailsBOByList=new ArrayList<ContraEntryDetailsBO>();
		Integer contraEntryByFieldCounter=1;
		Double byTotalAmount=new Double(0);
		for(int i=1;i<=contraEntryByFieldCounter;i++){							
			if( requestParameterMap.get("journalEntryByDetailsStatus"+i)!=null){	
				String status			="";
				Long accountLedgerSubTypeId=null;
				Double amount			=null;
				status	=((String[])requestParameterMap.get("journalEntryByDetailsStatus"+i))[0];
				accountLedgerSubTypeId 	=Long.parseLong(((String[])requestParameterMap.get("journalEntryByDetailsFieldLedgerId"+i))[0]);
				amount		 			=societyContraEntryBO.getAmount();
			
				AccountLedgerSubTypeBO accountLedgerSubTypeBO=accountDaoAPI.getAccountLedgerSubTypeBO(accountLedgerSubTypeId);
				
				ContraEntryDetailsBO contraEntryDetailsBO=new ContraEntryDetailsBO();
				contraEntryDetailsBO.setSocietyContraEntryBO(societyContraEntryBO);
				contraEntryDetailsBO.setJournalEntryTypeId(JournalEntryDetailsType.BY);
				contraEntryDetailsBO.setAccountLedgerTypeHeadMasterBO(accountLedgerSubTypeBO.getAccountLedgerTypeHeadMasterBO());
				contraEntryDetailsBO.setAccountLedgerSubTypeBO(accountLedgerSubTypeBO);
				contraEntryDetailsBO.setAmount(amount);
				if(status.equals("update")){
					Long journalEntryDetailsId=Long.parseLong(((String[])requestParameterMap.get("journalEntryByDetails"+i))[0]);
					contraEntryDetailsBO.setContraEntryDetailsId(journalEntryDetailsId);
					byTotalAmount+=contraEntryDetailsBO.getAmount();
					accountDaoAPI.saveContraEntryDetailsBO(contraEntryDetailsBO);
					contraEntryDetailsBOByList.add(contraEntryDetailsBO);
				}else if(status.equals("new")){
					byTotalAmount+=contraEntryDetailsBO.getAmount();
					accountDaoAPI.saveContraEntryDetailsBO(contraEntryDetailsBO);
					contraEntryDetailsBOByList.add(contraEntryDetailsBO);
				}
			}
		}
		requestMap.put("journalEntryDetailsBOByList", contraEntryDetailsBOByList);
		requestMap.put("byTotalAmount", byTotalAmount);
	}
	
	@Override
	public void saveSocietyContraEntryDetailsToList(SocietyContraEntryBO societyContraEntryBO,Map<String, String[]> requestParameterMap,Map<String, Object> requestMap){
		List<ContraEntryDetailsBO> contraEntryDetailsBOToList=new ArrayList<ContraEntryDetailsBO>();
		Integer contraEntryToFieldCounter		=Integer.parseInt(((String[])requestParameterMap.get("journalEntryToFieldCounter"))[0]);
		Double toTotalAmount=new Double(0);
		for(int i=1;i<=contraEntryToFieldCounter;i++){
			
			if( requestParameterMap.get("journalEntryToDetailsStatus"+i)!=null){	
				String status			="";
				Long accountLedgerSubTypeId=null;
				Double amount			=null;
				
				status=((String[])requestParameterMap.get("journalEntryToDetailsStatus"+i))[0];
				accountLedgerSubTypeId 	=Long.parseLong(((String[])requestParameterMap.get("journalEntryToDetailsFieldLedgerId"+i))[0]);
				amount		 			=Double.parseDouble(((String[])requestParameterMap.get("journalEntryToDetailsValue"+i))[0]);
			
				AccountLedgerSubTypeBO accountLedgerSubTypeBO=accountDaoAPI.getAccountLedgerSubTypeBO(accountLedgerSubTypeId);
				
				ContraEntryDetailsBO contraEntryDetailsBO=new ContraEntryDetailsBO();
				contraEntryDetailsBO.setSocietyContraEntryBO(societyContraEntryBO);
				contraEntryDetailsBO.setJournalEntryTypeId(JournalEntryDetailsType.TO);
				contraEntryDetailsBO.setAccountLedgerTypeHeadMasterBO(accountLedgerSubTypeBO.getAccountLedgerTypeHeadMasterBO());
				contraEntryDetailsBO.setAccountLedgerSubTypeBO(accountLedgerSubTypeBO);
				contraEntryDetailsBO.setAmount(amount);
				if(status.equals("update")){
					Long journalEntryDetailsId=Long.parseLong(((String[])requestParameterMap.get("journalEntryToDetails"+i))[0]);
					contraEntryDetailsBO.setContraEntryDetailsId(journalEntryDetailsId);
					toTotalAmount+=contraEntryDetailsBO.getAmount();
					accountDaoAPI.saveContraEntryDetailsBO(contraEntryDetailsBO);
					contraEntryDetailsBOToList.add(contraEntryDetailsBO);
				}else if(status.equals("delete")){
					Long journalEntryDetailsId=Long.parseLong(((String[])requestParameterMap.get("journalEntryToDetails"+i))[0]);
					contraEntryDetailsBO.setContraEntryDetailsId(journalEntryDetailsId);
					accountDaoAPI.deleteContraEntryDetailsBO(contraEntryDetailsBO);
				}else if(status.equals("new")){
					toTotalAmount+=contraEntryDetailsBO.getAmount();
					accountDaoAPI.saveContraEntryDetailsBO(contraEntryDetailsBO);
					contraEntryDetailsBOToList.add(contraEntryDetailsBO);
				}
			}
		}
		requestMap.put("journalEntryDetailsBOToList", contraEntryDetailsBOToList);
		requestMap.put("toTotalAmount", toTotalAmount);
	}

	@Override
	public void startBalanceSheetCarryForwardToNextYear(List<Long> societyIdList,Integer fromFiscalYear){
		accountDaoAPI.carryForwardBalanceSheetToNextYearForAllSociety(societyIdList,fromFiscalYear);
	}
	
	@Override
	public SocietyJournalEntryBO getJournalEntryBO(Long journalEntryBOID){
		SocietyJournalEntryBO societyJournalEntryBO= accountDaoAPI.getJournalEntryBO(journalEntryBOID);
		return societyJournalEntryBO;
	}
	
	@Override
	public List<SocietyJournalEntryBO> getJournalEntryBOList(Long societyId){
		List<SocietyJournalEntryBO> societyJournalEntryBOList= accountDaoAPI.getJournalEntryBOList(societyId);
		return societyJournalEntryBOList;
	}
	
	@Override
	public List<JournalEntryDetailsBO> getJournalEntryDetailsList(Long journalEntryBOID,Integer journalEntryDetailsTypeId){
		List<JournalEntryDetailsBO> journalEntryDetailsBOList= accountDaoAPI.getJournalEntryParentsDetailsList(journalEntryBOID,journalEntryDetailsTypeId);
		return journalEntryDetailsBOList;
	}
	
	@Override
	public void saveSocietyJournalEntryBO(SocietyJournalEntryBO societyJournalEntryBO){
		UserBO addedByUser=new UserBO();
		addedByUser.setUserId(UserThreadLocal.getUserID());
		societyJournalEntryBO.setCreationDate(new Date());
		societyJournalEntryBO.setAddedBy(addedByUser);
		accountDaoAPI.saveSocietyJournalEntryBO(societyJournalEntryBO);
	}
	
	
	@Override
	public void saveSocietyJournalEntryDetailsList(SocietyJournalEntryBO societyJournalEntryBO,Integer journalEntryDetailsTypeId,Map<String, String[]> requestParameterMap,Map<String, Object> requestMap){
		
		String journalEntryDetailsTypeName=null;
		if(journalEntryDetailsTypeId.equals(JournalEntryDetailsType.BY)){
			journalEntryDetailsTypeName="By";
		}else if(journalEntryDetailsTypeId.equals(JournalEntryDetailsType.TO)){
			journalEntryDetailsTypeName="To";
		}
		
		List<JournalEntryDetailsBO> journalEntryDetailsBOList=new ArrayList<JournalEntryDetailsBO>();
		Integer journalEntryFieldCounter	=Integer.parseInt(((String[])requestParameterMap.get("journalEntry"+journalEntryDetailsTypeName+"FieldCounter"))[0]);
		Double totalTypeAmount				=new Double(0);
		for(int i=1;i<=journalEntryFieldCounter;i++){
			
			if( requestParameterMap.get("journalEntry"+journalEntryDetailsTypeName+"DetailsStatus"+i)!=null){	
				String status			="";
				Long accountLedgerSubTypeId=null;
				Double amount			=null;
				
				status=((String[])requestParameterMap.get("journalEntry"+journalEntryDetailsTypeName+"DetailsStatus"+i))[0];
				accountLedgerSubTypeId 		=Long.parseLong(((String[])requestParameterMap.get("journalEntry"+journalEntryDetailsTypeName+"DetailsFieldLedgerId"+i))[0]);
				amount		 			=Double.parseDouble(((String[])requestParameterMap.get("journalEntry"+journalEntryDetailsTypeName+"DetailsValue"+i))[0]);
			
				AccountLedgerSubTypeBO accountLedgerSubTypeBO=accountDaoAPI.getAccountLedgerSubTypeBO(accountLedgerSubTypeId);
				
				JournalEntryDetailsBO journalEntryDetailsBO=new JournalEntryDetailsBO();
				journalEntryDetailsBO.setSocietyJournalEntryBO(societyJournalEntryBO);
				journalEntryDetailsBO.setJournalEntryTypeId(journalEntryDetailsTypeId);
				journalEntryDetailsBO.setAccountLedgerTypeHeadMasterBO(accountLedgerSubTypeBO.getAccountLedgerTypeHeadMasterBO());
				journalEntryDetailsBO.setAccountLedgerSubTypeBO(accountLedgerSubTypeBO);
				journalEntryDetailsBO.setAmount(amount);
				
				Integer journalEntryFieldChildCounter	=Integer.parseInt(((String[])requestParameterMap.get("journalEntry"+journalEntryDetailsTypeName+"FieldChildCounter"+i))[0]);
				if(journalEntryFieldChildCounter>0){
					journalEntryDetailsBO.setHasChildren(true);
					setChildrenForJournalEntryDetailsBO(journalEntryDetailsBO,i,journalEntryFieldChildCounter,journalEntryDetailsTypeId,journalEntryDetailsBOList,requestParameterMap);
				}else{
					journalEntryDetailsBO.setHasChildren(false);
				}
				if(status.equals("update")){
					Long journalEntryDetailsId=Long.parseLong(((String[])requestParameterMap.get("journalEntry"+journalEntryDetailsTypeName+"Details"+i))[0]);
					journalEntryDetailsBO.setJournalEntryDetailsId(journalEntryDetailsId);
					totalTypeAmount+=journalEntryDetailsBO.getAmount();
					accountDaoAPI.saveJournalEntryDetailsBO(journalEntryDetailsBO);
					// Only childless entries are listed here; the children of a parent are listed instead.
					if(journalEntryDetailsBO.getHasChildren().equals(false)){
						journalEntryDetailsBOList.add(journalEntryDetailsBO);
					}
					
				}else if(status.equals("delete")){
					Long journalEntryDetailsId=Long.parseLong(((String[])requestParameterMap.get("journalEntry"+journalEntryDetailsTypeName+"Details"+i))[0]);
					journalEntryDetailsBO.setJournalEntryDetailsId(journalEntryDetailsId);
					accountDaoAPI.deleteJournalEntryDetailsBO(journalEntryDetailsBO);
				}else if(status.equals("new")){
					totalTypeAmount+=journalEntryDetailsBO.getAmount();
					accountDaoAPI.saveJournalEntryDetailsBO(journalEntryDetailsBO);
					// Only childless entries are listed here; the children of a parent are listed instead.
					if(journalEntryDetailsBO.getHasChildren().equals(false)){
						journalEntryDetailsBOList.add(journalEntryDetailsBO);
					}
				}
			}
		}
		requestMap.put("journalEntryDetailsBO"+journalEntryDetailsTypeName+"List", journalEntryDetailsBOList);
		requestMap.put("total"+journalEntryDetailsTypeName+"Amount", totalTypeAmount);
	}
	
	
	private void setChildrenForJournalEntryDetailsBO(JournalEntryDetailsBO parentJournalEntryDetailsBO,Integer currentParentCounter,Integer totalChildCounter,Integer journalEntryDetailsTypeId,List<JournalEntryDetailsBO> entryDetailsBOList,Map<String, String[]> requestParameterMap){
		String journalEntryDetailsTypeName=null;
		if(journalEntryDetailsTypeId.equals(JournalEntryDetailsType.BY)){
			journalEntryDetailsTypeName="By";
		}else if(journalEntryDetailsTypeId.equals(JournalEntryDetailsType.TO)){
			journalEntryDetailsTypeName="To";
		}
		Set<JournalEntryDetailsBO> childJournalEntryDetailsBOSet=new HashSet<JournalEntryDetailsBO>();
		
		for(int i=1;i<=totalChildCounter;i++){
			String status							="";
			Long accountLedgerSubTypeId				=null;
			AccountLedgerSubTypeBO accountLedgerSubTypeBO=null;
			Double amount							=null;
			
			status								=((String[])requestParameterMap.get("journalEntry"+journalEntryDetailsTypeName+"DetailsChildStatus"+currentParentCounter+"_"+i))[0];
			amount		 						=Double.parseDouble(((String[])requestParameterMap.get("journalEntry"+journalEntryDetailsTypeName+"DetailsChildValue"+currentParentCounter+"_"+i))[0]);
		
			Integer ledgerReferenceTypeId=Integer.parseInt(requestParameterMap.get("journalEntry"+journalEntryDetailsTypeName+"childReferenceType"+currentParentCounter+"_"+i)[0]);
			if(ledgerReferenceTypeId.equals(2)){ // if it is from parents sub ledger.
				accountLedgerSubTypeId=parentJournalEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId();
				accountLedgerSubTypeBO=parentJournalEntryDetailsBO.getAccountLedgerSubTypeBO();
			}else{ // if it is the new sub ledger.
				accountLedgerSubTypeId=Long.parseLong(((String[])requestParameterMap.get("journalEntry"+journalEntryDetailsTypeName+"DetailsChildFieldLedgerId"+currentParentCounter+"_"+i))[0]);
				accountLedgerSubTypeBO=accountDaoAPI.getAccountLedgerSubTypeBO(accountLedgerSubTypeId);
			}
			
			
			
			JournalEntryDetailsBO journalEntryChildDetailsBO=new JournalEntryDetailsBO();
			journalEntryChildDetailsBO.setSocietyJournalEntryBO(parentJournalEntryDetailsBO.getSocietyJournalEntryBO());
			journalEntryChildDetailsBO.setJournalEntryTypeId(journalEntryDetailsTypeId);
			journalEntryChildDetailsBO.setAccountLedgerTypeHeadMasterBO(accountLedgerSubTypeBO.getAccountLedgerTypeHeadMasterBO());
			journalEntryChildDetailsBO.setAccountLedgerSubTypeBO(accountLedgerSubTypeBO);
			journalEntryChildDetailsBO.setAmount(amount);
			journalEntryChildDetailsBO.setHasChildren(false);
			journalEntryChildDetailsBO.setParentJournalEntryDetailsBO(parentJournalEntryDetailsBO);
			
			if(status.equals("update")){
				Long journalEntryDetailsId=Long.parseLong(((String[])requestParameterMap.get("journalEntry"+journalEntryDetailsTypeName+"DetailsChild"+currentParentCounter+"_"+i))[0]);
				journalEntryChildDetailsBO.setJournalEntryDetailsId(journalEntryDetailsId);
				accountDaoAPI.saveJournalEntryDetailsBO(journalEntryChildDetailsBO);
				entryDetailsBOList.add(journalEntryChildDetailsBO);
				childJournalEntryDetailsBOSet.add(journalEntryChildDetailsBO);
			}else if(status.equals("delete")){
				Long journalEntryDetailsId=Long.parseLong(((String[])requestParameterMap.get("journalEntry"+journalEntryDetailsTypeName+"DetailsChild"+currentParentCounter+"_"+i))[0]);
				journalEntryChildDetailsBO.setJournalEntryDetailsId(journalEntryDetailsId);
				accountDaoAPI.deleteJournalEntryDetailsBO(journalEntryChildDetailsBO);
			}else if(status.equals("new")){
				accountDaoAPI.saveJournalEntryDetailsBO(journalEntryChildDetailsBO);
				entryDetailsBOList.add(journalEntryChildDetailsBO);
				childJournalEntryDetailsBOSet.add(journalEntryChildDetailsBO);
			}	
		}
		parentJournalEntryDetailsBO.setChildJournalEntryDetailsBOSet(childJournalEntryDetailsBOSet);
	}

	@Override
	public SocietyCreditNotesEntryBO getCreditNotesEntryBO(Long creditNotesEntryBOID){
		SocietyCreditNotesEntryBO creditNotesEntryBO=accountDaoAPI.getSocietyCreditNotesEntryBO(creditNotesEntryBOID);
		return creditNotesEntryBO;
	}
	

	@Override
	public List<SocietyCreditNotesEntryBO> getCreditNotesEntryBOList(Long societyId){
		List<SocietyCreditNotesEntryBO> societyCreditNotesEntryBOList=accountDaoAPI.getCreditNotesEntryBOList(societyId);
		return societyCreditNotesEntryBOList;
	}
	
	@Override
	public List<CreditNotesEntryDetailsBO> getCreditNotesEntryDetailsList(Long creditNotesBOID,Integer journalEntryDetailsTypeId){
		
		List<CreditNotesEntryDetailsBO> creditNotesEntryDetailsBOList= accountDaoAPI.getCreditNotesEntryDetailsList(creditNotesBOID,journalEntryDetailsTypeId);
		return creditNotesEntryDetailsBOList;
	}
	
	@Override
	public void saveSocietyCreditNotesEntryBO(SocietyCreditNotesEntryBO societyCreditNotesEntryBO){
		UserBO addedByUser=new UserBO();
		addedByUser.setUserId(UserThreadLocal.getUserID());
		societyCreditNotesEntryBO.setCreationDate(new Date());
		societyCreditNotesEntryBO.setAddedBy(addedByUser);
		accountDaoAPI.saveSocietyCreditNotesEntryBO(societyCreditNotesEntryBO);
	}
}
