/*
 * Drives the administrator's endpoints through mock POST requests and checks the JSON they return,
 * covering each screen listed below. Reference rows such as users, societies and bank ledgers are
 * written straight to the database through sessions the test opens and commits itself, so the
 * request handlers can read them. Names and numbers come from unique() so rows left by earlier
 * runs cannot match the searches and filters. The private helpers at the end add fixed paging
 * parameters to grid requests, find a row's cells by id, and pull ids or names out of the
 * responses. The advertisement tests delete the advertisements they create before they finish.
 */
package app.norranix.admin.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.AccountLedgerTypeHeadBO;
import app.norranix.common.bo.CityBO;
import app.norranix.common.bo.CountryBO;
import app.norranix.common.bo.StateBO;
import app.norranix.common.constants.CommonConstant;
import app.norranix.common.controller.AbstractControllerTest;
import app.norranix.society.bo.SocietyBO;
import app.norranix.user.bo.UserBO;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The administrator's screens: advertisements, users, statutory TDS rates, letter and circular
 * folders, shared sub-ledgers, all societies and a society's net-banking settings.
 */
public class AdminControllerTest extends AbstractControllerTest {

	/**
	 * Used to open standalone sessions for seeding rows and for one direct query, apart from
	 * whatever session the handlers use.
	 */
	@Autowired
	private SessionFactory sessionFactory;

	@Test
	public void advertisementsAreCreatedListedEditedAndDeleted() throws Exception {
		// The page-code list is expected to start with the "All" entry, and the create page below
		// is expected to offer eight categories.
		assertEquals("All", json(post("/admin/manageAdvertisementPage.htm")).getJSONArray("pageCodeList").getJSONObject(0).get("pageName"));
		assertEquals(8, json(post("/admin/createAdvertisementDetailsPage.htm")).getJSONArray("categoryList").size());
		// Creates a sponsor (provider type 1) mapped to pages 2 and 3 and category 1; the save
		// response carries the stored advertisement with its new id.
		JSONObject sponsor = advertise(post("/admin/saveAdvertisementDetailsPage.htm").param("providerName", "Acme").param("providerType", "1")
				.param("status", "1").param("providerWebLink", "acme.example").param("pageMappingBOSet", "2", "3")
				.param("categoryMappingBOSet", "1"));
		String sponsorId = sponsor.getString("advertiseDetailsId");
		assertEquals("http://acme.example", sponsor.getString("providerWebLink"));
		// Provider type 1 is expected to get image size code 2; after the same advertisement is
		// switched to type 2, it gets 1.
		assertEquals(2, sponsor.getInt("imageSizeCode"));
		String adId = advertise(post("/admin/saveAdvertisementDetailsPage.htm").param("providerName", "Beta").param("providerType", "2")
				.param("status", "2").param("pageMappingBOSet", "2")).getString("advertiseDetailsId");

		// The grid is filtered by page code and provider type. Each row's cells are the name, the
		// type label, the status label and the image state, so status 1 reads "Active" and status
		// 2 reads "De-activated".
		assertEquals(Arrays.asList("Acme", "Sponsor", "Active", "Not uploaded"), row(advertisements("2", "1"), sponsorId));
		assertEquals(Arrays.asList("Beta", "Advertisement", "De-activated", "Not uploaded"), row(advertisements("2", "2"), adId));
		// The sponsor is on page 2 but has provider type 1, so the type-2 listing for that page
		// must leave it out.
		assertEquals(null, row(advertisements("2", "2"), sponsorId));

		// The mapping sets come back as arrays in no fixed order, so ids() turns them into sets of
		// the nested page and category ids.
		JSONObject edit = json(post("/admin/editAdvertisementDetailsPage.htm").param("advertiseDetailsId", sponsorId)).getJSONObject("advertiseDetailsBO");
		assertEquals(new HashSet<Object>(Arrays.asList(2, 3)), ids(edit.getJSONArray("advertiseDetailsPageMappingBOSet"), "pageCode", "pageCodeId"));
		assertEquals(new HashSet<Object>(Arrays.asList(1)), ids(edit.getJSONArray("advertiseDetailsCategoryBOSet"), "category", "categoryId"));
		// Saving again with the id updates the advertisement. The creator and creation date are
		// echoed back from the edit response, the page mappings become just page 4, and no
		// category is sent.
		advertise(post("/admin/saveAdvertisementDetailsPage.htm").param("advertiseDetailsId", sponsorId).param("providerName", "Acme")
				.param("providerType", "2").param("status", "1").param("pageMappingBOSet", "4")
				.param("createdBy", edit.getJSONObject("createdBy").getString("userId")).param("createdDate", edit.getString("createdDate")));
		edit = json(post("/admin/editAdvertisementDetailsPage.htm").param("advertiseDetailsId", sponsorId)).getJSONObject("advertiseDetailsBO");
		// The page mappings are replaced rather than added to, and sending no category clears the
		// category set.
		assertEquals(new HashSet<Object>(Arrays.asList(4)), ids(edit.getJSONArray("advertiseDetailsPageMappingBOSet"), "pageCode", "pageCodeId"));
		assertTrue(edit.getJSONArray("advertiseDetailsCategoryBOSet").isEmpty());
		assertEquals(1, edit.getInt("imageSizeCode"));
		// With the type changed to 2 and the page changed to 4, the advertisement leaves the
		// page-2 sponsor listing and shows up as "Advertisement" under page 4.
		assertEquals(null, row(advertisements("2", "1"), sponsorId));
		assertEquals("Advertisement", row(advertisements("4", "2"), sponsorId).get(1));

		perform(post("/admin/deleteAdvertisementDetails.htm").param("advertiseDetailsId", adId));
		assertEquals(null, row(advertisements("2", "2"), adId));
		// Once the advertisement is deleted, the edit response has no advertiseDetailsBO key at
		// all.
		assertFalse(json(post("/admin/editAdvertisementDetailsPage.htm").param("advertiseDetailsId", adId)).has("advertiseDetailsBO"));
		perform(post("/admin/deleteAdvertisementDetails.htm").param("advertiseDetailsId", sponsorId));
	}

