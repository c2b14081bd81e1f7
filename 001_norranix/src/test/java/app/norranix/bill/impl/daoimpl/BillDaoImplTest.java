/*
 * Integration tests for the bill DAO, run against a Spring context that wires the DAO and a
 * Hibernate session factory. Before each test, `setUp` builds two societies and four properties.
 * Each test writes rows through the DAO's save methods or the private builders at the bottom, then
 * reads them back to check filtering, ordering, paging, counting, updating and deleting. The
 * builders and the DAO share one current session. `flushAndClear` pushes pending writes and
 * empties that session, so a later read comes from the database rather than from objects already
 * held in memory.
 */
package app.norranix.bill.impl.daoimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.bill.api.dao.BillDaoAPI;
import app.norranix.bill.bo.BillPolicyType;
import app.norranix.bill.bo.BillPropertyTagType;
import app.norranix.bill.bo.BillTemplateBO;
import app.norranix.bill.bo.BillTemplateFieldStatus;
import app.norranix.bill.bo.BillTemplateStatus;
import app.norranix.bill.bo.PropertyBillBO;
import app.norranix.bill.bo.PropertyBillDetailBO;
import app.norranix.bill.bo.PropertyBillInfoBO;
import app.norranix.bill.bo.PropertyPaymentDetailsBO;
import app.norranix.bill.bo.SocietyBillTemplateFieldMappingType;
import app.norranix.bill.bo.SocietyPropertyPaymentBO;
import app.norranix.bill.bo.SocietyTemplateFieldBO;
import app.norranix.bill.bo.SocietyTemplateFieldMappingBO;
import app.norranix.bill.bo.TemplateFieldMonthMappingBO;
import app.norranix.bill.bo.TemplateFieldRepetationRule;
import app.norranix.common.bo.GridJSON;
import app.norranix.common.bo.PolicyMasterBO;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import app.norranix.society.bo.SocietyBO;
import app.norranix.society.bo.SocietyBuildingBO;
import app.norranix.society.bo.SocietyBuildingLevelBO;
import app.norranix.society.bo.SocietyPolicyBO;
import app.norranix.society.bo.SocietyPropertyBO;
import app.norranix.user.bo.UserBO;
import app.norranix.user.bo.UserPropertyBO;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = { "classpath:persistence-context.xml", "classpath:dao-context.xml" })
@Transactional
public class BillDaoImplTest {

	// One-element status filter passed to the template field queries, so only active fields are
	// returned.
	private static final List<Integer> ACTIVE = Arrays.asList(BillTemplateFieldStatus.ACTIVE);

	// The DAO under test, injected from the loaded context; its writes go into the same
	// transaction as the helpers below.
	@Autowired
	private BillDaoAPI billDao;

	// Used directly to save entities that the tests build without a DAO method, and to reload rows
	// after `flushAndClear`.
	@Autowired
	private SessionFactory sessionFactory;

	// Recreated before each test; every query below is expected to exclude rows of `otherSociety`,
	// which proves filtering by society id.
	private SocietyBO society;
	private SocietyBO otherSociety;
	// `p1` and `p2` get property status 1 and `p3` gets status 2, which the property-status filter
	// in `policiesAndPropertiesOfTemplates` relies on.
	private SocietyPropertyBO p1;
	private SocietyPropertyBO p2;
	private SocietyPropertyBO p3;
	// The only property of `otherSociety`; its bills and policies must never show up in results
	// for `society`.
	private SocietyPropertyBO otherProperty;

	// Runs inside each test's transaction, so everything it saves is rolled back with that test.
	@Before
	public void setUp() {
		society = society();
		otherSociety = society();
		p1 = property(society, "A-1", 1);
		p2 = property(society, "A-2", 1);
		p3 = property(society, "A-3", 2);
		otherProperty = property(otherSociety, "B-1", 1);
	}

