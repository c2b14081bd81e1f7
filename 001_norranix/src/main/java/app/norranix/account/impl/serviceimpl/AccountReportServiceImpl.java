/*
 * Builds printable JasperReports documents for society accounting entries: receipts, payments,
 * contra, journal, credit notes and debit notes. Five of the six public methods follow the same
 * steps. They read the entry and its society into a parameter map, with labels looked up in a
 * message bundle for the current user's locale. They then compile a classpath template, fill it,
 * and put the filled print into the caller's requestMap under "jp" together with the entry id. The
 * journal, credit-note and debit-note methods share one template and get their rows from private
 * helpers that pair by-lines and to-lines side by side, while contra rows come only from the
 * to-lines. The payment method is the exception: it fills nothing and hands back a compiled
 * template under "jr".
 */
package app.norranix.account.impl.serviceimpl;

import app.norranix.account.api.service.AccountReportServiceAPI;
import app.norranix.account.bo.ContraEntryDetailsBO;
import app.norranix.account.bo.CreditNotesEntryDetailsBO;
import app.norranix.account.bo.DebitNotesEntryDetailsBO;
import app.norranix.account.bo.JournalEntryDetailsBO;
import app.norranix.account.bo.ReceiptEntryDetailsBO;
import app.norranix.account.bo.SocietyContraEntryBO;
import app.norranix.account.bo.SocietyCreditNotesEntryBO;
import app.norranix.account.bo.SocietyDebitNotesEntryBO;
import app.norranix.account.bo.SocietyJournalEntryBO;
import app.norranix.account.bo.SocietyReceiptEntryBO;
import app.norranix.common.constants.CommonConstant;
import app.norranix.common.threadLocal.UserThreadLocal;
import app.norranix.society.bo.SocietyBO;

import ar.com.fdvs.dj.core.DynamicJasperHelper;
import ar.com.fdvs.dj.core.layout.ClassicLayoutManager;
import ar.com.fdvs.dj.domain.DynamicReport;
import ar.com.fdvs.dj.domain.builders.DynamicReportBuilder;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Holds no fields, so one instance keeps no state between calls. Each method creates its own
 * SimpleDateFormat and DecimalFormat, which are not thread-safe, so no formatter is shared across
 * threads.
 */
public class AccountReportServiceImpl implements AccountReportServiceAPI {

