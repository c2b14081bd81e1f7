package app.norranix.test.impl.daoimpl;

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
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<UserBO> getAllUserListGrid(Integer pageNumber, Integer limit, String orderByCol, String orderByType) {
		throw new UnsupportedOperationException("TODO");
	}
}
