/*
 * Drives the society controllers through MockMvc posts in the base class's session and checks the
 * returned JSON, the session attributes and the database state read back through separate
 * Hibernate sessions. newSociety puts a fresh society's id in the session, so every later request
 * in that test works on it. newLevel, newProperty and newUser then build the buildings, flats and
 * members a test needs. Grid rows end in a cell holding a DT_RowId object, and rowId maps a row's
 * visible text to that id for the next request.
 */
package app.norranix.society.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import app.norranix.account.bo.SocietyLedgerAccountBO;
import app.norranix.account.bo.SocietyLedgerAccountMappingBO;
import app.norranix.common.constants.CommonConstant;
import app.norranix.common.controller.AbstractControllerTest;
import app.norranix.user.bo.UserBO;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The society jobs through their entry points. Each test but the first works in a society of its
 * own, made through the program and selected in the test's session only.
 */
public class SocietyControllerTest extends AbstractControllerTest {

	/**
	 * Used only to open separate sessions for hql and ledgerEntry.
	 */
	@Autowired
	private SessionFactory sessionFactory;

	@Test
	public void societyIsCreatedEditedAndSwitchedTo() throws Exception {
		// The selected-society list holds one entry before this test saves any society.
		assertEquals(1, json(post("/society/getSelectedUserSociety.htm")).getJSONArray("userSocietyList").size());
		assertTrue(json(post("/society/createNewSociety.htm")).getJSONArray("countryBOList").size() > 0);
		assertTrue(json(post("/society/importNewSocietyPage.htm")).getJSONArray("countryBOList").size() > 0);
		String name = unique("Society ");
		// The save returns the new society's id; the creator is expected to hold role 2 in it,
		// under the id as text in the role map.
		Long societyId = json(society(name)).getLong("societyId");
		JSONObject societies = json(post("/society/getAllUserSociety.htm").param("societyName", name));
		assertEquals(1, societies.getJSONArray("userSocietyList").size());
		assertEquals("[2]", societies.getJSONObject("userSocietyRoleIdMap").getJSONArray(societyId.toString()).toString());

		Long userId = ((UserBO) session.getAttribute(CommonConstant.SESSION_USER_BO)).getUserId();
		Long previousSocietyId = (Long) session.getAttribute(CommonConstant.SESSION_SELECTED_SOCIETY_ID);
		// The switch changes the user's stored working society, so the finally block switches back
		// to the earlier selection and leaves later tests where they started.
		try {
			perform(post("/society/changeSociety.htm").param("societyId", societyId.toString()));
			assertEquals(societyId, session.getAttribute(CommonConstant.SESSION_SELECTED_SOCIETY_ID));
			assertEquals(name, session.getAttribute(CommonConstant.SESSION_SELECTED_SOCIETY_NAME));
			// The fiscal year is the currentAccountFiscalYear of 2024 sent when the society was
			// created.
			assertEquals(2024, session.getAttribute(CommonConstant.SESSION_SELECTED_SOCIETY_CURRENT_FY));
			assertEquals(Arrays.asList(2L), session.getAttribute(CommonConstant.SESSION_CURRENT_SOCIETY_ROLE_ID_LIST));
			// Read through a separate session, so this checks what reached the database rather
			// than the session's cached user.
			assertEquals(societyId, hql("select u.workingOnSociety.societyId from UserBO u where u.userId = :p0", userId));

			// an edit changes what the form carries and keeps the rest
			assertEquals(name, json(post("/society/editSocietyDetails.htm")).getJSONObject("societyBO").getString("societyName"));
			// Only societyId and street are sent; the checks below expect the name, opening date
			// and city from creation to survive.
			perform(post("/society/saveSocietyDetails.htm").param("societyId", societyId.toString()).param("street", "Lake Road"));
			JSONObject society = json(post("/society/getSelectedUserSociety.htm")).getJSONArray("userSocietyList").getJSONObject(0);
			assertEquals("Lake Road", society.getString("street"));
			assertEquals(name, society.getString("societyName"));
			// Dates come back as dd/MM/yyyy text; 01/04/2024 was sent in neither save.
			assertEquals("01/04/2024", society.getString("accountOpeningDate"));
			assertEquals("Thane", society.getJSONObject("cityBO").getString("cityName"));
			// Expected to be one below the society's current fiscal year of 2024.
			assertEquals(2023, json(post("/society/getSocietyLastAuditFreezFiscalYear.htm")).getInt("societyLastAuditFreezFiscalYear"));

			// Sent on mockMvc with the test session so that the 400 status can be asserted;
			// 31/02/2020 is not a real date.
			mockMvc.perform(post("/society/saveSocietyDetails.htm").session(session).param("societyId", societyId.toString())
					.param("street", "Other Road").param("registrationDate", "31/02/2020")).andExpect(status().isBadRequest());
			// The rejected request must not have saved its street either.
			assertEquals("Lake Road", hql("select s.street from SocietyBO s where s.societyId = :p0", societyId));
		} finally {
			perform(post("/society/changeSociety.htm").param("societyId", previousSocietyId.toString()));
		}
	}