	/**
	 * Prints a receipt from parameters only. The payer line joins the ledger titles of the
	 * to-details, and the filled print goes into requestMap under "jp" with the receipt entry id.
	 */
	public void receiptEntryReceipt(SocietyReceiptEntryBO receiptEntryBO,
			List<ReceiptEntryDetailsBO> journalEntryByDetailsList,
			List<ReceiptEntryDetailsBO> journalEntryToDetailsList,
			Map<String, Object> requestMap) throws Exception {
		// Prints a two-digit day and month and a four-digit year, separated by slashes.
		SimpleDateFormat simpleUIDateFormat = new SimpleDateFormat("dd/MM/yyyy");
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM-yyyy");
		// DecimalFormat takes its grouping size from the last group, which is three digits, and
		// shows at most two decimals with trailing zeros dropped. For example, 1234567.5 gives
		// "1,234,567.5", 1500 gives "1,500" and 12.346 rounds to "12.35".
		NumberFormat numberFormatter = new DecimalFormat("#,###,###.##");

		// The thread-local value is used as a language code. If the bundle has no such key,
		// ResourceBundle.getString throws MissingResourceException and no receipt is produced.
		Locale locale = new Locale(UserThreadLocal.getUserLocale());
		ResourceBundle rBundle = ResourceBundle.getBundle(CommonConstant.MESSAGE_RESOURCE_FILE_NAME, locale);
		Map parameters = new HashMap();
		// The entry must carry a society; a null SocietyBO fails here before any report work
		// starts.
		parameters.put("SocietyName", receiptEntryBO.getSocietyBO().getSocietyName());
		parameters.put("SocietyAddress", receiptEntryBO.getSocietyBO().getFormatedAddress());
		parameters.put("SocietyDetails", receiptEntryBO.getSocietyBO().getFormatedRegInfo());
		parameters.put("ReceiptNumberLable", rBundle.getString("collection.receipt.form.label.receiptNumber"));
		// String concatenation turns the sequence number into text. Unlike the toString() calls in
		// the other methods, it prints "null" instead of throwing when the number is null.
		parameters.put("ReceiptNumber", receiptEntryBO.getSequenceNumber()+"");
		parameters.put("ReceiptDateLabel", rBundle.getString("common.label.date"));
		parameters.put("ReceiptDate", simpleUIDateFormat.format(receiptEntryBO.getReceiptEntryDate()));
		// These labels are fixed English text, not bundle lookups, so they stay the same whatever
		// the user's locale is.
		parameters.put("ReceivedThanksLable", "Received with Thanks from");
		StringBuffer receiptFromName = new StringBuffer("");
		// Joins the to-side ledger titles with " & " between them. For example, titles "Cash" and
		// "Bank" give "Cash & Bank", one title stands alone, and an empty list leaves the name
		// blank.
		for (ReceiptEntryDetailsBO receiptEntryToDetails : journalEntryToDetailsList) {
			if(receiptFromName.length() >0){
				receiptFromName.append(" & ");
			}
			receiptFromName.append(receiptEntryToDetails.getAccountLedgerSubTypeBO().getLedgerTypeTitle());
		}
		parameters.put("LedgerName", receiptFromName.toString());
		parameters.put("NetPaymentAmountInWord", numberFormatter.format(receiptEntryBO.getAmount()));
		parameters.put("BeingAmtReceivedLable", "Being Amount Recd. Ag.");
		parameters.put("ChequeNumberLable", "Ch. No.");
		parameters.put("ChequeNumber", receiptEntryBO.getChequeDDNumber());
		parameters.put("RupeesLable", "Rs.");
		parameters.put("NetPaymentAmount", numberFormatter.format(receiptEntryBO.getAmount()));
		parameters.put("SignCommitePanelLable", "Hon. Secretary / Treasurer");
		parameters.put("BillNote", "Subject to realization of cheque(s).");

		DynamicReportBuilder drb = new DynamicReportBuilder();
		// The template file supplies the whole layout; no columns are added to the builder, so
		// DynamicJasper only wraps that template.
		drb.setTemplateFile("reportTemplate/receiptTemplate.jrxml", false, false, true, false);
		drb.setUseFullPageWidth(true);
		DynamicReport dr = drb.build();
		List list = new ArrayList();
		// A JREmptyDataSource made with no count yields one empty record. The detail band
		// therefore prints once, and every value on the page comes from the parameters map.
		JRDataSource ds = new JREmptyDataSource();
		JasperReport jr = DynamicJasperHelper.generateJasperReport(dr, new ClassicLayoutManager(), null);
		JasperPrint jp = JasperFillManager.fillReport(jr, parameters, ds);
		// Callers render the document from the "jp" entry; "receiptEntryId" lets them tie the
		// output back to the receipt.
		requestMap.put("jp", jp);
		requestMap.put("receiptEntryId", receiptEntryBO.getReceiptEntryId());
	}

	/**
	 * Only compiles the voucher template from the classpath root. No parameters are built and no
	 * fill happens, so the caller gets the report under "jr" rather than a print under "jp" and
	 * must fill it itself.
	 */
	public void paymentEntryReceipt(SocietyBO societyBO, List<Long> paymentEntryIds, Map<String, Object> requestMap)
			throws Exception {
		JasperReport jr = JasperCompileManager.compileReport(getClass().getResourceAsStream(
				"/reportTemplate/voucherTemplate.jrxml"));
		requestMap.put("jr", jr);
	}

