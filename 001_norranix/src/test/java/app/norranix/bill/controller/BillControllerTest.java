/*
 * Runs the bill pages end to end in the society each test gets from the base class. The tests
 * cover policies, templates and their fields, dynamic fields, generation with its mails and texts,
 * grids, PDFs, edits, deletion of the last period and the daily scheduler. Each test posts
 * requests through MockMvc, then checks the JSON answers, PDF text, database rows read with rows,
 * mails caught by greenMail, and texts sent to a local HTTP server. Most tests save POLICIES and
 * assign templates before generating, since bills take their dates, numbers and interest from
 * them.
 */
package app.norranix.bill.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import app.norranix.bill.impl.schedulerimpl.BillGenerationSchedulerImpl;
import app.norranix.common.constants.CommonConstant;
import app.norranix.society.bo.FacilityBO;
import app.norranix.society.bo.SocietyPropertyBO;
import app.norranix.user.bo.UserBO;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.hibernate.Session;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.scheduling.annotation.ScheduledAnnotationBeanPostProcessor;
import org.springframework.scheduling.config.CronTask;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;
import org.springframework.scheduling.support.ScheduledMethodRunnable;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.sun.net.httpserver.HttpServer;

public class BillControllerTest extends AbstractBillControllerTest {

	/**
	 * Used only to reach the scheduling post-processor and read its registered cron tasks.
	 */
	@Autowired
	private ApplicationContext applicationContext;

	/**
	 * The scheduler bean itself; one test runs its method directly and also checks that it is
	 * registered on a timer.
	 */
	@Autowired
	private BillGenerationSchedulerImpl billGenerationScheduler;

	@Test
	public void policiesAreSavedShownAndUpdated() throws Exception {
		// POLICIES has twelve rows and one of them, master 17, carries a second member-type value
		// too, so thirteen society policies are saved.
		savePolicies(POLICIES);
		JSONObject page = json(post("/bill/showSocietyBillPolicyPage.htm"));
		assertTrue(page.getJSONArray("allPolicyMasterBO").size() >= 17);
		JSONArray policies = page.getJSONArray("societyPolicyList");
		assertEquals(13, policies.size());
		JSONObject interest = policy(policies, 2, 1);
		assertEquals("18", interest.getString("policyValue"));
		assertTrue(interest.getBoolean("isValueInPercentage"));
		assertEquals("1", policy(policies, 17, 2).getString("policyValue"));
		// An empty value is kept as an empty string.
		assertEquals("", policy(policies, 15, 1).getString("policyValue"));

		// an update keeps the row; a row without its policy id is left out
		perform(post("/bill/saveSocietyBillPolicyList.htm").param("policyListCounter", "1").param("policyForMemberTypeCount1", "2")
				.param("policyMasterId1_1", "3").param("policyValue1_1", "10").param("valueForMemberType1_1", "1")
				.param("societPolicyStatus1_1", "update").param("societPolicyId1_1", policy(policies, 3, 1).getString("societyPolicyId"))
				.param("policyValue1_2", "99"));
		// Still thirteen: the second member-type row of the update carried only a value, with no
		// master, status or id, so nothing was added.
		policies = json(post("/bill/showSocietyBillPolicyPage.htm")).getJSONArray("societyPolicyList");
		assertEquals(13, policies.size());
		assertEquals("10", policy(policies, 3, 1).getString("policyValue"));
	}