	@Test
	public void profileImageIsCroppedAndNamedOnTheSociety() throws Exception {
		// Works in its own new society, whose id serves as both the attachment entity id and the
		// module id.
		Long societyId = newSociety();
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// A blank 120 by 80 JPEG made in memory serves as the upload.
		ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		// The upload returns the stored file name and the upload date, which the crop request
		// sends back.
		JSONObject uploaded = json(fileUpload("/common/uploadImage.htm")
				.file(new MockMultipartFile("file", "logo.jpg", "image/jpeg", jpeg.toByteArray()))).getJSONObject("jsonObj");
		String fileName = uploaded.getString("fileName");
		// Attachment fields carry the suffixes 1 to attachementCounter, here a single item,
		// cropped to its top-left 60 by 40 pixels.
		perform(post("/society/saveSocietyProfileCropImage.htm").param("attachementEntityTypeId", "1")
				.param("attachementEntityId", societyId.toString()).param("attachementModuleTypeId", "3")
				.param("attachementModuleId", societyId.toString()).param("attachementCounter", "1")
				.param("attachementStatus1", "new").param("attachementOriginalName1", "logo.jpg")
				.param("attachementPhysicalName1", fileName).param("attachementUploadedDate1", uploaded.getString("uploadedDate"))
				.param("cropX1", "0").param("cropY1", "0").param("cropWidth1", "60").param("cropHeight1", "40"));
		assertEquals(fileName, hql("select s.profileImageFileName from SocietyBO s where s.societyId = :p0", societyId));
	}

	@Test
	public void buildingsLevelsAndPropertiesAreLaidOut() throws Exception {
		newSociety();
		// The suffixes 1 and 2 match buildingCounter 2; A Wing asks for one basement and two
		// levels, B Wing for none.
		perform(post("/society/saveSocietyBuildingList.htm").param("buildingCounter", "2")
				.param("buildingName1", "A Wing").param("buildingStatus1", "new").param("buildingBaseLevel1", "1").param("buildingLevel1", "2")
				.param("buildingName2", "B Wing").param("buildingStatus2", "new").param("buildingBaseLevel2", "0").param("buildingLevel2", "0"));
		JSONArray buildings = json(post("/society/manageBuildingPropertyPage.htm")).getJSONArray("societyBuildingList");
		assertEquals(2, buildings.size());
		Long aWing = buildings.getJSONObject(0).getLong("societyBuildingId");
		Long bWing = buildings.getJSONObject(1).getLong("societyBuildingId");
		// floorList includes the ground floor, so two requested levels give three entries and one
		// more level gives four.
		assertEquals(1, levels(aWing).getJSONArray("basementList").size());
		assertEquals(3, levels(aWing).getJSONArray("floorList").size());
		perform(post("/society/createNewLevelForBuilding.htm").param("societyBuildingId", aWing.toString()));
		JSONArray floors = levels(aWing).getJSONArray("floorList");
		assertEquals(4, floors.size());
		// the building list counts each building's basements and its floors above the ground
		buildings = json(post("/society/getSocietyBuildingList.htm")).getJSONArray("societyBuildingList");
		assertEquals(Arrays.asList(1, 3, 0, 0), Arrays.asList(buildings.getJSONObject(0).getInt("countOfBasementLevels"),
				buildings.getJSONObject(0).getInt("countOfFloorLevels"), buildings.getJSONObject(1).getInt("countOfBasementLevels"),
				buildings.getJSONObject(1).getInt("countOfFloorLevels")));

		// The update status renames a building by its buildingId, and the delete status removes B
		// Wing.
		perform(post("/society/saveSocietyBuildingList.htm").param("buildingCounter", "2")
				.param("buildingName1", "A Wing East").param("buildingStatus1", "update").param("buildingId1", aWing.toString())
				.param("buildingName2", "B Wing").param("buildingStatus2", "delete").param("buildingId2", bWing.toString()));
		buildings = json(post("/society/manageBuildingPropertyPage.htm")).getJSONArray("societyBuildingList");
		assertEquals(1, buildings.size());
		assertEquals("A Wing East", buildings.getJSONObject(0).getString("societyBuildingName"));

		JSONObject form = json(post("/society/createBuildingLevelProperty.htm"));
		assertTrue(form.getJSONArray("propertyTypeBOList").size() > 0 && form.getJSONArray("propertyAreaUOMBOList").size() > 0);
		// Level ids read before the rename still address A Wing's levels.
		Long ground = floors.getJSONObject(0).getLong("levelId");
		// Only the flat carries an opening amount; newProperty's defaults give it 750 sq. ft.
		Long flat = newProperty(ground, "A-001", "propertyAccountOpeningAmount", "1500");
		// a property saved without opening amounts gets its ledger all the same
		Long shop = newProperty(ground, "A-002", "propertyTypeBO", "2", "propertyStructureTypeBO", "6");
		assertNotNull(hql("select p.propertySubAccountLedgerBO.accountLedgerSubTypeId from SocietyPropertyBO p where p.societyPropertyId = :p0", shop));
		// Grid columns used here are 1 for the block number, 3 for the property type name and 4
		// for the structure name.
		JSONArray grid = grid(ground, "active");
		assertEquals("A-001", grid.getJSONArray(0).getString(1));
		assertEquals("Shop", grid.getJSONArray(1).getString(3));
		assertEquals("Commercial Unit", grid.getJSONArray(1).getString(4));
		assertEquals(750, json(post("/society/getSocietyBuildingLevelPropertyBO.htm").param("propertyId", flat.toString()))
				.getJSONObject("propertyBO").getInt("propertyArea"));
		// propertyIdList takes the ids joined by commas.
		assertEquals(2, json(post("/society/getSocietyPropertyBOList.htm").param("propertyIdList", flat + "," + shop))
				.getJSONArray("societyPropertyBOList").size());
		// Structures offered for property type 2, the shop's type.
		JSONArray structures = json(post("/society/getAllSocietyPropertyStructureTypeBOList.htm").param("selectedPropertyTypes[]", "2"))
				.getJSONObject("jsonObj").getJSONArray("propertyStructureList");
		assertEquals(1, structures.size());
		assertEquals("Commercial Unit", structures.getJSONObject(0).getString("propertyStructureName"));

		// A level that still holds properties is not deleted, and the reply names their block
		// numbers joined by commas.
		JSONObject refused = json(post("/society/deleteLevelForBuilding.htm").param("buildingLevelId", ground.toString())).getJSONObject("jsonObj");
		assertFalse(refused.getBoolean("success"));
		assertEquals("A-001,A-002", refused.getString("blockNamePresentInLevel"));
		// Index 3 is the level added by createNewLevelForBuilding, which holds nothing.
		Long top = floors.getJSONObject(3).getLong("levelId");
		assertTrue(json(post("/society/deleteLevelForBuilding.htm").param("buildingLevelId", top.toString())).getJSONObject("jsonObj").getBoolean("success"));
		assertEquals(3, levels(aWing).getJSONArray("floorList").size());
	}

