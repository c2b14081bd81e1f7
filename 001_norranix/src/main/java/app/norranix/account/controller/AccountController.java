/*
 * Maps each account request to one delegate call and returns a view name, keeping no state besides
 * its two injected collaborators. Most handlers read the society id from the session through the
 * inherited getSocietyId, gather request parameters with params(request), and pass them with the
 * Spring model map to AccountWebServiceHandlerAPI. The sub-ledger, ledger-head grid, summary and
 * ledger-mapping handlers at the end use AccountServiceAPI instead. Each voucher kind has create,
 * edit, save and grid handlers plus view and print, except payments, which have a single detail
 * handler over a list of ids. View, print and payment-detail handlers return DOWNLOAD_VIEW; all
 * others return JSON_VIEW.
 */
package app.norranix.account.controller;

import app.norranix.account.api.service.AccountServiceAPI;
import app.norranix.account.api.webservicehandler.AccountWebServiceHandlerAPI;
import app.norranix.account.bo.SocietyContraEntryBO;
import app.norranix.account.bo.SocietyCreditNotesEntryBO;
import app.norranix.account.bo.SocietyDebitNotesEntryBO;
import app.norranix.account.bo.SocietyJournalEntryBO;
import app.norranix.account.bo.SocietyPaymentEntryBO;
import app.norranix.account.bo.SocietyReceiptEntryBO;
import app.norranix.common.controller.BaseController;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The account entry points, at /account/<method>.htm.
 */
@Controller
@RequestMapping("/account")
public class AccountController extends BaseController {

	@Autowired
	private AccountWebServiceHandlerAPI accountWebServiceHandlerAPI;

	/**
	 * Serves addSocietySubLedgerPage and every handler after it, injected the same required way.
	 */
	@Autowired
	private AccountServiceAPI accountServiceAPI;

