/*
 * Runs the society DAO against a Hibernate session inside a Spring-managed test transaction, which
 * Spring rolls back after each test. Each test builds its own fixtures through the private helpers
 * below, some saved through DAO methods and some straight through the session, then asserts on
 * query results. Filter lists follow one rule throughout: a null list applies no filter, and an
 * empty list returns nothing. Fixtures in other societies show that queries are scoped by society
 * id. Before reading back after a write or delete, tests call clear(), so the reads come from the
 * database and not from objects cached in the session.
 */
package app.norranix.society.impl.daoimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.society.api.dao.SocietyDaoAPI;
import app.norranix.society.bo.BuildingLevelStatus;
import app.norranix.society.bo.BuildingLevelType;
import app.norranix.society.bo.FacilityBO;
import app.norranix.society.bo.IRegisterOwnerBO;
import app.norranix.society.bo.IRegisterShareHeldBO;
import app.norranix.society.bo.IRegisterShareTransferrBO;
import app.norranix.society.bo.IRegisterStatus;
import app.norranix.society.bo.PropertyOwnershipTypeBO;
import app.norranix.society.bo.PropertyStructureTypeBO;
import app.norranix.society.bo.PropertyTypeBO;
import app.norranix.society.bo.SocietyBO;
import app.norranix.society.bo.SocietyBuildingBO;
import app.norranix.society.bo.SocietyBuildingLevelBO;
import app.norranix.society.bo.SocietyBuildingStatus;
import app.norranix.society.bo.SocietyPanelBO;
import app.norranix.society.bo.SocietyPropertyBO;
import app.norranix.society.bo.SocietyPropertyIRegisterBO;
import app.norranix.user.bo.SocietyVehicalBO;
import app.norranix.user.bo.UserBO;
import app.norranix.user.bo.UserPropertyBO;
import app.norranix.user.bo.UserRoleBO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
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
public class SocietyDaoImplTest {

	// One-element property status filter; the fixtures expected in "active" results are the ones
	// created with status 1.
	private static final List<Integer> ACTIVE = Arrays.asList(1);
	// Filter on the society-property flag; passing only false drops properties built with
	// isSocietyProperty true, such as "Club".
	private static final List<Boolean> MEMBER_PROPERTY = Arrays.asList(false);

	@Autowired
	private SocietyDaoAPI societyDaoAPI;

	// Used directly to save lookup rows and users, and to flush and clear the session between
	// writes and reads.
	@Autowired
	private SessionFactory sessionFactory;

	// Returns the session bound to the running test transaction; the helpers' direct saves and
	// clear() all go through it.
	private Session session() {
		return sessionFactory.getCurrentSession();
	}