	@Test
	public void propertyIsClonedDeactivatedAndDeletedOnlyWithoutLedgerEntries() throws Exception {
		newSociety();
		Long level = newLevel();
		Long flat = newProperty(level, "C-1");
		// The clone keeps the block number and level, takes the transferee name as its name plate,
		// and gets a ledger of its own.
		JSONObject clone = json(post("/society/saveCloneSocietyBuildingLevelPropertyBO.htm").param("societyPropertyId", flat.toString())
				.param("transfereeNamePlateDetails", "New Owner")).getJSONObject("saveCloneSocietyBuildingLevelPropertyBO");
		Long cloneId = clone.getLong("societyPropertyId");
		assertEquals("C-1", clone.getString("blockNumber"));
		assertEquals("New Owner", hql("select p.propertyNamePlateDetails from SocietyPropertyBO p where p.societyPropertyId = :p0", cloneId));
		assertEquals(level, hql("select p.societyBuildingLevelBO.buildingLevelId from SocietyPropertyBO p where p.societyPropertyId = :p0", cloneId));
		assertNotEquals(ledgerId(flat), ledgerId(cloneId));

		// After deactivation both the property and its ledger are expected at status 3.
		perform(post("/society/deactivateSocietyPropertyBO.htm").param("societyPropertyId", flat.toString()));
		assertEquals(3, hql("select p.propertyStatus from SocietyPropertyBO p where p.societyPropertyId = :p0", flat));
		assertEquals(3, hql("select l.accountLedgerStatus from AccountLedgerSubTypeBO l where l.accountLedgerSubTypeId = :p0", ledgerId(flat)));
		// The deactivated flat moves to the inactive grid, and the clone stays in the active one.
		assertEquals(1, grid(level, "inactive").size());
		assertEquals(1, grid(level, "active").size());

		// A committed ledger entry on the clone, which is what gets its delete refused.
		ledgerEntry(cloneId);
		// The refusal names the block numbers not deleted and leaves the row in place.
		JSONObject refused = json(post("/society/deleteBuildingLevelProperties.htm").param("buildingLevelPropertyIds", cloneId.toString()))
				.getJSONObject("jsonObj");
		assertFalse(refused.getBoolean("success"));
		assertEquals("C-1", refused.getString("blockNameNotDeleted"));
		assertEquals(1L, hql("select count(p) from SocietyPropertyBO p where p.societyPropertyId = :p0", cloneId));
		// a property without ledger entries is deleted
		assertTrue(json(post("/society/deleteBuildingLevelProperties.htm").param("buildingLevelPropertyIds", flat.toString()))
				.getJSONObject("jsonObj").getBoolean("success"));
		assertEquals(0L, hql("select count(p) from SocietyPropertyBO p where p.societyPropertyId = :p0", flat));
	}