	/**
	 * Builds a contra voucher. The header shows the first by-line ledger, and the detail rows list
	 * the to-lines with their amounts.
	 */
	public void contraEntryReceipt(SocietyContraEntryBO contraEntryBO, List<ContraEntryDetailsBO> journalEntryByDetailsList,
			List<ContraEntryDetailsBO> journalEntryToDetailsList, Map<String, Object> requestMap) throws Exception {
		SimpleDateFormat simpleUIDateFormat = new SimpleDateFormat("dd/MM/yyyy");
		DecimalFormat numberFormatter = new DecimalFormat("#,###,###.##");
		Locale locale = new Locale(UserThreadLocal.getUserLocale());
		ResourceBundle rBundle = ResourceBundle.getBundle(CommonConstant.MESSAGE_RESOURCE_FILE_NAME, locale);

		Map parameters = new HashMap();
		parameters.put("SocietyName", contraEntryBO.getSocietyBO().getSocietyName());
		parameters.put("SocietyAddress", contraEntryBO.getSocietyBO().getFormatedAddress());
		parameters.put("ReceiptNumberLabel", rBundle.getString("account.contra.form.label.contra.no"));
		parameters.put("ReceiptNumber", contraEntryBO.getSequenceNumber().toString());
		parameters.put("ByLable", "By Account");
		// Only the first by-detail is printed. An empty by-list makes get(0) throw
		// IndexOutOfBoundsException before anything is filled.
		ContraEntryDetailsBO journalEntryByDetailBO = journalEntryByDetailsList.get(0);
		parameters.put("ByFieldName", journalEntryByDetailBO.getAccountLedgerSubTypeBO().getLedgerTypeTitle());
		parameters.put("RupeesLable", rBundle.getString("account.journal.entry.form.page.lable.rupees"));
		parameters.put("ToLable", rBundle.getString("account.journal.entry.form.page.lable.to"));
		parameters.put("TotalLable", rBundle.getString("account.journal.entry.form.page.lable.total"));
		// The total is printed with toString(), not through numberFormatter, so it has no grouping
		// separators, unlike the per-row amounts.
		parameters.put("ToTotal", contraEntryBO.getAmount().toString());
		parameters.put("NarrationLable", rBundle.getString("account.journal.entry.form.page.lable.narration"));
		parameters.put("Narration", contraEntryBO.getNarration());
		parameters.put("DateLable", rBundle.getString("account.contra.form.label.contraDate"));
		parameters.put("ContraEntryDate", simpleUIDateFormat.format(contraEntryBO.getContraEntryDate()));

		// Compiled as it is: DynamicJasper would drop the template's detail band, where the rows print.
		JasperReport jr = JasperCompileManager.compileReport(getClass().getResourceAsStream(
				"/reportTemplate/contraEntryDetailsTemplate.jrxml"));

		// The rows come from the to-details alone; the by-list passed to the helper does not reach
		// the rows.
		JRDataSource ds = prepareDataSourceForContraEntryReceipt(journalEntryByDetailsList, journalEntryToDetailsList);
		JasperPrint jp = JasperFillManager.fillReport(jr, parameters, ds);
		requestMap.put("jp", jp);
		requestMap.put("contraId", contraEntryBO.getContraEntryId());
	}

	/**
	 * Makes one row per to-detail, with the ledger title in LeftFieldName and the formatted amount
	 * in LeftFieldValue. For example, to-lines Bank 5000 and Cash 250.5 give two rows:
	 * "Bank"/"5,000" and "Cash"/"250.5". An empty to-list yields an empty data source, so no
	 * detail rows print.
	 */
	private JRDataSource prepareDataSourceForContraEntryReceipt(List<ContraEntryDetailsBO> journalEntryByDetailsList,
			List<ContraEntryDetailsBO> journalEntryToDetailsList) {
		List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> tmpitem = null;
		NumberFormat numberFormatter = new DecimalFormat("#,###,###.##");
		for (int i = 0; i < journalEntryToDetailsList.size(); i++) {
			tmpitem = new HashMap<String, Object>();
			items.add(tmpitem);
			ContraEntryDetailsBO journalEntryToDetailBO = journalEntryToDetailsList.get(i);
			tmpitem.put("LeftFieldName", journalEntryToDetailBO.getAccountLedgerSubTypeBO().getLedgerTypeTitle());
			tmpitem.put("LeftFieldValue", numberFormatter.format(journalEntryToDetailBO.getAmount()));
		}
		// Each map is one detail row, and the template's fields read values by these exact keys.
		// Renaming a key blanks or breaks that column.
		return new JRBeanCollectionDataSource(items);
	}