	// Three bills of the April bill-type-1 info are saved with sequence numbers 3, 1, 2, out of
	// insertion order. The ascending results below therefore show that the DAO sorts by sequence
	// number, not by save order.
	@Test
	public void billsOfAPeriodFollowSocietyTypeUserAndGrid() {
		PropertyBillInfoBO april = info(society, date(2018, 4, 1), 1);
		PropertyBillInfoBO may = info(society, date(2018, 5, 1), 1);
		// Same April date as `april` but bill type 2, so period queries must also separate by bill
		// type.
		PropertyBillInfoBO aprilSupplementary = info(society, date(2018, 4, 1), 2);
		PropertyBillBO aprilP1 = bill(april, p1, 3L);
		PropertyBillBO aprilP2 = bill(april, p2, 1L);
		bill(april, p3, 2L);
		PropertyBillBO mayP1 = bill(may, p1, 4L);
		PropertyBillBO supplementaryP1 = bill(aprilSupplementary, p1, 1L);
		// Another society's bill on the same date; it must be absent from every `society` result.
		bill(info(otherSociety, date(2018, 4, 1), 1), otherProperty, 9L);

		// the period matches the day of the from-period, whatever its time
		Date aprilNoon = new GregorianCalendar(2018, Calendar.APRIL, 1, 12, 30).getTime();
		// Passing a time of 12:30 still finds the April 1 bills, giving sequences [1, 2, 3].
		assertEquals(Arrays.asList(1L, 2L, 3L), sequences(billDao.getPropertyBillBOForPeriod(society.getSocietyId(), aprilNoon, 1)));
		// Bill type 2 yields only the one bill of `aprilSupplementary`.
		assertEquals(Arrays.asList(1L), sequences(billDao.getPropertyBillBOForPeriod(society.getSocietyId(), aprilNoon, 2)));

		// Page 2 with 2 rows and no sort: the three April bills in ascending sequence split into
		// [1, 2] and [3], so page 2 holds only sequence 3.
		GridJSON grid = grid(2, 2, null, null);
		assertEquals(Arrays.asList(3L), sequences(billDao.getPropertyBillBOForPeriod(society.getSocietyId(), aprilNoon, 1, grid)));
		// Sorting by `sequenceNumber` descending reverses the order, so page 1 of size 2 is [3,
		// 2].
		grid = grid(1, 2, "sequenceNumber", "desc");
		assertEquals(Arrays.asList(3L, 2L), sequences(billDao.getPropertyBillBOForPeriod(society.getSocietyId(), aprilNoon, 1, grid)));

		// The user is linked only to `p2`, so the user-filtered overload must return only
		// `aprilP2` even with a page of 10 rows.
		UserBO user = save(new UserBO());
		UserPropertyBO userProperty = new UserPropertyBO();
		userProperty.setUserBO(user);
		userProperty.setSocietyPropertyBO(p2);
		save(userProperty);
		assertEquals(Arrays.asList(aprilP2), billDao.getPropertyBillBOForPeriod(society.getSocietyId(), user.getUserId(), aprilNoon, 1, grid(1, 10, null, null)));

		assertEquals(Arrays.asList(april), billDao.getPropertyBillInfoBOForPeriod(society.getSocietyId(), aprilNoon, 1));
		// April 20 still finds the April info, even though its from and to periods are both April
		// 1.
		assertEquals(april, billDao.getPropertyBillInfoBO(society.getSocietyId(), date(2018, 4, 20), 1));
		// Both April and May type-1 periods fall inside the bounds `CommonUtilImpl` returns for
		// 2018 and come back in ascending order. Type 2 has only April. The 2019 bounds hold no
		// period, so that list is empty.
		Date fyStart = CommonUtilImpl.returnFiscalStartDate(2018);
		Date fyEnd = CommonUtilImpl.returnFiscalEndDate(2018);
		assertEquals(Arrays.asList(date(2018, 4, 1).getTime(), date(2018, 5, 1).getTime()), times(billDao.getSocietyBillGeneratedPeriodListFromYear(society.getSocietyId(), fyStart, fyEnd, 1)));
		assertEquals(Arrays.asList(date(2018, 4, 1).getTime()), times(billDao.getSocietyBillGeneratedPeriodListFromYear(society.getSocietyId(), fyStart, fyEnd, 2)));
		assertTrue(billDao.getSocietyBillGeneratedPeriodListFromYear(society.getSocietyId(), CommonUtilImpl.returnFiscalStartDate(2019),
				CommonUtilImpl.returnFiscalEndDate(2019), 1).isEmpty());

		// latest and previous bills per property and bill type
		assertEquals(may, billDao.getLatestSocietyBillGenerationPropertyInfoBO(society.getSocietyId(), 1));
		// `p1` has a May type-1 bill and an April type-2 bill, so the latest depends on the bill
		// type. `p3` has no type-2 bill, so that lookup returns null.
		assertEquals(mayP1, billDao.getLatestPropertyBillBO(p1.getSocietyPropertyId(), 1));
		assertEquals(supplementaryP1, billDao.getLatestPropertyBillBO(p1.getSocietyPropertyId(), 2));
		assertNull(billDao.getLatestPropertyBillBO(p3.getSocietyPropertyId(), 2));
		// The previous bill of May for `p1` is its April bill. April has nothing before it, so the
		// result is null rather than an error.
		assertEquals(aprilP1.getPropertybillId(), billDao.getPreviousPropertyBillId(mayP1, society.getSocietyId()));
		assertNull(billDao.getPreviousPropertyBillId(aprilP1, society.getSocietyId()));

		// `getLatestPropertyBillDetails` takes ledger sub-type ids, not property ids; each
		// returned row is [bill id, ledger id].
		Long ledger1 = p1.getPropertySubAccountLedgerBO().getAccountLedgerSubTypeId();
		Long ledger2 = p2.getPropertySubAccountLedgerBO().getAccountLedgerSubTypeId();
		List<Object[]> latest = billDao.getLatestPropertyBillDetails(new HashSet<Long>(Arrays.asList(ledger1, ledger2)), 1);
		// One row per ledger holding its latest type-1 bill: May for `p1` and April for `p2`,
		// which has no May bill in this test. The expected order puts `p2`'s row first, although
		// `p1`'s ledger was created first.
		assertEquals(2, latest.size());
		assertEquals(Arrays.asList(aprilP2.getPropertybillId(), ledger2), Arrays.asList(latest.get(0)));
		assertEquals(Arrays.asList(mayP1.getPropertybillId(), ledger1), Arrays.asList(latest.get(1)));
		// An empty ledger set returns an empty list.
		assertTrue(billDao.getLatestPropertyBillDetails(Collections.<Long> emptySet(), 1).isEmpty());
	}