	@Test
	public void buildingsAndLevelsFollowStatusAndTypeFilters() {
		// Three buildings of one society in different states, plus one in another society, so one
		// query checks both the status filter and the society scope.
		SocietyBO society = society("Levels Society");
		SocietyBuildingBO tower = building(society, "B Tower", SocietyBuildingStatus.ACTIVE);
		building(society, "A Wing", SocietyBuildingStatus.ACTIVE);
		building(society, "Old Block", SocietyBuildingStatus.DELETED);
		building(society("Other Society"), "C Other", SocietyBuildingStatus.ACTIVE);

		List<SocietyBuildingBO> active = societyDaoAPI.getSocietyBuildingList(society.getSocietyId(), Arrays.asList(SocietyBuildingStatus.ACTIVE));
		// "A Wing" comes before "B Tower" although B Tower was saved first; "Old Block" is
		// excluded by status and "C Other" by society.
		assertEquals(Arrays.asList("A Wing", "B Tower"), buildingNames(active));
		// A null status list means no filter, so the deleted building is counted too: 3.
		assertEquals(3, societyDaoAPI.getSocietyBuildingList(society.getSocietyId(), null).size());
		// An empty status list returns nothing instead of lifting the filter.
		assertTrue(societyDaoAPI.getSocietyBuildingList(society.getSocietyId(), new ArrayList<Integer>()).isEmpty());
		assertEquals(Arrays.asList("B Tower"), buildingNames(societyDaoAPI.getSocietyBuildingList(Arrays.asList(tower.getSocietyBuildingId()))));

		SocietyBuildingLevelBO basement = level(tower, BuildingLevelType.BASEMENT);
		SocietyBuildingLevelBO ground = level(tower, BuildingLevelType.FLOOR);
		SocietyBuildingLevelBO first = level(tower, BuildingLevelType.FLOOR);
		// The level helper never sets a status, so this asserts that createNewLevelForBuilding
		// leaves a new level ACTIVE.
		assertEquals(BuildingLevelStatus.ACTIVE, first.getBuildingLevelStatus());

		List<Integer> activeLevels = Arrays.asList(BuildingLevelStatus.ACTIVE);
		List<Integer> floors = Arrays.asList(BuildingLevelType.FLOOR);
		// Only FLOOR levels come back, ground then first, in creation order; the basement is
		// dropped by the type filter.
		assertEquals(Arrays.asList(ground, first), societyDaoAPI.getSocietyBuildingLevelBOList(tower.getSocietyBuildingId(), activeLevels, floors));
		// Counts under the same rules: 2 floors; a null type list adds the basement for 3; an
		// empty type list gives 0.
		assertEquals(Long.valueOf(2), societyDaoAPI.getCountOfBuildingLevel(tower.getSocietyBuildingId(), activeLevels, floors));
		assertEquals(Long.valueOf(3), societyDaoAPI.getCountOfBuildingLevel(tower.getSocietyBuildingId(), activeLevels, null));
		assertEquals(Long.valueOf(0), societyDaoAPI.getCountOfBuildingLevel(tower.getSocietyBuildingId(), activeLevels, new ArrayList<Integer>()));

		// The level is reloaded through the DAO before deletion; clear() then flushes the delete
		// and empties the session.
		societyDaoAPI.deleteLevelForBuilding(societyDaoAPI.getSocietyBuildingLevelBO(first.getBuildingLevelId()));
		clear();
		// Compares ids because the list now holds instances freshly loaded after clear(), not the
		// fixture objects.
		assertEquals(Arrays.asList(ground.getBuildingLevelId()), levelIds(societyDaoAPI.getSocietyBuildingLevelBOList(tower.getSocietyBuildingId(), activeLevels, floors)));
		assertEquals(Long.valueOf(1), societyDaoAPI.getCountOfBuildingLevel(tower.getSocietyBuildingId(), activeLevels, Arrays.asList(BuildingLevelType.BASEMENT)));
		// A null status list with only BASEMENT returns the basement level, which is still there
		// after the floor was deleted.
		assertEquals(basement.getBuildingLevelId(), societyDaoAPI.getSocietyBuildingLevelBOList(tower.getSocietyBuildingId(), null, Arrays.asList(BuildingLevelType.BASEMENT)).get(0).getBuildingLevelId());
		// The deleted level can still be loaded and now has status DELETED, so this delete changes
		// the status and keeps the row.
		assertEquals(BuildingLevelStatus.DELETED, societyDaoAPI.getSocietyBuildingLevelBO(first.getBuildingLevelId()).getBuildingLevelStatus());
	}

