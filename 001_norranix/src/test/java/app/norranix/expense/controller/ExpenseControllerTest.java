/*
 * Drives the expense endpoints through mock HTTP posts against a real database, each test working
 * on a freshly saved society that is selected in the session. Fixture rows (society, building,
 * flat, user, panel role) are written in their own Hibernate sessions and committed before any
 * request reads them. Small helpers build the save request with the numbered form fields the
 * endpoint reads, and unwrap grid responses from their jsonObj member so rows can be read by id
 * and cell position. The approval tests switch users by starting a new mock session and logging
 * in, then call logIn and reselect the society before checking the outcome.
 */
package app.norranix.expense.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import app.norranix.common.bo.CityBO;
import app.norranix.common.bo.CountryBO;
import app.norranix.common.bo.StateBO;
import app.norranix.common.constants.CommonConstant;
import app.norranix.common.controller.AbstractControllerTest;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import app.norranix.society.bo.PropertyOwnershipTypeBO;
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
import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Purchase orders of a society of their own: creating, editing and listing them, sending them to
 * members and the members' approvals.
 */
public class ExpenseControllerTest extends AbstractControllerTest {

	/**
	 * Used only to write fixture rows outside the web requests; each helper opens, commits and
	 * closes its own session.
	 */
	@Autowired
	private SessionFactory sessionFactory;

	/**
	 * Replaced before every test, so orders and members from one test never show up in another
	 * test's grids.
	 */
	private SocietyBO society;

	/**
	 * Fiscal year of today as text; the year list assertion expects orders saved during the test
	 * to fall in this year, so every period-filtered grid query uses it.
	 */
	private final String period = CommonUtilImpl.returnFiscalYear(new Date()).toString();

	@Before
	public void selectNewSociety() {
		// load returns references by id without querying, so country 1, state 21 and city 1 must
		// already exist in the test database or the commit fails.
		Session s = sessionFactory.openSession();
		s.beginTransaction();
		society = new SocietyBO();
		society.setSocietyName(unique("Society"));
		society.setCountryBO((CountryBO) s.load(CountryBO.class, 1L));
		society.setStateBO((StateBO) s.load(StateBO.class, 21L));
		society.setCityBO((CityBO) s.load(CityBO.class, 1L));
		s.save(society);
		s.getTransaction().commit();
		s.close();
		// The expense endpoints act on the society held under this session attribute, so every
		// request below targets the new society.
		session.setAttribute(CommonConstant.SESSION_SELECTED_SOCIETY_ID, society.getSocietyId());
	}

