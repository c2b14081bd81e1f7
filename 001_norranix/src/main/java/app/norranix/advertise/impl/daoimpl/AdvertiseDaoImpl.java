/*
 * The two list queries and the count share one private builder that appends a filter clause and
 * binds a parameter list only for each non-null list, with the caller choosing the select and
 * order clauses. Each of the three first checks matchesNothing and, when it holds, returns an
 * empty list or 0 without querying. Mapping deletes and the crop-image update run as bulk HQL
 * statements straight against the database, so objects already loaded in the session keep their
 * old state.
 */
package app.norranix.advertise.impl.daoimpl;

import app.norranix.advertise.api.dao.AdvertiseDaoAPI;
import app.norranix.advertise.bo.AdvertiseDetailsBO;
import app.norranix.advertise.bo.Category;
import app.norranix.advertise.bo.PageCode;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

import static app.norranix.common.impl.utilimpl.DaoUtilImpl.matchesNothing;

/**
 * Hibernate implementation of {@link AdvertiseDaoAPI}, over the current session of the session factory.
 * Advertisements are listed by page through their page mappings, filtered by provider type and
 * status; a null filter list is no filter and an empty one matches nothing.
 */
public class AdvertiseDaoImpl implements AdvertiseDaoAPI {

	@Autowired
	private SessionFactory sessionFactory;

	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	/**
	 * Deletes the advertisement with its page and category mappings.
	 */
	@Override
	public void deleteAdvertiseDetailsBO(AdvertiseDetailsBO advertiseDetailsBO) {
		// A null argument is a no-op rather than a call into the session.
		if (advertiseDetailsBO != null) {
			getSession().delete(advertiseDetailsBO);
		}
	}

	@Override
	public void deleteAdvertiseDetailsCategoryMappingBO(Long advertiseDetailsId) {
		// Removes every category mapping of the advertisement in one statement and leaves the
		// advertisement row in place; the row count from executeUpdate is discarded.
		getSession().createQuery("delete from AdvertiseDetailsCategoryMappingBO m where m.advertiseDetailsBO.advertiseDetailsId = :id")
				.setParameter("id", advertiseDetailsId).executeUpdate();
	}

	@Override
	public void deleteAdvertiseDetailsPageMappingBO(Long advertiseDetailsId) {
		getSession().createQuery("delete from AdvertiseDetailsPageMappingBO m where m.advertiseDetailsBO.advertiseDetailsId = :id")
				.setParameter("id", advertiseDetailsId).executeUpdate();
	}

