/*
 * Calls the admin DAO directly inside a Spring test context. Because the class is @Transactional,
 * each test runs in one transaction that the Spring test runner rolls back by default. Natures of
 * payment are saved through the current session and rates through the DAO, with flushes so that
 * the inserts reach the database before the DAO's queries read them. The test checks rate order
 * and filtering by nature of payment, an update to an existing rate, and saving and listing a
 * letter-and-circular folder.
 */
package app.norranix.admin.impl.daoimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.norranix.admin.api.dao.AdminDaoAPI;
import app.norranix.admin.bo.LetterCirculerCategory;
import app.norranix.incometax.bo.TDSNatureOfPaymentBO;
import app.norranix.incometax.bo.TDSPaymentTaxRateDetailsBO;

import java.util.Arrays;
import java.util.GregorianCalendar;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = { "classpath:persistence-context.xml", "classpath:dao-context.xml" })
@Transactional
public class AdminDaoImplTest {

	@Autowired
	private AdminDaoAPI adminDao;

	@Autowired
	private SessionFactory sessionFactory;

	@Test
	public void taxRatesAreThoseOfTheNatureOfPaymentLatestFirst() {
		TDSNatureOfPaymentBO rent = natureOfPayment("Rent");
		TDSNatureOfPaymentBO contract = natureOfPayment("Contract");
		TDSPaymentTaxRateDetailsBO rate2019 = rate(rent, 2019, 10f);
		TDSPaymentTaxRateDetailsBO rate2021 = rate(rent, 2021, 7.5f);
		// A rate on a second nature of payment checks that the list is filtered to the requested
		// nature.
		rate(contract, 2020, 2f);

		// Only the rent rates come back, and the later year comes first.
		assertEquals(Arrays.asList(rate2021, rate2019), adminDao.getTDSPaymentTaxRateDetailsBOList(rent.getTdsNatureOfPaymentId()));
		assertTrue(adminDao.getTDSNatureOfPaymentBOList().containsAll(Arrays.asList(rent, contract)));

		// The stored instance is changed and saved again. Flush and clear then make the next read
		// come from the database, not from the session cache.
		rate2019.setTdsRate(9f);
		adminDao.saveAccountStatutoryRateDetails(rate2019);
		session().flush();
		session().clear();
		// Index 1 is the earlier-year rate because the list puts the latest first.
		assertEquals(9f, adminDao.getTDSPaymentTaxRateDetailsBOList(rent.getTdsNatureOfPaymentId()).get(1).getTdsRate(), 0.001f);

		LetterCirculerCategory folder = new LetterCirculerCategory();
		folder.setCategoryName("Notices");
		adminDao.saveLetterCircularFolderDetails(folder);
		assertTrue(adminDao.getLetterCircularFolderDetailsList().contains(folder));
	}

	private Session session() {
		return sessionFactory.getCurrentSession();
	}

	private TDSNatureOfPaymentBO natureOfPayment(String name) {
		TDSNatureOfPaymentBO natureOfPayment = new TDSNatureOfPaymentBO();
		natureOfPayment.setPaymentName(name);
		session().save(natureOfPayment);
		return natureOfPayment;
	}

	private TDSPaymentTaxRateDetailsBO rate(TDSNatureOfPaymentBO natureOfPayment, int fromYear, float rate) {
		TDSPaymentTaxRateDetailsBO taxRate = new TDSPaymentTaxRateDetailsBO();
		taxRate.setTdsNatureOfPaymentBO(natureOfPayment);
		// GregorianCalendar months are zero-based, so 3 is the fourth month. Only the year differs
		// between rates, and that decides their order.
		taxRate.setTdsApplicableFromDate(new GregorianCalendar(fromYear, 3, 1).getTime());
		taxRate.setTdsRate(rate);
		adminDao.saveAccountStatutoryRateDetails(taxRate);
		// The flush writes the rate before later DAO queries in the same transaction.
		session().flush();
		return taxRate;
	}
}
