/*
 * Reads and writes purchase orders, their items and their approvals through the Hibernate session
 * bound to the current context. Each count method filters on the same conditions as the list it
 * goes with, mostly through a shared HQL constant and a private binding helper. societyOrders
 * binds a society and fiscal year bounds, userApprovals a user and an optional status list, and
 * notSentUsers a society, an order and an optional role filter. approvalPurchaseOrderSubmit is the
 * one method that issues two writes: it records one approval, then recomputes the order's status
 * from all of its approvals.
 */
package app.norranix.expense.impl.daoimpl;

import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import app.norranix.expense.api.dao.ExpenseDaoAPI;
import app.norranix.expense.bo.PurchaseOrderApprovalBO;
import app.norranix.expense.bo.PurchaseOrderApprovalStatus;
import app.norranix.expense.bo.PurchaseOrderBO;
import app.norranix.expense.bo.PurchaseOrderItemBO;
import app.norranix.user.bo.UserBO;
import app.norranix.user.bo.UserRoleType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

import static app.norranix.common.impl.utilimpl.DaoUtilImpl.bind;
import static app.norranix.common.impl.utilimpl.DaoUtilImpl.in;

/**
 * Hibernate implementation of {@link ExpenseDaoAPI}, over the current session of the session factory.
 * A purchase order's period year is the fiscal year of its creation date, the year its sequence
 * number is counted in.
 */
public class ExpenseDaoImpl implements ExpenseDaoAPI {

	/**
	 * Shared by the count and the list of a society's orders. The between includes both fiscal
	 * bounds.
	 */
	private static final String SOCIETY_ORDERS = " from PurchaseOrderBO p where p.societyBO.societyId = :societyId"
			+ " and p.creationDate between :fiscalStart and :fiscalEnd";

	/**
	 * Both the order id and its society must match, so an order id of another society counts as
	 * having no approvers.
	 */
	private static final String APPROVERS = " from PurchaseOrderApprovalBO a where a.purchaseOrderBO.purchaseOrderId = :purchaseOrderId"
			+ " and a.purchaseOrderBO.societyBO.societyId = :societyId";

	private static final String USER_APPROVALS = " from PurchaseOrderApprovalBO a where a.userBO.userId = :userId";

	/**
	 * Users with an active, non-society property of the society who have not been sent the order
	 * yet; the role filter is added where the fetch type asks for it.
	 */
	private static final String NOT_SENT_USERS = " from UserBO u where exists (select up.userPropertyId from UserPropertyBO up"
			+ " where up.userBO = u and up.societyPropertyBO.propertyStatus = 1 and up.societyPropertyBO.isSocietyProperty = false"
			+ " and up.societyPropertyBO.societyBuildingLevelBO.societyBuildingBO.societyBO.societyId = :societyId)"
			+ " and not exists (select a.purchaseOrderApprovalId from PurchaseOrderApprovalBO a"
			+ " where a.userBO = u and a.purchaseOrderBO.purchaseOrderId = :purchaseOrderId)";

	/**
	 * Appended to NOT_SENT_USERS only when there is a role filter. It reuses :societyId, so the
	 * panel role must be held in the same society the property belongs to.
	 */
	private static final String PANEL_ROLE = " and exists (select sp.societyPanelId from SocietyPanelBO sp where sp.userBO = u"
			+ " and sp.societyBO.societyId = :societyId and sp.userRoleBO.userRoleId in (:roleIds))";

	@Autowired
	private SessionFactory sessionFactory;