	@Test
	public void societyPropertiesFollowSocietyStatusAndKindFilters() {
		SocietyBO society = society("Property Society");
		SocietyBuildingBO wingA = building(society, "A", SocietyBuildingStatus.ACTIVE);
		SocietyBuildingBO wingB = building(society, "B", SocietyBuildingStatus.ACTIVE);
		SocietyBuildingLevelBO levelA = level(wingA, BuildingLevelType.FLOOR);
		SocietyBuildingLevelBO levelB = level(wingB, BuildingLevelType.FLOOR);
		PropertyTypeBO flat = propertyType("Flat");
		PropertyTypeBO shop = propertyType("Shop");
		PropertyStructureTypeBO oneBhk = structureType("1 BHK");
		PropertyStructureTypeBO twoBhk = structureType("2 BHK");
		PropertyStructureTypeBO office = structureType("Office");

		// Four properties in this society: a101 status 1 member, a102 status 2 member, club status
		// 1 society property, b101 status 1 member in wing B.
		SocietyPropertyBO a101 = property(levelA, "101", 1, false, flat, oneBhk);
		SocietyPropertyBO a102 = property(levelA, "102", 2, false, flat, twoBhk);
		SocietyPropertyBO club = property(levelA, "Club", 1, true, shop, office);
		SocietyPropertyBO b101 = property(levelB, "101", 1, false, shop, twoBhk);
		// Same building name and block number in another society; its building status is passed as
		// a raw 1.
		property(level(building(society("Far Society"), "A", 1), BuildingLevelType.FLOOR), "101", 1, false, flat, oneBhk);
		Long societyId = society.getSocietyId();

		// Status 1 plus member-only gives a101 and b101: a102 fails on status, club on the flag,
		// the far society on scope.
		assertEquals(Arrays.asList(a101, b101), societyDaoAPI.getSocietyPropertyBOList(societyId, ACTIVE, MEMBER_PROPERTY));
		// Allowing both flag values adds club; the expected order a101, club, b101 matches
		// creation order.
		assertEquals(Arrays.asList(a101, club, b101), societyDaoAPI.getSocietyPropertyBOList(societyId, ACTIVE, Arrays.asList(true, false)));
		assertEquals(Arrays.asList(a101, a102, b101), societyDaoAPI.getSocietyPropertyBOList(societyId, Arrays.asList(1, 2), MEMBER_PROPERTY));
		// No filters at all still returns only this society's 4 properties.
		assertEquals(4, societyDaoAPI.getSocietyPropertyBOList(societyId, null, null).size());
		assertTrue(societyDaoAPI.getSocietyPropertyBOList(societyId, new ArrayList<Integer>(), null).isEmpty());
		assertEquals(Arrays.asList(a101.getSocietyPropertyId(), b101.getSocietyPropertyId()), societyDaoAPI.getSocietyPropertyIDList(societyId, ACTIVE, MEMBER_PROPERTY));
		// The count ignores status and flag: all 4 of this society.
		assertEquals(Long.valueOf(4), societyDaoAPI.getCountSocietyPropertyBOList(societyId));
		// Level query with status only: both status-1 properties on level A, including the
		// society-owned club.
		assertEquals(Arrays.asList(a101, club), societyDaoAPI.getSocietyBuildingLevelPropertyBOList(levelA.getBuildingLevelId(), ACTIVE));
		// Statuses 2 and 3 on level A match only a102.
		assertEquals(Arrays.asList(a102), societyDaoAPI.getSocietyBuildingLevelPropertyBOList(levelA.getBuildingLevelId(), Arrays.asList(2, 3)));

		// import lookup rows: [building name, block number, property id]
		List<?> rows = societyDaoAPI.getBuildingNameBlockNumberPropertyIdList(societyId, "A", new HashSet<String>(Arrays.asList("101", "102", "999")), ACTIVE, MEMBER_PROPERTY);
		// Only "101" in building "A" matches: "102" has status 2, "999" does not exist, and B's
		// "101" lies in another building.
		assertEquals(1, rows.size());
		assertEquals(Arrays.asList("A", "101", a101.getSocietyPropertyId()), Arrays.asList((Object[]) rows.get(0)));
		// An empty block-number set yields no rows.
		assertTrue(societyDaoAPI.getBuildingNameBlockNumberPropertyIdList(societyId, "A", new HashSet<String>(), ACTIVE, MEMBER_PROPERTY).isEmpty());

		// bill template lookups: [property id, building name, block number] and the buildings of properties
		List<Long> ids = Arrays.asList(b101.getSocietyPropertyId(), a102.getSocietyPropertyId());
		List<Object[]> details = societyDaoAPI.getSocietyBuildingAndPropertyDetailsFromPropertyIdList(ids);
		// The id list starts with b101, yet a102 (building A) comes back first, so row order does
		// not follow the input order.
		assertEquals(Arrays.asList(a102.getSocietyPropertyId(), "A", "102"), Arrays.asList(details.get(0)));
		assertEquals(Arrays.asList(b101.getSocietyPropertyId(), "B", "101"), Arrays.asList(details.get(1)));
		assertEquals(Arrays.asList("A", "B"), buildingNames(societyDaoAPI.getSocietyBuildingListFromPropertyIdList(ids)));
		// An empty id list returns no buildings.
		assertTrue(societyDaoAPI.getSocietyBuildingListFromPropertyIdList(new ArrayList<Long>()).isEmpty());
		assertEquals(2, societyDaoAPI.getSocietyPropertyBOList(ids).size());

		// block number search within a building
		assertEquals(Arrays.asList(a101, a102), societyDaoAPI.getsocietyPropertyBOFromBuildingAndProperyName(wingA.getSocietyBuildingId(), "10", Arrays.asList(1, 2)));
		// With status 1 only, a102 (status 2) drops out.
		assertEquals(Arrays.asList(a101), societyDaoAPI.getsocietyPropertyBOFromBuildingAndProperyName(wingA.getSocietyBuildingId(), "10", ACTIVE));

		// structure types in use, by property status and property type
		assertEquals(Arrays.asList(oneBhk, twoBhk, office), societyDaoAPI.getAllSocietyPropertyStructureTypeBOList(societyId, ACTIVE));
		// Restricted to the shop property type, only club (office) and b101 (twoBhk) count.
		assertEquals(Arrays.asList(twoBhk, office), societyDaoAPI.getAllSocietyPropertyStructureTypeBOList(societyId, ACTIVE, Arrays.asList(shop.getPropertyTypeId())));
		// An empty property-type list gives no structure types.
		assertTrue(societyDaoAPI.getAllSocietyPropertyStructureTypeBOList(societyId, ACTIVE, new ArrayList<Long>()).isEmpty());
		assertEquals(Arrays.asList(oneBhk), societyDaoAPI.getSocietyPropertyStructureTypeBOList(Arrays.asList(oneBhk.getPropertyTypeId())));

		// club is passed while the session still manages it; clear() then flushes the delete.
		societyDaoAPI.deleteSocietyBuildingLevelPropertyBO(club);
		clear();
		// Unlike levels, a deleted property no longer loads at all.
		assertNull(societyDaoAPI.getSocietyBuildingLevelPropertyBO(club.getSocietyPropertyId()));
	}

