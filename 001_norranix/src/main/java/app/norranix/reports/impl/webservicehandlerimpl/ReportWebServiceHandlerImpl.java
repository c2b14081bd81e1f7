/*
 * Prepares the data behind the society reporting screens. Each public method reads request
 * parameters, gathers data through the injected account, society, report and common services, and
 * writes its result into the caller's requestMap. Grid methods build a JSON object whose "data"
 * array holds one array per row, and store it as a string under "jsonObj". Most PDF methods fetch
 * a compiled JasperReport, fill it with a parameter map over a JDBC connection from the common
 * service, and store the JasperPrint under "jp". The monthly summary fills from a JRDataSource
 * instead. Every public method runs in a read-only transaction, and the class keeps no state
 * beyond the injected services.
 */
package app.norranix.reports.impl.webservicehandlerimpl;

import app.norranix.account.api.service.AccountServiceAPI;
import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.AccountLedgerTypeHeadBO;
import app.norranix.account.bo.AccountType;
import app.norranix.account.bo.LedgerOpeningClosingAmountBO;
import app.norranix.common.api.service.CommonServiceAPI;
import app.norranix.common.bo.AttachementConstatnt;
import app.norranix.common.constants.CommonConstant;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import app.norranix.common.threadLocal.UserThreadLocal;
import app.norranix.reports.api.service.ReportServiceAPI;
import app.norranix.reports.api.webservicehandler.ReportWebServiceHandlerAPI;
import app.norranix.society.api.service.SocietyServiceAPI;
import app.norranix.society.bo.SocietyBO;
import app.norranix.society.bo.SocietyPropertyBO;
import app.norranix.society.bo.SocietyPropertyIRegisterBO;

import ar.com.fdvs.dj.core.DynamicJasperHelper;
import ar.com.fdvs.dj.core.layout.ClassicLayoutManager;
import ar.com.fdvs.dj.domain.DynamicReport;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Handler between the web layer and the services. Callers pass in requestMap, and the methods only
 * add keys to it; nothing is returned.
 */
public class ReportWebServiceHandlerImpl implements ReportWebServiceHandlerAPI {
	
	/**
	 * Source of the fiscal year lists, ledger opening and closing balances, period movements, and
	 * the ledger head and sub-type masters used by the ledger grid.
	 */
	@Autowired
	private AccountServiceAPI accountServiceAPI;
	
	/**
	 * Supplies the compiled report for each PDF, and two dynamic-report pieces for the monthly
	 * summary. The trial balance grid is delegated to it entirely.
	 */
	@Autowired
	private ReportServiceAPI reportServiceAPI;
	
	@Autowired
	private SocietyServiceAPI societyServiceAPI;
	
	/**
	 * Supplies the JDBC connection that each Jasper fill below runs its report query against.
	 */
	@Autowired
	private CommonServiceAPI commonServiceAPI;
	
