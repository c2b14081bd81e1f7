/*
 * Builds the society each bill test works in and the helpers the tests share. Before each test,
 * newSociety saves a society with one building, one level and three ledgers in a Hibernate session
 * of its own. It then puts the society's id in the mock session, so every later request acts on
 * that society. property and owner add rows under that level and society. savePolicies, template
 * and generate drive the bill pages with MockMvc posts, in the order a test needs: policies, then
 * templates assigned to properties, then generation. rows and grid read results back from the
 * database and from grid answers.
 */
package app.norranix.bill.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.AccountLedgerTypeHeadBO;
import app.norranix.common.bo.CityBO;
import app.norranix.common.bo.CountryBO;
import app.norranix.common.bo.StateBO;
import app.norranix.common.constants.CommonConstant;
import app.norranix.common.controller.AbstractControllerTest;
import app.norranix.society.bo.PropertyAreaUOMBO;
import app.norranix.society.bo.PropertyOwnershipTypeBO;
import app.norranix.society.bo.PropertyStructureTypeBO;
import app.norranix.society.bo.PropertyTypeBO;
import app.norranix.society.bo.SocietyBO;
import app.norranix.society.bo.SocietyBuildingBO;
import app.norranix.society.bo.SocietyBuildingLevelBO;
import app.norranix.society.bo.SocietyPropertyBO;
import app.norranix.user.bo.UserBO;
import app.norranix.user.bo.UserPropertyBO;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Before;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Each test works in a society of its own, selected in the session: one building, the
 * properties and members a test adds, the society's income ledgers (maintenance, taxed, and
 * sinking fund) and its bank ledger; and the steps of the bill jobs the tests share.
 */
public abstract class AbstractBillControllerTest extends AbstractControllerTest {

	/** Interest 18% a year in percent, simple; bills on day 5, due in 15 days, numbered per society. */
	protected static final Object[][] POLICIES = { { 1, "5" }, { 3, "15" }, { 2, "18", true }, { 17, "1", false, "1" },
			{ 18, "false" }, { 9, "1" }, { 11, "MB/" }, { 12, "FY_DATE" }, { 13, "1" }, { 14, "RC/" }, { 15, "" },
			{ 19, "Pay by the due date" } };

	/**
	 * Gives the tests direct database access next to the controller requests, both to set rows up
	 * and to check what the handlers wrote.
	 */
	@Autowired
	protected SessionFactory sessionFactory;

	/**
	 * Set anew before each test; its id is what the mock session carries, and every ledger and
	 * user made here points to it.
	 */
	protected SocietyBO society;

	protected SocietyBuildingBO building;

	/**
	 * The only level of the building; property() puts every property on it, so newSociety must
	 * have run first.
	 */
	private SocietyBuildingLevelBO level;

	/**
	 * Ids of the ledgers made in newSociety; tests pass them as the ledger of template fields.
	 * Only the maintenance ledger is saved with service tax applicable.
	 */
	protected Long maintenanceLedgerId;

	protected Long sinkingFundLedgerId;

	protected Long bankLedgerId;

