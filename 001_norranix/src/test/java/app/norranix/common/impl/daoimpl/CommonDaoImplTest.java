/*
 * Tests CommonDaoAPI against the test database. Each test runs in a transaction that the Spring
 * test support rolls back; only the concurrency test opts out and commits through a
 * TransactionTemplate. Rows are saved through the current Hibernate session and read back through
 * the DAO. flushAndClear writes pending changes and empties the session, so the next read comes
 * from SQL and not from the session's cache. Names carry a per-instance tag and societies a fresh
 * number, so rows left by other runs, or by the committed concurrency test, do not match these
 * queries.
 */
package app.norranix.common.impl.daoimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.norranix.common.api.dao.CommonDaoAPI;
import app.norranix.common.bo.Attachment;
import app.norranix.common.bo.CityBO;
import app.norranix.common.bo.CountryBO;
import app.norranix.common.bo.FoodDietOptionBO;
import app.norranix.common.bo.FoodTypeBO;
import app.norranix.common.bo.PaymentModeBO;
import app.norranix.common.bo.PolicyMasterBO;
import app.norranix.common.bo.SequenceConstant;
import app.norranix.common.bo.SocietyModuleSequenceBO;
import app.norranix.common.bo.StateBO;
import app.norranix.common.controller.AbstractControllerTest;
import app.norranix.society.bo.SocietyBO;
import app.norranix.user.bo.UserBO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionTemplate;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = { "classpath:persistence-context.xml", "classpath:dao-context.xml" })
@Transactional
public class CommonDaoImplTest {

	private static final Integer BILL = SequenceConstant.BILL_NUMBER_MODULE;
	private static final Integer RECEIPT = SequenceConstant.BILL_PAYMENT_MODULE;

	@Autowired
	private CommonDaoAPI commonDaoAPI;

	@Autowired
	private SessionFactory sessionFactory;

	@Autowired
	private PlatformTransactionManager transactionManager;

	/** Makes names and society ids of this run unique in the database. */
	private final String tag = AbstractControllerTest.unique("t");
	private final Long societyId = AbstractControllerTest.uniqueNumber();