	@Test
	public void templatesTheirFieldsAndTheirPropertiesAreManaged() throws Exception {
		SocietyPropertyBO flat = property("A-101", 800, 3, 1, false);
		SocietyPropertyBO shop = property("S-1", 300, 6, 2, false);
		// billTemplateCounter is the last index, so both rows 0 and 1 are read.
		perform(post("/bill/saveSocietyBillTemplateList.htm").param("billTemplateCounter", "1").param("memberBillType", "1")
				.param("templateName0", "Flats").param("templateStatus0", "new").param("templateDescription0", "Residential")
				.param("templateName1", "Shops").param("templateStatus1", "new").param("templateDescription1", "Commercial"));
		JSONArray templates = json(post("/bill/getSocietyBillTemlateBOList.htm").param("memberBillType", "1")).getJSONArray("societyBillTemplateList");
		assertEquals(2, templates.size());
		// The first listed template is taken as Flats, so the order of the list matters here.
		String flatsId = templates.getJSONObject(0).getString("billTemplateId");
		// A single post renames Flats and deletes Shops, each row acting by its own status.
		perform(post("/bill/saveSocietyBillTemplateList.htm").param("billTemplateCounter", "1").param("memberBillType", "1")
				.param("templateName0", "Flats of A").param("templateStatus0", "update").param("templateId0", flatsId).param("templateDescription0", "A")
				.param("templateName1", "Shops").param("templateStatus1", "delete").param("templateDescription1", "")
				.param("templateId1", templates.getJSONObject(1).getString("billTemplateId")));
		templates = json(post("/bill/manageSocietyBillTemplateFieldPage.htm").param("memberBillType", "1")).getJSONArray("societyBillTemplateBOList");
		assertEquals(1, templates.size());
		assertEquals("Flats of A", templates.getJSONObject(0).getString("templateName"));
		// Only one template of type 1 remains, and type 2 has none.
		assertEquals(1, json(post("/bill/assignBillTemplateToPropertyPage.htm").param("memberBillType", "1")).getJSONArray("societyBillTemplateBOList").size());
		assertTrue(json(post("/bill/getSocietyBillTemlateBOList.htm").param("memberBillType", "2")).getJSONArray("societyBillTemplateList").isEmpty());

		// the society's own ledgers are offered as fields, not another society's
		JSONArray masterFields = json(post("/bill/getBillTemplateMasterFieldByFieldName.htm").param("fieldName", "MAINT")).getJSONArray("templateFieldJsonArray");
		assertEquals(1, masterFields.size());
		assertEquals(maintenanceLedgerId.longValue(), masterFields.getJSONObject(0).getLong("templateFieldId"));

		// a row without a ledger is left out
		perform(post("/bill/saveBillTemplateFields.htm").param("templateId", flatsId).param("memberBillType", "1").param("templateFieldCounter", "2")
				.param("fieldName0", "m").param("masterFieldId0", maintenanceLedgerId.toString()).param("multipleOnArea0", "on").param("amount0", "2.5").param("fieldNameStatus0", "new")
				.param("fieldName1", "x").param("masterFieldId1", "").param("amount1", "1").param("fieldNameStatus1", "new")
				.param("fieldName2", "s").param("masterFieldId2", sinkingFundLedgerId.toString()).param("isForRentProperty2", "on").param("amount2", "500").param("fieldNameStatus2", "new"));
		// Counter 2 reads rows 0 to 2; row 1 has an empty ledger, which leaves two fields.
		JSONArray fields = json(post("/bill/getBillTemplateFieldsList.htm").param("billTemplateId", flatsId)).getJSONObject("jsonObject").getJSONArray("templateFieldList");
		assertEquals(2, fields.size());
		assertTrue(fields.getJSONObject(0).getBoolean("isMultipleOnArea"));
		assertTrue(fields.getJSONObject(1).getBoolean("isForRentProperty"));
		// Rewrites row 0 with amount 3 and no multipleOnArea, which clears that flag because an
		// unchecked box is not sent at all. Row 1 is deleted by its field id.
		perform(post("/bill/saveBillTemplateFields.htm").param("templateId", flatsId).param("memberBillType", "1").param("templateFieldCounter", "1")
				.param("fieldName0", "m").param("masterFieldId0", maintenanceLedgerId.toString()).param("amount0", "3").param("fieldNameStatus0", "update")
				.param("societyTemplateFieldId0", fields.getJSONObject(0).getString("societyTemplateFieldId"))
				.param("fieldName1", "s").param("masterFieldId1", sinkingFundLedgerId.toString()).param("amount1", "500").param("fieldNameStatus1", "delete")
				.param("societyTemplateFieldId1", fields.getJSONObject(1).getString("societyTemplateFieldId")));
		fields = json(post("/bill/getBillTemplateFieldsList.htm").param("billTemplateId", flatsId)).getJSONObject("jsonObject").getJSONArray("templateFieldList");
		assertEquals(1, fields.size());
		assertEquals(3.0, fields.getJSONObject(0).getDouble("amount"), 0.001);
		assertFalse(fields.getJSONObject(0).getBoolean("isMultipleOnArea"));

		// Both properties get the template whatever their type, through one post with their ids
		// joined by commas.
		perform(post("/bill/setBillTemplateToProperties.htm").param("billTemplateId", flatsId).param("memberBillType", "1")
				.param("commaSeperatedPropertiesId", flat.getSocietyPropertyId() + "," + shop.getSocietyPropertyId()));
		JSONArray properties = grid(post("/bill/getSocietyPropertiesGridForBillTemplateAssign.htm").param("memberBillType", "1"));
		assertEquals(2, properties.size());
		// A grid row holds a blank cell, block, building, property type, structure, status,
		// template name, and an object with the row id.
		assertEquals("[\"\",\"A-101\",\"Wing A\",\"Flat\",\"2 BHK\",\"Active\",\"Flats of A\",{\"DT_RowId\":" + flat.getSocietyPropertyId() + "}]",
				properties.getJSONArray(0).toString());
		// No template of type 2 is assigned, so cell 6, the template name, is empty.
		assertEquals("", grid(post("/bill/getSocietyPropertiesGridForBillTemplateAssign.htm").param("memberBillType", "2")).getJSONArray(1).getString(6));
	}

