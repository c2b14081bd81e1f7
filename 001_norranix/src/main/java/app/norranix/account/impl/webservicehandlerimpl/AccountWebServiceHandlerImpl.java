/*
 * Serves the society accounting screens. It prepares blank and loaded voucher forms, saves
 * vouchers with their By and To lines, and builds grid JSON. It also answers ledger-head,
 * sub-ledger, balance-sheet, settings, property-dues and TDS requests. Work is delegated to the
 * injected service beans, and data is exchanged with them and with the view through the shared
 * requestMap: several service calls leave values there (detail lists, totals, looked-up objects)
 * that later steps here read back by key. Voucher saves follow one order: fiscal year from the
 * entry date, clear old postings or take a sequence number, header, lines, then balance sheet.
 */
package app.norranix.account.impl.webservicehandlerimpl;

import app.norranix.account.api.service.AccountReportServiceAPI;
import app.norranix.account.api.service.AccountServiceAPI;
import app.norranix.account.api.webservicehandler.AccountWebServiceHandlerAPI;
import app.norranix.account.bo.AccountDimentionType;
import app.norranix.account.bo.AccountLedgerHeadConstants;
import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.AccountLedgerTypeHeadBO;
import app.norranix.account.bo.AccountType;
import app.norranix.account.bo.ContraEntryDetailsBO;
import app.norranix.account.bo.CreditNotesEntryDetailsBO;
import app.norranix.account.bo.DebitNotesEntryDetailsBO;
import app.norranix.account.bo.JournalEntityType;
import app.norranix.account.bo.JournalEntryDetailsBO;
import app.norranix.account.bo.JournalEntryDetailsType;
import app.norranix.account.bo.LedgerOpeningClosingAmountBO;
import app.norranix.account.bo.PaymentEntryDetailsBO;
import app.norranix.account.bo.ReceiptEntryDetailsBO;
import app.norranix.account.bo.SocietyContraEntryBO;
import app.norranix.account.bo.SocietyCreditNotesEntryBO;
import app.norranix.account.bo.SocietyDebitNotesEntryBO;
import app.norranix.account.bo.SocietyJournalEntryBO;
import app.norranix.account.bo.SocietyPaymentEntryBO;
import app.norranix.account.bo.SocietyReceiptEntryBO;
import app.norranix.bill.api.service.BillServiceAPI;
import app.norranix.bill.bo.PropertyBillBO;
import app.norranix.common.api.service.CommonServiceAPI;
import app.norranix.common.bo.SequenceConstant;
import app.norranix.common.bo.SocietyModuleSequenceBO;
import app.norranix.common.constants.CommonConstant;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import app.norranix.common.threadLocal.UserThreadLocal;
import app.norranix.incometax.bo.TDSPaymentTaxRateDetailsBO;
import app.norranix.society.api.service.SocietyServiceAPI;
import app.norranix.society.bo.SocietyBO;
import app.norranix.society.bo.SocietyPropertyBO;

import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Methods return nothing; each writes its results into requestMap under fixed keys. Request values
 * are read as element 0 of the String[] in the parameter map, so a missing parameter raises
 * NullPointerException. A non-numeric value raises NumberFormatException wherever it is parsed.
 */
public class AccountWebServiceHandlerImpl implements AccountWebServiceHandlerAPI{
	/**
	 * Spring-injected services. accountServiceAPI handles vouchers, ledgers and balance sheets.
	 * commonServiceAPI supplies sequence numbers and a JDBC connection. societyServiceAPI loads
	 * societies and properties, billServiceAPI finds latest bills, and accountReportServiceAPI
	 * builds voucher receipts.
	 */
	@Autowired private AccountServiceAPI accountServiceAPI;
	@Autowired private CommonServiceAPI commonServiceAPI;
	@Autowired private SocietyServiceAPI societyServiceAPI;
	@Autowired private BillServiceAPI billServiceAPI;
	@Autowired private AccountReportServiceAPI accountReportServiceAPI;
	
	
	/**
	 * Prepares an empty receipt voucher form: a new header and four empty line lists (By, To, and
	 * the By and To duties-tax-TDS groups). Nothing is read from storage.
	 */
	@Transactional(readOnly = true)
	public void createReceiptEntryPage(Long societyId, Map<String,Object> requestMap) {
		SocietyReceiptEntryBO societyReceiptEntryBO = new SocietyReceiptEntryBO();
		List<ReceiptEntryDetailsBO> receiptEntryByDetailsList = new ArrayList<ReceiptEntryDetailsBO>();
		List<ReceiptEntryDetailsBO> receiptEntryToDetailsList = new ArrayList<ReceiptEntryDetailsBO>();
		List<ReceiptEntryDetailsBO> paymentEntryByTaxDetailsList = new ArrayList<ReceiptEntryDetailsBO>();
		List<ReceiptEntryDetailsBO> paymentEntryToTaxDetailsList = new ArrayList<ReceiptEntryDetailsBO>();
		
		// These five key names are shared by the receipt and payment create and edit methods;
		// contra, journal and note forms use the first three. Whatever reads them therefore sees
		// the same shape for each voucher type, with the receipt header placed under
		// societyJournalEntryBO.
		requestMap.put("societyJournalEntryBO", societyReceiptEntryBO);
		requestMap.put("journalEntryByDetailsList", receiptEntryByDetailsList);
		requestMap.put("journalEntryToDetailsList", receiptEntryToDetailsList);
		requestMap.put("journalEntryByTaxDetailsList", paymentEntryByTaxDetailsList);
		requestMap.put("journalEntryToTaxDetailsList", paymentEntryToTaxDetailsList);
	}
	
	
	/**
	 * Loads the receipt header and only its By and To lines, not the tax groups. These are handed
	 * to receiptEntryReceipt, which leaves its output in requestMap.
	 */
	@Transactional(readOnly = true)
	public void viewReceiptEntryDetailsPage(Long receiptEntryId, Map<String,Object> requestMap) throws Exception{
		SocietyReceiptEntryBO receiptEntryBO = accountServiceAPI.getReceiptEntryBO(receiptEntryId);
		List<ReceiptEntryDetailsBO> receiptEntryByDetailsList =  accountServiceAPI.getReceiptEntryDetailsList(receiptEntryId, JournalEntryDetailsType.BY); 
		List<ReceiptEntryDetailsBO> receiptEntryToDetailsList = accountServiceAPI.getReceiptEntryDetailsList(receiptEntryId, JournalEntryDetailsType.TO);
		
		accountReportServiceAPI.receiptEntryReceipt(receiptEntryBO, receiptEntryByDetailsList, receiptEntryToDetailsList, requestMap);
	}
	
	/**
	 * Same loading and the same receiptEntryReceipt call as viewReceiptEntryDetailsPage; the two
	 * differ only in which caller uses what the report step leaves in requestMap.
	 */
	@Transactional(readOnly = true)
	public void printReceiptEntryDetailsPage(Long receiptEntryId, Map<String,Object> requestMap) throws Exception{
		SocietyReceiptEntryBO receiptEntryBO = accountServiceAPI.getReceiptEntryBO(receiptEntryId);
		List<ReceiptEntryDetailsBO> receiptEntryByDetailsList =  accountServiceAPI.getReceiptEntryDetailsList(receiptEntryId, JournalEntryDetailsType.BY); 
		List<ReceiptEntryDetailsBO> receiptEntryToDetailsList = accountServiceAPI.getReceiptEntryDetailsList(receiptEntryId, JournalEntryDetailsType.TO);
		
		accountReportServiceAPI.receiptEntryReceipt(receiptEntryBO, receiptEntryByDetailsList, receiptEntryToDetailsList, requestMap);
	}
	
	/**
	 * Loads an existing receipt with all four line groups and places them under the same keys as
	 * createReceiptEntryPage, so the form is refilled for editing.
	 */
	@Transactional(readOnly = true)
	public void editReceiptEntryPage(Long receiptEntryId, Map<String,Object> requestMap) {
		
		SocietyReceiptEntryBO societyReceiptEntryBO = accountServiceAPI.getReceiptEntryBO(receiptEntryId);
		List<ReceiptEntryDetailsBO> receiptEntryByDetailsList = accountServiceAPI.getReceiptEntryDetailsList(receiptEntryId, JournalEntryDetailsType.BY);
		List<ReceiptEntryDetailsBO> receiptEntryToDetailsList = accountServiceAPI.getReceiptEntryDetailsList(receiptEntryId, JournalEntryDetailsType.TO); 
		List<ReceiptEntryDetailsBO> paymentEntryByTaxDetailsList = accountServiceAPI.getReceiptEntryDetailsList(receiptEntryId, JournalEntryDetailsType.BY_DUTIES_TAX_TDS);
		List<ReceiptEntryDetailsBO> paymentEntryToTaxDetailsList = accountServiceAPI.getReceiptEntryDetailsList(receiptEntryId, JournalEntryDetailsType.TO_DUTIES_TAX_TDS);
		
		// The getter results are discarded. Each call only reads the line's ledger head and
		// sub-type while the read-only transaction is still open, so those associated objects are
		// loaded before the lists leave the method. A line lacking either throws
		// NullPointerException here.
		for(ReceiptEntryDetailsBO receiptEntryDetailsBO : receiptEntryByDetailsList){
			receiptEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getLedgerHeadTitle();
			receiptEntryDetailsBO.getAccountLedgerSubTypeBO().getLedgerTypeTitle();
		}
		
		for(ReceiptEntryDetailsBO receiptEntryDetailsBO : receiptEntryToDetailsList){
			receiptEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getLedgerHeadTitle();
			receiptEntryDetailsBO.getAccountLedgerSubTypeBO().getLedgerTypeTitle();
		}
		
		// The tax line groups get the same association touch as the main By and To lines.
		for(ReceiptEntryDetailsBO receiptEntryDetailsBO : paymentEntryByTaxDetailsList){
			receiptEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getLedgerHeadTitle();
			receiptEntryDetailsBO.getAccountLedgerSubTypeBO().getLedgerTypeTitle();
		}
		
		for(ReceiptEntryDetailsBO receiptEntryDetailsBO : paymentEntryToTaxDetailsList){
			receiptEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getLedgerHeadTitle();
			receiptEntryDetailsBO.getAccountLedgerSubTypeBO().getLedgerTypeTitle();
		}
		
		requestMap.put("societyJournalEntryBO", societyReceiptEntryBO);
		requestMap.put("journalEntryByDetailsList", receiptEntryByDetailsList);
		requestMap.put("journalEntryToDetailsList", receiptEntryToDetailsList);
		requestMap.put("journalEntryByTaxDetailsList", paymentEntryByTaxDetailsList);
		requestMap.put("journalEntryToTaxDetailsList", paymentEntryToTaxDetailsList);
	}
	