	@Test
	public void membersAreAssignedToProperties() throws Exception {
		newSociety();
		// The opening amount 1500 is what the dashboard row shows later.
		Long flat = newProperty(newLevel(), "M-1", "propertyAccountOpeningAmount", "1500");
		String ownerName = unique("Owner");
		Long owner = newUser(ownerName);
		Long tenant = newUser(unique("Tenant"));
		assertEquals("M-1", json(post("/society/getAssignMemberToPropertyPage.htm").param("propertyId", flat.toString()))
				.getJSONObject("societyPropertyBO").getString("blockNumber"));
		// Finds the owner by the login name newUser built: the name in lower case at example.com.
		JSONObject found = json(post("/society/getUserByLoginNameForAssignPropertyPage.htm").param("loginName", ownerName.toLowerCase() + "@example.com"));
		assertEquals(owner.longValue(), found.getJSONObject("userPropertyBO").getJSONObject("userBO").getLong("userId"));
		assertTrue(found.getJSONArray("ownershipTypeBOList").size() > 0);

		// Ownership type 1 for the owner and 2 for the tenant; the grid shows the type name in
		// column 3.
		assign(flat, owner, 1, null);
		assign(flat, tenant, 2, null);
		JSONArray users = members(flat);
		assertEquals(2, users.size());
		Long tenantMapping = rowId(users, 3, "Tenant");
		JSONObject mapping = json(post("/society/getPropertyUserByIdForAssignPropertyPage.htm").param("userPropertyId", tenantMapping.toString()))
				.getJSONObject("userPropertyBO");
		assertEquals(tenant.longValue(), mapping.getJSONObject("userBO").getLong("userId"));
		// Sending the existing userPropertyId changes that mapping to type 3 instead of adding a
		// row, so the same id now reads Resident and the count stays 2.
		assign(flat, tenant, 3, tenantMapping);
		assertEquals(tenantMapping, rowId(members(flat), 3, "Resident"));
		assertEquals(2, members(flat).size());

		// userId is sent twice, and the map holds one entry per user, keyed by the id as text.
		JSONObject details = json(post("/society/getUserSocietyPropertyDetailsMap.htm").param("userId", owner.toString())
				.param("userId", tenant.toString())).getJSONObject("userSocietyPropertyDetailsMap");
		assertEquals("M-1", details.getJSONArray(owner.toString()).getJSONObject(0).getString("blockNumber"));
		assertEquals("M-1", details.getJSONArray(tenant.toString()).getJSONObject(0).getString("blockNumber"));
		// The unique owner name is expected to match exactly one user.
		assertEquals(1, json(post("/society/getSocietyUserLikeName.htm").param("userName", ownerName))
				.getJSONArray("userBOList").size());

		// the logged-in user's own properties, with what is due on them
		Long self = ((UserBO) session.getAttribute(CommonConstant.SESSION_USER_BO)).getUserId();
		// Assigns the logged-in user so that the property appears on their dashboard.
		assign(flat, self, 1, null);
		JSONArray row = dashboardRow(flat);
		assertEquals("M-1", row.getString(1));
		// Column 2 carries the 1500 opening amount given when the flat was saved.
		assertEquals(1500, row.getInt(2));
		// Column 0 holds the member's name, which is Administrator for the logged-in user;
		// removing that mapping takes the flat off the dashboard and leaves the owner and the
		// tenant.
		perform(post("/society/removeMemberFromPropery.htm").param("userPropertyId", rowId(members(flat), 0, "Administrator").toString()));
		assertEquals(null, dashboardRow(flat));
		assertEquals(2, members(flat).size());
	}

	@Test
	public void vehiclesAreAddedToAPropertyAndRemoved() throws Exception {
		newSociety();
		Long flat = newProperty(newLevel(), "V-1");
		// The page lists the vehicle types and echoes the property.
		JSONObject page = json(post("/society/assignVehicalToPropertyPage.htm").param("propertyId", flat.toString()));
		assertTrue(page.getJSONArray("vehicalTypeList").size() > 0);
		assertEquals("V-1", page.getJSONObject("societyPropertyBO").getString("blockNumber"));
		// Each array holds a type id, a vehicle number and an allotment place.
		for (String[] vehicle : new String[][] { { "5", "MH04 AB 1234", "P-12" }, { "4", "MH04 XY 9", "S-3" } }) {
			perform(post("/society/addVehicalToProperty.htm").param("propertyId", flat.toString()).param("vehicalType", vehicle[0])
					.param("vehicalNumber", vehicle[1]).param("vehicalAllotmentPlace", vehicle[2]));
		}
		JSONArray vehicles = vehicles(flat);
		assertEquals(2, vehicles.size());
		// Rows come in the order added: the first vehicle's type name is in column 0 and the
		// second's allotment place in column 2.
		assertEquals("Four wheeler parking", vehicles.getJSONArray(0).getString(0));
		assertEquals("S-3", vehicles.getJSONArray(1).getString(2));
		// Column 1 holds the vehicle number, which finds the row to delete.
		perform(post("/society/deleteVehicalToProperty.htm").param("societyVehicalId", rowId(vehicles, 1, "MH04 AB 1234").toString()));
		assertEquals("MH04 XY 9", vehicles(flat).getJSONArray(0).getString(1));
		assertEquals(1, vehicles(flat).size());
	}

	@Test
	public void panelMembersAndAdminChange() throws Exception {
		newSociety();
		Long member = newUser(unique("Secretary"));
		// A new society starts with one panel entry.
		assertEquals(1, json(post("/society/getAllSocietyPanelList.htm")).getJSONArray("societyPanelList").size());
		// Saving the same user to panel 3 twice still leaves a single entry for them.
		for (int i = 0; i < 2; i++) {
			perform(post("/society/saveUserToPanel.htm").param("panelId", "3").param("userId", member.toString()));
		}
		assertEquals(2, json(post("/society/getAllSocietyPanelList.htm")).getJSONArray("societyPanelList").size());
		JSONArray secretaries = json(post("/society/getAllSocietyPanelUserList.htm").param("panelId", "3")).getJSONArray("userBOList");
		assertEquals(1, secretaries.size());
		assertEquals(member.longValue(), secretaries.getJSONObject(0).getLong("userId"));
		perform(post("/society/removeUserFromPanel.htm").param("panelId", "3").param("userId", member.toString()));
		assertEquals(0, json(post("/society/getAllSocietyPanelUserList.htm").param("panelId", "3")).getJSONArray("userBOList").size());

		// After the admin change the panel holds one entry, the new user, with role 2.
		perform(post("/society/changeSocietyAdmin.htm").param("newUserId", member.toString()));
		JSONArray panel = json(post("/society/getAllSocietyPanelList.htm")).getJSONArray("societyPanelList");
		assertEquals(1, panel.size());
		assertEquals(member.longValue(), panel.getJSONObject(0).getJSONObject("userBO").getLong("userId"));
		assertEquals(2, panel.getJSONObject(0).getJSONObject("userRoleBO").getInt("userRoleId"));
	}