	@Test
	public void userSocietiesPropertiesAndPanel() {
		UserBO user = user("Ravi");
		UserBO other = user("Asha");
		UserRoleBO secretary = role("Secretary");
		UserRoleBO treasurer = role("Treasurer");
		SocietyBO owned = society("Owned Society");
		SocietyBO panelOnly = society("Panel Society");
		SocietyBO closed = society("Closed Society");
		// Type and structure may be null here; ownedClosed shares ownedFlat's level but has status
		// 3, and closedFlat in the third society also has status 3.
		SocietyPropertyBO ownedFlat = property(level(building(owned, "A", 1), BuildingLevelType.FLOOR), "1", 1, false, null, null);
		SocietyPropertyBO ownedClosed = property(ownedFlat.getSocietyBuildingLevelBO(), "2", 3, false, null, null);
		SocietyPropertyBO closedFlat = property(level(building(closed, "A", 1), BuildingLevelType.FLOOR), "1", 3, false, null, null);
		PropertyOwnershipTypeBO owner = ownershipType("Owner");
		PropertyOwnershipTypeBO tenant = ownershipType("Tenant");
		// user holds three properties as owner; other is a tenant of ownedFlat only.
		userProperty(user, ownedFlat, owner);
		userProperty(user, ownedClosed, owner);
		userProperty(user, closedFlat, owner);
		userProperty(other, ownedFlat, tenant);
		// Panel rows: user sits on panelOnly as secretary and on owned as treasurer; other holds
		// two roles on owned.
		panel(panelOnly, user, secretary);
		panel(owned, other, secretary);
		panel(owned, other, treasurer);
		panel(owned, user, treasurer);

		// owned appears once although user reaches it both through a property and a panel row;
		// closed is absent because user's only property there has status 3, not 1.
		assertEquals(Arrays.asList(owned, panelOnly), societyDaoAPI.getAllUserSociety(user.getUserId()));
		assertEquals(Long.valueOf(2), societyDaoAPI.getCountOfAllUserSociety(user.getUserId()));
		// "Panel" matches part of the society name.
		assertEquals(Arrays.asList(panelOnly), societyDaoAPI.getAllUserSociety(user.getUserId(), "Panel"));
		// Only user's own role in owned; the secretary row there belongs to other.
		assertEquals(Arrays.asList(treasurer.getUserRoleId()), societyDaoAPI.getUserSocietyRoleIdList(user.getUserId(), owned.getSocietyId()));

		// properties held by a user, and users holding properties
		assertEquals(Arrays.asList(ownedFlat), societyDaoAPI.getUserPropertyBOList(owned.getSocietyId(), user.getUserId(), ACTIVE, MEMBER_PROPERTY));
		// Null status and flag filters add ownedClosed (status 3).
		assertEquals(Arrays.asList(ownedFlat, ownedClosed), societyDaoAPI.getUserPropertyBOList(owned.getSocietyId(), user.getUserId(), null, null));
		// Across all societies, status 1 leaves only ownedFlat; a null filter on the next line
		// returns all 3.
		assertEquals(Arrays.asList(ownedFlat), societyDaoAPI.getAllUserSocietyPropertyBO(user.getUserId(), ACTIVE));
		assertEquals(3, societyDaoAPI.getAllUserSocietyPropertyBO(user.getUserId(), null).size());
		// Users with status-1 properties in owned, each once: other as tenant and user as owner of
		// ownedFlat.
		assertEquals(Arrays.asList(other, user), societyDaoAPI.getAllSocietyUserList(owned.getSocietyId(), ACTIVE));
		// Counts both holders of ownedFlat, owner and tenant, giving 2.
		assertEquals(Long.valueOf(2), societyDaoAPI.getCountOfUsersInProperty(ownedFlat.getSocietyPropertyId()));
		// Filtering by the owner type drops other's tenant row.
		List<UserPropertyBO> owners = societyDaoAPI.getUserPropertyBOListFromPropertyId(ownedFlat.getSocietyPropertyId(), Arrays.asList(owner.getOwnershipTypeId()));
		assertEquals(1, owners.size());
		assertEquals(user, owners.get(0).getUserBO());
		assertTrue(societyDaoAPI.getUserPropertyBOListFromPropertyId(ownedFlat.getSocietyPropertyId(), new ArrayList<Long>()).isEmpty());
		// Panel-property lookup limited to the given user ids and the status and flag filters;
		// ownedClosed is excluded by status.
		List<UserPropertyBO> panelProperties = societyDaoAPI.getPanelUserPropertyList(owned.getSocietyId(), Arrays.asList(user.getUserId()), ACTIVE, MEMBER_PROPERTY);
		assertEquals(1, panelProperties.size());
		assertEquals(ownedFlat, panelProperties.get(0).getSocietyPropertyBO());

		// panel by roles
		List<Long> both = Arrays.asList(secretary.getUserRoleId(), treasurer.getUserRoleId());
		// Both roles match all 3 panel rows in owned: other twice and user once.
		assertEquals(3, societyDaoAPI.getAllSocietyPanelList(owned.getSocietyId(), both).size());
		assertEquals(1, societyDaoAPI.getAllSocietyPanelList(owned.getSocietyId(), Arrays.asList(secretary.getUserRoleId())).size());
		assertTrue(societyDaoAPI.getAllSocietyPanelList(owned.getSocietyId(), new ArrayList<Long>()).isEmpty());
		// Users come back distinct: other's two rows give one entry.
		assertEquals(Arrays.asList(other, user), societyDaoAPI.getAllSocietyPanelUserList(owned.getSocietyId(), both));
		// Exactly one row matches owned, the treasurer role and user; it is removed and clear()
		// flushes the removal.
		List<SocietyPanelBO> rows = societyDaoAPI.getSocietyPanelBoList(owned.getSocietyId(), treasurer.getUserRoleId(), user.getUserId());
		assertEquals(1, rows.size());
		societyDaoAPI.removeSocietyUserFromPanel(rows.get(0));
		clear();
		assertTrue(societyDaoAPI.getUserSocietyRoleIdList(user.getUserId(), owned.getSocietyId()).isEmpty());
		// Afterwards only other is left on owned's panel.
		assertEquals(other.getUserId(), societyDaoAPI.getAllSocietyPanelUserList(owned.getSocietyId(), both).get(0).getUserId());
		assertEquals(1, societyDaoAPI.getAllSocietyPanelUserList(owned.getSocietyId(), both).size());
	}

