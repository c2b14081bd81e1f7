package app.norranix.test.impl.daoimpl;

import app.norranix.common.impl.utilimpl.GridUtilImpl;
import app.norranix.test.api.dao.TestDaoAPI;
import app.norranix.user.bo.UserBO;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Hibernate implementation of {@link TestDaoAPI}, over the current session of the session factory.
 */
public class TestDaoImpl implements TestDaoAPI {

	@Autowired
	private SessionFactory sessionFactory;

	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public Long getAllUserListCount() {
		return (Long) getSession().createQuery("select count(*) from UserBO u").uniqueResult();
	}

	/** A page (numbered from 1) of all users, sorted on the given property, else by name. */
	@SuppressWarnings("unchecked")
	@Override
	public List<UserBO> getAllUserListGrid(Integer pageNumber, Integer limit, String orderByCol, String orderByType) {
		return GridUtilImpl.page(getSession().createQuery("from UserBO u" + GridUtilImpl.orderBy(orderByCol, orderByType, "u", "u.fullName, u.userId")),
				pageNumber, limit).list();
	}
}