	@Test
	public void sequencesArePerSocietyModuleAndFiscalYear() {
		// A reservation returns the first number of the block it reserves and moves the stored
		// counter forward by the count: 1 gives 1, then 5 gives 2 (numbers 2 to 6), then 1 gives
		// 7. After this the counter for this society, bill module and year 2024 stands at 7.
		assertEquals(Long.valueOf(1), commonDaoAPI.getAndReserveNextSequence(societyId, BILL, 1L, 2024));
		assertEquals(Long.valueOf(2), commonDaoAPI.getAndReserveNextSequence(societyId, BILL, 5L, 2024));
		assertEquals(Long.valueOf(7), commonDaoAPI.getAndReserveNextSequence(societyId, BILL, 1L, 2024));
		// Each fiscal year, a null year, each module and each society keeps its own counter, and
		// each of them starts at 1.
		assertEquals(Long.valueOf(1), commonDaoAPI.getAndReserveNextSequence(societyId, BILL, 1L, 2025));
		assertEquals(Long.valueOf(1), commonDaoAPI.getAndReserveNextSequence(societyId, BILL, 1L, null));
		assertEquals(Long.valueOf(1), commonDaoAPI.getAndReserveNextSequence(societyId, RECEIPT, 1L, 2024));
		assertEquals(Long.valueOf(1), commonDaoAPI.getAndReserveNextSequence(societyId + 1, BILL, 1L, 2024));
		// a row of one property is not the society's sequence
		SocietyModuleSequenceBO propertyRow = new SocietyModuleSequenceBO();
		propertyRow.setSocietyId(societyId);
		propertyRow.setModuleTypeId(BILL);
		propertyRow.setPropertyId(42L);
		propertyRow.setFiscalYear(2024);
		// A row that has a property id and a counter of 500 must be ignored by every society-level
		// call below. If it were not, the next number would be 501 and the 2024 row count would be
		// 4.
		propertyRow.setCurrentUtilizeSequenceNumber(500L);
		session().save(propertyRow);
		flushAndClear();

		commonDaoAPI.decreaseSequence(societyId, BILL, 3, 2024);
		// 7 minus 3 leaves 4, so the next reservation returns 5.
		assertEquals(Long.valueOf(5), commonDaoAPI.getAndReserveNextSequence(societyId, BILL, 1L, 2024));
		commonDaoAPI.decreaseSequence(societyId, BILL, 50, 2025);
		// 50 is more than the single number used in 2025, yet the next reservation still starts at
		// 1 and not at a negative number.
		assertEquals(Long.valueOf(1), commonDaoAPI.getAndReserveNextSequence(societyId, BILL, 1L, 2025));
		commonDaoAPI.setSequence(societyId, BILL, 100L, 2024);
		commonDaoAPI.setSequence(societyId, SequenceConstant.JOURNAL_ENTRY_VOUCHER_MODULE, 10L, 2024);
		flushAndClear();
		// setSequence overwrites an existing counter (100 gives 101 next) and creates a row where
		// there was none (the journal voucher module gives 11 next).
		assertEquals(Long.valueOf(101), commonDaoAPI.getAndReserveNextSequence(societyId, BILL, 1L, 2024));
		assertEquals(Long.valueOf(11), commonDaoAPI.getAndReserveNextSequence(societyId, SequenceConstant.JOURNAL_ENTRY_VOUCHER_MODULE, 1L, 2024));

		// Bill comes first, at 101, the number reserved just above. The receipt counter is still
		// at 1.
		List<SocietyModuleSequenceBO> current = commonDaoAPI.getCurrentSequence(societyId, Arrays.asList(BILL, RECEIPT), 2024);
		assertEquals(2, current.size());
		assertEquals(BILL, current.get(0).getModuleTypeId());
		assertEquals(Long.valueOf(101), current.get(0).getCurrentUtilizeSequenceNumber());
		assertEquals(Long.valueOf(1), current.get(1).getCurrentUtilizeSequenceNumber());
		// A null module list applies no module filter: bill, receipt and journal for 2024 give 3,
		// and the property row is not counted.
		assertEquals(3, commonDaoAPI.getCurrentSequence(societyId, null, 2024).size());
		// A null year matches only the row reserved with a null year.
		assertEquals(1, commonDaoAPI.getCurrentSequence(societyId, null, null).size());
		// An empty module list returns nothing, unlike a null list.
		assertTrue(commonDaoAPI.getCurrentSequence(societyId, new ArrayList<Integer>(), 2024).isEmpty());
	}