	@Test
	public void deletingTheLastPeriodAndPaymentsAgainstIt() {
		// The April period stays in place; only May is removed later, so April must become the
		// latest again.
		PropertyBillInfoBO april = info(society, date(2018, 4, 1), 1);
		PropertyBillInfoBO may = info(society, date(2018, 5, 1), 1);
		bill(april, p1, 1L);
		PropertyBillBO mayP1 = bill(may, p1, 2L);
		PropertyBillBO mayP2 = bill(may, p2, 3L);
		// One detail line of 100.0 on `mayP1`; the loop further down must delete it before its
		// bill.
		PropertyBillDetailBO detail = new PropertyBillDetailBO();
		detail.setPropertyBillBO(mayP1);
		detail.setBillTemplateFieldValue(100.0);
		billDao.savePropertyBillDetailBO(detail);
		assertEquals(Arrays.asList(detail), billDao.getPropertyBillDetailBOByPropertyBillId(mayP1.getPropertybillId()));

		// payments counted through either bill link, per bill type and period
		assertEquals(Long.valueOf(0), billDao.getCountOfPropertyBillPaymentBO(society.getSocietyId(), date(2018, 5, 1), 1));
		// Two payment lines under one payment, on `mayP1` and `mayP2`, still give a count of 1, so
		// the count is of payments, not of lines. The same payment counts 0 for another period,
		// for another society, or for a null period.
		SocietyPropertyPaymentBO payment = new SocietyPropertyPaymentBO();
		payment.setSocietyBO(society);
		billDao.saveProperyPaymentBO(payment);
		PropertyPaymentDetailsBO line = paymentLine(payment, mayP1, null);
		PropertyPaymentDetailsBO otherLine = paymentLine(payment, mayP2, null);
		assertEquals(Long.valueOf(1), billDao.getCountOfPropertyBillPaymentBO(society.getSocietyId(), date(2018, 5, 1), 1));
		assertEquals(Long.valueOf(0), billDao.getCountOfPropertyBillPaymentBO(society.getSocietyId(), date(2018, 4, 1), 1));
		assertEquals(Long.valueOf(0), billDao.getCountOfPropertyBillPaymentBO(otherSociety.getSocietyId(), date(2018, 5, 1), 1));
		assertEquals(Long.valueOf(0), billDao.getCountOfPropertyBillPaymentBO(society.getSocietyId(), null, 1));
		// This bill of type 2 is linked through the supplementary link alone. The type-2 count for
		// May then becomes 1, so either link makes a payment count for the bill type of that bill.
		PropertyBillBO supplementary = bill(info(society, date(2018, 5, 1), 2), p1, 1L);
		PropertyPaymentDetailsBO supplementaryLine = paymentLine(payment, null, supplementary);
		assertEquals(Long.valueOf(1), billDao.getCountOfPropertyBillPaymentBO(society.getSocietyId(), date(2018, 5, 1), 2));

		// a payment line deleted through a copy holding only its id
		PropertyPaymentDetailsBO copy = new PropertyPaymentDetailsBO();
		// The copy carries only the id. `flushAndClear` forces the delete to reach the database,
		// and the following `get` must then return null.
		copy.setPropertyPaymentDetailsId(line.getPropertyPaymentDetailsId());
		billDao.deleteProperyPaymentDetailsBO(copy);
		flushAndClear();
		assertNull(session().get(PropertyPaymentDetailsBO.class, line.getPropertyPaymentDetailsId()));
		billDao.deleteProperyPaymentDetailsBO(otherLine);
		billDao.deleteProperyPaymentDetailsBO(supplementaryLine);
		// With all three lines gone, the May count is back to 0.
		assertEquals(Long.valueOf(0), billDao.getCountOfPropertyBillPaymentBO(society.getSocietyId(), date(2018, 5, 1), 1));

		// Each detail refers to its bill and each bill to its info, so details are removed first,
		// then bills, then the info.
		for (PropertyBillBO bill : billDao.getPropertyBillBOForPeriod(society.getSocietyId(), date(2018, 5, 1), 1)) {
			for (PropertyBillDetailBO billDetail : billDao.getPropertyBillDetailBOByPropertyBillId(bill.getPropertybillId())) {
				billDao.deletePropertyBillDetailBO(billDetail);
			}
			billDao.deleteProperyBillBO(bill);
		}
		for (PropertyBillInfoBO info : billDao.getPropertyBillInfoBOForPeriod(society.getSocietyId(), date(2018, 5, 1), 1)) {
			billDao.deletePropertyBillInfoBO(info);
		}
		// After May is removed, April is again the latest type-1 info.
		PropertyBillInfoBO last = billDao.getLatestSocietyBillGenerationPropertyInfoBO(society.getSocietyId(), 1);
		assertEquals(april.getPropertyBillInfoId(), last.getPropertyBillInfoId());
		// Sets the society's generation details back to April, with a generation date of April 5.
		// The type-2 call with May dates follows, yet the reload below still shows April 1 and
		// April 5. So a type-2 call does not overwrite these two society fields.
		billDao.setBillGenerationDetailsForSociety(society.getSocietyId(), 1, last.getBillFromPeriod(), last.getBillToPeriod(), date(2018, 4, 5));
		billDao.setBillGenerationDetailsForSociety(society.getSocietyId(), 2, date(2018, 5, 1), date(2018, 5, 31), date(2018, 5, 5));
		// Clears the session so the `SocietyBO` reload reads the stored columns rather than the
		// instance held since `setUp`.
		flushAndClear();
		assertTrue(billDao.getPropertyBillBOForPeriod(society.getSocietyId(), date(2018, 5, 1), 1).isEmpty());
		assertEquals(1, billDao.getPropertyBillBOForPeriod(society.getSocietyId(), date(2018, 4, 1), 1).size());
		SocietyBO saved = (SocietyBO) session().get(SocietyBO.class, society.getSocietyId());
		assertEquals(date(2018, 4, 1).getTime(), saved.getLastBillGenerationforPeriod().getTime());
		assertEquals(date(2018, 4, 5).getTime(), saved.getLastBillGenerationDate().getTime());
	}

