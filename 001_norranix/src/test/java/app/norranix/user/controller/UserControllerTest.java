/*
 * Drives the user controller through posted requests and checks its JSON answers, its mails and
 * the rows it leaves in USER_TBL. The shared session field from the base class decides who is
 * logged in: tests swap in a fresh MockHttpSession to act as a new or anonymous user and put the
 * admin session back afterwards. register, userRow and property reach the database through their
 * own Hibernate sessions. They commit or read outside any request, so the controller sees the
 * fixtures and the tests see what the controller stored.
 */
package app.norranix.user.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import app.norranix.common.controller.AbstractControllerTest;
import app.norranix.society.bo.SocietyBO;
import app.norranix.society.bo.SocietyBuildingBO;
import app.norranix.society.bo.SocietyBuildingLevelBO;
import app.norranix.society.bo.SocietyPropertyBO;

import java.util.Arrays;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;

public class UserControllerTest extends AbstractControllerTest {

	/**
	 * Opens separate Hibernate sessions for direct SQL reads and writes and fixture setup,
	 * independent of the controller's own transactions.
	 */
	@Autowired
	private SessionFactory sessionFactory;

	/** Registers a user through the open registration entry point and answers its id. */
	private long register(String email, String mobile, String password) throws Exception {
		// Keeps whichever session is current, which is not always the admin's: in the edit test it
		// is the newly logged-in user's, and that is what gets restored.
		MockHttpSession adminSession = session;
		// Registration runs under an empty session so the new account is not tied to the caller's
		// login.
		session = new MockHttpSession();
		JSONObject saved = json(post("/user/saveUserDetails.htm").param("firstName", "Meera").param("fullName", "Meera Iyer")
				.param("emailId", email).param("mobileNumber", mobile).param("password", password).param("userLoginType", "4"));
		// Puts the caller's session back before reading the answer, so a failed lookup below still
		// leaves the session restored.
		session = adminSession;
		return saved.getJSONObject("userBO").getLong("userId");
	}

	/**
	 * Reads seven columns in a fixed order and joins them with Arrays.toString, so assertions
	 * compare one string such as "[Meera Iyer, Meera, 4, null, null, null, null]"; changing the
	 * column list changes every expected string.
	 */
	private String userRow(long userId) {
		Session hibernateSession = sessionFactory.openSession();
		try {
			return Arrays.toString((Object[]) hibernateSession.createSQLQuery("select FULL_NAME, FIRST_NAME, USER_LOGIN_TYPE,"
					+ " WORKING_SOCIETY_ID, PROFILE_IMAGE_FILE_NAME, OCCUPATION, MOBILE_NUMBER from USER_TBL where USER_ID = :id")
					.setParameter("id", userId).uniqueResult());
		} finally {
			// Closed in finally so a failed query does not leave the session open.
			hibernateSession.close();
		}
	}

	@Test
	public void loginRefusesAWrongPasswordAndLogoutEndsTheSession() throws Exception {
		// Starts unauthenticated, so the refused login below cannot be masked by an earlier admin
		// login.
		session = new MockHttpSession();
		JSONObject refused = json(post("/user/login.htm").param("loginName", "admin@localhost").param("userPassword", "wrong"));
		assertFalse(refused.getBoolean("success"));
		// Uses mockMvc directly because the expectation is an HTTP 401 rather than a JSON body; a
		// refused login must leave the session unable to reach the edit page.
		mockMvc.perform(post("/user/editUserDetail.htm").session(session))
				.andExpect(org.springframework.test.web.servlet.result.MockMvcResultMatchers.status().isUnauthorized());

		assertTrue(json(post("/user/login.htm").param("loginName", "admin@localhost").param("userPassword", "admin")).getBoolean("success"));
		// A successful admin login selects society 1 in the session.
		assertEquals(1L, session.getAttribute("SESSION_SELECTED_SOCIETY_ID"));
		// The details returned for editing must never expose the password field.
		assertFalse(json(post("/user/editUserDetail.htm")).getJSONObject("userBO").has("password"));
		json(post("/user/logout.htm"));
		// Logout is checked by the session being invalidated, not only by the response.
		assertTrue(session.isInvalid());
	}