	/**
	 * Creates or updates a receipt voucher from the bound header. The raw request parameters are
	 * passed on to the detail save calls, which take the individual lines from them.
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public void saveReceiptEntryPage(Long societyId, SocietyReceiptEntryBO societyReceiptEntryBO, Map<String,String[]> requestParametMap, 
			Map<String,Object> requestMap) {
		
		// The fiscal year comes from the voucher date, not from the society's current year. A
		// receipt dated in another year is therefore numbered and cleared within that year.
		Date contraReceiptDate = societyReceiptEntryBO.getReceiptEntryDate();
		Integer fiscalYear = CommonUtilImpl.returnFiscalYear(contraReceiptDate);
		// An existing id means an edit: the receipt's earlier ledger postings for this voucher
		// type and fiscal year are removed first, so the re-save below does not post them twice,
		// and the sequence number is kept. A new receipt instead takes the next number of the
		// income voucher sequence for that fiscal year.
		if(societyReceiptEntryBO.getReceiptEntryId() != null){
			accountServiceAPI.removeLedgers(societyId, Integer.valueOf(JournalEntityType.INCOME_RECEIPT_VOUHER), societyReceiptEntryBO.getReceiptEntryId(),fiscalYear);
		}else{
			Long nextSequenceNumber = commonServiceAPI.getNextSequence(societyId, SequenceConstant.INCOME_VOUCHER_MODULE, 1l, fiscalYear);
			societyReceiptEntryBO.setSequenceNumber(nextSequenceNumber);
		}
		
		// Only the id is set on this SocietyBO; it just attaches the voucher to its society and
		// carries no other society data.
		SocietyBO societyBO = new SocietyBO();
		societyBO.setSocietyId(societyId);
		societyReceiptEntryBO.setSocietyBO(societyBO);
		
		// The header is saved first; the four detail calls below receive the same header object
		// after that save.
		accountServiceAPI.saveSocietyReceiptEntryBO(societyReceiptEntryBO);
		
		// The four line groups are saved in the order By, To, By tax, To tax. Each call is given
		// the same parameter map and requestMap and selects its group by JournalEntryDetailsType.
		accountServiceAPI.saveSocietyReceiptEntryDetailsList(societyReceiptEntryBO, requestParametMap,requestMap, JournalEntryDetailsType.BY);
		accountServiceAPI.saveSocietyReceiptEntryDetailsList(societyReceiptEntryBO, requestParametMap,requestMap, JournalEntryDetailsType.TO);
		accountServiceAPI.saveSocietyReceiptEntryDetailsList(societyReceiptEntryBO, requestParametMap,requestMap, JournalEntryDetailsType.BY_DUTIES_TAX_TDS);
		accountServiceAPI.saveSocietyReceiptEntryDetailsList(societyReceiptEntryBO, requestParametMap,requestMap, JournalEntryDetailsType.TO_DUTIES_TAX_TDS);
		
		// The balance sheet is updated last, after every line group is saved, with requestMap as
		// the detail saves left it.
		accountServiceAPI.updateBalanceSheetForReceiptEntry(societyReceiptEntryBO,requestMap);
	}
	
	
	/**
	 * Builds the receipt list for a client grid as a JSON string under jsonObj, shaped
	 * {"data":[row,...]} with one six-cell row per receipt. An empty list gives {"data":[]}.
	 */
	@Transactional(readOnly = true)
	public void getSocietyReceiptEntryGrid(Long societyId, Map<String,String[]> requestParameterMap, Map<String,Object> requestMap) {
		SimpleDateFormat dateFormater = new SimpleDateFormat("dd/MM/yyyy");
		SocietyBO societyBO = societyServiceAPI.getSocietyBO(societyId);
		Date fromDate = CommonUtilImpl.returnFiscalStartDate(societyBO.getCurrentAccountFiscalYear());
		Date toDate = CommonUtilImpl.returnFiscalEndDate(societyBO.getCurrentAccountFiscalYear());

		// 0 -- empty
		// 1 -- sequenceNumber
		// 2 -- narration
		// 3 -- amount
		// 4 -- date
		// 5 -- DT_RowId

		List<SocietyReceiptEntryBO> societyReceiptEntryList = accountServiceAPI.getReceiptEntryBOList(societyId);
		Long filteredRows = Long.valueOf(Long.parseLong(societyReceiptEntryList.size()+""));

		JSONObject jsonObject = new JSONObject();
		JSONArray jsonUserReturnList = new JSONArray();

		// Cells in order: an empty first cell, sequence number, narration, amount, the date as
		// dd/MM/yyyy text, and an object holding DT_RowId. For example, receipt id 88 numbered 12
		// for 500.0 becomes ["",12,narration,500.0,date text,{"DT_RowId":88}].
		for (SocietyReceiptEntryBO societyReceiptEntryBO : societyReceiptEntryList) {
			JSONArray tmpJsonArayList = new JSONArray();
			JSONObject rowIDJson ;

			tmpJsonArayList.add("");
			tmpJsonArayList.add(societyReceiptEntryBO.getSequenceNumber());
			tmpJsonArayList.add(societyReceiptEntryBO.getNarration());
			tmpJsonArayList.add(societyReceiptEntryBO.getAmount());
			// format throws NullPointerException for a null date, so every listed receipt needs a
			// receipt date.
			tmpJsonArayList.add(dateFormater.format(societyReceiptEntryBO.getReceiptEntryDate()));
			rowIDJson = new JSONObject();
			// The entry id rides in the last cell so the client can map each row back to its
			// receipt.
			rowIDJson.put("DT_RowId", societyReceiptEntryBO.getReceiptEntryId());
			tmpJsonArayList.add(rowIDJson);
			jsonUserReturnList.add(tmpJsonArayList);
		}

		jsonObject.put("data", jsonUserReturnList);

		// The JSON is stored as a string here. deleteSocietySubLedgerDetails and other methods
		// store a JSONObject itself under the same jsonObj key.
		requestMap.put("jsonObj", jsonObject.toString());
	}
	
	/**
	 * Payment counterpart of createReceiptEntryPage: a fresh header and four empty line lists
	 * under the shared keys.
	 */
	@Transactional(readOnly = true)
	public void createPaymentEntryPage(Long societyId, Map<String,Object> requestMap) {
		SocietyPaymentEntryBO societyPaymentEntryBO = new SocietyPaymentEntryBO();
		List<PaymentEntryDetailsBO> paymentEntryByDetailsList = new ArrayList<PaymentEntryDetailsBO>();
		List<PaymentEntryDetailsBO> paymentEntryToDetailsList = new ArrayList<PaymentEntryDetailsBO>();
		List<PaymentEntryDetailsBO> paymentEntryByTaxDetailsList = new ArrayList<PaymentEntryDetailsBO>();
		List<PaymentEntryDetailsBO> paymentEntryToTaxDetailsList = new ArrayList<PaymentEntryDetailsBO>();
		
		requestMap.put("societyJournalEntryBO", societyPaymentEntryBO);
		requestMap.put("journalEntryByDetailsList", paymentEntryByDetailsList);
		requestMap.put("journalEntryToDetailsList", paymentEntryToDetailsList);
		requestMap.put("journalEntryByTaxDetailsList", paymentEntryByTaxDetailsList);
		requestMap.put("journalEntryToTaxDetailsList", paymentEntryToTaxDetailsList);
	}
	
	/**
	 * Fills a Jasper report for one or more payment vouchers. paymentEntryReceipt must leave the
	 * compiled report in requestMap under jr. It is filled with the society name, formatted
	 * address, registration details and the id list as parameters. The fill runs against a JDBC
	 * connection from commonServiceAPI, through which the report runs its own queries.
	 */
	@Transactional(readOnly = true)
	public void paymentEntryDetailsPage(Long societyId, List<Long> paymentEntryIdList, Map<String,Object> requestMap) throws Exception {
		SocietyBO societyBO = societyServiceAPI.getSocietyBO(societyId);
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		SimpleDateFormat monthFormatter = new SimpleDateFormat("MMM-yyyy");
		DecimalFormat formatter = new DecimalFormat("#,###,###.##");
		Locale locale = new Locale(UserThreadLocal.getUserLocale());
		// The message bundle is chosen by the current user's locale from UserThreadLocal;
		// ResourceBundle falls back to less specific bundles and throws MissingResourceException
		// if none exists.
		ResourceBundle commonMessages = ResourceBundle.getBundle(CommonConstant.MESSAGE_RESOURCE_FILE_NAME, locale);
		// fillReport takes a parameter map keyed by the report's parameter names. These four keys
		// must match the names declared in the report.
		Map parameters = new HashMap();
		
		parameters.put("SocietyName", societyBO.getSocietyName());
		parameters.put("SocietyAddress", societyBO.getFormatedAddress());
		parameters.put("SocietyDetails", societyBO.getFormatedRegInfo());
		parameters.put("PaymentIdList", paymentEntryIdList);
		
		accountReportServiceAPI.paymentEntryReceipt(societyBO, paymentEntryIdList,requestMap);
		JasperReport jr = (JasperReport)requestMap.get("jr");
		Connection conn = commonServiceAPI.getConnection();
		// The filled JasperPrint is placed under jp for the caller to render or export.
		JasperPrint jp = JasperFillManager.fillReport(jr, parameters, conn);
		requestMap.put("jp", jp);
		// The first id is exposed as paymentEntryId. An empty id list throws
		// IndexOutOfBoundsException here, after the report has already been filled.
		requestMap.put("paymentEntryId", paymentEntryIdList.get(0));
	}
	
	/**
	 * Loads a payment voucher with all four line groups under the shared keys, so the payment form
	 * can be refilled for editing.
	 */
	@Transactional(readOnly = true)
	public void editPaymentEntryPage(Long paymentEntryId, Map<String,Object> requestMap) { 
		SocietyPaymentEntryBO societyPaymentEntryBO = accountServiceAPI.getPaymentEntryBO(paymentEntryId);
		List<PaymentEntryDetailsBO> paymentEntryByDetailsList = accountServiceAPI.getPaymentEntryDetailsList(paymentEntryId, JournalEntryDetailsType.BY);
		List<PaymentEntryDetailsBO> paymentEntryToDetailsList = accountServiceAPI.getPaymentEntryDetailsList(paymentEntryId, JournalEntryDetailsType.TO);
		List<PaymentEntryDetailsBO> paymentEntryByTaxDetailsList = accountServiceAPI.getPaymentEntryDetailsList(paymentEntryId, JournalEntryDetailsType.BY_DUTIES_TAX_TDS);
		List<PaymentEntryDetailsBO> paymentEntryToTaxDetailsList = accountServiceAPI.getPaymentEntryDetailsList(paymentEntryId, JournalEntryDetailsType.TO_DUTIES_TAX_TDS);
		
		// Same association touch as in editReceiptEntryPage, applied to each of the four payment
		// line groups.
		for(PaymentEntryDetailsBO paymentEntryDetailsBO : paymentEntryByDetailsList){
			paymentEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getLedgerHeadTitle();
			paymentEntryDetailsBO.getAccountLedgerSubTypeBO().getLedgerTypeTitle();
		}
		
		for(PaymentEntryDetailsBO paymentEntryDetailsBO : paymentEntryToDetailsList){
			paymentEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getLedgerHeadTitle();
			paymentEntryDetailsBO.getAccountLedgerSubTypeBO().getLedgerTypeTitle();
		}
		
		for(PaymentEntryDetailsBO paymentEntryDetailsBO : paymentEntryByTaxDetailsList){
			paymentEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getLedgerHeadTitle();
			paymentEntryDetailsBO.getAccountLedgerSubTypeBO().getLedgerTypeTitle();
		}
		
		for(PaymentEntryDetailsBO paymentEntryDetailsBO : paymentEntryToTaxDetailsList){
			paymentEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getLedgerHeadTitle();
			paymentEntryDetailsBO.getAccountLedgerSubTypeBO().getLedgerTypeTitle();
		}
		
		requestMap.put("societyJournalEntryBO", societyPaymentEntryBO);
		requestMap.put("journalEntryByDetailsList", paymentEntryByDetailsList);
		requestMap.put("journalEntryToDetailsList", paymentEntryToDetailsList);
		requestMap.put("journalEntryByTaxDetailsList", paymentEntryByTaxDetailsList);
		requestMap.put("journalEntryToTaxDetailsList", paymentEntryToTaxDetailsList);
	}
	
	/**
	 * Same flow as saveReceiptEntryPage, for payment vouchers. On edit, postings are cleared under
	 * JournalEntityType.PEETY_CASH_EXPENCE_VOUHER; new vouchers draw from the
	 * EXPENCE_VOUCHER_MODULE sequence.
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public void savePaymentEntryPage(Long societyId, SocietyPaymentEntryBO societyPaymentEntryBO, 
			Map<String,String[]> requestParametMap, Map<String,Object> requestMap) {
		Date paymentReceiptDate = societyPaymentEntryBO.getPaymentEntryDate();
		Integer fiscalYear = CommonUtilImpl.returnFiscalYear(paymentReceiptDate);
		
		// Edit path keeps the existing sequence number; only a new payment consumes a number from
		// that fiscal year's sequence.
		if(societyPaymentEntryBO.getPaymentEntryId() != null){
			accountServiceAPI.removeLedgers(societyId, Integer.valueOf(JournalEntityType.PEETY_CASH_EXPENCE_VOUHER), societyPaymentEntryBO.getPaymentEntryId(),fiscalYear);
		}else{
			Long nextSequenceNumber = commonServiceAPI.getNextSequence(societyId, SequenceConstant.EXPENCE_VOUCHER_MODULE, 1l, fiscalYear);
			societyPaymentEntryBO.setSequenceNumber(nextSequenceNumber);
		}
		SocietyBO societyBO = new SocietyBO();
		societyBO.setSocietyId(societyId);
		societyPaymentEntryBO.setSocietyBO(societyBO);
		
		// Header before lines, as for receipts; the line saves receive the header after this save.
		accountServiceAPI.saveSocietyPaymentEntryBO(societyPaymentEntryBO);
		
		// Line groups are saved By, To, By tax, To tax, all from the same request parameters.
		accountServiceAPI.saveSocietyPaymentEntryDetailsList(societyPaymentEntryBO, requestParametMap,requestMap, JournalEntryDetailsType.BY);
		accountServiceAPI.saveSocietyPaymentEntryDetailsList(societyPaymentEntryBO, requestParametMap, requestMap,JournalEntryDetailsType.TO);
		accountServiceAPI.saveSocietyPaymentEntryDetailsList(societyPaymentEntryBO, requestParametMap,requestMap, JournalEntryDetailsType.BY_DUTIES_TAX_TDS);
		accountServiceAPI.saveSocietyPaymentEntryDetailsList(societyPaymentEntryBO, requestParametMap, requestMap,JournalEntryDetailsType.TO_DUTIES_TAX_TDS);
		
		// The balance sheet is updated only after every payment line group has been saved.
		accountServiceAPI.updateBalanceSheetForPaymentEntry(societyPaymentEntryBO,requestMap);
	}
	
	
	/**
	 * Same six-cell JSON row layout as the receipt grid, built from getPaymentEntryBOList with the
	 * payment date in the date cell.
	 */
	@Transactional(readOnly = true)
	public void getSocietyPaymentEntryGrid(Long societyId, Map<String,String[]> requestParameterMap, Map<String,Object> requestMap) {
		SimpleDateFormat dateFormater = new SimpleDateFormat("dd/MM/yyyy");

		// 0 -- empty
		// 1 -- sequenceNumber
		// 2 -- narration
		// 3 -- amount
		// 4 -- date
		// 5 -- DT_RowId

		List<SocietyPaymentEntryBO> societyPaymentEntryList = accountServiceAPI.getPaymentEntryBOList(societyId);
		Long filteredRows = Long.valueOf(Long.parseLong(societyPaymentEntryList.size()+""));

		JSONObject jsonObject = new JSONObject();
		JSONArray jsonUserReturnList = new JSONArray();

		for (SocietyPaymentEntryBO societyPaymentEntryBO : societyPaymentEntryList) {
			JSONArray tmpJsonArayList = new JSONArray();
			JSONObject rowIDJson ;

			tmpJsonArayList.add("");
			tmpJsonArayList.add(societyPaymentEntryBO.getSequenceNumber());
			tmpJsonArayList.add(societyPaymentEntryBO.getNarration());
			tmpJsonArayList.add(societyPaymentEntryBO.getAmount());
			tmpJsonArayList.add(dateFormater.format(societyPaymentEntryBO.getPaymentEntryDate()));
			rowIDJson = new JSONObject();
			rowIDJson.put("DT_RowId", societyPaymentEntryBO.getPaymentEntryId());
			tmpJsonArayList.add(rowIDJson);
			jsonUserReturnList.add(tmpJsonArayList);
		}

		jsonObject.put("data", jsonUserReturnList);

		requestMap.put("jsonObj", jsonObject.toString());
	}
	/**
	 * Contra vouchers carry only By and To lines, so just the header and two empty lists are
	 * placed; the two tax keys are not set for contras.
	 */
	@Transactional(readOnly = true)
	public void createContraEntryPage(Long societyId, Map<String,Object> requestMap) {
		SocietyContraEntryBO societyContraEntryBO = new SocietyContraEntryBO();
		List<ContraEntryDetailsBO> contraEntryByDetailsList = new ArrayList<ContraEntryDetailsBO>();
		List<ContraEntryDetailsBO> contraEntryToDetailsList = new ArrayList<ContraEntryDetailsBO>();
		
		requestMap.put("societyJournalEntryBO", societyContraEntryBO);
		requestMap.put("journalEntryByDetailsList", contraEntryByDetailsList);
		requestMap.put("journalEntryToDetailsList", contraEntryToDetailsList);
		
	}
	
	
	/**
	 * Loads a contra voucher with its By and To lines and passes them to contraEntryReceipt; the
	 * print variant below repeats exactly this.
	 */
	@Transactional(readOnly = true)
	public void viewContraEntryDetailsPage(Long contraEntryId, Map<String,Object> requestMap) throws Exception{
		SocietyContraEntryBO contraEntryBO = accountServiceAPI.getContraEntryBO(contraEntryId);
		List<ContraEntryDetailsBO> contraEntryByDetailsList =  accountServiceAPI.getContraEntryDetailsList(contraEntryId, JournalEntryDetailsType.BY); 
		List<ContraEntryDetailsBO> contraEntryToDetailsList = accountServiceAPI.getContraEntryDetailsList(contraEntryId, JournalEntryDetailsType.TO);
		
		accountReportServiceAPI.contraEntryReceipt(contraEntryBO, contraEntryByDetailsList, contraEntryToDetailsList,requestMap);
	}
	