	@Test
	public void memberRegisterAndSharesHeldAreKept() throws Exception {
		newSociety();
		Long flat = newProperty(newLevel(), "R-1");
		String ownerName = unique("Owner");
		Long owner = newUser(ownerName);
		Long coOwner = newUser(unique("CoOwner"));
		// Before any save the page still returns a register bound to the property, with no owners.
		JSONObject empty = json(post("/society/getIRegisterDetailsPage.htm").param("propertyId", flat.toString()));
		assertEquals("R-1", empty.getJSONObject("iRegisterBO").getJSONObject("propertyBO").getString("blockNumber"));
		assertEquals(0, empty.getJSONArray("iRegisterOwnerBOList").size());
		assertEquals(owner.longValue(), json(post("/society/getUserByLoginNameForIRegister.htm").param("userName", ownerName.toLowerCase() + "@example.com"))
				.getJSONObject("userBO").getLong("userId"));
		// Two members, numbered up to iRegisterFormMemberCount; the second one is sent with an
		// empty birth date.
		perform(post("/society/saveMemberRegisterDetails.htm").param("propertyBO.societyPropertyId", flat.toString())
				.param("dateOfAdmission", "01/06/2020").param("nameOfNomination", "Sita").param("iRegisterFormMemberCount", "2")
				.param("status1", "new").param("ownerUserBO1", owner.toString()).param("memberName1", "First Owner")
				.param("ownerShipTypeId1", "1").param("userBirthDate1", "10/05/1970")
				.param("status2", "new").param("ownerUserBO2", coOwner.toString()).param("memberName2", "Second Owner").param("ownerShipTypeId2", "1")
				.param("userBirthDate2", ""));
		JSONObject page = json(post("/society/getIRegisterDetailsPage.htm").param("propertyId", flat.toString()));
		// The first register of a fresh society is expected to get serial 1.
		assertEquals(1, page.getJSONObject("iRegisterBO").getInt("serialNumberId"));
		JSONArray owners = page.getJSONArray("iRegisterOwnerBOList");
		assertEquals("First Owner", owners.getJSONObject(0).getString("ownerUserName"));
		// Born 10/05/1970 and admitted 01/06/2020, the member is 50 full years old at
		// registration.
		assertEquals(50, owners.getJSONObject(0).getInt("ageOnDateOfRegistration"));
		assertEquals(2, owners.size());

		// an edit of the register changes what it carries and keeps the rest
		perform(post("/society/saveIRegisterDetailsBO.htm").param("propertyId", flat.toString()).param("addressOfNomination", "Pune"));
		// 40/01/2021 is not a valid date, so the request is expected to fail with 400 and change
		// nothing, and the nomination name stays Sita.
		mockMvc.perform(post("/society/saveIRegisterDetailsBO.htm").session(session).param("propertyId", flat.toString())
				.param("nameOfNomination", "Gita").param("dateOfNomination", "40/01/2021")).andExpect(status().isBadRequest());
		JSONObject register = register(flat);
		assertEquals("Pune", register.getString("addressOfNomination"));
		assertEquals("Sita", register.getString("nameOfNomination"));
		assertEquals("01/06/2020", register.getString("dateOfAdmission"));
		assertEquals(1, register.getInt("serialNumberId"));
		assertEquals(1, register.getInt("statusId"));

		Long registerId = register.getLong("iRegisterId");
		// The shares page resolves the same register for the property.
		assertEquals(registerId.longValue(), json(post("/society/getSharesHeldDetailsPage.htm").param("propertyId", flat.toString()))
				.getJSONObject("iRegisterBO").getLong("iRegisterId"));
		shares(flat);
		JSONArray held = json(post("/society/getIRegisterShareHeldBOList.htm").param("iRegisterBOId", registerId.toString()))
				.getJSONArray("iRegisterShareHeldBOList");
		assertEquals(2, held.size());
		// Updates the second holding by its id to 3 shares with certificates 6-8, in place of 2
		// shares with 6-7.
		perform(post("/society/saveIRegisterShareHoldGrid.htm").param("societyPropertyId", flat.toString())
				.param("id", held.getJSONObject(1).getString("iRegisterShareHeldId")).param("noOfShareHeld", "3")
				.param("serialNumberOfShareCertificate", "6-8"));
		// Grid column 1 holds the cash book folio date, column 8 the share count and column 9 the
		// certificate serials.
		JSONArray grid = json(post("/society/showAllIRegisterShareHoldGrid.htm").param("iRegisterBOId", registerId.toString()))
				.getJSONObject("jsonObj").getJSONArray("data");
		assertEquals("01/06/2020", grid.getJSONArray(0).getString(1));
		assertEquals(5, grid.getJSONArray(0).getInt(8));
		assertEquals(3, grid.getJSONArray(1).getInt(8));
		assertEquals("6-8", grid.getJSONArray(1).getString(9));
		assertEquals(2, grid.size());
		assertEquals(registerId.longValue(), json(post("/society/getSharesTransferredDetails.htm").param("propertyId", flat.toString()))
				.getJSONObject("iRegisterBO").getLong("iRegisterId"));
	}