	@Before
	public void newSociety() {
		// Setup commits in its own session, so the rows are already in the database when the
		// controllers' own sessions read them during the requests.
		Session hibernateSession = sessionFactory.openSession();
		hibernateSession.beginTransaction();
		society = new SocietyBO();
		society.setSocietyName(unique("Society "));
		society.setStreet("Link Road");
		society.setPinCode("400001");
		society.setRegistrationNumber("REG-7");
		// load gives references by id without a select; the city, state and country rows with
		// these ids are taken to exist.
		society.setCityBO((CityBO) hibernateSession.load(CityBO.class, 1L));
		society.setStateBO((StateBO) hibernateSession.load(StateBO.class, 21L));
		society.setCountryBO((CountryBO) hibernateSession.load(CountryBO.class, 1L));
		society.setCurrentAccountFiscalYear(2024);
		society.setLastAuditFreezFiscalYear(2023);
		// Months are 1-based in date(), so this is 1 April 2024.
		society.setAccountOpeningDate(date(2024, 4, 1));
		society.setPayUMerchantKey("merchantKey");
		society.setPayUMerchantSalt("merchantSalt");
		hibernateSession.save(society);
		building = new SocietyBuildingBO();
		building.setSocietyBO(society);
		building.setSocietyBuildingName("Wing A");
		building.setBuildingStatus(1);
		hibernateSession.save(building);
		level = new SocietyBuildingLevelBO();
		level.setSocietyBuildingBO(building);
		level.setLevelName("1");
		level.setBuildingLevelType(2);
		level.setBuildingLevelStatus(1);
		hibernateSession.save(level);
		// save assigns each ledger its id, so the id can be read before the commit.
		maintenanceLedgerId = ledger(hibernateSession, 1L, "Maintenance Charges", true).getAccountLedgerSubTypeId();
		sinkingFundLedgerId = ledger(hibernateSession, 1L, "Sinking Fund", false).getAccountLedgerSubTypeId();
		bankLedgerId = ledger(hibernateSession, 102L, "Society Bank", false).getAccountLedgerSubTypeId();
		hibernateSession.getTransaction().commit();
		hibernateSession.close();
		// Set only after the commit, so from here on every request of the test acts on this
		// society. Calling newSociety again makes a fresh society and switches the session to it.
		session.setAttribute(CommonConstant.SESSION_SELECTED_SOCIETY_ID, society.getSocietyId());
	}

	/** A property of the building with its member ledger: structure and property type by id, area in sq. ft. */
	protected SocietyPropertyBO property(String blockNumber, double area, long structureTypeId, long propertyTypeId,
			boolean onRent) {
		// Each call commits on its own, so the property and its ledger exist before any request
		// names the property's id.
		Session hibernateSession = sessionFactory.openSession();
		hibernateSession.beginTransaction();
		SocietyPropertyBO property = new SocietyPropertyBO();
		property.setSocietyBuildingLevelBO(level);
		property.setBlockNumber(blockNumber);
		property.setPropertyNamePlateDetails("Owner of " + blockNumber);
		property.setPropertyArea(area);
		property.setPropertyStructureTypeBO((PropertyStructureTypeBO) hibernateSession.load(PropertyStructureTypeBO.class, structureTypeId));
		property.setPropertyTypeBO((PropertyTypeBO) hibernateSession.load(PropertyTypeBO.class, propertyTypeId));
		property.setAreaUOMBO((PropertyAreaUOMBO) hibernateSession.load(PropertyAreaUOMBO.class, 1L));
		property.setIsOnRent(onRent);
		property.setIsSocietyProperty(false);
		property.setPropertyStatus(1);
		// Each property gets a ledger of its own, titled by block number. It is saved in the same
		// transaction just before the property that points to it.
		property.setPropertySubAccountLedgerBO(ledger(hibernateSession, 297L, blockNumber + " / Owner", false));
		hibernateSession.save(property);
		hibernateSession.getTransaction().commit();
		hibernateSession.close();
		return property;
	}

	/** A member of the society with a mail address, a mobile number and password "pw", owner of the property. */
	protected UserBO owner(SocietyPropertyBO property) {
		Session hibernateSession = sessionFactory.openSession();
		hibernateSession.beginTransaction();
		UserBO user = new UserBO();
		user.setFullName("Owner of " + property.getBlockNumber());
		// Mail and mobile number are unique per call, so owners made in different tests stay
		// distinct and their mails and texts can be matched.
		user.setEmailId(unique("owner") + "@example.com");
		user.setMobileNumber(String.valueOf(uniqueNumber()));
		// Stored as a BCrypt hash, so a test can log in through the login page with the plain
		// password pw.
		user.setPassword(new BCryptPasswordEncoder().encode("pw"));
		user.setLocaleLanguageCode("en_US");
		user.setWorkingOnSociety(society);
		hibernateSession.save(user);
		UserPropertyBO mapping = new UserPropertyBO();
		mapping.setUserBO(user);
		mapping.setSocietyPropertyBO(property);
		// The mapping ties the user to the property; a member who logs in is shown that property's
		// bills.
		mapping.setPropertyOwnerTypeBO((PropertyOwnershipTypeBO) hibernateSession.load(PropertyOwnershipTypeBO.class, 1L));
		hibernateSession.save(mapping);
		hibernateSession.getTransaction().commit();
		hibernateSession.close();
		return user;
	}

