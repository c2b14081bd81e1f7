package app.norranix.common.impl.daoimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.norranix.common.bo.CountryBO;

import java.util.List;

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
public class PersistenceContextTest {

	@Autowired
	private SessionFactory sessionFactory;

	@Test
	public void schemaHoldsEveryEntity() {
		List<?> tables = sessionFactory.getCurrentSession()
				.createSQLQuery("select table_name from information_schema.tables where table_schema = database()").list();
		for (String entityName : sessionFactory.getAllClassMetadata().keySet()) {
			String table = ((org.hibernate.persister.entity.AbstractEntityPersister) sessionFactory.getClassMetadata(entityName)).getTableName();
			assertTrue(table, tables.contains(table));
		}
	}

	@Test
	public void idsIncreasePerTableAboveExistingRows() {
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
		CountryBO fourth = new CountryBO();
		fourth.setCountryName("Fourth");
		sessionFactory.getCurrentSession().save(fourth);
		assertEquals(second.getCountryId() + 11, fourth.getCountryId().longValue());
	}
}