	@Test
	public void templatesAndTheirFieldsFilterByTypeStatusAndRule() {
		// Type filter [1] with status ACTIVE yields only `maintenance`. A null status list drops
		// the status filter and also returns `deleted`. An empty type list returns nothing.
		BillTemplateBO maintenance = template(society, 1, BillTemplateStatus.ACTIVE, "Maintenance");
		BillTemplateBO deleted = template(society, 1, BillTemplateStatus.DELETED, "Old");
		template(society, 2, BillTemplateStatus.ACTIVE, "Supplementary");
		template(otherSociety, 1, BillTemplateStatus.ACTIVE, "Other");
		assertEquals(Arrays.asList(maintenance), billDao.getSocietyBillTemplateBOList(society.getSocietyId(), Arrays.asList(1), Arrays.asList(BillTemplateStatus.ACTIVE)));
		assertEquals(Arrays.asList(maintenance, deleted), billDao.getSocietyBillTemplateBOList(society.getSocietyId(), Arrays.asList(1), null));
		assertTrue(billDao.getSocietyBillTemplateBOList(society.getSocietyId(), Collections.<Integer> emptyList(), null).isEmpty());

		// an update from a detached copy keeps the insert-only society
		BillTemplateBO copy = new BillTemplateBO();
		// The copy has no society set; only its id, name, type and status are filled.
		copy.setBillTemplateId(maintenance.getBillTemplateId());
		copy.setTemplateName("Renamed");
		copy.setBillType(1);
		copy.setTemplateStatus(BillTemplateStatus.ACTIVE);
		billDao.saveSocietyBillTemplate(copy);
		flushAndClear();
		// Reloaded after the clear, so the name comes from the database; its society is still
		// `society`.
		BillTemplateBO renamed = (BillTemplateBO) session().get(BillTemplateBO.class, maintenance.getBillTemplateId());
		assertEquals("Renamed", renamed.getTemplateName());
		assertEquals(society.getSocietyId(), renamed.getSocietyBO().getSocietyId());

		// static template fields carry no society of their own
		SocietyTemplateFieldBO water = field(null, renamed, 1, BillTemplateFieldStatus.ACTIVE, TemplateFieldRepetationRule.REPEAT_FOR_ALL_MONTHS, null, null);
		field(null, renamed, 1, BillTemplateFieldStatus.DELETED, TemplateFieldRepetationRule.REPEAT_FOR_ALL_MONTHS, null, null);
		// Dynamic fields belong to the society directly and have no template; their year text and
		// month row decide which period they fall in.
		SocietyTemplateFieldBO yearly = field(society, null, 1, BillTemplateFieldStatus.ACTIVE, TemplateFieldRepetationRule.REPEAT_FOR_ALL_YEAR_THIS_MONTH, null, "Apr");
		SocietyTemplateFieldBO once2018 = field(society, null, 1, BillTemplateFieldStatus.ACTIVE, TemplateFieldRepetationRule.ONCE_FOR_THIS_MONTH_AND_YEAR, "2018", "Apr");
		SocietyTemplateFieldBO once2019 = field(society, null, 1, BillTemplateFieldStatus.ACTIVE, TemplateFieldRepetationRule.ONCE_FOR_THIS_MONTH_AND_YEAR, "2019", "Apr");
		field(society, null, 1, BillTemplateFieldStatus.ACTIVE, TemplateFieldRepetationRule.REPEAT_FOR_ALL_YEAR_THIS_MONTH, null, "May");
		field(society, null, 1, BillTemplateFieldStatus.DELETED, TemplateFieldRepetationRule.REPEAT_FOR_ALL_YEAR_THIS_MONTH, null, "Apr");
		field(society, null, 2, BillTemplateFieldStatus.ACTIVE, TemplateFieldRepetationRule.REPEAT_FOR_ALL_YEAR_THIS_MONTH, null, "Apr");
		field(otherSociety, null, 1, BillTemplateFieldStatus.ACTIVE, TemplateFieldRepetationRule.REPEAT_FOR_ALL_YEAR_THIS_MONTH, null, "Apr");

		List<Integer> allMonths = Arrays.asList(TemplateFieldRepetationRule.REPEAT_FOR_ALL_MONTHS);
		// By template id, active and repeat-for-all-months, only `water` comes back.
		assertEquals(Arrays.asList(water), billDao.getSocietyBillTemplateFieldBOListByTemplateId(renamed.getBillTemplateId(), ACTIVE, allMonths));
		List<Integer> dynamicRules = Arrays.asList(TemplateFieldRepetationRule.REPEAT_FOR_ALL_YEAR_THIS_MONTH, TemplateFieldRepetationRule.ONCE_FOR_THIS_MONTH_AND_YEAR);
		List<SocietyTemplateFieldBO> dynamic = billDao.getSocietyBillTemplateFieldBOListBySocietyId(society.getSocietyId(), ACTIVE, dynamicRules);
		// Five active dynamic fields of `society`: `yearly`, `once2018`, `once2019`, the May
		// field, and the bill-type-2 April field. The deleted one and the other society's one are
		// left out. Bill type is not a filter here, and the count method agrees.
		assertEquals(5, dynamic.size());
		assertEquals(Long.valueOf(5), billDao.getCountOfSocietyBillTemplateFieldBOListBySocietyId(society.getSocietyId(), ACTIVE, dynamicRules));
		// `water` has no society of its own, yet a search by society id finds it through its
		// template's society.
		assertEquals(Arrays.asList(water), billDao.getSocietyBillTemplateFieldBOListBySocietyId(society.getSocietyId(), ACTIVE, allMonths));
		// An empty status list counts 0.
		assertEquals(Long.valueOf(0), billDao.getCountOfSocietyBillTemplateFieldBOListBySocietyId(society.getSocietyId(), Collections.<Integer> emptyList(), null));

		// April 2018, type 1: `yearly` matches any year in April and `once2018` matches the year
		// 2018. `once2019`, the May field and the type-2 field drop out.
		assertEquals(Arrays.asList(yearly, once2018), billDao.getDynamicSocietyBillTemplateFieldBOForPeriod(society.getSocietyId(), date(2018, 4, 1),
				date(2018, 4, 1), ACTIVE, dynamicRules, Arrays.asList(1)));
		// April 10, 2019 swaps `once2018` for `once2019`, so the day within the month does not
		// matter. June matches nothing, even with a null type list.
		assertEquals(Arrays.asList(yearly, once2019), billDao.getDynamicSocietyBillTemplateFieldBOForPeriod(society.getSocietyId(), date(2019, 4, 10),
				date(2019, 4, 10), ACTIVE, dynamicRules, Arrays.asList(1)));
		assertTrue(billDao.getDynamicSocietyBillTemplateFieldBOForPeriod(society.getSocietyId(), date(2018, 6, 1), date(2018, 6, 1), ACTIVE, dynamicRules, null).isEmpty());

		// `yearly` maps to ["Apr"]. `water` has no month row, so it gets no key and `get` returns
		// null.
		Map<Long, List<String>> months = billDao.getSocietyBillTemplateFieldMonthDetailsMappingList(Arrays.asList(yearly.getSocietyTemplateFiledId(), water.getSocietyTemplateFiledId()));
		assertEquals(Arrays.asList("Apr"), months.get(yearly.getSocietyTemplateFiledId()));
		assertNull(months.get(water.getSocietyTemplateFiledId()));
		// Adds "May" and then deletes only "Apr". An empty month list deletes nothing, so ["May"]
		// remains until the call without a list clears every row.
		monthRow(yearly, "May");
		billDao.deleteSocietyBillTemplateFieldMonthDetailsMappingBO(yearly.getSocietyTemplateFiledId(), Arrays.asList("Apr"));
		billDao.deleteSocietyBillTemplateFieldMonthDetailsMappingBO(yearly.getSocietyTemplateFiledId(), Collections.<String> emptyList());
		assertEquals(Arrays.asList("May"), billDao.getSocietyBillTemplateFieldMonthDetailsMappingList(yearly.getSocietyTemplateFiledId()));
		billDao.deleteSocietyBillTemplateFieldMonthDetailsMappingBO(yearly.getSocietyTemplateFiledId());
		assertTrue(billDao.getSocietyBillTemplateFieldMonthDetailsMappingList(yearly.getSocietyTemplateFiledId()).isEmpty());
	}