	/**
	 * Saves a ledger of the current society under the given head in the caller's transaction, and
	 * leaves the commit to the caller. taxed sets service tax as applicable.
	 */
	private AccountLedgerSubTypeBO ledger(Session hibernateSession, Long headId, String title, boolean taxed) {
		AccountLedgerSubTypeBO ledger = new AccountLedgerSubTypeBO();
		ledger.setAccountLedgerTypeHeadMasterBO((AccountLedgerTypeHeadBO) hibernateSession.load(AccountLedgerTypeHeadBO.class, headId));
		ledger.setLedgerTypeTitle(title);
		ledger.setSocietyBO(society);
		ledger.setIsSystemDefined(false);
		ledger.setAccountLedgerStatus(1);
		ledger.setIsServiceTaxApplicable(taxed);
		hibernateSession.save(ledger);
		return ledger;
	}

	/** Saves the policies through the policy page: rows of master id, owner value, in percent, tenant value. */
	protected void savePolicies(Object[][] policies) throws Exception {
		// Rows are numbered from 1, and each row's member-type values from 1, as in
		// policyValue2_1. A row with a fourth element sends a second member-type value from it: {
		// 17, "1", false, "1" }, the fourth row, sends policyValue4_1 = 1 and policyValue4_2 = 1,
		// with valueForMemberType 1 and 2.
		MockHttpServletRequestBuilder request = post("/bill/saveSocietyBillPolicyList.htm").param("policyListCounter",
				String.valueOf(policies.length));
		for (int i = 1; i <= policies.length; i++) {
			Object[] policy = policies[i - 1];
			int memberTypes = policy.length > 3 ? 2 : 1;
			request.param("policyForMemberTypeCount" + i, String.valueOf(memberTypes));
			for (int j = 1; j <= memberTypes; j++) {
				// isPolicyInPercentage is true only when a third element is present and true;
				// every row is sent with status new.
				request.param("policyMasterId" + i + "_" + j, policy[0].toString())
						.param("policyValue" + i + "_" + j, (String) policy[j == 1 ? 1 : 3])
						.param("valueForMemberType" + i + "_" + j, String.valueOf(j))
						.param("isPolicyInPercentage" + i + "_" + j, String.valueOf(policy.length > 2 && (Boolean) policy[2]))
						.param("societPolicyStatus" + i + "_" + j, "new");
			}
		}
		perform(request);
	}

	/**
	 * A template of the bill type made through the template pages, with its fields: rows of
	 * ledger id, amount, multiple of the area, for rented properties only; assigned to the
	 * properties.
	 */
	protected long template(int billType, Object[][] fields, SocietyPropertyBO... properties) throws Exception {
		// The name is unique, so the list lookup below finds just this template.
		String name = unique("Template ");
		perform(post("/bill/saveSocietyBillTemplateList.htm").param("billTemplateCounter", "1")
				.param("memberBillType", String.valueOf(billType)).param("templateName0", name)
				.param("templateStatus0", "new").param("templateDescription0", name));
		// The save answer carries no id, so the id is found by listing the type's templates and
		// matching the name; it stays 0 if no name matches.
		long templateId = 0;
		for (Object template : json(post("/bill/getSocietyBillTemlateBOList.htm").param("memberBillType", String.valueOf(billType)))
				.getJSONArray("societyBillTemplateList")) {
			if (((JSONObject) template).getString("templateName").equals(name)) {
				templateId = ((JSONObject) template).getLong("billTemplateId");
			}
		}
		// templateFieldCounter is the last row index, not the row count: three fields go as rows 0
		// to 2 with counter 2.
		MockHttpServletRequestBuilder request = post("/bill/saveBillTemplateFields.htm").param("templateId", String.valueOf(templateId))
				.param("memberBillType", String.valueOf(billType)).param("templateFieldCounter", String.valueOf(fields.length - 1));
		for (int i = 0; i < fields.length; i++) {
			request.param("fieldName" + i, "field").param("masterFieldId" + i, fields[i][0].toString())
					.param("amount" + i, fields[i][1].toString()).param("fieldNameStatus" + i, "new");
			// Field rows are { ledger id, amount, multiple of area, rent only }; the two flags go
			// as checkbox values and are sent only when true.
			if ((Boolean) fields[i][2]) {
				request.param("multipleOnArea" + i, "on");
			}
			if ((Boolean) fields[i][3]) {
				request.param("isForRentProperty" + i, "on");
			}
		}
		perform(request);
		// Joins the ids with commas, as in 7,8,9, with no comma before the first.
		StringBuilder propertyIds = new StringBuilder();
		for (SocietyPropertyBO property : properties) {
			propertyIds.append(propertyIds.length() > 0 ? "," : "").append(property.getSocietyPropertyId());
		}
		perform(post("/bill/setBillTemplateToProperties.htm").param("billTemplateId", String.valueOf(templateId))
				.param("memberBillType", String.valueOf(billType)).param("commaSeperatedPropertiesId", propertyIds.toString()));
		return templateId;
	}

