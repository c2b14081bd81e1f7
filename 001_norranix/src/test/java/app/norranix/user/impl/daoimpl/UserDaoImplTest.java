/*
 * Runs UserDaoAPI and TestDaoAPI against the database inside Spring's test context, each test
 * method in one transaction that Spring rolls back by default. Fixtures are built by helpers that
 * save through the DAO or the current Hibernate session, and every name and login carries the
 * per-instance tag so matches and counts cover only this run's rows. flushAndClear forces pending
 * SQL out and empties the session cache, so the reads that follow come from the database rather
 * than from objects still held in memory. Where no clear has happened, assertSame holds because
 * the session hands back the same instance it saved.
 */
package app.norranix.user.impl.daoimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.norranix.common.bo.GridJSON;
import app.norranix.common.controller.AbstractControllerTest;
import app.norranix.society.bo.PropertyOwnershipTypeBO;
import app.norranix.society.bo.SocietyBO;
import app.norranix.society.bo.SocietyBuildingBO;
import app.norranix.society.bo.SocietyBuildingLevelBO;
import app.norranix.society.bo.SocietyPanelBO;
import app.norranix.society.bo.SocietyPropertyBO;
import app.norranix.test.api.dao.TestDaoAPI;
import app.norranix.user.api.dao.UserDaoAPI;
import app.norranix.user.bo.PropertyStaffBO;
import app.norranix.user.bo.PropertyStaffCategoryBO;
import app.norranix.user.bo.PropertyStaffMappingBO;
import app.norranix.user.bo.PropertyStaffStatus;
import app.norranix.user.bo.TeamMemberBO;
import app.norranix.user.bo.UserBO;
import app.norranix.user.bo.UserPropertyBO;
import app.norranix.user.bo.UserRoleBO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = { "classpath:persistence-context.xml", "classpath:dao-context.xml" })
@Transactional
public class UserDaoImplTest {

	// The DAO under test; every fixture helper except society, category and the raw saves also
	// writes through it.
	@Autowired
	private UserDaoAPI userDaoAPI;

	// Used only for the unfiltered user list and count that the grid results are compared against.
	@Autowired
	private TestDaoAPI testDaoAPI;

	// Supplies the current session bound to the test transaction, used for direct saves and
	// flushAndClear.
	@Autowired
	private SessionFactory sessionFactory;

	/** Makes names and login names of this run unique in the database. */
	private final String tag = AbstractControllerTest.unique("t");

	@Test
	public void loginMatchesEmailOrMobileAndExactPassword() {
		// The helper stores a BCrypt hash, so a match below shows authenticateUser checks the
		// plain password against the hash.
		UserBO anna = user("Anna", "anna", "Secret1");
		user("Bert", "bert", "other");

		assertSame(anna, userDaoAPI.authenticateUser(tag + "anna@x.org", "Secret1"));
		// The mobile number is accepted as a login name just like the email.
		assertSame(anna, userDaoAPI.authenticateUser(tag + "anna-m", "Secret1"));
		// Matching is case-sensitive: "secret1" fails against "Secret1".
		assertNull(userDaoAPI.authenticateUser(tag + "anna@x.org", "secret1"));
		// Another user's password must not open this account.
		assertNull(userDaoAPI.authenticateUser(tag + "anna@x.org", "other"));
		assertNull(userDaoAPI.authenticateUser("", "Secret1"));
		assertSame(anna, userDaoAPI.getUserByLoginName(tag + "anna-m"));
		assertNull(userDaoAPI.getUserByLoginName(tag + "nobody"));

		assertTrue(userDaoAPI.checkIsEmailIdExists(tag + "bert@x.org"));
		assertFalse(userDaoAPI.checkIsEmailIdExists(tag + "carl@x.org"));
		assertTrue(userDaoAPI.checkIsMobileNumberExists(tag + "bert-m"));
		assertFalse(userDaoAPI.checkIsMobileNumberExists(tag + "carl-m"));
		// A blank mobile number must not count as existing.
		assertFalse(userDaoAPI.checkIsMobileNumberExists(" "));

		// Rows are [email, user] pairs for the emails that exist; the unknown one yields no row,
		// and element 1 is the very entity saved above.
		List<?> rows = userDaoAPI.getEmailIdUserIdList(new HashSet<String>(Arrays.asList(tag + "anna@x.org", tag + "zed@x.org")));
		assertEquals(1, rows.size());
		assertEquals(tag + "anna@x.org", ((Object[]) rows.get(0))[0]);
		assertSame(anna, ((Object[]) rows.get(0))[1]);
		rows = userDaoAPI.getMobileNumberUserIdList(new HashSet<String>(Arrays.asList(tag + "anna-m", tag + "bert-m")));
		assertEquals(2, rows.size());
		// Two matching mobiles give two rows, with anna's expected first.
		assertEquals(tag + "anna-m", ((Object[]) rows.get(0))[0]);
		// An empty set yields an empty list rather than an error.
		assertTrue(userDaoAPI.getMobileNumberUserIdList(new HashSet<String>()).isEmpty());
	}