	// Runs outside the class's transaction, so each TransactionTemplate.execute below commits on
	// its own.
	@Test
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	public void aFirstReservationMadeAtTheSameMomentWaitsAndTakesTheNextNumber() throws Exception {
		TransactionTemplate transaction = new TransactionTemplate(transactionManager);
		// The society is committed in its own transaction first, so the transaction on the other
		// thread can see it.
		Long id = transaction.execute(status -> {
			SocietyBO societyBO = new SocietyBO();
			societyBO.setSocietyName(tag);
			societyBO.setCountryBO((CountryBO) session().load(CountryBO.class, 1L));
			societyBO.setStateBO((StateBO) session().load(StateBO.class, 21L));
			societyBO.setCityBO((CityBO) session().load(CityBO.class, 1L));
			return (Long) session().save(societyBO);
		});
		ExecutorService other = Executors.newSingleThreadExecutor();
		List<Future<Long>> second = new ArrayList<Future<Long>>();
		try {
			transaction.execute(status -> {
				// The reservation stays open until this transaction commits, and the test requires
				// that the second reservation blocks until then.
				assertEquals(Long.valueOf(1), commonDaoAPI.getAndReserveNextSequence(id, BILL, 1L, 2024));
				// The second reservation runs on another thread because, on this thread, the
				// template's default propagation would join the open transaction instead of
				// starting a new one.
				second.add(other.submit(() -> transaction.execute(inner -> commonDaoAPI.getAndReserveNextSequence(id, BILL, 1L, 2024))));
				try {
					// A timeout after one second is the passing case: it shows the second
					// reservation is still blocked. Getting a result within that second fails the
					// test.
					second.get(0).get(1, TimeUnit.SECONDS);
					fail("the second reservation did not wait for the first");
				} catch (TimeoutException waits) {
				} catch (InterruptedException | ExecutionException e) {
					// The callback cannot throw checked exceptions, so they are wrapped.
					throw new IllegalStateException(e);
				}
				return null;
			});
			// Once the first transaction has committed, the blocked reservation goes ahead and
			// gets the next number, 2.
			assertEquals(Long.valueOf(2), second.get(0).get());
		} finally {
			// Shut down in finally so the worker thread does not outlive a failing test.
			other.shutdown();
		}
	}

	@Test
	public void attachmentsFilterByPlaceStatusAndUploader() {
		UserBO anna = user("anna");
		UserBO bert = user("bert");
		// Three attachments on module 7 and one on module 8, all for this society. The expected
		// lists below follow their upload times, 1000 to 3000 ms.
		Attachment first = attachment(anna, 7L, 1, new Date(1000L));
		Attachment second = attachment(bert, 7L, 1, new Date(2000L));
		Attachment deleted = attachment(anna, 7L, 2, new Date(3000L));
		attachment(anna, 8L, 1, new Date(4000L));
		List<Integer> active = Arrays.asList(1);

		// A status list of [1] keeps the two status-1 rows and leaves out the status-2 row and the
		// module-8 row.
		assertEquals(Arrays.asList(first, second), commonDaoAPI.getAllAttachementBOList(1, societyId, 1, 7L, active));
		// A null status list applies no status filter.
		assertEquals(Arrays.asList(first, second, deleted), commonDaoAPI.getAllAttachementBOList(1, societyId, 1, 7L, null));
		// The overload with a user id keeps only that uploader's rows.
		assertEquals(Arrays.asList(first, deleted), commonDaoAPI.getAllAttachementBOList(1, societyId, 1, 7L, anna.getUserId(), Arrays.asList(1, 2)));
		assertEquals(Arrays.asList(second), commonDaoAPI.getAllAttachementBOList(1, societyId, 1, 7L, bert.getUserId(), active));
		// An empty status list matches nothing, unlike null.
		assertTrue(commonDaoAPI.getAllAttachementBOList(1, societyId, 1, 7L, new ArrayList<Integer>()).isEmpty());
		// Entity type 2 has no rows here.
		assertTrue(commonDaoAPI.getAllAttachementBOList(2, societyId, 1, 7L, active).isEmpty());

		first.setAttachementStatus(2);
		commonDaoAPI.saveAttachmentBO(first);
		flushAndClear();
		// After the clear, getAttachementBO reloads the row from the database, so status 2 shows
		// the update really reached it.
		assertEquals(Integer.valueOf(2), commonDaoAPI.getAttachementBO(first.getAttachementId()).getAttachementStatus());
		assertEquals(1, commonDaoAPI.getAllAttachementBOList(1, societyId, 1, 7L, active).size());
	}