	@Test
	public void dynamicFieldsTakeTheirValuesPerStructureOrPropertyIntoTheBills() throws Exception {
		SocietyPropertyBO twoBhk = property("A-101", 800, 3, 1, false);
		SocietyPropertyBO threeBhk = property("A-102", 1000, 4, 1, false);
		SocietyPropertyBO shop = property("S-1", 300, 6, 2, false);
		savePolicies(POLICIES);
		// Each of the three properties gets 100 from a plain template, the base of every total
		// below.
		template(1, new Object[][] { { sinkingFundLedgerId, 100, false, false } }, twoBhk, threeBhk, shop);
		JSONObject createPage = json(post("/bill/createSocietyDynamicTemplateFieldPage.htm"));
		// Months are listed from January, so index 4 is May.
		assertEquals("May", createPage.getJSONArray("months").getString(4));
		assertEquals(3, createPage.getJSONArray("propertyStructureTypeBOList").size());

		// Three fields for May: one by structures 3 and 4, one for the flat and the shop, and a
		// fixed 250 that reaches all three bills, as the totals show.
		long byStructure = dynamicField(post("/bill/saveBillTemplateDynamicField.htm").param("incomeSubTypeMasterBO", "2").param("amountRule", "2")
				.param("propertyStructure", "3").param("propertyStructure", "4").param("repetationRuleID", "3").param("yearDetail", "2024"));
		long byFlat = dynamicField(post("/bill/saveBillTemplateDynamicField.htm").param("incomeSubTypeMasterBO", "2").param("amountRule", "2")
				.param("propertyStructure", "-1").param("selectedPropertyIds", twoBhk.getSocietyPropertyId() + "," + shop.getSocietyPropertyId())
				.param("repetationRuleID", "3").param("yearDetail", "2024"));
		dynamicField(post("/bill/saveBillTemplateDynamicField.htm").param("incomeSubTypeMasterBO", "3").param("amountRule", "1").param("amount", "250")
				.param("propertyStructure", "-2").param("repetationRuleID", "2"));
		JSONArray fields = grid(post("/bill/getSocietyDynamicBillTemplateFieldGrid.htm"));
		assertEquals(3, fields.size());
		// The last cell's row id is read from the answer itself so the expected string can match
		// it.
		assertEquals("[\"Maintenance Bill\",\"Society Premises Usage Charges\",\"[May]\",\"All Year\",250,{\"DT_RowId\":"
				+ fields.getJSONArray(2).getJSONObject(5).getLong("DT_RowId") + "}]", fields.getJSONArray(2).toString());
		// The year sent shows in cell 3; the fixed field, sent without a year, shows All Year
		// there.
		assertEquals("2024", fields.getJSONArray(0).getString(3));

		// the structure field takes one value per structure, the flat field one per property
		JSONObject page = json(post("/bill/getIndividualDynamicBillFieldValueConfigurationPage.htm").param("societyTemplateFieldId", String.valueOf(byStructure)));
		// Only the two structures chosen for the field are offered.
		assertEquals(2, page.getJSONArray("propertyStructureTypeBOList").size());
		JSONObject values = json(post("/bill/getIndividualDynamicBillFieldValueConfigurationFromPropertyStructureIds.htm")
				.param("societyTemplateFieldId", String.valueOf(byStructure)).param("propertyStructureTypeIdList[]", "3").param("propertyStructureTypeIdList[]", "4"));
		assertEquals("2 BHK", values.getJSONObject("fieldMappingElementNameMap").getString("3"));
		// Values follow the order of the mappings: 1500 for structure 3 and 2000 for structure 4.
		saveValues(byStructure, values.getJSONArray("societyTemplateFieldMappingBOList"), "1500", "2000");
		page = json(post("/bill/getIndividualDynamicBillFieldValueConfigurationPage.htm").param("societyTemplateFieldId", String.valueOf(byFlat)));
		// The per-property field is set up by building; the society's only building is listed
		// first.
		assertEquals(building.getSocietyBuildingId().longValue(), page.getJSONArray("buildingBOList").getJSONObject(0).getLong("societyBuildingId"));
		values = json(post("/bill/getIndividualDynamicBillFieldValueConfigurationFromBuildingNameIds.htm")
				.param("societyTemplateFieldId", String.valueOf(byFlat)).param("buildingIdList[]", building.getSocietyBuildingId().toString()));
		assertEquals("S-1", values.getJSONObject("fieldMappingElementNameMap").getString(shop.getSocietyPropertyId().toString()));
		assertEquals("Wing A", values.getJSONObject("fieldMappingElementTypeNameMap").getString(shop.getSocietyPropertyId().toString()));
		// a blank value leaves the shop without the charge
		saveValues(byFlat, values.getJSONArray("societyTemplateFieldMappingBOList"), "300", " ");

		// May totals: A-101 gets 100 + 1500 + 300 + 250 = 2150. A-102 is not in the per-property
		// field, so it gets 100 + 2000 + 250 = 2350. The shop's structure is not in the structure
		// field and its value was blank, so it gets 100 + 250 = 350.
		Map<Long, JSONObject> bills = generate(1, "01/05/2024");
		assertEquals(100 + 1500 + 300 + 250, bills.get(twoBhk.getSocietyPropertyId()).getDouble("currentPeriodBillAmount"), 0.001);
		assertEquals(100 + 2000 + 250, bills.get(threeBhk.getSocietyPropertyId()).getDouble("currentPeriodBillAmount"), 0.001);
		assertEquals(100 + 250, bills.get(shop.getSocietyPropertyId()).getDouble("currentPeriodBillAmount"), 0.001);
		// outside the month only the template charges
		assertEquals(100, generate(1, "01/06/2024").get(twoBhk.getSocietyPropertyId()).getDouble("currentPeriodBillAmount"), 0.001);

		// a changed field keeps the values of the structures it still has
		perform(post("/bill/saveBillTemplateDynamicField.htm").param("societyTemplateFiledId", String.valueOf(byStructure)).param("incomeSubTypeMasterBO", "2")
				.param("amountRule", "2").param("propertyStructure", "3").param("repetationRuleID", "3").param("yearDetail", "2024").param("billType", "1")
				.param("monthDetail", "May").param("monthDetail", "Jun"));
		// The edit post names the field by societyTemplateFiledId and sends its months itself,
		// since it does not go through dynamicField.
		JSONObject editPage = json(post("/bill/editSocietyDynamicTemplateFieldPage.htm").param("societyTemplateFiledId", String.valueOf(byStructure)));
		assertEquals("[\"May\",\"Jun\"]", editPage.getJSONArray("exstingMonthDetailsList").toString());
		assertEquals("[3]", editPage.getJSONArray("existingFieldMappingElementIdList").toString());
		assertEquals(1500.0, json(post("/bill/getIndividualDynamicBillFieldValueConfigurationFromPropertyStructureIds.htm")
				.param("societyTemplateFieldId", String.valueOf(byStructure)).param("propertyStructureTypeIdList[]", "3"))
				.getJSONArray("societyTemplateFieldMappingBOList").getJSONObject(0).getDouble("amount"), 0.001);

		// Deleting a field also drops its value mappings, which the query then checks.
		perform(post("/bill/deleteSocietyDynamicBillTemplateField.htm").param("societyTemplateFiledId", String.valueOf(byFlat)));
		assertEquals(2, grid(post("/bill/getSocietyDynamicBillTemplateFieldGrid.htm")).size());
		assertTrue(rows("from SocietyTemplateFieldMappingBO m where m.societyTemplateFieldBo.societyTemplateFiledId = ?", byFlat).isEmpty());
	}

