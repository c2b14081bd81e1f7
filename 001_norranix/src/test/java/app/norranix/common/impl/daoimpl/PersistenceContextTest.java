/*
 * Checks the Hibernate and Spring setup against the live database: every mapped entity has a
 * table, generated ids behave as expected within one transaction and under concurrent saves, and
 * the seed script leaves the fixed master rows the application refers to by constant and can run
 * again without adding rows. Most tests run inside the class-wide transaction, which the Spring
 * test runner rolls back after each test, so they work through the current session. The
 * concurrency test opts out of that transaction, so it commits real rows and deletes them itself.
 */
package app.norranix.common.impl.daoimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.norranix.account.bo.AccountDimentionType;
import app.norranix.account.bo.AccountLedgerHeadConstants;
import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.AccountLedgerTypeHeadBO;
import app.norranix.account.bo.AccountType;
import app.norranix.bill.bo.BillPolicyType;
import app.norranix.common.bo.CountryBO;
import app.norranix.common.bo.PaymentModeBO;
import app.norranix.common.bo.PaymentModeBOType;
import app.norranix.common.bo.PolicyMasterBO;
import app.norranix.common.bo.StateBO;
import app.norranix.common.constants.CommonConstant;
import app.norranix.user.bo.UserRoleBO;
import app.norranix.user.bo.UserRoleType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.sql.DataSource;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = { "classpath:persistence-context.xml", "classpath:dao-context.xml" })
@Transactional
public class PersistenceContextTest {

	@Autowired
	private SessionFactory sessionFactory;

	// Used where SQL runs outside Hibernate: rerunning the seed script and the final cleanup of
	// the concurrency test.
	@Autowired
	private DataSource dataSource;

	@Test
	public void schemaHoldsEveryEntity() {
		// The native query returns the table names of the connection's current schema as strings,
		// since database() names that schema.
		List<?> tables = sessionFactory.getCurrentSession()
				.createSQLQuery("select table_name from information_schema.tables where table_schema = database()").list();
		for (String entityName : sessionFactory.getAllClassMetadata().keySet()) {
			// The table name comes from the entity persister, so it reflects the mapping;
			// List.contains compares strings exactly, so a mapped name that differs only in case
			// from the schema's fails, with the table name as the assertion message.
			String table = ((org.hibernate.persister.entity.AbstractEntityPersister) sessionFactory.getClassMetadata(entityName)).getTableName();
			assertTrue(table, tables.contains(table));
		}
	}

	@Test
	public void idsIncreasePerTableAboveExistingRows() {
		// Two saves in one transaction must take consecutive ids: if the first gets 5, the second
		// must get 6.
		CountryBO first = new CountryBO();
		first.setCountryName("First");
		sessionFactory.getCurrentSession().save(first);
		CountryBO second = new CountryBO();
		second.setCountryName("Second");
		sessionFactory.getCurrentSession().save(second);
		assertEquals(first.getCountryId() + 1, second.getCountryId().longValue());

		// a row written without the generator is skipped by the next id
		sessionFactory.getCurrentSession().createSQLQuery("insert into COUNTRY_TBL (COUNTRY_ID, COUNTRY_NAME) values (:id, 'Third')")
				.setParameter("id", second.getCountryId() + 10).executeUpdate();
		// The native insert bypasses the generator, yet the next save must skip past it: with
		// second at 6 the inserted row takes 16 and fourth must get 17, so ids have to continue
		// from the table's highest row, not from a counter kept in memory.
		CountryBO fourth = new CountryBO();
		fourth.setCountryName("Fourth");
		sessionFactory.getCurrentSession().save(fourth);
		assertEquals(second.getCountryId() + 11, fourth.getCountryId().longValue());
	}

	// NOT_SUPPORTED suspends the class transaction so that each worker's commit is real and
	// visible to the others; because nothing is rolled back afterwards, the finally block deletes
	// the rows by name.
	@Test
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	public void idsGivenAtTheSameMomentAreDistinct() throws Exception {
		// twelve saves in transactions of their own start together, three times over
		final CyclicBarrier together = new CyclicBarrier(12);
		// The pool needs at least as many threads as the barrier has parties; with fewer, the
		// waiting tasks would hold every thread and the barrier would never trip.
		ExecutorService pool = Executors.newFixedThreadPool(12);
		// A repeated id would collapse in the set, so a final size of 36 means all 3 rounds of 12
		// saves got distinct ids.
		Set<Long> ids = new HashSet<Long>();
		try {
			// A CyclicBarrier resets itself after it trips, so one barrier serves all three
			// rounds.
			for (int round = 0; round < 3; round++) {
				List<Future<Long>> saves = new ArrayList<Future<Long>>();
				for (int i = 0; i < 12; i++) {
					saves.add(pool.submit(() -> {
						// Each task opens and closes its own session, as sessions are not shared
						// between threads, and waits at the barrier only after beginning its
						// transaction, so the twelve saves reach the generator together.
						Session session = sessionFactory.openSession();
						try {
							session.beginTransaction();
							CountryBO country = new CountryBO();
							country.setCountryName("Same Moment");
							together.await();
							session.save(country);
							session.getTransaction().commit();
							return country.getCountryId();
						} finally {
							session.close();
						}
					}));
				}
				// Waiting on each future before the next round keeps rounds apart; get rethrows a
				// failed save as an ExecutionException, failing the test, and the finally block
				// still shuts the pool and removes committed rows.
				for (Future<Long> save : saves) {
					ids.add(save.get());
				}
			}
		} finally {
			pool.shutdown();
			new JdbcTemplate(dataSource).update("delete from COUNTRY_TBL where COUNTRY_NAME = 'Same Moment'");
		}
		assertEquals(36, ids.size());
	}