	/**
	 * Builds a journal voucher with by-lines on the left and to-lines on the right. The header,
	 * totals and narration come from the entry itself.
	 */
	public void journalEntryReceipt(SocietyJournalEntryBO journalEntryBO,
			List<JournalEntryDetailsBO> journalEntryByDetailsList, List<JournalEntryDetailsBO> journalEntryToDetailsList,
			Map<String, Object> requestMap) throws Exception {
		SimpleDateFormat simpleUIDateFormat = new SimpleDateFormat("dd/MM/yyyy");
		DecimalFormat numberFormatter = new DecimalFormat("#,###,###.##");
		Locale locale = new Locale(UserThreadLocal.getUserLocale());
		ResourceBundle rBundle = ResourceBundle.getBundle(CommonConstant.MESSAGE_RESOURCE_FILE_NAME, locale);

		Map parameters = new HashMap();
		parameters.put("SocietyName", journalEntryBO.getSocietyBO().getSocietyName());
		parameters.put("SocietyAddress", journalEntryBO.getSocietyBO().getFormatedAddress());
		parameters.put("ReceiptNumberLabel", rBundle.getString("account.journal.entry.form.page.lable.receipt.number"));
		parameters.put("ReceiptNumber", journalEntryBO.getSequenceNumber().toString());
		parameters.put("ByLable", rBundle.getString("account.journal.entry.form.page.lable.by"));
		parameters.put("RupeesLable", rBundle.getString("account.journal.entry.form.page.lable.rupees"));
		parameters.put("ToLable", rBundle.getString("account.journal.entry.form.page.lable.to"));
		parameters.put("TotalLable", rBundle.getString("account.journal.entry.form.page.lable.total"));
		// Both totals show the entry's own amount; neither is summed from the detail lines, so the
		// printed totals do not depend on the rows.
		parameters.put("ByTotal", journalEntryBO.getAmount().toString());
		parameters.put("ToTotal", journalEntryBO.getAmount().toString());
		parameters.put("NarrationLable", rBundle.getString("account.journal.entry.form.page.lable.narration"));
		parameters.put("Narration", journalEntryBO.getNarration());
		parameters.put("DateLable", rBundle.getString("account.journal.entry.form.page.lable.JournalEntry.Date"));
		// The key "JournalEntryDate" must match the parameter name in the shared template, which
		// the credit-note and debit-note methods also fill.
		parameters.put("JournalEntryDate", simpleUIDateFormat.format(journalEntryBO.getJournalEntryDate()));

		// Compiled as it is: DynamicJasper would drop the template's detail band, where the rows print.
		JasperReport jr = JasperCompileManager.compileReport(getClass().getResourceAsStream(
				"/reportTemplate/SocietyJournalEntryDetailsTemplate.jrxml"));

		// Row count and pairing are decided in the helper, so the same index on each side lands on
		// the same printed line.
		JRDataSource ds = prepareDataSourceForJournalEntryReceipt(journalEntryByDetailsList, journalEntryToDetailsList);
		JasperPrint jp = JasperFillManager.fillReport(jr, parameters, ds);
		requestMap.put("jp", jp);
		requestMap.put("journalEntryId", journalEntryBO.getJournalEntryId());
	}

