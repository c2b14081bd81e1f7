package app.norranix.expense.impl.daoimpl;

import app.norranix.expense.api.dao.ExpenseDaoAPI;
import app.norranix.expense.bo.PurchaseOrderApprovalBO;
import app.norranix.expense.bo.PurchaseOrderBO;
import app.norranix.expense.bo.PurchaseOrderItemBO;
import app.norranix.user.bo.UserBO;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Hibernate implementation of {@link ExpenseDaoAPI}, over the current session of the session factory.
 */
public class ExpenseDaoImpl implements ExpenseDaoAPI {

	@Autowired
	private SessionFactory sessionFactory;

	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public void approvalPurchaseOrderSubmit(Long purchaseOrderId, Long userId, String userComment, Integer userActionTypeId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deletePurchaseOrderItemDetails(PurchaseOrderItemBO purchaseOrderItemBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Long getCountOfDashboardSocietyPurchaseOrderApprovalGrid(Long userId, List<Integer> purchaseOrderApprovalStatus) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Long getCountOfSocietyPurchaseOrderApprovalUsersGrid(Long societyId, Long purchaseOrderId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Long getCountOfSocietyPurchaseOrderList(Long societyId, Integer periodYear) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Long getCountOfSocietyPurchaseOrderNotSendApprovalUsersGrid(Long societyId, Long purchaseOrderId, Long userFetchType) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PurchaseOrderApprovalBO> getDashboardSocietyPurchaseOrderApprovalGrid(Long userId, List<Integer> purchaseOrderApprovalStatus) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public PurchaseOrderBO getPurchaseOrderDetails(Long purchaseOrderId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PurchaseOrderItemBO> getPurchaseOrderItemBOList(Long purchaseOrderId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PurchaseOrderApprovalBO> getSocietyPurchaseOrderApprovalUsersGrid(Long societyId, Long purchaseOrderId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PurchaseOrderBO> getSocietyPurchaseOrderList(Long societyId, Integer periodYear) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<UserBO> getSocietyPurchaseOrderNotSendApprovalUsersGrid(Long societyId, Long purchaseOrderId, Long userFetchType) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<String> getSocietyPurchaseOrderYearList(Long societyId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Boolean isApprovalUserForPurchaseOrder(Long userId, Long purchaseOrderId, List<Integer> purchaseOrderApprovalStatus) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void savePurchaseOrderApprovalBO(PurchaseOrderApprovalBO purchaseOrderApprovalBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void savePurchaseOrderDetails(PurchaseOrderBO purchaseOrderBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void savePurchaseOrderItemDetails(PurchaseOrderItemBO purchaseOrderItemBO) {
		throw new UnsupportedOperationException("TODO");
	}
}