	/**
	 * Loads the fiscal years that have ledger opening or closing balances for the society, for the
	 * ledger report page's year selector. The key keeps its spelling "ficalYearList", which the
	 * view must use.
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Transactional(readOnly=true)
	public void accountLedgerReportPage(Long societyId,
			Map<String, Object> requestMap) {
		List<Integer> ficalYearList = accountServiceAPI.getledgerOpeningClosingBalanceYearList(societyId);
		requestMap.put("ficalYearList", ficalYearList);
	}
	
	/**
	 * Same lookup and key as the ledger report page. The member-related report page offers the
	 * same fiscal years.
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Transactional(readOnly=true)
	public void memberRelatedReportPage(Long societyId,
			Map<String, Object> requestMap) {
		List<Integer> ficalYearList=accountServiceAPI.getledgerOpeningClosingBalanceYearList(societyId);
		requestMap.put("ficalYearList",ficalYearList);
	}

	/**
	 * Builds the ledger balance grid for one fiscal year. It takes the opening and closing balance
	 * records, then adds the period movements from the detail query where they exist. Ledgers with
	 * movements become rows in the first loop. The rest are rendered afterwards from their stored
	 * opening and closing amounts alone. With reportType 2, each row gains eight arrear, interest
	 * and supplementary columns between the head title and the opening balance. The fiscal year's
	 * start and end dates apply unless fromDate or toDate (dd/MM/yyyy) is given.
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Transactional(readOnly=true)
	public void getSocietyLedgerReportGrid(Long societyId,
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		SimpleDateFormat dateFormat		= new SimpleDateFormat("dd/MM/yyyy");
		DecimalFormat decimalFormat		= new DecimalFormat("#,###,###.##");
		// fiscalYear and reportType must be present and numeric. Otherwise the lookup or parseInt
		// throws before any work is done.
		Integer fiscalYear				= Integer.parseInt(((requestParameterMap.get("fiscalYear"))[0]));
		// Arrives as the multi-valued "accountDimentionType[]" parameter. It must be present,
		// because the for-each below iterates it directly and a null array throws
		// NullPointerException.
		String[] accountDimentionTypeIdStr = requestParameterMap.get("accountDimentionType[]");
		Date startDate 					= CommonUtilImpl.returnFiscalStartDate(fiscalYear);
		Date endDate					= CommonUtilImpl.returnFiscalEndDate(fiscalYear);
		Integer reportType				= Integer.parseInt((requestParameterMap.get("reportType"))[0]);
		
		if(requestParameterMap.get("fromDate")!=null && !requestParameterMap.get("fromDate")[0].equals("")){
			startDate 					=  dateFormat.parse(requestParameterMap.get("fromDate")[0]);
		}
		
		if(requestParameterMap.get("toDate")!=null && !requestParameterMap.get("toDate")[0].equals("")){
			endDate 					=  dateFormat.parse(requestParameterMap.get("toDate")[0]);
		}
		
		List<Integer> accountDimentionTypeIdList =new  ArrayList<Integer>();
		for(String accountDimentionTypeId :accountDimentionTypeIdStr){
			accountDimentionTypeIdList.add(Integer.parseInt(accountDimentionTypeId));
		}
		
		List<LedgerOpeningClosingAmountBO> ledgerOpeningClosingAmountBOList=null;
		List ledgerClosingDetails=null;
		
		// Indexes the balance records by ledger account mapping id. The first loop uses it to
		// find, and drop, the record matching each detail row.
		Map<Long, LedgerOpeningClosingAmountBO> ledgerMappingOpeningDetails=new HashMap<Long, LedgerOpeningClosingAmountBO>();
		
		// In view mode, the grid is limited to the ledgers of the logged-in user's own properties.
		// No period detail query runs, so ledgerClosingDetails stays null and every row comes from
		// the second loop.
		if(UserThreadLocal.getUserPageRenderMode().equals("viewMode")){
			List<SocietyPropertyBO> userPropertyBOList=societyServiceAPI.getUserSocietyPropertyBOList(societyId, UserThreadLocal.getUserID());
			
			// A user with no properties gets an empty list rather than a query, which yields an
			// empty "data" array.
			if(userPropertyBOList.size()>0){
				List<Long> accountDimentionSubTypeIdList=new ArrayList<Long>();
				for(SocietyPropertyBO societyPropertyBO: userPropertyBOList){
					accountDimentionSubTypeIdList.add(societyPropertyBO.getPropertySubAccountLedgerBO().getAccountLedgerSubTypeId());
				}
				
				ledgerOpeningClosingAmountBOList=accountServiceAPI.getLedgerOpeningClosingAmountBOList(
																		societyId, 
																		accountDimentionSubTypeIdList, 
																		fiscalYear);
			}else{
				ledgerOpeningClosingAmountBOList=new ArrayList<LedgerOpeningClosingAmountBO>();
			}
		}else{
			// Otherwise, the records are fetched for the selected dimension types, together with
			// the per-ledger movement sums between startDate and endDate.
			ledgerOpeningClosingAmountBOList=accountServiceAPI.getledgerOpeningClosingAmountBO(societyId, 
					     															   accountDimentionTypeIdList, 
					     															   fiscalYear, 
					     															   true);
			
			ledgerClosingDetails=accountServiceAPI.getLedgerOpeningClosingDetails(societyId, accountDimentionTypeIdList, fiscalYear, startDate, endDate);
		
		}
		
		// If two records share a mapping id, the later one replaces the earlier one in the map,
		// but both stay in the list.
		for(LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO: ledgerOpeningClosingAmountBOList){
			ledgerMappingOpeningDetails.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getLedgerAccountMappingId(), 
											ledgerOpeningClosingAmountBO);
		}
		
		// The head query below is restricted to these three account types and the requested
		// dimension types.
		List<Integer> accountTypeIdList=new ArrayList<Integer>();
		accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
		accountTypeIdList.add(AccountType.P_AND_L_ACCOUNT);
		accountTypeIdList.add(AccountType.DUTIES_TAXES_ACCOUNT);
		
		// Lists with both true and false, so neither system-defined nor user-defined ledgers are
		// filtered out. The same holds for the capture-data flag below.
		List<Boolean> isSystemDefinedList=new ArrayList<Boolean>();
		isSystemDefinedList.add(true);
		isSystemDefinedList.add(false);
		
		// Ledger statuses 1, 2 and 3 are accepted for sub-types.
		List<Integer> ledgerStatusList=new ArrayList<Integer>();
		ledgerStatusList.add(1);
		ledgerStatusList.add(2);
		ledgerStatusList.add(3);
		
		
		List<Boolean> isCaptureDataAutomaticFlagList=new ArrayList<Boolean>();
		isCaptureDataAutomaticFlagList.add(true);
		isCaptureDataAutomaticFlagList.add(false);
		
		// Head and sub-type masters are loaded only to put titles on the rows. Sub-types are
		// queried only when heads exist, so with no heads subHeadBoList stays null and the map
		// built from it stays empty.
		List<AccountLedgerTypeHeadBO> headBoList =accountServiceAPI.getAllAccountLedgerHeadMasterBOList(societyId,
																										  accountTypeIdList, 
																										  accountDimentionTypeIdList,
																										  isCaptureDataAutomaticFlagList,
																										  isSystemDefinedList);
		List<AccountLedgerSubTypeBO> subHeadBoList=null;
		if(headBoList.size()>0){
			List<Long> headBOIdList=new ArrayList<Long>();
			for(AccountLedgerTypeHeadBO accountLedgerTypeHeadBO:headBoList){
				headBOIdList.add(accountLedgerTypeHeadBO.getAccountLedgerTypeHeadId());
			}
			subHeadBoList=accountServiceAPI.getAllAccountLedgerSubTypeMasterBOList(societyId, 
																				   headBOIdList,
																				   isSystemDefinedList,
																				   ledgerStatusList
																				   );
		}
		
		// Title lookups by id. Each row expects its sub-type and head ids to be found here; a
		// missing entry makes the title call throw NullPointerException.
		Map<Long, AccountLedgerTypeHeadBO> headLedgerName       = new HashMap<Long, AccountLedgerTypeHeadBO>();
		Map<Long, AccountLedgerSubTypeBO> subHeadLedgerName 	= new HashMap<Long, AccountLedgerSubTypeBO>();
		
		for (AccountLedgerTypeHeadBO accountLedgerTypeHeadBO : headBoList) 
			headLedgerName.put(accountLedgerTypeHeadBO.getAccountLedgerTypeHeadId(), accountLedgerTypeHeadBO);
		
		if (subHeadBoList != null) {
			for (AccountLedgerSubTypeBO accountLedgerSubTypeBO : subHeadBoList) {
				subHeadLedgerName.put(accountLedgerSubTypeBO.getAccountLedgerSubTypeId(), accountLedgerSubTypeBO);
			}
		}
		JSONObject jsonObject=new JSONObject();
		JSONArray jsonUserReturnList=new JSONArray();
		// Each detail row is an Object[] in a fixed layout. Index 0 is the balance record, and
		// indexes 1 to 10 are period sums in debit/credit pairs: main, arrear, interest,
		// supplementary, supplementary interest.
		if(ledgerClosingDetails!=null){
			for(Iterator ledgerClosingDetailsIterator=ledgerClosingDetails.iterator();ledgerClosingDetailsIterator.hasNext();){
				Object[] row=(Object[]) ledgerClosingDetailsIterator.next();
				JSONArray tmpJsonArayList=new JSONArray();
				LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO=(LedgerOpeningClosingAmountBO)row[0];
					Double openingDrBalace=ledgerOpeningClosingAmountBO.getOpeningDebitBalance();
					Double openingCrBalace=ledgerOpeningClosingAmountBO.getOpeningCreditBalance();
					
					Double openingDrArrearBalace=ledgerOpeningClosingAmountBO.getOpeningArrearDebitBalance();
					Double openingCrArrearBalace=ledgerOpeningClosingAmountBO.getOpeningArrearCreditBalance();
					
					Double openingDrArrearIntBalace=ledgerOpeningClosingAmountBO.getOpeningInterestDebitBalance();
					Double openingCrArrearIntBalace=ledgerOpeningClosingAmountBO.getOpeningInterestCreditBalance();
					
					Double openingDrSupArrearBalace=ledgerOpeningClosingAmountBO.getOpeningSupplementaryDebitBalance();
					Double openingCrSupArrearBalace=ledgerOpeningClosingAmountBO.getOpeningSupplementaryCreditBalance();
					
					Double openingDrSupArrearIntBalace=ledgerOpeningClosingAmountBO.getOpeningSupplementaryInterestDebitBalance();
					Double openingCrSupArrearIntBalace=ledgerOpeningClosingAmountBO.getOpeningSupplementaryInterestCreditBalance();
					
					// Closing equals the period sum plus the opening amount for the same side, or
					// the opening alone when the sum is null. For example, opening Dr 1,000 with a
					// period debit of 250 gives closing Dr 1,250.
					Double closingDrBalace=((row[1]!=null)?((Double)row[1]+ledgerOpeningClosingAmountBO.getOpeningDebitBalance()):ledgerOpeningClosingAmountBO.getOpeningDebitBalance());
					Double closingCrBalace=((row[2]!=null)?((Double)row[2]+ledgerOpeningClosingAmountBO.getOpeningCreditBalance()):ledgerOpeningClosingAmountBO.getOpeningCreditBalance());
					
					Double closingDrArrearBalace=((row[3]!=null)?((Double)row[3]+ledgerOpeningClosingAmountBO.getOpeningArrearDebitBalance()):ledgerOpeningClosingAmountBO.getOpeningArrearDebitBalance());
					Double closingCrArrearBalace=((row[4]!=null)?((Double)row[4]+ledgerOpeningClosingAmountBO.getOpeningArrearCreditBalance()):ledgerOpeningClosingAmountBO.getOpeningArrearCreditBalance());
					
					Double closingDrArrearIntBalace=((row[5]!=null)?((Double)row[5]+ledgerOpeningClosingAmountBO.getOpeningInterestDebitBalance()):ledgerOpeningClosingAmountBO.getOpeningInterestDebitBalance());
					Double closingCrArrearIntBalace=((row[6]!=null)?((Double)row[6]+ledgerOpeningClosingAmountBO.getOpeningInterestCreditBalance()):ledgerOpeningClosingAmountBO.getOpeningInterestCreditBalance());
					
					Double closingDrSupArrearBalace=((row[7]!=null)?((Double)row[7]+ledgerOpeningClosingAmountBO.getOpeningSupplementaryDebitBalance()):ledgerOpeningClosingAmountBO.getOpeningSupplementaryDebitBalance());
					Double closingCrSupArrearBalace=((row[8]!=null)?((Double)row[8]+ledgerOpeningClosingAmountBO.getOpeningSupplementaryCreditBalance()):ledgerOpeningClosingAmountBO.getOpeningSupplementaryCreditBalance());
									
					Double closingDrSupArrearIntBalace=((row[9]!=null)?((Double)row[9]+ledgerOpeningClosingAmountBO.getOpeningSupplementaryInterestDebitBalance()):ledgerOpeningClosingAmountBO.getOpeningSupplementaryInterestDebitBalance());
					Double closingCrSupArrearIntBalace=((row[10]!=null)?((Double)row[10]+ledgerOpeningClosingAmountBO.getOpeningSupplementaryInterestCreditBalance()):ledgerOpeningClosingAmountBO.getOpeningSupplementaryInterestCreditBalance());
					
					// Column order: a blank first cell, the sub-type title, the head title, the
					// optional breakdown, opening, closing, and a row-id object last. The second
					// loop produces the same order, so both kinds of row line up.
					tmpJsonArayList.add("");
					tmpJsonArayList.add(subHeadLedgerName.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionSubTypeId()).getLedgerTypeTitle());
					tmpJsonArayList.add(headLedgerName.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId()).getLedgerHeadTitle());
					// The eight breakdown cells in order: arrear opening, interest opening, arrear
					// closing, interest closing, then the same four for supplementary. Opening
					// cells show the larger side as stored, while closing cells show the
					// difference.
					if(reportType.equals(2)){
						if(openingDrArrearBalace>=openingCrArrearBalace){
							tmpJsonArayList.add(decimalFormat.format(openingDrArrearBalace)+" Dr.");
						}else{
							tmpJsonArayList.add(decimalFormat.format(openingCrArrearBalace)+" Cr.");
						}
						
						if(openingDrArrearIntBalace>=openingCrArrearIntBalace){
							tmpJsonArayList.add(decimalFormat.format(openingDrArrearIntBalace)+" Dr.");
						}else{
							tmpJsonArayList.add(decimalFormat.format(openingCrArrearIntBalace)+" Cr.");
						}
						
						if(closingDrArrearBalace>=closingCrArrearBalace){
							tmpJsonArayList.add(decimalFormat.format(closingDrArrearBalace-closingCrArrearBalace)+" Dr.");
						}else{
							tmpJsonArayList.add(decimalFormat.format(closingCrArrearBalace-closingDrArrearBalace)+" Cr.");
						}
						
						if(closingDrArrearIntBalace>=closingCrArrearIntBalace){
							tmpJsonArayList.add(decimalFormat.format(closingDrArrearIntBalace-closingCrArrearIntBalace)+" Dr.");
						}else{
							tmpJsonArayList.add(decimalFormat.format(closingCrArrearIntBalace-closingDrArrearIntBalace)+" Cr.");
						}
						
						if(openingDrSupArrearBalace>=openingCrSupArrearBalace){
							tmpJsonArayList.add(decimalFormat.format(openingDrSupArrearBalace)+" Dr.");
						}else{
							tmpJsonArayList.add(decimalFormat.format(openingCrSupArrearBalace)+" Cr.");
						}
						
						if(openingDrSupArrearIntBalace>=openingCrSupArrearIntBalace){
							tmpJsonArayList.add(decimalFormat.format(openingDrSupArrearIntBalace)+" Dr.");
						}else{
							tmpJsonArayList.add(decimalFormat.format(openingCrSupArrearIntBalace)+" Cr.");
						}
						
						if(closingDrSupArrearBalace>=closingCrSupArrearBalace){
							tmpJsonArayList.add(decimalFormat.format(closingDrSupArrearBalace-closingCrSupArrearBalace)+" Dr.");
						}else{
							tmpJsonArayList.add(decimalFormat.format(closingCrSupArrearBalace-closingDrSupArrearBalace)+" Cr.");
						}
						
						if(closingDrSupArrearIntBalace>=closingCrSupArrearIntBalace){
							tmpJsonArayList.add(decimalFormat.format(closingDrSupArrearIntBalace-closingCrSupArrearIntBalace)+" Dr.");
						}else{
							tmpJsonArayList.add(decimalFormat.format(closingCrSupArrearIntBalace-closingDrSupArrearIntBalace)+" Cr.");
						}
					}
					// Opening shows the larger side unnetted. For example, Dr 500 against Cr 200
					// displays "500 Dr.". Ties go to Dr.
					if(openingDrBalace>=openingCrBalace){
						tmpJsonArayList.add(decimalFormat.format(openingDrBalace)+" Dr.");
					}else{
						tmpJsonArayList.add(decimalFormat.format(openingCrBalace)+" Cr.");
					}
					
					// Closing is netted. Dr 1,250 against Cr 700 displays "550 Dr.". The format
					// "#,###,###.##" drops trailing zero decimals, so 550.0 prints as "550".
					if(closingDrBalace>=closingCrBalace){
						tmpJsonArayList.add(decimalFormat.format(closingDrBalace-closingCrBalace)+" Dr.");
					}else{
						tmpJsonArayList.add(decimalFormat.format(closingCrBalace-closingDrBalace)+" Cr.");
					}
					
					// "DT_RowId" is the key DataTables reads as a row's id. Here it carries the
					// ledger's sub-type id.
					JSONObject rowIDJson=new JSONObject();
					rowIDJson.put("DT_RowId", ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionSubTypeId());
					tmpJsonArayList.add(rowIDJson);
					jsonUserReturnList.add(tmpJsonArayList);
					
					// Removing the record from the list keeps the second loop from drawing this
					// ledger a second time. The map entry is dropped as well. If no record
					// matches, remove(null) leaves the list as it is.
					LedgerOpeningClosingAmountBO ledgerOpeningClosingAmount=ledgerMappingOpeningDetails.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getLedgerAccountMappingId());
			
					ledgerOpeningClosingAmountBOList.remove(ledgerOpeningClosingAmount);
					ledgerMappingOpeningDetails.remove(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getLedgerAccountMappingId());
							
			}
		}
		
		// Whatever is left are ledgers with no detail row. This is every ledger in view mode, or
		// any ledger without movements in the range.
		for(LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO:ledgerOpeningClosingAmountBOList){
			JSONArray tmpJsonArayList=new JSONArray();
			tmpJsonArayList.add("");
			tmpJsonArayList.add(subHeadLedgerName.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionSubTypeId()).getLedgerTypeTitle());
			tmpJsonArayList.add(headLedgerName.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId()).getLedgerHeadTitle());
			Double openingBalance=null;
			Double closingBalance=null;
			Boolean isOpeningDebitBalance=null;
			// Eight blank cells pad the breakdown columns when reportType is 2, so these rows have
			// the same width as the ones above.
			if(reportType.equals(2)){
				tmpJsonArayList.add("");
				tmpJsonArayList.add("");
				tmpJsonArayList.add("");
				tmpJsonArayList.add("");
				tmpJsonArayList.add("");
				tmpJsonArayList.add("");
				tmpJsonArayList.add("");
				tmpJsonArayList.add("");
			}
			
			// Unlike the first loop, the opening here is netted. Dr 500 and Cr 200 give
			// openingBalance 300 and isOpeningDebitBalance true.
			if(ledgerOpeningClosingAmountBO.getOpeningDebitBalance()>=ledgerOpeningClosingAmountBO.getOpeningCreditBalance()){
				openingBalance=ledgerOpeningClosingAmountBO.getOpeningDebitBalance()-ledgerOpeningClosingAmountBO.getOpeningCreditBalance();
				tmpJsonArayList.add(decimalFormat.format(openingBalance)+" Dr.");
				isOpeningDebitBalance=true;
			}else{
				openingBalance=ledgerOpeningClosingAmountBO.getOpeningCreditBalance()-ledgerOpeningClosingAmountBO.getOpeningDebitBalance();
				tmpJsonArayList.add(decimalFormat.format(openingBalance)+" Cr.");
				isOpeningDebitBalance=false;
			}
			
			// The stored closing pair is netted, then combined with the opening: added when both
			// are on the same side, subtracted otherwise. A negative result flips the side. With
			// the opening at 300 Dr, closing Dr 100 and Cr 700 net to 600 Cr, and 600 − 300 gives
			// "300 Cr.".
			if(ledgerOpeningClosingAmountBO.getClosingDebitBalance()>=ledgerOpeningClosingAmountBO.getClosingCreditBalance()){
				closingBalance=ledgerOpeningClosingAmountBO.getClosingDebitBalance()-ledgerOpeningClosingAmountBO.getClosingCreditBalance();
				if(isOpeningDebitBalance){
					closingBalance=closingBalance+openingBalance;
				}else{
					closingBalance=closingBalance-openingBalance;
				}
				
				if(closingBalance<0){
					tmpJsonArayList.add(decimalFormat.format(Math.abs(closingBalance))+" Cr.");
				}else{
					tmpJsonArayList.add(decimalFormat.format(closingBalance)+" Dr.");
				}
			}else{
				// Mirror of the debit branch. With the opening at 300 Dr, closing Dr 100 and Cr
				// 200 net to 100 Cr, and 100 − 300 = −200 prints "200 Dr.".
				closingBalance=ledgerOpeningClosingAmountBO.getClosingCreditBalance()-ledgerOpeningClosingAmountBO.getClosingDebitBalance();
				if(!isOpeningDebitBalance){
					closingBalance=closingBalance+openingBalance;
				}else{
					closingBalance=closingBalance-openingBalance;
				}
				
				if(closingBalance<0){
					tmpJsonArayList.add(decimalFormat.format(Math.abs(closingBalance))+" Dr.");
				}else{
					tmpJsonArayList.add(decimalFormat.format(closingBalance)+" Cr.");
				}
			}
			JSONObject rowIDJson=new JSONObject();
			rowIDJson.put("DT_RowId", ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionSubTypeId());
			tmpJsonArayList.add(rowIDJson);
			jsonUserReturnList.add(tmpJsonArayList);
		}
		// The grid consumes the whole result as a single JSON string under "jsonObj".
		jsonObject.put("data", jsonUserReturnList);
		requestMap.put("jsonObj", jsonObject.toString());
	}
	
	/**
	 * Fills the ledger report PDF for the chosen ledgers. accountLedgerSubTypeIdStr must hold
	 * numeric ids, or parseLong throws. The start date is always the fiscal year start. The end is
	 * the fiscal year end unless a toDate is sent. reportType, fiscalYear, showParticulars and the
	 * raw "accountSubTypeId" parameter are echoed back into requestMap for the view.
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Transactional(readOnly=true)
	public void getSocietyLedgerReport(Long societyId,
			String[] accountLedgerSubTypeIdStr,
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		SimpleDateFormat dateFormat				= new SimpleDateFormat("dd/MM/yyyy");
		SocietyBO societyBO						= societyServiceAPI.getSocietyBO(societyId);
		Map parameters 							= new HashMap();
		parameters.put("SocietyName", societyBO.getSocietyName());
		parameters.put("SocietyAddress", societyBO.getFormatedAddress());
		Integer fiscalYear						= Integer.parseInt(((requestParameterMap.get("fiscalYear"))[0]));
		Boolean showParticulars					= Boolean.parseBoolean(((requestParameterMap.get("showParticulars"))[0]));
		Date endDate							= CommonUtilImpl.returnFiscalEndDate(fiscalYear);
		
		// Besides empty, the literal text "null" also counts as absent. Only a real toDate is
		// echoed back.
		if(requestParameterMap.get("toDate")!=null && !requestParameterMap.get("toDate")[0].equals("") && !requestParameterMap.get("toDate")[0].equals("null")){
			endDate 					=  dateFormat.parse(requestParameterMap.get("toDate")[0]);
			requestMap.put("toDate", requestParameterMap.get("toDate")[0]);
		}

		// Moves the end date to 23:59:59 on its own day, so the bound passed as END_DATE covers
		// the whole last day rather than stopping at midnight.
		endDate.setHours(23);
		endDate.setMinutes(59);
		endDate.setSeconds(59);
		
		List<Long> accountLedgerSubTypeIdList	=new ArrayList<Long>();
		for(String accountLedgerSubTypeId :accountLedgerSubTypeIdStr){
			accountLedgerSubTypeIdList.add(Long.parseLong(accountLedgerSubTypeId));
		}
		parameters.put("SOCIETY_ID", societyId);
		parameters.put("SOCIETY_LEDGER_ACCOUNT_MAPPING_ID_LIST", accountLedgerSubTypeIdList);
		parameters.put("START_DATE",CommonUtilImpl.returnFiscalStartDate(fiscalYear));
		parameters.put("END_DATE",endDate);
		parameters.put("FISCAL_YEAR",fiscalYear);
		parameters.put("SHOW_PARTICULAR_LEDGER", showParticulars);
		// reportType 1 hides the breakdown, and any other value shows it. The template is fetched
		// the same way in both cases; only the SHOW_BREAKDOWN flag differs.
		JasperReport jr = null;
		Integer reportType	=Integer.parseInt(requestParameterMap.get("reportType")[0]);
		if(reportType.equals(1)){
			parameters.put("SHOW_BREAKDOWN", false);
		}else{
			parameters.put("SHOW_BREAKDOWN", true);
		}
		jr =reportServiceAPI.getSoietyLedgerBreakUpDetailsFYReport(societyId, accountLedgerSubTypeIdList,fiscalYear);
		Connection conn = commonServiceAPI.getConnection();
		// Jasper runs the report's query over conn, resolving its parameters from the map, and
		// returns the filled pages.
		JasperPrint jp = JasperFillManager.fillReport(jr, parameters,conn);
		requestMap.put("jp", jp);
		requestMap.put("fiscalYear", fiscalYear);
		requestMap.put("accountLedgerSubTypeIdStr", ((requestParameterMap.get("accountSubTypeId"))[0]));
		requestMap.put("reportType", reportType);
		requestMap.put("showParticulars", showParticulars);
	}
		
	/**
	 * Fills the bank passbook reconciliation PDF for a whole fiscal year. No date override is
	 * read.
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Transactional(readOnly=true)
	public void getSocietyBankPassBookReconcilitionReport(Long societyId,
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		SocietyBO societyBO				= societyServiceAPI.getSocietyBO(societyId);
		Map parameters 					= new HashMap();
		parameters.put("SocietyName", societyBO.getSocietyName());
		parameters.put("SocietyAddress", societyBO.getFormatedAddress());
		Integer fiscalYear				= Integer.parseInt(((requestParameterMap.get("fiscalYear"))[0]));
		parameters.put("SOCIETY_ID", societyId);
		parameters.put("START_DATE",CommonUtilImpl.returnFiscalStartDate(fiscalYear));
		parameters.put("END_DATE",CommonUtilImpl.returnFiscalEndDate(fiscalYear));
		parameters.put("FISCAL_YEAR",fiscalYear);
		JasperReport jr = null;
		
		jr =reportServiceAPI.getSocietyBankPassBookReconcilitionReport(societyId, fiscalYear);
		
		Connection conn = commonServiceAPI.getConnection();
		JasperPrint jp = JasperFillManager.fillReport(jr, parameters,conn);
		requestMap.put("jp", jp);
		requestMap.put("fiscalYear", fiscalYear);
	}
	
	/**
	 * Builds the monthly bills and receipts summary for one billing period. The column layout
	 * comes as a DynamicReport and the rows as a JRDataSource, both given the same requestMap. The
	 * layout is compiled with the classic layout manager and filled with no parameters.
	 * billGenerationPeriod is echoed back for the view.
	 */
	@Override
	@Transactional(readOnly=true)
	public void getMonthlyMemberBillsReceiptSummaryReportPage(
			Long societyId, String billGenerationPeriod, 
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		
		DynamicReport dr 			= reportServiceAPI.monthlyMemberBillsReceiptSummaryReportPage(societyId,billGenerationPeriod, requestMap);
		JRDataSource ds 			= reportServiceAPI.prepareDataSourceForMonthlyMemberBillsReceiptSummaryReportPage(societyId,billGenerationPeriod, requestMap);
		JasperReport jr 			= DynamicJasperHelper.generateJasperReport(dr, new ClassicLayoutManager(), null);
		JasperPrint jp 				= JasperFillManager.fillReport(jr, null, ds);
		
		requestMap.put("jp", jp);
		requestMap.put("billGenerationPeriod", billGenerationPeriod);
	}