	/**
	 * Pairs the i-th by-line with the i-th to-line in one row. For example, by-lines [A 100, B 50]
	 * and to-lines [C 150] give two rows: A/100 beside C/150, then B/50 beside a blank right side.
	 */
	private JRDataSource prepareDataSourceForJournalEntryReceipt(List<JournalEntryDetailsBO> journalEntryByDetailsList,
			List<JournalEntryDetailsBO> journalEntryToDetailsList) {
		List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> tmpitem = null;
		NumberFormat numberFormatter = new DecimalFormat("#,###,###.##");
		// The loop runs until both lists are used up, so the row count is the larger of the two
		// sizes. If both lists are empty, no rows are made.
		for (int i = 0; i < journalEntryByDetailsList.size() || i < journalEntryToDetailsList.size(); i++) {
			tmpitem = new HashMap<String, Object>();
			items.add(tmpitem);

			if (i < journalEntryByDetailsList.size()) {
				JournalEntryDetailsBO journalEntryByDetailBO = journalEntryByDetailsList.get(i);
				tmpitem.put("LeftFieldName", journalEntryByDetailBO.getAccountLedgerSubTypeBO().getLedgerTypeTitle());
				tmpitem.put("LeftFieldValue", numberFormatter.format(journalEntryByDetailBO.getAmount()));
			} else {
				// The shorter side is padded with empty strings, so every row still has all four
				// keys and the missing cells print blank.
				tmpitem.put("LeftFieldName", "");
				tmpitem.put("LeftFieldValue", "");
			}
			if (i < journalEntryToDetailsList.size()) {
				JournalEntryDetailsBO journalEntryToDetailBO = journalEntryToDetailsList.get(i);
				tmpitem.put("RightFieldName", journalEntryToDetailBO.getAccountLedgerSubTypeBO().getLedgerTypeTitle());
				tmpitem.put("RightFieldValue", numberFormatter.format(journalEntryToDetailBO.getAmount()));
			} else {
				tmpitem.put("RightFieldName", "");
				tmpitem.put("RightFieldValue", "");
			}
		}
		return new JRBeanCollectionDataSource(items);
	}

	/**
	 * Same layout as the journal voucher, fed from a credit-note entry and its by-lines and
	 * to-lines.
	 */
	public void creditNotesEntryReceipt(SocietyCreditNotesEntryBO creditNotesEntryBO,
			List<CreditNotesEntryDetailsBO> creditNotesEntryByDetailsList, List<CreditNotesEntryDetailsBO> creditNotesEntryToDetailsList,
			Map<String, Object> requestMap) throws Exception {
		SimpleDateFormat simpleUIDateFormat = new SimpleDateFormat("dd/MM/yyyy");
		DecimalFormat numberFormatter = new DecimalFormat("#,###,###.##");
		Locale locale = new Locale(UserThreadLocal.getUserLocale());
		ResourceBundle rBundle = ResourceBundle.getBundle(CommonConstant.MESSAGE_RESOURCE_FILE_NAME, locale);

		Map parameters = new HashMap();
		parameters.put("SocietyName", creditNotesEntryBO.getSocietyBO().getSocietyName());
		parameters.put("SocietyAddress", creditNotesEntryBO.getSocietyBO().getFormatedAddress());
		parameters.put("ReceiptNumberLabel", rBundle.getString("account.journal.entry.form.page.lable.receipt.number"));
		parameters.put("ReceiptNumber", creditNotesEntryBO.getSequenceNumber().toString());
		parameters.put("ByLable", rBundle.getString("account.journal.entry.form.page.lable.by"));
		parameters.put("RupeesLable", rBundle.getString("account.journal.entry.form.page.lable.rupees"));
		parameters.put("ToLable", rBundle.getString("account.journal.entry.form.page.lable.to"));
		parameters.put("TotalLable", rBundle.getString("account.journal.entry.form.page.lable.total"));
		parameters.put("ByTotal", creditNotesEntryBO.getAmount().toString());
		parameters.put("ToTotal", creditNotesEntryBO.getAmount().toString());
		parameters.put("NarrationLable", rBundle.getString("account.journal.entry.form.page.lable.narration"));
		parameters.put("Narration", creditNotesEntryBO.getNarration());
		parameters.put("DateLable", rBundle.getString("account.journal.entry.form.page.lable.JournalEntry.Date"));
		// The credit-note date goes under the journal key because the template reads only
		// "JournalEntryDate".
		parameters.put("JournalEntryDate", simpleUIDateFormat.format(creditNotesEntryBO.getCreditNotesEntryDate()));

		// Credit notes reuse the journal entry template, so the parameter and field names must
		// match the journal entry ones, including "JournalEntryDate".
		// Compiled as it is: DynamicJasper would drop the template's detail band, where the rows print.
		JasperReport jr = JasperCompileManager.compileReport(getClass().getResourceAsStream(
				"/reportTemplate/SocietyJournalEntryDetailsTemplate.jrxml"));

		// Uses the same side-by-side pairing as the journal helper, so the by-list and to-list may
		// differ in length.
		JRDataSource ds = prepareDataSourceForCreditNotesEntryReceipt(creditNotesEntryByDetailsList, creditNotesEntryToDetailsList);
		JasperPrint jp = JasperFillManager.fillReport(jr, parameters, ds);
		requestMap.put("jp", jp);
		// The credit-note id goes into requestMap under "journalEntryId", not a credit-note key,
		// so callers read the same key for both kinds of entry.
		requestMap.put("journalEntryId", creditNotesEntryBO.getCreditNotesEntryId());
	}