	/**
	 * getCurrentSession needs a session bound to the current context, so every method here has to
	 * run inside the caller's transaction.
	 */
	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	/**
	 * Records the user's approve or reject action on his pending approval of the order, then sets
	 * the order's status: rejected once any approver rejected, approved once every approver
	 * approved, otherwise still pending. A user with no pending approval of the order changes
	 * nothing.
	 */
	@Override
	public void approvalPurchaseOrderSubmit(Long purchaseOrderId, Long userId, String userComment, Integer userActionTypeId) {
		// One timestamp serves both updates, so the approval's action time equals the order's last
		// update date.
		Date now = new Date();
		// The pending condition makes a second submit by the same user match no row, so an action
		// once taken is not overwritten.
		int updated = getSession().createQuery("update PurchaseOrderApprovalBO a set a.userApprovalStatus = :action, a.userComments = :comment,"
				+ " a.actionTakenTime = :now where a.purchaseOrderBO.purchaseOrderId = :purchaseOrderId and a.userBO.userId = :userId"
				+ " and a.userApprovalStatus = :pending")
				.setParameter("action", userActionTypeId).setParameter("comment", userComment).setParameter("now", now)
				.setParameter("purchaseOrderId", purchaseOrderId).setParameter("userId", userId)
				.setParameter("pending", PurchaseOrderApprovalStatus.PENDING_FOR_APPROVE).executeUpdate();
		// When no approval changed, the order status is left as it was and no status query runs.
		if (updated == 0) {
			return;
		}
		// Runs after the update, so the action just recorded is among the statuses. Distinct
		// leaves one entry per status value.
		List<?> statuses = getSession().createQuery("select distinct a.userApprovalStatus from PurchaseOrderApprovalBO a"
				+ " where a.purchaseOrderBO.purchaseOrderId = :purchaseOrderId")
				.setParameter("purchaseOrderId", purchaseOrderId).list();
		// Example: {APPROVED, PENDING_FOR_APPROVE} has two entries and no REJECTED, so the order
		// stays pending. {APPROVED} alone makes it approved. Any set holding REJECTED makes it
		// rejected.
		Integer orderStatus = PurchaseOrderApprovalStatus.PENDING_FOR_APPROVE;
		if (statuses.contains(PurchaseOrderApprovalStatus.REJECTED)) {
			orderStatus = PurchaseOrderApprovalStatus.REJECTED;
		} else if (statuses.size() == 1 && statuses.contains(PurchaseOrderApprovalStatus.APPROVED)) {
			orderStatus = PurchaseOrderApprovalStatus.APPROVED;
		}
		// A bulk update writes straight to the database, so a PurchaseOrderBO already loaded in
		// this session keeps its old status until it is reloaded.
		getSession().createQuery("update PurchaseOrderBO p set p.approvalStatus = :status, p.lastUpdateDate = :now"
				+ " where p.purchaseOrderId = :purchaseOrderId")
				.setParameter("status", orderStatus).setParameter("now", now)
				.setParameter("purchaseOrderId", purchaseOrderId).executeUpdate();
	}

	/**
	 * Deletes the item by its id, only while it belongs to the order it names.
	 */
	@Override
	public void deletePurchaseOrderItemDetails(PurchaseOrderItemBO purchaseOrderItemBO) {
		// The item must carry its order, since the order id is read from it. An item id that
		// belongs to another order deletes nothing and raises no error.
		getSession().createQuery("delete from PurchaseOrderItemBO i where i.purchaseOrderItemId = :itemId"
				+ " and i.purchaseOrderBO.purchaseOrderId = :purchaseOrderId")
				.setParameter("itemId", purchaseOrderItemBO.getPurchaseOrderItemId())
				.setParameter("purchaseOrderId", purchaseOrderItemBO.getPurchaseOrderBO().getPurchaseOrderId()).executeUpdate();
	}

	@Override
	public Long getCountOfDashboardSocietyPurchaseOrderApprovalGrid(Long userId, List<Integer> purchaseOrderApprovalStatus) {
		if (purchaseOrderApprovalStatus != null && purchaseOrderApprovalStatus.isEmpty()) {
			return 0L;
		}
		// Counts with the same user and status conditions that
		// getDashboardSocietyPurchaseOrderApprovalGrid lists by.
		return (Long) userApprovals("select count(a)" + USER_APPROVALS + statusFilter(purchaseOrderApprovalStatus), userId,
				purchaseOrderApprovalStatus).uniqueResult();
	}

	@Override
	public Long getCountOfSocietyPurchaseOrderApprovalUsersGrid(Long societyId, Long purchaseOrderId) {
		return (Long) getSession().createQuery("select count(a)" + APPROVERS).setParameter("societyId", societyId)
				.setParameter("purchaseOrderId", purchaseOrderId).uniqueResult();
	}

	@Override
	public Long getCountOfSocietyPurchaseOrderList(Long societyId, Integer periodYear) {
		return (Long) societyOrders("select count(p)" + SOCIETY_ORDERS, societyId, periodYear).uniqueResult();
	}

