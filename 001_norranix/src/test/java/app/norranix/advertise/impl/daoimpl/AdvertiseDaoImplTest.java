/*
 * Calls the advertisement DAO directly inside a Spring test context, in one transaction per test
 * that the Spring test runner rolls back by default. Page codes and categories are inserted with
 * raw SQL and the next free id, then loaded as entities. Advertisements are built with their page
 * mappings and saved through the DAO with a flush, so later queries can see them. The first test
 * shows how page, provider-type and status lists filter, count and page the results, including how
 * null lists differ from empty lists. The second test shows which mappings are saved, kept or
 * removed by the save, update and delete calls.
 */
package app.norranix.advertise.impl.daoimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.norranix.advertise.api.dao.AdvertiseDaoAPI;
import app.norranix.advertise.bo.AdvertiseDetailsBO;
import app.norranix.advertise.bo.AdvertiseDetailsCategoryMappingBO;
import app.norranix.advertise.bo.AdvertiseDetailsPageMappingBO;
import app.norranix.advertise.bo.AdvertisementProviderType;
import app.norranix.advertise.bo.AdvertisementStatus;
import app.norranix.advertise.bo.Category;
import app.norranix.advertise.bo.PageCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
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
public class AdvertiseDaoImplTest {

	// A status filter holding only the active status.
	private static final List<Integer> ACTIVE = Arrays.asList(AdvertisementStatus.ACTIVE);

	@Autowired
	private AdvertiseDaoAPI advertiseDao;

	@Autowired
	private SessionFactory sessionFactory;

	@Test
	public void advertisementsAreFilteredByPageProviderTypeAndStatusAndPaged() {
		PageCode dashboard = pageCode("Dashboard");
		PageCode report = pageCode("Report");
		List<Integer> dashboardOnly = Arrays.asList(dashboard.getPageCodeId());
		List<Integer> sponsors = Arrays.asList(AdvertisementProviderType.SPONSORE);
		// First is mapped to both pages. Inactive, the ADVERTISEMENT-type entry and the one only
		// on the report page each fail exactly one filter of the dashboard sponsor query.
		AdvertiseDetailsBO first = advertisement("First", AdvertisementProviderType.SPONSORE, AdvertisementStatus.ACTIVE, dashboard, report);
		AdvertiseDetailsBO second = advertisement("Second", AdvertisementProviderType.SPONSORE, AdvertisementStatus.ACTIVE, dashboard);
		AdvertiseDetailsBO third = advertisement("Third", AdvertisementProviderType.SPONSORE, AdvertisementStatus.ACTIVE, dashboard);
		AdvertiseDetailsBO inactive = advertisement("Off", AdvertisementProviderType.SPONSORE, AdvertisementStatus.DE_ACTIVE, dashboard);
		advertisement("Ad", AdvertisementProviderType.ADVERTISEMENT, AdvertisementStatus.ACTIVE, dashboard);
		advertisement("Elsewhere", AdvertisementProviderType.SPONSORE, AdvertisementStatus.ACTIVE, report);

		// The results keep insertion order: first, second and third.
		assertEquals(Arrays.asList(first, second, third), advertiseDao.getAdvertiseDetails(dashboardOnly, sponsors, ACTIVE));
		assertEquals(3L, advertiseDao.getCountOfAdvertiseDetails(dashboardOnly, sponsors, ACTIVE).longValue());
		// A null status list applies no status filter, so the inactive advertisement joins the
		// results.
		assertEquals(Arrays.asList(first, second, third, inactive), advertiseDao.getAdvertiseDetails(dashboardOnly, sponsors, null));
		// With provider types also null, the dashboard count is 5: every advertisement except the
		// one only on the report page.
		assertEquals(5L, advertiseDao.getCountOfAdvertiseDetails(dashboardOnly, null, null).longValue());
		List<Integer> bothPages = Arrays.asList(dashboard.getPageCodeId(), report.getPageCodeId());
		// Across both pages the count is 4: first, second, third and the report-only one. First
		// counts once even though it maps to both pages.
		assertEquals(4L, advertiseDao.getCountOfAdvertiseDetails(bothPages, sponsors, ACTIVE).longValue());
		assertEquals(4, advertiseDao.getAdvertiseDetails(bothPages, sponsors, ACTIVE).size());

		// The two ints act as a start offset and a row count: 1 and 2 skip first and take two; 2
		// and 5 skip two and leave only third.
		assertEquals(Arrays.asList(second, third), advertiseDao.getAdvertiseDetails(dashboardOnly, sponsors, 1, 2, ACTIVE));
		assertEquals(Collections.singletonList(third), advertiseDao.getAdvertiseDetails(dashboardOnly, sponsors, 2, 5, ACTIVE));

		List<Integer> none = new ArrayList<Integer>();
		// Unlike null, an empty list matches nothing, so the results are empty and the count is
		// zero.
		assertTrue(advertiseDao.getAdvertiseDetails(none, sponsors, ACTIVE).isEmpty());
		assertTrue(advertiseDao.getAdvertiseDetails(dashboardOnly, none, 0, 5, ACTIVE).isEmpty());
		assertEquals(0L, advertiseDao.getCountOfAdvertiseDetails(dashboardOnly, sponsors, none).longValue());
	}

