/*
 * Declares the report-building operations for a society. Page and grid methods take a society id
 * and a model map and return nothing, so the model is their only visible output. Most PDF-style
 * methods instead return a compiled JasperReport layout. The monthly member receipt summary
 * returns a DynamicReport layout, and a separate method builds its data source. A fiscal year and
 * a list of ledger sub-type ids narrow several of the ledger and reconciliation reports.
 */
package app.norranix.reports.api.service;

import ar.com.fdvs.dj.domain.DynamicReport;

import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JasperReport;

public interface ReportServiceAPI {

	/**
	 * Unlike most report methods here, no checked exception is declared, so callers need no
	 * handling for this page.
	 */
	void monthlyAllBillsSummaryReportPage(Long societyId, Map<String, Object> model);

	/**
	 * requestParams has the String to String[] shape of servlet request parameters and is passed
	 * alongside the fiscal year.
	 */
	void showSocietyMonthlySummaryBillsReportGrid(Long societyId, Integer fiscalYear, Map<String, String[]> requestParams, Map<String, Object> model)
			throws Exception;

	void monthlyBillsSummaryReportPage(Long societyId, String period, Integer billType, Map<String, Object> model)
			throws Exception;

	/**
	 * Only a compiled layout is returned and no data source comes with it, so rows must be
	 * supplied when the report is filled.
	 */
	JasperReport getSocietyBankPassBookReconcilitionReport(Long societyId, Integer fiscalYear) throws Exception;

	JasperReport getSoietyLedgerFYReport(Long societyId, List<Long> accountLedgerSubTypeIdList, Integer fiscalYear) throws Exception;

	/**
	 * Takes the same arguments as the ledger report above, so both can be built for one selection.
	 */
	JasperReport getSoietyLedgerBreakUpDetailsFYReport(Long societyId, List<Long> accountLedgerSubTypeIdList, Integer fiscalYear) throws Exception;

	DynamicReport monthlyMemberBillsReceiptSummaryReportPage(Long societyId, String period, Map<String, Object> model) throws Exception;

	/**
	 * Takes the same society, period and model as the layout method above, so the data and
	 * the layout can be paired.
	 */
	JRDataSource prepareDataSourceForMonthlyMemberBillsReceiptSummaryReportPage(Long societyId, String period, Map<String, Object> model)
			throws Exception;

	JasperReport getSoietyMemberRegisterIFrom(Long societyId, List<Long> registerIdList) throws Exception;

	JasperReport getSoietyMemberRegisterJFrom(Long societyId) throws Exception;

	JasperReport getSocietyStatutoryReportMemberShareRegisterPdf(Long societyId) throws Exception;

	JasperReport getSocietyStatutoryReportMemberShareCertificatePdf(Long societyId, String certificateTemplateName) throws Exception;

	JasperReport getSocietyStatutoryReportMemberNominationPdf(Long societyId) throws Exception;

	JasperReport getSocietyStatutoryPropertyRegisterPdf(Long societyId) throws Exception;

	JasperReport getSocietySinkinigFundRegisterPdf(Long societyId) throws Exception;

	JasperReport getSocietyInvestmentRegisterPdf(Long societyId) throws Exception;

	void getFinancialStatmentGridDetails(Long societyId, Map<String, String[]> requestParams, Map<String, Object> model);

	void getSocietyTrailBalanceGridDetails(Long societyId, Map<String, String[]> requestParams, Map<String, Object> model);

	JasperReport getSocietyTrailBalancePdfReport(Long societyId) throws Exception;

	JasperReport getSocietyBalanceSheetPdfReport(Long societyId) throws Exception;

	/**
	 * Keyed by a single society id.
	 */
	JasperReport societyBankReconciliationReport(Long societyId) throws Exception;

	JasperReport getLedgerOutstandingReportAsOn(Long societyId) throws Exception;

}