	@Test
	public void memberRegisterEntriesAndTheirDeletion() {
		SocietyBO society = society("Register Society");
		SocietyBuildingLevelBO level = level(building(society, "A", 1), BuildingLevelType.FLOOR);
		// Both properties use block "1" on the same level; from has status 3, to has status 1.
		SocietyPropertyBO from = property(level, "1", 3, false, null, null);
		SocietyPropertyBO to = property(level, "1", 1, false, null, null);
		// Register entries with serial numbers 1 and 2: the giving entry is TRANSEFERRED, the
		// receiving one ACTIVE.
		SocietyPropertyIRegisterBO fromRegister = register(society, from, 1L, IRegisterStatus.TRANSEFERRED);
		SocietyPropertyIRegisterBO toRegister = register(society, to, 2L, IRegisterStatus.ACTIVE);

		IRegisterOwnerBO ownerBO = new IRegisterOwnerBO();
		ownerBO.setiRegisterBO(fromRegister);
		ownerBO.setOwnerUserBO(user("Owner"));
		societyDaoAPI.saveIRegisterOwnerBO(ownerBO);
		// Each entry gets a share-held row; the transfer links from's held shares to the receiving
		// entry.
		IRegisterShareHeldBO held = shareHeld(fromRegister, 5);
		IRegisterShareHeldBO carried = shareHeld(toRegister, 5);
		IRegisterShareTransferrBO transfer = new IRegisterShareTransferrBO();
		transfer.setiRegisterBO(fromRegister);
		transfer.setiRegisterShareHeldBO(held);
		transfer.setShareTransferRegisterBO(toRegister);
		societyDaoAPI.saveIRegisterShareTransferBO(transfer);

		assertEquals(toRegister, societyDaoAPI.getSocietyPropertyIRegisterBOByPropertyId(to.getSocietyPropertyId()));
		// A property with no register entry yields null.
		assertNull(societyDaoAPI.getSocietyPropertyIRegisterBOByPropertyId(property(level, "9", 1, false, null, null).getSocietyPropertyId()));
		// Passing true returns both entries; false returns only the ACTIVE toRegister.
		assertEquals(Arrays.asList(fromRegister, toRegister), societyDaoAPI.getSocietyPropertyIRegisterBOList(society.getSocietyId(), true));
		assertEquals(Arrays.asList(toRegister), societyDaoAPI.getSocietyPropertyIRegisterBOList(society.getSocietyId(), false));
		assertEquals(Arrays.asList(ownerBO), societyDaoAPI.getAllIRegisterOwnerBOList(fromRegister.getiRegisterId()));
		assertEquals(Arrays.asList(held), societyDaoAPI.getIRegisterShareHeldBOListByIRegisterBOId(fromRegister.getiRegisterId()));
		assertEquals(Arrays.asList(transfer), societyDaoAPI.getIRegisterShareTransferBOListByIRegisterBOId(fromRegister.getiRegisterId()));

		// deleting the receiving entry unlinks the transfer; deleting the giving one takes its rows along
		societyDaoAPI.deleteSocietyPropertyIRegisterBO(toRegister);
		clear();
		// Deleting toRegister also removed its own share-held row.
		assertNull(societyDaoAPI.getIRegisterShareHeldBO(carried.getiRegisterShareHeldId()));
		// The transfer row still exists but its receiving register reference is now null; it is
		// read straight from the session because the DAO lookups here go by register id.
		assertNull(((IRegisterShareTransferrBO) session().get(IRegisterShareTransferrBO.class, transfer.getiRegisterShareTransferId())).getShareTransferRegisterBO());
		// The giving entry is reloaded through the DAO because the fixture object is detached
		// after clear().
		societyDaoAPI.deleteSocietyPropertyIRegisterBO(societyDaoAPI.getSocietyPropertyIRegisterBOByPropertyId(from.getSocietyPropertyId()));
		clear();
		assertTrue(societyDaoAPI.getSocietyPropertyIRegisterBOList(society.getSocietyId(), true).isEmpty());
		// Its owner and share-held rows were deleted along with it.
		assertTrue(societyDaoAPI.getAllIRegisterOwnerBOList(fromRegister.getiRegisterId()).isEmpty());
		assertNull(societyDaoAPI.getIRegisterShareHeldBO(held.getiRegisterShareHeldId()));
	}