	@Test
	public void dynamicFieldMappingsByTagElementAndBuilding() {
		// The tag type is set after the save. The field is already persistent in the current
		// session, so the change is written at the next flush.
		SocietyTemplateFieldBO onFlats = field(society, null, 1, BillTemplateFieldStatus.ACTIVE, TemplateFieldRepetationRule.ONCE_FOR_THIS_MONTH_AND_YEAR, "2018", "Apr");
		onFlats.setPropertyTagTypeId(BillPropertyTagType.TAG_ON_MULTIPLE_FLATS);
		SocietyTemplateFieldBO onStructures = field(society, null, 1, BillTemplateFieldStatus.ACTIVE, TemplateFieldRepetationRule.ONCE_FOR_THIS_MONTH_AND_YEAR, "2018", "Apr");
		onStructures.setPropertyTagTypeId(BillPropertyTagType.TAG_ON_STRUCTURE);
		Integer property = SocietyBillTemplateFieldMappingType.PROPERTY_TYPE;
		Integer structure = SocietyBillTemplateFieldMappingType.STRUCTURE_TYPE;
		// `onFlats` maps to `p1` and `p3` as properties. `onStructures` maps to structure elements
		// 7 and 8, and also to `p1` as a property.
		SocietyTemplateFieldMappingBO flat1 = mapping(onFlats, property, p1.getSocietyPropertyId());
		SocietyTemplateFieldMappingBO flat3 = mapping(onFlats, property, p3.getSocietyPropertyId());
		SocietyTemplateFieldMappingBO structure7 = mapping(onStructures, structure, 7L);
		mapping(onStructures, structure, 8L);
		mapping(onStructures, property, p1.getSocietyPropertyId());

		// Keys are the element ids of the field's property mappings: `p1` and `p3`. Each key maps
		// to the fields tagged on that element.
		Map<Long, List<SocietyTemplateFieldBO>> byProperty = billDao.getMapOfDynamicFieldElementIdWithSocietyTemplateFieldBO(Arrays.asList(onFlats));
		assertEquals(new HashSet<Long>(Arrays.asList(p1.getSocietyPropertyId(), p3.getSocietyPropertyId())), byProperty.keySet());
		assertEquals(Arrays.asList(onFlats), byProperty.get(p1.getSocietyPropertyId()));
		// a structure field keeps only its structure mappings
		assertEquals(new HashSet<Long>(Arrays.asList(7L, 8L)), billDao.getMapOfDynamicFieldElementIdWithSocietyTemplateFieldBO(Arrays.asList(onStructures)).keySet());
		// Field id, then element id, then the mapping. `onStructures` holds only its two structure
		// mappings, so its inner map has size 2 and skips `p1`.
		Map<Long, Map<Long, SocietyTemplateFieldMappingBO>> mappingMap = billDao.getDynamicFieldMappingMapForTagWithTemplateId(Arrays.asList(onStructures, onFlats));
		assertEquals(structure7, mappingMap.get(onStructures.getSocietyTemplateFiledId()).get(7L));
		assertEquals(flat3, mappingMap.get(onFlats.getSocietyTemplateFiledId()).get(p3.getSocietyPropertyId()));
		assertEquals(2, mappingMap.get(onStructures.getSocietyTemplateFiledId()).size());

		// Element 9 has no mapping, so only `structure7` is returned for the list [7, 9].
		assertEquals(Arrays.asList(7L, 8L), billDao.getSocietyBillTemplateFieldMappingElementId(onStructures.getSocietyTemplateFiledId(), structure));
		assertEquals(Arrays.asList(structure7), billDao.getSocietyBillTemplateFieldMappingBOListFromBuildingStructureTypeIdList(onStructures.getSocietyTemplateFiledId(), Arrays.asList(7L, 9L)));
		// Each property sits on a building of its own, so asking for `p1`'s building returns only
		// the `flat1` mapping.
		Long building1 = p1.getSocietyBuildingLevelBO().getSocietyBuildingBO().getSocietyBuildingId();
		assertEquals(Arrays.asList(flat1), billDao.getSocietyBillTemplateFieldMappingBOListFromBuildingId(onFlats.getSocietyTemplateFiledId(), Arrays.asList(building1)));
		// `p1` as a property element has two mappings, one from each field.
		assertEquals(2, billDao.getSocietyBillTemplateFieldMappingBOListFromElementId(property, p1.getSocietyPropertyId()).size());

		// amounts: one for every mapping of a field, then one mapping alone, persisted
		billDao.updateAllBillTemplateFieldMappingValue(onFlats.getSocietyTemplateFiledId(), 50.0);
		// The single update overrides the bulk value for `flat3` only. After `flushAndClear`,
		// `flat1` reads 50.0 and `flat3` reads 70.0 from the database.
		billDao.updateBillTemplateFieldMappingValue(flat3.getSocietyTemplateFieldMappingId(), 70.0);
		flushAndClear();
		assertEquals(Double.valueOf(50.0), ((SocietyTemplateFieldMappingBO) session().get(SocietyTemplateFieldMappingBO.class, flat1.getSocietyTemplateFieldMappingId())).getAmount());
		assertEquals(Double.valueOf(70.0), ((SocietyTemplateFieldMappingBO) session().get(SocietyTemplateFieldMappingBO.class, flat3.getSocietyTemplateFieldMappingId())).getAmount());

		Long structuresId = onStructures.getSocietyTemplateFiledId();
		// Deletes element 7 of the structure type. The empty list deletes nothing, and the
		// property mapping of `p1` survives because its mapping type differs.
		billDao.deleteSocietyBillTemplateFieldMappingElementId(structuresId, Arrays.asList(7L), structure);
		billDao.deleteSocietyBillTemplateFieldMappingElementId(structuresId, Collections.<Long> emptyList(), structure);
		assertEquals(Arrays.asList(8L), billDao.getSocietyBillTemplateFieldMappingElementId(structuresId, structure));
		assertEquals(Arrays.asList(p1.getSocietyPropertyId()), billDao.getSocietyBillTemplateFieldMappingElementId(structuresId, property));
		// The field's mappings and month rows are deleted before the field itself, which is
		// removed through a copy that holds only the id.
		billDao.deleteSocietyBillTemplateFieldMappingElementId(structuresId);
		billDao.deleteSocietyBillTemplateFieldMonthDetailsMappingBO(structuresId);
		SocietyTemplateFieldBO fieldCopy = new SocietyTemplateFieldBO();
		fieldCopy.setSocietyTemplateFiledId(structuresId);
		billDao.deleteSocietyBillTemplateFieldBO(fieldCopy);
		flushAndClear();
		// After the flush, no mapping remains, and looking the field up by id returns null.
		assertTrue(billDao.getSocietyBillTemplateFieldMappingElementId(structuresId, property).isEmpty());
		assertNull(billDao.getSocietyBillTemplateFieldBO(structuresId));
	}