	@Test
	public void userGridsFilterSortPageAndCount() {
		for (String name : new String[] { "Cara", "Abel", "Dina", "Bob" }) {
			user(name, name.toLowerCase(), "pw");
		}
		// Sorted by full name descending, page 1 of 3 rows, filtered to names containing the tag:
		// Dina, Cara, Bob; page 2 holds the remaining Abel.
		GridJSON grid = grid("fullName", "desc", 1, 3, "fullName", tag);
		List<UserBO> page = userDaoAPI.getUserBO(grid);
		assertEquals(Arrays.asList(tag + "Dina", tag + "Cara", tag + "Bob"), names(page));
		grid.setPageNumber(2);
		assertEquals(Arrays.asList(tag + "Abel"), names(userDaoAPI.getUserBO(grid)));
		// The count ignores paging and reports all 4 filtered rows.
		assertEquals(Long.valueOf(4), userDaoAPI.getCountOfUserBO(grid));
		assertEquals(Arrays.asList(tag + "Bob"), names(userDaoAPI.getUserBO(grid("fullName", "asc", null, null, "emailId", tag + "bo"))));
		assertEquals(Long.valueOf(1), userDaoAPI.getCountOfUserBO(grid("fullName", "asc", null, null, "emailId", tag + "bo")));

		long total = testDaoAPI.getAllUserListCount();
		// A null grid counts all users, the same total the test DAO reports.
		assertEquals(total, userDaoAPI.getCountOfUserBO(null).longValue());
		List<UserBO> first = testDaoAPI.getAllUserListGrid(1, 2, "emailId", "desc");
		List<UserBO> second = testDaoAPI.getAllUserListGrid(2, 2, "emailId", "desc");
		assertEquals(2, first.size());
		// pages follow one another without overlap
		assertTrue(java.util.Collections.disjoint(first, second));
		assertEquals(total, testDaoAPI.getAllUserListGrid(null, null, null, null).size());
	}

	@Test
	public void savesAndSingleFieldUpdatesPersist() {
		UserBO userBO = new UserBO();
		userBO.setFullName(tag + "New");
		userBO.setEmailId(tag + "new@x.org");
		// Saving a new user assigns its id in place.
		userDaoAPI.saveUserDetails(userBO);
		assertNotNull(userBO.getUserId());
		Long userId = userBO.getUserId();
		SocietyBO societyBO = society("Oak");
		// Clears the session so the edited object below is a separate instance with the same id.
		flushAndClear();

		UserBO edited = new UserBO();
		edited.setUserId(userId);
		edited.setFullName(tag + "Edited");
		userDaoAPI.saveUserDetails(edited);
		userDaoAPI.updateUserProfileImageName(userId, "face.png");
		userDaoAPI.updateUserWorkingSociety(userId, societyBO.getSocietyId());
		flushAndClear();
		UserBO stored = userDaoAPI.getUserBOByID(userId);
		assertEquals(tag + "Edited", stored.getFullName());
		assertEquals("face.png", stored.getProfileImageFileName());
		assertEquals(societyBO.getSocietyId(), stored.getWorkingOnSociety().getSocietyId());
		// A null society id clears the working society.
		userDaoAPI.updateUserWorkingSociety(userId, null);
		flushAndClear();
		assertNull(userDaoAPI.getUserBOByID(userId).getWorkingOnSociety());

		UserRoleBO roleBO = new UserRoleBO();
		roleBO.setRoleName(tag);
		// Saved straight through the session and read back by id through the DAO.
		session().save(roleBO);
		assertEquals(tag, userDaoAPI.getUserRoleBO(roleBO.getUserRoleId()).getRoleName());
	}