	@Test
	public void aSponsorImageIsCroppedAndNamedOnItsAdvertisement() throws Exception {
		String sponsorId = advertise(post("/admin/saveAdvertisementDetailsPage.htm").param("providerName", "Acme").param("providerType", "1")
				.param("status", "1").param("pageMappingBOSet", "5")).getString("advertiseDetailsId");
		// A blank 400 by 300 PNG is built in memory and uploaded through the common endpoint,
		// which returns the stored file name that the crop request refers to.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", png);
		String fileName = json(fileUpload("/common/uploadImage.htm").file(new MockMultipartFile("file", "logo.png", "image/png",
				png.toByteArray()))).getString("fileName");

		// Attachment fields end in the counter value 1, and the module id ties the image to the
		// sponsor. The crop box is 200 by 100 at (10.7, 20), so a fractional offset must be
		// accepted.
		perform(post("/admin/saveAdvertiseSponsorCropImage.htm").param("attachementEntityTypeId", "3").param("attachementEntityId", "1")
				.param("attachementModuleTypeId", "5").param("attachementModuleId", sponsorId).param("attachementCounter", "1")
				.param("attachementStatus1", "new").param("attachementOriginalName1", "logo.png").param("attachementPhysicalName1", fileName)
				.param("attachementUploadedDate1", "17-Dec-2026 10:03 AM").param("cropX1", "10.7").param("cropY1", "20")
				.param("cropWidth1", "200").param("cropHeight1", "100"));
		assertEquals(fileName, json(post("/admin/editAdvertisementDetailsPage.htm").param("advertiseDetailsId", sponsorId))
				.getJSONObject("advertiseDetailsBO").getString("imageFileName"));
		// The image column changes from "Not uploaded" to "Uploaded" once the cropped file is
		// linked.
		assertEquals("Uploaded", row(advertisements("5", "1"), sponsorId).get(3));
		// The cropped file is read back from the final image folder, under
		// Admin/1/Advertise_Sponsor_Images, and its size must equal the crop width and height.
		BufferedImage cropped = ImageIO.read(new File(CommonConstant.IMAGE_FINAL_FOLDER_LOCATION + "/Admin/1/Advertise_Sponsor_Images/" + fileName));
		assertEquals(Arrays.asList(200, 100), Arrays.asList(cropped.getWidth(), cropped.getHeight()));
		perform(post("/admin/deleteAdvertisementDetails.htm").param("advertiseDetailsId", sponsorId));
	}