	@Test
	public void ordersAreCreatedEditedListedAndViewed() throws Exception {
		// A fresh create page has no items yet.
		assertTrue(json(post("/expense/createPurchaseOrderPage.htm")).getJSONArray("purchaseOrderItemList").isEmpty());
		// Item fields are numbered from 1 up to itemCounter; status new inserts the item, and the
		// second item is sent with an empty required-on date.
		JSONObject first = json(order("Acme", "2").param("purchaseOrderItemStatus1", "new").param("itemCode1", "BRM")
				.param("itemRequireOnDate1", "20/12/2030").param("purchaseOrderItemStatus2", "new").param("itemCode2", "MOP")
				.param("itemRequireOnDate2", "")).getJSONObject("purchaseOrderBO");
		long firstId = first.getLong("purchaseOrderId");
		// A new order starts with approval status 1, shown as Not Send for Approval, and is number
		// 1 in its society.
		assertEquals(1, first.getInt("approvalStatus"));
		assertEquals(1, first.getLong("sequenceNumber"));
		long secondId = orderId("Beta");

		assertEquals(Arrays.asList(period), json(post("/expense/manageAllPurchaseOrderPage.htm")).getJSONArray("purchaseOrderYearList"));
		JSONObject grid = grid(post("/expense/getSocietyPurchaseOrderGrid.htm").param("period", period));
		assertEquals(2, grid.getInt("records"));
		// Newest order first: Beta, saved second, is row 0, so Acme is row 1, with cells 0, 1, 3
		// and 4 holding sequence number, vendor, grand total (118 from grantTotal) and status
		// text.
		assertEquals(Arrays.asList(secondId, firstId), ids(grid));
		List<?> row = cells(grid, 1);
		assertEquals(Arrays.asList(1, "Acme", 118, "Not Send for Approval"), Arrays.asList(row.get(0), row.get(1), row.get(3), row.get(4)));
		// An order is listed only in the period it was created in.
		assertEquals(0, grid(post("/expense/getSocietyPurchaseOrderGrid.htm").param("period", "2001")).getInt("records"));

		// Item 0 is BRM, the one with a date, so the edit page keeps items in the order they were
		// saved.
		JSONArray items = json(post("/expense/editPurchaseOrderPage.htm").param("purchaseOrderId", "" + firstId))
				.getJSONArray("purchaseOrderItemList");
		assertEquals("20/12/2030", items.getJSONObject(0).getString("itemRequireOnDate"));
		// Editing repeats the id, status and sequence number, and marks each numbered item: 1
		// updates BRM to BRM2 by its id, 2 deletes MOP by its id, and 3 adds BKT, hence
		// itemCounter 3.
		perform(order("Acme", "3").param("purchaseOrderId", "" + firstId).param("approvalStatus", "1").param("sequenceNumber", "1")
				.param("purchaseOrderItemStatus1", "update").param("purchaseOrderItemId1", items.getJSONObject(0).getString("purchaseOrderItemId"))
				.param("itemCode1", "BRM2").param("itemRequireOnDate1", "")
				.param("purchaseOrderItemStatus2", "delete").param("purchaseOrderItemId2", items.getJSONObject(1).getString("purchaseOrderItemId"))
				.param("itemCode2", "MOP").param("itemRequireOnDate2", "")
				.param("purchaseOrderItemStatus3", "new").param("itemCode3", "BKT").param("itemRequireOnDate3", ""));
		JSONObject view = json(post("/expense/viewPurchaseOrderPage.htm").param("purchaseOrderId", "" + firstId));
		// Only the updated and the added item remain, in that order.
		assertEquals(Arrays.asList("BRM2", "BKT"), itemCodes(view.getJSONArray("purchaseOrderItemList")));
		assertEquals(society.getSocietyId().longValue(), view.getLong("societyId"));
		// The logged-in user is not among this order's approvers.
		assertFalse(view.getBoolean("isUserApproval"));
		assertEquals(1, view.getJSONObject("purchaseOrderBO").getLong("sequenceNumber"));

		// A save with no items, title or totals leaves the count at two, so no order is created
		// from it.
		perform(post("/expense/savePurchaseOrderDetails.htm").param("vendorName", "Nobody").param("itemCounter", "0"));
		assertEquals(2, grid(post("/expense/getSocietyPurchaseOrderGrid.htm").param("period", period)).getInt("records"));
	}