	@Test
	public void policiesAndPropertiesOfTemplates() {
		// The two policy masters use fixed ids, and the car master gets a generated id with the
		// vehicle flag set.
		PolicyMasterBO generationDate = policyMaster(BillPolicyType.BILL_GENERATION_DATE_ID, false);
		PolicyMasterBO dueDate = policyMaster(BillPolicyType.BILL_DUE_DATE_ID, false);
		PolicyMasterBO car = policyMaster(null, true);
		// `society` has owner 5 and tenant 6 for the generation date and owner 200 for the car.
		// `otherSociety` has owner 31.
		policy(society, generationDate, BillPolicyType.POLICY_FOR_MEMBER_OWNER, "5");
		policy(society, generationDate, BillPolicyType.POLICY_FOR_MEMBER_TENANT, "6");
		policy(otherSociety, generationDate, BillPolicyType.POLICY_FOR_MEMBER_OWNER, "31");
		SocietyPolicyBO carOwner = policy(society, car, BillPolicyType.POLICY_FOR_MEMBER_OWNER, "200");

		// Member type [owner] leaves tenant out. The due-date master has no policy, yet still gets
		// a key with an empty inner map.
		Map<Long, Map<Integer, SocietyPolicyBO>> policyMap = billDao.getSocietyPolicyBOMap(society.getSocietyId(),
				Arrays.asList(BillPolicyType.BILL_GENERATION_DATE_ID, dueDate.getPolicyMasterId()), Arrays.asList(BillPolicyType.POLICY_FOR_MEMBER_OWNER));
		assertEquals("5", policyMap.get(BillPolicyType.BILL_GENERATION_DATE_ID).get(BillPolicyType.POLICY_FOR_MEMBER_OWNER).getPolicyValue());
		assertNull(policyMap.get(BillPolicyType.BILL_GENERATION_DATE_ID).get(BillPolicyType.POLICY_FOR_MEMBER_TENANT));
		assertTrue(policyMap.get(dueDate.getPolicyMasterId()).isEmpty());
		// Three in total: the owner and tenant generation-date policies plus the car policy; the
		// other society's policy is not counted.
		assertEquals(3, billDao.getAllSocietyBillPolicyBOList(society.getSocietyId()).size());
		assertEquals(Arrays.asList(carOwner), billDao.getSocietyBillVehicalPolicyBO(society.getSocietyId()));

		// On May 5, the society whose generation day is 5 is listed, while the one with 31 is not.
		List<Long> ids = billDao.getSocietyIdListForTodayBillGenerationPeriod(new GregorianCalendar(2018, Calendar.MAY, 5));
		assertTrue(ids.contains(society.getSocietyId()) && !ids.contains(otherSociety.getSocietyId()));
		// day 31 comes on the last day of a shorter month, not before
		assertTrue(billDao.getSocietyIdListForTodayBillGenerationPeriod(new GregorianCalendar(2018, Calendar.APRIL, 30)).contains(otherSociety.getSocietyId()));
		// May has 31 days, so May 30 does not yet trigger day 31.
		assertTrue(!billDao.getSocietyIdListForTodayBillGenerationPeriod(new GregorianCalendar(2018, Calendar.MAY, 30)).contains(otherSociety.getSocietyId()));

		BillTemplateBO maintenance = template(society, 1, BillTemplateStatus.ACTIVE, "Maintenance");
		BillTemplateBO supplementary = template(society, 2, BillTemplateStatus.ACTIVE, "Supplementary");
		// `maintenance` is set on `p1` and `p3`, and `supplementary` on `p2`. After the flush,
		// status filter [1] keeps `p1` only, since `p3` has status 2; a null status list keeps
		// both.
		billDao.setBillTemplateToPropertyIdList(maintenance.getBillTemplateId(), Arrays.asList(p1.getSocietyPropertyId(), p3.getSocietyPropertyId()));
		billDao.setSupplimentaryBillTemplateToPropertyIdList(supplementary.getBillTemplateId(), Arrays.asList(p2.getSocietyPropertyId()));
		flushAndClear();
		Long template = maintenance.getBillTemplateId();
		assertEquals(Arrays.asList(p1.getSocietyPropertyId()), propertyIds(billDao.getSocietyPropertyBOListForBillTemplate(template, 1, Arrays.asList(1))));
		assertEquals(Arrays.asList(p1.getSocietyPropertyId(), p3.getSocietyPropertyId()), propertyIds(billDao.getSocietyPropertyBOListForBillTemplate(template, 1, null)));
		// Asking for bill type 2 on the type-1 template returns nothing.
		assertTrue(billDao.getSocietyPropertyBOListForBillTemplate(template, 2, null).isEmpty());
		assertEquals(Arrays.asList(p2.getSocietyPropertyId()), propertyIds(billDao.getSocietyPropertyBOListForBillTemplate(supplementary.getBillTemplateId(), 2, null)));

		// the last payment time only moves forward
		billDao.updateTotalDueAmountAndLastPaymentDateforPropertyBO(p1.getSocietyPropertyId(), date(2018, 5, 10));
		// May 2 is earlier than the stored May 10, so the reload still shows May 10.
		billDao.updateTotalDueAmountAndLastPaymentDateforPropertyBO(p1.getSocietyPropertyId(), date(2018, 5, 2));
		flushAndClear();
		SocietyPropertyBO paid = (SocietyPropertyBO) session().get(SocietyPropertyBO.class, p1.getSocietyPropertyId());
		assertEquals(date(2018, 5, 10).getTime(), paid.getProperyLastBillPaymentTime().getTime());
	}