	@Test
	public void usersAreListedByPageAndSearchAndOpenedForEdit() throws Exception {
		// The shared unique prefix means a search on it matches only the two users saved here.
		String name = unique("User");
		Long first = save(user(name + "A")).getUserId();
		Long second = save(user(name + "B")).getUserId();
		JSONArray rows = users(name, "1", "10");
		assertEquals(2, rows.size());
		// The cells are the full name, the mobile number ("9" plus the name), the e-mail address
		// and login type 2, all as set by user(). The fifth cell is an object whose DT_RowId holds
		// the user id.
		assertEquals(Arrays.asList(name + "A", "9" + name + "A", name + "A@test", 2), rows.getJSONArray(0).subList(0, 4));
		assertEquals(first.longValue(), rows.getJSONArray(0).getJSONObject(4).getLong("DT_RowId"));
		// Results are sorted by full name ascending, so A comes before B. Page 2 with one row per
		// page therefore holds only the second user.
		rows = users(name, "2", "1");
		assertEquals(1, rows.size());
		assertEquals(second.longValue(), rows.getJSONArray(0).getJSONObject(4).getLong("DT_RowId"));

		JSONObject edit = json(post("/admin/editUserDetailsPage.htm").param("userId", "" + second));
		assertEquals(name + "B", edit.getJSONObject("userBO").getString("fullName"));
		assertTrue(edit.getBoolean("isAdminEdit"));
	}

	@Test
	public void statutoryRatesAreAddedAndEditedPerNatureOfPayment() throws Exception {
		// Grid row "1" is the first nature of payment, and nature 2 is opened on the modify page
		// by its id.
		JSONObject natures = grid(post("/admin/manageStatutoryAccountGridDetails.htm"));
		assertEquals(Arrays.asList("Payment to contractors"), row(natures, "1"));
		assertEquals("Fees for professional or technical services", json(post("/admin/modifyAccountStatutoryRatePage.htm")
				.param("natureOfPaymentId", "2")).getJSONObject("tdsNatureOfPaymentBO").getString("paymentName"));
		// The add page for nature 2 lists three deductee types and selects deductee type 1 by
		// default.
		JSONObject add = json(post("/admin/addAccountStatutoryRateDetails.htm").param("tdsNatureOfPaymentId", "2"));
		assertEquals(3, add.getJSONArray("tdsDeducteeTypeBOList").size());
		assertEquals(1, add.getJSONObject("tdsPaymentTaxRateDetailsBO").getJSONObject("tdsDeducteeTypeBO").getInt("tdsDeducteeTypeId"));

		// A number modulo 1,000,000 serves as an exemption limit that no other rate is likely to
		// share, so rates() sees only these two rows; for example, 123456789 gives 456789.
		String limit = "" + uniqueNumber() % 1000000;
		// A blank id creates a new rate. The second rate has a later applicable date, a rate of 2
		// and deductee type 2.
		saveRate("", limit, "1", "01/04/2025", "1");
		saveRate("", limit, "2", "01/04/2026", "2");
		List<List<?>> rates = rates(limit);
		// Rows come back with the later applicable date first, and the cells begin with the rate,
		// the limit and the date. The limit is compared as an Integer because the grid returns it
		// as a number.
		assertEquals(Arrays.asList(2, Integer.valueOf(limit), "01/04/2026"), rates.get(0).subList(0, 3));
		assertEquals(Arrays.asList(1, Integer.valueOf(limit), "01/04/2025"), rates.get(1).subList(0, 3));

		// rates() appends the row id after the four grid cells, so it sits at index 4.
		String rateId = (String) rates.get(0).get(4);
		JSONObject edit = json(post("/admin/editAccountStatutoryRateDetails.htm").param("tdsPaymentTaxRateDetailsId", rateId))
				.getJSONObject("tdsPaymentTaxRateDetailsBO");
		assertEquals(2, edit.getJSONObject("tdsDeducteeTypeBO").getInt("tdsDeducteeTypeId"));
		// The update sends a blank limit and a blank date, yet the next assertion expects the
		// stored limit and date to stay while the rate becomes 2.5 and the deductee type becomes
		// 3.
		saveRate(rateId, "", "2.5", "", "3");
		assertEquals(Arrays.asList(2.5, Integer.valueOf(limit), "01/04/2026"), rates(limit).get(0).subList(0, 3));
		assertEquals(3, json(post("/admin/editAccountStatutoryRateDetails.htm").param("tdsPaymentTaxRateDetailsId", rateId))
				.getJSONObject("tdsPaymentTaxRateDetailsBO").getJSONObject("tdsDeducteeTypeBO").getInt("tdsDeducteeTypeId"));
	}