	@Test
	public void societyUpdatesLedgerLookupsVehiclesAndFacilities() {
		SocietyBO society = society("Update Society");
		// This setter runs after save; flush() below writes it to the database together with the
		// property's ledger link.
		society.setLastAuditFreezFiscalYear(2019);
		AccountLedgerSubTypeBO bank = ledger(society, "Bank");
		AccountLedgerSubTypeBO memberLedger = ledger(society, "A-1");
		SocietyPropertyBO flat = property(level(building(society, "A", 1), BuildingLevelType.FLOOR), "1", 1, false, null, null);
		flat.setPropertySubAccountLedgerBO(memberLedger);
		flush();

		societyDaoAPI.updateSocietyProfileImageName(society.getSocietyId(), "logo.png");
		// A new, unsaved object carrying only the id and the PayU fields; the reloaded society
		// keeps its name, so this update writes only those fields.
		SocietyBO netBanking = new SocietyBO();
		netBanking.setSocietyId(society.getSocietyId());
		netBanking.setPayUMerchantKey("key");
		netBanking.setPayUMerchantSalt("salt");
		netBanking.setPayULedgerBO(bank);
		societyDaoAPI.updateSocietyNetBankingDetails(netBanking);
		// Flushes both updates and empties the session, so getSocietyDetails reads the stored row.
		clear();
		SocietyBO reloaded = societyDaoAPI.getSocietyDetails(society.getSocietyId());
		assertEquals("logo.png", reloaded.getProfileImageFileName());
		assertEquals("key", reloaded.getPayUMerchantKey());
		assertEquals("salt", reloaded.getPayUMerchantSalt());
		assertEquals(bank.getAccountLedgerSubTypeId(), reloaded.getPayULedgerBO().getAccountLedgerSubTypeId());
		assertEquals("Update Society", reloaded.getSocietyName());
		assertEquals(Integer.valueOf(2019), societyDaoAPI.getSocietyLastAuditFreezFiscalYear(society.getSocietyId()));
		// "pdate Soc" matches the middle of "Update Society", so the name search is not limited to
		// prefixes.
		List<SocietyBO> byName = societyDaoAPI.getAllSociety("pdate Soc");
		assertEquals(1, byName.size());
		assertEquals(society.getSocietyId(), byName.get(0).getSocietyId());

		// properties by their member sub-ledger
		assertEquals(flat.getSocietyPropertyId(), societyDaoAPI.getSocietyPropertyBO(memberLedger.getAccountLedgerSubTypeId()).getSocietyPropertyId());
		// Of the two ledger ids, only memberLedger is linked to a property, giving 1 result; an
		// empty set gives none.
		assertEquals(1, societyDaoAPI.getSocietyPropertyBO(new HashSet<Long>(Arrays.asList(memberLedger.getAccountLedgerSubTypeId(), bank.getAccountLedgerSubTypeId()))).size());
		assertTrue(societyDaoAPI.getSocietyPropertyBO(Collections.<Long> emptySet()).isEmpty());

		// vehicles of a property
		SocietyPropertyBO property = societyDaoAPI.getSocietyBuildingLevelPropertyBO(flat.getSocietyPropertyId());
		SocietyVehicalBO car = vehicle(property, "MH-01");
		vehicle(property, "MH-02");
		assertEquals(2, societyDaoAPI.getSocietyPropertyVehicalBOList(property.getSocietyPropertyId()).size());
		// The delete gets a bare object carrying only the vehicle id; flush and clear run first,
		// so the session holds no managed vehicle with that id.
		SocietyVehicalBO detached = new SocietyVehicalBO();
		detached.setSocietyVehicalId(car.getSocietyVehicalId());
		flush();
		clear();
		societyDaoAPI.deleteSocietyPropertyVehical(detached);
		clear();
		assertEquals(1, societyDaoAPI.getSocietyPropertyVehicalBOList(property.getSocietyPropertyId()).size());

		// facilities of the society, by name
		facility(reloaded, "Pool");
		facility(reloaded, "Gym");
		facility(society("Elsewhere"), "Hall");
		List<FacilityBO> facilities = societyDaoAPI.getFacilityBOList(society.getSocietyId());
		// "Gym" comes first although "Pool" was saved first; the "Elsewhere" facility is out of
		// scope.
		assertEquals("Gym", facilities.get(0).getFacilityName());
		assertEquals(2, facilities.size());
		assertEquals("Pool", societyDaoAPI.getFacilityBO(facilities.get(1).getFacilityId()).getFacilityName());
	}

