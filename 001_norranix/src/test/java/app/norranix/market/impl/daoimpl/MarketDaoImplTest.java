/*
 * Tests MarketDaoAPI.getAdvertisementDetails against rows written in the test's own Hibernate
 * session. Each test method runs in one transaction, and the Spring test runner rolls it back
 * afterwards. The category helper inserts a category through SQL with the next free id. The
 * advertisement helper saves an advertisement with its category mappings and flushes, so the DAO
 * query sees the rows. The test then checks how the provider-type and status lists narrow one
 * category's advertisements.
 */
package app.norranix.market.impl.daoimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.norranix.advertise.bo.AdvertiseDetailsBO;
import app.norranix.advertise.bo.AdvertiseDetailsCategoryMappingBO;
import app.norranix.advertise.bo.AdvertisementProviderType;
import app.norranix.advertise.bo.AdvertisementStatus;
import app.norranix.advertise.bo.Category;
import app.norranix.market.api.dao.MarketDaoAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
public class MarketDaoImplTest {

	@Autowired
	private MarketDaoAPI marketDao;

	@Autowired
	private SessionFactory sessionFactory;

	@Test
	public void serviceProvidersAreTheCategorysAdvertisementsOfTheTypeAndStatusByName() {
		// Plumbers holds four advertisements: Zed, Abe, Old and the sponsor. Sparks is only under
		// electricians, so it must never appear below.
		Category plumbers = category("Plumbers");
		Category electricians = category("Electricians");
		AdvertiseDetailsBO zed = advertisement("Zed Pipes", AdvertisementProviderType.LOCAL_SERVICE, AdvertisementStatus.ACTIVE, plumbers);
		AdvertiseDetailsBO abe = advertisement("Abe Pipes", AdvertisementProviderType.LOCAL_SERVICE, AdvertisementStatus.ACTIVE, plumbers,
				electricians);
		AdvertiseDetailsBO off = advertisement("Old Pipes", AdvertisementProviderType.LOCAL_SERVICE, AdvertisementStatus.DE_ACTIVE, plumbers);
		advertisement("Pipe Sponsor", AdvertisementProviderType.SPONSORE, AdvertisementStatus.ACTIVE, plumbers);
		advertisement("Sparks", AdvertisementProviderType.LOCAL_SERVICE, AdvertisementStatus.ACTIVE, electricians);
		// The category id is an Integer, while the DAO takes a Long.
		Long plumbersId = plumbers.getCategoryId().longValue();
		List<Integer> localServices = Arrays.asList(AdvertisementProviderType.LOCAL_SERVICE);

		// With both filters, the deactivated and sponsor advertisements drop out. Abe is expected
		// before Zed, which follows the name order.
		assertEquals(Arrays.asList(abe, zed), marketDao.getAdvertisementDetails(plumbersId, localServices, Arrays.asList(AdvertisementStatus.ACTIVE)));
		// A null status list leaves the status unfiltered, so Old Pipes appears in name order
		// between Abe and Zed.
		assertEquals(Arrays.asList(abe, off, zed), marketDao.getAdvertisementDetails(plumbersId, localServices, null));
		// With both lists null, all four plumber advertisements come back, including the sponsor.
		assertEquals(4, marketDao.getAdvertisementDetails(plumbersId, null, null).size());
		// An empty type list matches nothing, unlike null.
		assertTrue(marketDao.getAdvertisementDetails(plumbersId, new ArrayList<Integer>(), null).isEmpty());
	}

	private Session session() {
		return sessionFactory.getCurrentSession();
	}

	private Category category(String name) {
		// The next id is the largest CATEGORY_ID plus one. On an empty table, coalesce turns the
		// null max into 0, which gives 1.
		Integer id = ((Number) session().createSQLQuery("select coalesce(max(CATEGORY_ID), 0) + 1 from CATEGORY_TBL").uniqueResult()).intValue();
		session().createSQLQuery("insert into CATEGORY_TBL (CATEGORY_ID, CATEGORY_NAME) values (:id, :name)").setParameter("id", id)
				.setParameter("name", name).executeUpdate();
		// The row is loaded back as an entity so it can be used as a mapping target.
		return (Category) session().get(Category.class, id);
	}

	private AdvertiseDetailsBO advertisement(String name, int providerType, int status, Category... categories) {
		AdvertiseDetailsBO advertisement = new AdvertiseDetailsBO();
		advertisement.setProviderName(name);
		advertisement.setProviderType(providerType);
		advertisement.setStatus(status);
		// The advertisement is saved before its mappings, which refer to it.
		session().save(advertisement);
		for (Category category : categories) {
			AdvertiseDetailsCategoryMappingBO mapping = new AdvertiseDetailsCategoryMappingBO();
			mapping.setAdvertiseDetailsBO(advertisement);
			mapping.setCategory(category);
			session().save(mapping);
		}
		// The flush pushes the pending inserts to the database within the open transaction, before
		// the DAO queries them.
		session().flush();
		return advertisement;
	}
}
