/*
 * Checks that the TDS look-up pages answer with JSON lists of deductee types and natures of
 * payment, reading one property from each listed bean through values and comparing the lists in
 * the order the answer gives them.
 */
package app.norranix.incometax.controller;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import app.norranix.common.controller.AbstractControllerTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * The TDS look-ups: deductee types by id and natures of payment by name.
 */
public class IncomeTaxControllerTest extends AbstractControllerTest {

	@Test
	public void deducteeTypesAndNaturesOfPaymentAreListed() throws Exception {
		JSONArray types = json(post("/incometax/getTDSDeducteeTypeBOList.htm")).getJSONArray("tdsDeducteeTypeBOList");
		// The three deductee type ids are expected as 1, 2, 3, and the one at index 1 is expected
		// to be named Company.
		assertEquals(Arrays.asList(1, 2, 3), values(types, "tdsDeducteeTypeId"));
		assertEquals("Company", types.getJSONObject(1).getString("tdsDeducteeTypeName"));
		JSONArray natures = json(post("/incometax/getTDSNatureOfPaymentBOList.htm")).getJSONArray("tdsNatureOfPaymentBOList");
		// The natures of payment are not expected in id order: id 5 comes first, and its name is
		// the one checked below.
		assertEquals(Arrays.asList(5, 2, 6, 1, 3, 4), values(natures, "tdsNatureOfPaymentId"));
		assertEquals("Commission or brokerage", natures.getJSONObject(0).getString("paymentName"));
	}

	/**
	 * Collects one property from each bean of the array, keeping the array's order, so a whole
	 * list can be compared with a single assertEquals.
	 */
	private static List<Object> values(JSONArray beans, String property) {
		List<Object> values = new ArrayList<Object>();
		for (Object bean : beans) {
			values.add(((JSONObject) bean).get(property));
		}
		return values;
	}
}