	@Transactional(readOnly = true)
	public void printContraEntryDetailsPage(Long contraEntryId, Map<String,Object> requestMap) throws Exception{
		SocietyContraEntryBO contraEntryBO = accountServiceAPI.getContraEntryBO(contraEntryId);
		List<ContraEntryDetailsBO> contraEntryByDetailsList =  accountServiceAPI.getContraEntryDetailsList(contraEntryId, JournalEntryDetailsType.BY); 
		List<ContraEntryDetailsBO> contraEntryToDetailsList = accountServiceAPI.getContraEntryDetailsList(contraEntryId, JournalEntryDetailsType.TO);
		
		accountReportServiceAPI.contraEntryReceipt(contraEntryBO, contraEntryByDetailsList, contraEntryToDetailsList,requestMap);
	}
	
	/**
	 * Loads a contra voucher and its two line groups for editing, touching each line's head and
	 * sub-type inside the transaction as the receipt edit does.
	 */
	@Transactional(readOnly = true)
	public void editContraEntryPage(Long contraEntryId, Map<String,Object> requestMap) { 
		SocietyContraEntryBO societyContraEntryBO = accountServiceAPI.getContraEntryBO(contraEntryId);
		List<ContraEntryDetailsBO> contraEntryByDetailsList = accountServiceAPI.getContraEntryDetailsList(contraEntryId, JournalEntryDetailsType.BY);
		List<ContraEntryDetailsBO> contraEntryToDetailsList = accountServiceAPI.getContraEntryDetailsList(contraEntryId, JournalEntryDetailsType.TO);
		
		for(ContraEntryDetailsBO contraEntryDetailsBO : contraEntryByDetailsList){
			contraEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getLedgerHeadTitle();
			contraEntryDetailsBO.getAccountLedgerSubTypeBO().getLedgerTypeTitle();
		}
		
		for(ContraEntryDetailsBO contraEntryDetailsBO : contraEntryToDetailsList){
			contraEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getLedgerHeadTitle();
			contraEntryDetailsBO.getAccountLedgerSubTypeBO().getLedgerTypeTitle();
		}
		
		requestMap.put("societyJournalEntryBO", societyContraEntryBO);
		requestMap.put("journalEntryByDetailsList", contraEntryByDetailsList);
		requestMap.put("journalEntryToDetailsList", contraEntryToDetailsList);
	}
	
	/**
	 * Contra save clears or sequences like the other vouchers. It differs in the balance-sheet
	 * step: the By and To detail lists are read from requestMap, where the two detail saves leave
	 * them under journalEntryDetailsBOByList and journalEntryDetailsBOToList.
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public void saveContraEntryPage(Long societyId, SocietyContraEntryBO societyContraEntryBO, 
			Map<String,String[]> requestParametMap, Map<String,Object> requestMap) {
		Date contraReceiptDate = societyContraEntryBO.getContraEntryDate();
		Integer fiscalYear = CommonUtilImpl.returnFiscalYear(contraReceiptDate);
		
		// Editing removes the contra's earlier postings under CONTRA_VOUCHER for the voucher
		// date's fiscal year; a new contra takes the next CONTRA_VOUCHER_MODULE number.
		if(societyContraEntryBO.getContraEntryId() != null){
			accountServiceAPI.removeLedgers(societyId, Integer.valueOf(JournalEntityType.CONTRA_VOUCHER), societyContraEntryBO.getContraEntryId(),fiscalYear);
		}else{
			Long nextSequenceNumber = commonServiceAPI.getNextSequence(societyId, SequenceConstant.CONTRA_VOUCHER_MODULE, 1l, fiscalYear);
			societyContraEntryBO.setSequenceNumber(nextSequenceNumber);
		}
		
		SocietyBO societyBO = new SocietyBO();
		societyBO.setSocietyId(societyId);
		societyContraEntryBO.setSocietyBO(societyBO);
		
		// Header saved before the By and To detail saves, which receive the same object.
		accountServiceAPI.saveSocietyContraEntryBO(societyContraEntryBO);
		
		// By lines are saved before To lines. Both calls must finish before the list keys are read
		// below, since they are what put those lists into requestMap.
		accountServiceAPI.saveSocietyContraEntryDetailsByList(societyContraEntryBO, requestParametMap,requestMap);
		accountServiceAPI.saveSocietyContraEntryDetailsToList(societyContraEntryBO, requestParametMap,requestMap);
		
		// Unchecked casts of what the detail saves stored; an absent key passes null to the
		// balance-sheet update.
		List<ContraEntryDetailsBO> contraEntryDetailsBOByList = (List<ContraEntryDetailsBO>)requestMap.get("journalEntryDetailsBOByList");
		List<ContraEntryDetailsBO> contraEntryDetailsBOToList = (List<ContraEntryDetailsBO>)requestMap.get("journalEntryDetailsBOToList");
		
		accountServiceAPI.updateBalanceSheetForContraEntry(societyContraEntryBO, contraEntryDetailsBOByList, contraEntryDetailsBOToList);
	}
	
	
	/**
	 * Contra grid, same six-cell JSON rows as the receipt grid, using the contra date and contra
	 * entry id.
	 */
	@Transactional(readOnly = true)
	public void getSocietyContraEntryGrid(Long societyId, Map<String,String[]> requestParameterMap, Map<String,Object> requestMap) {
		SimpleDateFormat dateFormater = new SimpleDateFormat("dd/MM/yyyy");

		// 0 -- empty
		// 1 -- sequenceNumber
		// 2 -- narration
		// 3 -- amount
		// 4 -- date
		// 5 -- DT_RowId

		List<SocietyContraEntryBO> societyContraEntryList = accountServiceAPI.getContraEntryBOList(societyId);
		Long filteredRows = Long.valueOf(Long.parseLong(societyContraEntryList.size()+""));

		JSONObject jsonObject = new JSONObject();
		JSONArray jsonUserReturnList = new JSONArray();

		for (SocietyContraEntryBO societyContraEntryBO : societyContraEntryList) {
			JSONObject rowIDJson ;
			JSONArray tmpJsonArayList = new JSONArray();
			
			tmpJsonArayList.add("");
			tmpJsonArayList.add(societyContraEntryBO.getSequenceNumber());
			tmpJsonArayList.add(societyContraEntryBO.getNarration());
			tmpJsonArayList.add(societyContraEntryBO.getAmount());
			tmpJsonArayList.add(dateFormater.format(societyContraEntryBO.getContraEntryDate()));
			rowIDJson = new JSONObject();
			rowIDJson.put("DT_RowId", societyContraEntryBO.getContraEntryId());
			tmpJsonArayList.add(rowIDJson);
			jsonUserReturnList.add(tmpJsonArayList);
		}

		jsonObject.put("data", jsonUserReturnList);

		requestMap.put("jsonObj", jsonObject.toString());
	}
	
	
	/**
	 * Empty journal form: a new header and empty By and To lists under the shared keys.
	 */
	@Transactional(readOnly = true)
	public void createJournalEntryPage(Long societyId, Map<String,Object> requestMap) {
		SocietyJournalEntryBO societyJournalEntryBO = new SocietyJournalEntryBO();
		List<JournalEntryDetailsBO> journalEntryByDetailsList = new ArrayList<JournalEntryDetailsBO>();
		List<JournalEntryDetailsBO> journalEntryToDetailsList = new ArrayList<JournalEntryDetailsBO>();
		
		requestMap.put("societyJournalEntryBO", societyJournalEntryBO);
		requestMap.put("journalEntryByDetailsList", journalEntryByDetailsList);
		requestMap.put("journalEntryToDetailsList", journalEntryToDetailsList);
	}
	
	
	/**
	 * Loads a journal entry with its By and To lines and passes them to journalEntryReceipt;
	 * printJournalEntryDetailsPage does the same.
	 */
	@Transactional(readOnly = true)
	public void viewJournalEntryDetailsPage(Long journalEntryId, Map<String,Object> requestMap) throws Exception{
		SocietyJournalEntryBO journalEntryBO = accountServiceAPI.getJournalEntryBO(journalEntryId);
		List<JournalEntryDetailsBO> journalEntryByDetailsList =  accountServiceAPI.getJournalEntryDetailsList(journalEntryId, JournalEntryDetailsType.BY); 
		List<JournalEntryDetailsBO> journalEntryToDetailsList = accountServiceAPI.getJournalEntryDetailsList(journalEntryId, JournalEntryDetailsType.TO);
		
		accountReportServiceAPI.journalEntryReceipt(journalEntryBO, journalEntryByDetailsList, journalEntryToDetailsList,requestMap);
	}
	
	@Transactional(readOnly = true)
	public void printJournalEntryDetailsPage(Long journalEntryId, Map<String,Object> requestMap) throws Exception{
		SocietyJournalEntryBO journalEntryBO = accountServiceAPI.getJournalEntryBO(journalEntryId);
		List<JournalEntryDetailsBO> journalEntryByDetailsList =  accountServiceAPI.getJournalEntryDetailsList(journalEntryId, JournalEntryDetailsType.BY); 
		List<JournalEntryDetailsBO> journalEntryToDetailsList = accountServiceAPI.getJournalEntryDetailsList(journalEntryId, JournalEntryDetailsType.TO);
		
		accountReportServiceAPI.journalEntryReceipt(journalEntryBO, journalEntryByDetailsList, journalEntryToDetailsList,requestMap);
	}
	