	/**
	 * Builds one row per index up to the longer list, left from by-lines and right from to-lines,
	 * with blanks where a side has run out. For example, one by-line and three to-lines give three
	 * rows, and the last two have an empty left side.
	 */
	private JRDataSource prepareDataSourceForCreditNotesEntryReceipt(List<CreditNotesEntryDetailsBO> creditNotesEntryByDetailsList,
			List<CreditNotesEntryDetailsBO> creditNotesEntryToDetailsList) {
		List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> tmpitem = null;
		NumberFormat numberFormatter = new DecimalFormat("#,###,###.##");
		// The loop continues while either list still has an entry at index i, so it ends after
		// max(by size, to size) passes.
		for (int i = 0; i < creditNotesEntryByDetailsList.size() || i < creditNotesEntryToDetailsList.size(); i++) {
			tmpitem = new HashMap<String, Object>();
			items.add(tmpitem);

			if (i < creditNotesEntryByDetailsList.size()) {
				CreditNotesEntryDetailsBO creditNotesEntryByDetailBO = creditNotesEntryByDetailsList.get(i);
				tmpitem.put("LeftFieldName", creditNotesEntryByDetailBO.getAccountLedgerSubTypeBO().getLedgerTypeTitle());
				tmpitem.put("LeftFieldValue", numberFormatter.format(creditNotesEntryByDetailBO.getAmount()));
			} else {
				tmpitem.put("LeftFieldName", "");
				tmpitem.put("LeftFieldValue", "");
			}
			if (i < creditNotesEntryToDetailsList.size()) {
				CreditNotesEntryDetailsBO creditNotesEntryToDetailBO = creditNotesEntryToDetailsList.get(i);
				tmpitem.put("RightFieldName", creditNotesEntryToDetailBO.getAccountLedgerSubTypeBO().getLedgerTypeTitle());
				tmpitem.put("RightFieldValue", numberFormatter.format(creditNotesEntryToDetailBO.getAmount()));
			} else {
				tmpitem.put("RightFieldName", "");
				tmpitem.put("RightFieldValue", "");
			}
		}
		return new JRBeanCollectionDataSource(items);
	}
	