	@Test
	public void societyUsersAndPropertyMembers() {
		SocietyBO oak = society("Oak");
		SocietyPropertyBO flat = property(oak, "A", "101");
		// Both societies have a building A with block 101, so any result that ignores the society
		// would show up.
		SocietyPropertyBO otherFlat = property(society("Elm"), "A", "101");
		UserBO owner = user("Zoe Owner", "zoe", "pw");
		UserBO panelist = user("Yan Panel", "yan", "pw");
		UserBO stranger = user("Xia Other", "xia", "pw");
		PropertyOwnershipTypeBO ownerType = new PropertyOwnershipTypeBO();
		ownerType.setOwnershipTypeName("Owner");
		session().save(ownerType);
		userProperty(owner, flat, ownerType);
		userProperty(stranger, otherFlat, ownerType);
		SocietyPanelBO panelBO = new SocietyPanelBO();
		panelBO.setSocietyBO(oak);
		panelBO.setUserBO(panelist);
		session().save(panelBO);

		// A null name returns both the panel member and the property owner of Oak, sorted by name,
		// and leaves out the owner in Elm.
		assertEquals(Arrays.asList(tag + "Yan Panel", tag + "Zoe Owner"), names(userDaoAPI.getSocietyUserListLikeName(oak.getSocietyId(), null)));
		// "OWN" matches "Zoe Owner", so the name match ignores case.
		assertEquals(Arrays.asList(tag + "Zoe Owner"), names(userDaoAPI.getSocietyUserListLikeName(oak.getSocietyId(), "OWN")));

		// assignMemberToProperty and removeMemberFromPropery pass objects holding ids only
		UserPropertyBO assigned = new UserPropertyBO();
		// Holders carrying only ids are enough for the DAO to save the link.
		assigned.setUserBO(idOf(panelist));
		assigned.setSocietyPropertyBO(idOf(flat));
		assigned.setPropertyOwnerTypeBO(ownerType);
		userDaoAPI.saveUserPropertyBO(assigned);
		flushAndClear();
		List<UserPropertyBO> members = userDaoAPI.getPropertyUserBOList(flat.getSocietyPropertyId());
		// Members come back ordered by full name, so the new panelist precedes the owner.
		assertEquals(Arrays.asList(tag + "Yan Panel", tag + "Zoe Owner"), Arrays.asList(members.get(0).getUserBO().getFullName(), members.get(1).getUserBO().getFullName()));
		assertEquals("Owner", members.get(0).getPropertyOwnerTypeBO().getOwnershipTypeName());

		UserPropertyBO removed = new UserPropertyBO();
		// Removal likewise needs only the id of the link.
		removed.setUserPropertyId(assigned.getUserPropertyId());
		userDaoAPI.removeUserPropertyBO(removed);
		flushAndClear();
		assertEquals(1, userDaoAPI.getPropertyUserBOList(flat.getSocietyPropertyId()).size());
	}