	// Writes pending changes but keeps every loaded object managed.
	private void flush() {
		session().flush();
	}

	// Flushes before clearing, because clear() alone would discard unflushed changes; afterwards
	// every earlier fixture object is detached.
	private void clear() {
		session().flush();
		session().clear();
	}

	// Saved through the DAO; the tests then read the generated id from this same object.
	private SocietyBO society(String name) {
		SocietyBO society = new SocietyBO();
		society.setSocietyName(name);
		societyDaoAPI.saveSocietyDetails(society);
		return society;
	}

	private SocietyBuildingBO building(SocietyBO society, String name, Integer status) {
		SocietyBuildingBO building = new SocietyBuildingBO();
		building.setSocietyBO(society);
		building.setSocietyBuildingName(name);
		building.setBuildingStatus(status);
		societyDaoAPI.saveSocietyBuildingBO(building);
		return building;
	}

	// Every level gets the same placeholder name and no status; a new level's status is left to
	// createNewLevelForBuilding.
	private SocietyBuildingLevelBO level(SocietyBuildingBO building, Integer type) {
		SocietyBuildingLevelBO level = new SocietyBuildingLevelBO();
		level.setSocietyBuildingBO(building);
		level.setLevelName("dummy");
		level.setBuildingLevelType(type);
		societyDaoAPI.createNewLevelForBuilding(level);
		return level;
	}

	// Status, flag, type and structure are set only here, and type or structure may be null.
	private SocietyPropertyBO property(SocietyBuildingLevelBO level, String block, Integer status, boolean isSocietyProperty, PropertyTypeBO type, PropertyStructureTypeBO structure) {
		SocietyPropertyBO property = new SocietyPropertyBO();
		property.setSocietyBuildingLevelBO(level);
		property.setBlockNumber(block);
		property.setPropertyStatus(status);
		property.setIsSocietyProperty(isSocietyProperty);
		property.setPropertyTypeBO(type);
		property.setPropertyStructureTypeBO(structure);
		societyDaoAPI.saveSocietyBuildingLevelPropertyBO(property);
		return property;
	}