	@Test
	public void countriesStatesAndCitiesByParentAndName() {
		CountryBO india = country("India");
		CountryBO nepal = country("Nepal");
		StateBO kerala = state(india, "Kerala");
		StateBO goa = state(india, "Goa");
		state(nepal, "Bagmati");
		city(kerala, "Kochi");
		city(kerala, "Alappuzha");
		city(goa, "Panaji");

		// Only India's states are returned, ordered by name, so Goa comes before Kerala. Nepal's
		// state is left out.
		assertEquals(Arrays.asList(tag + "Goa", tag + "Kerala"), stateNames(commonDaoAPI.getAllStateListByCountryID(india.getCountryId())));
		// "ERAL" sits in the middle of the name and is in upper case, so the name search matches
		// any part of the name regardless of case.
		assertEquals(Arrays.asList(tag + "Kerala"), stateNames(commonDaoAPI.getAllStateListByCountryIdAndStateName(india.getCountryId(), "ERAL")));
		// The full list is narrowed to this run's states, because the database also holds seeded
		// states.
		assertEquals(Arrays.asList(tag + "Bagmati", tag + "Goa", tag + "Kerala"), stateNames(mine(commonDaoAPI.getAllStateList())));
		assertEquals(Arrays.asList(tag + "Alappuzha", tag + "Kochi"), cityNames(commonDaoAPI.getAllCityListByStateID(kerala.getStateId())));
		assertEquals(Arrays.asList(tag + "Kochi"), cityNames(commonDaoAPI.getAllCityListByStateIDAndCityName(kerala.getStateId(), "koch")));
		assertTrue(commonDaoAPI.getAllCityListByStateIDAndCityName(goa.getStateId(), "koch").isEmpty());

		List<CountryBO> countries = commonDaoAPI.getAllCountryList();
		// Countries saved in other runs may sit anywhere in the list, so only the relative order
		// of these two is checked.
		assertTrue(countries.indexOf(india) >= 0 && countries.indexOf(india) < countries.indexOf(nepal));
		// assertSame holds because the session has not been cleared, and the DAO returns the very
		// instance saved in it.
		assertSame(nepal, commonDaoAPI.getCountryBO(tag + "Nepal"));
		assertSame(india, commonDaoAPI.getCountryBO(india.getCountryId()));
		// An unknown name gives null rather than an exception.
		assertNull(commonDaoAPI.getCountryBO(tag + "Peru"));
		assertSame(goa, commonDaoAPI.getStateBOByCountryIdAndStateName(india.getCountryId(), tag + "Goa"));
		assertNull(commonDaoAPI.getStateBOByCountryIdAndStateName(nepal.getCountryId(), tag + "Goa"));
		assertSame(kerala, commonDaoAPI.getStateBO(kerala.getStateId()));
	}

	@Test
	public void mastersConnectionAndDetach() throws Exception {
		PolicyMasterBO car = policy("Car", true, 2);
		PolicyMasterBO water = policy("Water", false, 1);
		List<PolicyMasterBO> all = commonDaoAPI.getAllPolicyMasterList();
		// The policy with page sequence 1 comes before the one with 2.
		assertTrue(all.indexOf(water) >= 0 && all.indexOf(water) < all.indexOf(car));
		// Only policies marked as related to vehicles are vehicle types.
		List<PolicyMasterBO> vehicles = commonDaoAPI.getAllVehicalTypeBOList();
		assertTrue(vehicles.contains(car));
		assertFalse(vehicles.contains(water));

		PaymentModeBO mode = new PaymentModeBO();
		mode.setPayMentModeName(tag);
		session().save(mode);
		assertTrue(commonDaoAPI.getAllPaymentModeList().contains(mode));
		FoodTypeBO foodType = new FoodTypeBO();
		foodType.setFoodTypeName(tag);
		session().save(foodType);
		assertTrue(commonDaoAPI.getAllFoodTypeBOList().contains(foodType));
		assertSame(foodType, commonDaoAPI.getFoodTypeBO(foodType.getFoodTypeId()));
		FoodDietOptionBO diet = new FoodDietOptionBO();
		diet.setFoodDietName(tag);
		session().save(diet);
		assertTrue(commonDaoAPI.getAllFoodDietOptionBOList().contains(diet));
		assertSame(diet, commonDaoAPI.getFoodDietOptionBO(diet.getFoodDietId()));

		// the connection is the session's: it sees the rows of the open transaction
		session().flush();
		PreparedStatement statement = commonDaoAPI.getConnection().prepareStatement("select count(*) from POLICY_MASTER_TBL where POLICY_NAME like ?");
		statement.setString(1, tag + "%");
		ResultSet resultSet = statement.executeQuery();
		resultSet.next();
		// Counts the two policies saved above; they are visible only because they were flushed
		// into the open transaction.
		assertEquals(2, resultSet.getInt(1));

		// Detaching removes only the given object; the other policy stays in the session.
		commonDaoAPI.detachObjectFromSession(car);
		assertFalse(session().contains(car));
		assertTrue(session().contains(water));
	}

