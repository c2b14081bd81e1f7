package app.norranix.expense.api.service;

import app.norranix.expense.bo.PurchaseOrderBO;

import java.util.Map;

/**
 * Expense Service API
 */
public interface ExpenseServiceAPI {

    /**
	 * This will display the create purchase create form.
	 * 
	 * @param model
	 */
	public void createPurchaseOrderPage(Map<String, Object> model);
	
	/**
	 * This will display the edit purchase create form.
	 * 
	 * @param purchaseOrderId
	 * @param model
	 */
	public void editPurchaseOrderPage(final Long purchaseOrderId, Map<String, Object> model);
	
	/**
	 * This will display the purchase order details
	 * 
	 * @param purchaseOrderId
	 * @param model
	 */
	public void viewPurchaseOrderPage(final Long purchaseOrderId, Map<String, Object> model);

    /**
     * This will save the purchase order details for the given society. Each parameter name maps to
     * an array so that a field sent more than once keeps all of its values. Unlike the other
     * methods here, it declares throws Exception, so every caller must catch or rethrow checked
     * exceptions, and an implementation may throw any of them. It lacks the public modifier, but
     * interface methods are implicitly public, so its visibility is the same as the others'.
     */
    void savePurchaseOrderDetails(final Long societyId, final PurchaseOrderBO purchaseOrderBO, final Map<String, String[]> parameters) throws Exception;

    /**
     * This will provide the Purchase Orders listing page.
     *
     * @param societyId
     * @param model
     */
    public void manageAllPurchaseOrderPage(Long societyId, Map<String, Object> model);


    /**
     * This will provide the Purchase Order data in Datatable format based upon the parameters provided. i.e. societyId.
     *
     * @param societyId
     * @param parameters
     * @param model
     */
    public void getSocietyPurchaseOrderGrid(Long societyId, Map<String, String[]> parameters, Map<String, Object> model);


    /**
     * This will provide the Purchase Order Approval screen.
     *
     * @param purchaseOrderId
     * @param model
     */
    public void purchaseOrderApprovalPage(final Long purchaseOrderId, Map<String, Object> model);

    /**
     * This will provide the Purchase Order users which are send for approval.
     *
     * @param societyId
     * @param parameters
     * @param model
     */
    public void getSocietyPurchaseOrderApprovalUsersGrid(Long societyId, Map<String, String[]> parameters, Map<String, Object> model);


    /**
     * This will provide the Purchase Order users for approval which are not yet send for approval.
     *
     * @param societyId
     * @param parameters
     * @param model
     */
    public void getSocietyPurchaseOrderNotSendApprovalUsersGrid(Long societyId, Map<String, String[]> parameters, Map<String, Object> model);

    /**
     *
     * This will send the Purchase Orders for approval
     *
     * @param commaSeperatedUserIds
     * @param purchaseOrderId
     */
    public void sendPurchaseOrderForApproval(final String commaSeperatedUserIds, final Long purchaseOrderId);

    /**
     * This will save the Purchase Order approvals
     *
     * @param purchaseOrderId
     * @param parameters
     */
    public void approvalPurchaseOrderSubmit(final Long purchaseOrderId, final Map<String, String[]> parameters);

    /**
     * This will Provide the Datatable Purchase Order list with Approvals.
     *
     * @param parameters
     * @param model
     */
    public void getDashboardSocietyPurchaseOrderApprovalGrid(Map<String, String[]> parameters, Map<String, Object> model);

}
