/*
 * Declares the web-facing entry points for society reports. Each method takes a society id and a
 * model map and returns nothing, so any result reaches the caller only through the model. Most
 * also take raw request parameters. Many mirror a report service method by name, such as the trial
 * balance, balance sheet and ledger outstanding reports. Methods with String[] arguments receive
 * ids as text, which must become the numeric lists the service layer takes. The two page methods
 * take no request parameters and declare no exception.
 */
package app.norranix.reports.api.webservicehandler;

import java.util.Map;

public interface ReportWebServiceHandlerAPI {

	void accountLedgerReportPage(Long societyId, Map<String, Object> model);

	void memberRelatedReportPage(Long societyId, Map<String, Object> model);

	/**
	 * Unlike getSocietyLedgerReport, this takes no sub-type ids, so any filtering it applies can
	 * come only from requestParams.
	 */
	void getSocietyLedgerReportGrid(Long societyId, Map<String, String[]> requestParams, Map<String, Object> model) throws Exception;

	/**
	 * Unlike the service method of the same name, this takes no fiscal year argument.
	 */
	void getSocietyBankPassBookReconcilitionReport(Long societyId, Map<String, String[]> requestParams, Map<String, Object> model) throws Exception;

	/**
	 * accountLedgerSubTypeIdStr arrive as raw strings. The service-layer ledger reports take List<Long>, so
	 * the values must be converted before they are passed on.
	 */
	void getSocietyLedgerReport(Long societyId, String[] accountLedgerSubTypeIdStr, Map<String, String[]> requestParams, Map<String, Object> model) throws Exception;

	/**
	 * billGenerationPeriod is a String, matching the period argument taken by the service's layout
	 * and data-source methods for this report.
	 */
	void getMonthlyMemberBillsReceiptSummaryReportPage(Long societyId, String billGenerationPeriod, Map<String, String[]> requestParams, Map<String, Object> model)
			throws Exception;

	void getSocietyMemberIRegisterFormGrid(Long societyId, Map<String, String[]> requestParams, Map<String, Object> model) throws Exception;

	/**
	 * registerIdStrArray are raw strings as well. The service's I-form register takes a List<Long> of
	 * register ids.
	 */
	void getSocietyStatutoryReportMemberRegisterIFormPdf(Long societyId, String[] registerIdStrArray, Map<String, String[]> requestParams, Map<String, Object> model)
			throws Exception;

	void getSocietyStatutoryReportMemberRegisterJFormPdf(Long societyId, Map<String, String[]> requestParams, Map<String, Object> model) throws Exception;

	void getSocietyStatutoryReportMemberShareRegisterPdf(Long societyId, Map<String, String[]> requestParams, Map<String, Object> model) throws Exception;

	/**
	 * imageFolderLocation is a String, unlike the numeric ids used elsewhere.
	 */
	void getSocietyStatutoryReportMemberShareCertificatePdf(Long societyId, String imageFolderLocation, Map<String, String[]> requestParams, Map<String, Object> model) throws Exception;

	void getSocietyStatutoryReportMemberNominationRegisterPdf(Long societyId, Map<String, String[]> requestParams, Map<String, Object> model) throws Exception;

	void getSocietyStatutoryPropertyRegisterPdf(Long societyId, Map<String, String[]> requestParams, Map<String, Object> model) throws Exception;

	void getSocietySinkinigFundRegisterPdf(Long societyId, Map<String, String[]> requestParams, Map<String, Object> model) throws Exception;

	void getSocietyInvestmentRegisterPdf(Long societyId, Map<String, String[]> requestParams, Map<String, Object> model) throws Exception;

	/**
	 * Declares Exception, whereas the service's grid method of the same name declares none.
	 */
	void getSocietyTrailBalanceGridDetails(Long societyId, Map<String, String[]> requestParams, Map<String, Object> model) throws Exception;

	void getSocietyTrailBalancePdfReport(Long societyId, Map<String, String[]> requestParams, Map<String, Object> model) throws Exception;

	void getSocietyBalanceSheetPdfReport(Long societyId, Map<String, String[]> requestParams, Map<String, Object> model) throws Exception;

	/**
	 * Takes a society id, like its neighbours.
	 */
	void societyBankReconciliationReportPDF(Long societyId, Map<String, String[]> requestParams, Map<String, Object> model) throws Exception;

	void getLedgerOutstandingReportAsOn(Long societyId, Map<String, String[]> requestParams, Map<String, Object> model) throws Exception;

}