	@Override
	public Long getCountOfSocietyPurchaseOrderNotSendApprovalUsersGrid(Long societyId, Long purchaseOrderId, Long userFetchType) {
		// The order clause is empty for the count. The role filter is chosen exactly as for the
		// list.
		return (Long) notSentUsers("select count(u)", "", societyId, purchaseOrderId, userFetchType).uniqueResult();
	}

	/**
	 * The user's approvals in the given statuses with their order, its society and creator,
	 * latest updated order first.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<PurchaseOrderApprovalBO> getDashboardSocietyPurchaseOrderApprovalGrid(Long userId, List<Integer> purchaseOrderApprovalStatus) {
		if (purchaseOrderApprovalStatus != null && purchaseOrderApprovalStatus.isEmpty()) {
			return new ArrayList<PurchaseOrderApprovalBO>();
		}
		// The inner join fetches load the order and its society in the same query, and the left
		// join keeps orders without a creator. The order id breaks ties between equal update
		// dates, so the row order is fixed.
		return userApprovals("select a from PurchaseOrderApprovalBO a join fetch a.purchaseOrderBO p join fetch p.societyBO"
				+ " left join fetch p.createdBy where a.userBO.userId = :userId" + statusFilter(purchaseOrderApprovalStatus)
				+ " order by p.lastUpdateDate desc, p.purchaseOrderId desc", userId, purchaseOrderApprovalStatus).list();
	}

	@Override
	public PurchaseOrderBO getPurchaseOrderDetails(Long purchaseOrderId) {
		// Left joins keep an order that has no society or creator. uniqueResult answers null when
		// no order has the id.
		return (PurchaseOrderBO) getSession().createQuery("select p from PurchaseOrderBO p left join fetch p.societyBO"
				+ " left join fetch p.createdBy where p.purchaseOrderId = :purchaseOrderId")
				.setParameter("purchaseOrderId", purchaseOrderId).uniqueResult();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<PurchaseOrderItemBO> getPurchaseOrderItemBOList(Long purchaseOrderId) {
		return getSession().createQuery("from PurchaseOrderItemBO i where i.purchaseOrderBO.purchaseOrderId = :purchaseOrderId"
				+ " order by i.purchaseOrderItemId").setParameter("purchaseOrderId", purchaseOrderId).list();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<PurchaseOrderApprovalBO> getSocietyPurchaseOrderApprovalUsersGrid(Long societyId, Long purchaseOrderId) {
		// The user is fetched in the same query so its name can be shown. Sorting by full name,
		// then approval id, keeps equal names in a fixed order.
		return getSession().createQuery("select a from PurchaseOrderApprovalBO a join fetch a.userBO u"
				+ " where a.purchaseOrderBO.purchaseOrderId = :purchaseOrderId and a.purchaseOrderBO.societyBO.societyId = :societyId"
				+ " order by u.fullName, a.purchaseOrderApprovalId").setParameter("societyId", societyId)
				.setParameter("purchaseOrderId", purchaseOrderId).list();
	}

	/**
	 * The society's orders created in fiscal year periodYear, latest first.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<PurchaseOrderBO> getSocietyPurchaseOrderList(Long societyId, Integer periodYear) {
		return societyOrders("select p" + SOCIETY_ORDERS + " order by p.creationDate desc, p.purchaseOrderId desc", societyId,
				periodYear).list();
	}

	/**
	 * Users who may still be sent the order for approval: with SOCIETY_ALL_MEMBERS every member,
	 * with SOCIETY_PANEL the chairman, secretary and treasurer, and with any other value the
	 * holders of that role id in the society.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<UserBO> getSocietyPurchaseOrderNotSendApprovalUsersGrid(Long societyId, Long purchaseOrderId, Long userFetchType) {
		return notSentUsers("select u", " order by u.fullName, u.userId", societyId, purchaseOrderId, userFetchType).list();
	}

	/**
	 * The fiscal years in which the society created purchase orders, latest first.
	 */
	@Override
	public List<String> getSocietyPurchaseOrderYearList(Long societyId) {
		// Only year and month are fetched, so each distinct month with orders is turned into a
		// fiscal year once. Rows without a creation date are left out.
		List<?> yearMonths = getSession().createQuery("select distinct year(p.creationDate), month(p.creationDate)"
				+ " from PurchaseOrderBO p where p.societyBO.societyId = :societyId and p.creationDate is not null")
				.setParameter("societyId", societyId).list();
		// The reverse-ordered set drops repeats, so several months of one fiscal year give one
		// entry and the latest year comes first.
		TreeSet<Integer> fiscalYears = new TreeSet<Integer>(Collections.reverseOrder());
		Calendar calendar = Calendar.getInstance();
		for (Object yearMonth : yearMonths) {
			Object[] row = (Object[]) yearMonth;
			// HQL month() counts from 1 and Calendar months count from 0, hence the minus one. A
			// row of year Y and month 3 sets the calendar to the first of March of Y.
			calendar.set(((Number) row[0]).intValue(), ((Number) row[1]).intValue() - 1, 1);
			fiscalYears.add(CommonUtilImpl.returnFiscalYear(calendar));
		}
		List<String> years = new ArrayList<String>();
		for (Integer fiscalYear : fiscalYears) {
			years.add(fiscalYear.toString());
		}
		return years;
	}

