/*
 * Drives the market pages through MockMvc. It first saves advertisements through the admin save
 * page, then checks which of them each category lists and what the details page returns for one of
 * them. The service helper posts one advertisement and returns the id from the answer. The
 * providers helper returns, in answer order, the ids that a category lists. The category list is
 * checked before anything is saved.
 */
package app.norranix.market.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import app.norranix.common.controller.AbstractControllerTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * The local market: service categories, the active local services of a category, and one
 * service's details.
 */
public class MarketControllerTest extends AbstractControllerTest {

	@Test
	public void activeLocalServicesAreListedByCategoryAndShownInDetail() throws Exception {
		JSONArray categories = json(post("/market/getCategoryList.htm")).getJSONArray("categoryList");
		// Eight categories are expected, with Carpenter first.
		assertEquals(8, categories.size());
		assertEquals("Carpenter", categories.getJSONObject(0).getString("categoryName"));
		// All four services share a prefix built by unique and differ only in their last letter.
		String name = unique("Plumb");
		// The first service is mapped to categories 7 and 8, and the second only to 7. The third
		// differs from the second only in status, and the fourth only in provider type.
		String plumber = service(name + "A", "3", "1", "7", "8");
		String second = service(name + "B", "3", "1", "7");
		String inactive = service(name + "C", "3", "2", "7");
		String sponsor = service(name + "D", "1", "1", "7");

		List<String> medical = providers("7");
		assertTrue(medical.containsAll(Arrays.asList(plumber, second)));
		// The second service must come directly after the first in category 7's list.
		assertEquals(medical.indexOf(plumber) + 1, medical.indexOf(second));
		// The status-2 and type-1 services must both be left out of the listing.
		assertFalse(medical.contains(inactive) || medical.contains(sponsor));
		assertTrue(providers("8").contains(plumber) && !providers("8").contains(second));

		JSONObject details = json(post("/market/localServiceDetailsPage.htm").param("providerId", plumber)).getJSONObject("advertiseDetailsBO");
		assertEquals(name + "A", details.getString("providerName"));
		HashSet<Object> categoryIds = new HashSet<Object>();
		for (Object mapping : details.getJSONArray("advertiseDetailsCategoryBOSet")) {
			categoryIds.add(((JSONObject) mapping).getJSONObject("category").get("categoryId"));
		}
		assertEquals(new HashSet<Object>(Arrays.asList(7, 8)), categoryIds);
		// An unknown id such as -1 yields an answer that has no advertiseDetailsBO key at all, not
		// an empty bean.
		assertFalse(json(post("/market/localServiceDetailsPage.htm").param("providerId", "-1")).has("advertiseDetailsBO"));
	}

	/**
	 * The varargs categories are sent as repeated categoryMappingBOSet values, one per category.
	 * The id is read back from the saved bean in the answer.
	 */
	private String service(String name, String providerType, String status, String... categories) throws Exception {
		return json(post("/admin/saveAdvertisementDetailsPage.htm").param("providerName", name).param("providerType", providerType)
				.param("status", status).param("categoryMappingBOSet", categories)).getJSONObject("advertiseDetailsBO")
				.getString("advertiseDetailsId");
	}

	private List<String> providers(String categoryId) throws Exception {
		List<String> ids = new ArrayList<String>();
		for (Object provider : json(post("/market/getServicesProvider.htm").param("categoryId", categoryId)).getJSONArray("advertiseDetailsBOList")) {
			ids.add(((JSONObject) provider).getString("advertiseDetailsId"));
		}
		return ids;
	}
}
