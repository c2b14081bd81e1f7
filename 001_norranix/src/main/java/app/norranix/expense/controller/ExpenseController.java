package app.norranix.expense.controller;

import app.norranix.common.controller.BaseController;
import app.norranix.expense.api.service.ExpenseServiceAPI;
import app.norranix.expense.bo.PurchaseOrderBO;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The expense entry points, at /expense/<method>.htm.
 */
@Controller
@RequestMapping("/expense")
public class ExpenseController extends BaseController {

	/**
	 * Injected by Spring, and every handler delegates to it, so this reference is the controller's
	 * only state.
	 */
	@Autowired
	private ExpenseServiceAPI expenseServiceAPI;

	@RequestMapping("/approvalPurchaseOrderSubmit.htm")
	public String approvalPurchaseOrderSubmit(@RequestParam("purchaseOrderId") Long purchaseOrderId,
			HttpServletRequest request, Map<String, Object> model) {
		// The order id arrives as its own required request parameter, and the other fields travel
		// in params(request); if purchaseOrderId is missing, Spring rejects the request before the
		// service runs.
		expenseServiceAPI.approvalPurchaseOrderSubmit(purchaseOrderId, params(request));
		return JSON_VIEW;
	}

	@RequestMapping("/createPurchaseOrderPage.htm")
	public String createPurchaseOrderPage(Map<String, Object> model) {
		expenseServiceAPI.createPurchaseOrderPage(model);
		return JSON_VIEW;
	}

	@RequestMapping("/editPurchaseOrderPage.htm")
	public String editPurchaseOrderPage(@RequestParam("purchaseOrderId") Long purchaseOrderId,
			Map<String, Object> model) {
		expenseServiceAPI.editPurchaseOrderPage(purchaseOrderId, model);
		return JSON_VIEW;
	}

	@RequestMapping("/getDashboardSocietyPurchaseOrderApprovalGrid.htm")
	public String getDashboardSocietyPurchaseOrderApprovalGrid(HttpServletRequest request, Map<String, Object> model) {
		expenseServiceAPI.getDashboardSocietyPurchaseOrderApprovalGrid(params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getSocietyPurchaseOrderApprovalUsersGrid.htm")
	public String getSocietyPurchaseOrderApprovalUsersGrid(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) {
		// The society comes from the session rather than the request, so the grid is scoped to the
		// society that getSocietyId reads, whatever the client sends.
		expenseServiceAPI.getSocietyPurchaseOrderApprovalUsersGrid(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getSocietyPurchaseOrderGrid.htm")
	public String getSocietyPurchaseOrderGrid(HttpServletRequest request, HttpSession session,
			Map<String, Object> model) {
		// Takes the same society and request inputs as the approval-user grid, so the filters the
		// client sends reach the service unchanged.
		expenseServiceAPI.getSocietyPurchaseOrderGrid(getSocietyId(session), params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/getSocietyPurchaseOrderNotSendApprovalUsersGrid.htm")
	public String getSocietyPurchaseOrderNotSendApprovalUsersGrid(HttpServletRequest request,
			HttpSession session, Map<String, Object> model) {
		expenseServiceAPI.getSocietyPurchaseOrderNotSendApprovalUsersGrid(getSocietyId(session),
				params(request), model);
		return JSON_VIEW;
	}

	@RequestMapping("/manageAllPurchaseOrderPage.htm")
	public String manageAllPurchaseOrderPage(HttpSession session, Map<String, Object> model) {
		// Passes only the session's society id; unlike the grid endpoints, no request parameters
		// reach the service.
		expenseServiceAPI.manageAllPurchaseOrderPage(getSocietyId(session), model);
		return JSON_VIEW;
	}

	@RequestMapping("/purchaseOrderApprovalPage.htm")
	public String purchaseOrderApprovalPage(@RequestParam("purchaseOrderId") Long purchaseOrderId,
			Map<String, Object> model) {
		expenseServiceAPI.purchaseOrderApprovalPage(purchaseOrderId, model);
		return JSON_VIEW;
	}

	@RequestMapping("/savePurchaseOrderDetails.htm")
	public String savePurchaseOrderDetails(@ModelAttribute("purchaseOrderBO") PurchaseOrderBO purchaseOrderBO,
			HttpServletRequest request, HttpSession session, Map<String, Object> model) throws Exception {
		// @ModelAttribute binds the request's form fields into purchaseOrderBO, and the same
		// request also goes through params(request), so the service receives both the bound object
		// and that parameter set; any exception from the service propagates out through the throws
		// clause.
		expenseServiceAPI.savePurchaseOrderDetails(getSocietyId(session), purchaseOrderBO, params(request));
		return JSON_VIEW;
	}

	@RequestMapping("/sendPurchaseOrderForApproval.htm")
	public String sendPurchaseOrderForApproval(@RequestParam("commaSeperatedUserIds") String commaSeperatedUserIds,
			@RequestParam("purchaseOrderId") Long purchaseOrderId, Map<String, Object> model) {
		// The user ids stay one comma-separated string; the controller does not split, trim or
		// check it for emptiness before passing it on.
		expenseServiceAPI.sendPurchaseOrderForApproval(commaSeperatedUserIds, purchaseOrderId);
		return JSON_VIEW;
	}

	@RequestMapping("/viewPurchaseOrderPage.htm")
	public String viewPurchaseOrderPage(@RequestParam("purchaseOrderId") Long purchaseOrderId,
			Map<String, Object> model) {
		// Like the edit and approval pages, this passes only the order id and the model, so the
		// session's society plays no part in loading the order.
		expenseServiceAPI.viewPurchaseOrderPage(purchaseOrderId, model);
		return JSON_VIEW;
	}
}
