/*
 * Turns collection requests into service calls and puts the results into requestMap for the view.
 * The receipt path gets a compiled report from the report service under requestMap key "jr", fills
 * it over a JDBC connection and returns the filled print as "jp". The cheque-return path marks
 * each selected journal entry as cleared on the bounce date and records a matching debit note
 * through the account services. requestMap also carries the debit-note parameters between those
 * two account calls. Each public method runs in a Spring transaction, which is read-only for the
 * receipt and bounce-penalty popup methods.
 */
package app.norranix.collection.impl.webservicehandlerimpl;

import app.norranix.account.api.service.AccountServiceAPI;
import app.norranix.account.api.webservicehandler.AccountWebServiceHandlerAPI;
import app.norranix.account.bo.SocietyDebitNotesEntryBO;
import app.norranix.account.bo.SocietyJournalAccountBO;
import app.norranix.bill.api.service.BillServiceAPI;
import app.norranix.bill.bo.ClearanceStatus;
import app.norranix.bill.bo.PropertyPaymentDetailsBO;
import app.norranix.bill.bo.SocietyPropertyPaymentBO;
import app.norranix.collection.api.service.CollectionReportServiceAPI;
import app.norranix.collection.api.service.CollectionServiceAPI;
import app.norranix.collection.api.webservicehandler.CollectionWebServiceHandlerAPI;
import app.norranix.common.api.service.CommonServiceAPI;
import app.norranix.society.api.service.SocietyServiceAPI;
import app.norranix.society.bo.SocietyBO;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class CollectionWebServiceHandlerImpl implements CollectionWebServiceHandlerAPI {
	
	/**
	 * Every collaborator is field-injected by Spring, so this handler works only as a
	 * Spring-managed bean.
	 */
	@Autowired
	private CollectionServiceAPI collectionServiceAPI;
	@Autowired
	private CollectionReportServiceAPI collectionReportServiceAPI;
	@Autowired
	private BillServiceAPI billServiceAPI;
	@Autowired
	private SocietyServiceAPI societyServiceAPI;
	@Autowired
	private AccountServiceAPI accountServiceAPI;
	@Autowired
	private CommonServiceAPI commonServiceAPI;
	@Autowired
	private AccountWebServiceHandlerAPI accountWebServiceHandlerAPI;
	
	/**
	 * The id list must not be empty, because get(0) throws IndexOutOfBoundsException on an empty
	 * list. The report receives all the ids as PROPERTY_PAYMENT_DETAILS_ID_LIST, with
	 * SUBREPORT_DIR as a relative folder.
	 */
	@Transactional(readOnly = true)
	public void viewBillPaymentReceiptPage(Long societyId, List<Long> propertyPaymentDetailsBOIdList, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws  Exception {
		PropertyPaymentDetailsBO propertyPaymentDetailsBO =collectionServiceAPI.getPropertyPaymentDetailsBO(propertyPaymentDetailsBOIdList.get(0));
		SocietyBO societyBO  =propertyPaymentDetailsBO.getSocietyPropertyPaymentBO().getSocietyBO();
		Map parameters = new HashMap();
		
		parameters.put("SocietyName", societyBO.getSocietyName());
	    parameters.put("SocietyAddress",societyBO.getFormatedAddress());
	    parameters.put("SocietyDetails",societyBO.getFormatedRegInfo());
	    parameters.put("ReceiptBillNote", "Subject to realization of cheque(s).");
	    parameters.put("SignForSocietyName", "For "+ societyBO.getSocietyName());
		parameters.put("PROPERTY_PAYMENT_DETAILS_ID_LIST", propertyPaymentDetailsBOIdList);
		parameters.put("SUBREPORT_DIR", "reportTemplate/");
		// This call must run before "jr" is read below, because it is the step that stores the
		// compiled report in requestMap.
		collectionReportServiceAPI.propertyBillPaymentDetailsReceipt(propertyPaymentDetailsBOIdList, societyBO, requestMap);

		JasperReport jr = (JasperReport)requestMap.get("jr");
		Connection conn =  commonServiceAPI.getConnection();
        // The report is filled against the connection from commonServiceAPI using the parameters
        // built above.
        JasperPrint jp = JasperFillManager.fillReport(jr,parameters,conn);
        requestMap.put("jp", jp);
        requestMap.put("propertyPaymentDetailsBOId", propertyPaymentDetailsBOIdList.get(0));
	}
	
	@Transactional(readOnly = true)
	public void getBouncePenaltyChargesPopup(Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) {
		// A missing billPaymentId key gives a NullPointerException, and a non-numeric value gives
		// a NumberFormatException.
		Long billPaymentId = Long.parseLong(requestParameterMap.get("billPaymentId")[0]);
		SocietyPropertyPaymentBO propertyPaymentBO = collectionServiceAPI.getPropertyPaymentReceiptBO(billPaymentId);
		List<PropertyPaymentDetailsBO> propertyPaymentDetailsBOList = collectionServiceAPI.getPropertyPaymentDetailsBOList(billPaymentId);
		// The return values are unused, so the loop only walks each detail's property and
		// sub-account ledger while the read-only transaction is open. A detail with no property
		// throws a NullPointerException here.
		for (PropertyPaymentDetailsBO paymentDetailsBO: propertyPaymentDetailsBOList) {
			paymentDetailsBO.getSocietyPropertyBO().getSocietyPropertyId();
			paymentDetailsBO.getSocietyPropertyBO().getPropertySubAccountLedgerBO().getAccountLedgerSubTypeId();
			
		}
		// The stored id comes from the loaded payment rather than from the parsed parameter.
		requestMap.put("billPaymentId",  propertyPaymentBO.getSocietyPropertyPaymentId());
		requestMap.put("propertyPaymentDetailsBOList",  propertyPaymentDetailsBOList);
	}
	
	@Transactional
	public void saveBouncePenaltyChargesDetails(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception {
		Long propertyBillPaymentId = Long.parseLong(requestParameterMap.get("billPaymentId")[0]);
		collectionServiceAPI.saveBouncePenaltyChargesDetails(societyId, propertyBillPaymentId, requestParameterMap);
	}
	
	
	@Transactional
	public void updateChequeReturnDetails(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception {
		// SimpleDateFormat is lenient by default, so an out-of-range day or month rolls over
		// instead of failing.
		SimpleDateFormat dateFormater = new SimpleDateFormat("dd/MM/yyyy");
		// The value is a comma-separated id list: "12,15" becomes [12, 15], while "12, 15" fails
		// because " 15" cannot be parsed.
		String[] journalAccountArrIdStr = requestParameterMap.get("journalAccountId")[0].split(",");
		List<Long> journalIdIdList = new ArrayList<Long>();
		for (String journalAccountIdStr :journalAccountArrIdStr) {
			journalIdIdList.add(Long.parseLong(journalAccountIdStr));
		}
		Date bounceDate = dateFormater.parse(requestParameterMap.get("clearanceDate")[0]);
		List<SocietyJournalAccountBO> journalAccountBOList = accountServiceAPI.getSocietyJournalAccountBOList(journalIdIdList);
		
		// The penalty stays at 0.0, so every journal entry gets the same zero penalty.
		Double penaltyAmount = 0.0;
		
		// Every entry is first saved as CLEARANCE_OK with the bounce date, and then a debit note
		// is built for that entry's full amount carrying its cheque number.
		for (SocietyJournalAccountBO journalAccountBO : journalAccountBOList) {
			journalAccountBO.setClearanceDate(bounceDate);
			journalAccountBO.setClearanceStatus(ClearanceStatus.CLEARANCE_OK);
			accountServiceAPI.saveSocietyJournalAccountBO(journalAccountBO);
			
			SocietyDebitNotesEntryBO societyDebitNotesEntryBO = new SocietyDebitNotesEntryBO();
			societyDebitNotesEntryBO.setAmount(journalAccountBO.getTotalAmount());
			societyDebitNotesEntryBO.setDebitNotesEntryDate(bounceDate);
			societyDebitNotesEntryBO.setNarration(" Cheque Return with Cheque number "+journalAccountBO.getChequeDDNumber());
			societyDebitNotesEntryBO.setChequeDDNumber(journalAccountBO.getChequeDDNumber());
			societyDebitNotesEntryBO.setIsChequeReturnEntry(true);
			
			
			// The order of these calls matters: this call leaves "debitNoteRequestParameterMap" in
			// requestMap, and the next line reads it before the debit note is saved.
			accountServiceAPI.prepareDebitNoteRequestMapForChequeReturn(societyId, journalAccountBO, penaltyAmount, requestMap);
			Map<String, String[]> debitNoteRequestParameterMap= (Map<String, String[]>)requestMap.get("debitNoteRequestParameterMap");
			accountWebServiceHandlerAPI.saveDebitNotesEntryPage(societyId, societyDebitNotesEntryBO, debitNoteRequestParameterMap, requestMap);
		}
	}
	
	@Transactional
	public void manageMultipleMemberBillPaymentPage(Long societyId, Map<String, Object>requestMap) {
		List<Integer> memeberBillPaymentYearList = accountServiceAPI.getledgerOpeningClosingBalanceYearList(societyId);
		
		// The view must read the list under this exact key spelling.
		requestMap.put("memeberBillPaymentYearList", memeberBillPaymentYearList);
	}

	  
	  @Transactional
	  public void manageBillPaymentClearancePage(Long societyId, Map<String, Object> requestMap) { 
		 collectionServiceAPI.manageBillPaymentClearancePage(societyId, requestMap);
		 // This put runs after the service call, so it overrides any PAGE_FOR value the service
		 // may have set.
		 requestMap.put("PAGE_FOR", "BANK_RECO");
	  }
	  
	  @Transactional
	  public void manageChequeReturnPage(Long societyId, Map<String, Object> requestMap) { 
		 collectionServiceAPI.manageBillPaymentClearancePage(societyId, requestMap);
		 requestMap.put("PAGE_FOR", "CHEQUE_RETURN");
	  }

}
