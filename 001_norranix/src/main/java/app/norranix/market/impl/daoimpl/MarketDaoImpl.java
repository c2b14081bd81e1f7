package app.norranix.market.impl.daoimpl;

import app.norranix.advertise.bo.AdvertiseDetailsBO;
import app.norranix.market.api.dao.MarketDaoAPI;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Hibernate implementation of {@link MarketDaoAPI}, over the current session of the session factory.
 */
public class MarketDaoImpl implements MarketDaoAPI {

	@Autowired
	private SessionFactory sessionFactory;

	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public List<AdvertiseDetailsBO> getAdvertisementDetails(Long categoryId, List<Integer> providerTypeList, List<Integer> statusList) {
		throw new UnsupportedOperationException("TODO");
	}
}