	// The session bound to the test's transaction, shared with the DAO.
	private Session session() {
		return sessionFactory.getCurrentSession();
	}

	// Returns the same object, now persistent and carrying its generated id, so calls can be
	// nested as in `property`.
	private <T> T save(T bo) {
		session().save(bo);
		return bo;
	}

	// Flush writes pending changes; clear detaches every loaded object, so the next `get` hits the
	// database. Objects kept in fields are detached afterwards.
	private void flushAndClear() {
		session().flush();
		session().clear();
	}

	// Takes a 1-based month and converts it to `Calendar`'s 0-based one; for example, `date(2018,
	// 4, 1)` uses index 3, which is April 1 at local midnight.
	private static Date date(int year, int month, int day) {
		return new GregorianCalendar(year, month - 1, day).getTime();
	}

	// Null sort name and order leave the ordering to the DAO's default.
	private static GridJSON grid(int page, int rows, String sortName, String sortOrder) {
		GridJSON grid = new GridJSON();
		grid.setPageNumber(page);
		grid.setRowNumbers(rows);
		grid.setSortName(sortName);
		grid.setSortOrder(sortOrder);
		return grid;
	}

	// Every society gets the same name, so the two are told apart only by their generated ids.
	private SocietyBO society() {
		SocietyBO society = new SocietyBO();
		society.setSocietyName("Society");
		return save(society);
	}

	/** A property on its own building, with its member ledger. */
	private SocietyPropertyBO property(SocietyBO society, String block, int status) {
		// Building, level and ledger are saved before the property so that it refers to persisted
		// rows. The ledger title repeats the block text, and the ledger id is what
		// `getLatestPropertyBillDetails` keys on.
		SocietyBuildingBO building = new SocietyBuildingBO();
		building.setSocietyBO(society);
		SocietyBuildingLevelBO level = new SocietyBuildingLevelBO();
		level.setSocietyBuildingBO(save(building));
		AccountLedgerSubTypeBO ledger = new AccountLedgerSubTypeBO();
		ledger.setSocietyBO(society);
		ledger.setLedgerTypeTitle(block);
		SocietyPropertyBO property = new SocietyPropertyBO();
		property.setSocietyBuildingLevelBO(save(level));
		property.setPropertySubAccountLedgerBO(save(ledger));
		property.setBlockNumber(block);
		property.setPropertyStatus(status);
		return save(property);
	}