	@Test
	public void registrationMailsTheUserWhoEditsOwnDetailsAndDuplicatesAreReported() throws Exception {
		String email = unique("meera") + "@example.com";
		String mobile = String.valueOf(uniqueNumber());
		long userId = register(email, mobile, "secret");
		// Expects a mail to the new address whose subject starts with "Welcome".
		mailTo(email, message -> message.getSubject().startsWith("Welcome"));

		assertTrue(json(post("/user/checkIsEmailIdExists.htm").param("emailId", email)).getBoolean("isEmailIdExistsResult"));
		assertTrue(json(post("/user/checkIsMobileNumberExists.htm").param("mobileNumber", mobile)).getBoolean("isMobileNumberDuplicate"));
		assertFalse(json(post("/user/checkIsEmailIdExists.htm").param("emailId", unique("nobody"))).getBoolean("isEmailIdExistsResult"));

		MockHttpSession adminSession = session;
		session = new MockHttpSession();
		// Logging in by mobile number shows that the mobile number works as a login name.
		assertTrue(json(post("/user/login.htm").param("loginName", mobile).param("userPassword", "secret")).getBoolean("success"));
		assertEquals(email, json(post("/user/editUserDetail.htm")).getJSONObject("userBO").getString("emailId"));
		// the edit changes one's own stored record in the fields of the form alone, whatever user id it carries
		long other = register(unique("ravi") + "@example.com", null, "pw");
		Session hibernateSession = sessionFactory.openSession();
		hibernateSession.beginTransaction();
		// Sets a working society and a profile image behind the controller's back, so the later
		// save can be shown to leave columns that are not form fields untouched.
		hibernateSession.createSQLQuery("update USER_TBL set WORKING_SOCIETY_ID = 1, PROFILE_IMAGE_FILE_NAME = 'meera.png' where USER_ID = :id")
				.setParameter("id", userId).executeUpdate();
		hibernateSession.getTransaction().commit();
		hibernateSession.close();
		String newMobile = String.valueOf(uniqueNumber());
		json(post("/user/saveUserDetails.htm").param("userId", String.valueOf(other)).param("fullName", "Meera R Iyer")
				.param("emailId", email).param("mobileNumber", newMobile).param("occupation", "Architect"));
		assertEquals("[Meera R Iyer, Meera, 4, 1, meera.png, Architect, " + newMobile + "]", userRow(userId));
		assertEquals("[Meera Iyer, Meera, 4, null, null, null, null]", userRow(other));
		// the master admin saves the user of his edit page
		session = adminSession;
		json(post("/user/saveUserDetails.htm").param("userId", String.valueOf(other)).param("occupation", "Engineer"));
		assertEquals("[Meera Iyer, Meera, 4, null, null, Engineer, null]", userRow(other));
		// The admin's own row must not be altered by saving another user.
		assertTrue(userRow(1).startsWith("[Administrator, Administrator, 1, 1,"));
		// the password is kept when the details are saved
		assertTrue(json(post("/user/login.htm").param("loginName", email).param("userPassword", "secret")).getBoolean("success"));
	}

	@Test
	public void passwordsAreStoredHashedAForgottenOneIsReplacedAndResetNeedsTheCurrentOne() throws Exception {
		String email = unique("ravi") + "@example.com";
		long userId = register(email, null, "first");
		Session hibernateSession = sessionFactory.openSession();
		try {
			// "$2a$" is the BCrypt hash prefix, so this shows the registered password is not
			// stored as plain text.
			assertTrue(((String) hibernateSession.createSQLQuery("select PASSWORD from USER_TBL where USER_ID = :id")
					.setParameter("id", userId).uniqueResult()).startsWith("$2a$"));
		} finally {
			hibernateSession.close();
		}
		assertTrue(json(post("/user/forgotPassword.htm").param("loginName", email)).getBoolean("success"));
		// Pulls the generated password out of the mail body as the run of word characters after
		// "Password: ".
		String mailed = mailTo(email, message -> message.getSubject().startsWith("Password")).getContent().toString()
				.replaceAll("(?s).*Password: (\\w+).*", "$1");
		// An unknown login name must report failure rather than send anything.
		assertFalse(json(post("/user/forgotPassword.htm").param("loginName", unique("nobody"))).getBoolean("success"));

		session = new MockHttpSession();
		// After a forgotten-password request the old password no longer logs in, so the account
		// was actually given a new one.
		assertFalse(json(post("/user/login.htm").param("loginName", email).param("userPassword", "first")).getBoolean("success"));
		json(post("/user/login.htm").param("loginName", email).param("userPassword", mailed));
		// Reset is refused when the current password given is wrong, leaving the mailed one valid
		// for the next step.
		assertFalse(json(post("/user/resetPassword.htm").param("currentpassword", "wrong").param("newpassword", "second")).getBoolean("success"));
		assertTrue(json(post("/user/resetPassword.htm").param("currentpassword", mailed).param("newpassword", "second")).getBoolean("success"));
		assertTrue(json(post("/user/login.htm").param("loginName", email).param("userPassword", "second")).getBoolean("success"));
		// the mail after a reset tells no password
		assertFalse(mailTo(email, message -> message.getSubject().startsWith("Password") && !message.getContent().toString().contains(mailed))
				.getContent().toString().contains("second"));
	}

