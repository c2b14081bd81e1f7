/*
 * Creates advertisements through the admin save endpoint, then checks the advertise endpoints that
 * list, count and unmap advertisements for page 11. Every id created is recorded in created, and
 * the finally block deletes all of them even when an assertion fails. The four advertisements
 * differ in just one of provider type, status or page, so each assertion shows which filter
 * removed which advertisement.
 */
package app.norranix.advertise.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import app.norranix.common.controller.AbstractControllerTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Advertisements shown on a page, their count and the removal of their page and category
 * mappings, on advertisements of the Admin page (11) that the test creates and deletes.
 */
public class AdvertiseControllerTest extends AbstractControllerTest {

	/**
	 * JUnit makes a new instance for each test method, so this list only ever holds the current
	 * test's ids.
	 */
	private final List<String> created = new ArrayList<String>();

	@Test
	public void aPageShowsItsActiveAdvertisementsThenThoseOfAllPages() throws Exception {
		try {
			// own is type 2, active, on page 11. The next is the same but with status 2. forAll is
			// type 2, active, on page 1. The last is type 1, active, on page 11.
			String own = advertise("2", "1", "11");
			advertise("2", "2", "11");
			String forAll = advertise("2", "1", "1");
			advertise("1", "1", "11");

			JSONArray ads = advertisements("11", "2");
			// Page 11's type-2 listing holds own, then forAll from page 1. The inactive
			// advertisement and the type-1 advertisement are left out.
			assertEquals(Arrays.asList(own, forAll), ids(ads));
			assertEquals(Arrays.asList(160, 100, "http://ads.example", "Title"), Arrays.asList(ads.getJSONObject(0).get("width"),
					ads.getJSONObject(0).get("height"), ads.getJSONObject(0).get("webLink"), ads.getJSONObject(0).get("title")));
			assertEquals(210, advertisements("11", "1").getJSONObject(0).getInt("width"));
			// Counting type 2 on page 11 gives 1 for status 1. Adding status 2 also counts the
			// inactive one, giving 2. Adding page 1 also counts forAll, giving 2.
			assertEquals(1, json(count("1").param("pageCodeList", "11")).getInt("countOfAdvertiseDetailsList"));
			assertEquals(2, json(count("1", "2").param("pageCodeList", "11")).getInt("countOfAdvertiseDetailsList"));
			assertEquals(2, json(count("1").param("pageCodeList", "11", "1")).getInt("countOfAdvertiseDetailsList"));

			// Removing own's page and category mappings keeps the advertisement but drops it from
			// page 11. The edit page then shows both sets empty.
			perform(post("/advertise/deleteAdvertiseDetailsPageMappingBO.htm").param("advertiseDetailsId", own));
			perform(post("/advertise/deleteAdvertiseDetailsCategoryMappingBO.htm").param("advertiseDetailsId", own));
			assertEquals(Arrays.asList(forAll), ids(advertisements("11", "2")));
			JSONObject edit = json(post("/admin/editAdvertisementDetailsPage.htm").param("advertiseDetailsId", own)).getJSONObject("advertiseDetailsBO");
			assertTrue(edit.getJSONArray("advertiseDetailsPageMappingBOSet").isEmpty());
			assertTrue(edit.getJSONArray("advertiseDetailsCategoryBOSet").isEmpty());
		} finally {
			// Runs even when an assertion fails, so no created advertisement is left behind.
			for (String id : created) {
				perform(post("/admin/deleteAdvertisementDetails.htm").param("advertiseDetailsId", id));
			}
		}
	}

	private String advertise(String providerType, String status, String pageCode) throws Exception {
		// A unique provider name keeps each advertisement apart from others. The link is sent
		// without a scheme, and category 1 is always mapped.
		String id = json(post("/admin/saveAdvertisementDetailsPage.htm").param("providerName", unique("Provider")).param("providerType", providerType)
				.param("status", status).param("providerWebLink", "ads.example").param("imageTitle", "Title").param("pageMappingBOSet", pageCode)
				.param("categoryMappingBOSet", "1")).getJSONObject("advertiseDetailsBO").getString("advertiseDetailsId");
		created.add(id);
		return id;
	}

	private JSONArray advertisements(String pageCode, String providerType) throws Exception {
		return json(post("/advertise/getAdvertiseDetails.htm").param("pageCode", pageCode).param("providerType", providerType))
				.getJSONObject("jsonObject").getJSONArray("advertiseDetailsBOList");
	}

	private static MockHttpServletRequestBuilder count(String... statuses) {
		// The provider type is fixed at 2; the varargs become repeated statusList values.
		return post("/advertise/getCountOfAdvertiseDetailsList.htm").param("providerTypeList", "2").param("statusList", statuses);
	}

	private static List<String> ids(JSONArray ads) {
		// Ids keep the response order, which the listing assertions compare against.
		List<String> ids = new ArrayList<String>();
		for (Object ad : ads) {
			ids.add(((JSONObject) ad).getString("advertiseId"));
		}
		return ids;
	}
}