	@Test
	public void letterAndCircularFoldersAreSavedAndListedButNotWithoutAName() throws Exception {
		// Other folders may already exist, so the test counts growth from this starting size
		// rather than checking an absolute count.
		int before = folders().size();
		String name = unique("Folder");
		perform(post("/admin/saveLetterCircularFolderDetails.htm").param("letterCircularFolderName", name + "B"));
		perform(post("/admin/saveLetterCircularFolderDetails.htm").param("letterCircularFolderName", name + "A"));
		// A blank name must not create a folder, which is why the count grows by two, not three.
		perform(post("/admin/saveLetterCircularFolderDetails.htm").param("letterCircularFolderName", ""));
		List<String> folders = folders();
		assertEquals(before + 2, folders.size());
		// The list is expected in name order: A sits directly before B even though B was saved
		// first.
		assertEquals(folders.indexOf(name + "A") + 1, folders.indexOf(name + "B"));
	}

	@Test
	public void sharedSubLedgersAreCreatedWithStatutoryDetailsAndUpdated() throws Exception {
		String name = unique("Vendor");
		// Sub-ledger A is created under head 300 with GST values 18, 9 and 9, TDS applicable,
		// deductee type 2 and nature of payment 1.
		perform(post("/admin/saveAdminSubledgerDetails.htm").param("assetsLookupId", "300").param("assetsStatus", "new")
				.param("assetsName", name + "A").param("isSystemDefined", "true").param("isServiceTaxApplicable", "true").param("iGST", "18")
				.param("cGST", "9").param("sGST", "9").param("isTDSApplicable", "true").param("tdsDeducteeTypeId", "2")
				.param("tdsNatureOfPaymentId", "1"));
		// Sub-ledger B is created with neither tax applicable.
		perform(post("/admin/saveAdminSubledgerDetails.htm").param("assetsLookupId", "300").param("assetsStatus", "new")
				.param("assetsName", name + "B").param("isSystemDefined", "true").param("isServiceTaxApplicable", "false")
				.param("isTDSApplicable", "false"));
		// subLedgerId() also asserts that each new sub-ledger shows as "Active".
		String first = subLedgerId(name + "A");
		String second = subLedgerId(name + "B");

		JSONObject edit = json(post("/admin/editSubledgerDetailsPage.htm").param("societyAssetsId", first).param("assetsLookupId", "300"));
		assertEquals(18, edit.getJSONObject("accountLedgerSubTypeBO").getInt("iGST"));
		JSONObject statutory = edit.getJSONObject("accountLedgerSubTypeStatutaryDetailsBO");
		assertTrue(statutory.getBoolean("isTDSApplicable"));
		assertEquals(2, statutory.getJSONObject("tdsDeducteeTypeBO").getInt("tdsDeducteeTypeId"));
		assertEquals(1, statutory.getJSONObject("tdsNatureOfPaymentBO").getInt("tdsNatureOfPaymentId"));

		// With status "update" and B's id, the ledger is renamed to C, its GST becomes 12, 6 and
		// 6, and TDS is turned on with nature 2 but no deductee type.
		perform(post("/admin/saveAdminSubledgerDetails.htm").param("assetsLookupId", "300").param("assetsStatus", "update")
				.param("societyAssetsId", second).param("assetsName", name + "C").param("isSystemDefined", "true")
				.param("isServiceTaxApplicable", "true").param("iGST", "12").param("cGST", "6").param("sGST", "6")
				.param("isTDSApplicable", "true").param("tdsNatureOfPaymentId", "2"));
		// The renamed ledger keeps B's id, so the update changed the existing row in place.
		assertEquals(second, subLedgerId(name + "C"));
		edit = json(post("/admin/editSubledgerDetailsPage.htm").param("societyAssetsId", second).param("assetsLookupId", "300"));
		assertEquals(12, edit.getJSONObject("accountLedgerSubTypeBO").getInt("iGST"));
		assertEquals(2, edit.getJSONObject("accountLedgerSubTypeStatutaryDetailsBO").getJSONObject("tdsNatureOfPaymentBO")
				.getInt("tdsNatureOfPaymentId"));
	}