	@Test
	public void propertyStaffGridMappingsAndStatus() {
		SocietyBO oak = society("Oak");
		PropertyStaffCategoryBO guard = category("Guard");
		PropertyStaffBO ravi = staff(oak, "Ravi", PropertyStaffStatus.ACTIVE, guard);
		PropertyStaffBO asha = staff(oak, "Asha", PropertyStaffStatus.TEMP_ACTIVE, guard);
		PropertyStaffBO gone = staff(oak, "Gone", PropertyStaffStatus.DELETE, guard);
		staff(society("Elm"), "Elsewhere", PropertyStaffStatus.ACTIVE, guard);
		SocietyPropertyBO b102 = property(oak, "B", "102");
		SocietyPropertyBO a101 = property(oak, "A", "101");
		mapping(ravi, b102);
		mapping(ravi, a101);
		mapping(asha, a101);
		mapping(gone, a101);
		List<Integer> live = Arrays.asList(PropertyStaffStatus.ACTIVE, PropertyStaffStatus.TEMP_ACTIVE);

		// Only ACTIVE and TEMP_ACTIVE staff of Oak are listed, by name: the deleted one and the
		// one in Elm are left out.
		List<PropertyStaffBO> staffList = userDaoAPI.getPropertyStaffDetailGridList(oak.getSocietyId(), live, null);
		assertEquals(Arrays.asList("Asha", "Ravi"), staffNames(staffList));
		assertEquals("Guard", staffList.get(0).getStaffCategoryBO().getCategoryName());
		// Name descending with one row per page leaves Ravi on page 1.
		assertEquals(Arrays.asList("Ravi"), staffNames(userDaoAPI.getPropertyStaffDetailGridList(oak.getSocietyId(), live, grid("staffName", "desc", 1, 1))));
		// Filter "av" on staffName matches Ravi only.
		assertEquals(Arrays.asList("Ravi"), staffNames(userDaoAPI.getPropertyStaffDetailGridList(oak.getSocietyId(), live, grid(null, null, null, null, "staffName", "av"))));
		assertTrue(userDaoAPI.getPropertyStaffDetailGridList(oak.getSocietyId(), new ArrayList<Integer>(), null).isEmpty());
		assertEquals(3, userDaoAPI.getPropertyStaffDetailGridList(oak.getSocietyId(), null, null).size());
		// Counts mappings per live staff id: Ravi has 2, Asha 1, and the deleted staff member gets
		// no entry.
		Map<Long, Long> counts = userDaoAPI.getPropertyStaffDetailGridStaffPropertyMappingCountMap(oak.getSocietyId(), live, null);
		assertEquals(2, counts.size());
		assertEquals(Long.valueOf(2), counts.get(ravi.getPropertyStaffId()));
		assertEquals(Long.valueOf(1), counts.get(asha.getPropertyStaffId()));

		List<PropertyStaffMappingBO> raviMappings = userDaoAPI.getPropertyStaffMapingDetailGridList(ravi.getPropertyStaffId());
		// Ravi's mappings are expected in the order block 101, then 102.
		assertEquals(Arrays.asList("101", "102"), Arrays.asList(raviMappings.get(0).getPropertyBO().getBlockNumber(), raviMappings.get(1).getPropertyBO().getBlockNumber()));
		assertEquals(tag + "A", raviMappings.get(0).getPropertyBO().getSocietyBuildingLevelBO().getSocietyBuildingBO().getSocietyBuildingName());
		// All 3 mappings of A-101 are returned, including the deleted staff member's.
		assertEquals(3, userDaoAPI.getPropertyStaffMappingBOList(a101.getSocietyPropertyId()).size());
		assertTrue(userDaoAPI.getPropertyStaffCategoryBOList().contains(guard));

		// Deletes Ravi's first mapping, the one on A-101.
		userDaoAPI.deletePropertyStaffMappingBO(userDaoAPI.getPropertyStaffMappingBO(raviMappings.get(0).getPropertyStaffMappingId()));
		userDaoAPI.deletePropertyStaffMappingList(asha.getPropertyStaffId());
		// Asha's mappings go first, then her status becomes DELETE, removing her from the live
		// list.
		userDaoAPI.updatePropertyStaffBOStatus(asha.getPropertyStaffId(), PropertyStaffStatus.DELETE);
		userDaoAPI.updateSocietyPropertyStaffUserProfileImageName(ravi.getPropertyStaffId(), "ravi.png");
		flushAndClear();
		assertEquals(Arrays.asList("Ravi"), staffNames(userDaoAPI.getPropertyStaffDetailGridList(oak.getSocietyId(), live, null)));
		// A-101 started with 3 mappings; removing Ravi's and Asha's leaves only the deleted staff
		// member's 1.
		assertEquals(1, userDaoAPI.getPropertyStaffMappingBOList(a101.getSocietyPropertyId()).size());
		assertEquals(1, userDaoAPI.getPropertyStaffMapingDetailGridList(ravi.getPropertyStaffId()).size());
		assertEquals("ravi.png", userDaoAPI.getPropertyStaffBO(ravi.getPropertyStaffId()).getProfileImageFileName());
	}