	/**
	 * Loads a journal entry for editing. Journal lines may have child lines, so for any line
	 * flagged with children, each child's head and sub-type are touched too, one level deep.
	 */
	@Transactional(readOnly = true)
	public void editJournalEntryPage(Long journalEntryId, Map<String,Object> requestMap) { 
		SocietyJournalEntryBO societyJournalEntryBO = accountServiceAPI.getJournalEntryBO(journalEntryId);
		List<JournalEntryDetailsBO> journalEntryByDetailsList = accountServiceAPI.getJournalEntryDetailsList(journalEntryId, JournalEntryDetailsType.BY);
		List<JournalEntryDetailsBO> journalEntryToDetailsList = accountServiceAPI.getJournalEntryDetailsList(journalEntryId, JournalEntryDetailsType.TO);
		
		for(JournalEntryDetailsBO journalEntryDetailsBO : journalEntryByDetailsList){
			journalEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getLedgerHeadTitle();
			journalEntryDetailsBO.getAccountLedgerSubTypeBO().getLedgerTypeTitle();
			// getHasChildren returns a Boolean that is unboxed here, so it must not be null on a
			// loaded line.
			if(journalEntryDetailsBO.getHasChildren()){
				Set<JournalEntryDetailsBO> journalEntryChildrenDetailsList = journalEntryDetailsBO.getChildJournalEntryDetailsBOSet();
				for(JournalEntryDetailsBO journalEntryChildDetailsBO : journalEntryChildrenDetailsList){
					journalEntryChildDetailsBO.getAccountLedgerTypeHeadMasterBO().getLedgerHeadTitle();
					journalEntryChildDetailsBO.getAccountLedgerSubTypeBO().getLedgerTypeTitle();
				}
			}
		}
		
		for(JournalEntryDetailsBO journalEntryDetailsBO : journalEntryToDetailsList){
			journalEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getLedgerHeadTitle();
			journalEntryDetailsBO.getAccountLedgerSubTypeBO().getLedgerTypeTitle();
			if(journalEntryDetailsBO.getHasChildren()){
				Set<JournalEntryDetailsBO> journalEntryChildrenDetailsList = journalEntryDetailsBO.getChildJournalEntryDetailsBOSet();
				for(JournalEntryDetailsBO journalEntryChildDetailsBO : journalEntryChildrenDetailsList){
					journalEntryChildDetailsBO.getAccountLedgerTypeHeadMasterBO().getLedgerHeadTitle();
					journalEntryChildDetailsBO.getAccountLedgerSubTypeBO().getLedgerTypeTitle();
				}
			}
		}
		
		requestMap.put("societyJournalEntryBO", societyJournalEntryBO);
		requestMap.put("journalEntryByDetailsList", journalEntryByDetailsList);
		requestMap.put("journalEntryToDetailsList", journalEntryToDetailsList);
	}
	
	/**
	 * Journal save adds a second header save. After the detail saves, the header amount is
	 * replaced with the By-side total they computed, then the header is saved again before the
	 * balance-sheet update.
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public void saveJournalEntryPage(Long societyId, SocietyJournalEntryBO societyJournalEntryBO, 
			Map<String,String[]> requestParametMap, Map<String,Object> requestMap) {
		Date contraReceiptDate = societyJournalEntryBO.getJournalEntryDate();
		Integer fiscalYear = CommonUtilImpl.returnFiscalYear(contraReceiptDate);
		
		// Editing clears earlier postings under JOURNAL_ENTRY for the voucher date's fiscal year;
		// a new entry takes the next JOURNAL_ENTRY_VOUCHER_MODULE number.
		if(societyJournalEntryBO.getJournalEntryId() != null){
			accountServiceAPI.removeLedgers(societyId, Integer.valueOf(JournalEntityType.JOURNAL_ENTRY),  societyJournalEntryBO.getJournalEntryId(),fiscalYear);
		}else{
			Long nextSequenceNumber = commonServiceAPI.getNextSequence(societyId, SequenceConstant.JOURNAL_ENTRY_VOUCHER_MODULE, 1l, fiscalYear);
			societyJournalEntryBO.setSequenceNumber(nextSequenceNumber);
		}
		
		SocietyBO societyBO = new SocietyBO();
		societyBO.setSocietyId(societyId);
		societyJournalEntryBO.setSocietyBO(societyBO);
		
		// This first save happens before the amount is known from the lines; the amount set on the
		// form object is what it carries at this point.
		accountServiceAPI.saveSocietyJournalEntryBO(societyJournalEntryBO);
		
		// Unlike the receipt and payment calls, the line-side type comes before the maps in these
		// arguments. By lines are saved before To lines.
		accountServiceAPI.saveSocietyJournalEntryDetailsList(societyJournalEntryBO,JournalEntryDetailsType.BY, requestParametMap,requestMap);
		accountServiceAPI.saveSocietyJournalEntryDetailsList(societyJournalEntryBO,JournalEntryDetailsType.TO, requestParametMap,requestMap);
		
		// The detail saves leave the By total under totalByAmount. If the key is absent the header
		// amount becomes null. The credit and debit note saves read the key byTotalAmount instead.
		Double byTotalAmount = (Double)requestMap.get("totalByAmount");
		
		societyJournalEntryBO.setAmount(byTotalAmount);
		// Saved again so the stored header carries the computed amount before the balance sheet is
		// updated from it.
		accountServiceAPI.saveSocietyJournalEntryBO(societyJournalEntryBO);
		
		// Lists left in requestMap by the detail saves; they drive
		// updateBalanceSheetForJournalEntry together with the updated header.
		List<JournalEntryDetailsBO> journalEntryDetailsBOByList = (List<JournalEntryDetailsBO>)requestMap.get("journalEntryDetailsBOByList");
		List<JournalEntryDetailsBO> journalEntryDetailsBOToList = (List<JournalEntryDetailsBO>)requestMap.get("journalEntryDetailsBOToList");
		
		accountServiceAPI.updateBalanceSheetForJournalEntry(societyJournalEntryBO, journalEntryDetailsBOByList, journalEntryDetailsBOToList);
	}
	
	
	/**
	 * Journal grid, same six-cell JSON rows as the receipt grid, using the journal date and
	 * journal entry id.
	 */
	@Transactional(readOnly = true)
	public void getSocietyJornalEntryGrid(Long societyId, Map<String,String[]> requestParameterMap, Map<String,Object> requestMap) {
		SimpleDateFormat dateFormater = new SimpleDateFormat("dd/MM/yyyy");

		// 0 -- empty
		// 1 -- sequenceNumber
		// 2 -- narration
		// 3 -- amount
		// 4 -- date
		// 5 -- DT_RowId

		List<SocietyJournalEntryBO> societyJournalEntryList = accountServiceAPI.getJournalEntryBOList(societyId);

		JSONObject jsonObject = new JSONObject();
		JSONArray jsonUserReturnList = new JSONArray();

		for (SocietyJournalEntryBO societyJournalEntryBO : societyJournalEntryList) {
			JSONObject rowIDJson = null;
			JSONArray tmpJsonArayList = new JSONArray();
			
			tmpJsonArayList.add("");
			tmpJsonArayList.add(societyJournalEntryBO.getSequenceNumber());
			tmpJsonArayList.add(societyJournalEntryBO.getNarration());
			tmpJsonArayList.add(societyJournalEntryBO.getAmount());
			tmpJsonArayList.add(dateFormater.format(societyJournalEntryBO.getJournalEntryDate()));
			rowIDJson = new JSONObject();
			rowIDJson.put("DT_RowId", societyJournalEntryBO.getJournalEntryId());
			tmpJsonArayList.add(rowIDJson);
			jsonUserReturnList.add(tmpJsonArayList);
		}

		jsonObject.put("data", jsonUserReturnList);

		requestMap.put("jsonObj", jsonObject.toString());
	}
	
	/**
	 * Empty credit note form: a new header and empty By and To lists under the shared keys.
	 */
	@Transactional(readOnly = true)
	public void createCreditNotesEntryPage(Long societyId, Map<String,Object> requestMap) {
		SocietyCreditNotesEntryBO societyCreditNotesEntryBO = new SocietyCreditNotesEntryBO();
		List<CreditNotesEntryDetailsBO> creditNotesEntryByDetailsList = new ArrayList<CreditNotesEntryDetailsBO>();
		List<JournalEntryDetailsBO> creditNotesEntryToDetailsList = new ArrayList<JournalEntryDetailsBO>();
		
		requestMap.put("societyJournalEntryBO", societyCreditNotesEntryBO);
		requestMap.put("journalEntryByDetailsList", creditNotesEntryByDetailsList);
		requestMap.put("journalEntryToDetailsList", creditNotesEntryToDetailsList);
	}
	
	
	/**
	 * Loads a credit note with its By and To lines for creditNotesEntryReceipt; the print variant
	 * below repeats it.
	 */
	@Transactional(readOnly = true)
	public void viewCreditNotesEntryDetailsPage(Long creditNotesEntryBOID, Map<String,Object> requestMap) throws Exception{
		SocietyCreditNotesEntryBO societyCreditNotesEntryBO = accountServiceAPI.getCreditNotesEntryBO(creditNotesEntryBOID);
		List<CreditNotesEntryDetailsBO> creditNotesEntryByDetailsList =  accountServiceAPI.getCreditNotesEntryDetailsList(creditNotesEntryBOID, JournalEntryDetailsType.BY); 
		List<CreditNotesEntryDetailsBO> creditNotesEntryToDetailsList = accountServiceAPI.getCreditNotesEntryDetailsList(creditNotesEntryBOID, JournalEntryDetailsType.TO);
		
		accountReportServiceAPI.creditNotesEntryReceipt(societyCreditNotesEntryBO, creditNotesEntryByDetailsList, creditNotesEntryToDetailsList, requestMap);
	}
	
	@Transactional(readOnly = true)
	public void printCreditNotesEntryDetailsPage(Long creditNotesEntryBOID, Map<String,Object> requestMap) throws Exception{
		SocietyCreditNotesEntryBO societyCreditNotesEntryBO = accountServiceAPI.getCreditNotesEntryBO(creditNotesEntryBOID);
		List<CreditNotesEntryDetailsBO> creditNotesEntryByDetailsList =  accountServiceAPI.getCreditNotesEntryDetailsList(creditNotesEntryBOID, JournalEntryDetailsType.BY); 
		List<CreditNotesEntryDetailsBO> creditNotesEntryToDetailsList = accountServiceAPI.getCreditNotesEntryDetailsList(creditNotesEntryBOID, JournalEntryDetailsType.TO);
		
		accountReportServiceAPI.creditNotesEntryReceipt(societyCreditNotesEntryBO, creditNotesEntryByDetailsList, creditNotesEntryToDetailsList, requestMap);
	}
	
	/**
	 * Loads a credit note and its two line groups for editing, touching each line's head and
	 * sub-type inside the transaction.
	 */
	@Transactional(readOnly = true)
	public void editCreditNotesEntryPage(Long creditNotesEntryBOID, Map<String,Object> requestMap) {
		SocietyCreditNotesEntryBO societyCreditNotesEntryBO = accountServiceAPI.getCreditNotesEntryBO(creditNotesEntryBOID);
		List<CreditNotesEntryDetailsBO> creditNotesEntryByDetailsList = accountServiceAPI.getCreditNotesEntryDetailsList(creditNotesEntryBOID, JournalEntryDetailsType.BY);
		List<CreditNotesEntryDetailsBO> creditNotesEntryToDetailsList = accountServiceAPI.getCreditNotesEntryDetailsList(creditNotesEntryBOID, JournalEntryDetailsType.TO);
		
		for(CreditNotesEntryDetailsBO creditNotesEntryDetailsBO : creditNotesEntryByDetailsList){
			creditNotesEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getLedgerHeadTitle();
			creditNotesEntryDetailsBO.getAccountLedgerSubTypeBO().getLedgerTypeTitle();
		}
		
		for(CreditNotesEntryDetailsBO creditNotesEntryDetailsBO : creditNotesEntryToDetailsList){
			creditNotesEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getLedgerHeadTitle();
			creditNotesEntryDetailsBO.getAccountLedgerSubTypeBO().getLedgerTypeTitle();
		}
		
		requestMap.put("societyJournalEntryBO", societyCreditNotesEntryBO);
		requestMap.put("journalEntryByDetailsList", creditNotesEntryByDetailsList);
		requestMap.put("journalEntryToDetailsList", creditNotesEntryToDetailsList);
	}
	