	@Test
	public void masterRowsTheCodeNamesAreSeededOnce() {
		// Each lookup uses a constant that the application code relies on, so the seed script must
		// give these rows exactly those ids; get returns null for a missing id, which would fail
		// here with a NullPointerException.
		Session session = sessionFactory.getCurrentSession();
		StateBO maharashtra = (StateBO) session.get(StateBO.class, CommonConstant.MAHARASHTRA_STATE_ID);
		assertEquals("Maharashtra", maharashtra.getStateName());
		assertEquals(CommonConstant.INDIA_COUNTRY_ID, maharashtra.getCountryBO().getCountryId());
		assertEquals("India", ((CountryBO) session.get(CountryBO.class, CommonConstant.INDIA_COUNTRY_ID)).getCountryName());
		// The HQL counts cities whose state id is the literal 21.
		assertTrue(countOf("select count(*) from CityBO c where c.stateBO.stateId = 21") > 0);

		AccountLedgerTypeHeadBO propertyHead = (AccountLedgerTypeHeadBO) session.get(AccountLedgerTypeHeadBO.class, AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_PROPERTY);
		assertEquals(AccountType.CAPITAL_ACCOUNT, propertyHead.getAccountTypeId());
		assertEquals(AccountDimentionType.MEMBER, propertyHead.getAccountDimentionTypeId());
		assertEquals(Boolean.TRUE, propertyHead.getIsSystemDefined());
		assertEquals(Boolean.FALSE, propertyHead.getCaptureDataAutomatic());
		assertNull(propertyHead.getSocietyBO());

		AccountLedgerSubTypeBO interest = (AccountLedgerSubTypeBO) session.get(AccountLedgerSubTypeBO.class, AccountLedgerHeadConstants.INCOME_TYPE_SUB_HEAD_BILL_INTEREST_AMOUNT);
		assertEquals(AccountLedgerHeadConstants.INCOME_TYPE_HEAD_Member_Contribution, interest.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
		assertEquals(AccountDimentionType.INCOME, interest.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
		assertEquals(Integer.valueOf(1), interest.getAccountLedgerStatus());
		assertEquals(Boolean.FALSE, interest.getIsServiceTaxApplicable());

		assertEquals("Cash", ((PaymentModeBO) session.get(PaymentModeBO.class, PaymentModeBOType.CASH)).getPayMentModeName());
		assertEquals(Boolean.TRUE, ((PolicyMasterBO) session.get(PolicyMasterBO.class, BillPolicyType.BILL_DUE_PENALTY_ID)).getIsMandatory());
		assertEquals("Society Admin", ((UserRoleBO) session.get(UserRoleBO.class, UserRoleType.SOCIETY_ADMIN)).getRoleName());

		// the script runs at every start: a second run adds nothing
		long heads = countOf("select count(*) from AccountLedgerTypeHeadBO");
		long policies = countOf("select count(*) from PolicyMasterBO");
		// setSeparator("$$") makes the populator split the script on $$ rather than on semicolons;
		// the script runs again on the same DataSource, and the counts of heads and policies taken
		// before it must not change.
		ResourceDatabasePopulator populator = new ResourceDatabasePopulator(new ClassPathResource("db/setup.sql"));
		populator.setSeparator("$$");
		populator.execute(dataSource);
		assertEquals(heads, countOf("select count(*) from AccountLedgerTypeHeadBO"));
		assertEquals(policies, countOf("select count(*) from PolicyMasterBO"));
	}

	// In HQL, count(*) yields a Long, so the cast holds for the count queries passed in; the query
	// runs in the current, test-managed session.
	private long countOf(String hql) {
		return (Long) sessionFactory.getCurrentSession().createQuery(hql).uniqueResult();
	}
}