	@Test
	public void billsAreGeneratedNotifiedShownPrintedAndTheLastPeriodDeleted() throws Exception {
		SocietyPropertyBO flat = property("A-101", 800, 3, 1, false);
		SocietyPropertyBO rentedFlat = property("A-102", 1000, 4, 1, true);
		SocietyPropertyBO shop = property("S-1", 300, 6, 2, false);
		UserBO member = owner(flat);
		savePolicies(POLICIES);
		// A-101 pays 800 × 2.5 + 500 = 2500. A-102 is rented, so it also gets the rent-only row:
		// 1000 × 2.5 + 500 + 1000 = 4000. The shop, on its own template, pays 300 × 5 = 1500
		// before tax.
		template(1, new Object[][] { { maintenanceLedgerId, 2.5, true, false }, { sinkingFundLedgerId, 500, false, false },
				{ 3, 1000, false, true } }, flat, rentedFlat);
		template(1, new Object[][] { { maintenanceLedgerId, 5, true, false } }, shop);
		// With no bill generated yet, the page allows deleting the last generation.
		assertTrue(json(post("/bill/generateSocietyBillPage.htm").param("memberBillType", "1")).getBoolean("isLastBillCanDelete"));

		List<String> smsTexts = Collections.synchronizedList(new ArrayList<String>());
		// Port 0 takes a free port. Every request's query is decoded and kept, and the server
		// answers 200 with no body.
		HttpServer smsGateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		smsGateway.createContext("/", exchange -> {
			smsTexts.add(URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8"));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		smsGateway.start();
		// SMS_URL is static and shared, so the old value is kept and put back in the finally, with
		// the server stopped, even when an assert fails.
		String smsUrl = CommonConstant.SMS_URL;
		CommonConstant.SMS_URL = "http://127.0.0.1:" + smsGateway.getAddress().getPort() + "/sms";
		Map<Long, JSONObject> may;
		try {
			may = generate(1, "01/05/2024");
			// Only A-101 has a member, so only one mail and one text are expected.
			MimeMessage mail = mailTo(member.getEmailId(), message -> true);
			// Bill day 5 from the policies gives the period date 05/05/2024.
			assertEquals("Bill is generated for period : 05/05/2024", mail.getSubject());
			Multipart parts = (Multipart) mail.getContent();
			assertTrue(parts.getBodyPart(1).getFileName().endsWith(".pdf"));
			// Texts may arrive after generate returns, so the test waits up to 50 × 100 ms for the
			// first one.
			for (int wait = 0; wait < 50 && smsTexts.isEmpty(); wait++) {
				Thread.sleep(100);
			}
			assertEquals(1, smsTexts.size());
			assertTrue(smsTexts.get(0).contains("mobile=" + member.getMobileNumber()
					+ "&text=Bill for period:May-2024 Bill amount:2500.0 Bill Due Date:19/05/2024"));
		} finally {
			CommonConstant.SMS_URL = smsUrl;
			smsGateway.stop(0);
		}
		// area-based and fixed charges, the rent-only charge on the rented flat, GST on the shop
		JSONObject flatBill = may.get(flat.getSocietyPropertyId());
		assertEquals(2500, flatBill.getDouble("billTotalAmount"), 0.001);
		// The prefix MB/ from the policies, then the running number 1, then 2024-25; the shop's
		// bill is the third of the run, so it gets 3.
		assertEquals("MB/12024-25", flatBill.getString("displaySequenceNumber"));
		// Due 15 days from 5 May, counting the bill day: 5 + 15 − 1 = 19.
		assertEquals("19/05/2024", flatBill.getJSONObject("propertyBillInfoBO").getString("billDueDate"));
		assertEquals(2500 + 500 + 1000, may.get(rentedFlat.getSocietyPropertyId()).getDouble("billTotalAmount"), 0.001);
		JSONObject shopBill = may.get(shop.getSocietyPropertyId());
		// 1500 with 18% tax is 1770; the summary shows the 270 tax and two halves of 135.
		assertEquals(1500 * 1.18, shopBill.getDouble("billTotalAmount"), 0.001);
		assertEquals("MB/32024-25", shopBill.getString("displaySequenceNumber"));

		assertEquals("[\"01/05/2024\"]", json(post("/bill/getSocietyBillGenerationMonthListFromYear.htm").param("fiscalYear", "2024")
				.param("billType", "1")).getJSONArray("generatedBillPeriodList").toString());
		assertEquals("[2024]", json(post("/bill/showSocietyBillPage.htm")).getJSONArray("generatedBillPeriodYearList").toString());
		// Sorted by total, descending, so A-102 at 4000 comes first; cell 2 holds the block
		// number.
		JSONArray billGrid = grid(post("/bill/showPropertyBillDetailsGrid.htm").param("period", "2024-05-01").param("billType", "1")
				.param("sidx", "billTotalAmount").param("sord", "desc"));
		assertEquals("A-102", billGrid.getJSONArray(0).getString(2));
		assertEquals(3, billGrid.size());
		// a search filters the grid's columns; the handler's own period and bill type are no columns
		billGrid = grid(post("/bill/showPropertyBillDetailsGrid.htm").param("period", "2024-05-01").param("billType", "1")
				.param("_search", "true").param("blockNumber", "S-1"));
		assertEquals("S-1", billGrid.getJSONArray(0).getString(2));
		assertEquals(1, billGrid.size());
		assertTrue(grid(post("/bill/showPropertyBillDetailsGrid.htm").param("period", "2024-05-01").param("billType", "1")
				.param("_search", "true").param("blockNumber", "S-9")).isEmpty());
		String flatBillId = flatBill.getString("propertybillId");
		JSONObject detailPage = json(post("/bill/societyPropertyDetailBillPage.htm").param("propertyBillBOId", flatBillId));
		assertEquals(2, detailPage.getJSONArray("propertyBillDetailBOList").size());
		assertEquals("18", detailPage.getJSONObject("billPenaltyPolicyBO").getString("policyValue"));
		assertEquals(2500, json(post("/bill/getPropertyBillBO.htm").param("propertyBillBOId", flatBillId)).getJSONObject("propertyBillBO")
				.getDouble("billTotalAmount"), 0.001);
		// Two ids in one request give one PDF with one page per bill.
		byte[] pdf = perform(post("/bill/societyPropertyDetailBillPage.htm").param("propertyBillBOIdList", flatBillId)
				.param("propertyBillBOIdList", shopBill.getString("propertybillId"))).andReturn().getResponse().getContentAsByteArray();
		assertEquals(2, pages(pdf));
		// the month's summary: a line per bill with its fields, taxes, interest and arrears, and the totals
		String summary = text(post("/reports/monthlyBillsSummaryReportPage.htm").param("period", "May-2024").param("billType", "1"));
		assertTrue(summary, summary.contains(" A-101/Owner of A-101 2000.0 500.0 2500.0 0.0 0.0 0.0 2500.0 0.0 0.0 0.0 2500.0 "));
		assertTrue(summary, summary.contains(" A-102/Owner of A-102 1000.0 2500.0 500.0 4000.0 0.0 0.0 0.0 4000.0 "));
		assertTrue(summary, summary.contains(" S-1/Owner of S-1 1500.0 1500.0 270.0 135.0 135.0 1500.0 0.0 0.0 0.0 1770.0 "));
		// The totals line: 1000 rent-only, 6000 maintenance (2000 + 2500 + 1500), 1000 sinking
		// fund, 8000 before tax, 270 tax and 8270 in all.
		assertTrue(summary, summary.contains(" 1000.0 6000.0 1000.0 8000.0 270.0 135.0 135.0 8000.0 0.0 0.0 0.0 8270.0"));

		// a member sees only the bills of the properties he holds
		MockHttpSession adminSession = session;
		session = new MockHttpSession();
		perform(post("/user/login.htm").param("loginName", member.getEmailId()).param("userPassword", "pw"));
		assertEquals(1, grid(post("/bill/showPropertyBillDetailsGrid.htm").param("period", "2024-05-01").param("billType", "1")).size());
		summary = text(post("/reports/monthlyBillsSummaryReportPage.htm").param("period", "May-2024").param("billType", "1"));
		assertTrue(summary, summary.contains(" A-101/Owner of A-101 2000.0 ") && !summary.contains("A-102"));
		session = adminSession;

		// the unpaid May bill comes back as arrears with 18% a year for a month
		JSONObject juneFlatBill = generate(1, "01/06/2024").get(flat.getSocietyPropertyId());
		assertEquals(2500, juneFlatBill.getDouble("arrearsPrincipalAmount"), 0.001);
		// 2500 × 18% / 12 = 37.5, answered as 38.
		assertEquals(38, juneFlatBill.getDouble("interestAmount"), 0.001);
		assertEquals(2500 + 38 + 2500, juneFlatBill.getDouble("billTotalAmount"), 0.001);
		assertEquals(flatBillId, json(post("/bill/getPreviousPropertyBillId.htm").param("propertybillId", juneFlatBill.getString("propertybillId")))
				.getString("previousPropertyBillId"));
		assertEquals(0, json(post("/bill/getCountOfPropertyBillPaymentBO.htm").param("billFromPeriod", "01/06/2024").param("memberBillType", "1"))
				.getLong("countOfPropertyBillPaymentBO"));

		// Deleting June removes its bills and their journal postings and turns the society's last
		// period back to May. May used numbers 1 to 3 and June 4 to 6, so after the deletion A-101
		// gets 4 again.
		perform(post("/bill/deleteLastPeriodBillGeneration.htm").param("period", "2024-06-01").param("memberBillType", "1"));
		assertTrue(grid(post("/bill/showPropertyBillDetailsGrid.htm").param("period", "2024-06-01").param("billType", "1")).isEmpty());
		assertTrue(rows("from SocietyJournalAccountBO j where j.journalEntityTypeId = 3 and j.journalEntityId = ?",
				juneFlatBill.getLong("propertybillId")).isEmpty());
		assertEquals("01/05/2024", json(post("/bill/generateSocietyBillPage.htm").param("memberBillType", "1"))
				.getJSONObject("societyBO").getString("lastBillGenerationforPeriod"));
		// the numbers of the deleted bills are given again
		assertEquals("MB/42024-25", generate(1, "01/06/2024").get(flat.getSocietyPropertyId()).getString("displaySequenceNumber"));
	}

	@Test
	public void aBookedFacilityIsChargedInTheMaintenanceBillOfItsMonth() throws Exception {
		SocietyPropertyBO flat = property("A-101", 800, 3, 1, false);
		savePolicies(POLICIES);
		template(1, new Object[][] { { sinkingFundLedgerId, 100, false, false } }, flat);
		// The facility is saved straight to the database: members may use it, at a member use cost
		// of 1200.
		Session hibernateSession = sessionFactory.openSession();
		hibernateSession.beginTransaction();
		FacilityBO clubHouse = new FacilityBO();
		clubHouse.setFacilityName("Club House");
		clubHouse.setSocietyBO(society);
		clubHouse.setIsMemberCanUse(true);
		clubHouse.setCostType(2);
		clubHouse.setMemberUseCost(1200.0);
		hibernateSession.save(clubHouse);
		hibernateSession.getTransaction().commit();
		hibernateSession.close();
		String bookingId = json(post("/event/bookPropertyForEvent.htm").param("societyFacilityBO", clubHouse.getFacilityId().toString())
				.param("bookBySocietyPropertyBO", flat.getSocietyPropertyId().toString()).param("purpose", "Birthday")
				.param("startTime", "10-May-2024 10:00").param("endTime", "11-May-2024 22:00")).getJSONObject("bookPropertyBO").getString("bookPropertyId");
		// Approving the booking adds a May dynamic field of 2400, which is 2 × 1200 for a booking
		// that runs over 10 and 11 May.
		perform(post("/event/bookPropertyForEventApprovalAction.htm").param("bookPropertyId", bookingId).param("actionTypeId", "2"));
		// Everything from the row id object on is cut off before comparing.
		assertEquals("[\"Maintenance Bill\",\"Society Premises Usage Charges\",\"[May]\",\"2024\",2400",
				grid(post("/bill/getSocietyDynamicBillTemplateFieldGrid.htm")).getString(0).replaceAll(",\\{.*", ""));
		assertEquals(100 + 2 * 1200, generate(1, "01/05/2024").get(flat.getSocietyPropertyId()).getDouble("currentPeriodBillAmount"), 0.001);
	}

	@Test
	public void aModifiedBillReplacesItsPostingWhateverItsType() throws Exception {
		SocietyPropertyBO flat = property("A-101", 800, 3, 1, false);
		savePolicies(POLICIES);
		template(1, new Object[][] { { maintenanceLedgerId, 2.5, true, false } }, flat);
		template(2, new Object[][] { { sinkingFundLedgerId, 2000, false, false } }, flat);
		// The type 1 bill is 800 × 2.5 = 2000.
		JSONObject bill = generate(1, "01/05/2024").get(flat.getSocietyPropertyId());
		long billId = bill.getLong("propertybillId");
		List<Long> detailIds = rows("select d.propertyBillDetailId from PropertyBillDetailBO d where d.propertyBillBO.propertybillId = ?", billId);
		// Row 1 changes the maintenance detail to 2100 and row 2 adds a 400 sinking fund detail;
		// interest is set to 50 and iGSTAmt is sent blank.
		perform(post("/bill/saveModifiedBill.htm").param("propertyBillBOId", String.valueOf(billId)).param("billFieldCounter", "2")
				.param("propertyBillDetailBOStatus1", "update").param("propertyBillDetailId1", detailIds.get(0).toString()).param("propertyBillDetailBOValue1", "2100")
				.param("propertyBillDetailBOStatus2", "new").param("propertyBillDetailFieldLedgerId2", sinkingFundLedgerId.toString())
				.param("propertyBillDetailBOValue2", "400").param("interestAmt", "50").param("iGSTAmt", ""));
		JSONObject modified = json(post("/bill/getPropertyBillBO.htm").param("propertyBillBOId", String.valueOf(billId))).getJSONObject("propertyBillBO");
		// 2100 + 400 = 2500 for the period, and 2500 + 50 interest = 2550 in all.
		assertEquals(2500, modified.getDouble("currentPeriodBillAmount"), 0.001);
		assertEquals(2550, modified.getDouble("billTotalAmount"), 0.001);
		// One journal row holding the modified total: the posting is replaced, not added to.
		assertEquals(Collections.singletonList(2550.0), journalTotals(3, billId));

		// Due 10 days from 15 May, counting that day, gives 24 May.
		JSONObject supplementary = generate(2, "15/05/2024", "10", "Repairs").get(flat.getSocietyPropertyId());
		assertEquals("24/05/2024", supplementary.getJSONObject("propertyBillInfoBO").getString("billDueDate"));
		assertEquals("Repairs", supplementary.getJSONObject("propertyBillInfoBO").getString("billNotes"));
		long supplementaryId = supplementary.getLong("propertybillId");
		detailIds = rows("select d.propertyBillDetailId from PropertyBillDetailBO d where d.propertyBillBO.propertybillId = ?", supplementaryId);
		perform(post("/bill/saveModifiedBill.htm").param("propertyBillBOId", String.valueOf(supplementaryId)).param("billFieldCounter", "1")
				.param("propertyBillDetailBOStatus1", "update").param("propertyBillDetailId1", detailIds.get(0).toString()).param("propertyBillDetailBOValue1", "2500"));
		// The type 2 bill's posting, under its own entity type, is replaced in the same way.
		assertEquals(Collections.singletonList(2500.0), journalTotals(11, supplementaryId));
	}

	@Test
	public void supplementaryBillsAreNumberedPerSocietyWhenMaintenanceBillsArePerProperty() throws Exception {
		SocietyPropertyBO flat = property("A-101", 800, 3, 1, false);
		SocietyPropertyBO otherFlat = property("A-102", 1000, 4, 1, false);
		// clone copies only the outer array and index 8 gets a new row, so POLICIES stays as it
		// was; the row for master 13 now holds 2.
		Object[][] policies = POLICIES.clone();
		policies[8] = new Object[] { 13, "2" };
		savePolicies(policies);
		template(2, new Object[][] { { sinkingFundLedgerId, 2000, false, false } }, flat, otherFlat);
		// Both properties get a type 2 bill, and the two bills must carry different numbers.
		Map<Long, JSONObject> bills = generate(2, "15/05/2024", "10", "Repairs");
		assertEquals(2, bills.size());
		assertFalse(bills.get(flat.getSocietyPropertyId()).getString("displaySequenceNumber")
				.equals(bills.get(otherFlat.getSocietyPropertyId()).getString("displaySequenceNumber")));
	}

	@Test
	public void theDailyRunIsTimedAndReportsTheSocietiesDueToday() throws Exception {
		// The post-processor keeps its registrar in a private field, so it is read by reflection
		// to see the cron tasks built from @Scheduled methods.
		ScheduledTaskRegistrar registrar = (ScheduledTaskRegistrar) ReflectionTestUtils.getField(
				applicationContext.getBean(ScheduledAnnotationBeanPostProcessor.class), "registrar");
		boolean timed = false;
		for (CronTask task : registrar.getCronTaskList()) {
			ScheduledMethodRunnable runnable = (ScheduledMethodRunnable) task.getRunnable();
			// Spring's six-field cron starts with seconds, so 0 0 1 * * * fires at 01:00 every
			// day.
			timed |= runnable.getTarget() == billGenerationScheduler && runnable.getMethod().getName().equals("generateBill")
					&& task.getExpression().equals("0 0 1 * * *");
		}
		assertTrue(timed);

		// The database is shared with other tests, so the result is compared with the count
		// before, not with a fixed number.
		int before = dueSocietiesOfARun();
		String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		// The current society gets both rows and is due today. newSociety then makes and selects a
		// second society, which gets only the bill day.
		savePolicies(new Object[][] { { 1, today }, { 9, "1" } });
		newSociety();
		// a society without a billing cycle is not due, and the others still are
		savePolicies(new Object[][] { { 1, today } });
		// The count rises by one, from the first society only.
		assertEquals(before + 1, dueSocietiesOfARun());
	}

	/** Runs the scheduler once and reads the count from the mail it sends the master admin. */
	private int dueSocietiesOfARun() throws Exception {
		// Only mails that arrive after this count are looked at, so reports of earlier runs are
		// ignored.
		int mails = greenMail.getReceivedMessages().length;
		// Called directly instead of waiting for the timer; the report mail may come later, so it
		// is polled up to 50 × 100 ms.
		billGenerationScheduler.generateBill();
		for (int wait = 0; wait < 50; wait++) {
			MimeMessage[] messages = greenMail.getReceivedMessages();
			// Looks at the newest mails first, down to the first new one.
			for (int i = messages.length - 1; i >= mails; i--) {
				if (messages[i].getSubject().equals("Bill Generation : Completed")) {
					// The count is the number that follows this phrase in the mail body.
					Matcher count = Pattern.compile("due for bill generation: (\\d+)").matcher(messages[i].getContent().toString());
					assertTrue(count.find());
					return Integer.parseInt(count.group(1));
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no mail to the master admin");
	}

	/**
	 * Finds a saved policy by both its master id and its member-type number, and fails the test
	 * when none matches.
	 */
	private JSONObject policy(JSONArray policies, long policyId, int memberType) {
		for (Object policy : policies) {
			JSONObject societyPolicy = (JSONObject) policy;
			if (societyPolicy.getJSONObject("policyMasterBO").getLong("policyMasterId") == policyId
					&& societyPolicy.getInt("valueForMemberType") == memberType) {
				return societyPolicy;
			}
		}
		throw new AssertionError("no policy " + policyId);
	}

	/** Saves a maintenance dynamic field for May and answers its id. */
	private long dynamicField(MockHttpServletRequestBuilder request) throws Exception {
		// Reads the new field's id back from the save answer.
		return json(request.param("billType", "1").param("monthDetail", "May")).getJSONObject("societyTemplateFieldBO").getLong("societyTemplateFiledId");
	}

	/**
	 * Pairs value i with mapping i, numbering parameters from 1: two values send
	 * societyTemplateFiledMappingId1 and 2 with counter 2. A single blank is sent as it is.
	 */
	private void saveValues(long fieldId, JSONArray mappings, String... values) throws Exception {
		MockHttpServletRequestBuilder request = post("/bill/saveIndividualDynamicBillFieldValueConfigurationPage.htm")
				.param("societyTemplateFieldId", String.valueOf(fieldId)).param("fieldMappingCounter", String.valueOf(values.length));
		for (int i = 1; i <= values.length; i++) {
			request.param("societyTemplateFiledMappingId" + i, mappings.getJSONObject(i - 1).getString("societyTemplateFieldMappingId"))
					.param("societyTemplateFiledMappingValue" + i, values[i - 1]);
		}
		perform(request);
	}

	/**
	 * The journal totals posted for a bill, by entity type and bill id; one element means one
	 * posting.
	 */
	private List<Double> journalTotals(int entityType, long billId) {
		return rows("select j.totalAmount from SocietyJournalAccountBO j where j.journalEntityTypeId = ? and j.journalEntityId = ?", entityType, billId);
	}

	/** The text of the PDF answer, white space as single blanks. */
	private String text(MockHttpServletRequestBuilder request) throws Exception {
		// Collapsing white space lets the summary checks match whatever line breaks the PDF text
		// has.
		return pdfText(request).replaceAll("\\s+", " ");
	}

	/**
	 * Counts page objects in the raw PDF. ISO-8859-1 maps each byte to one char, and [^s] keeps
	 * out /Pages, the page tree nodes, so two bills give two matches.
	 */
	private static int pages(byte[] pdf) throws Exception {
		Matcher page = Pattern.compile("/Type\\s*/Page[^s]").matcher(new String(pdf, "ISO-8859-1"));
		int pages = 0;
		while (page.find()) {
			pages++;
		}
		return pages;
	}
}