	@Test
	public void allSocietiesAreLoadedAndSearchedByName() throws Exception {
		String name = unique("Society");
		// The unique part sits at the start of one society's name and at the end of the other's,
		// so the search must match it anywhere in the name.
		Long first = save(society(name + " Park")).getSocietyId();
		Long second = save(society("Green " + name)).getSocietyId();

		JSONObject all = json(post("/admin/loadAllSociety.htm"));
		List<Long> allIds = societyIds(all);
		// Society 1 already exists and must appear in the full list along with the two new ones.
		assertTrue(allIds.containsAll(Arrays.asList(1L, first, second)));
		assertEquals(allIds.size(), all.getInt("totalSocietyBO"));
		// The role map is keyed by the society id as a string and holds role id 1 for the new
		// society.
		assertEquals(Arrays.asList(1), all.getJSONObject("userSocietyRoleIdMap").getJSONArray("" + first));
		// indexOf works here because societyIds() keeps the order of userSocietyList. The city
		// name is filled in from city id 1 set by society().
		assertEquals("Mumbai", all.getJSONArray("userSocietyList").getJSONObject(allIds.indexOf(first)).getJSONObject("cityBO")
				.getString("cityName"));

		JSONObject found = json(post("/admin/searchAllSocietyByName.htm").param("societyName", name));
		assertEquals(new HashSet<Long>(Arrays.asList(first, second)), new HashSet<Long>(societyIds(found)));
		assertEquals(2, found.getInt("totalSocietyBO"));
		// A name that matches nothing gives an empty list.
		assertTrue(societyIds(json(post("/admin/searchAllSocietyByName.htm").param("societyName", unique("None")))).isEmpty());
	}

