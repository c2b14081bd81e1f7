package app.norranix.market.impl.daoimpl;

import app.norranix.advertise.bo.AdvertiseDetailsBO;
import app.norranix.market.api.dao.MarketDaoAPI;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Query;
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

	/**
	 * The advertisements listed under the category, by provider name; a null provider type or
	 * status list is no filter and an empty one matches nothing.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<AdvertiseDetailsBO> getAdvertisementDetails(Long categoryId, List<Integer> providerTypeList, List<Integer> statusList) {
		if ((providerTypeList != null && providerTypeList.isEmpty()) || (statusList != null && statusList.isEmpty())) {
			return new ArrayList<AdvertiseDetailsBO>();
		}
		Query query = getSession().createQuery("select a from AdvertiseDetailsBO a where exists"
				+ " (select m.advertiseDetailsCategoryMappingId from AdvertiseDetailsCategoryMappingBO m"
				+ " where m.advertiseDetailsBO = a and m.category.categoryId = :categoryId)"
				+ (providerTypeList != null ? " and a.providerType in (:providerTypes)" : "")
				+ (statusList != null ? " and a.status in (:statuses)" : "")
				+ " order by a.providerName, a.advertiseDetailsId")
				.setParameter("categoryId", categoryId.intValue());
		if (providerTypeList != null) {
			query.setParameterList("providerTypes", providerTypeList);
		}
		if (statusList != null) {
			query.setParameterList("statuses", statusList);
		}
		return query.list();
	}
}