	@Test
	public void sharesAreTransferredToANewProperty() throws Exception {
		newSociety();
		Long level = newLevel();
		Long flat = newProperty(level, "T-1");
		shares(flat);
		// Moves all of the flat's shares to a new property named for the buyer; the reply carries
		// the new property's id.
		JSONObject done = json(post("/society/proceedShareTransfer.htm").param("propertyId", flat.toString())
				.param("newTransfereeNamePlateDetails", "Buyer").param("dateOfCessation", "01/10/2024").param("reasonOfCessation", "Sold")
				.param("dateOfCashBOokFolio", "02/10/2024").param("cashBookFolio", "CB-9").param("dateOfShareTransferred", "03/10/2024"));
		Long bought = done.getLong("newPropertyId");
		// The old flat is set to status 3, as on deactivation.
		assertEquals(3, hql("select p.propertyStatus from SocietyPropertyBO p where p.societyPropertyId = :p0", flat));
		assertEquals("Buyer", hql("select p.propertyNamePlateDetails from SocietyPropertyBO p where p.societyPropertyId = :p0", bought));
		JSONObject sold = register(flat);
		assertEquals(2, sold.getInt("statusId"));
		assertEquals("Sold", sold.getString("reasonOfCessation"));
		// The remarks cross-reference the registers by serial, 1 for the old one and 2 for the
		// new.
		assertEquals("Carry Forward To Register No 2", sold.getString("remarkOfCessation"));
		JSONObject carried = register(bought);
		assertEquals(2, carried.getInt("serialNumberId"));
		assertEquals("Brougth from Register Number 1", carried.getString("remarkOfCessation"));
		JSONArray carriedShares = json(post("/society/getIRegisterShareHeldBOList.htm").param("iRegisterBOId", carried.getString("iRegisterId")))
				.getJSONArray("iRegisterShareHeldBOList");
		assertEquals(2, carriedShares.size());
		// Carried holdings take the transfer's cash book folio and keep their shares and call
		// amounts.
		assertEquals("CB-9", carriedShares.getJSONObject(0).getString("cashBookFolio"));
		assertEquals(5, carriedShares.getJSONObject(0).getInt("noOfShareHeld"));
		assertEquals(100, carriedShares.getJSONObject(0).getDouble("amountReceiveOnFirstCall"), 0);
		assertEquals(50, carriedShares.getJSONObject(0).getDouble("amountReceiveOnSecondCall"), 0);

		// the transfer grid names the register the shares went to, and counts a partial last page
		JSONObject transfers = json(post("/society/showAllIRegisterTransferShareGrid.htm").param("iRegisterBOId", sold.getString("iRegisterId"))
				.param("sidx", "id").param("sord", "asc").param("page", "1").param("rows", "3")).getJSONObject("jsonObj");
		assertEquals(2, transfers.getInt("records"));
		assertEquals(1, transfers.getInt("total"));
		JSONArray cell = transfers.getJSONArray("rows").getJSONObject(0).getJSONArray("cell");
		// Cell 2 holds the transfer date, cell 3 the serial of the receiving register and cell 4
		// the shares.
		assertEquals("03/10/2024", cell.getString(2));
		assertEquals(2, cell.getInt(3));
		assertEquals(5, cell.getInt(4));

		// one share holding carried by hand to a register opened for another property
		Long other = newProperty(level, "T-2");
		// Opens a register for the other property; as the society's third register it gets serial
		// 3.
		JSONObject opened = json(post("/society/createNewRegisterForShareTransfer.htm").param("propertyId", bought.toString())
				.param("transferToPropertyId", other.toString())).getJSONObject("createNewRegisterForShareTransfer");
		assertEquals(3, opened.getInt("serialNumberId"));
		assertEquals(other, hql("select r.propertyBO.societyPropertyId from SocietyPropertyIRegisterBO r where r.iRegisterId = :p0", opened.getLong("iRegisterId")));
		JSONObject holding = carriedShares.getJSONObject(1);
		// Moves the second carried holding (2 shares) with its own folio CB-10; iRegisterBO is
		// sent as the carried register and iRegisterId as the opened one.
		perform(post("/society/proceesShareTransferBO.htm").param("iRegisterShareHeldId", holding.getString("iRegisterShareHeldId"))
				.param("noOfShareHeld", holding.getString("noOfShareHeld")).param("serialNumberOfShareCertificate", holding.getString("serialNumberOfShareCertificate"))
				.param("totalAmountReceived", "20").param("iRegisterBO", carried.getString("iRegisterId")).param("cashBookFolio", "CB-10")
				.param("dateOfShareTransfer", "04/10/2024").param("iRegisterId", opened.getString("iRegisterId")));
		JSONObject moved = json(post("/society/getIRegisterShareHeldBOList.htm").param("iRegisterBOId", opened.getString("iRegisterId")))
				.getJSONArray("iRegisterShareHeldBOList").getJSONObject(0);
		assertEquals(2, moved.getInt("noOfShareHeld"));
		assertEquals("CB-10", moved.getString("cashBookFolio"));
		JSONArray movedCell = json(post("/society/showAllIRegisterTransferShareGrid.htm").param("iRegisterBOId", carried.getString("iRegisterId"))
				.param("sidx", "id").param("sord", "asc").param("page", "1").param("rows", "10")).getJSONObject("jsonObj")
				.getJSONArray("rows").getJSONObject(0).getJSONArray("cell");
		// The carried register's transfer grid names serial 3 as the register the holding went to.
		assertEquals(3, movedCell.getInt(3));
	}

