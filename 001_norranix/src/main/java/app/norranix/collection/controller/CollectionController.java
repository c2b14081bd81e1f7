/*
 * Maps the collection pages under /collection. Each handler takes the society id from the session,
 * passes the request params and the model to the web service handler or the service, and returns a
 * view name: DOWNLOAD_VIEW for the receipt, JSON_VIEW for every other handler. Every handler that
 * takes a propertyBillId calls checkBillSociety before the service runs. The net-banking handlers
 * must run in order: the save stores the gateway transaction id in the session, and the failed and
 * success returns read it back from there.
 */
package app.norranix.collection.controller;

import app.norranix.collection.api.service.CollectionServiceAPI;
import app.norranix.collection.api.webservicehandler.CollectionWebServiceHandlerAPI;
import app.norranix.common.constants.CommonConstant;
import app.norranix.common.controller.BaseController;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The collection entry points, at /collection/<method>.htm.
 */
@Controller
@RequestMapping("/collection")
public class CollectionController extends BaseController {

	/**
	 * Serves the receipt download, the cheque-return and bounce-penalty actions, and the setup of
	 * the multiple-member, clearance and cheque-return pages.
	 */
	@Autowired
	private CollectionWebServiceHandlerAPI collectionWebServiceHandlerAPI;

	/**
	 * Serves saving and editing payments, the bill and payment grids, bank clearance and the
	 * net-banking flow.
	 */
	@Autowired
	private CollectionServiceAPI collectionServiceAPI;

	@RequestMapping("/viewBillPaymentReceiptPage.htm")
	public String viewBillPaymentReceiptPage(@RequestParam("propertyPaymentDetailsBOIdList") List<Long> propertyPaymentDetailsBOIdList,
			HttpServletRequest request, HttpSession session, Map<String, Object> model) throws Exception {
		// Spring binds the id list from either repeated params or one comma-separated value, so
		// "4,9" gives [4, 9].
		collectionWebServiceHandlerAPI.viewBillPaymentReceiptPage(getSocietyId(session),
				propertyPaymentDetailsBOIdList, params(request), model);
		// The one handler that answers with DOWNLOAD_VIEW rather than JSON.
		return DOWNLOAD_VIEW;
	}