	// Lookup rows such as property types, users and roles are saved directly through the session,
	// not through the DAO.
	private PropertyTypeBO propertyType(String name) {
		PropertyTypeBO type = new PropertyTypeBO();
		type.setPropertyTypeName(name);
		session().save(type);
		return type;
	}

	private PropertyStructureTypeBO structureType(String name) {
		PropertyStructureTypeBO type = new PropertyStructureTypeBO();
		type.setPropertyStructureTypeName(name);
		session().save(type);
		return type;
	}

	private PropertyOwnershipTypeBO ownershipType(String name) {
		PropertyOwnershipTypeBO type = new PropertyOwnershipTypeBO();
		type.setOwnershipTypeName(name);
		session().save(type);
		return type;
	}

	private UserBO user(String name) {
		UserBO user = new UserBO();
		user.setFullName(name);
		session().save(user);
		return user;
	}

	private UserRoleBO role(String name) {
		UserRoleBO role = new UserRoleBO();
		role.setRoleName(name);
		session().save(role);
		return role;
	}

	private void userProperty(UserBO user, SocietyPropertyBO property, PropertyOwnershipTypeBO type) {
		UserPropertyBO userProperty = new UserPropertyBO();
		userProperty.setUserBO(user);
		userProperty.setSocietyPropertyBO(property);
		userProperty.setPropertyOwnerTypeBO(type);
		session().save(userProperty);
	}

	// Panel membership goes through the DAO's add method, which the removal test later reverses.
	private void panel(SocietyBO society, UserBO user, UserRoleBO role) {
		SocietyPanelBO panel = new SocietyPanelBO();
		panel.setSocietyBO(society);
		panel.setUserBO(user);
		panel.setUserRoleBO(role);
		societyDaoAPI.addSocietyUserInPanel(panel);
	}

	// serialNumber and status are stored as given; tests choose them to steer which entries the
	// list queries return.
	private SocietyPropertyIRegisterBO register(SocietyBO society, SocietyPropertyBO property, Long serialNumber, Integer status) {
		SocietyPropertyIRegisterBO register = new SocietyPropertyIRegisterBO();
		register.setSocietyBO(society);
		register.setPropertyBO(property);
		register.setSerialNumberId(serialNumber);
		register.setStatusId(status);
		societyDaoAPI.saveSocietyPropertyIRegisterBO(register);
		return register;
	}

	private IRegisterShareHeldBO shareHeld(SocietyPropertyIRegisterBO register, Integer shares) {
		IRegisterShareHeldBO held = new IRegisterShareHeldBO();
		held.setiRegisterBO(register);
		held.setNoOfShareHeld(shares);
		societyDaoAPI.saveIRegisterShareHeldBO(held);
		return held;
	}

	private AccountLedgerSubTypeBO ledger(SocietyBO society, String title) {
		AccountLedgerSubTypeBO ledger = new AccountLedgerSubTypeBO();
		ledger.setSocietyBO(society);
		ledger.setLedgerTypeTitle(title);
		session().save(ledger);
		return ledger;
	}

	private SocietyVehicalBO vehicle(SocietyPropertyBO property, String number) {
		SocietyVehicalBO vehicle = new SocietyVehicalBO();
		vehicle.setSocietyPropertyBO(property);
		vehicle.setVehicalNumber(number);
		societyDaoAPI.saveSocietyPropertyVehical(vehicle);
		return vehicle;
	}

	private void facility(SocietyBO society, String name) {
		FacilityBO facility = new FacilityBO();
		facility.setSocietyBO(society);
		facility.setFacilityName(name);
		societyDaoAPI.saveFacilityDetails(facility);
	}

	// Keeps query order, so the assertions check result order as well as content.
	private static List<String> buildingNames(List<SocietyBuildingBO> buildings) {
		List<String> names = new ArrayList<String>();
		for (SocietyBuildingBO building : buildings) {
			names.add(building.getSocietyBuildingName());
		}
		return names;
	}

	// Used after clear(), when the query returns newly loaded levels instead of the fixture
	// objects.
	private static List<Long> levelIds(List<SocietyBuildingLevelBO> levels) {
		List<Long> ids = new ArrayList<Long>();
		for (SocietyBuildingLevelBO level : levels) {
			ids.add(level.getBuildingLevelId());
		}
		return ids;
	}
}