	@Test
	public void facilitiesAreCreatedAndEdited() throws Exception {
		Long societyId = newSociety();
		// A new facility form carries id 0.
		assertEquals(0, json(post("/society/createFacilityDetailsPage.htm")).getJSONObject("facilityBO").getInt("facilityId"));
		Long club = json(post("/society/saveFacilityDetails.htm").param("facilityName", "Club House").param("isMemberCanUse", "true")
				.param("isOutsideMemberCanUse", "false").param("costType", "2").param("memberUseCost", "500"))
				.getJSONObject("facilityBO").getLong("facilityId");
		// The underscore fields are Spring's checkbox markers: with no checked value sent, both
		// flags bind to false and show as No.
		perform(post("/society/saveFacilityDetails.htm").param("facilityName", "Gym").param("costType", "1")
				.param("_isMemberCanUse", "on").param("_isOutsideMemberCanUse", "on"));
		// Compares the whole first row as JSON text: name, cost type, member flag, outside flag,
		// then the row id object.
		assertEquals("[\"Club House\",\"Daily Basis\",\"Yes\",\"No\",{\"DT_RowId\":" + club + "}]", facilities().getString(0));
		assertEquals("Gym", facilities().getJSONArray(1).getString(0));
		assertEquals("No", facilities().getJSONArray(1).getString(2));

		assertEquals("Club House", json(post("/society/editFacilityDetailsPage.htm").param("facilityId", club.toString()))
				.getJSONObject("facilityBO").getString("facilityName"));
		// Saving with a facilityId edits that facility rather than adding one.
		perform(post("/society/saveFacilityDetails.htm").param("facilityId", club.toString()).param("facilityName", "Club House")
				.param("isMemberCanUse", "true").param("isOutsideMemberCanUse", "true").param("costType", "3")
				.param("memberUseCost", "300").param("ousideMemberUseCost", "900"));
		assertEquals("Hourly Basis", facilities().getJSONArray(0).getString(1));
		assertEquals("Yes", facilities().getJSONArray(0).getString(3));
		assertEquals(900D, hql("select f.ousideMemberUseCost from FacilityBO f where f.facilityId = :p0", club));
		// The edit keeps the facility's society and its created date.
		assertEquals(societyId, hql("select f.societyBO.societyId from FacilityBO f where f.facilityId = :p0 and f.createdDate is not null", club));
	}

	/**
	 * Builds a society save request without sending it; country, state and city are given as ids.
	 */
	private static MockHttpServletRequestBuilder society(String name) {
		return post("/society/saveSocietyDetails.htm").param("societyName", name).param("countryBO", "1").param("stateBO", "21")
				.param("cityBO", "2").param("currentAccountFiscalYear", "2024");
	}

	/** A new society of the logged-in user, selected in the test's session (not as the user's working society). */
	private Long newSociety() throws Exception {
		// Only the session attribute is set, so the requests made after this work on the new
		// society.
		Long societyId = json(society(unique("Society "))).getLong("societyId");
		session.setAttribute(CommonConstant.SESSION_SELECTED_SOCIETY_ID, societyId);
		return societyId;
	}

	/** The ground floor of a new building of the selected society. */
	private Long newLevel() throws Exception {
		// A unique name lets the new building be picked out of the list.
		String name = unique("Wing ");
		perform(post("/society/saveSocietyBuildingList.htm").param("buildingCounter", "1").param("buildingName1", name)
				.param("buildingStatus1", "new").param("buildingBaseLevel1", "0").param("buildingLevel1", "0"));
		JSONArray buildings = json(post("/society/manageBuildingPropertyPage.htm")).getJSONArray("societyBuildingList");
		Long buildingId = rowIdByName(buildings, name);
		// The first floorList entry is the ground floor, which exists even when no levels are
		// requested.
		return levels(buildingId).getJSONArray("floorList").getJSONObject(0).getLong("levelId");
	}

	/**
	 * Returns the id of the first building with exactly this name, or null if none has it.
	 */
	private static Long rowIdByName(JSONArray buildings, String name) {
		for (int i = 0; i < buildings.size(); i++) {
			if (buildings.getJSONObject(i).getString("societyBuildingName").equals(name)) {
				return buildings.getJSONObject(i).getLong("societyBuildingId");
			}
		}
		return null;
	}

	/**
	 * A 2 BHK flat of 750 sq. ft. on the level; the given parameters come first, so that they win
	 * over those defaults (the service reads the first value of each).
	 */
	private Long newProperty(Long levelId, String blockNumber, String... params) throws Exception {
		MockHttpServletRequestBuilder request = post("/society/saveSocietyBuildingLevelPropertyBO.htm");
		// params are name-value pairs; an odd count would index past the end.
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		perform(request.param("buildingLevelId", levelId.toString()).param("blockNumber", blockNumber)
				.param("propertyNamePlateDetails", "Name of " + blockNumber).param("propertyTypeBO", "1")
				.param("propertyStructureTypeBO", "3").param("areaUOMBO", "1").param("propertyArea", "750"));
		// Finds the new property by its block number in column 1 of the active grid; if block
		// numbers repeat, the first match wins.
		return rowId(grid(levelId, "active"), 1, blockNumber);
	}

	private Long newUser(String name) throws Exception {
		// The e-mail is the lower-cased name at example.com, the login name the lookups use; the
		// mobile number is unique as well.
		return json(post("/user/saveUserDetails.htm").param("firstName", name).param("fullName", name)
				.param("emailId", name.toLowerCase() + "@example.com").param("mobileNumber", String.valueOf(uniqueNumber()))
				.param("password", "secret").param("birthDate", "10/05/1970")).getJSONObject("userBO").getLong("userId");
	}

	private void assign(Long propertyId, Long userId, int ownershipTypeId, Long userPropertyId) throws Exception {
		MockHttpServletRequestBuilder request = post("/society/assignMemberToProperty.htm").param("propertyId", propertyId.toString())
				.param("userId", userId.toString()).param("userOwnershipType", String.valueOf(ownershipTypeId));
		// Without a userPropertyId the request makes a new mapping; with one it changes the
		// existing mapping.
		perform(userPropertyId == null ? request : request.param("userPropertyId", userPropertyId.toString()));
	}

