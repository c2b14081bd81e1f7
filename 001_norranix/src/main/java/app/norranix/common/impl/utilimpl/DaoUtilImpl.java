package app.norranix.common.impl.utilimpl;

import java.io.Serializable;
import java.util.Collection;

import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.engine.spi.SessionImplementor;

/**
 * What the DAO implementations share. The list filters of their queries: a list of statuses,
 * types or ids given by the caller filters with "in"; a null list is no filter, and a given but
 * empty list matches nothing. And the delete of an entity that callers may pass as a detached
 * copy holding only its id.
 */
public class DaoUtilImpl {

	/** True where a filter is given but empty, so that the query can match nothing. */
	public static boolean matchesNothing(Collection<?>... filters) {
		for (Collection<?> filter : filters) {
			if (filter != null && filter.isEmpty()) {
				return true;
			}
		}
		return false;
	}

	/** " and path in (:name)" where the filter is given, else nothing. */
	public static String in(String path, String name, Collection<?> filter) {
		return filter == null ? "" : " and " + path + " in (:" + name + ")";
	}

	/** Binds the filter of in() where it is given. */
	public static Query bind(Query query, String name, Collection<?> filter) {
		return filter == null ? query : query.setParameterList(name, filter);
	}

	/**
	 * Deletes the row of the entity. A detached copy (often just an id) is resolved to the
	 * session's own instance first, so a row already loaded in the session is deleted without a
	 * clash; a row already gone is ignored.
	 */
	public static void delete(Session session, Object entity) {
		if (!session.contains(entity)) {
			Class<?> entityClass = Hibernate.getClass(entity);
			Serializable id = session.getSessionFactory().getClassMetadata(entityClass).getIdentifier(entity,
					(SessionImplementor) session);
			entity = id == null ? null : session.get(entityClass, id);
		}
		if (entity != null) {
			session.delete(entity);
		}
	}
}