	/**
	 * Credit note save: clear or sequence, header, then By and To lines. The header amount is then
	 * reset from byTotalAmount and saved again, and the interest portion of the By lines is set on
	 * the header before the balance-sheet update.
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public void saveCreditNotesEntryPage(Long societyId, SocietyCreditNotesEntryBO societyCreditNotesEntryBO, 
			Map<String,String[]> requestParametMap, Map<String,Object> requestMap) {
		Date creditNotesEntryReceiptDate = societyCreditNotesEntryBO.getCreditNotesEntryDate();
		Integer fiscalYear = CommonUtilImpl.returnFiscalYear(creditNotesEntryReceiptDate);
		
		// Editing clears earlier postings under CREDIT_NOTES_ENTRY for the note date's fiscal
		// year; a new note takes the next CREDIT_NOTES_ENTRY_VOUCHER_MODULE number.
		if(societyCreditNotesEntryBO.getCreditNotesEntryId() != null){
			accountServiceAPI.removeLedgers(societyId, Integer.valueOf(JournalEntityType.CREDIT_NOTES_ENTRY), societyCreditNotesEntryBO.getCreditNotesEntryId(),fiscalYear);
		}else{
			Long nextSequenceNumber = commonServiceAPI.getNextSequence(societyId, SequenceConstant.CREDIT_NOTES_ENTRY_VOUCHER_MODULE, 1l, fiscalYear);
			societyCreditNotesEntryBO.setSequenceNumber(nextSequenceNumber);
		}
		
		SocietyBO societyBO = new SocietyBO();
		societyBO.setSocietyId(societyId);
		societyCreditNotesEntryBO.setSocietyBO(societyBO);
		
		// First header save; the By and To detail saves follow, in that order, and leave their
		// lists and total in requestMap.
		accountServiceAPI.saveSocietyCreditNotesEntryBO(societyCreditNotesEntryBO);
		accountServiceAPI.saveSocietyCreditNotesEntryDetailsByList(societyCreditNotesEntryBO, requestParametMap,requestMap);
		accountServiceAPI.saveSocietyCreditNotesEntryDetailsToList(societyCreditNotesEntryBO, requestParametMap,requestMap);
		
		// The total written by the detail saves under byTotalAmount replaces the header amount; an
		// absent key sets it to null.
		Double byTotalAmount = (Double)requestMap.get("byTotalAmount");
		societyCreditNotesEntryBO.setAmount(byTotalAmount);
		accountServiceAPI.saveSocietyCreditNotesEntryBO(societyCreditNotesEntryBO);
		
		// Detail lists from requestMap; the By list must be present, because the loop below
		// iterates it.
		List<CreditNotesEntryDetailsBO> creditNotesEntryDetailsBOByList = (List<CreditNotesEntryDetailsBO>)requestMap.get("journalEntryDetailsBOByList");
		List<CreditNotesEntryDetailsBO> creditNotesEntryDetailsBOToList = (List<CreditNotesEntryDetailsBO>)requestMap.get("journalEntryDetailsBOToList");
		// The interest total starts at 0.0, so a note with no interest lines reports 0.0 rather
		// than null.
		Double totalInterestValue = new Double(0);
		for(CreditNotesEntryDetailsBO creditNotesEntryDetailsBO : creditNotesEntryDetailsBOByList){
			// Only By lines whose sub-type id equals INCOME_TYPE_SUB_HEAD_BILL_INTEREST_AMOUNT
			// count. By lines of 120.0 and 30.0 on that sub-ledger plus 500.0 on another give
			// 150.0. A matching line with a null amount fails on unboxing.
			if(creditNotesEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId().equals(AccountLedgerHeadConstants.INCOME_TYPE_SUB_HEAD_BILL_INTEREST_AMOUNT)){
				totalInterestValue = totalInterestValue + creditNotesEntryDetailsBO.getAmount();
			}
		}
		// The interest total is set just before the balance-sheet update, which receives the
		// header carrying it along with both line lists.
		societyCreditNotesEntryBO.setInterestEntryAmount(totalInterestValue);
		accountServiceAPI.updateBalanceSheetForCreditNotesEntry(societyCreditNotesEntryBO, creditNotesEntryDetailsBOByList, creditNotesEntryDetailsBOToList);
	}
	
	
	/**
	 * Credit note grid, same six-cell JSON rows as the receipt grid, using the note date and
	 * credit note id.
	 */
	@Transactional(readOnly = true)
	public void getSocietyCreditNotesEntryGrid(Long societyId, Map<String,String[]> requestParameterMap, Map<String,Object> requestMap) {
		SimpleDateFormat dateFormater = new SimpleDateFormat("dd/MM/yyyy");

		// 0 -- empty
		// 1 -- sequenceNumber
		// 2 -- narration
		// 3 -- amount
		// 4 -- date
		// 5 -- DT_RowId

		List<SocietyCreditNotesEntryBO> societyCreditNotesEntryList = accountServiceAPI.getCreditNotesEntryBOList(societyId);

		JSONObject jsonObject = new JSONObject();
		JSONArray jsonUserReturnList = new JSONArray();

		for (SocietyCreditNotesEntryBO societyCreditNotesEntryBO : societyCreditNotesEntryList) {
			JSONObject rowIDJson = null;
			JSONArray tmpJsonArayList = new JSONArray();
			
			tmpJsonArayList.add("");
			tmpJsonArayList.add(societyCreditNotesEntryBO.getSequenceNumber());
			tmpJsonArayList.add(societyCreditNotesEntryBO.getNarration());
			tmpJsonArayList.add(societyCreditNotesEntryBO.getAmount());
			tmpJsonArayList.add(dateFormater.format(societyCreditNotesEntryBO.getCreditNotesEntryDate()));
			rowIDJson = new JSONObject();
			rowIDJson.put("DT_RowId", societyCreditNotesEntryBO.getCreditNotesEntryId());
			tmpJsonArayList.add(rowIDJson);
			
			jsonUserReturnList.add(tmpJsonArayList);
		}
		jsonObject.put("data", jsonUserReturnList);

		requestMap.put("jsonObj", jsonObject.toString());
	}
	
	/**
	 * Empty debit note form: a new header and empty By and To lists under the shared keys.
	 */
	@Transactional(readOnly = true)
	public void createDebitNotesEntryPage(Long societyId, Map<String,Object> requestMap) {
		SocietyDebitNotesEntryBO societyDebitNotesEntryBO = new SocietyDebitNotesEntryBO();
		List<DebitNotesEntryDetailsBO> debitNotesEntryByDetailsList = new ArrayList<DebitNotesEntryDetailsBO>();
		List<DebitNotesEntryDetailsBO> debitNotesEntryToDetailsList = new ArrayList<DebitNotesEntryDetailsBO>();
		
		requestMap.put("societyJournalEntryBO", societyDebitNotesEntryBO);
		requestMap.put("journalEntryByDetailsList", debitNotesEntryByDetailsList);
		requestMap.put("journalEntryToDetailsList", debitNotesEntryToDetailsList);
	}
	
	
	/**
	 * Loads a debit note with its By and To lines for debitNotesEntryReceipt;
	 * printDebitNotesEntryDetailsPage does the same.
	 */
	@Transactional(readOnly = true)
	public void viewDebitNotesEntryDetailsPage(Long debitNotesEntryBOID, Map<String,Object> requestMap) throws Exception{
		SocietyDebitNotesEntryBO societyDebitNotesEntryBO = accountServiceAPI.getDebitNotesEntryBO(debitNotesEntryBOID);
		List<DebitNotesEntryDetailsBO> debitNotesEntryByDetailsList =  accountServiceAPI.getDebitNotesEntryDetailsList(debitNotesEntryBOID, JournalEntryDetailsType.BY); 
		List<DebitNotesEntryDetailsBO> debitNotesEntryToDetailsList = accountServiceAPI.getDebitNotesEntryDetailsList(debitNotesEntryBOID, JournalEntryDetailsType.TO);
		
		accountReportServiceAPI.debitNotesEntryReceipt(societyDebitNotesEntryBO, debitNotesEntryByDetailsList, debitNotesEntryToDetailsList, requestMap);
	}
	
	@Transactional(readOnly = true)
	public void printDebitNotesEntryDetailsPage(Long debitNotesEntryBOID, Map<String,Object> requestMap) throws Exception{
		SocietyDebitNotesEntryBO societyDebitNotesEntryBO = accountServiceAPI.getDebitNotesEntryBO(debitNotesEntryBOID);
		List<DebitNotesEntryDetailsBO> debitNotesEntryByDetailsList =  accountServiceAPI.getDebitNotesEntryDetailsList(debitNotesEntryBOID, JournalEntryDetailsType.BY); 
		List<DebitNotesEntryDetailsBO> debitNotesEntryToDetailsList = accountServiceAPI.getDebitNotesEntryDetailsList(debitNotesEntryBOID, JournalEntryDetailsType.TO);
		
		accountReportServiceAPI.debitNotesEntryReceipt(societyDebitNotesEntryBO, debitNotesEntryByDetailsList, debitNotesEntryToDetailsList, requestMap);
	}
	
	/**
	 * Loads a debit note and its two line groups for editing, touching each line's head and
	 * sub-type inside the transaction.
	 */
	@Transactional(readOnly = true)
	public void editDebitNotesEntryPage(Long debitNotesEntryBOID, Map<String,Object> requestMap) {
		SocietyDebitNotesEntryBO societyDebitNotesEntryBO = accountServiceAPI.getDebitNotesEntryBO(debitNotesEntryBOID);
		List<DebitNotesEntryDetailsBO> debitNotesEntryByDetailsList = accountServiceAPI.getDebitNotesEntryDetailsList(debitNotesEntryBOID, JournalEntryDetailsType.BY);
		List<DebitNotesEntryDetailsBO> debitNotesEntryToDetailsList = accountServiceAPI.getDebitNotesEntryDetailsList(debitNotesEntryBOID, JournalEntryDetailsType.TO);
		
		for(DebitNotesEntryDetailsBO debitNotesEntryDetailsBO : debitNotesEntryByDetailsList){
			debitNotesEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getLedgerHeadTitle();
			debitNotesEntryDetailsBO.getAccountLedgerSubTypeBO().getLedgerTypeTitle();
		}
		
		for(DebitNotesEntryDetailsBO debitNotesEntryDetailsBO : debitNotesEntryToDetailsList){
			debitNotesEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getLedgerHeadTitle();
			debitNotesEntryDetailsBO.getAccountLedgerSubTypeBO().getLedgerTypeTitle();
		}
		
		requestMap.put("societyJournalEntryBO", societyDebitNotesEntryBO);
		requestMap.put("journalEntryByDetailsList", debitNotesEntryByDetailsList);
		requestMap.put("journalEntryToDetailsList", debitNotesEntryToDetailsList);
	}
	
	/**
	 * Mirrors saveCreditNotesEntryPage for debit notes: same clear-or-sequence step, double header
	 * save and byTotalAmount key. The interest total, however, is summed over the To lines.
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public void saveDebitNotesEntryPage(Long societyId, SocietyDebitNotesEntryBO societyDebitNotesEntryBO, 
			Map<String,String[]> requestParametMap, Map<String,Object> requestMap) {
		Date creditNotesEntryReceiptDate = societyDebitNotesEntryBO.getDebitNotesEntryDate();
		Integer fiscalYear = CommonUtilImpl.returnFiscalYear(creditNotesEntryReceiptDate);
		
		// Editing clears earlier postings under DEBIT_NOTES_ENTRY; a new note takes the next
		// DEBIT_NOTES_ENTRY_VOUCHER_MODULE number for the note date's fiscal year.
		if(societyDebitNotesEntryBO.getDebitNotesEntryId() != null){
			accountServiceAPI.removeLedgers(societyId, Integer.valueOf(JournalEntityType.DEBIT_NOTES_ENTRY), societyDebitNotesEntryBO.getDebitNotesEntryId(),fiscalYear);
		}else{
			Long nextSequenceNumber = commonServiceAPI.getNextSequence(societyId, SequenceConstant.DEBIT_NOTES_ENTRY_VOUCHER_MODULE, 1l, fiscalYear);
			societyDebitNotesEntryBO.setSequenceNumber(nextSequenceNumber);
		}
		
		SocietyBO societyBO = new SocietyBO();
		societyBO.setSocietyId(societyId);
		societyDebitNotesEntryBO.setSocietyBO(societyBO);
		
		accountServiceAPI.saveSocietyDebitNotesEntryBO(societyDebitNotesEntryBO);
		accountServiceAPI.saveSocietyDebitNotesEntryDetailsByList(societyDebitNotesEntryBO, requestParametMap,requestMap);
		accountServiceAPI.saveSocietyDebitNotesEntryDetailsToList(societyDebitNotesEntryBO, requestParametMap,requestMap);
		
		// Header amount becomes the By total left by the detail saves, then the header is saved
		// again.
		Double byTotalAmount = (Double)requestMap.get("byTotalAmount");
		societyDebitNotesEntryBO.setAmount(byTotalAmount);
		accountServiceAPI.saveSocietyDebitNotesEntryBO(societyDebitNotesEntryBO);
		
		List<DebitNotesEntryDetailsBO> debitNotesEntryDetailsBOByList = (List<DebitNotesEntryDetailsBO>)requestMap.get("journalEntryDetailsBOByList");
		List<DebitNotesEntryDetailsBO> debitNotesEntryDetailsBOToList = (List<DebitNotesEntryDetailsBO>)requestMap.get("journalEntryDetailsBOToList");
		
		Double totalInterestValue = new Double(0);
		// Only To lines on the INCOME_TYPE_SUB_HEAD_BILL_INTEREST_AMOUNT sub-ledger are summed: To
		// lines of 40.0 and 10.0 there plus 200.0 elsewhere give 50.0. The To list must be present
		// in requestMap for this loop.
		for(DebitNotesEntryDetailsBO debitNotesEntryDetailsBO : debitNotesEntryDetailsBOToList){
			if(debitNotesEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId().equals(AccountLedgerHeadConstants.INCOME_TYPE_SUB_HEAD_BILL_INTEREST_AMOUNT)){
				totalInterestValue = totalInterestValue + debitNotesEntryDetailsBO.getAmount();
			}
		}
		// The header carries this interest total into updateBalanceSheetForDebitNotesEntry along
		// with both line lists.
		societyDebitNotesEntryBO.setInterestEntryAmount(totalInterestValue);
		accountServiceAPI.updateBalanceSheetForDebitNotesEntry(societyDebitNotesEntryBO, debitNotesEntryDetailsBOByList, debitNotesEntryDetailsBOToList);
	}
	
	
	/**
	 * Debit note grid, same six-cell JSON rows as the receipt grid, using the note date and debit
	 * note id.
	 */
	@Transactional(readOnly = true)
	public void getSocietyDebitNotesEntryGrid(Long societyId, Map<String,String[]> requestParameterMap, Map<String,Object> requestMap) {
		SimpleDateFormat dateFormater = new SimpleDateFormat("dd/MM/yyyy");

		// 0 -- empty
		// 1 -- sequenceNumber
		// 2 -- narration
		// 3 -- amount
		// 4 -- date
		// 5 -- DT_RowId

		List<SocietyDebitNotesEntryBO> societyDebitNotesEntryList = accountServiceAPI.getDebitNotesEntryBOList(societyId);

		JSONObject jsonObject = new JSONObject();
		JSONArray jsonUserReturnList = new JSONArray();

		for (SocietyDebitNotesEntryBO societyDebitNotesEntryBO : societyDebitNotesEntryList) {
			JSONObject rowIDJson = null;
			JSONArray tmpJsonArayList = new JSONArray();
			
			tmpJsonArayList.add("");
			tmpJsonArayList.add(societyDebitNotesEntryBO.getSequenceNumber());
			tmpJsonArayList.add(societyDebitNotesEntryBO.getNarration());
			tmpJsonArayList.add(societyDebitNotesEntryBO.getAmount());
			tmpJsonArayList.add(dateFormater.format(societyDebitNotesEntryBO.getDebitNotesEntryDate()));
			rowIDJson = new JSONObject();
			rowIDJson.put("DT_RowId", societyDebitNotesEntryBO.getDebitNotesEntryId());
			tmpJsonArayList.add(rowIDJson);
			
			jsonUserReturnList.add(tmpJsonArayList);
		}
		jsonObject.put("data", jsonUserReturnList);

		requestMap.put("jsonObj", jsonObject.toString());
	}
	
