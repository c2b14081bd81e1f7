/*
 * Calls the expense DAO directly inside one Spring-managed transaction per test, which the Spring
 * test runner rolls back at the end, so fixture rows never persist. Fixtures are saved through the
 * same current Hibernate session the DAO uses, and flushes and clears make sure queries see
 * written rows and reload changed ones. The three tests cover fiscal-year listing and item
 * deletion, choosing which society members can still be sent an order, and how individual
 * approvals decide an order's status.
 */
package app.norranix.expense.impl.daoimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.norranix.expense.api.dao.ExpenseDaoAPI;
import app.norranix.expense.bo.PurchaseOrderApprovalBO;
import app.norranix.expense.bo.PurchaseOrderApprovalStatus;
import app.norranix.expense.bo.PurchaseOrderBO;
import app.norranix.expense.bo.PurchaseOrderItemBO;
import app.norranix.society.bo.SocietyBO;
import app.norranix.society.bo.SocietyBuildingBO;
import app.norranix.society.bo.SocietyBuildingLevelBO;
import app.norranix.society.bo.SocietyPanelBO;
import app.norranix.society.bo.SocietyPropertyBO;
import app.norranix.user.bo.UserBO;
import app.norranix.user.bo.UserPropertyBO;
import app.norranix.user.bo.UserRoleBO;
import app.norranix.user.bo.UserRoleType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = { "classpath:persistence-context.xml", "classpath:dao-context.xml" })
@Transactional
public class ExpenseDaoImplTest {

	// Status filter holding only the pending status, as used for an approver's outstanding work.
	private static final List<Integer> PENDING = Arrays.asList(PurchaseOrderApprovalStatus.PENDING_FOR_APPROVE);

	@Autowired
	private ExpenseDaoAPI expenseDao;

	@Autowired
	private SessionFactory sessionFactory;

	@Test
	public void ordersAreListedByFiscalYearOfCreationWithTheirItems() {
		SocietyBO society = society();
		// GregorianCalendar months count from 0, so this is 31 March 2024, then 1 April and 20
		// May.
		PurchaseOrderBO march2024 = order(society, 2024, 2, 31);
		PurchaseOrderBO april2024 = order(society, 2024, 3, 1);
		PurchaseOrderBO may2024 = order(society, 2024, 4, 20);
		// An order of another society on the same day must not appear in any list below.
		order(society(), 2024, 4, 20);

		// Years are fiscal and newest first: 31 March 2024 counts as 2023 and 1 April starts 2024.
		assertEquals(Arrays.asList("2024", "2023"), expenseDao.getSocietyPurchaseOrderYearList(society.getSocietyId()));
		List<PurchaseOrderBO> year2024 = expenseDao.getSocietyPurchaseOrderList(society.getSocietyId(), 2024);
		// Within a year, newest creation first.
		assertEquals(Arrays.asList(may2024, april2024), year2024);
		assertEquals(2L, expenseDao.getCountOfSocietyPurchaseOrderList(society.getSocietyId(), 2024).longValue());
		assertEquals(Collections.singletonList(march2024), expenseDao.getSocietyPurchaseOrderList(society.getSocietyId(), 2023));
		assertEquals(0L, expenseDao.getCountOfSocietyPurchaseOrderList(society.getSocietyId(), 2022).longValue());

		PurchaseOrderItemBO first = item(may2024, "A1");
		PurchaseOrderItemBO second = item(may2024, "B2");
		item(april2024, "C3");
		PurchaseOrderItemBO foreign = new PurchaseOrderItemBO();
		foreign.setPurchaseOrderItemId(second.getPurchaseOrderItemId());
		foreign.setPurchaseOrderBO(april2024);
		// The id matches an item of May's order but the order is April's, so nothing is deleted
		// and May keeps both items.
		expenseDao.deletePurchaseOrderItemDetails(foreign);
		assertEquals(2, expenseDao.getPurchaseOrderItemBOList(may2024.getPurchaseOrderId()).size());
		PurchaseOrderItemBO own = new PurchaseOrderItemBO();
		own.setPurchaseOrderItemId(second.getPurchaseOrderItemId());
		own.setPurchaseOrderBO(may2024);
		expenseDao.deletePurchaseOrderItemDetails(own);
		// Clearing the session makes the next list come from the database rather than entities the
		// session already holds.
		session().clear();
		assertEquals(Collections.singletonList(first.getPurchaseOrderItemId()),
				ids(expenseDao.getPurchaseOrderItemBOList(may2024.getPurchaseOrderId())));
		PurchaseOrderBO loaded = expenseDao.getPurchaseOrderDetails(may2024.getPurchaseOrderId());
		assertEquals(society.getSocietyId(), loaded.getSocietyBO().getSocietyId());
		// An unknown id gives null rather than an exception.
		assertNull(expenseDao.getPurchaseOrderDetails(-1L));
	}