	@SuppressWarnings("unchecked")
	@Override
	@Transactional(readOnly=true)
	public void getSocietyMemberIRegisterFormGrid(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception{
		SimpleDateFormat dateFormat			 	  = new SimpleDateFormat("dd/MM/yyyy");
		List<SocietyPropertyIRegisterBO> societyPropertyIRegisterBOList=societyServiceAPI.getSocietyPropertyIRegisterBOList(societyId, requestParameterMap);
		JSONObject jsonObject					  = new JSONObject();
		JSONArray jsonIFromRegisterList		  	  = new JSONArray();
		
		for(SocietyPropertyIRegisterBO societyPropertyIRegisterBO:societyPropertyIRegisterBOList){
			JSONArray tmpJsonArayList			  = new JSONArray();
			tmpJsonArayList.add("");
			tmpJsonArayList.add(societyPropertyIRegisterBO.getSerialNumberId());
			tmpJsonArayList.add(societyPropertyIRegisterBO.getPropertyBO().getSocietyBuildingLevelBO().getSocietyBuildingBO().getSocietyBuildingName());
			tmpJsonArayList.add(societyPropertyIRegisterBO.getPropertyBO().getBlockNumber());
			
			if(societyPropertyIRegisterBO.getDateOfAdmission()!=null){
				tmpJsonArayList.add(dateFormat.format(societyPropertyIRegisterBO.getDateOfAdmission()));
			}else{
				tmpJsonArayList.add("");
			}
			
			if(societyPropertyIRegisterBO.getDateOfCessation()!=null){
				tmpJsonArayList.add(dateFormat.format(societyPropertyIRegisterBO.getDateOfCessation()));
			}else{
				tmpJsonArayList.add("");
			}
			
			JSONObject rowIDJson=new JSONObject();
			rowIDJson.put("DT_RowId", societyPropertyIRegisterBO.getiRegisterId());
			tmpJsonArayList.add(rowIDJson);
			jsonIFromRegisterList.add(tmpJsonArayList);
		}
		jsonObject.put("data", jsonIFromRegisterList);
		requestMap.put("jsonObj", jsonObject.toString());
	}
	
	@SuppressWarnings("unchecked")
	@Override
	@Transactional(readOnly=true)
	public void getSocietyStatutoryReportMemberRegisterIFormPdf(Long societyId,
			String[] registerIdStrArray,
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		societyServiceAPI.getSocietyBO(societyId);
		Map parameters 							= new HashMap();
		List<Long> registerIdList				= new ArrayList<Long>();
		for(String registerIdStr:registerIdStrArray){
			registerIdList.add(Long.parseLong(registerIdStr));
		}
		parameters.put("REGISTER_ID_LIST", registerIdList);
		
		JasperReport jr 						= reportServiceAPI.getSoietyMemberRegisterIFrom(societyId,registerIdList);
		Connection conn 						= commonServiceAPI.getConnection();
		JasperPrint jp 							= JasperFillManager.fillReport(jr, parameters,conn);
		requestMap.put("jp", jp);
		requestMap.put("registerIdStrArray",(requestParameterMap.get("registerIdStrArray"))[0]);
	}
	
	/**
	 * Fills the J register PDF. Like the registers below, it passes only the society name, address
	 * and MASTER_SOCIETY_ID, and lets the template query everything else.
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Transactional(readOnly=true)
	public void getSocietyStatutoryReportMemberRegisterJFormPdf(Long societyId,
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		SocietyBO societyBO						= societyServiceAPI.getSocietyBO(societyId);
		Map parameters 							= new HashMap();
		parameters.put("SOCIETY_NAME", societyBO.getSocietyName());
		parameters.put("SOCIETY_ADDRESS", societyBO.getFormatedAddress());
		parameters.put("MASTER_SOCIETY_ID", societyId);
		
		JasperReport jr 						= reportServiceAPI.getSoietyMemberRegisterJFrom(societyId);
		Connection conn 						= commonServiceAPI.getConnection();
		JasperPrint jp 							= JasperFillManager.fillReport(jr, parameters,conn);
		requestMap.put("jp", jp);
	}
	
	/**
	 * Fills the member share register PDF with the same three header parameters.
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Transactional(readOnly=true)
	public void getSocietyStatutoryReportMemberShareRegisterPdf(
			Long societyId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		SocietyBO societyBO						= societyServiceAPI.getSocietyBO(societyId);
		Map parameters 							= new HashMap();
		parameters.put("SOCIETY_NAME", societyBO.getSocietyName());
		parameters.put("SOCIETY_ADDRESS", societyBO.getFormatedAddress());
		parameters.put("MASTER_SOCIETY_ID", societyId);
		
		JasperReport jr 						= reportServiceAPI.getSocietyStatutoryReportMemberShareRegisterPdf(societyId);
		Connection conn 						= commonServiceAPI.getConnection();
		JasperPrint jp 							= JasperFillManager.fillReport(jr, parameters,conn);
		requestMap.put("jp", jp);
	}
	
	/**
	 * Fills the share certificate PDF. Header fields come from the society record, and share
	 * figures from its allocated capital. The border, font colour and watermark come from the
	 * request. The template is chosen by certificateTemplateName, and the border image is resolved
	 * only within the report images folder.
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Transactional(readOnly=true)
	public void getSocietyStatutoryReportMemberShareCertificatePdf(
			Long societyId, String imageFolderLocation,
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		
		NumberFormat numberFormat				=new DecimalFormat("###,##0");
		NumberFormat numberFormatWithoutComma	=new DecimalFormat("###");
		SocietyBO societyBO						= societyServiceAPI.getSocietyBO(societyId);
		Map parameters 							= new HashMap();
		parameters.put("SOCIETY_NAME", societyBO.getSocietyName());
		parameters.put("SOCIETY_ADDRESS", societyBO.getFormatedAddressWithCTSAndSurvayNumber());
		parameters.put("SOCIETY_ID", societyId);
		parameters.put("SOCIETY_REGISTRATOIN_DATE", societyBO.getRegistrationDate());
		parameters.put("SOCIETY_REGISTRATION_NUMBER", societyBO.getRegistrationNumber());
		parameters.put("SOCIETY_CITY", societyBO.getCityBO().getCityName());
		
		// The capital is truncated to an int before formatting. For example, 25,000.75 gives
		// "25,000/-" and 25000/50 = 500 shares. A null or non-positive capital prints "0" for
		// both.
		if(societyBO.getTotalShareCapitalAllocated()!=null && societyBO.getTotalShareCapitalAllocated()>0){
			int totalShareCapitalValue =societyBO.getTotalShareCapitalAllocated().intValue();
			parameters.put("ShareCapital", numberFormat.format(totalShareCapitalValue)+"/-");
			parameters.put("SharesDivided", numberFormatWithoutComma.format((totalShareCapitalValue/50)));//each share is valued at 50
		}else{
			parameters.put("ShareCapital", "0");
			parameters.put("SharesDivided", "0");
		}
		
		
		String certificateTemplateName			= requestParameterMap.get("certificateTemplateName")[0];
		String certificateBorderName			= requestParameterMap.get("certificateBorderName")[0];
		String color							= requestParameterMap.get("colorName")[0];
		String waterMark						= requestParameterMap.get("waterMark")[0];
		
		// The border name and colour form a relative path under reportImages/Border. For example,
		// "A" and "blue" give …/reportImages/Border/A/blue.jpg. A path that resolves outside that
		// folder is rejected with IllegalArgumentException.
		String borderImage						= imageInsideFolder(imageFolderLocation+"/reportImages/Border", certificateBorderName+"/"+color+".jpg");
		String waterMarkImage					= "";
		// "building" uses the default building image, or the society's own profile image when a
		// file name is set. "ganesh" uses the colour-named image in that folder. Any other value
		// leaves the watermark as an empty string.
		if(waterMark.equals("building")){
			waterMarkImage						= imageFolderLocation+"/images/common/en_US/buildingImg.jpg";
			if(societyBO.getProfileImageFileName()!=null){
				String finalAttachementDirectoryLocation 	= CommonConstant.IMAGE_FOLDER_LOCATION
						  		  							+ "/Final"
						  		  							+"/"+AttachementConstatnt.getEntityFolderName(1)+"/"+societyBO.getSocietyId()+"/"
						  		  							+AttachementConstatnt.getImageModuleFolderName(3);
				waterMarkImage						= finalAttachementDirectoryLocation+"/"+societyBO.getProfileImageFileName();
			}
		}else if(waterMark.equals("ganesh")){
			waterMarkImage						= imageInsideFolder(imageFolderLocation+"/reportImages/Watermark/ganesh", color+".jpg");
		}	
		
		
		parameters.put("borderImage", borderImage);
		parameters.put("FontColor", color);
		parameters.put("WaterMarkImage", waterMarkImage);

		JasperReport jr 						= reportServiceAPI.getSocietyStatutoryReportMemberShareCertificatePdf(societyId,certificateTemplateName);
		// Registers, on this report only, the executer factory for queries in the "plsql"
		// language, so the template's query of that kind can run on the connection.
		jr.setProperty("net.sf.jasperreports.query.executer.factory.plsql","com.jaspersoft.jrx.query.PlSqlQueryExecuterFactory");
		Connection conn 						= commonServiceAPI.getConnection();
		JasperPrint jp 							= JasperFillManager.fillReport(jr, parameters,conn);
		requestMap.put("jp", jp);
	}
	
	/**
	 * Fills the nomination register PDF with the standard three header parameters.
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Transactional(readOnly=true)
	public void getSocietyStatutoryReportMemberNominationRegisterPdf(
			Long societyId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		SocietyBO societyBO						= societyServiceAPI.getSocietyBO(societyId);
		Map parameters 							= new HashMap();
		parameters.put("SOCIETY_NAME", societyBO.getSocietyName());
		parameters.put("SOCIETY_ADDRESS", societyBO.getFormatedAddress());
		parameters.put("MASTER_SOCIETY_ID", societyId);
		
		JasperReport jr 						= reportServiceAPI.getSocietyStatutoryReportMemberNominationPdf(societyId);
		Connection conn 						= commonServiceAPI.getConnection();
		JasperPrint jp 							= JasperFillManager.fillReport(jr, parameters,conn);
		requestMap.put("jp", jp);
	}
	
	/**
	 * Fills the property register PDF with the standard three header parameters.
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Transactional(readOnly=true)
	public void getSocietyStatutoryPropertyRegisterPdf(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception {
		SocietyBO societyBO						= societyServiceAPI.getSocietyBO(societyId);
		Map parameters 							= new HashMap();
		parameters.put("SOCIETY_NAME", societyBO.getSocietyName());
		parameters.put("SOCIETY_ADDRESS", societyBO.getFormatedAddress());
		parameters.put("MASTER_SOCIETY_ID", societyId);
		
		JasperReport jr 						= reportServiceAPI.getSocietyStatutoryPropertyRegisterPdf(societyId);
		Connection conn 						= commonServiceAPI.getConnection();
		JasperPrint jp 							= JasperFillManager.fillReport(jr, parameters,conn);
		requestMap.put("jp", jp);
	}
	
	/**
	 * Fills the sinking fund register PDF with the standard three header parameters.
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Transactional(readOnly=true)
	public void getSocietySinkinigFundRegisterPdf(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception {
		SocietyBO societyBO						= societyServiceAPI.getSocietyBO(societyId);
		Map parameters 							= new HashMap();
		parameters.put("SOCIETY_NAME", societyBO.getSocietyName());
		parameters.put("SOCIETY_ADDRESS", societyBO.getFormatedAddress());
		parameters.put("MASTER_SOCIETY_ID", societyId);
		
		JasperReport jr 						= reportServiceAPI.getSocietySinkinigFundRegisterPdf(societyId);
		Connection conn 						= commonServiceAPI.getConnection();
		JasperPrint jp 							= JasperFillManager.fillReport(jr, parameters, conn);
		requestMap.put("jp", jp);
	}
	
	/**
	 * Fills the investment register PDF with the standard three header parameters.
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Transactional(readOnly=true)
	public void getSocietyInvestmentRegisterPdf(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception {
		SocietyBO societyBO						= societyServiceAPI.getSocietyBO(societyId);
		Map parameters 							= new HashMap();
		parameters.put("SOCIETY_NAME", societyBO.getSocietyName());
		parameters.put("SOCIETY_ADDRESS", societyBO.getFormatedAddress());
		parameters.put("MASTER_SOCIETY_ID", societyId);
		
		JasperReport jr 						= reportServiceAPI.getSocietyInvestmentRegisterPdf(societyId);
		Connection conn 						= commonServiceAPI.getConnection();
		JasperPrint jp 							= JasperFillManager.fillReport(jr, parameters,conn);
		requestMap.put("jp", jp);
	}

	/**
	 * The service builds the trial balance grid and writes into requestMap itself. This handler
	 * adds nothing.
	 */
	@Override
	@Transactional(readOnly=true)
	public void getSocietyTrailBalanceGridDetails(Long societyId,
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		reportServiceAPI.getSocietyTrailBalanceGridDetails(societyId, requestParameterMap, requestMap);
	}
	
	/**
	 * Fills the trial balance PDF for a fiscal year. The title combines fixed text with the year
	 * in the display form from CommonUtilImpl.
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Transactional(readOnly=true)
	public void getSocietyTrailBalancePdfReport(Long societyId,
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		Integer fiscalYear					= Integer.parseInt(requestParameterMap.get("fiscalYear")[0]);
		SocietyBO societyBO					= societyServiceAPI.getSocietyBO(societyId);
		Map parameters 						= new HashMap();
		parameters.put("SOCIETY_NAME", societyBO.getSocietyName());
		parameters.put("SOCIETY_ADDRESS", societyBO.getFormatedAddress());
		parameters.put("MASTER_SOCIETY_ID", societyId);
		parameters.put("FISCAL_YEAR", fiscalYear);
		parameters.put("REPORT_TITLE","Trail Balance - "+CommonUtilImpl.getDisplayFormatFiscalYear(fiscalYear));
		
		JasperReport jr 					= reportServiceAPI.getSocietyTrailBalancePdfReport(societyId);
		Connection conn 					= commonServiceAPI.getConnection();
		JasperPrint jp 						= JasperFillManager.fillReport(jr, parameters,conn);
		requestMap.put("jp", jp);
	}
	
	@Override
	@Transactional(readOnly=true)
	public void getSocietyBalanceSheetPdfReport(Long societyId,
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		SimpleDateFormat dateFormat			= new SimpleDateFormat("dd/MM/yyyy");
		Integer fiscalYear					= Integer.parseInt(requestParameterMap.get("fiscalYear")[0]);
		Date reportTillDate					= null;
		SocietyBO societyBO					= societyServiceAPI.getSocietyBO(societyId);
		Date todayDate						= new Date();
		Date fiscalYearLastDate				= CommonUtilImpl.returnFiscalEndDate(fiscalYear);
		if(todayDate.before(fiscalYearLastDate)){
			reportTillDate					= todayDate;
		}else{
			reportTillDate					= fiscalYearLastDate;
		}
		
		Map parameters 						= new HashMap();
		parameters.put("SOCIETY_NAME", societyBO.getSocietyName());
		parameters.put("SOCIETY_ADDRESS", societyBO.getFormatedAddress());
		parameters.put("MASTER_SOCIETY_ID", societyId);
		parameters.put("FISCAL_YEAR", fiscalYear);
		parameters.put("PREV_END_DATE", dateFormat.format(CommonUtilImpl.returnFiscalEndDate(fiscalYear-1)));
		parameters.put("CURRENT_END_DATE", dateFormat.format(reportTillDate));
		parameters.put("REPORT_TITLE", " Balance Sheet As On - "+dateFormat.format(reportTillDate));
		parameters.put("SUBREPORT_DIR", "reportTemplate/");
		
		
		JasperReport jr 					= reportServiceAPI.getSocietyBalanceSheetPdfReport(societyId);
		Connection conn 					= commonServiceAPI.getConnection();
		JasperPrint jp 						= JasperFillManager.fillReport(jr, parameters,conn);
		requestMap.put("jp", jp);
		requestMap.put("fiscalYear", fiscalYear);
		
	}

	/**
	 * Fills the bank reconciliation PDF over the fiscal year's start and end dates. Subreports use
	 * the same relative "reportTemplate/" directory as the balance sheet.
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Transactional(readOnly=true)
	public void societyBankReconciliationReportPDF(Long societyId,
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		SocietyBO societyBO						= societyServiceAPI.getSocietyBO(societyId);
		Integer fiscalYear						= Integer.parseInt(requestParameterMap.get("fiscalYear")[0]);
		Date startFiscalStartDate				= CommonUtilImpl.returnFiscalStartDate(fiscalYear);
		Date startFiscalEndDate					= CommonUtilImpl.returnFiscalEndDate(fiscalYear);

		Map parameters 							= new HashMap();
		parameters.put("SOCIETY_NAME", societyBO.getSocietyName());
		parameters.put("SOCIETY_ADDRESS", societyBO.getFormatedAddress());
		parameters.put("MASTER_SOCIETY_ID", societyId);
		parameters.put("FISCAL_YEAR", fiscalYear);
		parameters.put("REPORT_TITLE", "Bank Reconciliation Report for Fiscal Year - "+CommonUtilImpl.getDisplayFormatFiscalYear(fiscalYear));
		parameters.put("START_DATE", startFiscalStartDate);
		parameters.put("END_DATE", startFiscalEndDate);
		parameters.put("SUBREPORT_DIR", "reportTemplate/");
		
		JasperReport jr 						= reportServiceAPI.societyBankReconciliationReport(societyId);
		Connection conn 						= commonServiceAPI.getConnection();
		JasperPrint jp 							= JasperFillManager.fillReport(jr, parameters,conn);
		requestMap.put("jp", jp);
	}
	
	/**
	 * Fills the outstanding-ledger PDF from the fiscal year start up to the requested toDate.
	 * toDate is required here and must parse as dd/MM/yyyy. Both bounds go to the template as
	 * java.sql.Timestamp values. showBreakUp is parsed with Boolean.parseBoolean, so any text
	 * other than "true" (case-insensitive) means false.
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Transactional(readOnly=true)
	public void getLedgerOutstandingReportAsOn(Long societyId,
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {
		SimpleDateFormat dateFormat			= new SimpleDateFormat("dd/MM/yyyy");
		Integer fiscalYear					= Integer.parseInt(requestParameterMap.get("fiscalYear")[0]);
		Boolean showBreakUp					= Boolean.parseBoolean(requestParameterMap.get("showBreakUp")[0]);
		
		Calendar fromDate					= Calendar.getInstance();
		fromDate.setTime(CommonUtilImpl.returnFiscalStartDate(fiscalYear));
		fromDate.set(Calendar.HOUR, 0);
		fromDate.set(Calendar.MINUTE, 0);
		fromDate.set(Calendar.SECOND, 0);
		
		Calendar toDateCal				= Calendar.getInstance();
		toDateCal.setTime(dateFormat.parse(requestParameterMap.get("toDate")[0]));
		toDateCal.set(Calendar.HOUR, 23);
		toDateCal.set(Calendar.MINUTE, 59);
		toDateCal.set(Calendar.SECOND, 59);
		
		SocietyBO societyBO					= societyServiceAPI.getSocietyBO(societyId);
		Map parameters 						= new HashMap();
		parameters.put("SOCIETY_NAME", societyBO.getSocietyName());
		parameters.put("SOCIETY_ADDRESS", societyBO.getFormatedAddress());
		parameters.put("MASTER_SOCIETY_ID", societyId);
		parameters.put("FISCAL_YEAR", fiscalYear);
		parameters.put("FROM_DATE", new Timestamp(fromDate.getTime().getTime()));
		parameters.put("TO_DATE", new Timestamp(toDateCal.getTime().getTime()));
		parameters.put("SHOW_BREAKUP", showBreakUp);
		// The ledger head id is fixed in code, not read from the request.
		parameters.put("LEDGER_HEAD_ID", new Long(297L));
		
		JasperReport jr 					= reportServiceAPI.getLedgerOutstandingReportAsOn(societyId);
		Connection conn 					= commonServiceAPI.getConnection();
		JasperPrint jp 						= JasperFillManager.fillReport(jr, parameters,conn);
		requestMap.put("jp", jp);
	}
	
	/**
	 * Returns folder + "/" + relativePath, after resolving both canonically and checking that the
	 * target stays under the folder. "red.jpg" passes, while "../x.jpg" resolves outside the
	 * folder and throws IllegalArgumentException. The returned string keeps the original
	 * uncanonicalised form.
	 */
	private static String imageInsideFolder(String folder, String relativePath) throws IOException {
		File base	= new File(folder).getCanonicalFile();
		File target	= new File(base, relativePath).getCanonicalFile();
		if(!target.toPath().startsWith(base.toPath())){
			throw new IllegalArgumentException("Invalid image path: "+relativePath);
		}
		return folder+"/"+relativePath;
	}
	
}