	/**
	 * Same layout and template as the journal voucher, fed from a debit-note entry and its
	 * by-lines and to-lines.
	 */
	public void debitNotesEntryReceipt(SocietyDebitNotesEntryBO debitNotesEntryBO,
			List<DebitNotesEntryDetailsBO> debitNotesEntryByDetailsList, List<DebitNotesEntryDetailsBO> debitNotesEntryToDetailsList,
			Map<String, Object> requestMap) throws Exception {
		SimpleDateFormat simpleUIDateFormat = new SimpleDateFormat("dd/MM/yyyy");
		DecimalFormat numberFormatter = new DecimalFormat("#,###,###.##");
		Locale locale = new Locale(UserThreadLocal.getUserLocale());
		ResourceBundle rBundle = ResourceBundle.getBundle(CommonConstant.MESSAGE_RESOURCE_FILE_NAME, locale);

		Map parameters = new HashMap();
		parameters.put("SocietyName", debitNotesEntryBO.getSocietyBO().getSocietyName());
		parameters.put("SocietyAddress", debitNotesEntryBO.getSocietyBO().getFormatedAddress());
		parameters.put("ReceiptNumberLabel", rBundle.getString("account.journal.entry.form.page.lable.receipt.number"));
		parameters.put("ReceiptNumber", debitNotesEntryBO.getSequenceNumber().toString());
		parameters.put("ByLable", rBundle.getString("account.journal.entry.form.page.lable.by"));
		parameters.put("RupeesLable", rBundle.getString("account.journal.entry.form.page.lable.rupees"));
		parameters.put("ToLable", rBundle.getString("account.journal.entry.form.page.lable.to"));
		parameters.put("TotalLable", rBundle.getString("account.journal.entry.form.page.lable.total"));
		// As in the other two voucher methods, both totals are the entry amount printed with
		// toString(), not sums of the rows.
		parameters.put("ByTotal", debitNotesEntryBO.getAmount().toString());
		parameters.put("ToTotal", debitNotesEntryBO.getAmount().toString());
		parameters.put("NarrationLable", rBundle.getString("account.journal.entry.form.page.lable.narration"));
		parameters.put("Narration", debitNotesEntryBO.getNarration());
		parameters.put("DateLable", rBundle.getString("account.journal.entry.form.page.lable.JournalEntry.Date"));
		// The debit-note date is placed under "JournalEntryDate", the only date parameter the
		// shared template has.
		parameters.put("JournalEntryDate", simpleUIDateFormat.format(debitNotesEntryBO.getDebitNotesEntryDate()));

		// Compiled as it is: DynamicJasper would drop the template's detail band, where the rows print.
		JasperReport jr = JasperCompileManager.compileReport(getClass().getResourceAsStream(
				"/reportTemplate/SocietyJournalEntryDetailsTemplate.jrxml"));

		// The rows pair by-lines and to-lines by index, as for journal and credit-note vouchers.
		JRDataSource ds = prepareDataSourceForDebitNotesEntryReceipt(debitNotesEntryByDetailsList, debitNotesEntryToDetailsList);
		JasperPrint jp = JasperFillManager.fillReport(jr, parameters, ds);
		requestMap.put("jp", jp);
		// The debit-note id is stored under "journalEntryId", the key the journal and credit-note
		// methods also use.
		requestMap.put("journalEntryId", debitNotesEntryBO.getDebitNotesEntryId());
	}

	/**
	 * Pairs by-lines and to-lines by index into four-key rows, using empty strings where one list
	 * is shorter. Both lists empty gives an empty data source.
	 */
	private JRDataSource prepareDataSourceForDebitNotesEntryReceipt(List<DebitNotesEntryDetailsBO> debitNotesEntryByDetailsList,
			List<DebitNotesEntryDetailsBO> debitNotesEntryToDetailsList) {
		List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> tmpitem = null;
		NumberFormat numberFormatter = new DecimalFormat("#,###,###.##");
		// The row count is the larger of the two list sizes. For example, sizes 3 and 1 give three
		// rows, and only the first has a right-hand entry.
		for (int i = 0; i < debitNotesEntryByDetailsList.size() || i < debitNotesEntryToDetailsList.size(); i++) {
			tmpitem = new HashMap<String, Object>();
			items.add(tmpitem);

			if (i < debitNotesEntryByDetailsList.size()) {
				DebitNotesEntryDetailsBO debitNotesEntryByDetailBO = debitNotesEntryByDetailsList.get(i);
				tmpitem.put("LeftFieldName", debitNotesEntryByDetailBO.getAccountLedgerSubTypeBO().getLedgerTypeTitle());
				tmpitem.put("LeftFieldValue", numberFormatter.format(debitNotesEntryByDetailBO.getAmount()));
			} else {
				tmpitem.put("LeftFieldName", "");
				tmpitem.put("LeftFieldValue", "");
			}
			if (i < debitNotesEntryToDetailsList.size()) {
				DebitNotesEntryDetailsBO debitNotesEntryToDetailBO = debitNotesEntryToDetailsList.get(i);
				tmpitem.put("RightFieldName", debitNotesEntryToDetailBO.getAccountLedgerSubTypeBO().getLedgerTypeTitle());
				tmpitem.put("RightFieldValue", numberFormatter.format(debitNotesEntryToDetailBO.getAmount()));
			} else {
				tmpitem.put("RightFieldName", "");
				tmpitem.put("RightFieldValue", "");
			}
		}
		// JRBeanCollectionDataSource serves the maps in list order, so rows print in the same
		// order as the detail lists.
		return new JRBeanCollectionDataSource(items);
	}

}