	@Test
	public void aSocietyChoosesItsNetBankingLedgerAndMerchantDetails() throws Exception {
		SocietyBO society = save(society(unique("Society")));
		// Two bank ledgers are saved under head 102 for the new society. The session attribute
		// then selects that society for the configuration pages.
		Long hdfc = save(bankLedger(society, "HDFC")).getAccountLedgerSubTypeId();
		Long sbi = save(bankLedger(society, "SBI")).getAccountLedgerSubTypeId();
		session.setAttribute(CommonConstant.SESSION_SELECTED_SOCIETY_ID, society.getSocietyId());

		List<Long> ledgers = new ArrayList<Long>();
		for (Object ledger : json(post("/admin/manageNetBankingConfigurationPage.htm")).getJSONArray("accountSubTypeMasterBOList")) {
			ledgers.add(((JSONObject) ledger).getLong("accountLedgerSubTypeId"));
		}
		assertTrue(ledgers.containsAll(Arrays.asList(hdfc, sbi)));
		// Saves the second ledger as the chosen ledger, along with a merchant key and salt.
		perform(post("/admin/saveNetBankingConfigurationPage.htm").param("payULedgerBO", "" + sbi).param("payUMerchantKey", "KEY")
				.param("payUMerchantSalt", "SALT"));
		JSONObject page = json(post("/admin/manageNetBankingConfigurationPage.htm")).getJSONObject("societyBO");
		assertEquals(Arrays.asList("KEY", "SALT"), Arrays.asList(page.get("payUMerchantKey"), page.get("payUMerchantSalt")));
		// The chosen ledger is checked by reading the society row straight from the database
		// through a fresh session.
		Session s = sessionFactory.openSession();
		assertEquals(sbi, s.createQuery("select s.payULedgerBO.accountLedgerSubTypeId from SocietyBO s where s.societyId = :id")
				.setParameter("id", society.getSocietyId()).uniqueResult());
		s.close();
	}

	private JSONObject advertise(MockHttpServletRequestBuilder request) throws Exception {
		// Unwraps the advertisement object from a save or edit response.
		return json(request).getJSONObject("advertiseDetailsBO");
	}

	private JSONObject advertisements(String pageCodeId, String providerTypeId) throws Exception {
		return grid(post("/admin/manageAdvertisementGridDetails.htm").param("pageCodeId", pageCodeId).param("providerTypeId", providerTypeId));
	}

	private JSONObject grid(MockHttpServletRequestBuilder request) throws Exception {
		// Every grid call asks for page 1 with 10 rows, in ascending order with no sort column. A
		// matching row past the tenth would not be seen.
		return json(request.param("sidx", "").param("sord", "asc").param("page", "1").param("rows", "10")).getJSONObject("jsonObj");
	}

	/** The cells of the grid's row of the id, or null. */
	private static List<?> row(JSONObject grid, String id) {
		// Ids are compared as strings. The null returned when no row matches is what the tests
		// assert to show a row is absent.
		for (Object row : grid.getJSONArray("rows")) {
			if (((JSONObject) row).getString("id").equals(id)) {
				return ((JSONObject) row).getJSONArray("cell");
			}
		}
		return null;
	}

	/**
	 * Collects the id found under each mapping's nested reference into a set, so order does not
	 * matter and duplicates collapse.
	 */
	private static HashSet<Object> ids(JSONArray mappings, String reference, String id) {
		HashSet<Object> ids = new HashSet<Object>();
		for (Object mapping : mappings) {
			ids.add(((JSONObject) mapping).getJSONObject(reference).get(id));
		}
		return ids;
	}

	private JSONArray users(String name, String page, String rows) throws Exception {
		// _search=true turns on the full-name filter, and rows are sorted by full name so paging
		// is predictable.
		return json(post("/admin/manageUsersGridDetails.htm").param("_search", "true").param("fullName", name).param("sidx", "fullName")
				.param("sord", "asc").param("page", page).param("rows", rows)).getJSONObject("jsonObj").getJSONArray("data");
	}

	private void saveRate(String id, String limit, String rate, String from, String deducteeType) throws Exception {
		// Nature of payment 2 is bound through a nested parameter name. An empty id creates a new
		// rate, and the callers leave the limit and date empty when updating.
		perform(post("/admin/saveAccountStatutoryRateDetails.htm").param("tdsPaymentTaxRateDetailsId", id)
				.param("tdsNatureOfPaymentBO.tdsNatureOfPaymentId", "2").param("tdsExcemptionLimit", limit).param("tdsRate", rate)
				.param("tdsApplicableFromDate", from).param("tdsDeducteeTypeBO", deducteeType));
	}