	// From and to periods are both set to `from`, so each info covers a single date.
	private PropertyBillInfoBO info(SocietyBO society, Date from, int billType) {
		PropertyBillInfoBO info = new PropertyBillInfoBO();
		info.setSocietyBO(society);
		info.setBillFromPeriod(from);
		info.setBillToPeriod(from);
		info.setBillType(billType);
		billDao.savePropertyBillInfoBO(info);
		return info;
	}

	// Every bill gets version id 1; only the sequence number tells bills of one info apart.
	private PropertyBillBO bill(PropertyBillInfoBO info, SocietyPropertyBO property, Long sequence) {
		PropertyBillBO bill = new PropertyBillBO();
		bill.setPropertyBillInfoBO(info);
		bill.setPropertyBO(property);
		bill.setSequenceNumber(sequence);
		bill.setBillVersionId(1);
		billDao.saveProperyBillBO(bill);
		return bill;
	}

	// Either bill link may be null; the tests fill exactly one per line.
	private PropertyPaymentDetailsBO paymentLine(SocietyPropertyPaymentBO payment, PropertyBillBO bill, PropertyBillBO supplementaryBill) {
		PropertyPaymentDetailsBO line = new PropertyPaymentDetailsBO();
		line.setSocietyPropertyPaymentBO(payment);
		line.setPropertyBillBO(bill);
		line.setPropertySupplementaryBillBO(supplementaryBill);
		billDao.saveProperyPaymentDetailsBO(line);
		return line;
	}

	// Saved through the same DAO method that the template test later uses for an update from a
	// copy.
	private BillTemplateBO template(SocietyBO society, int billType, Integer status, String name) {
		BillTemplateBO template = new BillTemplateBO();
		template.setSocietyBO(society);
		template.setBillType(billType);
		template.setTemplateStatus(status);
		template.setTemplateName(name);
		billDao.saveSocietyBillTemplate(template);
		return template;
	}

	/** A template field; with a month text also its month row. */
	private SocietyTemplateFieldBO field(SocietyBO society, BillTemplateBO template, int billType, Integer status, Integer rule, String year, String month) {
		// The field is saved before its month row so that the row can refer to it.
		SocietyTemplateFieldBO field = new SocietyTemplateFieldBO();
		field.setSocietyBO(society);
		field.setBillTemplateBO(template);
		field.setBillType(billType);
		field.setTemplateFieldStatus(status);
		field.setRepetationRuleID(rule);
		field.setYearDetail(year);
		billDao.saveSocietyBillTemplateFieldBO(field);
		if (month != null) {
			monthRow(field, month);
		}
		return field;
	}

	private void monthRow(SocietyTemplateFieldBO field, String month) {
		TemplateFieldMonthMappingBO monthRow = new TemplateFieldMonthMappingBO();
		monthRow.setSocietyTemplateFieldBo(field);
		monthRow.setMonthDetails(month);
		billDao.saveSocietyBillTemplateFieldMonthDetailsMappingBO(monthRow);
	}

	// The amount is left unset here; the mapping test sets it later through the update methods.
	private SocietyTemplateFieldMappingBO mapping(SocietyTemplateFieldBO field, Integer mappingType, Long elementId) {
		SocietyTemplateFieldMappingBO mapping = new SocietyTemplateFieldMappingBO();
		mapping.setSocietyTemplateFieldBo(field);
		mapping.setFieldMappingTypeId(mappingType);
		mapping.setElementId(elementId);
		billDao.saveSocietyBillTemplateFieldMappingBO(mapping);
		return mapping;
	}

	/** The policy master of the id (written with that id when missing), or a new vehicle master. */
	private PolicyMasterBO policyMaster(Long id, boolean vehicle) {
		// The fixed ids cannot be generated, so a missing row is inserted with plain SQL and then
		// loaded through the session. On this path the `vehicle` argument is not used.
		if (id != null && session().get(PolicyMasterBO.class, id) == null) {
			session().createSQLQuery("insert into POLICY_MASTER_TBL (POLICY_ID, POLICY_NAME) values (:id, 'Policy')").setParameter("id", id).executeUpdate();
		}
		if (id != null) {
			return (PolicyMasterBO) session().get(PolicyMasterBO.class, id);
		}
		PolicyMasterBO master = new PolicyMasterBO();
		master.setPolicyName("Car");
		master.setIsRelatedToVehical(vehicle);
		return save(master);
	}

	// The member type and the text value are stored as given; the date tests read values such as
	// "5" and "31" as days of the month.
	private SocietyPolicyBO policy(SocietyBO society, PolicyMasterBO master, Integer memberType, String value) {
		SocietyPolicyBO policy = new SocietyPolicyBO();
		policy.setSocietyBO(society);
		policy.setPolicyMasterBO(master);
		policy.setValueForMemberType(memberType);
		policy.setPolicyValue(value);
		billDao.saveSocietyBillPolicyBO(policy);
		return policy;
	}

	// Turns bills into their sequence numbers so that list equality compares values, e.g. [3, 2].
	private static List<Long> sequences(List<PropertyBillBO> bills) {
		Long[] sequences = new Long[bills.size()];
		for (int i = 0; i < sequences.length; i++) {
			sequences[i] = bills.get(i).getSequenceNumber();
		}
		return Arrays.asList(sequences);
	}

	// Compares dates as millisecond values.
	private static List<Long> times(List<Date> dates) {
		Long[] times = new Long[dates.size()];
		for (int i = 0; i < times.length; i++) {
			times[i] = dates.get(i).getTime();
		}
		return Arrays.asList(times);
	}

	// Lists property ids in the DAO's returned order, so the assertions also check that order.
	private static List<Long> propertyIds(List<SocietyPropertyBO> properties) {
		Long[] ids = new Long[properties.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = properties.get(i).getSocietyPropertyId();
		}
		return Arrays.asList(ids);
	}
}