	@Override
	public Boolean isApprovalUserForPurchaseOrder(Long userId, Long purchaseOrderId, List<Integer> purchaseOrderApprovalStatus) {
		if (purchaseOrderApprovalStatus != null && purchaseOrderApprovalStatus.isEmpty()) {
			return Boolean.FALSE;
		}
		// The order condition is appended after the status filter and bound separately, because
		// userApprovals binds only the user and the statuses.
		Query query = userApprovals("select count(a)" + USER_APPROVALS + statusFilter(purchaseOrderApprovalStatus)
				+ " and a.purchaseOrderBO.purchaseOrderId = :purchaseOrderId", userId, purchaseOrderApprovalStatus);
		// True when the user has at least one approval of the order in the given statuses.
		return (Long) query.setParameter("purchaseOrderId", purchaseOrderId).uniqueResult() > 0;
	}

	@Override
	public void savePurchaseOrderApprovalBO(PurchaseOrderApprovalBO purchaseOrderApprovalBO) {
		// saveOrUpdate inserts an object without an identifier and updates one that has one. The
		// two save methods below follow the same rule.
		getSession().saveOrUpdate(purchaseOrderApprovalBO);
	}

	@Override
	public void savePurchaseOrderDetails(PurchaseOrderBO purchaseOrderBO) {
		getSession().saveOrUpdate(purchaseOrderBO);
	}

	@Override
	public void savePurchaseOrderItemDetails(PurchaseOrderItemBO purchaseOrderItemBO) {
		getSession().saveOrUpdate(purchaseOrderItemBO);
	}

	private Query societyOrders(String hql, Long societyId, Integer periodYear) {
		// returnFiscalStartDate and returnFiscalEndDate turn periodYear into the two dates that
		// the between in SOCIETY_ORDERS needs.
		return getSession().createQuery(hql).setParameter("societyId", societyId)
				.setParameter("fiscalStart", CommonUtilImpl.returnFiscalStartDate(periodYear))
				.setParameter("fiscalEnd", CommonUtilImpl.returnFiscalEndDate(periodYear));
	}

	/**
	 * A null status list is no filter; callers answer an empty list without a query.
	 */
	private static String statusFilter(List<Integer> statuses) {
		return in("a.userApprovalStatus", "statuses", statuses);
	}

	private Query userApprovals(String hql, Long userId, List<Integer> statuses) {
		// The list is bound under the name statuses, the same name statusFilter writes into the
		// HQL. Changing one without the other breaks the query.
		return bind(getSession().createQuery(hql).setParameter("userId", userId), "statuses", statuses);
	}

	private Query notSentUsers(String select, String order, Long societyId, Long purchaseOrderId, Long userFetchType) {
		List<Long> roleIds = null;
		if (UserRoleType.SOCIETY_PANEL.equals(userFetchType)) {
			roleIds = UserRoleType.getSocietyPanelRoleList();
		} else if (!UserRoleType.SOCIETY_ALL_MEMBERS.equals(userFetchType)) {
			// Any other fetch type is itself used as the one role id to filter on.
			roleIds = Collections.singletonList(userFetchType);
		}
		Query query = getSession().createQuery(select + NOT_SENT_USERS + (roleIds != null ? PANEL_ROLE : "") + order)
				.setParameter("societyId", societyId).setParameter("purchaseOrderId", purchaseOrderId);
		// roleIds is bound only when PANEL_ROLE was appended, because Hibernate rejects binding a
		// named parameter that the query does not contain.
		return roleIds != null ? query.setParameterList("roleIds", roleIds) : query;
	}
}