	private Session session() {
		// In the transactional tests this is the session bound to the test's transaction; in the
		// concurrency test it is the one bound to the template's transaction.
		return sessionFactory.getCurrentSession();
	}

	// Once this has run, reads return new instances, so assertSame could no longer hold for
	// objects saved before it.
	private void flushAndClear() {
		session().flush();
		session().clear();
	}

	private UserBO user(String name) {
		UserBO userBO = new UserBO();
		userBO.setFullName(tag + name);
		session().save(userBO);
		return userBO;
	}

	// Entity type 1 with this test's society id as the entity id keeps these rows apart from other
	// runs. The row is saved through the DAO rather than the session.
	private Attachment attachment(UserBO uploader, Long moduleId, Integer status, Date uploaded) {
		Attachment attachment = new Attachment();
		attachment.setAttachementEntityTypeId(1);
		attachment.setAttachementEntityId(societyId);
		attachment.setAttachementModuleTypeId(1);
		attachment.setAttachementModuleId(moduleId);
		attachment.setAttachementStatus(status);
		attachment.setUploadedByUserBO(uploader);
		attachment.setUploadedTime(uploaded);
		commonDaoAPI.saveAttachmentBO(attachment);
		return attachment;
	}

	private CountryBO country(String name) {
		CountryBO countryBO = new CountryBO();
		countryBO.setCountryName(tag + name);
		session().save(countryBO);
		return countryBO;
	}

	private StateBO state(CountryBO countryBO, String name) {
		StateBO stateBO = new StateBO();
		stateBO.setCountryBO(countryBO);
		stateBO.setStateName(tag + name);
		session().save(stateBO);
		return stateBO;
	}

	private void city(StateBO stateBO, String name) {
		CityBO cityBO = new CityBO();
		cityBO.setStateBO(stateBO);
		cityBO.setCityName(tag + name);
		session().save(cityBO);
	}

	private PolicyMasterBO policy(String name, boolean vehicle, int pageSequence) {
		PolicyMasterBO policyBO = new PolicyMasterBO();
		policyBO.setPolicyName(tag + name);
		policyBO.setIsRelatedToVehical(vehicle);
		policyBO.setPolicyPageSequence(pageSequence);
		session().save(policyBO);
		return policyBO;
	}

	// Keeps only the states of this run, identified by the tag prefix, in the order they were
	// listed.
	private List<StateBO> mine(List<StateBO> stateBOList) {
		List<StateBO> mine = new ArrayList<StateBO>();
		for (StateBO stateBO : stateBOList) {
			if (stateBO.getStateName().startsWith(tag)) {
				mine.add(stateBO);
			}
		}
		return mine;
	}

	private static List<String> stateNames(List<StateBO> stateBOList) {
		List<String> names = new ArrayList<String>();
		for (StateBO stateBO : stateBOList) {
			names.add(stateBO.getStateName());
		}
		return names;
	}

	private static List<String> cityNames(List<CityBO> cityBOList) {
		List<String> names = new ArrayList<String>();
		for (CityBO cityBO : cityBOList) {
			names.add(cityBO.getCityName());
		}
		return names;
	}
}