	@Test
	public void propertyStaffIsSavedListedMappedToPropertiesAndDeleted() throws Exception {
		// The fixture is committed before any request so the controller can find the building and
		// block.
		SocietyPropertyBO property = property("Wing " + unique("A"), "A-101");
		Long buildingId = property.getSocietyBuildingLevelBO().getSocietyBuildingBO().getSocietyBuildingId();
		assertTrue(json(post("/user/createPropertyStaffPage.htm")).getJSONArray("propertyStaffCategoryBOList").size() > 0);
		String name = unique("Sunita");
		json(post("/user/savePropertyStaffPage.htm").param("staffName", name).param("staffCategoryBO", "1")
				.param("genderType", "2").param("contactNumber", "9811111111").param("staffStatus", "1"));
		// Searching on the unique name makes the grid hold exactly this staff member.
		JSONArray grid = json(post("/user/getPropertyStaffDetailsGrid.htm").param("_search", "true").param("staffName", name))
				.getJSONObject("jsonObj").getJSONArray("data");
		assertEquals(1, grid.size());
		// Column 7 of a staff grid row is an object whose DT_RowId carries the staff id used by
		// every later request.
		String staffId = grid.getJSONArray(0).getJSONObject(7).getString("DT_RowId");
		assertEquals(name, json(post("/user/editPropertyStaffPage.htm").param("propertyStaffId", staffId))
				.getJSONObject("propertyStaffBO").getString("staffName"));

		JSONObject popup = json(post("/user/getStaffPropertyMappingPopupPage.htm").param("propertyStaffId", staffId));
		assertTrue(popup.getJSONArray("buildingBOList").toString().contains(String.valueOf(buildingId)));
		// Autocomplete by block prefix: "A-1" must return "A-101" first among the properties of
		// the building.
		JSONArray found = json(post("/user/getPropertyNameForStaffPropertyMappingFromBuildingId.htm")
				.param("propertyBuildingId", String.valueOf(buildingId)).param("name_startsWith", "A-1")).getJSONArray("templateFieldJsonArray");
		assertEquals("A-101", found.getJSONObject(0).getString("templateFieldName"));
		json(post("/user/savePropertySaffMappingBO.htm").param("propertyStaffId", staffId)
				.param("propertyBlockNumberId", String.valueOf(property.getSocietyPropertyId())).param("workingFromDate", "01/06/2024"));
		JSONArray mappings = json(post("/user/getPropertyStaffMappingDetailsGrid.htm").param("propertyStaffId", staffId))
				.getJSONObject("jsonObj").getJSONArray("data");
		assertEquals("A-101", mappings.getJSONArray(0).getString(1));
		assertEquals("01/06/2024", mappings.getJSONArray(0).getString(2));
		// Column 6 of the staff grid row counts the staff member's property mappings, 1 after the
		// single mapping above.
		assertEquals(1, json(post("/user/getPropertyStaffDetailsGrid.htm").param("_search", "true").param("staffName", name))
				.getJSONObject("jsonObj").getJSONArray("data").getJSONArray(0).getInt(6));
		assertEquals(name, json(post("/user/getPropertyStaffMappingDetailPage.htm").param("propertyStaffId", staffId))
				.getJSONObject("propertyStaffBO").getString("staffName"));

		// Column 3 of a mapping row holds the mapping id as DT_RowId.
		String mappingId = mappings.getJSONArray(0).getJSONObject(3).getString("DT_RowId");
		json(post("/user/deletePropertyStaffMappingBO.htm").param("propertyStaffMappingId", mappingId));
		assertTrue(json(post("/user/getPropertyStaffMappingDetailsGrid.htm").param("propertyStaffId", staffId))
				.getJSONObject("jsonObj").getJSONArray("data").isEmpty());
		// The mapping is removed first, then the staff member, and each grid is checked empty
		// after its delete.
		json(post("/user/deletePropertyStaffBO.htm").param("propertyStaffId", staffId));
		assertTrue(json(post("/user/getPropertyStaffDetailsGrid.htm").param("_search", "true").param("staffName", name))
				.getJSONObject("jsonObj").getJSONArray("data").isEmpty());
	}