	@Test
	public void usersNotYetSentTheOrderAreTheSocietyMembersOrItsPanel() {
		SocietyBO society = society();
		UserBO secretary = member(society, "Anil");
		UserBO member = member(society, "Bela");
		UserBO sent = member(society, "Chand");
		// Dev owns a flat in another society and Esha owns none; neither may be offered this
		// order.
		UserBO outsider = member(society(), "Dev");
		UserBO panelWithoutProperty = user("Esha");
		panel(secretary, society, UserRoleType.SECRETARY);
		panel(panelWithoutProperty, society, UserRoleType.TRESURER);
		panel(member, society, UserRoleType.MEMBER);
		PurchaseOrderBO order = order(society, 2024, 5, 1);
		// Chand already has a pending approval, so he counts as sent.
		approval(order, sent, PurchaseOrderApprovalStatus.PENDING_FOR_APPROVE);

		Long societyId = society.getSocietyId();
		Long orderId = order.getPurchaseOrderId();
		// Chand is excluded as already sent, Dev as belonging to another society, and Esha as
		// having no flat here although she sits on the panel.
		assertEquals(Arrays.asList(secretary, member),
				expenseDao.getSocietyPurchaseOrderNotSendApprovalUsersGrid(societyId, orderId, UserRoleType.SOCIETY_ALL_MEMBERS));
		assertEquals(2L, expenseDao.getCountOfSocietyPurchaseOrderNotSendApprovalUsersGrid(societyId, orderId, UserRoleType.SOCIETY_ALL_MEMBERS)
				.longValue());
		// The panel fetch drops the MEMBER role, and Esha's treasurer seat still needs a flat in
		// the society.
		assertEquals(Collections.singletonList(secretary),
				expenseDao.getSocietyPurchaseOrderNotSendApprovalUsersGrid(societyId, orderId, UserRoleType.SOCIETY_PANEL));
		assertEquals(1L, expenseDao.getCountOfSocietyPurchaseOrderNotSendApprovalUsersGrid(societyId, orderId, UserRoleType.SOCIETY_PANEL)
				.longValue());
		assertEquals(Collections.singletonList(member),
				expenseDao.getSocietyPurchaseOrderNotSendApprovalUsersGrid(societyId, orderId, UserRoleType.MEMBER));
		assertFalse(expenseDao.getSocietyPurchaseOrderNotSendApprovalUsersGrid(societyId, orderId, UserRoleType.SOCIETY_ALL_MEMBERS)
				.contains(outsider));

		List<PurchaseOrderApprovalBO> approvers = expenseDao.getSocietyPurchaseOrderApprovalUsersGrid(societyId, orderId);
		assertEquals(1, approvers.size());
		assertEquals(sent, approvers.get(0).getUserBO());
		assertEquals(1L, expenseDao.getCountOfSocietyPurchaseOrderApprovalUsersGrid(societyId, orderId).longValue());
		// The approvers count is filtered by society too; the same order id under another society
		// gives 0.
		assertEquals(0L, expenseDao.getCountOfSocietyPurchaseOrderApprovalUsersGrid(society().getSocietyId(), orderId).longValue());
	}