	@RequestMapping("/updateChequeReturnDetails.htm")
	public String updateChequeReturnDetails(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		collectionWebServiceHandlerAPI.updateChequeReturnDetails(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getBouncePenaltyChargesPopup.htm")
	public String getBouncePenaltyChargesPopup(HttpServletRequest request, Map<String, Object> model) {
		collectionWebServiceHandlerAPI.getBouncePenaltyChargesPopup(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/saveBouncePenaltyChargesDetails.htm")
	public String saveBouncePenaltyChargesDetails(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		collectionWebServiceHandlerAPI.saveBouncePenaltyChargesDetails(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/manageMultipleMemberBillPaymentPage.htm")
	public String manageMultipleMemberBillPaymentPage(HttpSession session, Map<String, Object> model) {
		collectionWebServiceHandlerAPI.manageMultipleMemberBillPaymentPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/manageBillPaymentClearancePage.htm")
	public String manageBillPaymentClearancePage(HttpSession session, Map<String, Object> model) {
		collectionWebServiceHandlerAPI.manageBillPaymentClearancePage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/manageChequeReturnPage.htm")
	public String manageChequeReturnPage(HttpSession session, Map<String, Object> model) {
		collectionWebServiceHandlerAPI.manageChequeReturnPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	/**
	 * Saves the form of getBillPaymentPage, getMultipleMemberBillPaymentPage (a new receipt for one
	 * or more properties) or editBillPaymentPage (the receipt of its societyPropertyPaymentId).
	 */
	@RequestMapping("/savePropertyBillPaymentDetails.htm")
	public String savePropertyBillPaymentDetails(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		collectionServiceAPI.savePropertyBillPaymentDetails(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/editBillPaymentPage.htm")
	public String editBillPaymentPage(@RequestParam("billPaymentId") Long billPaymentId, HttpSession session,
			Map<String, Object> model) {
		collectionServiceAPI.editBillPaymentPage(getSocietyId(session), billPaymentId, model);
		return JSON_VIEW;
	}

	@RequestMapping("/getBankTransactionClearaceGrid.htm")
	public String getBankTransactionClearaceGrid(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		collectionServiceAPI.getBankTransactionClearaceGrid(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getBillPaymentPage.htm")
	public String getBillPaymentPage(@RequestParam("propertyBillId") Long propertyBillId, HttpSession session,
			Map<String, Object> model) {
		// The guard runs before the service reads the bill, so whatever it enforces applies before
		// any bill data reaches the model.
		checkBillSociety(session, propertyBillId);
		collectionServiceAPI.getBillPaymentPage(getSocietyId(session), propertyBillId, model);
		return JSON_VIEW;
	}

	@RequestMapping("/getBillPaymentReceiptGridFormPage.htm")
	public String getBillPaymentReceiptGridFormPage(@RequestParam("propertyBillId") Long propertyBillId,
			HttpSession session, Map<String, Object> model) {
		checkBillSociety(session, propertyBillId);
		collectionServiceAPI.getBillPaymentReceiptGridFormPage(getSocietyId(session), propertyBillId, model);
		return JSON_VIEW;
	}

	@RequestMapping("/getMultipleMemberBillPaymentPage.htm")
	public String getMultipleMemberBillPaymentPage(HttpSession session, Map<String, Object> model) {
		collectionServiceAPI.getMultipleMemberBillPaymentPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getPropertyPaymentReceiptBOList.htm")
	public String getPropertyPaymentReceiptBOList(@RequestParam("propertyBillId") Long propertyBillId,
			HttpSession session, Map<String, Object> model) {
		checkBillSociety(session, propertyBillId);
		// The controller fills this model key itself, because the service call returns the list
		// instead of writing to the model.
		model.put("propertyPaymentReceiptBOList", collectionServiceAPI.getPropertyPaymentReceiptBOList(propertyBillId));
		return JSON_VIEW;
	}

	/**
	 * Records a net-banking payment as initiated and answers the form the member posts to the
	 * gateway (at payUUrl); the session keeps its transaction id for the gateway's return.
	 */
	@RequestMapping("/saveNetBankingPropertyBillPaymentDetails.htm")
	public String saveNetBankingPropertyBillPaymentDetails(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) throws Exception {
		collectionServiceAPI.saveNetBankingPropertyBillPaymentDetails(getSocietyId(session), params(request), model);
		// The service must leave "txnid" in the model as a String; "1234" is stored as 1234L. If
		// it is missing, Long.valueOf throws NumberFormatException after the payment has already
		// been recorded as initiated. If it is not a String, the cast fails instead.
		session.setAttribute(CommonConstant.PAYU_TXN_ID_KEY, Long.valueOf((String) model.get("txnid")));
		// Set after the service call, so the service cannot override the gateway address.
		model.put("payUUrl", CommonConstant.PAYU_URL);
		return JSON_VIEW;
	}

	/** The gateway's return for a failed payment of the session's transaction. */
	@RequestMapping("/saveNetBankingPropertyBillPaymentDetailsFailed.htm")
	public String saveNetBankingPropertyBillPaymentDetailsFailed(HttpSession session, Map<String, Object> model)
			throws Exception {
		// Reads the id stored by the save handler. In a session where that handler never ran, the
		// service receives null.
		collectionServiceAPI.saveNetBankingPropertyBillPaymentDetailsFailed(getSocietyId(session),
				(Long) session.getAttribute(CommonConstant.PAYU_TXN_ID_KEY), model);
		return JSON_VIEW;
	}

	/** The gateway's return for a successful payment of the session's transaction: its receipt. */
	@RequestMapping("/saveNetBankingPropertyBillPaymentDetailsSuccess.htm")
	public String saveNetBankingPropertyBillPaymentDetailsSuccess(HttpSession session, Map<String, Object> model)
			throws Exception {
		// Uses the same session key as the failed return. A success that arrives in a different
		// session passes null.
		collectionServiceAPI.saveNetBankingPropertyBillPaymentDetailsSuccess(getSocietyId(session),
				(Long) session.getAttribute(CommonConstant.PAYU_TXN_ID_KEY), model);
		return JSON_VIEW;
	}

	@RequestMapping("/showPropertyBillDetailsGrid.htm")
	public String showPropertyBillDetailsGrid(@RequestParam("period") String period,
			HttpServletRequest request, HttpSession session, Map<String, Object> model) throws Exception {
		// The two strings name the grid fields for getGridJSON. ledgerTypeTitle is given as an
		// alias of propertyBO.propertySubAccountLedgerBO.ledgerTypeTitle.
		collectionServiceAPI.showPropertyBillDetailsGrid(getSocietyId(session), period, params(request),
				model, getGridJSON(request, "ledgerTypeTitle=propertyBO.propertySubAccountLedgerBO.ledgerTypeTitle",
						"currentPeriodBillAmount"));
		return JSON_VIEW;
	}

	@RequestMapping("/showPropertyBillPaymentDetailsGrid.htm")
	public String showPropertyBillPaymentDetailsGrid(@RequestParam("propertyBillId") Long propertyBillId,
			HttpServletRequest request, HttpSession session, Map<String, Object> model) throws Exception {
		checkBillSociety(session, propertyBillId);
		// Unlike the other bill handlers, this one passes no society id to the service, only the
		// bill id and params.
		collectionServiceAPI.showPropertyBillPaymentDetailsGrid(propertyBillId, params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/showPropertyBillPaymentDetailsGridByYear.htm")
	public String showPropertyBillPaymentDetailsGridByYear(@RequestParam("fiscalYear") Integer fiscalYear,
			HttpServletRequest request, HttpSession session, Map<String, Object> model) throws Exception {
		// The fiscal year arrives as an Integer and is passed on with the society id, so the
		// service chooses the year's date range.
		collectionServiceAPI.showPropertyBillPaymentDetailsGridByYear(getSocietyId(session), fiscalYear,
				params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/showSocietyBillPaymentPage.htm")
	public String showSocietyBillPaymentPage(HttpSession session, Map<String, Object> model) {
		collectionServiceAPI.showSocietyBillPaymentPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	/**
	 * journalAccountId holds the journals' ids separated by commas; the undo actions take one
	 * journal, the first.
	 */
	@RequestMapping("/updateBankTransactionStatusDetails.htm")
	public String updateBankTransactionStatusDetails(@RequestParam("journalAccountId") String journalAccountIds,
			HttpServletRequest request, HttpSession session, Map<String, Object> model) throws Exception {
		// For "17,18,25" only 17 is sent. The pieces are not trimmed, so "17 ,18" fails at "17 ".
		// An empty value gives "" and Long.valueOf throws NumberFormatException.
		collectionServiceAPI.updateBankTransactionStatusDetails(getSocietyId(session),
				Long.valueOf(journalAccountIds.split(",")[0]), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/viewPropertyAllPaymentReceiptGrid.htm")
	public String viewPropertyAllPaymentReceiptGrid(@RequestParam("propertyId") Long propertyId,
			HttpServletRequest request, Map<String, Object> model) {
		// Reads nothing from the session, so the service gets only the property id and the params.
		collectionServiceAPI.viewPropertyAllPaymentReceiptGrid(propertyId, params(request), model);
		return JSON_VIEW;
	}
}