	/** A register for the property with two share holdings (5 and 2 shares). */
	private void shares(Long propertyId) throws Exception {
		// Each holding lists folio date, folio, shares, certificate serials, total received, first
		// call and second call; the second holding leaves the date and both calls blank.
		String[][] holdings = { { "01/06/2020", "CB-1", "5", "1-5", "250", "100", "50" }, { "", "CB-2", "2", "6-7", "100", "", "" } };
		for (String[] holding : holdings) {
			// new_row asks for a new holding rather than an update of an existing id.
			perform(post("/society/saveIRegisterShareHoldGrid.htm").param("societyPropertyId", propertyId.toString()).param("id", "new_row")
					.param("dateOfCashBookFolio", holding[0]).param("cashBookFolio", holding[1]).param("noOfShareHeld", holding[2])
					.param("serialNumberOfShareCertificate", holding[3]).param("totalAmountReceived", holding[4])
					.param("amountReceiveOnFirstCall", holding[5]).param("amountReceiveOnSecondCall", holding[6]));
		}
	}

	private JSONObject register(Long propertyId) throws Exception {
		return json(post("/society/getSocietyPropertyIRegisterBO.htm").param("propertyId", propertyId.toString()))
				.getJSONObject("societyPropertyIRegisterBO");
	}

	private JSONObject levels(Long buildingId) throws Exception {
		return json(post("/society/getSocietyBuildingLevelBOList.htm").param("societyBuildingId", buildingId.toString())).getJSONObject("jsonObj");
	}

	private JSONArray grid(Long levelId, String status) throws Exception {
		return json(post("/society/getBuildingLevelPropertiesGrid.htm").param("buildingLevelId", levelId.toString()).param("status", status))
				.getJSONObject("jsonObj").getJSONArray("data");
	}

	private JSONArray members(Long propertyId) throws Exception {
		return json(post("/society/getPropertyUsersGrid.htm").param("propertyId", propertyId.toString())).getJSONObject("jsonObj").getJSONArray("data");
	}

	private JSONArray vehicles(Long propertyId) throws Exception {
		return json(post("/society/getPropertyVehicalGrid.htm").param("propertyId", propertyId.toString())).getJSONObject("jsonObj").getJSONArray("data");
	}

	private JSONArray facilities() throws Exception {
		return json(post("/society/getSocietyFacilityGrid.htm")).getJSONObject("jsonObj").getJSONArray("data");
	}

	/** The row of the logged-in user's dashboard grid for the property, or null. */
	private JSONArray dashboardRow(Long propertyId) throws Exception {
		JSONArray rows = json(post("/society/getDashboardUserSocietyPropertyGrid.htm")).getJSONObject("jsonObj").getJSONArray("data");
		for (int i = 0; i < rows.size(); i++) {
			// Cell 4 of a dashboard row holds the row id object; the comparison unboxes propertyId
			// to a long.
			if (rows.getJSONArray(i).getJSONObject(4).getLong("DT_RowId") == propertyId) {
				return rows.getJSONArray(i);
			}
		}
		return null;
	}

	/** The DT_RowId of the grid row whose cell at the column holds the text. */
	private static Long rowId(JSONArray rows, int column, String text) {
		for (int i = 0; i < rows.size(); i++) {
			JSONArray row = rows.getJSONArray(i);
			if (row.getString(column).equals(text)) {
				// The last cell of each row holds the DT_RowId object.
				return row.getJSONObject(row.size() - 1).getLong("DT_RowId");
			}
		}
		return null;
	}

	private Long ledgerId(Long propertyId) {
		// The id of the property's own sub-ledger, or null if it has none.
		return (Long) hql("select p.propertySubAccountLedgerBO.accountLedgerSubTypeId from SocietyPropertyBO p where p.societyPropertyId = :p0", propertyId);
	}

	/** An entry on the property's ledger, as a voucher posts it (vouchers belong to the account jobs). */
	private void ledgerEntry(Long propertyId) {
		// A separate session with its own committed transaction, so the entry is in the database
		// when the controller's delete check reads it.
		Session hibernate = sessionFactory.openSession();
		try {
			hibernate.beginTransaction();
			SocietyLedgerAccountBO entry = new SocietyLedgerAccountBO();
			// The mapping whose dimension sub-type id is the property's ledger id; exactly one is
			// expected.
			entry.setSocietyLedgerAccountMappingBO((SocietyLedgerAccountMappingBO) hibernate.createQuery(
					"from SocietyLedgerAccountMappingBO m where m.accountDimentionSubTypeId = :ledgerId").setParameter("ledgerId", ledgerId(propertyId))
					.uniqueResult());
			entry.setDebitAmount(100D);
			hibernate.save(entry);
			hibernate.getTransaction().commit();
		} finally {
			hibernate.close();
		}
	}

	/** The single result of the query, whose parameters are named p0, p1, ... */
	private Object hql(String query, Object... values) {
		// A new session for each query reads straight from the database instead of cached
		// entities, and it is closed even when the query fails.
		Session hibernate = sessionFactory.openSession();
		try {
			Query hqlQuery = hibernate.createQuery(query);
			for (int i = 0; i < values.length; i++) {
				hqlQuery.setParameter("p" + i, values[i]);
			}
			// Returns null when no row matches and throws when more than one does.
			return hqlQuery.uniqueResult();
		} finally {
			hibernate.close();
		}
	}
}
