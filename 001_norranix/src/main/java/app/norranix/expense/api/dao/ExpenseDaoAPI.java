/*
 * Declares the persistence operations for purchase orders, their line items and their approvals,
 * keyed by society, purchase order, user and period year. Most grid reads come in pairs: a
 * getCountOf method and a list method with identical parameters, so a caller can fetch a total and
 * the rows under the same filter. Writes take whole BO objects, while approval submission takes
 * loose ids, a comment and an action type.
 */
package app.norranix.expense.api.dao;

import app.norranix.expense.bo.PurchaseOrderApprovalBO;
import app.norranix.expense.bo.PurchaseOrderBO;
import app.norranix.expense.bo.PurchaseOrderItemBO;
import app.norranix.user.bo.UserBO;
import java.util.List;

public interface ExpenseDaoAPI {

	/**
	 * Takes the acting user, their comment and a numeric action type as separate values, unlike
	 * savePurchaseOrderApprovalBO, which takes a whole PurchaseOrderApprovalBO.
	 */
	public void approvalPurchaseOrderSubmit(Long purchaseOrderId, Long userId, String userComment, Integer userActionTypeId);

	public void deletePurchaseOrderItemDetails(PurchaseOrderItemBO purchaseOrderItemBO);

	public Long getCountOfDashboardSocietyPurchaseOrderApprovalGrid(Long userId, List<Integer> purchaseOrderApprovalStatus);

	public Long getCountOfSocietyPurchaseOrderApprovalUsersGrid(Long societyId, Long purchaseOrderId);

	public Long getCountOfSocietyPurchaseOrderList(Long societyId, Integer periodYear);

	/**
	 * Takes the same three arguments as getSocietyPurchaseOrderNotSendApprovalUsersGrid, which
	 * returns UserBO rows rather than approval rows.
	 */
	public Long getCountOfSocietyPurchaseOrderNotSendApprovalUsersGrid(Long societyId, Long purchaseOrderId, Long userFetchType);

	public List<PurchaseOrderApprovalBO> getDashboardSocietyPurchaseOrderApprovalGrid(Long userId, List<Integer> purchaseOrderApprovalStatus);

	public PurchaseOrderBO getPurchaseOrderDetails(Long purchaseOrderId);

	public List<PurchaseOrderItemBO> getPurchaseOrderItemBOList(Long purchaseOrderId);

	public List<PurchaseOrderApprovalBO> getSocietyPurchaseOrderApprovalUsersGrid(Long societyId, Long purchaseOrderId);

	public List<PurchaseOrderBO> getSocietyPurchaseOrderList(Long societyId, Integer periodYear);

	public List<UserBO> getSocietyPurchaseOrderNotSendApprovalUsersGrid(Long societyId, Long purchaseOrderId, Long userFetchType);

	/**
	 * Returns the years as strings, whereas the order list and count methods take periodYear as an
	 * Integer.
	 */
	public List<String> getSocietyPurchaseOrderYearList(Long societyId);

	public Boolean isApprovalUserForPurchaseOrder(Long userId, Long purchaseOrderId, List<Integer> purchaseOrderApprovalStatus);

	public void savePurchaseOrderApprovalBO(PurchaseOrderApprovalBO purchaseOrderApprovalBO);

	public void savePurchaseOrderDetails(PurchaseOrderBO purchaseOrderBO);

	public void savePurchaseOrderItemDetails(PurchaseOrderItemBO purchaseOrderItemBO);
}