	/**
	 * A blank receipt form needs no entry id, so only the session's society id and the model go
	 * down to the delegate.
	 */
	@RequestMapping("/createReceiptEntryPage.htm")
	public String createReceiptEntryPage(HttpSession session, Map<String, Object> model) {
		accountWebServiceHandlerAPI.createReceiptEntryPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	/**
	 * receiptEntryId is a required parameter, so a request that omits it, or sends a value that
	 * does not convert to Long, is rejected by Spring before this body runs.
	 */
	@RequestMapping("/viewReceiptEntryDetailsPage.htm")
	public String viewReceiptEntryDetailsPage(@RequestParam("receiptEntryId") Long receiptEntryId,
			Map<String, Object> model) throws Exception {
		accountWebServiceHandlerAPI.viewReceiptEntryDetailsPage(receiptEntryId, model);
		// Like every view and print handler, this returns the inherited DOWNLOAD_VIEW and declares
		// throws Exception, so delegate failures propagate to Spring's exception handling.
		return DOWNLOAD_VIEW;
	}

	/**
	 * Takes the same required parameter as the view handler and differs only in the delegate
	 * method it calls.
	 */
	@RequestMapping("/printReceiptEntryDetailsPage.htm")
	public String printReceiptEntryDetailsPage(@RequestParam("receiptEntryId") Long receiptEntryId,
			Map<String, Object> model) throws Exception {
		accountWebServiceHandlerAPI.printReceiptEntryDetailsPage(receiptEntryId, model);
		return DOWNLOAD_VIEW;
	}

	/**
	 * Loads an existing receipt by its id alone for editing; no session is read here, unlike the
	 * create handler.
	 */
	@RequestMapping("/editReceiptEntryPage.htm")
	public String editReceiptEntryPage(@RequestParam("receiptEntryId") Long receiptEntryId, Map<String, Object> model) {
		accountWebServiceHandlerAPI.editReceiptEntryPage(receiptEntryId, model);
		return JSON_VIEW;
	}

	/**
	 * Spring binds request parameters onto the SocietyReceiptEntryBO by property name, and
	 * params(request) is built from the same request. The delegate therefore gets both the bound
	 * object and values the object has no property for.
	 */
	@RequestMapping("/saveReceiptEntryPage.htm")
	public String saveReceiptEntryPage(@ModelAttribute("societyReceiptEntryBO") SocietyReceiptEntryBO societyReceiptEntryBO,
			HttpServletRequest request, HttpSession session, Map<String, Object> model) {
		accountWebServiceHandlerAPI.saveReceiptEntryPage(getSocietyId(session), societyReceiptEntryBO,
				params(request), model);
		return JSON_VIEW;
	}

	/**
	 * Grid data is scoped to the session's society; every other criterion reaches the delegate
	 * only through params(request).
	 */
	@RequestMapping("/getSocietyReceiptEntryGrid.htm")
	public String getSocietyReceiptEntryGrid(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) {
		accountWebServiceHandlerAPI.getSocietyReceiptEntryGrid(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	/**
	 * Same shape as the receipt create handler, applied to payments.
	 */
	@RequestMapping("/createPaymentEntryPage.htm")
	public String createPaymentEntryPage(HttpSession session, Map<String, Object> model) {
		accountWebServiceHandlerAPI.createPaymentEntryPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	/**
	 * Payment details take a list of ids instead of one: Spring converts repeated
	 * paymentEntryIdList parameters, or one comma-separated value, into a List<Long>. The
	 * session's society id goes along with it, so one request can cover several payments.
	 */
	@RequestMapping("/paymentEntryDetailsPage.htm")
	public String paymentEntryDetailsPage(@RequestParam("paymentEntryIdList") List<Long> paymentEntryIdList,
			HttpSession session, Map<String, Object> model) throws Exception {
		accountWebServiceHandlerAPI.paymentEntryDetailsPage(getSocietyId(session), paymentEntryIdList, model);
		return DOWNLOAD_VIEW;
	}

	/**
	 * Loads one payment for editing by its required id, without the session.
	 */
	@RequestMapping("/editPaymentEntryPage.htm")
	public String editPaymentEntryPage(@RequestParam("paymentEntryId") Long paymentEntryId, Map<String, Object> model) {
		accountWebServiceHandlerAPI.editPaymentEntryPage(paymentEntryId, model);
		return JSON_VIEW;
	}

	/**
	 * Binds the posted form onto SocietyPaymentEntryBO exactly as the receipt save does, with the
	 * raw parameters passed alongside.
	 */
	@RequestMapping("/savePaymentEntryPage.htm")
	public String savePaymentEntryPage(@ModelAttribute("societyPaymentEntryBO") SocietyPaymentEntryBO societyPaymentEntryBO,
			HttpServletRequest request, HttpSession session, Map<String, Object> model) {
		accountWebServiceHandlerAPI.savePaymentEntryPage(getSocietyId(session), societyPaymentEntryBO,
				params(request), model);
		return JSON_VIEW;
	}

	/**
	 * Payment grid, scoped to the session's society like the other grids.
	 */
	@RequestMapping("/getSocietyPaymentEntryGrid.htm")
	public String getSocietyPaymentEntryGrid(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) {
		accountWebServiceHandlerAPI.getSocietyPaymentEntryGrid(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	/**
	 * Contra entries repeat the receipt pattern: create, view, print, edit, save and grid.
	 */
	@RequestMapping("/createContraEntryPage.htm")
	public String createContraEntryPage(HttpSession session, Map<String, Object> model) {
		accountWebServiceHandlerAPI.createContraEntryPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	/**
	 * Fetches by contraEntryId only and adds nothing to the model itself; everything the download
	 * view needs comes from the delegate.
	 */
	@RequestMapping("/viewContraEntryDetailsPage.htm")
	public String viewContraEntryDetailsPage(@RequestParam("contraEntryId") Long contraEntryId,
			Map<String, Object> model) throws Exception {
		accountWebServiceHandlerAPI.viewContraEntryDetailsPage(contraEntryId, model);
		return DOWNLOAD_VIEW;
	}

	/**
	 * Print counterpart of the contra view handler, with the same required parameter.
	 */
	@RequestMapping("/printContraEntryDetailsPage.htm")
	public String printContraEntryDetailsPage(@RequestParam("contraEntryId") Long contraEntryId,
			Map<String, Object> model) throws Exception {
		accountWebServiceHandlerAPI.printContraEntryDetailsPage(contraEntryId, model);
		return DOWNLOAD_VIEW;
	}

	/**
	 * Edit takes only the required contraEntryId and returns JSON_VIEW, not the download view.
	 */
	@RequestMapping("/editContraEntryPage.htm")
	public String editContraEntryPage(@RequestParam("contraEntryId") Long contraEntryId, Map<String, Object> model) {
		accountWebServiceHandlerAPI.editContraEntryPage(contraEntryId, model);
		return JSON_VIEW;
	}

	/**
	 * Binds the posted form onto SocietyContraEntryBO and passes the session society and raw
	 * parameters with it.
	 */
	@RequestMapping("/saveContraEntryPage.htm")
	public String saveContraEntryPage(@ModelAttribute("societyContraEntryBO") SocietyContraEntryBO societyContraEntryBO,
			HttpServletRequest request, HttpSession session, Map<String, Object> model) {
		accountWebServiceHandlerAPI.saveContraEntryPage(getSocietyId(session), societyContraEntryBO,
				params(request), model);
		return JSON_VIEW;
	}

	/**
	 * Contra grid, scoped to the session's society.
	 */
	@RequestMapping("/getSocietyContraEntryGrid.htm")
	public String getSocietyContraEntryGrid(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) {
		accountWebServiceHandlerAPI.getSocietyContraEntryGrid(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	/**
	 * Journal entries follow the same create, edit, view, print, save and grid pattern, keyed by
	 * journalEntryId.
	 */
	@RequestMapping("/createJournalEntryPage.htm")
	public String createJournalEntryPage(HttpSession session, Map<String, Object> model) {
		accountWebServiceHandlerAPI.createJournalEntryPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/editJournalEntryPage.htm")
	public String editJournalEntryPage(@RequestParam("journalEntryId") Long journalEntryId, Map<String, Object> model) {
		accountWebServiceHandlerAPI.editJournalEntryPage(journalEntryId, model);
		return JSON_VIEW;
	}

	/**
	 * Returns DOWNLOAD_VIEW, while the edit handler above takes the same id and returns JSON_VIEW.
	 */
	@RequestMapping("/viewJournalEntryDetailsPage.htm")
	public String viewJournalEntryDetailsPage(@RequestParam("journalEntryId") Long journalEntryId,
			Map<String, Object> model) throws Exception {
		accountWebServiceHandlerAPI.viewJournalEntryDetailsPage(journalEntryId, model);
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/printJournalEntryDetailsPage.htm")
	public String printJournalEntryDetailsPage(@RequestParam("journalEntryId") Long journalEntryId,
			Map<String, Object> model) throws Exception {
		accountWebServiceHandlerAPI.printJournalEntryDetailsPage(journalEntryId, model);
		return DOWNLOAD_VIEW;
	}

	/**
	 * Binds the posted form onto SocietyJournalEntryBO alongside the raw request parameters.
	 */
	@RequestMapping("/saveJournalEntryPage.htm")
	public String saveJournalEntryPage(@ModelAttribute("societyJournalEntryBO") SocietyJournalEntryBO societyJournalEntryBO,
			HttpServletRequest request, HttpSession session, Map<String, Object> model) {
		accountWebServiceHandlerAPI.saveJournalEntryPage(getSocietyId(session), societyJournalEntryBO,
				params(request), model);
		return JSON_VIEW;
	}

	/**
	 * The mapping string is the URL that clients call, so renaming this Java method leaves the
	 * route unchanged, while changing the string breaks any client using it.
	 */
	@RequestMapping("/getSocietyJornalEntryGrid.htm")
	public String getSocietyJornalEntryGrid(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) {
		accountWebServiceHandlerAPI.getSocietyJornalEntryGrid(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	/**
	 * Credit notes follow the same pattern as the other vouchers.
	 */
	@RequestMapping("/createCreditNotesEntryPage.htm")
	public String createCreditNotesEntryPage(HttpSession session, Map<String, Object> model) {
		accountWebServiceHandlerAPI.createCreditNotesEntryPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	/**
	 * Credit notes use creditNotesEntryBOID as the request key, so clients must send that exact
	 * name for view, print and edit.
	 */
	@RequestMapping("/viewCreditNotesEntryDetailsPage.htm")
	public String viewCreditNotesEntryDetailsPage(@RequestParam("creditNotesEntryBOID") Long creditNotesEntryBOID,
			Map<String, Object> model) throws Exception {
		accountWebServiceHandlerAPI.viewCreditNotesEntryDetailsPage(creditNotesEntryBOID, model);
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/printCreditNotesEntryDetailsPage.htm")
	public String printCreditNotesEntryDetailsPage(@RequestParam("creditNotesEntryBOID") Long creditNotesEntryBOID,
			Map<String, Object> model) throws Exception {
		accountWebServiceHandlerAPI.printCreditNotesEntryDetailsPage(creditNotesEntryBOID, model);
		return DOWNLOAD_VIEW;
	}

	/**
	 * Edit uses the same creditNotesEntryBOID key and returns JSON_VIEW.
	 */
	@RequestMapping("/editCreditNotesEntryPage.htm")
	public String editCreditNotesEntryPage(@RequestParam("creditNotesEntryBOID") Long creditNotesEntryBOID,
			Map<String, Object> model) {
		accountWebServiceHandlerAPI.editCreditNotesEntryPage(creditNotesEntryBOID, model);
		return JSON_VIEW;
	}

	/**
	 * Binds the posted form onto SocietyCreditNotesEntryBO alongside the raw parameters.
	 */
	@RequestMapping("/saveCreditNotesEntryPage.htm")
	public String saveCreditNotesEntryPage(@ModelAttribute("societyCreditNotesEntryBO") SocietyCreditNotesEntryBO societyCreditNotesEntryBO,
			HttpServletRequest request, HttpSession session, Map<String, Object> model) {
		accountWebServiceHandlerAPI.saveCreditNotesEntryPage(getSocietyId(session), societyCreditNotesEntryBO,
				params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getSocietyCreditNotesEntryGrid.htm")
	public String getSocietyCreditNotesEntryGrid(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) {
		accountWebServiceHandlerAPI.getSocietyCreditNotesEntryGrid(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	/**
	 * Debit notes mirror credit notes, keyed by debitNotesEntryBOID instead.
	 */
	@RequestMapping("/createDebitNotesEntryPage.htm")
	public String createDebitNotesEntryPage(HttpSession session, Map<String, Object> model) {
		accountWebServiceHandlerAPI.createDebitNotesEntryPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	/**
	 * Requires debitNotesEntryBOID; a missing or non-numeric value is rejected by Spring.
	 */
	@RequestMapping("/viewDebitNotesEntryDetailsPage.htm")
	public String viewDebitNotesEntryDetailsPage(@RequestParam("debitNotesEntryBOID") Long debitNotesEntryBOID,
			Map<String, Object> model) throws Exception {
		accountWebServiceHandlerAPI.viewDebitNotesEntryDetailsPage(debitNotesEntryBOID, model);
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/printDebitNotesEntryDetailsPage.htm")
	public String printDebitNotesEntryDetailsPage(@RequestParam("debitNotesEntryBOID") Long debitNotesEntryBOID,
			Map<String, Object> model) throws Exception {
		accountWebServiceHandlerAPI.printDebitNotesEntryDetailsPage(debitNotesEntryBOID, model);
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/editDebitNotesEntryPage.htm")
	public String editDebitNotesEntryPage(@RequestParam("debitNotesEntryBOID") Long debitNotesEntryBOID,
			Map<String, Object> model) {
		accountWebServiceHandlerAPI.editDebitNotesEntryPage(debitNotesEntryBOID, model);
		return JSON_VIEW;
	}

	/**
	 * Binds the posted form onto SocietyDebitNotesEntryBO alongside the raw parameters.
	 */
	@RequestMapping("/saveDebitNotesEntryPage.htm")
	public String saveDebitNotesEntryPage(@ModelAttribute("societyDebitNotesEntryBO") SocietyDebitNotesEntryBO societyDebitNotesEntryBO,
			HttpServletRequest request, HttpSession session, Map<String, Object> model) {
		accountWebServiceHandlerAPI.saveDebitNotesEntryPage(getSocietyId(session), societyDebitNotesEntryBO,
				params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getSocietyDebitNotesEntryGrid.htm")
	public String getSocietyDebitNotesEntryGrid(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) {
		accountWebServiceHandlerAPI.getSocietyDebitNotesEntryGrid(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	/**
	 * Declares no typed parameters: whatever criteria the lookup needs arrive only through
	 * params(request), next to the session society.
	 */
	@RequestMapping("/getLedgerMasterFieldByFieldNameForJournalEntityType.htm")
	public String getLedgerMasterFieldByFieldNameForJournalEntityType(HttpServletRequest request,
			HttpSession session, Map<String, Object> model) {
		accountWebServiceHandlerAPI.getLedgerMasterFieldByFieldNameForJournalEntityType(getSocietyId(session),
				params(request), model);
		return JSON_VIEW;
	}

	/**
	 * The three ledger-head handlers read no session, so no society id is passed to the delegate;
	 * anything identifying the head must come from the request parameters.
	 */
	@RequestMapping("/addLedgerHeadDetailsPage.htm")
	public String addLedgerHeadDetailsPage(HttpServletRequest request, Map<String, Object> model) {
		accountWebServiceHandlerAPI.addLedgerHeadDetailsPage(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/editLedgerHeadDetailsPage.htm")
	public String editLedgerHeadDetailsPage(HttpServletRequest request, Map<String, Object> model) {
		accountWebServiceHandlerAPI.editLedgerHeadDetailsPage(params(request), model);
		return JSON_VIEW;
	}

	/**
	 * The save also works from request parameters only, with no bound object and no session
	 * society.
	 */
	@RequestMapping("/saveLedgerHeadDetailsPage.htm")
	public String saveLedgerHeadDetailsPage(HttpServletRequest request, Map<String, Object> model) {
		accountWebServiceHandlerAPI.saveLedgerHeadDetailsPage(params(request), model);
		return JSON_VIEW;
	}

	/**
	 * Sub-ledger edit, delete and close each pass the session society together with the request
	 * parameters.
	 */
	@RequestMapping("/editSubledgerDetailsPage.htm")
	public String editSubledgerDetailsPage(HttpServletRequest request, HttpSession session, Map<String, Object> model) {
		accountWebServiceHandlerAPI.editSubledgerDetailsPage(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/deleteSocietySubLedgerDetails.htm")
	public String deleteSocietySubLedgerDetails(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) {
		accountWebServiceHandlerAPI.deleteSocietySubLedgerDetails(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/closeSocietySubLedgerAccount.htm")
	public String closeSocietySubLedgerAccount(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) {
		accountWebServiceHandlerAPI.closeSocietySubLedgerAccount(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	/**
	 * The sundry debitor and creditor handlers differ only in the delegate method they call.
	 */
	@RequestMapping("/getBalanceSheetMemberSundryDebitor.htm")
	public String getBalanceSheetMemberSundryDebitor(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) {
		accountWebServiceHandlerAPI.getBalanceSheetMemberSundryDebitor(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getBalanceSheetMemberSundryCreditor.htm")
	public String getBalanceSheetMemberSundryCreditor(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) {
		accountWebServiceHandlerAPI.getBalanceSheetMemberSundryCreditor(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	/**
	 * The duty-and-tax assets and liability handlers follow the same
	 * session-society-plus-parameters pattern.
	 */
	@RequestMapping("/getBalanceSheetDutyAndTaxAssetsDetails.htm")
	public String getBalanceSheetDutyAndTaxAssetsDetails(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) {
		accountWebServiceHandlerAPI.getBalanceSheetDutyAndTaxAssetsDetails(getSocietyId(session),
				params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getBalanceSheetDutyAndTaxLiabilityDetails.htm")
	public String getBalanceSheetDutyAndTaxLiabilityDetails(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) {
		accountWebServiceHandlerAPI.getBalanceSheetDutyAndTaxLiabilityDetails(getSocietyId(session),
				params(request), model);
		return JSON_VIEW;
	}

	/**
	 * Keyed by the required propertyID alone, without the session society.
	 */
	@RequestMapping("/getPropertyNetBankingDueAmountDetails.htm")
	public String getPropertyNetBankingDueAmountDetails(@RequestParam("propertyID") Long propertyID,
			Map<String, Object> model) {
		accountWebServiceHandlerAPI.getPropertyNetBankingDueAmountDetails(propertyID, model);
		return JSON_VIEW;
	}

	/**
	 * Passes the session society together with the required propertySubledgerId.
	 */
	@RequestMapping("/getPropertyPrincipalInterestDueAmount.htm")
	public String getPropertyPrincipalInterestDueAmount(@RequestParam("propertySubledgerId") Long propertySubledgerId,
			HttpSession session, Map<String, Object> model) {
		accountWebServiceHandlerAPI.getPropertyPrincipalInterestDueAmount(getSocietyId(session),
				propertySubledgerId, model);
		return JSON_VIEW;
	}

	/**
	 * The account-setting handlers from here to the module sequence update all act on the
	 * session's society.
	 */
	@RequestMapping("/manageAccountSettingPage.htm")
	public String manageAccountSettingPage(HttpSession session, Map<String, Object> model) {
		accountWebServiceHandlerAPI.manageAccountSettingPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getAccountSettingCurrentYearPage.htm")
	public String getAccountSettingCurrentYearPage(HttpSession session, Map<String, Object> model) {
		accountWebServiceHandlerAPI.getAccountSettingCurrentYearPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	/**
	 * The new period's values arrive only through params(request); nothing is bound to a typed
	 * object.
	 */
	@RequestMapping("/updateAccountSettingSocietyCurrentPeriod.htm")
	public String updateAccountSettingSocietyCurrentPeriod(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) {
		accountWebServiceHandlerAPI.updateAccountSettingSocietyCurrentPeriod(getSocietyId(session),
				params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getAccountSettingCarryForwardPage.htm")
	public String getAccountSettingCarryForwardPage(HttpSession session, Map<String, Object> model) {
		accountWebServiceHandlerAPI.getAccountSettingCarryForwardPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	/**
	 * Passes the session society, so one request concerns that society only, with any options
	 * taken from params(request).
	 */
	@RequestMapping("/doSocietyAccountCarryForwad.htm")
	public String doSocietyAccountCarryForwad(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) {
		accountWebServiceHandlerAPI.doSocietyAccountCarryForwad(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getAccountSettingCurrentSequence.htm")
	public String getAccountSettingCurrentSequence(HttpSession session, Map<String, Object> model) {
		accountWebServiceHandlerAPI.getAccountSettingCurrentSequence(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/updateAccountSettingModuleSequence.htm")
	public String updateAccountSettingModuleSequence(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) {
		accountWebServiceHandlerAPI.updateAccountSettingModuleSequence(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	/**
	 * Declares throws Exception yet returns JSON_VIEW, so a failure goes to Spring's exception
	 * handling instead of being rendered by this view.
	 */
	@RequestMapping("/getTdsPaymentTaxRateDetailsBO.htm")
	public String getTdsPaymentTaxRateDetailsBO(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		accountWebServiceHandlerAPI.getTdsPaymentTaxRateDetailsBO(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	/**
	 * defaultValue makes isAdminFlow optional and sets it to false when absent; a value Spring
	 * cannot convert to Boolean still fails the request.
	 */
	@RequestMapping("/addSocietySubLedgerPage.htm")
	public String addSocietySubLedgerPage(@RequestParam("ledgerHeadId") Long ledgerHeadId,
			@RequestParam(value = "isAdminFlow", defaultValue = "false") Boolean isAdminFlow, HttpSession session,
			Map<String, Object> model) {
		// This is the first handler routed to AccountServiceAPI; the ledger head id and admin flag
		// go down as typed arguments rather than inside a parameter map.
		accountServiceAPI.addSocietySubLedgerPage(getSocietyId(session), ledgerHeadId, isAdminFlow, model);
		return JSON_VIEW;
	}

	/**
	 * accountTypeHeadMasterId is required and converted to Long before the service call.
	 */
	@RequestMapping("/getAccountSubTypeMasterListByHeadMasterId.htm")
	public String getAccountSubTypeMasterListByHeadMasterId(@RequestParam("accountTypeHeadMasterId") Long accountTypeHeadMasterId,
			HttpSession session, Map<String, Object> model) {
		accountServiceAPI.getAccountSubTypeMasterListByHeadMasterId(getSocietyId(session),
				accountTypeHeadMasterId, model);
		return JSON_VIEW;
	}

	/**
	 * Needs only the session society; no request parameters are read.
	 */
	@RequestMapping("/getBalanceSheetIncomeExpenseDetails.htm")
	public String getBalanceSheetIncomeExpenseDetails(HttpSession session, Map<String, Object> model) {
		accountServiceAPI.getBalanceSheetIncomeExpenseDetails(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getSocietyLedgerHeadGrid.htm")
	public String getSocietyLedgerHeadGrid(HttpServletRequest request, HttpSession session, Map<String, Object> model) {
		// getGridJSON, inherited from the base controller, is called on this request with
		// ledgerHeadTitle as its second argument, and params(request) is passed alongside the
		// result.
		accountServiceAPI.getSocietyLedgerHeadGrid(getSocietyId(session), params(request), model, getGridJSON(request, "ledgerHeadTitle"));
		return JSON_VIEW;
	}

	/**
	 * ledgerHeadId is required and typed; any further criteria come from params(request).
	 */
	@RequestMapping("/getSocietySubLedgerDetailsByLedgerHead.htm")
	public String getSocietySubLedgerDetailsByLedgerHead(@RequestParam("ledgerHeadId") Long ledgerHeadId,
			HttpServletRequest request, HttpSession session, Map<String, Object> model) {
		accountServiceAPI.getSocietySubLedgerDetailsByLedgerHead(getSocietyId(session), ledgerHeadId,
				params(request), model);
		return JSON_VIEW;
	}

	/**
	 * Passes the required accountLedgerHeadId with the session society.
	 */
	@RequestMapping("/legderBalanceSheetGroupSummary.htm")
	public String legderBalanceSheetGroupSummary(@RequestParam("accountLedgerHeadId") Long accountLedgerHeadId,
			HttpSession session, Map<String, Object> model) {
		accountServiceAPI.legderBalanceSheetGroupSummary(getSocietyId(session), accountLedgerHeadId, model);
		return JSON_VIEW;
	}

	/**
	 * Covers one dimension sub-type; the next handler narrows it to one month through monthId.
	 */
	@RequestMapping("/legderMonthlySummary.htm")
	public String legderMonthlySummary(@RequestParam("accountDimentionSubTypeId") Long accountDimentionSubTypeId,
			HttpSession session, Map<String, Object> model) {
		accountServiceAPI.legderMonthlySummary(getSocietyId(session), accountDimentionSubTypeId, model);
		return JSON_VIEW;
	}

	/**
	 * monthId is a required Integer; no range check happens here, so any integer the client sends
	 * reaches the service.
	 */
	@RequestMapping("/legderVoucherSummaryForMonth.htm")
	public String legderVoucherSummaryForMonth(@RequestParam("accountDimentionSubTypeId") Long accountDimentionSubTypeId,
			@RequestParam("monthId") Integer monthId, HttpSession session, Map<String, Object> model) {
		accountServiceAPI.legderVoucherSummaryForMonth(getSocietyId(session), accountDimentionSubTypeId,
				monthId, model);
		return JSON_VIEW;
	}

	/** Recomputes the closing amounts of the stored ledger mapping in the fiscal year and the years after it. */
	@RequestMapping("/manageLedgerMappingClosingAmount.htm")
	public String manageLedgerMappingClosingAmount(@RequestParam("ledgerAccountMappingId") Long ledgerAccountMappingId,
			@RequestParam("fiscalYear") Integer fiscalYear, Map<String, Object> model) {
		// The mapping lookup runs first as an argument expression, and its result goes straight
		// into the recompute. No session society is read, so the mapping id alone decides which
		// ledger is touched.
		accountServiceAPI.manageLedgerMappingClosingAmount(accountServiceAPI.getSocietyLedgerAccountMappingBO(ledgerAccountMappingId),
				fiscalYear);
		return JSON_VIEW;
	}

	/**
	 * Passes the required ledgerHeadId with the session society and the model.
	 */
	@RequestMapping("/manageSocietyAccountLedger.htm")
	public String manageSocietyAccountLedger(@RequestParam("ledgerHeadId") Long ledgerHeadId,
			HttpSession session, Map<String, Object> model) {
		accountServiceAPI.manageSocietyAccountLedger(getSocietyId(session), ledgerHeadId, model);
		return JSON_VIEW;
	}

	/**
	 * accountLedgerHeadId is required; the model is not passed down to the service here, and any
	 * failure propagates through throws Exception.
	 */
	@RequestMapping("/saveSocietyLedgerDetails.htm")
	public String saveSocietyLedgerDetails(@RequestParam("accountLedgerHeadId") Long accountLedgerHeadId,
			HttpServletRequest request, HttpSession session, Map<String, Object> model) throws Exception {
		accountServiceAPI.saveSocietyLedgerDetails(getSocietyId(session), accountLedgerHeadId, params(request));
		return JSON_VIEW;
	}

	/**
	 * Needs only the session society; no request parameters are read.
	 */
	@RequestMapping("/viewBalanceSheetPage.htm")
	public String viewBalanceSheetPage(HttpSession session, Map<String, Object> model) {
		accountServiceAPI.viewBalanceSheetPage(getSocietyId(session), model);
		return JSON_VIEW;
	}
}