	@Test
	public void approvalsFilterByUserAndStatusAndDecideTheOrderStatus() {
		SocietyBO society = society();
		UserBO first = member(society, "Farah");
		UserBO second = member(society, "Gopal");
		PurchaseOrderBO approved = order(society, 2024, 5, 1);
		PurchaseOrderBO rejected = order(society, 2024, 5, 2);
		for (PurchaseOrderBO order : Arrays.asList(approved, rejected)) {
			approval(order, first, PurchaseOrderApprovalStatus.PENDING_FOR_APPROVE);
			approval(order, second, PurchaseOrderApprovalStatus.PENDING_FOR_APPROVE);
		}

		// Each approver sees both orders while both decisions are pending.
		assertEquals(2, expenseDao.getDashboardSocietyPurchaseOrderApprovalGrid(first.getUserId(), PENDING).size());
		assertEquals(2L, expenseDao.getCountOfDashboardSocietyPurchaseOrderApprovalGrid(first.getUserId(), PENDING).longValue());
		assertTrue(expenseDao.isApprovalUserForPurchaseOrder(first.getUserId(), approved.getPurchaseOrderId(), PENDING));

		expenseDao.approvalPurchaseOrderSubmit(approved.getPurchaseOrderId(), first.getUserId(), "fine", PurchaseOrderApprovalStatus.APPROVED);
		// One approval of two leaves the order pending.
		assertEquals(PurchaseOrderApprovalStatus.PENDING_FOR_APPROVE, status(approved));
		assertFalse(expenseDao.isApprovalUserForPurchaseOrder(first.getUserId(), approved.getPurchaseOrderId(), PENDING));
		// Once decided, the approved order leaves the pending dashboard; the rejected one remains.
		assertEquals(Collections.singletonList(rejected.getPurchaseOrderId()),
				orderIds(expenseDao.getDashboardSocietyPurchaseOrderApprovalGrid(first.getUserId(), PENDING)));
		// A null status list applies no status filter, counting both the decided and the pending
		// approval.
		assertEquals(2L, expenseDao.getCountOfDashboardSocietyPurchaseOrderApprovalGrid(first.getUserId(), null).longValue());
		// An empty status list matches nothing rather than everything.
		assertEquals(0L, expenseDao.getCountOfDashboardSocietyPurchaseOrderApprovalGrid(first.getUserId(), new ArrayList<Integer>()).longValue());
		assertTrue(expenseDao.getDashboardSocietyPurchaseOrderApprovalGrid(first.getUserId(), new ArrayList<Integer>()).isEmpty());

		expenseDao.approvalPurchaseOrderSubmit(approved.getPurchaseOrderId(), second.getUserId(), "ok", PurchaseOrderApprovalStatus.APPROVED);
		assertEquals(PurchaseOrderApprovalStatus.APPROVED, status(approved));
		expenseDao.approvalPurchaseOrderSubmit(rejected.getPurchaseOrderId(), first.getUserId(), "no", PurchaseOrderApprovalStatus.REJECTED);
		expenseDao.approvalPurchaseOrderSubmit(rejected.getPurchaseOrderId(), second.getUserId(), "ok", PurchaseOrderApprovalStatus.APPROVED);
		// One rejection decides the order even though the other approver approved.
		assertEquals(PurchaseOrderApprovalStatus.REJECTED, status(rejected));
		PurchaseOrderApprovalBO decision = expenseDao.getSocietyPurchaseOrderApprovalUsersGrid(society.getSocietyId(),
				rejected.getPurchaseOrderId()).get(0);
		assertEquals("no", decision.getUserComments());
		assertEquals(PurchaseOrderApprovalStatus.REJECTED, decision.getUserApprovalStatus().intValue());
		assertTrue(decision.getActionTakenTime() != null);
	}

	private Session session() {
		return sessionFactory.getCurrentSession();
	}

	private int status(PurchaseOrderBO order) {
		// Clearing first makes the order's status come from the database rather than the entity
		// the session already holds.
		session().clear();
		return expenseDao.getPurchaseOrderDetails(order.getPurchaseOrderId()).getApprovalStatus();
	}