	/**
	 * totalFetchCount advertisements from record startRecord (counted from 0) of the filtered list.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<AdvertiseDetailsBO> getAdvertiseDetails(List<Integer> pageCodeList, List<Integer> providerTypeList, Integer startRecord,
			Integer totalFetchCount, List<Integer> statusList) {
		// Checked before the builder, which binds each non-null list as it is into an in clause.
		if (matchesNothing(pageCodeList, providerTypeList, statusList)) {
			return new ArrayList<AdvertiseDetailsBO>();
		}
		// Ordering by id keeps rows in a fixed order, so windows fetched one after another line
		// up.
		Query query = advertisements("select a", " order by a.advertiseDetailsId", pageCodeList, providerTypeList, statusList);
		// Either bound may be null: startRecord 20 with totalFetchCount 10 returns records 20 to
		// 29 of the ordered list, a null start begins at record 0 and a null count fetches to the
		// end.
		if (startRecord != null) {
			query.setFirstResult(startRecord);
		}
		if (totalFetchCount != null) {
			query.setMaxResults(totalFetchCount);
		}
		return query.list();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<AdvertiseDetailsBO> getAdvertiseDetails(List<Integer> pageCodeList, List<Integer> providerTypeList, List<Integer> statusList) {
		if (matchesNothing(pageCodeList, providerTypeList, statusList)) {
			return new ArrayList<AdvertiseDetailsBO>();
		}
		return advertisements("select a", " order by a.advertiseDetailsId", pageCodeList, providerTypeList, statusList).list();
	}

	/**
	 * The advertisement with its creator and its page and category mappings, which its edit page
	 * shows.
	 */
	@Override
	public AdvertiseDetailsBO getAdvertiseDetailsBO(Long advertiseDetailsId) {
		// Fetch-joining two collections repeats the advertisement once per combination of rows,
		// e.g. 3 page and 2 category mappings give 6 rows; distinct collapses them into one
		// object, and the left joins still return an advertisement with no creator or no mappings.
		return (AdvertiseDetailsBO) getSession().createQuery("select distinct a from AdvertiseDetailsBO a left join fetch a.createdBy"
				+ " left join fetch a.advertiseDetailsPageMappingBOSet pm left join fetch pm.pageCode"
				+ " left join fetch a.advertiseDetailsCategoryBOSet cm left join fetch cm.category where a.advertiseDetailsId = :id")
				.setParameter("id", advertiseDetailsId).uniqueResult();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Category> getAllCategoryList() {
		return getSession().createQuery("from Category c order by c.categoryName, c.categoryId").list();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<PageCode> getAllPageCodeList() {
		return getSession().createQuery("from PageCode p order by p.pageCodeId").list();
	}

	@Override
	public Category getCategory(Integer categoryId) {
		// Session.get returns null when no category has this id.
		return (Category) getSession().get(Category.class, categoryId);
	}

	@Override
	public Long getCountOfAdvertiseDetails(List<Integer> pageCodeList, List<Integer> providerTypeList, List<Integer> statusList) {
		if (matchesNothing(pageCodeList, providerTypeList, statusList)) {
			return 0L;
		}
		// An empty order clause is passed because a count needs none, and the single count(a)
		// result is cast to Long.
		return (Long) advertisements("select count(a)", "", pageCodeList, providerTypeList, statusList).uniqueResult();
	}

	@Override
	public PageCode getPageCode(Integer pageCodeId) {
		return (PageCode) getSession().get(PageCode.class, pageCodeId);
	}

	@Override
	public void saveAdvertiseDetailsBO(AdvertiseDetailsBO advertiseDetailsBO) {
		getSession().saveOrUpdate(advertiseDetailsBO);
	}

	@Override
	public void updateAdvertiseSponsorCropImage(Long advertiseId, String imageName) {
		// Bulk update: an AdvertiseDetailsBO already loaded in this session still holds its old
		// imageFileName afterwards.
		getSession().createQuery("update AdvertiseDetailsBO a set a.imageFileName = :imageName where a.advertiseDetailsId = :id")
				.setParameter("imageName", imageName).setParameter("id", advertiseId).executeUpdate();
	}

	/**
	 * Advertisements mapped to any of the pages, with the provider type and status given.
	 */
	private Query advertisements(String select, String order, List<Integer> pageCodeList, List<Integer> providerTypeList,
			List<Integer> statusList) {
		// The always-true 1 = 1 lets every optional filter begin with and, whichever of them are
		// present.
		StringBuilder hql = new StringBuilder(select).append(" from AdvertiseDetailsBO a where 1 = 1");
		if (pageCodeList != null) {
			// An exists subquery rather than a join keeps each advertisement to one row: one
			// mapped to pages 1 and 2, with pageCodeList [1, 2], would appear twice through a join
			// but once here, which also keeps the count right.
			hql.append(" and exists (select m.advertiseDetailsPageMappingId from AdvertiseDetailsPageMappingBO m")
					.append(" where m.advertiseDetailsBO = a and m.pageCode.pageCodeId in (:pageCodes))");
		}
		if (providerTypeList != null) {
			hql.append(" and a.providerType in (:providerTypes)");
		}
		if (statusList != null) {
			hql.append(" and a.status in (:statuses)");
		}
		Query query = getSession().createQuery(hql.append(order).toString());
		// The bindings follow the same null checks as the clauses, so each named parameter is set
		// exactly when its clause is in the query text.
		if (pageCodeList != null) {
			query.setParameterList("pageCodes", pageCodeList);
		}
		if (providerTypeList != null) {
			query.setParameterList("providerTypes", providerTypeList);
		}
		if (statusList != null) {
			query.setParameterList("statuses", statusList);
		}
		return query;
	}
}