	/**
	 * Prefix lookup of ledger entries for one voucher type and line side. name_startsWith holds
	 * the typed text, and journalEntityType and journalEntryDetailsType must parse as integers.
	 * The service writes its result into requestMap.
	 */
	@Transactional(readOnly = true)
	public void getLedgerMasterFieldByFieldNameForJournalEntityType(Long societyId, Map<String,String[]> requestParameterMap, Map<String,Object> requestMap) {
		String fieldName = requestParameterMap.get("name_startsWith")[0];
		Integer journalEntityType = Integer.parseInt(requestParameterMap.get("journalEntityType")[0]);
		Integer journalEntryDetailsType = Integer.parseInt(requestParameterMap.get("journalEntryDetailsType")[0]);
		
		accountServiceAPI.getLedgerMasterFieldByFieldNameForJournalEntityType(societyId, journalEntityType, journalEntryDetailsType, fieldName, requestMap);
		
	}
	
	/**
	 * Prepares an unsaved ledger head for the add form, deriving its account type from the
	 * accountDimentionTypeId parameter.
	 */
	@Transactional(readOnly = true)
	public void addLedgerHeadDetailsPage(Map<String,String[]> requestParameterMap, Map<String,Object> requestMap) {
		Integer accountDimentionTypeId  = Integer.parseInt(requestParameterMap.get("accountDimentionTypeId")[0]);
		Integer accountTypeId = null;
		
		// Assets and liability dimensions map to CAPITAL_ACCOUNT; income and expense map to
		// P_AND_L_ACCOUNT; duties-taxes maps to DUTIES_TAXES_ACCOUNT. Any other dimension id
		// leaves the head's account type null.
		if(accountDimentionTypeId.equals(AccountDimentionType.ASSETS) || accountDimentionTypeId.equals(AccountDimentionType.LIABILITY)){
			accountTypeId = AccountType.CAPITAL_ACCOUNT;
		}else if(accountDimentionTypeId.equals(AccountDimentionType.INCOME) || accountDimentionTypeId.equals(AccountDimentionType.EXPENSE)){
			accountTypeId = AccountType.P_AND_L_ACCOUNT;
		}else if(accountDimentionTypeId.equals(AccountDimentionType.DUTIES_TAXES)){
			accountTypeId = AccountType.DUTIES_TAXES_ACCOUNT;
		}
		
		// Defaults for the new head: automatic capture off and system-defined on, with no
		// income-tax, mailing-address or statutory details. It is only placed in requestMap, not
		// saved.
		AccountLedgerTypeHeadBO accountLedgerHeadBO = new AccountLedgerTypeHeadBO();
		accountLedgerHeadBO.setAccountTypeId(accountTypeId);
		accountLedgerHeadBO.setAccountDimentionTypeId(accountDimentionTypeId);
		accountLedgerHeadBO.setCaptureDataAutomatic(false);
		accountLedgerHeadBO.setIsSystemDefined(true);
		accountLedgerHeadBO.setHasIncomeTaxDetails(false);
		accountLedgerHeadBO.setHasMailingAddress(false);
		accountLedgerHeadBO.setHasStatutoryDetails(false);
		
		requestMap.put("accountLedgerHeadBO", accountLedgerHeadBO);
	}
	
	/**
	 * Loads the head named by accountLedgerHeadId for the edit form; the parameter must parse as a
	 * long.
	 */
	@Transactional(readOnly = true)
	public void editLedgerHeadDetailsPage(Map<String,String[]> requestParameterMap, Map<String,Object> requestMap) {
		Long accountLedgerHeadId  = Long.parseLong(requestParameterMap.get("accountLedgerHeadId")[0]);
		
		AccountLedgerTypeHeadBO accountLedgerHeadBO = accountServiceAPI.getAccountLedgerTypeHeadBO(accountLedgerHeadId);
		
		requestMap.put("accountLedgerHeadBO", accountLedgerHeadBO);
	}
	
	/**
	 * A non-empty accountLedgerTypeHeadId loads the existing head, whose account type, dimension,
	 * system-defined and automatic-capture values are then left as stored. Otherwise a new head
	 * takes those four values from the request.
	 */
	@Transactional
	public void saveLedgerHeadDetailsPage(Map<String,String[]> requestParameterMap, Map<String,Object> requestMap) {
		
		AccountLedgerTypeHeadBO accountLedgerHeadBO = null;
		if(requestParameterMap.get("accountLedgerTypeHeadId") != null && !requestParameterMap.get("accountLedgerTypeHeadId")[0].equals("")){
			Long accountLedgerTypeHeadId = Long.parseLong(requestParameterMap.get("accountLedgerTypeHeadId")[0]);
			accountLedgerHeadBO = accountServiceAPI.getAccountLedgerTypeHeadBO(accountLedgerTypeHeadId);
		}else{
			accountLedgerHeadBO = new AccountLedgerTypeHeadBO();
			
			Integer accountTypeId = Integer.parseInt(requestParameterMap.get("accountTypeId")[0]);
			accountLedgerHeadBO.setAccountTypeId(accountTypeId);
			
			Integer accountDimentionTypeId = Integer.parseInt(requestParameterMap.get("accountDimentionTypeId")[0]);
			accountLedgerHeadBO.setAccountDimentionTypeId(accountDimentionTypeId);
			
			// Boolean.parseBoolean returns true only for the text true in any letter case. Any
			// other value, including an empty one, gives false.
			Boolean isSystemDefined = Boolean.parseBoolean(requestParameterMap.get("isSystemDefined")[0]);
			accountLedgerHeadBO.setIsSystemDefined(isSystemDefined);
			
			Boolean captureDataAutomatic = Boolean.parseBoolean(requestParameterMap.get("captureDataAutomatic")[0]);
			accountLedgerHeadBO.setCaptureDataAutomatic(captureDataAutomatic);
		}
		
		// The title and the three detail flags are applied on both paths, so an edit can change
		// only these fields.
		String ledgerHeadTitle = requestParameterMap.get("ledgerHeadTitle")[0];
		
		accountLedgerHeadBO.setLedgerHeadTitle(ledgerHeadTitle);
		
		Boolean hasMailingAddress = Boolean.parseBoolean(requestParameterMap.get("hasMailingAddress")[0]);
		accountLedgerHeadBO.setHasMailingAddress(hasMailingAddress);
		
		Boolean hasIncomeTaxDetails = Boolean.parseBoolean(requestParameterMap.get("hasIncomeTaxDetails")[0]);
		accountLedgerHeadBO.setHasIncomeTaxDetails(hasIncomeTaxDetails);
		
		Boolean hasStatutoryDetails = Boolean.parseBoolean(requestParameterMap.get("hasStatutoryDetails")[0]);
		accountLedgerHeadBO.setHasStatutoryDetails(hasStatutoryDetails);
		
		// One save call covers both paths, inserting a new head or storing changes to the loaded
		// one.
		accountServiceAPI.saveAccountLedgerTypeHeadBO(accountLedgerHeadBO);
	}
	
	/**
	 * societyAssetsId carries the sub-ledger id and assetsLookupId the ledger head id. The service
	 * fills requestMap for the sub-ledger edit form.
	 */
	@Transactional
	public void editSubledgerDetailsPage(Long societyId, 
			Map<String,String[]> requestParameterMap, Map<String,Object> requestMap) {
		
		Long accountSubLedgerTypeId  = Long.parseLong(requestParameterMap.get("societyAssetsId")[0]);
		Long accountLedgerHeadId = Long.parseLong(requestParameterMap.get("assetsLookupId")[0]);
		
		accountServiceAPI.editSocietySubLedgerPage(accountSubLedgerTypeId, societyId, accountLedgerHeadId, requestMap);
	}
	
	/**
	 * Deletes a sub-ledger only when it has no ledger entries, and reports the outcome as JSON
	 * under jsonObj.
	 */
	@Transactional
	public void deleteSocietySubLedgerDetails(Long societyId, 
			Map<String,String[]> requestParameterMap, Map<String,Object> requestMap) {
		Long accountDimentionSubTypeId  = Long.parseLong(requestParameterMap.get("societyAssetsId")[0]);
		
		// The count comes back through requestMap as accountSubIdCountLedgerEntryMap, keyed by
		// sub-ledger id. The map must contain this id, since a null count fails when compared with
		// 0.
		accountServiceAPI.getAccountDimentsionSubTypeLedgerEntryCount(societyId, accountDimentionSubTypeId, requestMap);
		Map<Long, Long> accountSubIdCountLedgerEntryMap = (Map<Long, Long>)requestMap.get("accountSubIdCountLedgerEntryMap");
		Long countOfLedgerEntry = accountSubIdCountLedgerEntryMap.get(accountDimentionSubTypeId);
		JSONObject returnObject = new JSONObject();
		// A count of 3 returns {"success":false} and nothing is deleted. A count of 0 deletes the
		// sub-ledger and returns {"success":true}.
		if(countOfLedgerEntry > 0){
			returnObject.put("success", false);
		}else{
			accountServiceAPI.deleteAccountDimentionSubType(societyId, accountDimentionSubTypeId);	
			returnObject.put("success", true);
		}
		requestMap.put("jsonObj", returnObject);
	}
	
	/**
	 * Closes a sub-ledger. If it sits under the society-property member head, the linked
	 * property's status is also set to 3. The JSON reply reports success on every normal return;
	 * failures surface as exceptions.
	 */
	@Transactional
	public void closeSocietySubLedgerAccount(Long societyId, 
			Map<String,String[]> requestParameterMap, Map<String,Object> requestMap) {
		Long accountDimentionSubTypeId  = Long.parseLong(requestParameterMap.get("societyAssetsId")[0]);
		
		// closeAccountDimentionSubType leaves the closed sub-ledger in requestMap as
		// accountLedgerSubTypeBO, which the head check below reads.
		accountServiceAPI.closeAccountDimentionSubType(societyId, accountDimentionSubTypeId, requestMap);
		AccountLedgerSubTypeBO accountLedgerSubTypeBO = (AccountLedgerSubTypeBO)requestMap.get("accountLedgerSubTypeBO");
		if(accountLedgerSubTypeBO.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId().equals(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_PROPERTY)){
			// getSocietyPropertyBO is given the sub-ledger id and leaves the matching property
			// under propertyBO.
			societyServiceAPI.getSocietyPropertyBO(accountLedgerSubTypeBO.getAccountLedgerSubTypeId(), requestMap);
			SocietyPropertyBO propertyBO = (SocietyPropertyBO)requestMap.get("propertyBO");
			societyServiceAPI.updateSocietyBuildingLevelPropertyBOStatus(propertyBO.getSocietyPropertyId(),3);
		}
		
		JSONObject returnObject = new JSONObject();
		returnObject.put("success", true);
		requestMap.put("jsonObj", returnObject);
	}

