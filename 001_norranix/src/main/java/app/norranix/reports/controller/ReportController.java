/*
 * Maps the report requests onto three collaborators. The report service takes the financial
 * statement grid, the ledger fiscal year report and the monthly bills summaries, the common
 * service supplies only a database connection, and the report web service handler takes all other
 * reports. Every method takes the society id from the HTTP session and returns JSON_VIEW or
 * DOWNLOAD_VIEW after the callee has filled the model. Two methods named as pages, the monthly
 * bills summary and the monthly member bills receipt summary, return DOWNLOAD_VIEW.
 * getSoietyLedgerFYReport alone builds Jasper parameters and fills the report itself, leaving the
 * filled print in the model under jp.
 */
package app.norranix.reports.controller;

import app.norranix.common.api.service.CommonServiceAPI;
import app.norranix.common.controller.BaseController;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import app.norranix.reports.api.service.ReportServiceAPI;
import app.norranix.reports.api.webservicehandler.ReportWebServiceHandlerAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.sf.jasperreports.engine.JasperFillManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The reports entry points, at /reports/<method>.htm.
 */
@Controller
@RequestMapping("/reports")
public class ReportController extends BaseController {

	@Autowired
	private ReportWebServiceHandlerAPI reportWebServiceHandlerAPI;

	@Autowired
	private ReportServiceAPI reportServiceAPI;

	/**
	 * Used by getSoietyLedgerFYReport alone, for the connection the report is filled over.
	 */
	@Autowired
	private CommonServiceAPI commonServiceAPI;