	/** The cells of nature 2's rates with the exemption limit, latest first, each followed by its id. */
	private List<List<?>> rates(String limit) throws Exception {
		List<List<?>> rates = new ArrayList<List<?>>();
		for (Object row : grid(post("/admin/getStatutoryAccountRateGrid.htm").param("tdsNatureOfPaymentId", "2")).getJSONArray("rows")) {
			// The cells are copied into a mutable list so the row id can be appended at index 4.
			List<Object> cells = new ArrayList<Object>(((JSONObject) row).getJSONArray("cell"));
			// The limit cell is numeric, so it is compared through toString().
			if (cells.get(1).toString().equals(limit)) {
				cells.add(((JSONObject) row).getString("id"));
				rates.add(cells);
			}
		}
		return rates;
	}

	private List<String> folders() throws Exception {
		// Names keep the order of the response, which the ordering assertion in the folder test
		// relies on.
		List<String> names = new ArrayList<String>();
		for (Object folder : json(post("/admin/getLetterCircularFolderDetailsList.htm")).getJSONArray("letterCirculerCategoryList")) {
			names.add(((JSONObject) folder).getString("categoryName"));
		}
		return names;
	}

	/** The id of the shared sub-ledger of the name under head 300, as the grid lists it. */
	private String subLedgerId(String name) throws Exception {
		// Each data row is an array: cell 1 holds the name, cell 2 the status, and cell 3 an
		// object with DT_RowId. The method returns null if no row has the name.
		for (Object row : json(post("/admin/manageAdminSubLedgerGridDetails.htm").param("accountLedgerHeadId", "300"))
				.getJSONObject("jsonObj").getJSONArray("data")) {
			JSONArray cells = (JSONArray) row;
			if (cells.getString(1).equals(name)) {
				assertEquals("Active", cells.getString(2));
				return cells.getJSONObject(3).getString("DT_RowId");
			}
		}
		return null;
	}

	private static List<Long> societyIds(JSONObject societies) {
		// Keeps the order of the response so positions line up with userSocietyList.
		List<Long> ids = new ArrayList<Long>();
		for (Object society : societies.getJSONArray("userSocietyList")) {
			ids.add(((JSONObject) society).getLong("societyId"));
		}
		return ids;
	}

	private <T> T save(T entity) {
		// Commits in a session of its own so the row is visible to the request handlers.
		// Hibernate's save sets the generated id on the instance that is returned.
		Session s = sessionFactory.openSession();
		s.beginTransaction();
		s.save(entity);
		s.getTransaction().commit();
		s.close();
		return entity;
	}

	private static UserBO user(String name) {
		UserBO user = new UserBO();
		user.setFullName(name);
		user.setEmailId(name + "@test");
		// The mobile number and e-mail address are built from the name, which is what the
		// user-grid assertion expects.
		user.setMobileNumber("9" + name);
		user.setUserLoginType(2);
		return user;
	}

	private static SocietyBO society(String name) {
		// The country, state and city carry only ids (1, 21 and 1), so they point to existing rows
		// and are not new records.
		SocietyBO society = new SocietyBO();
		society.setSocietyName(name);
		CountryBO country = new CountryBO();
		country.setCountryId(1L);
		society.setCountryBO(country);
		StateBO state = new StateBO();
		state.setStateId(21L);
		society.setStateBO(state);
		CityBO city = new CityBO();
		city.setCityId(1L);
		society.setCityBO(city);
		return society;
	}

	private static AccountLedgerSubTypeBO bankLedger(SocietyBO society, String name) {
		AccountLedgerSubTypeBO ledger = new AccountLedgerSubTypeBO();
		AccountLedgerTypeHeadBO bankBalance = new AccountLedgerTypeHeadBO();
		// Head 102, not system-defined, status 1: these are the bank ledgers offered on the
		// net-banking page.
		bankBalance.setAccountLedgerTypeHeadId(102L);
		ledger.setAccountLedgerTypeHeadMasterBO(bankBalance);
		ledger.setSocietyBO(society);
		ledger.setLedgerTypeTitle(name);
		ledger.setIsSystemDefined(false);
		ledger.setAccountLedgerStatus(1);
		return ledger;
	}
}