	/**
	 * Sundry-debtor balances for one ledger head. The service takes a list of heads, so the single
	 * id is wrapped in a one-element list.
	 */
	@Transactional
	public void getBalanceSheetMemberSundryDebitor(Long societyId, 
			Map<String,String[]> requestParameterMap, Map<String,Object> requestMap) {
		Long accountLedgerHeadId  = Long.parseLong(requestParameterMap.get("accountLedgerHeadId")[0]);
		
		List<Long> accountLedgerHeadConstantList = new ArrayList<Long>();
		accountLedgerHeadConstantList.add(accountLedgerHeadId);
		
		accountServiceAPI.getBalanceSheetMemberSundryDebitor(societyId, accountLedgerHeadConstantList, requestMap);
		
		// For the society-property head, the member balances the service put in memberSundryMap
		// are matched to their properties.
		if(accountLedgerHeadId.equals(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_PROPERTY)){
			
			Map<Long, LedgerOpeningClosingAmountBO> memberSundryMap = (Map<Long, LedgerOpeningClosingAmountBO>)requestMap.get("memberSundryMap");
			Map<Long,SocietyPropertyBO> memberSubAccountPropertyBOMap = new HashMap<Long,SocietyPropertyBO>();

			// The map's keys are sub-ledger ids, and the result map uses each property's
			// sub-ledger id as key, so both maps share keys. For example, keys 5 and 9 become 5 →
			// property of sub-ledger 5 and 9 → property of sub-ledger 9.
			Set<Long> memberDimentionSubTypeIdSet = memberSundryMap.keySet();
			List<SocietyPropertyBO> societyPropertyBOList = societyServiceAPI.getSocietyPropertyBOFromAccountSubDimentionIdSet(memberDimentionSubTypeIdSet);
			for(SocietyPropertyBO societyPropertyBO : societyPropertyBOList){
				memberSubAccountPropertyBOMap.put(societyPropertyBO.getPropertySubAccountLedgerBO().getAccountLedgerSubTypeId(), societyPropertyBO);
			}
			requestMap.put("memberSubAccountPropertyBOMap", memberSubAccountPropertyBOMap);
		}
		// accountLedgerHeadId and the ASSETS flag are set for every head. The creditor method
		// below differs only in its service call and the LIABILITY flag.
		requestMap.put("accountLedgerHeadId", accountLedgerHeadId);
		requestMap.put("sundryAssetsOrLiabilityType", AccountDimentionType.ASSETS);
	}
	
	
	/**
	 * Creditor counterpart of getBalanceSheetMemberSundryDebitor, with the same property matching
	 * for the society-property head.
	 */
	@Transactional
	public void getBalanceSheetMemberSundryCreditor(Long societyId, 
			Map<String,String[]> requestParameterMap, Map<String,Object> requestMap) {
		Long accountLedgerHeadId  = Long.parseLong(requestParameterMap.get("accountLedgerHeadId")[0]);
		
		List<Long> accountLedgerHeadConstantList = new ArrayList<Long>();
		accountLedgerHeadConstantList.add(accountLedgerHeadId);
		
		accountServiceAPI.getBalanceSheetMemberSundryCreditor(societyId, accountLedgerHeadConstantList, requestMap);
		
		if(accountLedgerHeadId.equals(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_PROPERTY)){
			
			Map<Long, LedgerOpeningClosingAmountBO> memberSundryMap = (Map<Long, LedgerOpeningClosingAmountBO>)requestMap.get("memberSundryMap");
			Map<Long,SocietyPropertyBO> memberSubAccountPropertyBOMap = new HashMap<Long,SocietyPropertyBO>();

			Set<Long> memberDimentionSubTypeIdSet = memberSundryMap.keySet();
			List<SocietyPropertyBO> societyPropertyBOList = societyServiceAPI.getSocietyPropertyBOFromAccountSubDimentionIdSet(memberDimentionSubTypeIdSet);
			for(SocietyPropertyBO societyPropertyBO : societyPropertyBOList){
				memberSubAccountPropertyBOMap.put(societyPropertyBO.getPropertySubAccountLedgerBO().getAccountLedgerSubTypeId(), societyPropertyBO);
			}
			requestMap.put("memberSubAccountPropertyBOMap", memberSubAccountPropertyBOMap);
		}
		requestMap.put("accountLedgerHeadId", accountLedgerHeadId);
		requestMap.put("sundryAssetsOrLiabilityType", AccountDimentionType.LIABILITY);
	}
	
	/**
	 * The service fills requestMap with duty and tax asset details; this method adds the ASSETS
	 * flag under dutyTaxAssetsOrLiabilityType. The liability method below sets LIABILITY.
	 */
	@Transactional
	public void getBalanceSheetDutyAndTaxAssetsDetails(Long societyId, 
			Map<String,String[]> requestParameterMap, Map<String,Object> requestMap) {
		
		accountServiceAPI.getBalanceSheetDutyAndTaxAssetsDetails(societyId, requestMap);
		
		requestMap.put("dutyTaxAssetsOrLiabilityType", AccountDimentionType.ASSETS);
	}
	
	@Transactional
	public void getBalanceSheetDutyAndTaxLiabilityDetails(Long societyId, 
			Map<String,String[]> requestParameterMap, Map<String,Object> requestMap) {
		
		accountServiceAPI.getBalanceSheetDutyAndTaxLiabilityDetails(societyId, requestMap);
		
		requestMap.put("dutyTaxAssetsOrLiabilityType", AccountDimentionType.LIABILITY);
	}
	
	/**
	 * Prepares an online payment for one property. It reaches the society through building level
	 * and building, computes dues via getPropertyPrincipalInterestDueAmount, and collects blocking
	 * problems in errorMessage, which is an empty string when none apply.
	 */
	@Transactional
	public void getPropertyNetBankingDueAmountDetails(Long propertyID,Map<String,Object> requestMap){
		Date toDayDate = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		SocietyPropertyBO societyPropertyBO = societyServiceAPI.getSocietyPropertyBO(propertyID);
		// Dues are computed against the property's own sub-ledger id. The call also puts bank
		// name, next cheque number and latest bill ids into requestMap.
		getPropertyPrincipalInterestDueAmount(societyPropertyBO.getSocietyBuildingLevelBO().getSocietyBuildingBO().getSocietyBO().getSocietyId(), societyPropertyBO.getPropertySubAccountLedgerBO().getAccountLedgerSubTypeId(), requestMap);
		
		StringBuffer errorMessage = new StringBuffer();
		
		requestMap.put("societyId", societyPropertyBO.getSocietyBuildingLevelBO().getSocietyBuildingBO().getSocietyBO().getSocietyId());
		// Without the ledger from getPayULedgerBO there is no receiving ledger id, so a message is
		// added and incomeToSocietyAssetsBO is an empty string. Otherwise it is that ledger's id
		// as text.
		if(societyPropertyBO.getSocietyBuildingLevelBO().getSocietyBuildingBO().getSocietyBO().getPayULedgerBO() == null){
			errorMessage.append("PayU Merchant Bank is not Yet Configured");
			requestMap.put("incomeToSocietyAssetsBO", "");
		}else{
			requestMap.put("incomeToSocietyAssetsBO", societyPropertyBO.getSocietyBuildingLevelBO().getSocietyBuildingBO().getSocietyBO().getPayULedgerBO().getAccountLedgerSubTypeId().toString());
		}
		
		// Payment date is today only while the society's current fiscal year equals the fiscal
		// year of today's date. Otherwise it is empty and a second message, preceded by a newline,
		// names the society's current year. With both problems errorMessage holds two lines.
		if(societyPropertyBO.getSocietyBuildingLevelBO().getSocietyBuildingBO().getSocietyBO().getCurrentAccountFiscalYear().equals(CommonUtilImpl.returnFiscalYear(toDayDate))){
			requestMap.put("paymentDate", dateFormat.format(new Date()));
		}else{
			errorMessage.append("\nPlease update soicety Fiscal Year "+CommonUtilImpl.getDisplayFormatFiscalYear(societyPropertyBO.getSocietyBuildingLevelBO().getSocietyBuildingBO().getSocietyBO().getCurrentAccountFiscalYear()));
			requestMap.put("paymentDate", "");
		}
		
		requestMap.put("errorMessage", errorMessage.toString());
	}
	
	/**
	 * Works out four outstanding amounts for a property sub-ledger in the society's current fiscal
	 * year: arrear, interest, supplementary, and supplementary interest. It also publishes the
	 * property id, bank name, next cheque number and latest bill ids.
	 */
	@Transactional
	public void getPropertyPrincipalInterestDueAmount(Long societyId, Long propertySubledgerId,Map<String,Object> requestMap){
		SocietyBO societyBO = societyServiceAPI.getSocietyBO(societyId);
		Integer fiscalYear = societyBO.getCurrentAccountFiscalYear();
		
		LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO = accountServiceAPI.getledgerOpeningClosingAmountBO(societyId, propertySubledgerId, fiscalYear);
		Double propertyOtherlDueAmt = new Double(0);
		Double propertySuppleInterestDueAmt = new Double(0);
		Double propertyArrearDueAmt = new Double(0);
		Double propertyInterestDueAmt = new Double(0);
		// With no opening/closing record for that year, all four dues stay 0.0.
		if(ledgerOpeningClosingAmountBO != null){
			// Each side of each component is the opening plus the closing balance. The due is
			// debit minus credit when debit is larger, otherwise 0, so overpayment never shows as
			// a negative due. Example: arrear debits 1000 + 500 against credits 0 + 1200 give 1500
			// − 1200 = 300; credits of 1600 would give 0.
			Double curerntSupplementaryDebitAmount = ledgerOpeningClosingAmountBO.getOpeningSupplementaryDebitBalance()+ledgerOpeningClosingAmountBO.getClosingSupplementaryDebitBalance();
			Double curerntSupplementaryCreditAmount = ledgerOpeningClosingAmountBO.getOpeningSupplementaryCreditBalance()+ledgerOpeningClosingAmountBO.getClosingSupplementaryCreditBalance();
			Double currentSupplementaryIntDebitAmount = ledgerOpeningClosingAmountBO.getOpeningSupplementaryInterestDebitBalance()+ledgerOpeningClosingAmountBO.getClosingSupplementaryInterestDebitBalance();
			Double currentSupplementaryIntCreditAmount = ledgerOpeningClosingAmountBO.getOpeningSupplementaryInterestCreditBalance()+ledgerOpeningClosingAmountBO.getClosingSupplementaryInterestCreditBalance();
			
			Double currentArrearDebitAmount = ledgerOpeningClosingAmountBO.getOpeningArrearDebitBalance()+ledgerOpeningClosingAmountBO.getClosingArrearDebitBalance();
			Double currentArrearCreditAmount = ledgerOpeningClosingAmountBO.getOpeningArrearCreditBalance()+ledgerOpeningClosingAmountBO.getClosingArrearCreditBalance();
			Double currentInterestDebitAmount = ledgerOpeningClosingAmountBO.getOpeningInterestDebitBalance()+ledgerOpeningClosingAmountBO.getClosingInterestDebitBalance();
			Double currentInterestCreditAmount = ledgerOpeningClosingAmountBO.getOpeningInterestCreditBalance()+ledgerOpeningClosingAmountBO.getClosingInterestCreditBalance();
			
			if(currentArrearDebitAmount > currentArrearCreditAmount){
				propertyArrearDueAmt = currentArrearDebitAmount - currentArrearCreditAmount;
			}
			if(currentInterestDebitAmount > currentInterestCreditAmount){
				propertyInterestDueAmt = currentInterestDebitAmount - currentInterestCreditAmount;
			}
			if(curerntSupplementaryDebitAmount > curerntSupplementaryCreditAmount){
				propertyOtherlDueAmt = curerntSupplementaryDebitAmount - curerntSupplementaryCreditAmount;
			}
			if(currentSupplementaryIntDebitAmount > currentSupplementaryIntCreditAmount){
				propertySuppleInterestDueAmt = currentSupplementaryIntDebitAmount - currentSupplementaryIntCreditAmount;
			}
		}
		
		// propertySubledgerId finds the property, which the service leaves under propertyBO. Its
		// society property id then selects the latest bill of each type.
		societyServiceAPI.getSocietyPropertyBO(propertySubledgerId, requestMap);
		SocietyPropertyBO propertyBO = (SocietyPropertyBO)requestMap.get("propertyBO");
		
		// 1 -- maintenance bill, 2 -- supplementary bill
		PropertyBillBO latestPropertyBillBO = billServiceAPI.getLatestPropertyBillBO(propertyBO.getSocietyPropertyId(), 1);
		PropertyBillBO latestPropertySupplementaryBillBO = billServiceAPI.getLatestPropertyBillBO(propertyBO.getSocietyPropertyId(), 2);
		
		requestMap.put("propertyOtherDueAmt", propertyOtherlDueAmt);
		requestMap.put("propertySuppleInterestDueAmt", propertySuppleInterestDueAmt);
		// The arrear due is published under propertyPrincipalDueAmt and the supplementary due
		// under propertyOtherDueAmt.
		requestMap.put("propertyPrincipalDueAmt", propertyArrearDueAmt);
		requestMap.put("propertyInterestDueAmt", propertyInterestDueAmt);
		requestMap.put("propertyId", propertyBO.getSocietyPropertyId());
		// A null bank name becomes an empty string, so memberBankName is set on both branches.
		if(propertyBO.getPropertySubAccountLedgerBO().getMemberBankName() != null){
			requestMap.put("memberBankName", propertyBO.getPropertySubAccountLedgerBO().getMemberBankName());
		}else{
			requestMap.put("memberBankName", "");
		}
		// The next cheque number is the last one plus one, offered only when the stored value is
		// non-empty and all digits. "000123" gives "124", dropping leading zeros, while "12A" or
		// an empty value gives an empty string. A digit string beyond int range makes parseInt
		// throw.
		if(StringUtils.isNotEmpty(propertyBO.getPropertySubAccountLedgerBO().getLastChequeNumber()) && StringUtils.isNumeric(propertyBO.getPropertySubAccountLedgerBO().getLastChequeNumber())){
			requestMap.put("memberChequeNumber", (Integer.parseInt(propertyBO.getPropertySubAccountLedgerBO().getLastChequeNumber())+1)+"");
		}else{
			requestMap.put("memberChequeNumber", "");
		}
		
		// Bill ids are put as null when no bill of that type exists, so both keys are present
		// either way.
		if(latestPropertyBillBO != null){
			requestMap.put("latestPropertyBillId", latestPropertyBillBO.getPropertybillId());
		}else{
			requestMap.put("latestPropertyBillId", null);
		}
		
		if(latestPropertySupplementaryBillBO != null){
			requestMap.put("latestPropertySupplBillId", latestPropertySupplementaryBillBO.getPropertybillId());
		}else{
			requestMap.put("latestPropertySupplBillId", null);
		}
	}
	