	/**
	 * Page methods take no request parameters; the handler gets only the session's society and the
	 * model.
	 */
	@RequestMapping("/accountLedgerReportPage.htm")
	public String accountLedgerReportPage(HttpSession session, Map<String, Object> model) {
		reportWebServiceHandlerAPI.accountLedgerReportPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/memberRelatedReportPage.htm")
	public String memberRelatedReportPage(HttpSession session, Map<String, Object> model) {
		reportWebServiceHandlerAPI.memberRelatedReportPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	/**
	 * The ledger grid answers JSON, while the ledger report below answers DOWNLOAD_VIEW. Both go
	 * to the handler with the request parameters.
	 */
	@RequestMapping("/getSocietyLedgerReportGrid.htm")
	public String getSocietyLedgerReportGrid(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		reportWebServiceHandlerAPI.getSocietyLedgerReportGrid(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	/**
	 * Answered as a download, like every reconciliation and PDF report here.
	 */
	@RequestMapping("/getSocietyBankPassBookReconcilitionReport.htm")
	public String getSocietyBankPassBookReconcilitionReport(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		reportWebServiceHandlerAPI.getSocietyBankPassBookReconcilitionReport(getSocietyId(session),
				params(request), model);
		return DOWNLOAD_VIEW;
	}

	/** The ledgers come as the comma separated ids of accountSubTypeId, which the page gets back as it was. */
	@RequestMapping("/getSocietyLedgerReport.htm")
	public String getSocietyLedgerReport(@RequestParam("accountSubTypeId") String accountSubTypeId,
			HttpServletRequest request, HttpSession session, Map<String, Object> model) throws Exception {
		// "12,15" becomes {"12", "15"}, and a trailing comma adds nothing. An empty value gives
		// one empty string, which the handler receives as an id.
		reportWebServiceHandlerAPI.getSocietyLedgerReport(getSocietyId(session), accountSubTypeId.split(","),
				params(request), model);
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/getMonthlyMemberBillsReceiptSummaryReportPage.htm")
	public String getMonthlyMemberBillsReceiptSummaryReportPage(@RequestParam("billGenerationPeriod") String billGenerationPeriod,
			HttpServletRequest request, HttpSession session, Map<String, Object> model) throws Exception {
		// The period stays a string and is handed over unparsed. A missing billGenerationPeriod is
		// rejected by Spring before the handler runs.
		reportWebServiceHandlerAPI.getMonthlyMemberBillsReceiptSummaryReportPage(getSocietyId(session),
				billGenerationPeriod, params(request), model);
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/getSocietyMemberIRegisterFormGrid.htm")
	public String getSocietyMemberIRegisterFormGrid(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		reportWebServiceHandlerAPI.getSocietyMemberIRegisterFormGrid(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	/** The registers come as the comma separated ids of registerIdStrArray, which the page gets back as it was. */
	@RequestMapping("/getSocietyStatutoryReportMemberRegisterIFormPdf.htm")
	public String getSocietyStatutoryReportMemberRegisterIFormPdf(@RequestParam("registerIdStrArray") String registerIdStrArray,
			HttpServletRequest request, HttpSession session, Map<String, Object> model) throws Exception {
		// split drops only trailing empty parts, so "3,,7" gives {"3", "", "7"} with an empty
		// middle id.
		reportWebServiceHandlerAPI.getSocietyStatutoryReportMemberRegisterIFormPdf(getSocietyId(session),
				registerIdStrArray.split(","), params(request), model);
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/getSocietyStatutoryReportMemberRegisterJFormPdf.htm")
	public String getSocietyStatutoryReportMemberRegisterJFormPdf(HttpServletRequest request,
			HttpSession session, Map<String, Object> model) throws Exception {
		reportWebServiceHandlerAPI.getSocietyStatutoryReportMemberRegisterJFormPdf(getSocietyId(session),
				params(request), model);
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/getSocietyStatutoryReportMemberShareRegisterPdf.htm")
	public String getSocietyStatutoryReportMemberShareRegisterPdf(HttpServletRequest request,
			HttpSession session, Map<String, Object> model) throws Exception {
		reportWebServiceHandlerAPI.getSocietyStatutoryReportMemberShareRegisterPdf(getSocietyId(session),
				params(request), model);
		return DOWNLOAD_VIEW;
	}

	/** The border and watermark images are read from the web application's own folders. */
	@RequestMapping("/getSocietyStatutoryReportMemberShareCertificatePdf.htm")
	public String getSocietyStatutoryReportMemberShareCertificatePdf(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		reportWebServiceHandlerAPI.getSocietyStatutoryReportMemberShareCertificatePdf(getSocietyId(session),
				session.getServletContext().getRealPath("/"), params(request), model);
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/getSocietyStatutoryReportMemberNominationRegisterPdf.htm")
	public String getSocietyStatutoryReportMemberNominationRegisterPdf(HttpServletRequest request,
			HttpSession session, Map<String, Object> model) throws Exception {
		reportWebServiceHandlerAPI.getSocietyStatutoryReportMemberNominationRegisterPdf(getSocietyId(session),
				params(request), model);
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/getSocietyStatutoryPropertyRegisterPdf.htm")
	public String getSocietyStatutoryPropertyRegisterPdf(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		reportWebServiceHandlerAPI.getSocietyStatutoryPropertyRegisterPdf(getSocietyId(session),
				params(request), model);
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/getSocietySinkinigFundRegisterPdf.htm")
	public String getSocietySinkinigFundRegisterPdf(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		// The sinking fund and investment registers both go to the handler with only the society
		// and the request parameters.
		reportWebServiceHandlerAPI.getSocietySinkinigFundRegisterPdf(getSocietyId(session), params(request), model);
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/getSocietyInvestmentRegisterPdf.htm")
	public String getSocietyInvestmentRegisterPdf(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		reportWebServiceHandlerAPI.getSocietyInvestmentRegisterPdf(getSocietyId(session), params(request), model);
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/getSocietyTrailBalanceGridDetails.htm")
	public String getSocietyTrailBalanceGridDetails(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		// The trial balance has this JSON grid and a PDF at getSocietyTrailBalancePdfReport, and
		// both receive the same arguments.
		reportWebServiceHandlerAPI.getSocietyTrailBalanceGridDetails(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getSocietyTrailBalancePdfReport.htm")
	public String getSocietyTrailBalancePdfReport(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		reportWebServiceHandlerAPI.getSocietyTrailBalancePdfReport(getSocietyId(session), params(request), model);
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/getSocietyBalanceSheetPdfReport.htm")
	public String getSocietyBalanceSheetPdfReport(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		reportWebServiceHandlerAPI.getSocietyBalanceSheetPdfReport(getSocietyId(session), params(request), model);
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/societyBankReconciliationReportPDF.htm")
	public String societyBankReconciliationReportPDF(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		reportWebServiceHandlerAPI.societyBankReconciliationReportPDF(getSocietyId(session), params(request), model);
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/getLedgerOutstandingReportAsOn.htm")
	public String getLedgerOutstandingReportAsOn(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		reportWebServiceHandlerAPI.getLedgerOutstandingReportAsOn(getSocietyId(session), params(request), model);
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/getFinancialStatmentGridDetails.htm")
	public String getFinancialStatmentGridDetails(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) {
		// Goes to the report service rather than the handler, and unlike the handler calls it
		// declares no checked exception.
		reportServiceAPI.getFinancialStatmentGridDetails(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	/** The ledgers' postings of the fiscal year, filled over the session's connection. */
	@RequestMapping("/getSoietyLedgerFYReport.htm")
	public String getSoietyLedgerFYReport(@RequestParam("accountLedgerSubTypeIdList") List<Long> accountLedgerSubTypeIdList,
			@RequestParam("fiscalYear") Integer fiscalYear, HttpSession session,
			Map<String, Object> model) throws Exception {
		// Read once, then used both as the SOCIETY_ID parameter and as an argument when the report
		// service supplies the report.
		Long societyId = getSocietyId(session);
		// Jasper looks these parameters up by name, so each key must equal a parameter name
		// declared in the report.
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("SOCIETY_ID", societyId);
		// Spring binds this list from repeated parameters or from one comma-separated value,
		// unlike the ids split by hand above. It goes in whole as the report's list parameter.
		parameters.put("SOCIETY_LEDGER_ACCOUNT_MAPPING_ID_LIST", accountLedgerSubTypeIdList);
		parameters.put("FISCAL_YEAR", fiscalYear);
		// The fiscal bounds come from the same CommonUtilImpl helpers that bound the purchase
		// order queries in the expense DAO, so a fiscal year means the same dates in both.
		parameters.put("START_DATE", CommonUtilImpl.returnFiscalStartDate(fiscalYear));
		parameters.put("END_DATE", CommonUtilImpl.returnFiscalEndDate(fiscalYear));
		// fillReport lets the report run its query over the connection from the common service.
		// The filled print stored under jp is what DOWNLOAD_VIEW gets.
		model.put("jp", JasperFillManager.fillReport(reportServiceAPI.getSoietyLedgerFYReport(societyId, accountLedgerSubTypeIdList,
				fiscalYear), parameters, commonServiceAPI.getConnection()));
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/monthlyAllBillsSummaryReportPage.htm")
	public String monthlyAllBillsSummaryReportPage(HttpSession session, Map<String, Object> model) {
		// Takes no request parameters, unlike monthlyBillsSummaryReportPage below.
		reportServiceAPI.monthlyAllBillsSummaryReportPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/monthlyBillsSummaryReportPage.htm")
	public String monthlyBillsSummaryReportPage(@RequestParam("period") String period,
			@RequestParam("billType") Integer billType, HttpSession session,
			Map<String, Object> model) throws Exception {
		// Both parameters are required. A billType that is not an integer fails binding before the
		// service runs, while period is passed as the raw string.
		reportServiceAPI.monthlyBillsSummaryReportPage(getSocietyId(session), period, billType, model);
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/showSocietyMonthlySummaryBillsReportGrid.htm")
	public String showSocietyMonthlySummaryBillsReportGrid(@RequestParam("fiscalYear") Integer fiscalYear,
			HttpServletRequest request, HttpSession session, Map<String, Object> model) throws Exception {
		// fiscalYear is bound as an integer. This grid answers JSON, while the summary above
		// answers a download.
		reportServiceAPI.showSocietyMonthlySummaryBillsReportGrid(getSocietyId(session), fiscalYear,
				params(request), model);
		return JSON_VIEW;
	}
}