	@Test
	public void mappingsAreSavedWithTheAdvertisementAndDeletedWithIt() {
		PageCode dashboard = pageCode("Dashboard");
		Category plumber = category("Plumber");
		AdvertiseDetailsBO advertisement = advertisement("Pipes", AdvertisementProviderType.LOCAL_SERVICE, AdvertisementStatus.ACTIVE,
				dashboard);
		// The category mapping is added to the already-saved advertisement, and saving it again is
		// expected to store that mapping.
		AdvertiseDetailsCategoryMappingBO categoryMapping = new AdvertiseDetailsCategoryMappingBO();
		categoryMapping.setAdvertiseDetailsBO(advertisement);
		categoryMapping.setCategory(plumber);
		advertisement.getAdvertiseDetailsCategoryBOSet().add(categoryMapping);
		advertiseDao.saveAdvertiseDetailsBO(advertisement);
		session().flush();
		Long id = advertisement.getAdvertiseDetailsId();
		assertEquals(1L, count("AdvertiseDetailsCategoryMappingBO", id));
		assertEquals(plumber, advertiseDao.getCategory(plumber.getCategoryId()));
		assertEquals(dashboard, advertiseDao.getPageCode(dashboard.getPageCodeId()));
		assertTrue(advertiseDao.getAllCategoryList().contains(plumber));
		assertTrue(advertiseDao.getAllPageCodeList().contains(dashboard));

		// The image name is set through its own update. Deleting the page mappings by
		// advertisement id leaves the category mapping in place.
		advertiseDao.updateAdvertiseSponsorCropImage(id, "pipes.png");
		advertiseDao.deleteAdvertiseDetailsPageMappingBO(id);
		assertEquals(0L, count("AdvertiseDetailsPageMappingBO", id));
		assertEquals(1L, count("AdvertiseDetailsCategoryMappingBO", id));
		advertiseDao.deleteAdvertiseDetailsCategoryMappingBO(id);
		assertEquals(0L, count("AdvertiseDetailsCategoryMappingBO", id));
		// Clearing the session makes the next get reload from the database, so it shows the name
		// written by the update.
		session().clear();
		assertEquals("pipes.png", advertiseDao.getAdvertiseDetailsBO(id).getImageFileName());

		AdvertiseDetailsBO other = advertisement("Wires", AdvertisementProviderType.LOCAL_SERVICE, AdvertisementStatus.ACTIVE, dashboard);
		// Deleting an advertisement is expected to remove its page mappings too, while the other
		// advertisement keeps its image name.
		advertiseDao.deleteAdvertiseDetailsBO(advertiseDao.getAdvertiseDetailsBO(other.getAdvertiseDetailsId()));
		session().flush();
		assertEquals(0L, count("AdvertiseDetailsPageMappingBO", other.getAdvertiseDetailsId()));
		assertNull(advertiseDao.getAdvertiseDetailsBO(other.getAdvertiseDetailsId()));
		assertEquals("pipes.png", advertiseDao.getAdvertiseDetailsBO(id).getImageFileName());
	}

	private Session session() {
		return sessionFactory.getCurrentSession();
	}

	private long count(String mapping, Long advertiseDetailsId) {
		// The entity name is joined into the HQL text, and the callers pass only fixed mapping
		// class names.
		return (Long) session().createQuery("select count(m) from " + mapping + " m where m.advertiseDetailsBO.advertiseDetailsId = :id")
				.setParameter("id", advertiseDetailsId).uniqueResult();
	}

	/**
	 * Page codes and categories are master rows with Integer ids, written here with the next free id.
	 */
	private PageCode pageCode(String name) {
		// The row is inserted with raw SQL using the next free id, then loaded through get so the
		// test holds a mapped entity.
		Integer id = nextId("PAGE_CODE", "PAGE_CODE_ID");
		session().createSQLQuery("insert into PAGE_CODE (PAGE_CODE_ID, PAGE_NAME) values (:id, :name)").setParameter("id", id)
				.setParameter("name", name).executeUpdate();
		return (PageCode) session().get(PageCode.class, id);
	}

	private Category category(String name) {
		Integer id = nextId("CATEGORY_TBL", "CATEGORY_ID");
		session().createSQLQuery("insert into CATEGORY_TBL (CATEGORY_ID, CATEGORY_NAME) values (:id, :name)").setParameter("id", id)
				.setParameter("name", name).executeUpdate();
		return (Category) session().get(Category.class, id);
	}

	private Integer nextId(String table, String column) {
		// coalesce makes an empty table start at id 1. The result is read as a Number because its
		// exact numeric type depends on the database driver.
		return ((Number) session().createSQLQuery("select coalesce(max(" + column + "), 0) + 1 from " + table).uniqueResult()).intValue();
	}

	private AdvertiseDetailsBO advertisement(String name, int providerType, int status, PageCode... pages) {
		// Both sets start empty so that mappings added later have a set to go into. Each page
		// mapping points back to the advertisement before the save, and the flush writes the rows
		// so that count queries and DAO queries can see them.
		AdvertiseDetailsBO advertisement = new AdvertiseDetailsBO();
		advertisement.setProviderName(name);
		advertisement.setProviderType(providerType);
		advertisement.setStatus(status);
		advertisement.setAdvertiseDetailsPageMappingBOSet(new HashSet<AdvertiseDetailsPageMappingBO>());
		advertisement.setAdvertiseDetailsCategoryBOSet(new HashSet<AdvertiseDetailsCategoryMappingBO>());
		for (PageCode page : pages) {
			AdvertiseDetailsPageMappingBO mapping = new AdvertiseDetailsPageMappingBO();
			mapping.setAdvertiseDetailsBO(advertisement);
			mapping.setPageCode(page);
			advertisement.getAdvertiseDetailsPageMappingBOSet().add(mapping);
		}
		advertiseDao.saveAdvertiseDetailsBO(advertisement);
		session().flush();
		return advertisement;
	}
}