	private SocietyBO society() {
		SocietyBO society = new SocietyBO();
		society.setSocietyName("Society");
		session().save(society);
		return society;
	}

	private UserBO user(String name) {
		UserBO user = new UserBO();
		user.setFullName(name);
		session().save(user);
		return user;
	}

	/**
	 * A user owning an active flat of the society.
	 */
	private UserBO member(SocietyBO society, String name) {
		SocietyBuildingBO building = new SocietyBuildingBO();
		building.setSocietyBO(society);
		session().save(building);
		SocietyBuildingLevelBO level = new SocietyBuildingLevelBO();
		level.setSocietyBuildingBO(building);
		session().save(level);
		SocietyPropertyBO property = new SocietyPropertyBO();
		property.setSocietyBuildingLevelBO(level);
		property.setBlockNumber("A-" + name);
		property.setPropertyStatus(1);
		property.setIsSocietyProperty(false);
		session().save(property);
		UserBO user = user(name);
		UserPropertyBO userProperty = new UserPropertyBO();
		userProperty.setUserBO(user);
		userProperty.setSocietyPropertyBO(property);
		session().save(userProperty);
		return user;
	}

	private void panel(UserBO user, SocietyBO society, Long roleId) {
		// insert ignore keeps an existing role row with this id, so repeated calls do not fail,
		// and get can then load the role.
		session().createSQLQuery("insert ignore into USER_ROLE_TBL (USER_ROLE_ID, ROLE_NAME) values (:id, 'Role')")
				.setParameter("id", roleId).executeUpdate();
		SocietyPanelBO panel = new SocietyPanelBO();
		panel.setUserBO(user);
		panel.setSocietyBO(society);
		panel.setUserRoleBO((UserRoleBO) session().get(UserRoleBO.class, roleId));
		session().save(panel);
	}

	private PurchaseOrderBO order(SocietyBO society, int year, int month, int day) {
		PurchaseOrderBO order = new PurchaseOrderBO();
		order.setSocietyBO(society);
		order.setVendorName("Vendor");
		order.setApprovalStatus(PurchaseOrderApprovalStatus.NOT_SEND_FOR_APPROVAL);
		// Creation time is fixed at 10:00 on the given day, so fiscal-year bucketing depends only
		// on the date.
		order.setCreationDate(new GregorianCalendar(year, month, day, 10, 0).getTime());
		order.setLastUpdateDate(order.getCreationDate());
		expenseDao.savePurchaseOrderDetails(order);
		return order;
	}

	private PurchaseOrderItemBO item(PurchaseOrderBO order, String code) {
		PurchaseOrderItemBO item = new PurchaseOrderItemBO();
		item.setPurchaseOrderBO(order);
		item.setItemCode(code);
		expenseDao.savePurchaseOrderItemDetails(item);
		// Flushing writes the item before later DAO queries and deletes look for it.
		session().flush();
		return item;
	}

	private void approval(PurchaseOrderBO order, UserBO user, int status) {
		PurchaseOrderApprovalBO approval = new PurchaseOrderApprovalBO();
		approval.setPurchaseOrderBO(order);
		approval.setUserBO(user);
		approval.setUserApprovalStatus(status);
		expenseDao.savePurchaseOrderApprovalBO(approval);
		// Flushing writes the approval before later DAO queries look for it.
		session().flush();
	}

	private static List<Long> ids(List<PurchaseOrderItemBO> items) {
		List<Long> ids = new ArrayList<Long>();
		for (PurchaseOrderItemBO item : items) {
			ids.add(item.getPurchaseOrderItemId());
		}
		return ids;
	}

	private static List<Long> orderIds(List<PurchaseOrderApprovalBO> approvals) {
		List<Long> ids = new ArrayList<Long>();
		for (PurchaseOrderApprovalBO approval : approvals) {
			ids.add(approval.getPurchaseOrderBO().getPurchaseOrderId());
		}
		return ids;
	}
}