	@Transactional(readOnly = true)
	public void manageAccountSettingPage(Long societyId, Map<String,Object> requestMap){
		
	}
	
	/**
	 * Loads the society under societyBO for the current-year settings page.
	 */
	@Transactional(readOnly = true)
	public void getAccountSettingCurrentYearPage(Long societyId, Map<String,Object> requestMap){
		SocietyBO societyBO  = societyServiceAPI.getSocietyBO(societyId);
		requestMap.put("societyBO",societyBO);
	}
	
	/**
	 * Sets the society's current accounting fiscal year from the currentFiscalYear parameter,
	 * which must parse as an integer.
	 */
	@Transactional
	public void updateAccountSettingSocietyCurrentPeriod(Long societyId, 
			Map<String,String[]> requestParameterMap, Map<String,Object> requestMap){
		Integer currentFiscalYear  = Integer.parseInt(requestParameterMap.get("currentFiscalYear")[0]);
		accountServiceAPI.updateAccountSettingSocietyCurrentPeriod(societyId, currentFiscalYear);
	}
	
	/**
	 * Loads the society under societyBO for the carry-forward settings page.
	 */
	@Transactional(readOnly = true)
	public void getAccountSettingCarryForwardPage(Long societyId, Map<String,Object> requestMap){
		SocietyBO societyBO  = societyServiceAPI.getSocietyBO(societyId);
		requestMap.put("societyBO",societyBO);
	}
	
	/**
	 * Starts the carry-forward from fromFiscalYear for this society only. The service takes a list
	 * of society ids, so this one is wrapped in a one-element list.
	 */
	@Transactional
	public void doSocietyAccountCarryForwad(Long societyId, 
			Map<String,String[]> requestParameterMap, Map<String,Object> requestMap){
		Integer fromFiscalYear = Integer.parseInt(requestParameterMap.get("fromFiscalYear")[0]);
		List<Long> societyIdList = new ArrayList<Long>();
		societyIdList.add(societyId);
		accountServiceAPI.startBalanceSheetCarryForwardToNextYear(societyIdList, fromFiscalYear);
	}
	
	/**
	 * Lists the current sequence values of ten numbering modules for the society's current fiscal
	 * year, each with a display label, in a fixed order.
	 */
	@Transactional(readOnly = true)
	public void getAccountSettingCurrentSequence(Long societyId, Map<String,Object> requestMap){
		SocietyBO societyBO  = societyServiceAPI.getSocietyBO(societyId);
		Integer fiscalYear = societyBO.getCurrentAccountFiscalYear();
		List<Integer> sequenceModuleIdList  = new ArrayList<Integer>();
		// Linked maps keep insertion order, so the modules come out in the order they are added
		// below rather than by id.
		Map<Integer,SocietyModuleSequenceBO>  sequenceModuleIdBOMap  = new LinkedHashMap<Integer,SocietyModuleSequenceBO>();
		Map<Integer,String>  sequenceModuleIdNameMap  = new LinkedHashMap<Integer,String>();
		
		sequenceModuleIdList.add(SequenceConstant.BILL_NUMBER_MODULE);
		sequenceModuleIdNameMap.put(SequenceConstant.BILL_NUMBER_MODULE, "Maintainance Bill");
		sequenceModuleIdList.add(SequenceConstant.BILL_PAYMENT_MODULE);
		sequenceModuleIdNameMap.put(SequenceConstant.BILL_PAYMENT_MODULE, "Maintainance Bill Receipt");
		sequenceModuleIdList.add(SequenceConstant.SUPPLEMENTARY_BILL_NUMBER_MODULE);
		sequenceModuleIdNameMap.put(SequenceConstant.SUPPLEMENTARY_BILL_NUMBER_MODULE, "Supplementary Bill");
		sequenceModuleIdList.add(SequenceConstant.SUPPLEMENTARY_BILL_RECEIPT_MODULE);
		sequenceModuleIdNameMap.put(SequenceConstant.SUPPLEMENTARY_BILL_RECEIPT_MODULE, "Supplementary Bill Receipt");
		sequenceModuleIdList.add(SequenceConstant.EXPENCE_VOUCHER_MODULE);
		sequenceModuleIdNameMap.put(SequenceConstant.EXPENCE_VOUCHER_MODULE, "Payment");
		sequenceModuleIdList.add(SequenceConstant.INCOME_VOUCHER_MODULE);
		sequenceModuleIdNameMap.put(SequenceConstant.INCOME_VOUCHER_MODULE, "Receipt");
		sequenceModuleIdList.add(SequenceConstant.JOURNAL_ENTRY_VOUCHER_MODULE);
		sequenceModuleIdNameMap.put(SequenceConstant.JOURNAL_ENTRY_VOUCHER_MODULE, "Journal Entry");
		sequenceModuleIdList.add(SequenceConstant.CONTRA_VOUCHER_MODULE);
		sequenceModuleIdNameMap.put(SequenceConstant.CONTRA_VOUCHER_MODULE, "Contra Entry");
		sequenceModuleIdList.add(SequenceConstant.CREDIT_NOTES_ENTRY_VOUCHER_MODULE);
		sequenceModuleIdNameMap.put(SequenceConstant.CREDIT_NOTES_ENTRY_VOUCHER_MODULE, "Credit Notes");
		sequenceModuleIdList.add(SequenceConstant.DEBIT_NOTES_ENTRY_VOUCHER_MODULE);
		sequenceModuleIdNameMap.put(SequenceConstant.DEBIT_NOTES_ENTRY_VOUCHER_MODULE, "Debit Notes");
		
		
		// One call fetches the stored sequences for all ten modules at once; the loop below
		// handles modules missing from the result.
		List<SocietyModuleSequenceBO> currentSequenceModuleBOList = commonServiceAPI.getCurrentSequence(societyId,sequenceModuleIdList, fiscalYear);
		// For each module in list order, the first fetched sequence with that module id is kept. A
		// module with none is still added with a null value, so sequenceModuleIdBOMap holds all
		// ten keys and unset modules can be told apart. Ten modules against ten rows means at most
		// a hundred comparisons.
		for(Integer sequnceConstant : sequenceModuleIdList){
			boolean isSequenceFound = false;
			for(SocietyModuleSequenceBO societyModuleSequenceBO : currentSequenceModuleBOList){
				if(societyModuleSequenceBO.getModuleTypeId().equals(sequnceConstant)){
					sequenceModuleIdBOMap.put(societyModuleSequenceBO.getModuleTypeId(), societyModuleSequenceBO);
					isSequenceFound = true;
					break;
				}
			}
			if(!isSequenceFound){
				sequenceModuleIdBOMap.put(sequnceConstant, null);
			}
		}
		
		requestMap.put("sequenceModuleIdList", sequenceModuleIdList);
		requestMap.put("sequenceModuleIdBOMap", sequenceModuleIdBOMap);
		requestMap.put("sequenceModuleIdNameMap", sequenceModuleIdNameMap);
		
	}
	
	/**
	 * Writes new sequence values posted as SequenceModule_ followed by the module id, for the
	 * society's current fiscal year. The module list must match the one in
	 * getAccountSettingCurrentSequence for a module to be both shown and saved.
	 */
	@Transactional
	public void updateAccountSettingModuleSequence(Long societyId, 
			Map<String,String[]> requestParameterMap, Map<String,Object> requestMap){
		SocietyBO societyBO  = societyServiceAPI.getSocietyBO(societyId);
		Integer fiscalYear = societyBO.getCurrentAccountFiscalYear();
		List<Integer> sequenceModuleIdList  = new ArrayList<Integer>();
		
		sequenceModuleIdList.add(SequenceConstant.BILL_NUMBER_MODULE);
		sequenceModuleIdList.add(SequenceConstant.BILL_PAYMENT_MODULE);
		sequenceModuleIdList.add(SequenceConstant.SUPPLEMENTARY_BILL_NUMBER_MODULE);
		sequenceModuleIdList.add(SequenceConstant.SUPPLEMENTARY_BILL_RECEIPT_MODULE);
		sequenceModuleIdList.add(SequenceConstant.EXPENCE_VOUCHER_MODULE);
		sequenceModuleIdList.add(SequenceConstant.INCOME_VOUCHER_MODULE);
		sequenceModuleIdList.add(SequenceConstant.JOURNAL_ENTRY_VOUCHER_MODULE);
		sequenceModuleIdList.add(SequenceConstant.CONTRA_VOUCHER_MODULE);
		sequenceModuleIdList.add(SequenceConstant.CREDIT_NOTES_ENTRY_VOUCHER_MODULE);
		sequenceModuleIdList.add(SequenceConstant.DEBIT_NOTES_ENTRY_VOUCHER_MODULE);
		
		for(int i=0;i< sequenceModuleIdList.size();i++){
			int moduleTypeId  = sequenceModuleIdList.get(i);
			// A missing or blank field leaves that module's sequence unchanged. A value is trimmed
			// and must parse as a long: " 150 " sets the module to 150. A non-numeric value throws
			// NumberFormatException, a runtime exception, which rolls back any sequences already
			// set in this transaction.
			if(requestParameterMap.get("SequenceModule_"+moduleTypeId) != null)	{
				if(!requestParameterMap.get("SequenceModule_"+moduleTypeId)[0].trim().equals("")){
					Long sequenceNumber = Long.parseLong(requestParameterMap.get("SequenceModule_"+moduleTypeId)[0].trim());
					commonServiceAPI.setSequence(societyId, moduleTypeId, sequenceNumber, fiscalYear);
				}
			}
		}
	}
	
	/**
	 * Looks up the TDS rate details of a sub-ledger effective at a date and answers with a
	 * JSONObject under jsonObj.
	 */
	@Transactional(readOnly = true)
	public void getTdsPaymentTaxRateDetailsBO(Long societyId, 
			Map<String,String[]> requestParameterMap, Map<String,Object> requestMap) throws Exception{
		SimpleDateFormat dateFormater = new SimpleDateFormat("dd/MM/yyyy");

		Date tdsApplicableFromDate = null;
		
		// The date comes from tdsApplicableFromDate in dd/MM/yyyy form. When absent or empty, the
		// start of the society's current fiscal year is used. Unparsable text throws
		// ParseException out of the method.
		if(requestParameterMap.get("tdsApplicableFromDate") != null && !requestParameterMap.get("tdsApplicableFromDate")[0].equals("")){
			tdsApplicableFromDate = dateFormater.parse(requestParameterMap.get("tdsApplicableFromDate")[0]);
		}else{
			SocietyBO societyBO = societyServiceAPI.getSocietyBO(societyId);
			tdsApplicableFromDate = CommonUtilImpl.returnFiscalStartDate(societyBO.getCurrentAccountFiscalYear());
		}
		
		// accountLedgerSubTypeId is required and must parse as a long; there is no fallback for
		// it.
		Long accountLedgerSubTypeId = Long.parseLong(requestParameterMap.get("accountLedgerSubTypeId")[0]);
		TDSPaymentTaxRateDetailsBO tdsPaymentTaxRateDetailsBO = accountServiceAPI.getTdsPaymentTaxRateDetailsBO(tdsApplicableFromDate, accountLedgerSubTypeId);
		
		JSONObject returnObject = new JSONObject();
		
		// On a match the reply carries success true with tdsExcemptionLimit and tdsRate; with no
		// details found only success false is sent.
		if(tdsPaymentTaxRateDetailsBO != null){
			returnObject.put("success", true);
			returnObject.put("tdsExcemptionLimit", tdsPaymentTaxRateDetailsBO.getTdsExcemptionLimit());
			returnObject.put("tdsRate", tdsPaymentTaxRateDetailsBO.getTdsRate());
		}else{
			returnObject.put("success", false);
		}
		
		requestMap.put("jsonObj", returnObject);
	}
}