	@Test
	public void ordersAreSentToChosenMembersWhoApproveOrReject() throws Exception {
		UserBO anil = member("Anil", UserRoleType.SECRETARY);
		UserBO bela = member("Bela", UserRoleType.MEMBER);
		UserBO chand = member("Chand", UserRoleType.MEMBER);
		String orderId = "" + orderId("Acme");

		// The fetch type picks from the society's members: all three for all members, only the
		// secretary for the panel, and only the two plain members for MEMBER.
		assertEquals(Arrays.asList(anil.getUserId(), bela.getUserId(), chand.getUserId()), notSent(orderId, UserRoleType.SOCIETY_ALL_MEMBERS));
		assertEquals(Arrays.asList(anil.getUserId()), notSent(orderId, UserRoleType.SOCIETY_PANEL));
		assertEquals(Arrays.asList(bela.getUserId(), chand.getUserId()), notSent(orderId, UserRoleType.MEMBER));
		// Sending to Anil and Bela leaves only Chand unsent and moves the order to status 2,
		// Pending for Approval.
		perform(post("/expense/sendPurchaseOrderForApproval.htm").param("purchaseOrderId", orderId)
				.param("commaSeperatedUserIds", anil.getUserId() + "," + bela.getUserId()));
		assertEquals(Arrays.asList(chand.getUserId()), notSent(orderId, UserRoleType.SOCIETY_ALL_MEMBERS));
		assertEquals("Pending for Approval", orderStatus());
		assertEquals(2, json(post("/expense/purchaseOrderApprovalPage.htm").param("purchaseOrderId", orderId))
				.getJSONObject("purchaseOrderBO").getInt("approvalStatus"));

		logInAs(anil);
		// Anil's dashboard lists orders awaiting his decision, with the society name in cell 2.
		JSONObject dashboard = grid(post("/expense/getDashboardSocietyPurchaseOrderApprovalGrid.htm"));
		assertEquals(Arrays.asList(Long.valueOf(orderId)), ids(dashboard));
		assertEquals(society.getSocietyName(), cells(dashboard, 0).get(2));
		assertTrue(json(post("/expense/viewPurchaseOrderPage.htm").param("purchaseOrderId", orderId)).getBoolean("isUserApproval"));
		// Action 3 approves; once Anil has decided, the order leaves his dashboard.
		perform(post("/expense/approvalPurchaseOrderSubmit.htm").param("purchaseOrderId", orderId).param("userComments", "fine")
				.param("actionTypeId", "3"));
		assertEquals(0, grid(post("/expense/getDashboardSocietyPurchaseOrderApprovalGrid.htm")).getInt("records"));
		logInAs(bela);
		// Action 4 rejects; one rejection outweighs Anil's approval.
		perform(post("/expense/approvalPurchaseOrderSubmit.htm").param("purchaseOrderId", orderId).param("userComments", "too costly")
				.param("actionTypeId", "4"));

		logIn();
		// logInAs started a fresh session without the society selection, so it is set again before
		// reading society grids.
		session.setAttribute(CommonConstant.SESSION_SELECTED_SOCIETY_ID, society.getSocietyId());
		assertEquals("Rejected", orderStatus());
		JSONObject approvers = grid(post("/expense/getSocietyPurchaseOrderApprovalUsersGrid.htm").param("purchaseOrderId", orderId));
		assertEquals(Arrays.asList(anil.getUserId(), bela.getUserId()), ids(approvers));
		// Approver rows follow sending order; cells hold name, mobile, flat block, decision, and
		// the comment at index 5.
		assertEquals(Arrays.asList("Anil", anil.getMobileNumber(), "A-Anil", "Approved"), cells(approvers, 0).subList(0, 4));
		assertEquals("fine", cells(approvers, 0).get(5));
		assertEquals(Arrays.asList("Rejected", "too costly"), Arrays.asList(cells(approvers, 1).get(3), cells(approvers, 1).get(5)));
	}

	/**
	 * Only an approver whose decision is pending changes the order: nobody else's submission
	 * marks an order pending or decides it.
	 */
	@Test
	public void onlyAPendingApproverDecidesAnOrder() throws Exception {
		UserBO anil = member("Anil", UserRoleType.SECRETARY);
		String orderId = "" + orderId("Acme");
		// Submitting before the order was sent to anyone leaves its status unchanged.
		submit(orderId, "3");
		assertEquals("Not Send for Approval", orderStatus());
		perform(post("/expense/sendPurchaseOrderForApproval.htm").param("purchaseOrderId", orderId)
				.param("commaSeperatedUserIds", "" + anil.getUserId()));
		// The default user is not an approver, so this rejection is ignored and the order stays
		// pending.
		submit(orderId, "4");
		assertEquals("Pending for Approval", orderStatus());

		logInAs(anil);
		submit(orderId, "3");
		// Anil has already approved, so his later rejection no longer counts and the order ends
		// Approved.
		submit(orderId, "4");
		logIn();
		session.setAttribute(CommonConstant.SESSION_SELECTED_SOCIETY_ID, society.getSocietyId());
		assertEquals("Approved", orderStatus());
	}

	private MockHttpServletRequestBuilder order(String vendor, String itemCounter) {
		// Totals are fixed at 100, 18 and 118, and each of the itemCounter items gets description,
		// unit price, quantity and line price; callers add each item's status, code and date.
		MockHttpServletRequestBuilder request = post("/expense/savePurchaseOrderDetails.htm").param("vendorName", vendor)
				.param("purchaseOrderTitle", "Title").param("subTotal", "100").param("totalTax", "18").param("grantTotal", "118")
				.param("itemCounter", itemCounter);
		for (int i = 1; i <= Integer.parseInt(itemCounter); i++) {
			request.param("itemDescription" + i, "Item").param("unitPrice" + i, "50").param("quantity" + i, "1").param("totalPrice" + i, "50");
		}
		return request;
	}