	@Test
	public void teamMembersAreFoundSavedListedAndDeleted() throws Exception {
		String email = unique("kiran") + "@example.com";
		long userId = register(email, null, "pw");
		JSONObject search = json(post("/user/searchUserPageForTeamMember.htm").param("userSearchDetails", email));
		assertEquals(userId, search.getJSONObject("teamMemberBO").getJSONObject("userBO").getLong("userId"));
		assertFalse(json(post("/user/searchUserPageForTeamMember.htm").param("userSearchDetails", unique("x"))).has("teamMemberBO"));

		// An empty teamMemberId makes the save create a new member, managed by user 1.
		json(post("/user/saveTeamMemberBO.htm").param("teamMemberId", "").param("userId", String.valueOf(userId))
				.param("designation", "Accountant").param("managerUserID", "1"));
		JSONArray members = json(post("/user/getTeamMemberBOList.htm")).getJSONArray("teamMemberBOList");
		JSONObject member = null;
		// The list may hold other members, so the new one is picked out by user id; the last match
		// wins.
		for (int i = 0; i < members.size(); i++) {
			if (members.getJSONObject(i).getJSONObject("userBO").getLong("userId") == userId) {
				member = members.getJSONObject(i);
			}
		}
		String teamMemberId = member.getString("teamMemberId");
		// The designation posted as "designation" comes back as designationTitle.
		assertEquals("Accountant", json(post("/user/getUserPageForTeamMember.htm").param("teamMemberId", teamMemberId))
				.getJSONObject("teamMemberBO").getString("designationTitle"));
		json(post("/user/deleteTeamMemberDetails.htm").param("teamMemberId", teamMemberId));
		assertFalse(json(post("/user/getTeamMemberBOList.htm")).getJSONArray("teamMemberBOList").toString().contains(email));
	}

	@Test
	public void userGridPagesAndCountsAllUsers() throws Exception {
		// Two extra users make sure a page of two rows is full.
		register(unique("grid") + "@example.com", null, "pw");
		register(unique("grid") + "@example.com", null, "pw");
		long count = json(post("/user/getCountOfUserBO.htm")).getLong("userCount");
		JSONObject grid = json(post("/test/getUserGrid.htm").param("page", "1").param("rows", "2").param("sidx", "userId").param("sord", "desc"));
		assertEquals(count, grid.getLong("totalUsersCount"));
		JSONArray users = grid.getJSONArray("userBOList");
		assertEquals(2, users.size());
		// Sorting by userId desc must put the higher id first on the page.
		assertTrue(users.getJSONObject(0).getLong("userId") > users.getJSONObject(1).getLong("userId"));
		// a search filters on the grid's columns alone: the password is none
		String email = unique("grid") + "@example.com";
		register(email, null, "pw");
		// Only the email filter counts: a wrong password value in the search leaves the count at
		// 1.
		assertEquals(1, json(post("/user/getCountOfUserBO.htm").param("_search", "true").param("emailId", email).param("password", "wrong"))
				.getLong("userCount"));
	}

	/** A property on a new building of society 1. */
	private SocietyPropertyBO property(String buildingName, String blockNumber) {
		// Builds building, level and property under society 1 in one committed transaction, so the
		// controller's own sessions see the rows and the returned objects carry generated ids.
		Session hibernateSession = sessionFactory.openSession();
		hibernateSession.beginTransaction();
		SocietyBO society = (SocietyBO) hibernateSession.get(SocietyBO.class, 1L);
		SocietyBuildingBO building = new SocietyBuildingBO();
		building.setSocietyBO(society);
		building.setSocietyBuildingName(buildingName);
		building.setBuildingStatus(1);
		hibernateSession.save(building);
		SocietyBuildingLevelBO level = new SocietyBuildingLevelBO();
		level.setSocietyBuildingBO(building);
		level.setLevelName("1");
		level.setBuildingLevelType(1);
		level.setBuildingLevelStatus(1);
		hibernateSession.save(level);
		SocietyPropertyBO property = new SocietyPropertyBO();
		property.setSocietyBuildingLevelBO(level);
		property.setBlockNumber(blockNumber);
		property.setPropertyStatus(1);
		hibernateSession.save(property);
		hibernateSession.getTransaction().commit();
		hibernateSession.close();
		return property;
	}

}