	/** Generates the bills of the type from the period (dd/MM/yyyy); the bills by property id. */
	protected Map<Long, JSONObject> generate(int billType, String fromPeriod, String... dueDaysAndNotes) throws Exception {
		// The duration is always one period, starting at fromPeriod.
		MockHttpServletRequestBuilder request = post("/bill/generateSocietyBillByPeriod.htm").param("memberBillType", String.valueOf(billType))
				.param("billGenerationDuration", "1").param("newBillGenerationFromPeriod", fromPeriod);
		// When given, dueDaysAndNotes must hold two values, due days first and notes second.
		if (dueDaysAndNotes.length > 0) {
			request.param("billDueDays", dueDaysAndNotes[0]).param("billNotes", dueDaysAndNotes[1]);
		}
		// The answer's map has keys of its own; the bills are keyed again by the id of each bill's
		// property, so a test can pick one property's bill.
		JSONObject bills = json(request).getJSONObject("propertyBillIdBOMap");
		Map<Long, JSONObject> billsByProperty = new HashMap<Long, JSONObject>();
		for (Iterator<?> keys = bills.keys(); keys.hasNext();) {
			JSONObject bill = bills.getJSONObject((String) keys.next());
			billsByProperty.put(bill.getJSONObject("propertyBO").getLong("societyPropertyId"), bill);
		}
		return billsByProperty;
	}

	/** The rows the query finds, in a session of its own; each ? takes the next parameter. */
	@SuppressWarnings("unchecked")
	protected <T> List<T> rows(String hql, Object... parameters) {
		Session hibernateSession = sessionFactory.openSession();
		try {
			// Turns each ? into a named parameter numbered from 0, so a = ? and b = ? becomes a =
			// :p0 and b = :p1. It then binds the parameters by those names, in the order given.
			StringBuilder named = new StringBuilder();
			int parameter = 0;
			for (char c : hql.toCharArray()) {
				named.append(c == '?' ? ":p" + parameter++ : String.valueOf(c));
			}
			Query query = hibernateSession.createQuery(named.toString());
			for (int i = 0; i < parameters.length; i++) {
				query.setParameter("p" + i, parameters[i]);
			}
			// Copied into a new list before the finally closes the session.
			return new ArrayList<T>(query.list());
		} finally {
			hibernateSession.close();
		}
	}

	/** The data rows of a grid answer. */
	protected JSONArray grid(MockHttpServletRequestBuilder request) throws Exception {
		// The rows sit under jsonObj.data, and each row is itself a JSON array of cells.
		return json(request).getJSONObject("jsonObj").getJSONArray("data");
	}

	/**
	 * GregorianCalendar counts months from 0, hence month - 1: date(2024, 4, 1) is 1 April 2024.
	 */
	protected static Date date(int year, int month, int day) {
		return new GregorianCalendar(year, month - 1, day).getTime();
	}
}