	@Test
	public void teamMembersOfTheirOwner() {
		UserBO owner = user("Owner", "owner", "pw");
		UserBO otherOwner = user("Other", "other", "pw");
		TeamMemberBO zed = teamMember(owner, user("Zed", "zed", "pw"));
		TeamMemberBO amy = teamMember(owner, user("Amy", "amy", "pw"));
		teamMember(otherOwner, user("Max", "max", "pw"));
		flushAndClear();

		// Only the owner's members are listed, ordered Amy before Zed; Max belongs to another
		// owner.
		List<TeamMemberBO> team = userDaoAPI.getTeamMemberBOList(owner.getUserId());
		assertEquals(Arrays.asList(amy.getTeamMemberId(), zed.getTeamMemberId()), Arrays.asList(team.get(0).getTeamMemberId(), team.get(1).getTeamMemberId()));
		TeamMemberBO stored = userDaoAPI.getTeamMemberBO(zed.getTeamMemberId());
		stored.setDesignationTitle("Lead");
		// The stored member is re-saved with a new designation, then Amy is deleted; one member,
		// titled "Lead", remains.
		userDaoAPI.saveTeamMemberBO(stored);
		userDaoAPI.deleteTeamMemberBO(userDaoAPI.getTeamMemberBO(amy.getTeamMemberId()));
		flushAndClear();
		team = userDaoAPI.getTeamMemberBOList(owner.getUserId());
		assertEquals(1, team.size());
		assertEquals("Lead", team.get(0).getDesignationTitle());
	}

	// The session bound to the test transaction, so direct saves roll back with the DAO's.
	private Session session() {
		return sessionFactory.getCurrentSession();
	}

	// Flush must come before clear, or unsaved changes would be discarded instead of written.
	private void flushAndClear() {
		session().flush();
		session().clear();
	}

	// Email is tag + login + "@x.org" and mobile tag + login + "-m"; tests build login names from
	// the same pattern.
	private UserBO user(String name, String login, String password) {
		UserBO userBO = new UserBO();
		userBO.setFullName(tag + name);
		userBO.setEmailId(tag + login + "@x.org");
		userBO.setMobileNumber(tag + login + "-m");
		// Stored as a BCrypt hash, the way the login tests expect.
		userBO.setPassword(new BCryptPasswordEncoder().encode(password));
		userDaoAPI.saveUserDetails(userBO);
		return userBO;
	}

	private SocietyBO society(String name) {
		SocietyBO societyBO = new SocietyBO();
		societyBO.setSocietyName(tag + name);
		session().save(societyBO);
		return societyBO;
	}

	// Each call builds a new building and level, so two properties never share a level.
	private SocietyPropertyBO property(SocietyBO societyBO, String building, String block) {
		SocietyBuildingBO buildingBO = new SocietyBuildingBO();
		buildingBO.setSocietyBO(societyBO);
		buildingBO.setSocietyBuildingName(tag + building);
		session().save(buildingBO);
		SocietyBuildingLevelBO levelBO = new SocietyBuildingLevelBO();
		levelBO.setSocietyBuildingBO(buildingBO);
		session().save(levelBO);
		SocietyPropertyBO propertyBO = new SocietyPropertyBO();
		propertyBO.setSocietyBuildingLevelBO(levelBO);
		propertyBO.setBlockNumber(block);
		session().save(propertyBO);
		return propertyBO;
	}