	private long orderId(String vendor) throws Exception {
		// Saves a one-item order and reads its new id from the purchaseOrderBO returned by the
		// save.
		return json(order(vendor, "1").param("purchaseOrderItemStatus1", "new").param("itemCode1", "X").param("itemRequireOnDate1", ""))
				.getJSONObject("purchaseOrderBO").getLong("purchaseOrderId");
	}

	private void submit(String orderId, String actionTypeId) throws Exception {
		perform(post("/expense/approvalPurchaseOrderSubmit.htm").param("purchaseOrderId", orderId).param("userComments", "c")
				.param("actionTypeId", actionTypeId));
	}

	/** The status shown for the society's only order. */
	private String orderStatus() throws Exception {
		// Cell 4 is the status text; row 0 is the only order in the tests that call this.
		return (String) cells(grid(post("/expense/getSocietyPurchaseOrderGrid.htm").param("period", period)), 0).get(4);
	}

	private List<Long> notSent(String orderId, Long userFetchType) throws Exception {
		// The fetch type is one of the UserRoleType ids, sent as text.
		return ids(grid(post("/expense/getSocietyPurchaseOrderNotSendApprovalUsersGrid.htm").param("purchaseOrderId", orderId)
				.param("userFetchType", "" + userFetchType)));
	}

	private JSONObject grid(MockHttpServletRequestBuilder request) throws Exception {
		// Adds the paging fields every grid endpoint takes (no sort column, ascending, first page
		// of 10 rows) and returns the grid inside jsonObj.
		return json(request.param("sidx", "").param("sord", "asc").param("page", "1").param("rows", "10")).getJSONObject("jsonObj");
	}

	private static List<Long> ids(JSONObject grid) {
		List<Long> ids = new ArrayList<Long>();
		for (Object row : grid.getJSONArray("rows")) {
			ids.add(((JSONObject) row).getLong("id"));
		}
		return ids;
	}

	private static List<?> cells(JSONObject grid, int row) {
		return grid.getJSONArray("rows").getJSONObject(row).getJSONArray("cell");
	}

	private static List<String> itemCodes(JSONArray items) {
		List<String> codes = new ArrayList<String>();
		for (Object item : items) {
			codes.add(((JSONObject) item).getString("itemCode"));
		}
		return codes;
	}

	private void logInAs(UserBO user) throws Exception {
		// A new mock session drops the previous login and society selection; pw matches the
		// password member encodes.
		session = new MockHttpSession();
		assertTrue(json(post("/user/login.htm").param("loginName", user.getEmailId()).param("userPassword", "pw")).getBoolean("success"));
	}

	/** A user owning an active flat of the society, holding the role in it. */
	private UserBO member(String name, Long roleId) {
		// Builds the chain the member queries follow: building, level, an active flat (status 1,
		// not society property) with block A-name, a user owning it with ownership type 1, and a
		// panel row with the given role.
		Session s = sessionFactory.openSession();
		s.beginTransaction();
		SocietyBuildingBO building = new SocietyBuildingBO();
		building.setSocietyBO(society);
		s.save(building);
		SocietyBuildingLevelBO level = new SocietyBuildingLevelBO();
		level.setSocietyBuildingBO(building);
		s.save(level);
		SocietyPropertyBO property = new SocietyPropertyBO();
		property.setSocietyBuildingLevelBO(level);
		property.setBlockNumber("A-" + name);
		property.setPropertyStatus(1);
		property.setIsSocietyProperty(false);
		s.save(property);
		UserBO user = new UserBO();
		user.setFullName(name);
		user.setEmailId(unique(name) + "@test");
		user.setMobileNumber(unique("9"));
		// The password is stored BCrypt-encoded so logInAs can sign in with pw.
		user.setPassword(new BCryptPasswordEncoder().encode("pw"));
		s.save(user);
		UserPropertyBO userProperty = new UserPropertyBO();
		userProperty.setUserBO(user);
		userProperty.setSocietyPropertyBO(property);
		userProperty.setPropertyOwnerTypeBO((PropertyOwnershipTypeBO) s.load(PropertyOwnershipTypeBO.class, 1L));
		s.save(userProperty);
		SocietyPanelBO panel = new SocietyPanelBO();
		panel.setUserBO(user);
		panel.setSocietyBO(society);
		panel.setUserRoleBO((UserRoleBO) s.load(UserRoleBO.class, roleId));
		s.save(panel);
		s.getTransaction().commit();
		s.close();
		return user;
	}
}