	private void userProperty(UserBO userBO, SocietyPropertyBO propertyBO, PropertyOwnershipTypeBO typeBO) {
		UserPropertyBO userPropertyBO = new UserPropertyBO();
		userPropertyBO.setUserBO(userBO);
		userPropertyBO.setSocietyPropertyBO(propertyBO);
		userPropertyBO.setPropertyOwnerTypeBO(typeBO);
		userDaoAPI.saveUserPropertyBO(userPropertyBO);
	}

	private PropertyStaffCategoryBO category(String name) {
		PropertyStaffCategoryBO categoryBO = new PropertyStaffCategoryBO();
		categoryBO.setCategoryName(name);
		session().save(categoryBO);
		return categoryBO;
	}

	// The status decides whether the staff member counts as live in the grid queries.
	private PropertyStaffBO staff(SocietyBO societyBO, String name, Integer status, PropertyStaffCategoryBO categoryBO) {
		PropertyStaffBO staffBO = new PropertyStaffBO();
		staffBO.setSocietyBO(societyBO);
		staffBO.setStaffName(name);
		staffBO.setStaffStatus(status);
		staffBO.setStaffCategoryBO(categoryBO);
		userDaoAPI.savePropertyStaffBO(staffBO);
		return staffBO;
	}

	private void mapping(PropertyStaffBO staffBO, SocietyPropertyBO propertyBO) {
		PropertyStaffMappingBO mappingBO = new PropertyStaffMappingBO();
		mappingBO.setPropertyStaffBO(staffBO);
		mappingBO.setPropertyBO(propertyBO);
		// Every mapping starts today; no test depends on the date.
		mappingBO.setWorkingFromDate(new Date());
		userDaoAPI.savePropertyStaffMappingBO(mappingBO);
	}

	private TeamMemberBO teamMember(UserBO owner, UserBO member) {
		TeamMemberBO teamMemberBO = new TeamMemberBO();
		teamMemberBO.setTeamOwnerUserBO(owner);
		teamMemberBO.setUserBO(member);
		// The owner is also the manager of each member.
		teamMemberBO.setManagerUserBO(owner);
		userDaoAPI.saveTeamMemberBO(teamMemberBO);
		return teamMemberBO;
	}

	// Returns a new UserBO carrying only the id, so the DAO must resolve the rest itself.
	private static UserBO idOf(UserBO userBO) {
		UserBO holder = new UserBO();
		holder.setUserId(userBO.getUserId());
		return holder;
	}

	// The same for a property: a new object holding only its id.
	private static SocietyPropertyBO idOf(SocietyPropertyBO propertyBO) {
		SocietyPropertyBO holder = new SocietyPropertyBO();
		holder.setSocietyPropertyId(propertyBO.getSocietyPropertyId());
		return holder;
	}

	/** A grid request, searching where a field and value are given. */
	private static GridJSON grid(String sortName, String sortOrder, Integer page, Integer rows, String... filter) {
		GridJSON gridJSON = new GridJSON();
		gridJSON.setSortName(sortName);
		gridJSON.setSortOrder(sortOrder);
		gridJSON.setPageNumber(page);
		gridJSON.setRowNumbers(rows);
		gridJSON.setIsSearch(filter.length > 0);
		Map<String, String> filters = new HashMap<String, String>();
		if (filter.length > 0) {
			filters.put(filter[0], filter[1]);
		}
		gridJSON.setGridFilterFieldValueMap(filters);
		return gridJSON;
	}

	// Full names in list order, so assertions check both content and sorting.
	private static List<String> names(List<UserBO> userBOList) {
		List<String> names = new ArrayList<String>();
		for (UserBO userBO : userBOList) {
			names.add(userBO.getFullName());
		}
		return names;
	}

	// Staff names in list order, for the same kind of ordered comparison.
	private static List<String> staffNames(List<PropertyStaffBO> staffBOList) {
		List<String> names = new ArrayList<String>();
		for (PropertyStaffBO staffBO : staffBOList) {
			names.add(staffBO.getStaffName());
		}
		return names;
	}
}
